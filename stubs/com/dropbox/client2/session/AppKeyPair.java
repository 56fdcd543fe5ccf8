// Stand-in for the retired Dropbox Core API v1 SDK (com.dropbox.client2), which no registry serves.
// Only the members that XWApplication calls: it holds the app key and secret.
package com.dropbox.client2.session;

public class AppKeyPair {
    public final String key;
    public final String secret;

    public AppKeyPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
