/*
 * Draws a crossword grid on Android and turns touch, trackball and key input into cursor moves,
 * letter entry and zoom. All puzzle state is shared through static fields of Game: the entry grid
 * solutionGrid, the answer letters in lockedGrid, cell marks in marksGrid or cellStates, the clue
 * list clueEntries (across entries first, split by findFirstDownClue), the selection
 * currentSelection, and the view transform panX, panY and baseScale, which is the pixel size of
 * one cell. Navigation probes candidate words by building ClueSlot objects and calling
 * findNextUnfilled, whose checkCellAt family moves the slot's offset onto the first acceptable
 * cell, and then commits the choice with Game.selectClue. onDraw renders through refresh,
 * drawBoard, drawCells, drawCellBackground and drawCellContent, into an offscreen bitmap on
 * Honeycomb and later, and zoom changes go through applyZoom or zoomPuzzle followed by
 * clampScroll.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.View;
import android.graphics.Canvas;
import android.app.Activity;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.content.res.Configuration;
import android.view.Window;
import android.view.KeyEvent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Bitmap.Config;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.os.Build;
import com.lorvevel.Crosswords.R;

/**
 * The InputHandler class handles keyboard input and onscreen touch.
 */
/*
 *The game canvas
 */
// Crossword board view: draws the puzzle captions and the pen and zoom buttons,
// moves the cursor on trackball input and handles the delete key.
// Crossword board view: draws the board, its cells, clue numbers and toolbar, and hit-tests touches against
// cells and clue words.
public class InputHandler extends View implements View.OnKeyListener {
	
	/**
	 * barPadding is the height of the source strip under the grid, in 25ths of a cell. It is
	 * scaled by baseScale/25 and density the same way text sizes are. clampScroll lets a
	 * dark-theme board scroll up by that much extra, and drawClueBitmaps uses it to size the
	 * strip.
	 */
	static float barOffsetX = -35, barPadding = 10;
	/**
	 * Reused rectangle for the hint corner icon. drawCellBackground rebuilds it for each cell
	 * whose marksGrid entry is '4', just before drawing hintBitmap into it.
	 */
	static RectF boardRect;
	/**
	 * Set from the constructor's step argument. Because it is static, the value from the most
	 * recently constructed view is the one restartPuzzle passes to PuzzleCompletionCheck.
	 */
	static int barStep;
	
	boolean active = false;
	/**
	 * Column where an in-line grid walk started. jumpToAdjacentClueCursor and
	 * rememberPositionAndInLineJump set it, and jumpToNextEmpty and
	 * scanAcrossForLateralJumpLeftToNext return at once when their column argument equals it. That
	 * is what ends their mutual recursion once a scan has wrapped back to the starting column.
	 */
	int cursorCol;
	
