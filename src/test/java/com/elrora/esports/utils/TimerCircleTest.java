/*
 * Robolectric tests for TimerCircle that read its countdown from the debug log and its dial from
 * the drawing calls recorded on a canvas. Helpers show a view in a 200 by 300 pixel activity,
 * advance the main looper by whole seconds of simulated time, collect log messages ending in the
 * seconds unit, and read the sweep angle of the first arc drawn. Ticks pile up over a test, so
 * checks use the last entry or compare against an earlier count.
 */
package com.elrora.esports.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ViewGroup.LayoutParams;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TimerCircleTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private TimerCircle show(TimerCircle view) {
        activity.setContentView(view, new LayoutParams(200, 300));
        // Runs pending main-looper work once, so the view is attached and laid out before a test
        // advances time.
        ShadowLooper.idleMainLooper();
        return view;
    }

    private TimerCircle inflated() {
        return show(new TimerCircle(activity, Robolectric.buildAttributeSet().build()));
    }

    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static List<String> ticks() {
        return ShadowLog.getLogsForTag(LoggerUtil.TAG).stream()
                .map(item -> item.msg).filter(msg -> msg.endsWith(" 秒")).toList();
    }

    private static String lastTick() {
        List<String> ticks = ticks();
        return ticks.get(ticks.size() - 1);
    }

    private static ShadowCanvas draw(TimerCircle view) {
        // No bitmap is needed, since the test reads the recorded draw calls through the shadow.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas);
    }

    private static float sweep(TimerCircle view) {
        return draw(view).getDrawnArc(0).sweepAngle;
    }

    @Test
    public void inflatedViewCountsDownFromSixty() {
        TimerCircle view = inflated();
        idle(15);
        assertEquals("44 秒", lastTick());
        assertEquals(96f, sweep(view), 0.01f);
    }

    @Test
    public void viewCreatedInCodeCountsDown() {
        TimerCircle view = show(new TimerCircle(activity));
        idle(15);
        assertEquals("44 秒", lastTick());
        assertEquals(96f, sweep(view), 0.01f);
    }

    @Test
    public void startCounterReplacesTheRunningCountdown() {
        TimerCircle view = inflated();
        idle(3);
        int before = ticks().size();
        // A sweep of 0 right after the restart, then ticks 10 to 7 over three seconds, shows the
        // old countdown is replaced and not continued; 108 degrees is three tenths of a full turn.
        view.startCounter(10);
        ShadowLooper.idleMainLooper();
        assertEquals(0f, sweep(view), 0.01f);
        idle(3);
        List<String> after = ticks();
        assertEquals(List.of("10 秒", "9 秒", "8 秒", "7 秒"), after.subList(before, after.size()));
        assertEquals(108f, sweep(view), 0.01f);
    }

    @Test
    public void ringLiesBetweenTheCirclesOfANonSquareView() {
        ShadowCanvas canvas = draw(inflated());
        // 100 is half the 200-pixel width, the shorter side, and 150 is half the height; the oval
        // is 194 pixels across, a radius of 97 between the circles' 100 and 95.
        assertEquals(100f, canvas.getDrawnCircle(0).centerX, 0f);
        assertEquals(150f, canvas.getDrawnCircle(1).centerY, 0f);
        assertEquals(100f, canvas.getDrawnCircle(0).radius, 0f);
        assertEquals(95f, canvas.getDrawnCircle(1).radius, 0f);
        assertEquals(new RectF(2, 52, 196, 246), canvas.getDrawnArc(0).oval);
    }

    @Test
    public void stopFreezesTheDial() {
        TimerCircle view = inflated();
        idle(15);
        view.stop();
        idle(5);
        assertEquals("44 秒", lastTick());
        assertEquals(96f, sweep(view), 0.01f);
        // A second stop leaves the dial unchanged.
        view.stop();
        assertEquals(96f, sweep(view), 0.01f);
    }

    @Test
    public void countdownStopsAtItsEnd() {
        inflated();
        idle(70);
        int count = ticks().size();
        // Ten more seconds past the end must add no ticks, and the last tick stays at 0.
        idle(10);
        assertEquals(count, ticks().size());
        assertEquals("0 秒", lastTick());
    }
}
