package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records where the provider list is touched: handleItemClick toggles a provider that needs a login
 * when the tap is on the right half of its row, and opens AuthSetup when it is on the left half.
 */
final class ProviderTouchListener implements View.OnTouchListener {
	public boolean onTouch(View v, MotionEvent event) {
		Providers.touchX = event.getX();
		// The list still handles the touch.
		return false;
	}
}
