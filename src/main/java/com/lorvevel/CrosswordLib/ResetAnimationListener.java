/*
 * Follows the reset flip on the grid overlay. It makes the overlay visible when the flip begins,
 * and when the flip ends it starts a DelayedFlipTask on a new thread.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.animation.Animation;

class ResetAnimationListener implements Animation.AnimationListener {
    final ResetPuzzleClickListener owner;

    ResetAnimationListener(ResetPuzzleClickListener owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animation animation) {
        Game.gridOverlay.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
        Thread t3 = new Thread(new DelayedFlipTask());
        t3.start();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
