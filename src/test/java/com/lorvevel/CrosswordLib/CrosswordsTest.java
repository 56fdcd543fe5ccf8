/*
 * Exercises the puzzle list screen over three puzzles written straight into the database before
 * each test: one from today, one 30 days old and half done, one 40 days old and finished. The
 * activity is built with the licence flag cleared. Each test reaches a feature through the menu,
 * row, thumbnail or dialog taps a user would make, then idles the main looper. Work that reloads
 * the list finishes later, so its results are polled with waitUntil, and the controller is torn
 * down after every test.
 */
package com.lorvevel.CrosswordLib;

import static com.lorvevel.CrosswordLib.ServerTestSupport.storedPuzzle;
import static com.lorvevel.CrosswordLib.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.lorvevel.Crosswords.R;
import com.lorvevel.CrosswordLib.dropbox.UserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** The puzzle list (Crosswords) over seeded puzzles: each of its jobs, started as the user starts it. */
@RunWith(RobolectricTestRunner.class)
public class CrosswordsTest {
    /**
     * Kept so close() can take the activity through pause, stop and destroy.
     */
    private ActivityController<Crosswords> list;

    /** A stored puzzle of the "Daily" source, daysAgo days old, with its progress in percent. */
    private static void seed(int id, String name, int daysAgo, int percent) {
        PuzzleDatabase db = new PuzzleDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // The creation date in epoch seconds is now minus daysAgo whole days; for example, 30 days
        // is 2,592,000 seconds back. The L suffix makes the product long before the subtraction,
        // and the result is cast back to int.
        int date = (int) (System.currentTimeMillis() / 1000 - daysAgo * 86400L);
        // The same date is passed twice, and "Daily" is the source that the sort test groups by.
        db.insertPuzzleBasic(id, 85, "test", "CAT", "CO-", "Author", name, "", date, date, 3, 1, "", "", "Daily", "", "");
        db.updatePercentComplete(id, percent);
        db.close();
    }

    @Before
    public void seedAndOpen() {
        seed(5001, "New Puzzle", 0, 0);
        seed(5002, "Half Done", 30, 50);
        seed(5003, "All Done", 40, 100);
        // Cleared before the activity is built, so every test starts on the unlicensed path.
        Crosswords.licensed = false;
        list = Robolectric.buildActivity(Crosswords.class).setup();
        // setup() returns with posted work still queued; idling runs it so the list is loaded
        // before any test reads it.
        idle();
    }

