/*
 * Sends the email and password from CreateAccount's fields to the sync helper as an account
 * update, parses the XML reply and branches on its result. On "success" the account is stored
 * through the sync helper and also in CreateAccount's preferences. Either way the outcome is shown
 * by posting a notifier to CreateAccount's main handler, so the dialog and message calls run on
 * that handler's thread. Every input comes from CreateAccount's static fields, so those fields
 * must be set before run is called.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

class AccountUpdater implements Runnable {
    
    final ResetPasswordClickListener owner;

    /**
     * The dialog that the failure path dismisses; the success path dismisses CreateAccount's
     * progress dialog instead.
     */
    final DialogInterface dialog;

    AccountUpdater(
            ResetPasswordClickListener resetPasswordClickListener,
            DialogInterface dialog2) {
        this.owner = resetPasswordClickListener;
        this.dialog = dialog2;
    }
    
    public void run() {
        String xmlresponse = CreateAccount.syncHelper.requestAccountUpdate(
                CreateAccount.emailField.getText().toString(),
                CreateAccount.passwordField.getText().toString(),
                CreateAccount.appContext);
        Log.i("zl", "serverResponse " + xmlresponse);
        PuzzleXmlParser xmlparser = new PuzzleXmlParser(xmlresponse);
        // The update counts as successful only when the parsed result is exactly "success"; any
        // other value, including a different letter case, takes the failure path.
        boolean success = xmlparser.getResult().equals("success");

        try {
            if (success) {
                CreateAccount.syncHelper.saveAccount(CreateAccount.emailField.getText()
                        .toString(), CreateAccount.passwordField.getText()
                        .toString(), CreateAccount.nicknameField.getText()
                        .toString());

                // The same three field values are written again under the accountVal keys, with
                // accountVal set to true, so they can be read back from these preferences.
                SharedPreferences.Editor editor1 = CreateAccount.prefs.edit();
                editor1.putBoolean("accountVal", true);
                editor1.putString("accountValEm", CreateAccount.emailField
                        .getText().toString());
                editor1.putString("accountValPw", CreateAccount.passwordField
                        .getText().toString());
                editor1.putString("accountValNi", CreateAccount.nicknameField
                        .getText().toString());
                // commit writes synchronously, so the values are stored before the notifier is
                // posted.
                editor1.commit();

                CreateAccount.mainHandler
                        .post(new AccountUpdatedNotifier(this));
            } else {

                // The parser is passed along so that the notifier can show the server's message
                // text.
                CreateAccount.mainHandler.post(new UpdateRequestSentNotifier(
                        this, xmlparser));
            }
        } catch (Exception e) {
        }
    }
}
