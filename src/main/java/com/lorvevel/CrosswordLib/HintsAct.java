/*
 * Shows a puzzle's clues on one full-screen board view, for the puzzle whose id arrives in the
 * launching intent. onCreate loads the puzzle and copies its grids. It then wraps every clue into
 * display lines and stores their vertical positions on the WordSlot objects in the static clues
 * array, and builds the board view and its pan offsets from screen size and puzzle dimensions.
 * Most state sits in static fields, several of them public, so it is shared across instances. On
 * each ACTION_UP, dispatchTouchEvent acts on pending request flags and then forwards the event to
 * the board view. Afterwards the result flags decide whether the activity finishes, and with which
 * result code. The puzzle database is opened in onCreate and onResume and closed in onPause.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.EventListener;

/**
 * Implements the EventListener marker interface only, which adds no methods to implement.
 */
public class HintsAct extends Activity implements EventListener {

	/**
	 * onCreate and onResume clear these. After every touch is forwarded to the board view,
	 * dispatchTouchEvent reads them to choose the result code and finish.
	 */
	static boolean firstTouch = false;
	static boolean resultOk = false;
	static boolean resultCanceled = false;
	static boolean resultPending = false;

	/**
	 * Request flags read on ACTION_UP in dispatchTouchEvent. The first one set, in the order exit,
	 * disclosure, hint, reveal, wins, and that branch clears all four together.
	 */
	static boolean finishRequested = false;
	static boolean revealRequested = false;
	static boolean disclosureRequested = false;
	static boolean hintRequested = false;
	static boolean exitOnBack = false;
	static boolean showRevealDialog = false;
	AlertDialog.Builder revealDialogBuilder;

	static long startTime;

	

	/**
	 * boardOffsetX and boardOffsetY are set in createBoardView and are always zero or negative, so
	 * the board is only ever shifted up or left.
	 */
	static int scrollOffset, boardOffsetX, boardOffsetY, screenWidth,
			screenHeight;
	
	static int pendingAction;
	
	static Context appContext;

	static float scale;

	public static CrosswordPuzzle puzzle;
	static Configuration configuration;
	/**
	 * solutionGrid and playerGrid are private copies, so edits to them do not touch the puzzle's
	 * arrays. markGrid is the array getSolution returns, taken without copying.
	 */
	static char[][] solutionGrid, playerGrid, markGrid;

	static int selectedClue, puzzleId;
	static boolean selectionActive, letterSelected, wordSelected, cluePressed;
	static boolean dragging = false;

	static Paint textPaint, clueTextPaint;
	static RectF buttonRect;
	static boolean hintApplied, penMode;
	static char lastKey;
	static long lastKeyTime;
	static int textX, touchDownX, touchedClueIndex;

	static int zoomLevel, viewMode, cellSize, selectedCol, selectedRow;

	private ViewGroup mRootView;
	LinearLayout boardLayout;

	static char blankChar = '-';
	static char fillChar = '-';

	static SharedPreferences prefs;

	public static View boardView;

	public static Canvas canvas;

	public static WordCursor2 clueCursor;

	public static WordSlot[] clues;

	private static PuzzleDatabase puzzleDb;

	static Rect textBounds;

	static RectF boardRect;

	private static Handler myHandler = new Handler();

	static long lastTouchTime;

	private static EditText dummyEditText;
	static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890-";
	/**
	 * Gates the deleted-puzzle check in onResume to one run per onCreate. It is reset when the
	 * disclosure screen is launched, so returning from it checks again.
	 */
	private static boolean deletedChecked = false;

