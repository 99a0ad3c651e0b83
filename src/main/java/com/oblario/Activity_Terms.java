/*
 * Loads and shows the glossary terms for one chapter out of a chapter list. retry() clears
 * list_terms, shows the spinner and starts a background request whose URL is built from preference
 * ids and the selected chapter's id. The callback checks the outcome, parses the JSON into
 * list_terms and shows either the list or a retry or no-data panel. list_terms, TermsLoaded and
 * List_Index are shared by the callback, the adapter and the listeners, and they are saved across
 * recreation. Picking another chapter on the chapters screen triggers a reload, and tapping a term
 * opens the glossary at that term.
 */
package com.oblario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.util.ApiResultCallback;
import com.util.EnrolledCourses_ClickListener;
import com.util.POJOChaptersList;
import com.util.PojoTermsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Terms extends Activity {

	Context con;
	Intent in;
	AlertDialog.Builder ab;
	Dialog d;
	ProgressBar progressbar;
	TextView text_NumberRecord, text_retry;
	LinearLayout layout_retry;
	TextView text_numcourses, text_courseName, title_previousPage;
	ImageView icon_home, icon_chapters;

	ArrayList<PojoTermsData> list_terms;

	EnrolledCourses_ClickListener listview_click;
	View layout_progressbarscorm;
	UILApplication application;

	Button btn_logout, btn_retry;
	View layout_progress;
	/**
	 * DataError and NoError are fixed codes compared with ErrorType. The callback resets ErrorType
	 * to NoError, and a parse failure sets it to DataError. List_Index_Old holds the index last
	 * requested, so a returned index reloads only when it differs.
	 */
	int VendorId, LanguageId, CertificationId, CourseId,
			List_Index, NetworkError = 1, DataError = 2,
			ErrorType = 0, List_Index_Old, NoError = 0;
	SharedPreferences pref;
	/**
	 * This is true only after a response parsed without error. retry() clears it, and it is saved
	 * so that a recreated screen knows whether to request again.
	 */
	boolean TermsLoaded;

	ArrayList<POJOChaptersList> list_chapterlist;

	ListView listview_Terms;
	/**
	 * When not null, "null" or empty, this text is appended to every definition and also shown as
	 * a list footer.
	 */
	String Footer;
	View seperatorbelowlist, footerView;
	Tracker tracker;

	/**
	 * Holds the request in flight. retry() and onDestroy cancel it before starting another or
	 * leaving.
	 */
	LongRunningOperationTask longtask;
	ApiResultCallback callback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = UILApplication.getInstance();
		UILApplication.changeLocalLanguage();
		setContentView(R.layout.fragment_contentunderchapter);
		in = getIntent();

		Footer = in.getStringExtra("Footer");

		// LanguageId falls back to 1 and CourseId to 0 when they are missing from the "Login"
		// preferences.
		pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
		LanguageId = pref.getInt("LanguageId", 1);
		CourseId = pref.getInt("CourseId", 0);

		// common progress info
		findViewById(R.id.seperator_scorm).setVisibility(
				View.GONE);
		layout_progressbarscorm = findViewById(R.id.progresslayout_excludeseperator);
		layout_progressbarscorm.setVisibility(View.GONE);
		layout_progress = findViewById(R.id.layout_progressinfo);

		layout_retry = (LinearLayout) layout_progress.findViewById(R.id.layout_retry);
		progressbar = (ProgressBar) layout_progress.findViewById(R.id.progressBar1);
		btn_retry = (Button) layout_progress.findViewById(R.id.btn_retry);
		text_retry = (TextView) layout_progress.findViewById(R.id.text_retry);

		// headerlayout
		icon_chapters = (ImageView) findViewById(R.id.icon_chapters);
		icon_home = (ImageView) findViewById(R.id.icon_home);
		title_previousPage = (TextView) findViewById(R.id.title_previousPage);
		text_courseName = (TextView) findViewById(R.id.text_courseName);
		text_NumberRecord = (TextView) findViewById(R.id.text_numchapters);
		text_NumberRecord.setVisibility(View.VISIBLE);
		title_previousPage.setText(getResources().getString(R.string.title_TermsPage));

		// view List
		seperatorbelowlist = findViewById(R.id.seperatorbelowlist);
		listview_Terms = (ListView) findViewById(R.id.list_contentunderchapter);

		// Sends one screen-view hit named "Terms" each time the activity is created, including on
		// recreation.
		tracker = ((UILApplication) getApplication()).getTracker(UILApplication.TrackerName.APP_TRACKER);
		tracker.setScreenName("Terms");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		// RETRY BUTTON
		btn_retry.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				retry();
			}
		});

