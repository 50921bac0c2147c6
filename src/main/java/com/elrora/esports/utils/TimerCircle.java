/*
 * A custom View that counts down seconds and draws two outline circles, a progress arc between
 * them and the remaining seconds as text. The constructor starts a 60-second countdown at once.
 * Each timer tick rewrites progress and content and calls invalidate, so onDraw reads the state
 * the timer writes. The radii and center point used for drawing are set in onMeasure from the
 * measured width and height.
 */
package com.elrora.esports.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.elrora.esports.bean.Point;

public class TimerCircle extends View{
    //默认外围圆形半径
    private int externalCircleRadius ;
    //进度环宽度, 也是内圆相对外圆的半径偏移量
    private int offsetRadius = (int)UIUtils.dp2px(5);
    //内圆半径(= 外围圆形半径 - 偏移量)
    private int internalCircleRadius = externalCircleRadius - offsetRadius;
    //默认进度环半径
    private int ringRadius ;
    //View中心点
    private Point centerPoint;
    //计时器
    private CountDownTimer timer = null;
    //当前UI的总秒数
    private int totalTime;
    //当前倒计时还剩余多少秒
    private int remainingTime;
    //显示秒数所占长度
    private int txtLength;
    //进度位置
    private float progress;
    //显示文案
    private String content = "--";
    private Paint mCirclePaint;
    private Paint mRingPaint;
    private Paint mTxtPaint;
    private Context mContext;

    public TimerCircle(Context context) {
        this(context, null);

    }

    public TimerCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        centerPoint = new Point(externalCircleRadius,externalCircleRadius);
        initPaint();
        // The countdown starts before layout, so ticks can change progress and content before
        // onMeasure has set the real radii and center.
        startCounter(60);
    }

    /**
     * 开启计时器
     * @param total 总秒数
     */
    public void startCounter(int total){
        // stop() cancels any running countdown and nulls the timer, so the null check below always
        // builds a new timer for the new total, and an old timer's ticks cannot overwrite state.
        stop();
        this.totalTime = total;
        if(timer == null){
            timer = new CountDownTimer(total * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Seconds are truncated. For total 60, millisUntilFinished 45000 gives
                    // remaining 45 and progress (60-45)/60 = 0.25, which onDraw turns into a
                    // 90-degree arc.
                    remainingTime = (int) (millisUntilFinished / 1000);
                    progress = (totalTime - remainingTime) * 1.0f / totalTime ;
                    content = ""+ remainingTime +" 秒";
                    txtLength = (int) mTxtPaint.measureText(content);
                    LoggerUtil.d(content);
                    refresh();
                }

                @Override
                public void onFinish() {
                    // Only clears the timer; content and progress keep the values from the last
                    // tick.
                    stop();
                }
            };
        }
        timer.start();
    }

    /**
     * 停止计时器
     */
    public void stop(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LoggerUtil.d("width:" ,width + ",height:" ,height + ",dpi :" ,mContext.getResources().getDisplayMetrics().density+"");
        // The outer radius is half the smaller side. For 400x300 px with a 10 px offset, external
        // is 150, internal 140 and ringRadius 145, the middle of the band between the circles.
        externalCircleRadius = (width>height) ? height/2 : width/2;
        internalCircleRadius = externalCircleRadius - offsetRadius;
        ringRadius = (externalCircleRadius + internalCircleRadius) / 2;
        centerPoint = new Point(width / 2,height / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画外圆
        canvas.drawCircle(centerPoint.getX() ,centerPoint.getY() ,externalCircleRadius ,mCirclePaint);
        //画内圆
        canvas.drawCircle(centerPoint.getX() ,centerPoint.getY() ,internalCircleRadius ,mCirclePaint);
        //画环
        canvas.drawArc(getRingRect() ,270.0f, progress * 360.0f ,false ,mRingPaint );
        //画文字
        canvas.drawText(content ,centerPoint.getX()  , centerPoint.getY() ,mTxtPaint);
    }

    private void refresh(){
        invalidate();
    }


    /**
     * Box of the ring's stroke centerline, inset half a stroke from the circles' top-left.
     */
    private RectF getRingRect(){
        //计算外接矩形,及对称布局
        RectF rect = new RectF(offsetRadius / 2 , offsetRadius / 2 , ringRadius * 2 +offsetRadius / 2  , ringRadius * 2 +offsetRadius / 2);
        // The box starts at half a stroke from (0,0), then shifts to the circles' top-left. With
        // the numbers above it goes from (5,5,295,295) to (55,5,345,295), centered on (200,150)
        // with radius 145.
        rect.offset(centerPoint.getX() - externalCircleRadius, centerPoint.getY() - externalCircleRadius);
        return rect;
    }

    private void initPaint(){
        //外圆
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setDither(true);
        mCirclePaint.setColor(Color.parseColor("#00b9ff"));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        //ring
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setDither(true);
        mRingPaint.setColor(Color.parseColor("#007AFF"));
        mRingPaint.setStyle(Paint.Style.STROKE);
        // A stroke as wide as the gap between the circles makes the arc fill the band between
        // them.
        mRingPaint.setStrokeWidth(offsetRadius);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        //文字效果
        mTxtPaint = new Paint();
        mTxtPaint.setAntiAlias(true);
        mTxtPaint.setDither(true);
        mTxtPaint.setColor(Color.parseColor("#333333"));
        mTxtPaint.setTextSize(UIUtils.sp2px(18));
        // CENTER alignment centers the text on the x given to drawText, but the y given to
        // drawText is the baseline, so the text sits just above the center.
        mTxtPaint.setTextAlign(Paint.Align.CENTER);

    }


}
