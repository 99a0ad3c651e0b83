/*
 * Shows one support ticket as a message thread, or an email's HTML body when FromScreen is
 * "Communications", and lets the user reply with an optional image, change the status and rate a
 * closed ticket. onCreate builds the reply bar in code, assigns three ApiResultCallback objects,
 * may post a read-status update, then calls FetchGetAllSupportTickets, whose callback fills the
 * header from the first row and builds mListMessages for messageListAdapter. A reply is posted
 * from the shared mNameValuePairs list, which mCallbackSubmitTicket reads back. onActivityResult
 * Base64-encodes a picked image into mEncodedImage for the next reply. mChangesMade decides
 * whether going back restarts the ticket list.
 */
package com.oblario;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.Alert;
import com.util.ApiResultCallback;
import com.util.Msg;
import com.util.PojoPastTicketDetails;
import com.util.VolleyUtils;
import com.util.messageListAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State lives in fields because the anonymous listeners and callbacks created in onCreate run
 * later and read or replace it.
 */
public class ActivitySupportCentrePastTicketsDetails extends FragmentActivity implements View.OnClickListener {
    private TextView mTxtTicketNumberContent, mTxtTicketNumber, mTxtCategory, mTxtCategoryContent, mTxtBrandContent,
            mTxtCreatedBy, mTxtCreatedByContent, mTxtDateCreated, mTxtLastReplied, mTxtDateCreatedContent,
            mTxtLastRepliedContent, mTxtViewTicketDetailsTop, mTxtStatus, mTxtStatusName, mTxtSend, mTxtAttach,
            mTxtShowAttach, mTxtStatusNameTop, mTxtTitle, mTextSubject;
    private View mLayoutViewTicketDetails, mView, mViewSeperator, mLayoutProgress;
    private EditText mEdtxtReplytext;
    private WebView mWebViewEmailContent;
    private RelativeLayout mRetryLayout, mRelativeLayoutSend, mLayoutStatus, mLayoutListView;
    private Spinner mSpinnerStatus = null;
    /**
     * Form fields of the most recent request; each request builder replaces this list, and
     * mCallbackSubmitTicket reads the reply text from element 2 of whatever list is current when
     * it runs.
     */
    private List<NameValuePair> mNameValuePairs;
    /**
     * Both lists are filled from the same response array, so index i in each refers to the same
     * row; the second list carries only the formatted RepliedOn date for that row.
     */
    private List<PojoPastTicketDetails> mListPastTicketDetails, mListPastTicketDetailsRepiedDate;
    private Button mBtnRetry;
    private SharedPreferences mPref;
    private ApiResultCallback mCallbackGetSupportTicketDetailsByQueryNo, mCallbackSubmitTicket, mCallbackPartnersUpdateStatus;
    private LongRunningOperationPost mLongTaskPartnersUpdateRating, mLongTaskPartnersUpdateStatus, mLongTaskPartnersSubmitTicket, mLongTaskPartnersUpdateReadStatus;
    private ArrayList<Msg> mListMessages;
    private PojoPastTicketDetails mPojoPastTicketDetails;
    private boolean mKeyboardHidden;
    /**
     * Set when a reply is sent, when a status is chosen, or when the ticket is marked read;
     * onBackPressed then restarts the past tickets list instead of only closing.
     */
    private boolean mChangesMade;
    /**
     * mEncodedImage is the Base64 text of the picked image, sent as AnsAttachment with the next
     * reply and set back to null once that send is queued; mAttachmentFile holds the picked file's
     * path or name while it is resolved, then only its shown name.
     */
    private String mQueryStatus, mQueryNo, mUserType, mAttachmentFile, mAnsAttachment, mEncodedImage;
    private ListView mListViewMsg;
    private messageListAdapter mAdapter;
    private File mDownloadDir;
    private Uri mSelectedImage;
    private String[] mSplit;
    private InputStream mInputStream;
    private ImageView mImgPoor, mImgAverage, mImgExcellent;
    private Dialog mRatingDialog;
    /**
     * 0 means no choice yet; the rating faces set 1, 2 or 3, the feedback button refuses to submit
     * while it is 0, and it is reset to 0 after submitting.
     */
    private int mRating;
    private boolean mShowAgain, mInternetAvailable;
    private Intent mIntent;
    private ProgressBar mProgressbar;
    /**
     * Request code for the storage permission asked by the attach icon; onRequestPermissionsResult
     * opens the gallery when it comes back granted. Code 113, handled in the same method,
     * downloads a message attachment instead.
     */
    public static final int REQUEST_READ_STORAGE = 112;

