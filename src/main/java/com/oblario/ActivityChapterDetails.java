/*
 * Lists a course's chapters, each with a one-line summary of its content counts, and opens the
 * study materials of a chapter the member's level allows. Chapters arrive in the "POJOChapterList"
 * extra and are turned into POJOProgramList rows for ProgramsAdapter. A tap checks the stored
 * CourseLevel, sends the chapter's name, index, counts and the full list to
 * ActivityStudyMaterials, and saves chapterID and customerCourseId in the "Login" preferences. At
 * the end of onCreate it requests the chapter content summary using ids read from those
 * preferences, but its callback does nothing with the reply.
 */
package com.oblario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.util.ApiResultCallback;
import com.util.POJOChaptersList;
import com.util.POJOObjectDataList;
import com.util.POJOProgramList;
import com.util.ProgramsAdapter;
import com.util.VolleyUtils;

import java.util.ArrayList;

public class ActivityChapterDetails extends AppCompatActivity {
    ImageView img_backarrow;
    TextView txt_catalogueName, txt_catalogueDesc, txt_chapterName, txt_chapterContent;
    private ArrayList<POJOProgramList> courseList;
    RecyclerView horizontal_recycler_view;
    private ProgramsAdapter programsAdapter;
    private ArrayList<POJOChaptersList> pojoChaptersLists;
    private ArrayList<POJOChaptersList> pojoObjectDataLists33;
    private ApiResultCallback mCallback;
    private ArrayList<POJOObjectDataList> pojoObjectDataLists;
    View headerlayout, relativeback;
    String mchapterdetails="";
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomePage.setStatusBarGradiant(this);
        setContentView(R.layout.activity_chapter_details);

        mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);

        headerlayout = findViewById(R.id.headerlayout);
        txt_catalogueName = (TextView) headerlayout.findViewById(R.id.txt_heading);
        txt_chapterName = (TextView) headerlayout.findViewById(R.id.txt_chapterName);
        relativeback = headerlayout.findViewById(R.id.relativeback);
        txt_chapterContent = (TextView) headerlayout.findViewById(R.id.txt_chapterContent);
        txt_chapterName.setVisibility(View.INVISIBLE);
        img_backarrow = (ImageView) headerlayout.findViewById(R.id.img_backarrow);
        // The Intent must carry this extra; it is used without a null check just below.
        pojoChaptersLists = getIntent().getParcelableArrayListExtra("POJOChapterList");
        txt_catalogueName.setText("CHAPTERS");
        // The cast assumes the heading's parent is a RelativeLayout; the 40 in setMargins is raw
        // pixels, not dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)txt_catalogueName.getLayoutParams();
        layoutParams.setMargins(0, 40, 0, 0);
        txt_catalogueName.setLayoutParams(layoutParams);
        // With 5 chapters the subtitle reads "5  CHAPTERS".
        txt_chapterContent.setText(pojoChaptersLists.size()+ "  CHAPTERS");

        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        courseList = new ArrayList<>();
        for (int i = 0; i < pojoChaptersLists.size(); i++) {
            // Reset for every chapter so each row's summary holds only its own counts.
            mchapterdetails="";
            // Build a "<count> <type> | ..." summary, pluralising types that occur more than once
            for(int j=0;j<pojoChaptersLists.get(i).getObjectTypeData().size();j++)
            {
                // For counts 2 Video and 1 Glossary: step one gives "2 Video | ", which the Video
                // rule below turns into "2 Videos  | "; step two appends "1 Glossary | ". Each
                // replace acts on the whole string built so far, not just the last piece.
                mchapterdetails  = mchapterdetails + pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectCount()+ " "
                       + pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectTypeName() + " | ";
                if(pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectCount()>1 && pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectTypeName().equals("Video")) {
                    mchapterdetails  = mchapterdetails.replace("Video", "Videos ");
                }
                if(pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectCount()>1 && pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectTypeName().equals("Study Guide")) {
                    mchapterdetails  = mchapterdetails.replace("Study Guide", "Study Guides ");
                }
                if(pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectCount()>1 && pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectTypeName().equals("Study Guide PDF")) {
                    mchapterdetails  = mchapterdetails.replace("Study Guide PDF", "Study Guides PDF ");
                }
                if(pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectCount()>1 && pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectTypeName().equals("Chapter Test")) {
                    mchapterdetails  = mchapterdetails.replace("Chapter Test", "Chapter Tests ");
                }
                if(pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectCount()>1 && pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectTypeName().equals("Glossary")) {
                    mchapterdetails  = mchapterdetails.replace("Glossary", "Glossarys ");
                }
                if(pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectCount()>1 && pojoChaptersLists.get(i).getObjectTypeData().get(j).getObjectTypeName().equals("Proctored Exam")) {
                    mchapterdetails  = mchapterdetails.replace("Proctored Exam", "Proctored Exams ");
                }
            }
            // Cutting two characters drops only the final "| ", so the example ends as "2 Videos
            // | 1 Glossary " with a trailing space. A chapter with no object data keeps an empty
            // summary and skips this.
            if(mchapterdetails.endsWith(" | ")){
                mchapterdetails = mchapterdetails.substring(0, mchapterdetails.length() -2);
            }
            // The completed value is turned into a String by concatenation before it goes into the
            // row.
            POJOProgramList chapterItem = new POJOProgramList(pojoChaptersLists.get(i).getChapterThumbnail(), pojoChaptersLists.get(i).getChapterName(),mchapterdetails,pojoChaptersLists.get(i).getCompleted()+"",pojoChaptersLists.get(i).getCourseLevel());
            courseList.add(chapterItem);
        }
        // The level is read once here for the adapter, while the tap handler reads it again on
        // each click.
        programsAdapter = new ProgramsAdapter(this, courseList, "CLPCatalogueCourses", mPref.getInt("CourseLevel", 0));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ActivityChapterDetails.this, LinearLayoutManager.VERTICAL, false);
        horizontal_recycler_view.setLayoutManager(mLayoutManager);
        horizontal_recycler_view.setAdapter(programsAdapter);
        horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(this, horizontal_recycler_view, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Locked chapters, whose level is above the stored one, ignore taps without any
                // message.
                if (pojoChaptersLists.get(position).getCourseLevel() <= mPref.getInt("CourseLevel", 0)) {
                    Intent mIntent = new Intent(getApplicationContext(), ActivityStudyMaterials.class);
                    mIntent.putExtra("ChapterName", (position + 1) + ". " + pojoChaptersLists.get(position).getChapterName());
                    mIntent.putExtra("mListIndex", position);
                    // A chapter with no object data does nothing on tap; this check also guards
                    // the get(0) below.
                    if (pojoChaptersLists.get(position).getObjectTypeData().size()>0) {
                        for (int i = 0; i < pojoChaptersLists.get(position).getObjectTypeData().size(); i++) {
                            if (pojoChaptersLists.get(position).getObjectTypeData().get(i).getObjectTypeId() == 3)
                                mIntent.putExtra("StudyGuideCount", pojoChaptersLists.get(position).getObjectTypeData().get(i).getObjectCount());
                            else if (pojoChaptersLists.get(position).getObjectTypeData().get(i).getObjectTypeId() == 4)
                                mIntent.putExtra("ChapterTestCount", pojoChaptersLists.get(position).getObjectTypeData().get(i).getObjectCount());
                            else if (pojoChaptersLists.get(position).getObjectTypeData().get(i).getObjectTypeId() == 6)
                                mIntent.putExtra("GlossaryCount", pojoChaptersLists.get(position).getObjectTypeData().get(i).getObjectCount());
                        }
                        mIntent.putParcelableArrayListExtra("ChapterArrayLists", pojoChaptersLists);
                        // Both ids are written before the screen starts; customerCourseId comes
                        // from the first object-data entry only.
                        SharedPreferences.Editor editor = mPref.edit();
                        editor.putInt("chapterID", pojoChaptersLists.get(position).getChapterId());
                        editor.putInt("customerCourseId", pojoChaptersLists.get(position).getObjectTypeData().get(0).getCustomerCourseId());
                        editor.apply();
                        // This screen is not finished, so Back from the study materials returns to
                        // the chapter list.
                        startActivity(mIntent);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        relativeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The reply and status are ignored, so the request below has no visible effect on this
        // screen.
        mCallback = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int status) {
            }
        };

        // The new instance is not kept; its constructor runs before the static GET call.
        new VolleyUtils(ActivityChapterDetails.this);
        // The ids come from preferences as they stand when the screen opens, before any tap here,
        // so they are the values saved on an earlier visit, or 0 for any key never stored.
        VolleyUtils.GET_METHOD(ActivityChapterDetails.this, mCallback, getResources().getString(R.string.App_Server) + getResources().getString(R.string.GetChapterContentSummary_Url) + "customerCourseId=" + mPref.getInt("customerCourseId", 0) + "&ChapterId=" + mPref.getInt("chapterID", 0) + "&languageId=" + mPref.getInt("languageId", 0) +"&courseId=" + mPref.getInt("CourseId", 0) +"&custId=" + mPref.getInt("UserId", 0));
    }

}
