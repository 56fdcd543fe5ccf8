package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.ImageView;

class CrosswordGridView extends ImageView {

	Context 					context;
	Canvas 						canvas;
	
	private Paint 				activeBorderPaint;
	private Paint 				blackFillPaint;
	private Paint 				boldBlackPaint;
	private Paint 				boldSmallPaint;
	private Paint 				blackTextPaint;
	private Paint 				boldWhitePaint;
	private Paint 				grayBoldPaint;
	private Paint 				inactivePaint;
	private Paint 				borderPaint;
	private Paint 				darkPaint;
	private Paint 				gridLinePaint;
	private Paint 				sectionPaint;
	private Paint 				tinyTextPaint;
	private Paint 				whiteBoldLargePaint;
	private Paint 				highlightPaint;
	private Paint 				selectedPaint;
	private Paint 				labelPaint;
	private Paint 				letterPaint;
	private Paint 				clueNumberPaint;
	private Paint 				cellTextPaint;
	private Paint 				numberPaint;
	private Paint 				answerPaint;
	private Paint 				smallWhitePaint;
	private Paint 				whiteTextPaint;
	private Paint 				errorPaint;
	
	private float 				rowOffset;
	
	private boolean 			ready;
	private int 				scrollOffset;
	
	int 						defaultCellSize = 25;
	int 						cellSize = 25;
	int							gridWidth = ClueListAct.screenWidth ;
	float 						textX = 0;
	float 						textY = 0;
	float 						cellX = 0;
	float 						cellY = 0;
	float 						cellRight = 0;
	float 						cellBottom = 0;
	float 						centerX = 0;
	float 						centerY = 0;
	int 						clueIndex;
	String 						cellText = "";
	
