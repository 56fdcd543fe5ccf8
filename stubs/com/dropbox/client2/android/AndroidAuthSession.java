// Stand-in for the retired Dropbox Core API v1 SDK (com.dropbox.client2), which no registry serves.
// Only the members that XWApplication calls: a session that holds the app's key pair.
package com.dropbox.client2.android;

import com.dropbox.client2.session.AppKeyPair;

public class AndroidAuthSession {
    private final AppKeyPair appKeyPair;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
        this.appKeyPair = appKeyPair;
    }

    public AppKeyPair getAppKeyPair() {
        return appKeyPair;
    }
}