	/**
	 * Last grid width seen by onDraw. It starts at 0, so the first frame drawn with a nonzero
	 * width runs resetLayout and fits the zoom.
	 */
	int selectedIndex = 0;
	float cellSize2 = 7;
	int lastCol = 0;
	int lastRow = 0;
	float downX = 0;
	float downY = 0;
	float lastX = 0;
	float lastY = 0;
	float offsetX = 0;
	float offsetY = 0;
	float dragDistance = 0;
	/**
	 * These decodes run as field initializers, which Java runs after the View superclass
	 * constructor and before the constructor body. That is why getResources() is already usable
	 * here.
	 */
	Bitmap barLeft = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barleft);
	Bitmap barRight = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barright);
	Bitmap barCenter = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barcent);
	Context context;
	
	/**
	 * Moves a DOWN selection to an earlier down entry. When the skipFilled preference is on, it
	 * picks the nearest earlier entry that still has an unfilled cell. The scans assign every
	 * probed ClueSlot to Game.currentSelection, so the shared selection holds the last probe until
	 * a Game.selectClue call commits a choice.
	 */
	private void jumpToPrevClueDown(int newIndex , int currentIndex){

		AppLog.log(Game.TAG, "doPrevClueInListSkipFilledDOWN newIndex "+newIndex + " currentIndex "+currentIndex);
		
		// Equality with the first down index means no earlier down entry exists, so the search
		// hands over to the across block. The same index is passed as both arguments.
		if (newIndex == findFirstDownClue()){
			jumpToPrevClueAcross(newIndex , newIndex);
		}else{
			boolean found = false;
			// The skipFilled preference defaults to true. Each probe builds a fresh slot for entry
			// i, and findNextUnfilled scans it from that slot's offset to its end.
			if (Game.prefs.getBoolean("skipFilled", true)) {

				for (int i = newIndex - 1; i>= findFirstDownClue(); i--) {
					Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
					AppLog.log(Game.TAG, "i "+i);
					// On success, findNextUnfilled has already moved the slot's offset onto the
					// unfilled cell, so selectClue is given that offset and the cursor lands on
					// the gap rather than on the word start.
					if(findNextUnfilled()){

						Game.selectClue(i, Game.currentSelection.offset,"pV");			
						
						AppLog.log(Game.TAG, "found15");
						found  = true;
						break;
					}
				}
				// Wrap-around search from the last entry back down to currentIndex inclusive. The
				// current word's own gaps are therefore tried last. For example, with 30 across
				// and 28 down entries, a search from index 35 that finds nothing in 34..30 tries
				// 57 down to 35.
				if (!found) {
					for (int i = Game.clueEntries.length - 1; i >= currentIndex; i--) {
						Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
						if(findNextUnfilled()){
							
							Game.selectClue(i, Game.currentSelection.offset, "pV");
							AppLog.log(Game.TAG, "found2");

							found  = true;
							break;
						}
					}

				}
			}else{	
					// Without skipFilled, the selection steps to the previous list entry at offset
					// 0. When the current entry is the first down entry, it wraps to the last
					// entry in the list.
					AppLog.log(Game.TAG, "newIndex "+currentIndex + " currentIndex "+currentIndex);
					int nIndex = 0;
					// Example: with down entries at indices 30..57, currentIndex 35 gives 34, and
					// currentIndex 30 gives 57.
					if (currentIndex > findFirstDownClue()) {
						nIndex = currentIndex - 1;
					} else {
						nIndex = Game.clueEntries.length - 1;
					}
					AppLog.log(Game.TAG, "newIndex "+nIndex);

					Game.selectClue(nIndex, 0 , "pV");	
			}
			
			// Fallback when no earlier or wrapped entry has an unfilled cell: the previous entry,
			// or the last entry, is selected at its first cell.
			if (!found) {
				AppLog.log(Game.TAG, "!found");
				int nIndex = 0;
				if (currentIndex > findFirstDownClue()) {
					nIndex = currentIndex - 1;
				} else {
					nIndex = Game.clueEntries.length - 1;
				}
				AppLog.log(Game.TAG, "newIndex "+nIndex);
				
				Game.selectClue(nIndex, 0 , "pV");

			}
		}
	}

	/**
	 * Moves an ACROSS selection to an earlier across entry, preferring one with an unfilled cell
	 * when skipFilled is on. The first argument is not read here.
	 */
	private void jumpToPrevClueAcross(int newIndex , int currentIndex){
			
		// At index 0 there is no earlier across entry. The down routine's backward loop is then
		// empty (it starts at -1), so its wrap loop scans from the last entry back to 0, and that
		// range includes every down entry.
		if(currentIndex<=0){
			jumpToPrevClueDown(currentIndex , currentIndex);
		} else {
	
			int nIndex = 0;
			if (Game.prefs.getBoolean("skipFilled", true)) {

				AppLog.log(Game.TAG, "skipFilled");
				boolean found = false;
				// Scans the across entries before the current one, nearest first. Each probe
				// replaces Game.currentSelection, as in jumpToPrevClueDown.
				for (int i = currentIndex-1; i>=0; i--) {
					Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
					
					if(findNextUnfilled()){
						AppLog.log(Game.TAG, "found1");

						Game.selectClue(i, Game.currentSelection.offset, "pV");
							found  = true;
							break;
					}
				}	
				// Wraps to the end of the across block, from the last across entry down to
				// currentIndex + 1. The current entry is excluded here.
				if (!found) {
					AppLog.log(Game.TAG, "<=0");
					for (int i = findFirstDownClue() - 1; i > currentIndex; i--) {
						Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
						if(findNextUnfilled()){
							AppLog.log(Game.TAG, "found2");

							Game.selectClue(i, Game.currentSelection.offset, "pV");
							found  = true;
							break;
						}

					}	
				}
				// Nothing unfilled was found among the across entries. Because currentIndex is
				// above 0 in this branch, the previous entry is chosen, at offset 0.
				if (!found) {
					AppLog.log(Game.TAG, "notfoundfound");
					if (currentIndex > 0) {

						nIndex = currentIndex - 1;
					} else {
						nIndex = findFirstDownClue() - 1;
					}
					Game.selectClue(nIndex, 0, "pV");
				}
			} else {
				AppLog.log(Game.TAG, "else");
				// Example without skipFilled: with across entries 0..29, index 5 goes to 4. An
				// index below 0 would wrap to 29, the last across entry.
				if (currentIndex - 1 < 0) {
					nIndex = findFirstDownClue() - 1;
				} else {
					nIndex = currentIndex - 1;
				}
				Game.selectClue(nIndex, 0, "pV");
			}
		}
	}


	/**
	 * Moves to the previous word; the keyboard's period key and the trackball use it through
	 * redrawSelection. The jumpType preference chooses the method: 0 walks the clue list, 1 picks
	 * by clue number, and 2 walks the grid cell by cell through skipToNextEmpty. redraw runs
	 * afterwards even when nothing moved.
	 */
	private void jumpPrev(){

		//normal no auto jump with directions
		AppLog.log(Game.TAG, "prevnoauto");

		AppLog.log(Game.TAG, "prev");
		// Both indices come from the same field and hold the same value. With no clue selected
		// they are 0, and the direction test below is skipped.
		int newIndex = Game.currentSelection.clue != null ? Game.currentSelection.clue.index : 0;
		int currentIndex = Game.currentSelection.clue != null ? Game.currentSelection.clue.index : 0;

		if(Game.currentSelection.clue!=null){
			if (Game.currentSelection.clue.direction == "DOWN"){
				switch (Game.prefs.getInt("jumpType", 0)) {
				case 0:
					jumpToPrevClueDown(currentIndex, newIndex);
					break;
				case 1:
					jumpToPreviousNumber();
					break;
				case 2:
					skipToNextEmpty();
					break;
				}
			}else{
				switch (Game.prefs.getInt("jumpType", 0)) {
				case 0:
					jumpToPrevClueAcross(currentIndex , newIndex);
					break;
				case 1:
					jumpToPreviousNumber();
					break;
				case 2:
					skipToNextEmpty();
					break;
				}

				AppLog.log(Game.TAG, "acros");
			}
		}
		redraw();
	}

	/**
	 * Used by handleDelete when backspace reaches the first cell of a word. With autoJump on, it
	 * selects the previous word and puts the cursor on that word's last cell, so repeated
	 * backspaces continue erasing from the end of the earlier word.
	 */
	private void autoJumpPrev(){
		//normal auto jump with directions
		// from the start of a word to the end....0
		AppLog.log(Game.TAG, "prev");
		if (Game.prefs.getBoolean("autoJump", true)) {

			int newIndex = Game.currentSelection.clue != null ? Game.currentSelection.clue.index : 0;
			int currentIndex = Game.currentSelection.clue != null ? Game.currentSelection.clue.index : 0;

			if(Game.currentSelection!=null && Game.currentSelection.clue!=null){
				if (Game.currentSelection.clue.direction == "DOWN"){

					if (Game.prefs.getInt("jumpType", 0) == 1) {
						jumpToPreviousNumber();
					} else {
						// Treating the first down entry as if it sat at index clueEntries.length
						// makes the subtraction below land on the last entry. For example, with
						// down entries 30..57, index 30 becomes 58, and 58 - 1 selects 57.
						if (currentIndex == findFirstDownClue()) {
							currentIndex = Game.clueEntries.length;
						}
						int nIndex = 0;
						if (currentIndex > findFirstDownClue()) {
							nIndex = currentIndex - 1;
						} else {
							nIndex = Game.clueEntries.length - 1;
						}

						// The offset is the entry's length minus one, which is its last cell.
						Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");
					}
				}else{
					if (Game.prefs.getInt("jumpType", 0) == 1) {
						jumpToPreviousNumber();
					}else if (currentIndex == 0) {

						int nIndex = findFirstDownClue();
						// At the first across entry, entry 0 itself is reselected with the cursor
						// on its last cell.
						Game.selectClue(newIndex, Game.clueEntries[newIndex].length - 1, "pV");
					} else {

						int nIndex = 0;
						// Steps to the previous across entry. newIndex equals currentIndex, and
						// the zero case was handled above, so the result here is newIndex - 1.
						if (newIndex > 0) {
							nIndex = newIndex - 1;
						} else {
							nIndex = findFirstDownClue() - 1;
						}

						Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");
					}
				}
			}
			redraw();
		}
	}
	
	/**
	 * Used by decrementCursor at the start of a word. It works like autoJumpPrev, but with
	 * skipFilled on it searches backward for a word that still has an empty, pencilled or (with
	 * showMistakes) wrong cell, using findMistakeOrFill. A word found this way is left in
	 * Game.currentSelection with its offset set by findMistakeOrFill. It is not passed through
	 * selectClue.
	 */
	private void autoJumpPrevSkipFilled(){
		//normal auto jump with directions
			AppLog.log(Game.TAG, "prev");
			if (Game.prefs.getBoolean("autoJump", true)) {

				int newIndex = Game.currentSelection.clue != null ? Game.currentSelection.clue.index : 0;
				int currentIndex = Game.currentSelection.clue != null ? Game.currentSelection.clue.index : 0;

				if(Game.currentSelection.clue!=null){
					if (Game.currentSelection.clue.direction == "DOWN"){
						if (Game.prefs.getInt("jumpType", 0) == 1) {
							jumpToPreviousNumber();
						} else {
							boolean found  = false;

							// Same wrap as in autoJumpPrev: the first down entry is treated as
							// index clueEntries.length, so the loops below start from the last
							// entry.
							if (currentIndex == findFirstDownClue()) {
								currentIndex = Game.clueEntries.length;
							}
							if (Game.prefs.getBoolean("skipFilled", true)) {
								// findMistakeOrFill scans a word from its last cell toward its
								// first and leaves the offset on the match nearest the end.
								// Setting the offset to the last cell first keeps the cursor at
								// the word's end in the not-found case.
								for (int i = currentIndex - 1; i>= findFirstDownClue(); i--) {
									Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
									Game.currentSelection.setOffset(Game.currentSelection.length-1);
									if (findMistakeOrFill()) {
										found  = true;
										break;
									}
								}

								// Wraps to search from the last entry down to newIndex inclusive,
								// so the current word is considered last.
								if (!found) {
									for (int i = Game.clueEntries.length - 1; i >= newIndex; i--) {

										Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
										Game.currentSelection.setOffset(Game.currentSelection.length-1);
										if (findMistakeOrFill()) {
											found  = true;
											break;
										}
									}

								}
							}else{	
								// Without skipFilled, this picks the previous entry, or the last
								// one after a wrap, at its last cell.
								int nIndex = 0;
								if (currentIndex > findFirstDownClue()) {
									nIndex = currentIndex - 1;
								} else {
									nIndex = Game.clueEntries.length - 1;
								}
								Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");
							}
							// No candidate was found: fall back to the plain previous entry at its
							// last cell.
							if (!found) {
								int nIndex = 0;
								if (currentIndex > findFirstDownClue()) {
									nIndex = currentIndex - 1;
								} else {
									nIndex = Game.clueEntries.length - 1;
								}
								Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");

							}
						}
					}else{
						if (Game.prefs.getInt("jumpType", 0) == 1) {
							jumpToPreviousNumber();
						}else{


							AppLog.log(Game.TAG, "acros");
							boolean found  = false;
							// From across entry 0 the search wraps to the end of the across block
							// and runs back to entry 1.
							if (currentIndex == 0) {
								AppLog.log(Game.TAG, "= zeron");
								for (int i = findFirstDownClue()-1; i>= 0; i--) {
									Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
									Game.currentSelection.setOffset(Game.currentSelection.length-1);
									// The single & evaluates findMistakeOrFill even for i = 0, so
									// that probe still moves the offset, but entry 0 never counts
									// as a match.
									if (findMistakeOrFill()& i>0) {
										AppLog.log(Game.TAG, "= zeron found");
											found  = true;
											break;
									}

								}
								// No across entry qualified, so the last across entry is selected
								// at its last cell.
								if (!found) {
									int nIndex = findFirstDownClue() - 1;

									Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");
								}
							} else if (Game.prefs.getBoolean("skipFilled", true)) {

								AppLog.log(Game.TAG, "skipFilled");
								// Unlike the down path, the offset is not moved to the last cell
								// first. findMistakeOrFill scans the whole word from its end
								// whatever the offset is, so the result is the same when a match
								// exists.
								for (int i = currentIndex-1; i>=0; i--) {
									Game.currentSelection = new ClueSlot(Game.clueEntries[i]);

									if(findMistakeOrFill()){
										AppLog.log(Game.TAG, "found12");
											found  = true;
											break;
									}
								}	
								// Wraps to the end of the across block, down to currentIndex + 1.
								if (!found) {
									AppLog.log(Game.TAG, "<=0");
									for (int i = findFirstDownClue() - 1; i > currentIndex; i--) {
										Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
										if(findMistakeOrFill()){
											AppLog.log(Game.TAG, "found2");
												found  = true;
												break;
										}

									}	
								}
								// currentIndex is at least 1 on this path, so the previous entry
								// is chosen, at its last cell.
								if (!found) {
									AppLog.log(Game.TAG, "notfoundfound");
									int nIndex = 0;
									if (currentIndex > 0) {

										nIndex = currentIndex - 1;
									} else {
										nIndex = findFirstDownClue() - 1;
									}
									Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");
								}
							} else {
								// Without skipFilled, this steps to the previous across entry, or
								// to the last across entry from index 0.
								AppLog.log(Game.TAG, "else");

								int nIndex = 0;
								if (currentIndex > 0) {
									nIndex = currentIndex - 1;
								} else {
									nIndex = findFirstDownClue() - 1;
								}

								Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");
							}
						}
					}
				}
				redraw();
			}	
	}
	
	/**
	 * Delegates to jumpToAdjacentClue, which chooses the next word from the skipFilled and
	 * jumpType preferences.
	 */
	private void jumpNextWordNoAuto(){
		AppLog.log(Game.TAG, "nextWordnoauto");

		jumpToAdjacentClue();
	}


	/**
	 * Grid walk used for jumpType 2 with skipFilled on. It moves down the current column past the
	 * end of the word, wrapping to the top of the next column, until it reaches a non-block cell.
	 * It then asks scanWordsForCell to select a down word through that cell that still has an
	 * unfilled cell, and tries several neighbouring columns and rows if the first attempt fails.
	 */
	private void inLineJump(){
		AppLog.log(Game.TAG, "inLineJump");
		// Putting the cursor on the word's last cell makes the walk start just past the word.
		Game.currentSelection.setOffset(Game.currentSelection.length-1);
		int oldX = Game.currentSelection.getCol();
		// oldY is getRow() plus the offset. For a down word, that is the row of its last cell.
		int oldY = Game.currentSelection.getRow()+Game.currentSelection.offset;
		AppLog.log(Game.TAG,"inLineJump oldX "+oldX + " oldY "+oldY);
		AppLog.log(Game.TAG ,  "oldX "+oldX + " oldY "+oldY + " sC.selectedPosition "+Game.currentSelection.offset);
		//go to next non black
		boolean found = false;
		int i = 0;
		// Each pass moves one row down. Past the bottom row, i becomes -oldY, so the next test
		// reads row 0, and the column advances, wrapping to column 0. For example, with 15 rows
		// and oldY 14, i = 1 gives 15, so i becomes -14 and row 0 of the next column is tested.
		while(!found){
			try {
				i++;
				if (oldY + i >= Game.solutionGrid.length) {
					i = -oldY;
					if (oldX < Game.solutionGrid[0].length-1) {
						oldX++;
					}else{
						oldX = 0;
					}
				}

				// Block cells ('.') are skipped. Any other cell ends the walk.
				if (Game.solutionGrid[oldY+i][oldX] == '.') {

				}else{
					found = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		//end of block find next block

		boolean ff2 = scanWordsForCell(i, oldX, oldY);

		// Fallback chain: retry one column to the right, then one row down, then two rows down,
		// then further columns along the top row. Each step wraps at the grid edge and resets i to
		// 0 when it wraps.
		if (!ff2) {
			int newY = 0;
			// Example: in a 15-column grid, oldX 14 wraps to 0 and i is reset, so the cell tested
			// is (0, oldY).
			if (oldX<Game.solutionGrid[0].length-1) {
				oldX = oldX+1;
			}else{
				oldX = 0;
				i = 0;
			}

			ff2 = scanWordsForCell(i, oldX, oldY);

			// Next, try the row below the original starting row, in the same shifted column.
			if (!ff2) {
			
				if (oldY<Game.solutionGrid.length-1) {
					oldY = oldY+1;
				}else{
					oldY = 0;
					i = 0;
				}
				ff2 = scanWordsForCell(i, oldX, oldY);

				if (!ff2) {

					if (oldY<Game.solutionGrid.length-1) {
						newY = oldY + 1;
					}else{
						newY = 0;
						i = 0;
					}
					// newY is a separate cursor one row further down, so the tested cell moves to
					// oldY + 2 relative to the start.
					boolean ff3 = scanWordsForCell(i, oldX, newY);

					if (!ff3) {

						if (newY<Game.solutionGrid.length-1) {
							newY = newY + 1;
						}else{
							newY = 0;
							i = 0;
						}	
						ff3 = scanWordsForCell(i, oldX, newY);

						if (!ff3) {

							// The last attempts test row 0 (passed as oldY with i possibly reset)
							// of the next two columns.
							if (oldX<Game.solutionGrid.length-1) {
								oldX = oldX + 1;
							}else{
								oldX = 0;
								i = 0;
							}
							ff3 = scanWordsForCell(i, oldX, 0);

							if (!ff3) {

								if (oldX<Game.solutionGrid.length-1) {
									oldX = oldX + 1;
								}else{
									oldX = 0;
									i = 0;
								}
								ff3 = scanWordsForCell(i, oldX, 0);
							}
						}
					}
				}
			}		
		}	
	}

	//find the word that the cell is involved with
	//cell is selected within the word
	private boolean scanWordsForCell(int i, int oldX, int oldY){
		// For each down entry that contains the cell (oldX, oldY + i), selectClueCell selects it.
		// If that word still has an unfilled cell, the method returns true with the cursor on it.
		// Otherwise the scan continues to the right through scanRight. The across block is not
		// searched here.
		boolean found  = false;
		for (int c = findFirstDownClue(); c < Game.clueEntries.length; c++) {
			// selectClueCell returns false when the entry contains the cell, and in that case it
			// has already selected the entry through Game.selectClue.
			if(!selectClueCell(c, oldX, oldY+i)){
				// findNextUnfilled scans the newly selected word from its offset, which
				// selectClueCell set to the cell's position in the word.
				if(findNextUnfilled()){

					return true;
				}
				// The word was full, so the search continues in the next column, or in column 0
				// after the last one, starting from row 0.
				if (oldX<Game.solutionGrid[0].length-1) {
					scanRight(oldX+1, 0);
				}else{
					scanRight(0, 0);
				}
				found  = true;
			}else{
				found  = false;
			}
		}	
		return found;

	}

	/**
	 * Backward counterpart of inLineJump. An ACROSS word walks left along its row, and a DOWN word
	 * walks up its column.
	 */
	private void inLinePrev(){
		if(Game.currentSelection.clue.direction == "ACROSS"){
			inLinePrevAcross();
		}else{
			inLinePrevDown();
		}
	}
	
	/**
	 * Walks left from the first cell of the current word, wrapping to the end of the previous row,
	 * until it reaches a non-block cell. It then asks scanAcrossLeft for an across word through
	 * that cell with an unfilled cell, retrying on the row above and in columns further left.
	 */
	private void inLinePrevAcross(){
		AppLog.log(Game.TAG, "inLinePrevHor");
		// Putting the cursor on the first cell makes the walk start just before the word.
		Game.currentSelection.setOffset(0);
		int oldX = Game.currentSelection.getCol();
		int oldY = Game.currentSelection.getRow()+Game.currentSelection.offset;
		AppLog.log(Game.TAG, "inLinePrevHor oldX "+oldX + " oldY "+oldY);
		AppLog.log(Game.TAG ,  "oldX "+oldX + " oldY "+oldY + " sC.selectedPosition "+Game.currentSelection.offset);
		boolean found = false;
		int i = 0;

		// Each pass moves one column left. Past column 0, oldX jumps to the last column and oldY
		// to the previous row, wrapping from row 0 to the bottom row, and i resets to 0 so that
		// last-column cell is the one tested. For example, in a 15x15 grid from (row 3, col 0) the
		// next cell tested is (row 2, col 14).
		while(!found){
			try {
				AppLog.log(Game.TAG, "while (!found) "+i);
				i++;
				if (oldX - i < 0) {
					i = 0;
					oldX = Game.solutionGrid[0].length-1;
					if (oldY<=0) {
						oldY = Game.solutionGrid.length-1;
					}else{
						oldY --;
					}
					i=0;
				}
				AppLog.log(Game.TAG, "oldY "+oldY + " i "+i + " oldX "+oldX);
				// Block cells are skipped. Any other cell ends the walk.
				if (Game.solutionGrid[oldY][oldX-i] == '.') {

				}else{
					AppLog.log(Game.TAG, "found3 ");
					found = true;
				}
				AppLog.log(Game.TAG, "found "+found + " oldY "+oldY + " i "+i + " oldX "+oldX);

			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		//end of block find next block
		int newX = oldX;

		// scanAcrossLeft tests column oldX - i, the cell the walk stopped on.
		boolean ff2 = scanAcrossLeft(i, oldX, oldY);
		AppLog.log(Game.TAG, "found13 "+ff2);

		if (!ff2) {

			AppLog.log(Game.TAG, "oldX "+oldX + " i "+i + " oldY "+oldY );
			// Retry on the row above. If the stop column is already off the left edge, it restarts
			// from the last column with i reset.
			if (oldX-i<0) {
				newX = Game.solutionGrid[0].length-1;
				i = 0;
			}
			int newY = 0;
			// The row above is oldY - 1, or the bottom row if oldY is negative.
			if (oldY<0) {
				newY = Game.solutionGrid.length-1;
			}else{
				newY = oldY-1;
			}
			AppLog.log(Game.TAG, " oldX "+newX + " i "+i + " oldY "+newY );

			// A second and third retry on that row each move one column further left, wrapping to
			// the last column.
			ff2 = scanAcrossLeft(i, newX, newY);
			AppLog.log(Game.TAG, "last found "+ff2);
			if (!ff2) {

				if (newX-i<0) {
					newX = Game.solutionGrid[0].length-1;
					i = 0;
				}else{
					newX--;
				}
				AppLog.log(Game.TAG, "  oldX "+newX + " i "+i + " oldY "+newY );

				ff2 = scanAcrossLeft(i, newX, newY);
				AppLog.log(Game.TAG, "  last last found "+ff2);
				if (!ff2) {

					if (newX-i<0) {
						newX = Game.solutionGrid[0].length-1;
						i = 0;
					}else{
						newX--;
					}
					AppLog.log(Game.TAG, "   oldX "+newX + " i "+i + " oldY "+newY );
					ff2 = scanAcrossLeft(i, newX, newY);
					AppLog.log(Game.TAG, "   last last last found "+ff2);
				}
			}	
		}	
	}


	/**
	 * Walks up from the first cell of the current word, wrapping to the bottom of the previous
	 * column. It stops at a non-block cell for which scanWordsAlongColumn found a down word with
	 * an unfilled cell. When the selection is ACROSS, the first non-block cell is enough.
	 */
	private void inLinePrevDown(){
		AppLog.log(Game.TAG, "inLinePrev");
		// Offset 0 makes oldY the word's first row, so the walk begins just above the word.
		Game.currentSelection.setOffset(0);
		int oldX = Game.currentSelection.getCol();
		int oldY = Game.currentSelection.getRow()+Game.currentSelection.offset;
		AppLog.log(Game.TAG, "inLinePrev oldX "+oldX + " oldY "+oldY);
		AppLog.log(Game.TAG ,  "oldX "+oldX + " oldY "+oldY + " sC.selectedPosition "+Game.currentSelection.offset);
		boolean found = false;
		int i = 0;

		while(!found){
			try {
				AppLog.log(Game.TAG, "while (!found) "+i);
				i++;
				// Past the top row, the walk jumps to the bottom row of the column to the left,
				// wrapping from column 0 to the last column, and i resets so that bottom cell is
				// the one tested. For example, in a 15x15 grid from (row 0, col 4) the next cell
				// is (row 14, col 3).
				if (oldY - i < 0) {
					i = 0;
					oldY = Game.solutionGrid.length-1;
					if (oldX<=0) {
						oldX = Game.solutionGrid[0].length-1;
					}else{
						oldX --;
					}
					i=0;
				}
				AppLog.log(Game.TAG, "oldY "+oldY + " i "+i + " oldX "+oldX);
				// scanWordsAlongColumn runs only for non-block cells, and a successful call has
				// already selected the target word and cursor.
				if (Game.solutionGrid[oldY-i][oldX] == '.') {

				}else if (scanWordsAlongColumn(i, oldX, oldY) || Game.currentSelection.clue.direction == "ACROSS") {
					AppLog.log(Game.TAG, "found3 ");
					found = true;
				}
				AppLog.log(Game.TAG, "found "+found + " oldY "+oldY + " i "+i + " oldX "+oldX);

			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		//end of block find next block

		int newY = oldY;
		int newX = oldX;

		// The walk can end through an exception without finding anything, so the current position
		// is scanned once more.
		if (!found) {
			found = scanWordsAlongColumn(i, newX, newY);
		}
		AppLog.log(Game.TAG, "found14 "+found);
		if (!found) {

			// h is the row step used for the last retry. After a wrap it is 0, so the bottom row
			// of the previous column is tested directly.
			int h = 0;
			if (oldY-i<0) {
				newY = Game.solutionGrid.length-1;
				if (newX<0) {
					newX = Game.solutionGrid[0].length-1;
				}else{
					newX = oldX-1;
				}
			}else{
				h = i;
			}
			AppLog.log(Game.TAG, "oldX "+newX);
			found = scanWordsAlongColumn(h, newX, newY);				
			AppLog.log(Game.TAG, "last found "+found);
		}	
	}
	
	/**
	 * Searches across entries from the last across entry back to the first for one containing the
	 * cell (oldX - i, oldY). A containing word with an unfilled cell ends the search with true. A
	 * full containing word sends the search leftward through scanAcrossForLateralJumpLeftToNext.
	 */
	private boolean scanAcrossLeft(int i, int oldX , int oldY){
		AppLog.log(Game.TAG, "scanAcrossForLateralJumpLeft ");

		boolean found  = false;
		boolean scanWord  = true;
		// Starting just before the first down entry covers exactly the across block, in reverse
		// order.
		for (int c = findFirstDownClue()-1; c >= 0; c--) {
			AppLog.log(Game.TAG, "scanWord "+c);
			AppLog.log(Game.TAG, "scanWord "+c);

			if(!selectClueCell(c, oldX-i, oldY)){

				// scanWord is true throughout, so this returns true.
				if(findNextUnfilled()){
					AppLog.log(Game.TAG, "checkNextWord ");
					return scanWord ;
				}
				// The column to the left is tried next, or the last column when oldX is 0.
				if (oldX>0) {
					AppLog.log(Game.TAG, "here3 ");	


					scanAcrossForLateralJumpLeftToNext(oldX-1, 0);
				}else{
					AppLog.log(Game.TAG, "here4 ");

					scanAcrossForLateralJumpLeftToNext(Game.solutionGrid[0].length-1, 0);
				}

				found  = true;
			}
		}	
		return found;

	}

	/**
	 * Down counterpart of scanAcrossLeft. It searches down entries from the last one back for one
	 * containing (oldX, oldY - i), and returns true once a containing word still has an unfilled
	 * cell.
	 */
	private boolean scanWordsAlongColumn(int i, int oldX, int oldY){
		boolean scanWord  = true;
		boolean found  = false;
		for (int c = Game.clueEntries.length-1; c >= findFirstDownClue(); c--) {
			AppLog.log(Game.TAG, "scanWord "+c);

			// selectClueCell returning false means entry c contains the cell and is now selected.
			if(!selectClueCell(c, oldX, oldY-i)){

				if(findNextUnfilled()){
					AppLog.log(Game.TAG, "checkNextWord ");
					return scanWord ;
				}
				if (oldX>0) {

					
					// A full word sends the search one column left, or to the last column from
					// column 0.
					scanAcrossForLateralJumpLeftToNext(oldX-1, 0);
				}else{

					
					scanAcrossForLateralJumpLeftToNext(Game.solutionGrid[0].length-1, 0);
				}

				found  = true;
			}
		}	
		return found;

	}
	
	
	/**
	 * Recursive leftward search. It walks up column oldX from row oldY to the first non-block
	 * cell, wrapping to the bottom row of the previous column. It then tries down entries through
	 * cells of that row, and recurses further left when those words are full.
	 */
	private void scanAcrossForLateralJumpLeftToNext(int oldX, int oldY){

		// Stops once the recursion comes back to the column where the in-line jump began, which
		// ends the recursion after a full lap.
		if(oldX==cursorCol)	{
			return;
		}
		// The cursor goes to the last cell of the current word before any new word is selected.
		Game.currentSelection.setOffset(Game.currentSelection.length-1);

		boolean found = false;
		int i = 0;
		// Each pass moves one row up. Past the top, oldY jumps to the bottom row, the column moves
		// left, and i restarts at 0.
		while(!found){
			try {
				AppLog.log(Game.TAG, "while (!found) "+i + " grid[oldY + i][oldX] "+Game.solutionGrid[oldY + i][oldX]);
				i++;

				if (oldY - i < 0) {

					oldY = Game.solutionGrid.length-1;

					i = 0;
					if (oldX<0) {
						oldX = Game.solutionGrid[0].length-1;
					}else{
						oldX--;
					}

					i=0;
				}

				// any cell that is not black ends the search
				if (Game.solutionGrid[oldY - i][oldX] != '.') {
					found = true;
				}
				if (Game.solutionGrid[oldY - i][oldX] == '.') {

				}else if (Game.solutionGrid[oldY-i][oldX] == '-'){

					found = true;
				}else if (Game.prefs.getBoolean("showMistakes",false)&&(Game.solutionGrid[oldY-i][oldX] != Game.lockedGrid[oldY+i][oldX])) {

					found = true;
				}

			} catch (Exception e) {
				break;
			}
		}
		//end of block find next block

		for (int j = Game.clueEntries.length-1; j >= findFirstDownClue(); j--) {
			for (int c = Game.solutionGrid[0].length; c >= findFirstDownClue(); c--) {
				// Tests entry j against column c on the row where the walk stopped. A containing
				// word is selected immediately.
				if(!selectClueCell(j, c, oldY-i)){

					// A containing word with an unfilled cell ends the whole recursive search.
					if(findNextUnfilled()){

						AppLog.log(Game.TAG, "checkNextWord ");
						AppLog.log(Game.TAG, "break "+j);
						return;
					}
					// A full word recurses into column c on the same row. At the left edge it
					// recurses into column 0 from row 0.
					if (oldX>0) {

						if (oldY - i>= 0) {
							AppLog.log(Game.TAG, "0X oldX "+c + " oldY + i "+(oldY + i));
							scanAcrossForLateralJumpLeftToNext(c, oldY - i);

						}else{
							AppLog.log(Game.TAG, "1X oldX ");
							scanAcrossForLateralJumpLeftToNext(c-1, 0);
						}				
					}else{

						scanAcrossForLateralJumpLeftToNext(0, 0);
					}				
				}
			}

		}
	}
	
	/**
	 * Rightward grid search used by scanWordsForCell. It starts the one-wrap search of
	 * jumpToNextEmpty with its wrapped flag false.
	 */
	private void scanRight(int oldX, int oldY){


		jumpToNextEmpty(oldX,oldY,false);


	}

	/**
	 * Walks down column oldX from row oldY to the first empty cell ('-') or, with showMistakes on,
	 * the first cell that differs from lockedGrid. It then selects a down word through that row in
	 * this or a later column, and recurses to the right when the word found is full. The wrapped
	 * flag allows only one restart from the top-left corner.
	 */
	private void jumpToNextEmpty(int oldX, int oldY ,boolean wrapped){

		// Returns when the search is back at the column where the jump began, which ends the
		// recursion.
		if(oldX==cursorCol)	{
			return;
		}
		// Offset 0 is the default cursor position for any word selected below.
		Game.currentSelection.setOffset(0);

		boolean found = false;
		int i = 0;

		// Filled cells and blocks both move the walk on. Only an empty cell, or a wrong letter
		// when mistakes are shown, stops it.
		while(!found){
			try {
				AppLog.log(Game.TAG, "while (!found) "+i + " grid[oldY + i][oldX] "+Game.solutionGrid[oldY + i][oldX]);

				// Past the bottom row, i becomes -oldY so the next test reads row 0. For example,
				// with 15 rows and oldY 10, i 5 becomes -10.
				if (oldY + i >= Game.solutionGrid.length) {
					i = -oldY;
				}

				if (Game.solutionGrid[oldY + i][oldX] == '.') {
					i++;
				}else if (Game.solutionGrid[oldY+i][oldX] == '-'){
					found = true;

				}else if (Game.prefs.getBoolean("showMistakes",false)&&(Game.solutionGrid[oldY+i][oldX] != Game.lockedGrid[oldY+i][oldX])) {
					found = true; 
				}else{
					i++;
				}

			} catch (Exception e) {
				break;
			}
		}
		//end of block find next block

		for (int j = findFirstDownClue(); j < Game.clueEntries.length; j++) {
			for (int c = oldX; c < Game.solutionGrid[0].length; c++) {
				// Entry j is tested against each column from oldX to the right edge, on the row
				// where the walk stopped.
				if(!selectClueCell(j, c, oldY+i)){

					// A word with an unfilled cell ends the search, with the cursor on that cell.
					if(findNextUnfilled()){

						AppLog.log(Game.TAG, "checkNextWord ");
						AppLog.log(Game.TAG, "break "+j);
						return;
					}
					// A full word continues the search from column c on the same row, or from the
					// next column at row 0 when the walk is on the bottom row.
					if (c<Game.solutionGrid[0].length-1) {
						if (oldY+i<Game.solutionGrid.length-1) {
							AppLog.log(Game.TAG, "0X oldX "+c + " oldY + i "+(oldY + i));
							scanRight(c, oldY+i);
						}else{
							AppLog.log(Game.TAG, "1X oldX ");
							scanRight(c+1, 0);
						}				
					}else if(!wrapped){
						// At the right edge, one restart from (0, 0) is allowed, marked by passing
						// true so the restart cannot restart again.
						jumpToNextEmpty(0, 0,true);
					}			
				}
			}

		}
	}
	
	/**
	 * Forward grid search for jumpType 2 with skipFilled on. It records the starting column first,
	 * because the recursive scans stop when they return to it.
	 */
	private void jumpToAdjacentClueCursor(){

			cursorCol = Game.currentSelection.getCol();
		
			inLineJump();
	}

    /**
     * Shared drawing target. onDraw points it at the offscreen bitmap or at the real canvas before
     * any draw helper runs, and every draw method here draws on it.
     */
    public static Canvas canvas;
    static int count;
    static float bar_scroll_posx = -35.0f;
    boolean isFocused = false;
    boolean inLineMode = false;
    int fontSize = 0;
    boolean keyHandled = false;
    boolean touchActive = false;
    float touchY = 0.0F;
    /**
     * Text that drawCellText draws. drawCellContent sets it before each call.
     */
    String cellText = "";
    Bitmap bitmap;

    /**
     * Backward grid search for jumpType 2 with skipFilled on. It records the starting column and
     * then walks back along the current word's line.
     */
    private void rememberPositionAndInLineJump()
    {
        cursorCol = Game.currentSelection.getCol();
        inLinePrev();
    }

    /**
     * Forward search from startIndex to the end of the list for a word that still has an unfilled
     * cell, wrapping to entries 0..prevDown-1. If nothing qualifies, it reselects entry newDown at
     * offset oldRow, or entry 0 when newDown is the last entry. Passing found as true skips the
     * wrap and the fallback. The caller in this class passes false.
     */
    private boolean findNextClueFrom(int startIndex, boolean found, int prevDown, int newDown, int oldRow)
    {
        // Each probe replaces Game.currentSelection. A match is committed with selectClue at the
        // offset findNextUnfilled chose.
        for(int i = startIndex; i < Game.clueEntries.length; i++)
        {
            Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
            if(findNextUnfilled())
            {
                Game.selectClue(i, Game.currentSelection.offset, "pV");
                found = true;
                break;
            }
        }

        // Wrap around to the start of the list
        if(!found && prevDown > 0)
        {
            // The wrap covers the start of the list up to the entry before prevDown, which is the
            // current entry when called from jumpToAdjacentClue.
            for(int i = 0; i < prevDown; i++)
            {
                Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
                if(findNextUnfilled())
                {
                    Game.selectClue(i, Game.currentSelection.offset, "pV");
                    found = true;
                    break;
                }
            }
        }

        // No word qualified. jumpToAdjacentClue passes the current entry and offset, so the cursor
        // returns to where it was, except that the last entry wraps to the first.
        if(!found)
        {
            if(newDown == Game.clueEntries.length - 1)
                Game.selectClue(0, 0, "pV");
            else
                Game.selectClue(newDown, oldRow, "pV");
        }

        return found;
    }

    /**
     * Forward move for jumpType 2 on a DOWN word. With skipFilled on, the grid is walked for the
     * next unfilled down word. With it off, the cursor moves to the next non-block cell below.
     */
    private void skipToNextWord() {
        if (Game.prefs.getBoolean("skipFilled", true)) {
            jumpToAdjacentClueCursor();
        } else {
            scanForwardForLetter();
        }
    }

    /**
     * Backward move for jumpType 2. With skipFilled on, it walks backward along the word's line
     * through inLinePrev. With it off, it steps to the nearest non-block cell above.
     */
    private void skipToNextEmpty() {
        if (Game.prefs.getBoolean("skipFilled", true)) {
            rememberPositionAndInLineJump();
        } else {
            scanBackwardForLetter();
        }
    }

    /**
     * Moves to the nearest non-block cell above the cursor and selects the last entry in the list
     * that contains it. The result is true whenever the loop ends.
     */
    private boolean scanBackwardForLetter() {
        boolean foundLetter = false;
        // The names are swapped: streamRow holds the column and streamCol the row, and the grid is
        // indexed [streamCol - offset][streamRow].
        int streamRow = Game.currentSelection.getCol();
        int streamCol = Game.currentSelection.getRow() + Game.currentSelection.offset;
        int offset = 0;
        // From row 0 there is no wrap: offset resets to 0, the cursor's own cell is tested, and
        // since it is not a block the loop ends there. From row 5 with row 4 a block, offsets 1
        // and 2 test rows 4 and 3.
        while (!foundLetter) {
            offset++;
            if (streamCol - offset < 0) {
                offset = 0;
            }
            if (Game.solutionGrid[streamCol - offset][streamRow] != '.') {
                foundLetter = true;
            }
        }
        // The loop body is empty. The condition calls selectClueCell, which selects an entry
        // containing the cell and then returns false, ending the loop.
        for (int i = Game.clueEntries.length - 1; i >= 0 && selectClueCell(i, streamRow, streamCol - offset); i--) {
        }
        return foundLetter;
    }

    /**
     * Moves to the nearest non-block cell below the cursor, wrapping to row 0, and selects the
     * first down entry that contains it.
     */
    private boolean scanForwardForLetter() {
        boolean foundLetter = false;
        int streamRow = Game.currentSelection.getCol();
        int streamCol = Game.currentSelection.getRow() + Game.currentSelection.offset;
        int offset = 0;
        while (!foundLetter) {
            offset++;
            // Past the bottom row, offset becomes -streamCol, so the test reads row 0. For
            // example, with 15 rows and the cursor on row 14, offset 1 becomes -14.
            if (streamCol + offset >= Game.solutionGrid.length) {
                offset = -streamCol;
            }
            if (Game.solutionGrid[streamCol + offset][streamRow] != '.') {
                foundLetter = true;
            }
        }
        // Same empty-bodied loop as above, limited to down entries.
        for (int i = findFirstDownClue(); i < Game.clueEntries.length && selectClueCell(i, streamRow, streamCol + offset); i++) {
        }
        return foundLetter;
    }

    /**
     * Selects entry startIndex at offset 0. An index past the end wraps to the first down entry,
     * so repeated calls cycle through the down block.
     */
    private void jumpToClue(int startIndex) {
        Game.selectClue(startIndex >= Game.clueEntries.length ? findFirstDownClue() : startIndex, 0, "pV");
    }

    /**
     * Moves to the next word, as used by autoJump, tab, comma and clue navigation. The word's
     * direction, the skipFilled preference and jumpType (0 list order, 1 clue number, 2 grid walk)
     * pick the routine, and each routine commits its own selection.
     */
    private void jumpToAdjacentClue() {
        // The puzzle is refreshed before the current selection's list fields are read.
        Game.refreshPuzzle(Game.puzzle);
        int prevAcross = Game.currentSelection.listElement.listIndex;
        int oldRow = Game.currentSelection.offset;
        int prevDown = Game.currentSelection.listElement.listIndex;
        int newDown = Game.currentSelection.listElement.listIndex;
        if (Game.currentSelection.listElement != null) {
            if (Game.currentSelection.listElement.direction == "DOWN") {
                // The search starts at the entry after the current one in the list.
                int startIndex = Game.currentSelection.listElement.listIndex + 1;
                if (Game.prefs.getBoolean("skipFilled", true)) {
                    switch (Game.prefs.getInt("jumpType", 0)) {
                        case 0:
                            // The current entry's index is passed both as the wrap limit and as
                            // the fallback entry, and the current offset as the fallback offset,
                            // so a full board leaves the cursor in place.
                            findNextClueFrom(startIndex, false, prevDown, prevAcross, oldRow);
                            break;
                        case 1:
                            jumpToNextNumber();
                            break;
                        case 2:
                            skipToNextWord();
                            break;
                    }
                } else {
                    switch (Game.prefs.getInt("jumpType", 0)) {
                        case 0:
                            jumpToClue(startIndex);
                            break;
                        case 1:
                            jumpToNextNumber();
                            break;
                        case 2:
                            skipToNextWord();
                            break;
                    }
                }
            } else {
                // Across words use the same jumpType meanings, but grid mode goes through
                // jumpToFollowingClue, which stays inside the across block.
                int startIndex2 = Game.currentSelection.listElement.listIndex;
                switch (Game.prefs.getInt("jumpType", 0)) {
                    case 0:
                        if (Game.prefs.getBoolean("skipFilled", true)) {
                            // seekClueForward scans to the end of the whole list, so an across
                            // word can be followed by a down word.
                            seekClueForward(startIndex2 + 1, false, prevDown, prevAcross, oldRow);
                            break;
                        } else {
                            jumpToIndex(startIndex2 + 1);
                            break;
                        }
                    case 1:
                        jumpToNextNumber();
                        break;
                    case 2:
                        jumpToFollowingClue(startIndex2, false, prevDown, prevAcross, oldRow);
                        break;
                }
            }
        }
    }

    /**
     * Moves to the word with the next lower clue number, considering both directions. Across
     * numbers come from getScores() and down numbers from getDates(), both indexed by the entry's
     * lEIndex. After selecting, findNextUnfilled moves the cursor to the first unfilled cell of
     * the new word.
     */
    void jumpToPreviousNumber() {
        int currentClueNum;
        AppLog.log(Game.TAG, "jumpToPrevNumber ");
        // currentClueNum is the printed number of the current word.
        if (Game.currentSelection.listElement.direction == "ACROSS") {
            currentClueNum = Game.puzzle.getScores()[Game.currentSelection.listElement.lEIndex];
        } else {
            currentClueNum = Game.puzzle.getDates()[Game.currentSelection.listElement.lEIndex];
        }
        AppLog.log(Game.TAG, "currentClueNum " + currentClueNum);
        if (Game.currentSelection.listElement.direction == "ACROSS") {
            // downInd scans the whole list from the end, skipping the current entry, and stops at
            // the first entry whose number is below the current one. If it runs out, it becomes 0.
            int downInd = Game.clueEntries.length - 1;
            while (true) {
                if (downInd < 0) {
                    downInd = 0;
                    break;
                }
                if (Game.currentSelection.listElement.listIndex != Game.clueEntries[downInd].listIndex) {
                    int clueNum;
                    if (Game.clueEntries[downInd].direction == "ACROSS") {
                        clueNum = Game.puzzle.getScores()[Game.clueEntries[downInd].lEIndex];
                    } else {
                        clueNum = Game.puzzle.getDates()[Game.clueEntries[downInd].lEIndex];
                    }
                    AppLog.log(Game.TAG, "clueNum " + clueNum + " currentClueNum " + currentClueNum);
                    if (clueNum < currentClueNum) {
                        AppLog.log(Game.TAG, "break ");
                        break;
                    }
                }
                downInd--;
            }
            // upInd repeats the scan over the down block only. Below the first down entry it
            // becomes 0.
            int upInd = Game.clueEntries.length - 1;
            while (true) {
                if (upInd < findFirstDownClue()) {
                    upInd = 0;
                    break;
                }
                if (Game.currentSelection.listElement.listIndex != Game.clueEntries[upInd].listIndex) {
                    int clueNum;
                    if (Game.clueEntries[upInd].direction == "ACROSS") {
                        clueNum = Game.puzzle.getScores()[Game.clueEntries[upInd].lEIndex];
                    } else {
                        clueNum = Game.puzzle.getDates()[Game.clueEntries[upInd].lEIndex];
                    }
                    AppLog.log(Game.TAG, " clueNum " + clueNum + " currentClueNum " + currentClueNum);
                    if (clueNum < currentClueNum) {
                        AppLog.log(Game.TAG, "break2 ");
                        break;
                    }
                }
                upInd--;
            }
            // The two candidates are compared by their numbers and one is selected at offset 0.
            if (Game.puzzle.getDates()[Game.clueEntries[downInd].lEIndex] >= Game.puzzle.getScores()[Game.clueEntries[upInd].lEIndex]) {
                AppLog.log(Game.TAG, "here1 downInd " + downInd + " currentClueNum " + currentClueNum);
                Game.selectClue(downInd, 0, "nextclueNumScan");
                // From clue 1, landing on entry 0 means nothing lower exists, so the selection
                // wraps to the last entry in the list.
                if (downInd == 0 && currentClueNum == 1) {
                    Game.selectClue(Game.clueEntries.length - 1, 0, "nextclueNumScan");
                }
                // findNextUnfilled moves the cursor from offset 0 to the word's first unfilled
                // cell when skipFilled is on.
                findNextUnfilled();
                return;
            }
            AppLog.log(Game.TAG, "here2 ");
            Game.selectClue(upInd, 0, "nextclueNumScan");
            if (upInd == 0 && currentClueNum == 1) {
                Game.selectClue(findFirstDownClue() - 1, 0, "nextclueNumScan");
            }
            findNextUnfilled();
            return;
        }
        // For a DOWN word, upInd3 becomes the last entry in the list whose number is at most the
        // current one, excluding the current entry. It stays 0 if there is none.
        int downInd3 = Game.clueEntries.length - 1;
        int upInd3 = 0;
        while (true) {
            if (downInd3 < 0) {
                break;
            }
            // Entries are skipped while they are the current entry or carry a higher number than
            // the current one.
            if (Game.currentSelection.listElement.listIndex == Game.clueEntries[downInd3].listIndex || (Game.clueEntries[downInd3].direction == "ACROSS" ? Game.puzzle.getScores()[Game.clueEntries[downInd3].lEIndex] : Game.puzzle.getDates()[Game.clueEntries[downInd3].lEIndex]) > currentClueNum) {
                downInd3--;
            } else {
                upInd3 = downInd3;
                break;
            }
        }
        // downInd4 is the last across entry numbered strictly below the current one, or 0.
        int upInd4 = findFirstDownClue() - 1;
        int downInd4 = 0;
        while (true) {
            if (upInd4 < 0) {
                break;
            }
            if (Game.currentSelection.listElement.listIndex == Game.clueEntries[upInd4].listIndex || (Game.clueEntries[upInd4].direction == "ACROSS" ? Game.puzzle.getScores()[Game.clueEntries[upInd4].lEIndex] : Game.puzzle.getDates()[Game.clueEntries[upInd4].lEIndex]) >= currentClueNum) {
                upInd4--;
            } else {
                downInd4 = upInd4;
                break;
            }
        }
        // The candidate chosen is the one whose number compares higher, and the clue-1 wrap
        // applies as in the across branch.
        if (Game.puzzle.getDates()[Game.clueEntries[upInd3].lEIndex] >= Game.puzzle.getScores()[Game.clueEntries[downInd4].lEIndex]) {
            AppLog.log(Game.TAG, "here12 ");
            Game.selectClue(upInd3, 0, "nextclueNumScan");
            if (upInd3 == 0 && currentClueNum == 1) {
                Game.selectClue(Game.clueEntries.length - 1, 0, "nextclueNumScan");
            }
            findNextUnfilled();
            return;
        }
        AppLog.log(Game.TAG, "here22 ");
        Game.selectClue(downInd4, 0, "nextclueNumScan");
        if (downInd4 == 0 && currentClueNum == 1) {
            Game.selectClue(findFirstDownClue() - 1, 0, "nextclueNumScan");
        }
        findNextUnfilled();
    }

    /**
     * Moves to the word with the next higher clue number that still has an unfilled cell,
     * considering both directions. Numbers come from getScores() for across and getDates() for
     * down. findUnfilledInWord performs the unfilled test and moves currentSelection.offset as a
     * side effect.
     */
    void jumpToNextNumber() {
        int currentClueNum;
        AppLog.log(Game.TAG, "jumpToNextNumber sC.listElement.lEIndex " + Game.currentSelection.listElement.lEIndex);
        if (Game.currentSelection.listElement.direction == "ACROSS") {
            currentClueNum = Game.puzzle.getScores()[Game.currentSelection.listElement.lEIndex];
        } else {
            currentClueNum = Game.puzzle.getDates()[Game.currentSelection.listElement.lEIndex];
        }
        if (Game.currentSelection.listElement.direction == "ACROSS") {
            // downInd is the first down entry numbered above the current one with an unfilled
            // cell, or -1 if none exists.
            int downInd = findFirstDownClue();
            while (true) {
                if (downInd >= Game.clueEntries.length) {
                    downInd = -1;
                    break;
                }
                // The && means findUnfilledInWord runs only for entries with a higher number.
                if ((Game.clueEntries[downInd].direction.equals("ACROSS") ? Game.puzzle.getScores()[Game.clueEntries[downInd].lEIndex] : Game.puzzle.getDates()[Game.clueEntries[downInd].lEIndex]) > currentClueNum && findUnfilledInWord(downInd)) {
                    break;
                }
                downInd++;
            }
            // upInd starts at the current word's lEIndex, which this loop uses as an index into
            // clueEntries.
            int upInd = Game.currentSelection.listElement.lEIndex;
            while (true) {
                if (upInd >= Game.clueEntries.length) {
                    upInd = -1;
                    break;
                } else if ((Game.clueEntries[upInd].direction.equals("ACROSS") ? Game.puzzle.getScores()[Game.clueEntries[upInd].lEIndex] : Game.puzzle.getDates()[Game.clueEntries[upInd].lEIndex]) > currentClueNum && findUnfilledInWord(upInd)) {
                    break;
                } else {
                    upInd++;
                }
            }
            // When there is no down candidate, or the down candidate's number is higher, the
            // across candidate wins. An across search that found nothing falls back to entry 0.
            if (downInd == -1 || Game.puzzle.getDates()[Game.clueEntries[downInd].lEIndex] > Game.puzzle.getScores()[Game.clueEntries[upInd].lEIndex]) {
                Game.selectClue(upInd == -1 ? 0 : upInd, 0, "nextclueNumScan");
                findNextUnfilled();
            } else {
                Game.selectClue(downInd, 0, "nextclueNumScan");
                findNextUnfilled();
            }
        } else {
            // For a DOWN word, both candidates come from scans that start at the beginning of
            // their ranges.
            int downInd2 = findFirstDownClue();
            while (true) {
                if (downInd2 >= Game.clueEntries.length) {
                    downInd2 = -1;
                    break;
                }
                if ((Game.clueEntries[downInd2].direction == "ACROSS" ? Game.puzzle.getScores()[Game.clueEntries[downInd2].lEIndex] : Game.puzzle.getDates()[Game.clueEntries[downInd2].lEIndex]) > currentClueNum && findUnfilledInWord(downInd2)) {
                    break;
                }
                downInd2++;
            }
            // upInd2 scans the whole list from 0 and accepts numbers equal to or above the current
            // one that still have an unfilled cell.
            int upInd2 = 0;
            while (true) {
                if (upInd2 < Game.clueEntries.length) {
                    if ((Game.clueEntries[upInd2].direction == "ACROSS" ? Game.puzzle.getScores()[Game.clueEntries[upInd2].lEIndex] : Game.puzzle.getDates()[Game.clueEntries[upInd2].lEIndex]) >= currentClueNum && findUnfilledInWord(upInd2)) {
                        break;
                    }
                    upInd2++;
                } else {
                    upInd2 = -1;
                    break;
                }
            }
            // The same choice rule as the across branch: -1 for the down candidate, or a higher
            // down number, selects the other candidate.
            if (downInd2 == -1 || Game.puzzle.getDates()[Game.clueEntries[downInd2].lEIndex] > Game.puzzle.getScores()[Game.clueEntries[upInd2].lEIndex]) {
                Game.selectClue(upInd2 == -1 ? 0 : upInd2, 0, "nextclueNumScan");
                findNextUnfilled();
            } else {
                Game.selectClue(downInd2, 0, "nextclueNumScan");
                findNextUnfilled();
            }
        }
    }

    /**
     * Next-word move for an ACROSS word with jumpType 2. At the first down index it searches the
     * across block from the top for a word with an unfilled cell. Otherwise it advances within the
     * across block, skipping full words when skipFilled is on.
     */
    private void jumpToFollowingClue(int startIndex, boolean found, int prevDown, int newDown, int oldRow) {
        // When startIndex equals the first down index, the search restarts at across entry 0. If
        // no across word has an unfilled cell, the method returns without selecting anything.
        if (startIndex == findFirstDownClue()) {
            for (int i = 0; i < findFirstDownClue(); i++) {
                Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
                if (findNextUnfilled()) {
                    Game.selectClue(i, Game.currentSelection.offset, "pV");
                    return;
                }
            }
        } else if (Game.prefs.getBoolean("skipFilled", true)) {
            // All of the caller's fallback values are passed through to advanceToNextClue.
            advanceToNextClue(startIndex, found, prevDown, newDown, oldRow);
        } else {
            moveToNextClue(startIndex);
        }
    }

    /**
     * Steps to the next across entry and wraps to entry 0 at the end of the across block. For
     * example, with across entries 0..29, 29 goes to 0.
     */
    private void moveToNextClue(int startIndex) {
        int nextIndex = startIndex + 1;
        Game.selectClue(nextIndex >= findFirstDownClue() ? 0 : nextIndex, 0, "pV");
    }

    /**
     * Finds the next across entry after startIndex with an unfilled cell, then tries entries
     * 0..prevDown-1. Matches in the wrap loop are not passed through selectClue. Views are
     * refreshed with the probed slot left in Game.currentSelection.
     */
    private void advanceToNextClue(int startIndex, boolean found, int prevDown, int newDown, int oldRow) {
        for (int i = startIndex + 1; i < findFirstDownClue(); i++) {
            AppLog.log(Game.TAG, "inside " + i + "cnw ");
            Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
            // The log line calls findNextUnfilled once before the test does. The second call
            // starts at the offset the first one left, so it finds the same cell and the result
            // does not change.
            AppLog.log(Game.TAG, "inside " + i + "cnw " + findNextUnfilled());
            if (findNextUnfilled()) {
                Game.selectClue(i, Game.currentSelection.offset, "pV");
                found = true;
                break;
            }
        }
        // The wrap loop starts at the top of the list.
        if (!found && prevDown > 0) {
            for (int i2 = 0; i2 < prevDown; i2++) {
                Game.currentSelection = new ClueSlot(Game.clueEntries[i2]);
                if (findNextUnfilled()) {
                    found = true;
                    break;
                }
            }
        }
        // With no unfilled word anywhere, the previous entry and offset are reselected.
        if (!found) {
            Game.selectClue(newDown, oldRow, "pV");
        } else {
            Game.refreshViews("nW()");
        }
    }

    /**
     * Searches from startIndex to the end of the list for a word with an unfilled cell, then wraps
     * through the down entries below prevDown. If neither finds one, it selects the first down
     * entry when newDown is the last across entry, and otherwise reselects newDown at oldRow.
     */
    private boolean seekClueForward(int startIndex, boolean found, int prevDown, int newDown, int oldRow) {
        for (int i = startIndex; i < Game.clueEntries.length; i++) {
            Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
            if (findNextUnfilled()) {
                Game.selectClue(i, Game.currentSelection.offset, "pV");
                found = true;
                break;
            }
        }
        if (!found && prevDown > 0) {
            // The wrap starts at the first down entry rather than at 0, so across entries before
            // startIndex are not searched again.
            for (int i2 = findFirstDownClue(); i2 < prevDown; i2++) {
                Game.currentSelection = new ClueSlot(Game.clueEntries[i2]);
                if (findNextUnfilled()) {
                    Game.selectClue(i2, Game.currentSelection.offset, "pV");
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            // Example: with across entries 0..29, a failed search from entry 29 moves to entry 30,
            // the first down word, at offset 0.
            if (newDown == findFirstDownClue() - 1) {
                Game.selectClue(findFirstDownClue(), 0, "pV");
            } else {
                Game.selectClue(newDown, oldRow, "pV");
            }
        }
        return found;
    }

    /**
     * Selects entry startIndex at offset 0, wrapping to the first down entry past the end of the
     * list.
     */
    private void jumpToIndex(int startIndex) {
        Game.selectClue(startIndex >= Game.clueEntries.length ? findFirstDownClue() : startIndex, 0, "pV");
    }

    // Across entries come first, so this is the index of the first DOWN entry.
    final int findFirstDownClue() {
        // Linear scan that returns clueEntries.length when there are no down entries, and 0 for an
        // empty list. For directions A, A, D it returns 2. Many loops call it in their conditions,
        // so it is re-evaluated on every pass.
        int i = 0;
        while (i < Game.clueEntries.length && Game.clueEntries[i].direction != "DOWN") {
            i++;
        }
        return i;
    }

    /**
     * Scans the selected word from its last cell to its first and returns true at the first empty
     * cell. With showMistakes on and the solution not encrypted, it also returns true at a cell
     * differing from lockedGrid, a cell marked '1' in marksGrid, or a multi-letter '}' cell whose
     * acrossClues2 and downClues2 strings differ. The match's index becomes
     * currentSelection.offset. Without skipFilled the result is false.
     */
    private boolean findMistakeOrFill() {
        // Once the puzzle is recorded as completed and every cell checks out, every word counts as
        // a match, so navigation still moves.
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.puzzleId, false) && isPuzzleSolved(Game.puzzle)) {
            return true;
        }
        if (Game.prefs.getBoolean("skipFilled", true) && Game.currentSelection.listElement != null) {
            boolean found;
            if (Game.currentSelection.listElement.direction == "ACROSS") {
                // The backward scan leaves the offset on the match closest to the word's end.
                int i = Game.currentSelection.wordLength - 1;
                found = false;
                for (; !found && i >= 0; i--) {
                    // The single & and | operators evaluate every operand. All comparisons run
                    // even when an earlier one already decided the result.
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                        boolean markPresent = (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '-') | (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] != Game.lockedGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i]) | (Game.marksGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '1');
                        boolean rebusMismatch;
                        // '}' marks a multi-letter cell. The typed string in acrossClues2 is
                        // compared with downClues2.
                        if (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '}') {
                            rebusMismatch = !Game.puzzle.acrossClues2[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i].equals(Game.puzzle.downClues2[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i]);
                        } else {
                            rebusMismatch = false;
                        }
                        if (markPresent | rebusMismatch) {
                            Game.currentSelection.offset = i;
                            found = true;
                        }
                    } else if (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '-') {
                        // With mistakes hidden, only an empty cell matches.
                        Game.currentSelection.offset = i;
                        found = true;
                    }
                }
                // A full across word moves the offset one cell forward. The two chars read below
                // are not used further.
                if (!found) {
                    Game.currentSelection.setOffset(Game.currentSelection.offset + 1);
                    char solChar = Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol()];
                    char lokChar = Game.lockedGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol()];
                }
                return found;
            }
            // The same scan for a DOWN word, moving down the rows from getStartRow().
            if (Game.currentSelection.listElement.direction == "DOWN") {
                int i2 = Game.currentSelection.wordLength - 1;
                found = false;
                for (; !found && i2 >= 0; i2--) {
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                        boolean markPresent2 = (Game.solutionGrid[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()] == '-') | (Game.solutionGrid[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()] != Game.lockedGrid[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()]) | (Game.marksGrid[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()] == '1');
                        boolean rebusMismatch2;
                        if (Game.solutionGrid[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()] == '}') {
                            rebusMismatch2 = !Game.puzzle.acrossClues2[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()].equals(Game.puzzle.downClues2[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()]);
                        } else {
                            rebusMismatch2 = false;
                        }
                        if (markPresent2 | rebusMismatch2) {
                            Game.currentSelection.offset = i2;
                            found = true;
                        }
                    } else if (Game.solutionGrid[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()] == '-') {
                        Game.currentSelection.offset = i2;
                        found = true;
                    }
                }
                return found;
            }
        }
        // Reached when skipFilled is off or there is no list element. No cell qualifies.
        return false;
    }

    /**
     * Checks cell i of the selected ACROSS word (its listElement) and, if the cell qualifies,
     * moves currentSelection.offset to i. With showMistakes on and not encrypted, empty, wrong,
     * pencil-marked and mismatched multi-letter cells qualify. Otherwise empty cells qualify,
     * pencil cells qualify in pen mode, and in pencil mode most cells qualify unless they are
     * multi-letter or marked '4'.
     */
    private boolean selectCellAt(int i) {
        boolean found = false;
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.puzzleId, false) && isPuzzleSolved(Game.puzzle)) {
            return true;
        }
        // row2/col2 are the cell's grid position. The longer expressions below recompute the same
        // position.
        int row2 = Game.currentSelection.listElement.getStartRow();
        int col2 = Game.currentSelection.listElement.getStartCol() + i;
        try {
            // This test needs both conditions because the single & evaluates both.
            if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                boolean markPresent = (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '-') | (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] != Game.lockedGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i]) | (Game.marksGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '1');
                boolean rebusMismatch;
                if (Game.solutionGrid[row2][col2] == '}') {
                    rebusMismatch = !Game.puzzle.acrossClues2[row2][col2].equals(Game.puzzle.downClues2[row2][col2]);
                } else {
                    rebusMismatch = false;
                }
                if (rebusMismatch | markPresent) {
                    Game.currentSelection.offset = i;
                    found = true;
                }
            } else if (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '-') {
                // The logged word marks the empty-cell match.
                AppLog.log(Game.TAG, "space");
                Game.currentSelection.offset = i;
                found = true;
            } else if (Game.prefs.getBoolean("ispenmode", true) & Game.marksGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '1') {
                // In pen mode a pencilled cell ('1') is still open to be overwritten.
                AppLog.log(Game.TAG, "pencil");
                Game.currentSelection.offset = i;
                found = true;
            } else if ((!Game.prefs.getBoolean("ispenmode", true) & (Game.marksGrid[row2][col2] == '1') & (Game.solutionGrid[row2][col2] != '-')) || ((Game.solutionGrid[row2][col2] != '}') & (!Game.prefs.getBoolean("ispenmode", true) & (Game.marksGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] != '1') & (Game.marksGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] != '4')))) {
                // In pencil mode, a pencilled letter qualifies, and so does any plain cell not
                // marked '1' or '4'. Cells marked '4' are the only plain cells skipped there.
                Game.currentSelection.offset = i;
                found = true;
            }
        } catch (Exception e) {
            // Index errors, for example i past the row end, are printed and the cell does not
            // qualify.
            e.printStackTrace();
        }
        return found;
    }

    /**
     * DOWN counterpart of selectCellAt. The cell is row getStartRow() + i of entry clueIndex.
     * row2/col2 come from the current selection's listElement, and the two agree when clueIndex is
     * the selected entry.
     */
    private boolean selectCellInClue(int i, int clueIndex) {
        boolean found = false;
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.puzzleId, false) && isPuzzleSolved(Game.puzzle)) {
            return true;
        }
        // row2 moves down by i because the word is vertical.
        int row2 = Game.currentSelection.listElement.getStartRow() + i;
        int col2 = Game.currentSelection.listElement.getStartCol();
        try {
            if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                boolean markPresent = (Game.solutionGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] == '-') | (Game.solutionGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] != Game.lockedGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()]);
                boolean mismatch = (Game.marksGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] == '1') | markPresent;
                boolean rebusMismatch;
                if (Game.solutionGrid[row2][col2] == '}') {
                    rebusMismatch = !Game.puzzle.acrossClues2[row2][col2].equals(Game.puzzle.downClues2[row2][col2]);
                } else {
                    rebusMismatch = false;
                }
                if (mismatch | rebusMismatch) {
                    Game.currentSelection.offset = i;
                    found = true;
                }
            } else if (Game.solutionGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] == '-') {
                Game.currentSelection.offset = i;
                found = true;
            } else if (Game.prefs.getBoolean("ispenmode", true) & Game.marksGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] == '1') {
                AppLog.log(Game.TAG, "is pen mode and found pencil box");
                Game.currentSelection.offset = i;
                found = true;
            } else if ((!Game.prefs.getBoolean("ispenmode", true) & (Game.marksGrid[row2][col2] == '1') & (Game.solutionGrid[row2][col2] != '-')) || ((!Game.prefs.getBoolean("ispenmode", true) & (Game.marksGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] != '1')) & (Game.marksGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] != '4') & (Game.solutionGrid[row2][col2] != '}'))) {
                Game.currentSelection.offset = i;
                found = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found;
    }

	boolean hintActive = false;
	private float anchorX;
	private float anchorY;
	private boolean longPressed;
	float scrollDelta;
	private int pressedButton;
	private boolean moveEnabled;
	static boolean fitToScreen = true;
	static boolean dragging = false;
	boolean handleDown = false;
	boolean doneDown = false;
	int barHeight = 55;
	Paint textPaint;
	boolean donePressed = false;
	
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

    /**
     * Checks row index of the selected DOWN word (currentSelection.clue) and moves
     * currentSelection.offset there if the cell still needs input. The rules match selectCellAt,
     * but this reads Game.preferences and Game.cellStates.
     */
    private boolean isCellPending(int index)
    {
        // The two ifs are nested without braces around the outer one. Only a completed and solved
        // puzzle returns early, and every other case falls through to the checks.
        if (Game.preferences.getBoolean("puzzleCompleted" + Game.puzzleId, false))
            if (isPuzzleSolved(Game.puzzle)) {
            	return true;
        	}
           
        	// row and col give the grid position of the cell being checked.
        	int row = Game.currentSelection.clue.getRow() + index;
        	int col = Game.currentSelection.clue.getColumn();
        	// With mistakes shown, wrong, empty, pencilled and mismatched multi-letter cells
        	// match, and anything else returns false without reaching the pen checks.
        	if (Game.preferences.getBoolean("showMistakes", false) & !Game.encrypted)
        	{
        		if ((Game.solutionGrid[Game.currentSelection.clue.getRow() + index][Game.currentSelection.clue.getColumn()] == '-')
                |  (Game.solutionGrid[Game.currentSelection.clue.getRow() + index][Game.currentSelection.clue.getColumn()] != Game.lockedGrid[Game.currentSelection.clue.getRow() + index][Game.currentSelection.clue.getColumn()])   
                |  (Game.cellStates[Game.currentSelection.clue.getRow() + index][Game.currentSelection.clue.getColumn()] == '1')
                | (Game.solutionGrid[row][col] == '}' && !Game.puzzle.acrossClues2[row][col].equals(Game.puzzle.downClues2[row][col])))  /* challenge cell */
                { // mistake
                    Game.currentSelection.offset = index;
                    return true;
                }
                return false;
        	}
        	// Mistakes are hidden here, so the cell's content decides.
        	if (Game.solutionGrid[Game.currentSelection.clue.getRow() + index][Game.currentSelection.clue.getColumn()] == '-')
                {
                    Game.currentSelection.offset = index; // match on empty
                    return true;
                }
                else if (Game.preferences.getBoolean("ispenmode", true) & (Game.cellStates[Game.currentSelection.clue.getRow() + index][Game.currentSelection.clue.getColumn()] == '1'))
                {
                    AppLog.log(Game.TAG, "is pen mode and found pencil box");
                    Game.currentSelection.offset = index; //match on pencil box
                    return true;
                }
                else if (!Game.preferences.getBoolean("ispenmode", true) & (Game.cellStates[row][col] == '1'
                        & Game.solutionGrid[row][col] != '-') 
                                                                  | !Game.preferences.getBoolean("ispenmode", true)
                                                                           & (
                                                                                   Game.cellStates[Game.currentSelection.clue.getRow() + index][Game.currentSelection.clue.getColumn()] != '1'
                                                                                        & (Game.cellStates[Game.currentSelection.clue.getRow() + index][Game.currentSelection.clue.getColumn()] != '4')
                                                                                           & ( Game.solutionGrid[row][col] != '}'  )
                                                                             )
                                                         )
                { //match on editable square 
                    // Java groups & before |, so the test reads: pencil mode and a pencilled
                    // non-empty cell, or pencil mode and a plain cell not marked '1' or '4'.
                    Game.currentSelection.offset = index;
                    return true;
                }
         return false;
    }

    
    /**
     * ACROSS counterpart of isCellPending for any entry in Game.clues. The cell is column
     * getColumn() + index of entry cellNum, and a match moves currentSelection.offset to index.
     */
    private boolean acceptsCell(int index, int cellNum)
    {
        if (Game.preferences.getBoolean("puzzleCompleted" + Game.puzzleId, false))
             if (isPuzzleSolved(Game.puzzle)) 
        	       return true;
        	
        	// A row and a column offset by index locate the tested cell in the horizontal word.
        	int row =  Game.clues[cellNum].getRow();
        	int col =  Game.clues[cellNum].getColumn() + index;
        	
            try
            {
            	if (Game.preferences.getBoolean("showMistakes", false) & !Game.encrypted)
            	{
            		if ((Game.solutionGrid[row][col] == '-')
                |  (Game.solutionGrid[row][col] != Game.lockedGrid[row][col])   
                |  (Game.cellStates[row][col] == '1')
                | (Game.solutionGrid[row][col] == '}' && !Game.puzzle.acrossClues2[row][col].equals(Game.puzzle.downClues2[row][col])))  /* challenge cell */
                { // mistake
                    Game.currentSelection.offset = index;
                    return true;
                }
                return false;
            	}
            	if (Game.solutionGrid[Game.clues[cellNum].getRow()][Game.clues[cellNum].getColumn() + index] == '-')
                {
                    Game.currentSelection.offset = index; // match on empty
                    return true;
                }
                else if (Game.preferences.getBoolean("ispenmode", true) & (Game.cellStates[Game.clues[cellNum].getRow()][Game.clues[cellNum].getColumn() + index] == '1'))
                {
                    Game.currentSelection.offset = index; //match on pencil box
                    return true;
                }
                else if (!Game.preferences.getBoolean("ispenmode", true) & (Game.cellStates[row][col] == '1'
                        & Game.solutionGrid[row][col] != '-') 
                                                                  | !Game.preferences.getBoolean("ispenmode", true)
                                                                           & (
                                                                                   Game.cellStates[Game.clues[cellNum].getRow()][Game.clues[cellNum].getColumn() + index] != '1'
                                                                                        & (Game.cellStates[Game.clues[cellNum].getRow()][Game.clues[cellNum].getColumn() + index] != '4')
                                                                                           & ( Game.solutionGrid[row][col] != '}'  )
                                                                             )
                                                         )
                { //match on editable square 
                    Game.currentSelection.offset = index;
                    return true;
                }
            }
            catch (Exception ignored)
            {
            	// An index past the grid is treated as not matching.
            	return false;
            }
            return false;
    }
	
	/**
	 * matches against a cell checked by an advance function
	 * @param pos the cell to check
	 */
	private boolean checkCellAt(int pos) {
		// Dispatches on the selected word's direction: ACROSS to selectCellAt and DOWN to
		// isCellPending. Either one moves currentSelection.offset to pos on a match. A selection
		// with no clue throws inside the try, which prints the error and returns false.
		if (Game.preferences.getBoolean("puzzleCompleted" + Game.puzzleId, false))
			if (isPuzzleSolved(Game.puzzle)) {
	        	return true;
	        }
	        	
        	boolean found = false;
            try
            {
            	// equals is used here, so the comparison is by content.
            	if (Game.currentSelection.clue.direction.equals("ACROSS"))
            	{
            		found = selectCellAt(pos);
            	}
            	else if (Game.currentSelection.clue.direction.equals("DOWN"))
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
    	// Like checkCellAt, but for entry selectedClue of Game.clues, dispatching on that entry's
    	// own direction. It still writes the match into currentSelection.offset.
    	if (Game.preferences.getBoolean("puzzleCompleted" + Game.puzzleId, false))
            if (isPuzzleSolved(Game.puzzle)) {
            	return true;
            }          	
        	boolean found = false;
            // contains accepts any direction string that includes the word.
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
    	// The result feeds every skip-filled search. Returning false when skipFilled is off makes
    	// those searches fall through to their plain previous or next fallbacks.
    	if (Game.preferences.getBoolean("puzzleCompleted" + Game.puzzleId, false))
            if (isPuzzleSolved(Game.puzzle)) {
            	return true;
            }
        	
        	boolean found = false;
            if (Game.preferences.getBoolean("skipFilled", true)) {
				// The scan stops at the first match, and checkCellAt has moved the offset there.
				// Example: a five-cell word at offset 2 with cells 2 and 3 filled and cell 4 empty
				// ends with offset 4 and true.
				for (int i = Game.currentSelection.offset; !found && i < Game.currentSelection.length; i++)
                {
                    found = checkCellAt(i);
                }
            }
            return found;
    }

    
    private boolean findUnfilledInWord(int selectedClue) {
    	// Scans every cell of entry selectedClue from 0 to its lastIndex inclusive. A match also
    	// moves currentSelection.offset to that cell, so callers that keep the cursor in place
    	// must restore the offset afterwards.
    	if (Game.preferences.getBoolean("puzzleCompleted" + Game.puzzleId, false))
            if (isPuzzleSolved(Game.puzzle)) {
            	return true;
            }
            
            boolean found = false;
            int i = 0;
            // The offset of the first qualifying cell is what remains in currentSelection.
            while (!found && i <= Game.clues[selectedClue].lastIndex)
            {
                found = checkCell(i, selectedClue);
                i++;
            }
            return found;
	}


	/**
	 * Passes the current clue number and offset to moveToCell.
	 */
	private void jumpToNextWord()
    {
    	moveToCell(Game.currentSelection.clue.number, Game.currentSelection.offset);
    }

    /**
     * moveToCell - move to the specified cell
     * @param selectedClue
     * @param index
     */
    private void moveToCell(int selectedClue, int index) {
    	 
    	 // With autoJump on, this is a next-word move. Otherwise the word selectedClue is
    	 // reselected, and moveForward with step 0 looks for its first open cell from the start.
    	 // If none exists, the cursor goes back to index. The caller's selectedClue indexes
    	 // Game.clues.
    	 if (Game.preferences.getBoolean("autoJump", true))
         {
           jumpToAdjacentClue();
         }
         else
         {
//           start at first box of the word, then advance to the first empty box
        	 Game.currentSelection = new ClueSlot(Game.clues[selectedClue]);
        	 // Offset 0 plus increment 0 makes moveForward test the first cell itself.
        	 Game.currentSelection.setOffset(0);
        	 // With skipFilled off, moveForward calls advanceCursor and reports true, so the index
        	 // restore below is skipped.
        	 if (! moveForward(selectedClue, index, 0)) {
                 AppLog.log(Game.TAG, "set 0");
                 Game.currentSelection = new ClueSlot(Game.clues[selectedClue]);
        		 Game.currentSelection.setOffset(index);
        	 }
         }
         redraw();
    }

    
    /** advanceCursor advances the cursor by one cell, jumping to the next word at the end,
     * or stays on the current cell when showing mistakes and it still needs input
     */
     void advanceCursor(boolean ignoreMistakes)
     {  AppLog.log(Game.TAG, "start incCurr");
     	// Moves the cursor one cell forward. With showMistakes on and ignoreMistakes false, a cell
     	// that still fails checkCellAt keeps the cursor, so a wrong letter has to be corrected
     	// first. At the word's last cell, autoJump moves to another word, otherwise the offset
     	// wraps to 0, and progress is saved either way.
     	final int selectedClue = Game.currentSelection.clue.number, index = Game.currentSelection.offset;
         // The && stops before checkCellAt when mistakes are off. When it runs, a match sets the
         // offset to index, which is the same cell.
         if (!ignoreMistakes && Game.preferences.getBoolean("showMistakes", false) && checkCellAt(index))
         {
             invalidate();
         }
         else if (Game.currentSelection.offset >= Game.currentSelection.length - 1)
         {// can't advance, we're at end of word
             // The last cell is reached when offset equals length - 1, so a three-cell word ends
             // at offset 2.
             if (Game.preferences.getBoolean("autoJump", true))
             {
                 jumpToNextWord(); 
             }
             else
             { // start at beginning if not autojumping
            	 Game.currentSelection.setOffset(0);
             }

             // Progress is written each time the end of a word is reached.
             onWordComplete();
         }
    
         else if (Game.currentSelection.offset + 1 >= Game.currentSelection.length)
         {
             if (Game.preferences.getBoolean("autoJump", true))
             {
                 jumpToNextWord();
             }
             else
             {
            	 Game.currentSelection.setOffset(0);
             }

             onWordComplete();
             
         }
         else
         {
        	 // Normal case: one cell forward, and the views are told to redraw.
        	 Game.currentSelection.setOffset(Game.currentSelection.offset + 1);
           Game.refreshViews("pV");
         }
     }


	/** Notifies the game that the puzzle has changed. */
	private void onWordComplete() {
		// Saving runs after end-of-word moves and before backspace jumps between words.
		Game.saveProgress(Game.puzzle);
	}


	 /** move to the first unfilled square of the word, if any */
	    final void moveToFirstUnfilled()
	    {
	        // Leaves the offset on the first cell checkCellAt accepts. If none is accepted, the
	        // offset stays where it was.
	        int iFirst;
	        boolean found=false;
	        // Java compares before it applies &, so the condition is (iFirst < length - 1) &
	        // !found.
	        for (iFirst = 0; iFirst < Game.currentSelection.length - 1&!found ; iFirst++) // loop to length of word
	        {
	            found = checkCellAt(iFirst);
	        }
	    }

	    /** return true if there is an unfilled square after the current one */
		private boolean hasUnfilledAfter() {
			// Besides answering, a true result moves the offset onto that later cell, because
			// checkCellAt sets it.
			for (int i = Game.currentSelection.offset + 1; i < Game.currentSelection.length; i++)   
	        {
	            if (checkCellAt(i))
	                return true;
	        }
			return false;
		}

		
	    /**
	     * Runs after a letter is entered. With skipFilled on, it moves to the next cell after the
	     * cursor that still needs input, or jumps to another word when the current one is done. It
	     * finishes with redrawWithState(true, true), which scrolls only when the cursor is
	     * off-screen.
	     */
	    final void incrementCursor()
	    {
	    	final int selectedClue = Game.currentSelection.clue.number, index = Game.currentSelection.offset;
	        
	        // Without skipFilled, a plain one-cell step is used.
	        if (!Game.preferences.getBoolean("skipFilled", true))
	        {
	            advanceCursor(false);
	            invalidate();
	            return;
	        }
	        // advance only over those boxes that are still empty or flagged
	        Game.currentSelection.setOffset(index);

	        // findUnfilledInWord moves the offset as it scans, which is why index is written back
	        // right after. hasUnfilledAfter then moves to a later gap if there is one, and
	        // moveToFirstUnfilled goes to an earlier gap otherwise.
	        if (Game.preferences.getBoolean("showMistakes", false) && findUnfilledInWord(selectedClue))
	        {
	        	Game.currentSelection.setOffset(index);
	                if(!hasUnfilledAfter())
	                    moveToFirstUnfilled();
	         }
	         else if (Game.currentSelection.offset >= Game.currentSelection.length - 1)
	         {
	              // The else below belongs to the autoJump test, so with no gap after the last
	              // cell, autoJump moves forward and otherwise the cursor goes to the first gap.
	              // Progress is saved in both cases.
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
                    // skipFilled is known to be on here. moveForward starts one cell after the
                    // cursor.
                    moveForward(selectedClue, index, 1);
            }
	        else if (Game.currentSelection.offset + 1 < Game.currentSelection.length)
	        {
	            Game.currentSelection.setOffset(Game.currentSelection.offset + 1);
	        }
	          else if (Game.preferences.getBoolean("autoJump", true))
	        {
	            if (!checkCellAt(selectedClue)) {
	            	moveToCell(selectedClue, index);
	            } 
	        }
	        else {	//start at beginning if not autojumping
	        	Game.currentSelection.setOffset(0);
	        }
	        AppLog.log(Game.TAG, "stop incCurr");
            // true for viewIsUsable means the board scrolls only if the cursor has left the view.
            redrawWithState(true, true);
	    }
	

	/**
	 * Moves the cursor from index plus increment to the next empty or pencilled cell of the
	 * selected word, and also to a wrong cell when showMistakes is on. If nothing lies ahead and
	 * the word has no gap anywhere, autoJump moves to the next word. The result is true when a
	 * cell ahead was found.
	 */
	private boolean moveForward(int selectedClue, int index,int increment)
    {
    	// The offset is set directly, bypassing setOffset.
    	Game.currentSelection.offset = index;
    	 // Without skipFilled this is a single-cell step, reported as found.
    	 if (!Game.preferences.getBoolean("skipFilled", true)) {
             advanceCursor(false);
             return true;
    	 }
    	 boolean found = false;
         	
         	 if (Game.currentSelection.clue != null){
         		 if(Game.currentSelection.clue.direction == ("ACROSS")){ 
         		// Cell i of an across word is at column getColumn() + i on the clue's row.
         		for (int i = Game.currentSelection.offset + increment; !found && i < Game.currentSelection.length; i++)
                         {AppLog.log(Game.TAG, "while " + i); 
                             // Mistake mode also accepts cells whose letter differs from
                             // lockedGrid.
                             if (Game.preferences.getBoolean("showMistakes", false) & !Game.encrypted)
                             {	if ( 
                          			    (Game.solutionGrid[Game.currentSelection.clue.getRow()][Game.currentSelection.clue.getColumn() + i] == '-')
                                     |  (Game.solutionGrid[Game.currentSelection.clue.getRow()][Game.currentSelection.clue.getColumn() + i] != Game.lockedGrid[Game.currentSelection.clue.getRow()][Game.currentSelection.clue.getColumn() + i])
                                     |  (Game.cellStates[Game.currentSelection.clue.getRow()][Game.currentSelection.clue.getColumn() + i] == '1') )
                                    
                                 {
                                     Game.currentSelection.offset = i;  // match on empty, wrong or penciled cell
                                     found = true;
                                
                                 }
                             }
                             else {AppLog.log(Game.TAG, "else "); 
                                 // Outside mistake mode, only empty cells and cells pencilled '1'
                                 // in cellStates qualify.
                                 if (Game.solutionGrid[Game.currentSelection.clue.getRow()][Game.currentSelection.clue.getColumn() + i] == '-') // empty cell
                                 {	
                                     Game.currentSelection.offset = i;
                                     found = true;
                                 }
                                 else if (Game.cellStates[Game.currentSelection.clue.getRow()][Game.currentSelection.clue.getColumn() + i] == '1')
                                 {
                                     Game.currentSelection.offset = i; // penciled cell
                                     found = true;
                                 }
                            }
                         }	
                        if ( ! found) //at end of word
                         {
                         	// findUnfilledInWord also moves the offset to the first gap it finds.
                         	// When the word still has a gap before the cursor, the cursor ends up
                         	// there and no jump happens.
                         	if(!findUnfilledInWord(selectedClue))              	
                	             if (Game.preferences.getBoolean("autoJump", true))
                	             {
                	            	 jumpToNextWord();
                	            	 // When the jump left the same word selected, because no other
                	            	 // word qualified, setSlot puts the cursor back at index.
                	            	 if(Game.currentSelection.clue.number == selectedClue){
                	            	 	Game.setSlot(selectedClue, index, "pV", false);
                	            	 }
                	            	 onWordComplete();
                	             }
                	             else
                	             {
                	             	// Without autoJump the cursor stays on index.
                	             	Game.currentSelection.setOffset(index);
                	             }
                         }  
         		 }
         		 else if( Game.currentSelection.clue.direction == ("DOWN")){
         			 // The down version reads row getRow() + i in the clue's column.
         			 for (int i = Game.currentSelection.offset + increment; !found && i < Game.currentSelection.length; i++) {
                          
             			if (Game.preferences.getBoolean("showMistakes", false) & !Game.encrypted)
	                            		{
	                                    if ( 
	                                                 (Game.solutionGrid[Game.currentSelection.clue.getRow() + i][Game.currentSelection.clue.getColumn()] == '-') 
	                                        |  (Game.solutionGrid[Game.currentSelection.clue.getRow() + i][Game.currentSelection.clue.getColumn()] != Game.lockedGrid[Game.currentSelection.clue.getRow() + i][Game.currentSelection.clue.getColumn()]) 
	                                        |  (Game.cellStates[Game.currentSelection.clue.getRow() + i][Game.currentSelection.clue.getColumn()] == '1')
	                                            )
	                                            
	                                        {
	                                            Game.currentSelection.offset = i;  // match on empty, wrong or penciled cell
	                                            found = true;
	                                            
	                                        }
	                                    }
	                                    else
	                                       {
	                                    	   if (Game.solutionGrid[Game.currentSelection.clue.getRow() + i][Game.currentSelection.clue.getColumn()] == '-') // empty cell
	                                    			   {
	                                            Game.currentSelection.offset = i;
	                                            found = true;
	                                            
	                                        }
	                                    	   else if (Game.cellStates[Game.currentSelection.clue.getRow() + i][Game.currentSelection.clue.getColumn()] == '1')
	                                    	   {
	                                    		   Game.currentSelection.offset = i; // penciled cell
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
                	            	 if(Game.currentSelection.clue.number == selectedClue){
                	            	 	Game.setSlot(selectedClue, index, "pV", false);
                	            	 }
                	            	 onWordComplete();
                	             }
                	             else
                	             {
                	             	Game.currentSelection.setOffset(index);
                	             }
                         }  
         		 } 
                   }
            
    	 AppLog.log(Game.TAG, "moveForreturn found " + found);
    	return found;
    }

    /**
     * Next-word move used by tab, comma, DPAD right and down, and the trackball.
     */
    final void resetSelection()
    {   jumpNextWordNoAuto();
    }
    
    /**
     * Previous-word move used by period, DPAD left and up, and the trackball.
     */
    final void redrawSelection()
    { jumpPrev();
    	AppLog.log(Game.TAG, "rfpV3");
    }

    /**
     * Handles touch events on the board.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Handles every touch on the board and reports it as consumed. Game.touchHandler sees the
		// event first. When it reports that it took the event, board handling is skipped,
		// fitToScreen is cleared, and fitToScreen is set again on a later release the handler does
		// not take. Board handling records the press position and time, starts a LongPressWatcher
		// thread, and passes down, move and up events to handleTouchDown, handleTouchMove and
		// handleTouchUp.
		handleDown = false;

		// reset at the start of each touch
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			showHints = false;
		}


		// If the screen is touched and we have a screen hook, pass the
		// event to it, then update the handleDown variable.
		if (Game.touchHandler != null & !Game.loupeActive) {
			// The handler is skipped while the loupe is active, so loupe drags reach the board
			// code below.
			handleDown = Game.touchHandler.onTouch(event);
			if (handleDown) {
				Game.pressPending = false;
				fitToScreen = false;
			}
		}

		// doneDown is cleared at each new press and set once more than one pointer is down.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			doneDown = false;
		}

		if (event.getPointerCount() > 1) {
			doneDown = true;
		}

		// When the handler took a down or move, the following board branch is skipped for it
		// through showHints.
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
			// The block is entered because && groups before ||: it runs if fitToScreen is set, or
			// if this is a release or second-pointer-down within 500 ms of the last press with
			// doneDown set.
			Game.gestureHandled = false;
			Game.trackballDragging = false;

			float x = event.getX();
			float y = event.getY();

			// The same point is stored in four Game fields, for the popup and for cell offsets.
			Game.popupX = x;
			Game.popupY = y;
			Game.cellOffsetX = x;
			Game.cellOffsetY = y;

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				// anchorX/anchorY are the press position. handleTouchUp compares the release with
				// them to tell taps from drags.
				anchorX = x;
				anchorY = y;
				scrollDelta = y;

				// handleTouchUp reads this time to detect a short press, and handleDelete compares
				// against it too, so a touch also restarts the backspace timer.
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

				// Each press starts a new watcher thread. Clearing pressPending on release is what
				// the watcher can observe.
				new Thread(new LongPressWatcher()).start();

				if (Game.pressPending && event.getPointerCount() > 1) 
					doneDown = true;
				
				// Hit-testing happens on the down event itself, which chooses between panning and
				// a zoom button.
				handleTouchDown(x, y);
				break;

			case MotionEvent.ACTION_MOVE:
				// While the loupe is shown, moves reposition it instead of panning the board.
				if (Game.loupeActive)
					Game.showLoupe(x, y);
				else
					handleTouchMove(x, y);
				break;

			case MotionEvent.ACTION_UP: 
			case 261:	/* second pointer down */
				// pressPending is cleared first, before the loupe check.
				Game.pressPending = false;
				if (Game.loupeActive) {
					Game.loupeActive = false;
					Game.touchActive = false;

					// Releasing a finger while the loupe is showing only dismisses it, with no
					// cell selection.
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
					
					// Tap classification and selection happen on release.
					handleTouchUp(x, y, event);
				} 

				// Clearing the multi-pointer and drag flags here keeps them from affecting the
				// next gesture.
				doneDown = false;
				dragging = false;
				
				break;

			case MotionEvent.ACTION_CANCEL:
				// A cancel clears the same state as a release but selects nothing.
				Game.pressPending = false;
				Game.loupeActive = false;
				doneDown = false;
				Game.touchActive = false;
				// The catch covers a null loupePopup.
				try {
					if (Game.loupePopup.isShowing()) {
						Game.loupePopup.dismiss();
					}
				} catch (Exception ignored) {
					ignored.printStackTrace();
				}

				break;
			}

			// When the loupe is still active after handling, its view is redrawn, and a release or
			// cancel turns it off.
			if (Game.loupeActive) {
				Game.loupeView.invalidate();
				// If the user releases their finger, stop the loupe.
				boolean action = (event.getAction() == MotionEvent.ACTION_UP)
						| (event.getAction() == MotionEvent.ACTION_CANCEL);
				if (action) {
					Game.loupeActive = false;
				}
			}

			// Any board touch that reaches this branch closes an open leaderboard popup.
			if (Game.leaderboardPopup != null
					&& Game.leaderboardPopup.isShowing()) {

				Game.leaderboardPopup.dismiss();

			}

		} else {

			// re-enable board touch handling once the finger is lifted

			if ((!handleDown) & event.getAction() == MotionEvent.ACTION_UP) {
				// Re-enables direct board handling once the finger lifts from a gesture the hook
				// did not take.
				fitToScreen = true;
			}

		}

		// Repeated outside the board branch so that a release always clears pressPending.
		if (event.getAction() == MotionEvent.ACTION_UP)
			Game.pressPending = false;

		// Every touch is reported as consumed, so no other view receives it.
		return true;

	}

	/**
	 * Copies the answer letter into the cursor cell and marks it '4' in cellStates, then saves.
	 * For an ACROSS word the cell is [row][column + offset], and for DOWN it is [row +
	 * offset][column]. An encrypted solution shows a message instead.
	 */
	static void revealCell() {

		if (!Game.encrypted) {
			
			// Without a selected clue there is no cursor cell to reveal.
			if(Game.currentSelection==null || Game.currentSelection.clue ==null){
				return;
			}
		
			int x = 0;
			int y = 0;

			// Example: an ACROSS word at row 2, column 4 with offset 3 reveals cell [2][7].
			if (Game.currentSelection.clue.direction == "ACROSS") {
				x = Game.currentSelection.clue.getRow();
				y = Game.currentSelection.clue.getColumn() + Game.currentSelection.offset;
			} else {
				x = Game.currentSelection.clue.getRow() + Game.currentSelection.offset;
				y = Game.currentSelection.clue.getColumn();
			}

			// A multi-letter answer keeps '}' in the grid and copies the answer string from
			// downClues2 into the entry strings.
			if (Game.lockedGrid[x][y] == '}') {
				Game.solutionGrid[x][y] = '}';
				Game.puzzle.acrossClues2[x][y] = Game.puzzle.downClues2[x][y];
				Game.cellStates[x][y] = '4';
			} else {
				Game.solutionGrid[x][y] = Game.lockedGrid[x][y];
				Game.cellStates[x][y] = '4';
			}

			// Progress is saved after each reveal.
			Game.saveProgress(Game.puzzle);
		} else {
			((Game) (Game.appContext)).showMessageDialog("Solution Encrypted",
					"If available, solution will be updated at next puzzle download.");
		}

	}

	/**
	 * Dialog id 2 is shown only when the solution is not encrypted.
	 */
	static void showSolutionDialog() {
		if (!Game.encrypted) {
			((Activity) Game.appContext).showDialog(2);
		}
		else {
			((Game) (Game.appContext)).showMessageDialog("Solution Encrypted",
					"If available, solution will be updated at next puzzle download.");
		}

	}

	/**
	 * Reveals every cell of the selected word whose entry differs from lockedGrid, with the same
	 * rules as revealCell. Cells that are already correct keep their marks.
	 */
	static void revealWord() {
		if (!Game.encrypted) {
			

			if (Game.currentSelection.clue!= null){
				if(Game.currentSelection.clue.direction == ("ACROSS")){ 
					int xpos = Game.currentSelection.clue.getRow();
					int ypos = Game.currentSelection.clue.getColumn();
					
					
					// The loop runs over the selection's length. ACROSS advances the column and
					// DOWN advances the row.
					for (int i = 0; i < Game.currentSelection.length; i++) {
							if (Game.solutionGrid[xpos][ypos + i] != Game.lockedGrid[xpos][ypos + i]) {	
							
							if (Game.lockedGrid[xpos][ypos + i] == '}') {
								Game.solutionGrid[xpos][ypos + i] = '}';
								Game.puzzle.acrossClues2[xpos][ypos + i] = Game.puzzle.downClues2[xpos][ypos
										+ i];
								Game.cellStates[xpos][ypos + i] = '4';
								
							} else {
								Game.solutionGrid[xpos][ypos + i] = Game.lockedGrid[xpos][ypos
										+ i];
								Game.cellStates[xpos][ypos + i] = '4';
							}
						}
					}
				}
				else if( Game.currentSelection.clue.direction == ("DOWN")){
					int xpos = Game.currentSelection.clue.getRow();
					int ypos = Game.currentSelection.clue.getColumn();
					
						 for (int i = 0; i < Game.currentSelection.length; i++) {
									if (Game.solutionGrid[xpos + i][ypos] != Game.lockedGrid[xpos + i][ypos]) {
										
										if (Game.lockedGrid[xpos + i][ypos] == '}') {
											Game.solutionGrid[xpos + i][ypos] = '}';
											Game.puzzle.acrossClues2[xpos + i][ypos] = Game.puzzle.downClues2[xpos + i][ypos];
											Game.cellStates[xpos + i][ypos] = '4';
											
										} else {
											Game.solutionGrid[xpos + i][ypos] = Game.lockedGrid[xpos + i][ypos];
											Game.cellStates[xpos + i][ypos] = '4';
										}
										
									}
						 }
				}
			}
			Game.saveProgress(Game.puzzle);
		} else {
			((Game) (Game.appContext)).showMessageDialog("Solution Encrypted",
					"If available, solution will be updated at next puzzle download.");
		}
	}

	/**
	 * In clue-list mode (clueMode 2) in portrait, pressedButton is the list scroll position. When
	 * the selected clue falls below the screen bottom minus 135 or above 63, the list scrolls so
	 * the clue's top sits 30 px above mid-screen. Example: topY 900 with screenHeight 800 gives
	 * 900 - 400 + 30 = 530, putting the top at 370.
	 */
	private void clampScrollX() {
		if (Game.currentSelection.clue.bottomY - pressedButton > Game.screenHeight - 135) {
			pressedButton = Game.currentSelection.clue.topY - Game.screenHeight / 2 + 30;
		} else if (Game.currentSelection.clue.topY - pressedButton < 63) {
			pressedButton = Game.currentSelection.clue.topY - Game.screenHeight / 2 + 30;
			// Scrolling up never goes past the top of the list.
			if (pressedButton < 0)
				pressedButton = 0;
			
		}
		// The scroll position is also capped so the last clue's bottom stays 135 px above the
		// screen bottom.
		if (pressedButton >= Game.clues[Game.clues.length - 1].bottomY
				- Game.screenHeight + 135)
			pressedButton = Game.clues[Game.clues.length - 1].bottomY
					- Game.screenHeight + 135;
	}

	/**
	 * Landscape variant of clampScrollX, using the clues' alternate altTopY/altBottomY positions
	 * and a 28 px bottom margin.
	 */
	private void clampScrollY() {
		if (Game.currentSelection.clue.altBottomY - pressedButton > Game.screenHeight - 28) {
			pressedButton = Game.currentSelection.clue.altTopY - Game.screenHeight / 2 + 30;
		} else if (Game.currentSelection.clue.altTopY - pressedButton < 63) {
			pressedButton = Game.currentSelection.clue.altTopY - Game.screenHeight / 2 + 30;
			if (pressedButton < 0)
				pressedButton = 0;
		}
		if (pressedButton >= Game.clues[Game.clues.length - 1].altBottomY
				- Game.screenHeight + 28) {
			pressedButton = Game.clues[Game.clues.length - 1].altBottomY
					- Game.screenHeight + 28;
		}
	}

	/**
	 * Without a touch handler, scrollOffset is reset to minWidth.
	 */
	public void resetView() {
		if (Game.touchHandler == null) {
			Game.scrollOffset = Game.minWidth;
		}
	}


        /**
         * Clue-number paint, sized 7/25 of a cell through setScaledTextSize whenever baseScale may
         * have changed.
         */
        private static Paint clueNumberPaint;
        static float textOffset = -35;

        private boolean longPresdddEvent;
        private boolean gestureActive;
        private boolean ignoreNextTouch;
        private boolean pressTracked;
        private boolean draggingHandle;
        private boolean draggingEndHandle;
        private boolean doneVisible;

        /**
         * Finger position minus pan at the start of a drag. dragBoard subtracts it from later
         * positions so the board point under the finger stays there. Example: a press at x 300
         * with panX -100 stores 400, and moving to 350 gives panX -50.
         */
        private float dragStartX;
        private float dragStartY2;



        boolean active2 = false;


        Bitmap overlayBitmap;

        /**
         * Classifies a press. While the zoom slider is shown, the press goes to dragZoomSlider.
         * Otherwise, a press on the zoom-out or zoom-in button region at the bottom sets
         * draggingHandle and the pressed-state flags, and any other press starts panning.
         */
        private void handleTouchDown(float rawX, float rawY) {
            // The gesture flags and Game hint flags are reset at each press.
            gestureActive = false;
            Game.scrollPending = false;
            longPresdddEvent = false;
            draggingHandle = false;
            draggingEndHandle = false;
            doneVisible = false;
            Game.hintsResetA = false;
            Game.hintsResetB = false;
            Game.hintsResetC = false;
            Game.hintsResetD = false;
            Game.flagCW = false;
            Game.flagCR = false;
            Game.flagCS = false;
            Game.zoomEnabled = false;
            Game.panning = false;
            Game.touchLock = false;
            // Any open zoom popup is dismissed before the new gesture starts.
            Game.dismissZoomPopup();


            // keyboardShown is the flag beginZoom sets for the zoom slider overlay.
            if (Game.keyboardShown) {
                dragZoomSlider(rawX, rawY);

            }
            else {

                donePressed = false;
                Game.touchMode = 1;
                pressTracked = false;
                // Portrait button strip: the bottom 45 dp of the grid on the right half of the
                // screen, or the left half when the layout is mirrored.
                if (rawY > Game.gridView.getHeight() - (int) (45 * Game.density) &
                        (rawX > Game.screenWidth / 2 & !Game.mirroredLayout |
                        rawX < Game.screenWidth / 2 & Game.mirroredLayout) &
                                Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

                    // A scrollOffset under 25 means the buttons are faded out (drawButtons uses
                    // scrollOffset as their alpha). A press there only sets zoomEnabled.
                    if (Game.scrollOffset < 25 & rawX > Game.screenWidth / 2)
                        Game.zoomEnabled = true;

                    // Between mid-screen and 90 dp from the right edge is the zoom-out button.
                    // drawButtons shows it pressed while doneVisible is set.
                    if (Game.scrollOffset > 25 & Game.zoomAllowed &
                            (rawX > Game.screenWidth / 2 &
                                    rawX < Game.screenWidth - (int) (90 * Game.density) & !Game.mirroredLayout |
                                    rawX < (int) (90 * Game.density) & Game.mirroredLayout & Game.zoomAllowed)) {
                        draggingHandle = true;
                        doneVisible = true;
                        if (!Game.zoomEnabled & Game.zoomAllowed) resetView();
                    }

                    else if (Game.scrollOffset > 25 & Game.zoomAllowed &
                            (rawX > Game.screenWidth - (int) (90 * Game.density) & !Game.mirroredLayout |
                                    rawX < Game.screenWidth / 2 &
                                            rawX > (int) (90 * Game.density) & Game.mirroredLayout & Game.zoomAllowed)) {

                        // The last 90 dp is the zoom-in button. draggingEndHandle shows its
                        // pressed state.
                        draggingHandle = true;
                        draggingEndHandle = true;
                        if (!Game.zoomEnabled & Game.zoomAllowed) resetView();
                    } else {

                        // A press in the strip but outside both buttons prepares a drag instead.
                        dragStartX = rawX - Game.panX;
                        dragStartY2 = rawY - Game.panY;
                        doneVisible = false;
                        draggingEndHandle = false;
                        draggingHandle = false;
                    }

                } else if (Game.scrollOffset > 25 &
                        Game.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        & rawY > Game.gridView.getHeight() - (int) (40 * Game.density) &
                        (rawX > Game.gridView.getWidth() - (int) (90 * Game.density) - (int) (81 * Game.density) &
                                rawX < Game.gridView.getWidth() &
                                !Game.mirroredLayout |
                                rawX < Game.gridView.getWidth() - (int) (90 * Game.density) - (int)
                                        (81 * Game.density) & Game.mirroredLayout)) {

                    // Landscape buttons sit in the bottom 40 dp, in the 171 dp just left of the
                    // grid's right edge, matching the rectangles drawButtons uses.
                    draggingHandle = true;

                    // The left 81 dp of that area is zoom-out and the right 90 dp is zoom-in,
                    // mirrored to the left side when needed.
                    if (rawX < Game.gridView.getWidth() - (int) (90 * Game.density) &
                            Game.zoomAllowed & rawX > Game.gridView.getWidth() - (int) (90 * Game.density) -
                            (int) (81 * Game.density) & !Game.mirroredLayout |
                            rawX < (int) (90 * Game.density) &
                                    Game.mirroredLayout & Game.zoomAllowed) {
                        doneVisible = true;
                    }
                            else if (rawX > Game.gridView.getWidth() - (int) (90 * Game.density) &
                            Game.zoomAllowed & !Game.mirroredLayout |
                            rawX < Game.gridView.getWidth() - (int) (90 * Game.density) - (int)
                                    (81 * Game.density) &
                                    rawX > (int) (90 * Game.density) & Game.mirroredLayout & Game.zoomAllowed) {

                        draggingEndHandle = true;

                    } else

                    {
                        // Outside both buttons the press starts a pan.
                        dragStartX = rawX - Game.panX;
                        dragStartY2 = rawY - Game.panY;
                        Game.panning = true;
                    }
                } else if (Game.scrollOffset < 25 &
                        Game.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &
                        rawY > Game.screenHeight - (int) (80 * Game.density) &
                        rawX > Game.screenWidth - Game.sideWidth -
                                (int) (90 * Game.density) - (int) (81 * Game.density) &
                        rawX < Game.screenWidth - Game.sideWidth) {
                    // Landscape with faded buttons: the press only enables zoom.
                    Game.zoomEnabled = true;
                } else {

                    // Default for the rest of the board: start panning from this point.
                    dragStartX = rawX - Game.panX;
                    dragStartY2 = rawY - Game.panY;

                    doneVisible = false;
                    draggingEndHandle = false;
                    draggingHandle = false;

                    Game.panning = true;

                }

            }
            // ignoreNextTouch is set on every press. refresh clears it after the next board
            // redraw.
            ignoreNextTouch = true;
            invalidate();


        }

        /**
         * While the slider is shown, moves go to the slider. Otherwise a move that started on a
         * zoom button keeps updating which button looks pressed, and any other move pans the board
         * through dragBoard.
         */
        private void handleTouchMove(float rawX, float rawY) {
            Game.flagCW = false;
            Game.hintsResetB = false;
            Game.flagCR = false;

            // While the slider is shown, moves only adjust zoom.
            if (Game.keyboardShown) {

                moveZoomSlider(rawX, rawY);

            } else {

                // In landscape, a drag that began on a button keeps tracking which of the two
                // buttons is under the finger.
                if (draggingHandle &
                        Game.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    draggingHandle = true;


                    if (!Game.zoomEnabled & Game.zoomAllowed) resetView();

                    if (rawX < Game.gridView.getWidth() - (int) (90 * Game.density) &
                            Game.zoomAllowed & rawX > Game.gridView.getWidth() - (int) (90 * Game.density) -
                            (int) (81 * Game.density) & !Game.mirroredLayout |
                            rawX < (int) (90 * Game.density) &
                                    Game.mirroredLayout & Game.zoomAllowed) {

                        doneVisible = true;
                    }
                            else if (rawX > Game.gridView.getWidth() - (int) (90 * Game.density) &
                            Game.zoomAllowed & !Game.mirroredLayout |
                            rawX < Game.gridView.getWidth() - (int) (90 * Game.density) -
                                    (int) (81 * Game.density) &
                                    rawX > (int) (90 * Game.density) & Game.mirroredLayout & Game.zoomAllowed) {
                        draggingEndHandle = true;


                    } else {
                        dragStartX = rawX - Game.panX;
                        dragStartY2 = rawY - Game.panY;
                        Game.panning = true;

                    }


                } else if (rawY > Game.gridView.getHeight() - (int) (45 * Game.density) &
                        (rawX > Game.screenWidth / 2 & !Game.mirroredLayout |
                        rawX < Game.screenWidth / 2 & Game.mirroredLayout) &
                                Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

                    // The portrait button strip is re-tested on every move, the same way
                    // handleTouchDown tests it.
                    if (Game.scrollOffset < 25 & rawX > Game.screenWidth / 2) {
                        Game.zoomEnabled = true;

                    }

                    if (Game.scrollOffset > 25 & Game.zoomAllowed &
                            (rawX > Game.screenWidth / 2 &
                                    rawX < Game.screenWidth - (int) (90 * Game.density) & !Game.mirroredLayout |
                                    rawX < (int) (90 * Game.density) & Game.mirroredLayout & Game.zoomAllowed)) {
                        draggingHandle = true;
                        doneVisible = true;
                        if (!Game.zoomEnabled & Game.zoomAllowed) resetView();
                    }

                    else if (Game.scrollOffset > 25 & Game.zoomAllowed &
                            (rawX > Game.screenWidth - (int) (90 * Game.density) & !Game.mirroredLayout |
                                    rawX < Game.screenWidth / 2 &
                                            rawX > (int) (90 * Game.density) & Game.mirroredLayout & Game.zoomAllowed)) {

                        draggingHandle = true;
                        draggingEndHandle = true;
                        if (!Game.zoomEnabled & Game.zoomAllowed) resetView();
                    } else {

                        dragStartX = rawX - Game.panX;
                        dragStartY2 = rawY - Game.panY;
                        doneVisible = false;
                        draggingEndHandle = false;
                        draggingHandle = false;
                    }

                } else {
                    // A plain move pans the board and marks a scroll as pending.
                    Game.scrollPending = true;
                    Game.hintsResetA = false;
                    Game.hintsResetB = false;
                    Game.hintsResetC = false;
                    Game.hintsResetD = false;
                    dragBoard(rawX, rawY);
                }
                invalidate();
            }

        }

        /**
         * Completes a gesture. A release after a zoom-button press opens the slider through
         * beginZoom. In multi-letter entry mode the release triggers a completion check. Otherwise
         * the release is classified by press length and distance, and either selects a cell at
         * once or posts a delayed runnable.
         */
        private void handleTouchUp(float x, float y, MotionEvent event) {


            longPresdddEvent = false;

            Game.scrollPending = false;

            Game.hintsResetA = false;

            Game.hintsResetC = false;
            Game.hintsResetD = false;

            Game.flagCW = false;

            Game.panning = false;


            // While the slider is shown, releases go to endZoomSlider, which may hide it.
            if (Game.keyboardShown) {

                endZoomSlider(x, y);

            } else {

                // Releasing on either zoom button opens the slider.
                if (draggingHandle) {
                    beginZoom();
                    doneVisible = false;
                    draggingEndHandle = false;
                } else {

                    Game.hintsResetA = false;
                    Game.hintsResetB = false;
                    Game.hintsResetC = false;
                    Game.hintsResetD = false;

                    int x1 = 0;
                    int x3 = 0;


                    // popupSuppressed is set while multi-letter entry is active (handleTap sets it
                    // for the '^' key).
                    if (Game.popupSuppressed == true) {
                        if (Game.currentSelection.clue.direction == "ACROSS") {
                            x1 = Game.currentSelection.getRow();
                            x3 = Game.currentSelection.getCol() + Game.currentSelection.offset;
                        } else {
                            x1 = Game.currentSelection.getRow() + Game.currentSelection.offset;
                            x3 = Game.currentSelection.getCol();
                        }

                        // The cursor cell is redrawn after 500 ms when it holds more than one
                        // character.
                        if (CrosswordPuzzle.acrossClues2[x1][x3].length() > 1) {
                            Game.gridView.postRedraw(500);
                        }

                        // restartPuzzle posts a completion check for the puzzle.
                        restartPuzzle();
                    } else {

                        // a second tap within 500 ms near the first one
                        if (System.currentTimeMillis() - Game.backspaceTime < 500 &
                                x - anchorX < 15 * Game.density &
                                x - anchorX > -15 * Game.density &
                                y - anchorY < 15 * Game.density &
                                y - anchorY > -15 * Game.density) {

                            // backspaceTime was set at the press, so this branch is a press
                            // shorter than 500 ms that ended within 15 dp of where it started.
                            // Example: at density 2 the window is 30 px each way.
                            Game.dismissZoomPopup();

                            // With two pointers the selection is deferred by 500 ms, otherwise it
                            // happens immediately.
                            if (doneDown) {

                                Game.uiHandler.postDelayed(
                                        new TapRunnable(this, x, y), 500);


                                redrawAnimated(false);
                            } else {

                                // onTouch selects the word and cell under the point, or toggles
                                // direction when the point is on the cursor cell.
                                onTouch(x, y);

                            }


                        }
                        else if ((x - anchorX < 15 * Game.density &
                                x - anchorX > -15 * Game.density &
                                y - anchorY < 15 * Game.density &
                                y - anchorY > -15 * Game.density) &&
                                !Game.prefs.getBoolean("disMulti", false) &
                                Game.hintsPopup.isShowing() == false &&
                                Game.isDarkTheme() == false) {

                            // A longer press that did not move posts QuickTapRunnable after 500
                            // ms, unless multi-tap is disabled, the hints popup is open or the
                            // dark theme is in use.
                            Game.uiHandler.postDelayed(
                                    new QuickTapRunnable(this, x, y), 500);

                            redrawAnimated(false);
                        } else {

                            // A moved release posts its runnable only when a second pointer was
                            // involved.
                            if (doneDown) {

                                Game.uiHandler.postDelayed(
                                        new QuickTapRunnable2(this, x, y), 500);

                            }
                            redrawAnimated(false);

                        }
                    }
                    // Without zoom enabled, scrollOffset is reset through resetView.
                    if (!Game.zoomEnabled & Game.zoomAllowed) resetView();
                }
            }
            // Clearing penChar and the button flags makes the next draw show no key preview and no
            // pressed buttons.
            Game.penChar = '-';
            invalidate();
            draggingHandle = false;
            doneVisible = false;
            draggingEndHandle = false;
        }


        /**
         * Clears and starts soundPlayerBuffer, then posts a PuzzleCompletionCheck built from the
         * puzzle, barStep and the elapsed-time counter. Any state change that could complete the
         * puzzle calls this.
         */
        static void restartPuzzle() {

            Game.soundPlayerBuffer.clear();
            Game.soundPlayerBuffer.start();

            PuzzleCompletionCheck puzzleCompletionCheck = new PuzzleCompletionCheck(
                    Game.puzzle, barStep,
                    CrosswordPuzzle.counter);
            Game.soundPlayerBuffer.post(puzzleCompletionCheck);

        }

        /**
         * Opens the zoom slider and places its handle from the current zoom. handleX = (baseScale
         * - fit) × (width - 40) / 50 + 20. Example: fit 30, baseScale 40, width 540 gives 10 × 500
         * / 50 + 20 = 120.
         */
        public void beginZoom() {

            Game.keyboardShown = true;
            donePressed = true;

            handleX = ((((Game.baseScale) - (computeFitZoom())) *
                    (Game.gridView.getWidth() - 40)) / (50 - 0)) + 20;
            buttonAlpha = ((((Game.baseScale) - (computeFitZoom())) *
                    (Game.gridView.getWidth() - 40)) / (50 - 0)) + 20;

        }


        /**
         * Portrait slider drag on press. A press within the slider band (70 px above the grid
         * bottom to 30 px below it) moves the handle, clamped to 20..width - 20, and sets the zoom
         * to fit plus (handle - 20) × 50 / (width - 20). Example: width 540 and handle 270 add
         * about 24 px to the fitted cell size.
         */
        private void dragZoomSlider(float x, float y) {
            if (Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {


                // Presses outside the band clear donePressed and focus. endZoomSlider uses focus
                // to decide whether to hide the slider.
                if (y < Game.gridView.getHeight() + 30 &
                        y > Game.gridView.getHeight() - 70) {

                    donePressed = true;
                    isFocused = true;
                    handleX = x;

                    if (handleX < 20)
                        handleX = 20;

                    else if (handleX > Game.gridView.getWidth() - 20)
                        handleX = Game.gridView.getWidth() - 20;

                    // Zoom is reset to the fitted size before the offset is applied, so the handle
                    // position sets an absolute zoom rather than adding to the last one.
                    Game.baseScale = computeFitZoom();

                    Game.gridView.applyZoom('+',
                            (float) (((handleX - 20) * (50)) / (Game.gridView.getWidth() - 20)));

                    invalidateBoard();

                } else {
                    donePressed = false;
                    isFocused = false;

                }


            } else {


                // Landscape uses buttonAlpha as the handle position.
                if (y < Game.gridView.getHeight() + 30 &
                        y > Game.gridView.getHeight() - 70) {

                    donePressed = true;
                    isFocused = true;
                    buttonAlpha = x;

                    if (buttonAlpha < 20)
                        buttonAlpha = 20;
                    else if (buttonAlpha > Game.gridView.getWidth() - 20)
                        buttonAlpha = Game.gridView.getWidth() - 20;

                    Game.baseScale = computeFitZoom();

                    Game.gridView.applyZoom('+', (float) (((buttonAlpha - 20) * (50)) / (Game.gridView.getWidth() - 20)));

                    invalidateBoard();

                } else {
                    donePressed = false;
                    isFocused = false;

                }

            }


            invalidate();

        }

        /**
         * Same as dragZoomSlider but for moves, and it does not touch isFocused.
         */
        private void moveZoomSlider(float x, float y) {
            if (Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {


                if (y < Game.gridView.getHeight() + 30 &
                        y > Game.gridView.getHeight() - 70) {

                    donePressed = true;
                    handleX = x;

                    if (handleX < 20)
                        handleX = 20;

                    else if (handleX > Game.gridView.getWidth() - 20)
                        handleX = Game.gridView.getWidth() - 20;

                    Game.baseScale = computeFitZoom();

                    Game.gridView.applyZoom('+',
                            (float) (((handleX - 20) * (50)) / (Game.gridView.getWidth() - 20)));
                    invalidateBoard();
                } else {
                    donePressed = false;

                }

            } else {


                if (y < Game.gridView.getHeight() + 30 &
                        y > Game.gridView.getHeight() - 70) {

                    donePressed = true;
                    buttonAlpha = x;

                    if (buttonAlpha < 20)
                        buttonAlpha = 20;
                    else if (buttonAlpha > Game.gridView.getWidth() - 20)
                        buttonAlpha = Game.gridView.getWidth() - 20;

                    Game.baseScale = computeFitZoom();

                    Game.gridView.applyZoom('+', (float) (((buttonAlpha - 20) * (50)) / (Game.gridView.getWidth() - 20)));
                    invalidateBoard();
                } else {
                    donePressed = false;

                }

            }


            invalidate();

        }

        /**
         * Release on the slider. Inside the band it applies the zoom one last time. Outside the
         * band the slider is hidden unless the press began inside the band (isFocused).
         */
        private void endZoomSlider(float x, float y) {
            if (Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

                if (y < Game.gridView.getHeight() + 30 &
                        y > Game.gridView.getHeight() - 70) {

                    donePressed = true;
                    isFocused = false;
                    handleX = x;

                    if (handleX < 20)
                        handleX = 20;

                    else if (handleX > Game.gridView.getWidth() - 20)
                        handleX = Game.gridView.getWidth() - 20;

                    Game.baseScale = computeFitZoom();

                    Game.gridView.applyZoom('+',
                            (float) (((handleX - 20) * (50)) / (Game.gridView.getWidth() - 20)));

                    invalidateBoard();

                } else {

                    // isFocused was set by a press inside the band, so a drag that strayed out
                    // does not close the slider.
                    if (!isFocused)
                        Game.keyboardShown = false;


                    donePressed = false;
                    isFocused = false;

                }

            } else {

                if (y < Game.gridView.getHeight() + 30 &
                        y > Game.gridView.getHeight() - 70) {

                    donePressed = true;
                    isFocused = false;
                    buttonAlpha = x;

                    if (buttonAlpha < 20)
                        buttonAlpha = 20;
                    else if (buttonAlpha > Game.gridView.getWidth() - 20)
                        buttonAlpha = Game.gridView.getWidth() - 20;

                    Game.baseScale = computeFitZoom();

                    Game.gridView.applyZoom('+',
                            (float) (((buttonAlpha - 20) * (50)) / (Game.gridView.getWidth() - 20)));
                    invalidateBoard();

                } else {

                    if (!isFocused)
                        Game.keyboardShown = false;

                    donePressed = false;
                    isFocused = false;

                }

            }


            invalidate();

        }

        /**
         * Finds the cell size that fits the puzzle's width in the grid view. Starting from 50, it
         * steps by 0.01 down while one step smaller still fills the width, or up while one step
         * larger still fits. Example: 15 columns in 600 px ends near 40. Both orientations use the
         * same rule.
         */
        public float computeFitZoom() {

            if (Game.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                if ((50 - 0.01f) * Game.puzzle.getWidth() >= Game.gridView.getWidth()) {
                    float b = 50;

                    // Stepping 0.01 at a time takes about 1,000 iterations for a 10 px difference.
                    while ((b - 0.01f) * Game.puzzle.getWidth() >= Game.gridView.getWidth()) {
                        b -= 0.01f;
                    }

                    return b;
                } else if ((50 + 0.01f) * Game.puzzle.getWidth() < Game.gridView.getWidth()) {
                    float b = 50;
                    while ((b + 0.01f) * Game.puzzle.getWidth() < Game.gridView.getWidth()) {
                        b += 0.01f;
                    }
                    return b;
                }

            } else if (Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if ((50 - 0.01f) * Game.puzzle.getWidth() >= Game.gridView.getWidth()) {
                    float b = 50;

                    while ((b - 0.01f) * Game.puzzle.getWidth() >= Game.gridView.getWidth()) {
                        b -= 0.01f;
                    }

                    return b;
                } else if ((50 + 0.01f) * Game.puzzle.getWidth() < Game.gridView.getWidth()) {
                    float b = 50;
                    while ((b + 0.01f) * Game.puzzle.getWidth() < Game.gridView.getWidth()) {
                        b += 0.01f;
                    }
                    return b;
                }


            }

            // Returned when 50 already fits within one step, or for an orientation other than
            // portrait or landscape.
            return 50;
        }


        /**
         * Fits baseScale to the grid width with the same 0.01 steps as computeFitZoom. It shrinks
         * or grows Game.baseScale and sets the fitted flags. The dark theme is first grown when
         * there is more than 50 dp of slack.
         */
        final void zoomPuzzle() {

            AppLog.log(Game.TAG, "zoomPuzzle pV.getHeight() " + Game.gridView.getMeasuredHeight()
                    + " pV.getWidth() " + Game.gridView.getMeasuredWidth());

            // drawFlag is set and scrollPending cleared before resizing.
            Game.drawFlag = true;
            Game.scrollPending = false;
            Game.popupScaleSaved = Game.popupScaleBase;

            int notFixed = Game.sideWidth;

            if (Game.isLargeLayout)
                notFixed = Game.sideWidth;

            if (Game.isLargeLayout)
                notFixed = Game.sideWidth;

            Window window = Game.activity.getWindow();
            View v = window.getDecorView();
            View rootView = v.findViewById(android.R.id.content).getRootView();

            if (Game.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // In the dark theme a board narrower than the view by more than 50 dp grows to
                // nearly fill it, leaving the 9 dp margin that growZoomTo applies.
                if (Game.isDarkTheme()
                        && (Game.baseScale + 0.01f) * Game.puzzle.getWidth() < Game.gridView.getWidth() - 50 * Game.density) {
                    growZoomTo(Game.gridView.getWidth(), 0.01f);
                } else if ((Game.baseScale - 0.01f) * Game.puzzle.getWidth() >= Game.gridView.getWidth()) {
                    shrinkZoomTo(Game.gridView.getWidth(), 0.01f);
                }
                else if ((Game.baseScale + 0.01f) * Game.puzzle.getWidth() < Game.gridView.getWidth()) {
                    growZoomTo(Game.gridView.getWidth(), 0.01f);
                }

            } else if (Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

                if (Game.isDarkTheme()
                        && (Game.baseScale + 0.01f) * Game.puzzle.getWidth() < Game.gridView.getWidth() - 50 * Game.density) {

                    growZoomTo(Game.gridView.getWidth(), 0.01f);
                } else if ((Game.baseScale - 0.01f) * Game.puzzle.getWidth() >= Game.gridView.getWidth()) {
                    shrinkZoomTo(Game.gridView.getWidth(), 0.01f);
                }
                else if ((Game.baseScale + 0.01f) * Game.puzzle.getWidth() < Game.gridView.getWidth()) {
                    growZoomTo(Game.gridView.getWidth(), 0.01f);
                }
            }

            AppLog.log(Game.TAG, "zoom " + "lowerBoundVert " + Game.lowerBoundVert);

        }

        /**
         * Lowers baseScale in shrinkSpeed steps until one more step would make the board narrower
         * than width minus the margin (9 dp in the dark theme). Each step updates cellScale and
         * marks the scale as changed and fitted.
         */
        private void shrinkZoomTo(int width, float shrinkSpeed) {

            float bozo;

            // The dark theme keeps a 9 dp margin, so the board is not drawn flush to the edges.
            if (Game.isDarkTheme())
                bozo = 9 * Game.density;
            else bozo = 0;

            while ((Game.baseScale - shrinkSpeed) * Game.puzzle.getWidth() >= (width - bozo)) {

                Game.baseScale -= shrinkSpeed;

                Game.scaleChanged = true;
                Game.cellScale = Game.baseScale;
                Game.zoomFitted = true;
            }
        }

        /**
         * Raises baseScale in growSpeed steps while one more step still fits in width minus the
         * margin. Example: 15 columns, width 600, no margin, start 38 reaches about 40 after 200
         * steps.
         */
        private void growZoomTo(int width, float growSpeed) {
            float bozo;

            if (Game.isDarkTheme())
                bozo = 9 * Game.density;
            else bozo = 0;

            while ((Game.baseScale + growSpeed) * Game.puzzle.getWidth() < width - bozo) {

                Game.baseScale += growSpeed;
                Game.scaleChanged = true;
                Game.cellScale = Game.baseScale;
                Game.zoomFitted = true;

            }
        }

        /**
         * Changes the cell size by f2 pixels, '+' to zoom in and '-' to zoom out, and shifts the
         * pan to match. Zoom-in is capped at 200 px per cell. Zoom-out is refused once the board
         * would be narrower than the view, or narrower than 2/3 of it in the dark theme. Text
         * sizes are then rescaled and the cursor is kept in view.
         */
        public void applyZoom(char sign, float f2) {

            // A change bigger than half a pixel counts as a drag and closes the zoom popup.
            if (f2 > 0.5f) {
                dragging = true;
                Game.dismissZoomPopup();
            }

            Game.drawFlag = false;
            Game.scrollPending = false;
            Game.zoomFitted = false;

            Game.popupScaleSaved = Game.popupScaleBase;

            if (Game.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape a zoom-in moves the pan by the board's full growth, which on a
                // square grid keeps the right and bottom edges in place. Example: 15 cells growing
                // 4 px each shift panX by 60.
                if (sign == '+') {
                    Game.baseScale += f2;
                    if (Game.baseScale >= 200) {
                        Game.baseScale = 200;
                    } else {
                        // All of these fields receive the same new pan value.
                        Game.zoomX = Game.zoomY = Game.panX =
                                Game.panX - Game.solutionGrid.length * f2;
                        Game.zoomOffsetY = Game.zoomScale = Game.panY =
                                Game.panY - Game.solutionGrid[0].length * f2;
                    }
                } else if (sign == '-') {
                    // n is the normal floor, the board staying at least as wide as the view. n2
                    // applies only in the dark theme.
                    boolean n =
                            (Game.baseScale - f2) * Game.puzzle.getWidth() >= Game.gridView.getWidth();

                    boolean n2 = Game.isDarkTheme() &&
                            (Game.baseScale - f2) * Game.puzzle.getWidth() >= (Game.gridView.getWidth() * 2 / 3);

                    // The zoom-out shift is half the shrink, which keeps the board centre in
                    // place.
                    if (n | n2) {
                        Game.baseScale -= f2;
                        Game.zoomX = Game.zoomY = Game.panX = Game.panX + Game.solutionGrid.length * f2 / 2;
                        Game.zoomOffsetY = Game.zoomScale = Game.panY = Game.panY + Game.solutionGrid[0].length * f2 / 2;
                    }
                }
            } else if (Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (sign == '+') {
                    Game.baseScale += f2;
                    if (Game.baseScale >= 200) {
                        Game.baseScale = 200;
                    } else {
                        // Portrait moves the pan by half the growth on both zoom in and zoom out,
                        // keeping the centre fixed on a square grid. Example: 15 cells growing 10
                        // px each shift panX by 75.
                        Game.zoomX = Game.zoomY = Game.panX = Game.panX - Game.solutionGrid.length * f2 / 2;
                        Game.zoomOffsetY = Game.zoomScale = Game.panY = Game.panY - Game.solutionGrid[0].length * f2 / 2;
                    }
                } else if (sign == '-') {

                    boolean n = (Game.baseScale - f2) * Game.puzzle.getWidth() >= Game.gridView.getWidth();

                    boolean n2 = Game.isDarkTheme() &&
                            (Game.baseScale - f2)
                                    * Game.puzzle.getWidth() >= (Game.gridView.getWidth() * (2f / 3f));

                    if (n | n2) {
                        Game.baseScale -= f2;
                        Game.zoomX = Game.zoomY = Game.panX = Game.panX + Game.solutionGrid.length * f2 / 2;
                        Game.zoomOffsetY = Game.zoomScale = Game.panY = Game.panY + Game.solutionGrid[0].length * f2 / 2;
                    }
                }

            }


            // Clue numbers and cell letters are resized for the new cell size.
            setScaledTextSize(7, clueNumberPaint, Game.baseScale);
            setScaledTextSize(20, Game.clueTextPaint, Game.baseScale);

            // Without a touch handler, or with an inactive one, the view scrolls to keep the
            // cursor visible. During an active handler gesture it only clamps.
            if (Game.touchHandler == null)
                checkCursorVisible();
            else if (Game.touchHandler != null && !Game.touchHandler.isActive()) {
                checkCursorVisible();
            }
            else {
                clampScroll();
            }

        }

        /**
         * Flattens solutionGrid column by column (the order of the scrambled .puz checksum), drops
         * '.' cells, checksums the rest and compares the
         * decimal result with CrosswordPuzzle.checksum. solutionGrid needs at least one row, and a null
         * CrosswordPuzzle.checksum gives false.
         */
        static boolean checkChecksum() {
            char[] onescol;

            // The flattened array holds one slot per grid cell.
            onescol = new char[
                    Game.solutionGrid.length * Game.solutionGrid[0].length];

            int index = 0;

            for (int j = 0; j < Game.solutionGrid[0].length; j++)
                for (int i = 0; i < Game.solutionGrid.length; i++) {

                    onescol[index] = Game.solutionGrid[i][j];

                    index++;
                }

            // Block cells are dropped, so tmp holds counter letters followed by unused slots.
            char[] tmp = new char[onescol.length];
            int counter = 0;
            for (int i = 0; i < onescol.length; i++) {
                if (onescol[i] != '.') {
                    tmp[counter] = onescol[i];
                    counter++;
                }
            }

            // 16-bit rotate-right-and-add checksum over the letter cells
            int result = 0, c2, fixedBit = 1 << 15;

            // Cell order changes the sum, so the column-major flattening above must stay. Example:
            // 'A' (65) then 'B' (66) gives 65 after the first step; 65 is odd, so the second step
            // gives 32 + 32768 + 66 = 32866.
            for (int i = 0; i < counter; i++) {

                if ((result & 1) != 0) {
                    c2 = (result >> 1);

                    c2 += fixedBit;

                } else
                    c2 = (result >> 1);

                // The char cast keeps the low 16 bits, so the sum wraps. For example, 65535 + 2
                // becomes 1.
                result = (char) (c2 + tmp[i]);

            }
            // The checksum is compared as a decimal string. 32866 becomes "32866".
            String result2 = String.valueOf((int) result);

            String buffer = CrosswordPuzzle.checksum;
            if (result2.equals(buffer)) {
                return true;
            } else {

                return false;
            }

        }

        /**
         * Returns true when every cell matches lockedGrid. Multi-letter cells ('}' in lockedGrid)
         * compare the entered string in acrossClues2 with downClues2. The first mismatch ends both
         * loops. A multi-letter mismatch also changes that cell's mark to '2' when the mark is a
         * digit below 4.
         */
        static boolean isPuzzleSolved(
                CrosswordPuzzle puzzle) {

            boolean completed = true;

            for (int i = 0; i < Game.solutionGrid.length; i++)
                for (int j = 0; j < Game.solutionGrid[0].length; j++) {      //check answers
                    // Multi-letter cells are judged only by their strings, not by the grid char.
                    if (Game.lockedGrid[i][j] == '}') {

                        // A missing across entry counts as a mismatch. Any exception here is printed
                        // and the cell counts as matching.
                        try {

                            // A null entered string counts as wrong.
                            if (CrosswordPuzzle.acrossClues2[i][j] == null || !CrosswordPuzzle.acrossClues2[i][j].equals(CrosswordPuzzle.downClues2[i][j])) {

                                try {
                                    // Marks that are not digits, such as '-', throw inside
                                    // Integer.valueOf. The error is printed and the mark stays as
                                    // it was.
                                    if (
                                            Integer.valueOf(
                                                    String.valueOf(Game.marksGrid[i][j]))
                                                    < 4)
                                        Game.marksGrid[i][j] = '2';
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Setting both counters to their limits ends the inner and outer
                                // loops after this cell.
                                j = Game.solutionGrid[0].length;
                                i = Game.solutionGrid.length;

                                completed = false;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    } else
                        if (Game.solutionGrid[i][j] != Game.lockedGrid[i][j]){
                            // A plain cell whose char differs, including an empty '-', makes the
                            // puzzle unsolved.
                            AppLog.log("fnd", "grid " + Game.solutionGrid[i][j]);
                            AppLog.log("fnd", "Sol " + Game.lockedGrid[i][j]);


                            j = Game.solutionGrid[0].length;
                            i = Game.solutionGrid.length;
                            completed = false;

                        }

                }

            // true only if no cell mismatched.
            return completed;
        }

	
	/**
	 * circlePaint is reassigned in drawCell to nightCirclePaint or blackPaint for the outer ring
	 * of '+' cells.
	 */
	Paint circlePaint = new Paint();
	private boolean clueCalled;
    /**
     * Inset of each cell square, halfScale/25 of a cell. drawBoard recomputes it every frame, and
     * the inset gaps let the black border rectangle show through as grid lines.
     */
    float cellSize = (Game.halfScale * Game.baseScale / (25f));


	
    /** Formats the elapsed time in seconds as hours, minutes and seconds and adds it to the solved message. */
    static void formatTime() {
		// For example, 3725 seconds gives minutes 62 and seconds 5, then hours 1 and minutes 2, so
		// the text is "1:02:05". 45 seconds gives "0:45", 0 gives "0:00" and 120 gives "2:00".
		// Minutes are zero-padded only after hours.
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
			Game.elapsedText += (hours > 0 && minutes < 10 ? "0" : "") + String.valueOf(minutes) + ":";
		}
		else if (hours > 0 && minutes == 0) {
			Game.elapsedText += "00:";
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
		else if ((minutes > 0 || hours > 0) && seconds == 0) {
			Game.elapsedText += "00";
		}		
		
		if(elapsed < 60) {
			Game.elapsedText = "0:" + Game.elapsedText;
		}
		
		// The title and time are appended to completionMessage, so each call adds another copy.
		Game.completionMessage += "\n" + Game.puzzle.title;
		Game.completionMessage += "\nIt took you " + Game.elapsedText;
		Game.elapsedTextCopy = Game.elapsedText;		
	}
    

    /** Handles tap-based input for the onscreen keyboard. */
    void handleTap(float x, float y) {
  	  	// Applies one onscreen key press, whose code has been stored in Game.penChar. Special
  	  	// codes toggle direction, pen or pencil mode, multi-letter entry or flagE, advance the
  	  	// cursor, or delete. Letters found in Game.keyChars are entered. penChar is reset to '-'
  	  	// at the end so nothing stays highlighted.
  	  	if(Game.flagH) {
  	  		// When flagH is set, the tap is consumed: flagH is cleared and flagE toggled, and no
  	  		// key is processed.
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
  	  	
      		 // This key advances the cursor without the showMistakes hold that advanceCursor
      		 // otherwise applies.
      		 if(Game.penChar == '\u0137') {
         		Game.gridView.advanceCursor(true);
          	}
   	
      		else if(Game.penChar == '^') {
          		// This key toggles multi-letter entry. With entry already on, it closes the zoom
          		// popup and schedules a redraw for a cell holding more than one character. With
          		// entry off, it turns entry on and opens the entry popup at the tap point.
          		if(Game.popupSuppressed) {
          			Game.dismissZoomPopup();
          			int x1;
          			int y1;
          			// Grid position of the cursor within the selected word
          	  	    if(Game.currentSelection.clue.direction2 == "ACROSS") {
          	  	    	// For ACROSS the offset is added to getCol(), otherwise to getRow(). The
          	  	    	// grid arrays are indexed [x][y] with these values.
          	  	    	x1 = Game.currentSelection.getRow();
          	  	    	y1 = Game.currentSelection.getCol() + Game.currentSelection.offset;
          	  	    	}
          	  	    	else {
          	  	    		x1 = Game.currentSelection.getRow() + Game.currentSelection.offset ;
          	  	    		y1 = Game.currentSelection.getCol();
          	  	    	}
        	  	    	
        	  	    	// Check to see if there are multiple characters, otherwise we postRedraw
        	  	    	 if (CrosswordPuzzle.acrossClues2[x1][y1].length() > 1) {
        	  	    		// The redraw is posted 500 ms later.
        	  	    		Game.gridView.postRedraw(500L);
          	  	    	} 
        	  	    	
          		}
          		else {
          		// While popupSuppressed is set, enterLetter appends keys to the cell's string
          		// instead of replacing its letter.
          		Game.popupSuppressed = true;
          		Game.showPopupAt((int)x, (int)y);
          		}
          	
	  	  	} 
      		
      		 else if(Game.penChar == '\u013b') {
      			 // This key switches the selection between the across and down words through the
      			 // cursor.
      			 toggleDirection();
      		 }
      		
      		 else if(Game.penChar == '`') {
      			 // This key only toggles flagE.
      			 if(Game.flagE) {
      				 Game.flagE = false;
      			 }
      			 else {
      				 Game.flagE = true;
      			 }
      		 }
      		
      		else if(Game.penChar == '~') {
      			
      			// Deletion during multi-letter entry removes the last character of the cell's
      			// string. For example, "ABC" becomes "AB", and "AB" becomes "A", at which point
      			// 'A' is copied back into the grid as a plain letter.
      			if(Game.popupSuppressed) {
      				int x1;
      				int y1;
    	  	  	    if(Game.currentSelection.clue.direction2 == "ACROSS") {
    	  	    		x1 = Game.currentSelection.getRow();
    	  	    		y1 = Game.currentSelection.getCol() + Game.currentSelection.offset;
    	  	  	    } else {
    	  	  	    	x1 = Game.currentSelection.getRow() + Game.currentSelection.offset;
    	  	  	    	y1 = Game.currentSelection.getCol();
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
          	  	    	// Removing the only character empties the string and sets the cell to '-'
          	  	    	// unless it is a block.
          	  	    	CrosswordPuzzle.acrossClues2[x1][y1] = "";
          	  	    	if(Game.solutionGrid[x1][y1] != '.'){
              	  	    	Game.solutionGrid[x1][y1] = '-';
              	  	    }
          	  	    }
      			} else {
      			// Outside multi-letter entry, deletion goes through handleDelete.
      			handleDelete();
      			}
		    } 
      		
      		 else if(Game.penChar == '*') {
		  	  	// The pen/pencil toggle is ignored when the button is disabled or mistakes are
		  	  	// shown.
		  	  	if(!Game.prefs.getBoolean("disablePenPencilButton", false) && !Game.prefs.getBoolean("showMistakes", false)) {
		    	  if(Game.prefs.getBoolean("ispenmode", true)) {
		    		  Game.saveBoolPref("ispenmode", false);
		    	  }
		    	  else {
		    		  Game.saveBoolPref("ispenmode", true);
		    	  }
		  	  	}
		    }
      		else if(Game.keyChars.indexOf(String.valueOf(Game.penChar)) != -1
          			&& Game.penChar != '-'){	
  	  			// A letter is entered and flagE is cleared with a keyboard redraw.
  	  			enterLetter();
  	  			if(Game.flagE) {
  	  				Game.flagE = false;
  	  				Game.keyboardView.invalidate();
  	  			}
          	}
	  	}
      // The key is cleared here so the next draw shows no key preview.
      Game.penChar = '-';
      Game.isBackHeld = false;       
    }
  
    /** Enters the current key into the cell under the cursor. */
  private void enterLetter() {
	  
	  // Writes Game.penChar into the cursor cell. In normal entry, updateCellState stores it and
	  // incrementCursor moves on. In multi-letter entry the cell becomes '}' and the key is
	  // appended to its string in acrossClues2. A completion check follows normal entry, and any
	  // exception is printed.
	  try {
          // With no clue selected the key is written to cell [0][0].
          if(Game.currentSelection.clue == null) {
              	setCellLetter(0,0);
                restartPuzzle();
          }
          else {
          	
          int x;
          int y;
          // The cursor cell is [row][column + offset] for ACROSS and [row + offset][column] for
          // DOWN.
          if (Game.currentSelection.clue.direction2 == "ACROSS") {
          	x = Game.currentSelection.getRow();
          	y = Game.currentSelection.getCol() + Game.currentSelection.offset;
          }
	  	  	else {
	  	  		x = Game.currentSelection.getRow() + Game.currentSelection.offset;
	  	  		y = Game.currentSelection.getCol();
	  	  	}
          
          // Normal entry writes the letter, advances the cursor, then posts the completion check.
          if(!Game.popupSuppressed) {
          	AppLog.log(Game.TAG,"test " + Game.penChar);
              updateCellState(x,y);       	  
              incrementCursor();
              restartPuzzle();
          }
          else {

        	  // Starting multi-letter entry in a cell that already holds a single letter keeps
        	  // that letter as the first character of the string. For example, 'A' followed by key
        	  // 'B' gives "AB".
        	  if (CrosswordPuzzle.acrossClues2[x][y] == null || CrosswordPuzzle.acrossClues2[x][y].length() == 0) {
        		  if((Game.solutionGrid[x][y] != '}') & (Game.solutionGrid[x][y] != '-')) {
        			  CrosswordPuzzle.acrossClues2[x][y] = String.valueOf(Game.solutionGrid[x][y]);
        			  Game.solutionGrid[x][y] = '}';
        		  }
        		  else {
        			  Game.solutionGrid[x][y] = '}';
        			  CrosswordPuzzle.acrossClues2[x][y] = "";
        		  }
        		  recordEntry(x, y);	
        	  }
        	  else {
                  // A lone "-" left in the string is treated as empty.
                  if((CrosswordPuzzle.acrossClues2[x][y].length() == 1) & (CrosswordPuzzle.acrossClues2[x][y].charAt(0) == '-')) {
                		CrosswordPuzzle.acrossClues2[x][y] = "";
                   }           	        
        		
        		  // An empty cell starts a fresh string.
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
          
         // flagV is reset after each entry.
         Game.flagV = 0;
         
          }
	  }
	  
  	catch(Exception e) {
  	    e.printStackTrace();
  	}
  	
  }
   
   /**
    * Appends Game.penChar to the cell's multi-letter string, which is capped at 10 characters, and
    * updates the pencil mark. Pencil mode marks the cell '1' unless it is marked '4'. Pen mode
    * clears a '1' back to '-'.
    */
   private void recordEntry(int x, int y) {
	   // Outside multi-letter entry with mistakes shown, a wrong key typed into an empty cell adds
	   // to displayedErrorCount.
	   if(!Game.popupSuppressed && Game.prefs.getBoolean("showMistakes", false)) {
		   if(Game.penChar != Game.lockedGrid[x][y] & (Game.solutionGrid[x][y] == '-')) {
			   Game.displayedErrorCount++;
		   }
	   }
	       	              
       // == compares references, so only a string that is the "-" literal itself matches here.
       if(CrosswordPuzzle.acrossClues2[x][y] == "-") {
       		CrosswordPuzzle.acrossClues2[x][y] = String.valueOf(Game.penChar);
       		}
       else if(CrosswordPuzzle.acrossClues2[x][y] == null) {
       			CrosswordPuzzle.acrossClues2[x][y] = String.valueOf(Game.penChar);
       		}
       else if(CrosswordPuzzle.acrossClues2[x][y].length() < 10) {
    	   // Strings of 10 or more characters take no more input.
    	   CrosswordPuzzle.acrossClues2[x][y] += Game.penChar;               		
       }

        // Marks are set for pencil mode, and cleared for pen mode only on a pencilled cell.
        if(!Game.prefs.getBoolean("ispenmode",true) & Game.marksGrid[x][y] != '4') {
       	Game.marksGrid[x][y] = '1';
       }
       else if(Game.prefs.getBoolean("ispenmode",true) & Game.marksGrid[x][y] == '1') {
       	Game.marksGrid[x][y] = '-';
       }
	   
   }
   
   /**
    * Writes penChar into a non-block cell and mirrors it as a one-character string in
    * acrossClues2, so the grid and the string agree.
    */
   private void setCellLetter(int x, int y) {
      	if(Game.solutionGrid[x][y] != '.'){
           Game.solutionGrid[x][y] = Game.penChar;
           CrosswordPuzzle.acrossClues2[x][y] = String.valueOf(Game.penChar);
       }
   }
   
   // Whenever we enter a character on the board, we need to apply this bit of logic
   private void updateCellState(int x, int y) {
	   // With showMistakes on, a correct key is written. A wrong key into an empty cell is written
	   // and marked '1' in pencil mode or '2' otherwise. A wrong key over an earlier wrong letter
	   // replaces it and marks '2'. A wrong key over a correct letter changes nothing, so correct
	   // answers cannot be overwritten by mistake.
	   char currentCell = Game.solutionGrid[x][y];
       if(Game.prefs.getBoolean("showMistakes",false)) {
       	// A correct key is written without changing the mark.
       	if(Game.penChar == Game.lockedGrid[x][y]) {
       		setCellLetter(x,y);
       	}
       	else {
       		// A wrong key into an empty cell gets a '1' (pencil) or '2' (wrong) mark.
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
       				&& (Game.solutionGrid[x][y] != '}' || !String.valueOf(Game.solutionGrid[x][y]).equals(CrosswordPuzzle.acrossClues2[x][y]))) {
       			// Replacing one wrong letter with another keeps the cell marked '2'. A
       			// multi-letter cell whose string differs from its grid char is treated as wrong.
       			setCellLetter(x,y);
       			Game.marksGrid[x][y] = '2';
       		}
           }
 	}
       
       else {
		   // With mistakes hidden, pen or pencil mode sets the mark and the letter is written.
		   if(!Game.prefs.getBoolean("ispenmode",true) & Game.marksGrid[x][y] != '4') {
			   Game.marksGrid[x][y] = '1';
      		 	}
      		 else if (Game.prefs.getBoolean("ispenmode",true) & Game.marksGrid[x][y] == '1'){
	   		 	Game.marksGrid[x][y] = '-';
      		 }
           setCellLetter(x,y);
       }
  
   }

  /**
   * Hardware and soft key handler. Movement and toggles act on key down, and letters and delete
   * act on key up. clueMode 2 also scrolls the clue list. Every key, including back and menu, is
   * reported as consumed.
   */
  @Override
  public boolean onKey(View v, int code, KeyEvent event) {

	  // Any key press hides the zoom slider.
	  Game.keyboardShown = false;
	  Game.returnedFromSettings = false;
	  // penChar holds the key's label while it is handled and is reset to '-' before returning.
	  Game.penChar = event.getDisplayLabel();
	  
    try {
    	// Menu and back are left out of the key-down actions.
    	if(event.getAction() == KeyEvent.ACTION_DOWN) {
    		AppLog.log(Game.TAG,"DOWN CODE is: "+ code);
    		// Menu and back keys are not handled on key down
    		if(code != KeyEvent.KEYCODE_MENU && code != KeyEvent.KEYCODE_BACK) {
    		// Space and the D-pad centre both switch direction.
    		if(code == KeyEvent.KEYCODE_SPACE) {
    			toggleDirection();
    		}
    		else if(code == KeyEvent.KEYCODE_DPAD_CENTER) {
    			toggleDirection();
    		}
    		else if(code == KeyEvent.KEYCODE_DPAD_LEFT) {

            	AppLog.log(Game.TAG, "DPAD LEFT ");

    			// With clueNav on, left arrow moves back one cell in an across word, or to the
    			// previous word when the word is down.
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
            	
        		// Without clueNav, left arrow moves to the nearest non-block cell to the left in
        		// the same row, wrapping around, and selects a word containing it.
        		if(Game.currentSelection.clue.direction2 == "DOWN") {
                	int startY = Game.currentSelection.getCol();
                	int startX =  Game.currentSelection.getRow() + Game.currentSelection.offset ;

                	// Step to the next cell that is not black, wrapping around the grid
                	boolean skip = true;
                	int cycles = 0;
    		    	while(skip) {
    		    		cycles++;
    		    		// When the step runs off the top edge, cycles is reset so that startY -
    		    		// cycles equals the last index, and the scan carries on from the far side.
    		    		// For example, with startY 0 and length 15, cycles 1 gives -1, so cycles
    		    		// becomes -14 and index 14 is tested. The inner index is bounded by the
    		    		// column count. The line must hold
    		    		// at least one cell that is not '.', or this loop never exits.
    		    		if(startY - cycles < 0) {
    		    			cycles = startY - Game.solutionGrid[0].length + 1;
    		    		}
    		    		if(Game.solutionGrid[startX][startY - cycles] != '.') {
    		    			skip = false;
    		    		}
    		    	}

            		// Across entries are tried first. If none contains the cell, the down entries
            		// are tried.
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
    		    	// From an across word, left arrow tries across entries only.
    		    	int startY2 =  Game.currentSelection.getCol() + Game.currentSelection.offset ;
                	int startX2 =  Game.currentSelection.getRow();

                	boolean skip = true;
                	int cycles = 0;
    		    	while(skip) {
    		    		cycles++;
    		    		if(startY2 - cycles < 0) {
    		    			cycles = startY2 - Game.solutionGrid[0].length + 1;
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
            	// Right arrow mirrors left arrow: clueNav moves one cell forward or to the next
            	// word, and otherwise it moves to the next non-block cell to the right.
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
	                	int startY = Game.currentSelection.getCol();
	                	int startX =  Game.currentSelection.getRow() + Game.currentSelection.offset ;

                    	boolean skip = true;
                    	int cycles = 0;
        		    	while(skip) {
        		    		cycles++;
        		    		// Past the right edge, cycles becomes -startY, so the test reads
        		    		// column 0. For example, with 15 columns and startY 14, cycles 1
        		    		// becomes -14.
        		    		if(startY + cycles >= Game.solutionGrid[0].length) {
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
                    	int startY2 =  Game.currentSelection.getCol() + Game.currentSelection.offset ;
                    	int startX2 =  Game.currentSelection.getRow();	

                    	boolean skip = true;
                    	int cycles = 0;
        		    	while(skip) {
        		    		cycles++;
        		    		if(startY2 + cycles >= Game.solutionGrid[0].length) {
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
            	// Up arrow with clueNav moves back a cell in a down word, or to the previous word
            	// from an across word.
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
	                	int startY = Game.currentSelection.getCol();
	                	int startX =  Game.currentSelection.getRow() + Game.currentSelection.offset ;
                    	boolean skip = true;
                    	int cycles = 0;
        		    	while(skip) {
        		    		cycles++;
        		    		// Past the top, cycles wraps so the test reads the bottom row. For
        		    		// example, with 15 rows and startX 0, cycles 1 becomes -14 and row 14
        		    		// is tested.
        		    		if(startX - cycles < 0) {
        		    			cycles = startX - Game.solutionGrid.length + 1;
        		    		}
        		    		if(Game.solutionGrid[startX - cycles][startY] != '.') {
        		    			skip = false;
        		    		}
        		    	}
                		boolean searchDownClues = true;

        		    	// From a down word, up arrow tries only down entries for the new cell.
        		    	int i = findFirstDownClue();
        		    	while(searchDownClues & i < Game.clueEntries.length ) {	    		    	
	    		    		searchDownClues = selectClueCell(i, startY, startX - cycles);	    		    				    		    		
	    	    		    i++;
	    		    	}
	        		}
	        		else if(Game.currentSelection.clue.direction2 == "ACROSS") {
                    	int startY2 =  Game.currentSelection.getCol() + Game.currentSelection.offset ;
                    	int startX2 =  Game.currentSelection.getRow();		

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
    		    	    
    		    	    // From an across word, up arrow tries down entries first, then across
    		    	    // entries.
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
            	// Down arrow with clueNav advances within a down word through incrementCursor, or
            	// moves to the next word.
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
                	int startY = Game.currentSelection.getCol();
                	int startX =  Game.currentSelection.getRow() + Game.currentSelection.offset ;

                	boolean skip = true;
                	int cycles = 0;
    		    	while(skip) {
    		    		cycles++;
    		    		// Past the bottom, cycles becomes -startX so row 0 is tested.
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
                	int startY2 =  Game.currentSelection.getCol() + Game.currentSelection.offset ;
                	int startX2 =  Game.currentSelection.getRow();	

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
    			// Tab and comma move to the next word and period to the previous one.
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
            
    	// Letters and delete act on key up.
    	if(event.getAction() == KeyEvent.ACTION_UP) {
    		// Alt+P re-fits and recentres the board, re-enables saving and reapplies mistake
    		// marks.
    		if(event.isAltPressed() & event.getDisplayLabel() == 'P') {
    			Game.boardPadding = Game.minWidth;
    			resetLayout();
    			Game.suppressSave = false;
	    	    Game.popupScaleSaved = Game.popupScaleBase;
  		    	Game.applyMistakeMarks();
    		}
    		
    		//soft keyboard
    		else if(code == KeyEvent.KEYCODE_DEL) {
    			// Delete clears penChar first, so no key preview is drawn.
    			Game.penChar = '-';
    			if(Game.popupSuppressed) {
          			int x1;
          			int y1;
          	  	    if(Game.currentSelection.clue.direction2 == "ACROSS") {
          	  	    	x1 = Game.currentSelection.getRow();
          	  	    	y1 = Game.currentSelection.getCol() + Game.currentSelection.offset;
          	  	    	}
          	  	    else {
          	  	    	x1 = Game.currentSelection.getRow() + Game.currentSelection.offset ;
          	  	    	y1 = Game.currentSelection.getCol();
          	  	    	}

        	  	    	 // In multi-letter entry, delete removes the last character as the
        	  	    	 // onscreen '~' key does, and a single remaining character becomes the
        	  	    	 // plain grid letter.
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
				// A key whose label is in keyChars is entered on release.
				enterLetter();
    		}   
    	}
    	// In clue-list mode 2, back returns to board mode, and other keys keep the selected clue
    	// scrolled into view.
    	if(Game.clueMode == 2) {
    		if(code == KeyEvent.KEYCODE_BACK) {
    			Game.clueMode = 1;
    			Game.previousClueMode = Game.clueMode;
    			Game.relayoutCurrent();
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
    // penChar is cleared even when an exception was printed.
    Game.penChar  = '-';
    return true;
  }

  /**
   * A confirmed tap selects at the point.
   */
  private void onTouch(float x, float y) {
	selectAt(x, y, false);
  }

  /**
   * This selects an onscreen clue-entry cell in the grid. This will start a selection
   * or set a new one, and will set the cursor offset based on which square was touched.
   */
  void selectAt(float x, float y, boolean track) {
	  
	  // A tap on the cursor cell switches direction, unless track is set. Otherwise words in the
	  // current direction are preferred, then any word containing the point, and finally a cell
	  // outside every word through selectGridCellAt. The view redraws unless tracking.
	  if(isTouchInSelectedCell(x,y) & !track) {
		  toggleDirection();
	  }
	  else {
	      String direction = Game.currentSelection.getDirection();
	
	      boolean searchClues = true;
	      int i = 0;
	      
	      // selectWordAtPoint returns false when entry i contains the point, and it has selected
	      // it by then. The loop ends there.
	      while(searchClues & i < Game.clueEntries.length) {
	    	  if(Game.clueEntries[i].direction2 == direction) {
	    		  searchClues = selectWordAtPoint(i, x, y);
	    	  }
	    	  i++;
	      }
	      
	      i = 0;
	      
	      // The second pass over all entries runs only when the first found nothing.
	      while(searchClues & i < Game.clueEntries.length) {
	    	  searchClues = selectWordAtPoint(i, x, y);
	    	  i++;
	      }
	      
	      // No word contains the point, so any non-block cell there is selected on its own.
	      if(searchClues) {
	    	  selectGridCellAt(i, x, y);
	      }
	      if(!track) {
	    	  redraw();
	      }
	  }

  }

  /**
   * Selects the word under the point without toggling direction and without the single-cell
   * fallback. selectClueAt sets the selection directly and refreshes views only when the word or
   * offset changed.
   */
  void selectWordCell(float x, float y) {
	  
	  if(isTouchInSelectedCell(x,y) == false) {
		  
	      String direction = Game.currentSelection.getDirection();
	      
	      boolean searchClues = true;
	      int i = 0;
	      
	      // Same-direction words are preferred, as in selectAt.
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
	// Switches to the word in the other direction that passes through the cursor cell. When the
	// cell belongs to only one word, the selection stays the same.
	AppLog.log(Game.TAG, "changemode");
    String swappedDirection = "";
    int selX = 0;
    int selY = 0;
    boolean searchClues = true;
    int i = 0;
    
    // Only the two direction strings are used. Anything other than "ACROSS" switches to ACROSS.
    if(Game.currentSelection.getDirection() == "ACROSS") {
      swappedDirection = "DOWN";
    } else {
      swappedDirection = "ACROSS";
    }    
    
    // The first crossing entry found is selected and the loop stops, because selectClueCell
    // returns false for it.
    while(searchClues & i < Game.clueEntries.length) {
		    	 if(Game.clueEntries[i].direction2 == swappedDirection && Game.currentSelection.clue != null) {
						if(Game.currentSelection.clue.direction2 == "ACROSS") {
							selX =  Game.currentSelection.getRow() ;
							selY =  Game.currentSelection.getCol() + Game.currentSelection.offset;				
							searchClues = selectClueCell(i,selY,selX);
						}
						else if(Game.currentSelection.clue.direction2 == "DOWN") {
							selX =  Game.currentSelection.getRow() + Game.currentSelection.offset;
							selY =  Game.currentSelection.getCol();

							searchClues = selectClueCell(i,selY,selX);
						}
		    	 }
    		i++;
    }

    // searchClues still true means no crossing word exists.
    if(searchClues == false) {
    	AppLog.log(Game.TAG, "rfpV1");
    }
	    redraw();
  }

  /**
   * Returns true when some cell of the given entry is crossed by the currently selected word,
   * comparing the crossing word's id with the selection's.
   */
  public Boolean containsCurrentClue(ClueEntry clue) {
    ClueSlot slot = new ClueSlot(clue);
    for (int j = 0; j < slot.getLength(); j++) {
      slot.setOffset(j);
      ClueSlot crossing = findNextClue(slot);
      if(crossing != null && crossing.clue.id == Game.currentSelection.clue.id) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns a slot for the word that crosses s at its offset cell, with the offset set to that
   * cell's position in the crossing word. It returns null when there is no crossing word, or on an
   * exception.
   */
  public ClueSlot findNextClue(ClueSlot s) {
    String swappedDirection;    
    ClueSlot lookup = null;
    int selX = 0;
    int selY = 0;
    boolean searchClues = true;
    int i = 0;
    
    try {
	    // A slot with no direction throws here and gives null.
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
	    // The first crossing entry found is used.
	    while(searchClues & i < Game.clueEntries.length) {
			    	 if(Game.clueEntries[i].direction2 == swappedDirection && s.clue != null) {
				    		 if(s.clue.direction2 == "ACROSS") {
								selX =  s.getCol() + s.offset;
								selY =  s.getRow();	
								// findClueAt is called twice for a match, and each call builds a
								// new slot.
								if(findClueAt(i, selX, selY) != null) {
									lookup = findClueAt(i, selX, selY);
									searchClues = false;
								}
							}
				    		 else if(s.clue.direction2  == "DOWN") {
				    			selX =  s.getCol();
				    			selY =  s.getRow() + s.offset;				    			 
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
    




	/**
	 * Draws the text of one cell into canvas using Game.textPaint. A '}' cell draws its
	 * acrossClues2 string: longer than three characters, it is split into two halves on two lines,
	 * and otherwise it is shrunk to fit. A plain cell draws its letter. The colour depends on
	 * correctness, mistake display, the cursor and night mode, and the paint's colour and size are
	 * restored at the end.
	 */
	private void drawCell(int row, int col) {
		Game.textBounds = new Rect();
		float savedTextSize = Game.textPaint.getTextSize();
		// YOffset and xOffset start at the cell centre.
		float YOffset = (Game.panY + Game.baseScale * row + Game.baseScale / 2);
		float xOffset = (Game.panX + Game.baseScale * col + Game.baseScale / 2);
		AppLog.log(Game.TAG, String.valueOf(CrosswordPuzzle.acrossClues2[row][col]));
		// '}' in entryGrid marks a cell whose content comes from CrosswordPuzzle.acrossClues2 and can be
		// several characters. Any other value is a single typed character.
		if (Game.solutionGrid[row][col] == '}') {
			// A string that is exactly "-" is an empty placeholder and draws nothing.
			if (!String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).equals("-")) {

				// Longer entries are drawn on two lines, each half shrunk to fit the cell.
				if(String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).length()>3)
				{
					// Example: "ABCDE" splits at length / 2 = 2 into "AB" on top and "CDE" below.
					String[] splitString = new String [2];
					splitString[0] = String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).substring(0, (String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).length()/2));
					splitString[1] = String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).substring((String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).length() / 2), String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).length());
					float textSize;
					float firstCharXOffset;
					float secondCharYoffset;

					textSize = Game.textPaint.getTextSize();
						Game.textPaint.setTextSize(textSize);
						Game.textPaint.getTextBounds(splitString[1], 0 , splitString[1].length(), Game.textBounds);
						// The text size drops until the lower half is no wider than the cell minus
						// 7 dp.
						while (Game.textPaint.measureText((splitString[1])) > Game.baseScale - Game.density * 7) {
							textSize --;
							Game.textPaint.setTextSize(textSize);
							Game.textPaint.getTextBounds(splitString[1], 0 , splitString[1].length(), Game.textBounds);
						}

						// The lower half must also be no taller than half a cell.
						while (Game.textBounds.bottom - Game.textBounds.top > Game.baseScale / 2 - Math.round(Game.baseScale * 0)) {
							textSize--;
							Game.textPaint.setTextSize(textSize);
							Game.textPaint.getTextBounds(splitString[1], 0, splitString[1].length(), Game.textBounds);
						}

						Game.textPaint.getTextBounds(splitString[0], 0 , splitString[0].length(), Game.textBounds);
						// The upper half is then fitted to the same width, continuing from the
						// smaller size.
						while (Game.textPaint.measureText((splitString[0])) > Game.baseScale - Game.density * 7) {
							textSize --;
							Game.textPaint.setTextSize(textSize);
							Game.textPaint.getTextBounds(splitString[0], 0 , splitString[0].length(), Game.textBounds);
						}

						// One more step down leaves a little space between the lines.
						textSize--;
						Game.textPaint.setTextSize(textSize);

						Game.textPaint.getTextBounds(splitString[0], 0, splitString[0].length(), Game.textBounds);

						// The top line is centred on its own measured width, and the bottom line
						// baseline sits one text height below the centre.
						firstCharXOffset = (xOffset - (Game.textBounds.right - Game.textBounds.left)/2);
						secondCharYoffset = ((Game.textBounds.bottom - Game.textBounds.top) + YOffset);
						// A bottom line that would go past the cell's lower edge is pinned to it
						// and the text shrinks by 2.
						if(secondCharYoffset>(Game.panY + Game.baseScale * row + Game.baseScale))
						{

							secondCharYoffset = ((Game.panY + Game.baseScale * row + Game.baseScale) - Math.round(Game.baseScale * 0));
							textSize -= 2;
							Game.textPaint.setTextSize(textSize);

							Game.textPaint.setTextSize(textSize);
							Game.textPaint.getTextBounds(splitString[0], 0 , splitString[0].length(), Game.textBounds);
						}

						// When an answer string exists, a match draws black, or gray for cells
						// marked '1' in revealedGrid.
						if(CrosswordPuzzle.downClues2[row][col] != null)
						{
							if(CrosswordPuzzle.acrossClues2[row][col].equals(CrosswordPuzzle.downClues2[row][col]))
							{
								if(Game.revealedGrid[row][col] == '1')
								{
									Game.textPaint.setColor(Color.GRAY);
								}
								else {
									Game.textPaint.setColor(Color.BLACK);
								}
							}
							else {
								// A mismatch with mistakes shown and invertErrors on draws the
								// cursor cell red, or in highlightColor after settings, and other
								// cells white, for contrast with the error fill drawCellBackground
								// paints. With invertErrors off the text is red.
								if(Game.prefs.getBoolean("showMistakes", false) == true){
							if(Game.prefs.getBoolean("invertErrors", true) == true)
							{
								if(Game.currentSelection.getDirection() == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.RED);
										}

									}
									else {
										Game.textPaint.setColor(Color.WHITE);
									}
								}
								else {
									if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.RED);
										}

									}
									else {
										Game.textPaint.setColor(Color.WHITE);
									}
								}


							}
							else {
								Game.textPaint.setColor(Color.RED);
							}
							}

							else{
								if(Game.prefs.getBoolean("invertErrors", true) == true)
								{
									if(Game.currentSelection.getDirection() == "ACROSS")
									{
										if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
										{

											if(Game.returnedFromSettings == true)
											{
												Game.textPaint.setColor(Game.highlightColor);
											}
											else
											{
												Game.textPaint.setColor(Color.BLACK);
											}

										}
										else {
											Game.textPaint.setColor(Color.BLACK);
										}
									}
									else {
										if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
										{

											if(Game.returnedFromSettings == true)
											{
												Game.textPaint.setColor(Game.highlightColor);
											}
											else
											{
												Game.textPaint.setColor(Color.BLACK);
											}

										}
										else {
											Game.textPaint.setColor(Color.BLACK);
										}
									}


								}
								else {
								if(Game.currentSelection.getDirection() == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.BLACK);
										}

									}
									else {
										Game.textPaint.setColor(Color.BLACK);
									}

								}
								else {
									if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.BLACK);
										}

									}
									else {
										Game.textPaint.setColor(Color.BLACK);
									}
								}
								}
							}
							}

						}
						else {
							// No answer string: the same colour rules as for a mismatch.
							if(Game.prefs.getBoolean("showMistakes", false) == true){
								if(Game.prefs.getBoolean("invertErrors", true) == true)
								{
									if(Game.currentSelection.getDirection() == "ACROSS")
									{
										if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
										{

											if(Game.returnedFromSettings == true)
											{
												Game.textPaint.setColor(Game.highlightColor);
											}
											else
											{
												Game.textPaint.setColor(Color.RED);
											}

										}
										else {
											Game.textPaint.setColor(Color.WHITE);
										}
									}
									else {
										if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
										{

											if(Game.returnedFromSettings == true)
											{
												Game.textPaint.setColor(Game.highlightColor);
											}
											else
											{
												Game.textPaint.setColor(Color.RED);
											}

										}
										else {
											Game.textPaint.setColor(Color.WHITE);
										}
									}


								}
								else {
									Game.textPaint.setColor(Color.RED);
								}
							}
							else{
								if(Game.prefs.getBoolean("invertErrors", true) == true)
								{
									if(Game.currentSelection.getDirection() == "ACROSS")
									{
										if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
										{

											if(Game.returnedFromSettings == true)
											{
												Game.textPaint.setColor(Game.highlightColor);
											}
											else
											{
												Game.textPaint.setColor(Color.BLACK);
											}

										}
										else {
											Game.textPaint.setColor(Color.BLACK);
										}
									}
									else {
										if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
										{

											if(Game.returnedFromSettings == true)
											{
												Game.textPaint.setColor(Game.highlightColor);
											}
											else
											{
												Game.textPaint.setColor(Color.BLACK);
											}

										}
										else {
											Game.textPaint.setColor(Color.BLACK);
										}
									}


								}
								else {
								if(Game.currentSelection.getDirection() == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.BLACK);
										}

									}
									else {
										Game.textPaint.setColor(Color.BLACK);
									}

								}
								else {
									if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.BLACK);
										}

									}
									else {
										Game.textPaint.setColor(Color.BLACK);
									}
								}
								}
							}

						}
						// The bottom baseline is pinned again, after the colour choice.
						if(secondCharYoffset>(Game.panY + Game.baseScale * row + Game.baseScale)){
							secondCharYoffset = (Game.panY + Game.baseScale * row + Game.baseScale) - Math.round(Game.baseScale * 0);
						}
						// When pressed is set, the colour follows correctness: white for wrong,
						// black for right.
						if(pressed)
						{
						if(Game.lockedGrid[row][col] == '}'){
							try {
								if(CrosswordPuzzle.acrossClues2[row][col].equals(Game.puzzle.downClues2[row][col]))
								{
									Game.textPaint.setColor(Color.BLACK);
								}
								else
								{
									Game.textPaint.setColor(Color.WHITE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else
						{

						if(Game.solutionGrid[row][col] != Game.lockedGrid[row][col]){
							Game.textPaint.setColor(Color.WHITE);
							}
							else{
								Game.textPaint.setColor(Color.BLACK);
								}
						}

						}

						// Night mode on the grid turns black text white.
						if(Game.prefs.getBoolean("nightMode", false) == true)
						{
							if(Game.prefs.getBoolean("nightModeGrid", false) == true)
							{
								if(Game.textPaint.getColor() == Color.BLACK)
								{
									Game.textPaint.setColor(Color.WHITE);
								}
							}
						}

						// The top half is drawn at the centre line and the bottom half centred
						// below it.
						canvas.drawText(((splitString[0])), firstCharXOffset, YOffset - Math.round(Game.baseScale * 0), Game.textPaint);
						Game.textPaint.getTextBounds(splitString[1], 0 , splitString[1].length(), Game.textBounds);
						canvas.drawText(((splitString[1])), (xOffset - Game.textPaint.measureText(splitString[1])/2),  secondCharYoffset, Game.textPaint);

				}

				else {
					// Strings of up to three characters are drawn on one line.
					float textSize = Game.textPaint.getTextSize();
					Game.textPaint.setTextSize(textSize);
					Game.textPaint.getTextBounds(String.valueOf(CrosswordPuzzle.acrossClues2[row][col]), 0 , String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).length(), Game.textBounds);
					// The size drops until the string is no wider than the cell minus 4 dp.
					while (Game.textPaint.measureText(String.valueOf(CrosswordPuzzle.acrossClues2[row][col])) > Game.baseScale - Game.density * 4) {
						textSize--;
						Game.textPaint.setTextSize(textSize);
						Game.textPaint.getTextBounds(String.valueOf(CrosswordPuzzle.acrossClues2[row][col]), 0 , String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).length(), Game.textBounds);
					}

					Game.textPaint.setTextSize(textSize);

					// The text is centred horizontally, and the baseline is moved down by half the
					// text height to centre it vertically.
					xOffset = (xOffset - Game.textPaint.measureText(String.valueOf(CrosswordPuzzle.acrossClues2[row][col])) / 2);
					YOffset = (YOffset + (Game.textBounds.bottom - Game.textBounds.top)/2);
					if(CrosswordPuzzle.downClues2[row][col] != null)
					{
						if(CrosswordPuzzle.acrossClues2[row][col].equals(CrosswordPuzzle.downClues2[row][col]))
						{
							if(Game.revealedGrid[row][col] == '1')
							{
								Game.textPaint.setColor(Color.GRAY);
							}
							else {
								Game.textPaint.setColor(Color.BLACK);
							}
						}
						else {
							if(Game.prefs.getBoolean("showMistakes", false) == true){
						if(Game.prefs.getBoolean("invertErrors", true) == true)
						{
							if(Game.currentSelection.getDirection() == "ACROSS")
							{
								if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
								{

									if(Game.returnedFromSettings == true)
									{
										Game.textPaint.setColor(Game.highlightColor);
									}
									else
									{
										Game.textPaint.setColor(Color.RED);
									}

								}
								else {
									Game.textPaint.setColor(Color.WHITE);
								}
							}
							else {
								if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
								{

									if(Game.returnedFromSettings == true)
									{
										Game.textPaint.setColor(Game.highlightColor);
									}
									else
									{
										Game.textPaint.setColor(Color.RED);
									}

								}
								else {
									Game.textPaint.setColor(Color.WHITE);
								}
							}


						}
						else {
							Game.textPaint.setColor(Color.RED);
						}
						}

						else{
							if(Game.prefs.getBoolean("invertErrors", true) == true)
							{
								if(Game.currentSelection.getDirection() == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.BLACK);
										}

									}
									else {
										Game.textPaint.setColor(Color.BLACK);
									}
								}
								else {
									if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.BLACK);
										}

									}
									else {
										Game.textPaint.setColor(Color.BLACK);
									}
								}


							}
							else {
							if(Game.currentSelection.getDirection() == "ACROSS")
							{
								if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
								{

									if(Game.returnedFromSettings == true)
									{
										Game.textPaint.setColor(Game.highlightColor);
									}
									else
									{
										Game.textPaint.setColor(Color.BLACK);
									}

								}
								else {
									Game.textPaint.setColor(Color.BLACK);
								}

							}
							else {
								if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
								{

									if(Game.returnedFromSettings == true)
									{
										Game.textPaint.setColor(Game.highlightColor);
									}
									else
									{
										Game.textPaint.setColor(Color.BLACK);
									}

								}
								else {
									Game.textPaint.setColor(Color.BLACK);
								}
							}
							}
						}
						}

					}
					else {
						if(Game.prefs.getBoolean("showMistakes", false) == true){
							if(Game.prefs.getBoolean("invertErrors", true) == true)
							{
								if(Game.currentSelection.getDirection() == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.RED);
										}

									}
									else {
										Game.textPaint.setColor(Color.WHITE);
									}
								}
								else {
									if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.RED);
										}

									}
									else {
										Game.textPaint.setColor(Color.WHITE);
									}
								}


							}
							else {
								Game.textPaint.setColor(Color.RED);
							}
						}
						else{
							if(Game.prefs.getBoolean("invertErrors", true) == true)
							{
								if(Game.currentSelection.getDirection() == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.BLACK);
										}

									}
									else {
										Game.textPaint.setColor(Color.BLACK);
									}
								}
								else {
									if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.BLACK);
										}

									}
									else {
										Game.textPaint.setColor(Color.BLACK);
									}
								}


							}
							else {
							if(Game.currentSelection.getDirection() == "ACROSS")
							{
								if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
								{

									if(Game.returnedFromSettings == true)
									{
										Game.textPaint.setColor(Game.highlightColor);
									}
									else
									{
										Game.textPaint.setColor(Color.BLACK);
									}

								}
								else {
									Game.textPaint.setColor(Color.BLACK);
								}

							}
							else {
								if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
								{

									if(Game.returnedFromSettings == true)
									{
										Game.textPaint.setColor(Game.highlightColor);
									}
									else
									{
										Game.textPaint.setColor(Color.BLACK);
									}

								}
								else {
									Game.textPaint.setColor(Color.BLACK);
								}
							}
							}
						}

					}

					if(pressed)
					{
					if(Game.lockedGrid[row][col] == '}'){
						try {
							if(CrosswordPuzzle.acrossClues2[row][col].equals(Game.puzzle.downClues2[row][col]))
							{
								Game.textPaint.setColor(Color.BLACK);
							}
							else
							{
								Game.textPaint.setColor(Color.WHITE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else
					{
					if(Game.solutionGrid[row][col] != Game.lockedGrid[row][col]){
						Game.textPaint.setColor(Color.WHITE);
						}
						else{
							Game.textPaint.setColor(Color.BLACK);
							}
					}

					}

					if(Game.prefs.getBoolean("nightMode", false) == true)
					{
						if(Game.prefs.getBoolean("nightModeGrid", false) == true)
						{
							if(Game.textPaint.getColor() == Color.BLACK)
							{
								Game.textPaint.setColor(Color.WHITE);
							}
						}
					}

					// The short string is drawn in the colour chosen above.
					canvas.drawText(String.valueOf(CrosswordPuzzle.acrossClues2[row][col]), xOffset, YOffset, Game.textPaint);


				}
			}

		} else if (!String.valueOf(Game.solutionGrid[row][col]).equals("-")) {
			// Plain letters use the current text size without fitting.
			float textSize = Game.textPaint.getTextSize();
			Game.textPaint.setTextSize(textSize);
			String p = String.valueOf(Game.solutionGrid[row][col]);
			AppLog.log(Game.TAG, p);
			Game.textPaint.getTextBounds(p, 0 , p.length(), Game.textBounds);
						xOffset = (xOffset - Game.textPaint.measureText(p) / 2);
						YOffset = (YOffset + (Game.textBounds.bottom - Game.textBounds.top)/2);
						// A correct letter draws black, or gray when revealedGrid marks it '1'.
						if(Game.solutionGrid[row][col] == Game.lockedGrid[row][col])
						{
							if(Game.revealedGrid[row][col] == '1')
							{
								Game.textPaint.setColor(Color.GRAY);
							}
							else {
								Game.textPaint.setColor(Color.BLACK);
							}
						}
						else {
							if(Game.prefs.getBoolean("showMistakes", false) == true){
						if(Game.prefs.getBoolean("invertErrors", false) == true)
						{
							if(Game.currentSelection.getDirection() == "ACROSS")
							{
								if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
								{

									if(Game.returnedFromSettings == true)
									{
										Game.textPaint.setColor(Game.highlightColor);
									}
									else
									{
										Game.textPaint.setColor(Color.RED);
									}

								}
								else {
									Game.textPaint.setColor(Color.WHITE);
								}
							}
							else {
								if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
								{

									if(Game.returnedFromSettings == true)
									{
										Game.textPaint.setColor(Game.highlightColor);
									}
									else
									{
										Game.textPaint.setColor(Color.RED);
									}

								}
								else {
									Game.textPaint.setColor(Color.WHITE);
								}
							}


						}
						else {
							Game.textPaint.setColor(Color.RED);
						}
						}

						else{
							if(Game.prefs.getBoolean("invertErrors", true) == true)
							{
								if(Game.currentSelection.getDirection() == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.BLACK);
										}

									}
									else {
										Game.textPaint.setColor(Color.BLACK);
									}
								}
								else {
									if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
									{

										if(Game.returnedFromSettings == true)
										{
											Game.textPaint.setColor(Game.highlightColor);
										}
										else
										{
											Game.textPaint.setColor(Color.BLACK);
										}

									}
									else {
										Game.textPaint.setColor(Color.BLACK);
									}
								}


							}
							else {
							if(Game.currentSelection.getDirection() == "ACROSS")
							{
								if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.offset))
								{

									if(Game.returnedFromSettings == true)
									{
										Game.textPaint.setColor(Game.highlightColor);
									}
									else
									{
										Game.textPaint.setColor(Color.BLACK);
									}

								}
								else {
									Game.textPaint.setColor(Color.BLACK);
								}

							}
							else {
								if((row == Game.currentSelection.getRow() + Game.currentSelection.offset) & (col == Game.currentSelection.getCol()))
								{

									if(Game.returnedFromSettings == true)
									{
										Game.textPaint.setColor(Game.highlightColor);
									}
									else
									{
										Game.textPaint.setColor(Color.BLACK);
									}

								}
								else {
									Game.textPaint.setColor(Color.BLACK);
								}
							}
							}
						}
						}

						// pressed overrides the colour by correctness, as in the other branches.
						if(pressed)
						{
						if(Game.lockedGrid[row][col] == '}'){
							try {
								if(CrosswordPuzzle.acrossClues2[row][col].equals(Game.puzzle.downClues2[row][col]))
								{
									Game.textPaint.setColor(Color.BLACK);
								}
								else
								{
									Game.textPaint.setColor(Color.WHITE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else
						{
						if(Game.solutionGrid[row][col] != Game.lockedGrid[row][col]){
							Game.textPaint.setColor(Color.WHITE);
							}
							else{
								Game.textPaint.setColor(Color.BLACK);
								}
						}

						}

						if(Game.prefs.getBoolean("nightMode", false) == true)
						{
							if(Game.prefs.getBoolean("nightModeGrid", false) == true)
							{
								if(Game.textPaint.getColor() == Color.BLACK)
								{
									Game.textPaint.setColor(Color.WHITE);
								}
							}
						}


						canvas.drawText(String.valueOf(Game.solutionGrid[row][col]), xOffset, YOffset, Game.textPaint);


					}

			// Game.textPaint is shared, so its colour is put back to black before the next cell.
			if (Game.textPaint.getColor() != Color.BLACK) {
				Game.textPaint.setColor(Color.BLACK);
			}
			// The saved size is restored so the fitting above does not carry over to the next
			// cell.
			Game.textPaint.setTextSize(savedTextSize);

		}


	/**
	 * Registers the view as its own key listener, makes it focusable so it receives keys, resets
	 * the hint flags and builds the paints. The static barStep takes the step value.
	 */
	public InputHandler(Context contxt,int step) {

		super(contxt);
		setOnKeyListener(this);
		// The drawing cache is enabled when the view is constructed.
		setDrawingCacheEnabled(true); 
		this.context=contxt;
		barStep=step;
		setFocusable(true);
		setFocusableInTouchMode(true);
		// The hint reset flags in Game are cleared for each new view.
		Game.hintsResetA=false;
		Game.hintsResetB=false;
		Game.hintsResetC=false;
		Game.hintsResetD=false;
		Game.hintsResetE=false;
		Game.hintsResetF=false;
		initialized=false;
		initPaints();
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			// From Honeycomb on, onDraw renders into this RGB_565 buffer (made again at the view size
			// on layout) and then copies it to the screen. Older versions draw straight onto the
			// view's own canvas.
			offscreenBitmap = Bitmap.createBitmap(500,500,Config.RGB_565);
			addOnLayoutChangeListener(new LayoutChangeListener(this));
		}
	}

	/**
	 * Converts a pinch factor into a pixel change of 30 dp times the factor's distance from 1. For
	 * example, density 2 with factor 1.05 adds 3 px to the cell size. The board is then recentred
	 * on the cursor and the grid view redrawn.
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

	/**
	 * Recentres on the cursor and asks the grid view to redraw.
	 */
	private void invalidateBoard() {
		redrawImmediately();
		Game.gridView.invalidate();
	}

	/**
	 * Ends a pinch: recentres, redraws and clears interactive.
	 */
	public void endZoom() {
		redrawImmediately();
		Game.gridView.invalidate();
		interactive=false;
		AppLog.log("ZOOOOOM","END");
	}

	/**
	 * Menu "Zoom" (no pinch before API 8): a board fitted to the view zooms in by the same step as
	 * one pinch, any other zoom goes back to the fit.
	 */
	public void toggleZoom() {
		// zoomFitted is true after zoomPuzzle, and applyZoom clears it.
		if (Game.zoomFitted) {
			applyZoom('+', 30*Game.density);
		} else {
			zoomPuzzle();
		}
		redrawImmediately();
	}

	/**
	 * Text size used for captions.
	 */
	float captionSize=22;
	private boolean hintVisible;
	/**
	 * boardRows and boardCols remember the clue number and offset last chosen by selectClueAt. A
	 * repeat tap on the same cell does not refresh the views again.
	 */
	int boardRows, boardCols;

	
	
	private Paint dotPaint;
	private Paint edgePaint;
	private Paint translucentDarkPaint;
	private Paint boldShadowPaint;
	private Paint boldWhitePaint;
	private Paint boldSmallBlackPaint;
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
    static Paint blackPaint;
    private static Paint labelPaint;
	private static Paint paleBluePaint;
	static Paint nightCirclePaint;

	private static Paint lightCellPaint;
	private static Paint boardPaint;

	/**
	 * offscreenBitmap receives every frame on Honeycomb and later. gridBitmap and backBuffer hold
	 * the title/author strip and the source strip, built once by drawClueBitmaps.
	 */
	Bitmap offscreenBitmap, gridBitmap, backBuffer;
    

	/**
	 * Right end of the zoom slider track.
	 */
	Bitmap barRightBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.barright);

	/**
	 * Height of the title strip above the grid, in 25ths of a cell. The dark theme reserves this
	 * much space above the board.
	 */
	static float barOffsetY=27;
	static Paint backgroundPaint;
	int cellPadding=6;
	float cellInset=6f;

	static float marginSize=20;

	float cellLeft=0;
    private boolean initialized=false;


	/**
	 * Creates every paint this view uses and sets the clue-number and letter sizes for the current
	 * baseScale. Static paints are replaced each time a view is constructed, so all instances
	 * share the newest ones. drawBoard later changes the highlight colours for night mode.
	 */
	private void initPaints() {
		// textPaint is the per-view paint used for the title and source strips.
		textPaint=new Paint();
		if (Game.useCustomFonts) {
			textPaint.setTypeface(Game.timesFont);
			textPaint.setFakeBoldText(true);
			textPaint.setStyle(Style.FILL_AND_STROKE);
		} textPaint.setFakeBoldText(true);
		// In night mode the strip text starts white.
		if (Game.prefs.getBoolean("nightMode",false))
            textPaint.setColor(Color.WHITE);
        else textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);

		boldShadowPaint=new Paint();
		if (Game.useCustomFonts) {
			boldShadowPaint.setTypeface(Game.mediumFont);
			boldShadowPaint.setStyle(Style.FILL_AND_STROKE);
			boldShadowPaint.setStrokeWidth(1);
		} boldShadowPaint.setFakeBoldText(true);
		boldShadowPaint.setColor(Color.BLACK);
		boldShadowPaint.setAntiAlias(true);
		
		// boardPaint is a static bold black paint at 45 px.
		boardPaint=new Paint();
        if (Game.useCustomFonts) {
        	boardPaint.setTypeface(Game.mediumFont);
        	boardPaint.setStyle(Style.FILL_AND_STROKE);
        	boardPaint.setStrokeWidth(1);
        } boardPaint.setFakeBoldText(true);
        boardPaint.setColor(Color.BLACK);
        boardPaint.setAntiAlias(true);
        boardPaint.setTextSize(45);
        
        boldWhite20Paint=new Paint();
        if (Game.useCustomFonts) {
        	boldWhite20Paint.setTypeface(Game.boldFont);
        	boldWhite20Paint.setStyle(Style.FILL_AND_STROKE);
        	boldWhite20Paint.setStrokeWidth(1);
        } boldWhite20Paint.setFakeBoldText(true);
        boldWhite20Paint.setColor(Color.WHITE);
        boldWhite20Paint.setAntiAlias(true);
        boldWhite20Paint.setTextSize(20);

        // borderNightPaint is reused as the plain cell fill. drawCellBackground recolours it for
        // each cell depending on the theme.
        borderNightPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        borderNightPaint.setColor(Color.WHITE);
        borderNightPaint.setTextSize(45);
        borderNightPaint.setAntiAlias(true);

        // Day palette: yellow cursor cell and blue shades for the selected word. drawBoard swaps
        // in darker values for night mode.
        highlightPaint=new Paint();
        highlightPaint.setColor(Color.rgb(250, 244, 86));
        highlightPaint.setAntiAlias(true);

        lightBluePaint=new Paint();
        lightBluePaint.setColor(Color.rgb(182, 213, 255));
        lightBluePaint.setAntiAlias(true);

		paleBluePaint=new Paint();
		paleBluePaint.setColor(Color.rgb(202, 233, 255));
		paleBluePaint.setAntiAlias(true);

		// lightCellPaint is the lightest of the blue shades.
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
        // The background colour comes from Game.bgColor, and onDraw fills the whole view with it
        // on Honeycomb and later.
        backgroundPaint.setColor(Game.bgColor);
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
        // The shared letter paint is left-aligned. drawCellText centres text by measuring it.
        Game.clueTextPaint.setTextAlign(Align.LEFT);
        setScaledTextSize(7.0f,clueNumberPaint,Game.baseScale);
        setScaledTextSize(20,Game.clueTextPaint,Game.baseScale);
	}



    /**
     * Sizes are given for a 25 px cell and scaled linearly. Example: size 20 at baseScale 50 gives
     * 40 px, and 7 gives 14 px.
     */
    static void setScaledTextSize(float size,Paint p,float scale) {
		p.setTextSize(size/25*scale);
	}


	/**
	 * Re-fits the zoom, moves a dark-theme board below its title strip, scrolls to the cursor, and
	 * records the resulting pan in the zoom fields.
	 */
	private void resetLayout() {
		// Clearing the dirty flag first lets onDraw skip this on the next frame unless the width
		// changes.
		Game.isLayoutDirty=false;
		zoomPuzzle();
		// Example: barOffsetY 27 at baseScale 50 and density 2 puts the grid top 108 px down.
		if (Game.isDarkTheme()) {
			Game.panY=barOffsetY*Game.baseScale/25*Game.density;
		}
		checkCursorVisible();
		// The zoom fields mirror the pan after a layout.
		Game.zoomX=Game.zoomY=Game.panX;
		Game.zoomOffsetY=Game.zoomScale=Game.panY;
	}


	/**
	 * selectedIndex holds the last grid width seen. A width change or Game.isLayoutDirty forces
	 * resetLayout before drawing.
	 */
	@Override
	protected void onDraw(Canvas realCanvas) {

		// On Honeycomb and later the frame is built in offscreenBitmap and copied to the screen.
		// On older versions the helpers draw straight onto the screen canvas.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			canvas = new Canvas(offscreenBitmap);
		} else canvas=realCanvas;
		// A layout reset runs when it is flagged, or when the grid view's width has changed since
		// the last frame, for example after rotation.
		if (
			Game.isLayoutDirty ||
				Game.gridView.getWidth()!=selectedIndex
				) {
		selectedIndex=Game.gridView.getWidth();
		resetLayout();
		}

        // Text sizes are refreshed every frame in case baseScale changed.
        setScaledTextSize(7.0f,clueNumberPaint,Game.baseScale);
        setScaledTextSize(20,Game.clueTextPaint,Game.baseScale);
        // Saving is suppressed while the frame is drawn.
        Game.suppressSave=true;

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            try {
                // fill the background, draw the board offscreen, then copy it to the screen
                canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), backgroundPaint);
                refresh();

                // The copy to the screen is skipped when drawing threw, leaving the previous frame
                // visible.
                realCanvas.drawBitmap(offscreenBitmap, 0, 0, null);
            } catch (Exception e) {
            }
        } else refresh();


		Game.suppressSave=false;
		super.onDraw(realCanvas);
	}


	/**
	 * The most negative allowed pan on each axis is the view size minus the board size. Example: a
	 * 600 px view with 15 columns at 50 px gives -150, so panX may range from -150 to 0.
	 */
	public static synchronized void updateBounds() {
		Game.lowerBoundHoriz=(int) (Game.gridView.getWidth()-Game.puzzle.getWidth()*Game.baseScale);
		Game.lowerBoundVert=(int) (Game.gridView.getHeight()-Game.puzzle.getHeight()*Game.baseScale);
		AppLog.log(Game.TAG,"reset bounds lowerBoundVert "+Game.lowerBoundVert);
	}

	/**
	 * Finds whether the cursor cell lies outside the view and passes the answer to scrollToCursor,
	 * which clamps the pan in either case. It does nothing before the grid view has a size, and
	 * any exception is ignored.
	 */
	public static synchronized void checkCursorVisible() {
		try {
			if (Game.gridView.getHeight()>0&&Game.gridView.getWidth()>0) {
				boolean needsScroll=false;
				// Every cell is visited, even though only one position is tested.
				for (int i=0;i<Game.solutionGrid.length;i++) {
					for (int j=0;j<Game.solutionGrid[0].length;j++) {
						if (Game.currentSelection.clue.direction=="ACROSS") {
							// For ACROSS the tested cell is the one just right of the cursor, at
							// column + offset + 1.
							if (i==Game.currentSelection.getRow()&j==Game.currentSelection.getCol()+Game.currentSelection.offset+1) {
								if (i*Game.baseScale+Game.baseScale+Game.panY>Game.gridView.getHeight()||i*Game.baseScale+Game.panY<0||j*Game.baseScale+Game.panX+Game.baseScale/25<0||j*Game.baseScale+Game.panX>Game.gridView.getWidth()) {
									needsScroll=true;
								}
							}
						} else {
							if (i==Game.currentSelection.getRow()+Game.currentSelection.offset&j==Game.currentSelection.getCol()) {
								if (i*Game.baseScale+Game.baseScale+Game.panY>Game.gridView.getHeight()||i*Game.baseScale+Game.panY<0||j*Game.baseScale+Game.panX<0||j*Game.baseScale+Game.panX>Game.gridView.getWidth()) {
									needsScroll=true;
								}
							}

						}
					}
				}

				// scrollToCursor clamps even when no scroll is needed.
				scrollToCursor(needsScroll);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * When needsScroll is set, the pan moves so the selected word and cursor come into view,
	 * centring on the cursor row or column when it was off-screen. The pan is then clamped to the
	 * board.
	 */
	public static synchronized void scrollToCursor(boolean needsScroll) {
		try {
			if (Game.gridView.getHeight()>0&&Game.gridView.getWidth()>0) {
				if (needsScroll) {
					// ACROSS: the rows centre on the cursor row when it is off the top or bottom.
					// The columns first bring the word's end, then its start, into view, and
					// finally centre the cursor column if it is still off the right edge.
					if (Game.currentSelection.getDirection()=="ACROSS") {
						if (Game.currentSelection.getRow()*Game.baseScale+Game.baseScale*1>-Game.panY+Game.gridView.getHeight()) {
							// Example: view height 800, cell 50, row 20 gives panY = 800 - 1000 -
							// 50 - 400 + 25 = -625, so the row top sits at 375, half a cell above
							// centre.
							Game.panY=Game.gridView.getHeight()-Game.currentSelection.getRow()*Game.baseScale-Game.baseScale*1-Game.gridView.getHeight()*.5f+Game.baseScale*.5f;
						}
						if (Game.currentSelection.getRow()*Game.baseScale<-Game.panY+0) {
							Game.panY=-Game.currentSelection.getRow()*Game.baseScale+(Game.gridView.getHeight()*.5f-Game.baseScale*.5f);
						}
						// The word's right end is aligned with the view's right edge.
						if ((Game.currentSelection.getCol()+Game.currentSelection.length)*Game.baseScale>-Game.panX+Game.gridView.getWidth()) {
							Game.panX=Game.gridView.getWidth()-(Game.currentSelection.getCol()+Game.currentSelection.length)*Game.baseScale;
						}
						// The word's left end is aligned with the view's left edge, which takes
						// priority over the line above.
						if ((Game.currentSelection.getCol())*Game.baseScale<-Game.panX) {
							Game.panX=-Game.currentSelection.getCol()*Game.baseScale;
						}
						// A cursor still off the right edge is centred horizontally.
						if (((Game.currentSelection.getCol()+Game.currentSelection.offset+1)*Game.baseScale)>-Game.panX+Game.gridView.getWidth()) {
							Game.panX=Game.gridView.getWidth()-((Game.currentSelection.getCol()+Game.currentSelection.offset)*Game.baseScale)-Game.baseScale-Game.gridView.getWidth()*.5f+Game.baseScale*.5f;
						}
					} else if (Game.currentSelection.getDirection()=="DOWN") {
						// DOWN: the word's bottom, then its top, then the cursor row are brought
						// into view, and the column is centred if it is off either side.
						if (Game.currentSelection.getRow()*Game.baseScale+Game.baseScale*2>-Game.panY+Game.gridView.getHeight()) {
							Game.panY=Game.gridView.getHeight()-Game.currentSelection.getRow()*Game.baseScale-Game.baseScale*1;
						}
						if ((Game.currentSelection.getRow()+Game.currentSelection.length)*Game.baseScale+Game.baseScale>-Game.panY+Game.gridView.getHeight()) {
							Game.panY=Game.gridView.getHeight()-(Game.currentSelection.getRow()+Game.currentSelection.length)*Game.baseScale;
						}
						if ((Game.currentSelection.getRow())*Game.baseScale<-Game.panY) {
							Game.panY=-Game.currentSelection.getRow()*Game.baseScale;
						}
						if (((Game.currentSelection.getRow()+Game.currentSelection.offset)*Game.baseScale)+Game.baseScale>-Game.panY+Game.gridView.getHeight()) {
							Game.panY=-((Game.currentSelection.getRow()+Game.currentSelection.offset)*Game.baseScale)+(Game.gridView.getHeight() *.5f -Game.baseScale*.5f);
						}
						if (((Game.currentSelection.getCol())*Game.baseScale)<-Game.panX) {
							Game.panX=-Game.currentSelection.getCol()*Game.baseScale+Game.gridView.getWidth()*.5f-Game.baseScale*.5f;
						}
						if (((Game.currentSelection.getCol()+1)*Game.baseScale)>-Game.panX+Game.gridView.getWidth()) {
							Game.panX=Game.gridView.getWidth()-((Game.currentSelection.getCol())*Game.baseScale)-Game.baseScale-Game.gridView.getWidth()*.5f+Game.baseScale*.5f;
						}
					}
				}

				// Clamping keeps the board from scrolling past its edges, and centres a board
				// smaller than the view.
				clampScroll();
			}
		} catch (Exception e) {

		}
	}



	/**
	 * Centres the cursor in the view. Each pan axis is assigned several times in a row and only
	 * the last value counts: ACROSS centres the cursor row and cursor column, DOWN centres the
	 * cursor row and the word's column. The result is clamped and copied to zoomY and zoomScale.
	 */
	public static synchronized void layoutForOrientation() {
		try {
			// Both orientations end with the same final formulas, except for a 2 px nudge on
			// portrait DOWN.
			if (Game.configuration.orientation==Configuration.ORIENTATION_LANDSCAPE) {
				if (Game.currentSelection.getDirection()=="ACROSS") {
					Game.panY=-Game.currentSelection.getRow()*Game.baseScale+(Game.gridView.getHeight()*.5f-Game.baseScale*.5f);

					Game.panX=Game.gridView.getWidth()-(Game.currentSelection.getCol()+Game.currentSelection.length)*Game.baseScale-Game.baseScale;
							
					Game.panX=-Game.currentSelection.getCol()*Game.baseScale;
					
					// This last panX assignment puts the cursor column at the centre.
					Game.panX=Game.gridView.getWidth()-((Game.currentSelection.getCol()+Game.currentSelection.offset-0)*Game.baseScale)-Game.baseScale-Game.gridView.getWidth()*.5f+Game.baseScale*.5f;
				} else if (Game.currentSelection.getDirection()=="DOWN") {
					Game.panY=Game.gridView.getHeight()-Game.currentSelection.getRow()*Game.baseScale-Game.baseScale*2;
					Game.panY=Game.gridView.getHeight()-(Game.currentSelection.getRow()+Game.currentSelection.length)*Game.baseScale-25;
					Game.panY=-Game.currentSelection.getRow()*Game.baseScale;
					// This last panY assignment puts the cursor row at the centre.
					Game.panY=-((Game.currentSelection.getRow()+Game.currentSelection.offset)*Game.baseScale)+(Game.gridView.getHeight() *.5f -Game.baseScale*.5f);
					Game.panX=Game.gridView.getWidth()-((Game.currentSelection.getCol())*Game.baseScale)-Game.baseScale-Game.gridView.getWidth()*.5f+Game.baseScale*.5f;

				}
			} else if (Game.configuration.orientation==Configuration.ORIENTATION_PORTRAIT) {
				if (Game.currentSelection.getDirection()=="ACROSS") {
					Game.panY=-Game.currentSelection.getRow()*Game.baseScale+(Game.gridView.getHeight()*.5f-Game.baseScale*.5f);

					Game.panX=Game.gridView.getWidth()-(Game.currentSelection.getCol()+Game.currentSelection.length)*Game.baseScale-Game.baseScale;
							
					Game.panX=-Game.currentSelection.getCol()*Game.baseScale;
					
					Game.panX=Game.gridView.getWidth()-((Game.currentSelection.getCol()+Game.currentSelection.offset-0)*Game.baseScale)-Game.baseScale-Game.gridView.getWidth()*.5f+Game.baseScale*.5f;
				} else if (Game.currentSelection.getDirection()=="DOWN") {
					Game.panY=Game.gridView.getHeight()-Game.currentSelection.getRow()*Game.baseScale-Game.baseScale*1;

					Game.panY=Game.gridView.getHeight()-(Game.currentSelection.getRow()+Game.currentSelection.length)*Game.baseScale;
					Game.panY=-Game.currentSelection.getRow()*Game.baseScale+35;
					Game.panY=-((Game.currentSelection.getRow()+Game.currentSelection.offset)*Game.baseScale)+(Game.gridView.getHeight() *.5f -Game.baseScale*.5f);
					Game.panX=Game.gridView.getWidth()-((Game.currentSelection.getCol())*Game.baseScale)-Game.baseScale-Game.gridView.getWidth()*.5f+Game.baseScale*.5f+2;

				}
			}
			// Clamping may move the centred position back inside the board limits.
			clampScroll();
			Game.zoomY=Game.panX;
			Game.zoomScale=Game.panY;
		} catch (Exception e) {

		}

	}

	
	/**
	 * Keeps the pan inside the board. panX stays between lowerBoundHoriz and 0. panY does the
	 * same, except that the dark theme allows room for the title strip above and the source strip
	 * below. A board smaller than the view is centred on that axis.
	 */
	public static void clampScroll() {
		synchronized (InputHandler.class) {
			updateBounds();
			// A positive pan would show empty space to the left of or above the board.
			if (Game.panX>0) Game.panX=0;
			if (Game.panX<Game.lowerBoundHoriz) Game.panX=Game.lowerBoundHoriz;
			// Dark theme example: at baseScale 50 and density 2, panY may go 108 px down for the
			// title strip, and 40 px further up than lowerBoundVert for the source strip.
			if (Game.isDarkTheme()){
				if (Game.panY>barOffsetY*Game.baseScale/25*Game.density) Game.panY=barOffsetY*Game.baseScale/25*Game.density;
				if (Game.panY<Game.lowerBoundVert-barPadding*Game.baseScale/25*Game.density) Game.panY=Game.lowerBoundVert-barPadding*Game.baseScale/25*Game.density;
			} else {
				if (Game.panY>0) Game.panY=0;
				if (Game.panY<Game.lowerBoundVert) Game.panY=Game.lowerBoundVert;
			}

			// center the board when it is smaller than the view
			if (Game.gridView.getHeight()>Game.puzzle.getHeight()*Game.baseScale) {
				// Example: view height 800 and board height 600 give lowerBoundVert 200, so panY =
				// 200 - 100 + 3 = 103, centring the board with a 3 px nudge.
				Game.panY=(float) (Game.lowerBoundVert-(Game.gridView.getHeight()-Game.puzzle.getHeight()*Game.baseScale)*0.5+3.0);
			}
			// The horizontal centring has no nudge.
			if (Game.gridView.getWidth()>Game.puzzle.getWidth()*Game.baseScale) {
				Game.panX=(float) (Game.lowerBoundHoriz-(Game.gridView.getWidth()-Game.puzzle.getWidth()*Game.baseScale)*0.5);
			}
		}
	}

	/**
	 * strokeWidth scales the cached strip bitmaps. With strokeWidth 6, a 25-unit cell becomes 150
	 * units wide.
	 */
	float strokeWidth = 6;
	static Paint boldBlackPaint;
	private Paint overlayPaint;
	
	/**
	 * Draws the board and the zoom buttons. Only clueMode 1 draws here, so other clue modes leave
	 * only the background. The buttons are hidden while the zoom slider is open.
	 */
	public void refresh() {
		if (Game.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			/* LANDSCAPE */
			if (Game.clueMode == 1) {
				// A long press with a visible hint and no fresh touch skips redrawing the board
				// for this frame.
				if ((hintVisible & !ignoreNextTouch & longPressed)) {
					ignoreNextTouch = false;
				} else {
					refreshClueBitmaps();

					if (Game.scrollPending == true) {

					}

					if (!moveEnabled) {

					}
					ignoreNextTouch = false;
				}

				// The pen button and zoom buttons are drawn only while the slider is closed.
				if (Game.keyboardShown == false) {
					drawButtons();
				}
			}
		} else if (Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
				&& Game.clueMode == 1) {
			/* PORTRAIT */
			AppLog.log("SampleApp", "refresh grid");
			refreshClueBitmaps();
			if (Game.keyboardShown == false) {
				drawButtons();
			}
		}
	}

	/**
	 * Draws the pen or pencil mode button and the zoom-out and zoom-in buttons. scrollOffset
	 * serves as their alpha, so they fade in and out with it.
	 */
	private void drawButtons() {
		// Alpha is clamped to 0 below 40 and to 255 above 255. For example, a scrollOffset of 120
		// draws at alpha 120.
		if (Game.scrollOffset > 255) {
			penButtonPaint.setAlpha(255);
		} else if (Game.scrollOffset < 40) {
			penButtonPaint.setAlpha(0);
		} else {
			penButtonPaint.setAlpha((Game.scrollOffset));
		}
	
		// The icon shows the current entry mode.
		if (Game.prefs.getBoolean("ispenmode", true)) {
			canvas.drawBitmap(penButtonBitmap, 5, 5, penButtonPaint);
		} else {
			canvas.drawBitmap(pencilButtonBitmap, 5, 5, penButtonPaint);
		}

		// button bitmaps

		if (Game.scrollOffset > 235) {
			// The zoom buttons top out at alpha 235.
			outlinePaint.setAlpha(235);
		} else if (Game.scrollOffset < 40) {
			outlinePaint.setAlpha(0);
		} else {
			outlinePaint.setAlpha((Game.scrollOffset));
		}
		
		// Zoom-out sits 81 dp wide just left of the last 90 dp, in the bottom 50 dp.
		// handleTouchDown hit-tests the same areas.
		RectF zoomDownRect = new RectF(
				Game.gridView.getWidth() - (int) (Game.density * 90)
						- (int) (Game.density * 81),
				Game.gridView.getHeight() - (int) (Game.density * 50), Game.gridView.getWidth()
						- (int) (Game.density * 90), Game.gridView.getHeight()
						- (int) (Game.density * 5));
		
		// The mirrored layout moves both buttons to the left side.
		if (Game.mirroredLayout) {
			zoomDownRect = new RectF(
					(int) (Game.density * 9),
					Game.gridView.getHeight() - (int) (Game.density * 50), 
							(int) (Game.density * 90), Game.gridView.getHeight()
							- (int) (Game.density * 5));

		}
		
		// Pressed images are used while a button is held, and both buttons switch together.
		if (doneVisible | draggingEndHandle) {
			canvas.drawBitmap(zoomDownPressedBitmap, null, zoomDownRect,
					outlinePaint);
		} else {
			canvas.drawBitmap(zoomDownBitmap, null, zoomDownRect, outlinePaint);
		}
		
		RectF zoomUpRect = new RectF(
				Game.gridView.getWidth() - (int) (Game.density * 90),
				Game.gridView.getHeight() - (int) (Game.density * 50), 
						Game.gridView.getWidth()
						- (int) (Game.density * 90)+(int) (Game.density * 81), Game.gridView.getHeight()
						- (int) (Game.density * 5));

		if (Game.mirroredLayout) {
			zoomUpRect = new RectF(
					(int) (Game.density * 90),
					Game.gridView.getHeight() - (int) (Game.density * 50),
							(int) (Game.density * 171),
							Game.gridView.getHeight()
							- (int) (Game.density * 5));

		}
		
		if (doneVisible | draggingEndHandle) {
			canvas.drawBitmap(zoomUpPressedBitmap, null, zoomUpRect, outlinePaint);
		} else {
			canvas.drawBitmap(zoomUpBitmap, null, zoomUpRect, outlinePaint);
		}
		
	}

	/**
	 * The board and, in the dark theme, the title and source strips are drawn. Any exception is
	 * ignored and the frame keeps whatever was drawn before it.
	 */
	private void refreshClueBitmaps() {
		try {
			drawBoard();

			if (Game.isDarkTheme()) {
				drawClueBitmaps();
			}

		} catch (Exception nte) {
			// drawing failures are ignored
		}
	}

	/**
	 * Draws the title and author strip above the grid and the source strip below it. Each strip is
	 * rendered once into an ALPHA_8 bitmap while its field is null, then scaled into place on
	 * every frame. ALPHA_8 stores only coverage, so the colour comes from textPaint at draw time.
	 */
	private void drawClueBitmaps() {
		try {

			// The base text size is 72 (strokeWidth 6 times 12), before density.
			float textSize = (int) (strokeWidth * 12);

			if (Game.prefs.getBoolean("nightMode", false)) {
				textPaint.setColor(Color.WHITE);
			} else {
				textPaint.setColor(Color.BLACK);
			}

			// space shifts the title strip one cell's height above the grid top.
			float space = -1 * Game.baseScale * 1;

			// gridBitmap is built only while it is null, so later frames reuse the same title and
			// author.
			if (gridBitmap == null) {
				// Example size: 15 columns, strokeWidth 6 and density 2 give 4500 px wide and 324
				// px tall.
				gridBitmap = Bitmap
				.createBitmap(
						(int) ((Game.solutionGrid[0].length * 25) * strokeWidth * Game.density),
						(int) ((barOffsetY * strokeWidth) * Game.density),
						Bitmap.Config.ALPHA_8);
				Canvas temp = new Canvas(gridBitmap);
				textPaint.setTextSize((int) (Game.density * textSize));
				// centerX is half the strip width in unscaled units.
				float centerX = (Game.solutionGrid[0].length * 25) * strokeWidth / 2f;
				Game.cellBounds = new Rect();
				String title = Clue.title;				
				if (title == null) {
					return;
				}
				textPaint.getTextBounds(title, 0, title.length(), Game.cellBounds);
				float newX = textSize;

				// The title shrinks one step at a time until it fits the strip width.
				while (Game.cellBounds.right - Game.cellBounds.left > (Game.solutionGrid[0].length * 25)
						* strokeWidth) {
					newX -= 1;
					textPaint.setTextSize((int) (Game.density * newX));
					textPaint.getTextBounds(title, 0, title.length(), Game.cellBounds);
				}
				
				float centerStartX = centerX - (Game.cellBounds.right - Game.cellBounds.left) / 2f;
				int color = textPaint.getColor();
				textPaint.setColor(Color.GRAY);
				// A gray copy one pixel down and right is drawn first, as a shadow.
				temp.drawText(title, centerStartX + 1, strokeWidth * 10
						* Game.density + 1, textPaint);
				textPaint.setColor(color);
				temp.drawText(title, centerStartX, strokeWidth * 10 * Game.density,
						textPaint);

				centerStartX = centerX - ((Game.cellBounds.right - Game.cellBounds.left) / 2);

				// cellSize is recomputed here because it sets the underline thickness.
				cellSize = (Game.baseScale * Game.halfScale) / 25f;
				
				// The underline under the title is drawn with boldBlackPaint, whose stroke width
				// is set here.
				boldBlackPaint.setStrokeWidth(cellSize * 2 * strokeWidth);
				int lineColor = boldBlackPaint.getColor();
				boldBlackPaint.setColor(Color.GRAY);
				temp.drawLine(centerStartX, strokeWidth * 14 * Game.density + 1,
						centerStartX + (Game.cellBounds.right - Game.cellBounds.left) + 1,
						strokeWidth * 14 * Game.density, boldBlackPaint);
				boldBlackPaint.setColor(lineColor);
				temp.drawLine(centerStartX, strokeWidth * 14 * Game.density,
						centerStartX + (Game.cellBounds.right - Game.cellBounds.left),
						strokeWidth * 14 * Game.density, boldBlackPaint);

				// The author line uses 70% of the base size.
				newX = (int) (textSize * .7f);
				textPaint.setTextSize((int) (Game.density * newX));

				String author = Clue.author;
				textPaint.getTextBounds(author, 0, author.length(), Game.cellBounds);

				while (Game.cellBounds.right - Game.cellBounds.left > (Game.solutionGrid[0].length * 25)
						* strokeWidth) {
					newX -= 1;
					textPaint.setTextSize((int) (Game.density * newX));
					textPaint.getTextBounds(author, 0, author.length(), Game.cellBounds);
				}

				centerStartX = centerX - (Game.cellBounds.right - Game.cellBounds.left) / 2;
				color = textPaint.getColor();
				textPaint.setColor(Color.GRAY);
				temp.drawText(author, centerStartX + 1, strokeWidth * 22
						* Game.density + 1, textPaint);
				textPaint.setColor(color);
				temp.drawText(author, centerStartX, strokeWidth * 22
						* Game.density, textPaint);


			}
			// The strip is stretched to the board's width and to barOffsetY/25 of a cell tall,
			// starting one cell above the grid top.
			RectF gridArea = new RectF(Game.panX + 0, Game.panY + (Game.density * space),
					 Game.panX + Game.solutionGrid[0].length * Game.baseScale * Game.density,
					 (Game.density * space)
					+ (barOffsetY * Game.baseScale) / 25 * Game.density + Game.panY);

			canvas.drawBitmap(gridBitmap, null, gridArea, textPaint);
			
			// backBuffer holds the source line and is built once, the same way.
			if (backBuffer == null) {
				backBuffer = Bitmap
				.createBitmap(
						(int) ((Game.solutionGrid[0].length * 25) * strokeWidth * Game.density),
						(int) ((barPadding * strokeWidth) * Game.density),
						Bitmap.Config.ALPHA_8);
				Canvas temp = new Canvas(backBuffer);
				float newX = (int) (textSize * .5f);
				textPaint.setTextSize((int) (Game.density * newX));

				String source = Clue.source;
				if (source == null) {
					return;
				}
				
				textPaint.getTextBounds(source, 0, source.length(), Game.cellBounds);

				// The source line shrinks until its measured width fits the grid width.
				while (Game.cellBounds.right - Game.cellBounds.left > (Game.solutionGrid[0].length) * Game.baseScale) {
					newX -= 1f;
					setScaledTextSize((Game.density * newX), textPaint, Game.baseScale);
					
					textPaint.getTextBounds(source, 0, source.length(), Game.cellBounds);
				}

				clueOffsetX = 0;
				int color = textPaint.getColor();
				textPaint.setColor(Color.GRAY);
				temp.drawText(source, clueOffsetX + 1, strokeWidth * 15 + 1,
						textPaint);
				textPaint.setColor(color);
				temp.drawText(source, clueOffsetX, strokeWidth * 15, textPaint);				
			}
			
			// the source line sits directly below the grid
			float s = Game.solutionGrid.length;
			// The source strip starts at the grid's bottom edge, rows times the cell size below
			// panY.
			float defaultOffset =  s * Game.baseScale;
			// Its height is barPadding/25 of a cell.
			RectF clueArea = new RectF(Game.panX + 0, Game.panY + defaultOffset,
					 Game.panX + Game.solutionGrid[0].length * Game.baseScale * Game.density,
					 Game.panY + (defaultOffset + (barPadding * Game.baseScale)/ 25
							* Game.density));

			canvas.drawBitmap(backBuffer, null, clueArea, textPaint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only trackball moves act, moving the cursor by the relative x/y of the event. Every
	 * trackball event is reported as consumed.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		float xPos;
		float yPos;

		Game.returnedFromSettings = false;
		xPos = event.getX();
		yPos = event.getY();

		int action = event.getAction();

		switch (action) {
		// moveCursor errors are printed, and the view is redrawn anyway.
		case MotionEvent.ACTION_MOVE:
			try {
				moveCursor(xPos, yPos);
			} catch (Exception e) {
				e.printStackTrace();
			}
			invalidate();
			break;

		case MotionEvent.ACTION_UP:

			break;

		case MotionEvent.ACTION_DOWN:
			switch (Game.clueMode) {
			default:
				break;
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Moves the cursor in the trackball's direction. With clueNav on, motion along the word moves
	 * by one cell, and motion across it changes word. Otherwise the cursor moves to the nearest
	 * non-block cell in that direction, wrapping around the grid, and selects a word through it.
	 */
	private void moveCursor(float x, float y) {
		if (!initialized) {
			initialized = true;
		}

		// Thresholds of 2 (and 1 for some cross-axis motion) filter out small trackball movement.
		if (Game.prefs.getBoolean("clueNav", false) == true) {
			if (Game.currentSelection.clue != null) {
				if (Game.currentSelection.clue.direction == "DOWN") {
					// A DOWN word advances or retreats on vertical motion and changes word on
					// horizontal motion.
					if (y > Math.abs(-2)) {
						AppLog.log(Game.TAG, "inc");
						advanceCursor(true);
					} else if (y < -2) {
						decrementCursor();
					}
					if (x > Math.abs(-1)) {
						resetSelection();
					} else if (x < -1) {
						redrawSelection();
					}
				} else if (Game.currentSelection.clue.direction == "ACROSS") {
					if (x > Math.abs(-2)) {
						advanceCursor(true);
					} else if (x < -2) {
						decrementCursor();
					}

					if (y > Math.abs(-1)) {
						resetSelection();
					} else if (y < -2) {
						redrawSelection();
					}

				}

			}
			invalidate();
			return;
		}

		// Without clueNav the cursor moves one non-block cell in the dominant trackball direction.
		if (Game.currentSelection.clue != null) {
			if (Game.currentSelection.clue.direction == "DOWN") {

				int x1 = Game.currentSelection.getCol();
				int y1 = Game.currentSelection.getRow() + Game.currentSelection.offset;
				boolean found = false;
				// Moving down selects a down word through the new cell. Example: with 15 rows and
				// cursor row 14, go becomes -14 and row 0 is used.
				if (y > Math.abs(-2)) {
					int go = 0;
					while (!found) {
						go++;
						// Past the bottom edge the walk continues from row 0.
						if (y1 + go >= Game.solutionGrid.length) {
							go = -y1;
						}
						if (Game.solutionGrid[y1 + go][x1] != '.') {
							found = true;
						}
					}

					// The loop stops at the first down entry that contains the cell, which
					// selectClueCell has already selected.
					int i = findFirstDownClue();
					while ((i < Game.clueEntries.length)
							&& selectClueCell(i, x1, (y1 + go))) {
						i++;

					}
				} else if (y < -2) {
					int go = 0;
					while (!found) {
						go++;
						if (y1 - go < 0) {
							go = (y1 - Game.solutionGrid.length) + 1;
						}
						if (Game.solutionGrid[y1 - go][x1] != '.') {
							found = true;
						}
					}

					int i = findFirstDownClue();
					while ((i < Game.clueEntries.length)
							&& selectClueCell(i, x1, (y1 - go))) {
						i++;

					}
				}

				// Horizontal motion from a down word tries across words first, then down words.
				if (x > Math.abs(-2)) {
					boolean found2 = false;
					int go = 0;
					while (!found2) {
						go++;
						if (x1 + go >= Game.solutionGrid.length) {
							go = -x1;
						}
						if (Game.solutionGrid[y1][x1 + go] != '.') {
							found2 = true;
						}
					}

					// across clues come before findFirstDownClue(), down clues after it
					boolean pastClue = false;
					// An across word containing the new cell ends the search.
					for (int i = 0; i < findFirstDownClue(); i++) {
						if (!selectClueCell(i, (x1 + go), y1)) {
							pastClue = true;
							break;
						}
					}
					if (!pastClue) {
						for (int i = findFirstDownClue(); i < Game.clueEntries.length - 1; i++) {
							if (!selectClueCell(i, (x1 + go), y1)) {
								break;
							}
						}
					}
					return;
				} else if (x < -2) {
					boolean found2 = false;
					int go = 0;
					while (!found2) {
						go++;
						if (x1 - go < 0) {
							go = (x1 - Game.solutionGrid.length) + 1;
						}
						if (Game.solutionGrid[y1][x1 - go] != '.') {
							found2 = true;
						}
					}

					boolean pastClue = false;
					for (int i = 0; i < findFirstDownClue(); i++) {
						if (!selectClueCell(i, (x1 - go), y1)) {
							pastClue = true;
							break;
						}
					}
					if (!pastClue) {
						for (int i = findFirstDownClue(); i < Game.clueEntries.length - 1; i++) {
							if (!selectClueCell(i, (x1 - go), y1)) {
								break;
							}
						}
					}
					return;
				}

			} else {
				if (Game.currentSelection.clue.direction == "ACROSS") {

					// For an ACROSS word the cursor cell is column + offset on the clue's row.
					int x1 = Game.currentSelection.getCol() + Game.currentSelection.offset;
					int y1 = Game.currentSelection.getRow();
					boolean found = false;

					int go = 0;
					if (x > Math.abs(-2)) {
						while (!found) {
							go++;
							if (x1 + go >= Game.solutionGrid.length) {
								go = -x1;
							}
							if (Game.solutionGrid[y1][x1 + go] != '.') {
								AppLog.log(Game.TAG,
										"found x " + String.valueOf(x1 + go));
								found = true;
							}
						}
						int i = 0;

						while ((i < findFirstDownClue())
								&& selectClueCell(i, (x1 + go), y1)) {
							i++;
						}

					} else if (x < -2) {
						while (!found) {
							go++;
							if (x1 - go < 0) {
								go = (x1 - Game.solutionGrid.length) + 1;
							}
							if (Game.solutionGrid[y1][x1 - go] != '.') {
								found = true;
							}
						}

						int i = 0;
						while ((i < findFirstDownClue())
								&& selectClueCell(i, (x1 - go), y1)) {
							i++;
						}

					}

					// Vertical motion from an across word tries down words first, then across
					// words.
					if (y > Math.abs(-1)) {
						boolean found2 = false;
						int go2 = 0;
						while (!found2) {
							go2++;
							if (y1 + go2 >= Game.solutionGrid.length) {
								go2 = -y1;
							}
							if (Game.solutionGrid[y1 + go2][x1] != '.') {
								found2 = true;
							}
						}

						boolean pastClue = false;

						for (int i = findFirstDownClue(); i < Game.clueEntries.length; i++) {
							if (!selectClueCell(i, x1, (y1 + go2))) {
								pastClue = true;
								break;
							}
						}
						if (!pastClue) {
							for (int i = 0; i < findFirstDownClue(); i++) {
								if (!selectClueCell(i, x1, (y1 + go2))) {
									break;
								}
							}
						}
						return;
					} else if (y < -2) {
						boolean found2 = false;
						int go2 = 0;
						while (!found2) {
							go2++;
							if (y1 - go2 < 0) {
								go2 = (y1 - Game.solutionGrid.length) + 1;
							}
							if (Game.solutionGrid[y1 - go2][x1] != '.') {
								found2 = true;
							}
						}

						boolean pastClue = false;

						for (int i = findFirstDownClue(); i < Game.clueEntries.length; i++) {
							if (!selectClueCell(i, x1, (y1 - go2))) {
								pastClue = true;
								break;
							}
						}

						if (!pastClue) {
							for (int i = 0; i < findFirstDownClue(); i++) {
								if (!selectClueCell(i, x1, (y1 - go2))) {
									break;
								}
							}
						}

						return;
					}

				}

			}
		}

	}

	/**
	 * Backspace. If more than one second has passed since Game.backspaceTime, which touch presses
	 * also set, the call only sets skipBack and clears isBackHeld. Otherwise the timer restarts
	 * and the cursor cell is erased, or the cursor moves back first. With mistakes shown, only a
	 * cell that checkCellAt still accepts is erased, so correct letters survive.
	 */
	private void handleDelete() {
		AppLog.log(Game.TAG, "DEL DIFF " + String.valueOf((System.currentTimeMillis() - Game.backspaceTime)));
		// A delete more than 1000 ms after the last timed event erases nothing.
		if ((System.currentTimeMillis() - Game.backspaceTime) > 1000) {
			Game.skipBack = true;
			Game.isBackHeld=false;
		} else {

			Game.backspaceTime = System.currentTimeMillis();
			int row = 0;
			int col = 0;
			// Without a clue the selection's start cell is used.
			if (Game.currentSelection.clue == null) {
				row = Game.currentSelection.startRow;
				col = Game.currentSelection.startCol;
			} else if (Game.currentSelection.getDirection() == "ACROSS") {
				// The names are swapped: row holds the column and col the row, and the grid is
				// indexed [col][row].
				row = Game.currentSelection.getCol() + Game.currentSelection.offset;
				col = Game.currentSelection.getRow();
			} else if (Game.currentSelection.getDirection() == "DOWN") {
				row = Game.currentSelection.getCol();
				col = Game.currentSelection.getRow() + Game.currentSelection.offset;
			}

			// With mistakes hidden, a filled cell is simply cleared and the cursor stays.
			if (Game.solutionGrid[col][row] != '-' && !Game.prefs.getBoolean("showMistakes", false)) {
				if (Game.solutionGrid[col][row] != '.') {
					Game.solutionGrid[col][row] = '-';
				}
				CrosswordPuzzle.acrossClues2[col][row] = "";
			} else if (Game.currentSelection.offset < 1) {
				// At the first cell of a word, an empty or correct cell makes the cursor jump to
				// the previous word's last cell after saving. A wrong plain letter stays put so it
				// can be erased. A multi-letter cell jumps only when its strings differ.
				if (Game.solutionGrid[col][row] != '-'
						&& Game.solutionGrid[col][row] != Game.lockedGrid[col][row]) {
					if (Game.solutionGrid[col][row] == '}') {
						if (!CrosswordPuzzle.acrossClues2[col][row]
								.equals(CrosswordPuzzle.downClues2[col][row])) {
							onWordComplete();
							autoJumpPrev();
						}
					}
				} else {
					onWordComplete();
					autoJumpPrev();
				}
				// The position is recomputed because the jump may have changed the word.
				if (Game.currentSelection.getDirection() == "ACROSS") {
					row = Game.currentSelection.getCol() + Game.currentSelection.offset;
					col = Game.currentSelection.getRow();
				} else if (Game.currentSelection.getDirection() == "DOWN") {
					row = Game.currentSelection.getCol();
					col = Game.currentSelection.getRow() + Game.currentSelection.offset;
				}
				// checkCellAt accepts empty, wrong or pencilled cells, so with mistakes shown only
				// those are cleared.
				boolean check = checkCellAt(Game.currentSelection.offset);
				
				if (check||!Game.prefs.getBoolean("showMistakes", false)) {
					if (Game.solutionGrid[col][row] != '.') {
						Game.solutionGrid[col][row] = '-';
					}
					CrosswordPuzzle.acrossClues2[col][row] = "";
				}

			} else {
				// Inside a word the same rule steps back one cell instead of changing word.
				if (Game.solutionGrid[col][row] != '-'
						&& Game.solutionGrid[col][row] != Game.lockedGrid[col][row]) {
					if (Game.solutionGrid[col][row] == '}') {
						if (!CrosswordPuzzle.acrossClues2[col][row]
								.equals(CrosswordPuzzle.downClues2[col][row])) {
							Game.currentSelection.setOffset(Game.currentSelection.offset - 1);
						}
					}
				} else {
					Game.currentSelection.setOffset(Game.currentSelection.offset - 1);
				}
				if (Game.currentSelection.getDirection() == "ACROSS") {
					row = Game.currentSelection.getCol() + Game.currentSelection.offset;
					col = Game.currentSelection.getRow();
				} else if (Game.currentSelection.getDirection() == "DOWN") {
					row = Game.currentSelection.getCol();
					col = Game.currentSelection.getRow() + Game.currentSelection.offset;
				}
				boolean check = checkCellAt(Game.currentSelection.offset);

				if (check||!Game.prefs.getBoolean("showMistakes", false)) {
					if (Game.solutionGrid[col][row] != '.') {
						Game.solutionGrid[col][row] = '-';
					}
					CrosswordPuzzle.acrossClues2[col][row] = "";
				}
			}
		}
		
		invalidate();

	}
	/**
	 * Moves the cursor back one cell. At the first cell of the word it moves to an earlier word
	 * through autoJumpPrevSkipFilled.
	 */
	final void decrementCursor() {
		AppLog.log(Game.TAG, "decCur ");
		if (Game.currentSelection.offset <= 0) {
			AppLog.log(Game.TAG, "decCur <=0");
			autoJumpPrevSkipFilled();
		} else if (Game.currentSelection.offset < 1) {
			AppLog.log(Game.TAG, "decCur <1");
			autoJumpPrevSkipFilled();
		} else {
			// The step back is committed with selectClue, using the clue's number as its index.
			Game.currentSelection.setOffset(Game.currentSelection.offset - 1);

			Game.selectClue(Game.currentSelection.clue.number,
					Game.currentSelection.offset, "pV");
		}

	}

	/**
	 * Redraw that forces the cursor-scroll logic.
	 */
	final void redraw() {
		redrawAnimated(true);
	}

	/**
	 * animate is passed as the needsScroll flag of scrollToCursor.
	 */
	void redrawAnimated(boolean animate) {
		redrawWithState(animate, false);
	}

	/**
	 * Computes where the board should scroll for the cursor and keeps the real pan unchanged. The
	 * pan is saved in zoomX/zoomOffsetY, the scroll logic runs, its result is stored in
	 * zoomY/zoomScale, and then the saved pan is written back.
	 */
	private void redrawWithState(boolean animate, boolean viewIsUsable) {
		Game.isRotating = true;
		Game.zoomX = Game.panX;
		Game.zoomOffsetY = Game.panY;

		// When viewIsUsable is set, the pan moves only if the cursor cell is off-screen. Otherwise
		// the animate flag decides.
		if (viewIsUsable) {
			checkCursorVisible();
		} else {
			scrollToCursor(animate);
		}

		// The scrolled position is recorded as the target.
		Game.zoomY = Game.panX;
		Game.zoomScale = Game.panY;
		// The live pan is restored to its value before the scroll calculation.
		Game.panX = Game.zoomX;
		Game.panY = Game.zoomOffsetY;
		
		Game.popupScaleSaved = 1.0f;
		Game.isRotating = false;
		Game.suppressSave = false;
	}

	/**
	 * A redraw is posted to the main handler after delay milliseconds.
	 */
	void postRedraw(long delay) {
		Game.mainHandler.postDelayed(new DelayedRedraw(this), delay);
		}

	
		void postInvalidate(long delay) {
			Game.mainHandler.postDelayed(new DelayedInvalidate(this), delay);
	}
		/**
		 * Same save-and-restore pattern as redrawWithState, but the target comes from
		 * layoutForOrientation, which centres the cursor.
		 */
		void redrawImmediately() {
			Game.isRotating=true;
			Game.zoomX=Game.panX;
	        Game.zoomOffsetY=Game.panY;
	       layoutForOrientation();
	       Game.zoomY=Game.panX;
	       Game.zoomScale=Game.panY;
	        Game.panX=Game.zoomX;
	        Game.panY=Game.zoomOffsetY;
	        Game.popupScaleSaved=1.0f;
	        Game.isRotating=false;
	        Game.suppressSave=false;
			
		}


    // Paint objects for drawing
    private static Paint secondaryPaint;


    // Bar position calculations


    // Buffers


    // Flag for interactive mode


	// Dimensions
    float handleX = 20, buttonAlpha = 20;

    // Button icons

	Bitmap boardBlack;

    /**
     * Finds the word in the other direction that crosses the cursor cell and stores it in
     * Game.previousSelection, which starts as null. It returns that field, so it is null when no
     * crossing word exists or an exception occurred.
     */
    public ClueSlot findCrossingWord(){
    	Game.previousSelection = null;
        try {
            // Determine target direction
            int flag = 1;
            int i;
            int loopLimit;
            String dir;
            // Both directions scan the whole list. Only the direction string differs.
            if(Game.currentSelection.getDirection()=="ACROSS"){
                i = 0;
                loopLimit = Game.clueEntries.length;
                dir = "DOWN";
            } else {
                i = 0;
                loopLimit = Game.clueEntries.length;
                dir = "ACROSS";
            }
            // Search crossing clue
            while((i < loopLimit) & (flag!=0)){
                if(Game.clueEntries[i].direction == dir){
                    // Adjust coordinates and find clue
                    if(Game.currentSelection.clue == null){
                        // With no clue selected this line throws, and the catch returns null.
                        dir = Game.currentSelection.clue.direction;
                    }
                    else if(Game.currentSelection.clue.direction == "ACROSS"){
                        // The offset is added to getCol() for an across word and to getRow() for a
                        // down word. The pair goes to findClueAt as (j, k), which it compares with
                        // cols and rows.
                        int X = Game.currentSelection.getCol()+Game.currentSelection.offset;
                        int Y = Game.currentSelection.getRow();
                        if(findClueAt(i, X, Y)!=null){
                            Game.previousSelection = findClueAt(i, X, Y);
                            flag = 0;
                        }
                    }
                    else if(Game.currentSelection.clue.direction == "DOWN"){
                        int X = Game.currentSelection.getCol();
                        int Y = Game.currentSelection.getRow()+Game.currentSelection.offset;
                        if(findClueAt(i, X, Y)!=null){
                            Game.previousSelection = findClueAt(i, X, Y);
                            flag = 0;
                        }
                    }
                }
                i++;
            }
        } catch (Exception e){}
        return Game.previousSelection;
    }
    /**
     * Returns a slot for entry i positioned on the cell at column j and row k, or null if the
     * entry does not contain that cell.
     */
    private ClueSlot findClueAt(int i, int j, int k ) {
    	ClueSlot selected = null;
        int i1 = 0;
        int flag = 1;
        // The scan stops at the first matching cell.
        while (((i1 < Game.clueEntries[i].length) & (flag!=0))) {
            if((
            ((j == Game.clueEntries[i].cols[i1])&(k == Game.clueEntries[i].rows[i1])) ))
            { 
            selected = new ClueSlot(Game.clueEntries[i]);
            selected.offset = i1;
            flag = 0;
            }
            i1++;
        }
          return selected;
        
    }
    /**
     * Returns false when entry i contains the cell (column j, row k), after selecting that entry
     * with the cursor on the cell. It returns true when the entry does not contain it, which lets
     * callers loop with while (selectClueCell(...)).
     */
    private boolean selectClueCell(int i, int j, int k ) {
      boolean flag = true;
        for(int i1 = 0; (i1 < Game.clueEntries[i].length) & (flag); i1++){ 
      if( 
		  ((j  == Game.clueEntries[i].cols[i1] ) &  (k  == Game.clueEntries[i].rows[i1] ) ) )
             
               /*  
  Finds a clue from the xth column and yth row.
                */
              
            {	AppLog.log(Game.TAG,"notFound = false k "+i1);    
    			Game.selectClue(i,i1,"pV");
                
            flag = false;
          }
      }
      return flag;
    }
    /**
     * Membership test without selecting: true when entry i does not contain column j, row k.
     * Drawing code uses it to decide whether a cell lies in the selected word.
     */
    static boolean isCellOutsideWord(int i, int j, int k ) {
      boolean flag = true;
        for(int i1 = 0; (i1 < Game.clueEntries[i].length) & (flag); i1++){ 
      if( 
		  ((j  == Game.clueEntries[i].cols[i1] ) &  (k  == Game.clueEntries[i].rows[i1] ) ) )
             
               /*  
  Finds a clue from the xth column and yth row.
                */
              
            {
            flag = false;
          }
      }
      return flag;
    }
    /**
     * Same test as isCellOutsideWord.
     */
    static boolean isCellNotInWord(int i, int j, int k ) {
        boolean flag = true;
          for(int i1 = 0; (i1 < Game.clueEntries[i].length) & (flag); i1++){ 
        if( 
  		  ((j  == Game.clueEntries[i].cols[i1] ) &  (k  == Game.clueEntries[i].rows[i1] ) ) )
               
                 /*  
    Finds a clue from the xth column and yth row.
                  */
                
              {
              flag = false;
            }
        }
        return flag;
      }
    /**
     * True when the point lies inside the cursor cell's square on screen. The left and top bounds
     * are exclusive and the right and bottom bounds inclusive. Example: cell size 50 and panX -20
     * put column 3 at x in (130, 180].
     */
    private boolean isTouchInSelectedCell(float x, float y) {
		boolean flag = false;
		try {
            // With no clue selected, the result is true only when the selection's start row and
            // column equal the point's coordinates.
            if ((Game.currentSelection.clue != null) ||
                    (Game.currentSelection.startCol == y &&
                            Game.currentSelection.startRow == x)) {
                // Check if touch is within bounds of selected clue
                if ((Game.currentSelection.clue == null) ||
                        (x > Game.currentSelection.clue.cols[Game.currentSelection.offset] * Game.baseScale + Game.panX) &
                                (x <= (Game.currentSelection.clue.cols[Game.currentSelection.offset] * Game.baseScale + Game.baseScale + Game.panX)) &
                                (y > Game.currentSelection.clue.rows[Game.currentSelection.offset] * Game.baseScale + Game.panY) &
                                (y <= (Game.currentSelection.clue.rows[Game.currentSelection.offset] * Game.baseScale + Game.baseScale + Game.panY))) {
                    flag = true;
                }
            }
        }
		catch (Exception exception)
        {
            exception.printStackTrace();
        }

		return flag;
	}

    /**
     * Hit-tests the point against each cell of entry i. On a hit it selects the entry with the
     * cursor there, records the cell index in Game.selectedIndex, redraws the clue list and
     * returns false. It returns true for a miss.
     */
    private boolean selectWordAtPoint(int i, float x, float y ) {
      boolean flag = true;
        for(int i1 = 0; (i1 < Game.clueEntries[i].length) & (flag); i1++){ 
      if( 
              (x <= (Game.clueEntries[i].cols[i1]*Game.baseScale+Game.baseScale+Game.panX))& 
              (x > (Game.clueEntries[i].cols[i1]*Game.baseScale+Game.panX))& 
              (y <= (Game.clueEntries[i].rows[i1]*Game.baseScale+Game.baseScale+Game.panY))& 
              (y > (Game.clueEntries[i].rows[i1]*Game.baseScale+Game.panY)) )
              
               /*  
  Finds a clue from the xth column and yth row.
                */
              
            {
                // selectedIndex records the cell position within the word.
                Game.selectedIndex = i1;
    			Game.selectClue(i,i1,"pV");
              Game.clueListView.invalidate();
            flag = false;
          }
      }
      return flag;
    }
    /**
     * Selects the non-block cell under the point through Game.selectCell(column, row) and returns
     * true. Cells do not overlap, so at most one matches.
     */
    private boolean selectGridCellAt(int clueIndex, float x, float y ) {
      boolean flag = false;
        // i walks the columns and i1 the rows.
        for(int i = 0; (i < Game.solutionGrid[0].length) ; i++){ 
        for(int i1 = 0; (i1 < Game.solutionGrid.length) ; i1++){ 
      if(( 
              (x <= (i*Game.baseScale+Game.baseScale+Game.panX))& 
              (x > (i*Game.baseScale+Game.panX))& 
              (y <= (i1*Game.baseScale+Game.baseScale+Game.panY))& 
              (y > (i1*Game.baseScale+Game.panY)) )
              &(Game.solutionGrid[i1][i]!='.')
            )
            {
            	Game.selectCell(i, i1);
            flag = true;
          }
          }
          }
      return flag;
    }

    /**
     * Like selectWordAtPoint, but it builds the selection directly with a new ClueSlot instead of
     * calling Game.selectClue. Views are refreshed only when the word or cell differs from the
     * last one chosen here, or no selection was shown.
     */
    private boolean selectClueAt(int clueIndex, float x, float y ) {
      boolean flag = true;
        for(int i = 0; (i < Game.clueEntries[clueIndex].length) & (flag); i++){ 
      if( 
              (x <= (Game.clueEntries[clueIndex].cols[i]*Game.baseScale+Game.baseScale+Game.panX))& 
              (x > (Game.clueEntries[clueIndex].cols[i]*Game.baseScale+Game.panX))& 
              (y <= (Game.clueEntries[clueIndex].rows[i]*Game.baseScale+Game.baseScale+Game.panY))& 
              (y > (Game.clueEntries[clueIndex].rows[i]*Game.baseScale+Game.panY)) )
              
               /*  
  Finds a clue from the xth column and yth row.
                */
              
            {
                Game.selectedIndex = i;
              Game.currentSelection = new ClueSlot(Game.clueEntries[clueIndex]);
              Game.currentSelection.offset = i;
              // A repeated tap on the same cell of the same word skips the refresh.
              if((!Game.selectionShown)||
              (boardRows != Game.currentSelection.clue.number)||
              (boardCols != Game.currentSelection.offset))
              {  AppLog.log(Game.TAG,"rfpV7");
                  Game.refreshViews("pV");
              }
              // The chosen word and cell are remembered for the next comparison.
              boardRows = Game.currentSelection.clue.number;
              boardCols = Game.currentSelection.offset ;
              
              Game.clueListView.invalidate();
            flag = false;
          }
      }
      return flag;
    }
    /**
     * Pans the board with the finger. With a touch handler that is not active, each axis moves
     * only when the board differs from the view by at least 0.3 cell on that axis. With an active
     * handler, the board does not pan here.
     */
    private void dragBoard(float x, float y){
        AppLog.log(Game.TAG, "lowerBoundVert " + Game.lowerBoundVert);
        if(Game.touchHandler == null){
            // The stored offsets keep the board point under the finger fixed.
            Game.panX = x - dragStartX;
            Game.panY = y - dragStartY2;
        }
        else {
            if((Game.touchHandler != null)&(!Game.touchHandler.isActive())){
                // The horizontal pan is locked when the board width is within 0.3 cell of the view
                // width. Example: 15 columns at 40 px in a 600 px view is within ±12 px, so
                // horizontal drags are ignored.
                if(!(Game.baseScale *Game.puzzle.getColumnCount()< (Game.gridView.getWidth()+(float)Game.baseScale *0.3f))||
                  !(Game.baseScale *Game.puzzle.getColumnCount()> (Game.gridView.getWidth()-(float)Game.baseScale *0.3f))){
                Game.panX = x - dragStartX;
                }
                if(!(Game.baseScale *Game.puzzle.getRowCount()< (Game.gridView.getHeight()+(float)Game.baseScale *0.3f))||
                        !(Game.baseScale *Game.puzzle.getRowCount()> (Game.gridView.getHeight()-(float)Game.baseScale *0.3f))){
                    Game.panY = y - dragStartY2;
                }
            }
        }
    }

    /**
     * A word is complete when none of its cells is '-'. Pencilled or wrong letters count as
     * filled.
     */
    public boolean isWordComplete(int wordIndex) {
        int i = 0;
        boolean dir = true;
        try {
        for(i = 0; (i < Game.clueEntries[wordIndex].length) ; i++){
            // The loop checks every cell rather than stopping at the first gap.
            if(Game.solutionGrid[Game.clueEntries[wordIndex].rows[i]][Game.clueEntries[wordIndex].cols[i]]=='-') {
                dir = false;
            }
        }
        } catch (Exception e) {
        }
        return dir;
    }

    /**
     * Draws the clue numbers in the top-left corner of every numbered cell, across numbers first
     * and then down. Each number gets a gray shadow one pixel down and right. A cell that starts
     * both an across and a down word has its number drawn twice at the same spot.
     */
    private void drawClueNumbers(){
        String vs[] = Game.puzzle.getAcrossClues();
        int[] scores = Game.puzzle.getAcrossNumbers();
        int x_coords[] = Game.puzzle.getAcrossCols();
        int y_coords[] =  Game.puzzle.getAcrossRows();

        // Night mode on the grid turns the numbers white.
        if (Game.prefs.getBoolean("nightMode", false) &&
                Game.prefs.getBoolean("nightModeGrid", false)) {
            clueNumberPaint.setColor(Color.WHITE);
        } else {
            clueNumberPaint.setColor(Color.BLACK);
        }

        for(int i = 0; i < vs.length; i++) {
                // Gray shadow first, then the number itself
                int xverClueColorCopy = clueNumberPaint.getColor();
                clueNumberPaint.setColor(Color.GRAY);
                // The position is column × cell + 2/25 cell across and row × cell + 8/25 cell
                // down. Example: at cell size 50, 4 px right and 16 px down from the cell's
                // corner, in 14 px text.
                canvas.drawText(
                        Integer.toString(scores[i]),
                        ( x_coords[i]+1)* Game.baseScale - (23f*Game.baseScale /25f)+ Game.panX+1,
                      (y_coords[i]+1)* Game.baseScale - (17f*Game.baseScale /25f)+ Game.panY+1,
                        clueNumberPaint);
                clueNumberPaint.setColor(xverClueColorCopy);
                canvas.drawText(
                        Integer.toString(scores[i]),
                        (x_coords[i]+1)* Game.baseScale - (23f*Game.baseScale /25f)+ Game.panX,
                       (y_coords[i]+1)* Game.baseScale - (17f*Game.baseScale /25f)+ Game.panY,
                        clueNumberPaint);
        }

        // The down numbers are drawn with the same layout.
        vs = Game.puzzle.getDownClues();
        scores = Game.puzzle.getDownNumbers();
        x_coords = Game.puzzle.getDownCols();
        y_coords =  Game.puzzle.getDownRows();
        for(int i = 0; i < vs.length; i++) {
            int xverClueColorCopy = clueNumberPaint.getColor();
            clueNumberPaint.setColor(Color.GRAY);
            canvas.drawText(
                    Integer.toString(scores[i]),
                    ( x_coords[i]+1)* Game.baseScale - (23f*Game.baseScale /25f)+ Game.panX+1,
                    (y_coords[i]+1)* Game.baseScale - (17f*Game.baseScale /25f)+ Game.panY+1,
                    clueNumberPaint);
            clueNumberPaint.setColor(xverClueColorCopy);
            canvas.drawText(
                    Integer.toString(scores[i]),
                    (x_coords[i]+1)* Game.baseScale - (23f*Game.baseScale /25f)+ Game.panX,
                    (y_coords[i]+1)* Game.baseScale - (17f*Game.baseScale /25f)+ Game.panY,
                    clueNumberPaint);
        }
	}
	/**
	 * Fills one rectangle covering the board plus a border of 1.5/25 cell on each side (3 px at
	 * cell size 50). The cells drawn over it are inset, so the gaps between them show this colour
	 * as grid lines and block cells stay filled with it.
	 */
	private void drawBoardBorder() {
        /*
        Draws the grid border.
         */
        float lineWidth = (float)1.5*Game.baseScale/(float)25;

        // The night grid uses a white border rectangle, drawn with borderNightPaint.
        if (Game.prefs.getBoolean("nightMode", false) &&
                Game.prefs.getBoolean("nightModeGrid", false)) {
            borderNightPaint.setColor(Color.WHITE);
            canvas.drawRect(
                    0 + Game.panX - lineWidth,
                    0 + Game.panY - lineWidth,
                    Game.baseScale * Game.solutionGrid[0].length+Game.panX + lineWidth,
                    (Game.baseScale  * Game.solutionGrid.length+Game.panY) + lineWidth,
                    borderNightPaint);
        } else {
            canvas.drawRect(
                    0 + Game.panX - lineWidth,
                    0 + Game.panY- lineWidth ,
                    Game.baseScale * Game.solutionGrid[0].length + Game.panX + lineWidth,
                    (Game.baseScale  * Game.solutionGrid.length+Game.panY) + lineWidth,
                    blackPaint);
        }
    }

    /**
     * Draws the board: the palette for the current theme, the border and grid lines, the cells,
     * and the clue numbers. When the zoom slider or multi-letter entry is active, it dims the
     * board, and with the slider open it draws the slider track, the handle and the done button.
     */
    private void drawBoard() {
        /*
        Draws the entire puzzle board.
         */
        if (Game.prefs.getBoolean("nightMode", false) &&
                Game.prefs.getBoolean("nightModeGrid", false)) {
            highlightPaint.setColor(Color.rgb(223, 202, 54));
            lightBluePaint.setColor(Color.rgb(62, 117, 225));
            paleBluePaint.setColor(Color.rgb(82, 137, 245));
            lightCellPaint.setColor(Color.rgb(102, 157, 255));
        } else {
            highlightPaint.setColor(Color.rgb(250, 244, 86));
            lightBluePaint.setColor(Color.rgb(182, 213, 255));
            paleBluePaint.setColor(Color.rgb(202, 233, 255));
            lightCellPaint.setColor(Color.rgb(222, 253, 255));
        }

        // Each cell's square is inset by halfScale/25 of the cell size, recomputed from the
        // current zoom.
        cellSize = Game.halfScale
                * Game.baseScale / (float)25;

        try {
            setScaledTextSize(20, Game.clueTextPaint, Game.baseScale);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // The order matters: the border rectangle goes under the cells, and the numbers go on top
        // of them.
        drawBoardBorder();
        drawCells();
        drawClueNumbers();


    	if(Game.keyboardShown | Game.popupSuppressed){
            // Dim the board behind the overlay
            RectF backRect = new RectF((float)0, (float)0,
                    Game.gridView.getWidth(),
                    Game.gridView.getHeight());
            // blackPaint is shared with the border and the circle cells. Its alpha is dropped to
            // 115 for the dimming overlay and set back to 255 just after.
            blackPaint.setColor(Color.BLACK);
            blackPaint.setAlpha(115);
			canvas.drawRect(backRect,blackPaint);
			// useDarkMode is set from smallScreen.
			boolean useDarkMode = Game.smallScreen;
            blackPaint.setAlpha(255);
        // During multi-letter entry the board is only dimmed. The slider is drawn only while the
        // zoom slider is open.
        if(!Game.popupSuppressed){
            int advance = 30;
        // In portrait the track sits 18 to 30 px above the grid bottom, with 15 px caps at both
        // ends and the handle at handleX.
        if(Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
		RectF barLRect = new RectF((float)15,
            (float)Game.gridView.getHeight()-30,
            (float)25,
            (float)Game.gridView.getHeight()-18);
            canvas.drawBitmap(barLeftBitmap,null,barLRect,cellBorderPaint);
        RectF barRightRect = new RectF((float)Game.gridView.getWidth()-25,
            (float)Game.gridView.getHeight()-30,
            (float)Game.gridView.getWidth()-15,
            (float)Game.gridView.getHeight()-18);
            canvas.drawBitmap(barRightBitmap,null,barRightRect,cellBorderPaint);
        RectF barCenRect = new RectF((float)25,
            (float)Game.gridView.getHeight()-30,
            (float)Game.gridView.getWidth()-25,
            (float)Game.gridView.getHeight()-18);
            canvas.drawBitmap(barCenterBitmap,null,barCenRect,cellBorderPaint);
        // The handle is a 24 px square centred on handleX, extending 6 px beyond the track on each
        // side.
        RectF handleRect = new RectF(
            handleX-12f,
            (float)Game.gridView.getHeight()-30-6,
            handleX+12f,
            (float)Game.gridView.getHeight()-30+12+6);
            canvas.drawBitmap(handleBitmap,null,handleRect,cellBorderPaint);
        RectF doneRect = new RectF((float)Game.gridView.getWidth() -65,
            (float)65,
            (float)Game.gridView.getWidth()-15,
            (float)87);
        // donePressed selects which of the two done images is drawn.
        if(!donePressed)
        canvas.drawBitmap(donePressedBitmap,null,doneRect,cellBorderPaint);
        else
        canvas.drawBitmap(doneBitmap,null,doneRect,cellBorderPaint);
        }else{
            // Bar sits higher when a hardware keyboard may be in use on older systems
            if (Game.configuration.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES &&
                    Build.VERSION.SDK_INT < 24) {
                // In landscape the track is raised from 30 to 50 px above the bottom when a
                // hardware keyboard is not reported hidden on API levels before 24.
                advance = 50;
            }
		RectF barLRect = new RectF((float)15,
		    (float)Game.gridView.getHeight() - advance,
		    (float)25,
		    (float)Game.gridView.getHeight() - advance+12);
            canvas.drawBitmap(barLeftBitmap,null,barLRect,cellBorderPaint);
        RectF barRightRect = new RectF((float)Game.gridView.getWidth()-15-10,
            (float)Game.gridView.getHeight() - advance,
            (float)Game.gridView.getWidth()-15,
            (float)Game.gridView.getHeight() - advance+12);
            canvas.drawBitmap(barRightBitmap,null,barRightRect,cellBorderPaint);
        RectF barCenRect = new RectF((float)25,
            (float)Game.gridView.getHeight() - advance,
            (float)Game.gridView.getWidth()-15-10,
            (float)Game.gridView.getHeight() - advance+12);
            canvas.drawBitmap(barCenterBitmap,null,barCenRect,cellBorderPaint);
        RectF handleRect = new RectF(
            buttonAlpha - 12f,
            (float)Game.gridView.getHeight() - advance -6,
            buttonAlpha + 12f,
            (float)Game.gridView.getHeight() - advance+12+6);
            canvas.drawBitmap(handleBitmap,null,handleRect,cellBorderPaint);
        RectF doneRect = new RectF((float)Game.gridView.getWidth() -205,
            (float)20,
            (float)Game.gridView.getWidth()-155,
            (float)42);
        if(!donePressed)
        canvas.drawBitmap(donePressedBitmap,null,doneRect,cellBorderPaint);
        else
        canvas.drawBitmap(doneBitmap,null,doneRect,cellBorderPaint);
            }
        }
        labelPaint.setTextSize(18);
		blackPaint.setAlpha(255);
    }
	}
	/**
	 * Draws the background and content of every non-block cell that overlaps the visible area.
	 * Rows are culled against the screen height, minus keyboardTop in portrait. Columns are culled
	 * against the screen width, minus sideWidth in landscape. Block cells are not drawn, so the
	 * border colour shows through them.
	 */
	private void drawCells() {
        /*
        Draws the cells that lie within the visible area.
         */

         	if(Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
    // Rows entirely above the view or below the visible limit are skipped.
    for(int i = 0; i < Game.solutionGrid.length; i++){ 
if(((i*Game.baseScale+Game.panY)<(Game.screenHeight-Game.keyboardTop))&&
        (((i*Game.baseScale)+Game.baseScale+Game.panY) > 0)
        )
{
  for(int j = 0; j < Game.solutionGrid[0].length; j++){ 
              // Block cells are not drawn.
              if((Game.solutionGrid[i][j] != '.'))
            {
            // Once a column starts past the right edge, j jumps to the end so the rest of the row
            // is skipped, since later columns lie further right.
            if((((j*Game.baseScale)+Game.baseScale+Game.panX) > 0))
              if(((j*Game.baseScale+Game.panX)<Game.screenWidth))
              {

                  drawCellBackground(i, j);
                  drawCellContent(i, j);
              }
              else
            j=Game.solutionGrid[0].length;

          }
      }
}
      
  }
         	}
         	else{
         	    // Landscape applies the same culling with the side panel's width removed.
         	    for(int i = 0; i < Game.solutionGrid.length; i++){
         	        if(((i*Game.baseScale+Game.panY)<Game.screenHeight)&&
         	                (((i*Game.baseScale)+Game.baseScale+Game.panY) > 0)
         	                )
         	        {
         	            for(int j = 0; j < Game.solutionGrid[0].length; j++){
         	                if((Game.solutionGrid[i][j] != '.'))
         	                {
         	                    if((((j*Game.baseScale)+Game.baseScale+Game.panX) > 0))
         	                        if(((j*Game.baseScale+Game.panX)<(Game.screenWidth - Game.sideWidth)))
         	                        {

                                        drawCellBackground(i, j);
                                        drawCellContent(i, j);
         	                        }
         	                        else
         	                            j=Game.solutionGrid[0].length;

         	                }
         	            }
         	        }

         	    }
         	}
    }
	/**
	 * Fills the inset square of cell (row i, column j) with p. It then adds one-pixel lines in the
	 * grid-line colour on the left side of columns with j % 3 == 1, the right side of columns with
	 * j % 3 == 2, the top of rows with i % 3 == 1 and the bottom of rows with i % 3 == 2. A cell
	 * marked '+' in userGrid is drawn as a ring.
	 */
	private void drawCell(int i, int j, Paint p){
        canvas.drawRect(
                (j * Game.baseScale) + Game.panX + cellSize,
                (i * Game.baseScale) + Game.panY + cellSize,
                (j * Game.baseScale) + Game.baseScale + Game.panX - cellSize,
                (i * Game.baseScale) + Game.baseScale + Game.panY - cellSize,
                p);
        // Example: columns 1, 4 and 7 get a line on their left inner edge, and columns 2, 5 and 8
        // on their right.
        if (j % 3 == 1){
            canvas.drawRect(
                    (j * Game.baseScale) + Game.panX + cellSize,
                    (i * Game.baseScale) + Game.panY + cellSize,
                    (j * Game.baseScale) + Game.panX + cellSize + 1,
                    (i * Game.baseScale) + Game.baseScale + Game.panY - cellSize,
                    cellBorderPaint);
        }if (j % 3 == 2){
            canvas.drawRect(
                    (j * Game.baseScale) + Game.baseScale + Game.panX - cellSize - 1,
                    (i * Game.baseScale) + Game.panY + cellSize,
                    (j * Game.baseScale) + Game.baseScale + Game.panX - cellSize,
                    (i * Game.baseScale) + Game.baseScale + Game.panY - cellSize,
                    cellBorderPaint);
        }if (i % 3 == 1){
            canvas.drawRect(
                    (j * Game.baseScale) + Game.panX + cellSize,
                    (i * Game.baseScale) + Game.panY + cellSize,
                    (j * Game.baseScale) + Game.baseScale + Game.panX - cellSize,
                    (i * Game.baseScale) + Game.panY + cellSize + 1,
                    cellBorderPaint);
        }if (i % 3 == 2){
            canvas.drawRect(
                    (j * Game.baseScale) + Game.panX + cellSize,
                    (i * Game.baseScale) + Game.baseScale + Game.panY - cellSize - 1,
                    (j * Game.baseScale) + Game.baseScale + Game.panX - cellSize,
                    (i * Game.baseScale) + Game.baseScale + Game.panY - cellSize,
                    cellBorderPaint);
        }
        // Cells marked '+' are drawn as a ring
        if(Game.userGrid[i][j]=='+')
        {
          // The ring's outer circle is black, or white on a night grid.
          if (Game.prefs.getBoolean("nightMode", false) &&
                  Game.prefs.getBoolean("nightModeGrid", false)) {
              circlePaint = nightCirclePaint;
          } else {
              circlePaint = blackPaint;
          }
            // The outer radius works out to half a cell, so the circle touches the cell's edges.
            // Example: cell size 50 gives radius 25 centred on the cell.
            float rad = (j * Game.baseScale + Game.baseScale + Game.panX - cellSize -
                    (j * Game.baseScale + Game.panX - cellSize)) / 2;

            canvas.drawCircle((j * Game.baseScale) + Game.panX + rad,
                (i * Game.baseScale) + Game.panY + rad,
                rad,
                circlePaint);

            // The inner circle in the cell's own fill has radius half a cell minus cellSize,
            // leaving a ring cellSize wide. At cell size 50 with cellSize 2 that is 25 and 23.
            rad = (j * Game.baseScale + Game.baseScale + Game.panX - cellSize -
                    (j * Game.baseScale + Game.panX + cellSize)) / 2;

            canvas.drawCircle((j * Game.baseScale+ Game.panX) + cellSize + rad,
                    (i * Game.baseScale + Game.panY) + cellSize + rad,
                    rad,
                    p);
        }
}
  /**
   * Cursor-cell variant of drawCell without the one-pixel lines. It also records in
   * Game.cellNearBottomRight whether this cell's centre is right of the view's middle and its
   * bottom lies within 70 px of the view's bottom. The flag is overwritten on each call, so after
   * a frame it describes the last cell drawn through this method.
   */
  private void drawCell(int i, int j, Paint p, boolean isClueStart){
		try
		{
        canvas.drawRect(
    		(j*Game.baseScale)+Game.panX+cellSize,
    		(i*Game.baseScale)+Game.panY+cellSize,
    		(j*Game.baseScale)+Game.baseScale+Game.panX-cellSize,
    		(i*Game.baseScale)+Game.baseScale+Game.panY-cellSize,
    		p);
		// The cell's centre is compared with half the grid width, and its inset bottom with the
		// height minus 70.
		if((((j *Game.baseScale)+(float)Game.baseScale/(float)2 + Game.panX > (Game.gridView.getWidth()/2))&
                    ((i*Game.baseScale)+Game.baseScale+Game.panY-cellSize > (Game.gridView.getHeight() - 70))))
            Game.cellNearBottomRight =  true;
        else
            Game.cellNearBottomRight = false;
        // Cells marked '+' are drawn as a ring
            if(Game.userGrid[i][j]=='+') 
            {
          if (Game.prefs.getBoolean("nightMode", false) &&
                  Game.prefs.getBoolean("nightModeGrid", false)) {
              circlePaint = nightCirclePaint;
          } else {
              circlePaint = blackPaint;
          }
            float rad = (j * Game.baseScale + Game.baseScale + Game.panX - cellSize -
                    (j * Game.baseScale + Game.panX - cellSize)) / 2;

            canvas.drawCircle((j * Game.baseScale) + Game.panX + rad,
                (i * Game.baseScale) + Game.panY + rad,
                rad,
                circlePaint);

            rad = (j * Game.baseScale + Game.baseScale + Game.panX - cellSize -
                    (j * Game.baseScale + Game.panX + cellSize)) / 2;

            canvas.drawCircle((j * Game.baseScale+ Game.panX) + cellSize + rad,
                    (i * Game.baseScale + Game.panY) + cellSize + rad,
                    rad,
                    p);
        }}
		catch(Exception exception)
		{
            exception.printStackTrace();
		}
}

	/**
	 * tileWidth is set to no value in this class.
	 */
	int tileWidth;
    
	
	/**
	 * When pressed is set, cells show lockedGrid letters with wrong cells on errorPaint.
	 * interactive is cleared by endZoom. showHints is set when the touch hook takes a press or
	 * move, and it blocks board handling for that gesture.
	 */
	boolean pressed = false, interactive = false, showHints = false;
	
	
	
	/**
	 * Paints shared by all instances: cursor highlight, error fill, selected-word fill, and the
	 * plain cell fill that is recoloured per theme.
	 */
	static Paint highlightPaint, errorPaint, lightBluePaint, borderNightPaint;
	
	
	

	/**
	 * Chooses and draws the fill of one cell: error fill when pressed and wrong, highlight for the
	 * cursor cell, light blue for the rest of the selected word, and the plain fill otherwise.
	 * With mistakes shown, a wrong letter turns the cell's fill to errorPaint depending on
	 * invertErrors and returnedFromSettings. A cell marked '4' in marksGrid also gets the hint
	 * icon in its top-right corner.
	 */
	private void drawCellBackground(int cursorRow, int cursorCol) {
		
		// The plain fill is black on a night grid. Otherwise it is nightBoardColor in the dark
		// theme and white in the light one.
		if (Game.isDarkTheme()) {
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
		
		
		// When pressed is set, correctness decides the fill, and a wrong plain cell is marked '4'
		// in marksGrid as a side effect of drawing.
		if (pressed) {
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
				Game.marksGrid[cursorRow][cursorCol] = '4';
			drawCell(cursorRow, cursorCol, errorPaint);
			}
			
			else 
				drawCell(cursorRow, cursorCol, borderNightPaint);
		
		}
		
		else if (Game.currentSelection.word == null && cursorCol == Game.currentSelection.column && cursorRow == Game.currentSelection.row) {
			// A selection with no word highlights only its single cell.
			drawCell(cursorRow, cursorCol, highlightPaint, true);
		}
		
		
		else if (Game.currentSelection.word != null && Game.currentSelection.word.direction != "ACROSS") {
			// Non-ACROSS words use the vertical tests: the cursor cell is at startRow + offset,
			// and the word spans startRow to startRow + span in startColumn.
			if (Game.currentSelection.word == null || Game.currentSelection.word.direction == "DOWN") {
			
			// The cursor cell gets the highlight, or the error fill when a wrong letter should
			// show as an error.
			if ((Game.currentSelection.word == null && cursorCol == Game.currentSelection.column && cursorRow == Game.currentSelection.row)
					||	(Game.currentSelection.word != null && (cursorRow == Game.currentSelection.startRow() + Game.currentSelection.offset & cursorCol == Game.currentSelection.startColumn()))) {
				
				  // symbol is assigned from penChar in this block.
				  if (Game.keyHighlighted && !(Game.penChar == '~' || Game.penChar == '*' || Game.penChar == '\u0137' || Game.penChar == '^')) {
				  	char symbol = Game.penChar;
				  }
				  
				  
				  // Java groups | before &&, so this reads (showMistakes or returnedFromSettings)
				  // and not encrypted.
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
							drawCell(cursorRow, cursorCol, highlightPaint, true);
				  }
			}
			
			//otherwise, color the cell light blue appropriately...		
			else if ((Game.currentSelection.word == null && cursorCol == Game.currentSelection.column && cursorRow == Game.currentSelection.row)
							|| (Game.currentSelection.word != null && (cursorCol == Game.currentSelection.startColumn() && cursorRow >= Game.currentSelection.startRow() &
							 cursorRow <= (Game.currentSelection.startRow() + Game.currentSelection.span)))) {
				
				 // The rest of the selected word is light blue, turning to error fill for wrong
				 // letters with invertErrors on or after returning from settings.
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
				// Painting errors without it also needs both returnedFromSettings and hintsResetSelected.
				if (Game.prefs.getBoolean("showMistakes", false) && !Game.encrypted) {
					if (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol] & Game.solutionGrid[cursorRow][cursorCol] != '-'
							  & !Game.puzzle.acrossClues2[cursorRow][cursorCol].equals(Game.puzzle.downClues2[cursorRow][cursorCol])) {
				    
						
						if (Game.prefs.getBoolean("invertErrors", false))
							drawCell(cursorRow, cursorCol, errorPaint);
						
						else {
							// Without invertErrors, a wrong letter outside the selected word shows
							// red only when returnedFromSettings and hintsResetSelected are both
							// set.
							if (Game.returnedFromSettings & Game.hintsResetSelected & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
							        & (Game.solutionGrid[cursorRow][cursorCol] != '-'))
								drawCell(cursorRow, cursorCol, errorPaint); 
							
							else
								drawCell(cursorRow, cursorCol, borderNightPaint);
						}
				    }
				    
					else
						drawCell(cursorRow, cursorCol, borderNightPaint);
				}
				    
				    else if (Game.returnedFromSettings & Game.hintsResetSelected & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
					        & (Game.solutionGrid[cursorRow][cursorCol] != '-'))
						drawCell(cursorRow, cursorCol, errorPaint);
				    
				    else
						drawCell(cursorRow, cursorCol, borderNightPaint);
				}
				
				// After returning from settings with mistakes shown, a wrong letter inside the
				// selected word is painted over with the error fill.
				if (Game.returnedFromSettings) {
					if (Game.prefs.getBoolean("showMistakes", false) && !Game.encrypted && !isCellOutsideWord(Game.currentSelection.word.number, cursorCol, cursorRow))
					if (Game.solutionGrid[cursorRow][cursorCol] != '-' & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) )
					drawCell(cursorRow, cursorCol, errorPaint);
				}
			}
		}
		
		else {
            // ACROSS words use the horizontal tests: the cursor cell is at startColumn + offset,
            // and the word spans startColumn to startColumn + span in startRow.
            if ((Game.currentSelection.word == null && cursorCol == Game.currentSelection.column && cursorRow == Game.currentSelection.row)
					|| (Game.currentSelection.word != null && (cursorRow == Game.currentSelection.startRow() & cursorCol == Game.currentSelection.startColumn() + Game.currentSelection.offset)))
			{
				
				 if (Game.keyHighlighted && !(Game.penChar == '~' || Game.penChar == '*'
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
				
				// Same selected-word colouring as the down branch, along the row.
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
							if (Game.returnedFromSettings & Game.hintsResetSelected & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
							        & (Game.solutionGrid[cursorRow][cursorCol] != '-'))
								drawCell(cursorRow, cursorCol, errorPaint); 
							
							else
								drawCell(cursorRow, cursorCol, borderNightPaint);
						}
				    }
				    
					else
						drawCell(cursorRow, cursorCol, borderNightPaint);
				}
				    
				    else if (Game.returnedFromSettings & Game.hintsResetSelected & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) 
					        & (Game.solutionGrid[cursorRow][cursorCol] != '-'))
						drawCell(cursorRow, cursorCol, errorPaint);
				    
				    else
						drawCell(cursorRow, cursorCol, borderNightPaint);
				}
			
			
			// The same settings-return repaint as in the down branch, for the across word.
			if (Game.returnedFromSettings) {
				if (Game.currentSelection.word != null && !isCellOutsideWord(Game.currentSelection.word.number, cursorCol, cursorRow))
				if (Game.prefs.getBoolean("showMistakes", false) && !Game.encrypted)
				if (Game.solutionGrid[cursorRow][cursorCol] != '-' & (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol]) )
				drawCell(cursorRow, cursorCol, errorPaint);
			}
					
		}

		
		// hint indicator in the top right corner of the cell
		if (Game.marksGrid[cursorRow][cursorCol] == '4') {
			// The icon is a square 6/25 of a cell wide in the top-right corner. Example: 12 px at
			// cell size 50.
			boardRect = new RectF(Game.panX + (Game.baseScale * cursorCol) + Game.baseScale - ((6f/25f) * Game.baseScale), Game.panY + (Game.baseScale * cursorRow),
					              Game.panX + (Game.baseScale * cursorCol) + Game.baseScale, Game.panY + (Game.baseScale * cursorRow) + ((6f/25f) * Game.baseScale));
		
			canvas.drawBitmap(hintBitmap, null, boardRect, borderNightPaint);
		}
			
		
	}

	/**
	 * clueOffsetX and dragStartY hold the text position from the latest drawCellText call.
	 * drawClueBitmaps also resets clueOffsetX to 0.
	 */
	float clueOffsetX = 0, dragStartY = 0;
	/**
	 * Screen bounds, centre and vertical centre of the cell most recently drawn by drawCellText.
	 */
	float touchX = 0, cellTop = 0, cellRight = 0, cellBottom = 0, centerX = 0, animOffset = 0;

	
	
	/**
	 * Draws the letter of one non-block cell. '}' cells go to drawCell(row, col) for multi-letter
	 * text. The cursor cell shows a preview of the key being pressed, in black in pen mode and
	 * gray in pencil mode. Other letters are coloured by correctness, mistake display and pencil
	 * marks, then drawn through drawCellText.
	 */
	private void drawCellContent(int cursorRow, int cursorCol) {
		Game.penAtCell = false;
		
		// When pressed is set, the letter colour follows correctness against lockedGrid.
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
		
		// Multi-letter cells are drawn by the string-fitting routine.
		if (Game.solutionGrid[cursorRow][cursorCol] == '}')
			drawCell(cursorRow, cursorCol);

		else if (Game.solutionGrid[cursorRow][cursorCol] != '.') {
		
		
		// color the character appropriately now...
		
		// the pen character is drawn on the cursor cell of the selected word
		if ((((Game.currentSelection.word != null && Game.currentSelection.word.direction == "ACROSS") && (cursorRow == Game.currentSelection.startRow() && (cursorCol == Game.currentSelection.startColumn() + Game.currentSelection.offset)))
				|| ((Game.currentSelection.word != null && Game.currentSelection.word.direction == "DOWN") && (cursorRow == Game.currentSelection.startRow() + Game.currentSelection.offset && cursorCol == Game.currentSelection.startColumn())))
		           && (Game.keyHighlighted && Game.penChar != '~') || (Game.solutionGrid[cursorRow][cursorCol] == '-' && !pressed))
		{
        
        // This block is reached for the cursor cell while a key is highlighted, and also for any
        // empty cell when pressed is off, because && groups before || in the test above. An empty
        // cell that is not the cursor draws nothing.
        if (Game.currentSelection.word == null && Game.currentSelection.column == cursorCol && Game.currentSelection.row == cursorRow) {
        	if (Game.keyHighlighted) {
        		 Game.penAtCell  = true; 
			}
		}
        
        else if (Game.currentSelection.word != null && Game.currentSelection.word.direction == "ACROSS") {
			if (cursorRow == Game.currentSelection.startRow() & (cursorCol == Game.currentSelection.startColumn() + Game.currentSelection.offset))
				if (Game.keyHighlighted) {
	        		 Game.penAtCell  = true; 
				}
		}
        
        else if (Game.currentSelection.word != null && Game.currentSelection.word.direction == "DOWN") {
			if (cursorRow == Game.currentSelection.startRow() + Game.currentSelection.offset & cursorCol == Game.currentSelection.startColumn())
				if (Game.keyHighlighted) {
	        		 Game.penAtCell  = true; 
				}
		}
		
        
        // During multi-letter entry the cell goes through the string routine, which draws nothing
        // for '-' and plain letters.
        if (Game.popupSuppressed) {
			drawCell(cursorRow, cursorCol);
		}
        
        
        else if (Game.penAtCell & Game.keyHighlighted) {
        	
        	// Only ordinary letter keys get a preview. The control keys handled in handleTap are
        	// excluded.
        	if (!(Game.penChar == '~' || Game.penChar == '-' || Game.penChar == '*' || Game.penChar == '}'
					|| Game.penChar == '\u0137' || Game.penChar == '^' || Game.penChar == '\u013b'))
        	{
        		if ((Boolean)Game.prefs.getBoolean("ispenmode", true) == true)
					Game.clueTextPaint.setColor(Color.BLACK);

				else
					Game.clueTextPaint.setColor(Color.GRAY);

				cellText = String.valueOf(Game.penChar);
				drawCellText(cursorCol, cursorRow);
        	}
			
			
		}
        
		else {
			// When pressed is set, the lockedGrid letter is drawn at the position left by the last
			// drawCellText call.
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
			
			// Colouring of wrong letters applies only when showMistakes is on.
			if (Game.solutionGrid[cursorRow][cursorCol] != Game.lockedGrid[cursorRow][cursorCol] && Game.prefs.getBoolean("showMistakes", false)) {
				if ((Game.currentSelection.word == null && Game.currentSelection.row == cursorRow && Game.currentSelection.column == cursorCol) 
					&& !((Game.currentSelection.word == null || !isCellNotInWord(Game.currentSelection.word.number, cursorCol, cursorRow)) & Game.returnedFromSettings)) {
					
					
					if (Game.prefs.getBoolean("showMistakes", false) && !Game.encrypted) {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							if (Game.currentSelection.word != null && Game.currentSelection.word.direction != "ACROSS")
								if (cursorRow == Game.currentSelection.startRow() + Game.currentSelection.offset && (cursorCol == Game.currentSelection.startColumn()))
									if (Game.returnedFromSettings & Game.hintsResetSelected)
										Game.clueTextPaint.setColor(Color.WHITE);

									else
										Game.clueTextPaint.setColor(Color.RED);
								else
									Game.clueTextPaint.setColor(Color.WHITE);


							else if (!(Game.currentSelection.word == null && Game.currentSelection.row == cursorRow && Game.currentSelection.column == cursorCol))
								if (Game.currentSelection.word != null	&& cursorRow == Game.currentSelection.startRow()
										&& (cursorCol == Game.currentSelection.startColumn() + Game.currentSelection.offset))
									if (Game.returnedFromSettings & Game.hintsResetSelected)
										Game.clueTextPaint.setColor(Color.WHITE);

									else
										Game.clueTextPaint.setColor(Color.RED);
								else
									Game.clueTextPaint.setColor(Color.WHITE);

							else
								if (Game.returnedFromSettings & Game.hintsResetSelected)
									Game.clueTextPaint.setColor(Color.WHITE);

								else
									Game.clueTextPaint.setColor(Color.RED);
						}
						
						else {
								if (Game.returnedFromSettings & Game.hintsResetSelected)
									Game.clueTextPaint.setColor(Color.WHITE);

								else
									Game.clueTextPaint.setColor(Color.RED);
						}
					}

					else {
						// With the solution encrypted, only the pencil gray applies.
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
				// A correct or unchecked letter is gray when pencilled. Otherwise it stays black,
				// because drawCellText resets the paint to black after every cell.
				if (Game.marksGrid[cursorRow][cursorCol] == '1')
					Game.clueTextPaint.setColor(Color.GRAY);
			}
			
			// When pressed is set, the answer letter is shown instead of the entry.
			if (pressed)
				cellText = String.valueOf(Character.toString(Game.lockedGrid[cursorRow][cursorCol]));
			else
				cellText = String.valueOf(Character.toString(Game.solutionGrid[cursorRow][cursorCol]));
			
			drawCellText(cursorCol, cursorRow);
		}

		
	}
		
	}

	/**
	 * lastDx and lastDy are the offsets drawCellText adds to the text position.
	 */
	int lastDx = 0, lastDy = 0;
	
	/**
	 * Draws cellText centred in cell (cursorRow, cursorCol) with Game.clueTextPaint. It stores the
	 * cell bounds and text position in fields, handles pressed mode and night mode colours, and
	 * leaves the paint black for the next cell.
	 */
	private void drawCellText(int cursorCol, int cursorRow) {
		
		lastDx = 0;
		lastDy = 0;
		
		// The puzzle's charScore for the first character is added to the x position.
		if (cellText != null && cellText.length() > 0 )
		lastDx = Game.puzzle.charScore(cellText.charAt(0));

		// Cell bounds on screen. Example: cell size 50, column 2 and panX 0 give x from 100 to
		// 150, centre 125.
		touchX = (Game.baseScale * cursorCol) + Game.panX;
		cellTop = (Game.baseScale * cursorRow) + Game.panY;
		cellRight = (Game.baseScale * cursorCol) + Game.baseScale + Game.panX;
		cellBottom = (Game.baseScale * cursorRow) + Game.baseScale + Game.panY;
		centerX = touchX + ((cellRight - touchX) / 2);
		animOffset = cellTop + ((cellBottom - cellTop) / 2);

		Game.cellBounds = new Rect();
		Game.clueTextPaint.getTextBounds(cellText, 0, (cellText.length()), Game.cellBounds);
		// The text is centred on its measured width, and the baseline sits half the text height
		// below the cell's middle. Example: a 20 px wide letter in that cell starts at x 115.
		clueOffsetX = centerX - (Game.clueTextPaint.measureText(cellText) / 2) + lastDx;
		dragStartY = animOffset + ((Game.cellBounds.bottom - Game.cellBounds.top) / 2) + lastDy;
		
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
		// A night grid draws black text as white.
		if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false) && (Game.clueTextPaint.getColor() == Color.BLACK))
			Game.clueTextPaint.setColor(Color.WHITE);
		
		canvas.drawText(cellText, clueOffsetX, dragStartY, Game.clueTextPaint);
		}
		// Resetting to black here is what lets drawCellContent leave the colour unset for ordinary
		// correct letters.
		if (Game.clueTextPaint.getColor() != Color.BLACK)
			Game.clueTextPaint.setColor(Color.BLACK);
	}

}
