/*
 * Sets up the database, then opens a puzzle from the launching intent once the licence is
 * confirmed.
 */
package com.lorvevel.CrosswordLib;

class SplashInitRunnable implements Runnable {
	final Splash splash;
	SplashInitRunnable(Splash selfReference){this.splash=selfReference;}
	public void run() {
			try {
				splash.initDatabase();
				
				// Without a confirmed licence the open is put off, and LicenseCallback2.allow
				// performs it later.
				if(splash.licenseOk)
					splash.openPuzzleFromIntent();
				else
					splash.pendingFileIntent = true;
			} 
			catch (Exception e) {
				if(Splash.debug)AppLog.log(splash.logTag, "init except "+e.toString());
			}
		}
}
