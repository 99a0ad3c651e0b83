/*
 * Lets the user add a new case study, or edit or delete an existing one, and sends the result to
 * the server. onCreate reads login values from preferences, loads the case study passed in the
 * intent (present means edit mode, null means add), starts a looping background video and fetches
 * categories asynchronously into the spinner. Submit and delete build an input model from the
 * form, store the chosen endpoint in the static URL and open a confirm dialog. The static
 * display_GeneralDialog reads that shared URL, gson and callback_post, so they must be set before
 * it runs. On confirm it posts the model as JSON, and a 200 reply shows a toast and returns to the
 * case study list.
 */
package com.oblario;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.Adapter_CaseStudyCategories;
import com.util.ApiResultCallback;
import com.util.CustomerCaseStudyInputModel;
import com.util.Pojo_CaseStudyModel;
import com.util.Pojo_CasestudyCategories;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
@SuppressWarnings("unused")
public class Activity_CaseStudy_AddNew extends Activity {

	/**
	 * CaseStudyId stays 0 when adding and is taken from the loaded model when editing; every
	 * request sends it.
	 */
	int vendorId, CaseStudyId = 0, certificationId;
	EditText edit_scenario, edit_casestudyname;
	Intent in;
	int selection;
	ImageView icon_home, icon_chapters, icon_deletecasestudy;
	TextView title_previousPage, text_courseName, text_numchapters,
			text_percentagecomplete;
	/**
	 * Static so the static dialog can hand it to the post task; it is assigned in onCreate.
	 */
	static ApiResultCallback callback_post;
	ProgressBar progressbar_course;
	Pojo_CaseStudyModel pojo_casestudyModel;
	Button btn_submit;
	Spinner spinner_category;
	ArrayList<Pojo_CasestudyCategories> list_categories;
	static LongRunningOperationPost1 longtak_addcasestudy;
	SharedPreferences pref;
	LongRunningOperationTask longtask;
	/**
	 * Endpoint chosen by the last submit or delete click; the dialog reads it both to label the
	 * action and to post.
	 */
	static String URL;
	static Gson gson;
	LinearLayout posterlayout;
	VideoView videoview;
	/**
	 * 0 means add, 1 update, 2 any other endpoint such as delete; it picks the toast shown after
	 * success.
	 */
	static int check_ToShowAlert;
	ApiResultCallback callback;
	String fromScreen;
	String contextMenuTitle, caseStudyName, caseStudyScenario;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bubbleman_addcasestudy);
		ActivityHomePage.setStatusBarGradiant(this);
		in = getIntent();
		// A null model here means add mode; the edit flow below may replace it with the
		// SelectedCaseStudy extra.
		pojo_casestudyModel = (Pojo_CaseStudyModel) getIntent()
				.getSerializableExtra("Pojo_casestudyModel");
		gson = new Gson();
		edit_scenario = (EditText) findViewById(R.id.edit_scenario);
		edit_casestudyname = (EditText) findViewById(R.id.edit_casestudyname);
		pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
		vendorId = pref.getInt("VendorId", 0);
		certificationId = pref.getInt("CertificationId", 0);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		text_courseName = (TextView) findViewById(R.id.text_courseName);
		text_numchapters = (TextView) findViewById(R.id.text_numchapters);
		progressbar_course = (ProgressBar) findViewById(R.id.progressbar);
		progressbar_course.setVisibility(View.GONE);
		text_percentagecomplete = (TextView) findViewById(R.id.text_percentagecomplete);
		text_percentagecomplete.setVisibility(View.GONE);
		title_previousPage = (TextView) findViewById(R.id.title_previousPage);
		title_previousPage.setText("Case Studies");
		text_courseName.setText(pref.getString("CourseName", ""));
		icon_chapters = (ImageView) findViewById(R.id.icon_chapters);
		icon_home = (ImageView) findViewById(R.id.icon_home);
		spinner_category = (Spinner) findViewById(R.id.spinner_category);
		icon_home.setVisibility(View.GONE);
		icon_chapters.setVisibility(View.GONE);
		icon_deletecasestudy = (ImageView) findViewById(R.id.icon_add);
		icon_deletecasestudy
				.setImageResource(R.drawable.ic_action_discard);
		list_categories = new ArrayList<Pojo_CasestudyCategories>();

		fromScreen = in.getStringExtra("From_Screen");
		// equals is called on the extra directly, so callers must always supply From_Screen.
		if (fromScreen.equals("CaseStudyEdit")) {
			contextMenuTitle = in.getStringExtra("ContextMenuTitle");
			caseStudyName = in.getStringExtra("CaseStudyName");
			caseStudyScenario = in.getStringExtra("CaseStudyScenario");
			pojo_casestudyModel = (Pojo_CaseStudyModel) in
					.getSerializableExtra("SelectedCaseStudy");
			// Only the Edit menu choice prefills both fields and locks the category.
			if (contextMenuTitle.equals("Edit")) {
				edit_casestudyname.setText(caseStudyName);
				edit_scenario.setText(caseStudyScenario);
				spinner_category.setEnabled(false);
			}
		}
		videoview = (VideoView) findViewById(R.id.surfaceview);
		// Passing null leaves the video without playback controls; looping is switched on once it
		// is prepared, below.
		videoview.setMediaController(null);
		Configuration config = getResources().getConfiguration();
		if (config.smallestScreenWidthDp >= 600)
			videoview.setVideoURI(Uri.parse("android.resource://com.oblario/2131230845"));
		else
			videoview.setVideoURI(Uri.parse("android.resource://com.oblario/2131230845"));
		videoview.requestFocus();
		videoview.start();

		// Edit mode sets the button to Update, locks the category, shows the delete icon and keeps
		// the id for the request; the scenario field is made visible only for type 2.
		if (pojo_casestudyModel != null) {
			if (pojo_casestudyModel.CaseStudyTypeId == 2)
				edit_scenario.setVisibility(View.VISIBLE);
			edit_scenario.setText(pojo_casestudyModel.CaseStudyScenario);
			edit_casestudyname.setText(pojo_casestudyModel.CaseStudyName);
			CaseStudyId = pojo_casestudyModel.CaseStudyId;
			btn_submit.setText("Update");
			spinner_category.setEnabled(false);
			title_previousPage.setText("Edit Casestudy");
			icon_deletecasestudy.setVisibility(View.VISIBLE);
		} else
			title_previousPage.setText("New Casestudy");
		// Binds the still empty category list so the spinner has an adapter before the categories
		// arrive; the callback replaces it.
		Adapter_CaseStudyCategories casestudycategoriesadpter = new Adapter_CaseStudyCategories(
				this, 1, list_categories);
		spinner_category.setAdapter(casestudycategoriesadpter);
		title_previousPage.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_action_previous_item, 0, 0, 0);
		icon_deletecasestudy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// URL is set before the dialog opens because the dialog labels the action by what
				// URL contains.
				URL = getString(R.string.App_Server)
						+ getResources().getString(R.string.DeleteCaseStudy);
				CustomerCaseStudyInputModel ins_mb = Retry_forPostCaseStudy();
				Activity_CaseStudy_AddNew.display_GeneralDialog(
						Activity_CaseStudy_AddNew.this,
						"Are you sure you want to delete this case study",
						"Okay", "Cancel", ins_mb);
			}
		});
		callback_post = new ApiResultCallback() {
			@Override
			public void getResult_Callback(String result, int Status_Code) {
				// Any other status does nothing, so the user stays on this screen with the dialog
				// already closed.
				if (Status_Code == 200) {
					if (check_ToShowAlert == 0)
						Toast.makeText(getApplicationContext(),
								"Case Study Added", Toast.LENGTH_LONG).show();
					else if (check_ToShowAlert == 1)
						Toast.makeText(getApplicationContext(),
								"Case Study Updated", Toast.LENGTH_LONG)
								.show();
					else
						Toast.makeText(getApplicationContext(),
								"Case Study Deleted", Toast.LENGTH_LONG)
								.show();
					Intent i = new Intent(Activity_CaseStudy_AddNew.this,
							Activity_CaseStudiesList.class);
					i.putExtra("Recreate", true);
					// CLEAR_TOP removes activities above an existing list screen in the task, and
					// the Recreate extra goes with it; this screen then finishes.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			}
		};
		// Parses the JSON array and appends each category in order, remembering the index of the
		// one whose name matches the edited case study, ignoring case. Example: categories A, B, C
		// with model category "b" give selection 1; with no match or no model it stays 0.
		callback = new ApiResultCallback() {
			@Override
			public void getResult_Callback(String result, int Status_Code) {
				Gson gson = new Gson();
				List<Pojo_CasestudyCategories> list = new ArrayList<Pojo_CasestudyCategories>();
				selection = 0;
				list = gson.fromJson(
						result,
						new TypeToken<List<Pojo_CasestudyCategories>>() {
						}.getType());
				Iterator<Pojo_CasestudyCategories> it = list.iterator();
				while (it.hasNext()) {
					Pojo_CasestudyCategories obj = it.next();
					if (pojo_casestudyModel != null
							&& obj.CSCategoryName
									.equalsIgnoreCase(pojo_casestudyModel.CaseStudyCategoryName)) {
						// The index is the item's position in list_categories, since it is
						// appended next.
						selection = list_categories.size();
					}
					list_categories.add(obj);
				}
				Adapter_CaseStudyCategories casestudycategoriesadpter = new Adapter_CaseStudyCategories(
						Activity_CaseStudy_AddNew.this, 1, list_categories);
				spinner_category.setAdapter(casestudycategoriesadpter);
				spinner_category.setSelection(selection);
			}
		};

		videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
			}
		});

		// Query values come from preferences and default to 0; vendorId 5 and certificationId 12
		// give "brandId=5&certificationId=12".
		longtask = new LongRunningOperationTask(
				Activity_CaseStudy_AddNew.this,
				callback,
				getString(R.string.App_Server)
						+ getResources().getString(
								R.string.Casestudiescategories_Url)
						+ "brandId=" + vendorId + "&certificationId="
						+ certificationId);
		longtask.execute();
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Name is checked before scenario and only the first empty field is flagged; trim
				// makes text of only spaces count as empty.
				if (edit_casestudyname.getText().toString().trim().equals(""))
					Utils.showBounceAnimation_withError(
							Activity_CaseStudy_AddNew.this, edit_casestudyname,
							getResources().getString(R.string.alert_required));
				else if (edit_scenario.getText().toString().trim()
						.equals(""))
					Utils.showBounceAnimation_withError(
							Activity_CaseStudy_AddNew.this, edit_scenario,
							getResources().getString(R.string.alert_required));
				else {
					Gson gson = new Gson();
					CustomerCaseStudyInputModel ins_mb = Retry_forPostCaseStudy();
					// Whether a model was loaded decides between the update and the add endpoint.
					if (pojo_casestudyModel != null) {
						URL = getString(R.string.App_Server)
								+ getResources().getString(
										R.string.UpdateCaseStudy);
						Activity_CaseStudy_AddNew.display_GeneralDialog(
								Activity_CaseStudy_AddNew.this,
								"Sure, you want to update case study?",
								"Okay", "Cancel", ins_mb);
					} else {
						URL = getString(R.string.App_Server)
								+ getResources().getString(
										R.string.AddNewCaseStudy);
						Activity_CaseStudy_AddNew.display_GeneralDialog(
								Activity_CaseStudy_AddNew.this,
								"Confirm to add new case study", "Okay",
								"Cancel", ins_mb);
					}
				}
			}
		});
		title_previousPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Binds and restarts the video every time the activity comes to the foreground, which includes
	 * right after onCreate, so the first launch sets it up twice.
	 */
	@Override
	protected void onResume() {
		videoview = (VideoView) findViewById(R.id.surfaceview);
		videoview.setMediaController(null);
		Configuration config = getResources().getConfiguration();
		if (config.smallestScreenWidthDp >= 600)
			videoview.setVideoURI(Uri.parse("android.resource://com.oblario/2131230845"));
		else
			videoview.setVideoURI(Uri.parse("android.resource://com.oblario/2131230845"));
		videoview.requestFocus();
		videoview.start();
		super.onResume();
	}

	/**
	 * Reads the spinner position as an index into list_categories; the category id is left unset
	 * if categories have not loaded yet.
	 */
	protected CustomerCaseStudyInputModel Retry_forPostCaseStudy() {
		CustomerCaseStudyInputModel ins_mb = new CustomerCaseStudyInputModel();
		int position = spinner_category.getSelectedItemPosition();
		if (position >= 0 && position < list_categories.size())
			ins_mb.CaseStudyCategoryId = list_categories.get(position).CSCategoryId;
		// Read again from preferences on each call; 0 when the key is absent.
		ins_mb.CustomerCourseId = getSharedPreferences("Login", Context.MODE_PRIVATE).getInt(
				"customerCourseId", 0);
		ins_mb.CaseStudyName = edit_casestudyname.getText().toString();
		ins_mb.CaseStudyScenario = edit_scenario.getText()
				.toString();
		ins_mb.CaseStudyId = CaseStudyId;
		return ins_mb;
	}

	@Override
	public void onBackPressed() {
		finish();
		// Called after finish so the slide animations replace the default exit transition.
		overridePendingTransition(R.anim.slider1, R.anim.slider2);
		super.onBackPressed();
	}

	/**
	 * Static, so it depends on the shared URL, gson and callback_post having been set by an
	 * instance of this activity.
	 */
	public static void display_GeneralDialog(final Context con, String msg,
			String Okay, String Cancel, final CustomerCaseStudyInputModel model) {
		LayoutInflater inflater = LayoutInflater.from(con);
		View child = inflater.inflate(R.layout.alert_dialog, null);
		TextView text_message = (TextView) child
				.findViewById(R.id.text_message);
		text_message.setText(msg);
		final Button btn_terminate;
		btn_terminate = (Button) child.findViewById(R.id.btn_terminate);
		btn_terminate.setText(Okay);
		Button btn_cancel = (Button) child.findViewById(R.id.btn_cancel);
		btn_cancel.setText(Cancel);
		// An empty Cancel label hides the cancel button, leaving only the confirm button.
		if (Cancel.equals(""))
			btn_cancel.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(con, R.style.PauseDialog);
		btn_terminate.setVisibility(View.VISIBLE);
		// Example: a URL containing "UpdateMyCaseStudy" sets 1, so a 200 reply shows "Case Study
		// Updated".
		if (URL.contains("AddMyCaseStudy"))
			check_ToShowAlert = 0;
		else if (URL.contains("UpdateMyCaseStudy"))
			check_ToShowAlert = 1;
		else
			check_ToShowAlert = 2;
		btn_terminate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// URL and gson are read when the user confirms, not when the dialog opens, and the
				// model is sent as its JSON form.
				longtak_addcasestudy = new LongRunningOperationPost1(con,
						callback_post, URL, gson.toJson(model), true);
				longtak_addcasestudy.execute();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(child);
		dialog.show();
		dialog.setCancelable(true);
	}
}
