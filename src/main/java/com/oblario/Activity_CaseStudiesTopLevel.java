/*
 * Builds a two-level list of five chapter headers, each with four phase entries, and shows it in
 * an expandable list whose header taps toggle the group open or shut. prepareData must run before
 * the adapter is created, because the adapter is built from the two collections it fills. The two
 * public helpers expand or collapse one group by index and decide how to do it from where that
 * group's row sits on screen.
 */
package com.oblario;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.util.ExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public class Activity_CaseStudiesTopLevel extends Activity {

	ExpandableListView listview_casestudies;
	ExpandableListAdapter adapter;
	/**
	 * Maps each header string to its child rows; keys must equal entries of list_header_toplevel
	 * exactly, since the headers are stored and looked up by text.
	 */
	HashMap<String, ArrayList<String>> list_header_belowlevel;
	ArrayList<String> list_header_toplevel;
	/**
	 * Scratch reference that prepareData points at a fresh list for each header in turn.
	 */
	ArrayList<String> list_tempchilds;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_casestudies);

		listview_casestudies = (ExpandableListView) findViewById(R.id.list_casestudies);
		prepareData();
		adapter = new ExpandableListAdapter(this, list_header_toplevel,
				list_header_belowlevel);
		listview_casestudies.setAdapter(adapter);
		// Returning true consumes the click, so the list's default handling does not also toggle
		// the group and undo this toggle.
		listview_casestudies
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						if (listview_casestudies.isGroupExpanded(groupPosition))
							listview_casestudies.collapseGroup(groupPosition);
						else
							listview_casestudies.expandGroup(groupPosition, true);
						return true;
					}
				});
	}

	public boolean expandGroupWithAnimation(int groupPos) {
		// True only for the last group; with five groups that is groupPos 4, which on API 14 and
		// up expands with animation at once.
		boolean isExpanding = (groupPos == adapter.getGroupCount() - 1);
		if (isExpanding && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return listview_casestudies.expandGroup(groupPos, true);
		
		int groupFlatPos = listview_casestudies.getFlatListPosition(ExpandableListView
				.getPackedPositionForGroup(groupPos));
		
		if (groupFlatPos != -1) {
			// Index of the group's row among the views on screen, e.g. flat position 7 with first
			// visible position 3 gives child 4.
			int childIndex = groupFlatPos
					- listview_casestudies.getFirstVisiblePosition();

			if (childIndex < listview_casestudies.getChildCount()) {
				View temp_child = listview_casestudies.getChildAt(childIndex);
				int items_height = temp_child.getBottom();
				int listHeight = listview_casestudies.getBottom();
				// A row whose bottom reaches the list's bottom expands plainly; every other path
				// below also ends in a plain expand.
				if (items_height >= listHeight)
					return listview_casestudies.expandGroup(groupPos);
			}
		}
		return listview_casestudies.expandGroup(groupPos);
	}

	public boolean collapseGroupWithAnimation(int groupPos) {
		int groupFlatPos = listview_casestudies.getFlatListPosition(ExpandableListView
				.getPackedPositionForGroup(groupPos));

		if (groupFlatPos != -1) {
			int child_index = groupFlatPos
					- listview_casestudies.getFirstVisiblePosition();

			// A row scrolled off screen has no child view to measure, so the group collapses at
			// once.
			if (child_index < 0 || child_index >= listview_casestudies.getChildCount())
				return listview_casestudies.collapseGroup(groupPos);
			else {
				View temp_child = listview_casestudies.getChildAt(child_index);

				int items_height = temp_child.getBottom();
				int list_height = listview_casestudies.getBottom();
				if (items_height >= list_height)
					return listview_casestudies.collapseGroup(groupPos);
			}
		}

		// When the row is visible and above the list bottom, the method refreshes the adapter and
		// returns whether the group is still expanded, without calling collapseGroup.
		long temp_val = listview_casestudies.getExpandableListPosition(listview_casestudies
				.getFirstVisiblePosition());
		int temp_group_val = ExpandableListView
				.getPackedPositionChild(temp_val);
		temp_group_val = ExpandableListView.getPackedPositionGroup(temp_val);
		adapter.notifyDataSetChanged();

		return listview_casestudies.isGroupExpanded(groupPos);
	}

	private void prepareData() {
		list_header_belowlevel = new HashMap<String, ArrayList<String>>();
		list_header_toplevel = new ArrayList<String>();
		list_header_toplevel.add("FirstChapter");
		list_header_toplevel.add("SecondChapter");
		list_header_toplevel.add("ThirdChapter");
		list_header_toplevel.add("FourthChapter");
		list_header_toplevel.add("FifthChapter");

		// Each header gets its own new list; reusing one list would make every header show the
		// last set of phases.
		list_tempchilds = new ArrayList<String>();
		list_tempchilds.add("first Phase");
		list_tempchilds.add("second Phase");
		list_tempchilds.add("Third Phase");
		list_tempchilds.add("fourth Phase");
		list_header_belowlevel.put(list_header_toplevel.get(0), list_tempchilds);

		list_tempchilds = new ArrayList<String>();
		list_tempchilds.add("Sixth Phase");
		list_tempchilds.add("seventh Phase");
		list_tempchilds.add("Third Phase");
		list_tempchilds.add("fourth Phase");
		list_header_belowlevel.put(list_header_toplevel.get(1), list_tempchilds);

		list_tempchilds = new ArrayList<String>();
		list_tempchilds.add("Eighth Phase");
		list_tempchilds.add("second Phase");
		list_tempchilds.add("Third Phase");
		list_tempchilds.add("fourth Phase");
		list_header_belowlevel.put(list_header_toplevel.get(2), list_tempchilds);

		list_tempchilds = new ArrayList<String>();
		list_tempchilds.add("Ninth Phase");
		list_tempchilds.add("second Phase");
		list_tempchilds.add("Third Phase");
		list_tempchilds.add("fourth Phase");
		list_header_belowlevel.put(list_header_toplevel.get(3), list_tempchilds);

		list_tempchilds = new ArrayList<String>();
		list_tempchilds.add("Tenth Phase");
		list_tempchilds.add("second Phase");
		list_tempchilds.add("Third Phase");
		list_tempchilds.add("fourth Phase");
		list_header_belowlevel.put(list_header_toplevel.get(4), list_tempchilds);
	}
}
