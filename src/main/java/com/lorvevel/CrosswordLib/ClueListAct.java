/*
 * Shows one puzzle's across and down clues as a scrolling list, with a 35-pixel bar view above it
 * and an optional on-screen keyboard below it, and routes touch, trackball and key input between
 * them. onCreate loads the puzzle named by the intent extras, copies its grids, builds clueItems
 * from the clue text and then measures each clue's wrapped lines. It then picks the starting clue
 * and has buildLayout create the views, and relayoutViews attach them to rootLayout for the
 * current orientation and keyboard state. onResume reloads the same data and restores the selected
 * clue from preferences, while onPause, onStop and onSaveInstanceState store the selection and
 * error count and start a background save. Nearly all state is held in static fields so the grid,
 * keyboard, key and list classes can read and change the same selection, grids and layout values.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

import java.lang.reflect.Array;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EventListener;
import java.util.Locale;

/**
 * Static fields are shared by every instance and by the other view classes, so a second instance
 * of this activity overwrites what the first one set.
 */
public class ClueListAct extends Activity implements EventListener{

	/**
	 * Read from the "puzzleId" extra; it is also the suffix of the per-puzzle preference keys
	 * ("displayedError", "puzzleSC", "puzzleSCPosition"), so each puzzle keeps its own saved
	 * selection and error count.
	 */
	static int puzzleId;
	public static ListView listView;
	static Context appContext;

	public static View puzzleListView;
	public static View keyboardView;
	public static View popupView;
	public static ViewGroup listLayout;
	/**
	 * Holds the selected clue and the letter offset inside it; its clue.index is the row used for
	 * list scrolling and is what gets saved as "puzzleSC".
	 */
	public static ClueCursor currentSelection;
	/**
	 * Across clues fill the first getScores().length slots and down clues follow, so one index
	 * serves both as list row and as the saved "puzzleSC" value.
	 */
	public static ClueWord clueItems[];
	public static CrosswordPuzzle puzzleData;
	public static View gridView;
	public static Canvas gridCanvas;
	public static Canvas keyboardCanvas;

	static MediaPlayer clickPlayer;

	static ClueAdapter clueAdapter = null;


	static String completionMessage = "You've Completed the Puzzle";


	private static char prevEmptyCell = '-';
	static char blankChar = '-';
	static char emptyCell = '-';
	/**
	 * 26 letters, 10 digits and the dash, 37 characters in all.
	 */
	static String keyChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890-";
	static String alphabet = keyChars;
	/** count of errors thus far */
	static int errorCount;


	static float cellWidth;
	static float cellHeight;

	static float cellHeight2;
	static float cellWidth2;
	static float offsetX;
	static float offsetY;
	static Paint gridPaint;
	static Rect textBounds;
	static Typeface clueTypeface;

	static ArrayList acrossList;
	static ArrayList downList;
	static ArrayList acrossLineList;
	static ArrayList downLineList;

	static boolean touchHeld;
	static boolean touchHeldAlt;
	static boolean exitRequested;

	static boolean debugLogging;

	static PuzzleDatabase puzzleDb;
	private static EditText inputField;

	static int screenWidth;
	static int screenHeight;
	static float clueOffset;
	private static int selectionMode;
	static int displayMode;
	/**
	 * Set to 2 by the actions that switch to down mode and to 1 by those that switch to across
	 * mode.
	 */
	static int clueDirection = 1;

	/**
	 * Replaced from the "keyboardtop" preference in onCreate, onResume and refreshPanel; with the
	 * default 175 and statusBarHeight 25 the outer result is 175 - 25 + 25 = 175.
	 */
	static int keyboardHeight = 225;
	static int statusBarHeight = 25;
	static int statusBarH = statusBarHeight;
	static int headerTextSize = 21;
	static boolean tabletLayout = false;
	static int keyboardLayoutHeight = 140;
	static boolean selectionLocked = false;
	static boolean editLocked = false;
	private static boolean wasPaused = false;
	static boolean hintMode = false;

	static boolean acrossMode;
	static boolean downMode;
	static boolean keyboardHidden;

	/**
	 * userGrid and solutionGrid are built with copyGrid, so writes to them do not reach
	 * puzzleData's arrays until saveGrids is called; markedGrid is assigned straight from
	 * getSolution without copyGrid.
	 */
	static char[][] userGrid;
	static char[][] solutionGrid;
	static char[][] markedGrid;
	static boolean puzzleFinished;

	static Configuration config;
	static Bitmap keycapBitmap;

	static boolean redrawPending;
	static boolean scrollPending;
	static boolean selectPending;
	static boolean layoutPending;

	/**
	 * Created when the class is first loaded, so it is bound to the looper of the thread that
	 * loads the class; onPause posts a CallbackRunnable on it.
	 */
	private static Handler uiHandler = new Handler();

	// shared with the grid, keyboard and key views
	static Rect bounds;
	static Typeface typeface;
	static Canvas overlayCanvas, puzzleCanvas;
	static int defaultRowHeight;
	static float scrollX, scrollY, gridOffsetX, gridOffsetY;
	static boolean showHints, isRelayouting, useScrollMode, keyboardDismissed, cursorHidden, backPressedOnce, ignoreNextCall;
	static ArrayList<String> pendingCells, pendingLines;
	static ArrayList<Integer> pendingMarks, pendingHints;


	/** populated in onCreate, handle to the apps prefrences */
	static SharedPreferences prefs;

	static ImageView imageView;
	static ViewGroup rootLayout;
	static LinearLayout mainLayout;
	AlertDialog.Builder dialogBuilder;

	/**
	 * With the default statusBarHeight of 25 this is 60, the height of the top band in
	 * dispatchTouchEvent; it is subtracted from touch y before coordinates reach the list and the
	 * key pickers.
	 */
	float touchYOffset = statusBarHeight +35;

	/**
	 * Dialog id 1 is the completion dialog and id 3 the clear-letters chooser; any other id falls
	 * through and returns null, which the platform takes as no dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id)	{

	  dialogBuilder = new AlertDialog.Builder(this);
	  AlertDialog dialog = null;
	  switch(id)
	  {
	  case 1:
		  dialogBuilder.setTitle("Congratulations!")
		  .setMessage(completionMessage)
		  .setCancelable(false)
		  .setPositiveButton("Delete Puzzle", new SaveAndExitListener(this))
		  .setNegativeButton("Ok, Thanks!", new CancelClickListener5(this));
		  dialog = dialogBuilder.create();
		  break;
	  case 3:
			 // ClearLettersListener receives the index of the tapped entry, so this order (0 whole
			 // puzzle, 1 all errors, 2 current clue, 3 current clue errors) must match what that
			 // listener expects.
			 final CharSequence[] items = {"Clear Entire Puzzle","Clear All Errors", "Current Clue", "Current Clue Errors"};
			 dialogBuilder.setCancelable(true)
			 	.setItems(items, new ClearLettersListener(this));
			 dialog = dialogBuilder.create();

		  break;
	  }



	  return dialog;
	}
	private LayoutInflater inflater;

	private ViewGroup clueGroup;
	
	
	boolean isVisible = false;

	/**
	 * The order matters here: appContext must be set before initSound, the puzzle must be loaded
	 * before its grids are copied, clueTextPaint must exist before measureClueLines, and the
	 * no-title feature must be requested before setContentView.
	 */
	public void onCreate(Bundle savedInstanceState) {

		// Cleared so the next onResume checks the database once more for a deleted puzzle.
		deletedChecked = false;
		appContext = this;
		completionMessage = "You've Completed the Puzzle";
		navBarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.navbarbackground);