    /**
     * Order matters here: views, the reply bar, listeners and all three callbacks are set up
     * first, and only then the read-status post and the fetch run, because both hand over
     * mCallbackGetSupportTicketDetailsByQueryNo, which would still be null if they ran earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomePage.setStatusBarGradiant(this);
        setContentView(R.layout.activity_chattickets);
        // The Login preferences supply UserId, FirstName and LastName for replies, and this screen
        // also writes Terminate and DenyPermission and reads ListMessagesPosition there.
        mPref = this.getSharedPreferences(
                "Login", Context.MODE_PRIVATE);
        mIntent = getIntent();
        // The QueryNo extra is only ever used as text in the fetch and read-status URLs and form
        // fields.
        mQueryNo = mIntent.getStringExtra("QueryNo");

        //Get reference of widgets from XML layout
        mWebViewEmailContent = findViewById(R.id.webview_emailContent);
        mBtnRetry = findViewById(R.id.btn_retry);
        mRetryLayout = findViewById(R.id.retry_layout);
        mLayoutViewTicketDetails = findViewById(R.id.layout_viewTicketDetails);
        mViewSeperator = findViewById(R.id.view_seperator);
        mTextSubject = findViewById(R.id.text_subject);
        mTxtTitle = findViewById(R.id.header_texttitle);
        mTxtTitle.setOnClickListener(this);
        mLayoutStatus = findViewById(R.id.layout_status);
        mLayoutListView = findViewById(R.id.layoutListview);
        mRelativeLayoutSend = findViewById(R.id.relativeLayoutSend);
        mTxtViewTicketDetailsTop = findViewById(R.id.txt_viewTicketDetailsTop);
        mLayoutProgress = findViewById(R.id.layout_progressinfo);
        mProgressbar = mLayoutProgress.findViewById(R.id.progressBar1);

        //Get reference of widgets from XML layout
        mListViewMsg = findViewById(R.id.listMsg);
        // The reply bar is built in code: attach icon on the left, send icon on the right, reply
        // field between them and the attachment label at the bottom. Rules added to a params
        // object after setLayoutParams still apply, since the view keeps that same object until
        // layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 45;
        mTxtAttach = new TextView(this);
        // Ids are set before the reply field's rules are added, because RIGHT_OF and LEFT_OF refer
        // to these views by id; without setId, getId() would return View.NO_ID.
        mTxtAttach.setId(R.id.relativeback);
        mTxtAttach.setBackgroundResource(R.drawable.ic_attach_white);
        mTxtAttach.setLayoutParams(params);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mRelativeLayoutSend.addView(mTxtAttach);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.rightMargin = 30;
        mTxtSend = new TextView(this);
        mTxtSend.setId(R.id.relativechangechapter);
        mTxtSend.setBackgroundResource(R.drawable.ic_action_send);
        mTxtSend.setLayoutParams(params1);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        mRelativeLayoutSend.addView(mTxtSend);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = 40;
        params2.rightMargin = 20;
        // The ContextThemeWrapper applies the EditTextCustom style to a field created in code; the
        // padding call keeps the existing top, right and bottom values and only sets the left one
        // to 20 pixels.
        mEdtxtReplytext = new EditText(new ContextThemeWrapper(this, R.style.EditTextCustom));
        mEdtxtReplytext.setPadding(20, mEdtxtReplytext.getPaddingTop(), mEdtxtReplytext.getPaddingRight(),
                mEdtxtReplytext.getPaddingBottom());
        mEdtxtReplytext.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_editext));
        mEdtxtReplytext.setHint(getResources().getString(R.string.hint_reply));
        mEdtxtReplytext.setLayoutParams(params2);
        params2.addRule(RelativeLayout.RIGHT_OF, mTxtAttach.getId());
        params2.addRule(RelativeLayout.LEFT_OF, mTxtSend.getId());
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRelativeLayoutSend.addView(mEdtxtReplytext);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // This label shows the picked file name under the bar; its text is also sent as the
        // FileType field of the next reply, so it is sent empty when nothing is attached.
        mTxtShowAttach = new TextView(this);
        mTxtShowAttach.setId(R.id.relativeclose);
        params3.leftMargin = 40;
        params3.bottomMargin = 10;
        mTxtShowAttach.setLayoutParams(params3);
        mRelativeLayoutSend.addView(mTxtShowAttach);

        mTxtAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 on, the attach icon first asks for read storage access and the
                // gallery opens from onRequestPermissionsResult; older versions open the gallery
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(ActivitySupportCentrePastTicketsDetails.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_READ_STORAGE);
                } else {
                    openGallery();
                }
            }
        });
        mTxtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply needs non-blank text; an attached image alone is not sent, and text made
                // only of spaces shows the reminder toast instead.
                if (!mEdtxtReplytext.getText().toString().trim().equals("")) {
                    // These three params restore the single-row layout of the bar, undoing the
                    // positions onActivityResult set to make room for the attachment label above.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = 30;
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    mTxtAttach.setLayoutParams(params);

                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params1.leftMargin = 30;
                    params1.addRule(RelativeLayout.CENTER_VERTICAL);
                    params1.addRule(RelativeLayout.RIGHT_OF, mTxtAttach.getId());
                    params1.addRule(RelativeLayout.LEFT_OF, mTxtSend.getId());
                    mEdtxtReplytext.setLayoutParams(params1);

                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params2.rightMargin = 20;
                    params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params2.addRule(RelativeLayout.CENTER_VERTICAL);
                    mTxtSend.setLayoutParams(params2);

                    mKeyboardHidden = hideKeyboard();
                    // Field order matters: mCallbackSubmitTicket reads the reply text as element
                    // 2, which is Answer after UserId and FileType. QueryNo comes from the first
                    // fetched row, so a reply needs a finished ticket fetch, and UserId falls back
                    // to 0 when none is stored.
                    mNameValuePairs = new ArrayList<>(2);
                    mNameValuePairs.add(new BasicNameValuePair("UserId", "" + mPref.getInt("UserId",
                            0)));
                    mNameValuePairs.add(new BasicNameValuePair("FileType", mTxtShowAttach.getText()
                            .toString()));
                    mNameValuePairs.add(new BasicNameValuePair("Answer", mEdtxtReplytext.getText().toString()));
                    mNameValuePairs.add(new BasicNameValuePair("CreatedBy", mPref.getString("FirstName", "") + " " +
                            mPref.getString("LastName", "")));
                    mNameValuePairs.add(new BasicNameValuePair("QueryNo", "" + mListPastTicketDetails.get
                            (0).getQueryNo()));
                    // With no picked image, AnsAttachment is still sent, as an empty string,
                    // rather than left out.
                    if (mEncodedImage != null) {
                        mNameValuePairs.add(new BasicNameValuePair("AnsAttachment", "" + mEncodedImage));
                    } else {
                        mNameValuePairs.add(new BasicNameValuePair("AnsAttachment", ""));
                    }
                    // The label, reply field and encoded image are cleared before the request
                    // runs, so the next reply starts without this one's attachment; the values for
                    // this request are already held as strings in mNameValuePairs.
                    mTxtShowAttach.setText("");
                    mEdtxtReplytext.setText("");
                    mEncodedImage = null;
                    mChangesMade = true;
                    mLongTaskPartnersSubmitTicket = new LongRunningOperationPost(ActivitySupportCentrePastTicketsDetails.this, mCallbackSubmitTicket, getResources().
                            getString(R.string.Live_server_Domain) + getResources().getString(R.string.ReplyToTicket_Url), mNameValuePairs);
                    mLongTaskPartnersSubmitTicket.execute();
                    mKeyboardHidden = false;
                } else {
                    showToast(getResources().getString(R.string.toast_please));

                }
            }
        });
        mBtnRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry repeats the same path as the first load: the Communications fill from
                // extras or the network fetch.
                FetchGetAllSupportTickets();
            }
        });
        //Get reference of widgets from include layout
        mTxtTicketNumberContent = mLayoutViewTicketDetails.findViewById(R.id.txt_ticketNumberContent);
        mTxtTicketNumber = mLayoutViewTicketDetails.findViewById(R.id.txt_ticketNumber);
        mTxtCategory = mLayoutViewTicketDetails.findViewById(R.id.txt_category);
        mTxtCategoryContent = mLayoutViewTicketDetails.findViewById(R.id.txt_CategoryContent);
        mTxtBrandContent = mLayoutViewTicketDetails.findViewById(R.id.txt_BrandContent);
        mTxtCreatedBy = mLayoutViewTicketDetails.findViewById(R.id.txt_createdBy);
        mTxtCreatedByContent = mLayoutViewTicketDetails.findViewById(R.id.txt_createdByContent);
        mTxtDateCreated = mLayoutViewTicketDetails.findViewById(R.id.txt_dateCreated);
        mTxtLastReplied = mLayoutViewTicketDetails.findViewById(R.id.txt_lastReplied);
        mTxtDateCreatedContent = mLayoutViewTicketDetails.findViewById(R.id.txt_dateCreatedContent);
        mTxtLastRepliedContent = mLayoutViewTicketDetails.findViewById(R.id.txt_lastRepliedContent);
        mView = mLayoutViewTicketDetails.findViewById(R.id.view);
        mTxtStatus = mLayoutViewTicketDetails.findViewById(R.id.txt_Status);
        mTxtStatusName = mLayoutViewTicketDetails.findViewById(R.id.txt_StatusName);
        mTxtStatusNameTop = findViewById(R.id.txt_StatusName_Top);
        mSpinnerStatus = mLayoutViewTicketDetails.findViewById(R.id.txt_SpinnerStatus);
        // Backing list for the status spinner: placeholder, Open, Closed. ArrayAdapter keeps this
        // list object, so the later add and remove calls on it change the spinner's items.
        final List<String> list_status = new ArrayList<>();
        list_status.add(getResources().getString(R.string.text_Change_Status));
        list_status.add(getResources().getString(R.string.text_open));
        list_status.add(getResources().getString(R.string.text_closed));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, list_status);
        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        mSpinnerStatus.setAdapter(dataAdapter);
        // Runs after a status update; only a 200 with Closed selected opens the rating dialog, and
        // every other outcome does nothing visible. The dialog cannot be cancelled, so it stays
        // open until a rating is submitted.
        mCallbackPartnersUpdateStatus = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                try {
                    if (statusCode == 200) {
                        if (mSpinnerStatus.getSelectedItem().toString().equalsIgnoreCase("Closed")) {
                            mRatingDialog = new Dialog(ActivitySupportCentrePastTicketsDetails.this,
                                    R.style.PauseDialog);
                            mRatingDialog.setContentView(R.layout.rating_dialog);
                            mRatingDialog.setCancelable(false);
                            mRatingDialog.show();
                            Button mBtnFeedback = mRatingDialog.findViewById(R.id.btn_feedback);
                            mImgPoor = mRatingDialog.findViewById(R.id.img_poor);
                            mImgAverage = mRatingDialog.findViewById(R.id.img_average);
                            mImgExcellent = mRatingDialog.findViewById(R.id.img_excelent);
                            // Each face marks itself selected, resets the other two to unselected
                            // and stores its rating: poor 1, average 2, excellent 3.
                            mImgPoor.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mImgPoor.setImageDrawable(ContextCompat.getDrawable(ActivitySupportCentrePastTicketsDetails.this,
                                            R.drawable.ic_feedback_poor_selected));
                                    mImgAverage.setImageDrawable(ContextCompat.getDrawable(ActivitySupportCentrePastTicketsDetails.this,
                                            R.drawable.ic_feedback_average_unselected));
                                    mImgExcellent.setImageDrawable(ContextCompat.getDrawable(ActivitySupportCentrePastTicketsDetails.this,
                                            R.drawable.ic_feedback_excelent_unselected));
                                    mRating = 1;
                                }
                            });
                            mImgAverage.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mImgAverage.setImageDrawable(ContextCompat.getDrawable(ActivitySupportCentrePastTicketsDetails.this,
                                            R.drawable.ic_feedback_average_selected));
                                    mImgPoor.setImageDrawable(ContextCompat.getDrawable(ActivitySupportCentrePastTicketsDetails.this,
                                            R.drawable.ic_feedback_poor_unselected));
                                    mImgExcellent.setImageDrawable(ContextCompat.getDrawable(ActivitySupportCentrePastTicketsDetails.this,
                                            R.drawable.ic_feedback_excelent_unselected));
                                    mRating = 2;
                                }
                            });
                            mImgExcellent.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mImgExcellent.setImageDrawable(ContextCompat.getDrawable(ActivitySupportCentrePastTicketsDetails.this,
                                            R.drawable.ic_feedback_excelent_selected));
                                    mImgPoor.setImageDrawable(ContextCompat.getDrawable(ActivitySupportCentrePastTicketsDetails.this,
                                            R.drawable.ic_feedback_poor_unselected));
                                    mImgAverage.setImageDrawable(ContextCompat.getDrawable(ActivitySupportCentrePastTicketsDetails.this,
                                            R.drawable.ic_feedback_average_unselected));
                                    mRating = 3;
                                }
                            });
                            mBtnFeedback.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The rating goes in the URL query string with an empty form
                                    // list and no callback, so the result is never checked; rating
                                    // average makes the URL end in "&rating=2". The spinner list
                                    // then turns placeholder, Open, Closed into placeholder,
                                    // Reopen, Closed: inserting Reopen at 1 shifts Open to 2,
                                    // which remove(2) drops.
                                    if (mRating != 0) {
                                        mLongTaskPartnersUpdateRating = new LongRunningOperationPost(ActivitySupportCentrePastTicketsDetails.this,
                                                null, getResources().getString(R.string.Live_server_Domain) +
                                                getResources().getString(R.string.UpdateRating_Url) + "queryNo=" + mTxtTicketNumberContent.getText().
                                                toString() + "&rating=" + mRating, new ArrayList<NameValuePair>());
                                        mLongTaskPartnersUpdateRating.execute();
                                        mRatingDialog.dismiss();
                                        showToast(getResources().getString(R.string.toast_thanks));
                                        mRating = 0;
                                        list_status.add(1, "Reopen");
                                        list_status.remove(2);
                                        if (mSpinnerStatus.getSelectedItem().toString().
                                                equalsIgnoreCase("Reopen")) {
                                            mTxtStatusName.setBackgroundResource(R.drawable.open_status);
                                            mTxtStatusNameTop.setBackgroundResource(R.drawable.open_status);
                                        }
                                        // After rating, the past tickets list is started with the
                                        // same FromScreen extra that launched this screen.
                                        Intent mIntentPastTickets = new Intent(ActivitySupportCentrePastTicketsDetails.this, ActivitySupportCentrePastTickets.class);
                                        mIntentPastTickets.putExtra("FromScreen", getIntent().getStringExtra("FromScreen"));
                                        startActivity(mIntentPastTickets);
                                    } else {
                                        showToast(getResources().getString(R.string.toast_please_give));

                                    }
                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mSpinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Every choice except the placeholder marks changes and posts QueryNo with a
                // QueryStatus code matching the codes the fetch callback reads: Open or Reopen
                // send 1, any other choice sends 3. The labels change at once, before the server
                // answers.
                mNameValuePairs = new ArrayList<>(2);
                mNameValuePairs.add(new BasicNameValuePair("QueryNo", mTxtTicketNumberContent.getText().toString()));
                if (!mSpinnerStatus.getSelectedItem().toString().equalsIgnoreCase("Change Status")) {
                    mChangesMade = true;
                    if (mSpinnerStatus.getSelectedItem().toString().equalsIgnoreCase("Reopen") ||
                            mSpinnerStatus.getSelectedItem().toString().
                                    equalsIgnoreCase("Open")) {
                        mTxtStatusName.setBackgroundResource(R.drawable.open_status);
                        mTxtStatusNameTop.setBackgroundResource(R.drawable.open_status);
                        mNameValuePairs.add(new BasicNameValuePair("QueryStatus", "1"));
                        mTxtStatusName.setText(getResources().getString(R.string.text_open));
                        mTxtStatusNameTop.setText(getResources().getString(R.string.text_open));
                    } else {
                        mTxtStatusName.setBackgroundResource(R.drawable.closed_status);
                        mTxtStatusNameTop.setBackgroundResource(R.drawable.closed_status);
                        mNameValuePairs.add(new BasicNameValuePair("QueryStatus", "3"));
                        // In the closed case the labels show the spinner's own item text rather
                        // than the closed string resource.
                        mTxtStatusName.setText(mSpinnerStatus.getSelectedItem().toString());
                        mTxtStatusNameTop.setText(mSpinnerStatus.getSelectedItem().toString());
                    }
                    mLongTaskPartnersUpdateStatus = new LongRunningOperationPost(ActivitySupportCentrePastTicketsDetails.this, mCallbackPartnersUpdateStatus, getResources().
                            getString(R.string.Live_server_Domain) + getResources().getString(R.string.UpdateStatus_Url), mNameValuePairs);
                    mLongTaskPartnersUpdateStatus.execute();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // After a 200, appends the user's own reply to the thread. AnsAttachment from the JSON
        // response becomes the message attachment, with null when the key is missing or JSON null;
        // the date is today in "dd MMM yyyy" form and the name is rebuilt from stored FirstName
        // and LastName.
        mCallbackSubmitTicket = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                try {
                    if (statusCode == 200) {

                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("AnsAttachment")) {
                            mAnsAttachment = jsonObject.getString("AnsAttachment");
                        } else {
                            mAnsAttachment = null;
                        }
                        DateFormat mDate;
                        Calendar mcalendar;
                        mDate = new SimpleDateFormat("dd MMM yyyy");
                        mcalendar = Calendar.getInstance();
                        // Both branches append the same message and install a new adapter; the
                        // empty case first replaces the list with a fresh one.
                        if (mListMessages.isEmpty()) {
                            mListMessages = new ArrayList<>();
                            mListMessages.add(new Msg(mNameValuePairs.get(2).getValue(), mAnsAttachment, false, mDate.format
                                    (mcalendar.getTime()), mPref.getString("FirstName", "") + " " +
                                    mPref.getString("LastName", "")));
                            mAdapter = new messageListAdapter(ActivitySupportCentrePastTicketsDetails.this, mListMessages);
                            mListViewMsg.setAdapter(mAdapter);

                        } else {
                            mListMessages.add(new Msg(mNameValuePairs.get(2).getValue(), mAnsAttachment, false, mDate.format
                                    (mcalendar.getTime()), mPref.getString("FirstName", "") + " " +
                                    mPref.getString("LastName", "")));
                            mAdapter = new messageListAdapter(ActivitySupportCentrePastTicketsDetails.this, mListMessages);
                            mListViewMsg.setAdapter(mAdapter);

                        }
                        // Scrolls to the newest message, at the last adapter position.
                        mListViewMsg.setSelection(mAdapter.getCount() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Fills the screen for a 200, goes to login for a 401 and shows the retry layout for any
        // other status. An exception while filling the screen is only printed and the views stay
        // as they were; an empty array reaches that path at the first get(0).
        mCallbackGetSupportTicketDetailsByQueryNo = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                if (statusCode == 200) {
                    {
                        try {
                            mPojoPastTicketDetails = new PojoPastTicketDetails();
                            mListPastTicketDetails = new ArrayList<>();
                            mListPastTicketDetailsRepiedDate = new ArrayList<>();
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<PojoPastTicketDetails>>() {
                            }.getType();
                            // Gson maps the array to PojoPastTicketDetails rows; the array is then
                            // parsed again with JSONArray only to format each row's RepliedOn,
                            // using "-" for JSON null, so the dates list lines up with the rows by
                            // index.
                            mListPastTicketDetails = gson.fromJson(result, type);
                            try {
                                JSONArray jsonArray = new JSONArray(result);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // Each reply keeps its own formatted date
                                    mPojoPastTicketDetails = new PojoPastTicketDetails();
                                    if (jsonObject.isNull("RepliedOn")) {
                                        mPojoPastTicketDetails.setRepliedOn("-");
                                    } else {
                                        mPojoPastTicketDetails.setRepliedOn(split(jsonObject.getString("RepliedOn")));
                                    }
                                    mListPastTicketDetailsRepiedDate.add(mPojoPastTicketDetails);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Header fields come from row 0, which carries the ticket's own data;
                            // CreatedOn goes through split for display.
                            mTxtTicketNumberContent.setText("" + mListPastTicketDetails.get(0).getQueryNo());
                            mTxtCategoryContent.setText(mListPastTicketDetails.get(0).getCategoryName());
                            mTxtBrandContent.setText(mListPastTicketDetails.get(0).getBrandName());
                            mTxtCreatedByContent.setText(mListPastTicketDetails.get(0).getCreatedBy());
                            mTxtDateCreatedContent.setText(split(mListPastTicketDetails.get(0).getCreatedOn()));

                            // After the loop mPojoPastTicketDetails holds the last row's date, so
                            // Last Replied shows the final row's date; with three rows that is row
                            // 2.
                            if (mPojoPastTicketDetails.getRepliedOn() != null) {
                                mTxtLastRepliedContent.setText(mPojoPastTicketDetails.getRepliedOn());
                            } else {
                                mTxtLastRepliedContent.setText("-");
                            }
                            mTxtTitle.setText(getResources().getString(R.string.text_no) + mListPastTicketDetails.get(0).getQueryNo());
                            mTextSubject.setText(getResources().getString(R.string.text_subject) + mListPastTicketDetails.get(0).getSubject());
                            // A closed ticket (status 3) swaps Open for Reopen in the spinner
                            // list, giving placeholder, Reopen, Closed.
                            if (mListPastTicketDetails.get(0).getQueryStatus() == 3) {
                                list_status.add(1, "Reopen");
                                list_status.remove(2);
                            }
                            // Status codes are 1 open, 2 in process and 3 closed; any other code
                            // leaves mQueryStatus and the label backgrounds unchanged.
                            switch (mListPastTicketDetails.get(0).getQueryStatus()) {
                                case 1:
                                    mQueryStatus = getResources().getString(R.string.text_open);
                                    mTxtStatusName.setBackgroundResource(R.drawable.open_status);
                                    mTxtStatusNameTop.setBackgroundResource(R.drawable.open_status);
                                    break;
                                case 2:
                                    mQueryStatus = getResources().getString(R.string.text_In_Process);
                                    mTxtStatusName.setBackgroundResource(R.drawable.inprocess_status);
                                    mTxtStatusNameTop.setBackgroundResource(R.drawable.inprocess_status);
                                    break;
                                case 3:
                                    mQueryStatus = getResources().getString(R.string.text_closed);
                                    mTxtStatusName.setBackgroundResource(R.drawable.closed_status);
                                    mTxtStatusNameTop.setBackgroundResource(R.drawable.closed_status);
                                    break;
                            }
                            mTxtStatusName.setVisibility(View.VISIBLE);
                            mTxtStatusNameTop.setVisibility(View.VISIBLE);
                            mTxtStatusName.setText(mQueryStatus);
                            mTxtStatusNameTop.setText(mQueryStatus);
                            // The thread starts with the original query from row 0, dated by its
                            // CreatedOn. Replies are added only when row 0 has an answer; then
                            // every row, row 0 included, adds its answer with the date at the same
                            // index in the dates list. The third Msg argument is false for
                            // UserType "User" and true for any other type.
                            mListMessages = new ArrayList<>();
                            mListMessages.add(new Msg(mListPastTicketDetails.get(0).getQuery(), mListPastTicketDetails.get(0).getQAttachment(), false, split
                                    (mListPastTicketDetails.get(0).getCreatedOn()),
                                    mListPastTicketDetails.get(0).getCreatedBy()));
                            if (mListPastTicketDetails.get(0).getAnswer() != null) {
                                for (int i = 0; i < mListPastTicketDetails.size(); i++) {
                                    mUserType = mListPastTicketDetails.get(i).getUserType();
                                    if (mUserType.equalsIgnoreCase("User")) {
                                        mListMessages.add(new Msg(mListPastTicketDetails.get(i).getAnswer(),
                                                mListPastTicketDetails.get(i).getAnsAttachment(), false, mListPastTicketDetailsRepiedDate.get(i).getRepliedOn(),
                                                mListPastTicketDetails.get(i).getRepliedBy()));
                                    } else {
                                        mListMessages.add(new Msg(mListPastTicketDetails.get(i).getAnswer(),
                                                mListPastTicketDetails.get(i).getAnsAttachment(), true, mListPastTicketDetailsRepiedDate.get(i).getRepliedOn(),
                                                mListPastTicketDetails.get(i).getRepliedBy()));
                                    }
                                }
                            }
                            // Loaded state: retry hidden; thread, reply bar, status block and
                            // separator shown; progress hidden.
                            mRetryLayout.setVisibility(View.GONE);
                            mListViewMsg.setVisibility(View.VISIBLE);
                            mRelativeLayoutSend.setVisibility(View.VISIBLE);
                            mLayoutStatus.setVisibility(View.VISIBLE);
                            mViewSeperator.setVisibility(View.VISIBLE);
                            mLayoutProgress.setVisibility(View.GONE);
                            mProgressbar.setVisibility(View.GONE);
                            mAdapter = new messageListAdapter(ActivitySupportCentrePastTicketsDetails.this, mListMessages);
                            mListViewMsg.setAdapter(mAdapter);
                            // Whenever this adapter reports a change, the list jumps to its last
                            // message.
                            mAdapter.registerDataSetObserver(new DataSetObserver() {
                                @Override
                                public void onChanged() {
                                    super.onChanged();
                                    mListViewMsg.setSelection(mAdapter.getCount() - 1);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                } else if (statusCode == 401) {
                    // A 401 goes to the login screen through GoToLogin with no other change here.
                    GoToLogin();
                } else {
                    // Any other status hides the thread and reply bar and shows the retry layout,
                    // whose button calls FetchGetAllSupportTickets again.
                    mRetryLayout.setVisibility(View.VISIBLE);
                    mListViewMsg.setVisibility(View.GONE);
                    mRelativeLayoutSend.setVisibility(View.GONE);
                    mLayoutStatus.setVisibility(View.GONE);
                    mViewSeperator.setVisibility(View.GONE);
                    mLayoutProgress.setVisibility(View.GONE);
                    mProgressbar.setVisibility(View.GONE);
                }
            }
        };
        // Missing read flags default to 0, so a launch without them also marks the ticket read;
        // either flag being 0 is enough. This runs before the fetch and sets mChangesMade, so
        // going back restarts the list screen.
        if (getIntent().getIntExtra("QReadStatus", 0) == 0 || getIntent().getIntExtra("QAReadStatus",
                0) == 0) {
            mChangesMade = true;
            updatePastTicketStatus();
        }
        FetchGetAllSupportTickets();
        // The collapsed top bar and the details block swap visibility: tapping the bar opens the
        // block and hides the top status label, tapping the block closes it and shows them again.
        mTxtViewTicketDetailsTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mTxtViewTicketDetailsTop.setVisibility(View.GONE);
                mTxtStatusNameTop.setVisibility(View.GONE);
                mLayoutViewTicketDetails.setVisibility(View.VISIBLE);
            }
        });
        mLayoutViewTicketDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLayoutViewTicketDetails.setVisibility(View.GONE);
                mTxtViewTicketDetailsTop.setVisibility(View.VISIBLE);
                mTxtStatusNameTop.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Marks the ticket read by posting queryNo both in the URL and as a form field, with no
     * callback. Offline, Alert's general dialog gets the same URL with the fetch callback and
     * retry and cancel labels.
     */
    private void updatePastTicketStatus() {
        mInternetAvailable = Alert.isNetworkAvailable(this);
        if (mInternetAvailable) {
            mNameValuePairs = new ArrayList<>(2);
            mNameValuePairs.add(new BasicNameValuePair("queryNo",
                    mQueryNo));
            mLongTaskPartnersUpdateReadStatus = new LongRunningOperationPost(this, null, getResources().
                    getString(R.string.Live_server_Domain) + getResources().getString(R.string.UpdateReadStatus_Url) +
                    "queryNo=" + mQueryNo, mNameValuePairs);
            mLongTaskPartnersUpdateReadStatus.execute();
        } else {
            Alert.display_GeneralDialog(this, mCallbackGetSupportTicketDetailsByQueryNo, getResources().getString(R.string.Live_server_Domain) + getResources().
                    getString(R.string.UpdateReadStatus_Url) + "queryNo=" + mQueryNo, getResources().getString(R.string.alert_nonetwork),
                    getResources().getString(R.string.retry), getResources().getString(R.string.alert_button_cancel));
        }
    }

