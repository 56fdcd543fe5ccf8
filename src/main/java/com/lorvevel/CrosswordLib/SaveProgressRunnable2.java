package com.lorvevel.CrosswordLib;

class SaveProgressRunnable2 implements Runnable {
	final ResetProgressClickListener listener;

	SaveProgressRunnable2(ResetProgressClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		// Same reload as PrefsReloadRunnable; errors are swallowed so the dismiss step is always
		// posted.
		try {
			Game.puzzle.loadFromPrefs(Game.appContext.getSharedPreferences("MyPrefsFile", 0));
			Game.reloadPuzzle();
		} catch (Exception e) {
		}
		Game.mainHandler.post(new DismissProgressRunnable(this));
	}
}
