/*
 * Checks the importers for .puz, .jpz and xword XML input; each import returns the new puzzle's
 * id. The result is read back by loading a new CrosswordPuzzle by that id and comparing its grids,
 * clue lists, start positions and title. Blocks appear as '.', circles as '+' in the circle grid,
 * and rebus squares as '}' in the solution, with their text held in the static clue tables at that
 * cell. Every test calls new CrosswordPuzzle(context) before importing. The last test feeds cut or
 * altered copies of the samples, expects -1 from each, and then expects an empty puzzle table.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Import of .puz, .jpz and xword files into PUZZLES, read back through CrosswordPuzzle.load. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleImportTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Loads the stored puzzle by id into a new object, so the checks read what load returns for
     * that id.
     */
    private CrosswordPuzzle stored(int id) {
        CrosswordPuzzle puzzle = new CrosswordPuzzle(context);
        puzzle.load(id);
        return puzzle;
    }

    private File file(String name) throws Exception {
        // Resources are found on the class path relative to this class and turned into a file.
        return new File(getClass().getResource(name).toURI());
    }

    private static String row(char[][] grid, int r) {
        // Turns one grid row into a string, so a 3-wide row compares as "CAT".
        return new String(grid[r]);
    }

    @Test
    public void importsAPuzFileWithItsCluesRebusAndCircles() throws Exception {
        new CrosswordPuzzle(context);
        // importPuzFile takes a path string, while importPuzFromFile in the next test takes a
        // File.
        int id = CrosswordPuzzle.importPuzFile(file("tiny.puz").getPath(), "Imported");
        // Imported files get ids from 1000000 up, while the xword import below returns 5001.
        assertTrue(id >= 1000000);

        CrosswordPuzzle puzzle = stored(id);
        assertEquals(3, puzzle.getWidth());
        assertEquals(3, puzzle.getHeight());
        assertEquals("CAT", row(puzzle.getSolution(), 0));
        assertEquals("A.E", row(puzzle.getSolution(), 1));
        // The third row ends in the rebus mark '}', and its text DS is kept in downClues2 at that
        // same cell.
        assertEquals("BE}", row(puzzle.getSolution(), 2));
        assertEquals("DS", CrosswordPuzzle.downClues2[2][2]);
        // The filled grid starts blank, with '-' for each empty square and '.' for the block.
        assertEquals("---", row(puzzle.getFilledGrid(), 0));
        assertEquals("-.-", row(puzzle.getFilledGrid(), 1));
        assertEquals('+', puzzle.getCircleGrid()[0][0]);
        // Across entries 1 and 3 start in rows 0 and 2, and down entries 1 and 2 start in columns
        // 0 and 2.
        assertArrayEquals(new int[] {1, 3}, puzzle.getAcrossNumbers());
        assertArrayEquals(new String[] {"Pet that purrs", "Places to sleep"}, puzzle.getAcrossClues());
        assertArrayEquals(new int[] {0, 2}, puzzle.getAcrossRows());
        assertArrayEquals(new int[] {1, 2}, puzzle.getDownNumbers());
        assertArrayEquals(new String[] {"Taxi", "Teddies, for short"}, puzzle.getDownClues());
        assertArrayEquals(new int[] {0, 2}, puzzle.getDownColumns());
        assertEquals("Tiny Puz", puzzle.title);
        // answerKey holds the label passed to the import.
        assertEquals("Imported", puzzle.answerKey);
        assertFalse(puzzle.isEncrypted());
    }

    @Test
    public void aScrambledPuzIsStoredEncryptedWithItsChecksum() throws Exception {
        new CrosswordPuzzle(context);
        // The scrambled file is stored with its encrypted flag set, and after load the static
        // checksum field reads "4660".
        int id = CrosswordPuzzle.importPuzFromFile(file("scrambled.puz"), "Internet");

        CrosswordPuzzle puzzle = stored(id);
        assertTrue(puzzle.isEncrypted());
        assertEquals("4660", CrosswordPuzzle.checksum);
        // The solution reads back as TCA, and countErrors gives 0 while nothing is filled in.
        assertEquals("TCA", row(puzzle.getSolution(), 0));
        assertEquals(0, puzzle.countErrors());
    }

    @Test
    public void importsAJpzFile() throws Exception {
        new CrosswordPuzzle(context);
        int id = CrosswordPuzzle.importJpzFile(file("tiny.jpz").getPath(), "Imported");

        CrosswordPuzzle puzzle = stored(id);
        assertEquals(4, puzzle.getWidth());
        assertEquals(3, puzzle.getHeight());
        assertEquals("EAST", row(puzzle.getSolution(), 0));
        assertEquals("R.HE", row(puzzle.getSolution(), 1));
        assertEquals("AREA", row(puzzle.getSolution(), 2));
        assertArrayEquals(new int[] {1, 4, 5}, puzzle.getAcrossNumbers());
        assertArrayEquals(new String[] {"Where the sun rises", "Him, as subject", "Zone"}, puzzle.getAcrossClues());
        assertArrayEquals(new int[] {0, 1, 2}, puzzle.getAcrossRows());
        // Across columns 0, 2 and 0 match EAST in row 0, HE from column 2 of row 1, and AREA in
        // row 2.
        assertArrayEquals(new int[] {0, 2, 0}, puzzle.getAcrossColumns());
        assertArrayEquals(new String[] {"Age", "Female pronoun", "Afternoon drink"}, puzzle.getDownClues());
        // The down answers read columns 0, 2 and 3 from top to bottom: ERA, SHE and TEA.
        assertArrayEquals(new int[] {0, 2, 3}, puzzle.getDownColumns());
        // The circle is on the last square of the first row.
        assertEquals('+', puzzle.getCircleGrid()[0][3]);
        assertEquals("Tiny JPZ", puzzle.title);
    }

    @Test
    public void importsAnXwordStream() throws Exception {
        new CrosswordPuzzle(context);
        // The stream import returns 5001, the id carried by the xword data, rather than a newly
        // assigned one.
        int id = CrosswordPuzzle.importPuzzleStream(getClass().getResourceAsStream("tiny-xword.xml"), "Internet");
        assertEquals(5001, id);

        CrosswordPuzzle puzzle = stored(id);
        assertEquals(3, puzzle.getWidth());
        assertEquals(2, puzzle.getHeight());
        assertEquals("DOG", row(puzzle.getSolution(), 0));
        // Row 1 column 1 is a rebus square whose text PEA is kept in downClues2[1][1]; squares
        // without a rebus hold null there.
        assertEquals("A}E", row(puzzle.getSolution(), 1));
        assertEquals("PEA", CrosswordPuzzle.downClues2[1][1]);
        assertNull(CrosswordPuzzle.downClues2[0][0]);
        assertArrayEquals(new String[] {"Barker", "Mimic"}, puzzle.getAcrossClues());
        // The '|' in the third clue is kept as part of the clue text.
        assertArrayEquals(new String[] {"Advertisement", "Zero", "Pro|con, for one"}, puzzle.getDownClues());
        assertEquals('+', puzzle.getCircleGrid()[0][2]);
    }

    @Test
    public void badAndTruncatedFilesAreRefused() throws Exception {
        new CrosswordPuzzle(context);
        byte[] puz = Files.readAllBytes(file("tiny.puz").toPath());
        String jpz = new String(Files.readAllBytes(file("tiny.jpz").toPath()), "UTF-8");
        String xword = new String(Files.readAllBytes(file("tiny-xword.xml").toPath()), "UTF-8");

        // Both cut lengths, 60 and 110 bytes, end before the sample's data is complete, and each
        // gives -1.
        assertEquals(-1, CrosswordPuzzle.importPuzStream(new DataInputStream(new ByteArrayInputStream(Arrays.copyOf(puz, 60))), "x"));
        assertEquals(-1, CrosswordPuzzle.importPuzStream(new DataInputStream(new ByteArrayInputStream(Arrays.copyOf(puz, 110))), "x"));
        // Input that is not a .puz gives -1 rather than an exception.
        assertEquals(-1, CrosswordPuzzle.importPuzStream(new DataInputStream(new ByteArrayInputStream("not a puzzle".getBytes())), "x"));
        assertEquals(-1, CrosswordPuzzle.importPuzFile("/no/such/file.puz", "x"));
        // Cutting the .jpz before </grid> leaves unfinished XML, which the import refuses.
        assertEquals(-1, CrosswordPuzzle.importJpz(jpz.substring(0, jpz.indexOf("</grid>")), "x"));
        // Dropping one letter of DOGAPE leaves five answer letters for the six squares of the 3x2
        // grid.
        assertEquals(-1, CrosswordPuzzle.importPuzzleStream(stream(xword.replace("DOGAPE", "DOGAP")), "x"));
        // Removing the leading "4,1,0," fields from the Mimic clue leaves a clue entry the import
        // refuses.
        assertEquals(-1, CrosswordPuzzle.importPuzzleStream(stream(xword.replace("4,1,0,Mimic", "Mimic")), "x"));

        // None of the seven refused imports may leave a row behind, so the puzzle table must be
        // empty.
        PuzzleDatabase db = new PuzzleDatabase(context).open();
        Cursor rows = db.queryPuzzles();
        assertEquals(0, rows.getCount());
        rows.close();
        db.close();
    }

    private static InputStream stream(String text) throws Exception {
        return new ByteArrayInputStream(text.getBytes("UTF-8"));
    }
}
