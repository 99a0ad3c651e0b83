/*
 * Shows one case-study question at a time, taken from a chapter list passed in the launching
 * Intent, lets the user type an answer, and posts that answer to a server whenever the user checks
 * it, moves to another question or leaves. onCreate reads the indexes and the chapter list from
 * the Intent extras. It then picks one of two modes from the "FromScreen" extra: "Questions"
 * starts in answer mode with a Check Answer button, and any other value starts in review mode with
 * the recommended answer and hints already shown. The Prev and Next listeners move question_index
 * within list_questions and rebuild the same views; at a chapter boundary they open the question
 * selector with the adjacent chapter index instead. updateAnswer builds its request from the
 * shared fields answer and question_index, so each caller sets both before the index moves.
 */
package com.oblario;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.util.Adapter_Casestudy_Hints;
import com.util.ApiResultCallback;
import com.util.CaseStudyAnswerInputModel;
import com.util.Pojo_CaseStudyModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Activity_BubbleMan_QuestionAttempt extends Activity{
	ApiResultCallback callback_post;
	ImageView icon_chapter,icon_home;
	Pojo_CaseStudyModel pojo_casestudyModel;
	Pojo_CaseStudyModel.CaseStudyPhaseModel pojo_phaseModel;
	/**
	 * Both values are only read from the Intent and passed on unchanged to the review and selector
	 * screens.
	 */
	int phaseIndex,chapterIndex_Phase;
	Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel pojo_chapterModel;
	Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel question_object;
	ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel> list_phases;
	EditText edit_useranswer,edit_useranswered;
	ArrayList<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel> list_chapters;
	TextView title_previousPage,text_hint,text_chapterName,text_question,text_numQuestions,num_question,text_scenario,text_recommendedanswer,text_nextquestion,text_check,text_edit;
	TextView text_prevquestion,text_percentagecomplete,edit_scenario,btn_hint,btn_scenario;
	ProgressBar progressbar_course;
	/**
	 * question_index is the position inside list_questions of the current chapter. hint_index
	 * stays 0, so the single-hint branch of Check Answer always shows the first hint.
	 */
	int questionSize,selectedChapter,question_index,hint_index=0;
	/**
	 * answer holds the text last taken from an answer field; Retry_forPostCaseStudy copies it into
	 * the request, so it must be assigned before updateAnswer runs.
	 */
	String questionText,screenTitle,chapterName,answer="";
	/**
	 * Passed unchanged as the last constructor argument of every LongRunningOperationPost1 this
	 * screen creates.
	 */
	Boolean progressdialog=false;
	LinearLayout layout_prevQuestion, layout_checkAnswer, layout_nextQuestion,layout_recommendedanswer,layout_useranswered;
	ImageView icon_review;
	LinearLayout  question_descriptionview;
	/**
	 * Same list object as list_chapters.get(selectedChapter).getQuestionsList(), so
	 * setCustomerAnswer through it also updates the chapter list that is forwarded to other
	 * screens in Intent extras.
	 */
	List<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel> list_questions;
	/**
	 * Holds the most recent post task; each updateAnswer call replaces it with a new instance.
	 */
	LongRunningOperationPost1 longtak_addcasestudy;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bubbleman_attempquestion);
		ActivityHomePage.setStatusBarGradiant(Activity_BubbleMan_QuestionAttempt.this);

		edit_scenario=(TextView)findViewById(R.id.edit_scenario);
		text_prevquestion=(TextView)findViewById(R.id.text_previousquestion);
		text_check=(TextView)findViewById(R.id.text_checkans);
		text_nextquestion=(TextView)findViewById(R.id.text_nextques);
		text_edit=(TextView)findViewById(R.id.text_edit);
		layout_useranswered=(LinearLayout)findViewById(R.id.layout_useranswered);
		edit_useranswer=(EditText)findViewById(R.id.edit_useranswer);
		question_descriptionview=(LinearLayout)findViewById(R.id.question_descriptionview);

		text_recommendedanswer=(TextView)findViewById(R.id.text_recommendedanswer);
		edit_useranswered=(EditText)findViewById(R.id.edit_useranswered);
		text_question=(TextView)findViewById(R.id.text_question);
		text_chapterName=(TextView)findViewById(R.id.text_courseName);
		text_numQuestions=(TextView)findViewById(R.id.text_numchapters);
		text_percentagecomplete=(TextView)findViewById(R.id.text_percentagecomplete);
		title_previousPage=(TextView)findViewById(R.id.title_previousPage);
		text_hint=(TextView)findViewById(R.id.text_HintsNotAvailable);
		num_question=(TextView)findViewById(R.id.num_question);
		btn_hint=(TextView)findViewById(R.id.btn_hint);
		btn_scenario=(TextView)findViewById(R.id.btn_scenario);
		text_scenario=(TextView)findViewById(R.id.text_scenario);
		progressbar_course=(ProgressBar)findViewById(R.id.progressbar);
		layout_prevQuestion=(LinearLayout)findViewById(R.id.prevquestionlayout);
		layout_checkAnswer=(LinearLayout)findViewById(R.id.checkanswerlayout);
		layout_nextQuestion=(LinearLayout)findViewById(R.id.nextquestionlayout);
		layout_recommendedanswer=(LinearLayout)findViewById(R.id.recommendedanslayout);
		
		icon_home=(ImageView)findViewById(R.id.icon_home);
		icon_review=(ImageView)findViewById(R.id.icon_chapters);
		icon_review.setImageResource(R.drawable.nav_review_icon);
		icon_review.setVisibility(View.VISIBLE);
		icon_home.setVisibility(View.GONE);
		progressbar_course.setVisibility(View.GONE);
		
		// The "ChaptersList" extra must be present, and "selectedChapter" and "Index" must be
		// valid positions in it, or the get calls below throw before the screen is drawn.
		list_chapters=getIntent().getParcelableArrayListExtra("ChaptersList");
		question_object=new Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel();
		pojo_casestudyModel=(Pojo_CaseStudyModel)getIntent().getSerializableExtra("Pojo_casestudyModel");
		pojo_phaseModel=new Pojo_CaseStudyModel.CaseStudyPhaseModel();
		pojo_chapterModel=new Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel();
		pojo_chapterModel=(Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel)getIntent().getSerializableExtra("Pojo_chapterModel");
		// Each int extra falls back to 0 when absent, so a missing "Index" opens the first
		// question of the chosen chapter.
		chapterIndex_Phase=getIntent().getIntExtra("chapterIndex_Phase",0);
		phaseIndex=getIntent().getIntExtra("phaseIndex",0);
		question_index=getIntent().getIntExtra("Index", 0);
		selectedChapter=getIntent().getIntExtra("selectedChapter",0);
		chapterName=getIntent().getStringExtra("ChapterName");
		// questionSize comes from the caller and is used only for display; the first and last
		// question checks below use the real list sizes.
		questionSize=getIntent().getIntExtra("QuestionSize",0);
		list_questions=list_chapters.get(selectedChapter).getQuestionsList();
		
		 text_chapterName.setText(chapterName);
		 questionText=list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getQuestionText();

		text_question.setText(questionText);
		// question_index+1 is added as ints before the string join because evaluation runs left to
		// right; for example index 2 with questionSize 5 shows "3 of 5 Questions".
		text_numQuestions.setText(question_index+1+" of "+questionSize+" Questions");
		text_scenario.setText(Html.fromHtml(pojo_casestudyModel.CaseStudyScenario));

		// The hint button is hidden only when the hint list is null; an empty list leaves it
		// visible.
		if(list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getHintsList()==null)
			btn_hint.setVisibility(View.GONE);

		// screenTitle must be non-null because equals is called on it directly.
		screenTitle=getIntent().getStringExtra("FromScreen");

		// Answer mode keeps the typed text in edit_useranswered inside layout_useranswered, while
		// review mode uses edit_useranswer; later code chooses its source field by checking
		// whether layout_useranswered is visible.
		if(screenTitle.equals("Questions")){
			title_previousPage.setText("Questions");
			// An unanswered question is recognised by the literal text "null", so
			// getCustomerAnswer must return a non-null string here.
			if(!list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getCustomerAnswer().equals("null"))
				edit_useranswered.setText(""+list_questions.get(question_index).getCustomerAnswer());
			else
				edit_useranswered.setHint("Tap here to answer");
		}
		else{
			// Review mode hides the check and answered views and shows the recommended answer and
			// hint pager right away.
			icon_review.setVisibility(View.GONE);
			text_edit.setVisibility(View.VISIBLE);
			layout_useranswered.setVisibility(View.GONE);
			title_previousPage.setText(screenTitle);
			text_check.setVisibility(View.GONE);
			question_descriptionview.setVisibility(View.VISIBLE);
			layout_recommendedanswer.setVisibility(View.VISIBLE);
			// show the recommended answer with HTML tags stripped
			text_recommendedanswer.setText(list_questions.get(question_index).getRecommendedAnswer().replaceAll("\\<[^>]*>",""));
			final ViewPager pager = (ViewPager) findViewById(R.id.pager);

			btn_hint.setVisibility(View.GONE);
			// The hint button is hidden in this mode, so the pager is filled directly; a null hint
			// list leaves the pager without an adapter.
			if(list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getHintsList()!=null){
				Adapter_Casestudy_Hints adapter_casestudy_hints=new Adapter_Casestudy_Hints(Activity_BubbleMan_QuestionAttempt.this,
						list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getHintsList(),1);
				pager.setAdapter(adapter_casestudy_hints);
			}
			edit_useranswer.setEnabled(true);
			layout_checkAnswer.setVisibility(View.GONE);

			if(!list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getCustomerAnswer().equals("null"))
				edit_useranswer.setText(""+list_questions.get(question_index).getCustomerAnswer());
			else
				edit_useranswer.setText("");
		}

		// Only case studies of type 2 show the scenario edit control, which opens
		// Activity_CaseStudy_AddNew.
		if(pojo_casestudyModel.CaseStudyTypeId==2)
			edit_scenario.setVisibility(View.VISIBLE);

		// The Prev and Next listeners branch on the button labels, so the text set here decides
		// what a tap does. On the first question of the first chapter Prev is greyed and disabled;
		// on the first question of a later chapter the "Prev Chapter" label sends a tap to the
		// chapter-change branch.
		if(question_index==0&&selectedChapter==0) {
			text_prevquestion.setText("Prev Chapter");
			text_prevquestion.setTextColor(Color.LTGRAY);
			text_prevquestion.setEnabled(false);
		}
		else if(question_index==0&&selectedChapter!=0) {
			text_prevquestion.setText("Prev Chapter");
		}
		// For example, in a chapter of 4 questions, index 3 is the last one. If this is also the
		// last chapter, Next is greyed and disabled; otherwise its label becomes "Next Chapter".
		if(question_index==(list_chapters.get(selectedChapter).getQuestionsList().size()-1)&&(selectedChapter==list_chapters.size()-1)){
			text_nextquestion.setText("Next Chapter");
			text_nextquestion.setTextColor(Color.LTGRAY);
			text_nextquestion.setEnabled(false);
		}
		else if(question_index==(list_chapters.get(selectedChapter).getQuestionsList().size()-1)&&(selectedChapter!=list_chapters.size()-1)) {
			text_nextquestion.setText("Next Chapter");
		}

		 text_percentagecomplete.setVisibility(View.GONE);

		// Moves focus to edit_useranswer, puts the cursor after the existing text and asks the
		// input method to show the soft keyboard.
		text_edit.setOnClickListener(new View.OnClickListener(
		) {
			@Override
			public void onClick(View view) {

				edit_useranswer.requestFocus();
				edit_useranswer.setSelection(edit_useranswer.getText().length());

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edit_useranswer,InputMethodManager.SHOW_IMPLICIT);
			}
		});

		// Saves the answer, then switches this question from answer mode to review mode by showing
		// the recommended answer and hints in place.
		text_check.setOnClickListener(new View.OnClickListener(
		) {
			@Override
			public void onClick(View view) {

				// The answered field is about to be hidden, so its text is copied into
				// edit_useranswer, which stays visible and editable in review mode.
				if(layout_useranswered.getVisibility()==View.VISIBLE) {
					edit_useranswer.setText("" + edit_useranswered.getText().toString());
				}
				answer=edit_useranswer.getText().toString();
				// The customer answer is stored on the shared question model before updateAnswer,
				// which posts the value held in answer.
				list_questions.get(question_index).setCustomerAnswer(""+answer);
				question_descriptionview.setVisibility(View.VISIBLE);
				layout_recommendedanswer.setVisibility(View.VISIBLE);
				text_recommendedanswer.setText(list_questions.get(question_index).getRecommendedAnswer().replaceAll("\\<[^>]*>",""));
				layout_useranswered.setVisibility(View.GONE);
				final ViewPager pager = (ViewPager) findViewById(R.id.pager);

				btn_hint.setVisibility(View.GONE);
				if (list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getHintsList()!=null) {
					// A list with more than one hint goes to the swipeable pager; otherwise the
					// hint at hint_index is shown as HTML text with surrounding whitespace
					// trimmed.
					if (list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getHintsList().size() > 1) {
						Adapter_Casestudy_Hints adapter_casestudy_hints = new Adapter_Casestudy_Hints(Activity_BubbleMan_QuestionAttempt.this,
								list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getHintsList(), 1);
						pager.setAdapter(adapter_casestudy_hints);
						pager.setVisibility(View.VISIBLE);
						text_hint.setVisibility(View.GONE);
					}
					else {
						pager.setVisibility(View.GONE);
						text_hint.setVisibility(View.VISIBLE);
						text_hint.setText(Html.fromHtml(list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getHintsList().get(hint_index).getHintText().trim()));
					}
				}
				else{
					pager.setVisibility(View.GONE);
					btn_hint.setVisibility(View.GONE);
					text_hint.setVisibility(View.VISIBLE);
					text_hint.setText("Hints not available.");
				}
				edit_useranswer.setEnabled(true);
				layout_checkAnswer.setVisibility(View.GONE);
					// Posts with question_index unchanged, so the request carries the QuestionId
					// of the question just checked.
					updateAnswer();


			}
		});
		


		// The results of the answer posts are not inspected, so the screen does not change when a
		// post finishes.
		callback_post = new ApiResultCallback() {
			
			@Override
			public void getResult_Callback(String result, int statuscode) {


			}
		};

		edit_scenario.setOnClickListener(new View.OnClickListener(
		) {
			@Override
			public void onClick(View view) {
				Intent i=new Intent(Activity_BubbleMan_QuestionAttempt.this,Activity_CaseStudy_AddNew.class);
				i.putExtra("Pojo_casestudyModel",pojo_casestudyModel);
				i.putExtra("From_Screen","QuestionAttempt");
				startActivity(i);
			}
		});

		// Each tap toggles the scenario text between shown and gone.
		btn_scenario.setOnClickListener(new View.OnClickListener(
		) {
			@Override
			public void onClick(View view) {
				if(text_scenario.getVisibility()==View.VISIBLE)
					text_scenario.setVisibility(View.GONE);
				else
					text_scenario.setVisibility(View.VISIBLE);
			}
		});
		
		// FLAG_ACTIVITY_CLEAR_TOP brings back an existing review screen in the task, and clears
		// the activities above it, instead of stacking a new one.
		icon_review.setOnClickListener(new View.OnClickListener(
		) {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(Activity_BubbleMan_QuestionAttempt.this,Activity_BubbleMan_Review.class);
				intent.putExtra("Pojo_chapterModel",(Serializable)list_chapters.get(selectedChapter));
				intent.putExtra("Pojo_casestudyModel",pojo_casestudyModel);
				intent.putExtra("phaseIndex",phaseIndex);
				intent.putExtra("chapterIndex_Phase", chapterIndex_Phase);
				intent.putExtra("selectedChapter",selectedChapter);
				intent.putExtra("FromScreen","Review-Questions");
				intent.putExtra("ChapterName",chapterName);
				intent.putExtra("QuestionSize",questionSize);
				intent.putExtra("ChaptersList",list_chapters);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		// Opens the chapter list with the current chapter index and the chapter list, which
		// includes any answers saved on this screen.
		icon_chapter=(ImageView)findViewById(R.id.icon_add);
		icon_chapter.setImageResource(R.drawable.nav_chapter_icon);
		icon_chapter.setVisibility(View.VISIBLE);
		icon_chapter.setOnClickListener(new View.OnClickListener(
		) {
			@Override
			public void onClick(View view) {
				Intent i=new Intent(Activity_BubbleMan_QuestionAttempt.this,Activity_ListOfCasestudyChapters.class);
				i.putExtra("Pojo_casestudyModel",pojo_casestudyModel);
				i.putExtra("FromScreen",screenTitle);
				i.putExtra("ChaptersList",list_chapters);
				i.putExtra("ChaptersList_Index",selectedChapter);
				i.putExtra("ChapterName",chapterName);
				i.putExtra("QuestionSize",questionSize);
				i.putExtra("PhasesList",list_phases);
				startActivity(i);
				overridePendingTransition(R.anim.slider1, R.anim.slider2);
			}
		});


		btn_hint.setOnClickListener(new View.OnClickListener(
		) {
			@Override
			public void onClick(View view) {
				LayoutInflater inflater = getLayoutInflater();
				// A translucent theme without a title bar, plus a MATCH_PARENT window, makes the
				// hint dialog cover the whole screen over this activity.
				int theme = android.R.style.Theme_Translucent_NoTitleBar;
				final View dialogView = inflater.inflate(R.layout.layout_hintdialog, null);
				final Dialog dialog = new Dialog(Activity_BubbleMan_QuestionAttempt.this, theme);
				dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Any touch on the dialog's view closes it. Returning false lets the touch event
				// carry on to other handlers.
				dialogView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						dialog.cancel();
						dialog.dismiss();
						return false;
					}
				});
				ImageView animation_image = (ImageView) dialogView.findViewById(R.id.myanimation);
				// Screens whose smallest width is at least 600dp get the larger animation
				// resource; narrower screens get the mobile one.
				if(getResources().getConfiguration().smallestScreenWidthDp >= 600)
					animation_image.setImageResource(R.drawable.anim_android);
				else
					animation_image.setImageResource(R.drawable.anim_android_mobile);

				// The cast requires both animation resources to inflate as AnimationDrawable.
				final AnimationDrawable myAnimationDrawable = (AnimationDrawable) animation_image.getDrawable();

				// Starting through post defers the animation to a later turn of the UI thread,
				// which runs after dialog.show() below has been called in this click.
				animation_image.post(new Runnable() {
					@Override
					public void run() {
						myAnimationDrawable.start();
					}
				});

				final ViewPager pager = (ViewPager) dialogView.findViewById(R.id.pager);

				 // Uses the current question's hint list with mode argument 2, where the inline
				 // pagers use 1.
				 List<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel.CaseStudyHintModel>  list_hint = list_questions.get(question_index).getHintsList();
				 Adapter_Casestudy_Hints adapterCourseHints = new Adapter_Casestudy_Hints(Activity_BubbleMan_QuestionAttempt.this, list_hint, 2);
					 pager.setAdapter(adapterCourseHints);

				// The dot indicator is bound only when there is more than one page to swipe
				// between.
				if (adapterCourseHints.getCount()>1)
					// Bind the pager to indicator
					((CirclePageIndicator) (dialogView.findViewById(R.id.indicator))).setViewPager(pager);

				// Set content view
				dialog.setContentView(dialogView);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				// Show dialog
				dialog.show();
			}
		});
	
		
		text_prevquestion.setOnClickListener(new View.OnClickListener(
		) {
			@Override
			public void onClick(View view) {

				// The "Previous" label means a step back within this chapter; any other label,
				// such as "Prev Chapter", switches chapters.
				if(text_prevquestion.getText().toString().equals("Previous")) {
					// The answer is read from whichever answer field is visible in the current
					// mode.
					if(layout_useranswered.getVisibility()==View.VISIBLE)
						answer=edit_useranswered.getText().toString();
					else
					answer=edit_useranswer.getText().toString();
					list_questions.get(question_index).setCustomerAnswer(""+answer);
					// The save runs before question_index is decremented, so the post uses the
					// QuestionId of the question being left.
					updateAnswer();

					// Both fields are cleared so an earlier answer cannot remain when the new
					// question has none; in that case only the hint text is set.
					edit_useranswered.setText("");
					edit_useranswer.setText("");
					question_index--;
					text_question.setText(list_questions.get(question_index).getQuestionText());
					text_numQuestions.setText(question_index+1 + " of " +questionSize+" Questions");
					if(!list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getCustomerAnswer().equals("null")) {
						edit_useranswered.setText(""+list_questions.get(question_index).getCustomerAnswer());
						edit_useranswer.setText("" + list_questions.get(question_index).getCustomerAnswer());

					}
					else
						edit_useranswered.setHint("Tap here to answer");


					// In review mode each new question gets the same layout as the review setup in
					// onCreate.
					if(!screenTitle.equals("Questions")){
						text_edit.setVisibility(View.VISIBLE);
						layout_useranswered.setVisibility(View.GONE);
						title_previousPage.setText(screenTitle);
						text_check.setVisibility(View.GONE);
						question_descriptionview.setVisibility(View.VISIBLE);
						layout_recommendedanswer.setVisibility(View.VISIBLE);
						text_recommendedanswer.setText(list_questions.get(question_index).getRecommendedAnswer().replaceAll("\\<[^>]*>",""));
						final ViewPager pager = (ViewPager) findViewById(R.id.pager);

						btn_hint.setVisibility(View.GONE);
						List<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel.CaseStudyHintModel>  list_hint = list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getHintsList();
						// The adapter is built even when the hint list is null but is attached
						// only when the list is non-null; setAdapter(null) clears the hints left
						// from the previous question.
						Adapter_Casestudy_Hints adapter_casestudy_hints=new Adapter_Casestudy_Hints(Activity_BubbleMan_QuestionAttempt.this,
								list_hint, 1);
						if(list_hint!=null)
							pager.setAdapter(adapter_casestudy_hints);
						else
							pager.setAdapter(null);
						edit_useranswer.setEnabled(true);
						layout_checkAnswer.setVisibility(View.GONE);
					}
					else{
						// In answer mode the screen goes back to the unanswered state: Check
						// Answer is shown and the recommended answer and hints are hidden until
						// the next check.
						layout_checkAnswer.setVisibility(View.VISIBLE);
						layout_recommendedanswer.setVisibility(View.GONE);
						question_descriptionview.setVisibility(View.GONE);
						layout_useranswered.setVisibility(View.VISIBLE);
						if(list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getHintsList()!=null)
							btn_hint.setVisibility(View.VISIBLE);
					}
					// Going back to index 0 relabels Prev as in onCreate, disabling it only in the
					// first chapter.
					if(question_index==0&&selectedChapter==0) {
						text_prevquestion.setText("Prev Chapter");
						text_prevquestion.setTextColor(Color.LTGRAY);
						text_prevquestion.setEnabled(false);

					}
					else
					if(question_index==0&&selectedChapter!=0) {
						text_prevquestion.setText("Prev Chapter");

					}
					// After a step back at least one question follows, so Next is always
					// re-enabled and reset to "Next".
					text_nextquestion.setVisibility(View.VISIBLE);

					text_nextquestion.setEnabled(true);
					text_nextquestion.setText("Next");
					text_nextquestion.setTextColor(
							Color.parseColor("#0055AF"));
				}
				else
				{
					// Chapter change: the current answer is saved, then the question selector
					// opens on the previous chapter.
					if(layout_useranswered.getVisibility()==View.VISIBLE)
						answer=edit_useranswered.getText().toString();
					else
						answer=edit_useranswer.getText().toString();
					list_questions.get(question_index).setCustomerAnswer(""+answer);
					updateAnswer();
					// The index moves only after updateAnswer, and chapterName and questionSize
					// are recomputed from the new chapter before being sent on.
					selectedChapter--;
					chapterName=list_chapters.get(selectedChapter).getChapterName();
					questionSize=list_chapters.get(selectedChapter).getQuestionsList().size();

					Intent intent=new Intent(Activity_BubbleMan_QuestionAttempt.this,Activity_BubbleMan_QuestionSelector.class);
					intent.putExtra("Pojo_casestudyModel",pojo_casestudyModel);
					intent.putExtra("phaseIndex",phaseIndex);
					intent.putExtra("chapterIndex_Phase", chapterIndex_Phase);
					intent.putExtra("selectedChapter",selectedChapter);
					intent.putExtra("ChapterName",chapterName);
					intent.putExtra("QuestionSize",questionSize);
					intent.putExtra("FromScreen",screenTitle);
					intent.putExtra("ChaptersList",list_chapters);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});

		
		text_nextquestion.setOnClickListener(new View.OnClickListener(
		){
			@Override
			public void onClick(View view) {

				// The "Next" label means a step forward within this chapter; any other label, such
				// as "Next Chapter", moves to the following chapter.
				if(text_nextquestion.getText().toString().equals("Next")) {
					if(layout_useranswered.getVisibility()==View.VISIBLE)
						answer=edit_useranswered.getText().toString();
					else
						answer=edit_useranswer.getText().toString();
					list_questions.get(question_index).setCustomerAnswer(""+answer);
					// The save runs before question_index is incremented, so the post carries the
					// QuestionId of the question being left.
					updateAnswer();

					edit_useranswered.setText("");
					edit_useranswer.setText("");
					question_index++;
					text_question.setText(list_questions.get(question_index).getQuestionText());
					text_numQuestions.setText(question_index+1 + " of " +questionSize+" Questions");
					if(!list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getCustomerAnswer().equals("null")) {
						edit_useranswered.setText(""+list_questions.get(question_index).getCustomerAnswer());
						edit_useranswer.setText("" + list_questions.get(question_index).getCustomerAnswer());

					}
					else
						edit_useranswered.setHint("Tap here to answer");


					// Rebuilds the views for the new question in the same way as the Prev
					// listener, chosen by the same screenTitle mode.
					if(!screenTitle.equals("Questions")){
						text_edit.setVisibility(View.VISIBLE);
						layout_useranswered.setVisibility(View.GONE);
						title_previousPage.setText(screenTitle);
						text_check.setVisibility(View.GONE);
						question_descriptionview.setVisibility(View.VISIBLE);
						layout_recommendedanswer.setVisibility(View.VISIBLE);
						text_recommendedanswer.setText(list_questions.get(question_index).getRecommendedAnswer().replaceAll("\\<[^>]*>",""));
						final ViewPager pager = (ViewPager) findViewById(R.id.pager);

						btn_hint.setVisibility(View.GONE);

						if(list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getHintsList()!=null) {
							List<Pojo_CaseStudyModel.CaseStudyPhaseModel.CaseStudyChapterModel.CaseStudyQuestionModel.CaseStudyHintModel> list_hint = list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getHintsList();
							Adapter_Casestudy_Hints adapter_casestudy_hints = new Adapter_Casestudy_Hints(Activity_BubbleMan_QuestionAttempt.this,
									list_hint, 1);
							pager.setAdapter(adapter_casestudy_hints);
						}
						else
							pager.setAdapter(null);
						edit_useranswer.setEnabled(true);
						layout_checkAnswer.setVisibility(View.GONE);
					}
					else{
						layout_checkAnswer.setVisibility(View.VISIBLE);
						layout_recommendedanswer.setVisibility(View.GONE);
						question_descriptionview.setVisibility(View.GONE);
						layout_useranswered.setVisibility(View.VISIBLE);
						if(list_chapters.get(selectedChapter).getQuestionsList().get(question_index).getHintsList()!=null)
							btn_hint.setVisibility(View.VISIBLE);
					}
					// Reaching the last index relabels Next. For example, in a 5-question chapter
					// index 4 gives "Next Chapter", which is greyed and disabled only when this is
					// the last chapter.
					if(question_index==list_chapters.get(selectedChapter).getQuestionsList().size()-1)
					{
						if(selectedChapter==list_chapters.size()-1) {
							text_nextquestion.setText("Next Chapter");
							text_nextquestion.setTextColor(Color.LTGRAY);
							text_nextquestion.setEnabled(false);

						}
						else
							text_nextquestion.setText("Next Chapter");

					}

					// After a step forward there is always a question before this one, so Prev is
					// re-enabled and reset to "Previous".
					text_prevquestion.setVisibility(View.VISIBLE);

					text_prevquestion.setEnabled(true);
					text_prevquestion.setText("Previous");
					text_prevquestion.setTextColor(
							Color.parseColor("#0055AF"));
				}
				else
				{

					if(layout_useranswered.getVisibility()==View.VISIBLE)
						answer=edit_useranswered.getText().toString();
					else
						answer=edit_useranswer.getText().toString();
					list_questions.get(question_index).setCustomerAnswer(""+answer);
					updateAnswer();
					// The chapter index moves only after the save, and the selector opens on the
					// following chapter with its own name and question count.
					selectedChapter++;
					chapterName=list_chapters.get(selectedChapter).getChapterName();
					questionSize=list_chapters.get(selectedChapter).getQuestionsList().size();
					Intent intent=new Intent(Activity_BubbleMan_QuestionAttempt.this,Activity_BubbleMan_QuestionSelector.class);
					intent.putExtra("Pojo_casestudyModel",pojo_casestudyModel);
					intent.putExtra("phaseIndex",phaseIndex);
					intent.putExtra("chapterIndex_Phase", chapterIndex_Phase);
					intent.putExtra("selectedChapter",selectedChapter);
					intent.putExtra("ChapterName",chapterName);
					intent.putExtra("QuestionSize",questionSize);
					intent.putExtra("FromScreen",screenTitle);
					intent.putExtra("ChaptersList",list_chapters);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
		// The title label routes through onBackPressed, so it saves the answer the same way as the
		// system back action.
		title_previousPage.setOnClickListener(new View.OnClickListener(
		) {
			@Override
			public void onClick(View view) {

				onBackPressed();
			}
		});
	}
	/**
	 * Builds the endpoint from two string resources, serialises the request from
	 * Retry_forPostCaseStudy to JSON with Gson, and starts a new LongRunningOperationPost1 that
	 * reports to callback_post. The current answer and question_index must be set first.
	 */
	protected void updateAnswer() {
		String url=getString(R.string.App_Server)+getResources().getString(R.string.UpdateCaseStudyAnswer);
		Gson gson = new Gson();
		CaseStudyAnswerInputModel courseObject=Retry_forPostCaseStudy();
		String input = gson.toJson(courseObject);
		longtak_addcasestudy=new LongRunningOperationPost1(Activity_BubbleMan_QuestionAttempt.this,callback_post,url,input,progressdialog);
		longtak_addcasestudy.execute();
	}

	/**
	 * The two branches differ only in the field the answer is read from. Each saves the answer,
	 * opens the question selector with the current chapter state, finishes this activity and plays
	 * the slide animations.
	 */
	@Override
	public void onBackPressed() {

		if(layout_useranswered.getVisibility()==View.VISIBLE)
		{
			answer=edit_useranswered.getText().toString();
			list_questions.get(question_index).setCustomerAnswer(""+answer);
			updateAnswer();
			Intent intent=new Intent(Activity_BubbleMan_QuestionAttempt.this,Activity_BubbleMan_QuestionSelector.class);
			intent.putExtra("Pojo_casestudyModel",pojo_casestudyModel);
			intent.putExtra("phaseIndex",phaseIndex);
			intent.putExtra("chapterIndex_Phase", chapterIndex_Phase);
			intent.putExtra("selectedChapter",selectedChapter);
			intent.putExtra("ChapterName",chapterName);
			intent.putExtra("QuestionSize",questionSize);
			intent.putExtra("FromScreen",screenTitle);
			intent.putExtra("ChaptersList",list_chapters);
			startActivity(intent);
			finish();
			overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		}
		else
		{
			answer=edit_useranswer.getText().toString();
			list_questions.get(question_index).setCustomerAnswer(""+answer);
			updateAnswer();
			Intent intent=new Intent(Activity_BubbleMan_QuestionAttempt.this,Activity_BubbleMan_QuestionSelector.class);
			intent.putExtra("Pojo_casestudyModel",pojo_casestudyModel);
			intent.putExtra("phaseIndex",phaseIndex);
			intent.putExtra("chapterIndex_Phase", chapterIndex_Phase);
			intent.putExtra("selectedChapter",selectedChapter);
			intent.putExtra("ChapterName",chapterName);
			intent.putExtra("QuestionSize",questionSize);
			intent.putExtra("FromScreen",screenTitle);
			intent.putExtra("ChaptersList",list_chapters);
			startActivity(intent);
			finish();
			overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		}
		super.onBackPressed();
	}

	/**
	 * Advances one question and redraws the question text as HTML. Unlike the Next listener, it
	 * treats both a Java null and the text "null" as no answer, and it takes the total from
	 * list_questions.size().
	 */
	private void showQuestion() {
		question_index++;
		text_check.setText("Check Answer");
		text_question.setText(Html.fromHtml(list_questions.get(question_index).getQuestionText()));
		text_scenario.setText(Html.fromHtml(pojo_casestudyModel.CaseStudyScenario));
		if(list_questions.get(question_index).CustomerAnswer==null||list_questions.get(question_index).CustomerAnswer.equals("null"))
			edit_useranswered.setText("");
		else
			edit_useranswered.setText(""+list_questions.get(question_index).CustomerAnswer);

		text_numQuestions.setText(question_index+1+" of "+list_questions.size()+" Questions");

	}
	/**
	 * Builds the request from the case study's id and type, the shared answer field, the
	 * QuestionId at question_index, and customerCourseId from the "Login" preferences, which
	 * defaults to 0 when the key is absent.
	 */
	protected CaseStudyAnswerInputModel Retry_forPostCaseStudy() {

		CaseStudyAnswerInputModel casestudyObject = new CaseStudyAnswerInputModel();
		casestudyObject.CaseStudyId = pojo_casestudyModel.CaseStudyId;
		casestudyObject.CaseStudyTypeId=pojo_casestudyModel.CaseStudyTypeId;
		casestudyObject.CustomerAnswer=answer;
		SharedPreferences preferences=getSharedPreferences("Login",Context.MODE_PRIVATE);
		casestudyObject.CustomerCourseId= preferences.getInt("customerCourseId",0);
		casestudyObject.QuestionId=list_questions.get(question_index).QuestionId;
		return casestudyObject;

	}
	/**
	 * Stores the chapter index, chapter name and question count under keys that match the extras
	 * the chapter list screen receives.
	 */
	@Override
    protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("ChaptersList_Index",selectedChapter);
		outState.putString("ChapterName",chapterName);
		outState.putInt("QuestionSize",questionSize);
        super.onSaveInstanceState(outState);
    }
}
