/*
 * Shows a class-details screen by applying the shared status-bar styling, inflating its layout,
 * then adapting the reused header: search hidden, title set, back arrow wired to back navigation.
 */
package com.oblario;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityClassDetails extends AppCompatActivity {
    private View headerlayout;
    ImageView img_search, img_backarrow;
    TextView txt_heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomePage.setStatusBarGradiant(this);
        setContentView(R.layout.activity_class_details);

        headerlayout = findViewById(R.id.headerlayout);
        // Header views are looked up inside headerlayout, so the header must be inflated by
        // setContentView first.
        img_search = headerlayout.findViewById(R.id.img_search);
        img_backarrow = headerlayout.findViewById(R.id.img_backarrow);
        img_search.setVisibility(View.GONE);
        txt_heading = headerlayout.findViewById(R.id.txt_heading);
        txt_heading.setText("Class Details");

        // Clicking the arrow behaves exactly like the system back action.
        img_backarrow.setOnClickListener(view -> onBackPressed());
    }
}
