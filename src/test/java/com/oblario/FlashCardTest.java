/*
 * Runs the flash-card screen under Robolectric. Both tests use a helper that signs in, opens the
 * first chapter's study materials, taps the fourth tile and waits until a card shows text. One
 * test turns the card over and steps back and forward with the arrows. The other opens the term
 * list from the cards, picks a row, and checks that a new card screen starts at that term. Both
 * depend on the seeded course holding four terms in its first chapter.
 */
package com.oblario;

import static com.oblario.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Flash cards from the study-materials tile and from the term list's flash-card branch. */
@RunWith(RobolectricTestRunner.class)
public class FlashCardTest {

    @Test
    public void cardsOfTheChapterTurnOverAndStepThroughItsTerms() throws Exception {
        Activity cards = flashCardTile();
        assertEquals("1. Agile values and principles", text(cards, R.id.txt_chapterName));
        assertEquals("Card 1 of 4", text(cards, R.id.text_cardcount));
        assertEquals("Agile Manifesto", text(cards, R.id.text_card));

        // Tapping the card turns it over, so the side label changes from Term to Definition.
        cards.findViewById(R.id.layout_card).performClick();
        assertEquals("Definition", text(cards, R.id.text_cardside));
        assertTrue(text(cards, R.id.text_card).startsWith("A statement of four values"));

        // Previous on the first card leaves the count at 1 of 4, so stepping stops at the start
        // instead of wrapping to the last card.
        cards.findViewById(R.id.slide_prev).performClick();
        assertEquals("Card 1 of 4", text(cards, R.id.text_cardcount));
        // Moving to another card shows its term side again, although the definition was showing
        // before the step.
        cards.findViewById(R.id.slide_next).performClick();
        assertEquals("Term", text(cards, R.id.text_cardside));
        assertEquals("Iterative development", text(cards, R.id.text_card));
        assertEquals("Card 2 of 4", text(cards, R.id.text_cardcount));
        cards.findViewById(R.id.slide_prev).performClick();
        assertEquals("Agile Manifesto", text(cards, R.id.text_card));
    }

    @Test
    public void termListFlashCardBranchOpensTheChosenCardFromTheListItHas() throws Exception {
        Activity cards = flashCardTile();

        // The term list marks the card on show as the current term. Tapping row 3 then picks the
        // fourth and last term.
        cards.findViewById(R.id.text_slides).performClick();
        Activity list = AppHarness.next(cards);
        RecyclerView rows = list.findViewById(R.id.list_chapterundercourses);
        // Drains the main looper so the recycler lays out its rows before the first child is read.
        GlossaryTest.idle();
        assertTrue(AppHarness.visibleText(rows.getChildAt(0)).contains("Current term"));
        AppHarness.tapRow(rows, 3);
        Activity chosen = AppHarness.next(list);

        assertEquals(ActivityFlashCard.class, chosen.getClass());
        // The progress strip is hidden when the cards are opened from the term list.
        assertEquals(View.GONE, chosen.findViewById(R.id.layout_progressinfo).getVisibility());
        assertEquals("Sustainable pace", text(chosen, R.id.text_card));
        assertEquals("Card 4 of 4", text(chosen, R.id.text_cardcount));
        assertEquals("1. Agile values and principles", text(chosen, R.id.txt_chapterName));
    }

    /**
     * Anna's Agile Project Fundamentals from My courses, its first chapter, then the Flash Cards
     * tile (the last of four); returns the cards once the first one shows.
     */
    private static Activity flashCardTile() throws Exception {
        Activity materials = AppHarness.openChapter(AppHarness.openCourse("anna.keller@example.com", "Anna#2024",
                "Agile Project Fundamentals"), 0);
        ((GridView) materials.findViewById(R.id.grid_view)).performItemClick(null, 3, 0);
        Activity cards = AppHarness.next(materials);
        // The card text fills in asynchronously, so the helper idles for up to ten seconds until
        // it is non-empty.
        AppHarness.idleUntil(() -> text(cards, R.id.text_card).length() > 0, 10000);
        return cards;
    }
}
