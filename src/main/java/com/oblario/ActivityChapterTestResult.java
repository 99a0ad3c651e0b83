package com.oblario;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class ActivityChapterTestResult extends Activity implements View.OnClickListener {
    private Intent mIntent;
    private TextView mTextTotalQuestion, mTextAttemptQuestion, mTextAnsweredCorrectly, mTextPercentage, mTextHowManyPercentage, mTextScoreMore;
    private Button mWorkOnQuestions;
    private int mTotalQuestions, mQuestionsAttempted, mAnsweredCorrectly, mPercentage, mSkippedQuestion, mWrongAnswer;
    private SharedPreferences mPref;
    private int mCourseId;
    private int mLanguageId;
    private String mFooter, mChapterName;
    private TextView mFooterView;
    private int mProviderType;
    ImageView img_search, img_backarrow, img_course;
    View headerlayout, relativesearch;
    TextView heading, txt_chapterName, txt_catalogueName, txt_chapterPercentage, txt_chapterContent;

    //PieChart variables
    int white = R.color.color_gray, red = R.color.color_red, green = R.color.color_xsmall_green;
    ArrayList<Entry> yvalues = new ArrayList<>();
    ArrayList<String> xVals = new ArrayList<>();
    PieDataSet dataSet = new PieDataSet(yvalues, "");

    private int versionName = 1;
    private int mDownloaded = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomePage.setStatusBarGradiant(this);
        setContentView(R.layout.resultscreen);

        mIntent = getIntent();
        mFooter = mIntent.getStringExtra("Footer");

        mPref = getSharedPreferences("Login", MODE_PRIVATE);
        mCourseId = mPref.getInt("CourseId", 0);
        mLanguageId = mPref.getInt("Course_LanguageId", 0);

        headerlayout = findViewById(com.oblario.R.id.headerlayout);
        relativesearch = headerlayout.findViewById(com.oblario.R.id.relativesearch);
        txt_catalogueName = headerlayout.findViewById(R.id.txt_heading);
        txt_chapterName = headerlayout.findViewById(R.id.txt_chapterName);
        txt_chapterContent = headerlayout.findViewById(R.id.txt_chapterContent);
        img_search = relativesearch.findViewById(R.id.img_search);
        txt_chapterName.setText(getIntent().getStringExtra("ChapterName"));
        img_search.setImageResource(com.oblario.R.drawable.ic_switch_white);
        img_backarrow = headerlayout.findViewById(com.oblario.R.id.img_backarrow);
        txt_catalogueName.setText("CHAPTER TEST RESULT");


        relativesearch.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), ActivityChapterChange.class);
            intent.putExtra("check", 1);
            intent.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
            intent.putExtra("mListIndex", getIntent().getIntExtra("List_Index", 0));
            startActivity(intent);
        });
        txt_chapterPercentage = headerlayout.findViewById(R.id.txt_chapterPercentage);
        txt_chapterPercentage.setText(getIntent().getIntExtra("mcompleted", 0) + "%");

        img_backarrow.setOnClickListener(view -> onBackPressed());

        mTotalQuestions = mIntent.getExtras().getInt("Total_Questions");
        mAnsweredCorrectly = mIntent.getExtras().getInt("Answered_Correctly");
        mPercentage = mIntent.getExtras().getInt("Percentage");
        mQuestionsAttempted = mIntent.getExtras().getInt("Questions_Attempted");

        mChapterName = mIntent.getStringExtra("ChapterName");

        mProviderType = getSharedPreferences("Login", MODE_PRIVATE).getInt("ProviderType", 0);


        mTextTotalQuestion = (TextView) findViewById(R.id.text_totalquestion);
        mTextAttemptQuestion = (TextView) findViewById(R.id.text_attemptquestion);
        mTextAnsweredCorrectly = (TextView) findViewById(R.id.text_answeredcorrectly);
        mTextPercentage = (TextView) findViewById(R.id.text_percentage);
        mTextHowManyPercentage = (TextView) findViewById(R.id.hownamypercentage);
        mTextScoreMore = (TextView) findViewById(R.id.scoremore);
        mWorkOnQuestions = findViewById(R.id.btn_workonquestions);

        mTextTotalQuestion.setText("" + mTotalQuestions);
        mTextAttemptQuestion.setText("" + mQuestionsAttempted);
        mTextAnsweredCorrectly.setText("" + mAnsweredCorrectly);
        mTextPercentage.setText(mPercentage + "%");
        mFooterView = (TextView) findViewById(R.id.footer_chaptertest);

        txt_chapterContent.setText("1 to " + mTotalQuestions + " Questions of " + getIntent().getIntExtra("overallTotal Questions", 0) + " questions ");

        //Chart
        PieChart chart = findViewById(R.id.piechart);
        chart.setUsePercentValues(true);
        chart.setDrawHoleEnabled(false);
        chart.setRotationEnabled(false);
        chart.setDescription("");

        // Skipped count assumes attempted never exceeds total; a larger attempted value gives a
        // negative count, which no branch below handles.
        mSkippedQuestion = mTotalQuestions - mQuestionsAttempted;
        // Example: total 10, attempted 8, correct 5 gives 2 skipped and 3 wrong.
        mWrongAnswer = mQuestionsAttempted - mAnsweredCorrectly;
        double correctangle = 0, wrongangle = 0, skippedangel = 0;

        //Slice sizes for correct, wrong and skipped answers
        if (mAnsweredCorrectly == mTotalQuestions) {
            correctangle = 100;
        } else {
            if (mSkippedQuestion > 0) {
                // Slices are in degrees of a full circle, e.g. 3 wrong of 10 gives 108; the chart
                // uses percent values, so only the ratios between slices matter.
                wrongangle = ((double) mWrongAnswer / mTotalQuestions) * 360;
                skippedangel = ((double) mSkippedQuestion / mTotalQuestions) * 360;
                // When total is zero this division gives NaN, because doubles do not throw on
                // division by zero.
                correctangle = ((double) mAnsweredCorrectly / mTotalQuestions) * 360;
            } else {
                wrongangle = ((double) mWrongAnswer / mTotalQuestions) * 360;
                correctangle = ((double) mAnsweredCorrectly / mTotalQuestions) * 360;
                skippedangel = ((double) mSkippedQuestion / mTotalQuestions) * 360;
            }
        }
        // Each branch fills the entries and legend labels in the same order, so slice colours and
        // names line up.
        if (mSkippedQuestion == 0) //not skipped
        {
            // A partial score never produces exactly 100 here, since that would need a fraction of
            // 100/360 of the questions, which is not a whole count for any total below 18.
            if (correctangle == 100) {
                OneValuePieChart(correctangle, green);
                AddXValue("Correct Answer", "", "");
            } else {
                TwoValuePieChart(correctangle, wrongangle, green, red);
                AddXValue("Correct Answer", "Wrong Answer", "");
            }
        } else if (mSkippedQuestion > 0) //Skipped anwered
        {
            // Checked before the zero-correct case, because all skipped also means zero correct
            // and zero wrong.
            if (mSkippedQuestion == mTotalQuestions) //All skipped
            {
                OneValuePieChart(skippedangel, white);
                AddXValue("", "", "Not Attempted");
            } else if (correctangle == 0) //All skipped and wrong
            {
                TwoValuePieChart(wrongangle, skippedangel, red, white);
                AddXValue("", "Wrong Answer", "Not Attempted");
            } else if (wrongangle == 0) //All correct and skipped
            {
                TwoValuePieChart(correctangle, skippedangel, green, white);
                AddXValue("Correct Answer", "", "Not Attempted");
            } else {
                // Three-slice case is built inline rather than through the helpers, which only
                // handle one or two slices.
                yvalues.add(new Entry((float) correctangle, 0));
                yvalues.add(new Entry((float) wrongangle, 1));
                yvalues.add(new Entry((float) skippedangel, 2));
                // A new data set replaces the one built from the empty field list; the entries
                // list is shared with it.
                dataSet = new PieDataSet(yvalues, "");

                xVals.add("Correct Answer");
                xVals.add("Wrong Answer");
                xVals.add("Not Attempted");

                // The third colour is the grey used for skipped slices in the two-slice cases.
                dataSet.setColors(new int[]{com.oblario.R.color.color_xsmall_green, com.oblario.R.color.color_red, white}, this);
            }
        }
        // If no branch ran, the chart gets the initial empty data set and no labels.
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        chart.setDrawSliceText(false);
        chart.setData(data);
        Legend legend = chart.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(5f);

        // The literal text "null" is treated the same as a missing footer.
        if (mFooter != null && !mFooter.equals("null") && !mFooter.equals("")) {
            mFooterView.setText(mFooter);
        } else {
            mFooterView.setText("");
        }

        // Below 75 percent the layout's default text and the score-more hint stay as they are.
        if (mPercentage == 75) {
            mTextHowManyPercentage.setText(getResources().getString(R.string.text_75percentage));
            mTextScoreMore.setVisibility(View.GONE);
        } else if (mPercentage > 75) {
            mTextHowManyPercentage.setText(getResources().getString(R.string.text_morethan75percentage));
            mTextScoreMore.setVisibility(View.GONE);
        }

        mWorkOnQuestions.setOnClickListener(this);

        // Like the listener on the enclosing layout, this passes the current chapter's "List_Index".
        img_search.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), ActivityChapterChange.class);
            intent.putExtra("check", 1);
            intent.putParcelableArrayListExtra("ChapterArrayLists", getIntent().getParcelableArrayListExtra("ChapterArrayLists"));
            intent.putExtra("mListIndex", getIntent().getIntExtra("List_Index", 0));
            startActivity(intent);
        });
    }

    /**
     * Adds only non-empty labels in the given order, so the label count matches the number of
     * slices added.
     */
    private void AddXValue(String val1, String val2, String val3) {
        if (val1 != null && !val1.isEmpty() && !val1.equals("")) xVals.add(val1);
        if (val2 != null && !val2.isEmpty() && !val2.equals("")) xVals.add(val2);
        if (val3 != null && !val3.isEmpty() && !val3.equals("")) xVals.add(val3);
    }

    /**
     * The two values fill slots 0 and 1 in order, and the colours are applied in the same order.
     */
    private void TwoValuePieChart(double correctangle, double wrongangle, int GraphValue11, int grapghvalue2) {
        yvalues.add(new Entry((float) correctangle, 0));
        yvalues.add(new Entry((float) wrongangle, 1));
        dataSet = new PieDataSet(yvalues, "");
        // Colours are resource ids, resolved against this context by the chart library.
        dataSet.setColors(new int[]{GraphValue11, grapghvalue2}, this);
    }

    /**
     * Single-slice chart for the all-correct or all-skipped results.
     */
    private void OneValuePieChart(double correctangle, int graphvalue) {
        yvalues.add(new Entry((float) correctangle, 0));
        dataSet = new PieDataSet(yvalues, "");
        dataSet.setColors(new int[]{graphvalue}, this);
    }

    @Override
    public void onClick(View view) {
        // Returns to the test home screen for the same chapter and closes this result screen.
        if (view.getId() == R.id.btn_workonquestions) {
            Intent intent = new Intent(ActivityChapterTestResult.this, ActivityChapterTestHome.class);
            intent.putExtra("Footer", mFooter);
            intent.putExtra("CourseName", mChapterName);
            intent.putExtra("chapterId", getIntent().getIntExtra("ChapterId", 0));
            // Reads the count again from the intent, so this matches the value shown on screen
            // only when the extra is present.
            intent.putExtra("CourseContent", getIntent().getIntExtra("Total_Questions", 0) + " Questions");
            intent.putExtra("TotalQuestions", getIntent().getIntExtra("Total_Questions", 0));
            // Together these flags reuse an existing test home instance below this one instead of
            // stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the transition before finishing, so going back slides the same way as the button.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        super.onBackPressed();
    }

    /**
     * Shows slice values as whole percentages by truncating, so 33.3 becomes "33%".
     */
    private class YourFormatter implements ValueFormatter {
        @Override
        public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return ((int) value +"%"); //update pie chart text
        }
    }
}
