/*
 * Shows glossary terms one per page in a ViewPager, with previous and next buttons and a "Terms n
 * of total" counter in a shared header. The terms come from one of three places, in this order:
 * the saved instance state, the launching intent, or a GET request sent through VolleyUtils. For
 * the request, the callback parses a JSON array into PojoTermsData and may append a footer to each
 * definition. The single field mListTerms backs the pager adapter, the button-state logic, the
 * term-list screen and the saved state. The progress layout switches between loading, retry,
 * no-data and content states, and mCallback must exist before retry() runs because retry() passes
 * it to the request.
 */
package com.oblario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.util.ApiResultCallback;
import com.util.BounceScrollView;
import com.util.ImageAdapter;
import com.util.POJOChaptersList;
import com.util.PojoTermsData;
import com.util.VolleyUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that pages through terms; analytics screen and event hits go through the application's
 * tracker.
 */
public class ActivityGlossary extends Activity {
	private SharedPreferences mPref;
	int check;
	
	// Login Pref
	private int mBrandId, mCertificationId, mChapterId, mListIndex, mLanguageId, mCourseId, mProviderType;

	/***** Progress Layout *****/
	private View mLayoutProgress;
	private LinearLayout mLayoutRetry;
	private ProgressBar mProgressbar;
	private Button mBtnRetry;
	private TextView mTextRetry, mTextNumTerms;
	/**
	 * Read from the "Footer" intent extra; when it is non-null, not the text "null" and not empty,
	 * it is appended after two newlines to every parsed definition.
	 */
	private String mFooter;

	/**
	 * Null until terms are restored, passed in or fetched; each successful network response
	 * replaces it with a new list rather than adding to the old one.
	 */
	private ArrayList<PojoTermsData> mListTerms;
	private BounceScrollView mScrollLayout;

	// Views for Next and prev slide.
	private LinearLayout mLayoutNextSlide, mLayoutPrevSlide;
	private ViewPager mPager;
	private LinearLayout mListSlides;
	private Intent mIntent;
	private AlertDialog.Builder mAlertBuilder;
	private Dialog mDialog;
	private ApiResultCallback mCallback;
	private Tracker mTracker;
	private String mChapterName;

	ImageView mTextNextSlide, mTextPrevSlide;
	TextView mTextSlides;
	View headerlayout;
	private View relativechangechapter;
	ImageView img_search,img_setting,img_backarrow,img_course;
	TextView txt_catalogueName,txt_chapterPercentage,txt_chapterName,txt_chapterContent,heading;
	private ProgressBar progressbar;
	private ImageView mIconChapters,mIconHome;
	private View relativeback;
	private View relativesearch;
	private TextView mTitlePreviousPage;
	private ArrayList<POJOChaptersList> courseList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws, so
		// this call has to stay above the layout inflation.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		
		UILApplication.applyPreferredLanguage();
		
		setContentView(R.layout.activity_glossary);

		mIntent = getIntent();

		mFooter = mIntent.getStringExtra("Footer");

		// Get tracker.
		mTracker = ((UILApplication) getApplication()).getTracker(UILApplication.TrackerName.APP_TRACKER);

		// Set screen name.
		mTracker.setScreenName(getResources().getString(R.string.tracker_flash_cards));

		// Send a screen view.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		// Values from the "Login" preferences; every missing key falls back to 0 except the
		// language, which defaults to 1.
		mPref = getSharedPreferences("Login", MODE_PRIVATE);
		mBrandId = mPref.getInt("BrandId", 0);
		mCertificationId = mPref.getInt("CertificationId", 0);
		mLanguageId = mPref.getInt("Course_LanguageId", 1);
		mCourseId= mPref.getInt("CourseId", 0);
		mProviderType=mPref.getInt("ProviderType", 0);



