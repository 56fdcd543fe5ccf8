/*
 * Touch handler that records each event's X in both Settings.touchX and initialTouchX, passes the
 * event to the shared gestureDetector and consumes it.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class SettingsTouchListener implements android.view.View.OnTouchListener {
    final Settings settings;

    SettingsTouchListener(Settings a) {
        this .settings = a;
    }

    public boolean onTouch(View arg0, MotionEvent arg1) {
        Settings.touchX = arg1.getX();

        Settings.initialTouchX = arg1.getX();

        Settings.gestureDetector.onTouchEvent(arg1);

        return true;
    }

}
