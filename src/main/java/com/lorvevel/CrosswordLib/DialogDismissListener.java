/*
 * Closes the dialog, leaves delete mode and invalidates the adapter, so rows are rebound without
 * the delete icons that PuzzleRowView shows in delete mode.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int i)
    {
        dialog.dismiss();
        Crosswords.deleteMode = false;
        Crosswords.adapter.notifyDataSetInvalidated();
    }
}
