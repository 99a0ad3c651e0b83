package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.util.POJOChaptersList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.StudyEndpoints;

/** A course's chapters and a chapter's study materials, opened as the course overview opens them. */
@RunWith(RobolectricTestRunner.class)
public class ChapterStudyMaterialsTest {

    @Test
    public void chaptersShowTheirContentAndOpenOnlyUpToTheMembersLevel() throws Exception {
        Activity chapters = openChapters("anna.keller@example.com", "Anna#2024", 9001);
        String text = AppHarness.visibleText(chapters.getWindow().getDecorView());
        assertTrue(text, text.contains("3  CHAPTERS") && text.contains("Agile values and principles"));
        assertTrue(text, text.contains("2 Videos  | 2 Study Guides  | 12 Chapter Tests  | 4 Glossarys"));

        RecyclerView list = chapters.findViewById(R.id.horizontal_recycler_view);
        tapRow(list, 2);   // "Planning and estimating" is a level-2 chapter; the member has level 1
        TextView locked = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.text_certification);
        assertEquals("Planning and estimating", locked.getText().toString());
        assertEquals(chapters.getColor(R.color.LTGRAY), locked.getCurrentTextColor());
        assertNull(shadowOf(chapters).getNextStartedActivity());

        tapRow(list, 1);
        Intent started = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ActivityStudyMaterials.class.getName(), started.getComponent().getClassName());
        assertEquals("2. Roles and responsibilities", started.getStringExtra("ChapterName"));
        assertEquals(2, started.getIntExtra("StudyGuideCount", 0));
        assertEquals(1012, prefs().getInt("chapterID", 0));
        assertEquals(9001, prefs().getInt("customerCourseId", 0));
    }

    @Test
    public void materialsShowTheTilesAndVideosAndEachTileOpensItsScreen() throws Exception {
        Activity chapters = openChapters("anna.keller@example.com", "Anna#2024", 9001);
        tapRow(chapters.findViewById(R.id.horizontal_recycler_view), 0);
        Activity materials = AppHarness.next(chapters);
        RecyclerView strip = materials.findViewById(R.id.horizontal_recycler_view);
        AppHarness.idleUntil(() -> strip.getAdapter() != null, 10000);
        String text = AppHarness.visibleText(materials.getWindow().getDecorView());
        assertTrue(text, text.contains("2 VIDEOS") && text.contains("Why agile") && text.contains("4 Materials"));

        GridView grid = materials.findViewById(R.id.grid_view);
        String[] screens = {ActivityStudyGuides.class.getName(), ActivityChapterTestHome.class.getName(),
                ActivityGlossary.class.getName(), ActivityFlashCard.class.getName()};
        for (int i = 0; i < 4; i++) {
            grid.performItemClick(null, i, 0);
            Intent tile = shadowOf(materials).getNextStartedActivity();
            assertEquals(screens[i], tile.getComponent().getClassName());
            assertEquals(0, tile.getIntExtra("List_Index", -1));
            assertEquals(3, tile.getParcelableArrayListExtra("ChapterArrayLists").size());
            if (i == 1) {   // what ActivityChapterTestHome reads besides these
                assertEquals(12, tile.getIntExtra("QuestionCount", 0));
                assertEquals(1011, tile.getIntExtra("chapterId", 0));
                assertTrue(tile.hasExtra("Progressed"));
            }
        }

        materials.findViewById(R.id.relativesearch).performClick();
        Activity change = AppHarness.next(materials);
        tapRow(change.findViewById(R.id.list_chapterundercourses), 1);
        Activity second = AppHarness.next(change);
        RecyclerView secondStrip = second.findViewById(R.id.horizontal_recycler_view);
        AppHarness.idleUntil(() -> secondStrip.getAdapter() != null, 10000);
        text = AppHarness.visibleText(second.getWindow().getDecorView());
        assertTrue(text, text.contains("2. Roles and responsibilities") && text.contains("10 Questions"));
        assertTrue(text, text.contains("1 VIDEOS") && text.contains("Who owns what"));
    }

    @Test
    public void withSomeTilesHiddenEachRemainingTileStillOpensItsOwnScreen() throws Exception {
        // The first chapter as the course overview would send it for a chapter without study guides.
        Activity home = AppHarness.signIn("anna.keller@example.com", "Anna#2024");
        ArrayList<POJOChaptersList> list = chapterList(9001);
        list.get(0).getObjectTypeData().removeIf(type -> type.getObjectTypeId() == 3);
        home.startActivity(new Intent(home, ActivityChapterDetails.class).putParcelableArrayListExtra("POJOChapterList", list));
        Activity chapters = AppHarness.next(home);
        tapRow(chapters.findViewById(R.id.horizontal_recycler_view), 0);
        Activity materials = AppHarness.next(chapters);

        GridView grid = materials.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        String[] screens = {ActivityChapterTestHome.class.getName(), ActivityGlossary.class.getName(),
                ActivityFlashCard.class.getName()};
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(null, i, 0);
            assertEquals(screens[i], shadowOf(materials).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    /**
     * Signs the member in and opens the chapters of the enrolment's course as the course overview
     * does: its preferences, then the course's chapters (the stand-in's rows read through Gson).
     */
    static Activity openChapters(String email, String password, int customerCourseId) throws Exception {
        Activity home = AppHarness.signIn(email, password);
        home.startActivity(new Intent(home, ActivityChapterDetails.class).putParcelableArrayListExtra("POJOChapterList", chapterList(customerCourseId)));
        return AppHarness.next(home);
    }

    /** The course overview's preferences for the enrolment and its course's chapters. */
    static ArrayList<POJOChaptersList> chapterList(int customerCourseId) {
        JsonObject enrolment = null;
        for (JsonElement e : AppHarness.backend().data.array("enrolments")) {
            if (e.getAsJsonObject().get("CustomerCourseId").getAsInt() == customerCourseId) {
                enrolment = e.getAsJsonObject();
            }
        }
        int languageId = 0;
        for (JsonElement e : AppHarness.backend().data.array("courses")) {
            if (e.getAsJsonObject().get("CourseId").equals(enrolment.get("CourseId"))) {
                languageId = e.getAsJsonObject().get("LanguageId").getAsInt();
            }
        }
        prefs().edit().putInt("customerCourseId", customerCourseId).putInt("languageId", languageId)
                .putInt("CourseId", enrolment.get("CourseId").getAsInt())
                .putInt("CourseLevel", enrolment.get("CourseLevel").getAsInt()).apply();
        return new Gson().fromJson(StudyEndpoints.chapterRows(AppHarness.backend().data, enrolment),
                new TypeToken<ArrayList<POJOChaptersList>>() { }.getType());
    }

    /** A finger tap on the list row at this adapter position. */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHarness.idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null, 5000);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
