/*
 * Drives the account screen against a puzzle server that is started before each test and stopped
 * after it. It checks which dialog answers and what is written to shared preferences. configure
 * fills the three static form fields, taps the first menu item and hands over to reply, which
 * polls for the server's answer. The last test also stores an account before the screen opens, to
 * reach the password-reset path.
 */
package com.lorvevel.CrosswordLib;

import static com.lorvevel.CrosswordLib.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import puzzleserver.PuzzleServer;

/** The Crosswords account (the stand-in knows ann@mail.example / secret). */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {
    private PuzzleServer server;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        server = ServerTestSupport.startServer();
        // This is the preferences file the app reads; mode 0 keeps it private to the app.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the screen, fills in the form and taps "Configure"; the dialog that answers. */
    private AlertDialog configure(String email, String password, String nickname) throws Exception {
        CreateAccount account = Robolectric.buildActivity(CreateAccount.class).setup().get();
        CreateAccount.emailField.setText(email);
        CreateAccount.passwordField.setText(password);
        CreateAccount.nicknameField.setText(nickname);
        // Menu item 0 is the Configure action. The answer comes later, so the result is read by
        // polling rather than right after the click.
        shadowOf(account).clickMenuItem(0);
        return reply();
    }

    private AlertDialog reply() throws Exception {
        // A ProgressDialog is also an AlertDialog. Without the second check, the spinner shown
        // while the request runs would be taken for the reply.
        waitUntil("the server's reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clearing the record makes a later reply() wait for a new dialog instead of returning
        // this one again.
        ShadowAlertDialog.reset();
        return dialog;
    }

    @Test
    public void aNewAccountIsCreatedAndKept() throws Exception {
        AlertDialog dialog = configure("new@mail.example", "pw1", "newbie");
        assertEquals("Account Configured", shadowOf(dialog).getMessage().toString());
        // A successful setup stores the flag and the three entered values under the accountVal
        // keys.
        assertTrue(prefs.getBoolean("accountVal", false));
        assertEquals("new@mail.example", prefs.getString("accountValEm", ""));
        assertEquals("pw1", prefs.getString("accountValPw", ""));
        assertEquals("newbie", prefs.getString("accountValNi", ""));
    }

    @Test
    public void anExistingAccountIsUpdatedWithItsPassword() throws Exception {
        AlertDialog dialog = configure("ann@mail.example", "secret", "annie");
        assertEquals("Account Updated", shadowOf(dialog).getMessage().toString());
        assertTrue(prefs.getBoolean("accountVal", false));
        assertEquals("annie", prefs.getString("accountValNi", ""));
        // Once the answer has arrived, the progress dialog must no longer be showing.
        assertFalse(CreateAccount.progressDialog.isShowing());
    }

    @Test
    public void aWrongPasswordForAnExistingEmailFails() throws Exception {
        AlertDialog dialog = configure("ann@mail.example", "guess", "ann");
        assertEquals("Setup failed", shadowOf(dialog).getTitle().toString());
        assertEquals("Invalid password", shadowOf(dialog).getMessage().toString());
        // A rejected password leaves the account flag unset.
        assertFalse(prefs.getBoolean("accountVal", false));
    }

    @Test
    public void a401OnTheStoredAccountOffersAReset() throws Exception {
        // commit writes synchronously, so the stored account is in place before the screen is
        // built.
        prefs.edit().putBoolean("accountVal", true).putString("accountValEm", "ann@mail.example")
                .putString("accountValPw", "old").putString("accountValNi", "ann").commit();
        AlertDialog dialog = configure("ann@mail.example", "old", "ann");
        // With these stored credentials the server answers 401. Instead of a plain failure, the
        // screen asks whether to reset the password.
        assertEquals("Reset Password?", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("Wrong password for this email."));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the click's posted work send the next request before
        // reply() starts polling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Account Updated", shadowOf(reply()).getMessage().toString());
    }
}
