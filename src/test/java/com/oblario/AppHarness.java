package com.oblario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test-side helpers: the backend stand-in in this JVM, the launcher activity as the manifest
 * declares it, waiting on the main looper for network answers, the visible text and a picture of
 * a screen.
 */
public final class AppHarness {

    private AppHarness() {
    }

    public static BackendServer backend() {
        try {
            return BackendServer.startOnce();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the manifest declares for MAIN/LAUNCHER. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("The manifest declares no launcher activity");
        }
        String name = found.get(0).activityInfo.name;
        main.setClassName(context, name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        return Robolectric.buildActivity(type, main).setup();
    }

    /** Builds and shows the activity that the given one started last (null when none). */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity starts another one, then builds and shows that one. */
    public static Activity awaitNext(Activity from, long timeoutMs) throws ClassNotFoundException {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).peekNextStartedActivity()) != null, timeoutMs);
        return next(from);
    }

    /**
     * Signs the member in the way a user does: the launcher, Sign in, the e-mail and password,
     * then the login against the backend stand-in. Returns the home page it opens.
     */
    public static Activity signIn(String email, String password) throws ClassNotFoundException {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.edit_username)).setText(email);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
        Activity home = awaitNext(login, 10000);
        if (!(home instanceof ActivityHomePage)) {
            throw new AssertionError("Sign-in opened " + home);
        }
        return home;
    }

    /** The sign-in screen, reached from the launcher's Sign in button. */
    public static Activity loginScreen() throws ClassNotFoundException {
        backend();
        Activity intro = launch().get();
        intro.findViewById(R.id.btnsignin).performClick();
        return next(intro);
    }

    /** Starts the app again from the launcher; returns the screen the intro goes on to by itself. */
    public static Activity startAgain() throws ClassNotFoundException {
        Activity intro = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));   // the intro's check of a stored sign-in
        return awaitNext(intro, 10000);
    }

    /**
     * Opens the screen again with the intent that opened it and closes it as the system does;
     * returns how many connectivity receivers that left registered.
     */
    public static int receiversLeftByClosing(Activity screen) {
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connectivity).size();
        Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().pause().stop().destroy();
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connectivity).size() - before;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds; AsyncTask and Volley answer through it. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out after " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the steps while the backend stand-in holds every request back, then lets it answer and
     * runs the main looper for a second and a half, so that the answers reach what the steps left.
     */
    public static void answerAfter(Runnable steps) {
        synchronized (backend()) {
            steps.run();
        }
        runFor(1500);
    }

    /** Runs the main looper for the given real time, so that network answers come in meanwhile. */
    public static void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        idleUntil(() -> System.currentTimeMillis() > end, ms + 1000);
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file; needs @GraphicsMode(NATIVE) on the test. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }

    /**
     * Taps a RecyclerView's row as a finger does, after scrolling the row into the list; the
     * clock first moves past the double-tap time, so taps in a row stay single taps.
     */
    public static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 1));
        list.scrollToPosition(position);
        idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null, 3000);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs the member in and opens the course as the member does: Home, My courses, then the
     * row with the course's name on the ALL tab. Returns the course overview once the course's
     * chapters have arrived.
     */
    public static Activity openCourse(String email, String password, String courseName) throws ClassNotFoundException {
        Activity home = signIn(email, password);
        idleUntil(() -> home.findViewById(R.id.home_mycourses) != null, 5000);
        home.findViewById(R.id.home_mycourses).performClick();
        RecyclerView[] rows = new RecyclerView[1];
        idleUntil(() -> {
            TabFragment1 all = CatalogueHomeTest.find(home, TabFragment1.class);
            if (all != null && all.getView() != null) {
                rows[0] = all.getView().findViewById(R.id.horizontal_recycler_view);
            }
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() > 0;
        }, 10000);
        for (int i = 0; i < rows[0].getAdapter().getItemCount(); i++) {
            final int position = i;
            rows[0].scrollToPosition(position);
            idleUntil(() -> rows[0].getLayoutManager().findViewByPosition(position) != null, 3000);
            View row = rows[0].getLayoutManager().findViewByPosition(position);
            if (courseName.equals(text(row, R.id.text_certification))) {
                tapRow(rows[0], position);
                Activity overview = next(home);
                if (!(overview instanceof ActivityCourseOverView)
                        || !courseName.equals(overview.getIntent().getStringExtra("ItemName"))) {
                    throw new AssertionError("The row of " + courseName + " opened " + overview);
                }
                idleUntil(() -> overview.findViewById(R.id.overview_chapters).isEnabled(), 10000);
                return overview;
            }
        }
        throw new AssertionError("My courses holds no " + courseName);
    }

    /**
     * From the course overview: Chapters, then the chapter at this index of the chapter list.
     * Returns the chapter's study materials once its videos have arrived.
     */
    public static Activity openChapter(Activity overview, int index) throws ClassNotFoundException {
        overview.findViewById(R.id.overview_chapters).performClick();
        Activity chapters = next(overview);
        tapRow(chapters.findViewById(R.id.horizontal_recycler_view), index);
        Activity materials = next(chapters);
        RecyclerView videos = materials.findViewById(R.id.horizontal_recycler_view);
        idleUntil(() -> videos.getAdapter() != null, 10000);
        return materials;
    }
}
