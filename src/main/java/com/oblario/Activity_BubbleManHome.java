/*
 * Shows the case-studies landing screen: a title that acts as back, a home icon, and start and
 * resume buttons that both open the case-study list. What the home icon does depends on the
 * ProviderType read from the "Login" preferences when the screen is created. The chapters icon is
 * hidden here.
 */
package com.oblario;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_BubbleManHome extends AppCompatActivity {

    private TextView mTitlePreviousPage;
    private int mProviderType;
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UILApplication.applyPreferredLanguage();
        ActivityHomePage.setStatusBarGradiant(Activity_BubbleManHome.this);

        setContentView(R.layout.activity_bubblemanhome);

        mTitlePreviousPage = findViewById(R.id.title_previousPage);

        findViewById(R.id.icon_chapters).setVisibility(View.GONE);

        mTitlePreviousPage.setText(getResources().getString(R.string.text_casestudies));

        // Read once in onCreate, so a later change is not seen by the home icon until the screen
        // is created again.
        mProviderType = getSharedPreferences("Login", MODE_PRIVATE).getInt("ProviderType", 0);

        findViewById(R.id.icon_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Provider type 4 brings back an existing home screen in this task (CLEAR_TOP with
                // SINGLE_TOP). Any other type clears the whole task and starts home in a new one,
                // tagged with the FromScreen extra.
                if (mProviderType == 4) {
                    Intent intent = new Intent(Activity_BubbleManHome.this, ActivityHomePage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                } else {

                    Intent intent = new Intent(Activity_BubbleManHome.this, ActivityHomePage.class);
                    intent.putExtra("FromScreen", "ActivityHomePage");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }

            }
        });

        //Onclick of title, perform Back function
        mTitlePreviousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Resume and start currently lead to the same list screen with the same slide animation.
        findViewById(R.id.btn_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_BubbleManHome.this, Activity_CaseStudiesList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_BubbleManHome.this, Activity_CaseStudiesList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The slide animation is set before super.onBackPressed finishes the activity.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        super.onBackPressed();
    }


}
