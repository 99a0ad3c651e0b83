/*
 * Supplies seven fixed pages to a ViewPager, each inflated from its own splashscreen layout.
 * instantiateItem inflates the layout for a position and adds it at index 0 of the pager, and
 * destroyItem removes it again. isViewFromObject compares by identity, which works because each
 * page's view is also the key object returned to the pager.
 */
package com.oblario;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class MyPagerAdapter extends PagerAdapter {
    Context context1;

    public  MyPagerAdapter(Context context) {
        context1 = context;
    }

    @Override
    public int getCount() {
        // This count must match the cases in instantiateItem. A position above 6 would leave view
        // null.
        return 7;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View collection, int position) {


        @SuppressLint("WrongConstant")
        LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService("layout_inflater");
        View view = null;
        switch (position) {
            case 0:
                view = inflater.inflate(R.layout.splashscreen1, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.splashscreen2, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.splashscreen3, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.splashscreen4, null);
                break;
            case 4:
                view = inflater.inflate(R.layout.splashscreen5, null);
                break;
            case 5:
                view = inflater.inflate(R.layout.splashscreen6, null);
                break;
            case 6:
                view = inflater.inflate(R.layout.splashscreen7, null);
                break;
        }

        ((ViewPager) collection).addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(View collection, int position, Object object) {
        ((ViewPager) collection).removeView((View) object);

    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state, so pages are inflated again after the pager is
        // restored.
        return null;
    }
}
