/*
 * Draws one enlarged cell showing the entry at the current selection's cursor, and turns taps
 * across four equal horizontal bands into game actions. onDraw keeps the canvas in a field and
 * calls drawCell, which paints a bordered square and hands off to drawLetter, so both helpers work
 * only inside onDraw. drawLetter colours text by comparing against lockedGrid or the down-clue
 * grid, the marks grid and showMistakes. onTouchEvent flags the band under the finger and acts on
 * release.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

class ToolbarView
extends ImageView
{
  Paint textPaint;
  Paint blackPaint;
  Paint whitePaint;
  Paint plainPaint;
  private Canvas canvas;
  
  public ToolbarView(Context context)
  {
    super(context);
    
    setDrawingCacheEnabled(true);
    initPaints();
  }
  
  private void initPaints()
  {
    plainPaint = new Paint();
    
    textPaint = new Paint(1);
    blackPaint = new Paint(1);
    blackPaint.setColor(Color.BLACK);
    whitePaint = new Paint(1);
    whitePaint.setColor(Color.WHITE);
    
    textPaint.setColor(Color.WHITE);
    textPaint.setFakeBoldText(true);
    textPaint.setTextSize(10.0F);
    Paint paint = textPaint;
    // Paint(1) above sets ANTI_ALIAS_FLAG; this adds SUBPIXEL_TEXT_FLAG (0x80), DEV_KERN_TEXT_FLAG
    // (0x100) and ANTI_ALIAS_FLAG (0x1) to the text paint's flags.
    paint.setFlags(paint.getFlags() | 0x80 | 0x100 | 0x1);
  }
  
  private void drawCell()
  {
	  
    int textH = (int)(12.0F * Game.density);
    textPaint.setTextSize(textH);
    // textL is the square's horizontal centre at 26dp; textW is a top offset of 8 that later code
    // multiplies by density to get baselines.
    float textL = 26.0F * Game.density;
    float textW = 8.0F;
    
    // The black square spans 0 to 52dp both ways. The white one is inset 1dp on the left, top and
    // right and 2dp at the bottom, leaving a border; at density 2 it runs from 2 to 102 px across
    // and 2 to 100 px down.
    canvas.drawRect(textL - 26.0F * Game.density, 0.0F, textL + 26.0F * Game.density, 52.0F * Game.density, blackPaint);
    canvas.drawRect(textL - 25.0F * Game.density, 1.0F * Game.density, textL + 25.0F * Game.density, 50.0F * Game.density, 
      whitePaint);
    
    drawLetter(textL, textW);
  }
  
  private void drawLetter(float textL, float textW)
  {
	    Game.clueTextPaint.setColor(Color.BLACK);
	    
	    // A fresh Rect is stored in the shared Game.cellBounds and reused for every measurement
	    // below.
	    Game.cellBounds = new Rect();
    
	    if (Game.currentSelection != null && Game.currentSelection.clue != null) {
	    	int row, col;

	        // The first grid index comes from getCol and the second from getRow. The cursor offset
	        // advances the second index for ACROSS and the first otherwise.
	        if (Game.currentSelection.clue.direction2 == "ACROSS" ) {
		    	row = Game.currentSelection.getCol();
			    col = Game.currentSelection.getRow() + Game.currentSelection.offset;
	        } else {
	        	row = Game.currentSelection.getCol() + Game.currentSelection.offset;
			    col = Game.currentSelection.getRow();        	
	        }
    
	    AppLog.log(Game.TAG, String.valueOf(CrosswordPuzzle.acrossClues2[row][col]));
	
	    	  // '}' marks a cell holding a multi-character entry
	    	  if (Game.solutionGrid[row][col] == '}') {

	    		  	String clueLetter;
	    		  	Boolean twoLines;
	  	    	  	int textsize;
	    		  
	    		  	clueLetter = String.valueOf(CrosswordPuzzle.acrossClues2[row][col]);
	    		  	
	    		  	if (!clueLetter.equals("-")) {
			    	  	
			                // entries longer than three characters are split over two lines
			                twoLines = false;
			                if (clueLetter.length() > 3) {
			                  twoLines = true;
			                }
			    			
			    			if (twoLines) {
			    				// For 'ABCDE', the split at length / 2 = 2 gives 'AB' on top and
			    				// 'CDE' below, so the bottom line gets any extra character.
			    				String top = clueLetter.substring(0, clueLetter.length() / 2);
			    				String bottom = clueLetter.substring(clueLetter.length() / 2, clueLetter.length()) ;
			    				
			        	    	// Fitting starts at 42dp and shrinks one pixel at a time: first
			        	    	// until the bottom line is at most 40dp wide, then until it is at
			        	    	// most 20dp tall, then until the top line is also at most 40dp
			        	    	// wide. Both lines end up sharing one size.
			        	    	textsize = (int)(42.0f * Game.density );
			                    
			                    Game.clueTextPaint.setTextSize(textsize);
			                    Game.clueTextPaint.getTextBounds(bottom,0, bottom.length(), Game.cellBounds);
			                    while(Game.cellBounds.right - Game.cellBounds.left > 40 * Game.density)
			                    {
			                        --textsize;
			                        Game.clueTextPaint.setTextSize(textsize);
			                        Game.clueTextPaint.getTextBounds(bottom,0, bottom.length(), Game.cellBounds);
			                    }
			                    
			                    while(Game.cellBounds.bottom - Game.cellBounds.top > 20 * Game.density)
			                    {
			                        --textsize;
			                        Game.clueTextPaint.setTextSize(textsize);
			                        Game.clueTextPaint.getTextBounds(bottom,0, bottom.length(), Game.cellBounds);
			                    }		    	
			        	    	
			                    Game.clueTextPaint.getTextBounds(top,0, top.length(), Game.cellBounds);
			                    while(Game.cellBounds.right - Game.cellBounds.left > 40 * Game.density)
			                    {
			                        --textsize;
			                        Game.clueTextPaint.setTextSize(textsize);
			                        Game.clueTextPaint.getTextBounds(top,0, top.length(), Game.cellBounds);
			                    }
			                    
					    	    // One more step down gives a margin, and the top line is measured
					    	    // again at that size for centring.
					    	    textsize = --textsize;
			                    Game.clueTextPaint.setTextSize(textsize);
			                    Game.clueTextPaint.getTextBounds(top,0, top.length(), Game.cellBounds);
			                    
			                    int displayTextLength = Game.cellBounds.right - Game.cellBounds.left;
			        	    	// Centring subtracts half the integer width. The top line sits on
			        	    	// a baseline of 8dp, and the bottom one sits 3dp plus the top
			        	    	// line's height lower.
			        	    	float topX = textL - displayTextLength / 2;
			        	    	float baselineOne = Game.density * (textW + 3.0F) + (Game.cellBounds.bottom - Game.cellBounds.top);
			                    
				    		    // An entry equal to the down-grid value is drawn grey (-7829368,
				    		    // Color.GRAY) when marked '1' and black otherwise. A differing or
				    		    // missing down value turns red (-65536, Color.RED) only with
				    		    // showMistakes; otherwise it keeps the black set at the start.
				    		    if (CrosswordPuzzle.downClues2[row][col] != null ) {
				    	    	  	if (CrosswordPuzzle.acrossClues2[row][col].equals(CrosswordPuzzle.downClues2[row][col])) {
				      		
				    	            if (Game.marksGrid[row][col] == '1') {
				        	    	      Game.clueTextPaint.setColor(-7829368);
				        	    	    }
				        	    	    else {
				        	    	      Game.clueTextPaint.setColor(Color.BLACK);
				        	    	    }
				    	    	  	}
				    	    	  	else if (Game.prefs.getBoolean("showMistakes", false)) {
				    	    	  		Game.clueTextPaint.setColor(-65536);
				    	    	  	}
				      	    	  
			                    }
			                    else if (Game.prefs.getBoolean("showMistakes", false)) {
			    	    	  		Game.clueTextPaint.setColor(-65536);
			    	    	  	}
			                    
			                    canvas.drawText(top, topX, Game.density * textW, Game.clueTextPaint);
			                    
			    	    	    Game.clueTextPaint.getTextBounds(bottom,0, bottom.length(), Game.cellBounds);
						    	displayTextLength = Game.cellBounds.right - Game.cellBounds.left;
				    	    	float bottomX = textL - displayTextLength / 2;
			                    
			                    canvas.drawText(bottom, bottomX, baselineOne, Game.clueTextPaint);
			    			
			    	    	} else {
				            	// A short entry uses one line whose width limit is 50dp minus 8dp,
				            	// or 42dp, with no height limit. At density 2 the size shrinks
				            	// from 84 px until the text is at most 84 px wide.
				            	textsize = (int)(42.0f * Game.density);
				                
		        	            Game.clueTextPaint.setTextSize(textsize);
				                Game.clueTextPaint.getTextBounds(clueLetter,0, clueLetter.length(), Game.cellBounds);
				                while(Game.cellBounds.right - Game.cellBounds.left > 50 * Game.density - (8 * Game.density))
				                {
				                    --textsize;
				                    Game.clueTextPaint.setTextSize(textsize);
				                    Game.clueTextPaint.getTextBounds(clueLetter,0, clueLetter.length(), Game.cellBounds);
				                }
				                textsize = --textsize;
				            	
				                Game.clueTextPaint.setTextSize(textsize);
			            	    
				            	// The width is the one measured before the final decrement, so
				            	// centring uses the slightly wider bounds.
				            	int displayTextLength = Game.cellBounds.right - Game.cellBounds.left;
				                textL = textL - (displayTextLength / 2);
				    	    	
				    	    	// The baseline sits 8dp down plus half the text height; at density
				    	    	// 2 with a 30 px tall glyph it is 16 + 15 = 31 px.
				    	    	float baseline = Game.density * textW + (Game.cellBounds.bottom - Game.cellBounds.top) / 2;
			                    
				    		    if (CrosswordPuzzle.downClues2[row][col] != null ) {
				    	    	  	if (CrosswordPuzzle.acrossClues2[row][col].equals(CrosswordPuzzle.downClues2[row][col])) {
				      		
				    	            if (Game.marksGrid[row][col] == '1') {
				        	    	      Game.clueTextPaint.setColor(-7829368);
				        	    	    }
				        	    	    else {
				        	    	      Game.clueTextPaint.setColor(Color.BLACK);
				        	    	    }
				    	    	  	}
				    	    	  	else if (Game.prefs.getBoolean("showMistakes", false)) {
				    	    	  		Game.clueTextPaint.setColor(-65536);
				    	    	  	}
				      	    	  
			                    }
			                    else if (Game.prefs.getBoolean("showMistakes", false)) {
			    	    	  		Game.clueTextPaint.setColor(-65536);
			    	    	  	}
				    		    
				                canvas.drawText(clueLetter, textL, baseline, Game.clueTextPaint);
				    	    }   	
			
			    		  }
	    	  	} else {    		  
	    	  		// Cells without a multi-character entry draw the single solution character at
	    	  		// a fixed 42dp, skipping '-'.
	    	  		String gridLetter = String.valueOf(Game.solutionGrid[row][col]);
	    	  		if (!gridLetter.equals("-")) {
			    	    Game.clueTextPaint.setTextSize(42.0f * Game.density);
			    	    String displayText = String.valueOf(Game.solutionGrid[row][col]);
			    	    AppLog.log(Game.TAG, displayText);
			    	    
			    	    Game.clueTextPaint.getTextBounds(displayText,0, displayText.length(), Game.cellBounds);
			    	    
			    	    int displayTextLength = Game.cellBounds.right - Game.cellBounds.left;
			    	    textL = textL - (displayTextLength / 2);
			    	    
			    	    float baseline = Game.density * textW + (Game.cellBounds.bottom - Game.cellBounds.top) / 2;
			    	    
			    	    // A character matching lockedGrid is grey when marked '1' and black
			    	    // otherwise; a mismatch turns red only with showMistakes.
			    	    if (Game.solutionGrid[row][col] == Game.lockedGrid[row][col])
			    	    {
			    	      if (Game.marksGrid[row][col] == '1') {
			    	        Game.clueTextPaint.setColor(-7829368);
			    	      }
			    	      else {
			    	        Game.clueTextPaint.setColor(Color.BLACK);
			    	      }
			    	    } else if (Game.prefs.getBoolean("showMistakes", false)) {
			    	      Game.clueTextPaint.setColor(-65536);
			    	    }
			    	    
			    	    canvas.drawText(displayText, textL, baseline, Game.clueTextPaint);
	    	  		}
	    	  	}
	    }
    }

	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		// Each case first clears all four flags. The bands are split at width / 4, 2/4 and 3/4
		// with integer arithmetic, so on a 400 px wide view x = 150 falls in the second band.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Game.hintsResetA = false;
			Game.hintsResetB = false;
			Game.hintsResetC = false;
			Game.hintsResetD = false;
			// DOWN and MOVE only flag the band under the finger, so dragging moves the flag
			// between bands without acting.
			if (y < this.getHeight()) {
				if (x < this.getWidth() / 4) {
					Game.hintsResetA = true;
				} else if (x < this.getWidth()*2/4 && y < this.getHeight() && y > 0) {
					Game.hintsResetB = true;
				} else if (x < this.getWidth()*3/4 && y < this.getHeight() && y > 0) {
					Game.hintsResetC = true;
				} else if (x < this.getWidth()*4/4 && y < this.getHeight() && y > 0) {
					Game.hintsResetD = true;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			Game.hintsResetA = false;
			Game.hintsResetB = false;
			Game.hintsResetC = false;
			Game.hintsResetD = false;
			if (y < this.getHeight()) {
				if (x < this.getWidth() / 4) {
					Game.hintsResetA = true;
				} else if (x < this.getWidth()*2/4 && y < this.getHeight() && y > 0) {
					Game.hintsResetB = true;
				} else if (x < this.getWidth()*3/4 && y < this.getHeight() && y > 0) {
					Game.hintsResetC = true;
				} else if (x < this.getWidth()*4/4 && y < this.getHeight() && y > 0) {
					Game.hintsResetD = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			Game.hintsResetA = false;
			Game.hintsResetB = false;
			Game.hintsResetC = false;
			Game.hintsResetD = false;
			
			// On release, the band where the finger lifts is the one acted on, whatever band it
			// went down in.
			if (y < this.getHeight()) {
				if (x < this.getWidth() / 4 && y > 0) {
					Game.closePuzzle();
				} else if (x < this.getWidth()*2/4 && y < this.getHeight() && y > 0){

						// The second band toggles clue mode 3: entering it saves the current mode
						// in previousClueMode and resets modeOffset, and leaving it restores the
						// saved mode.
						if (Game.clueMode == 3) {
							Game.clueMode = Game.previousClueMode;
							Game.relayoutCurrent();
						} 
						else 
						{
							Game.previousClueMode = Game.clueMode;
						Game.clueMode = 3;
							Game.relayoutCurrent();
							Game.modeOffset = 0;
						}

				}				else if (x < this.getWidth()*3/4 && y < this.getHeight() && y > 0){		
										
					// The third band saves progress before starting the Disclosure activity with
					// the puzzle id and request code 0. Game.appContext must be an Activity, or
					// the cast throws.
					Game.saveProgress(Game.puzzle);

					Intent i = new Intent(Game.appContext, Disclosure.class);
					i.putExtra("puzzleId",Game.puzzleId);

					((Activity)Game.appContext).startActivityForResult( i, 0);
					
				} else if (x < this.getWidth()*4/4 && y < this.getHeight() && y > 0){

						// The fourth band sets mode 2, or mode 1 when already in mode 2, so any
						// other mode goes to 2.
						if (Game.clueMode == 2) {
							Game.clueMode = 1;
							Game.relayoutCurrent();
						} 
						else {
						Game.clueMode = 2;
							Game.relayoutCurrent();
						}

				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			Game.hintsResetA = false;
			Game.hintsResetB = false;
			Game.hintsResetC = false;
			Game.hintsResetD = false;
			break;
		default:
			break;
		}

		// Every event redraws and is consumed; returning true keeps MOVE and UP events coming
		// after DOWN.
		invalidate();
		
		return true;
	}

  protected void onDraw(Canvas paramCanvas)
  {
    this.canvas = paramCanvas;
    
    drawCell();
  }
}
