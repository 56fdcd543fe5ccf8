/*
 * Completion handler for a file download: it closes the progress dialog, then opens the file or
 * reports the error.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

class DownloadFileCallback implements FileDownloadCallback {

    final FilesActivity activity;
    final ProgressDialog dialog;

    DownloadFileCallback(FilesActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDownloaded(File file) {
        // Dismissing first in both paths keeps the dialog from staying up.
        dialog.dismiss();
        // A null file closes the dialog silently, with no toast.
        if (file != null) {
            activity.openDownloadedFile(file);
        }
    }

    @Override
    public void onError(Exception ex) {
        dialog.dismiss();
        Log.e(FilesActivity.TAG, "Failed to download file.", ex);
        Toast.makeText(activity, "An error has occurred", Toast.LENGTH_SHORT).show();
    }
}