	Bitmap 						hintIndicator = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.hintindicator);
	
	public CrosswordGridView(Context context,int clueIndex) {
		super(context);
		
		this.context = context;
		this.clueIndex = clueIndex;
		ready = false;
		setFocusable(false);
		setFocusableInTouchMode(false);

		initPaints();
	}

	private void initPaints() {
		ClueListAct.typeface = Typeface.createFromAsset(ClueListAct.appContext.getAssets(), "fonts/HelveticaLight.ttf");
		
		cellTextPaint = new Paint();
		cellTextPaint.setTypeface(ClueListAct.typeface);
		cellTextPaint.setStyle( Paint.Style.FILL_AND_STROKE );
	    cellTextPaint.setStrokeWidth( 1 );
	    cellTextPaint.setFakeBoldText(true);
	    cellTextPaint.setAntiAlias(true);
	    cellTextPaint.setColor(Color.BLACK);
	    

	    errorPaint = new Paint();
	    errorPaint.setColor(Color.RED);
	    
		letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		letterPaint.setColor(Color.WHITE);
		letterPaint.setTextSize(45);

		highlightPaint = new Paint();
		highlightPaint.setColor(Color.rgb(250, 244, 86));

		selectedPaint = new Paint();
		selectedPaint.setColor(Color.rgb(182, 213, 255));

		sectionPaint = new Paint();
		sectionPaint.setColor(Color.rgb(247, 219, 156));

		gridLinePaint = new Paint();
		gridLinePaint.setColor(Color.BLACK);

		inactivePaint = new Paint();
		inactivePaint.setColor(Color.rgb( 156,162,168));

		darkPaint = new Paint();
		darkPaint.setColor(Color.rgb(50,50,50));

		borderPaint = new Paint();
		borderPaint.setColor(Color.GRAY);
		borderPaint.setStrokeWidth(2);
		borderPaint.setStyle(Paint.Style.STROKE);
		
		activeBorderPaint = new Paint();
		activeBorderPaint.setColor(Color.rgb(255,186,0));
		activeBorderPaint.setStrokeWidth(2);
		activeBorderPaint.setStyle(Paint.Style.STROKE);

		blackFillPaint = new Paint();
		blackFillPaint.setColor(Color.rgb(5,5,5));
		
		tinyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tinyTextPaint.setColor(Color.BLACK);
		tinyTextPaint.setTextSize(7);

		numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setColor(Color.BLACK);
		
		clueNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		clueNumberPaint.setColor(Color.BLACK);

		boldBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldBlackPaint.setFakeBoldText(true);
		boldBlackPaint.setColor(Color.BLACK);
		boldBlackPaint.setTextSize(20);
				
		answerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		answerPaint.setFakeBoldText(true);
		answerPaint.setColor(Color.BLACK);
				
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setFakeBoldText(true);
		labelPaint.setColor(Color.WHITE);
		labelPaint.setTextSize(18);
		
		boldWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldWhitePaint.setFakeBoldText(true);
		boldWhitePaint.setColor(Color.WHITE);

		whiteBoldLargePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteBoldLargePaint.setFakeBoldText(true);
		whiteBoldLargePaint.setColor(Color.WHITE);
		whiteBoldLargePaint.setTextSize(20);

		boldSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldSmallPaint.setFakeBoldText(true);
		boldSmallPaint.setColor(Color.BLACK);
		boldSmallPaint.setTextSize(14);
		
		grayBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		grayBoldPaint.setFakeBoldText(true);
		grayBoldPaint.setColor(Color.rgb(59, 61, 63));
		grayBoldPaint.setTextSize(14);
				
		blackTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackTextPaint.setColor(Color.BLACK);
		blackTextPaint.setTextSize(14);

		smallWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallWhitePaint.setColor(Color.WHITE);
		smallWhitePaint.setTextSize(11);
		
		whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteTextPaint.setColor(Color.WHITE);
		whiteTextPaint.setTextSize(14);


		// scale text with screen resolution
		scaleTextSize(7, numberPaint, ClueListAct.clueOffset);
		scaleTextSize(20, answerPaint, ClueListAct.clueOffset);

		boldWhitePaint.setTextSize(20);
	}

	private void scaleTextSize(int textSize, Paint thePaint, float cellSize){
        float originalTextSize = (float) textSize;
        // get the text size that is appropriate for 25px by 25px cells
        float originalCellSize = 25; 
        // now scale the original text size to the new displays cell size
        float scaledTextSize = Math.round(originalTextSize / originalCellSize * cellSize);

        thePaint.setTextSize(scaledTextSize);
    }
	
	public void setClueIndex(int clue) {
		clueIndex = clue;
		
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		this.canvas = canvas;
				
		try {
			this.redraw();
		} catch (Exception e) {
		}
		
		this.getBackground();
	}

	public void redraw() {
		drawGrid();
	}


	private void drawCell(int x, int y, float left, float top,
			float cellSize, Paint fill) {

		if (ClueListAct.userGrid[x][y] != '.' && ClueListAct.userGrid[x][y] != '-') {
			// compare what the user has entered with the solution and
			// colour the letter depending on whether or not it is correct
			if (ClueListAct.userGrid[x][y] != ClueListAct.markedGrid[x][y]) {
				if ((!isOutsideClue(ClueListAct.currentSelection.clue.clueIndex, y, x) & ClueListAct.showHints) !=true ){
					if (ClueListAct.prefs.getBoolean("showMistakes", true) !=true & ClueListAct.showHints !=true || ClueListAct.puzzleFinished){
						if (ClueListAct.solutionGrid[x][y] == '\u0001') 
							fill.setColor(Color.GRAY);
					}else{
						if (ClueListAct.prefs.getBoolean("invertErrors", false) | ClueListAct.showHints) {
							if (ClueListAct.currentSelection.clue.direction == "ACROSS") {
								if (x == ClueListAct.currentSelection.getRow()
										& y == ClueListAct.currentSelection.getCol()+ClueListAct.currentSelection.letterIndex) 
									fill.setColor(Color.RED);
								else
								 fill.setColor(Color.WHITE);
							} else {
								if (x == ClueListAct.currentSelection.getRow()+ClueListAct.currentSelection.letterIndex
										& y == ClueListAct.currentSelection.getCol()) {
									// mark the cell as hinted
									try{
										if (Integer.valueOf(String.valueOf(ClueListAct.solutionGrid[x][y]))<4) ClueListAct.solutionGrid[x][y]='2';
									}catch (Exception ex){}
									fill.setColor(Color.RED);
								}else
									fill.setColor(Color.WHITE);
							}
						} else {
							// mark the cell as hinted
							try{
								if (Integer.valueOf(String.valueOf(ClueListAct.solutionGrid[x][y]))<4) ClueListAct.solutionGrid[x][y]='2';
							}catch (Exception ex){}
							fill.setColor(Color.RED);
						}
					}
				}
			} else {
				if (ClueListAct.solutionGrid[x][y] == '\u0001')
					fill.setColor(Color.GRAY);
			}

			//
			// Work out the offset of the font so that we always centre it
			//

			int offset;
			offset = ClueListAct.puzzleData.charScore(ClueListAct.userGrid[x][y]);

			// font positioning
			cellX = left;
			cellY = top;
			cellRight = left + cellSize;
			cellBottom = top + cellSize;
			centerX = cellX + (cellRight - cellX) / 2;
			centerY = cellY + (cellBottom - cellY) / 2;
			cellText = String.valueOf(Character.toString(ClueListAct.userGrid[x][y]));
			ClueListAct.bounds = new Rect();

			// GET TEXT SIZE
			fill.getTextBounds(cellText, 0, cellText.length(), ClueListAct.bounds);

			// COMPUTE X AND Y POSITIONS
			textX = centerX - (ClueListAct.bounds.right - ClueListAct.bounds.left) / 2 + offset;
			textY = centerY + (ClueListAct.bounds.bottom - ClueListAct.bounds.top) / 2 + 0;
			this.canvas.drawText(cellText, textX, textY, fill);

			if (fill.getColor() != Color.BLACK)
				fill.setColor(Color.BLACK);
		}
	}

	private void drawCellLetter(int row, int col, float textXw, float textYw, Paint textpaint) {
		ClueListAct.bounds = new Rect();
		float originalTextXSize = answerPaint.getTextSize();
		
		if (ClueListAct.userGrid[row][col] == '}'){
			String anagram = String.valueOf(ClueListAct.puzzleData.acrossClues2[row][col]);
			if (!anagram.equals("-")){
				if (anagram.length() > 3){
					// when more than 3 characters need a new line for the remainger and text smaller
					String anagram1 = anagram.substring(0, anagram.length() / 2); 
					String anagram2 = anagram.substring(anagram.length() / 2, anagram.length());
					
			    	float textsize = answerPaint.getTextSize();
			    	answerPaint.setTextSize(textsize);
			    	answerPaint.getTextBounds(anagram2, 0, anagram2.length(), ClueListAct.bounds);
					while (ClueListAct.bounds.right - ClueListAct.bounds.left > ClueListAct.clueOffset) {
						textsize--;
						answerPaint.setTextSize(textsize);
					    answerPaint.getTextBounds(anagram2, 0, anagram2.length(), ClueListAct.bounds);

					}
					while (ClueListAct.bounds.bottom - ClueListAct.bounds.top > (ClueListAct.clueOffset/(float)2) - Math.round(ClueListAct.clueOffset * 0)) {
						textsize--;
						answerPaint.setTextSize(textsize);
					    answerPaint.getTextBounds(anagram2, 0, anagram2.length(), ClueListAct.bounds);

					}
									
					answerPaint.getTextBounds(anagram1, 0, anagram1.length(), ClueListAct.bounds);
					while (ClueListAct.bounds.right - ClueListAct.bounds.left > ClueListAct.clueOffset) {
						textsize--;
						answerPaint.setTextSize(textsize);
					    answerPaint.getTextBounds(anagram1, 0, anagram1.length(), ClueListAct.bounds);

					}
					textsize = textsize-1-1;
					if (ClueListAct.tabletLayout){
						textsize = textsize - 17;
					}
					answerPaint.setTextSize(textsize);
					answerPaint.getTextBounds(anagram1, 0, anagram1.length(), ClueListAct.bounds);
		 		
					float textXw2 = textXw - (ClueListAct.bounds.right-ClueListAct.bounds.left)/2;
					float textYw2 =  textYw + (ClueListAct.bounds.bottom-ClueListAct.bounds.top);
					if (textYw2 > ( ClueListAct.clueOffset * row) + rowOffset + ClueListAct.clueOffset){
							textYw2 = ( ClueListAct.clueOffset * row) + rowOffset + ClueListAct.clueOffset -(int)Math.round(ClueListAct.clueOffset * 0);
							answerPaint.setTextSize(textsize-2);
							answerPaint.setTextSize(textsize-2);
							answerPaint.getTextBounds(anagram1, 0, anagram1.length(), ClueListAct.bounds);

					}
					if ( ClueListAct.puzzleData.downClues2[row][col] != null)
					{
						if ( ClueListAct.puzzleData.acrossClues2[row][col].equals( ClueListAct.puzzleData.downClues2[row][col])){
							if (ClueListAct.solutionGrid[row][col] == '1' )
								answerPaint.setColor(Color.GRAY);
							else
								answerPaint.setColor(Color.BLACK);
						}else{
					    	if (ClueListAct.prefs.getBoolean("showMistakes", true)) {
								if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
									if (ClueListAct.currentSelection.clue.direction == "ACROSS") {
										if ((row == ClueListAct.currentSelection.getRow()) & (col == ClueListAct.currentSelection.getCol()+ClueListAct.currentSelection.letterIndex))
											if (ClueListAct.showHints) answerPaint.setColor(Color.YELLOW);else answerPaint.setColor(Color.RED);
										else
											answerPaint.setColor(Color.WHITE);
									} else {
										if ((row == ClueListAct.currentSelection.getRow()+ClueListAct.currentSelection.letterIndex) & (col == ClueListAct.currentSelection.getCol()))
											if (ClueListAct.showHints) answerPaint.setColor(Color.YELLOW);else answerPaint.setColor(Color.RED);
										else
											answerPaint.setColor(Color.WHITE);
									}
								} else {
									answerPaint.setColor(Color.RED);
								}
					    	}
						}
					} else {
				    	if (ClueListAct.prefs.getBoolean("showMistakes", true)) {
							if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
								if (ClueListAct.currentSelection.clue.direction == "ACROSS") {
									if ((row == ClueListAct.currentSelection.getRow()) & (col == ClueListAct.currentSelection.getCol()+ClueListAct.currentSelection.letterIndex))
										if (ClueListAct.showHints) answerPaint.setColor(Color.YELLOW);else answerPaint.setColor(Color.RED);
									else
										answerPaint.setColor(Color.WHITE);

								} else {
									if ((row == ClueListAct.currentSelection.getRow()+ClueListAct.currentSelection.letterIndex) & (col == ClueListAct.currentSelection.getCol()))
										if (ClueListAct.showHints) answerPaint.setColor(Color.YELLOW);else answerPaint.setColor(Color.RED);
									else
										answerPaint.setColor(Color.WHITE);

								}
							} else {
								answerPaint.setColor(Color.RED);
							}
				    	}
					}
					if (textYw2 > (ClueListAct.clueOffset * row) + rowOffset + ClueListAct.clueOffset){
						textYw2 = ( ClueListAct.clueOffset * row) + rowOffset + ClueListAct.clueOffset -(int)Math.round(ClueListAct.clueOffset * 0);;
					}
					this.canvas.drawText(anagram1, textXw2, textYw - (int)Math.round(ClueListAct.clueOffset * 0), answerPaint);
								
					
					answerPaint.getTextBounds(anagram2, 0, anagram2.length(), ClueListAct.bounds);
					float textXw3 = textXw - (ClueListAct.bounds.right-ClueListAct.bounds.left)/2;
					float textYw3 = textYw2;
					if (textYw2 > ( ClueListAct.clueOffset * row) + rowOffset + ClueListAct.clueOffset){
						textYw3 = ( ClueListAct.clueOffset * row) + rowOffset + ClueListAct.clueOffset -(int)Math.round(ClueListAct.clueOffset * 0);
					}
					this.canvas.drawText(anagram2, textXw3, textYw3, answerPaint);

					
				}else{
					
					float textsize = answerPaint.getTextSize();
					answerPaint.setTextSize(textsize);
					answerPaint.getTextBounds(anagram, 0, anagram.length(), ClueListAct.bounds);
					while (ClueListAct.bounds.right - ClueListAct.bounds.left > ClueListAct.clueOffset) {
						textsize--;
						answerPaint.setTextSize(textsize);
					    answerPaint.getTextBounds(anagram, 0, anagram.length(), ClueListAct.bounds);
					} 
					answerPaint.setTextSize(textsize - 1);
					float textXw2 = textXw - (ClueListAct.bounds.right-ClueListAct.bounds.left)/2;
					float textYw2 =  textYw + (ClueListAct.bounds.bottom-ClueListAct.bounds.top)/2;
					if ( ClueListAct.puzzleData.downClues2[row][col] != null)
					{
						if ( ClueListAct.puzzleData.acrossClues2[row][col].equals( ClueListAct.puzzleData.downClues2[row][col])){
							if (ClueListAct.solutionGrid[row][col] == '1' )
								answerPaint.setColor(Color.GRAY);
							else
								answerPaint.setColor(Color.BLACK);
						}else{
					    	if (ClueListAct.prefs.getBoolean("showMistakes", true)) {
								if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
									if (ClueListAct.currentSelection.clue.direction == "ACROSS") {
										if ((row == ClueListAct.currentSelection.getRow()) & (col == ClueListAct.currentSelection.getCol()+ClueListAct.currentSelection.letterIndex))
											if (ClueListAct.showHints) answerPaint.setColor(Color.YELLOW);else answerPaint.setColor(Color.RED);
										else
											answerPaint.setColor(Color.WHITE);
									} else {
										if ((row == ClueListAct.currentSelection.getRow()+ClueListAct.currentSelection.letterIndex) & (col == ClueListAct.currentSelection.getCol()))
											if (ClueListAct.showHints) answerPaint.setColor(Color.YELLOW);else answerPaint.setColor(Color.RED);
										else
											answerPaint.setColor(Color.WHITE);
									}
								} else {
									answerPaint.setColor(Color.RED);
								}
					    	}
						}
					} else {
				    	if (ClueListAct.prefs.getBoolean("showMistakes", true)) {
							if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
								if (ClueListAct.currentSelection.clue.direction == "ACROSS") {
									if ((row == ClueListAct.currentSelection.getRow()) & (col == ClueListAct.currentSelection.getCol()+ClueListAct.currentSelection.letterIndex))
										if (ClueListAct.showHints) answerPaint.setColor(Color.YELLOW);else answerPaint.setColor(Color.RED);
									else
										answerPaint.setColor(Color.WHITE);

								} else {
									if ((row == ClueListAct.currentSelection.getRow()+ClueListAct.currentSelection.letterIndex) & (col == ClueListAct.currentSelection.getCol()))
										if (ClueListAct.showHints) answerPaint.setColor(Color.YELLOW);else answerPaint.setColor(Color.RED);
									else
										answerPaint.setColor(Color.WHITE);

								}
							} else {
								answerPaint.setColor(Color.RED);
							}
				    	}
					}

					this.canvas.drawText(anagram, textXw2, textYw2, answerPaint);
					
				}
			}
		} else { 	
			if (!String.valueOf(ClueListAct.userGrid[row][col]).equals("-")) {
				float textsize = answerPaint.getTextSize();
				answerPaint.setTextSize(textsize);
				String tst = String.valueOf(ClueListAct.userGrid[row][col]);
				if (ClueListAct.debugLogging) AppLog.log("tst", tst);
				answerPaint.getTextBounds(tst, 0
						, tst.length(), ClueListAct.bounds);
				float textXw2 = textXw - (ClueListAct.bounds.right-ClueListAct.bounds.left)/2;
				float textYw2 = textYw + (ClueListAct.bounds.bottom-ClueListAct.bounds.top)/2;
				if ( ClueListAct.userGrid[row][col] == ClueListAct.markedGrid[row][col])
				{
					if (ClueListAct.solutionGrid[row][col] == '1' )
						answerPaint.setColor(Color.GRAY);
					else
						answerPaint.setColor(Color.BLACK);
				}else{
			    	if (ClueListAct.prefs.getBoolean("showMistakes", true)) {
						if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
							if (ClueListAct.currentSelection.clue.direction == "ACROSS") {
								if ((row == ClueListAct.currentSelection.getRow()) & (col == ClueListAct.currentSelection.getCol()+ClueListAct.currentSelection.letterIndex))
									if (ClueListAct.showHints) answerPaint.setColor(Color.YELLOW);else answerPaint.setColor(Color.RED);
								else
									answerPaint.setColor(Color.WHITE);
							} else {
								if ((row == ClueListAct.currentSelection.getRow()+ClueListAct.currentSelection.letterIndex) & (col == ClueListAct.currentSelection.getCol()))
									if (ClueListAct.showHints) answerPaint.setColor(Color.YELLOW);else answerPaint.setColor(Color.RED);
								else
									answerPaint.setColor(Color.WHITE);
							}
						} else {
							answerPaint.setColor(Color.RED);
						}
			    	}
				}
				this.canvas.drawText(tst, textXw2, textYw2, answerPaint);
			}
		}
		if (answerPaint.getColor() != Color.BLACK)
			answerPaint.setColor(Color.BLACK);
		answerPaint.setTextSize(originalTextXSize);
	}

	private void drawBlock(int x, int size, int yOffset, Paint fill) {
		canvas.drawRect(20 + x * size, yOffset , 20 + x * size + size, yOffset
				+ size, fill);
	}

	private void drawGrid() {
	
		int i = this.clueIndex;
		cellSize = defaultCellSize;
		while (cellSize * ClueListAct.clueItems[i].length > (gridWidth-40)) {
			cellSize--;
		}
		// scale the text to the cell size
		scaleTextSize(7, clueNumberPaint, cellSize);
		scaleTextSize(20, cellTextPaint, cellSize);

		gridLinePaint.setStrokeWidth( 2);

		for (int a = 0; a < ClueListAct.clueItems[i].length; a++) {
			// draw current selection

			if (i == ClueListAct.currentSelection.clue.clueIndex) {

				if (a == ClueListAct.currentSelection.letterIndex) {
					drawBlock(a, cellSize, 1, highlightPaint);

					if (ClueListAct.prefs.getBoolean("showMistakes", true) & !ClueListAct.puzzleFinished) {

						if (ClueListAct.clueItems[i].direction == "ACROSS") {
							if (ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow()][ ClueListAct.clueItems[i].getCol() + a] != ClueListAct.markedGrid[ ClueListAct.clueItems[i].getRow()][ ClueListAct.clueItems[i].getCol() + a] & ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow()][ ClueListAct.clueItems[i].getCol() + a] != '-') {
								if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
									drawBlock(a, cellSize, 1, highlightPaint);
								}
							}
						} else {
							if (ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow() + a][ ClueListAct.clueItems[i].getCol()] != ClueListAct.markedGrid[ ClueListAct.clueItems[i].getRow() + a][ ClueListAct.clueItems[i].getCol()] & ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow() + a][ ClueListAct.clueItems[i].getCol()] != '-') {
								if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
									drawBlock(a, cellSize, 1, highlightPaint);
								}
							}
						}
					}
				} else {
					drawBlock(a, cellSize, 1, selectedPaint);

					// highlight cells with bad characters
					if (ClueListAct.prefs.getBoolean("showMistakes", true) & !ClueListAct.puzzleFinished) {

						if (ClueListAct.clueItems[i].direction == "ACROSS") {
							if (ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow()][ ClueListAct.clueItems[i].getCol() + a] != ClueListAct.markedGrid[ ClueListAct.clueItems[i].getRow()][ ClueListAct.clueItems[i].getCol() + a] & ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow()][ ClueListAct.clueItems[i].getCol() + a] != '-') {
								if (ClueListAct.prefs.getBoolean("invertErrors", false)) {

									int x = ClueListAct.clueItems[i].getCol() + a;
									int y = ClueListAct.clueItems[i].getRow();
									try{
										if (Integer.valueOf(String.valueOf(ClueListAct.solutionGrid[y][x]))<4) ClueListAct.solutionGrid[y][x]='2';
									}catch (Exception ex){}
									drawBlock(a, cellSize, 1, errorPaint);
								}
							}
						} else {
							if (ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow() + a][ ClueListAct.clueItems[i].getCol()] != ClueListAct.markedGrid[ ClueListAct.clueItems[i].getRow() + a][ ClueListAct.clueItems[i].getCol()] & ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow() + a][ ClueListAct.clueItems[i].getCol()] != '-') {
								if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
									int x = ClueListAct.clueItems[i].getCol() ;
									int y = ClueListAct.clueItems[i].getRow() + a;
									try{
										if (Integer.valueOf(String.valueOf(ClueListAct.solutionGrid[y][x]))<4) ClueListAct.solutionGrid[y][x]='2';
									}catch (Exception ex){}
									drawBlock(a, cellSize, 1, errorPaint);
								}
							}
						}
					}
				}
			} else {
				drawBlock(a, cellSize, 1, letterPaint);

				if (ClueListAct.prefs.getBoolean("showMistakes", true) & !ClueListAct.puzzleFinished) {

					if (ClueListAct.clueItems[i].direction == "ACROSS") {
						if (ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow()][ ClueListAct.clueItems[i].getCol() + a] != ClueListAct.markedGrid[ ClueListAct.clueItems[i].getRow()][ ClueListAct.clueItems[i].getCol() + a] & ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow()][ ClueListAct.clueItems[i].getCol() + a] != '-') {
							if (ClueListAct.prefs.getBoolean("invertErrors", false)) {

								int x = ClueListAct.clueItems[i].getCol() + a;
								int y = ClueListAct.clueItems[i].getRow();
								try{
									if (Integer.valueOf(String.valueOf(ClueListAct.solutionGrid[y][x]))<4) ClueListAct.solutionGrid[y][x]='2';
								}catch (Exception ex){}
								drawBlock(a, cellSize, 1, errorPaint);
							}
						}
					} else {
						if (ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow() + a][ ClueListAct.clueItems[i].getCol()] != ClueListAct.markedGrid[ ClueListAct.clueItems[i].getRow() + a][ ClueListAct.clueItems[i].getCol()] & ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow() + a][ ClueListAct.clueItems[i].getCol()] != '-') {
							if (ClueListAct.prefs.getBoolean("invertErrors", false)) {
								int x = ClueListAct.clueItems[i].getCol() ;
								int y = ClueListAct.clueItems[i].getRow() + a;
								try{
									if (Integer.valueOf(String.valueOf(ClueListAct.solutionGrid[y][x]))<4) ClueListAct.solutionGrid[y][x]='2';
								}catch (Exception ex){}
								drawBlock(a, cellSize, 1, errorPaint);
							}
						}
					}
				}
			}
 
			canvas.drawLine(20 + a * cellSize, 1, 20 + a
					* cellSize, cellSize + 1, gridLinePaint);

			if (ClueListAct.clueItems[i].direction == "ACROSS") {
		
				if (ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow()][ ClueListAct.clueItems[i].getCol() + a] == '}') {
					drawCellLetter( ClueListAct.clueItems[i].getRow(),  ClueListAct.clueItems[i].getCol() + a,
							20 + a * cellSize + cellSize / 2,
									cellSize - cellSize / 2, cellTextPaint);
				} else {
					drawCell( ClueListAct.clueItems[i].getRow(),  ClueListAct.clueItems[i].getCol() + a,
							20 + a * cellSize, 1, cellSize,
							cellTextPaint);
				}			
				// draw the red flag for a hint cell
				if (ClueListAct.solutionGrid[ClueListAct.clueItems[i].getRow()][ClueListAct.clueItems[i].getCol() + a] == '2'){
					RectF hint = new RectF(20 + a * cellSize + cellSize - (6*cellSize/25),  1 , 20+ a * cellSize+ cellSize , 1+(6*cellSize/25));
					canvas.drawBitmap(hintIndicator, null, hint, letterPaint);
				}	
			} else if (ClueListAct.clueItems[i].direction == "DOWN") {
			
				if (ClueListAct.userGrid[ ClueListAct.clueItems[i].getRow() + a][ ClueListAct.clueItems[i].getCol()] == '}') {
					drawCellLetter( ClueListAct.clueItems[i].getRow() + a,  ClueListAct.clueItems[i].getCol(),
							20 + a * cellSize + cellSize / 2,
							cellSize - cellSize / 2, cellTextPaint);
				} else {
					drawCell( ClueListAct.clueItems[i].getRow() + a,  ClueListAct.clueItems[i].getCol(),
							20 + a * cellSize, 1, cellSize,
							cellTextPaint);
				}

				if (ClueListAct.solutionGrid[ ClueListAct.clueItems[i].getRow() + a][ ClueListAct.clueItems[i].getCol()] == '2'){
					RectF hint = new RectF(20 + a * cellSize + cellSize - (6*cellSize/25),  1 , 20+ a * cellSize+ cellSize , 1+(6*cellSize/25));
					canvas.drawBitmap(hintIndicator, null, hint, letterPaint);
				}		
				
			}

			// down label
			if (ClueListAct.clueItems[i].direction == "DOWN" & ClueListAct.clueItems[i].numberIndex == 0) {
					
					float top = ClueListAct.clueItems[i].offset - 28 - scrollOffset;
					RectF labelRect = new RectF(0, top, gridWidth, top + 28);
					canvas.drawText("Down", 4, top + 21, labelPaint);
					labelPaint.setTextSize(18);
					// near the top also draw the Across label above it
					if (top + 28 <= 91) {
						RectF topLabelRect = new RectF(0, top - 28, gridWidth, top);
						canvas.drawText("Across", 4, top - 7, labelPaint);
					}
				
			}

		}

		int a = ClueListAct.clueItems[i].length;

		canvas.drawLine(20 + a * cellSize, 1, 20 + a
				* cellSize, cellSize + 1, gridLinePaint);
		canvas.drawLine(20, 1, 20 + cellSize * a, 1, gridLinePaint);
		canvas.drawLine(20, cellSize + 1, 20 + a
				* cellSize, cellSize + 1, gridLinePaint);

		if (ClueListAct.clueItems[i].direction == "ACROSS") {
			canvas.drawText(Integer.toString(ClueListAct.puzzleData.getScores()[ClueListAct.clueItems[i].numberIndex]), 20+cellSize - (23 * cellSize / 25), cellSize + 1 - (17 * cellSize / 25), clueNumberPaint);
		} else 	if (ClueListAct.clueItems[i].direction == "DOWN") {
			canvas.drawText(Integer.toString(ClueListAct.puzzleData.getDates()[ClueListAct.clueItems[i].numberIndex]), 20+cellSize - (23 * cellSize / 25), cellSize + 1 - (17 * cellSize / 25), clueNumberPaint);
		}
	}

	
	private boolean isOutsideClue(int tmpi, int y, int x) {
		boolean test = true;
		for (int i = 0; (i < ClueListAct.clueItems[tmpi].length) & test; i++) {
			if ((y == ClueListAct.clueItems[tmpi].cellCols[i]) & (x == ClueListAct.clueItems[tmpi].cellRows[i]))
				test = false;
		}
		return test;
	}
 	
}
