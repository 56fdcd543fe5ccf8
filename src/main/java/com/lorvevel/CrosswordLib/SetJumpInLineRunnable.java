/*
 * Background task that writes jumpType 1 and jumpInLine true to the shared preferences, then posts
 * NotifyAdapterAfterJumpInLine on Settings.handler so the list is refreshed.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class SetJumpInLineRunnable implements Runnable {
    final ResetClickListener owner;

    SetJumpInLineRunnable(ResetClickListener owner) {
        this .owner = owner;
    }

    public void run() {
        SharedPreferences.Editor e = Settings.preferences.edit();
        e.putInt("jumpType", 1);
        e.putBoolean("jumpInLine", true);

        // commit blocks until the values are written, so the refresh posted next reads the saved
        // values.
        e.commit();

        Settings.handler.post(new NotifyAdapterAfterJumpInLine(this));
    }
}
