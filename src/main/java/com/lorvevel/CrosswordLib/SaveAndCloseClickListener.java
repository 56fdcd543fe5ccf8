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
		// The progress indicator is prepared and shown before the save is handed to
		// runInBackground.
		Disclosure.progressTask.prepare();
		Disclosure.progressTask.show();
		Disclosure.progressTask.runInBackground(new SaveProgressRunnable(this));
	}
}
