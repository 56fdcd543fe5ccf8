/*
 * On a button click it hides or shows the soft keyboard and finishes AuthSetup, but only when the
 * static dialog message is exactly "Authentication Success".
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class AuthSetupDismissListener implements DialogInterface.OnClickListener
{
	final AuthSetup authSetup;

	AuthSetupDismissListener ( AuthSetup authSetup)
	{
		super();
		this.authSetup = authSetup;
	}

	@Override
	public void onClick ( DialogInterface dialog, int which )
	{
		if (AuthSetup.dialogMessage.equals("Authentication Success"))
	    {
			AuthSetup.inputMethodManager.toggleSoftInput(2, 0);
	        authSetup.finish();
	    }
	
	}
}
