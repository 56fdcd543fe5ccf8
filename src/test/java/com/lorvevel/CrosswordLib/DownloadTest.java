package com.lorvevel.CrosswordLib;

import static com.lorvevel.CrosswordLib.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import puzzleserver.PuzzleServer;

/**
 * The list's downloads of new puzzles: the feeds that run once the licence is granted, and the
 * toolbar's confirmed download. The licence stand-in refuses, so the list stays unlicensed and the
 * tests run the tasks that the licence answer and the confirm button start.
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
    public void theFeedsDownloadTodaysPuzzlesIntoTheListAndArmTheReminder() throws Exception {
        Robolectric.buildActivity(Crosswords.class).setup();
        Crosswords.taskRunner.enqueue(new DownloadAllTask());
        waitUntil("today's puzzles", () -> listed("Daily Tiny") && listed("Daily Small"));
        // the provider list came first, and the puzzle stored encrypted got its solution last
        assertEquals("Provider 01", ServerTestSupport.storedPuzzle(4001, "PROVIDER_NAME"));
        waitUntil("the solution", () -> "RATA.ETEN".equals(ServerTestSupport.storedPuzzle(4003, "SOLUTION")));
        assertEquals("day", ServerTestSupport.storedPuzzle(4003, "TYPE"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        waitUntil("the reminder alarm", () -> alarms.peekNextScheduledAlarm() != null);
    }

    @Test
    public void aNetworkErrorShowsTheAlert() throws Exception {
        Robolectric.buildActivity(Crosswords.class).setup();
        server.stop();
        new DownloadClickListener().onClick(null, DialogInterface.BUTTON_POSITIVE);
        waitUntil("the alert", () -> alertMessage().startsWith("A network error has occured."));
    }
}
