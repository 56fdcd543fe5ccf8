/*
 * Sends info-level messages to the Android log only while enabled is set.
 */
package com.lorvevel.CrosswordLib;

import android.util.Log;

public class AppLog {

	static boolean enabled = false;

	public static void log(String tag, String msg) {

		if (enabled) {
			Log.i(tag, msg);
		}

	}
}
