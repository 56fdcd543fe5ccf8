/*
 * Handles taps in the open-source popup that SettingsAdapter builds.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OpenSourceItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsAdapter adapter;
	OpenSourceItemClickListener(SettingsAdapter saval){adapter=saval;}
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {

		// Only the first entry opens an in-app web page, and its address travels in the extra
		// named puzzleId. The popup is dismissed for every entry, so any other position simply
		// closes it.
		if (position == 0) {
			Intent intent = new Intent(Settings.appContext, WebSite.class);
			intent.putExtra("puzzleId","https://github.example/android-volley");

			((Activity) Settings.appContext).startActivityForResult(intent, 0);
		}

		Settings.popupWindow.dismiss();
	}
}
