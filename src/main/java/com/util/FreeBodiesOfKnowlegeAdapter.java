/*
 * A RecyclerView adapter for free body-of-knowledge rows, each with an image, a name, details, a
 * language spinner and a download button. dataSet supplies what is shown, while the English and
 * Spanish lists supply replacement names, chapter and page details, and download links. Rows 0 and
 * 2 can switch language: choosing Spanish copies Spanish entry position/2 into that row's dataSet
 * item, choosing English copies back the English entry at the same position, and each change
 * rebinds every row. The download button picks its link from the same two lists by row and spinner
 * choice and passes it to messageListAdapter.DownloadFileFromURL. Row positions reach the
 * listeners through view tags set while binding.
 */
package com.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblario.R;

import java.util.ArrayList;
import java.util.List;

public class FreeBodiesOfKnowlegeAdapter extends RecyclerView.Adapter<FreeBodiesOfKnowlegeAdapter.MyViewHolder> {

    /**
     * English entries, indexed by row position; there must be one for any row whose download
     * button is pressed or whose spinner is set back to English.
     */
    private List<POJOGetFreeBodiesOfKnowledge> pojoFreeBodiesOfKnowledgeLists;
    /**
     * Spanish entries: index 0 backs row 0 and index 1 backs row 2.
     */
    private List<POJOGetFreeBodiesOfKnowledge> pojoFreeBodiesOfKnowledgeListsSpanishCourse;
    /**
     * The rows as shown. Its items are changed in place when a row's language changes.
     */
    private ArrayList<POJOFreeBodiesOfKnowledgeList> dataSet;
    Context context;
    String ListName;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_CourseName,text_certificationdetails;
        ImageView img_Course;
        Spinner spinner;
        Button btn_download;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.txt_CourseName = (TextView) itemView.findViewById(R.id.text_certification);
            this.text_certificationdetails = (TextView) itemView.findViewById(R.id.text_certificationdetails);
            this.img_Course = (ImageView) itemView.findViewById(R.id.img_course);
            this.spinner = (Spinner) itemView.findViewById(R.id.spinner);
            this.btn_download=(Button)itemView.findViewById(R.id.btn_download);

            // Spinner index 0 is English and index 1 is Spanish; the binding and listener code
            // below relies on that order.
            ArrayList<String> Languages = new ArrayList<String>();
            Languages.add("English");
            Languages.add("Spanish");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(itemView.getContext(),android.R.layout.simple_spinner_dropdown_item, Languages);

