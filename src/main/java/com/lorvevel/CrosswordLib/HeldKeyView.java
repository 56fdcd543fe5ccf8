/*
 * Draws the character held in ClueListAct.emptyCell as a large letter in a rounded white box with
 * a gray border. The letter is shifted horizontally by a per-letter offset from puzzleData.
 * Nothing is drawn when emptyCell is '-', '~' or '+'. Constructing the view resets several static
 * ClueListAct flags to false and loads the shared typeface into ClueListAct.typeface.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.ImageView;

/**
 * Custom view which renders the character of the currently held key in a rounded box.
 */
class HeldKeyView extends ImageView
{
	private Paint borderPaint, fillPaint;
	private Paint strokePaint;
	/**
	 * textPaint is static, so each new instance replaces the paint that every instance draws its
	 * text with.
	 */
	private static Paint textPaint;


	float textX = 0, textY = 0;
	float keyLeft=0, keyTop=0, keyRight=0, keyBottom=0;
	float padding = 0;
	float centerX = 0, centerY = 0;
	String keyText = "";

	Context context;
	private Canvas canvas;

	public HeldKeyView(Context c)
	{
		super(c);
		setDrawingCacheEnabled(true);
		context = c;		

		setFocusable(true);
		setFocusableInTouchMode(true);

		// These shared flags are cleared on every construction, not only the first.
		ClueListAct.exitRequested = false;
		ClueListAct.exitPending = false;
		ClueListAct.dialogPending = false;
		ClueListAct.menuPending = false;
		ClueListAct.keyboardDismissed = false;
		ClueListAct.cursorHidden = false;

		// initialize all Paint objects needed for drawing
		initPaints();
	}

	private void initPaints()
	{
		strokePaint = new Paint();
		strokePaint.setColor(Color.GRAY);
		strokePaint.setStrokeWidth(2);
		strokePaint.setStyle(Paint.Style.STROKE);

		textPaint = new Paint();
		// The font is loaded from assets on every construction and stored in the shared static,
		// replacing any earlier typeface.
		ClueListAct.typeface =Typeface.createFromAsset(ClueListAct.appContext.getAssets(), "fonts/HelveticaLight.ttf");
		textPaint.setTypeface(ClueListAct.typeface);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setStrokeWidth(1);
		textPaint.setColor(Color.BLACK);
		textPaint.setFakeBoldText(true);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(45);

		borderPaint = new Paint();
		// Alpha 225 keeps the border and fill nearly opaque.
		borderPaint.setARGB(225, 75, 75, 75);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3);

		fillPaint = new Paint();	
		fillPaint.setARGB(225,255,255,255);
	}


	@Override
	protected void onDraw(Canvas c)
	{
		canvas = c;
		drawHeldKey();
	}

	private void drawHeldKey()
	{
		if(ClueListAct.debugLogging) AppLog.log("tst","keyheld draw");
		if(ClueListAct.debugLogging) AppLog.log("tst","topLy" + ClueListAct.scrollY);

		if(ClueListAct.emptyCell != '-' & ClueListAct.emptyCell != '~' & ClueListAct.emptyCell != '+')
		{
			// Added to the centered x position to adjust for the individual glyph.
			int xCorrection = (ClueListAct.puzzleData.getLetterOffset(ClueListAct.emptyCell));
			
			// draw the key box with a filled background and a border
			float left = 2;
			float top = 2;
			float right = getWidth()-4;
			// The box has a fixed height, from y 2 to 67, and spans the view's width minus small
			// margins.
			float bottom = 67;
			
			RectF myRect = new RectF();
			myRect.set(left,top,right,bottom);
			
			if(ClueListAct.debugLogging) AppLog.log("tst", "dispatch HELD left " + left + "top " + top+ "right " + right+ "bottom " + bottom);
				
			// The fill is drawn before the border so that the border stays visible on top.
			canvas.drawRoundRect(myRect, 5, 5, fillPaint);
			canvas.drawRoundRect(myRect, 5, 5, borderPaint);		
			centerX = left + ((right - left)/2);
			centerY = top + ((bottom - top)/2);

			keyText = String.valueOf(ClueListAct.emptyCell);
			// The measurement rectangle is stored in the shared ClueListAct.bounds, replacing
			// whatever it held.
			ClueListAct.bounds = new Rect();
			textPaint.getTextBounds(keyText,0,keyText.length(),ClueListAct.bounds);			
			// Example: for a view width of 100, right is 96 and centerX is 49. A glyph 24 wide
			// gives 49 - 12 = 37 plus the correction, and centerY is 34.5.
			textX = centerX - ((ClueListAct.bounds.right - ClueListAct.bounds.left )/2) +xCorrection;
			textY = centerY + ((ClueListAct.bounds.bottom - ClueListAct.bounds.top )/2);				
			canvas.drawText(keyText, textX, textY, textPaint);

		}
	}
}
