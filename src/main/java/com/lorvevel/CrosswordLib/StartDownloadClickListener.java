/*
 * On any dialog button, sets the downloading hint, posts a redraw to MonthCal.uiHandler, and posts
 * a NetworkCheckTask through MonthCal.appSettings.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class StartDownloadClickListener implements DialogInterface.OnClickListener  {
	final MonthView owner;
	StartDownloadClickListener(MonthView owner){
		this.owner=owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		MonthCal.hintText="Downloading Puzzles...";
		MonthCal.uiHandler.post(new DownloadStartRedraw(this));
		// load results
		MonthCal.appSettings.post(new NetworkCheckTask(this));		
	}
}