    /**
     * The FromScreen extra must be present, since equalsIgnoreCase is called on it directly.
     * Communications mode fills the screen from intent extras and makes no request; any other
     * value loads the ticket over the network.
     */
    private void FetchGetAllSupportTickets() {
        if (getIntent().getStringExtra("FromScreen").equalsIgnoreCase("Communications")) {
            // The EmailBody extra is loaded as UTF-8 HTML with an empty base URL; ticket-only
            // fields and status controls are hidden, and brand, date and title come from extras,
            // with EcommID shown as 0 when absent.
            mWebViewEmailContent.loadDataWithBaseURL("", this.getIntent().getStringExtra("EmailBody"), "text/html", "UTF-8", null);
            mTextSubject.setText(getResources().getString(R.string.text_subject) + this.getIntent().getStringExtra("EmailSubject"));
            mTxtTitle.setText(getResources().getString(R.string.text_communicationno) + this.getIntent().getIntExtra("EcommID", 0));
            mLayoutStatus.setVisibility(View.VISIBLE);
            mTxtViewTicketDetailsTop.setText(getResources().getString(R.string.text_view));
            mTxtTicketNumber.setVisibility(View.GONE);
            mTxtTicketNumberContent.setVisibility(View.GONE);
            mTxtCategory.setVisibility(View.GONE);
            mTxtCategoryContent.setVisibility(View.GONE);
            mTxtBrandContent.setText(this.getIntent().getStringExtra("BrandName"));
            mTxtCreatedBy.setText(getResources().getString(R.string.text_date));
            mTxtCreatedByContent.setText(this.getIntent().getStringExtra("AddedDate"));
            mTxtDateCreated.setVisibility(View.GONE);
            mTxtLastReplied.setVisibility(View.GONE);
            mTxtLastRepliedContent.setVisibility(View.GONE);
            mTxtStatusName.setVisibility(View.GONE);
            mSpinnerStatus.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
            mTxtStatus.setVisibility(View.GONE);
            mLayoutListView.setVisibility(View.GONE);
            mWebViewEmailContent.setVisibility(View.VISIBLE);
        } else {
            mLayoutListView.setVisibility(View.VISIBLE);
            mWebViewEmailContent.setVisibility(View.GONE);
            mInternetAvailable = Alert.isNetworkAvailable(this);
            if (mInternetAvailable) {
                // A VolleyUtils is constructed with this context before its static GET_METHOD
                // runs; the response and its status code reach
                // mCallbackGetSupportTicketDetailsByQueryNo.
                new VolleyUtils(this);
                VolleyUtils.GET_METHOD(this, mCallbackGetSupportTicketDetailsByQueryNo, getResources().getString(R.string.Live_server_Domain) +
                        getResources().getString(R.string.GetSupportTicketDetailsByQueryNo_Url) + "?queryNo=" +
                        mQueryNo);
            } else {
                // Offline, the general dialog gets the fetch URL and callback together with retry
                // and cancel labels.
                Alert.display_GeneralDialog(this, mCallbackGetSupportTicketDetailsByQueryNo, getResources().getString(R.string.Live_server_Domain) + getResources().
                        getString(R.string.GetSupportTicketDetailsByQueryNo_Url) + "?queryNo=" + mQueryNo, getResources().getString(R.string.alert_nonetwork),
                        getResources().getString(R.string.retry), getResources().getString(R.string.alert_button_cancel));
            }
        }
    }