		keyEventHandled = false;
		// Mode 0 is Context.MODE_PRIVATE; every preference in this class lives in this one file.
		prefs = this.getSharedPreferences("MyPrefsFile", 0);
		initSound();
		lastTouchTime = 0;
		keyboardHidden = true;
		
		puzzleDb = new PuzzleDatabase(this);

	     DisplayMetrics display = new DisplayMetrics();
	     getWindowManager().getDefaultDisplay().getMetrics(display);
	     config = getResources().getConfiguration();

	     screenHeight = display.heightPixels;
	     screenWidth = display.widthPixels;




			Bundle extras = getIntent().getExtras();
	        // Bundle.getInt returns 0 when a key is missing, and the "sCInd" and "sCPos" extras
	        // read later behave the same way.
	        puzzleId = extras.getInt("puzzleId");

	        clueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			clueTextPaint.setFakeBoldText(true);
			clueTextPaint.setColor(Color.WHITE);
			// This paint is only used to measure clue text, so its size of 14 sets how wide
			// measureClueLines judges each line to be.
			clueTextPaint.setTextSize(14);
			inputField = new EditText(this);
			puzzleData = new CrosswordPuzzle(this);
			puzzleData.loadPuzzle(puzzleId);
			super.onCreate(savedInstanceState);
			// requestWindowFeature must run before any content is set, which is why this precedes
			// setContentView below.
			hideTitleBar();

			clueOffset = 25;
			displayMode = 2;
			selectionMode = 1;
			// save the cells as a declared grid
			userGrid = copyGrid(puzzleData.getCells());
			solutionGrid = copyGrid(puzzleData.getShadeGrid());
			markedGrid = puzzleData.getSolution();

			// determine if puzzle is solved
			puzzleFinished = puzzleData.isComplete();
			// Any exception while building the clues or picking the starting clue (for example a
			// "sCInd" outside clueItems) stamps the puzzle's deleted date with the current time
			// and closes the activity.
			try {

				
				buildClueItems();
				measureClueLines();
				
				dialogBuilder = new AlertDialog.Builder(this);
				
				currentSelection = new ClueCursor(clueItems[extras.getInt("sCInd")]);


			} catch(Exception ex) {
				puzzleDb.open();
				puzzleDb.updateDeletedDate(puzzleId, System.currentTimeMillis());
				puzzleDb.close();
				finish();
				return;
			}
			
			currentSelection.letterIndex = extras.getInt("sCPos");

