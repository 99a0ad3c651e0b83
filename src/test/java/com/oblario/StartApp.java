/*
 * Starts the local backend, launches the app's launcher activity under Robolectric with native
 * graphics, then prints the activity class and the screen's visible text and saves a screenshot.
 * The backend must be up before the launch so that the first screen's requests find it.
 */
package com.oblario;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the backend stand-in, launches the app from the
 * launcher activity that the manifest declares, prints the first screen's visible text and
 * writes a picture of it to target/start-screen.png. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHarness.backend();
        // get() returns the launched activity, which is the one the text and the screenshot are
        // taken from.
        Activity activity = AppHarness.launch().get();
        AppHarness.idleUntil(() -> true, 1000);
        System.out.println("Started " + activity.getClass().getName());
        System.out.println(AppHarness.visibleText(activity.getWindow().getDecorView()));
        File png = AppHarness.screenshot(activity, new File("target/start-screen.png"));
        System.out.println("Picture of the screen: " + png.getPath());
    }
}
