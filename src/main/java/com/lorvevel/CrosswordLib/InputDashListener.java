package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class InputDashListener implements DialogInterface.OnClickListener {
    final Game game;

    InputDashListener(Game game) {
        this.game = game;
    }

    /**
     * Passes '-' to CrosswordKeyboard.fillUnknownCells. The button id and the stored game are not
     * read.
     */
    public void onClick(DialogInterface dialog, int id) {
        CrosswordKeyboard.fillUnknownCells('-');
    }
}
