/*
 * Renders a TimerCircle off-screen with Robolectric. It shows the view in a 200 by 300 pixel
 * activity, lets fifteen seconds of main-looper time pass, then draws it onto a white bitmap and
 * saves that as a PNG under target. Log output goes to standard output so the countdown messages
 * can be read alongside the image.
 */
package com.elrora.esports.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The example: the host's part for a TimerCircle, run with mvn -B test -Dtest=TimerCircleExample. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimerCircleExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimerCircle timer = new TimerCircle(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(timer, new LayoutParams(200, 300));
        // Runs the main-looper tasks due within fifteen seconds of simulated time, so the view is
        // laid out and getWidth and getHeight below are not zero.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        Bitmap bitmap = Bitmap.createBitmap(timer.getWidth(), timer.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        timer.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/timer-circle.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
