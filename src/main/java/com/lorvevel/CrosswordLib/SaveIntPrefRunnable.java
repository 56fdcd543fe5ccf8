/*
 * Stores one int preference by passing its key and value to Game.commitIntPref.
 */
package com.lorvevel.CrosswordLib;

final class SaveIntPrefRunnable implements Runnable {
    final String key;
    final int value;

    SaveIntPrefRunnable(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public void run() {
        Game.commitIntPref(key, value);
    }
}
