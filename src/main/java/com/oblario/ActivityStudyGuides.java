/*
 * Shows one chapter's study guide as a sequence of HTML slides in a WebView and reports which
 * pages the user has viewed back to a server. Content arrives either by fetching the guide list
 * and then the guide's content, or, when the launching intent already carries the guide, by
 * fetching the content directly; splitintoslidesByDiv cuts the HTML into slides and picks the
 * starting one from the completion percentage. Viewed pages are kept as a comma-separated string
 * of start,end page pairs in the Login preferences, and each slide change, list pick or back press
 * posts that string through postscormdata. The post reply rebuilds overallProgress and
 * progressItemList, colored segments for ranges and gaps, and only then moves to the slide named
 * in mCheckSlide. When a post gets no answer at all, the ranges pile up in the application object
 * and a service is started.
 */
package com.oblario;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.util.ApiResultCallback;
import com.util.POJOChaptersList;
import com.util.Pojo_StudyGuides;
import com.util.ProgressItem;
import com.util.VolleyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Network replies, touch events and button clicks all work on the same fields, so the slide index
 * mCount, the slide array mArray and the progress lists must stay consistent across the callbacks
 * below.
 */
public class ActivityStudyGuides extends FragmentActivity implements View.OnTouchListener {
	View headerlayout;
	private Intent mIntent;
	View relativeback;
	ImageView img_backarrow;
	TextView txt_catalogueName;
	TextView txt_chapterName;
	TextView txt_chapterContent;
	private View relativesearch;
	ImageView img_search;
	private ProgressBar mProgressbar;
	private View mLayoutProgress;
	private WebView mWebViewStudyGuide;
	/**
	 * HTML of each slide in display order, filled by splitintoslidesByDiv; an entry gets a
	 * stylesheet link prepended when it is shown, and the array is saved across recreation.
	 */
	private String[] mArray;
	/**
	 * Slide titles taken from each slide's first h1, kept at the same positions as mArray and
	 * handed to the slide list screen.
	 */
	private ArrayList<String> mListStudyGuides;
	private SharedPreferences mPref;
	private Button mBtnRetry;
	private ApiResultCallback mCallbackPostScorm;
	private String mObjectData;
	private Pojo_StudyGuides mPojo;
	private int mCourseId;
	private int mCustomerCourseId;
	private int mUserId;
	private String mUserName;
	private ApiResultCallback mCallbackStudyGuideContent;
	private ApiResultCallback mCallbackStudyGuideList;
	ImageView img_course;
	/**
	 * Completion percentage from 0 to 100 as reported by the server; 100 fills the bar and
	 * restarts the slides at the first one.
	 */
	private int mCompleted;
	private int mObjectId;
	private LinearLayout mLayoutRetry;
	private TextView mTextRetry;
	private int mLanguageId;
	private int mBrandId;
	private int mCertificationId;
	private int mListIndex;
	private ArrayList<POJOChaptersList> mListChapters;
	private ProgressItem mProgressItem;
	private ArrayList<ProgressItem> progressItemList;
	List<Double> green = new ArrayList<Double>();
	List<Double> red = new ArrayList<Double>();
	/**
	 * Flat list of page numbers read as start,end pairs of viewed ranges, with mTotalPage appended
	 * as a closing boundary before segments are built.
	 */
	List<Double> overallProgress = new ArrayList<Double>();
	private LongRunningOperationPost mLongTaskPostScorm;
	private int mProviderType;
	/**
	 * Page count of the guide from ObjectCount; a Double, so the percentage division and the
	 * equality checks against overallProgress use floating point.
	 */
	Double mTotalPage;
	Double mTotalDurationPercentage;
	/**
	 * Next page number expected while UpdateProgressBar fills listChapterCheck, starting from page
	 * 1.
	 */
	int countervalue = 1;
	/**
	 * Comma-separated start,end page pairs as sent in ObjectData, after the two leading flags.
	 */
	private String mObjectDataValue = "";
	private String mPojoObjectData = "";

	private float mDownY;
	private float mDownX;
	private float mUpX;
	private float mUpY;
	/**
	 * Minimum finger travel in pixels for onTouch to treat an up event as a swipe.
	 */
	private int mSwipeMinDistance = 80;
	/**
	 * Zero-based index of the slide on screen; page numbers in ObjectData are this plus one.
	 */
	private int mCount = 0;

	private DownloadManager downloadManager;
	/**
	 * versionName and mDownloaded are the single-digit flags that prefix every ObjectData sent;
	 * SplitObjectData relies on them taking exactly four characters with their commas.
	 */
	private int versionName = 1;
	private int mDownloaded = 0;

	/**
	 * Values above 1 mean the launching intent already carries the guide, so only its content is
	 * fetched; otherwise the guide list is fetched first.
	 */
	private int mCallFrom;
	private LinearLayout mLayoutNextSlide;
	private LinearLayout mLayoutPrevSlide;
	private TextView mTextSlides;
	private LinearLayout mListSlides;

	private String checkmutiplelistguide;
	SharedPreferences.Editor editor;
	private UILApplication mApplication;

	private String mFooter;

