package com.lorvevel.CrosswordLib.dropbox;

import com.dropbox.core.v2.files.FileMetadata;

/**
 * Receives either the uploaded file's metadata or the error that stopped UploadFileTask.
 */
public interface UploadListener 
	{
    void onUploaded(FileMetadata result);

    void onError(Exception e);
	}
