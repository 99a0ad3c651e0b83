/*
 * Backs a ViewPager with one page per hint. instantiateItem inflates a fresh page and adds it to
 * the container, and destroyItem removes it. The page view is its own key, so isViewFromObject
 * compares by identity. The layout value picks the page design: 2 gives a numbered page whose
 * contents appear after one second, and any other value gives a plain page filled at once.
 */
package com.util;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.oblario.R;

import java.util.List;

public class Adapter_Casestudy_Hints extends PagerAdapter {

    Context context;
    List<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel.CaseStudyHintModel> list_hints;
    int layout;
    Boolean check_term;

    /**
     * Leaves list_hints null and layout at its default of 0, so this adapter has no hints until
     * they are set.
     */
    public Adapter_Casestudy_Hints(Context context) {
        this.context = context;
    }

    public Adapter_Casestudy_Hints(Context context,
                                   List<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel.CaseStudyHintModel> list_hints,
                                   int layout) {
        this.context = context;
        this.list_hints = list_hints;
        this.layout = layout;
    }


    @Override
    public int getCount() {
        // The pager shows one page per hint in the list.
        return list_hints.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View v = null;
        final TextView text_hint;
        if (layout == 2) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_hint, null);
            final TextView text_hintnumber = (TextView) v.findViewById(R.id.hintnumber);
            text_hint = (TextView) v.findViewById(R.id.text_hint);

            // Both runnables are posted with a 1000 ms delay and run on the UI thread through the
            // view's handler. The position they capture is final, so page 0 shows "Hint 1".
            text_hintnumber.postDelayed(new Runnable() {
                @Override
                public void run() {
                    text_hintnumber.setVisibility(View.VISIBLE);
                    text_hintnumber.setText("Hint " +(position+1));
                }
            }, 1000);

            text_hint.postDelayed(new Runnable() {
                @Override
                public void run() {
                    text_hint.setVisibility(View.VISIBLE);
                    // HintText is parsed as HTML so that its markup is shown as styled text.
                    text_hint.setText(Html.fromHtml(list_hints.get(position).HintText));
                }
            }, 1000);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.layout_simpleview, null);
            text_hint = (TextView) v.findViewById(R.id.text_hint);
            text_hint.setText(Html.fromHtml(list_hints.get(position).HintText));
        }

        // Stops the text's parent from intercepting touches, so ScrollingMovementMethod can scroll
        // a long hint instead of the touch being taken as a swipe.
        text_hint.getParent().requestDisallowInterceptTouchEvent(true);
        text_hint.setMovementMethod(new ScrollingMovementMethod());
        // The page must be attached to the container before it is returned, because destroyItem
        // later removes this same view.
        container.addView(v);


        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
