/*
 * Shows the chapters of one case study, fetched phase by phase from the server, as a sectioned
 * list over a looping background video. The intent supplies the selected case study model and a
 * From_Screen mode. loadData builds a request URL from the login preferences and starts a
 * LongRunningOperationTask whose result arrives in the callback. The callback parses the nested
 * phase, chapter, question and hint JSON into model objects, and fills both the adapter and
 * list_chaptersobjects with one entry per chapter in the same order. The click handler then reads
 * a chapter by its list row position and opens the review, question-selector or scenario screen,
 * depending on From_Screen.
 */
package com.oblario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.util.ApiResultCallback;
import com.util.CustomAdapter;
import com.util.Pojo_CaseStudyModel;
import com.util.Pojo_CasestudyList;
import com.util.Pojo_ObjectData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that lists case study chapters and routes a tapped chapter to the next screen; the
 * progress, retry and list panels are swapped by the show* helpers.
 */
public class Activity_Casestudy_chapters extends Activity {

    ListView listview_casestudies;
    List<Pojo_ObjectData> list_casestudies;
    List<Pojo_CaseStudyModel> list_casestudyModel;
    /**
     * Flat list of every chapter from every phase, in the order the adapter rows are added, so a
     * list row position can be used directly as an index here.
     */
    ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel> list_chaptersobjects = new ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel>();
    ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel> list_phaseobjects;
    ProgressBar progressbar_course, progressbar;
    LinearLayout posterlayout;
    UILApplication application;
    TextView text_courseName, text_numchapters, text_numcourses, text_retry,
            text_percentagecomplete, title_previousPage;
    SharedPreferences pref;
    String ObjectData;
    int averagepercentage, count_Contents = 0;
    ImageView image_iconinfo, icon_chapters, icon_review;
    CustomAdapter mAdapter;
    String caseStudyName, From_Screen;
    VideoView videoview;
    Pojo_CaseStudyModel pojo_casestudyModel;
    /**
     * Kept in a field so that a retry can cancel the request still in flight before starting a new
     * one.
     */
    LongRunningOperationTask longtask;
    Button btn_logout, btn_retry;
    Dialog d;
    /**
     * Values taken from the incoming intent (default 0); the scenario and review-questions
     * launches pass phaseIndex and chapterIndex_Phase on unchanged.
     */
    int phaseIndex, selectedChapter, chapterIndex_Phase;
    AlertDialog.Builder ab;
    View layout_progress;
    LinearLayout layout_retry;
    ApiResultCallback callback;
    Pojo_CasestudyList pojo_CaseStudyList;

    List<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel.CaseStudyHintModel> list_hintobjects;
    Pojo_CaseStudyModel.CaseStudyPhaseModel pojo;
    Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel pojoChapter;
    ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel> list_questionobjects;
    Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel pojoQuestion;
    Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel.CaseStudyHintModel pojoHint;

