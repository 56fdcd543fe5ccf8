/*
 * The puzzle-list screen. onCreate fills a set of static fields (preferences, a main-thread
 * handler, worker queues, a Volley image loader and the views), builds the list, then starts
 * background threads and a licence check. scanPuzzleFiles reads the puzzles that are not deleted
 * from PuzzleDatabase into puzzleFiles, sorted by PuzzleOrder. PuzzleListUpdater turns an array
 * into the shown list, and buildGroups with getSectionTitle cuts it into sections by day or by
 * source, depending on sortMode. Filters collect puzzles through beginBatchUpdate and loadPuzzle,
 * and updatePuzzleList shows that batch while it is set. Most methods are static and reach views
 * through the static activity field, so onCreate must have run before they are used; work from
 * other threads reaches the UI through handler.post.
 */
package com.lorvevel.CrosswordLib;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings.Secure;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.ServerManagedPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lorvevel.Crosswords.R;
import com.lorvevel.CrosswordLib.cache.BitmapLruCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;

/**
 * The puzzle list: the screen that Splash opens. Almost everything is static, because the list's
 * helpers reach it as Crosswords.X.
 */
public class Crosswords extends AppCompatActivity {

	static String TAG = "Crosswords";
	static String logTag = TAG;
	static boolean debug = false;

	// The activity under the names its helpers use.
	static Crosswords activity;
	/**
	 * onCreate sets both context and appContext to this activity, not to the application context.
	 */
	static Context context;
	static Context appContext;
	/**
	 * handler and infoSource are one Handler, created in onCreate without a Looper argument, so it
	 * is bound to the main thread; runnables posted to it touch views safely from background
	 * threads.
	 */
	static Handler handler, infoSource;
	/**
	 * Both names refer to the same preferences file, "MyPrefsFile".
	 */
	static SharedPreferences prefs, settings;
	static Configuration config;
	static Resources resources;
	/**
	 * Stays 1 until loadScreenMetrics replaces it with the display's scale factor.
	 */
	static float density = 1f;
	static int screenWidth, screenHeight;
	static boolean isTablet, isLargeScreen;

	static BackgroundWorker worker;
	static TaskQueue taskRunner;
	static CrosswordPuzzle puzzleStore, puzzleService;
	static ImageLoader imageLoader;
	private RequestQueue iconQueue;

	/**
	 * Volatile, so a flag written by a lifecycle callback on the main thread is seen by any thread
	 * that reads it.
	 */
	static volatile boolean isActive, paused, busy;
	/**
	 * Set only by onDestroy.
	 */
	volatile boolean stopRequested;
	/**
	 * reloadPuzzles sets listChanged before it starts a rescan.
	 */
	static boolean prefetching, listChanged;

	// The puzzles. puzzleFiles holds every puzzle in the database, puzzles the ones shown.
	static PuzzleInfo[] puzzleFiles = new PuzzleInfo[0];
	/**
	 * Both arrays start empty, so length checks and loops work before the first scan.
	 * beginBatchUpdate points puzzles at puzzleFiles.
	 */
	static PuzzleInfo[] puzzles = new PuzzleInfo[0];
	/**
	 * Both names hold the list that buildGroups builds. Each GroupRange covers the puzzles from
	 * start up to, but not including, end.
	 */
	static ArrayList<GroupRange> puzzleGroups, groupRanges;
	/**
	 * Non-null only between beginBatchUpdate and endBatchUpdate; while it is set, updatePuzzleList
	 * shows it instead of puzzleFiles.
	 */
	private static ArrayList<PuzzleInfo> batch;
	/**
	 * 0 sections the list by day and 1 by source. It is kept in the "sortMode" preference and read
	 * by PuzzleOrder and getSectionTitle.
	 */
	static int sortMode;
	/**
	 * selected is replaced by setSelectedPuzzle. currentGame is set by openPuzzle, and
	 * currentIndex prefers it over the saved selection.
	 */
	static PuzzleHolder selected, currentGame;
	static PuzzleInfo activePuzzle;
	static String dependence;
	/**
	 * showPuzzleDetails sets lastIndex to the list position of the puzzle it shows.
	 */
	static int lastIndex, selectedPosition, loadedCount;
	static float touchX;
	/**
	 * startEditMode turns editMode off and deleteMode on; refreshPuzzleList calls it when editMode
	 * is set without deleteMode.
	 */
	static boolean editMode, deleteMode, enteringGame, openedSubActivity, settingsLaunched;
	static Bundle puzzleBundle;

	// Views, adapters, dialogs and popups.
	static PuzzleListAdapter2 adapter, listAdapter, puzzleAdapter;
	/**
	 * Three names for the one list view that buildLayout creates.
	 */
	static CustListViewExpandable puzzleListView, expandableListView, listView;
	DeferredSwipeRefreshLayout swipeRefreshLayout;
	static Toolbar titleBar;
	static TextView headerText;
	TextView headerTitleView;
	/**
	 * Every call to getSectionTitle overwrites this, so it holds the most recently computed title,
	 * not necessarily the one on screen.
	 */
	static String sectionTitle = "";
	static Drawable headerDrawable;
	static LinearLayout.LayoutParams progressParams;
	static View rootView;
	/**
	 * buildLayout creates infoPopup; loadInventory builds a new itemPopup each time it runs.
	 */
	static PopupWindow infoPopup, itemPopup;
	static LinearLayout infoHolder;
	static Clue puzzleInfoView;
	static Dialog progressDialog, resetDialog, downloadDialog;
	/**
	 * Two names for the one status line added under the toolbar.
	 */
	static StatusLine statusDisplay, statusBar;
	static String statusMessage = "", statusText = "", puzzleCountText = "";

