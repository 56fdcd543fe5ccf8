/*
 * Holds back any setRefreshing call made before the first measure, then applies the latest
 * requested state once onMeasure runs.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

public class DeferredSwipeRefreshLayout extends SwipeRefreshLayout {

	private boolean measured = false;
	private boolean pendingRefresh = false;

	public DeferredSwipeRefreshLayout(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int width, int height) {
		super.onMeasure(width, height);

		// apply the refresh state requested before the first measure
		if (!measured) {
			// Set first so the replayed setRefreshing call reaches the superclass instead of being
			// stored again.
			measured = true;
			setRefreshing(pendingRefresh);
		}
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		if (measured) {
			super.setRefreshing(refreshing);
		}
		else {
			pendingRefresh = refreshing;
		}
	}

}
