/*
 * Shows a list of chapters passed in by the starting screen and lets the member switch to another
 * chapter's study materials. The chapter list and the current index come from the launching Intent
 * and go straight into the adapter. A tap on an unlocked chapter starts ActivityStudyMaterials
 * with the same extras ActivityChapterDetails sends, stores the chapter id in the "Login"
 * preferences, and closes this picker.
 */
package com.oblario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.util.AdapterChapterChange;
import com.util.ApiResultCallback;
import com.util.POJOChaptersList;

import java.util.ArrayList;

public class ActivityChapterChange extends AppCompatActivity {
    ImageView img_backarrow, img_search;
    TextView txt_catalogueName, txt_catalogueDesc, txt_chapterName, txt_chapterContent;
    private ApiResultCallback mCallback;
    View headerlayout, relativeback, view_seperator1;
    private RecyclerView mListViewChapterUnderCourses;
    private ArrayList<POJOChaptersList> courseList;
    private int mListIndex;
    TextView heading, courseCount;
    ProgressBar progressBar1;
    ImageView img_course;
    int check;
    View layout_course;
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_change);

        headerlayout = findViewById(R.id.header_layout);
        txt_catalogueName = (TextView) headerlayout.findViewById(R.id.txt_heading);
        relativeback = headerlayout.findViewById(R.id.relativeback);
        img_search = (ImageView) headerlayout.findViewById(R.id.img_search);
        mListViewChapterUnderCourses =  findViewById(R.id.list_chapterundercourses);
        txt_catalogueName.setText("CHANGE CHAPTER");
        img_search.setVisibility(View.GONE);
        relativeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_backarrow = (ImageView) headerlayout.findViewById(R.id.img_backarrow);
        img_backarrow.setImageResource(R.drawable.ic_closemark);
        // The extra must be present; the same list is handed to the adapter and later indexed by
        // the tapped position.
        courseList = getIntent().getParcelableArrayListExtra("ChapterArrayLists");
        // Falls back to 0 when the caller sends no index.
        mListIndex = getIntent().getIntExtra("mListIndex",0);
        AdapterChapterChange adapterChapterChange = new AdapterChapterChange(this,courseList,mListIndex);
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getApplicationContext());
        mListViewChapterUnderCourses.setLayoutManager(mLayoutManager3);
        mListViewChapterUnderCourses.setItemAnimator(new DefaultItemAnimator());
        mListViewChapterUnderCourses.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL));
        mListViewChapterUnderCourses.setAdapter(adapterChapterChange);
        mListViewChapterUnderCourses.addOnItemTouchListener(new RecyclerTouchListener(ActivityChapterChange.this, mListViewChapterUnderCourses, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Preferences are read again on each tap, so a level saved elsewhere after this
                // screen opened still applies.
                mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
                // As on the chapter list, a chapter above the member's stored level does not open.
                if (courseList.get(position).getCourseLevel() > mPref.getInt("CourseLevel", 0)) {
                    // Returning here leaves the picker open with nothing started.
                    return;
                }
                Intent i = new Intent(getApplicationContext(), ActivityStudyMaterials.class);
                // Numbering is 1-based for display: position 0 with chapter "Basics" gives "1.
                // Basics".
                i.putExtra("ChapterName", (position+1) + ". " + courseList.get(position).getChapterName());
                i.putExtra("mListIndex", position);
                // The whole list goes forward with the new index, so the next screen receives the
                // same data this one was built from.
                i.putParcelableArrayListExtra("ChapterArrayLists", courseList);
                // The picked chapter's own counts and id, as ActivityChapterDetails sends them.
                for (POJOChaptersList.POJOObjectDataList1 type : courseList.get(position).getObjectTypeData()) {
                    // When no entry has one of these type ids, that extra is simply absent; when
                    // several share an id, the last one wins.
                    if (type.getObjectTypeId() == 3) i.putExtra("StudyGuideCount", type.getObjectCount());
                    else if (type.getObjectTypeId() == 4) i.putExtra("ChapterTestCount", type.getObjectCount());
                    else if (type.getObjectTypeId() == 6) i.putExtra("GlossaryCount", type.getObjectCount());
                }
                // Only chapterID is updated here; customerCourseId keeps whatever
                // ActivityChapterDetails stored. apply() writes in the background, so the value is
                // already in memory when the next screen reads it.
                mPref.edit().putInt("chapterID", courseList.get(position).getChapterId()).apply();
                startActivity(i);
                // Finishing removes the picker from the back stack, so Back from the study
                // materials skips past it.
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
