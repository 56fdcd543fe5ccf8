package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class MenuSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final Settings settings;
	
	MenuSelectionListener(Settings settings) {
		this.settings = settings;
	}

	public void onItemSelected(AdapterView parent, View v, int position,
			long id) {
	
	}

	/**
	 * Clearing the selection passes -1 to selectItem. Selecting an item does nothing.
	 */
	public void onNothingSelected(AdapterView parent) {
		settings.listAdapter.selectItem(-1);
	}
}
