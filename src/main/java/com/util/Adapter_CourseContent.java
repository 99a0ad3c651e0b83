/*
 * Builds rows for the top-level content of a course, each showing a name, a count text, a progress
 * percentage and an icon. An entry whose count text reads "coming soon" is greyed with its
 * percentage cleared. The "Interactive Case Studies" entry hides its percentage. Icons are chosen
 * first by English name and then by object id.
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

public class Adapter_CourseContent extends ArrayAdapter<ArrayList<Pojo_ContentUnderChapter>> {

    Context context;
    ArrayList<Pojo_ContentUnderChapter> list_coursecontent;

    public Adapter_CourseContent(Context context, int textViewResourceId,
                                 ArrayList<Pojo_ContentUnderChapter> input) {
        super(context, textViewResourceId);
        this.context = context;
        this.list_coursecontent=input;
    }

    @Override
    public int getPosition(ArrayList<Pojo_ContentUnderChapter> item) {
        return super.getPosition(item);
    }

    @Override
    public int getCount() {
        return list_coursecontent.size();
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
        // Inflates and looks up the child views only when no recycled row is passed in.
        if (convertView == null)
        {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.list_contentunderchapter1, null);
            holder.text_contentName = (TextView) rowView.findViewById(R.id.text_contentName);
            holder.text_contentlogo=(TextView) rowView.findViewById(R.id.text_contentlogo);
            holder.text_contentNumber=(TextView) rowView.findViewById(R.id.text_numbercontent);
            holder.text_percentagecomplete=(TextView) rowView.findViewById(R.id.text_percentagecomplete);
            rowView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        holder.text_contentName.setText(list_coursecontent.get(position).getItem_Name());

        holder.text_contentNumber.setText(list_coursecontent.get(position).
                getNumber_contentInside_toDisplay());

        // Only exactly 100 picks the green colour.
        if (list_coursecontent.get(position).getProgresstodisplay() == 100) {
            holder.text_percentagecomplete.setTextColor(context.getResources().getColor(R.color.color_xsmall_green));
        } else {
            holder.text_percentagecomplete.setTextColor(context.getResources().getColor(R.color.color_xsmall));
        }

        // Compares the count text with "coming soon", ignoring case, and shows such an entry
        // greyed with no percentage.
        if (list_coursecontent.get(position).getNumber_contentInside_toDisplay().
                equalsIgnoreCase("coming soon"))
        {
            holder.text_percentagecomplete.setText("");
            holder.text_contentName.setTextColor(Color.parseColor("#bbbbbb"));
            holder.text_contentNumber.setTextColor(Color.LTGRAY);
            rowView.setBackgroundColor(Color.parseColor("#fefefe"));
        }
        else{
            // There is no trailing space here, so 40 shows as "40%".
            holder.text_percentagecomplete.setText(list_coursecontent.get(position).getProgresstodisplay() + "%");
            holder.text_contentName.setTextColor(context.getResources().getColor(R.color.color_default));
            holder.text_contentNumber.setTextColor(context.getResources().getColor(R.color.color_xsmall));
        }

        // Exact, case-sensitive name match; other rows get the progress view shown again.
        if(list_coursecontent.get(position).getItem_Name().equals("Interactive Case Studies"))
        {
            // This is set independently of the coming soon branch, so the percentage stays hidden
            // for this entry either way.
            holder.text_percentagecomplete.setVisibility(View.GONE);
        }
        else
        {
            holder.text_percentagecomplete.setVisibility(View.VISIBLE);
        }

        // Icon by content name or type id
        if (list_coursecontent.get(position).getItem_Name_onlyenglish().toLowerCase().contains("study materials")) {
            // The lowercased English name is checked before the object id, so any entry whose name
            // contains "study materials" gets that icon whatever its id.
            holder.text_contentlogo.setBackgroundResource(R.drawable.resources_study_materials_icon);
        }else
        if (list_coursecontent.get(position).getObjectId()== 8) {
            // Object id 8 gets the simulated test icon and id 11 the case study icon. Other ids
            // set no background here.
            holder.text_contentlogo.setBackgroundResource(R.drawable.resources_simulated_test_icon);
        } else if (list_coursecontent.get(position).getObjectId() == 11) {
            holder.text_contentlogo.setBackgroundResource(R.drawable.resources_case_study_icon);
        }
        return rowView;
    }
}