    /**
     * Turns a "yyyy-MM-ddThh:mm:ss" string into "dd Month yyyy": splitting on '-' gives year,
     * month and "ddThh:mm:ss", and the day is the text before 'T'. A month of "07" becomes the
     * month_July string. Input with fewer than two '-' throws ArrayIndexOutOfBoundsException, and
     * null input throws NullPointerException.
     */
    private String split(String date) {
        String[] s = date.split("-");
        String[] s1 = s[2].split("T");
        return s1[0] + " " + getMonth(s[1]) + " " + s[0];
    }

    /**
     * Maps the two-digit months "01" to "12" to their string resources; any other text, such as
     * "7" without the leading zero, is returned unchanged.
     */
    private String getMonth(String month) {
        switch (month) {
            case "01":
                month = getResources().getString(R.string.month_Jan);
                break;
            case "02":
                month = getResources().getString(R.string.month_Feb);
                break;
            case "03":
                month = getResources().getString(R.string.month_Mar);
                break;
            case "04":
                month = getResources().getString(R.string.month_Apr);
                break;
            case "05":
                month = getResources().getString(R.string.month_May);
                break;
            case "06":
                month = getResources().getString(R.string.month_June);
                break;
            case "07":
                month = getResources().getString(R.string.month_July);
                break;
            case "08":
                month = getResources().getString(R.string.month_Aug);
                break;
            case "09":
                month = getResources().getString(R.string.month_Sep);
                break;
            case "10":
                month = getResources().getString(R.string.month_Oct);
                break;
            case "11":
                month = getResources().getString(R.string.month_Nov);
                break;
            case "12":
                month = getResources().getString(R.string.month_Dec);
                break;
        }
        return month;
    }

