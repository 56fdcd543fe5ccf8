/*
 * Dialog handler that closes the dialog, makes the given folder the browser's current directory
 * and lists its contents.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

import java.io.File;

final class OpenFolderClickListener implements DialogInterface.OnClickListener {
	final File folder;
	
	OpenFolderClickListener(File folder)
	{
		this.folder = folder;
	}

	public void onClick(DialogInterface dialog, int id) {
		
		dialog.dismiss();
		
		PuzzleFileBrowser.currentDir = folder;
		
		// File.listFiles returns null if the folder cannot be read, and populateList receives that
		// value unchanged.
		PuzzleFileBrowser.populateList(folder.listFiles());
	}
}
