/*
 * A two-level expandable list of strings: the top-level titles are the groups, and each title keys
 * a list of child strings in the map. Counts and children are found by first taking the group
 * title at groupPosition and then looking that title up in the map, so every title needs a map
 * entry. Group and child rows both show their one string in both of their text views. They reuse a
 * recycled view when one is given and inflate a new one otherwise.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.oblario.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    Context context;
    HashMap<String,ArrayList<String>> list_header_belowlevel;
    ArrayList<String> list_header_toplevel;

    public ExpandableListAdapter(Context context, ArrayList<String> top, HashMap<String,ArrayList<String>> higherlevel){
        this.context=context;

        list_header_belowlevel=higherlevel;
        list_header_toplevel=top;
    }


    @Override
    public int getGroupCount() {
        return list_header_toplevel.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no map entry makes get return null, so the size() call throws a
        // NullPointerException.
        return list_header_belowlevel.get(list_header_toplevel.get(groupPosition)).size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return list_header_toplevel.get(groupPosition);

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list_header_belowlevel.get(list_header_toplevel.get(groupPosition)).get(childPosition);

    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds reports false, so the list does not rely on
        // ids surviving data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle = (String) getGroup(groupPosition);

        // A new view is inflated only when none is offered for recycling; a recycled view is
        // reused and its text overwritten below.
        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.layout_parentview_expandablelist, null);

        }

        // No holder is cached, so the text views are looked up on every call.
        TextView text_header = (TextView) convertView.findViewById(R.id.text_header);
        TextView text_subheader = (TextView) convertView.findViewById(R.id.text_subheader);


        // The header and the subheader both receive the same headerTitle.
        text_header.setText(headerTitle);
        text_subheader.setText(headerTitle);


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Uses the same title-then-map lookup as getChild, so a child position past the end of its
        // list throws IndexOutOfBoundsException.
        String childText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.layout_childview_expandablelist, null);
        }

        TextView text_childheader = (TextView) convertView.findViewById(R.id.text_childheader);
        TextView text_subheader = (TextView) convertView.findViewById(R.id.text_childsubheader);


        text_childheader.setText(childText);
        text_subheader.setText(childText);


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
