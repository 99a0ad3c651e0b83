/*
 * Robolectric tests of the tabbed My courses and My certifications screens. A ViewPager holds
 * three tab fragments, one each for all, ongoing and completed rows. Each tab is found through
 * CatalogueHomeTest.find and reached by its own list. The tests set each sort on the spinner, read
 * the rows in order and tap each one. The tapped row must open the overview for the course it
 * shows, so positions must follow the sorted data.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** My courses and My certifications: the ALL, ONGOING and COMPLETED tabs, their sorts and taps. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTabsTest {

    /**
     * Each tab fragment holds a list with the same id, so it is looked up inside that tab's view
     * rather than the activity's.
     */
    private static RecyclerView list(Fragment tab) {
        return (RecyclerView) tab.getView().findViewById(R.id.horizontal_recycler_view);
    }

    /** Taps the row and returns the name of the course the overview was opened with. */
    private static String open(Activity home, Fragment tab, int row) {
        // Besides returning the name, this asserts that a row tap always starts the course
        // overview activity.
        AppHarness.tapRow(list(tab), row);
        Intent overview = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCourseOverView.class.getName(), overview.getComponent().getClassName());
        return overview.getStringExtra("ItemName");
    }

    private static <F extends Fragment> F tab(Activity home, Class<F> type) {
        // A tab fragment can exist before its view is created, so the wait needs both.
        AppHarness.idleUntil(() -> CatalogueHomeTest.find(home, type) != null
                && CatalogueHomeTest.find(home, type).getView() != null, 5000);
        return CatalogueHomeTest.find(home, type);
    }

    @Test
    public void eachSortOrdersTheRowsAndATapOpensTheCourseOnTheRow() throws Exception {
        Activity home = AppHarness.signIn(CatalogueHomeTest.ANNA, CatalogueHomeTest.ANNA_PASSWORD);
        CatalogueHomeTest.open(home, R.id.home_mycourses, Fragment_Tabbed.class);
        TabFragment1 all = tab(home, TabFragment1.class);
        // Row i holds the rows expected after spinner position i; the trailing comments name that
        // sort.
        String[][] orders = {
                {"Digital Marketing Essentials", "Agile Project Fundamentals", "Scrum Master Practice"},   // date enrolled
                {"Scrum Master Practice", "Agile Project Fundamentals", "Digital Marketing Essentials"},   // last accessed
                {"Agile Project Fundamentals", "Digital Marketing Essentials", "Scrum Master Practice"},   // A-z
                {"Digital Marketing Essentials", "Agile Project Fundamentals", "Scrum Master Practice"}};  // % completion
        for (int sort = 0; sort < orders.length; sort++) {
            ((Spinner) all.getView().findViewById(R.id.spinner)).setSelection(sort);
            // names waits for all three rows of the new order before reading.
            List<String> rows = CatalogueHomeTest.names(list(all), R.id.text_certification, 3);
            assertEquals("sort " + sort, Arrays.asList(orders[sort]), rows);
            for (int row = 0; row < rows.size(); row++) {
                // A tap on each position must open the course shown there under the current sort,
                // not the one from the backend's original order.
                assertEquals("sort " + sort + " row " + row, rows.get(row), open(home, all, row));
            }
        }
    }

    @Test
    public void ongoingAndCompletedTabsHoldTheirOwnRows() throws Exception {
        Activity home = AppHarness.signIn(CatalogueHomeTest.ANNA, CatalogueHomeTest.ANNA_PASSWORD);
        Fragment_Tabbed tabbed = CatalogueHomeTest.open(home, R.id.home_mycourses, Fragment_Tabbed.class);
        TabFragment1 all = tab(home, TabFragment1.class);
        TabFragment2 ongoing = tab(home, TabFragment2.class);
        // Sorting the ALL tab leaves the ONGOING rows and what they open as they were.
        ((Spinner) all.getView().findViewById(R.id.spinner)).setSelection(2);
        // Reading the rows waits until the A-z sort is bound; the result itself is not needed.
        CatalogueHomeTest.names(list(all), R.id.text_certification, 3);

        ((ViewPager) tabbed.getView().findViewById(R.id.pager)).setCurrentItem(1);
        // The ongoing tab still shows its own two rows in its own order after the ALL tab was
        // sorted.
        List<String> rows = CatalogueHomeTest.names(list(ongoing), R.id.text_certification, 2);
        assertEquals(Arrays.asList("Digital Marketing Essentials", "Agile Project Fundamentals"), rows);
        assertEquals(rows.get(0), open(home, ongoing, 0));

        ((ViewPager) tabbed.getView().findViewById(R.id.pager)).setCurrentItem(2);
        // The completed tab is looked up only after the pager moves to page 2, because ViewPager
        // by default keeps one page on each side of the current one.
        TabFragment3 completed = tab(home, TabFragment3.class);
        assertEquals(Arrays.asList("Scrum Master Practice"), CatalogueHomeTest.names(list(completed), R.id.text_certification, 1));
    }

    @Test
    public void certificationRowsOpenTheirCertification() throws Exception {
        Activity home = AppHarness.signIn(CatalogueHomeTest.ANNA, CatalogueHomeTest.ANNA_PASSWORD);
        Fragment_Tabbed tabbed = CatalogueHomeTest.open(home, R.id.home_mycertifications, Fragment_Tabbed.class);
        TabFragment1 all = tab(home, TabFragment1.class);
        ((Spinner) all.getView().findViewById(R.id.spinner)).setSelection(3);
        // By the number: 30% before 100%.
        List<String> rows = CatalogueHomeTest.names(list(all), R.id.text_certification, 2);
        // Spinner choice 3 sorts by completion: the 30% certification comes before the 100% one.
        assertEquals(Arrays.asList("Scrum Specialist Certification", "Agile Practitioner Certification"), rows);
        assertEquals(rows.get(0), open(home, all, 0));
        // Opening the first row stores its course id, 106, in the "Login" preferences.
        assertEquals(106, home.getSharedPreferences("Login", 0).getInt("CourseId", 0));

        ((ViewPager) tabbed.getView().findViewById(R.id.pager)).setCurrentItem(2);
        TabFragment3 completed = tab(home, TabFragment3.class);
        // This call only waits until the completed tab has bound a row before it is tapped.
        CatalogueHomeTest.names(list(completed), R.id.text_certification, 1);
        assertEquals("Agile Practitioner Certification", open(home, completed, 0));
    }
}
