/*
 * Passes the down list's selected position to downAdapter as given, without the findFirstDownClue
 * offset, or -1 when nothing is selected.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

import static com.lorvevel.CrosswordLib.Game.*;

final class SecondListSelectListener implements AdapterView.OnItemSelectedListener {


		public void onItemSelected(AdapterView parent, View view, int position, long id) {
			downAdapter.setSelectedPosition(position);
		}

		public void onNothingSelected(AdapterView parent) {
			downAdapter.setSelectedPosition(-1);
		}
	}
