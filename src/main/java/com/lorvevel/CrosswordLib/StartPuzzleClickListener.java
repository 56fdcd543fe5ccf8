package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

/**
 * Captures startPuzzle's arguments when the dialog is built, so a click replays them unchanged.
 * The field order must match startPuzzle's parameters.
 */
class StartPuzzleClickListener implements DialogInterface.OnClickListener {
    final Game game;
    final String title;
    final String message;
    final String option;
    final int firstValue;
    final int secondValue;
    final String extra;
    final int thirdValue;
    final int fourthValue;

    StartPuzzleClickListener(Game game, String title, String message, String option, int firstValue, int secondValue, String extra, int thirdValue, int fourthValue) {
        this.game = game;
        this.title = title;
        this.message = message;
        this.option = option;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.extra = extra;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    public void onClick(DialogInterface dialog, int id) {
        game.applySyncedState(title, message, option, firstValue, secondValue, extra, thirdValue, fourthValue);
    }
}
