/*
 * Builds a licensing-failure message and shows it in a dialog on the Crosswords activity, but only
 * while Crosswords.isActive is true.
 */
package com.lorvevel.CrosswordLib;

class ShowLicenseErrorTask implements Runnable
{
	final Crosswords crosswords;

	ShowLicenseErrorTask(Crosswords crosswords)
	{
		this.crosswords = crosswords;
	}

	@Override
	public void run()

	{
		String serverMessage = "Please verify that you have an internet connection and close then reopen this application. If problem persists please contact support.";
		LicenseManager.getInstance(Crosswords.context);
		// When isNook() is true, a longer message with a different support contact replaces the
		// default one.
		if (LicenseManager.policy.isNook())
		{
			serverMessage = "Please verify that you have an internet connection and close then reopen this application. If problem persists please contact Barnes and Noble support. Authentication failed. ";
		}
		// A server error is appended only when it is longer than three characters: a
		// four-character code is added, a three-character one is not.
		if (Crosswords.licenseServerError.length() > 3)
		{
			serverMessage += " license Server Error: " + Crosswords.licenseServerError;
		}

		// Crosswords.context is cast to Crosswords here, so it must hold that activity when the
		// dialog is shown.
		if (Crosswords.isActive)
		{
			((Crosswords) Crosswords.context).showMessageDialog("Server Licensing Failed.", serverMessage);
		}
	}
}
