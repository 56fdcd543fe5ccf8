/*
 * Dialog click handler that, for any button pressed, starts a new thread running
 * ResetJumpTypeRunnable to clear the jump preferences.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class JumpInLineDialogListener implements android.content.DialogInterface.OnClickListener {
    final Settings settings;

    JumpInLineDialogListener(Settings settings) {
        this .settings = settings;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        (new Thread(new ResetJumpTypeRunnable(this))).start();

    }
}