    /**
     * Only the header title is handled, acting as a back button; it was registered in onCreate
     * with this activity as listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_texttitle:
                onBackPressed();
                break;

            default:
                break;
        }

    }

    /**
     * Opens a chooser of image pick apps with request code 1; the picked URI comes back in
     * onActivityResult.
     */
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), 1);

    }

    /**
     * A null intent, as when the picker is cancelled, changes nothing. Otherwise the URI is
     * resolved to a path or name, the file is checked for size and extension, read and Base64
     * encoded into mEncodedImage, and its name is shown above the reply bar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            mSelectedImage = data.getData();
            // URIs whose text lacks "load" are resolved to a full path: before API 23 from a file
            // URI name or the MediaStore DATA column, from 23 on through getImagePath.
            if (!mSelectedImage.toString().contains("load")) {
                if (Build.VERSION.SDK_INT < 23) {
                    String selectedImagePath;
                    String filemanagerstring = mSelectedImage.toString();

                    selectedImagePath = filemanagerstring;
                    File file = new File(filemanagerstring);
                    if (selectedImagePath.startsWith("file://")) {
                        mAttachmentFile = file.getName();
                    } else {
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(mSelectedImage, projection, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            int column_index = cursor
                                    .getColumnIndexOrThrow(projection[0]);

                            selectedImagePath = cursor.getString(column_index);
                            mAttachmentFile = selectedImagePath;
                        }
                    }
                }
                // New way to find actual path of image file for devices with API level 23
                else if (Build.VERSION.SDK_INT >= 23) {
                    mAttachmentFile = getImagePath(mSelectedImage);
                }
            } else {
                // URIs containing "load" yield only a file name, from the DISPLAY_NAME column or
                // the file URI, and the file is then looked for in the public Downloads folder.
                File file;
                String selectedImagePath2;

                String filemanagerstring = mSelectedImage.toString();
                file = new File(filemanagerstring);
                selectedImagePath2 = filemanagerstring;
                if (filemanagerstring.startsWith("content://")) {
                    Cursor cursor = getContentResolver().query(mSelectedImage, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        mAttachmentFile = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } else if (selectedImagePath2.startsWith("file://")) {
                    mAttachmentFile = file.getName();
                }
                mDownloadDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());


            }
            // The same "load" test picks between Downloads folder plus name and the resolved path.
            // The size check is in KiB: 1,500,000 bytes gives 1464 and passes, 3,000,000 gives
            // 2929 and shows the select toast. A file that does not exist measures 0 and passes
            // this check.
            File attachment = mSelectedImage.toString().contains("load") ? new File(mDownloadDir, mAttachmentFile) : new File(mAttachmentFile);
            long value = getFileSize(attachment) / 1024;
            if (value < 2000) {
                // Only these six exact endings are accepted, so mixed case such as ".Png" or other
                // types such as ".gif" show the image toast.
                if (mAttachmentFile.endsWith(".PNG") || mAttachmentFile.endsWith(".JPG")
                        || mAttachmentFile.endsWith(".JPEG") || mAttachmentFile.endsWith(".jpg")
                        || mAttachmentFile.endsWith(".jpeg") || mAttachmentFile.endsWith(".png")) {


                    try {
                        if (!mSelectedImage.toString().contains("load")) {
                            mInputStream = new FileInputStream(
                                    mAttachmentFile);
                        } else {
                            mInputStream = new FileInputStream(
                                    mDownloadDir + "/" + mAttachmentFile);
                        }
                        // The file is copied in 8192-byte chunks into memory, then encoded with
                        // Base64.DEFAULT, which breaks the output into lines of 76 characters. A
                        // read error keeps the bytes read so far; a missing file shows the toast
                        // and returns before any layout change.
                        byte[] buffer = new byte[8192];
                        int bytesRead;
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        try {
                            while ((bytesRead = mInputStream.read(buffer)) != -1) {
                                output.write(buffer, 0, bytesRead);
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        byte[] output1 = output.toByteArray();
                        mEncodedImage = Base64.encodeToString(output1,
                                Base64.DEFAULT);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.toast_image));
                        return;
                    }
                    // The shown name is cut to its last path segment and spaces become
                    // underscores, so "/storage/x/My Photo.jpg" ends as "My_Photo.jpg"; a path
                    // without "storage" keeps its full text.
                    if (mAttachmentFile.contains("storage")) {
                        mSplit = mAttachmentFile.split("/");
                        mAttachmentFile = mSplit[mSplit.length - 1];
                    }
                    if (mAttachmentFile.contains(" ")) {
                        mAttachmentFile = mAttachmentFile.replace(" ", "_");
                    }
                    // The attach icon, send icon and reply field are moved above the label so the
                    // name fits under the bar; the send handler puts them back after a reply.
                    mTxtShowAttach.setTextColor(Color.parseColor("#ffffff"));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = 45;
                    params.leftMargin = 45;
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.ABOVE, mTxtShowAttach.getId());
                    mTxtAttach.setLayoutParams(params);

                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params1.bottomMargin = 25;
                    params1.rightMargin = 20;
                    params1.addRule(RelativeLayout.CENTER_VERTICAL);
                    params1.addRule(RelativeLayout.ABOVE, mTxtShowAttach.getId());
                    params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    mTxtSend.setLayoutParams(params1);

                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params2.addRule(RelativeLayout.ABOVE, mTxtShowAttach.getId());
                    params2.addRule(RelativeLayout.RIGHT_OF, mTxtAttach.getId());
                    params2.addRule(RelativeLayout.LEFT_OF, mTxtSend.getId());
                    params2.addRule(RelativeLayout.CENTER_VERTICAL);
                    params2.bottomMargin = 15;
                    params2.leftMargin = 30;
                    params2.rightMargin = 20;
                    mEdtxtReplytext.setLayoutParams(params2);
                    mTxtShowAttach.setVisibility(View.VISIBLE);
                    mTxtShowAttach.setText(mAttachmentFile);
                } else {
                    showToast(getResources().getString(R.string.toast_image));
                }
            } else {
                showToast(getResources().getString(R.string.toast_select));

            }


        }
    }

    //This code work Android-API 23 or greater devices
    @SuppressLint("Range")
    public String getImagePath(Uri mSelectedImage) {
        // Reads the first column of the picked URI's row as an id string; "image:42" gives "42",
        // and a value with no ':' is kept whole because lastIndexOf returns -1.
        Cursor cursor = this.getContentResolver().query(mSelectedImage, null, null, null, null);
        cursor.moveToFirst();
        String wholeID = cursor.getString(0);

        // Keep only the id after the last ':'
        String id = wholeID.substring(wholeID.lastIndexOf(":") + 1);
        cursor.close();

        // That id is matched against _ID in the external images table, and the DATA column of the
        // first match is returned as the file path.
        cursor = this.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null, MediaStore.Images.Media._ID + " = ? ", new String[]{id}, null);
        cursor.moveToFirst();
        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return filePath;
    }


    private byte[] convertFileToBytes(String fileName) {
        File mFile = new File(mAttachmentFile);
        byte[] bytesArray = new byte[(int) mFile.length()];
        FileInputStream fis;
        try {
            fis = new FileInputStream(mFile);
            fis.read(bytesArray); //read file into bytes[]
            fis.close();
            for (byte byte1 : bytesArray) {
                System.out.print((char) byte1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytesArray;
    }

    /**
     * A plain file returns its length; a directory is walked breadth first with a queue, adding
     * the length of every nested entry, directories included. A null or missing path gives 0.
     */
    public long getFileSize(File path) {
        long size = 0;
        if (path != null && path.exists()) {
            if (!path.isDirectory()) {
                return path.length();
            }
            List<File> fileList = new LinkedList<>();
            fileList.add(path);
            while (!fileList.isEmpty()) {
                File child = fileList.remove(0);
                if (!child.exists())
                    continue;
                File[] files = child.listFiles();
                if (files == null || files.length == 0)
                    continue;
                for (File file : files) {
                    size += file.length();
                    if (file.isDirectory()) {
                        fileList.add(file);
                    }
                }
            }
        }
        return size;
    }

    /**
     * Stores "Terminate" under the Terminate key in the Login preferences, then starts the login
     * screen with FLAG_ACTIVITY_CLEAR_TOP; this activity is not finished here.
     */
    private void GoToLogin() {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("Terminate", "Terminate");
        editor.apply();
        Intent intent_gotologin = new Intent(this, ActivityLogin.class);
        intent_gotologin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_gotologin);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Both request codes share one denial path: when no rationale should be shown the denial
        // is treated as permanent, the adding toast appears and DenyPermission is stored as 1;
        // otherwise only the app toast appears.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_READ_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    mShowAgain = ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!mShowAgain) {
                        // permission denied with never ask again is checked
                        showToast(getResources().getString(R.string.toast_adding));
                        SharedPreferences.Editor editor = mPref.edit();
                        editor.putInt("DenyPermission", 1);
                        editor.apply();
                    } else {
                        // permission denied without never ask again is unchecked
                        showToast(getResources().getString(R.string.toast_app));
                    }

                }
                return;
            }

            // Code 113 downloads the attachment of the message whose index is stored under
            // ListMessagesPosition, defaulting to the first message in mListMessages.
            case 113: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // download the attachment of the selected message
                    final messageListAdapter.DownloadFileFromURL downloadFileFromURL = new messageListAdapter.DownloadFileFromURL(this);
                    downloadFileFromURL.execute(mListMessages.get(mPref.getInt("ListMessagesPosition",
                            0)).getAttach());
                } else {
                    // The rationale check here also uses READ_EXTERNAL_STORAGE, the same
                    // permission as the gallery path.
                    mShowAgain = ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!mShowAgain) {
                        // permission denied with never ask again is checked
                        showToast(getResources().getString(R.string.toast_adding));
                        SharedPreferences.Editor editor = mPref.edit();
                        editor.putInt("DenyPermission", 1);
                        editor.apply();
                    } else {
                        // permission denied without never ask again is unchecked
                        showToast(getResources().getString(R.string.toast_app));
                    }
                }
            }
        }
    }

    //Show toast
    private void showToast(String msg) {
        // Long toast, centred on screen.
        Toast mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * toggleSoftInput flips the keyboard state under HIDE_IMPLICIT_ONLY rather than hiding it
     * outright, and the method returns true whatever happened.
     */
    public boolean hideKeyboard() {
        // hide the keyboard
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        return true;
    }

    @Override
    public void onBackPressed() {
        // With changes, the past tickets list is started with CLEAR_TOP and the original
        // FromScreen extra; without changes the screen only closes. The slide transition is set
        // before super.onBackPressed finishes the activity.
        if (mChangesMade) {
            Intent intent = new Intent(ActivitySupportCentrePastTicketsDetails.this, ActivitySupportCentrePastTickets.class);
            intent.putExtra("FromScreen", getIntent().getStringExtra("FromScreen"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        super.onBackPressed();
    }


}
