/*
 * Checks a chapter's video list and the player launch behind it, driving the app from My courses
 * through AppHarness. openMaterials signs in and opens the study materials of one chapter. Each
 * test then clicks views, reads the visible text and inspects the intents Robolectric records
 * instead of starting the next activity. The grant test expires an enrolment in the backend data
 * in place and restores it afterwards.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.LocalDateTime;

/** A chapter's videos: the study materials' video strip and "see all" list, and the course grant before a video opens. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Test
    public void seeAllListsTheChaptersVideosAndATapOpensThePlayerOnceTheCourseIsGranted() throws Exception {
        Activity materials = openMaterials(1);
        materials.findViewById(R.id.courseCount).performClick();
        Activity list = AppHarness.next(materials);
        String text = AppHarness.visibleText(list.getWindow().getDecorView());
        assertTrue(text, text.contains("Videos\n2. Roles and responsibilities\n1 Videos") && text.contains("Who owns what\n5:20 Min"));

        list.findViewById(R.id.relativesearch).performClick();   // the chapter switcher marks this chapter
        // getNextStartedActivity consumes the switcher's intent, so awaitStarted below, which
        // peeks, sees the player's intent and not this one.
        assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("mListIndex", -1));

        AppHarness.tapRow(list.findViewById(R.id.horizontal_recycler_view), 0);
        Intent player = awaitStarted(list);
        assertEquals(ActivityVideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(0, player.getIntExtra("Position", -1));
        assertEquals("Who owns what", player.<com.util.POJOAvailableVideos>getParcelableArrayListExtra("POJOVideoList").get(0).getVideoName());
    }

    @Test
    public void withoutAnEnrolmentInForceTheGrantIsRefusedAndNoPlayerOpens() throws Exception {
        Activity materials = openMaterials(0);
        RecyclerView strip = materials.findViewById(R.id.horizontal_recycler_view);
        JsonObject enrolment = enrolment(9001);
        JsonElement till = enrolment.get("Course_ValidTill");
        // Runs each AsyncTask on the calling thread. It is not undone, so the row 1 tap below is
        // also answered inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);   // each grant is answered during its tap
        try {
            // An enrolment that ended a day ago must make the grant refuse; withNano(0) keeps
            // fractions of a second out of the ISO string.
            enrolment.addProperty("Course_ValidTill", LocalDateTime.now().minusDays(1).withNano(0).toString());
            AppHarness.tapRow(strip, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(materials).getNextStartedActivity());
        } finally {
            // Puts the original element back even when an assertion fails, so the enrolment is
            // valid again for the row 1 tap.
            enrolment.add("Course_ValidTill", till);
        }
        AppHarness.tapRow(strip, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(materials).getNextStartedActivity().getIntExtra("Position", -1));
    }

    /** Anna's Agile Project Fundamentals from My courses, and the study materials of the chapter at this row. */
    private static Activity openMaterials(int chapterRow) throws Exception {
        return AppHarness.openChapter(AppHarness.openCourse("anna.keller@example.com", "Anna#2024", "Agile Project Fundamentals"), chapterRow);
    }

    private static Intent awaitStarted(Activity from) {
        // Waits without consuming, then takes the intent so the next check starts from an empty
        // queue.
        AppHarness.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        return shadowOf(from).getNextStartedActivity();
    }

    private static JsonObject enrolment(int customerCourseId) {
        // Takes the first entry in the backend's enrolments array with this CustomerCourseId; if
        // none matches, the test fails with an AssertionError rather than a null.
        for (JsonElement e : AppHarness.backend().data.array("enrolments")) {
            if (e.getAsJsonObject().get("CustomerCourseId").getAsInt() == customerCourseId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("No enrolment " + customerCourseId);
    }
}
