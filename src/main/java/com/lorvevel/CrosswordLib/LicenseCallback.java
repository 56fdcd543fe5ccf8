/*
 * Receives the result of a license check and records it in static fields on Crosswords. Every
 * outcome sets licenseChecked. On allow, licensed becomes true and an auto download may start. On
 * denial or error, licensed is false unless LicenseManager's policy reports locked, and
 * onLicenseFailed runs only when a check was pending. allow and dontAllow return before touching
 * licensed if the activity is finishing; applicationError does not check this.
 */
package com.lorvevel.CrosswordLib;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

class LicenseCallback implements com.android.vending.licensing.LicenseCheckerCallback
{
	final Crosswords activity;

	LicenseCallback(Crosswords activity)
	{
		this.activity = activity;
	}

	@Override
	public void allow()
	{
		if (Crosswords.debug) {
			AppLog.log(Crosswords.logTag, "ALLOW");
		}

		// Set before the finishing check, so the check counts as done even when the activity is
		// closing.
		Crosswords.licenseChecked = true;

		if (activity.isFinishing()) {
			return;
		}

		Crosswords.licensed = true;
		PackageInfo pinfo = null;
		try {
			pinfo = Crosswords.appContext.getPackageManager().getPackageInfo(Crosswords.appContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Auto download runs when a check was pending, on a first run with no lastVersion stored,
		// or when auto_downlaod is on (default true).
		if (Crosswords.licenseCheckPending || !Crosswords.prefs.contains("lastVersion") || Crosswords.prefs.getBoolean("auto_downlaod", true)) {
			// Cleared before acting, so a later callback does not handle the same pending check
			// again.
			Crosswords.licenseCheckPending = false;
			Crosswords.putIntPreference("lastVersion", pinfo.versionCode);
			Crosswords.autoDownload();
		}
	}

	@Override
	public void dontAllow()
	{
		Crosswords.licenseChecked = true;

		if (activity.isFinishing()) {
			return;
		}

		Crosswords.licensed = false;
		LicenseManager.getInstance(Crosswords.appContext);
		if (LicenseManager.policy.getLocked()) {
			Crosswords.licensed = true;
		}

		// Only a check flagged as pending reports failure to the activity; a background check just
		// updates the flags.
		if (Crosswords.licenseCheckPending) {
			Crosswords.licenseCheckPending = false;
			activity.onLicenseFailed();
		}
	}

	@Override
	public void applicationError(com.android.vending.licensing.LicenseCheckerCallback.ApplicationErrorCode errorCode)
	{
		Crosswords.licenseChecked = true;
		Crosswords.licenseServerError = errorCode.toString();
		Crosswords.licensed = false;
		LicenseManager.getInstance(Crosswords.appContext);
		if (LicenseManager.policy.getLocked()) {
			Crosswords.licensed = true;
		}

		AppLog.log(Crosswords.logTag, errorCode.toString());

		if (Crosswords.licenseCheckPending) {
			Crosswords.licenseCheckPending = false;
			activity.onLicenseFailed();
		}
	}
}
