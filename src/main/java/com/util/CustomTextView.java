/*
 * A text view that reads four drawable attributes from its XML and sets them as compound drawables
 * at their intrinsic size. The two constructors that take attributes call initAttrs. The
 * context-only constructor does not, so a view built that way gets no drawables from this code.
 */
package com.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.oblario.R;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Does nothing when attrs is null. Otherwise it reads the CustomTextView styleable, whose
     * TypedArray must be recycled once the values have been read.
     */
    void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            Drawable drawableLeft, drawableRight, drawableBottom, drawableTop;
            // From Lollipop on, the TypedArray resolves the drawables directly. On older releases
            // the resource id is read instead and loaded through AppCompatResources, which can
            // also inflate vector drawables there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               drawableLeft = a.getDrawable(R.styleable.CustomTextView_drawableLeft);
                drawableRight = a.getDrawable(R.styleable.CustomTextView_drawableRight);
                drawableBottom = a.getDrawable(R.styleable.CustomTextView_drawableBottom);
                drawableTop = a.getDrawable(R.styleable.CustomTextView_drawableTop);
            } else {
                // -1 marks an attribute that is not set, and it yields a null drawable, which
                // leaves that side empty.
                final int drawableLeftId = a.getResourceId(R.styleable.CustomTextView_drawableLeft, -1);
                final int drawableRightId = a.getResourceId(R.styleable.CustomTextView_drawableRight, -1);
                final int drawableBottomId = a.getResourceId(R.styleable.CustomTextView_drawableBottom, -1);
                final int drawableTopId = a.getResourceId(R.styleable.CustomTextView_drawableTop, -1);

                drawableLeft = (drawableLeftId != -1 ? AppCompatResources.getDrawable(context, drawableLeftId) : null);
                drawableRight = (drawableRightId != -1 ? AppCompatResources.getDrawable(context, drawableRightId) : null);
                drawableBottom = (drawableBottomId != -1 ? AppCompatResources.getDrawable(context, drawableBottomId) : null);
                drawableTop = (drawableTopId != -1 ? AppCompatResources.getDrawable(context, drawableTopId) : null);
            }
            // The argument order is left, top, right, bottom, which differs from the order in
            // which the attributes were read above.
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);

            // Returns the TypedArray to the system for reuse; it must not be touched after this.
            a.recycle();
        }
    }

}
