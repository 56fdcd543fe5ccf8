/*
 * Loads the game's sounds through Game.initSounds on whichever thread runs it.
 */
package com.lorvevel.CrosswordLib;

class RunGameSetupRunnable implements Runnable {
    final Game game;

    RunGameSetupRunnable(Game game) {
        this.game = game;
    }

    public void run() {
        Game.initSounds();
    }
}
