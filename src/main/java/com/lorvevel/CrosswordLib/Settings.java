/*
 * Runs the crossword app's settings screen as an activity that keeps nearly all of its state in
 * static fields shared with its helper views and listeners. onCreate opens the "MyPrefsFile"
 * preferences, seeds four boolean defaults, prepares the click sound and vibrator, builds the row
 * list and then the layout. That layout is a toolbar above an inflated page container holding a
 * ListView backed by a SettingsAdapter. buildItemList picks one of four row sets from isTablet and
 * the "accountVal" preference, and onResume rebuilds them and refreshes the adapter.
 * handleItemClick takes a row position and runs a ToggleSettingTask for it on a new thread.
 */
package com.lorvevel.CrosswordLib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvevel.Crosswords.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static fields hold the context, preferences, views and screen measures so that helper classes
 * built with this activity, and static methods such as buildItemList and computeScreenSize, can
 * reach them. Each new instance overwrites them in onCreate and buildLayout.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class Settings extends AppCompatActivity {
	/**
	 * Points at the latest Settings activity. It is set in onCreate and again by createListView,
	 * and the static helpers use it for resources, system services and starting activities.
	 */
	static Context appContext;
	public static ListView listView;
	static ListPopupWindow popupWindow;
	/**
	 * Rows shown in the list, rebuilt by buildItemList on every create and resume; a row's place
	 * in this array is its list position.
	 */
	static SettingItem[] items;
	static Handler handler = new Handler();

	static boolean isRefreshing = false;
	static HashMap settingsMap = new HashMap();
	static String title;
	static RectF clipBounds;
	static int screenHeight;
	static int screenWidth;
	static int bottomInset;
	/**
	 * True only while onCreate builds the layout, between its two assignments there. While it is
	 * true, updateMetrics leaves the list alone and onResume skips the adapter refresh.
	 */
	private static boolean initialized;
	private static boolean reloadPending;
	static Rect visibleRect;
	static int lastOrientation;
	static Bundle savedState;
	/**
	 * Diagonal screen size in inches from computeScreenSize, also saved under the "screenInches"
	 * preference.
	 */
	static float screenInches;


	static float heightPx;
	static float widthPx;
	private static boolean skipNextUpdate = false;
	public static View headerView;
	static boolean wasLarge;
	static DisplayMetrics displayMetrics;
	static float density;
	static SharedPreferences prefs;
	/**
	 * Set by computeScreenSize when the screen counts as large and its diagonal exceeds 6.7
	 * inches; buildItemList uses it to pick the tablet row sets.
	 */
	static boolean isTablet;
	static boolean enabledFlag;
	static PuzzleDatabase settingsHelper;
	static Configuration config;
	private LayoutInflater inflater;
	static ViewGroup pageContainer;
	static float sizeScale;
	public static View activeListView;
	static Canvas canvas;
	static float textScale;
	static RectF gridBounds;
	static RectF pageBounds;
	public static CrosswordPuzzle navigator;
	/**
	 * Click sound player, replaced by initSounds on each create and resume.
	 */
	static MediaPlayer clickSound;
	static Vibrator vibrator=null;
	static String puzzlesButtonLabel="Get Today's Puzzles";

	// Other names of the context, preferences, database, page and list above, assigned with them.
	static Context context;
	static Context ownerActivity;
	static SharedPreferences preferences;
	static PuzzleDatabase database;
	static View background;
	static ListView selectionView;
	static ListView gestureDetector;
	static View popupAnchor;
	SettingsAdapter adapter;
	SettingsAdapter settingsAdapter;

	static boolean childActivityOpen;
	static boolean isBusy;
	static boolean debug;
	static HashMap switchTouchTimes = new HashMap();
	// Touch position on the list and the header; the option rows pick their box from it.
	static float touchX;
	static float initialTouchX;
	// SettingsHeaderView draws through these.
	static Rect textBounds;
	static int textX;
	static String displayText;
	static boolean useDefaultText;

	// OptionSelectorView draws through these: p prefs, f density, M canvas, D box height, E text
	// bounds, Q/R/S the left, middle and right boxes, V the label and F its x. R hides the R class
	// in this file, so the resources here are named in full.
	static SharedPreferences p;
	static float f;
	static Canvas M;
	static int D;
	static Rect E;
	static RectF Q, R, S;
	static String V;
	static int F;

	AlertDialog.Builder dialogBuilder;
	Toolbar toolbar;
	ActionBar actionBar;
	LinearLayout rootLayout;
	/**
	 * Set by computeScreenSize when the width in portrait, or the height in landscape, exceeds 320
	 * pixels.
	 */
	static boolean largeScreen;
	/**
	 * Null until setupListView runs from buildLayout; onResume relies on it being set by then.
	 */
	SettingsAdapter listAdapter=null;


	static String[] popupItems={"Volley"};


	/**
	 * Builds dialog 1, which asks whether to delete puzzles from disabled providers, and dialog 2,
	 * which chooses how Auto-Jump picks the next clue; any other id returns null. showDialog(1) is
	 * called from onActivityResult.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Reuses the builder made in onCreate, or the one left by an earlier case 1, so
		// dialogBuilder must be non-null before this dialog is first requested.
		case 2:
			dialogBuilder
					.setMessage("Set whether you would like Auto-Jump to take you to the next clue by number or in line on grid.")
					.setCancelable(false)
					.setTitle("Jump To")
					.setPositiveButton("Next Clue", new JumpInLineDialogListener(this)
					)
					.setNeutralButton("Clue Number", new ResetClickListener(this)
					)
					.setNegativeButton("In Line", new JumpTypeClickListener(this)
					);

			dialog = dialogBuilder.create();
			break;
		// Takes a fresh builder, so the neutral "Clue Number" button set for dialog 2 cannot carry
		// over into this dialog.
		case 1:
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder
					.setMessage("You've turned off some of your providers. Would you like to delete the puzzles for those sources? Deleting may take some time depending on puzzle database size.")
					.setCancelable(false)
					.setTitle("Disabled Providers")
					.setPositiveButton("Delete",
							new DeleteOldPuzzlesListener(this))
					.setNegativeButton("Cancel", new SettingsEmptyClickListener(this)
					);

			dialog = dialogBuilder.create();
		// Case 1 runs on into this break, so its created dialog is what gets returned.
		case 0:
			default:
			break;
		}
		return dialog;
	}

	/**
	 * Order matters here. prefs and appContext must be set before putBooleanPref and initSounds,
	 * the row list is built before the layout that shows it, and setSupportActionBar follows
	 * setContentView so the toolbar is already in the window.
	 */
	public void onCreate(Bundle savedInstanceState) {
		reloadPending = false;
		ownerActivity = context = appContext = this;
		// All three preference fields, and p used by the option views, name the same private
		// "MyPrefsFile" store.
		preferences = p = prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// Writes false only for keys not yet present, so a value already stored is never
		// overwritten; each write commits at once.
		if(!prefs.contains("disableLarge")) {
			putBooleanPref("disableLarge", false);
		};
		if(!prefs.contains("nightMode")) {
			putBooleanPref("nightMode", false);
		};

		if(!prefs.contains("nightModeGrid")) {
			putBooleanPref("nightModeGrid", false);
		};
		if(!prefs.contains("disablePenPencilButton")) {
			putBooleanPref("disablePenPencilButton", false);
		};
		initSounds();

		dialogBuilder=new AlertDialog.Builder(this);
		savedState=savedInstanceState;
		database = settingsHelper = new PuzzleDatabase(this);
		navigator = new CrosswordPuzzle(this);
		super.onCreate(savedInstanceState);
		new Configuration();

		// Raised for the layout build and lowered once setContentView is done; see the field.
		initialized=true;
		inflater = getLayoutInflater();
		background = pageContainer=(android.view.ViewGroup)inflater.inflate(com.lorvevel.Crosswords.R.layout.puzzle_list, null);
        if(prefs.getBoolean("nightMode", false)) {
			pageContainer.setBackgroundResource(com.lorvevel.Crosswords.R.drawable.gradient_bg_night);
        } else {
			pageContainer.setBackgroundResource(com.lorvevel.Crosswords.R.drawable.gradient_bg);

        }
		// Runs before buildLayout calls computeScreenSize, so on this pass isTablet still holds
		// the value left by any earlier measurement, which is false in a fresh process.
		refreshItemList();

		toolbar = new Toolbar(appContext);
        rootLayout=(LinearLayout) buildLayout();

		setContentView(rootLayout);
		initialized=false;
		setSupportActionBar(toolbar);		initActionBar();

	}



	/**
	 * Styles the support action bar with the same title-bar drawable for both its background and
	 * its stacked background. It returns early when setSupportActionBar has produced no action
	 * bar.
	 */
	private void initActionBar() {
		actionBar = getSupportActionBar();


		if (actionBar == null) {
		    return;
        }

		BitmapDrawable drawable2 = (BitmapDrawable) Settings.this
				.getResources().getDrawable(
						com.lorvevel.Crosswords.R.drawable.black_titlebar_button_cent);
		actionBar.setBackgroundDrawable(drawable2);

		BitmapDrawable drawable = (BitmapDrawable) Settings.this
				.getResources().getDrawable(
						com.lorvevel.Crosswords.R.drawable.black_titlebar_button_cent);
		actionBar.setStackedBackgroundDrawable(drawable);

	}

    /**
     * Requires prefs to be set by onCreate first; commit finishes the write before returning.
     */
    static void putBooleanPref(String key, Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


	/**
	 * Called only by computeScreenSize, to store the screen diagonal.
	 */
	private static void putFloatPref(String key, float value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	private void refreshItemList() {
		buildItemList();
	}

	/**
	 * Applies the orientation lock preference, then rebuilds the rows and sound objects so that
	 * preference changes since the last build are reflected.
	 */
	public void onResume() {
		super.onResume();

		// A stored 0, or any unknown value, follows the sensor; 1 locks portrait and 2 locks
		// landscape. For example, a stored 2 calls setRequestedOrientation with
		// SCREEN_ORIENTATION_LANDSCAPE.
		switch( prefs.getInt("orientationLock", 0) ) {
		       case 0:
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		        break;

		        case 1:
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


		        break;
		        case 2:
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);



		        break;

		    default:
		    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		    }

		reloadPending = false;
		refreshItemList();
		initSounds();


		// Both flags are read with a non-short-circuit &. The adapter is told its data changed
		// only outside the onCreate layout build.
		if (!skipNextUpdate & !initialized)
			listAdapter.notifyDataSetChanged();
	}

	public void onPause() {

		super.onPause();

	}

	public void onStop() {
		super.onStop();
	}


	/**
	 * A result code of -1, which is Activity.RESULT_OK, opens the disabled providers dialog; any
	 * other code is only logged. The request code is not consulted.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		if (resultCode == -1) {
			AppLog.log(this.getClass().getSimpleName(), "OK");

			showDialog(1);

		} else
			AppLog.log(this.getClass().getSimpleName(), "NOT OK");

		return;
	}

	/**
	 * Static, so onCreate and onResume share one MediaPlayer. The previous player is released
	 * before a new one is made, so repeated resumes do not hold several players.
	 */
	private static void initSounds() {
		try {
		if (clickSound != null) clickSound.release();
		clickSound = MediaPlayer.create(appContext, com.lorvevel.Crosswords.R.raw.click_off);
	    AudioManager audioManager = (AudioManager) appContext.getSystemService( Context.AUDIO_SERVICE );
	    clickSound.setVolume(audioManager.getStreamVolume( AudioManager.STREAM_NOTIFICATION ),audioManager.getStreamVolume( AudioManager.STREAM_NOTIFICATION ));
		vibrator = (Vibrator)appContext.getSystemService(Context.VIBRATOR_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Adds one About item with id 2. On API 11 and up it asks for that item to show in the action
	 * bar with its text.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuItem mi;
		mi = menu.add(0, 2, 2, "About");

		if (Build.VERSION.SDK_INT >= 11) {
			try {
				// Looks up setShowAsAction first; a missing method throws, the exception is
				// ignored, and the show-as-action request is skipped.
				MenuItem.class.getDeclaredMethod("setShowAsAction", int.class);
				mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			} catch (Exception e) {
				// Do nothing
			}
		}

		return true;
	}


	/**
	 * Ids 2 and 3 both start the About activity; only id 2 is added by onCreateOptionsMenu.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;

		switch (item.getItemId()) {
		case 2:

				intent = new Intent(appContext, About.class);
				appContext.startActivity(intent);
				break;
		case 3:
			intent = new Intent(appContext, About.class);
			appContext.startActivity(intent);
			break;
		}

		// Returns false for every item, including the handled ones.
		return false;

	}

	/**
	 * Keeps config current and hands off to updateMetrics to rebuild the list for the new screen.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		config = newConfig;
		updateMetrics();
	}

	/**
	 * Re-reads the screen size and swaps in a fresh list view. The old one is removed from
	 * pageContainer, and createListView builds a new ListView and adapter. The new view gets the
	 * same touch listener, id and full-size layout before it is added back.
	 */
	private void updateMetrics() {
		LinearLayout.LayoutParams buttonParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		config=getResources().getConfiguration();

		screenHeight=displayMetrics.heightPixels;
		screenWidth=displayMetrics.widthPixels;

			// Skipped while onCreate is still building the layout.
			if(!initialized) {

                pageContainer.removeView(activeListView);
                activeListView=createListView(this);
				((ListView)activeListView).setCacheColorHint(Color.TRANSPARENT);
				activeListView.setOnTouchListener(new SettingsTouchListener(this));
				activeListView.setId(com.lorvevel.Crosswords.R.id.pl);
				pageContainer.addView(activeListView, buttonParams);
				activeListView.bringToFront();
				((SettingsHeaderView)headerView).invalidate();
				((ListView)activeListView).invalidate();
				headerView.setSoundEffectsEnabled(true);
			}
		}

	/**
	 * Diagonal inches are the pixel diagonal divided by densityDpi. For 1080 by 1920 at 480 dpi,
	 * the square root of 1080 squared plus 1920 squared is about 2203 pixels, or 4.59 inches. That
	 * screen is large in portrait, since 1080 > 320, but it is not a tablet. At 1200 by 1920 and
	 * 240 dpi the diagonal is about 9.43 inches, so isTablet is set as well.
	 */
	@SuppressLint("NewApi")
	private static void computeScreenSize() {
		// Both flags are reset first, so values from an earlier call do not survive once their
		// conditions stop holding.
		isTablet=false;
		largeScreen = false;
		displayMetrics = new DisplayMetrics();
		((Activity) appContext).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		Settings.config = appContext.getResources().getConfiguration();

		heightPx = displayMetrics.heightPixels;
		widthPx = displayMetrics.widthPixels;
		try {
			// f is the density the option views draw with.
			f = density = displayMetrics.density;
			double x = Math.pow(Settings.heightPx, 2);
			double y = Math.pow(Settings.widthPx, 2);
			double diagonalPixels = Math.sqrt(x + y);
			double dpi = displayMetrics.densityDpi;
			screenInches = (float) (diagonalPixels / dpi);
			// Stores the diagonal only when the key is absent or differs from the saved value, so
			// an unchanged screen causes no write.
			if (prefs.contains("screenInches")) {
				if ((prefs.getFloat("screenInches", 5) != screenInches)) {
					putFloatPref("screenInches", screenInches);

				}

			} else {
				putFloatPref("screenInches", screenInches);

			}
			if ((Settings.config.orientation == Configuration.ORIENTATION_PORTRAIT)
					& (widthPx > 320)) {
				largeScreen = true;
				if (screenInches > 6.7f)
					isTablet = true;
			} else if ((Settings.config.orientation == Configuration.ORIENTATION_LANDSCAPE)
					& (heightPx > 320)) {
				largeScreen = true;
				// Both orientation branches apply the same 6.7 inch threshold; a configuration
				// that is neither portrait nor landscape keeps both flags false.
				if (screenInches > 6.7f)
					isTablet = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
try {
		float currentDensity = displayMetrics.density;
		int densityClass = currentDensity < 1 ? -1 : currentDensity == 1 ? 0 : 1;
		boolean anyLarge = isTablet | largeScreen;
}	catch (Exception e) {
			e.printStackTrace();
		}

	}

/**
 * Builds the content view: a vertical LinearLayout with the toolbar on top and the inflated
 * pageContainer below, into which the list is added at full size.
 */
private ViewGroup buildLayout() {
		LinearLayout.LayoutParams buttonParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			config=getResources().getConfiguration();
			screenHeight=displayMetrics.heightPixels;
			screenWidth=displayMetrics.widthPixels;

			rootLayout=new LinearLayout(this);
			rootLayout.setOrientation(LinearLayout.VERTICAL);

			rootLayout.addView(toolbar);

			// Runs after the toolbar is added and before the header and list are made, setting
			// density, isTablet and largeScreen.
			computeScreenSize();
			headerView=new SettingsHeaderView(this);
				buttonParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (35 * density));
				// createListView also makes listAdapter, which onResume needs.
				activeListView=createListView(this);
				((ListView)activeListView).setCacheColorHint(Color.TRANSPARENT);
				activeListView.setOnTouchListener(new SettingsTouchListener(this));
				activeListView.setVerticalScrollBarEnabled(false);
				buttonParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				activeListView.setId(com.lorvevel.Crosswords.R.id.pl);
				headerView.setId(com.lorvevel.Crosswords.R.id.plv);
				pageContainer.addView(activeListView, buttonParams);
				activeListView.bringToFront();
				((ListView)activeListView).invalidate();
				headerView.setSoundEffectsEnabled(true);

			// pageContainer comes fresh from onCreate's inflate with no parent, as addView
			// requires.
			rootLayout.addView(pageContainer);
			return rootLayout;

	}

	/**
	 * Fills items with one of four row sets chosen by isTablet and the "accountVal" preference.
	 * The two account sets add "Enable Puzzle Sync". The tablet sets include "Disable Large Screen
	 * Layout", and the phone sets have "Disable Magnifying Loupe" and "Hide Navigation Bar" in its
	 * place. In every set, provider selection and the sound and haptic rows depend on
	 * LicenseManager.policy, and "Disable Zoom Button" appears only below API 8.
	 */
	private static void buildItemList() {

		// Devices with a trackball, D-pad or wheel also get the clue navigation option
		boolean nonTouchNav;
		nonTouchNav = (appContext.getResources().getConfiguration().navigation
				== Configuration.NAVIGATION_TRACKBALL)
				| (appContext.getResources().getConfiguration().navigation == Configuration.NAVIGATION_DPAD)
				| (appContext.getResources().getConfiguration().navigation == Configuration.NAVIGATION_WHEEL) ;
		// A zero-length array passed to toArray, which then allocates a new array of the list's
		// exact size.
		items = new SettingItem[0];

		if(isTablet) {
			// "accountVal" defaults to false, so with no stored value the set without the sync row
			// is used.
			if(prefs.getBoolean("accountVal",false)) {

			ArrayList<SettingItem> tempArray=new ArrayList<SettingItem>();
			// getInstance runs before each read of the static LicenseManager.policy.
			LicenseManager.getInstance(appContext);
			if(LicenseManager.policy.canSelectProviders()) {
				tempArray.add(new SettingItem("Select Puzzle Providers", "12345", "Link", false));
			}
			tempArray.add(new SettingItem("Send Feedback", "12345", "sendFeedback", false));

			SettingItem sharingItem =  new SettingItem("Sharing",
					"12345", "Link", false);
			// Rows flagged as header mark the Sharing, Solving and Display sections; every set
			// uses these three headers in that order.
			sharingItem.header=true;
			tempArray.add(sharingItem);
			tempArray.add(new SettingItem("Crosswords Account", "12345", "Link", false));
			tempArray.add(new SettingItem("Show Leader Boards", "1", "showLeaderBoards", true));
				tempArray.add(new SettingItem("Enable Puzzle Sync", "1", "userPuzzleSync", false));

			SettingItem solvingItem =  new SettingItem("Solving", "12345",
					"Link", false);
			solvingItem.header=true;
			tempArray.add(solvingItem);
			tempArray.add(new SettingItem("Skip Filled Squares", "1", "skipFilled", false));
			tempArray.add(new SettingItem("Highlight Mistakes", "1", "showMistakes", false));
			tempArray.add(new SettingItem("Auto-Jump Clues", "1", "autoJump", false));
			tempArray.add(new SettingItem("Jump To Which Next Clue",
					"jumpInLine", "jumpInLine", false));
			if (nonTouchNav)
				tempArray.add(new SettingItem("Clue Navigation", "1", "clueNav", false));

			SettingItem dispItem =  new SettingItem("Display", "12345", "Link", false);
			dispItem.header=true;
			tempArray.add(dispItem);
			tempArray.add(new SettingItem("Display Puzzle Timer", "1", "showTimer", false));
			tempArray.add(new SettingItem("Keep Awake During Play", "1", "keepAwakeDuringPlay", false));
			tempArray.add(new SettingItem("Use What Sized Keyboard", "12345", "Link", false));
			tempArray.add(new SettingItem("Hide Keyboard", "1", "hideKeyboard", false));
			LicenseManager.getInstance(appContext);
			if (!LicenseManager.policy.isFeedbackDisabled())
				tempArray.add(new SettingItem("Sound Effects Enabled", "1", "soundEnabled", false));

			LicenseManager.getInstance(appContext);
			if (!LicenseManager.policy.isFeedbackDisabled())
				tempArray.add(new SettingItem("Haptic Feedback", "1", "haptic", false));

			tempArray.add(new SettingItem("View Both Clues or Word with Clue", "1", "doubleRow", false));
			tempArray.add(new SettingItem("  Show Word with Clue", "1", "showBoxes", false));

			tempArray.add(new SettingItem("Inverted Text", "1", "invertErrors", false));
			tempArray.add(new SettingItem("Disable Rebus on Hold", "1", "disMulti", false));
			tempArray.add(new SettingItem("Orientation Lock", "1", "orientationLock", false));
			tempArray.add(new SettingItem("Font Weight", "12345", "Link", false));
			tempArray.add(new SettingItem("Font Style", "12345", "Link", false));
			tempArray.add(new SettingItem("Disable Pen/Pencil Button", "1", "disablePenPencilButton", false));
			tempArray.add(new SettingItem("Disable Large Screen Layout", "1", "disableLarge", false));
			tempArray.add(new SettingItem("Night Mode", "1", "nightMode", false));
			tempArray.add(new SettingItem("  Night Mode Grid", "1", "nightModeGrid", false));

			if (Build.VERSION.SDK_INT < 8)
				tempArray.add(new SettingItem("Disable Zoom Button", "1", "disableZoom", false));

			tempArray.add(new SettingItem("Open Source", "12345", "OpenSource", false));
			items=tempArray.toArray(items);} else {

				ArrayList<SettingItem> tempArray=new ArrayList<SettingItem>();
				LicenseManager.getInstance(appContext);
				if(LicenseManager.policy.canSelectProviders()) {
				tempArray.add(new SettingItem("Select Puzzle Providers", "12345", "Link", false));
			}
				tempArray.add(new SettingItem("Send Feedback", "12345", "sendFeedback", false));
				SettingItem sharingItem =  new SettingItem("Sharing",
						"12345", "Link", false);sharingItem.header=true;
				tempArray.add(sharingItem);
				tempArray.add(new SettingItem("Crosswords Account", "12345", "Link", false));
				tempArray.add(new SettingItem("Show Leader Boards", "1", "showLeaderBoards", true));

				SettingItem solvingItem =  new SettingItem("Solving", "12345",
						"Link", false);
				solvingItem.header=true;
				tempArray.add(solvingItem);
				tempArray.add(new SettingItem("Skip Filled Squares", "1", "skipFilled", false));
				tempArray.add(new SettingItem("Highlight Mistakes", "1", "showMistakes", false));
				tempArray.add(new SettingItem("Auto-Jump Clues", "1", "autoJump", false));
				tempArray.add(new SettingItem("Jump To Which Next Clue",
						"jumpInLine", "jumpInLine", false));
				if (nonTouchNav)
					tempArray.add(new SettingItem("Clue Navigation", "1", "clueNav", false));
				SettingItem solvingNewItem = new SettingItem("Display",
						"12345", "Link", false);
				solvingNewItem.header=true;
				tempArray.add(solvingNewItem);
				tempArray.add(new SettingItem("Display Puzzle Timer", "1", "showTimer", false));

				tempArray.add(new SettingItem("Keep Awake During Play", "1", "keepAwakeDuringPlay", false));


				tempArray.add(new SettingItem("Use What Sized Keyboard", "12345", "Link", false));
				tempArray.add(new SettingItem("Hide Keyboard", "1", "hideKeyboard", false));

				LicenseManager.getInstance(appContext);
				if (!LicenseManager.policy.isFeedbackDisabled())tempArray.add(new SettingItem("Sound Effects Enabled", "1", "soundEnabled", false));
				LicenseManager.getInstance(appContext);
				if (!LicenseManager.policy.isFeedbackDisabled())tempArray.add(new SettingItem("Haptic Feedback", "1", "haptic", false));
				tempArray.add(new SettingItem("View Both Clues or Word with Clue", "1", "doubleRow", false));
				tempArray.add(new SettingItem("  Show Word with Clue", "1", "showBoxes", false));
				tempArray.add(new SettingItem("Inverted Text","1", "invertErrors", false));
				tempArray.add(new SettingItem("Disable Rebus", "1", "disMulti", false));
				tempArray.add(new SettingItem("Orientation Lock", "1", "orientationLock", false));
				tempArray.add(new SettingItem("Font Weight", "12345", "Link", false));
				tempArray.add(new SettingItem("Font Style", "12345", "Link", false));
				tempArray.add(new SettingItem("Disable Pen/Pencil Button", "1", "disablePenPencilButton", false));
				tempArray.add(new SettingItem("Disable Large Screen Layout", "1", "disableLarge", false));
				tempArray.add(new SettingItem("Night Mode", "1", "nightMode", false));
				tempArray.add(new SettingItem("  Night Mode Grid", "1", "nightModeGrid", false));

				if (Build.VERSION.SDK_INT < 8)
					tempArray.add(new SettingItem("Disable Zoom Button", "1", "disableZoom", false));

				tempArray.add(new SettingItem("Open Source", "12345", "OpenSource", false));

			items=tempArray.toArray(items);}} else {
				// Phone sets use the same sections, and this branch again carries the account-only
				// sync row.
				if(prefs.getBoolean("accountVal",false)) {
				ArrayList<SettingItem> tempArray=new ArrayList<SettingItem>();
				LicenseManager.getInstance(appContext);
				if(LicenseManager.policy.canSelectProviders()) {
					tempArray.add(new SettingItem("Select Puzzle Providers", "12345", "Link", false));
				}
				tempArray.add(new SettingItem("Send Feedback", "12345", "sendFeedback", false));

				SettingItem dummyItem =  new SettingItem("Sharing", "12345",
						"Link", false);
				dummyItem.header=true;
				tempArray.add(dummyItem);
                tempArray.add(new SettingItem("Crosswords Account", "12345", "Link", false));
                tempArray.add(new SettingItem("Show Leader Boards", "1", "showLeaderBoards", true));

                tempArray.add(new SettingItem("Enable Puzzle Sync", "1", "userPuzzleSync", false));

			SettingItem dummyNewItem =  new SettingItem("Solving", "12345",
						"Link", false);
			dummyNewItem.header=true;
			tempArray.add(dummyNewItem);
			tempArray.add(new SettingItem("Skip Filled Squares", "1", "skipFilled", false));
			tempArray.add(new SettingItem("Highlight Mistakes", "1", "showMistakes", false));
			tempArray.add(new SettingItem("Auto-Jump Clues", "1", "autoJump", false));
			tempArray.add(new SettingItem("Jump To Which Next Clue",
					"jumpInLine", "jumpInLine", false));
            if (nonTouchNav) tempArray.add(new SettingItem("Clue Navigation", "1", "clueNav", false));
			SettingItem dummyDummyItem = new SettingItem("Display", "12345",
					"Link", false);
			dummyDummyItem.header=true;
			tempArray.add(dummyDummyItem);
			tempArray.add(new SettingItem("Display Puzzle Timer", "1", "showTimer", false));

			tempArray.add(new SettingItem("Keep Awake During Play", "1", "keepAwakeDuringPlay", false));
			tempArray.add(new SettingItem("Use What Sized Keyboard", "12345", "Link", false));
			tempArray.add(new SettingItem("Hide Keyboard", "1", "hideKeyboard", false));
			LicenseManager.getInstance(appContext);
			if (!LicenseManager.policy.isFeedbackDisabled()) tempArray.add(new SettingItem("Sound Effects Enabled", "1", "soundEnabled", false));
			LicenseManager.getInstance(appContext);
			if (!LicenseManager.policy.isFeedbackDisabled()) tempArray.add(new SettingItem("Haptic Feedback", "1", "haptic", false));
			tempArray.add(new SettingItem("View Both Clues or Word with Clue", "1", "doubleRow", false));
			tempArray.add(new SettingItem("  Show Word with Clue", "1", "showBoxes", false));

			tempArray.add(new SettingItem("Inverted Text", "1", "invertErrors", false));
				tempArray.add(new SettingItem("Orientation Lock", "1", "orientationLock", false));
			tempArray.add(new SettingItem("Font Weight", "12345", "Link", false));
			tempArray.add(new SettingItem("Font Style", "12345", "Link", false));
			tempArray.add(new SettingItem("Disable Pen/Pencil Button", "1", "disablePenPencilButton", false));
			tempArray.add(new SettingItem("Disable Rebus", "1", "disMulti", false));
			tempArray.add(new SettingItem("Disable Magnifying Loupe", "1", "disableLoupe", false));
			tempArray.add(new SettingItem("Hide Navigation Bar", "1", "hideNav", false));
			tempArray.add(new SettingItem("Night Mode", "1", "nightMode", false));
			tempArray.add(new SettingItem("  Night Mode Grid", "1", "nightModeGrid", false));

				if (Build.VERSION.SDK_INT < 8) tempArray.add(new SettingItem("Disable Zoom Button", "1", "disableZoom", false));

				tempArray.add(new SettingItem("Open Source", "12345", "OpenSource", false));
				items=tempArray.toArray(items);} else {
				ArrayList<SettingItem> tempArray=new ArrayList<SettingItem>();
				LicenseManager.getInstance(appContext);
				if(LicenseManager.policy.canSelectProviders()) {
					tempArray.add(new SettingItem("Select Puzzle Providers", "12345", "Link", false));
				}
				tempArray.add(new SettingItem("Send Feedback", "12345", "sendFeedback", false));
				SettingItem dummyItem =  new SettingItem("Sharing",
						"12345", "Link", false);dummyItem.header=true;
				tempArray.add(dummyItem);
                tempArray.add(new SettingItem("Crosswords Account", "12345", "Link", false));
                tempArray.add(new SettingItem("Show Leader Boards", "1", "showLeaderBoards", true));
				SettingItem dummyNewItem =  new SettingItem("Solving",
						"12345", "Link", false);
				dummyNewItem.header=true;
				tempArray.add(dummyNewItem);
				tempArray.add(new SettingItem("Skip Filled Squares", "1", "skipFilled", false));
				tempArray.add(new SettingItem("Highlight Mistakes", "1", "showMistakes", false));
				tempArray.add(new SettingItem("Auto-Jump Clues","1", "autoJump", false));
				tempArray.add(new SettingItem("Jump To Which Next Clue",
						"jumpInLine", "jumpInLine", false));
                if (nonTouchNav) tempArray.add(new SettingItem("Clue Navigation", "1", "clueNav", false));
				SettingItem dummyDummyItem = new SettingItem("Display", "12345",
						"Link", false);dummyDummyItem.header=true;
				tempArray.add(dummyDummyItem);
				tempArray.add(new SettingItem("Display Puzzle Timer", "1", "showTimer", false));
				tempArray.add(new SettingItem("Keep Awake During Play", "1", "keepAwakeDuringPlay", false));
                tempArray.add(new SettingItem("Use What Sized Keyboard","12345", "Link", false));
				tempArray.add(new SettingItem("Hide Keyboard", "1", "hideKeyboard", false));
				LicenseManager.getInstance(appContext);
				if (!LicenseManager.policy.isFeedbackDisabled()) tempArray.add(new SettingItem("Sound Effects Enabled", "1", "soundEnabled", false));
				LicenseManager.getInstance(appContext);
				if (!LicenseManager.policy.isFeedbackDisabled()) tempArray.add(new SettingItem("Haptic Feedback", "1", "haptic", false));
				tempArray.add(new SettingItem("View Both Clues or Word with Clue", "1", "doubleRow", false));
				tempArray.add(new SettingItem("  Show Word with Clue", "1", "showBoxes", false));
				tempArray.add(new SettingItem("Inverted Text", "1", "invertErrors", false));
			tempArray.add(new SettingItem("Orientation Lock", "1", "orientationLock", false));
			tempArray.add(new SettingItem("Font Weight", "12345", "Link", false));
			tempArray.add(new SettingItem("Font Style", "12345", "Link", false));
			tempArray.add(new SettingItem("Disable Pen/Pencil Button", "1", "disablePenPencilButton", false));
			tempArray.add(new SettingItem("Disable Rebus", "1", "disMulti", false));
			tempArray.add(new SettingItem("Disable Magnifying Loupe", "1", "disableLoupe", false));
			tempArray.add(new SettingItem("Hide Navigation Bar", "1", "hideNav", false));
			tempArray.add(new SettingItem("Night Mode", "1", "nightMode", false));
			tempArray.add(new SettingItem("  Night Mode Grid", "1", "nightModeGrid", false));
				if (Build.VERSION.SDK_INT < 8)
					tempArray.add(new SettingItem("Disable Zoom Button", "1", "disableZoom", false));

			tempArray.add(new SettingItem("Open Source", "12345", "OpenSource", false));
			items=tempArray.toArray(items);}}
	}



	/**
	 * Creates a new ListView, publishes it through listView and its four static aliases, and
	 * attaches a fresh adapter and listeners. appContext is repointed at the given activity first.
	 */
	public View createListView(Activity context) {

		appContext = context;
		LinearLayout rl = new LinearLayout(context);
		popupAnchor = gestureDetector = selectionView = listView = new ListView(context);
		setupListView(context, listView);
		return listView;
	}

	private void setupListView(Activity context, ListView listView) {

		// The same adapter is kept in three fields; listAdapter is the one onResume refreshes.
		adapter = settingsAdapter = listAdapter= new SettingsAdapter(this,context,listView);
		listView
				.setOnItemSelectedListener(new MenuSelectionListener(this));
		listView.setOnItemClickListener(new SettingsItemClickListener(this));
	}

	/**
	 * Opens a chooser for an ACTION_SEND intent; a null address, subject or message just leaves
	 * that extra out. If no activity can take the intent, a toast is shown instead of throwing.
	 */
	static void sendEmail(String email, String subject, String message) {


		try {
			Intent myIntent = new Intent(Intent.ACTION_SEND);
			myIntent.setType("plain/text");
			if(email!=null) myIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			if(subject!=null) myIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			if(message!=null) myIntent.putExtra(Intent.EXTRA_TEXT, message);
			appContext.startActivity(Intent.createChooser(myIntent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
		Toast.makeText(appContext,
				"Email Client Not Found",
				3000).show();

				}

	}

	/**
	 * Hands the clicked row position to a ToggleSettingTask on a new thread, so each click starts
	 * its own thread and the task's work runs off the UI thread.
	 */
	final void handleItemClick(int selectedItem) {

		new Thread(new ToggleSettingTask(this,selectedItem)).start();


	}


}
