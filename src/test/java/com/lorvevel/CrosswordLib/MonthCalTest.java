/*
 * Checks the month calendar against a local puzzle server that is started before each test and
 * stopped after it. tapToday opens the calendar, draws it once, finds today's cell in
 * MonthCal.dayGrid and sends a down and up pair at that cell's centre. The tests then poll with
 * waitUntil until the download or the error dialog shows. One test checks that only puzzles of
 * enabled providers are stored and that the day is marked. The other stops the server before the
 * tap and expects the retry dialog.
 */
package com.lorvevel.CrosswordLib;

import static com.lorvevel.CrosswordLib.ServerTestSupport.storedPuzzle;
import static com.lorvevel.CrosswordLib.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import puzzleserver.PuzzleServer;

/** The calendar: a tapped day's puzzles are queued from the server's day index and downloaded. */
@RunWith(RobolectricTestRunner.class)
public class MonthCalTest {
    private PuzzleServer server;
    private ActivityController<MonthCal> calendar;

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void stop() {
        // calendar stays null if a test fails before tapToday builds the activity, so only a built
        // activity is paused, stopped and destroyed.
        if (calendar != null) {
            calendar.pause().stop().destroy();
        }
        server.stop();
    }

    /** Opens the calendar, draws the month and taps today's cell. */
    private void tapToday() {
        calendar = Robolectric.buildActivity(MonthCal.class).setup();
        MonthView view = (MonthView) MonthCal.monthView;
        // The view is drawn before dayGrid and view.gridHeight are read, since the tap position is
        // computed from them.
        view.draw(new Canvas(Bitmap.createBitmap(MonthCal.screenWidth, MonthCal.screenHeight, Bitmap.Config.ARGB_8888)));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        for (int row = 0; row < MonthCal.dayGrid.length; row++) {
            for (int col = 0; col < 7; col++) {
                if (MonthCal.dayGrid[row][col] != null && MonthCal.dayGrid[row][col].get(Calendar.DAY_OF_YEAR) == today) {
                    // x is the centre of column col; with a 700-pixel width and col 2, 700 * 2.5 /
                    // 7 = 250.
                    float x = MonthCal.screenWidth * (col + 0.5f) / 7;
                    // y adds a 95 dp offset, truncated to whole pixels, to the middle of the row;
                    // with density 1.0, gridHeight 600, six rows and row 1, y = 95 + 600 * 1.5 / 6
                    // = 245.
                    float y = (int) (MonthCal.density * 95.0f) + view.gridHeight * (row + 0.5f) / MonthCal.dayGrid.length;
                    // A down and an up at the same point form the tap; both events use time 0.
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                    return;
                }
            }
        }
        // Reached only when no non-null cell has today's day of the year.
        fail("today is not on the calendar");
    }

    /**
     * Opens and closes its own database on each call, so every poll counts the pending-download
     * rows as they are at that moment.
     */
    private static int pendingDownloads() {
        PuzzleDatabase db = new PuzzleDatabase(RuntimeEnvironment.getApplication());
        db.open();
        Cursor c = db.queryPendingDownloads();
        int count = c.getCount();
        c.close();
        db.close();
        return count;
    }

    @Test
    public void tappingADayDownloadsThePuzzlesOfItsEnabledProviders() throws Exception {
        // the day index lists 4001 (provider 101) and 4002 (provider 103); 103 is switched off
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("provider103", false).commit();
        tapToday();
        // Waits for the stored name and for an empty queue together, so the assertNull on 4002 is
        // not checked while a download is still pending.
        waitUntil("the queued puzzle", () -> storedPuzzle(4001, "NAME") != null && pendingDownloads() == 0);
        assertEquals("Daily Tiny", storedPuzzle(4001, "NAME"));
        assertNull(storedPuzzle(4002, "NAME"));
        // the day now shows the got-puzzles mark
        MonthCal.loadDownloadedDays();
        // The expected entry is today formatted as yyyy/M/d, with the month and day not
        // zero-padded.
        assertTrue(MonthCal.downloadedDays.contains(new SimpleDateFormat("yyyy/M/d", Locale.US).format(new Date())));
    }

    @Test
    public void aNetworkErrorOffersARetry() throws Exception {
        // With the server stopped before the tap, the day's request fails and the calendar shows
        // its error dialog.
        server.stop();
        tapToday();
        // The latest dialog is null until one is shown, so the wait ends at the first dialog that
        // appears.
        waitUntil("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A network error has occured. Retry, or cancel and return to the previous screen.",
                shadowOf(dialog).getMessage().toString());
    }
}
