/*
 * Forces a repaint of the static month view when run.
 */
package com.lorvevel.CrosswordLib;

class StoreRedraw implements Runnable {
	final MonthView owner;
	StoreRedraw(MonthView owner){
		this.owner=owner;
	}
	public void run(){
		MonthCal.monthView.invalidate();
	}
}
