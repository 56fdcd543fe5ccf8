/*
 * Plays Game's board with real key and touch events under Robolectric and reads the results back
 * from the static fields of Game and CrosswordPuzzle. start and openSquare import a puzzle and
 * pass it to open, which builds the activity, lets background work settle and draws one frame so
 * that panX, panY and baseScale describe the board. tap, press and the pinch helpers turn grid
 * positions into events. The tests cover cursor moves, direction changes, mistake marks,
 * multi-letter cells and completion, the loupe, zoom and pan, the timer text and the checksum.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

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
        // Twenty rounds of sleeping then idling, about a second in all, give work done off the
        // main thread time to post its results and let them run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void start() throws Exception {
        // The instance is not kept; it is built before the static importPuzFile call, as
        // openSquare and the menu test also do.
        new CrosswordPuzzle(context);
        puzzleId = CrosswordPuzzle.importPuzFile(new File(getClass().getResource("tiny.puz").toURI()).getPath(), "Imported");
        open();
    }

    private void open() throws Exception {
        // setup() takes the activity through create, start and resume; the puzzle id travels in
        // the puzzleId extra, the same one FilesActivity uses to open Game.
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
        // Cell (row, col) starts at pan + index × baseScale, and adding half a cell aims at its
        // middle. For example, with panX 20 and baseScale 100, column 2 is tapped at x = 20 + 200
        // + 50 = 270.
        float x = Game.panX + col * Game.baseScale + Game.baseScale / 2;
        float y = Game.panY + row * Game.baseScale + Game.baseScale / 2;
        long now = SystemClock.uptimeMillis();
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by only 50 ms, so the touch stays a short tap rather than the
        // held press the loupe test uses.
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selected clue entry and cursor offset in it. */
    private static String cursor() {
        // For example, "1:2" means clue entry 1 (3-Across) with the cursor on its third cell.
        return Game.currentSelection.clue.index + ":" + Game.currentSelection.offset;
    }

    private static String letters() {
        StringBuilder b = new StringBuilder();
        // Rows are joined with '/'. With only C and A typed, the tiny board reads "CA-/-.-/---/":
        // '-' is an empty cell and '.' is the black one.
        for (char[] row : Game.solutionGrid) b.append(new String(row)).append('/');
        return b.toString();
    }

    @Test
    public void lettersFillTheWordThenTheCursorJumpsToTheNextClueAndDeleteStepsBack() throws Exception {
        start();
        assertEquals("0:0", cursor());
        press(KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_A);
        // After two letters, the cursor sits on the last cell of 1-Across, at offset 2.
        assertEquals("CA-/-.-/---/", letters());
        assertEquals("0:2", cursor());

        press(KeyEvent.KEYCODE_T);
        assertEquals("CAT/-.-/---/", letters());
        // Filling the last cell of 1-Across moves the cursor to the start of the next entry,
        // 3-Across.
        assertEquals("1:0", cursor());

        press(KeyEvent.KEYCODE_DEL);
        // Delete at the start of 3-Across steps back to the last cell of 1-Across and clears the T
        // there.
        assertEquals("CA-/-.-/---/", letters());
        assertEquals("0:2", cursor());
    }

    @Test
    public void arrowsStepOverTheBlackCellAndWrapAtTheEdge() throws Exception {
        start();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("0:1", cursor());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Down from (0, 1) skips the black (1, 1) and lands on (2, 1), which is offset 1 of
        // 3-Across.
        assertEquals("1:1", cursor());
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP);
        // Right moves to (2, 2); Up from there reaches (1, 2), which is only in 2-Down (entry 3),
        // at offset 1.
        assertEquals("3:1", cursor());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right from the right edge at (1, 2) wraps round to (1, 0), which is offset 1 of 1-Down.
        assertEquals("2:1", cursor());
    }

    @Test
    public void aTapSelectsTheCellAndASecondTapTurnsTheDirection() throws Exception {
        start();
        tap(2, 2);
        // (2, 2) lies in both 3-Across and 2-Down; the first tap keeps the across direction, at
        // offset 2.
        assertEquals("1:2", cursor());
        tap(2, 2);
        // A second tap on the same cell turns to 2-Down, where (2, 2) is offset 2.
        assertEquals("3:2", cursor());
        tap(1, 0);
        // (1, 0) belongs only to 1-Down, so the tap selects that entry at offset 1.
        assertEquals("2:1", cursor());
    }

    @Test
    public void showMistakesMarksAWrongLetterButNotARightOne() throws Exception {
        start();
        // The setting is written after Game is already open, yet the mark still appears, so it is
        // read as letters are typed.
        game.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("showMistakes", true).commit();
        press(KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_A);
        assertEquals("XA-/-.-/---/", letters());
        // The wrong X in row 0 gets a mark; the correct A and the empty third cell stay '-'.
        assertEquals("2--", new String(Game.marksGrid[0]));
    }

    @Test
    public void theMenuOpensTheBubbleForSeveralLettersInOneCellAndTheLastRightLetterCompletesThePuzzle() throws Exception {
        new CrosswordPuzzle(context);
        puzzleId = CrosswordPuzzle.importPuzFile(new File(getClass().getResource("tiny.puz").toURI()).getPath(), "Imported");
        // the letter saved in the cell starts the entry
        PuzzleDatabase db = new PuzzleDatabase(context).open();
        // Nine characters, one per cell row by row, put D into (2, 2) before Game opens.
        db.updateFilledInAndSpecialCells(puzzleId, "--------D", "");
        db.close();
        open();
        tap(2, 2);
        Game.showPuzzleMenu();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7); // "Enter Multiple Characters"
        assertTrue(Game.zoomPopup.isShowing());
        // S joins the D already in the cell, and Back closes the bubble and stores both letters.
        press(KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_BACK);
        assertFalse(Game.zoomPopup.isShowing());
        // The grid cell now holds the marker '}', and the letters themselves are kept in
        // acrossClues2 at the same row and column.
        assertEquals('}', Game.solutionGrid[2][2]);
        assertEquals("DS", CrosswordPuzzle.acrossClues2[2][2]);

        tap(0, 0);
        // CAT fills 1-Across and BE starts 3-Across. The cursor then moves past the filled (2, 2),
        // so A lands in (1, 0), leaving only (1, 2) empty.
        press(KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_A);
        settle();
        assertEquals("CAT/A.-/BE}/", letters());
        // (1, 2) is still empty, so the completion flag is not yet set.
        assertEquals(false, game.getSharedPreferences("MyPrefsFile", 0).getBoolean("puzzleCompleted" + puzzleId, false));
        press(KeyEvent.KEYCODE_E);
        settle();
        // The last correct letter sets puzzleCompleted plus the puzzle id in the preferences;
        // settle gives that time to happen.
        assertEquals(true, game.getSharedPreferences("MyPrefsFile", 0).getBoolean("puzzleCompleted" + puzzleId, false));
    }

    /** The letter that the loupe draws nearest the centre of its lens. */
    private static String letterAtLoupeCentre() {
        // The loupe is drawn onto a 1×1 canvas whose drawText records each single capital letter.
        // It keeps the one whose x-plus-y distance to (113, 112) × popupScale is smallest.
        float cx = Game.popupScale * 113, cy = Game.popupScale * 112;
        String[] nearest = {null};
        // One-element arrays let the anonymous Canvas below update them, because it can only
        // capture effectively final locals.
        float[] distance = {Float.MAX_VALUE};
        Game.loupeView.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.matches("[A-Z]") && Math.abs(x - cx) + Math.abs(y - cy) < distance[0]) {
                    distance[0] = Math.abs(x - cx) + Math.abs(y - cy);
                    nearest[0] = text;
                }
            }
        });
        return nearest[0];
    }

    @Test
    public void aLongPressShowsTheCellItAimsAtInTheLoupeAtTheFitSizeAndZoomedInAndASlideMovesTheLoupeAndPicksTheCell() throws Exception {
        // 9 x 9, the player's letters run A to Z row by row from the second cell; cell (3, 4) holds F
        StringBuilder letters = new StringBuilder("-");
        // Cell index = row × 9 + col holds 'A' + index % 26, while cell 0 stays '-'. For example,
        // (3, 4) is index 31 and 31 % 26 = 5, so F; (5, 6) is index 51 and 51 % 26 = 25, so Z.
        for (int i = 1; i < 81; i++) letters.append((char) ('A' + i % 26));
        openSquare(9, letters.toString());
        for (boolean zoomed : new boolean[] {false, true}) {
            if (zoomed) zoomIn();
            // the loupe aims 40 dp above the finger, as its cell selection does
            float x = Game.panX + 4.5f * Game.baseScale;
            // x is the middle of column 4 and y is the middle of row 3 plus 40 dp, so the point
            // aimed at is cell (3, 4).
            float y = Game.panY + 3.5f * Game.baseScale + 40 * Game.density;
            long now = SystemClock.uptimeMillis();
            Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            // Holding for 300 ms with no up event makes the touch a long press; settle then lets
            // the loupe show.
            Thread.sleep(300);
            settle();
            assertTrue(Game.loupePopup.isShowing());
            assertEquals("zoomed " + zoomed, "F", letterAtLoupeCentre());
            if (zoomed) {
                // zoomed in, each new cell pans the board to keep its word in view, so only the hold is read
                Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now + 1600, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(Game.loupePopup.isShowing());
                continue;
            }
            // a slide two cells right and two down takes the loupe along and picks cell (5, 6), Z
            float step = Game.baseScale / 2;
            for (int i = 1; i <= 4; i++) {
                // Event times carry on from now + 1500, after the hold, 20 ms apart.
                Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500 + 20 * i, MotionEvent.ACTION_MOVE, x + i * step, y + i * step, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Z", letterAtLoupeCentre());
            // the loupe's window stands where the finger puts it
            WindowManager.LayoutParams at = (WindowManager.LayoutParams) Game.loupeView.getRootView().getLayoutParams();
            // The window's top-left is the finger position minus 113 × popupScale across and 126 ×
            // popupScale up.
            assertEquals((int) (x + 4 * step - Game.popupScale * 113), at.x);
            assertEquals((int) (y + 4 * step - Game.popupScale * 126), at.y);
            Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now + 1600, MotionEvent.ACTION_UP, x + 4 * step, y + 4 * step, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(Game.loupePopup.isShowing());
            // Lifting the finger after the slide selects the cell the loupe showed, (5, 6).
            assertEquals("5,6", selectedCell());
        }
    }

    /** Row and column of the cell under the cursor. */
    private static String selectedCell() {
        boolean across = Game.currentSelection.getDirection().equals("ACROSS");
        int offset = Game.currentSelection.offset;
        // An across entry adds offset to the column and a down entry adds it to the row. For
        // example, a down entry starting at (0, 2) with offset 1 gives "1,2".
        return (Game.currentSelection.getRow() + (across ? 0 : offset)) + "," + (Game.currentSelection.getCol() + (across ? offset : 0));
    }

    /** One event of a two-finger gesture, the fingers dx either side of (x, y). */
    private static void pinch(long downTime, int action, float x, float y, float dx) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i].x = i == 0 ? x - dx : x + dx;
            at[i].y = y;
        }
        // One event carries both pointers; for POINTER_DOWN and POINTER_UP, the caller has already
        // shifted pointer index 1 into the action.
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An n x n puzzle of all A (every row an across clue, every column a down clue), with the player's letters. */
    private void openSquare(int n, String filledIn) throws Exception {
        StringBuilder across = new StringBuilder(), down = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // For n = 3, across becomes "1,0,0,Row|4,1,0,Row|5,2,0,Row" and down becomes
            // "1,0,0,Column|2,0,1,Column|3,0,2,Column".
            across.append(i == 0 ? "1,0" : "|" + (n + i) + "," + i).append(",0,Row");
            down.append(i == 0 ? "" : "|").append(i + 1).append(",0,").append(i).append(",Column");
        }
        new CrosswordPuzzle(context);
        // Reuses GameTest's puzzle text: its size 3 becomes n, its nine solution letters become n
        // × n A's, and both clue lists are replaced.
        puzzleId = CrosswordPuzzle.importXword(GameTest.PUZZLE.replace(">3<", ">" + n + "<").replace("CATA.ETEN", "A".repeat(n * n))
                .replaceAll("(clues_across>)[^<]*", "$1" + across).replaceAll("(clues_down>)[^<]*", "$1" + down), "Tests");
        // null leaves the player's grid as it was imported.
        if (filledIn != null) {
            PuzzleDatabase db = new PuzzleDatabase(context).open();
            db.updateFilledInAndSpecialCells(puzzleId, filledIn, "");
            db.close();
        }
        open();
    }

    /** Spreads two fingers over the middle of the board, then waits for the zoom's easing to settle. */
    private static void zoomIn() throws Exception {
        float x = Game.gridView.getWidth() / 2f, y = Game.gridView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - 200, y, 0));
        // The second finger goes down 200 px either side of the centre. The spread then grows in
        // 50 px steps to 350, and the fingers lift one after the other.
        pinch(now, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, 200);
        for (int dx = 250; dx <= 350; dx += 50) pinch(now, MotionEvent.ACTION_MOVE, x, y, dx);
        pinch(now, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, 350);
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - 350, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // the zoom eases the board into place on the animation thread
        ServerTestSupport.waitUntil("the zoom animation", () -> Game.popupScaleSaved > Game.popupScaleBase);
    }

    @Test
    public void spreadingTwoFingersZoomsInAndOneFingerThenPansTheBoard() throws Exception {
        openSquare(15, null);
        // baseScale once the 15 × 15 board has been fitted; zooming in must make cells larger than
        // this.
        float fitted = Game.baseScale;
        zoomIn();
        assertTrue(Game.baseScale + " after " + fitted, Game.baseScale > fitted);

        float x = Game.gridView.getWidth() / 2f, y = Game.gridView.getHeight() / 2f;
        float panX = Game.panX;
        long now = SystemClock.uptimeMillis();
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A drag 100 px to the left, in two steps, must move the board left, which lowers panX.
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x - 50, y, 0));
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x - 100, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Game.panX + " after " + panX, Game.panX < panX);
    }

    @Test
    public void theTimerShowsHoursMinutesAndSeconds() throws Exception {
        start();
        // Times under an hour show as m:ss and longer ones as h:mm:ss. For example, 3725 s is 1 h
        // 2 min 5 s, which shows as 1:02:05.
        int[] seconds = {0, 45, 120, 3600, 3725};
        String[] shown = {"0:00", "0:45", "2:00", "1:00:00", "1:02:05"};
        for (int i = 0; i < seconds.length; i++) {
            // counter is set directly, and the result of formatTime is read back from
            // Game.elapsedText.
            CrosswordPuzzle.counter = seconds[i];
            InputHandler.formatTime();
            assertEquals(shown[i], Game.elapsedText);
        }
    }

    @Test
    public void aScrambledPuzzleIsSolvedWhenTheGridMatchesItsChecksum() throws Exception {
        // Across Lite's checksum of the solution CAT/A.E/BED read column by column.
        CrosswordPuzzle.checksum = "51851";
        // The grid is set directly rather than loaded from a puzzle file; changing a single letter
        // must make the checksum check fail.
        Game.solutionGrid = new char[][] {"CAT".toCharArray(), "A.E".toCharArray(), "BED".toCharArray()};
        assertTrue(InputHandler.checkChecksum());
        Game.solutionGrid[2][2] = 'X';
        assertEquals(false, InputHandler.checkChecksum());
    }
}
