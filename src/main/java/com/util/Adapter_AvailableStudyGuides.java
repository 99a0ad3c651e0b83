/*
 * Lists available study guides by title, each with its completion percentage, shown in green once
 * it reaches 100. The guides live in list_Guides rather than the ArrayAdapter's own storage, so
 * getCount and getView both read that list. Rows are recycled through a ViewHolder kept as the
 * view tag.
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

public class Adapter_AvailableStudyGuides extends ArrayAdapter<ArrayList<Pojo_StudyGuides>> {
    Context context;
    ArrayList<Pojo_StudyGuides> list_Guides;

    private class ViewHolder {
        TextView text_chapterName, text_progresscomplete;
    }

    public Adapter_AvailableStudyGuides(Context context, int chapterName, ArrayList<Pojo_StudyGuides> list_Guides) {
        // No items are passed up, so the superclass storage stays empty and list_Guides is the
        // only source.
        super(context, chapterName);
        this.context = context;
        this.list_Guides = list_Guides;
    }

    @Override
    public int getPosition(ArrayList<Pojo_StudyGuides> item) {
        return super.getPosition(item);
    }

    @Override
    public int getCount() {
        return list_Guides.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_default, null);
            holder.text_chapterName = (TextView) convertView.findViewById(R.id.text_chapterName);
            holder.text_progresscomplete = (TextView) convertView.findViewById(R.id.text_progresscomplete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_chapterName.setText(list_Guides.get(position).getTitle());

        // Only exactly 100 turns the text green; any other value stays color_xsmall. A value of 75
        // shows as 75% followed by a space.
        if (list_Guides.get(position).getCompleted() == 100)
            holder.text_progresscomplete.setTextColor(context.getResources().getColor(R.color.color_xsmall_green));
        else
            holder.text_progresscomplete.setTextColor(context.getResources().getColor(R.color.color_xsmall));
        holder.text_progresscomplete.setText(list_Guides.get(position).getCompleted() + "% ");
        holder.text_progresscomplete.setVisibility(View.VISIBLE);
        return convertView;
    }
}
