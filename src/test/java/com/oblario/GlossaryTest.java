/*
 * Tests the glossary pager and the lists that lead into it, signing in through AppHarness and
 * reading or editing the backend's seeded JSON. Each test walks a chain of screens: it taps a
 * view, takes the activity that was started, and checks labels such as the "Terms n of m" counter.
 * The third test moves one chapter's terms away in place and puts them back in a finally block, so
 * later tests see the seed unchanged. It then replaces the member's session so that a glossary
 * load is refused.
 */
package com.oblario;

import static com.oblario.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The glossary (from the study-materials tile), its term list, and a chapter's terms (from the
 * course overview), signed in as Anna against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GlossaryTest {

    /**
     * Credentials of the seeded member, shared by all three tests.
     */
    private static final String ANNA = "anna.keller@example.com";
    private static final String PASSWORD = "Anna#2024";

    @Test
    public void glossaryPagesThroughTheChapterAndTheTermListReturnsAtTheChosenTerm() throws Exception {
        // Index 1 opens the second chapter, whose glossary holds three terms.
        Activity glossary = glossaryTile(AppHarness.openChapter(AppHarness.openCourse(ANNA, PASSWORD, "Agile Project Fundamentals"), 1));
        ViewPager pager = glossary.findViewById(R.id.pager);
        // The adapter is set only once the terms have loaded, so the count is read after this
        // wait.
        AppHarness.idleUntil(() -> pager.getAdapter() != null, 10000);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Terms 1 of 3", text(glossary, R.id.txt_chapterName));
        assertTrue(AppHarness.visibleText(pager).contains("Product Owner"));

        // The counter shows the page number starting from one. For example, pager item 1 reads
        // Terms 2 of 3.
        glossary.findViewById(R.id.slide_next).performClick();
        assertEquals("Terms 2 of 3", text(glossary, R.id.txt_chapterName));
        glossary.findViewById(R.id.slide_prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        // A finger-style drag reaches the same page as Next, so the counter follows swipes as well
        // as the buttons.
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Terms 2 of 3", text(glossary, R.id.txt_chapterName));

        glossary.findViewById(R.id.slides).performClick();
        Activity list = AppHarness.next(glossary);
        RecyclerView rows = list.findViewById(R.id.list_chapterundercourses);
        // Settles the main looper so the recycler binds its rows before they are counted.
        idle();
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 1 is marked current because the pager stood on item 1 when the list opened.
        assertTrue(AppHarness.visibleText(rows.getChildAt(1)).contains("Current term"));
        AppHarness.tapRow(rows, 2);
        Activity again = AppHarness.next(list);
        // Picking a term finishes the list and opens a fresh glossary at the chosen index 2.
        assertTrue(list.isFinishing());
        ViewPager pager2 = again.findViewById(R.id.pager);
        assertEquals(2, pager2.getCurrentItem());
        assertEquals("Terms 3 of 3", text(again, R.id.txt_chapterName));

        // The change-chapter control passes the current chapter index (1) and all three chapters
        // of the course to the chapter picker.
        again.findViewById(R.id.relativechangechapter).performClick();
        Intent change = shadowOf(again).getNextStartedActivity();
        assertEquals(ActivityChapterChange.class.getName(), change.getComponent().getClassName());
        assertEquals(1, change.getIntExtra("mListIndex", 0));
        assertEquals(3, change.getParcelableArrayListExtra("ChapterArrayLists").size());
    }

    @Test
    public void chapterTermsOpenTheGlossaryWithTheirListAndTheChaptersIconReloads() throws Exception {
        Activity overview = AppHarness.openCourse(ANNA, PASSWORD, "Agile Project Fundamentals");
        ((ViewGroup) overview.findViewById(R.id.overview_chapter_list)).getChildAt(0)
                .findViewById(R.id.overview_chapter_glossary).performClick();
        // The glossary icon on the first chapter row opens that chapter's term list.
        Activity terms = AppHarness.next(overview);
        ListView list = terms.findViewById(R.id.list_contentunderchapter);
        AppHarness.idleUntil(() -> list.getAdapter() != null, 10000);
        // The first chapter holds four terms, which matches the "4 Terms" heading.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("1. Agile values and principles", text(terms, R.id.text_courseName));
        assertEquals("4 Terms", text(terms, R.id.text_numchapters));

        // Position 2 opens the glossary with all four terms at that index, so the counter reads
        // Terms 3 of 4.
        list.performItemClick(null, 2, 2);
        Activity glossary = AppHarness.next(terms);
        ViewPager pager = glossary.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Terms 3 of 4", text(glossary, R.id.txt_chapterName));
        assertEquals(View.GONE, glossary.findViewById(R.id.layout_progressinfo).getVisibility());

        terms.findViewById(R.id.icon_chapters).performClick();
        // The started intent is peeked, not consumed, so it can later be paired with the picker's
        // result as the request that result answers.
        Intent pick = shadowOf(terms).peekNextStartedActivity();
        Activity chapters = AppHarness.next(terms);
        ((ListView) chapters.findViewById(R.id.list_chapterundercourses)).performItemClick(null, 1, 1);
        // Choosing position 1 sets the picker's result. The test passes that result back to the
        // term list itself.
        ShadowActivity picked = shadowOf(chapters);
        shadowOf(terms).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        // The list reloads asynchronously, and the second chapter's three terms replace the first
        // chapter's four.
        AppHarness.idleUntil(() -> list.getAdapter().getCount() == 3, 10000);
        idle();
        assertEquals("2. Roles and responsibilities", text(terms, R.id.text_courseName));
        assertTrue(AppHarness.visibleText(list).contains("Scrum Master"));
    }

    @Test
    public void glossaryShowsNoDataForAnEmptyChapterAndRetryWhenTheSessionWasReplaced() throws Exception {
        Activity materials = AppHarness.openChapter(AppHarness.openCourse(ANNA, PASSWORD, "Scrum Master Practice"), 0);
        // The stand-in holds no terms for "Scrum events" (1021) while its glossary loads.
        List<JsonObject> terms = new ArrayList<>();
        // Keeps the term objects of chapter 1021 so they can be moved to chapter 0 and back again.
        for (JsonElement e : AppHarness.backend().data.array("terms")) {
            if (e.getAsJsonObject().get("ChapterId").getAsInt() == 1021) {
                terms.add(e.getAsJsonObject());
            }
        }
        Activity empty;
        try {
            // The finally block moves the terms back even if the wait below fails or times out.
            terms.forEach(term -> term.addProperty("ChapterId", 0));
            empty = glossaryTile(materials);
            // The message is filled in only when loading ends, so the test waits for it.
            AppHarness.idleUntil(() -> text(empty, R.id.text_retry).length() > 0, 10000);
        } finally {
            terms.forEach(term -> term.addProperty("ChapterId", 1021));
        }
        assertEquals("No data found", text(empty, R.id.text_retry));
        // An empty chapter hides Retry and leaves the pager without an adapter.
        assertEquals(View.GONE, empty.findViewById(R.id.btn_retry).getVisibility());
        assertNull(((ViewPager) empty.findViewById(R.id.pager)).getAdapter());

        // A new session for member 1001 leaves the session id stored at sign-in out of date, so
        // the next load is refused.
        AppHarness.backend().newSession(1001);
        Activity refused = glossaryTile(materials);
        AppHarness.idleUntil(() -> text(refused, R.id.text_retry).length() > 0, 10000);
        // Unlike an empty result, a refused load shows Retry and hides the scrolling content.
        assertEquals("Something went wrong. Please try again.", text(refused, R.id.text_retry));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.btn_retry).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.scrolllayout).getVisibility());
    }

    /** Taps the Glossary tile of the chapter's study materials (the third of four) and builds the glossary. */
    private static Activity glossaryTile(Activity materials) throws Exception {
        ((GridView) materials.findViewById(R.id.grid_view)).performItemClick(null, 2, 0);
        return AppHarness.next(materials);
    }


    /**
     * Runs every task queued on the main looper. FlashCardTest uses it as well.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A drag of most of the page to the left, as a finger swipe to the next page. */
    private static void swipeLeft(ViewPager pager) {
        assertTrue(pager.beginFakeDrag());
        // The negative offset drags the content left, toward the next page. Dragging 0.7 of the
        // width takes it past the halfway point.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
    }
}
