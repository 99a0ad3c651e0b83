/*
 * Lets a user ask for a password reset by email. The typed address is checked on the device, sent
 * to the server on a background task, and the HTTP status decides what the user sees.
 * sendemailtoserver validates the input and starts Downloaddata, whose doInBackground calls
 * executeHttpPost and passes the status code as text to onPostExecute. Status 200 opens
 * ShowDialog, a failed request (code 0) shows a network error on the field, and any other status
 * opens ShowDialog_AlreadyReg. Both dialogs reuse the one Dialog field and the view fields they
 * bind, which onTouchEvent then animates and dismisses, and any dismissal finishes this activity
 * and starts it again from its own intent.
 */
package com.oblario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.net.URLEncoder;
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

public class ActivityForgotPassword extends Activity {
    /**
     * Read from the input field on each send; executeHttpPost posts it untrimmed as the EmailId
     * form field, while the URL carries the trimmed, encoded form.
     */
    String UserName;
    /**
     * Set from the first send until a result of 0 comes back; while it is non-null,
     * sendemailtoserver starts no new request.
     */
    Downloaddata download;
    EditText edit_useremail;
    TextView message, message2,  title;
    Button retry,btn_forgotpassword,read_btn;
    AlertDialog.Builder alertBuilder;
    int time = 40000;
    boolean dialog_visible;
    SharedPreferences pref;
    Window window;
    CardView congratulation_card;
    /**
     * dialog is created once in onCreate and reused by both result dialogs, by onTouchEvent and by
     * the timed dismiss.
     */
    Dialog dialog,secondaryDialog;
    int flag = 1;
    Handler mhandler;
    TextView title_previousPage;
    ProgressDialog pdialog;
    private View mLayoutheader, mLayoutProgress;
    UILApplication application;
    CircularProgressBar progressBar;
    ImageView imageroundtick;
    /**
     * Returns false for null; otherwise the whole text must match the platform email pattern, so
     * an address followed by extra words fails.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        else
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = UILApplication.getInstance();
        UILApplication.applyPreferredLanguage();
        ActivityHomePage.setStatusBarGradiant(ActivityForgotPassword.this);
        setContentView(R.layout.activity_forgotpassword);
        // The dialog is only filled and shown by ShowDialog or ShowDialog_AlreadyReg; the card and
        // text fields stay null until then, which is why onTouchEvent checks isShowing before
        // using them.
        dialog = new Dialog(ActivityForgotPassword.this);
        pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        mLayoutheader = (View) findViewById(R.id.headerlayout);
        edit_useremail=(EditText)findViewById(R.id.edit_username);
        btn_forgotpassword=(Button)findViewById(R.id.btnforgotpassword);
        title_previousPage=(TextView)findViewById(R.id.passwordreset);
        edit_useremail=(EditText)findViewById(R.id.edit_username);
        btn_forgotpassword=(Button)findViewById(R.id.btnforgotpassword);

        // Tapping the header behaves like the back key.
        mLayoutheader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_forgotpassword.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sendemailtoserver();

            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish, this makes the exit use the slide-in-left/slide-out-right
        // animation instead of the default one.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        super.onBackPressed();
    }

    protected void sendemailtoserver() {

        // The emptiness and format checks use the trimmed text; UserName keeps any surrounding
        // spaces, and the request trims them.
        UserName = edit_useremail.getText().toString();

        if (UserName.trim().equals("")) {
            Utils.showBounceAnimation_withError(ActivityForgotPassword.this,
                    edit_useremail, getResources().getString(R.string.alert_required));
        } else if (isValidEmail(UserName.trim())) {
            // A new task is created for each request because an AsyncTask instance can be
            // executed only once. While a request or its result dialog is pending, taps are ignored.
            if (download != null) {
                return;
            }
            download = new Downloaddata();
            download.execute();
        } else {
            Utils.showBounceAnimation_withError(ActivityForgotPassword.this,
                    edit_useremail,
                    getResources().getString(R.string.alert_validemailfield));
        }

    }


    /**
     * Posts UserName as a form field named EmailId to url and returns the HTTP status code. It
     * returns 0 when anything throws, such as a timeout, no connection or an encoding error. The
     * connection wait and the wait for data are each capped at 60 s.
     */
    private int executeHttpPost(String url) {
        int responsevalue = 0;
        BasicHttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        int timeoutConnection = 60000;
        // Set the default socket timeout (SO_TIMEOUT)
// in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 60000;
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>(2);

        pairs.add(new BasicNameValuePair("EmailId", UserName));

        System.out.println("EmailID >>>>>>>>>>>>>>>>>>>>>>> " + UserName);
        HttpPost httpPost = new HttpPost(url);

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            System.out.println("Status Code >>>>>>>>>>>>>>>>>. " + httpResponse.getStatusLine());
            // Any status the server sends, e.g. 404 or 500, is returned as it is; only an
            // exception leaves the initial 0.
            responsevalue = httpResponse.getStatusLine().getStatusCode();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return responsevalue;
    }

