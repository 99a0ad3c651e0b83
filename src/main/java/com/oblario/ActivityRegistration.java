/*
 * Runs a sign-up screen that reads name, email and password fields, checks them, and posts them to
 * the registration address through LongRunningOperationPost, which reports back through
 * mCallbackPostScorm. The callback reads the JSON reply and opens one of two animated cards on the
 * shared dialog, or a plain alert for failures. A NetworkStateReceiver registered in onCreate
 * keeps mCheckNetworkStatus current, and that flag gates both the send and the retry button. A
 * second path launches a LinkedIn activity whose returned name and email are posted the same way.
 * Dismissing either card finishes the activity and relaunches it with the same intent.
 */
package com.oblario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.util.ApiResultCallback;
import com.util.Pojo_EnrolledCourses;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRegistration extends Activity implements NetworkStateReceiver.NetworkStateReceiverListener{
	
	private SharedPreferences mPref;
	private EditText mEditFirstName, mEditLastName,mEditEmailId,mEditPwd;
	private View mLayoutheader,mLayoutProgress;
	private Button mBtnRegister, mBtnRetry;
	private TextView mTitlePreviousPage, mTextTermsAndCondition, mTextRetry, mTextmessage,linkedlogin;
	private ProgressDialog mProgressDialog;
	private AlertDialog.Builder mAlertBuilder;
	private ApiResultCallback mCallbackPostScorm;
	private LongRunningOperationPost mLongTaskPostScorm;
	private String mFirstName,mLastName,mEmailId,mPassword;
	private Handler mHandler;
	private int mTime = 2000;
	private ImageView imgLogin, imgProfile;
	ImageView imageroundtick;
	private ProgressBar mProgressbar;
	private RelativeLayout linearLayouttoplayout;
	private LinearLayout mLayoutRetry;
	private Dialog mDialog;
	private NetworkStateReceiver networkStateReceiver;
	/**
	 * Set only by networkAvailable and networkUnavailable, so it holds the last state the receiver
	 * reported and is read before any request is sent.
	 */
	private Boolean mCheckNetworkStatus;
	/**
	 * Cast from the "list_selectedCourses" intent extra in onCreate; it is null when the launching
	 * intent has no such extra.
	 */
	private ArrayList<Pojo_EnrolledCourses> mListSelectedCourses;
	/**
	 * Request code passed to startActivityForResult; onActivityResult compares the returned result
	 * code against this same value.
	 */
	public static final int LINKEDIN_MEMBER_DETAILS = 108;
	CardView congratulation_card;
	/**
	 * One Dialog built in onCreate and reused by both ShowDialog and ShowDialog_AlreadyReg; its
	 * isShowing state also blocks the register button.
	 */
	Dialog dialog;
	TextView title, message, message2;
	Button retry, read_btn;
	Window window;
	ScrollView scrollViewregister;
	/**On creating activity regitration **/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		setStatusBarGradiant(this);

		mPref = getSharedPreferences("Login", MODE_PRIVATE);

		mEditFirstName = (EditText)findViewById(R.id.edit_firstname);
		mEditLastName = (EditText)findViewById(R.id.edit_lastname);
		mEditEmailId = (EditText)findViewById(R.id.edit_emailid);
		mEditPwd= (EditText)findViewById(R.id.edit_password);
		mBtnRegister = (Button)findViewById(R.id.btn_register);
		mLayoutheader = findViewById(R.id.headerlayout);

		/** On clicking back  button **/

		mLayoutheader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		scrollViewregister = (ScrollView)findViewById(R.id.scrollregister);
		linearLayouttoplayout = (RelativeLayout)findViewById(R.id.toplayout);
		mTextTermsAndCondition = (TextView)findViewById(R.id.text_termsandcondition);
		linkedlogin = (TextView)findViewById(R.id.linkedlogin);
		// The receiver's callbacks land in networkAvailable and networkUnavailable on this
		// activity through the added listener.
		networkStateReceiver = new NetworkStateReceiver();
		networkStateReceiver.addListener(this);
		// Registered here and unregistered in onDestroy.
		registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

		/** progress and retry layout **/

		mLayoutProgress = findViewById(R.id.layout_progressinfo);
		mProgressbar = (ProgressBar)mLayoutProgress.findViewById(R.id.progressBar1);
		mTextmessage = (TextView)mLayoutProgress.findViewById(R.id.text_retry);
		mLayoutRetry = (LinearLayout)mLayoutProgress.findViewById(R.id.layout_retry);
		mBtnRetry= (Button)mLayoutProgress.findViewById(R.id.btn_retry);

		mBtnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a reported connection lets retry restore the form through show(); otherwise
				// the tap does nothing.
				if(mCheckNetworkStatus){
					show();
				}
			}

		});
		/** Retry with text view**/

		mTextRetry = (TextView)mLayoutProgress.findViewById(R.id.text_retry);

		//built in dailog
		dialog = new Dialog(ActivityRegistration.this);


		linkedlogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ActivityRegistration.this, NewLinkedInIntegrationActivity.class);
				// The LinkedIn screen's reply arrives in onActivityResult, which posts its name
				// and email without the form's checks.
				startActivityForResult(i, LINKEDIN_MEMBER_DETAILS);
			}
		});


		/*** start new activity term and condition****/
		mTextTermsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
		// addClickablePart makes each "Terms and Conditions" phrase in the string a link; the
		// movement method set just above is what lets taps on those spans reach their onClick.
		mTextTermsAndCondition.setText(addClickablePart(getResources().getString(R.string.termsandcondition_new)), BufferType.SPANNABLE);


		mListSelectedCourses= (ArrayList<Pojo_EnrolledCourses>) getIntent().getSerializableExtra("list_selectedCourses");


		/**This button registration to check value on edittext is null **/

		mBtnRegister.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// While a request or its result card is pending, taps are ignored.
				if (mLayoutProgress.getVisibility() == View.VISIBLE || dialog.isShowing())
					return;
				// Hides the top layout before validation; a failed check restores it when the
				// alert is shown.
				linearLayouttoplayout.setVisibility(View.GONE);
				showingProgressBar();
				// Validation runs after the progress layout is shown, so any failed check must
				// hide it again; show_dialog does that.
				sendemailtoserver();
			}
		});

		/**
		 * handles the registration response from server
		 */

		mCallbackPostScorm = new ApiResultCallback() {
			@Override
			public void getResult_Callback(String response, int responseCode) {
				// HTTP 200 clears the progress views here; any other code clears them when the
				// alert is shown.
				if(responseCode==HttpURLConnection.HTTP_OK){
					mLayoutProgress.setVisibility(View.INVISIBLE);
					mProgressbar.setVisibility(View.INVISIBLE);
					try {
						JSONObject jobj=new JSONObject(response);
						String CustId=jobj.getString("CustID");
						String EmailId=jobj.getString("EmailID");
						String Password=jobj.getString("Password");


						// A CustID of "0" opens the verification card; any other value opens the
						// already-registered card. A reply missing CustID, EmailID or Password
						// throws JSONException, which is only printed, so no card appears.
						if(CustId.equals("0")){

							ShowDialog();

						}else{

							ShowDialog_AlreadyReg();

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else{
					// The response text decides which alert is shown: text containing "error" gets
					// the no-network message, and anything else gets the general error message.
					if(response.contains("error")){
						show_dialog(getResources().getString(R.string.alert_nonetwork), getResources().getString(R.string.text_alert));
					}else{
						if(responseCode != HttpURLConnection.HTTP_OK){
							show_dialog(getResources().getString(R.string.alert_error), getResources().getString(R.string.text_alert));
						}
					}
				}
			}
		};
	}

	private void ShowDialog_AlreadyReg() {

		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_new);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The dialog is shown before its views are looked up and sized; the card is then set to
		// 90% of the screen width and 50% of its height, e.g. 972 by 960 pixels on a 1080 by 1920
		// display.
		dialog.show();


		int width = (int)(getResources().getDisplayMetrics().widthPixels*0.9);
		int height  = (int)(getResources().getDisplayMetrics().heightPixels*0.5);

		Animation scale_down = AnimationUtils.loadAnimation(this, R.anim.scale_down);

		congratulation_card = (CardView)dialog.findViewById(R.id.congratulation_card);
		title = (TextView)dialog.findViewById(R.id.title);
		message = (TextView)dialog.findViewById(R.id.message);
		message2 = (TextView)dialog.findViewById(R.id.message2);
		retry = (Button)dialog.findViewById(R.id.retry);
		read_btn = (Button)dialog.findViewById(R.id.read_btn);
		imageroundtick=(ImageView)dialog.findViewById(R.id.imageroundtick);


		congratulation_card.getLayoutParams().width = width;
		congratulation_card.getLayoutParams().height = height;
		imageroundtick.setBackground(ContextCompat.getDrawable(this, R.drawable.circular_tick_yellow));
		imageroundtick.setImageResource(R.drawable.ic_asset_38);

		title.setText("The email address is registered");

		// mEmailId holds the raw text read from the form, or the LinkedIn email, at the time the
		// request was sent.
		message.setText(mEmailId +" is already registered with Example Learning, please sign in.");
		read_btn.setText("sign in");

		read_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent=new Intent(ActivityRegistration.this, ActivityLogin.class);
				startActivity(intent);
				// Finishing here leaves only the login screen; the dismiss listener below handles
				// every other way the card is closed.
				finish();
			}
		});

		dialog.setCanceledOnTouchOutside(true);

		congratulation_card.startAnimation(scale_down);

		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				// Finishing and then starting getIntent() relaunches this screen with its original
				// extras and an empty form; the zero transitions stop the swap from being
				// animated.
				finish();
				overridePendingTransition(0, 0);
				startActivity(getIntent());
				overridePendingTransition(0, 0);
			}
		});



		if (dialog.getWindow() != null) {

			window = dialog.getWindow();
			// FLAG_NOT_TOUCH_MODAL sends touches outside the dialog window to the window behind it
			// instead of keeping them in the dialog.
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);


		}

		scale_down.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// The text and buttons fade in only after the card's scale animation ends, so they
				// appear once the card has settled.
				YoYo.with(Techniques.FadeIn).duration(700).playOn(dialog.findViewById(R.id.title));
				YoYo.with(Techniques.FadeIn).duration(700).playOn(dialog.findViewById(R.id.message));
				YoYo.with(Techniques.FadeIn).duration(700).playOn(dialog.findViewById(R.id.message2));
				YoYo.with(Techniques.FadeIn).duration(700).playOn(dialog.findViewById(R.id.retry));
				YoYo.with(Techniques.FadeIn).duration(700).playOn(dialog.findViewById(R.id.read_btn));

				title.setVisibility(View.VISIBLE);
				message.setVisibility(View.VISIBLE);
				// message2 and retry are hidden on this card, leaving only the title, message and
				// sign-in button.
				message2.setVisibility(View.GONE);
				retry.setVisibility(View.GONE);
				read_btn.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

	}

	private void ShowDialog() {

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_new);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.show();


		int width = (int)(getResources().getDisplayMetrics().widthPixels*0.9);
		int height  = (int)(getResources().getDisplayMetrics().heightPixels*0.5);

		Animation scale_down = AnimationUtils.loadAnimation(this, R.anim.scale_down);

		congratulation_card = (CardView)dialog.findViewById(R.id.congratulation_card);
		title = (TextView)dialog.findViewById(R.id.title);
		message = (TextView)dialog.findViewById(R.id.message);
		message2 = (TextView)dialog.findViewById(R.id.message2);
		retry = (Button)dialog.findViewById(R.id.retry);
		read_btn = (Button)dialog.findViewById(R.id.read_btn);
		imageroundtick=(ImageView)dialog.findViewById(R.id.imageroundtick);


		congratulation_card.getLayoutParams().width = width;
		congratulation_card.getLayoutParams().height = height;

		title.setText("Thank You!");
		message.setText("A verification email has been sent to your email adddress. Please verify");
		// These start INVISIBLE so they keep their space during the scale animation, then become
		// GONE when it ends.
		message2.setVisibility(View.INVISIBLE);
		retry.setVisibility(View.INVISIBLE);
		read_btn.setText("sign in");

		read_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent=new Intent(ActivityRegistration.this, ActivityLogin.class);
				startActivity(intent);
				finish();
			}
		});

		dialog.setCanceledOnTouchOutside(true);

		congratulation_card.startAnimation(scale_down);

		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				finish();
				overridePendingTransition(0, 0);
				startActivity(getIntent());
				overridePendingTransition(0, 0);
			}
		});



		if (dialog.getWindow() != null) {

			window = dialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);


		}

		scale_down.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				YoYo.with(Techniques.FadeIn).duration(700).playOn(dialog.findViewById(R.id.title));
				YoYo.with(Techniques.FadeIn).duration(700).playOn(dialog.findViewById(R.id.message));
				YoYo.with(Techniques.FadeIn).duration(700).playOn(dialog.findViewById(R.id.message2));
				YoYo.with(Techniques.FadeIn).duration(700).playOn(dialog.findViewById(R.id.retry));
				YoYo.with(Techniques.FadeIn).duration(700).playOn(dialog.findViewById(R.id.read_btn));

				title.setVisibility(View.VISIBLE);
				message.setVisibility(View.VISIBLE);
				message2.setVisibility(View.GONE);
				retry.setVisibility(View.GONE);
				read_btn.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

	}

	/**
	 * On Clicking Back button in activity.
	 */
	@Override
	public void onBackPressed() {
		// finish is called before the superclass handler, so the screen closes even if the default
		// back handling would not.
		finish();
		super.onBackPressed();
	}

	protected void sendemailtoserver() {

		/**
		 * getting value from edittext
		 */
		mFirstName = mEditFirstName.getText().toString();
		mLastName = mEditLastName.getText().toString(); 
		mEmailId = mEditEmailId.getText().toString();
		mPassword= mEditPwd.getText().toString();

		// Checks run in a fixed order: both names and the password must be non-blank after
		// trimming, then the email must match, then a network must have been reported. Each
		// failure shows a single alert and stops, so no request starts.
		if(!mFirstName.trim().equals("") &&  !mLastName.trim().equals("") &&  !mPassword.trim().equals("")){
			// Only the trimmed copy is checked; the untrimmed text in mEmailId is what
			// postscormdata sends.
			if(isValidEmail(mEmailId.trim())){
				if(mCheckNetworkStatus){
					postscormdata();
				}else{
					show_dialog(getResources().getString(R.string.alert_nonetwork), getResources().getString(R.string.text_alert));
				}
			} else {
				show_dialog(getResources().getString(R.string.text_valid_email), getResources().getString(R.string.text_alert));
			}
		}else{
			show_dialog(getResources().getString(R.string.text_mandatory), getResources().getString(R.string.text_alert));
		}
	}

	/**
	 * To send registration details to server
	 */

	protected void postscormdata() {
		// Any earlier task is asked to cancel before a new one replaces it in the field, so only
		// the latest task is kept.
		if(mLongTaskPostScorm != null)
			mLongTaskPostScorm.cancel(true);

		List<NameValuePair> parms = new ArrayList<NameValuePair>(2);
		parms.add(new BasicNameValuePair("FirstName",mFirstName));
		parms.add(new BasicNameValuePair("Lastname", mLastName)); 
		parms.add(new BasicNameValuePair("EmailId",mEmailId));
		parms.add(new BasicNameValuePair("Password",mPassword));

		// The endpoint is the App_Server string followed by the Registration_Url string, and the
		// four fields go in the POST body as name-value pairs.
		mLongTaskPostScorm = new LongRunningOperationPost(this, mCallbackPostScorm, 
				getResources().getString(R.string.App_Server)+getResources().getString(R.string.Registration_Url), parms);

		mLongTaskPostScorm.execute(new String[0]);
	}

	/**
	 * show alert dialog
	 * @param message
	 * @param title
	 */
	public void show_dialog(String message,String title){
		// Restores the top layout and hides the progress layout that the register button showed,
		// so every alert returns the user to the form.
		mLayoutProgress.setVisibility(View.INVISIBLE);
		linearLayouttoplayout.setVisibility(View.VISIBLE);
		mAlertBuilder = new AlertDialog.Builder(this);
		// The title gets " !!" appended, so a title "Alert" is shown as "Alert !!".
		mAlertBuilder.setTitle(title+" !!");
		mAlertBuilder.setMessage(message);
		mAlertBuilder.setPositiveButton(getResources().getString(R.string.alert_button_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				mDialog.dismiss();
			}
		});

		// mDialog is replaced on each call, so the OK button always dismisses the alert that was
		// just built.
		mDialog = mAlertBuilder.create();
		mDialog.show();
	}

	public void show_dialogandexit(String message,String title,String emailID,String password){
		mAlertBuilder = new AlertDialog.Builder(this);
		mAlertBuilder.setTitle(title);
		mAlertBuilder.setMessage(message);
		mAlertBuilder.setPositiveButton(getResources().getString(R.string.alert_button_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				mDialog.dismiss();
				// Unlike show_dialog, confirming this alert moves to the login screen and finishes
				// this one.
				Intent intent= new Intent(ActivityRegistration.this, ActivityLogin.class);
				startActivity(intent);
				finish();
			}
		});

		mDialog = mAlertBuilder.create();
		mDialog.show();
	}

	/**
	 * To check valid email id or not.
	 * @param target
	 */
	private boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	/**
	 * get terms and condition page
	 * @param str
	 * @return
	 */
	private SpannableStringBuilder addClickablePart(String str) {

		SpannableStringBuilder ssb = new SpannableStringBuilder(str);

		int idx1 = str.indexOf("Terms and Conditions");
		while (idx1 != -1) {
			int idx2 = str.indexOf("ns", idx1) ;

			final String clickString = str.substring(idx1,idx2+2);
			ClickableSpan clickableSpan = new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					Intent intent =new Intent(ActivityRegistration.this,ActivityRegistrationTermsandCondition.class);
					startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds)  {
					super.updateDrawState(ds);
					ds.setColor(Color.GREEN);
				}

			};
			ssb.setSpan(clickableSpan, idx1, idx2+2, 0);
			// The next search looks for "[" after the phrase just linked; the loop ends once
			// indexOf returns -1.
			idx1 = str.indexOf("[", idx2);
		}
		return ssb;
	}

	/**
	 * Shows the progress layout in its waiting state: spinner and message visible, retry button
	 * gone.
	 */
	public void showProgressBar(){
		mLayoutProgress.setVisibility(View.VISIBLE);
		mLayoutRetry.setVisibility(View.VISIBLE);
		mTextmessage.setVisibility(View.VISIBLE);
		mTextmessage.setText("Please wait while we registering you...");
		mProgressbar.setVisibility(View.VISIBLE);
		mBtnRetry.setVisibility(View.GONE);
	}

	public void showingProgressBar(){
		mLayoutProgress.setVisibility(View.VISIBLE);
		mLayoutRetry.setVisibility(View.VISIBLE);
		mTextmessage.setVisibility(View.VISIBLE);
		mTextmessage.setText("Please wait while we registering you...");
		mProgressbar.setVisibility(View.VISIBLE);
		mBtnRetry.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is compared; a reply with any other result code is ignored.
		if (resultCode == LINKEDIN_MEMBER_DETAILS) {
			mFirstName = data.getStringExtra("FirstName");
			mLastName = data.getStringExtra("LastName");
			mEmailId = data.getStringExtra("Email");
			// The LinkedIn path posts only when all three extras are present; mPassword keeps
			// whatever the form last set, or null if it was never read.
			if(mFirstName != null && mLastName != null && mEmailId != null){
				postscormdata();
			}
		}
	}

	/**
	 * Show retry button.
	 * @param message
	 */
	public void showRetry(String message){
		// Switches to the failure state: the spinner and the whole form scroll view are hidden,
		// and the given message and retry button are shown.
		mLayoutProgress.setVisibility(View.VISIBLE);
		mProgressbar.setVisibility(View.GONE);
		mLayoutRetry.setVisibility(View.VISIBLE);
		mTextRetry.setText(message);
		scrollViewregister.setVisibility(View.GONE);
		mBtnRetry.setVisibility(View.VISIBLE);
	}
	/**
	 * Hide retry layout and show the form again.
	 */
	public void show(){
		// Brings the form's scroll view back and hides the retry row; the retry button calls this
		// only while a network is reported.
		mLayoutProgress.setVisibility(View.VISIBLE);
		mProgressbar.setVisibility(View.GONE);
		mLayoutRetry.setVisibility(View.GONE);
		scrollViewregister.setVisibility(View.VISIBLE);
		mBtnRetry.setVisibility(View.VISIBLE);
	}
	/** network connection checking**/
	@Override
	public void networkAvailable() {
		mCheckNetworkStatus=true;
	}

	@Override
	public void networkUnavailable() {
		mCheckNetworkStatus=false;
	}
	/** Detach from network state updates */
	@Override
	protected void onDestroy() {
		// The listener is removed and the receiver unregistered here, matching the registration in
		// onCreate, so no broadcast reaches the activity after it is destroyed.
		networkStateReceiver.removeListener(this);
		unregisterReceiver(networkStateReceiver);
		super.onDestroy();
	}

	/**change statusbar color**/
	public static void setStatusBarGradiant(Activity activity) {
		// Runs only on API 21 and above. It makes the status bar transparent and draws the bar
		// backgrounds, so the gradient set as the window background shows behind the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			Drawable background = activity.getResources().getDrawable(R.drawable.grad_background);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
			window.setBackgroundDrawable(background);
		}
	}
}