	// Licence state.
	static boolean licensed, licenseChecked, licenseCheckPending;
	/**
	 * When non-empty, onLicenseFailed shows the server error instead of the purchase offer.
	 */
	static String licenseServerError = "";
	static String authMessage;
	/**
	 * Created on the first checkLicense call and reused after that. onDestroy destroys it and
	 * clears it, so the next check builds a new one.
	 */
	private static LicenseChecker licenseChecker;
	private static final byte[] salt = new byte[] {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};
	/**
	 * Registered only on the alternative-store branch of startLicenseCheck; onDestroy unregisters
	 * it when it is non-null.
	 */
	private LicenseReceiver nookReceiver;

	// Store and downloads.
	static com.sec.android.iap.sample.helper.SamsungIapHelper iapHelper;
	/**
	 * loadInventory replaces this with the helper's current item list.
	 */
	static ArrayList<com.sec.android.iap.sample.vo.ItemVO> itemList = new ArrayList<com.sec.android.iap.sample.vo.ItemVO>();
	static com.sec.android.iap.sample.vo.ItemVO selectedItem;
	/**
	 * While it is true, downloadPuzzles and autoDownload start nothing new, and refreshPuzzleList
	 * leaves the status text alone.
	 */
	static boolean downloading;
	/**
	 * Feed names passed to downloadFrom. Only a successful fetch of mainSource schedules the next
	 * alarm.
	 */
	static String indexSource = "index", mainSource = "today", extraSource = "extra";
	static String downloadedZip;

