/*
 * Walks from a course's overview into its chapter list and a chapter's study materials, using
 * AppHarness.openCourse and openChapter to get there. Most taps are checked through the intent
 * Robolectric records on the activity's shadow, without starting the target screen. Chapters above
 * the member's level must start nothing. One test edits the backend's first chapter while the
 * course loads and restores it in finally, so the change lasts only for that open.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A course's chapters and a chapter's study materials, opened as the course overview opens them. */
@RunWith(RobolectricTestRunner.class)
public class ChapterStudyMaterialsTest {

    private static final String ANNA = "anna.keller@example.com";
    private static final String PASSWORD = "Anna#2024";

    @Test
    public void chaptersShowTheirContentAndOpenOnlyUpToTheMembersLevel() throws Exception {
        Activity overview = AppHarness.openCourse(ANNA, PASSWORD, "Agile Project Fundamentals");
        // AppHarness.next builds the screen this click started, here the chapter list.
        overview.findViewById(R.id.overview_chapters).performClick();
        Activity chapters = AppHarness.next(overview);
        String text = AppHarness.visibleText(chapters.getWindow().getDecorView());
        assertTrue(text, text.contains("3  CHAPTERS") && text.contains("Agile values and principles"));
        // The counts must match character for character, including the double spaces and the label
        // "Glossarys", as the screen builds them.
        assertTrue(text, text.contains("2 Videos  | 2 Study Guides  | 12 Chapter Tests  | 4 Glossarys"));

        RecyclerView list = chapters.findViewById(R.id.horizontal_recycler_view);
        AppHarness.tapRow(list, 2);   // "Planning and estimating" is a level-2 chapter; the member has level 1
        // Reading the tapped row confirms that the tap hit the intended chapter and that its title
        // is drawn in the locked colour.
        TextView locked = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.text_certification);
        assertEquals("Planning and estimating", locked.getText().toString());
        assertEquals(chapters.getColor(R.color.LTGRAY), locked.getCurrentTextColor());
        // A null result means the tap on the locked chapter started no screen.
        assertNull(shadowOf(chapters).getNextStartedActivity());

        AppHarness.tapRow(list, 1);
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so every later
        // call sees only intents started after this one.
        Intent started = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ActivityStudyMaterials.class.getName(), started.getComponent().getClassName());
        assertEquals("2. Roles and responsibilities", started.getStringExtra("ChapterName"));
        assertEquals(2, started.getIntExtra("StudyGuideCount", 0));
        // Opening a chapter also stores the chapter id and the member's course id in the "Login"
        // preferences, where prefs() reads them back.
        assertEquals(1012, prefs().getInt("chapterID", 0));
        assertEquals(9001, prefs().getInt("customerCourseId", 0));
    }

    @Test
    public void materialsShowTheTilesAndVideosAndEachTileOpensItsScreen() throws Exception {
        Activity materials = AppHarness.openChapter(AppHarness.openCourse(ANNA, PASSWORD, "Agile Project Fundamentals"), 0);
        String text = AppHarness.visibleText(materials.getWindow().getDecorView());
        assertTrue(text, text.contains("2 VIDEOS") && text.contains("Why agile") && text.contains("4 Materials"));

        GridView grid = materials.findViewById(R.id.grid_view);
        // The tiles come in this order: study guides, chapter tests, glossary, flash cards;
        // position i must open screens[i].
        String[] screens = {ActivityStudyGuides.class.getName(), ActivityChapterTestHome.class.getName(),
                ActivityGlossary.class.getName(), ActivityFlashCard.class.getName()};
        for (int i = 0; i < 4; i++) {
            // A null view is enough here because the grid's item click listener gets the position
            // directly.
            grid.performItemClick(null, i, 0);
            Intent tile = shadowOf(materials).getNextStartedActivity();
            assertEquals(screens[i], tile.getComponent().getClassName());
            // Chapter 0 was opened, so each tile passes index 0 together with the full list of
            // three chapters.
            assertEquals(0, tile.getIntExtra("List_Index", -1));
            assertEquals(3, tile.getParcelableArrayListExtra("ChapterArrayLists").size());
            if (i == 1) {   // what ActivityChapterTestHome reads besides these
                assertEquals(12, tile.getIntExtra("QuestionCount", 0));
                assertEquals(1011, tile.getIntExtra("chapterId", 0));
                assertTrue(tile.hasExtra("ChapterTestCompleted"));
            }
        }

        materials.findViewById(R.id.relativesearch).performClick();
        Activity change = AppHarness.next(materials);
        AppHarness.tapRow(change.findViewById(R.id.list_chapterundercourses), 2);   // above the member's level
        assertNull(shadowOf(change).getNextStartedActivity());
        // Tapping the open chapter builds a second materials screen for chapter 2.
        AppHarness.tapRow(change.findViewById(R.id.list_chapterundercourses), 1);
        Activity second = AppHarness.next(change);
        RecyclerView secondStrip = second.findViewById(R.id.horizontal_recycler_view);
        // The video strip is filled only after its data loads, so its adapter is awaited before
        // the text is read.
        AppHarness.idleUntil(() -> secondStrip.getAdapter() != null, 10000);
        text = AppHarness.visibleText(second.getWindow().getDecorView());
        assertTrue(text, text.contains("2. Roles and responsibilities") && text.contains("10 Questions"));
        assertTrue(text, text.contains("1 VIDEOS") && text.contains("Who owns what"));
    }

    @Test
    public void withSomeTilesHiddenEachRemainingTileStillOpensItsOwnScreen() throws Exception {
        // The stand-in holds the first chapter without study guides while the course loads.
        JsonObject chapter = AppHarness.backend().data.array("chapters").get(0).getAsJsonObject();
        // This guards that index 0 really is chapter 1011 before its data is edited.
        assertEquals(1011, chapter.get("ChapterId").getAsInt());
        // The original element is kept so that finally can put it back exactly as it was.
        JsonElement guides = chapter.get("StudyGuides");
        Activity materials;
        try {
            chapter.addProperty("StudyGuides", 0);
            materials = AppHarness.openChapter(AppHarness.openCourse(ANNA, PASSWORD, "Agile Project Fundamentals"), 0);
        } finally {
            chapter.add("StudyGuides", guides);
        }

        GridView grid = materials.findViewById(R.id.grid_view);
        // With no study guides, the grid drops that tile and the others move up by one. Position 0
        // must now open ActivityChapterTestHome, not ActivityStudyGuides.
        assertEquals(3, grid.getAdapter().getCount());
        String[] screens = {ActivityChapterTestHome.class.getName(), ActivityGlossary.class.getName(),
                ActivityFlashCard.class.getName()};
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(null, i, 0);
            assertEquals(screens[i], shadowOf(materials).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * This is the app's "Login" preferences file, where the chapter list stores the ids checked
     * above.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
    }
}
