/*
 * Backs a list of subscribed public courses in which some rows are marked as section headers. The
 * adapter keeps the caller's list as its data and a sorted set of header positions. addItem and
 * addSectionHeaderItem both append to that list and refresh the list view; the header method also
 * records the new last index as a header. getView inflates one row layout for both row kinds and
 * caches its child views in a ViewHolder stored as the view's tag. It then fills the course name
 * and brand for ordinary rows and blanks them for header rows.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblario.R;

import java.util.ArrayList;
import java.util.TreeSet;

public class CustomSubscribedCoursesAdapter extends BaseAdapter {

    /**
     * The constructor replaces this list with the caller's, so items appended through addItem also
     * appear in the caller's list.
     */
    private ArrayList<Pojo_SubscribedPublicCourses> mData = new ArrayList<Pojo_SubscribedPublicCourses>();
    /**
     * Holds the indices into mData that are headers. Entries are only added, by
     * addSectionHeaderItem, and never removed, so they stay correct only while mData is only
     * appended to.
     */
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();

    private LayoutInflater mInflater;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    /**
     * The context is used only to obtain the layout inflater.
     */
    public CustomSubscribedCoursesAdapter(Context context, ArrayList<Pojo_SubscribedPublicCourses> mData) {
        this.mData = mData;

        // get layout inflater
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a header only if addSectionHeaderItem recorded it. For example, after
        // adding an item, a header and another item, position 1 returns TYPE_SEPARATOR, while
        // positions 0 and 2 return TYPE_ITEM.
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;

    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // add a regular item to the data set
    public void addItem( Pojo_SubscribedPublicCourses item) {
        mData.add(item);
        // update the adapter
        notifyDataSetChanged();
    }

    // add a separator to the data set
    public void addSectionHeaderItem( Pojo_SubscribedPublicCourses item) {
        mData.add(item);
        // save separator position
        sectionHeader.add(mData.size() - 1);
        // update the adapter
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Separator rows reuse the item layout; their course text fields are cleared below so a
        // recycled view does not keep the previous row's text.
        int rowType = getItemViewType(position);

        if (convertView == null) {
            holder = new ViewHolder();
            // Both cases inflate the same layout and look up the same views, so a recycled view of
            // either kind can serve a row of the other kind.
            switch (rowType) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.list_enrolledcoursepattern1, null);

                    holder.layout_courseimage = (LinearLayout)convertView.findViewById(R.id.imagecourselayout);
                    holder.img_course=(ImageView)convertView.findViewById(R.id.img_course);
                    holder.img_arrow=(ImageView)convertView.findViewById(R.id.img_arrow);

                    holder.text_certification=(TextView)convertView.findViewById(R.id.text_certification);
                    holder.text_certificationprovider=(TextView)convertView.findViewById(R.id.text_certificationprovider);
                    holder.text_expiredTitle=(TextView)convertView.findViewById(R.id.text_expiredcourses);
                    holder.progressbar=(ProgressBar)convertView.findViewById(R.id.progressbar);
                    holder.text_percentagecomplete=(TextView)convertView.findViewById(R.id.text_percentagecomplete);

                    holder.seperator_list =convertView.findViewById(R.id.seperator_list);

                    break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.list_enrolledcoursepattern1, null);

                    holder.layout_courseimage = (LinearLayout)convertView.findViewById(R.id.imagecourselayout);
                    holder.img_course=(ImageView)convertView.findViewById(R.id.img_course);
                    holder.img_arrow=(ImageView)convertView.findViewById(R.id.img_arrow);
                    holder.text_certification=(TextView)convertView.findViewById(R.id.text_certification);
                    holder.text_certificationprovider=(TextView)convertView.findViewById(R.id.text_certificationprovider);
                    holder.text_expiredTitle=(TextView)convertView.findViewById(R.id.text_expiredcourses);
                    holder.progressbar=(ProgressBar)convertView.findViewById(R.id.progressbar);
                    holder.text_percentagecomplete=(TextView)convertView.findViewById(R.id.text_percentagecomplete);

                    holder.seperator_list =convertView.findViewById(R.id.seperator_list);

                    break;
            }
            // Storing the holder as the tag lets later calls with a recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bind the row data on every call so recycled rows are refreshed
        if (rowType == TYPE_ITEM) {
            // Only the title and provider text views are written here; the image, progress bar and
            // other holder views keep whatever the layout or an earlier binding left in them.
            holder.text_certification.setText(mData.get(position).getItemName());
            holder.text_certificationprovider.setText(mData.get(position).getBrand());
        } else {
            holder.text_certification.setText("");
            holder.text_certificationprovider.setText("");
        }
        return convertView;
    }

    /**
     * Caches a row's child views so they are looked up once per inflated view rather than on every
     * bind.
     */
    public static class ViewHolder {
        ImageView img_course,img_arrow;
        TextView text_certification,text_certificationprovider,text_expiredTitle,text_percentagecomplete;
        LinearLayout layout_courseimage;
        ProgressBar progressbar;
View seperator_list;
    }
}
