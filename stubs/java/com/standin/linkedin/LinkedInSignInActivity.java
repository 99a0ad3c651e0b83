// Stand-in for the LinkedIn sign-in screen (not LinkedIn's SDK or service): a plain screen where
// the member types the first name, last name and e-mail address that a LinkedIn profile would
// give. "Allow" returns them with RESULT_OK in the extras below; Cancel or back returns
// RESULT_CANCELED. No network, no account, no token.
package com.standin.linkedin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LinkedInSignInActivity extends Activity {

    public static final String EXTRA_FIRST_NAME = "firstName";
    public static final String EXTRA_LAST_NAME = "lastName";
    public static final String EXTRA_EMAIL_ADDRESS = "emailAddress";

    private EditText firstName;
    private EditText lastName;
    private EditText emailAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        form.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Sign in with LinkedIn (stand-in)");
        title.setTextSize(20);
        form.addView(title);
        firstName = field(form, "First name");
        lastName = field(form, "Last name");
        emailAddress = field(form, "E-mail address");
        Button allow = new Button(this);
        allow.setText("Allow");
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allow();
            }
        });
        form.addView(allow);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        form.addView(cancel);
        setContentView(form);
    }

    private EditText field(LinearLayout form, String hint) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setSingleLine(true);
        form.addView(edit);
        return edit;
    }

    /** Returns the profile once all three fields hold text; an empty field gets an error. */
    private void allow() {
        for (EditText edit : new EditText[]{firstName, lastName, emailAddress}) {
            if (edit.getText().toString().trim().isEmpty()) {
                edit.setError("Required");
                return;
            }
        }
        Intent profile = new Intent();
        profile.putExtra(EXTRA_FIRST_NAME, firstName.getText().toString().trim());
        profile.putExtra(EXTRA_LAST_NAME, lastName.getText().toString().trim());
        profile.putExtra(EXTRA_EMAIL_ADDRESS, emailAddress.getText().toString().trim());
        setResult(RESULT_OK, profile);
        finish();
    }
}
