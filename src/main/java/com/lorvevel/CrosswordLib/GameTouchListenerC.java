/*
 * Touch handler that stores the event's x in flingVelocity, clears both active-touch flags and
 * forwards every event to the third list, always consuming it.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class GameTouchListenerC implements View.OnTouchListener {
	final Game game;

	GameTouchListenerC(Game game) {
		this.game = game;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Game.flingVelocity = event.getX();
		Game.gridTouchActive = false;
		Game.clueTouchActive = false;
		Game.thirdList.onTouchEvent(event);
		return true;
	}
}
