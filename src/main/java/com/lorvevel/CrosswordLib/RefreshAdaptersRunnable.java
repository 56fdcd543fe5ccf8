/*
 * Refreshes the clue and hints views: it notifies each adapter that exists, rebuilds the hints
 * bar, and invalidates the bottom panel and the grid.
 */
package com.lorvevel.CrosswordLib;

final class RefreshAdaptersRunnable implements Runnable {
	@Override
	public void run() {
		if (Game.clueListAdapter != null) {
			Game.clueListAdapter.notifyDataSetChanged();
		}

		if (Game.acrossAdapter != null) {
			Game.acrossAdapter.notifyDataSetChanged();
		}

		if (Game.downAdapter != null) {
			Game.downAdapter.notifyDataSetChanged();
		}

		if (Game.hintsAdapter != null) {
			Game.hintsAdapter.notifyDataSetChanged();
		}

		// A failure while rebuilding the hints bar is printed and does not stop the redraws below.
		try {
			Game.refreshHintsBar();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (Game.bottomPanel != null) {
			Game.bottomPanel.invalidate();
		}

		if (Game.gridView != null) {
			Game.gridView.invalidate();
		}
	}
}
