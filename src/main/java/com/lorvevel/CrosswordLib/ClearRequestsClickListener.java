/*
 * Dialog button handler that drops any pending solve and hint requests, then cancels the dialog,
 * which also fires its cancel listener.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ClearRequestsClickListener implements DialogInterface.OnClickListener {
    final Game game;

    ClearRequestsClickListener(Game game) {
        this.game = game;
    }

    public void onClick(DialogInterface dialog, int id) {
        Game.solveRequested = false;
        Game.hintRequested = false;
        dialog.cancel();
    }
}
