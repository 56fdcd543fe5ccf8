/*
 * Drives the crossword play screen under Robolectric. Before each test, a three-by-three puzzle is
 * imported into the puzzle store, and the Game activity is launched with an intent carrying the
 * returned id. Tests then send key events, touches, list clicks and dialog button presses, and
 * read the outcome from Game's static fields (solutionGrid, currentSelection, clueMode, marksGrid)
 * and from the "MyPrefsFile" preferences. Every input is followed by settle(), so that work posted
 * from background threads has run before the next step or assertion. The server URL points at an
 * unreachable port unless a test starts its own PuzzleServer.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import puzzleserver.PuzzleServer;

/** The play screen, started as the list starts it: an intent with the puzzle's id (extra "puzzleId"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameTest {

    /** 3 x 3, block at the centre: CAT / A.E / TEN. Across 1 CAT, 3 TEN; down 1 CAT, 2 TEN. */
    static final String PUZZLE = "<xword:puzzle xmlns:xword=\"urn:example:xword\"><xword:id>4711</xword:id>"
            + "<xword:name>Tiny Test</xword:name><xword:author>A. Setter</xword:author>"
            + "<xword:copyright>2019 Example Puzzles</xword:copyright><xword:type>test</xword:type>"
            + "<xword:size-across>3</xword:size-across><xword:size-down>3</xword:size-down>"
            + "<xword:solution>CATA.ETEN</xword:solution><xword:filledin></xword:filledin>"
            + "<xword:clues_across>1,0,0,Feline|3,2,0,One more than nine</xword:clues_across>"
            + "<xword:clues_down>1,0,0,Pet (see 3-Across)|2,0,2,Count of toes</xword:clues_down>"
            + "<xword:multichars></xword:multichars><xword:circles></xword:circles>"
            + "<xword:notes>Solve the corners first</xword:notes></xword:puzzle>";

    /**
     * Gives each test a fresh folder that is deleted afterwards; only the account-sync test uses
     * it, as the data directory of its PuzzleServer.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The application context, which owns the preferences that the tests write and the activity
     * reads.
     */
    private Context app;
    /**
     * Store id of the imported puzzle; it goes into the launch intent and into preference keys
     * such as "puzzleCompleted" + id.
     */
    private int id;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The instance is not kept; it is built with the application context before the static
        // import below.
        new CrosswordPuzzle(app);
        // Runs before every test, so each test gets a newly imported copy of PUZZLE with its own
        // id.
        id = CrosswordPuzzle.importXword(PUZZLE, "Tests");
        // no server unless a test starts one
        prefs().edit().putString("serverUrl", "http://127.0.0.1:1").commit();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; this is the file where tests set options such as ispenmode
     * and showTimer before calling start().
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("MyPrefsFile", 0);
    }

    /** Lets the app's worker threads finish and runs what they posted. */
    static void settle() throws Exception {
        // Thirty rounds of 50 ms give about 1.5 seconds of real time per call, and each round runs
        // whatever reached the main looper. Steps that need longer add their own Thread.sleep
        // before calling this.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is returned so a
     * test can pause or stop the activity later.
     */
    private ActivityController<Game> launch() throws Exception {
        ActivityController<Game> c = Robolectric.buildActivity(Game.class,
                new Intent(app, Game.class).putExtra("puzzleId", id)).setup();
        settle();
        return c;
    }

    private Game start() throws Exception {
        return launch().get();
    }

    /** Types on the hardware keyboard. */
    private static void type(Game game, String letters) throws Exception {
        for (char ch : letters.toCharArray()) {
            // '<' types a delete; any other character becomes "KEYCODE_" + ch, so letters must be
            // upper case, e.g. 'C' gives KEYCODE_C.
            int code = ch == '<' ? KeyEvent.KEYCODE_DEL : KeyEvent.keyCodeFromString("KEYCODE_" + ch);
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            // Settling after each key lets the cursor move on before the next letter arrives, as
            // it would between real key presses.
            settle();
        }
    }

    /**
     * In these grids '-' marks an empty cell and '.' a block, so an untouched row 1 reads "-.-".
     */
    private static String row(int r) {
        return new String(Game.solutionGrid[r]);
    }

    /**
     * Depth-first and in child order, with an exact text match, so index n in view() follows this
     * traversal order.
     */
    private static void find(View v, String text, List<View> out) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    /**
     * Returns the view itself followed by all of its descendants, in pre-order.
     */
    private static List<View> allViews(View v) {
        List<View> all = new ArrayList<>();
        all.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.addAll(allViews(((ViewGroup) v).getChildAt(i)));
        }
        return all;
    }

    /** The n-th view showing this text under root. */
    private static View view(View root, String text, int n) {
        // The assertion needs at least n + 1 matches, so n = 0 requires one.
        List<View> found = new ArrayList<>();
        find(root, text, found);
        assertTrue("no " + n + "th '" + text + "'", found.size() > n);
        return found.get(n);
    }

    private static View toolbarButton(int id) {
        return Game.toolbar.findViewById(id);
    }

    /**
     * Fails the test when no dialog has been created; the latest dialog is returned even if it has
     * since been dismissed.
     */
    private static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        return d;
    }

    private static String dialogTitle() {
        return String.valueOf(shadowOf(dialog()).getTitle());
    }

    private static void press(int button) throws Exception {
        dialog().getButton(button).performClick();
        settle();
    }

    /** Opens the hints panel (phone: mode 3) and clicks one of its buttons. */
    private static void hints(String text, int n) throws Exception {
        // The toolbar button toggles the hints panel, as toolbarSwitchesScreenModesAndBackReturns
        // shows. In these tests "Puzzle" at index 0 switches the check on, index 1 asks to reveal,
        // and index 2 asks to peek.
        toolbarButton(R.id.action_hints).performClick();
        settle();
        view(Game.hintsPanel, text, n).performClick();
        settle();
    }

    @Test
    public void opensThePuzzleOfTheIntent() throws Exception {
        start();
        // Two across and two down clues, ordered 1a, 3a, 1d, 2d; index 2 is 1 Down and index 3 is
        // 2 Down throughout these tests.
        assertEquals(4, Game.clueEntries.length);
        // lockedGrid holds the answer letters, while solutionGrid holds what the player has
        // entered.
        assertEquals("CAT", new String(Game.lockedGrid[0]));
        assertEquals("---", row(0));
        assertEquals("-.-", row(1));
        // Labels combine the number, a or d, and a period.
        assertEquals("1a.", Game.clueEntries[0].numberLabel);
        assertEquals("2d.", Game.clueEntries[3].numberLabel);
        // the cursor starts on 1 Across, first cell
        assertEquals(0, Game.currentSelection.clue.index);
        assertEquals(0, Game.currentSelection.offset);
        assertEquals("List", ((TextView) toolbarButton(R.id.action_list)).getText().toString());
    }

    @Test
    public void softKeyboardEntersLetterInPencil() throws Exception {
        // With pen mode off, entries are made in pencil.
        prefs().edit().putBoolean("ispenmode", false).commit();
        start();
        View keyboard = Game.keyboardView;
        // Both events share this down time, and the up event comes 50 ms later, which makes a tap
        // at (10, 20) inside the keyboard view.
        long t = SystemClock.uptimeMillis();
        // top left key of the QWERTY keyboard
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 20, 0));
        settle();
        assertEquals("Q--", row(0));
        // In this test a pencil letter leaves '1' in marksGrid; a revealed letter leaves '4', as
        // revealLetterClueAndPuzzle shows.
        assertEquals('1', Game.marksGrid[0][0]);
    }

    @Test
    public void wordEndJumpsToTheNextClueAndSkipsFilledCells() throws Exception {
        Game game = start();
        // After the third letter the word is full, so the cursor moves to clue index 1.
        type(game, "CAT");
        // 1 Across done: on to 3 Across
        assertEquals(1, Game.currentSelection.clue.index);
        type(game, "TEN");
        // then 1 Down, whose first cell (C) is filled: the cursor lands on the empty middle cell
        assertEquals(2, Game.currentSelection.clue.index);
        assertEquals("DOWN", Game.currentSelection.clue.direction);
        assertEquals(1, Game.currentSelection.offset);
    }

    @Test
    public void tappingClueRowsSelectsAndTogglesDirection() throws Exception {
        start();
        ListView list = (ListView) Game.clueView;
        assertEquals(4, list.getAdapter().getCount());
        // The clicked row view is null; position 2 and id 2 are the 1 Down row.
        list.performItemClick(null, 2, 2);
        settle();
        assertEquals(2, Game.currentSelection.clue.index);
        assertEquals("DOWN", Game.currentSelection.clue.direction);
        // tapping the current clue again turns to the crossing word (1 Across at the top left cell)
        list.performItemClick(null, 2, 2);
        // Clue index 2 shares its first cell with 1 Across.
        settle();
        assertEquals("ACROSS", Game.currentSelection.clue.direction);
    }

    private static void back(Game game) throws Exception {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    @Test
    public void toolbarSwitchesScreenModesAndBackReturns() throws Exception {
        Game game = start();
        toolbarButton(R.id.action_clues).performClick();
        settle();
        // Mode 1 is the grid, mode 2 the clue lists and mode 3 the hints panel; the clues button
        // then reads "Grid" so the user can go back.
        assertEquals(2, Game.clueMode);
        assertEquals("Grid", ((TextView) toolbarButton(R.id.action_clues)).getText().toString());
        toolbarButton(R.id.action_hints).performClick();
        settle();
        assertEquals(3, Game.clueMode);
        assertEquals("Hints for 1 Across", Game.hintsTitleView.getText().toString());
        // Hints again: back to the clue lists
        toolbarButton(R.id.action_hints).performClick();
        settle();
        assertEquals(2, Game.clueMode);
        // Back steps down one mode at a time; only from mode 1 does it finish the activity.
        back(game);
        assertEquals(1, Game.clueMode);
        assertFalse(game.isFinishing());
        back(game);
        assertTrue(game.isFinishing());
    }

    @Test
    public void checkForErrorsCountsWrongLetters() throws Exception {
        Game game = start();
        // Against CAT, the X and the S are wrong, hence two errors.
        type(game, "CXS");
        hints("Puzzle", 0);
        // Hints "Puzzle" at index 0 sets this flag, which the rest of the test treats as the
        // continuous error check being on.
        assertTrue(Game.returnedFromSettings);
        // the count (here as the info panel's Complete row asks for it)
        game.onCompleteClicked();
        settle();
        assertEquals("2 Errors Found", dialogTitle());
        // The negative button is "Clear Errors"; the extra 300 ms sleep gives the clearing time to
        // finish before the row is read.
        press(DialogInterface.BUTTON_NEGATIVE); // "Clear Errors" keeps the right letters
        Thread.sleep(300);
        settle();
        assertEquals("C--", row(0));
        // the continuous check is switched off by the next letter
        assertTrue(Game.returnedFromSettings);
        type(game, "A");
        assertFalse(Game.returnedFromSettings);
        // one wrong letter (the A of AEN, then the X of CAX): "1 Error Found", whose "Clear Error" clears it, each time
        for (String letters : new String[] {"EN", "AX"}) {
            type(game, letters);
            game.onCompleteClicked();
            settle();
            assertEquals("1 Error Found", dialogTitle());
            press(DialogInterface.BUTTON_NEGATIVE);
            Thread.sleep(300);
            settle();
            // Row 2 reads "-EN" after both rounds: the first clear removes its wrong A, and the
            // second error is in row 0.
            assertEquals("-EN", row(2));
        }
    }

    /**
     * Native graphics mode makes draw() paint real pixels into the bitmap, so the colour of a cell
     * can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnACellOfNoWordHighlightsItWhileTheCheckShows() throws Exception {
        // CAT / A.. / B.X: the X is in no word
        id = CrosswordPuzzle.importXword(PUZZLE.replace("4711", "4712").replace("CATA.ETEN", "CATA..B.X").replace("|3,2,0,One more than nine", "")
                .replace("|2,0,2,Count of toes", ""), "Tests");
        start();
        // The grid is drawn once before the tap, then cleared and drawn again after the check is
        // switched on.
        Bitmap frame = Bitmap.createBitmap(Game.gridView.getWidth(), Game.gridView.getHeight(), Bitmap.Config.ARGB_8888);
        Game.gridView.draw(new Canvas(frame));
        // The tap point is 2.5 and 2.8 units of baseScale past the pan offsets, aimed inside the
        // cell at row 2, column 2, which holds the X.
        float x = Game.panX + 2.5f * Game.baseScale, y = Game.panY + 2.8f * Game.baseScale;
        long t = SystemClock.uptimeMillis();
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Game.gridView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        // The tapped cell belongs to no word, so the selection carries no clue.
        assertEquals(null, Game.currentSelection.clue);
        hints("Puzzle", 0);
        assertTrue(Game.returnedFromSettings);
        frame.eraseColor(Color.TRANSPARENT);
        Game.gridView.draw(new Canvas(frame));
        // the frame reaches the screen, with the cell in the selection's yellow
        int cell = frame.getPixel((int) x, (int) y);
        // Yellow shows as high red and green with low blue.
        assertTrue(Color.red(cell) > 200 && Color.green(cell) > 200 && Color.blue(cell) < 120);
    }

    @Test
    public void revealLetterClueAndPuzzle() throws Exception {
        start();
        // Reveals only the cursor's cell, the C of 1 Across.
        hints("Letter", 0);
        assertEquals("C--", row(0));
        assertEquals('4', Game.marksGrid[0][0]);
        // Reveals the rest of the current clue, 1 Across.
        hints("Clue", 1);
        assertEquals("CAT", row(0));
        hints("Puzzle", 1);
        assertEquals("Are You Sure?", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE); // "Reveal It!"
        assertEquals("A.E", row(1));
        assertEquals("TEN", row(2));
        // The reveal is recorded per puzzle under "puzzleRevealed" + id.
        assertTrue(prefs().getBoolean("puzzleRevealed" + id, false));
    }

    @Test
    public void peekShowsTheSolutionForAWhile() throws Exception {
        start();
        hints("Puzzle", 2);
        press(DialogInterface.BUTTON_POSITIVE); // "Peek!"
        // While the peek runs, an overlay shows and the grid ignores input.
        assertEquals(View.VISIBLE, Game.gridOverlay.getVisibility());
        assertFalse(Game.gridView.isEnabled());
        // Real time passes here, longer than the peek lasts; afterwards row 0 is still empty, so
        // the peek writes no letters.
        Thread.sleep(3500);
        settle();
        assertEquals(View.GONE, Game.gridOverlay.getVisibility());
        assertTrue(Game.gridView.isEnabled());
        assertEquals("---", row(0));
    }

    @Test
    public void clearCurrentClueFromTheMenu() throws Exception {
        Game game = start();
        // CAT fills 1 Across and moves the cursor on, so TXN lands in 3 Across with X in place of
        // E.
        type(game, "CATTXN");
        ((ListView) Game.clueView).performItemClick(null, 1, 1); // 3 Across
        settle();
        Game.showPuzzleMenu();
        // Menu item indices in this test: 0 clears the whole puzzle after a confirmation, 2 clears
        // the current clue, 3 clears only its wrong letters.
        shadowOf(dialog()).clickOnItem(3); // "Clear Current Clue Errors"
        settle();
        assertEquals("T-N", row(2));
        Game.showPuzzleMenu();
        shadowOf(dialog()).clickOnItem(2); // "Clear Current Clue"
        settle();
        // Clearing the current clue leaves the crossing row 0 untouched.
        assertEquals("---", row(2));
        assertEquals("CAT", row(0));
        Game.showPuzzleMenu();
        shadowOf(dialog()).clickOnItem(0); // "Clear Entire Puzzle"
        settle();
        press(DialogInterface.BUTTON_POSITIVE); // "Delete All!"
        assertEquals("---", row(0));
    }

    @Test
    public void clueBarArrowsGoToTheNextAndPreviousClue() throws Exception {
        start();
        View bar = Game.bottomPanel;
        long t = SystemClock.uptimeMillis();
        // Taps 5 px from the right edge, then 5 px from the left edge, at mid height of the bottom
        // panel.
        for (float x : new float[] {bar.getWidth() - 5, 5}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
            settle();
            // right: on to 3 Across; left: back to 1 Across
            assertEquals(x > 5 ? 1 : 0, Game.currentSelection.clue.index);
        }
    }

    @Test
    public void aCrossReferenceInAClueJumpsToTheClueItNames() throws Exception {
        start();
        ListView list = (ListView) Game.clueView;
        // 1 Down, "Pet (see 3-Across)": its row shows a link button
        View link = null;
        // The row for 1 Down is built straight from the adapter; the last visible ImageView with a
        // click listener is taken as its link.
        for (View v : allViews(list.getAdapter().getView(2, null, list))) {
            if (v instanceof ImageView && v.getVisibility() == View.VISIBLE && v.hasOnClickListeners()) link = v;
        }
        assertNotNull(link);
        link.performClick();
        settle();
        assertEquals(1, Game.currentSelection.clue.index);
    }

    @Test
    public void hintsLinksOpenTheWebWithThePattern() throws Exception {
        Game game = start();
        type(game, "C");
        toolbarButton(R.id.action_hints).performClick();
        settle();
        // The click starts the WebSite activity.
        view(Game.hintsPanel, "Hints from OneAcross.com", 0).performClick();
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(WebSite.class.getName(), web.getComponent().getClassName());
        // The extra carries a query in which c0 is the clue text and p0 the pattern: C plus two
        // unknown cells, "C??", URL-encoded as C%3F%3F.
        assertTrue(web.getStringExtra("puzzleId"), web.getStringExtra("puzzleId").contains("c0=Feline&p0=C%3F%3F"));
    }

    @Test
    public void timerShowsTheSolveTime() throws Exception {
        prefs().edit().putBoolean("showTimer", true).commit();
        start();
        // Advances the looper's clock by three seconds, and the info button shows the time as
        // m:ss, here 0:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0:03", ((TextView) toolbarButton(R.id.action_info)).getText().toString());
    }

    @Test
    public void progressIsSavedAndResumed() throws Exception {
        ActivityController<Game> first = launch();
        type(first.get(), "CA");
        // Pausing and stopping the first activity is what the resumed launch depends on for the
        // letters and cursor.
        first.pause().stop();
        settle();
        launch();
        assertEquals("CA-", row(0));
        // and the cursor comes back where it was
        assertEquals(0, Game.currentSelection.clue.index);
        // Two letters typed put the cursor on offset 2, the third cell.
        assertEquals(2, Game.currentSelection.offset);
    }

    @Test
    public void solvingShowsTheSolvedPopupAndDeleteClosesThePuzzle() throws Exception {
        Game game = start();
        // CAT and TEN fill both across clues; the cursor then lands on the middle cell of 1 Down,
        // which takes the A. That leaves only the E of 2 Down.
        type(game, "CATTENA");
        assertFalse(prefs().getBoolean("puzzleCompleted" + id, false));
        type(game, "E");
        assertTrue(prefs().getBoolean("puzzleCompleted" + id, false));
        assertTrue(Game.solvedPopup.isShowing());
        view(Game.solvedContainer, "Congratulations!", 0);
        view(Game.solvedContainer, "Delete Puzzle", 0).performClick();
        settle();
        // A deleted puzzle has DELETED_DATE other than "0" in the store.
        assertEquals("1", "" + (ServerTestSupport.storedPuzzle(id, "DELETED_DATE").equals("0") ? 0 : 1));
        assertTrue(game.isFinishing());
    }

    @Test
    public void solvedPopupSharesTheResult() throws Exception {
        Game game = start();
        type(game, "CATTENAE");
        // a solve of an hour and five seconds
        prefs().edit().putInt("finalTime" + id, 3605).commit();
        CrosswordPuzzle.counter = 3605;
        view(Game.solvedContainer, "System Share", 0).performClick();
        settle();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String subject = send.getStringExtra(Intent.EXTRA_SUBJECT);
        assertTrue(subject, subject.startsWith("I solved Tiny Test") && subject.endsWith("with time: 1:00:05"));
        // Facebook's share dialog (its own activity; no Facebook server is called here)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // The popup is shown again after INTERNET is granted, and exactly one share view with that
        // text is expected.
        Game.showSolvedPopup(0);
        settle();
        List<View> shares = new ArrayList<>();
        find(Game.solvedContainer, "Facebook Share", shares);
        assertEquals(1, shares.size());
        view(Game.solvedContainer, "Facebook Share", 0).performClick();
        Intent facebook = shadowOf(game).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletLandscapeShowsAcrossAndDownListsAndInfoPopup() throws Exception {
        start();
        // The tablet qualifiers give a landscape layout with across and down lists side by side
        // instead of a single clue list.
        ListView across = Game.acrossList;
        ListView down = (ListView) Game.downList;
        assertTrue(across.isShown() && down.isShown());
        assertEquals(2, across.getChildCount());
        // The down list's first child is a header row.
        assertTrue(down.getChildAt(0) instanceof HeaderClueRowView);
        // a row of the down list selects that down clue
        down.performItemClick(null, 1, 1);
        settle();
        // Position 1 of the down list selects clue index 3, 2 Down.
        assertEquals(3, Game.currentSelection.clue.index);
        // info, and the hints of a long-pressed clue, open as popups over the board
        toolbarButton(R.id.action_info).performClick();
        settle();
        // On this layout, info opens a popup instead of starting an activity.
        assertTrue(Game.leaderboardPopup.isShowing());
        Game.leaderboardPopup.dismiss();
        // A long press on across position 1 opens the hints popup for 3 Across.
        across.getOnItemLongClickListener().onItemLongClick(across, across.getChildAt(1), 1, 1);
        settle();
        assertTrue(Game.hintsPopup.isShowing());
        assertEquals("Hints for 3 Across", Game.hintsTitleView.getText().toString());
    }

    @Test
    public void infoButtonOpensThePuzzleInformation() throws Exception {
        Game game = start();
        toolbarButton(R.id.action_info).performClick();
        settle();
        Intent info = shadowOf(game).getNextStartedActivity();
        assertEquals(Disclosure.class.getName(), info.getComponent().getClassName());
        // On the phone layout, info starts Disclosure with the puzzle id as an int extra.
        assertEquals(id, info.getIntExtra("puzzleId", 0));
    }

    @Test
    public void accountSyncOffersAndAppliesTheSavedSolution() throws Exception {
        // The folder holds a sync directory and empty accounts and logins files; the server
        // answers from them.
        File data = tmp.newFolder("data");
        new File(data, "sync").mkdir();
        new File(data, "accounts.txt").createNewFile();
        new File(data, "logins.txt").createNewFile();
        // The saved state: row 0 CAT and the rest empty, cursor at "2,0", 125 seconds elapsed, and
        // an other session id.
        Files.write(new File(data, "sync/" + id + ".xml").toPath(), ("<response xmlns:xword=\"urn:example:xword\">"
                + "<result>success</result><xword:session_id>other</xword:session_id>"
                + "<xword:solution>CAT-.----</xword:solution><xword:multichars></xword:multichars>"
                + "<xword:square_attrs>---------</xword:square_attrs><xword:active_ori>0</xword:active_ori>"
                + "<xword:active_pencil>0</xword:active_pencil><xword:active_square>2,0</xword:active_square>"
                + "<xword:elapsed_time>125</xword:elapsed_time><xword:updated_at>Tue Jan 01 12:00:00 +0000 2019</xword:updated_at>"
                + "<xword:device_name>Pixel</xword:device_name><xword:finished>0</xword:finished></response>")
                .getBytes(StandardCharsets.UTF_8));
        PuzzleServer server = PuzzleServer.start(data);
        try {
            // The server URL points at the local server; the account and puzzle sync options are
            // on, with an email, password and nickname.
            prefs().edit().putString("serverUrl", server.url).putBoolean("accountVal", true).putBoolean("userPuzzleSync", true)
                    .putString("accountValEm", "a@b.c").putString("accountValPw", "pw").putString("accountValNi", "Ann").commit();
            ActivityController<Game> c = launch();
            // The extra wait gives the sync request time to return before the dialog is read.
            Thread.sleep(500);
            settle();
            assertEquals("Saved Solution Available", dialogTitle());
            press(DialogInterface.BUTTON_POSITIVE); // "Update"
            Thread.sleep(300);
            settle();
            assertEquals("CAT", row(0));
            // the cursor is where the other device left it: 1 Across, third cell
            assertEquals(0, Game.currentSelection.clue.index);
            // active_square "2,0" becomes offset 2 of 1 Across.
            assertEquals(2, Game.currentSelection.offset);
            // leaving sends the progress back
            type(c.get(), "S");
            c.pause();
            Thread.sleep(1000);
            // Reads the last POST the server recorded after the pause. Its answers are the nine
            // cells row by row, with '-' for empty and '.' for the block.
            Map<String, String> upload = server.posts.get(server.posts.size() - 1);
            assertEquals("/sync/" + id, upload.get("path"));
            assertEquals("CAS-.----", upload.get("answers"));
            // The device name is built from the nickname "Ann".
            assertEquals("Ann's Droid", upload.get("device"));
        } finally {
            // In the finally block the server stops even when an assertion fails.
            server.stop();
        }
    }
}
