/*
 * Opens the puzzle information screen on an imported test puzzle and checks its rows,
 * leaderboards, error check, delete and time upload. The screen is started either with the intent
 * the list sends or with the one Game sends from its info button. Each test imports the puzzle
 * again, and tests that need a server start one and store its address. start() builds the activity
 * and waits until Clue's static info layout is attached. rows() and completeRow() then read the
 * view tree by its structure rather than by view ids.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import puzzleserver.PuzzleServer;

/** The phone's puzzle information screen, started as the list and Game start it (extra "puzzleId"). */
@RunWith(RobolectricTestRunner.class)
public class DisclosureTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context app;
    private int id;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new CrosswordPuzzle(app);
        // Imported into the database so its id can be passed as the "puzzleId" extra.
        id = CrosswordPuzzle.importXword(GameTest.PUZZLE, "Tests");
        Clue.infoLayout = null; // Clue's views are static: forget the last test's
        // no server unless a test starts one: leaderboards come back empty
        prefs().edit().putString("serverUrl", "http://127.0.0.1:1").commit();
    }

    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences("MyPrefsFile", 0);
    }

    /** Started with the intent the list sends (PuzzleMenuClickListener "Info" on a phone), or another. */
    private Disclosure start() throws Exception {
        return start(new Intent(app, Disclosure.class).putExtra("puzzleId", id));
    }

    private static Disclosure start(Intent intent) throws Exception {
        Disclosure screen = Robolectric.buildActivity(Disclosure.class, intent).setup().get();
        // The info layout may not be attached yet when setup() returns, so this polls until it has
        // a parent.
        ServerTestSupport.waitUntil("the info view", () -> Clue.infoLayout != null && Clue.infoLayout.getParent() != null);
        return screen;
    }

    /** Label/value pairs of the rows under a view, e.g. "Title=Tiny Test". */
    static List<String> rows(View v) {
        List<String> out = new ArrayList<>();
        // A LinearLayout with exactly two TextView children counts as one label/value row and is
        // not searched further. Any other group is searched child by child, in order.
        if (v instanceof LinearLayout && ((LinearLayout) v).getChildCount() == 2
                && ((LinearLayout) v).getChildAt(0) instanceof TextView && ((LinearLayout) v).getChildAt(1) instanceof TextView) {
            out.add(((TextView) ((LinearLayout) v).getChildAt(0)).getText() + "=" + ((TextView) ((LinearLayout) v).getChildAt(1)).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(rows(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static View completeRow(View v) {
        // Depth first, this finds the clickable view whose subtree holds a single row beginning
        // "Complete=", or returns null if there is none.
        if (v.hasOnClickListeners() && rows(v).size() == 1 && rows(v).get(0).startsWith("Complete=")) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = completeRow(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Started from the play screen's info button (a phone: Game sends an intent instead of its popup). */
    private Disclosure startFromGame() throws Exception {
        Game game = Robolectric.buildActivity(Game.class, new Intent(app, Game.class).putExtra("puzzleId", id)).setup().get();
        // settle lets Game finish starting up before the info button is tapped.
        GameTest.settle();
        game.findViewById(R.id.action_info).performClick();
        // Game starts the screen for a result; its intent is reused so the screen gets exactly the
        // extras Game sends.
        Intent sent = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Disclosure.class.getName(), sent.getComponent().getClassName());
        return start(sent);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void gamesInfoButtonShowsTitleAuthorAndNotesOfThePuzzle() throws Exception {
        // The phone-sized qualifier makes Game send an intent rather than open its popup.
        Disclosure screen = startFromGame();
        List<String> rows = rows(screen.rootLayout);
        assertTrue(rows.toString(), rows.contains("Title=Tiny Test"));
        assertTrue(rows.toString(), rows.contains("Author=A. Setter"));
        assertTrue(rows.toString(), rows.contains("Notes=Solve the corners first"));
        assertTrue(rows.toString(), rows.contains("Size=3 x 3"));
        assertEquals("Puzzle Information", screen.getSupportActionBar().getTitle());
    }

    @Test
    public void leaderboardsListTheServersSolvers() throws Exception {
        File data = tmp.newFolder("data");
        new File(data, "leaderboard").mkdir();
        new File(data, "accounts.txt").createNewFile();
        // Leaderboard times are in seconds: 125, 3600 and 3725 show as 2:05, 1:00:00 and 1:02:05,
        // and 65 as 1:05. One file wraps its list in a prefixed tag and the other in a plain one,
        // and both are read.
        Files.write(new File(data, "leaderboard/nohints.xml").toPath(),
                "<r><xword:leaderboard>ann~125~|bob~3600~|dee~3725~|</xword:leaderboard></r>".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "leaderboard/hints.xml").toPath(),
                "<r><leaderboard>cy~65~|</leaderboard></r>".getBytes(StandardCharsets.UTF_8));
        PuzzleServer server = PuzzleServer.start(data);
        try {
            // The running server's address replaces the default before the screen opens.
            prefs().edit().putString("serverUrl", server.url).commit();
            start();
            // The leaderboards fill in later, so the hints list is polled until it has rows.
            ServerTestSupport.waitUntil("the leaderboards", () -> Clue.hintsContainer.getChildCount() > 0);
            assertEquals(View.VISIBLE, Clue.noHintsHeader.getVisibility());
            assertEquals("[ann=2:05, bob=1:00:00, dee=1:02:05]", rows(Clue.noHintsContainer).toString());
            assertEquals("[cy=1:05]", rows(Clue.hintsContainer).toString());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }

    @Test
    public void tappingCompleteCountsTheErrorsAndClearErrorsRemovesThem() throws Exception {
        PuzzleDatabase db = new PuzzleDatabase(app).open();
        db.updateFilledInAndSpecialCells(id, "CXTA.E-EY", ""); // two wrong letters, one empty cell
        db.close();
        Disclosure screen = start();

        // The fill's X and Y differ from the puzzle's letters, and "-" marks the empty cell.
        completeRow(screen.rootLayout).performClick();
        // Idling runs the click's posted work, so the error dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("2 Errors Found", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "Clear Errors"
        ServerTestSupport.waitUntil("the screen to close", screen::isFinishing);
        Cursor c = new PuzzleDatabase(app).open().queryPuzzle(id);
        // Clear Errors turns each wrong letter into "-" and leaves correct letters, the "." cell
        // and empty cells as they were.
        assertEquals("C-TA.E-E-", c.getString(c.getColumnIndex("FILLED_IN")));
        c.close();
    }

    @Test
    public void deleteStampsThePuzzleDeletedAndCloses() throws Exception {
        Disclosure screen = start();
        shadowOf(screen).clickMenuItem(1); // "Delete"
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Delete asks for confirmation before anything is written.
        assertEquals("Are you sure you want to Delete?", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "Yes"
        ServerTestSupport.waitUntil("the screen to close", screen::isFinishing);
        // The screen finishes with result code 1. The puzzle's row still exists, stamped with a
        // nonzero DELETED_DATE.
        assertEquals(1, shadowOf(screen).getResultCode());
        Cursor c = new PuzzleDatabase(app).open().queryPuzzle(id);
        assertNotEquals(0L, c.getLong(c.getColumnIndex("DELETED_DATE")));
        c.close();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void reSubmitTimeSendsTheFinalTimeOfACompletedPuzzle() throws Exception {
        PuzzleServer server = ServerTestSupport.startServer();
        try {
            // Stored before the screen is built, so it opens with an account and a completed
            // puzzle whose final time is 321.
            prefs().edit().putBoolean("accountVal", true).putString("accountValEm", "ann@mail.example")
                    .putBoolean("puzzleCompleted" + id, true).putInt("finalTime" + id, 321).commit();
            Disclosure screen = startFromGame();
            assertEquals("Re-Submit Time", shadowOf(screen).getOptionsMenu().findItem(2).getTitle());
            shadowOf(screen).clickMenuItem(2);

            // The upload arrives later. The server records each POST's path and fields, and the
            // list is polled until one arrives.
            ServerTestSupport.waitUntil("the upload", () -> !server.posts.isEmpty());
            Map<String, String> post = server.posts.get(0);
            assertEquals("/sync/" + id, post.get("path"));
            assertEquals("321", post.get("time"));
            assertEquals("ann@mail.example", post.get("email"));
            // No cursor is stored for this puzzle in this test, and the position is sent as "0,0".
            assertEquals("0,0", post.get("position"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void reSubmitTimeFromTheListPostsThisPuzzlesCursorInAFreshRunAndAfterAnotherPuzzleWasPlayed() throws Exception {
        // the cursor was left on 2-Down (clue entry 3: column 2, row 0), one letter down
        prefs().edit().putBoolean("accountVal", true).putBoolean("puzzleCompleted" + id, true).putInt("finalTime" + id, 321)
                .putInt("puzzleSC" + id, 3).putInt("puzzleSCPosition" + id, 1).commit();
        // A second puzzle, made by editing PUZZLE's text, so a different puzzle can be played in
        // run 2.
        int other = CrosswordPuzzle.importXword(GameTest.PUZZLE.replace("4711", "4712").replace(">3<", ">4<")
                .replace("CATA.ETEN", "ABCDEFGHIJKLMNOP").replace("2,0,2,Count", "2,1,3,Count"), "Tests");
        PuzzleServer server = ServerTestSupport.startServer();
        try {
            Game.puzzle = null; // a fresh run: no puzzle played yet
            Game.solutionGrid = null;
            // Run 1 posts with no puzzle loaded in Game, and run 2 after the other puzzle was
            // played. Both must send this puzzle's stored cursor, "2,1".
            for (int run = 1; run <= 2; run++) {
                if (run == 2) {
                    Robolectric.buildActivity(Game.class, new Intent(app, Game.class).putExtra("puzzleId", other)).setup();
                    GameTest.settle();
                    // Cleared so start() waits for the new screen's layout rather than finding the
                    // one left from run 1.
                    Clue.infoLayout = null;
                }
                shadowOf(start()).clickMenuItem(2); // "Re-Submit Time"
                // Copied into a final local so the lambda may capture it; the server's post count
                // grows by one each run.
                int posts = run;
                ServerTestSupport.waitUntil("the upload", () -> server.posts.size() == posts);
                Map<String, String> post = server.posts.get(run - 1);
                assertEquals("/sync/" + id, post.get("path"));
                assertEquals("321", post.get("time"));
                assertEquals("run " + run, "2,1", post.get("position"));
            }
        } finally {
            // Stopped in finally so the server does not outlive a failed run.
            server.stop();
        }
    }
}
