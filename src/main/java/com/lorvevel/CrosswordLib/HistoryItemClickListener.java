/*
 * Tap handler for the URL history list. The tap's x position, taken from
 * customListView.lastTouchX, decides between deleting an entry and copying it into the URL field.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView<?> adapter, View childView, int index,
			long arg3) {
		adapter.getSelectedItemPosition();
		UrlDownloader.listAdapter.getItemAt(index);

		UrlDownloader.touchX = UrlDownloader.customListView.lastTouchX;

		// a tap near the left edge hits the delete icon: first tap marks, second removes
		if (UrlDownloader.touchX < 70) {
			// Setting selected also switches the row's icon in ItemRowView.bind. On the second
			// tap, ClearHistoryTask does the removal on a new thread.
			if (UrlDownloader.urlEntries[index].selected)
				new Thread(new ClearHistoryTask(HistoryItemClickListener.this, index)).start();
			else
				UrlDownloader.urlEntries[index].selected = true;
		} else {
			try {
				UrlDownloader.imm.toggleSoftInput(
						InputMethodManager.SHOW_FORCED, 0);
				
				// ItemSelectionTask posts back to the main thread, where SetUrlTextTask copies the
				// entry's URL into the field.
				new Thread(new ItemSelectionTask(HistoryItemClickListener.this, index)).start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
