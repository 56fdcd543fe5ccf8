/*
 * Schedules the service's alarm and then processes its queue; an exception from either step is
 * discarded, and one thrown while scheduling skips the queue processing.
 */
package com.lorvevel.CrosswordLib;

class AlarmTaskRunnable implements Runnable {
	final BackgroundAlarmService service;
	AlarmTaskRunnable(BackgroundAlarmService s){service=s;}
	public void run() {
		try {
			service.scheduleAlarm();
			service.processQueue();
		}catch(Exception e){}
		
	}
}
