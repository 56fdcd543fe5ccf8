/*
 * Shows the details screen for one puzzle. onCreate reads the screen metrics and the "puzzleId"
 * extra and opens a PuzzleDatabase. It then builds a vertical LinearLayout holding the toolbar and
 * hands that layout to a Clue controller, which loads the puzzle info asynchronously and refreshes
 * leaderboards when the preference allows. Nearly all state lives in static fields shared by the
 * static helpers and by the listener and runnable classes that post work to uiHandler. The options
 * menu drives a leaderboard refresh, a delete confirmation dialog (id 1) and a background time
 * re-submission. submitTime calls loadPuzzle before reading any grid, clue or cursor state.
 */
package com.lorvevel.CrosswordLib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvevel.Crosswords.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class  Disclosure extends  AppCompatActivity  {
	
	static ArrayList rowClueList;
	static ArrayList columnClueList;
	static ArrayList acrossClues;
	static ArrayList downClues;
	static ArrayList gridCellList;
	static ArrayList letterList;
	static ArrayList hintList;
	static ArrayList answerList;
	static ArrayList markList;
	
	public static View gridView;
	public static CrosswordPuzzle puzzle;
	static Configuration configuration;
	static int solveStatus;
	private static char[][] solutionGrid;
	private static char[][] answerGrid;
	private static char[][] playerGrid;
	private static char[][] shadeGrid;
	

	/**
	 * Builds the delete confirmation for dialog id 1 from the dialogBuilder created in onCreate,
	 * so onCreate must have run first. Any other id falls through and returns null.
	 * setCancelable(false) makes the user answer Yes or No, and each answer is handled by a
	 * listener that receives this activity.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    AlertDialog dialog = null;
	    switch(id) {
	    case 1:
	    	dialogBuilder
			.setMessage("Are you sure you want to Delete?")
			.setCancelable(false)
			.setPositiveButton("Yes",
				new SaveAndCloseClickListener(this))
				.setNegativeButton("No", new CancelDisclosureClickListener(this));
	    	 dialog = dialogBuilder.create();
	    	break;
	    }
	    return dialog;
	}
	
	/**
	 * Uses appContext, which is the activity stored in onCreate, so this static helper only works
	 * after onCreate has run. OK dismisses the dialog and the negative button offers to clear the
	 * error.
	 */
	static protected void showErrorDialog(String message) {
		new AlertDialog.Builder(appContext).setTitle(message)
				.setCancelable(false)
				.setPositiveButton("OK", new NoticeDismissListener())
						.setNegativeButton("Clear Error", new ClearDataClickListener2())
						.show();

	}
	
	
	/**
	 * Re-creates the puzzle for the current puzzleId and stores the checkSolveStatus count in both
	 * errorCount and solveStatus. A count of 1 picks the single-error runnable, a count above 1
	 * picks the plural one, and zero or less picks the no-errors runnable. Each runnable is posted
	 * to uiHandler rather than shown directly.
	 */
	public void onCompleteClicked() {

		puzzle = new CrosswordPuzzle(appContext);
		puzzle.setPuzzleId(puzzleId);
		errorCount = solveStatus = puzzle.checkSolveStatus();
		if (solveStatus > 0) {
			if (solveStatus == 1) {

				uiHandler.post(new ShowErrorFoundRunnable(this));
			} else {
				uiHandler.post(new ShowErrorsFoundRunnable(this));
			}

		} else {

			uiHandler.post(new ShowNoErrorsRunnable(this));
		}
	}
	
	
	 static protected void showClearErrorsDialog(String message) {
			new AlertDialog.Builder(appContext).setTitle(message)
					.setCancelable(false)
					.setPositiveButton("OK", new ErrorDismissListener())
							.setNegativeButton("Clear Errors", new ResetDataClickListener2())
							.show();

		}
	
	 static protected void showInfoDialog(String message) {
			new AlertDialog.Builder(appContext).setTitle(message)
					.setCancelable(false)
					.setNegativeButton("OK", new ConfirmDismissListener())
							.show();

		}
	
	/**
	 * Assigned this activity in onCreate; the static dialog helpers, loadPuzzle and submitTime all
	 * build on it.
	 */
	static Context appContext;
	static boolean needsRedraw;
	static boolean isPaused;
	static float defaultTextSize;
	static float textSize;
	public static ClueSlot currentPuzzle;
	static boolean selectionActive;
	static boolean isTouching;
	static boolean isDragging;
	static boolean showingHint;
	static boolean deleteRequested;
	static Canvas drawCanvas;
	static RectF cursorBounds;
	static float gridWidth;
	static float gridHeight;
	Disclosure activity;
	AlertDialog.Builder dialogBuilder;
	static int puzzleId;
	static int selectedIndex;

	static int scrollX;
	static int scrollY;
	static float pressX;
	static float pressY;
	static long startTime;

	static int clueOffset;
	static int lastIndex;
	static int screenWidth;
	static int screenHeight;
	static PuzzleDatabase gameStore;
	public static ClueEntry[] clues;
	static boolean showKeyboard;
	static BackgroundWorker appSettings;
	static SharedPreferences prefs;
	/**
	 * Created when the class is loaded; handler below is the same object, so posts through either
	 * name go to one queue.
	 */
	static Handler uiHandler = new Handler();
	static Handler handler = uiHandler;
	/**
	 * Points to the same PuzzleDatabase instance as gameStore; onCreate assigns both at once.
	 */
	static PuzzleDatabase puzzleDb;

	// state of the details view (PuzzleDetailsView)
	static Context context;
	static Canvas canvas;
	static boolean debug, drawing, scrolling, invertColors, showTopSolvers, topLeftTouched, topRightTouched, touchDisabled;
	static String title, author, copyright, notes, source, timeText, timeTextPrefix, headerTitle;
	static ArrayList titleLines, authorLines, copyrightLines, notesLines, sourceLines, sizeLines, timeSpentLines, completeLines;
	static ArrayList solverNames, solverTimes, hintSolverNames, hintSolverTimes;
	static int drawY, scrollOffset, headerBottom, completeTop, completeBottom, errorCount;
	static float scrollDelta, lastScrollY, lastY, previousY, touchDownY, flingFriction, defaultFlingFriction;
	static long touchDownTime, moveInterval, puzzleTimestamp;
	static RectF headerRect;
	boolean dialogModeActive, dialogModePending;
	
	static float density;
	static boolean isTablet;
	
	static String puzzleTitle;
	static String puzzleAuthor;
	static String puzzleNotes;
	static String puzzleDate;
	static String puzzleSource;
	static String puzzleCopyright;
	static String puzzleUrl;
	
	static long refreshInterval = 20;
	
	static long elapsedMillis;
	static ArrayList undoStack;
	static ArrayList redoStack;
	static ArrayList historyList;
	
	static float scale = (float) 0;
	
	Toolbar toolbar;
	ActionBar actionBar;
	
	 private ViewGroup contentView;
	
	
	/**
	 * The order of steps matters. prefs, appContext, configuration, puzzleId and toolbar must all
	 * be set before createContentView, which reads the orientation and passes prefs, puzzleId and
	 * this activity to the Clue controller and adds the toolbar to the layout. setSupportActionBar
	 * must come before setupActionBar, which reads the installed bar. The launching intent must
	 * carry an int extra "puzzleId", because getExtras() returns null when an intent has no
	 * extras.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		appSettings = BackgroundWorker.getInstance();
		prefs = getSharedPreferences("MyPrefsFile",
				Context.MODE_PRIVATE);
		appContext = this;
		activity = this;
		textSize = 15f;
		defaultTextSize = textSize;
		
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		configuration = this.getResources().getConfiguration();
		screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;
		puzzleId = this.getIntent().getExtras().getInt("puzzleId");

		puzzleDb = gameStore = new PuzzleDatabase(appContext);
		
		isTouching = false;
		isDragging = false;
		needsRedraw = false;
		isPaused = false;
		dialogBuilder = new AlertDialog.Builder(appContext);
		
		// init the toolbar
		  toolbar = new Toolbar(appContext);

		contentView = createContentView();
		
		setContentView(contentView);
		setSupportActionBar(toolbar);
		
		setupActionBar();

	}
	
	
 /**
  * Returns early when no support action bar is installed. Otherwise it sets the title and fetches
  * the same titlebar bitmap twice, once for the main background and once for the stacked
  * background.
  */
 private void setupActionBar()
  {
    actionBar = getSupportActionBar();
    final android.support.v7.app.ActionBar ab = actionBar;
    if (ab == null)
      return;

    ab.setTitle("Puzzle Information");
    BitmapDrawable backgroundImage = (BitmapDrawable) this.getResources().getDrawable(R.drawable.black_titlebar_button_cent);
    
    actionBar.setBackgroundDrawable(backgroundImage);
    backgroundImage = (BitmapDrawable) this.getResources().getDrawable(R.drawable.black_titlebar_button_cent);
    actionBar.setStackedBackgroundDrawable(backgroundImage);
  }
	
	
	/**
	 * Re-reads puzzleId from the intent and re-applies the orientation lock each time the screen
	 * resumes. Preference value 0 means sensor, 1 portrait and 2 landscape; any other value falls
	 * back to sensor.
	 */
	@Override
	public void onResume() {

		super.onResume();
		puzzleId = this.getIntent().getExtras().getInt("puzzleId");
		int orientationLock = prefs.getInt("orientationLock", 0);
		switch (orientationLock) {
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
			break;

		}

		needsRedraw = false;
	}

	@Override
	public void onPause() {

		super.onPause();

	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();

		// Only asks the runtime to collect garbage; nothing here waits for it.
		System.gc();

	}
	
	
	/**
	 * The item ids 0, 1 and 2 match the cases in onOptionsItemSelected. Refresh appears only while
	 * "showLeaderBoards" is on (default true). Each getDeclaredMethod probe throws when
	 * setShowAsAction is missing, and the empty catch then leaves that item in the overflow menu.
	 */
	@Override
	  public boolean onCreateOptionsMenu(Menu menu)
	  {
	    super.onCreateOptionsMenu(menu);
	   
	    if(prefs.getBoolean("showLeaderBoards", true) )
	    {
		    MenuItem item0 =  menu.add(0, 0, 0, "Refresh");
	      if (Build.VERSION.SDK_INT >= 11) 
	      {
	        try {
	            MenuItem.class.getDeclaredMethod("setShowAsAction",
	                new Class[] { Integer.TYPE });
	            item0.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	          }
	          catch (Exception e)
	          {
	          }
	      }
	    }
	    MenuItem item1 =  menu.add(0, 1, 1, "Delete");
	       if (Build.VERSION.SDK_INT >= 11) 
	      {
	        try {
	            MenuItem.class.getDeclaredMethod("setShowAsAction",
	                new Class[] { Integer.TYPE });
	            item1.setShowAsAction(6);
	          }
	          catch (Exception e)
	          {
	          }
	      }
	       
	       // The single & evaluates both preference reads. Re-Submit Time appears only when an
	       // account is set and this puzzle id is marked completed.
	       if(prefs.getBoolean("accountVal", false) & prefs.getBoolean("puzzleCompleted" + puzzleId, false) )
	 	    {
	      MenuItem item2 =  menu.add(0, 2, 2, "Re-Submit Time");
	         if (Build.VERSION.SDK_INT >= 11) 
	        {
	          try {
	              MenuItem.class.getDeclaredMethod("setShowAsAction",
	                  new Class[] { Integer.TYPE });
	              item2.setShowAsAction(1);
	            }
	            catch (Exception e)
	            {
	            }
	        }
	 	    }
	    
	    return true;
	  }
	
	
	 /**
	  * Case 0 resets the selection and press coordinates, redraws the details view and refreshes
	  * the leaderboards, printing any exception. Case 1 flags the delete and opens dialog 1 from
	  * onCreateDialog. Case 2 re-submits on a worker thread. Every path returns false, handled or
	  * not.
	  */
	 @Override
	  public boolean onOptionsItemSelected(MenuItem menuItem)
	  {
	    switch (menuItem.getItemId()) {
	    case 0: 
	    	//refresh the leader boards	
			
	    	isPaused = false;
			needsRedraw = false;
			selectedIndex = 0;
			pressY = 0;
			pressX = 0;
	    	
	    	((PuzzleDetailsView) gridView)
			.postInvalidate();
	   		  try {
				if(prefs.getBoolean("showLeaderBoards", true) ){
				
				boardController.refreshLeaderboards();}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	
		    break;
	    case 1:
	    	deleteRequested = true;
	    	showDialog(1);
		    break;
		    
	    case 2:
	    	this.submitInBackground();
		    break;
	    
	    }
	    return false;
	  }
	 private void submitInBackground()
	  {
	    // Copies puzzleId into a local at tap time, so the runnable receives this id even if the
	    // static field changes before the thread runs.
	    int id = puzzleId;
	    Thread thread = new Thread(new RevealCheckRunnable(this, id));
	    thread.start();
	  }
	 
	 /**
	  * Rebuilds the puzzle from the static puzzleId. The cells and shade grid are copied through
	  * Game.copyGrid, while the solution and board arrays are stored directly. Any failure while
	  * building grids or clues is printed and the remaining steps are skipped, so clues may still
	  * hold an earlier load. The cursor clue comes from "puzzleSC"+id (default 0) and its offset
	  * from "puzzleSCPosition"+id. An out-of-range index is swallowed, which leaves currentPuzzle
	  * unchanged.
	  */
	 private static void loadPuzzle()
	 {
		  puzzle = new CrosswordPuzzle(appContext);
	        puzzle.setPuzzleId(puzzleId);
	        try {
	        	solutionGrid = Game.copyGrid(puzzle.getCells());
				playerGrid = Game.copyGrid(puzzle.getShadeGrid());
				shadeGrid = puzzle.getSolution();
				answerGrid = puzzle.board;
				buildClueList(true);
				
				clearIncorrectMarks();
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	        try
	    {

		currentPuzzle = new ClueSlot(
				clues[prefs.getInt("puzzleSC" + puzzleId, 0) ]);
	    	currentPuzzle.offset = prefs.getInt("puzzleSCPosition" + puzzleId, 0);
	        }
		catch(Exception e)	{
			
		}
	        
	 }
	 
	 /**
	  * Needs loadPuzzle first so that puzzle, both grids and currentPuzzle are set. The session id
	  * is generated once from Math.random and committed synchronously, and later calls reuse it.
	  * Without a completed flag the time is columnCount + (gridWidth - cursorIndex); for example
	  * 10 + (15 - 5) = 20. With the flag it is the stored "finalTime"+id, or -1 if none was
	  * stored. The request is sent only when id equals puzzleId; otherwise the load happens and
	  * nothing is submitted.
	  */
	 static void submitTime(int id)
	  {
	    loadPuzzle();
	    puzzle.setGrids(solutionGrid, playerGrid);
	    if (!prefs.contains("session_id")) {
	      SharedPreferences.Editor editor = prefs.edit();
	      editor.putString("session_id",String.valueOf(Math.random() * 100000));
	      editor.commit();
	    }
	    Calendar localCalendar = Calendar.getInstance();
	    localCalendar.setTimeInMillis(System.currentTimeMillis());
	    // The time is in GMT, printed with offset +0000, with English day and month names.
	    SimpleDateFormat sdf = new  SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.US);
	    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
	    String dateString = sdf.format(localCalendar.getTime());
	   

	    String s = puzzle.encodeText(String.valueOf(puzzle.colChars));
	    String s1 = String.valueOf(puzzle.answerChars).replace('}', '.');
	    String s2 = puzzle.message.replace('>', ',');
	    int time = puzzle.columnCount + (puzzle.gridWidth - puzzle.cursorIndex);

	    if(prefs.getBoolean("puzzleCompleted"+ id, false) )
        {
        time = prefs.getInt("finalTime"+ id, -1);
        }

	    if(id == puzzleId)
      {
	    	puzzle.submitSolve(String.valueOf(id), String.valueOf(time), s1, dateString, getDirectionCode(), getPositionString(), prefs.getString("accountValNi", "") + "'s Droid", s2, s, prefs.getString("session_id", "10"), prefs.getString("accountValEm", ""), prefs.getString("accountValPw", ""), appContext);
      }
	  }
	 
	 /**
	  * Returns "0" for an ACROSS cursor clue and "1" otherwise, including when currentPuzzle is
	  * null.
	  */
	 private static String getDirectionCode()
	  {
	    if ((currentPuzzle != null) && (currentPuzzle.clue.direction2 == "ACROSS"))
	      return "0";
	    else
	      return "1";
	  }
	 /**
	  * Builds "column,row" of the cursor cell by adding the offset along the clue's direction. For
	  * a clue at column 3, row 2 with offset 4, across gives "7,2" and down gives "3,6". There is
	  * no null check, so currentPuzzle must be set.
	  */
	 private static String getPositionString()
	  {
	    if (currentPuzzle.clue.direction2 == "ACROSS")
	      return String.valueOf(currentPuzzle.clue.getColumn() + currentPuzzle.offset) + "," + String.valueOf(currentPuzzle.clue.getRow());
	    else
	      return String.valueOf(currentPuzzle.clue.getColumn()) + "," + String.valueOf(currentPuzzle.clue.getRow() + currentPuzzle.offset);
	  }
	 
	 /**
	  * Runs only when either preference is on. It turns every '1' in playerGrid into '-'. The loop
	  * bounds come from solutionGrid and its first row, so both grids must share that shape and
	  * all rows must be equally long.
	  */
	 private static void clearIncorrectMarks() {
			if(prefs.getBoolean("disablePenPencilButton", false)  || prefs.getBoolean("showMistakes", false))
			{
			
			for (int x = 0; x < solutionGrid.length; x++) {
				for (int y = 0; y < solutionGrid[0].length; y++) {
					
					if(playerGrid[x][y] == '1')
					{
						
						playerGrid[x][y] = '-';
					}
					
					}

			}
			
}
			
		}

	 /**
	  * Lays out all clues as ClueEntry objects, across first and then down. Each clue text is
	  * wrapped greedily by words: the next word joins the line while the line stays within 15
	  * characters (across) or 16 (down). "Big cat of Africa" wraps as "Big cat of" and "Africa",
	  * because adding Africa would make 17 characters. A word longer than the limit stays whole on
	  * its own line. Each entry starts at the current yPos, which then grows by 13 per line plus
	  * 10. A first across clue of 2 lines therefore spans 28 to 64.
	  */
	 private static void buildClueList(boolean fromSubmit) {

		 ClueEntry[] entries = new ClueEntry[puzzle.getAcrossClues().length + puzzle.getDownClues().length];
			int yPos = 28;
			
			int counter = 0;
			for (int i = 0; i < puzzle.getAcrossClues().length; i++) {

				ArrayList lineList = new ArrayList();
				String[] words = puzzle.getAcrossClueTexts()[i].split(" ");
				String lastString = puzzle.getAcrossClueTexts()[i];

				String line = words[0];
				int ii = 0;
				while (ii < words.length) {
					// Add word to line
					String nextLine;
					if (ii + 1 < words.length)
						nextLine = line + " " + words[ii + 1];
					else
						nextLine = line;

					if (nextLine.length() > 15 && ii + 1 < words.length) {
						// We've gone too far with this line. Leave out the
						// next word and start a new line with it.
						lineList.add(line);
						if (ii + 1 < words.length)
							line = words[ii + 1];
					} else {
						// Keep going with that line
						line = nextLine;
					}

					// Advance to the next word.
					ii++;
					if (ii >= words.length)
						lineList.add(line);
				}
				String range = words[0];
				// The constructor receives the starting yPos; the advanced yPos is stored
				// afterwards through setCurrentIndex.
				entries[counter] = new ClueEntry(puzzle, solutionGrid, lineList, yPos, i,
						i, "ACROSS", lastString);
				entries[counter].spannedText = Html
						.fromHtml(entries[counter].clueText);
				entries[counter].startsWord = entries[counter].direction2
						.equals("ACROSS");
				// Text mentioning "-across" or "-down" in any letter case marks the entry as
				// filled.
				if (entries[counter].clueText.toLowerCase()
						.contains("-across")
						|| entries[counter].clueText.toLowerCase()
								.contains("-down"))
					entries[counter].filled = true;

				for (int h = 0; h < lineList.size(); h++) {

					yPos += 13;
				}

				yPos += 10;
				entries[counter].setCurrentIndex(yPos);

				counter++;
			}
			// Leaves a gap of 28 between the last across entry and the first down entry.
			yPos += 28;

			for (int i = puzzle.getAcrossClues().length; i < puzzle.getAcrossClues().length + puzzle.getDownClues().length; i++) {

				ArrayList lineList = new ArrayList();
				String[] words = puzzle.getDownClueTexts()[i - puzzle.getAcrossClues().length].split(" ");
				String lastString = puzzle.getDownClueTexts()[i - puzzle.getAcrossClues().length];

				String line = words[0];
				int ii = 0;

				// Go through every word and add it to the current line
				while (ii < words.length) {
					// Add word to line
					String nextLine;
					if (ii + 1 < words.length)
						nextLine = line + " " + words[ii + 1];
					else
						nextLine = line;

					if (nextLine.length() > 16 && ii + 1 < words.length) {
						// We've gone too far with this line. Leave out the
						// next word and start a new line with it.
						lineList.add(line);
						if (ii + 1 < words.length)
							line = words[ii + 1];
					} else {
						// Keep going with that line
						line = nextLine;
					}

					// Advance to the next word.
					ii++;
					if (ii >= words.length)
						lineList.add(line);
				}

				String range = words[0];
				// The first index is the position within the down list; the second is the overall
				// position in entries.
				entries[counter] = new ClueEntry(puzzle, solutionGrid, lineList, yPos, i
						- puzzle.getAcrossClues().length, i,
						"DOWN", lastString);
				entries[counter].spannedText = Html
						.fromHtml(entries[counter].clueText);
				entries[counter].startsWord = entries[counter].direction2
						.equals("ACROSS");
				if (entries[counter].clueText.toLowerCase()
						.contains("-across")
						|| entries[counter].clueText.toLowerCase()
								.contains("-down"))
					entries[counter].filled = true;
				for (int h = 0; h < lineList.size(); h++) {

					yPos += 13;
				}

				yPos += 10;
				entries[counter].setCurrentIndex(yPos);

					counter++;

			}

			// Publishes the array only after both loops finish, so an exception midway leaves the
			// previous clues in place.
			clues = entries;

		}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// Stored here, then overwritten by updateLayoutMetrics with the value read from resources.
		configuration = newConfig;

		updateLayoutMetrics();
	}

	/**
	 * Recalculates the screen size and density dependent layout values and
	 * redraws the details view.
	 */
	private void updateLayoutMetrics() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		configuration = this.getResources().getConfiguration();
		selectedIndex = 0;
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		
		density = dm.density;

		// Portrait width above 320 or landscape height above 320 sets isTablet and raises density
		// to at least 1.5. The single & evaluates both sides. Nothing in this class sets isTablet
		// or isLargeTablet back to false.
		if ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT)& (screenWidth > 320)) {
			
			isTablet = true;
			if (density < 1.5)
				density = (float) 1.5;
		} else if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)& (screenHeight > 320)) {
			
			isTablet = true;
			if (density < 1.5)
				density = (float) 1.5;
		}
		
		// Large tablets are portrait screens at least 800 wide or landscape screens at least 1280
		// wide.
		if ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT) & (screenWidth >= 800)) {

			isLargeTablet = true;
			isTablet = true;
			if (density < 1.5)
				density = (float) 1.5;
		}
		else if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) & (screenWidth >= 1280)) {

			isLargeTablet = true;
			isTablet = true;
			if (density < 1.5)
				density = (float) 1.5;
		}

		// Checks the real density, so it overrides any raise above. For example, density 0.75 on a
		// 480-wide portrait screen is first raised to 1.5 and then set back to 0.75.
		if(dm.density < 1)
			density = (float) .75;
		
		((PuzzleDetailsView) gridView)
				.drawContent();

	}

	boolean isLargeTablet;

	LinearLayout rootLayout;
	

	  Clue boardController;
	/**
	 * The tablet checks use the configuration and screen sizes read in onCreate; the sizes are
	 * refreshed only afterwards. gridView is created here so that the menu refresh and
	 * updateLayoutMetrics have a view to cast and redraw. The Clue controller receives the
	 * adjusted density and isLargeTablet, and it fills rootLayout asynchronously.
	 */
	private ViewGroup createContentView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;

		if ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT) & (screenWidth > 320)) {
			
			isTablet = true;
			if (density < 1.5)
				density = (float) 1.5;
		} else if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)& (screenHeight > 320)) {
			
			isTablet = true;
			if (density < 1.5)
				density = (float) 1.5;
		}
		
		if ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT) & (screenWidth >= 800)) {

			isLargeTablet = true;
			isTablet = true;
			if (density < 1.5)
				density = (float) 1.5;
		}
		else if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) & (screenWidth >= 1280)) {

			isLargeTablet = true;
			isTablet = true;
			if (density < 1.5)
				density = (float) 1.5;
		}

		if(dm.density < 1)
			density = (float) .75;

		selectedIndex = 0;
		configuration = this.getResources().getConfiguration();
		 screenHeight = dm.heightPixels;
		 screenWidth = dm.widthPixels;
		
		/* init the linear layout */
		rootLayout = new LinearLayout(this);
		/* set the layout */
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		rootLayout.addView(toolbar);
		 
		 gridView = new PuzzleDetailsView(this);

		boardController = new Clue(appContext, density, prefs, isLargeTablet, puzzleId, uiHandler, activity);
        boardController.loadInfoAsync(rootLayout);
		
		if(prefs.getBoolean("showLeaderBoards", true) ){
			boardController.refreshLeaderboards();
		}
		
		return rootLayout;
		
	}
	
}
