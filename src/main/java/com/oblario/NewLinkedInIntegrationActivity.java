/*
 * Passes a result between ActivityRegistration and LinkedInSignInActivity. It starts the sign-in
 * once, waits for its result, copies the profile extras under new names, and finishes itself
 * whatever the outcome.
 */
package com.oblario;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.standin.linkedin.LinkedInSignInActivity;

/**
 * Signs the member in with LinkedIn and hands the profile back to ActivityRegistration: the
 * first name, last name and e-mail address as the extras FirstName, LastName and Email, under
 * the result code ActivityRegistration.LINKEDIN_MEMBER_DETAILS that its onActivityResult checks.
 * A cancelled sign-in returns RESULT_CANCELED.
 */
public class NewLinkedInIntegrationActivity extends AppCompatActivity {

    /**
     * Request code that lets onActivityResult ignore results from any other request.
     */
    private static final int LINKEDIN_SIGN_IN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkedin_integration);
        // Only the first creation starts sign-in; after a recreation the pending request's result
        // still arrives here.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, LinkedInSignInActivity.class), LINKEDIN_SIGN_IN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != LINKEDIN_SIGN_IN) {
            return;
        }
        // An OK result that carries no data is treated like a cancel.
        if (resultCode == RESULT_OK && data != null) {
            Intent member = new Intent();
            member.putExtra("FirstName", data.getStringExtra(LinkedInSignInActivity.EXTRA_FIRST_NAME));
            member.putExtra("LastName", data.getStringExtra(LinkedInSignInActivity.EXTRA_LAST_NAME));
            member.putExtra("Email", data.getStringExtra(LinkedInSignInActivity.EXTRA_EMAIL_ADDRESS));
            setResult(ActivityRegistration.LINKEDIN_MEMBER_DETAILS, member);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Both branches end here, so the caller always gets a result and this screen never stays
        // open.
        finish();
    }
}
