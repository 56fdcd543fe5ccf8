/*
 * Runs each time its alarm starts it. If the cached LicenseManager.policy already allows use,
 * onStartCommand starts AlarmTaskRunnable on a new thread. Otherwise it builds a LicenseChecker
 * and hands the result to LicenseCallback3. pendingDownload gates processQueue, which requests
 * each queued puzzle not yet stored through CrosswordPuzzle.requestPuzzle and deletes its queue
 * row, then closes the database and stops the service. schedule and scheduleAlarm re-arm the
 * wake-up alarm, the latter for one day ahead.
 */
package com.lorvevel.CrosswordLib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.Settings.Secure;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.ServerManagedPolicy;

/**
 * Started by the reminder alarm: checks the licence (LicenseCallback3), then downloads the puzzles
 * queued in pending_downloads and arms the alarm for the next day.
 */
public class BackgroundAlarmService extends Service {

	/**
	 * processQueue does nothing unless this is true; the licensed path sets it before starting the
	 * worker thread.
	 */
	boolean pendingDownload = false;
	private LicenseChecker licenseChecker;
	private static final byte[] salt = new byte[] {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	/** Arms the alarm that starts this service at the given time (epoch ms). */
	static void schedule(Context context, long atMillis) {
		// The same request code and FLAG_UPDATE_CURRENT give an equal PendingIntent on every call,
		// so AlarmManager.set replaces the previous alarm rather than adding a second one.
		PendingIntent operation = PendingIntent.getService(context, 0, new Intent(context, BackgroundAlarmService.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, atMillis, operation);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The returned instance is discarded; the next line reads the static
		// LicenseManager.policy, so this call has to come first.
		LicenseManager.getInstance(this);
		if (LicenseManager.policy.isAllowed()) {
			// The flag is set before the thread starts because processQueue returns at once while
			// it is false.
			pendingDownload = true;
			startSyncThread();
		} else {
			String deviceId = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
			licenseChecker = new LicenseChecker(this, new ServerManagedPolicy(this,
					new AESObfuscator(salt, getPackageName(), deviceId)), "YOUR_BASE64_PUBLIC_KEY");
			licenseChecker.checkAccess(new LicenseCallback3(this));
		}
		// START_NOT_STICKY: if the process is killed, the system does not recreate the service;
		// the next run comes from the alarm.
		return START_NOT_STICKY;
	}

	void startSyncThread() {
		new Thread(new AlarmTaskRunnable(this)).start();
	}

	void scheduleAlarm() {
		// The next run is 24 hours from now, i.e. the current time plus 86,400,000 ms.
		schedule(this, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
	}

	/** Downloads every queued puzzle that is not stored yet, then empties the queue. */
	void processQueue() {
		// Without the flag nothing runs, and stopSelf is not called either.
		if (!pendingDownload) return;
		SharedPreferences prefs = getSharedPreferences("MyPrefsFile", 0);
		CrosswordPuzzle puzzles = new CrosswordPuzzle(this);
		PuzzleDatabase database = new PuzzleDatabase(this);
		database.open();
		Cursor downloads = database.queryPendingDownloads();
		for (downloads.moveToFirst(); !downloads.isAfterLast(); downloads.moveToNext()) {
			// The puzzle id comes from the STARTED column of the queue row; SERVER_ID and DATE
			// from the same row go with it to requestPuzzle.
			int puzzleId = downloads.getInt(downloads.getColumnIndex("STARTED"));
			Cursor stored = database.queryPuzzle(puzzleId);
			// A download is requested only when no stored row exists for that id.
			if (stored.getCount() == 0) {
				puzzles.requestPuzzle(puzzleId, downloads.getInt(downloads.getColumnIndex("SERVER_ID")), prefs,
						downloads.getInt(downloads.getColumnIndex("DATE")), this);
			}
			stored.close();
			// The queue row is deleted after the request call in both cases, so a puzzle already
			// stored simply drops out of the queue.
			database.deletePendingDownload(downloads.getInt(downloads.getColumnIndex("z_ID")));
		}
		downloads.close();
		database.close();
		pendingDownload = false;
		// The flag is cleared before stopping, so a later call without a new start does nothing.
		stopSelf();
	}

	@Override
	public void onDestroy() {
		// A checker exists only when onStartCommand took the unlicensed path, hence the null test.
		if (licenseChecker != null) {
			licenseChecker.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
