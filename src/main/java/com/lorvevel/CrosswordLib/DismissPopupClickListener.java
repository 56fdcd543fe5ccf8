/*
 * Closes the solved popup when one exists, then closes the puzzle in every case.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener {
    public void onClick(View v) {
        if (Game.solvedPopup != null) {
            Game.solvedPopup.dismiss();
        }
        Game.closePuzzle();
    }
}
