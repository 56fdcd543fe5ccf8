/*
 * Forwards the position of a tapped list item to the shared clue adapter's selectClue.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

final class ClueClickListener implements AdapterView.OnItemClickListener
{
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{		
		parent.getSelectedItemPosition();
		ClueListAct.clueAdapter.selectClue(position);									  
	}		    	
}
