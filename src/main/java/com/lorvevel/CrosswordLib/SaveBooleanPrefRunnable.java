/*
 * Writes one boolean preference and commits it synchronously on the thread that runs this task.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

final class SaveBooleanPrefRunnable implements Runnable {
    final String key;
    final Boolean value;

    SaveBooleanPrefRunnable(String key, Boolean value) {
        this.key = key;
        this.value = value;
    }

    public void run() {
        SharedPreferences.Editor e = Game.prefs.edit();
        // A null value throws NullPointerException when it is unboxed.
        e.putBoolean(key, value);
        e.commit();
    }
}
