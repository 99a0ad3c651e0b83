/*
 * Walks the chapter-test screens end to end against the harness's backend data: the test home that
 * the second study-materials tile opens, the exam it starts, and the result screen. Helpers idle
 * the main looper until asynchronous loads finish, answer questions by tapping their rows, and
 * inspect the progress bar by drawing it onto a recording Canvas. The exam writes the chapter's
 * completed percentage back to the backend. The home shows the new range only after it is handed
 * the exam's result and reloads. So the tests wait for the stored value before returning to the
 * home.
 */
package com.oblario;

import static com.oblario.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chapter tests, signed in as Anna against the backend stand-in: the test home as the
 * study-materials tile opens it, the exam it starts and the result the exam ends on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterTestFlowTest {

    @Test
    public void testHomeDrawsTheAnsweredRangeAndChecksTheStartBeforeTheExam() throws Exception {
        Activity home = openTestHome("Agile Project Fundamentals", 0);
        assertEquals("1. Agile values and principles", text(home, R.id.txt_chapterName));
        assertEquals("12 Questions", text(home, R.id.txt_chapterContent));
        assertEquals("41%", text(home, R.id.txt_chapterPercentage));
        assertEquals("01-12 Available", text(home, R.id.txt_totalquestions));
        assertEquals("6", text(home, R.id.edit_startwith));
        // Segments are measured in question units. Blue covers questions 0 to 5 and gray covers 5
        // to 12, so the suggested start of 6 is the first question after the blue range.
        assertBar(home, R.color.blueprogress, 0, 5, R.color.grayprogress, 5, 12);

        EditText startWith = home.findViewById(R.id.edit_startwith);
        // 13 is past the 12 questions, so the warning shows as soon as the text changes; 9 is in
        // range and hides it again.
        startWith.setText("13");
        assertEquals(View.VISIBLE, home.findViewById(R.id.noOfQuestionAvailable).getVisibility());
        startWith.setText("9");
        assertEquals(View.GONE, home.findViewById(R.id.noOfQuestionAvailable).getVisibility());
        // Five questions are served per run (see question_Count below), so the last start that
        // fits in 12 is 12 - 5 + 1 = 8. Start therefore refuses 9 and names 1 to 8.
        home.findViewById(R.id.btn_start).performClick();
        assertEquals("Total number of questions available for your selection is 12 hence begin with "
                + "question no between 1 and 8", text(home, R.id.noOfQuestionAvailable));
        // An empty field sets an error and starts nothing. Peek checks this without consuming the
        // queue.
        startWith.setText("");
        home.findViewById(R.id.btn_start).performClick();
        assertEquals("Invalid", startWith.getError().toString());
        assertNull(shadowOf(home).peekNextStartedActivity());

        startWith.setText("6");
        home.findViewById(R.id.btn_start).performClick();
        Intent exam = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityChapterTestExam.class.getName(), exam.getComponent().getClassName());
        // These are the extras the exam reads: the first question, how many to serve, the chapter
        // and its total.
        assertEquals(6, exam.getIntExtra("start_From", 0));
        assertEquals(5, exam.getIntExtra("question_Count", 0));
        assertEquals(1011, exam.getIntExtra("ChapterId", 0));
        assertEquals(12, exam.getIntExtra("mObjectCount", 0));

        // Rotated, the home still works on its chapter.
        Bundle state = new Bundle();
        // Saving and rebuilding with the same intent and bundle mimics a rotation. The rebuilt
        // home must reload and still target chapter 1011.
        new Instrumentation().callActivityOnSaveInstanceState(home, state);
        Activity rotated = Robolectric.buildActivity(ActivityChapterTestHome.class, home.getIntent()).setup(state).get();
        awaitLoaded(rotated);
        assertEquals("41%", text(rotated, R.id.txt_chapterPercentage));
        rotated.findViewById(R.id.btn_start).performClick();
        assertEquals(1011, shadowOf(rotated).getNextStartedActivity().getIntExtra("ChapterId", 0));
    }

    @Test
    public void examServesTheSliceMarksTheAttemptsAndStoresTheRangeForTheHome() throws Exception {
        Activity home = openTestHome("Agile Project Fundamentals", 1);
        // Chapter 1012 suggests question 1; typing 4 makes the exam serve questions 4 to 8.
        assertEquals("1", text(home, R.id.edit_startwith));
        ((EditText) home.findViewById(R.id.edit_startwith)).setText("4");
        home.findViewById(R.id.btn_start).performClick();
        // The intent is peeked, not popped, so AppHarness.next can still build the exam, and the
        // intent stays available for returnFromExam.
        Intent started = shadowOf(home).peekNextStartedActivity();
        Activity exam = AppHarness.next(home);
        // The question text fills in only after the exam's load has answered.
        AppHarness.idleUntil(() -> text(exam, R.id.text_question).length() > 0, 10000);
        assertEquals("Question 4 of 8", text(exam, R.id.txt_chapterContent));
        assertEquals("How many Product Owners does one product have?", text(exam, R.id.text_question).trim());
        assertEquals("Two, for business and technology", text(exam, R.id.c_text));

        // A wrong first choice leaves one attempt and keeps Next hidden. The correct second choice
        // then brings Next back.
        exam.findViewById(R.id.firstAnswer).performClick();
        exam.findViewById(R.id.btn_submit).performClick();
        assertEquals("1 is incorrect. Try again.", text(exam, R.id.a_textCorrectOrNot));
        assertEquals("1 attempts left", text(exam, R.id.attemptleft));
        assertEquals(View.GONE, exam.findViewById(R.id.btn_nextquestion).getVisibility());
        exam.findViewById(R.id.secondAnswer).performClick();
        exam.findViewById(R.id.btn_submit).performClick();
        assertEquals("Well done, 2 is correct.", text(exam, R.id.b_textCorrectOrNot));
        // Tapping the justification row expands its explanation.
        exam.findViewById(R.id.layout_justification).performClick();
        assertEquals(View.VISIBLE, exam.findViewById(R.id.justificationlayout).getVisibility());
        assertEquals("A product has one Product Owner, who may represent many stakeholders.",
                text(exam, R.id.text_justification).trim());

        exam.findViewById(R.id.btn_nextquestion).performClick();
        assertEquals("Question 5 of 8", text(exam, R.id.txt_chapterContent));
        assertEquals("Which role coaches the organisation in adopting Scrum?", text(exam, R.id.text_question).trim());
        // Questions 5, 6 and 7 are answered with these choices, each followed by Next, which
        // leaves question 8.
        for (int choice : new int[]{3, 2, 3}) {
            answer(exam, choice);
            exam.findViewById(R.id.btn_nextquestion).performClick();
        }
        assertEquals("Question 8 of 8", text(exam, R.id.txt_chapterContent));
        answer(exam, 1);
        assertEquals("Show result", text(exam, R.id.btn_nextquestion));
        // This waits for the exam to store 80 for enrolment 9001 and chapter 1012 before the
        // result opens, so the home's reload sees the new value.
        awaitStored(9001, 1012, 80);
        exam.findViewById(R.id.btn_nextquestion).performClick();
        Intent result = shadowOf(exam).getNextStartedActivity();
        assertEquals(ActivityChapterTestResult.class.getName(), result.getComponent().getClassName());
        assertEquals(80, result.getIntExtra("mcompleted", 0));

        // Back on the home, the questions just answered (4 to 8) show blue from 3 to 8 after gray
        // 0 to 3, and the suggested start resets to 1.
        returnFromExam(home, started, "80%");
        assertEquals("1", text(home, R.id.edit_startwith));
        assertBar(home, R.color.grayprogress, 0, 3, R.color.blueprogress, 3, 8);
    }

    @Test
    public void resultCountsTheAttemptsAndLeadsBackToTheTestHomeOrAnotherChapter() throws Exception {
        Activity home = openTestHome("Scrum Master Practice", 1);
        home.findViewById(R.id.btn_start).performClick();
        Intent started = shadowOf(home).peekNextStartedActivity();
        Activity exam = AppHarness.next(home);
        AppHarness.idleUntil(() -> text(exam, R.id.text_question).length() > 0, 10000);
        answer(exam, 1);
        exam.findViewById(R.id.btn_nextquestion).performClick();
        // Question 2 gets two wrong tries, 3 and then 4. After the second try the row also names 2
        // as the correct answer.
        answer(exam, 3);
        answer(exam, 4);
        assertEquals("4 is incorrect., 2 is correct.", text(exam, R.id.d_textCorrectOrNot));
        // Back asks before leaving; the positive button ends the exam and opens the result.
        exam.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // GlossaryTest.idle runs the pending work so the result screen's start is queued.
        GlossaryTest.idle();
        Activity result = AppHarness.next(exam);

        // Of 5 questions, 2 were attempted and 1 was correct, so 1 / 5 = 20%, below the 75% line.
        assertEquals("20%", text(result, R.id.txt_chapterPercentage));
        assertEquals("5", text(result, R.id.text_totalquestion));
        assertEquals("2", text(result, R.id.text_attemptquestion));
        assertEquals("1", text(result, R.id.text_answeredcorrectly));
        assertEquals("20%", text(result, R.id.text_percentage));
        assertEquals("You scored less than 75%.", text(result, R.id.hownamypercentage));
        PieData pie = ((PieChart) result.findViewById(R.id.piechart)).getData();
        // Slices come in a fixed order with fixed colours: correct, wrong, not attempted.
        assertEquals(Arrays.asList("Correct Answer", "Wrong Answer", "Not Attempted"), pie.getXVals());
        assertEquals(Arrays.asList(color(R.color.color_xsmall_green), color(R.color.color_red),
                color(R.color.color_gray)), pie.getDataSet().getColors());
        assertEquals(216f, pie.getDataSet().getEntries().get(2).getVal(), 0.01f);

        result.findViewById(R.id.img_search).performClick();
        // The picker receives the current chapter's index 1. Picking row 0 then starts the
        // materials screen for the first chapter with index 0.
        assertEquals(1, shadowOf(result).peekNextStartedActivity().getIntExtra("mListIndex", -1));
        Activity chapters = AppHarness.next(result);
        AppHarness.tapRow(chapters.findViewById(R.id.list_chapterundercourses), 0);
        Intent materials = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ActivityStudyMaterials.class.getName(), materials.getComponent().getClassName());
        assertEquals("1. Scrum events", materials.getStringExtra("ChapterName"));
        assertEquals(0, materials.getIntExtra("mListIndex", -1));

        // Work on questions returns to the existing test home with clear-top and single-top for
        // chapter 1022, and finishes the result screen.
        result.findViewById(R.id.btn_workonquestions).performClick();
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(ActivityChapterTestHome.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertEquals(1022, back.getIntExtra("chapterId", 0));
        assertTrue(result.isFinishing());
        // After the stored 20 is seen, the home reloads; with questions 1 and 2 attempted it
        // suggests 3 as the next start.
        awaitStored(9002, 1022, 20);
        returnFromExam(home, started, "20%");
        assertEquals("3", text(home, R.id.edit_startwith));
    }

    @Test
    public void examSendsTheMemberToSignInWhenTheSessionWasReplaced() throws Exception {
        Activity home = openTestHome("Digital Marketing Essentials", 0);
        // Replacing the session makes the backend refuse the old one. The exam's load then sends
        // the member to sign in and finishes the exam.
        AppHarness.backend().newSession(1001);
        home.findViewById(R.id.btn_start).performClick();
        Activity exam = AppHarness.next(home);
        Activity login = AppHarness.awaitNext(exam, 10000);
        assertTrue(login instanceof ActivityLogin);
        assertTrue(exam.isFinishing());
    }

    /**
     * Anna's course from My courses, the chapter at this index of its chapter list, then the
     * Chapter Test tile (the second of four); returns the test home once both of its loads have
     * answered.
     */
    private static Activity openTestHome(String courseName, int index) throws Exception {
        Activity materials = AppHarness.openChapter(AppHarness.openCourse("anna.keller@example.com", "Anna#2024", courseName), index);
        ((GridView) materials.findViewById(R.id.grid_view)).performItemClick(null, 1, 0);
        Activity home = AppHarness.next(materials);
        awaitLoaded(home);
        return home;
    }

    /** Waits for the summary (it shows the form) and the answered ranges. */
    private static void awaitLoaded(Activity home) {
        // The scroll view turns visible when the summary arrives, and the range label fills when
        // the ranges arrive. Either can come first, so both must hold.
        AppHarness.idleUntil(() -> home.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE
                && text(home, R.id.txt_totalquestions).length() > 0, 10000);
    }

    /**
     * Hands the test home the exam's end, as Android does when the home comes back to the top,
     * and waits until both loads answered again and the home shows this percentage.
     */
    private static void returnFromExam(Activity home, Intent exam, String percentage) {
        // Each reload gives the spinner a new adapter, so a change of identity shows the summary
        // was fetched again rather than still showing the old one.
        SpinnerAdapter before = ((Spinner) home.findViewById(R.id.mSpinnerQuestionCount)).getAdapter();
        shadowOf(home).receiveResult(exam, Activity.RESULT_CANCELED, null);
        // The percentage is also awaited, since the adapter may change before the new summary text
        // is set.
        AppHarness.idleUntil(() -> ((Spinner) home.findViewById(R.id.mSpinnerQuestionCount)).getAdapter() != before
                && text(home, R.id.txt_chapterPercentage).equals(percentage), 10000);
    }

    /** Picks the choice (1 to 4, by tapping its row) and submits it. */
    private static void answer(Activity exam, int choice) {
        // Choice is one-based; 0 or 5 would throw ArrayIndexOutOfBoundsException.
        int[] rows = {R.id.firstAnswer, R.id.secondAnswer, R.id.thirdAnswer, R.id.fourthAnswer};
        exam.findViewById(rows[choice - 1]).performClick();
        exam.findViewById(R.id.btn_submit).performClick();
    }

    /** Waits until the stand-in holds this percentage for the enrolment's chapter test. */
    private static void awaitStored(int customerCourseId, int chapterId, int completed) {
        AppHarness.idleUntil(() -> {
            // The read holds the backend object's lock, so it cannot interleave with other code
            // that locks the same object.
            synchronized (AppHarness.backend()) {
                for (JsonElement e : AppHarness.backend().data.object("chapterTests").getAsJsonArray("progress")) {
                    JsonObject row = e.getAsJsonObject();
                    // Only the row for this enrolment, chapter and object type 4 counts. The first
                    // match decides, and no match returns false so the wait goes on.
                    if (row.get("CustomerCourseId").getAsInt() == customerCourseId
                            && row.get("ChapterId").getAsInt() == chapterId && row.get("ObjectTypeId").getAsInt() == 4) {
                        return row.get("Completed").getAsInt() == completed;
                    }
                }
                return false;
            }
        }, 10000);
    }

    /**
     * Draws the test home's progress bar and checks its first two coloured segments, given in
     * questions of the chapter: colour, from, to.
     */
    private static void assertBar(Activity home, int color1, int from1, int to1, int color2, int from2, int to2) {
        View bar = home.findViewById(R.id.progressbar);
        // The question count is taken from the digits of the chapter content, so "12 Questions"
        // gives 12.
        int questions = Integer.parseInt(text(home, R.id.txt_chapterContent).replaceAll("\\D", ""));
        List<int[]> drawn = new ArrayList<>();
        // This Canvas records only drawRect(Rect, Paint) calls, as colour, left and right, in
        // drawing order, and ignores every other draw call.
        bar.draw(new Canvas() {
            @Override
            public void drawRect(Rect r, Paint paint) {
                drawn.add(new int[]{paint.getColor(), r.left, r.right});
            }
        });
        int width = bar.getWidth();
        // The bar must be laid out, and its first two rectangles are taken as the two segments.
        assertTrue(width > 0 && drawn.size() >= 2);
        int[][] expected = {{color(color1), from1, to1}, {color(color2), from2, to2}};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], drawn.get(i)[0]);
            // Question units are scaled by the width. With a 600-pixel bar and 12 questions,
            // question 5 falls at 600 * 5 / 12 = 250, and the tolerance of 2 absorbs integer
            // rounding.
            assertEquals(width * expected[i][1] / questions, drawn.get(i)[1], 2);
            assertEquals(width * expected[i][2] / questions, drawn.get(i)[2], 2);
        }
    }

    private static int color(int id) {
        return ContextCompat.getColor(org.robolectric.RuntimeEnvironment.getApplication(), id);
    }
}
