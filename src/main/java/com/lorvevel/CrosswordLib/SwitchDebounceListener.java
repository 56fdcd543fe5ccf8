/*
 * Checked-change handler for a settings Switch. It calls settings.handleItemClick only if
 * SwitchTouchTimeListener recorded a finger lift for the same position within the last 200ms.
 */
package com.lorvevel.CrosswordLib;

import android.widget.CompoundButton;

class SwitchDebounceListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final SettingRowView row;
    final int position;

    SwitchDebounceListener(SettingRowView row, int position) {
        this .row = row;
        this .position = position;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int[] location = { 0, 0 };
        buttonView.getLocationInWindow(location);

        try {
            // For example, a lift at 1000ms and a change at 1120ms give 120 < 200, so the change
            // is handled. If the lookup or cast fails, the exception is caught and the change is
            // ignored.
            long t = (Long) Settings.switchTouchTimes.get(position);

            // only react to changes that follow a touch on the switch
            if (System.currentTimeMillis() - t < 200) {
                row.settings.handleItemClick(position);
            }

        } catch (Exception exc) {

        }
    }
}
