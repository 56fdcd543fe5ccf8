/*
 * Posted when the retried update request fails. It shows "Setup failed" with the parser's error
 * text, then sends the password field a synthetic down event and up event at (0,0), as if tapped.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

class SetupErrorRunnable implements Runnable {
	
	final SubmitAccountTask task;
	final PuzzleXmlParser pxp;
	SetupErrorRunnable(SubmitAccountTask t, PuzzleXmlParser px){
		task = t;
		pxp = px;
	}
	public void run() {
		((AccountButtonView) CreateAccount.clickTarget).showMessage("Setup failed",
				pxp.getError());
		// simulate a tap on the password field
		CreateAccount.passwordField.onTouchEvent(MotionEvent.obtain(
				System.currentTimeMillis(), System.currentTimeMillis(),
				MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0));
		CreateAccount.passwordField.onTouchEvent(MotionEvent.obtain(
				System.currentTimeMillis(), System.currentTimeMillis(),
				MotionEvent.ACTION_UP, 0.0f, 0.0f, 0));
	}
}
