/*
 * Keeps the clue list's header label in step with scrolling: on each scroll, the direction of the
 * first visible clue entry picks the header text.
 */
package com.lorvevel.CrosswordLib;

import android.widget.AbsListView;

final class AcrossDownScrollListener implements AbsListView.OnScrollListener {
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Any error, such as firstVisibleItem past the end of clueEntries or a null entry, is
		// swallowed. A direction other than ACROSS or DOWN also leaves the header unchanged.
		try {
			if (Game.clueEntries[firstVisibleItem].direction.equals("ACROSS")) {
				Game.clueHeaderView.setText("Across");
			} else if (Game.clueEntries[firstVisibleItem].direction.equals("DOWN")) {
				Game.clueHeaderView.setText("Down");
			}
		} catch (Exception e) {
			// Ignore
		}
	}
}
