/*
 * Completion handler for an upload. It closes the progress dialog, then either shows the file's
 * name, size and modified time and reloads the folder, or logs the error and shows a toast.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import java.text.DateFormat;

class UploadFileCallback implements UploadListener {

    final FilesActivity activity;
    final ProgressDialog dialog;

    UploadFileCallback(FilesActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onUploaded(com.dropbox.core.v2.files.FileMetadata result) {
        dialog.dismiss();

        // DateFormat.format needs a Date or a Number; getClientModified is a Date.
        String message = result.getName() + " size " + result.getSize() + " modified " +
                DateFormat.getDateTimeInstance().format(result.getClientModified());
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

        // Reload the folder
        activity.loadContent();
    }

    @Override
    public void onError(Exception ex) {
        // Closing the dialog first keeps it from staying up after a failure.
        dialog.dismiss();
        Log.e(FilesActivity.TAG, "Failed to upload file.", ex);
        Toast.makeText(activity, "An error has occurred", Toast.LENGTH_SHORT).show();
    }

}