	/**
	 * Only id 1 builds a dialog: a non-cancelable reveal confirmation on the builder made in
	 * onCreate, with RevealListener and HintsDismissListener on its two buttons. Any other id
	 * returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			revealDialogBuilder.setMessage(
					"Do you really want to reveal the entire puzzle??")
					.setCancelable(false).setTitle("Are You Sure?")
					.setPositiveButton("Reveal It!", new RevealListener(this))
					.setNegativeButton("Cancel", new HintsDismissListener(this));
			dialog = revealDialogBuilder.create();
			break;
		}
		return dialog;
	}
	
	/**
	 * The order matters. The puzzle must be loaded and textPaint sized before the clue layout
	 * measures text. The clues array must exist before the cursor indexes it. The title feature is
	 * requested before setContentView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		deletedChecked = false;
		
		resultPending = false;
		resultCanceled = false;
		
		appContext = this;
		revealDialogBuilder = (AlertDialog.Builder) new AlertDialog.Builder(
				this);

		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		resetTouchState();

		startTime = 0;

		scrollOffset = 0;

		puzzleDb = new PuzzleDatabase(this);
		puzzleDb.open();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		configuration = getResources().getConfiguration();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		Bundle extras = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so a missing puzzleId loads id 0 rather than
		// failing.
		puzzleId = extras.getInt("puzzleId");
		// Both paint fields refer to the same Paint object, so a change made through either one
		// shows in both.
		clueTextPaint = textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setFakeBoldText(true);
		textPaint.setColor(Color.WHITE);
		// layoutClueText measures clue width with this size, so changing it changes where lines
		// wrap.
		textPaint.setTextSize(14);

		dummyEditText = new EditText(this);

		puzzle = new CrosswordPuzzle(this);
		puzzle.loadPuzzle(puzzleId);

		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, which is why it comes before the
		// board view is installed.
		hideTitleBar();

		scale = 25f;

		viewMode = 3;
		zoomLevel = 1;

		solutionGrid = copyGrid(puzzle.getCells());
		playerGrid = copyGrid(puzzle.getShadeGrid());
		markGrid = puzzle.getSolution();

		// If laying out the clues throws, the puzzle is marked deleted and the activity finishes
		// without showing anything.
		try {
			layoutAcrossClues();
			layoutClueText();
		} catch (Exception e) {
			Calendar today = Calendar.getInstance();
			// The current time is formatted and parsed back with Date.parse, which yields
			// milliseconds with the sub-second part dropped.
			SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
			String todayDate = dateFormat.format(today.getTime());
			puzzleDb.updateDeletedDate(puzzleId, Date.parse(todayDate));

			finish();
			return;
		}

		selectionActive = false;
		letterSelected = false;
		wordSelected = false;
		cluePressed = false;
		// sCInd must be a valid index into clues, from 0 to scores.length + dates.length - 1.
		// sCPos then sets the cursor position within that slot.
		clueCursor = new WordCursor2(clues[extras.getInt("sCInd")]);
		clueCursor.cursorPos = extras.getInt("sCPos");
		mRootView = createBoardView(puzzleId, 1);

		setContentView(mRootView);
		
	}

	/**
	 * Reopens the database that onPause closed. If the stored DELETED_DATE for this puzzle is
	 * non-zero, the activity finishes.
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    puzzleDb.open();
	    resultPending = false;
		resultCanceled = false;
		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		resetTouchState();
		resultOk = false;
		
		if(!deletedChecked) {
			Cursor cursor = puzzleDb.queryPuzzle(puzzleId);
			
			int deletedDate = cursor.getInt(cursor.getColumnIndex("DELETED_DATE"));
			if (deletedDate != 0) {
				cursor.close();
				finish();
			} else {
				cursor.close();
			}
			deletedChecked = true;
		}
		
		// Requests a redraw and drops any selection left from before the pause.
		boardView.invalidate();
		selectionActive = false;
		letterSelected = false;
		wordSelected = false;
		cluePressed = false;
	}

	@Override
	public void onStop() {
	    super.onStop();
	}
	
	/**
	 * Closes the database each time the activity leaves the foreground. onResume reopens it.
	 */
	@Override
	public void onPause() {
	    super.onPause();
	    puzzleDb.close();
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
	
	/**
	 * Returns a new array of the same shape. Every row is sized by row 0, so the source needs at
	 * least one row and all rows as long as the first.
	 */
	private char[][] copyGrid(char[][] from) {
		char[][] to = new char[from.length][from[0].length];
		for (int y = 0; y < from.length; y++) {
			for (int x = 0; x < from[0].length; x++) {
				to[y][x] = from[y][x];
			}
		}
		return to;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * Item id 0 finishes the activity. Every selection, whatever its id, also redraws the board
	 * before the default handling.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
		int id = menuItem.getItemId();
		switch (id) {
		case 0:
			finish();
			break;
		}
		((HintsBoardView) boardView).invalidate();
		return super.onMenuItemSelected(featureId, menuItem);
	}

	
	// screen stuff -----------------------------------------------------------
	
	public void hideTitleBar() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Keeps the static configuration current, then recomputes the screen size and lets the board
	 * re-clamp and redraw.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		HintsAct.configuration = newConfig;
		refreshDisplayMetrics();
	}

