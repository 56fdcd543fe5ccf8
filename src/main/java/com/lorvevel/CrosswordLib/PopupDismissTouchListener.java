/*
 * Dismisses the shared info popup when a touch lands outside it. The listener returns false, so
 * the event still goes on to normal handling.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
    private final PuzzleMenuClickListener owner;

    PopupDismissTouchListener(PuzzleMenuClickListener owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // The popup may not exist yet, or it may already be closed; either case skips the
            // dismiss.
            if (Crosswords.infoPopup != null) {
                if (Crosswords.infoPopup.isShowing()) {
                    Crosswords.infoPopup.dismiss();
                }
            }
        }
        return false;
    }
}
