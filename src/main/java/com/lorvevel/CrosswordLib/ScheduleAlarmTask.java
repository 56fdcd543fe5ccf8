/*
 * Stores the calendar time as whole seconds, together with the reminder wait, through
 * insertOldPuzzleDate, then refreshes reminders.
 */
package com.lorvevel.CrosswordLib;

import java.util.Calendar;

final class ScheduleAlarmTask implements Runnable
{
	final Calendar calendar;
	final int reminderTime;

	ScheduleAlarmTask ( Calendar gc, int wait )
	{
		calendar = gc;
		reminderTime = wait;
	}

	@Override
	public void run()
	{
		 PuzzleDatabase db = new PuzzleDatabase(Crosswords.context);
		 long longMilli = calendar.getTimeInMillis() ;	
		 // Integer division truncates: 1500999 ms becomes 1500 s before the cast to int.
		 int imilli = (int) ( longMilli / 1000 );	
		 // The database is opened for this single insert and closed again before reminders are
		 // refreshed.
		 db.open();
		 db.insertOldPuzzleDate(imilli, reminderTime);
		 db.close();
		 Crosswords.refreshReminders();
	}
}
