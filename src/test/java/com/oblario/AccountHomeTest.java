/*
 * Drives the signed-in home page with Robolectric: each test signs a member in through AppHarness,
 * clicks tabs or More rows, and runs the main looper so that fragment commits and network answers
 * land before the asserts. Rows are picked by adapter position, so the tests rely on the More
 * list's order: 1 About, 3 refer a friend, 4 change password, 6 rate us and 7 sign out. The
 * password and sign-out tests also read the backend's member and session records and the "Login"
 * preferences.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.util.PasswordHash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home page's four tabs, the More list, change password and sign out. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {

    @Test
    public void theFourTabsOpenHomeSupportCertificatesAndMore() throws Exception {
        AppCompatActivity home = (AppCompatActivity) AppHarness.signIn("anna.keller@example.com", "Anna#2024");
        idle();
        assertEquals(FragmentHomePage.class, tab(home).getClass());
        // The two arrays pair by index: clicking items[i] must leave shown[i] in frame_layout. So
        // Bookmarks is expected to show MyCertificatesFragment, and the loop ends back on the home
        // tab.
        int[] items = {R.id.navigation_Support, R.id.navigation_Bookmarks, R.id.navigation_More, R.id.navigation_home};
        Class<?>[] shown = {FragmentSupportCentreHomePage.class, MyCertificatesFragment.class, FragmentMore.class, FragmentHomePage.class};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            idle();
            assertEquals(shown[i], tab(home).getClass());
            // The tab's own calls answer before it is left, as a user's look at it would.
            long until = System.currentTimeMillis() + 1000;
            AppHarness.idleUntil(() -> System.currentTimeMillis() > until, 5000);
        }
    }

    @Test
    public void moreShowsTheMemberAboutReferAFriendAndRateUs() throws Exception {
        Activity home = more("anna.keller@example.com", "Anna#2024");
        String text = AppHarness.visibleText(home.findViewById(R.id.frame_layout));
        // visibleText puts each shown TextView on its own line, so this checks both the header
        // texts and their order.
        assertTrue(text, text.startsWith("Anna Keller\nID:1001\nMY ACCOUNT\nAbout OblaRio\n"));

        tapRow(home, 1);
        text = AppHarness.visibleText(home.findViewById(R.id.frame_layout));
        assertTrue(text, text.contains(home.getString(R.string.text_about_app)));
        // Home must drop the About page, so that going back to More shows the list again for rows
        // 3 and 6.
        home.findViewById(R.id.navigation_home).performClick();
        idle();
        text = AppHarness.visibleText(home.findViewById(R.id.frame_layout));
        assertFalse("the tab closes the About page", text.contains(home.getString(R.string.text_about_app)));

        home.findViewById(R.id.navigation_More).performClick();
        idle();
        tapRow(home, 3);
        // The refer-a-friend page is found under this tag in the framework FragmentManager, not in
        // the support manager that tab() reads.
        assertTrue(home.getFragmentManager().findFragmentByTag("fragmentReferAFriend").isVisible());
        home.onBackPressed();
        idle();
        tapRow(home, 6);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.oblario", store.getDataString());
    }

    @Test
    public void changePasswordChecksTheOldOneThenTheStandInWantsTheNewOne() throws Exception {
        Activity home = more("tomas.novak@example.com", "Tomas#2024");
        tapRow(home, 4);
        Activity page = AppHarness.next(home);
        assertEquals(ActivityChangePassword.class, page.getClass());

        // Both rejections show their message on the page. The backend's record for member 1004
        // must still hold the old password in plain text, which shows neither attempt changed it.
        fill(page, "Tomas#2023", "Tomas#2025", "Tomas#2025");
        assertEquals(page.getString(R.string.alert_oldpasswordunmatch), visibleText(page, R.id.oldpass));
        fill(page, "Tomas#2024", "Tomas#2025", "Tomas#2026");
        assertEquals("New password and confirm password do not match", visibleText(page, R.id.notmatch));
        assertEquals("Tomas#2024", AppHarness.backend().data.member(1004).get("Password").getAsString());

        fill(page, "Tomas#2024", "Tomas#2025", "Tomas#2025");
        // The imageroundtick view marks the success dialog, so the wait does not end on some other
        // dialog that happens to be the latest.
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.imageroundtick) != null, 10000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.visibleText(done.getWindow().getDecorView()).contains(page.getString(R.string.password_changed)));
        done.findViewById(R.id.retry).performClick();
        AppHarness.idleUntil(() -> !done.isShowing(), 5000);
        assertTrue(page.isFinishing());
        String kept = page.getSharedPreferences("Login", 0).getString("Password", "");
        // The preferences keep PasswordHash's salt:hash string. So the plain new password must not
        // appear in it, and matches must accept it.
        assertTrue(!kept.contains("Tomas#2025") && PasswordHash.matches("Tomas#2025", kept));

        // A fresh login screen checks the change at the server: the old password now fails, and
        // the new one opens the home page.
        Activity login = AppHarness.loginScreen();
        ((EditText) login.findViewById(R.id.edit_username)).setText("tomas.novak@example.com");
        ((EditText) login.findViewById(R.id.edit_password)).setText("Tomas#2024");
        login.findViewById(R.id.btnlogin).performClick();
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_message) != null, 10000);
        assertEquals("Invalid username/password\nOK\n",
                AppHarness.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ((EditText) login.findViewById(R.id.edit_password)).setText("Tomas#2025");
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals(ActivityHomePage.class, AppHarness.awaitNext(login, 10000).getClass());
    }

    @Test
    public void signOutAsksThenEndsTheSessionClearsThePreferencesAndOpensTheIntro() throws Exception {
        Activity home = more("anna.keller@example.com", "Anna#2024");
        tapRow(home, 7);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("SIGN OUT\nAre you sure you want to sign out?\nCANCEL\nSIGNOUT\n",
                AppHarness.visibleText(confirm.getWindow().getDecorView()));
        // In this dialog, retry is the CANCEL action: the dialog closes and member 1001's session
        // stays.
        confirm.findViewById(R.id.retry).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(AppHarness.backend().currentSession(1001) != null);

        tapRow(home, 7);
        ShadowDialog.getLatestDialog().findViewById(R.id.read_btn).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        AppHarness.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10000);

        assertNull(AppHarness.backend().currentSession(1001));
        SharedPreferences pref = home.getSharedPreferences("Login", 0);
        assertTrue(pref.getAll().toString(), pref.getAll().isEmpty());
        Intent intro = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityIntroScreen.class.getName(), intro.getComponent().getClassName());
        // assertEquals on the whole flag value rejects any flag beyond NEW_TASK and CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intro.getFlags());
    }

    private static Activity more(String email, String password) throws Exception {
        Activity home = AppHarness.signIn(email, password);
        home.findViewById(R.id.navigation_More).performClick();
        idle();
        return home;
    }

    /** Taps a row of the More list, scrolling to it first as a user would. */
    private static void tapRow(Activity home, int position) {
        // scrollToPosition only requests a layout. idle() runs it, so
        // findViewHolderForAdapterPosition finds a bound row; it gives null for a row that is not
        // laid out. The click then goes to layout_item inside the row.
        RecyclerView list = home.findViewById(R.id.recycler_more);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_item).performClick();
        idle();
    }

    /**
     * Taps btnforgotpassword, the submit button of this page, without waiting. The rejections are
     * read straight after, and the caller waits for an accepted change.
     */
    private static void fill(Activity page, String old, String fresh, String confirm) {
        ((EditText) page.findViewById(R.id.edit_oldpassword)).setText(old);
        ((EditText) page.findViewById(R.id.edit_newpassword)).setText(fresh);
        ((EditText) page.findViewById(R.id.edit_confirmpassword)).setText(confirm);
        page.findViewById(R.id.btnforgotpassword).performClick();
    }

    private static String visibleText(Activity page, int id) {
        View view = page.findViewById(id);
        // A hidden view counts as empty, so a message that is set but not shown is not seen.
        return view.getVisibility() == View.VISIBLE ? AppHarness.visibleText(view).trim() : "";
    }

    private static Object tab(AppCompatActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Runs every task now due on the main looper without moving its clock, so delayed posts stay
     * pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
