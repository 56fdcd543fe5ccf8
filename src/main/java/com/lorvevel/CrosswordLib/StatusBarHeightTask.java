/*
 * Measures the status bar height as the gap between the visible display frame's top and the
 * content view's top, then stores it in both ClueListAct.statusBarHeight and
 * ClueListAct.statusBarH.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Window;

final class StatusBarHeightTask implements Runnable
	{ 
	public void run()
		{
		Rect rectgle= new Rect();
        // ClueListAct.appContext must really be an Activity, or this cast throws.
        Window window= ((Activity)ClueListAct.appContext).getWindow();
        ClueListAct.mainLayout.getWindowVisibleDisplayFrame(rectgle);
        ClueListAct.statusBarHeight = rectgle.top;
        int contentViewTop= window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        // The absolute gap keeps the result non-negative. For example, a frame top of 72 and a
        // content top of 0 give 72.
        ClueListAct.statusBarHeight = Math.abs(contentViewTop-ClueListAct.statusBarHeight);
		// Fall back to a default height when none could be measured
		if (ClueListAct.statusBarHeight == 0)
			ClueListAct.statusBarHeight = 50;
		ClueListAct.statusBarH = ClueListAct.statusBarHeight;
		}
	}
