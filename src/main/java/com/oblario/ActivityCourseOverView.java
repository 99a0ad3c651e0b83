/*
 * Shows one course's summary from the extras it is started with, then fetches the course's
 * chapters and lists them, each with study-guide and glossary entries. onCreate fills the fixed
 * views from the Intent, wires the buttons and builds the chapter callback, then calls
 * loadChapters. A 200 answer that parses sets mChapters and mFooter, stores VendorId and
 * CertificationId, and calls showChapters, which rebuilds the rows. Chapters is enabled only in
 * showChapters, so it opens only after a list has been parsed. The "Login" preferences are shared
 * state: UserId, CourseId and CourseLevel are read from them, and CourseName, VendorId and
 * CertificationId are written to them.
 */
package com.oblario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.ApiResultCallback;
import com.util.POJOChaptersList;
import com.util.VolleyImageRequestQueue;
import com.util.VolleyUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The overview of one course. Every course tap opens it with the course's extras (ItemName,
 * BrandName, BrandLogoUrl, NoOfQuestions, NoOfVideos, CourseCompleted, ActiveChaptersCount,
 * ShortDesc, FromScreen) after storing CourseId, customerCourseId and CourseLevel in the "Login"
 * preferences. It shows the course and leads to what it holds: About, the chapters, the
 * instructor-led classes, the case studies, and each chapter's study guides and glossary. The
 * chapters are fetched for the member; that answer also gives the course's brand and
 * certification, which the chapter screens read as VendorId and CertificationId. A chapter's own
 * entries open only where the member's level opens the chapter, as in ActivityChapterDetails.
 */
public class ActivityCourseOverView extends AppCompatActivity {

    /**
     * The "Login" preferences: the source of UserId, CourseId and CourseLevel, and where this
     * screen writes CourseName, VendorId and CertificationId.
     */
    private SharedPreferences mPref;
    /**
     * Null until the first parsed answer; a later successful retry replaces it.
     */
    private ArrayList<POJOChaptersList> mChapters;
    /**
     * The answer's Footer, passed on to each chapter screen. optString gives an empty string when
     * the answer has no Footer.
     */
    private String mFooter;
    private Button mBtnChapters, mBtnRetry;
    private TextView mTextStatus;
    private LinearLayout mLayoutChapters;
    /**
     * Built once in onCreate and reused by every loadChapters call, including retries.
     */
    private ApiResultCallback mCallbackCourseChapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomePage.setStatusBarGradiant(this);
        setContentView(R.layout.activity_course_overview);
        mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        final Intent intent = getIntent();
        // The course's screens show the name under this key.
        mPref.edit().putString("CourseName", intent.getStringExtra("ItemName")).apply();

        // A missing FromScreen or "CourseContent" selects the course heading; any other value
        // selects the programme heading.
        String fromScreen = intent.getStringExtra("FromScreen");
        ((TextView) findViewById(R.id.overview_heading)).setText(fromScreen == null || fromScreen.equals("CourseContent")
                ? R.string.overview_course : R.string.overview_program);
        ((TextView) findViewById(R.id.overview_name)).setText(intent.getStringExtra("ItemName"));
        ((TextView) findViewById(R.id.overview_provider)).setText(intent.getStringExtra("BrandName"));
        ((TextView) findViewById(R.id.overview_description)).setText(intent.getStringExtra("ShortDesc"));
        ((TextView) findViewById(R.id.overview_counts)).setText(getString(R.string.overview_counts,
                intent.getIntExtra("ActiveChaptersCount", 0), intent.getIntExtra("NoOfVideos", 0),
                intent.getIntExtra("NoOfQuestions", 0)));
        // CourseCompleted goes straight into the progress bar and the percentage text. A missing
        // extra shows 0.
        int completed = intent.getIntExtra("CourseCompleted", 0);
        ((ProgressBar) findViewById(R.id.overview_progress)).setProgress(completed);
        ((TextView) findViewById(R.id.overview_progress_text)).setText(getString(R.string.overview_progress, completed));

        NetworkImageView logo = (NetworkImageView) findViewById(R.id.overview_logo);
        // The default and error images are the same drawable, so a logo that is missing, still
        // loading or failed to load all look alike.
        logo.setDefaultImageResId(R.drawable.about_vmedu);
        logo.setErrorImageResId(R.drawable.about_vmedu);
        String logoUrl = intent.getStringExtra("BrandLogoUrl");
        // With no URL, or an empty one, no request is made and the default image stays. Spaces are
        // percent-encoded, so "a b.png" becomes "a%20b.png".
        if (logoUrl != null && !logoUrl.isEmpty()) {
            logo.setImageUrl(logoUrl.replace(" ", "%20"), VolleyImageRequestQueue.getInstance(this).getImageLoader());
        }

