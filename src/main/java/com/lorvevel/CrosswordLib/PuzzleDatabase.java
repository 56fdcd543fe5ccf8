/*
 * Wraps a writable SQLite database that holds puzzles, providers, history, pending downloads and
 * old puzzle dates. open must be called before any query, insert, update or delete, since each one
 * uses the database field that open sets; close releases both the database and its helper. Inserts
 * return the new row id, or 10 when an exception is thrown. Updates and deletes return true when
 * at least one row changed. Rows are matched by their z_ID column, with the numeric id
 * concatenated into the where clause. Each returned cursor belongs to the caller, who must close
 * or deactivate it.
 */
package com.lorvevel.CrosswordLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PuzzleDatabase
{
	private final Context context;
	private CrosswordsDbHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * When true, insertHistory logs each insert result.
	 */
	static boolean debug;
	/** Application context of the last PuzzleDatabase made (for the static importers). */
	static Context lastContext;
	
	public PuzzleDatabase(Context context)
	{
		this.context = context;
		// Kept as the application context, so the static field does not hold on to an activity.
		lastContext = context.getApplicationContext();
	}	

	public PuzzleDatabase open()
	{
		dbHelper = new CrosswordsDbHelper(context);

		// An already open database is reused, so calling open twice keeps the same connection.
		if (database == null || !database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}

		return this;
	}

	public void close()
	{
		// If open was never called, database is null; the resulting exception is printed rather
		// than thrown.
		try {
			database.close();
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long insertPuzzle(int puzzleId, int providerId, String type, String solution, String filledIn, String author,
							 String name, String copyright, int creationDate, int downloadedDate, long sizeAcross,
							 long sizeDown, String acrossClues, String downClues, String providerName, String deleted, String multipleChars,
							 String notes, String circles, String checksum, int version)
	{
		// Stays 10 only if insert throws. SQLiteDatabase.insert itself reports a failed insert by
		// returning -1.
		long result = 10L;
		ContentValues data = new ContentValues();

		data.put("z_ID", puzzleId);
		data.put("PROVIDER_ID", providerId);
		data.put("SOLUTION", solution);
		data.put("FILLED_IN", filledIn);
		// SQUARE_ATTR starts as a copy of the filled-in string; updateSquareAttributes replaces it
		// later.
		data.put("SQUARE_ATTR", filledIn);
		data.put("AUTHOR", author);
		data.put("NAME", name);
		data.put("COPYRIGHT", copyright);
		data.put("CREATION_DATE", creationDate);
		data.put("DOWNLOADED_DATE", downloadedDate);
		data.put("SIZE_ACROSS", sizeAcross);
		data.put("SIZE_DOWN", sizeDown);
		data.put("ACROSS_CLUES", acrossClues);
		data.put("DOWN_CLUES", downClues);
		data.put("PROVIDER_NAME", providerName);
		data.put("TYPE", type);
		// Last-played date, time spent and deleted date all start at 0. A DELETED_DATE of 0 is
		// what deleteDeletedPuzzles treats as not deleted.
		data.put("LAST_PLAYED_DATE", 0);
		data.put("TIME_SPENT", 0);
		data.put("DELETED_DATE", 0);
		data.put("MULTIPLE_CHARS", multipleChars);
		data.put("NOTES", notes);
		data.put("CIRCLES", circles);
		data.put("CHECKSUM", checksum);
		data.put("VERSION", version);

		try {
			// The second argument is the null column hack, which SQLite uses only when the values
			// are empty, and they never are here.
			result = database.insert("puzzles", "test", data);
		} catch (Exception e) {}

		return result;
	}

	public long insertPendingDownload(int started, int serverId, int date)
	{
		// Same convention as insertPuzzle: the row id, -1 from a failed insert, or 10 if an
		// exception is thrown.
		long result = 10L;
		ContentValues data = new ContentValues();

		data.put("STARTED", started);
		data.put("SERVER_ID", serverId);
		data.put("DATE", date);

		try {
			result = database.insert("pending_downloads", "test", data);
		} catch (Exception e) {}

		return result;
	}

	public Cursor queryPendingDownloads()
	{
		// z_ID is read here but never set by insertPendingDownload, so the table supplies it;
		// deletePendingDownload matches on that value.
		return database.query("pending_downloads", new String[] {"STARTED", "z_ID", "SERVER_ID", "DATE"}, null, null, null, null, null);
	}

	/**
	 * Writes the same columns as insertPuzzle minus NOTES, CIRCLES, CHECKSUM and VERSION, which
	 * stay unset. Unlike insertPuzzle, it logs a thrown exception before returning 10.
	 */
	public long insertPuzzleBasic(int puzzleId, int providerId, String type, String solution, String filledIn, String author,
							 String name, String copyright, int creationDate, int downloadedDate, long sizeAcross,
							 long sizeDown, String acrossClues, String downClues, String providerName, String deleted, String multipleChars)
	{
		long result;
		ContentValues data = new ContentValues();

		data.put("z_ID", puzzleId);
		data.put("PROVIDER_ID", providerId);
		data.put("SOLUTION", solution);
		data.put("FILLED_IN", filledIn);
		data.put("SQUARE_ATTR", filledIn);
		data.put("AUTHOR", author);
		data.put("NAME", name);
		data.put("COPYRIGHT", copyright);
		data.put("CREATION_DATE", creationDate);
		data.put("DOWNLOADED_DATE", downloadedDate);
		data.put("SIZE_ACROSS", sizeAcross);
		data.put("SIZE_DOWN", sizeDown);
		data.put("ACROSS_CLUES", acrossClues);
		data.put("DOWN_CLUES", downClues);
		data.put("PROVIDER_NAME", providerName);
		data.put("TYPE", type);
		data.put("LAST_PLAYED_DATE", 0);
		data.put("TIME_SPENT", 0);
		data.put("DELETED_DATE", 0);
		data.put("MULTIPLE_CHARS", multipleChars);

		try {
			result = database.insert("puzzles", "test", data);
		} catch (Exception e) {
			AppLog.log("puzzle input", e.toString());
			e.printStackTrace();
			result = 10L;
		}

		return result;
	}

	public long insertHistory(int puzzleId, int downloadedDate)
	{
		long result;
		ContentValues data = new ContentValues();

		data.put("z_ID", puzzleId);
		data.put("DOWNLOADED_DATE", downloadedDate);

		try {
			// The row is keyed by the puzzle's z_ID plus its download date.
			result = database.insert("history", "test", data);

			if (debug) {
				AppLog.log("hist result input", String.valueOf(result));
			}
		} catch (Exception e) {
			result = 10L;
		}

		return result;
	}
	
	/**
	 * Tries an update of the row with this z_ID first. If a row changed it returns 0; otherwise it
	 * inserts and returns the new row id, or -1 from a failed insert, or 10 if an exception is
	 * thrown.
	 */
	public long insertOrUpdateProvider(int providerId, String frequency, String signUpUrl, String favIconURL,
									   String type, String title, String signupAuthRequired)
	{
		long result;
		ContentValues data = new ContentValues();
		data.put("z_ID", providerId);
		data.put("FREQUENCY", frequency);
		data.put("SIGNUP_URL", signUpUrl);
		data.put("FAV_ICON_URL", favIconURL);
		data.put("TYPE", type);
		data.put("TITLE", title);
		// VALIDATED is reset to 0 on every call, even when an existing provider row is updated.
		data.put("VALIDATED", 0);
		data.put("SIGNUP_AUTH_REQUIRED", signupAuthRequired);

		try {
			if (database.update("providers", data, "z_ID=" + providerId, null) > 0)
			{
				result = 0L;
			} else {
				result = database.insert("providers", "test", data);
			}
		} catch (Exception e) {
			AppLog.log("tst", e.toString());
			result = 10L;
		}

		return result;
	}

	public long insertOldPuzzleDate(int date, int count)
	{
		long result = 10L;
		ContentValues data = new ContentValues();
		data.put("DATE", date);
		data.put("COUNT", count);

		try {
			// Each call adds a row; deleteOldPuzzleDates clears all of them.
			result = database.insert("old_puzzle_dates", "test", data);
		} catch (Exception e) {}

		return result;
	}

	public boolean deletePuzzle(long puzzleId)
	{
		return database.delete("puzzles", "z_ID=" + puzzleId, null) > 0;
	}

	public boolean deletePendingDownload(long puzzleId)
	{
		return database.delete("pending_downloads", "z_ID=" + puzzleId, null) > 0;
	}

	/**
	 * A DELETED_DATE other than 0 marks a puzzle as deleted, as set by updateDeletedDate.
	 */
	public boolean deleteDeletedPuzzles()
	{
	    database.rawQuery("DELETE FROM puzzles WHERE DELETED_DATE != 0", null).close();
	    return database.delete("puzzles", "DELETED_DATE!=0", null) > 0;
	}

	public boolean deleteAllPuzzles()
	{
		boolean result;
		// A closed database returns false without trying the delete.
		if (database.isOpen())
		{
			// A null where clause removes every row; true means at least one row was removed.
			if (database.delete("puzzles", null, null) > 0)
			{
				result = true;
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	public boolean deleteOldPuzzleDates()
	{
		// Clears every row; ProviderSaveTask calls it before it updates a provider.
		return database.delete("old_puzzle_dates", null, null) > 0;
	}

	public Cursor queryOldPuzzleDates()
	{
		return database.query("old_puzzle_dates", new String[] {"z_ID", "DATE", "COUNT"}, null, null, null, null, null);
	}

	public Cursor queryPuzzles()
	{
		// The column list fixes each column's index in the returned cursor; callers that use
		// getColumnIndex do not depend on this order.
		return database.query("puzzles", new String[] {"z_ID", "AUTHOR", "FILLED_IN", "SOLUTION", "AUTHOR", "NAME", "COPYRIGHT",
				"CREATION_DATE", "SIZE_ACROSS", "SIZE_DOWN", "ACROSS_CLUES", "DOWN_CLUES", "PROVIDER_ID", "PROVIDER_NAME",
				"DELETED_DATE",	"LAST_PLAYED_DATE", "SQUARE_ATTR", "PERCENT_COMPLETE", "TIME_SPENT", "DOWNLOADED_DATE",
				"TYPE", "MULTIPLE_CHARS", "NOTES", "CIRCLES", "VERSION"}, null, null, null, null, null);
	}

	public Cursor queryHistory()
	{
		return database.query("history", new String[] {"z_ID", "DOWNLOADED_DATE"}, null, null, null, null, null);
	}

	public Cursor queryPuzzleSummaries()
	{
		// A lighter column set for list display, without grid contents, clues or notes.
		return database.query("puzzles", new String[] {"z_ID", "NAME", "CREATION_DATE", "PROVIDER_ID", "PROVIDER_NAME",
				"DELETED_DATE", "LAST_PLAYED_DATE", "PERCENT_COMPLETE", "VERSION", "TYPE", "AUTHOR"}, null, null, null, null, null);
	}

	public Cursor queryProviders()
	{
		return database.query("providers", new String[] {"z_ID", "FREQUENCY", "SIGNUP_URL", "FAV_ICON_URL", "TITLE", "TYPE",
				"SIGNUP_AUTH_REQUIRED"}, null, null, null, null, null);
	}

	public boolean deleteProvider(long providerId)
	{
		return database.delete("providers", "z_ID=" + providerId, null) > 0;
	}

	public Cursor queryPuzzle(long puzzleId)
	{
		// distinct is true and the where clause matches one z_ID. This adds SPECIAL_CELLS and
		// CHECKSUM, which queryPuzzles does not return.
		Cursor result = database.query(true, "puzzles", new String[] {"z_ID", "AUTHOR", "FILLED_IN", "SOLUTION", "AUTHOR",
				"NAME", "COPYRIGHT", "CREATION_DATE", "SIZE_ACROSS", "SIZE_DOWN", "ACROSS_CLUES", "DOWN_CLUES",
				"PROVIDER_ID", "PROVIDER_NAME", "DELETED_DATE",	"LAST_PLAYED_DATE", "SQUARE_ATTR", "PERCENT_COMPLETE",
				"TIME_SPENT", "DOWNLOADED_DATE", "TYPE", "MULTIPLE_CHARS", "SPECIAL_CELLS", "NOTES", "CIRCLES", "CHECKSUM",
				"VERSION"},	"z_ID=" + puzzleId,	null, null, null, null, null);

		if (result != null) {
			// Moved to the first row so callers can read columns at once. On no match, moveToFirst
			// returns false and leaves no current row.
			result.moveToFirst();
		}

		return result;
	}

	public Cursor queryProvider(long providerId)
	{
		// Unlike queryProviders, this also returns USERNAME and VALIDATED.
		Cursor result = database.query(true, "providers", new String[] {"z_ID", "USERNAME", "FREQUENCY", "VALIDATED",
				"SIGNUP_URL", "FAV_ICON_URL", "TITLE", "TYPE", "SIGNUP_AUTH_REQUIRED"}, "z_ID=" + providerId, null, null,
				null, null, null);

		if (result != null) {
			result.moveToFirst();
		}

		return result;
	}
	
	/**
	 * Each update method below changes only the named columns of the row with this z_ID, and
	 * reports whether any row matched.
	 */
	public boolean updateVersion(long puzzleId, int version)
	{
		ContentValues data = new ContentValues();
		data.put("VERSION", version);
		return database.update("puzzles", data, "z_ID=" + puzzleId, null) > 0;
	}
	
	public boolean updateTypeAndSolution(long puzzleId, String solution, String type)
	{
		ContentValues data = new ContentValues();
		data.put("TYPE", type);
		data.put("SOLUTION", solution);
		return database.update("puzzles", data, "z_ID=" + puzzleId, null) > 0;
	}
	
	public boolean updateProviderUser(long providerId, String username, String frequency, int validated)
	{
		ContentValues data = new ContentValues();
		data.put("USERNAME", username);
		data.put("FREQUENCY", frequency);
		data.put("VALIDATED", validated);
		return database.update("providers", data, "z_ID=" + providerId, null) > 0;
	}

	public boolean updateDeletedDate(long puzzleId, long deletedData)
	{
		ContentValues data = new ContentValues();
		data.put("DELETED_DATE", deletedData);
		return database.update("puzzles", data, "z_ID=" + puzzleId, null) > 0;
	}

	public boolean updateLastPlayedDate(long puzzleId, long lastPlayedDate)
	{
		ContentValues data = new ContentValues();
		data.put("LAST_PLAYED_DATE", lastPlayedDate);
		return database.update("puzzles", data, "z_ID=" + puzzleId, null) > 0;
	}

	public boolean updatePercentComplete(long puzzleId, long percentComplete)
	{
		ContentValues data = new ContentValues();
		data.put("PERCENT_COMPLETE", percentComplete);
		return database.update("puzzles", data, "z_ID=" + puzzleId, null) > 0;
	}

	/**
	 * synchronized locks this instance, so two updateTimeSpent calls on it never interleave; the
	 * other methods take no lock.
	 */
	public synchronized boolean updateTimeSpent(long puzzleId, int timeSpent)
	{
		ContentValues data = new ContentValues();
		data.put("TIME_SPENT", timeSpent);
		return database.update("puzzles", data, "z_ID=" + puzzleId, null) > 0;
	}

	public boolean updateFilledInAndSpecialCells(long puzzleId, String fillIn, String specialCells)
	{
		ContentValues data = new ContentValues();
		data.put("FILLED_IN", fillIn);
		// SPECIAL_CELLS is written only here, and of the queries only queryPuzzle reads it.
		data.put("SPECIAL_CELLS", specialCells);
		return database.update("puzzles", data, "z_ID=" + puzzleId, null) > 0;
	}

	public boolean updateSquareAttributes(long puzzleId, String squareAttrs)
	{
		ContentValues data = new ContentValues();
		data.put("SQUARE_ATTR", squareAttrs);
		return database.update("puzzles", data, "z_ID=" + puzzleId, null) > 0;
	}
}
