/*
 * Robolectric tests of three catalogue screens opened from Home through the shared helpers in
 * CatalogueHomeTest. The certification lists must show names and prices in the backend's order,
 * and a tapped row must start the overview with its name and store its course id. The partner
 * programmes list loads one page, appends a loading row when scrolled to the end and then the next
 * page. A spinner language swaps in a short list that never asks for more. The bodies of knowledge
 * rows each switch language on their own and download the file that matches what the row shows.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * The certification lists with their prices, the partner programmes loaded page by page, and the
 * free bodies of knowledge with their languages and downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueListsTest {

    /**
     * Every list here is found by id inside the fragment's root view, since several fragments
     * reuse the same list ids.
     */
    private static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    @Test
    public void certificationListsShowTheirPricesAndOpenTheCertification() throws Exception {
        Activity home = AppHarness.signIn(CatalogueHomeTest.ANNA, CatalogueHomeTest.ANNA_PASSWORD);
        View free = CatalogueHomeTest.open(home, R.id.home_freecertifications, FragmentFreeCertifications.class).getView();
        // The free certification screen holds two lists in the same order: names come from one,
        // prices from the other.
        assertEquals(Arrays.asList("Agile Practitioner Certification", "Marketing Foundations Certification"),
                CatalogueHomeTest.names(list(free, R.id.horizontal_recycler_view), R.id.text_certification, 2));
        assertEquals(Arrays.asList("$149", "$249"),
                CatalogueHomeTest.names(list(free, R.id.recomCert_recycler_view), R.id.txt_amount, 2));
        // Row 1 is the second certification, so its name must be the ItemName extra of the started
        // intent.
        AppHarness.tapRow(list(free, R.id.horizontal_recycler_view), 1);
        assertEquals("Marketing Foundations Certification", shadowOf(home).getNextStartedActivity().getStringExtra("ItemName"));
        // Back pops this catalogue so the next open starts from Home.
        home.onBackPressed();

        View advanced = CatalogueHomeTest.open(home, R.id.home_advancedcertifications, FragmentAdvancedCertifications.class).getView();
        assertEquals(Arrays.asList("$149", "$249"),
                CatalogueHomeTest.names(list(advanced, R.id.horizontal_recycler_view), R.id.txt_amount, 2));
        // The count label is matched as visible text.
        assertTrue(AppHarness.visibleText(advanced).contains("2 certificates"));
        AppHarness.tapRow(list(advanced, R.id.horizontal_recycler_view), 1);
        Intent overview = shadowOf(home).getNextStartedActivity();
        assertEquals("Digital Marketing Expert Certification", overview.getStringExtra("ItemName"));
        // The tap also saves the row's course id in the "Login" preferences; 0 is the default, so
        // it would show that nothing was stored.
        assertEquals(107, home.getSharedPreferences("Login", 0).getInt("CourseId", 0));
        home.onBackPressed();

        View recommended = CatalogueHomeTest.open(home, R.id.home_recommended, FragmentRecomCert.class).getView();
        assertEquals(Arrays.asList("Marketing Foundations Certification", "Digital Marketing Expert Certification"),
                CatalogueHomeTest.names(list(recommended, R.id.horizontal_recycler_view), R.id.text_certification, 2));
        AppHarness.tapRow(list(recommended, R.id.horizontal_recycler_view), 0);
        assertEquals("Marketing Foundations Certification", shadowOf(home).getNextStartedActivity().getStringExtra("ItemName"));
    }

    @Test
    public void partnerProgrammesLoadPageByPageAsTheListScrolls() throws Exception {
        Activity home = AppHarness.signIn(CatalogueHomeTest.ANNA, CatalogueHomeTest.ANNA_PASSWORD);
        View partner = CatalogueHomeTest.open(home, R.id.home_partnerprogrammes, FragmentOblaRioCatalogProgram.class).getView();
        RecyclerView rows = list(partner, R.id.horizontal_recycler_view);
        // The count label appears once the first answer is shown, but a second answer may still
        // replace the adapter.
        AppHarness.idleUntil(() -> AppHarness.visibleText(partner).contains("9 Programs"), 10000);
        // The list is asked for twice at the start (the first load, then the spinner's first
        // choice): wait until no other answer has replaced it for a second.
        Object[] seen = {rows.getAdapter(), System.currentTimeMillis()};
        // A lambda can only capture effectively final locals, so the array holds the mutable
        // state: the last adapter seen and when it last changed. The wait ends once the adapter
        // has stayed the same instance for more than 1000 ms.
        AppHarness.idleUntil(() -> {
            if (rows.getAdapter() != seen[0]) {
                seen[0] = rows.getAdapter();
                seen[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - (Long) seen[1] > 1000;
        }, 10000);
        // The first page holds 9 programmes.
        assertEquals(9, rows.getAdapter().getItemCount());

        // Scrolling to the end asks for more: a loading row, then the rest two seconds later.
        rows.scrollBy(0, 100000);
        // idleFor moves Robolectric's main-looper clock forward, so delayed posts run without real
        // waiting. After 100 ms the list has 10 items, the 9 rows plus one loading row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(10, rows.getAdapter().getItemCount());
        // After the 2-second delay the loading row is replaced by the next page: 9 + 3 = 12 items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(12, rows.getAdapter().getItemCount());
        rows.scrollBy(0, 100000);
        // Position 11 is the last of the 12 items, reached by scrolling to the end again.
        AppHarness.idleUntil(() -> rows.getLayoutManager().findViewByPosition(11) != null, 3000);
        assertEquals("Remote Team Leadership", ((TextView) rows.getLayoutManager().findViewByPosition(11)
                .findViewById(R.id.text_certification)).getText().toString());
        // This lets any load that the second scroll to the end started finish before the spinner
        // changes the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ((Spinner) partner.findViewById(R.id.spinner)).setSelection(1);
        // Spinner choice 1 gives a list with a single programme.
        AppHarness.idleUntil(() -> rows.getAdapter().getItemCount() == 1, 10000);
        // Three seconds is longer than the 2-second load delay, so a load-more wrongly started by
        // a list shorter than the screen would already have added rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("a short list asks for no more by itself", 1, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Gestión de riesgos"), CatalogueHomeTest.names(rows, R.id.text_certification, 1));
        AppHarness.tapRow(rows, 0);
        Intent overview = shadowOf(home).getNextStartedActivity();
        assertEquals("Gestión de riesgos", overview.getStringExtra("ItemName"));
        // The FromScreen extra tells the overview which catalogue opened it.
        assertEquals("CourseContentOblaRioPartner", overview.getStringExtra("FromScreen"));
    }

    @Test
    public void bodiesOfKnowledgeSwitchLanguageAndDownloadTheServedFile() throws Exception {
        Activity home = AppHarness.signIn(CatalogueHomeTest.ANNA, CatalogueHomeTest.ANNA_PASSWORD);
        View books = CatalogueHomeTest.open(home, R.id.home_bodiesofknowledge, FragmentFreeBodiesOfKnowledge.class).getView();
        RecyclerView rows = list(books, R.id.horizontal_recycler_view);
        // All three books load in English first.
        assertEquals(Arrays.asList("Guide to Sales and Marketing", "Guide to Market Research", "Guide to Digital Marketing"),
                CatalogueHomeTest.names(rows, R.id.text_certification, 3));

        rows.scrollToPosition(0);
        AppHarness.idleUntil(() -> rows.getLayoutManager().findViewByPosition(0) != null, 3000);
        ((Spinner) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.spinner)).setSelection(1);
        // Each row has its own spinner, so choice 1 on row 0 changes only that row's title and
        // details. names is re-read on every poll until the new title is bound.
        AppHarness.idleUntil(() -> CatalogueHomeTest.names(rows, R.id.text_certification, 3).get(0).equals("Guía de ventas y marketing"), 5000);
        assertEquals("12 Chapters | 356 Pages", CatalogueHomeTest.names(rows, R.id.text_certificationdetails, 3).get(0));

        rows.scrollToPosition(1);
        AppHarness.idleUntil(() -> rows.getLayoutManager().findViewByPosition(1) != null, 3000);
        // Row 1 still shows English, so its download must be the English file.
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.btn_download).performClick();
        // The file is expected in the app-specific external Downloads folder under the name the
        // backend served.
        File file = new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "market-research-guide-en.pdf");
        AppHarness.idleUntil(() -> ("Downloaded to " + file.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // ISO-8859-1 maps every byte to one char, so the binary PDF survives as a String for the
        // prefix and contains checks.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Guide to Market Research") && pdf.contains("8 Chapters | 210 Pages"));

        // The row that shows Spanish downloads the Spanish file.
        rows.scrollToPosition(0);
        AppHarness.idleUntil(() -> rows.getLayoutManager().findViewByPosition(0) != null, 3000);
        // Row 0 now shows Spanish, so the same button must fetch the Spanish file, which has a
        // different name.
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_download).performClick();
        File spanish = new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sales-marketing-guide-es.pdf");
        AppHarness.idleUntil(() -> ("Downloaded to " + spanish.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
