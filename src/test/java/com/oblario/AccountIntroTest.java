/*
 * Checks the intro screen's page timer and buttons, and what a restart does for a member who is
 * already signed in. It covers which provider data reaches the home page and the "Login"
 * preferences, and that a session replaced at the backend sends the app to login. pass() moves the
 * main looper's clock forward, while the AppHarness waits run in real time for network answers.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.util.Pojo_ATPsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** The intro screen: its pages, and the start of a signed-in member through the provider list. */
@RunWith(RobolectricTestRunner.class)
public class AccountIntroTest {

    @Test
    public void firstStartShowsSevenPagesThatAdvanceWithDotsAndSignInAndSignUp() throws Exception {
        Activity intro = AppHarness.launch().get();
        ViewPager pager = intro.findViewById(R.id.viewPager);
        assertEquals(7, pager.getAdapter().getCount());

        // The first 20 ms is the delay the harness allows for the intro's check of a stored
        // sign-in; after that, each 4000 ms step is expected to advance the pager one page. The
        // second step adds one millisecond so it lands past the 4000 ms mark.
        pass(20 + 4000);
        assertEquals(1, pager.getCurrentItem());
        pass(4001);
        assertEquals(2, pager.getCurrentItem());
        // btn6 is the sixth dot, so it selects page 5. Its background becomes fully opaque (255),
        // while the other dots stay at half (128).
        intro.findViewById(R.id.btn6).performClick();
        assertEquals(5, pager.getCurrentItem());
        assertEquals(255, intro.findViewById(R.id.btn6).getBackground().getAlpha());
        assertEquals(128, intro.findViewById(R.id.btn1).getBackground().getAlpha());

        intro.findViewById(R.id.btnregister).performClick();
        assertEquals(ActivityRegistration.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.btnsignin).performClick();
        assertEquals(ActivityLogin.class, AppHarness.next(intro).getClass());
    }

    @Test
    public void startWithStoredMemberDropsExpiredPackageAndOpensHome() throws Exception {
        Activity home = restart("anna.keller@example.com", "Anna#2024");

        assertEquals(ActivityHomePage.class, home.getClass());
        assertEquals("ActivityHomePage", home.getIntent().getStringExtra("FromScreen"));
        SharedPreferences pref = home.getSharedPreferences("Login", 0);
        // After the restart, the preferences hold the single provider's id, name and branding
        // type.
        assertEquals(40, pref.getInt("ProviderId", -1));
        assertEquals("OblaRio Academy", pref.getString("ProviderName", ""));
        assertEquals(3, pref.getInt("Branding_Type", -1));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void twoProvidersGoToHomeAsAListAndAReplacedSessionGoesToLogin() throws Exception {
        Activity home = restart("ravi.menon@example.com", "Ravi#2024");
        // With two providers, the list reaches home as a Serializable extra, and its first entry
        // carries two child providers.
        ArrayList<Pojo_ATPsList> list = (ArrayList<Pojo_ATPsList>) home.getIntent().getSerializableExtra("list_ATP");
        assertEquals(2, list.size());
        assertEquals("Harbor Skills Institute", list.get(1).getProviderName());
        assertEquals("the academy's two providers below it", 2, list.get(0).getListProviderChildren().size());

        // The member signed in elsewhere since: the stored session is refused.
        AppHarness.backend().newSession(1002);
        assertEquals(ActivityLogin.class, AppHarness.startAgain().getClass());
    }

    /** Signs the member in, then starts the app again as a member who is already signed in. */
    private static Activity restart(String email, String password) throws Exception {
        // launch() plus 20 ms of looper time runs the first intro's early posts before signIn
        // builds its own intro, login and home.
        AppHarness.launch();
        pass(20);
        AppHarness.signIn(email, password);
        return AppHarness.startAgain();
    }

    /**
     * idleFor moves the looper's simulated clock and runs the delayed posts that fall due within
     * it; no real time passes.
     */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
