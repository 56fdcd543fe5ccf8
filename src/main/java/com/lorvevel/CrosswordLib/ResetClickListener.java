/*
 * Dialog handler that runs SetJumpInLineRunnable on a new thread and passes itself to that task.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {
	
	final Settings settings;
	
	ResetClickListener(Settings s) {
		settings = s;
	}

	public void onClick(DialogInterface dialog, int id) {
		Thread thread = new Thread(new SetJumpInLineRunnable(this));
		thread.start();
	}
}
