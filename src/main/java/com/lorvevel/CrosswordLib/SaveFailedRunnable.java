/*
 * Shows a "Result Failed" dialog with the message the SaveAccountRunnable was built with. It then
 * sends the password field a synthetic down event and up event at (0,0). CreateAccount.clickTarget
 * must be an AccountButtonView or the cast throws.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

class SaveFailedRunnable implements Runnable {
	
	final SaveAccountRunnable task;
	
	SaveFailedRunnable(SaveAccountRunnable t){
		task = t;
	}
	
	public void run() {
		((AccountButtonView) CreateAccount.clickTarget).showMessage("Result Failed", task.message);
		// simulate a tap on the password field
		CreateAccount.passwordField.onTouchEvent(MotionEvent.obtain(
				System.currentTimeMillis(), System.currentTimeMillis(),
				MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0));
		CreateAccount.passwordField.onTouchEvent(MotionEvent.obtain(
				System.currentTimeMillis(), System.currentTimeMillis(),
				MotionEvent.ACTION_UP, 0.0f, 0.0f, 0));

	}
}
