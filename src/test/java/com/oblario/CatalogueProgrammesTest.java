/*
 * A Robolectric test of the programmes screen opened from Home. It walks the container's children,
 * which alternate a header group (title, VIEW ALL) and a RecyclerView of that category's
 * programmes. It checks the category order, the row names and the trailing "How to subscribe" row
 * of each list. It also checks what a tapped programme starts and stores. Each VIEW ALL opens a
 * category fragment whose spinner switches the programmes to another language.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Programmes (CLPs): one row per category, VIEW ALL for one category in a chosen language. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueProgrammesTest {

    @Test
    public void programmesAreGroupedByCategoryAndViewAllOpensThatCategory() throws Exception {
        Activity home = AppHarness.signIn(CatalogueHomeTest.ANNA, CatalogueHomeTest.ANNA_PASSWORD);
        View clp = CatalogueHomeTest.open(home, R.id.home_programmes, Fragment_CLP.class).getView();
        // The category count label shows that the data has arrived before the layout is walked.
        AppHarness.idleUntil(() -> AppHarness.visibleText(clp).contains("2 Categories"), 10000);
        // Without package 34 the subscribed strip stays hidden and the premium panel shows.
        assertEquals(View.GONE, clp.findViewById(R.id.subscribedclp).getVisibility());
        assertTrue(AppHarness.visibleText(clp.findViewById(R.id.layout_Subscribe)).contains("Buy Premium Subscription"));

        // Each category's header, its VIEW ALL and its row of programmes, in the catalogue's order.
        ViewGroup rows = (ViewGroup) clp.findViewById(R.id.recyclerview_layout);
        // The three lists fill in step: header i, VIEW ALL i and RecyclerView i all belong to the
        // same category.
        List<String> headers = new ArrayList<>();
        List<View> viewAll = new ArrayList<>();
        List<RecyclerView> lists = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // RecyclerView is itself a ViewGroup, so it must be tested first or a list would be
            // taken for a header.
            if (row instanceof RecyclerView) {
                lists.add((RecyclerView) row);
            } else if (row instanceof ViewGroup) {
                // In a header group child 0 is the title and child 1 is the VIEW ALL control.
                headers.add(AppHarness.visibleText(((ViewGroup) row).getChildAt(0)).trim());
                viewAll.add(((ViewGroup) row).getChildAt(1));
            }
        }
        assertEquals(Arrays.asList("Digital Marketing", "Project Management"), headers);
        // Each category's list ends with a "How to subscribe" row after its programmes.
        assertEquals(Arrays.asList("Digital Marketing Essentials", "How to subscribe"),
                CatalogueHomeTest.names(lists.get(0), R.id.txt_CourseName, 2));
        assertEquals(Arrays.asList("Agile Project Fundamentals", "Scrum Master Practice", "How to subscribe"),
                CatalogueHomeTest.names(lists.get(1), R.id.txt_CourseName, 3));

        AppHarness.tapRow(lists.get(1), 1);
        Intent overview = shadowOf(home).getNextStartedActivity();
        assertEquals("Scrum Master Practice", overview.getStringExtra("ItemName"));
        assertEquals("CourseContentCLP", overview.getStringExtra("FromScreen"));
        // The tapped programme's course id, 102, is stored in the "Login" preferences as the
        // overview opens.
        assertEquals(102, home.getSharedPreferences("Login", 0).getInt("CourseId", 0));
        AppHarness.tapRow(lists.get(1), 2);
        // getNextStartedActivity removes the intent it returns, so null here means tapping the
        // last row started nothing.
        assertNull("How to subscribe opens no programme", shadowOf(home).getNextStartedActivity());

        viewAll.get(0).performClick();
        // The category screen is a fragment, so the test waits until find can see it.
        AppHarness.idleUntil(() -> CatalogueHomeTest.find(home, fragment_CLPCataloguePrograms.class) != null, 5000);
        View category = CatalogueHomeTest.find(home, fragment_CLPCataloguePrograms.class).getView();
        RecyclerView programmes = (RecyclerView) category.findViewById(R.id.horizontal_recycler_view);
        assertEquals(Arrays.asList("Digital Marketing Essentials"), CatalogueHomeTest.names(programmes, R.id.text_certification, 1));
        home.onBackPressed();

        viewAll.get(1).performClick();
        // find returns the last match, so the wait ends once that match's view is no longer the
        // first category's view, which means a new category fragment has opened.
        AppHarness.idleUntil(() -> CatalogueHomeTest.find(home, fragment_CLPCataloguePrograms.class).getView() != category, 5000);
        View projects = CatalogueHomeTest.find(home, fragment_CLPCataloguePrograms.class).getView();
        // The same RecyclerView keeps serving after the language change; only its adapter contents
        // change.
        RecyclerView english = (RecyclerView) projects.findViewById(R.id.horizontal_recycler_view);
        assertEquals(Arrays.asList("Agile Project Fundamentals", "Scrum Master Practice"),
                CatalogueHomeTest.names(english, R.id.text_certification, 2));

        ((Spinner) projects.findViewById(R.id.spinner)).setSelection(1);
        // Spinner choice 1 lists the category in Spanish, one programme.
        AppHarness.idleUntil(() -> english.getAdapter().getItemCount() == 1, 10000);
        assertEquals(Arrays.asList("Fundamentos de proyectos ágiles"), CatalogueHomeTest.names(english, R.id.text_certification, 1));
        AppHarness.tapRow(english, 0);
        assertEquals("Fundamentos de proyectos ágiles", shadowOf(home).getNextStartedActivity().getStringExtra("ItemName"));
        // A second poll finds nothing queued, so the single tap started exactly one activity.
        assertNull("one tap opens one overview", shadowOf(home).getNextStartedActivity());
        assertEquals(108, home.getSharedPreferences("Login", 0).getInt("CourseId", 0));
    }
}
