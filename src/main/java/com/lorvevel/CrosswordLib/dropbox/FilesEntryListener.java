/*
 * Routes taps in the file list: a folder opens a new file screen for its path, and a file is
 * remembered and then downloaded through the permission flow.
 */
package com.lorvevel.CrosswordLib.dropbox;

class FilesEntryListener implements EntryClickListener 
	{

    final FilesActivity activity;

    FilesEntryListener(FilesActivity activity) 
    	{
        this.activity = activity;
    	}

    @Override
    public void onFolderClicked(com.dropbox.core.v2.files.FolderMetadata folder) 
    	{
        activity.startActivity(FilesActivity.createIntent(activity, folder.getPathLower()));
    	}

    @Override
    public void onFileClicked(com.dropbox.core.v2.files.FileMetadata file) 
    	{
        // The file is stored on the activity before the permission step starts.
        activity.selectedFile = file;
        activity.performWithPermissions(FileAction.DOWNLOAD);
    	}
	}
