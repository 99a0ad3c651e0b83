/*
 * Builds the question picker for one case-study chapter. It reads the chapter list, the selected
 * chapter index and the question count from the launching intent, then fills a table with one
 * numbered circle per question, four to a row, green when that question holds an answer. Tapping a
 * circle opens the attempt screen with that question's index, the chapter icon opens the chapter
 * list, and back returns to the scenario screen. The same indices and lists are forwarded on each
 * of these navigations, and a background video plays behind the grid.
 */
package com.oblario;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.VideoView;

import com.util.Pojo_CaseStudyModel;

import java.util.ArrayList;

public class Activity_BubbleMan_QuestionSelector extends Activity {


    // Xml components declarations
    VideoView videoview;
    TableLayout tablelayout;
    TableRow tablerow;
    LinearLayout posterlayout;
    ProgressBar progressbar_course;

    TextView text_courseName, text_numchapters, text_percentagecomplete, title_previousPage;


    // Other variables
    int questionSize;
    ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel> list_phases;
    Pojo_CaseStudyModel pojo_casestudyModel;
    Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel pojo_chapterModel;
    /**
     * Chapters received from the intent; the entry at selectedChapter supplies the per-question
     * answers used to colour the grid.
     */
    ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel> list_chapters;
    ImageView icon_home, icon_chapter;
    String chapterName, fromScreen;
    /**
     * Positions within the case study, read from the intent and passed unchanged to the next
     * screen; selectedChapter also indexes list_chapters when the circles are coloured.
     */
    int chapterIndex_Phase, phaseIndex, selectedChapter;
    TextView text_question;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
	
	  	super.onCreate(savedInstanceState);
	  	setContentView(R.layout.activity_bubbleman_questionselect);
        ActivityHomePage.setStatusBarGradiant(Activity_BubbleMan_QuestionSelector.this);

        overridePendingTransition(0,0);

        // XML COMPONENTS DECLARATIONS
        text_numchapters = (TextView) findViewById(R.id.text_numchapters);
        text_percentagecomplete = (TextView) findViewById(R.id.text_percentagecomplete);
        title_previousPage = (TextView) findViewById(R.id.title_previousPage);
        progressbar_course = (ProgressBar) findViewById(R.id.progressbar);
        progressbar_course.setVisibility(View.GONE);

        // The caller's label decides the header title: only the exact text "Review-Questions" is
        // shown as is, and anything else becomes "Questions". The title text is later forwarded as
        // FromScreen to the attempt screen, so the label travels on.
        fromScreen = getIntent().getStringExtra("FromScreen");
        if (fromScreen.equals("Review-Questions")) {
            title_previousPage.setText(fromScreen);
        } else {
            title_previousPage.setText("Questions");
        }

        text_courseName = (TextView) findViewById(R.id.text_courseName);

        pojo_casestudyModel = (Pojo_CaseStudyModel) getIntent().getSerializableExtra("Pojo_casestudyModel");
        pojo_chapterModel = new Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel();
        pojo_chapterModel = (Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel) getIntent().getSerializableExtra("Pojo_chapterModel");
        list_chapters = getIntent().getParcelableArrayListExtra("ChaptersList");
        chapterIndex_Phase = getIntent().getIntExtra("chapterIndex_Phase",0);
        phaseIndex = getIntent().getIntExtra("phaseIndex",0);
        selectedChapter = getIntent().getIntExtra("selectedChapter",0);
        chapterName = getIntent().getStringExtra("ChapterName");
        // Number of circles to draw and the count shown in the header; with 0 the loop below adds
        // no rows at all.
        questionSize = getIntent().getIntExtra("QuestionSize", 0);


        text_numchapters.setText(questionSize + " Questions");
        text_courseName.setText(chapterName);

        // for marquee text
        text_courseName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        text_courseName.setSelected(true);
        text_courseName.setSingleLine(true);

