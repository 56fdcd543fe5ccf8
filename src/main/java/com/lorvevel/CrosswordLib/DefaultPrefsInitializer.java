/*
 * Seeds default settings into the shared Splash.prefs store, writing each key only when it is
 * missing, then remaps old keyboard heights and the animation flag. Every write goes to one editor
 * and is saved by a single synchronous commit at the end. So each check made through Splash.prefs
 * sees the values stored before this run, not the ones queued here.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

class DefaultPrefsInitializer implements Runnable {
	final Splash splash;
	final DisplayMetrics metrics;
	DefaultPrefsInitializer(Splash selfReference, DisplayMetrics metrics){this.splash=selfReference;this.metrics=metrics;}
	public void run() {
        SharedPreferences.Editor editor = Splash.prefs.edit();
        
        // The six playing options are seeded as a group keyed on showMistakes alone: if
        // showMistakes is absent, all six are written even when some of them already hold values.
        if (!Splash.prefs.contains("showMistakes")) {
			editor.putBoolean("showMistakes", false);
			editor.putBoolean("soundEnabled", true);
			editor.putBoolean("invertErrors", false);
			editor.putBoolean("skipFilled", true);
			editor.putBoolean("autoJump", true);
			editor.putBoolean("haptic", true);
        }

        if (!Splash.prefs.contains("showLeaderBoards")) 
			editor.putBoolean("showLeaderBoards", true);
        if (!Splash.prefs.contains("hideKeyboard")) 
			editor.putBoolean("hideKeyboard", false);
        if (!Splash.prefs.contains("keepAwakeDuringPlay")) 
			editor.putBoolean("keepAwakeDuringPlay", true);
		
        if (!Splash.prefs.contains("nightMode")) {
        	LicenseManager lm = LicenseManager.getInstance(Splash.appContext);
        	
			// Night mode defaults to on only when the policy's enabled flag is set and the
			// platform level is below 13; both sides of the non-short-circuit & are evaluated.
			if (lm.policy.getEnabled() & Build.VERSION.SDK_INT < 13)
				editor.putBoolean("nightMode", true);
			else
				editor.putBoolean("nightMode", false);
        }
		
        if (!Splash.prefs.contains("clueNav")) 
			editor.putBoolean("clueNav", false);
		
        if (!Splash.prefs.contains("showBoxes")) 
			editor.putBoolean("showBoxes", false);
		
        if (!Splash.prefs.contains("hideNav")) 
			editor.putBoolean("hideNav", false);
		
        if (!Splash.prefs.contains("disMulti")) 
			editor.putBoolean("disMulti", false);
		
        if (!Splash.prefs.contains("disableLoupe")) 
			editor.putBoolean("disableLoupe", false);
		
        // Denser screens get two rows: density 1.0 gives false, 2.0 gives true, and 1.5 itself
        // counts as dense.
        if (!Splash.prefs.contains("doubleRow")) 
        	if(this.metrics.density < 1.5)
				editor.putBoolean("doubleRow", false);
        	else
        		editor.putBoolean("doubleRow", true);
		
        if (!Splash.prefs.contains("disableZoom")) 
			editor.putBoolean("disableZoom", false);
		
        // On a fresh install 175 is queued here, but the remap below reads the stored value, which
        // is still missing and defaults to 175. The same editor then queues 115, and the later put
        // wins.
        if (!Splash.prefs.contains("keyboardtop")) 
			editor.putInt("keyboardtop", 175);
		
        if (!Splash.prefs.contains("userPuzzleSync")) 
			editor.putBoolean("userPuzzleSync", false);

		// map the old keyboard sizes onto the current ones
		if(Splash.prefs.getInt("keyboardtop", 175) == 175)
			editor.putInt("keyboardtop", 115);
		// Each remap test reads the stored value, so at most one of the three can match: a stored
		// 200 becomes 140, 225 becomes 165, and any other value is left alone.
		if(Splash.prefs.getInt("keyboardtop", 175) == 200)
			editor.putInt("keyboardtop", 140);
		if(Splash.prefs.getInt("keyboardtop", 175) == 225)
			editor.putInt("keyboardtop", 165);
        
		// On platform level 8 an existing disableAnimation choice is kept; on every other level it
		// is reset to false on each run.
		if(android.os.Build.VERSION.SDK_INT == 8){
	        if (!Splash.prefs.contains("disableAnimation")) 
				editor.putBoolean("disableAnimation", false);
		}
		else{
			editor.putBoolean("disableAnimation", false);
		}
        

		editor.commit();

		
	}
}
