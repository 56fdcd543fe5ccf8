/*
 * Keeps Providers.adapter's selected index in step with the list selection, and resets it to -1
 * when nothing is selected.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

final class ProviderSelectedListener implements AdapterView.OnItemSelectedListener
{
	
	public void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		Providers.adapter.setSelectedIndex(position);
		
		
	}

	public void onNothingSelected(AdapterView parent) 
	{
		Providers.adapter.setSelectedIndex(-1);
		
	}
}
