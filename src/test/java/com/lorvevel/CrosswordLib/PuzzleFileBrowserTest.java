/*
 * Checks the file browser against a Puzzles folder in external storage. Setup fills the folder
 * with a .jpz and a .puz sample copied from stubs/puzzleserver/data/files, plus a text file. Rows
 * are read from the adapter as file names. tap clicks a row by name and press clicks a button of
 * the latest dialog, and both idle the main looper so the next dialog and the activity result are
 * in place. One test imports a single file and plays it, and the other imports the whole folder.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Puzzles from the device's files: browse to a folder, import one file and play it, or import all. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleFileBrowserTest {
    private PuzzleFileBrowser screen;
    private ListView list;

    @Before
    public void start() throws Exception {
        // Files.copy throws if a target already exists, so setup needs a Puzzles folder without
        // these files.
        File folder = new File(Environment.getExternalStorageDirectory(), "Puzzles");
        folder.mkdirs();
        // The sample path is relative to the directory the tests run in.
        File samples = new File("stubs/puzzleserver/data/files");
        Files.copy(new File(samples, "tiny.jpz").toPath(), new File(folder, "tiny.jpz").toPath());
        Files.copy(new File(samples, "tiny.puz").toPath(), new File(folder, "tiny.puz").toPath());
        // A non-puzzle file, which the folder listing below leaves out.
        Files.write(new File(folder, "notes.txt").toPath(), "not a puzzle".getBytes());
        screen = Robolectric.buildActivity(PuzzleFileBrowser.class).setup().get();
        // The list is the screen's content view, the first child of the content frame.
        list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private ArrayList<String> rows() {
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FileEntry) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private void tap(String name) {
        // Rows are looked up by name on every tap because the listing changes once a folder is
        // opened.
        shadowOf(list).performItemClick(rows().indexOf(name));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPuzzleFileInAFolderIsImportedAndPlayed() {
        // Tapping a folder shows a dialog first, and its positive button opens the folder.
        tap("Puzzles");
        press(DialogInterface.BUTTON_POSITIVE); // Open
        // The opened folder lists the parent entry first, then only the two puzzle files.
        assertEquals("[.., tiny.jpz, tiny.puz]", rows().toString());
        tap("tiny.jpz");
        AlertDialog imported = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Puzzle Imported", shadowOf(imported).getTitle().toString());
        // The result is set as soon as the file is imported, before Play is chosen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        press(DialogInterface.BUTTON_POSITIVE); // Play
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        // The game gets the new puzzle's id, and the stored name of that puzzle comes from the
        // .jpz.
        assertEquals("Tiny JPZ", ServerTestSupport.storedPuzzle(game.getIntExtra("puzzleId", -1), "NAME"));
    }

    @Test
    public void aWholeFolderIsImported() {
        tap("Puzzles");
        // The neutral button imports every puzzle in the folder without opening it.
        press(DialogInterface.BUTTON_NEUTRAL); // Import All
        assertEquals("Puzzles imported successfully.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // puzzleNamed gives -1 when no stored puzzle has that name, so both files must have been
        // imported.
        assertNotEquals(-1, ServerTestSupport.puzzleNamed("Tiny JPZ"));
        assertNotEquals(-1, ServerTestSupport.puzzleNamed("Tiny PUZ"));
    }
}
