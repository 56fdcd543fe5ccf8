/*
 * Downloads the file described by the first metadata passed to execute into the public Downloads
 * directory, writing over any local file of the same name. The Dropbox call streams straight into
 * a FileOutputStream, which is closed whether or not the download succeeds. The local File, or the
 * failure, then goes to the callback on the main thread.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.os.AsyncTask;
import android.os.Environment;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads one Dropbox file into the public Downloads folder, under its Dropbox name, off the
 * main thread. An existing file of that name is replaced.
 */
class DownloadFileTask extends AsyncTask<FileMetadata, Void, File> 
	{

    final DbxClientV2 client;
    final FileDownloadCallback callback;
    Exception error;

    DownloadFileTask(DbxClientV2 client, FileDownloadCallback callback) 
    	{
        this.client = client;
        this.callback = callback;
    	}

    @Override
    protected File doInBackground(FileMetadata... params) 
    	{
        // Only the first argument is read; any further metadata passed to execute is ignored.
        FileMetadata metadata = params[0];
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(folder, metadata.getName());
        try 
        	{
            // The result of mkdirs is not checked. If the folder still does not exist, the
            // FileOutputStream below throws, and that IOException is reported through the
            // callback.
            folder.mkdirs();
            OutputStream outputStream = new FileOutputStream(file);
            try 
            	{
                // The revision from the listing is passed along with the path, so the download
                // fetches that listed version of the file.
                client.files().download(metadata.getPathLower(), metadata.getRev()).download(outputStream);
            	} 
            finally 
            	{
                outputStream.close();
            	}
            return file;
        	} 
        catch (DbxException | IOException e) 
        	{
            error = e;
            return null;
        	}
    	}

    @Override
    protected void onPostExecute(File result) 
    	{
        if (error != null) 
        	{
            callback.onError(error);
        	} 
        else 
        	{
            callback.onDownloaded(result);
        	}
    	}
	}
