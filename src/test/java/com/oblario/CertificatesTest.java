package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The Certificates tab and the download screen, for Anna (CustId 1001) and Lucia (1003) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CertificatesTest {

    private static final String ANNA = "anna.keller@example.com";

    @Test
    public void certificatesTabListsTheMembersCertificatesOpensSearchAndTheTappedOne() throws Exception {
        Activity home = certificatesTab(AppHarness.signIn(ANNA, "Anna#2024"), 2);
        String text = AppHarness.visibleText(home.findViewById(R.id.horizontal_recycler_view));
        assertTrue(text, text.contains("Agile Project Fundamentals\nAPFTM | 3 Certificates")
                && text.contains("Scrum Master Practice\nSMPTM | 1 Certificates"));

        home.findViewById(R.id.relativesearch).performClick();
        assertEquals(ActivitySearch.class, AppHarness.next(home).getClass());

        Activity download = open(home, 1);
        text = AppHarness.visibleText(download.getWindow().getDecorView());
        assertTrue(text, text.contains("Scrum Master Practice\n1 Certificate"));
        assertEquals(0, AppHarness.receiversLeftByClosing(download));
    }

    @Test
    public void downloadsThePduAndExamCertificatesThatTheCertificateEarns() throws Exception {
        Activity download = open(certificatesTab(AppHarness.signIn(ANNA, "Anna#2024"), 2), 0);
        awaitLinks(download, "mDownloadPduLink", "mDownloadCertificateLink", "mDownloadRcuLink");
        assertShown(download, true, true, false, true);

        download.findViewById(R.id.layout_PDUCertificate).performClick();
        String pdu = awaitPdf(download, "501-PDU.pdf");
        assertTrue(pdu, pdu.contains("(Anna Keller)") && pdu.contains("(has earned 20 PDUs in)")
                && pdu.contains("(Activity ID OR-APF-101)") && pdu.contains("(Certificate No. 2611501)"));
        download.findViewById(R.id.layout_ExamCertificate).performClick();
        String exam = awaitPdf(download, "501-Exam.pdf");
        assertTrue(exam, exam.contains("(Certificate of Achievement)") && exam.contains("(Anna Keller)"));
    }

    /**
     * A co-branded provider (ProviderType 1, as the start's provider list stores it) gets the
     * co-branded completion certificate; an exam not yet passed earns no RCU certificate and no
     * exam one. Lucia's one provider, Harbor Skills Institute, is co-branded: she signs in, then
     * the app starts again with her stored sign-in and fetches her providers.
     */
    @Test
    public void coBrandedProviderGetsTheCompletionCertificateAndNoRcuWithoutAPassedExam() throws Exception {
        AppHarness.signIn("lucia.gomez@example.com", "Lucia#2024");
        Activity download = open(certificatesTab(AppHarness.startAgain(), 1), 0);
        awaitLinks(download, "mDownloadPduLink", "mDownloadCcLink");
        AppHarness.idleUntil(() -> AppHarness.visibleText(download.findViewById(R.id.layout_RCUCertificate))
                .contains("No RCU Certificate"), 10000);
        assertShown(download, true, true, true, false);

        int toasts = ShadowToast.shownToastCount();
        download.findViewById(R.id.layout_RCUCertificate).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        download.findViewById(R.id.layout_CompletionCertificate).performClick();
        String cc = awaitPdf(download, "502-CC-cobranded.pdf");
        assertTrue(cc, cc.contains("(Certificate of Course Completion)") && cc.contains("(Lucia Gomez)")
                && cc.contains("(Scrum Master Practice \\(SMP\\))") && cc.contains("(Issued with Harbor Skills Institute)"));
    }

    /** Taps the Certificates tab of the home page; returns the home page once the list shows its rows. */
    private static Activity certificatesTab(Activity home, int rows) {
        home.findViewById(R.id.navigation_Bookmarks).performClick();
        AppHarness.idleUntil(() -> {
            RecyclerView list = home.findViewById(R.id.horizontal_recycler_view);
            return list != null && list.getChildCount() == rows;
        }, 10000);
        return home;
    }

    /** Taps a row of the list as a finger does and builds the screen it opens. */
    private static Activity open(Activity home, int row) throws Exception {
        AppHarness.tapRow(home.findViewById(R.id.horizontal_recycler_view), row);
        Activity download = AppHarness.next(home);
        assertEquals(ActivityDownloadCertificates.class, download.getClass());
        return download;
    }

    /** Waits until the screen holds the PDF links that the stand-in answered. */
    private static void awaitLinks(Activity download, String... fields) {
        AppHarness.idleUntil(() -> {
            try {
                for (String name : fields) {
                    Field field = ActivityDownloadCertificates.class.getDeclaredField(name);
                    field.setAccessible(true);
                    if (field.get(download) == null) {
                        return false;
                    }
                }
                return true;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }, 10000);
    }

    private static void assertShown(Activity download, boolean pdu, boolean rcu, boolean completion, boolean exam) {
        assertEquals(pdu, download.findViewById(R.id.layout_PDUCertificate).getVisibility() == View.VISIBLE);
        assertEquals(rcu, download.findViewById(R.id.layout_RCUCertificate).getVisibility() == View.VISIBLE);
        assertEquals(completion, download.findViewById(R.id.layout_CompletionCertificate).getVisibility() == View.VISIBLE);
        assertEquals(exam, download.findViewById(R.id.layout_ExamCertificate).getVisibility() == View.VISIBLE);
    }

    /** Waits for the download to end and returns the PDF saved in the app's Download folder. */
    private static String awaitPdf(Activity download, String name) throws Exception {
        File file = new File(download.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        AppHarness.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("Downloaded to .*|Download failed"), 10000);
        assertEquals("Downloaded to " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.endsWith("%%EOF\n"));
        return pdf;
    }
}
