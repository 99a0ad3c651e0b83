/*
 * Every touch on the view goes to a GestureDetector whose fling callback applies the thresholds,
 * and onTouch returns whatever the detector returns.
 */
package com.oblario;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that calls onSwipeLeft when the user flings the view to the left: a mostly
 * horizontal fling of at least 100 px at 100 px/s or more. Subclasses override onSwipeLeft.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Minimum horizontal travel in raw pixels, so it covers less physical distance on denser
     * screens.
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * Minimum horizontal speed in pixels per second.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taking the down event is what lets the detector see the rest of the gesture.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling with no recorded start event cannot be measured, so it is ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // Example: a fling from x=400 to x=250 while y moves 30 gives diffX -150, and 150
                // beats both 30 and 100. With velocityX -800, onSwipeLeft runs; any rightward
                // fling has diffX > 0 and is ignored.
                if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD
                        && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD && diffX < 0) {
                    onSwipeLeft();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector returns true from onDown, which keeps this view as the target of the rest
        // of the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Does nothing by default.
     */
    public void onSwipeLeft() {
    }
}
