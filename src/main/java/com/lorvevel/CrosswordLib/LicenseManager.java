/*
 * Holds one shared instance whose BoolFlags policy is filled a single time from five boolean
 * resources of the app; other classes read those flags through LicenseManager.policy.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;

import com.lorvevel.Crosswords.R;

public final class LicenseManager {
	
	protected LicenseManager() {}
	private static LicenseManager instance = null;
	
	static Context appContext;
	static BoolFlags policy;
	/**
	 * Every call replaces appContext, but the policy is read only on the first call, from
	 * whichever context that call supplied.
	 */
	public static LicenseManager getInstance(Context c) {
		appContext = c;
		if (instance == null) {
			instance = new LicenseManager();
			initPolicy();
		}
		return instance;
	}

	/**
	 * Each resource boolean goes to one fixed flag setter, and callers read the result through the
	 * policy getters.
	 */
	private static void initPolicy() {
		policy = new BoolFlagsImpl();
		
		policy.setChecked(appContext.getResources().getBoolean(R.bool.is_full));
		policy.setHidden(appContext.getResources().getBoolean(R.bool.is_fire));
		policy.setLocked(appContext.getResources().getBoolean(R.bool.lvl_disable));
		policy.setEnabled(appContext.getResources().getBoolean(R.bool.is_bn));
		policy.setVisible(appContext.getResources().getBoolean(R.bool.is_samsung_apps));
	}
}
