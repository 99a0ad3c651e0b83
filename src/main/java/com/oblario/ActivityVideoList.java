/*
 * Lists the videos of one chapter handed in through the intent. On a tap, it registers the course
 * for the signed-in user on the server and then opens the video player at the tapped video. Each
 * tap stores its position in mVideoposition and calls calladdcustomer, which posts the form fields
 * through LongRunningOperationPost2 with mCallbackAddCustomerCourses; that callback reads the
 * stored position back when status 200 arrives. Any other status leaves the user on the list with
 * no message. The header shows the chapter name, the video count and the chapter percentage, and
 * its switch icon opens the chapter picker.
 */
package com.oblario;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.util.ApiResultCallback;
import com.util.POJOAvailableVideos;
import com.util.POJOProgramList;
import com.util.ProgramsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityVideoList extends AppCompatActivity {
    View headerlayout;
    private ArrayList<POJOProgramList> courseList;
    ImageView img_backarrow, img_search;
    TextView txt_catalogueName, txt_chapterName, txt_chapterContent, txt_chapterPercentage;
    ProgressBar progressbar;
    RecyclerView horizontal_recycler_view;
    View relativesearch;
    private ArrayList<POJOAvailableVideos> pojoAvailableVideos;
    private ProgramsAdapter programsAdapter;

    private ApiResultCallback mCallbackAddCustomerCourses;
    private LongRunningOperationPost2 mLongPost;
    private SharedPreferences mPref;
    /**
     * The row tap writes this before the request is sent, and the callback reads it when the
     * response arrives, so a second tap before the reply changes which video opens.
     */
    int mVideoposition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomePage.setStatusBarGradiant(this);
        setContentView(R.layout.activity_videoslist);
        mPref = getSharedPreferences("Login", MODE_PRIVATE);
        headerlayout = findViewById(R.id.headerlayout);
        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        img_backarrow = headerlayout.findViewById(R.id.img_backarrow);
        relativesearch = headerlayout.findViewById(R.id.relativesearch);
        img_search = relativesearch.findViewById(R.id.img_search);
        // The search slot is reused as a switch control, and tapping it opens
        // ActivityChapterChange.
        img_search.setImageResource(R.drawable.ic_switch_white);
        txt_catalogueName = headerlayout.findViewById(R.id.txt_heading);
        txt_chapterContent = headerlayout.findViewById(R.id.txt_chapterContent);
        txt_chapterName = headerlayout.findViewById(R.id.txt_chapterName);
        txt_chapterPercentage = headerlayout.findViewById(R.id.txt_chapterPercentage);
        progressbar = findViewById(R.id.progressbar);

        txt_chapterName.setText(getIntent().getStringExtra("ChapterName"));
        pojoAvailableVideos = getIntent().getParcelableArrayListExtra("POJOVideoList");
        txt_catalogueName.setText("Videos");
        // The count is the list size, so a list of two videos shows "2 Videos".
        txt_chapterContent.setText(pojoAvailableVideos.size() + " Videos");
        txt_chapterPercentage.setText(getIntent().getIntExtra("ChapterPercenatge", 0) + "%");
        // The same ChapterPercenatge extra feeds both the label and the progress bar and defaults
        // to 0 when missing; a value of 60 shows "60%" and fills the bar to 60 of its maximum.
        progressbar.setProgress(getIntent().getIntExtra("ChapterPercenatge", 0));

        relativesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityChapterChange.class);
                // check 1 is sent along with the chapter list, the index and the three count
                // extras, all forwarded from this screen's own intent to the chapter picker.
                intent.putExtra("check",1);
                intent.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
                intent.putExtra("mListIndex", getIntent().getIntExtra("mListIndex",0));
                intent.putExtra("StudyGuideCount",getIntent().getIntExtra("StudyGuideCount",0));
                intent.putExtra("ChapterTestCount",getIntent().getIntExtra("ChapterTestCount",0));
                intent.putExtra("GlossaryCount",getIntent().getIntExtra("GlossaryCount",0));
                startActivity(intent);
            }
        });

        img_backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mCallbackAddCustomerCourses = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int resultCode) {
                // Only a 200 response opens the player; the body itself is not read.
                if (resultCode == 200) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), ActivityVideoPlayer.class);
                        // The player gets the whole video list plus the stored position, so it can
                        // start at the tapped video.
                        intent.putParcelableArrayListExtra("POJOVideoList", pojoAvailableVideos); //pass the list of videos
                        intent.putExtra("Position", mVideoposition);
                        intent.putExtra("ChapterName", txt_chapterName.getText().toString());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };


        courseList = new ArrayList<>();
        for (int i = 0; i < pojoAvailableVideos.size(); i++) {
            // Each video is copied into a POJOProgramList row with its thumbnail, name and
            // duration, and its completed value is turned into text by joining it with an empty
            // string.
            courseList.add(new POJOProgramList(pojoAvailableVideos.get(i).getVideoThumbnails(), pojoAvailableVideos.get(i).getVideoName(), pojoAvailableVideos.get(i).getVideoDuration(), pojoAvailableVideos.get(i).getCompleted()+""));

        }
        programsAdapter = new ProgramsAdapter(this, courseList, "RecomCertList");
        // The rows are laid out vertically and not reversed.
        LinearLayoutManager horizontal = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        horizontal_recycler_view.setLayoutManager(horizontal);
        horizontal_recycler_view.setAdapter(programsAdapter);
        horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(ActivityVideoList.this, horizontal_recycler_view, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                mVideoposition = position;
                calladdcustomer();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    private void calladdcustomer() {

        // The capacity of 2 is only a starting size; the ArrayList grows to hold all nine pairs
        // added below.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // The user and course ids come from the Login preferences and are sent as text; a missing
        // key is sent as "0".
        nameValuePairs.add(new BasicNameValuePair("CustId", "" + mPref.getInt("UserId", 0)));
        nameValuePairs.add(new BasicNameValuePair("CourseId", "" + mPref.getInt("CourseId", 0)));
        nameValuePairs.add(new BasicNameValuePair("ExtDays", "0"));
        nameValuePairs.add(new BasicNameValuePair("ExtMonths", "1"));
        nameValuePairs.add(new BasicNameValuePair("BrandingType", "0"));
        nameValuePairs.add(new BasicNameValuePair("ATPId", "0"));
        nameValuePairs.add(new BasicNameValuePair("CourseLevel", "1"));
        nameValuePairs.add(new BasicNameValuePair("Course_ValidTill", "8-11-2022"));
        nameValuePairs.add(new BasicNameValuePair("IsUpgrade", "false"));

        // The POST URL is App_Server followed by AddCustomerCourses_Url, and the response goes to
        // mCallbackAddCustomerCourses.
        mLongPost = new LongRunningOperationPost2(this, mCallbackAddCustomerCourses,
                getResources().getString(R.string.App_Server) + getResources().getString(R.string.AddCustomerCourses_Url),
                nameValuePairs, false);
        mLongPost.execute();
    }


}
