/*
 * Checks both ways of changing the app language: an entry in the sign-in screen's spinner, and a
 * choice on the App language page reached from More on the home page. Each test asserts the stored
 * PreferredLanguage, then builds the screen the app starts again with AppHarness.next and reads
 * its visible text to prove the new language is applied.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app language: chosen on the sign-in screen or on More → App language. */
@RunWith(RobolectricTestRunner.class)
public class AccountLanguageTest {

    @Test
    public void signInSpinnerStoresTheLanguageAndRestartsTheScreenInIt() throws Exception {
        Activity login = AppHarness.loginScreen();

        Spinner spinner = login.findViewById(R.id.spinner_preferredlanguage);
        // Nothing holds focus yet. The ACTION_DOWN at (1,1) reaches the spinner before
        // setSelection, so the change follows a touch, as a user's pick would.
        assertNull(login.getCurrentFocus());
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.setSelection(3);
        // Idling runs the selection callback, which must finish this login screen and start it
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        Activity again = AppHarness.next(login);

        assertTrue(login.isFinishing());
        SharedPreferences pref = login.getSharedPreferences("Login", 0);
        assertEquals("fr", pref.getString("PreferredLanguage", ""));
        // Spinner index 3 must store the code fr together with this LanguageId.
        assertEquals(4, pref.getInt("LanguageId", 0));
        String text = AppHarness.visibleText(again.getWindow().getDecorView());
        assertTrue(text, text.contains("Français\nConnexion à OblaRio\n") && text.contains("Se connecter\n"));
    }

    @Test
    public void appLanguagePageStoresTheChoiceAndReopensHomeOnMoreInIt() throws Exception {
        Activity home = AppHarness.signIn("anna.keller@example.com", "Anna#2024");
        home.findViewById(R.id.navigation_More).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView more = home.findViewById(R.id.recycler_more);
        // Row 5 has to be scrolled in and laid out before findViewHolderForAdapterPosition can
        // return its holder; for rows not laid out it returns null.
        more.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        more.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.layout_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.check_German).performClick();
        assertEquals("de", home.getSharedPreferences("Login", 0).getString("PreferredLanguage", ""));
        // The logout view on this page starts the home page again, which is then built and shown
        // so that its German text can be checked.
        home.findViewById(R.id.logout).performClick();
        Activity again = AppHarness.next(home);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ActivityHomePage.class, again.getClass());
        String text = AppHarness.visibleText(again.getWindow().getDecorView());
        assertTrue(text, text.contains("MEIN KONTO\nÜber OblaRio\n") && text.contains("Mehr\n"));
    }
}
