/*
 * Reads one puzzle's row from PuzzleDatabase into Clue's static metadata strings, then posts an
 * InfoViewAdder to the handler to build and attach the panel. Text columns shorter than two
 * characters become "----", which buildInfoView treats as missing. Cursor and database are closed
 * on success and on failure; on failure nothing is posted.
 */
package com.lorvevel.CrosswordLib;

import android.database.Cursor;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class PuzzleInfoLoader implements Runnable {
	
	final Clue owner;
	final LinearLayout layout;

	PuzzleInfoLoader(Clue owner, LinearLayout layout) {
		
		this.owner = owner;
		this.layout = layout;
	}

	public void run() {
		Cursor cursor = null;
		PuzzleDatabase db = null;
		try {
			db = new PuzzleDatabase(Clue.context);
			db.open(); 
			cursor = db.queryPuzzle(Clue.puzzleId);
			Clue.title = cursor.getString(cursor.getColumnIndex("NAME"));
			if (Clue.title.length() < 2) {
				Clue.title = "----";
			}
			Clue.author = cursor.getString(cursor.getColumnIndex("AUTHOR"));
			if (Clue.author.length() < 2) {
				Clue.author = "----";
			}
			Clue.difficulty = Clue.difficultyName(cursor.getInt(cursor.getColumnIndex("VERSION")));
			// NOTES has its own try, so a missing column or null value only yields "----".
			try {
				Clue.notes = cursor.getString(cursor.getColumnIndex("NOTES"));
				if (Clue.notes.length() < 2) {
					Clue.notes = "----";
				}
			}
			catch (Exception e) {
				Clue.notes = "----";
			}
			Clue.copyright = cursor.getString(cursor.getColumnIndex("COPYRIGHT"));
			if (Clue.copyright.length() < 2) {
				Clue.copyright = "----";
			}
			Clue.source = cursor.getString(cursor.getColumnIndex("PROVIDER_NAME"));
			// Source is replaced only when empty, but buildInfoView also hides one-character
			// values.
			if (Clue.source.length() < 1) {
				Clue.source = "----";
			}
			Clue.percentComplete = String.valueOf(cursor.getInt(cursor.getColumnIndex("PERCENT_COMPLETE")));
			if (Clue.percentComplete.length() < 1) {
				Clue.percentComplete = "0";
			}
			// Stored as, for example, "75%".
			Clue.percentComplete += "%";
			// Across by down, for example "15 x 21".
			Clue.size = String.valueOf(cursor.getInt(cursor.getColumnIndex("SIZE_ACROSS")))+" x "+String.valueOf(cursor.getInt(cursor.getColumnIndex("SIZE_DOWN")));
			Clue.timeSpent = "";
			// Same formatting as Clue.formatTime: 3725 seconds gives "1:02:05", zero gives "----".
			int seconds = cursor.getInt(cursor.getColumnIndex("TIME_SPENT"));
			int hours = 0;
			int minutes = 0;
			if (seconds >= 60) {
				minutes = (int)(seconds/60);
				seconds -= minutes*60;
			}
			else if (seconds < 1) {
				Clue.timeSpent = "----";
			}
			
			if (minutes >= 60) {
				hours = (int)(minutes/60);
				minutes -= hours*60;
			}
			if (hours > 0) {
				Clue.timeSpent += String.valueOf(hours)+":";
			}
			
			if (minutes > 0) {
				Clue.timeSpent += (hours > 0 && minutes < 10 ? "0" : "") + String.valueOf(minutes)+":";
			}
			else if (hours > 0 && minutes == 0) {
				Clue.timeSpent += "00:";
			}
			
			if (seconds > 0) {
				String seconds1 = String.valueOf(seconds);
				if (seconds1.length() < 2) {
					seconds1 = "0"+seconds1;
				}
				
				if (seconds1.length() < 1) {
					seconds1 += "00";
				}
				
				Clue.timeSpent += seconds1;
			}
			else if ((minutes > 0 || hours > 0) && seconds == 0) {
				Clue.timeSpent += "00";
			}
			Clue.deletedDate = cursor.getInt(cursor.getColumnIndex("DELETED_DATE"));	
			
			// Seconds times 1000L gives milliseconds as a long, avoiding int overflow.
			Clue.creationDate = cursor.getInt(cursor.getColumnIndex("CREATION_DATE"))*1000L;
			// Formats weekday, day, short month and year in the device's default locale.
			SimpleDateFormat formatter =   new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
			Date d = new Date();
			d.setTime(Clue.creationDate);
			Clue.date = formatter.format(d);
		
			// Closed before posting, so the handler task never touches the cursor.
			cursor.close();
			db.close();
			Clue.handler.post(new InfoViewAdder(this));
		}
		
		catch (Exception e) {
			// Any failure leaves the layout unchanged; closing is attempted for whatever was
			// opened.
			e.printStackTrace();
			try {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
			catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
}
