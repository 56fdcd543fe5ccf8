/*
 * Result callback for a file download: it receives the file or the error.
 */
package com.lorvevel.CrosswordLib.dropbox;

import java.io.File;

public interface FileDownloadCallback {

    void onDownloaded(File file);

    void onError(Exception e);
}
