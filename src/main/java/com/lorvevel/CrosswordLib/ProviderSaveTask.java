/*
 * Saves a provider after a login attempt has passed. It marks the provider validated in the
 * database and stores the entered credentials and enabled flags in AuthSetup's shared preferences.
 * It then posts a success runnable to AuthSetup's handler, or a failure runnable if anything
 * throws. All inputs come from static AuthSetup fields, which must be set before run is called.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.SharedPreferences;

class ProviderSaveTask implements Runnable
{
	final AuthLoginTask owner;

	ProviderSaveTask(AuthLoginTask owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try {
			AuthSetup.database.open();
			AuthSetup.database.deleteOldPuzzleDates();
			AuthSetup.cursor = AuthSetup.database.queryProvider(AuthSetup.providerId);
			AuthSetup.database.updateProviderUser(AuthSetup.providerId, AuthSetup.usernameField.getText().toString().trim(), AuthSetup.passwordField.getText().toString().trim(), 1);

			SharedPreferences.Editor edit = AuthSetup.prefs.edit();
			// The title is read before deactivate and close below, because the cursor can't be
			// read after them. queryProvider has already moved it to the first row.
			String title = AuthSetup.toTitleCase(AuthSetup.cursor.getString(AuthSetup.cursor.getColumnIndex("TITLE")));

			AuthSetup.cursor.deactivate();
			AuthSetup.database.close();

			String tag = "providerVal" + AuthSetup.providerId;
			edit.putBoolean(tag, true);

			tag = "providerValUser" + AuthSetup.providerId;
			edit.putString(tag, AuthSetup.usernameField.getText().toString().trim());

			tag = "providerValPw" + AuthSetup.providerId;
			edit.putString(tag, AuthSetup.passwordField.getText().toString().trim());

			tag = "provider" + AuthSetup.providerId;
			edit.putBoolean(tag, true);
			// commit writes synchronously and its result is ignored.
			edit.commit();
			AuthSetup.progressDialog.dismiss();

			try {
				// If posting throws, the activity behind AuthSetup.appContext is finished instead.
				AuthSetup.handler.post(new ValidationSuccessRunnable(this, title));
			} catch (Exception e) {
				((Activity)AuthSetup.appContext).finish();
			}
		} catch (Exception e) {
			// Any exception above lands here, including a missing provider row or a closed cursor.
			// The dialog is dismissed on this path too, and a failure to post is swallowed.
			AuthSetup.progressDialog.dismiss();

			try {
				AuthSetup.handler.post(new AuthFailureRunnable(this));
			} catch (Exception ex) {}
		}
	}
}
