/*
 * Drives the Home tab under Robolectric: it signs in, taps a Home entry and waits for the
 * catalogue fragment the tap pushes to show what the backend holds, then presses back and waits
 * for the back stack to empty before the next entry. The static helpers find, open and names are
 * package-visible so that CourseOverviewTest can reuse them. Every wait goes through
 * AppHarness.idleUntil with a limit, so a screen that never appears fails by timing out.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The Home tab: each entry opens its catalogue over the Home tab with what the backend holds for
 * the member, and back returns to Home. The helpers here serve the other catalogue tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueHomeTest {

    /**
     * CourseOverviewTest reuses these credentials as CatalogueHomeTest.ANNA and ANNA_PASSWORD.
     */
    static final String ANNA = "anna.keller@example.com";
    static final String ANNA_PASSWORD = "Anna#2024";

    /** The last fragment of the type in the home page or in one of its fragments' pages, or null. */
    static <F extends Fragment> F find(Activity activity, Class<F> type) {
        // Starts as null, so a type found nowhere gives null. Each match overwrites the one
        // before, so the last match wins: a top-level fragment is checked first, then its child
        // pages. The search goes only one level below the activity's fragments.
        F found = null;
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            // When f is not of the type, the ternary keeps the previous match.
            found = type.isInstance(f) ? type.cast(f) : found;
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                found = type.isInstance(page) ? type.cast(page) : found;
            }
        }
        return found;
    }

    /** Taps a Home entry and returns the catalogue fragment it opened, once its view exists. */
    static <F extends Fragment> F open(Activity home, int entry, Class<F> type) {
        // Without this wait, findViewById could return null before Home is inflated, and
        // performClick would throw.
        AppHarness.idleUntil(() -> home.findViewById(entry) != null, 5000);
        // Taking this snapshot before the tap lets the wait below tell a newly pushed catalogue
        // from one already present. This matters because Fragment_Tabbed serves both My courses
        // and My certifications.
        F before = find(home, type);
        home.findViewById(entry).performClick();
        // The wait needs a different instance that already has its view, so callers can call
        // getView() on the result straight away.
        AppHarness.idleUntil(() -> find(home, type) != before && find(home, type).getView() != null, 10000);
        return find(home, type);
    }

    /** The names a list shows, row by row, once it shows at least the given number of rows. */
    static List<String> names(RecyclerView list, int nameId, int atLeast) {
        // Only a lower bound is awaited, and the loop below reads every item the adapter has once
        // the bound is met, which may be more rows than atLeast.
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast, 10000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The lambda below needs an effectively final copy of the loop index.
            final int position = i;
            // A RecyclerView binds views only for rows it lays out, so each position is scrolled
            // to and awaited; otherwise findViewByPosition returns null for rows off screen.
            list.scrollToPosition(position);
            AppHarness.idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null, 3000);
            names.add(AppHarness.text(list.getLayoutManager().findViewByPosition(position), nameId));
        }
        return names;
    }

    @Test
    public void eachEntryOpensItsCatalogueOverTheHomeTab() throws Exception {
        Activity home = AppHarness.signIn(ANNA, ANNA_PASSWORD);
        FragmentManager manager = ((AppCompatActivity) home).getSupportFragmentManager();
        // Each row holds the entry's view id, the fragment class the entry must push, and a title
        // that appears only once the backend's list is shown.
        Object[][] entries = {
                {R.id.home_mycourses, Fragment_Tabbed.class, "Agile Project Fundamentals"},
                {R.id.home_mycertifications, Fragment_Tabbed.class, "Scrum Specialist Certification"},
                {R.id.home_recommended, FragmentRecomCert.class, "Marketing Foundations Certification"},
                {R.id.home_programmes, Fragment_CLP.class, "Digital Marketing Essentials"},
                {R.id.home_freecertifications, FragmentFreeCertifications.class, "Agile Practitioner Certification"},
                {R.id.home_advancedcertifications, FragmentAdvancedCertifications.class, "Digital Marketing Expert Certification"},
                {R.id.home_partnerprogrammes, FragmentOblaRioCatalogProgram.class, "Kanban Essentials"},
                {R.id.home_bodiesofknowledge, FragmentFreeBodiesOfKnowledge.class, "Guide to Market Research"}};
        for (Object[] entry : entries) {
            // The cast out of Object[] is unchecked. A wrong class in the table does not throw
            // here, but open then waits until it times out.
            @SuppressWarnings("unchecked")
            Fragment catalogue = open(home, (Integer) entry[0], (Class<? extends Fragment>) entry[1]);
            AppHarness.idleUntil(() -> AppHarness.visibleText(catalogue.getView()).contains((String) entry[2]), 10000);
            // The Recommended list must leave out certifications the member already holds, so this
            // one must be absent.
            if (catalogue instanceof FragmentRecomCert) {
                assertFalse("Anna holds it already", AppHarness.visibleText(catalogue.getView()).contains("Agile Practitioner Certification"));
            }
            // Back pops the catalogue. Waiting for an empty back stack means the next open starts
            // from Home with a fresh before snapshot.
            home.onBackPressed();
            AppHarness.idleUntil(() -> manager.getBackStackEntryCount() == 0, 5000);
        }

        // Refer a friend starts an activity instead of pushing a fragment, so the intent is read
        // from the activity's shadow.
        home.findViewById(R.id.home_referfriend).performClick();
        assertEquals(ActivityReferFriend.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCatalogueLeftBeforeItsListArrivesIgnoresTheLateAnswer() throws Exception {
        Activity home = AppHarness.signIn(ANNA, ANNA_PASSWORD);
        FragmentManager manager = ((AppCompatActivity) home).getSupportFragmentManager();
        Object[][] entries = {
                {R.id.home_programmes, Fragment_CLP.class},
                {R.id.home_freecertifications, FragmentFreeCertifications.class},
                {R.id.home_advancedcertifications, FragmentAdvancedCertifications.class},
                {R.id.home_partnerprogrammes, FragmentOblaRioCatalogProgram.class},
                {R.id.home_bodiesofknowledge, FragmentFreeBodiesOfKnowledge.class}};
        // Each catalogue is opened and left inside AppHarness.answerAfter. Afterwards the
        // programmes entry must still be shown, meaning no late list answer pushed a screen over
        // Home.
        AppHarness.answerAfter(() -> {
            for (Object[] entry : entries) {
                @SuppressWarnings("unchecked")
                Class<? extends Fragment> type = (Class<? extends Fragment>) entry[1];
                // open waits only for the fragment's view, not its rows, so back is pressed before
                // the list can have arrived.
                open(home, (Integer) entry[0], type);
                home.onBackPressed();
                AppHarness.idleUntil(() -> manager.getBackStackEntryCount() == 0, 5000);
            }
        });
        assertTrue(home.findViewById(R.id.home_programmes).isShown());
    }

    @Test
    public void aListTheBackendRefusesOpensNothing() throws Exception {
        Activity home = AppHarness.signIn(ANNA, ANNA_PASSWORD);
        // Home must be built before the session is replaced, so that only the click below meets
        // the refusal.
        AppHarness.idleUntil(() -> home.findViewById(R.id.home_mycourses) != null, 5000);
        // A later sign-in elsewhere replaces this session: the backend answers 409.
        AppHarness.backend().newSession(1001);

        home.findViewById(R.id.home_mycourses).performClick();

        // The message is read from the app's string resource, so changing the wording does not
        // break this check.
        String failed = home.getString(R.string.home_list_failed);
        AppHarness.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 10000);
        // An empty back stack together with find returning null shows that the refused list pushed
        // no fragment at all.
        assertEquals(0, ((AppCompatActivity) home).getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(find(home, Fragment_Tabbed.class) == null);
    }
}
