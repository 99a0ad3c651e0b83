/*
 * Covers the study-guide reader and a chapter's guide list under Robolectric, reaching each
 * through the real sign-in and course screens. Each move between slides posts progress to the
 * backend, and the tests read it back through the list's percentages and the progress bar. One
 * test rebuilds the reader from saved state to check that progress keeps posting. Another stops
 * the backend and removes the network, then checks that the kept progress is posted through the
 * started service once both return. Activity results are delivered by hand with receiveResult,
 * using request intents peeked before each screen is opened.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;

/** A study guide's slides and progress, and a chapter's list of study guides. */
@RunWith(RobolectricTestRunner.class)
public class StudyGuidesTest {

    /**
     * The member signed in by every test except the offline one.
     */
    private static final String ANNA = "anna.keller@example.com";

    @Test
    public void aGuideShowsOneSlideAtATimeAndKeepsTheProgressEachMovePosts() throws Exception {
        Activity materials = openMaterials();
        Activity guide = openGuideTile(materials);
        TextView position = guide.findViewById(R.id.txt_chapterContent);
        assertEquals("2. Roles and responsibilities", AppHarness.text(guide, R.id.txt_chapterName));
        // The slide text is read from the last data loaded into the WebView.
        assertTrue(lastSlide(guide).contains("Self-organising"));

        guide.findViewById(R.id.slide_next).performClick();
        // Each move posts progress before the position changes, so the test waits for the new
        // "Term n of 3" text.
        AppHarness.idleUntil(() -> position.getText().toString().equals("Term 2 of 3"), 10000);
        guide.findViewById(R.id.slide_next).performClick();
        AppHarness.idleUntil(() -> position.getText().toString().equals("Term 3 of 3"), 10000);
        assertTrue(lastSlide(guide).contains("Team size"));
        guide.findViewById(R.id.slide_prev).performClick();
        AppHarness.idleUntil(() -> position.getText().toString().equals("Term 2 of 3"), 10000);

        // The request is peeked before next() so that the slide list's result can be sent back to
        // this reader.
        guide.findViewById(R.id.slides).performClick();
        Intent request = shadowOf(guide).peekNextStartedActivity();
        Activity slides = AppHarness.next(guide);
        ListView list = slides.findViewById(R.id.list_studyGuides);
        assertEquals(3, list.getAdapter().getCount());
        // Slide 3 was seen and is not the current one: it keeps its tick.
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.tickviewedpage).getVisibility());
        // Tapping the first slide finishes the list; its result moves the reader back to slide 1.
        list.performItemClick(null, 0, 0);
        assertTrue(slides.isFinishing());
        shadowOf(guide).receiveResult(request, shadowOf(slides).getResultCode(), shadowOf(slides).getResultIntent());
        assertEquals("Term 1 of 3", position.getText().toString());
        assertTrue(lastSlide(guide).contains("Self-organising"));
        guide.findViewById(R.id.relativesearch).performClick();
        // The search control starts an activity carrying mListIndex 1.
        assertEquals(1, shadowOf(guide).getNextStartedActivity().getIntExtra("mListIndex", 0));

        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        // Every slide was posted, so the guide's list now gives it as complete.
        Activity again = openGuideTile(materials);
        // All three slides were posted, so the bar reads 100.
        assertEquals(100, ((ProgressBar) again.findViewById(R.id.progressbar)).getProgress());
    }

    @Test
    public void aChaptersGuideListShowsProgressOpensGuidesAndSwitchesChapter() throws Exception {
        // Index 0 is the first chapter on the course overview.
        Activity available = guideList(ANNA, "Anna#2024", "Agile Project Fundamentals", 0).get();
        ListView guides = available.findViewById(R.id.list_contentunderchapter);
        // The list becomes visible only after its data has loaded.
        AppHarness.idleUntil(() -> guides.getVisibility() == View.VISIBLE, 10000);
        String text = AppHarness.visibleText(available.getWindow().getDecorView());
        assertTrue(text, text.contains("Agile values and principles") && text.contains("The agile manifesto") && text.contains("Twelve principles"));

        guides.performItemClick(null, 0, 0);
        Intent request = shadowOf(available).peekNextStartedActivity();
        Activity guide = AppHarness.next(available);
        TextView position = guide.findViewById(R.id.txt_chapterContent);
        AppHarness.idleUntil(() -> position.getText().toString().equals("Term 1 of 3"), 10000);
        assertTrue(lastSlide(guide).contains("Four values"));
        // Turned, the guide keeps its slides and its next move still posts the progress.
        Bundle state = new Bundle();
        // The state is saved through Instrumentation and the reader is rebuilt from the same
        // intent, as the system does after rotation.
        new Instrumentation().callActivityOnSaveInstanceState(guide, state);
        Activity turned = Robolectric.buildActivity(ActivityStudyGuides.class, guide.getIntent()).setup(state).get();
        TextView turnedPosition = turned.findViewById(R.id.txt_chapterContent);
        turned.findViewById(R.id.slide_next).performClick();
        AppHarness.idleUntil(() -> turnedPosition.getText().toString().equals("Term 2 of 3"), 10000);
        turned.onBackPressed();
        // Result code 1 is passed by hand along with the rebuilt reader's result intent.
        shadowOf(available).receiveResult(request, 1, shadowOf(turned).getResultIntent());
        AppHarness.idleUntil(() -> guides.getVisibility() == View.VISIBLE, 10000);
        text = AppHarness.visibleText(available.getWindow().getDecorView());
        // Two of three slides were posted: 2/3 is about 66.7, shown as 66%.
        assertTrue(text, text.contains("The agile manifesto\n66%"));

        available.findViewById(R.id.icon_chapters).performClick();
        request = shadowOf(available).peekNextStartedActivity();
        Activity chapters = AppHarness.next(available);
        ((ListView) chapters.findViewById(R.id.list_chapterundercourses)).performItemClick(null, 1, 0);
        shadowOf(available).receiveResult(request, shadowOf(chapters).getResultCode(), shadowOf(chapters).getResultIntent());
        AppHarness.idleUntil(() -> guides.getVisibility() == View.VISIBLE, 10000);
        text = AppHarness.visibleText(available.getWindow().getDecorView());
        assertTrue(text, text.contains("Roles and responsibilities") && text.contains("The product owner"));
    }

    @Test
    public void theChapterListPicksChaptersUpToTheMembersLevelOnly() throws Exception {
        Activity levelOne = guideList(ANNA, "Anna#2024", "Agile Project Fundamentals", 0).get();
        levelOne.findViewById(R.id.icon_chapters).performClick();
        Activity chapters = AppHarness.next(levelOne);
        ((ListView) chapters.findViewById(R.id.list_chapterundercourses)).performItemClick(null, 2, 0);   // level 2
        // A chapter above the member's level does not close the chapter list.
        assertFalse(chapters.isFinishing());

        Activity levelTwo = guideList(ANNA, "Anna#2024", "Scrum Master Practice", 1).get();   // "Scrum artefacts", level 2
        levelTwo.findViewById(R.id.icon_chapters).performClick();
        Intent request = shadowOf(levelTwo).peekNextStartedActivity();
        chapters = AppHarness.next(levelTwo);
        ((ListView) chapters.findViewById(R.id.list_chapterundercourses)).performItemClick(null, 0, 0);   // level 1
        // In this course, picking a level-1 chapter returns normally and loads its guides.
        shadowOf(levelTwo).receiveResult(request, shadowOf(chapters).getResultCode(), shadowOf(chapters).getResultIntent());
        ListView guides = levelTwo.findViewById(R.id.list_contentunderchapter);
        AppHarness.idleUntil(() -> guides.getVisibility() == View.VISIBLE, 10000);
        String text = AppHarness.visibleText(levelTwo.getWindow().getDecorView());
        assertTrue(text, text.contains("Scrum events") && text.contains("The sprint"));
    }

    @Test
    public void progressKeptWhileOfflineIsPostedWhenTheNetworkComesBack() throws Exception {
        ActivityController<ActivityAvailableStudyGuides> controller = guideList("ravi.menon@example.com", "Ravi#2024", "Agile Project Fundamentals", 0);
        Activity available = controller.get();
        ListView guides = available.findViewById(R.id.list_contentunderchapter);
        AppHarness.idleUntil(() -> guides.getVisibility() == View.VISIBLE, 10000);
        guides.performItemClick(null, 0, 0);
        Intent request = shadowOf(available).peekNextStartedActivity();
        Activity guide = AppHarness.next(available);
        // The list is paused, as it would be while the reader covers it.
        controller.pause();
        TextView position = guide.findViewById(R.id.txt_chapterContent);
        AppHarness.idleUntil(() -> position.getText().toString().equals("Term 1 of 3"), 10000);

        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        BackendServer server = AppHarness.backend();
        try {
            // The network goes: the stand-in is out of reach and the device reports no connection.
            server.stop();
            // Null active network info means the device reports no connection.
            shadowOf(network).setActiveNetworkInfo(null);
            guide.findViewById(R.id.slide_next).performClick();
            // Offline, the slide still moves; its progress is kept rather than posted.
            AppHarness.idleUntil(() -> position.getText().toString().equals("Term 2 of 3"), 10000);
            guide.onBackPressed();
            // Backing out starts MySerive_StudyGuides; the test waits until the start request is
            // recorded.
            AppHarness.idleUntil(() -> shadowOf(app).peekNextStartedService() != null, 10000);
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(MySerive_StudyGuides.class.getName(), service.getComponent().getClassName());
            // Robolectric does not run started services, so the service is built and given one
            // start command here.
            Robolectric.buildService(MySerive_StudyGuides.class, service).create().startCommand(0, 1);
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = service.getComponent();
            // Listing the service as running lets code that queries running services find it.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

            shadowOf(available).receiveResult(request, 1, shadowOf(guide).getResultIntent());
            controller.resume();
            TextView percentage = available.findViewById(R.id.text_percentagecomplete);
            // On resume, the list cannot load and shows the no-network text with 0 percent.
            AppHarness.idleUntil(() -> AppHarness.text(available, R.id.text_retry).equals("No Network Connection"), 10000);
            assertTrue(percentage.getText().toString(), percentage.getText().toString().startsWith("0"));

            // The network comes back; the service's next call lets the list post what was kept.
            server.start(BackendServer.DEFAULT_PORT);
            shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // Five seconds of looper time let the service's next call run, so the list posts the
            // kept progress (66) and the service is stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(percentage.getText().toString(), percentage.getText().toString().startsWith("66"));
            assertEquals(MySerive_StudyGuides.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            // Retry reloads the list, which now shows the posted 66%.
            available.findViewById(R.id.btn_retry).performClick();
            AppHarness.idleUntil(() -> guides.getVisibility() == View.VISIBLE, 10000);
            String text = AppHarness.visibleText(available.getWindow().getDecorView());
            assertTrue(text, text.contains("The agile manifesto\n66%"));
        } finally {
            server.stop();   // the next test starts a fresh stand-in on the port
        }
    }

    /**
     * Signs the member in, opens the course from My courses and taps the study guides of the
     * chapter at this index on the course overview.
     */
    private static ActivityController<ActivityAvailableStudyGuides> guideList(String email, String password,
            String courseName, int index) throws Exception {
        Activity overview = AppHarness.openCourse(email, password, courseName);
        ((ViewGroup) overview.findViewById(R.id.overview_chapter_list)).getChildAt(index)
                .findViewById(R.id.overview_chapter_guides).performClick();
        // setup() takes the list through create, start and resume, using the intent the overview
        // started.
        return Robolectric.buildActivity(ActivityAvailableStudyGuides.class, shadowOf(overview).getNextStartedActivity()).setup();
    }

    /** The study materials of Agile Project Fundamentals' second chapter, from My courses. */
    private static Activity openMaterials() throws Exception {
        // Chapter index 1 is the course's second chapter.
        return AppHarness.openChapter(AppHarness.openCourse(ANNA, "Anna#2024", "Agile Project Fundamentals"), 1);
    }

    /** Taps the Study Guides tile and waits for the guide's first slide. */
    private static Activity openGuideTile(Activity materials) throws Exception {
        ((GridView) materials.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        Activity guide = AppHarness.next(materials);
        TextView position = guide.findViewById(R.id.txt_chapterContent);
        // Only the "Term " prefix is awaited, because the slide the reader opens on is not always
        // the first.
        AppHarness.idleUntil(() -> position.getText().toString().startsWith("Term "), 10000);
        return guide;
    }

    private static String lastSlide(Activity guide) {
        // Returns the HTML of the last loadDataWithBaseURL call, that is, the slide now shown.
        return shadowOf((WebView) guide.findViewById(R.id.text_studyguide)).getLastLoadDataWithBaseURL().data;
    }
}
