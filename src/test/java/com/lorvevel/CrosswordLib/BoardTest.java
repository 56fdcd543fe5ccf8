package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The board (InputHandler) as Game builds it, played with keys and taps on the 3x3 test puzzle
 * CAT / A.E / BE(DS): clue entries 0 = 1-Across (row 0), 1 = 3-Across (row 2), 2 = 1-Down
 * (column 0), 3 = 2-Down (column 2); the middle cell is black.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BoardTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Game game;
    private int puzzleId;

    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void start() throws Exception {
        new CrosswordPuzzle(context);
        puzzleId = CrosswordPuzzle.importPuzFile(new File(getClass().getResource("tiny.puz").toURI()).getPath(), "Imported");
        game = Robolectric.buildActivity(Game.class, new Intent(context, Game.class).putExtra("puzzleId", puzzleId)).setup().get();
        settle();
        // The first frame lays the board out (cell size fitted to the view).
        Game.gridView.draw(new Canvas(Bitmap.createBitmap(Game.gridView.getWidth(), Game.gridView.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private void press(int... keyCodes) {
        for (int keyCode : keyCodes) {
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A short tap on the middle of grid cell (row, col) of the board. */
    private void tap(int row, int col) {
        float x = Game.panX + col * Game.baseScale + Game.baseScale / 2;
        float y = Game.panY + row * Game.baseScale + Game.baseScale / 2;
        long now = SystemClock.uptimeMillis();
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selected clue entry and cursor offset in it. */
    private static String cursor() {
        return Game.currentSelection.clue.index + ":" + Game.currentSelection.offset;
    }

    private static String letters() {
        StringBuilder b = new StringBuilder();
        for (char[] row : Game.solutionGrid) b.append(new String(row)).append('/');
        return b.toString();
    }

    @Test
    public void lettersFillTheWordThenTheCursorJumpsToTheNextClueAndDeleteStepsBack() throws Exception {
        start();
        assertEquals("0:0", cursor());
        press(KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_A);
        assertEquals("CA-/-.-/---/", letters());
        assertEquals("0:2", cursor());

        press(KeyEvent.KEYCODE_T);
        assertEquals("CAT/-.-/---/", letters());
        assertEquals("1:0", cursor());

        press(KeyEvent.KEYCODE_DEL);
        assertEquals("CA-/-.-/---/", letters());
        assertEquals("0:2", cursor());
    }

    @Test
    public void arrowsStepOverTheBlackCellAndWrapAtTheEdge() throws Exception {
        start();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("0:1", cursor());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("1:1", cursor());
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("3:1", cursor());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("2:1", cursor());
    }

    @Test
    public void aTapSelectsTheCellAndASecondTapTurnsTheDirection() throws Exception {
        start();
        tap(2, 2);
        assertEquals("1:2", cursor());
        tap(2, 2);
        assertEquals("3:2", cursor());
        tap(1, 0);
        assertEquals("2:1", cursor());
    }

    @Test
    public void showMistakesMarksAWrongLetterButNotARightOne() throws Exception {
        start();
        game.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("showMistakes", true).commit();
        press(KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_A);
        assertEquals("XA-/-.-/---/", letters());
        assertEquals("2--", new String(Game.marksGrid[0]));
    }

    @Test
    public void revealLetterAndWordCopyTheAnswerAndMarkTheCells() throws Exception {
        start();
        new HintTimerAClickListener().onClick(null);
        assertEquals("C--/-.-/---/", letters());
        assertEquals("4--", new String(Game.marksGrid[0]));
        new HintTimerBClickListener().onClick(null);
        assertEquals("CAT/-.-/---/", letters());
        assertEquals("444", new String(Game.marksGrid[0]));
    }

    /** The soft keyboard's keys reach the board as Game.penChar and a tap (handleTap). */
    private void softKey(char key) {
        Game.penChar = key;
        Game.gridView.handleTap(100, 100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void severalLettersGoIntoOneCellBetweenTwoRebusKeysAndTheLastRightLetterCompletesThePuzzle() throws Exception {
        start();
        tap(2, 2);
        softKey('^');
        softKey('D');
        softKey('S');
        softKey('^');
        assertEquals('}', Game.solutionGrid[2][2]);
        assertEquals("DS", CrosswordPuzzle.acrossClues2[2][2]);

        tap(0, 0);
        press(KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_A);
        settle();
        assertEquals("CAT/A.-/BE}/", letters());
        assertEquals(false, game.getSharedPreferences("MyPrefsFile", 0).getBoolean("puzzleCompleted" + puzzleId, false));
        press(KeyEvent.KEYCODE_E);
        settle();
        assertEquals(true, game.getSharedPreferences("MyPrefsFile", 0).getBoolean("puzzleCompleted" + puzzleId, false));
    }

    @Test
    public void theTimerShowsHoursMinutesAndSeconds() throws Exception {
        start();
        int[] seconds = {0, 45, 120, 3600, 3725};
        String[] shown = {"0:00", "0:45", "2:00", "1:00:00", "1:02:05"};
        for (int i = 0; i < seconds.length; i++) {
            CrosswordPuzzle.counter = seconds[i];
            InputHandler.formatTime();
            assertEquals(shown[i], Game.elapsedText);
        }
    }

    @Test
    public void aScrambledPuzzleIsSolvedWhenTheGridMatchesItsChecksum() throws Exception {
        start();
        // Across Lite's checksum of the solution CAT/A.E/BED read column by column.
        CrosswordPuzzle.checksum = "51851";
        Game.solutionGrid = new char[][] {"CAT".toCharArray(), "A.E".toCharArray(), "BED".toCharArray()};
        assertTrue(InputHandler.checkChecksum());
        Game.solutionGrid[2][2] = 'X';
        assertEquals(false, InputHandler.checkChecksum());
    }
}
