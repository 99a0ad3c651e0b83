/*
 * Opens a course's overview through My courses with AppHarness.openCourse and checks what it shows
 * and what each entry starts. The started helper pops and checks one recorded intent at a time, so
 * every click is followed by exactly one check. The classes entry loads a fragment into
 * overview_frame rather than starting a screen, and one test leaves it before its answer arrives.
 * The About screen's pager is checked against the pages a ViewPager keeps alive. The last test
 * replaces the session before the overview loads, so its chapter request is refused.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.util.POJOChaptersList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The course overview, opened from My courses, and the screens it starts. */
@RunWith(RobolectricTestRunner.class)
public class CourseOverviewTest {

    /**
     * Takes the next recorded intent, asserts that it targets screen, and returns it so the caller
     * can check its extras. The intent is consumed, so a second call without a new click finds no
     * intent.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void overviewShowsTheCourseAndStartsItsEntries() throws Exception {
        Activity overview = AppHarness.openCourse(CatalogueHomeTest.ANNA, CatalogueHomeTest.ANNA_PASSWORD, "Agile Project Fundamentals");
        ViewGroup chapters = (ViewGroup) overview.findViewById(R.id.overview_chapter_list);
        // The chapter rows appear only after the chapters load, so three rows are awaited before
        // the text is read.
        AppHarness.idleUntil(() -> chapters.getChildCount() == 3, 10000);
        String text = AppHarness.visibleText(overview.getWindow().getDecorView());
        for (String shown : new String[]{"COURSE OVERVIEW", "Agile Project Fundamentals", "OblaRio Academy",
                "The principles, roles and ceremonies of agile project delivery.", "3 Chapters | 4 Videos | 30 Questions",
                "40% completed", "1. Agile values and principles", "3. Planning and estimating"}) {
            assertTrue(shown, text.contains(shown));
        }
        // A mode of 0 is Context.MODE_PRIVATE; this is the same "Login" file that the chapter
        // screens write to.
        SharedPreferences pref = overview.getSharedPreferences("Login", 0);
        assertEquals(18, pref.getInt("VendorId", 0));
        assertEquals(501, pref.getInt("CertificationId", 0));

        overview.findViewById(R.id.overview_about).performClick();
        Intent about = started(overview, ActivityAboutCourseInfo.class);
        assertEquals("Agile Project Fundamentals", about.getStringExtra("ItemName"));
        assertEquals("The principles, roles and ceremonies of agile project delivery.", about.getStringExtra("ShortDesc"));

        overview.findViewById(R.id.overview_chapters).performClick();
        // The chapters travel as a parcelable list, and their order must follow the course: 1011,
        // 1012, 1013.
        ArrayList<POJOChaptersList> list = started(overview, ActivityChapterDetails.class).getParcelableArrayListExtra("POJOChapterList");
        assertEquals(Arrays.asList(1011, 1012, 1013), Arrays.asList(list.get(0).getChapterId(), list.get(1).getChapterId(), list.get(2).getChapterId()));

        overview.findViewById(R.id.overview_case_studies).performClick();
        started(overview, Activity_BubbleManHome.class);

        // Chapters 1 and 2 open at Anna's level 1; chapter 3 needs level 2.
        chapters.getChildAt(0).findViewById(R.id.overview_chapter_guides).performClick();
        // The guides button on the first row sends that row's index, 0, together with the whole
        // chapter list.
        Intent guides = started(overview, ActivityAvailableStudyGuides.class);
        assertEquals(0, guides.getIntExtra("List_Index", -1));
        assertEquals(3, ((List<?>) guides.getSerializableExtra("list_chapterlist")).size());
        chapters.getChildAt(1).findViewById(R.id.overview_chapter_glossary).performClick();
        Intent terms = started(overview, Activity_Terms.class);
        // The glossary button on the second row sends index 1, so each row passes its own
        // position.
        assertEquals(1, terms.getIntExtra("List_Index", -1));
        assertEquals(3, ((List<?>) terms.getSerializableExtra("list_chapterlist")).size());
        // Row 2 is chapter 3, which needs level 2: both of its buttons are disabled and its lock
        // view is shown.
        View locked = chapters.getChildAt(2);
        assertFalse(locked.findViewById(R.id.overview_chapter_guides).isEnabled());
        assertFalse(locked.findViewById(R.id.overview_chapter_glossary).isEnabled());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.overview_chapter_locked).getVisibility());

        // The classes entry fills overview_frame with a fragment inside this activity, so the wait
        // looks for its details button.
        overview.findViewById(R.id.overview_classes).performClick();
        View classes = overview.findViewById(R.id.overview_frame);
        AppHarness.idleUntil(() -> classes.findViewById(R.id.viewdetails) != null, 10000);
        assertTrue(AppHarness.visibleText(classes).contains("Free Instructor-led Virtual Classes"));
        classes.findViewById(R.id.viewdetails).performClick();
        Activity details = AppHarness.next(overview);
        assertEquals(ActivityClassDetails.class, details.getClass());
        assertTrue(AppHarness.visibleText(details.getWindow().getDecorView()).contains("Class Details"));
    }

    @Test
    public void classesLeftBeforeTheCountriesArriveIgnoreTheLateAnswer() throws Exception {
        Activity overview = AppHarness.openCourse(CatalogueHomeTest.ANNA, CatalogueHomeTest.ANNA_PASSWORD, "Agile Project Fundamentals");
        FragmentManager manager = ((AppCompatActivity) overview).getSupportFragmentManager();
        // The classes fragment is added and then removed with back before its countries answer can
        // arrive. The overview must still be open afterwards, so back removed only the fragment
        // and the late answer did not end the screen.
        AppHarness.answerAfter(() -> {
            overview.findViewById(R.id.overview_classes).performClick();
            AppHarness.idleUntil(() -> manager.findFragmentById(R.id.overview_frame) != null, 5000);
            overview.onBackPressed();
            AppHarness.idleUntil(() -> manager.findFragmentById(R.id.overview_frame) == null, 5000);
        });
        assertFalse(overview.isFinishing());
    }

    @Test
    public void aboutListsTheCourseElementsAndEachPagerPageShowsItsOwn() throws Exception {
        Activity overview = AppHarness.openCourse(CatalogueHomeTest.ANNA, CatalogueHomeTest.ANNA_PASSWORD, "Agile Project Fundamentals");
        overview.findViewById(R.id.overview_about).performClick();
        Activity about = AppHarness.next(overview);
        RecyclerView elements = (RecyclerView) about.findViewById(R.id.horizontal_recycler_view);
        // The helper waits for at least 9 rows and then reads every row in order by scrolling.
        List<String> names = CatalogueHomeTest.names(elements, R.id.txt_info, 9);
        assertEquals(Arrays.asList("3 Chapters", "4 Videos", "5 Study Guides", "30 Questions", "9 Glossary Terms",
                "Certificate of completion", "Study on any device",
                "Agile Practitioner Certification", "Scrum Specialist Certification"), names);

        // Tapping row 3 opens a dialog whose pager starts at that same element.
        AppHarness.tapRow(elements, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);
        assertEquals(3, pager.getCurrentItem());
        // By default a ViewPager keeps the current page and one page on each side as children. At
        // item 3 those are items 2 to 4, which is names.subList(2, 5).
        assertEquals(new HashSet<>(names.subList(2, 5)), pages(pager));
        // A swipe leaves each page showing its own element.
        pager.setCurrentItem(2);
        // At item 2 the live pages are items 1 to 3, which is subList(1, 4).
        assertEquals(new HashSet<>(names.subList(1, 4)), pages(pager));
    }

    /**
     * A set is used because the pager's child order need not follow page order.
     */
    private static HashSet<String> pages(ViewPager pager) {
        HashSet<String> pages = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(AppHarness.text(pager.getChildAt(i), R.id.txt_info));
        }
        return pages;
    }

    @Test
    public void chaptersTheBackendRefusesLeaveTheChapterEntriesClosed() throws Exception {
        Activity home = AppHarness.signIn(CatalogueHomeTest.ANNA, CatalogueHomeTest.ANNA_PASSWORD);
        View free = CatalogueHomeTest.open(home, R.id.home_freecertifications, FragmentFreeCertifications.class).getView();
        RecyclerView rows = (RecyclerView) free.findViewById(R.id.horizontal_recycler_view);
        // The list is awaited under the valid session, so only the overview's chapter request
        // meets the refusal.
        CatalogueHomeTest.names(rows, R.id.text_certification, 2);
        // A later sign-in elsewhere replaces this session: the backend answers 409.
        AppHarness.backend().newSession(1001);
        AppHarness.tapRow(rows, 0);
        Activity overview = AppHarness.next(home);

        Button retry = overview.findViewById(R.id.overview_retry);
        // The retry button appears only once the chapter request has failed, which is why it is
        // the thing awaited.
        AppHarness.idleUntil(() -> retry.getVisibility() == View.VISIBLE, 10000);
        assertEquals(overview.getString(R.string.overview_chapters_failed),
                AppHarness.text(overview, R.id.overview_chapters_status));
        // After the refusal, the chapters entry stays disabled and no chapter rows are added.
        assertFalse(overview.findViewById(R.id.overview_chapters).isEnabled());
        assertEquals(0, ((ViewGroup) overview.findViewById(R.id.overview_chapter_list)).getChildCount());
    }
}
