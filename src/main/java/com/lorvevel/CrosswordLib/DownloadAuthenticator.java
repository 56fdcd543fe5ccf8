package com.lorvevel.CrosswordLib;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers every authentication request with the same fixed user and password.
 */
final class DownloadAuthenticator extends Authenticator {
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication("DOWNLOAD_USER_PLACEHOLDER", "DOWNLOAD_PASSWORD_PLACEHOLDER".toCharArray());
    }   
}
