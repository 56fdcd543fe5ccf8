/*
 * Passes list selection changes to the shared clue adapter's selectClue, and passes -1 when the
 * list reports that nothing is selected.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

final class ClueSelectionListener implements AdapterView.OnItemSelectedListener  
{		 	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position,long id)
	{
		ClueListAct.clueAdapter.selectClue(position);								
	}

	@Override
	public void onNothingSelected(AdapterView parent)
	{
		ClueListAct.clueAdapter.selectClue(-1);									
	}
}
