/*
 * Drives AuthSetup for provider 102 against a PuzzleServer started for each test. Setup stores the
 * provider row and launches the activity, and each test fills the two fields and taps the confirm
 * spot. The tests then read the reply dialog, the preferences keyed by the provider id and the
 * provider's database row, to check what a good login, a wrong password and an empty field each
 * leave behind.
 */
package com.lorvevel.CrosswordLib;

import static com.lorvevel.CrosswordLib.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import puzzleserver.PuzzleServer;

/** Logging in to a source that needs it (the stand-in knows 102 solver/letmein). */
@RunWith(RobolectricTestRunner.class)
public class AuthSetupTest {
    private PuzzleServer server;
    private SharedPreferences prefs;
    private AuthSetup login;

    @Before
    public void start() throws Exception {
        // Started before the activity is built, so the login request has a server to reach; stop
        // shuts it down after each test.
        server = ServerTestSupport.startServer();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
        PuzzleDatabase db = new PuzzleDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // The row is written before the activity starts, because the activity receives only the id
        // through the pID extra. The first test later reads this row's USERNAME and VALIDATED
        // columns.
        db.insertOrUpdateProvider(102, "daily", "", "", "us", "provider two", "true");
        db.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthSetup.class).putExtra("pID", 102);
        login = Robolectric.buildActivity(AuthSetup.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Fills in the fields and taps the confirm button at the top right of the header. */
    private void confirm(String user, String password) {
        AuthSetup.usernameField.setText(user);
        AuthSetup.passwordField.setText(password);
        // A down then an up at the same point, 10 px in from the right edge and 10 px from the
        // top, makes the tap. Both events are sent straight to rootView.
        float x = AuthSetup.screenWidth - 10;
        AuthSetup.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        AuthSetup.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private AlertDialog reply() throws Exception {
        // The latest dialog may be the ProgressDialog shown while the request runs, so the wait
        // ends only when a dialog of another kind appears.
        waitUntil("the server's reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aGoodLoginIsStoredAndTurnsTheSourceOn() throws Exception {
        confirm("solver", "letmein");
        AlertDialog dialog = reply();
        assertEquals("Validation Succeeded", shadowOf(dialog).getTitle().toString());
        assertEquals("Provider Two puzzles will now be downloaded when you get recent puzzles", shadowOf(dialog).getMessage().toString());
        // Each key ends with the provider id: providerVal, providerValUser, providerValPw and
        // provider, each followed by 102.
        assertTrue(prefs.getBoolean("providerVal102", false));
        assertEquals("solver", prefs.getString("providerValUser102", ""));
        assertEquals("letmein", prefs.getString("providerValPw102", ""));
        assertTrue(prefs.getBoolean("provider102", false));

        PuzzleDatabase db = new PuzzleDatabase(login);
        db.open();
        Cursor c = db.queryProvider(102);
        assertEquals("solver", c.getString(c.getColumnIndex("USERNAME")));
        assertEquals(1, c.getInt(c.getColumnIndex("VALIDATED")));
        c.close();
        db.close();

        // The looper is idled so that anything the click posted runs before isFinishing is read.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedByTheServer() throws Exception {
        confirm("solver", "guess");
        AlertDialog dialog = reply();
        assertEquals("Authentication Failed", shadowOf(dialog).getMessage().toString());
        assertFalse(prefs.getBoolean("providerVal102", false));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After a failed login, the neutral button leaves AuthSetup open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        confirm("solver", "");
        confirm("", "letmein");
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog at all, not even the progress one, shows that neither attempt reached the
        // server, and the validation key was never written.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(prefs.contains("providerVal102"));
    }
}
