package com.lorvevel.CrosswordLib;

import android.view.View;

/**
 * Started on its own thread when a peek's flip ends or a Check for Errors closes the hints: after
 * three seconds it goes back to the UI thread, hides the overlay board that shows the solution,
 * lets the board take taps again and redraws it.
 */
final class DelayedFlipTask implements Runnable {
	private boolean waited;

	public void run() {
		if (!waited) {
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			waited = true;
			Game.mainHandler.post(this);
			return;
		}
		Game.gridOverlay.pressed = false;
		Game.gridOverlay.setVisibility(View.GONE);
		Game.setInteractive(true);
		Game.gridView.invalidate();
	}
}
