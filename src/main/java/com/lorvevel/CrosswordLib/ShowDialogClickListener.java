/*
 * Click handler that asks the app context, cast to an Activity, to show managed dialog 8.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		((Activity) Game.appContext).showDialog(8);
	}
}
