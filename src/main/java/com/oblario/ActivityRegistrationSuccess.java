/*
 * Shows a confirmation screen after a registration or a payment, and sends the user to the home
 * screen when they leave it. onCreate reads the PageTitle extra. The title "Payment Success" fills
 * the transaction, amount and message views from the intent, hides the login button and sends a
 * screen view and an event to the analytics tracker. Any other title shows the registration
 * success string. Both the title view and the login button call onBackPressed, which finishes this
 * screen and then starts ActivityHomePage with flags chosen from the Amount extra and the stored
 * ProviderType.
 */
package com.oblario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ActivityRegistrationSuccess extends AppCompatActivity {

    private SharedPreferences mPref;
    /**
     * Read once in onCreate from the "Login" preferences, defaulting to 0; onBackPressed uses it
     * to choose how ActivityHomePage is started.
     */
    private int mProviderType;
    private Button mBtnLogin;
    private TextView mTitlePreviousPage,mTxt_transactionId,mTxt_amount,mTextthankyou,mTxt_verificationsuccess;

    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_success);
        mBtnLogin =findViewById(R.id.btnlogin);
        mTitlePreviousPage=findViewById(R.id.title_previousPage);
        mTxt_transactionId=findViewById(R.id.txt_transactionId);
        mTxt_amount=findViewById(R.id.txt_amount);
        mTextthankyou=findViewById(R.id.textthankyou);
        mTxt_verificationsuccess=findViewById(R.id.txt_verificationsuccess);
        // "Login" is the preference file the other screens also read for user and course details.
        mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        mProviderType =mPref.getInt("ProviderType",0);
        // The launching intent must carry a PageTitle extra because it is compared directly; the
        // comparison ignores case, so "payment success" also takes this branch.
        if (getIntent().getStringExtra("PageTitle").equalsIgnoreCase("Payment Success")){

            mTxt_transactionId.setVisibility(View.VISIBLE);
            mTxt_amount.setVisibility(View.VISIBLE);

            mTitlePreviousPage.setText(getIntent().getStringExtra("PageTitle"));
            mTextthankyou.setText(getIntent().getStringExtra("ThankyouMessage"));
            mTxt_verificationsuccess.setText(getIntent().getStringExtra("VerificationMessage"));
            mTxt_verificationsuccess.setGravity(Gravity.CENTER);
            mTxt_transactionId.setText("Transaction Id: "+getIntent().getStringExtra("TransactionId"));
            mTxt_transactionId.setGravity(Gravity.CENTER);
            // getIntExtra falls back to 0, so a missing Amount extra shows "Amount: USD 0".
            mTxt_amount.setText("Amount: USD "+getIntent().getIntExtra("Amount",0));
            // With the button hidden, the title view is the only on-screen way back in the payment
            // case.
            mBtnLogin.setVisibility(View.GONE);
            mTracker = ((UILApplication) getApplication()).getTracker(UILApplication.TrackerName.APP_TRACKER);
            mTracker.setScreenName("Activity RegistrationSuccess");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // The label joins user, provider, course, amount and transaction id with no
            // separators, and missing preference values add empty strings.
            mTracker.send(new HitBuilders.EventBuilder().setCategory("RegistrationSuccess").setAction("RegistrationSuccess  Clicked")
                    .setLabel(mPref.getString("UserName","")+mPref.getString("ProviderName","")+mPref.getString("CourseName","")+"Total: USD "+getIntent().getIntExtra("Amount",0)+"Transaction Id: "+getIntent().getStringExtra("TransactionId")).build());

        }
        else{
            // On the registration path the transaction and amount views keep their layout
            // visibility and no analytics hit is sent.
            mTitlePreviousPage.setText(getResources().getString(R.string.title_registration_success));
        }
        mTitlePreviousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }



    @Override
    public void onBackPressed() {
        // super finishes this activity first, and the home screen is then started from the
        // finishing activity.
        super.onBackPressed();
        // Amount is read with a default of 0, so only an explicit value of 2 takes this branch,
        // whatever the ProviderType.
        if (getIntent().getIntExtra("Amount",0)==2){
            Intent mIntent = new Intent(ActivityRegistrationSuccess.this, ActivityHomePage.class);

            // NEW_TASK with CLEAR_TASK removes every activity in the task, so home becomes its
            // only entry.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        else{
            if (mProviderType == 4) {
                Intent mIntent = new Intent(ActivityRegistrationSuccess.this, ActivityHomePage.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing home instance in the back stack and
                // drops the screens above it, instead of clearing the whole task.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mIntent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            } else {
                Intent mIntent = new Intent(ActivityRegistrationSuccess.this, ActivityHomePage.class);
                // This is the same task reset as the first branch, but the home screen also
                // receives FromScreen set to "ActivityHomePage".
                mIntent.putExtra("FromScreen", "ActivityHomePage");
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        }
    }


}