    /**
     * Only acts while the result dialog is showing. A press scales the card up and hides its texts
     * and buttons. The release hides the card and starts the timed dismiss.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int eventAction = event.getAction();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touches outside the dialog reach this method because the FLAG_NOT_FOCUSABLE set on
            // the dialog window also makes that window not touch modal.
            if (dialog.isShowing()) {
                Animation scaleUp =
                        AnimationUtils.loadAnimation(this, R.anim.scale_up);
                congratulation_card.startAnimation(scaleUp);
                title.setVisibility(View.INVISIBLE);
                message.setVisibility(View.INVISIBLE);
                message2.setVisibility(View.INVISIBLE);
                retry.setVisibility(View.INVISIBLE);
                read_btn.setVisibility(View.INVISIBLE);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dialog.isShowing()) {
                // The card disappears at once; imageroundtick is hidden separately, in the posted
                // runnable, just before the dismiss.
                congratulation_card.setVisibility(View.INVISIBLE);
                // After 500 ms this posts one dismiss of the shared dialog to the UI thread and
                // then ends. Each dismiss of a showing dialog fires the listener that restarts
                // this activity.
                Thread timer = new Thread() {
                    @Override
                    public void run() {
                        try {
                            while (true) {
                                sleep(500);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageroundtick.setVisibility(View.INVISIBLE);
                                        dialog.dismiss();
                                    }
                                });
                                break;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                timer.start();
            }
        }

        return super.onTouchEvent(event);
    }


    /**
     * Shown for every status other than 200 and 0. It fills the shared dialog with a
     * not-registered message, a retry button that restarts this activity and a sign-up button that
     * opens ActivityRegistration.
     */
    private void ShowDialog_AlreadyReg() {
        // requestWindowFeature must come before setContentView. It runs only once per instance,
        // because after any non-zero result download stays set, so no second request, and hence no
        // second dialog, can start.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.customdialog_new);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        // On a 1080 × 1920 display the card becomes 972 × 960 pixels: 90% of the width and 50% of
        // the height, truncated by the int cast.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.50);

        final Animation scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        congratulation_card = (CardView) dialog.findViewById(R.id.congratulation_card);
        title = (TextView) dialog.findViewById(R.id.title);
        message = (TextView) dialog.findViewById(R.id.message);
        message2 = (TextView) dialog.findViewById(R.id.message2);
        retry = (Button) dialog.findViewById(R.id.retry);
        read_btn = (Button) dialog.findViewById(R.id.read_btn);
        imageroundtick = (ImageView) dialog.findViewById(R.id.imageroundtick);
//card view
        final ViewGroup.LayoutParams cardparams = congratulation_card.getLayoutParams();
        cardparams.width = width;
        cardparams.height = height;


        Drawable backgroundDrawable = ContextCompat.getDrawable(ActivityForgotPassword.this, R.drawable.circular_tick_yellow);
        imageroundtick.setBackground(backgroundDrawable);
        imageroundtick.setImageResource(R.drawable.ic_exclamation);

        title.setText("The email address is not registered");
        message.setText("Enter email address again.");
        message2.setText("Please sign up if you are not registered.");

        read_btn.setText("sign up");

        // Retry finishes and restarts this activity from its own intent with no transition
        // animation, giving a fresh instance whose download is unset.
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
        });

        read_btn.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent in = new Intent(ActivityForgotPassword.this, ActivityRegistration.class);
                                            startActivity(in);
                                            finish();
                                        }
                                    }
        );

        // If an outside touch cancels the dialog, the cancel also dismisses it, which runs the
        // restart listener below.
        dialog.setCanceledOnTouchOutside(true);


        // scale_down plays on the card first. Its listener, attached below, still fires because
        // the animation only starts on the next drawn frame; at the end it fades in the texts and
        // sets their final visibility.
        congratulation_card.startAnimation(scaleDown);
        // Any dismissal, whether from the timed dismiss in onTouchEvent or from a cancel, finishes
        // this activity and restarts it with zero-duration transitions.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
        });

        if (dialog.getWindow() != null) {
            window = dialog.getWindow();
            // Besides keeping focus in the activity, this flag lets touches outside the dialog
            // pass to the activity's onTouchEvent.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        scaleDown.setAnimationListener(new Animation.AnimationListener() {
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
                // message2 ends up gone here even though its text was set above; the title, the
                // message, retry and sign up remain visible.
                message2.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                read_btn.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



    }

    /**
     * Shown on status 200. It uses the same layout, sizing, animation and restart-on-dismiss as
     * ShowDialog_AlreadyReg, but with a success message and a sign-in button that opens
     * ActivityLogin.
     */
    private void ShowDialog() {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.customdialog_new);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.50);

        final Animation scaleDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        congratulation_card = (CardView) dialog.findViewById(R.id.congratulation_card);
        title = (TextView) dialog.findViewById(R.id.title);
        message = (TextView) dialog.findViewById(R.id.message);
        message2 = (TextView) dialog.findViewById(R.id.message2);
        retry = (Button) dialog.findViewById(R.id.retry);
        read_btn = (Button) dialog.findViewById(R.id.read_btn);
        imageroundtick = (ImageView) dialog.findViewById(R.id.imageroundtick);
