/*
 * Confirms a puzzle reset. It returns the board to clue mode 1 with the Hints label, closes the
 * hints popup, turns interaction off and flips the grid overlay. ResetAnimationListener carries on
 * once the flip ends.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.view.animation.AccelerateInterpolator;

import com.lorvevel.Crosswords.R;

class ResetPuzzleClickListener implements DialogInterface.OnClickListener {
    final Game game;

    ResetPuzzleClickListener(Game game) {
        this.game = game;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        Game.gridOverlay.pressed = true;
        Game.clueMode = 1;
        RippleButton rb1 = (RippleButton) Game.toolbar.findViewById(R.id.action_hints);
        rb1.setText("Hints");
        Game.previousClueMode = Game.clueMode;
        if (Game.hintsPopup != null) {
            Game.hintsPopup.dismiss();
        }
        Game.setInteractive(false);
        // The pivot is the grid's center kept as a float, so a grid 1081 pixels wide gives 540.5.
        final float centerX = Game.gridView.getWidth() / 2.0f;
        final float centerY = Game.gridView.getHeight() / 2.0f;
        FlipAnimation rotation = new FlipAnimation(90, 0, centerX, centerY);
        // The flip runs once over 1000 ms and speeds up as it goes.
        rotation.setDuration(1000);
        rotation.setRepeatCount(0);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new ResetAnimationListener(this));
        Game.gridOverlay.startAnimation(rotation);
    }
}
