/*
 * Touch listener that records, per row position, the time a finger lifts off a settings Switch, so
 * that SwitchDebounceListener can compare against it.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class SwitchTouchTimeListener implements View.OnTouchListener {
    final SettingRowView row;
    final int position;

    SwitchTouchTimeListener(SettingRowView row, int position) {
        this .row = row;
        this .position = position;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP: {
            Settings.switchTouchTimes.put(position, System.currentTimeMillis());
            break;
        }
        default:
            break;
        }
        // Returning false lets the Switch still process the touch and toggle, which produces the
        // checked change that is compared against the recorded time.
        return false;
    }
}
