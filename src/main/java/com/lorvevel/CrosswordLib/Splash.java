/*
 * Shows a splash screen with a fading logo while worker threads set default preferences and
 * prepare the puzzle database. It also checks the app license and may import a puzzle named by the
 * launching intent. The intent's puzzle can come from a content stream, an http or https download,
 * or a .puz or .jpz file path. For a file path it may first have to ask for storage permission,
 * and then it starts Crosswords and Game itself. initDatabase seeds bundled puzzles and the
 * provider index when they are missing, then opens Crosswords unless a game was already launched.
 * Static fields hold the display metrics and the UI scale values that computeDisplayProfile
 * recalculates on each configuration change.
 */
package com.lorvevel.CrosswordLib;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.lorvevel.Crosswords.R;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EventListener;
import java.util.Iterator;

public class Splash extends Activity implements EventListener
	{
		/**
		 * Request code for the Crosswords launch in initDatabase; onActivityResult ignores it and
		 * finishes on any result.
		 */
		private static final int SPLASH = 0;
		
		ImageView splashLogo;
	    Handler handler;
	    
	    /**
	     * Holds the application context at first and is reassigned to this activity later in
	     * onCreate; initDatabase and computeDisplayProfile cast it to Activity, so they depend on
	     * that reassignment.
	     */
	    static Context appContext;

		String logTag = "tst";
		static boolean debug = false;
		
		private static int screenWidth, screenHeight;
		static Configuration config;
		/** Set on low-density displays that are neither tablets nor medium screens. */
		static boolean lowDensity = false;
		/** Set on tablet-sized displays. */
		static boolean largeTablet = false;
		/** Set when the screen is wider (portrait) or taller (landscape) than 320 pixels. */
		static boolean mediumScreen = false;
		/** UI scale factor derived from the display. */
		static float uiScale = 1f;
		/**
		 * Starting size only; computeDisplayProfile overwrites it with 160, 280 or 90.
		 */
		static int uiSizeDp = 140;

	    private static PuzzleDatabase database;
	    
		private int currentPuzzleId;
		private static Cursor puzzleCursor;
		private float loadProgress =1;
		private int loadCount = 0;
		boolean licenseOk = false;
		
		Animation.AnimationListener fadeListener = new SplashAnimationListener(this);
		/**
		 * seeding is true while initDatabase fills an empty database; all three flags are reset to
		 * false at creation.
		 */
		static boolean seeding, readyToStart, resumed;
		/**
		 * Set once a permission-granted import has started Game, so initDatabase does not also
		 * open Crosswords.
		 */
		boolean gameLaunched = false;
		boolean pendingFileIntent = false;
		String pendingFilePath = "";
		String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
		/**
		 * Must match the case 200 handled in onRequestPermissionsResult.
		 */
		int permissionRequestCode = 200;
		
		static SharedPreferences prefs;
		
		/**
		 * Receives a message with what 0 five seconds after each onResume; SplashHandler decides
		 * what that timeout does.
		 */
		private Handler timeoutHandler = new SplashHandler(this);
			
		static String androidId = "ANDROID_SIM";
		private static LicenseCheckerCallback licenseCallback;
		private static LicenseChecker licenseChecker;
		private static final byte[] salt = new byte[] {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0
		};
		boolean splashActive = true;
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Loaded first because the night-mode check below and the worker threads read this
			// static field.
			prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			
			loadProgress = 0;
			loadCount = 0;
			appContext = this.getApplicationContext();
		
            handler = new Handler();
			// Created before the worker threads start, because initDatabase and loadBundledPuzzles
			// use this static instance.
			database = new PuzzleDatabase(this.getApplicationContext());
		
			resumed = false;
			seeding = false;
			readyToStart = false;
			
			if (debug) AppLog.log(logTag, "oncreate in splash ");
				
		try
		{
			
			// If the cached policy already allows use, the license is accepted at once and any
			// pending intent is imported. Otherwise a server check starts only when the policy
			// asks for one and the app is not yet licensed. LicenseCallback2 receives the
			// asynchronous answer. Any exception in this block is swallowed, so the splash still
			// appears.
			LicenseManager.getInstance(appContext);
            if (LicenseManager.policy.isAllowed())
            {
                licenseOk = true;
                if (pendingFileIntent) openPuzzleFromIntent();
            }
            else
            {
			LicenseManager.getInstance(appContext);
			if (LicenseManager.policy.requiresLicenseCheck())
			{
				LicenseManager.getInstance(appContext);
				if(!LicenseManager.policy.isLicensed())
				{
					licenseCallback = new LicenseCallback2(this);
					androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
					licenseChecker = new LicenseChecker(appContext, new ServerManagedPolicy(appContext,
						    new AESObfuscator(salt, appContext.getPackageName(), androidId)),
						    // Your public licensing key...
						"YOUR_BASE64_PUBLIC_KEY"
						    );
					
				    try {
				    	licenseChecker.checkAccess(licenseCallback);
				    }
				    catch (Exception e) {
				    	e.printStackTrace();
				    }
				}
			}
            }
		}
		catch (Exception e)
		{
			
		}
		
		// These metrics are handed to DefaultPrefsInitializer and also give the initial screen
		// size.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		Thread t  = new Thread(new DefaultPrefsInitializer(this, dm));
		 t.start();
		
		 config = getResources().getConfiguration();
		 screenHeight = dm.heightPixels;
		 screenWidth=dm.widthPixels;
		
		// From here appContext is this activity, which the later Activity casts in
		// refreshDisplayProfile and initDatabase require.
		appContext = this;	

		// requestWindowFeature must run before setContentView further down; Android rejects it
		// once content has been added.
		disableTitleBar();
		
		Thread t2 = new Thread(new SplashInitRunnable(this));
		t2.start();
				
		refreshDisplayProfile();
		
		LinearLayout splashLayout = new LinearLayout(appContext);
		
		boolean nightMode = prefs.getBoolean("nightMode", false);
		
		if (nightMode)
		{
			 
		splashLayout.setBackgroundResource(R.drawable.gradient_bg_night);
		}
		else
		{
			splashLayout.setBackgroundResource(R.drawable.gradient_bg);
		}
		
			splashLogo = new ImageView(appContext);
			splashLogo.setVisibility(View.GONE);
			splashLogo.setImageResource(R.drawable.startlogo);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			splashLayout.addView(splashLogo, lp);
			splashLayout.setGravity(Gravity.CENTER);
		
			// Fades the logo from transparent to opaque over 2000 ms; fadeListener receives the
			// animation's start and end callbacks.
			AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
			animation1.setDuration(2000L);
			animation1.setAnimationListener(fadeListener);
			splashLogo.setAnimation(animation1);
			setContentView(splashLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT ));
		
			// Keeps the soft keyboard hidden while the splash is shown.
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		
		/**
		 * Does nothing until the license is accepted. It clears the pending flag, so a later call
		 * does not import again. A game is posted to the UI handler only for a real ID; -1 means
		 * no data, a failed import, or a permission request still waiting.
		 */
		final void openPuzzleFromIntent()
		{
			if (!licenseOk) return;
			pendingFileIntent = false;
			final int puzzleId = getPuzzleIdFromIntent();
			AppLog.log("zl4", "puzzleId2 "+puzzleId);
			if (puzzleId != -1)
			{
				handler.post(new GameLauncher(this, puzzleId));			
			}
		}
		
		/**
		 * Picks the import route from the URI scheme and returns -1 for a missing intent, missing
		 * data or a failed import. Content URIs are read as a stream and named "Imported". http
		 * and https URIs are downloaded. Anything else is treated as a file path.
		 */
		private int getPuzzleIdFromIntent() {
			AppLog.log("zl4", "handleFileIntent");
		    int puzzleId = -1;
		    Intent intent = getIntent();
		    if (intent == null) return puzzleId;

		    Uri data = intent.getData();
		    if (data == null) {
		    	return puzzleId;
		    }

		    AppLog.log("zl4", "data.getPath()"+data.getPath());
		    String scheme = data.getScheme();
		    AppLog.log("zl4", "scheme "+scheme);
		    if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
		    	AppLog.log("zl4", "SCHEME_CONTENT "+data.getPath());
		    	try {
		    		InputStream dataSource = getContentResolver().openInputStream(data);
		    		if (dataSource == null) return puzzleId;
		    		try {
		    			DataInputStream dis;
		    			dis = new DataInputStream(dataSource);
		    			puzzleId = CrosswordPuzzle.importPuzStream(dis, "Imported");
		    		}
		    		catch (Exception e) {
		    			Log.i("zl4","Exception "+e.getMessage());
		    			AppLog.log("zl4","Exception "+e.getMessage());
		    			e.printStackTrace();
		    		}
		    		finally {
		    			// Closing in finally releases the stream even when importPuzStream throws.
		    			try { dataSource.close(); } catch (IOException e) { e.printStackTrace(); }
		    		}
		    	} catch (FileNotFoundException e) {
		    		e.printStackTrace();
		    	}
		    } else if (scheme.equals("http") || scheme.equals("https")) {
		    	AppLog.log("zl4", "scheme.equals(\"http\") || scheme.equals(\"https\") ");
		        String fullPath = data.getScheme() + ":" + data.getEncodedSchemeSpecificPart();      
		        CrosswordPuzzle answers = new CrosswordPuzzle(appContext);
		        puzzleId = answers.downloadPuzzle(fullPath, appContext);
		    } else {
		    	String filePath = data.getPath();
		    	AppLog.log("zl5", "filePath "+filePath);
		    	
		    	 // SDK above 22 means runtime permissions apply, so the method returns -1 here and
		    	 // the import resumes in onRequestPermissionsResult.
		    	 if(Build.VERSION.SDK_INT>22){
		    		 // Runtime permission needed; the import continues in onRequestPermissionsResult
		    		 pendingFilePath = filePath;
		    		 AppLog.log("zl5", "requestPermissions "+permissionRequestCode);
		    		requestPermissions(storagePermissions, permissionRequestCode);
		    		return -1;
		    	 }
		       puzzleId = getPuzzleIdFromPath(filePath);
		    }
		        
		    return puzzleId;
		}
		
		@Override
	    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			AppLog.log("zl5", "onRequestPermissionsResult "+requestCode);
	        switch (requestCode) {
	            case 200:

	            	// An empty grantResults array, as when the request is cancelled, counts as
	            	// refused.
	            	boolean readAccepted = grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED;

	            	AppLog.log("zl5","readAccepted "+readAccepted);

	            	if(readAccepted)
	            	{
	            		if (pendingFilePath.length()>0)
	            		{
	            			// The ID may be -1 if the import fails; it is still passed to Game as
	            			// the "puzzleId" extra.
	            			int puzzleId = getPuzzleIdFromPath(pendingFilePath);
	            			AppLog.log("zl5", "puzzleid "+puzzleId);
	            			
	            			Intent gameIntent = new Intent(appContext, Game.class);
	        				gameIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        				if (Build.VERSION.SDK_INT>=11)
	        				{
	        					// setFlags replaces the earlier value, so on API 11 and up the
	        					// intent carries only FLAG_ACTIVITY_CLEAR_TASK.
	        					gameIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        				}
	        				gameIntent.putExtra("puzzleId", puzzleId);

	        				// Crosswords is started first and Game last, so Game is the activity
	        				// opened on top.
	        				appContext.startActivity(new Intent(appContext, Crosswords.class));
	        				appContext.startActivity(gameIntent);
	        				// Stops initDatabase from starting Crosswords a second time.
	        				gameLaunched = true;
	            		}
	            	}
	            	break;
	            default:
	                break;
	        }
	    }
		
		/**
		 * Matches by substring, and ".puz" is tested first, so "a.puz.jpz" goes to the .puz
		 * importer. A null path, or one containing neither extension, returns -1.
		 */
		private int getPuzzleIdFromPath(String filePath){
			AppLog.log("zl5", "getFromFilePath "+filePath);
	    	int puzzleId = -1;
	        
	        if (filePath == null) return puzzleId;
	        
	    	if (filePath.contains(".puz")){
	    		puzzleId = CrosswordPuzzle.importPuzFile(filePath, "Imported");
	    	} else if (filePath.contains(".jpz")){
	    		puzzleId = CrosswordPuzzle.importJpzFile(filePath, "Imported");
	    	}
	    	
			return puzzleId;
		}
		
		
		final void initDatabase()
		{
			if (debug) AppLog.log(logTag, "in init ");
			// The puzzle count is read and the cursor and database are closed before seeding,
			// which reopens the database through other code.
			database.open();
			
			puzzleCursor = database.queryPuzzles();

			if (debug) AppLog.log(logTag, "puzzles in splash " + puzzleCursor.getCount());

			if (debug) AppLog.log(logTag, "insiting ");
			puzzleCursor.moveToPosition(0);
			int length = puzzleCursor.getCount();
			puzzleCursor.close();
			database.close();

			// Non-short-circuit &: both sides are evaluated, and seeding runs only when the table
			// is empty and "dataInited" has never been stored.
			if (length == 0 & !prefs.contains("dataInited"))
			{
				
				
				seeding = true;
				if (debug) AppLog.log(logTag, "length == 0 ");

				try {
					// DateUpdater runs synchronously on the calling thread; DataInitedMarker runs
					// only after it succeeds.
					new DateUpdater(this).run();
					
				}
				catch (Exception e) {
					e.printStackTrace();
					if (debug) AppLog.log(logTag, "updarte e  " + e.toString());
					// Returning here leaves seeding true and skips both the provider import and
					// the Crosswords launch.
					return;
				}
				
								
				Thread t2 = new Thread(new DataInitedMarker(this));
				t2.start();

			}
			
			database.open();
			
			Cursor providerCursor;
			try
			{
			    providerCursor = database.queryProviders();
			    int providersLength = providerCursor.getCount();
			    providerCursor.close();
			    if (providersLength < 1)
			    {
			    	importPuzzleIndex();
			    }
			  
			}
			catch (Exception e)
			{
				// A failed provider query is handled the same as an empty provider table.
				importPuzzleIndex();
			}
			database.close();
			
			seeding = false;
			// Launches only when readyToStart has been set and no game was started from an
			// imported file.
			if (readyToStart & !gameLaunched)
			{
				if (debug) AppLog.log(logTag, "starting crosswords");
			Intent i = new Intent(appContext, Crosswords.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			((Activity) appContext).startActivityForResult(i, SPLASH);
			finish();
			}
		}

		@Override
		protected void onActivityResult(int requestCode,    int resultCode, Intent data) {
				// Any returning result closes the splash, whatever the request or result code.
				finish();
		}
		
		@Override
		public void onResume() {
			super.onResume();
			
			prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			// Lock value 1 forces portrait and 2 forces landscape; 0 or any other value follows
			// the sensor.
			switch (prefs.getInt("orientationLock", 0))
			{
				case (0):
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
				case (1):
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
				case (2):
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;	
				default:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
			}
			
			loadProgress = 0;
			loadCount = 0;
			resumed = false;
			
			if (debug) AppLog.log(logTag, "onresume in splash ");
			
			Thread t = new Thread(new ShowMistakesDefault(this));
			t.start();
			
			splashActive = true;
			
			Message m = new Message();
	        m.what = 0;
	       
	        // Each resume queues a new timeout message, and earlier queued messages are not
	        // removed here.
	        timeoutHandler.sendMessageDelayed(m, 5000);

		}
		
		
		@Override
		public void onPause() {
			super.onPause();
		}

		@Override
		public void onStop()
		{
			super.onStop();
		}
		
		/**
		 * Deletes every stored puzzle, then parses each entry of CrosswordPuzzle.sampleResponses.
		 * Each one is inserted under provider 85 with game type "test" and cal's time in seconds.
		 * Always returns an empty string.
		 */
		public String loadBundledPuzzles (Calendar cal)
		{
			try
			{
				database.open();
				database.deleteAllPuzzles();
				database.close();
			}
			catch(
					Exception e)
			{e.printStackTrace();}

			if (debug) AppLog.log(logTag, "length is "+String.valueOf(CrosswordPuzzle.sampleResponses.length));
			for (int i = 0; i < CrosswordPuzzle.sampleResponses.length; i ++)
			{
				if (debug) AppLog.log(logTag, "in loop i is "+String.valueOf(i));
				
				try {
				if (debug) AppLog.log(logTag, "in try "+String.valueOf(i));

				final String xmlInput = CrosswordPuzzle.echo(CrosswordPuzzle.sampleResponses[i]);
				PuzzleXmlParser xmlParser =  new PuzzleXmlParser(xmlInput);
				String solution = xmlParser.getSolution();
				String filledIn = xmlParser.getFilledIn();
				String author = xmlParser.getAuthor();
				String title = xmlParser.getName();
				String copyRight = xmlParser.getCopyright();
				int sizeAcross = xmlParser.getSizeAcross();
				int sizeDown = xmlParser.getSizeDown();
				String cluesAcross = xmlParser.getCluesAcross();
				String cluesDown = xmlParser.getCluesDown();
				String multiChars = xmlParser.getMultiChars();
				database.open();
				String gameType = "test";
				int sourceId = 85;
				int puzzleId;
				String sName;

				Cursor sourceCursor = database.queryProvider(sourceId);
				sName = sourceCursor.getString(sourceCursor.getColumnIndex("TITLE"));
				sourceCursor.close();

				// IDs are fixed by position: entry 0 becomes 3618 and entry 2 becomes 3620.
				puzzleId = 3618 + i;
				
				if (debug)AppLog.log("tst2", "inserting puzzle "+String.valueOf(puzzleId));
				Cursor c = database.queryPuzzle(puzzleId);
				// Inserts only when that ID is absent; a failed insert is silently skipped.
				if (c.getCount() == 0)
				{
					try
					{
					database.insertPuzzleBasic(puzzleId, sourceId, gameType, solution, filledIn, author, title, copyRight, 0, (int)(cal.getTimeInMillis() / 1000), sizeAcross, sizeDown, cluesAcross, cluesDown, sName, "", multiChars);
					}
					catch (Exception e)
					{

					}
				}
				
				c.close();
				database.close();

				}
				catch (Exception e)
				{
					String estring = e.toString();
					if (debug) AppLog.log(logTag, "error is "+estring);
				}
				
			}

			return "";
		}
		
        
        
		/**
		 * Reads the built-in provider list, then parses each URL entry as its own XML fragment.
		 * Each provider is inserted or updated by its numeric pid. A non-numeric pid makes
		 * Integer.valueOf throw, and only that entry is skipped. The returned log string starts
		 * with "OK", gains "neg one" when the insert returns -1, and gets the fields followed by
		 * "||||||" for each provider.
		 */
		final String importPuzzleIndex ()
		{
			String providerIndexXml ="";
			PuzzleXmlParser providerParser;
			String name = "";
			String frequency = "";
			String favicon = "";
			String url = "";
			String style = "";

			providerIndexXml = CrosswordPuzzle.sourceListXmlFull;

			PuzzleXmlParser xmlParser = new PuzzleXmlParser(providerIndexXml);
			ArrayList<String> providers = xmlParser.getUrls();

			String pid;
			String auth;
			Iterator<String> it = providers.listIterator();
			String response="OK";
			long puzzleId; 
			while (it.hasNext()){
				try {
					providerParser = new PuzzleXmlParser(it.next());

					name  = providerParser.getText();
					style = providerParser.getStyle();
					favicon = providerParser.getFavicon();
					url = providerParser.getAuthSignupUrl();
					auth = providerParser.getAuth();
					frequency = providerParser.getFrequency();
					auth = providerParser.getAuth();
					pid = providerParser.getPid();

					try { 


						// A separate database handle is opened and closed for each provider.
						PuzzleDatabase db = new PuzzleDatabase(this.getApplicationContext());

						db.open();
						puzzleId = db.insertOrUpdateProvider(Integer.valueOf(pid), frequency, url, favicon, style, name, auth);
						if (puzzleId == -1) response+= "neg one"; 
					
						db.close();
						response +=  pid + frequency + url + favicon+ style+ name+ "||||||";

					} catch (Exception e) { e.printStackTrace(); }
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return response;
		}
		
		public void disableTitleBar()
		{
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		       
		}
		
		@Override
	    public void onSaveInstanceState(Bundle savedInstanceState) {
	        // Save UI state changes to the savedInstanceState.
	        // This bundle will be passed to onCreate if the process is
	        // killed and restarted.
	        savedInstanceState.putInt("puzzleId", currentPuzzleId);
	        super.onSaveInstanceState(savedInstanceState);
	    }

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);

			// Stores the new configuration; computeDisplayProfile then reads the configuration
			// again from resources.
			Splash.config = newConfig;    
			refreshDisplayProfile();
		}

		/** Recomputes display-dependent UI scale values from the current metrics and configuration. */
		private static void computeDisplayProfile() {
			// Flags are reset first so values from the previous orientation do not persist.
			largeTablet = false;
			mediumScreen = false;
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) appContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

			config =(appContext.getResources().getConfiguration());
									
			screenHeight = dm.heightPixels; screenWidth = dm.widthPixels;

			// Default to normal density until the screen checks prove otherwise.
			uiSizeDp = 160;
			uiScale = 1f;

			// Example: portrait at 720 px wide sets mediumScreen, uiScale 1.5 and uiSizeDp 280.
			if ((config.orientation == Configuration.ORIENTATION_PORTRAIT) & screenWidth > 320) {
				mediumScreen = true;
				uiScale = 1.5f;
				uiSizeDp = 140 * 2;
			} else if ((config.orientation == Configuration.ORIENTATION_LANDSCAPE) & screenHeight > 320) {
				mediumScreen = true;
				uiScale = 1.5f;
				uiSizeDp = 140 * 2;
			}
		   
			try
				{
				   // In Java & binds tighter than |, so this reads as width above 600 with density
				   // below 1.5, or width at least 900. A portrait display 800 px wide at density
				   // 1.0 becomes a large tablet; at 720 px and density 2.0 it does not.
				   if ((config.orientation == Configuration.ORIENTATION_PORTRAIT) & (screenWidth > 600 & dm.density < 1.5 | screenWidth >=900))
				   {   
					largeTablet = true;
					uiScale = 1.5f;
				   }
				   else if ((config.orientation == Configuration.ORIENTATION_LANDSCAPE) & (screenWidth > 1024 & dm.density < 1.5 | screenWidth >=1536))
				   {   
					largeTablet = true;
				    uiScale = 1.5f;
				   }				

				   // Example: landscape 480 by 320 at density 0.75 is neither medium nor tablet,
				   // so it gets uiScale 0.75 and uiSizeDp 90.
				   lowDensity = false;

				   if ((dm.density < 1f ) & !(largeTablet|mediumScreen))
				   {
					   lowDensity = true;
					   uiScale = 0.75f;
					   uiSizeDp = 90;
				   }
				}
				catch (Exception e) {
				}
		}

		/**
		 * Instance wrapper so onCreate and onConfigurationChanged can call the static computation.
		 */
		private void refreshDisplayProfile() {
			computeDisplayProfile();
		}

	}
