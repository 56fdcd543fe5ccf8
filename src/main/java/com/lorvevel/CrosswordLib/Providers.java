/*
 * Shows puzzle providers stored in a local database and lets the user turn them on or off through
 * shared preferences. onCreate loads the provider rows into the static providerItems array, sorted
 * by type and then by title, with a header row before each type group and fixed control rows at
 * the top. It then builds a vertical layout holding a toolbar and a ListView backed by a
 * PuzzleListAdapter4. handleItemClick acts on the adapter row at a given position: it toggles
 * preference keys, starts a background refresh, or opens AuthSetup. loadProviders fetches a
 * provider listing, replaces the database rows, and reports progress through runnables posted to a
 * shared handler. Most state is static, so the static helpers depend on onCreate having set
 * database, prefs2 and context first.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvevel.Crosswords.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Nearly all state lives in static fields shared between the activity instance and the static list
 * and update helpers, so each onCreate overwrites what an earlier instance set.
 */
public class Providers extends AppCompatActivity {

	/**
	 * Set in onCreate and again by createListView; handleItemClick and setProvidersEnabled cast it
	 * to Activity to call setResult and startActivity.
	 */
	static Context								context;

	static boolean								isDebugMode;
	static boolean								isLoadingData;
	static boolean								isSyncing;
	private static boolean						isCreatingView;

	static boolean								isPendingRefresh;

	/**
	 * True while onCreate builds the views; onResume, updateLayout and dispatchTrackballEvent skip
	 * their view work while it is set.
	 */
	private static boolean						isBuildingLayout;
	static boolean								prefs;
	static boolean								isListDirty;
	/**
	 * Set while the trackball moves; handleItemClick ignores clicks while it is true, apart from
	 * its final commit.
	 */
	private static boolean						isTrackballActive;
	/**
	 * Filled by loadProviderList: four leading rows, then provider rows, with a header row
	 * inserted before each later type group.
	 */
	static ProviderItem							providerItems[];
	static Canvas								canvas;
	private static EditText						searchBox;
	static float								scale;
	static int									defaultSize;
	static boolean								isTouchUp;
	static int									selectedRow;
	/**
	 * Taken from display metrics in pixels by buildLayout and updateLayout; handleItemClick
	 * compares touchX with half of it.
	 */
	static int									screenWidth;

	static int									screenHeight;

	static boolean								isFiltered;

	static String								filterText;

	private static PuzzleDatabase				database;
	/**
	 * Lets only one loadProviders run do the work at a time; it is claimed under a lock on
	 * Providers.class and cleared when the run ends or throws.
	 */
	static boolean								isUpdating;

	private static SoundPool					soundPool;
	static boolean								debugEnabled;
	private static HashMap						soundIds;
	public static ProgressDialog				progressDialog;
	static float								density;
	static Bundle								savedInstanceState;
	static SharedPreferences					prefs2;
	static Configuration						configuration;
	public static View							providerView;
	public static View							contentView;
	public static CrosswordPuzzle				fetcher;
	public static ListView						providerList;
	/**
	 * Read by handleItemClick to tell which half of a row was tapped.
	 */
	static float								touchX;
	static float								touchY;
	static String								title;
	private static int							sortKey;
	private static int							currentMode;
	static Rect									bounds;
	static int									selectedIndex;

	/**
	 * Created when the class is initialised, so it is bound to that thread's looper; loadProviders
	 * posts every dialog and result runnable here instead of touching views from its worker
	 * thread.
	 */
	private static Handler						uiHandler						= new Handler();
	private static String						debugTag						= "test";

	private static boolean						isAdapterDirty					= false;
	static PuzzleListAdapter4	adapter							= null;
	static boolean								isLoaded						= false;
	static HashMap								cache							= new HashMap();
	private int									puzzleId;
	private ViewGroup							rootLayout;
	Toolbar																					toolbar;
	ActionBar																				actionBar;
	boolean																					isTablet, isLargeTablet;
	/**
	 * Root view passed to setContentView; updateLayout swaps the list inside it.
	 */
	LinearLayout																			layout;

