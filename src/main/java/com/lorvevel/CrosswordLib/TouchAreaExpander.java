/*
 * Widens the thumbnail's tap area 100 pixels to the right by installing a TouchDelegate on its
 * parent, so taps just beside the icon reach its click listener. A parent keeps one delegate, so
 * running this again replaces the earlier one.
 */
package com.lorvevel.CrosswordLib;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class TouchAreaExpander implements Runnable {
	private final PuzzleRowView row;
	private final View parent;

	TouchAreaExpander(PuzzleRowView row, View parent) {
		this.row = row;
		this.parent = parent;
	}

	public void run() {
		Rect delegateArea = new Rect();
		row.thumbnailView.getHitRect(delegateArea);
		delegateArea.top += 0;
		delegateArea.left += 0;
		delegateArea.bottom += 0;
		// Only the right edge grows: a hit rect from 0 to 48 becomes 0 to 148.
		delegateArea.right += 100;
		TouchDelegate expandedArea = new TouchDelegate(
				delegateArea, row.thumbnailView);
		parent.setTouchDelegate(expandedArea);
	}
}
