/*
 * Lists the chapters of one case study category under phase headers. Each row shows a two-digit
 * running number in a circle, the chapter name and its question count. The header band appears
 * only where the phase index changes from the row above, so the chapters of one phase share a
 * single header only when they sit next to each other in the list. Rows are recycled through a
 * ViewHolder kept as the tag.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblario.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_CasestudyChapters extends BaseAdapter {
    Context context;
    int chapterIndex;
    ArrayList<Integer> list_values;
    List<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel> listModelsinglecategory;

    private class ViewHolder {
        TextView text_chaptername, text_percentagecomplete, text_logocounter, header_section, text_numbercontent;
        View seperatorlebowlist;
        LinearLayout layout_header;
    }

    public Adapter_CasestudyChapters(Context context, List<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel> listModelsinglecategory, int chapterIndex) {
        this.listModelsinglecategory = listModelsinglecategory;
        this.context = context;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public int getCount() {

        return listModelsinglecategory.size();
    }

    @Override
    public Object getItem(int position) {

        return listModelsinglecategory.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position itself serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View row = convertView;

        if (convertView == null) {

            holder = new ViewHolder();
            // Inflating with parent and attachToRoot false gives the row the ListView's layout
            // params without attaching it here.
            row = LayoutInflater.from(context).inflate(R.layout.layout_casestudy_sectionview, parent, false);

            holder.text_chaptername = (TextView) row.findViewById(R.id.text_contentName);
            holder.header_section = (TextView) row.findViewById(R.id.header_section);

            holder.layout_header = (LinearLayout) row.findViewById(R.id.sectionView);
            holder.text_percentagecomplete = (TextView) row.findViewById(R.id.text_percentagecomplete);
            holder.seperatorlebowlist = (View) row.findViewById(R.id.seperatorlebowlist);
            holder.text_logocounter = (TextView) row.findViewById(R.id.text_contentlogo);
            holder.text_numbercontent = (TextView) row.findViewById(R.id.text_numbercontent);

            row.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // The section band and a separator show on the first row, and wherever the phase index
        // differs from the previous row's; other rows hide both.
        if (position == 0) {
            holder.layout_header.setVisibility(View.VISIBLE);
            holder.seperatorlebowlist.setVisibility(View.VISIBLE);
        } else if (position != 0 && listModelsinglecategory.get(position - 1).getPhaseIndex() != listModelsinglecategory.get(position).getPhaseIndex()) {
            holder.layout_header.setVisibility(View.VISIBLE);
            holder.seperatorlebowlist.setVisibility(View.VISIBLE);
        } else {
            holder.layout_header.setVisibility(View.GONE);
            holder.seperatorlebowlist.setVisibility(View.GONE);
        }

        // The circle background is set again on every bind, recycled or not.
        holder.text_logocounter.setBackgroundResource(R.drawable.round_circle);

        // The counter is zero-padded to two digits: position 0 shows 01 and position 10 shows 11.
        if (position < 9)
            holder.text_logocounter.setText("0" + (position + 1));
        else
            holder.text_logocounter.setText("" + (position + 1));



        // The percentage view is hidden on every row.
        holder.text_percentagecomplete.setVisibility(View.GONE);
        holder.text_chaptername.setText(listModelsinglecategory.get(position).getChapterName());

        // The label is the size of getQuestionsList followed by the word Questions; 12 questions
        // show as 12 Questions, and a null list throws.
        holder.text_numbercontent.setText(listModelsinglecategory.get(position).getQuestionsList().size() + " Questions");

        return row;
    }
}
