/*
 * Nothing in the listener can be changed after it is built, because every field is final. A state
 * that arrives later while the dialog is still open does not alter what this click applies; only a
 * new listener carries new values.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

/**
 * Captures applySyncedState's arguments when the dialog is built, so a click replays them unchanged.
 * The field order must match applySyncedState's parameters.
 */
class ApplySyncedStateClickListener implements DialogInterface.OnClickListener {
    final Game game;
    final String solution;
    final String multichars;
    final String squareAttrs;
    final int activeOri;
    final int activePencil;
    final String activeSquare;
    final int elapsedTime;
    final int finished;

    ApplySyncedStateClickListener(Game game, String solution, String multichars, String squareAttrs, int activeOri, int activePencil, String activeSquare, int elapsedTime, int finished) {
        this.game = game;
        this.solution = solution;
        this.multichars = multichars;
        this.squareAttrs = squareAttrs;
        this.activeOri = activeOri;
        this.activePencil = activePencil;
        this.activeSquare = activeSquare;
        this.elapsedTime = elapsedTime;
        this.finished = finished;
    }

    /**
     * The dialog and the button id are ignored, so every button this listener is attached to
     * applies the same captured state.
     */
    public void onClick(DialogInterface dialog, int id) {
        game.applySyncedState(solution, multichars, squareAttrs, activeOri, activePencil, activeSquare, elapsedTime, finished);
    }
}
