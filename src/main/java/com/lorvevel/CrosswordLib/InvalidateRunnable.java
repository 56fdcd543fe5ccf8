/*
 * Runnable that asks the shared MonthCal.monthView to redraw itself.
 */
package com.lorvevel.CrosswordLib;

final class InvalidateRunnable implements Runnable {
	@Override
	public void run() {
		MonthCal.monthView.invalidate();
	}
}
