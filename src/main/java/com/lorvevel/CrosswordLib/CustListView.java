/*
 * ListView that stores the x position of every touch event in a static shared by all instances. If
 * the superclass touch handling throws, it reports the event as consumed. Each constructor also
 * works out a 200dp minimum height in pixels.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustListView extends ListView {
	
	public static float lastTouchX;
	private Context context;
	private int minHeightPx;
	
	public CustListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initDimens();
	}
	
	public CustListView(Context context)
	{
		super(context);
		this.context = context;
		initDimens();
	}
	
	public CustListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initDimens();
	}
	
	private void initDimens()
	{
		// Example: at density 2.0 this gives 400 px; the cast truncates any fraction.
		minHeightPx = (int) (context.getResources().getDisplayMetrics().density * 200.0F);
	}
	
	public boolean onTouchEvent(MotionEvent ev) {
		// Recorded before super runs, so even an event that throws still updates lastTouchX.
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
