package com.lorvevel.CrosswordLib;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * Custom view that paints crossword cells onto the shared static canvas. Colors come from the
 * static paints and Game's grids and preferences, so those must be set up before any draw method
 * runs.
 */
public class CrosswordView3 extends View implements View.OnKeyListener {

	int tileWidth;
    
	Context context;
	
	boolean pressed = false, interactive = false, showHints = false;
	
	float strokeWidth = 6f;
	/**
	 * Shared by every instance. It must be assigned before drawing, since the draw methods call it
	 * directly and a null canvas throws.
	 */
	public static Canvas canvas;
	
	static RectF boardRect;
	
	/**
	 * These paints are not created here. drawCellBackground calls setColor on borderNightPaint
	 * first thing, so they must exist before it runs.
	 */
	static Paint highlightPaint, errorPaint, lightBluePaint, borderNightPaint;
	
	static float barOffsetY = 27, barPadding = 10;
	
	
	Bitmap offscreenBitmap, gridBitmap;
	/**
	 * Decoded once per view, during construction. It is drawn only for cells whose marksGrid entry
	 * is '4'.
	 */
	Bitmap hintBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.hintindicator);

	/**
	 * Picks one background paint for a cell and draws it. The checks run in order: pressed state,
	 * then the lone selected cell, then DOWN-word cells, then everything else. A
	 * returnedFromSettings pass may then repaint a wrong cell with errorPaint.
	 */
	private void drawCellBackground(int cursorRow, int cursorCol) {
		
		// The base color of borderNightPaint is set before any branch, because every branch below
		// may draw with it. Inside this else branch the ternary's condition is already false, so
		// it yields Game.nightBoardColor.
		if (Game.useBoardColor()) {
			if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false))
				borderNightPaint.setColor(Color.BLACK);
			
			else
				borderNightPaint.setColor(Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false) ? Game.boardBlack : Game.nightBoardColor);
		}
		
		else {
			if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false))
				borderNightPaint.setColor(Color.BLACK);
			
			else
				borderNightPaint.setColor(Color.WHITE);
		}
		
		
		if (pressed) {
			// For '}' cells the across and down clue strings are compared. Any exception, such as
			// a null entry, is printed and the cell is left undrawn.
			if (Game.lockedGrid[cursorRow][cursorCol] == '}') {
			 try {
				if (!Game.puzzle.acrossClues2[cursorRow][cursorCol].equals(Game.puzzle.downClues2[cursorRow][cursorCol]))
					drawCell(cursorRow, cursorCol, errorPaint);
				
				 else
					 drawCell(cursorRow, cursorCol, borderNightPaint);
			 }	
			 catch (Exception ex) {
				 ex.printStackTrace();
			 }
			}
			
			else if (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) {
				// Wrong cells in pressed mode are marked '4' in Game.marksGrid. The mark stays
				// after this call, and it makes the hint indicator appear at the end of this
				// method.
				Game.marksGrid[cursorRow][cursorCol] = '4';
			drawCell(cursorRow, cursorCol, errorPaint);
			}
			
			else 
				drawCell(cursorRow, cursorCol, borderNightPaint);
		
		}
		
		else if (Game.currentSelection.word == null && cursorCol == Game.currentSelection.column && cursorRow == Game.currentSelection.column) {
			drawCell(cursorRow, cursorCol, highlightPaint, true);
		}
		
		
		else if (Game.currentSelection.word != null && Game.currentSelection.word.direction != "ACROSS") {
			if (Game.currentSelection.word == null || Game.currentSelection.word.direction == "DOWN") {
			
			// This is the cursor cell of a DOWN word: column startColumn(), row startRow() +
			// offset.
			if ((Game.currentSelection.word == null && cursorCol == Game.currentSelection.column && cursorRow == Game.currentSelection.row)
					||	(Game.currentSelection.word != null && (cursorRow == Game.currentSelection.startRow() + Game.currentSelection.offset & cursorCol == Game.currentSelection.startColumn()))) {
				
				  if (Game.penActive && !(Game.penChar == '~' || Game.penChar == '*' || Game.penChar == '\u0137' || Game.penChar == '^')) {
				  	char symbol = Game.penChar;
				  }
				  
				  
				  // '|' binds tighter than '&&', so this reads (showMistakes |
				  // returnedFromSettings) && !encrypted. Both preferences are read every time.
				  if (Game.prefs.getBoolean("showMistakes", false) | Game.returnedFromSettings && !Game.encrypted) {
					  // Cells whose solution is '-' are never treated as wrong, here or in any
					  // other error check.
					  if (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol] & Game.solutionGrid[cursorRow][cursorCol] != '-') {
						  
						  if (Game.prefs.getBoolean("invertErrors", false)) {
							  if (   (Game.returnedFromSettings) & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
								        & (Game.solutionGrid[cursorRow][cursorCol] != '-') )
					            drawCell(cursorRow, cursorCol, errorPaint);
							  
							  else
									drawCell(cursorRow, cursorCol, highlightPaint, true);
						  }
						  
						  else if (!Game.returnedFromSettings) {
							  if (   (Game.returnedFromSettings) & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
								        & (Game.solutionGrid[cursorRow][cursorCol] != '-') )
					            drawCell(cursorRow, cursorCol, errorPaint);
							  
							  else
									drawCell(cursorRow, cursorCol, highlightPaint, true);
						  }
						  
						  else
							  drawCell(cursorRow, cursorCol, errorPaint);
					  }
					
					  else 
							drawCell(cursorRow, cursorCol, highlightPaint, true);
					  
				  }
				  
				  else {
					   if (   (Game.returnedFromSettings) & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
					        & (Game.solutionGrid[cursorRow][cursorCol] != '-') )
						   drawCell(cursorRow, cursorCol, errorPaint);
				        
					   else
							drawCell(cursorRow, cursorCol, highlightPaint, true);
				  }
			}
			
			//otherwise, color the cell light blue appropriately...		
			else if ((Game.currentSelection.word == null && cursorCol == Game.currentSelection.column && cursorRow == Game.currentSelection.row)
							|| (Game.currentSelection.word != null && (cursorCol == Game.currentSelection.startColumn() && cursorRow >= Game.currentSelection.startRow() &
							 cursorRow <= (Game.currentSelection.startRow() + Game.currentSelection.span)))) {
				
				 if (Game.prefs.getBoolean("showMistakes", false) | Game.returnedFromSettings && !Game.encrypted) {
				 if (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol] & Game.solutionGrid[cursorRow][cursorCol] != '-'
						  & !Game.puzzle.acrossClues2[cursorRow][cursorCol].equals(Game.puzzle.downClues2[cursorRow][cursorCol])) {
					  
					  if (Game.prefs.getBoolean("invertErrors", false))
						  drawCell(cursorRow, cursorCol, errorPaint);
					  
						else {
							if (!Game.returnedFromSettings)
								drawCell(cursorRow, cursorCol, lightBluePaint);
							
							else
								drawCell(cursorRow, cursorCol, errorPaint);
						}
				  }
					
					else
						drawCell(cursorRow, cursorCol, lightBluePaint);
				 }
				
				else
					drawCell(cursorRow, cursorCol, lightBluePaint);
			}
				
			else {
				// Unlike the selected-word branches, only showMistakes turns on error checks here.
				// Painting errors without it also needs both returnedFromSettings and markErrors.
				if (Game.prefs.getBoolean("showMistakes", false) && !Game.encrypted) {
					if (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol] & Game.solutionGrid[cursorRow][cursorCol] != '-'
							  & !Game.puzzle.acrossClues2[cursorRow][cursorCol].equals(Game.puzzle.downClues2[cursorRow][cursorCol])) {
				    
						
						if (Game.prefs.getBoolean("invertErrors", false))
							drawCell(cursorRow, cursorCol, errorPaint);
						
						else {
							if (Game.returnedFromSettings & Game.markErrors & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
							        & (Game.solutionGrid[cursorRow][cursorCol] != '-'))
								drawCell(cursorRow, cursorCol, errorPaint); 
							
							else
								drawCell(cursorRow, cursorCol, borderNightPaint);
						}
				    }
				    
					else
						drawCell(cursorRow, cursorCol, borderNightPaint);
				}
				    
				    else if (Game.returnedFromSettings & Game.markErrors & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
					        & (Game.solutionGrid[cursorRow][cursorCol] != '-'))
						drawCell(cursorRow, cursorCol, errorPaint);
				    
				    else
						drawCell(cursorRow, cursorCol, borderNightPaint);
				}
				
				// This pass runs after the cell has been painted. It may repaint a wrong cell of
				// the selected word with errorPaint, overriding the colors chosen above.
				if (Game.returnedFromSettings) {
					if (Game.prefs.getBoolean("showMistakes", false) && !Game.encrypted && !isCellOutsideWord(Game.currentSelection.word.number, cursorCol, cursorRow))
					if (Game.solutionGrid[cursorRow][cursorCol] != '-' & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) )
					drawCell(cursorRow, cursorCol, errorPaint);
				}
			}
		}
		
		else {
            // This is the cursor cell of an ACROSS word: row startRow(), column startColumn() +
            // offset.
            if ((Game.currentSelection.word == null && cursorCol == Game.currentSelection.column && cursorRow == Game.currentSelection.row)
					|| (Game.currentSelection.word != null && (cursorRow == Game.currentSelection.startRow() & cursorCol == Game.currentSelection.startColumn() + Game.currentSelection.offset)))
			{
				
				 if (Game.penActive && !(Game.penChar == '~' || Game.penChar == '*'
							|| Game.penChar == '\u0137' || Game.penChar == '^')) {
					 	char symbol = Game.penChar;
				 }
				 
				 
				 if (Game.prefs.getBoolean("showMistakes", false) | Game.returnedFromSettings && !Game.encrypted) {
					  if (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol] & Game.solutionGrid[cursorRow][cursorCol] != '-') {
						  
						  if (Game.prefs.getBoolean("invertErrors", false)) {
							  if (   (Game.returnedFromSettings) & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
								        & (Game.solutionGrid[cursorRow][cursorCol] != '-') )
					            drawCell(cursorRow, cursorCol, errorPaint);
							  
							  else
									drawCell(cursorRow, cursorCol, highlightPaint, true);
						  }
						  
						  else if (!Game.returnedFromSettings) {
							  if (   (Game.returnedFromSettings) & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
								        & (Game.solutionGrid[cursorRow][cursorCol] != '-') )
					            drawCell(cursorRow, cursorCol, errorPaint);
							  
							  else
									drawCell(cursorRow, cursorCol, highlightPaint, true);
						  }
						  
						  else
							  drawCell(cursorRow, cursorCol, errorPaint);
					  }
					
					  else 
							drawCell(cursorRow, cursorCol, highlightPaint, true);
					  
				  }
				  
				  else {
					   if (   (Game.returnedFromSettings) & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
					        & (Game.solutionGrid[cursorRow][cursorCol] != '-') )
						   drawCell(cursorRow, cursorCol, errorPaint);
				        
					   else
							drawCell(cursorRow,cursorCol, highlightPaint, true);
				  }

			}
			
			else if ((Game.currentSelection.word == null && cursorCol == Game.currentSelection.column && cursorRow == Game.currentSelection.row)
							|| (Game.currentSelection.word != null && (cursorRow == Game.currentSelection.startRow() && cursorCol <= Game.currentSelection.startColumn() + Game.currentSelection.span &&
							 cursorCol >= Game.currentSelection.startColumn()))) {
				
				// This is any other cell of the ACROSS word, from startColumn() through
				// startColumn() + span inclusive.
				if (Game.prefs.getBoolean("showMistakes", false) | Game.returnedFromSettings && !Game.encrypted) {
					
				if (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol] & Game.solutionGrid[cursorRow][cursorCol] != '-'
						  & !Game.puzzle.acrossClues2[cursorRow][cursorCol].equals(Game.puzzle.downClues2[cursorRow][cursorCol])) {
				    
					if (Game.prefs.getBoolean("invertErrors", false))
						drawCell(cursorRow, cursorCol, errorPaint);
					
					else {
						if (!Game.returnedFromSettings)
							drawCell(cursorRow, cursorCol, lightBluePaint);
						
						else
							drawCell(cursorRow, cursorCol, errorPaint);
						
					}

			    }

				else
					drawCell(cursorRow, cursorCol, lightBluePaint);
				}
					
				
				else
					drawCell(cursorRow, cursorCol, lightBluePaint);
				
				
			}
				
			
			else {
				if (Game.prefs.getBoolean("showMistakes", false) && !Game.encrypted) {
					if (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol] & Game.solutionGrid[cursorRow][cursorCol] != '-'
							  & !Game.puzzle.acrossClues2[cursorRow][cursorCol].equals(Game.puzzle.downClues2[cursorRow][cursorCol])) {
				    
						
						if (Game.prefs.getBoolean("invertErrors", false))
							drawCell(cursorRow, cursorCol, errorPaint);
						
						else {
							if (Game.returnedFromSettings & Game.markErrors & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
							        & (Game.solutionGrid[cursorRow][cursorCol] != '-'))
								drawCell(cursorRow, cursorCol, errorPaint); 
							
							else
								drawCell(cursorRow, cursorCol, borderNightPaint);
						}
				    }
				    
					else
						drawCell(cursorRow, cursorCol, borderNightPaint);
				}
				    
				    else if (Game.returnedFromSettings & Game.markErrors & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
					        & (Game.solutionGrid[cursorRow][cursorCol] != '-'))
						drawCell(cursorRow, cursorCol, errorPaint);
				    
				    else
						drawCell(cursorRow, cursorCol, borderNightPaint);
				}
			
			
			if (Game.returnedFromSettings) {
				if (!isCellOutsideWord(Game.currentSelection.word.number, cursorCol, cursorRow))
				if (Game.prefs.getBoolean("showMistakes", false) && !Game.encrypted)
				if (Game.solutionGrid[cursorRow][cursorCol] != '-' & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) )
				drawCell(cursorRow, cursorCol, errorPaint);
			}
					
		}

		
		// hint indicator in the top right corner of the cell
		if (Game.marksGrid[cursorRow][cursorCol] == '4') {
			// The hint indicator is a square in the cell's top-right corner whose side is 6/25 of
			// the cell. For example, with baseScale 50 and panX 0 at column 2, it spans x 138 to
			// 150 and is 12 px tall.
			boardRect = new RectF(Game.panX + (Game.baseScale * cursorCol) + Game.baseScale - ((6f/25f) * Game.baseScale), Game.panY + (Game.baseScale * cursorRow),
					              Game.panX + (Game.baseScale * cursorCol) + Game.baseScale, Game.panY + (Game.baseScale * cursorRow) + ((6f/25f) * Game.baseScale));
		
			canvas.drawBitmap(hintBitmap, null, boardRect, borderNightPaint);
		}
			
		
	}

	float clueOffsetX = 0, dragStartY = 0;
	float touchX = 0, cellTop = 0, cellRight = 0, cellBottom = 0, centerX = 0, animOffset = 0;

	String cellText = "";
	
	
	/**
	 * Draws a cell's letter, or its pen character, in a color chosen from selection and
	 * correctness. '}' cells are drawn as blocks and '.' cells get no content.
	 */
	private void drawCellContent(int cursorRow, int cursorCol) {
		// This is cleared for each cell. It is set again only when this cell is the selection's
		// cursor cell while the pen is active.
		Game.penAtCell = false;
		
		if (pressed) {
			cellText = String.valueOf(Game.lockedGrid[cursorRow][cursorCol]);
			if (Game.lockedGrid[cursorRow][cursorCol] == '}') {
				 try {
					if (!Game.puzzle.acrossClues2[cursorRow][cursorCol].equals(Game.puzzle.downClues2[cursorRow][cursorCol]))
						Game.clueTextPaint.setColor(Color.WHITE);
					
					 else
					Game.clueTextPaint.setColor(Color.BLACK);
				 }	
				 catch (Exception ex) {
					 ex.printStackTrace();
				 }
				}
				
			else {
				if (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) {
					Game.clueTextPaint.setColor(Color.WHITE);
				
				}
				else {
					Game.clueTextPaint.setColor(Color.BLACK);
				
				}
				
			}
			
		}
		
		if (Game.solutionGrid[cursorRow][cursorCol] == '}')
			drawBlockCell(cursorRow, cursorCol);

		else if (Game.solutionGrid[cursorRow][cursorCol] != '.') {
		
		
		// color the character appropriately now...
		
		// the pen character is drawn on the cursor cell of the selected word
		if ((((Game.currentSelection.word != null && Game.currentSelection.word.direction == "ACROSS") && (cursorRow == Game.currentSelection.startRow() && (cursorCol == Game.currentSelection.startColumn() + Game.currentSelection.offset)))
				|| ((Game.currentSelection.word != null && Game.currentSelection.word.direction == "DOWN") && (cursorRow == Game.currentSelection.startRow() + Game.currentSelection.offset && cursorCol == Game.currentSelection.startColumn())))
		           && (Game.penActive && Game.penChar != '~') || (Game.solutionGrid[cursorRow][cursorCol] == '-' && !pressed))
		{
        
        if (Game.currentSelection.word == null && Game.currentSelection.column == cursorCol && Game.currentSelection.row == cursorRow) {
        	if (Game.penActive) {
        		 Game.penAtCell  = true; 
			}
		}
        
        else if (Game.currentSelection.word != null && Game.currentSelection.word.direction == "ACROSS") {
			if (cursorRow == Game.currentSelection.startRow() & (cursorCol == Game.currentSelection.startColumn() + Game.currentSelection.offset))
				if (Game.penActive) {
	        		 Game.penAtCell  = true; 
				}
		}
        
        else if (Game.currentSelection.word != null && Game.currentSelection.word.direction == "DOWN") {
			if (cursorRow == Game.currentSelection.startRow() + Game.currentSelection.offset & cursorCol == Game.currentSelection.startColumn())
				if (Game.penActive) {
	        		 Game.penAtCell  = true; 
				}
		}
		
        
        // While popups are suppressed, the cell is drawn as a block instead of showing the pen
        // character.
        if (Game.popupSuppressed) {
			drawBlockCell(cursorRow, cursorCol);
		}
        
        
        else if (Game.penAtCell & Game.penActive) {
        	
        	// These pen characters are never drawn as text.
        	if (!(Game.penChar == '~' || Game.penChar == '-' || Game.penChar == '*' || Game.penChar == '}'
					|| Game.penChar == '\u0137' || Game.penChar == '^' || Game.penChar == '\u013b'))
        	{
        		// The preference defaults to true, giving black. Otherwise the pen character is
        		// drawn gray.
        		if ((Boolean)Game.prefs.getBoolean("ispenmode", true) == true)
					Game.clueTextPaint.setColor(Color.BLACK);

				else
					Game.clueTextPaint.setColor(Color.GRAY);

				cellText = String.valueOf(Game.penChar);
				drawCellText(cursorCol, cursorRow);
        	}
			
			
		}
        
		else {
			if (pressed) {
				if (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) {
					Game.clueTextPaint.setColor(Color.WHITE);
				
				}
				else {
					Game.clueTextPaint.setColor(Color.BLACK);
				
				}
				
		
				canvas.drawText(String.valueOf(Game.lockedGrid[cursorRow][cursorCol]), clueOffsetX, dragStartY, Game.clueTextPaint);
				

		}
		
		}
		
		}
		
		// otherwise, color it according to whether it's right, wrong, or selected...
		
		else {
			
			// Wrong letters get special colors only when showMistakes is on. Every other cell
			// falls to the gray-mark check below.
			if (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol] && Game.prefs.getBoolean("showMistakes", false)) {
				if ((Game.currentSelection.word == null && Game.currentSelection.row == cursorRow && Game.currentSelection.column == cursorCol) 
					&& !((Game.currentSelection.word == null || !isTouchInSelectedCell(Game.currentSelection.word.number, cursorCol, cursorRow)) & Game.returnedFromSettings)) {
					
					
					if (Game.prefs.getBoolean("showMistakes", false) && !Game.encrypted) {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							if (Game.currentSelection.word != null && Game.currentSelection.word.direction != "ACROSS")
								if (cursorRow == Game.currentSelection.startRow() + Game.currentSelection.offset && (cursorCol == Game.currentSelection.startColumn()))
									if (Game.returnedFromSettings & Game.markErrors)
										Game.clueTextPaint.setColor(Color.WHITE);

									else
										Game.clueTextPaint.setColor(Color.RED);
								else
									Game.clueTextPaint.setColor(Color.WHITE);


							else if (!(Game.currentSelection.word == null && Game.currentSelection.row == cursorRow && Game.currentSelection.column == cursorCol))
								if (Game.currentSelection.word != null	&& cursorRow == Game.currentSelection.startRow()
										&& (cursorCol == Game.currentSelection.startColumn() + Game.currentSelection.offset))
									if (Game.returnedFromSettings & Game.markErrors)
										Game.clueTextPaint.setColor(Color.WHITE);

									else
										Game.clueTextPaint.setColor(Color.RED);
								else
									Game.clueTextPaint.setColor(Color.WHITE);

							else
								if (Game.returnedFromSettings & Game.markErrors)
									Game.clueTextPaint.setColor(Color.WHITE);

								else
									Game.clueTextPaint.setColor(Color.RED);
						}
						
						else {
								if (Game.returnedFromSettings & Game.markErrors)
									Game.clueTextPaint.setColor(Color.WHITE);

								else
									Game.clueTextPaint.setColor(Color.RED);
						}
					}

					else {
						// Only '1' marks change the color. Otherwise the paint keeps its current
						// color, which is black after drawCellText's reset.
						if (Game.marksGrid[cursorRow][cursorCol] == '1')
							Game.clueTextPaint.setColor(Color.GRAY);
					}

				}
				
				else {
					if (Game.prefs.getBoolean("showMistakes", false) && !Game.encrypted){
					
						if (Game.prefs.getBoolean("invertErrors", false)) {
							if (Game.currentSelection.word != null && Game.currentSelection.word.direction != "ACROSS") {

								if (cursorRow == Game.currentSelection.startRow() + Game.currentSelection.offset
										&& (cursorCol == Game.currentSelection.startColumn())) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
									
									else
										Game.clueTextPaint.setColor(Color.RED);
								 }
								else
								Game.clueTextPaint.setColor(Color.WHITE);
							 }
							else if (!(Game.currentSelection.word == null && Game.currentSelection.row == cursorRow && Game.currentSelection.column == cursorCol))
								if (Game.currentSelection.word != null && cursorRow == Game.currentSelection.startRow()	&& (cursorCol == Game.currentSelection.startColumn() + Game.currentSelection.offset)) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Color.BLACK);
								 
									}
									
									else
										Game.clueTextPaint.setColor(Color.RED);
									}
									
									else
										Game.clueTextPaint.setColor(Color.WHITE);

								else
								 if (Game.returnedFromSettings)
									 {Game.clueTextPaint.setColor(Color.BLACK);
									}
									
								 else
									 Game.clueTextPaint.setColor(Color.RED);
						}
						
						else if (Game.returnedFromSettings) {
							if (Game.currentSelection.word != null && Game.currentSelection.word.direction != "ACROSS")
								if (cursorRow == Game.currentSelection.startRow() + Game.currentSelection.offset && (cursorCol == Game.currentSelection.startColumn()))
									Game.clueTextPaint.setColor(Game.highlightColor);

								else
									Game.clueTextPaint.setColor(Color.WHITE);


							else if (!(Game.currentSelection.word == null && Game.currentSelection.row == cursorRow && Game.currentSelection.column == cursorCol))
								if (Game.currentSelection.word != null	&& cursorRow == Game.currentSelection.startRow()
										&& (cursorCol == Game.currentSelection.startColumn() + Game.currentSelection.offset))
									Game.clueTextPaint.setColor(Game.highlightColor);

								else
									Game.clueTextPaint.setColor(Color.WHITE);

							else
								Game.clueTextPaint.setColor(Game.highlightColor);
						}
						
						else
							Game.clueTextPaint.setColor(Color.RED);
						
					}
					
					else {
						if (Game.returnedFromSettings)
						{
							if (Game.currentSelection.word != null && Game.currentSelection.word.direction != "ACROSS")
								if (cursorRow == Game.currentSelection.startRow() + Game.currentSelection.offset && (cursorCol == Game.currentSelection.startColumn()))
									Game.clueTextPaint.setColor(Game.highlightColor);

								else
									Game.clueTextPaint.setColor(Color.BLACK);


							else if (!(Game.currentSelection.word == null && Game.currentSelection.row == cursorRow && Game.currentSelection.column == cursorCol))
								if (Game.currentSelection.word != null	&& cursorRow == Game.currentSelection.startRow()
										&& (cursorCol == Game.currentSelection.startColumn() + Game.currentSelection.offset))
									Game.clueTextPaint.setColor(Game.highlightColor);

								else
									Game.clueTextPaint.setColor(Color.BLACK);

							else
								Game.clueTextPaint.setColor(Game.highlightColor);
						}
						
						else
							Game.clueTextPaint.setColor(Color.BLACK);
							
					}
				}

			}

			
			else
			{
				if (Game.marksGrid[cursorRow][cursorCol] == '1')
					Game.clueTextPaint.setColor(Color.GRAY);
			}
			
			// When pressed, the view shows lockedGrid; otherwise it shows solutionGrid.
			if (pressed)
				cellText = String.valueOf(Character.toString(Game.lockedGrid[cursorRow][cursorCol]));
			else
				cellText = String.valueOf(Character.toString(Game.solutionGrid[cursorRow][cursorCol]));
			
			drawCellText(cursorCol, cursorRow);
		}

		
	}
		
	}

	int lastDx = 0, lastDy = 0;
	
	/**
	 * Centers cellText in the cell at (cursorCol, cursorRow). It then resets the paint to black,
	 * so the next cell starts from black unless a caller sets another color.
	 */
	private void drawCellText(int cursorCol, int cursorRow) {
		
		// These offsets are reset on every call so no shift carries over from the previous cell.
		// lastDy always stays 0 here.
		lastDx = 0;
		lastDy = 0;
		
		// With an empty or null cellText no charScore shift is applied. Note that getTextBounds
		// below still dereferences cellText.
		if (cellText != null && cellText.length() > 0 )
		lastDx = Game.puzzle.charScore(cellText.charAt(0));

		touchX = (Game.baseScale * cursorCol) + Game.panX;
		cellTop = (Game.baseScale * cursorRow) + Game.panY;
		cellRight = (Game.baseScale * cursorCol) + Game.baseScale + Game.panX;
		cellBottom = (Game.baseScale * cursorRow) + Game.baseScale + Game.panY;
		centerX = touchX + ((cellRight - touchX) / 2);
		animOffset = cellTop + ((cellBottom - cellTop) / 2);

		// A new Rect is stored in Game.cellBounds on every call, replacing the previous bounds.
		Game.cellBounds = new Rect();
		Game.clueTextPaint.getTextBounds(cellText, 0, (cellText.length()), Game.cellBounds);
		// The text is centered horizontally, then shifted by lastDx. For example, with baseScale
		// 40, panX 10 and column 2, the cell spans 90 to 130, so centerX is 110. A text 20 wide
		// then starts at x 100 when lastDx is 0.
		clueOffsetX = centerX - (Game.clueTextPaint.measureText(cellText) / 2) + lastDx;
		// The baseline is the cell's vertical middle plus half the text height, which centers the
		// glyph vertically.
		dragStartY = animOffset + ((Game.cellBounds.bottom - Game.cellBounds.top) / 2) + lastDy;
		
		// In pressed mode the entered letter is drawn, white when it differs from the solution and
		// black otherwise. This overrides any color the caller set.
		if (pressed) {
			if (Game.solutionGrid[cursorRow][cursorCol]!= Game.lockedGrid[cursorRow][cursorCol]) {
				Game.clueTextPaint.setColor(Color.WHITE);
			
			}
			else {
				Game.clueTextPaint.setColor(Color.BLACK);
			
			}

			canvas.drawText(String.valueOf(Game.lockedGrid[cursorRow][cursorCol]), clueOffsetX, dragStartY, Game.clueTextPaint);
			
	}
		
		else {
		// Night mode turns only pure black text white, so red, gray and highlight colors are kept.
		if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false) && (Game.clueTextPaint.getColor() == Color.BLACK))
			Game.clueTextPaint.setColor(Color.WHITE);
		
		canvas.drawText(cellText, clueOffsetX, dragStartY, Game.clueTextPaint);
		}
		// Resets the shared paint to black so the next cell's color logic starts from black.
		if (Game.clueTextPaint.getColor() != Color.BLACK)
			Game.clueTextPaint.setColor(Color.BLACK);
	}

}
