/*
 * Dialog button handler that restarts the shared appSettings queue and posts a
 * SaveProgressRunnable, which marks the puzzle deleted and closes the screen.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class SaveAndCloseClickListener implements DialogInterface.OnClickListener
{
	final Disclosure disclosure;

	SaveAndCloseClickListener(Disclosure disclosure1)
	{
		super();
		this.disclosure = disclosure1;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		// The delete runs on a fresh background queue.
		Disclosure.appSettings.restart();
		Disclosure.appSettings.start();
		Disclosure.appSettings.post(new SaveProgressRunnable(this));
	}
}
