/*
 * Lets the user search courses by keyword and open the chosen course's overview. Each text change,
 * and the keyboard's search action, calls PerformSearch, which builds the keyword, hides the
 * results, shows the progress area and issues a GET through VolleyUtils with
 * mCallbackSearchPublicCourses. The callback parses the JSON into mListSearchCourses, then shows
 * Adapter_SearchCourses in the ListView, a "sorry" panel or the retry panel. PerformSearch writes
 * final_word, the callback writes the list, and the adapter reads both to draw and highlight rows.
 * A RecyclerView lists fixed course names from MyData.
 */
package com.oblario;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.ApiResultCallback;
import com.util.POJOProgramList;
import com.util.PojoSearch;
import com.util.SimpleAdaptersearch;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The suppressions cover the SimpleDateFormat in getExpiryDate, the deprecated getColor call and
 * the raw ArrayAdapter subclass.
 */
@SuppressLint("SimpleDateFormat")
@SuppressWarnings({"deprecation", "unchecked"})
public class ActivitySearch extends AppCompatActivity {

    private AutoCompleteTextView mEditSearch;
    private ArrayAdapter<String> mCoursesAdapter;
    private ListView mListViewSearch;
    // Each successful response replaces this list wholesale; the adapter's count and rows and the
    // item click handler all index into whichever list is current.
    private List<PojoSearch> mListSearchCourses;
    private View mLayoutProgress,relativeclose,relativeback;
    private TextView  textsorry;
    private View headerlayout;
    private ImageView img_search;
    private LinearLayout mLayoutRetry;
    private Button mBtnRetry;
    private ProgressBar mProgressbar;
    private TextView mTextRetry;
    private SharedPreferences mPref;
    private int mCustomerCourseId,mUserId;
    private ApiResultCallback mCallbackSearchPublicCourses;
    private ImageView mImgArrow;
    private int mSelectedPosition;
    // Holds the keyword as last sent, with %20 between words; the adapter also uses it to find the
    // text to highlight.
    private String final_word;
    private LongRunningOperationPost2 mLongPost;
    private View viewrecyclersearchnot, viewrecyclersearch;
    RecyclerView recyclerview_layoutsearch;
    SimpleAdaptersearch simpleAdapter;
    // Fixed names from MyData, wrapped one per item for the RecyclerView; it does not change with
    // the search results.
    private List<POJOProgramList> pojoProgramLists;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomePage.setStatusBarGradiant(this);
        setContentView(R.layout.activity_search);
        mEditSearch=findViewById(R.id.edit_search);
        mListViewSearch=findViewById(R.id.listview_search);
        relativeback=findViewById(R.id.relativeback);
        viewrecyclersearchnot=findViewById(R.id.viewrecyclersearchnot);
        mLayoutProgress=findViewById(R.id.layout_progressinfo);
        viewrecyclersearch=findViewById(R.id.viewrecyclersearch);
        recyclerview_layoutsearch=viewrecyclersearch.findViewById(R.id.recyclerview_layoutsearch);
        mLayoutRetry=(LinearLayout)mLayoutProgress.findViewById(R.id.layout_retry);
        mProgressbar = (ProgressBar) mLayoutProgress.findViewById(R.id.progressBar1);
        mBtnRetry=(Button)mLayoutProgress.findViewById(R.id.btn_retry);
        mTextRetry=(TextView)mLayoutProgress.findViewById(R.id.text_retry);
        textsorry=(TextView)viewrecyclersearchnot.findViewById(R.id.textsorry);
        mLayoutProgress.setBackgroundColor(Color.parseColor("#ededed"));
        mImgArrow=(ImageView)findViewById(R.id.img_backarrow);
        relativeclose=findViewById(R.id.relativeclose);
        // The progress area stays hidden until the first search starts.
        mLayoutProgress.setVisibility(View.GONE);

        mPref =getSharedPreferences("Login", Context.MODE_PRIVATE);
        mUserId =mPref.getInt("UserId",0);
        pojoProgramLists = new ArrayList<POJOProgramList>();

        for (int i = 0; i < MyData.coursesNameArray.length; i++){
            pojoProgramLists.add(new POJOProgramList(MyData.coursesNameArray[i]));
        }
        simpleAdapter = new SimpleAdaptersearch(getApplication(), pojoProgramLists);
        LinearLayoutManager teamviewLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerview_layoutsearch.setLayoutManager(teamviewLayoutManager);
        recyclerview_layoutsearch.setAdapter(simpleAdapter);

        relativeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // clear() fires the TextWatcher, which shows this button again and starts a search for an
        // empty keyword; hiding the button after clear() is what keeps it hidden.
        relativeclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditSearch.getText().clear();
                relativeclose.setVisibility(View.GONE);
            }
        });
        // Returning true for the search action consumes it, and other actions fall through to
        // default handling.
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    PerformSearch();
                    return true;
                }
                return false;
            }
        });
        // The key listener runs before the field handles the key, so the length checked is the
        // text before this deletion; returning false lets the deletion go ahead.
        mEditSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (mEditSearch.getText().toString().trim().length()==0){
                        relativeclose.setVisibility(View.GONE);
                    }

                }

                return false;
            }
        });
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every character change, including clear() and deletions, so each
                // keystroke sends a separate request.
                relativeclose.setVisibility(View.VISIBLE);
                PerformSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Request Callbacks

        mCallbackSearchPublicCourses = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String strResponse, int responseCode) {
                // A 200 response shows the results. Any other code shows the retry panel with an
                // error message.
                if (responseCode==200){
                    // Parsing or view errors inside this block also fall back to the retry panel.
                    try{
                        mListSearchCourses=new ArrayList<PojoSearch>();
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<PojoSearch>>(){}.getType();
                        mListSearchCourses= gson.fromJson(strResponse, listType);
                        if (mListSearchCourses.size()==0){
                            // An empty result shows the "sorry" message only when the field still
                            // holds text. Results for a blank query only hide the progress area.
                            if (mEditSearch.getText().toString().trim().length()>=1){
                                mLayoutProgress.setVisibility(View.GONE);
                                viewrecyclersearchnot.setVisibility(View.VISIBLE);
                                textsorry.setText("Sorry, we couldn't find any results for \"" + mEditSearch.getText().toString().trim() + "\"");
                            }
                            else {
                                mLayoutProgress.setVisibility(View.GONE);
                            }
                        }
                        else{
                            // A new adapter is built for each response; it holds no copy of the
                            // rows and reads mListSearchCourses each time.
                            mCoursesAdapter=new ActivitySearch.Adapter_SearchCourses(ActivitySearch.this,R.layout.model_searchcourses);
                            mListViewSearch.setAdapter(mCoursesAdapter);
                            mListViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // apply() writes the preferences in the background, but the
                                    // in-memory values are visible at once to the next screen
                                    // reading "Login". customerCourseId and CourseId both receive
                                    // the course id.
                                    SharedPreferences.Editor editor = mPref.edit();
                                    editor.putInt("customerCourseId",mListSearchCourses.get(position).getCourseId());
                                    editor.putInt("Course_LanguageId",mListSearchCourses.get(position).getLanguageId());
                                    editor.putInt("CourseId", mListSearchCourses.get(position).getCourseId());
                                    editor.putInt("BrandId",mListSearchCourses.get(position).getBrandId());
                                    editor.putInt("CourseLevel",mListSearchCourses.get(position).getCourseLevel());
                                    editor.apply();
                                    // The overview screen gets its display fields through extras,
                                    // while the ids travel through the preferences written above.
                                    Intent mIntent=new Intent(ActivitySearch.this, ActivityCourseOverView.class);
                                    mIntent.putExtra("ItemName",mListSearchCourses.get(position).getItemName());
                                    mIntent.putExtra("BrandName",mListSearchCourses.get(position).getBrandName());
                                    mIntent.putExtra("BrandLogoUrl",mListSearchCourses.get(position).getLogoUrl());
                                    mIntent.putExtra("NoOfQuestions",mListSearchCourses.get(position).getNoOfQuestions());
                                    mIntent.putExtra("NoOfVideos",mListSearchCourses.get(position).getNoOfVideos());
                                    mIntent.putExtra("CourseCompleted",mListSearchCourses.get(position).getProgressed());
                                    mIntent.putExtra("ActiveChaptersCount",mListSearchCourses.get(position).getActiveChaptersCount());
                                    mIntent.putExtra("ShortDesc",mListSearchCourses.get(position).getShortDesc());
                                    mIntent.putExtra("FromScreen","CourseContent");
                                    startActivity(mIntent);
                                }
                            });

                            // Hiding the sorry panel matters when a previous search for other text
                            // found nothing.
                            viewrecyclersearchnot.setVisibility(View.GONE);
                            mLayoutProgress.setVisibility(View.GONE);
                            mListViewSearch.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        showRetry(getResources().getString(R.string.alert_error));
                    }
                }
                else {
                    showRetry(getResources().getString(R.string.alert_error));
                }
            }
        };
    }

    //Performing Search
    private void PerformSearch(){
        // A VolleyUtils is constructed with this activity before the static request call, and the
        // instance is not kept.
        new VolleyUtils(ActivitySearch.this);
        // The old list is hidden and the progress area shown until the callback decides what to
        // display.
        mListViewSearch.setVisibility(View.GONE);
        mLayoutProgress.setVisibility(View.VISIBLE);
        final_word = "";
        // Example: "digital marketing" becomes "digital%20marketing". The check uses the trimmed
        // text but the split does not, so " digital marketing" gives "%20digital%20marketing", and
        // two spaces in a row give %20%20.
        if (mEditSearch.getText().toString().trim().contains(" ")){
            // Join the words with an encoded space for the query string
            String[] words = mEditSearch.getText().toString().split(" ");
            for (int i = 0; i < words.length; i++) {
                if (i==words.length-1){
                    final_word=final_word+words[i];
                }
                else {
                    final_word=final_word+words[i]+"%20";
                }
            }
        }
        else {
            // A single word is sent trimmed, with no further encoding of its characters.
            final_word=mEditSearch.getText().toString().trim();
        }
        // The keyword is appended after "keyword=", so the SearchOblaRioCourses_Url string must
        // end where a query parameter can follow.
        VolleyUtils.GET_METHOD(this, mCallbackSearchPublicCourses,getResources().getString(R.string.App_Server)+getResources().getString(R.string.SearchOblaRioCourses_Url)+"keyword="+final_word);
    }

    // Adapter For Search Courses
    class Adapter_SearchCourses extends ArrayAdapter {
        /**
         * The context passed in is used only to get a LayoutInflater.
         */
        private Context context;
        @SuppressWarnings("unused")
        ActivitySearch.Adapter_SearchCourses.ViewHolder holder;

        /**
         * The resource argument is not used, since the row layout is fixed. No items are passed to
         * super, so getCount supplies the size.
         */
        public Adapter_SearchCourses(Context context, int resource) {
            super(context, R.layout.model_searchcourses);
            this.context = context;
        }

        @Override
        public int getCount() {
            // The adapter is only created after a non-empty response, so the list is set when this
            // is first called.
            return mListSearchCourses.size();
        }

        /**
         * A new row is inflated for every position, and its name and language come from the
         * current list.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row;
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.model_searchcourses, parent, false);
            holder = new ActivitySearch.Adapter_SearchCourses.ViewHolder();
            holder.text_courseName = (TextView) row.findViewById(R.id.txt_coursename);
            holder.text_courseLangauege = (TextView) row.findViewById(R.id.txt_courselanguage);

            row.setTag(holder);

            holder.text_courseName.setText(mListSearchCourses.get(position).getItemName());
            holder.text_courseLangauege.setText(mListSearchCourses.get(position).getLanguageName());
            // The lower-cased course name is searched for final_word, and only the first
            // occurrence is coloured. Example: final_word "market" in "Digital Marketing
            // Associate" matches at 8, giving the span 8 to 14. final_word is compared as sent, so
            // it matches only in lower case and without %20.
            String phoneNumberWithCountryCode=holder.text_courseName.getText().toString().toLowerCase(Locale.getDefault());
            if (phoneNumberWithCountryCode.contains(final_word)) {
                Log.e("test",phoneNumberWithCountryCode+" contains: "+final_word);
                int startIndex = phoneNumberWithCountryCode.indexOf(final_word);
                int lastIndex = startIndex + final_word.length();

                // The span is set on a spannable copy of the name; EXCLUSIVE_EXCLUSIVE keeps it
                // from growing if text is inserted at its ends.
                Spannable spanRange = Spannable.Factory.getInstance().newSpannable(holder.text_courseName.getText());
                spanRange.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textviewall)),
                        startIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text_courseName.setText(spanRange, TextView.BufferType.SPANNABLE);
            }
            return row;
        }

        /**
         * The holder is set as the row tag, though getView always builds a new holder rather than
         * reading one back.
         */
        class ViewHolder {
            TextView text_courseName;
            TextView text_courseLangauege;

        }
    }
    // Converting Milli Seconds to Days
    private String getExpiryDate(String endDate) {
        // Returns an empty string for null, for the text "null" or for a date that fails to parse;
        // otherwise it returns the day count as text.
        String convertedDate = "";
        if (endDate != null && !endDate.equals("null")) {
            Date currentDate = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // The date parses to midnight in the default time zone.
                long end = format.parse(endDate).getTime();
                long start = currentDate.getTime();
                // Integer division truncates toward zero before 1 is added. Example: an end 36
                // hours ahead gives 1 + 1 = 2, an end 12 hours in the past gives 0 + 1 = 1, and 30
                // hours in the past gives -1 + 1 = 0.
                long days = (end - start) / (1000 * 60 * 60 * 24) + 1;
                convertedDate = days + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertedDate;
    }


    @Override
    public void onBackPressed() {
        // The slide animations are set before the default handling finishes the screen.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        super.onBackPressed();
    }

    // Supplies the names shown in the RecyclerView at start-up; the list is built once in
    // onCreate, so later edits to the array are not seen by it.
    public static class MyData {
        /**
         * Four entries; the trailing comma is allowed in a Java array initializer.
         */
        static String[] coursesNameArray = {
                "Digital Marketing Associate (SCDM-A\u2122)",
                "Marketing Strategy Associate (SCMS-A\u2122)",
                "Marketing Research Associate (SCMR-A\u2122)",
                "Corporate Sales Expert",
        };

    }

    // The progress area is reused here, with the spinner hidden and the retry text and button
    // shown. PerformSearch does not reset these views, so the area shows the retry text until a
    // successful response hides it.
    public void showRetry(String message){
        mLayoutProgress.setVisibility(View.VISIBLE);
        mProgressbar.setVisibility(View.GONE);
        mLayoutRetry.setVisibility(View.VISIBLE);
        mTextRetry.setText(message);
        mBtnRetry.setVisibility(View.VISIBLE);
    }

}
