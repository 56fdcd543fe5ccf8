/*
 * Dialog button handler that does nothing when pressed; it keeps the Settings screen it was built
 * for.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class SettingsEmptyClickListener implements DialogInterface.OnClickListener {
	
	final Settings settings;

	SettingsEmptyClickListener(Settings settings) {

		this.settings = settings;
	}

	public void onClick(DialogInterface dialog, int arg1) {

	}
}
