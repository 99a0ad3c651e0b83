/*
 * Lists the study guides of one chapter and shows the chapter's average progress. The chapter list
 * and the selected index come from the intent, or from saved state after recreation. retry()
 * builds a GET URL from the login preferences and the selected chapter, and
 * callback_studyGuideList parses the JSON reply into list_Guides and switches the screen between
 * loading, retry, empty and list states. Tapping a guide opens ActivityStudyGuides (request 2) and
 * the chapter icon opens ActivityListOfChapters (request 1); onActivityResult reloads through
 * retry(). While MySerive_StudyGuides runs, a receiver waits for a connected network, then posts
 * the progress held in UILApplication and stops the service.
 */
package com.oblario;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.util.Adapter_AvailableStudyGuides;
import com.util.ApiResultCallback;
import com.util.POJOChaptersList;
import com.util.Pojo_StudyGuides;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAvailableStudyGuides extends Activity {
	/**
	 * Chapters indexed by List_Index; passed on to the chapter screen and the guide screen, and
	 * saved in onSaveInstanceState so the index stays valid after recreation.
	 */
	ArrayList<POJOChaptersList> list_chapterlist;
	/**
	 * Replaced by a new list on every callback, including failed ones, so after an error it is
	 * empty and item clicks return early.
	 */
	ArrayList<Pojo_StudyGuides> list_Guides;
	ListView list_studyGuides;
	ApiResultCallback callback_studyGuideList, callback_postscorm;
	UILApplication application;
	Intent in;
	ProgressBar progressbar, progressbar_course;
	View layout_progress;
	LinearLayout layout_retry;
	View footerView;
	TextView text_numslides, text_projectName, title_previousPage,
			text_retry, text_percentagecomplete;
	Button btn_retry;
	ImageView icon_chapters, icon_home, image_iconinfo;
	/**
	 * At most one list request is kept; retry() and onDestroy cancel it through this field.
	 */
	LongRunningOperationTask longtask;
	LongRunningOperationPost longtask_postscorm;
	String Footer;
	/**
	 * List_Index_Old holds the chapter index last loaded, so onActivityResult reloads only when
	 * the chapter screen returns a different index. Missing preferences give 0, except LanguageId,
	 * which defaults to 1.
	 */
	int UserId, CourseId, LanguageId,  Authority,List_Index, List_Index_Old, VendorId, CertificationId, customerCourseId;
	SharedPreferences pref;
	Tracker tracker;
	/**
	 * Registered in onResume only while the guide service is running, and unregistered by itself
	 * after its first broadcast that finds a connected network.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        	// Without a ConnectivityManager the broadcast is ignored and the receiver stays
        	// registered.
        	if(cm == null) {
               return;
            }
            final android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        	// On a connected network it posts progress, refreshes the percentage label, stops the
        	// service and unregisters, so later broadcasts of the action are not handled here.
        	if (wifi != null && wifi.isConnected()) {
        			updateDB();
        			updateDate();
        			stopService(new Intent(ActivityAvailableStudyGuides.this, MySerive_StudyGuides.class));
					unregisterReceiver(broadcastReceiver);
        	}

        }
    };
	/**
	 * Reset at the start of each successful parse. The average is an integer division, e.g.
	 * Progressed values 50, 75 and 100 give 225 / 3 = 75.
	 */
	int averagepercentage=0, totalguides=0, totalpercentage=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		application = UILApplication.getInstance();
        UILApplication.changeLocalLanguage();

		setContentView(R.layout.fragment_contentunderchapter);
		in = getIntent();
		Footer = in.getStringExtra("Footer");

		// These "Login" preferences supply the IDs used in the list URL in retry() and in the
		// progress POST in updateDB().
		pref = getSharedPreferences("Login", MODE_PRIVATE);
		 UserId = pref.getInt("UserId", 0);
		     customerCourseId= pref.getInt("customerCourseId", 0);
		 CourseId = pref.getInt("CourseId", 0);
		 Authority = pref.getInt("Authority", 0);
		 LanguageId = pref.getInt("LanguageId", 1);
	     VendorId = pref.getInt("VendorId", 0);
		text_percentagecomplete = (TextView) findViewById(R.id.text_percentagecomplete);
	     progressbar_course = (ProgressBar) findViewById(R.id.progressbar);

	      CertificationId = pref.getInt("CertificationId", 0);



	     
	    layout_progress = (View) findViewById(R.id.layout_progressinfo);
		// The spinner, retry text and retry button are looked up inside layout_progressinfo, which
		// the show* methods toggle as one panel.
		layout_retry = (LinearLayout) layout_progress
				.findViewById(R.id.layout_retry);
		progressbar = (ProgressBar) layout_progress
				.findViewById(R.id.progressBar1);
		btn_retry = (Button) layout_progress.findViewById(R.id.btn_retry);
		text_retry = (TextView) layout_progress.findViewById(R.id.text_retry);

		text_numslides = (TextView) findViewById(R.id.text_numchapters);
		text_projectName = (TextView) findViewById(R.id.text_courseName);
		title_previousPage = (TextView) findViewById(R.id.title_previousPage);
		icon_chapters = (ImageView) findViewById(R.id.icon_chapters);
		icon_home = (ImageView) findViewById(R.id.icon_home);
   
		text_numslides.setVisibility(View.VISIBLE);
		
		list_studyGuides = (ListView) findViewById(R.id.list_contentunderchapter);
        
      	// The screen-view hit is sent on every onCreate, so a recreation counts as another view.
      	tracker = ((UILApplication) getApplication()).getTracker(UILApplication.TrackerName.APP_TRACKER);
      	tracker.setScreenName("Study Guides");
        
	      tracker.send(new HitBuilders.ScreenViewBuilder().build());

		// A result of "error" is shown as no network and any non-200 code as a generic error.
		// Otherwise the body must be a JSON array of guide objects.
		callback_studyGuideList = new ApiResultCallback() {

			@Override
			public void getResult_Callback(String result, int responsecode) {
				list_Guides = new ArrayList<>();

				if (result.equals("error")) {
					showRetry("No Network Connection");

				} else if (responsecode != 200) {
					showRetry("Error occurrred");

				} else {

					try {
						averagepercentage=0;
						
						 totalguides=0;
						 totalpercentage=0;

						JSONArray jsonarray = new JSONArray(result);

						// Every key read below must be present with the right type; otherwise
						// JSONException is caught at the bottom and the retry view is shown.
						for (int i = 0; i < jsonarray.length(); i++) {
							Pojo_StudyGuides data = new Pojo_StudyGuides();
							JSONObject jsonobject = jsonarray.getJSONObject(i);
							data.setTitle(jsonobject.getString("Name"));
							data.setContent(jsonobject.getString("Content"));
							data.setCompleted(jsonobject.getInt("Completed"));
							data.setCompleted(jsonobject.getInt("Progressed"));
							data.setCompleted((data.getCompleted()));						
							data.setObjectId(jsonobject.getInt("ObjectId"));
							data.setId(jsonobject.getInt("Id"));
							data.setPDFFileUrl(jsonobject.getString("PDFFileUrl"));
							data.setFileUrl(jsonobject.getString("FileUrl"));
							data.setObjectData(jsonobject.getString("ObjectData"));
							data.setObjectCount(jsonobject.getInt("ObjectCount"));
							
							
							//Total Progress Calcuating
							totalpercentage = totalpercentage+jsonobject.getInt("Progressed");
							 totalguides++;
							list_Guides.add(data);
						}

						// Exactly one guide uses the singular title_guide suffix, e.g. "1" +
						// title_guide; any other count, including 0, uses title_guides.
						if (list_Guides.size() == 1)
							text_numslides.setText(list_Guides.size()
									+ getResources().getString(
											R.string.title_guide));
						else
							text_numslides.setText(list_Guides.size()
									+ getResources().getString(
											R.string.title_guides));

						// totalguides equals the list size here, so the division only runs when it
						// is at least 1.
						if (list_Guides.size() > 0) {
							
							averagepercentage=(totalpercentage/totalguides);
							updateProgress();

							showListView();

						} else if (list_Guides.size() == 0)
							showNoChapterAvailable();

					} catch (Exception ex) {
						showRetry("Error occurrred");
					}

				}

			}
		};
		// Saved state takes precedence over the intent, so a chapter picked later on the chapter
		// screen survives recreation. list_chapterlist must be set before retry(), which reads it
		// to build the URL.
		if (savedInstanceState != null) {
			List_Index = savedInstanceState.getInt("List_Index");
			List_Index_Old = savedInstanceState.getInt("List_Index_Old");
			list_chapterlist = (ArrayList<POJOChaptersList>) savedInstanceState
					.getSerializable("list_chapterlist");
			retry();

		} else {
			List_Index = in.getIntExtra("List_Index",0);
			// On a fresh start the old index equals the current one, so returning from the chapter
			// screen with the same chapter does not reload.
			List_Index_Old=List_Index;
			list_chapterlist = (ArrayList<POJOChaptersList>) in
					.getSerializableExtra("list_chapterlist");
			retry();

		}

		// Requires List_Index to be a valid position in list_chapterlist.
		text_projectName.setText(list_chapterlist.get(List_Index)
				.getChapterName());
		title_previousPage.setText(getResources().getString(
				R.string.title_studyguidepage));
		// Hands List_Index back in the launching intent with result code 1, so the caller learns
		// which chapter the user ended on.
		title_previousPage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (in != null) {

					in.putExtra("List_Index", List_Index);

					setResult(1, in);

				}

				finish();
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		});

		btn_retry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				retry();
			}
		});

		
		list_studyGuides.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or past the guide count belong to the footer row that showListView
				// may add, so those clicks do nothing.
				if (position >= list_Guides.size())
					return;
				Intent in = new Intent(ActivityAvailableStudyGuides.this,
						ActivityStudyGuides.class);
				in.putExtra("List_StudyGuides", list_Guides.get(position));
				in.putExtra("CallFrom", 2);
				in.putExtra("VendorId", VendorId);
				in.putExtra("CertificationId", CertificationId);
				in.putExtra("List_Index", List_Index);
				in.putExtra("ChapterArrayLists", list_chapterlist);
				in.putExtra("ProgressCompleted", list_Guides.get(position).getCompleted());
				in.putExtra("Footer", Footer);	
				in.putExtra("FileUrl",list_Guides.get(position).getFileUrl());
				in.putExtra("PDFFileUrl",list_Guides.get(position).getPDFFileUrl());
				
				tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Study Guide")
				.setAction("Slides List Clicked")
				.setLabel(pref.getString("UserName","")+pref.getString("ProviderName","")+pref.getString("CourseName","")+text_projectName.getText().toString()+list_Guides.get(position).getTitle())
				.build());
		
				// The guide screen reads its chapter from this preference.
				pref.edit().putInt("chapterID", list_chapterlist.get(List_Index).getChapterId()).apply();
				// Request code 2 makes onActivityResult reload the list, so progress changed on
				// the guide screen shows up on return.
				startActivityForResult(in, 2);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);

			}
		});
		
		

		// Request code 1; the chapter screen is expected to return List_Index in its result
		// intent.
		icon_chapters.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(ActivityAvailableStudyGuides.this,
						ActivityListOfChapters.class);
				in.putExtra("List_Index", List_Index);
				in.putExtra("list_chapterlist", list_chapterlist);
				startActivityForResult(in, 1);
				overridePendingTransition(R.anim.slider1, R.anim.slider2);
			}
		});

		icon_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent login_intent = new Intent(ActivityAvailableStudyGuides.this,ActivityHomePage.class);							
				// With CLEAR_TOP, an existing home activity in the task is brought forward and the
				// activities above it are finished.
				login_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(login_intent);
			    
			    overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
				
			}
		});
		
		
	}

	@Override
	protected void onResume() {
		// While the service runs, the label shows 0 percent until the receiver reports a connected
		// network and updateDate() replaces it.
		if(isServiceRunning())
		{

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.oblario.ActivityStudyGuides");
			registerReceiver(broadcastReceiver,filter);
			
			text_percentagecomplete.setText(0+ getResources().getString(
					R.string.text_percentagecomplete));
			
			}
		
		super.onResume();
		
	}

	/**
	 * To check service running or not
	 * 
	 * @return boolean
	 */
	private boolean isServiceRunning() {
		// Matches running services by the fully qualified class name of the study guide service.
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.oblario.MySerive_StudyGuides".equals(service.service
					.getClassName())) {
				return true;
			}
		}
		return false;
	}


	private	 void updateDB()
	{
		
		 // Form fields for the progress POST. The object id, progress and completion values come
		 // from UILApplication, and the chapter comes from the current List_Index.
		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2); 
		  
		  nameValuePairs.add(new BasicNameValuePair("CustomerCourseId", ""+pref.getInt("customerCourseId",0)));
		  nameValuePairs.add(new BasicNameValuePair("CustId", ""+pref.getInt("UserId",0)));
		  nameValuePairs.add(new BasicNameValuePair("CourseId", ""+CourseId));

		  nameValuePairs.add(new BasicNameValuePair("LanguageId", ""+LanguageId));
		  nameValuePairs.add(new BasicNameValuePair("ChapterId", ""+list_chapterlist.get(List_Index).getChapterId()));
		  nameValuePairs.add(new BasicNameValuePair("ObjectTypeId", "3"));
		  nameValuePairs.add(new BasicNameValuePair("ObjectId", ""+application.getObjectId()));

		  nameValuePairs.add(new BasicNameValuePair("Progressed",""+application.getProgressCompleted()));
		  nameValuePairs.add(new BasicNameValuePair("Completed", ""+application.getCompleted()));

	      // The POST goes to App_Server joined with Scorm_postURL.
	      longtask_postscorm= new LongRunningOperationPost(ActivityAvailableStudyGuides.this, callback_postscorm,
	    		  getResources().getString(R.string.App_Server)+getResources().getString(R.string.Scorm_postURL),
	    		  nameValuePairs);

		 
		  // The POST is sent only when the application holds an object id greater than zero.
		  if(application.getObjectId()>0)
		  {
		  
		  longtask_postscorm.execute();
		  }
		  else{
			  callback_postscorm= new ApiResultCallback() {
					
					@Override
					public void getResult_Callback(String result, int responsecode) {
						if (result.equals("error")) {
														

						}
						else if (responsecode != 200) {
						
						}
						
						
						 
						}
			};
		  }

	}
	/**
	 * Shows the progress value held by UILApplication followed by the percentage suffix.
	 */
	private void updateDate() {
		text_percentagecomplete.setText(application.getProgressCompleted()
				+ getResources().getString(R.string.text_percentagecomplete));
	

	}
	@Override
	public void onBackPressed() {
		// Returns the same result as the back title, so either way the caller receives the current
		// chapter index.
		in.putExtra("List_Index", List_Index);
		setResult(1, in);
		finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from a guide always reloads. Any other request reads List_Index from data,
		// with 0 if the extra is missing, and reloads only if it changed.
		if (requestCode == 2) {
			retry();

		} else {
			List_Index = data.getIntExtra("List_Index", 0);
			if (List_Index != List_Index_Old) {

				retry();
				// Updated after retry() so the next comparison uses the chapter now loaded.
				List_Index_Old = List_Index;

			}
		}

		// The heading is refreshed on both paths, so it matches whichever chapter List_Index now
		// points to.
		text_projectName.setText(list_chapterlist.get(List_Index)
				.getChapterName());
		
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the index pair and the chapter list so onCreate can rebuild the screen and its
		// request without the original intent.
		outState.putInt("List_Index", List_Index);
		outState.putInt("List_Index_Old", List_Index_Old);
		outState.putSerializable("list_chapterlist", list_chapterlist);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Loading state: the panel shows the spinner, and the list and retry controls are hidden.
	 */
	public void showProgressBar() {
		layout_progress.setVisibility(View.VISIBLE);
		list_studyGuides.setVisibility(View.GONE);

		progressbar.setVisibility(View.VISIBLE);
		layout_retry.setVisibility(View.GONE);

	}

	/**
	 * Error state: the panel shows msg and a retry button that calls retry().
	 */
	public void showRetry(String msg) {
		layout_progress.setVisibility(View.VISIBLE);
		list_studyGuides.setVisibility(View.GONE);

		progressbar.setVisibility(View.GONE);
		layout_retry.setVisibility(View.VISIBLE);
		text_retry.setText(msg);
		btn_retry.setVisibility(View.VISIBLE);

	}

	/**
	 * Empty state: shows the no-data text with the retry button hidden.
	 */
	public void showNoChapterAvailable() {
		layout_progress.setVisibility(View.VISIBLE);
		list_studyGuides.setVisibility(View.GONE);

		progressbar.setVisibility(View.GONE);
		layout_retry.setVisibility(View.VISIBLE);
		text_retry.setText(getResources().getString(
				R.string.alert_nodatafound));
		btn_retry.setVisibility(View.GONE);

	}

	public void showListView() {
		// The footer is added only for non-empty text other than the literal "null", and only once
		// per ListView, because later loads see an existing footer and skip this block.
		if(Footer!=null	&&!(Footer.equals("null"))&& !(Footer.equals("")))
		{


			if(list_studyGuides.getFooterViewsCount()==0)
			{

				footerView = LayoutInflater.from(this).inflate(R.layout.footer_layout, null);
				TextView text=(TextView) footerView.findViewById(R.id.footer_text);

				text.setText(Footer);

				list_studyGuides.addFooterView(footerView);

			}


		}
		layout_progress.setVisibility(View.GONE);
		list_studyGuides.setVisibility(View.VISIBLE);

		// Each load sets a new adapter over the freshly built list_Guides.
		Adapter_AvailableStudyGuides adapter_data = new Adapter_AvailableStudyGuides(
				ActivityAvailableStudyGuides.this,
				R.layout.list_contentunderchapter, list_Guides);

		list_studyGuides.setAdapter(adapter_data);

	}

	/**
	 * Cancels any earlier request, then builds the URL with the customer course, user, vendor as
	 * brandId, certification, current chapter, language and course IDs.
	 */
	public void retry() {
		showProgressBar();
		if(longtask!=null)
		longtask.cancel(true);
		 longtask = new LongRunningOperationTask(
				 ActivityAvailableStudyGuides.this,
				callback_studyGuideList,
				getResources().getString(R.string.App_Server)
						+ getResources().getString(R.string.StudyGuide_List_Url)
						+ "customerCourseId="+customerCourseId+"&custId="
						+ UserId + "&brandId=" + VendorId
						+ "&certificationId=" + CertificationId
						+ "&chapterId="
						+ list_chapterlist.get(List_Index).getChapterId()
						+ "&languageId=" + LanguageId + "&courseId=" + CourseId);
		longtask.execute();
	}


	@Override
	protected void onDestroy() {
		// Cancels the pending list request when the activity is destroyed.
		if(longtask!=null)
		longtask.cancel(true);
		
		super.onDestroy();
	}
	/**
	 * An average of 98 or more is shown as complete, e.g. 98 shows 100 with the success drawable,
	 * while 97 shows 97 with the progress drawable.
	 */
	private void updateProgress() {
		if (averagepercentage >= 98) {

			progressbar_course.setProgressDrawable(getResources()
					.getDrawable(R.drawable.progressbar_success));
			progressbar_course.setProgress(100);
			text_percentagecomplete.setText(100
					+ getResources().getString(R.string.text_percentagecomplete));
			
		} else {

			progressbar_course.setProgressDrawable(getResources()
					.getDrawable(R.drawable.progressbar_progress));
			progressbar_course.setProgress(averagepercentage);
			text_percentagecomplete.setText(averagepercentage
					+ getResources().getString(R.string.text_percentagecomplete));
			
		}
	}

	
}