	/**
	 * Order matters here: context, prefs2 and database must exist before initSounds and initLists
	 * use them, and the toolbar must exist before buildLayout adds it. super.onCreate receives the
	 * static savedInstanceState, which has just been set to the argument.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState_) {
		context = this;
		isTrackballActive = false;

		// This preferences file holds night mode, the orientation lock, the auto-download flag and
		// the per-provider and per-group enable flags.
		prefs2 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		initSounds();
		isListDirty = false;
		currentMode = 1;
		savedInstanceState = savedInstanceState_;

		database = new PuzzleDatabase(this);
		searchBox = new EditText(this);

		fetcher = new CrosswordPuzzle(this);

		super.onCreate(savedInstanceState);

		Configuration config = new Configuration();

		// Keeps onResume and trackball handling off views that are not built yet; cleared right
		// after setContentView.
		isBuildingLayout = true;

		toolbar = new Toolbar(context);

		initLists();
		rootLayout = buildLayout();

		// Night mode picks the dark gradient for the root layout; buildLayout makes the same
		// choice for the list.
		if (prefs2.getBoolean("nightMode", false)) {
			layout.setBackgroundResource(R.drawable.gradient_bg_night);
		} else {
			layout.setBackgroundResource(R.drawable.gradient_bg);
		}
		setContentView(layout);
		isCreatingView = false;
		isBuildingLayout = false;
		setSupportActionBar(toolbar);

		setupActionBar();
	}

	/**
	 * Uses the same bitmap for both the main and stacked backgrounds; the casts throw
	 * ClassCastException if the resource is not a bitmap.
	 */
	private void setupActionBar() {
		actionBar = getSupportActionBar();
		BitmapDrawable bd=(BitmapDrawable) this.getResources().getDrawable(R.drawable.black_titlebar_button_cent);
		actionBar.setBackgroundDrawable(bd);
		BitmapDrawable bd2=(BitmapDrawable) this.getResources().getDrawable(R.drawable.black_titlebar_button_cent);
		actionBar.setStackedBackgroundDrawable(bd2);

	}

	private void initLists() {
		loadProviderList();
	}

