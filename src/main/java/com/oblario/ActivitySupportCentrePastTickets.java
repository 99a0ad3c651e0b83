/*
 * Shows one of two server lists on one screen: the user's support tickets when the "FromScreen"
 * extra is "PastTickets", otherwise the customer's email communications, and opens a detail screen
 * for a tapped row. onCreate wires the views and two ApiResultCallback objects, then
 * FetchGetAllSupportTickets picks the URL and callback by that same extra and issues a GET, or
 * passes both to a no-network dialog when offline. Each callback parses the JSON with Gson into a
 * list field, which the row adapter and onItemClick later index by position, so that field and the
 * attached adapter must hold the same data. A 401 answer flags the "Login" preferences and opens
 * the login screen, while other codes and empty lists replace the list with a no-data text and a
 * retry button that reruns the fetch. Server timestamps become a day-suffix, month-name and year
 * label through split, getDate and getMonth.
 */
package com.oblario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.util.AdapterEmailCommunications;
import com.util.Alert;
import com.util.ApiResultCallback;
import com.util.PojoEmailCommunications;
import com.util.PojoPastTickets;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the list view's item click listener, so onItemClick handles taps in both
 * modes.
 */
public class ActivitySupportCentrePastTickets extends AppCompatActivity implements  AdapterView.OnItemClickListener {

    private ListView mListViewPastTickets;
    private FloatingActionButton mImgFloating;
    /**
     * Filled by the tickets callback and read by Adapter_PastTickets.getCount and getView and by
     * onItemClick, so list view positions index into it.
     */
    private List<PojoPastTickets> mListPastTickets;
    /**
     * Filled by the communications callback and read by onItemClick at the tapped position;
     * AdapterEmailCommunications is given the same list.
     */
    private List<PojoEmailCommunications> mEmailCommunicationsList;
    private Adapter_PastTickets mAdapterPastTickets;
    private AdapterEmailCommunications mAdapterEmailCommunications;
    /**
     * mQueryStatus is scratch text that getView writes for each row before showing it. mFromScreen
     * is the mode string that each branch here compares with "PastTickets", ignoring case.
     */
    private String mQueryStatus,mFromScreen;
    private TextView mTxtTitle,mTxtNoData;
    private View mLayoutProgress;
    /**
     * The "Login" preferences supply the fetch's "UserName" and "UserId" values and receive the
     * "Terminate" flag in GoToLogin.
     */
    private SharedPreferences mPref;
    private Button mBtnRetry;
    /**
     * Set from Alert.isNetworkAvailable on each fetch, and read only by FetchGetAllSupportTickets.
     */
    private boolean mInternetAvailable;
    /**
     * Both are assigned in onCreate before the first fetch, because the fetch hands these field
     * values to the request or the dialog.
     */
    private ApiResultCallback mCallbackGetAllSupportTickets,mCallbackGetAllEmailCommunicationsByCustId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomePage.setStatusBarGradiant(ActivitySupportCentrePastTickets.this);
        setContentView(R.layout.activity_pasttickets);

        mListViewPastTickets = findViewById(R.id.listview_pasttickets);
        // Read with no default; this mode string decides the title, URL, callback and the extras
        // sent to the detail screen.
        mFromScreen = getIntent().getStringExtra("FromScreen");
        mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        mTxtNoData = findViewById(R.id.text_nopasttickets);
        mTxtTitle = findViewById(R.id.header_texttitle);

        if(mFromScreen.equalsIgnoreCase("PastTickets"))
        mTxtTitle.setText(getResources().getString(R.string.text_pasttickets));
        else
        mTxtTitle.setText(getResources().getString(R.string.text_communication));
        mImgFloating = findViewById(R.id.img_floating);
        mLayoutProgress = findViewById(R.id.layout_progressinfo);
        mBtnRetry = findViewById(R.id.btn_retry);

