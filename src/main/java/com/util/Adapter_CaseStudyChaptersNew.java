/*
 * Shows a sectioned list of case study chapters built from item entries, each of which is either a
 * header or a chapter row. Both kinds inflate the same layout_casestudy_sectionview layout and
 * then hide the part they do not use. Headers hide the content area, and chapter rows hide the
 * header band and the percentage.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblario.R;
import com.oblario.item;

import java.util.ArrayList;

public class Adapter_CaseStudyChaptersNew extends ArrayAdapter<item> {

    /**
     * Taken from the context's inflater system service once, in the constructor.
     */
    private LayoutInflater vi;
    private ArrayList<item> items;

    public Adapter_CaseStudyChaptersNew(Context context, ArrayList<item> items) {
       super(context, 0,items);
        this.items = items;

        this.vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }




    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {



        // convertView is not reused: each non-null entry inflates a new view, so a row never
        // inherits another row type's visibility changes.
        final item entry = items.get(position);

        // For a null entry, the convertView passed in is returned as it came.
        if (entry != null) {

            // When isSection is true the entry is cast to HeaderItem, otherwise to SectionItem; an
            // entry of the wrong class throws ClassCastException.
            if(entry.isSection()){
                final HeaderItem headerItem = (HeaderItem) entry;

                convertView = this.vi.inflate(R.layout.layout_casestudy_sectionview, null);
                // Header rows are given no click or long-click listener and are marked not
                // long-clickable.
                convertView.setOnClickListener(null);
                convertView.setOnLongClickListener(null);
                convertView.setLongClickable(false);

                final TextView chapterViewHeader = (TextView) convertView.findViewById(R.id.header_section);
                chapterViewHeader.setText(headerItem.getTitle());


                final View mContent = (View) convertView.findViewById(R.id.content);
                mContent.setVisibility(View.GONE);

            }else{
                SectionItem sectionItem = (SectionItem) entry;
                convertView = vi.inflate(R.layout.layout_casestudy_sectionview, null);
                final LinearLayout layout_header = (LinearLayout) convertView.findViewById(R.id.sectionView);
                layout_header.setVisibility(View.GONE);
                final TextView text_percentagecomplete = (TextView) convertView.findViewById(R.id.text_percentagecomplete);
                text_percentagecomplete.setVisibility(View.GONE);

                final TextView text_contentlogo = (TextView) convertView.findViewById(R.id.text_contentlogo);
                text_contentlogo.setBackgroundResource(R.drawable.round_circle);
                final TextView text_contentName = (TextView) convertView.findViewById(R.id.text_contentName);
                final TextView text_numbercontent = (TextView) convertView.findViewById(R.id.text_numbercontent);

                // Each view is written only if the layout provides it. The chapter count is turned
                // into text by concatenating it with an empty string.
                if (text_contentName != null)
                    text_contentName.setText(sectionItem.chapterName);
                if (text_numbercontent != null)
                    text_numbercontent.setText(sectionItem.question);
                if (text_contentlogo != null)
                    text_contentlogo.setText(sectionItem.countChapters+"");


            }



        }

        return convertView;
    }

}