	/**
	 * Set to Next or Previous by the slide buttons and read by the post reply to decide which way
	 * to move; empty means stay.
	 */
	private String mCheckSlide = "";
	/**
	 * One entry per page, 1 when viewed and 0 when not, index i standing for page i + 1; passed to
	 * the slide list screen.
	 */
	ArrayList<String> listChapterCheck;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = UILApplication.getInstance();
		// Pending ranges in the application object start empty here, so postscormdata sends the
		// preference string until a failed post fills them.
		mApplication.setmObjectDataValueNoNetwork("");
		UILApplication.applyPreferredLanguage();
		setContentView(R.layout.page_studyguides);
		mPojo = new Pojo_StudyGuides();
		mWebViewStudyGuide = (WebView) findViewById(R.id.text_studyguide);
		this.mIntent = getIntent();
		this.headerlayout = findViewById(R.id.headerlayout);
		this.txt_catalogueName = (TextView) this.headerlayout.findViewById(R.id.txt_heading);
		txt_chapterName = (TextView) this.headerlayout.findViewById(R.id.txt_chapterName);
		txt_chapterContent = (TextView) this.headerlayout.findViewById(R.id.txt_chapterContent);
		this.relativesearch = this.headerlayout.findViewById(R.id.relativesearch);
		this.img_search = (ImageView) this.relativesearch.findViewById(R.id.img_search);
		txt_chapterName.setText(getIntent().getStringExtra("ChapterName"));
		img_search.setImageResource(R.drawable.ic_switch);
		this.relativeback = this.headerlayout.findViewById(R.id.relativeback);
		mProgressbar = (ProgressBar) this.headerlayout.findViewById(R.id.progressbar);
		this.txt_catalogueName.setText("STUDY GUIDES");
		mFooter = mIntent.getStringExtra("Footer");
		// Ids come from the Login preferences; a missing course language falls back to 1 and the
		// other ids to 0.
		mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
		mCourseId = mPref.getInt("CourseId", 0);
		mUserId = mPref.getInt("UserId", 0);
		mCustomerCourseId = mPref.getInt("customerCourseId", 0);
		mUserName = mPref.getString("UserName", "");
		mLanguageId = mPref.getInt("Course_LanguageId", 1);
		mProviderType = mPref.getInt("ProviderType", 0);

		mLayoutProgress = findViewById(R.id.layout_progressinfo);
		mLayoutRetry = (LinearLayout) mLayoutProgress.findViewById(R.id.layout_retry);
		mBtnRetry = (Button) mLayoutProgress.findViewById(R.id.btn_retry);
		mTextRetry = (TextView) mLayoutProgress.findViewById(R.id.text_retry);

		mWebViewStudyGuide.getSettings().setLoadsImagesAutomatically(true);
		mWebViewStudyGuide.getSettings().setUseWideViewPort(false);
		mWebViewStudyGuide.getSettings().setJavaScriptEnabled(true);
		mWebViewStudyGuide.getSettings().setAllowFileAccess(false);
		mWebViewStudyGuide.getSettings().setAllowFileAccessFromFileURLs(false);
		mWebViewStudyGuide.getSettings().setAllowUniversalAccessFromFileURLs(false);

		// Slide Ids
		mLayoutNextSlide = (LinearLayout) findViewById(R.id.slide_next);
		mLayoutPrevSlide = (LinearLayout) findViewById(R.id.slide_prev);
		mTextSlides = (TextView) findViewById(R.id.text_slides);
		mTextSlides.setText("LIST OF SLIDES");

		// Both arrows stay off until slides load and setButtonStates or the restore path turns
		// them on.
		mLayoutPrevSlide.setEnabled(false);
		mLayoutNextSlide.setEnabled(false);

		relativeback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		listChapterCheck = new ArrayList<String>();