    @After
    public void close() {
        list.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int flatPosition(int group, int child) {
        // Converts a group and child index into the list's flat position, which also counts group
        // header rows. performItemClick and the long-click listener expect this flat position.
        return Crosswords.puzzleListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
    }

    private Intent nextStarted() {
        return shadowOf(list.get()).getNextStartedActivity();
    }

    private static void menu(int id) {
        // Runs the menu action as a tap would, then idles so any dialog it opens exists before the
        // next lookup.
        Crosswords.titleBar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static AlertDialog latestDialog() {
        // Only the most recent dialog is reachable, so each step opens its dialog right before
        // using it.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String shownTitles() {
        String titles = "";
        // Titles are joined in the order of the puzzles array, each followed by ";".
        for (PuzzleInfo p : Crosswords.puzzles) {
            titles += p.title + ";";
        }
        return titles;
    }

    @Test
    public void listsThePuzzlesInSectionsNewestFirst() {
        // Newest first: today's puzzle falls under "Today", and the 30- and 40-day-old ones under
        // "Older Puzzles".
        assertEquals("New Puzzle;Half Done;All Done;", shownTitles());
        assertEquals(2, Crosswords.adapter.getGroupCount());
        assertEquals("Today", Crosswords.adapter.getGroupModel(0).title);
        assertEquals("Older Puzzles", Crosswords.adapter.getGroupModel(1).title);
        assertTrue(Crosswords.puzzleListView.isGroupExpanded(1));
        assertEquals("3 Puzzles", String.valueOf(Crosswords.titleBar.getSubtitle()));

        // Sorting by source puts all three under their shared source "Daily", leaving one group.
        menu(R.id.action_sort);
        assertEquals(1, Crosswords.adapter.getGroupCount());
        assertEquals("Daily", Crosswords.adapter.getGroupModel(0).title);
    }

    @Test
    public void tappingARowOpensItsPuzzle() {
        // Group 1 holds the older puzzles newest first, so child 0 is the 30-day-old 5002. Its id
        // is also saved in preferences as the selected puzzle.
        Crosswords.puzzleListView.performItemClick(null, flatPosition(1, 0), 0);
        Intent game = nextStarted();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        assertEquals(5002, game.getIntExtra("puzzleId", -1));
        assertEquals(5002, Crosswords.prefs.getInt("selpuz", -1));
    }

    @Test
    public void longPressMenuShowsInfoAndDeletes() throws Exception {
        View row = Crosswords.adapter.getChildView(1, 1, false, null, Crosswords.puzzleListView);
        // Child 1 of group 1 is 5003. The long press opens a dialog of actions: item 1 starts the
        // info screen and item 2 deletes.
        Crosswords.puzzleListView.getOnItemLongClickListener().onItemLongClick(Crosswords.puzzleListView, row, flatPosition(1, 1), 0);
        idle();
        shadowOf(latestDialog()).clickOnItem(1);
        Intent info = nextStarted();
        assertEquals(Disclosure.class.getName(), info.getComponent().getClassName());
        assertEquals(5003, info.getIntExtra("puzzleId", -1));

        Crosswords.puzzleListView.getOnItemLongClickListener().onItemLongClick(Crosswords.puzzleListView, row, flatPosition(1, 1), 0);
        idle();
        shadowOf(latestDialog()).clickOnItem(2);
        // The list reloads later, so it is polled until it shrinks. The stored row is kept and
        // stamped with a DELETED_DATE rather than removed.
        waitUntil("the deleted puzzle to leave the list", () -> Crosswords.puzzles.length == 2);
        assertEquals("New Puzzle;Half Done;", shownTitles());
        assertFalse("0".equals(storedPuzzle(5003, "DELETED_DATE")));
    }

    @Test
    public void thumbnailShowsQuickDetails() {
        // Building the row directly gives access to its thumbnail. On a default-sized screen, its
        // click starts the info activity.
        PuzzleRowView row = (PuzzleRowView) Crosswords.adapter.getChildView(0, 0, false, null, Crosswords.puzzleListView);
        row.thumbnailView.performClick();
        Intent info = nextStarted();
        assertEquals(Disclosure.class.getName(), info.getComponent().getClassName());
        assertEquals(5001, info.getIntExtra("puzzleId", -1));
    }

    @Test
    public void filtersShowUnfinishedCompletedOldAndAll() throws Exception {
        // In the show dialog, item 0 is edit mode, 1 all puzzles, 2 unfinished, 3 completed and 5
        // older than a week.
        menu(R.id.action_show);
        shadowOf(latestDialog()).clickOnItem(2);
        // Also waits for the busy flag to clear before the status bar text is read.
        waitUntil("the unfinished puzzles", () -> Crosswords.puzzles.length == 1 && !Crosswords.busy);
        assertEquals("Half Done;", shownTitles());
        assertEquals("1 Puzzles", String.valueOf(Crosswords.statusBar.getText()));

        menu(R.id.action_show);
        shadowOf(latestDialog()).clickOnItem(3);
        waitUntil("the completed puzzles", () -> "All Done;".equals(shownTitles()));

        menu(R.id.action_show);
        shadowOf(latestDialog()).clickOnItem(5);
        // Older than a week matches the 30- and 40-day-old puzzles but not today's.
        waitUntil("the puzzles older than a week", () -> "Half Done;All Done;".equals(shownTitles()));

        menu(R.id.action_show);
        shadowOf(latestDialog()).clickOnItem(1);
        waitUntil("all puzzles", () -> Crosswords.puzzles.length == 3);
        // After the last reload the progress dialog must be gone.
        assertFalse(Crosswords.progressDialog.isShowing());
    }

    @Test
    public void editModeDeletesTheMarkedPuzzles() throws Exception {
        menu(R.id.action_show);
        shadowOf(latestDialog()).clickOnItem(0);
        assertTrue(Crosswords.deleteMode);
        // In edit mode the status bar is shown and acts as the delete button.
        assertEquals(View.VISIBLE, Crosswords.statusBar.getVisibility());

        PuzzleRowView row = (PuzzleRowView) Crosswords.adapter.getChildView(0, 0, false, null, Crosswords.puzzleListView);
        // In edit mode a thumbnail click marks the row for deletion instead of opening details.
        row.thumbnailView.performClick();
        assertTrue(Crosswords.puzzles[0].markedForDelete);
        Crosswords.statusBar.performClick();
        idle();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Here the result is checked right after idling, without polling.
        idle();

        assertFalse(Crosswords.deleteMode);
        assertEquals("Half Done;All Done;", shownTitles());
        assertFalse("0".equals(storedPuzzle(5001, "DELETED_DATE")));
        // Unmarked puzzles keep a DELETED_DATE of "0".
        assertEquals("0", storedPuzzle(5002, "DELETED_DATE"));
    }

    @Test
    public void resetAllProgressClearsEveryPuzzle() throws Exception {
        menu(R.id.action_reset);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls until the finished puzzle, last in the array, reads 0 percent after the reload.
        waitUntil("the progress to be reset", () -> Crosswords.puzzles.length == 3 && Crosswords.puzzles[2].percent == 0);
        assertEquals(0, Crosswords.puzzles[1].progress);
        // The stored fill of 5002 becomes "-" in each of its three cells.
        assertEquals("---", storedPuzzle(5002, "FILLED_IN"));
    }

    @Test
    public void settingsOpenForAResult() {
        menu(R.id.action_settings);
        // Settings is started for a result, and the settingsLaunched flag records the launch.
        Intent settings = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
        assertTrue(Crosswords.settingsLaunched);
    }

    /** Unlicensed, the paid sources start a licence check, which the stand-in refuses; Dropbox, and the device's files offline, need none. */
    @Test
    public void sourcesNeedTheLicenceExceptDropbox() throws Exception {
        // Item 0 is a paid source. Unlicensed, it starts a licence check that is refused, so no
        // activity starts and the purchase dialog opens instead.
        menu(R.id.action_get_puzzles);
        shadowOf(latestDialog()).clickOnItem(0);
        idle();
        assertNull("the calendar stays locked", nextStarted());
        assertTrue(Crosswords.licenseChecked);
        assertFalse(Crosswords.licensed);
        assertEquals("Get Crosswords", String.valueOf(shadowOf(latestDialog()).getTitle()));

        menu(R.id.action_get_puzzles);
        // Item 3 is Dropbox, which starts its own activity without a licence check.
        shadowOf(latestDialog()).clickOnItem(3);
        assertEquals(UserActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Offline, the files on the device open without a check.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(R.id.action_get_puzzles);
        shadowOf(latestDialog()).clickOnItem(2);
        assertEquals(PuzzleFileBrowser.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Unlicensed, Download offers the purchase instead of downloading. */
    @Test
    public void downloadNeedsTheLicence() throws Exception {
        menu(R.id.action_download);
        // Download shows the same purchase dialog as the paid sources, and the downloading flag
        // stays false.
        assertEquals("Get Crosswords", String.valueOf(shadowOf(latestDialog()).getTitle()));
        assertFalse(Crosswords.downloading);
    }

    /** On a tablet the puzzle's details open in a popup over the list; its Complete row counts the errors. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xlarge-land")
    public void onATabletDetailsOpenInAPopupThatChecksErrors() {
        PuzzleRowView row = (PuzzleRowView) Crosswords.adapter.getChildView(0, 0, false, null, Crosswords.puzzleListView);
        // With the xlarge-land qualifier the thumbnail opens a popup inside this activity, so no
        // intent is sent.
        row.thumbnailView.performClick();
        idle();
        assertNull(nextStarted());
        assertTrue(Crosswords.infoPopup.isShowing());

        Clue.refreshAll();
        idle();
        assertEquals("1 Error Found", String.valueOf(shadowOf(latestDialog()).getTitle()));
    }

    /** A download day arms the alarm; the alarm's service checks the licence and, refused, keeps the queue. */
    @Test
    public void reminderAlarmStartsTheBackgroundDownload() {
        PuzzleDatabase db = new PuzzleDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // One download waits in the queue, so the service has an entry to keep or consume.
        db.insertPendingDownload(4001, 101, 0);
        db.close();

        // The task is run directly on this thread; the alarm it sets must fire more than 23 hours
        // from now.
        new ScheduleAlarmTask(Calendar.getInstance(), 1).run();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 23 * 3600 * 1000L);
        // The pending intent's saved intent names the service, and the same intent is used to
        // start it.
        Intent start = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(BackgroundAlarmService.class.getName(), start.getComponent().getClassName());

        // startCommand runs the service's work once. With the licence refused, the flag ends false
        // and the queued entry stays, so the count is 1.
        ServiceController<BackgroundAlarmService> service = Robolectric.buildService(BackgroundAlarmService.class, start).create().startCommand(0, 1);
        assertFalse(service.get().pendingDownload);
        db.open();
        Cursor queued = db.queryPendingDownloads();
        assertEquals(1, queued.getCount());
        queued.close();
        db.close();
        // Destroying the service releases it before the next test.
        service.destroy();
    }
}
