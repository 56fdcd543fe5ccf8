/*
 * Draws an on-screen crossword keyboard and turns touches on it into a selected key character. The
 * keyboard is either three QWERTY letter rows or a single row of digits, chosen by
 * ClueListAct.useScrollMode. All state is shared through static ClueListAct fields. onDraw stores
 * the canvas in overlayCanvas, and every drawing helper paints through it. The pick methods write
 * the touched character into emptyCell, and drawKeyLabel reads it back to draw that key pressed,
 * which also moves the preview popup through updatePopup. Drawing and hit-testing use the same row
 * formula, rowHeight = (keyboardHeight - 65 + 25 - statusBarH) / 3, so the row bands line up.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.lorvevel.Crosswords.R;

class CrosswordKeyboardView2 extends View {
	
	/**
	 * Set to -10 in the constructor, which places it off every key.
	 */
	private int pressedY;
	private int pressedX;
	private Paint smallWhitePaint;
	private Paint lightGrayPaint;
	private Paint gradientPaint;
	private Paint keyNumberPaint;
	private Paint keyLabelPaint;
	private Paint boldLabelPaint;
	private Paint smallBoldTextPaint;
	private Paint grayBoldTextPaint;
	private Paint tinyTextPaint;
	private Paint keyTextPaint;
	private Paint bluePaint;
	private Paint beigePaint;
	private Paint whiteBoldPaint;
	private Paint highlightPaint;
	private Paint yellowPaint;
	private Paint labelPaint;
	private Paint borderPaint;
	private Paint whiteBoldTextPaint;
	private Paint blackBoldPaint;
	private Paint redPaint;
	private Paint largeWhitePaint;
	private Paint boldTextPaint;
	private Paint nearBlackPaint;
	private Paint whiteTextPaint;
	private Paint darkGrayPaint;
	private Paint shadowStrokePaint;
	private Paint blackPaint;
	/**
	 * Kept from the constructor argument.
	 */
	Context context;
	/**
	 * These field initializers run after super(context) has returned, so getResources() is already
	 * usable here. Each instance decodes its own copies of the bitmaps.
	 */
	Bitmap keycapWideBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.keycap_wide);
	Bitmap blackButtonBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.blackbuttonbackground);
	Bitmap deleteKeyBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.keydelete);
	Bitmap pencilButtonBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.pencilbutton);
	Bitmap penButtonBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.penbutton);

	Bitmap keyboardBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.keyboard);

	/**
	 * Static, so every new instance replaces the paint built by the one before it.
	 */
	private static Paint strokePaint;

	/**
	 * ClueListAct.appContext and ClueListAct.clueOffset must be set before construction, because
	 * initPaints reads both.
	 */
	public CrosswordKeyboardView2(Context context) {
		super(context);
		// Focusable in touch mode, so the view can take focus when tapped.
		this.setDrawingCacheEnabled(true);
		this.context = context;
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		pressedX = -10;
		pressedY = -10;
		// Clears the activity-wide exit, dialog, menu, dismissal and cursor flags whenever a new
		// keyboard view is created.
		ClueListAct.exitRequested = false;
		ClueListAct.exitPending = false;
		ClueListAct.dialogPending = false;
		ClueListAct.menuPending = false;
		ClueListAct.keyboardDismissed = false;
		ClueListAct.cursorHidden = false;

		initPaints();

	}
	 
	/**
	 * Builds every Paint once, up front, so onDraw only reuses them. Most sizes are fixed pixel
	 * values; the last two are scaled by clueOffset.
	 */
	private void initPaints() {

		// Loads the typeface into a static ClueListAct field on each construction, and
		// keyTextPaint then uses it for key labels.
		ClueListAct.typeface = Typeface.createFromAsset(ClueListAct.appContext.getAssets(),
		"fonts/HelveticaLight.ttf");

		
		keyTextPaint = new Paint();
		keyTextPaint.setTypeface(ClueListAct.typeface);

		// FILL_AND_STROKE with a 1px stroke, combined with fake bold, thickens the light font so
		// labels stay readable on dark keys.
		keyTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		keyTextPaint.setStrokeWidth(1);
		keyTextPaint.setFakeBoldText(true);
		
		// Base label colour. drawKeyLabel turns it gray for a pressed key and then sets it back to
		// this value.
		keyTextPaint.setColor(Color.WHITE);
		keyTextPaint.setAntiAlias(true);
		keyTextPaint.setTextSize(20);
		
		
		
		largeWhitePaint = new Paint();
		largeWhitePaint.setColor(Color.WHITE);
		largeWhitePaint.setTextSize((float) (45));
		largeWhitePaint.setAntiAlias(true);

		
		
		yellowPaint = new Paint();
		yellowPaint.setColor(Color.rgb(250, 244, 86));
		yellowPaint.setAntiAlias(true);

		bluePaint = new Paint();
		bluePaint.setColor(Color.rgb(182, 213, 255));
		bluePaint.setAntiAlias(true);

		beigePaint = new Paint();
		beigePaint.setColor(Color.rgb(247, 219, 156));
		beigePaint.setAntiAlias(true);

		redPaint = new Paint();
		redPaint.setColor(Color.RED);
		redPaint.setAntiAlias(true);

		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setAntiAlias(true);

		lightGrayPaint = new Paint();
		lightGrayPaint.setColor(Color.rgb(156, 162, 168));
		lightGrayPaint.setAntiAlias(true);

		darkGrayPaint = new Paint();
		darkGrayPaint.setColor(Color.rgb(50, 50, 50));
		darkGrayPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setColor(Color.GRAY);
		borderPaint.setStrokeWidth(2);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);

	
		strokePaint = new Paint();
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStrokeWidth(5);
		strokePaint.setAntiAlias(true);
		strokePaint.setTextSize(45);

		shadowStrokePaint = new Paint();
		// Alpha 225 makes this stroke slightly translucent.
		shadowStrokePaint.setARGB(225, 75, 75, 75);
		shadowStrokePaint.setAntiAlias(true);
		shadowStrokePaint.setStyle(Paint.Style.STROKE);
		shadowStrokePaint.setStrokeWidth(3);
		shadowStrokePaint.setAntiAlias(true);
		
		highlightPaint = new Paint();
		highlightPaint.setARGB(225, 255, 255, 255);
		highlightPaint.setAntiAlias(true);

		// Its shader is swapped before each key rectangle, so its own colour is rarely what shows.
		gradientPaint = new Paint();
		gradientPaint.setColor(Color.BLACK);
		gradientPaint.setTextSize(45);

		// Special near-black
		nearBlackPaint = new Paint();
		nearBlackPaint.setColor(Color.rgb(5, 5, 5));
		nearBlackPaint.setAntiAlias(true);

		tinyTextPaint = new Paint();
		tinyTextPaint.setColor(Color.BLACK);
		tinyTextPaint.setTextSize(7);
		tinyTextPaint.setFakeBoldText(true);
		tinyTextPaint.setAntiAlias(true);

		keyNumberPaint = new Paint();
		keyNumberPaint.setColor(Color.BLACK);
		keyNumberPaint.setAntiAlias(true);

		keyLabelPaint = new Paint();
		keyLabelPaint.setColor(Color.BLACK);
		keyLabelPaint.setAntiAlias(true);

		boldTextPaint = new Paint();
		boldTextPaint.setFakeBoldText(true);
		boldTextPaint.setColor(Color.BLACK);
		boldTextPaint.setTextSize(20);
		boldTextPaint.setAntiAlias(true);

		boldLabelPaint = new Paint();
		boldLabelPaint.setFakeBoldText(true);
		boldLabelPaint.setColor(Color.BLACK);
		boldLabelPaint.setAntiAlias(true);

		blackBoldPaint = new Paint();
		blackBoldPaint.setFakeBoldText(true);
		blackBoldPaint.setColor(Color.BLACK);

		blackBoldPaint.setAntiAlias(true);

		whiteBoldPaint = new Paint();
		whiteBoldPaint.setFakeBoldText(true);
		whiteBoldPaint.setColor(Color.WHITE);
		whiteBoldPaint.setTextSize(18);
		whiteBoldPaint.setAntiAlias(true);

		whiteBoldTextPaint = new Paint();
		whiteBoldTextPaint.setFakeBoldText(true);
		whiteBoldTextPaint.setColor(Color.WHITE);
		whiteBoldTextPaint.setTextSize(20);
		whiteBoldTextPaint.setAntiAlias(true);

		smallBoldTextPaint = new Paint();
		smallBoldTextPaint.setFakeBoldText(true);
		smallBoldTextPaint.setColor(Color.BLACK);
		smallBoldTextPaint.setTextSize(14);
		smallBoldTextPaint.setAntiAlias(true);
		
		grayBoldTextPaint = new Paint();
		grayBoldTextPaint.setFakeBoldText(true);
		grayBoldTextPaint.setColor(Color.rgb(59, 61, 63));
		grayBoldTextPaint.setTextSize(14);
		grayBoldTextPaint.setAntiAlias(true);


		labelPaint = new Paint();
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextSize(14);
		labelPaint.setAntiAlias(true);

		smallWhitePaint = new Paint();

		smallWhitePaint.setColor(Color.WHITE);

		smallWhitePaint.setTextSize(11);
		smallWhitePaint.setAntiAlias(true);

		whiteTextPaint = new Paint();
		whiteTextPaint.setColor(Color.WHITE);
		whiteTextPaint.setTextSize(14);
		whiteTextPaint.setAntiAlias(true);

		// Example: with clueOffset 50, the key-number size becomes round(7/25*50) = 14 and the
		// label size becomes round(20/25*50) = 40.
		setScaledTextSize (7, keyNumberPaint, ClueListAct.clueOffset);
		setScaledTextSize (20, boldLabelPaint, ClueListAct.clueOffset);

	}
	
	/**
	 * Treats desiredSize as a size at a scale of 25 and multiplies it by scaleFactor/25. The
	 * result is rounded to whole pixels before it is applied.
	 */
	private void setScaledTextSize (int desiredSize, Paint paintHabd, float scaleFactor) {

		float popFont = (desiredSize / 25f)  * scaleFactor;
		paintHabd.setTextSize(Math.round(popFont));
		
	}
	

	
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Helpers draw through this static canvas instead of taking it as a parameter, so it must
		// be assigned before drawKeyboard runs.
		ClueListAct.overlayCanvas = canvas;
		
		// Any exception while drawing is logged, and the frame keeps whatever was painted before
		// it.
		try {

			drawKeyboard();

		} catch (Exception ex) {
			Log.e("CrosswordKeyboardView2", "Keyboard drawing failed", ex);
		}
	}
	
	/**
	 * Both orientation branches run the same steps. Each draws the digit or letter layout, then
	 * refreshes the clue list's scroll position and invalidates it, so the list is redrawn on
	 * every keyboard frame.
	 */
	public void drawKeyboard(){
		
			if (ClueListAct.config.orientation == 1) {
				if (ClueListAct.useScrollMode) {
					drawNumberKeys();
				} else {
					drawLetterKeys();
				}
				ClueListAct.updateListScroll();
				ClueListAct.puzzleListView.invalidate();
				return;
			}  
			
			else {
				if (ClueListAct.useScrollMode) {
					drawNumberKeys();
				} else {
					drawLetterKeys();
				}
				ClueListAct.updateListScroll();
				ClueListAct.puzzleListView.invalidate();
				return;
			}
		
		
	}


	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Any touch on the keyboard turns hints off.
		ClueListAct.showHints = false;

		float x = event.getX();
		float y = event.getY();
		// Shifts the touch up by 25px before hit-testing against the row bands.
		y = y-25;
		
		switch (event.getAction()) {
		
			// DOWN and MOVE both re-run hit-testing, so sliding a finger changes the selected key.
			// Only UP hands the final choice to the grid view.
			case MotionEvent.ACTION_DOWN: {
			
				if (ClueListAct.useScrollMode) {
					this.pickNumberKey(x, y);
				} else {
					this.pickLetterKey(x, y);
				}
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				if (ClueListAct.useScrollMode) {
					this.pickNumberKey(x, y);
				} else {
					this.pickLetterKey(x, y);
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				((CrosswordKeyboardView) ClueListAct.gridView).handleKeyRelease(x, y);
				break;

			}
		}
		
		// Returning true consumes the DOWN event, so Android keeps delivering this gesture's MOVE
		// and UP events here.
		return true;
		
	}
	
	
	
	/**
	 * Paints an unpressed key as two rounded rectangles. The outer one is inset 2px at the sides
	 * and 3px top and bottom, with a gradient over its full height. The inner one is inset 1px
	 * further and ends at y2-6. Its gradient stops at mid-height, and CLAMP keeps the lower half
	 * solid rgb(15,15,15). Example: y1=9 and y2=67 give an outer rectangle from 12 to 64, and an
	 * inner gradient from 12 to 35.
	 */
	private void drawKeyBackground(float x1, float y1, float x2, float y2) {
		
		gradientPaint.setAntiAlias(true);
		
		gradientPaint.setShader(new LinearGradient(0, y1 + 3, 0, y2 - 3, new int[] {

		Color.rgb(92, 92, 92), Color.rgb(30, 30, 30) }, null, Shader.TileMode.CLAMP));

		RectF keyRect = new RectF (x1+2, y1 + 3, x2-2, y2 - 3);

		ClueListAct.overlayCanvas.drawRoundRect(keyRect, 4, 4, gradientPaint);
		
		gradientPaint.setShader(new LinearGradient(0, y1 + 3, 0, y2 - (y2-y1)/2 - 3, new int[] {

		Color.rgb(86, 86, 86), Color.rgb(15, 15, 15) }, null, Shader.TileMode.CLAMP));

		keyRect = new RectF (x1 + 2 + 1, y1 + 3 + 1, x2 - 2 - 1, y2 - 5 - 1);

		ClueListAct.overlayCanvas.drawRoundRect(keyRect, 4, 4, gradientPaint);
		
	
	}
	
	
	/**
	 * Keeps the key preview popup in step with emptyCell. The '~' and '+' keys never show a
	 * preview; they dismiss it. Any other key first moves scrollX 20px right if it is within 20px
	 * of the left edge, or 20px left if it would pass screenWidth. The popup then opens 60px above
	 * the key top, and portrait phones shift it 11px further left.
	 */
	private void updatePopup() {

			
		if (ClueListAct.popupWindow.isShowing()) {
			// While the popup is open, it is only rebuilt when the character changes. blankChar
			// remembers the last character shown, so redraws with the same key leave the popup
			// alone.
			if (!(ClueListAct.emptyCell == '~' | ClueListAct.emptyCell == '+')) {
			if (ClueListAct.emptyCell != ClueListAct.blankChar) {
			ClueListAct.popupWindow.dismiss();
				
			if((ClueListAct.config.orientation == 2 ) | ClueListAct.tabletLayout)
			{
			// In landscape or tablet layouts the popup is exactly one key wide, because
			// drawPressedKeyBackground sets gridOffsetX to the key's right edge and scrollX to its
			// left edge.
			ClueListAct.popupWindow.setWidth((int) ( ClueListAct.gridOffsetX - ClueListAct.scrollX ));
			}
			else{
			ClueListAct.popupWindow.setWidth(59);
			}
			ClueListAct.popupWindow.setHeight(70);
	
			ClueListAct.blankChar = ClueListAct.emptyCell;
			
			if (ClueListAct.scrollX - 20 < 0) {
				ClueListAct.scrollX = ClueListAct.scrollX + 20;
				
				}
			
			if (ClueListAct.scrollX - 11 + 48 > ClueListAct.screenWidth) {
				ClueListAct.scrollX = ClueListAct.scrollX - 20;
			}
		
		
			
				if ((ClueListAct.config.orientation == 2 )| ClueListAct.tabletLayout) {
					ClueListAct.popupWindow.showAtLocation(ClueListAct.rootLayout, Gravity.NO_GRAVITY,
							(int) ClueListAct.scrollX, (int) (ClueListAct.scrollY - 60));
				} else {
					ClueListAct.popupWindow.showAtLocation(ClueListAct.rootLayout, Gravity.NO_GRAVITY,
							(int) ClueListAct.scrollX - 11, (int) (ClueListAct.scrollY - 60));
				}
	
			}
		}

		else {
			ClueListAct.popupWindow.dismiss();

			}

			}
		
		else {

			// When the popup is closed it is always sized to the key width, with no fixed portrait
			// width.
			if (!(ClueListAct.emptyCell == '~' | ClueListAct.emptyCell == '+')) {

				ClueListAct.popupWindow.setWidth((int) ( ClueListAct.gridOffsetX - ClueListAct.scrollX ));
				ClueListAct.popupWindow.setHeight(70);
				ClueListAct.blankChar = ClueListAct.emptyCell;
	
				if (ClueListAct.scrollX - 20 < 0) {
					ClueListAct.scrollX = ClueListAct.scrollX + 20;
				}
				
				if (ClueListAct.scrollX - 11 + 48 > ClueListAct.screenWidth) {
					ClueListAct.scrollX = ClueListAct.scrollX - 20;
				}
				
				if ((ClueListAct.config.orientation == 2) | ClueListAct.tabletLayout) {
					ClueListAct.popupWindow.showAtLocation(ClueListAct.rootLayout, Gravity.NO_GRAVITY,
							(int) ClueListAct.scrollX, (int) (ClueListAct.scrollY - 60));
				} else {
					ClueListAct.popupWindow.showAtLocation(ClueListAct.rootLayout, Gravity.NO_GRAVITY,
							(int) ClueListAct.scrollX - 11, (int) (ClueListAct.scrollY - 60));
				}
			} else {
				ClueListAct.popupWindow.dismiss();

					}
				}
		}

	/**
	 * Records the pressed key's edges for updatePopup before painting. The y values are shifted by
	 * screenHeight - statusBarH - keyboardHeight, so the popup's y is measured from the screen top
	 * rather than from this view. The two darker rectangles mirror drawKeyBackground but use
	 * MIRROR tiling and a full-height inner gradient.
	 */
	private void drawPressedKeyBackground(float x1, float y1, float x2, float y2) {
		
		
		ClueListAct.gridOffsetX = x2;
		ClueListAct.gridOffsetY = y1 + ClueListAct.screenHeight - ClueListAct.statusBarH - ClueListAct.keyboardHeight;
		ClueListAct.scrollX = x1;
		ClueListAct.scrollY = y1 + ClueListAct.screenHeight - ClueListAct.statusBarH - ClueListAct.keyboardHeight;
		// Must follow the four assignments above, since updatePopup reads them.
		updatePopup();
		
		gradientPaint.setShader(new LinearGradient (0, y1 + 3, 0, y2 - 3, new int[] {
			Color.rgb(56, 56, 56), Color.rgb(15, 15, 15) }, null, Shader.TileMode.MIRROR));

		RectF keyRect = new RectF(x1 + 2, y1 + 3, x2 - 2, y2 - 3);

		ClueListAct.overlayCanvas.drawRoundRect(keyRect, 4, 4, gradientPaint);
		
		gradientPaint.setShader(new LinearGradient(0, y1 + 3, 0, y2 - 3, new int[] {
				Color.rgb(46, 46, 46), Color.rgb(5, 5, 5) }, null, Shader.TileMode.MIRROR));

		keyRect = new RectF(x1 + 2 + 1, y1 + 3 + 1, x2 - 2 - 1, y2 - 5 - 1);

		ClueListAct.overlayCanvas.drawRoundRect(keyRect, 4, 4, gradientPaint);
		return;

	}
		
	/**
	 * Draws one key with its label centred on centerX. The caller has already moved centerX by
	 * that key's offset from puzzleData.
	 */
	private void drawKeyLabel(float left, float top, float right, float bottom,
			float centerX, String label) {
		
		
		
		// Text bounds are written to a static ClueListAct field, so the last measured label stays
		// visible to other code.
		ClueListAct.bounds = new Rect();
		
		keyTextPaint.getTextBounds(label, 0, label.length(), ClueListAct.bounds);
		

		// The half-width uses integer division. Example: a label 13px wide starts 6px left of
		// centerX.
		float textLeft = centerX - (ClueListAct.bounds.right - ClueListAct.bounds.left) / 2;


				int baselineOffset;

				// The baseline depends on the "keyboardtop" preference: 225 gives 34, 200 gives
				// 30, and anything else, including the default 175, gives 24. Tablets add 4.
				if (ClueListAct.prefs.getInt("keyboardtop",175) == 225) {
					baselineOffset = 34;
				} else if (ClueListAct.prefs.getInt("keyboardtop",175) == 200) {
					baselineOffset = 30;
				} else {
					baselineOffset = 24;
				}

						if (ClueListAct.tabletLayout) {
							baselineOffset = baselineOffset + 4;
						}

				
				// A key draws pressed only while keyHeld is set and emptyCell matches the label's
				// first character.
				if (ClueListAct.keyHeld & ClueListAct.emptyCell == label.charAt(0) ) {
					
				keyTextPaint.setColor(Color.GRAY);
				
				drawPressedKeyBackground(left, top, right, bottom);
				ClueListAct.overlayCanvas.drawText(label, textLeft, (top + baselineOffset), keyTextPaint);
				
				// keyTextPaint is shared by every key, so the gray must be undone before the next
				// label is drawn.
				keyTextPaint.setColor(Color.WHITE);
				

					}
				
		
				else {
					drawKeyBackground(left, top, right, bottom);
					ClueListAct.overlayCanvas.drawText(label, textLeft, (top + baselineOffset),
							keyTextPaint);
				}
		

			}

	/**
	 * Maps a touch to a digit in the top band, marks a relayout in the middle band, and picks '+'
	 * or '~' at the ends of the bottom band. Touches outside these bands, or exactly on a
	 * boundary, leave emptyCell unchanged.
	 */
	private void pickNumberKey(float x, float y) {

		// Example: with keyboardHeight 240 and statusBarH 25, top1 = 245 - 236 = 9 and top2 = 245
		// - (240 - 175/3 - 4) = 67. These match drawNumberKeys' key top and bottom.
		int top1 = (ClueListAct.keyboardHeight + 5) - (ClueListAct.keyboardHeight - 4);
		int top2 = (ClueListAct.keyboardHeight + 5) - (ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) / 3 - 4);

		int keyWidth =  ClueListAct.screenWidth / 10;
		
		
		if (y > top1 & y < top2) {
			
			ClueListAct.isRelayouting = false;		
			
			// Key boundaries sit 1px right of each multiple of keyWidth. Example: screenWidth 480
			// gives keyWidth 48, so x=50 fails the x<49 test, passes x<97, and selects '2'.
			if (x < 1 + keyWidth ) {
				ClueListAct.emptyCell = '1';
			} else if (x < 1 + keyWidth * 2 ) {
				ClueListAct.emptyCell = '2';
			} else if (x < 1 + keyWidth * 3 ) {
				ClueListAct.emptyCell = '3';
			} else if (x < 1 + keyWidth * 4 ) {
				ClueListAct.emptyCell = '4';
			} else if (x < 1 + keyWidth * 5 ) {
				ClueListAct.emptyCell = '5';
			} else if (x < 1 + keyWidth * 6) {
				ClueListAct.emptyCell = '6';
			} else if (x < 1 + keyWidth * 7 ) {
				ClueListAct.emptyCell = '7';
			} else if (x < 1 + keyWidth * 8 ) {
				ClueListAct.emptyCell = '8';
			} else if (x < 1 + keyWidth * 9 ) {
				ClueListAct.emptyCell = '9';
				
			} else if (x < 1 + keyWidth * 10) {
				ClueListAct.emptyCell = '0';
			}
		}

		else if (y > (top2) & y < ((ClueListAct.keyboardHeight + 5) - (ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) *2 / 3 - 4))) {

			if (ClueListAct.debugLogging) AppLog.log("tst","KeyHeld is: second " + ClueListAct.emptyCell);

			// The middle band of the digit layout selects no character, only the relayout flag.
			ClueListAct.isRelayouting = true;
			
		}
		
		else if (y > (ClueListAct.keyboardHeight + 5) - (ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) * 2 / 3 - 4)) {
				// In the bottom band, up to 15+keyWidth is '+', up to 15+keyWidth*8 only sets
				// isRelayouting, and the rest up to the right edge is '~'.
				if (x < 15 + keyWidth * 1) {
					ClueListAct.emptyCell = '+';
				} else if (x < 15 + keyWidth * 2) {
					ClueListAct.isRelayouting = true;
						
				} else if (x < 15 + keyWidth * 3) {
					ClueListAct.isRelayouting = true;	
				} else if (x < 15 + keyWidth * 4) {
					ClueListAct.isRelayouting = true;
				} else if (x < 15 + keyWidth * 5) {
					ClueListAct.isRelayouting = true;
				} else if (x < 15 + keyWidth * 6) {
					ClueListAct.isRelayouting = true;
				} else if (x < 15 + keyWidth * 7) {
					ClueListAct.isRelayouting = true;
				} else if (x < 15 + keyWidth * 8) {
					ClueListAct.isRelayouting = true;
				} else if (x < 1 + keyWidth * 10) {
					ClueListAct.emptyCell = '~';
				}
	
			if (ClueListAct.debugLogging) AppLog.log("tst", "KeyHeld is: third " + ClueListAct.emptyCell);
			
		}

		

		if (ClueListAct.debugLogging) AppLog.log("tst", "KeyHeld is: " + ClueListAct.emptyCell);

		// A held touch that lands on '~' or '+' is recorded in touchHeldAlt. touchHeld is then
		// cleared unconditionally, so this check runs once per hold.
		if (ClueListAct.touchHeld & (ClueListAct.emptyCell == '~' | ClueListAct.emptyCell == '+')) {
			ClueListAct.touchHeldAlt = true;
			
			if (ClueListAct.debugLogging) AppLog.log ("tst"," keydown  pendel" + ClueListAct.touchHeldAlt);
			
		}
		ClueListAct.touchHeld = false;
		return;
	}

	/**
	 * Stretches the keyboard bitmap over the band from y=5 to kTop. It then draws ten digit keys
	 * in the first row band, followed by the delete icon and the pen or pencil icon two
	 * row-heights down.
	 */
	private void drawNumberKeys() {

		int kTop = ClueListAct.keyboardHeight + 5;
		int kWidth = getWidth();
		
		RectF keyBoundsSlide = new RectF(0, kTop - ClueListAct.keyboardHeight, kWidth,
				kTop);

		ClueListAct.overlayCanvas.drawBitmap(keyboardBitmap, null, keyBoundsSlide, blackPaint);
        
		char[] dassNumber = new char[] { 

"1".toCharArray()[0],
"2".toCharArray()[0],
"3".toCharArray()[0],
"4".toCharArray()[0],
"5".toCharArray()[0],
"6".toCharArray()[0],
"7".toCharArray()[0],
"8".toCharArray()[0],
"9".toCharArray()[0],
"0".toCharArray()[0], };

		// Width is divided as an int before conversion, so the keys may leave a few pixels unused
		// at the right edge.
		float keySize = kWidth / 10;
		
		for (int i = 0; i < 10; i++) {
						
					float offset = ClueListAct.puzzleData.numberRowOffset(i);

					float keyLeft = i  * keySize  ;
					float keyTop = (kTop - (ClueListAct.keyboardHeight - 4));
					float keyRight = keyLeft + keySize ;
					float keyBottom = (kTop - (ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) / 3 - 4));
					float halfWidth = (keyRight - keyLeft) / 2;
					float keyCenter = halfWidth + keyLeft;

					drawKeyLabel(keyLeft, keyTop, keyRight, keyBottom, keyCenter + offset,
							String.valueOf(dassNumber[i]));
					

		}

		 // Delete sits 38px from the right edge. Example: with keyboardHeight 240 and statusBarH
		 // 25, both icons sit at y = 250 - (240 - 116) = 126.
		 ClueListAct.overlayCanvas.drawBitmap(deleteKeyBitmap, kWidth - 38,kTop + 5 -(ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) * 2 / 3), blackPaint);
		 
		 // The "ispenmode" preference defaults to true, so the pen icon shows unless pencil mode
		 // has been stored.
		 if (ClueListAct.prefs.getBoolean("ispenmode", true)) {
				ClueListAct.overlayCanvas.drawBitmap(this.penButtonBitmap, 3, (kTop + 5) -(ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) * 2 / 3), blackPaint);

		} else {
			 ClueListAct.overlayCanvas.drawBitmap(pencilButtonBitmap, 3, (kTop + 5) -(ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) * 2 / 3), blackPaint);
			}
	 		// Re-decodes the normal keycap bitmap into a ClueListAct field on every draw.
	 		ClueListAct.keycapBitmap = BitmapFactory.decodeResource(ClueListAct.appContext.getResources(), R.drawable.keycap_normal);
		
	}

	/**
	 * Draws the background, then three QWERTY rows of 10, 9 and 7 keys. The second row is indented
	 * half a key and the third a key and a half, matching the thresholds in pickLetterKey. The
	 * delete and pen or pencil icons come last.
	 */
	private void drawLetterKeys() {

		int kTop = ClueListAct.keyboardHeight + 5;
		int kWidth = getWidth();




		RectF keyBoundsSlide = new RectF(0, kTop - ClueListAct.keyboardHeight, kWidth, kTop);

		ClueListAct.overlayCanvas.drawBitmap(keyboardBitmap, null, keyBoundsSlide, blackPaint);
		
		char[] dassLetter1 = new char[] { "Q".toCharArray()[0],
				"W".toCharArray()[0], "E".toCharArray()[0],
				"R".toCharArray()[0], "T".toCharArray()[0],
				"Y".toCharArray()[0], "U".toCharArray()[0],
				"I".toCharArray()[0], "O".toCharArray()[0],
				"P".toCharArray()[0], };

		float keySize = kWidth / 10;
		
		for (int i = 0; i < 10; i++) {
						
					// Each row takes its per-key label offsets from puzzleData, one method per
					// row.
					float offset = ClueListAct.puzzleData.topRowOffset(i);

					float keyLeft = i  * keySize  ;
					float keyTop = (kTop - (ClueListAct.keyboardHeight - 4));
					float keyRight = keyLeft + keySize ;
					float keyBottom = (kTop - (ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) / 3 - 4));
					float halfWidth = (keyRight - keyLeft) / 2;
					float keyCenter = halfWidth + keyLeft;

					drawKeyLabel(keyLeft, keyTop, keyRight, keyBottom, keyCenter + offset,
							String.valueOf(dassLetter1[i]));
					

		}
		
		char[] dassLetter2 = new char[] { "A".toCharArray()[0],

		"S".toCharArray()[0], "D".toCharArray()[0],

		"F".toCharArray()[0], "G".toCharArray()[0],

		"H".toCharArray()[0], "J".toCharArray()[0],

		"K".toCharArray()[0], "L".toCharArray()[0], };
			
		for (int i = 0; i < 9; i++) {
			
			
			float offset = ClueListAct.puzzleData.middleRowOffset(i);
			
					float keyLeft = keySize / 2 + i * keySize  ;
				
					int kHeight = ClueListAct.keyboardHeight;
					int rowHeight = (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH) / 3;
					
					float keyTop = (kTop - (ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) / 3 - 4));
					float keyRight = keyLeft + keySize ;
					float keyBottom = (kTop - (ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) * 2 / 3 - 4));
					float halfWidth = (keyRight - keyLeft) / 2;
					float keyCenter = halfWidth + keyLeft;

					drawKeyLabel(keyLeft, keyTop, keyRight, keyBottom, keyCenter + offset,
					String.valueOf(dassLetter2[i]));
			
		}

		char[] dassLetter3 = new char[] { 

		"Z".toCharArray()[0], "X".toCharArray()[0], "C".toCharArray()[0],
				"V".toCharArray()[0], "B".toCharArray()[0],
				"N".toCharArray()[0], "M".toCharArray()[0] };

		
		for (int i = 0; i < 7; i++) {
			
			
			
					float offset = ClueListAct.puzzleData.bottomRowOffset(i);
			
					float keyLeft = keySize / 2 + keySize + i * keySize  ;
					float keyTop = (kTop - (ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) * 2 / 3 - 4));
					float keyRight = keyLeft + keySize ;
					// Here *3/3 gives the full row total. Example: 175*3/3 = 175, so keyBottom =
					// 245 - (240 - 175 - 4) = 184.
					float keyBottom = (kTop - (ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) * 3 / 3 - 4));
					float halfWidth = (keyRight - keyLeft) / 2;
					float keyCenter = halfWidth + keyLeft;

					drawKeyLabel(keyLeft, keyTop, keyRight, keyBottom, keyCenter + offset,
							String.valueOf(dassLetter3[i]));

		}

		 // Anti-aliasing stays off on blackPaint after this line, so later draws with it,
		 // including the background bitmap, are not anti-aliased.
		 blackPaint.setAntiAlias(false);
		
		 ClueListAct.overlayCanvas.drawBitmap(deleteKeyBitmap, kWidth - 38,kTop + 5 -(ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) * 2 / 3), blackPaint);
		 
		 
		 if (ClueListAct.prefs.getBoolean("ispenmode", true)) {
				ClueListAct.overlayCanvas.drawBitmap(this.penButtonBitmap, 3, (kTop + 5) -(ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) * 2 / 3), blackPaint);

		} else {
			 ClueListAct.overlayCanvas.drawBitmap(pencilButtonBitmap, 3, (kTop + 5) -(ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) * 2 / 3), blackPaint);
			}

			
		ClueListAct.keycapBitmap = BitmapFactory.decodeResource(ClueListAct.appContext.getResources(), R.drawable.keycap_normal);

	}

	/**
	 * Maps a touch to a letter by row band and x position, using screenWidth/10 as the key width.
	 * Touches above top1, or exactly on a band boundary, leave emptyCell unchanged.
	 */
	private void pickLetterKey(float x, float y) {

		// The three key rows split the keyboard height into thirds
		int top1 = (ClueListAct.keyboardHeight + 5) - (ClueListAct.keyboardHeight - 4);
		int top2 = (ClueListAct.keyboardHeight + 5) - (ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) / 3 - 4);
		// Example: with keyboardHeight 240 and statusBarH 25, top3 = 245 - (240 - 350/3 - 4) =
		// 125.
		int top3 = (ClueListAct.keyboardHeight + 5) - (ClueListAct.keyboardHeight - (ClueListAct.keyboardHeight - 65 + 25 - ClueListAct.statusBarH ) * 2 / 3 - 4);
		
		int keyWidth =  ClueListAct.screenWidth / 10;
		
		if (y > top1 & y < top2) {
			
			// In the top row, x at or beyond keyWidth*10 matches no key.
			if (x < keyWidth ) {
			ClueListAct.emptyCell = 'Q';

		} else if (x < keyWidth * 2)
			ClueListAct.emptyCell = 'W';
		else if (x < keyWidth * 3)
			ClueListAct.emptyCell = 'E';
		else if (x < keyWidth * 4)
			ClueListAct.emptyCell = 'R';
		else if (x < keyWidth * 5)
			ClueListAct.emptyCell = 'T';
		else if (x < keyWidth * 6)
			ClueListAct.emptyCell = 'Y';
		else if (x < keyWidth * 7)
			ClueListAct.emptyCell = 'U';
		else if (x < keyWidth * 8)
			ClueListAct.emptyCell = 'I';
		else if (x < keyWidth * 9)
			ClueListAct.emptyCell = 'O';
		else if (x < keyWidth * 10)
			ClueListAct.emptyCell = 'P';
		} else if (y > top2
				& y < top3) {
			
		int halfKey = keyWidth / 2;
			
		// Boundaries are shifted by half a key to match the drawn indent. Example: keyWidth 48
		// puts 'A' below x=72. The final else gives 'L' to everything right of K, including the
		// far edge.
		if (x < 0 + halfKey + keyWidth * 1 ) {
			ClueListAct.emptyCell = 'A';
			
		} else if (x < 0 + halfKey + keyWidth * 2) {
			ClueListAct.emptyCell = 'S';
		} else if (x < 0 + halfKey + keyWidth * 3) {
			ClueListAct.emptyCell = 'D';
		} else if (x < 0 + halfKey + keyWidth * 4) {
			ClueListAct.emptyCell = 'F';
		} else if (x < 0 + halfKey + keyWidth * 5) {
			ClueListAct.emptyCell = 'G';
		} else if (x < 0 + halfKey + keyWidth * 6) {
			ClueListAct.emptyCell = 'H';
		} else if (x < 0 + halfKey + keyWidth * 7) {
			ClueListAct.emptyCell = 'J';
		} else if (x < 0 + halfKey + keyWidth * 8) {
			ClueListAct.emptyCell = 'K';
		} else	{
			ClueListAct.emptyCell = 'L';
		
		}

		} else if (y > top3) {
			
		int halfKey = keyWidth / 2 ;
			
		// '+' covers the left edge up to halfKey+keyWidth. Example: keyWidth 48 gives '+' below
		// x=72, Z through M up to 408, and '~' above 408. x exactly 408 selects nothing.
		if (x < 0 + halfKey + keyWidth * 1) {
			ClueListAct.emptyCell = '+'; 
		
		} else if (x < 0 + halfKey + keyWidth * 2)  {
			ClueListAct.emptyCell = 'Z'; 
		} else if (x < 0 + halfKey + keyWidth * 3)
			ClueListAct.emptyCell = 'X';
		else if (x < 0 + halfKey + keyWidth * 4)
			ClueListAct.emptyCell = 'C';
		else if (x < 0 + halfKey + keyWidth * 5)
			ClueListAct.emptyCell = 'V';
		else if (x < 0 + halfKey + keyWidth * 6)
			ClueListAct.emptyCell = 'B';
		else if (x < 0 + halfKey + keyWidth * 7)
			ClueListAct.emptyCell = 'N';
		else if (x < 0 + halfKey + keyWidth * 8)
			ClueListAct.emptyCell = 'M';
		
		else if (x >  0 + halfKey + keyWidth * 8) {
			ClueListAct.emptyCell = '~';
		}
		}

		if (ClueListAct.debugLogging) AppLog.log("tst", "KeyHeld is: " + ClueListAct.emptyCell);

		// Same held-touch handling as pickNumberKey: a held touch on '~' or '+' sets touchHeldAlt,
		// then touchHeld is cleared.
		if (ClueListAct.touchHeld & (ClueListAct.emptyCell == '~' | ClueListAct.emptyCell == '+')) { 
			ClueListAct.touchHeldAlt = true;
			
			if (ClueListAct.debugLogging) AppLog.log ("tst"," keydown  pendel" + ClueListAct.touchHeldAlt);
			
		}
		ClueListAct.touchHeld = false;
	}


}
