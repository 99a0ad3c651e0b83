/*
 * A View that, while its state is STATE_LOADING, draws a 90-degree arc whose start angle comes
 * from the uptime clock. Each draw posts another one, so the arc keeps turning. In any other state
 * onDraw returns before posting, which draws nothing and stops the frame requests. setState and
 * setColor only store the value and redraw.
 */
package com.oblario;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small round busy indicator: in state 1 (STATE_LOADING) it draws a quarter-circle arc in the
 * colour set with setColor that turns once a second; in any other state it draws nothing.
 */
public class CircularProgressBar extends View {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;

    private static final long TURN_MS = 1000;
    private static final float ARC_DEGREES = 90f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mState = STATE_IDLE;

    public CircularProgressBar(Context context) {
        super(context);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.WHITE);
        // The stroke is 3dp wide; white until setColor is called.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning before postInvalidateOnAnimation is what ends the redraw loop once the state
        // leaves loading.
        if (mState != STATE_LOADING) {
            return;
        }
        // An inset of half the stroke keeps the stroke inside the square.
        float inset = mPaint.getStrokeWidth() / 2;
        // The arc sits in a square whose side is the smaller content dimension, centred in the
        // other one.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // The angle comes from the clock, not a frame count, so the speed does not depend on frame
        // rate. At uptime 12250 ms, 250 of 1000 gives 90 degrees.
        float startAngle = (SystemClock.uptimeMillis() % TURN_MS) * 360f / TURN_MS;
        canvas.drawArc(mBounds, startAngle, ARC_DEGREES, false, mPaint);
        // Keeps turning for as long as the view is drawn.
        postInvalidateOnAnimation();
    }
}
