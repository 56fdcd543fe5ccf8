/*
 * Dialog button handler that closes the current screen with a slide transition, but only when
 * Game.dialogMessage is the authentication success text.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnSuccessClickListener implements DialogInterface.OnClickListener {
    final Game game;

    FinishOnSuccessClickListener(Game game) {
        this.game = game;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Game.dialogMessage must be non-null, and any other message leaves the screen open.
        if (Game.dialogMessage.equals("Authentication Success")) {
            ((Activity) Game.appContext).finish();
            game.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
