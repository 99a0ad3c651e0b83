/*
 * Covers account creation and password recovery under Robolectric, starting each case from the
 * intro screen or the sign-in screen. Four routes are tested: the sign-up form with its field
 * checks, a sign-up that waits for the network, a sign-up whose profile comes back through two
 * result-returning activities, and the forgot-password screen. The private helpers fill the form
 * and tap a button, then wait for either an immediate alert or the result card that the backend's
 * answer opens. They read the stored members back from AppHarness.backend().data. Activity results
 * are delivered by hand with receiveResult, in reverse order of the requests.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Sign up from the intro screen, through LinkedIn, while offline; forgot password from sign in. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @Test
    public void signUpChecksTheFieldsStoresTheMemberRefusesTheSameEmailAndTheMemberSignsIn() throws Exception {
        Activity signUp = signUp();
        assertEquals(ActivityRegistration.class, signUp.getClass());
        // Closing the sign-up screen must leave no registered receivers behind.
        assertEquals(0, AppHarness.receiversLeftByClosing(signUp));

        TextView terms = signUp.findViewById(R.id.text_termsandcondition);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Activity termsPage = AppHarness.next(signUp);
        assertEquals(ActivityRegistrationTermsandCondition.class, termsPage.getClass());
        assertTrue(AppHarness.visibleText(termsPage.getWindow().getDecorView()).contains("Terms and Conditions"));

        // An empty last name fails the mandatory check, which runs before the address format check
        // tried next.
        fill(signUp, "Nadia", "", "nadia.haddad@example.com", "Nadia#2027");
        assertEquals(signUp.getString(R.string.text_mandatory), alertAfterRegister(signUp));
        fill(signUp, "Nadia", "Haddad", "nadia.haddad@example", "Nadia#2027");
        assertEquals(signUp.getString(R.string.text_valid_email), alertAfterRegister(signUp));

        // With valid fields the request reaches the backend, which stores the member with the
        // names as entered.
        fill(signUp, "Nadia", "Haddad", "nadia.haddad@example.com", "Nadia#2027");
        Dialog thanks = dialogAfterRegister(signUp);
        assertTrue(AppHarness.visibleText(thanks.getWindow().getDecorView()).startsWith("Thank You!\nA verification email"));
        JsonObject member = AppHarness.backend().data.memberByEmail("nadia.haddad@example.com");
        assertEquals("Haddad", member.get("LastName").getAsString());

        thanks.dismiss();
        // Dismissing the thanks card opens a fresh sign-up screen, which the rest of the test
        // uses.
        signUp = AppHarness.awaitNext(signUp, 2000);
        // The same address with different letter case is refused as already registered, so
        // matching ignores case.
        fill(signUp, "Nadia", "Haddad", "Nadia.Haddad@example.com", "Other#2027");
        Dialog already = dialogAfterRegister(signUp);
        assertTrue(AppHarness.visibleText(already.getWindow().getDecorView()).startsWith(
                "The email address is registered\nNadia.Haddad@example.com is already registered"));

        // The card's button leads to the sign-in screen, where the new member's first sign-in
        // succeeds.
        already.findViewById(R.id.read_btn).performClick();
        Activity login = AppHarness.next(signUp);
        ((EditText) login.findViewById(R.id.edit_username)).setText("nadia.haddad@example.com");
        ((EditText) login.findViewById(R.id.edit_password)).setText("Nadia#2027");
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals(ActivityHomePage.class, AppHarness.awaitNext(login, 10000).getClass());
        // The stored UserId is the CustId that the backend assigned at registration.
        assertEquals(member.get("CustId").getAsInt(), login.getSharedPreferences("Login", 0).getInt("UserId", 0));

        // Started again, the new member, who has no provider package, goes on to the home page.
        Activity home = AppHarness.startAgain();
        assertEquals(ActivityHomePage.class, home.getClass());
        // The relaunched home page receives an ATP_Count extra of 1.
        assertEquals(1, home.getIntent().getIntExtra("ATP_Count", 0));
    }

    @Test
    public void registerWaitsForTheNetworkThatTheReceiverReports() throws Exception {
        Activity signUp = signUp();
        fill(signUp, "Omar", "Farouk", "omar.farouk@example.com", "Omar#2027");

        // network() changes the shadow connectivity state and broadcasts it, so the screen's
        // receiver sees the change before Register is tapped.
        network(signUp, false);
        assertEquals(signUp.getString(R.string.alert_nonetwork), alertAfterRegister(signUp));
        // While offline, the alert appears at once and no request reaches the backend.
        assertNull(AppHarness.backend().data.memberByEmail("omar.farouk@example.com"));

        network(signUp, true);
        dialogAfterRegister(signUp);
        assertNotNull(AppHarness.backend().data.memberByEmail("omar.farouk@example.com"));
    }

    @Test
    public void linkedInSignUpRegistersTheProfileEnteredOnTheSignInScreen() throws Exception {
        Activity signUp = signUp();
        signUp.findViewById(R.id.linkedlogin).performClick();
        // The request intents are kept so that each result can later be delivered to the activity
        // that asked for it.
        Intent toIntegration = shadowOf(signUp).peekNextStartedActivityForResult().intent;
        Activity integration = AppHarness.next(signUp);
        Intent toLinkedIn = shadowOf(integration).peekNextStartedActivityForResult().intent;
        Activity linkedIn = AppHarness.next(integration);

        // collect walks the tree in layout order, so the first three fields are first name, last
        // name and email.
        List<EditText> fields = new ArrayList<>();
        collect(linkedIn.getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText("Mei");
        fields.get(1).setText("Lin");
        fields.get(2).setText("mei.lin@example.com");
        List<Button> buttons = new ArrayList<>();
        collect(linkedIn.getWindow().getDecorView(), Button.class, buttons);
        // The first button submits the profile and finishes the LinkedIn screen with a result.
        buttons.get(0).performClick();
        assertTrue(linkedIn.isFinishing());

        // Results are passed back by hand, innermost first: the integration screen finishes on
        // receiving it, and its own result then goes to sign-up.
        shadowOf(integration).receiveResult(toLinkedIn, shadowOf(linkedIn).getResultCode(), shadowOf(linkedIn).getResultIntent());
        assertTrue(integration.isFinishing());
        shadowOf(signUp).receiveResult(toIntegration, shadowOf(integration).getResultCode(), shadowOf(integration).getResultIntent());

        // After both results arrive, Register stores a member named from the profile fields.
        Dialog thanks = dialogAfterRegister(signUp);
        assertTrue(AppHarness.visibleText(thanks.getWindow().getDecorView()).startsWith("Thank You!"));
        JsonObject member = AppHarness.backend().data.memberByEmail("mei.lin@example.com");
        assertEquals("Mei Lin", member.get("FirstName").getAsString() + " " + member.get("LastName").getAsString());
    }

    @Test
    public void forgotPasswordRefusesAnUnknownAddressAndSendsInstructionsToAMember() throws Exception {
        Activity login = AppHarness.loginScreen();
        login.findViewById(R.id.forgot_clickhere).performClick();
        Activity forgot = AppHarness.next(login);
        EditText email = forgot.findViewById(R.id.edit_username);

        // An empty address is flagged on the field without any request being sent.
        forgot.findViewById(R.id.btnforgotpassword).performClick();
        assertEquals(forgot.getString(R.string.alert_required), String.valueOf(email.getError()));
        email.setText("someone@example.org");
        Dialog refused = dialogAfter(forgot, R.id.btnforgotpassword);
        assertTrue(AppHarness.visibleText(refused.getWindow().getDecorView()).startsWith(
                "The email address is not registered\nEnter email address again."));
        // Submit again while the card shows sends no second request to answer on the same card.
        forgot.findViewById(R.id.btnforgotpassword).performClick();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(refused.isShowing());

        // Retry opens a new forgot-password screen, which replaces the old reference.
        refused.findViewById(R.id.retry).performClick();
        forgot = AppHarness.awaitNext(forgot, 2000);
        ((EditText) forgot.findViewById(R.id.edit_username)).setText("ravi.menon@example.com");
        Dialog sent = dialogAfter(forgot, R.id.btnforgotpassword);
        assertTrue(AppHarness.visibleText(sent.getWindow().getDecorView()).startsWith(
                "Instructions sent\nCheck your email for password reset instructions"));
        sent.findViewById(R.id.read_btn).performClick();
        // The card's button starts the sign-in screen.
        assertEquals(ActivityLogin.class.getName(),
                shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
    }

    /** The sign-up screen, from Sign up on the intro screen. */
    private static Activity signUp() throws Exception {
        // Called only for its effect, before the intro screen is launched.
        AppHarness.backend();
        Activity intro = AppHarness.launch().get();
        intro.findViewById(R.id.btnregister).performClick();
        return AppHarness.next(intro);
    }

    /**
     * Each call overwrites all four fields; an empty string leaves a field blank.
     */
    private static void fill(Activity signUp, String first, String last, String email, String password) {
        ((EditText) signUp.findViewById(R.id.edit_firstname)).setText(first);
        ((EditText) signUp.findViewById(R.id.edit_lastname)).setText(last);
        ((EditText) signUp.findViewById(R.id.edit_emailid)).setText(email);
        ((EditText) signUp.findViewById(R.id.edit_password)).setText(password);
    }

    /** Taps Register and returns the message of the alert it shows at once, then closes it. */
    private static String alertAfterRegister(Activity signUp) {
        signUp.findViewById(R.id.btn_register).performClick();
        // The alert is shown synchronously by the click, so the latest alert dialog is the one it
        // opened.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(alert).getMessage().toString();
        // The positive button closes the alert, so it does not stay over the screen for the next
        // tap.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return message;
    }

    private static Dialog dialogAfterRegister(Activity signUp) {
        return dialogAfter(signUp, R.id.btn_register);
    }

    /** Taps the button and waits for the result card (customdialog_new) that the answer opens. */
    private static Dialog dialogAfter(Activity activity, int button) {
        // The earlier dialog is captured so that a card left from a previous call is not taken for
        // the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(button).performClick();
        // The wait needs a different dialog that is showing and that holds congratulation_card,
        // for up to 10000 ms.
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.congratulation_card) != null, 10000);
        return ShadowDialog.getLatestDialog();
    }

    /** Switches the device on or off line and sends the connectivity broadcast. */
    private static void network(Context context, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is modelled as a disconnected Wi-Fi network rather than a missing one; the last
        // argument sets isConnected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before
        // this method returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first and pre-order: a view is checked before its children, so the output follows
     * layout order; non-group views end the recursion.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
