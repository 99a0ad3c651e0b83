/*
 * Shows the questions of one case-study chapter for review, one per page of a ViewPager with a
 * circle indicator and an "N of M Questions" counter kept in step with the current page. The
 * chapter and case study arrive as serializable intent extras. A button toggles the case-study
 * scenario text, and the navigation icons either open the chapter list or go back, which simply
 * finishes this screen.
 */
package com.oblario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.util.Adapter_Casestudy_review;
import com.util.Pojo_CaseStudyModel;

import java.util.List;

public class Activity_BubbleMan_Review extends Activity {


    // XML components declarations

    ViewPager pager;
    LinearLayout layout_prevslide, layout_nextslide;
    TextView text_scenario, btn_scenario,text_nextslide,text_prevslide,text_numQuestions,text_slides,title_previousPage;
    TextView text_chapterName;
    Button btn_check;
    ImageView icon_review;

    // Other Variables
    List<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel> list_questions;
    Pojo_CaseStudyModel pojo_casestudyModel;
    Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel chapter_object;
    int phaseIndex, chapterIndex_Phase, selectedChapter, hint_index = 0, question_index;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bubbelman_review);
        ActivityHomePage.setStatusBarGradiant(Activity_BubbleMan_Review.this);


        // XML Components Initialization
        title_previousPage = (TextView) findViewById(R.id.title_previousPage);
        pager = (ViewPager) findViewById(R.id.pager);

        pojo_casestudyModel = (Pojo_CaseStudyModel) getIntent().getSerializableExtra("Pojo_casestudyModel");
        chapterIndex_Phase = getIntent().getIntExtra("chapterIndex_Phase",0);
        phaseIndex = getIntent().getIntExtra("phaseIndex",0);
        selectedChapter = getIntent().getIntExtra("selectedChapter",0);
        // The chapter must be present under "Pojo_chapterModel"; its QuestionsList field is used
        // directly as the pager's data and as the total in the counter, so both read the same
        // list.
        chapter_object = (Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel) getIntent().getSerializableExtra("Pojo_chapterModel");
        list_questions = chapter_object.QuestionsList;

        btn_scenario = (TextView) findViewById(R.id.btn_scenario);
        text_scenario = (TextView) findViewById(R.id.text_scenario);
        text_scenario.setText(pojo_casestudyModel.CaseStudyScenario);
        text_chapterName = (TextView) findViewById(R.id.text_courseName);
        text_numQuestions = (TextView) findViewById(R.id.text_numchapters);
        text_nextslide = (TextView) findViewById(R.id.text_slidenext);
        text_prevslide = (TextView) findViewById(R.id.text_slideprev);

        text_chapterName.setText(chapter_object.getChapterName());
        // The counter starts at 1 because the pager opens on its first page; the text is fixed, so
        // an empty list reads "1 of 0 Questions".
        text_numQuestions.setText("1"+" of "+list_questions.size()+ " Questions");


        Adapter_Casestudy_review adapterviewpager = new Adapter_Casestudy_review(Activity_BubbleMan_Review.this,list_questions);
        pager.setAdapter(adapterviewpager);
        // The dot indicator is bound to the same pager that holds the questions, so its dots
        // follow the page swipes.
        final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, and position+1 is evaluated as a number before the
                // string is joined, so the third page of five shows "3 of 5 Questions".
                text_numQuestions.setText(position+1+" of "+list_questions.size()+ " Questions");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btn_scenario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap flips the scenario text between visible and gone.
                if (text_scenario.getVisibility()==View.VISIBLE){
                    text_scenario.setVisibility(View.GONE);
                }
                else {
                    text_scenario.setVisibility(View.VISIBLE);
                }
            }
        });

        // Nav Bar Functionality
        findViewById(R.id.icon_chapters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the case-study chapter list, passing the case study under
                // SelectedCaseStudy and the origin as "Review"; this screen stays on the stack.
                Intent intent = new Intent(Activity_BubbleMan_Review.this, Activity_Casestudy_chapters.class);
                intent.putExtra("SelectedCaseStudy",pojo_casestudyModel);
                intent.putExtra("From_Screen","Review");
                startActivity(intent);
            }
        });

        findViewById(R.id.icon_home).setVisibility(View.GONE);
        // The icon_add slot is reused as a resume icon whose tap acts like the back key.
        icon_review = (ImageView) findViewById(R.id.icon_add);
        icon_review.setImageResource(R.drawable.nav_resume_icon);
        icon_review.setVisibility(View.VISIBLE);
        icon_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        title_previousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The slide animation is set between finish() and super.onBackPressed(), both of which end
        // this screen.
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        super.onBackPressed();
    }

}
