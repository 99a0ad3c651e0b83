/*
 * Shows a fixed monthly price and, on Subscribe, starts a purchase through Billing, then replaces
 * itself with a success or failure screen. The button disables itself on the tap and is never
 * re-enabled here, so one instance starts at most one purchase. The listener hands the answer to
 * showOutcome, which builds the next screen's extras and finishes this activity.
 */
package com.oblario;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.standin.billing.Billing;

/**
 * Offers the Premium Subscription that Fragment_CLP's buy panel names (USD 35 a month) and pays
 * for it through billing: a paid answer opens ActivityRegistrationSuccess in its "Payment
 * Success" mode, an unpaid one opens ActivityPaymentFailed (whose Retry comes back here).
 */
public class ActivityPremiumSubscription extends AppCompatActivity {

    /**
     * Both constants are package-visible. AMOUNT_USD is used for the price text, the button label,
     * the purchase and the Amount extra alike.
     */
    static final String PRODUCT_ID = "premium_subscription_monthly";
    static final int AMOUNT_USD = 35;

    private Button mBtnSubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_subscription);
        findViewById(R.id.title_previousPage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.text_premium_price)).setText(getString(R.string.signup_premium_price, AMOUNT_USD));
        mBtnSubscribe = (Button) findViewById(R.id.btn_subscribe);
        mBtnSubscribe.setText(getString(R.string.signup_premium_pay, AMOUNT_USD));
        mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the purchase starts, so a second tap cannot start another
                // purchase while the first is pending.
                mBtnSubscribe.setEnabled(false);
                Billing.purchase(PRODUCT_ID, AMOUNT_USD, new Billing.PurchaseListener() {
                    @Override
                    public void onPurchaseAnswered(boolean paid, String transactionId) {
                        showOutcome(paid, transactionId);
                    }
                });
            }
        });
    }

    /** Opens the outcome screen in place of this one. */
    private void showOutcome(boolean paid, String transactionId) {
        // An answer that arrives after the screen is closing opens nothing.
        if (isFinishing()) {
            return;
        }
        Intent intent;
        if (paid) {
            intent = new Intent(this, ActivityRegistrationSuccess.class);
            intent.putExtra("PageTitle", "Payment Success");
            intent.putExtra("ThankyouMessage", getString(R.string.signup_payment_thank_you));
            intent.putExtra("VerificationMessage", getString(R.string.signup_payment_verified));
            // The transaction id from Billing is passed through only on the paid path.
            intent.putExtra("TransactionId", transactionId);
        } else {
            intent = new Intent(this, ActivityPaymentFailed.class);
        }
        // Both outcome screens receive the amount.
        intent.putExtra("Amount", AMOUNT_USD);
        startActivity(intent);
        // Finishing here means back from the outcome screen does not return to this offer.
        finish();
    }
}
