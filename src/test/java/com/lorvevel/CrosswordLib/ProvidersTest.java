/*
 * Checks the providers screen, whose list mixes header rows with provider rows built from the
 * providers table. Each row's on/off switch is stored in MyPrefsFile under provider<id>. Each test
 * seeds providers 101 and 102, which differ only in their last value, "false" against "true", and
 * the login test uses 102. open() builds the screen in touch mode, row() finds a position by
 * provider id and header flag, and tap() touches the left edge or the right part of a row before
 * clicking it. The update test also runs the local server and waits for its result dialog.
 */
package com.lorvevel.CrosswordLib;

import static com.lorvevel.CrosswordLib.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorvevel.Crosswords.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import puzzleserver.PuzzleServer;

/** The puzzle sources: turning them on and off, logging in to one, and updating the list. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private SharedPreferences prefs;
    private Providers providers;
    private ListView list;

    @Before
    public void seed() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
        PuzzleDatabase db = new PuzzleDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.insertOrUpdateProvider(101, "daily", "", "", "us", "Provider 01", "false");
        db.insertOrUpdateProvider(102, "daily", "", "", "us", "Provider 02", "true");
        db.close();
    }

    private void open() {
        // A finger on the screen puts the window in touch mode (no row is selected, as on a phone).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        providers = Robolectric.buildActivity(Providers.class).setup().get();
        list = (ListView) providers.findViewById(R.id.pl);
    }

    /**
     * Returns the adapter position of the row with this id and header flag; header rows here use
     * negative ids such as -1 and -2, and a missing row fails the test.
     */
    private int row(int id, boolean header) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ProviderItem item = (ProviderItem) list.getAdapter().getItem(i);
            if (item.providerId == id && item.isHeader == header) {
                return i;
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** A tap on the row, on the left or the right half of the screen. */
    private void tap(int position, boolean right) {
        // The right half is hit at 90% of the screen width, the left at 10 pixels from the edge.
        float x = right ? Providers.screenWidth * 0.9f : 10;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The down and cancel pair places the finger without producing a click, and
        // performItemClick then delivers the click for that touch position.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, 10, 0));
        // The position is passed as the row id too.
        list.performItemClick(null, position, position);
    }

    @Test
    public void tappingSourcesTurnsThemOffAndOn() {
        open();
        assertEquals("Provider 01", ((ProviderItem) list.getAdapter().getItem(row(101, false))).title);

        // A right tap flips the stored switch and sets RESULT_OK on the screen.
        tap(row(101, false), true);
        // Each default passed to getBoolean is the opposite of the expected value, so a missing
        // key fails the check.
        assertFalse(prefs.getBoolean("provider101", true));
        assertEquals(Activity.RESULT_OK, shadowOf(providers).getResultCode());
        tap(row(101, false), true);
        assertTrue(prefs.getBoolean("provider101", false));

        // The region row turns all its sources off at once.
        int region = -1;
        // The search starts at position 3 and stops at the first header after it, so earlier
        // headers are skipped.
        for (int i = 3; i < list.getAdapter().getCount() && region < 0; i++) {
            if (((ProviderItem) list.getAdapter().getItem(i)).isHeader) {
                region = i;
            }
        }
        tap(region, true);
        // A region tap writes the region's own key, proEnus here, and also the switch of each
        // source under it.
        assertFalse(prefs.getBoolean("proEnus", true));
        assertFalse(prefs.getBoolean("provider101", true));
        assertFalse(prefs.getBoolean("provider102", true));

        // The header with id -2 holds the automatic-download switch, which a right tap turns off.
        tap(row(-2, true), true);
        assertFalse(prefs.getBoolean("auto_downlaod", true));
    }

    @Test
    public void aSourceWithALoginOpensTheLoginOnTheLeftAndTogglesOnTheRight() {
        open();
        // A left tap on the login source starts AuthSetup with the provider id in pID and leaves
        // the source off.
        tap(row(102, false), false);
        Intent login = shadowOf(providers).getNextStartedActivity();
        assertEquals(AuthSetup.class.getName(), login.getComponent().getClassName());
        assertEquals(102, login.getIntExtra("pID", 0));
        assertFalse(prefs.getBoolean("provider102", true));

        // Not logged in yet: the right half does nothing.
        tap(row(102, false), true);
        // Without providerVal102 set, the right tap cannot turn the source on.
        assertFalse(prefs.getBoolean("provider102", true));
        // Marks the login as done and the source as on, so the next right tap has something to
        // turn off.
        prefs.edit().putBoolean("providerVal102", true).putBoolean("provider102", true).commit();
        tap(row(102, false), true);
        assertFalse(prefs.getBoolean("provider102", true));
        // The right-side taps start no further screen.
        assertEquals(null, shadowOf(providers).getNextStartedActivity());
    }

    @Test
    public void updateRefillsTheSourcesFromTheServer() throws Exception {
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // later tests.
        PuzzleServer server = ServerTestSupport.startServer();
        try {
            open();
            tap(row(-1, true), true);
            // ProgressDialog is itself an AlertDialog, so the wait skips it and ends only at the
            // result dialog.
            waitUntil("the update result", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Update Success", shadowOf(dialog).getMessage().toString());
            // Pressing the neutral button and idling the looper lets the list refill before it is
            // read.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Provider 112 was not seeded, so its row shows that the list was reloaded from the
            // server.
            assertEquals("Provider 12", ((ProviderItem) list.getAdapter().getItem(row(112, false))).title);
            assertFalse(Providers.progressDialog.isShowing());
        } finally {
            server.stop();
        }
    }
}
