/*
 * Dialog button handler that just dismisses the dialog it is attached to.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final Game game;

    DismissDialogListener(Game game) {
        this.game = game;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
