// Stand-in for the Google Play Licensing library (LVL, old package com.android.vending.licensing),
// which no registry serves. Only the members the app calls: the callback the checker answers.
package com.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow();

    void dontAllow();

    void applicationError(ApplicationErrorCode errorCode);

    enum ApplicationErrorCode {
    }
}
