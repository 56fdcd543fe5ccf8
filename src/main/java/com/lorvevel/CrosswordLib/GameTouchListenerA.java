/*
 * Touch handler for the across list that consumes every event. It clears both active-touch flags
 * and forwards the event to the list only while the event's x lies within the side panel.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class GameTouchListenerA implements View.OnTouchListener {
	final Game game;

	GameTouchListenerA(Game game) {
		this.game = game;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Game.flingVelocity = event.getX();
		Game.clueTouchActive = false;
		Game.gridTouchActive = false;
		// flingVelocity holds the raw x. With sideWidth 300, x = 320 sets touchOutside and blocks
		// forwarding; an up or outside event then clears the flag.
		Game.touchOutside = Game.flingVelocity < 0.0f | Game.flingVelocity > Game.sideWidth;

		if (event.getAction() != MotionEvent.ACTION_OUTSIDE & !Game.touchOutside) {
			Game.acrossList.onTouchEvent(event);
		}

		if (event.getAction() == MotionEvent.ACTION_UP | event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			Game.touchOutside = false;
		}

		return true;
	}
}
