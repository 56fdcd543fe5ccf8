/*
 * Dialog handler that stamps a deleted date on every puzzle whose provider is switched off in
 * preferences. It first sets a result on the settings screen and the owner activity. It then opens
 * the database and collects the IDs of providers whose "provider<ID>" flag is false. Next it
 * gathers the IDs of puzzles from those providers, stamps each with the current time, closes the
 * database and refreshes the puzzle list.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;

class DeleteOldPuzzlesListener implements DialogInterface.OnClickListener {
	
	final Settings settings;
	
	DeleteOldPuzzlesListener(Settings settings) {
		this.settings = settings; 
	}

	public void onClick(DialogInterface dialog, int id) {
		
		if(Settings.debug) { AppLog.log("tst", "Delete");}
		
		Intent extras = new Intent();
		settings.setResult(100, extras);
		
		try {
			Intent i = new Intent();
			((Activity)Settings.ownerActivity).setResult(-1, i);
			
			ArrayList<Integer> tokillps = new ArrayList<Integer>();
			ArrayList<Integer> tokillps2 = new ArrayList<Integer>();
			
			
			if(Settings.debug) { AppLog.log("tst", "Delete old puzzles");}
			Cursor cursor;
			
			
			if(Settings.debug) { AppLog.log("tst", "Done");}
			
			Settings.database.open();
			int id2=0;
			
			
			
			
			
			
			cursor = Settings.database.queryProviders();
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				id2 = cursor.getInt(cursor.getColumnIndex("z_ID"));
				if(Settings.debug) { AppLog.log("tst", "row" + id2);}
				// A provider with no stored flag counts as enabled, because the default passed
				// here is true.
				if (!Settings.prefs.getBoolean("provider"+id2, true))
				{
					tokillps.add(id2);
					if(Settings.debug) { AppLog.log("tst", "added provider" + id2);}
				}
				cursor.moveToNext();
			}
			cursor.close();
			
			
			// Each disabled provider rescans the whole puzzle table, so the work grows with
			// providers times puzzles.
			for (int i2=0;i2<tokillps.size();i2++)
			{
				
				cursor = Settings.database.queryPuzzles();
				cursor.moveToFirst();
				
				while(!cursor.isAfterLast()) {
					
					if (tokillps.get(i2)==cursor.getInt(cursor.getColumnIndex("PROVIDER_ID")))
					{
					
					tokillps2.add(cursor.getInt(cursor.getColumnIndex("z_ID")));
					}
					
					cursor.moveToNext();

			
				}
				cursor.close();
				
				
			}
			
			for (int i3=0;i3<tokillps2.size();i3++)
			{
				Settings.database.updateDeletedDate(tokillps2.get(i3), System.currentTimeMillis());
			}
			
			Settings.database.close();
			
			Crosswords.refreshPuzzleList();
		}catch(Exception e) {
			AppLog.log("ecec", e.toString());
		}
	}
}
