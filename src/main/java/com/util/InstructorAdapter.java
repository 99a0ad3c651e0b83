/*
 * Binds a list of POJOCourselist entries into rows inflated from instructor_led, showing each
 * entry's course name, brand name and percentage in three text views. Each row's viewdetails text
 * opens ActivityClassDetails through the context given to the constructor.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.oblario.ActivityClassDetails;
import com.oblario.POJOCourselist;
import com.oblario.R;

import java.util.ArrayList;

public class InstructorAdapter extends RecyclerView.Adapter<InstructorAdapter.MyViewHolder> {

    private ArrayList<POJOCourselist> dataSet;
    private ImageLoader mImageLoader;
    Context context;

    public InstructorAdapter(ArrayList<POJOCourselist> data, Context context) {
        this.dataSet = data;
        this.context = context;
    }

    /**
     * Caches a row's child views once per inflated row, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        TextView datechange;
        TextView datelocal;
        TextView viewdetails;
        ProgressBar progressBar1;

        public MyViewHolder(View view) {
            super(view);

            this.date = (TextView) view.findViewById(R.id.date);
            this.datechange = (TextView) view.findViewById(R.id.datechange);
            this.datelocal = (TextView) view.findViewById(R.id.datelocal);
            this.viewdetails = (TextView) view.findViewById(R.id.viewdetails);
            this.progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // RecyclerView to attach the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.instructor_led, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        // Hidden on every bind, so a recycled row never keeps a visible spinner.
        holder.progressBar1.setVisibility(View.GONE);
        // date shows the course name, datechange the brand name and datelocal the percentage.
        holder.date.setText(dataSet.get(listPosition).getCourseName());
        holder.datechange.setText(dataSet.get(listPosition).getBrandName());
        holder.datelocal.setText(dataSet.get(listPosition).getPercentage());
        holder.viewdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, so every row opens the same screen whatever
                // listPosition it was bound for.
                Intent intent = new Intent(context, ActivityClassDetails.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
