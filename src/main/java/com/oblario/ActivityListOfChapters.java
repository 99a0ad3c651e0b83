/*
 * Shows a chapter picker and sends the chosen position back to the caller. The chapter list and
 * current index come from the launching intent, or from the saved bundle after recreation. The
 * course name and level come from the "Login" preferences. The item listener accepts only rows
 * whose level is within the stored level. Every exit path puts "List_Index" on the launching
 * intent and returns it with result code 1, so the caller also gets back every extra it first
 * sent.
 */
package com.oblario;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.util.Adapter_ChapterStyleList;
import com.util.POJOChaptersList;

import java.util.ArrayList;

public class ActivityListOfChapters extends Activity{

	View footerView;
	String courseName;
	int CourseLevel;
	ListView listview_chapterUnderCourses;
	ImageView icon_chapters,icon_home;
	TextView title_previousPage,text_courseName;
	String Footer;
	ArrayList<POJOChaptersList> list_chapterlist;
	/**
	 * Index of the caller's current chapter; it is returned unchanged when the user leaves without
	 * picking a row.
	 */
	int List_Index;
	Context con;
	/**
	 * The launching intent, reused as the result intent by every exit path.
	 */
	Intent in;
	View layout_progress;
	UILApplication application;
	Button btn_logout;
	TextView text_numcourses;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		application = UILApplication.getInstance();
		UILApplication.changeLocalLanguage();
		setContentView(R.layout.list_chapters);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		
		
		 in = getIntent();
		 Footer = in.getStringExtra("Footer");
		
		icon_chapters = (ImageView) findViewById(R.id.icon_chapters);
		icon_home = (ImageView) findViewById(R.id.icon_home);
		icon_chapters.setVisibility(View.GONE);
		icon_home.setVisibility(View.GONE);
		
		layout_progress = (View) findViewById(R.id.layout_progressinfo);
		layout_progress.setVisibility(View.GONE);
		
		
		text_courseName = (TextView) findViewById(R.id.text_courseName);
		SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
		courseName = pref.getString("CourseName", "");
		// Defaults to 1 when no level was stored; a chapter whose level is above this cannot be
		// picked.
		CourseLevel = pref.getInt("CourseLevel", 1);
		
		title_previousPage = (TextView) findViewById(R.id.title_previousPage);
		title_previousPage.setText(getResources().getString(
				R.string.title_changechapterpage));
		
		listview_chapterUnderCourses = (ListView) findViewById(R.id.list_chapterundercourses);
		listview_chapterUnderCourses.setVisibility(View.VISIBLE);
		
		

		// A saved bundle takes priority over the intent extras, so a recreated screen keeps the
		// list and index written by onSaveInstanceState instead of reading them again from the
		// intent.
		if (savedInstanceState != null) {
			List_Index = savedInstanceState.getInt("List_Index");
			text_courseName.setText(savedInstanceState.getString(
					"CourseName", ""));
			list_chapterlist = (ArrayList<POJOChaptersList>) savedInstanceState.getSerializable("list_chapterlist");
		} else {
			List_Index = in.getIntExtra("List_Index", 0);
			list_chapterlist  = (ArrayList<POJOChaptersList>) in.getSerializableExtra("list_chapterlist");
			text_courseName.setText(courseName);
		}

		title_previousPage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Tapping the title acts like back: the index goes back unchanged.
				in.putExtra("List_Index", List_Index);
				setResult(1,in);
				finish();
				overridePendingTransition(R.anim.slider1, R.anim.slider2);
			}
		});
		listview_chapterUnderCourses
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int arg2, long id) {
						
							// Only chapters at or below the stored course level can be
							// picked; taps on other rows are ignored and the screen stays open.
							if(arg2 < list_chapterlist.size() && list_chapterlist.get(arg2).getCourseLevel() <= CourseLevel){
								// The row position becomes the new index; a footer row sits after
								// the adapter rows, so its position is past the end of the list
								// and the tap is ignored.
								in.putExtra("List_Index", arg2);
								setResult(1, in);
								finish();
								overridePendingTransition(R.anim.slider1, R.anim.slider2);
							}
					}
				});
		// Built only after one of the branches above has set list_chapterlist and List_Index; the
		// adapter receives both along with the course level.
		Adapter_ChapterStyleList adapter = new Adapter_ChapterStyleList(this,
				R.layout.list_enrolledcoursepattern, list_chapterlist,
				List_Index,CourseLevel);
		listview_chapterUnderCourses.setAdapter(adapter);
		
		// The footer is skipped for a missing extra, an empty string and the literal text "null".
		if(Footer!=null && !Footer.equals("null") && !Footer.equals("")){
			// Prevents a second footer when one is already attached.
			if(listview_chapterUnderCourses.getFooterViewsCount() == 0 ) {
				footerView = LayoutInflater.from(this).inflate(R.layout.footer_layout, null);
					    		TextView conditionText = (TextView) footerView.findViewById(R.id.footer_text);
					    		conditionText.setText(Footer);
					    	    listview_chapterUnderCourses.addFooterView(footerView);
				    		}
		}
		
	}
	@Override
	public void onBackPressed() {
		
		// The result is set before the activity finishes, so the back key also delivers the
		// unchanged index to the caller.
		in.putExtra("List_Index", List_Index);
		setResult(1,in);
		finish();
		overridePendingTransition(R.anim.slider1, R.anim.slider2);
		super.onBackPressed();
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes the same keys the recreation branch of onCreate reads; the chapter list is stored
		// as a Serializable.
		outState.putInt("List_Index", List_Index);
		outState.putString("CourseName", courseName);
		outState.putSerializable("list_chapterlist", list_chapterlist);
		super.onSaveInstanceState(outState);
	}

}
