/*
 * Receives broadcasts for the game. On the backup action it refreshes the puzzle and re-arms a
 * one-second alarm, so the refresh repeats as long as the alarm keeps firing.
 */
package com.lorvevel.CrosswordLib;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

class TimerReceiver extends BroadcastReceiver {
    final Game game;

    TimerReceiver(Game game) {
        this.game = game;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.log(Game.TAG, "onReceive " + intent.getAction());
        if (intent.getAction().equals(game.backupAction)) {
            Game.refreshPuzzle(Game.puzzle);
            // ELAPSED_REALTIME counts from boot and does not wake a sleeping device.
            game.alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000L, game.backupIntent);
        }
    }
}