        // Retry reruns the whole fetch, which picks the mode and checks the network again.
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FetchGetAllSupportTickets();
            }
        });

        mImgFloating.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.
                getColor(ActivitySupportCentrePastTickets.this,R.color.colorGreen_floatingicon)));

        // Tapping the title acts as back, which only finishes this activity.
        mTxtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

        // Passes the current mode to the raise-ticket screen; FLAG_ACTIVITY_CLEAR_TOP reuses an
        // instance of that screen already in the back stack and finishes the activities above it.
        mImgFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivitySupportCentrePastTickets.this, ActivitySupportCentreRaiseTicket.class);
                intent.putExtra("FromScreen",mFromScreen);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


            }
        });

        mListViewPastTickets.setOnItemClickListener(this);

        // Only 200 fills the list. 401 sends the user to login, and any other code shows the
        // no-data state with retry, as in the tickets callback.
        mCallbackGetAllEmailCommunicationsByCustId = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int rc) {

                if (rc == 200) {
                    try {
                        mEmailCommunicationsList = new ArrayList<PojoEmailCommunications>();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PojoEmailCommunications>>(){}.getType();

                        // The anonymous TypeToken subclass keeps the List element type that
                        // erasure would otherwise drop, so Gson builds PojoEmailCommunications
                        // objects.
                        mEmailCommunicationsList = gson.fromJson(result, type);
                        // An empty JSON array is treated the same as an error code and shows the
                        // no-data state.
                        if(mEmailCommunicationsList.size() != 0) {

                            // Unlike the tickets adapter, this adapter receives the list as an
                            // argument.
                            mAdapterEmailCommunications = new AdapterEmailCommunications(ActivitySupportCentrePastTickets.this,R.layout.model_pasttickets,mEmailCommunicationsList);
                            mListViewPastTickets.setAdapter(mAdapterEmailCommunications);
                            mTxtNoData.setVisibility(View.GONE);
                            mBtnRetry.setVisibility(View.GONE);
                            mLayoutProgress.setVisibility(View.GONE);
                            mListViewPastTickets.setVisibility(View.VISIBLE);
                        }
                        else {

                            showNoData();

                        }


                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(rc == 401)
                {

                    GoToLogin();

                }
                else {

                    showNoData();
                }
            }
        };

        // Follows the same flow as the communications callback, but Adapter_PastTickets reads
        // mListPastTickets through the outer field instead of taking a list, so the field must be
        // assigned before setAdapter.
        mCallbackGetAllSupportTickets = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int rc) {
                if (rc == 200) {
                    try {
                        mListPastTickets = new ArrayList<PojoPastTickets>();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PojoPastTickets>>(){}.getType();

                         // The fresh ArrayList above is replaced by the list that Gson returns.
                         mListPastTickets = gson.fromJson(result, type);

                        if(mListPastTickets.size() != 0) {

                        mAdapterPastTickets = new Adapter_PastTickets(ActivitySupportCentrePastTickets.this, R.layout.model_pasttickets);
                        mListViewPastTickets.setAdapter(mAdapterPastTickets);
                            mTxtNoData.setVisibility(View.GONE);
                            mBtnRetry.setVisibility(View.GONE);
                            mLayoutProgress.setVisibility(View.GONE);
                            mListViewPastTickets.setVisibility(View.VISIBLE);
                        }
                        else
                        {


                            showNoData();

                        }


                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else if(rc == 401)
                {

                    GoToLogin();

                }
                else {

                    showNoData();
                }
            }
        };



        // Runs last so that both callback fields are set before the fetch passes them on.
        FetchGetAllSupportTickets();

    }

    /**
     * Formats a timestamp split on "-" into year, month and "day T time". For parts of a year,
     * "03" and "22T..." it returns "22nd ", then the March string, then ", " and the year.
     */
    private String split(String addedOn)
    {

        final String[] splitDate = addedOn.split("-");

        // The day part still carries the time after "T", so only the text before it is kept.
        final String [] split = splitDate[2].split("T");
        final String date = split[0]+getDate(split[0])+" "+getMonth(splitDate[1])+", "+splitDate[0];
        return date;

    }

    /**
     * Matches only two-digit, zero-padded text, so "1" falls to the default. "11", "12" and "13"
     * also get "th" through the default branch.
     */
    private String getDate(String day){

        String dayDesc;

        switch (day) {

            case "01":
            case "21":
            case "31":
                dayDesc = "st";
                break;

            case "02":
            case "22":
                dayDesc = "nd";
                break;

            case "03":
            case "23":
                dayDesc = "rd";
                break;

            default:
                dayDesc = "th";

        }

        return dayDesc;
    }

    /**
     * Replaces "01" to "12" with month names from string resources. Any other text, such as "1" or
     * "13", comes back unchanged, because month is reassigned only inside the cases.
     */
    private String getMonth(String month) {

        switch (month) {
            case "01":
                month = getResources().getString(R.string.month_January);
                break;
            case "02":
                month = getResources().getString(R.string.month_February);
                break;
            case "03":
                month = getResources().getString(R.string.month_March);
                break;
            case "04":
                month = getResources().getString(R.string.month_April);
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
                month = getResources().getString(R.string.month_August);
                break;
            case "09":
                month = getResources().getString(R.string.month_September);
                break;
            case "10":
                month = getResources().getString(R.string.month_October);
                break;
            case "11":
                month = getResources().getString(R.string.month_November);
                break;
            case "12":
                month = getResources().getString(R.string.month_December);
                break;
        }
        return month;

    }



    /**
     * Serves both modes despite its name. A new VolleyUtils is built on every call, including each
     * retry.
     */
    private void FetchGetAllSupportTickets() {
        mInternetAvailable = Alert.isNetworkAvailable(ActivitySupportCentrePastTickets.this);
        VolleyUtils mVolleyUtils = new VolleyUtils(ActivitySupportCentrePastTickets.this);

        if(mInternetAvailable == true) {

            // Tickets are requested by emailId from the "UserName" preference, with "" as the
            // default. Communications are requested by custId from the "UserId" int preference,
            // with 0 as the default.
            if(mFromScreen.equalsIgnoreCase("PastTickets"))
            mVolleyUtils.GET_METHOD(ActivitySupportCentrePastTickets.this, mCallbackGetAllSupportTickets, getResources().getString(R.string.Live_server_Domain) + getResources().getString(R.string.GetAllSupportTickets_Url) + "?emailId=" + mPref.getString("UserName",""));
            else
                mVolleyUtils.GET_METHOD(ActivitySupportCentrePastTickets.this, mCallbackGetAllEmailCommunicationsByCustId, getResources().getString(R.string.Live_server_Domain) + getResources().getString(R.string.GetAllEmailCommunicationsByCustId_Url) + "?custId=" + mPref.getInt("UserId",0));
        }
        else  {
            // When offline, the same callback and URL go to Alert.display_GeneralDialog with
            // message and button texts. The tickets branch takes those texts from resources, and
            // the communications branch passes fixed English strings.
            if(mFromScreen.equalsIgnoreCase("PastTickets"))
                Alert.display_GeneralDialog(ActivitySupportCentrePastTickets.this, mCallbackGetAllSupportTickets, getResources().getString(R.string.Live_server_Domain) + getResources().getString(R.string.GetAllSupportTickets_Url) + "?emailId=" + mPref.getString("UserName",""), getResources().getString(R.string.alert_nonetwork), getResources().getString(R.string.retry), getResources().getString(R.string.alert_button_cancel));
            else
                Alert.display_GeneralDialog(ActivitySupportCentrePastTickets.this, mCallbackGetAllEmailCommunicationsByCustId, getResources().getString(R.string.Live_server_Domain) + getResources().getString(R.string.GetAllEmailCommunicationsByCustId_Url) + "?custId=" + mPref.getInt("UserId",0), "No Network Connection", "Retry", "Cancel");


        }


    }

    /**
     * pos indexes the list of the current mode, which is the list behind the adapter that mode's
     * callback attached.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

        Intent intentPastTicketsDetails = new Intent(ActivitySupportCentrePastTickets.this, ActivitySupportCentrePastTicketsDetails.class);
      if(mFromScreen.equalsIgnoreCase("PastTickets")) {
          // The query number is sent as a String by joining it to an empty string.
          intentPastTicketsDetails.putExtra("QueryNo", "" + mListPastTickets.get(pos).getQueryNo());
          intentPastTicketsDetails.putExtra("QReadStatus", mListPastTickets.get(pos).getQReadStatus());
          intentPastTicketsDetails.putExtra("QAReadStatus", mListPastTickets.get(pos).getQAReadStatus());
          intentPastTicketsDetails.putExtra("FromScreen","PastTickets");
      }
      else
      {

          intentPastTicketsDetails.putExtra("EmailBody", mEmailCommunicationsList.get(pos).getEmailBody());
          intentPastTicketsDetails.putExtra("EmailSubject", mEmailCommunicationsList.get(pos).getEmailSubject());
          intentPastTicketsDetails.putExtra("EcommID", mEmailCommunicationsList.get(pos).getEcommID());
          // The date is formatted with split before it is sent, so the detail screen receives
          // display text rather than the raw timestamp.
          intentPastTicketsDetails.putExtra("AddedDate",split( mEmailCommunicationsList.get(pos).getAddedDate()));
          intentPastTicketsDetails.putExtra("BrandName", mEmailCommunicationsList.get(pos).getBrandName());
          intentPastTicketsDetails.putExtra("FromScreen","Communications");

      }
        startActivity(intentPastTicketsDetails);



    }

    /**
     * Extends ArrayAdapter but gives it no items. getCount and getView read mListPastTickets from
     * the enclosing activity, so the row count follows whatever list that field holds when the
     * list view asks.
     */
    class Adapter_PastTickets extends ArrayAdapter<ArrayList<PojoPastTickets>> {

        Context context;
        /**
         * Each getView call overwrites this with a new holder.
         */
        Adapter_PastTickets.ViewHolder holder;

        public Adapter_PastTickets(Context context, int resourceId) {
            super(context, resourceId);
            this.context = context;
        }

        @Override
        public int getCount() {
            return mListPastTickets.size();
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and its views are looked up and stored on it as
            // its tag.
            holder = new Adapter_PastTickets.ViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.model_pasttickets, null);

            holder.layout_ModelPasTickets = view.findViewById(R.id.layout_modelpasttickets);
            holder.image_logo = view.findViewById(R.id.img_logo);
            holder.text_ticketCreatedBy = view.findViewById(R.id.text_createdby);
            holder.text_ticketReplyCount = view.findViewById(R.id.text_replycount);
            holder.text_ticketStatus = view.findViewById(R.id.text_ticketstatus);
            holder.text_ticketDescription = view.findViewById(R.id.text_ticketdescription);
            holder.image_ticketNumber = view.findViewById(R.id.img_ticketno);
            holder.text_ticketNumber = view.findViewById(R.id.text_ticketno);
            holder.image_ticketDate = view.findViewById(R.id.img_ticketdate);
            holder.text_ticketDate = view.findViewById(R.id.text_ticketdate);
            holder.image_ticketCategory = view.findViewById(R.id.img_ticketcategory);
            holder.text_ticketCategory = view.findViewById(R.id.text_ticketcategory);
            view.setTag(holder);


            /* image thumbnail view*/
            Picasso.with(context).load(mListPastTickets.get(position).getBrandLogo()).placeholder(R.drawable.header_logohome)
                    .into(holder.image_logo);

           // getSafeSubstring breaks creator names of 11 or more characters over two lines.
           holder.text_ticketCreatedBy.setText(getSafeSubstring(mListPastTickets.get(position).getCreatedBy(),11));
            // Counts of 0 and 1 both use the singular reply string, and 2 or more use the plural.
            if(mListPastTickets.get(position).getReplyCount() <= 1)
           holder.text_ticketReplyCount.setText(mListPastTickets.get(position).getReplyCount()+context.getResources().getString(R.string.text_Reply));
            else
           holder.text_ticketReplyCount.setText( mListPastTickets.get(position).getReplyCount()+context.getResources().getString(R.string.text_Replies));

          // Statuses 1, 2 and 3 each set the label text and the label's background drawable. The
          // text is applied from mQueryStatus after the switch.
          switch (mListPastTickets.get(position).getQueryStatus())
         {
             case 1 :
                 mQueryStatus = context.getResources().getString(R.string.text_open);
                 holder.text_ticketStatus.setBackgroundResource(R.drawable.open_status);
                 break;
             case 2 :
                 mQueryStatus = context.getResources().getString(R.string.text_In_Process);
                 holder.text_ticketStatus.setBackgroundResource(R.drawable.inprocess_status);
                 break;
             case 3 :
                 mQueryStatus = context.getResources().getString(R.string.text_closed);
                 holder.text_ticketStatus.setBackgroundResource(R.drawable.closed_status);
                 break;
         }
           holder.text_ticketStatus.setText(mQueryStatus);
           holder.text_ticketDescription.setText(mListPastTickets.get(position).getSubject());

           // Prefixes the query number with the text_no string.
           holder.text_ticketNumber.setText(getResources().getString(R.string.text_no) + mListPastTickets.get(position).getQueryNo());
           // Creation time goes through the same split formatting as communication dates.
           holder.text_ticketDate.setText(split(mListPastTickets.get(position).getCreatedOn()));
           holder.text_ticketCategory.setText(mListPastTickets.get(position).getCategoryName());

            // A null category becomes "" first, because switching on a null String throws
            // NullPointerException; "" then gets the default icon.
            String category = "";
            if(mListPastTickets.get(position).getCategoryName() == null)
                category = "";
            else
                category= mListPastTickets.get(position).getCategoryName();


            switch (category)
            {
                case "Technical" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_technical);
                    break;

                case "Trainer Resources" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_trainer_resources);
                    break;

                case "Manage Financials" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_manage_financials);
                    break;

                case "Manage Operations":
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_manageoperations);
                    break;
                case "Manage Organization Profile":
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_manageorganizationprofile);
                    break;

                // These two category names share one icon.
                case "Certifications":
                case "About Certifications" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_about_certifications);
                    break;

                case "Classroom Programs" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_classroom_programs);
                    break;

                case "Online Programs":
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_online_programs);
                    break;

                case "Payments" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_payments);
                    break;

                case "Subscription" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_subscription);
                    break;

                case "Training Enquiry" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_training_enquiry);
                    break;

                case "Authorized Content Partner" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_authorised_content_partner);
                    break;

                case "University Connect Program" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_university);
                    break;

                case "Online Courses" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_online_courses);
                    break;

                case "Classroom Courses" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_classroom_courses);
                    break;

                case "Exams" :
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_exams);
                    break;

                case "Grievance Redressal - Partner":
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_grievance);
                    break;

                // Any category name not listed above, including "", gets the generic icon.
                default:
                    holder.image_ticketCategory.setImageResource(R.drawable.ic_others);
                    break;


            }

            // A row whose QReadStatus and QAReadStatus are both 1 gets a translucent grey
            // background; other rows keep the layout's own background.
            if(mListPastTickets.get(position).getQReadStatus() == 1 && mListPastTickets.get(position).getQAReadStatus() == 1)
            holder.layout_ModelPasTickets.setBackgroundColor(Color.parseColor("#4DCCCCCC"));

            return view;
        }

        /**
         * Null, empty text or text shorter than length comes back unchanged. Longer text keeps
         * only its first two pieces, split at dots if it has any and otherwise at spaces: "Alpha
         * Beta Gamma" becomes "Alpha\nBeta", and "abc.def.ghi" becomes "abc\ndef".
         */
        public String getSafeSubstring(String s, int length) {
            int maxLength = length;
            String twoStrings = s;
            if(!TextUtils.isEmpty(s) && s.length() >= maxLength){
                if(s.contains(".") )
                {
                    // String.split takes a regex, so the dot sits in a character class to match a
                    // literal dot rather than any character.
                    String splitText [] = s.split("[.]");
                    if (splitText.length > 1)
                        twoStrings = splitText[0] + "\n" +splitText[1];
                }
                else {
                    String splitText [] = s.split(" ");
                    // With no dot and no space the split gives one piece, and the text is returned
                    // unchanged.
                    if (splitText.length > 1)
                        twoStrings = splitText[0] + "\n" +splitText[1];
                }


            }

            return twoStrings;
        }

        /**
         * Holds the row's child views as found in getView; it is kept on the row view as its tag.
         */
        class ViewHolder {
            RelativeLayout layout_ModelPasTickets;
            ImageView image_logo;
            TextView text_ticketCreatedBy;
            TextView text_ticketReplyCount;
            TextView text_ticketStatus;
            TextView text_ticketDescription;
            ImageView image_ticketNumber;
            TextView text_ticketNumber;
            ImageView image_ticketDate;
            TextView text_ticketDate;
            ImageView image_ticketCategory;
            TextView text_ticketCategory;
        }
    }

    /** Shows the no-data text with retry in place of the list and the progress layout. */
    private void showNoData()
    {
        // Both callbacks call this for empty lists and for any response code other than 200 and
        // 401.
        mTxtNoData.setVisibility(View.VISIBLE);
        mBtnRetry.setVisibility(View.VISIBLE);
        mLayoutProgress.setVisibility(View.GONE);
        mListViewPastTickets.setVisibility(View.GONE);
    }

    /**
     * Stores "Terminate" in the "Login" preferences with apply, which writes asynchronously, then
     * opens the login screen with FLAG_ACTIVITY_CLEAR_TOP. This activity does not call finish
     * here.
     */
    private void GoToLogin()
    {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("Terminate", "Terminate");
        editor.apply();

        Intent intent_Login = new Intent(ActivitySupportCentrePastTickets.this, ActivityLogin.class);
        intent_Login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_Login);
    }

    /**
     * Finishes without calling super, so both back and a tap on the title just close this screen.
     */
    @Override
    public void onBackPressed() {
    finish();
    }
}
