/*
 * Downloads one puzzle by array index on the worker, records its difficulty as the database
 * version, and then caches it. A solution longer than 3 characters selects a login download. That
 * download uses user and password preferences keyed by the puzzle's width field. Any other puzzle
 * uses the plain download. The height field is the value passed as the puzzle key to every
 * download, database and cache call.
 */
package com.lorvevel.CrosswordLib;

import java.io.IOException;

class PuzzleDataFetcher implements Runnable {
	private final PuzzleLoopTask owner;
	private final int puzzleIndex;

	PuzzleDataFetcher(PuzzleLoopTask owner, int puzzleIndex) {
		this.owner = owner;
		this.puzzleIndex = puzzleIndex;
	}

	public void run() {
		try {
			String s = "";
			// PuzzleLoopTask turns a null solution into an empty one, so length 0 takes the plain
			// download below; "abcd" would take the login path.
			if(Crosswords.puzzles[puzzleIndex].solution.length() > 3) {
				s = Crosswords.puzzleService.downloadPuzzleWithLogin(String.valueOf(Crosswords.puzzles[puzzleIndex].height)
						, Crosswords.prefs.getString("providerValUser" + Crosswords.puzzles[puzzleIndex].width, null)
						, Crosswords.prefs.getString("providerValPw" + Crosswords.puzzles[puzzleIndex].width, null)
						, Crosswords.puzzles[puzzleIndex].width, Crosswords.activity);
				// A failed login download gives empty text, which also ends the fetch.
				if (s.length() == 0) return;
			} else
				try {
					// An IOException here ends the fetch before any parsing or caching.
					s = Crosswords.puzzleService.downloadPuzzle(String.valueOf(Crosswords.puzzles[puzzleIndex].height), Crosswords.activity);
				} catch (IOException e) { e.printStackTrace(); return; }
			PuzzleXmlParser parser = new PuzzleXmlParser(s);
			PuzzleDatabase database = new PuzzleDatabase(Crosswords.activity);
			// The version comes from the numeric difficulty tag in the downloaded XML.
			try {
				database.open();
				database.updateVersion(
						Crosswords.puzzles[puzzleIndex].height,
						Integer.valueOf(parser.getXwordTagContent("difficulty")).intValue());
				database.close();
			} catch (Exception exception)  {
				// If the difficulty is missing or not a number, the database is reopened and the
				// version falls back to 50.
				database.close();
				if(Crosswords.debug) exception.printStackTrace();
				database.open();
				database.updateVersion(Crosswords.puzzles[puzzleIndex].height, 50);
				database.close();
			}
			// Caching runs after either version path, but it does not run after an early return
			// from a failed download.
			Crosswords.puzzleService.cachePuzzle(Crosswords.prefs, Crosswords.activity, Crosswords.puzzles[puzzleIndex].height);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
