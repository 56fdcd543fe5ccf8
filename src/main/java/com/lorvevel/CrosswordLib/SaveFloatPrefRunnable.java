/*
 * Writes one float preference and commits it synchronously on the thread that runs this task.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

final class SaveFloatPrefRunnable implements Runnable {
    final String key;
    final float value;

    SaveFloatPrefRunnable(String key, float value) {
        this.key = key;
        this.value = value;
    }

    public void run() {
        SharedPreferences.Editor e = Game.prefs.edit();
        e.putFloat(key, value);
        e.commit();
    }
}