		mScrollLayout = (BounceScrollView) findViewById(R.id.scrolllayout);
		mLayoutProgress = (View) findViewById(R.id.layout_progressinfo);
		mLayoutRetry = (LinearLayout) mLayoutProgress.findViewById(R.id.layout_retry);
		mProgressbar = (ProgressBar) mLayoutProgress.findViewById(R.id.progressBar1);
		mBtnRetry = (Button) mLayoutProgress.findViewById(R.id.btn_retry);
		mTextRetry = (TextView) mLayoutProgress.findViewById(R.id.text_retry);

		mPager = (ViewPager) findViewById(R.id.pager);
		mLayoutNextSlide = (LinearLayout) findViewById(R.id.slide_next);
		mTextSlides = (TextView) findViewById(R.id.text_slides);
		mLayoutPrevSlide = (LinearLayout) findViewById(R.id.slide_prev);
		mListSlides = (LinearLayout) findViewById(R.id.slides);
		mTextNextSlide = (ImageView) findViewById(R.id.text_slidenext);
		mTextPrevSlide = (ImageView) findViewById(R.id.text_slideprev);
		
		
		// Not read here, only forwarded so the chapter-change and term-list screens receive the
		// same course list.
		courseList= this.getIntent().getParcelableArrayListExtra("ChapterArrayLists");


		headerlayout=(View) findViewById(R.id.headerlayout);
		
		txt_catalogueName = (TextView) headerlayout.findViewById(R.id.txt_heading);
		txt_chapterName = (TextView) headerlayout.findViewById(R.id.txt_chapterName);
		txt_chapterPercentage = (TextView) headerlayout.findViewById(R.id.txt_chapterPercentage);
		relativesearch = headerlayout.findViewById(R.id.relativesearch);
		relativeback = headerlayout.findViewById(R.id.relativeback);
		relativechangechapter = headerlayout.findViewById(R.id.relativechangechapter);
		// The header layout is shared with other screens, so the percentage, content text and
		// search are hidden here and the change-chapter button is shown.
		txt_chapterPercentage.setVisibility(View.GONE);
		txt_chapterContent = (TextView) headerlayout.findViewById(R.id.txt_chapterContent);
		txt_chapterContent.setVisibility(View.GONE);
		relativesearch.setVisibility(View.GONE);
		
		
		progressbar = (ProgressBar) headerlayout.findViewById(R.id.progressbar);
		txt_catalogueName.setText("GLOSSARY");
		relativechangechapter.setVisibility(View.VISIBLE);

