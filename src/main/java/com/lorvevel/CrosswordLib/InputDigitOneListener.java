package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class InputDigitOneListener implements DialogInterface.OnClickListener {
    final Game game;

    InputDigitOneListener(Game game) {
        this.game = game;
    }

    /**
     * Passes '1' to CrosswordKeyboard.fillUnknownCells. The button id and the stored game are not
     * read.
     */
    public void onClick(DialogInterface dialog, int id) {
        CrosswordKeyboard.fillUnknownCells('1');
    }
}
