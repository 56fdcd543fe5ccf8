/*
 * Background task that writes jumpType 0 and jumpInLine false to the shared preferences, then
 * posts NotifyAdapterAfterJumpReset on Settings.handler so the list is refreshed.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class ResetJumpTypeRunnable implements Runnable {
    final JumpInLineDialogListener owner;

    ResetJumpTypeRunnable(JumpInLineDialogListener a) {
        this .owner = a;
    }

    public void run() {
        SharedPreferences.Editor e = Settings.preferences.edit();
        e.putInt("jumpType", 0);
        e.putBoolean("jumpInLine", false);

        // commit blocks until the values are written, so the refresh posted next reads the saved
        // values.
        e.commit();

        Settings.handler.post(new NotifyAdapterAfterJumpReset(this));
    }
}
