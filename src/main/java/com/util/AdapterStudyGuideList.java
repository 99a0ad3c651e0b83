/*
 * Builds the chapter list of a study guide, one row per chapter name, with a tick on viewed
 * chapters and a highlight on the row at current_Index. The names come from list_studyguides
 * rather than the ArrayAdapter's own storage, so getCount reads that list, and list_chaptercheck
 * supplies the viewed flags for the same positions. getView recycles rows through a ViewHolder
 * tag, then sets every visibility, colour and background on each call, because a recycled row
 * keeps whatever its previous position left.
 */
package com.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.oblario.R;

import java.util.ArrayList;

public class AdapterStudyGuideList extends ArrayAdapter<ArrayList<String>> {
    Context context;
    int current_Index;
    ArrayList<String> list_studyguides;
    /**
     * This asset font is loaded once in the constructor and applied in bold to the current
     * chapter's name.
     */
    String fontName = "Roboto-Regular.ttf";
    Typeface typeface;
    ArrayList<String> list_chaptercheck;

    private class ViewHolder {
        TextView text_chapterName, text_chapterIndex, text_currentchapter;
        LinearLayout layout_chapterindexlayout;
        ImageView imageViewtickviewdpage;
    }

    public AdapterStudyGuideList(Context context, int chapterName, ArrayList<String> list, int current_Index, ArrayList<String> list_chaptercheck) {
        // No list is handed to the superclass, so its storage stays empty and the row count comes
        // from list_studyguides.
        super(context, chapterName);
        this.context = context;
        list_studyguides = list;
        this.current_Index = current_Index;
        typeface = Typeface.createFromAsset(context.getAssets(), fontName);
        this.list_chaptercheck = list_chaptercheck;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_chaptersundercourse, null);
            holder.text_chapterName = convertView.findViewById(R.id.text_chapterName);
            holder.text_chapterIndex = convertView.findViewById(R.id.text_chapterindex);
            holder.layout_chapterindexlayout = convertView.findViewById(R.id.layout_chapterindexlayout);
            holder.imageViewtickviewdpage = convertView.findViewById(R.id.tickviewedpage);
            holder.text_currentchapter = convertView.findViewById(R.id.text_currentchapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text_chapterName.setText(list_studyguides.get(position));

        // A "1" entry marks a chapter as viewed. A missing entry throws and hides the tick.
        try {
            if (list_chaptercheck.get(position).equals("1")) {
                holder.imageViewtickviewdpage.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewtickviewdpage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.imageViewtickviewdpage.setVisibility(View.GONE);
        }

        // The index is zero-padded to two digits: position 8 shows 09 and position 9 shows 10.
        if (position < 9)
            holder.text_chapterIndex.setText("0" + (position + 1));
        else
            holder.text_chapterIndex.setText("" + (position + 1));

        // The current row also forces the tick visible, whatever list_chaptercheck holds.
        if (current_Index == position) {
            holder.layout_chapterindexlayout.setBackgroundResource(R.drawable.box2);
            holder.text_currentchapter.setText("Current slide");
            holder.text_currentchapter.setVisibility(View.VISIBLE);
            holder.imageViewtickviewdpage.setVisibility(View.VISIBLE);
            holder.text_chapterIndex.setTextColor(context.getResources().getColor(R.color.color_colorwhite));
        } else {
            holder.layout_chapterindexlayout.setBackgroundResource(R.drawable.userpassrect);
            // text_currentchapter is hidden here and shown again on the current row.
            holder.text_currentchapter.setVisibility(View.GONE);
            holder.text_chapterIndex.setTextColor(context.getResources().getColor(R.color.color_progressbar));
        }

        // This second check runs after the first and overrides its index colour. The current row's
        // index ends up white, and every other row ends up in color_xxsmall rather than
        // color_progressbar; the backgrounds are set again to the same drawables.
        if (current_Index == position) {
            if (fontName != null) {
                holder.text_chapterName.setTypeface(typeface, Typeface.BOLD);
            }
            holder.text_chapterIndex.setTextColor(Color.WHITE);
            holder.layout_chapterindexlayout.setBackgroundResource(R.drawable.box2);
        } else {
            // A null typeface with NORMAL resets a recycled row that was previously shown in bold.
            holder.text_chapterName.setTypeface(null, Typeface.NORMAL);
            holder.layout_chapterindexlayout.setBackgroundResource(R.drawable.userpassrect);
            holder.text_chapterIndex.setTextColor(ContextCompat.getColor(context, R.color.color_xxsmall));
        }

        return convertView;
    }
}
