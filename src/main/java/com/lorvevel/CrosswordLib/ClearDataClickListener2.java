package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class ClearDataClickListener2 implements DialogInterface.OnClickListener {
	ClearDataClickListener2() {
		super();
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		// The reset itself runs in ClearDataRunnable2, after the progress indicator is shown.
		Disclosure.progressTask.prepare();
		Disclosure.progressTask.show();
		Disclosure.progressTask.runInBackground(new ClearDataRunnable2(this));
	}
}
