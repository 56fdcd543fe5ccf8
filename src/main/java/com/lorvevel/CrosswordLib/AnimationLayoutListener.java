/*
 * Animation callback that applies the shared keyboard layout params when the animation starts.
 * When it ends, it asks the grid to redraw without animation.
 */
package com.lorvevel.CrosswordLib;

import android.view.animation.Animation;

final class AnimationLayoutListener implements Animation.AnimationListener {
	@Override
	public void onAnimationStart(Animation animation) {
		Game.keyboardView.setLayoutParams(Game.keyboardParams);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Game.gridView.redrawAnimated(false);
	}
}
