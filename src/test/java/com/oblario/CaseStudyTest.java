/*
 * Exercises case studies end to end. The helpers sign a member in, open a course from My courses,
 * then walk caseStudyHome, caseStudyList, selector and open, building each screen from the intent
 * the previous one started via AppHarness.next. Lists are read through loaded(), which waits for
 * an adapter set after the network answer; rows(), row() and tap() then find rows by their visible
 * text rather than by position. Saved answers and the add, edit and delete steps are confirmed by
 * building screens again or by reading the list the app shows afterwards, with the toast text as a
 * second check.
 */
package com.oblario;

import static com.oblario.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Case studies, from the case-study home that the course overview opens for one of Anna's courses
 * from My courses (data.json: courses 101-103, her enrolments 9001-9003, the caseStudies section),
 * through the app's own taps against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseStudyTest {

    @Test
    public void homeStartAndResumeOpenTheListAndHomeGoesToTheHomePage() throws Exception {
        Activity home = caseStudyHome("Agile Project Fundamentals");
        // getNextStartedActivity takes each intent off the queue, so the second pass checks the
        // intent started by Resume, not the one left by Start.
        for (int button : new int[]{R.id.btn_start, R.id.btn_resume}) {
            home.findViewById(button).performClick();
            assertEquals(Activity_CaseStudiesList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.icon_home).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityHomePage.class.getName(), intent.getComponent().getClassName());
        // Only the CLEAR_TASK bit is required here; other flags may also be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void listShowsTheCourseSamplesAndTheMembersOwnAndOpensTheChapters() throws Exception {
        Activity list = caseStudyList("Agile Project Fundamentals");
        // rows() covers every adapter row, even rows off screen, and the window text adds header
        // lines such as the course name and case-study count, so the asserts search both.
        String text = rows(loaded(list)) + AppHarness.visibleText(list.getWindow().getDecorView());
        assertTrue(text, text.contains("Agile Project Fundamentals") && text.contains("4 Case Studies")
                && text.contains("Hospital booking app") && text.contains("6 Questions") && text.contains("City tram tickets")
                && text.contains("Library self-service kiosks") && text.contains("School timetable app"));
        // A case study outside this list must not show up in it.
        assertFalse(text, text.contains("Warehouse picking app"));

        // The chapters screen uses the same list id, so loaded() and rows() work on it unchanged;
        // its rows carry both phase names and chapter names.
        Activity chapters = tap(loaded(list), "Hospital booking app");
        text = rows(loaded(chapters)) + AppHarness.visibleText(chapters.getWindow().getDecorView());
        assertTrue(text, text.contains("3 chapters") && text.contains("Initiation") && text.contains("Forming the team")
                && text.contains("Defining the vision") && text.contains("Delivery") && text.contains("The first sprint"));
    }

    @Test
    public void checkedAnswerShowsTheRecommendedOneIsSavedAndComesBack() throws Exception {
        Activity list = caseStudyList("Agile Project Fundamentals");
        Activity selector = selector(list, "Hospital booking app", "Forming the team");
        // Bubble 0 starts out answered and bubble 1 does not, judged by answered()'s white-text
        // rule.
        assertTrue(answered(selector, 0));
        assertFalse(answered(selector, 1));

        Activity attempt = open(selector, 1);
        assertEquals("What skills does the development team need?", text(attempt, R.id.text_question));
        ((EditText) attempt.findViewById(R.id.edit_useranswered)).setText("Two mobile developers and a tester.");
        // Checking the answer shows the recommended-answer layout and, for this question, its hint
        // in text_HintsNotAvailable.
        attempt.findViewById(R.id.text_checkans).performClick();
        assertTrue(text(attempt, R.id.text_recommendedanswer).startsWith("Mobile and back-end development"));
        assertTrue(attempt.findViewById(R.id.recommendedanslayout).isShown());
        assertEquals("Follow a booking from a patient's phone to the hospital's calendar.", text(attempt, R.id.text_HintsNotAvailable));

        attempt.findViewById(R.id.title_previousPage).performClick();
        // title_previousPage starts the selector again, and building it anew shows bubble 1 now
        // marked answered.
        assertTrue(answered(AppHarness.next(attempt), 1));

        // A whole new route from the list reopens the question, and the typed answer comes back in
        // the field, so it was kept beyond the attempt screen.
        Activity again = open(selector(list, "Hospital booking app", "Forming the team"), 1);
        assertEquals("Two mobile developers and a tester.", text(again, R.id.edit_useranswered));
    }

    @Test
    public void nextAndPreviousAfterACheckShowTheQuestionWithItsHintsButtonAndACheckShowsItsOwnHints() throws Exception {
        Activity attempt = open(selector(caseStudyList("Agile Project Fundamentals"),
                "Hospital booking app", "Forming the team"), 0);
        attempt.findViewById(R.id.text_checkans).performClick();
        // After a check, moving to another question must hide the previous question's hints and
        // bring back the answer field and the hint button; both directions are tested. A last
        // check on question 0 shows its hints in the pager, not in the text view.
        attempt.findViewById(R.id.text_nextques).performClick();
        String text = AppHarness.visibleText(attempt.getWindow().getDecorView());
        assertFalse(text, text.contains("Think about who decides"));
        assertTrue(attempt.findViewById(R.id.edit_useranswered).isShown());
        assertTrue(attempt.findViewById(R.id.btn_hint).isShown());
        attempt.findViewById(R.id.text_checkans).performClick();
        attempt.findViewById(R.id.text_previousquestion).performClick();
        text = AppHarness.visibleText(attempt.getWindow().getDecorView());
        assertFalse(text, text.contains("Follow a booking"));
        assertTrue(attempt.findViewById(R.id.edit_useranswered).isShown());
        assertTrue(attempt.findViewById(R.id.btn_hint).isShown());
        attempt.findViewById(R.id.text_checkans).performClick();
        assertFalse(attempt.findViewById(R.id.text_HintsNotAvailable).isShown());
        assertTrue(attempt.findViewById(R.id.pager).isShown());
    }

    @Test
    public void questionsAndChaptersStepInOrderAndTheChapterListOpensAChapter() throws Exception {
        Activity attempt = open(selector(caseStudyList("Agile Project Fundamentals"),
                "Hospital booking app", "Defining the vision"), 0);
        // On the first question, the previous button reads Prev Chapter. On the last question,
        // next reads Next Chapter, and one more tap starts the next chapter's screen.
        assertEquals("Prev Chapter", text(attempt, R.id.text_previousquestion));
        attempt.findViewById(R.id.text_nextques).performClick();
        assertEquals("2 of 2 Questions", text(attempt, R.id.text_numchapters));
        assertEquals("Which measure would show that the app is a success?", text(attempt, R.id.text_question));
        assertEquals("Next Chapter", text(attempt, R.id.text_nextques));
        attempt.findViewById(R.id.text_previousquestion).performClick();
        assertEquals("Write a one-sentence product vision.", text(attempt, R.id.text_question));

        attempt.findViewById(R.id.icon_add).performClick();
        Activity chapterList = AppHarness.next(attempt);
        ListView chapters = chapterList.findViewById(R.id.listViewCaseStudyChapters);
        // performItemClick calls the list's item listener with position 2 and id 2; no row view is
        // passed.
        chapters.performItemClick(null, 2, 2);
        assertEquals("The first sprint", text(AppHarness.next(chapterList), R.id.text_courseName));

        // From question 1 of 2, the first tap reaches 2 of 2 and the second starts the next
        // chapter.
        attempt.findViewById(R.id.text_nextques).performClick();
        attempt.findViewById(R.id.text_nextques).performClick();
        Activity nextChapter = AppHarness.next(attempt);
        assertEquals("The first sprint", text(nextChapter, R.id.text_courseName));
        assertEquals("2 Questions", text(nextChapter, R.id.text_numchapters));
    }

    @Test
    public void reviewShowsTheChapterAndTheOnesPickedFromItsChapters() throws Exception {
        Activity attempt = open(selector(caseStudyList("Agile Project Fundamentals"),
                "Hospital booking app", "Forming the team"), 0);
        // icon_chapters on an attempt opens the review, which shows the chapter, the question's
        // position, the question, the saved answer and the hint.
        attempt.findViewById(R.id.icon_chapters).performClick();
        Activity review = AppHarness.next(attempt);
        String text = AppHarness.visibleText(review.getWindow().getDecorView());
        assertTrue(text, text.contains("Forming the team") && text.contains("1 of 2 Questions")
                && text.contains("Who should act as product owner, and why?")
                && text.contains("The head of outpatient services, because she owns the booking rules.")
                && text.contains("Think about who decides what is built first."));

        // The review's own icon_chapters opens the chapter list. The chapter picked there starts
        // with phaseIndex 1, the second phase, and icon_add on the review then finishes the
        // review.
        review.findViewById(R.id.icon_chapters).performClick();
        Activity other = tap(loaded(AppHarness.next(review)), "The first sprint");
        assertEquals("the second phase", 1, other.getIntent().getIntExtra("phaseIndex", -1));
        text = AppHarness.visibleText(other.getWindow().getDecorView());
        assertTrue(text, text.contains("The first sprint") && text.contains("What should the first sprint deliver?"));
        review.findViewById(R.id.icon_add).performClick();
        assertTrue(review.isFinishing());
    }

    @Test
    public void reviewOfUnansweredQuestionsShowsNoAnswer() throws Exception {
        Activity attempt = open(selector(caseStudyList("Agile Project Fundamentals"),
                "City tram tickets", "Ordering the backlog"), 0);
        attempt.findViewById(R.id.icon_chapters).performClick();
        String text = AppHarness.visibleText(AppHarness.next(attempt).getWindow().getDecorView());
        // Nothing was answered in this chapter, so the review must not print a missing answer as
        // the word null.
        assertTrue(text, text.contains("Ordering the backlog") && !text.contains("null"));
    }

    @Test
    public void ownCaseStudyRunsOnTheCourseQuestionsAndItsScenarioOpensForEditing() throws Exception {
        Activity list = caseStudyList("Scrum Master Practice");
        // The member's own case study, in another course: its chapter shows the scenario, and Go
        // leads to questions taken from the course.
        Activity chapters = tap(loaded(list), "Mobile network support team");
        assertTrue(rows(loaded(chapters)).contains("Events"));
        Activity scenario = tap(loaded(chapters), "Events");
        assertEquals("A support team for a mobile network works in two time zones and rarely meets.", text(scenario, R.id.text_scenario));
        scenario.findViewById(R.id.btn_go).performClick();
        Activity attempt = open(AppHarness.next(scenario), 0);
        assertEquals("How long should your sprints be?", text(attempt, R.id.text_question));

        // edit_scenario on the attempt opens the edit screen, filled with the case study's name
        // and showing an Update button.
        attempt.findViewById(R.id.edit_scenario).performClick();
        Activity edit = AppHarness.next(attempt);
        assertEquals("Mobile network support team", text(edit, R.id.edit_casestudyname));
        assertEquals("Update", text(edit, R.id.btn_submit));
    }

    @Test
    public void addNeedsANameAndAScenarioThenTheListShowsTheNewCaseStudy() throws Exception {
        Activity list = caseStudyList("Scrum Master Practice");
        row(loaded(list), "Mobile network support team").findViewById(R.id.button_add).performClick();
        Activity add = AppHarness.next(list);
        Spinner categories = add.findViewById(R.id.spinner_category);
        // The category spinner is filled from a network answer, so the test waits for its five
        // entries before submitting.
        AppHarness.idleUntil(() -> categories.getCount() == 5, 10000);

        ((EditText) add.findViewById(R.id.edit_scenario)).setText("Our team plans releases with sticky notes on a wall.");
        // Without a name, submit sets an error on the name field and shows no dialog.
        add.findViewById(R.id.btn_submit).performClick();
        assertNotNull(((EditText) add.findViewById(R.id.edit_casestudyname)).getError());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) add.findViewById(R.id.edit_casestudyname)).setText("Release planning game");
        // With a name and category 2 chosen, submit asks for confirmation. After Okay the app
        // starts the list again, which awaitNext builds, and the toast and the new row confirm the
        // add.
        categories.setSelection(2);
        add.findViewById(R.id.btn_submit).performClick();
        confirm();
        Activity after = AppHarness.awaitNext(add, 10000);
        assertEquals("Case Study Added", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(loaded(after)).contains("Release planning game"));
    }

    @Test
    public void editFromTheLongPressMenuRenamesTheCaseStudy() throws Exception {
        Activity list = caseStudyList("Digital Marketing Essentials");
        Activity edit = menu(list, "Bike-share launch", 0);
        assertEquals("Bike-share launch", text(edit, R.id.edit_casestudyname));
        AppHarness.idleUntil(() -> ((Spinner) edit.findViewById(R.id.spinner_category)).getCount() == 5, 10000);
        ((EditText) edit.findViewById(R.id.edit_casestudyname)).setText("Bike-share launch in the old town");
        edit.findViewById(R.id.btn_submit).performClick();
        confirm();
        // As with adding, confirming starts the list again, and it must show the new name.
        Activity after = AppHarness.awaitNext(edit, 10000);
        assertEquals("Case Study Updated", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(loaded(after)).contains("Bike-share launch in the old town"));
    }

    @Test
    public void deleteFromTheLongPressMenuOrTheEditScreenRemovesTheCaseStudy() throws Exception {
        Activity list = caseStudyList("Digital Marketing Essentials");
        // Delete (entry 1) works on the list that is already open without starting a screen, so
        // the test waits for the deleted toast and reads the same list again.
        menu(list, "Evening course flyers", 1);
        confirm();
        AppHarness.idleUntil(() -> list.getString(R.string.toast_Case_Study_Deleted).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(rows(loaded(list)).contains("Evening course flyers"));

        Activity edit = menu(list, "Prepaid SIM offer", 0);
        AppHarness.idleUntil(() -> ((Spinner) edit.findViewById(R.id.spinner_category)).getCount() == 5, 10000);
        // On the edit screen, icon_add deletes. After confirming, the app starts the list again,
        // and the remaining rows must keep the untouched case study and hold neither deleted one.
        edit.findViewById(R.id.icon_add).performClick();
        confirm();
        String text = rows(loaded(AppHarness.awaitNext(edit, 10000)));
        assertEquals("Case Study Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(text, text.contains("Bike-share launch") && !text.contains("Evening course flyers") && !text.contains("Prepaid SIM offer"));
    }

    // ---- helpers ----

    /** Signs Anna in, opens the course from My courses and taps Case studies on its overview. */
    private static Activity caseStudyHome(String courseName) throws Exception {
        Activity overview = AppHarness.openCourse("anna.keller@example.com", "Anna#2024", courseName);
        overview.findViewById(R.id.overview_case_studies).performClick();
        return AppHarness.next(overview);
    }

    private static Activity caseStudyList(String courseName) throws Exception {
        Activity home = caseStudyHome(courseName);
        home.findViewById(R.id.btn_start).performClick();
        return AppHarness.next(home);
    }

    /** The case-study list or chapters of the screen, once its answer has arrived. */
    private static ListView loaded(Activity activity) {
        // The case-study list and the chapter list share list_casestudies; the wait needs both an
        // adapter and a shown list.
        ListView list = activity.findViewById(R.id.list_casestudies);
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.isShown(), 10000);
        return list;
    }

    /** The text of every row of the list, drawn by the list's own adapter. */
    private static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with no convertView inflates each row anew from the adapter, so rows outside
            // the screen are read too.
            text.append(AppHarness.visibleText(adapter.getView(i, null, list)));
        }
        return text.toString();
    }

    /** The shown row that holds the text, scrolled into view. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // setSelection scrolls row i into view and idle() lays it out. The child index is i
            // minus the first visible position, because ListView keeps children only for shown
            // rows. Rows are tried in order, so the first row holding the text wins.
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (AppHarness.visibleText(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("No row " + text);
    }

    private static Activity tap(ListView list, String text) throws Exception {
        View row = row(list, text);
        // The position comes from the row's view. The click goes through performItemClick so the
        // list's item listener runs, and the list's context is the activity whose started screen
        // next() builds.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return AppHarness.next((Activity) list.getContext());
    }

    /** Long-presses the row and picks a context-menu entry (0 Edit, 1 Delete); Edit's screen is returned. */
    private static Activity menu(Activity list, String text, int entry) throws Exception {
        row(loaded(list), text).performLongClick();
        // The long press opens an AlertDialog, and clickOnItem picks one of its items. Delete
        // starts no screen, and the callers that delete ignore what next() returns.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(entry);
        return AppHarness.next(list);
    }

    /** Taps Okay on the confirmation dialog. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_terminate).performClick();
    }

    /** From the list: the case study, the chapter, then Go on the scenario; the question bubbles. */
    private static Activity selector(Activity list, String caseStudy, String chapter) throws Exception {
        // Each loaded() waits for that screen's network answer before its row is looked up.
        Activity scenario = tap(loaded(tap(loaded(list), caseStudy)), chapter);
        scenario.findViewById(R.id.btn_go).performClick();
        return AppHarness.next(scenario);
    }

    private static TextView bubble(Activity selector, int index) {
        // Bubbles sit four to a TableRow, so index 5 is row 1, column 1; the TextView is then
        // found inside that cell.
        TableRow row = (TableRow) ((TableLayout) selector.findViewById(R.id.tablelayout)).getChildAt(index / 4);
        return row.getChildAt(index % 4).findViewById(R.id.text_questioncircle);
    }

    private static boolean answered(Activity selector, int index) {
        // An answered bubble has white text; any other colour counts as unanswered.
        return bubble(selector, index).getCurrentTextColor() == selector.getResources().getColor(R.color.color_colorwhite);
    }

    private static Activity open(Activity selector, int index) throws Exception {
        ((View) bubble(selector, index).getParent()).performClick();
        return AppHarness.next(selector);
    }

}
