package com.lorvevel.CrosswordLib;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers the puzzle server's authentication requests with the same fixed user and password.
 * Other hosts and proxies get none.
 */
final class DownloadAuthenticator extends Authenticator {
    protected PasswordAuthentication getPasswordAuthentication() {
        if (getRequestorType() != RequestorType.SERVER
                || !java.net.URI.create(CrosswordPuzzle.serverBase()).getHost().equalsIgnoreCase(getRequestingHost()))
            return null;
        return new PasswordAuthentication("DOWNLOAD_USER_PLACEHOLDER", "DOWNLOAD_PASSWORD_PLACEHOLDER".toCharArray());
    }   
}
