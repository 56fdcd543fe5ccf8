/*
 * Converts the calendar time to whole seconds and stores it with the wait value through
 * insertOldPuzzleDate, then refreshes reminders.
 */
package com.lorvevel.CrosswordLib;

import java.util.Calendar;

final class ScheduleReminderTask implements Runnable
{
	final Calendar calendar;
	final int reminderTime;

	ScheduleReminderTask ( Calendar gc, int wait )
	{
		calendar = gc;
		reminderTime = wait;
	}

	@Override
	public void run()
	{
		 PuzzleDatabase db = new PuzzleDatabase(Crosswords.context);
		 long longMilli = calendar.getTimeInMillis() ;	
		 // Truncating division: 2000750 ms becomes 2000 s, then the value is narrowed to int.
		 int imilli = (int) ( longMilli / 1000 );	
		 db.open();
		 db.insertOldPuzzleDate(imilli, reminderTime);
		 db.close();
		 Crosswords.refreshReminders();
	}
}
