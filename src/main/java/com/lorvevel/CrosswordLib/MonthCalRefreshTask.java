/*
 * Runnable wrapper that calls MonthCal.loadDownloadedDays on whichever thread runs it.
 */
package com.lorvevel.CrosswordLib;

final class MonthCalRefreshTask implements Runnable{
	public void run(){
		MonthCal.loadDownloadedDays();
	}
}
