/*
 * Deferred list scroll: it notifies the list's adapter that the data changed, then places the
 * given position offset pixels from the top of the list.
 */
package com.lorvevel.CrosswordLib;

import android.widget.BaseAdapter;
import android.widget.ListView;

final class SelectListPositionRunnable implements Runnable {
	final ListView list;
	final int position;
	final int offset;

	SelectListPositionRunnable(ListView list, int position, int offset) {
		this.list = list;
		this.position = position;
		this.offset = offset;
	}

	@Override
	public void run() {
		if (list != null) {
			((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
			list.setSelectionFromTop(position, offset);
		} else {
			Game.scrollListTo(list, position, offset);
		}
	}
}
