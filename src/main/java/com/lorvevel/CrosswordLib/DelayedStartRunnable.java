/*
 * Waits one second on the thread that runs it, then starts the game timer unless
 * Game.disclosureOpen is set.
 */
package com.lorvevel.CrosswordLib;

class DelayedStartRunnable implements Runnable {
    final Game game;

    DelayedStartRunnable(Game game) {
        this.game = game;
    }

    public void run() {
        try {
            // An interrupt during the sleep lands in the catch, so the timer is not started.
            Thread.sleep(1000L);
            if (!Game.disclosureOpen) {
                game.startTimer();
                Game.disclosureOpen = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
