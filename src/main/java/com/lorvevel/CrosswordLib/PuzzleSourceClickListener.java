/*
 * Routes a choice from the puzzle-source dialog by index. Index 0 opens MonthCal, 1 opens
 * UrlDownloader, 2 opens PuzzleFileBrowser for a result, 3 opens UserActivity, and 4 opens
 * MorePuzzles for a result. Every index except 3 first consults the static LicenseManager.policy.
 * When access is refused, licenseChecked is reset, and either checkLicense runs if the device is
 * online or a toast asks the user to go online.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.lorvevel.CrosswordLib.dropbox.UserActivity;

class PuzzleSourceClickListener implements DialogInterface.OnClickListener
{
	final Crosswords crosswords;

	PuzzleSourceClickListener (Crosswords crosswords )
	{
		super();
		this.crosswords = crosswords;
	}

	@Override
	public void onClick ( DialogInterface dialog, int which )
	{
		if (which == 0)
		{
			// The returned instance is not kept; the condition below reads the static
			// LicenseManager.policy.
			LicenseManager.getInstance(Crosswords.context);
			// Access is granted when the policy needs no license check or when Crosswords.licensed
			// is already true.
			if (!LicenseManager.policy.requiresLicenseCheck() || Crosswords.licensed) 
			{
				Intent intent = new Intent(Crosswords.context, com.lorvevel.CrosswordLib.MonthCal.class);
				try
				{
					Crosswords.addDependence (Crosswords.activePuzzle.source);
				}catch (Exception ex)
				{
				}
				Crosswords.openedSubActivity = true;
				Crosswords.context.startActivity(intent);
			} else {
				// licenseChecked is cleared before a new check starts, and also before the offline
				// toast when no check can run.
				Crosswords.licenseChecked = false;
				if (Crosswords.isOnline()) 
				{
					Crosswords.checkLicense();
				} else {
					Toast.makeText(Crosswords.context, "You must be online...", Toast.LENGTH_LONG).show();
				}
			}
		} else if (which ==1) {
			LicenseManager.getInstance( Crosswords.context);
			if (!LicenseManager.policy.requiresLicenseCheck() || Crosswords.licensed) 
			{
				Intent intent = new Intent(Crosswords.context, com.lorvevel.CrosswordLib.UrlDownloader.class);
				Crosswords.context.startActivity(intent);
			} else {
				Crosswords.licenseChecked = false;
				if (Crosswords.isOnline()) 
				{
					Crosswords.checkLicense();
				} else {
					Toast.makeText(Crosswords.context, "You must be online...", Toast.LENGTH_LONG).show();
				}
			}
		}else if (which == 2) {
			LicenseManager.getInstance(Crosswords.context);
			// Unlike indexes 0 and 1, the file browser also opens when isOnline() returns false.
			if (!LicenseManager.policy.requiresLicenseCheck() || Crosswords.licensed || !Crosswords.isOnline()) 
			{
				Intent intent = new Intent(Crosswords.context, com.lorvevel.CrosswordLib.PuzzleFileBrowser.class);
				Crosswords.activity.startActivityForResult(intent, 0);
			} else {
				Crosswords.licenseChecked = false;
				if (Crosswords.isOnline()) 
				{
					Crosswords.checkLicense();
				} else {
					Toast.makeText(Crosswords.context, "You must be online...", Toast.LENGTH_LONG).show();
				}
			}
		} else if (which ==3) {
			// Index 3 opens UserActivity without any license test.
			Intent intent = new Intent(Crosswords.context, UserActivity.class);
			Crosswords.activity.startActivity(intent);
		}else if (which == 4) {
			LicenseManager.getInstance( Crosswords.context);
			// Index 4 ignores Crosswords.licensed: it opens only when the policy requires no
			// license check at all.
			if (!LicenseManager.policy.requiresLicenseCheck()) 
			{
				Intent intent = new Intent(Crosswords.context, com.lorvevel.CrosswordLib.MorePuzzles.class);
				// Here a null active puzzle is tested directly, where index 0 instead catches the
				// exception.
				if (Crosswords.activePuzzle != null) 
				{
					Crosswords.addDependence (Crosswords.activePuzzle.source);
				}
				Crosswords.openedSubActivity = true;
				Crosswords.activity.startActivityForResult(intent, 0);
			} else {
				Crosswords.licenseChecked = false;
				if (Crosswords.isOnline())
				{
					Crosswords.checkLicense();
				} else {
					Toast.makeText(Crosswords.context, "You must be online...", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