        findViewById(R.id.overview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.overview_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // About receives only the name, logo URL and description, copied from this
                // screen's own extras.
                Intent about = new Intent(ActivityCourseOverView.this, ActivityAboutCourseInfo.class);
                about.putExtra("ItemName", intent.getStringExtra("ItemName"));
                about.putExtra("BrandLogoUrl", intent.getStringExtra("BrandLogoUrl"));
                about.putExtra("ShortDesc", intent.getStringExtra("ShortDesc"));
                startActivity(about);
            }
        });
        mBtnChapters = (Button) findViewById(R.id.overview_chapters);
        mBtnChapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chapters = new Intent(ActivityCourseOverView.this, ActivityChapterDetails.class);
                // Sent as a parcelable list. The button is disabled until a list exists.
                chapters.putParcelableArrayListExtra("POJOChapterList", mChapters);
                startActivity(chapters);
            }
        });
        findViewById(R.id.overview_classes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Added over overview_frame on the back stack, so the first back press removes the
                // classes fragment before it leaves this screen.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.overview_frame, new Fragment_Instructor())
                        .addToBackStack(null)
                        .commit();
            }
        });
        findViewById(R.id.overview_case_studies).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityCourseOverView.this, Activity_BubbleManHome.class));
            }
        });

        mTextStatus = (TextView) findViewById(R.id.overview_chapters_status);
        mLayoutChapters = (LinearLayout) findViewById(R.id.overview_chapter_list);
        mBtnRetry = (Button) findViewById(R.id.overview_retry);
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same request, using the preference values current at the time
                // of the tap.
                loadChapters();
            }
        });

        // Only a 200 answer that parses fills the list and enables Chapters; anything else offers
        // a retry. An answer that comes after the screen is closing is dropped.
        mCallbackCourseChapters = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                // An answer that arrives while the activity is finishing does not touch its views.
                if (isFinishing()) {
                    return;
                }
                if (statusCode == 200) {
                    try {
                        JSONObject course = new JSONObject(result);
                        // The Chapters array is turned back into a string so Gson can map it onto
                        // a list of POJOChaptersList.
                        mChapters = new Gson().fromJson(course.getJSONArray("Chapters").toString(),
                                new TypeToken<ArrayList<POJOChaptersList>>() {}.getType());
                        mFooter = course.optString("Footer");
                        // getInt throws if BrandId or CertId is missing. The catch then shows the
                        // retry state, and Chapters stays disabled because showChapters is never
                        // reached.
                        mPref.edit().putInt("VendorId", course.getInt("BrandId"))
                                .putInt("CertificationId", course.getInt("CertId")).apply();
                        showChapters();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not the expected object lands here and gets the same
                        // failure text and Retry as a bad status code.
                        mTextStatus.setText(R.string.overview_chapters_failed);
                        mBtnRetry.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any code other than 200 counts as a failure; the body is not read.
                    mTextStatus.setText(R.string.overview_chapters_failed);
                    mBtnRetry.setVisibility(View.VISIBLE);
                }
            }
        };
        loadChapters();
    }

    /** Fetches the course's chapters for the member. */
    private void loadChapters() {
        // Disabled while a request is in flight, so Chapters cannot open a list that is about to
        // be replaced.
        mBtnChapters.setEnabled(false);
        mBtnRetry.setVisibility(View.GONE);
        mTextStatus.setText(R.string.overview_loading);
        // "custId=" is appended directly after GetCourseChapters_Url, so that resource must
        // already end where a query can begin. A missing UserId or CourseId is sent as 0.
        VolleyUtils.GET_METHOD(ActivityCourseOverView.this, mCallbackCourseChapters, getResources().getString(R.string.App_Server)
                + getResources().getString(R.string.GetCourseChapters_Url) + "custId=" + mPref.getInt("UserId", 0)
                + "&courseId=" + mPref.getInt("CourseId", 0));
    }

    /** One row per chapter; its study guides and glossary open only at the member's level. */
    private void showChapters() {
        // Clears the old rows first, so a second successful load does not add a duplicate set.
        mLayoutChapters.removeAllViews();
        mBtnChapters.setEnabled(true);
        // An empty list shows the no-chapters text, but Chapters is still enabled.
        mTextStatus.setText(mChapters.isEmpty() ? getString(R.string.overview_no_chapters) : "");
        for (int i = 0; i < mChapters.size(); i++) {
            // Copied into a final local so each row's listeners keep their own chapter position.
            final int index = i;
            View row = getLayoutInflater().inflate(R.layout.list_overview_chapter, mLayoutChapters, false);
            ((TextView) row.findViewById(R.id.overview_chapter_name)).setText((i + 1) + ". " + mChapters.get(i).getChapterName());
            // A chapter opens when its level is at or below the member's. With CourseLevel 2,
            // chapters at levels 0 to 2 open and a level-3 chapter is locked. A missing
            // CourseLevel counts as 0.
            boolean open = mChapters.get(i).getCourseLevel() <= mPref.getInt("CourseLevel", 0);
            row.findViewById(R.id.overview_chapter_locked).setVisibility(open ? View.GONE : View.VISIBLE);
            View guides = row.findViewById(R.id.overview_chapter_guides);
            View glossary = row.findViewById(R.id.overview_chapter_glossary);
            // A disabled view does not deliver clicks, so the listeners below fire only for open
            // chapters.
            guides.setEnabled(open);
            glossary.setEnabled(open);
            guides.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChapter(ActivityAvailableStudyGuides.class, index);
                }
            });
            glossary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChapter(Activity_Terms.class, index);
                }
            });
            mLayoutChapters.addView(row);
        }
    }

    /** A chapter screen that reads the chapter list, the chapter's index in it and the footer. */
    private void openChapter(Class<?> screen, int index) {
        // Every chapter entry sends the same three extras; only the target screen and the index
        // differ.
        Intent intent = new Intent(this, screen);
        // An ArrayList passed through putExtra uses the Serializable overload, unlike the Chapters
        // button's parcelable list, so a receiver must read it as Serializable.
        intent.putExtra("list_chapterlist", mChapters);
        intent.putExtra("List_Index", index);
        intent.putExtra("Footer", mFooter);
        startActivity(intent);
    }
}
