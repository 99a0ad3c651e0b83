/*
 * Binds a list of course elements to rows that each show a name, an optional section header and an
 * icon fetched through the shared Volley image loader. onBindViewHolder compares each element's
 * type id with the one before it, so a header appears only where a run of one type begins. The
 * list must therefore be grouped by type to get one header per section. Types 1, 2 and 3 map to
 * fixed header texts, and a divider line is drawn above the header of types 2 and 3 when they
 * start a later section.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.oblario.R;

import java.util.ArrayList;

public class AboutCourseInfoAdapter  extends RecyclerView.Adapter<AboutCourseInfoAdapter.MyViewHolder> {

    /**
     * Held by reference and read on every bind and count, so a caller that changes it must notify
     * the adapter.
     */
    private ArrayList<POJOAboutCourse> pojoAboutCourseArrayList;
    /**
     * Fetched again from the VolleyImageRequestQueue singleton on every bind before the icon
     * request is made.
     */
    private ImageLoader mImageLoader;
    Context context;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_info, textheader;
        NetworkImageView mNetworkImageView;
        ImageView img_arrow;
        View viewline;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_info = itemView.findViewById(R.id.txt_info);
            textheader = itemView.findViewById(R.id.textheader);
            mNetworkImageView = (NetworkImageView) itemView.findViewById(R.id.img_videos);
            img_arrow = (ImageView) itemView.findViewById(R.id.img_arrow);
            viewline = itemView.findViewById(R.id.viewline);
        }
    }

    public AboutCourseInfoAdapter(Context context, ArrayList<POJOAboutCourse> pojoAboutCourseArrayList) {
        this.pojoAboutCourseArrayList = pojoAboutCourseArrayList;
        this.context = context;
    }

    @Override
    public AboutCourseInfoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View CCRView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_aboutcourseinfo, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(CCRView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AboutCourseInfoAdapter.MyViewHolder holder, final int position) {
        // The name is always set, and the header shows and the divider hides until a branch
        // below changes them, so a recycled holder keeps nothing of the item it showed before.
        holder.txt_info.setText(pojoAboutCourseArrayList.get(position).getCourseElementName());
        holder.textheader.setVisibility(View.VISIBLE);
        holder.viewline.setVisibility(View.GONE);
        // The first row has no predecessor, so it always starts a section and never gets the
        // divider.
        if(position == 0)
        {
            if(pojoAboutCourseArrayList.get(position).getCourseElementTypeId() == 1)
            {
                holder.textheader.setText("THIS COURSE INCLUDES");
            }else if(pojoAboutCourseArrayList.get(position).getCourseElementTypeId() == 2)
            {
                holder.textheader.setText("ADDITIONAL BENEFITS");
            }else if(pojoAboutCourseArrayList.get(position).getCourseElementTypeId() == 3)
            {
                holder.textheader.setText("OTHER CERTIFICATIONS");
            }
        }else
        {
            // Example: types [1, 1, 2, 3] give a header on rows 0, 2 and 3 and none on row 1. An
            // ungrouped list such as [1, 2, 1] shows the type 1 header twice.
            if(pojoAboutCourseArrayList.get(position).getCourseElementTypeId() !=
                    pojoAboutCourseArrayList.get(position-1).getCourseElementTypeId())
            {
                if(pojoAboutCourseArrayList.get(position).getCourseElementTypeId() == 1)
                {
                    holder.textheader.setText("THIS COURSE INCLUDES");
                }else if(pojoAboutCourseArrayList.get(position).getCourseElementTypeId() == 2)
                {
                    // Only types 2 and 3 draw the divider, which separates their section from the
                    // one above.
                    holder.viewline.setVisibility(View.VISIBLE);
                    holder.textheader.setText("ADDITIONAL BENEFITS");
                }else if(pojoAboutCourseArrayList.get(position).getCourseElementTypeId() == 3)
                {
                    holder.viewline.setVisibility(View.VISIBLE);
                    holder.textheader.setText("OTHER CERTIFICATIONS");
                }
            }else
            {
                holder.textheader.setVisibility(View.GONE);
                holder.viewline.setVisibility(View.GONE);
            }
        }

        // Any exception while loading the icon is swallowed, so the row still shows its text.
        try{
            mImageLoader = VolleyImageRequestQueue.getInstance(context).getImageLoader();
            String url = pojoAboutCourseArrayList.get(position).getCourseElementIconSmall();
            if(url == null)
            {
                // A null URL passed to setImageUrl makes the view show its default image, so a
                // recycled holder drops the icon of its previous row.
                holder.mNetworkImageView.setDefaultImageResId(R.drawable.about_vmedu);
                holder.mNetworkImageView.setImageUrl(null, mImageLoader);
            }else{
                // encode spaces in the icon URL
                if(url.contains(" ")){
                    // Example: "a b c.png" splits into three pieces and is rejoined as
                    // "a%20b%20c.png". A double space leaves an empty piece and gives "%20%20",
                    // and trailing spaces are dropped by split rather than encoded.
                    String[] array = url.split(" ");
                    String str = "";int j;
                    for(j=0;j<array.length;j++){
                        if(j==(array.length-1))
                        {
                            str += array[j];
                        }else
                            str += array[j]+"%20";
                    }
                    url=str;
                }
                // One image shows while the request is pending and another if it fails.
                holder.mNetworkImageView.setDefaultImageResId(R.drawable.bg_brand);
                holder.mNetworkImageView.setErrorImageResId(R.drawable.about_vmedu);
                holder.mNetworkImageView.setImageUrl(url, mImageLoader);
            }
        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        return pojoAboutCourseArrayList.size();
    }
}
