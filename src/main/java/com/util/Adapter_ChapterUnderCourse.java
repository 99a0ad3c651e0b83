/*
 * Builds chapter rows that show a name, a two-digit index and a progress percentage. Colours
 * depend on the progress value and on how the chapter's level compares with CourseLevel. Rows are
 * recycled through a holder in the view tag.
 */
package com.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oblario.R;

import java.util.ArrayList;

public class Adapter_ChapterUnderCourse extends ArrayAdapter<ArrayList<POJOChaptersList>> {

    Context context;
    ArrayList<POJOChaptersList> list_chapterlist;
    /**
     * Compared with each chapter's level in getView. Rows turn grey when CourseLevel is greater
     * than the chapter's level.
     */
    int CourseLevel;

    public Adapter_ChapterUnderCourse(Context context, int textViewResourceId,
                                        ArrayList<POJOChaptersList> input, int CourseLevel) {
        super(context, textViewResourceId);
        this.context = context;
        this.CourseLevel=CourseLevel;
        this.list_chapterlist=input;
    }

    @Override
    public int getPosition(ArrayList<POJOChaptersList> item) {
        return super.getPosition(item);
    }

    @Override
    public int getCount() {
        return list_chapterlist.size();
    }

    private class ViewHolder {
        TextView text_chapterName;
        TextView text_chapterIndex;
        TextView text_percentagecomplete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView;
        // Inflates and looks up the child views once per new row, and reuses the tagged holder
        // otherwise.
        if (convertView == null)
        {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.list_chapterundercourse2, null);
            holder.text_chapterName = (TextView) rowView.findViewById(R.id.text_chapterName);
            holder.text_chapterIndex=(TextView) rowView.findViewById(R.id.text_chapterindex);
            holder.text_percentagecomplete=(TextView) rowView.findViewById(R.id.text_percentagecomplete);
            rowView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        holder.text_chapterName.setText(list_chapterlist.get(position).getChapterName());
        // Only exactly 100 picks the green colour, so 99 stays color_xsmall.
        if (list_chapterlist.get(position).getProgressed() == 100) {
            holder.text_percentagecomplete.setTextColor(context.getResources().getColor(R.color.color_xsmall_green));
        } else {
            holder.text_percentagecomplete.setTextColor(context.getResources().getColor(R.color.color_xsmall));
        }
        // The text keeps a trailing space, so 75 shows as "75% ".
        holder.text_percentagecomplete.setText(list_chapterlist.get(position).getProgressed() + "% ");

        // This runs after the progress colouring and sets the percentage colour again on both
        // branches, so the percentage ends up color_xsmall or LTGRAY. With a CourseLevel of 2,
        // chapters at level 2 or 3 keep the default colours and a level 1 chapter turns grey.
        if (CourseLevel <= list_chapterlist.get(position).getCourseLevel()) {
            holder.text_chapterName.setTextColor(context.getResources().getColor(R.color.color_default));
            holder.text_chapterIndex.setTextColor(context.getResources().getColor(R.color.color_xxsmall));
            holder.text_percentagecomplete.setTextColor(context.getResources().getColor(R.color.color_xsmall));
        } else {
            holder.text_chapterName.setTextColor(Color.LTGRAY);
            holder.text_chapterIndex.setTextColor(Color.LTGRAY);
            holder.text_percentagecomplete.setTextColor(Color.LTGRAY);
        }

        // Pads the one-based index to two digits: position 8 gives "09" and position 9 gives "10".
        if (position < 9) {
            holder.text_chapterIndex.setText("0" + (position+1));
        } else {
            holder.text_chapterIndex.setText("" + (position+1));
        }

        return rowView;
    }
}
