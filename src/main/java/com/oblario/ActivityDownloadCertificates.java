/*
 * Builds a screen that offers up to four certificate PDFs (PDU, RCU, completion and exam) for one
 * certification, all described by the launching intent's extras. onCreate binds the views,
 * registers a connectivity receiver, asks for storage permission and builds four callbacks, each
 * of which stores one PDF link. When the receiver reports a network, CallAPI shows each section
 * whose extra qualifies it and sends a GET for it. The matching callback then fills that section's
 * link field. A tap on a section hands its stored link to messageListAdapter.DownloadFileFromURL,
 * and a link field stays null until its callback has handled a 200 response.
 */
package com.oblario;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.util.ApiResultCallback;
import com.util.VolleyUtils;
import com.util.messageListAdapter;

import org.json.JSONObject;

/**
 * Gets connectivity changes through NetworkStateReceiverListener, and those callbacks are what
 * start the certificate requests.
 */
@SuppressWarnings("ALL")
public class ActivityDownloadCertificates extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private TextView mTextCertName, mTextNumCertificates, mTxtRcu;
    private RelativeLayout mLayoutPduCertificate, mLayoutRcuCertificate, mLayoutCompletionCertificate, mLayoutExamCertificate;

    /**
     * Each link is written only by its own callback after a 200 response that parses. A failing or
     * non-200 response leaves the previous value, which is null on first load.
     */
    private String mDownloadPduLink, mDownloadCcLink, mDownloadCertificateLink, mDownloadRcuLink;

    /**
     * A value of 1 selects the cobrand PDU and completion URLs, which add provider name and logo
     * parameters. Any other value, including the default 0, selects the other URLs.
     */
    int ProviderType;

    /**
     * Each callback writes exactly one link field, so the four requests can finish in any order
     * without touching each other's data.
     */
    private ApiResultCallback mCallbackDownloadPdu;
    private ApiResultCallback mCallbackDownloadRcu;
    private ApiResultCallback mCallbackDownloadCc;
    private ApiResultCallback mCallbackDownloadCertificate;

    View headerlayout;
    View relativeback,relativesearch;
    View layout_progress;
    TextView txt_heading;
    VolleyUtils volleyUtils;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private NetworkStateReceiver networkStateReceiver;

    /**
     * The retry controls sit inside layout_progress and are looked up from it, not from the
     * activity root.
     */
    LinearLayout layout_retry;
    Button btn_retry;
    TextView text_retry;
    ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistration.setStatusBarGradiant(ActivityDownloadCertificates.this);
        setContentView(R.layout.activity_download_certificates);
        UILApplication.applyPreferredLanguage();

        // The same "Login" preferences supply the name, provider and user fields used in the
        // request URLs.
        SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // ProviderType is read only here, while CallAPI rereads names and ids from the preferences
        // on every call.
        ProviderType = pref.getInt("ProviderType",0);

        layout_progress=findViewById(R.id.layout_progressinfo);
        layout_retry=(LinearLayout) layout_progress.findViewById(R.id.layout_retry);
        progressbar = (ProgressBar) layout_progress.findViewById(R.id.progressBar1);
        btn_retry=(Button)layout_progress.findViewById(R.id.btn_retry);
        text_retry=(TextView)layout_progress.findViewById(R.id.text_retry);

        headerlayout=findViewById(R.id.header_layout);
        mTextCertName = (TextView) findViewById(R.id.text_CertName);
        mTextNumCertificates = (TextView) findViewById(R.id.text_numCertificates);
        mTxtRcu = (TextView) findViewById(R.id.txt_RCU);

        txt_heading=(TextView) headerlayout.findViewById(R.id.txt_heading);
        txt_heading.setText(getResources().getString(R.string.text_download));

        relativeback =(View) headerlayout.findViewById(R.id.relativeback);
        relativesearch =(View) headerlayout.findViewById(R.id.relativesearch);

        mLayoutPduCertificate = (RelativeLayout) findViewById(R.id.layout_PDUCertificate);
        mLayoutCompletionCertificate = (RelativeLayout) findViewById(R.id.layout_CompletionCertificate);
        mLayoutRcuCertificate = (RelativeLayout) findViewById(R.id.layout_RCUCertificate);
        mLayoutExamCertificate = (RelativeLayout) findViewById(R.id.layout_ExamCertificate);

        relativeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        relativesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityDownloadCertificates.this.getApplicationContext(), ActivitySearch.class);
                startActivity(i);
            }
        });

        volleyUtils = new VolleyUtils(ActivityDownloadCertificates.this);

        // The displayed name comes from "CertNameWithSpace", while the requests send "CertName".
        mTextCertName.setText(getIntent().getStringExtra("CertNameWithSpace"));

        // Only a count of exactly 1 takes the singular resource, and any other value, including 0
        // from a missing extra, takes the plural. The number is joined straight to the resource
        // text, so for 3 the label is "3" followed by the plural string.
        if (getIntent().getIntExtra("CertificateCount", 0) == 1) {
            mTextNumCertificates.setText(getIntent().getIntExtra("CertificateCount", 0) + getResources().getString(R.string.text_Certificate));
        } else {
            mTextNumCertificates.setText(getIntent().getIntExtra("CertificateCount", 0) + getResources().getString(R.string.text_Certificates));
        }

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The listener methods networkAvailable and networkUnavailable run on the main thread from
        // this receiver, and they drive the loading and retry states.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The permission request is not awaited: setup continues at once whether or not it is
        // granted. The request code 1 is not read anywhere in this class.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
            } else {

                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(ActivityDownloadCertificates.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
        }

        // On a 200 response this parses the body and takes its "PDFLink" string, escaping spaces
        // when present. A parse error or missing key is only printed, and any non-200 status is
        // ignored, so the PDU section stays visible with no link.
        mCallbackDownloadPdu = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {

                if(statusCode==200) {
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        // removeSpaceInURL makes the same check itself, so both branches give the
                        // same result for a link without spaces.
                        if(jsonObject.getString("PDFLink").contains(" ")){
                            mDownloadPduLink=removeSpaceInURL(jsonObject.getString("PDFLink"));
                        }
                        else {

                            mDownloadPduLink = jsonObject.getString("PDFLink");
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        };

        // Same handling as the PDU callback, but for the completion certificate link.
        mCallbackDownloadCc = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                if(statusCode==200) {

                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        if(jsonObject.getString("PDFLink").contains(" ")){
                            mDownloadCcLink=removeSpaceInURL(jsonObject.getString("PDFLink"));
                        }
                        else {
                            mDownloadCcLink = jsonObject.getString("PDFLink");
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        };

        // Same handling as the PDU callback, but for the exam certificate link.
        mCallbackDownloadCertificate = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                if(statusCode==200) {

                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        if(jsonObject.getString("PDFLink").contains(" ")){
                            mDownloadCertificateLink=removeSpaceInURL(jsonObject.getString("PDFLink"));
                        }
                        else {
                            mDownloadCertificateLink = jsonObject.getString("PDFLink");
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        };

        // Unlike the other callbacks, a non-200 status here changes the RCU label, and the RCU
        // click handler relies on that label to skip the download.
        mCallbackDownloadRcu = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {

                if(statusCode==200) {

                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        if(jsonObject.getString("PDFLink").contains(" ")){
                            mDownloadRcuLink=removeSpaceInURL(jsonObject.getString("PDFLink"));
                        }
                        else {
                            mDownloadRcuLink = jsonObject.getString("PDFLink");
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                else {
                    // The click guard looks for the literal "No RCU Certificate", so it blocks
                    // downloads only when this resource's text contains that exact phrase.
                    mTxtRcu.setText(getResources().getString(R.string.text_no_rcu));
                }
            }
        };

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resends every qualifying request, and each 200 response overwrites its
                // link again.
                CallAPI();
            }
        });

        txt_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mLayoutPduCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new download task is created for every tap, so repeated taps start separate
                // downloads of the same link.
                new messageListAdapter.DownloadFileFromURL(ActivityDownloadCertificates.this).execute(mDownloadPduLink);
            }
        });

        mLayoutRcuCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the label text instead of a flag, so it depends on the RCU callback's
                // failure branch having set the text.
                if (!mTxtRcu.getText().toString().contains("No RCU Certificate"))
                    new messageListAdapter.DownloadFileFromURL(ActivityDownloadCertificates.this).execute(mDownloadRcuLink);
            }
        });

        mLayoutCompletionCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new messageListAdapter.DownloadFileFromURL(ActivityDownloadCertificates.this).execute(mDownloadCcLink);
            }
        });

        mLayoutExamCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new messageListAdapter.DownloadFileFromURL(ActivityDownloadCertificates.this).execute(mDownloadCertificateLink);
            }
        });
    }

    /**
     * Replaces each space with "%20" by splitting on single spaces and joining the parts. For
     * example "a b c" splits into three parts and becomes "a%20b%20c". A link without spaces comes
     * back unchanged, and no other characters are escaped.
     */
    private String removeSpaceInURL(String url) {

        if(url.contains(" ")) {

            // String.split drops trailing empty parts, so "a b " becomes "a%20b" and its trailing
            // space is lost. Empty parts inside are kept, so "a  b" gives "a%20%20b".
            String[] separatedurl = url.split(" ");
            url="";
            for (int i = 0; i < separatedurl.length; i++) {

                // The last part gets no "%20" after it, so separators appear only between parts.
                if(i==separatedurl.length-1){
                    url+=separatedurl[i];
                }
                else {
                    url += separatedurl[i] + "%20";
                }
            }
        }
        return url;
    }


    @Override
    public void onBackPressed() {
        // Both the back arrow and the heading text route through here, so they get the same slide
        // animations as the system back key.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        super.onBackPressed();
    }


    /** The receiver registered in onCreate goes with the screen. */
    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy, so no connectivity callback can reach
        // this activity after it is torn down.
        unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    public void networkAvailable() {
        // Every reconnect resends all qualifying requests, not just the ones that failed.
        CallAPI();
        progressbar.setVisibility(View.GONE);
    }

    @Override
    public void networkUnavailable() {
        // Only shows the retry panel. Sections already made visible and any links already stored
        // are left as they are.
        ShowNoChapterAvailable();
    }

    /**
     * Hides the spinner and shows the retry panel with the no-network message, whose button calls
     * CallAPI again.
     */
    private void ShowNoChapterAvailable() {
        progressbar.setVisibility(View.GONE);
        layout_retry.setVisibility(View.VISIBLE);
        text_retry.setText(getResources().getString(R.string.alert_nonetwork));
        text_retry.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.VISIBLE);
    }

    /**
     * The four sections are decided independently from intent extras, and each one is made visible
     * before its request is sent. Values are concatenated into the query without URL encoding, and
     * a missing string extra appears as the text "null".
     */
    private void CallAPI() {
        // call Api
        if (getIntent().getIntExtra("PDUCount", 0) > 0) {

            mLayoutPduCertificate.setVisibility(View.VISIBLE);
            // The cobrand PDU URL also sends "vatpname" and "logourl" from the preferences. The
            // other URL sends the same certificate fields without them.
            if (ProviderType == 1) {

                VolleyUtils.GET_METHOD(ActivityDownloadCertificates.this, mCallbackDownloadPdu, getResources().getString(R.string.App_Server) + getResources().getString(R.string.getcobrandCoursePDU_url) + "FirstName="
                        + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("FirstName", "") + "&LastName="
                        + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("LastName", "") + "&CertId="
                        + getIntent().getIntExtra("CertId", 0)
                        + "&CertName=" + getIntent().getStringExtra("CertName")
                        + "&CertCode=" + getIntent().getStringExtra("CertCode")
                        + "&CertNumber=" + getIntent().getStringExtra("CertNumber")
                        + "&CertDate=" + getIntent().getStringExtra("ExamDate")
                        + "&BrandId=" + getIntent().getIntExtra("BrandId", 0)
                        + "&pducount=" + getIntent().getIntExtra("PDUCount", 0)
                        + "&activityid=" + getIntent().getStringExtra("ActivityId")
                        + "&vatpname=" + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("ProviderName", "")
                        + "&logourl=" + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("ProviderLogoUrl", ""));

            } else {
                VolleyUtils.GET_METHOD(ActivityDownloadCertificates.this, mCallbackDownloadPdu, getResources().getString(R.string.App_Server) + getResources().getString(R.string.getvmeduCoursePDU_url) + "FirstName="
                        + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("FirstName", "") + "&LastName="
                        + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("LastName", "") + "&CertId="
                        + getIntent().getIntExtra("CertId", 0)
                        + "&CertName=" + getIntent().getStringExtra("CertName")
                        + "&CertCode=" + getIntent().getStringExtra("CertCode")
                        + "&CertNumber=" + getIntent().getStringExtra("CertNumber")
                        + "&CertDate=" + getIntent().getStringExtra("ExamDate")
                        + "&BrandId=" + getIntent().getIntExtra("BrandId", 0)
                        + "&pducount=" + getIntent().getIntExtra("PDUCount", 0)
                        + "&activityid=" + getIntent().getStringExtra("ActivityId"));
            }
        }

        // The RCU request sends fewer fields than the PDU one: no CertCode, CertNumber or activity
        // id.
        if (getIntent().getIntExtra("RCUCount", 0) > 0) {

            mLayoutRcuCertificate.setVisibility(View.VISIBLE);
            VolleyUtils.GET_METHOD(ActivityDownloadCertificates.this, mCallbackDownloadRcu, getResources().getString(R.string.App_Server) + getResources().getString(R.string.getvmeducourseRCU_url) + "FirstName="
                    + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("FirstName", "") + "&LastName="
                    + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("LastName", "") + "&CertId="
                    + getIntent().getIntExtra("CertId", 0)
                    + "&CertName=" + getIntent().getStringExtra("CertName")
                    + "&CertDate=" + getIntent().getStringExtra("ExamDate")
                    + "&BrandId=" + getIntent().getIntExtra("BrandId", 0)
                    + "&rcucount=" + getIntent().getIntExtra("RCUCount", 0));
        }

        // Completion is shown only for a value of exactly 100, so 99 or a missing extra (0) keeps
        // the section hidden.
        if (getIntent().getIntExtra("CourseCompleted", 0) == 100) {

            mLayoutCompletionCertificate.setVisibility(View.VISIBLE);

            // Only the non-cobrand path below can hide the section again based on brand.
            if(ProviderType==1) {

                VolleyUtils.GET_METHOD(ActivityDownloadCertificates.this, mCallbackDownloadCc, getResources().getString(R.string.App_Server) + getResources().getString(R.string.getcobrandCC_url) + "FirstName="
                        + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("FirstName", "") + "&LastName="
                        + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("LastName", "") + "&CertId="
                        + getIntent().getIntExtra("CertId", 0)
                        + "&CertName=" + getIntent().getStringExtra("CertName")
                        + "&CertCode=" + getIntent().getStringExtra("CertCode")
                        + "&CertNumber=" + getIntent().getStringExtra("CertNumber")
                        + "&CertDate=" + getIntent().getStringExtra("ExamDate")
                        + "&BrandId=" + getIntent().getIntExtra("BrandId", 0)
                        + "&vatpname=" + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("ProviderName", "")
                        + "&logourl=" + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("ProviderLogoUrl", ""));

            }
            else {
                // For brands 11, 12, 14 and 18 the section is hidden and no request is sent, so
                // mDownloadCcLink stays null.
                if (getIntent().getIntExtra("BrandId", 0)==11 || getIntent().getIntExtra("BrandId", 0)==12 || getIntent().getIntExtra("BrandId", 0)==14 || getIntent().getIntExtra("BrandId", 0)==18) {

                    mLayoutCompletionCertificate.setVisibility(View.GONE);
                } else {

                    VolleyUtils.GET_METHOD(ActivityDownloadCertificates.this, mCallbackDownloadCc, getResources().getString(R.string.App_Server) + getResources().getString(R.string.getVmeduCC_url) + "FirstName="
                            + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("FirstName", "") + "&LastName="
                            + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("LastName", "") + "&CertId="
                            + getIntent().getIntExtra("CertId", 0)
                            + "&CertName=" + getIntent().getStringExtra("CertName")
                            + "&CertDate=" + getIntent().getStringExtra("ExamDate")
                            + "&BrandId=" + getIntent().getIntExtra("BrandId", 0));
                }
            }
        }

        // The exam section appears only when ExamStatusId is exactly 1. It is the only request
        // that sends "CustId", read as an int "UserId" from the preferences with default 0.
        if (getIntent().getIntExtra("ExamStatusId", 0) == 1) {

            mLayoutExamCertificate.setVisibility(View.VISIBLE);
            VolleyUtils.GET_METHOD(ActivityDownloadCertificates.this, mCallbackDownloadCertificate, getResources().getString(R.string.App_Server) + getResources().getString(R.string.getVmeduCourseCertification_url) + "FirstName="
                    + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("FirstName", "") + "&LastName="
                    + getSharedPreferences("Login", Context.MODE_PRIVATE).getString("LastName", "") + "&CertId="
                    + getIntent().getIntExtra("CertId", 0)
                    + "&CertName=" + getIntent().getStringExtra("CertName")
                    + "&CertCode=" + getIntent().getStringExtra("CertCode")
                    + "&CertNumber=" + getIntent().getStringExtra("CertNumber")
                    + "&CertDate=" + getIntent().getStringExtra("ExamDate")
                    + "&BrandId=" + getIntent().getIntExtra("BrandId", 0)
                    + "&CustId=" + getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("UserId",0));
        }
    }
}
