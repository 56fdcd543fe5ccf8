package com.lorvevel.CrosswordLib;

import android.content.Context;

/**
 * One puzzle: its grids and clues, read from and saved to the database, and the importers and
 * server calls that bring puzzles in.
 */
public class CrosswordPuzzle {

	public CrosswordPuzzle(Context context) {
	}
}
