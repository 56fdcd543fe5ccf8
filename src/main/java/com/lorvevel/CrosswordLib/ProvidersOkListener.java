/*
 * Handles the OK button of the "Update Success" message: it reloads the provider list, tells the
 * providers adapter that its data changed, then dismisses the dialog.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class ProvidersOkListener implements DialogInterface.OnClickListener {

	ProvidersOkListener(ProvidersView providersview) {
		view = providersview;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		// The reload must run before the notify, or the list would redraw the old data.
		Providers.loadProviderList();
		Providers.adapter.notifyDataSetChanged();
		dialogInterface.dismiss();
	}

	final ProvidersView view;
}
