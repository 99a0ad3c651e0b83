/*
 * Drives the Support tab end to end under Robolectric against the backend that AppHarness runs,
 * and reads each expectation from that backend's JSON data rather than from fixed values. Each
 * test signs in through AppHarness, opens screens by clicking views and moves on with
 * AppHarness.next, then polls with idleUntil until the UI or the backend data shows the result.
 * support() and ticket() hand back the backend's live JSON objects, and the tests rely on those
 * objects changing in place when the app posts. The helpers find rows, spinner items and
 * notifications by their visible text, so the display strings must match the data exactly.
 */
package com.oblario;

import static com.oblario.AppHarness.idleUntil;
import static com.oblario.AppHarness.text;
import static com.oblario.AppHarness.visibleText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The support centre from the Support tab, against the backend stand-in: counts, notification
 * cards and swipes, raising a ticket, past tickets and communications, a ticket's thread, its
 * status and rating, and the notification list. Expectations are read from the stand-in's data,
 * which earlier tests in the run may have changed.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportCentreTest {

    /**
     * The account most tests sign in with; the checks pair it with the rows whose CustId is 1001.
     */
    private static final String ANNA = "anna.keller@example.com";
    /**
     * Decoded once; pickImage writes these bytes as the picked file, and the attachment checks
     * expect the backend to hold exactly them.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Signing in must register the device token with the backend, and the tab's counts and unread
     * cards must match that member's rows.
     */
    @Test
    public void supportTabRegistersTheDeviceAndShowsTheCountsAndTheUnreadCards() throws Exception {
        Activity home = supportTab(ANNA, "Anna#2024");

        // A missing token reads as the default and fails the next assertion, so the backend match
        // below compares a real value.
        String token = home.getSharedPreferences("Login", 0).getString("gcmtoken", "");
        assertFalse(token.isEmpty());
        // Registration is posted asynchronously, so the test polls the deviceTokens array for a
        // row with both this CustId and this exact token, for up to 10 s.
        idleUntil(() -> {
            for (JsonElement e : support().getAsJsonArray("deviceTokens")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("CustId").getAsInt() == 1001 && t.get("DeviceToken").getAsString().equals(token)) {
                    return true;
                }
            }
            return false;
        }, 10000);
        // Counts are compared as strings of the filtered size: if the backend holds two tickets
        // with CustId 1001, the label must read "2".
        assertEquals(String.valueOf(ofMember(support().getAsJsonArray("tickets"), 1001).size()),
                text(home, R.id.text_pastticketscount));
        assertEquals(String.valueOf(ofMember(support().getAsJsonArray("communications"), 1001).size()),
                text(home, R.id.text_communicationsCount));
        // The text of the whole card container is collected once and every notification of the
        // member is checked against it.
        String cards = visibleText(home.findViewById(R.id.layout_notification));
        for (JsonElement e : ofMember(AppHarness.backend().data.array("notifications"), 1001)) {
            JsonObject n = e.getAsJsonObject();
            // A card must show only when it has never been read and its CampaignSendingTypeId is
            // 3; every other notification of the member must be absent, and the container's text
            // is the failure message.
            boolean unread = n.get("CCReadCount").getAsInt() == 0 && n.get("CampaignSendingTypeId").getAsInt() == 3;
            assertEquals(cards, unread, cards.contains(n.get("CampaignText").getAsString()));
        }
    }

    /**
     * Opens the Support tab and leaves it again before its answers arrive, using the block that
     * AppHarness.answerAfter runs.
     */
    @Test
    public void theSupportTabLeftBeforeItsCountsArriveIgnoresTheLateAnswers() throws Exception {
        Activity home = AppHarness.signIn(ANNA, "Anna#2024");
        AppHarness.answerAfter(() -> {
            home.findViewById(R.id.navigation_Support).performClick();
            idleUntil(() -> home.findViewById(R.id.text_pastticketscount) != null, 5000);
            home.findViewById(R.id.navigation_home).performClick();
            idleUntil(() -> home.findViewById(R.id.text_pastticketscount) == null, 5000);
        });
        // The home tab's programmes must still be visible, so answers that come after the tab was
        // left must not bring the Support views back.
        assertTrue(home.findViewById(R.id.home_programmes).isShown());
    }

    /**
     * This member starts with cards on the tab: each left swipe on the top card must post a read
     * for that card alone.
     */
    @Test
    public void aLeftSwipeMarksTheTopCardReadOnceAndItDoesNotComeBack() throws Exception {
        Activity home = supportTab("lucia.gomez@example.com", "Lucia#2024");
        ViewGroup cards = home.findViewById(R.id.layout_notification);
        // The container starts with three children for this member.
        assertEquals(3, cards.getChildCount());
        List<JsonObject> swiped = new ArrayList<>();
        // Two swipes; left is the count the label should announce after each one.
        for (int left = 1; left >= 0; left--) {
            // The last child is drawn above the others, so it is the card on top.
            View top = cards.getChildAt(cards.getChildCount() - 1);
            JsonObject n = notificationShownOn(top);
            swipeLeft(top);
            // Waits for the backend's own copy of this notification to record the read.
            idleUntil(() -> n.get("CCReadCount").getAsInt() > 0, 10000);
            swiped.add(n);
            // After the first swipe the label must start with "1 "; after the second any text
            // passes here, and the label is checked on its own below.
            assertTrue(text(home, R.id.txt_notificationCount), left == 0
                    || text(home, R.id.txt_notificationCount).startsWith(left + " "));
        }
        // Each swipe posts its own card only: the first is not sent again with the second.
        assertEquals(1, swiped.get(0).get("CCReadCount").getAsInt());
        assertEquals(1, swiped.get(1).get("CCReadCount").getAsInt());
        // With no unread cards left, the label falls back to the text_notify string.
        assertEquals(home.getString(R.string.text_notify), text(home, R.id.txt_notificationCount));

        // Opening the tab again reloads the cards from the backend, so a swiped card reappearing
        // would show a read that was not kept.
        home.findViewById(R.id.navigation_Support).performClick();
        idleUntil(() -> home.getString(R.string.text_notify).equals(text(home, R.id.txt_notificationCount)), 10000);
        String shown = visibleText(home.findViewById(R.id.layout_notification));
        for (JsonObject n : swiped) {
            assertFalse(shown, shown.contains(n.get("CampaignText").getAsString()));
        }
    }

    /**
     * This member has no tickets, so both counts are tested for their empty path.
     */
    @Test
    public void aCountOfZeroShowsItsToastInsteadOfTheList() throws Exception {
        Activity home = supportTab("lucia.gomez@example.com", "Lucia#2024");
        assertEquals("0", text(home, R.id.text_pastticketscount));

        // Each tap with a zero count shows its own toast, and the last check shows that neither
        // tap started another screen.
        home.findViewById(R.id.layout_pasttickets).performClick();
        assertEquals(home.getString(R.string.text_No_ticketsavailable), ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.layout_communications).performClick();
        assertEquals(home.getString(R.string.text_No_communicationsavailable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Checks the validation order, subject first and then query, then the stored ticket, its image
     * and the dialog with its number.
     */
    @Test
    public void raisingATicketNeedsSubjectAndQueryStoresItWithItsImageAndShowsItsNumber() throws Exception {
        Activity raise = raiseTicketForScrumMasterPractice();
        EditText subject = raise.findViewById(R.id.edtxt_Subject);
        EditText query = raise.findViewById(R.id.edtxt_Query);
        // The new ticket will be appended at index before, which every lookup below uses.
        int before = support().getAsJsonArray("tickets").size();

        // With both fields empty, only the subject toast shows: the subject is validated before
        // the query.
        raise.findViewById(R.id.btn_Submit).performClick();
        assertEquals(raise.getString(R.string.toast_subject), ShadowToast.getTextOfLatestToast());
        subject.setText("Quiz answers are not saved");
        raise.findViewById(R.id.btn_Submit).performClick();
        assertEquals(raise.getString(R.string.toast_query), ShadowToast.getTextOfLatestToast());
        query.setText("The chapter 1 quiz forgets my answers when I turn the phone.");
        // After picking, the label shows the file's name and the close icon appears, which the
        // removal test relies on.
        File image = pickImage(raise, raise.findViewById(R.id.txt_attach));
        assertEquals(image.getName(), text(raise, R.id.txt_attach));
        assertEquals(View.VISIBLE, raise.findViewById(R.id.img_closeattachment).getVisibility());

        raise.findViewById(R.id.btn_Submit).performClick();
        // Waits for both the stored ticket and the dialog naming its QueryNo, so no reply is still
        // pending when the assertions run.
        idleUntil(() -> raisedDialogShown(before), 10000);
        JsonObject stored = support().getAsJsonArray("tickets").get(before).getAsJsonObject();
        assertEquals("Quiz answers are not saved", stored.get("Subject").getAsString());
        // These ids must match what raiseTicketForScrumMasterPractice chose; 18 is the brand id
        // that helper passes to enrolledCourseNames.
        assertEquals(18, stored.get("BrandId").getAsInt());
        assertEquals(102, stored.get("CourseId").getAsInt());
        assertEquals(1, stored.get("CategoryId").getAsInt());
        // The backend must hold the same bytes the picker was given, whatever name it stored them
        // under.
        assertArrayEquals(PNG, attachment(stored.get("QAttachment").getAsString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must end with the number the backend assigned.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith(stored.get("QueryNo").getAsString()));

        // The negative button leads to past tickets, where the new subject must be listed once
        // loaded.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Activity past = AppHarness.awaitNext(raise, 10000);
        assertTrue(past instanceof ActivitySupportCentrePastTickets);
        idleUntil(() -> visibleText(past.getWindow().getDecorView()).contains("Quiz answers are not saved"), 10000);
    }

    /**
     * Choosing a brand for which the member has no enrolled courses must leave only the spinner's
     * first entry, which the helper below skips as not a course, and disable the spinner.
     */
    @Test
    public void aBrandWithoutTheMembersCoursesOffersNoneOfTheBrandChosenBefore() throws Exception {
        Activity raise = raiseTicketForScrumMasterPractice();
        Spinner courses = raise.findViewById(R.id.spinner_Courses);
        choose(raise.findViewById(R.id.spinner_Brand), "OblaRio Agile Institute");
        idleUntil(() -> courses.getCount() == 1, 10000);
        assertFalse(courses.isEnabled());
    }

    /**
     * Removing the picked image must reset the label and make the stored ticket carry no
     * attachment.
     */
    @Test
    public void anImageRemovedBeforeSubmittingIsNotSent() throws Exception {
        Activity raise = raiseTicketForScrumMasterPractice();
        ((EditText) raise.findViewById(R.id.edtxt_Subject)).setText("Wrong invoice address");
        ((EditText) raise.findViewById(R.id.edtxt_Query)).setText("Please change the address on my invoice.");
        pickImage(raise, raise.findViewById(R.id.txt_attach));
        // The close icon resets the label to the text_add_attachments string.
        raise.findViewById(R.id.img_closeattachment).performClick();
        assertEquals(raise.getString(R.string.text_add_attachments), text(raise, R.id.txt_attach));
        int before = support().getAsJsonArray("tickets").size();

        raise.findViewById(R.id.btn_Submit).performClick();
        // Waits for the screen's own answer too, so no reply is left in flight for the next test.
        idleUntil(() -> raisedDialogShown(before), 10000);
        JsonObject stored = support().getAsJsonArray("tickets").get(before).getAsJsonObject();
        assertEquals("Wrong invoice address", stored.get("Subject").getAsString());
        // The field is present but JSON null, not missing, so isJsonNull is the check.
        assertTrue(stored.get("QAttachment").isJsonNull());
    }

    /**
     * The past-tickets list must hold exactly this member's tickets, and a tap must open that
     * ticket's details.
     */
    @Test
    public void pastTicketsListTheMembersTicketsAndATapOpensOne() throws Exception {
        Activity home = supportTab(ANNA, "Anna#2024");
        home.findViewById(R.id.layout_pasttickets).performClick();
        Activity past = AppHarness.next(home);
        ListView list = past.findViewById(R.id.listview_pasttickets);
        JsonArray own = ofMember(support().getAsJsonArray("tickets"), 1001);
        // Waits until the adapter's count equals the member's ticket count, so no ticket is
        // missing or extra.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == own.size(), 10000);
        String rows = rowsText(list);
        for (JsonElement e : own) {
            assertTrue(rows, rows.contains(e.getAsJsonObject().get("Subject").getAsString()));
        }
        // This subject belongs to another member's ticket and must not appear.
        assertFalse(rows, rows.contains("Exam date"));   // Ravi's

        // The row view comes from the adapter itself, the same way the list would build it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity details = AppHarness.next(past);
        String queryNo = details.getIntent().getStringExtra("QueryNo");
        // The details header must end with the QueryNo passed in the intent.
        idleUntil(() -> text(details, R.id.header_texttitle).endsWith(queryNo), 10000);
    }

    /**
     * The communications list reuses the past-tickets ListView; a tap must load the e-mail's body
     * into a WebView.
     */
    @Test
    public void aCommunicationFromTheListShowsItsBody() throws Exception {
        Activity home = supportTab(ANNA, "Anna#2024");
        home.findViewById(R.id.layout_communications).performClick();
        Activity past = AppHarness.next(home);
        ListView list = past.findViewById(R.id.listview_pasttickets);
        JsonArray own = ofMember(support().getAsJsonArray("communications"), 1001);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == own.size(), 10000);
        int last = own.size() - 1;   // newest first, so the last row is the oldest e-mail
        // With the newest first on screen, the row at the last position matches the first entry of
        // the member's data.
        JsonObject mail = own.get(0).getAsJsonObject();

        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
        Activity details = AppHarness.next(past);
        WebView body = details.findViewById(R.id.webview_emailContent);
        assertEquals(View.VISIBLE, body.getVisibility());
        // The body must be loaded exactly as stored, through loadDataWithBaseURL.
        assertEquals(mail.get("EmailBody").getAsString(), shadowOf(body).getLastLoadDataWithBaseURL().data);
        assertTrue(text(details, R.id.text_subject).endsWith(mail.get("EmailSubject").getAsString()));
    }

    /**
     * Ticket 5001 starts unread, and opening it must mark it read, list its thread, download a
     * reply's attachment and post a reply with an image.
     */
    @Test
    public void aTicketShowsItsThreadIsMarkedReadDownloadsAnAttachmentAndTakesAReplyWithAnImage() throws Exception {
        JsonObject ticket = ticket(5001);
        assertEquals(0, ticket.get("QAReadStatus").getAsInt());
        Activity details = openTicket(5001);
        ListView thread = details.findViewById(R.id.listMsg);
        idleUntil(() -> thread.getAdapter() != null, 10000);
        // The thread holds the ticket's own query and its first reply.
        assertTrue(rowsText(thread).contains(ticket.get("Query").getAsString()));
        JsonObject answer = ticket.getAsJsonArray("Replies").get(0).getAsJsonObject();
        assertTrue(rowsText(thread).contains(answer.get("Answer").getAsString()));
        // Opening the details must set QAReadStatus to 1 in the backend.
        idleUntil(() -> ticket.get("QAReadStatus").getAsInt() == 1, 10000);

        // Row 0 is the ticket's query, so row 1 is the first reply, whose attachment is tapped.
        View row = thread.getAdapter().getView(1, null, thread);
        row.findViewById(R.id.msg_attachment).performClick();
        // The download goes to the app's external Downloads folder under this name, and the toast
        // names the absolute path.
        File saved = new File(details.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "clear-cache.png");
        idleUntil(() -> ("Downloaded to " + saved.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertArrayEquals(attachment(answer.get("AnsAttachment").getAsString()), Files.readAllBytes(saved.toPath()));

        // The send bar holds the attach control, the text field and the send control.
        ViewGroup send = details.findViewById(R.id.relativeLayoutSend);
        int replies = ticket.getAsJsonArray("Replies").size();
        pickImage(details, send.findViewById(R.id.relativeback));
        // The text field is found by its type inside the send bar, not by an id.
        for (int i = 0; i < send.getChildCount(); i++) {
            if (send.getChildAt(i) instanceof EditText) {
                ((EditText) send.getChildAt(i)).setText("It plays now, thank you.");
            }
        }
        // The view with this id inside the send bar is the control that posts the reply.
        send.findViewById(R.id.relativechangechapter).performClick();
        idleUntil(() -> rowsText(thread).contains("It plays now, thank you."), 10000);
        // The new reply is appended at the old size of Replies.
        JsonObject reply = ticket.getAsJsonArray("Replies").get(replies).getAsJsonObject();
        assertEquals("It plays now, thank you.", reply.get("Answer").getAsString());
        // The reply must be stored with the signed-in member's full name.
        assertEquals("Anna Keller", reply.get("RepliedBy").getAsString());
        assertArrayEquals(PNG, attachment(reply.get("AnsAttachment").getAsString()));
    }

    /**
     * The status spinner offers three entries; position 1 reopens and position 2 closes the
     * ticket, and closing opens a rating dialog.
     */
    @Test
    public void theStatusSpinnerReopensAndClosesATicketAndClosingAsksForARating() throws Exception {
        JsonObject ticket = ticket(5002);
        Activity details = openTicket(5002);
        Spinner status = details.findViewById(R.id.txt_SpinnerStatus);
        // Waits until the spinner is filled with its three entries and position 1 reads "Reopen".
        idleUntil(() -> status.getCount() == 3 && "Reopen".equals(status.getItemAtPosition(1)), 10000);

        // Passing false selects without animation; the listener posts the change, and QueryStatus
        // becomes 1.
        status.setSelection(1, false);
        idleUntil(() -> ticket.get("QueryStatus").getAsInt() == 1, 10000);
        // Closing sets QueryStatus to 3, and the rating dialog must be showing.
        status.setSelection(2, false);
        idleUntil(() -> ticket.get("QueryStatus").getAsInt() == 3 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog rating = ShadowDialog.getLatestDialog();
        // Submitting with no rating chosen shows the toast_please_give toast and sends nothing.
        rating.findViewById(R.id.btn_feedback).performClick();
        assertEquals(details.getString(R.string.toast_please_give), ShadowToast.getTextOfLatestToast());
        // The img_average choice is stored as Rating 2, after which past tickets open.
        rating.findViewById(R.id.img_average).performClick();
        rating.findViewById(R.id.btn_feedback).performClick();
        idleUntil(() -> ticket.get("Rating").getAsInt() == 2, 10000);
        assertTrue(AppHarness.next(details) instanceof ActivitySupportCentrePastTickets);
    }

    /**
     * A third account, with CustId 1002, opens the notification list through the
     * text_notificationview entry among its cards.
     */
    @Test
    public void theNotificationListOpensFromTheSupportTabAndADetailShowsItsPageAndReturns() throws Exception {
        Activity home = supportTab("ravi.menon@example.com", "Ravi#2024");
        // The entry is found by its exact text anywhere in the card container.
        findText(home.findViewById(R.id.layout_notification), home.getString(R.string.text_notificationview)).performClick();
        Activity list = AppHarness.next(home);
        ListView rows = list.findViewById(R.id.listview_notification);
        idleUntil(() -> rows.getAdapter() != null, 10000);
        JsonArray own = ofMember(AppHarness.backend().data.array("notifications"), 1002);
        // The list must hold every notification of CustId 1002.
        assertEquals(own.size(), rows.getAdapter().getCount());
        assertTrue(rowsText(rows).contains(own.get(0).getAsJsonObject().get("CampaignText").getAsString()));

        View row = rows.getAdapter().getView(0, null, rows);
        rows.performItemClick(row, 0, 0);
        Activity details = AppHarness.next(list);
        // The WebView's URL must end with CCId= and the intent's NotificationUrl extra; the
        // default of -1 makes a missing extra fail.
        String url = shadowOf((WebView) details.findViewById(R.id.webview_notification)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("CCId=" + details.getIntent().getIntExtra("NotificationUrl", -1)));
        // The page is fetched from that URL and must contain the date and description shown in the
        // tapped row.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains(text(row, R.id.text_notificationdate)) && page.contains(text(row, R.id.text_notificationdescription)));
        // Tapping the header title finishes the details screen; back on the list then finishes it
        // without starting anything.
        details.findViewById(R.id.header_texttitle).performClick();
        assertTrue(details.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Signs in, opens the Support tab and waits until the counts and the notification line show. */
    private static Activity supportTab(String email, String password) throws Exception {
        // Waits until the notification label exists and is filled, which marks the tab's data as
        // shown.
        Activity home = AppHarness.signIn(email, password);
        home.findViewById(R.id.navigation_Support).performClick();
        idleUntil(() -> home.findViewById(R.id.txt_notificationCount) != null
                && !text(home, R.id.txt_notificationCount).isEmpty(), 10000);
        return home;
    }

    /** Anna's raise-ticket screen from the Support tab with OblaRio Academy, her course 102 and "Technical" chosen. */
    private static Activity raiseTicketForScrumMasterPractice() throws Exception {
        // The brand spinner fills asynchronously; its first entry is not a brand, hence the wait
        // for more than one.
        Activity home = supportTab(ANNA, "Anna#2024");
        home.findViewById(R.id.layout_raiseticket).performClick();
        Activity raise = AppHarness.next(home);
        Spinner brands = raise.findViewById(R.id.spinner_Brand);
        Spinner courses = raise.findViewById(R.id.spinner_Courses);
        Spinner categories = raise.findViewById(R.id.spinner_Category);
        idleUntil(() -> brands.getCount() > 1, 10000);
        choose(brands, "OblaRio Academy");
        // The course and category spinners are enabled only once the brand's data has arrived.
        idleUntil(() -> courses.isEnabled() && categories.isEnabled(), 10000);
        List<String> offered = new ArrayList<>();
        // Position 0 is skipped, as it holds no course; the rest must list the member's enrolled
        // courses of brand 18, in data order.
        for (int i = 1; i < courses.getCount(); i++) {
            offered.add(courses.getItemAtPosition(i).toString());
        }
        assertEquals(enrolledCourseNames(1001, 18), offered);
        choose(courses, "Scrum Master Practice");
        choose(categories, "Technical");
        return raise;
    }

    /** The ticket stored after the first `before` ones is there and its number shows in a dialog. */
    private static boolean raisedDialogShown(int before) {
        // The dialog is read first and the QueryNo check runs only once the ticket count has
        // grown, so index before exists.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return support().getAsJsonArray("tickets").size() > before && dialog != null
                && shadowOf(dialog).getMessage().toString().endsWith(
                        support().getAsJsonArray("tickets").get(before).getAsJsonObject().get("QueryNo").getAsString());
    }

    /** The names of the member's enrolled courses of the brand, in the stand-in's data. */
    private static List<String> enrolledCourseNames(int custId, int brandId) {
        // Pairs every enrolment with every course; names follow the order of enrolments first and
        // then of courses.
        List<String> names = new ArrayList<>();
        for (JsonElement e : AppHarness.backend().data.array("enrolments")) {
            JsonObject enrolment = e.getAsJsonObject();
            for (JsonElement c : AppHarness.backend().data.array("courses")) {
                JsonObject course = c.getAsJsonObject();
                if (enrolment.get("CustId").getAsInt() == custId && course.get("BrandId").getAsInt() == brandId
                        && course.get("CourseId").equals(enrolment.get("CourseId"))) {
                    names.add(course.get("ItemName").getAsString());
                }
            }
        }
        return names;
    }

    /** From the Support tab's past tickets, the details of one of Anna's tickets. */
    private static Activity openTicket(int queryNo) throws Exception {
        // Finds the row whose ticket number ends with queryNo and taps it; fails if no row
        // matches.
        Activity home = supportTab(ANNA, "Anna#2024");
        home.findViewById(R.id.layout_pasttickets).performClick();
        Activity past = AppHarness.next(home);
        ListView list = past.findViewById(R.id.listview_pasttickets);
        // The list fills asynchronously, so the loop only runs once the adapter holds rows.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.text_ticketno).endsWith(String.valueOf(queryNo))) {
                list.performItemClick(row, i, i);
                return AppHarness.next(past);
            }
        }
        throw new AssertionError("No row for ticket " + queryNo);
    }

    /**
     * Taps the attach control, grants the storage permission the screen asks for, and answers the
     * gallery picker with a PNG in the Downloads folder, as the picker would.
     */
    private static File pickImage(Activity activity, View attach) throws Exception {
        // The attach tap asks for the storage permission; it is answered as granted with the
        // request's own code, so the screen's callback accepts it.
        attach.performClick();
        ShadowActivity shadow = shadowOf(activity);
        activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Skips earlier started-for-result intents until the chooser the screen opened.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        while (!Intent.ACTION_CHOOSER.equals(picker.intent.getAction())) {
            picker = shadow.getNextStartedActivityForResult();
        }
        // Empties the started-activities queue, so later getNextStartedActivity checks see only
        // what comes after.
        while (shadow.getNextStartedActivity() != null) {
            // the permission request and the picker are also kept among the started activities
        }
        // The public Downloads folder is created if absent, as the test file system may not have
        // it.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        File image = new File(folder, "screen.png");
        Files.write(image.toPath(), PNG);
        // Delivers RESULT_OK with the file's URI to the chooser's request, as a picker would.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        return image;
    }

    /**
     * Selects the first entry whose text equals item, then idles the main looper so the spinner's
     * listener runs before returning; fails if no entry matches.
     */
    private static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i, false);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No " + item);
    }

    /** A fling to the left: down, a move past the touch slop, up, within 40 ms. */
    private static void swipeLeft(View view) {
        // Down at x 250, a move to 150, and up at 20: 230 px to the left in 40 ms, with only 5 px
        // of vertical drift.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 52, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 55, 0));
    }

    /**
     * Returns the first notification, of any member, whose CampaignText appears in the card's
     * text.
     */
    private static JsonObject notificationShownOn(View card) {
        String shown = visibleText(card);
        for (JsonElement e : AppHarness.backend().data.array("notifications")) {
            if (shown.contains(e.getAsJsonObject().get("CampaignText").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("No notification shows " + shown);
    }

    /**
     * Depth first: returns the first TextView whose whole text equals the given text, or null if
     * none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of every row the list's adapter makes. */
    private static String rowsText(ListView list) {
        // Each row is built fresh with getView, so rows not on screen are included too.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(visibleText(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /**
     * The live "support" object of the backend's data; tickets, communications, device tokens and
     * attachments are read from it.
     */
    private static JsonObject support() {
        return AppHarness.backend().data.object("support");
    }

    /**
     * Fails the test when no ticket has the number.
     */
    private static JsonObject ticket(int queryNo) {
        for (JsonElement e : support().getAsJsonArray("tickets")) {
            if (e.getAsJsonObject().get("QueryNo").getAsInt() == queryNo) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("No ticket " + queryNo);
    }

    /** The bytes of an attachment the stand-in holds, by its stored name or its download link. */
    private static byte[] attachment(String nameOrUrl) {
        // Keeps what follows the last '/': "x/files/a.png" gives "a.png", and a plain name has no
        // '/' and stays whole.
        String name = nameOrUrl.substring(nameOrUrl.lastIndexOf('/') + 1);
        // The MIME decoder accepts Base64 split over lines.
        return Base64.getMimeDecoder().decode(support().getAsJsonObject("attachments").get(name).getAsString());
    }

    /**
     * Collects the rows whose CustId matches, in their original order, into a new array that
     * shares the same elements.
     */
    private static JsonArray ofMember(JsonArray rows, int custId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get("CustId").getAsInt() == custId) {
                out.add(e);
            }
        }
        return out;
    }
}
