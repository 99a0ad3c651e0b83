/*
 * Draws a SeekBar whose track is split into coloured bands laid left to right, each as wide as its
 * ProgressItem percentage of the view width, with the normal SeekBar drawn on top. initData
 * supplies the band list. Only the Context constructor starts with an empty list, so with the XML
 * constructors initData must run before the first draw.
 */
package com.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;

public class CustomProgressBar extends SeekBar {
    private ArrayList<ProgressItem> mProgressItemsList;

    public CustomProgressBar(Context context) {
        super(context);
        mProgressItemsList = new ArrayList<ProgressItem>();
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(ArrayList<ProgressItem> progressItemsList) {
        this.mProgressItemsList = progressItemsList;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no bands nothing is drawn at all, not even the base SeekBar.
        if (mProgressItemsList.size() > 0) {
            int progressBarWidth = getWidth();
            int progressBarHeight = getHeight();
            int thumboffset = getThumbOffset();
            int lastProgressX = 0;
            int progressItemWidthX, progressItemRight;

            for (int i = 0; i < mProgressItemsList.size(); i++) {
                ProgressItem progressItem = mProgressItemsList.get(i);
                Paint progressPaint = new Paint();
                // color is a colour resource id resolved through getResources().
                progressPaint.setColor(getResources().getColor(progressItem.color));

                // The band width is the view width times the percentage over 100, truncated to an
                // int. A 200px bar with 30 and 70 gives bands 0–60 and 60–200.
                progressItemWidthX = (int) (progressBarWidth * progressItem.progressItemPercentage
                        / 100);
                progressItemRight = lastProgressX + progressItemWidthX;
                // the last segment always fills up to the full width
                if (i == mProgressItemsList.size() - 1
                        && progressItemRight != progressBarWidth) {
                    progressItemRight = progressBarWidth;
                }
                Rect progressRect = new Rect();
                // Each band starts at the previous band's right edge and is inset by half the
                // thumb offset at the top and bottom.
                progressRect.set(lastProgressX, thumboffset / 2, progressItemRight, progressBarHeight
                        - thumboffset / 2);
                canvas.drawRect(progressRect, progressPaint);
                lastProgressX = progressItemRight;
            }
            // super.onDraw runs after the bands, so the SeekBar's own drawables and thumb paint
            // over them.
            super.onDraw(canvas);
        }
    }
}
