/*
 * Shows an intro pager that advances itself on a timer, and at startup decides where the user goes
 * next. onCreate builds the pager and indicator buttons, records the device language on first run
 * and builds the response callback. It then posts a short startup check. On the first run that
 * check only stores a flag and starts the slideshow. On later runs with a saved user name it
 * requests the provider list, and the callback filters it, stores provider details in the "Login"
 * preferences and opens the home page or the login screen.
 */
package com.oblario;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.util.ApiResultCallback;
import com.util.Pojo_ATPsList;
import com.util.Pojo_ProviderChildren;
import com.util.VolleyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityIntroScreen extends Activity implements View.OnClickListener {

	/**
	 * mBtn1 to mBtn7 are page indicators, one per pager position 0 to 6; their background alpha
	 * marks the selected page.
	 */
	private Button mBtn1, mBtn2, mBtn3, mBtn4, mBtn5,mBtn6,mBtn7, mBtnSignIn,mBtnSignUp;
	private SharedPreferences mSp,mPref;
	/**
	 * Delay in milliseconds between automatic page advances; the slideshow adds one to it after
	 * each advance, so delays run 4000, 4001, 4002 and so on.
	 */
	private int mSplashTime = 4000;
	private ViewPagerCustomDuration mMyPager;
	/**
	 * mHandler1 carries only the one-off startup check; mHandler2 carries every slideshow post, so
	 * onDestroy and the page listener cancel the slideshow through it.
	 */
	private Handler mHandler1,mHandler2 = new Handler();
	private String mUserName;
	
	private Runnable mRunnable;
	
	/**
	 * Providers kept from the latest response; it is created empty in retry_fetchAPTList before
	 * each request, so the callback appends to a fresh list.
	 */
	private ArrayList<Pojo_ATPsList> mListAtp;
	private ArrayList<Pojo_ProviderChildren> mListProviderChildren;
	private ApiResultCallback mCallback;
	/**
	 * Id of the last ProviderChildren entry read anywhere in the response; it is shared across all
	 * entries rather than kept per provider.
	 */
	private int mChildId;
	/**
	 * mCurrentDate is set to the parse time and each ValidTill is compared against it; mPackDate
	 * holds the last ValidTill parsed that was not the text "null".
	 */
	private Date mPackDate, mCurrentDate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen_new);
		// setUpView must run before setTab, because the listener attaches to the pager that
		// setUpView looks up.
		setUpView();
		setTab();
		// An analytics failure is shown as a toast with the exception message and does not stop
		// startup.
		try{
		Tracker t = ((UILApplication)getApplication()).getTracker(
	            UILApplication.TrackerName.APP_TRACKER);
		t.setScreenName("All Mobile App Data");
        t.send(new HitBuilders.AppViewBuilder().build());
		}catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error"+e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
        mSp = getSharedPreferences("IntroInfo", MODE_PRIVATE);
        
        // The callback is built here, before the startup check is posted, so mCallback is ready by
        // the time retry_fetchAPTList sends a request.
        callCallbackMethod();


		// The first-run flag is written later by the startup runnable, not here, so this branch
		// runs on each launch until that runnable has fired once.
		if (!mSp.contains("App_FirstInstalled")) {	
			mPref = getSharedPreferences("Login", MODE_PRIVATE);
			SharedPreferences.Editor editor = mPref.edit();
			
			// Only Spanish, French, German and Portuguese device languages are kept; any other
			// language, for example "it", is stored as "en".
			Locale locale = getResources().getConfiguration().locale;
			
			if(locale.getLanguage().equals("es")){
				editor.putString("PreferredLanguage", "es");
			} else if(locale.getLanguage().equals("fr")){
				editor.putString("PreferredLanguage", "fr");
			} else if(locale.getLanguage().equals("de")){
				editor.putString("PreferredLanguage", "de");
			} else if(locale.getLanguage().equals("pt")){
				editor.putString("PreferredLanguage", "pt");
			}
			else{
				editor.putString("PreferredLanguage", "en");
			}	
			
			editor.apply();
		}
		else
		{
			mPref = getSharedPreferences("Login", MODE_PRIVATE);
			// Empty when no user name is stored, which sends checkLogsIn to the slideshow instead
			// of a request.
			mUserName = mPref.getString("UserName", "");
		}
		
		mHandler1 = new Handler();
		mRunnable = new Runnable() {
			@Override
			public void run() {
					// First run: set the flag and start the slideshow without any request; only
					// later launches reach checkLogsIn.
					if (!mSp.contains("App_FirstInstalled")) {
					SharedPreferences.Editor edit = mSp.edit();
					edit.putString("App_FirstInstalled", "true");
					edit.apply();
						mHandler2.postDelayed(run, mSplashTime);
				} else {
						checkLogsIn();
				}		
			}
		};
		// The check runs on the main thread after onCreate returns, about 20 ms later.
		mHandler1.postDelayed(mRunnable, 20);

	}
	
    //Parses the provider list response and routes to the next screen
    private void callCallbackMethod() {
        // Only builds the callback; parsing happens when the request from retry_fetchAPTList
        // answers.
        mCallback = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String response, int status) {
                // Any response text containing "error", or any status other than 200, goes to the
                // login screen without parsing.
                if (response.contains("error")) {
                    navigatetoLoginPage();
                }else if (status != 200){
                    navigatetoLoginPage();
                }else {
                    try {
                        // A body that is not a JSON array throws here, and the outer catch sends
                        // the user to login.
                        final JSONArray jsonArr = new JSONArray(response);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            Pojo_ATPsList atp = new Pojo_ATPsList();
                            // A missing or mistyped required field throws inside this try, so that
                            // entry is never added while the rest of the array is still parsed.
                            try {
                                JSONObject obj = jsonArr.getJSONObject(i);
                                atp.setProviderId(obj.getInt("ProviderId"));
                                atp.setProviderType(obj.getInt("ProviderType"));
                                atp.setProviderName(obj.getString("ProviderName"));
                                atp.setProviderLogoUrl(obj.getString("ProviderLogoUrl"));
                                atp.setProviderInfo(obj.getString("ProviderInfo"));
                                atp.setCourseCount(obj.getInt("CourseCount"));
                                int iBprandType;
                                // BrandingType and BrandId are optional: absent or non-integer
                                // values fall back to 0.
                                try {
                                    iBprandType = obj.getInt("BrandingType");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    iBprandType = 0;
                                }
                                atp.setBrandingType(iBprandType);
                                int iBrandId;
                                try {
                                    iBrandId = obj.getInt("BrandId");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    iBrandId = 0;
                                }
                                atp.setBrandId(iBrandId);
                                atp.setValidFrom(obj.getString("ValidFrom"));
                                atp.setValidTill(obj.getString("ValidTill"));

                                try {
                                    String sPackDate = obj.getString("ValidTill");
                                    // The server sends the literal text "null" for an open-ended
                                    // validity, and no date is parsed for it.
                                    if (!sPackDate.equals("null")) {
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                        mPackDate = dateFormat.parse(sPackDate);
                                    }
                                    // Set for every entry, including one whose ValidTill is
                                    // "null", so the expiry check below has a date to compare
                                    // with.
                                    mCurrentDate = new Date();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                try {
                                    // A provider without a ProviderChildren array throws here and
                                    // gets no child list, but the entry is still added below.
                                    JSONArray arrProvider = obj
                                            .getJSONArray("ProviderChildren");
                                    // A new child list is created per provider, so each entry that
                                    // has children holds only its own.
                                    mListProviderChildren = new ArrayList<Pojo_ProviderChildren>();
                                    for (int j = 0; j < arrProvider.length(); j++) {
                                        Pojo_ProviderChildren providerChild = new Pojo_ProviderChildren();
                                        JSONObject jObject = arrProvider
                                                .getJSONObject(j);
                                        mChildId = jObject
                                                .getInt("ProviderChildId");
                                        providerChild
                                                .setProviderChildId(mChildId);
                                        mListProviderChildren
                                                .add(providerChild);
                                        atp.setListProviderChildren(mListProviderChildren);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The filter below runs over the whole list after every append, so
                                // earlier entries are checked again on each pass.
                                mListAtp.add(atp);

                                for (int x = 0; x < mListAtp.size(); x++) {
                                    Pojo_ATPsList pojoAtpList = mListAtp.get(x);
                                    try {
                                        // Each entry is tested against its own ValidTill. mChildId
                                        // is a field that keeps the value from the most recent
                                        // parse. Once an entry is removed, later entries shift
                                        // down one place and x still advances, so the entry after
                                        // a removed one is skipped in this pass.
                                        if (!pojoAtpList.getValidTill().equals("null") && new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(pojoAtpList.getValidTill()).compareTo(mCurrentDate) < 0) {
                                            mListAtp.remove(x);
                                        } else {
                                            // For an entry still in date, list positions 0 up to
                                            // its child count minus one are compared with
                                            // mChildId, and matching entries are removed.
                                            if (pojoAtpList.getListProviderChildren() != null) {
                                                for (int z = 0; z < pojoAtpList.getListProviderChildren()
                                                        .size(); z++) {
                                                    if (mListAtp.get(z)
                                                            .getProviderId() == mChildId) {
                                                        mListAtp.remove(z);
                                                    }
                                                }

                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                // With zero or one provider left, its details, or defaults when there is none, are
                // stored in the "Login" preferences before leaving.
                if( mListAtp.size() <= 1) {
                    SharedPreferences pStore = getSharedPreferences("Login", MODE_PRIVATE);
                    SharedPreferences.Editor editorStore = pStore.edit();

                    if( mListAtp.size() == 0){
                        editorStore.putInt("ATP_Id", 0);
                        editorStore.putInt("ProviderId", 0);
                        editorStore.putInt("ProviderType", 2);
                        editorStore.putString("ProviderName", "SampleLearn");
                        editorStore.putInt("Branding_Type", 0);
                    }else{
                        // Example: a single provider with id 0 stores ATP_Id 0 and Branding_Type
                        // 0; any other id stores that id and Branding_Type 3.
                        int iProviderId = mListAtp.get(0).getProviderId();

                        editorStore.putInt("ATP_Id", iProviderId);

                        editorStore.putInt("ProviderId", mListAtp.get(0).getProviderId());
                        editorStore.putInt("ProviderType", mListAtp.get(0).getProviderType());
                        editorStore.putString("ProviderName", mListAtp.get(0).getProviderName());
                        if(iProviderId == 0){
                            editorStore.putInt("Branding_Type", 0);
                        }else{
                            editorStore.putInt("Branding_Type", 3);
                        }
                    }

                    editorStore.apply();

                    // An empty list goes on with the defaults above (type 2), as one provider.
                    if (mListAtp.size() > 0 && (mListAtp.get(0).getProviderType() == 5 || mListAtp.get(0).getProviderType() == 0)) {
                        Intent intent = new Intent(ActivityIntroScreen.this, ActivityHomePage.class);
                        intent.putExtra("FromScreen", "ActivityHomePage");
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(ActivityIntroScreen.this, ActivityHomePage.class);
                        intent.putExtra("ATP_Count", 1);
                        startActivity(intent);
                        finish();
                    }
                }else{
                    // Two or more providers are handed to the home page as the whole list in the
                    // list_ATP extra, and nothing is written to preferences.
                    Intent intent = new Intent(ActivityIntroScreen.this, ActivityHomePage.class);
                    intent.putExtra("list_ATP",  mListAtp);
                    startActivity(intent);
                    finish();
                }


            } catch (Exception e) {
                // Any other failure while parsing or routing also falls back to the login screen.
                navigatetoLoginPage();
            }
        }
            }
        };
    }

	

	@Override
	protected void onDestroy() {
		// Both pending posts are cancelled, so neither the startup check nor the slideshow touches
		// the pager after the activity is gone.
		mHandler1.removeCallbacks(mRunnable);
		mHandler2.removeCallbacks(run);
		super.onDestroy();
	}
	
	public void checkLogsIn() {
		try {
					// No saved user keeps the intro running; a saved user triggers the provider
					// request, and the callback decides the next screen.
					if(mUserName.length() == 0){
						mHandler2.postDelayed(run, mSplashTime);
					}else{
						retry_fetchAPTList();
					}
		} catch (Exception Error) {
			Error.printStackTrace();
		}
	}
   
    public void retry_fetchAPTList()
    {
		mListAtp = new ArrayList<Pojo_ATPsList>();
        new VolleyUtils(ActivityIntroScreen.this);
        // The URL is the App_Server and ATP_List_Url1 strings followed by custId and the saved
        // UserId, which is 0 when none is stored.
        VolleyUtils.GET_METHOD(ActivityIntroScreen.this,mCallback,getResources().getString(R.string.App_Server)+getResources().getString(R.string.ATP_List_Url1)+"custId="+getSharedPreferences("Login", MODE_PRIVATE).getInt("UserId",0));

    }
    private void navigatetoLoginPage() {
        Intent loginIntent = new Intent(ActivityIntroScreen.this,
                ActivityLogin.class);
        // finish removes this screen from the back stack, so back from the login screen does not
        // return here.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginIntent);
        finish();
    }

	//Google analytics 
	@Override
    protected void onStart() {
        super.onStart();
        // Report the activity start to analytics
        GoogleAnalytics.getInstance(ActivityIntroScreen.this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(ActivityIntroScreen.this).reportActivityStop(this);
    }
	
	private void setUpView() {
		mMyPager = (ViewPagerCustomDuration) findViewById(R.id.viewPager);
		MyPagerAdapter pagerAdapter = new MyPagerAdapter(ActivityIntroScreen.this);
		mMyPager.setAdapter(pagerAdapter);
		mMyPager.requestTransparentRegion(mMyPager);
		mMyPager.setCurrentItem(0,true);
		initButton();
	}

	private void setTab(){
		
		mMyPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Each selection, whether by swipe, button or timer, updates the indicators and
				// restarts the countdown, so the next advance waits the full delay.
				btnAction(position);
				mHandler2.removeCallbacks(run);
				mHandler2.postDelayed(run, mSplashTime);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Reapplied on every scroll callback, so each page change uses factor 4 on the
				// custom pager.
				mMyPager.setScrollDurationFactor(4);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}			
		});
		
		
	}
	
// Advances the intro pager to the next page and reschedules itself
Runnable run = new Runnable() {
		
		@Override
		public void run() {
		    // Pages 0 to 5 move one step forward with animation; page 6 or any other position
		    // jumps straight back to 0, so the show loops.
		    if (mMyPager.getCurrentItem() == 0 ) {
		    	mMyPager.setCurrentItem(1, true);
		    	}
		    else if(mMyPager.getCurrentItem() == 1 ){
		    	mMyPager.setCurrentItem(2, true);
		    }
		    else if(mMyPager.getCurrentItem() == 2 ){
		    	mMyPager.setCurrentItem(3, true);
		    }
		    else if(mMyPager.getCurrentItem() == 3 ){
		    	mMyPager.setCurrentItem(4, true);
		    }
		    else if(mMyPager.getCurrentItem() == 4 ){
		    	mMyPager.setCurrentItem(5, true);
		    }
		    else if(mMyPager.getCurrentItem() == 5 ){
		    	mMyPager.setCurrentItem(6, true);
		    }
		    else{
		     mMyPager.setCurrentItem(0, false);
		     }
		     // mSplashTime++ posts with the old value and then increments it.
		     mHandler2.postDelayed(this, mSplashTime++);
		}
		
	};

	private void btnAction(int i) {
		// Positions 0 to 6 each light one indicator and dim the other six; any other position
		// changes nothing.
		switch (i) {
		case 0:
			setAlphaOpaque(mBtn1);
			setAlphaHalfOpaque(mBtn2, mBtn3, mBtn4, mBtn5,mBtn6,mBtn7);
			setButtonColor("#22323d","#969fa4");
			break;
		case 1:
			setAlphaOpaque(mBtn2);
			setAlphaHalfOpaque(mBtn1, mBtn3, mBtn4, mBtn5,mBtn6,mBtn7);
			// Eight-digit strings carry an alpha byte before the color, a form Color.parseColor
			// accepts.
			setButtonColor("#B3594f39","#b8b2a7");
			break;
		case 2:
			setAlphaOpaque(mBtn3);
			setAlphaHalfOpaque(mBtn1, mBtn2, mBtn4, mBtn5,mBtn6,mBtn7);
			setButtonColor("#22323d","#969fa4");
			break;
		case 3:
			setAlphaOpaque(mBtn4);
			setAlphaHalfOpaque(mBtn1, mBtn2, mBtn3, mBtn5,mBtn6,mBtn7);
		    setButtonColor("#CC665a41","#c1bcb1");
			break;
		case 4:
			setAlphaOpaque(mBtn5);
			setAlphaHalfOpaque(mBtn1, mBtn2, mBtn3, mBtn4,mBtn6,mBtn7);
		    setButtonColor("#665f58","#c1bebc");
			break;
		case 5:
			setAlphaOpaque(mBtn6);
			setAlphaHalfOpaque(mBtn1, mBtn2, mBtn3, mBtn4,mBtn5,mBtn7);
		    setButtonColor("#374e48","#9fafa8");
			break;
		case 6:
			setAlphaOpaque(mBtn7);
			setAlphaHalfOpaque(mBtn1, mBtn2, mBtn3, mBtn4,mBtn5,mBtn6);
		    setButtonColor("#22323d","#969fa4");
			break;
		
		}
	}

	private void setButtonColor(String s1,String s2){
		// The background is reset to the resource before the cast, and getCurrent returns the
		// active layer of a state list, so the resource must resolve to a GradientDrawable.
		mBtnSignIn.setBackgroundResource(R.drawable.tags_rounded_corners);
		GradientDrawable bgShape = (GradientDrawable)mBtnSignIn.getBackground().getCurrent();
		bgShape.setColor(Color.parseColor(s1));
        // The stroke is 1 pixel wide with dash width 0, which draws a solid outline.
        bgShape.setStroke(1,Color.parseColor(s2),0,0);
	}
	
	private void setAlphaOpaque(Button bt) {
		bt.getBackground().setAlpha(255);
	}

	/**
	 * Alpha 128 out of 255 dims each of the six backgrounds to about half, against 255 for the
	 * selected one.
	 */
	private void setAlphaHalfOpaque(Button bt1, Button bt2, Button bt3, Button bt4,Button bt5,Button bt6) {
		bt1.getBackground().setAlpha(128);
		bt2.getBackground().setAlpha(128);
		bt3.getBackground().setAlpha(128);
		bt4.getBackground().setAlpha(128);
		bt5.getBackground().setAlpha(128);
		bt6.getBackground().setAlpha(128);
	}

	private void initButton() {
		mBtn1 = (Button) findViewById(R.id.btn1);
		mBtn2 = (Button) findViewById(R.id.btn2);
		mBtn3 = (Button) findViewById(R.id.btn3);
		mBtn4 = (Button) findViewById(R.id.btn4);
		mBtn5 = (Button) findViewById(R.id.btn5);
		mBtn6 = (Button) findViewById(R.id.btn6);
		mBtn7 = (Button) findViewById(R.id.btn7);
		mBtnSignIn = (Button) findViewById(R.id.btnsignin);
		mBtnSignUp = (Button) findViewById(R.id.btnregister);
		
		// Registration opens on top without finishing this activity, so back returns to the intro.
		mBtnSignUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent in= new Intent(getApplicationContext(),ActivityRegistration.class);
				startActivity(in);
			}
		});
		// The initial indicator state matches page 0, the same as btnAction(0).
		setAlphaOpaque(mBtn1);
		setAlphaHalfOpaque(mBtn2, mBtn3, mBtn4, mBtn5,mBtn6,mBtn7);
		setButtonColor("#22323d","#969fa4");
		mBtnSignIn.setBackgroundResource(R.drawable.tags_rounded_corners);
		mBtn1.setOnClickListener(this);
		mBtn2.setOnClickListener(this);
		mBtn3.setOnClickListener(this);
		mBtn4.setOnClickListener(this);
		mBtn5.setOnClickListener(this);
		mBtn6.setOnClickListener(this);
		mBtn7.setOnClickListener(this);
		mBtnSignIn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
			// Every indicator animates to its page except btn1, which jumps to page 0 without
			// animation.
			switch (v.getId()) {
			case R.id.btn1:
				mMyPager.setCurrentItem(0,false);
				break;
			case R.id.btn2:	
				mMyPager.setCurrentItem(1,true);
				break;
			case R.id.btn3: 
				mMyPager.setCurrentItem(2,true);
				break;
			case R.id.btn4:
				mMyPager.setCurrentItem(3,true);
				break;
			case R.id.btn5:
				mMyPager.setCurrentItem(4,true);
				break;
				case R.id.btn6:
					mMyPager.setCurrentItem(5,true);
					break;
				case R.id.btn7:
					mMyPager.setCurrentItem(6,true);
					break;
			case R.id.btnsignin:
			    // Unlike navigatetoLoginPage, this keeps the intro in the back stack.
			    startActivity(new Intent(this,ActivityLogin.class));
				break;

			}

	}
}
