package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lorvevel.Crosswords.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * View that draws the clue direction buttons and handles key, trackball and
 * on-screen keyboard input for the crossword grid.
 */
class CrosswordKeyboardView extends View implements View.OnKeyListener {

	private boolean keyHandled;

	/** Scroll offset used to keep the current clue visible. */
	private int scrollOffset;
	Context context;
	/**
	 * Identifies the puzzle in pref keys such as "puzzleCompleted" + puzzleId and "puzzleRevealed"
	 * + puzzleId, and in the leaderboard and solve-time calls.
	 */
	int puzzleId;
	/**
	 * Order matters here: fitPuzzleToScreen must run before initPaints, because initPaints scales
	 * numberPaint and boldBlackPaint by ClueListAct.clueOffset, which fitPuzzleToScreen adjusts.
	 */
	public CrosswordKeyboardView(Context context, int id) {
		super(context);	
		setOnKeyListener(this);
		this.context=context;
		this.puzzleId=id;
		keyHandled = false;
		setFocusable(true);
		setFocusableInTouchMode(true);
		// Passes the id to the shared puzzle data so later calls on ClueListAct.puzzleData act on
		// this puzzle.
		ClueListAct.puzzleData.setPuzzleId(puzzleId);
		lastDownX=-10;
		lastDownY=-10;
		// These flags are static and outlive any one view, so each new view clears them rather
		// than acting on exit, dialog or menu requests left pending by earlier code.
		ClueListAct.exitRequested = false;
		ClueListAct.exitPending = false;
		ClueListAct.dialogPending = false;
		ClueListAct.menuPending = false;
		ClueListAct.keyboardDismissed = false;
		ClueListAct.cursorHidden = false;
		gestureStarted = false;

		this.fitPuzzleToScreen();

		updateState();
		this.initPaints();
	}

	

	/**
	 * Maps a screen location to a letter key of the on-screen keyboard and
	 * stores it in ClueListAct.emptyCell. '+' is the pen/pencil key and '~'
	 * is the backspace key.
	 * 
	 * @param x
	 *            x location on screen
	 * @param y
	 *            y location on screen
	 */
	void pickLetterKey(float x, float y) {
		 // Ten equal key columns span the screen width, using integer division; with screenWidth
		 // 480 each key is 48 px wide, and the first row's boundaries fall at 48, 96, 144 and so
		 // on.
		 int cellWidth = ClueListAct.screenWidth / 10;

		 int keyWidth=cellWidth; 
		 
		 int rowOffset=0;
		 int keyY=0;
		 // h2 and h3 are distances up from the screen bottom that split the keyboard into three
		 // bands. With keyboardHeight 240 and statusBarHeight 25, the part above the bottom 65 px
		 // is 175 px, so h2 = 240 - 58 = 182 and h3 = 240 - 116 = 124; the third band runs from
		 // 124 px above the bottom down to the screen edge.
		 int h2=(ClueListAct.keyboardHeight-(ClueListAct.keyboardHeight-(ClueListAct.statusBarHeight+40))/3);
		 int h3=(ClueListAct.keyboardHeight-(ClueListAct.keyboardHeight-(ClueListAct.statusBarHeight+40))*2/3);
		 
		 // Every row test uses strict comparisons on y, so a touch exactly on a band boundary
		 // matches no row and leaves emptyCell as it was.
		 if(y> (ClueListAct.screenHeight-ClueListAct.keyboardHeight)+rowOffset+keyY&& y<(ClueListAct.screenHeight-h2)+rowOffset+keyY){
			//first keyboard row
			 if (x < keyWidth  ) {
				 ClueListAct.emptyCell = 'Q';
			} else if (x < keyWidth * 2  ) {
				 ClueListAct.emptyCell = 'W';
			} else if (x < keyWidth * 3  ) {
				 ClueListAct.emptyCell = 'E';
			} else if (x < keyWidth * 4  ) {
				 ClueListAct.emptyCell = 'R';
			} else if (x < keyWidth * 5  ) {
				 ClueListAct.emptyCell = 'T';
			} else if (x < keyWidth * 6  ) {
				 ClueListAct.emptyCell = 'Y';
			} else if (x < keyWidth * 7  ) {
				 ClueListAct.emptyCell = 'U';
			} else if (x < keyWidth * 8  ) {
				 ClueListAct.emptyCell = 'I';
			} else if (x < keyWidth * 9  ) {
				 ClueListAct.emptyCell = 'O';
			} else if (x < keyWidth * 10  ) {
				 ClueListAct.emptyCell = 'P';
			}
		}else if(y> (ClueListAct.screenHeight-h2)+rowOffset+keyY && y<(ClueListAct.screenHeight-h3)+rowOffset+keyY ){
		 //second keyboard row
			
		 if (x < keyWidth *1+keyWidth/2 ) {
			 ClueListAct.emptyCell = 'A';
		} else if (x < keyWidth * 2+keyWidth/2  ) {
			 ClueListAct.emptyCell = 'S';
		} else if (x < keyWidth * 3+keyWidth/2  ) {
			 ClueListAct.emptyCell = 'D';
		} else if (x < keyWidth * 4+keyWidth/2  ) {
			 ClueListAct.emptyCell = 'F';
		} else if (x < keyWidth * 5+keyWidth/2  ) {
			 ClueListAct.emptyCell = 'G';
		} else if (x < keyWidth * 6+keyWidth/2  ) {
			 ClueListAct.emptyCell = 'H';
		} else if (x < keyWidth * 7+keyWidth/2  ) {
			 ClueListAct.emptyCell = 'J';
		} else if (x < keyWidth * 8+keyWidth/2  ) {
			 ClueListAct.emptyCell = 'K';
		} else{
			 ClueListAct.emptyCell = 'L';
		}
		 
		}else if(y>(ClueListAct.screenHeight-h3)+rowOffset+keyY){
		 //alt chars keyboard row
			 if (x < keyWidth *1+keyWidth/2 ) {
				 ClueListAct.emptyCell = '+';
			 }else if (x < keyWidth * 2+keyWidth/2  ) {
				 ClueListAct.emptyCell = 'Z';
			} else if (x < keyWidth * 3+keyWidth/2  ) {
				 ClueListAct.emptyCell = 'X';
			} else if (x < keyWidth * 4+keyWidth/2  ) {
				 ClueListAct.emptyCell = 'C';
			} else if (x < keyWidth * 5+keyWidth/2  ) {
				 ClueListAct.emptyCell = 'V';
			} else if (x < keyWidth * 6+keyWidth/2  ) {
				 ClueListAct.emptyCell = 'B';
			} else if (x < keyWidth * 7+keyWidth/2  ) {
				 ClueListAct.emptyCell = 'N';
			} else if (x < keyWidth * 8+keyWidth/2  ) {
				 ClueListAct.emptyCell = 'M';
			} else if (x > keyWidth * 8+keyWidth/2  ) {
				 ClueListAct.emptyCell = '~';
			}
			 
		 //~ is backspace char
		}
	

		if(ClueListAct.debugLogging)AppLog.log("tst", "KeyHeld is: "+ClueListAct.emptyCell);

		// touchHeldAlt is raised only when a press is still marked as held and lands on '~' or
		// '+'; handleKeyRelease deletes or toggles pen mode only when this flag is set.
		if(ClueListAct.touchHeld & (ClueListAct.emptyCell == '~'| ClueListAct.emptyCell =='+')){
			ClueListAct.touchHeldAlt=true;
			if(ClueListAct.debugLogging)AppLog.log("tst", " keydown  pendel"+ClueListAct.touchHeldAlt);
		}
		// Cleared on every call, so touchHeld raises touchHeldAlt at most once per press.
		ClueListAct.touchHeld=false;
	}

	/**
	 * Maps a screen location to a digit key of the on-screen keyboard and
	 * stores it in ClueListAct.emptyCell. Touches outside the digit keys
	 * request a keyboard relayout.
	 * 
	 * @param x x location on screen
	 * @param y y location on screen
	 */
	void pickDigitKey(float x, float y){
		// Uses the same ten-column key width as pickLetterKey; with screenWidth 480 each key is 48
		// px wide.
		int cellWidth = ClueListAct.screenWidth/10;

		int keyWidth=cellWidth; 
		
		int rowOffset=0;
		int keyY=0;
		int h2=(ClueListAct.keyboardHeight-(ClueListAct.keyboardHeight-(ClueListAct.statusBarHeight+40))/3);
		// This h3 adds 25 - statusBarHeight to the span being split, so it equals pickLetterKey's
		// h3 only when statusBarHeight is 25; for example, statusBarHeight 30 with keyboardHeight
		// 240 gives (240 - 70 - 5) * 2 / 3 = 110 and h3 = 130.
		int h3=(ClueListAct.keyboardHeight-(ClueListAct.keyboardHeight-(ClueListAct.statusBarHeight+40)+25-ClueListAct.statusBarHeight)*2/3);
		// A touch on the digit row cancels any relayout request left by an earlier touch, so only
		// touches elsewhere cause a mode switch on release.
		if(y> (ClueListAct.screenHeight-ClueListAct.keyboardHeight)+rowOffset+keyY&& y<(ClueListAct.screenHeight-h2)+rowOffset+keyY){
			//first keyboard row
			ClueListAct.isRelayouting=false;
			 // The +1 makes each key include its right boundary; with 48 px keys, x = 48 still
			 // selects '1' and x = 480 still selects '0'.
			 if (x < keyWidth +1) {
				 ClueListAct.emptyCell = '1';
			} else if (x < keyWidth * 2 +1) {
				 ClueListAct.emptyCell = '2';
			} else if (x < keyWidth * 3 +1) {
				 ClueListAct.emptyCell = '3';
			} else if (x < keyWidth * 4 +1) {
				 ClueListAct.emptyCell = '4';
			} else if (x < keyWidth * 5 +1) {
				 ClueListAct.emptyCell = '5';
			} else if (x < keyWidth * 6 +1) {
				 ClueListAct.emptyCell = '6';
			} else if (x < keyWidth * 7 +1) {
				 ClueListAct.emptyCell = '7';
			} else if (x < keyWidth * 8 +1) {
				 ClueListAct.emptyCell = '8';
			} else if (x < keyWidth * 9 +1) {
				 ClueListAct.emptyCell = '9';
			} else if (x < keyWidth * 10 +1) {
				 ClueListAct.emptyCell = '0';
			}
		}else if(y> (ClueListAct.screenHeight-h2)+rowOffset+keyY && y<(ClueListAct.screenHeight-h3)+rowOffset+keyY ){
			// Any touch in the middle band picks no key and only asks handleKeyRelease to switch
			// keyboard mode.
			ClueListAct.isRelayouting=true;
			if(ClueListAct.debugLogging)AppLog.log("tst", "KeyHeld is: second "+ClueListAct.emptyCell);
		  
		}else if(y>(ClueListAct.screenHeight-(ClueListAct.keyboardHeight-(ClueListAct.keyboardHeight-(ClueListAct.statusBarHeight+40))*2/3))+rowOffset+keyY){
			 
			 //third keyboard row
				 if (x < keyWidth *1 +15) {
					 ClueListAct.emptyCell = '+';
				 }else if (x < keyWidth * 2 +15) {
					 ClueListAct.isRelayouting=true;
				} else if (x < keyWidth * 3 +15) {
					 ClueListAct.isRelayouting=true;
				 } else if (x < keyWidth * 4 +15) {
					 ClueListAct.isRelayouting=true;
				 } else if (x < keyWidth * 5 +15) {
					 ClueListAct.isRelayouting=true;
				 } else if (x < keyWidth * 6 +15) {
					 ClueListAct.isRelayouting=true;
				 } else if (x < keyWidth * 7 +15) {
					 ClueListAct.isRelayouting=true;
				 } else if (x < keyWidth * 8 +15) {
					 ClueListAct.isRelayouting=true;
				 } else if (x < keyWidth * 10 +1) {
					 ClueListAct.emptyCell = '~';
				 }
			 //~ is backspace char
				 if(ClueListAct.debugLogging)AppLog.log("tst", "KeyHeld is: third "+ClueListAct.emptyCell);
		}

		if(ClueListAct.debugLogging)AppLog.log("tst", "KeyHeld is: "+ClueListAct.emptyCell);

		// Same held-key rule as pickLetterKey: only '~' and '+' raise touchHeldAlt, and touchHeld
		// is cleared after every pick.
		if(ClueListAct.touchHeld & (ClueListAct.emptyCell == '~'| ClueListAct.emptyCell =='+')){
			ClueListAct.touchHeldAlt=true;
			if(ClueListAct.debugLogging)AppLog.log("tst", " keydown  pendel"+ClueListAct.touchHeldAlt);
		}
		ClueListAct.touchHeld=false;

	}

