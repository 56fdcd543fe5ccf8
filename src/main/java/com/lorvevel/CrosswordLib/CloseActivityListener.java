/*
 * Dialog button handler that closes the current screen: it forces a soft keyboard toggle, then
 * finishes the activity held in AuthSetup.appContext.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class CloseActivityListener implements DialogInterface.OnClickListener {

	final AuthenticationView helper;
	
	CloseActivityListener(AuthenticationView h)
	{
		this.helper = h;
		
	}
	public void onClick(DialogInterface dialog, int which) {
	   // if this button is clicked, close
	   // current activity
       AuthSetup.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);			        
	   ((Activity)AuthSetup.appContext).finish();
	   }
	}
