/*
 * Feeds a list view with one row per case study from the list passed in, reusing recycled row
 * views through a holder kept in each row's tag. getView chooses for each position whether the
 * section header and the add button show, fills in the name and question count, and draws a
 * two-digit index badge. The add button on a row opens the add-new case study screen. The row
 * count follows the held list's current size, not the ArrayAdapter's own item storage.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.oblario.Activity_CaseStudy_AddNew;
import com.oblario.R;

import java.util.ArrayList;

public class Adapter_CasestudyList extends ArrayAdapter<ArrayList<Pojo_CaseStudyModel>> {

    Context context;
    ArrayList<Pojo_CaseStudyModel> list_casestudies;
    /**
     * Compared in getView with position + 1: the type 1 row at position
     * last_IndexOf_OriginalCasestudies - 1 hides its add button. For example, a value of 3 affects
     * position 2.
     */
    int last_IndexOf_OriginalCasestudies;

    /**
     * Only the context and resource id go to super, so the ArrayAdapter's own storage stays empty
     * and every row is read from input, which is held by reference.
     */
    public Adapter_CasestudyList(Context context, int textViewResourceId, ArrayList<Pojo_CaseStudyModel> input, int last_IndexOf_OriginalCasestudies) {
        super(context, textViewResourceId);
        this.context = context;
        this.list_casestudies = input;
        this.last_IndexOf_OriginalCasestudies = last_IndexOf_OriginalCasestudies;
    }

    @Override
    public int getPosition(ArrayList<Pojo_CaseStudyModel> item) {
        return super.getPosition(item);
    }

    @Override
    public int getCount() {
        // The list view asks for exactly this many rows, so getView positions run from 0 to size -
        // 1.
        return list_casestudies.size();
    }

    /**
     * Caches the row's child views so that a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView header_casestudy;
        TextView text_contentName;
        TextView text_contentNumber;
        TextView text_percentagecomplete;
        TextView text_header;
        TextView text_contentlogo;
        Button btn_add;
        View seperatorlebowlist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView;
        // A null convertView means there is no recycled row, so the layout is inflated, its
        // children are looked up once, and the holder is stored as the tag. A recycled row still
        // carries the visibility set for its previous position, which is why each visibility below
        // is set on both branches.
        if (convertView == null)
        {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.list_contentunderchapter1, null);
            holder.text_contentName = (TextView) rowView.findViewById(R.id.text_contentName);
            holder.text_contentlogo = (TextView) rowView.findViewById(R.id.text_contentlogo);
            holder.text_contentNumber = (TextView) rowView.findViewById(R.id.text_numbercontent);
            holder.text_header = (TextView) rowView.findViewById(R.id.header_section);
            holder.btn_add = (Button) rowView.findViewById(R.id.button_add);
            holder.header_casestudy = (TextView) rowView.findViewById(R.id.header_casestudy);
            holder.text_percentagecomplete = (TextView) rowView.findViewById(R.id.text_percentagecomplete);
            holder.seperatorlebowlist = (View) rowView.findViewById(R.id.seperatorlebowlist);
            rowView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // The "Interactive Case Studies" header is shown only at position 0 for type 1, and
        // every other row hides it and shows the add button again.
        if (position==0 && list_casestudies.get(position).CaseStudyTypeId==1)
        {
            holder.header_casestudy.setText("Interactive Case Studies");
            holder.header_casestudy.setVisibility(View.VISIBLE);
            holder.btn_add.setVisibility(View.GONE);
        } else {
            holder.header_casestudy.setVisibility(View.GONE);
            holder.btn_add.setVisibility(View.VISIBLE);
        }
        // This runs after the header block and can hide the add button it just showed. The
        // text_header view ends up GONE on every branch.
        if (list_casestudies.get(position).CaseStudyTypeId==1)
        {
            if (position==last_IndexOf_OriginalCasestudies-1) {
                holder.text_header.setText("My Case Studies");
                holder.text_header.setVisibility(View.GONE);
                holder.btn_add.setVisibility(View.GONE);
            }else {
                holder.text_header.setVisibility(View.GONE);
            }
        }else{
            holder.text_header.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and replaces the one left from the row's previous
        // position. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
        // Activity.
        holder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Activity_CaseStudy_AddNew.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Passes the key From_Screen with the value CaseStudyAdd to the started screen.
                intent.putExtra("From_Screen", "CaseStudyAdd");
                context.startActivity(intent);
            }
        });

        holder.text_contentName.setText(list_casestudies.get(position).getCaseStudyName());

        holder.text_contentNumber.setText(list_casestudies.get(position).getNoOfQuestions()+ " Questions");

        // Case study rows never show a progress percentage.
        holder.text_percentagecomplete.setVisibility(View.GONE);

        holder.text_contentlogo.setBackgroundResource(R.drawable.round_circle);
        // Pads the one-based index to two digits: position 0 gives "01", position 8 gives "09",
        // and position 9 gives "10".
        if (position < 9) {
            holder.text_contentlogo.setText("0" + (position+1));
        } else {
            holder.text_contentlogo.setText("" + (position+1));
        }

        return rowView;
    }

    /**
     * Adds the singular "Chapter" only when the count is exactly 1. Any other count, 0 included,
     * gets "Chapters", so 0 gives "0 Chapters".
     */
    private void display_totalchapters(TextView text_contentNumber, int i) {
        if (i == 1) {
            text_contentNumber.setText(i + " Chapter");
        } else {
            text_contentNumber.setText(i + " Chapters");
        }
    }
}