			inflater = getLayoutInflater();
			rootLayout = (ViewGroup) inflater.inflate(R.layout.puzzle_list, null);
			// rootLayout must be set before buildLayout, because buildLayout calls relayoutViews,
			// which adds the views to rootLayout.
			setContentView(rootLayout);
			
		    
			
			
			// Uses the inflater fetched just above; the returned group is kept, while the visible
			// views are the ones relayoutViews attached to rootLayout.
			clueGroup = buildLayout(puzzleId, 1);
			// Example: a stored "keyboardtop" of 200 with statusBarHeight 25 gives 200 - 25 + 25 =
			// 200.
			keyboardHeight = prefs.getInt("keyboardtop", 175) - 25+ statusBarHeight;

			
			// Only the value 225 picks the tall keycap image; 175, 200 or any other value uses the
			// normal one.
			if(prefs.getInt("keyboardtop", 175) == 225){
				keycapBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.keycap_tall);
			}
			else {
				keycapBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.keycap_normal);
			}

			errorCount = prefs.getInt("displayedError" + puzzleId, 0);
			// tabletLayout has just been set by refreshPanel, through buildLayout and
			// relayoutViews, so the wider clue offset is chosen with the current screen size.
			if(tabletLayout)
				clueOffset = 75;
			


			new Thread(new TimerRunnable(this)).start();
	}


	/**
	 * Runs after onCreate and after each return to the foreground. It reloads the puzzle, rebuilds
	 * the grids and clue layout, restores the saved clue and rebuilds the view layout.
	 */
	public void onResume(){
		super.onResume();

		completionMessage = "You've Completed the Puzzle";
		errorCount = prefs.getInt("displayedError" + puzzleId, 0);

		navBarBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.navbarbackground);
	     keyboardHeight = prefs.getInt("keyboardtop", 175) - 25+ statusBarHeight;
		if(prefs.getInt("keyboardtop", 175) == 225){
			keycapBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.keycap_tall);
		}
		else {
			keycapBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.keycap_normal);
		}


		DisplayMetrics display = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(display);
	    config = getResources().getConfiguration();
	    screenHeight = display.heightPixels;
	    screenWidth = display.widthPixels;

	    keyEventHandled = false;
	    initSound();
		prefs = this.getSharedPreferences("MyPrefsFile", 0);
		puzzleData.loadPuzzle(puzzleId);


		// The database check runs once after each onCreate, because onCreate clears deletedChecked
		// and this block sets it. finish() only asks for the activity to close, so the rest of
		// onResume still runs after it.
		if(!deletedChecked){
			puzzleDb.open();
			Cursor saveCursor = puzzleDb.queryPuzzle(puzzleId);
			if(saveCursor.getInt(saveCursor.getColumnIndex("DELETED_DATE")) != 0){
				saveCursor.close();
				finish();
			}
			else
				saveCursor.close();
			puzzleDb.close();
			deletedChecked = true;
		}

			// onCreate sets displayMode to 2, and this resets it to 1 each time the activity
			// resumes.
			displayMode = 1;
			userGrid = copyGrid(puzzleData.getCells());

			solutionGrid = copyGrid(puzzleData.getShadeGrid());
			// save the answers as a declared grid
			markedGrid = puzzleData.getSolution();
			// The same recovery as in onCreate: a failure while rebuilding the clues marks the
			// puzzle deleted and closes the activity.
			try {

				buildClueItems();
				measureClueLines();

			} catch(Exception ex) {


				Calendar ca = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
				String strDate = sdf.format(ca.getTime());


				puzzleDb.open();
				puzzleDb.updateDeletedDate(puzzleId, System.currentTimeMillis());
				puzzleDb.close();

				finish();
			}

			SharedPreferences.Editor edit = prefs.edit();

			// -1 means no selection was stored for this puzzle yet, so the clue taken from the
			// intent extras in onCreate stays selected.
			if (prefs.getInt("puzzleSC" + puzzleId, -1) == -1)
			{
				if (currentSelection.clue.direction == "ACROSS") {
					char currentCell = userGrid[currentSelection.clue.getRow()][currentSelection.clue.getCol() + currentSelection.letterIndex];
				}
				else
					if (currentSelection.clue.direction == "DOWN") {
						char currentCell = userGrid[currentSelection.clue.getRow() + currentSelection.letterIndex][currentSelection.clue.getCol()];
					}



			}
			else {
				// The stored index is used directly as an index into clueItems, so it must be
				// below the current clue count or this line throws.
				currentSelection = new ClueCursor(clueItems[prefs.getInt("puzzleSC" + puzzleId, 0)]);
				currentSelection.letterIndex = prefs.getInt("puzzleSCPosition" + puzzleId, 0);
			}

			((ListView)puzzleListView).setSelectionFromTop(prefs.getInt("puzzleSC" + puzzleId, 0), 60);

			relayoutViews();
			isVisible = true;

			new Thread(new TimerRunnable(this)).start();

	}

	/**
	 * In landscape with the on-screen keyboard shown and no hardware keyboard open, less height is
	 * left, so the selected clue is scrolled to the very top; otherwise it sits 60 pixels down.
	 * The single & operators evaluate every condition.
	 */
	static void updateListScroll(){
		if(config.orientation == Configuration.ORIENTATION_LANDSCAPE & !keyboardHidden & config.hardKeyboardHidden == config.HARDKEYBOARDHIDDEN_YES){
			((ListView)puzzleListView).setSelectionFromTop(currentSelection.clue.index, 0);
		}
		else{
			((ListView)puzzleListView).setSelectionFromTop(currentSelection.clue.index, 60);
		}
	}
	/**
	 * Stores the same three values as onPause, then starts saveProgress, which commits the
	 * selection again and saves the puzzle on a background thread.
	 */
	public void onStop(){
		super.onStop();
		isVisible = false;
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("displayedError" + puzzleId, errorCount);
		editor.putInt("puzzleSC" + puzzleId, currentSelection.clue.index);
		editor.putInt("puzzleSCPosition" + puzzleId, currentSelection.letterIndex);
		editor.commit();
		saveProgress();
	}
	public void onStart(){
		super.onStart();
	}

	/**
	 * Stores the error count and selection with a synchronous commit before anything else. Any
	 * exception from posting the callback is ignored.
	 */
	public void onPause(){
		super.onPause();
		isVisible = false;
		SharedPreferences.Editor editor = prefs.edit();

    	editor.putInt("displayedError" + puzzleId, errorCount);
		editor.putInt("puzzleSC" + puzzleId, currentSelection.clue.index);
		editor.putInt("puzzleSCPosition" + puzzleId, currentSelection.letterIndex);
		editor.commit();
		try {
			ClueListAct.uiHandler.post(new CallbackRunnable(this));
		} catch (Exception e) {

		}

		saveProgress();
	}

	private static boolean deletedChecked;
	/**
	 * posts the puzzle state to the sync server when puzzle syncing and an account are enabled
	 */
	final void syncPuzzleToServer(){

		// Both "userPuzzleSync" and "accountVal" must be true, and the grids are written back into
		// puzzleData before anything is sent.
		prefs = this.getSharedPreferences("MyPrefsFile", 0);
		if(prefs.getBoolean("userPuzzleSync", false)){
			if(prefs.getBoolean("accountVal", false)){
				puzzleData.saveGrids(userGrid, solutionGrid);
				if(!prefs.contains("session_id")){
					SharedPreferences.Editor editor = prefs.edit();
					// Created once and kept afterwards. String.valueOf on a double uses exponent
					// form for large values, so a random 0.25 is stored as "2.5E8"; reads fall
					// back to "10" if the key is missing.
					editor.putString("session_id", String.valueOf(new SecureRandom().nextDouble() * 1000000000));
					editor.commit();
				}
				Calendar ca = Calendar.getInstance();
				ca.setTimeInMillis(System.currentTimeMillis());
				SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.US);
				String strDate = sdf.format(ca.getTime());

				{
					String encodedValue = puzzleData.encodeValue(String.valueOf(puzzleData.colChars));
					// Every '}' in the answer characters is sent as '.'.
					String solutionString = String.valueOf(puzzleData.answerChars).replace('}', '.');
					// The second argument adds columnCount to gridWidth minus cursorIndex; for
					// example 15 + (15 - 3) = 27. The nickname, email and password come from the
					// stored account preferences.
					puzzleData.submitSolve(String.valueOf(puzzleId),
							String.valueOf((puzzleData.columnCount + ((puzzleData.gridWidth - puzzleData.cursorIndex)))),
							solutionString,
							strDate,
							getDirectionCode(),
							getCellCoordinates(),
							prefs.getString("accountValNi","") + "'s Droid",
							puzzleData.message,
							encodedValue,
							prefs.getString("session_id", "10"),
							prefs.getString("accountValEm", ""),
							prefs.getString("accountValPw", ""),
							appContext);
				}
			}
		}

	}



	/**
	 * Returns "0" when the selected clue is across and "1" for anything else.
	 */
	private String getDirectionCode(){
		return (currentSelection.clue.direction == "ACROSS") ? "0" : "1";
	}
	
	/**
	 * Gives the selected letter's cell as "column,row". For an across clue at row 2, column 4 with
	 * letterIndex 3 the result is "7,2"; a down clue at the same start gives "4,5".
	 */
	private String getCellCoordinates(){
		return (currentSelection.clue.direction == "ACROSS") 
				? String.valueOf(currentSelection.clue.getCol() + currentSelection.letterIndex) + "," + String.valueOf(currentSelection.clue.getRow()) :
					String.valueOf(currentSelection.clue.getCol()) + "," + String.valueOf(currentSelection.clue.getRow() + (currentSelection.letterIndex));
	}


	/**
	 * Releases the click player and nulls it, so a later initSound starts fresh, and records that
	 * no game is active.
	 */
	public void onDestroy(){
		super.onDestroy();
			if(clickPlayer != null ) {
				clickPlayer.release();
				clickPlayer = null;
			}


			SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("inGame", false);
		editor.putInt("displayedError" + puzzleId, errorCount);
		editor.commit();
	}

	/**
	 * prepares the click sound and the vibrator
	 */
	private static void initSound() {
		// Any previous player is released first so only one exists. Both channels are set to the
		// notification stream's current volume, and any failure is ignored, which can leave
		// clickPlayer or vibrator null.
		try {
			if(clickPlayer != null)
				clickPlayer.release();
			clickPlayer = MediaPlayer.create(appContext, R.raw.click_off);
			clickPlayer.setVolume(((AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION),
					((AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION));
			vibrator = (Vibrator)appContext.getSystemService(Context.VIBRATOR_SERVICE);
			} catch(Exception ex) {

			}

	}

	static Vibrator vibrator = null;
	/** vibrates and plays the click sound when enabled in preferences */
	public static void playFeedback(boolean useVibrator) {
		// Vibrates for 50 ms when asked and the "haptic" preference is on (default true). The
		// click plays on its own ClickSoundTask thread only when "soundEnabled" is on and the
		// notification volume is above zero. Any exception, such as a null vibrator, triggers a
		// fresh initSound.
		try {
			if(useVibrator & prefs.getBoolean("haptic", true))
				vibrator.vibrate(50);

			if (prefs.getBoolean("soundEnabled", true) && (((AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE))
					.getStreamVolume(AudioManager.STREAM_NOTIFICATION) > 0)) {
				if (debugLogging)
					Log.e("AudioTrack", "Vol "+ ((AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION));
				new Thread(new ClickSoundTask()).start();
			}
		} catch(Exception ex) {
			try {
				initSound();
			} catch(Exception ez) {
				// ignore if sound can't play for any reason
			}
		}
	}

	/** saves grid and preferences so activity can be safely closed */
	public void onSaveInstanceState(Bundle bundle) {
		// Stores the selection and starts the background puzzle save each time the platform asks
		// for saved state.
		super.onSaveInstanceState(bundle);
		saveProgress();
	}

	/**
	 * Treats the grid as rectangular: every row is copied with the width of row 0. An empty source
	 * throws at source[0]; for example a 15-by-15 grid yields a new char[15][15] with the same
	 * letters.
	 */
	private char[][] copyGrid(char[][] source) {
		int[] dimensions = {source.length, source[0].length};
		char[][] copy = (char[][]) Array.newInstance(char.class, dimensions);
		for(int row = 0;row < source.length;row++) {
			for(int col = 0;col < source[0].length;col++) {
				copy[row][col] = source[row][col];
			}
		}
		return copy;
	}


	/**
	 * Item ids 0 to 3 are the cases handled in onMenuItemSelected; the Keyboard item (id 1) is
	 * only added in portrait.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		menu.add(Menu.NONE, 0, 0, "Settings").setIcon(
				ImageFactory.createScaledDrawable(this, R.drawable.ic_menu_preferences, 48, 48));
		if(config.orientation == Configuration.ORIENTATION_PORTRAIT)
			menu.add(Menu.NONE, 1, 1, "Keyboard").setIcon(
				ImageFactory.createScaledDrawable(this, R.drawable.ic_menu_sort_alphabetically, 48, 48));

		String acrossOption = "Across";
		String downOption = "Down";

		menu.add(Menu.NONE, 2, 2, acrossOption).setIcon(
				ImageFactory.createScaledDrawable(this, R.drawable.ic_menu_move_across, 48, 48));
		
		menu.add(Menu.NONE, 3, 3, downOption).setIcon(
				ImageFactory.createScaledDrawable(this, R.drawable.ic_menu_move_down, 48, 48));

		return true;
	}
	
	/**
	 * Item 1 is removed and added again each time the menu opens, so whether it appears follows
	 * the orientation stored in config.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.removeItem(1);
		if(config.orientation == Configuration.ORIENTATION_PORTRAIT)
			menu.add(Menu.NONE, 1, 1, "Keyboard").setIcon(
		    	ImageFactory.createScaledDrawable(this, R.drawable.ic_menu_sort_alphabetically, 48, 48));

		return true;
	}

	/**
	 * Id 0 opens Settings for this puzzle and id 1 flips keyboardHidden and lays the views out
	 * again. Id 2 sets down mode and selects clueItems[0], and id 3 sets across mode and selects
	 * the clue at the grid view's findClueBoundary index. The grid view is redrawn in every case.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {
		case 0:
			// show settings screen
			Intent myIntent = new Intent(this, Settings.class);
			myIntent.putExtra("puzzleId", puzzleId);
			this.startActivity(myIntent);
			break;
		case 1:
			// toggle the on-screen keyboard
			if(keyboardHidden == true){
				keyboardButtonTouched = true;
				keyboardHidden = false;
				relayoutViews();
			}
			else{
				keyboardHidden = true;
				if (debugLogging)
					AppLog.log(this.getClass().getSimpleName(),"made true hideKeyboard "+keyboardHidden);

				keyboardButtonTouched = false;
				relayoutViews();
			}
			break;
		case 2:
			acrossMode = false;
			downMode = true;
			clueDirection = 2;
			currentSelection = new ClueCursor(clueItems[0]);
			updateListScroll();
			puzzleListView.invalidate();
			break;
		case 3:
			acrossMode = true;
			downMode = false;
			clueDirection = 1;
			currentSelection = new ClueCursor(clueItems[ ((CrosswordKeyboardView) gridView).findClueBoundary()]);
			updateListScroll();
			puzzleListView.invalidate();
			break;
		}
		((CrosswordKeyboardView)(gridView)).invalidate();
		return super.onMenuItemSelected(featureId, item);
	}


	/**
	 * requestWindowFeature has to run before setContentView, so this can only be called during
	 * onCreate before content is set.
	 */
	public void hideTitleBar() {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

	}



	/**
	 * Rebuilds every view for the new configuration, because buildLayout replaces the static view
	 * references. When the on-screen keyboard is shown the layout is done once more, and tried a
	 * second time if the first attempt throws.
	 */
	public void onConfigurationChanged(Configuration newConfig)
	{
        super.onConfigurationChanged(newConfig);

        config = newConfig;

        rootLayout.removeAllViews();

        clueGroup = buildLayout(puzzleId, 1);
        updateListScroll();
			if(!keyboardHidden){
				try {

					relayoutViews();
				} catch(Exception ex) {
					// retry once if the first relayout fails
					relayoutViews();
				}
			}

    }

	private ViewGroup buildLayout(int puzzleId2, int viewType){

        // Screen size and configuration are read again because this also runs after rotation, when
        // width and height have swapped.
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        config = getResources().getConfiguration();
        screenHeight = display.heightPixels;
        screenWidth = display.widthPixels;


        // Must be assigned before relayoutViews below, since refreshPanel posts a status bar task
        // to mainLayout.
        mainLayout = new LinearLayout(this);

        listLayout = (ViewGroup) inflater.inflate(R.layout.puzzle_list, null);
        // Each call makes new grid, list, keyboard and popup views, and the static fields then
        // point at these new objects.
        gridView = new CrosswordKeyboardView(this, puzzleId2);

        puzzleListView = createListView(this);
        puzzleListView.setFadingEdgeLength(0);
        puzzleListView.setVerticalScrollBarEnabled(false);
		keyboardView = new CrosswordKeyboardView2(this);


		popupView =  new HeldKeyView(this);
		popupWindow =  new PopupWindow(this);

		TextView tx = new TextView(appContext);
		tx.setText("test");
		// The popup shows the held-key view; passing null as its background removes the popup's
		// default background.
		popupWindow.setContentView(popupView);
		popupWindow.setBackgroundDrawable(null);

		relayoutViews();


        return mainLayout;
    }
	
	
	/** works out the tablet layout and the keyboard height for the current configuration */
	private static void refreshPanel(){

		// The status bar height is measured later on the UI thread, so the keyboard height below
		// still uses the previous statusBarHeight.
		mainLayout.post(new StatusBarHeightTask());

	 try {
		 if (Build.VERSION.SDK_INT >= 11)
		 {
			 AppLog.log("SampleApp", String.valueOf(Build.VERSION.SDK_INT));
			 // A device on API 11 or later counts as a tablet when its width is exactly 800 in
			 // portrait or 1280 in landscape. Nothing here sets tabletLayout back to false.
			 if(((	(config.orientation == Configuration.ORIENTATION_PORTRAIT) & (screenWidth == 800) ))){
				 tabletLayout = true;
				 keyboardLayoutHeight = 280;
		    }
			 else if(((	(config.orientation == Configuration.ORIENTATION_LANDSCAPE) & (screenWidth == 1280) ))){
					 tabletLayout = true;
					 keyboardLayoutHeight = 280;
			    }

		 }
	 }
	 catch (Exception ex){


	 }
	 // An open hardware keyboard in portrait adds 10 pixels. With "keyboardtop" 200 and
	 // statusBarHeight 25 that gives 200 + 10 - 25 + 25 = 210, and a tablet adds 50 for 260; 175
	 // adds 25 and 225 adds 75, while other stored values add nothing.
	 if((config.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES) &
			 (config.orientation == Configuration.ORIENTATION_PORTRAIT)){
		 keyboardHeight = prefs.getInt("keyboardtop", 175) + 10 - 25+ statusBarHeight;
		  if(tabletLayout){
			  switch(prefs.getInt("keyboardtop", 175)){
			  	case 175:
					  keyboardHeight += 25;
						  break;
			  	case 200:
					  keyboardHeight += 50;
						  break;
					  case 225:
				  keyboardHeight += 75;
					  }
		  }
	 }
	 else{
	     // The plain formula: 200 becomes 200, then 250 on a tablet. The 225 case is last in the
	     // switch, so it needs no break.
	     keyboardHeight = prefs.getInt("keyboardtop", 175) - 25+ statusBarHeight;
	     if(tabletLayout){
			  switch(prefs.getInt("keyboardtop", 175)){
			  	case 175:
					  keyboardHeight += 25;
						  break;
			  	case 200:
					  keyboardHeight += 50;
						  break;
					  case 225:
				  keyboardHeight += 75;
					  }
		  }
	 }


     if (debugLogging)
		AppLog.log("SampleApp","refeshpanel");
     AppLog.log("tst", "heiught"+screenHeight);
     AppLog.log("tst", "width" + screenWidth);
     AppLog.log("tst", "statis Bar Height" + statusBarHeight);
	}

	
	/**
	 * access point for refreshing the views in case of an orientation change
	 */
	static void relayoutViews(){
		// Runs as a static method through appContext, so appContext must be the current activity.
		// Screen size, configuration and keyboard height are refreshed before rootLayout's
		// children are replaced.
		DisplayMetrics display = new DisplayMetrics();
        ((Activity) appContext).getWindowManager().getDefaultDisplay().getMetrics(display);
        config = ((Activity) appContext).getResources().getConfiguration();
        screenHeight = display.heightPixels;
        screenWidth = display.widthPixels;

        refreshPanel();
		// The bar view is always first at 35 pixels high. With the keyboard shown the list gets
		// screenHeight minus keyboardHeight, for example 800 - 175 = 625 pixels, and the keyboard
		// view follows; otherwise the list fills the rest.
		if(config.orientation == Configuration.ORIENTATION_LANDSCAPE){
            int gridViewHeight = 35;
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, gridViewHeight);
            // In landscape the keyboard is only laid out when no hardware keyboard is open;
            // portrait checks keyboardHidden alone.
            if(!keyboardHidden & config.hardKeyboardHidden == config.HARDKEYBOARDHIDDEN_YES){
				LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, screenHeight-keyboardHeight);

				rootLayout.removeAllViews();

		        rootLayout.addView(gridView, layout);
		        rootLayout.addView(puzzleListView, layout2);
				rootLayout.addView(keyboardView);


			}
			else{
				LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				rootLayout.removeAllViews();

		        rootLayout.addView(gridView, layout);
		        rootLayout.addView(puzzleListView, layout2);
			}
		}
		else if(config.orientation == Configuration.ORIENTATION_PORTRAIT){
            int gridViewHeight = 35;
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, gridViewHeight);
            if(!keyboardHidden){
				LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, screenHeight-keyboardHeight);

				rootLayout.removeAllViews();

		        rootLayout.addView(gridView, layout);
				rootLayout.addView(puzzleListView, layout2);
				rootLayout.addView(keyboardView);


			}
			else{
				LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				rootLayout.removeAllViews();

				rootLayout.addView(gridView, layout);
		        rootLayout.addView(puzzleListView, layout2);
			}
		}
        // Runs after the list is attached again, so the selected clue stays in view after each
        // layout change.
        updateListScroll();

	}

	/**
	 * Shows the held-key view while a key is pressed; dispatchTouchEvent dismisses it on every
	 * finger lift.
	 */
	static PopupWindow popupWindow;
	static Bitmap navBarBitmap;

	static float lastTouchX;
	

	
	/** set while the delete key is held down */
	static boolean keyDownFlag = false;

	static boolean menuPending;

	
	/** set when the trackball moves */
	static boolean trackballMoved;
	static boolean touchActive;

	private static boolean keyEventHandled;
	private static long lastTouchTime;


	static boolean keyboardButtonTouched;
	private static boolean touchInProgress;


	/* time of the last delete key press or touch down */
	static long keyPressTime;
	/* true while a touch is held on the on-screen keyboard */
	static boolean keyHeld;
	/* when set, the next back key release is swallowed instead of closing the activity */
	static boolean hardKeyEnabled = false;
	
	static boolean exitPending;

	static boolean dialogPending;
	/**
	 * Splits the screen into three zones. Touches with y below 60 are the top bar, and touches
	 * below screenHeight - keyboardHeight + statusBarHeight (650 for 800, 175 and 25) hit the
	 * keyboard while it is shown and no hardware keyboard is open. Everything else goes to the
	 * list, with y moved up by touchYOffset. It always returns false and ignores any exception.
	 */
	public boolean dispatchTouchEvent(MotionEvent event){
		float yCoord = 0.0f;
		float xCoord = 0.0f;


		try {
				if (debugLogging){
					AppLog.log(this.getClass().getSimpleName(),"hideKeyboard "+keyboardHidden);
				}
				if (debugLogging){
					AppLog.log(this.getClass().getSimpleName(),"keyboardButtonTouched "+keyboardButtonTouched);
				}
				touchActive = false;
				trackballMoved = false;

				xCoord = event.getX();
				yCoord = event.getY();

				keyEventHandled = true;
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					keyPressTime = System.currentTimeMillis();
					// Dated one second back, so the new touch counts as one second after the last
					// one.
					lastTouchTime = System.currentTimeMillis()-1000;
					if (debugLogging)
					AppLog.log(this.getClass().getSimpleName(), "down y is  " + yCoord);
					keyboardButtonTouched = false;
					touchHeld = false;
					touchHeldAlt = false;
					// top bar: left half toggles the keyboard, right half switches direction
					if (yCoord < 60) {
						// The left part of the bar, up to screenWidth / 2 - 68 (172 on a 480-wide
						// screen), toggles the on-screen keyboard, but only when no hardware
						// keyboard is open. The right part flips between across and down. A touch
						// exactly on the split matches neither strict test and does nothing.
						if (xCoord < ((screenWidth/2)-75)+7) {
							if (config.hardKeyboardHidden == config.HARDKEYBOARDHIDDEN_YES) {
									if (keyboardHidden) {
										keyboardButtonTouched = true;
										keyboardHidden = false;
										relayoutViews();

									} else {
										keyboardHidden = true;
										keyboardButtonTouched = false;
										relayoutViews();
									}
								}
						} else {
							if (xCoord > ((screenWidth/2)-75)+7) {
								// Switching to down selects the first clue, and switching to
								// across selects the clue at findClueBoundary; the list is
								// scrolled to that row 60 pixels from the top.
								if (acrossMode == true) {
									acrossMode = false;
									downMode = true;
									clueDirection = 2;
									currentSelection = new ClueCursor(clueItems[0]);
									((ListView)puzzleListView).setSelectionFromTop(0, 60);

									puzzleListView.invalidate();
									((CrosswordKeyboardView)gridView).invalidate();

								} else {
									acrossMode = true;
									downMode = false;
									clueDirection = 1;
									currentSelection = new ClueCursor(clueItems[((CrosswordKeyboardView) gridView).findClueBoundary()]);
									((ListView)puzzleListView).setSelectionFromTop(((CrosswordKeyboardView) gridView).findClueBoundary(), 60);
									puzzleListView.invalidate();
									((CrosswordKeyboardView)gridView).invalidate();
								}
							}
						}
					} else {
						// A press on the keyboard area picks a key under the finger, using the
						// digit picker while selectionLocked is set and the letter picker
						// otherwise. The y value is shifted by touchYOffset to match the picker's
						// coordinates.
						if ((yCoord > screenHeight-keyboardHeight+statusBarHeight) & (!keyboardHidden) & (config.hardKeyboardHidden == config.HARDKEYBOARDHIDDEN_YES)) {
							keyHeld = true;
							if (debugLogging)
								AppLog.log("tst", "dispatch HELD");

							touchHeld = true;
							if (selectionLocked) {
								((CrosswordKeyboardView) gridView).pickDigitKey(xCoord, yCoord-touchYOffset);

							} else {
								((CrosswordKeyboardView) gridView).pickLetterKey(xCoord, yCoord-touchYOffset);
							}
							try {
									playFeedback(true);

							} catch (Exception ex) {
								// feedback failures are ignored
							}

							// Records the blank character as the last empty cell for the key being
							// pressed.
							prevEmptyCell = blankChar;
							if (debugLogging)
							AppLog.log(this.getClass().getSimpleName(), "down keyheld  " + yCoord);
						} else {

								if (debugLogging)
							AppLog.log(this.getClass().getSimpleName(), "down key not held  " + yCoord);


							// Marks a touch that began outside the keyboard, so moving or lifting
							// over the keys later types nothing; it is cleared after the finger
							// lifts.
							touchInProgress = true;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					try {
						
							// The popup is closed on every lift, wherever the finger is, and any
							// error while closing it is ignored.
							if (popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
					} catch (Exception ex) {
					

					}
					keyHeld = false;
					if (debugLogging)
						AppLog.log(this.getClass().getSimpleName(), "UP  " + yCoord);
					//only process if we actually held on key
					if ((yCoord > screenHeight-keyboardHeight+statusBarHeight) & (!keyboardHidden) & (config.hardKeyboardHidden == config.HARDKEYBOARDHIDDEN_YES) & (!touchInProgress)) {
						// The key under the finger is committed only when the lift is on the
						// keyboard and the touch began there; the adapter is then told so the list
						// shows the change.
						if (debugLogging)Log.i(this.getClass().getSimpleName(),"UP is keyboard "+yCoord);
						((CrosswordKeyboardView) gridView).handleKeyRelease(xCoord, yCoord-touchYOffset);
						clueAdapter.notifyDataSetChanged();
						puzzleListView.invalidate();
					}
					lastTouchX = xCoord;
					// An exit asked for elsewhere takes effect on the next finger lift, after
					// clearing the pending flags and starting a save.
					if (exitRequested) {
						exitRequested = false;
						exitPending = false;
						dialogPending = false;
						menuPending = false;
						saveProgress();
						finish();

					}
					break;

				case MotionEvent.ACTION_MOVE:
					// While the finger slides over the keyboard, the key under it is picked again
					// so the held key follows the finger.
					if (((yCoord > screenHeight-keyboardHeight+statusBarHeight) & (!keyboardHidden) & (config.hardKeyboardHidden == config.HARDKEYBOARDHIDDEN_YES) & (!touchInProgress))) {
						keyHeld = true;
						if (debugLogging)
							AppLog.log(this.getClass().getSimpleName(), "move keyheld  " + yCoord);
						if (debugLogging)
							AppLog.log("tst", "dispatch HELD");

						if (selectionLocked) {
							((CrosswordKeyboardView) gridView).pickDigitKey(xCoord, yCoord-touchYOffset);
						} else {
							((CrosswordKeyboardView) gridView).pickLetterKey(xCoord, yCoord-touchYOffset);
						}
					} else {
							if (debugLogging)
						AppLog.log(this.getClass().getSimpleName(), "move key not held  " + yCoord);
					}
					break;
				default:
				}


			// route the event to the top bar, the keyboard or the clue list
			if (config.orientation == config.ORIENTATION_LANDSCAPE) {

				// Routing happens after the switch, which used the raw coordinates. setLocation
				// changes this same event object, so the list sees the shifted y.
				if (yCoord < 60) {
					gridView.onTouchEvent(event);
				} else {
					if ((yCoord > screenHeight-keyboardHeight+statusBarHeight) & (!keyboardHidden) & (config.hardKeyboardHidden == config.HARDKEYBOARDHIDDEN_YES) & (!touchInProgress)) {
						puzzleListView.invalidate();
						keyboardView.invalidate();

					} else {
						event.setLocation(xCoord, yCoord-touchYOffset);
						puzzleListView.onTouchEvent(event);
					}
				}


			} else if (config.orientation == config.ORIENTATION_PORTRAIT) {
				if (yCoord < 60){
					gridView.onTouchEvent(event);
					puzzleListView.invalidate();
				}
				else {
					if ((yCoord > screenHeight-keyboardHeight+statusBarHeight) & (!keyboardHidden) & (config.hardKeyboardHidden == config.HARDKEYBOARDHIDDEN_YES)   & (!touchInProgress)) {
						puzzleListView.invalidate();
						keyboardView.invalidate();
					} else {
						event.setLocation(xCoord, yCoord-touchYOffset);
							if (debugLogging)
						AppLog.log(this.getClass().getSimpleName(), "pLdisp");
						puzzleListView.onTouchEvent(event);
					}
				}


			}

			// Cleared only after routing, so the lift's own routing still sees that the touch
			// began outside the keyboard.
			if (event.getAction() == event.ACTION_UP) {

					touchInProgress = false;
			}

			puzzleListView.invalidate();

			}
			catch (Exception ex){

			}
		return false;
	}
	public boolean dispatchTrackballEvent(MotionEvent event) {
		// trackballMoved is true only for a move action; every trackball event is passed on to the
		// list, then the adapter and list are refreshed.
		trackballMoved = false;
		keyEventHandled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			trackballMoved = true;
			break;
		}

		puzzleListView.onTrackballEvent(event);
		clueAdapter.notifyDataSetChanged();
		puzzleListView.invalidate();
		return false;
	}
	public boolean dispatchKeyEvent(KeyEvent event){
		// Handles every key itself and always returns true, so the platform's default handling
		// never runs. Back's down action, like other unhandled downs, is passed on to the grid
		// view's key listener.
		keyEventHandled = false;
		if (debugLogging)
			AppLog.log("tst", "dispatch DOWN CODE is: " + event.getKeyCode());

		// keyDownFlag makes only the first down of a held delete key set keyPressTime; auto-repeat
		// downs leave it alone.
		if ((event.getAction() == KeyEvent.ACTION_DOWN & event.getKeyCode() == KeyEvent.KEYCODE_DEL) & !keyDownFlag) {
			keyPressTime = System.currentTimeMillis();
			keyDownFlag = true;
		}

		if (event.getAction() == KeyEvent.ACTION_DOWN & event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			if (debugLogging)
				AppLog.log("tst", "dispatch DOWN CODE is: " + event.getKeyCode());
			
			((Activity) appContext).openOptionsMenu();
		} else if (event.getAction() == KeyEvent.ACTION_UP & event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			if (debugLogging)
				AppLog.log("tst", "dispatch Up CODE is: " + event.getKeyCode());
			
		} else if (event.getAction() == KeyEvent.ACTION_DOWN & event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
			if (debugLogging)
				AppLog.log("tst", "dispatch DOWN CODE is: " + event.getKeyCode());
			
			((AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE)).adjustVolume(AudioManager.ADJUST_RAISE, 0);
			playFeedback(false);
		} else if (event.getAction() == KeyEvent.ACTION_UP & event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
			if (debugLogging)
				AppLog.log("tst", "dispatch Up CODE is: " + event.getKeyCode());
			
		} else if (event.getAction() == KeyEvent.ACTION_DOWN & event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (debugLogging)
				AppLog.log("tst", "dispatch DOWN CODE is: " + event.getKeyCode());
			
			((AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE)).adjustVolume(AudioManager.ADJUST_LOWER, 0);
			playFeedback(false);
		} else if (event.getAction() == KeyEvent.ACTION_UP & event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (debugLogging)
				AppLog.log("tst", "dispatch Up CODE is: " + event.getKeyCode());
			
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

					// Releasing Back closes the activity unless hardKeyEnabled is set; in that
					// case one release is absorbed, the flag is cleared and keyPressTime moves
					// 5000 ms ahead.
					if (!hardKeyEnabled) {

						finish();
					} else {
						keyPressTime += 5000;
						hardKeyEnabled = false;
					}



			} else {
				// Both orientations make the same call, so a key release goes to the grid view's
				// key listener with the list as source.
				if (config.orientation == config.ORIENTATION_PORTRAIT) {
					((View.OnKeyListener) gridView).onKey(puzzleListView, event.getKeyCode(), event);
				} else {
					((View.OnKeyListener) gridView).onKey(puzzleListView, event.getKeyCode(), event);
				}
			}
		} else {
			((View.OnKeyListener) gridView).onKey(puzzleListView, event.getKeyCode(), event);
		}

		// Cleared on the release of any key, not only delete.
		if (event.getAction() == KeyEvent.ACTION_UP)
			keyDownFlag = false;

		return true;

	}


	/**
	 * The selection is committed synchronously, and the puzzle itself is saved on a new
	 * PuzzleSaveTask thread, so this returns before the puzzle save ends.
	 */
	void saveProgress(){
		SharedPreferences.Editor edit = prefs.edit();

		edit.putInt("puzzleSC" + puzzleId, currentSelection.clue.index);
		edit.putInt("puzzleSCPosition" + puzzleId, currentSelection.letterIndex);
		edit.commit();
		if (debugLogging)
			AppLog.log("tst", "SAVE");
		
		Thread progressThread = new Thread(new PuzzleSaveTask(this));
		progressThread.start();
	}
	
	private static Paint clueTextPaint;


	/**
	 * Builds the combined clue array: getNames text for the across clues (one per getScores
	 * entry), then getTitles text for the down clues (one per getDates entry). Each clue is
	 * word-wrapped to lines of at most 16 characters and its list position is stacked at 13 per
	 * line plus a 10 spacer.
	 */
	private void buildClueItems() {
		/* build combined list */

		
		clueItems = new ClueWord[puzzleData.getScores().length + puzzleData.getDates().length];
		// Positions start at 28. For example, a first clue with two wrapped lines is created at 28
		// and set to 28 + 2 * 13 + 10 = 64, where the next clue begins.
		int prevIndex = 28;
		/* add acrosses */
		for(int i = 0;i < puzzleData.getScores().length;i++) {
			ArrayList<String> clueLines = new ArrayList<String>();
			/* wrap the clue into lines of at most 16 characters */
			ArrayList<Integer> widthLines = new ArrayList<Integer>();
			String clueParams[] = puzzleData.getNames()[i].split(" ");

			String clueFull = puzzleData.getNames()[i];
			int startIndex = 0;
			String clue = clueParams[0];
			// Trace for "Large body of water": "Large body" (10) and "Large body of" (13) fit,
			// then adding "water" makes 19, so "Large body of" becomes a line. On the last pass
			// startIndex equals the word count, nothing is appended and "water" is added as the
			// final line.
			while(startIndex < clueParams.length) {
				startIndex++;
				String temp = clue;
				if(startIndex < clueParams.length)
					temp = clue + " " + clueParams[startIndex];

				/* if line not too long, append next word */
				if(!(temp.length() > 16)) {
					clue = temp;
				} else {
					clueLines.add(clue);
					if(startIndex < clueParams.length)
					clue = clueParams[startIndex];
				}
				if(startIndex >= clueParams.length) {
					clueLines.add(clue);
				}

			}
			String clueNum = clueParams[0];
			int scrHeight = 0;
			if(config.orientation == config.ORIENTATION_LANDSCAPE)
				scrHeight = ClueListAct.screenHeight;
			else
				scrHeight = ClueListAct.screenWidth;
			// The third argument is the clue's position within its own direction and the fourth
			// its position in the combined array; for across clues both are i.
			clueItems[i] = new ClueWord(clueLines, prevIndex, i, i, "ACROSS", clueFull);


			/* stack together clue label and any wrapped lines */
			for(int d = 0;d < clueLines.size();d++)
				prevIndex += 13 ;
			/* Add an item spacer between clues */
			prevIndex += 10;
			clueItems[i].setPosition(prevIndex);
		}

		/* add down clues */
		prevIndex+= 28;
		for(int i = puzzleData.getScores().length;i < (puzzleData.getScores().length + puzzleData.getDates().length);i++) {
			ArrayList<String> clueLines = new ArrayList<String>();
			ArrayList<Integer> widthLines =  new ArrayList<Integer>();
			String clueParams[] = puzzleData.getTitles()[i - puzzleData.getScores().length].split(" ");

			String clueFull = puzzleData.getTitles()[i - puzzleData.getScores().length];
			int startIndex = 0;
			String clue = clueParams[0];
			while(startIndex < clueParams.length) {
				startIndex++;
				String temp = clue;
				if(startIndex < clueParams.length)
					temp = clue + " " + clueParams[startIndex];

				/* if line not too long, append next word */
				if(!(temp.length() > 16)) {
					clue = temp;
		
				} else {
					clueLines.add(clue);
					if(startIndex < clueParams.length)
					clue = clueParams[startIndex];
					
				}
				if(startIndex >= clueParams.length) {
					clueLines.add(clue);
				}
			}


			String clueNum = clueParams[0];
			int scrHeight = 0;
			if(config.orientation == config.ORIENTATION_LANDSCAPE)
				scrHeight = ClueListAct.screenHeight;
			else
				scrHeight = ClueListAct.screenWidth;
			// Subtracting the across count gives the down clue's own index, which measureClueLines
			// later uses to read its number from getDates.
			clueItems[i] = new ClueWord(clueLines, prevIndex, i - puzzleData.getScores().length, i, "DOWN", clueFull);


			/* stack together clue label and any wrapped lines */
			for(int d = 0;d < clueLines.size();d++)
				prevIndex += 13;
			/* Add an item spacer between clues */
			prevIndex += 10;
			clueItems[i].setPosition(prevIndex);
		}
	}



	/* wraps every clue by its measured text width, once against the list width
	 * and once against the wider screen height limit */
	private void measureClueLines(){
		// Requires buildClueItems to have run first, since it reads answerLength and numberIndex
		// from clueItems, and needs clueTextPaint set up. Each direction is wrapped twice by
		// measured pixel width: against width minus 80 for lines, top and bottom, and against
		// height minus 40 for wideTop and wideBottom, whose lines are dropped.
		int width;
		int height;

		// In landscape both limits are based on screenWidth, the long side there; in portrait the
		// narrow one uses the width and the wide one the height.
		if(config.orientation == config.ORIENTATION_LANDSCAPE){
			height = ClueListAct.screenWidth;
			width = height;
		}
		else{
			width = ClueListAct.screenWidth;
			height = ClueListAct.screenHeight;
		}
		// Starts at 60. A clue that wraps to two lines at top 60 ends at 60 + 2 * 18 + 30 = 126.
		int prevIndex = 60;

		/* add acrosses */
		for(int i = 0;i < puzzleData.getScores().length;i++) {


			ArrayList<String> clueLines = new ArrayList<String>();
			String clueParams[] = puzzleData.getNames()[i].split(" ");
			for(int g = 0;g < clueParams.length;g++) {

			}

			/* append the answer length unless the clue already ends with it */
			if(!clueParams[clueParams.length -1].substring(clueParams[clueParams.length -1].length()-1,clueParams[clueParams.length -1].length()).equals(")")) {
				// Adds the answer length unless the last word already ends in ")". For example
				// "Feline" with answerLength 3 becomes "Feline (3)". Empty clue text throws at the
				// substring above, and the caller's catch then marks the puzzle deleted.
				clueParams[clueParams.length - 1] = clueParams[clueParams.length - 1] + " (" + clueItems[i].answerLength + ")";
			}
			for(int g = 0;g < clueParams.length;g++) {

			}
			
			// The first line starts with the clue number and "a. ", for example "12a. Feline", so
			// the label counts toward the first line's width.
			String clue = Integer.toString(puzzleData.getScores()[clueItems[i].numberIndex]) + "a. " + clueParams[0];

			int startIndex = 0;
			while(startIndex < clueParams.length) {
				String temp = clue;
				startIndex++;
				if(startIndex < clueParams.length)
					temp = (clue + " " + clueParams[startIndex]);

				/* if line not too long, append next word */

				Rect bounds = new Rect();
				clueTextPaint.getTextBounds(temp, 0, temp.length(), bounds);
				// The test uses the measured pixel width of the candidate line, not its character
				// count, so it depends on the paint's text size.
				if(!((bounds.right - bounds.left)  > (width - 80))) {

					clue = temp;

				} else {
					clueLines.add(clue);
					if(startIndex < clueParams.length)
					clue = clueParams[startIndex];

				}
				if(startIndex >= clueParams.length) {
					clueLines.add(clue);
				}
			}

			// These replace the 16-character lines from buildClueItems; top and bottom are the
			// stacked pixel bounds used for the narrow layout.
			clueItems[i].lines = clueLines;
			clueItems[i].top = prevIndex;

			for(int d = 0;d < clueLines.size();d++)
				prevIndex += 18 ;
			/* Add an item spacer between clues */
			prevIndex += 30;
			clueItems[i].bottom = prevIndex;
		}
		
		int prevIndex2 = 60;
		/* across clues again, against the wider limit */
		for(int i = 0;i < puzzleData.getScores().length;i++) {

			// Repeats the wrapping with the wider limit; only the resulting positions are kept,
			// not the lines.
			ArrayList<String> clueLines = new ArrayList<String>();
			String clueParams[] = puzzleData.getNames()[i].split(" ");
			if(!clueParams[clueParams.length -1].substring(clueParams[clueParams.length -1].length()-1,clueParams[clueParams.length -1].length()).equals(")")) {
				clueParams[clueParams.length - 1] = clueParams[clueParams.length - 1] + " (" + clueItems[i].answerLength + ")";
			}
			
			String clue = Integer.toString(puzzleData.getScores()[clueItems[i].numberIndex]) + "a. " + clueParams[0];

			int startIndex = 0;
			while(startIndex < clueParams.length) {
				String temp = clue;
				startIndex++;
				if(startIndex < clueParams.length)
					temp = (clue + " " + clueParams[startIndex]);

				/* if line not too long, append next word */
				Rect bounds = new Rect();
				clueTextPaint.getTextBounds(temp, 0, temp.length(), bounds);
				if(!((bounds.right - bounds.left)  > (height - 40))) {
					clue = temp;

				} else {
					clueLines.add(clue);
					if(startIndex < clueParams.length)
					clue = clueParams[startIndex];

				}
				if(startIndex >= clueParams.length) {
					clueLines.add(clue);
				}
			}

			clueItems[i].wideTop = prevIndex2;

			for(int d = 0;d < clueLines.size();d++)
				prevIndex2 += 18;
			/* Add an item spacer between clues */
			prevIndex2 += 30;
			clueItems[i].wideBottom = prevIndex2;
		}
		
		// The same 28-pixel gap as in buildClueItems separates across clues from down clues in the
		// narrow layout.
		prevIndex +=28;
		/* add down clues */
		for(int i = puzzleData.getScores().length;i < (puzzleData.getScores().length + puzzleData.getDates().length);i++) {
			ArrayList<String> clueLines = new ArrayList<String>();
			String clueParams[] = puzzleData.getTitles()[i - puzzleData.getScores().length].split(" ");

			if(!clueParams[clueParams.length -1].substring(clueParams[clueParams.length -1].length()-1,clueParams[clueParams.length -1].length()).equals(")")) {
				clueParams[clueParams.length - 1] = clueParams[clueParams.length - 1] + " (" + clueItems[i].answerLength + ")";
			}
			// Down labels take their number from getDates and the suffix "d. ".
			String clue = Integer.toString(puzzleData.getDates()[clueItems[i].numberIndex]) + "d. " + clueParams[0];

			int startIndex = 0;
			while(startIndex < clueParams.length) {
				String temp = clue;
				startIndex++;
				if(startIndex < clueParams.length)
					temp = (clue + " " + clueParams[startIndex]);

				/* if line not too long, append next word */

				Rect bounds = new Rect();
				clueTextPaint.getTextBounds(temp, 0, temp.length(), bounds);
				if(!((bounds.right - bounds.left)  > (width - 80))) {

					clue = temp;

				} else {
					clueLines.add(clue);
					if(startIndex < clueParams.length)
					clue = clueParams[startIndex];

				}
				if(startIndex >= clueParams.length) {
					clueLines.add(clue);
				}
			}

			clueItems[i].lines = clueLines;
			clueItems[i].top = prevIndex;

			for(int d = 0;d < clueLines.size();d++)
				prevIndex += 18 ;
			/* Add an item spacer between clues */
			prevIndex += 30;
			clueItems[i].bottom = prevIndex;
		}
		
		// The wide layout gets the same 28-pixel gap before its down clues.
		prevIndex2 +=28;
		/* down clues again, against the wider limit */
		for(int i = puzzleData.getScores().length;i < (puzzleData.getScores().length + puzzleData.getDates().length);i++) {
			ArrayList<String> clueLines = new ArrayList<String>();
			String clueParams[] = puzzleData.getTitles()[i - puzzleData.getScores().length].split(" ");

			if(!clueParams[clueParams.length -1].substring(clueParams[clueParams.length -1].length()-1,clueParams[clueParams.length -1].length()).equals(")")) {
				clueParams[clueParams.length - 1] = clueParams[clueParams.length - 1] + " (" + clueItems[i].answerLength + ")";
			}
			String clue = Integer.toString(puzzleData.getDates()[clueItems[i].numberIndex]) + "d. " + clueParams[0];

			int startIndex = 0;
			while(startIndex < clueParams.length) {
				String temp = clue;
				startIndex++;
				if(startIndex < clueParams.length)
					temp = (clue + " " + clueParams[startIndex]);

				/* if line not too long, append next word */
				Rect bounds = new Rect();
				clueTextPaint.getTextBounds(temp, 0, temp.length(), bounds);
				
				if(!((bounds.right - bounds.left)  > (height - 40))) {
					clue = temp;

				} else {
					clueLines.add(clue);
					if(startIndex < clueParams.length)
					clue = clueParams[startIndex];

				}
				if(startIndex >= clueParams.length) {
					clueLines.add(clue);
				}
			}

			clueItems[i].wideTop = prevIndex2;

			for(int d = 0;d < clueLines.size();d++)
				prevIndex2 += 18 ;
			/* Add an item spacer between clues */
			prevIndex2 += 30;
			clueItems[i].wideBottom = prevIndex2;
		}
	}
	/** Fetches views, gets our list adapter ready and sets the cell selection listener **/
	public static View createListView(Activity context) {
		// Sets appContext as well, so any later static code that casts it to Activity uses the
		// context passed here.
		appContext = context;
		LinearLayout wrap = new LinearLayout(context);
		listView = new ListView(context);
		configureListView(context, listView);
		return listView;
	}


		
	private static void configureListView(Activity context, ListView view){
		// A new adapter is stored in the static clueAdapter each time a list is built, so after a
		// rebuild the touch and trackball code refresh the adapter for the new list.
		clueAdapter = new ClueAdapter(context, view);
		view.setOnItemSelectedListener(new ClueSelectionListener());
		view.setOnItemClickListener(new ClueClickListener());
		
		
	}


}
