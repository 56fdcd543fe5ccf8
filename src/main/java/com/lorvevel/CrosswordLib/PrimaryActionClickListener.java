/*
 * Click handler that delegates to Game.openOneAcross.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

final class PrimaryActionClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Game.openOneAcross();
	}
}
