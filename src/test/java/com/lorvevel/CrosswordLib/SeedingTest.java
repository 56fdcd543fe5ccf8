/*
 * Checks that starting Splash on a fresh install fills PuzzleDatabase. It builds the activity,
 * then polls the puzzle table until its row count matches CrosswordPuzzle.sampleResponses. It then
 * checks the provider table, one provider's title and the loaded contents of one sample puzzle.
 * Seeding runs off the test thread, so the count is polled rather than read once.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On a first start Splash seeds the bundled sample puzzles and the puzzle sources. */
@RunWith(RobolectricTestRunner.class)
public class SeedingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens a fresh PuzzleDatabase on each call and closes the cursor and database before
     * returning, so the polling loop can call it repeatedly; true counts puzzles and false counts
     * providers.
     */
    private int count(boolean puzzles) {
        PuzzleDatabase db = new PuzzleDatabase(context).open();
        Cursor rows = puzzles ? db.queryPuzzles() : db.queryProviders();
        int n = rows.getCount();
        rows.close();
        db.close();
        return n;
    }

    @Test
    public void firstStartStoresTheSamplePuzzlesAndSources() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        int samples = CrosswordPuzzle.sampleResponses.length;
        assertTrue(samples >= 3);
        // Polls up to 200 times at 100 ms, about 20 seconds, and stops early once the count
        // reaches samples; the assert below fails if seeding never finished.
        for (int i = 0; i < 200 && count(true) < samples; i++) Thread.sleep(100);
        assertEquals(samples, count(true));
        assertTrue(count(false) >= 11);

        PuzzleDatabase db = new PuzzleDatabase(context).open();
        Cursor source = db.queryProvider(85);
        assertEquals("Sample Puzzles", source.getString(source.getColumnIndex("TITLE")));
        source.close();
        db.close();

        CrosswordPuzzle puzzle = new CrosswordPuzzle(context);
        puzzle.load(3618);
        assertEquals(3, puzzle.getWidth());
        assertEquals("CAT", new String(puzzle.getSolution()[0]));
        // With width 3, row 0 gives three characters and row 1's first cell a fourth, so "----"
        // means none of those four cells is filled yet.
        assertEquals("----", new String(puzzle.getFilledGrid()[0]) + puzzle.getFilledGrid()[1][0]);
        assertArrayEquals(new String[] {"Pet that purrs", "Place to sleep"}, puzzle.getAcrossClues());
        assertArrayEquals(new int[] {1, 2}, puzzle.getDownNumbers());
        assertEquals("Sample Puzzles", puzzle.answerKey);
    }
}
