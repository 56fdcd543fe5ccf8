/*
 * Works like NetworkCheckTask, except the caller chooses through forceRefresh whether
 * updatePuzzleList refreshes for MonthCal.today. A false result and an exception each set the hint
 * text and post their own alert, and a redraw is posted afterwards in all cases.
 */
package com.lorvevel.CrosswordLib;

class NetworkCheckWithFlagTask implements Runnable {
	final MonthView owner;
	final boolean forceRefresh;
		NetworkCheckWithFlagTask(MonthView owner, boolean forceRefresh){
		this.owner=owner;
		this.forceRefresh=forceRefresh;
	}
	public void run(){
		try {
			if (!MonthView.updatePuzzleList(MonthCal.today,forceRefresh)) {
				MonthCal.hintText="Unable to Connect to Internet";
				MonthCal.uiHandler.post(new NetworkCheckWithFlagErrorAlert(this));
			}
		} catch (Exception e) {
			MonthCal.hintText="Unable to Connect to Internet";
			MonthCal.uiHandler.post(new NetworkCheckWithFlagExceptionAlert(this));
			
		}
		MonthCal.uiHandler.post(new NetworkCheckWithFlagDoneRedraw(this));
	}

}
