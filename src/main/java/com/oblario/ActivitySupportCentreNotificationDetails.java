/*
 * Shows a support centre notification page in a WebView, loaded from the server address plus a
 * campaign path, with the int NotificationUrl extra as CCId (0 if absent). A non-cancelable
 * progress dialog appears when each page starts and is dismissed when it finishes, and links stay
 * inside the same WebView. Both the back key and a tap on the header title go through
 * GoToPreviousPage, which closes the screen only for the two recognised callers.
 */
package com.oblario;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * This class is used to show Full View of Notifications in WebView
 */
public class ActivitySupportCentreNotificationDetails extends Activity
{
    private WebView mWebViewNotification;
    private ProgressDialog mProgressDialog;
    private TextView mTxtTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityHomePage.setStatusBarGradiant(this);
        setContentView(R.layout.webview_notification);

        mWebViewNotification=(WebView)findViewById(R.id.webview_notification);
        mTxtTitle=(TextView)findViewById(R.id.header_texttitle);

        // API levels above 19 get a Material light dialog theme; older releases use the default
        // dialog style.
        if (Build.VERSION.SDK_INT > 19) {
            mProgressDialog = new ProgressDialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        } else {
            mProgressDialog = new ProgressDialog(this);

        }
        // Set WebViewClient
        mWebViewNotification.setWebViewClient(new MyWebViewClient());

        mWebViewNotification.loadUrl(getString(R.string.App_Server) + getString(R.string.TrackCampaign_Url) + "CCId=" + getIntent().getIntExtra("NotificationUrl", 0));

        //Enable JavaScript for the notification content
        mWebViewNotification.getSettings().setJavaScriptEnabled(true);

        mTxtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToPreviousPage();
            }
        });
    }

    /**
     * The caller must supply FromScreen; for values other than ActivityHomePage or Notification,
     * compared case-insensitively, back and title taps do nothing.
     */
    private void GoToPreviousPage() {
        if(getIntent().getStringExtra("FromScreen").equalsIgnoreCase("ActivityHomePage") || getIntent().getStringExtra("FromScreen").equalsIgnoreCase("Notification")){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        GoToPreviousPage();
    }

    // Override WebViewClient Function
    class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
        // Handle Page Finished
        @Override
        public void onPageFinished(WebView view, String url) {
            if (mProgressDialog.isShowing() && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            super.onPageFinished(view, url);
        }

        // Handle Page Started
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Called for every page, including links followed above, so each load blocks the
            // screen until onPageFinished dismisses the dialog.
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            super.onPageStarted(view, url, favicon);
        }
    }
}
