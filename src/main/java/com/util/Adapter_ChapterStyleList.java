/*
 * Builds the chapter rows for a course, greying out chapters whose level is above the adapter's
 * CourseLevel and highlighting the row at current_Index. The Roboto typeface is loaded from assets
 * once in the constructor and reused on every row, bold for the current row and normal for the
 * others. Rows are recycled through a holder kept in the view tag, so every style is set again on
 * each bind.
 */
package com.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblario.R;

import java.util.ArrayList;

public class Adapter_ChapterStyleList extends ArrayAdapter<ArrayList<POJOChaptersList>> {

    Context context;
    ArrayList<POJOChaptersList> list_chapterlist;
    /**
     * current_Index is a row position compared with position. CourseLevel is compared with each
     * chapter's own level.
     */
    int current_Index,CourseLevel;
    String fontName = "Roboto-Regular.ttf";
    Typeface typeface;

    public Adapter_ChapterStyleList(Context context, int textViewResourceId,
                                    ArrayList<POJOChaptersList> input,int current_Index,int CourseLevel) {
        super(context, textViewResourceId);
        this.context = context;
        this.list_chapterlist=input;
        this.current_Index=current_Index;
        this.CourseLevel=CourseLevel;
        // Loading the font from assets once per adapter keeps this work out of getView.
        this.typeface = Typeface.createFromAsset(context.getAssets(),  fontName);
    }

    @Override
    public int getPosition(ArrayList<POJOChaptersList> item) {
        return super.getPosition(item);
    }

    @Override
    public int getCount() {
        return list_chapterlist.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView;

        // Inflates and looks up the child views only when there is no recycled row. Otherwise the
        // holder is read back from the tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.list_chaptersundercourse, null);
            holder.text_chapterName = (TextView) rowView.findViewById(R.id.text_chapterName);
            holder.text_chapterIndex=(TextView) rowView.findViewById(R.id.text_chapterindex);
            holder.layout_chapterindexlayout=(LinearLayout) rowView.findViewById(R.id.layout_chapterindexlayout);
            rowView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        holder.text_chapterName.setText(list_chapterlist.get(position).getChapterName());

        // A chapter is greyed when its level is above CourseLevel. With a CourseLevel of 2, a
        // level 3 chapter is grey and a level 2 chapter keeps the default colours. The background
        // is set on both branches because recycled rows keep their old colour.
        if (list_chapterlist.get(position).getCourseLevel() > CourseLevel) {
            holder.text_chapterName.setTextColor(Color.LTGRAY);
            rowView.setBackgroundColor(Color.parseColor("#fefefe"));
            holder.text_chapterIndex.setTextColor(Color.LTGRAY);
        } else {
            holder.text_chapterName.setTextColor(context.getResources().getColor(R.color.color_default));
            rowView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.text_chapterIndex.setTextColor(context.getResources().getColor(R.color.color_xxsmall));
        }

        // Pads the one-based index to two digits: position 0 gives "01" and position 9 gives "10".
        if (position < 9) {
            holder.text_chapterIndex.setText("0" + (position+1));
        } else {
            holder.text_chapterIndex.setText("" + (position+1));
        }
        // This runs after the level colours, so it sets the index text colour again on every row:
        // white on the current row and color_xxsmall on the others.
        if (position == current_Index) {
            holder.text_chapterName.setTypeface(typeface,Typeface.BOLD);
            holder.layout_chapterindexlayout.setBackgroundResource(R.drawable.box2);
            holder.text_chapterIndex.setTextColor(Color.WHITE);
        }
        else {
            holder.text_chapterName.setTypeface(typeface,Typeface.NORMAL);
            holder.layout_chapterindexlayout.setBackgroundResource(R.drawable.userpassrect);
            holder.text_chapterIndex.setTextColor(context.getResources().getColor(R.color.color_xxsmall));
        }
        return rowView;
    }

    /**
     * Holds the three child views looked up once per inflated row.
     */
    private class ViewHolder {
        TextView text_chapterName;
        TextView text_chapterIndex;
        LinearLayout layout_chapterindexlayout;
    }
}
