/*
 * Opens the refer-a-friend screen for a signed-in member, waits for the invite button to appear,
 * then checks the invite code and the earned days. It registers a fake share target with
 * Robolectric's package manager. The chooser that the invite button starts should then wrap an
 * invite addressed to that package, carrying the code in its text.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Refer a friend, from its Home entry: the member's invite code and earned days, and the invite offered for sharing. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @Test
    public void referFriendShowsTheCodeAndEarnedDaysAndSharesTheInvite() throws Exception {
        Activity home = AppHarness.signIn("anna.keller@example.com", "Anna#2024");
        // The Home entry may not exist right after sign-in, so the test waits for it before
        // clicking.
        AppHarness.idleUntil(() -> home.findViewById(R.id.home_referfriend) != null, 5000);
        home.findViewById(R.id.home_referfriend).performClick();
        Activity refer = AppHarness.next(home);
        TextView code = refer.findViewById(R.id.text_promocode);
        // Invite stays hidden until the referral data is in. Its becoming visible is the sign that
        // the code and days have been filled.
        AppHarness.idleUntil(() -> refer.findViewById(R.id.btn_invite).getVisibility() == View.VISIBLE, 10000);

        assertEquals("ANNAK7Q", code.getText().toString());
        assertEquals("Total subscription days earned:15",
                AppHarness.text(refer, R.id.textViewSubscription));

        ResolveInfo messenger = new ResolveInfo();
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = "org.example.messenger";
        messenger.activityInfo.name = "org.example.messenger.Share";
        // Registers one ACTION_SEND text/plain handler so the invite has a resolvable package. The
        // later assertion expects exactly this package.
        shadowOf(refer.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), messenger);
        refer.findViewById(R.id.btn_invite).performClick();

        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual invite intent in EXTRA_INTENT.
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.messenger", invite.getPackage());
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).startsWith("Use my invite code, ANNAK7Q, and get 5 days"));
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.certquest.example/invite/?code=ANNAK7Q"));
    }
}
