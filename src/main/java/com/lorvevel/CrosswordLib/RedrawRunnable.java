/*
 * Asks the grid view to redraw itself and silently ignores any exception, including a missing
 * view.
 */
package com.lorvevel.CrosswordLib;

class RedrawRunnable implements Runnable {
    final Game game;

    RedrawRunnable(Game game) {
        this.game = game;
    }

    public void run() {
        try {
            Game.gridView.redraw();
        } catch (Exception ignored) {
        }
    }
}
