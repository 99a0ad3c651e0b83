/*
 * Builds rows for the items in a chapter, each with a name, a count text, a progress percentage
 * and an icon chosen by the item's object id. The separator is hidden under the last row. Rows are
 * recycled through a holder in the view tag, so both visibility states of the separator are set on
 * every bind.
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

public class Adapter_ContentUnderChapter extends ArrayAdapter<ArrayList<Pojo_ContentUnderChapter>> {

    Context context;
    /**
     * Held by reference, so the row count and the last-row test follow this list's current size.
     */
    ArrayList<Pojo_ContentUnderChapter> list_contentUnderChapter;

    public Adapter_ContentUnderChapter(Context context, int textViewResourceId,
                                       ArrayList<Pojo_ContentUnderChapter> input) {
        super(context, textViewResourceId);
        this.context = context;
        this.list_contentUnderChapter=input;
    }

    @Override
    public int getPosition(ArrayList<Pojo_ContentUnderChapter> item) {
        return super.getPosition(item);
    }

    @Override
    public int getCount() {
        return list_contentUnderChapter.size();
    }

    private class ViewHolder {
        TextView text_contentName;
        TextView text_contentNumber;
        TextView text_percentagecomplete;
        TextView text_contentlogo;
        View seperatorlebowlist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView;
        // New rows are inflated and their children looked up once. Recycled rows reuse the tagged
        // holder.
        if (convertView == null)
        {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.list_contentunderchapter1, null);
            holder.text_contentName = (TextView) rowView.findViewById(R.id.text_contentName);
            holder.text_contentlogo=(TextView) rowView.findViewById(R.id.text_contentlogo);
            holder.text_contentNumber=(TextView) rowView.findViewById(R.id.text_numbercontent);
            holder.text_percentagecomplete=(TextView) rowView.findViewById(R.id.text_percentagecomplete);
            holder.seperatorlebowlist = (View) rowView.findViewById(R.id.seperatorlebowlist);
            rowView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        holder.text_contentName.setText(list_contentUnderChapter.get(position).getItem_Name());

        // The count text is shown exactly as the item supplies it.
        holder.text_contentNumber.setText(list_contentUnderChapter.get(position).
                getNumber_contentInside_toDisplay());

        // Only a progress of exactly 100 shows in green.
        if (list_contentUnderChapter.get(position).getProgresstodisplay() == 100) {
            holder.text_percentagecomplete.setTextColor(context.getResources().getColor(R.color.color_xsmall_green));
        } else {
            holder.text_percentagecomplete.setTextColor(context.getResources().getColor(R.color.color_xsmall));
        }
        // The text keeps a trailing space, so 40 shows as "40% ".
        holder.text_percentagecomplete.setText(list_contentUnderChapter.get(position).getProgresstodisplay() + "% ");

        // Icon by content type id
        if (list_contentUnderChapter.get(position).getObjectId()== 1) {
            holder.text_contentlogo.setBackgroundResource(R.drawable.resources_video_icon);
        } else if (list_contentUnderChapter.get(position).getObjectId()== 4) {
            holder.text_contentlogo.setBackgroundResource(R.drawable.resources_chaptertest_icon);
        }else
        if (list_contentUnderChapter.get(position).getObjectId()== 3) {
            holder.text_contentlogo.setBackgroundResource(R.drawable.resources_studyguides_icon);
        }else if (list_contentUnderChapter.get(position).getObjectId()== 6 && (list_contentUnderChapter.get(position) .getItem_Name_onlyenglish().equalsIgnoreCase("Flashcard")))
        {
            // The Flashcard check comes before the plain id 6 check. An id 6 item whose English
            // name equals "Flashcard", ignoring case, gets the flashcard icon, and every other id
            // 6 item gets the terms icon. Both clear the percentage text. Ids other than 1, 3, 4
            // and 6 set no background here.
            holder.text_percentagecomplete.setText("");
            holder.text_contentlogo.setBackgroundResource(R.drawable.resources_flashcard_icon);
        }else
        if (list_contentUnderChapter.get(position).getObjectId() == 6) {
            holder.text_percentagecomplete.setText("");
            holder.text_contentlogo.setBackgroundResource(R.drawable.resources_terms_icon);
        }

        // Hides the separator only on the last row: with 5 items, position 4. The else branch
        // shows it again because a recycled row may have hidden it.
        if(position == list_contentUnderChapter.size()-1)
        {
            holder.seperatorlebowlist.setVisibility(View.GONE);
        }
        else
            holder.seperatorlebowlist.setVisibility(View.VISIBLE);

        return rowView;
    }
}
