/*
 * Grows a RippleButton's ripple one step per run while fading its paint, and fires the button's
 * click listener once the ripple reaches its full size.
 */
package com.lorvevel.CrosswordLib;

class RippleAnimator implements Runnable {

	final RippleButton button;

	RippleAnimator(RippleButton rippleButton) {
		button = rippleButton;
	}

	public void run() {
		if (button.radius < button.maxRadius) {
			RippleButton target = button;
			target.radius = target.radius + button.fadeSpeed;
			button.paint.setAlpha(90 - (int) ((button.radius / button.maxRadius) * 90));
			// Reposts itself with a 1 ms delay until radius reaches maxRadius, adding fadeSpeed on
			// each pass.
			button.handler.postDelayed(this, 1);
		} else {
			// The click fires only after the animation ends.
			button.clickListener.onClick(button.button);
		}
	}
}
