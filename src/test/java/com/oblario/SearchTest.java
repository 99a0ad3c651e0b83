/*
 * Checks the course search screen, opened from the free certifications catalogue, against the
 * backend's courses. The type helper sets a keyword and waits until the list shows and its first
 * row starts with the expected name, because each keyword is answered asynchronously. The results
 * helper reads every row back through the adapter as "name / language". A keyword with no match
 * hides the list and shows the apology panel. Tapping a result starts the course overview and
 * stores the course id.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The course search, reached from a catalogue's search icon. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static List<String> results(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter without a recycled view, so rows that are
            // not laid out on screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.txt_coursename)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.txt_courselanguage)).getText());
        }
        return names;
    }

    private static void type(Activity search, String keyword, String firstResult) {
        ListView list = (ListView) search.findViewById(R.id.listview_search);
        ((EditText) search.findViewById(R.id.edit_search)).setText(keyword);
        // Waiting on the first row as well as on visibility tells the new keyword's answer apart
        // from the list left by the previous keyword.
        AppHarness.idleUntil(() -> list.getVisibility() == View.VISIBLE && results(list).get(0).startsWith(firstResult), 10000);
    }

    @Test
    public void eachKeywordQueriesTheBackendAndATapOpensTheCourse() throws Exception {
        Activity home = AppHarness.signIn(CatalogueHomeTest.ANNA, CatalogueHomeTest.ANNA_PASSWORD);
        View free = CatalogueHomeTest.open(home, R.id.home_freecertifications, FragmentFreeCertifications.class).getView();
        free.findViewById(R.id.relativesearch).performClick();
        Activity search = AppHarness.next(home);
        ListView list = (ListView) search.findViewById(R.id.listview_search);

        type(search, "scrum", "Scrum Specialist Certification");
        assertEquals(Arrays.asList("Scrum Specialist Certification / English", "Scrum Master Practice / English"), results(list));

        // A keyword with non-ASCII letters is searched as well. Only its first result is checked.
        type(search, "gestión", "Gestión de riesgos");

        ((EditText) search.findViewById(R.id.edit_search)).setText("zzz");
        TextView sorry = (TextView) search.findViewById(R.id.textsorry);
        // No match is signalled by this panel becoming visible, not by an empty list.
        AppHarness.idleUntil(() -> search.findViewById(R.id.viewrecyclersearchnot).getVisibility() == View.VISIBLE, 10000);
        assertEquals("Sorry, we couldn't find any results for \"zzz\"", sorry.getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        type(search, "Digital marketing", "Digital Marketing Expert Certification");
        assertEquals(Arrays.asList("Digital Marketing Expert Certification / English", "Digital Marketing Essentials / English"),
                results(list));
        assertEquals(View.GONE, search.findViewById(R.id.viewrecyclersearchnot).getVisibility());
        // Position 1 is the second result. Opening it saves course id 103 under CourseId in the
        // Login preferences.
        list.performItemClick(null, 1, 1);
        Intent overview = shadowOf(search).getNextStartedActivity();
        assertEquals("Digital Marketing Essentials", overview.getStringExtra("ItemName"));
        assertEquals(103, search.getSharedPreferences("Login", 0).getInt("CourseId", 0));
    }
}
