/*
 * Runs on the handler after PuzzleInfoLoader has filled Clue's metadata: builds the info view,
 * adds it to the loader's layout filling both directions, then requests a redraw.
 */
package com.lorvevel.CrosswordLib;

import android.widget.LinearLayout;

class InfoViewAdder implements Runnable {

	final PuzzleInfoLoader puzzleInfoLoader;

	InfoViewAdder(PuzzleInfoLoader owner) {
		puzzleInfoLoader = owner;
	}
	
	@Override
	public void run() {
		LinearLayout.LayoutParams veil = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		puzzleInfoLoader.layout.addView(Clue.buildInfoView(), veil);
		Clue.infoLayout.postInvalidate();
	}
	
	
}
