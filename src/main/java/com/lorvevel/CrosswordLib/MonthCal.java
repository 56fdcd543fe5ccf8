/*
 * Shows a month calendar (MonthView) below a toolbar that serves as the action bar. onCreate sets
 * up the shared date format and preferences, and sizes the layout from the display metrics. Each
 * onResume applies the stored orientation lock and starts a new thread running RefreshLoop;
 * onPause and onStop set paused. The menu launches a URL or file source, and any activity result
 * finishes this screen. loadDownloadedDays collects the distinct yyyy/M/d days that have stored
 * puzzles and posts a view invalidation through uiHandler.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MonthCal extends AppCompatActivity {

	/**
	 * Starts at 48 and is replaced in buildContentView by the stored statusBarHeight preference,
	 * which also defaults to 48.
	 */
	static int statusBarHeight = 48;
	static BackgroundWorker appSettings;
	private int puzzleId;
	static Context appContext;
	Bundle savedState;
	private ViewGroup mContentView;

	public static View monthView;
	static boolean tabletFlag;

	static boolean largeScreen, xLargeScreen, tabletLayout;
	static boolean pendingRefresh = false;
	static Canvas drawCanvas;
	static SimpleDateFormat dateFormat;
	static Date currentDate;
	private static String datePattern;
	static boolean loadingFlag;
	static float textSizeSmall;
	static float textSizeMedium;
	static Calendar today;
	static Calendar[][] dayGrid;
	static int currentMonth;
	static int cellIndex;
	static int screenWidth, screenHeight;
	static Rect cellBounds;
	static float density;

	static float dayTextSize;
	static int cellHeight;
	static int cellWidth;
	static float marginX;
	static float marginY;
	static float scrollX;
	static float scrollY;

	static boolean dayTapped;
	static int selectedDay;
	static int gridSize;

	static boolean pageReady;
	static ArrayList downloadedDays;
	static String hintText;
	public static CrosswordPuzzle puzzles;
	static SharedPreferences prefs;
	Toolbar toolbar;

	ActionBar actionBar;
	static Configuration configuration;
	boolean wideLayout, extraWideLayout;
	/**
	 * loadDownloadedDays posts its InvalidateRunnable through this handler instead of running it
	 * inline.
	 */
	static Handler uiHandler = new Handler();
	static boolean loggingEnabled = false;
	static int newPuzzleCount;
	static float touchStartY;
	
	/**
	 * getSupportActionBar returns the toolbar only after setSupportActionBar has run, which is why
	 * onCreate calls this afterward.
	 */
	private void setupActionBar() {

		actionBar = getSupportActionBar();

		BitmapDrawable centerDrawable = (BitmapDrawable) getResources().getDrawable(
				com.lorvevel.Crosswords.R.drawable.black_titlebar_button_cent);
		actionBar.setBackgroundDrawable(centerDrawable);
		BitmapDrawable stackedDrawable = (BitmapDrawable) getResources().getDrawable(
				com.lorvevel.Crosswords.R.drawable.black_titlebar_button_cent);
		 actionBar.setStackedBackgroundDrawable(stackedDrawable);

	}

	Thread loaderThread;
	boolean paused = false;
	LinearLayout contentLayout;
	int pageIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = this;
		appSettings = BackgroundWorker.getInstance();
		// The same pattern as in loadDownloadedDays, so date strings from the two places compare
		// equal.
		datePattern = "yyyy/M/d";
		currentDate = new Date();
		dateFormat = new SimpleDateFormat(datePattern, Locale.US);
		savedState = savedInstanceState;

		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		puzzles = new CrosswordPuzzle(this);
		super.onCreate(savedInstanceState);
		gridSize = 2;
		selectedDay = 0;
		hintText = "Tap a Day to Download its Puzzles";

		// The toolbar must exist before buildContentView adds it to the layout, and before it is
		// set as the action bar.
		toolbar = new Toolbar(appContext);
		mContentView = buildContentView();
		setContentView(mContentView);

		setSupportActionBar(toolbar);
		setupActionBar();
	}

	@Override
	public void onResume() {
		super.onResume();
		switch (prefs.getInt("orientationLock", 0)) {
		case 0: // auto
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		case 1: // portrait
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 2: // landscape
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default: // auto
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		}
		// Every resume starts a fresh RefreshLoop thread, with pageReady cleared and paused
		// cleared first.
		pageReady = false;
		loaderThread = new Thread(new RefreshLoop(this));
		paused = false;
		loaderThread.start();
	}

	@Override
	public void onPause() {
		paused = true;
		super.onPause();

	}

	@Override
	public void onStop() {
		paused = true;
		super.onStop();

	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("puzzleId", puzzleId);
        super.onSaveInstanceState(outState);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem url = menu.add(0, 0, 0, "Url");
		MenuItem file = menu.add(0, 1, 1, "File");

		// Looks up setShowAsAction by reflection. If MenuItem on the running platform does not
		// declare it, the lookup throws, and the items are added without show-as-action flags.
		boolean isAbovePreHC = true;
		try {
			MenuItem.class.getDeclaredMethod("setShowAsAction", int.class);
		} catch (Exception e) {
			isAbovePreHC = false;
		}

		if (isAbovePreHC) {
			url.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			file.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		return true;
	}

	/**
	 * Home navigates up and returns true at once. The URL item starts a plain activity, and the
	 * File item starts a browser for a result with request code 0. Both fall through to invalidate
	 * the month view and return false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bool = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
			return true;
		case 0: // URL
			bool = false;
			Intent puzzleUrl = new Intent(appContext, UrlDownloader.class);
			appContext.startActivity(puzzleUrl);
			break;
		case 1: // File
			bool = false;
			Intent i = new Intent(appContext, PuzzleFileBrowser.class);
			((Activity) appContext).startActivityForResult(i, 0);
			break;
		}
		((MonthView) monthView).invalidate();

		return bool;
	}

	/**
	 * Finishes whatever the request or result code is, so a returning file browser closes this
	 * screen too.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent returnIntent) {
		finish();
	}

	/**
	 * Clears pageReady and redraws the month view for the new screen size.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MonthCal.configuration = newConfig;
		pageReady = false;
		refreshDisplayMetrics();
	}

	private void refreshDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		configuration = getResources().getConfiguration();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		((MonthView) monthView).redraw();
	}

	final void clearSelection() {
	}

	final void clearPendingRefresh() {
	}

	/**
	 * Builds a vertical layout of the toolbar and then the month view. It also sets the density
	 * scale and the wide flags from orientation, pixel size and metrics.density.
	 */
	private ViewGroup buildContentView() {

		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(1);
		contentLayout.addView(toolbar);
		statusBarHeight = prefs.getInt("statusBarHeight", 48);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		configuration = getResources().getConfiguration();

		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		density = metrics.density;

		if ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
				& (screenWidth > 320)) {
			wideLayout = true;
			if (density < 1.5) {
				density = 1.5f;
			}
		} else if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
				& (screenHeight > 320)) {
			wideLayout = true;
			if (density < 1.5) {
				density = 1.5f;
			}
		}
		// Any metrics density below 1.5 resets both flags and density. The extra-wide checks that
		// follow can still raise them again.
		if (metrics.density < 1.5) {
			wideLayout = false;
			extraWideLayout = false;
			density = 1f;
		}

		// Example: portrait, 800 wide, metrics density 1.0. The first block sets wide and 1.5, the
		// reset drops to 1, and this block sets extra-wide, wide and 1.5 again, so the final
		// density is 1.5.
		if ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
				& (screenWidth >= 800)) {
			extraWideLayout = true;
			wideLayout = true;
			if (density < 1.5) {
				density = 1.5f;
			}
		} else if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
				& (screenWidth >= 1280)) {
			extraWideLayout = true;
			wideLayout = true;
			if (density < 1.5) {
				density = 1.5f;
			}
		}

		// A metrics density below 1.0 overrides every earlier choice with 0.75.
		if (metrics.density < 1.0f) {
			density = 0.75f;
		}

		monthView = new MonthView(this);
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentLayout.addView(monthView);
		} else {
			contentLayout.addView(monthView);
		}
		return contentLayout;
	}

	/**
	 * Forwards trackball events to the month view and always reports them unhandled.
	 */
	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		monthView.onTrackballEvent(event);
		return false;
	}

	/**
	 * Opens and closes its own database connection. DATE values are seconds, converted to
	 * milliseconds and formatted as yyyy/M/d in the default time zone. Each day is added once.
	 */
	static void loadDownloadedDays() {
		downloadedDays = new ArrayList();
		PuzzleDatabase puzzleDb = new PuzzleDatabase(appContext);
		puzzleDb.open();
		Cursor cursor = puzzleDb.queryOldPuzzleDates();
		int dateColumnNum = cursor.getColumnIndex("DATE");
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				// The cast to long happens before multiplying. Otherwise a value such as
				// 1,500,000,000 times 1000 would overflow int.
				long timestamp = ((long) cursor.getInt(dateColumnNum)) * 1000;
				Date fileLastModDate = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/M/d", Locale.US);
				fileLastModDate.setTime(timestamp);
				String entry = dateFormat.format(fileLastModDate);
				if (!downloadedDays.contains(entry)) {
					downloadedDays.add(entry);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		puzzleDb.close();
		uiHandler.post(new InvalidateRunnable());
	}
}
