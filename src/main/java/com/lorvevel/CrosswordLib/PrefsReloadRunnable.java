/*
 * Reloads the puzzle from the MyPrefsFile preferences and ignores any failure. It then always
 * posts DismissAndRedrawRunnable to the main handler.
 */
package com.lorvevel.CrosswordLib;

class PrefsReloadRunnable implements Runnable {
	final ResetQueueClickListener owner;

	PrefsReloadRunnable(ResetQueueClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			Game.puzzle.loadFromPrefs(Game.appContext.getSharedPreferences("MyPrefsFile", 0));
			Game.reloadPuzzle();
		} catch (Exception e) {
		}
		Game.mainHandler.post(new DismissAndRedrawRunnable(this));
	}
}
