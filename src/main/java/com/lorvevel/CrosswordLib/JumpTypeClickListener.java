/*
 * Dialog handler that saves the jump setting through JumpTypeTask on a new thread, keeping the
 * preference write off the thread that runs the click.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class JumpTypeClickListener implements DialogInterface.OnClickListener {
	
	final Settings settings;

	JumpTypeClickListener(Settings settings) {

		this.settings = settings;
	}

	public void onClick(DialogInterface dialog, int which) {
		Thread thread = new Thread(new JumpTypeTask(this));
		
		thread.start();
	}
}
