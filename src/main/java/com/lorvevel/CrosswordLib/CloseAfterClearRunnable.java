/*
 * UI-thread step after a data clear: finishes Disclosure.context, which must be an Activity for
 * the cast.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;

class CloseAfterClearRunnable implements Runnable
{
	final ClearDataRunnable2 clearTask;

	CloseAfterClearRunnable(ClearDataRunnable2 clearTask1)
	{
		super();
		this.clearTask = clearTask1;
	}

	@Override
	public void run()
	{
		((Activity) Disclosure.context).finish();
	}
}
