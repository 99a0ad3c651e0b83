/*
 * Shows a list of case study chapters received through the launching intent and opens the question
 * selector for the chapter the user taps. onCreate reads the highlighted index, the source screen,
 * the case study model and the chapter list from the intent, and hands the list and index to the
 * adapter. A tap forwards the same data plus the tapped position, that chapter's name and its
 * question count. Both the back key and the title close the screen with a slide animation.
 */
package com.oblario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.util.Adapter_CasestudyChapters;
import com.util.Pojo_CaseStudyModel;

import java.util.ArrayList;

public class Activity_ListOfCasestudyChapters extends Activity {

	ListView listview_casestudyChapters;
	Intent in;
	TextView title_previousPage;
	ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel> list_casestudychapters;
   ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel> list_phases;

	int selectedChapter;
	Pojo_CaseStudyModel pojo_casestudyModel;
	String fromScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_casestudychapters);
		ActivityHomePage.setStatusBarGradiant(Activity_ListOfCasestudyChapters.this);

		title_previousPage = (TextView) findViewById(R.id.title_caseStudy);
		title_previousPage.setText("Chapters");
		listview_casestudyChapters = (ListView) findViewById(R.id.listViewCaseStudyChapters);

		in = getIntent();

		listview_casestudyChapters.setVisibility(View.VISIBLE);

		// Defaults to 0 when the extra is absent. It only goes to the adapter; the next screen
		// receives the tapped position instead.
		selectedChapter = in.getIntExtra("ChaptersList_Index", 0);
		fromScreen = in.getStringExtra("FromScreen");
		pojo_casestudyModel = (Pojo_CaseStudyModel) getIntent().getSerializableExtra("Pojo_casestudyModel");

		// fetching chapters list passed in the intent
		list_casestudychapters = in.getParcelableArrayListExtra("ChaptersList");

		Adapter_CasestudyChapters adapter = new Adapter_CasestudyChapters(
				Activity_ListOfCasestudyChapters.this, list_casestudychapters,
				selectedChapter);
		listview_casestudyChapters.setAdapter(adapter);

		listview_casestudyChapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

			    // call case study page according items selected
				Intent i = new Intent(Activity_ListOfCasestudyChapters.this, Activity_BubbleMan_QuestionSelector.class);
				i.putExtra("Pojo_casestudyModel", pojo_casestudyModel);
				// pos indexes the same list sent as ChaptersList, so the receiver can look the
				// chapter up again by index.
				i.putExtra("selectedChapter", pos);
				i.putExtra("ChaptersList",list_casestudychapters);
				i.putExtra("ChapterName", list_casestudychapters.get(pos).getChapterName());
				// The question count is read from the tapped chapter, so a chapter with an empty
				// question list sends 0.
				i.putExtra("QuestionSize",list_casestudychapters.get(pos).getQuestionsList().size());
				i.putExtra("FromScreen", fromScreen);
				// If the question selector is already in the back stack, CLEAR_TOP removes the
				// screens above it and reuses it instead of stacking a second copy.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				overridePendingTransition(R.anim.slider1, R.anim.slider2);

			}
		});

		title_previousPage.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// On leaving, this applies the same slide pair used when opening the question selector.
		finish();
		overridePendingTransition(R.anim.slider1, R.anim.slider2);
		super.onBackPressed();
	}

}
