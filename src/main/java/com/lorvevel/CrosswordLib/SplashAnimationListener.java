/*
 * Shows the splash logo when its animation starts, so the logo stays hidden until then; the repeat
 * and end callbacks do nothing.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final Splash splash;
	SplashAnimationListener(Splash selfReference){this.splash=selfReference;}
	public void onAnimationEnd(Animation animation) {
	}
	
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	public void onAnimationStart(Animation animation) {
		splash.splashLogo.setVisibility(View.VISIBLE);
	}
	
}
