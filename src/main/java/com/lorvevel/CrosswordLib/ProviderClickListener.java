/*
 * List item click handler that records the tapped position as the selected index in the shared
 * Providers.adapter.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

final class ProviderClickListener implements AdapterView.OnItemClickListener{
	
	ProviderClickListener() { 
		
	}
	public void onItemClick(AdapterView parent, View v, int position, long id)
    {
		int category_index = parent.getSelectedItemPosition();
		
		 Providers.adapter.setSelectedIndex(position);
		 
		 float scale = Providers.scale;
    }
}
