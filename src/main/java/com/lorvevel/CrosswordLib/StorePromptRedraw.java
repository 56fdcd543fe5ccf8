/*
 * Runnable whose only effect is invalidating the shared MonthCal.monthView.
 */
package com.lorvevel.CrosswordLib;

class StorePromptRedraw  implements Runnable {
	final MonthView owner;
	StorePromptRedraw(MonthView owner){
		this.owner=owner;
	}
	public void run(){
		MonthCal.monthView.invalidate();
	}
}