	/**
	 * The puzzle parameter is an id and shadows the static field, so the loaded puzzle is reached
	 * as HintsAct.puzzle. Example with scale 25 and a 15×15 puzzle: in portrait at 480×800, X =
	 * 480 - 375 = 105, which is capped to 0, and Y = 800 - 178 - 375 - 25 = 222, which is capped
	 * to -35. In landscape at 800×480, X = 800 - 140 - 375 = 285 becomes 0, and Y = 480 - 375 - 25
	 * = 80 becomes 0.
	 */
	private ViewGroup createBoardView(int puzzle, int mode) {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		configuration = getResources().getConfiguration();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		boardLayout = new LinearLayout(this);

		boardView = new HintsBoardView(this, puzzle);
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			boardOffsetX = (int) (screenWidth - 140 - HintsAct.puzzle.getWidth()
					* scale);
			if (boardOffsetX > 0) {
				boardOffsetX = 0;
			}
			boardOffsetY = (int) (screenHeight - HintsAct.puzzle.getHeight() * scale
					- 25);
			if (boardOffsetY > 0) {
				boardOffsetY = 0;
			}
			boardLayout.addView(boardView);
		} else {
			boardOffsetX = (int) (screenWidth - HintsAct.puzzle.getWidth() * scale);
			if (boardOffsetX > 0) {
				boardOffsetX = 0;
			}
			boardOffsetY = (int) (screenHeight - 178 - HintsAct.puzzle.getHeight()
					* scale - 25);
			if (boardOffsetY > -35) {
				boardOffsetY = -35;
			}
			boardLayout.addView(boardView);
		}
		return boardLayout;
	}



	/**
	 * Updates the screen size first, because the board's scroll limits and pan clamp are computed
	 * from it. Then it redraws.
	 */
	private void refreshDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		configuration = getResources().getConfiguration();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		((HintsBoardView) boardView).updateScrollLimits();
		((HintsBoardView) boardView).clampPanOffsets();
		((HintsBoardView) boardView).drawScreen();
	}
	
	// events -----------------------------------------------------------------
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		
		// Only ACTION_UP acts on requests. Down and move events go straight to the board view
		// below.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			if (exitOnBack) {
				exitOnBack = false;
				revealRequested = false;
				disclosureRequested = false;
				hintRequested = false;
				finish();
			} else if (disclosureRequested) {
				exitOnBack = false;
				revealRequested = false;
				disclosureRequested = false;
				hintRequested = false;
				// Sends the current puzzle id to the disclosure screen. Clearing deletedChecked
				// makes the next onResume look at the deleted date again.
				Intent disclosIntent = new Intent(this, Disclosure.class);
				disclosIntent.putExtra("puzzleId", puzzleId);
				startActivity(disclosIntent);
				deletedChecked = false;
			} else if (hintRequested) {
				exitOnBack = false;
				revealRequested = false;
				disclosureRequested = false;
				hintRequested = false;
				// Switches to view mode 2 and scrolls the clue list for the current orientation.
				// If showRevealDialog is set, the activity also finishes.
				viewMode = 2;
				if (configuration.orientation == configuration.ORIENTATION_LANDSCAPE) {
					((HintsBoardView) boardView).ensureCluesVisibleLandscape();
				} else if (configuration.orientation == configuration.ORIENTATION_PORTRAIT) {
					((HintsBoardView) boardView).ensureCluesVisiblePortrait();
				}
				if (showRevealDialog) {
					finish();
				}

			} else if (revealRequested) {
				exitOnBack = false;
				revealRequested = false;
				disclosureRequested = false;
				hintRequested = false;
				selectionActive = false;
				letterSelected = false;
				wordSelected = false;
				cluePressed = false;
				// Returns to view mode 3 with no selection, the first clue chosen and the list
				// scrolled to the top.
				viewMode = 3;
				selectedClue = 0;
				scrollOffset = 0;
			} else if (showRevealDialog) {
				
			} else if (finishRequested) {
				
			}
		}

		// Every event reaches the board view, including the ACTION_UP that just triggered a
		// request. The result flags are checked after this call.
		boardView.onTouchEvent(e);
		
		// resultOk finishes with RESULT_OK. Otherwise resultCanceled sends RESULT_FIRST_USER. With
		// neither flag set, finish leaves the default RESULT_CANCELED.
		if (resultPending) {
			if (resultOk) {
				Intent result = new Intent();
				setResult(RESULT_OK, result);
				finish();
			} else {
				if (resultCanceled) {
					Intent result = new Intent();
					setResult(RESULT_FIRST_USER, result);
				}
				finish();
			}
		}
		// Always returns false, whatever the board view did with the event.
		return false;
	}
	
	/**
	 * Stores the current slot index and cursor position under keys suffixed with the puzzle id and
	 * commits them synchronously. Then it hands the grid copies to the puzzle. Any exception from
	 * saveState is ignored, so the cursor keys can be saved even when the grid state is not.
	 */
	final void saveProgress() {
		SharedPreferences.Editor prefsEditor = prefs.edit();

		prefsEditor.putInt("puzzleSC" + puzzleId, clueCursor.slot.slotIndex);
		prefsEditor.putInt("puzzleSCPosition" + puzzleId, clueCursor.cursorPos);
		
		prefsEditor.commit();
		try {
			puzzle.saveState(solutionGrid, playerGrid, prefs);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Fills clues with scores.length ACROSS slots built from getNames, followed by DOWN slots
	 * built from getTitles. Each clue is word-wrapped to at most 16 characters per line, though a
	 * single longer word keeps its own line.
	 */
	private void layoutAcrossClues() {
		clues = new WordSlot[puzzle.getScores().length
				+ puzzle.getDates().length];
		int acrossY = 0;
		acrossY += 28;
		for (int i = 0; i < puzzle.getScores().length; i++) {
			ArrayList<String> cl = (ArrayList<String>) new ArrayList<String>();
			ArrayList<Integer> clueCellsCreated = (ArrayList<Integer>) new ArrayList<Integer>();
			String[] entryName = puzzle.getNames()[i].split(" ");
			String tempEntryName = entryName[0];
			int k = 0;
			// Trace of "the quick brown fox jumps": "the quick brown" is 15 characters and is
			// kept, "the quick brown fox" is 19 and is cut, and the result is the two lines "the
			// quick brown" and "fox jumps".
			while (k < entryName.length) {
				k++;
				String entryNameSplitCheck;
				if (k < entryName.length) {
					entryNameSplitCheck = tempEntryName + " " + entryName[k];
				} else {
					entryNameSplitCheck = tempEntryName;
				}
				// start a new line once the next word would push it past 16 characters
				if (k < entryName.length && entryNameSplitCheck.length() > 16) {
					cl.add(tempEntryName);
					if (k < entryName.length) {
						tempEntryName = entryName[k];
					}
				} else {
					tempEntryName = entryNameSplitCheck;
				}
				if (k >= entryName.length) {
					cl.add(tempEntryName);
				}
			}

			tempEntryName = entryName[0];

			int layoutSpacing;
			if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				layoutSpacing = screenHeight;
			} else {
				layoutSpacing = screenWidth;
			}
			// The constructor receives the slot's top y and setGridIndex its bottom, at 13 per
			// line plus 10. Example: a two-line first clue starts at 28 and ends at 28 + 26 + 10 =
			// 64.
			clues[i] = new WordSlot(cl, acrossY, i, i, "ACROSS");
			for (int q = 0; q < cl.size(); q++) {
				acrossY += 13;
			}
			acrossY += 10;
			clues[i].setGridIndex(acrossY);
		}

		// A 28-pixel gap separates the last across slot from the first down slot.
		acrossY += 28;

		for (int i = puzzle.getScores().length; i < puzzle.getScores().length
				+ puzzle.getDates().length; i++) {
			ArrayList<String> cl = (ArrayList<String>) new ArrayList<String>();
			ArrayList<Integer> clueCellsCreated = (ArrayList<Integer>) new ArrayList<Integer>();
			String[] entryName = puzzle.getTitles()[i
					- puzzle.getScores().length].split(" ");
			String tempEntryName = entryName[0];
			int k = 0;
			while (k < entryName.length) {
				k++;
				String entryNameSplitCheck;
				if (k < entryName.length) {
					entryNameSplitCheck = tempEntryName + " " + entryName[k];
				} else {
					entryNameSplitCheck = tempEntryName;
				}
				if (k < entryName.length && entryNameSplitCheck.length() > 16) {
					cl.add(tempEntryName);
					if (k < entryName.length) {
						tempEntryName = entryName[k];
					}
				} else {
					tempEntryName = entryNameSplitCheck;
				}
				if (k >= entryName.length) {
					cl.add(tempEntryName);
				}
			}

			tempEntryName = entryName[0];

			int layoutSpacing;
			if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				layoutSpacing = screenHeight;
			} else {
				layoutSpacing = screenWidth;
			}
			// For down slots, the third argument counts from 0 again, while the fourth is the
			// position in clues.
			clues[i] = new WordSlot(cl, acrossY, i - puzzle.getScores().length,
					i, "DOWN");
			for (int q = 0; q < cl.size(); q++) {
				acrossY += 13;
			}

			acrossY += 10;
			clues[i].setGridIndex(acrossY);
		}

	}
	
	/**
	 * Wraps each clue by measured pixel width with textPaint and records positions in four passes:
	 * across then down for the portrait fields, and across then down for the landscape fields.
	 * Layouts start at y = 60 and take 18 per line plus 30 per clue, with 28 more before the down
	 * section. Example: a two-line first clue spans 60 to 60 + 36 + 30 = 126.
	 */
	private void layoutClueText() {
		ArrayList<String> cl;

		int width = screenWidth;
		int height = screenHeight;
		// In landscape, width and height both end up as screenHeight, so the portrait limit (width
		// - 80) and the landscape limit (height - 40) are both measured against it. At 480 pixels
		// these are 400 and 440.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			width = screenHeight;
			height = width;
		}
		int tempAcrossY = 0;
		tempAcrossY += 60;

		for (int i = 0; i < puzzle.getScores().length; i++) {
			cl = (ArrayList<String>) new ArrayList<String>();
			String[] entryName = puzzle.getNames()[i].split(" ");
			// The label is the puzzle's number at this slot's wordIndex with an "a." suffix,
			// followed by the first word of the clue.
			String clueText = Integer
					.toString(puzzle.getScores()[clues[i].wordIndex])
					+ "a. " + entryName[0];
			int k = 0;
			while (k < entryName.length) {
				k++;
				String entryNameSplitCheck;
				if (k < entryName.length) {
					entryNameSplitCheck = clueText + " " + entryName[k];
				} else {
					entryNameSplitCheck = clueText;
				}
				Rect clueTextBounds = new Rect();
				textPaint.getTextBounds(entryNameSplitCheck, 0, entryNameSplitCheck.length(),
						clueTextBounds);
				if (clueTextBounds.right - clueTextBounds.left > width - 80) {
					cl.add(clueText);
					if (k < entryName.length) {
						clueText = entryName[k];
					}
				} else {
					clueText = entryNameSplitCheck;
				}
				if (k >= entryName.length) {
					cl.add(clueText);
				}
			}
			// Each pair of fields in these assignments receives the same list or the same value.
			clues[i].letterCells = clues[i].clueList = cl;
			clues[i].highlightStart = clues[i].portraitTop = tempAcrossY;
			for (int q = 0; q < cl.size(); q++) {
				tempAcrossY += 18;
			}
			tempAcrossY += 30;
			clues[i].highlightEnd = clues[i].portraitBottom = tempAcrossY;
		}

		int tempDownY = 0;

		tempDownY += 60;

		// This second pass over the across clues fills the landscape fields, using the height - 40
		// limit and its own y counter.
		for (int i = 0; i < puzzle.getScores().length; i++) {
			cl = (ArrayList<String>) new ArrayList<String>();
			String[] entryName = puzzle.getNames()[i].split(" ");
			String clueText = Integer
					.toString(puzzle.getScores()[clues[i].wordIndex])
					+ "a. " + entryName[0];
			int k = 0;
			while (k < entryName.length) {
				k++;
				String entryNameSplitCheck;
				if (k < entryName.length) {
					entryNameSplitCheck = clueText + " " + entryName[k];
				} else {
					entryNameSplitCheck = clueText;
				}
				Rect clueTextBounds = new Rect();
				textPaint.getTextBounds(entryNameSplitCheck, 0, entryNameSplitCheck.length(),
						clueTextBounds);

				if (clueTextBounds.right - clueTextBounds.left > height - 40) {
					cl.add(clueText);
					if (k < entryName.length) {
						clueText = entryName[k];
					}
				} else {
					clueText = entryNameSplitCheck;
				}
				if (k >= entryName.length) {
					cl.add(clueText);
				}
			}
			clues[i].clueLinks = clues[i].landscapeLines = cl;
			clues[i].crossIndex = clues[i].landscapeTop = tempDownY;
			for (int q = 0; q < cl.size(); q++) {
				tempDownY += 18;
			}
			tempDownY += 30;
			clues[i].wordStart = clues[i].landscapeBottom = tempDownY;
		}

		tempAcrossY += 28;

		for (int i = puzzle.getScores().length; i < puzzle.getScores().length
				+ puzzle.getDates().length; i++) {
			cl = (ArrayList<String>) new ArrayList<String>();
			String[] entryName = puzzle.getTitles()[i
					- puzzle.getScores().length].split(" ");
			// Down labels take their number from getDates and use a "d." suffix.
			String clueText = Integer
					.toString(puzzle.getDates()[clues[i].wordIndex])
					+ "d. " + entryName[0];
			int k = 0;
			while (k < entryName.length) {
				k++;
				String entryNameSplitCheck;
				if (k < entryName.length) {
					entryNameSplitCheck = clueText + " " + entryName[k];
				} else {
					entryNameSplitCheck = clueText;
				}
				Rect clueTextBounds = new Rect();
				textPaint.getTextBounds(entryNameSplitCheck, 0, entryNameSplitCheck.length(),
						clueTextBounds);

				if (clueTextBounds.right - clueTextBounds.left > width - 80) {
					cl.add(clueText);
					if (k < entryName.length) {
						clueText = entryName[k];
					}
				} else {
					clueText = entryNameSplitCheck;
				}
				if (k >= entryName.length) {
					cl.add(clueText);
				}
			}
			clues[i].letterCells = clues[i].clueList = cl;
			clues[i].highlightStart = clues[i].portraitTop = tempAcrossY;
			for (int q = 0; q < cl.size(); q++) {
				tempAcrossY += 18;
			}
			tempAcrossY += 30;
			clues[i].highlightEnd = clues[i].portraitBottom = tempAcrossY;
		}

		tempDownY += 28;
		for (int i = puzzle.getScores().length; i < puzzle.getScores().length
				+ puzzle.getDates().length; i++) {
			cl = (ArrayList<String>) new ArrayList<String>();
			String[] entryName = puzzle.getTitles()[i
					- puzzle.getScores().length].split(" ");
			String clueText = Integer
					.toString(puzzle.getDates()[clues[i].wordIndex])
					+ "d. " + entryName[0];
			int k = 0;
			while (k < entryName.length) {
				k++;
				String entryNameSplitCheck;
				if (k < entryName.length) {
					entryNameSplitCheck = clueText + " " + entryName[k];
				} else {
					entryNameSplitCheck = clueText;
				}
				Rect clueTextBounds = new Rect();
				textPaint.getTextBounds(entryNameSplitCheck, 0, entryNameSplitCheck.length(),
						clueTextBounds);

				if (clueTextBounds.right - clueTextBounds.left > height - 40) {
					cl.add(clueText);
					if (k < entryName.length) {
						clueText = entryName[k];
					}
				} else {
					clueText = entryNameSplitCheck;
				}
				if (k >= entryName.length) {
					cl.add(clueText);
				}
			}
			clues[i].clueLinks = clues[i].landscapeLines = cl;
			clues[i].crossIndex = clues[i].landscapeTop = tempDownY;
			for (int q = 0; q < cl.size(); q++) {
				tempDownY += 18;
			}
			tempDownY += 30;
			clues[i].wordStart = clues[i].landscapeBottom = tempDownY;
		}
	}
	
	private static void resetTouchState() {
	}
	
}
