/*
 * Dialog button listener that dismisses its dialog, whichever button was pressed.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissAlertListener2  implements DialogInterface.OnClickListener {
	final MonthView owner;
	DismissAlertListener2(MonthView owner){
		this.owner=owner;
	}
	public void onClick(DialogInterface dialog,int which){
		// dismiss
		dialog.dismiss();
	}
}
