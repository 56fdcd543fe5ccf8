/*
 * Carries a title and a message so that a message dialog can be shown later, from whichever thread
 * runs this task.
 */
package com.lorvevel.CrosswordLib;

class ShowMessageRunnable implements Runnable {
    final Game game;
    final String title;
    final String message;

    ShowMessageRunnable(Game game, final String title, final String message) {
        this.game = game;
        this.title = title;
        this.message = message;
    }

    public void run() {
        // Passes the captured title and message to Game.showMessageDialog.
        game.showMessageDialog(title, message);
    }
}
