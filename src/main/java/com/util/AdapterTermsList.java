/*
 * Feeds a RecyclerView of terms for ActivityTermList, numbering each row from 1 and highlighting
 * the row at mListIndex. The Text string passed by the caller decides whether every row shows the
 * term or its definition, and it sets the label on the highlighted row to match.
 * onCreateViewHolder inflates card_changechapter once per holder, and onBindViewHolder refills it,
 * resetting the highlight at every position so recycled holders do not keep it.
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
import com.oblario.ActivityTermList;
import com.oblario.R;

import java.util.ArrayList;

public class AdapterTermsList extends RecyclerView.Adapter<AdapterTermsList.MyViewHolder> {
    private ArrayList<PojoTermsData> dataSet;
    private ImageLoader mImageLoader;
    private int mListIndex;
    Context context;
    /**
     * Compared with the R.string.text_descrip resource in onBindViewHolder; a null value throws
     * there.
     */
    String Text;


    public AdapterTermsList(ActivityTermList context, ArrayList<PojoTermsData> chapters, int listindex, String text_term) {
        this.dataSet = chapters;
        this.context = context;
        mListIndex = listindex;
        this.Text = text_term;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets text and
     * styles.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView text_chapterName;
        RelativeLayout layout_chapterindexlayout;
        TextView text_chapterIndex;
        TextView text_currentchapter;
        TextView txt_percentage;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.text_chapterName = (TextView) itemView.findViewById(R.id.text_chapterName);
            this.layout_chapterindexlayout = (RelativeLayout) itemView.findViewById(R.id.layout_chapterindexlayout);
            this.text_chapterIndex = (TextView) itemView.findViewById(R.id.text_chapterindex);
            this.text_currentchapter = (TextView) itemView.findViewById(R.id.text_currentchapter);
            this.txt_percentage = (TextView) itemView.findViewById(R.id.txt_percentage);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the card the RecyclerView's layout params
        // without adding it to the parent here.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_changechapter, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {

        // Numbers are not zero-padded here: position 0 shows 1 and position 9 shows 10.
        holder.text_chapterIndex.setText((listPosition + 1) + "");
        // Only mListIndex gets the highlighted background and shows text_currentchapter; others
        // hide it.
        if (listPosition == mListIndex) {
            holder.layout_chapterindexlayout.setBackgroundResource(R.drawable.box2);
            holder.text_currentchapter.setVisibility(View.VISIBLE);
            holder.text_chapterIndex.setTextColor(context.getResources().getColor(R.color.color_colorwhite));
        } else {
            holder.layout_chapterindexlayout.setBackgroundResource(R.drawable.boxwhite);
            holder.text_currentchapter.setVisibility(View.GONE);
            holder.text_chapterIndex.setTextColor(context.getResources().getColor(R.color.color_progressbar));
        }

        // Any Text other than the description string falls to the term branch.
        if (Text.equals(context.getResources().getString(R.string.text_descrip))) {
            holder.text_currentchapter.setText("Current description");
            holder.text_chapterName.setText(dataSet.get(listPosition).getDefinition());
        } else {
            holder.text_currentchapter.setText("Current term");
            holder.text_chapterName.setText(dataSet.get(listPosition).getTerm());
        }

        // The percentage view is hidden on every row.
        holder.txt_percentage.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // An empty dataSet yields no rows.
        return dataSet.size();
    }
}
