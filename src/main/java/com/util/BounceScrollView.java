/*
 * Every overscroll request, from a drag or a fling, passes through overScrollBy. Overriding it
 * swaps in a fixed vertical limit in place of the platform default.
 */
package com.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that lets the content be pulled a little past its top and bottom edges and springs
 * back when released, instead of stopping dead.
 */
public class BounceScrollView extends ScrollView {

    /**
     * How far, in dp, the content may be pulled past an edge.
     */
    private static final int MAX_OVERSCROLL_DP = 60;

    private int mMaxOverScrollY;

    public BounceScrollView(Context context) {
        super(context);
        init(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Converts dp to px: on a density 2.0 screen the limit is 120 px, and on 3.0 it is 180 px.
        mMaxOverScrollY = (int) (MAX_OVERSCROLL_DP * context.getResources().getDisplayMetrics().density);
        // ALWAYS allows the pull even when the content is too short to scroll.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is replaced; maxOverScrollX is passed through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, mMaxOverScrollY, isTouchEvent);
    }
}
