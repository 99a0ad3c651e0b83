/*
 * Lists a course's chapters in a RecyclerView, each with a numbered name and a thumbnail loaded
 * over the network through Volley, followed by one spacer item. getItemViewType returns a layout
 * resource id, which onCreateViewHolder inflates directly. As a result, the item at index size()
 * gets the space layout and every other index the card layout. onBindViewHolder fills only card
 * items and greys out chapters whose level is above the adapter's CourseLevel.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.oblario.R;

import java.util.ArrayList;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.MyViewHolder>{

    Context context;
    private ArrayList<POJOChaptersList> dataSet;
    private ImageLoader mImageLoader;
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_CourseName;
        TextView txt_brandName;
        TextView txt_percentage;
        NetworkImageView mNetworkImageView ;
        ProgressBar progressBar;
        public MyViewHolder(View itemView) {
            super(itemView);


            this.txt_CourseName = itemView.findViewById(R.id.txt_CourseName);
            this.txt_brandName = itemView.findViewById(R.id.txt_brandName);
            this.txt_percentage = itemView.findViewById(R.id.txt_percentage);
            this.mNetworkImageView = itemView.findViewById(R.id.img_Course);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            txt_CourseName = itemView.findViewById(R.id.txt_CourseName);
            txt_brandName = itemView.findViewById(R.id.txt_brandName);
            txt_percentage = itemView.findViewById(R.id.txt_percentage);
            progressBar = itemView.findViewById(R.id.progressBar);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }


    }
    /**
     * Level threshold for greying; the two-argument constructor leaves it at 0, so there every
     * chapter with a level above 0 is grey.
     */
    int CourseLevel;
    public ChapterAdapter(ArrayList<POJOChaptersList> data, Context context) {
        this.dataSet = data;
        this.context = context;
    }
    public ChapterAdapter(ArrayList<POJOChaptersList> data, Context context,int CourseLevel) {
        this.dataSet = data;
        this.context = context;
        this.CourseLevel = CourseLevel;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view ;
        if(viewType == R.layout.card_view){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_view, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.space, parent, false);

        }


        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        // Index size() is the spacer and is left unbound.
        if(listPosition!=dataSet.size()) {

            mImageLoader = VolleyImageRequestQueue.getInstance(context).getImageLoader();

            String img =  dataSet.get(listPosition).getChapterThumbnail();
            // With a null url, NetworkImageView shows its default image, here the about_vmedu
            // drawable.
            if(img==null){
                holder.mNetworkImageView.setDefaultImageResId(R.drawable.about_vmedu);
                holder.mNetworkImageView.setImageUrl(null, mImageLoader);
            }
            else{
                // encode spaces in the thumbnail URL
                if(img.contains(" ")){
                    String[] splitLinkTemp = img.split(" ");
                    img = "";
                    for(int i=0;i<splitLinkTemp.length;i++){
                        if(i ==splitLinkTemp.length-1){
                            img = img+splitLinkTemp[i];
                        }
                        else{
                            img = img+splitLinkTemp[i]+"%20";
                        }
                    }
                }
                // bg_brand shows while the image loads, and about_vmedu shows if loading fails.
                holder.mNetworkImageView.setDefaultImageResId(R.drawable.bg_brand);
                holder.mNetworkImageView.setErrorImageResId(R.drawable.about_vmedu);

                holder.mNetworkImageView.setImageUrl(img, mImageLoader);
            }
            // Numbering is 1-based: index 0 shows as "1. " before the chapter name.
            holder.txt_CourseName.setText((listPosition+1)+". "+dataSet.get(listPosition).getChapterName());
            holder.txt_brandName.setVisibility(View.GONE);
            holder.txt_percentage.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            // For example, with CourseLevel 2 a chapter at level 3 is grey and one at level 2 uses
            // the default colour.
            if(dataSet.get(listPosition).getCourseLevel()>CourseLevel){
            holder.txt_CourseName.setTextColor(ContextCompat.getColor(context,R.color.LTGRAY));

            }else{
                holder.txt_CourseName.setTextColor(ContextCompat.getColor(context,R.color.defaultxt));


            }

        }



    }


    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, so onCreateViewHolder needs no separate type mapping.
        if(position == dataSet.size()) {
            return R.layout.space;
        } else {
            return R.layout.card_view;
        }


    }



    // one extra trailing item is rendered as a spacer
    @Override
    public int getItemCount() {
        // The +1 keeps the spacer index equal to dataSet.size(); an empty list still yields one
        // spacer.
        return dataSet.size() + 1;
    }
}
