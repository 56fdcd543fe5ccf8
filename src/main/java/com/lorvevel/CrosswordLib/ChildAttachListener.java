/*
 * Drops a puzzle row view from the adapter's childViews cache once the view detaches from its
 * window, so the cache stops pointing at rows no longer shown.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class ChildAttachListener implements View.OnAttachStateChangeListener
{
	final PuzzleListAdapter2 adapter;
	final int groupPosition;
	final int childPosition;

	ChildAttachListener(PuzzleListAdapter2 adapter, int groupPosition, int childPosition)
	{
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	public void onViewDetachedFromWindow(View view)
	{
		// Must match the key format storeChildView uses: group 2, child 5 gives "2,5".
		String key = "" + groupPosition + "," + childPosition;
		adapter.childViews.remove(key);
	}

	public void onViewAttachedToWindow(View view)
	{}
}
