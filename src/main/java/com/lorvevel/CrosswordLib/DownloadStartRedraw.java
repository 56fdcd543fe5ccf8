/*
 * Posted by StartDownloadClickListener after it sets the hint text; invalidates
 * MonthCal.monthView.
 */
package com.lorvevel.CrosswordLib;

class DownloadStartRedraw implements Runnable {
	final StartDownloadClickListener owner;
	DownloadStartRedraw(StartDownloadClickListener owner){
		this.owner=owner;
	}
	public void run(){
		MonthCal.monthView.invalidate();
	}

}
