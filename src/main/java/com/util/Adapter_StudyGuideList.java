/*
 * Shows a numbered list of study guide names and highlights the entry at one fixed index. Rows
 * come from the list passed to the constructor, not from ArrayAdapter's own storage, and getView
 * reuses recycled rows through a holder kept in the view tag. For each position it writes the name
 * and a two-digit number. It then applies either the bold highlighted style or the plain one,
 * depending on whether the position equals current_Index.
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

public class Adapter_StudyGuideList extends ArrayAdapter<ArrayList<String>> {

    Context context;

    ArrayList<String> list_studyguides;

    /**
     * Position to highlight; a value outside 0 to size-1 leaves every row in the plain style.
     */
    int current_Index;

    String fontName = "Roboto-Regular.ttf";
    Typeface typeface ;

    public Adapter_StudyGuideList(Context context, int textViewResourceId, ArrayList<String> list_studyguides, int current_Index) {

        // No items are given to the base class; getCount below reads list_studyguides instead.
        super(context, textViewResourceId);
        this.context = context;
        this.list_studyguides = list_studyguides;
        this.current_Index = current_Index;

        // Loaded once per adapter from the app's assets rather than on every row bind.
        typeface = Typeface.createFromAsset(context.getAssets(), fontName);

    }

    @Override
    public int getPosition(ArrayList<String> item) {
        return super.getPosition(item);
    }

    @Override
    public int getCount() {
        return list_studyguides.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View row = null;

        // ViewHolder build pattern (row == null)
        if(convertView == null){

            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.list_chaptersundercourse, null);

            holder.text_chapterName    = (TextView) row.findViewById(R.id.text_chapterName);
            holder.text_chapterIndex   = (TextView) row.findViewById(R.id.text_chapterindex);
            holder.layout_chapterindexlayout = (LinearLayout) row.findViewById(R.id.layout_chapterindexlayout);

            row.setTag(holder);

        }else
        {
            row = convertView;
            holder = (ViewHolder)row.getTag();
        }


        holder.text_chapterName.setText(list_studyguides.get(position));

        // Pads to two digits: position 0 shows 01, 8 shows 09, and 9 shows 10.
        if(position < 9)
        {
            holder.text_chapterIndex.setText("0"+(position+1));

        }else
        {
            holder.text_chapterIndex.setText(""+(position+1));
        }

        /** changing color for selected course **/
        if(current_Index == position)
        {
            if(fontName != null) {

                holder.text_chapterName.setTypeface(typeface, Typeface.BOLD);
            }

            holder.text_chapterIndex.setTextColor(Color.WHITE);
            holder.layout_chapterindexlayout.setBackgroundResource(R.drawable.box2);

        }else
        {

            holder.text_chapterName.setTypeface(null, Typeface.NORMAL);
            holder.layout_chapterindexlayout.setBackgroundResource(R.drawable.userpassrect);
            holder.text_chapterIndex.setTextColor(context.getResources().getColor(R.color.color_xxsmall));
        }

        return row;
    }

    private class ViewHolder {

        TextView text_chapterName;
        TextView text_chapterIndex;
        LinearLayout layout_chapterindexlayout;

    }
}
