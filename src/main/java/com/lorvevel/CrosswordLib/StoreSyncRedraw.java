/*
 * When run, asks the shared calendar view to redraw itself.
 */
package com.lorvevel.CrosswordLib;

class StoreSyncRedraw implements Runnable {
	final MonthView owner;
	StoreSyncRedraw(MonthView owner){
		this.owner=owner;
	}
	public void run(){
		MonthCal.monthView.invalidate();
	}
}
