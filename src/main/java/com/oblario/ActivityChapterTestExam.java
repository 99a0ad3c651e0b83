/*
 * Runs one chapter-test session as a single screen. onCreate reads the chapter, the question range
 * and the user details from the intent, the saved state and the "Login" preferences, then maps
 * answer slots 1 to 4 to their views and calls retry. retry starts a background fetch; its
 * callback either shows a retry panel or calls displayNewQuestion. Each question takes at most two
 * counted submits: a wrong first submit goes through make_second_attempt, while a correct or
 * second submit goes through setJustification, which grades the answer, reveals the explanation
 * and advances mQuestionIndex. When Next passes the last question, or the user confirms leaving,
 * the score goes to ActivityChapterTestResult, and postscormdata reports progress on the last
 * question and on exit.
 */
package com.oblario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.util.ApiResultCallback;
import com.util.Pojo_ChapterTestChoiceModel;
import com.util.Pojo_ChapterTestQuestionsDetails;
import com.util.Pojo_ChapterTestSelection;
import com.util.Touch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Handles clicks on the submit, clear and next buttons and on the four answer rows and their radio
 * buttons through onClick. Question state lives in the int fields below, so the order of calls
 * between onClick, checkAnswer_toValidate and displayNewQuestion matters.
 */
public class ActivityChapterTestExam extends Activity implements View.OnClickListener {

    SharedPreferences.Editor editor;
    View headerlayout, relativesearch;
    TextView heading;
    ImageView img_backarrow, img_course;
    ProgressBar progressbar;
    TextView txt_chapterName, txt_catalogueName, txt_chapterContent, txt_chapterPercentage;

    private TextView mTextKnowledgeName, mTextQuestionNumber;
    private ImageView mJustificationImage, mQuestionImage;
    private WebView mTableView, mTableViewJustification;
    private LinearLayout mSelectAnswerLayout;
    /**
     * mStartFrom is the chapter question number of the batch's first question, and mQuestionCount
     * is the batch size. mTotalQuestions caps the "of N" label. mQuestionIndex is the 0-based
     * position in mQuestionsDetailsList. The "= 0" initialiser applies only to mQuestionIndex, but
     * the other fields also start at 0 as ints.
     */
    private int mBrandId, mCertificationId, mListIndex, mStartFrom, mQuestionCount, mTotalQuestions, mQuestionIndex = 0;
    private LongRunningOperationPost mLongTaskPostScorm;
    private LongRunningOperationChapterTest mLongTaskChapterTest;
    private Intent mIntent;

    private ApiResultCallback mCallback, mCallbackPostScorm;
    private Tracker mTracker;
    /**
     * mAttemptMade counts the accepted submits on the current question and is reset in
     * displayNewQuestion. The attempts-left label shows 2 minus this value.
     */
    private int mAttemptMade = 0, mCourseId, mLanguageId;
    private Button mBtnSubmit, mBtnClear, mBtnRetry, mBtnNextQuestion;
    private LinearLayout mImageJustificationLayout, mAImage, mBImage, mCImage, mDImage, mWebLayout, mWebLayoutJustification, mBtnLayout, mQuestionImageLayout;
    private TableRow mTblRowFirstAnswer, mTblRowSecondAnswer, mTblRowThirdAnswer, mTblRowFourthAnswer;
    /**
     * Incremented only in the correct branch of checkAnswer_toValidate. A question answered right
     * on either attempt therefore adds exactly one.
     */
    private int mNumberCorrectAnswered = 0;
    private Animation mAnimSlideDown, mAnimSlideUp;
    private TextView mTextRetry;
    private View mLayoutProgress, mJusticationLayout;
    /**
     * mObjectDataValue is rebuilt from preferences on each postscormdata or
     * AddObjectDataValueToNoNetwork call, so its value between calls has no meaning.
     */
    private String mChapterName, mFooter, mObjectDataValue = "";
    private String mFontName = "Roboto-Regular.ttf";
    /**
     * The string form of the "mObjectCount" extra, which is sent as the ObjectCount post
     * parameter.
     */
    private String mobjectcount;
    private LinearLayout mLayoutRetry, mLayoutAnswerResult;
    private ImageView mImageJustificationIcon;
    private RadioButton mATextImage, mBTextImage, mCTextImage, mDTextImage;
    private TextView mTextQuestion, mTextRightAnswer, mFooterView, mTextJustification, mTextAttempLeft;
    private TextView mTextFirstAnswer, mTextSecondAnswer, mTextThirdAnswer, mTextFourthAnswer;
    private TextView mTextFirstAnswerCorrectOrNot, mTextSecondAnswerCorrectOrNot, mTextThirdAnswerCorrectOrNot, mTextFourthAnswerCorrectOrNot;
    private LinearLayout mLayoutJustification;
    private ProgressBar mProgressbar;
    /**
     * Codes compared with the fetch task's GetErrorType(). Any value other than mNoError or
     * mNetworkError is treated as mIoError.
     */
    private final int mNoError = 1, mIoError = 2, mNetworkError = 4;
    /**
     * mSelectedAnswer is 0 for no choice, or a slot key from 1 to 4. mStateFirstAttempt stays 0
     * until a wrong first submit, then holds that wrong slot. mRealAnswer comes from
     * getCorrectchoice() and is used as a map key, so it has to be 1 to 4.
     */
    private int ErrorType = mNoError, mObjectId, mSelectedAnswer = 0, mStateFirstAttempt = 0, mRealAnswer = 0, mChapterId, mCompleted = 0;
    /**
     * These two values become the first two fields of the ObjectData post parameter, giving a
     * prefix of "1,0,".
     */
    private int versionName = 1, mDownloaded = 0;
    /**
     * mQuestionvalue is the chapter number of the last question reported in a progress post.
     * mTotalQuestionsInChapter is the divisor for the completion percent.
     */
    private int mQuestionvalue, mProgressCompleted, mTotalQuestionsInChapter;
    private UILApplication mApplication;
    private String mUserName, mUserId;
    private ScrollView mScrollView;
    private AlertDialog.Builder mAlertBuilder;
    private Dialog mDialog;
    private SharedPreferences mPref;
    private Typeface mTypeface;
    /**
     * Keys 1 to 4 hold the view bundle for answer slots A to D. Key 0 matches the "nothing
     * selected" value and holds an entry with no views set.
     */
    private HashMap<Integer, Pojo_ChapterTestSelection> mMapSelection;
    /**
     * A scratch reference used only while the map is filled in onCreate.
     */
    private Pojo_ChapterTestSelection mPojo;
    /**
     * Set by the fetch callback. It stays null until a successful result arrives, which is why
     * exitTest checks it for null.
     */
    private ArrayList<Pojo_ChapterTestQuestionsDetails> mQuestionsDetailsList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = UILApplication.getInstance();
        // Empties the application-wide no-network buffer, so the first
        // AddObjectDataValueToNoNetwork call seeds it from preferences again.
        mApplication.setmObjectDataValueNoNetwork("");

        UILApplication.applyPreferredLanguage();
        // The font is loaded once here and reused by every restyling call in selectChoice,
        // ResetChoices and checkAnswer_toValidate.
        mTypeface = Typeface.createFromAsset(getAssets(), mFontName);
        ActivityHomePage.setStatusBarGradiant(ActivityChapterTestExam.this);
        setContentView(R.layout.activity_chaptertestexam);
        mImageJustificationIcon = (ImageView) findViewById(R.id.justification_image_icon);
        mIntent = getIntent();
        mFooter = mIntent.getStringExtra("Footer");
        mChapterName = mIntent.getStringExtra("ChapterName");
        mChapterId = mIntent.getIntExtra("ChapterId", 0);
        // The int extra is stored as text because it is passed straight into a name-value pair.
        mobjectcount=String.valueOf( mIntent.getIntExtra("mObjectCount", 0));
        headerlayout = findViewById(R.id.headerlayout);

