/*
 * Handles the Cancel button of the dialog that ProvidersView.showMessageDialog shows for any text
 * other than "Update Success"; it only dismisses that dialog.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class CancelClickListener4 implements DialogInterface.OnClickListener {
	final ProvidersView view;

	CancelClickListener4(ProvidersView providersview) {
		view = providersview;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}

}
