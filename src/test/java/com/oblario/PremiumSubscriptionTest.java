/*
 * Walks one signed-in member from the catalogue's buy panel to the subscription offer, then
 * through a failed payment and a paid one. Each screen's visible text is checked along the way.
 * The offer finishes when it opens a result screen, and Retry starts a fresh offer, so the test
 * reassigns offer. Billing is primed for a paid answer only just before the second subscribe.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.standin.billing.Billing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The buy panel of the programme catalogue (Home, Programmes) opens the Premium Subscription;
 * billing answers unpaid (payment failed: Retry, Contact us) until the test itself makes it
 * answer paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumSubscriptionTest {

    @Test
    public void buyPanelOffersThePremiumSubscriptionThatFailsUnpaidAndSucceedsOnceBillingAnswersPaid() throws Exception {
        Activity home = AppHarness.signIn("anna.keller@example.com", "Anna#2024");
        // Anna holds no package 34, so the programmes show the buy panel.
        View programmes = CatalogueHomeTest.open(home, R.id.home_programmes, Fragment_CLP.class).getView();
        TextView panel = programmes.findViewById(R.id.text_contentName);
        assertEquals("Buy Premium Subscription for USD 35/month", panel.getText().toString());

        programmes.findViewById(R.id.layout_Subscribe).performClick();
        Activity offer = AppHarness.next(home);
        assertEquals(ActivityPremiumSubscription.class, offer.getClass());
        assertTrue(AppHarness.visibleText(offer.getWindow().getDecorView())
                .contains("Premium Subscription\nUSD 35/month\nComplete access to all CLPs"));

        offer.findViewById(R.id.btn_subscribe).performClick();
        // The purchase answer arrives asynchronously, so the test waits up to two seconds for the
        // next screen.
        Activity failed = AppHarness.awaitNext(offer, 2000);
        assertEquals(ActivityPaymentFailed.class, failed.getClass());
        // The offer screen finishes once the result screen opens.
        assertTrue(offer.isFinishing());

        failed.findViewById(R.id.btncontactus).performClick();
        Intent contact = shadowOf(failed).getNextStartedActivity();
        assertEquals(ActivitySupportCentreRaiseTicket.class.getName(), contact.getComponent().getClassName());
        // Contact us opens the support ticket form with checkvalue set to true. The false default
        // makes a missing extra fail the check.
        assertTrue(contact.getBooleanExtra("checkvalue", false));

        failed.findViewById(R.id.btnretry).performClick();
        offer = AppHarness.next(failed);
        assertEquals(ActivityPremiumSubscription.class, offer.getClass());
        // Primed just before the tap, so only the second purchase is answered as paid, with this
        // transaction id.
        Billing.answerNextPurchasePaid("TX-20261214-0042");
        offer.findViewById(R.id.btn_subscribe).performClick();
        Activity success = AppHarness.awaitNext(offer, 2000);

        assertEquals(ActivityRegistrationSuccess.class, success.getClass());
        // The whole visible text is compared, so the transaction id and the amount must match
        // exactly, line by line.
        assertEquals("Payment Success\nThank you for subscribing!\nYour Premium Subscription is active.\n"
                        + "Transaction Id: TX-20261214-0042\nAmount: USD 35\n",
                AppHarness.visibleText(success.getWindow().getDecorView()));
    }
}
