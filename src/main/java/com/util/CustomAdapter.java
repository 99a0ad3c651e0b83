/*
 * Feeds a ListView from a flat list of underscore-separated strings. Indices recorded by
 * addSectionHeaderItem count as separator rows and all others as plain items. Both row types
 * inflate the same section layout, and plain items hide its section block. Row text is split on
 * "_" and filled according to whether the string contains "Questions". Each row also gets a
 * two-digit counter taken from its position.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblario.R;

import java.util.ArrayList;
import java.util.TreeSet;

public class CustomAdapter extends BaseAdapter {


    public static class ViewHolder {
        public TextView textView;
        public TextView textView_contentName;
        public TextView textView_question;
        public TextView text_logocounter;
        public TextView text_percentagecomplete;
    }
    /**
     * There are two view types so the ListView recycles separator and item rows separately;
     * getViewTypeCount must match the number of values here.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    private ArrayList<String> mData = new ArrayList<String>();
    /**
     * Sorted indices into mData that are section headers. A TreeSet lets getPosition count the
     * headers that come before an index.
     */
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();

    private LayoutInflater mInflater;

    public CustomAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(final String item) {
        mData.add(item);
        // Each add notifies the list so it redraws at once.
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(final String item) {
        String[] mArrayStr= item.split(" ");
        mData.add(item);
        // The header index is the slot the item just took: adding to a list of 3 records index 3.
        sectionHeader.add(mData.size() - 1);
        notifyDataSetChanged();
    }
    public int getPosition(int section){
        // Turns a list index into an index among plain items by subtracting the headers before it.
        // headSet excludes section itself, so headers at 0 and 3 make getPosition(5) = 5 - 2 = 3.
        return section - sectionHeader.headSet(section).size();
    }

    @Override
    public int getItemViewType(int position) {
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);
        // A holder is built only when no view is being reused. A recycled view returns the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.layout_casestudy_sectionview, null);
                    holder.textView = (TextView)convertView.findViewById(R.id.header_section);
                    holder.textView_contentName =(TextView)convertView.findViewById(R.id.text_contentName);
                    holder.textView_question =(TextView)convertView.findViewById(R.id.text_numbercontent);
                    LinearLayout lLayoutSection = (LinearLayout)convertView.findViewById(R.id.sectionView);
                    // Plain items hide the sectionView block, while separators leave it visible so
                    // their header text shows.
                    lLayoutSection.setVisibility(View.GONE);
                    holder.text_percentagecomplete = (TextView)convertView.findViewById(R.id.text_percentagecomplete);
                    holder.text_percentagecomplete.setVisibility(View.GONE);
                    holder.text_logocounter =(TextView)convertView.findViewById(R.id.text_contentlogo);
                    holder.text_logocounter.setBackgroundResource(R.drawable.round_circle);
                    break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.layout_casestudy_sectionview, null);
                    holder.textView = (TextView)convertView.findViewById(R.id.header_section);
                    holder.textView_contentName =(TextView)convertView.findViewById(R.id.text_contentName);
                    holder.textView_question =(TextView)convertView.findViewById(R.id.text_numbercontent);
                    holder.text_percentagecomplete = (TextView)convertView.findViewById(R.id.text_percentagecomplete);
                    holder.text_percentagecomplete.setVisibility(View.GONE);
                    holder.text_logocounter =(TextView)convertView.findViewById(R.id.text_contentlogo);
                    holder.text_logocounter.setBackgroundResource(R.drawable.round_circle);
                    break;
            }
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The text split depends on content, not view type. A string containing "Questions" is
        // read as name_count: "Intro_5 Questions" gives name "Intro" and count "5 Questions". Any
        // other string is read as header_name_count: "Unit 1_Intro_5" gives header "Unit 1", name
        // "Intro" and "5 Questions". Fewer parts than these throw ArrayIndexOutOfBoundsException.
        if (mData.get(position).contains("Questions")) {
            String[] parts = mData.get(position).split("_");
            holder.textView_contentName.setText(parts[0]);
            holder.textView_question.setText(parts[1]);
            // The counter is 1-based and padded to two digits below ten: position 0 shows 01,
            // position 8 shows 09 and position 9 shows 10.
            if(position<9){
                holder.text_logocounter.setText("0"+(position+1));
            }else {
                holder.text_logocounter.setText(""+(position+1));
            }

        }else{
            String[] parts = mData.get(position).split("_");
            holder.textView.setText(parts[0]);
            holder.textView_contentName.setText(parts[1]);
            holder.textView_question.setText(parts[2]+" Questions");
            if(position<9){
                holder.text_logocounter.setText("0"+(position+1));
            }else {
                holder.text_logocounter.setText(""+(position+1));
            }

        }

        return convertView;
    }


}
