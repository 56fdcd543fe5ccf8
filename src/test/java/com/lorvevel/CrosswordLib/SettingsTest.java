/*
 * Drives the Settings activity's ListView with simulated touches and item clicks, then checks what
 * each row writes to the "MyPrefsFile" preferences. A touch down and cancel give the list the
 * finger's x position before performItemClick, which is how option rows choose a value by screen
 * third. Writes land asynchronously, so each check polls with waitUntil. Further tests cover the
 * jump dialog, the night-mode repaint, links to other activities, and the disabled-provider dialog
 * that follows a RESULT_OK from Providers.
 */
package com.lorvevel.CrosswordLib;

import static com.lorvevel.CrosswordLib.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.lorvevel.Crosswords.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The settings list: each row writes the preference that Game and the list read. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Each test gets a freshly set-up Settings activity and its list from open(); prefs reads the
     * same file the activity writes.
     */
    private Settings settings;
    private ListView list;
    private SharedPreferences prefs;

    @Before
    public void open() {
        // Mode 0 is Context.MODE_PRIVATE, the same file name and mode ServerTestSupport uses for
        // the app's settings.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        list = (ListView) settings.findViewById(R.id.pl);
    }

    /**
     * Linear search by SettingItem title; it throws instead of returning -1, so a renamed row
     * fails with its title in the message.
     */
    private int row(String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SettingItem) list.getAdapter().getItem(i)).title.equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Touches the list at x (as the finger does before the tap) and taps the row. */
    private void tap(String title, float x) {
        // The down event lets the list see x before the click; the cancel closes that gesture
        // before performItemClick delivers the tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, 10, 0));
        // The row's position is passed as both the position and the id.
        list.performItemClick(null, row(title), row(title));
    }

    /**
     * The default of -1 means a missing key never matches any of the non-negative values these
     * tests expect.
     */
    private void waitForInt(final String key, final int value) throws Exception {
        waitUntil(key + "=" + value, () -> prefs.getInt(key, -1) == value);
    }

    /** Walks the rows: a switch row flips the preference Game and the list read, and shows it. */
    @Test
    public void eachRowWritesItsPreference() throws Exception {
        List<String> written = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            final SettingItem item = (SettingItem) list.getAdapter().getItem(i);
            // Skips section headers, rows whose description is not "1" (treated here as switch
            // rows), and Orientation Lock, which cycles through three values instead of flipping
            // and is tested further down.
            if (item.header || !item.description.equals("1") || item.title.equals("Orientation Lock")) {
                continue;
            }
            // The value before the tap; the wait then uses it as the default, so a key that was
            // never written does not count as flipped.
            final boolean was = prefs.getBoolean(item.key, false);
            tap(item.title, 10);
            waitUntil(item.key, () -> prefs.getBoolean(item.key, was) != was);
            written.add(item.key);
        }
        // The joined key list pins both which rows are switches and their order in the adapter;
        // adding, removing or reordering a switch row changes this string.
        assertEquals("[showLeaderBoards, skipFilled, showMistakes, autoJump, showTimer, keepAwakeDuringPlay, "
                + "hideKeyboard, soundEnabled, haptic, doubleRow, showBoxes, invertErrors, disablePenPencilButton, "
                + "disMulti, disableLoupe, hideNav, nightMode, nightModeGrid]", written.toString());
        // Builds a fresh view for the timer row; child 1 of its row layout is the Switch, whose
        // checked state must match the stored showTimer after the flips above.
        Switch shown = (Switch) ((SettingRowView) list.getAdapter().getView(row("Display Puzzle Timer"), null, list)).row.getChildAt(1);
        assertEquals(prefs.getBoolean("showTimer", false), shown.isChecked());

        // The option rows store the box under the finger: left, middle or right third.
        int width = Settings.screenWidth;
        // Taps at 10%, 50% and 90% of Settings.screenWidth fall in the left, middle and right
        // thirds; on this row they store 115, 140 and 165 in keyboardtop.
        tap("Use What Sized Keyboard", width / 10f);
        waitForInt("keyboardtop", 115);
        tap("Use What Sized Keyboard", width / 2f);
        waitForInt("keyboardtop", 140);
        tap("Use What Sized Keyboard", width * 0.9f);
        waitForInt("keyboardtop", 165);
        tap("Font Weight", width * 0.9f);
        waitForInt("fontSize", 3);
        tap("Font Style", width / 10f);
        waitForInt("fontStyle", 1);
        // Orientation Lock steps 0, 1, 2 and round again.
        prefs.edit().putInt("orientationLock", 2).commit();
        tap("Orientation Lock", 10);
        waitForInt("orientationLock", 0);
        tap("Orientation Lock", 10);
        waitForInt("orientationLock", 1);
    }

    @Test
    public void aFirstTapOnAnUnsetRowLeavesAutoJumpAsTheUserSetIt() throws Exception {
        // With autoJump false and doubleRow absent, tapping the unset row must set doubleRow to
        // true without rewriting autoJump.
        prefs.edit().putBoolean("autoJump", false).remove("doubleRow").commit();
        tap("View Both Clues or Word with Clue", 10);
        waitUntil("doubleRow", () -> prefs.getBoolean("doubleRow", false));
        assertFalse(prefs.getBoolean("autoJump", true));
    }

    @Test
    public void theNightModeSwitchRepaintsThePage() throws Exception {
        prefs.edit().putBoolean("nightMode", false).commit();
        Switch nightMode = (Switch) ((SettingRowView) list.getAdapter().getView(row("Night Mode"), null, list)).row.getChildAt(1);
        // The finger lifts off the switch, then the switch changes.
        nightMode.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // Flipping the checked state after the ACTION_UP acts as the user's flip; the wait then
        // watches for the page background to come from R.drawable.gradient_bg_night.
        nightMode.setChecked(!nightMode.isChecked());
        waitUntil("the night page", () -> shadowOf(Settings.background.getBackground()).getCreatedFromResId() == R.drawable.gradient_bg_night);
        assertTrue(prefs.getBoolean("nightMode", false));
    }

    @Test
    public void theJumpDialogSetsTheJumpType() throws Exception {
        // Each pair is a dialog button and the jumpType it should store (negative 2, neutral 1,
        // positive 0); jumpInLine is expected true for every type except 0.
        int[][] buttons = {{DialogInterface.BUTTON_NEGATIVE, 2}, {DialogInterface.BUTTON_NEUTRAL, 1}, {DialogInterface.BUTTON_POSITIVE, 0}};
        for (int[] button : buttons) {
            tap("Jump To Which Next Clue", 10);
            // Idling lets the dialog be shown before getLatestAlertDialog reads it.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(button[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            waitForInt("jumpType", button[1]);
            assertEquals(button[1] != 0, prefs.getBoolean("jumpInLine", false));
        }
    }

    @Test
    public void linksOpenTheirScreens() {
        tap("Select Puzzle Providers", 10);
        // Robolectric records started activities instead of launching them, and
        // getNextStartedActivity hands them back in order.
        assertEquals(Providers.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap("Crosswords Account", 10);
        assertEquals(CreateAccount.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        tap("Send Feedback", 10);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // Send Feedback starts a chooser, and the ACTION_SEND intent itself travels in the
        // chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        tap("Open Source", 10);
        assertTrue(Settings.popupWindow.isShowing());
        // The first entry of the Open Source popup starts WebSite, with the page address in the
        // extra named "puzzleId".
        Settings.popupWindow.performItemClick(0);
        Intent site = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebSite.class.getName(), site.getComponent().getClassName());
        assertEquals("https://github.example/android-volley", site.getStringExtra("puzzleId"));

        // The options menu item with id 2 starts About.
        shadowOf(settings).clickMenuItem(2);
        assertEquals(About.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turningOffAProviderOffersToDeleteItsPuzzles() {
        // Two providers with one puzzle each, and only provider 101 switched off in prefs, so
        // confirming must mark puzzle 7001 and leave 7003.
        PuzzleDatabase db = new PuzzleDatabase(settings);
        db.open();
        db.insertOrUpdateProvider(101, "daily", "", "", "us", "Provider 01", "false");
        db.insertOrUpdateProvider(103, "daily", "", "", "us", "Provider 03", "false");
        db.insertPuzzleBasic(7001, 101, "test", "A", ".", "", "Off", "", 0, 0, 1, 1, "", "", "P1", "", "");
        db.insertPuzzleBasic(7003, 103, "test", "A", ".", "", "On", "", 0, 0, 1, 1, "", "", "P3", "", "");
        db.close();
        prefs.edit().putBoolean("provider101", false).commit();

        // The jump dialog first: its buttons must not show up on the next dialog.
        tap("Jump To Which Next Clue", 10);
        // Dismissing the jump dialog first means getLatestAlertDialog below returns the provider
        // dialog, whose neutral button must be hidden.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Providers comes back with RESULT_OK when a provider was turned off.
        tap("Select Puzzle Providers", 10);
        // Feeds RESULT_OK back as if Providers had returned, which brings up the Disabled
        // Providers dialog.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disabled Providers", shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        // Confirming sets a nonzero DELETED_DATE on the off provider's puzzle, leaves the other at
        // 0, and makes Settings report RESULT_OK itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(deletedDate(7001) != 0);
        assertEquals(0, deletedDate(7003));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    /**
     * Scans every puzzle row for the id; -1 means no row matched, which differs from 0, meaning
     * not deleted.
     */
    private long deletedDate(int puzzleId) {
        PuzzleDatabase db = new PuzzleDatabase(settings);
        db.open();
        Cursor c = db.queryPuzzles();
        long date = -1;
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            if (c.getInt(c.getColumnIndex("z_ID")) == puzzleId) {
                date = c.getLong(c.getColumnIndex("DELETED_DATE"));
            }
        }
        c.close();
        db.close();
        return date;
    }
}
