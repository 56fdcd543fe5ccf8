/*
 * Receives the licence check result and records it on the splash screen.
 */
package com.lorvevel.CrosswordLib;

class LicenseCallback2 implements com.android.vending.licensing.LicenseCheckerCallback {
	final Splash splash;
	LicenseCallback2(Splash selfReference){this.splash=selfReference;}
	        public void allow() {
	        	splash.licenseOk = true;
	        	// If SplashInitRunnable put off opening a puzzle because the licence was not yet
	        	// confirmed, the puzzle is opened now.
	        	if(splash.pendingFileIntent)
	        		splash.openPuzzleFromIntent();
	        }

	        public void dontAllow() {
	        	splash.licenseOk = false;
	        }

	        /**
	         * Checker errors change nothing, so licenseOk keeps its previous value.
	         */
	        public void applicationError(com.android.vending.licensing.LicenseCheckerCallback.ApplicationErrorCode error) {
	        }
	    }
