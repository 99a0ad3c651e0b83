/*
 * Sets up a chapter-test start screen: a header with the chapter title, percent completed and a
 * segmented progress bar, a spinner of question counts, a start-with field and a Start button that
 * opens ActivityChapterTestExam. onCreate reads course ids from the "Login" preferences and
 * chapter data from the intent or the saved state, wires the views and callbacks, then calls
 * retry(), which sends two GET requests for the current mChapterId. The summary response sets
 * mQuestionCount and rebuilds the spinner. The test-data response turns the answered question
 * ranges into blue and gray bar segments and a suggested first question in mStartwith. Returning
 * from the exam, or from any screen started for a result, updates the chapter index and id and
 * calls retry() again.
 */
package com.oblario;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.util.ApiResultCallback;
import com.util.CustomProgressBar;
import com.util.POJOChaptersList;
import com.util.Pojo_ContentUnderChapter;
import com.util.ProgressItem;
import com.util.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityChapterTestHome extends Activity {

	/**
	 * Chapters passed in by the caller. mListIndex selects the current one for the title and the
	 * exam's "kno" extra, and after a result it also selects mChapterId.
	 */
	private ArrayList<POJOChaptersList> mListChapters;
	private String mFooter;
	private ProgressBar mProgressBar;
	private Intent mIntent;
	private UILApplication mApplication;
	/**
	 * mStartwith is the question suggested in the start-with field; only the test-data callback
	 * and showPercentageandstartwith change it. A mProgressed of 98 or more is stored as 100 in
	 * mProgressedToDisplay.
	 */
	private int mListIndex, mProgressed, mcompleted, mStartwith = 1, mProgressedToDisplay;
	private TextView txt_chapterPercentage, mFooterView, noOfQuestionAvailable;
	private EditText mEditStartWith;
	/**
	 * Choices offered by the spinner. onCreate and the summary callback build them from
	 * mQuestionCount with the same steps.
	 */
	private ArrayList<Integer> mPmpNumberQuestionList;
	private ArrayList<ProgressItem> progressItemList;
	private ArrayAdapter mAdapter;
	private TextView txt_totalquestions;
	/**
	 * Share of the bar, in percent, that one question takes: 100 divided by the test data's
	 * ObjectCount, so 20 questions give 5.0 each.
	 */
	Double mTotalDurationPercentage;
	private Spinner mSpinnerQuestionCount;
	private Tracker mTracker;
	private int mBrandId, mQuestionCount, mCertificationId, mProviderType,
			mCourseId, mLanguageId, mUserId, mCustomerCourseId, mChapterId,
			mObjectCountpage;
	TextView txt_catalogueName, txt_chapterName, txt_chapterContent;
	View headerlayout;
	View relativesearch;
	/**
	 * Widths of the blue segments for answered ranges. red holds the gray gaps, and
	 * overallProgress holds the flattened range boundaries. The test-data callback replaces all
	 * three on each response.
	 */
	List<Double> green = new ArrayList<Double>();
	List<Double> red = new ArrayList<Double>();
	List<Double> overallProgress = new ArrayList<Double>();
	ImageView img_course, img_search, img_backarrow;
	String mObjectDataValue;
	private String mObjectCount, mObjectData = "";
	private SharedPreferences mPref;
	SharedPreferences.Editor editor;
	private ProgressItem mProgressItem;
	private ApiResultCallback mCallback, mCallbackTestDataV2, mCallbackPostScorm;

	// Instantiate view objects
	private View mLayoutProgress;
	private LinearLayout mLayoutRetry;
	private Button mBtnRetry, mBtnStart;
	private TextView mTextRetry;
	private ScrollView mScrollView;
	private LongRunningOperationPost mLongTaskPostScorm;

	// flag constants
	private int mFlagConstantSamePage = 1, mFlagConstantNextPage = 2;

	// constants
	private int mNoError = 0, versionName = 1, mDownloaded = 0;
	/**
	 * The summary callback shows the spinner only while this equals mNoError, and shows the retry
	 * layout otherwise.
	 */
	private int mErrorType = mNoError; // contains error type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Apply the user's preferred language before inflating views.
		super.onCreate(savedInstanceState);
		UILApplication.applyPreferredLanguage();

		mApplication = UILApplication.getInstance();
		// Cleared here because updateDB appends this application-wide value to the ObjectData it
		// posts.
		mApplication.setmObjectDataValueNoNetwork("");
		ActivityHomePage.setStatusBarGradiant(this);
		setContentView(R.layout.activity_chapterhome);

		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		headerlayout = (View) findViewById(R.id.header_layout);
		relativesearch = (View) headerlayout.findViewById(R.id.relativesearch);
		txt_catalogueName = (TextView) headerlayout
				.findViewById(R.id.txt_heading);

		txt_chapterName = (TextView) headerlayout
				.findViewById(R.id.txt_chapterName);
		txt_chapterContent = (TextView) headerlayout
				.findViewById(R.id.txt_chapterContent);
		txt_chapterPercentage = (TextView) headerlayout
				.findViewById(R.id.txt_chapterPercentage);
		mProgressBar = (ProgressBar) headerlayout
				.findViewById(R.id.progressbar);
		img_search = (ImageView) relativesearch.findViewById(R.id.img_search);
		// Provisional title from the intent. It is replaced further down with the numbered name
		// from mListChapters.
		txt_chapterName.setText(getIntent()
				.getStringExtra("ChapterName"));
		img_search.setImageResource(R.drawable.ic_switch_white);
		img_backarrow = (ImageView) headerlayout
				.findViewById(R.id.img_backarrow);

		txt_catalogueName.setText("CHAPTER TEST");
		// Opens the chapter switcher.
		relativesearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started without a request code, so a chapter picked there returns no result to
				// onActivityResult here. The list and the index are forwarded from this activity's
				// own intent.
				Intent intent = new Intent(getApplicationContext(),
						ActivityChapterChange.class);
				intent.putExtra("check", 1);
				intent.putParcelableArrayListExtra(
						"ChapterArrayLists",
						getIntent()
								.getParcelableArrayListExtra("ChapterArrayLists"));
				intent.putExtra(
						"mListIndex",
						getIntent().getIntExtra("List_Index", 0));
				startActivity(intent);

			}
		});
		img_backarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		mIntent = getIntent();
		mFooter = mIntent.getStringExtra("Footer");

		// These preferences supply the course, language, customer course and user ids that retry()
		// puts into both request URLs.
		mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
		mCourseId = mPref.getInt("CourseId", 0);
		mProviderType = mPref.getInt("ProviderType", 0);

		mScrollView = (ScrollView) findViewById(R.id.scrollview);
		mLayoutProgress = (View) findViewById(R.id.layout_progressinfo);
		mLayoutRetry = (LinearLayout) mLayoutProgress
				.findViewById(R.id.layout_retry);
		mBtnRetry = (Button) mLayoutProgress.findViewById(R.id.btn_retry);
		mTextRetry = (TextView) mLayoutProgress.findViewById(R.id.text_retry);
		mBtnStart = (Button) findViewById(R.id.btn_start);
		mEditStartWith = (EditText) findViewById(R.id.edit_startwith);
		mSpinnerQuestionCount = (Spinner) findViewById(R.id.mSpinnerQuestionCount);

		mPmpNumberQuestionList = new ArrayList<Integer>();
		mLanguageId = mPref.getInt("Course_LanguageId", 0);
		mCustomerCourseId = mPref.getInt("customerCourseId", 0);

		mFooterView = (TextView) findViewById(R.id.footer_chaptertest);
		noOfQuestionAvailable = (TextView) findViewById(R.id.noOfQuestionAvailable);
		txt_totalquestions = (TextView) findViewById(R.id.txt_totalquestions);

		// The literal text "null" is handled like a missing footer, so it never reaches the
		// screen.
		if (mFooter == null || mFooter.equals("null") || mFooter.equals("")) {
			mFooterView.setText("");
		} else {
			mFooterView.setText(mFooter);
		}

		// **Obtain the shared Tracker instance and send analytics data.
		mTracker = ((UILApplication) getApplication())
				.getTracker(UILApplication.TrackerName.APP_TRACKER);
		mTracker.setScreenName(getResources().getString(
				R.string.tracker_chapter_test));
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		mUserId = mPref.getInt("UserId", 0);

		// to make progress bar grey colour for zero %
		progressItemList = new ArrayList<ProgressItem>();
		mProgressItem = new ProgressItem();
		mProgressItem.progressItemPercentage = 0;
		mProgressItem.color = R.color.grayprogress;
		progressItemList.add(mProgressItem);
		((CustomProgressBar) mProgressBar).initData(progressItemList);

		// After recreation, the question count, index and chapter list come from the saved bundle,
		// while the chapter id is still taken from the intent.
		if (savedInstanceState != null) {
			mPmpNumberQuestionList = new ArrayList<Integer>();
			mQuestionCount = savedInstanceState.getInt("QuestionCount");
			mListIndex = savedInstanceState.getInt("List_Index");
			mProgressed = savedInstanceState.getInt("PercentageComplete");
			mBrandId = savedInstanceState.getInt("BrandId");
			mQuestionCount = savedInstanceState.getInt("QuestionCount");
			mCertificationId = savedInstanceState.getInt("CertificationId");
			mChapterId = mIntent.getIntExtra("chapterId", 0);
			mListChapters = (ArrayList<POJOChaptersList>)
					savedInstanceState.getSerializable("ChapterArrayLists");
			showListView();
			// Spinner choices are 5 when there are more than nine questions, then every multiple
			// of 5 from 10 up to three below the total, then the total. 23 questions give 5, 10,
			// 15, 20, 23; 12 give 5, 12; 8 give just 8.
			if (mQuestionCount > 9) {
				mPmpNumberQuestionList.add(5);
			}
			for (int m = 10; m <= mQuestionCount - 3; m += 5) {
				mPmpNumberQuestionList.add(m);
			}
			mPmpNumberQuestionList.add(mQuestionCount);
			showPercentageandstartwith();
			mAdapter = new ArrayAdapter(
					ActivityChapterTestHome.this,
					android.R.layout.simple_spinner_item,
					mPmpNumberQuestionList);

			mSpinnerQuestionCount.setAdapter(mAdapter);
		} else {
			mQuestionCount = mIntent.getIntExtra("QuestionCount", 0);
			mListIndex = mIntent.getIntExtra("List_Index", 0);
			mBrandId = mPref.getInt("BrandId", 0);
			mListChapters = (ArrayList<POJOChaptersList>) mIntent.getSerializableExtra("ChapterArrayLists");
			mChapterId = mIntent.getIntExtra("chapterId", 0);
			mCertificationId = mPref.getInt("CertificationId", 0);
			// The default of 1 applies when the caller sends no completion value. Values of 98 or
			// more count as finished for display.
			mProgressed = mIntent.getIntExtra("ChapterTestCompleted", 1);
			if (mProgressed >= 98) {
				mProgressedToDisplay = 100;
			} else {
				mProgressedToDisplay = mProgressed;
			}
			// The start-with watcher is registered later in onCreate, so this setText does not run
			// the range check.
			showPercentageandstartwith();
			if (mQuestionCount > 9) {
				mPmpNumberQuestionList.add(5);

			}
			for (int m = 10; m <= mQuestionCount - 3; m += 5) {
				mPmpNumberQuestionList.add(m);

			}
			mPmpNumberQuestionList.add(mQuestionCount);

			mAdapter = new ArrayAdapter(
					ActivityChapterTestHome.this,
					android.R.layout.simple_spinner_item,
					mPmpNumberQuestionList);

			mSpinnerQuestionCount.setAdapter(mAdapter);
		}
		mSpinnerQuestionCount.setSelection(0);

		// Handles the chapter test data. ObjectCount is the number of questions, Completed the
		// percent done, and ObjectData a JSON array of answered ranges with string "start" and
		// "end" fields. A status other than 200 leaves the screen unchanged.
		mCallbackTestDataV2 = new ApiResultCallback() {

			@Override
			public void getResult_Callback(String result_1, int status_code) {

				if (status_code == 200) {
					JSONObject object;
					try {
						// Reset on each response so that segments and the stored range string from
						// an earlier chapter do not carry over.
						mObjectDataValue = "";
						green = new ArrayList<Double>();
						red = new ArrayList<Double>();
						overallProgress = new ArrayList<Double>();
						object = new JSONObject(result_1);
						mObjectCount = object.getString("ObjectCount");
						mObjectCountpage = object.getInt("ObjectCount");
						mcompleted = object.getInt("Completed");
						mObjectData = object.getString("ObjectData");
						txt_chapterPercentage.setText(mcompleted + "%");
						mProgressBar.setProgress(mcompleted);

						// ObjectCount may arrive with a trailing ".0", which is stripped before
						// integer parsing, so "20.0" becomes 20.
						int length = Integer.parseInt(mObjectCount.replace(".0", ""));
						txt_chapterContent.setText(length
								+ getResources().getString(
										R.string.title_questions));
						txt_totalquestions
								.setText("01" + "-" + length + " Available");

						// A fully completed test draws one full-width segment and clears the saved
						// ranges.
						if (mcompleted == 100) {
							progressItemList = new ArrayList<ProgressItem>();
							mProgressItem = new ProgressItem();
							mProgressItem.progressItemPercentage = 100;
							mProgressItem.color = R.color.color_headerbackground;
							progressItemList.add(mProgressItem);
							editor = mPref.edit();
							editor.putString("mObjectDataValue_chaptertest", "");
							editor.apply();
						} else if (!mObjectData.equals("null")) {
							JSONArray array = new JSONArray(mObjectData);
							if (array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject explrObject = array
											.getJSONObject(i);
									overallProgress.add(Double
											.valueOf(explrObject
													.getString("start")));
									// Builds "start,end," pairs, e.g. "1,5,9,12," for ranges 1-5
									// and 9-12, and saves them under mObjectDataValue_chaptertest.
									mObjectDataValue += explrObject
											.getString("start") + ",";
									overallProgress.add(Double
											.valueOf(explrObject
													.getString("end")));
									mObjectDataValue += explrObject
											.getString("end") + ",";
									int start = Integer.parseInt(explrObject
											.getString("start"));
									int end = Integer.parseInt(explrObject
											.getString("end"));
									// Only the first range sets the suggestion. If it starts at
									// question 1, the question after it is offered, so a first
									// range of 1-5 gives 6; otherwise 1 is offered.
									if (i == 0) {
										if (start == 1) {
											mStartwith = end + 1;
										} else {
											mStartwith = 1;
										}
									}
								}
								editor = mPref.edit();
								editor.putString(
										"mObjectDataValue_chaptertest",
										mObjectDataValue);
								editor.apply();
								// Closes the boundary list with the total question count so the
								// last gap runs to the end: ranges 1-5 with 20 questions give 1,
								// 5, 20. Nothing is added when the last range already ends at the
								// total.
								if (!overallProgress
										.get(overallProgress.size() - 1)
										.equals(Double.valueOf(mObjectCount))) {
									overallProgress
											.add(Double.valueOf(mObjectCount));

								}
								mTotalDurationPercentage = 100.0 / Double
										.valueOf(mObjectCount);

								progressItemList = new ArrayList<ProgressItem>();

								int greenintial = 0, redintial = 0;
								// When answering began at question 1, even indexes open a blue
								// range and odd ones open the gray gap to the next range. The loop
								// stops one short of the end because each segment reads the next
								// boundary.
								if (overallProgress.get(0) == 1) {

									for (int n = 0; n < overallProgress.size() - 1; n++) {
										mProgressItem = new ProgressItem();
										// The blue width counts both ends. With 20 questions (5.0
										// each) and ranges 1-5 and 9-12, n=0 gives (5-1+1)*5 = 25
										// and n=2 gives (12-9+1)*5 = 20. A range whose start
										// equals its end still takes one question's width.
										if (n == 0 || n % 2 == 0) {
											if (overallProgress.get(n).equals(
													overallProgress.get(n + 1))) {
												green.add(mTotalDurationPercentage
														* 1);
												mProgressItem.progressItemPercentage = green
														.get(greenintial);
												mProgressItem.color = R.color.blueprogress;
											} else {
												green.add((overallProgress
														.get(n + 1) - overallProgress
														.get(n) + 1)
														* mTotalDurationPercentage);
												mProgressItem.progressItemPercentage = green
														.get(greenintial);
												mProgressItem.color = R.color.blueprogress;
											}
											greenintial++;

										} else {

											if (overallProgress
													.get(n + 1)
													.equals(Double
															.valueOf(mObjectCount))) {

												if (overallProgress
														.get(overallProgress
																.size() - 1)
														.equals(overallProgress
																.get(overallProgress
																		.size() - 2))) {
													red.add(((overallProgress
															.get(n + 1) - overallProgress
															.get(n)) - 1)
															* mTotalDurationPercentage);
												} else {
													red.add((overallProgress
															.get(n + 1) - overallProgress
															.get(n))
															* mTotalDurationPercentage);
												}
												mProgressItem.progressItemPercentage = red
														.get(redintial);
												mProgressItem.color = R.color.grayprogress;
												redintial++;
											}

											// The gray gap between a range's end and the next
											// start excludes both ends: after 1-5 and before 9 it
											// is (9-5-1)*5 = 15.
											red.add(((overallProgress.get(n + 1) - overallProgress
													.get(n)) - 1)
													* mTotalDurationPercentage);
											mProgressItem.progressItemPercentage = red
													.get(redintial);
											mProgressItem.color = R.color.grayprogress;
											redintial++;

										}
										progressItemList.add(mProgressItem);

									}
								} else {
									// Otherwise a gray lead segment comes first: even indexes are
									// gray gaps that end before a boundary, and odd indexes are
									// blue ranges. The loop covers every boundary because each
									// segment reads the previous one.
									for (int n = 0; n < overallProgress.size(); n++) {
										mProgressItem = new ProgressItem();
										if (n == 0 || n % 2 == 0) {
											// The lead gap covers the questions before the first
											// range. With 20 questions and a first range of 6-10
											// it is (6-1)*5 = 25, and the blue range that follows
											// is (10-6+1)*5 = 25.
											if (n == 0) {
												red.add((overallProgress.get(n) - 1)
														* mTotalDurationPercentage);
											} else {
												red.add(((overallProgress
														.get(n) - overallProgress
														.get(n - 1)) - 1)
														* mTotalDurationPercentage);
											}
											mProgressItem.progressItemPercentage = red
													.get(redintial);
											mProgressItem.color = R.color.grayprogress;
											redintial++;
										} else {
											if (overallProgress.get(n)
													- overallProgress.get(n - 1) == 0) {
												green.add(mTotalDurationPercentage
														* 1);

											} else {
												green.add((overallProgress
														.get(n) - overallProgress
														.get(n - 1) + 1)
														* mTotalDurationPercentage);

											}
											mProgressItem.progressItemPercentage = green
													.get(greenintial);
											mProgressItem.color = R.color.blueprogress;
											greenintial++;
										}
										progressItemList.add(mProgressItem);
									}
								}

							} else {
								// An empty array is treated like no data: one zero-width gray
								// item, and the saved ranges are cleared.
								progressItemList = new ArrayList<ProgressItem>();
								mProgressItem = new ProgressItem();
								mProgressItem.progressItemPercentage = 0;
								mProgressItem.color = R.color.grayprogress;
								progressItemList.add(mProgressItem);
								editor = mPref.edit();
								editor.putString("mObjectDataValue_chaptertest",
										"");
								editor.apply();
							}
						} else {
							progressItemList = new ArrayList<ProgressItem>();
							mProgressItem = new ProgressItem();
							mProgressItem.progressItemPercentage = 0;
							mProgressItem.color = R.color.grayprogress;
							progressItemList.add(mProgressItem);
							editor = mPref.edit();
							editor.putString("mObjectDataValue_chaptertest",
									"");
							editor.apply();
						}
						// Refreshes the start field, which now runs the range check, before
						// handing the new segments to the custom bar. invalidate makes the bar
						// redraw with them.
						showPercentageandstartwith();
						((CustomProgressBar) mProgressBar).initData(progressItemList);
						mProgressBar.invalidate();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		};
		mBtnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retry();
			}
		});
		// Callback
		mCallback = new ApiResultCallback() {

			@Override
			public void getResult_Callback(String result_1, int status_code) {
				// Summary response: reads the chapter-test entry, then shows the content and
				// rebuilds the spinner from the new question count with the same steps as
				// onCreate, selecting the first choice.
				if (status_code == 200) {

					fetchChaptersFromjsontofetchObject(result_1);

					// No error while reading the chapter summary
					if (mErrorType == mNoError) {
						showListView();
						mPmpNumberQuestionList = new ArrayList<Integer>();
						if (mQuestionCount > 9) {
							mPmpNumberQuestionList.add(5);

						}
						for (int m = 10; m <= mQuestionCount - 3; m += 5) {
							mPmpNumberQuestionList.add(m);

						}
						showPercentageandstartwith();
						mPmpNumberQuestionList.add(mQuestionCount);

						mAdapter = new ArrayAdapter(
								ActivityChapterTestHome.this,
								android.R.layout.simple_spinner_item,
								mPmpNumberQuestionList);

						mSpinnerQuestionCount.setAdapter(mAdapter);
						mSpinnerQuestionCount.setSelection(0);
					} else {
						showRetry("Error");
					}
				}

			}

		};
		// Numbers the title from 1, so index 2 shows "3. " before the chapter name.
		txt_chapterName
				.setText((mListIndex + 1)
						+ ". "
						+ mListChapters.get(mListIndex).getChapterName());
		// Checks the typed start number against mQuestionCount on each edit, turning the field red
		// and showing a hint when the number is larger.
		mEditStartWith.addTextChangedListener(new TextWatcher() {

			String str = "1";

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (!s.toString().equals("")) {
					str = s.toString();
				}

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the field also fires this, so empty text is skipped before parsing.
				if (!mEditStartWith.getText().toString().equals("")) {
					int t = Integer.parseInt(s.toString());
					if (mQuestionCount - t < 0) {
						// The hint's first number is the total minus the selected count plus one:
						// 20 questions with 5 selected give 16.
						int selection = (int) mSpinnerQuestionCount
								.getSelectedItem();
						int child = mQuestionCount - selection;
						child += 1;
						mEditStartWith.setBackgroundResource(R.drawable.userpassrect_edittext_red);
						noOfQuestionAvailable.setVisibility(View.VISIBLE);
						noOfQuestionAvailable
								.setText("Total number of questions available for your selection is "
										+ child
										+ " hence begin with question no between 1 and "
										+ mQuestionCount);
					} else {
						mEditStartWith
								.setBackgroundResource(R.drawable.userpassrect_edittext);
						noOfQuestionAvailable.setVisibility(View.GONE);
					}
				}
			}
		});
		// The entered number must be at least 1 and must leave room for the selected count before
		// the last question.
		mBtnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int startwith = mEditStartWith.getText().toString().trim().equals("")
						? 0 : Integer.parseInt(mEditStartWith.getText().toString());
				int selection = (int) mSpinnerQuestionCount.getSelectedItem();

				int totalquestionAvailable = mQuestionCount;
				// Last start that still fits: mQuestionCount - selection + 1. With 20 questions
				// and 5 selected this is 16, so 16 starts a run of 16-20 and 17 is refused with
				// the hint.
				int startswith = mQuestionCount - selection;
				startswith += 1;
				// Empty or zero input gets an inline error instead of starting the exam.
				if (mEditStartWith.getText().toString().trim().equals("")
						|| Integer.parseInt(mEditStartWith.getText().toString()) == 0) {
					String string = "Invalid";
					mEditStartWith.setError(string);
				} else if (startswith < startwith) {
					mEditStartWith
							.setBackgroundResource(R.drawable.userpassrect_edittext_red);
					noOfQuestionAvailable.setVisibility(View.VISIBLE);
					noOfQuestionAvailable
							.setText("Total number of questions available for your selection is "
									+ totalquestionAvailable
									+ " hence begin with question no between 1 and "
									+ startswith);
				} else {
					// The exam receives the start, count, total and chapter data, plus the last
					// test-data values mObjectCountpage and mcompleted.
					Intent intent = new Intent(ActivityChapterTestHome.this,
							ActivityChapterTestExam.class);

					intent.putExtra(
							"List_Index",
							mListIndex);
					intent.putExtra("start_From",
							startwith);
					intent.putExtra("question_Count",
							selection);
					intent.putExtra("kno",
							mListChapters.get(mListIndex).getSeqNo());
					intent.putExtra("Total_Questions",
							mQuestionCount);
					intent.putExtra(
							"ChapterName", mListChapters
									.get(mListIndex).getChapterName());
					intent.putExtra(
							"ChapterId",
							mChapterId);
					intent.putExtra(
							"Footer", mFooter);
					intent.putExtra(
							"mObjectCount",
							mObjectCountpage);
					intent.putExtra(
							"mcompleted",
							mcompleted);
					intent.putParcelableArrayListExtra(
							"ChapterArrayLists",
							getIntent()
									.getParcelableArrayListExtra("ChapterArrayLists"));
					// Send analytics event for starting the test
					mTracker.send(new HitBuilders.EventBuilder()
							.setCategory("Chapter Test Home")
							.setAction("Start Test")
							.setLabel(
									mPref.getString("UserName", "")
											+ mPref.getString("ProviderName",
													"")
											+ mPref.getString("CourseName", "")
											+ txt_chapterName.getText()
													.toString()).build());

					// Request code 2 makes onActivityResult take the returned list index directly.
					startActivityForResult(intent, mFlagConstantNextPage);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			}
		});
		retry();
	}

	/**
	 * A fully completed test restarts at question 1; otherwise the value from the last test-data
	 * response is used. Writing the field runs the start-with watcher once it is registered.
	 */
	protected void showPercentageandstartwith() {

		if (mcompleted == 100) {
			mStartwith = 1;
		}
		mEditStartWith.setText(mStartwith + "");

	}

	/**
	 * Scans the summary array for the entry with ObjectTypeId 4, the same type updateDB posts. It
	 * sets mQuestionCount from that entry's ObjectCount, and mProgressedToDisplay is read back
	 * from the holder after the holder is given Completed. A parse failure keeps the previous
	 * values.
	 */
	protected void fetchChaptersFromjsontofetchObject(String result_1) {
		Pojo_ContentUnderChapter mChapterAndContent = new Pojo_ContentUnderChapter();
		JSONArray results;
		try {
			results = new JSONArray(result_1);
			for (int n = 0; n < results.length(); n++) {
				JSONObject business_obj = results.getJSONObject(n);
				if (business_obj.getInt("ObjectTypeId") == 4) {
					mProgressed = business_obj.getInt("Progressed");
					mChapterAndContent.setIscompleted(mProgressed);
					mChapterAndContent
							.setIscompleted(business_obj.getInt("Completed"));
					mProgressedToDisplay = mChapterAndContent.getIscompleted();
					mChapterAndContent
							.setNumber_contentInside(business_obj.getInt("ObjectCount"));
					mQuestionCount = business_obj.getInt("ObjectCount");

				}

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// Returns the current chapter index to the calling activity
	@Override
	public void onBackPressed() {
		// Returns the current index to the caller by writing it into this activity's launching
		// intent, with result code 1.
		mIntent.putExtra("List_Index", mListIndex);

		setResult(1, mIntent);
		finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Other request codes update the title only when the returned index differs. Both
			// paths then take mChapterId from the chapter list.
			if (requestCode == mFlagConstantNextPage) {
				mListIndex = data.getIntExtra("List_Index", 0);
				txt_chapterName.setText((mListIndex + 1) + ". "
						+ mListChapters.get(mListIndex).getChapterName());
			} else if (mListIndex != data.getIntExtra("List_Index", 0)) {
				mListIndex = data.getIntExtra("List_Index", 0);
				txt_chapterName.setText((mListIndex + 1) + ". "
						+ mListChapters.get(mListIndex).getChapterName());
			}
			// The chapter whose name is shown is the one retry() reloads and Start opens.
			mChapterId = mListChapters.get(mListIndex).getChapterId();
		}

		// Runs even when no data came back, so every result reloads both responses for the current
		// chapter.
		retry();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the values needed to rebuild the spinner and the title are saved. mChapterId is read
		// from the intent again after a restore.
		outState.putInt("QuestionCount", mQuestionCount);
		outState.putInt("List_Index", mListIndex);
		outState.putInt("BrandId", mBrandId);
		outState.putInt("CertificationId", mCertificationId);
		outState.putInt("PercentageComplete", mProgressed);
		outState.putSerializable("ChapterArrayLists", mListChapters);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Loading state: the progress layout is visible, and the content and retry row are hidden.
	 */
	public void showProgressBar() {

		mLayoutProgress.setVisibility(View.VISIBLE);
		mScrollView.setVisibility(View.GONE);
		mLayoutRetry.setVisibility(View.GONE);
	}

	/**
	 * Error state: hides the content and the header progress bar, and shows the retry row with the
	 * given text and its button.
	 */
	public void showRetry(String string) {
		mScrollView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);

		mLayoutRetry.setVisibility(View.VISIBLE);
		mLayoutProgress.setVisibility(View.VISIBLE);
		mBtnRetry.setVisibility(View.VISIBLE);
		mTextRetry.setText(string);
	}

	/**
	 * Like showRetry, but with the no-data text and no retry button.
	 */
	public void showNoChapterAvailable() {

		mLayoutProgress.setVisibility(View.VISIBLE);
		mScrollView.setVisibility(View.GONE);
		mLayoutRetry.setVisibility(View.VISIBLE);
		mTextRetry.setText(getResources().getString(
				R.string.alert_nodatafound));
		mBtnRetry.setVisibility(View.GONE);
	}

	/**
	 * Content state: hides the whole progress layout, retry row included.
	 */
	public void showListView() {
		mLayoutProgress.setVisibility(View.GONE);
		mScrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends both GETs with the same query of customer course, chapter, language, course and user
	 * ids, so mChapterId must be set first. The summary goes to mCallback and the test data to
	 * mCallbackTestDataV2.
	 */
	public void retry() {

		VolleyUtils volleyUtils = new VolleyUtils(ActivityChapterTestHome.this);
		volleyUtils
				.GET_METHOD(
						ActivityChapterTestHome.this,
						mCallback,
						getResources().getString(R.string.App_Server)
								+ getResources().getString(
										R.string.GetChapterContentSummary_Url)
								+ "customerCourseId=" + mCustomerCourseId
								+ "&ChapterId=" + mChapterId + "&languageId="
								+ mLanguageId + "&courseId=" + mCourseId
								+ "&custId=" + mUserId);

		volleyUtils
				.GET_METHOD(
						ActivityChapterTestHome.this,
						mCallbackTestDataV2,
						getResources().getString(R.string.App_Server)
								+ getResources()
										.getString(
												R.string.GetChapterTestDataV2)
								+ "customerCourseId=" + mCustomerCourseId
								+ "&ChapterId=" + mChapterId + "&languageId="
								+ mLanguageId + "&courseId=" + mCourseId
								+ "&custId=" + mUserId);
	}

	/**
	 * Posts chapter-test progress (ObjectTypeId 4) with ids from the preferences and fields, and
	 * with counts from the application object. ObjectData is prefixed with versionName and
	 * mDownloaded, giving "1,0," before the stored value. The request runs only when the
	 * application's object id is positive.
	 */
	private void updateDB() {
		List postData = new ArrayList<BasicNameValuePair>(2);
		postData.add(new BasicNameValuePair("CustomerCourseId", mPref
				.getInt("customerCourseId", 0) + ""));
		postData.add(new BasicNameValuePair("CustId", mPref.getInt("UserId", 0)
				+ ""));
		postData.add(new BasicNameValuePair("CourseId", mCourseId + ""));
		postData.add(new BasicNameValuePair("LanguageId", mLanguageId + ""));
		postData.add(new BasicNameValuePair("ChapterId", mChapterId + ""));
		postData.add(new BasicNameValuePair("ObjectTypeId", 4 + ""));
		postData.add(new BasicNameValuePair("ObjectId", mApplication
				.getObjectId() + ""));
		postData.add(new BasicNameValuePair("Completed", mApplication
				.getCompleted() + ""));
		postData.add(new BasicNameValuePair("ObjectCount", mApplication
				.getmObjectCount() + ""));
		postData.add(new BasicNameValuePair("ObjectData", versionName + ","
				+ mDownloaded + "," + mApplication.getmObjectDataValueNoNetwork()));
		mLongTaskPostScorm = new LongRunningOperationPost(
				ActivityChapterTestHome.this, mCallbackPostScorm,
				getResources().getString(R.string.App_Server)
						+ getResources().getString(
								R.string.Scorm_postURLUpdateProgress), postData);
		if (mApplication.getObjectId() > 0) {
			mLongTaskPostScorm.execute();
		}
		mCallbackPostScorm = new ApiResultCallback() {
			@Override
			public void getResult_Callback(String result, int status_code) {

			}
		};
	}
}
