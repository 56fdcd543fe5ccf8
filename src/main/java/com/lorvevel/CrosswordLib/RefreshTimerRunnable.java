/*
 * Runs one tick of the repeating refresh. It invalidates the tab bar and bottom panel, and when
 * the timer is enabled it advances the elapsed time and shows it. It then reposts game.redrawLoop.
 */
package com.lorvevel.CrosswordLib;

import com.lorvevel.Crosswords.R;

class RefreshTimerRunnable implements Runnable {
    final Game game;

    RefreshTimerRunnable(Game game) {
        this.game = game;
    }

    public void run() {
        if (Game.tabBar != null) Game.tabBar.postInvalidate();
        if (Game.bottomPanel != null) Game.bottomPanel.postInvalidate();

        if (Game.prefs.getBoolean("showTimer", false)) {
            if (Game.puzzle != null)
                Game.puzzle.tick();

            if (Game.gridView != null) InputHandler.formatTime();

            if (Game.toolbar != null) {
                RippleButton lb1 = (RippleButton) Game.toolbar.findViewById(R.id.action_info);
                lb1.setText(Game.elapsedText);
            }
        }

        // The repost happens on every tick, whether or not the timer is shown, with
        // game.retryDelay as the delay in milliseconds.
        Game.mainHandler.postDelayed(game.redrawLoop, game.retryDelay);
    }
}
