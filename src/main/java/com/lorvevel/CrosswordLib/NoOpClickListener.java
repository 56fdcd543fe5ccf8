/*
 * Dialog button handler whose click does nothing, for buttons that need no extra action.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final Game game;

    NoOpClickListener(Game game) {
        this.game = game;
    }

    public void onClick(DialogInterface dialog, int id) {
    }
}
