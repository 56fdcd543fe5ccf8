/*
 * ExpandableListView with the same touch behaviour as CustListView: it records each touch's x in
 * its own static, and treats exceptions from superclass handling as consumed events.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

public class CustListViewExpandable extends ExpandableListView {
	
	public static float lastTouchX;
	
	public CustListViewExpandable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustListViewExpandable(Context context)
	{
		super(context);
	}
	
	public CustListViewExpandable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean onTouchEvent(MotionEvent ev) {
		// Set before super runs, so a throwing event still updates lastTouchX.
		lastTouchX = ev.getX();
		try
		{
			return super.onTouchEvent(ev);
		}
		catch (Exception ex)
		{
			return true;
		}
	}
	
	public void setSelectionFromTop(int position, int y)
	{
		super.setSelectionFromTop(position, y);
	}
	
	
}