		mTextNumTerms = (TextView) findViewById(R.id.text_numterms);
		relativeback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ActivityGlossary.this.onBackPressed();
			}
		});
		progressbar.setVisibility(View.GONE);

		mTextSlides.setText(getResources().getString(R.string.text_list));

		mBtnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				retry();
			}
		});


		relativechangechapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Opens ActivityChapterChange with the current list index and the course list,
				// sliding in from the left.
				if(mProviderType==4){

					Intent startSettingsActivity = new Intent(
							ActivityGlossary.this,
							ActivityChapterChange.class);
					startSettingsActivity.putExtra("mListIndex", mListIndex);
					startSettingsActivity.putParcelableArrayListExtra("ChapterArrayLists",
							courseList);
					ActivityGlossary.this.startActivity(startSettingsActivity);
					ActivityGlossary.this.overridePendingTransition(
							android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}else{
					Intent startSettingsActivity = new Intent(
							ActivityGlossary.this,
							ActivityChapterChange.class);
					startSettingsActivity.putExtra("mListIndex", mListIndex);
					startSettingsActivity.putParcelableArrayListExtra("ChapterArrayLists",
							courseList);
					ActivityGlossary.this.startActivity(startSettingsActivity);
					ActivityGlossary.this.overridePendingTransition(
							android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}

			}
		});

		mListSlides.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Sends the whole term list and the pager's current position under "mListIndex",
				// while the chapter's own index travels separately as "List_Index".
				Intent listIntent = new Intent(getApplicationContext(), ActivityTermList.class);
				listIntent.putExtra("TermsLists", mListTerms);
				listIntent.putExtra("Text", mTextSlides.getText());
				listIntent.putExtra("mListIndex", mPager.getCurrentItem());
				listIntent.putExtra("check", 1);
				listIntent.putExtra("List_Index", mListIndex);
				listIntent.putParcelableArrayListExtra("ChapterArrayLists", courseList);
				startActivity(listIntent);
			}
		});

		mLayoutNextSlide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A swipe event is recorded on every tap of next, even when the pager is already
				// on the last page.
				startTracker();
				// Leaving page 0 means a previous page will exist, so the previous button is
				// turned back on first.
				if (mPager.getCurrentItem() == 0) {
					mLayoutPrevSlide.setEnabled(true);
				}

				// Example with 5 terms at index 3: the pager moves to index 4, the header reads
				// "Terms 5 of 5", and the next button is disabled because 4 equals 5 - 1.
				if (mPager.getCurrentItem() < mListTerms.size() - 1) {

					mPager.setCurrentItem(mPager.getCurrentItem() + 1);

					txt_chapterName.setText("Terms " + (mPager.getCurrentItem() + 1) + " "
							+ getResources().getString(R.string.text_of) + " "
							+ mListTerms.size());

					if (mPager.getCurrentItem() == mListTerms.size() - 1) {
						mLayoutNextSlide.setEnabled(false);
					}
				}
			}
		});

		mLayoutPrevSlide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Mirrors the next handler: leaving the last page re-enables next, and reaching
				// index 0 disables previous.
				if (mPager.getCurrentItem() == mListTerms.size() - 1) {
					mLayoutNextSlide.setEnabled(true);
				}

				if (mPager.getCurrentItem() > 0) {
					mPager.setCurrentItem(mPager.getCurrentItem() - 1);

					txt_chapterName.setText("Terms " + (mPager.getCurrentItem() + 1) + " "
							+ getResources().getString(R.string.text_of) + " "
							+ mListTerms.size());

					if (mPager.getCurrentItem() == 0) {
						mLayoutPrevSlide.setEnabled(false);
					}
				}
			}
		});

		// Keeps both buttons in step when the user swipes the pager directly, not only when
		// tapping the buttons.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				txt_chapterName.setText("Terms " + (mPager.getCurrentItem() + 1) + " "
						+ getResources().getString(R.string.text_of) + " " + mListTerms.size());

				// Example with a single term at index 0: previous is disabled and next stays
				// unchanged because 0 < 0 is false.
				if (mPager.getCurrentItem() == 0) {
					mLayoutPrevSlide.setEnabled(false);
					if (mPager.getCurrentItem() < mListTerms.size() - 1) {
						mLayoutNextSlide.setEnabled(true);
					}
				}

				// Example with 3 terms at index 2: previous is enabled and next is disabled
				// because 2 is not less than 2.
				if (mPager.getCurrentItem() > 0) {
					mLayoutPrevSlide.setEnabled(true);
					if (mPager.getCurrentItem() < mListTerms.size() - 1) {
						mLayoutNextSlide.setEnabled(true);
					} else {
						mLayoutNextSlide.setEnabled(false);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Receives the GET result: the string "error" shows the no-network retry message, any
		// status other than 200 shows the generic error, and only a 200 response is parsed.
		mCallback = new ApiResultCallback() {
			@Override
			public void getResult_Callback(String result, int responseCode) {
				if (result.equals("error")) {
					showRetry(getResources().getString(R.string.alert_nonetwork));

				} else if (responseCode != 200) {
					showRetry(getResources().getString(R.string.alert_error));

				} else {

					try {
						// The parser appends to this field, so a fresh empty list must be created
						// before it runs.
						mListTerms = new ArrayList<PojoTermsData>();
						fetchChaptersFromjson(result);

						// An empty result has already switched to the no-data state inside the
						// parser, so the adapter and counter are set only when terms exist.
						if (mListTerms.size() > 0) {

							showListView();
							ImageAdapter adapter = new ImageAdapter(ActivityGlossary.this,
									mListTerms);
							mPager.setAdapter(adapter);
							txt_chapterName.setText("Terms " + (mPager.getCurrentItem() + 1)
									+ " " + getResources().getString(R.string.text_of) + " "
									+ mListTerms.size());
						}
					} catch (Exception e) {
						// Parsing exceptions are only printed, which leaves whatever state the
						// progress layout was already showing.
						e.printStackTrace();
					}
				}
			}
		};

		// On recreation the terms come from the saved state, not the intent, so no network call is
		// made and the page position is kept; if no terms were saved, they are fetched again.
		if (savedInstanceState != null) {
			// These keys match the ones written in onSaveInstanceState; Term_Index restores the
			// visible page.
			mListIndex = savedInstanceState.getInt("List_Index");
			mListTerms = (ArrayList<PojoTermsData>) savedInstanceState.getSerializable("TermsLists");
			mChapterName = savedInstanceState.getString("ChapterName");
			if (mListTerms == null) {
				retry();
				return;
			}
			ImageAdapter adapter = new ImageAdapter(ActivityGlossary.this, mListTerms);
			mPager.setAdapter(adapter);
			mPager.setCurrentItem(savedInstanceState.getInt("Term_Index", 0));
			txt_chapterName.setText("" + (mPager.getCurrentItem() + 1) + " "
					+ getResources().getString(R.string.text_of) + " " + mListTerms.size());
		} else {
			mListIndex = mIntent.getIntExtra("List_Index", 0);
			// ChapterId from the intent is kept here, but retry() builds its URL from the
			// "chapterID" preference instead.
			mChapterId = mIntent.getIntExtra("ChapterId", 0);
			mListTerms = (ArrayList<PojoTermsData>) mIntent.getSerializableExtra("TermsLists");
			if (mListTerms != null) {
				ImageAdapter adapter = new ImageAdapter(ActivityGlossary.this, mListTerms);
				mPager.setAdapter(adapter);
				// Term_Index picks the starting page and defaults to the first term.
				mPager.setCurrentItem(mIntent.getIntExtra("Term_Index", 0));
				txt_chapterName.setText("Terms " + (mPager.getCurrentItem() + 1)+ " " + getResources().getString(R.string.text_of) + " " + mListTerms.size());
				// Next is enabled only when at least one more term follows the starting page.
				if (mPager.getCurrentItem() < mListTerms.size() - 1) 
					mLayoutNextSlide.setEnabled(true);
			} else {
				// No terms were passed in, so they are fetched and the spinner shows until the
				// callback runs.
				retry();
			}

			mChapterName = mIntent.getStringExtra("ChapterName");
		}

	}

	/**
	 * Expects a top-level JSON array of objects, each with "Term" and "Definition" strings;
	 * getString throws on a missing key, and that is caught here and shown as a retry state.
	 * Example: Definition "A" with footer "F" becomes "A\n\nF".
	 */
	protected void fetchChaptersFromjson(String response) {
		try {
			JSONArray mJSONArrays = new JSONArray(response);

			for (int i = 0; i < mJSONArrays.length(); i++) {
				JSONObject mJsonObj = mJSONArrays.getJSONObject(i);
				PojoTermsData mTermPojo = new PojoTermsData();
				mTermPojo.setTerm(mJsonObj.getString("Term"));
				if (mFooter != null && !mFooter.equals("null") && !mFooter.equals("")) {
					mTermPojo.setDefinition(mJsonObj.getString("Definition") + "\n\n" + mFooter);
				} else {
					mTermPojo.setDefinition(mJsonObj.getString("Definition"));
				}
				mListTerms.add(mTermPojo);
			}
			// A valid but empty array leads to the no-data state, in which the retry button is
			// hidden.
			if (mListTerms.size() == 0) {
				showNoChapterAvailable();
			}
		} catch (Exception e) {
			showRetry("Error occurred");
		}
	}

	/**
	 * Display alert msg
	 * 
	 * @param message
	 */
	public void show_dialog(String message, String title) {
		// The title gets " !!" appended, and pressing OK both dismisses the dialog and leaves the
		// screen through onBackPressed.
		mAlertBuilder = new AlertDialog.Builder(ActivityGlossary.this);
		mAlertBuilder.setTitle(title + " !!");
		mAlertBuilder.setMessage(message);
		mAlertBuilder.setPositiveButton(getResources().getString(R.string.alert_button_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// cancel dialog
						mDialog.dismiss();
						onBackPressed();
					}
				});
		mDialog = mAlertBuilder.create();
		mDialog.show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Brand and certification ids are written too, but onCreate reads back only the list
		// index, term index, terms and chapter name.
		outState.putInt("List_Index", mListIndex);
		outState.putInt("BrandId", mBrandId);
		outState.putInt("CertificationId", mCertificationId);
		outState.putInt("Term_Index", mPager.getCurrentItem());
		// May store null while a fetch is still pending; on recreation that null makes onCreate
		// call retry() again.
		outState.putSerializable("TermsLists", mListTerms);
		outState.putString("ChapterName", mChapterName);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Loading state: the progress layout replaces the scroll content and shows only the spinner.
	 */
	public void showProgressBar() {
		mLayoutProgress.setVisibility(View.VISIBLE);
		mScrollLayout.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
		mLayoutRetry.setVisibility(View.GONE);
	}

	/**
	 * Error state: same layout as loading, but with the message and a visible retry button in
	 * place of the spinner.
	 */
	public void showRetry(String message) {
		mLayoutProgress.setVisibility(View.VISIBLE);
		mScrollLayout.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.GONE);
		mLayoutRetry.setVisibility(View.VISIBLE);
		mTextRetry.setText(message);
		mBtnRetry.setVisibility(View.VISIBLE);
	}

	/**
	 * Differs from showRetry only by its fixed no-data message and a hidden retry button, so an
	 * empty result cannot be re-requested from here.
	 */
	public void showNoChapterAvailable() {
		mLayoutProgress.setVisibility(View.VISIBLE);
		mScrollLayout.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.GONE);
		mLayoutRetry.setVisibility(View.VISIBLE);
		mTextRetry.setText(getResources().getString(R.string.alert_nodatafound));
		mBtnRetry.setVisibility(View.GONE);
	}

	/**
	 * Content state; the retry subviews are left as they are because the next showProgressBar or
	 * showRetry resets them.
	 */
	public void showListView() {
		mLayoutProgress.setVisibility(View.GONE);
		mScrollLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Shows the spinner, then sends the GET request; the URL is App_Server plus getTerms_Url plus
	 * the query string, and the chapter and course ids are read from preferences at call time.
	 */
	public void retry() {
		showProgressBar();
		new VolleyUtils(ActivityGlossary.this);
		VolleyUtils.GET_METHOD(ActivityGlossary.this, mCallback, getResources().getString(
				R.string.App_Server)
				+ getResources().getString(R.string.getTerms_Url)
				+ "BrandId=18"
				+ "&certificationId="
				+ mCertificationId
				+ "&chapterId="
				+ mPref.getInt("chapterID", 0)
				+ "&languageId=1"
				+ "&courseId="
				+ mPref.getInt("CourseId", 0));
	}

	@Override
	public void onBackPressed() {
		// Uses the same left-slide animation as opening the chapter-change screen.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		super.onBackPressed();
	}
	/**
	 * Sends a "Terms and Concepts" / "Swipe" event; it is called only from the next button, not
	 * from swipes or the previous button.
	 */
	private void startTracker() {
		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
				.setCategory("Terms and Concepts")
				.setAction("Swipe");
		mTracker.send(eventBuilder.build());
	}
}
