/*
 * UI-thread step after a puzzle reset: finishes Disclosure.context, which must be an Activity for
 * the cast.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;

class CloseAfterResetRunnable implements Runnable
{
	final ResetDataRunnable2 resetTask;

	CloseAfterResetRunnable(ResetDataRunnable2 resetTask1)
	{
		super();
		this.resetTask = resetTask1;
	}

	@Override
	public void run()
	{
		((Activity) Disclosure.context).finish();
	}
}
