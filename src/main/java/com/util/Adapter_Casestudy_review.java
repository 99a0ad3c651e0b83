/*
 * Backs a ViewPager for reviewing answers, with one page per question. Each page shows the
 * question text as HTML, the user's answer, a "Question N." label, and a nested pager of that
 * question's hints. Pages are inflated on demand, added to the container, and removed in
 * destroyItem, with the view itself as the page key.
 */
package com.util;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.oblario.R;

import java.util.List;

public class Adapter_Casestudy_review extends PagerAdapter {

    Context context;
    List<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel> list_questions;
    int layout;
    Boolean check_term;

    public Adapter_Casestudy_review(Context context) {
        this.context = context;
    }

    public Adapter_Casestudy_review(Context context,
                                    List<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel> list_questions) {
        this.context = context;
        this.list_questions = list_questions;
        this.layout = layout;
    }


    @Override
    public int getCount() {
        // The pager shows one page per question in the list.
        return list_questions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View v = LayoutInflater.from(context).inflate(R.layout.layout_bubbleman_review, null);
        final TextView text_question = (TextView) v.findViewById(R.id.text_question);
        final TextView text_number = (TextView) v.findViewById(R.id.num_question);
        ViewPager pager_hints = (ViewPager) v.findViewById(R.id.pager);
        final TextView text_useranswer=(TextView) v.findViewById(R.id.text_useranswer);


        text_question.setText(Html.fromHtml(list_questions.get(position).getQuestionText()));
        // The customer's answer is set as plain text, while the question text goes through
        // Html.fromHtml.
        text_useranswer.setText(list_questions.get(position).getCustomerAnswer());
        // Numbers are one-based, so position 0 shows "Question 1.".
        text_number.setText("Question " +(position+1)+ ".");
        // Each page gets its own hints adapter. Layout 1 selects the plain hint page, which is
        // filled at once without the one-second delay.
        pager_hints.setAdapter(new Adapter_Casestudy_Hints(context, list_questions.get(position).getHintsList(), 1));
        container.addView(v);


        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }
}
