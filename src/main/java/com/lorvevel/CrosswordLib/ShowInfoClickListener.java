package com.lorvevel.CrosswordLib;

import android.view.View;

final class ShowInfoClickListener implements View.OnClickListener {
    public void onClick(View v) {
        if (Game.solvedPopup != null) {
            Game.solvedPopup.dismiss();
        }
        // Elapsed time is cleared before elapsedText is passed to showInfo.
        Game.clearElapsed();
        Game.showInfo(Game.elapsedText);
    }
}
