/*
 * License check result handler for BackgroundAlarmService. allow sets pendingDownload and starts
 * the sync thread, dontAllow clears the flag, and an application error changes nothing.
 */
package com.lorvevel.CrosswordLib;

import com.android.vending.licensing.LicenseCheckerCallback;

class LicenseCallback3 implements LicenseCheckerCallback {

    final BackgroundAlarmService service;

    LicenseCallback3(BackgroundAlarmService bas) {
        service = bas;
    }

    public void allow() {
        service.pendingDownload = true;
        service.startSyncThread();
    }

    public void applicationError(ApplicationErrorCode error) {
    }

    public void dontAllow() {
        service.pendingDownload = false;
    }

}