	/**
	 * Reapplies "orientationLock" on every resume: 1 locks portrait, 2 locks landscape, and 0 or
	 * any other value follows the sensor. It then reloads preferences and the sound pool and asks
	 * the adapter to redraw.
	 */
	@Override
	public void onResume() {
		super.onResume();
		switch (prefs2.getInt("orientationLock", 0)) {
			case 0:
				setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
			case 1:
				setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 2:
				setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;

			default:
				setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
		}
		isTrackballActive = false;
		isListDirty = false;
		prefs2 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		initSounds();
		// The non-short-circuit & evaluates both flags; adapter is created during onCreate's
		// buildLayout, before isBuildingLayout turns false.
		if (!isAdapterDirty & !isBuildingLayout)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * @category AUDIO_METHODS
	 */

	private void initSounds() {
		if (soundPool != null)
			soundPool.release();
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap();

		soundIds.put(1, soundPool.load(context, R.raw.click_off, 1));
	}

	/**
	 * Blocking call that shows the progress dialog; handleItemClick runs it on a new thread.
	 */
	public static String refreshProviders() {
		return loadProviders(true);
	}

	/**
	 * Does network and database work on the calling thread, so callers run it off the UI thread.
	 * It returns "OK" followed by each provider's fields and "||||||", with "neg one" added before
	 * an entry whose insert returned -1. For two providers that is "OK" + fields1 + "||||||" +
	 * fields2 + "||||||". When showDialog is false, nothing is posted to the handler.
	 */
	public static String loadProviders(boolean showDialog) {
		 
		String ret = "OK";
		if (debugEnabled)
			AppLog.log("tst", "updating");
		try {
			boolean startUpdate;
			// Test and set happen inside one lock, so two concurrent callers cannot both start;
			// the caller that loses the race returns "OK" without doing any work.
			synchronized (Providers.class) {
				startUpdate = !isUpdating;
				if (startUpdate)
					isUpdating = true;
			}
			if (startUpdate) {
				if (debugEnabled)
					AppLog.log("tst", "showdial");

				if (showDialog) {
					try {
						uiHandler.post(new ShowProgressRunnable());
					} catch (Exception m) {
						progressDialog.dismiss();
						uiHandler.post(new DismissProgressRunnable2());
					}
				}
				isUpdating = true;
				if (debugEnabled)
					AppLog.log("tst", "connected");

				// Each element returned by getUrls is parsed again below as its own document,
				// which supplies that provider's fields.
				String xFileListOfPoviders = CrosswordPuzzle.listManagedPuzzles();
				if (debugEnabled)
					AppLog.log("tst", "xFileListOfPoviders " + xFileListOfPoviders);

				PuzzleXmlParser xmlParser = new PuzzleXmlParser(xFileListOfPoviders);
				ArrayList urls = xmlParser.getUrls();

				// Ten or fewer entries count as a failed fetch: the stored providers stay
				// untouched and the failure runnables are posted. More than ten clears the table
				// first and then inserts every entry.
				if (urls.size() > 10) {
					clearDatabaseProviders();
					if (debugEnabled)
						AppLog.log("tst", "enough");
					Iterator iterator = urls.listIterator();
					while (iterator.hasNext()) {
						xmlParser = new PuzzleXmlParser((String) iterator.next());
						String urlcontent = xmlParser.getText();
						String parseType = xmlParser.getStyle();
						String faviconURL = xmlParser.getFavicon();
						String signupURL = xmlParser.getAuthSignupUrl();
						String freq = xmlParser.getFrequency();
						String z_ID = xmlParser.getAuth();
						String z_PID = xmlParser.getPid();

						// The database is opened and closed for each entry. z_PID must be numeric,
						// or Integer.valueOf throws into the catch below, and the table keeps only
						// the entries inserted before that point.
						database.open();
						long blah = database.insertOrUpdateProvider(Integer.valueOf(z_PID), freq, signupURL, faviconURL, parseType, urlcontent, z_ID);
						if (blah == -1) {
							ret += "neg one";
						}
						database.close();
						ret += z_PID + freq + signupURL + faviconURL + parseType + urlcontent + "||||||";
					}
					if (showDialog) {
						uiHandler.post(new DismissProgressTask2());
						uiHandler.post(new UpdateSuccessRunnable());
					}

				} else {
					if (debugEnabled)
						AppLog.log("tst", "fail");

					if (showDialog) {
						uiHandler.post(new CloseProgressRunnable());
						uiHandler.post(new UpdateFailedRunnable());
					}

				}

				isUpdating = false;
			}
		} catch (Exception e) {
			isUpdating = false;
			if (debugEnabled)
				AppLog.log("tst", "NOT connected");

			if (debugEnabled)
				AppLog.log("tst", "fail");
			if (showDialog) {
				uiHandler.post(new HideProgressRunnable());
				uiHandler.post(new UpdateFailedNotifier());
			}

		}
		return ret;
	}

	/**
	 * @category PERSISTENCE
	 */
	static void clearDatabaseProviders() {

		database.open();

		Cursor cPuzzle = database.queryProviders();

		cPuzzle.moveToFirst();
		for (int i = 0; i < cPuzzle.getCount(); i++) {
			int rowId = cPuzzle.getInt(cPuzzle.getColumnIndex("z_ID"));

			database.deleteProvider(rowId);
			cPuzzle.moveToNext();
		}
		cPuzzle.close();
		database.close();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		outState.putInt("puzzleId", puzzleId);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Returning true lets the menu be displayed even though nothing is added here; the result from
	 * super is ignored.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * Item id 0 finishes the activity but still returns false; the home button navigates to the
	 * parent activity declared for this one.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case (0): {
				finish();
				break;
			}
			case (android.R.id.home):
				android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
				return true;
		}

		return false;
	}

	/**
	 * Rebuilds the list for the new screen size inside the existing activity.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		configuration = newConfig;
		updateLayout();
	}

	/**
	 * Refreshes the cached screen size first. Unless onCreate is still building the layout, it
	 * swaps the old list for a new one that fills the layout; createListView also replaces the
	 * static adapter and listeners.
	 */
	private void updateLayout() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		configuration = this.getResources().getConfiguration();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		if (!isBuildingLayout) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			layout.removeView(contentView);
			this.contentView = createListView(this);
			((ListView) contentView).setCacheColorHint(0);

			layout.addView(contentView, params);

			contentView.bringToFront();
			((ProvidersView) this.providerView).invalidate();
			((ListView) contentView).invalidate();

