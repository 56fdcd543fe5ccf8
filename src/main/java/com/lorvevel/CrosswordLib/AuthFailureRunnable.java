/*
 * Reports a failed login in an alert, then moves input back to the username field by sending it a
 * synthetic tap.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

class AuthFailureRunnable implements Runnable {
    final ProviderSaveTask host;

    AuthFailureRunnable(ProviderSaveTask host) {
        this.host = host;
    }

    public void run() {
        ((AuthenticationView) AuthSetup.rootView).showAlert("Result", "Authentication Failed");
        AuthSetup.focusedField = 1;
        // A down event followed by an up event at (0, 0) makes the field handle one full tap, as a
        // user's touch would.
        AuthSetup.usernameField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        AuthSetup.usernameField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
