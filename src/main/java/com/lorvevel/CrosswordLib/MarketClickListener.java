/*
 * Dialog button that asks the system to view this app's Market page, built from the package name
 * of the Crosswords activity it holds.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The purchase dialog's button: opens this app's page in the Android Market.
 */
class MarketClickListener implements DialogInterface.OnClickListener {
	final Crosswords crosswords;

	MarketClickListener(Crosswords crosswords) {
		this.crosswords = crosswords;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			crosswords.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + crosswords.getPackageName())));
		} catch (Exception e) {
			// Any failure to start the view is swallowed, so the dialog simply closes.
			if (Crosswords.debug) e.printStackTrace();
		}
	}
}
