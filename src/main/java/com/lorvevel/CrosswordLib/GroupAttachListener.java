/*
 * Removes a group header from the adapter's groupViews cache when the header view detaches.
 * groupPosition is boxed to the same Integer key that storeGroupView put it under.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class GroupAttachListener implements View.OnAttachStateChangeListener
{
	final PuzzleListAdapter2 adapter;
	final int groupPosition;

	GroupAttachListener(PuzzleListAdapter2 adapter, int groupPosition)
	{
		this.adapter = adapter;
		this.groupPosition = groupPosition;
	}

	public void onViewDetachedFromWindow(View view)
	{
		adapter.groupViews.remove(groupPosition);
	}

	public void onViewAttachedToWindow(View view)
	{}
}
