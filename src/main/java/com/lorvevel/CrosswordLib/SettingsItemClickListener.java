/*
 * Forwards a tap on a settings row to the settings adapter's selectItem, passing the tapped
 * position.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	
	final Settings settings; 
	
	SettingsItemClickListener(Settings settings) {
		this.settings = settings;
	}

	/**
	 * A click selects the row; SettingsAdapter.selectItem acts on it.
	 */
	public void onItemClick(AdapterView listView, View row, int position, long id)
	{
		int selectedPosition = listView.getSelectedItemPosition();
		
		// The position comes from the click itself, not from getSelectedItemPosition, which in
		// touch mode usually reports no selection.
		settings.listAdapter.selectItem(position);
		
		final float sizeScale = Settings.sizeScale;
	}
}
