/*
 * Updates the puzzle list for MonthCal.today without forcing a refresh. A false result or an
 * exception each sets the hint text and posts its own retry alert, and a redraw is posted
 * afterwards in every case.
 */
package com.lorvevel.CrosswordLib;

class NetworkCheckTask implements Runnable {
	final StartDownloadClickListener owner;
		NetworkCheckTask(StartDownloadClickListener owner){
		this.owner=owner;
	}
	public void run(){
		try {
			if (!MonthView.updatePuzzleList(MonthCal.today,false)) {
				MonthCal.hintText="Unable to Connect to Internet";
				MonthCal.uiHandler.post(new NetworkCheckErrorAlert(this));
			}
		} catch (Exception e) {
			MonthCal.hintText="Unable to Connect to Internet";
			MonthCal.uiHandler.post(new NetworkExceptionAlert(this));
			
		}
		MonthCal.uiHandler.post(new NetworkCheckDoneRedraw(this));
	}

}