	/**
	 * Handles key released up event.
	 */
	void handleKeyRelease(float touchX, float touchY) {

		// A pending relayout takes priority over any key, so a touch in the digit keyboard's
		// middle band only flips useScrollMode and enters nothing.
		if(ClueListAct.isRelayouting) {
			//relayout keyboard by switching mode:
			ClueListAct.isRelayouting = false;
			if (ClueListAct.useScrollMode) {
				ClueListAct.useScrollMode = false;
			}else {
				ClueListAct.useScrollMode = true;
			}
		} else if (System.currentTimeMillis()-ClueListAct.keyPressTime>3000 & ClueListAct.emptyCell!='+' & ClueListAct.emptyCell!='~' ){
			//when hold down too long, relayout keyboard by switching mode:
			if (ClueListAct.useScrollMode) {
				ClueListAct.useScrollMode = false;
			}else {
				ClueListAct.useScrollMode = true;
			}
		} else if (ClueListAct.emptyCell=='~') {
			//zero out emptycell so it wont mess with grid
			ClueListAct.emptyCell = '-';
			if(ClueListAct.touchHeldAlt) {
				deleteLetter();
			}

		} else if(ClueListAct.emptyCell=='+') {
			//zero out emptycell so it wont mess with grid
			ClueListAct.emptyCell = '-';
			// The pen toggle also needs touchHeldAlt. The pref defaults to true, so when no value
			// is stored yet the first toggle writes false.
			if(ClueListAct.touchHeldAlt) {
				//alt key held...toggle pen mode
				SharedPreferences.Editor prefsEditor = ClueListAct.prefs.edit();
				if (ClueListAct.prefs.getBoolean("ispenmode", true)){
					prefsEditor.putBoolean("ispenmode", false);
				}else {
					prefsEditor.putBoolean("ispenmode", true);
				}
				// commit() writes the pref synchronously, so later getBoolean calls in this class
				// see the new mode at once.
				prefsEditor.commit();
			}

		}else if 	(	(ClueListAct.alphabet.indexOf(String.valueOf(ClueListAct.emptyCell)) != -1)									){

			// Count a mistake if the letter does not match and the cell was empty
			if (ClueListAct.emptyCell!='-'){//a real letter selected
				// Across clues address userGrid[row][col + letterIndex] and down clues address
				// userGrid[row + letterIndex][col]; the same mapping is used for markedGrid and
				// solutionGrid throughout this class.
				if (ClueListAct.currentSelection.getDirection() == "ACROSS") {

					// A mistake is counted only when showMistakes is on, the letter differs from
					// markedGrid and the cell was still '-'; overwriting a filled cell never adds
					// to errorCount, and typing 'B' into an empty cell whose markedGrid letter is
					// 'A' adds one.
					if (ClueListAct.prefs.getBoolean("showMistakes", true)&(ClueListAct.emptyCell != ClueListAct.markedGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
					                                                                                           + ClueListAct.currentSelection.letterIndex])&(ClueListAct.userGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
					                                                                                                                                                                                   + ClueListAct.currentSelection.letterIndex]=='-')) {
						ClueListAct.errorCount++;        
					}
					//add user answer char
					ClueListAct.userGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
					                                                               + ClueListAct.currentSelection.letterIndex] = ClueListAct.emptyCell;
					// When ispenmode is false, the cell is marked '1' in solutionGrid unless it
					// already holds '4'.
					if(!ClueListAct.prefs.getBoolean("ispenmode", true)&(ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
					                                                                                                        + ClueListAct.currentSelection.letterIndex]!='4')) {
						ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
						                                                                   + ClueListAct.currentSelection.letterIndex]='1';

					}else {
						// In pen mode, a cell previously marked '1' is cleared back to '-'; cells
						// holding any other mark keep it.
						if(ClueListAct.prefs.getBoolean("ispenmode", true)&(ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
						                                                                                                        + ClueListAct.currentSelection.letterIndex]=='1')) {
							ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
							                                                                   + ClueListAct.currentSelection.letterIndex]='-';

						}


					}

				} else if (ClueListAct.currentSelection.getDirection() == "DOWN") {

					if (ClueListAct.prefs.getBoolean("showMistakes", true)&(ClueListAct.emptyCell != ClueListAct.markedGrid[ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection
					                                                                                                                                                                        .getCol()])&(ClueListAct.userGrid[ClueListAct.currentSelection
					                                                                                                                                                                                                          .getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection
					                                                                                                                                                                                                                                                                .getCol()]== '-')) {
						ClueListAct.errorCount++;
					}
					//add user answer char
					ClueListAct.userGrid[ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()] =	ClueListAct.emptyCell;
					if(!ClueListAct.prefs.getBoolean("ispenmode", true)&(ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()]!='4')) {
						ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()]='1';

					}else {
						if(ClueListAct.prefs.getBoolean("ispenmode", true)&(ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()]=='1')) {
							ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()]='-';

						}


					}

				}


				// Reset selection square
				ClueListAct.defaultRowHeight = 0;
				//Check if the puzzle has been completed
				checkPuzzleSolved();
				//auto move to next non-filled in box
				advanceCursor();
			}
			//repaint grid after letter entered
			ClueListAct.imageView.invalidate();
			updateState();
		}

		
		// Reset on every path so the key handled here cannot be applied again by a later release.
		ClueListAct.emptyCell = '-';
	
	}

	private Paint yellowHighlightPaint;
	private Paint lightBluePaint;
	private Paint lightOrangePaint;
	private Paint redPaint;
	private Paint blackFillPaint;
	private Paint grayFillPaint;
	private Paint darkGrayPaint;
	private Paint grayStrokePaint;
	private Paint orangeStrokePaint;
	private Paint nearBlackPaint;
	private Paint tinyBlackPaint;
	private Paint numberPaint;
	private Paint letterPaint;

	private Paint titleBoldPaint;
	private Paint boldBlackPaint,boldBlackPaint2;
	private Paint whiteAntiAliasPaint;
	private Paint whiteBoldPaint18;
	private Paint blackBoldPaint14;
	private Paint darkGrayBoldPaint;
	private Paint blackPaint14;
	private Paint whitePaint14;
	private Paint whitePaint11,whiteBoldPaint20;


	/**
	 * Field initializers run after super(context), so getResources() is available; each view
	 * instance decodes its own copy of every bitmap. drawButtons uses the arrow bitmaps and the
	 * longblank pair.
	 */
	Bitmap leftArrowBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.left);
	Bitmap leftArrowSelBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.leftsel);
	Bitmap rightArrowBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.right);
	Bitmap rightArrowSelBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.rightsel);

	Bitmap keycapWideBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.keycap_wide);
	Bitmap longBlankBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.longblank);
	Bitmap longBlankSelBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.longblanksel);
	Bitmap blackButtonBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.blackbuttonbackground);
	Bitmap keyDeleteBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.keydelete);
	Bitmap pencilButtonBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.pencilbutton);
	Bitmap penButtonBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.penbutton);

	Bitmap keyboardBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.keyboard);
	Bitmap tableHeaderBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.tableheader);

	Bitmap previousClueBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.previous_clue);
	Bitmap nextClueBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.next_clue);

	Bitmap backButtonBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.backbutton);
	Bitmap hintsButtonBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.hintsbutton);
	Bitmap infoButtonBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.infobutton);
	Bitmap cluesButtonBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.cluesbutton);

	Bitmap backButtonPressedBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.backbuttonpressed);
	Bitmap hintsButtonPressedBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.hintsbuttonpressed);
	Bitmap infoButtonPressedBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.infobuttonpressed);
	Bitmap cluesButtonPressedBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.cluesbuttonpressed);

	Bitmap transparentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.trans);
	Bitmap hintIndicatorBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.hintindicator);




	/**
	 * Sets colors for paint objects.
	 */
	private void initPaints() {
		// gridPaint is a static shared paint that drawButtons passes to every drawBitmap call, so
		// it must exist before the first onDraw.
		ClueListAct.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ClueListAct.gridPaint.setColor(Color.WHITE);
		ClueListAct.gridPaint.setTextSize(45);

		yellowHighlightPaint = new Paint();
		yellowHighlightPaint.setColor((Color.rgb(250, 244,86)));
		lightBluePaint = new Paint();
		lightBluePaint.setColor((Color.rgb(182, 213,255)));
		lightOrangePaint = new Paint();
		lightOrangePaint.setColor((Color.rgb(247, 219,156)));
		redPaint = new Paint();
		redPaint.setColor(Color.RED);
		blackFillPaint = new Paint();
		blackFillPaint.setColor(Color.BLACK);
		grayFillPaint = new Paint();
		grayFillPaint.setColor((Color.rgb(156, 162,168)));
		darkGrayPaint = new Paint();
		darkGrayPaint.setColor((Color.rgb(50, 50, 50)));
		grayStrokePaint = new Paint();
		grayStrokePaint.setColor((Color.GRAY));
		grayStrokePaint.setStrokeWidth(2);
		grayStrokePaint.setStyle(Paint.Style.STROKE);
		orangeStrokePaint= new Paint();
		orangeStrokePaint.setColor((Color.rgb(255,186,0)));
		orangeStrokePaint.setStrokeWidth(2);
		orangeStrokePaint.setStyle(Paint.Style.STROKE);

		nearBlackPaint = new Paint();
		nearBlackPaint.setColor((Color.rgb(5,5,5)));
		tinyBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tinyBlackPaint.setColor((Color.BLACK));
		tinyBlackPaint.setTextSize(7);
		numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setColor((Color.BLACK));
		letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		letterPaint.setColor((Color.BLACK));
		titleBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titleBoldPaint.setFakeBoldText(true);
		titleBoldPaint.setColor((Color.BLACK));
		titleBoldPaint.setTextSize(20);
		boldBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldBlackPaint.setFakeBoldText(true);
		boldBlackPaint.setColor((Color.BLACK));
		boldBlackPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldBlackPaint2.setFakeBoldText(true);
		boldBlackPaint2.setColor((Color.BLACK));
		whiteBoldPaint18 = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteBoldPaint18.setFakeBoldText(true);
		whiteBoldPaint18.setColor((Color.WHITE));
		whiteBoldPaint18.setTextSize(18);
		
		whiteBoldPaint20 = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteBoldPaint20.setFakeBoldText(true);
		whiteBoldPaint20.setColor((Color.WHITE));
		whiteBoldPaint20.setTextSize(20);
		blackBoldPaint14 = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackBoldPaint14.setFakeBoldText(true);
		blackBoldPaint14.setColor((Color.BLACK));
		blackBoldPaint14.setTextSize(14);
		darkGrayBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		darkGrayBoldPaint.setFakeBoldText(true);
		darkGrayBoldPaint.setColor(Color.rgb(59, 61,63));
		darkGrayBoldPaint.setTextSize(14);
		blackPaint14 = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackPaint14.setColor(Color.BLACK);
		blackPaint14.setTextSize(14);


		whitePaint11 = new Paint(Paint.ANTI_ALIAS_FLAG);
		whitePaint11.setColor(Color.WHITE);
		whitePaint11.setTextSize(11);

		whitePaint14 = new Paint(Paint.ANTI_ALIAS_FLAG);
		whitePaint14.setColor(Color.WHITE);
		whitePaint14.setTextSize(14);

		// numberPaint and boldBlackPaint take their text size from clueOffset rather than a fixed
		// size, so they follow the grid scale chosen by fitPuzzleToScreen.
		setScaledTextSize(7, numberPaint, ClueListAct.clueOffset);
		setScaledTextSize(20, boldBlackPaint, ClueListAct.clueOffset);
		whiteAntiAliasPaint = new Paint();
		whiteAntiAliasPaint.setAntiAlias(true);
		whiteAntiAliasPaint.setFakeBoldText(true);
		whiteAntiAliasPaint.setColor(Color.WHITE);
		whiteAntiAliasPaint.setTextSize(20);
	}
	/**
	 * Scales a base size given for a clueOffset of 25 and rounds to whole pixels: size 7 with
	 * clueOffset 50 gives 14, and size 20 with clueOffset 30 gives 24.
	 */
	private void setScaledTextSize(int size,Paint paint,float clueOffset){
		float zf=25F;
		paint.setTextSize(Math.round(((float)size/zf)*clueOffset));
	}
	@Override
	protected  void onDraw(Canvas paramCanvas) {
		// drawButtons draws through ClueListAct.puzzleCanvas, so the canvas passed to onDraw must
		// be stored there before drawAll runs.
		ClueListAct.puzzleCanvas = paramCanvas;

		// Any exception thrown while drawing is discarded, so a failed draw leaves the view partly
		// drawn instead of passing the exception to the framework.
		try
		{drawAll();}catch(Exception e){
		}


	}
	/**
	 * Redraws the buttons.
	 */
	public void drawAll() {
		drawButtons();



	}
	/**
	 * Trackball motion moves the cursor and a trackball release switches between across and down;
	 * every event is consumed.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		ClueListAct.showHints=false;
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: 
			switch(ClueListAct.displayMode){
			default:
				break;
			}
			break;
		// For trackball moves, getX and getY report relative motion, which moveCursorByDelta
		// compares against a threshold.
		case MotionEvent.ACTION_MOVE:
			moveCursorByDelta(x, y);
			break;
		// After the direction toggle, the clue list scroll, adapter, grid image and this view are
		// all refreshed so they show the new clue.
		case MotionEvent.ACTION_UP:
			toggleDirection();
			ClueListAct.updateListScroll();
			ClueListAct.clueAdapter.notifyDataSetChanged();
			ClueListAct.imageView.invalidate();         
			((CrosswordKeyboardView) ClueListAct.gridView).invalidate();      
			invalidate();
			break;
		}
		return true;
	}
	private boolean gestureStarted;
	private float startX,startY;
	/**
	 * Each axis is handled on its own, so one event can change clue and move the cursor; x = 0.5
	 * with y = -0.3 selects the previous clue and then moves one letter forward.
	 */
	private void moveCursorByDelta(float x,float y){
		if(!gestureStarted){
			startX=x;
			startY=y;
			gestureStarted=true;
		}
		// Math.abs(-0.2f) is 0.2, so motion must exceed 0.2 in either direction to act; smaller
		// deltas move nothing but still refresh the list and views.
		if(y>Math.abs(-0.2f)) {
			advanceClue();
			scrollToCursor();
			updateState();

		} else if(y< -0.2f) {
			previousClueAction();
			scrollToCursor();
			updateState();

		}
		if(x>Math.abs(-0.2f)) { //right
			moveCursorForward();
			scrollToCursor();
			updateState();
		} else if(x< -0.2f) { //left
			moveCursorBack();
			scrollToCursor();
			updateState();
		} 
		ClueListAct.updateListScroll();
		ClueListAct.imageView.invalidate();
		invalidate();
	}
	/**
	 * Clears the current cell, first moving back one cell if the current
	 * one is empty. A press more than a second after the previous one
	 * opens dialog 3 instead.
	 */
	private void deleteLetter(){
		// A press more than 1000 ms after keyPressTime opens dialog 3 and deletes nothing;
		// keyPressTime is updated at the end either way, so a second press within a second
		// deletes. For example, a press 1500 ms after the last one shows the dialog, and another
		// 400 ms later clears a cell.
		if((System.currentTimeMillis()-ClueListAct.keyPressTime)>1000){
			ClueListAct.backPressedOnce=true;
			((Activity)(ClueListAct.appContext)).showDialog(3);
		}
		else{

			ClueListAct.keyPressTime = System.currentTimeMillis();
		
			char ch = '-';
	
			// Reads the cell under the cursor to decide whether to clear it in place or step back
			// first.
			if (ClueListAct.currentSelection.getDirection() == "ACROSS") {
				ch = ClueListAct.userGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection
				                                       .getCol() + ClueListAct.currentSelection.letterIndex];
	
			} else if (ClueListAct.currentSelection.getDirection() == "DOWN") {
				ch =ClueListAct.userGrid[ClueListAct.currentSelection.getRow()
				                        + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()];
	
			}
			// An empty cell means the previous letter is cleared instead: at the start of a clue
			// the cursor first moves to the last letter of the previous clue, otherwise it moves
			// back one letter.
			if (ch == '-') {
	                            
				// jumpToPreviousClue moves only when autoJump is on; otherwise the selection stays
				// and the already empty current cell is written again.
				if (ClueListAct.currentSelection.letterIndex <= 0) {
	
					jumpToPreviousClue();
	                         
					if (ClueListAct.currentSelection.getDirection() == "ACROSS") {
						ClueListAct.userGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection
						                                        .getCol() + ClueListAct.currentSelection.letterIndex] = ClueListAct.emptyCell;
	
					} else if (ClueListAct.currentSelection.getDirection() == "DOWN") {
						ClueListAct.userGrid[ClueListAct.currentSelection.getRow()
						                        + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()] = ClueListAct.emptyCell;
	
					}
	
				} else if (ClueListAct.currentSelection.letterIndex < 1) {
					
					jumpToPreviousClue();
					if (ClueListAct.currentSelection.getDirection() == "ACROSS") {
						ClueListAct.userGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection
						                                        .getCol() + ClueListAct.currentSelection.letterIndex] = ClueListAct.emptyCell;
	
					} else if (ClueListAct.currentSelection.getDirection() == "DOWN") {
						ClueListAct.userGrid[ClueListAct.currentSelection.getRow()
						                        + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()] = ClueListAct.emptyCell;
	
					}
					
				} else {
					
					// Steps back one letter within the clue and clears that cell, so deleting from
					// an empty cell removes the letter before it.
					ClueListAct.currentSelection
					.setLetterIndex(ClueListAct.currentSelection.letterIndex - 1);
	
					if (ClueListAct.currentSelection.getDirection() == "ACROSS") {
						ClueListAct.userGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection
						                                        .getCol() + ClueListAct.currentSelection.letterIndex] = ClueListAct.emptyCell;
	
					} else if (ClueListAct.currentSelection.getDirection() == "DOWN") {
						ClueListAct.userGrid[ClueListAct.currentSelection.getRow()
						                        + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()] = ClueListAct.emptyCell;
	
					}
	
				}
	
			} else {
				
				// A filled cell is cleared where it is and the cursor does not move.
				if (ClueListAct.currentSelection.getDirection() == "ACROSS") {
					ClueListAct.userGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection
					                                        .getCol() + ClueListAct.currentSelection.letterIndex] = ClueListAct.emptyCell;
	
				} else if (ClueListAct.currentSelection.getDirection() == "DOWN") {
					ClueListAct.userGrid[ClueListAct.currentSelection.getRow()
					                        + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()] = ClueListAct.emptyCell;
	
				}
	
			}
		}
		ClueListAct.keyPressTime = System.currentTimeMillis();
	}
	/**
	 * Moves to the last letter of the previous clue when autoJump is on.
	 */
	private void jumpToPreviousClue() {
		if(ClueListAct.debugLogging)AppLog.log("tst", "prev");

		// Nothing happens unless autoJump is on, so the cursor stays at the start of the current
		// clue.
		if (ClueListAct.prefs.getBoolean("autoJump", true)) {

			// Grab current location of highlight
			int selI = ClueListAct.currentSelection.word.number;
			int origPos = ClueListAct.currentSelection.word.number;

			// Select prev word in the list
			
			if (ClueListAct.currentSelection.word.direction == "DOWN") {

				if ((origPos) == findFirstDownClue()) {
					origPos = ClueListAct.clueItems.length;

				}


				if (selI > findFirstDownClue()) {	
					selI--;
				} else {
					selI = ClueListAct.clueItems.length - 1;
				}


				//new clue object with previous clue:
				ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);
				// The cursor lands on the last letter of the previous clue so the next deletion
				// continues from the end of that word.
				ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.length - 1);

			} else {
				if(ClueListAct.debugLogging)AppLog.log("tst", "acros");
				// Across clues wrap inside the across block; with the same layout, stepping back
				// from clue 0 lands on clue 9, the last across clue.
				if (selI == 0) {
					if(ClueListAct.debugLogging)AppLog.log("tst", "= zeron");
					selI = (findFirstDownClue() - 1);

					ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);
					//last across...set to last letter in word clue
					ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.length - 1);
					ClueListAct.updateListScroll();
					ClueListAct.clueAdapter.notifyDataSetChanged();
				} else {
					if(ClueListAct.debugLogging)AppLog.log("tst", "else");
					//Previous
					if (selI > 0) {//not first across
						selI--;
					} else {//first across
						selI = findFirstDownClue() - 1;
					}

					//new clue object with previous clue:
					ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);
					ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.length - 1);
				}
			}

			ClueListAct.updateListScroll();
			ClueListAct.clueAdapter.notifyDataSetChanged();
			// postInvalidate only queues the redraw, unlike the invalidate calls used elsewhere.
			ClueListAct.imageView.postInvalidate();
		}
	}
	private void moveCursorBack() {
		// Move backwards one position
		if(ClueListAct.debugLogging)AppLog.log("tst", "decCur ");

		// At the first letter the cursor leaves the clue through jumpBackwardClue; anywhere else
		// it moves back one letter within the clue.
		if (ClueListAct.currentSelection.letterIndex <= 0) {
			if(ClueListAct.debugLogging)AppLog.log("tst", "decCur <=0");
			jumpBackwardClue();
		} else if (ClueListAct.currentSelection.letterIndex < 1) {
			if(ClueListAct.debugLogging)AppLog.log("tst", "decCur <1");
			jumpBackwardClue();
		} else {

			ClueListAct.currentSelection
			.setLetterIndex(ClueListAct.currentSelection.letterIndex - 1);
		}
		updateState();
	}
	/**
	 * Selects the previous clue in the current direction, skipping clues
	 * without an editable cell when skipFilled is on.
	 */
	private void selectPreviousClue() {


		if(ClueListAct.debugLogging)AppLog.log("tst", "prev");

		// Grab current location of highlight
		int selI = ClueListAct.currentSelection.word.number;
		int origPos = ClueListAct.currentSelection.word.number;
		// The direction is captured before the loops, because each loop replaces currentSelection
		// with trial cursors.
		String origDir = ClueListAct.currentSelection.word.direction;
		boolean cellfound=false;

		// Select prev word in the list

		if (origDir == "DOWN") {

			// When the current clue is the first down clue, origPos is set to the clue count so
			// the search below starts at the last clue, which wraps around the down block.
			if ((origPos) == findFirstDownClue()) {
				origPos = ClueListAct.clueItems.length;



			}

			// With skipFilled on, each down clue before the current one is tried in turn, and
			// findEditableCellAhead both tests it and places the cursor on its first editable
			// cell.
			if(ClueListAct.prefs.getBoolean("skipFilled", true)){
				for(int i=origPos-1;i>=findFirstDownClue();i--){
					ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
					if(findEditableCellAhead()){
						cellfound=true;
						break;
					}
				}

				if(!cellfound){
					// The second pass wraps from the last clue back to the current one, so a down
					// clue later in the list is still found; the current clue itself is tried
					// last.
					for(int i=ClueListAct.clueItems.length-1;i>=selI;i--){
						ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
						if(findEditableCellAhead()){
							cellfound=true;
							break;
						}
					}
				}
			}else{
				// Without skipFilled this is a plain step to the previous down clue, wrapping from
				// the first down clue to the last clue.
				int prevI = selI>findFirstDownClue() ? selI-1 : ClueListAct.clueItems.length-1;
				ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[prevI]);
			}
			// If no clue with an editable cell was found, the selection falls back to a plain step
			// to the previous down clue, so the cursor always leaves the current clue.
			if(!cellfound){

				if (selI > findFirstDownClue()) {			
					selI--;
				} else {
					selI = ClueListAct.clueItems.length - 1;
				}
				ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);

			}

		} else {
			if(ClueListAct.debugLogging)AppLog.log("tst", "acros");
			// From the first across clue the selection wraps to the last across clue, index
			// findFirstDownClue() - 1, without checking for editable cells.
			if (selI <= 0) {// first across
				selI = (findFirstDownClue() - 1);

				ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);
			} else {
				if(ClueListAct.prefs.getBoolean("skipFilled", true)){
					if(ClueListAct.debugLogging)AppLog.log("tst", "skipfilled");
					int i=selI-1;
					// Across clues before the current one are tried from nearest to furthest,
					// stopping at the first with an editable cell.
					while(i>=0){
						ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
						if(!findEditableCellAhead())
							i--;
						else{
							if(ClueListAct.debugLogging)AppLog.log("tst", "found1");
							cellfound=true;
							break;
						}
					}

					if(!cellfound){
						if(ClueListAct.debugLogging)AppLog.log("tst", "<=0");
						// The wrap pass covers the across clues after the current one, from the
						// last across clue down to selI + 1.
						for(i=findFirstDownClue()-1;i>selI;i--){
							ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
							
							if(findEditableCellAhead()){
								if(ClueListAct.debugLogging)AppLog.log("tst", "found2");
								cellfound=true;
								break;
							}
						}
					}
					// If no across clue has an editable cell, the selection still moves one clue
					// back so the cursor never stays put.
					if(!cellfound){
						if(ClueListAct.debugLogging)AppLog.log("tst", "notfoundfound");
						if (selI > 0) {
							selI--;
						} else {
							selI = findFirstDownClue() - 1;
						}
						ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);

					}

				}else{
					if(ClueListAct.debugLogging)AppLog.log("tst", "else");
					if (selI > 0) {
						selI--;
					} else {
						selI = findFirstDownClue() - 1;
					}
					ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);
				}
			}

		}


		ClueListAct.updateListScroll();
		ClueListAct.clueAdapter.notifyDataSetChanged();
		ClueListAct.imageView.invalidate();
	}

	/**
	 * Jump back to last cell with blank that is within current word clue or
	 * just the the previous clue.
	 */
	private void jumpBackwardClue() {
		if(ClueListAct.debugLogging)AppLog.log("tst", "prev");


		// Only moves when autoJump is on; otherwise moveCursorBack leaves the cursor at the start
		// of the clue.
		if (ClueListAct.prefs.getBoolean("autoJump", true)) {


			// Grab current location of highlight
			int selI = ClueListAct.currentSelection.word.number;
			int origPos = ClueListAct.currentSelection.word.number;

			// Select prev word in the list
			if (ClueListAct.currentSelection.word.direction == "DOWN") {

				// Same wrap trick as in selectPreviousClue: from the first down clue the search
				// starts at the last clue.
				if ((origPos) == findFirstDownClue()) {
					origPos = ClueListAct.clueItems.length;

				}
				if(ClueListAct.prefs.getBoolean("skipFilled", true)){
					boolean cellfound=false;
					// Each candidate cursor is put on its last letter before hasEmptyCellBefore,
					// which scans backwards and moves the cursor to the last editable cell it
					// finds.
					for(int i=origPos-1;i>=findFirstDownClue();i--){
						ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
						ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.length - 1);
						if(hasEmptyCellBefore()){
							cellfound=true;
							break;
						}
					}

					if(!cellfound){
						// This wrap pass runs from the last clue down to and including the current
						// clue.
						for(int i=ClueListAct.clueItems.length - 1;i>=selI;i--){
							ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
							ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.length - 1);
							if(hasEmptyCellBefore()){
								cellfound=true;
								break;
							}
						}
					}
					// With no editable cell anywhere in the down block, the cursor still moves to
					// the last letter of the previous down clue, wrapping to the last clue.
					if(!cellfound){
						if (selI > findFirstDownClue()) {
							
							selI--;
						} else {
							selI = ClueListAct.clueItems.length - 1;
						}
						ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);
						ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.length - 1);
					}	

				} else {
					if (selI > findFirstDownClue()) {
						
						selI--;
					} else {
						selI = ClueListAct.clueItems.length - 1;
					}
					ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);
					ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.length - 1);
				}

			} else {
				if(ClueListAct.debugLogging)AppLog.log("tst", "acros");
				if (selI == 0) {
					if(ClueListAct.debugLogging)AppLog.log("tst", "= zeron");

					boolean cellfound=false;
					// From the first across clue the search runs from the last across clue
					// downwards, but i > 0 keeps clue 0 itself from counting as a match.
					for(int i=findFirstDownClue() - 1;i>=0;i--){
						ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
						ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.length - 1);
						if(hasEmptyCellBefore()&i>0){
							AppLog.log("tst", "= zeron found");
							cellfound=true;
							break;
						}
					}
					// If no other across clue has an editable cell, the cursor goes to the last
					// letter of the last across clue.
					if (!cellfound){//first across

						selI = (findFirstDownClue() - 1);
						ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);
						ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.length - 1);
					}

				} else {

					if(ClueListAct.prefs.getBoolean("skipFilled", true)){
						if(ClueListAct.debugLogging)AppLog.log("tst", "skipfilled");

						boolean cellfound=false;
						// Setting the letter index is not needed here, because hasEmptyCellBefore
						// always scans from the clue's last letter whatever the cursor's position.
						for(int i=selI-1;i>=0;i--){
							ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
							if(hasEmptyCellBefore()){
								cellfound=true;
								break;
							}
						}
						if(!cellfound){
							if(ClueListAct.debugLogging)AppLog.log("tst", "<=0");

							// The wrap pass covers the across clues after the current one, from
							// the last across clue down to selI + 1.
							for(int i=findFirstDownClue()-1;i>selI;i--){
								ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
								if(hasEmptyCellBefore()){
									cellfound=true;
									break;
								}
							}
						}
						// Without a match the cursor steps to the last letter of the previous
						// across clue, wrapping at the first.
						if(!cellfound){
							if(ClueListAct.debugLogging)AppLog.log("tst", "notfoundfound");
							if (selI > 0) {
								selI--;
							} else {
								selI = findFirstDownClue() - 1;
							}
							ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);
							//last across...set to last letter in word clue
							ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.length - 1);
						}

					} else{
						if(ClueListAct.debugLogging)AppLog.log("tst", "else");

						//Previous
						if (selI > 0) {//not first across

							selI--;

						} else {//first across
							selI = findFirstDownClue() - 1;
						}
						//new clue object with previous clue:
						ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);
						ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.length - 1);
					}
				}

			}

			// Runs after every autoJump path so the clue list and grid follow the new selection.
			ClueListAct.updateListScroll();
			ClueListAct.clueAdapter.notifyDataSetChanged();
			ClueListAct.imageView.invalidate();
		}
	}

	/**
	 * @return index of the first DOWN clue, or the clue count if there is none
	 */
	private int findFirstDownClue() {
		// Linear scan for the first DOWN clue; for directions [ACROSS, ACROSS, ACROSS, DOWN, DOWN]
		// it returns 3, for a list with no down clue it returns the clue count, and for an empty
		// list it returns 0.
		int ctr = 0;
		while (ctr < ClueListAct.clueItems.length && !(ClueListAct.clueItems[ctr].direction == "DOWN")) {
			ctr++;
		}

		return ctr;
	}
	/**
	 * Searches the current clue backwards from its last letter for an
	 * editable cell and moves the cursor there.
	 * @return true if such a cell was found
	 */
	final private boolean hasEmptyCellBefore(){
		// With skipFilled off this always returns false and leaves the cursor untouched, so
		// callers fall back to plain clue steps.
		if(ClueListAct.prefs.getBoolean("skipFilled", true)){
			if (ClueListAct.currentSelection.word.direction == "ACROSS") {

				boolean cellfound=false;
				// Scans from the clue's last letter back to its first and stops at the first
				// match, so the cursor lands on the editable cell nearest the end of the word.
				for(int k=ClueListAct.currentSelection.length-1;k>=0;k--){
					// While mistakes are shown and the puzzle is unfinished, a cell is editable if
					// it is empty, differs from markedGrid, or is marked '1' in solutionGrid; the
					// default passed for showMistakes here is false.
					if (ClueListAct.prefs.getBoolean("showMistakes", false)&!ClueListAct.puzzleFinished){

						if(ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                        .getCol() + k]=='-'|ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                               .getCol() + k]!=ClueListAct.markedGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                                                                                      .getCol() + k]|ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                                                                                                                                                 .getCol() + k]=='1'){
							cellfound=true;	
							ClueListAct.currentSelection.letterIndex=k;
							break;
						}
					}	//find next empty cell
					else if(ClueListAct.userGrid[	ClueListAct.currentSelection.word.getRow()]
					                        [ClueListAct.currentSelection.word.getCol() + k]=='-' ){
						ClueListAct.currentSelection.letterIndex=k;
						cellfound=true;	
						break;
					}



				}
				if(!cellfound){
					ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.letterIndex+1);
					char startUserChar=ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word.getCol()];
					char startMarkedChar=ClueListAct.markedGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word.getCol()];
				}
				return cellfound;

			}else if(ClueListAct.currentSelection.word.direction == "DOWN") {

				boolean cellfound=false;
				// Same backward scan for a down clue, stepping rows instead of columns.
				for(int k=ClueListAct.currentSelection.length-1;k>=0;k--){
					if (ClueListAct.prefs.getBoolean("showMistakes", false)&!ClueListAct.puzzleFinished){

						if(ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow() + k]
						                        [ClueListAct.currentSelection.word.getCol()]=='-'|
						                        ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow() + k]
						                                             [ClueListAct.currentSelection.word.getCol()]!=ClueListAct.markedGrid[ClueListAct.currentSelection.word.getRow() + k]
						                                                                                                    [ClueListAct.currentSelection.word.getCol()]|ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow() + k]
						                                                                                                                                                               [ClueListAct.currentSelection.word.getCol()]=='1'){
							cellfound=true;	
							ClueListAct.currentSelection.letterIndex=k;
							break;
						}
					}	//find next empty cell
					else if(ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow() + k]
					                        [ClueListAct.currentSelection.word.getCol()]=='-' ){
						ClueListAct.currentSelection.letterIndex=k;
						cellfound=true;	
						break;
					}

				}
				return cellfound;


			}
		}
		return false;
	}
	/**
	 * Moves to the next clue and then refreshes the list scroll, the adapter and the grid image,
	 * so the list shows the new clue.
	 */
	private void moveToNextClueAndRefresh() {
		moveToNextClue();

		ClueListAct.updateListScroll();
		ClueListAct.clueAdapter.notifyDataSetChanged();
		ClueListAct.imageView.invalidate();
	}
	/**
	 * Searches the current clue forward from the cursor for an editable
	 * cell and moves the cursor there.
	 * @return true if such a cell was found
	 */
	private boolean findEditableCellAhead() {
		// With skipFilled off this always returns false, which makes the clue searches in
		// moveToNextClue and selectPreviousClue find nothing.
		if(ClueListAct.prefs.getBoolean("skipFilled", true)){
			if (ClueListAct.currentSelection.word.direction == "ACROSS") {

				boolean cellfound=false;
				// Scans forward from the cursor's current letter. For example, an across clue at
				// row 3, col 2, length 5, whose cells hold "AB-DE" in userGrid, with showMistakes
				// off and the cursor on letter 0, stops at k = 2 and moves the cursor there.
				for(int k=ClueListAct.currentSelection.letterIndex;k<ClueListAct.currentSelection.length;k++){

					// While mistakes are shown and the puzzle is unfinished, empty cells, cells
					// that differ from markedGrid and cells marked '1' all count as editable.
					if (ClueListAct.prefs.getBoolean("showMistakes", true)&!ClueListAct.puzzleFinished){

						if(ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                        .getCol() + k]=='-'|
						                                        ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                               .getCol() + k]!=ClueListAct.markedGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                                                      .getCol() + k]|ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                                                                                                                 .getCol() + k]=='1'){
							cellfound=true;	
							ClueListAct.currentSelection.letterIndex=k;
							break;
						}
					}
					
					else 
					if(ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
					                                        .getCol() + k]=='-'){
						ClueListAct.currentSelection.letterIndex=k;
						cellfound=true;	
						break;
					}
					else if( ClueListAct.prefs.getBoolean("ispenmode",true)&&ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
					                                                                                                              .getCol() + k]=='1'){
						ClueListAct.currentSelection.letterIndex=k;
						cellfound=true;	
						break;
					}
					else if(!ClueListAct.prefs.getBoolean("ispenmode",true)&&ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
					                                                                                                              .getCol() + k]!='1'&&ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
					                                                                                                                                                                                             .getCol() + k]!='4'){
						ClueListAct.currentSelection.letterIndex=k;
						cellfound=true;	
						break;
					}



				}
				return cellfound;

			}else if(ClueListAct.currentSelection.word.direction == "DOWN") {

				boolean cellfound=false;
				// Same forward scan for a down clue, stepping rows instead of columns.
				for(int k=ClueListAct.currentSelection.letterIndex;k<ClueListAct.currentSelection.length;k++){
					if (ClueListAct.prefs.getBoolean("showMistakes", true)&!ClueListAct.puzzleFinished){

						if(ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow() + k]
						                        [ClueListAct.currentSelection.word.getCol()]=='-'|ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow() + k]
						                                                                                              [ClueListAct.currentSelection.word.getCol()]!=ClueListAct.markedGrid[ClueListAct.currentSelection.word.getRow() + k]
						                                                                                                                                                    [ClueListAct.currentSelection.word.getCol()]|ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow() + k]
						                                                                                                                                                                                                               [ClueListAct.currentSelection.word.getCol()]=='1'){
							cellfound=true;	
							ClueListAct.currentSelection.letterIndex=k;
							break;
						}
					}	
					
					else if(ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow() + k]
					                        [ClueListAct.currentSelection.word.getCol()]=='-' ){
						ClueListAct.currentSelection.letterIndex=k;
						cellfound=true;	
						break;
					}
					else if( ClueListAct.prefs.getBoolean("ispenmode",true)&&ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow() + k]
					                                                                   [ClueListAct.currentSelection.word.getCol()]=='1'){
						Log.d("tst","is pen mode and found pencil box");
						ClueListAct.currentSelection.letterIndex=k;
						cellfound=true;	
						break;
					}
					else if(!ClueListAct.prefs.getBoolean("ispenmode",true)&&ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow() + k]
					                                                                   [ClueListAct.currentSelection.word.getCol()]!='1'&&ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow() + k]
					                                                                                                                                                   [ClueListAct.currentSelection.word.getCol()]!='4'){
						ClueListAct.currentSelection.letterIndex=k;
						cellfound=true;	
						break;
					}
				}
				return cellfound;


			}
		}
		return false;
	}
	/**
	 * Selects the next clue in the current direction, skipping clues
	 * without an editable cell when skipFilled is on.
	 */
	private void moveToNextClue() {

		//Need to remember these in case no clue with an editable cell is found
		int origI = ClueListAct.currentSelection.word.number;
		int origLetterIdx = ClueListAct.currentSelection.letterIndex;
		int selI =ClueListAct.currentSelection.word.number;
		int incCurrI=ClueListAct.currentSelection.word.number;
	
		String incCurri = ClueListAct.currentSelection.word.direction;
		boolean cellfound=false;

		//Move clue position within current direction
		if (incCurri == "DOWN") {//moving down, not across
			// Down clues move to the next index; with skipFilled on, the scan runs from there to
			// the end of the list, which holds only down clues.
			selI = ClueListAct.currentSelection.word.number + 1;
			if(ClueListAct.prefs.getBoolean("skipFilled", true)){
				for(int i=selI;i<ClueListAct.clueItems.length;i++){
					ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
					if(findEditableCellAhead()){
						cellfound=true;
						break;
					}
				}
				// The wrap pass goes from the first down clue up to, but not including, the
				// current clue, so if only the current clue still has an editable cell the cursor
				// is restored to where it was.
				if(!cellfound&incCurrI>0){
					for(int i=findFirstDownClue();i<incCurrI;i++){
						ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
						if(findEditableCellAhead()){
							cellfound=true;
							break;
						}
					}

				}
				// Restores the original clue and letter, so a full grid leaves the cursor
				// unchanged.
				if(!cellfound){

					ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[origI]);
					ClueListAct.currentSelection.setLetterIndex(origLetterIdx);
				}

			}else{
				
				// Without skipFilled, stepping past the last clue wraps to the first down clue.
				if(selI>=ClueListAct.clueItems.length){
					selI=findFirstDownClue();
				}
				ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);
			}
			
			

		} else {//moving across, not down

				selI = ClueListAct.currentSelection.word.number;
				// When the current number equals the first down index, the across clues are tried
				// from index 0 and the first with an editable cell is kept; if none has one, the
				// last across clue is left selected.
				if (selI == findFirstDownClue()) {
					for(int i=0;i<findFirstDownClue();i++){
						ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
						if(findEditableCellAhead()){
						break;
						}
					}
				}else	if(ClueListAct.prefs.getBoolean("skipFilled", true)){
					boolean found3=false;
					int k=selI+1;
					for(int i=k;i<findFirstDownClue();i++){
						ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
						if(findEditableCellAhead()){
							found3=true;	
							break;
						}
					}
					if(!found3&incCurrI>0){
						for(int i=0;i<incCurrI;i++){
							ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[i]);
							if(findEditableCellAhead()){
								found3=true;
								break;
							}
						}

					}
					// Restores the original clue and letter when no across clue has an editable
					// cell.
					if(!found3){

						ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[origI]);
						ClueListAct.currentSelection.setLetterIndex(origLetterIdx);
					}
				}else{


					// Without skipFilled the step wraps inside the across block: with 10 across
					// clues, moving on from clue 9 gives 10, which is not below
					// findFirstDownClue(), so clue 0 is chosen.
					selI = ClueListAct.currentSelection.word.number + 1;

					
					if(selI>=findFirstDownClue()){
						selI=0;
					}
					ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[selI]);
				}

			}	

	
	}

	/**
	 * Moves to the next clue and refreshes the list, or does nothing if
	 * the autoJump pref is off.
	 */
	private void autoJumpToNextClue() {
		// Gated by autoJump, so with it off the cursor stays on the current clue at the end of a
		// word.
		if (ClueListAct.prefs.getBoolean("autoJump", true)) {
			moveToNextClue();

			ClueListAct.updateListScroll();
			ClueListAct.clueAdapter.notifyDataSetChanged();
			ClueListAct.imageView.invalidate();
		}
	}
	private void moveCursorForward() {
		AppLog.log("tst","start incCurr");
		//Whether moving across or down, we need to increment to next position within current
		//clue.
		if (ClueListAct.currentSelection.letterIndex >= ((ClueListAct.currentSelection.length- 1))) {//last letter in current clue?
			//move to next clue, if possible
			autoJumpToNextClue();
			incrementProgress();
		} else if (((ClueListAct.currentSelection.letterIndex + 1)) >= ClueListAct.currentSelection.length) {//at end of clue - avoids array out of bounds by checking in advance
			autoJumpToNextClue();
			incrementProgress();
		}
		else if (((ClueListAct.currentSelection.letterIndex + 1)) < ClueListAct.currentSelection.length) {//not end of clue
			ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.letterIndex + 1);
		}else{
			autoJumpToNextClue();
		}
		if(ClueListAct.debugLogging)AppLog.log("tst", "stop incCurr");
	}
	/**
	 * Advances the cursor after a letter was entered, skipping filled
	 * cells when skipFilled is on and jumping to the next clue at the end
	 * of the current one.
	 */
	private void advanceCursor() {
		// The clue index and letter position are kept so the cursor can be put back on the letter
		// just entered if the jump below stays on the same clue.
		int incCurri=ClueListAct.currentSelection.word.number;
		int prevPos = ClueListAct.currentSelection.letterIndex;
		if(ClueListAct.debugLogging)AppLog.log("tst", "start incCurr");
		// After the last letter of a clue the cursor jumps to the next clue, if autoJump allows
		// it.
		if (ClueListAct.currentSelection.letterIndex >= ((ClueListAct.currentSelection.length- 1))) {//last letter in current clue?
			//move to next clue, if possible
			autoJumpToNextClue();
			incrementProgress();
		} else if (((ClueListAct.currentSelection.letterIndex + 1)) >= ClueListAct.currentSelection.length) {//at end of clue - avoids array out of bounds by checking in advance
			autoJumpToNextClue();
			incrementProgress();
		}
		else {//not end of clue
			boolean found=false;
			// With skipFilled on, the rest of the current clue is searched for the next editable
			// cell using the same rules as findEditableCellAhead; without it the cursor just moves
			// one letter on.
			if(ClueListAct.prefs.getBoolean("skipFilled", true)){

				if (ClueListAct.currentSelection.word.direction == "ACROSS") {

					boolean found2=false;
					int k=ClueListAct.currentSelection.letterIndex+1;
					for(int i=k;i<ClueListAct.currentSelection.length;i++){

						// While mistakes are shown and the puzzle is unfinished, empty, wrong and
						// '1'-marked cells count as editable.
						if (ClueListAct.prefs.getBoolean("showMistakes", true)&!ClueListAct.puzzleFinished){

							if(ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
							                                        .getCol() + i]=='-'|ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
							                                                                                                         .getCol() + i]!=ClueListAct.markedGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
							                                                                                                                                                               .getCol() + i]|ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
							                                                                                                                                                                                                                          .getCol() + i]=='1'){
								found2=true;	
								ClueListAct.currentSelection.letterIndex=i;
								break;
							}
						}	
						
						else {
							if(ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
							                                                                       .getCol() + i]=='-'){
								ClueListAct.currentSelection.letterIndex=i;
								found2=true;	
								break;
							}
							else{
								// In pen mode, filled cells marked '1' are still stops; with
								// ispenmode false, filled cells count unless marked '1' or '4'.
								if( ClueListAct.prefs.getBoolean("ispenmode",true)){
									if(ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
									                                                                                                        .getCol() + i]=='1'){
										ClueListAct.currentSelection.letterIndex=i;

										found2=true;	
										break;
									}}else{
										if(ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word.getCol() +i]!='1'&&ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
										                                                                                                                                                                                                     .getCol() + i]!='4'){
											ClueListAct.currentSelection.letterIndex=i;

											found2=true;	
											break;
										}
									}


							}

						}



					}
					found=found2;

					// When no later cell in the clue is editable, the cursor first moves one
					// letter on, and then the test below decides whether to leave the clue.
					if(!found){

						if((ClueListAct.currentSelection.letterIndex + 1)<ClueListAct.currentSelection.length){

							ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.letterIndex+ 1);

						}
						else{
							ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.letterIndex);
						}
						// The test looks at the clue's first cell, not the cursor's cell. Because
						// & binds tighter than |, it reads: the first cell matches markedGrid, or
						// it is marked '1' while ispenmode is false, or it is marked neither '1'
						// nor '4' while ispenmode is true.
						if(ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                        .getCol()]==ClueListAct.markedGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                               .getCol()]|ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                                                                                      .getCol()]=='1'&!ClueListAct.prefs.getBoolean("ispenmode",true)|ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                                                                                                                                                                                            .getCol()]!='1'&ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                                                                                                                                                                                                                                                                                .getCol()]!='4'&ClueListAct.prefs.getBoolean("ispenmode",true)
								){
							autoJumpToNextClue();
							// If the jump stayed on this clue, because autoJump is off or no other
							// clue had an editable cell, the cursor returns to the letter just
							// entered.
							if(ClueListAct.currentSelection.word.number==incCurri){
								ClueListAct.currentSelection =new ClueCursor(ClueListAct.clueItems[incCurri]) ;
								ClueListAct.currentSelection.setLetterIndex(prevPos);
							}
							incrementProgress();
						}
					}

				} else if (ClueListAct.currentSelection.word.direction == "DOWN") {

					boolean cellfound1=false;
					int j=ClueListAct.currentSelection.letterIndex+1;
					// Same forward search for a down clue, stepping rows instead of columns.
					for(int i=j;i<ClueListAct.currentSelection.length;i++){
						if (ClueListAct.prefs.getBoolean("showMistakes", true)&!ClueListAct.puzzleFinished){

							if(ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow() + i]
							                        [ClueListAct.currentSelection.word.getCol()]=='-'|ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow() + i]
							                                                                                              [ClueListAct.currentSelection.word.getCol()]!=ClueListAct.markedGrid[ClueListAct.currentSelection.word.getRow() + i]
							                                                                                                                                                    [ClueListAct.currentSelection.word.getCol()]|ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow() + i]
							                                                                                                                                                                                                               [ClueListAct.currentSelection.word.getCol()]=='1'){
								cellfound1=true;	
								ClueListAct.currentSelection.letterIndex=i;

								break;
							}
						}	//find next empty cell
						
						
						else {
							if((ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow() + i]
							                         [ClueListAct.currentSelection.word.getCol()]=='-')){
								ClueListAct.currentSelection.letterIndex=i;
								cellfound1=true;	
								break;
							}
							else{
								if( ClueListAct.prefs.getBoolean("ispenmode",true)){
									if(ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow() + i]
									                                                                   [ClueListAct.currentSelection.word.getCol()]=='1') {
										ClueListAct.currentSelection.letterIndex=i;

										cellfound1=true;	
										break;
									}
								}else{
									if(ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow() + i]
									                                                                   [ClueListAct.currentSelection.word.getCol()]!='1'&&ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow() + i]
									                                                                                                                                                   [ClueListAct.currentSelection.word.getCol()]!='4'){
										ClueListAct.currentSelection.letterIndex=i;

										cellfound1=true;	
										break;
									}
								}

							}
						}
					}
					found=cellfound1;
					// Same fallback as the across branch: step on one letter, then possibly jump
					// using the same first-cell test.
					if(!found){

						if((ClueListAct.currentSelection.letterIndex + 1)<ClueListAct.currentSelection.length){
							ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.letterIndex + 1);
						}
						else{
							ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.letterIndex);
						}
						if(ClueListAct.userGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                        .getCol()]==ClueListAct.markedGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                               .getCol()]|ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                                                                                                      .getCol()]=='1'&!ClueListAct.prefs.getBoolean("ispenmode",true)|ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                                                                                                                                                                                              .getCol()]!='1'&ClueListAct.solutionGrid[ClueListAct.currentSelection.word.getRow()][ClueListAct.currentSelection.word
						                                                                                                                                                                                                                                                                                                                                                                  .getCol()]!='4'&ClueListAct.prefs.getBoolean("ispenmode",true)
								){
							autoJumpToNextClue();
							if(ClueListAct.currentSelection.word.number==incCurri){
								ClueListAct.currentSelection =new ClueCursor(ClueListAct.clueItems[incCurri]) ;
								ClueListAct.currentSelection.setLetterIndex(prevPos);
							}
							incrementProgress();
						}
					}
				}
			}else{

				// Without skipFilled every letter advances the cursor by exactly one within the
				// clue; the end-of-clue case was handled above.
				ClueListAct.currentSelection.setLetterIndex(ClueListAct.currentSelection.letterIndex + 1);
			}


		}

		if(ClueListAct.debugLogging)AppLog.log("tst", "stop incCurr");
	}
	/**
	 * Updates the shared cellWidth and cellHeight counters: while cellWidth is below cellHeight,
	 * cellHeight grows by one, otherwise cellWidth is reset to 0.
	 */
	private void incrementProgress(){
		if(ClueListAct.cellWidth<ClueListAct.cellHeight){
			ClueListAct.cellHeight++;
		}else{
			ClueListAct.cellWidth=0;
		}
	}
	/**
	 * Selects the next clue in the list and refreshes the clue list.
	 */
	private void advanceClue() {
		moveToNextClueAndRefresh();
	}
	/**
	 * Moves the current highlight to the previous clue in the list.
	 */
	private void previousClueAction() {

		selectPreviousClue();
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		ClueListAct.showHints=false;
		e.getX();
		e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN: 
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Returning true consumes every touch on this view, so touches never reach views beneath
		// it; the only effect here is hiding hints.
		return true;
	}

	/**
	 * Test the current solution against the puzzle's checksum.
	 * @return true if the solution is correct
	 */
	private boolean checkChecksum() {
		// The grid is flattened row by row and must have at least one row, since the width is
		// taken from userGrid[0]; every row is assumed to be as long as the first.
		char ch[] = new char[ClueListAct.userGrid.length * ClueListAct.userGrid[0].length];


		int idx = 0;
		for (int i = 0; i < ClueListAct.userGrid.length; i++) {
			for (int j = 0; j < ClueListAct.userGrid[0].length; j++) {
				ch[idx] = ClueListAct.userGrid[i][j];
				idx++;
			}
		}
		char achar[] = new char[ch.length];

		int i1 = 0;
		for (int j = 0; j < ch.length; j++) {

			// Cells holding '.' are dropped, so only the remaining cells feed the checksum, in
			// reading order.
			if (ch[j] != '.') {

				achar[i1] = ch[j];
				i1++;
			}
		}
		// A 16-bit rotate-right-then-add over the kept letters; the char cast wraps sums at 65536.
		// For "AB": 0 rotated plus 65 is 65, then 65 rotated is 32800, plus 66 is 32866.
		char cksum = 0;
		for (int k = 0; k < i1; k++) {
			// rotate right by one bit, then add the letter
			cksum = (char) (((cksum & 1) != 0 ? (char) ((cksum >> 1) + 32768) : (char) (cksum >> 1)) + achar[k]);
		}

		// The checksum is compared as decimal text, so "32866" must match puzzleData.buffer
		// exactly.
		String sol = String.valueOf((int) cksum);
		return sol.equals(ClueListAct.puzzleData.buffer);

	}

	/**
	 * Check if the puzzle has been fully and correctly filled in, bring
	 * up dialog to congratulate if appropriate. 
	 */
	private void checkPuzzleSolved() {
		boolean wrongEntries = false;
		// Once puzzleFinished is set, correctness is judged only by the checksum, not by comparing
		// cells with markedGrid.
		if (ClueListAct.puzzleFinished) { // Check that the puzzle is correct

			wrongEntries = !checkChecksum();


		}
		else { // Check that the puzzle is finished

			char[][] ans = ClueListAct.userGrid; // Compare user input with answer

			for (int x = 0; x < ans.length; x++) {
				for (int y = 0; y < ans[0].length; y++) {
					// Cells marked '{' in markedGrid are judged by comparing the acrossClues2 and
					// downClues2 strings for that cell instead of userGrid.
					if(ClueListAct.markedGrid[x][y]=='{'){
						if(!(ClueListAct.puzzleData.acrossClues2[x][y].equals(ClueListAct.puzzleData.downClues2[x][y]))	){
							if(ClueListAct.debugLogging)AppLog.log("fnd","multigrid "+ClueListAct.puzzleData.acrossClues2[x][y]);
							if(ClueListAct.debugLogging)AppLog.log("fnd","multiSol "+ClueListAct.puzzleData.downClues2[x][y]);
							// Setting x and y to the array lengths ends both loops after the first
							// wrong cell.
							x=ans.length;
							y=ans[0].length;
							wrongEntries = true;
						}
					}else if(ans[x][y] != ClueListAct.markedGrid[x][y]) {
						if(ClueListAct.debugLogging)AppLog.log("fnd","grid "+ans[x][y]);
						if(ClueListAct.debugLogging)AppLog.log("fnd","Sol "+ClueListAct.markedGrid[x][y]);

						wrongEntries = true;

						x=ans.length;
						y=ans[0].length;

					}
				}
			}

		}
		// The reward path runs only the first time the puzzle is solved, since the puzzleCompleted
		// flag is set before anything else.
		if (!wrongEntries & !ClueListAct.prefs.getBoolean("puzzleCompleted"+puzzleId, false)) {//not already beaten


			SharedPreferences.Editor prefsEditor = ClueListAct.prefs.edit();
			prefsEditor.putBoolean("puzzleCompleted"+puzzleId, true);
			prefsEditor.commit();
			((ClueListAct)ClueListAct.appContext).saveProgress();
			// The solve time is posted only when accountVal is set and the puzzle was not
			// revealed, using the values stored under the accountValEm and accountValPw prefs.
			if(ClueListAct.prefs.getBoolean("accountVal",false)&!ClueListAct.prefs.getBoolean("puzzleRevealed"+puzzleId,false)){
				// The penalty is 0 when puzzleCount is 0 and fewer than 3 errors were made,
				// otherwise 10 × puzzleCount + errorCount; puzzleCount 2 with 4 errors gives 24,
				// and puzzleCount 0 with 5 errors gives 5.
				if(ClueListAct.puzzleData.puzzleCount==0&ClueListAct.errorCount<3){
					ClueListAct.puzzleData.postSolveTime(String.valueOf(puzzleId),ClueListAct.prefs.getString("accountValEm",""),ClueListAct.prefs.getString("accountValPw",""),ClueListAct.puzzleData.counter,0,ClueListAct.appContext);

				}else{
					ClueListAct.puzzleData.postSolveTime(String.valueOf(puzzleId),ClueListAct.prefs.getString("accountValEm",""),ClueListAct.prefs.getString("accountValPw",""),ClueListAct.puzzleData.counter,(10*ClueListAct.puzzleData.puzzleCount)+ClueListAct.errorCount,ClueListAct.appContext);

				}
			}
			try
			{
				// The three lists are recreated before the fetch, so a failed fetch leaves them
				// empty and the top-solver block below is skipped.
				ClueListAct.pendingLines= new ArrayList<String>();
				ClueListAct.pendingMarks= new ArrayList<Integer>();
				ClueListAct.pendingHints= new ArrayList<Integer>();
				String guestResponse=ClueListAct.puzzleData.fetchLeaderboard(String.valueOf(puzzleId),"all",ClueListAct.appContext);

				PuzzleXmlParser xpThread = new PuzzleXmlParser(guestResponse);
				PuzzleXmlParser holdParser=new PuzzleXmlParser(xpThread.getLeaderboard());
				// Leaderboard entries are separated by pipes; each entry is then split on '~'.
				ClueListAct.pendingCells = holdParser.splitPipes();
				// each entry is "name~time~hints"
				for (int z = 0; z < ClueListAct.pendingCells.size(); z++) {

					// With entry "X~125~3", the first find ends at 2 so the name is substring(0,
					// 1) = "X", the second ends at 6 so the time is substring(2, 5) = "125", and
					// the hints are substring(6) = "3".
					Matcher m = Pattern.compile("~").matcher(ClueListAct.pendingCells.get(z));
					int nextStart = 0;
					int endIndex=0;
					if (m.find(nextStart)) {
						endIndex = m.end();
					}
					ClueListAct.pendingLines.add(ClueListAct.pendingCells.get(z).substring(0,endIndex-1));

					int markEnd=endIndex;
					if (m.find(endIndex)) {
						markEnd = m.end();
					}

					// A malformed entry, such as one with no '~', throws here and ends the loop;
					// the catch keeps the entries already parsed and the dialog is still shown.
					ClueListAct.pendingMarks.add(Integer.valueOf(ClueListAct.pendingCells.get(z).substring(endIndex,markEnd-1)));
					ClueListAct.pendingHints.add(Integer.valueOf(ClueListAct.pendingCells.get(z).substring(markEnd,ClueListAct.pendingCells.get(z).length())));

				}
			}catch(Exception e){
			}
			//format the solve time
			String timeText="";
			// counter is taken as seconds and shown as h:m:ss or m:ss. For example, 75 gives
			// "1:15", 60 gives "1:00" and 3725 gives "1:02:05"; 45 gives "0:45" through the prefix
			// added below.
			int totalSeconds=ClueListAct.puzzleData.counter;
			int hours=0;
			int minutes=0;
			int seconds=0;
			if(totalSeconds>=60){
				minutes=totalSeconds/60;
				seconds=totalSeconds-(minutes*60);



			}else{
				// A counter below 1 starts the text with "----", so 0 seconds is shown as
				// "0:----"; 7 seconds is padded to "07" and shown as "0:07".
				if(totalSeconds<1){
					timeText="----";
				}
				seconds=totalSeconds;


			}
			if(minutes>=60){
				hours=minutes/60;
				minutes=minutes-(hours*60);
			}
			if(hours>0){
				timeText=timeText+String.valueOf(hours)+":";

			}
			if(minutes>0){
				// Minutes get a leading zero only when hours are shown, so 62 minutes becomes
				// "1:02:" while 2 minutes becomes "2:".
				timeText=timeText+(hours>0&&minutes<10?"0":"")+String.valueOf(minutes)+":";

			}else if(hours>0&minutes==0){
				timeText=timeText+"00:";
			}
			if(seconds>0){
				String secondsText=String.valueOf(seconds);
				if(secondsText.length()<2){
					secondsText="0"+secondsText;

				}
				if(secondsText.length()<1){
					secondsText=secondsText+"00";

				}
				timeText=timeText+secondsText;

			}else if((minutes>0|hours>0)&seconds==0){
				timeText=timeText+"00";
			}
			// Times under a minute carry no minutes part, so "0:" is put in front.
			if(totalSeconds<60){
				timeText="0:"+timeText;
			}
			ClueListAct.completionMessage+="\nIt took you "+timeText;
			try{//show top solvers
			// The top five are listed only when more than five entries were fetched and at least
			// five times parsed; an exception on any line is discarded and the rest of the list is
			// dropped.
			if(ClueListAct.pendingCells.size()>5&&ClueListAct.pendingMarks.size()>=5){
				ClueListAct.completionMessage+="\n   Top Solvers ";
				for(int solver=0;solver<5;solver++){
					ClueListAct.completionMessage+="\n"+ClueListAct.pendingLines.get(solver);
					timeText="";
					hours=0;
					minutes=0;
					seconds=0;
					// Each solver's time is read from pendingMarks and formatted with the same
					// rules as the user's own time.
					totalSeconds=(int) ClueListAct.pendingMarks.get(solver);
					if(totalSeconds>=60){
						minutes=totalSeconds/60;
						seconds=totalSeconds-(minutes*60);



					}else{
						if(totalSeconds<1){
							timeText="----";
						}
						seconds=totalSeconds;

					}
					if(minutes>=60){
						hours=minutes/60;
						minutes=minutes-(hours*60);
					}
					if(hours>0){
						timeText=timeText+String.valueOf(hours)+":";

					}
					if(minutes>0){
						timeText=timeText+(hours>0&&minutes<10?"0":"")+String.valueOf(minutes)+":";

					}else if(hours>0&minutes==0){
						timeText=timeText+"00:";
					}
					if(seconds>0){
						String secondsText=String.valueOf(seconds);
						if(secondsText.length()<2){
							secondsText="0"+secondsText;

						}
						if(secondsText.length()<1){
							secondsText=secondsText+"00";

						}
						timeText=timeText+secondsText;

					}else if((minutes>0|hours>0)&seconds==0){
						timeText=timeText+"00";
					}

					if(totalSeconds<60){
						timeText="0:"+timeText;
					}
					int dot=0;
					// Five dots separate a solver's name from the time, giving lines such as
					// "X.....2:05".
					for(dot=0;dot<5;dot++){
						ClueListAct.completionMessage+=".";
					}
					ClueListAct.completionMessage+=timeText;
				}
			}
			}catch(Exception e){
			}
			((Activity)ClueListAct.appContext).showDialog(1);

		}
	}



	private void drawButtons() {
		RectF bkgndRect = new RectF(0, 0, ClueListAct.screenWidth, 35);

		// Two 75 px arrow slots sit next to each other, both shifted 7 px right of centre; with
		// screenWidth 480 the left slot spans x 172 to 247 and the right one 247 to 322.
		RectF arrowRect1 = new RectF(ClueListAct.screenWidth/2-75+7, 1, ClueListAct.screenWidth/2+7, 34);
		// The left arrow is drawn selected when clueDirection is 2, which toggleDirection sets
		// when switching to ACROSS; the right arrow is selected when it is 1.
		if(ClueListAct.clueDirection ==2){
			ClueListAct.puzzleCanvas.drawBitmap(leftArrowSelBitmap,null,arrowRect1,ClueListAct.gridPaint);

		}
		else{
			ClueListAct.puzzleCanvas.drawBitmap(leftArrowBitmap,null,arrowRect1,ClueListAct.gridPaint);
		}

		RectF arrowRect2 = new RectF(ClueListAct.screenWidth/2+7, 1, ClueListAct.screenWidth/2+75+7, 34);
		if(ClueListAct.clueDirection ==1){
			ClueListAct.puzzleCanvas.drawBitmap(rightArrowSelBitmap,null,arrowRect2,ClueListAct.gridPaint);

		}
		else{
			ClueListAct.puzzleCanvas.drawBitmap(rightArrowBitmap,null,arrowRect2,ClueListAct.gridPaint);
		}


		//keyboard button, shown only while the hardware keyboard is hidden
		RectF keyboardButtonRect = new RectF(3, 2, 88, 32);
		// The keyboard button is drawn only while the hardware keyboard is hidden, using the
		// selected bitmap when ClueListAct.keyboardHidden is true.
		if(ClueListAct.config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES){
			if(!	ClueListAct.keyboardHidden){
				ClueListAct.puzzleCanvas.drawBitmap(longBlankBitmap, null, keyboardButtonRect,ClueListAct.gridPaint);


			}else{
				ClueListAct.puzzleCanvas.drawBitmap(longBlankSelBitmap, null, keyboardButtonRect,ClueListAct.gridPaint);

			}
		}


		RectF penButtonRect = new RectF(ClueListAct.screenWidth-70, 6, ClueListAct.screenWidth-10, 28);


	}


	/**
	 * @return index of the first clue whose predecessor is ACROSS and which
	 *         is itself DOWN, or the clue count if there is none
	 */
	final int findClueBoundary() {
		// Starts at 1 because each step compares a clue with its predecessor; for directions
		// [ACROSS, ACROSS, DOWN] it returns 2, and with no ACROSS-then-DOWN pair it returns the
		// clue count.
		int ctr = 1;
		while (ctr < ClueListAct.clueItems.length && !(ClueListAct.clueItems[ctr-1].direction.equals("ACROSS")&ClueListAct.clueItems[ctr].direction.equals("DOWN"))) {
			ctr++;
		}

		return ctr;
	}
	/**
	 * Seek out best clue size constant for display and set canvas vis bounds
	 * accordingly.
	 */
	private void fitPuzzleToScreen() {
		// Adjusts clueOffset in steps of 0.01; the available area is screenWidth - 140 by
		// screenHeight in landscape and screenWidth by screenHeight - 203 in portrait. puzzleData
		// must report a positive width and height before this runs.
		if (ClueListAct.config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Shrinking continues only while the grid would be too big on both axes, so it stops
			// once either axis fits.
			if((ClueListAct.clueOffset-0.01F)*ClueListAct.puzzleData.getWidth()>=ClueListAct.screenWidth-140&(ClueListAct.clueOffset-0.01F)*ClueListAct.puzzleData.getHeight()>ClueListAct.screenHeight ){
				while((ClueListAct.clueOffset-0.01F)*ClueListAct.puzzleData.getWidth()>=ClueListAct.screenWidth-140&(ClueListAct.clueOffset-0.01F)*ClueListAct.puzzleData.getHeight()>ClueListAct.screenHeight){
					ClueListAct.clueOffset=ClueListAct.clueOffset-.01F;
				}
			}
			else	if((ClueListAct.clueOffset+0.01F)*ClueListAct.puzzleData.getWidth()<ClueListAct.screenWidth-140|(ClueListAct.clueOffset+0.01F)*ClueListAct.puzzleData.getHeight()<ClueListAct.screenHeight){
				while((ClueListAct.clueOffset+0.01F)*ClueListAct.puzzleData.getWidth()<ClueListAct.screenWidth-140|(ClueListAct.clueOffset+0.01F)*ClueListAct.puzzleData.getHeight()<ClueListAct.screenHeight){
					ClueListAct.clueOffset=ClueListAct.clueOffset+.01F;
				}
			}
		}else if (ClueListAct.config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if((ClueListAct.clueOffset-0.01F)*ClueListAct.puzzleData.getWidth()>=ClueListAct.screenWidth&(ClueListAct.clueOffset-0.01F)*ClueListAct.puzzleData.getHeight()>ClueListAct.screenHeight-203 ){
				while((ClueListAct.clueOffset-0.01F)*ClueListAct.puzzleData.getWidth()>=ClueListAct.screenWidth&(ClueListAct.clueOffset-0.01F)*ClueListAct.puzzleData.getHeight()>ClueListAct.screenHeight-203){
					ClueListAct.clueOffset=ClueListAct.clueOffset-.01F;
				}
			}
			else	if((ClueListAct.clueOffset+0.01F)*ClueListAct.puzzleData.getWidth()<ClueListAct.screenWidth|(ClueListAct.clueOffset+0.01F)*ClueListAct.puzzleData.getHeight()<ClueListAct.screenHeight-203){
				while((ClueListAct.clueOffset+0.01F)*ClueListAct.puzzleData.getWidth()<ClueListAct.screenWidth|(ClueListAct.clueOffset+0.01F)*ClueListAct.puzzleData.getHeight()<ClueListAct.screenHeight-203){
					ClueListAct.clueOffset=ClueListAct.clueOffset+.01F;
				}
			}

		}
	}
	
	private int lastDownX;
	private int lastDownY;

	/**
	 * Hardware key handling: navigation runs on key down, letter entry and deletion on key up, and
	 * emptyCell is reset to '-' afterwards on every path.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		ClueListAct.touchActive=true;
		ClueListAct.showHints=false;
		// lastTouchX is given a fixed 22 for key input, since there is no touch position.
		float x = 22;
		ClueListAct.lastTouchX=x;
		// The key's display label becomes the pending character, so the alphabet test below and
		// the grid writes use that label.
		ClueListAct.emptyCell = event.getDisplayLabel();

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if(ClueListAct.debugLogging)AppLog.log("tst","DOWN ");

			// Back finishes the activity at once; no progress is saved on this path.
			if(keyCode==KeyEvent.KEYCODE_BACK){
				((Activity)(ClueListAct.appContext)).finish();
			}else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER){
			if(ClueListAct.debugLogging)AppLog.log("tst","DPAD CENTER ");
			toggleDirection();
			}
			else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
				moveCursorBack();

			}else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
				moveCursorForward();
			}else if(keyCode==KeyEvent.KEYCODE_DPAD_UP){
				previousClueAction();	
			}else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
				advanceClue();

			}	
		}
		// Letters and deletion act on key release, mirroring handleKeyRelease for the on-screen
		// keyboard.
		if (event.getAction() == KeyEvent.ACTION_UP)
		{
			if(keyCode==KeyEvent.KEYCODE_DEL) {
				// deleteLetter writes emptyCell into the cleared cell, so it must be '-' first;
				// the one-second rule in deleteLetter also applies to the hardware key.
				ClueListAct.emptyCell='-';
				deleteLetter();
			}
			else if (ClueListAct.alphabet.indexOf(String.valueOf(event.getDisplayLabel())) != -1)	//only alpha chars 
			{

				// Count a mistake if the letter does not match and the cell was empty
				if (ClueListAct.currentSelection.getDirection() == "ACROSS") {

					// Same mistake counting as handleKeyRelease: only a wrong letter typed into an
					// empty cell while showMistakes is on counts.
					if (ClueListAct.prefs.getBoolean("showMistakes", true)&(ClueListAct.emptyCell != ClueListAct.markedGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
					                                                                                           + ClueListAct.currentSelection.letterIndex])&(ClueListAct.userGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
					                                                                                                                                                                                   + ClueListAct.currentSelection.letterIndex]=='-')) {
						ClueListAct.errorCount++;        
					}
					//add user answer char
					ClueListAct.userGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
					                                                               + ClueListAct.currentSelection.letterIndex] = ClueListAct.emptyCell;
					
					// Same '1' marking as handleKeyRelease: ispenmode false marks the cell '1'
					// unless it holds '4', and pen mode clears an existing '1'.
					if(!ClueListAct.prefs.getBoolean("ispenmode", true)&(ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
					                                                                                                        + ClueListAct.currentSelection.letterIndex]!='4')) {
						ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
						                                                                   + ClueListAct.currentSelection.letterIndex]='1';

					}else {

						if(ClueListAct.prefs.getBoolean("ispenmode", true)&(ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
						                                                                                                        + ClueListAct.currentSelection.letterIndex]=='1')) {
							ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow()][ClueListAct.currentSelection.getCol() 
							                                                                   + ClueListAct.currentSelection.letterIndex]='-';

						}
				

					}


				} else if (ClueListAct.currentSelection.getDirection() == "DOWN") {

					if (ClueListAct.prefs.getBoolean("showMistakes", true)&(ClueListAct.emptyCell != ClueListAct.markedGrid[ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection
					                                                                                                                                                                        .getCol()])&(ClueListAct.userGrid[ClueListAct.currentSelection
					                                                                                                                                                                                                          .getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection
					                                                                                                                                                                                                                                                                .getCol()]== '-')) {
						ClueListAct.errorCount++;
					}
					//add user answer char
					ClueListAct.userGrid[ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()] =	ClueListAct.emptyCell;
					// Down clues use row + letterIndex for the same write and mark steps.
					if(!ClueListAct.prefs.getBoolean("ispenmode", true)&(ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()]!='4')) {
						ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()]='1';

					}else {

						if(ClueListAct.prefs.getBoolean("ispenmode", true)&(ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()]=='1')) {
							ClueListAct.solutionGrid[ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex][ClueListAct.currentSelection.getCol()]='-';

						}
					


					}

				}


				// Reset selection square
				ClueListAct.defaultRowHeight = 0;
				//Check if the puzzle has been completed
				checkPuzzleSolved();
				//auto move to next non-filled in box
				advanceCursor();

			}
			

			//auto-update indicator marks
			ClueListAct.updateListScroll();
			// The list, grid image and this view are refreshed on every key release, including
			// keys that changed nothing.
			ClueListAct.clueAdapter.notifyDataSetChanged();
			ClueListAct.imageView.invalidate();         
			((CrosswordKeyboardView) ClueListAct.gridView).invalidate();      

		} 
		ClueListAct.emptyCell='-';
		// Returning false leaves the key event unconsumed, so other handlers still receive it.
		return false;

	}
	/**
	 * Toggles from across to down or down to across, trying to preserve
	 * position in the grid.
	 */
	private void toggleDirection() {
		// Switching direction keeps the same grid cell: the cursor's absolute cell is computed,
		// then the first clue in the other direction that contains it is selected.
		int ctr = 0;
		boolean loseFocus = true;
		String toDir = "DOWN";
		if(ClueListAct.currentSelection.getDirection() == "ACROSS") {
			toDir = "DOWN";
		} else {
			toDir = "ACROSS";
		}

		// The loop stops as soon as selectCellInClue reports a match by returning false.
		for (ctr = 0; ctr < ClueListAct.clueItems.length & loseFocus; ctr++) {
			if (ClueListAct.clueItems[ctr].direction == toDir) {
			
				if (ClueListAct.currentSelection.word.direction == "ACROSS"){
					// From an across clue, the cell is (row, col + letterIndex); for a cursor at
					// row 4, col 2 with letterIndex 3, the down clues are searched for row 4, col
					// 5.
					loseFocus=selectCellInClue(ctr, (ClueListAct.currentSelection.getCol() + ClueListAct.currentSelection.letterIndex), ClueListAct.currentSelection.getRow());
			} else if (ClueListAct.currentSelection.word.direction == "DOWN") {
					loseFocus=selectCellInClue(ctr, ClueListAct.currentSelection.getCol(), (ClueListAct.currentSelection.getRow() + ClueListAct.currentSelection.letterIndex));
			}
			} 
		}
		//loseFocus==true if no crossing clue was found
		if(!loseFocus){

			// Modes and clueDirection change only when a crossing clue was found; otherwise the
			// selection and direction stay as they were.
			if(toDir == "ACROSS"){
				ClueListAct.acrossMode=false;
				ClueListAct.downMode=true;
				ClueListAct.clueDirection=2;
				ClueListAct.updateListScroll();
				((CrosswordKeyboardView) ClueListAct.gridView).invalidate();    
			}else{
				ClueListAct.acrossMode=true;
				ClueListAct.downMode=false;
				ClueListAct.clueDirection=1;
				ClueListAct.updateListScroll();
				((CrosswordKeyboardView) ClueListAct.gridView).invalidate();    
			}

		}
	}

	/**
	 * Selects the cell of the given clue at column xj and row yi.
	 * @return false if the cell was found and selected
	 */
	private boolean selectCellInClue(int clue, int xj, int yi) {
		// The return value is inverted: true means the cell was not found, which lets
		// toggleDirection use it directly as its loop condition.
		boolean loseFocus = true;
		int row;
		int col;
		// The clue's rows and cols arrays give the grid position of each letter; the first letter
		// at column xj and row yi becomes the cursor position.
		for (int k = 0; k < ClueListAct.clueItems[clue].length & loseFocus; k++) {
			row =(ClueListAct.clueItems[clue].rows[k]);
			col = (ClueListAct.clueItems[clue].cols[k]);
			if (xj == col & yi == row)
			{
				ClueListAct.currentSelection = new ClueCursor(ClueListAct.clueItems[clue]);
				ClueListAct.currentSelection.setLetterIndex(k);
				
				scrollToCursor();
				loseFocus = false;

			}
		} 
		
		return loseFocus;

	}
	private void scrollToCursor(){
		
		// When the clue's position is more than screenHeight - 56 past the offset, or its startRow
		// is under 56 px from it, the offset is recentred on startRow. With screenHeight 800,
		// position and startRow 900 and offset 0, 900 > 744 gives 900 - 400 + 30 = 530.
		if(ClueListAct.currentSelection.word.position - scrollOffset > ClueListAct.screenHeight-56)
			scrollOffset = ClueListAct.currentSelection.word.startRow-ClueListAct.screenHeight/2+30;
		else if (ClueListAct.currentSelection.word.startRow - scrollOffset< 56){
			scrollOffset = ClueListAct.currentSelection.word.startRow-ClueListAct.screenHeight/2+30;
			// Only the recentring for a clue near the top is clamped at zero.
			if(scrollOffset<0) scrollOffset = 0;
		}
		
		// The offset is capped so the last clue sits 56 px above the screen bottom; with last
		// position 1200 and screenHeight 800 the cap is 456. The cap is applied after the zero
		// clamp, so it is negative when the last position is below screenHeight - 56.
		if(scrollOffset >= ClueListAct.clueItems [ClueListAct.clueItems.length-1].position-ClueListAct.screenHeight+56)
			scrollOffset = ClueListAct.clueItems [ClueListAct.clueItems.length-1].position-ClueListAct.screenHeight+56;
		
	}

	public void updateState() {
	}

}