// This listener runs after the results of the website have been received
		callback = new ApiResultCallback() {
			@Override
			public void getResult_Callback(String result, int responseCode) {
				// The reset runs before parsing so that an earlier DataError cannot stop a later
				// good response from being shown.
				ErrorType = NoError;

				if (result.equals("error")) {
					// there is no connection, no result would be received
					showRetry("No Network Connection");

				} else if (responseCode != 200) {
					// there was a network error, the webpage was not found (404) or an invalid url was called
						showRetry("Error occurred");

				} else {
					// the result is displayed
					text_courseName.setText((List_Index + 1) + ". "+ list_chapterlist.get(List_Index).getChapterName());

					// Parsing appends to the list that retry() created. On failure it sets
					// DataError and shows the retry panel itself, so the check below leaves that
					// panel in place.
					fetchChaptersFromjson(result);
					if (ErrorType == NoError) {
						TermsLoaded = true;
						// An empty array that parsed without error is the "no terms" case.
						if (list_terms.size() > 0) {
							seperatorbelowlist.setVisibility(View.VISIBLE);
							showListView();
							// The adapter holds no items of its own: getCount and getView read
							// list_terms directly, so a new adapter shows whatever list is
							// current.
							Adapter_EnrolledCouses adapter = new Adapter_EnrolledCouses(Activity_Terms.this,R.layout.list_enrolledcoursepattern);
							listview_Terms.setAdapter(adapter);
						} else {

							// NO TERMS FOUND
							showNoChapterAvailable();
							seperatorbelowlist.setVisibility(View.GONE);
						}
					}

				}
			}
		};

		// On recreation the terms come from the saved state and no request is sent unless the last
		// load had not completed; a first start reads ids from preferences and the index from the
		// intent, then loads.
		if (savedInstanceState != null) {
			VendorId = savedInstanceState.getInt("VendorId");
			CertificationId = savedInstanceState.getInt("CertificationId");
			List_Index = savedInstanceState.getInt("List_Index");
			List_Index_Old = savedInstanceState.getInt("List_Index_Old");
			// Restored as saved. If TermsLoaded is false, retry() below replaces it with a new
			// empty list.
			list_terms = (ArrayList<PojoTermsData>) savedInstanceState.getSerializable("List_Terms");
			list_chapterlist = (ArrayList<POJOChaptersList>) savedInstanceState.getSerializable("list_chapterlist");
			TermsLoaded = savedInstanceState.getBoolean("TermsLoaded");

			text_courseName.setText((List_Index + 1) + ". "+ list_chapterlist.get(List_Index).getChapterName());

			// The label uses the singular string for exactly one term and the plural for every
			// other count, zero included.
			if (!TermsLoaded) {
				retry();
			} else if (list_terms.size() == 1) {
				text_NumberRecord.setText(""+ list_terms.size()+ " "+ getResources().getString(R.string.title_term));				
			} else {
				text_NumberRecord.setText(""+ list_terms.size()+ " "+ getResources().getString(R.string.title_terms));
			}

			// After retry() the list is empty and TermsLoaded is false, so neither branch runs and
			// the spinner stays until the callback arrives.
			if (list_terms.size() > 0) {
				seperatorbelowlist.setVisibility(View.VISIBLE);
				showListView();
				Adapter_EnrolledCouses adapter = new Adapter_EnrolledCouses(Activity_Terms.this,
						R.layout.list_enrolledcoursepattern);
				listview_Terms.setAdapter(adapter);
			} else if (TermsLoaded) {
				showNoChapterAvailable();
				seperatorbelowlist.setVisibility(View.GONE);
			}

		} else {

			VendorId = pref.getInt("VendorId", 0);
			CertificationId = pref.getInt("CertificationId", 0);			
			// The index defaults to 0. The old index is set to match, so coming back from the
			// chapters screen with the same chapter does not reload.
			List_Index = in.getIntExtra("List_Index", 0);
			List_Index_Old = List_Index;
			list_chapterlist = (ArrayList<POJOChaptersList>) in.getSerializableExtra("list_chapterlist");

			// The heading is numbered from one, e.g. List_Index 2 shows "3. " followed by that
			// chapter's name.
			text_courseName.setText((List_Index + 1) + ". "	+ list_chapterlist.get(List_Index).getChapterName());

			retry();

		}

		/**
		 * LISTENER
		 * */

		// CHAPTERS LIST
		icon_chapters.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg1) {
				// Opened for a result with request code 1. onActivityResult reads List_Index back
				// from the returned intent.
				Intent i = new Intent(Activity_Terms.this,
						ActivityListOfChapters.class);
				i.putExtra("List_Index", List_Index);
				i.putExtra("list_chapterlist", list_chapterlist);
				startActivityForResult(i, 1);

			}
		});

		// HOME
		icon_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Activity_Terms.this,
						ActivityHomePage.class);
				// Returns to the existing home page instance and closes the screens above it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		});

		// GO BACK TO PREVIOUS PAGE
		title_previousPage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The launching intent is reused as the result data and carries the current index,
				// so the caller can follow a chapter change made here. The result code is 1.
				if (in != null) {
					in.putExtra("List_Index", List_Index);
					setResult(1, in);
				}
				finish();
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);

			}
		});

		// TERMS LISTVIEW INFO LISTENER
		listview_Terms.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent glossary_intent = new Intent(Activity_Terms.this,
						ActivityGlossary.class);
				// Passes the whole terms list and the tapped position so the glossary can open at
				// that term and step through the rest.
				glossary_intent.putExtra("TermsLists", list_terms);
				glossary_intent.putExtra("List_Index", List_Index);
				glossary_intent.putExtra("Term_Index", position);
				glossary_intent.putExtra("CallFrom", 2);
				glossary_intent.putExtra("ChapterName", list_chapterlist.get(List_Index).getChapterName());
				glossary_intent.putExtra("ChapterId", list_chapterlist.get(List_Index).getChapterId());
				glossary_intent.putExtra("Footer", Footer);
				glossary_intent.putParcelableArrayListExtra("ChapterArrayLists", list_chapterlist);

				// The event label joins user name, provider, course name, heading text and term
				// with no separator between them.
				tracker.send(new HitBuilders.EventBuilder().setCategory("Terms Concepts List")
								.setAction("Term selected")
								.setLabel(""
										+ pref.getString("UserName", "")
										+ pref.getString("ProviderName", "")
										+ pref.getString("CourseName", "")
										+ text_courseName.getText().toString()
												+ list_terms.get(position).getTerm())
								.build());

				startActivity(glossary_intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);

			}
		});

	}

	/**
	 * Expects a JSON array of objects, each with "Term" and "Definition", and appends one
	 * PojoTermsData per object, then updates the count label. Malformed JSON or a missing key sets
	 * DataError and shows retry; terms added before the failure stay in the list.
	 */
	protected void fetchChaptersFromjson(String result) {

		try {

			JSONArray JSON_array = new JSONArray(result);

			for (int i = 0; i < JSON_array.length(); i++) {
				JSONObject chaptersObject = JSON_array.getJSONObject(i);

				PojoTermsData termsdata = new PojoTermsData();
				termsdata.setTerm(chaptersObject.getString("Term"));
				
				// With a footer, the definition becomes the definition, a blank line, then the
				// footer, e.g. "X" and "F" give "X\n\nF".
				if(Footer==null || Footer.equals("null") || Footer.equals("")){
					termsdata.setDefinition(chaptersObject.getString("Definition"));					
				}else {
					termsdata.setDefinition(chaptersObject.getString("Definition")+"\n\n"
							+Footer);					
				}
				

				list_terms.add(termsdata);
			}

			if (list_terms.size() == 1) {
				text_NumberRecord.setText(""+ list_terms.size()+ " "+ getResources().getString(R.string.title_term));				
			} else {
				text_NumberRecord.setText(""+ list_terms.size()+ " "+ getResources().getString(R.string.title_terms));
			}

		} catch (Exception e) {
			ErrorType = DataError;
			showRetry("Error occurred");
		}

	}

	/**
	 * Back sends the same result as tapping the title: the current index with result code 1.
	 */
	@Override
	public void onBackPressed() {
		if (in != null) {
			in.putExtra("List_Index", List_Index);
			setResult(1, in);
		}
		finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A null intent leaves the index unchanged, and a missing extra reads as 0. For example,
		// old index 1 with a returned 3 reloads chapter 3 and records 3 as the old index. The
		// heading is updated only when that load succeeds.
		if (data != null) {
			List_Index = data.getIntExtra("List_Index", 0);
			if (List_Index != List_Index_Old) {
				retry();
				List_Index_Old = List_Index;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Appends " !!" to the title. Ok dismisses the dialog and then runs the back handling, which
	 * finishes the screen.
	 */
	public void show_dialog(String message, String title) {
		ab = new AlertDialog.Builder(this);
		ab.setTitle(title + " !!");
		ab.setMessage(message);
		ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				d.dismiss();
				onBackPressed();
			}
		});
		d = ab.create();
		d.show();
	}

	/**
	 * Saves exactly the keys that the restore branch of onCreate reads. Both lists go in as
	 * Serializable.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("List_Index", List_Index);
		outState.putInt("List_Index_Old", List_Index_Old);
		outState.putInt("VendorId", VendorId);
		outState.putInt("CertificationId", CertificationId);
		outState.putSerializable("List_Terms", list_terms);
		outState.putSerializable("list_chapterlist", list_chapterlist);
		outState.putBoolean("TermsLoaded", TermsLoaded);


		super.onSaveInstanceState(outState);
	}

	public void showProgressBar() {
		// status display
		layout_progress.setVisibility(View.VISIBLE);
		listview_Terms.setVisibility(View.GONE);
		progressbar.setVisibility(View.VISIBLE);
		layout_retry.setVisibility(View.GONE);
	}

	/**
	 * Shows the status panel with the message and a visible retry button, and hides the list and
	 * spinner.
	 */
	public void showRetry(String error) {

		// status display
		layout_progress.setVisibility(View.VISIBLE);
		listview_Terms.setVisibility(View.GONE);
		progressbar.setVisibility(View.GONE);
		layout_retry.setVisibility(View.VISIBLE);
		text_retry.setText(error);
		btn_retry.setVisibility(View.VISIBLE);

	}

	/**
	 * Uses the same panel as showRetry but with the no-data text and no retry button, since
	 * reloading would give the same empty answer.
	 */
	public void showNoChapterAvailable() {

		// status display
		layout_progress.setVisibility(View.VISIBLE);
		listview_Terms.setVisibility(View.GONE);
		progressbar.setVisibility(View.GONE);
		layout_retry.setVisibility(View.VISIBLE);
		text_retry.setText(getResources().getString(R.string.alert_nodatafound));
		btn_retry.setVisibility(View.GONE);

	}

	public void showListView() {

		if (Footer != null && !Footer.equals("null")&& !Footer.equals("")) {
			// Checking the footer count keeps repeated reloads from stacking extra footers.
			if (listview_Terms.getFooterViewsCount() == 0) {
				footerView = LayoutInflater.from(Activity_Terms.this).inflate(R.layout.footer_layout, null);
				TextView footer = (TextView) footerView.findViewById(R.id.footer_text);
				footer.setText(Footer);
				listview_Terms.addFooterView(footerView);
			}

		}

		layout_progress.setVisibility(View.GONE);
		listview_Terms.setVisibility(View.VISIBLE);

	}

	// GETTING TERMS FROM CLOUD.
	public void retry() {

		// A new list keeps a reload from mixing the terms of two chapters. Clearing TermsLoaded
		// makes a recreation during loading request again.
		list_terms = new ArrayList<PojoTermsData>();
		TermsLoaded = false;
		showProgressBar();
		if (longtask != null) {
			longtask.cancel(true);
		}
		// The URL is server base plus terms path plus query. For example, VendorId 5 and chapter
		// id 12 give "...brandId=5&certificationId=...&chapterId=12&languageId=...&courseId=...".
		longtask = new LongRunningOperationTask(Activity_Terms.this, callback,
				getResources().getString(R.string.App_Server)
						+ getResources().getString(R.string.getTerms_Url)
						+ "brandId=" + VendorId
						+ "&certificationId=" + CertificationId
						+ "&chapterId="
						+ list_chapterlist.get(List_Index).getChapterId()
						+ "&languageId=" + LanguageId
						+ "&courseId=" + CourseId
		);
		longtask.execute();

	}

	@Override
	protected void onDestroy() {
		if (longtask != null) {
			longtask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Built with no items. getCount and getView use the enclosing list_terms, so the adapter shows
	 * whatever list is current. getPosition only delegates to the base class.
	 */
	public class Adapter_EnrolledCouses extends
			ArrayAdapter<ArrayList<POJOChaptersList>> {
		Context con;

		public Adapter_EnrolledCouses(Context context, int resource) {
			super(context, resource);
			con = context;

		}

		@Override
		public int getPosition(ArrayList<POJOChaptersList> item) {

			return super.getPosition(item);

		}

		@Override
		public int getCount() {
			return list_terms.size();

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			View v;
			// A new row is inflated only when no recycled view is offered. Recycled rows reuse the
			// cached TextView from their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				v = LayoutInflater.from(con).inflate(R.layout.list_default,
						null);
				holder.text_chapterName = (TextView) v
						.findViewById(R.id.text_chapterName);
				v.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
				v = convertView;
			}

			holder.text_chapterName.setText(list_terms.get(position).getTerm());

			return v;
		}

		private class ViewHolder {
			TextView text_chapterName;
		}
	}

}
