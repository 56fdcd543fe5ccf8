/*
 * Creates and upgrades the local SQLite database named puzzles. SQLiteOpenHelper calls onCreate
 * when the file is new and onUpgrade when its stored version is below 177. onCreate builds six
 * tables, each keyed by an autoincrement z_ID: puzzles with grid, clue and progress columns,
 * providers, pending downloads, dated counts, key/value info and download history. onUpgrade
 * either drops all six and rebuilds them through onCreate, or rebuilds only providers, depending
 * on whether the version range crosses 176.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * Simple class to manage database creation and version management
 */
class CrosswordsDbHelper extends SQLiteOpenHelper
{
	CrosswordsDbHelper (final Context context)
	{
		// A null cursor factory selects the default cursors; raising 177 is what triggers
		// onUpgrade on existing installs.
		super(context, "puzzles", null, 177);
	}
	
	/**
	 * Runs inside the helper's transaction, so a failing statement rolls back every table created
	 * before it.
	 */
	@Override
	public void onCreate(final SQLiteDatabase db)
	{
		
		String CREATE_PUZZLES_INDEX = "PUZZLES";
		// Most text-like columns use BLOB and the flags CHARACTER (1); SQLite type affinity
		// accepts any value type in either.
		db.execSQL("CREATE TABLE "+CREATE_PUZZLES_INDEX+" " +
					"(z_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
					"NAME BLOB," +
					"CREATION_DATE INTEGER," +
					"DOWNLOADED_DATE INTEGER," +
					"LAST_PLAYED_DATE INTEGER," +
					"TIME_SPENT INTEGER," +
					"AUTHOR BLOB," +
					"COPYRIGHT BLOB," +
					"DESCRIPTION BLOB," +
					"NOTES BLOB," +
					"SERVER_ID INTEGER," +
					"PROVIDER_ID INTEGER," +
					"VERSION INTEGER," +
					"PERCENT_COMPLETE DECIMAL (0.0)," +
					"SIZE_ACROSS INTEGER," +
					"SIZE_DOWN INTEGER," +
					"CIRCLES BLOB," +
					"SOLUTION BLOB," +
					"TYPE BLOB," +
					"LAST_EDIT_POSITION INTEGER," +
					"ERROR_COUNT INTEGER," +
					"MODIFIED CHARACTER (1)," +
					"COMPLETED CHARACTER (1)," +
					"EDITING_ACROSS CHARACTER (1)," +
					"IMAGE BLOB," +
					"DELETED_DATE INTEGER," +
					"FILLED_IN BLOB," +
					"SQUARE_ATTR BLOB," +
					"MULTIPLE_CHARS BLOB," +
					"ACROSS_CLUES BLOB," +
					"DOWN_CLUES BLOB," +
					"LAST_PLAYED_DATE_MIDNIGHT INTEGER," +
					"LEADER_BOARD BLOB," +
					"REVEAL_COUNT INTEGER," +
					"ERROR_DISPLAY_COUNT INTEGER," +
					"LINKED_URLS BLOB," +
					"PUB_INFO BLOB," +
					"CHECKSUM BLOB," +
					"LEADER_BOARD_LAST_CHECK INTEGER," +
					"LEADER_BOARD_SUBMITTED INTEGER," +
					"SPECIAL_CELLS BLOB," +
					"PROVIDER_NAME BLOB);");

		String CREATE_PROVIDERS_INDEX = "PROVIDERS";
		// Same layout the upgrade branch recreates inline, so both statements must be kept in
		// step.
		db.execSQL("CREATE TABLE "+CREATE_PROVIDERS_INDEX+"" +
					"(z_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
					"FAV_ICON_URL BLOB," +
					"FAV_ICON BLOB," +
					"SERVER_ID INTEGER," +
					"FREQUENCY BLOB," +
					"LAST_DOWNLOAD_DATE INTEGER," +
					"TITLE BLOB," +
					"TYPE BLOB," +
					"SIGNUP_AUTH_REQUIRED BLOB," +
					"USERNAME BLOB," +
					"REQUIRES_CREDS INTEGER," +
					"VALIDATED INTEGER," +
					"SIGNUP_URL BLOB);" );
		
		String CREATE_PENDING_DOWNLOADS = "PENDING_DOWNLOADS";
		// One row per queued download, keyed by server id with a date and a started value.
		db.execSQL("CREATE TABLE "+CREATE_PENDING_DOWNLOADS+" " +
					"(z_ID INTEGER PRIMARY KEY AUTOINCREMENT,"+
					"SERVER_ID INTEGER,"+
					"DATE INTEGER,"+
					"STARTED INTEGER);"
					);
		
		String CREATE_OLD_PUZZLE_DATES = "OLD_PUZZLE_DATES";
		db.execSQL("CREATE TABLE "+CREATE_OLD_PUZZLE_DATES+" " +
					"(z_ID INTEGER PRIMARY KEY AUTOINCREMENT,"+
					"DATE INTEGER,"+
					"COUNT INTEGER);"
					);

		String CREATE_INFO = "INFO";
		// Key/value store with an integer key and either an integer or a BLOB value.
		db.execSQL("CREATE TABLE "+CREATE_INFO+" " +
					"(z_ID INTEGER PRIMARY KEY AUTOINCREMENT,"+
					"KEY INTEGER,"+
					"VALUE_I INTEGER,"+
					"VALUE_S BLOB);"
					);
		
		String CREATE_HISTORY = "HISTORY";
		db.execSQL("CREATE TABLE "+CREATE_HISTORY+" " +
					"(z_ID INTEGER PRIMARY KEY AUTOINCREMENT,"+
					"SERVER_ID INTEGER,"+
					"DOWNLOADED_DATE INTEGER);"
					);
	}
	
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if (PuzzleDatabase.debug) {
            AppLog.log("CrosswordsDbAdapter", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
        }
        
        // Example: 176 to 177 fails both tests and keeps data; 177 to 178 has oldVersion above 176
        // and drops everything.
        if (oldVersion > 176 || newVersion <= 176)
        {
        	// SQLite table names ignore case, so these lowercase names drop the upper-case tables
        	// onCreate makes.
        	db.execSQL("DROP TABLE IF EXISTS puzzles");
        	db.execSQL("DROP TABLE IF EXISTS providers");
        	db.execSQL("DROP TABLE IF EXISTS PENDING_DOWNLOADS");
        	db.execSQL("DROP TABLE IF EXISTS OLD_PUZZLE_DATES");
        	db.execSQL("DROP TABLE IF EXISTS INFO");
        	db.execSQL("DROP TABLE IF EXISTS HISTORY");
        	onCreate(db);
        }
        else
        {
        	// Crossing version 176 only rebuilds the providers table; other data is kept
        	db.execSQL("DROP TABLE IF EXISTS providers");
        	// Column list must match the PROVIDERS statement in onCreate.
        	db.execSQL("CREATE TABLE PROVIDERS(z_ID INTEGER PRIMARY KEY AUTOINCREMENT,FAV_ICON_URL BLOB,FAV_ICON BLOB,SERVER_ID INTEGER,FREQUENCY BLOB,LAST_DOWNLOAD_DATE INTEGER,TITLE BLOB,TYPE BLOB,SIGNUP_AUTH_REQUIRED BLOB,USERNAME BLOB,REQUIRES_CREDS INTEGER,VALIDATED INTEGER,SIGNUP_URL BLOB);");
        }
    }
}
