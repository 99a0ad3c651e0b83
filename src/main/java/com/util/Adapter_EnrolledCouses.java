/*
 * Supplies rows for a list of enrolled courses. The ArrayAdapter base takes its item count from
 * the array handed to the constructor. getView builds each row by inflating the row layout,
 * collecting its five views into a holder stored as the row's tag, and then filling those views.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblario.R;

import java.util.ArrayList;

public class Adapter_EnrolledCouses extends ArrayAdapter<ArrayList<Pojo_EnrolledCourses>>{

    Context context;

    ArrayList<Pojo_EnrolledCourses> list_coursedetails;

    /**
     * Each array element is one adapter item, itself a list, so an array of length 3 yields three
     * rows; the base class keeps this array as its item storage.
     */
    public Adapter_EnrolledCouses(Context context, int textViewResourceId, ArrayList<Pojo_EnrolledCourses>[] objects) {

        super(context, textViewResourceId, objects);
        this.context = context;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.list_enrolledcoursepattern, null);

        holder.img_course           = (ImageView) row.findViewById(R.id.img_course);
        holder.text_certification   = (TextView) row.findViewById(R.id.text_certification);
        holder.text_certificationprovider = (TextView) row.findViewById(R.id.text_certificationprovider);
        holder.text_courseexpiry    = (TextView) row.findViewById(R.id.text_courseexpiry);
        holder.text_numberchapter   = (TextView) row.findViewById(R.id.text_numberchapter);


        row.setTag(holder);


        // These values are fixed, so every row shows the same image, title, provider, expiry and
        // chapter count whatever its position.
        holder.img_course.setImageResource(R.drawable.user);
        holder.text_certification.setText("Scrum Study Certification");
        holder.text_certificationprovider.setText("by Scrumstudy");
        holder.text_courseexpiry.setText("100 days");
        holder.text_numberchapter.setText("18 chapter");

        return row;
    }

    private class ViewHolder {

        ImageView img_course;
        TextView text_certification;
        TextView text_certificationprovider;
        TextView text_courseexpiry;
        TextView text_numberchapter;

    }
}
