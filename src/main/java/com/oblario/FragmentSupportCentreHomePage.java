/*
 * Builds the support-centre home screen: it fetches past-ticket and communication counts, then the
 * user's campaign notifications, and stacks the unread ones as swipeable cards. onCreateView wires
 * the callbacks and calls RetryAPI, which may start a push-token task and always sends the count
 * request. The count callback stores a total in the "Login" preferences and chains the campaign
 * request, whose callback filters unread entries and calls showNotification. Swiping a card posts
 * its id and removes a card, and once the last one goes, ShowNotificationDefault adds a
 * placeholder card that links to the notifications list. The counts, the filtered list and the
 * default card geometry are kept in fields so these asynchronous steps can share them.
 */
package com.oblario;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.ApiResultCallback;
import com.util.PojoNotification;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSupportCentreHomePage extends Fragment {

    /**
     * Holds the card most recently built in showNotification; the swipe listeners read this field
     * when the swipe happens, so after the loop they all animate the last card added.
     */
    private RelativeLayout mRelativeLayout;
    //Customer Support Centre
    private TextView mTextPastTicketCount,  mTextCommunicationsCount;
    private RelativeLayout mLayoutRaiseTicket,mLayoutCommunications,mLayoutPastTickets,mLayoutNotification;
    /**
     * Filled from the count response and left at zero until it arrives or if it fails, so a tap
     * before then shows the "none available" toast.
     */
    private int mPastTicketCount,mCommunicationCount;
    private ApiResultCallback mCallbackPartnersGetSupportCenterCount,
            mCallbackPartnersAddUserNotificationToken, mCallbackPartnersGetCampaignsDetailsByUserIdAndTypeOfAccount,
            mCallbackGetGcmToken,mCallbackPartnersTrackSwipeNotification;
    /**
     * The second task carries the swipe-tracking post, not a logout.
     */
    private LongRunningOperationPost mLongTaskPartnersAddUserNotificationToken,mLongTaskPartnersLogoutPartner;
    //Post Key And Value Pairs
    private List<NameValuePair> mNameValuePairs;
    private LongRunningTaskGcmToken mLongRunningTaskGcmToken;
    /**
     * Number of cards still on screen: set to the filtered list size, then lowered by one at the
     * end of each swipe.
     */
    private int mNotificationCount=0;
    /**
     * Geometry saved by showNotification so the placeholder card can later be drawn at the first
     * card's size, even from inside a swipe listener.
     */
    private int mNotificationDefaultHeight,mNotificationDefaultViewHeight
            ,mNotificationDefaultLeft,mNotificationDefaultViewWidth;
    private TextView mTxtNotificationCount;
    /**
     * Ids queued for the next swipe post; between the add and the clear in onSwipeLeft it holds
     * exactly one id.
     */
    private List<Integer> mListPostNotification;
    /**
     * The first list holds every parsed campaign item, and the second holds only the unread ones
     * that become cards.
     */
    private List<PojoNotification> mListNewNotification,mListNotification;
    private Toolbar mToolbar;
    private TextView mTxtTitle;
    //Get Mobile Share Preference
    private SharedPreferences mPref;

    //Create new Instance of Support Centre home page  Fragment
    public static FragmentSupportCentreHomePage newInstance() {
        return new FragmentSupportCentreHomePage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // view itself.
        View rootView = inflater.inflate(R.layout.fragment_item_two, container, false);

        mTextPastTicketCount=(TextView)rootView.findViewById(R.id.text_pastticketscount);
        mTextCommunicationsCount=(TextView)rootView.findViewById(R.id.text_communicationsCount);
        mTxtNotificationCount=(TextView)rootView.findViewById(R.id.txt_notificationCount);
        mLayoutNotification=(RelativeLayout)rootView.findViewById(R.id.layout_notification);
        mLayoutRaiseTicket=(RelativeLayout)rootView.findViewById(R.id.layout_raiseticket);
        mLayoutPastTickets=(RelativeLayout)rootView.findViewById(R.id.layout_pasttickets);
        mLayoutCommunications=(RelativeLayout)rootView.findViewById(R.id.layout_communications);
        mNameValuePairs = new ArrayList <>(2);
        // These preferences supply UserId, UserName and gcmtoken for the requests, and receive
        // TotalSupportCenterCount from the count callback.
        mPref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        mTxtTitle=(TextView)rootView.findViewById(R.id.txt_title);
        mTxtTitle.setVisibility(View.VISIBLE);
        mTxtTitle.setText(getResources().getString(R.string.title_support));
        // The toolbar becomes the action bar with its own title hidden, so only txt_title shows
        // the support title.
        mToolbar = (Toolbar) rootView.findViewById(R.id.tool_bar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        mListPostNotification=new ArrayList <>();
        //Callback Function for GetCampaignsDetailsByUserIdAndTypeOfAccount
        mCallbackPartnersGetCampaignsDetailsByUserIdAndTypeOfAccount = new ApiResultCallback()
        {
            @Override
            public void getResult_Callback(String result, int responseCode) {
                // Responses can arrive after the fragment has left its activity; returning here
                // keeps getActivity() and getResources() from being used without one.
                if (!isAdded()) {
                    return;
                }
                // A 200 response is parsed into cards; any other code shows a server-down dialog
                // with a single OK button that dismisses it.
                if(responseCode==200)
                {
                    try {
                        mListNotification=new ArrayList <>();
                        mListNewNotification=new ArrayList <>();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic
                        // List<PojoNotification> type that erasure would otherwise lose, so Gson
                        // builds PojoNotification elements.
                        Type listType = new TypeToken <List <PojoNotification>>() {
                        }.getType();
                        // This replaces the empty list created above; if parsing fails or yields
                        // no list, the exception lands in the catch below and no cards are drawn.
                        mListNotification = gson.fromJson(result, listType);
                        //To store New Notification...
                        for(int i=0;i<mListNotification.size();i++)
                        {
                            // A card is made only for an item with CCReadCount 0 and sending type
                            // 3; for example, items with read counts 0, 2, 0 and types 3, 3, 1
                            // yield one card.
                            if(mListNotification.get(i).getCCReadCount()==0 && mListNotification.get(i).getCampaignSendingTypeId()==3)
                            {
                                mListNewNotification.add(mListNotification.get(i));
                            }
                        }
                        //Bind New Notification to View...
                        showNotification();
                    }
                    catch (Exception e)
                    {
                        // showNotification is skipped on failure, so the notification area stays
                        // as it was inflated.
                        e.printStackTrace();
                    }

                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getResources().getString(R.string.ServerDown));
                    builder.setPositiveButton(getResources().getString(R.string.alert_button_ok),new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }
        };

        //Callback Function for GetINT_PartnersGetSupportCenterCount
        mCallbackPartnersGetSupportCenterCount = new ApiResultCallback()
        {
            @Override
            public void getResult_Callback(String result, int responseCode) {
                if (!isAdded()) {
                    return;
                }
                // Only a 200 is handled; any other code leaves both counts at zero and never sends
                // the campaign request.
                if (responseCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        SharedPreferences.Editor editor=mPref.edit();
                        // The stored total is the sum, so 4 past tickets and 2 communications
                        // store 6. A missing key throws here, before anything is saved.
                        editor.putInt("TotalSupportCenterCount",jsonObject.getInt("PastTicketCount")+jsonObject.getInt("CommunicationCount"));
                        editor.apply();
                        mPastTicketCount=jsonObject.getInt("PastTicketCount");
                        mCommunicationCount=jsonObject.getInt("CommunicationCount");
                        mTextPastTicketCount.setText(String.valueOf(mPastTicketCount));
                        // The badge background is set only once a count has arrived.
                        mTextPastTicketCount.setBackgroundResource(R.drawable.design_notificationcount);
                        mTextCommunicationsCount.setText(String.valueOf(mCommunicationCount));
                        mTextCommunicationsCount.setBackgroundResource(R.drawable.design_notificationcount);
                        // The campaign request is chained here, so it is sent only after a
                        // successful count response. It uses the App_Server base rather than
                        // Live_server_Domain, and typeofaccount is fixed at 3.
                        VolleyUtils.GET_METHOD(getActivity(), mCallbackPartnersGetCampaignsDetailsByUserIdAndTypeOfAccount,
                                getResources().getString(R.string.App_Server)+getResources().getString(R.string.GetCampaignsDetailsByUserIdAndTypeOfAccount_Url)+"userId="+mPref.getInt("UserId",0)+"&typeofaccount="+3);
                    }
                    catch (JSONException e)
                    {
                        // A JSON error also skips the campaign request, so no notification cards
                        // appear.
                        e.printStackTrace();
                    }
                }
            }
        };
        //Callback Function for GetINT_PartnersTrackSwipeNotification
        mCallbackPartnersTrackSwipeNotification = new ApiResultCallback()
        {
            // The response to the swipe-tracking post is ignored.
            @Override
            public void getResult_Callback(String result, int responseCode) {
            }
        };
        //Callback Function for GetINT_PartnersAddUserNotificationToken
        mCallbackPartnersAddUserNotificationToken = new ApiResultCallback()
        {
            // The token-registration response is ignored.
            @Override
            public void getResult_Callback(String result, int responseCode) {

            }
        };
        //Callback Function for GetINT_GetGcmToken
        mCallbackGetGcmToken = new ApiResultCallback()
        {
            @Override
            public void getResult_Callback(String result, int responseCode) {
                // Left before the token came: it is fetched and registered on the next visit.
                if (!isAdded()) {
                    // RetryAPI starts the token task only while gcmtoken is empty, which is why
                    // the key is removed here.
                    mPref.edit().remove("gcmtoken").apply();
                    return;
                }
                // A new list is built for each post; it grows past its initial capacity to hold
                // five pairs. DeviceTypeId and TypeofAccount are sent as the fixed values 2 and 3.
                mNameValuePairs = new ArrayList <>(2);
                mNameValuePairs.add(new BasicNameValuePair("CustId", "" + mPref.getInt("UserId", 0)));
                mNameValuePairs.add(new BasicNameValuePair("EmailId", mPref.getString("UserName", "")));
                mNameValuePairs.add(new BasicNameValuePair("DeviceToken", mPref.getString("gcmtoken", "")));
                mNameValuePairs.add(new BasicNameValuePair("DeviceTypeId", "" + 2));
                mNameValuePairs.add(new BasicNameValuePair("TypeofAccount", "" + 3));

                // The token read from preferences on the line above is posted to the
                // AddUserNotificationToken URL; the reply goes to the empty callback.
                mLongTaskPartnersAddUserNotificationToken = new LongRunningOperationPost(getActivity(), mCallbackPartnersAddUserNotificationToken,
                        getResources().getString(R.string.Live_server_Domain) + getResources().getString(R.string.AddUserNotificationToken_Url), mNameValuePairs);
                mLongTaskPartnersAddUserNotificationToken.execute();

            }
        };
        //Call API
        RetryAPI();
        // Opens the raise-ticket screen with FromScreen "ActivityHomePage". CLEAR_TOP reuses an
        // existing instance in the task by clearing the activities above it.
        mLayoutRaiseTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent IntentMyActivity=new Intent(getActivity(),ActivitySupportCentreRaiseTicket.class);
                IntentMyActivity.putExtra("FromScreen","ActivityHomePage");
                IntentMyActivity.addFlags(IntentMyActivity.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(IntentMyActivity);
            }
        });
        //To move Past Tickets or Communications With Pass List...
        mLayoutCommunications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Communications and past tickets open only when their count is non-zero, which
                // uses the value set by the count callback.
                if(mCommunicationCount!=0)
                    GoToPastTickets("Communications");
                else
                    Toast.makeText(getActivity(),getResources().getString(R.string.text_No_communicationsavailable),Toast.LENGTH_LONG).show();
            }
        });
        mLayoutPastTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPastTicketCount!=0)
                    GoToPastTickets("PastTickets");
                else
                    Toast.makeText(getActivity(),getResources().getString(R.string.text_No_ticketsavailable),Toast.LENGTH_LONG).show();
            }
        });
        return rootView;
    }
    //To move Past Tickets and Communications With Pass List...
    private void GoToPastTickets(String FragmentValue)
    {
        // The FromScreen extra tells the next screen which list to show: "Communications" or
        // "PastTickets".
        Intent IntentMyActivity=new Intent(getActivity(),ActivitySupportCentrePastTickets.class);
        IntentMyActivity.putExtra("FromScreen",FragmentValue);
        IntentMyActivity.addFlags(IntentMyActivity.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(IntentMyActivity);
    }
    /**
     * Starts the token task only when no token is stored, then always sends the count request.
     * Being a separate method, it can be run again to refetch.
     */
    private void RetryAPI()
    {
        //call API
        //API for AddUserNotificationToken Post URL
        if(mPref.getString("gcmtoken","").equals(""))
        {
            mLongRunningTaskGcmToken =new LongRunningTaskGcmToken(this.getActivity(), mCallbackGetGcmToken);
            mLongRunningTaskGcmToken.execute();
        }
        new VolleyUtils(getActivity());
        // The query uses UserId, which defaults to 0, and UserName, which defaults to empty, when
        // they are missing from preferences; typeofaccount is fixed at 3.
        VolleyUtils.GET_METHOD(this.getActivity(), mCallbackPartnersGetSupportCenterCount
                ,getResources().getString(R.string.Live_server_Domain)+getResources().getString(R.string.GetSupportCenterCountByUserIdAndTypeOfAccount_Url)+"userId="+mPref.getInt("UserId",0)+"&emailId="+mPref.getString("UserName","")+"&typeofaccount="+3);
    }
    //To show new Notification....
    private void showNotification()
    {
        // Card size comes from the screen; for example, 1920x1080 gives height 1170, card width
        // 980, card height 585 and left margin 50, while 1280x720 gives 880, 645, 440 and 37 by
        // integer division.
        mNotificationCount=mListNewNotification.size();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels,displayViewWidth,displayViewHeight,displayViewLeft;
        final int width = displayMetrics.widthPixels;
        if(height>1500) {
            height=height-750;
            displayViewWidth=width-100;
        }
        else {
            height = height - 400;
            displayViewWidth=width-75;
        }
        displayViewHeight=(height/2);
        displayViewLeft=(width-displayViewWidth)/2;
        // These values are kept before any card is drawn, so the placeholder later matches the
        // first card's size.
        mNotificationDefaultHeight=height;
        mNotificationDefaultLeft=displayViewLeft;
        mNotificationDefaultViewHeight=displayViewHeight;
        mNotificationDefaultViewWidth=displayViewWidth;
        // With no unread items, the placeholder card is shown instead of a stack.
        if(mNotificationCount!=0)
        {
            mTxtNotificationCount.setText(mNotificationCount + getResources().getString(R.string.text_newnotifications));
            int idCounter = 0;
            for (int i = 0; i < mNotificationCount; i++) {
                // Each new card is stored in the field, overwriting the previous one.
                mRelativeLayout = new RelativeLayout(getActivity());
                mRelativeLayout.setBackgroundResource(R.drawable.stoke);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(displayViewWidth, displayViewHeight);
                lp.leftMargin = displayViewLeft;
                lp.rightMargin = displayViewLeft;
                // The test uses the reduced height, so a 1920-pixel screen (1170) and a 1280-pixel
                // screen (880) both get the larger margins, while a 1200-pixel screen (800) gets
                // the smaller ones.
                if (height > 850) {
                    lp.topMargin = 150;
                    lp.bottomMargin = 50;
                } else {
                    lp.topMargin = 90;
                    lp.bottomMargin = 25;
                }

                mRelativeLayout.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
                    public void onSwipeLeft() {
                        // Every branch shows count minus one and queues the id at index count
                        // minus one. On the first swipe the count equals the list size, so with 3
                        // cards the label shows 2 and the id at index 2 is queued.
                        if (mNotificationCount == mListNewNotification.size()) {
                            if (mListNewNotification.size() - 1 <= 1) {
                                mTxtNotificationCount.setText((mListNewNotification.size() - 1) + getResources().getString(R.string.text_newnotifications));
                                mListPostNotification.add(mListNewNotification.get((mListNewNotification.size() - 1)).getCCId());
                            } else {
                                mTxtNotificationCount.setText((mListNewNotification.size() - 1) + getResources().getString(R.string.text_newnotifications));
                                mListPostNotification.add(mListNewNotification.get((mListNewNotification.size() - 1)).getCCId());
                            }
                        } else {
                            if (mNotificationCount - 1 <= 1) {
                                mTxtNotificationCount.setText((mNotificationCount - 1) + getResources().getString(R.string.text_newnotifications));
                                mListPostNotification.add(mListNewNotification.get((mNotificationCount - 1)).getCCId());
                            } else {
                                mTxtNotificationCount.setText((mNotificationCount - 1) + getResources().getString(R.string.text_newnotifications));
                                mListPostNotification.add(mListNewNotification.get((mNotificationCount - 1)).getCCId());
                            }
                        }
                        // A fresh pair list per swipe, so each post carries only this card's
                        // CCIdSet and not the ids of earlier swipes.
                        mNameValuePairs = new ArrayList <>();
                        // Only the first entry is sent, which is the single id queued by this
                        // swipe.
                        mNameValuePairs.add(new BasicNameValuePair("CCIdSet", mListPostNotification.get(0).toString()));
                        //API for PartnersTrackSwipeNotification Post URL
                        mLongTaskPartnersLogoutPartner = new LongRunningOperationPost(getActivity(), mCallbackPartnersTrackSwipeNotification,
                                getResources().getString(R.string.Live_server_Domain) + getResources().getString(R.string.TrackSwipeNotification_Url), mNameValuePairs);
                        mLongTaskPartnersLogoutPartner.execute();
                        // Emptied right after the post, so the next swipe again finds its own id
                        // at index 0.
                        mListPostNotification.clear();
                        if(mNotificationCount>=0)
                        {
                            Animation animationAlpha = AnimationUtils.loadAnimation(getActivity(), R.anim.hyperspace_jump);
                            mRelativeLayout.startAnimation(animationAlpha);
                            // The child removed is chosen by the count before it is lowered: with
                            // 3 cards the first swipe removes child index 3 and the next removes
                            // index 2, while the animation runs on the card held in
                            // mRelativeLayout.
                            mLayoutNotification.removeViewAt(mNotificationCount);
                        }

                        //To Show Notification is Default...
                        if(mNotificationCount==1)
                        {
                            mLayoutNotification.setVisibility(View.VISIBLE);
                            mTxtNotificationCount.setText(getResources().getString(R.string.text_notify));
                            ShowNotificationDefault(mNotificationDefaultViewWidth,mNotificationDefaultViewHeight,mNotificationDefaultHeight,mNotificationDefaultLeft);
                        }
                        // The count is lowered last because every step above relies on the value
                        // from before the swipe.
                        mNotificationCount=mNotificationCount-1;
                    }

                });

                TextView text = new TextView(getActivity());
                // The date string is shown as day, month name and year through split.
                text.setText(split(mListNewNotification.get(i).getAddedDate()));
                text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorTextGray));
                text.setTextSize(14);
                idCounter++;
                // Ids start at 1 and keep rising across cards; the description text is placed
                // below its card's date through this id.
                text.setId(idCounter);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (height > 850) {
                    params1.topMargin = 60;
                    params1.leftMargin = 60;
                } else {
                    params1.topMargin = 20;
                    params1.leftMargin = 30;
                }
                text.setLayoutParams(params1);
                mRelativeLayout.addView(text);
                //Notification Description
                TextView textCampaignText = new TextView(getActivity());
                textCampaignText.setText(mListNewNotification.get(i).getCampaignText());
                textCampaignText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                textCampaignText.setTextSize(16);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (height > 850) {
                    params2.topMargin = 40;
                    params2.leftMargin = 60;
                } else {
                    params2.topMargin = 15;
                    params2.leftMargin = 30;
                }
                // BELOW is resolved within this card, so the description sits under the date.
                params2.addRule(RelativeLayout.BELOW, text.getId());
                textCampaignText.setLayoutParams(params2);
                mRelativeLayout.addView(textCampaignText);

                //Swipe Text
                TextView textRead = new TextView(getActivity());
                textRead.setTextSize(14);
                textRead.setText(getResources().getString(R.string.text_read));
                textRead.setTypeface(Typeface.DEFAULT_BOLD);
                textRead.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params3.leftMargin = 60;
                if (height > 850) {
                    params3.bottomMargin = 60;
                } else {
                    params3.bottomMargin = 30;
                }
                // The read hint is pinned to the card's bottom, with the bottom margin depending
                // on the height test.
                params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                textRead.setLayoutParams(params3);
                mRelativeLayout.addView(textRead);

                //Line Separator
                View view = new View(getActivity());
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorListDivider));
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // A 1-pixel divider placed a fixed distance up from the card's bottom, just above
                // the read hint.
                lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (height > 850) {
                    lp1.bottomMargin = 170;
                } else {
                    lp1.bottomMargin = 100;
                }
                view.setLayoutParams(lp1);
                mRelativeLayout.addView(view);

                // Cards share the parent's top-left and the same top margin, so they overlap and
                // each later card is drawn over the earlier ones.
                mLayoutNotification.addView(mRelativeLayout, lp);
                // Only the first two iterations change the size of the next card, so from the
                // 980x585 example the sizes are 980x585, 990x570 and then 1000x555 for every later
                // card, with the left margin at 50, 45 and then 40.
                if (i < 2) {
                    displayViewWidth = displayViewWidth + 10;
                    displayViewHeight = displayViewHeight - 15;
                    displayViewLeft = (width - displayViewWidth) / 2;
                }

            }
            mLayoutNotification.setVisibility(View.VISIBLE);

        }
        else
        {
            // The "notify" text and the placeholder card replace the stack.
            mLayoutNotification.setVisibility(View.VISIBLE);
            mTxtNotificationCount.setText(getResources().getString(R.string.text_notify));
            ShowNotificationDefault(mNotificationDefaultViewWidth,mNotificationDefaultViewHeight,mNotificationDefaultHeight,mNotificationDefaultLeft);
        }
    }
    //To convert Date Format...
    private String split(String date)
    {
        // Expects text shaped like YYYY-MM-DDThh...: it takes the day from the third dash part
        // before 'T', the month name from the second part and the year from the first. Input with
        // fewer than two dashes throws.
        String newDate=date.split("-")[2].split("T")[0]+" "+getMonth(date.split("-")[1])+" "+date.split("-")[0];
        return  newDate;
    }
    //To convert Month string to Text
    private String getMonth(String month)
    {
        // Only the two-digit values "01" to "12" are renamed; any other value, such as "3", is
        // returned unchanged, and a null value throws.
        switch (month)
        {
            case "01":
                month="Jan";
                break;
            case "02":
                month="Feb";
                break;
            case "03":
                month="Mar";
                break;
            case "04":
                month="Apr";
                break;
            case "05":
                month="May";
                break;
            case "06":
                month="June";
                break;
            case "07":
                month="July";
                break;
            case "08":
                month="Aug";
                break;
            case "09":
                month="Sep";
                break;
            case "10":
                month="Oct";
                break;
            case "11":
                month="Nov";
                break;
            case "12":
                month="Dec";
                break;
        }
        return month;
    }
    //To show Notification default...
    private void ShowNotificationDefault(int displayViewWidth,int displayViewHeight,int height,int displayViewLeft)
    {
        // This local variable hides the field, so the swipe listeners still refer to the last
        // notification card, not this placeholder.
        RelativeLayout mRelativeLayout = new RelativeLayout(getActivity());
        mRelativeLayout.setBackgroundResource(R.drawable.stoke);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(displayViewWidth, displayViewHeight);
        lp.leftMargin =displayViewLeft;
        lp.rightMargin =displayViewLeft;
        if(height>850)
        {
            lp.topMargin = 150;
            lp.bottomMargin=50;
        }
        else
        {
            // The top margin here is 100 in the small case, against 90 for the notification cards.
            lp.topMargin = 100;
            lp.bottomMargin=25;
        }
        //Notification Icon
        ImageView imageNotification=new ImageView(getActivity());
        imageNotification.setBackgroundResource(R.drawable.ic_notification);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The icon is centred across the card, with its top margin depending on the height test.
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if(height>850)
        {
            params1.topMargin = 100;
            params1.leftMargin = 60;
        }
        else {
            params1.topMargin = 20;
            params1.leftMargin = 30;
        }
        imageNotification.setLayoutParams(params1);
        mRelativeLayout.addView(imageNotification);

        //Swipe Text
        TextView textView = new TextView(getActivity());
        textView.setTextSize(14);
        textView.setText(getResources().getString(R.string.text_notificationview));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        lp3.leftMargin =60;
        if(height>850) {
            lp3.bottomMargin = 60;
        }
        else
            lp3.bottomMargin = 30;
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(lp3);
        // Only the text is clickable; it opens the full notifications list.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivitySupportCentreNotificationsList.class));
            }
        });
        mRelativeLayout.addView(textView);
        //Line Separator
        View view=new View(getActivity());
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorListDivider));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if(height>850)
        {
            // The divider sits higher than on the notification cards (200 against 170) in the
            // large case.
            lp1.bottomMargin=200;
        }
        else
        {
            lp1.bottomMargin=100;
        }
        view.setLayoutParams(lp1);
        mRelativeLayout.addView(view);
        // Added to the same layout with the saved card geometry, so it takes the place where the
        // stack was.
        mLayoutNotification.addView(mRelativeLayout,lp);

    }
}
