/*
 * Drives the sign-in screen under Robolectric through one sequence of attempts, each made with the
 * same button. The checks run in order: empty fields, then a malformed address, then a wrong
 * password that the backend refuses in a dialog. The test ends with the right password, which
 * opens the home page and writes the session and profile into the "Login" preferences.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign in from the intro screen: the field checks, a refused password, then the session. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInChecksTheFieldsShowsARefusalAndStoresTheSession() throws Exception {
        Activity login = AppHarness.loginScreen();
        EditText email = login.findViewById(R.id.edit_username);
        EditText password = login.findViewById(R.id.edit_password);
        View signIn = login.findViewById(R.id.btnlogin);

        // With both fields empty, only the email field is flagged; the next two clicks show the
        // password presence check, then the address format check.
        signIn.performClick();
        assertEquals(login.getString(R.string.alert_required), String.valueOf(email.getError()));
        email.setText("anna.keller@example");
        signIn.performClick();
        assertEquals(login.getString(R.string.alert_required), String.valueOf(password.getError()));
        password.setText("Anna#2024");
        signIn.performClick();
        assertEquals(login.getString(R.string.alert_validemailfield), String.valueOf(email.getError()));

        email.setText("anna.keller@example.com");
        password.setText("Anna#2023");
        signIn.performClick();
        // The refusal needs a backend round trip, so the main looper is idled until a dialog with
        // a message view exists, for up to 10000 ms.
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_message) != null, 10000);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("Invalid username/password\nOK\n", AppHarness.visibleText(refusal.getWindow().getDecorView()));
        // Mode 0 is MODE_PRIVATE; a refused attempt must leave no SessionId in this file.
        SharedPreferences pref = login.getSharedPreferences("Login", 0);
        assertFalse(pref.contains("SessionId"));
        // Closing the card first means the last attempt starts with no dialog showing.
        refusal.findViewById(R.id.btn_terminate).performClick();
        assertFalse(refusal.isShowing());

        password.setText("Anna#2024");
        signIn.performClick();
        Activity home = AppHarness.awaitNext(login, 10000);

        assertEquals(ActivityHomePage.class, home.getClass());
        // The stored session must match the one the backend now holds for this member id.
        assertEquals(AppHarness.backend().currentSession(1001), pref.getString("SessionId", ""));
        assertEquals(1001, pref.getInt("UserId", 0));
        assertEquals("anna.keller@example.com", pref.getString("UserName", ""));
        assertFalse("the password is kept only as a hash", pref.getString("Password", "").contains("Anna#2024"));
        assertTrue(pref.getString("FirstName", "").equals("Anna") && pref.getString("LastName", "").equals("Keller"));
    }
}
