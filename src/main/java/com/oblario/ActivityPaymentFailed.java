/*
 * Tells the user a payment failed. A retry button opens the premium subscription screen and a
 * contact button opens the support ticket screen. The "Amount" extra decides whether retry is
 * offered.
 */
package com.oblario;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityPaymentFailed  extends AppCompatActivity{
	private TextView mTitlePreviousPage;
	private Button btnretry;
	private Button btncontactus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_failed);
		
		mTitlePreviousPage = (TextView) findViewById(R.id.title_previousPage);
        mTitlePreviousPage.setText(getResources().getString(R.string.title_paymentfailed));
        // The title also works as a back control.
        mTitlePreviousPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        
        btnretry = findViewById(R.id.btnretry);
        btncontactus = findViewById(R.id.btncontactus);

		// A missing extra gives 0, so retry stays visible; only the exact value 2 hides it.
		int amount = getIntent().getIntExtra("Amount",0);
		if (amount==2){
			btnretry.setVisibility(View.GONE);
		}

        btnretry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), ActivityPremiumSubscription.class);
       			startActivity(i);
			}
		});
        
        
        btncontactus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), ActivitySupportCentreRaiseTicket.class);
                // The support screen receives "checkvalue" set to true.
                intent.putExtra("checkvalue", true);
                startActivity(intent);
			}
		});
	}

}
