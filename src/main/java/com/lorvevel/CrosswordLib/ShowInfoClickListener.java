package com.lorvevel.CrosswordLib;

import android.view.View;

final class ShowInfoClickListener implements View.OnClickListener {
    public void onClick(View v) {
        if (Game.solvedPopup != null) {
            Game.solvedPopup.dismiss();
        }
        // The share text is rebuilt before elapsedTextCopy is passed to shareResult.
        Game.buildShareTime();
        Game.shareResult(Game.elapsedTextCopy);
    }
}
