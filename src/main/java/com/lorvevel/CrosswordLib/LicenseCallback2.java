package com.lorvevel.CrosswordLib;

class LicenseCallback2 implements com.android.vending.licensing.l {
	final Splash splash;
	LicenseCallback2(Splash selfReference){this.splash=selfReference;}
	        public void a() {
	        	// Opens a file intent that arrived before the license result and was marked with
	        	// pendingFileIntent.
	        	splash.licenseOk = true;
	        	if(splash.pendingFileIntent)
	        		splash.openPuzzleFromIntent();
	        }

	        public void b() {
	        	splash.licenseOk = false;
	        }

	        public void a(com.android.vending.licensing.m error) {
	        }
	    }
