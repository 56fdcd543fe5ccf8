/*
 * Runs the crossword play screen as one activity whose state lives almost entirely in static
 * fields shared with the board, keyboard, list and popup classes. onCreate sets preferences,
 * context and screen metrics. onResume clears the grids, starts LoadPuzzleRunnable on a new thread
 * and restarts the session timers and queues. buildLayout creates the views and popups, and
 * refreshBoard re-parents them for the current clueMode (1 board, 2 clue lists, 3 hints). A
 * selection flows through setSlot into currentSelection, then refreshViews or refreshNoSlide
 * redraw the board and scroll the lists. Progress goes to preferences through a BackgroundWorker
 * and to storage through saveGrids, and an optional account sync compares session ids before
 * offering a remote state.
 */
package com.lorvevel.CrosswordLib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lorvevel.Crosswords.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventListener;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Sensor callbacks only prompt a fresh read of the display rotation in onSensorChanged;
 * onAccuracyChanged does nothing.
 */
public class Game extends AppCompatActivity implements SensorEventListener, EventListener {
    /**
     * Set to 0 by buildLayout whenever zoom is disabled or not allowed; otherwise buildLayout
     * calls gridView.zoomPuzzle instead.
     */
    static int fitMode;
    static int zoomStep;
    /**
     * Created by initSounds; playFeedback enqueues the click playback on it, so initSounds must
     * run before the first feedback call.
     */
    static TaskQueue soundQueue;
    static Typeface lightFont;
    static Typeface mediumFont;
    static Typeface boldFont;
    static Typeface titleFont;
    static Typeface futuraFont;
    static Typeface timesFont;
    static LinearLayout leaderboardContainer;
    static LinearLayout solvedContainer;
    /**
     * Log tag passed to AppLog for the lifecycle, layout and metrics traces in this class.
     */
    static String TAG = "tst";
    static CrosswordView hintBarView;
    static LinearLayout hintsPanel;
    static RelativeLayout boardContainer;
    static LinearLayout sideColumn;
    /**
     * Anchor read by showHintsPopup: the popup is centred vertically on popupY and placed beside
     * popupX.
     */
    static float popupX;
    static float popupY;
    /**
     * Rebuilt on every buildLayout call with the current puzzle id; it fills the info popup and
     * refreshes leaderboards while the showLeaderBoards preference is on.
     */
    static Clue leaderboardHelper;
    static CompletionScreen completionScreen;
    static Toolbar toolbar;
    /**
     * Replaced with a new DisplayMetrics on every loadScreenMetrics call; displayMetrics names the
     * same object.
     */
    static DisplayMetrics metrics;
    /**
     * Display rotation from getRotation (0 to 3) on SDK 8 and up, else -1; the layout methods put
     * the clue list on the left at rotation 3.
     */
    static int rotation;
    /**
     * Diagonal in inches, derived from the pixel size and densityDpi and cached in preferences; it
     * keeps its default of 0 until loadScreenMetrics first runs, which matters to isTabletDevice
     * in onCreate.
     */
    static float screenInches;
    static Game activity;
    static RelativeLayout boardLayout;
    static RelativeLayout.LayoutParams keyboardParams;
    static RelativeLayout bottomBoardLayout;
    static LinearLayout listHolder;
    static TextView hintsTitleView;
    static TextView hintsBodyView;
    /**
     * Gates the stack traces in the refresh, selection and rotation catch blocks; with it off
     * those failures pass silently.
     */
    static boolean debugMode;
    public static CustListView acrossList;
    public static View downList;
    public static View thirdList;
    public static InputHandler gridView;
    public static InputHandler gridOverlay;
    public static View keyboardView;
    public static View bottomPanel;
    public static TabBarView tabBar;
    public static TextView acrossLabel;
    public static TextView downLabel;
    public static View hintView;
    public static View loupeView;
    public static View zoomBarView;
    /**
     * Clue and letter offset under the cursor, replaced by a new ClueSlot on every setSlot or
     * selectCell; the menus, sync and search helpers read currentSelection.clue without a null
     * check.
     */
    public static ClueSlot currentSelection;
    public static ClueSlot previousSelection;
    /**
     * Across entries first, down entries after them; the methods here use
     * gridView.findFirstDownClue as the index where the down entries begin.
     */
    public static ClueEntry[] clueEntries;
    /**
     * Replaced by reloadPuzzle, which assigns the same new object to clueLayout and keyOffsets in
     * one statement.
     */
    public static CrosswordPuzzle puzzle;
    static RelativeLayout rootLayout;
    static LinearLayout contentRow;
    static LinearLayout acrossHolder;
    static LinearLayout downHolder;
    static MediaPlayer clickSound;
    public static CustListView clueCustomList;
    static float loupeX;
    public static CustListView downCustomList;
    public static CustListView thirdCustomList;
    /**
     * The MyPrefsFile store, opened in private mode; preferences names the same object.
     */
    static SharedPreferences prefs;
    static Configuration configuration;
    public static View clueView;
    private static Paint measurePaint;
    static String dialogMessage;
    static boolean isHintMode;
    static boolean isRotating;
    static boolean isZooming;
    static boolean panning;
    static boolean isLayoutDirty;
    static boolean hintsResetA;
    static boolean hintsResetB;
    static boolean hintsResetC;
    static boolean hintsResetD;
    static boolean hintsResetE;
    static boolean hintsResetF;
    static boolean showCheckMode;
    static boolean showRevealMode;
    static boolean showAllClues;
    static boolean hideClues;
    static boolean hideHints;
    static boolean isResumedFlag;
    static boolean isScrolling;
    static boolean isDragging;
    static boolean isBusy;
    static float loupeY;
    static int offsetAdjust;
    /**
     * Reset to defaultFontSize in onResume and again on every rotation or configuration change.
     */
    static float baseFontSize;
    static Paint fontPaint;
    static TextView clueHeaderView;
    static boolean touchActive;
    static boolean isLongPress;
    static boolean isMultiTouch;
    static int touchMode;
    /**
     * Layout chosen by refreshBoard: 1 board with keyboard, 2 across and down lists, 3 hints
     * panel; any other value arranges nothing. Back in modes 2, 3 or 4 returns to
     * previousClueMode.
     */
    static int clueMode;
    /**
     * Mode to go back to when leaving hints or lists; after such a return both fields hold the
     * same value.
     */
    static int previousClueMode;
    static int modeOffset;
    static long sessionStart;
    static AlertDialog.Builder dialogBuilder;
    /**
     * Set from puzzle.isEncrypted on every reload, and reset to false in onResume while the load
     * is pending.
     */
    static boolean encrypted;
    /**
     * Root view returned by buildLayout; every popup here is shown against it, so buildLayout must
     * have run before any showAtLocation call.
     */
    static ViewGroup popupParent;
    static float pinchStartDistance;
    static float pinchScale;
    static float zoomScale;
    static float minZoomScale;
    static float maxZoomScale;
    static Context appContext;
    private static EditText nameInput;
    static Rect cellBounds = new Rect();
    static int gridLeft;
    /**
     * Raw display size in pixels, rewritten by onResume and loadScreenMetrics; the two values swap
     * when the device rotates.
     */
    static int screenWidth;
    static int screenHeight;
    static int gridTop;
    static int gridWidthPx;
    /**
     * Pixel size of one cell at base zoom; the layout methods compare baseScale times the row or
     * column count with the free space, and showLoupe doubles it.
     */
    static float baseScale;
    static float dragStartY;
    static float dragEndX;
    static float dragEndY;
    static float dragDistance;
    /**
     * Board pan offsets in pixels; showLoupe adds them, doubled, into the loupe's translation.
     */
    static float panX;
    static float panY;
    static float panOffsetX;
    static float panOffsetY;
    static float lowerBoundHoriz;
    static float lowerBoundVert;
    /**
     * Restored in onResume from the key displayedError plus the puzzle id and written back under
     * that key in onPause and onStop.
     */
    static int displayedErrorCount;
    /**
     * Read from the intent extra puzzleId in onResume; every per-puzzle preference key appends it.
     */
    static int puzzleId;
    static long backspaceTime;
    /**
     * Letters the solver has entered, copied from getFilledGrid; '-' marks an empty cell, as the
     * search helpers read it.
     */
    static char[][] solutionGrid;
    /**
     * The puzzle's own grid array, taken as is rather than copied.
     */
    static char[][] lockedGrid;
    /**
     * Copy of the puzzle's mark grid, shared with cellStates and revealedGrid; applyMistakeMarks
     * rewrites its '1' entries to '-'.
     */
    static char[][] marksGrid;
    static char[][] userGrid;
    /**
     * These popups are created in buildLayout; actionPopup is created only below SDK 11.
     */
    static PopupWindow solvedPopup;
    static PopupWindow hintsPopup;
    static PopupWindow leaderboardPopup;
    static PopupWindow loupePopup;
    static PopupWindow actionPopup;
    static PopupWindow zoomPopup;
    /**
     * Background queue for preference writes and setup tasks; each save helper calls start before
     * it posts.
     */
    static BackgroundWorker worker;
    /**
     * A new queue is created and started in every onResume and cleared in onPause.
     */
    static TaskQueue taskQueue;
    static Game gameInstance;
    static ShareDialog shareDialog;
    /**
     * Created when the class is first loaded, bound to that thread's looper; every dialog, popup
     * and list-scroll runnable here is posted through it.
     */
    static Handler mainHandler = new Handler();
    /**
     * Soft keyboard height in pixels; loadScreenMetrics replaces 115 with the keyboardtop
     * preference (default 175) times density, plus the adjustKeyboard steps.
     */
    static int keyboardTop = 115;
    static boolean disclosureOpen = false;
    static boolean isFirstRun = false;
    /**
     * Scale gesture handler that buildLayout attaches to gridView on SDK 8 and up.
     */
    static TouchHandler touchHandler = null;
    static boolean keyEventHappened = false;
    static boolean pendingRefresh = false;
    static boolean wasPaused = false;
    static String completionMessage = "You've Completed the Puzzle";
    /**
     * Base size in sp of the Across, Down and clue list headers, raised to 20 on tablet devices in
     * onCreate; buildLayout adds densityMargin to it.
     */
    static int hintTextSize = 14;
    static boolean needsRecenter = false;
    static int menuIconSize = 21;
    /**
     * Replaced on every loadScreenMetrics call by the statusBarHeight preference, default 48, with
     * a stored 0 read as 40.
     */
    static int statusBarHeight = 25;
    static int bottomPanelHeight = 75;
    static boolean isLargeHint = false;
    static int maxHeight = 700;
    static boolean zoomDisabled = false;
    static boolean zoomAllowed = false;
    static boolean compactLayout = false;
    static float defaultFontSize = 12.0F;
    static boolean isVisible = false;
    static boolean useCustomFonts = true;
    /**
     * Request code for the Settings activity; onActivityResult rebuilds the whole layout only for
     * results carrying this code.
     */
    static int settingsRequestCode = 10;
    static boolean hasFocus = false;
    static float densityMargin = 5.0F;
    static boolean sideLayoutFlag = false;
    static boolean hasLargeScreen = false;
    static boolean smallScreen = false;
    /**
     * Set in loadScreenMetrics for screens over 6.7 inches in a tablet layout and cleared when
     * disableLarge is set; it selects three-column layouts and popups instead of separate screens.
     */
    static boolean isLargeLayout = false;
    /**
     * Set by loadScreenMetrics in portrait when the width is over 320 px, or in landscape when the
     * height is over 320 px.
     */
    static boolean isTabletLayout = false;
    /**
     * Layout scale; it starts from DisplayMetrics.density, but loadScreenMetrics raises it to at
     * least 1.5 on tablet layouts and 2 on large ones, and sets 0.75 on small screens.
     */
    static float density = 1.0F;
    /**
     * Width in pixels of a clue column: 160 dp, 190 dp on tablet devices, half the screen in
     * landscape list mode and the full width in portrait list mode.
     */
    static int sideWidth = 140;
    static int padding = 8;
    static float hintsTitleSize = 18.0F;
    static float hintsBodySize = 15.0F;
    static float buttonTextSize = 12.0F;
    /**
     * In dp; sets the hint bar's height and the width of each hints panel button.
     */
    static float rowHeight = 63.0F;
    static float rowHeightSmall = 35.0F;
    public static String shareText = "";
    static int selectedIndex = 0;
    static boolean isPopupOpen = false;
    static boolean isHintsOpen = false;
    static float popupScale = 1.0F;
    static float loupeOffsetX = 0.0F;
    static float loupeOffsetY = 0.0F;
    static boolean keyHeld = false;
    /**
     * True from the first delete key-down until any key-up; it keeps repeats from restamping
     * backspaceTime.
     */
    static boolean isBackHeld = false;
    static boolean trackballDragging = false;
    /**
     * When set, the next back press in board mode is used up clearing it instead of closing the
     * game.
     */
    static boolean skipBack = false;
    static boolean isSaving = false;
    static String timeText = "";
    static boolean isSyncPending = false;
    /**
     * Time text from buildShareTime; dialog 1 hands it to its Share button.
     */
    static String elapsedTextCopy = "";
    /** Solve time as InputHandler.formatTime builds it, h:mm:ss; elapsedTextCopy holds the finished text. */
    static String elapsedText = "";
    /**
     * Large layouts use the light background by day and black in night mode; every other layout
     * stays black.
     */
    static int lightBgColor = Color.rgb(249, 251, 240);
    static int darkBgColor = Color.rgb(0, 0, 0);
    static int bgColor = Color.rgb(0, 0, 0);
    static float cellScale = 0.5F;
    static PuzzleListAdapter3 puzzleListAdapter = null;
    static int gridGap = 8;
    /**
     * ARGB ints: -1 is white and -16777216 black; buildLayout picks black text on a light
     * background only for a large layout outside night mode.
     */
    static int textColor = -1;
    static int textBackColor = -16777216;
    /**
     * onResume replaces these two with night colours when both nightMode and nightModeGrid are on,
     * and restores these values otherwise.
     */
    static int highlightColor = Color.rgb(182, 213, 255);
    /**
     * -256 is opaque yellow (0xFFFFFF00).
     */
    static int selectedColor = -256;
    static int backgroundColor = -16777216;
    static int hintsRowSize = 28;
    static int hintRowPadding = 30;
    static int hintRowPadding2 = 25;
    static int hintRowMax = 250;
    static long lastSaveTime = 0L;
    static boolean isDirty = false;
    static int clickCount = 0;
    static float flingVelocity = 0.0F;
    static ClueListAdapter acrossAdapter = null;
    static float listRowHeight = 30.0F;
    static DataListAdapter downAdapter = null;
    static SelectionListAdapter thirdAdapter = null;
    /**
     * Translation of the magnified board inside the loupe; -100 until the first showLoupe call.
     */
    static float loupeTargetX = -100.0F;
    static float loupeTargetY = -100.0F;
    static char emptyCellChar = '-';
    static char blankCellChar = '-';
    private static boolean isClueMode = false;
    static boolean hasUnsavedChanges = false;
    static boolean isRestoring = false;
    /**
     * Character set of 26 letters, ten digits and twelve symbols.
     */
    static String keyChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890-%$&#+@!?\"£¢";
    static Vibrator vibrator = null;
    static boolean isSoundOn = false;
    static boolean isNavShown = false;
    static boolean isNavHidden = false;
    public static boolean isWordEntry = false;
    // Other names of the objects above, assigned in the same statement.
    public static ClueEntry[] words;
    public static ClueEntry[] clues;
    static char[][] cellStates;
    static char[][] revealedGrid;
    static Paint clueTextPaint;
    static Paint textPaint;
    static Rect textBounds = new Rect();
    static SharedPreferences preferences;
    static DisplayMetrics displayMetrics;
    public static CrosswordPuzzle clueLayout;
    static PopupWindow keyPopup;
    public static View hiddenFocusView;
    public static View clueListView;
    public static View mainClueList;
    public static View downSelector;
    public static View downClueList;
    static PuzzleListAdapter3 clueListAdapter;
    static SelectionListAdapter hintsAdapter;
    static BackgroundWorker soundPlayerBuffer;
    static Handler uiHandler = mainHandler;
    // State that the play screen's views and listeners share.
    static boolean puzzleReady, menuHidden, configChanged, pendingKeyReset, popupSuppressed;
    static boolean cancelArmed, cancelConfirmed, solveRequested, hintRequested;
    static boolean clueTouchActive, gridTouchActive, touchOutside;
    /** Check for Errors is showing (hintsResetSelected: the whole puzzle, else the current clue). */
    static boolean returnedFromSettings, hintsResetSelected;
    /** Key held on the soft keyboard and its preview (HintView). */
    static boolean keyHighlighted;
    static char pencilChar = '-';
    /** Clue rows: number column width and the themed header height plus padding, in dp. */
    static int mediumHeight = 30;
    static int headerHeight = 30;
    static int cellPadding = 10;
    /** Clue rows: colour of the crossing clue. */
    static int gridColor = Color.rgb(182, 213, 255);
    /** Clue bar: touch state, and the size of its letter boxes. */
    static boolean barTouched, hintTouchActive, touchHandled;
    static boolean clueBarFlag, clueBarMark, clueBarState, clueBarToggle, clueBarSwitch, clueBarLatch;
    static int smallHeight;
    /** Soft keyboard: its key preview box and its touch state. */
    static float scaledX, scaledY, baseOffsetX, baseOffsetY;
    static boolean keyTouchActive, keyCommitted, penDeleteDown, blankKeyTouched, numberMode, awaitingInput;
    static boolean keyPressPending, keyReleasePending, keyRepeatPending, keyHoldPending, keyFlipPending, keySkipPending;
    static boolean highResolution;
    static long lastTime;
    /** Keyboard label size: 25 keeps the designed sizes. */
    static float fontScale = 25;
    static Paint labelPaint = new Paint();
    static Typeface typeface;
    /** Key label offsets of the puzzle's font (the puzzle object). */
    public static CrosswordPuzzle keyOffsets;
    // Board state (InputHandler, AnimationLoop, the loupe and tap runnables).
    // The pan animation eases panX from zoomX to zoomY and panY from zoomOffsetY to zoomScale,
    // counting popupScaleSaved frames up to popupScaleBase.
    static float zoomX, zoomY, zoomOffsetY, popupScaleSaved, popupScaleBase = 20;
    static boolean keyboardShown, suppressSave, animationPaused, zoomEnabled, zoomFitted, scaleChanged, drawFlag;
    static int scrollOffset, boardPadding, minWidth = 255;
    static boolean loupeActive, pressPending, gestureHandled, touchLock, selectionShown, mirroredLayout;
    static float cellWidth, cellHeight, cellOffsetX, cellOffsetY, halfScale = 0.5F;
    static long lastTapTime;
    static boolean penAtCell, cellNearBottomRight, previewCell;
    static boolean flagCR, flagCS, flagCW, flagE, flagH;
    static int flagV, boardWidthPx, boardBlack = Color.BLACK, nightBoardColor = Color.WHITE;
    /** Key last pressed on the soft or hardware keyboard ('-' none), read by the board and the keyboard. */
    static char penChar = '-';
    static boolean scrollPending;
    /**
     * Registered in onResume for all sensor types and unregistered in onPause.
     */
    SensorManager sensorManager;
    PendingIntent backupIntent;
    AlarmManager alarmManager;
    File soundFile = new File("sin300.wav");
    String saveKey = "";
    /**
     * The same action string is used for the receiver's IntentFilter and the alarm's
     * PendingIntent, so the broadcast reaches backupReceiver.
     */
    String backupAction = "auto_save_alarm";
    /**
     * Registered in setupBackgroundSave and unregistered in tearDownBackgroundSave.
     */
    BroadcastReceiver backupReceiver = new TimerReceiver(this);
    int retryDelay = 1000;
    /**
     * Started by running it once at the end of onResume; onPause removes its callbacks from
     * mainHandler.
     */
    Runnable redrawLoop = new RefreshTimerRunnable(this);
    boolean isStarted = false;
    /**
     * Last rotation seen by onSensorChanged; only a different value triggers a relayout.
     */
    int lastRotation = 0;
    /**
     * Action of the previous key event, -1 before any; 0 is ACTION_DOWN and 1 ACTION_UP.
     */
    int lastAction = -1;

    /**
     * dispatchKeyEvent returns without calling super for every key but volume up and down, so only
     * those two can reach this method.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the result through the system chooser: the subject line is plain text and the body is
     * HTML, turned into styled text by Html.fromHtml, with store links and a logo. Needs puzzle
     * and appContext set.
     */
    static void shareResult(String time) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/html");
        // title2 names the puzzle and answerKey fills the "from" part, in both the HTML body and
        // the subject.
        String _msg1 = "I solved " + puzzle.title2 + " from " + puzzle.answerKey + " with time: " + time
                + "<br><br>Get Crosswords for your Phone or Tablet<br><br>Android: <br>http://market.android.com/details?id=YOUR_APP_ID<br>";
        _msg1 = _msg1 + "<br>Mac: <br>http://itunes.apple.com/us/app/crosswords/idYOUR_APP_ID?mt=8<br>";
        _msg1 = _msg1 + "<br>Palm: <br>http://developer.palm.com/appredirect/?packageid=YOUR_APP_ID<br>";
        _msg1 = _msg1
                + "<br><a href=\"http://publisher.example\"><img src=\"http://publisher.example/logo.png\" alt=\"Example Games, Inc.\" width=\"32\" height=\"32\"></a>";
        String message = "I solved " + puzzle.title2 + " from " + puzzle.answerKey + " with time: " + time;
        shareIntent.putExtra("android.intent.extra.SUBJECT", "" + message);
        shareIntent.putExtra("android.intent.extra.TEXT", Html.fromHtml(_msg1));
        appContext.startActivity(Intent.createChooser(shareIntent, "Share With"));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        dialogBuilder = new AlertDialog.Builder(this);
        AlertDialog dialog;

