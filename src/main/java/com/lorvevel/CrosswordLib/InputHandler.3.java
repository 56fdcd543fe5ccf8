package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Board view that turns touches into cursor moves and walks the cursor through a clue's cells. In
 * userGrid, '-' marks an empty cell. In cellStates, '1' marks a penciled cell and '4' a revealed
 * one. A '}' marks a challenge cell.
 */
public class InputHandler extends View implements View.OnKeyListener {

	boolean active = false;
	boolean hintActive = false;
	int selectedIndex = 0;
	private float anchorX;
	private float anchorY;
	private boolean longPressed;
	float scrollDelta;
	private int pressedButton;
	private boolean moveEnabled;
	Bitmap offscreenBitmap;
	/**
	 * The static fields are shared by every instance of this view.
	 */
	static float barOffsetX = -35;
	static int barStep = 0;
	static float barPadding = 10;
	static boolean fitToScreen = true;
	static boolean dragging = false;
	boolean handleDown = false;
	boolean doneDown = false;
	boolean showHints = false;
	int barHeight = 55;
	Paint textPaint;
	Context context;
	boolean donePressed = false;
	
	static RectF boardRect; 
	float cellSize2 = 7;
	float clueOffsetX = 0;
	/**
	 * These field initializers run after the View constructor, so getResources is already
	 * available. Every instance decodes its own copies of the bitmaps.
	 */
	Bitmap barLeftBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barleft);
	Bitmap barCenterBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barcent);
	Bitmap handleBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.handle);
	Bitmap pencilButtonBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.pencilbutton);
	Bitmap penButtonBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.penbutton);
	Bitmap doneBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.done2);
	Bitmap donePressedBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.donepressed2);
	Bitmap hintBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.hintindicator);
	Bitmap zoomDownBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.btn_zoom_down_normal);
	Bitmap zoomDownPressedBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.btn_zoom_down_pressed);
	Bitmap zoomUpBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.btn_zoom_up_normal);
	Bitmap zoomUpPressedBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.btn_zoom_up_pressed);

    private boolean isCellPending(int index)
    {
        // The outer if has no braces, so it guards only the inner if. A completed but unsolved
        // puzzle falls through to the normal checks.
        if (Game.preferences.getBoolean("puzzleCompleted" + Game.puzzleId, false))
            if (isPuzzleSolved(Game.puzzle)) {
            	return true;
        	}
           
        	// A down clue advances by row: for a clue starting at row 3, index 2 checks row 5 in
        	// the same column.
        	int row = Game.cursor.clue.getRow() + index;
        	int col = Game.cursor.clue.getColumn();
        	// Mistakes are only judged when the solution is readable, because the test compares
        	// against solutionGrid.
        	if (Game.preferences.getBoolean("showMistakes", false) & !Game.solutionEncrypted)
        	{
        		// With mistakes shown, a cell still needs work if it is empty, differs from the
        		// solution, is penciled, or is a '}' cell whose across and down clue texts differ.
        		// Any other cell returns false here and never reaches the pen/pencil tests below.
        		if ((Game.userGrid[Game.cursor.clue.getRow() + index][Game.cursor.clue.getColumn()] == '-')
                |  (Game.userGrid[Game.cursor.clue.getRow() + index][Game.cursor.clue.getColumn()] != Game.solutionGrid[Game.cursor.clue.getRow() + index][Game.cursor.clue.getColumn()])   
                |  (Game.cellStates[Game.cursor.clue.getRow() + index][Game.cursor.clue.getColumn()] == '1')
                | (Game.userGrid[row][col] == '}' && !Game.puzzle.acrossClues2[row][col].equals(Game.puzzle.downClues2[row][col])))  /* challenge cell */
                { // mistake
                    // A match also moves the cursor to this cell, so calling this method as a test
                    // repositions the cursor.
                    Game.cursor.offset = index;
                    return true;
                }
                return false;
        	}
        	if (Game.userGrid[Game.cursor.clue.getRow() + index][Game.cursor.clue.getColumn()] == '-')
                {
                    Game.cursor.offset = index; // match on empty
                    return true;
                }
                else if (Game.preferences.getBoolean("ispenmode", true) & (Game.cellStates[Game.cursor.clue.getRow() + index][Game.cursor.clue.getColumn()] == '1'))
                {
                    AppLog.log(Game.TAG, "is pen mode and found pencil box");
                    Game.cursor.offset = index; //match on pencil box
                    return true;
                }
                else if (!Game.preferences.getBoolean("ispenmode", true) & (Game.cellStates[row][col] == '1'
                        & Game.userGrid[row][col] != '-') 
                                                                  | !Game.preferences.getBoolean("ispenmode", true)
                                                                           & (
                                                                                   Game.cellStates[Game.cursor.clue.getRow() + index][Game.cursor.clue.getColumn()] != '1'
                                                                                        & (Game.cellStates[Game.cursor.clue.getRow() + index][Game.cursor.clue.getColumn()] != '4')
                                                                                           & ( Game.userGrid[row][col] != '}'  )
                                                                             )
                                                         )
                { //match on editable square 
                    Game.cursor.offset = index;
                    return true;
                }
         return false;
    }

    
    private boolean acceptsCell(int index, int cellNum)
    {
        if (Game.preferences.getBoolean("puzzleCompleted" + Game.puzzleId, false))
             if (isPuzzleSolved(Game.puzzle)) 
        	       return true;
        	
        	// This is the across form of isCellPending. It uses the clue at cellNum rather than
        	// the cursor's clue, and it advances by column.
        	int row =  Game.clues[cellNum].getRow();
        	int col =  Game.clues[cellNum].getColumn() + index;
        	
            // An index past the grid edge throws here. Any exception counts as no match instead of
            // propagating.
            try
            {
            	if (Game.preferences.getBoolean("showMistakes", false) & !Game.solutionEncrypted)
            	{
            		if ((Game.userGrid[row][col] == '-')
                |  (Game.userGrid[row][col] != Game.solutionGrid[row][col])   
                |  (Game.cellStates[row][col] == '1')
                | (Game.userGrid[row][col] == '}' && !Game.puzzle.acrossClues2[row][col].equals(Game.puzzle.downClues2[row][col])))  /* challenge cell */
                { // mistake
                    Game.cursor.offset = index;
                    return true;
                }
                return false;
            	}
            	if (Game.userGrid[Game.clues[cellNum].getRow()][Game.clues[cellNum].getColumn() + index] == '-')
                {
                    Game.cursor.offset = index; // match on empty
                    return true;
                }
                else if (Game.preferences.getBoolean("ispenmode", true) & (Game.cellStates[Game.clues[cellNum].getRow()][Game.clues[cellNum].getColumn() + index] == '1'))
                {
                    Game.cursor.offset = index; //match on pencil box
                    return true;
                }
                else if (!Game.preferences.getBoolean("ispenmode", true) & (Game.cellStates[row][col] == '1'
                        & Game.userGrid[row][col] != '-') 
                                                                  | !Game.preferences.getBoolean("ispenmode", true)
                                                                           & (
                                                                                   Game.cellStates[Game.clues[cellNum].getRow()][Game.clues[cellNum].getColumn() + index] != '1'
                                                                                        & (Game.cellStates[Game.clues[cellNum].getRow()][Game.clues[cellNum].getColumn() + index] != '4')
                                                                                           & ( Game.userGrid[row][col] != '}'  )
                                                                             )
                                                         )
                { //match on editable square 
                    Game.cursor.offset = index;
                    return true;
                }
            }
            catch (Exception ignored)
            {
            	return false;
            }
            return false;
    }
	
	/**
	 * matches against a cell checked by an advance function
	 * @param pos the cell to check
	 */
	private boolean checkCellAt(int pos) {
		if (Game.preferences.getBoolean("puzzleCompleted" + Game.puzzleId, false))
			if (isPuzzleSolved(Game.puzzle)) {
	        	return true;
	        }
	        	
        	boolean found = false;
            try
            {
            	// Across cells go to selectCellAt and down cells to isCellPending. A direction
            	// that is neither leaves found false.
            	if (Game.cursor.clue.direction.equals("ACROSS"))
            	{
            		found = selectCellAt(pos);
            	}
            	else if (Game.cursor.clue.direction.equals("DOWN"))
            	{
            		found = isCellPending(pos);
            	}
            }
            catch (Exception  e)
            {
            	e.printStackTrace();
            }
            return found;
        }
	 /**
     * matches against a cell checked by an advance function
     * @param pos the cell to check
     * @param selectedClue the clue being checked
     */
    private boolean checkCell(int pos, int selectedClue)
    {
    	if (Game.preferences.getBoolean("puzzleCompleted" + Game.puzzleId, false))
            if (isPuzzleSolved(Game.puzzle)) {
            	return true;
            }          	
        	boolean found = false;
            // The direction is tested with contains, and the clue comes from Game.clues rather
            // than the cursor.
            if (Game.clues[selectedClue].direction.contains("ACROSS"))
            {
            	found = acceptsCell(pos, selectedClue);
            }
            
            else if (Game.clues[selectedClue].direction.contains("DOWN"))
            {
            	found = selectCellInClue(pos, selectedClue);
            }
            return found;
        }

    /** finds next unfilled square from this position to end of clue
     * returns true if an unfilled square is found
     */
    final boolean findNextUnfilled()
    {
    	if (Game.preferences.getBoolean("puzzleCompleted" + Game.puzzleId, false))
            if (isPuzzleSolved(Game.puzzle)) {
            	return true;
            }
        	
        	boolean found = false;
            if (Game.preferences.getBoolean("skipFilled", true)) {
				// The scan starts at the current offset, so the current cell itself can match.
				// With skipFilled off nothing is scanned and the result is false.
				for (int i = Game.cursor.offset; !found && i < Game.cursor.length; i++)
                {
                    found = checkCellAt(i);
                }
            }
            return found;
    }

    
    private boolean findUnfilledInWord(int selectedClue) {
    	if (Game.preferences.getBoolean("puzzleCompleted" + Game.puzzleId, false))
            if (isPuzzleSolved(Game.puzzle)) {
            	return true;
            }
            
            boolean found = false;
            int i = 0;
            // lastIndex is inclusive, so the scan covers cells 0 through lastIndex. For an across
            // clue, a match moves the cursor offset to that cell.
            while (!found && i <= Game.clues[selectedClue].lastIndex)
            {
                found = checkCell(i, selectedClue);
                i++;
            }
            return found;
	}


	private void jumpToNextWord()
    {
    	moveToCell(Game.cursor.clue.number, Game.cursor.offset);
    }

    /**
     * moveToCell - move to the specified cell
     * @param selectedClue
     * @param index
     */
    private void moveToCell(int selectedClue, int index) {
    	 
    	 // With autoJump on, the selectedClue and index arguments are not used.
    	 if (Game.preferences.getBoolean("autoJump", true))
         {
           jumpToAdjacentClue();
         }
         else
         {
//           start at first box of the word, then advance to the first empty box
        	 Game.cursor = new ClueSlot(Game.clues[selectedClue]);
        	 Game.cursor.setOffset(0);
        	 // Increment 0 makes moveForward test cell 0 itself. If it reports no match, a fresh
        	 // cursor is placed back at the caller's index.
        	 if (! moveForward(selectedClue, index, 0)) {
                 AppLog.log(Game.TAG, "set 0");
                 Game.cursor = new ClueSlot(Game.clues[selectedClue]);
        		 Game.cursor.setOffset(index);
        	 }
         }
         redraw();
    }

    
    /** advanceCursor advances the cursor by one cell, jumping to the next word at the end,
     * or stays on the current cell when showing mistakes and it still needs input
     */
     private void advanceCursor(boolean ignoreMistakes)
     {  AppLog.log(Game.TAG, "start incCurr");
     	final int selectedClue = Game.cursor.clue.number, index = Game.cursor.offset;
         // While mistakes are shown and the current cell is still flagged, the cursor stays put
         // and only a redraw happens.
         if (!ignoreMistakes && Game.preferences.getBoolean("showMistakes", false) && checkCellAt(index))
         {
             invalidate();
         }
         else if (Game.cursor.offset >= Game.cursor.length - 1)
         {// can't advance, we're at end of word
             if (Game.preferences.getBoolean("autoJump", true))
             {
                 jumpToNextWord(); 
             }
             else
             { // start at beginning if not autojumping
            	 Game.cursor.setOffset(0);
             }

             // The puzzle listeners are notified whether or not the cursor jumped.
             onWordComplete();
         }
    
         else if (Game.cursor.offset + 1 >= Game.cursor.length)
         {
             if (Game.preferences.getBoolean("autoJump", true))
             {
                 jumpToNextWord();
             }
             else
             {
            	 Game.cursor.setOffset(0);
             }

             onWordComplete();
             
         }
         else
         {
        	 Game.cursor.setOffset(Game.cursor.offset + 1);
           Game.updateView("pV");
         }
     }


	/** Notifies the game that the puzzle has changed. */
	private void onWordComplete() {
		Game.notifyPuzzleChanged(Game.puzzle);
	}


	 /** move to the first unfilled square of the word, if any */
	    final void moveToFirstUnfilled()
	    {
	        int iFirst;
	        boolean found=false;
	        // The loop stops at the first match. checkCellAt has already moved the cursor there.
	        for (iFirst = 0; iFirst < Game.cursor.length - 1&!found ; iFirst++) // loop to length of word
	        {
	            found = checkCellAt(iFirst);
	        }
	    }

	    /** return true if there is an unfilled square after the current one */
		private boolean hasUnfilledAfter() {
			// The scan starts one past the current offset. A hit moves the cursor via checkCellAt,
			// so this is not a side-effect-free query.
			for (int i = Game.cursor.offset + 1; i < Game.cursor.length; i++)   
	        {
	            if (checkCellAt(i))
	                return true;
	        }
			return false;
		}

		
	    final void incrementCursor()
	    {
	    	final int selectedClue = Game.cursor.clue.number, index = Game.cursor.offset;
	        
	        // With skipFilled off, the cursor steps one cell at a time regardless of content.
	        if (!Game.preferences.getBoolean("skipFilled", true))
	        {
	            advanceCursor(false);
	            invalidate();
	            return;
	        }
	        // advance only over those boxes that are still empty or flagged
	        Game.cursor.setOffset(index);

	        // findUnfilledInWord may move the offset while scanning, so it is restored before
	        // looking ahead. If nothing lies ahead, the cursor wraps to the first open cell.
	        if (Game.preferences.getBoolean("showMistakes", false) && findUnfilledInWord(selectedClue))
	        {
	        	Game.cursor.setOffset(index);
	                if(!hasUnfilledAfter())
	                    moveToFirstUnfilled();
	         }
	         else if (Game.cursor.offset >= Game.cursor.length - 1)
	         {
	              // At the last cell, the cursor only moves when no open cell follows.
	              if(!hasUnfilledAfter())
	            	  if (Game.preferences.getBoolean("autoJump", true))
					{
						moveForward(selectedClue, index, 1);
					}
					 else // jump to first unfilled
	            		moveToFirstUnfilled();
	              onWordComplete();
	        } 
	        else if (Game.preferences.getBoolean("skipFilled", true)) {
                    moveForward(selectedClue, index, 1);
            }
	        else if (Game.cursor.offset + 1 < Game.cursor.length)
	        {
	            Game.cursor.setOffset(Game.cursor.offset + 1);
	        }
	          else if (Game.preferences.getBoolean("autoJump", true))
	        {
	            if (!checkCellAt(selectedClue)) {
	            	moveToCell(selectedClue, index);
	            } 
	        }
	        else {	//start at beginning if not autojumping
	        	Game.cursor.setOffset(0);
	        }
	        AppLog.log(Game.TAG, "stop incCurr");
            redrawWithState(true, true);
	    }
	

	private boolean moveForward(int selectedClue, int index,int increment)
    {
    	// The offset is reset to the caller's index first, so the scan is relative to that cell.
    	Game.cursor.offset = index;
    	 if (!Game.preferences.getBoolean("skipFilled", true)) {
             advanceCursor(false);
             return true;
    	 }
    	 boolean found = false;
         	
         	 if (Game.cursor.clue != null){
         		 if(Game.cursor.clue.direction == ("ACROSS")){ 
         		// Increment 0 includes the starting cell and 1 begins at the next one. The first
         		// empty or penciled cell, or wrong cell when mistakes are shown, stops the loop.
         		for (int i = Game.cursor.offset + increment; !found && i < Game.cursor.length; i++)
                         {AppLog.log(Game.TAG, "while " + i); 
                             if (Game.preferences.getBoolean("showMistakes", false) & !Game.solutionEncrypted)
                             {	if ( 
                          			    (Game.userGrid[Game.cursor.clue.getRow()][Game.cursor.clue.getColumn() + i] == '-')
                                     |  (Game.userGrid[Game.cursor.clue.getRow()][Game.cursor.clue.getColumn() + i] != Game.solutionGrid[Game.cursor.clue.getRow()][Game.cursor.clue.getColumn() + i])
                                     |  (Game.cellStates[Game.cursor.clue.getRow()][Game.cursor.clue.getColumn() + i] == '1') )
                                    
                                 {
                                     Game.cursor.offset = i;  // match on empty, wrong or penciled cell
                                     found = true;
                                
                                 }
                             }
                             else {AppLog.log(Game.TAG, "else "); 
                                 if (Game.userGrid[Game.cursor.clue.getRow()][Game.cursor.clue.getColumn() + i] == '-') // empty cell
                                 {	
                                     Game.cursor.offset = i;
                                     found = true;
                                 }
                                 else if (Game.cellStates[Game.cursor.clue.getRow()][Game.cursor.clue.getColumn() + i] == '1')
                                 {
                                     Game.cursor.offset = i; // penciled cell
                                     found = true;
                                 }
                            }
                         }	
                        if ( ! found) //at end of word
                         {
                         	// The word is rescanned from cell 0. For an across clue a match sets
                         	// the offset, so the cursor wraps back inside the word instead of
                         	// leaving it.
                         	if(!findUnfilledInWord(selectedClue))              	
                	             if (Game.preferences.getBoolean("autoJump", true))
                	             {
                	            	 jumpToNextWord();
                	            	 // If the jump left the cursor on the same clue, the selection
                	            	 // is re-applied at the original index.
                	            	 if(Game.cursor.clue.number == selectedClue){
                	            	 	Game.updateSelection(selectedClue, index, "pV");
                	            	 }
                	            	 onWordComplete();
                	             }
                	             else
                	             {
                	             	// Without autoJump, a word with nothing left to fill keeps the
                	             	// cursor where it started.
                	             	Game.cursor.setOffset(index);
                	             }
                         }  
         		 }
         		 else if( Game.cursor.clue.direction == ("DOWN")){
         			 for (int i = Game.cursor.offset + increment; !found && i < Game.cursor.length; i++) {
                          
             			if (Game.preferences.getBoolean("showMistakes", false) & !Game.solutionEncrypted)
	                            		{
	                                    if ( 
	                                                 (Game.userGrid[Game.cursor.clue.getRow() + i][Game.cursor.clue.getColumn()] == '-') 
	                                        |  (Game.userGrid[Game.cursor.clue.getRow() + i][Game.cursor.clue.getColumn()] != Game.solutionGrid[Game.cursor.clue.getRow() + i][Game.cursor.clue.getColumn()]) 
	                                        |  (Game.cellStates[Game.cursor.clue.getRow() + i][Game.cursor.clue.getColumn()] == '1')
	                                            )
	                                            
	                                        {
	                                            Game.cursor.offset = i;  // match on empty, wrong or penciled cell
	                                            found = true;
	                                            
	                                        }
	                                    }
	                                    else
	                                       {
	                                    	   if (Game.userGrid[Game.cursor.clue.getRow() + i][Game.cursor.clue.getColumn()] == '-') // empty cell
	                                    			   {
	                                            Game.cursor.offset = i;
	                                            found = true;
	                                            
	                                        }
	                                    	   else if (Game.cellStates[Game.cursor.clue.getRow() + i][Game.cursor.clue.getColumn()] == '1')
	                                    	   {
	                                    		   Game.cursor.offset = i; // penciled cell
	                                            found = true;
	                                            
	                                        }
	                                      }
             			}
             			if ( ! found) //at end of word
                         {
                         	if(!findUnfilledInWord(selectedClue))              	
                	             if (Game.preferences.getBoolean("autoJump", true))
                	             {
                	            	 jumpToNextWord();
                	            	 if(Game.cursor.clue.number == selectedClue){
                	            	 	Game.updateSelection(selectedClue, index, "pV");
                	            	 }
                	            	 onWordComplete();
                	             }
                	             else
                	             {
                	             	Game.cursor.setOffset(index);
                	             }
                         }  
         		 } 
                   }
            
    	 AppLog.log(Game.TAG, "moveForreturn found " + found);
    	return found;
    }

    final void resetSelection()
    {   jumpNextWordNoAuto();
    }
    
    final void redrawSelection()
    { jumpPrev();
    	AppLog.log(Game.TAG, "rfpV3");
    }

    /**
     * Handles touch events on the board.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// handleDown is recomputed for every event. It stays true only while the screen hook
		// reports a gesture in progress.
		handleDown = false;

		// reset at the start of each touch
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			showHints = false;
		}


		// If the screen is touched and we have a screen hook, pass the
		// event to it, then update the handleDown variable.
		if (Game.screenHook != null & !Game.loupeActive) {
			Game.screenHook.onTouchEvent(event);
			handleDown = Game.screenHook.isInProgress();
			if (handleDown) {
				Game.pressPending = false;
				fitToScreen = false;
			}
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			doneDown = false;
		}

		// A second finger marks the touch as multi-pointer. That is one of the conditions for
		// letting an up event through while fitToScreen is false.
		if (event.getPointerCount() > 1) {
			doneDown = true;
		}

		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				|| (event.getAction() == MotionEvent.ACTION_MOVE)) {
			if (handleDown) {
				showHints = true;
			}
		}

		// Only handle the touch here if the screen hook did not take it.

		if (!handleDown && !showHints
				&& (fitToScreen
						|| (event.getAction() == MotionEvent.ACTION_UP || event
								.getAction() == 261 /* second pointer down */)
						&& System.currentTimeMillis() - Game.backspaceTime < 500
						&& doneDown))

		{
			// start from neutral, not from a previous action
			Game.returnedFromSettings = false;
			Game.gestureHandled = false;
			Game.trackballDragging = false;

			float x = event.getX();
			float y = event.getY();

			Game.popupX = x;
			Game.popupY = y;
			Game.cellOffsetX = x;
			Game.cellOffsetY = y;

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				anchorX = x;
				anchorY = y;
				scrollDelta = y;

				// backspaceTime feeds the 500 ms window in the gate above, as well as long-press
				// detection.
				Game.backspaceTime = System
						.currentTimeMillis(); // set the time for
												// long-press
												// detection

				Game.lastTapTime = System
						.currentTimeMillis(); // set the time for double-tap
												// detection

				Game.loupeActive = false;
				Game.cellWidth = x;
				Game.cellHeight = y;
				Game.touchActive = true;
				Game.pressPending = true;

				// A new watcher thread is started for every down that passes the gate.
				new Thread(new LongPressWatcher()).start();

				if (Game.pressPending && event.getPointerCount() > 1) 
					doneDown = true;
				
				handleTouchDown(x, y);
				break;

			case MotionEvent.ACTION_MOVE:
				if (Game.loupeActive)
					Game.dragLoupe(x, y);
				else
					handleTouchMove(x, y);
				break;

			case MotionEvent.ACTION_UP: 
			// 261 is ACTION_POINTER_DOWN (5) with pointer index 1 in the bits from 8 upward: (1 <<
			// 8) | 5. Because getAction is compared unmasked, only the second pointer matches.
			case 261:	/* second pointer down */
				Game.pressPending = false;
				if (Game.loupeActive) {
					Game.loupeActive = false;
					Game.touchActive = false;

					if (Game.loupePopup != null
							&& Game.loupePopup.isShowing()) {
						Game.loupePopup.dismiss();
						this.redraw();
					}
				}
				else {
					if (Game.loupePopup != null && Game.loupePopup.isShowing()) {
						Game.loupePopup.dismiss();
					}
					
					handleTouchUp(x, y, event);
				} 

				doneDown = false;
				dragging = false;
				
				break;

			case MotionEvent.ACTION_CANCEL:
				Game.pressPending = false;
				Game.loupeActive = false;
				doneDown = false;
				Game.touchActive = false;
				// isShowing on a null loupePopup throws, and the catch absorbs that.
				try {
					if (Game.loupePopup.isShowing()) {
						Game.loupePopup.dismiss();
					}
				} catch (Exception ignored) {
					ignored.printStackTrace();
				}

				break;
			}

			if (Game.loupeActive) {
				Game.loupeView.invalidate();
				// If the user releases their finger, stop the loupe.
				boolean action = (event.getAction() == MotionEvent.ACTION_UP)
						| (event.getAction() == MotionEvent.ACTION_CANCEL);
				if (action) {
					Game.loupeActive = false;
				}
			}

			if (Game.leaderboardPopup != null
					&& Game.leaderboardPopup.isShowing()) {

				Game.leaderboardPopup.dismiss();

			}

		} else {

			// re-enable board touch handling once the finger is lifted

			if ((!handleDown) & event.getAction() == MotionEvent.ACTION_UP) {
				// Board handling is only re-enabled by an up event the screen hook did not claim.
				fitToScreen = true;
			}

		}

		if (event.getAction() == MotionEvent.ACTION_UP)
			Game.pressPending = false;

		// Every event is consumed, so the view keeps receiving the MOVE and UP that follow a DOWN.
		return true;

	}

	static void revealCell() {

		if (!Game.solutionEncrypted) {
			
			if(Game.cursor==null || Game.cursor.clue ==null){
				return;
			}
		
			int x = 0;
			int y = 0;

			// Here x holds the row and y the column.
			if (Game.cursor.clue.direction == "ACROSS") {
				x = Game.cursor.clue.getRow();
				y = Game.cursor.clue.getColumn() + Game.cursor.offset;
			} else {
				x = Game.cursor.clue.getRow() + Game.cursor.offset;
				y = Game.cursor.clue.getColumn();
			}

			// A revealed '}' cell copies the down clue text into the across slot. That makes the
			// two equal, so the challenge test no longer flags the cell.
			if (Game.solutionGrid[x][y] == '}') {
				Game.userGrid[x][y] = '}';
				Game.puzzle.acrossClues2[x][y] = Game.puzzle.downClues2[x][y];
				// State '4' marks the cell as revealed, which the pencil-mode edit checks exclude.
				Game.cellStates[x][y] = '4';
			} else {
				Game.userGrid[x][y] = Game.solutionGrid[x][y];
				Game.cellStates[x][y] = '4';
			}

			Game.notifyPuzzleChanged(Game.puzzle);
		} else {
			((Game) (Game.appContext)).showAlert("Solution Encrypted",
					"If available, solution will be updated at next puzzle download.");
		}

	}

	static void showSolutionDialog() {
		if (!Game.solutionEncrypted) {
			((Activity) Game.appContext).showDialog(2);
		}
		else {
			((Game) (Game.appContext)).showAlert("Solution Encrypted",
					"If available, solution will be updated at next puzzle download.");
		}

	}

	static void revealWord() {
		if (!Game.solutionEncrypted) {
			

			if (Game.cursor.clue!= null){
				if(Game.cursor.clue.direction == ("ACROSS")){ 
					int xpos = Game.cursor.clue.getRow();
					int ypos = Game.cursor.clue.getColumn();
					
					
					for (int i = 0; i < Game.cursor.length; i++) {
							// Only cells that differ from the solution are rewritten. Cells
							// already correct keep their current state.
							if (Game.userGrid[xpos][ypos + i] != Game.solutionGrid[xpos][ypos + i]) {	
							
							if (Game.solutionGrid[xpos][ypos + i] == '}') {
								Game.userGrid[xpos][ypos + i] = '}';
								Game.puzzle.acrossClues2[xpos][ypos + i] = Game.puzzle.downClues2[xpos][ypos
										+ i];
								Game.cellStates[xpos][ypos + i] = '4';
								
							} else {
								Game.userGrid[xpos][ypos + i] = Game.solutionGrid[xpos][ypos
										+ i];
								Game.cellStates[xpos][ypos + i] = '4';
							}
						}
					}
				}
				else if( Game.cursor.clue.direction == ("DOWN")){
					int xpos = Game.cursor.clue.getRow();
					int ypos = Game.cursor.clue.getColumn();
					
						 for (int i = 0; i < Game.cursor.length; i++) {
									if (Game.userGrid[xpos + i][ypos] != Game.solutionGrid[xpos + i][ypos]) {
										
										if (Game.solutionGrid[xpos + i][ypos] == '}') {
											Game.userGrid[xpos + i][ypos] = '}';
											Game.puzzle.acrossClues2[xpos + i][ypos] = Game.puzzle.downClues2[xpos + i][ypos];
											Game.cellStates[xpos + i][ypos] = '4';
											
										} else {
											Game.userGrid[xpos + i][ypos] = Game.solutionGrid[xpos + i][ypos];
											Game.cellStates[xpos + i][ypos] = '4';
										}
										
									}
						 }
				}
			}
			// Listeners are notified even when there was no clue to reveal.
			Game.notifyPuzzleChanged(Game.puzzle);
		} else {
			((Game) (Game.appContext)).showAlert("Solution Encrypted",
					"If available, solution will be updated at next puzzle download.");
		}
	}

	private void clampScrollX() {
		// pressedButton acts as the scroll offset here. When the clue falls within 135 px of the
		// bottom, it is recentred so its top sits 30 px below mid-screen. For example,
		// screenHeight 800 and topY 1000 give 1000 - 400 + 30 = 630.
		if (Game.cursor.clue.bottomY - pressedButton > Game.screenHeight - 135) {
			pressedButton = Game.cursor.clue.topY - Game.screenHeight / 2 + 30;
		} else if (Game.cursor.clue.topY - pressedButton < 63) {
			pressedButton = Game.cursor.clue.topY - Game.screenHeight / 2 + 30;
			// Only the upper-edge branch clamps at zero.
			if (pressedButton < 0)
				pressedButton = 0;
			
		}
		// Scrolling never passes the point where the last clue's bottom sits 135 px above the
		// screen bottom.
		if (pressedButton >= Game.clues[Game.clues.length - 1].bottomY
				- Game.screenHeight + 135)
			pressedButton = Game.clues[Game.clues.length - 1].bottomY
					- Game.screenHeight + 135;
	}

	private void clampScrollY() {
		// Same rule as clampScrollX, using the alt coordinates and a 28 px bottom margin.
		if (Game.cursor.clue.altBottomY - pressedButton > Game.screenHeight - 28) {
			pressedButton = Game.cursor.clue.altTopY - Game.screenHeight / 2 + 30;
		} else if (Game.cursor.clue.altTopY - pressedButton < 63) {
			pressedButton = Game.cursor.clue.altTopY - Game.screenHeight / 2 + 30;
			if (pressedButton < 0)
				pressedButton = 0;
		}
		if (pressedButton >= Game.clues[Game.clues.length - 1].altBottomY
				- Game.screenHeight + 28) {
			pressedButton = Game.clues[Game.clues.length - 1].altBottomY
					- Game.screenHeight + 28;
		}
	}

	public void resetView() {
		// Without a screen hook, the scroll offset snaps back to minWidth.
		if (Game.screenHook == null) {
			Game.scrollOffset = Game.minWidth;
		}
	}

}
