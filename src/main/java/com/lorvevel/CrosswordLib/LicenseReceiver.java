/*
 * Receives the app authorisation broadcast, records that the check happened and sets whether the
 * app is licensed. Any nonzero APP_AUTHORIZATION value counts as licensed, and a missing extra
 * reads as 0, which counts as unlicensed. The receiver then looks up the installed version code so
 * that it can be stored.
 */
package com.lorvevel.CrosswordLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class LicenseReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {

        Crosswords.licenseChecked = true;
        
        int success = intent.getIntExtra("com.bn.nook.intent.extra.APP_AUTHORIZATION", 0);

        int failureReason = intent.getIntExtra("com.bn.nook.intent.extra.APP_AUTHORIZATION_FAILURE_REASON", 0);

        String purchaseStatus = intent.getStringExtra("com.bn.nook.intent.extra.CONTENT_PURCHASE_STATUS");

        if (success == 0) {
            Crosswords.licensed = false;
        } else {
            Crosswords.licensed = true;
        }
        
        PackageInfo pInfo = null;
        try {
            pInfo = Crosswords.context.getPackageManager().getPackageInfo(
                    Crosswords.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            
        }
        
        // Auto-download runs when a check was pending, when no lastVersion preference exists yet,
        // or when the "auto_downlaod" setting is true or unset; each such run clears the pending
        // flag and stores the version code first.
        if (Crosswords.licenseCheckPending
                || !Crosswords.settings.contains("lastVersion")
                || Crosswords.settings
                        .getBoolean("auto_downlaod", true)) {
            Crosswords.licenseCheckPending = false;
            Crosswords.putIntPreference("lastVersion", pInfo.versionCode);
            Crosswords.autoDownload();
        }

    }
}
