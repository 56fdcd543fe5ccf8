/*
 * Shows the authentication failure as an error alert, then refocuses the username field by sending
 * it a synthetic tap.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;

class AuthFailureTouchRunnable implements Runnable {
    final AuthLoginTask host;

    AuthFailureTouchRunnable(AuthLoginTask host) {
        this.host = host;
    }

    public void run() {
        ((AuthenticationView) AuthSetup.rootView).showErrorAlert("Result", "Authentication Failed");
        AuthSetup.focusedField = 1;
        // The down event must come before the up event so that the pair forms one complete tap on
        // the field.
        AuthSetup.usernameField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        AuthSetup.usernameField.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
