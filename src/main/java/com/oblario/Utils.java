/*
 * Static helpers that run one-shot view animations and copy bytes from one stream to another.
 */
package com.oblario;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.EditText;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Sets the error on the field, then drops it 100 pixels from above into place over one second
     * with a bounce; the context is not touched.
     */
    public static void showBounceAnimation_withError(Context context, EditText view, String error) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", -100, 0);
        view.setError(error);
        anim.setDuration(1000);
        anim.setInterpolator(new BounceInterpolator());
        anim.setRepeatCount(0);
        anim.start();
    }

    /**
     * Same one-second bounce from 100 pixels above, for any view, with no error shown.
     */
    public static void showBounceAnimation(Context context, View view, String error) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", -100, 0);
        anim.setDuration(1000);
        anim.setInterpolator(new BounceInterpolator());
        anim.setRepeatCount(0);
        anim.start();
    }



    /**
     * Slides the view horizontally from one offset to another over one second, starting slowly and
     * speeding up.
     */
    public static void showAccelerateAnimation(Context context, View view, float from, float to) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", from, to);
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setRepeatCount(0);
        anim.start();
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Any exception stops the copy and is rethrown
     * unchecked, and neither stream is closed here.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){ throw new RuntimeException(ex); }
    }
}
