/*
 * Shows a list of POJOProgramList entries as list_search rows, each showing only the course name.
 * onCreateViewHolder inflates a row and wraps it in a holder that finds its single TextView once,
 * and onBindViewHolder writes the name at the given position into it. The adapter keeps the
 * caller's list rather than a copy, so item count and content follow that list, and the caller
 * must notify the adapter after changing it for the view to match.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblario.R;

import java.util.List;

public class SimpleAdaptersearch extends RecyclerView.Adapter<SimpleAdaptersearch.MyViewHolder> {

    Context context;
    private List<POJOProgramList> dataSet;

    public SimpleAdaptersearch(Context context, List<POJOProgramList> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
    }

    @NonNull
    @Override
    public SimpleAdaptersearch.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_search, parent, false);
        SimpleAdaptersearch.MyViewHolder myViewHolder = new SimpleAdaptersearch.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Only the name is set, so nothing from the row's previous use needs to be reset when it
        // is recycled.
        holder.txt_CourseName.setText(dataSet.get(position).getCourseName());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Static nested class, so the holder keeps no reference to the adapter.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_CourseName;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.txt_CourseName = itemView.findViewById(R.id.txt_CourseName);
        }
    }

}
