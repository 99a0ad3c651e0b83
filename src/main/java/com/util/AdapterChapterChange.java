/*
 * Lists a course's chapters as numbered rows showing each chapter's name and completion
 * percentage. The row whose position equals the index given at construction is highlighted and
 * labelled as the current chapter. That index is compared with the zero-based adapter position and
 * never changes after construction.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.oblario.ActivityChapterChange;
import com.oblario.R;

import java.util.ArrayList;

public class AdapterChapterChange extends RecyclerView.Adapter<AdapterChapterChange.MyViewHolder> {

    /**
     * Read on each bind and for the count without being copied; its size gives the number of rows.
     */
    private ArrayList<POJOChaptersList> dataSet;
    Context context;
    private ImageLoader mImageLoader;
    /**
     * Zero-based position of the current chapter; a value outside 0 to size - 1 highlights no row.
     */
    private int mListIndex;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text_chapterName;
        RelativeLayout layout_chapterindexlayout;
        TextView text_chapterIndex,text_currentchapter,txt_percentage;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.text_chapterName = (TextView) itemView.findViewById(R.id.text_chapterName);
            this.layout_chapterindexlayout = (RelativeLayout) itemView.findViewById(R.id.layout_chapterindexlayout);
            this.text_chapterIndex = (TextView) itemView.findViewById(R.id.text_chapterindex);
            this.text_currentchapter = itemView.findViewById(R.id.text_currentchapter);
            this.txt_percentage = itemView.findViewById(R.id.txt_percentage);
        }
    }
    /**
     * Taking ActivityChapterChange means only that activity can build this adapter; it is kept as
     * a plain Context for colour lookups.
     */
    public AdapterChapterChange(ActivityChapterChange context, ArrayList<POJOChaptersList> data, int mListIndex) {
        this.dataSet = data;
        this.context = context;
        this.mListIndex=mListIndex;
    }


    @Override
    public AdapterChapterChange.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates card_changechapter without attaching it to the parent, since
        // RecyclerView attaches rows itself.
        View CCRView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_changechapter, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(CCRView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AdapterChapterChange.MyViewHolder holder, final int position) {

         // Numbers are one-based: position 0 shows "1".
         holder.text_chapterIndex.setText((position+1)+"");
        // Rows are recycled, so both branches set the background and the text colour. The
        // current-chapter label is hidden in the else branch and made visible again in the
        // current branch.
        if(position==mListIndex)
        {
            holder.layout_chapterindexlayout.setBackgroundResource(R.drawable.box2);
            holder.text_currentchapter.setText("Current chapter");
            holder.text_currentchapter.setVisibility(View.VISIBLE);
            holder.text_chapterIndex.setTextColor(context.getResources().getColor(R.color.color_colorwhite));
        }else
        {
            holder.layout_chapterindexlayout.setBackgroundResource(R.drawable.boxwhite);
            holder.text_currentchapter.setVisibility(View.GONE);
            holder.text_chapterIndex.setTextColor(context.getResources().getColor(R.color.color_progressbar));
        }

        holder.text_chapterName.setText(dataSet.get(position).getChapterName());
        // The completion value is shown with a percent sign, so 40 becomes "40%".
        holder.txt_percentage.setText(dataSet.get(position).getCompleted()+"%");
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