			providerView.setSoundEffectsEnabled(true);
		}
	}

	/**
	 * Stacks the toolbar above a list that fills the rest of the screen. It also sets isTablet and
	 * isLargeTablet from the screen size in pixels.
	 */
	private ViewGroup buildLayout() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		configuration = this.getResources().getConfiguration();

		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		layout = new LinearLayout(this);

		layout.setOrientation(LinearLayout.VERTICAL);

		layout.addView(toolbar);


		// With density fixed at 1.0 the thresholds below compare raw pixels: a portrait screen 480
		// px wide exceeds 320 and counts as a tablet unless metrics.density is below 1.5.
		density = 1.0f;

		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT & screenWidth > ( density * 320)) {
			isTablet = true;
		} else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE & screenHeight > ( density * 320)) {
			isTablet = true;
		}


		// This reset runs before the 800/1280 checks, so a large screen can still set both flags:
		// a portrait screen 800 px wide at density 1.0 is reset to false here and then set true
		// below.
		if (metrics.density < 1.5){
			isTablet=false;
			isLargeTablet=false;
		}

		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT & screenWidth >= ( density * 800)) {
			isLargeTablet = true;
			isTablet = true;
		} else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE & screenWidth >= ( density * 1280)) {
			isLargeTablet = true;
			isTablet = true;
		}

		providerView = new ProvidersView(this);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ((int) (35 * density)));

		contentView = createListView(this);
		
		 
		if (prefs2.getBoolean("nightMode", false)) {
			contentView.setBackgroundResource(R.drawable.gradient_bg_night);
		} else {
			contentView.setBackgroundResource(R.drawable.gradient_bg);
		}
		
		((ListView) contentView).setCacheColorHint(0);
		contentView.setVerticalScrollBarEnabled(false);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		contentView.setId(R.id.pl);
		providerView.setId(R.id.plv);
		layout.addView(contentView, params);

		contentView.bringToFront();
		((ListView) contentView).invalidate();

		providerView.setSoundEffectsEnabled(true);

		return layout;
	}

	/**
	 * Only ACTION_MOVE leaves the flag set, so clicks are ignored only while the ball is moving.
	 * The event is forwarded to the list, and false is returned.
	 */
	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {

		isTrackballActive = false;
		if (!isBuildingLayout) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isTrackballActive = false;
					break;
				case MotionEvent.ACTION_MOVE:
					isTrackballActive = true;
					break;
				case MotionEvent.ACTION_UP:
					isTrackballActive = false;
					break;
			}
			contentView.onTrackballEvent(event);
		}
		return false;
	}

	/**
	 * @category PUZZLE PROVIDERS_LIST
	 */
	static void loadProviderList() {

		database.open();

		Cursor disCurP = database.queryProviders();

		int num2 = disCurP.getCount();

		ProviderItem providerRows[] = new ProviderItem[num2];
		Boolean isAuthorized = false;
		int z = 0;

		// providers with a signup URL first
		for (int i = 0; i < num2; i++) {
			disCurP.moveToPosition(i);
			String signupUrl = disCurP.getString(disCurP.getColumnIndex("SIGNUP_URL"));
			String signupAuthRequired = disCurP.getString(disCurP.getColumnIndex("SIGNUP_AUTH_REQUIRED"));
			isAuthorized = false;
			if (signupAuthRequired.equals("true"))
				isAuthorized = true;

			if (signupUrl.length() > 3) {
				providerRows[z++] = new ProviderItem(disCurP.getString(disCurP.getColumnIndex("TITLE")),
						disCurP.getString(disCurP.getColumnIndex("SIGNUP_URL")),
						disCurP.getInt(disCurP.getColumnIndex("z_ID")), disCurP.getString(disCurP.getColumnIndex("TYPE")), true,
						false, disCurP.getString(disCurP.getColumnIndex("SIGNUP_AUTH_REQUIRED")));
			}
		}

		// then providers without one
		int num3 = disCurP.getCount();
		for (int i = 0; i < num3; i++) {
			disCurP.moveToPosition(i);
			String signupUrl = disCurP.getString(disCurP.getColumnIndex("SIGNUP_URL"));
			String signupAuthRequired = disCurP.getString(disCurP.getColumnIndex("SIGNUP_AUTH_REQUIRED"));
			isAuthorized = false;
			if (signupAuthRequired.equals("true"))
				isAuthorized = true;

			if (signupUrl.length() <= 3) {
				providerRows[z++] = new ProviderItem(disCurP.getString(disCurP.getColumnIndex("TITLE")),
						disCurP.getString(disCurP.getColumnIndex("SIGNUP_URL")), disCurP.getInt(disCurP.getColumnIndex("z_ID")),
						disCurP.getString(disCurP.getColumnIndex("TYPE")), false, false, disCurP.getString(disCurP
								.getColumnIndex("SIGNUP_AUTH_REQUIRED")));
			}
		}

		disCurP.close();

		database.close();

		ArrayList array = new ArrayList();

		for (int i = 0; i < providerRows.length; i++) {
			array.add(providerRows[i]);
		}

		ProviderItem byTitle[] = new ProviderItem[providerRows.length];
		ArrayList list = new ArrayList();
		list.addAll(array);

		// selection sort by title, largest first
		sortKey = 85;
		int pos2;
		for (int i = 0; i < providerRows.length; i++) {
			pos2 = 0;

			for (int j = 0; j < list.size(); j++) {
				if ((((ProviderItem) list.get(j)).title.compareTo(((ProviderItem) list.get(pos2)).title)) >= 0)

				{

					pos2 = j;
				}
			}

			byTitle[i] = (ProviderItem) list.get(pos2);
			list.remove(pos2);
		}
		ProviderItem byType[] = new ProviderItem[providerRows.length];

		list.clear();

		ArrayList array2 = new ArrayList();
		for (int i = 0; i < providerRows.length; i++) {
			array2.add(byTitle[i]);
		}
		list.addAll(array2);

		// selection sort by type, largest first
		sortKey = 85;
		for (int i = 0; i < byType.length; i++) {
			pos2 = 0;

			for (int j = 0; j < list.size(); j++) {
				if ((((ProviderItem) list.get(j)).type.compareTo(((ProviderItem) list.get(pos2)).type)) >= 0)

				{

					pos2 = j;
				}
			}

			byType[i] = (ProviderItem) list.get(pos2);
			if (debugEnabled)
				AppLog.log("TST", "lE type " + byType[i].type);
			list.remove(pos2);
		}

		// count type changes, each needs its own header row
		int n = 0;
		for (int i = 0; i < byType.length; i++) {
			if (i > 0) {
				// Because byType is sorted in descending order, a strictly greater previous type
				// marks every boundary between groups, so n counts the groups after the first.
				if (byType[i - 1].type.compareTo((byType[i].type)) > 0) {
					if (debugEnabled)
						AppLog.log("tst", "found first" + byType[i].type);
					n++;
				}
			}
		}

		// An offset of 4 reserves the three control rows and the first group's header, and it
		// grows by one after each later header. For types Z,Z,A: n=1 and the length is 8, giving
		// control rows, header Z, Z, Z, header A, A.
		int offset = 4;
		providerItems = new ProviderItem[providerRows.length + n + offset];

		providerItems[0] = new ProviderItem("Auto-Download Puzzles", "Auto-Download Puzzles", -2, "Auto-Download Puzzles", false, true, "false");
		providerItems[1] = new ProviderItem("Update", "Update", -1, "Update", false, true, "false");
		providerItems[2] = new ProviderItem("All", "All", 0, "All", false, true, "false");
		// There must be at least one provider row. With none, byType is empty and byType[0]
		// throws.
		providerItems[3] = new ProviderItem(byType[0].type, byType[0].type, 0, byType[0].type, false, true, "false");

		for (int i = 0; i < byType.length; i++) {
			if (debugEnabled)
				AppLog.log("tst", String.valueOf(byType[i].type));
			if (i > 0) {
				if (byType[i - 1].type.compareTo((byType[i].type)) > 0) {
					if (debugEnabled)
						AppLog.log("tst", "found first" + byType[i].type);
					// A later group's header takes the authRequired value of that group's first
					// provider, while the header at index 3 always gets "false".
					providerItems[i + offset] = new ProviderItem(byType[i].type, byType[i].type, 0, byType[i].type, false, true, byType[i].authRequired);
					offset++;
				}
			}
			providerItems[i + offset] = byType[i];
		}

	}

	/*
	 * @category PUZZLE LIST SETUP
	 */

	public static View createListView(Activity activ) {

		context = activ;
		LinearLayout layout;
		layout = new LinearLayout(activ);

		providerList = new ListView(activ);

		setupListView(activ, providerList);

		return providerList;
	}

	private static void setupListView(Activity activity, ListView list) {

		adapter = new PuzzleListAdapter4(activity, list);
		list.setOnItemSelectedListener(new ProviderSelectedListener());
		list.setOnItemClickListener(new ProviderClickListener());
		list.setOnTouchListener(new ProviderTouchListener());

	}

	/**
	 * Writes "provider"+providerId for every adapter position when group is "All", or only for
	 * rows whose type equals group, so the matching header and control rows also get keys.
	 * Positions that throw are skipped. Disabling sets the result to -1, which equals
	 * Activity.RESULT_OK.
	 */
	private static void setProvidersEnabled(boolean state, String group) {
		Editor editor = prefs2.edit();
		if (group.equals("All")) {
			for (int k = 0; k < providerItems.length; k++) {
				try {
					String str = "provider" + adapter.getPuzzle(k).providerId;
					editor.putBoolean(str, state);
				} catch (Exception e) {
				}
			}
		} else {

			for (int k = 0; k < providerItems.length; k++) {
				try {
					String str = "provider" + adapter.getPuzzle(k).providerId;
					if (adapter.getPuzzle(k).type.equals(group)) {
						editor.putBoolean(str, state);
					}
				} catch (Exception e) {
				}
			}

		}

		if (state == false) {
			Intent updateIntent = new Intent();
			((Activity) context).setResult(-1, updateIntent);
		}

		editor.commit();

	}

	/**
	 * Row ids -2 and -1 are checked before isHeader. Id -2 flips "auto_downlaod", which defaults
	 * to true, and id -1 refreshes on a new thread. Header rows flip "proEn"+type, which defaults
	 * to true, and apply that value to their group. Rows with authRequired "true" depend on which
	 * half was tapped, and any other row flips its own "provider"+id key.
	 */
	static void handleItemClick(final int position) {
		Editor editor = prefs2.edit();
		String str;
		str = "provider" + adapter.getPuzzle(position).providerId;

		final int id = adapter.getPuzzle(position).providerId;

		if (!isTrackballActive) {

			// -2: auto-download toggle row
			if (id == -2) {
				boolean val = prefs2.getBoolean("auto_downlaod", true);
				if (val) {
					editor.putBoolean("auto_downlaod", false);
				} else {
					editor.putBoolean("auto_downlaod", true);
				}
				editor.commit();

			}
			// -1: update row
			else if (id == -1) {
				Runnable r = new Runnable() {
					public void run() {
						refreshProviders();
					}
				};
				new Thread(r).start();
			} else if (adapter.getPuzzle(position).isHeader) {
				boolean val = prefs2.getBoolean("proEn" + adapter.getPuzzle(position).type, true);
				if (val) {
					editor.putBoolean("proEn" + adapter.getPuzzle(position).type, false);
					setProvidersEnabled(false, adapter.getPuzzle(position).type);
				} else {
					editor.putBoolean("proEn" + adapter.getPuzzle(position).type, true);
					setProvidersEnabled(true, adapter.getPuzzle(position).type);
				}
			} else if (adapter.getPuzzle(position).authRequired.equals("true")) {
				// right half toggles the provider, left half opens the login setup
				if (touchX > screenWidth / 2) {
					// On the right half, the provider toggles only once "providerVal"+id is true;
					// otherwise the tap changes nothing.
					boolean valL = prefs2.getBoolean("providerVal" + adapter.getPuzzle(position).providerId, false);
					if (valL) {
						// A missing key is first written as true and committed, so the read below
						// sees true and the tap turns the provider off. Providers therefore start
						// out enabled: the first tap on an unseen provider disables it.
						if (!prefs2.contains(str)) {
							editor.putBoolean(str, true);
						}
						editor.commit();
						boolean vall = prefs2.getBoolean(str, false);
						if (vall) {
							editor.putBoolean(str, false);
							Intent updateIntent = new Intent();
							((Activity) context).setResult(-1, updateIntent);
						} else
							editor.putBoolean(str, true);
					}
				} else {
					// On the left half, a provider without "providerVal"+id set is forced off
					// before AuthSetup opens with its id under "pID".
					if (!prefs2.getBoolean("providerVal" + adapter.getPuzzle(position).providerId, false)) {
						editor.putBoolean(str, false);
						Intent updateIntent = new Intent();
						((Activity) context).setResult(-1, updateIntent);
					}

					Intent intent = new Intent(context, AuthSetup.class);
					intent.putExtra("pID", id);
					context.startActivity(intent);
				}
			} else {
				if (!prefs2.contains(str)) {
					editor.putBoolean(str, true);
				}
				editor.commit();
				boolean vall = prefs2.getBoolean(str, false);
				if (vall) {
					editor.putBoolean(str, false);
					Intent updateIntent = new Intent();
					((Activity) context).setResult(-1, updateIntent);
				} else
					editor.putBoolean(str, true);
			}
		}
		// Commits whatever the branches above left in the editor; for the update row or a click
		// during trackball movement, the edit is empty.
		editor.commit();

	}

}
