package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class ClearDataClickListener2 implements DialogInterface.OnClickListener {
	ClearDataClickListener2() {
		super();
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		// The reset itself runs in ClearDataRunnable2 on a fresh background queue.
		Disclosure.appSettings.restart();
		Disclosure.appSettings.start();
		Disclosure.appSettings.post(new ClearDataRunnable2(this));
	}
}
