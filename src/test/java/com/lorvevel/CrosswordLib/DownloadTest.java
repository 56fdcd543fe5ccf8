package com.lorvevel.CrosswordLib;

import static com.lorvevel.CrosswordLib.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lorvevel.Crosswords.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import puzzleserver.PuzzleServer;

/**
 * Downloading new puzzles from the list: automatically once the licence is granted, and from the
 * toolbar. The licence stand-in refuses, so each test answers for the licence server itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private PuzzleServer server;

    @Before
    public void start() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static boolean listed(String title) {
        for (PuzzleInfo puzzle : Crosswords.puzzleFiles) {
            if (title.equals(puzzle.title)) {
                return true;
            }
        }
        return false;
    }

    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void aGrantedLicenceDownloadsTodaysPuzzlesIntoTheList() throws Exception {
        Crosswords list = Robolectric.buildActivity(Crosswords.class).setup().get();
        new LicenseCallback(list).allow();
        waitUntil("today's puzzles", () -> listed("Daily Tiny") && listed("Daily Small"));
        // the provider list came first, and the puzzle stored encrypted got its solution last
        assertEquals("Provider 01", ServerTestSupport.storedPuzzle(4001, "PROVIDER_NAME"));
        waitUntil("the solution", () -> "RATA.ETEN".equals(ServerTestSupport.storedPuzzle(4003, "SOLUTION")));
        assertEquals("day", ServerTestSupport.storedPuzzle(4003, "TYPE"));
    }

    @Test
    public void aNetworkErrorShowsTheAlert() throws Exception {
        // no download of its own after the licence answer
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
                .putBoolean("auto_downlaod", false).putInt("lastVersion", 1).commit();
        Crosswords list = Robolectric.buildActivity(Crosswords.class).setup().get();
        new LicenseCallback(list).allow();
        server.stop();
        list.titleBar.getMenu().performIdentifierAction(R.id.action_download, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the alert", () -> alertMessage().startsWith("A network error has occured."));
    }
}
