/*
 * Signs a user in with an email and password and lets them pick the interface language. A login
 * tap checks that both fields are filled and that the user name is an email address. It then runs
 * LongRunningTaskLogin against a server URL built from two string resources. The outcome arrives
 * in mCallbackForceLogin, which shows an error dialog, opens the home page, or starts a second
 * login task with an extra true argument. The language spinner maps its five positions to "en",
 * "es", "pt", "fr" and "de" and restarts the screen when the stored language changes.
 */
package com.oblario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.analytics.Tracker;
import com.util.ApiResultCallback;
import com.util.CallbackInterface;
import com.util.LongRunningTaskLogin;
import com.util.Pojo_ATPsList;
import com.util.Pojo_ProviderChildren;

import java.util.ArrayList;
import java.util.Date;

public class ActivityLogin extends Activity {
	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}
	
	Button btnLogin, btnRegister;
	UILApplication application;
	String versionName;
	Date packDate, currentDate;
	SharedPreferences pref;
	RelativeLayout passworddetail_view, userdetails_view;
	AlertDialog.Builder ab;
	String UserName = null, Password = null, fontName = "Roboto-Regular.ttf";
	Spinner spinner_preferredlanguage;
	ProgressDialog pdialog;
	Dialog d;
	Tracker tracker;

	int childId, custId;
	LongRunningOperationTask longtask;
	LongRunningTask_Login logintask;
	TextView forgot_clickhere, signup;
	ArrayList<Pojo_ProviderChildren> list_providerChildren;
	ArrayList<Pojo_ATPsList> list_ATP;
	EditText edit_userid, edit_password;
	ApiResultCallback callback, callback_CustomerPackageDetails;
	String retSrc;

	Boolean forceloginflag = false;
	CallbackInterface callback_forceLogin;
	private final int NOError = 1;
	int ErrorType = NOError;
	Boolean ChangePassword = false;

	private EditText mEditUserId;
	private EditText mEditPassword;
	private String mUserName;
	private String mPassword;
	private CallbackInterface mCallbackForceLogin;
	private LongRunningTaskLogin mLoginTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		  overridePendingTransition(0,0);
		  
		  application = UILApplication.getInstance();
		  UILApplication.applyPreferredLanguage();

		setContentView(R.layout.activity_vmedulogin1);
		// Must run right after setContentView. It binds btnLogin, forgot_clickhere, signup and the
		// two edit fields used by the listeners below, which would otherwise be null.
		refreshViews_newLanguage();
		pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
		spinner_preferredlanguage = (Spinner) findViewById(R.id.spinner_preferredlanguage);
		ArrayList<String> preferredlanguage = new ArrayList<String>();
		preferredlanguage.add(getResources().getString(R.string.language_English));
		preferredlanguage.add(getResources().getString(R.string.language_espaol));
		preferredlanguage.add(getResources().getString(R.string.language_portugus));
		preferredlanguage.add(getResources().getString(R.string.language_Franais));
		preferredlanguage.add(getResources().getString(R.string.language_Deutsch));
		
		SharedPreferences prefs = getSharedPreferences("Login", Context.MODE_PRIVATE);
		// Defaults to "en" when nothing was stored.
		String language = prefs.getString("PreferredLanguage", "en");
		ArrayAdapter<String> preferadapter = new ArrayAdapter<String>(this, R.layout.layout_simplelistspinner, preferredlanguage);
		spinner_preferredlanguage.setAdapter(preferadapter);
		preferadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Codes map to spinner positions in the order the names were added above; "en" and any
		// other code leave the default position 0.
		if(language.equalsIgnoreCase("es")){
			spinner_preferredlanguage.setSelection(1);
		}
		else if(language.equalsIgnoreCase("pt")){
			spinner_preferredlanguage.setSelection(2);
		}
		else if(language.equalsIgnoreCase("fr")){
			spinner_preferredlanguage.setSelection(3);
		}
		else if(language.equalsIgnoreCase("de")){
			spinner_preferredlanguage.setSelection(4);
		}
		
		
		// Handles the login task's result. A false status shows errmesg. When status and
		// forcelogin are both true, it clears the "Terminate" flag and opens the home page. A true
		// status with forcelogin false starts a new login with the same credentials and a trailing
		// true argument, and that task reports back to this same callback.
		mCallbackForceLogin = new CallbackInterface() {

			@Override
			public void getResult(boolean status, boolean forcelogin,
					String errmesg) {
				if (status == false) {
					UILApplication.display_GeneralDialog(ActivityLogin.this,
							errmesg, "OK", "");
				} else {
					pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
					SharedPreferences.Editor edwt = pref.edit();
					if (status && forcelogin) {

						edwt.putBoolean("Terminate", false);
						Intent i = new Intent(getApplicationContext(),
								ActivityHomePage.class);
						startActivity(i);
					} else {
						mLoginTask = new LongRunningTaskLogin(
								ActivityLogin.this,
								mCallbackForceLogin,
								getResources().getString(
										R.string.App_Server)
										+ getResources()
												.getString(
														R.string.Login_Url),
								mUserName, mPassword, true);
						mLoginTask.execute();
					}
					// Saves the editor in both success branches, though only the force-login
					// branch puts a value in it.
					edwt.apply();
				}
			}
		};

		spinner_preferredlanguage.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides the soft keyboard when the spinner is touched; returning false lets the
				// spinner still handle the touch and open.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});
		spinner_preferredlanguage
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						// In every branch, str holds the language from before the update. The
						// screen restarts only when str differs from the "PreferredLanguage"
						// stored afterwards, and finish followed by startActivity(getIntent())
						// rebuilds the screen with the new strings. When str already equals the
						// stored value, nothing restarts.
						if (pos == 0) {
							
							String str = UILApplication.getPreferredLanguage();
							UILApplication.updatePreferredLanguage("en");
							SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
							if (!(str.equals(pref.getString("PreferredLanguage", "en")))) {
								finish();
								startActivity(getIntent());
							}
						} else if (pos == 1) {
							
							String str = UILApplication.getPreferredLanguage();
							UILApplication.updatePreferredLanguage("es");
							SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
							if (!(str.equals(pref.getString("PreferredLanguage", "en")))) {
								finish();
								startActivity(getIntent());
							}
						}
						
						else if (pos == 2) {
							
							String str = UILApplication.getPreferredLanguage();
							UILApplication.updatePreferredLanguage("pt");
							SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
							if (!(str.equals(pref.getString("PreferredLanguage", "en")))) {
								finish();
								startActivity(getIntent());
							}
						}
						else if (pos == 3) {
							
							String str = UILApplication.getPreferredLanguage();
							UILApplication.updatePreferredLanguage("fr");
							SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
							if (!(str.equals(pref.getString("PreferredLanguage", "en")))) {
								finish();
								startActivity(getIntent());
							}
						}
						else if (pos == 4) {
							
							String str = UILApplication.getPreferredLanguage();
							UILApplication.updatePreferredLanguage("de");
							SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
							if (!(str.equals(pref.getString("PreferredLanguage", "en")))) {
								finish();
								startActivity(getIntent());
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		

		forgot_clickhere.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(ActivityLogin.this,
						ActivityForgotPassword.class);
				startActivity(in);
			}
		});
		signup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(ActivityLogin.this,
						ActivityRegistration.class);
				startActivity(in);
			}
		});

		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The raw text is kept in mUserName and mPassword and only the checks trim it, so
				// the login task receives the untrimmed values. The checks run in order: empty
				// user name, empty password, then email format. Only the first failure is shown,
				// on its own field.
				mUserName = mEditUserId.getText().toString();
				mPassword = mEditPassword.getText().toString();
				if (mUserName.trim().equals("")) {
					Utils.showBounceAnimation_withError(ActivityLogin.this,
							mEditUserId,
							getResources()
									.getString(
											R.string.alert_required));
				} else if (mPassword.trim().equals("")) {
					Utils.showBounceAnimation_withError(ActivityLogin.this,
							mEditPassword,
							getResources()
									.getString(
											R.string.alert_required));
				} else if (isValidEmail(mUserName.trim())) {
					CallLoginAPI();
				} else {
					
					Utils.showBounceAnimation_withError(ActivityLogin.this,
							mEditUserId,
							getResources()
							.getString(
							R.string.alert_validemailfield));
				}
			}
		});

	}

	/**
	 * null gives false; otherwise the whole text must match the platform's EMAIL_ADDRESS pattern.
	 */
	private boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	/**
	 * CallLoginAPI : Login API call
	 */

	private void CallLoginAPI() {
		
		// The server URL is App_Server followed by Login_Url; this call has no trailing flag,
		// unlike the retry in mCallbackForceLogin.
		mLoginTask = new LongRunningTaskLogin(ActivityLogin.this,
				mCallbackForceLogin, 
				getResources().getString(R.string.App_Server)+ getResources().getString(R.string.Login_Url),
				mUserName, mPassword);
		mLoginTask.execute();
	}

	/**
	 * Looks up views by id in the current content view, so it must be called after setContentView.
	 */
	public void refreshViews_newLanguage(){
		userdetails_view = (RelativeLayout) findViewById(R.id.userdetails);
		passworddetail_view = (RelativeLayout) findViewById(R.id.passworddetail);

		btnLogin = (Button) findViewById(R.id.btnlogin);

		mEditUserId = (EditText) findViewById(R.id.edit_username);
		mEditPassword = (EditText) findViewById(R.id.edit_password);
		forgot_clickhere = (TextView) findViewById(R.id.forgot_clickhere);
		signup = (TextView) findViewById(R.id.signup);
	}

	@Override
	public void onBackPressed() {
		// Opens the intro screen, clearing the activities above it when it is already in the task,
		// before the default back handling finishes this screen.
		Intent in = new Intent(this, ActivityIntroScreen.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);

		super.onBackPressed();
	}
}
