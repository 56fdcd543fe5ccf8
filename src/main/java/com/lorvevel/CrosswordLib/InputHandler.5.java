package com.lorvevel.CrosswordLib;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;

/**
 * The InputHandler class handles keyboard input and onscreen touch.
 */

public class InputHandler extends View implements View.OnKeyListener {
	
	Paint textPaint;
	Paint circlePaint = new Paint();
	private boolean doneVisible;
	private boolean clueCalled;
	private boolean draggingHandle;
	private boolean draggingEndHandle;
	private boolean moveEnabled;
	static float barOffsetX = -35;
	static RectF boardRect;
	static int barStep;
    boolean active = false;
    int selectedIndex = 0;
    boolean showHints = false;
    boolean isFocused = false;
    /**
     * A cell is one twenty-fifth of halfScale times baseScale.
     */
    float cellSize = (Game.halfScale * Game.baseScale / (25f));

    Bitmap donePressedBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.donepressed2);
    Bitmap hintBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.hintindicator);
    Bitmap zoomDownBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.btn_zoom_down_normal);
    Context context;

	
    /** Formats the elapsed time in seconds as hours, minutes and seconds and adds it to the solved message. */
    static void formatTime() {
		// For example, 3725 seconds gives minutes 62 and seconds 5, then hours 1 and minutes 2, so
		// the text is "1:2:05". 45 seconds gives "0:45", 0 gives "0:00" and 120 gives "2:00".
		// Minutes are never zero-padded.
		Game.elapsedText = "";
		int elapsed = CrosswordPuzzle.counter;
		int hours = 0;
		int minutes;
		int seconds;
		
		if(elapsed >= 60) {
			minutes = elapsed / 60;
			seconds = elapsed - minutes * 60;
		}
		else {
			if(elapsed < 1) {
				Game.elapsedText = "00";		
			}
			seconds = elapsed;
			minutes = 0;
		}
			
		if(minutes >= 60) {
			hours = minutes / 60;
			minutes = minutes - (hours * 60);	
		}
		
		if(hours > 0) {
			Game.elapsedText += String.valueOf(hours) + ":";
		}
		
		if(minutes > 0) {
			Game.elapsedText += String.valueOf(minutes) + ":";
		}
		else if (hours > 0 && minutes == 0) {
			Game.elapsedText += "00";
		}
		
		if(seconds > 0) {
			String ending = String.valueOf(seconds);
			if(ending.length() < 2) {
				ending = "0" + ending;
			}
			if(ending.length() < 1) {
				ending += "00";
			}
			Game.elapsedText += ending;
		}
		else if (minutes > 0 && seconds == 0) {
			Game.elapsedText += "00";
		}		
		
		if(elapsed < 60) {
			Game.elapsedText = "0:" + Game.elapsedText;
		}
		
		// This appends to the existing solved message, so each call adds another title line and
		// another time line.
		Game.solvedMessage += "\n" + Game.puzzle.title;
		Game.solvedMessage += "\nIt took you " + Game.elapsedText;
		// elapsedText is cleared at the start of every call, so the copy keeps the last formatted
		// value.
		Game.elapsedTextCopy = Game.elapsedText;		
	}
    
    Bitmap offscreenBitmap;
    Bitmap backBuffer;
    Bitmap gridBitmap;

    /** Handles tap-based input for the onscreen keyboard. */
    private void handleTap(float x, float y) {
  	  	// While flagH is set, a tap only toggles flagE and the pressed key is discarded.
  	  	if(Game.flagH) {
  	  		Game.flagH = false;
  	  		Game.penChar = '-';

  	  		if(Game.flagE) {
  	  			Game.flagE = false;
  	  		}
  	  		else {
  	  			Game.flagE = true;
  	  		}
  	  	}
      	else {
  	  	
      		 if(Game.penChar == '\u0137') {
         		Game.gridView.advanceCursor(true);
          	}
   	
      		else if(Game.penChar == '^') {
          		// The flag is set just before the popup is shown, so while it is true the same key
          		// hides the popup instead.
          		if(Game.popupSuppressed) {
          			Game.hidePopup();
          			int x1;
          			int y1;
          			// Grid position of the cursor within the selected word
          	  	    if(Game.currentSelection.clue.direction2 == "ACROSS") {
          	  	    	// For ACROSS the offset is added to getRow(), otherwise to getCol(). The
          	  	    	// grid arrays are indexed [x][y] with these values.
          	  	    	x1 = Game.currentSelection.getCol();
          	  	    	y1 = Game.currentSelection.getRow() + Game.currentSelection.offset;
          	  	    	}
          	  	    	else {
          	  	    		x1 = Game.currentSelection.getCol() + Game.currentSelection.offset ;
          	  	    		y1 = Game.currentSelection.getRow();
          	  	    	}
        	  	    	
        	  	    	// Check to see if there are multiple characters, otherwise we postRedraw
        	  	    	 if (CrosswordPuzzle.acrossClues2[x1][y1].length() > 1) {
        	  	    		Game.gridView.postRedraw(500L);
          	  	    	} 
        	  	    	
          		}
          		else {
          		Game.popupSuppressed = true;
          		Game.showPopup((int)x, (int)y);
          		}
          	
	  	  	} 
      		
      		 else if(Game.penChar == '\u013b') {
      			 toggleDirection();
      		 }
      		
      		 else if(Game.penChar == '`') {
      			 if(Game.flagE) {
      				 Game.flagE = false;
      			 }
      			 else {
      				 Game.flagE = true;
      			 }
      		 }
      		
      		else if(Game.penChar == '~') {
      			
      			// While the popup is up, delete trims the multi-letter entry. For example, "ABC"
      			// becomes "AB", and "AB" becomes "A" with 'A' written into solutionGrid. A single
      			// letter is cleared and the cell goes back to '-', except for '.' cells.
      			if(Game.popupSuppressed) {
      				int x1;
      				int y1;
    	  	  	    if(Game.currentSelection.clue.direction2 == "ACROSS") {
    	  	    		x1 = Game.currentSelection.getCol();
    	  	    		y1 = Game.currentSelection.getRow() + Game.currentSelection.offset;
    	  	  	    } else {
    	  	  	    	x1 = Game.currentSelection.getCol() + Game.currentSelection.offset;
    	  	  	    	y1 = Game.currentSelection.getRow();
    	  	  	    }
    	  	  	    
          	  	    // Remove the last of several letters in the cell
          	  	    if (CrosswordPuzzle.acrossClues2[x1][y1].length() > 1) {
    	  	    		CrosswordPuzzle.acrossClues2[x1][y1] = CrosswordPuzzle.acrossClues2[x1][y1].substring(0,CrosswordPuzzle.acrossClues2[x1][y1].length()-1);
    	  	    		
    	  	    		//now we have to set it to an actual game board char if it works out
    	  	    		if(CrosswordPuzzle.acrossClues2[x1][y1].length() == 1) {
    	  	    			Game.solutionGrid[x1][y1] = CrosswordPuzzle.acrossClues2[x1][y1].charAt(0);                		
    	  	    		}
	          	  	} 
          	  	    else if (CrosswordPuzzle.acrossClues2[x1][y1].length() == 1) {
          	  	    	CrosswordPuzzle.acrossClues2[x1][y1] = "";
          	  	    	if(Game.solutionGrid[x1][y1] != '.'){
              	  	    	Game.solutionGrid[x1][y1] = '-';
              	  	    }
          	  	    }
      			} else {
      			handleDelete();
      			}
		    } 
      		
      		 else if(Game.penChar == '*') {
		  	  	// The pen/pencil toggle is ignored while the button is disabled or mistakes are
		  	  	// shown.
		  	  	if(!Game.prefs.getBoolean("disablePenPencilButton", false) && !Game.prefs.getBoolean("showMistakes", false)) {
		    	  if(Game.prefs.getBoolean("ispenmode", true)) {
		    		  Game.setPreference("ispenmode", false);
		    	  }
		    	  else {
		    		  Game.setPreference("ispenmode", true);
		    	  }
		  	  	}
		    }
      		else if(Game.keyChars.indexOf(String.valueOf(Game.penChar)) != -1
          			&& Game.penChar != '-'){	
  	  			enterLetter();
  	  			if(Game.flagE) {
  	  				Game.flagE = false;
  	  				Game.keyboardView.invalidate();
  	  			}
          	}
	  	}
      // The key is reset after every tap so that a later tap without a new key enters nothing.
      Game.penChar = '-';
      Game.backspaceHeld = false;       
    }
  
    /** Enters the current key into the cell under the cursor. */
  private void enterLetter() {
	  
	  try {
          // With no clue selected, the key is written to cell (0,0).
          if(Game.currentSelection.clue == null) {
              	setCellLetter(0,0);
                restartPuzzle();
          }
          else {
          	
          int x;
          int y;
          if (Game.currentSelection.clue.direction2 == "ACROSS") {
          	x = Game.currentSelection.getCol();
          	y = Game.currentSelection.getRow() + Game.currentSelection.offset;
          }
	  	  	else {
	  	  		x = Game.currentSelection.getCol() + Game.currentSelection.offset;
	  	  		y = Game.currentSelection.getRow();
	  	  	}
          
          // In normal mode one letter replaces the cell and the cursor moves on. With the popup
          // up, letters accumulate in acrossClues2 and the cell is marked '}'.
          if(!Game.popupSuppressed) {
          	AppLog.log(Game.TAG,"test " + Game.penChar);
              updateCellState(x,y);       	  
              incrementCursor();
              restartPuzzle();
          }
          else {

        	  if (CrosswordPuzzle.acrossClues2[x][y] == null || CrosswordPuzzle.acrossClues2[x][y].length() == 0) {
        		  // If the cell already holds a letter that is neither '}' nor '-', that letter
        		  // seeds the entry string, so the new key is appended after it. For example, cell
        		  // 'A' followed by B gives "AB". Either way the cell itself becomes '}'.
        		  if((Game.solutionGrid[x][y] != '}') & (Game.solutionGrid[x][y] != '-')) {
        			  Game.solutionGrid[x][y] = '}';
        			  CrosswordPuzzle.acrossClues2[x][y] = String.valueOf(Game.solutionGrid[x][y]);
        		  }
        		  else {
        			  Game.solutionGrid[x][y] = '}';
        			  CrosswordPuzzle.acrossClues2[x][y] = "";
        		  }
        		  recordEntry(x, y);	
        	  }
        	  else {
                  // A lone '-' in the entry string counts as empty, so it is not kept in front of
                  // the new letter.
                  if((CrosswordPuzzle.acrossClues2[x][y].length() == 1) & (CrosswordPuzzle.acrossClues2[x][y].charAt(0) == '-')) {
                		CrosswordPuzzle.acrossClues2[x][y] = "";
                   }           	        
        		
        		  if(Game.solutionGrid[x][y] == '-') {
        		  		CrosswordPuzzle.acrossClues2[x][y] = "";
        		  		Game.solutionGrid[x][y] = '}';
        		  		recordEntry(x, y);
        		  }
        		  else {
        			  	Game.solutionGrid[x][y] = '}';
        			  	recordEntry(x, y);
        		  }
        	  }
        	
          }
          
         Game.flagV = 0;
         
          }
	  }
	  
  	catch(Exception e) {
  	    e.printStackTrace();
  	}
  	
  }
   
   /**
    * Appends the current key to the cell's multi-letter entry and updates its pencil mark.
    */
   private void recordEntry(int x, int y) {
	   if(!Game.popupSuppressed && Game.prefs.getBoolean("showMistakes", false)) {
		   if(Game.penChar != Game.lockedGrid[x][y] & (Game.solutionGrid[x][y] == '-')) {
			   Game.displayedErrors++;
		   }
	   }
	       	              
       if(CrosswordPuzzle.acrossClues2[x][y] == "-") {
       		CrosswordPuzzle.acrossClues2[x][y] = String.valueOf(Game.penChar);
       		}
       else if(CrosswordPuzzle.acrossClues2[x][y] == null) {
       			CrosswordPuzzle.acrossClues2[x][y] = String.valueOf(Game.penChar);
       		}
       else if(CrosswordPuzzle.acrossClues2[x][y].length() < 10) {
    	   CrosswordPuzzle.acrossClues2[x][y] += Game.penChar;               		
       }

        // In pencil mode the cell is marked '1' unless it holds '4'. In pen mode a '1' is cleared
        // back to '-'.
        if(!Game.prefs.getBoolean("ispenmode",true) & Game.marksGrid[x][y] != '4') {
       	Game.marksGrid[x][y] = '1';
       }
       else if(Game.prefs.getBoolean("ispenmode",true) & Game.marksGrid[x][y] == '1') {
       	Game.marksGrid[x][y] = '-';
       }
	   
   }
   
   /**
    * Cells holding '.' are never written.
    */
   private void setCellLetter(int x, int y) {
      	if(Game.solutionGrid[x][y] != '.'){
           Game.solutionGrid[x][y] = Game.penChar;
           CrosswordPuzzle.acrossClues2[x][y] = String.valueOf(Game.penChar);
       }
   }
   
   // Whenever we enter a character on the board, we need to apply this bit of logic
   private void updateCellState(int x, int y) {
	   char currentCell = Game.solutionGrid[x][y];
       // When mistakes are shown, a correct letter (equal to lockedGrid) is written with no mark
       // change. A wrong letter in an empty cell is marked '2' in pen mode, or '1' in pencil mode
       // unless the cell holds '4'.
       if(Game.prefs.getBoolean("showMistakes",false)) {
       	if(Game.penChar == Game.lockedGrid[x][y]) {
       		setCellLetter(x,y);
       	}
       	else {
       		if(currentCell == '-') {
		           if(!Game.prefs.getBoolean("ispenmode",true) & Game.marksGrid[x][y] != '4') {
		               Game.marksGrid[x][y] = '1';
		           }
		           else {
		           	Game.marksGrid[x][y] = '2';
		           }
		           setCellLetter(x,y);
       		}
       		else if(currentCell != Game.lockedGrid[x][y]
       				&& (Game.solutionGrid[x][y] != '}' || CrosswordPuzzle.acrossClues2[x][y] != String.valueOf(Game.solutionGrid[x][y]))) {
       			setCellLetter(x,y);
       			Game.marksGrid[x][y] = '2';
       		}
           }
 	}
       
       else {
		   if(!Game.prefs.getBoolean("ispenmode",true) & Game.marksGrid[x][y] != '4') {
			   Game.marksGrid[x][y] = '1';
      		 	}
      		 else if (Game.prefs.getBoolean("ispenmode",true) & Game.marksGrid[x][y] == '1'){
	   		 	Game.marksGrid[x][y] = '-';
      		 }
           setCellLetter(x,y);
       }
  
   }

  @Override
  public boolean onKey(View v, int code, KeyEvent event) {

	  // penChar comes from the key's display label before dispatch, and it is reset to '-' on
	  // every exit.
	  Game.keyboardShown = false;
	  Game.returnedFromSettings = false;
	  Game.penChar = event.getDisplayLabel();
	  
    try {
    	// Navigation runs on key down, while letters and delete run on key up, so each press
    	// enters at most one letter.
    	if(event.getAction() == KeyEvent.ACTION_DOWN) {
    		AppLog.log(Game.TAG,"DOWN CODE is: "+ code);
    		// Menu and back keys are not handled on key down
    		if(code != KeyEvent.KEYCODE_MENU && code != KeyEvent.KEYCODE_BACK) {
    		if(code == KeyEvent.KEYCODE_SPACE) {
    			toggleDirection();
    		}
    		else if(code == KeyEvent.KEYCODE_DPAD_CENTER) {
    			toggleDirection();
    		}
    		else if(code == KeyEvent.KEYCODE_DPAD_LEFT) {

            	AppLog.log(Game.TAG, "DPAD LEFT ");

    			// With clueNav the arrows move the cursor inside the word when the direction
    			// matches. Otherwise they jump to the next non-black cell in the grid and select a
    			// clue there.
    			if(Game.prefs.getBoolean("clueNav",false)) {
        		if(Game.currentSelection.getDirection() == "ACROSS") {
        			decrementCursor();
        			AppLog.log(Game.TAG, "return deccur " + String.valueOf(Game.currentSelection.offset));
        		}else {
        			redrawSelection();
        		}  				
    			}
    			else {
    		  		//do the same action but with a word
            	if(Game.currentSelection.clue != null ) {
            	
        		if(Game.currentSelection.clue.direction2 == "DOWN") {
                	int startY = Game.currentSelection.getRow();
                	int startX =  Game.currentSelection.getCol() + Game.currentSelection.offset ;

                	// Step to the next cell that is not black, wrapping around the grid
                	boolean skip = true;
                	int cycles = 0;
    		    	while(skip) {
    		    		cycles++;
    		    		// When the step runs off the top edge, cycles is reset so that startY -
    		    		// cycles equals the last index, and the scan carries on from the far side.
    		    		// For example, with startY 0 and length 15, cycles 1 gives -1, so cycles
    		    		// becomes -14 and index 14 is tested. The inner index is bounded by
    		    		// solutionGrid.length, so the grid is assumed square. The line must hold
    		    		// at least one cell that is not '.', or this loop never exits.
    		    		if(startY - cycles < 0) {
    		    			cycles = startY - Game.solutionGrid.length + 1;
    		    		}
    		    		if(Game.solutionGrid[startX][startY - cycles] != '.') {
    		    			skip = false;
    		    		}
    		    	}

            		// Clues below findFirstDownClue() are searched first, then those from it on.
            		// Each loop stops as soon as selectClueCell returns false.
            		boolean searchDownClues = true;
	    		    int i = 0;
	                while(searchDownClues & i < findFirstDownClue()) {
	                	searchDownClues = selectClueCell(i, startY - cycles , startX);
	                	i++;
	                }
	    		    if(searchDownClues) {
	    		    	int j = findFirstDownClue();
	    		    	searchDownClues = true;
	    		    	while(j < Game.clueEntries.length - 1 && searchDownClues ) {
	    		    		searchDownClues = selectClueCell(j, startY - cycles , startX);	    		    		
	    		    		j++;
	    		    	}
	    		    }

        		}
        		else if (Game.currentSelection.clue.direction2 == "ACROSS") {
    		    	int startY2 =  Game.currentSelection.getRow() + Game.currentSelection.offset ;
                	int startX2 =  Game.currentSelection.getCol();

                	boolean skip = true;
                	int cycles = 0;
    		    	while(skip) {
    		    		cycles++;
    		    		if(startY2 - cycles < 0) {
    		    			cycles = startY2 - Game.solutionGrid.length + 1;
    		    		}
    		    		if(Game.solutionGrid[startX2][startY2 - cycles] != '.') {
    		    			skip = false;
    		    		}
    		    	}
            		boolean searchDownClues = true;
    		    	 int i = 0;
    		    	 while(searchDownClues & i < findFirstDownClue()) {
    			    		searchDownClues = selectClueCell(i, startY2 - cycles , startX2);	    		    	
        		    		i++;
        		    	}
        		}     
            	}
    			}
    			}
    		else if(code == KeyEvent.KEYCODE_DPAD_RIGHT) {
            	AppLog.log(Game.TAG, "DPAD RIGHT ");

    			if(Game.prefs.getBoolean("clueNav",false)) {
        		if(Game.currentSelection.getDirection() == "ACROSS") {
        			advanceCursor(true);
        		}else {
        			resetSelection();
        		}   				
    			}
    			else {
            		//do the same action but with a word
                	if(Game.currentSelection.clue != null ) {

	        		if(Game.currentSelection.clue.direction2 == "DOWN") {
	                	int startY = Game.currentSelection.getRow();
	                	int startX =  Game.currentSelection.getCol() + Game.currentSelection.offset ;

                    	boolean skip = true;
                    	int cycles = 0;
        		    	while(skip) {
        		    		cycles++;
        		    		// Past the far edge, cycles becomes -startY so the next index tested
        		    		// is 0. For example, with startY 14 and length 15, cycles 1 reaches
        		    		// 15, so cycles becomes -14 and index 0 is tested.
        		    		if(startY + cycles >= Game.solutionGrid.length) {
        		    			cycles = -startY;
        		    		}
        		    		if(Game.solutionGrid[startX][startY + cycles] != '.') {
        		    			skip = false;
        		    		}
        		    	}
                		boolean searchDownClues = true;
    		    	    int i = 0;
    		    	    while(searchDownClues & i < findFirstDownClue()) {
    	    		    	searchDownClues = selectClueCell(i, startY + cycles, startX);
    		    	    	i++;
    		    	    }
		    	    if(searchDownClues) {
		    	    	int j = findFirstDownClue();
			    	    searchDownClues = true;
		    	    	while(j < Game.clueEntries.length - 1 && searchDownClues ) {
				    		searchDownClues = selectClueCell(j, startY + cycles , startX);
		    	    		j++;
		    	    	}
		    	    }
	        		}
	        		else if(Game.currentSelection.clue.direction2 == "ACROSS") {
                    	int startY2 =  Game.currentSelection.getRow() + Game.currentSelection.offset ;
                    	int startX2 =  Game.currentSelection.getCol();	

                    	boolean skip = true;
                    	int cycles = 0;
        		    	while(skip) {
        		    		cycles++;
        		    		if(startY2 + cycles >= Game.solutionGrid.length) {
        		    			cycles = -startY2;
        		    		}
        		    		if(Game.solutionGrid[startX2][startY2 + cycles] != '.') {
        		    			AppLog.log(Game.TAG, "found x " +String.valueOf(startY2 + cycles));
        		    			skip = false;
        		    		}
        		    	}
                		boolean searchDownClues = true;
    		    	    int i = 0;
	            		while(searchDownClues & i < findFirstDownClue()) {
	            			searchDownClues = selectClueCell(i, startY2 + cycles, startX2);
	            			i++;
	            		}
	        		}
                	}
    			}

    		}
    		else if(code == KeyEvent.KEYCODE_DPAD_UP) {
            	AppLog.log(Game.TAG, "orient  " + Game.currentSelection.getDirection());

    			if(Game.prefs.getBoolean("clueNav",false)) {
        		if(Game.currentSelection.getDirection() == "DOWN") {
        			decrementCursor();
        		}else {
        			redrawSelection();
        		}   				
    			}
    			else {
    	    		//do the same action but with a word
                	if(Game.currentSelection.clue != null ) {

	        		if(Game.currentSelection.clue.direction2 == "DOWN") {
	                	int startY = Game.currentSelection.getRow();
	                	int startX =  Game.currentSelection.getCol() + Game.currentSelection.offset ;
                    	boolean skip = true;
                    	int cycles = 0;
        		    	while(skip) {
        		    		cycles++;
        		    		// This is the same wrap as the left key, but along the first index:
        		    		// below 0 the scan resumes at length - 1.
        		    		if(startX - cycles < 0) {
        		    			cycles = startX - Game.solutionGrid.length + 1;
        		    		}
        		    		if(Game.solutionGrid[startX - cycles][startY] != '.') {
        		    			skip = false;
        		    		}
        		    	}
                		boolean searchDownClues = true;

        		    	// Up and down search from findFirstDownClue() first.
        		    	int i = findFirstDownClue();
        		    	while(searchDownClues & i < Game.clueEntries.length ) {	    		    	
	    		    		searchDownClues = selectClueCell(i, startY, startX - cycles);	    		    				    		    		
	    	    		    i++;
	    		    	}
	        		}
	        		else if(Game.currentSelection.clue.direction2 == "ACROSS") {
                    	int startY2 =  Game.currentSelection.getRow() + Game.currentSelection.offset ;
                    	int startX2 =  Game.currentSelection.getCol();		

                    	boolean skip = true;
                    	int cycles = 0;
        		    	while(skip) {
        		    		cycles++;
        		    		if(startX2 - cycles < 0) {
        		    			cycles = startX2 - Game.solutionGrid.length + 1;
        		    		}
        		    		if(Game.solutionGrid[startX2 - cycles][startY2] != '.') {
        		    			skip = false;
        		    		}
        		    	}
                		boolean searchDownClues = true;
    		    	    int i = findFirstDownClue();

    		    	    while(searchDownClues & i < Game.clueEntries.length) {
    	    		    	searchDownClues = selectClueCell(i, startY2, startX2 - cycles);
    		    	    	i++;
    		    	    }
    		    	    
    		    	    if(searchDownClues) {
    		    	    	int j = 0;
	    		    	    searchDownClues = true;
    		    	    	while(j < findFirstDownClue() & searchDownClues ) {
    		    	    		searchDownClues = selectClueCell(j, startY2 , startX2 - cycles);	    		    		
    		    	    		j++;
    		    	    	}
    		    	    }
	        		}
                	}
    			}

    		}
    		else if(code == KeyEvent.KEYCODE_DPAD_DOWN) {
            	AppLog.log(Game.TAG, "DPAD DOWN ");

    			if(Game.prefs.getBoolean("clueNav",false)) {
        		if(Game.currentSelection.getDirection() == "DOWN") {
        			incrementCursor();
        		}else {
        			resetSelection();
        		}   				
    			}
    			else {
        		//do the same action but with a word
            	if(Game.currentSelection.clue != null ) {

        		if(Game.currentSelection.clue.direction2 == "DOWN") {
                	int startY = Game.currentSelection.getRow();
                	int startX =  Game.currentSelection.getCol() + Game.currentSelection.offset ;

                	boolean skip = true;
                	int cycles = 0;
    		    	while(skip) {
    		    		cycles++;
    		    		// This is the same wrap as the right key, along the first index: past the
    		    		// end the scan resumes at 0.
    		    		if(startX + cycles >= Game.solutionGrid.length) {
    		    			cycles = -startX;
    		    		}
    		    		if(Game.solutionGrid[startX + cycles][startY] != '.') {
    		    			skip = false;
    		    		}
    		    	}
	            	
            		boolean searchDownClues = true;
		    	    int i = findFirstDownClue();

		    	    while(searchDownClues & i < Game.clueEntries.length) {
	    		    	searchDownClues = selectClueCell(i, startY, startX + cycles);
		    	    	i++;
		    	    }
        		}
        		else if(Game.currentSelection.clue.direction2 == "ACROSS") {
                	int startY2 =  Game.currentSelection.getRow() + Game.currentSelection.offset ;
                	int startX2 =  Game.currentSelection.getCol();	

                	boolean skip = true;
                	int cycles = 0;
    		    	while(skip) {
    		    		cycles++;
    		    		if(startX2 + cycles >= Game.solutionGrid.length) {
    		    			cycles = -startX2;
    		    		}
    		    		if(Game.solutionGrid[startX2 + cycles][startY2] != '.') {
    		    			skip = false;
    		    		}
    		    	}
                	
            		boolean searchDownClues = true;
        	    	 int i = findFirstDownClue();

    		    	 while(searchDownClues & i < Game.clueEntries.length) {
	    	    		searchDownClues = selectClueCell(i, startY2, startX2 + cycles);
	    		    	i++;
    		    	 }
    		    	 if(searchDownClues) {
    		    		 int j = 0;
    		    		 searchDownClues = true;
    		    		 while(j < findFirstDownClue() && searchDownClues ) {
    		    			 searchDownClues = selectClueCell(j, startY2 , startX2 + cycles);
    		    			 j++;
    		    		 }
    		    	 }
        		}
                	}
    			}

    		}
    		else if(code == KeyEvent.KEYCODE_TAB) {
    			resetSelection();
    		}
    		else if(code == KeyEvent.KEYCODE_COMMA) {
    			resetSelection();
    		}
    		else if(code == KeyEvent.KEYCODE_PERIOD) {
    			redrawSelection();
    		}
    		}
    	}
            
    	if(event.getAction() == KeyEvent.ACTION_UP) {
    		// Alt+P on key up restores the default board padding and popup scale, then reapplies
    		// the board settings.
    		if(event.isAltPressed() & event.getDisplayLabel() == 'P') {
    			Game.boardPadding = Game.minWidth;
    			resetBoardLayout();
    			Game.suppressSave = false;
	    	    Game.popupScaleSaved = Game.popupScaleBase;
  		    	Game.applyBoardSettings();
    		}
    		
    		//soft keyboard
    		else if(code == KeyEvent.KEYCODE_DEL) {
    			Game.penChar = '-';
    			if(Game.popupSuppressed) {
          			int x1;
          			int y1;
          	  	    if(Game.currentSelection.clue.direction2 == "ACROSS") {
          	  	    	x1 = Game.currentSelection.getCol();
          	  	    	y1 = Game.currentSelection.getRow() + Game.currentSelection.offset;
          	  	    	}
          	  	    else {
          	  	    	x1 = Game.currentSelection.getCol() + Game.currentSelection.offset ;
          	  	    	y1 = Game.currentSelection.getRow();
          	  	    	}

        	  	    	 // This is the same trimming as the '~' tap, for the soft keyboard's
        	  	    	 // delete on key up.
        	  	    	 if (CrosswordPuzzle.acrossClues2[x1][y1].length() > 1) {
    	  	    			CrosswordPuzzle.acrossClues2[x1][y1] = CrosswordPuzzle.acrossClues2[x1][y1].substring(0,CrosswordPuzzle.acrossClues2[x1][y1].length()-1);
    	  	    			
    	  	    			//now we have to set it to an actual game board char if it works out
    	  	    			if(CrosswordPuzzle.acrossClues2[x1][y1].length() == 1) {
    	  	    				Game.solutionGrid[x1][y1] = CrosswordPuzzle.acrossClues2[x1][y1].charAt(0);                		
    	  	    			}
          	  	    	} 
          	  	    	 else if (CrosswordPuzzle.acrossClues2[x1][y1].length() == 1) {
          	  	    		CrosswordPuzzle.acrossClues2[x1][y1] = "";
              	  	    	Game.solutionGrid[x1][y1] = '-';
          	  	    	 }
    			}
    			else {
    			handleDelete();
    			}
    		} else if(Game.keyChars.indexOf(String.valueOf(event.getDisplayLabel())) != -1) {//letter was selected and code up is trigged!
				enterLetter();
    		}   
    	}
    	// In clue mode 2, back returns to mode 1 and records it as the previous mode. Any other
    	// key re-clamps the scroll along the axis that suits the orientation.
    	if(Game.clueMode == 2) {
    		if(code == KeyEvent.KEYCODE_BACK) {
    			Game.clueMode = 1;
    			Game.previousClueMode = Game.clueMode;
    			Game.refreshClueMode();
    		}
    		else {
        		if(Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        			clampScrollX();
        	    }
        	    else {
        	    	clampScrollY();
        	    }
    		}

    	}
    }
    catch(Exception e) {
    	
    	e.printStackTrace();
    }
    Game.penChar  = '-';
    // Every key is reported as consumed, including back and menu.
    return true;
  }

  private void onTouch(float x, float y) {
	selectAt(x, y, false);
  }

  /**
   * This selects an onscreen clue-entry cell in the grid. This will start a selection
   * or set a new one, and will set the cursor offset based on which square was touched.
   */
  private void selectAt(float x, float y, boolean track) {
	  
	  // A tap on the selected cell, when not tracking, swaps direction instead of reselecting.
	  if(isTouchInSelectedCell(x,y) & !track) {
		  toggleDirection();
	  }
	  else {
	      String direction = Game.currentSelection.getDirection();
	
	      // Clues in the current direction are tried first, so a tap on a crossing cell keeps the
	      // direction.
	      boolean searchClues = true;
	      int i = 0;
	      
	      while(searchClues & i < Game.clueEntries.length) {
	    	  if(Game.clueEntries[i].direction2 == direction) {
	    		  searchClues = selectWordAtPoint(i, x, y);
	    	  }
	    	  i++;
	      }
	      
	      i = 0;
	      
	      while(searchClues & i < Game.clueEntries.length) {
	    	  searchClues = selectWordAtPoint(i, x, y);
	    	  i++;
	      }
	      
	      if(searchClues) {
	    	  // Reached only when no clue matched, and then i equals clueEntries.length.
	    	  selectGridCellAt(i, x, y);
	      }
	      // Tracking calls skip the redraw.
	      if(!track) {
	    	  redraw();
	      }
	  }

  }

  private void selectWordCell(float x, float y) {
	  
	  if(isTouchInSelectedCell(x,y) == false) {
		  
	      String direction = Game.currentSelection.getDirection();
	      
	      boolean searchClues = true;
	      int i = 0;
	      
	      while(searchClues & i < Game.clueEntries.length) {
	    	  if(Game.clueEntries[i].direction2 == direction) {
	    		  searchClues = selectClueAt(i, x, y);
	    	  }
	    	  i++;
	      }
	      i=0;
	      while(searchClues & i < Game.clueEntries.length) {
	    	  searchClues = selectClueAt(i, x, y);
	    	  i++;
	      }
	  }
  }
  
  /**
   * This swaps an existing cursor selection between ACROSS/DOWN. The cursor
   * displayed within the selection makes no difference.
   */
  public void toggleDirection() {
	AppLog.log(Game.TAG, "changemode");
    String swappedDirection = "";
    int selX = 0;
    int selY = 0;
    boolean searchClues = true;
    int i = 0;
    
    if(Game.currentSelection.getDirection() == "ACROSS") {
      swappedDirection = "DOWN";
    } else {
      swappedDirection = "ACROSS";
    }    
    
    // This looks for a clue in the other direction that covers the cursor cell. If none is found,
    // the selection stays as it was but is still redrawn.
    while(searchClues & i < Game.clueEntries.length) {
		    	 if(Game.clueEntries[i].direction2 == swappedDirection && Game.currentSelection.clue != null) {
						if(Game.currentSelection.clue.direction2 == "ACROSS") {
							selX =  Game.currentSelection.getCol() ;
							selY =  Game.currentSelection.getRow() + Game.currentSelection.offset;				
							searchClues = selectClueCell(i,selY,selX);
						}
						else if(Game.currentSelection.clue.direction2 == "DOWN") {
							selX =  Game.currentSelection.getCol() + Game.currentSelection.offset;
							selY =  Game.currentSelection.getRow();

							searchClues = selectClueCell(i,selY,selX);
						}
		    	 }
    		i++;
    }

    if(searchClues == false) {
    	AppLog.log(Game.TAG, "rfpV1");
    }
	    redraw();
  }

  /**
   * Walks every cell of the clue and reports whether the crossing clue at any cell is the current
   * one.
   */
  public Boolean containsCurrentClue(ClueEntry clue) {
    ClueSlot slot = new ClueSlot(clue);
    for (int j = 0; j < slot.getLength(); j++) {
      slot.setOffset(j);
      if(findNextClue(slot).clue.id == Game.currentSelection.clue.id) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the clue crossing the slot's cursor cell, or null when there is none or any exception
   * occurs.
   */
  public ClueSlot findNextClue(ClueSlot s) {
    String swappedDirection;    
    ClueSlot lookup = null;
    int selX = 0;
    int selY = 0;
    boolean searchClues = true;
    int i = 0;
    
    try {
	    if(s.getDirection() == "ACROSS") {
	      swappedDirection = "DOWN";
	    } else {
	      swappedDirection = "ACROSS";
	    }    
    }
    catch(Exception e) {
    	return null;
    }
    
    try {
	    while(searchClues & i < Game.clueEntries.length) {
			    	 if(Game.clueEntries[i].direction2 == swappedDirection && s.clue != null) {
				    		 if(s.clue.direction2 == "ACROSS") {
								selX =  s.getRow() + s.offset;
								selY =  s.getCol();	
								if(findClueAt(i, selX, selY) != null) {
									lookup = findClueAt(i, selX, selY);
									searchClues = false;
								}
							}
				    		 else if(s.clue.direction2  == "DOWN") {
				    			selX =  s.getRow();
				    			selY =  s.getCol() + s.offset;				    			 
								if(findClueAt(i, selX, selY) != null) {
									lookup = findClueAt(i, selX, selY);
									searchClues = false;
								}
						    }
			    	 }
		    		i++;
	    }
    }
    catch(Exception e) {
    }

    return lookup;
  }
    
}
