package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class ResetDataClickListener2 implements DialogInterface.OnClickListener {
	ResetDataClickListener2() {
		super();
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The reset itself runs in ResetDataRunnable2 on a fresh background queue.
		Disclosure.appSettings.restart();
		Disclosure.appSettings.start();
		Disclosure.appSettings.post(new ResetDataRunnable2(this));
	}
}
