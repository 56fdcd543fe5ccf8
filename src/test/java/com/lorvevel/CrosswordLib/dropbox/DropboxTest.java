/*
 * Runs UserActivity and FilesActivity against a temporary local folder that LocalDropboxRequestor
 * serves as the Dropbox root, chosen through a system property. AsyncTasks run inline, so each
 * click's background work is finished before idle() drains the main looper. A stored access token
 * skips sign-in, and UserActivity then starts FilesActivity for the root. From there the tests
 * list folders, tap entries to open subfolders or import puzzles into PuzzleDatabase and start
 * Game, and upload a picked file.
 */
package com.lorvevel.CrosswordLib.dropbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dropbox.core.android.AuthActivity;
import com.lorvevel.CrosswordLib.CrosswordPuzzle;
import com.lorvevel.CrosswordLib.Game;
import com.lorvevel.CrosswordLib.PuzzleDatabase;
import com.lorvevel.Crosswords.R;
import com.lorvevel.stubs.dropbox.LocalDropboxRequestor;
import com.lorvevel.stubs.dropbox.LocalSignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The Dropbox screens against the local-folder stand-in (stubs/com/lorvevel/stubs/dropbox). */
@RunWith(RobolectricTestRunner.class)
public class DropboxTest {
    /** An Across Lite puzzle, "Tiny PUZ". */
    private static final File SAMPLE = new File("stubs/puzzleserver/data/files/tiny.puz");

    /**
     * TemporaryFolder gives each test a new empty directory and deletes it afterwards, so files do
     * not carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File dropbox;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Constructed only for its effect; the object itself is discarded.
        new CrosswordPuzzle(app); // the puzzle store the list screen has open
        dropbox = tmp.newFolder("dropbox");
        // Points LocalDropboxRequestor at this test's folder; tearDown clears the property so
        // later tests do not see a deleted path.
        System.setProperty(LocalDropboxRequestor.FOLDER_SETTING, dropbox.getPath());
        // Clears any sign-in result left by an earlier test, so a new UserActivity starts signed
        // out unless a token is stored.
        AuthActivity.result = null;
        // Inline execution makes AsyncTask background work run synchronously on the calling
        // thread, so its results are posted before idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        System.clearProperty(LocalDropboxRequestor.FOLDER_SETTING);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sources chooser's row 3 opens UserActivity. */
    private ActivityController<UserActivity> startUser() {
        // Fully set up, then idled so the activity's posted work runs, such as starting
        // FilesActivity when a token exists.
        ActivityController<UserActivity> user =
                Robolectric.buildActivity(UserActivity.class, new Intent(app, UserActivity.class)).setup();
        idle();
        return user;
    }

    /** Signed in earlier (the token is kept), the Dropbox row goes straight to the root folder. */
    private FilesActivity openRoot() {
        // With the token stored under "access-token", UserActivity starts FilesActivity without
        // showing the sign-in screen.
        app.getSharedPreferences("dropbox-sample", Context.MODE_PRIVATE).edit()
                .putString("access-token", LocalSignInActivity.TOKEN).commit();
        return open(shadowOf(startUser().get()).getNextStartedActivity());
    }

