/*
 * Dialog button handler that clears both dialog-mode flags on its Disclosure, cancels the dialog,
 * then forces the shared grid view to redraw.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CancelDisclosureClickListener implements DialogInterface.OnClickListener
{
	final Disclosure disclosure;

	CancelDisclosureClickListener(Disclosure disclosure1)
	{
		super();
		this.disclosure = disclosure1;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		disclosure.dialogModeActive = false;
		disclosure.dialogModePending = false;
		dialog.cancel();
		Disclosure.gridView.invalidate();
	}
}