    ArrayList<item> items = new ArrayList<item>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casestudies1);
        ActivityHomePage.setStatusBarGradiant(Activity_Casestudy_chapters.this);
        pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        progressbar_course = (ProgressBar) findViewById(R.id.progressbar);
        text_courseName = (TextView) findViewById(R.id.text_courseName);

        text_numchapters = (TextView) findViewById(R.id.text_numchapters);
        text_percentagecomplete = (TextView) findViewById(R.id.text_percentagecomplete);
        title_previousPage = (TextView) findViewById(R.id.title_previousPage);
        title_previousPage.setText("Chapters");

        listview_casestudies = (ListView) findViewById(R.id.list_casestudies);
        icon_chapters = (ImageView) findViewById(R.id.icon_chapters);
        icon_review = (ImageView) findViewById(R.id.icon_home);

        icon_chapters.setVisibility(View.GONE);

        // A missing extra yields 0, which the scenario launch then forwards as the first phase and
        // chapter.
        phaseIndex = (int) getIntent().getIntExtra("phaseIndex", 0);
        selectedChapter = (int) getIntent().getIntExtra("selectedChapter", 0);
        chapterIndex_Phase = (int) getIntent().getIntExtra("chapterIndex_Phase", 0);

        layout_progress = (View) findViewById(R.id.layout_progressinfo);
        layout_retry = (LinearLayout) layout_progress.findViewById(R.id.layout_retry);
        progressbar = (ProgressBar) layout_progress.findViewById(R.id.progressBar1);

        btn_retry = (Button) layout_progress.findViewById(R.id.btn_retry);
        text_retry = (TextView) layout_progress.findViewById(R.id.text_retry);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        list_casestudies = new ArrayList<Pojo_ObjectData>();

        // The SelectedCaseStudy extra must be present, because its name is read at once and its
        // ids are needed later to build the request URL.
        pojo_casestudyModel = (Pojo_CaseStudyModel) getIntent().getSerializableExtra("SelectedCaseStudy");
        From_Screen = (String) getIntent().getStringExtra("From_Screen");
        // setting the case studies name
        caseStudyName = pojo_casestudyModel.getCaseStudyName();

        text_courseName.setText(caseStudyName);
        text_percentagecomplete.setVisibility(View.GONE);
        progressbar_course.setVisibility(View.GONE);


        videoview = (VideoView) findViewById(R.id.surfaceview);
        videoview.setMediaController(null); // to disable all the media controls
        if (getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            // The android.resource URI built from the package name and the raw resource id points
            // the view at the clip bundled in the APK.
            videoview.setVideoURI(Uri.parse
                    ("android.resource://com.oblario/" + R.raw.casestudy_bubbleman));
        } else {
            videoview.setVideoURI(Uri.parse
                    ("android.resource://com.oblario/" + R.raw.casestudy_bubbleman));
        }
        videoview.requestFocus();
        videoview.start();

        // Receives the outcome of each request: the literal string "error" marks a network
        // failure, a status other than 200 marks a server failure, and both show an alert plus the
        // retry panel; any other result is parsed.
        callback = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String jsonData, int response_status) {
                if (jsonData.equalsIgnoreCase("error")) {
                    show_dialog(getResources().getString(R.string.alert_nonetwork), getResources().getString(R.string.text_alert));
                    showRetry(getResources().getString(R.string.alert_nonetwork));
                } else if (response_status != 200) {
                    show_dialog(getResources().getString(R.string.alert_error), getResources().getString(R.string.text_alert));
                    showRetry(getResources().getString(R.string.alert_error));
                } else {
                    try {
                        // A new adapter is made for every successful response, so rows from an
                        // earlier load are not carried into the new list.
                        mAdapter = new CustomAdapter(Activity_Casestudy_chapters.this);
                        JSONArray jArray = new JSONArray(jsonData);
                        list_phaseobjects = new ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel>();
                        for (int i = 0; i < jArray.length(); i++) {
                            // The nested try blocks limit each parse failure to its own level: a
                            // bad field drops only the rest of that phase, chapter or question,
                            // and the items already built are still kept and added.
                            try {
                                pojo = new Pojo_CaseStudyModel.CaseStudyPhaseModel();

                                JSONObject jsonobject_Chapters = jArray.getJSONObject(i);
                                pojo.setPhaseId(jsonobject_Chapters.getInt("PhaseId"));
                                pojo.setPhaseSeqNo(jsonobject_Chapters.getInt("PhaseSeqNo"));
                                pojo.setPhaseName(jsonobject_Chapters.getString("PhaseName"));
                                pojo.setPhaseScenario(jsonobject_Chapters.getString("PhaseScenario"));
                                pojo.setPhaseVideo(jsonobject_Chapters.getString("PhaseVideo"));
                                pojo.setPhaseIOSVideo(jsonobject_Chapters.getString("PhaseIOSVideo"));

                                /* Inner loop for getting the chapters of this phase */
                                try {
                                    JSONArray chaptersarray = jsonobject_Chapters.getJSONArray("ChaptersList");
                                    for (int j = 0; j < chaptersarray.length(); j++) {
                                        pojoChapter = new Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel();

                                        JSONObject chapterJObject = chaptersarray.getJSONObject(j);
                                        pojoChapter.setChapterId(chapterJObject.getInt("ChapterId"));
                                        pojoChapter.setChapterSeqNo(chapterJObject.getInt("ChapterSeqNo"));
                                        pojoChapter.setChapterName(chapterJObject.getString("ChapterName"));
                                        pojoChapter.setChapterScenario(chapterJObject.getString("ChapterScenario"));
                                        pojoChapter.setChapterVideo(chapterJObject.getString("ChapterVideo"));
                                        pojoChapter.setChapterIOSVideo(chapterJObject.getString("ChapterIOSVideo"));
                                        // Records where the chapter sits in the JSON: if phase 0
                                        // has 2 chapters, the second chapter of phase 1 has
                                        // phaseIndex 1 and chapterIndex_Phase 1, even though it is
                                        // at list position 3.
                                        pojoChapter.setPhaseIndex(i);
                                        pojoChapter.setChapterIndex_Phase(j);

                                        /* Inner loop for getting the questions of this chapter */
                                        try {
                                            JSONArray questionsarray = chapterJObject.getJSONArray("QuestionsList");
                                            // The first chapter of each phase becomes a section
                                            // header, encoded as "PhaseName_ChapterName_count"
                                            // (for example "Intro_Setup_3"); every later chapter
                                            // becomes a plain row such as "Costs_4 Questions".
                                            // Either way each chapter adds exactly one row.
                                            if (j == 0) {
                                                mAdapter.addSectionHeaderItem(jsonobject_Chapters.getString("PhaseName")
                                                        + "_" + chapterJObject.getString("ChapterName")
                                                        + "_" + questionsarray.length());
                                            } else {
                                                mAdapter.addItem(chapterJObject.getString("ChapterName")
                                                        + "_" + questionsarray.length() + " Questions");
                                            }

                                            // A new question list is created for each chapter and
                                            // set on the chapter after every add, so the chapter
                                            // ends up holding all questions parsed before the loop
                                            // stops.
                                            list_questionobjects = new ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel>();
                                            for (int k = 0; k < questionsarray.length(); k++) {
                                                pojoQuestion = new Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel();

                                                JSONObject questionJObject = questionsarray.getJSONObject(k);
                                                pojoQuestion.setQuestionId(questionJObject.getInt("QuestionId"));
                                                pojoQuestion.setQuestionSeqNo(questionJObject.getInt("QuestionSeqNo"));
                                                pojoQuestion.setQuestionText(questionJObject.getString("QuestionText"));
                                                pojoQuestion.setRecommendedAnswer(questionJObject.getString("RecommendedAnswer"));
                                                pojoQuestion.setCustomerAnswer(questionJObject.getString("CustomerAnswer"));

                                                // Hints get their own try, so a question whose
                                                // HintsList is missing or malformed is still added,
                                                // just without hints set by this loop.
                                                try {
                                                    JSONArray hintsarray = questionJObject.getJSONArray("HintsList");
                                                    list_hintobjects = new ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel.CaseStudyHintModel>();
                                                    for (int l = 0; l < hintsarray.length(); l++) {
                                                        pojoHint = new Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel.CaseStudyHintModel();

                                                        JSONObject hintJObject = hintsarray.getJSONObject(l);
                                                        pojoHint.setHintSeqNo(hintJObject.getInt("HintSeqNo"));
                                                        pojoHint.setHintText(hintJObject.getString("HintText"));

                                                        list_hintobjects.add(pojoHint);
                                                        // Setting the same list after each add means the
                                                        // question holds every hint parsed so far, even if a
                                                        // later hint fails.
                                                        pojoQuestion.setHintsList(list_hintobjects);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                list_questionobjects.add(pojoQuestion);
                                                pojoChapter.setQuestionsList(list_questionobjects);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Runs even if parsing the questions failed, so the
                                        // chapter stays in the list.
                                        list_chaptersobjects.add(pojoChapter);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            pojo.setChaptersList(list_chaptersobjects);
                            list_phaseobjects.add(pojo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached even when the outer parse threw, so the list panel is shown with
                    // whatever rows were built, possibly none.
                    showListView();
                    listview_casestudies.setAdapter(mAdapter);
                    // Counts chapters across all phases, not per phase.
                    text_numchapters.setText(list_chaptersobjects.size() + " chapters");
                }
            }
        };

        loadData();

        // Looping is turned on once the player is prepared; the listener stays on the view, so it
        // also applies when onResume sets the URI again.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });


        // The row position indexes list_chaptersobjects, which relies on the one-row-per-chapter
        // order set up in the callback. From_Screen must be present because equalsIgnoreCase is
        // called on it.
        listview_casestudies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Review mode opens the review screen for the tapped chapter and closes this one,
                // so Back does not return here.
                if (From_Screen.equalsIgnoreCase("Review")) {
                    Intent intent = new Intent(Activity_Casestudy_chapters.this, Activity_BubbleMan_Review.class);
                    // Phase and chapter indices come from the tapped chapter itself rather than
                    // from the values this activity received.
                    int currentchapter = list_chaptersobjects.get(position).getChapterIndex_Phase();
                    int currentscenario = list_chaptersobjects.get(position).getPhaseIndex();
                    intent.putExtra("Pojo_casestudyModel", pojo_casestudyModel);
                    intent.putExtra("phaseIndex", currentscenario);
                    intent.putExtra("chapterIndex_Phase", currentchapter);
                    intent.putExtra("selectedChapter", position);
                    // The chapter model is cast to Serializable so that the putExtra(String,
                    // Serializable) overload is used.
                    intent.putExtra("Pojo_chapterModel", (Serializable) list_chaptersobjects.get(position));
                    startActivity(intent);
                    finish();
                }
                else if (From_Screen.equalsIgnoreCase("QuestionAttempt")) {
                    Intent intent = new Intent(Activity_Casestudy_chapters.this, Activity_BubbleMan_QuestionSelector.class);
                    int currentchapter = list_chaptersobjects.get(position).getChapterIndex_Phase();
                    int currentscenario = list_chaptersobjects.get(position).getPhaseIndex();
                    intent.putExtra("Pojo_casestudyModel", pojo_casestudyModel);
                    intent.putExtra("phaseIndex", currentscenario);
                    intent.putExtra("chapterIndex_Phase", currentchapter);
                    intent.putExtra("ChapterName", list_chaptersobjects.get(position).getChapterName());
                    intent.putExtra("QuestionSize", list_chaptersobjects.get(position).getQuestionsList().size());
                    intent.putExtra("FromScreen", From_Screen);
                    intent.putExtra("selectedChapter", position);
                    startActivity(intent);
                    finish();
                }
                else if (From_Screen.equalsIgnoreCase("QuestionSelector")) {
                    Intent intent = new Intent(Activity_Casestudy_chapters.this, Activity_BubbleMan_QuestionSelector.class);
                    int currentchapter = list_chaptersobjects.get(position).getChapterIndex_Phase();
                    int currentscenario = list_chaptersobjects.get(position).getPhaseIndex();
                    intent.putExtra("Pojo_casestudyModel", pojo_casestudyModel);
                    intent.putExtra("phaseIndex", currentscenario);
                    intent.putExtra("chapterIndex_Phase", currentchapter);
                    intent.putExtra("ChapterName", list_chaptersobjects.get(position).getChapterName());
                    intent.putExtra("QuestionSize", list_chaptersobjects.get(position).getQuestionsList().size());
                    intent.putExtra("FromScreen", From_Screen);
                    intent.putExtra("selectedChapter", position);
                    startActivity(intent);
                    finish();
                } else {
                    // In any other mode the scenario screen opens using the phaseIndex and
                    // chapterIndex_Phase this activity received, with the tapped position as
                    // selectedChapter and the whole chapter list as parcelables. This activity is
                    // not finished, so Back returns here.
                    Intent intent = new Intent(Activity_Casestudy_chapters.this, Activity_BubbleMan_Scenario.class);
                    intent.putExtra("Pojo_casestudyModel", pojo_casestudyModel);
                    intent.putExtra("phaseIndex", phaseIndex);
                    intent.putExtra("chapterIndex_Phase", chapterIndex_Phase);
                    intent.putExtra("selectedChapter", position);
                    intent.putExtra("ChapterName", list_chaptersobjects.get(position).getChapterName());
                    intent.putExtra("QuestionSize", list_chaptersobjects.get(position).getQuestionsList().size());
                    intent.putParcelableArrayListExtra("ChaptersList", list_chaptersobjects);
                    startActivity(intent);
                }
                // The slide-in transition is applied after whichever branch started the next
                // activity.
                overridePendingTransition(R.anim.left_in, R.anim.left_out);

            }

        });

        title_previousPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The home icon is reused as a review button with the review drawable.
        icon_review.setImageResource(R.drawable.nav_review_icon);
        icon_review.setVisibility(View.VISIBLE);
        icon_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the question selector in "Review-Questions" mode at the first chapter. At
                // least one chapter must already be loaded, because index 0 of
                // list_chaptersobjects is read.
                Intent intent = new Intent(Activity_Casestudy_chapters.this, Activity_BubbleMan_QuestionSelector.class);
                intent.putExtra("Pojo_casestudyModel", pojo_casestudyModel);
                intent.putExtra("phaseIndex", phaseIndex);
                intent.putExtra("chapterIndex_Phase", chapterIndex_Phase);
                intent.putExtra("selectedChapter", 0);
                intent.putExtra("FromScreen", "Review-Questions");
                intent.putExtra("ChapterName", list_chaptersobjects.get(0).getChapterName());
                intent.putExtra("QuestionSize", list_chaptersobjects.get(0).getQuestionsList().size());
                // An ArrayList matches no other putExtra overload, so this list travels as a
                // Serializable, unlike the parcelable list sent to the scenario screen.
                intent.putExtra("ChaptersList", list_chaptersobjects);
                // CLEAR_TOP reuses an existing question selector instance lower in the task
                // instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the spinner first, then cancels any earlier task, so only the newest request's
     * callback should fill the list; the retry button calls this same method again.
     */
    private void loadData() {
        showProgressBar();
        if (longtask != null) {
            longtask.cancel(true);
        }
        // Missing preference values default to 0, except the language, which defaults to 1. For
        // example, a URL could end in
        // "customerCourseId=12&custId=7&courseId=3&languageId=1&caseStudyId=5&caseStudyTypeId=2"
        // after the configured server base and path.
        String url = getResources().getString(R.string.App_Server)
                + getResources().getString(R.string.CaseStudyPhase_Url)
                + "customerCourseId=" + pref.getInt("customerCourseId", 0)
                + "&custId=" + pref.getInt("UserId", 0)
                + "&courseId=" + pref.getInt("CourseId", 0)
                + "&languageId=" + pref.getInt("LanguageId", 1)
                + "&caseStudyId=" + pojo_casestudyModel.getCaseStudyId()
                + "&caseStudyTypeId=" + pojo_casestudyModel.getCaseStudyTypeId();
        longtask = new LongRunningOperationTask(Activity_Casestudy_chapters.this, callback, url);
        longtask.execute();
    }

    /**
     * Loading state: shows the progress panel with the spinner and hides the list and the retry
     * views.
     */
    public void showProgressBar() {
        layout_progress.setVisibility(View.VISIBLE);
        listview_casestudies.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        layout_retry.setVisibility(View.GONE);
    }

    /**
     * Failure state: shows the message with the retry button and hides the spinner and the list.
     */
    public void showRetry(String text) {
        layout_progress.setVisibility(View.VISIBLE);
        listview_casestudies.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
        layout_retry.setVisibility(View.VISIBLE);
        text_retry.setText(text);
        btn_retry.setVisibility(View.VISIBLE);
    }

    /**
     * Empty state: reuses the retry panel to show the no-data text but hides the button, since
     * retrying would not change the result.
     */
    public void showNoChapterAvailable() {
        layout_progress.setVisibility(View.VISIBLE);
        listview_casestudies.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
        layout_retry.setVisibility(View.VISIBLE);
        text_retry.setText(getResources().getString(R.string.alert_nodatafound));
        btn_retry.setVisibility(View.GONE);
    }

    /**
     * Hides the whole progress panel, with its spinner and retry views, and shows the list.
     */
    public void showListView() {
        layout_progress.setVisibility(View.GONE);
        listview_casestudies.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a one-button alert with " !!" appended to the title; the OK button dismisses the
     * dialog stored in the d field.
     */
    public void show_dialog(String msg, String title) {
        ab = new AlertDialog.Builder(this);
        ab.setTitle(title + " !!");
        ab.setMessage(msg);
        // dialog box button - ok
        ab.setPositiveButton(getResources().getString(R.string.alert_button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                d.dismiss();
            }
        });
        d = ab.create();
        d.show();
    }

    /**
     * Finishes the activity, and only when it was opened from CaseStudyHome applies a slide-right
     * exit animation before the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (From_Screen.equalsIgnoreCase("CaseStudyHome")) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        super.onBackPressed();
    }

    /**
     * Each time the activity comes to the foreground, the view's URI is set again and playback is
     * restarted, so the background clip plays after returning from other screens; on first launch
     * this repeats the setup done in onCreate.
     */
    @Override
    protected void onResume() {
        videoview = (VideoView) findViewById(R.id.surfaceview);
        videoview.setMediaController(null); // to disable all the media controls
        if (getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            videoview.setVideoURI(Uri.parse
                    ("android.resource://com.oblario/" + R.raw.casestudy_bubbleman));
        } else {
            videoview.setVideoURI(Uri.parse
                    ("android.resource://com.oblario/" + R.raw.casestudy_bubbleman));
        }
        videoview.requestFocus();
        videoview.start();
        super.onResume();
    }
}
