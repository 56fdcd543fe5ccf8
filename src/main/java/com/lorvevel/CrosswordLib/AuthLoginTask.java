/*
 * Logs in with the trimmed username and password fields and the provider id, all static on
 * AuthSetup, then parses the reply with PuzzleXmlParser. When the result is "success" it posts
 * ProviderSaveTask, for any other result AuthFailureTouchRunnable, and on an exception
 * AuthFailedRunnable. The progress dialog is dismissed on each path.
 */
package com.lorvevel.CrosswordLib;

import android.util.Log;

final class AuthLoginTask implements Runnable
{
	@Override
	public void run()
	{
		PuzzleXmlParser parser2 = null;
		String f = null;
		try
		{
			f = AuthSetup.scheduler.authenticate( AuthSetup.usernameField.getText().toString().trim()  , AuthSetup.passwordField.getText().toString().trim()  , AuthSetup.providerId);
			parser2 = new PuzzleXmlParser(f);
			Log.i("zl", "got result "+f);
			AppLog.log ( "tst", "got result "+f);
			String fl = parser2.getResult();
			// A null result makes this equals call throw, so that case takes the outer catch and
			// reports through AuthFailedRunnable.
			if (fl.equals("success"))
			{
				AuthSetup.progressDialog.dismiss();
				AuthSetup.handler.post( new ProviderSaveTask ( this ));
			}
			else
			{
				Log.i("zl", "failed");
				AuthSetup.progressDialog.dismiss();
				try
				{
					AuthSetup.handler.post( new AuthFailureTouchRunnable ( this ));
				}catch (Exception ex2)
				{
				}
			}
		}catch (Exception ex)
		{
			AuthSetup.progressDialog.dismiss();
			try
			{
				AuthSetup.handler.post( new AuthFailedRunnable ( this ));
			}catch (Exception ex3)
			{
			}
		}

    }
}