        switch (id) {
            case 1:
                // Read now and handed to the Share listener, so Share uses the time buildShareTime
                // last produced when the dialog was built.
                String shareTime = elapsedTextCopy;
                dialogBuilder.setTitle("Congratulations!").setMessage(completionMessage).setCancelable(false).setPositiveButton("Delete", new SaveProgressClickListener(this)).setNegativeButton("Ok, Thanks!", new CancelDialogClickListener(this)).setNeutralButton("Share", new ShowMessageClickListener(this, shareTime));
                dialog = dialogBuilder.create();
                dialog.setCanceledOnTouchOutside(true);
                return dialog;
            case 2:
                dialogBuilder.setMessage("Do you really want to reveal the entire puzzle?").setCancelable(false).setTitle("Are You Sure?").setPositiveButton("Reveal It!", new RevealPuzzleListener(this)).setNegativeButton("Cancel", new NoOpClickListener(this));
                dialog = dialogBuilder.create();
                dialog.setCanceledOnTouchOutside(true);
                return dialog;
            case 3:
                CharSequence[] options3 = new CharSequence[]{"Clear Entire Puzzle", "Clear All Errors", "Clear Current Clue", "Clear Current Clue Errors"};
                dialogBuilder.setTitle("Clear Entries").setCancelable(true).setItems(options3, new PuzzleDialogListener(this));
                dialog = dialogBuilder.create();
                dialog.setCanceledOnTouchOutside(true);
                return dialog;
            case 4:
                String direction2 = " Across";
                // Any direction other than ACROSS is labelled Down.
                if (currentSelection.clue.direction2 != "ACROSS") {
                    direction2 = " Down";
                }

                CharSequence[] options4 = new CharSequence[]{"Clear Entire Puzzle", "Clear All Errors", "Clear Current Clue", "Clear Current Clue Errors", "Hints for " + currentSelection.clue.numberIndex + direction2, "Puzzle Info..."};
                CharSequence[] options4a = new CharSequence[]{"Clear Entire Puzzle", "Clear All Errors", "Clear Current Clue", "Clear Current Clue Errors", "Hints for " + currentSelection.clue.numberIndex + direction2, "Puzzle Info...", "Enter Multiple Characters"};
                boolean multis4 = prefs.getBoolean("disMulti", false);
                boolean hi4 = hintsPopup.isShowing();
                // The extra "Enter Multiple Characters" item appears only when disMulti is off and
                // the hints popup is not showing.
                CharSequence[] finalOptions4 = !multis4 & !hi4 ? options4a : options4;
                dialogBuilder.setTitle("Clear Entries").setCancelable(true).setItems(finalOptions4, new HintActionDialogClickListener(this));
                dialog = dialogBuilder.create();
                dialog.setCanceledOnTouchOutside(true);
                return dialog;
            case 5:
                dialogBuilder.setMessage("Do you really want to clear the entire puzzle?").setCancelable(false).setTitle("Are You Sure?").setPositiveButton("Delete All!", new ClearPuzzleClickListener(this)).setNegativeButton("Cancel", new EmptyClickListener(this));
                dialog = dialogBuilder.create();
                dialog.setCanceledOnTouchOutside(true);
                return dialog;
            case 6:
                dialogBuilder.setMessage("Are you sure you want to Delete?").setCancelable(false).setPositiveButton("Yes", new SaveAndExitClickListener(this)).setNegativeButton("No", new CancelClickListener2(this));
                dialog = dialogBuilder.create();
                dialog.setCanceledOnTouchOutside(true);
                return dialog;
            case 7:
                dialogBuilder.setCancelable(false).setTitle("Convert Entire Puzzle To Pen or Pencil").setPositiveButton("To Pen", new InputDashListener(this)).setNeutralButton("To Pencil", new InputDigitOneListener(this)).setNegativeButton("Cancel", new DismissClickListener4(this));
                dialog = dialogBuilder.create();
                dialog.setCanceledOnTouchOutside(true);
                return dialog;
            case 8:
                dialogBuilder.setMessage("Are you sure?").setCancelable(false).setPositiveButton("Peek!", new ResetPuzzleClickListener(this)).setNegativeButton("Cancel", new CancelClickListener2(this));
                dialog = dialogBuilder.create();
                dialog.setCanceledOnTouchOutside(true);
                return dialog;
            default:
                return null;
        }
    }

    @SuppressLint({"NewApi"})
    static void showSolvedPopup(int displayErrorCount) {
        try {
            saveProgress(puzzle);
            // Preferred size 400 x 560 dp; at density 2 that is 800 x 1120 px.
            int x = (int) (metrics.density * 400.0F);
            int y = (int) (metrics.density * 560.0F);
            // Uses the full width and root height when the preferred size would not fit or
            // isDarkTheme is false, so outside large layouts the popup covers the root area.
            if (x > screenWidth || y > rootLayout.getHeight() || !isDarkTheme()) {
                x = screenWidth;
                y = rootLayout.getHeight();
                solvedPopup.setWidth(x);
                solvedPopup.setHeight(y);
            } else {
                solvedPopup.setWidth(x);
                solvedPopup.setHeight(y);
            }

            solvedContainer.setBackgroundResource(R.drawable.trans2);
            solvedContainer.setOrientation(1);
            // Centres the popup: on a 1600 px wide screen an 800 px popup starts at x 400.
            float x2 = (float) (screenWidth / 2 - x / 2);
            float y2 = (float) (screenHeight / 2 - y / 2);
            solvedPopup.setAnimationStyle(R.style.PopupAnimation);
            LinearLayout.LayoutParams buttons = new LinearLayout.LayoutParams(-1, -2);
            // The container is reused across calls, so earlier buttons are removed before the new
            // ones are added.
            solvedContainer.removeAllViews();
            solvedContainer.addView(buildSolvedButtons(), buttons);
            completionScreen.start(solvedContainer, buildShareButtons(), gameInstance, displayErrorCount, puzzle);
            solvedPopup.setContentView(solvedContainer);
            solvedPopup.setBackgroundDrawable(null);
            // Shown through a posted runnable, so the show runs on mainHandler's looper after the
            // work in progress.
            mainHandler.post(new ShowPopupAtRunnable(x2, y2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "Solve Another!" and "Delete Puzzle" share one row with weight 1 each, padded 10 dp on every
     * side.
     */
    private static LinearLayout buildSolvedButtons() {
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -1, 1.0F);
        Button solveNext = new Button(appContext);
        solveNext.setText("Solve Another!");
        solveNext.setTextColor(Color.WHITE);
        solveNext.setBackgroundResource(R.drawable.solve_another_button);
        solveNext.setOnClickListener(new DismissPopupClickListener());
        Button deleteSave = new Button(appContext);
        deleteSave.setText("Delete Puzzle");
        deleteSave.setTextColor(Color.WHITE);
        deleteSave.setBackgroundResource(R.drawable.delete_puzzle_button);
        deleteSave.setOnClickListener(new MarkPuzzleDoneClickListener());
        LinearLayout layout = new LinearLayout(appContext);
        layout.addView(solveNext, buttonParams);
        layout.addView(deleteSave, buttonParams);
        layout.setPadding((int) (10.0F * density), (int) (10.0F * density), (int) (10.0F * density), (int) (10.0F * density));
        return layout;
    }

    /**
     * "System Share" and "Facebook Share" share one row with weight 1 each.
     */
    private static LinearLayout buildShareButtons() {
        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(-1, -1, 1.0F);
        Button shareOther = new Button(appContext);
        shareOther.setText("System Share");
        shareOther.setTextColor(Color.WHITE);
        shareOther.setBackgroundResource(R.drawable.share_other_button);
        shareOther.setOnClickListener(new ShowInfoClickListener());
        Button shareFacebook = new Button(appContext);
        shareFacebook.setText("Facebook Share");
        shareFacebook.setTextColor(Color.WHITE);
        shareFacebook.setBackgroundResource(R.drawable.share_facebook_button);
        shareFacebook.setOnClickListener(new FacebookShareClickListener());
        LinearLayout layout = new LinearLayout(appContext);
        layout.addView(shareOther, shareParams);
        layout.addView(shareFacebook, shareParams);
        return layout;
    }

    /**
     * Shows only when the Facebook SDK reports it can present link content; the title is the
     * completion message from buildShareTime, which also refreshes elapsedTextCopy.
     */
    static void showFacebookShare() {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            String shareMessage = buildShareTime() + " with Crosswords by Example Games, Inc.";
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(buildShareTime())
                    .setContentDescription("Crosswords by Example Games, Inc.")
                    .setContentUrl(Uri.parse("http://market.android.com/details?id=YOUR_APP_ID"))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    static String buildShareTime() {
        completionMessage = "";
        timeText = "";
        int totalSeconds = CrosswordPuzzle.counter;
        int hours = 0;
        int minutes;
        int seconds;
        if (totalSeconds >= 60) {
            minutes = totalSeconds / 60;
            seconds = totalSeconds - minutes * 60;
        } else {
            if (totalSeconds < 1) {
                timeText = "----";
            }
            seconds = totalSeconds;
            minutes = 0;
        }

        if (minutes >= 60) {
            hours = minutes / 60;
            minutes -= hours * 60;
        }

        if (hours > 0) {
            timeText = timeText + String.valueOf(hours) + ":";
        }

        if (minutes > 0) {
            // Minutes get a leading zero only after an hour part: 3725 s is 1 h 2 min, shown as
            // 1:02.
            timeText = timeText + (hours > 0 && minutes < 10 ? "0" : "") + String.valueOf(minutes) + ":";
        } else if (hours > 0 && minutes == 0) {
            timeText = timeText + "00:";
        }

        if (seconds > 0) {
            String cs2 = String.valueOf(seconds);
            // Seconds are padded to two digits, so 5 becomes 05.
            if (cs2.length() < 2) {
                cs2 = "0" + cs2;
            }

            if (cs2.length() < 1) {
                cs2 = cs2 + "00";
            }

            timeText = timeText + cs2;
        } else if ((minutes > 0 || hours > 0) && seconds == 0) {
            timeText = timeText + "00";
        }

        // Under a minute no minute part was written, so "0:" is prefixed: 45 becomes 0:45.
        if (totalSeconds < 60) {
            timeText = "0:" + timeText;
        }

        completionMessage = "I solved " + puzzle.title2 + " in " + timeText;
        // Stored for dialog 1 and its Share button.
        elapsedTextCopy = timeText;
        return completionMessage;
    }

    /**
     * Builds a new puzzle object from storage and rebuilds the grids and clue entries from it; for
     * a completed puzzle the timer counter takes the saved finalTime, -1 when none is stored. A
     * failure while loading the grids is printed and leaves the later assignments undone.
     */
    static void reloadPuzzle() {
        puzzle = clueLayout = keyOffsets = new CrosswordPuzzle(appContext);
        puzzle.load(puzzleId);
        if (prefs.getBoolean("puzzleCompleted" + puzzleId, false)) {
            CrosswordPuzzle.counter = prefs.getInt("finalTime" + puzzleId, -1);
        }

        try {
            // copyGrid returns new arrays, so later edits to solutionGrid and marksGrid do not
            // change the arrays the getters returned; saveGrids and applyGrids are what pass them
            // back to a puzzle.
            solutionGrid = copyGrid(puzzle.getFilledGrid());
            marksGrid = cellStates = revealedGrid = copyGrid(puzzle.getMarkGrid());
            userGrid = puzzle.getCircleGrid();
            encrypted = puzzle.isEncrypted();
            AppLog.log(TAG, "Encrypted" + encrypted);
            lockedGrid = puzzle.grid;
            // Clue entries are rebuilt before applyMistakeMarks runs and before SetCellRunnable is
            // posted, so both work on this load's data.
            buildClueEntries(true);
            applyMistakeMarks();
            try {
                mainHandler.post(new SetCellRunnable(gameInstance, puzzleId, puzzle));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialised before the ShareDialog that uses it is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        shareDialog = new ShareDialog(this);
        prefs = preferences = this.getSharedPreferences("MyPrefsFile", 0);
        AppLog.log(TAG, "onCreate ");
        appContext = this;
        gameInstance = this;
        activity = this;
        if (isTabletDevice()) {
            hintTextSize = 20;
        }

        worker = soundPlayerBuffer = BackgroundWorker.getInstance();
        loadScreenMetrics();
        sensorManager = (SensorManager) this.getSystemService("sensor");
        // Marks the app as inside a game; closePuzzle and the back key in board mode set it false
        // again.
        saveBoolPref("inGame", true);
    }

    /**
     * Posts the write to the background worker, so the caller does not wait for it; start is
     * called before each post.
     */
    static void saveBoolPref(String key, Boolean value) {
        worker.start();
        worker.post(new SaveBooleanPrefRunnable(key, value));
    }

    private static void saveIntPref(String key, int value) {
        worker.start();
        worker.post(new SaveIntPrefRunnable(key, value));
    }

    /**
     * Writes on the calling thread and blocks until SharedPreferences.Editor.commit finishes,
     * unlike the posted helpers above and below.
     */
    static void commitIntPref(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private static void saveFloatPref(String key, float value) {
        worker.start();
        worker.post(new SaveFloatPrefRunnable(key, value));
    }

    /**
     * Clears inGame, finishes the activity held in appContext and slides it out to the right.
     */
    static void closePuzzle() {
        saveBoolPref("inGame", false);
        ((Activity) appContext).finish();
        ((Activity) appContext).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Flips ispenmode, which reads as true when unset; the new value is written through the
     * worker.
     */
    static void togglePenMode() {
        if (prefs.getBoolean("ispenmode", true)) {
            saveBoolPref("ispenmode", false);
        } else {
            saveBoolPref("ispenmode", true);
        }
    }

    /**
     * Registers backupReceiver for backupAction and schedules a single broadcast one second from
     * now. Alarm type 3 is ELAPSED_REALTIME, counted from boot and not waking the device.
     */
    private void setupBackgroundSave() {
        AppLog.log(TAG, "setupBackgroundSave");
        this.registerReceiver(this.backupReceiver, new IntentFilter(this.backupAction));
        this.backupIntent = PendingIntent.getBroadcast(this, 0, new Intent(this.backupAction), 0);
        this.alarmManager = (AlarmManager) this.getSystemService("alarm");
        this.alarmManager.set(3, SystemClock.elapsedRealtime() + 1000L, this.backupIntent);
    }

    /**
     * Runs once per setupBackgroundSave from onPause; unregistering a receiver that is not
     * registered throws IllegalArgumentException, so the two calls must stay paired.
     */
    private void tearDownBackgroundSave() {
        AppLog.log(TAG, "tearDownBackgroundSave");
        this.unregisterReceiver(this.backupReceiver);
    }

    /**
     * Quintic ease-out: with t = ease / duration - 1 it returns changeVal * (t^5 + 1) + startVal.
     * At ease 0 it returns startVal, at ease equal to duration startVal + changeVal; start 0,
     * change 100, duration 20, ease 10 gives 96.875, so most of the motion happens early.
     */
    public static synchronized float easeValue(float ease, float startVal, float changeVal, float duration) {
        float progress = ease / duration - 1.0F;
        return changeVal * (progress * progress * progress * progress * progress + 1.0F) + startVal;
    }

    /**
     * Requests redraws with postInvalidate, which may be called from any thread; the overlay is
     * redrawn only while it is pressed or active. Orientation 1 is portrait; in other orientations
     * isLayoutDirty is cleared as well.
     */
    final void invalidateBoard() {
        if (configuration.orientation == 1) {
            if (gridView != null) {
                gridView.postInvalidate();
                if (gridOverlay.pressed || gridOverlay.active) {
                    gridOverlay.postInvalidate();
                }
            }
        } else {
            isLayoutDirty = false;
            if (gridView != null) {
                gridView.postInvalidate();
                if (gridOverlay.pressed || gridOverlay.active) {
                    gridOverlay.postInvalidate();
                }
            }
        }

        if (bottomPanel != null) {
            bottomPanel.postInvalidate();
        }
    }

    /**
     * Asks before replacing the local progress with a synced state; Update passes every value on
     * to applySyncedState unchanged.
     */
    protected void showUpdateDialog(String title, String message, String solution, String multichars, String squareAttrs, int activeOri, int activePencil, String activeSquare, int elapsedTime, int finished) {
        dialogMessage = message;
        AlertDialog.Builder bdl = new AlertDialog.Builder(appContext);
        bdl.setMessage(message).setTitle(title).setCancelable(false).setPositiveButton("Update", new ApplySyncedStateClickListener(this, solution, multichars, squareAttrs, activeOri, activePencil, activeSquare, elapsedTime, finished)).setNegativeButton("Cancel", new DismissDialogListener(this));
        bdl.show();
    }

    /**
     * Builds the long-press menu with a fresh builder; the clue label loses its "a." or "d." part,
     * so "12a." becomes "12". A completed puzzle adds a ninth item, Congratulations, and
     * GameMenuClickListener receives the chosen position.
     */
    protected static void showPuzzleMenu() {
        dialogBuilder = new AlertDialog.Builder(appContext);
        String direction2 = " Across";
        if (currentSelection.clue.direction2 != "ACROSS") {
            direction2 = " Down";
        }

        String puzzleNumber = currentSelection.clue.numberLabel;
        puzzleNumber = puzzleNumber.replace("a.", "");
        puzzleNumber = puzzleNumber.replace("d.", "");
        puzzleNumber = puzzleNumber + " ";
        CharSequence[] options = new CharSequence[]{"Clear Entire Puzzle", "Clear All Errors", "Clear Current Clue", "Clear Current Clue Errors", "Hints for " + puzzleNumber + direction2, "Puzzle Info...", "Settings", "Enter Multiple Characters"};
        CharSequence[] options2a = new CharSequence[]{"Clear Entire Puzzle", "Clear All Errors", "Clear Current Clue", "Clear Current Clue Errors", "Hints for " + puzzleNumber + direction2, "Puzzle Info...", "Settings", "Enter Multiple Characters", "Congratulations"};
        boolean completed = prefs.getBoolean("puzzleCompleted" + puzzleId, false);
        CharSequence[] finalOptions = completed ? options2a : options;
        dialogBuilder.setCancelable(true).setItems(finalOptions, new GameMenuClickListener());
        AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // orientation 0 searches the across clues, any other value the down clues
    private void applyHintCells(int orientation, int column, int row) {
        // Finds the clue in the given direction that covers (column, row) and selects it at that
        // letter. Example: an across clue at column 3, row 5, of length 4 covers columns 3 to 6,
        // so column 5 gives offset 2. The loops never stop early, so when several clues match, the
        // last one selected is kept.
        for (int i = 0; i < clueEntries.length; ++i) {
            if (orientation == 0) {
                if (i < gridView.findFirstDownClue()) {
                    for (int j = 0; j < clueEntries[i].length(); ++j) {
                        boolean sCol = column == clueEntries[i].getColumn() + j;
                        boolean sRow = row == clueEntries[i].getRow();
                        if (sCol & sRow) {
                            AppLog.log("found element ", String.valueOf(i));
                            selectClue(i, j, "main");
                        }
                    }
                }
            } else if (i >= gridView.findFirstDownClue()) {
                for (int j = 0; j < clueEntries[i].length(); ++j) {
                    // A down clue stays in one column and runs down the rows, the mirror of the
                    // across test.
                    boolean sCol = column == clueEntries[i].getColumn();
                    boolean sRow = row == clueEntries[i].getRow() + j;
                    if (sCol & sRow) {
                        AppLog.log("found element ", String.valueOf(i));
                        selectClue(i, j, "main");
                    }
                }
            }
        }
    }

    /**
     * Applies a state fetched by syncUserPuzzle: selects the remote cursor cell, saves the
     * selection, pen mode and completion, writes the decoded grid strings to the database, then
     * reloads and redraws. activeSquare holds a column and a row split at a comma. Any exception
     * is printed and skips every step after it.
     */
    final void applySyncedState(String solution, String multichars, String squareAttrs, int activeOri, int activePencil, String activeSquare, int elapsedTime, int finished) {
        try {
            int endIndex = new PatternFinder(activeSquare).findEnd(",");
            int columnEnd = endIndex - 1;
            activeSquare.substring(0, columnEnd);
            activeSquare.substring(endIndex, activeSquare.length());
            applyHintCells(activeOri, Integer.valueOf(activeSquare.substring(0, columnEnd)).intValue(),
                    Integer.valueOf(activeSquare.substring(endIndex, activeSquare.length())).intValue());
            // Saved after applyHintCells, so the stored selection is the remote cursor rather than
            // the local one.
            if (currentSelection.clue != null) {
                saveIntPref("puzzleSC" + puzzleId, currentSelection.clue.index);
            }

            if (currentSelection != null) {
                saveIntPref("puzzleSCPosition" + puzzleId, currentSelection.offset);
            }

            if (activePencil == 1) {
                saveBoolPref("ispenmode", false);
            } else {
                saveBoolPref("ispenmode", true);
            }

            // The completion time is committed at once, while the completed flag goes through the
            // worker.
            if (finished == 1) {
                saveBoolPref("puzzleCompleted" + puzzleId, true);
                commitIntPref("finalTime" + puzzleId, elapsedTime);
            }

            PuzzleDatabase db = new PuzzleDatabase(appContext);
            String hintAnswers = puzzle.decode(solution);
            String hintAttribs2 = puzzle.decode(squareAttrs);
            // Remote multi-character cells are separated by '>' and stored with commas; one
            // trailing comma is removed, and an empty string makes charAt(-1) throw, which is
            // caught and leaves an empty list.
            String hintSpecials = multichars.replace('>', ',');

            try {
                if (hintSpecials.charAt(hintSpecials.length() - 1) == ',') {
                    try {
                        hintSpecials = hintSpecials.substring(0, hintSpecials.length() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                hintSpecials = "";
            }

            db.open();
            db.updateFilledInAndSpecialCells(puzzleId, new String(hintAnswers), hintSpecials);
            db.updateSquareAttributes(puzzleId, new String(hintAttribs2));
            // Stored as whole seconds since the epoch.
            db.updateLastPlayedDate((long) puzzleId, (long) (int) (System.currentTimeMillis() / 1000L));
            db.close();
            // The database is written and closed before reloadPuzzle reads from it, so the reload
            // sees the synced grids.
            reloadPuzzle();
            invalidateBoard();
            InputHandler.restartPuzzle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when both accountVal and userPuzzleSync are on. Fetches the stored state with the
     * account email and password and posts an error dialog on a failure result. Otherwise it
     * offers the remote state unless that state's session_id equals this device's (default "10"),
     * which sendPuzzleSync writes on upload. Dialogs are posted to mainHandler; a missing required
     * tag or bad number is printed and nothing is shown.
     */
    final void syncUserPuzzle() {
        if (prefs.getBoolean("accountVal", false) & prefs.getBoolean("userPuzzleSync", false)) {
            try {
                String result = new CrosswordPuzzle(appContext).fetchSync(String.valueOf(puzzleId), prefs.getString("accountValEm", ""), prefs.getString("accountValPw", ""), appContext);
                PuzzleXmlParser parser = new PuzzleXmlParser(result);
                String sessionId = "";
                try {
                    // Missing session or message tags leave the empty default rather than ending
                    // the sync.
                    sessionId = parser.getXwordTagContent("session_id");
                } catch (Exception e) {
                }

                String errMessage = "";
                try {
                    errMessage = parser.getTagContent("message");
                } catch (Exception e) {
                }

                if (result.contains("<result>failure</result>")) {
                    mainHandler.post(new ShowMessageRunnable(this, result, errMessage));
                } else if (!sessionId.equals(prefs.getString("session_id", "10"))) {
                    String answers = parser.getXwordTagContent("solution");
                    String specialValue = parser.getXwordTagContent("multichars");
                    String attrs = parser.getXwordTagContent("square_attrs");
                    int activeOri = Integer.valueOf(parser.getXwordTagContent("active_ori"));
                    int activePencil = Integer.valueOf(parser.getXwordTagContent("active_pencil"));
                    String activeSquare = parser.getXwordTagContent("active_square");
                    int elapsedTime = Integer.valueOf(parser.getXwordTagContent("elapsed_time"));
                    String updatedAt = parser.getXwordTagContent("updated_at");
                    Calendar.getInstance().setTimeInMillis(System.currentTimeMillis());
                    // Same pattern and locale that sendPuzzleSync writes, so a stored date parses
                    // back; it is shown in 12-hour time, then month, day and year, and a parse
                    // failure gives the label "test".
                    SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.US);
                    String syncDateLabel;

                    try {
                        Date date = formatter.parse(updatedAt);
                        syncDateLabel = new SimpleDateFormat("hh:mm a, MMM d, yyyy", Locale.US).format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        syncDateLabel = "test";
                    }

                    String syncedDeviceName = parser.getXwordTagContent("device_name");
                    int finished = Integer.valueOf(parser.getXwordTagContent("finished"));
                    mainHandler.post(new ShowSavedSolutionRunnable(this, syncedDeviceName, syncDateLabel, answers, specialValue, attrs, activeOri, activePencil, activeSquare, elapsedTime, finished));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the same two preferences as syncUserPuzzle before uploading.
     */
    void syncIfEnabled(int id, CrosswordPuzzle target) {
        if (prefs.getBoolean("userPuzzleSync", false) && prefs.getBoolean("accountVal", false)) {
            pushPuzzleSync(id, target);
        }
    }

    /**
     * Reports the stored finalTime for a completed puzzle, else the local elapsed time elapsedBase
     * + (timerEnd - timerStart), for example 300 + (70 - 10) = 360.
     */
    static void pushPuzzleSync(int id, CrosswordPuzzle target) {
        int localElapsedTime = target.elapsedBase + (target.timerEnd - target.timerStart);
        sendPuzzleSync(id, target, prefs.getBoolean("puzzleCompleted" + id, false) ? prefs.getInt("finalTime" + id, -1) : localElapsedTime);
    }

    /**
     * Copies the board grids into target, creates a session id on first use, and uploads only when
     * id is the open puzzle, because the cursor direction and cell come from currentSelection.
     */
    static void sendPuzzleSync(int id, CrosswordPuzzle target, int elapsedTime) {
        target.applyGrids(solutionGrid, marksGrid);
        if (!prefs.contains("session_id")) {
            SharedPreferences.Editor editor = prefs.edit();
            // A random number times 100000, stored as text, marks this device's uploads;
            // syncUserPuzzle skips any remote state carrying the same id.
            editor.putString("session_id", String.valueOf(new SecureRandom().nextDouble() * 100000.0D));
            editor.commit();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.US);
        // The upload date is written in GMT with the pattern syncUserPuzzle parses.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        String syncDateLabel = formatter.format(cal.getTime());
        String answers = target.encode(String.valueOf(target.solution));
        // '}' in the attribute text becomes '.', and '>' separators in multichars become commas
        // before upload.
        String attrs = String.valueOf(target.attributes).replace('}', '.');
        String specials = target.multichars.replace('>', ',');
        if (id == puzzleId) {
            target.uploadSync(String.valueOf(id), String.valueOf(elapsedTime), attrs, syncDateLabel, currentDirection(), currentCoordinates(), prefs.getString("accountValNi", "") + "'s Droid", specials, answers, prefs.getString("session_id", "10"), prefs.getString("accountValEm", ""), prefs.getString("accountValPw", ""), appContext);
        }
    }

    /**
     * "0" for across and "1" otherwise, the orientation values applyHintCells reads back.
     */
    private static String currentDirection() {
        return currentSelection.clue.direction2 == "ACROSS" ? "0" : "1";
    }

    /**
     * Cursor cell as "column,row": an across clue at column 3, row 5 with offset 2 gives "5,5"; a
     * down clue at the same start gives "3,7".
     */
    private static String currentCoordinates() {
        return currentSelection.clue.direction2 == "ACROSS" ? String.valueOf(currentSelection.clue.getColumn() + currentSelection.offset) + "," + String.valueOf(currentSelection.clue.getRow()) : String.valueOf(currentSelection.clue.getColumn()) + "," + String.valueOf(currentSelection.clue.getRow() + currentSelection.offset);
    }

    /**
     * Shows message under a fixed "Puzzle Sync Failed" title with Later and Configure Account
     * buttons.
     */
    protected static void showSyncFailed(String title, String message) {
        AlertDialog.Builder bdl = new AlertDialog.Builder(appContext);
        bdl.setTitle("Puzzle Sync Failed").setMessage(message).setCancelable(false).setPositiveButton("Later", new CloseDialogListener()).setNegativeButton("Configure Account", new CreateAccountClickListener());
        bdl.show();
    }

    /**
     * Resets the session and reloads: a new taskQueue, grids cleared before LoadPuzzleRunnable
     * starts on its own thread, preferences reread, setup posted to the worker, then the redraw
     * loop, animation thread and backup alarm started. The intent must carry the puzzleId extra,
     * or reading the extras throws. Code that reads the grids before the load thread assigns them
     * sees null.
     */
    @Override
    public void onResume() {
        Bundle extras = this.getIntent().getExtras();
        taskQueue = new TaskQueue();
        taskQueue.start();
        AppLog.log("gme", "on create");
        isResumedFlag = false;
        isLayoutDirty = false;
        baseFontSize = defaultFontSize;
        isRotating = false;
        dismissZoomPopup();
        isBusy = false;
        this.initFlags(true);
        prefs = preferences = this.getSharedPreferences("MyPrefsFile", 0);
        worker.start();
        worker.post(new RefreshBoardRunnable(this));
        sessionStart = 0L;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        configuration = this.getResources().getConfiguration();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        puzzleId = extras.getInt("puzzleId");
        measurePaint = new Paint(1);
        measurePaint.setFakeBoldText(true);
        measurePaint.setColor(Color.WHITE);
        measurePaint.setTextSize(14.0F);
        nameInput = new EditText(this);
        // Night colours for the highlight and selection apply only when both nightMode and
        // nightModeGrid are on.
        if (prefs.getBoolean("nightMode", false) && prefs.getBoolean("nightModeGrid", false)) {
            highlightColor = Color.rgb(62, 117, 225);
            selectedColor = Color.rgb(223, 202, 54);
        } else {
            highlightColor = Color.rgb(182, 213, 255);
            selectedColor = -256;
        }

        AppLog.log(TAG, "done create ");
        // orientationLock 0 follows the sensor (4), 1 forces portrait (1), 2 forces landscape (0);
        // unknown values follow the sensor.
        switch (prefs.getInt("orientationLock", 0)) {
            case 0:
                this.setRequestedOrientation(4);
                break;
            case 1:
                this.setRequestedOrientation(1);
                break;
            case 2:
                this.setRequestedOrientation(0);
                break;
            default:
                this.setRequestedOrientation(4);
                break;
        }

        // Type -1 is Sensor.TYPE_ALL and delay 3 is SENSOR_DELAY_NORMAL; each event only makes
        // onSensorChanged compare the display rotation.
        this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(-1), 3);
        worker.restart();
        worker.start();
        // Grids are cleared before the load thread starts, so nothing reads an earlier puzzle's
        // arrays once this one is loading.
        solutionGrid = null;
        marksGrid = cellStates = revealedGrid = null;
        userGrid = null;
        encrypted = false;
        lockedGrid = null;
        new Thread(new LoadPuzzleRunnable(this)).start();
        dismissZoomPopup();
        // zoomAllowed follows disableZoom here, but buildLayout sets it false again on SDK 8 and
        // up.
        if (prefs.getBoolean("disableZoom", false)) {
            zoomAllowed = false;
        } else {
            zoomAllowed = true;
        }

        isBusy = false;
        completionMessage = "You've Completed the Puzzle";
        displayedErrorCount = prefs.getInt("displayedError" + puzzleId, 0);
        worker.post(new RunGameSetupRunnable(this));
        this.configurePaints();
        mainHandler.postDelayed(new DelayedStartRunnable(this), 1000L);
        isVisible = true;
        new Thread(new AnimationLoop(this)).start();
        this.setupBackgroundSave();
        super.onResume();
        // Runs the first pass of the redraw loop now; onPause removes its later callbacks from
        // mainHandler.
        this.redrawLoop.run();
        if (gridView != null) {
            gridView.setOnKeyListener(gridView);
        }
    }

    /**
     * fontPaint, clueTextPaint and textPaint are one Paint object. fontStyle 1 uses the title
     * typeface with a stroke chosen by fontSize (1 none, 2 one dp, 3 two dp, so 4 px at density
     * 2); otherwise the custom fonts give light with fake bold, medium or bold by fontSize. Until
     * buildLayout loads the fonts they are null, and setTypeface(null) falls back to the default
     * typeface.
     */
    final void configurePaints() {
        fontPaint = clueTextPaint = textPaint = new Paint(1);
        fontPaint.setStrokeWidth(0.0F);
        if (prefs.getInt("fontStyle", 2) == 1) {
            fontPaint.setTypeface(titleFont);
            fontPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            switch (prefs.getInt("fontSize", 2)) {
                case 1:
                    fontPaint.setStrokeWidth(0.0F);
                    break;
                case 2:
                    fontPaint.setStrokeWidth(density * 1.0F);
                    break;
                case 3:
                    fontPaint.setStrokeWidth(density * 2.0F);
                    break;
                default:
                    break;
            }
        } else if (useCustomFonts) {
            switch (prefs.getInt("fontSize", 2)) {
                case 1:
                    fontPaint.setTypeface(lightFont);
                    fontPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    fontPaint.setFakeBoldText(true);
                    break;
                case 2:
                    fontPaint.setTypeface(mediumFont);
                    fontPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    break;
                case 3:
                    fontPaint.setTypeface(boldFont);
                    fontPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    break;
                default:
                    break;
            }
        }

        fontPaint.setColor(Color.BLACK);
        fontPaint.setAntiAlias(true);
    }

    /**
     * True only on a large layout with disableLarge off; buildLayout then uses the light
     * background by day.
     */
    static boolean isDarkTheme() {
        return !prefs.getBoolean("disableLarge", false) && isLargeLayout;
    }

    /**
     * When the pen/pencil button is disabled or mistakes are shown, pen mode is forced on and
     * every '1' in marksGrid becomes '-'.
     */
    static void applyMistakeMarks() {
        if (prefs.getBoolean("disablePenPencilButton", false) || prefs.getBoolean("showMistakes", false)) {
            if (!prefs.getBoolean("ispenmode", true)) {
                saveBoolPref("ispenmode", true);
            }

            // The loop bounds come from solutionGrid, so marksGrid must have at least the same
            // shape.
            for (int x = 0; x < solutionGrid.length; ++x) {
                for (int j = 0; j < solutionGrid[0].length; ++j) {
                    if (marksGrid[x][j] == '1') {
                        marksGrid[x][j] = '-';
                    }
                }
            }
        }
    }

    /**
     * Redraws with the message "main", which refreshViews handles with a full board redraw.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.isStarted = true;
        refreshViews("main");
    }

    /**
     * Each save sits in its own try, so a missing selection skips only the selection saves while
     * the error count is still written.
     */
    @Override
    public void onStop() {
        super.onStop();

        try {
            saveIntPref("displayedError" + puzzleId, displayedErrorCount);
        } catch (Exception e) {
        }

        try {
            saveIntPref("puzzleSC" + puzzleId, currentSelection.clue.index);
        } catch (Exception e) {
        }

        try {
            saveIntPref("puzzleSCPosition" + puzzleId, currentSelection.offset);
        } catch (Exception e) {
        }

        isVisible = false;
    }

    /**
     * Order: hints popup closed, error count saved, queued tasks dropped, sensors released,
     * progress saved on this thread, SaveBeforeExitRunnable started on a new thread, then the
     * redraw loop and backup receiver stopped before super.onPause.
     */
    @Override
    public void onPause() {
        if (hintsPopup != null && hintsPopup.isShowing()) {
            hintsPopup.dismiss();
        }

        this.isStarted = false;
        isVisible = false;
        saveIntPref("displayedError" + puzzleId, displayedErrorCount);
        taskQueue.clear();
        this.sensorManager.unregisterListener(this);

        try {
            saveProgress(puzzle);
        } catch (Exception e) {
        }

        new Thread(new SaveBeforeExitRunnable(this, puzzleId, puzzle)).start();
        mainHandler.removeCallbacks(this.redrawLoop);
        this.tearDownBackgroundSave();
        super.onPause();
    }

    /**
     * Releases the click player from initSounds and drops the reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clickSound != null) {
            clickSound.release();
            clickSound = null;
        }

        isVisible = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Must run after onCreate has set activity and appContext. Volume keys then control the music
     * stream, and the click player is given that stream's current volume index for both channels.
     */
    static void initSounds() {
        soundQueue = new TaskQueue();
        soundQueue.start();
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        try {
            clickSound = MediaPlayer.create(appContext, R.raw.click_off);
            // getStreamVolume returns an integer step index, passed here as the player's volume.
            clickSound.setVolume(((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC),
                    ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing on the tablet edition. Vibrates when allowVibrate and the haptic preference are
     * on, and queues the click when sound is enabled and the music stream is above zero. On a
     * failure the click player is released and reset.
     */
    public static void playFeedback(boolean allowVibrate) {
        LicenseManager.getInstance(appContext);
        if (!LicenseManager.policy.isTabletEdition()) {
            try {
                if (allowVibrate & prefs.getBoolean("haptic", true)) {
                    // Pattern: no delay, then 20 ms on; -1 means play it once without repeating.
                    long[] pattern = new long[]{0L, 20L};
                    vibrator.vibrate(pattern, -1);
                }

                if (prefs.getBoolean("soundEnabled", true)
                        && ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC) > 0.0F) {
                    soundQueue.enqueue(new PlayClickSoundRunnable());
                }
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    clickSound.release();
                    clickSound.reset();
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * Copies a rectangular grid cell by cell; every row is sized like row 0, and an empty outer
     * array throws at source[0].
     */
    static char[][] copyGrid(char[][] source) {
        char[][] dest = (char[][]) Array.newInstance(char.class, new int[]{source.length, source[0].length});

        for (int i = 0; i < source.length; ++i) {
            for (int j = 0; j < source[0].length; ++j) {
                dest[i][j] = source[i][j];
            }
        }

        return dest;
    }

    /**
     * Item ids match onOptionsItemSelected: 0 Settings, 3 Hints, 4 Info, 5 Clues.
     * onPrepareOptionsMenu clears and rebuilds the menu before each display.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem settingsItem = menu.add(0, 0, 0, "Settings");
        settingsItem.setIcon(R.drawable.ic_menu_preferences);
        if (Build.VERSION.SDK_INT < 8) {
            MenuItem zoomItem = menu.add(0, 2, 2, "Zoom");
            zoomItem.setIcon(R.drawable.ic_menu_zoom);
        }

        if (!isLargeLayout) {
            MenuItem hintsItem = menu.add(0, 3, 3, "Hints");
            hintsItem.setIcon(R.drawable.ic_menu_agenda);
            MenuItem infoItem = menu.add(0, 4, 4, "Info");
            infoItem.setIcon(R.drawable.ic_menu_info_detailsold);
            MenuItem listItem = menu.add(0, 5, 5, "Clues");
            listItem.setIcon(R.drawable.ic_menu_show_list);
        }

        return true;
    }

    /**
     * On a large layout the menu is left empty. Otherwise Settings is present, the List, Hints,
     * Info and Clues items appear only with hideNav on, and Congratulations (id 6) once the puzzle
     * is completed. Hints and Clues read "Puzzle" while their own mode (3 or 2) is active, since
     * choosing them then returns to the board.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        if (!isLargeLayout) {
            MenuItem settingsItem = menu.add(0, 0, 0, "Settings");
            settingsItem.setIcon(R.drawable.ic_menu_preferences);
            if (Build.VERSION.SDK_INT < 8) {
                MenuItem zoomItem = menu.add(0, 1, 1, "Zoom");
                zoomItem.setIcon(R.drawable.ic_menu_zoom);
            }

            if (!isLargeLayout) {
                if (prefs.getBoolean("hideNav", false)) {
                    MenuItem listItem = menu.add(0, 2, 2, "List");
                    MenuItem hintsItem;
                    if (clueMode == 3) {
                        hintsItem = menu.add(0, 3, 3, "Puzzle");
                    } else {
                        hintsItem = menu.add(0, 3, 3, "Hints");
                    }

                    MenuItem infoItem = menu.add(0, 4, 4, "Info");
                    MenuItem cluesItem;
                    if (clueMode == 2) {
                        cluesItem = menu.add(0, 5, 5, "Puzzle");
                    } else {
                        cluesItem = menu.add(0, 5, 5, "Clues");
                    }

                    // setShowAsAction is looked up by reflection first; if that throws, the
                    // exception is swallowed and the items stay in the overflow menu.
                    if (Build.VERSION.SDK_INT >= 11) {
                        try {
                            MenuItem.class.getDeclaredMethod("setShowAsAction", int.class);
                            listItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                            hintsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                            hintsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                            infoItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                            cluesItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                        } catch (Exception e) {
                        }
                    }
                }

                if (prefs.getBoolean("puzzleCompleted" + puzzleId, false)) {
                    MenuItem congrats = menu.add(0, 6, 6, "Congratulations");
                    congrats.setIcon(R.drawable.ic_menu_view_details);
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Every return reloads the puzzle from storage. From Settings it also reapplies the
     * orientation lock, rebuilds every view, keeps the screen on (flag 128 is FLAG_KEEP_SCREEN_ON)
     * and invalidates the three list adapters. RESULT_OK (-1) starts ReloadPuzzlesTask; result
     * code 1 closes the game with result 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.log(TAG, "onActivityResult resultCode " + resultCode + " requestCode " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        reloadPuzzle();
        if (requestCode == settingsRequestCode) {
            switch (prefs.getInt("orientationLock", 0)) {
                case 0:
                    this.setRequestedOrientation(4);
                    break;
                case 1:
                    this.setRequestedOrientation(1);
                    break;
                case 2:
                    this.setRequestedOrientation(0);
                    break;
                default:
                    this.setRequestedOrientation(4);
                    break;
            }

            // buildLayout returns rootLayout, which becomes both the popup parent and the content
            // view.
            popupParent = this.buildLayout(puzzleId, 1);
            this.setContentView(rootLayout);
            this.getWindow().addFlags(128);
            acrossAdapter.notifyDataSetInvalidated();
            downAdapter.notifyDataSetInvalidated();
            thirdAdapter.notifyDataSetInvalidated();
            refreshViews("main");
        }

        if (prefs.getBoolean("disableZoom", false)) {
            zoomAllowed = false;
        } else {
            zoomAllowed = true;
        }

        // The zoom flag is reread from disableZoom whatever the request code.
        if (resultCode == -1) {
            hasUnsavedChanges = true;
            new Thread(new ReloadPuzzlesTask()).start();
        } else if (resultCode == 1) {
            setResult(100, new Intent());
            this.finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    /**
     * OK is handled by FinishOnSuccessClickListener; the dialog can be cancelled with back.
     */
    protected void showMessageDialog(String title, String message) {
        dialogMessage = message;
        AlertDialog.Builder bdl = new AlertDialog.Builder(appContext);
        bdl.setMessage(message).setTitle(title).setCancelable(true).setNeutralButton(android.R.string.ok, new FinishOnSuccessClickListener(this));
        bdl.show();
    }

    /**
     * Id 0 opens Settings for a result. 1 toggles zoom, 2 closes the game, 3 and 5 switch between
     * the board and hints (3) or lists (2), 4 shows info as a popup on large layouts or as the
     * Disclosure activity elsewhere, and 6 reopens the completion popup. Returns false after
     * invalidating the board.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != 0) {
            switch (itemId) {
                case 1:
                    gridView.toggleZoom();
                    gridView.invalidate();
                    break;
                case 2:
                    finish();
                    break;
                case 3:
                    // Leaving hints: clueMode returns to previousClueMode, after which both fields
                    // hold the same value.
                    if (clueMode == 3) {
                        hintsResetA = false;
                        hintsResetB = false;
                        hintsResetC = false;
                        hintsResetD = false;
                        showAllClues = false;
                        hideClues = false;
                        hideHints = false;
                        clueMode = previousClueMode;
                        previousClueMode = clueMode;
                        relayoutCurrent();
                        modeOffset = 0;
                        break;
                    }

                    hintsResetA = false;
                    hintsResetB = false;
                    hintsResetC = false;
                    hintsResetD = false;
                    showAllClues = false;
                    hideClues = false;
                    hideHints = false;
                    previousClueMode = clueMode;
                    clueMode = 3;
                    relayoutCurrent();
                    modeOffset = 0;
                    break;
                case 4:
                    hintsResetA = false;
                    hintsResetB = false;
                    hintsResetC = false;
                    hintsResetD = false;
                    saveProgress(puzzle);
                    if (isLargeLayout) {
                        // Info popup: 400 x 560 dp, capped to the screen width and to the height
                        // less 48 dp. At density 2 on a 1600 x 2560 screen it is 800 x 1120 at
                        // (400, 720).
                        int x = (int) (metrics.density * 400.0F);
                        int y = (int) (metrics.density * 560.0F);
                        if (x > screenWidth) {
                            x = screenWidth;
                        }

                        if ((float) y > (float) screenHeight - density * 48.0F) {
                            y = (int) ((float) screenHeight - density * 48.0F);
                        }

                        float x2 = (float) (screenWidth / 2 - x / 2);
                        float y2 = (float) (screenHeight / 2 - y / 2);
                        leaderboardPopup.setWidth(x);
                        leaderboardPopup.setHeight(y);
                        leaderboardContainer.invalidate();
                        leaderboardPopup.setAnimationStyle(R.style.PopupAnimation);
                        leaderboardPopup.showAtLocation(popupParent, 0, (int) x2, (int) y2);
                        if (prefs.getBoolean("showLeaderBoards", true)) {
                            leaderboardHelper.refreshLeaderboards();
                        }
                    } else {
                        Intent disIntent = new Intent(this, Disclosure.class);
                        disIntent.putExtra("puzzleId", puzzleId);
                        disclosureOpen = true;
                        this.startActivityForResult(disIntent, 0);
                    }

                    isResumedFlag = false;
                    break;
                case 5:
                    if (clueMode == 2) {
                        hintsResetA = false;
                        hintsResetB = false;
                        hintsResetC = false;
                        hintsResetD = false;
                        clueMode = 1;
                        previousClueMode = clueMode;
                        relayoutCurrent();
                        break;
                    }

                    hintsResetA = false;
                    hintsResetB = false;
                    hintsResetC = false;
                    hintsResetD = false;
                    clueMode = 2;
                    previousClueMode = clueMode;
                    relayoutCurrent();
                    break;
                case 6:
                    showSolvedPopup(prefs.getInt("displayedErrorCountValue", 0));
                    break;
                default:
                    break;
            }
        } else {
            Intent settingsActivity = new Intent(this, Settings.class);
            settingsActivity.putExtra("puzzleId", puzzleId);
            // Set before the Settings screen opens, as for Disclosure in case 4.
            disclosureOpen = true;
            ((Activity) appContext).startActivityForResult(settingsActivity, settingsRequestCode);
        }

        gridView.invalidate();
        return false;
    }

    /**
     * Sensor events act as a poll: the display rotation is compared with lastRotation and only a
     * change triggers work. Then the info and hints popups are closed, views are re-parented by
     * relayoutCurrent (or rebuilt by buildLayout if that throws), and the board is redrawn and
     * rescrolled unless list mode 2 hides it.
     */
    @Override
    @SuppressLint({"NewApi"})
    public void onSensorChanged(SensorEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= 8) {
                rotation = ((Activity) appContext).getWindowManager().getDefaultDisplay().getRotation();
            } else {
                rotation = -1;
            }

            // Updated before the relayout, so an exception in it does not repeat the relayout on
            // every later event.
            if (rotation != this.lastRotation) {
                this.lastRotation = rotation;
                AppLog.log(TAG, "Display.getRotation() " + this.lastRotation);
                isRotating = true;
                configuration = appContext.getResources().getConfiguration();
                isLayoutDirty = false;

                try {
                    if (leaderboardPopup != null && leaderboardPopup.isShowing()) {
                        leaderboardPopup.dismiss();
                        hintsPopup.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                baseFontSize = defaultFontSize;

                try {
                    relayoutCurrent();
                } catch (Exception e) {
                    if (debugMode) {
                        e.printStackTrace();
                    }

                    popupParent = this.buildLayout(puzzleId, 1);
                }

                isRotating = false;
                if (clueMode != 2) {
                    gridView.redrawImmediately();
                    InputHandler.clampScroll();
                    InputHandler.checkCursorVisible();
                }

                refreshFull("main");
            }
        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the completion, hints and info popups, then re-lays out the views for the new
     * configuration and flags a recentre while the board is visible. A final redraw is posted 500
     * ms later; errors in the main block are swallowed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            if (solvedPopup != null && solvedPopup.isShowing()) {
                solvedPopup.dismiss();
            }

            AppLog.log(TAG, "onConfigurationChanged " + configuration.orientation);
            isRotating = true;
            super.onConfigurationChanged(newConfig);
            configuration = newConfig;
            isLayoutDirty = false;
            if (solvedPopup != null && solvedPopup.isShowing()) {
                solvedPopup.dismiss();
            }

            if (hintsPopup != null && hintsPopup.isShowing()) {
                hintsPopup.dismiss();
            }

            if (leaderboardPopup != null && leaderboardPopup.isShowing()) {
                leaderboardPopup.dismiss();
            }

            baseFontSize = defaultFontSize;

            try {
                relayoutCurrent();
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    popupParent = this.buildLayout(puzzleId, 1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // needsRecenter is only set outside list mode 2, where the board is on screen.
            isRotating = false;
            if (clueMode != 2) {
                needsRecenter = true;
            }

            refreshFull("configChanged");
            refreshHintsBar();
        } catch (Exception e) {
        }

        mainHandler.postDelayed(new RedrawRunnable(this), 500L);
    }

    /**
     * Points the hint bar at the current clue and titles the panel, for example "Hints for 12
     * Across" from the label "12a.". Needs currentSelection.clue and the views built by
     * buildHintsPanel.
     */
    static void refreshHintsBar() {
        hintBarView.setWordIndex(currentSelection.clue.index);
        hintBarView.invalidate();
        String direction2 = currentSelection.clue.direction2 != "ACROSS" ? " Down" : " Across";
        String puzzleNumber = "Hints for " + currentSelection.clue.numberLabel.replace("a.", "").replace("d.", "") + direction2;
        hintsTitleView.setText(puzzleNumber);
        hintsBodyView.setText(currentSelection.clue.answer);
    }

    public void scheduleRefresh() {
        mainHandler.post(new RedrawRunnable(this));
    }

    /**
     * OK dismisses; Clear Error is handled by ResetProgressClickListener.
     */
    protected static void showClearErrorDialog(String msg) {
        AlertDialog.Builder bdl = new AlertDialog.Builder(appContext);
        bdl.setTitle(msg).setCancelable(false).setPositiveButton("OK", new DismissDialogOnClickListener()).setNegativeButton("Clear Error", new ResetProgressClickListener());
        bdl.show();
    }

    /**
     * Reloads from storage before counting, so the count covers the saved grids; dialogs for one
     * error, several errors or none are posted to the main thread.
     */
    public void onCompleteClicked() {
        reloadPuzzle();
        int errorCount = puzzle.countErrors();
        if (errorCount > 0) {
            if (errorCount == 1) {
                mainHandler.post(new ShowSingleErrorRunnable2(this, errorCount));
            } else {
                mainHandler.post(new ShowErrorCountRunnable(this, errorCount));
            }
        } else {
            mainHandler.post(new ShowNoErrorsRunnable2(this));
        }
    }

    protected static void showClearErrorsDialog(String msg) {
        AlertDialog.Builder bdl = new AlertDialog.Builder(appContext);
        bdl.setTitle(msg).setCancelable(false).setPositiveButton("OK", new DismissDialogOnClickListener()).setNegativeButton("Clear Errors", new ResetQueueClickListener());
        bdl.show();
    }

    protected static void showOkDialog(String msg) {
        AlertDialog.Builder bdl = new AlertDialog.Builder(appContext);
        bdl.setTitle(msg).setCancelable(false).setNegativeButton("OK", new DismissAlertOnClickListener());
        bdl.show();
    }

    /**
     * Creates every view, popup and typeface for the screen and returns rootLayout; refreshBoard,
     * called through relayoutCurrent near the end, arranges them for clueMode. Colours: a large
     * layout by day gets the light background and black text; night mode or any other layout gets
     * black with white text.
     */
    @SuppressLint({"NewApi"})
    ViewGroup buildLayout(int puzzleId, int modeOrder) {
        loadScreenMetrics();
        if (isDarkTheme()) {
            if (prefs.getBoolean("nightMode", false)) {
                bgColor = darkBgColor;
            } else {
                bgColor = lightBgColor;
            }
        } else {
            bgColor = darkBgColor;
        }

        if (isDarkTheme()) {
            if (prefs.getBoolean("nightMode", false)) {
                textColor = -1;
                textBackColor = -16777216;
            } else {
                textColor = -16777216;
                textBackColor = -1;
            }
        } else {
            textColor = -1;
            textBackColor = -16777216;
        }

        backgroundColor = bgColor;
        // Typefaces are read from the app's assets on every call.
        timesFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/TimesNewRoman.ttf");
        lightFont = typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/HelveticaLight.ttf");
        mediumFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf");
        boldFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/HelveticaNeueLTCom-Bd.ttf");
        titleFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/MfAirBalloon.ttf");
        futuraFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/FuturaCom-Bold.ttf");
        rootLayout = new RelativeLayout(appContext);
        rootLayout.setBackgroundColor(bgColor);
        sideColumn = new LinearLayout(appContext);
        contentRow = new LinearLayout(appContext);
        boardLayout = new RelativeLayout(appContext);
        bottomBoardLayout = new RelativeLayout(appContext);
        acrossHolder = new LinearLayout(appContext);
        downHolder = new LinearLayout(appContext);
        hintsPopup = new PopupWindow(appContext);
        hintsPopup.setOutsideTouchable(true);
        hintsPopup.setOnDismissListener(new DismissHintsPopupListener(this));
        hintsPopup.setContentView(buildHintsPanel());
        hintsPopup.setFocusable(true);
        hintsPopup.setBackgroundDrawable(null);
        long layoutPuzzleId = puzzleId;
        // The puzzle id is widened to long for the info and completion helpers.
        leaderboardHelper = new Clue(appContext, density, prefs, isLargeLayout, layoutPuzzleId, mainHandler, activity);
        leaderboardPopup = new PopupWindow(appContext);
        leaderboardPopup.setOnDismissListener(new DismissLeaderboardPopupListener(this));
        leaderboardContainer = new LinearLayout(this);
        leaderboardContainer.setOrientation(1);
        leaderboardContainer.setBackgroundResource(R.drawable.scrollholder_background);
        leaderboardPopup.setOutsideTouchable(true);
        leaderboardPopup.setFocusable(true);
        leaderboardPopup.setContentView(Clue.buildInfoView());
        leaderboardHelper.loadInfoAsync(leaderboardContainer);
        if (prefs.getBoolean("showLeaderBoards", true)) {
            leaderboardHelper.refreshLeaderboards();
        }

        leaderboardPopup.setContentView(leaderboardContainer);
        leaderboardPopup.setBackgroundDrawable(null);
        completionScreen = new CompletionScreen(appContext, density, prefs, isLargeLayout, layoutPuzzleId, mainHandler);
        solvedPopup = new PopupWindow(appContext);
        solvedPopup.setOnDismissListener(new DismissSolvedPopupListener(this));
        solvedContainer = new LinearLayout(this);
        solvedContainer.setOrientation(1);
        solvedPopup.setOutsideTouchable(true);
        solvedPopup.setFocusable(true);
        loupeView = new LoupeView(appContext);
        loupePopup = new PopupWindow(appContext);
        loupePopup.setContentView(loupeView);
        loupePopup.setBackgroundDrawable(null);
        zoomBarView = new ToolbarView(appContext);
        zoomPopup = new PopupWindow(appContext);
        zoomPopup.setContentView(zoomBarView);
        zoomPopup.setBackgroundDrawable(null);
        keyboardView = new CrosswordKeyboard(appContext);
        bottomPanel = new ClueBarView(appContext, 0, 0);
        tabBar = new TabBarView(appContext);
        // The toolbar is inflated without a parent so each layout mode can add it where it needs;
        // it becomes the support action bar only when hideNav is off.
        toolbar = (Toolbar) this.getLayoutInflater().inflate(R.layout.game_toolbar, null);
        toolbar.setId(R.id.toolbar);
        View item = toolbar.findViewById(R.id.action_list);
        item.setOnClickListener(new FinishGameClickListener(this));
        item = toolbar.findViewById(R.id.action_info);
        item.setOnClickListener(new ShowPopupOrDisclosureClickListener(this));
        item = toolbar.findViewById(R.id.action_clues);
        item.setOnClickListener(new ToggleCluesClickListener(this));
        item = toolbar.findViewById(R.id.action_hints);
        item.setOnClickListener(new ToggleHintsClickListener(this));
        toolbar.setTitle("");
        toolbar.setBackgroundColor(appContext.getResources().getColor(android.R.color.black));
        if (!prefs.getBoolean("hideNav", false)) {
            this.setSupportActionBar(toolbar);
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        densityMargin = density * 5.0F;
        acrossLabel = new TextView(appContext);
        acrossLabel.setPadding(5, 0, 0, 0);
        // Header size in sp is hintTextSize plus densityMargin: 14 + 5 x 2 = 24 at density 2.
        acrossLabel.setTextSize((float) hintTextSize + densityMargin);
        acrossLabel.setGravity(Gravity.CENTER);
        acrossLabel.setTypeface(futuraFont, 1);
        acrossLabel.setBackgroundColor(backgroundColor);
        acrossLabel.setTextColor(textColor);
        acrossLabel.setText("Across");
        downLabel = new TextView(appContext);
        downLabel.setPadding(5, 0, 0, 0);
        downLabel.setTextSize((float) hintTextSize + densityMargin);
        downLabel.setGravity(Gravity.CENTER);
        downLabel.setTypeface(futuraFont, 1);
        downLabel.setBackgroundColor(backgroundColor);
        downLabel.setTextColor(textColor);
        downLabel.setText("Down");
        hintView = hiddenFocusView = new HintView(appContext);
        hintView.setFocusable(false);
        // Before SDK 11 the key preview lives in its own popup; from SDK 11 refreshBoard adds
        // hintView straight into rootLayout.
        if (Build.VERSION.SDK_INT < 11) {
            actionPopup = keyPopup = new PopupWindow(appContext);
            actionPopup.setContentView(hintView);
            actionPopup.setBackgroundDrawable(null);
        }

        new TextView(appContext).setText("test");
        gridView = new InputHandler(appContext, puzzleId);
        gridOverlay = new InputHandler(appContext, puzzleId);
        // Marked pressed from the start, so invalidateBoard redraws the overlay together with the
        // board.
        gridOverlay.pressed = true;
        boardContainer = new RelativeLayout(appContext);
        clueView = clueListView = mainClueList = buildClueListView(activity);
        clueView.setFadingEdgeLength((int) (density * 15.0F));
        clueView.setVerticalScrollBarEnabled(false);
        listHolder = new LinearLayout(appContext);
        clueHeaderView = new TextView(appContext);
        clueHeaderView.setPadding(5, 0, 0, 0);
        clueHeaderView.setTextSize((float) hintTextSize + densityMargin);
        clueHeaderView.setGravity(Gravity.CENTER);
        clueHeaderView.setTypeface(futuraFont, 1);
        clueHeaderView.setBackgroundColor(backgroundColor);
        clueHeaderView.setTextColor(textColor);
        acrossList = buildAcrossList(activity);
        acrossList.setFadingEdgeLength((int) (density * 15.0F));
        acrossList.setVerticalScrollBarEnabled(false);
        acrossList.setOnTouchListener(new GameTouchListenerA(this));
        downList = downSelector = downClueList = buildDownList(activity);
        downList.setFadingEdgeLength((int) (density * 15.0F));
        downList.setVerticalScrollBarEnabled(false);
        downList.setOnTouchListener(new GameTouchListenerB(this));
        thirdList = buildThirdList(activity);
        thirdList.setFadingEdgeLength((int) (density * 15.0F));
        // Over-scroll mode 1 (OVER_SCROLL_IF_CONTENT_SCROLLS) is set only where the API exists,
        // SDK 9 and up.
        if (Build.VERSION.SDK_INT >= 9) {
            acrossList.setOverScrollMode(1);
            downList.setOverScrollMode(1);
            thirdList.setOverScrollMode(1);
        }

        thirdList.setVerticalScrollBarEnabled(false);
        thirdList.setOnTouchListener(new GameTouchListenerC(this));
        // Large layouts use the light colour as the lists' drawing-cache background; every other
        // layout uses black there and as the view background.
        if (isDarkTheme()) {
            clueView.setDrawingCacheBackgroundColor(lightBgColor);
            acrossList.setDrawingCacheBackgroundColor(lightBgColor);
            downList.setDrawingCacheBackgroundColor(lightBgColor);
            thirdList.setDrawingCacheBackgroundColor(lightBgColor);
        } else {
            clueView.setDrawingCacheBackgroundColor(-16777216);
            acrossList.setDrawingCacheBackgroundColor(-16777216);
            downList.setDrawingCacheBackgroundColor(-16777216);
            thirdList.setDrawingCacheBackgroundColor(-16777216);
            clueView.setBackgroundColor(-16777216);
            acrossList.setBackgroundColor(-16777216);
            downList.setBackgroundColor(-16777216);
            thirdList.setBackgroundColor(-16777216);
        }

        ((AbsListView) clueView).setCacheColorHint(0);
        // A cache colour hint of 0, transparent, keeps the lists from painting a solid colour
        // behind rows while they scroll.
        acrossList.setCacheColorHint(0);
        ((AbsListView) downList).setCacheColorHint(0);
        ((AbsListView) thirdList).setCacheColorHint(0);
        relayoutCurrent();
        // From SDK 8 pinch zoom goes through the scale gesture handler and zoomAllowed is forced
        // false, so the branch below sets fitMode 0 rather than calling zoomPuzzle.
        if (Build.VERSION.SDK_INT >= 8) {
            zoomAllowed = false;

            try {
                touchHandler = new ScaleGestureHandler();
                touchHandler.attach(gridView, appContext, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isRotating = false;
        if (zoomDisabled | !zoomAllowed) {
            fitMode = 0;
        } else {
            gridView.zoomPuzzle();
        }

        return rootLayout;
    }

    /**
     * Recomputes on each call: screen size, diagonal inches, keyboard height, layout density, clue
     * column width and the layout flags. Example: 1080 x 1920 at 480 dpi is about 4.59 inches, so
     * portrait gets the tablet flag (width over 320) but not the large one, keeps density 3 and
     * gets a 480 px column unless isTabletDevice applies.
     */
    @SuppressLint({"NewApi"})
    private static void loadScreenMetrics() {
        isLargeLayout = false;
        isTabletLayout = false;
        // Default 48; a stored 0 becomes 40.
        statusBarHeight = prefs.getInt("statusBarHeight", 48);
        if (statusBarHeight == 0) {
            statusBarHeight = 40;
        }

        modeOffset = 0;
        metrics = displayMetrics = new DisplayMetrics();
        ((Activity) appContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        configuration = appContext.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= 8) {
            rotation = ((Activity) appContext).getWindowManager().getDefaultDisplay().getRotation();
        } else {
            rotation = -1;
        }
        // reverse landscape: the clue list is on the left, the board's touch zones flip
        mirroredLayout = rotation == 3;

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        AppLog.log(TAG, "screenHeight " + screenHeight);
        AppLog.log(TAG, "screenWidth " + screenWidth);
        AppLog.log(TAG, "statusBarHeight " + statusBarHeight);
        AppLog.log(TAG, "densitydpi " + metrics.densityDpi);
        AppLog.log(TAG, "density " + metrics.density);
        // Pythagoras on the pixel size divided by densityDpi: sqrt(1080^2 + 1920^2) is about 2203
        // px, and 2203 / 480 is about 4.59 inches.
        double diagonalPx = Math.sqrt(Math.pow((double) screenHeight, 2.0D) + Math.pow((double) screenWidth, 2.0D));
        double sizeInches = diagonalPx / (double) metrics.densityDpi;
        AppLog.log(TAG, "sizeInches " + (float) sizeInches);

        try {
            density = metrics.density;
            double widthInches = Math.pow((double) (metrics.widthPixels / metrics.xdpi), 2.0D);
            double heightInches = Math.pow((double) (metrics.heightPixels / metrics.ydpi), 2.0D);
            screenInches = (float) (Math.sqrt(Math.pow((double) screenHeight, 2.0D) + Math.pow((double) screenWidth, 2.0D)) / (double) metrics.densityDpi);
            // The value is stored only when none is saved yet or it differs from the saved one.
            if (prefs.contains("screenInches")) {
                if (prefs.getFloat("screenInches", 5.0F) != screenInches) {
                    saveFloatPref("screenInches", screenInches);
                }
            } else {
                saveFloatPref("screenInches", screenInches);
            }

            // keyboardtop is in dp: the default 175 at density 2 gives 350 px.
            keyboardTop = (int) ((float) prefs.getInt("keyboardtop", 175) * density);
            if (configuration.orientation == 1 & screenWidth > 320) {
                // The adjustKeyboard steps add raw pixels, and large screens take the small step
                // first: keyboardtop 140 at density 2 gives 280, then +50 and +200 for 530 px.
                adjustKeyboardSmall();
                isTabletLayout = true;
                // Example: 1600 x 2560 at 320 dpi is about 9.4 inches; in portrait the height of
                // 2560 is at least 1300, so the large keyboard step runs and the layout is large.
                if (screenInches > 6.7F) {
                    if (screenHeight >= 1300 && screenInches > 8.0F) {
                        adjustKeyboardLarge();
                        if (density < 2.0F) {
                            density = 2.0F;
                        }
                    } else if (screenHeight >= 800 && screenInches < 8.0F) {
                        adjustKeyboardMedium();
                    }

                    isLargeLayout = true;
                }

                // Tablet layouts get a density of at least 1.5, large ones at least 2.
                if ((double) density < 1.5D) {
                    density = 1.5F;
                } else if (isLargeLayout && density < 2.0F) {
                    density = 2.0F;
                }
            } else if (configuration.orientation == 2 & screenHeight > 320) {
                adjustKeyboardSmall();
                isTabletLayout = true;
                if (screenInches > 6.7F) {
                    if (screenWidth >= 1300 && screenInches > 8.0F) {
                        adjustKeyboardLarge();
                        if (density < 2.0F) {
                            density = 2.0F;
                        }
                    } else if (screenWidth >= 800 && screenInches > 8.0F) {
                        adjustKeyboardMedium();
                    }

                    isLargeLayout = true;
                }

                if ((double) density < 1.5D) {
                    density = 1.5F;
                } else if (isLargeLayout && density < 2.0F) {
                    density = 2.0F;
                }
            }

            // 160 dp, or 190 dp on tablet devices; at density 2 that is 320 or 380 px.
            sideWidth = (int) (density * 160.0F);
            if (isTabletDevice()) {
                sideWidth = (int) (density * 190.0F);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (prefs.getBoolean("disableLarge", false)) {
                isLargeLayout = false;
            }

            smallScreen = false;
            // Only screens below density 1 that are neither tablet nor large count as small, and
            // they are drawn at density 0.75.
            if (!(isLargeLayout | isTabletLayout) & metrics.density < 1.0F) {
                smallScreen = true;
                density = 0.75F;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds 25, 50 or 75 px for the keyboardtop settings 115, 140 and 165; the default 175 and
     * other values add nothing.
     */
    private static void adjustKeyboardSmall() {
        switch (prefs.getInt("keyboardtop", 175)) {
            case 115:
                keyboardTop += 25;
                break;
            case 140:
                keyboardTop += 50;
                break;
            case 165:
                keyboardTop += 75;
                break;
            default:
                break;
        }
    }

    /**
     * Adds 75, 125 or 125 px for the keyboardtop settings 115, 140 and 165.
     */
    private static void adjustKeyboardMedium() {
        switch (prefs.getInt("keyboardtop", 175)) {
            case 115:
                keyboardTop += 75;
                break;
            case 140:
                keyboardTop += 125;
                break;
            case 165:
                keyboardTop += 125;
                break;
            default:
                break;
        }
    }

    /**
     * Adds 150, 200 or 200 px for the keyboardtop settings 115, 140 and 165.
     */
    private static void adjustKeyboardLarge() {
        switch (prefs.getInt("keyboardtop", 175)) {
            case 115:
                keyboardTop += 150;
                break;
            case 140:
                keyboardTop += 200;
                break;
            case 165:
                keyboardTop += 200;
                break;
            default:
                break;
        }
    }

    /**
     * Builds the hints panel: a title bar over a scroll area holding the clue's hint bar, the clue
     * text, three button rows (Check for Errors: Clue or Puzzle; Reveal: Letter, Clue or Puzzle;
     * Peek at Solution: Puzzle) and two search links. It reassigns hintsPanel, hintBarView,
     * hintsTitleView and hintsBodyView, so each call replaces the views refreshHintsBar updates.
     * Sizes use unit 0, raw pixels, scaled here by density.
     */
    private static LinearLayout buildHintsPanel() {
        hintsPanel = new LinearLayout(appContext);
        hintsPanel.setBackgroundColor(-16777216);
        hintsPanel.setPadding((int) (density * 6.0F), (int) (density * 6.0F), (int) (density * 6.0F), (int) (density * 6.0F));
        new LinearLayout.LayoutParams(-1, 1);
        hintsPanel.setOrientation(1);
        hintsTitleView = new TextView(appContext);
        hintsTitleView.setTypeface(futuraFont);
        hintsTitleView.setText("Hints");
        hintsTitleView.setGravity(Gravity.CENTER);
        hintsTitleView.setTextSize(0, hintsTitleSize * density);
        hintsTitleView.setTextColor(Color.WHITE);
        hintsTitleView.setBackgroundResource(R.drawable.xw_cluebar_background);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, -2);
        ScrollView sv = new ScrollView(appContext);
        sv.setFadingEdgeLength(0);
        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        LinearLayout ll = new LinearLayout(appContext);
        ll.setBackgroundResource(R.drawable.monthview_bodygradient);
        ll.setPadding((int) (padding * density), (int) (padding * density), (int) (padding * density), (int) (padding * density));
        RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(-1, -1);
        ll.setOrientation(1);
        LinearLayout hintBarHolder = new LinearLayout(appContext);
        RelativeLayout.LayoutParams hintBarHolderParams = new RelativeLayout.LayoutParams(-1, (int) (rowHeight * density));
        hintBarHolder.setOrientation(1);
        hintBarHolder.setPadding((int) (density * 10.0F), (int) (density * 10.0F), (int) (density * 10.0F), (int) (density * 10.0F));
        if (prefs.getBoolean("nightMode", false)) {
            hintBarHolder.setBackgroundResource(R.drawable.options_background);
        }

        hintBarView = new CrosswordView(appContext, 0);
        RelativeLayout.LayoutParams hintBarParams = new RelativeLayout.LayoutParams(-1, -1);
        hintBarView.isLandscape = true;
        hintBarHolder.addView(hintBarView, hintBarParams);
        hintsBodyView = new TextView(appContext);
        RelativeLayout.LayoutParams bodyTextParams = new RelativeLayout.LayoutParams(-1, -2);
        hintsBodyView.setPadding((int) (padding * density), (int) (padding * density), (int) (padding * density), (int) (padding * density));
        hintsBodyView.setTypeface(futuraFont);
        hintsBodyView.setTextColor(Color.BLACK);
        hintsBodyView.setTextSize(0, hintsBodySize * density);
        hintsBodyView.setText("");
        LinearLayout buttons = new LinearLayout(appContext);
        RelativeLayout.LayoutParams buttonsParams = new RelativeLayout.LayoutParams(-1, -2);
        buttons.setOrientation(1);
        if (prefs.getBoolean("nightMode", false)) {
            buttons.setBackgroundResource(R.drawable.options_background_night);
        } else {
            buttons.setBackgroundResource(R.drawable.options_background);
        }

        LinearLayout buttonA = new LinearLayout(appContext);
        buttonA.setPadding((int) (padding * density), (int) (padding * density), (int) (padding * density), (int) (padding * density));
        // Gravity 21 is CENTER_VERTICAL | RIGHT, which pushes the buttons to the right edge.
        buttonA.setGravity(21);
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2, 1.0F);
        // Each button is rowHeight (63 dp) wide; the label takes the remaining width with weight
        // 1.
        LinearLayout.LayoutParams flexParams = new LinearLayout.LayoutParams((int) (rowHeight * density), -2);
        TextView errorText = new TextView(appContext);
        errorText.setTypeface(futuraFont);
        if (prefs.getBoolean("nightMode", false)) {
            errorText.setTextColor(Color.WHITE);
        } else {
            errorText.setTextColor(Color.BLACK);
        }

        errorText.setTextSize(0, hintsBodySize * density);
        errorText.setText("Check for Errors  ");
        Button letterButton = new Button(appContext);
        letterButton.setOnClickListener(new ShowHintsClickListener());
        letterButton.setTextSize(0, buttonTextSize * density);
        letterButton.setTextColor(Color.WHITE);
        letterButton.setTypeface(mediumFont);
        letterButton.setBackgroundResource(R.drawable.hints_button);
        letterButton.setText("Clue");
        Button puzzleButton = new Button(appContext);
        puzzleButton.setOnClickListener(new HintsResetClickListener());
        puzzleButton.setTextSize(0, buttonTextSize * density);
        puzzleButton.setTextColor(Color.WHITE);
        puzzleButton.setTypeface(mediumFont);
        puzzleButton.setBackgroundResource(R.drawable.hints_button);
        puzzleButton.setText("Puzzle");
        buttonA.addView(errorText, iconParams);
        buttonA.addView(letterButton, flexParams);
        buttonA.addView(puzzleButton, flexParams);
        LinearLayout buttonB = new LinearLayout(appContext);
        buttonB.setPadding((int) (padding * density), (int) (padding * density), (int) (padding * density), (int) (padding * density));
        buttonB.setGravity(21);
        LinearLayout.LayoutParams flexParamsB = new LinearLayout.LayoutParams((int) (rowHeight * density), -2);
        TextView revealText = new TextView(appContext);
        revealText.setGravity(3);
        revealText.setTypeface(futuraFont);
        if (prefs.getBoolean("nightMode", false)) {
            revealText.setTextColor(Color.WHITE);
        } else {
            revealText.setTextColor(Color.BLACK);
        }

        revealText.setTextSize(0, hintsBodySize * density);
        revealText.setText("Reveal");
        Button revealLetterButton = new Button(appContext);
        revealLetterButton.setOnClickListener(new HintTimerAClickListener());
        revealLetterButton.setTextSize(0, buttonTextSize * density);
        revealLetterButton.setTypeface(mediumFont);
        revealLetterButton.setTextColor(Color.WHITE);
        revealLetterButton.setBackgroundResource(R.drawable.hints_button);
        revealLetterButton.setText("Letter");
        Button clueButton = new Button(appContext);
        clueButton.setOnClickListener(new HintTimerBClickListener());
        clueButton.setTextSize(0, buttonTextSize * density);
        clueButton.setTypeface(mediumFont);
        clueButton.setTextColor(Color.WHITE);
        clueButton.setBackgroundResource(R.drawable.hints_button);
        clueButton.setText("Clue");
        Button revealPuzzleButton = new Button(appContext);
        revealPuzzleButton.setOnClickListener(new HintOffClickListener());
        revealPuzzleButton.setTextSize(0, buttonTextSize * density);
        revealPuzzleButton.setTypeface(mediumFont);
        revealPuzzleButton.setTextColor(Color.WHITE);
        revealPuzzleButton.setBackgroundResource(R.drawable.hints_button);
        revealPuzzleButton.setText("Puzzle");
        buttonB.addView(revealText, iconParams);
        buttonB.addView(revealLetterButton, flexParamsB);
        buttonB.addView(clueButton, flexParamsB);
        buttonB.addView(revealPuzzleButton, flexParamsB);
        LinearLayout buttonC = new LinearLayout(appContext);
        buttonC.setPadding((int) (padding * density), (int) (padding * density), (int) (padding * density), (int) (padding * density));
        buttonC.setGravity(21);
        LinearLayout.LayoutParams flexParamsC = new LinearLayout.LayoutParams((int) (rowHeight * density), -2);
        TextView peekText = new TextView(appContext);
        peekText.setTypeface(futuraFont);
        int colorLocal;
        // colorLocal is black at this point in both modes; night mode turns it white further down
        // for the link rows.
        if (prefs.getBoolean("nightMode", false)) {
            peekText.setTextColor(Color.WHITE);
            colorLocal = -16777216;
        } else {
            colorLocal = -16777216;
            peekText.setTextColor(Color.BLACK);
        }

        peekText.setTextSize(0, hintsBodySize * density);
        peekText.setText("Peek at Solution");
        Button peekButton = new Button(appContext);
        peekButton.setTextSize(0, buttonTextSize * density);
        peekButton.setTypeface(mediumFont);
        peekButton.setTextColor(Color.WHITE);
        peekButton.setBackgroundResource(R.drawable.hints_button);
        peekButton.setText("Puzzle");
        peekButton.setOnClickListener(new ShowDialogClickListener());
        buttonC.addView(peekText, iconParams);
        buttonC.addView(peekButton, flexParamsC);
        LinearLayout dividerA = new LinearLayout(appContext);
        LinearLayout dividerB = new LinearLayout(appContext);
        // -7829368 is Color.GRAY; these one-pixel-high rows act as dividers.
        dividerA.setBackgroundColor(-7829368);
        dividerB.setBackgroundColor(-7829368);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, 1);
        buttons.addView(buttonA, childParams);
        buttons.addView(dividerA, dividerParams);
        buttons.addView(buttonB, childParams);
        buttons.addView(dividerB, dividerParams);
        buttons.addView(buttonC, childParams);
        LinearLayout bOne = new LinearLayout(appContext);
        RelativeLayout.LayoutParams bOneParams = new RelativeLayout.LayoutParams(-1, -2);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, (int) (rowHeightSmall * density));
        bOne.setOrientation(1);
        if (prefs.getBoolean("nightMode", false)) {
            bOne.setBackgroundResource(R.drawable.options_background_night);
            colorLocal = -1;
        } else {
            bOne.setBackgroundResource(R.drawable.options_background);
        }

        LinearLayout bOneHolder = new LinearLayout(appContext);
        bOneHolder.setPadding((int) (padding * density), (int) (padding * density), (int) (padding * density), (int) (padding * density));
        bOneHolder.setGravity(16);
        LinearLayout.LayoutParams bOneParams2 = new LinearLayout.LayoutParams(-1, -2);
        TextView bOneText = new TextView(appContext);
        bOneText.setOnClickListener(new PrimaryActionClickListener());
        bOneText.setTypeface(futuraFont);
        bOneText.setGravity(16);
        bOneText.setTextColor(colorLocal);
        bOneText.setTextSize(0, hintsBodySize * density);
        bOneText.setText("Hints from OneAcross.com");
        bOneHolder.addView(bOneText, params2);
        LinearLayout bTwoHolder = new LinearLayout(appContext);
        bTwoHolder.setPadding((int) (padding * density), (int) (padding * density), (int) (padding * density), (int) (padding * density));
        bTwoHolder.setGravity(16);
        TextView bGoogleText = new TextView(appContext);
        bGoogleText.setOnClickListener(new SecondaryActionClickListener());
        bGoogleText.setTypeface(futuraFont);
        bGoogleText.setGravity(16);
        bGoogleText.setTextColor(colorLocal);
        bGoogleText.setTextSize(0, hintsBodySize * density);
        bGoogleText.setText("Google");
        bTwoHolder.addView(bGoogleText, params2);
        LinearLayout bDivider = new LinearLayout(appContext);
        bDivider.setBackgroundColor(-7829368);
        LinearLayout.LayoutParams bOneDividerParams = new LinearLayout.LayoutParams(-1, 1);
        bOne.addView(bOneHolder, bOneParams2);
        bOne.addView(bDivider, bOneDividerParams);
        bOne.addView(bTwoHolder, bOneParams2);
        ll.addView(hintBarHolder, hintBarHolderParams);
        ll.addView(hintsBodyView, bodyTextParams);
        ll.addView(buttons, buttonsParams);
        ll.addView(bOne, bOneParams);
        sv.addView(ll, llParams);
        LinearLayout hintsContentLayout = new LinearLayout(appContext);
        hintsContentLayout.setBackgroundResource(R.drawable.monthview_bodygradient);
        LinearLayout.LayoutParams hintsContentLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        hintsContentLayout.addView(sv, scrollLayoutParams);
        hintsPanel.addView(hintsTitleView, titleBarParams);
        hintsPanel.addView(hintsContentLayout, hintsContentLayoutParams);
        return hintsPanel;
    }

    /**
     * Opens a web search for the current clue's text in the in-app WebSite activity, which
     * receives the URL under the extra named puzzleId.
     */
    static void openGoogleSearch() {
        String query = "";

        for (int i = 0; i < currentSelection.clue.length; ++i) {
            if (currentSelection.clue.direction2 == "ACROSS") {
                if (solutionGrid[currentSelection.clue.getRow()][currentSelection.clue.getColumn() + i] != '-') {
                    query = query + solutionGrid[currentSelection.clue.getRow()][currentSelection.clue.getColumn() + i];
                } else {
                    query = query + "?";
                }
            } else if (solutionGrid[currentSelection.clue.getRow() + i][currentSelection.clue.getColumn()] != '-') {
                query = query + solutionGrid[currentSelection.clue.getRow() + i][currentSelection.clue.getColumn()];
            } else {
                query = query + "?";
            }
        }

        // Percent-encodes the text, so a space becomes '+'; on an encoding failure the raw text is
        // used.
        String encodedClue = currentSelection.clue.answer;
        try {
            encodedClue = URLEncoder.encode(currentSelection.clue.answer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String webPage = "http://www.google.com/search?q=" + encodedClue;
        Intent oneacrossActivity = new Intent(appContext, WebSite.class);
        oneacrossActivity.putExtra("puzzleId", webPage);
        ((Activity) appContext).startActivityForResult(oneacrossActivity, 0);
    }

    /**
     * Opens the clue search site in the WebSite activity with the clue text and the current
     * letters as a pattern, '?' standing for each empty cell.
     */
    static void openOneAcross() {
        String query = "";

        // Example: an across clue of length 5 whose cells hold C, -, T, -, - gives the pattern
        // "C?T??".
        for (int i = 0; i < currentSelection.clue.length; ++i) {
            if (currentSelection.clue.direction2 == "ACROSS") {
                if (solutionGrid[currentSelection.clue.getRow()][currentSelection.clue.getColumn() + i] != '-') {
                    query = query + solutionGrid[currentSelection.clue.getRow()][currentSelection.clue.getColumn() + i];
                } else {
                    query = query + "?";
                }
            } else if (solutionGrid[currentSelection.clue.getRow() + i][currentSelection.clue.getColumn()] != '-') {
                query = query + solutionGrid[currentSelection.clue.getRow() + i][currentSelection.clue.getColumn()];
            } else {
                query = query + "?";
            }
        }

        String encodedClue = currentSelection.clue.answer;
        String encodedQuery = query;

        try {
            encodedClue = URLEncoder.encode(currentSelection.clue.answer, "UTF-8");
            encodedQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String webPage = "http://oneacross.com/cgi-bin/search_banner.cgi?c0=" + encodedClue + "&p0=" + encodedQuery;

        Intent oneacrossActivity = new Intent(appContext, WebSite.class);
        oneacrossActivity.putExtra("puzzleId", webPage);
        ((Activity) appContext).startActivityForResult(oneacrossActivity, 0);
    }

    /**
     * Arranges board mode. Landscape large: across list, board and down list side by side above
     * the clue bar and keyboard. Landscape otherwise: toolbar, board and keyboard with the clue
     * list beside them. Portrait large: board and clue list in a row above the clue bar; portrait
     * otherwise: toolbar, board, clue bar and keyboard stacked. The soft keyboard is left out when
     * a hardware keyboard is exposed below SDK 24 or hideKeyboard is set.
     */
    private static void layoutCrosswordMode() {
        // Gravity 48 is TOP.
        rootLayout.setGravity(48);
        int hugePanel = (int) (density * 48.0F);
        boardContainer.removeAllViews();
        RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(-1, -1);
        boardContainer.addView(gridView, boardParams);
        // The overlay shares the board's full-size parameters and starts hidden.
        boardContainer.addView(gridOverlay, boardParams);
        gridOverlay.setVisibility(View.GONE);
        // Clue bar height in dp: 56 with doubleRow, 70 with doubleRow and showBoxes, 37 without
        // doubleRow; at density 2 that is 112, 140 or 74 px.
        bottomPanelHeight = 56;
        if (prefs.getBoolean("showBoxes", false) && prefs.getBoolean("doubleRow", false)) {
            bottomPanelHeight += 14;
        }

        if (!prefs.getBoolean("doubleRow", false)) {
            bottomPanelHeight = 37;
        }

        bottomPanelHeight = (int) (density * bottomPanelHeight);
        // Orientation 2 is landscape.
        if (configuration.orientation == 2) {
            contentRow.removeAllViews();
            rootLayout.removeAllViews();
            if (configuration.hardKeyboardHidden != 2 && Build.VERSION.SDK_INT < 24) {
                AppLog.log(TAG, "Keyboard vidible");
            } else {
                AppLog.log(TAG, "Keyboard invidible");
            }

            contentRow.setOrientation(1);
            if (isLargeLayout) {
                bottomBoardLayout = new RelativeLayout(appContext);
                // Height left for the board in pixels, e.g. 2560 - 530 - 48 - 140 = 1842; on SDK
                // 13 the status bar is not subtracted.
                int keyTop1 = screenHeight - keyboardTop - statusBarHeight - bottomPanelHeight;
                if (Build.VERSION.SDK_INT == 13) {
                    keyTop1 = screenHeight - keyboardTop - bottomPanelHeight;
                }

                // With a hardware keyboard exposed below SDK 24 the soft keyboard is not added, so
                // its height is given back.
                if (configuration.hardKeyboardHidden != 2 && Build.VERSION.SDK_INT < 24) {
                    keyTop1 += keyboardTop;
                }

                RelativeLayout.LayoutParams acrossParams = new RelativeLayout.LayoutParams(sideWidth, -1);
                RelativeLayout.LayoutParams acrossRightParams = new RelativeLayout.LayoutParams(sideWidth, -1);
                // addRule codes: 0 LEFT_OF, 1 RIGHT_OF, 2 ABOVE, 3 BELOW, 9 and 11 align to the
                // parent's left and right, 10 and 12 to its top and bottom. refreshBoard set the
                // anchor ids before this runs.
                acrossRightParams.addRule(9);
                RelativeLayout.LayoutParams downLeftParams = new RelativeLayout.LayoutParams(sideWidth, -1);
                RelativeLayout.LayoutParams downParams = new RelativeLayout.LayoutParams(sideWidth, -1);
                downParams.addRule(11);
                RelativeLayout.LayoutParams gridContainerParams = new RelativeLayout.LayoutParams(-1, -1);
                RelativeLayout.LayoutParams boardLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
                boardLayoutParams.addRule(1, acrossHolder.getId());
                boardLayoutParams.addRule(0, downHolder.getId());
                RelativeLayout.LayoutParams bottomBoardParams2 = new RelativeLayout.LayoutParams(-1, bottomPanelHeight);
                keyboardParams = new RelativeLayout.LayoutParams(-1, keyboardTop);
                new LinearLayout.LayoutParams(sideWidth, (int) (25.0F * density));
                acrossHolder.setOrientation(1);
                acrossHolder.addView(acrossLabel);
                acrossHolder.addView(acrossList, acrossParams);
                bottomBoardLayout.addView(acrossHolder, acrossRightParams);
                bottomBoardLayout.addView(boardContainer, boardLayoutParams);
                downHolder.setOrientation(1);
                downHolder.addView(downLabel);
                downHolder.addView(downList, downLeftParams);
                bottomBoardLayout.addView(downHolder, downParams);
                gridContainerParams.addRule(2, bottomPanel.getId());
                keyboardParams.addRule(12);
                if ((configuration.hardKeyboardHidden != 2 && Build.VERSION.SDK_INT < 24) || prefs.getBoolean("hideKeyboard", false)) {
                    bottomBoardParams2.addRule(12);
                } else {
                    bottomBoardParams2.addRule(2, keyboardView.getId());
                    rootLayout.addView(keyboardView, keyboardParams);
                }

                rootLayout.addView(bottomPanel, bottomBoardParams2);
                rootLayout.addView(bottomBoardLayout, gridContainerParams);
                // When the grid at base scale fits the free width or height it is redrawn at once;
                // e.g. 15 columns of 40 px need 600 px against 2560 - 2 x 380 = 1800.
                boolean panRight = baseScale * (float) puzzle.getColumnCount() < (float) (screenWidth - sideWidth * 2);
                boolean panDown = baseScale * (float) puzzle.getRowCount() < (float) keyTop1;
                if (panRight | panDown) {
                    gridView.redrawImmediately();
                }
            } else {
                boardLayout = new RelativeLayout(appContext);
                int keyTop2;
                if (!prefs.getBoolean("hideNav", false)) {
                    keyTop2 = screenHeight - keyboardTop - statusBarHeight - hugePanel;
                } else {
                    keyTop2 = screenHeight - keyboardTop - statusBarHeight;
                }

                if (configuration.hardKeyboardHidden != 2 && Build.VERSION.SDK_INT < 24) {
                    keyTop2 += keyboardTop;
                }

                RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(sideWidth, -1);
                RelativeLayout.LayoutParams boardParams2 = new RelativeLayout.LayoutParams(-1, -1);
                RelativeLayout.LayoutParams boardWrapParams = new RelativeLayout.LayoutParams(-1, -1);
                keyboardParams = new RelativeLayout.LayoutParams(-1, keyboardTop);
                RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(-1, hugePanel);
                boardWrapParams.addRule(3, toolbar.getId());
                boardWrapParams.addRule(2, keyboardView.getId());
                keyboardParams.addRule(12);
                if ((configuration.hardKeyboardHidden == 2 || Build.VERSION.SDK_INT >= 24) && !prefs.getBoolean("hideKeyboard", false)) {
                    boardLayout.addView(keyboardView, keyboardParams);
                }

                boardLayout.addView(boardContainer, boardWrapParams);
                if (!prefs.getBoolean("hideNav", false)) {
                    toolbarParams.addRule(10);
                    boardLayout.addView(toolbar, toolbarParams);
                }

                listHolder.removeAllViews();
                listHolder.setOrientation(1);
                listHolder.addView(clueHeaderView);
                listHolder.addView(clueView);
                // At rotation 3 the clue list goes left of the board, otherwise right.
                if (rotation != 3) {
                    listParams.addRule(11);
                    boardParams2.addRule(0, listHolder.getId());
                    rootLayout.addView(boardLayout, boardParams2);
                    rootLayout.addView(listHolder, listParams);
                } else {
                    listParams.addRule(9);
                    boardParams2.addRule(1, listHolder.getId());
                    rootLayout.addView(listHolder, listParams);
                    rootLayout.addView(boardLayout, boardParams2);
                }

                boolean panRight = baseScale * (float) puzzle.getColumnCount() < (float) (screenWidth - sideWidth);
                boolean panDown = baseScale * (float) puzzle.getRowCount() < (float) keyTop2;
                if (panRight | panDown) {
                    gridView.redrawImmediately();
                }
            }
        } else if (configuration.orientation == 1) {
            rootLayout.removeAllViews();
            contentRow.removeAllViews();
            sideColumn.removeAllViews();
            keyboardParams = new RelativeLayout.LayoutParams(-1, keyboardTop);
            keyboardParams.addRule(12);
            RelativeLayout.LayoutParams bottomBoardParams = new RelativeLayout.LayoutParams(-1, bottomPanelHeight);
            if (isLargeLayout) {
                int keyTop3 = screenHeight - keyboardTop - statusBarHeight - bottomPanelHeight;
                if (Build.VERSION.SDK_INT == 13) {
                    keyTop3 = screenHeight - keyboardTop - bottomPanelHeight;
                }

                if (configuration.hardKeyboardHidden != 2 && Build.VERSION.SDK_INT < 24) {
                    keyTop3 += keyboardTop;
                }

                contentRow.setOrientation(0);
                LinearLayout.LayoutParams acrossParams = new LinearLayout.LayoutParams(sideWidth, -1);
                RelativeLayout.LayoutParams boardParams3 = new RelativeLayout.LayoutParams(-1, -1);
                RelativeLayout.LayoutParams boardParams4 = new RelativeLayout.LayoutParams(screenWidth - sideWidth, -1);
                listHolder.removeAllViews();
                listHolder.setOrientation(1);
                listHolder.addView(clueHeaderView);
                listHolder.addView(clueView);
                // At rotations 2 and 3 the clue list comes first, on the left; otherwise it
                // follows the board.
                switch (rotation) {
                    case 2:
                        contentRow.addView(listHolder, acrossParams);
                        contentRow.addView(boardContainer, boardParams4);
                        break;
                    case 3:
                        contentRow.addView(listHolder, acrossParams);
                        contentRow.addView(boardContainer, boardParams4);
                        break;
                    default:
                        contentRow.addView(boardContainer, boardParams4);
                        contentRow.addView(listHolder, acrossParams);
                        break;
                }

                boardParams3.addRule(2, bottomPanel.getId());
                keyboardParams.addRule(12);
                if ((configuration.hardKeyboardHidden != 2 && Build.VERSION.SDK_INT < 24) || prefs.getBoolean("hideKeyboard", false)) {
                    bottomBoardParams.addRule(12);
                } else {
                    bottomBoardParams.addRule(2, keyboardView.getId());
                    rootLayout.addView(keyboardView, keyboardParams);
                }

                rootLayout.addView(bottomPanel, bottomBoardParams);
                rootLayout.addView(contentRow, boardParams3);
                boolean panRight = baseScale * (float) puzzle.getColumnCount() < (float) (screenWidth - sideWidth);
                boolean panDown = baseScale * (float) puzzle.getRowCount() < (float) keyTop3;
                if (panRight | panDown) {
                    gridView.redrawImmediately();
                }
            } else {
                AppLog.log(TAG, "build statusBarHeight " + statusBarHeight);
                int availableHeight;
                if (!prefs.getBoolean("hideNav", false)) {
                    availableHeight = screenHeight - keyboardTop - statusBarHeight;
                } else {
                    availableHeight = screenHeight - keyboardTop - statusBarHeight;
                }

                RelativeLayout.LayoutParams boardContainerParams = new RelativeLayout.LayoutParams(-1, -1);
                RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(-1, hugePanel);
                // Gravity 80 is BOTTOM.
                rootLayout.setGravity(80);
                sideColumn.setOrientation(1);
                boardContainerParams.addRule(3, toolbar.getId());
                boardContainerParams.addRule(2, bottomPanel.getId());
                keyboardParams.addRule(12);
                if ((configuration.hardKeyboardHidden != 2 && Build.VERSION.SDK_INT < 24) || prefs.getBoolean("hideKeyboard", false)) {
                    bottomBoardParams.addRule(12);
                } else {
                    bottomBoardParams.addRule(2, keyboardView.getId());
                    rootLayout.addView(keyboardView, keyboardParams);
                }

                rootLayout.addView(bottomPanel, bottomBoardParams);
                rootLayout.addView(boardContainer, boardContainerParams);
                if (!prefs.getBoolean("hideNav", false)) {
                    toolbarParams.addRule(10);
                    new LinearLayout(appContext);
                    rootLayout.addView(toolbar, toolbarParams);
                }
            }
        }
    }

    /**
     * Hints mode: the hints panel fills the space below the toolbar, and in landscape the clue
     * list sits beside it, on the left at rotation 3. buildHintsPanel is called again here, so the
     * hint bar and texts are new views after every layout in this mode.
     */
    private static void layoutCluesMode() {
        downHolder.removeAllViews();
        acrossHolder.removeAllViews();
        boardLayout.removeAllViews();
        contentRow.removeAllViews();
        int hugePanel = (int) (density * 48.0F);
        int keyTop1;
        if (!prefs.getBoolean("hideNav", false)) {
            keyTop1 = screenHeight - keyboardTop - statusBarHeight;
        } else {
            keyTop1 = screenHeight - keyboardTop - statusBarHeight;
        }

        if (configuration.hardKeyboardHidden != 2 && Build.VERSION.SDK_INT < 24) {
            if (!prefs.getBoolean("hideNav", false)) {
                keyTop1 = screenHeight - statusBarHeight;
            } else {
                keyTop1 = screenHeight - statusBarHeight;
            }
        }

        if (isTabletLayout) {
            if (clueMode == 3 & configuration.orientation == 2 & !isLargeLayout) {
                if (!prefs.getBoolean("hideNav", false)) {
                    keyTop1 = screenHeight - statusBarHeight;
                } else {
                    keyTop1 = screenHeight - statusBarHeight;
                }
            }
        } else if (clueMode == 3) {
            if (!prefs.getBoolean("hideNav", false)) {
                keyTop1 = screenHeight - statusBarHeight;
            } else {
                keyTop1 = screenHeight - statusBarHeight;
            }
        }

        if (configuration.orientation == 2) {
            contentRow.removeAllViews();
            rootLayout.removeAllViews();
            if (!prefs.getBoolean("hideNav", false)) {
                keyTop1 = screenHeight - statusBarHeight - hugePanel;
            } else {
                keyTop1 = screenHeight - statusBarHeight;
            }

            contentRow.setOrientation(1);
            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(sideWidth, -1);
            // The hints column takes the screen less the clue list: 2560 - 380 = 2180 px.
            RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(screenWidth - sideWidth, -1);
            RelativeLayout.LayoutParams hintsParams = new RelativeLayout.LayoutParams(-1, -1);
            tabBar.setId(R.id.tabs);
            hintsParams.addRule(3, toolbar.getId());
            RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(-1, hugePanel);
            if (!prefs.getBoolean("hideNav", false)) {
                toolbarParams.addRule(10);
                contentRow.addView(toolbar, toolbarParams);
            }

            contentRow.addView(buildHintsPanel(), hintsParams);
            listHolder.removeAllViews();
            listHolder.setOrientation(1);
            listHolder.addView(clueHeaderView);
            listHolder.addView(clueView);
            if (rotation != 3) {
                listParams.addRule(11);
                boardParams.addRule(9);
                rootLayout.addView(contentRow, boardParams);
                rootLayout.addView(listHolder, listParams);
            } else {
                listParams.addRule(9);
                boardParams.addRule(11);
                rootLayout.addView(listHolder, listParams);
                rootLayout.addView(contentRow, boardParams);
            }

            boolean panRight = baseScale * (float) puzzle.getColumnCount() < (float) (screenWidth - sideWidth);
            boolean panDown = baseScale * (float) puzzle.getRowCount() < (float) keyTop1;
            if (panRight | panDown) {
                gridView.redrawImmediately();
            }
        } else if (configuration.orientation == 1) {
            rootLayout.removeAllViews();
            contentRow.removeAllViews();
            if (!prefs.getBoolean("hideNav", false)) {
                keyTop1 = screenHeight - statusBarHeight;
            } else {
                keyTop1 = screenHeight - statusBarHeight;
            }

            new LinearLayout.LayoutParams(-1, bottomPanelHeight);
            keyboardParams = new RelativeLayout.LayoutParams(-1, keyboardTop);
            RelativeLayout.LayoutParams hintsParams = new RelativeLayout.LayoutParams(-1, -1);
            RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(-1, hugePanel);
            toolbarParams.addRule(10);
            hintsParams.addRule(3, toolbar.getId());
            if (!prefs.getBoolean("hideNav", false)) {
                rootLayout.addView(toolbar, toolbarParams);
            }

            rootLayout.addView(buildHintsPanel(), hintsParams);
        }
    }

    /**
     * List mode. Landscape: across and down lists, each half the screen wide, between the toolbar
     * and the keyboard. Portrait: header, the combined third list and the keyboard.
     */
    private static void layoutHybridMode() {
        downHolder.removeAllViews();
        acrossHolder.removeAllViews();
        contentRow.removeAllViews();
        boardLayout.removeAllViews();
        tabBar.setId(R.id.mTabView);
        contentRow.setId(R.id.playHolder);
        keyboardView.setId(R.id.kV);
        int hugePanel = (int) (density * 48.0F);
        int keyTop1;
        if (!prefs.getBoolean("hideNav", false)) {
            keyTop1 = screenHeight - keyboardTop - statusBarHeight;
        } else {
            keyTop1 = screenHeight - keyboardTop - statusBarHeight;
        }

        if (configuration.hardKeyboardHidden != 2 && Build.VERSION.SDK_INT < 24) {
            if (!prefs.getBoolean("hideNav", false)) {
                keyTop1 = screenHeight - statusBarHeight;
            } else {
                keyTop1 = screenHeight - statusBarHeight;
            }
        }

        if (configuration.orientation == 2) {
            // sideWidth is overwritten here; the loadScreenMetrics call in refreshBoard resets it
            // before the next layout.
            sideWidth = screenWidth / 2;
            contentRow.removeAllViews();
            rootLayout.removeAllViews();
            contentRow.setOrientation(0);
            LinearLayout.LayoutParams acrossParams = new LinearLayout.LayoutParams(sideWidth, -1);
            LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(sideWidth, -1);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
            contentParams.addRule(3, toolbar.getId());
            contentParams.addRule(2, keyboardView.getId());
            keyboardParams = new RelativeLayout.LayoutParams(-1, keyboardTop);
            keyboardParams.addRule(12);
            RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(-1, hugePanel);
            if (!prefs.getBoolean("hideNav", false)) {
                toolbarParams.addRule(10);
                rootLayout.addView(toolbar, toolbarParams);
            }

            contentRow.addView(acrossList, acrossParams);
            contentRow.addView(downList, downParams);
            rootLayout.addView(contentRow, contentParams);
            if ((configuration.hardKeyboardHidden == 2 || Build.VERSION.SDK_INT >= 24) && !prefs.getBoolean("hideKeyboard", false)) {
                rootLayout.addView(keyboardView, keyboardParams);
            }
        } else if (configuration.orientation == 1) {
            sideWidth = screenWidth;
            rootLayout.removeAllViews();
            contentRow.removeAllViews();
            keyboardParams = new RelativeLayout.LayoutParams(-1, keyboardTop);
            keyboardParams.addRule(12);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
            contentParams.addRule(3, clueHeaderView.getId());
            // The keyboard gets a different id in portrait; the list is anchored above whatever id
            // it then holds.
            keyboardView.setId(R.id.KeyboarView);
            contentParams.addRule(2, keyboardView.getId());
            RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, -2);
            headerParams.addRule(3, toolbar.getId());
            headerParams.addRule(2, thirdList.getId());
            RelativeLayout.LayoutParams toolbarParams2 = new RelativeLayout.LayoutParams(-1, hugePanel);
            if (!prefs.getBoolean("hideNav", false)) {
                toolbarParams2.addRule(10);
                rootLayout.addView(toolbar, toolbarParams2);
            }

            rootLayout.addView(clueHeaderView, headerParams);
            rootLayout.addView(thirdList, contentParams);
            if ((configuration.hardKeyboardHidden == 2 || Build.VERSION.SDK_INT >= 24) && !prefs.getBoolean("hideKeyboard", false)) {
                rootLayout.addView(keyboardView, keyboardParams);
            }
        }
    }

    /**
     * Re-arranges the views for the current mode with a refresh afterwards.
     */
    static void relayoutCurrent() {
        refreshBoard(true);
    }

    /**
     * Re-parents the shared views for clueMode. Every holder is emptied first because a view that
     * still has a parent cannot be added to another, and ids are set before layout so the addRule
     * anchors resolve. Metrics are reloaded here, so a rotation changes the sizes.
     * MainThreadActionRunnable is posted last with the refresh flag.
     */
    static void refreshBoard(boolean refresh) {
        listHolder.removeAllViews();
        downHolder.removeAllViews();
        acrossHolder.removeAllViews();
        boardLayout.removeAllViews();
        bottomBoardLayout.removeAllViews();
        contentRow.removeAllViews();
        bottomPanel.setId(R.id.cBV);
        keyboardView.setId(R.id.kV);
        tabBar.setId(R.id.mTabView);
        contentRow.setId(R.id.playHolder);
        clueView.setId(R.id.pL);
        acrossHolder.setId(R.id.acrossHolder);
        downHolder.setId(R.id.downHolder);
        listHolder.setId(R.id.listHolder);
        clueHeaderView.setId(R.id.pLHeader);
        loadScreenMetrics();
        // Modes 1, 2 and 3 as described at clueMode; any other value arranges nothing.
        switch (clueMode) {
            case 1:
                layoutCrosswordMode();
                break;
            case 2:
                layoutHybridMode();
                break;
            case 3:
                layoutCluesMode();
                break;
            default:
                break;
        }

        // From SDK 11 the key preview view is laid over the layout inside rootLayout; below that
        // it lives in actionPopup.
        if (Build.VERSION.SDK_INT >= 11) {
            rootLayout.addView(hintView);
        }

        mainHandler.post(new MainThreadActionRunnable(refresh));
    }

    static void refreshFull(String msg) {
        refreshView(msg, true);
    }

    /**
     * Re-selects the current clue and offset: refresh true goes through selectClue and
     * refreshViews, false through setSlot into refreshNoSlide. Failures such as a missing
     * selection are ignored unless debugMode is on.
     */
    static void refreshView(String msg, boolean refresh) {
        if (refresh) {
            try {
                selectClue(currentSelection.clue.index, currentSelection.offset, msg);
            } catch (Exception e) {
                if (debugMode) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                setSlot(currentSelection.clue.index, currentSelection.offset, msg, false);
            } catch (Exception e) {
                if (debugMode) {
                    e.printStackTrace();
                }
            }
        }
    }

    static void selectClue(int index, int offset, String msg) {
        setSlot(index, offset, msg, true);
    }

    /**
     * Builds a new ClueSlot for clueEntries[index], updates the crossing word and redraws. An
     * offset past the last letter resets to 0: length 5 with offset 7 gives 0. A negative offset
     * is passed on unchanged.
     */
    static void setSlot(int index, int offset, String msg, boolean redraw) {
        AppLog.log("setSC", "index " + index + " pos " + offset + " " + msg);
        currentSelection = new ClueSlot(clueEntries[index]);
        if (offset > currentSelection.clue.length - 1) {
            offset = 0;
        }

        currentSelection.setOffset(offset);
        selectedIndex = offset;
        gridView.findCrossingWord();
        if (redraw) {
            refreshViews(msg);
        } else {
            refreshNoSlide(msg);
        }
    }

    /**
     * Selects by cell rather than by clue, then redraws with a message naming the cell.
     */
    static void selectCell(int x, int y) {
        currentSelection = new ClueSlot(x, y);
        refreshViews("setSC x " + x + " y " + y);
    }

    /**
     * Redraws the board, clue bar, tab bar, labels, zoom bar and hints bar. The message picks the
     * board path: "g" from the grid checks the cursor is visible, "keyboard" skips the full redraw
     * unless popupSuppressed is set, anything else calls redraw. Errors are hidden unless
     * debugMode is on.
     */
    static void refreshViews(String msg) {
        AppLog.log(TAG, "RF " + msg);

        try {
            if (puzzleListAdapter != null) {
                puzzleListAdapter.notifyDataSetChanged();
            }

            gridView.invalidate();
            bottomPanel.invalidate();
            if (msg.equals("g")) {
                InputHandler.checkCursorVisible();
                gridView.invalidate();
            } else if (!msg.equals("keyboard") || popupSuppressed) {
                gridView.redraw();
            }

            tabBar.invalidate();
            acrossLabel.invalidate();
            downLabel.invalidate();
            zoomBarView.invalidate();
            refreshHintsBar();
        } catch (Exception e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scrolls the visible lists to the selection, each after a 200 ms delay. "pL1", "pL2" and
     * "pL3" name the across, down and third list a change came from, and that list is left where
     * it is.
     */
    static void scrollToCurrent(String msg) {
        if ((isLargeLayout || clueMode == 2) && configuration.orientation == 2) {
            int acrossClueCount = gridView.findFirstDownClue();
            // Row target: half the screen height less the keyboard, e.g. 2560 / 2 - 530 = 750 px.
            int listOffset = screenHeight / 2 - keyboardTop;
            if (!msg.equals("pL1")) {
                if (currentSelection.clue.index < acrossClueCount) {
                    scrollListTo(acrossList, currentSelection.clue.index, listOffset);
                } else if (gridView.findCrossingWord() != null && gridView.findCrossingWord().clue.index < acrossClueCount) {
                    scrollListTo(acrossList, gridView.findCrossingWord().clue.index, listOffset);
                }
            }

            if (!msg.equals("pL2")) {
                if (currentSelection.clue.index >= acrossClueCount) {
                    scrollListTo((ListView) downList, currentSelection.clue.index - acrossClueCount, listOffset);
                } else if (gridView.findCrossingWord() != null && gridView.findCrossingWord().clue.index >= acrossClueCount) {
                    scrollListTo((ListView) downList, gridView.findCrossingWord().clue.index - acrossClueCount, listOffset);
                }
            }
        }

        if (isLargeLayout && configuration.orientation == 1 || !isLargeLayout && configuration.orientation == 2) {
            // Large portrait targets the middle of the space above the keyboard less 60 dp, then
            // 40 dp higher: at density 2, (2560 - 530 - 120) / 2 - 80 = 875 px.
            int keyboardHeight = isLargeLayout ? (int) (screenHeight - keyboardTop - density * 60.0F) : screenHeight;
            int finalPos = (int) (keyboardHeight / 2 - density * 40.0F);
            scrollListTo((ListView) clueView, currentSelection.clue.index, finalPos);
        }

        AppLog.log(TAG, "rf " + msg);
        // Portrait list mode scrolls the third list for every message except "pL3".
        if (clueMode == 2 && configuration.orientation == 1) {
            if (msg.equals("main")) {
                scrollListTo((ListView) thirdList, currentSelection.clue.index, screenHeight / 2 - keyboardTop);
            } else if (!msg.equals("pL3")) {
                scrollListTo((ListView) thirdList, currentSelection.clue.index, screenHeight / 2 - keyboardTop);
            }
        }
    }

    /**
     * Posted to mainHandler 200 ms later rather than run now.
     */
    static void scrollListTo(ListView list, int index, int position) {
        mainHandler.postDelayed(new SelectListPositionRunnable(list, index, position), 200L);
    }

    /**
     * Like refreshViews but moves the clue list at once with setSelectionFromTop; the offsets 60
     * and 40 here are raw pixels. Across, down and third lists follow the same "pL" rules as
     * scrollToCurrent on large layouts and in list mode.
     */
    static void refreshNoSlide(String msg) {
        AppLog.log(TAG, "rfNoSlide " + msg);
        puzzleListAdapter.notifyDataSetChanged();
        clueView.invalidate();
        if (isLargeLayout || clueMode == 2) {
            acrossAdapter.notifyDataSetChanged();
            downAdapter.notifyDataSetChanged();
            thirdAdapter.notifyDataSetChanged();
        }

        // On a large layout the top offset is (height - keyboard - 60) / 2 - 40; elsewhere half
        // the screen height less 40.
        int keyboardHeight = isLargeLayout ? screenHeight - keyboardTop - 60 : screenHeight;
        int finalPos = keyboardHeight / 2 - 40;
        ((ListView) clueView).setSelectionFromTop(currentSelection.clue.index, finalPos);
        if (isLargeLayout || clueMode == 2) {
            if (!msg.equals("pL1") & currentSelection.clue.index < gridView.findFirstDownClue()) {
                acrossList.setSelectionFromTop(currentSelection.clue.index, screenHeight / 2 - keyboardTop);
            }

            if (!msg.equals("pL2") & currentSelection.clue.index >= gridView.findFirstDownClue()) {
                scrollListTo((ListView) downList, currentSelection.clue.index - gridView.findFirstDownClue(), screenHeight / 2 - keyboardTop);
            }

            if (!msg.equals("pL3")) {
                AppLog.log(TAG, "pL3 " + msg);
                scrollListTo((ListView) thirdList, currentSelection.clue.index, screenHeight / 2 - keyboardTop);
            }
        }

        bottomPanel.invalidate();
        if (msg.equals("g")) {
            gridView.invalidate();
        } else {
            InputHandler.checkCursorVisible();
            gridView.invalidate();
        }

        gridView.invalidate();
        tabBar.invalidate();
        acrossLabel.invalidate();
        downLabel.invalidate();
    }

    /**
     * Also clears popupSuppressed, which otherwise makes "keyboard" refreshes redraw the board
     * fully and makes back close this popup first.
     */
    static void dismissZoomPopup() {
        popupSuppressed = false;
        if (zoomPopup != null && zoomPopup.isShowing()) {
            zoomPopup.dismiss();
        }
    }

    /**
     * Shows or moves the 52 dp square zoom control at (x, y) relative to popupParent; an open
     * popup is moved with update instead of being shown again.
     */
    static void showPopupAt(int x, int y) {
        try {
            gridView.invalidate();
            if (zoomPopup.isShowing()) {
                zoomPopup.update(x, y, (int) (density * 52.0F), (int) (density * 52.0F));
                zoomBarView.invalidate();
            } else {
                zoomPopup.setWidth((int) (density * 52.0F));
                zoomPopup.setHeight((int) (density * 52.0F));
                zoomPopup.setAnimationStyle(R.style.PopupAnimation);
                zoomPopup.showAtLocation(popupParent, 0, x, y);
                zoomBarView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or moves the magnifier. Its scale is density (at least 1.5 on tablet layouts, 0.75 on
     * small screens), it is 226 units square and sits 113 units left of and 126 above the touch.
     * Failures are printed and leave the loupe as it was.
     */
    static void showLoupe(float x, float y) {
        try {
            dismissZoomPopup();
            popupScale = density;
            if (isTabletLayout) {
                popupScale = density;
                if ((double) density < 1.5D) {
                    popupScale = 1.5F;
                }
            } else if (smallScreen) {
                popupScale = 0.75F;
            }

            loupeX = x - popupScale * 113.0F;
            if (configuration.orientation == 1) {
                offsetAdjust = 0;
            } else {
                offsetAdjust = 0;
                if (isLargeLayout) {
                    loupeX += 280.0F;
                }
            }

            loupeY = y - popupScale * 126.0F;
            // Example at scale 2 with a 48 px status bar: y 200 gives -52, which is clamped to 48;
            // y 100 gives -152, below 48 - 125, so the loupe moves to the bottom of the screen.
            if (loupeY < (float) (statusBarHeight + offsetAdjust - 125)) {
                loupeY = (float) screenHeight - popupScale * 226.0F;
            } else if (loupeY < (float) (statusBarHeight + offsetAdjust)) {
                loupeY = (float) (statusBarHeight + offsetAdjust);
            }

            // The loupe draws the board at twice base scale and shifts it so the touched point
            // lands 125 units right and 200 down inside it: x 300, no pan, scale 2 gives -600 +
            // 250 = -350.
            LoupeView.cellSize = baseScale * 2.0F;
            loupeTargetX = -x * LoupeView.cellSize / baseScale + panX * LoupeView.cellSize / baseScale + popupScale * 125.0F;
            if (rotation == 3) {
                loupeX += (float) sideWidth;
            }

            loupeTargetY = -y * LoupeView.cellSize / baseScale + panY * LoupeView.cellSize / baseScale + popupScale * 200.0F;
            if (loupePopup.isShowing()) {
                // While open, the word cell 40 units above the finger is selected and the loupe is
                // moved.
                gridView.selectWordCell(x, y - popupScale * 40.0F);
                updateLoupe(x, y);
            } else {
                loupePopup.setWidth((int) (popupScale * 226.0F));
                loupePopup.setHeight((int) (popupScale * 226.0F));
                loupePopup.setAnimationStyle(R.style.PopupAnimation);
                loupePopup.showAtLocation(popupParent, 0, (int) loupeX, (int) loupeY);
                loupeView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void updateLoupe(float x, float y) {
        loupePopup.update((int) loupeX, (int) loupeY, (int) (popupScale * 226.0F), (int) (popupScale * 226.0F));
        loupeView.invalidate();
    }

    /**
     * Closes the first open popup in this order: completion, hints, info, loupe, key preview; only
     * when none is showing does the default back action run.
     */
    @Override
    public void onBackPressed() {
        Log.i("zl9", "onBackPressed ");
        if (solvedPopup.isShowing()) {
            solvedPopup.dismiss();
        } else if (hintsPopup.isShowing()) {
            hintsPopup.dismiss();
        } else if (leaderboardPopup.isShowing()) {
            leaderboardPopup.dismiss();
        } else if (loupePopup.isShowing()) {
            loupePopup.dismiss();
        } else if (actionPopup.isShowing()) {
            actionPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Volume up and down (24, 25) click without vibration on press and keep their normal volume
     * action. Every other key is consumed here: delete (67) marks when a hold begins, menu (82)
     * opens the options menu, back (4) closes popups or modes, and then the event goes to
     * gridView.onKey and an "onKey" refresh follows.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        keyEventHappened = true;
        // Action 0 is ACTION_DOWN, so each press clicks once and the release is silent.
        if (event.getKeyCode() == 24) {
            AppLog.log(TAG, "dispatch DOWN CODE is: " + event.getKeyCode());
            if (event.getAction() == 0) {
                playFeedback(false);
            }

            return super.dispatchKeyEvent(event);
        } else if (event.getKeyCode() == 25) {
            AppLog.log(TAG, "dispatch DOWN CODE is: " + event.getKeyCode());
            if (event.getAction() == 0) {
                playFeedback(false);
            }

            return super.dispatchKeyEvent(event);
        } else {
            if (event.getAction() == 0) {
                if (event.getKeyCode() == 67) {
                    // Only the first delete press stamps backspaceTime; repeats keep it until a
                    // key-up clears isBackHeld.
                    if (!isBackHeld) {
                        backspaceTime = System.currentTimeMillis();
                        isBackHeld = true;
                    }
                } else if (event.getKeyCode() == 82) {
                    AppLog.log(TAG, "dispatch DOWN CODE is: " + event.getKeyCode());
                    ((Activity) appContext).openOptionsMenu();
                } else if (event.getKeyCode() == 80) {
                    AppLog.log(TAG, "dispatch DOWN CODE is: " + event.getKeyCode());
                } else if (event.getKeyCode() == 4) {
                    AppLog.log(TAG, "dispatch CODE is: " + event.getKeyCode());
                    // Back order: info popup, then zoom popup, then hints popup; in board mode the
                    // game closes unless skipBack is set, and in modes 2, 3 or 4 it returns to
                    // previousClueMode.
                    if (leaderboardPopup != null && leaderboardPopup.isShowing()) {
                        leaderboardPopup.dismiss();
                    } else if (popupSuppressed) {
                        dismissZoomPopup();
                    } else if (zoomPopup != null && zoomPopup.isShowing()) {
                        dismissZoomPopup();
                    } else if (hintsPopup != null && hintsPopup.isShowing()) {
                        hintsPopup.dismiss();
                    } else if (clueMode != 3 && clueMode != 2 && clueMode != 4) {
                        if (!skipBack) {
                            saveBoolPref("inGame", false);
                            this.finish();
                            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        } else {
                            skipBack = false;
                        }
                    } else {
                        // Leaving hints mode resets the toolbar button label to "Hints".
                        if (clueMode == 3) {
                            ((RippleButton) toolbar.findViewById(R.id.action_hints)).setText("Hints");
                        }

                        clueMode = previousClueMode;
                        previousClueMode = clueMode;
                        modeOffset = 0;
                        gridView.invalidate();
                        clueView.invalidate();
                        relayoutCurrent();
                    }

                    AppLog.log(TAG, "dispatch Up CODE is: " + event.getKeyCode());
                } else if (event.getAction() == 0 && event.getKeyCode() == 4) {
                    AppLog.log(TAG, "dispatch CODE is: " + event.getKeyCode());
                    if (solvedPopup.isShowing()) {
                        solvedPopup.dismiss();
                        return true;
                    }

                    if (hintsPopup.isShowing()) {
                        hintsPopup.dismiss();
                        return true;
                    }

                    if (leaderboardPopup.isShowing()) {
                        leaderboardPopup.dismiss();
                        return true;
                    }

                    if (loupePopup.isShowing()) {
                        loupePopup.dismiss();
                        return true;
                    }

                    if (actionPopup.isShowing()) {
                        actionPopup.dismiss();
                        return true;
                    }
                }
            }

            // a key-up is always forwarded; other events only when the previous one was not a key-down
            if (this.lastAction != 0 || event.getAction() == 1) {
                try {
                    gridView.onKey(gridView, event.getKeyCode(), event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.lastAction = event.getAction();
            if (event.getAction() == 1) {
                isBackHeld = false;
            }

            refreshViews("onKey");
            return true;
        }
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        // Action 2 is ACTION_MOVE; returning false leaves the event unconsumed for the framework.
        trackballDragging = false;
        switch (event.getAction()) {
            case 2:
                trackballDragging = true;
                break;
            default:
                break;
        }

        gridView.onTrackballEvent(event);
        return false;
    }

    /**
     * Paints a pressed button: an outer rounded rect with a grey-to-dark gradient over its full
     * height, then a rect inset 1 dp whose gradient ends halfway down and is clamped below.
     * Corners are 5 dp. The last shader stays set on goGradient after return.
     */
    static void drawButtonPressed(Canvas canvas, Paint goGradient, RectF round) {
        goGradient.setAntiAlias(true);
        LinearGradient gradient = new LinearGradient(0.0F, round.top, 0.0F, round.bottom, new int[]{Color.rgb(92, 92, 92), Color.rgb(30, 30, 30)}, null, Shader.TileMode.CLAMP);
        goGradient.setShader(gradient);
        canvas.drawRoundRect(round, density * 5.0F, density * 5.0F, goGradient);
        gradient = new LinearGradient(0.0F, round.top, 0.0F, round.bottom - (round.bottom - round.top) / 2.0F, new int[]{Color.rgb(86, 86, 86), Color.rgb(15, 15, 15)}, null, Shader.TileMode.CLAMP);
        goGradient.setShader(gradient);
        RectF rect2 = new RectF(round.left + density * 1.0F, round.top + density * 1.0F, round.right - density * 1.0F, round.bottom - density * 1.0F);
        canvas.drawRoundRect(rect2, density * 5.0F, density * 5.0F, goGradient);
    }

    /**
     * Same two rounded rects as drawButtonPressed, with darker mirrored gradients over the full
     * height and a 2 dp inset.
     */
    static void drawButton(Canvas canvas, Paint goGradient, RectF round) {
        goGradient.setAntiAlias(true);
        LinearGradient gradient = new LinearGradient(0.0F, round.top, 0.0F, round.bottom, new int[]{Color.rgb(56, 56, 56), Color.rgb(15, 15, 15)}, null, Shader.TileMode.MIRROR);
        goGradient.setShader(gradient);
        canvas.drawRoundRect(round, density * 5.0F, density * 5.0F, goGradient);
        gradient = new LinearGradient(0.0F, round.top, 0.0F, round.bottom, new int[]{Color.rgb(46, 46, 46), Color.rgb(5, 5, 5)}, null, Shader.TileMode.MIRROR);
        goGradient.setShader(gradient);
        RectF rect2 = new RectF(round.left + density * 2.0F, round.top + density * 2.0F, round.right - density * 2.0F, round.bottom - density * 2.0F);
        canvas.drawRoundRect(rect2, density * 5.0F, density * 5.0F, goGradient);
    }

    /**
     * isSyncPending keeps a second ResetStateRunnable from being queued while it stays set; this
     * method never clears it.
     */
    static void refreshPuzzle(CrosswordPuzzle target) {
        if (!isSyncPending) {
            isSyncPending = true;
            worker.post(new ResetStateRunnable(target));
            worker.start();
        }
    }

    /**
     * Commits the selection synchronously, then saveGrids writes the entered letters and marks; a
     * missing selection skips only the commits.
     */
    static void saveAndSync(CrosswordPuzzle target) {
        try {
            commitIntPref("puzzleSC" + puzzleId, currentSelection.clue.index);
            commitIntPref("puzzleSCPosition" + puzzleId, currentSelection.offset);
        } catch (Exception e) {
        }

        target.saveGrids(solutionGrid, marksGrid, prefs);
    }

    static void saveProgress(CrosswordPuzzle target) {
        saveAndSync(puzzle);
    }

    /**
     * The selection is written through the worker, while the grids are saved on the calling
     * thread; if that throws, it retries once after a one-second sleep that blocks this thread.
     */
    static void saveAll() {
        try {
            saveIntPref("puzzleSC" + puzzleId, currentSelection.clue.index);
            saveIntPref("puzzleSCPosition" + puzzleId, currentSelection.offset);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            puzzle.saveGrids(solutionGrid, marksGrid, prefs);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                // The sleep and retry run on whatever thread called saveAll.
                Thread.sleep(1000L);
                puzzle.saveGrids(solutionGrid, marksGrid, prefs);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Builds clueEntries, across clues first and then down. Each clue is wrapped into lines of at
     * most 15 characters (16 for down), unless a single word is longer, and gets a running
     * position of 13 per line plus 10 per clue, starting at 28. Example: "Capital of France" wraps
     * to "Capital of" and "France" and ends at 28 + 26 + 10 = 64. Entries mentioning "-across" or
     * "-down" are marked filled, and startsWord is true only for across.
     */
    private static void buildClueEntries(boolean refresh) {
        ClueEntry[] newClues = new ClueEntry[puzzle.getAcrossNumbers().length + puzzle.getDownNumbers().length];
        int letterPosition = 28;

        for (int dw = 0; dw < puzzle.getAcrossNumbers().length; ++dw) {
            ArrayList<String> clueLines = new ArrayList<>();
            String[] words = puzzle.getAcrossClues()[dw].split(" ");
            String clueText = puzzle.getAcrossClues()[dw];
            if (words.length > 0) {
                String s = words[0];
                int i = 0;

                while (i < words.length) {
                    ++i;
                    String candidate;
                    if (i < words.length) {
                        candidate = s + " " + words[i];
                    } else {
                        candidate = s;
                    }

                    // A line is closed when adding the next word would pass 15 characters; the
                    // last word always ends the final line.
                    if (i < words.length && candidate.length() > 15) {
                        clueLines.add(s);
                        if (i < words.length) {
                            s = words[i];
                        }
                    } else {
                        s = candidate;
                    }

                    if (i >= words.length) {
                        clueLines.add(s);
                    }
                }
            } else {
                // Reached only for text made entirely of spaces, which split returns as no words.
                clueLines.add("");
            }

            newClues[dw] = new ClueEntry(clueLines, letterPosition, dw, dw, "ACROSS", clueText);
            newClues[dw].spannedText = Html.fromHtml(newClues[dw].answer);
            newClues[dw].startsWord = newClues[dw].direction2.equals("ACROSS");
            if (newClues[dw].answer.toLowerCase().contains("-across") || newClues[dw].answer.toLowerCase().contains("-down")) {
                newClues[dw].filled = true;
            }

            for (int line = 0; line < clueLines.size(); ++line) {
                letterPosition += 13;
            }

            letterPosition += 10;
            newClues[dw].setCurrentIndex(letterPosition);
        }

        // Down positions continue from the last across position plus 28.
        int downPosition = letterPosition + 28;

        for (int dw = puzzle.getAcrossNumbers().length; dw < puzzle.getAcrossNumbers().length + puzzle.getDownNumbers().length; ++dw) {
            int realIndex = dw - puzzle.getAcrossNumbers().length;
            ArrayList<String> clueLines = new ArrayList<>();
            String[] words = puzzle.getDownClues()[realIndex].split(" ");
            String clueText = puzzle.getDownClues()[realIndex];
            if (words.length > 0) {
                String s = words[0];
                int i = 0;

                while (i < words.length) {
                    ++i;
                    String candidate;
                    if (i < words.length) {
                        candidate = s + " " + words[i];
                    } else {
                        candidate = s;
                    }

                    if (i < words.length && candidate.length() > 16) {
                        clueLines.add(s);
                        if (i < words.length) {
                            s = words[i];
                        }
                    } else {
                        s = candidate;
                    }

                    if (i >= words.length) {
                        clueLines.add(s);
                    }
                }
            } else {
                clueLines.add("");
            }

            newClues[dw] = new ClueEntry(clueLines, downPosition, dw - puzzle.getAcrossNumbers().length, dw, "DOWN", clueText);
            newClues[dw].spannedText = Html.fromHtml(newClues[dw].answer);
            newClues[dw].startsWord = newClues[dw].direction2.equals("ACROSS");
            if (newClues[dw].answer.toLowerCase().contains("-across") || newClues[dw].answer.toLowerCase().contains("-down")) {
                newClues[dw].filled = true;
            }

            for (int line = 0; line < clueLines.size(); ++line) {
                downPosition += 13;
            }

            downPosition += 10;
            newClues[dw].setCurrentIndex(downPosition);
        }

        // Assigned once the array is complete; words and clues name the same array.
        clueEntries = Game.words = Game.clues = newClues;
        if (refresh) {
            // Adapter refresh is posted to mainHandler.
            notifyClueChanged(newClues);
        }
    }

    static void notifyClueChanged(ClueEntry[] newClues) {
        mainHandler.post(new RefreshAdaptersRunnable());
    }

    /**
     * Measures each clue in pixels and wraps it twice, filling letters with topY and bottomY, then
     * positions with altTopY and altBottomY; down clues follow the across ones after 28 more
     * units. Each text gets its number with "a. " or "d. " and, unless its last word ends in ")",
     * the length in brackets: "Capital of France" of length 5 becomes "1a. Capital of France (5)".
     * Rows start at 60 and grow 18 per line plus 30, so a two-line first clue spans 60 to 126.
     * Locked on Game.class because measurePaint is shared.
     */
    static void measureClueText() {
        synchronized (Game.class) {
            int margin = (int) (ClueBarView.sideMargin * density);
            measurePaint.setTextSize(ClueBarView.clueTextSize * density);
            // Below density 1 the text size and margin are used unscaled.
            if (density < 1.0F) {
                measurePaint.setTextSize(ClueBarView.clueTextSize * 1.0F);
                margin = ClueBarView.sideMargin * 1;
            }

            // On a large layout the margin grows by 2.7, so 10 becomes 27.
            if (isDarkTheme()) {
                margin = (int) (margin * 2.7F);
            }

            int listWidth;
            int panelWidth;
            // In landscape the measuring width is the screen height, the shorter side.
            if (configuration.orientation == 2) {
                listWidth = screenHeight;
                panelWidth = screenHeight;
            } else {
                listWidth = screenWidth;
                panelWidth = screenWidth;
            }

            int panelTop = 60;
            for (int entry = 0; entry < puzzle.getAcrossNumbers().length; ++entry) {
                ArrayList<Spanned> lines = new ArrayList<>();
                String[] words = puzzle.getAcrossClues()[entry].split(" ");
                if (words.length > 0) {
                    // The length is appended to the last word only when that word does not already
                    // end in ")".
                    if (!words[words.length - 1].substring(words[words.length - 1].length() - 1, words[words.length - 1].length()).equals(")")) {
                        words[words.length - 1] = words[words.length - 1] + " (" + clueEntries[entry].length + ")";
                    }

                    String s2 = Integer.toString(puzzle.getAcrossNumbers()[clueEntries[entry].numberIndex]) + "a. " + words[0];
                    int i = 0;
                    while (i < words.length) {
                        ++i;
                        String next;
                        if (i < words.length) {
                            next = s2 + " " + words[i];
                        } else {
                            next = s2;
                        }

                        Rect wordBounds = new Rect();
                        measurePaint.getTextBounds(next, 0, next.length(), wordBounds);
                        // Wraps when the measured width of the line plus the next word exceeds the
                        // width less the margin.
                        if (i < words.length && wordBounds.right - wordBounds.left > panelWidth - margin) {
                            lines.add(Html.fromHtml(s2));
                            if (i < words.length) {
                                s2 = words[i];
                            }
                        } else {
                            s2 = next;
                        }

                        if (i >= words.length) {
                            lines.add(Html.fromHtml(s2));
                        }
                    }
                } else {
                    lines.add(Html.fromHtml(""));
                }

                clueEntries[entry].letters = lines;
                clueEntries[entry].topY = panelTop;
                for (int line = 0; line < lines.size(); ++line) {
                    panelTop += 18;
                }

                panelTop += 30;
                clueEntries[entry].bottomY = panelTop;
            }

            measurePaint.setTextSize(ClueBarView.clueTextSize * density);
            if (smallScreen) {
                measurePaint.setTextSize(ClueBarView.clueTextSize * 1.0F);
            }

            int listTop = 60;
            for (int entry = 0; entry < puzzle.getAcrossNumbers().length; ++entry) {
                ArrayList<Spanned> lines = new ArrayList<>();
                String[] words = puzzle.getAcrossClues()[entry].split(" ");
                if (words.length > 0) {
                    if (!words[words.length - 1].substring(words[words.length - 1].length() - 1, words[words.length - 1].length()).equals(")")) {
                        words[words.length - 1] = words[words.length - 1] + " (" + clueEntries[entry].length + ")";
                    }

                    String s2 = Integer.toString(puzzle.getAcrossNumbers()[clueEntries[entry].numberIndex]) + "a. " + words[0];
                    int i = 0;
                    while (i < words.length) {
                        ++i;
                        String candidate;
                        if (i < words.length) {
                            candidate = s2 + " " + words[i];
                        } else {
                            candidate = s2;
                        }

                        Rect wordBounds = new Rect();
                        measurePaint.getTextBounds(candidate, 0, candidate.length(), wordBounds);
                        if (i < words.length && wordBounds.right - wordBounds.left > listWidth - margin) {
                            lines.add(Html.fromHtml(s2));
                            if (i < words.length) {
                                s2 = words[i];
                            }
                        } else {
                            s2 = candidate;
                        }

                        if (i >= words.length) {
                            lines.add(Html.fromHtml(s2));
                        }
                    }
                } else {
                    lines.add(Html.fromHtml(""));
                }

                clueEntries[entry].positions = lines;
                clueEntries[entry].altTopY = listTop;
                for (int line = 0; line < lines.size(); ++line) {
                    listTop += 18;
                }

                listTop += 30;
                clueEntries[entry].altBottomY = listTop;
            }

            measurePaint.setTextSize(ClueBarView.clueTextSize * density);
            if (smallScreen) {
                measurePaint.setTextSize(ClueBarView.clueTextSize * 1.0F);
            }

            // Down clues start 28 units below the last across clue.
            panelTop += 28;
            for (int entry = puzzle.getAcrossNumbers().length; entry < puzzle.getAcrossNumbers().length + puzzle.getDownNumbers().length; ++entry) {
                int downIndex = entry - puzzle.getAcrossNumbers().length;
                ArrayList<Spanned> lines = new ArrayList<>();
                String[] words = puzzle.getDownClues()[downIndex].split(" ");
                if (!words[words.length - 1].substring(words[words.length - 1].length() - 1, words[words.length - 1].length()).equals(")")) {
                    words[words.length - 1] = words[words.length - 1] + " (" + clueEntries[entry].length + ")";
                }

                String s2 = Integer.toString(puzzle.getDownNumbers()[clueEntries[entry].numberIndex]) + "d. " + words[0];
                int i = 0;
                while (i < words.length) {
                    ++i;
                    String next;
                    if (i < words.length) {
                        next = s2 + " " + words[i];
                    } else {
                        next = s2;
                    }

                    Rect wordBounds = new Rect();
                    measurePaint.getTextBounds(next, 0, next.length(), wordBounds);
                    if (i < words.length && wordBounds.right - wordBounds.left > panelWidth - margin) {
                        lines.add(Html.fromHtml(s2));
                        if (i < words.length) {
                            s2 = words[i];
                        }
                    } else {
                        s2 = next;
                    }

                    if (i >= words.length) {
                        lines.add(Html.fromHtml(s2));
                    }
                }

                clueEntries[entry].letters = lines;
                clueEntries[entry].topY = panelTop;
                for (int line = 0; line < lines.size(); ++line) {
                    panelTop += 18;
                }

                panelTop += 30;
                clueEntries[entry].bottomY = panelTop;
            }

            measurePaint.setTextSize(ClueBarView.clueTextSize * density);
            if (smallScreen) {
                measurePaint.setTextSize(ClueBarView.clueTextSize * 1.0F);
            }

            listTop += 28;
            for (int entry = puzzle.getAcrossNumbers().length; entry < puzzle.getAcrossNumbers().length + puzzle.getDownNumbers().length; ++entry) {
                ArrayList<Spanned> lines = new ArrayList<>();
                String[] words = puzzle.getDownClues()[entry - puzzle.getAcrossNumbers().length].split(" ");
                if (!words[words.length - 1].substring(words[words.length - 1].length() - 1, words[words.length - 1].length()).equals(")")) {
                    words[words.length - 1] = words[words.length - 1] + " (" + clueEntries[entry].length + ")";
                }

                String s2 = Integer.toString(puzzle.getDownNumbers()[clueEntries[entry].numberIndex]) + "d. " + words[0];
                int i = 0;
                while (i < words.length) {
                    ++i;
                    String candidate;
                    if (i < words.length) {
                        candidate = s2 + " " + words[i];
                    } else {
                        candidate = s2;
                    }

                    Rect wordBounds = new Rect();
                    measurePaint.getTextBounds(candidate, 0, candidate.length(), wordBounds);
                    if (i < words.length && wordBounds.right - wordBounds.left > listWidth - margin) {
                        lines.add(Html.fromHtml(s2));
                        if (i < words.length) {
                            s2 = words[i];
                        }
                    } else {
                        s2 = candidate;
                    }

                    if (i >= words.length) {
                        lines.add(Html.fromHtml(s2));
                    }
                }

                clueEntries[entry].positions = lines;
                clueEntries[entry].altTopY = listTop;
                for (int line = 0; line < lines.size(); ++line) {
                    listTop += 18;
                }

                listTop += 30;
                clueEntries[entry].altBottomY = listTop;
            }

            measurePaint.setTextSize(ClueBarView.clueTextSize * density);
            if (smallScreen) {
                measurePaint.setTextSize(ClueBarView.clueTextSize * 1.0F);
            }
        }
    }

    /**
     * Choice mode 2 is CHOICE_MODE_MULTIPLE. Also resets appContext to the given activity.
     */
    public static View buildClueListView(Activity activity) {
        appContext = activity;
        clueCustomList = new CustListView(activity);
        clueCustomList.setChoiceMode(2);
        bindClueAdapter(activity, clueCustomList);
        clueCustomList.setOnScrollListener(new AcrossDownScrollListener());
        return clueCustomList;
    }

    /**
     * puzzleListAdapter and clueListAdapter are the same adapter, which refreshViews and
     * refreshNoSlide notify.
     */
    private static void bindClueAdapter(Activity activity, ListView list) {
        puzzleListAdapter = clueListAdapter = new PuzzleListAdapter3(activity, list);
        list.setOnItemLongClickListener(new ItemLongClickListener());
        list.setOnItemSelectedListener(new ItemSelectedListener());
        list.setOnItemClickListener(new ItemClickListener());
    }

    /**
     * Follows a reference such as "See 17-Across": scans back from the hyphen to the previous
     * space or the start, reads "17", selects every across clue numbered 17 and moves to its next
     * unfilled cell. Without "-across" it does the same for "-down" among the down clues. Text
     * with neither, or with no number before the hyphen, returns without changing the selection.
     */
    public static void flagAnswer(String answerClue) {
        String intStr;
        try {
            if (answerClue.toLowerCase().contains("-across")) {
                int j = answerClue.toLowerCase().indexOf("-across");
                Character foo = answerClue.charAt(j - 1);
                int i = j;
                // Trace for "17-Across" at the start of the text: j is 2, i walks down to 0, and
                // the number text is substring(0, 2), "17".
                while (foo.compareTo(' ') != 0 && i > 0) {
                    if (--i > 0) {
                        foo = answerClue.charAt(i - 1);
                    }
                }

                intStr = answerClue.substring(i, j);
                int clueNum;
                try {
                    clueNum = Integer.valueOf(intStr);
                } catch (Exception e) {
                    return;
                }

                // Across clues are the entries below findFirstDownClue; the loop does not stop at
                // the first match.
                for (int k = 0; k < gridView.findFirstDownClue(); ++k) {
                    if (puzzle.getAcrossNumbers()[clueEntries[k].numberIndex] == clueNum) {
                        selectClue(k, 0, "link");
                        gridView.findNextUnfilled();
                        gridView.redraw();
                    }
                }

                return;
            }

            // With no "-down" either, indexOf returns -1 and charAt(-2) throws, which the catch
            // turns into a return.
            int j = answerClue.toLowerCase().indexOf("-down");
            Character foo = answerClue.charAt(j - 1);
            int i;
            for (i = j; foo.compareTo(' ') != 0 && i > 0; i--, foo = answerClue.charAt(i - 1)) {
            }

            intStr = answerClue.substring(i, j);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        int clueNum;
        try {
            clueNum = Integer.valueOf(intStr);
        } catch (Exception e) {
            return;
        }

        try {
            for (int k = gridView.findFirstDownClue(); k < clueEntries.length; ++k) {
                if (puzzle.getDownNumbers()[clueEntries[k].numberIndex] == clueNum) {
                    selectClue(k, 0, "link");
                    gridView.findNextUnfilled();
                    gridView.redraw();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the keyboard in only when it is collapsed to height 0: the full-height params are
     * applied first, then the "up" animation runs.
     */
    static void showPanel() {
        if (keyboardView != null && keyboardView.getHeight() == 0) {
            Animation showAnimation = AnimationUtils.loadAnimation(appContext, R.anim.up);
            keyboardParams = new RelativeLayout.LayoutParams(-1, keyboardTop);
            keyboardParams.addRule(12);
            keyboardView.setLayoutParams(keyboardParams);
            gridView.redrawAnimated(false);
            showAnimation.setAnimationListener(new AnimationEndListener());
            keyboardView.startAnimation(showAnimation);
        }
    }

    /**
     * Acts only when the keyboard is at full height; zero-height params are stored in
     * keyboardParams, not applied here, and the "down" animation starts.
     */
    static void hidePanel() {
        if (keyboardView != null && keyboardView.getHeight() == keyboardTop) {
            Animation hideAnimation = AnimationUtils.loadAnimation(appContext, R.anim.down);
            keyboardParams = new RelativeLayout.LayoutParams(-1, 0);
            keyboardParams.addRule(12);
            hideAnimation.setAnimationListener(new AnimationLayoutListener());
            keyboardView.startAnimation(hideAnimation);
        }
    }

    /**
     * Also resets appContext to the given activity.
     */
    public static CustListView buildAcrossList(Activity activity) {
        appContext = activity;
        acrossList = new CustListView(activity);
        bindAcrossAdapter(activity, acrossList);
        return acrossList;
    }

    private static void bindAcrossAdapter(Activity activity, ListView list) {
        acrossAdapter = new ClueListAdapter(activity, list);
        list.setOnItemLongClickListener(new ItemLongClickListenerB());
        list.setOnItemSelectedListener(new FirstListSelectListener());
        list.setOnItemClickListener(new FirstListClickListener());
    }

    /**
     * False unless the tablet or HD edition is licensed; then true when isDarkTheme is false or
     * the screen is over 8 inches.
     */
    public static boolean isTabletDevice() {
        LicenseManager.getInstance(appContext);
        if (!LicenseManager.policy.isTabletEdition()) {
            LicenseManager.getInstance(appContext);
            if (!LicenseManager.policy.isHdEdition()) {
                return false;
            }
        }

        return !isDarkTheme() || screenInches > 8.0F;
    }

    /**
     * Also resets appContext to the given activity.
     */
    public static View buildDownList(Activity activity) {
        appContext = activity;
        new LinearLayout(activity);
        downCustomList = new CustListView(activity);
        bindDownAdapter(activity, downCustomList);
        return downCustomList;
    }

    private static void bindDownAdapter(Activity activity, ListView list) {
        downAdapter = new DataListAdapter(activity, list);
        list.setOnItemLongClickListener(new SecondListLongClickListener());
        list.setOnItemSelectedListener(new SecondListSelectListener());
        list.setOnItemClickListener(new SecondListClickListener());
    }

    /**
     * Places a 320 x 480 dp popup beside the anchor in popupX and popupY, capped to the screen
     * width and to the height less 48 dp. Example at density 2 on 1080 x 1920 in portrait with
     * anchor (700, 300) and a 48 px status bar: 640 x 960 px, x 700 - 640 = 60, top 300 - 480
     * clamped to 48.
     */
    static void showHintsPopup() {
        if (currentSelection.clue == null) {
            return;
        }

        dismissZoomPopup();
        gridView.invalidate();
        float x = popupX;
        float y = popupY;
        int width = (int) (320.0F * density);
        int height = (int) (density * 480.0F);
        if (width > screenWidth) {
            width = screenWidth;
        }

        if ((float) height > (float) screenHeight - density * 48.0F) {
            height = (int) ((float) screenHeight - density * 48.0F);
        }

        // In landscape the anchor is shifted right by the clue list width.
        if (configuration.orientation == 2) {
            x += (float) sideWidth;
        }

        // An anchor on the right half puts the popup to its left.
        if (x > (float) (screenWidth / 2)) {
            x -= (float) width;
        }

        float top = y - (float) (height / 2);
        if (top > (float) (screenHeight - height)) {
            top = (float) (screenHeight - height);
        }

        if (top < (float) statusBarHeight) {
            top = (float) statusBarHeight;
        }

        if (x < 0.0F) {
            x = 0.0F;
        }

        float left = (float) width + x > (float) screenWidth ? (float) (screenWidth - width) : x;
        hintsPopup.setWidth(width);
        hintsPopup.setHeight(height);
        hintsPopup.setAnimationStyle(R.style.PopupAnimation);
        refreshHintsBar();
        hintsPopup.showAtLocation(popupParent, 0, (int) left, (int) top);
    }

    /**
     * Large layouts show the hints as a popup; other layouts switch to hints mode 3 and remember
     * the mode to return to.
     */
    static void toggleHints() {
        if (isLargeLayout) {
            showHintsPopup();
        } else {
            previousClueMode = clueMode;
            clueMode = 3;
            relayoutCurrent();
            modeOffset = 0;
        }
    }

    /**
     * Also resets appContext to the given activity.
     */
    public static View buildThirdList(Activity activity) {
        appContext = activity;
        thirdCustomList = new CustListView(activity);
        thirdCustomList.setOnScrollListener(new ClueScrollListener());
        bindThirdAdapter(activity, thirdCustomList);
        return thirdCustomList;
    }

    /**
     * thirdAdapter and hintsAdapter are the same adapter.
     */
    private static void bindThirdAdapter(Activity activity, ListView list) {
        thirdAdapter = hintsAdapter = new SelectionListAdapter(activity, list);
        list.setOnItemLongClickListener(new ThirdListLongClickListener());
        list.setOnItemSelectedListener(new ThirdListSelectListener());
        list.setOnItemClickListener(new ThirdListClickListener());
    }

    private void initFlags(boolean start) {
    }

    /**
     * Clears the two key flags that dispatchKeyEvent and the keyboard set.
     */
    static void clearKeyFlags() {
        keyEventHappened = false;
        keyHeld = false;
    }

    /** The solve time counts from here on (the first second after the puzzle opens is not counted). */
    final void startTimer() {
        puzzle.timerStart = puzzle.timerEnd;
        puzzle.refreshTimer();
    }

    /** While a peek flips the board, taps on it are ignored. */
    static void setInteractive(boolean interactive) {
        gridView.setEnabled(interactive);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
