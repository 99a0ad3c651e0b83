/*
 * Adapts three parallel arrays into grid cells, each showing two labels and an image. The item
 * count comes from Imageid, so web and web1 must be at least as long or getView throws an index
 * error. Cells are inflated once and then reused through convertView.
 */
package com.oblario;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImageAdapter1 extends BaseAdapter {
	private Context mContext;
	LinearLayout griditem;
	private final int[] Imageid;
	private final String[] web;
	private final String [] web1;
	ImageView imageView;

	public ImageAdapter1(Context c,String[] web,String[] Web1, int[] Imageid ) {
		mContext = c;
		this.Imageid = Imageid;
		this.web = web;
		this.web1 = Web1;

	}
	@Override
	public int getCount() {
		// Count follows the image array, e.g. four image ids give four cells.
		return Imageid.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as the item; callers wanting data must index the arrays.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	// inflate a grid cell with two labels and an image for each item
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		// Inflate only when no recycled cell is given; a reused cell is rebound below.
		if (convertView == null) { // if it's not recycled, inflate a new cell
			// This placeholder View is replaced immediately by the inflated layout.
			View view = new View(mContext);

			view = inflater.inflate(R.layout.grid_layout, null);
			convertView = view;
		}

		TextView textView = (TextView) convertView.findViewById(R.id.grid_item_label);
		griditem = (LinearLayout) convertView.findViewById(R.id.griditem);
		TextView textView1 = (TextView) convertView.findViewById(R.id.grid_item_label1);
		// Both labels and the image are reset on every call, so a recycled cell shows no leftovers
		// from its previous position.
		textView.setText(web[position]);
		textView1.setText(web1[position]);

		imageView = (ImageView) convertView
				.findViewById(R.id.grid_item_image);
		imageView.setImageResource(Imageid[position]);

		return convertView;
	}

}