		mListSlides = (LinearLayout) findViewById(R.id.slides);
		mListSlides.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clearing the direction before posting keeps the post reply from also moving a
				// slide while the list screen is open.
				mCheckSlide = "";
				postscormdata();
				Intent mIntent = new Intent(ActivityStudyGuides.this, ActivityListOfStudyGuides.class);
				mIntent.putExtra("List_StudyGuides", mListStudyGuides);
				mIntent.putExtra("List_ChapterCheck", listChapterCheck);
				mIntent.putExtra("Current_Index", mCount);
				// Request code 2; onActivityResult reads the chosen index from the Count extra.
				startActivityForResult(mIntent, 2);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}

		});

		// Handles the reply to postscormdata: a 200 reply rebuilds the progress segments from the
		// ObjectData the server echoes back, and in every case the slide then moves in the
		// direction held in mCheckSlide.
		mCallbackPostScorm = new ApiResultCallback() {

			@Override
			public void getResult_Callback(String _apiresult, int statusCode) {

				if (statusCode != 200) {
					// No answer at all: the progress is kept for the study-guide list's receiver,
					// which MySerive_StudyGuides calls until the network is back.
					if (_apiresult.equals("error")) {
						AddObjectDataValueToNoNetwork();
						mApplication.setObjectId(mObjectId);
						// Example: 10 slides, mCount 4 and mCompleted 30 give max(30, 5 * 100 /
						// 10) = 50; before slides load only mCompleted is used.
						mApplication.setProgressCompleted(mArray == null ? mCompleted : Math.max(mCompleted, (mCount + 1) * 100 / mArray.length));
						mApplication.setCompleted(mApplication.getProgressCompleted());
						startService(new Intent(ActivityStudyGuides.this, MySerive_StudyGuides.class));
					}
					// The slide still moves on a server error or a missing answer, so navigation
					// does not depend on a successful post.
					if (mCheckSlide.equals("Next")) {
						showNextSlide();
					}
					if (mCheckSlide.equals("Previous")) {
						showPreviousSlide();
					}
				} else if (statusCode == 200) {
					try {

						// Pending ranges went out in this post's ObjectData, so a 200 reply clears
						// them.
						if (!mApplication.getmObjectDataValueNoNetwork().equals("")) {
							mApplication.setmObjectDataValueNoNetwork("");
						}
						JSONObject jsonObj;
						jsonObj = new JSONObject(_apiresult);
						progressItemList = new ArrayList<ProgressItem>();
						// green and red are refilled from index 0 because the loops below read
						// them back through greenCounter and redCounter.
						green = new ArrayList<Double>();
						red = new ArrayList<Double>();
						mObjectData = jsonObj.getString("ObjectData");
						mCompleted = jsonObj.getInt("ObjectCompleted");

						SplitObjectData(mObjectData);
						// Closes the last pair with the page count unless the data already ends on
						// it, e.g. 1,3,6,7 with 10 pages becomes 1,3,6,7,10.
						if (!overallProgress.get(overallProgress.size() - 1).equals(mTotalPage)) {
							overallProgress.add(mTotalPage);
						}

						// Share of the bar per page, e.g. 100 / 8 pages = 12.5.
						mTotalDurationPercentage = (double) (100 / mTotalPage);
						// A finished guide gets one full bar in the header color and every page
						// marked viewed.
						if (mCompleted == 100) {
							progressItemList = new ArrayList<ProgressItem>();
							mProgressItem = new ProgressItem();
							mProgressItem.progressItemPercentage = 100;
							mProgressItem.color = R.color.color_headerbackground;
							progressItemList.add(mProgressItem);

							for (int i = 0; i < mTotalPage; i++) {
								listChapterCheck.add("1");
							}
						} else if (overallProgress.get(0) == 1) {
							int greenCounter = 0, redCounter = 0;
							for (int i = 0; i < overallProgress.size() - 1; i++) {
								mProgressItem = new ProgressItem();

								if (i == 0 || i % 2 == 0) {
									// Green progress
									if (overallProgress.get(i).equals(overallProgress.get(i + 1))) {
										green.add((double) (mTotalDurationPercentage * 1));
										mProgressItem.progressItemPercentage = green.get(greenCounter);
										mProgressItem.color = R.color.blueprogress;
									} else {
										green.add((double) ((overallProgress.get(i + 1) - overallProgress.get(i) + 1) * mTotalDurationPercentage));
										mProgressItem.progressItemPercentage = green.get(greenCounter);
										mProgressItem.color = R.color.blueprogress;
									}
									greenCounter++;

								} else {
									// red progress
									if (overallProgress.get(i + 1).equals(mTotalPage)) {
										// When the final range is the last page itself, e.g.
										// 1,3,10,10 with 10 pages, the gap before it excludes that
										// page, 10-3-1 = 6 pages; against an appended total the
										// gap runs to the end, 10-7 = 3.
										if (overallProgress.get(overallProgress.size() - 1).equals(overallProgress.get(overallProgress.size() - 2))) {
											red.add((double) ((overallProgress.get(i + 1) - overallProgress.get(i) - 1) * mTotalDurationPercentage));
										} else {
											red.add((double) ((overallProgress.get(i + 1) - overallProgress.get(i)) * mTotalDurationPercentage));
										}
										mProgressItem.progressItemPercentage = red.get(redCounter);
										mProgressItem.color = R.color.grayprogress;
									} else {
										red.add((double) ((overallProgress.get(i + 1) - overallProgress.get(i) - 1) * mTotalDurationPercentage));
										mProgressItem.progressItemPercentage = red.get(redCounter);
										mProgressItem.color = R.color.grayprogress;
									}

									redCounter++;

								}

								progressItemList.add(mProgressItem);

							}

						} else {
							// Data not starting at page 1 begins with a gap. With 10 pages and
							// 3,5,10 at 10 each: red 3 is 30, green 5-3 is 20, red 10-5 is 50; a
							// green range with equal ends still gets one page.
							int redCounter = 0, greenCounter = 0;
							for (int i = 0; i < overallProgress.size(); i++) {
								mProgressItem = new ProgressItem();

								if (i == 0 || i % 2 == 0) {
									// red progress
									if (i == 0) {
										red.add((double) (overallProgress.get(i) * mTotalDurationPercentage));
									} else {
										red.add((double) ((overallProgress.get(i) - overallProgress.get(i - 1)) * mTotalDurationPercentage));
									}
									mProgressItem.progressItemPercentage = red.get(redCounter);
									mProgressItem.color = R.color.grayprogress;
									redCounter++;

								} else {
									// Green progress
									if (overallProgress.get(i) - overallProgress.get(i - 1) == 0) {
										green.add((double) (mTotalDurationPercentage * 1));
										mProgressItem.progressItemPercentage = green.get(greenCounter);
										mProgressItem.color = R.color.blueprogress;
									} else {
										green.add((double) ((overallProgress.get(i) - overallProgress.get(i - 1)) * mTotalDurationPercentage));
										mProgressItem.progressItemPercentage = green.get(greenCounter);
										mProgressItem.color = R.color.blueprogress;
									}
									greenCounter++;

								}

								progressItemList.add(mProgressItem);

							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (mCheckSlide.equals("Next")) {
						showNextSlide();
					}
					if (mCheckSlide.equals("Previous")) {
						showPreviousSlide();
					}

				}
			}
		};

		mCallbackStudyGuideContent = new ApiResultCallback() {

			@Override
			public void getResult_Callback(String _apiresult, int statusCode) {
				// The string error means no response at all; any other non-200 status is a server
				// error.
				if (_apiresult.equals("error")) {
					showRetry("No Network Connection");
				} else if (statusCode != 200) {
					showRetry("Error occurred");
				} else {
					try {
						JSONObject jsonObj = new JSONObject(_apiresult);
						String content = jsonObj.getString("Content");
						// Completed and ObjectId are optional here: a failure keeps the earlier
						// values and the slides are still split.
						try {
							mPojo.setCompleted(jsonObj.getInt("Completed"));
							mPojo.setObjectId(jsonObj.getInt("ObjectId"));
							mObjectId = jsonObj.getInt("ObjectId");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// mObjectId set above also lets postscormdata run, since it only sends
						// with a positive id.
						splitintoslidesByDiv(content);
					} catch (Exception e) {
						e.printStackTrace();

						showRetry("Error occurred");
					}

				}
			}
		};

		mCallbackStudyGuideList = new ApiResultCallback() {

			@Override
			public void getResult_Callback(String _apiresult, int statusCode) {
				if (_apiresult.equals("error")) {
					showRetry("No Network Connection");
				} else if (statusCode != 200) {
					showRetry("Error occurred");
				} else {
					try {

						JSONArray jsonArr = new JSONArray(_apiresult);
						if (jsonArr.length() == 0) {
							showRetry(getResources().getString(R.string.alert_nodatafound));
						} else {
							JSONObject jsonObj = null;
							// This local count shadows the slide index field, which stays
							// untouched here.
							int mCount = 0;
							for (int i = 0; i < jsonArr.length(); i++) {
								// Each entry overwrites mPojo and mObjectId, so the last entry's
								// Id decides which content retry_forStudyGuideContent asks for.
								jsonObj = jsonArr.getJSONObject(i);
								mPojo.setTitle(jsonObj.getString("Name"));
								mPojo.setObjectId(jsonObj.getInt("ObjectId"));
								mObjectId = jsonObj.getInt("ObjectId");
								mPojo.setObjectCount(jsonObj.getInt("ObjectCount"));
								mPojo.setObjectData(jsonObj.getString("ObjectData"));
								mPojo.setCompleted(jsonObj.getInt("Completed"));
								mPojo.setId(jsonObj.getInt("Id"));
								mTotalPage = Double.valueOf(mPojo.getObjectCount());
								mCompleted = mPojo.getCompleted();
								mProgressbar.setProgress(mCompleted);

								mCount++;

							}
							if (mCount > 0) {
								retry_forStudyGuideContent();
							}

						}

					} catch (Exception e) {
						e.printStackTrace();

						showRetry("Error occurred");
					}

				}
			}
		};

		mBtnRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Retry always restarts from the guide list, even for screens launched with the
				// guide in the intent.
				retry_forStudyGuideList();
			}

		});

	
		// On restore, slides come from the bundle; when none were saved, they are requested again.
		if (savedInstanceState != null) {
			mCallFrom = savedInstanceState.getInt("CallFrom");
			mBrandId = savedInstanceState.getInt("BrandId");
			mCertificationId = savedInstanceState.getInt("CertificationId");
			mObjectId = savedInstanceState.getInt("ObjectId");
			mCompleted = savedInstanceState.getInt("Completed");
			mTotalPage = (Double) savedInstanceState.getSerializable("TotalPage");
			mPojo = (Pojo_StudyGuides) savedInstanceState.getSerializable("Pojo");
			mListIndex = savedInstanceState.getInt("List_Index");
			mListChapters = (ArrayList<POJOChaptersList>) savedInstanceState.getSerializable("ChapterArrayLists");
			txt_chapterName.setText((mListIndex + 1) + ". " + mListChapters.get(mListIndex).getChapterName());
			mArray = savedInstanceState.getStringArray("Array_Guides");
			// One less than the saved index because showNextSlide below steps forward again,
			// landing back on the saved slide.
			mCount = savedInstanceState.getInt("Count") - 1;
			// No saved slides means content had not arrived; it is requested again the same way as
			// on first launch.
			if (mArray == null) {
				if (mCallFrom > 1) {
					retry_forStudyGuideContent();
				} else {
					retry_forStudyGuideList();
				}
			} else {
				txt_chapterContent.setText("Term " + (mCount + 1) + " " + getResources().getString(R.string.text_of) + " " + mArray.length);
			}
			if (mArray != null && mArray.length > 0) {
				mListStudyGuides = savedInstanceState.getStringArrayList("List_StudyGuides");
				// With mCount one short, previous is enabled from saved index 1 and next while the
				// saved index is below the last slide; showNextSlide then adjusts them again.
				if (mCount >= 0) {
					mLayoutPrevSlide.setEnabled(true);
				}
				if (mCount < mArray.length - 2) {
					mLayoutNextSlide.setEnabled(true);
				}
				this.showNextSlide();
				this.showListView();
			}
		} else {

			mCallFrom = mIntent.getIntExtra("CallFrom", 0);

			mBrandId = mPref.getInt("BrandId", 0);
			checkmutiplelistguide = mIntent.getStringExtra("mutiple_studyguidelist");
			mCertificationId = mPref.getInt("CertificationId", 0);
			mListIndex = mIntent.getIntExtra("List_Index", 0);
			mListChapters = (ArrayList<POJOChaptersList>) mIntent.getSerializableExtra("ChapterArrayLists");
			txt_chapterName.setText((mListIndex + 1) + ". " + mListChapters.get(mListIndex).getChapterName());
			// The guide from the intent gives page count and completion at once, so the bar and
			// viewed flags are built before its content is requested.
			if (mCallFrom > 1) {
				// Scorm Details
				mPojo = (Pojo_StudyGuides) mIntent.getSerializableExtra("List_StudyGuides");
				mPojoObjectData = mPojo.getObjectData();
				mTotalPage = Double.valueOf(mPojo.getObjectCount());
				mCompleted = mPojo.getCompleted();
				UpdateProgressBar(mPojoObjectData, mCompleted);
				retry_forStudyGuideContent();
			} else {
				// Until the list reply arrives the bar holds a single empty gray segment.
				progressItemList = new ArrayList<ProgressItem>();
				mProgressItem = new ProgressItem();
				mProgressItem.progressItemPercentage = 0;
				mProgressItem.color = R.color.grayprogress;
				progressItemList.add(mProgressItem);
				retry_forStudyGuideList();
			}
		}

		// Slide Click Events

		mLayoutNextSlide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The click only posts progress; the move happens in mCallbackPostScorm, so
				// nothing moves while mObjectId is not positive and the post is never run.
				mCheckSlide = "Next";
				postscormdata();
			}
		});

		mLayoutPrevSlide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mCheckSlide = "Previous";
				postscormdata();
			}
		});

		relativesearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the chapter switcher with check set to 1.
				Intent in = new Intent(getApplicationContext(), ActivityChapterChange.class);
				in.putExtra("check", 1);

				// The original intent's chapter list is forwarded unchanged, with this screen's
				// chapter index.
				in.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
				in.putExtra("mListIndex", mListIndex);
				startActivity(in);
			}
		});

	}

	/**
	 * Builds the viewed-page flags, the stored range string and the progress segments from the
	 * JSON array in the intent's guide, each element holding start and end page numbers as
	 * strings; the segment rules match those in mCallbackPostScorm.
	 */
	private void UpdateProgressBar(String mPojoObjectData, int mCompleted) {
		try {

			if (mCompleted == 100) {
				progressItemList = new ArrayList<ProgressItem>();
				mProgressItem = new ProgressItem();
				mProgressItem.progressItemPercentage = 100;
				mProgressItem.color = R.color.color_headerbackground;
				progressItemList.add(mProgressItem);

				for (int i = 0; i < mTotalPage; i++) {
					listChapterCheck.add("1");
				}
			} else {
				// The server's ObjectData may be the text null, handled like an empty array.
				if (!mPojoObjectData.equals("null")) {
					JSONArray jsonArry = new JSONArray(mPojoObjectData);

					if (jsonArry.length() > 0) {
						JSONObject jsonObj = null;
						for (int k = 0; k < jsonArry.length(); k++) {
							jsonObj = jsonArry.getJSONObject(k);
							overallProgress.add(Double.valueOf(jsonObj.getString("start")));

							mObjectDataValue += jsonObj.getString("start") + ",";

							overallProgress.add(Double.valueOf(jsonObj.getString("end")));

							mObjectDataValue += jsonObj.getString("end") + ",";

							// start and end must be integer text; anything else throws
							// NumberFormatException, which the JSONException catch does not
							// handle.
							int createCheck = Integer.parseInt(jsonObj.getString("start"));
							int toCheck = Integer.parseInt(jsonObj.getString("end"));
							// The first range's end becomes mCount; splitintoslidesByDiv resets it
							// when the content reply arrives.
							if (k == 0) {
								mCount = toCheck;
							}
							// Trace for ranges 1-3 and 6-7: the first range skips gap filling and
							// adds 1,1,1 with countervalue at 4; the second adds 0,0 for pages 4
							// and 5, then 1,1, leaving countervalue at 8.
							if (countervalue != 1) {
								while (!(countervalue >= createCheck)) {
									listChapterCheck.add("0");
									countervalue += 1;
								}
							}
							while (createCheck <= toCheck) {
								listChapterCheck.add("1");
								createCheck += 1;
								countervalue += 1;
							}

						}
						editor = mPref.edit();
						// Stored as e.g. 1,3,6,7 plus a trailing comma, so postscormdata can
						// append the current pair directly.
						editor.putString("mObjectDataValue_studyguide", mObjectDataValue);
						editor.apply();

						// Pages after the last range are padded with 0 so the list has one entry
						// per page.
						if (listChapterCheck.size() != mTotalPage) {
							for (int i = listChapterCheck.size(); i < mTotalPage; i++) {
								listChapterCheck.add("0");
							}
						}

						if (!overallProgress.get(overallProgress.size() - 1).equals(mTotalPage)) {
							overallProgress.add(mTotalPage);
						}

						mTotalDurationPercentage = (double) (100 / mTotalPage);
						progressItemList = new ArrayList<ProgressItem>();
						// Same segment rules as in mCallbackPostScorm, adding to the green and red
						// lists held in the fields.
						if (overallProgress.get(0) == 1) {
							int greenCounter = 0, redCounter = 0;
							for (int i = 0; i < overallProgress.size() - 1; i++) {
								mProgressItem = new ProgressItem();

								if (i == 0 || i % 2 == 0) {
									// Green progress
									if (this.overallProgress.get(i).equals(overallProgress.get(i + 1))) {
										green.add((double) (mTotalDurationPercentage * 1));
										mProgressItem.progressItemPercentage = green.get(greenCounter);
										mProgressItem.color = R.color.blueprogress;
									} else {
										green.add((double) ((overallProgress.get(i + 1) - overallProgress.get(i) + 1) * mTotalDurationPercentage));
										mProgressItem.progressItemPercentage = green.get(greenCounter);
										mProgressItem.color = R.color.blueprogress;
									}
									greenCounter++;

								} else {
									// red progress
									if (overallProgress.get(i + 1).equals(mTotalPage)) {
										if (overallProgress.get(overallProgress.size() - 1).equals(overallProgress.get(overallProgress.size() - 2))) {
											red.add((double) ((overallProgress.get(i + 1) - overallProgress.get(i) - 1) * mTotalDurationPercentage));
										} else {
											red.add((double) ((overallProgress.get(i + 1) - overallProgress.get(i)) * mTotalDurationPercentage));
										}
										mProgressItem.progressItemPercentage = red.get(redCounter);
										mProgressItem.color = R.color.grayprogress;
									} else {
										red.add((double) ((overallProgress.get(i + 1) - overallProgress.get(i) - 1) * mTotalDurationPercentage));
										mProgressItem.progressItemPercentage = red.get(redCounter);
										mProgressItem.color = R.color.grayprogress;
									}

									redCounter++;

								}

								progressItemList.add(mProgressItem);

							}

						} else {

							int redCounter = 0, greenCounter = 0;
							for (int i = 0; i < overallProgress.size(); i++) {
								mProgressItem = new ProgressItem();

								if (i == 0 || i % 2 == 0) {
									// red progress
									if (i == 0) {
										red.add((double) (overallProgress.get(i) * mTotalDurationPercentage));
									} else {
										red.add((double) ((overallProgress.get(i) - overallProgress.get(i - 1)) * mTotalDurationPercentage));
									}
									mProgressItem.progressItemPercentage = red.get(redCounter);
									mProgressItem.color = R.color.grayprogress;
									redCounter++;

								} else {
									// Green progress
									if (this.overallProgress.get(i) - this.overallProgress.get(i - 1) == 0) {
										green.add((double) (mTotalDurationPercentage * 1));
										mProgressItem.progressItemPercentage = green.get(greenCounter);
										mProgressItem.color = R.color.blueprogress;
									} else {
										green.add((double) ((this.overallProgress.get(i) - overallProgress.get(i - 1)) * mTotalDurationPercentage));
										mProgressItem.progressItemPercentage = green.get(greenCounter);
										mProgressItem.color = R.color.blueprogress;
									}
									greenCounter++;

								}

								progressItemList.add(mProgressItem);

							}

						}

					} else {
						// An empty array gives an empty gray bar, cleared stored ranges and all
						// pages unviewed; a zero page count still yields one flag, which
						// postscormdata can set for slide 0.
						progressItemList = new ArrayList<ProgressItem>();
						mProgressItem = new ProgressItem();
						mProgressItem.progressItemPercentage = 0;
						mProgressItem.color = R.color.grayprogress;
						progressItemList.add(mProgressItem);
						editor = mPref.edit();
						editor.putString("mObjectDataValue_studyguide", "");
						editor.apply();
						if (mTotalPage != 0) {
							for (int i = 0; i < mTotalPage; i++) {
								listChapterCheck.add("0");
							}
						} else {
							listChapterCheck.add("0");
						}

					}
				} else {
					progressItemList = new ArrayList<ProgressItem>();
					mProgressItem = new ProgressItem();
					mProgressItem.progressItemPercentage = 0;
					mProgressItem.color = R.color.grayprogress;
					progressItemList.add(mProgressItem);
					editor = mPref.edit();
					editor.putString("mObjectDataValue_studyguide", "");
					editor.apply();
					if (mTotalPage != 0) {
						for (int i = 0; i < mTotalPage; i++) {
							listChapterCheck.add("0");
						}
					} else {
						listChapterCheck.add("0");
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns the ObjectData echoed by the server into overallProgress and stores its ranges, e.g.
	 * 1,0,1,3,5,5 becomes pages 1,3,5,5 and is stored as 1,3,5,5 plus a trailing comma.
	 */
	private void SplitObjectData(String mObjectData) {
		// Skip the leading version and downloaded flags
		String mValue = mObjectData.substring(4);
		mObjectData = mValue;
		String mValueSplit[] = mValue.split(",");
		overallProgress = new ArrayList<Double>();
		for (String mValueNew : mValueSplit) {
			// Each piece must parse as a number; an empty ranges part throws
			// NumberFormatException.
			overallProgress.add(Double.valueOf(mValueNew));
		}
		String mObjectDataValue = mObjectData;
		mObjectDataValue += ",";
		editor = mPref.edit();
		editor.putString("mObjectDataValue_studyguide", mObjectDataValue);
		editor.apply();
	}

	/**
	 * Sends the stored ranges plus the current page for the current object, as
	 * versionName,mDownloaded,ranges; an earlier unfinished post is cancelled first.
	 */
	protected void postscormdata() {
		if (mLongTaskPostScorm != null) {
			mLongTaskPostScorm.cancel(true);
		}
		List<NameValuePair> param = new ArrayList<NameValuePair>(2);
		param.add(new BasicNameValuePair("CustomerCourseId", "" + mPref.getInt("customerCourseId", 0)));
		param.add(new BasicNameValuePair("CustId", "" + mPref.getInt("UserId", 0)));
		param.add(new BasicNameValuePair("CourseId", "" + mCourseId));
		param.add(new BasicNameValuePair("LanguageId", "" + mLanguageId));
		param.add(new BasicNameValuePair("ChapterId", "" + mPref.getInt("chapterID", 0)));
		param.add(new BasicNameValuePair("ObjectTypeId", "3"));
		param.add(new BasicNameValuePair("ObjectId", "" + mObjectId));
		param.add(new BasicNameValuePair("Completed", "" + mCompleted));
		param.add(new BasicNameValuePair("ObjectCount", "" + mPojo.getObjectCount()));
		// Example: stored 1,3, and mCount 4 give 1,3,5,5; an empty store gives just 5,5 through
		// either branch.
		mObjectDataValue = mPref.getString("mObjectDataValue_studyguide", "");

		if (mObjectDataValue == "") {
			mObjectDataValue = (mCount + 1) + "," + (mCount + 1);
		} else {
			mObjectDataValue += (mCount + 1) + "," + (mCount + 1);
		}

		try {
			// Marks the current page viewed; an index past the list's end is ignored.
			listChapterCheck.set(mCount, "1");
		} catch (Exception e) {
		}

		// Pending ranges from failed posts replace the stored string, since they were built on top
		// of it.
		if (mApplication.getmObjectDataValueNoNetwork().equals("")) {
			param.add(new BasicNameValuePair("ObjectData", versionName + "," + mDownloaded + "," + mObjectDataValue));
		} else {
			param.add(new BasicNameValuePair("ObjectData", versionName + "," + mDownloaded + "," + mApplication.getmObjectDataValueNoNetwork()));
		}

		mLongTaskPostScorm = new LongRunningOperationPost(ActivityStudyGuides.this, mCallbackPostScorm, getResources().getString(R.string.App_Server)
				+ getResources().getString(R.string.Scorm_postURLUpdateProgress), param);
		// Without a positive object id nothing is sent and mCallbackPostScorm is not called.
		if (mObjectId > 0) {
			mLongTaskPostScorm.execute();
		}
	}

	/**
	 * Steps back one slide: shows the spinner, prepends the stylesheet link, loads the slide
	 * against the asset base URL and updates the Term x of n label.
	 */
	protected void showPreviousSlide() {
		if (mCount == mArray.length - 1) {
			mLayoutNextSlide.setEnabled(true);
		}
		if (mCount >= 1) {
					// The spinner is hidden again by showListView at the end of this block.
					showProgressBar();
					mCount--;
			// The link is added to the array entry itself, so it stays in mArray for later visits
			// and for saved state.
			mArray[mCount] = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + mArray[mCount];
			txt_chapterContent.setText("Term " + (mCount + 1) + " " + this.getResources().getString(R.string.text_of) + " " + mArray.length);
			mWebViewStudyGuide.loadDataWithBaseURL("file:///android_asset/", mArray[mCount], "text/html", "UTF-8", null);
			showListView();

			if (mCount == 0) {
				mLayoutPrevSlide.setEnabled(false);
			}

		}
	}

	/**
	 * Steps forward one slide; the restore path in onCreate relies on it to land on the saved
	 * slide.
	 */
	protected void showNextSlide() {

		// Leaving the first slide turns the previous arrow back on.
		if (mCount <= 0) {
			mLayoutPrevSlide.setEnabled(true);
		}
		if (mCount < mArray.length - 1) {
			showProgressBar();
					mCount++;
			mArray[mCount] = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + mArray[mCount];
			txt_chapterContent.setText("Term " + (mCount + 1) + " " + this.getResources().getString(R.string.text_of) + " " + mArray.length);
			mWebViewStudyGuide.loadDataWithBaseURL("file:///android_asset/", mArray[mCount], "text/html", "UTF-8", null);
			showListView();

			if (mCount == mArray.length - 1) {
				mLayoutNextSlide.setEnabled(false);
			}

		}

	}

	/**
	 * Splits the guide HTML into slides: each element with class slide becomes one entry, wrapped
	 * in a slide div and followed by the footer when the intent gave one; the starting slide is
	 * then chosen from mCompleted and shown.
	 */
	public void splitintoslidesByDiv(String content) {
		Document doc = Jsoup.parse(content);

		mListStudyGuides = new ArrayList<String>();

		Elements el = doc.getElementsByClass("slide");
		mArray = new String[el.size()];

		try {
			Iterator<Element> iterator = el.iterator();

			int pos = 0;
			while (iterator.hasNext()) {

				Element next = iterator.next();
				try {
					Elements mList = next.select("h1");
					// A slide without an h1 throws before anything is stored and is skipped, so
					// titles and slides stay aligned.
					mListStudyGuides.add(mList.get(0).text());
					// The footer is left out when missing, empty or the text null.
					if (mFooter != null && !mFooter.equals("null") && !mFooter.equals("")) {
						mArray[pos] = "<div class=slide>" + next.html() + "</div> <div align=\"center\">" + mFooter + "</div>";
					}else {
						mArray[pos] = "<div class=slide>" + next.html() + "</div>";
					}
					pos++;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Trims the array to the slides actually kept.
			mArray = Arrays.copyOf(mArray, pos);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mArray.length == 0) {
			mLayoutNextSlide.setEnabled(false);
		}
		if (mArray.length > 1) {
			mLayoutNextSlide.setEnabled(true);
		}
		if (mCompleted == 100) {
			mCount = 0;
		} else {
			// Resumes near where progress stopped, rounding down: 40 percent of 7 slides gives 280
			// / 100 = 2, the third slide.
			mCount = mCompleted * mArray.length / 100;
		}
		setButtonStates(mCount);

		mArray[mCount] = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + mArray[mCount];
		txt_chapterContent.setText("Term " + (mCount + 1) + " " + this.getResources().getString(R.string.text_of) + " " + mArray.length);
		mWebViewStudyGuide.loadDataWithBaseURL("file:///android_asset/", mArray[mCount], "text/html", "UTF-8", null);
		showListView();
	}

	/**
	 * The slide list returns the chosen zero-based index in Count; a different slide is jumped to
	 * and posted as viewed, with mCheckSlide already cleared so the reply does not move again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (mCount != data.getIntExtra("Count", 0)) {
			mCount = data.getIntExtra("Count", 0);

			setButtonStates(mCount);
			mArray[mCount] = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + mArray[mCount];
			// Unlike the other loaders, this label uses a literal of instead of the text_of
			// resource.
			txt_chapterContent.setText("Term " + (mCount + 1) + " of " + mArray.length);
			mWebViewStudyGuide.loadDataWithBaseURL("file:///android_asset/", mArray[mCount], "text/html", "UTF-8", null);
			postscormdata();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Next is off only on the last slide and previous only on the first; a single slide turns both
	 * off.
	 */
	private void setButtonStates(int mIndex) {
		if (mIndex == mArray.length - 1) {
			mLayoutNextSlide.setEnabled(false);
		} else {
			mLayoutNextSlide.setEnabled(true);
		}
		if (mIndex == 0) {
			mLayoutPrevSlide.setEnabled(false);
		} else {
			mLayoutPrevSlide.setEnabled(true);
		}
	}

	/**
	 * Posts the current page as viewed before leaving, and returns result code 1 with the
	 * launching intent.
	 */
	@Override
	public void onBackPressed() {
		postscormdata();
		setResult(1, mIntent);
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		super.onBackPressed();
	}

	/**
	 * Swipes on the WebView change slides directly, without posting progress or updating the Term
	 * label.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.text_studyguide) {
			switch (event.getAction()) {
			// Returning true on down and move keeps the up event coming to this listener.
			case MotionEvent.ACTION_DOWN: {
				mDownX = event.getX();
				mDownY = event.getY();
				return true;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				mUpX = event.getX();
				mUpY = event.getY();

				// Positive deltaX is a finger moved left, read as next; negative is a finger moved
				// right, read as previous; vertical swipes are only logged.
				float deltaX = mDownX - mUpX;
				float deltaY = mDownY - mUpY;

				// horizontal swipe detection
				if (Math.abs(deltaX) > mSwipeMinDistance) {
					// left or right
					if (deltaX < 0) {
						if (mCount == mArray.length - 1) {
							mLayoutNextSlide.setEnabled(true);
						}
						

						if (mCount >= 1) {
							Animation anim = AnimationUtils.loadAnimation(
									ActivityStudyGuides.this, R.anim.right_in);
							mWebViewStudyGuide.setAnimation(anim);
							mCount--;
							// Loaded without the asset base URL used by showNextSlide and
							// showPreviousSlide.
							mWebViewStudyGuide.loadData(mArray[mCount],
									"text/html", "utf-8");
							if (mCount == 0) {
								mLayoutPrevSlide.setEnabled(false);
							}

						}
						return false;
					}
					if (deltaX > 0) {

						if (mCount == 0) {
							mLayoutPrevSlide.setEnabled(true);
						}
						if (mCount < (mArray.length - 1)) {
							mCount++;
							Animation anim = AnimationUtils.loadAnimation(
									ActivityStudyGuides.this, R.anim.left_in);
							mWebViewStudyGuide.setAnimation(anim);
							mWebViewStudyGuide.loadData(mArray[mCount]
									.replaceAll("\n", "abcd"), "text/html",
									"utf-8");

							if (mCount == mArray.length - 1) {
								mLayoutNextSlide.setEnabled(false);
							}

						}
						return false;
					} else {

						Log.i("Swipe", "Swipe Right to Left");
					}

				}
				// vertical swipe detection
				else if (Math.abs(deltaY) > mSwipeMinDistance) {
					// top or down
					if (deltaY < 0) {
						Log.i("Swipe", "Swipe Top to Bottom");
						return false;
					}
					if (deltaY > 0) {
						Log.i("Swipe", "Swipe Bottom to Top");
					}

				}
				return false;
			}

			case MotionEvent.ACTION_MOVE: {
				return true;
			}
			}
		}
		return false;
	}

	/**
	 * Count is saved as is; onCreate subtracts one because it restores through showNextSlide.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("CallFrom", mCallFrom);
		outState.putInt("BrandId", mBrandId);
		outState.putInt("CertificationId", mCertificationId);
		outState.putInt("List_Index", mListIndex);
		outState.putStringArray("Array_Guides", mArray);
		outState.putSerializable("ChapterArrayLists", mListChapters);
		outState.putStringArrayList("List_StudyGuides", mListStudyGuides);
		outState.putInt("Count", mCount);
		outState.putInt("ObjectId", mObjectId);
		outState.putInt("Completed", mCompleted);
		outState.putSerializable("TotalPage", mTotalPage);
		outState.putSerializable("Pojo", mPojo);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Spinner over the slide area while content loads.
	 */
	public void showProgressBar() {
		this.mLayoutProgress.setVisibility(View.VISIBLE);
		this.mWebViewStudyGuide.setVisibility(View.GONE);
		this.mProgressbar.setVisibility(View.VISIBLE);
		this.mLayoutRetry.setVisibility(View.GONE);
	}

	/**
	 * Error text with a retry button, which reloads the guide list.
	 */
	public void showRetry(String value) {
		this.mLayoutProgress.setVisibility(View.VISIBLE);
		this.mWebViewStudyGuide.setVisibility(View.GONE);
		this.mProgressbar.setVisibility(View.GONE);
		this.mLayoutRetry.setVisibility(View.VISIBLE);
		this.mTextRetry.setText(value);
		this.mBtnRetry.setVisibility(View.VISIBLE);
	}

	/**
	 * Same panel as showRetry but with no retry button.
	 */
	public void showNoChapterAvailable() {
		this.mLayoutProgress.setVisibility(View.VISIBLE);
		this.mWebViewStudyGuide.setVisibility(View.GONE);
		this.mProgressbar.setVisibility(View.GONE);
		this.mLayoutRetry.setVisibility(View.VISIBLE);
		this.mTextRetry.setText(getResources().getString(R.string.alert_nodatafound));
		this.mBtnRetry.setVisibility(View.GONE);
	}

	public void showListView() {
		this.mLayoutProgress.setVisibility(View.GONE);
		this.mWebViewStudyGuide.setVisibility(View.VISIBLE);
	}

	/**
	 * Appends the current page pair to the pending ranges kept in the application object. When
	 * none are pending it starts from mObjectDataValue, adding a comma only if missing: 1,3, with
	 * mCount 4 gives 1,3,5,5; later failures append further pairs such as ,6,6.
	 */
	private void AddObjectDataValueToNoNetwork() {
		if (mApplication.getmObjectDataValueNoNetwork().equals("")) {
			if (this.mObjectDataValue.equals("")) {
				mApplication.setmObjectDataValueNoNetwork((mCount + 1) + "," + (mCount + 1));
			} else {
				String lastchar = String.valueOf(this.mObjectDataValue.charAt(this.mObjectDataValue.length() - 1));
				if (lastchar.equals(",")) {
					mApplication.setmObjectDataValueNoNetwork(this.mObjectDataValue + (mCount + 1) + "," + (mCount + 1));
				} else {
					mApplication.setmObjectDataValueNoNetwork(this.mObjectDataValue + "," + (mCount + 1) + "," + (mCount + 1));

				}

			}

		} else {
			mApplication.setmObjectDataValueNoNetwork(mApplication.getmObjectDataValueNoNetwork() + "," + (mCount + 1) + "," + (mCount + 1));
		}

	}

	/**
	 * Requests the chapter's guide list; mCallbackStudyGuideList handles the reply and goes on to
	 * the content request. BrandId and languageId are fixed values in this URL.
	 */
	public void retry_forStudyGuideList() {
		showProgressBar();
		new VolleyUtils(ActivityStudyGuides.this);
		VolleyUtils.GET_METHOD(
				ActivityStudyGuides.this,
				mCallbackStudyGuideList,
				getResources().getString(R.string.App_Server) + getResources().getString(R.string.GetMyCourseStudyGuidesV2_Url) + "customerCourseId=" + mPref.getInt("customerCourseId", 0)
						+ "&custId=" + mPref.getInt("UserId", 0) + "&BrandId=18&certificationId=" + mCertificationId
						+ "&chapterId=" + mPref.getInt("chapterID", 0) + "&languageId=1&courseId=" + mPref.getInt("CourseId", 0));

	}

	/**
	 * Requests the HTML for mPojo's Id; mCallbackStudyGuideContent splits it into slides.
	 */
	public void retry_forStudyGuideContent() {
		showProgressBar();
		new VolleyUtils(ActivityStudyGuides.this);
		VolleyUtils.GET_METHOD(
				ActivityStudyGuides.this,
				mCallbackStudyGuideContent,
				getResources().getString(R.string.App_Server) + getResources().getString(R.string.GetMyCourseStudyGuide_Url) + "custId=" + mPref.getInt("UserId", 0)
						+ "&courseId=" + mPref.getInt("CourseId", 0) + "&chapterId=" + mPref.getInt("chapterID", 0) + "&studyGuideId=" + mPojo.getId());

	}

}