	/**
	 * The order of steps in onCreate matters. The static fields are filled before buildLayout,
	 * because createGroupView reads activity, density and isTablet. sortMode is read before
	 * scanPuzzleFiles, because PuzzleOrder sorts with it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = appContext = this;
		prefs = settings = getSharedPreferences("MyPrefsFile", 0);
		handler = infoSource = new Handler();
		loadScreenMetrics();
		worker = BackgroundWorker.getInstance();
		taskRunner = new TaskQueue();
		// The queue is started here, and start is called again before each dialog that can enqueue
		// work.
		taskRunner.start();
		puzzleStore = puzzleService = new CrosswordPuzzle(this);
		iconQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(iconQueue, new BitmapLruCache());
		sortMode = prefs.getInt("sortMode", 0);
		selected = null;
		editMode = deleteMode = false;
		buildLayout();

		// The scan and the first list update run directly on the main thread, so the list has rows
		// before onCreate returns. The posts that follow run afterwards, in order: expand, restore
		// the selection, then count.
		scanPuzzleFiles();
		new PuzzleListUpdater(puzzleFiles).run();
		// Groups start expanded unless the "collapseAll" preference is set.
		handler.post(new ExpandGroupsRunnable(!prefs.getBoolean("collapseAll", false)));
		handler.post(new SelectGroupRunnable());
		handler.post(new RefreshPuzzleCountRunnable());

		// Both loaders run on their own threads. PeriodicTaskRunner drives runPeriodicUpdate,
		// which posts any UI work back to handler.
		new Thread(new StartupLoader(this)).start();
		new Thread(new PeriodicTaskRunner(this)).start();
		startLicenseCheck();
	}

	/**
	 * Reads the display size and resource configuration into the static fields that layout code
	 * uses for sizing.
	 */
	private void loadScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		config = getResources().getConfiguration();
		resources = getResources();
		// Counts as a tablet when the screen-size class is large or above.
		isTablet = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		// The shorter side in density-independent pixels must be over 320. For example, 720 by
		// 1280 at density 2 gives 360, which is true; at density 3 it gives 240, which is false.
		isLargeScreen = Math.min(screenWidth, screenHeight) / density > 320;
	}

	/**
	 * Builds the whole view tree in code: toolbar, status line, then a frame holding the
	 * swipe-to-refresh list with a sticky section header above it.
	 */
	private void buildLayout() {
		// onActivityResult reapplies this background when the settings screen returns.
		boolean nightMode = prefs.getBoolean("nightMode", false);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);

		// The theme wrapper gives the toolbar a dark style with light text and icons, while its
		// overflow popup uses the light theme.
		titleBar = new Toolbar(new android.view.ContextThemeWrapper(this, R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
		titleBar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
		titleBar.setTitle("Crosswords");
		titleBar.setTitleTextColor(Color.WHITE);
		titleBar.setSubtitleTextColor(Color.WHITE);
		titleBar.setBackgroundColor(Color.BLACK);
		titleBar.inflateMenu(R.menu.crosswords);
		titleBar.setOnMenuItemClickListener(new MenuItemClickListener(this));
		layout.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		statusDisplay = statusBar = new StatusLine(this);
		layout.addView(statusBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		adapter = listAdapter = puzzleAdapter = new PuzzleListAdapter2();
		puzzleListView = expandableListView = listView = new CustListViewExpandable(this);
		puzzleListView.setAdapter(adapter);
		puzzleListView.setOnChildClickListener(new PuzzleChildClickListener());
		puzzleListView.setOnItemLongClickListener(new PuzzleLongClickListener());
		puzzleListView.setOnScrollListener(new ListScrollListener(this));
		// A transparent cache colour hint stops the list from painting a solid colour behind rows
		// while scrolling, so the night or day background shows through.
		puzzleListView.setCacheColorHint(0);

		swipeRefreshLayout = new DeferredSwipeRefreshLayout(this);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
		swipeRefreshLayout.addView(puzzleListView);

		FrameLayout listFrame = new FrameLayout(this);
		listFrame.addView(swipeRefreshLayout);
		// The header is a copy of a group row, laid over the top of the list. updateStickyHeader
		// shows it and sets its text once the real group row scrolls away.
		headerText = headerTitleView = createGroupView();
		headerTitleView.setVisibility(View.GONE);
		listFrame.addView(headerTitleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		// Height 0 with weight 1 gives the list frame all the height left under the toolbar and
		// status line.
		layout.addView(listFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		infoPopup = new PopupWindow(this);
		// rootView is the anchor for the store popup and the view whose background
		// onActivityResult changes.
		rootView = layout;
		setContentView(layout);
	}

	// ---------------------------------------------------------------------------------------------
	// Licence

	/** The paid build checks its licence when the list opens; other stores have their own check. */
	private void startLicenseCheck() {
		// getInstance is called here before LicenseManager.policy is read, as it is in
		// downloadPuzzles and showMorePuzzles.
		LicenseManager.getInstance(appContext);
		// Only the first matching branch runs. An already allowed policy marks the app licensed
		// without asking any server.
		if (LicenseManager.policy.isAllowed()) {
			licensed = true;
		} else if (LicenseManager.policy.isNook()) {
			// The receiver is registered for the reply action before the request is broadcast, so
			// the reply cannot arrive unheard.
			nookReceiver = new LicenseReceiver();
			registerReceiver(nookReceiver, new IntentFilter("com.bn.nook.intent.action.APP_AUTHORIZATION"));
			Intent request = new Intent("com.bn.nook.intent.action.REQUEST_APP_AUTHORIZATION");
			request.putExtra("com.bn.nook.intent.extra.PACKAGE", getPackageName());
			sendBroadcast(request);
		} else if (LicenseManager.policy.getVisible()) {
			// Binds the in-app purchase service; IapBindListener continues once the bind
			// completes.
			iapHelper = com.sec.android.iap.sample.helper.SamsungIapHelper.getInstance(this);
			iapHelper.bindIapService(new IapBindListener(this));
		} else if (LicenseManager.policy.requiresLicenseCheck() && !LicenseManager.policy.isLicensed()) {
			// The server is asked only when the policy needs a check and has not already recorded
			// a licence.
			checkLicense();
		}
	}

	/** Asks the licence server; LicenseCallback answers and, if refused, onLicenseFailed runs. */
	static void checkLicense() {
		// The flags are set before the asynchronous request; the answer comes back on
		// LicenseCallback.
		licenseCheckPending = true;
		licenseChecked = false;
		if (licenseChecker == null) {
			String deviceId = Secure.getString(appContext.getContentResolver(), Secure.ANDROID_ID);
			licenseChecker = new LicenseChecker(appContext, new ServerManagedPolicy(appContext,
					new AESObfuscator(salt, appContext.getPackageName(), deviceId)),
					"YOUR_BASE64_PUBLIC_KEY");
		}
		licenseChecker.checkAccess(new LicenseCallback(activity));
	}

	/** A refused licence offers the purchase; a licence-server error explains itself. */
	void onLicenseFailed() {
		// A non-empty licenseServerError means the server could not be reached or answered with an
		// error, rather than a plain refusal. Both dialogs are posted, so this can be called from
		// the checker's thread.
		if (licenseServerError.length() > 0) {
			handler.post(new ShowLicenseErrorTask(this));
		} else {
			handler.post(new ShowPurchaseDialogTask());
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Building the list

	/** Reads every puzzle that is not deleted from the database into puzzleFiles, sorted by sortMode. */
	static synchronized void scanPuzzleFiles() {
		// Synchronized on the class, because onCreate calls it on the main thread while
		// reloadPuzzleList and reloadPuzzles call it from background threads.
		ArrayList<PuzzleInfo> found = new ArrayList<PuzzleInfo>();
		PuzzleDatabase database = new PuzzleDatabase(appContext);
		try {
			database.open();
			// Provider icons are read first into a map from provider id to favicon URL, so each
			// puzzle row can look up its icon.
			java.util.HashMap<Integer, String> icons = new java.util.HashMap<Integer, String>();
			Cursor providers = database.queryProviders();
			for (providers.moveToFirst(); !providers.isAfterLast(); providers.moveToNext()) {
				icons.put(providers.getInt(providers.getColumnIndex("z_ID")), providers.getString(providers.getColumnIndex("FAV_ICON_URL")));
			}
			providers.close();
			Cursor cursor = database.queryPuzzles();
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				// Rows with a non-zero DELETED_DATE were removed through edit mode and are
				// skipped. applyPendingChanges only stamps that date and does not drop the row.
				if (cursor.getLong(cursor.getColumnIndex("DELETED_DATE")) != 0) {
					continue;
				}
				found.add(readPuzzleInfo(cursor, icons));
			}
			cursor.close();
		} catch (Exception e) {
			AppLog.log(TAG, "scan " + e);
		}
		database.close();
		PuzzleInfo[] all = found.toArray(new PuzzleInfo[found.size()]);
		// After sorting, date and index are both overwritten with the sort position: the newest
		// puzzle gets 0, the next 1, and so on. loadPuzzle matches on this date, and buildGroups
		// later resets index to the shown position.
		Arrays.sort(all, new PuzzleOrder());
		for (int i = 0; i < all.length; i++) {
			all[i].date = i;
			all[i].index = i;
		}
		// The array is replaced in one assignment at the end, so readers see either the old list
		// or the finished new one.
		puzzleFiles = all;
	}

	/**
	 * Builds one PuzzleInfo from the current cursor row. Provider name, title and day get
	 * fallbacks so that the sorting and section code never meets null.
	 */
	private static PuzzleInfo readPuzzleInfo(Cursor cursor, java.util.HashMap<Integer, String> icons) {
		int puzzleId = cursor.getInt(cursor.getColumnIndex("z_ID"));
		int providerId = cursor.getInt(cursor.getColumnIndex("PROVIDER_ID"));
		String type = cursor.getString(cursor.getColumnIndex("TYPE"));
		PuzzleInfo p = new PuzzleInfo(cursor.getString(cursor.getColumnIndex("NAME")), cursor.getString(cursor.getColumnIndex("AUTHOR")),
				providerId, providerId, puzzleId, 0, cursor.getInt(cursor.getColumnIndex("CREATION_DATE")), 0, 0, 0,
				type == null ? "" : type, cursor.getInt(cursor.getColumnIndex("VERSION")), false, "");
		p.puzzleId = puzzleId;
		p.source = cursor.getString(cursor.getColumnIndex("PROVIDER_NAME"));
		// A missing provider name becomes "", so PuzzleOrder and getSectionTitle can call equals
		// and length without a check.
		if (p.source == null) p.source = "";
		// PERCENT_COMPLETE is rounded to the nearest whole number: 49.5 becomes 50, and progress
		// gets the same value as an int.
		p.percent = Math.round(cursor.getDouble(cursor.getColumnIndex("PERCENT_COMPLETE")));
		p.progress = (int) p.percent;
		// DOWNLOADED_DATE is stored in seconds, and created holds milliseconds.
		p.created = cursor.getLong(cursor.getColumnIndex("DOWNLOADED_DATE")) * 1000L;
		// The creation date, in seconds, wins when it is positive; otherwise the download time is
		// used. A CREATION_DATE of 0 therefore files the puzzle under the day it was downloaded.
		long day = p.creationDate > 0 ? p.creationDate * 1000L : p.created;
		p.day = day;
		p.title = p.name == null ? "" : p.name;
		// Formatted in the US locale, so the weekday and month names are English whatever the
		// device language.
		String when = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.US).format(new java.util.Date(day));
		// With a source, the subtitle is the source, a dash, then the formatted day; without one,
		// it is the day alone.
		p.subtitle = p.source.length() > 0 ? p.source + " - " + when : when;
		p.iconUrl = icons.get(providerId);
		p.encrypted = p.solution.equals("encrypted");
		return p;
	}

	/** Newest first; by source first when sortMode is 1. */
	static final class PuzzleOrder implements Comparator<PuzzleInfo> {
		/**
		 * With sortMode 1, different sources order alphabetically, ignoring case. Otherwise, and
		 * within one source, later days come first, and puzzles on the same day order by
		 * descending id, so ids 9 and 5 sort as 9 then 5.
		 */
		public int compare(PuzzleInfo a, PuzzleInfo b) {
			if (sortMode == 1 && !a.source.equals(b.source)) {
				return a.source.compareToIgnoreCase(b.source);
			}
			return Long.compare(b.day, a.day) != 0 ? Long.compare(b.day, a.day) : b.puzzleId - a.puzzleId;
		}
	}

	/** Splits puzzles into sections of neighbouring puzzles with the same title. */
	static void buildGroups() {
		// A single pass: a puzzle joins the previous range when its title matches, otherwise it
		// opens a new range. Titles Today, Today, Yesterday give a Today range ending at 2 and a
		// Yesterday range starting at 2. A title that returns after a different one opens a second
		// range, so the sort must keep sections adjacent.
		ArrayList<GroupRange> ranges = new ArrayList<GroupRange>();
		GroupRange last = null;
		for (int i = 0; i < puzzles.length; i++) {
			// index is reset to the puzzle's position in the shown list, which currentIndex-based
			// lookups and lastIndex rely on.
			puzzles[i].index = i;
			String title = getSectionTitle(i);
			if (last != null && last.title.equals(title)) {
				last.end = i + 1;
			} else {
				last = new GroupRange(title, i);
				ranges.add(last);
			}
		}
		puzzleGroups = groupRanges = ranges;
	}

	/** The section of the puzzle at this index: its source, or how recent it is. */
	static String getSectionTitle(int index) {
		// An index outside the list gives "", which isSectionStart compares like any other title.
		if (index < 0 || index >= puzzles.length) return "";
		PuzzleInfo p = puzzles[index];
		String title;
		if (sortMode == 1) {
			title = p.source.length() > 0 ? p.source : "Other Puzzles";
		} else {
			Calendar today = Calendar.getInstance();
			Calendar day = Calendar.getInstance();
			day.setTimeInMillis(p.day);
			// The difference between two local midnights, in whole days. A puzzle from late
			// yesterday gives 1 and shows as Yesterday. Two to six days back gives the weekday
			// name. Seven or more days back, or two or more days ahead, falls to Older Puzzles.
			long days = (startOfDay(today) - startOfDay(day)) / 86400000L;
			if (days == -1) title = "Tomorrow";
			else if (days == 0) title = "Today";
			else if (days == 1) title = "Yesterday";
			else if (days > 1 && days < 7) title = new SimpleDateFormat("EEEE", Locale.US).format(day.getTime());
			else title = "Older Puzzles";
		}
		sectionTitle = title;
		return title;
	}

	/**
	 * Works on a clone, so the caller's calendar keeps its time of day.
	 */
	private static long startOfDay(Calendar c) {
		Calendar d = (Calendar) c.clone();
		d.set(Calendar.HOUR_OF_DAY, 0);
		d.set(Calendar.MINUTE, 0);
		d.set(Calendar.SECOND, 0);
		d.set(Calendar.MILLISECOND, 0);
		// Adding the DST offset evens out days of 23 or 25 hours. For example, if yesterday's
		// midnight has offset 0 and today's has one hour, the raw gap is 23 hours, which divides
		// to 0. With the offsets added it is 24 hours, which gives 1.
		return d.getTimeInMillis() + d.get(Calendar.DST_OFFSET);
	}

	static boolean isSectionStart(int absIndex) {
		// Position 0 always opens a section; any other row opens one when its title differs from
		// the row before.
		return absIndex == 0 || !getSectionTitle(absIndex).equals(getSectionTitle(absIndex - 1));
	}

	/**
	 * Builds a group-header style label. buildLayout uses it for the sticky header over the list.
	 */
	static TextView createGroupView() {
		TextView view = new TextView(activity);
		view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.header));
		view.setTextColor(Color.WHITE);
		view.setTypeface(null, Typeface.BOLD);
		view.setTextSize(isTablet ? 23 : 16);
		// The 40dp left padding lines the text up past the group expander.
		view.setPadding((int) (40 * density), (int) (6 * density), 0, (int) (6 * density));
		return view;
	}

	/** Shows the puzzles collected by a filter, or all of them when no filter is collecting. */
	static void updatePuzzleList() {
		// The batch is copied into an array, so puzzles loadPuzzle adds later do not change the
		// list being shown. The update is posted, so this may be called from any thread.
		PuzzleInfo[] list = puzzleFiles;
		if (batch != null) {
			list = batch.toArray(new PuzzleInfo[batch.size()]);
		}
		handler.post(new PuzzleListUpdater(list));
	}

	static void updatePuzzleList(boolean expand) {
		updatePuzzleList();
		// Posted after the list update, so the groups it expands already exist when it runs.
		handler.post(new ExpandGroupsRunnable(expand));
	}

	/** Rebinds the rows and shows the counts. */
	static void refreshPuzzleList() {
		// An edit requested before the list was ready switches on delete marking now.
		if (editMode && !deleteMode) {
			activity.startEditMode();
		}
		new PuzzleCountInvalidator().run();
		new RefreshPuzzleCountRunnable().run();
		// A filtered list says how many it shows.
		if (!downloading && !deleteMode) {
			// Fewer puzzles shown than stored means a filter is active, so the status line shows
			// the filtered count; otherwise it is cleared.
			if (puzzles.length < puzzleFiles.length) {
				new StatusTextRefresher(activity).run();
			} else {
				statusBar.setStatusText("");
			}
		}
	}

	/** Reads the database again and shows every puzzle; callable from any thread. */
	static void reloadPuzzleList(boolean expand, boolean select) {
		// The database scan runs on the calling thread; every list change after it is posted to
		// the main thread.
		scanPuzzleFiles();
		updatePuzzleList(expand);
		if (select) {
			handler.post(new SelectGroupRunnable());
		}
		handler.post(new RefreshPuzzleCountRunnable());
	}

	/**
	 * Rescans on a new thread, so the caller does not wait on the database.
	 */
	static void reloadPuzzles() {
		listChanged = true;
		new Thread(new ReloadPuzzlesTask(activity)).start();
	}

	static void updateListContent() {
		// Reruns the updater on the current shown puzzles, on the calling thread, without reading
		// the database.
		new PuzzleListUpdater(puzzles).run();
	}

	static void updateHeader() {
		// At the top of the list the real first group row is visible, so the overlay is hidden.
		if (puzzleListView.getFirstVisiblePosition() == 0) {
			activity.headerTitleView.setVisibility(View.GONE);
		}
	}

	void updateStickyHeader(int firstVisible, int group, int child, boolean isGroup) {
		// Near the top with a group row in view, the real header is visible, so the overlay hides.
		// Otherwise it shows the title of the group being scrolled, parsed as HTML.
		if (firstVisible <= 1 && isGroup) {
			headerTitleView.setVisibility(View.GONE);
		} else {
			headerTitleView.setText(android.text.Html.fromHtml(puzzleGroups.get(group).title));
			headerTitleView.setVisibility(View.VISIBLE);
		}
	}

	static int getCurrentGroupPosition() {
		// Finds the range that holds the current puzzle's index; with no groups, or no match, it
		// gives group 0.
		int index = currentIndex();
		if (puzzleGroups == null) return 0;
		for (int g = 0; g < puzzleGroups.size(); g++) {
			if (index >= puzzleGroups.get(g).start && index < puzzleGroups.get(g).end) return g;
		}
		return 0;
	}

	static int getCurrentChildPosition(int group) {
		if (puzzleGroups == null || group >= puzzleGroups.size()) return 0;
		// The child is the offset from the group start. A negative offset, or one at or past the
		// group's child count, falls back to 0.
		int child = currentIndex() - puzzleGroups.get(group).start;
		return child > 0 && child < puzzleGroups.get(group).getChildCount() ? child : 0;
	}

	/** The list index of the open puzzle, else of the last one chosen. */
	private static int currentIndex() {
		// The open game's puzzle wins over the saved "selpuz" preference. The default of -1
		// matches no puzzle, so the result is 0, the first row.
		int puzzleId = currentGame != null ? currentGame.puzzle.puzzleId : prefs.getInt("selpuz", -1);
		for (int i = 0; i < puzzles.length; i++) {
			if (puzzles[i].puzzleId == puzzleId) return i;
		}
		return 0;
	}

	static void scrollToCurrentPuzzle() {
		int group = getCurrentGroupPosition();
		// The group is expanded first, because a child of a collapsed group cannot be selected.
		expandableListView.expandGroup(group);
		puzzleListView.setSelectedChild(group, getCurrentChildPosition(group), true);
	}

	static void setBusy(boolean b) {
		busy = b;
	}

	/**
	 * Starts a filter pass: the shown list goes back to every puzzle and an empty batch starts
	 * collecting. The order is beginBatchUpdate, then loadPuzzle calls, then updatePuzzleList
	 * while batch is still set, then endBatchUpdate. busy is set true here, and nothing in this
	 * class sets it back.
	 */
	void beginBatchUpdate() {
		setBusy(true);
		puzzles = puzzleFiles;
		batch = new ArrayList<PuzzleInfo>();
	}

	void loadPuzzle(int date) {
		// Needs beginBatchUpdate first, since batch must be non-null. After scanPuzzleFiles each
		// date is a distinct sort position, so each call adds at most one puzzle.
		for (PuzzleInfo p : puzzleFiles) {
			if (p.date == date) batch.add(p);
		}
	}

	void endBatchUpdate() {
		// Once this is null, updatePuzzleList shows every puzzle again.
		batch = null;
	}

	void rebuildList() {
		// Rescans and updates the list on the calling thread, without posting.
		scanPuzzleFiles();
		new PuzzleListUpdater(puzzleFiles).run();
	}

	void restoreListPosition() {
		new SelectGroupRunnable().run();
	}

	/** Leaves edit mode without deleting. */
	void clearSelections() {
		// Clears every mark and leaves delete mode without touching the database.
		for (PuzzleInfo p : puzzleFiles) {
			p.markedForDelete = false;
		}
		deleteMode = false;
		statusBar.setStatusText("");
		new ResetAdapterRunnable(this).run();
	}

	/** Deletes the puzzles marked in edit mode. */
	void applyPendingChanges() {
		// Marked puzzles are stamped with a deletion time rather than removed. The rescan in
		// rebuildList then skips them because DELETED_DATE is non-zero. This runs on the calling
		// thread.
		PuzzleDatabase database = new PuzzleDatabase(this);
		database.open();
		for (PuzzleInfo p : puzzleFiles) {
			if (p.markedForDelete) {
				database.updateDeletedDate(p.puzzleId, System.currentTimeMillis());
			}
		}
		database.close();
		deleteMode = editMode = false;
		statusBar.setStatusText("");
		rebuildList();
	}

	// ---------------------------------------------------------------------------------------------
	// Selection, opening, details

	static void selectPuzzleAt(int index) {
		// An index outside the shown list is ignored, and the selection stays as it was.
		if (index >= 0 && index < puzzles.length) {
			setSelectedPuzzle(puzzles[index]);
		}
	}

	static void setSelectedPuzzle(PuzzleInfo p) {
		// Each call wraps the puzzle in a new holder, and activePuzzle keeps the bare PuzzleInfo.
		selected = new PuzzleHolder(p);
		activePuzzle = p;
	}

	static void openPuzzle(int puzzleId) {
		for (PuzzleInfo p : puzzles) {
			// When several shown puzzles share the id, the last one wins. When none match,
			// currentGame keeps its previous value.
			if (p.puzzleId == puzzleId) currentGame = new PuzzleHolder(p);
		}
		enteringGame = true;
		Intent intent = new Intent(activity, Game.class);
		intent.putExtra("puzzleId", puzzleId);
		// Request code 100 makes onActivityResult rescan the list whenever the game returns,
		// whatever its result.
		activity.startActivityForResult(intent, 100);
	}

	/** The thumbnail: in delete mode it marks the puzzle, otherwise it shows the puzzle's info. */
	static void showPuzzleDetails(PuzzleInfo p) {
		// In delete mode a tap toggles the mark, and the adapter is told so that the row redraws.
		if (deleteMode) {
			p.markedForDelete = !p.markedForDelete;
			new NotifyAdapterRunnable().run();
			return;
		}
		setSelectedPuzzle(p);
		lastIndex = p.index;
		// Acts as if the second menu entry were chosen; in showPuzzleMenu's list, position 1 is
		// Info.
		new PuzzleMenuClickListener().onClick(null, 1);
	}

	static void showPuzzleMenu(int position) {
		// The title comes from selected, so setSelectedPuzzle must have run first. The entry
		// positions are 0 Open, 1 Info and 2 Delete.
		new AlertDialog.Builder(activity).setTitle(android.text.Html.fromHtml(selected.puzzle.title))
				.setItems(new CharSequence[] {"Open", "Info", "Delete"}, new PuzzleMenuClickListener())
				.setNegativeButton("Cancel", new DismissPuzzleDialogListener(activity))
				.show();
	}

	/** Remembers the puzzle that is current, so the list comes back to it. */
	static void savePuzzle(PuzzleInfo p) {
		// commit writes synchronously. currentIndex reads "selpuz" back when no game is open.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("selpuz", p.puzzleId);
		editor.putInt("selpuzpos", p.index);
		editor.commit();
	}

	/** The Complete row of the info view: counts the errors of the selected puzzle. */
	public void onCompleteClicked() {
		// A fresh CrosswordPuzzle is loaded for the selected puzzle's id. A count of 1 and counts
		// above 1 get their own messages; 0 or anything lower is reported as no errors. Each
		// result is posted, so this may run off the main thread.
		CrosswordPuzzle puzzle = new CrosswordPuzzle(appContext);
		puzzle.setPuzzleId(selected.puzzle.puzzleId);
		int errors = puzzle.checkSolveStatus();
		if (errors == 1) {
			handler.post(new ShowSingleErrorRunnable(this, errors));
		} else if (errors > 1) {
			handler.post(new ShowErrorsCountRunnable(this, errors));
		} else {
			handler.post(new NoErrorsRunnable(this));
		}
	}

	static void showErrorsMessage(String message) {
		showNotice(message);
	}

	static void showSingleErrorMessage(String message) {
		showNotice(message);
	}

	static void showNoErrorsMessage(String message) {
		showNotice(message);
	}

	private static void showNotice(String message) {
		// Not cancelable, so only the OK button closes it.
		new AlertDialog.Builder(activity).setTitle(message).setCancelable(false)
				.setNegativeButton("OK", new DismissNoticeListener(activity)).show();
	}

	// ---------------------------------------------------------------------------------------------
	// The action menu: edit mode and the filters

	void showActionMenu() {
		// The item positions are the ones ActionMenuClickListener receives: 0 for edit, then the
		// five filters in the order listed.
		new AlertDialog.Builder(this).setTitle("Show")
				.setItems(new CharSequence[] {"Edit (Delete Puzzles)", "All Puzzles", "Unfinished Puzzles",
						"Completed Puzzles", "Starred Puzzles", "Puzzles Older Than a Week"}, new ActionMenuClickListener(this))
				.setNegativeButton("Cancel", new DialogDismissListener())
				.show();
	}

	private void runFilter(Runnable task) {
		// The indeterminate dialog stays up while the filter task runs on its own thread; the task
		// itself must dismiss progressDialog.
		progressDialog = ProgressDialog.show(this, "", "Loading Puzzles...", true);
		new Thread(task).start();
	}

	void onActionMenuSecond() {
		runFilter(new LoadAllPuzzlesTask(this));
	}

	void onActionMenuThird() {
		runFilter(new LoadUnfinishedPuzzlesTask(this));
	}

	void onActionMenuFourth() {
		runFilter(new LoadCompletedPuzzlesTask(this));
	}

	void onActionMenuFifth() {
		runFilter(new LoadStarredPuzzlesTask(this));
	}

	void onActionMenuSixth() {
		runFilter(new LoadOldPuzzlesTask(this));
	}

	/** Edit mode: the thumbnails become delete marks; the status line finishes the edit. */
	void startEditMode() {
		// Rows are invalidated so that every thumbnail rebuilds as a delete mark. The status line
		// text is the prompt that leads to confirmDelete.
		editMode = false;
		deleteMode = true;
		statusBar.setStatusText("Tap icons to mark puzzles, then tap here to delete them");
		adapter.notifyDataSetInvalidated();
	}

	void confirmDelete() {
		// Kept in progressDialog, so code holding that field can dismiss it.
		progressDialog = new AlertDialog.Builder(this).setTitle("Delete Puzzles")
				.setMessage("Delete the marked puzzles?")
				.setPositiveButton("Delete", new DeleteMarkedClickListener(this))
				.setNeutralButton("Keep Editing", new DismissChoiceListener(this))
				.setNegativeButton("Cancel", new DismissClearListener(this))
				.show();
	}

	/** Sections by date (0) or by source (1). */
	void toggleSortMode() {
		// Flips between 0 and 1. The preference is written on the worker thread, while the rescan
		// resorts puzzleFiles at once on this thread.
		sortMode = sortMode == 0 ? 1 : 0;
		putIntPreference("sortMode", sortMode);
		scanPuzzleFiles();
		handler.post(new ForwardFlagRunnable(true));
	}

	// ---------------------------------------------------------------------------------------------
	// Progress

	void confirmResetProgress() {
		// The task queue is started before the dialog, so a confirmed reset has a running queue to
		// run on.
		taskRunner.start();
		resetDialog = new AlertDialog.Builder(this).setTitle("Reset All Progress")
				.setMessage("Erase the answers and times of every puzzle?")
				.setPositiveButton("Reset", new ResetDataClickListener())
				.setNegativeButton("Cancel", new DismissResetListener(this))
				.show();
	}


	// ---------------------------------------------------------------------------------------------
	// Downloads and puzzle sources

	/** The Download action and pull to refresh: needs the licence, then fetches the feeds. */
	static void downloadPuzzles() {
		LicenseManager.getInstance(context);
		// Without a licence, a promotion is posted instead of any download.
		if (LicenseManager.policy.requiresLicenseCheck() && !licensed) {
			handler.post(new GetCrosswordsPromo());
			return;
		}
		// No active connection brings the network alert. While a download is already running,
		// nothing happens.
		if (!isOnline()) {
			handler.post(new NetworkErrorAlert());
		} else if (!downloading) {
			taskRunner.start();
			new AlertDialog.Builder(activity).setTitle("Download Puzzles")
					.setMessage("Download today's puzzles from your puzzle sources?")
					.setPositiveButton("Download", new DownloadClickListener())
					.setNegativeButton("Cancel", new DismissChoiceListener(activity))
					.show();
		}
	}

	/** After the licence is granted: fetch every feed in the background. */
	static void autoDownload() {
		// Unlike downloadPuzzles, this queues the download with no prompt.
		if (!downloading) {
			taskRunner.start();
			taskRunner.enqueue(new DownloadAllTask());
		}
	}

	static void prepareDownload() {
		statusMessage = "Beginning Download";
		handler.post(new UpdateStatusTask(activity));
	}

	/** Fetches one feed and stores its puzzles; true when the feed answered. */
	static boolean downloadFrom(String source) {
		// After a successful fetch of the main feed, a thread schedules the next alarm one day on.
		// The list is rescanned and expanded whether or not the fetch worked, without restoring
		// the selection.
		boolean ok = CrosswordPuzzle.downloadFeed(source, context);
		if (ok && source.equals(mainSource)) {
			new Thread(new ScheduleAlarmTask(Calendar.getInstance(), 1)).start();
		}
		reloadPuzzleList(true, false);
		return ok;
	}

	static boolean canConnect(String source) {
		return CrosswordPuzzle.canReach(source, context);
	}

	static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one not yet connected, counts as offline.
		return info != null && info.isConnected();
	}

	/** The sources chooser. */
	void showSourcesDialog() {
		new AlertDialog.Builder(this).setTitle("Get Puzzles")
				.setItems(new CharSequence[] {"By Calendar", "From a Web Address", "From Files on this Device",
						"From Dropbox", "Puzzle Store"}, new PuzzleSourceClickListener(this))
				.show();
	}

	/** Remembers the source of the puzzle the user was on when opening another screen. */
	static void addDependence(String source) {
		// Holds one source only; each call replaces the previous one.
		dependence = source;
	}

	/** The store: Samsung Apps builds sell in the list's popup, the others open MorePuzzles. */
	static void showMorePuzzles() {
		LicenseManager.getInstance(context);
		// The in-store popup needs both a visible policy and a bound helper. Otherwise the user
		// confirms, then MorePuzzles opens.
		if (LicenseManager.policy.getVisible() && iapHelper != null) {
			handler.post(new LoadInventoryRunnable(activity));
		} else {
			new AlertDialog.Builder(activity).setTitle("Puzzle Store")
					.setMessage("Browse puzzle packs in the store?")
					.setPositiveButton("Open", new OpenMorePuzzlesListener(activity))
					.setNegativeButton("Cancel", new DismissChoiceListener(activity))
					.show();
		}
	}

	static void downloadPuzzleBundle(String productCode, String zipUrl, String destDir) {
		// The progress dialog is shown before the worker thread starts; the unzip task is left to
		// dismiss downloadDialog.
		downloadDialog = ProgressDialog.show(activity, "", "Downloading Puzzles...", true);
		new Thread(new UnzipPuzzleTask(productCode, zipUrl, destDir)).start();
	}

	/** Samsung IAP: the items for sale, in a popup. */
	static void loadInventory() {
		// Each row reads as the item name, two spaces, then its price string.
		itemList = iapHelper.getItemList();
		android.widget.ListView items = new android.widget.ListView(activity);
		ArrayList<String> names = new ArrayList<String>();
		for (com.sec.android.iap.sample.vo.ItemVO item : itemList) {
			names.add(item.getItemName() + "  " + item.getItemPriceString());
		}
		items.setAdapter(new android.widget.ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
		items.setOnItemClickListener(new PopupItemClickListener());
		// The popup is 300dp wide and focusable, so it takes input away from the list until it is
		// dismissed; it is centred over rootView.
		itemPopup = new PopupWindow(items, (int) (300 * density), LinearLayout.LayoutParams.WRAP_CONTENT, true);
		itemPopup.setOnDismissListener(new PopupDismissListener());
		itemPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}

	static void purchaseItem(String itemId) {
		iapHelper.startPayment(itemId, true);
	}

	// ---------------------------------------------------------------------------------------------
	// Reminders: the alarm that downloads queued puzzles in the background

	/** Arms the alarm for the day after the last download in old_puzzle_dates. */
	static void refreshReminders() {
		// Takes the latest DATE, in seconds, from old_puzzle_dates and arms the alarm one day
		// after it. A last value of 1000 seconds gives 1,000,000 plus 86,400,000, which is
		// 87,400,000 ms. An empty table leaves 0, and no alarm is set.
		long last = 0;
		PuzzleDatabase database = new PuzzleDatabase(context);
		database.open();
		Cursor cursor = database.queryOldPuzzleDates();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			last = Math.max(last, cursor.getLong(cursor.getColumnIndex("DATE")));
		}
		cursor.close();
		database.close();
		if (last > 0) {
			BackgroundAlarmService.schedule(context, last * 1000L + AlarmManager.INTERVAL_DAY);
		}
	}

	/** Once a second (PeriodicTaskRunner): shows the download status and the counts. */
	void runPeriodicUpdate() {
		// Only posts work, so it is safe to call from the timer thread; the download message is
		// shown only while downloading is true.
		if (downloading) {
			handler.post(new ShowMessageTask());
		}
		handler.post(new CountLabelUpdater(this));
	}

	// ---------------------------------------------------------------------------------------------
	// Preferences and dialogs

	static void putBooleanPreference(String key, boolean value) {
		// The write happens on the worker thread, so this returns before the preference has
		// changed.
		worker.post(new PutBooleanPref(key, value));
	}

	static void putIntPreference(String key, int value) {
		worker.post(new PutIntPref(key, value));
	}

	static void showAlert(String title, String message) {
		taskRunner.start();
		// Retry goes through the same DownloadClickListener as the download prompt, which is why
		// the task queue is started first.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("Retry", new DownloadClickListener())
				.setNegativeButton("Cancel", new DismissChoiceListener(activity)).show();
	}

	void showMessageDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setNegativeButton("OK", new DismissChoiceListener(this)).show();
	}

	void showPurchaseDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton("Android Market", new MarketClickListener(this))
				.setNegativeButton("Later", new DismissChoiceListener(this)).show();
	}

	// ---------------------------------------------------------------------------------------------
	// Life cycle

	@Override
	protected void onResume() {
		// Clearing enteringGame here marks the return from a game. A screen opened through
		// openedSubActivity causes one rescan on a background thread, and the flag is cleared
		// first so that rescan happens only once.
		super.onResume();
		isActive = true;
		paused = false;
		enteringGame = false;
		handler.post(new AdapterRefresher());
		if (openedSubActivity) {
			openedSubActivity = false;
			new Thread(new ReloadPuzzlesTask(this)).start();
		}
	}

	/**
	 * isActive and paused stay in step: each lifecycle callback sets one true and the other false.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
		paused = true;
	}

	/**
	 * After the settings screen, the night-mode background is reapplied and the list redrawn. A
	 * result code of -1, the platform's RESULT_OK, or any return from the game (request 100)
	 * rescans on a background thread.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (settingsLaunched) {
			settingsLaunched = false;
			rootView.setBackgroundColor(prefs.getBoolean("nightMode", false) ? Color.BLACK : Color.WHITE);
			handler.post(new ListRedrawer(this));
		}
		if (resultCode == -1 || requestCode == 100) {
			new Thread(new ReloadPuzzlesTask(this)).start();
		}
	}

	/**
	 * stopRequested tells the activity's own loops to finish. The Volley queue is stopped, the
	 * receiver is unregistered only if it was registered, and the licence checker is destroyed and
	 * cleared so that a later check builds a new one.
	 */
	@Override
	protected void onDestroy() {
		stopRequested = true;
		iconQueue.stop();
		if (nookReceiver != null) {
			unregisterReceiver(nookReceiver);
		}
		if (licenseChecker != null) {
			licenseChecker.onDestroy();
			licenseChecker = null;
		}
		super.onDestroy();
	}
}
