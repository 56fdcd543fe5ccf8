package com.lorvevel.CrosswordLib.dropbox;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.OpenableColumns;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.WriteMode;

import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a picked file (a content: or file: URI) into a Dropbox folder under the file's own name,
 * off the main thread. A Dropbox file of that name is overwritten.
 */
class UploadFileTask extends AsyncTask<String, Void, FileMetadata> 
	{

    final Context context;
    final DbxClientV2 client;
    final UploadListener listener;
    Exception error;

    UploadFileTask(Context context, DbxClientV2 client, UploadListener listener) 
    	{
        this.context = context;
        this.client = client;
        this.listener = listener;
    	}

    /**
     * params: the file's URI, then the Dropbox folder ("" for the root).
     */
    @Override
    protected FileMetadata doInBackground(String... params) 
    	{
        Uri uri = Uri.parse(params[0]);
        try 
        	{
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            try 
            	{
                return client.files().uploadBuilder(params[1] + "/" + displayName(uri))
                        .withMode(WriteMode.OVERWRITE)
                        .uploadAndFinish(inputStream);
            	} 
            finally 
            	{
                inputStream.close();
            	}
        	} 
        catch (DbxException | IOException e) 
        	{
            error = e;
            return null;
        	}
    	}

    /**
     * The name a content: URI's provider gives the file, else the URI's last path segment.
     */
    String displayName(Uri uri) 
    	{
        Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) 
        	{
            try 
            	{
                if (cursor.moveToFirst()) 
                	{
                    return cursor.getString(0);
                	}
            	} 
            finally 
            	{
                cursor.close();
            	}
        	}
        return uri.getLastPathSegment();
    	}

    @Override
    protected void onPostExecute(FileMetadata result) 
    	{
        if (error != null) 
        	{
            listener.onError(error);
        	} 
        else 
        	{
            listener.onUploaded(result);
        	}
    	}
	}
