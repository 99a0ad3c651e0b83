/*
 * Shows the signed-in user's referral code and the subscription days earned from it, and lets them
 * share an invite through any app that accepts plain text. The activity reads the user id, promo
 * package id and a page address from the "Login" preferences, then asks the server for the promo
 * details via a background task. The task's callback either shows the retry panel or fills in the
 * code and reward text and reveals the content views. The retry button repeats the same request,
 * and each request cancels the previous task first.
 */
package com.oblario;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.util.ApiResultCallback;
import com.util.Pojo_GetMyPromoDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityReferFriend extends Activity
{
	SharedPreferences pref;
	
	TextView title_previouspage,title_middlePage;
	WebView webView;
	RelativeLayout layout_coupon,layout_subscription,layout_promodetails;
	ImageView icon_home;
	Typeface typeFace;
	int closedFlag;
	int UserId;
	TextView text_promocode,text_daylimit,text_subscription;
	View layout_progress;
	String promoDisplayData;
	LinearLayout layout_retry;
	ProgressBar progressbar;
	ProgressDialog pd;
	ApiResultCallback callback_promo;
	LongRunningOperationTask longtask;
	ArrayList<Pojo_GetMyPromoDetails> list_getmypromos;
	Pojo_GetMyPromoDetails pojo_getMyPromoDetails;
	Button btn_invite, btn_retry;
	TextView text_retry;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promodetails);
		
		// Missing keys fall back to 0 for the ids and an empty string for the page data, so a user
		// who has not logged in still produces a request with custId=0.
		pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
		closedFlag = getIntent().getIntExtra("BannerClose", 0);
		UserId = pref.getInt("UserId", 0);
		// Every "gridMaterialsText" in the stored value is replaced with "app" before it is used
		// as the address loaded into the web view below.
		promoDisplayData = pref.getString("PromoDisplayData", "").replace("gridMaterialsText", "app");
		webView = (WebView) findViewById(R.id.webView1);
		title_previouspage = (TextView) findViewById(R.id.title_previousPage);
		title_middlePage = (TextView) findViewById(R.id.title_middlePage);
		text_subscription = (TextView)findViewById(R.id.textViewSubscription);
		text_daylimit = (TextView)findViewById(R.id.textDayLimit);
		findViewById(R.id.icon_chapters).setVisibility(View.GONE);
		title_previouspage.setText("Back");
		title_middlePage.setText("Invite Friends");
		title_middlePage.setVisibility(View.VISIBLE);
		layout_coupon = (RelativeLayout)findViewById(R.id.couponLayout);
		layout_subscription = (RelativeLayout)findViewById(R.id.subscriptionLayout);
		layout_promodetails = (RelativeLayout)findViewById(R.id.promoLayout);
		typeFace = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		layout_progress = findViewById(R.id.layout_progressinfo);
		layout_retry = (LinearLayout)layout_progress.findViewById(R.id.layout_retry);
		progressbar = (ProgressBar) layout_progress.findViewById(R.id.progressBar1);
		btn_retry = (Button) layout_progress.findViewById(R.id.btn_retry);
		text_retry = (TextView) layout_progress.findViewById(R.id.text_retry);
		text_promocode = (TextView)findViewById(R.id.text_promocode);
		btn_invite = (Button)findViewById(R.id.btn_invite);
		// The page starts loading now but stays hidden until the promo callback succeeds and makes
		// the web view visible.
		webView.loadUrl(promoDisplayData);
		webView.setVisibility(View.GONE);
		text_promocode.setTypeface(typeFace);
		text_daylimit.setTypeface(typeFace);
		btn_invite.setTypeface(typeFace);
		text_subscription.setTypeface(typeFace);
		
		// Runs with the result of each promo request. A response of exactly "error" is shown as a
		// network problem, and any other body with a status other than 200 as a server error. A
		// 200 body that fails to parse as JSON, or lacks one of the five keys, is also a server
		// error. Each of these shows the retry panel and returns before any content is revealed.
		callback_promo = new ApiResultCallback()
		{
			
			@Override
			public void getResult_Callback(String response, int code)
			{
				System.out.println("Inside callback promo >>>>>>>>>>>>>>>>>>> "+response);
				if(response.equals("error"))
				{
					showRetry(getResources().getString(R.string.alert_nonetwork));
					return;
				}
				else
				{
					if(code != 200)
					{
						showRetry(getResources().getString(R.string.alert_error));
						return;
					}
					else
					{
						try
						{
							// Expects a single JSON object whose fields CustId, CustomerPromoId
							// and NoOfJoins are integers and ReferralCode and ErrorMessage are
							// strings.
							JSONObject obj = new JSONObject(response);
							
							
							pojo_getMyPromoDetails = new Pojo_GetMyPromoDetails();
							
							pojo_getMyPromoDetails.setCustId(obj.getInt("CustId"));
							pojo_getMyPromoDetails.setCustomerPromoId(obj.getInt("CustomerPromoId"));
							pojo_getMyPromoDetails.setNoOfJoins(obj.getInt("NoOfJoins"));
							pojo_getMyPromoDetails.setReferralCode(obj.getString("ReferralCode"));
							pojo_getMyPromoDetails.setErrorMessage(obj.getString("ErrorMessage"));
							
							// The list is recreated in getMyPromos before every request, so it
							// holds only what the latest response added.
							list_getmypromos.add(pojo_getMyPromoDetails);
							
						} catch (JSONException e)
						{
							e.printStackTrace();
							showRetry(getResources().getString(R.string.alert_error));
							return;
						}
						
					}
				}
				
				// This check is only reached after a successful parse, since each failed path above
				// shows the retry panel and returns.
				if(pojo_getMyPromoDetails != null)
				{
					text_promocode.setText(pojo_getMyPromoDetails.getReferralCode());
					// Only 1 to 10 joins show a reward line. Zero joins, or more than ten, hide
					// it.
					if(pojo_getMyPromoDetails.getNoOfJoins() > 0 && pojo_getMyPromoDetails.getNoOfJoins() <= 10)
					{
						// Each join is worth five days. For example, 3 joins show "Total
						// subscription days earned:15", and the maximum shown is 10 × 5 = 50.
						text_subscription.setText("Total subscription days earned:" + ((pojo_getMyPromoDetails.getNoOfJoins()*5)));
						text_subscription.setVisibility(View.VISIBLE);
					}
					else
					{
						text_subscription.setVisibility(View.GONE);
					}
				}	
				else
				{
					showRetry(getResources().getString(R.string.alert_nonetwork));
				}
				// These run once the response has been parsed, since failed calls return above
				// after showing the retry panel.
				layout_progress.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				layout_subscription.setVisibility(View.VISIBLE);
				layout_coupon.setVisibility(View.VISIBLE);
				btn_invite.setVisibility(View.VISIBLE);
				text_daylimit.setVisibility(View.VISIBLE);
			}
		};
		
		// The first fetch starts once the callback exists, because the task is built with
		// callback_promo and a null callback would be passed if the order were reversed.
		getMyPromos();
		icon_home = (ImageView) findViewById(R.id.icon_home);
		icon_home.setVisibility(View.GONE);
		
		findViewById(R.id.icon_home).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					// CLEAR_TOP with SINGLE_TOP brings an existing home activity forward and
					// removes any activities above it, instead of stacking a new copy.
					Intent in = new Intent(ActivityReferFriend.this, ActivityHomePage.class);
					in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(in);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
		});
		
		
		btn_retry.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// getMyPromos shows the spinner again and cancels any task still running, so
				// repeated taps leave only one request in flight.
				getMyPromos();
			}
		});
		
		btn_invite.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				

			    // One share intent per installed app; mail clients get a subject and a richer body
			    List<Intent> targetedShareIntents = new ArrayList<Intent>();
			    // This plain-text SEND intent is used only to ask the package manager which
			    // activities can receive shared text.
			    Intent share = new Intent(android.content.Intent.ACTION_SEND);
			    share.setType("text/plain");
			    // Nothing happens on a tap when no installed app accepts text/plain, because the
			    // whole chooser block is skipped.
			    List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
			    if (!resInfo.isEmpty()){
			        // Builds one intent per matching activity, each pinned to its package. A
			        // package that lists several share activities gets one entry per activity.
			        for (ResolveInfo resolveInfo : resInfo) {
			            String packageName = resolveInfo.activityInfo.packageName;

			            Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
			            targetedShareIntent.setType("text/plain");


			            // Only a package named exactly "android.email" gets this branch. The next
			            // branch instead matches any package name that contains "android.gm".
			            if(TextUtils.equals(packageName, "android.email")){
			            	
			            	// Shares message with the email subject specified (String)
						     targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Get 5 days CertQuest paid subscription and certifications for free");
			            	
			                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<p>Hi,</p>" +
			                												"<p>Use my invite code, " + text_promocode.getText().toString() + "," +
			                														" and get 5 days CertQuest paid subscription<br />and associate level certifications on Digital marketing and marketing" +
			                														"<br />strategy, for free. Register at</p>" +
			                														"<p><a href=\"http://www.certquest.example/invite/?code="+ text_promocode.getText().toString() +"\">http://www.certquest.example/invite/?code="+ text_promocode.getText().toString() +"</a></p>" +
			                														"<p>About CertQuest</p>" +
			                														"<p>CertQuest is the global accreditation body for Sales and Marketing certifications. CertQuest offers comprehensive courses and certification programs based on the CertQuest&reg; Guide (also referred to as the Sales and Marketing Body of Knowledge&mdash;SMBOK Guide). CertQuest contains the largest repository of Sales and Marketing content both created by CertQuest, and also sourced from experts globally.&#8203; CertQuest uses the best delivery mechanisms for sales and marketing training through best-in-class mobile apps, high-end online courses, or physical classes. These training options ensure that you have a fun and engaging learning experience anytime, anywhere. CertQuest courses include animated videos, illustrative case studies, simulated exams and more.<br /><br />Refer and Get Rewarded</p>" +
			                														"<p>CertQuest referral programs allow students to refer friends and gain free access to high-value subscriptions or earn significant discounts on certification exams. For example, refer a friend and both of you will receive 5 days of paid subscription for free (a $35 value). Also, receive a 90 percent discount on Marketing Strategy and Digital Marketing Professional level certifications when you refer five friends (these certifications costs $300 each - that&rsquo;s a $270 discount!)</p>"));
			            }
			            else if(packageName.contains("android.gm"))
			            {
			            	targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Get 5 days CertQuest paid subscription and certifications for free");
			            	targetedShareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<p>Hi,</p>" +
							"<p>Use my invite code, " + text_promocode.getText().toString() + "," +
									" and get 5 days CertQuest paid subscription<br />and associate level certifications on Digital marketing and marketing" +
									"<br />strategy, for free. Register at</p>" +
									"<p><a href=\"http://www.certquest.example/invite/?code="+ text_promocode.getText().toString() +"\">http://www.certquest.example/invite/?code="+ text_promocode.getText().toString() +"</a></p>" +
									"<p><B>About CertQuest</B></p>" +
									"<p>CertQuest is the global accreditation body for Sales and Marketing certifications. CertQuest offers comprehensive courses and certification programs based on the CertQuest&reg; Guide (also referred to as the Sales and Marketing Body of Knowledge&mdash;SMBOK Guide). CertQuest contains the largest repository of Sales and Marketing content both created by CertQuest, and also sourced from experts globally.&#8203; CertQuest uses the best delivery mechanisms for sales and marketing training through best-in-class mobile apps, high-end online courses, or physical classes. These training options ensure that you have a fun and engaging learning experience anytime, anywhere. CertQuest courses include animated videos, illustrative case studies, simulated exams and more.<br /><br /><B>Refer and Get Rewarded</B></p>" +
									"<p>CertQuest referral programs allow students to refer friends and gain free access to high-value subscriptions or earn significant discounts on certification exams. For example, refer a friend and both of you will receive 5 days of paid subscription for free (a $35 value). Also, receive a 90 percent discount on Marketing Strategy and Digital Marketing Professional level certifications when you refer five friends (these certifications costs $300 each - that&rsquo;s a $270 discount!)</p>"));
			            }
			            else
			            {
			                // Prefixing "" turns the Spanned result of fromHtml into a plain
			                // String. The anchor markup is dropped and only the visible URL text
			                // stays in the message.
			                targetedShareIntent.putExtra(Intent.EXTRA_TEXT,"" + Html.fromHtml(
			                		"Use my invite code, "+ text_promocode.getText().toString() +", and get 5 days CertQuest paid subscription " +
			                		"and associate level certifications on Digital marketing and marketing strategy, " +
			                		"for free. Register at <a href=\"http://www.certquest.example/invite/?code="+ text_promocode.getText().toString() +"\">http://www.certquest.example/invite/?code="+ text_promocode.getText().toString() +"</a>"));
			            }
			            targetedShareIntent.setPackage(packageName);
			            targetedShareIntents.add(targetedShareIntent);

			        }
			        // The list has at least one intent here because resInfo was non-empty. The
			        // first intent becomes the chooser's base target and is removed, so it is not
			        // listed twice. The remaining intents are offered as extra initial choices.
			        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
			        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
			        startActivity(chooserIntent);
			    }
			            
				
			
				
			}
		});
		
		title_previouspage.setOnClickListener(new OnClickListener()
		{
			

			@Override
			public void onClick(View v) 
			{
				onBackPressed();
			}
		});
		
		
	}
	
	@Override
	public void onBackPressed() {
		// Back always leads to the home activity. CLEAR_TOP removes activities above an existing
		// home instance before this one finishes with the reverse slide animation.
		Intent intent = new Intent(this, ActivityHomePage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		super.onBackPressed();
	}

	/**
	 * Shows the progress overlay in its loading state, with the spinner on and the retry controls
	 * hidden. It is the counterpart of showRetry, and both toggle the same three views.
	 */
	public void showProgressBar()
	{
		layout_progress.setVisibility(View.VISIBLE);
		progressbar.setVisibility(View.VISIBLE);
		layout_retry.setVisibility(View.GONE);
	}
	
	/**
	 * Keeps the overlay over the content but swaps the spinner for the retry panel with the given
	 * message. The content views stay in whatever state they were in, so on a first failure they
	 * remain hidden.
	 */
	public void showRetry(String msg)
	{
		layout_progress.setVisibility(View.VISIBLE);
		progressbar.setVisibility(View.GONE);
		layout_retry.setVisibility(View.VISIBLE);
		text_retry.setText(msg);
		btn_retry.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Starts or restarts the promo request. It shows the spinner, resets the result list and
	 * cancels any earlier task, then runs a new task whose result arrives in callback_promo.
	 */
	public void getMyPromos()
	{
		showProgressBar();
		list_getmypromos = new ArrayList<Pojo_GetMyPromoDetails>();
		if(longtask != null)
			longtask.cancel(true);
		
		// The request URL is the server base string, then the promo path string, then
		// "custId=<UserId>&promoPackageId=<PromoPackageId>". With user 42 and package 3, the query
		// part reads custId=42&promoPackageId=3.
		longtask = new LongRunningOperationTask(ActivityReferFriend.this, callback_promo, getResources().getString(R.string.App_Server) + getResources().getString(R.string.GetMyPromosDetailsUrl) + "custId=" + UserId + "&promoPackageId=" + pref.getInt("PromoPackageId", 0));
		
		System.out.println(getResources().getString(R.string.App_Server) + getResources().getString(R.string.GetMyPromosDetailsUrl) + "custId=" + UserId + "&promoPackageId=" + 1);
		longtask.execute();
	}
	

}