//card view
        final ViewGroup.LayoutParams cardparams = congratulation_card.getLayoutParams();
        cardparams.width = width;
        cardparams.height = height;



        title.setText("Instructions sent");
        message.setText("Check your email for password reset instructions");

        read_btn.setText("sign in");

        // retry gets no click listener here; the animation end hides it, so only the sign-in
        // button can be pressed.
        read_btn.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent in = new Intent(ActivityForgotPassword.this, ActivityLogin.class);
                                            startActivity(in);
                                            finish();
                                        }
                                    }
        );

        dialog.setCanceledOnTouchOutside(true);


        congratulation_card.startAnimation(scaleDown);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
        });

        if (dialog.getWindow() != null) {
            window = dialog.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        scaleDown.setAnimationListener(new Animation.AnimationListener() {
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
                // After the fade-in, only the title, the message and the sign-in button stay
                // visible.
                retry.setVisibility(View.GONE);
                read_btn.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }




    /**
     * Runs one password-reset request. onPreExecute swaps the button's icon for the progress bar
     * on the UI thread, doInBackground makes the network call off it, and onPostExecute picks the
     * dialog or the error from the returned status text.
     */
    class Downloaddata extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Clearing all four compound drawables removes the button's icon while the progress
            // bar is showing.
            btn_forgotpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            progressBar = (CircularProgressBar) findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setColor(getResources().getColor(R.color.color_colorwhite));
            progressBar.setState(1);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            int returnValue = 0;

            try {
                // UserName is trimmed and URL encoded, then appended after the server and
                // forgot-password strings.
                String url = getResources().getString(R.string.App_Server) + getResources().getString(R.string.Forgotpassword_Url) + URLEncoder.encode(UserName.trim(), "UTF-8");
                returnValue = executeHttpPost(url);
                // The log shows the raw, unencoded UserName rather than the URL that was actually
                // requested.
                Log.i("The Url is", getResources().getString(R.string.App_Server) + getResources().getString(R.string.Forgotpassword_Url) + UserName);
            } catch (Exception e) {
                Log.i("Exceptionwhile Fetching", "error dude");
                e.printStackTrace();
            }
            // A status of 200 becomes "200". An exception while building the URL, or one caught
            // inside executeHttpPost, leaves "0".
            return returnValue + "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so it can change the views and open the dialogs directly.
            progressBar.setVisibility(View.INVISIBLE);
            // The result is the status code as text, with "0" meaning the request failed. "0"
            // shows a connection error and allows another request; every other value than 200
            // falls through to ShowDialog_AlreadyReg.
            if (result.contains("200")) {
                ShowDialog();
                // The field is cleared after success. download stays set, so no further request
                // can start before the dismiss restarts the activity.
                edit_useremail.setText("");
            } else if (result.equals("0")) {
                // Resetting download here is the only way this instance can start another task
                // from sendemailtoserver.
                download = null;
                Utils.showBounceAnimation_withError(ActivityForgotPassword.this,
                        edit_useremail, getResources().getString(R.string.alert_nonetwork));
            } else {
                ShowDialog_AlreadyReg();
            }

            super.onPostExecute(result);
        }
    }
}
