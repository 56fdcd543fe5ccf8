/*
 * Click handler that compares Crosswords.authMessage with "Authentication Success" only when the
 * message is non-null, so a null message is never dereferenced.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class AuthSuccessClickListener implements DialogInterface.OnClickListener
{
	final Crosswords crosswords;

	AuthSuccessClickListener (Crosswords crosswords )
	{
		this.crosswords = crosswords;
	}

	@Override
	public void onClick ( DialogInterface dialog, int which )
	{
		if (Crosswords.authMessage != null) {
			// result is not used
			Crosswords.authMessage.equals("Authentication Success");
		}

	}
}
