/*
 * Dialog button handler that passes the name and id captured at construction to
 * MorePuzzles.confirmSelection when clicked.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
	
	ConfirmClickListener2(String name, String id)
	{
		this.first = name;
		this.second = id;
		
	}
	 /**
	  * Field initializers run before the constructor body, so the constructor's values replace
	  * these empty defaults.
	  */
	 String first = "";
	 String second = "";
	public void onClick(DialogInterface dialog, int which) {
		MorePuzzles.confirmSelection(first,second);
    }
}
