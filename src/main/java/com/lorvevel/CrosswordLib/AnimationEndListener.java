/*
 * Animation callback that acts only when the animation ends, asking the shared grid view to redraw
 * without animation.
 */
package com.lorvevel.CrosswordLib;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Game.gridView.redrawAnimated(false);
	}
}