            // Drop down layout style
            dataAdapter.setDropDownViewResource(R.layout.spinner_item);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public FreeBodiesOfKnowlegeAdapter(ArrayList<POJOFreeBodiesOfKnowledgeList> data,String ListName,List<POJOGetFreeBodiesOfKnowledge> pojoFreeBodiesOfKnowledgeListsSpanishCourse, List<POJOGetFreeBodiesOfKnowledge> pojoFreeBodiesOfKnowledgeLists,Context context) {
        this.dataSet = data;
        this.ListName=ListName;
        this.pojoFreeBodiesOfKnowledgeListsSpanishCourse=pojoFreeBodiesOfKnowledgeListsSpanishCourse;
        this.pojoFreeBodiesOfKnowledgeLists=pojoFreeBodiesOfKnowledgeLists;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_freebodiesofknowledge, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int listPosition) {

        // The image is chosen by position alone: rows 0, 1 and 2 get their own drawables, and
        // every later row gets the same fourth one.
        if(listPosition==0)
            holder.img_Course.setImageResource(R.drawable.ms);
        else if(listPosition==1)
            holder.img_Course.setImageResource(R.drawable.mr);
        else if(listPosition==2)
            holder.img_Course.setImageResource(R.drawable.dm);
        else
            holder.img_Course.setImageResource(R.drawable.cs);


        holder.txt_CourseName.setText(dataSet.get(listPosition).getCourseName());
        holder.text_certificationdetails.setText(dataSet.get(listPosition).getCourseDetail());

        // The tags carry the bound position to the listeners, which read it back with parseInt.
        // Rebinding updates the tags, so a recycled holder reports its current row.
        holder.spinner.setTag(listPosition);
        holder.btn_download.setTag(listPosition);

        // The spinner shows the language of the row's current data, not the previous row's choice.
        int language = 0;
        // Spanish is selected only when row 0 or 2 currently shows the name of its Spanish entry;
        // for example, row 2 compares against Spanish index 1. The null and size checks keep a
        // missing or short Spanish list from being indexed.
        if ((listPosition == 0 || listPosition == 2)
                && pojoFreeBodiesOfKnowledgeListsSpanishCourse != null
                && pojoFreeBodiesOfKnowledgeListsSpanishCourse.size() > listPosition / 2
                && TextUtils.equals(pojoFreeBodiesOfKnowledgeListsSpanishCourse.get(listPosition / 2).getBOKName(), dataSet.get(listPosition).getCourseName())) {
            language = 1;
        }
        // false applies the selection without animation.
        holder.spinner.setSelection(language, false);

        holder.btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position comes from the tag set at bind time, so it matches the row the
                // button currently belongs to.
                int Position=Integer.parseInt(view.getTag().toString());

                // Rows 0 and 2 showing Spanish download Spanish entries 0 and 1, as the spinner maps them.
                String link = pojoFreeBodiesOfKnowledgeLists.get(Position).getDownloadLink();
                // For example, row 2 with Spanish selected downloads Spanish entry 1. Any other
                // row, or English, uses the English entry at Position.
                if ((Position == 0 || Position == 2) && holder.spinner.getSelectedItemPosition() == 1) {
                    link = pojoFreeBodiesOfKnowledgeListsSpanishCourse.get(Position / 2).getDownloadLink();
                }
                new messageListAdapter.DownloadFileFromURL(context).execute(link);

            }
        });

        // The listener is attached in a later pass of the message loop, so the setSelection above
        // is applied before this holder has a listener. Each bind replaces the listener rather
        // than adding another.
        holder.spinner.post(new Runnable() {
            @Override
            public void run() {
                holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The row comes from the spinner's tag, not from the position captured at
                        // bind time.
                        int RowPosition = Integer.parseInt(parent.getTag().toString());


                        // Only rows 0 and 2 react to a selection; every other row falls through
                        // all four branches and is left unchanged.
                        if((RowPosition==0)&&(position==1)) {
                            // The detail text is built as chapters + " Chapters | " + pages + "
                            // Pages"; for example, 12 and 340 give "12 Chapters | 340 Pages".
                            dataSet.get(RowPosition).setCourseDetail(pojoFreeBodiesOfKnowledgeListsSpanishCourse.get(0).getNoOfChapters()+" Chapters"+" | "+pojoFreeBodiesOfKnowledgeListsSpanishCourse.get(0).getNoOfPages()+" Pages");
                            dataSet.get(RowPosition).setCourseName(pojoFreeBodiesOfKnowledgeListsSpanishCourse.get(0).getBOKName());




                            // This rebinds every row. The new bind finds the Spanish name in the
                            // row, so it keeps the spinner on index 1.
                            notifyDataSetChanged();


                        }else if((RowPosition==2)&&position==1)
                        {
                            dataSet.get(RowPosition).setCourseDetail(pojoFreeBodiesOfKnowledgeListsSpanishCourse.get(1).getNoOfChapters()+" Chapters"+" | "+pojoFreeBodiesOfKnowledgeListsSpanishCourse.get(1).getNoOfPages()+" Pages");
                            dataSet.get(RowPosition).setCourseName(pojoFreeBodiesOfKnowledgeListsSpanishCourse.get(1).getBOKName());




                            notifyDataSetChanged();

                        }else if((RowPosition==0)&&position==0) {


                            // Restores the English name and details from the English list at the
                            // row's own index.
                            dataSet.get(RowPosition).setCourseDetail(pojoFreeBodiesOfKnowledgeLists.get(RowPosition).getNoOfChapters()+" Chapters"+" | "+pojoFreeBodiesOfKnowledgeLists.get(RowPosition).getNoOfPages()+" Pages");
                            dataSet.get(RowPosition).setCourseName(pojoFreeBodiesOfKnowledgeLists.get(RowPosition).getBOKName());




                            notifyDataSetChanged();


                        }else if((RowPosition==2)&&position==0)
                        {
                            dataSet.get(RowPosition).setCourseDetail(pojoFreeBodiesOfKnowledgeLists.get(RowPosition).getNoOfChapters()+" Chapters"+" | "+pojoFreeBodiesOfKnowledgeLists.get(RowPosition).getNoOfPages()+" Pages");
                            dataSet.get(RowPosition).setCourseName(pojoFreeBodiesOfKnowledgeLists.get(RowPosition).getBOKName());


                            notifyDataSetChanged();

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from dataSet only, so the English list must cover every row whose
        // download or English choice is used.
        return dataSet.size();
    }
}
