/*
 * Until the calendar is paused, waits two seconds plus any time loadingFlag stays set, posts a
 * MonthPuzzleDownloader through MonthCal.appSettings, then clears tabletFlag.
 */
package com.lorvevel.CrosswordLib;

class RefreshLoop implements Runnable {

	final MonthCal calendar;

	RefreshLoop(MonthCal calendar) {
		this.calendar = calendar;
	}

	@Override
	public void run() {
		for (; !calendar.paused; MonthCal.tabletFlag = false) {
			try
			{
				Thread.sleep(2000L);
				while (MonthCal.loadingFlag)
				{
					Thread.sleep(1000L);
				}
			}
			catch (Exception exception) {}
			boolean booleanValue = MonthCal.pendingRefresh;
			MonthCal.appSettings.post(new MonthPuzzleDownloader(this));
		}

	}
}
