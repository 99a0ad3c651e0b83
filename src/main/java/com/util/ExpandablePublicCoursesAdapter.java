/*
 * An expandable list whose groups are header titles and whose children are public courses. Each
 * child row shows a course name, a brand and validity line, a progress bar and a completion label.
 * Every group reports the same children, because getChildrenCount and getChildView index
 * list_publiccourses by childPosition alone and ignore groupPosition. getGroupView also expands
 * each group it draws, so groups are open once they appear. Child rows cache their views in a
 * ViewHolder stored as the view's tag, and the adapter's holder field is reassigned on every
 * getChildView call.
 */
package com.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblario.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandablePublicCoursesAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> _listDataHeader; // header titles
    ArrayList<Pojo_PublicCourses> list_publiccourses=new ArrayList<>();

    /**
     * Shared across calls; it only ever holds the holder of the child row currently being bound.
     */
    private ViewHolder holder;

    public ExpandablePublicCoursesAdapter(Context context, List<String> listDataHeader,ArrayList<Pojo_PublicCourses> list_publiccourses) {
        this.context = context;
        this._listDataHeader = listDataHeader;
        this.list_publiccourses = list_publiccourses;
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Returns the constant 1 for every position; getChildView reads course data from
        // list_publiccourses directly.
        return 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,  boolean isLastChild, View convertView, ViewGroup parent)
    {

        // A new row is inflated only when none is offered for recycling; otherwise the holder is
        // read back from the tag.
        if(convertView==null)
        {
            holder=new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_enrolledcoursepattern1, null);
            holder.layout_courseimage = (LinearLayout) convertView.findViewById(R.id.imagecourselayout);
            holder.img_course = (ImageView) convertView.findViewById(R.id.img_course);
            holder.img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);

            holder.text_certification = (TextView) convertView.findViewById(R.id.text_certification);
            holder.text_certificationprovider = (TextView) convertView.findViewById(R.id.text_certificationprovider);
            holder.text_expiredTitle = (TextView) convertView.findViewById(R.id.text_expiredcourses);
            holder.progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            holder.text_percentagecomplete = (TextView) convertView.findViewById(R.id.text_percentagecomplete);
            holder.seperator_list=(View) convertView.findViewById(R.id.seperator_list);


            convertView.setTag(holder);
        }

        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The last course's separator gets zero height and every other row gets 25 pixels. For
        // example, with 4 courses, child 3 has no gap and children 0 to 2 do. Both branches set
        // the height because a recycled row may carry the other value.
        if (childPosition == list_publiccourses.size()-1) {
            android.view.ViewGroup.LayoutParams layoutParams = holder.seperator_list.getLayoutParams();
            layoutParams.height = 0;
            holder.seperator_list.setLayoutParams(layoutParams);

        }else
        {
            android.view.ViewGroup.LayoutParams layoutParams = holder.seperator_list.getLayoutParams();
            layoutParams.height = 25;
            holder.seperator_list.setLayoutParams(layoutParams);

        }
        // The arrow shows only when progress is exactly 100. It is set in both branches so a
        // recycled row does not keep the previous row's state.
        if(list_publiccourses.get(childPosition).getProgressed() ==100)
        {
            holder.img_arrow.setVisibility(View.VISIBLE);

        }else
        {
            holder.img_arrow.setVisibility(View.GONE);

        }

            holder.progressbar.setProgress(list_publiccourses.get(childPosition).getProgressed());
            // For example, progress 40 gives "40", then the text_percentcompleted string, then a
            // space.
            holder.text_percentagecomplete.setText(list_publiccourses.get(childPosition).getProgressed()+context.getString(R.string.text_percentcompleted)+" ");

        // Branding type 2 shows only the validity on the provider line, while any other type puts
        // the brand name first. A validity of "" shows nothing (or the brand alone), "Expired"
        // shows the expired string, and any other value is shown followed by a space and text_to.
        if(list_publiccourses.get(childPosition).getBrandingType()==2)
        {
            // getValidTill must not return null here, since equals is called on its result.
            if(list_publiccourses.get(childPosition).getValidTill().equals(""))
            {
                holder.text_certificationprovider.setText("");

            }else if(list_publiccourses.get(childPosition).getValidTill().equals("Expired"))
            {
                holder.text_certificationprovider.setText(R.string.text_expired);

            }else
            {
                holder.text_certificationprovider.setText(list_publiccourses.get(childPosition).getValidTill()+" "+context.getString(R.string.text_to));
            }
        }else if(list_publiccourses.get(childPosition).getValidTill().equals(""))
        {
            holder.text_certificationprovider.setText(list_publiccourses.get(childPosition).getBrandName());
        }else if(list_publiccourses.get(childPosition).getValidTill().equals("Expired"))
        {
            // For a non-type-2 course with "Expired", the line reads the brand name, " | ", and
            // then the expired string.
            holder.text_certificationprovider.setText(list_publiccourses.get(childPosition).getBrandName()+" | "+context.getString(R.string.text_expired));
        }
        else
        {
            holder.text_certificationprovider.setText(list_publiccourses.get(childPosition).getBrandName()+" | "+list_publiccourses.get(childPosition).getValidTill()+" "+context.getString(R.string.text_to));
        }
        holder.text_certification.setText(list_publiccourses.get(childPosition).getItemName());
        // The expired title is hidden on every child row.
        holder.text_expiredTitle.setVisibility(View.GONE);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Every group reports this same count, whatever its position.
        return list_publiccourses.size();


    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return _listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);

        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.text_userName);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        // The parent is cast to ExpandableListView, so this adapter must only be attached to one.
        final ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // Expanding on every draw keeps the groups open: a collapsed group is expanded again the
        // next time its view is drawn.
        mExpandableListView.expandGroup(groupPosition);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }




    /**
     * Caches a child row's views; getChildView writes all of them except layout_courseimage and
     * img_course.
     */
    private class ViewHolder {
        ImageView img_course,img_arrow;
        TextView text_certification,text_certificationprovider,text_expiredTitle,text_percentagecomplete;
        LinearLayout layout_courseimage;
        ProgressBar progressbar;
        View seperator_list;
    }
}
