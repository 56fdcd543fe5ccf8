/*
 * Mirrors the across list's selected item into acrossAdapter as its selected position, or -1 when
 * the list reports nothing selected.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

import static com.lorvevel.CrosswordLib.Game.*;

final class FirstListSelectListener implements AdapterView.OnItemSelectedListener {


		public void onItemSelected(AdapterView parent, View view, int position, long id) {
			acrossAdapter.setSelectedPosition(position);
		}

		public void onNothingSelected(AdapterView parent) {
			acrossAdapter.setSelectedPosition(-1);
		}
	}
