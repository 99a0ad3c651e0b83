// Stand-in for a billing service (not a real store or payment provider): a purchase is answered
// on the main thread, and the answer is always "unpaid". Only a test's own call to
// answerNextPurchasePaid makes the next purchase, and that one only, answer "paid" with the
// transaction id the test gives. No money, account or network is involved.
package com.standin.billing;

import android.os.Handler;
import android.os.Looper;

public final class Billing {

    /** The answer to one purchase. */
    public interface PurchaseListener {
        void onPurchaseAnswered(boolean paid, String transactionId);
    }

    private static String nextPaidTransaction;

    private Billing() {
    }

    /** Asks for a payment of amountUsd for the product; the listener hears the answer later. */
    public static void purchase(String productId, int amountUsd, final PurchaseListener listener) {
        final String transaction;
        synchronized (Billing.class) {
            transaction = nextPaidTransaction;
            nextPaidTransaction = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseAnswered(transaction != null, transaction);
            }
        });
    }

    /** For tests only: the next purchase answers paid with this transaction id. */
    public static synchronized void answerNextPurchasePaid(String transactionId) {
        nextPaidTransaction = transactionId;
    }
}
