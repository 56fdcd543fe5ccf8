package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

import com.lorvevel.Crosswords.R;

/*
 *The game canvas
 */


public class CrosswordView3 extends View implements View.OnKeyListener {

	boolean active=false;
	boolean pressed=false;
	boolean interactive=false;
	int selectedIndex=0;
	Context context;

	/**
	 * Every hint reset flag on Game is cleared, and the view must hold focus so that onKey
	 * receives key events. The field initializers above (the bitmaps) have already run by now,
	 * because Java runs them right after super(contxt).
	 */
	public CrosswordView3(Context contxt,int step) {

		super(contxt);
		setOnKeyListener(this);
		setDrawingCacheEnabled(true); 
		this.context=contxt;
		barStep=step;
		setFocusable(true);
		setFocusableInTouchMode(true);
		Game.hintsResetA=false;
		Game.hintsResetB=false;
		Game.hintsResetC=false;
		Game.hintsResetD=false;
		Game.hintsResetE=false;
		Game.hintsResetF=false;
		initialized=false;
		initPaints();
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			// From Honeycomb on, onDraw renders into this fixed 500x500 RGB_565 buffer and then
			// copies it to the screen. Older versions draw straight onto the view's own canvas.
			offscreenBitmap = Bitmap.createBitmap(500,500,Config.RGB_565);
			addOnLayoutChangeListener(new LayoutChangeListener(this));
		}
	}

	/**
	 * A factor above 1 zooms in and anything else zooms out, by 30*density*|zoom-1| pixels. For
	 * example, zoom 1.1 at density 2 gives a change of 6. A factor of exactly 1 takes the '-'
	 * branch with a change of 0.
	 */
	public void zoomBy(float zoom,int cx, int cy) {
		if (zoom>1) {
			float change=30*Game.density*(zoom-1);
			applyZoom('+',change);
			redrawImmediately();
			Game.gridView.invalidate();
		} else {
			float change=30*Game.density*(1-zoom);
			applyZoom('-',change);
			redrawImmediately();
			Game.gridView.invalidate();
		}
	}

	private void redrawAndInvalidate() {
		redrawImmediately();
		Game.gridView.invalidate();
	}

	public void endZoom() {
		redrawImmediately();
		Game.gridView.invalidate();
		interactive=false;
		AppLog.log("ZOOOOOM","END");
	}

	/**
	 * Read once, when the view is built. Later changes to baseScale don't update it.
	 */
	float cellSize=Game.cellSizeFactor*Game.baseScale/25f;
	float captionSize=22;
	float cellSize2=7f;
	private boolean longPressed;
	private boolean moveEnabled;
	private boolean ignoreNextTouch;
	private boolean hintVisible;
	private boolean draggingHandle;
	private boolean draggingEndHandle;
	private boolean doneVisible;
	private int pressedButton;
	int boardRows, boardCols;

	
	
	Paint circlePaint = new Paint();
	private Paint dotPaint;
	private Paint edgePaint;
	private Paint translucentDarkPaint;
	private Paint boldShadowPaint;
	private Paint boldWhitePaint;
	private Paint boldSmallBlackPaint;
	private Paint boldBlackPaint;
	private Paint smallLabelPaint;
	private Paint smallBlackPaint;
	private Paint cellBorderPaint;
	private Paint darkGreyPaint;
	private Paint titleBlackPaint;
	private Paint nearBlackPaint;
	private Paint blackAntiAliasPaint;
	private Paint smallWhitePaint;
	private Paint tinyWhitePaint;
    private Paint sandPaint;
	private Paint outlinePaint;
	private Paint penButtonPaint;
	private Paint boldWhite20Paint;
	private Paint tinyBoldPaint;
	private Paint orangeStrokePaint;
	private Paint greyFillPaint;
	public static Canvas canvas;
    static Paint blackPaint;
    static RectF boardRect;
    static Paint highlightPaint;
    static Paint errorPaint;
    static Paint lightBluePaint;
    private static Paint labelPaint;
	private static Paint paleBluePaint;
	static Paint nightCirclePaint;
	static Paint borderNightPaint;

	private static Paint lightCellPaint;
	private static Paint clueNumberPaint;
	private static Paint boardPaint;

	Paint textPaint;
	int cursorCol;
	static boolean fitToScreen=true;
	Bitmap offscreenBitmap, gridBitmap, backBuffer;
    

	/**
	 * These initializers call getResources(), which works because field initializers run after the
	 * View superclass constructor.
	 */
	Bitmap barLeftBitmap	=BitmapFactory.decodeResource(getResources(), R.drawable.barleft);
	Bitmap barRightBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.barright);
	Bitmap barCenterBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.barcent);
	Bitmap handleBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.handle);
	Bitmap pencilButtonBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.pencilbutton);
	Bitmap penButtonBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.penbutton);
	Bitmap doneBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.done2);
	Bitmap donePressedBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.donepressed2);
	Bitmap hintBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.hintindicator);
    Bitmap zoomDownBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.btn_zoom_down_normal);
    Bitmap zoomDownPressedBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.btn_zoom_down_pressed);
    Bitmap zoomUpBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.btn_zoom_up_normal);
    Bitmap zoomUpPressedBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.btn_zoom_up_pressed);

	static float barOffsetX=-35;
	static float barOffsetY=27;
	static float barPadding=10;
	static Paint backgroundPaint;
	float  handleX=20;
	float buttonAlpha=20;
	int cellPadding=6;
    int barHeight=55;
    boolean donePressed=false;
	boolean isFocused=false;
	float cellInset=6f;

	static float marginSize=20;
	private float dragStartX;
	private float dragStartY;
	private float anchorX;
	private float anchorY;
	float scrollDelta;
	int lastDx=0;
	int lastDy=0;
	boolean handleDown=false;
	boolean doneDown=false;
    static boolean dragging=false;

    boolean showHints=false;
	float animOffset=0;
    float clueOffsetX=0;
	float touchX=0;
	float touchY=0;
	float cellTop=0;
	float cellRight=0;
	float cellBottom=0;
	float cellLeft=0;
	float centerX=0;
	String cellText="";
    static int barStep=0;
    private boolean initialized=false;


	/**
	 * Builds every paint. Text paints are fake-bolded whether or not custom fonts are on. The main
	 * text colour follows the nightMode preference when this runs.
	 */
	private void initPaints() {
		textPaint=new Paint();
		if (Game.useCustomFonts) {
			textPaint.setTypeface(Game.timesTypeface);
			textPaint.setFakeBoldText(true);
			textPaint.setStyle(Style.FILL_AND_STROKE);
		} textPaint.setFakeBoldText(true);
		if (Game.prefs.getBoolean("nightMode",false))
            textPaint.setColor(Color.WHITE);
        else textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);

		boldShadowPaint=new Paint();
		if (Game.useCustomFonts) {
			boldShadowPaint.setTypeface(Game.mediumTypeface);
			boldShadowPaint.setStyle(Style.FILL_AND_STROKE);
			boldShadowPaint.setStrokeWidth(1);
		} boldShadowPaint.setFakeBoldText(true);
		boldShadowPaint.setColor(Color.BLACK);
		boldShadowPaint.setAntiAlias(true);
		
		boardPaint=new Paint();
        if (Game.useCustomFonts) {
        	boardPaint.setTypeface(Game.mediumTypeface);
        	boardPaint.setStyle(Style.FILL_AND_STROKE);
        	boardPaint.setStrokeWidth(1);
        } boardPaint.setFakeBoldText(true);
        boardPaint.setColor(Color.BLACK);
        boardPaint.setAntiAlias(true);
        boardPaint.setTextSize(45);
        
        boldWhite20Paint=new Paint();
        if (Game.useCustomFonts) {
        	boldWhite20Paint.setTypeface(Game.boldTypeface);
        	boldWhite20Paint.setStyle(Style.FILL_AND_STROKE);
        	boldWhite20Paint.setStrokeWidth(1);
        } boldWhite20Paint.setFakeBoldText(true);
        boldWhite20Paint.setColor(Color.WHITE);
        boldWhite20Paint.setAntiAlias(true);
        boldWhite20Paint.setTextSize(20);

        borderNightPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        borderNightPaint.setColor(Color.WHITE);
        borderNightPaint.setTextSize(45);
        borderNightPaint.setAntiAlias(true);

        highlightPaint=new Paint();
        highlightPaint.setColor(Color.rgb(250, 244, 86));
        highlightPaint.setAntiAlias(true);

        lightBluePaint=new Paint();
        lightBluePaint.setColor(Color.rgb(182, 213, 255));
        lightBluePaint.setAntiAlias(true);

		paleBluePaint=new Paint();
		paleBluePaint.setColor(Color.rgb(202, 233, 255));
		paleBluePaint.setAntiAlias(true);

		lightCellPaint=new Paint();
		lightCellPaint.setColor(Color.rgb(222, 253, 255));
		lightCellPaint.setAntiAlias(true);

        errorPaint=new Paint();
        errorPaint.setColor(Color.RED);
        errorPaint.setAntiAlias(true);

        sandPaint=new Paint();
        sandPaint.setColor(Color.rgb(247, 219, 156));
        sandPaint.setAntiAlias(true);

        nightCirclePaint=new Paint();
        nightCirclePaint.setColor(Color.WHITE);
        nightCirclePaint.setAntiAlias(true);

        blackPaint=new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setAntiAlias(true);

        backgroundPaint=new Paint();
        backgroundPaint.setColor(Game.boardTextColor);
        backgroundPaint.setAntiAlias(true);

        outlinePaint=new Paint();
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setAntiAlias(true);

        penButtonPaint=new Paint();
        penButtonPaint.setColor(Color.BLACK);
        penButtonPaint.setAntiAlias(true);

        cellBorderPaint=new Paint();
        cellBorderPaint.setColor(Color.rgb(156, 162, 168));
        cellBorderPaint.setAntiAlias(true);

        darkGreyPaint=new Paint();
        darkGreyPaint.setColor(Color.rgb(50, 50, 50));
        darkGreyPaint.setAntiAlias(true);

        orangeStrokePaint=new Paint();
        orangeStrokePaint.setColor(Color.rgb(255,186,0));
        orangeStrokePaint.setStrokeWidth(2);
        orangeStrokePaint.setStyle(Style.STROKE);
        orangeStrokePaint.setAntiAlias(true);

        greyFillPaint=new Paint();
        greyFillPaint.setColor(Color.rgb(156, 162, 168));
        greyFillPaint.setAntiAlias(true);

        titleBlackPaint=new Paint();
        titleBlackPaint.setColor(Color.BLACK);
        titleBlackPaint.setTextSize(45);
        titleBlackPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setColor(Color.GRAY);
        dotPaint.setStrokeWidth(2);
        dotPaint.setStyle(Style.STROKE);
        dotPaint.setAntiAlias(true);

        edgePaint = new Paint();
        edgePaint.setARGB(225, 255, 255, 255);
        edgePaint.setAntiAlias(true);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(3);

        translucentDarkPaint= new Paint();
        translucentDarkPaint.setARGB(225, 75, 75, 75);
        translucentDarkPaint.setAntiAlias(true);

        nearBlackPaint=new Paint();
        nearBlackPaint.setColor(Color.rgb(5,5,5));
        nearBlackPaint.setAntiAlias(true);

        tinyBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tinyBoldPaint.setColor(Color.BLACK);
        tinyBoldPaint.setTextSize(7);
        tinyBoldPaint.setFakeBoldText(true);

        blackAntiAliasPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        blackAntiAliasPaint.setColor(Color.BLACK);
        blackAntiAliasPaint.setAntiAlias(true);

        boldBlackPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        boldBlackPaint.setFakeBoldText(true);
        boldBlackPaint.setColor(Color.BLACK);
        boldBlackPaint.setTextSize(20);

        labelPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setFakeBoldText(true);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(18);

        boldWhitePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        boldWhitePaint.setFakeBoldText(true);
        boldWhitePaint.setColor(Color.WHITE);
        boldWhitePaint.setTextSize(20);

        boldSmallBlackPaint=new Paint(Paint.ANTI_ALIAS_FLAG);;
        boldSmallBlackPaint.setFakeBoldText(true);
        boldSmallBlackPaint.setColor(Color.BLACK);
        boldSmallBlackPaint.setTextSize(14);

        smallLabelPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        smallLabelPaint.setFakeBoldText(true);
        smallLabelPaint.setColor(Color.rgb(59, 61, 63));
        smallLabelPaint.setTextSize(14);

        smallBlackPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        smallBlackPaint.setColor(Color.BLACK);
        smallBlackPaint.setTextSize(14);

        tinyWhitePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        tinyWhitePaint.setColor(Color.WHITE);
        tinyWhitePaint.setTextSize(11);

        smallWhitePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        smallWhitePaint.setColor(Color.WHITE);
        smallWhitePaint.setTextSize(14);

        clueNumberPaint= new Paint();
        clueNumberPaint.setFakeBoldText(true);
        clueNumberPaint.setColor(Color.BLACK);
        clueNumberPaint.setAntiAlias(true);
        clueNumberPaint.setTextAlign(Align.LEFT);
        Game.clueTextPaint.setTextAlign(Align.LEFT);
        // Clue fonts use the same scaling as setScaledTextSize. At baseScale 50 the number text
        // becomes 14 and the clue text 40.
        setScaledTextSize(7.0f,clueNumberPaint,Game.baseScale);
        setScaledTextSize(20,Game.clueTextPaint,Game.baseScale);
	}



    /**
     * Sizes are written for a scale of 25, so the result is size*scale/25. For example, 7 at scale
     * 50 gives 14.
     */
    static void setScaledTextSize(float size,Paint p,float scale) {
		p.setTextSize(size/25*scale);
	}


	/**
	 * Clears the pending flag first, then re-zooms. With board margins, the top offset starts at
	 * the scaled bar offset: 27*50/25*density 2 = 108.
	 */
	private void resetLayout() {
		Game.layoutPending=false;
		zoomPuzzle();
		if (Game.hasBoardMargins()) {
			Game.offsetY=barOffsetY*Game.baseScale/25*Game.density;
		}
		checkCursorVisible();
		// Copies the new pan and offset into the zoom fields. The chained assignment sets zoomX
		// and zoomY to panX, and zoomOffsetY and zoomScale to offsetY.
		Game.zoomX=Game.zoomY=Game.panX;
		Game.zoomOffsetY=Game.zoomScale=Game.offsetY;
	}


	/**
	 * selectedIndex holds the last grid width seen. A width change or Game.layoutPending forces
	 * resetLayout before drawing.
	 */
	@Override
	protected void onDraw(Canvas realCanvas) {

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			canvas = new Canvas(offscreenBitmap);
		} else canvas=realCanvas;
		if (
			Game.layoutPending ||
				Game.gridView.getWidth()!=selectedIndex
				) {
		selectedIndex=Game.gridView.getWidth();
		resetLayout();
		}

        // Reapplied on every frame so text stays in step with baseScale after a zoom.
        setScaledTextSize(7.0f,clueNumberPaint,Game.baseScale);
        setScaledTextSize(20,Game.clueTextPaint,Game.baseScale);
        // suppressSave stays true for the whole draw and goes back to false after it. On Honeycomb
        // and later, an exception during drawing is swallowed, so that frame isn't copied to the
        // screen but the flag is still cleared.
        Game.suppressSave=true;

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            try {
                // fill the background, draw the board offscreen, then copy it to the screen
                canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), backgroundPaint);
                refresh();

                realCanvas.drawBitmap(offscreenBitmap, 0, 0, null);
            } catch (Exception e) {
            }
        } else refresh();


		Game.suppressSave=false;
		super.onDraw(realCanvas);
	}


	/**
	 * Gives the most negative allowed pan: view size minus board size, with baseScale as pixels
	 * per cell. A 480 px view and a 15-cell board at 40 px give 480-600 = -120. The result is
	 * positive when the board is smaller than the view.
	 */
	public static synchronized void updateBounds() {
		Game.lowerBoundHoriz=(int) (Game.gridView.getWidth()-Game.puzzle.getWidth()*Game.baseScale);
		Game.lowerBoundVert=(int) (Game.gridView.getHeight()-Game.puzzle.getHeight()*Game.baseScale);
		AppLog.log(Game.TAG,"reset bounds lowerBoundVert "+Game.lowerBoundVert);
	}

	/**
	 * i is the vertical cell index, measured against offsetY and the view height. j is the
	 * horizontal one, measured against panX and the view width. The checked cell is one step past
	 * offset along the selected word. Any exception, such as a missing selection, leaves the
	 * scroll untouched.
	 */
	public static synchronized void checkCursorVisible() {
		try {
			if (Game.gridView.getHeight()>0&&Game.gridView.getWidth()>0) {
				boolean needsScroll=false;
				for (int i=0;i<Game.solutionGrid.length;i++) {
					for (int j=0;j<Game.solutionGrid[0].length;j++) {
						if (Game.currentSelection.clue.direction=="ACROSS") {
							if (i==Game.currentSelection.getCol()&j==Game.currentSelection.getRow()+Game.currentSelection.offset+1) {
								if (i*Game.baseScale+Game.baseScale+Game.offsetY>Game.gridView.getHeight()||i*Game.baseScale+Game.offsetY<0||j*Game.baseScale+Game.panX+Game.baseScale/25<0||j*Game.baseScale+Game.panX>Game.gridView.getWidth()) {
									needsScroll=true;
								}
							}
						} else {
							if (i==Game.currentSelection.getCol()+Game.currentSelection.offset&j==Game.currentSelection.getRow()) {
								if (i*Game.baseScale+Game.baseScale+Game.offsetY>Game.gridView.getHeight()||i*Game.baseScale+Game.offsetY<0||j*Game.baseScale+Game.panX<0||j*Game.baseScale+Game.panX>Game.gridView.getWidth()) {
									needsScroll=true;
								}
							}

						}
					}
				}

				// Called even when no scroll is needed, so clampScroll still runs.
				scrollToCursor(needsScroll);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * The rules run in order, and a later match overwrites an earlier result. The last ones centre
	 * the cursor cell. Centring uses offsetY = -col*baseScale + h/2 - baseScale/2. For example,
	 * col 10, baseScale 40 and h 800 give -20, so the cell spans 380..420 around the middle at
	 * 400.
	 */
	public static synchronized void scrollToCursor(boolean needsScroll) {
		try {
			if (Game.gridView.getHeight()>0&&Game.gridView.getWidth()>0) {
				if (needsScroll) {
					if (Game.currentSelection.getDirection()=="ACROSS") {
						if (Game.currentSelection.getCol()*Game.baseScale+Game.baseScale*1>-Game.offsetY+Game.gridView.getHeight()) {
							Game.offsetY=Game.gridView.getHeight()-Game.currentSelection.getCol()*Game.baseScale-Game.baseScale*1-Game.gridView.getHeight()*.5f+Game.baseScale*.5f;
						}
						if (Game.currentSelection.getCol()*Game.baseScale<-Game.offsetY+0) {
							Game.offsetY=-Game.currentSelection.getCol()*Game.baseScale+(Game.gridView.getHeight()*.5f-Game.baseScale*.5f);
						}
						// These keep the whole across word in view. The test at 492 can then
						// override panX to centre the cell after the cursor.
						if ((Game.currentSelection.getRow()+Game.currentSelection.length)*Game.baseScale>-Game.panX+Game.gridView.getWidth()) {
							Game.panX=Game.gridView.getWidth()-(Game.currentSelection.getRow()+Game.currentSelection.length)*Game.baseScale;
						}
						if ((Game.currentSelection.getRow())*Game.baseScale<-Game.panX) {
							Game.panX=-Game.currentSelection.getRow()*Game.baseScale;
						}
						if (((Game.currentSelection.getRow()+Game.currentSelection.offset+1)*Game.baseScale)>-Game.panX+Game.gridView.getWidth()) {
							Game.panX=Game.gridView.getWidth()-((Game.currentSelection.getRow()+Game.currentSelection.offset)*Game.baseScale)-Game.baseScale-Game.gridView.getWidth()*.5f+Game.baseScale*.5f;
						}
					} else if (Game.currentSelection.getDirection()=="DOWN") {
						// For a down word, the same pattern applies vertically. The horizontal
						// rules after it centre the word's column if it lies off either side.
						if (Game.currentSelection.getCol()*Game.baseScale+Game.baseScale*2>-Game.offsetY+Game.gridView.getHeight()) {
							Game.offsetY=Game.gridView.getHeight()-Game.currentSelection.getCol()*Game.baseScale-Game.baseScale*1;
						}
						if ((Game.currentSelection.getCol()+Game.currentSelection.length)*Game.baseScale+Game.baseScale>-Game.offsetY+Game.gridView.getHeight()) {
							Game.offsetY=Game.gridView.getHeight()-(Game.currentSelection.getCol()+Game.currentSelection.length)*Game.baseScale;
						}
						if ((Game.currentSelection.getCol())*Game.baseScale<-Game.offsetY) {
							Game.offsetY=-Game.currentSelection.getCol()*Game.baseScale;
						}
						if (((Game.currentSelection.getCol()+Game.currentSelection.offset)*Game.baseScale)+Game.baseScale>-Game.offsetY+Game.gridView.getHeight()) {
							Game.offsetY=-((Game.currentSelection.getCol()+Game.currentSelection.offset)*Game.baseScale)+(Game.gridView.getHeight() *.5f -Game.baseScale*.5f);
						}
						if (((Game.currentSelection.getRow())*Game.baseScale)<-Game.panX) {
							Game.panX=-Game.currentSelection.getRow()*Game.baseScale+Game.gridView.getWidth()*.5f-Game.baseScale*.5f;
						}
						if (((Game.currentSelection.getRow()+1)*Game.baseScale)>-Game.panX+Game.gridView.getWidth()) {
							Game.panX=Game.gridView.getWidth()-((Game.currentSelection.getRow())*Game.baseScale)-Game.baseScale-Game.gridView.getWidth()*.5f+Game.baseScale*.5f;
						}
					}
				}

				// Every target computed above is bounded here, so the board never scrolls past its
				// edges.
				clampScroll();
			}
		} catch (Exception e) {

		}
	}



	/**
	 * Places the current selection for the present orientation. The result then passes through
	 * clampScroll, and the clamped values are copied into zoomY and zoomScale.
	 */
	public static synchronized void layoutForOrientation() {
		try {
			if (Game.configuration.orientation==Configuration.ORIENTATION_LANDSCAPE) {
				if (Game.currentSelection.getDirection()=="ACROSS") {
					Game.offsetY=-Game.currentSelection.getCol()*Game.baseScale+(Game.gridView.getHeight()*.5f-Game.baseScale*.5f);

					Game.panX=Game.gridView.getWidth()-(Game.currentSelection.getRow()+Game.currentSelection.length)*Game.baseScale-Game.baseScale;
							
					Game.panX=-Game.currentSelection.getRow()*Game.baseScale;
					
					Game.panX=Game.gridView.getWidth()-((Game.currentSelection.getRow()+Game.currentSelection.offset-0)*Game.baseScale)-Game.baseScale-Game.gridView.getWidth()*.5f+Game.baseScale*.5f;
				} else if (Game.currentSelection.getDirection()=="DOWN") {
					Game.offsetY=Game.gridView.getHeight()-Game.currentSelection.getCol()*Game.baseScale-Game.baseScale*2;
					Game.offsetY=Game.gridView.getHeight()-(Game.currentSelection.getCol()+Game.currentSelection.length)*Game.baseScale-25;
					Game.offsetY=-Game.currentSelection.getCol()*Game.baseScale;
					Game.offsetY=-((Game.currentSelection.getCol()+Game.currentSelection.offset)*Game.baseScale)+(Game.gridView.getHeight() *.5f -Game.baseScale*.5f);
					Game.panX=Game.gridView.getWidth()-((Game.currentSelection.getRow())*Game.baseScale)-Game.baseScale-Game.gridView.getWidth()*.5f+Game.baseScale*.5f;

				}
			} else if (Game.configuration.orientation==Configuration.ORIENTATION_PORTRAIT) {
				if (Game.currentSelection.getDirection()=="ACROSS") {
					Game.offsetY=-Game.currentSelection.getCol()*Game.baseScale+(Game.gridView.getHeight()*.5f-Game.baseScale*.5f);

					Game.panX=Game.gridView.getWidth()-(Game.currentSelection.getRow()+Game.currentSelection.length)*Game.baseScale-Game.baseScale;
							
					Game.panX=-Game.currentSelection.getRow()*Game.baseScale;
					
					Game.panX=Game.gridView.getWidth()-((Game.currentSelection.getRow()+Game.currentSelection.offset-0)*Game.baseScale)-Game.baseScale-Game.gridView.getWidth()*.5f+Game.baseScale*.5f;
				} else if (Game.currentSelection.getDirection()=="DOWN") {
					Game.offsetY=Game.gridView.getHeight()-Game.currentSelection.getCol()*Game.baseScale-Game.baseScale*1;

					Game.offsetY=Game.gridView.getHeight()-(Game.currentSelection.getCol()+Game.currentSelection.length)*Game.baseScale;
					Game.offsetY=-Game.currentSelection.getCol()*Game.baseScale+35;
					Game.offsetY=-((Game.currentSelection.getCol()+Game.currentSelection.offset)*Game.baseScale)+(Game.gridView.getHeight() *.5f -Game.baseScale*.5f);
					Game.panX=Game.gridView.getWidth()-((Game.currentSelection.getRow())*Game.baseScale)-Game.baseScale-Game.gridView.getWidth()*.5f+Game.baseScale*.5f+2;

				}
			}
			// Clamping must come before the copy below, so the zoom fields hold in-range values.
			clampScroll();
			Game.zoomY=Game.panX;
			Game.zoomScale=Game.offsetY;
		} catch (Exception e) {

		}

	}

	
	/**
	 * Shares the class lock with the static synchronized methods. Calling updateBounds from here
	 * is a reentrant acquire. Pan is held to [lowerBoundHoriz, 0]. Offset is held to
	 * [lowerBoundVert, 0], or shifted by the bar sizes when the board has margins.
	 */
	public static void clampScroll() {
		synchronized (CrosswordView3.class) {
			updateBounds();
			if (Game.panX>0) Game.panX=0;
			if (Game.panX<Game.lowerBoundHoriz) Game.panX=Game.lowerBoundHoriz;
			if (Game.hasBoardMargins()){
				// The upper clamp runs before the lower one. When the board is smaller than the
				// view, the lower bound is positive and wins, and the centring below then replaces
				// it.
				if (Game.offsetY>barOffsetY*Game.baseScale/25*Game.density) Game.offsetY=barOffsetY*Game.baseScale/25*Game.density;
				// Leaves barPadding of scaled room below the board. At baseScale 40 and density 2,
				// that is 10*40/25*2 = 32 px.
				if (Game.offsetY<Game.lowerBoundVert-barPadding*Game.baseScale/25*Game.density) Game.offsetY=Game.lowerBoundVert-barPadding*Game.baseScale/25*Game.density;
			} else {
				if (Game.offsetY>0) Game.offsetY=0;
				if (Game.offsetY<Game.lowerBoundVert) Game.offsetY=Game.lowerBoundVert;
			}

			// center the board when it is smaller than the view
			if (Game.gridView.getHeight()>Game.puzzle.getHeight()*Game.baseScale) {
				// lowerBoundVert equals the gap here, so this places the board at half the gap
				// plus 3 px. An 800 px view with a 600 px board gives 200-100+3 = 103.
				Game.offsetY=(float) (Game.lowerBoundVert-(Game.gridView.getHeight()-Game.puzzle.getHeight()*Game.baseScale)*0.5+3.0);
			}
			if (Game.gridView.getWidth()>Game.puzzle.getWidth()*Game.baseScale) {
				// Same centring horizontally, without the 3 px shift.
				Game.panX=(float) (Game.lowerBoundHoriz-(Game.gridView.getWidth()-Game.puzzle.getWidth()*Game.baseScale)*0.5);
			}
		}
	}
}