    private FilesActivity open(Intent intent) {
        // Checks the started activity is FilesActivity before building it from that same intent,
        // so its path extra is used.
        assertEquals(FilesActivity.class.getName(), intent.getComponent().getClassName());
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, intent).setup().get();
        idle();
        return files;
    }

    private static RecyclerView list(Activity files) {
        // A RecyclerView binds rows only during a layout pass, so it is measured and laid out at
        // 480x800 px before child counts and names are read.
        RecyclerView list = (RecyclerView) files.findViewById(R.id.dbx_files_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String name(RecyclerView list, int row) {
        // After layout the children are in adapter order, so row is the item's position.
        return ((TextView) list.getChildAt(row).findViewById(R.id.dbx_file_name)).getText().toString();
    }

    @Test
    public void signingInShowsTheAccountAndOpensTheRootFolder() {
        ActivityController<UserActivity> user = startUser();
        UserActivity screen = user.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_button).getVisibility());
        assertFalse(screen.findViewById(R.id.files_button).isEnabled());

        screen.findViewById(R.id.login_button).performClick();
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocalSignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The user screen is paused while sign-in runs and resumed afterwards; the account details
        // are checked only after the resume.
        user.pause();
        Robolectric.buildActivity(LocalSignInActivity.class, signIn).setup();
        user.resume();
        idle();

        assertEquals(LocalDropboxRequestor.ACCOUNT_EMAIL,
                ((TextView) screen.findViewById(R.id.email_text)).getText().toString());
        assertEquals(LocalDropboxRequestor.ACCOUNT_NAME,
                ((TextView) screen.findViewById(R.id.name_text)).getText().toString());
        Intent files = shadowOf(screen).getNextStartedActivity();
        assertEquals(FilesActivity.class.getName(), files.getComponent().getClassName());
        // The root folder is passed as an empty path.
        assertEquals("", files.getStringExtra(FilesActivity.EXTRA_PATH));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFolderListsItsFilesAndATappedPuzzleIsImportedAndOpened() throws Exception {
        File puzzles = new File(dropbox, "Puzzles");
        puzzles.mkdir();
        // The folder holds one non-puzzle file and one puzzle; both are listed, and the difference
        // only shows when each is tapped.
        Files.write(new File(puzzles, "Notes.txt").toPath(), "not a puzzle".getBytes("UTF-8"));
        Files.copy(SAMPLE.toPath(), new File(puzzles, "Tiny.puz").toPath());

        FilesActivity root = openRoot();
        RecyclerView rootList = list(root);
        // The root lists only the Puzzles folder.
        assertEquals(1, rootList.getChildCount());
        assertEquals("Puzzles", name(rootList, 0));
        rootList.getChildAt(0).performClick();
        FilesActivity folder = open(shadowOf(root).getNextStartedActivity());

        RecyclerView list = list(folder);
        assertEquals(2, list.getChildCount());
        assertEquals("Notes.txt", name(list, 0));
        assertEquals("Tiny.puz", name(list, 1));
        assertEquals(View.GONE, folder.findViewById(R.id.dbx_nothing_found).getVisibility());

        // Tapping the text file starts nothing and shows a toast naming the file.
        list.getChildAt(0).performClick();
        idle();
        assertNull(shadowOf(folder).getNextStartedActivity());
        assertEquals("Notes.txt is not a puzzle file", ShadowToast.getTextOfLatestToast());

        // Tapping the .puz file imports it with provider name "Dropbox" and starts Game with the
        // new puzzle's database id in "puzzleId".
        list.getChildAt(1).performClick();
        idle();
        Intent game = shadowOf(folder).getNextStartedActivity();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        PuzzleDatabase db = new PuzzleDatabase(app).open();
        Cursor stored = db.queryPuzzle(game.getIntExtra("puzzleId", -1));
        assertEquals("Tiny PUZ", stored.getString(stored.getColumnIndex("NAME")));
        assertEquals("Dropbox", stored.getString(stored.getColumnIndex("PROVIDER_NAME")));
        stored.close();
        db.close();
    }

    @Test
    public void theUploadButtonSendsAPickedFileIntoTheFolder() throws Exception {
        // The picked file sits in the temporary root, outside the Dropbox folder, so a copy
        // appearing inside it shows the upload ran.
        File picked = new File(tmp.getRoot(), "Picked.puz");
        Files.copy(SAMPLE.toPath(), picked.toPath());
        FilesActivity root = openRoot();
        assertEquals(0, list(root).getChildCount());

        root.findViewById(R.id.dbx_upload).performClick();
        // The picker request is answered with a file URI as if the user had chosen it.
        Intent picker = shadowOf(root).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(root).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        // Byte-for-byte equality with the sample shows the upload copied the content unchanged,
        // under the picked file's name.
        assertArrayEquals(Files.readAllBytes(SAMPLE.toPath()), Files.readAllBytes(new File(dropbox, "Picked.puz").toPath()));
        RecyclerView list = list(root);
        assertEquals(1, list.getChildCount());
        assertEquals("Picked.puz", name(list, 0));
    }

    @Test
    public void anEmptyFolderShowsNothingFound() {
        // With an empty folder the empty-state view is visible and the list binds no rows.
        FilesActivity root = openRoot();
        assertEquals(View.VISIBLE, root.findViewById(R.id.dbx_nothing_found).getVisibility());
        assertEquals(0, list(root).getChildCount());
    }
}
