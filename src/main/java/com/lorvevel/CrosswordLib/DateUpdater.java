/*
 * Imports the puzzle index on the splash screen, then loads the bundled puzzles, passing a
 * calendar set to the current time.
 */
package com.lorvevel.CrosswordLib;

import java.util.Calendar;

class DateUpdater implements Runnable {
	final Splash splash;
	DateUpdater(Splash selfReference){this.splash=selfReference;}
	public void run(){
		Calendar cal = Calendar.getInstance();
		splash.importPuzzleIndex();
		cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		splash.loadBundledPuzzles(cal);

	}
}
