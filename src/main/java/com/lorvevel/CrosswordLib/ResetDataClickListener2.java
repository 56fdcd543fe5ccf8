package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class ResetDataClickListener2 implements DialogInterface.OnClickListener {
	ResetDataClickListener2() {
		super();
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The reset itself runs in ResetDataRunnable2, after the progress indicator is shown.
		Disclosure.progressTask.prepare();
		Disclosure.progressTask.show();
		Disclosure.progressTask.runInBackground(new ResetDataRunnable2(this));
	}
}
