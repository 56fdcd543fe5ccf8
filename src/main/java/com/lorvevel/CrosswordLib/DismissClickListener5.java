/*
 * Dialog button handler that only dismisses the dialog it belongs to.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class DismissClickListener5 implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
