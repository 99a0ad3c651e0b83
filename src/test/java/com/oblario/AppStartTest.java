/*
 * Launches the app the way a launcher would and checks that the first screen is the intro, showing
 * both Sign in and Sign up.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from the launcher activity that the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheIntroScreenWithSignInAndSignUp() throws Exception {
        Activity activity = AppHarness.launch().get();

        assertEquals(ActivityIntroScreen.class, activity.getClass());
        String text = AppHarness.visibleText(activity.getWindow().getDecorView());
        // The collected text is the failure message, so a failed match prints what the screen did
        // show.
        assertTrue(text, text.contains("Sign in") && text.contains("Sign up"));
    }
}
