/*
 * Sends the account request off the main thread and reports back through runnables posted to
 * CreateAccount.mainHandler. When prefs "accountVal" is set it sends an update request, otherwise
 * a create request, each with the trimmed email, password and nickname, and it parses the reply
 * with PuzzleXmlParser. A "success" result stores the details and marks the account valid. A
 * failure whose raw reply contains "401" leads to the reset prompt, and any other failure is sent
 * once more as an update. Each failure path dismisses CreateAccount.progressDialog before posting
 * its dialog.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

final class SubmitAccountTask implements Runnable {
    public void run() {

        // Keeps the raw reply text, which the failure branch searches for "401".
        String result = "";
        PuzzleXmlParser pxp;
        try {
            // The log calls act only while CreateAccount.hasAccount is true.
            if(CreateAccount.hasAccount)
                AppLog.log(CreateAccount.logTag, "sending");
            // if already has valid account
            if (CreateAccount.prefs.getBoolean("accountVal", false)) {
                if(CreateAccount.hasAccount)
                    AppLog.log(CreateAccount.logTag, "sending sendAccountUpdateRequest");
                // An account already stored as valid is changed with an update request instead of
                // being created again.
                result = CreateAccount.syncHelper.sendAccountUpdateRequest(CreateAccount.emailField.getText()
                                .toString().trim(), CreateAccount.passwordField.getText().toString()
                                .trim(), CreateAccount.nicknameField.getText().toString()
                                .trim());
                if(CreateAccount.hasAccount)
                    AppLog.log(CreateAccount.logTag, "sending sendAccountUpdateRequest " + result);

                pxp = new PuzzleXmlParser(result);
            }
            // doesn't has valid account
            else {
                // First-time setup sends a create request.
                result = CreateAccount.syncHelper.sendAccountRequest(CreateAccount.emailField.getText()
                                .toString().trim(), CreateAccount.passwordField.getText().toString()
                                .trim(), CreateAccount.nicknameField.getText().toString()
                                .trim());

                if(CreateAccount.hasAccount)
                    AppLog.log(CreateAccount.logTag, "sending sendAccountRequest " + result);

                pxp = new PuzzleXmlParser(result);
                AppLog.log(CreateAccount.logTag, "sending sendAccountRequest");
            }

            if(CreateAccount.hasAccount)
                AppLog.log(CreateAccount.logTag, "got result " + result);

            // if it isn't successfull
            if (!pxp.getResult().equals("success")) {
                // 401: offer a password reset
                if (result.contains("401")) {
                    // Reached when the result is not "success" and the raw reply contains "401"
                    // anywhere in its text, not just in a status field.
                    if(CreateAccount.hasAccount)
                        AppLog.log(CreateAccount.logTag, "got failure");
                    // The progress dialog is dismissed before the reset prompt is posted.
                    CreateAccount.progressDialog.dismiss();
                    try {
                        CreateAccount.mainHandler.post(new ResetPasswordPromptRunnable(this,pxp));
                    } catch (Exception e) {
                    }
                    return;

                } else {
                    // otherwise send the details again as an account update
                    if(CreateAccount.hasAccount)
                        AppLog.log(CreateAccount.logTag, "sending UPDATE");
                    {
                        // A non-401 failure is retried as an update with the same three fields. If
                        // the first request was already an update, the same update is sent a
                        // second time.
                        result = CreateAccount.syncHelper.sendAccountUpdateRequest(CreateAccount.emailField.getText()
                                        .toString().trim(), CreateAccount.passwordField.getText()
                                        .toString().trim(), CreateAccount.nicknameField.getText()
                                        .toString().trim());

                        PuzzleXmlParser updatePxp = new PuzzleXmlParser(result);
                        if(CreateAccount.hasAccount)
                            AppLog.log(CreateAccount.logTag, "got UPDATE " + result);
                        // The update reply's message is passed on to showSuccessAlert.
                        String message = updatePxp.getMessage();

                        if (updatePxp.getResult().equals("success")) {
                            if(CreateAccount.hasAccount)
                                AppLog.log(CreateAccount.logTag, "got success");
                            // This is called directly on the worker thread, not posted through
                            // mainHandler, and progressDialog is not dismissed on this path.
                            CreateAccount.showSuccessAlert(message);
                        } else {
                            if(CreateAccount.hasAccount)
                                AppLog.log(CreateAccount.logTag, "got failure");
                            CreateAccount.progressDialog.dismiss();
                            try {
                                // SetupErrorRunnable shows updatePxp.getError() in its dialog.
                                CreateAccount.mainHandler.post(new SetupErrorRunnable(this, updatePxp));
                            } catch (Exception e) {
                                {
                                }
                            }
                        }

                        // Either outcome of the retry ends run, so the success branch below never
                        // runs after a retry.
                        return;
                    }
                }
                // success
            } else {

                if(CreateAccount.hasAccount)
                    AppLog.log(CreateAccount.logTag, "got success");
                try {
                    // Storing these values makes later submits send update requests and turns the
                    // title bar heading into "Edit Account".
                    SharedPreferences.Editor editor = CreateAccount.prefs.edit();
                    editor.putBoolean("accountVal", true);
                    editor.putString("accountValEm", CreateAccount.emailField.getText()
                            .toString().trim());
                    editor.putString("accountValPw", CreateAccount.passwordField.getText()
                            .toString().trim());
                    editor.putString("accountValNi", CreateAccount.nicknameField.getText()
                            .toString().trim());
                    editor.commit();
                    CreateAccount.progressDialog.dismiss();
                } catch (Exception xe) {
                    // A failure while storing is reported through SetupFailedRunnable, and the
                    // success dialog is skipped.
                    CreateAccount.progressDialog.dismiss();
                    try {
                        CreateAccount.mainHandler.post(new SetupFailedRunnable(this));
                    } catch (Exception runEx) {
                        {
                        }
                    }
                    return;
                }

                try {
                    // AccountConfiguredRunnable shows "Account Configured". Because
                    // AccountCreatedClickListener finishes the activity only for "Account
                    // Created", pressing OK on this dialog leaves the activity open.
                    CreateAccount.mainHandler.post(new AccountConfiguredRunnable(this));
                } catch (Exception runEx) {
                    {
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown by a request, by parsing or by reading the fields ends here and
            // is reported as "Setup Failed".
            e.printStackTrace();

            CreateAccount.progressDialog.dismiss();
            try {
                // Exceptions thrown while posting to mainHandler are swallowed, so no dialog
                // appears in that case.
                CreateAccount.mainHandler.post(new SetupFailedRetryRunnable(this));
            } catch (Exception runEx) {
                {
                }
            }
        }
    }
}
