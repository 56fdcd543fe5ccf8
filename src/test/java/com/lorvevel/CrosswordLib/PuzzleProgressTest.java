/*
 * Checks that saveGrids stores the entered letters, marks, rebus texts and elapsed ticks of the
 * tiny .puz, and that a new CrosswordPuzzle loaded by the same id reads them back. The loaded
 * grids are copied before editing, and the copies are what gets saved. Error counts and completion
 * are judged against the solution CAT / A.E / BE}, whose rebus text is DS.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Letters, marks, rebus texts and time entered in a puzzle are saved and found again on reload. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleProgressTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", 0);

    private static char[][] copy(char[][] grid) {
        char[][] c = new char[grid.length][];
        // Copies each row, so editing the copy leaves the puzzle's own arrays unchanged.
        for (int i = 0; i < grid.length; i++) c[i] = grid[i].clone();
        return c;
    }

    private int importTiny() throws Exception {
        new CrosswordPuzzle(context);
        return CrosswordPuzzle.importPuzFile(new File(getClass().getResource("tiny.puz").toURI()).getPath(), "Imported");
    }

    @Test
    public void progressIsKeptAcrossSaveAndReload() throws Exception {
        int id = importTiny();
        CrosswordPuzzle puzzle = new CrosswordPuzzle(context);
        puzzle.load(id);
        char[][] letters = copy(puzzle.getFilledGrid());
        char[][] marks = copy(puzzle.getMarkGrid());
        letters[0][0] = 'C';
        letters[0][1] = 'X';
        marks[0][1] = '1';
        // An entered rebus is stored as '}' in the letters, with its text put in acrossClues2 at
        // the same cell.
        letters[2][2] = '}';
        CrosswordPuzzle.acrossClues2[2][2] = "DS";
        puzzle.tick();
        // Two ticks make the saved counter 2.
        puzzle.tick();
        puzzle.saveGrids(letters, marks, prefs);

        CrosswordPuzzle reloaded = new CrosswordPuzzle(context);
        reloaded.load(id);
        assertEquals("CX-", new String(reloaded.getFilledGrid()[0]));
        assertEquals('}', reloaded.getFilledGrid()[2][2]);
        assertEquals("DS", CrosswordPuzzle.acrossClues2[2][2]);
        assertEquals('1', reloaded.getMarkGrid()[0][1]);
        assertEquals(2, CrosswordPuzzle.counter);
        // Only the X in row 0 is wrong: the C and the rebus DS match, and blank squares are not
        // counted, so the count is 1.
        assertEquals(1, reloaded.countErrors());
        assertFalse(reloaded.isComplete());
    }

    @Test
    public void clearingErrorsKeepsTheRightLettersAndCompletesASolvedGrid() throws Exception {
        int id = importTiny();
        CrosswordPuzzle puzzle = new CrosswordPuzzle(context);
        puzzle.load(id);
        // Row 2 ends in Z where the solution has the rebus, so that square is a wrong letter.
        char[][] letters = {"CAT".toCharArray(), "A.E".toCharArray(), "BEZ".toCharArray()};
        puzzle.saveGrids(letters, copy(puzzle.getMarkGrid()), prefs);

        // After loadFromPrefs and a reload, the wrong Z reads '-' while B and E stay, leaving no
        // errors.
        puzzle.loadFromPrefs(prefs);
        CrosswordPuzzle reloaded = new CrosswordPuzzle(context);
        reloaded.load(id);
        assertEquals("BE-", new String(reloaded.getFilledGrid()[2]));
        assertEquals(0, reloaded.countErrors());

        char[][] solved = copy(reloaded.getFilledGrid());
        // Entering the rebus DS in the last blank makes every square match, so isComplete is true
        // right after the save.
        solved[2][2] = '}';
        CrosswordPuzzle.acrossClues2[2][2] = "DS";
        reloaded.saveGrids(solved, reloaded.getMarkGrid(), prefs);
        assertTrue(reloaded.isComplete());
    }
}
