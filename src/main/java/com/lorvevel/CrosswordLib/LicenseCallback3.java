package com.lorvevel.CrosswordLib;

import com.android.vending.licensing.l;
import com.android.vending.licensing.m;

/**
 * Reports a result to BackgroundAlarmService.
 */
class LicenseCallback3 implements l {

    final BackgroundAlarmService service;

    LicenseCallback3(BackgroundAlarmService bas) {
        service = bas;
    }

    public void a() {
        // The flag is set before the sync thread starts so the thread sees it.
        service.pendingDownload = true;
        service.startSyncThread();
    }

    /**
     * This callback changes nothing.
     */
    public void a(m error) {
    }

    public void b() {
        service.pendingDownload = false;
    }

}
