/*
 * Opens the bundle stream and resets MorePuzzles.puzzlePacks to an empty vector. When the stream
 * is present, it parses it and posts PuzzleListLoadedTask; with a null stream the list stays empty
 * and nothing is posted.
 */
package com.lorvevel.CrosswordLib;

import java.io.InputStream;
import java.util.Vector;

class PuzzleListLoadTask implements Runnable {
	final MorePuzzles morePuzzles;
	PuzzleListLoadTask(MorePuzzles morePuzzles) {
		this.morePuzzles=morePuzzles;
	}
	public void run(){
		// pull bundle xml
		InputStream bundleStream = CrosswordPuzzle.openBundleStream(MorePuzzles.appContext);
		MorePuzzles.puzzlePacks=new Vector<ItemView>();
		
		// parse bundle xml
		if (bundleStream != null) {
			morePuzzles.parseBundleXml(bundleStream);
			MorePuzzles.uiHandler.post(new PuzzleListLoadedTask(this));
		}
	}
}
