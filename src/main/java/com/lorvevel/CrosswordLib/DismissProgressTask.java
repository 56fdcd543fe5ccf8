/*
 * Closes the static reset dialog only when it is non-null and still showing, so repeated runs do
 * nothing.
 */
package com.lorvevel.CrosswordLib;

class DismissProgressTask implements Runnable
{
	final ResetDataRunnable owner;

	DismissProgressTask ( ResetDataRunnable r )
	{
		owner = r;
	}

	@Override
	public void run () 
	{
		if (Crosswords.resetDialog != null) {
			if (Crosswords.resetDialog.isShowing()) {
				Crosswords.resetDialog.dismiss();
			}
		}
	}
}
