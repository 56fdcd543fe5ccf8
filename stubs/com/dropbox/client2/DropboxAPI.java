// Stand-in for the retired Dropbox Core API v1 SDK (com.dropbox.client2), which no registry serves.
// Only the members that XWApplication calls: the API object wraps a session.
package com.dropbox.client2;

public class DropboxAPI<S> {
    private final S session;

    public DropboxAPI(S session) {
        this.session = session;
    }

    public S getSession() {
        return session;
    }
}