        // The view with id icon_chapters is hidden, while the view with id icon_home is reused to
        // show the chapter icon and open the chapter list.
        icon_home = (ImageView) findViewById(R.id.icon_chapters);
        icon_chapter = (ImageView) findViewById(R.id.icon_home);
        icon_chapter.setImageResource(R.drawable.nav_chapter_icon);
        icon_chapter.setVisibility(View.VISIBLE);
        icon_home.setVisibility(View.GONE);
        text_percentagecomplete.setVisibility(View.GONE);


        // looping background video
        videoview = (VideoView) findViewById(R.id.surfaceview);
        videoview.setMediaController(null);
        int screenSize = this.getResources().getConfiguration().smallestScreenWidthDp;
        if (screenSize >= 600){
            videoview.setVideoURI(Uri.parse("android.resource://com.oblario/2131230845"));
        }
        else {
            videoview.setVideoURI(Uri.parse("android.resource://com.oblario/2131230845"));
        }
        videoview.requestFocus();
        videoview.start();
        // Looping is switched on in the prepared callback, so once the video has loaded it
        // restarts at its end instead of stopping.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { @Override public void onPrepared(MediaPlayer mediaPlayer) { mediaPlayer.setLooping(true); } });

        // Opens the chapter list, passing the selected chapter as ChaptersList_Index along with
        // the case study, the origin label and the question count.
        icon_chapter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent changeactivity=new Intent(Activity_BubbleMan_QuestionSelector.this, Activity_ListOfCasestudyChapters.class);
                changeactivity.putExtra("Pojo_casestudyModel", pojo_casestudyModel);
                changeactivity.putExtra("FromScreen",fromScreen);
                changeactivity.putExtra("ChaptersList",list_chapters);
                changeactivity.putExtra("ChaptersList_Index",selectedChapter);
                changeactivity.putExtra("ChapterName", chapterName);
                changeactivity.putExtra("QuestionSize", questionSize);
                startActivity(changeactivity);
                overridePendingTransition(R.anim.slider1,R.anim.slider2);
            }

        });

        // Tapping the header title behaves like the back key, which here leads to the scenario
        // screen.
        title_previousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // get the table layout component
        tablelayout = (TableLayout) findViewById(R.id.tablelayout);

        // Splits the screen width into four equal sections, one per circle in a row, and derives
        // margins from it with integer division; for a 1080 px wide display, sectionwidth is 270,
        // outer_margin is 27 (10%) and inner_margin is (270 - 27) / 5 = 48.
        int maxsize=4;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenwidth = size.x;
        int sectionwidth=screenwidth/maxsize;
        int outer_margin=(sectionwidth*10)/100;
        int inner_margin=(sectionwidth-outer_margin)/5;


        // Add Dynamic elements inside the scroller table
        for(int i=0;i<questionSize;i++)
        {
            // every 4 elements add a row
            if((i%4)==0)
            {
                // A fresh row starts at indices 0, 4, 8 and so on, and is added to the table in
                // that same pass; later questions are appended to the row already in the table, so
                // 10 questions give rows of 4, 4 and 2.
                tablerow = new TableRow(Activity_BubbleMan_QuestionSelector.this);
            }

            // inflate each question circle with inflater
            LayoutInflater inflater = LayoutInflater.from(Activity_BubbleMan_QuestionSelector.this);
            // Each circle is inflated without a parent; its layout params, margins and centring
            // are set explicitly further down before it joins the row.
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_bubbleman_questioncircle, null);
            TextView text_questioncircle = (TextView) linearLayout.findViewById(R.id.text_questioncircle);

            // Two-digit labels: index 0 shows "01", index 8 shows "09", and from index 9 the plain
            // number such as "10" is used.
            if (i<9){
                text_questioncircle.setText("0"+(i+1));
            }
            else {
                text_questioncircle.setText((i+1)+"");
            }

             // A question counts as answered when its customer answer is neither the literal text
             // "null" nor blank after trimming; answered circles get the green background with
             // white text, others the not-answered style. The chapter's question list needs at
             // least questionSize entries because get(i) runs for each index.
             if (!list_chapters.get(selectedChapter).getQuestionsList().get(i).getCustomerAnswer().equals("null")&&
                     !list_chapters.get(selectedChapter).getQuestionsList().get(i).getCustomerAnswer().trim().equalsIgnoreCase("")) {
                text_questioncircle.setBackground(getResources().getDrawable(R.drawable.round_circle_green));
                text_questioncircle.setTextColor(getResources().getColor(R.color.color_colorwhite));
            } else {
                text_questioncircle.setBackground(getResources().getDrawable(R.drawable.roundcircle_notanswered));
                text_questioncircle.setTextColor(getResources().getColor(R.color.color_xsmall));
            }

            // set the padding
            text_questioncircle.setPadding(inner_margin,inner_margin,inner_margin,inner_margin);
            // set the layout params
            TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
            // set the Margin
            layoutParams1.setMargins(outer_margin,outer_margin,outer_margin,outer_margin);
            // center vertical and horizontal to get perfect circle
            layoutParams1.gravity= Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
            // set the layout params to the linear layout
            linearLayout.setLayoutParams(layoutParams1);
            // add the linear layout to table row
            tablerow.addView(linearLayout);
            // set padding to table row
            tablerow.setPadding(outer_margin,outer_margin,outer_margin,outer_margin);
            // set the question index as the id of each child view
            linearLayout.setId(i);
            // add the row to table layout
            if((i%4)==0)
            tablelayout.addView(tablerow);

            if (i>=questionSize)
            linearLayout.setVisibility(View.INVISIBLE);
            // attach on click listener
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tapped view's id is the question index assigned when its circle was
                    // built, so view.getId() tells the attempt screen which question to open;
                    // FromScreen carries the header title chosen in onCreate.
                    Intent intent = new Intent(Activity_BubbleMan_QuestionSelector.this, Activity_BubbleMan_QuestionAttempt.class);
                    intent.putExtra("Pojo_casestudyModel", pojo_casestudyModel);
                    intent.putExtra("phaseIndex", phaseIndex);
                    intent.putExtra("chapterIndex_Phase", chapterIndex_Phase);
                    intent.putExtra("selectedChapter", selectedChapter);
                    intent.putExtra("ChapterName", chapterName);
                    intent.putExtra("QuestionSize", questionSize);
                    intent.putExtra("Index", view.getId());
                    intent.putExtra("FromScreen",title_previousPage.getText().toString());
                    intent.putExtra("ChaptersList",list_chapters);
                    startActivity(intent);

                }
            });

        }


    }

    @Override
    public void onBackPressed() {
        // Back rebuilds the scenario screen with the same navigation extras;
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing scenario screen forward and removes screens
        // above it, and this screen finishes itself as well.
        Intent ichapt = new Intent(Activity_BubbleMan_QuestionSelector.this, Activity_BubbleMan_Scenario.class);
        ichapt.putExtra("Pojo_casestudyModel", pojo_casestudyModel);
        ichapt.putExtra("phaseIndex", phaseIndex);
        ichapt.putExtra("chapterIndex_Phase", chapterIndex_Phase);
        ichapt.putExtra("selectedChapter", selectedChapter);
        ichapt.putExtra("ChapterName", chapterName);
        ichapt.putExtra("QuestionSize", questionSize);
        ichapt.putExtra("ChaptersList",list_chapters);
        ichapt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ichapt);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Reloads the background video and restarts playback on every resume, including right
        // after onCreate, so the video plays again whenever the screen returns to the foreground.
        videoview = (VideoView) findViewById(R.id.surfaceview);
        videoview.setMediaController(null);
        int screenSize = this.getResources().getConfiguration().smallestScreenWidthDp;
        if (screenSize >= 600){
            videoview.setVideoURI(Uri.parse("android.resource://com.oblario/2131230845"));
        }
        else {
            videoview.setVideoURI(Uri.parse("android.resource://com.oblario/2131230845"));
        }
        videoview.requestFocus();
        videoview.start();
        super.onResume();
    }
}
