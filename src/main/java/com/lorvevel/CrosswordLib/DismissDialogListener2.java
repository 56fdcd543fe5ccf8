/*
 * Closes its dialog on any button click, holding the MonthView passed in at construction.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final MonthView owner;
	DismissDialogListener2(MonthView owner){
		this.owner=owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		// do nothing, dismiss
		dialog.dismiss();
	}
	
}
