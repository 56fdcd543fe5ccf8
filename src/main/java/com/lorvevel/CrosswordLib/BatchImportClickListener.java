/*
 * Dialog button handler that imports each given file by its absolute path through
 * PuzzleFileBrowser.importPuzzle.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

import java.io.File;

final class BatchImportClickListener implements DialogInterface.OnClickListener {
	final File files[];
	
	BatchImportClickListener(File files2[])
	{
		files = files2;
	}

	public void onClick(DialogInterface dialog, int id) {
		// A single successful import is enough to report success; with none, no result is set and
		// no message appears.
		boolean success = false;
		for(File file : files) {
			String filePath = file.getAbsolutePath();
			
			if(PuzzleFileBrowser.importPuzzle(filePath, false)) {
				success = true;
			}
		}
		
		if(success) {
			// -1 is Activity.RESULT_OK.
			PuzzleFileBrowser.activity.setResult(-1);
			PuzzleFileBrowser.showMessage("Batch Imported", "Puzzles imported successfully.");
		}
	}
}
