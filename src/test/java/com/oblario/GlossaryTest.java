package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.util.POJOChaptersList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import backend.StudyEndpoints;

/**
 * The glossary (from the study-materials tile), its term list, and a chapter's terms (from the
 * course overview), signed in as Anna against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GlossaryTest {

    @Test
    public void glossaryPagesThroughTheChapterAndTheTermListReturnsAtTheChosenTerm() throws Exception {
        AppHarness.signIn("anna.keller@example.com", "Anna#2024");
        openChapter(101, 1012);
        Activity glossary = start(ActivityGlossary.class, new Intent()
                .putExtra("List_Index", 1).putParcelableArrayListExtra("ChapterArrayLists", chapters(101)));
        ViewPager pager = glossary.findViewById(R.id.pager);
        AppHarness.idleUntil(() -> pager.getAdapter() != null, 10000);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Terms 1 of 3", text(glossary, R.id.txt_chapterName));
        assertTrue(AppHarness.visibleText(pager).contains("Product Owner"));

        glossary.findViewById(R.id.slide_next).performClick();
        assertEquals("Terms 2 of 3", text(glossary, R.id.txt_chapterName));
        glossary.findViewById(R.id.slide_prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Terms 2 of 3", text(glossary, R.id.txt_chapterName));

        glossary.findViewById(R.id.slides).performClick();
        Activity list = AppHarness.next(glossary);
        RecyclerView rows = list.findViewById(R.id.list_chapterundercourses);
        idle();
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(AppHarness.visibleText(rows.getChildAt(1)).contains("Current term"));
        tapRow(rows, 2);
        Activity again = AppHarness.next(list);
        assertTrue(list.isFinishing());
        ViewPager pager2 = again.findViewById(R.id.pager);
        assertEquals(2, pager2.getCurrentItem());
        assertEquals("Terms 3 of 3", text(again, R.id.txt_chapterName));

        again.findViewById(R.id.relativechangechapter).performClick();
        Intent change = shadowOf(again).getNextStartedActivity();
        assertEquals(ActivityChapterChange.class.getName(), change.getComponent().getClassName());
        assertEquals(1, change.getIntExtra("mListIndex", 0));
        assertEquals(3, change.getParcelableArrayListExtra("ChapterArrayLists").size());
    }

    @Test
    public void chapterTermsOpenTheGlossaryWithTheirListAndTheChaptersIconReloads() throws Exception {
        AppHarness.signIn("anna.keller@example.com", "Anna#2024");
        openChapter(101, 0);
        Activity terms = start(Activity_Terms.class, new Intent()
                .putExtra("list_chapterlist", chapters(101)).putExtra("List_Index", 0));
        ListView list = terms.findViewById(R.id.list_contentunderchapter);
        AppHarness.idleUntil(() -> list.getAdapter() != null, 10000);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("1. Agile values and principles", text(terms, R.id.text_courseName));
        assertEquals("4 Terms", text(terms, R.id.text_numchapters));

        list.performItemClick(null, 2, 2);
        Activity glossary = AppHarness.next(terms);
        ViewPager pager = glossary.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Terms 3 of 4", text(glossary, R.id.txt_chapterName));
        assertEquals(View.GONE, glossary.findViewById(R.id.layout_progressinfo).getVisibility());

        terms.findViewById(R.id.icon_chapters).performClick();
        Intent pick = shadowOf(terms).getNextStartedActivity();
        Activity chapters = Robolectric.buildActivity(ActivityListOfChapters.class, pick).setup().get();
        ((ListView) chapters.findViewById(R.id.list_chapterundercourses)).performItemClick(null, 1, 1);
        ShadowActivity picked = shadowOf(chapters);
        shadowOf(terms).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        AppHarness.idleUntil(() -> list.getAdapter().getCount() == 3, 10000);
        idle();
        assertEquals("2. Roles and responsibilities", text(terms, R.id.text_courseName));
        assertTrue(AppHarness.visibleText(list).contains("Scrum Master"));
    }

    @Test
    public void glossaryShowsNoDataForAnEmptyChapterAndRetryWhenTheSessionWasReplaced() throws Exception {
        AppHarness.signIn("anna.keller@example.com", "Anna#2024");
        openChapter(101, 1021);
        Activity empty = start(ActivityGlossary.class, new Intent()
                .putParcelableArrayListExtra("ChapterArrayLists", chapters(101)));
        AppHarness.idleUntil(() -> text(empty, R.id.text_retry).length() > 0, 10000);
        assertEquals("No data found", text(empty, R.id.text_retry));
        assertEquals(View.GONE, empty.findViewById(R.id.btn_retry).getVisibility());
        assertNull(((ViewPager) empty.findViewById(R.id.pager)).getAdapter());

        AppHarness.backend().newSession(1001);
        openChapter(101, 1011);
        Activity refused = start(ActivityGlossary.class, new Intent()
                .putParcelableArrayListExtra("ChapterArrayLists", chapters(101)));
        AppHarness.idleUntil(() -> text(refused, R.id.text_retry).length() > 0, 10000);
        assertEquals("Something went wrong. Please try again.", text(refused, R.id.text_retry));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.btn_retry).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.scrolllayout).getVisibility());
    }

    /** The course and chapter prefs that the course overview and the chapter list write. */
    static void openChapter(int courseId, int chapterId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                .putInt("CourseId", courseId).putInt("customerCourseId", 9000 + courseId - 100)
                .putInt("CourseLevel", 1).putInt("languageId", 1).putInt("chapterID", chapterId).commit();
    }

    /** The course's chapters as the stand-in answers them for Anna's enrolment. */
    static ArrayList<POJOChaptersList> chapters(int courseId) {
        for (JsonElement e : AppHarness.backend().data.array("enrolments")) {
            JsonObject enrolment = e.getAsJsonObject();
            if (enrolment.get("CustId").getAsInt() == 1001 && enrolment.get("CourseId").getAsInt() == courseId) {
                return new Gson().fromJson(StudyEndpoints.chapterRows(AppHarness.backend().data, enrolment),
                        new TypeToken<ArrayList<POJOChaptersList>>() { }.getType());
            }
        }
        throw new AssertionError("Anna is not enrolled in " + courseId);
    }

    static Activity start(Class<? extends Activity> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap in the middle of the row at this adapter position. */
    static void tapRow(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        idle();
        View row = rows.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " is not laid out", row);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A drag of most of the page to the left, as a finger swipe to the next page. */
    private static void swipeLeft(ViewPager pager) {
        assertTrue(pager.beginFakeDrag());
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
    }
}
