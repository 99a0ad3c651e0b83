/*
 * Shows the scenario for a case-study chapter before its questions. It reads the case study,
 * chapter list, indices and question count from the launching intent. It picks a video URL from
 * the case study or the phase model, hiding the video frame when neither yields one, and renders
 * the scenario as HTML from the case study, falling back to the selected chapter's own scenario.
 * The Go button forwards the same state to the question picker with FromScreen set to "Scenario".
 */
package com.oblario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.util.Pojo_CaseStudyModel;

import java.util.ArrayList;

public class Activity_BubbleMan_Scenario extends Activity {


    // Xml components declarations
    SurfaceView videoview;
    FrameLayout framelayout_video;
    Button btn_go;

    TextView text_courseName, text_scenario, text_numchapters, text_percentagecomplete,title_previousPage;
    ProgressBar progressbar_course;
    /**
     * Set to a fresh phase model in onCreate; nothing from the intent is copied into it, so its
     * PhaseVideo is whatever the model's constructor leaves.
     */
    Pojo_CaseStudyModel.CaseStudyPhaseModel pojo_phaseModel;


    // Other variables
    int questionSize;
    ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel> list_phases;
    Pojo_CaseStudyModel pojo_casestudyModel;
    Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel pojo_chapterModel;
    ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel> list_chapters;
    String chapterName;
    int chapterIndex_Phase, phaseIndex, selectedChapter;
    ArrayList<item> item_list;
    /**
     * Starts empty; if it is still empty at the video check, the video frame is hidden.
     */
    String VideoUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
	
	  	super.onCreate(savedInstanceState);
	  	setContentView(R.layout.activity_bubbleman_scenario);
        ActivityHomePage.setStatusBarGradiant(Activity_BubbleMan_Scenario.this);

        // Xml Components Initialization
        videoview = (SurfaceView) findViewById(R.id.surfaceview);
        framelayout_video = (FrameLayout) findViewById(R.id.framelayout_video);
        btn_go = (Button) findViewById(R.id.btn_go);


        pojo_phaseModel=new Pojo_CaseStudyModel.CaseStudyPhaseModel();
        // getExtras() is dereferenced directly, so this screen has to be started with at least one
        // extra; a missing PhasesList entry just leaves list_phases null.
        list_phases=(ArrayList)getIntent().getExtras().getSerializable("PhasesList");
        pojo_casestudyModel = (Pojo_CaseStudyModel) getIntent().getSerializableExtra("Pojo_casestudyModel");
        pojo_chapterModel = new Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel();
        item_list = (ArrayList)getIntent().getSerializableExtra("ItemList");
        list_chapters = getIntent().getParcelableArrayListExtra("ChaptersList");
        chapterIndex_Phase = getIntent().getIntExtra("chapterIndex_Phase",0);
        phaseIndex = getIntent().getIntExtra("phaseIndex",0);
        selectedChapter = getIntent().getIntExtra("selectedChapter",0);
        chapterName = getIntent().getStringExtra("ChapterName");
        questionSize = getIntent().getIntExtra("QuestionSize", 0);

        text_scenario = (TextView) findViewById(R.id.text_scenario);

        findViewById(R.id.icon_chapters).setVisibility(View.GONE);
        text_courseName = (TextView) findViewById(R.id.text_courseName);
        text_numchapters = (TextView) findViewById(R.id.text_numchapters);
        text_percentagecomplete = (TextView) findViewById(R.id.text_percentagecomplete);
        title_previousPage = (TextView) findViewById(R.id.title_previousPage);
        progressbar_course = (ProgressBar) findViewById(R.id.progressbar);

        title_previousPage.setText("Scenario");
        progressbar_course.setVisibility(View.GONE);

        // Video source order: the case study's video first, then the phase model's; if both are
        // null, VideoUrl stays "" and the frame is hidden. A non-null but empty case-study video
        // also hides the frame, since the phase video is then not consulted.
        if (pojo_casestudyModel.CaseStudyVideo != null){
            VideoUrl = pojo_casestudyModel.CaseStudyVideo;
        }
        else if (pojo_phaseModel.PhaseVideo != null){
            VideoUrl = pojo_phaseModel.PhaseVideo;
        }

        if (VideoUrl.equals("")){
            framelayout_video.setVisibility(View.GONE);
        }

        text_percentagecomplete.setVisibility(View.GONE);

        System.out.println("VideoUrl="+VideoUrl);

        title_previousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.icon_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Returns to the home page; FLAG_ACTIVITY_CLEAR_TOP drops screens above an
                // existing home page instance, and this screen is not finished explicitly.
                Intent intent = new Intent(Activity_BubbleMan_Scenario.this, ActivityHomePage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });

        text_courseName.setText(chapterName);

        // for marquee text
        text_courseName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Marquee scrolling of the chapter name needs a single line and a focused view, hence the
        // focus settings and requestFocus(); the scroll repeats 10 times.
        text_courseName.setSingleLine();
        text_courseName.setMarqueeRepeatLimit(10);
        text_courseName.setFocusable(true);
        text_courseName.setHorizontallyScrolling(true);
        text_courseName.setFocusableInTouchMode(true);
        text_courseName.requestFocus();

        text_numchapters.setText(questionSize + " Questions");

        // The case-study scenario is used only when it is non-null and not "", "null" or a single
        // space; otherwise the scenario of the chapter at selectedChapter in list_chapters is
        // rendered, so that list must hold that index.
        if (pojo_casestudyModel.getCaseStudyScenario()!=null && !pojo_casestudyModel.getCaseStudyScenario().equals("") && !pojo_casestudyModel.getCaseStudyScenario().equals("null") && !pojo_casestudyModel.getCaseStudyScenario().equals(" ")){
            text_scenario.setText(Html.fromHtml(pojo_casestudyModel.getCaseStudyScenario()));
        }
        else {
            text_scenario.setText(Html.fromHtml(list_chapters.get(selectedChapter).getChapterScenario()));
        }

        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the navigation state on to the question picker; with "Scenario" as
                // FromScreen, its header reads "Questions".
                Intent intent = new Intent(Activity_BubbleMan_Scenario.this, Activity_BubbleMan_QuestionSelector.class);
                intent.putExtra("Pojo_casestudyModel", pojo_casestudyModel);
                intent.putExtra("phaseIndex", phaseIndex);
                intent.putExtra("chapterIndex_Phase", chapterIndex_Phase);
                intent.putExtra("selectedChapter", selectedChapter);
                intent.putExtra("ChapterName", chapterName);
                intent.putExtra("QuestionSize", questionSize);
                intent.putExtra("ChaptersList",list_chapters);
                intent.putExtra("FromScreen","Scenario");
                startActivity(intent);

            }
        });

    }

    @Override
    public void onBackPressed() {

        // Finishing returns to whichever screen launched the scenario, with a slide-out animation.
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        super.onBackPressed();
    }
}
