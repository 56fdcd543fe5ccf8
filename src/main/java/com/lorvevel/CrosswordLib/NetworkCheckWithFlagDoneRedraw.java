/*
 * Redraw posted by NetworkCheckWithFlagTask after every run, whether the list update succeeded,
 * failed or threw.
 */
package com.lorvevel.CrosswordLib;

class NetworkCheckWithFlagDoneRedraw implements Runnable {
	final NetworkCheckWithFlagTask owner;
	NetworkCheckWithFlagDoneRedraw(NetworkCheckWithFlagTask owner) {
		this.owner=owner;
	}
	public void run(){
		MonthCal.monthView.invalidate();
	}

}
