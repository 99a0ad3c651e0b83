/*
 * Shows the list of slide names handed over by the caller and reports which one was tapped. The
 * names, the current index and a chapter-check list come from the intent, or from the saved bundle
 * after recreation, and all three go to AdapterStudyGuideList. A tap returns result code 1 with
 * "Count" set to the tapped position. Back and the close button return "Count" set to the incoming
 * index. Both paths reuse the launching intent, so its original extras travel back with the
 * result.
 */
package com.oblario;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.util.AdapterStudyGuideList;

import java.util.ArrayList;

public class ActivityListOfStudyGuides extends Activity {

	/**
	 * Index passed in by the caller; it goes to the adapter and is returned as "Count" when the
	 * user backs out.
	 */
	private int mCurrentIndex;
	private Intent mIntent;

	private SharedPreferences mPref;
	private View mSeperatorBelowList;

	private TextView mTitlePreviousPage;
	View headerlayout,view_seperator1,relativeback,relativesearch,layout_course;
	View relativclose;
	private ListView mListViewStudyGuides;
	private ArrayList<String> mListStudyGuides,mListChapterCheck;
	private String mObjectDataValue = "";
	private TextView txt_catalogueName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		UILApplication.changeLocalLanguage();
		setContentView(R.layout.activity_listofstudyguides);
		getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		
		mSeperatorBelowList = (View) findViewById(R.id.seperatorbelowlist);
		mListViewStudyGuides = (ListView) findViewById(R.id.list_studyGuides);

		mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
		
		headerlayout = (View) findViewById(R.id.headerlayout);
		relativeback = (View) headerlayout.findViewById(R.id.relativeback);
		relativeback.setVisibility(View.GONE);
		relativesearch = (View) headerlayout.findViewById(R.id.relativesearch);
		relativesearch.setVisibility(View.GONE);
		txt_catalogueName = (TextView) headerlayout.findViewById(R.id.txt_heading);
		txt_catalogueName.setText("LIST OF SLIDES");
		relativclose = headerlayout.findViewById(R.id.relativclose);
		relativclose.setVisibility(View.VISIBLE);
		
		// Close goes through onBackPressed, so it returns the same result as the back key.
		relativclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// Restores the same three values that onSaveInstanceState writes, then builds the adapter
		// exactly as the intent branch does.
		if (savedInstanceState != null) {
			mIntent = getIntent();
			mListStudyGuides = savedInstanceState.getStringArrayList(
					"List_StudyGuides");
			mCurrentIndex = savedInstanceState.getInt("Current_Index");
			mListChapterCheck = savedInstanceState.getStringArrayList(
					"List_ChapterCheck");	
			
			// The separator below the list is shown only when there is at least one slide.
			if (mListStudyGuides.size() > 0) {

				mSeperatorBelowList.setVisibility(View.VISIBLE);
			} else {

				mSeperatorBelowList.setVisibility(View.GONE);
			}
			
			AdapterStudyGuideList adaptorStudyGuideList = new AdapterStudyGuideList(
					ActivityListOfStudyGuides.this,
					R.layout.list_chaptersundercourse1, mListStudyGuides,
					mCurrentIndex, mListChapterCheck);
			mListViewStudyGuides.setAdapter(adaptorStudyGuideList);
		} else {
			mIntent = getIntent();
			// The caller must supply this list; a missing extra yields null, and the size() call
			// below then throws.
			mListStudyGuides = mIntent.getStringArrayListExtra("List_StudyGuides");
			mCurrentIndex = mIntent.getIntExtra("Current_Index", 0);
			mListChapterCheck = mIntent.getStringArrayListExtra("List_ChapterCheck");
			
			if (mListStudyGuides.size() > 0) {
				mSeperatorBelowList.setVisibility(View.VISIBLE);
			} else {
				mSeperatorBelowList.setVisibility(View.GONE);
			}
			
			AdapterStudyGuideList adaptorStudyGuideList = new AdapterStudyGuideList(
					ActivityListOfStudyGuides.this,
					R.layout.list_chaptersundercourse1, mListStudyGuides,
					mCurrentIndex, mListChapterCheck);
			mListViewStudyGuides.setAdapter(adaptorStudyGuideList);
		}

		mListViewStudyGuides.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int currentIndex, long arg3) {
				
				// The tapped position becomes "Count"; for example, tapping the third row returns
				// 2.
				mIntent.putExtra("Count", currentIndex);
				setResult(1, mIntent);
				finish();
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		});
	}
	@Override
	public void onBackPressed() {
		
		// The result is set before super.onBackPressed finishes the activity; without it the
		// caller would receive no "Count".
		mIntent.putExtra("Count", mCurrentIndex);
		setResult(1, mIntent);
		overridePendingTransition(R.anim.slider1, R.anim.slider2);
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// These keys match the ones read in the recreation branch of onCreate.
		outState.putStringArrayList("List_StudyGuides", mListStudyGuides);
		outState.putInt("Current_Index", mCurrentIndex);
		outState.putStringArrayList("List_ChapterCheck", mListChapterCheck);
		super.onSaveInstanceState(outState);
	}
}