        txt_catalogueName = headerlayout.findViewById(R.id.txt_heading);
        txt_chapterName = headerlayout.findViewById(R.id.txt_chapterName);
        txt_chapterContent = headerlayout.findViewById(R.id.txt_chapterContent);
        txt_chapterPercentage = headerlayout.findViewById(R.id.txt_chapterPercentage);
        // The completion percent shown in the shared header. postscormdata later overwrites
        // mCompleted, and the result screen receives the new value.
        mCompleted = getIntent().getIntExtra("mcompleted", 0);
        txt_chapterPercentage.setText(mCompleted + "%");
        relativesearch = headerlayout.findViewById(R.id.relativesearch);

        // The shared header is trimmed for this screen: search, chapter name and catalogue name
        // are hidden, leaving the back arrow, the question counter and the progress bar.
        relativesearch.setVisibility(View.GONE);
        img_backarrow = (ImageView) headerlayout.findViewById(R.id.img_backarrow);
        progressbar = (ProgressBar) headerlayout.findViewById(R.id.progressbar);
        txt_chapterName.setVisibility(View.GONE);
        txt_catalogueName.setVisibility(View.GONE);


        // setMargins takes raw pixel values, so these offsets do not scale with screen density.
        RelativeLayout.LayoutParams lpn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpn.addRule(RelativeLayout.CENTER_VERTICAL);
        lpn.setMargins(16, 62, 0, 0);
        img_backarrow.setLayoutParams(lpn);
        // The header back arrow goes through onBackPressed, so it shows the same exit confirmation
        // as the system back key.
        img_backarrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.RIGHT_OF, R.id.img_backarrow);
        lps.setMargins(140, 50, 0, 9);
        txt_chapterContent.setLayoutParams(lps);

        // The progress bar has a fixed height of 8 px. It sits right of the back arrow and below
        // the question counter text.
        RelativeLayout.LayoutParams lp_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 8);
        lp_1.addRule(RelativeLayout.RIGHT_OF, R.id.img_backarrow);
        lp_1.addRule(RelativeLayout.BELOW, R.id.txt_chapterContent);
        lp_1.setMargins(150, 4, 54, 0);
        progressbar.setLayoutParams(lp_1);

        // The chapter-wide total used for completion percentages. When there is no saved state,
        // the same extra also fills mTotalQuestions below.
        mTotalQuestionsInChapter = mIntent.getIntExtra("Total_Questions", 0);
        mLayoutProgress = findViewById(R.id.layout_progressinfo);
        mLayoutRetry = (LinearLayout) mLayoutProgress.findViewById(R.id.layout_retry);
        mProgressbar = (ProgressBar) mLayoutProgress.findViewById(R.id.progressBar1);
        mBtnRetry = (Button) mLayoutProgress.findViewById(R.id.btn_retry);
        mTextRetry = (TextView) mLayoutProgress.findViewById(R.id.text_retry);
        mTextQuestionNumber = (TextView) findViewById(R.id.text_questionNumber);
        mSelectAnswerLayout = (LinearLayout) findViewById(R.id.selectanswerlayout);
        mSelectAnswerLayout.setVisibility(View.GONE);
        mLayoutJustification = (LinearLayout) findViewById(R.id.layout_justification);

        mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        mUserName = mPref.getString("UserName", "");
        // The stored user id becomes a string because it is only used inside the fetch URL.
        mUserId = String.valueOf(mPref.getInt("UserId", 0));
        mCourseId = mPref.getInt("CourseId", 0);
        // The course language defaults to 1 when it was never stored. The other ids default to 0.
        mLanguageId = mPref.getInt("Course_LanguageId", 1);


        mTextKnowledgeName = (TextView) findViewById(R.id.knowledgename);
        mTextQuestion = (TextView) findViewById(R.id.text_question);
        mWebLayout = (LinearLayout) findViewById(R.id.weblayout);
        mTableView = (WebView) findViewById(R.id.tableimage);
        mWebLayoutJustification = (LinearLayout) findViewById(R.id.weblayout_justification);
        mTableViewJustification = (WebView) findViewById(R.id.tableimage_justification);
        mLayoutAnswerResult = (LinearLayout) findViewById(R.id.layout_answerresult);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);

        mImageJustificationLayout = (LinearLayout) findViewById(R.id.image_justificationlayout);
        mQuestionImageLayout = (LinearLayout) findViewById(R.id.questionimagelayout);
        mQuestionImage = (ImageView) findViewById(R.id.questionimage);

        mTblRowFirstAnswer = (TableRow) findViewById(R.id.firstAnswer);
        mTblRowSecondAnswer = (TableRow) findViewById(R.id.secondAnswer);
        mTblRowThirdAnswer = (TableRow) findViewById(R.id.thirdAnswer);
        mTblRowFourthAnswer = (TableRow) findViewById(R.id.fourthAnswer);

        mAImage = (LinearLayout) findViewById(R.id.a_image);
        mBImage = (LinearLayout) findViewById(R.id.b_image);
        mCImage = (LinearLayout) findViewById(R.id.c_image);
        mDImage = (LinearLayout) findViewById(R.id.d_image);

        mATextImage = (RadioButton) findViewById(R.id.a_textimage);
        mBTextImage = (RadioButton) findViewById(R.id.b_textimage);
        mCTextImage = (RadioButton) findViewById(R.id.c_textimage);
        mDTextImage = (RadioButton) findViewById(R.id.d_textimage);


        mTextRightAnswer = (TextView) findViewById(R.id.correct_title);
        mTextAttempLeft = (TextView) findViewById(R.id.attemptleft);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnClear = (Button) findViewById(R.id.btn_clear);
        mBtnNextQuestion = (Button) findViewById(R.id.btn_nextquestion);
        // Variables which have to be set against the choices.
        mTextFirstAnswer = (TextView) findViewById(R.id.a_text);
        mTextSecondAnswer = (TextView) findViewById(R.id.b_text);
        mTextThirdAnswer = (TextView) findViewById(R.id.c_text);
        mTextFourthAnswer = (TextView) findViewById(R.id.d_text);

        mTextFirstAnswerCorrectOrNot = (TextView) findViewById(R.id.a_textCorrectOrNot);
        mTextSecondAnswerCorrectOrNot = (TextView) findViewById(R.id.b_textCorrectOrNot);
        mTextThirdAnswerCorrectOrNot = (TextView) findViewById(R.id.c_textCorrectOrNot);
        mTextFourthAnswerCorrectOrNot = (TextView) findViewById(R.id.d_textCorrectOrNot);
        mBtnLayout = (LinearLayout) findViewById(R.id.buttonlayout);

        mFooterView = (TextView) findViewById(R.id.footer_chaptertest);

        // The literal text "null" is treated like a missing footer, so no footer text is shown in
        // that case.
        if (mFooter != null && !mFooter.equals("null") && !mFooter.equals(""))

            mFooterView.setText(mFooter);
        else
            mFooterView.setText("");

        // Sets the screen name on the analytics tracker that the Next-question events in onClick
        // are sent to.
        mTracker = ((UILApplication) getApplication()).getTracker(UILApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.trcaker_all_mobile));

        mJusticationLayout = findViewById(R.id.justificationlayout);

        mJustificationImage = (ImageView) findViewById(R.id.image_justification);

        mTextJustification = (TextView) mJusticationLayout.findViewById(R.id.text_justification);
        mMapSelection = new HashMap<Integer, Pojo_ChapterTestSelection>();

        // Placeholder for key 0, so map lookups use the same numbers as mSelectedAnswer, where 0
        // means no choice.
        mPojo = new Pojo_ChapterTestSelection();
        mMapSelection.put(0, mPojo);

        // Each slot entry bundles the radio button, the table row, the answer text and the verdict
        // text. selectChoice, ResetChoices and checkAnswer_toValidate can then restyle a slot by
        // its number alone.
        mPojo = new Pojo_ChapterTestSelection();
        mPojo.setLayout_imageselection(mAImage);
        mPojo.setText_selectedanswerimage(mATextImage);
        mPojo.setTablerow(mTblRowFirstAnswer);
        mPojo.setText_selectedanswer(mTextFirstAnswer);
        mPojo.setText_selectedanswerCorrectOrNot(mTextFirstAnswerCorrectOrNot);
        // Key is 1, because we are setting value to A
        mPojo.setString_imageselection("");
        mMapSelection.put(1, mPojo);

        mPojo = new Pojo_ChapterTestSelection();
        mPojo.setLayout_imageselection(mBImage);
        mPojo.setText_selectedanswerimage(mBTextImage);
        mPojo.setTablerow(mTblRowSecondAnswer);
        mPojo.setText_selectedanswer(mTextSecondAnswer);
        mPojo.setText_selectedanswerCorrectOrNot(mTextSecondAnswerCorrectOrNot);
        // Key is 2, because we are setting value to B
        mPojo.setString_imageselection("");
        mMapSelection.put(2, mPojo);

        mPojo = new Pojo_ChapterTestSelection();
        mPojo.setLayout_imageselection(mCImage);
        mPojo.setText_selectedanswerimage(mCTextImage);
        mPojo.setTablerow(mTblRowThirdAnswer);
        mPojo.setText_selectedanswer(mTextThirdAnswer);
        mPojo.setText_selectedanswerCorrectOrNot(mTextThirdAnswerCorrectOrNot);

        // Key is 3, because we are setting value to c
        mPojo.setString_imageselection("");
        mMapSelection.put(3, mPojo);

        mPojo = new Pojo_ChapterTestSelection();
        mPojo.setLayout_imageselection(mDImage);
        mPojo.setText_selectedanswerimage(mDTextImage);
        mPojo.setTablerow(mTblRowFourthAnswer);
        mPojo.setText_selectedanswer(mTextFourthAnswer);
        mPojo.setText_selectedanswerCorrectOrNot(mTextFourthAnswerCorrectOrNot);
        // Key is 4, because we are setting value to D
        mPojo.setString_imageselection("");
        mMapSelection.put(4, mPojo);

        // Parse the result.
        mCallback = new ApiResultCallback() {

            // Checks the outcome in order. A literal "error" result means no network. Any status
            // other than 200 gives the general error. Only a 200 result reads the task's own error
            // code and data.
            public void getResult_Callback(String result, int stusCode) {
                if (result != null && result.equals("error")) {
                    // Error has occurred
                    showRetry(getResources().getString(R.string.alert_nonetwork));

                } else if (stusCode != HttpStatus.SC_OK) {
                    // Some Error has occurred.
                    showRetry(getResources().getString(R.string.alert_error));

                } else {
                    try {

                        // The getters are read only after a 200 result. Any exception from them or
                        // from displayNewQuestion lands in the catch and shows the general retry
                        // message.
                        ErrorType = mLongTaskChapterTest.GetErrorType();
                        mObjectId = mLongTaskChapterTest.GetObjectId();
                        mQuestionsDetailsList = mLongTaskChapterTest.GetQuestions();

                        // The answer area is only made visible when the task reports no error.
                        // Both error branches leave it hidden behind the retry panel.
                        if (ErrorType == mNoError) {

                            mSelectAnswerLayout.setVisibility(View.VISIBLE);
                            // Shows the question at the current mQuestionIndex, which is 0 on the
                            // first load.
                            displayNewQuestion();
                        } else if (ErrorType == mNetworkError) {
                            // Error has occurred
                            showRetry(getResources().getString(R.string.alert_nonetwork));

                        } else {
                            // Some Error has occurred.
                            ErrorType = mIoError;
                            showRetry(getResources().getString(R.string.alert_error));

                        }
                    } catch (Exception e) {

                        showRetry(getResources().getString(R.string.alert_error));
                    }

                }

            }

        };

        mBtnRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                retry();
            }
        });

        // The justification header toggles the explanation panel and flips its arrow icon to match
        // the new state.
        mLayoutJustification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJusticationLayout.getVisibility() == View.VISIBLE) {
                    mImageJustificationIcon.setImageResource(R.drawable.justification_bottom_icon);
                    mAnimSlideUp = AnimationUtils.loadAnimation(ActivityChapterTestExam.this,
                            R.anim.slideup_newanimation);
                    // Visibility is set to GONE straight away, and set again in onAnimationEnd
                    // once the slide-up finishes.
                    mJusticationLayout.setAnimation(mAnimSlideUp);
                    mJusticationLayout.setVisibility(View.GONE);
                    mAnimSlideUp.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mJusticationLayout.setVisibility(View.GONE);
                        }
                    });

                } else {
                    // Opening loads the slide-down animation and shows the panel in the same step.
                    // No end listener is needed for this direction.
                    mImageJustificationIcon.setImageResource(R.drawable.justification_up_icon);
                    mAnimSlideDown = AnimationUtils.loadAnimation(ActivityChapterTestExam.this,
                            R.anim.slidedown_newanimation);
                    mJusticationLayout.setAnimation(mAnimSlideDown);
                    mJusticationLayout.setVisibility(View.VISIBLE);

                }

            }
        });

        // The progress post's reply is ignored, so a failed post changes nothing on screen.
        mCallbackPostScorm = new ApiResultCallback() {

            public void getResult_Callback(String result, int stusCode) {

            }
        };

        // After recreation the question range comes from the bundle written in
        // onSaveInstanceState, and mChapterId here replaces the intent value read earlier. Fields
        // such as mTotalQuestionsInChapter and mobjectcount are always re-read from the intent.
        if (savedInstanceState != null) {
            mBrandId = savedInstanceState.getInt("BrandId");
            mCertificationId = savedInstanceState.getInt("CertificationId");
            mListIndex = savedInstanceState.getInt("List_Index");
            mStartFrom = savedInstanceState.getInt("start_From");
            mQuestionCount = savedInstanceState.getInt("question_Count");
            mTotalQuestions = savedInstanceState.getInt("Total_Questions");
            mChapterId = savedInstanceState.getInt("ChapterId");
        } else {

            // On a fresh start, brand and certification come from the login preferences and the
            // question range comes from the launching intent.
            SharedPreferences loginPref = getSharedPreferences("Login", Context.MODE_PRIVATE);

            mBrandId = loginPref.getInt("BrandId", 0);
            mCertificationId = loginPref.getInt("CertificationId", 0);
            mListIndex = mIntent.getIntExtra("List_Index", 0);
            mStartFrom = mIntent.getExtras().getInt("start_From");
            mTotalQuestions = mIntent.getExtras().getInt("Total_Questions");
            mQuestionCount = mIntent.getExtras().getInt("question_Count");
        }

        // IMPORTANT: in many cases these two lines of code will be required to
        // ensure focus is given to the appropriate view.
        mQuestionImage.setFocusable(true);
        mQuestionImage.setFocusableInTouchMode(true);
        mJustificationImage.setFocusable(true);
        mJustificationImage.setFocusableInTouchMode(true);
        // A Touch listener is attached to both question and justification images. They were made
        // focusable just above.
        mQuestionImage.setOnTouchListener(new Touch());
        mJustificationImage.setOnTouchListener(new Touch());
        // All answer, submit, clear and next clicks go to this activity's onClick, which
        // dispatches on the view id.
        mBtnClear.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mBtnNextQuestion.setOnClickListener(this);
        mTblRowFirstAnswer.setOnClickListener(this);
        mTblRowSecondAnswer.setOnClickListener(this);
        mTblRowThirdAnswer.setOnClickListener(this);
        mTblRowFourthAnswer.setOnClickListener(this);

        mATextImage.setOnClickListener(this);
        mBTextImage.setOnClickListener(this);
        mCTextImage.setOnClickListener(this);
        mDTextImage.setOnClickListener(this);


        // Starts the first question fetch once every view, listener and map entry exists. The
        // callback depends on all of them.
        retry();
    }

    /**
     * Appends a "start,value" pair to the application-level buffer. On the first call it seeds the
     * buffer from the stored preference string and avoids a doubled comma. Example with start 6
     * and value 10: stored "1,5," gives "1,5,6,10", and stored "1,5" gives the same result. A
     * buffer that already holds "6,10" becomes "6,10,6,10".
     */
    private void AddObjectDataValueToNoNetwork(int mStartFrom, int mQuestionvalue) {
        if (mApplication.getmObjectDataValueNoNetwork().equals("")) {
            mObjectDataValue = mPref.getString("mObjectDataValue_chaptertest", "");
            if (mObjectDataValue.equals("")) {
                mApplication.setmObjectDataValueNoNetwork(mStartFrom + "," + mQuestionvalue);
            } else {

                // Avoid a double comma when the stored value already ends with one.
                String checkValue = String.valueOf(mObjectDataValue.charAt(mObjectDataValue.length() - 1));
                if (checkValue.equals(",")) {

                    mApplication.setmObjectDataValueNoNetwork(mObjectDataValue + mStartFrom + "," + mQuestionvalue);
                } else {
                    mApplication.setmObjectDataValueNoNetwork(mObjectDataValue + "," + mStartFrom + "," + mQuestionvalue);
                }
            }

        } else {
            mApplication.setmObjectDataValueNoNetwork(mApplication.getmObjectDataValueNoNetwork() + "," + mStartFrom + "," + mQuestionvalue);
        }
    }

    /**
     * Called on a correct submit or on a second submit. It grades the answer, shows the Next
     * button, posts progress if this was the batch's last question, renders the explanation, locks
     * the rows and advances the index.
     */
    public void setJustification() {

        checkAnswer_toValidate();// Shows whether the answer is incorrect or
        // not correct

        mBtnNextQuestion.setVisibility(View.VISIBLE);
        // The index has not been incremented yet here, so it still points at the question just
        // answered. Example: a list of 5, index 4 and start 11 report question 15, the same number
        // the header shows.
        if (mQuestionIndex == mQuestionsDetailsList.size() - 1) {

            mBtnNextQuestion.setText(getResources().getString(R.string.text_showresult));

            mQuestionvalue = mQuestionIndex + mStartFrom;


                postscormdata(mStartFrom, mQuestionvalue);

        }
        // A blank explanation skips the whole block. The justification header then stays hidden,
        // as displayNewQuestion left it.
        if (!mQuestionsDetailsList.get(mQuestionIndex).getJustification().trim().equals("")) {

            mLayoutJustification.setVisibility(View.VISIBLE);
            mJusticationLayout.setVisibility(View.GONE);
            Pojo_ChapterTestQuestionsDetails justification = mQuestionsDetailsList.get(mQuestionIndex);
            String justificationLayout = justification.getJustification();
            // Collapses doubled line breaks in both spellings before anything is searched or
            // rendered.
            justificationLayout = justificationLayout.replace("<br><br>", "<br>").replace("<Br><Br>", "<br>");
            // The first table is cut out and rendered in a WebView, because a TextView built from
            // Html.fromHtml does not draw tables. The lowercase tag is searched first, then the
            // capitalised "<Table" spelling.
            if (justificationLayout.contains("<table") || justification.getJustification().contains("<Table")) {
                // The 8 added to the end index is the length of "</table>". Example: "<table" at
                // 10 and "</table>" at 40 cut out characters 10 to 47.
                int mWebDataStartPosition = justificationLayout.indexOf("<table");
                if (mWebDataStartPosition < 0)
                    mWebDataStartPosition = justificationLayout.indexOf("<Table");
                int mWebDataEndPosition = justificationLayout.indexOf("</table>", mWebDataStartPosition);
                if (mWebDataEndPosition < 0)
                    mWebDataEndPosition = justificationLayout.indexOf("</Table>", mWebDataStartPosition);
                mWebDataEndPosition = mWebDataEndPosition + 8;
                String mWebData = "<HTML><BODY>" + justificationLayout.substring(mWebDataStartPosition, mWebDataEndPosition) + "</BODY></HTML>";
                mWebLayoutJustification.setVisibility(View.VISIBLE);

                // Extract and Create HTML with the Table tag

                mTableViewJustification.loadData(mWebData, "text/html", "utf-8");
                // Removes every occurrence of exactly that table text from the string that will be
                // rendered, so the text view does not repeat it.
                justificationLayout = justificationLayout.replace(justificationLayout.substring(mWebDataStartPosition, mWebDataEndPosition), "");

            }

            // The "<img_course src" tag is cut out up to and including the next ">". The picture
            // is shown separately as a bitmap instead.
            if (justificationLayout.contains("<img_course src")) {
                int mWebDataStartPosition = justificationLayout.indexOf("<img_course src");
                int mWebDataEndPosition = justificationLayout.indexOf(">", mWebDataStartPosition);
                StringBuffer sb = new StringBuffer();
                sb.append(justificationLayout);
                sb.replace(mWebDataStartPosition, mWebDataEndPosition + 1, "");
                String mWebData = sb.toString();
                mTextJustification.setText(Html.fromHtml(mWebData));
            } else {
                mTextJustification.setText(Html.fromHtml(justificationLayout));
            }

            // Tested on the unmodified explanation. Any "src=" shows the bitmap prepared by the
            // question model.
            if (justification.getJustification().contains("src=")) {

                mJustificationImage.setScaleType(ImageView.ScaleType.FIT_START);
                mJustificationImage.setImageBitmap(justification.getJustificationImage());

                mImageJustificationLayout.setVisibility(View.VISIBLE);
            } else {

                mImageJustificationLayout.setVisibility(View.GONE);
            }

        }

        // Hides the submit and clear buttons, so only Next can be pressed until the next question
        // is shown.
        mBtnLayout.setVisibility(View.GONE);

        // set default clickable with row.

        mTblRowFirstAnswer.setClickable(false);
        mTblRowSecondAnswer.setClickable(false);
        mTblRowThirdAnswer.setClickable(false);
        mTblRowFourthAnswer.setClickable(false);

        // increments the question count

        mQuestionIndex = mQuestionIndex + 1;

    }

    /**
     * Restyles all four slots around mSelectedAnswer. The wrong slot from the first attempt keeps
     * its red grading and is made non-clickable. The chosen slot is highlighted and checked, and
     * the rest get the plain style.
     */
    public void selectChoice() {
        for (int index = 1; index <= 4; index++) {

            // mStateFirstAttempt is 0 during a first attempt, so no slot matches and all four are
            // restyled.
            if (mStateFirstAttempt == index) {

                mMapSelection.get(index).getTablerow().setClickable(false);
                mMapSelection.get(index).getText_selectedanswerimage().setClickable(false);

            } else {
                if (mSelectedAnswer == index) {

                    // getString_imageselection() was set to "" for every slot in onCreate, so this
                    // clears the radio button's label.
                    mMapSelection.get(index).getText_selectedanswerimage().setText(mMapSelection.get(index).getString_imageselection());
                    mMapSelection.get(index).getText_selectedanswerimage().setTextColor(Color.WHITE);
                    mMapSelection.get(index).getText_selectedanswer().setBackgroundResource(R.drawable.userpassrect_select);
                    mMapSelection.get(index).getText_selectedanswer().setTypeface(mTypeface, Typeface.BOLD);
                    mMapSelection.get(index).getTablerow().setBackgroundResource(R.drawable.userpassrect_select);

                    mMapSelection.get(index).getText_selectedanswerimage().setBackgroundTintList(ContextCompat.getColorStateList(ActivityChapterTestExam.this, R.color.blueprogress));
                    mMapSelection.get(index).getText_selectedanswerimage().setChecked(true);
                } else {
                    mMapSelection.get(index).getText_selectedanswerimage().setText(mMapSelection.get(index).getString_imageselection());
                    mMapSelection.get(index).getText_selectedanswerimage().setTextColor(Color.parseColor("#0055AF"));
                    mMapSelection.get(index).getText_selectedanswer().setBackgroundResource(R.drawable.userpassrect);
                    mMapSelection.get(index).getText_selectedanswer().setTypeface(mTypeface, Typeface.NORMAL);
                    mMapSelection.get(index).getTablerow().setBackgroundResource(R.drawable.userpassrect);
                    mMapSelection.get(index).getText_selectedanswerimage().setBackgroundTintList(ContextCompat.getColorStateList(ActivityChapterTestExam.this, R.color.blueprogress));

                    mMapSelection.get(index).getText_selectedanswerimage().setChecked(false);
                }
            }
        }
    }

    /**
     * Clears the grading of the last question. Backgrounds, fonts, checks, verdict texts and tints
     * go back to their defaults, and the rows become clickable again.
     */
    public void ResetChoices() {

        for (int index = 1; index <= 4; index++) {
            mMapSelection.get(index).getText_selectedanswer().setBackgroundResource(R.drawable.userpassrect);
            mMapSelection.get(index).getText_selectedanswer().setTypeface(mTypeface, Typeface.NORMAL);

            mMapSelection.get(index).getText_selectedanswerimage().setChecked(false);
            mMapSelection.get(index).getTablerow().setBackgroundResource(R.drawable.userpassrect);
            mMapSelection.get(index).getText_selectedanswerCorrectOrNot().setVisibility(View.GONE);
            mMapSelection.get(index).getText_selectedanswerimage().setBackgroundTintList(ContextCompat.getColorStateList(ActivityChapterTestExam.this, R.color.blueprogress));

            // set default clickable with row.
            mTblRowFirstAnswer.setClickable(true);
            mTblRowSecondAnswer.setClickable(true);
            mTblRowThirdAnswer.setClickable(true);
            mTblRowFourthAnswer.setClickable(true);

        }
    }

    /**
     * Grades mSelectedAnswer against mRealAnswer, colours the slots and writes the verdict texts.
     * On the second attempt it also locks every row and radio button. It runs on every accepted
     * submit, through make_second_attempt or setJustification.
     */
    public void checkAnswer_toValidate() {

        String mSecondAttemptRightMessage = "";
        String mWrongAnswerMessage = "";

        mLayoutAnswerResult.setVisibility(View.GONE);

        // A correct answer, on either attempt, is counted here. Both calling paths pass through
        // this check only once per submit.
        if (mSelectedAnswer == mRealAnswer) {

            mNumberCorrectAnswered = mNumberCorrectAnswered + 1;

            // When correctly answered, empty the choice label

            mMapSelection.get(mRealAnswer).getText_selectedanswerimage().setText("");

            mMapSelection.get(mRealAnswer).getText_selectedanswerimage().setTextColor(Color.WHITE);

            mMapSelection.get(mRealAnswer).getText_selectedanswer().setBackgroundResource(R.drawable.userpassrect_selectgreen);
            mMapSelection.get(mRealAnswer).getText_selectedanswer().setTypeface(mTypeface, Typeface.NORMAL);

            // mRealAnswer is the slot number, so the text reads like "Well done, 3 " followed by
            // the correct-answer string.
            mSecondAttemptRightMessage = "Well done, " + mRealAnswer + " " + getResources().getString(R.string.alert_iscorrect);
            // Says whether it is correct or not - row
            mMapSelection.get(mRealAnswer).getText_selectedanswerCorrectOrNot().setText(mSecondAttemptRightMessage);

            mMapSelection.get(mRealAnswer).getText_selectedanswerCorrectOrNot().setVisibility(View.VISIBLE);

            mMapSelection.get(mRealAnswer).getText_selectedanswerCorrectOrNot()
                    .setTextColor(ContextCompat.getColor(ActivityChapterTestExam.this, R.color.color_xsmall_green));

            mTextRightAnswer.setTextColor(ContextCompat.getColor(ActivityChapterTestExam.this, R.color.color_Correctselection));

            mMapSelection.get(mRealAnswer).getTablerow().setBackgroundResource(R.drawable.userpassrect_selectgreen);

            mMapSelection.get(mRealAnswer).getText_selectedanswerimage().setButtonTintList(ContextCompat.getColorStateList(ActivityChapterTestExam.this, R.color.color_xsmall_green));
            mMapSelection.get(mRealAnswer).getText_selectedanswerimage().setChecked(true);

        } else {
            // On the second attempt, the message also names the right answer.

            if (mStateFirstAttempt >= 1) {

                mMapSelection.get(mRealAnswer).getText_selectedanswerimage().setText("");

                mMapSelection.get(mRealAnswer).getText_selectedanswerimage().setTextColor(Color.WHITE);
                mMapSelection.get(mRealAnswer).getText_selectedanswer().setBackgroundResource(R.drawable.userpassrect);
                mMapSelection.get(mRealAnswer).getText_selectedanswer().setTypeface(mTypeface, Typeface.NORMAL);

                mSecondAttemptRightMessage = ", " + mRealAnswer + " " + getResources().getString(R.string.alert_iscorrect);

            }

            mMapSelection.get(mSelectedAnswer).getText_selectedanswerimage().setText("");
            mMapSelection.get(mSelectedAnswer).getText_selectedanswerimage().setTextColor(Color.WHITE);
            mMapSelection.get(mSelectedAnswer).getText_selectedanswer().setBackgroundResource(R.drawable.userpassrect_selectred);
            mMapSelection.get(mSelectedAnswer).getText_selectedanswer().setTypeface(mTypeface, Typeface.NORMAL);

            // The verdict text is built from the wrong slot number followed by the
            // incorrect-answer string.
            mWrongAnswerMessage = mSelectedAnswer + " " + getResources().getString(R.string.alert_isincorrect);

            // Example with correct slot 3. A first wrong pick of 2 shows "2 is incorrect" plus try
            // again. A second wrong pick of 4 then shows "4 is incorrect, 3 is correct", using the
            // resource wording.
            if (mSecondAttemptRightMessage.equals("")) {
                mMapSelection
                        .get(mSelectedAnswer)
                        .getText_selectedanswerCorrectOrNot()
                        .setText(
                                mWrongAnswerMessage
                                        + getResources().getString(R.string.alert_tryagain));
            } else {
                mMapSelection.get(mSelectedAnswer).getText_selectedanswerCorrectOrNot().setText(mWrongAnswerMessage + mSecondAttemptRightMessage);
            }

            mMapSelection.get(mSelectedAnswer).getText_selectedanswerCorrectOrNot().setVisibility(View.VISIBLE);
            mMapSelection.get(mSelectedAnswer).getText_selectedanswerCorrectOrNot().setTextColor(ContextCompat.getColor(ActivityChapterTestExam.this, R.color.color_red));
            mTextRightAnswer.setTextColor(Color.parseColor("#cc0000"));
            mMapSelection.get(mSelectedAnswer).getTablerow().setBackgroundResource(R.drawable.userpassrect_selectred);
            mMapSelection.get(mSelectedAnswer).getText_selectedanswerimage().setButtonTintList(ContextCompat.getColorStateList(ActivityChapterTestExam.this, R.color.color_red));
            mMapSelection.get(mSelectedAnswer).getText_selectedanswerimage().setChecked(true);
        }
        // mStateFirstAttempt is at least 1 only after a recorded wrong first attempt, so this
        // locks every choice on the second submit.
        if (mStateFirstAttempt >= 1 || (mStateFirstAttempt == mRealAnswer)) {
            mTblRowFirstAnswer.setClickable(false);
            mTblRowSecondAnswer.setClickable(false);
            mTblRowThirdAnswer.setClickable(false);
            mTblRowFourthAnswer.setClickable(false);
            mATextImage.setClickable(false);
            mBTextImage.setClickable(false);
            mCTextImage.setClickable(false);
            mDTextImage.setClickable(false);

        }

        // On a correct answer mWrongAnswerMessage is empty and the well-done text stays, so the
        // summary line shows just that text.
        if (mSecondAttemptRightMessage.equals(""))
            mSecondAttemptRightMessage = getResources().getString(R.string.alert_tryagain);
        mTextRightAnswer.setText(mWrongAnswerMessage + mSecondAttemptRightMessage);

    }

    /**
     * The order matters here. The check runs while mStateFirstAttempt is still 0, so the message
     * says try again. Recording the wrong slot afterwards keeps selectChoice from restyling it and
     * makes onClick refuse it as the second pick.
     */
    public void make_second_attempt() {

        checkAnswer_toValidate();// Shows whether the answer is incorrect or
        // not correct

        mStateFirstAttempt = mSelectedAnswer; // record the answer made in the
        // first attempt

        mSelectedAnswer = 0; // reset the value to 0

    }

    /**
     * With an empty list it shows the no-data panel. Otherwise it resets the explanation area and
     * either opens the result screen, once the index has passed the last question, or loads the
     * next question and its choices.
     */
    public void displayNewQuestion() {
        if (mQuestionsDetailsList.size() <= 0) {
            showNoChapterAvailable();
        } else {
            showListView();

            mJusticationLayout.setVisibility(View.GONE);
            mImageJustificationIcon.setImageResource(R.drawable.justification_bottom_icon);
            mWebLayout.setVisibility(View.GONE);
            mWebLayoutJustification.setVisibility(View.GONE);

            // The justification header stays hidden until setJustification finds a non-blank
            // explanation.
            mLayoutJustification.setVisibility(View.GONE);

            mBtnNextQuestion.setVisibility(View.GONE);
            // checks the last question index
            if (mQuestionIndex == mQuestionsDetailsList.size()) {

                Intent intent = new Intent(this, ActivityChapterTestResult.class);
                intent.putExtra("overallTotal Questions", mTotalQuestionsInChapter);
                intent.putExtra("Answered_Correctly", mNumberCorrectAnswered);
                intent.putExtra("Questions_Attempted", mQuestionIndex);
                // Integer percentage over the fetched list: 7 correct of 10 gives 70, and 2 of 3
                // gives 66.
                intent.putExtra("Percentage",
                        mNumberCorrectAnswered * 100 / mQuestionsDetailsList.size());
                // The addition runs left to right, so the numbers add before the string joins.
                // List_Index 2 gives "3. " plus the chapter name.
                intent.putExtra("ChapterName", mListIndex + 1 + ". " + mChapterName);
                intent.putExtra("Footer", mFooter);
                intent.putExtra("ChapterId", getIntent().getIntExtra("ChapterId", 0));
                intent.putExtra("mcompleted", mCompleted);
                // The result screen's Total_Questions is the batch size from the "question_Count"
                // extra, not the chapter total.
                intent.putExtra("Total_Questions", getIntent().getIntExtra("question_Count", 0));
                intent.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
                intent.putExtra("List_Index", getIntent().getIntExtra("List_Index", 0));
                startActivity(intent);

                finish();
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            } else {
                ResetChoices();

                // Example: start 41, count 10 and total 45 give 51 > 45, so the label reads
                // "Question 41 of 45". Start 11 with the same count and total gives "of 20", the
                // last number in the batch.
                if ((mStartFrom + mQuestionCount) > mTotalQuestions) {

                    txt_chapterContent.setText(getResources().getString(R.string.title_question) + " " + (mStartFrom + mQuestionIndex) + " "
                            + getResources().getString(R.string.text_of) + " " + mTotalQuestions);
                } else {
                    txt_chapterContent.setText(getResources().getString(R.string.title_question) + " " + (mStartFrom + mQuestionIndex) + " "
                            + getResources().getString(R.string.text_of) + " " + ((mQuestionCount + mStartFrom) - 1));


                }
                // Per-question state is cleared before the new question is read, so no selection
                // or first-attempt mark carries over.
                mSelectedAnswer = 0;
                mStateFirstAttempt = 0;  // Denotes that 1st attempt would be made.
                mScrollView.scrollTo(0, 0);
                Pojo_ChapterTestQuestionsDetails mQuestionDetails = mQuestionsDetailsList.get(mQuestionIndex);
                mAttemptMade = 0;
                mLayoutAnswerResult.setVisibility(View.GONE);
                // Every question starts with two attempts. onClick lowers the number shown as
                // submits are accepted.
                mTextAttempLeft.setText("2" + " " + getResources().getString(R.string.text_attemptleft));

                // This counter is the 1-based position within the batch, while the header shows
                // the chapter-wide number.
                mTextQuestionNumber.setText(getResources().getString(R.string.title_question) + " " + (mQuestionIndex + 1));
                String questionDescription = mQuestionDetails.getQuestionDescription();

                questionDescription = questionDescription.replace("<br><br>", "<br>").replace("<Br><Br>", "<br>");
                // Only the lowercase "<table" tag is cut out here. The justification code also
                // accepts "<Table".
                if (questionDescription.contains("<table")) {
                    int mWebDataStartPosition = questionDescription.indexOf("<table");
                    // Adding 8 moves the end past "</table>", so the closing tag ends up inside
                    // the WebView markup.
                    int mWebDataEndPosition = questionDescription.indexOf("</table>", mWebDataStartPosition) + 8;
                    String mWebData = "<HTML><BODY>" + questionDescription.substring(mWebDataStartPosition, mWebDataEndPosition) + "</BODY></HTML>";

                    questionDescription = questionDescription.replace(questionDescription.substring(mWebDataStartPosition, mWebDataEndPosition), "");
                    mWebLayout.setVisibility(View.VISIBLE);
                    // Extract and Create HTML with the Table tag

                    mTableView.loadData(mWebData, "text/html", "utf-8");

                }
                // The inline image tag is stripped from the text in the same way as for the
                // justification. The picture appears through mQuestionImage.
                if (questionDescription.contains("<img_course src")) {
                    int mWebDataStartPosition = questionDescription.indexOf("<img_course src");
                    int mWebDataEndPosition = questionDescription.indexOf(">", mWebDataStartPosition);
                    StringBuffer sb = new StringBuffer();
                    sb.append(questionDescription);
                    sb.replace(mWebDataStartPosition, mWebDataEndPosition + 1, "");
                    String mWebData = sb.toString();
                    mTextQuestion.setText(Html.fromHtml(mWebData));
                } else {
                    mTextQuestion.setText(Html.fromHtml(questionDescription));
                }

                // Each choice has its own try, so a question with fewer than four choices leaves
                // the missing slots blank instead of stopping. mRealAnswer is set only when a
                // choice read succeeds.
                try {
                    mTextFirstAnswer.setText(((Pojo_ChapterTestChoiceModel) mQuestionDetails.getList_choices().get(0)).getChoiceValue());
                    mRealAnswer = mQuestionDetails.getCorrectchoice();
                } catch (Exception e) {
                    mTextFirstAnswer.setText("");
                }
                try {
                    mTextSecondAnswer.setText(((Pojo_ChapterTestChoiceModel) mQuestionDetails.getList_choices().get(1)).getChoiceValue());
                    mRealAnswer = mQuestionDetails.getCorrectchoice();
                } catch (Exception e) {
                    mTextSecondAnswer.setText("");
                }
                try {
                    mTextThirdAnswer.setText(((Pojo_ChapterTestChoiceModel) mQuestionDetails.getList_choices().get(2)).getChoiceValue());
                    mRealAnswer = mQuestionDetails.getCorrectchoice();
                } catch (Exception e) {
                    mTextThirdAnswer.setText("");
                }
                try {
                    mTextFourthAnswer.setText(((Pojo_ChapterTestChoiceModel) mQuestionDetails.getList_choices().get(3)).getChoiceValue());
                    mRealAnswer = mQuestionDetails.getCorrectchoice();
                } catch (Exception e) {
                    mTextFourthAnswer.setText("");
                }

                // Shows the submit and clear buttons again after setJustification hid them.
                mBtnLayout.setVisibility(View.VISIBLE);

                // set default clickable with row.
                mTblRowFirstAnswer.setClickable(true);
                mTblRowSecondAnswer.setClickable(true);
                mTblRowThirdAnswer.setClickable(true);
                mTblRowFourthAnswer.setClickable(true);

                // Tested on the unmodified description. Any "src=" shows the question bitmap, even
                // when the text contained no table.
                if (mQuestionDetails.getQuestionDescription().contains("src=")) {
                    mQuestionImage.setScaleType(ImageView.ScaleType.FIT_START);
                    mQuestionImage.setImageBitmap(mQuestionDetails.getQuestionImage());
                    mQuestionImageLayout.setVisibility(View.VISIBLE);
                } else {
                    mQuestionImageLayout.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Choice clicks only set mSelectedAnswer and restyle the slots. Grading happens only on
     * submit, and moving on happens only on Next.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_nextquestion:

                // The event label joins the user name, provider name and course name with no
                // separator between them.
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Chapter Test")
                        .setAction("Next Question").setLabel(mUserName + mPref.getString("ProviderName", "") +
                                mPref.getString("CourseName", "")).build());
                displayNewQuestion();
                break;

            // User Selects A as the option

            case R.id.a_textimage:

                // A radio button and its table row set the same slot number, so tapping either one
                // picks that answer.
                mSelectedAnswer = 1;
                selectChoice();
                break;

            // User Selects B as the option

            case R.id.b_textimage:

                mSelectedAnswer = 2;
                selectChoice();
                break;

            // User Selects C as the option

            case R.id.c_textimage:

                mSelectedAnswer = 3;
                selectChoice();
                break;

            // User Selects D as the option

            case R.id.d_textimage:

                mSelectedAnswer = 4;
                selectChoice();
                break;

            // User Selects the row of A

            case R.id.firstAnswer:

                mSelectedAnswer = 1;
                selectChoice();
                break;

            // User Selects the row of B

            case R.id.secondAnswer:

                mSelectedAnswer = 2;
                selectChoice();
                break;

            // User Selects the row of C

            case R.id.thirdAnswer:

                mSelectedAnswer = 3;
                selectChoice();
                break;

            // User Selects the row of D

            case R.id.fourthAnswer:

                mSelectedAnswer = 4;
                selectChoice();
                break;

            // When the user has selected any choice, then on clicking of submit,
            // it would identify whether it is in 1st attempt.
            // If it is wrong in first attempt, then it would make the 2nd
            // attempt.
            // If it is wrong in sencond attempt, then the user would get the
            // correct choice.
            // It disables all the four choices

            case R.id.btn_submit:
                // A submit is accepted only with a selection that is not the slot already rejected
                // on the first attempt. make_second_attempt sets mSelectedAnswer back to 0, so a
                // second submit needs a fresh pick.
                if (mSelectedAnswer != 0 && mSelectedAnswer != mStateFirstAttempt) {

                    mAttemptMade++;

                    // After the first accepted submit this shows 1 attempt left, and after the
                    // second it shows 0.
                    mTextAttempLeft.setText(2 - mAttemptMade + " " + getResources().getString(R.string.text_attemptleft));

                    // A wrong answer on the first submit goes to a second attempt. A correct
                    // answer, or any answer on the second submit, ends the question through
                    // setJustification.
                    if (mSelectedAnswer != mRealAnswer && mAttemptMade != 2) {
                        // When it has been clicked for the first attempt and
                        // the first attempt is incorrect and the 2nd attempt is
                        // not the final attempt
                        make_second_attempt();
                    } else {
                        // if attempted for the second time, then just validate
                        // the answers
                        setJustification();
                    }
                } else {
                    // Submitting with no valid selection shows the select-a-choice prompt.
                    if (mAttemptMade == 0 || mAttemptMade == 1)
                        showDialog(getResources().getString(R.string.text_selectchoice));
                }
                break;

            default:

        }
    }

    /**
     * The dialog is stored in mDialog, the same field exitTest uses, and its OK button dismisses
     * whatever mDialog holds when it is pressed.
     */
    private void showDialog(String message) {
        mAlertBuilder = new AlertDialog.Builder(ActivityChapterTestExam.this);
        mAlertBuilder.setMessage(message);
        mAlertBuilder.setPositiveButton(getResources().getString(R.string.alert_button_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.dismiss();
            }
        });

        mDialog = mAlertBuilder.create();
        mDialog.show();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys below match those read back in onCreate. The question list and answer progress
        // are not saved.
        outState.putString("Value", "Checking");
        outState.putInt("BrandId", mBrandId);
        outState.putInt("CertificationId", mCertificationId);
        outState.putInt("List_Index", mListIndex);
        outState.putInt("start_From", mStartFrom);
        outState.putInt("question_Count", mQuestionCount);
        outState.putInt("Total_Questions", mTotalQuestions);
        outState.putInt("ChapterId", mChapterId);

        super.onSaveInstanceState(outState);

    }

    @Override
    public void onBackPressed() {

        // Back never closes the screen directly. It always goes through the exit confirmation.
        exitTest();
    }

    /**
     * Asks for confirmation before leaving. On OK with no questions loaded it just finishes.
     * Otherwise it posts progress for any finished questions and opens the result screen with the
     * score so far.
     */
    public void exitTest() {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(ActivityChapterTestExam.this);
        mBuilder.setMessage(getResources().getString(R.string.test_exit));

        mBuilder.setPositiveButton(getResources().getString(R.string.alert_button_ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                if (mQuestionsDetailsList == null || mQuestionsDetailsList.size() <= 0) {
                    mDialog.dismiss();
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                } else {
                    mDialog.dismiss();

                    // mQuestionIndex counts finished questions, so the last finished question is
                    // start + index - 1. With start 11 and index 3 that is 13. Nothing is posted
                    // before the first question is finished.
                    if (mQuestionIndex != 0) {
                        mQuestionvalue = mStartFrom + mQuestionIndex - 1;

                        postscormdata(mStartFrom, mQuestionvalue);
                    }

                    Intent intent = new Intent(ActivityChapterTestExam.this, ActivityChapterTestResult.class);
                    intent.putExtra("overallTotal Questions", mTotalQuestionsInChapter);
                    intent.putExtra("Answered_Correctly", mNumberCorrectAnswered);
                    intent.putExtra("Questions_Attempted", mQuestionIndex);
                    // The percentage divides by the whole fetched list, not by the questions
                    // attempted. Three correct in a 10-question list gives 30.
                    intent.putExtra("Percentage",
                            mNumberCorrectAnswered * 100 / mQuestionsDetailsList.size());
                    intent.putExtra("ChapterName", mListIndex + 1 + ". " + mChapterName);
                    intent.putExtra("Footer", mFooter);
                    intent.putExtra("ChapterId", mChapterId);
                    intent.putExtra("mcompleted", mCompleted);
                    intent.putExtra("Total_Questions", getIntent().getIntExtra("question_Count", 0));
                    intent.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
                    intent.putExtra("List_Index", getIntent().getIntExtra("List_Index", 0));
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                }
            }
        });
        mBuilder.setNegativeButton(getResources().getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                mDialog.dismiss();

            }
        });
        mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {

                mDialog.dismiss();

            }
        });

        // Returning true consumes every key while the dialog is open. Back only dismisses it.
        mBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mDialog.dismiss();
                }
                return true;
            }
        });

        // mDialog is assigned before show(), so every listener above finds it set when a button,
        // cancel or key event fires.
        mDialog = mBuilder.create();
        mDialog.show();

    }

    @Override
    protected void onDestroy() {
        // Stops a running question fetch when the screen is destroyed.
        if (mLongTaskChapterTest != null)
            mLongTaskChapterTest.cancel(true);
        super.onDestroy();
    }

    /**
     * The four panel methods switch between the loading area, which shows a spinner or a retry
     * message, and the question scroll view. Each one sets the visibility of both.
     */
    public void showProgressBar() {
        mLayoutProgress.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.VISIBLE);
        mLayoutRetry.setVisibility(View.GONE);

    }

    /**
     * Shows the message with a retry button. The button calls retry, which fetches the same
     * question range again.
     */
    public void showRetry(String errorMessage) {
        mLayoutProgress.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.GONE);
        mLayoutRetry.setVisibility(View.VISIBLE);
        mTextRetry.setText(errorMessage);
        mBtnRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as the retry panel, but the button is hidden, because fetching again would
     * return the same empty list.
     */
    public void showNoChapterAvailable() {
        mLayoutProgress.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);

        mProgressbar.setVisibility(View.GONE);
        mLayoutRetry.setVisibility(View.VISIBLE);
        mTextRetry.setText(getResources().getString(R.string.alert_nodatafound));

        mBtnRetry.setVisibility(View.GONE);

    }

    public void showListView() {
        mLayoutProgress.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);

    }

    /**
     * Resets the error code, shows the spinner, cancels any fetch still running and starts a new
     * one. The URL combines the server and chapter-test path resources with the user, brand,
     * certification, range, language, course and chapter ids.
     */
    public void retry() {
        ErrorType = mNoError;

        showProgressBar();
        if (mLongTaskChapterTest != null)
            mLongTaskChapterTest.cancel(true);

        mLongTaskChapterTest = new LongRunningOperationChapterTest(ActivityChapterTestExam.this, mCallback, getResources().getString(R.string.App_Server)
                + getResources().getString(R.string.chapterTest_Url) + "custId=" + mUserId + "&BrandId=" + mBrandId + "&certificationId=" + mCertificationId + "&startQuestionNo=" + mStartFrom + "&noOfQuestions="
                + mQuestionCount + "&languageId=" + mLanguageId + "&courseId=" + mCourseId + "&chapterId=" + mChapterId);
        mLongTaskChapterTest.execute();

    }

    /**
     * Works out the completion percent, builds the progress parameters and starts a post. The
     * stored object data has this call's start and value appended. The post runs only once the
     * fetch has supplied an object id.
     */
    public void postscormdata(int mStartFrom, int mQuestionvalue) {
        mCompleted = 0;
        // Completion percent over the whole chapter. Example: start 11, value 15, chapter total 50
        // gives 15*100/50 = 30. The cast applies only to the product, so the division is
        // integer division and truncates; a chapter total of 0 throws ArithmeticException.
        mProgressCompleted = (int) (mQuestionvalue * 100.0) / mTotalQuestionsInChapter;

        // Example: 49 of 50 gives 98, which is reported as 100.
        if (mProgressCompleted >= 98) {
            mCompleted = 100;

        } else

            mCompleted = mProgressCompleted;
        if (mLongTaskPostScorm != null)
            mLongTaskPostScorm.cancel(true);
        // The 2 is only the list's starting capacity. The list grows to hold all ten parameters.
        List<NameValuePair> mscormparameters = new ArrayList<NameValuePair>(2);
        mscormparameters.add(new BasicNameValuePair("CustomerCourseId", mPref
                .getInt("customerCourseId", 0)
                + ""));

        mscormparameters.add(new BasicNameValuePair("CustId", mPref.getInt(
                "UserId", 0)
                + ""));
        mscormparameters.add(new BasicNameValuePair("CourseId", mCourseId + ""));
        mscormparameters
                .add(new BasicNameValuePair("LanguageId", mLanguageId + ""));
        mscormparameters.add(new BasicNameValuePair("ChapterId", mChapterId
                + ""));
        // TODO change the ObjectTypeId when different Objects are being run.
        mscormparameters.add(new BasicNameValuePair("ObjectTypeId", 4 + ""));
        mscormparameters.add(new BasicNameValuePair("ObjectId", mObjectId + ""));
        mscormparameters.add(new BasicNameValuePair("Completed", mCompleted
                + ""));

        mscormparameters
                .add(new BasicNameValuePair("ObjectCount", mobjectcount));

        // Example: an empty stored value with start 11 and value 15 gives "11,15". A stored "1,5,"
        // gives "1,5,11,15", because the new pair is appended to the stored string exactly as it
        // is.
        mObjectDataValue = mPref.getString("mObjectDataValue_chaptertest", "");
        if (mObjectDataValue.equals(""))
            mObjectDataValue = mStartFrom + "," + mQuestionvalue;
        else
            mObjectDataValue = mObjectDataValue + mStartFrom + "," + mQuestionvalue;
        // TODO if we have to replace the 0 with download value pls change in
        // the mDownloaded var.

        mscormparameters.add(new BasicNameValuePair("ObjectData", versionName
                + "," + mDownloaded + "," + mObjectDataValue));

        mLongTaskPostScorm = new LongRunningOperationPost(ActivityChapterTestExam.this, mCallbackPostScorm, getResources().getString(R.string.App_Server)
                + getResources().getString(R.string.Scorm_postURLUpdateProgress), mscormparameters);
        // mCompleted has already been updated above whether or not the post is sent.
        if (mObjectId > 0)
            mLongTaskPostScorm.execute();

    }
}
