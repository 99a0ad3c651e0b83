/*
 * Fetches the signed-in user's campaign notifications from the server, parses the JSON into
 * PojoNotification objects and lists them. Tapping a row opens a details screen. onCreate builds
 * one ApiResultCallback and then calls RetryAPI, which sends the GET request with that callback;
 * the Retry button reuses the same path. The callback replaces mListNotification, which the inner
 * adapter reads directly for its row count and row content, so the list field and the adapter must
 * stay in step. A 401 response goes to GoToLogin, while any other non-200 code shows the no-data
 * text and the Retry button.
 */
package com.oblario;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.Alert;
import com.util.ApiResultCallback;
import com.util.PojoNotification;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivitySupportCentreNotificationsList extends Activity {

    /**
     * A single callback is shared by the online request and the no-network dialog, and it is
     * created in onCreate before RetryAPI first runs.
     */
    private ApiResultCallback mCallbackPartnersGetCampaignsDetailsByUserId;
    /**
     * Null until the first 200 response is parsed; the adapter and the item click handler both
     * index into it.
     */
    private List<PojoNotification> mListNotification;
    private TextView mTxtTitle, mTxtNoData;
    private ListView mListViewNotification;
    private SharedPreferences mPref;
    private AdapterNotification mAdapterNotification;
    private Button mBtnRetry;
    /**
     * Set once in onCreate; RetryAPI reads this value and never checks connectivity again, so
     * Retry follows whatever network state held when the screen was created.
     */
    private boolean mInternetAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHomePage.setStatusBarGradiant(this);

        setContentView(R.layout.activity_notification);

        mTxtNoData = findViewById(R.id.text_nonotification);
        mListViewNotification = findViewById(R.id.listview_notification);
        mBtnRetry = findViewById(R.id.btn_retry);
        mTxtTitle = findViewById(R.id.header_texttitle);
        // The same "Login" preferences file supplies UserId for the request URL and receives the
        // Terminate marker in GoToLogin.
        mPref = getSharedPreferences("Login", MODE_PRIVATE);

        mInternetAvailable = Alert.isNetworkAvailable(ActivitySupportCentreNotificationsList.this);

        mCallbackPartnersGetCampaignsDetailsByUserId = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int ResultCode) {
                // Only status 200 parses the body; 401 and every other code take the branches
                // below without touching the list.
                if (ResultCode == 200) {
                    try {
                        mListNotification = new ArrayList<>();

                        Gson gson = new Gson();

                        Type type = new TypeToken<List<PojoNotification>>() {
                        }.getType();

                        // Gson builds the whole list from a JSON array using the TypeToken's
                        // generic type, replacing the empty list created just above. A malformed
                        // body throws into the catch below, which only prints the trace and leaves
                        // the views as they were.
                        mListNotification = gson.fromJson(result, type);

                        // An empty array changes no visibility, so the screen keeps whatever the
                        // layout or an earlier error branch showed.
                        if (mListNotification.size() > 0) {
                            // The adapter is created without items; its row count comes from
                            // mListNotification through the overridden getCount.
                            mAdapterNotification = new AdapterNotification(ActivitySupportCentreNotificationsList.this, R.layout.model_notification);
                            mListViewNotification.setAdapter(mAdapterNotification);
                            mTxtNoData.setVisibility(View.GONE);
                            mBtnRetry.setVisibility(View.GONE);
                            mListViewNotification.setVisibility(View.VISIBLE);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (ResultCode == 401) {
                    // An unauthorised response starts the login path instead of offering Retry.
                    GoToLogin();
                } else {
                    mTxtNoData.setVisibility(View.VISIBLE);
                    mBtnRetry.setVisibility(View.VISIBLE);
                    mListViewNotification.setVisibility(View.GONE);
                }


            }

        };

        RetryAPI();


        mListViewNotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivitySupportCentreNotificationsList.this, ActivitySupportCentreNotificationDetails.class);
                intent.putExtra("FromScreen", "Notification");
                // The position indexes mListNotification directly, which matches the row order
                // because the adapter renders rows from the same list. Only the CCId of the tapped
                // notification is passed on, under the NotificationUrl key.
                intent.putExtra("NotificationUrl", mListNotification.get(position).getCCId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetryAPI();
            }
        });

        mTxtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Writes the Terminate marker before starting the login screen; apply() updates the in-memory
     * preferences at once and saves to disk in the background, so the value can be read as soon as
     * the next screen starts.
     */
    private void GoToLogin() {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("Terminate", "Terminate");
        editor.apply();

        Intent intent = new Intent(ActivitySupportCentreNotificationsList.this, ActivityLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * Builds the URL as Live_server_Domain, then GetCampaignsDetailsByUserId_Url, then "userId="
     * and the stored id, which falls back to 0 when no UserId is saved; for id 42 the URL ends in
     * userId=42.
     */
    private void RetryAPI() {
        if (mInternetAvailable) {
            new VolleyUtils(ActivitySupportCentreNotificationsList.this);
            // The user id comes from "UserId", the key the login stores it under.
            VolleyUtils.GET_METHOD(ActivitySupportCentreNotificationsList.this, mCallbackPartnersGetCampaignsDetailsByUserId, getResources().getString(R.string.Live_server_Domain) + getResources().getString(R.string.GetCampaignsDetailsByUserId_Url) + "userId=" + mPref.getInt("UserId", 0));
        } else {
            // With no network, the same callback and URL go to Alert.display_GeneralDialog
            // together with the no-network message and the Retry and Cancel labels.
            Alert.display_GeneralDialog(ActivitySupportCentreNotificationsList.this, mCallbackPartnersGetCampaignsDetailsByUserId,  getResources().getString(R.string.Live_server_Domain) + getResources().getString(R.string.GetCampaignsDetailsByUserId_Url) + "userId=" + mPref.getInt("UserId", 0), getResources().getString(R.string.alert_nonetwork), getResources().getString(R.string.retry), getResources().getString(R.string.alert_button_cancel));
        }
    }

    @Override
    public void onBackPressed() {
        // The support centre home page is a tab of the screen below, so finishing returns to it.
        super.onBackPressed();
    }

    /**
     * Acts as a row-view factory over the outer mListNotification rather than over ArrayAdapter's
     * own storage, which stays empty.
     */
    class AdapterNotification extends ArrayAdapter<ArrayList<PojoNotification>> {

        Context context;
        /**
         * One holder slot serves the whole adapter and is reassigned on every getView call to the
         * holder of the row being bound.
         */
        ViewHolder holder;

        public AdapterNotification(Context context, int resource) {
            super(context, resource);
            this.context = context;
        }

        @Override
        public int getPosition(ArrayList<PojoNotification> item) {
            return super.getPosition(item);
        }

        @Override
        public int getCount() {
            // Reads the outer list size on every call, so the adapter must only be set after
            // mListNotification has been parsed.
            return mListNotification.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                holder = new ViewHolder();

                // With a null root the attachToRoot flag has no effect, and the row does not take
                // layout params from the ListView.
                convertView = LayoutInflater.from(context).inflate(R.layout.model_notification, null, true);

                holder.text_notificationTicketDate = convertView.findViewById(R.id.text_notificationdate);
                holder.text_notificationTicketStatus = convertView.findViewById(R.id.text_notificationstatus);
                holder.text_notificationTicketDescription = convertView.findViewById(R.id.text_notificationdescription);

                // Storing the holder on the view lets a recycled row skip the three findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows whose sending type is not 3 have their text cleared, so a recycled view shows
            // nothing from the previous row.
            if (mListNotification.get(position).getCampaignSendingTypeId() == 3) {
                holder.text_notificationTicketDate.setText(split(mListNotification.get(position).getAddedDate()));

                // A read count of zero marks an unread notification with the text_new label; any
                // other count blanks the status, which also clears a label left behind by a
                // recycled row.
                if (mListNotification.get(position).getCCReadCount() == 0) {
                    holder.text_notificationTicketStatus.setText(getResources().getString(R.string.text_new));
                } else {
                    holder.text_notificationTicketStatus.setText("");
                }

                holder.text_notificationTicketDescription.setText(mListNotification.get(position).getCampaignText());
            } else {
                holder.text_notificationTicketDate.setText("");
                holder.text_notificationTicketStatus.setText("");
                holder.text_notificationTicketDescription.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            TextView text_notificationTicketDate;
            TextView text_notificationTicketStatus;
            TextView text_notificationTicketDescription;
        }

    }

    /**
     * Reorders an ISO-style timestamp into day, month name and year by splitting on '-' and then
     * on 'T'. For "YYYY-03-15T09:30:00" the parts are YYYY, 03 and 15T09:30:00, so the day becomes
     * 15 and the result is "15 ", the month_Mar text, then " YYYY". A string with fewer than two
     * '-' separators throws ArrayIndexOutOfBoundsException.
     */
    private String split(String date) {
        String[] arraySplit = date.split("-");
        String dateCut[] = arraySplit[2].split("T");
        String ticketDate = dateCut[0] + " " + getMonth(arraySplit[1]) + " " + arraySplit[0];
        return ticketDate;
    }

    // Unknown month values are returned unchanged
    private String getMonth(String month) {
        // Matching uses the exact two-digit text, so "3" without a leading zero is not converted.
        String mTxtMonth = month;

        switch (month) {
            case "01":
                mTxtMonth = getResources().getString(R.string.month_Jan);
                break;
            case "02":
                mTxtMonth = getResources().getString(R.string.month_Feb);
                break;
            case "03":
                mTxtMonth = getResources().getString(R.string.month_Mar);
                break;
            case "04":
                mTxtMonth = getResources().getString(R.string.month_Apr);
                break;
            case "05":
                mTxtMonth = getResources().getString(R.string.month_May);
                break;
            case "06":
                mTxtMonth = getResources().getString(R.string.month_June);
                break;
            case "07":
                mTxtMonth = getResources().getString(R.string.month_July);
                break;
            case "08":
                mTxtMonth = getResources().getString(R.string.month_Aug);
                break;
            case "09":
                mTxtMonth = getResources().getString(R.string.month_Sep);
                break;
            case "10":
                mTxtMonth = getResources().getString(R.string.month_Oct);
                break;
            case "11":
                mTxtMonth = getResources().getString(R.string.month_Nov);
                break;
            case "12":
                mTxtMonth = getResources().getString(R.string.month_Dec);
                break;

        }
        return mTxtMonth;
    }
}
