/*
 * Stores the trimmed email, password and nickname in prefs and sets accountVal to true. It then
 * dismisses the progress dialog and posts AccountUpdatedRunnable to the main handler. If storing
 * throws, the dialog is still dismissed and SaveFailedRunnable is posted instead, showing this
 * runnable's message.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

final class SaveAccountRunnable implements Runnable {

	final String message;
	SaveAccountRunnable(String str){
		this.message = str;
	}
	public void run() {
		// mark the account as configured and store its details
		try {
			SharedPreferences.Editor editor = CreateAccount.prefs.edit();
			editor.putBoolean("accountVal", true);
			editor.putString("accountValEm", CreateAccount.emailField.getText().toString()
					.trim());
			editor.putString("accountValPw", CreateAccount.passwordField.getText()
					.toString().trim());
			editor.putString("accountValNi", CreateAccount.nicknameField.getText()
					.toString().trim());
			// commit writes the values before it returns, so the success dialog is posted only
			// after they are stored.
			editor.commit();
			CreateAccount.progressDialog.dismiss();
		} catch (Exception xe) {
			CreateAccount.progressDialog.dismiss();
			try {
				CreateAccount.mainHandler.post(new SaveFailedRunnable(this));
			} catch (Exception runEx) {
				{
				}
			}
			// Returning here keeps the success dialog from being posted after a failure.
			return;
		}

		try {
			CreateAccount.mainHandler.post(new AccountUpdatedRunnable(this));
		} catch (Exception runEx) {
			{
			}
		}

	}
}
