/*
 * Supplies a ViewPager with one page per term, each inflated from layout_viewpager with the term
 * shown as title and its definition as description; pages are built on demand and removed when the
 * pager lets them go.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.oblario.R;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
    Context context;
    ArrayList<PojoTermsData> list_terms;

    /**
     * Leaves list_terms null; only the two-argument constructor provides the list that getCount
     * and instantiateItem read.
     */
    public ImageAdapter(Context context) {
        super();
        this.context = context;
    }

    public ImageAdapter(Context context, ArrayList<PojoTermsData> list_terms) {
        super();
        this.context = context;
        this.list_terms = list_terms;
    }

    @Override
    public int getCount() {
        return list_terms.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent, then attached by the addView call below; destroyItem later
        // removes this same view object.
        View view = layoutInflater.inflate(R.layout.layout_viewpager, null);
        TextView text_termtitle = (TextView) view.findViewById(R.id.text_termtitle);
        TextView text_decription = (TextView) view.findViewById(R.id.text_decription);

        text_termtitle.setText(list_terms.get(position).getTerm());
        text_decription.setText(list_terms.get(position).getDefinition());

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
