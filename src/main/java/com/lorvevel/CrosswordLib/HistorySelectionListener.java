/*
 * Forwards list selection changes to listAdapter.getItemAt: the selected position, or -1 when the
 * selection is cleared.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

final class HistorySelectionListener implements AdapterView.OnItemSelectedListener {

	public void onItemSelected(AdapterView<?> parentView, View childView,
			int position, long id) {
		UrlDownloader.listAdapter.getItemAt(position);
	}

	public void onNothingSelected(AdapterView<?> parentView) {
		UrlDownloader.listAdapter.getItemAt(-1);
	}

}
