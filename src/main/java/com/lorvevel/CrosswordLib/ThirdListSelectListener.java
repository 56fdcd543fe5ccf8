/*
 * Mirrors the hints list's selected item into hintsAdapter as its selected position, or -1 when
 * the list reports nothing selected.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

import static com.lorvevel.CrosswordLib.Game.*;

final class ThirdListSelectListener implements AdapterView.OnItemSelectedListener {


		public void onItemSelected(AdapterView parent, View view, int position, long id) {
			hintsAdapter.setSelectedPosition(position);
		}

		public void onNothingSelected(AdapterView parent) {
			hintsAdapter.setSelectedPosition(-1);
		}
	}
