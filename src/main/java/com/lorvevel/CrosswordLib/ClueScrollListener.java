/*
 * Keeps the shared clue header in step with the list: when the first visible entry's direction is
 * ACROSS or DOWN, the header is set to Across or Down. Any other value leaves it unchanged, and
 * exceptions are ignored.
 */
package com.lorvevel.CrosswordLib;

import android.widget.AbsListView;

import static com.lorvevel.CrosswordLib.Game.*;

final class ClueScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}


		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			try {
				if (clueEntries[firstVisibleItem].direction.equals("ACROSS")) {
					clueHeaderView.setText("Across");
				}
				else if (clueEntries[firstVisibleItem].direction.equals("DOWN")) {
					clueHeaderView.setText("Down");
				}
			} catch (Exception e) {

			}
		}

	}
