package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The video player screen and the first-commit playback controller under it: what the controller
 * reports (JWPlayerView.getBridge()) while the served player loads and plays the stand-in's media
 * on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private static final Pattern STATE =
            Pattern.compile("triggerEvent\\('(stateChange|itemLoaded|seeked)', '([^']*)'(?:, 'states\\.(\\w+)')?.*");

    private ActivityController<ActivityVideoPlayer> screen;

    @After
    public void closePlayer() {
        if (screen != null) {
            screen.pause().stop().destroy();   // releases the served player
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsTheChosenVideoLoadsAnotherOnTapAndGoesFullScreenInLandscape() throws Exception {
        JWPlayerView view = openPlayer("Agile Project Fundamentals", 0);
        playUntil(view, "triggerEvent('stateChange', '1', 'states.PLAYING');");
        // "Why agile" is 4:35 long: the controller reports the media it loaded at the address the stand-in gave.
        assertEquals(List.of("BUFFERING", "itemLoaded", "PLAYING"), states(view, "1"));
        assertTrue(view.getBridge().getScripts().contains("triggerEvent('itemLoaded', '1', 0.0, 275.0);"));
        String text = AppHarness.visibleText(screen.get().getWindow().getDecorView());
        assertTrue(text, text.contains("1. Why agile\n4:35\n1. Agile values and principles"));

        AppHarness.tapRow(screen.get().findViewById(R.id.horizontal_recycler_view), 1);
        playUntil(view, "triggerEvent('stateChange', '2', 'states.PLAYING');");
        assertTrue(view.getBridge().getScripts().contains("triggerEvent('itemLoaded', '2', 0.0, 370.0);"));
        text = AppHarness.visibleText(screen.get().getWindow().getDecorView());
        assertTrue(text, text.contains("2. The manifesto in practice\n6:10"));

        Configuration land = new Configuration(screen.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(land);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getFullscreen());
        assertSame(screen.get().findViewById(android.R.id.content), view.getParent());
        assertTrue((screen.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void aSeekIsReportedAndPlaysOnToTheEnd() throws Exception {
        JWPlayerView view = openPlayer("Agile Project Fundamentals", 0);
        playUntil(view, "triggerEvent('stateChange', '1', 'states.PLAYING');");
        view.seek(272000);   // the viewer drags the player's seek bar to 4:32 of 4:35
        playUntil(view, "triggerEvent('seeked', '1');");
        assertTrue(view.getBridge().getScripts().contains("triggerEvent('time', '1', 272.0, 275.0);"));
        playUntil(view, "triggerEvent('stateChange', '1', 'states.COMPLETE');");
        assertEquals(List.of("BUFFERING", "itemLoaded", "PLAYING", "BUFFERING", "seeked", "PLAYING", "COMPLETE"), states(view, "1"));
    }

    @Test
    public void mediaTheStoreDoesNotHoldGivesTheControllersRefusedMessage() throws Exception {
        // "Reading campaign reports" (chapter 2 of Anna's marketing course) is not uploaded yet.
        JWPlayerView view = openPlayer("Digital Marketing Essentials", 1);
        playUntil(view, "triggerEvent('error'");
        String message = screen.get().getString(com.longtailvideo.jwplayer.R.string.jw_error_invalid_response_code_exception);
        assertTrue(view.getBridge().getScripts().contains("triggerEvent('error', '1', " + JSONObject.quote(message) + ");"));
        assertEquals(List.of("BUFFERING"), states(view, "1"));
    }

    @Test
    public void aVideoThatGetsNoAnswerIsAskedForAFewTimesThenNoMore() throws Exception {
        Intent tap = firstVideo("Agile Project Fundamentals", 0);
        // The backend is gone: what listens on its port closes each connection unanswered.
        AppHarness.backend().stop();
        AtomicInteger connections = new AtomicInteger();
        try (ServerSocket silent = new ServerSocket(BackendServer.DEFAULT_PORT)) {
            new Thread(() -> {
                while (true) {
                    try (Socket s = silent.accept()) {
                        connections.incrementAndGet();
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
            screen = Robolectric.buildActivity(ActivityVideoPlayer.class, tap).setup();
            AppHarness.runFor(2000);
            int asked = connections.get();
            AppHarness.runFor(1000);
            assertTrue(asked > 1);
            assertEquals(asked, connections.get());
        } finally {
            AppHarness.backend();
        }
    }

    /** Anna's course from My courses; from the chapter's study materials, a tap on the first video of the strip, then the player it opens. */
    private JWPlayerView openPlayer(String courseName, int chapterRow) throws Exception {
        screen = Robolectric.buildActivity(ActivityVideoPlayer.class, firstVideo(courseName, chapterRow)).setup();
        return screen.get().findViewById(R.id.jwplayer);
    }

    /** What the tap on the first video of the chapter's strip starts. */
    private static Intent firstVideo(String courseName, int chapterRow) throws Exception {
        Activity materials = AppHarness.openChapter(AppHarness.openCourse("anna.keller@example.com", "Anna#2024", courseName), chapterRow);
        AppHarness.tapRow(materials.findViewById(R.id.horizontal_recycler_view), 0);
        AppHarness.idleUntil(() -> shadowOf(materials).peekNextStartedActivity() != null, 10000);
        return shadowOf(materials).getNextStartedActivity();
    }

    /** Runs the app and the player on Robolectric's clock, 100 ms a step, until the controller has sent the script. */
    private static void playUntil(JWPlayerView view, String script) {
        AppHarness.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getBridge().getScripts().stream().anyMatch(s -> s.startsWith(script));
        }, 20000);
    }

    /** The item's playback events in order: its states (BUFFERING, PLAYING, ...), itemLoaded and seeked. */
    private static List<String> states(JWPlayerView view, String itemId) {
        List<String> states = new ArrayList<>();
        Matcher m;
        for (String s : view.getBridge().getScripts()) {
            if ((m = STATE.matcher(s)).matches() && m.group(2).equals(itemId)) {
                states.add(m.group(3) != null ? m.group(3) : m.group(1));
            }
        }
        return states;
    }
}
