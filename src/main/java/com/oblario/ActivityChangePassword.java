/*
 * Lets a logged-in user change their password. The old password is checked against a hash kept in
 * the "Login" preferences, and a background task then posts the form to the server. On an HTTP 200
 * result, the stored hash is replaced with PasswordHash.hash of the new password and a
 * confirmation dialog animates in. The three entered strings are set by sendemailtoserver and read
 * later by the worker thread and by onPostExecute, so they must be assigned before the task
 * starts. When the confirmation dialog is dismissed, by its button, by a touch on the activity or
 * otherwise, this activity restarts with an empty form.
 */
package com.oblario;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.util.ApiResultCallback;
import com.util.PasswordHash;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ActivityChangePassword extends Activity{

	EditText edit_oldpassword,edit_newpassword,edit_confirmpassword;
	/**
	 * Old_password, new_password and confirm_password hold the values from the latest submit and
	 * are read on the worker thread by executeHttpPost. mPassword is the stored hash, loaded once
	 * in onCreate. After a change it is refreshed only because the dismiss handler restarts the
	 * activity.
	 */
	String UserName,Old_password,new_password,confirm_password,mPassword;
	TextView title_previousPage;
	/**
	 * These containers switch between a red error background and a normal one. userdetails belongs
	 * to the old-password field, passworddetail to the new-password field and language to the
	 * confirm field.
	 */
	RelativeLayout language,userdetails,passworddetail;
	private View relativeback;
	/**
	 * These are the error labels: oldpass for the old field, newpass for the new field, and
	 * notmatch for the confirm field, which covers both an empty value and a mismatch.
	 */
	TextView notmatch,oldpass,newpass;
	Window window;
	/**
	 * The running task is kept in a field so the progress dialog's cancel listener can reach it.
	 */
	Downloaddata download;
	Button btn_changepassword;
	ProgressDialog pdialog;
	SharedPreferences pref;
	/**
	 * d holds the latest alert dialog. The Ok handlers dismiss through this field, so each show
	 * replaces it.
	 */
	AlertDialog.Builder ab;
	private View headerlayout;
	Dialog d;
	ImageView img_backarrow,img_search,imageroundtick;
	Button read_btn;
	/**
	 * The dialog is created empty here and filled only in updatedialog. Until then isShowing is
	 * false, so onTouchEvent adds nothing to ordinary touches.
	 */
	Dialog dialog;
	Button retry;
	CardView congratulation_card;
TextView title,message,message2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = UILApplication.getInstance();
		application.applyPreferredLanguage();
		ActivityHomePage.setStatusBarGradiant(ActivityChangePassword.this);
		setContentView(R.layout.activity_changepassword);
		// pref and sp read the same preferences file. pref is kept for the later hash write and
		// the auth header.
		pref=getSharedPreferences("Login", Context.MODE_PRIVATE);
		dialog=new Dialog(this);
		edit_oldpassword = (EditText) findViewById(R.id.edit_oldpassword);
		edit_newpassword = (EditText) findViewById(R.id.edit_newpassword);
		edit_confirmpassword = (EditText) findViewById(R.id.edit_confirmpassword);
		btn_changepassword = (Button) findViewById(R.id.btnforgotpassword);
		SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
		UserName = sp.getString("UserName", "");
		 headerlayout=findViewById(R.id.headerlayout);
		language=findViewById(R.id.language);
		notmatch=findViewById(R.id.notmatch);
		oldpass=findViewById(R.id.oldpass);
		newpass=findViewById(R.id.newpass);
		// This is the value PasswordHash.hash produced when the password was last stored, so it is
		// only compared through PasswordHash.matches.
		mPassword = sp.getString("Password", "");
		passworddetail=findViewById(R.id.passworddetail);
		userdetails=findViewById(R.id.userdetails);
		img_search=headerlayout.findViewById(R.id.img_search);
		title_previousPage=((TextView) headerlayout.findViewById(R.id.txt_heading));
		title_previousPage.setText(getResources().getString(R.string.title_changepasswordpage));
		img_search.setVisibility(View.GONE);
		relativeback=headerlayout.findViewById(R.id.relativeback);
		relativeback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// One watcher is attached to each field. Every watcher rechecks all three fields whenever
		// any one of them changes.
		edit_oldpassword.addTextChangedListener(textWatcher());
		edit_newpassword.addTextChangedListener(textWatcher());
		edit_confirmpassword.addTextChangedListener(textWatcher());
		callback = new ApiResultCallback() {

			@Override
			public void getResult_Callback(String response, int id) {
			}
		};
		btn_changepassword.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
					sendemailtoserver();
			}
		});	
	}
	

	/**
	 * Validates the form and either starts the request or shows exactly one error while resetting
	 * the other fields' styling. Emptiness is checked first, then the match and the old password.
	 * For example, if the old password is correct, new is "x1" and confirm is "x2", the mismatch
	 * branch runs.
	 */
	protected void sendemailtoserver() {
		Old_password=edit_oldpassword.getText().toString();
		new_password=edit_newpassword.getText().toString();
		confirm_password=edit_confirmpassword.getText().toString();
		// Emptiness is tested on trimmed text, so an entry of only spaces counts as empty. The
		// untrimmed strings are the ones compared and sent.
		if(!Old_password.trim().equals("")&&!new_password.trim().equals("")&&!confirm_password.trim().equals("")){
			// Both checks must pass before any network call. A wrong old password is caught
			// locally and never reaches the server.
			if(new_password.equals(confirm_password)&&PasswordHash.matches(Old_password, mPassword)) {
			notmatch.setVisibility(View.GONE);
			oldpass.setVisibility(View.GONE);
			edit_oldpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			userdetails.setBackground(getResources().getDrawable(R.drawable.rounded_edittextchange));
			language.setBackground(getResources().getDrawable(R.drawable.rounded_edittextchange));
			edit_confirmpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// A fresh task is created on each submit because an AsyncTask instance can run only
			// once.
			download = new Downloaddata();
			download.execute();
			}else {
				// When the old password is wrong, its error wins even if new and confirm also
				// differ.
				if(!PasswordHash.matches(Old_password, mPassword))
				{
					oldpass.setVisibility(View.VISIBLE);
					oldpass.setText(getResources().getString(R.string.alert_oldpasswordunmatch));
					edit_oldpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_infored, 0);
					userdetails.setBackground(getResources().getDrawable(R.drawable.rounded_edittextcolorchnagered));
					notmatch.setVisibility(View.GONE);
					language.setBackground(getResources().getDrawable(R.drawable.rounded_edittextchange));
					edit_confirmpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					newpass.setVisibility(View.GONE);
					edit_newpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					passworddetail.setBackground(getResources().getDrawable(R.drawable.rounded_edittextcolorchnage));
				}
				else {
					notmatch.setVisibility(View.VISIBLE);
					notmatch.setText("New password and confirm password do not match");
					oldpass.setVisibility(View.GONE);
					edit_oldpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					userdetails.setBackground(getResources().getDrawable(R.drawable.rounded_edittextchange));
					edit_confirmpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_infored, 0);
					language.setBackground(getResources().getDrawable(R.drawable.rounded_edittextcolorchnagered));
					newpass.setVisibility(View.GONE);
					edit_newpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					passworddetail.setBackground(getResources().getDrawable(R.drawable.rounded_edittextcolorchnage));
				}

			}
		}else {
			// Only the first empty field, taken in the order old, new, confirm, gets an error. The
			// other fields are reset to normal styling.
			if(Old_password.trim().equals("")){
				oldpass.setVisibility(View.VISIBLE);
				oldpass.setText("Please enter Old Password");
				edit_oldpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_infored, 0);
				userdetails.setBackground(getResources().getDrawable(R.drawable.rounded_edittextcolorchnagered));
				notmatch.setVisibility(View.GONE);
				language.setBackground(getResources().getDrawable(R.drawable.rounded_edittextchange));
				edit_confirmpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				newpass.setVisibility(View.GONE);
				edit_newpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				passworddetail.setBackground(getResources().getDrawable(R.drawable.rounded_edittextcolorchnage));
			}else if(new_password.trim().equals("")){
				newpass.setVisibility(View.VISIBLE);
				newpass.setText("Please enter New Password");
				edit_newpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_infored, 0);
				passworddetail.setBackground(getResources().getDrawable(R.drawable.rounded_edittextcolorchnagered));
				oldpass.setVisibility(View.GONE);
				edit_oldpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				userdetails.setBackground(getResources().getDrawable(R.drawable.rounded_edittextchange));
				notmatch.setVisibility(View.GONE);
				language.setBackground(getResources().getDrawable(R.drawable.rounded_edittextchange));
				edit_confirmpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}else if(confirm_password.trim().equals("")){
				notmatch.setVisibility(View.VISIBLE);
				notmatch.setText("Please enter Confirm Password");
                edit_confirmpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_infored, 0);
				language.setBackground(getResources().getDrawable(R.drawable.rounded_edittextcolorchnagered));
				oldpass.setVisibility(View.GONE);
				edit_oldpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				userdetails.setBackground(getResources().getDrawable(R.drawable.rounded_edittextchange));
				newpass.setVisibility(View.GONE);
				edit_newpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				passworddetail.setBackground(getResources().getDrawable(R.drawable.rounded_edittextcolorchnage));

			}
		}
	}


	/**
	 * Runs the POST off the UI thread and hands the status code to onPostExecute as a string.
	 */
	class Downloaddata extends AsyncTask<String, String, String> {
		

		@Override
		protected void onPreExecute() {
			// A new progress dialog is made for each run. Cancelling it, for instance with the
			// back key, cancels the task with interruption, so onPostExecute does not run.
			pdialog = new ProgressDialog(ActivityChangePassword.this);
			pdialog.setMessage("Please wait...");
			pdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface arg0) {
					download.cancel(true);

				}
			});
			pdialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The code starts at 0, so an exception yields "0", which onPostExecute treats as a
			// failure.
			int resposecode = 0;
			try {
				resposecode = executeHttpPost(getResources().getString(R.string.App_Server)
						+ getResources().getString(R.string.Changepassword_Url));
				Log.i("The Url is", getResources().getString(R.string.Forgotpassword_Url) + UserName);
			} catch (Exception e) {
				Log.i("Exception while Fetching", "error dude");
				e.printStackTrace();
			}
			return resposecode + "";
		}

		@Override
		protected void onPostExecute(String result) {
			pdialog.dismiss();
			// Status codes have three digits, so only 200 itself contains "200". For example,
			// "201" and "0" both fall to the error dialog.
			if (result.contains("200")) {
				// The local hash is replaced only after the server accepts the change, which keeps
				// the local old-password check in step with the server.
				pref.edit().putString("Password", PasswordHash.hash(new_password)).apply();
				updatedialog();

			} else
				show_dialog(getResources().getString(R.string.alert_error), getResources().getString(R.string.text_error));
			super.onPostExecute(result);
		}
	}


	/**
	 * Builds and shows an alert with " !!" appended to the title. Ok closes it through the field
	 * d.
	 */
	public void show_dialog(String showMessage, String showTitle) {
		ab = new AlertDialog.Builder(this);
		ab.setTitle(showTitle + " !!");
		ab.setMessage(showMessage);
		ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				d.dismiss();
			}
		});
		d = ab.create();
		d.show();
	}
	/**
	 * Behaves like show_dialog, except that Ok also finishes this activity.
	 */
	public void show_dialogandexit(String showMessage, String showTitle) {
		ab = new AlertDialog.Builder(this);
		ab.setTitle(showTitle + " !!");
		ab.setMessage(showMessage);
		ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				d.dismiss();
				finish();
			}
		});
		d = ab.create();
		d.show();
	}
	/**
	 * Returns false for null. Otherwise the whole sequence must match Android's EMAIL_ADDRESS
	 * pattern.
	 */
	public final static boolean isValidEmail(CharSequence target) {
		if (target == null)
			return false;
		else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}
	UILApplication application;
	ApiResultCallback callback;
	@SuppressLint("NewApi")
	private void updatedialog() {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.changepassworddialog_new);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		// The card is sized from the screen. On a 1080x1920 display it becomes
		// (int)(1080*0.80)=864 by (int)(1920*0.40)=768 pixels.
		int width = (int)(getResources().getDisplayMetrics().widthPixels*0.80);
		int height = (int)(getResources().getDisplayMetrics().heightPixels*0.40);
		final Animation scdown = AnimationUtils.loadAnimation(ActivityChangePassword.this, R.anim.scale_down);
		congratulation_card=(CardView) dialog.findViewById(R.id.congratulation_card);
		title=(TextView) dialog.findViewById(R.id.title);
		// On Retry Click
		retry=(Button) dialog.findViewById(R.id.retry);
		// Starts the scale-up animation and hides the card, then dismisses 500 ms later from a
		// worker thread. The view changes go back through runOnUiThread because views may only be
		// touched on the UI thread.
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog.isShowing()) {
					Animation up = AnimationUtils.loadAnimation(ActivityChangePassword.this, R.anim.scale_up);
					congratulation_card.startAnimation(up);
					title.setVisibility(View.INVISIBLE);
					congratulation_card.setVisibility(View.INVISIBLE);
					Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								sleep(500);
								runOnUiThread(new Runnable() {
									public void run() {
										imageroundtick.setVisibility(View.INVISIBLE);
										dialog.dismiss();
									}
								});
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					};
					thread.start();
				}

			}
		});
		// imageroundtick is assigned after the retry listener is set. This works because the
		// listener reads it only when clicked.
		imageroundtick=(ImageView) dialog.findViewById(R.id.imageroundtick);
        congratulation_card.getLayoutParams().width = width;
		congratulation_card.getLayoutParams().height = height;
		// A touch outside the dialog also dismisses it, which runs the restart listener below.
		dialog.setCanceledOnTouchOutside(true);
		congratulation_card.startAnimation(scdown);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// On any dismissal, the old-password field is set to a single space, then the
				// activity finishes and restarts itself with transitions turned off. The restart
				// reloads the form and mPassword from preferences.
				edit_oldpassword.setText(" ");
				finish();
				overridePendingTransition(0, 0);
				startActivity(getIntent());
				overridePendingTransition(0, 0);
			}
		});
		// Let touches outside the dialog reach the activity
		if(dialog.getWindow()!=null) {
			window = dialog.getWindow();
			// Touches outside the dialog are what reach onTouchEvent below, where they drive the
			// closing animation.
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		}
		// Fade in title and button when the animation ends
		scdown.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				YoYo.with(Techniques.FadeIn)
						.duration(700)
						.playOn(dialog.findViewById(R.id.title));
				YoYo.with(Techniques.FadeIn)
						.duration(700)
						.playOn(dialog.findViewById(R.id.retry));
				// Title and retry are made visible only after the scale-down ends, so the YoYo
				// fade-in plays on views that are visible.
				title.setVisibility(View.VISIBLE);
				retry.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Sends the form and returns the HTTP status code, or 0 if no response arrived. Connect and
	 * read timeouts are both 60 seconds, so a stalled server holds the progress dialog for up to
	 * about a minute per phase.
	 */
	private int executeHttpPost(String posturl) {
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		// The default value is zero, that means the timeout is not used.
		int timeoutConnection = 60000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 60000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		HttpPost httpPost = new HttpPost(posturl);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>(2);
		// CustId comes from the int "UserId" preference and is 0 when that key is absent.
		pairs.add(new BasicNameValuePair("CustId", getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("UserId", 0)+""));
		pairs.add(new BasicNameValuePair("Password", Old_password));
		pairs.add(new BasicNameValuePair("NewPassword", new_password));
		pairs.add(new BasicNameValuePair("ConfirmNewPassword", confirm_password));

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(pairs));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		int StatusCode = 0;

		try {
			// The header combines the stored user name and session id after a fixed scheme word.
			// Missing values become empty strings.
			httpPost.addHeader("Authorization","VMEdu "+pref.getString("UserName","")+":"+pref.getString("SessionId",""));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			System.out.println(httpResponse.getStatusLine());
			// The code is taken before the body is touched, so a failure while reading the body
			// still returns the real status.
			StatusCode = httpResponse.getStatusLine().getStatusCode();
			Log.i("Response=", httpResponse.getEntity().toString() + "Response aa");
			if (httpResponse.getEntity() != null) {
				// The body is read in full and thrown away. Only the status code is used.
				EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return StatusCode;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// action is read but never compared; the checks below call getAction again.
		int action = event.getAction();
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			if (dialog.isShowing()) {
				Animation up = AnimationUtils.loadAnimation(ActivityChangePassword.this, R.anim.scale_up);
				congratulation_card.startAnimation(up);
				title.setVisibility(View.INVISIBLE);
				retry.setVisibility(View.INVISIBLE);
			}

		}
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if (dialog.isShowing()) {
				congratulation_card.setVisibility(View.INVISIBLE);
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							sleep(500);
							runOnUiThread(new Runnable() {
								public void run() {
									imageroundtick.setVisibility(View.INVISIBLE);
									dialog.dismiss();
								}
							});
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				};
				thread.start();
			}
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Clears the error styling only for fields that are now empty. A non-empty field keeps any
	 * error shown until the next submit.
	 */
	private TextWatcher textWatcher()
	{
		return new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(edit_oldpassword.getText().toString().equals(""))
				{
					oldpass.setVisibility(View.GONE);
					edit_oldpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					userdetails.setBackground(getResources().getDrawable(R.drawable.rounded_edittextchange));
				}
                if(edit_newpassword.getText().toString().equals("")){
                    newpass.setVisibility(View.GONE);
                    edit_newpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // The new-password container is reset to rounded_edittextchange here, while
                    // the submit branches reset it to rounded_edittextcolorchnage.
                    passworddetail.setBackground(getResources().getDrawable(R.drawable.rounded_edittextchange));
                }
				if(edit_confirmpassword.getText().toString().equals(""))
				{
					notmatch.setVisibility(View.GONE);
                    edit_confirmpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					language.setBackground(getResources().getDrawable(R.drawable.rounded_edittextchange));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
	}
}
