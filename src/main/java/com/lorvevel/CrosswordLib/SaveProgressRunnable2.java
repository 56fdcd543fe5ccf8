package com.lorvevel.CrosswordLib;

import android.util.Log;

class SaveProgressRunnable2 implements Runnable {
	final ResetProgressClickListener listener;

	SaveProgressRunnable2(ResetProgressClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		// Same reload as PrefsReloadRunnable; errors are logged and caught so the dismiss step is always
		// posted.
		try {
			Game.puzzle.loadFromPrefs(Game.appContext.getSharedPreferences("MyPrefsFile", 0));
			Game.reloadPuzzle();
		} catch (Exception e) {
			Log.e("SaveProgressRunnable2", "Failed to reload puzzle from prefs", e);
		}
		Game.mainHandler.post(new DismissProgressRunnable(this));
	}
}
