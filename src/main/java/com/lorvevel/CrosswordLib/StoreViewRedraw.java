/*
 * Casts MonthCal.monthView to MonthView before invalidating it; holds no state.
 */
package com.lorvevel.CrosswordLib;

final class StoreViewRedraw implements Runnable {
	public void run(){
		((MonthView) MonthCal.monthView).invalidate();
	}
}
