/*
 * Shows one chapter's study materials as a grid of material tiles (study guides, chapter test,
 * glossary, flash cards) and a horizontal strip of video cards. onCreate reads the chapter list,
 * the list index and the per-material counts from the launching intent, drops tiles whose count is
 * zero, then requests the chapter's videos over GET. The video response fills the card strip.
 * Tapping a card first posts an add-customer-course request, and only an HTTP 200 reply opens the
 * video player at the tapped position; the two callbacks share that position through
 * mVideoposition. Most taps forward the same intent extras so the next screen can rebuild this
 * chapter context.
 */
package com.oblario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.ApiResultCallback;
import com.util.ChapterAdapter;
import com.util.POJOAvailableVideos;
import com.util.POJOChaptersList;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityStudyMaterials extends AppCompatActivity {
    View headerlayout,relativeback,relativesearch,layout_course,view_seperator1;
    TextView txt_catalogueName,txt_chapterName, txt_catalogueDesc, txt_chapterContent, courseCount, heading, txt_chapterPercentage;
    ImageView img_backarrow, img_search, img_course;
    GridView grid;
    ProgressBar progressBar1;
    ImageAdapter1 adapter;
    RecyclerView horizontal_recycler_view;
    /**
     * Parallel arrays: gridImages, gridMaterialsText and getGridMaterialscount must stay
     * index-aligned, so every removal below is applied to all three at the same index.
     */
    int[] gridImages = {R.drawable.ic_study_guides, R.drawable.ic_chapter_test, R.drawable.ic_glossary, R.drawable.ic_flashcards};
    String[] gridMaterialsText = {"Study Guides", "Chapter Test", "Glossary", "Flash Cards"};
    /**
     * Count labels built in onCreate, one per tile, in the same order as the two arrays above.
     */
    String[] getGridMaterialscount;
    private SharedPreferences mPref;
    /**
     * Replaced on every successful video response; it holds only the card data (thumbnail, name,
     * completion) for up to ten videos, not the full list.
     */
    public static ArrayList<POJOChaptersList> chaptersLists;
    private ArrayList<POJOAvailableVideos> pojoAvailableVideos;
    private ArrayList<POJOChaptersList> pojoChaptersLists;
    ProgressBar progressbar;
    private ApiResultCallback mCallback;
    private LongRunningOperationPost2 mLongPost;
    /**
     * Set by a card tap and read later by the add-customer-course callback, so it links the tap to
     * the player launch across the asynchronous request.
     */
    int mVideoposition;
    private ChapterAdapter chapterAdapter;
    int cardViewCount;
    private ApiResultCallback mCallbackAddCustomerCourses;
    /**
     * Request code passed to startActivityForResult when opening study guides.
     */
    private int mFlagActivityBack = 1;
    /**
     * Number of material types shown in the header text; it starts at 4, drops by one per empty
     * type, and drops by two when the glossary is empty because flash cards go with it.
     */
    int mMaterailsCount= 4 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomePage.setStatusBarGradiant(this);
        setContentView(R.layout.activity_study_materials);
        // Same preference file that calladdcustomer reads and that supplies the ids in the video
        // request URL; missing keys fall back to 0.
        mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);

        headerlayout = findViewById(R.id.header_layout);
        txt_catalogueName = (TextView) headerlayout.findViewById(R.id.txt_heading);
        txt_chapterName = (TextView) headerlayout.findViewById(R.id.txt_chapterName);
        txt_chapterContent = (TextView) headerlayout.findViewById(R.id.txt_chapterContent);
        txt_chapterPercentage = (TextView) headerlayout.findViewById(R.id.txt_chapterPercentage);
        relativeback = headerlayout.findViewById(R.id.relativeback);

        relativesearch = headerlayout.findViewById(R.id.relativesearch);
        img_search = (ImageView) relativesearch.findViewById(R.id.img_search);
        txt_chapterName.setText( getIntent().getStringExtra("ChapterName"));
        img_search.setImageResource(R.drawable.ic_switch_white);
        img_backarrow = (ImageView) headerlayout.findViewById(R.id.img_backarrow);
        layout_course = findViewById(R.id.layout_course);
        view_seperator1 =findViewById(R.id.view_seperator1);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        courseCount = (TextView) layout_course.findViewById(R.id.courseCount);
        courseCount.setVisibility(View.GONE);
        heading = (TextView) layout_course.findViewById(R.id.heading);
        grid = (GridView) findViewById(R.id.grid_view);
        img_course = (ImageView) layout_course.findViewById(R.id.img_Courses);
        heading.setText("VIDEOS");
        txt_catalogueName.setText("STUDY MATERIALS");
        // Precondition: the launching intent must carry this list, and mListIndex (default 0) must
        // be a valid index into it, or the next two lines throw.
        pojoChaptersLists = getIntent().getParcelableArrayListExtra("ChapterArrayLists");
        // Completion is shown both as "N%" text and as the progress bar value, e.g. 40 gives "40%"
        // and a bar at 40.
        txt_chapterPercentage.setText(pojoChaptersLists.get(getIntent().getIntExtra("mListIndex", 0)).getCompleted() + "%");
        progressbar.setProgress(pojoChaptersLists.get(getIntent().getIntExtra("mListIndex", 0)).getCompleted());

        relativesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chapter switcher with check=1 and the same chapter extras, then
                // finishes this screen so going back does not return to the old chapter.
                Intent intent = new Intent(getApplicationContext(), ActivityChapterChange.class);
                intent.putExtra("check", 1);
                intent.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
                intent.putExtra("mListIndex", getIntent().getIntExtra("mListIndex", 0));
                intent.putExtra("StudyGuideCount", getIntent().getIntExtra("StudyGuideCount", 0));
                intent.putExtra("ChapterTestCount", getIntent().getIntExtra("ChapterTestCount", 0));
                intent.putExtra("GlossaryCount", getIntent().getIntExtra("GlossaryCount", 0));
                startActivity(intent);
                finish();
            }
        });

        img_course.setImageResource(R.drawable.ic_videos);

        // Labels follow tile order; the fourth (flash cards) reuses the glossary count, e.g.
        // GlossaryCount 30 gives "30 Terms" for both the glossary and flash card tiles.
        getGridMaterialscount = new String[]{getIntent().getIntExtra("StudyGuideCount", 0) + " Slides",
                getIntent().getIntExtra("ChapterTestCount", 0) + " Questions", getIntent().getIntExtra("GlossaryCount", 0) + " Terms", getIntent().getIntExtra("GlossaryCount", 0) + " Terms"};

        // The study guide slot is always at index 0 before any removal, so an empty count removes
        // index 0 and leaves [Chapter Test, Glossary, Flash Cards].
        if(getIntent().getIntExtra("StudyGuideCount", 0)==0){
             gridImages = ArrayUtils.remove(gridImages, 0);
             gridMaterialsText = ArrayUtils.remove(gridMaterialsText 	, 0);
             getGridMaterialscount = ArrayUtils.remove(getGridMaterialscount, 0);
            mMaterailsCount--;
        }

        // Where the chapter test sits depends on the previous step: index 0 if study guides were
        // already removed, otherwise index 1.
        if(getIntent().getIntExtra("ChapterTestCount",0)==0){
            if(getIntent().getIntExtra("StudyGuideCount", 0)==0){
                 gridImages = ArrayUtils.remove(gridImages, 0);
                 gridMaterialsText = ArrayUtils.remove(gridMaterialsText, 0);
                getGridMaterialscount = ArrayUtils.remove(getGridMaterialscount, 0);
            }else{
                 gridImages = ArrayUtils.remove(gridImages, 1);
                 gridMaterialsText = ArrayUtils.remove(gridMaterialsText, 1);
                getGridMaterialscount = ArrayUtils.remove(getGridMaterialscount, 1);
            }
            mMaterailsCount--;

        }
        // Without a glossary, the glossary and flash card tiles are both removed
        if(getIntent().getIntExtra("GlossaryCount",0)==0){
            // Removal indexes follow the already-shortened arrays. With both earlier types empty
            // only [Glossary, Flash Cards] remain and index 0 is removed twice. With both present,
            // the last two of four go at index 2 twice. With exactly one present, e.g. [Study
            // Guides, Glossary, Flash Cards], removing index 2 then index 1 leaves just [Study
            // Guides].
            if(getIntent().getIntExtra("StudyGuideCount", 0)==0  && getIntent().getIntExtra("ChapterTestCount", 0)==0){
                 gridImages = ArrayUtils.remove(gridImages, 0);
                 gridMaterialsText = ArrayUtils.remove(gridMaterialsText, 0);
                getGridMaterialscount = ArrayUtils.remove(getGridMaterialscount, 0);
                gridImages = ArrayUtils.remove(gridImages, 0);
                gridMaterialsText = ArrayUtils.remove(gridMaterialsText, 0);
                getGridMaterialscount = ArrayUtils.remove(getGridMaterialscount, 0);

            } else if(getIntent().getIntExtra("StudyGuideCount", 0)!=0  && getIntent().getIntExtra("ChapterTestCount", 0)!=0){
                 gridImages = ArrayUtils.remove(gridImages, 2);
                 gridMaterialsText = ArrayUtils.remove(gridMaterialsText, 2);
                getGridMaterialscount = ArrayUtils.remove(getGridMaterialscount, 2);
                gridImages = ArrayUtils.remove(gridImages, 2);
                gridMaterialsText = ArrayUtils.remove(gridMaterialsText, 2);
                getGridMaterialscount = ArrayUtils.remove(getGridMaterialscount, 2);

            }else{
                 gridImages = ArrayUtils.remove(gridImages, 2);
                 gridMaterialsText = ArrayUtils.remove(gridMaterialsText, 2);
                getGridMaterialscount = ArrayUtils.remove(getGridMaterialscount, 2);
                gridImages = ArrayUtils.remove(gridImages, 1);
                gridMaterialsText = ArrayUtils.remove(gridMaterialsText, 1);
                getGridMaterialscount = ArrayUtils.remove(getGridMaterialscount, 1);

            }
            // Trace: counts 5, 0, 0 give 4 minus 1 for the chapter test minus 2 here, so the
            // header reads "1 Materials".
            mMaterailsCount--;
            mMaterailsCount--;
        }

        // When all three counts are zero the arrays are empty and no adapter or click listener is
        // attached, leaving the grid blank.
        if(getIntent().getIntExtra("StudyGuideCount", 0) == 0 && getIntent().getIntExtra("ChapterTestCount", 0)==0  && getIntent().getIntExtra("GlossaryCount", 0)==0){

        }else{
            adapter = new ImageAdapter1(ActivityStudyMaterials.this, gridMaterialsText, getGridMaterialscount, gridImages);
            grid.setAdapter(adapter);

            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Tiles removed above shift the others; the tapped tile's label gives its
                    // place among all four.
                    position = ArrayUtils.indexOf(new String[]{"Study Guides", "Chapter Test", "Glossary", "Flash Cards"}, gridMaterialsText[position]);
                    // The branches compare the original index 0 to 3 recovered above, not the grid
                    // position, so they stay correct whatever tiles were removed.
                    if (position == 3) {
                        Intent intent = new Intent(getApplicationContext(), ActivityFlashCard.class);
                        intent.putExtra("List_Index", getIntent().getIntExtra("mListIndex", 0));
                        intent.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
                        startActivity(intent);
                    }
                    if (position == 2) {
                        Intent intent = new Intent(getApplicationContext(), ActivityGlossary.class);
                        intent.putExtra("List_Index", getIntent().getIntExtra("mListIndex", 0));
                        intent.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
                        startActivity(intent);
                    }
                    if (position == 1) {
                        Intent intent = new Intent(getApplicationContext(), ActivityChapterTestHome.class);
                        intent.putExtra("QuestionCount", getIntent().getIntExtra("ChapterTestCount", 0));
                        intent.putExtra("ChapterName", getIntent().getStringExtra("ChapterName"));
                        intent.putExtra("List_Index", getIntent().getIntExtra("mListIndex", 0));
                        intent.putExtra("ChapterTestCompleted", getIntent().getIntExtra("ChapterTestCompleted", 0));
                        // The chapter id comes from the Login preferences, not from the intent
                        // like the other extras here.
                        intent.putExtra("chapterId", mPref.getInt("chapterID", 0));
                        intent.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
                        startActivity(intent);
                    }
                    if (position == 0) {
                        Intent intent = new Intent(getApplicationContext(), ActivityStudyGuides.class);
                        intent.putExtra("CallFrom", 1);
                        intent.putExtra("List_Index", getIntent().getIntExtra("mListIndex", 0));
                        intent.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
                        intent.putExtra("mutiple_studyguidelist", "0");
                        intent.putExtra("ProgressCompleted", 0);
                        // Study guides open with a request code and a left slide animation; the
                        // other tiles use plain startActivity.
                        startActivityForResult(intent, mFlagActivityBack);
                        ActivityStudyMaterials.this.overridePendingTransition(R.anim.left_in,R.anim.left_out);

                    }
                }
            });
        }
         // Runs after all removals, so it reflects the final tile count, e.g. 0 when every count
         // is zero (4 minus 1, 1 and 2).
         txt_chapterContent.setText(mMaterailsCount+" Materials");
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);


        // Runs when the add-customer-course POST finishes; only a 200 opens the player, and any
        // other code leaves the screen unchanged. The player gets the full video list plus
        // mVideoposition, which indexes that list correctly because the cards are built from its
        // first items in order.
        mCallbackAddCustomerCourses = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int httpresponsecode) {
                if (httpresponsecode == 200) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), ActivityVideoPlayer.class);
                        intent.putParcelableArrayListExtra("ChapterArrayLists",
                                getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
                        intent.putExtra("Position", mVideoposition);
                        intent.putParcelableArrayListExtra("POJOVideoList", pojoAvailableVideos);
                        intent.putExtra("ChapterName", txt_chapterName.getText().toString());
                        intent.putExtra("StudyGuideCount", getIntent().getIntExtra("StudyGuideCount", 0));
                        intent.putExtra("ChapterTestCount", getIntent().getIntExtra("ChapterTestCount", 0));
                        intent.putExtra("GlossaryCount", getIntent().getIntExtra("GlossaryCount", 0));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        relativeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Handles the video list GET; on anything but 200 nothing runs, so progressBar1 stays
        // visible and the strip stays empty.
        mCallback = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int httpResponseCode) {
                if (httpResponseCode == 200) {
                    progressBar1.setVisibility(View.GONE);
                    courseCount.setVisibility(View.VISIBLE);
                    pojoAvailableVideos = new ArrayList<>();

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<POJOAvailableVideos>>() {

                    }.getType();

                    // The body is expected to be a JSON array of video objects; Gson builds the
                    // list from the TypeToken's List type, replacing the empty list created above.
                    pojoAvailableVideos = gson.fromJson(result, type);
                    chaptersLists = new ArrayList<>();
                    courseCount.setText(pojoAvailableVideos.size() + " VIDEOS");

                    // Show at most 10 video cards
                    if(pojoAvailableVideos.size()>9){
                        // E.g. 14 videos give 10 cards while the count label still reads "14
                        // VIDEOS".
                        cardViewCount=10;
                    }else{
                        cardViewCount=pojoAvailableVideos.size();
                    }
                    // With no videos the whole videos section and its separator are hidden, and
                    // the loop below runs zero times.
                    if(pojoAvailableVideos.size()==0){
                        layout_course.setVisibility(View.GONE);
                        view_seperator1.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < cardViewCount; i++) {
                        chaptersLists.add(new POJOChaptersList(pojoAvailableVideos.get(i).getVideoThumbnails(),
                                pojoAvailableVideos.get(i).getVideoName(), pojoAvailableVideos.get(i).getCompleted()));

                    }
                    // The count label opens the full video list with all videos, not only the ten
                    // shown as cards.
                    courseCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), ActivityVideoList.class);
                            intent.putParcelableArrayListExtra("POJOVideoList", pojoAvailableVideos);
                            intent.putExtra("ChapterName", txt_chapterName.getText().toString());
                            intent.putExtra("ChapterPercenatge", pojoChaptersLists.get(getIntent().getIntExtra("mListIndex", 0)).getCompleted());
                            intent.putExtra("mListIndex", getIntent().getIntExtra("mListIndex", 0));
                            intent.putExtra("StudyGuideCount", getIntent().getIntExtra("StudyGuideCount", 0));
                            intent.putExtra("ChapterTestCount", getIntent().getIntExtra("ChapterTestCount", 0));
                            intent.putExtra("GlossaryCount", getIntent().getIntExtra("GlossaryCount", 0));
                            intent.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
                            startActivity(intent);
                        }


                    });
                    chapterAdapter = new ChapterAdapter(chaptersLists, getApplicationContext());
                    LinearLayoutManager horizontalLayoutmanager
                            = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    horizontal_recycler_view.setLayoutManager(horizontalLayoutmanager);

                    horizontal_recycler_view.setAdapter(chapterAdapter);
                    // The touch listener is added inside the callback, so it exists only after a
                    // successful response. A tap stores the position before posting, because the
                    // POST's callback reads it.
                    horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(ActivityStudyMaterials.this,
                            horizontal_recycler_view, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            mVideoposition = position;
                            calladdcustomer();
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));



                }
            }
        };

        VolleyUtils volleyUtils = new VolleyUtils(this);
        // The request fires last in onCreate, after mCallback and the add-customer-course callback
        // exist. The URL query carries ids from the Login preferences (each 0 if missing) and a
        // fixed languageId of 1.
        volleyUtils.GET_METHOD(this, mCallback, getResources().getString(R.string.App_Server) + getResources().getString(R.string.video_list_urlV2) + "customerCourseId=" + mPref.getInt("customerCourseId", 0) + "&custId=" + mPref.getInt("UserId", 0) + "&courseId=" + mPref.getInt("CourseId", 0) + "&languageId=1&chapterId=" + mPref.getInt("chapterID", 0));



    }

    /**
     * Posts a form request with the user and course ids from the Login preferences plus fixed
     * extension and course fields; the result reaches mCallbackAddCustomerCourses, which opens the
     * video player.
     */
    private void calladdcustomer() {
        List<NameValuePair> params = new ArrayList<>(2);
        // This local variable shadows the field but reads the same preference file.
        SharedPreferences mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        params.add(new BasicNameValuePair("CustId", mPref.getInt("UserId", 0) + ""));
        params.add(new BasicNameValuePair("CourseId", mPref.getInt("CourseId", 0) + ""));
        params.add(new BasicNameValuePair("ExtDays", "0"));
        params.add(new BasicNameValuePair("ExtMonths", "1"));
        params.add(new BasicNameValuePair("BrandingType", "0"));
        params.add(new BasicNameValuePair("ATPId", "0"));
        params.add(new BasicNameValuePair("CourseLevel", "1"));
        params.add(new BasicNameValuePair("Course_ValidTill", "8-11-2022"));
        params.add(new BasicNameValuePair("IsUpgrade", "false"));
        mLongPost = new LongRunningOperationPost2(this, mCallbackAddCustomerCourses, getResources().getString(R.string.App_Server) + getResources().getString(R.string.AddCustomerCourses_Url), params, false);
        mLongPost.execute();
    }


}
