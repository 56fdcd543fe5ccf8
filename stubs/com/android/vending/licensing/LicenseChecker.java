// Stand-in for the Google Play Licensing library (LVL, old package com.android.vending.licensing),
// which no registry serves. The licence server can't be had, so every check is refused: checkAccess
// always answers dontAllow().
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow();
    }

    public synchronized void onDestroy() {
    }
}
