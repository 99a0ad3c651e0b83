/*
 * Supplies case study category names to a spinner or list, using the same row builder for the
 * selected view and the drop-down. Categories are read from list_casestudies rather than the
 * ArrayAdapter's storage. Each row is the platform simple_list_item_1 layout showing the
 * CSCategoryName field.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oblario.R;

import java.util.ArrayList;

public class Adapter_CaseStudyCategories extends ArrayAdapter<ArrayList<Pojo_CasestudyCategories>> {
    Context context;
    ArrayList<Pojo_CasestudyCategories> list_casestudies;

    private class ViewHolder {
        TextView text_chapterName, text_chapterIndex, text_progresscomplete;
    }

    public Adapter_CaseStudyCategories(Context context, int chapterName, ArrayList<Pojo_CasestudyCategories> list_casestudies) {
        // Nothing is passed to the superclass list; getCount uses list_casestudies instead.
        super(context, chapterName);
        this.context = context;
        this.list_casestudies = list_casestudies;
    }

    @Override
    public int getPosition(ArrayList<Pojo_CasestudyCategories> item) {
        return super.getPosition(item);
    }

    @Override
    public int getCount() {
        return list_casestudies.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Drop-down rows also go through getCustomView, so they look the same as the selected item.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates the platform one-line layout when no row is recycled and fills android.R.id.text1
     * with the category name. Only the name view is written on each call.
     */
    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
            holder.text_chapterName = (TextView) convertView.findViewById(android.R.id.text1);
            holder.text_progresscomplete = (TextView) convertView.findViewById(R.id.text_progresscomplete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_chapterName.setText(list_casestudies.get(position).CSCategoryName);
        return convertView;
    }

}
