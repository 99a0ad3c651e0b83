/*
 * Both constructors call postInitViewPager after ViewPager has built its own scroller, so the swap
 * replaces that scroller. After the swap, setScrollDurationFactor only changes the multiplier.
 * ViewPager's own interpolator is reused, so only the timing changes, not the easing curve.
 */
package com.oblario;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page-change animation can be slowed down or sped up: every smooth scroll
 * lasts its usual duration times the factor set with setScrollDurationFactor (1 by default).
 * ViewPager has no public hook for this, so its private scroller is replaced by one that scales
 * the duration; if that fails the pager keeps its normal speed.
 */
public class ViewPagerCustomDuration extends ViewPager {

    /**
     * Null when the reflective swap failed, which makes setScrollDurationFactor do nothing.
     */
    private ScrollerCustomDuration mScroller;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        postInitViewPager();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    private void postInitViewPager() {
        try {
            // If either private field cannot be found or set, an exception is thrown and the catch
            // logs it, leaving ViewPager's own scroller in place.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // sInterpolator is static, so it is read with a null receiver.
            mScroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        if (mScroller != null) {
            mScroller.setScrollDurationFactor(scrollFactor);
        }
    }

    private static class ScrollerCustomDuration extends Scroller {

        private double mScrollFactor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setScrollDurationFactor(double scrollFactor) {
            mScrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: with factor 3, a 200 ms page change runs for 600 ms. The int cast drops any
            // fraction, so factor 0.5 on 333 ms gives 166 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }
}
