/*
 * Handles a failed login on the UI thread: it shows an error alert on the authentication view,
 * sets the focused field to 1 and simulates a tap on the username field.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

class AuthFailedRunnable implements Runnable {
	final AuthLoginTask task;

	AuthFailedRunnable(AuthLoginTask task) {
		this.task = task;
	}

	public void run() {
		((AuthenticationView) AuthSetup.rootView).showErrorAlert("Result", "Authentication Failed");
		AuthSetup.focusedField = 1;
		// A synthetic down event and then an up event at (0,0) go straight to the field's
		// onTouchEvent, the same pair a real tap delivers.
		AuthSetup.usernameField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0));
		AuthSetup.usernameField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 0.0f, 0.0f, 0));
	}
}
