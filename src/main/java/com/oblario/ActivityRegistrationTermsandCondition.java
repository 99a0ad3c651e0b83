/*
 * Shows a static terms and conditions page under the shared header, titled from the
 * termsandconditions string. The header's search icon is hidden, and its back area calls
 * onBackPressed, which sets a slide transition and then lets the default handling finish the
 * screen.
 */
package com.oblario;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityRegistrationTermsandCondition extends AppCompatActivity {

    private View headerlayout,relativeback;
    ImageView img_search;
    TextView title_previousPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar styling is applied before setContentView, using the same helper as the
        // home screen.
        ActivityHomePage.setStatusBarGradiant(this);
        setContentView(R.layout.activity_registration_termsand_condition);
        headerlayout=findViewById(R.id.headerlayout);
        img_search=headerlayout.findViewById(R.id.img_search);
        title_previousPage=headerlayout.findViewById(R.id.txt_heading);
        title_previousPage.setText(getResources().getString(R.string.termsandconditions));
        img_search.setVisibility(View.GONE);
        relativeback=headerlayout.findViewById(R.id.relativeback);
        relativeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }



    @Override
    public void onBackPressed() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        super.onBackPressed();
    }
}
