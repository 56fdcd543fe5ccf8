package com.lorvevel.CrosswordLib;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

/**
 * A View that renders crossword cell contents. drawCell relies on Game's paint, grids, selection
 * and preferences being set up before it runs.
 */
public class InputHandler extends View implements View.OnKeyListener {

	Bitmap offscreenBitmap;
	/**
	 * Static and shared: drawCell writes to whatever canvas is assigned here, so it must be set
	 * before any cell is drawn.
	 */
	public static Canvas canvas;

	/**
	 * When pressed is true, cell colors show correctness against the solution regardless of the
	 * mistake preferences.
	 */
	boolean pressed = false, showHints = false;

	int cursorCol;

	/**
	 * Draws the content of one grid cell onto the shared canvas, choosing size, position and color
	 * from the grids, the current selection and the preferences. It borrows Game.textPaint and
	 * Game.textBounds and hands the paint back black at its starting size.
	 */
	private void drawCell(int row, int col) {
		// A fresh Rect per call; every measurement below writes into this shared field.
		Game.textBounds = new Rect();
		float savedTextSize = Game.textPaint.getTextSize();
		// Cell center in canvas coordinates after panning. For example, panX 10, cellSize 40 and
		// col 2 give 10 + 80 + 20 = 110.
		float YOffset = (Game.panY + Game.cellSize * row + Game.cellSize / 2);
		float xOffset = (Game.panX + Game.cellSize * col + Game.cellSize / 2);
		AppLog.log(Game.TAG, String.valueOf(CrosswordPuzzle.acrossClues2[row][col]));
		// '}' in entryGrid marks a cell whose content comes from CrosswordPuzzle.acrossClues2 and can be
		// several characters. Any other value is a single typed character.
		if (Game.entryGrid[row][col] == '}') {
			if (!String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).equals('-')) {

				// Longer entries are drawn on two lines, each half shrunk to fit the cell.
				if(String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).length()>3)
				{
					// Splits at length/2, so an odd-length entry puts the extra character on the
					// second line: length 5 gives 2 characters above and 3 below.
					String[] splitString = new String [2];
					splitString[0] = String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).substring(0, (String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).length()/2));
					splitString[1] = String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).substring((String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).length() / 2), String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).length());
					float textSize;
					float firstCharXOffset;
					float secondCharYoffset;

					textSize = Game.textPaint.getTextSize();
						Game.textPaint.setTextSize(textSize);
						Game.textPaint.getTextBounds(splitString[1], 0 , splitString[1].length(), Game.textBounds);
						// Shrinks one point at a time until the second half fits the cell width
						// less 7*scale of margin.
						while (Game.textPaint.measureText((splitString[1])) > Game.cellSize - Game.scale * 7) {
							textSize --;
							Game.textPaint.setTextSize(textSize);
							Game.textPaint.getTextBounds(splitString[1], 0 , splitString[1].length(), Game.textBounds);
						}

						// Keeps shrinking until the second half is no taller than half the cell,
						// so the two lines can stack inside it.
						while (Game.textBounds.bottom - Game.textBounds.top > Game.cellSize / 2 - Math.round(Game.cellSize * 0)) {
							textSize--;
							Game.textPaint.setTextSize(textSize);
							Game.textPaint.getTextBounds(splitString[1], 0, splitString[1].length(), Game.textBounds);
						}

						// The first half is tested at the size already reached and can only shrink
						// it further, so both halves end up drawn at one shared size.
						Game.textPaint.getTextBounds(splitString[0], 0 , splitString[0].length(), Game.textBounds);
						while (Game.textPaint.measureText((splitString[0])) > Game.cellSize - Game.scale * 7) {
							textSize --;
							Game.textPaint.setTextSize(textSize);
							Game.textPaint.getTextBounds(splitString[0], 0 , splitString[0].length(), Game.textBounds);
						}

						// Takes one more point off beyond what the fit loops needed.
						textSize--;
						Game.textPaint.setTextSize(textSize);

						Game.textPaint.getTextBounds(splitString[0], 0, splitString[0].length(), Game.textBounds);

						// The first line is centered horizontally from its own bounds width. The
						// second line's baseline sits one text height below the cell center: a
						// center at 110 and a 14-pixel height give a baseline at 124.
						firstCharXOffset = (xOffset - (Game.textBounds.right - Game.textBounds.left)/2);
						secondCharYoffset = ((Game.textBounds.bottom - Game.textBounds.top) + YOffset);
						// If that baseline would fall below the cell's bottom edge, it is pinned
						// to the edge and the text shrinks two more points.
						if(secondCharYoffset>(Game.panY + Game.cellSize * row + Game.cellSize))
						{

							secondCharYoffset = ((Game.panY + Game.cellSize * row + Game.cellSize) - Math.round(Game.cellSize * 0));
							textSize -= 2;
							Game.textPaint.setTextSize(textSize);

							Game.textPaint.setTextSize(textSize);
							Game.textPaint.getTextBounds(splitString[0], 0 , splitString[0].length(), Game.textBounds);
						}

						// A '}' cell counts as correct when its across entry equals the down entry
						// at the same position. It is gray if revealedGrid holds '1' and black
						// otherwise. A mismatch falls to the mistake rules below.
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
								// Mistake rules. With showMistakes and invertErrors both on, only
								// the cell under the cursor (selection start plus wordIndex along
								// the current direction) is drawn red, or in highlightColor once
								// returnedFromSettings is set. Every other wrong cell is white.
								// With invertErrors off, every wrong cell is red. With
								// showMistakes off, wrong cells stay black, except the cursor cell
								// while returnedFromSettings is set.
								if(Game.prefs.getBoolean("showMistakes", false) == true){
							if(Game.prefs.getBoolean("invertErrors", true) == true)
							{
								if(Game.currentSelection.direction.name == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
									if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
									if(Game.currentSelection.direction.name == "ACROSS")
									{
										if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
										if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
								if(Game.currentSelection.direction.name == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
									if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
							// With no down entry the same mistake rules apply as for a mismatch,
							// so such a cell is never drawn gray.
							if(Game.prefs.getBoolean("showMistakes", false) == true){
								if(Game.prefs.getBoolean("invertErrors", true) == true)
								{
									if(Game.currentSelection.direction.name == "ACROSS")
									{
										if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
										if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
									if(Game.currentSelection.direction.name == "ACROSS")
									{
										if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
										if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
								if(Game.currentSelection.direction.name == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
									if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
						if(secondCharYoffset>(Game.panY + Game.cellSize * row + Game.cellSize)){
							secondCharYoffset = (Game.panY + Game.cellSize * row + Game.cellSize) - Math.round(Game.cellSize * 0);
						}
						// When pressed is set, this check replaces whatever color the mistake
						// rules chose above: a matching cell reads black and a mismatch reads
						// white. For '}' cells the across entry is compared with the puzzle's down
						// entry. If that comparison throws, the trace is printed and the earlier
						// color stays.
						if(pressed)
						{
						if(Game.solutionGrid[row][col] == '}'){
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

						if(Game.entryGrid[row][col] != Game.solutionGrid[row][col]){
							Game.textPaint.setColor(Color.WHITE);
							}
							else{
								Game.textPaint.setColor(Color.BLACK);
								}
						}

						}

						// Night mode flips only plain black text to white, so gray revealed cells,
						// red mistakes and the highlight color keep their meaning. It runs after
						// the pressed override, so black chosen there is flipped too.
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

						// The first half's baseline is the cell center, so it sits in the upper
						// half. The second half is centered again with measureText at the final
						// size.
						canvas.drawText(((splitString[0])), firstCharXOffset, YOffset - Math.round(Game.cellSize * 0), Game.textPaint);
						Game.textPaint.getTextBounds(splitString[1], 0 , splitString[1].length(), Game.textBounds);
						canvas.drawText(((splitString[1])), (xOffset - Game.textPaint.measureText(splitString[1])/2),  secondCharYoffset, Game.textPaint);

				}

				else {
					// Entries of up to three characters go on one line, with a margin of 4*scale
					// instead of 7.
					float textSize = Game.textPaint.getTextSize();
					Game.textPaint.setTextSize(textSize);
					Game.textPaint.getTextBounds(String.valueOf(CrosswordPuzzle.acrossClues2[row][col]), 0 , String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).length(), Game.textBounds);
					while (Game.textPaint.measureText(String.valueOf(CrosswordPuzzle.acrossClues2[row][col])) > Game.cellSize - Game.scale * 4) {
						textSize--;
						Game.textPaint.setTextSize(textSize);
						Game.textPaint.getTextBounds(String.valueOf(CrosswordPuzzle.acrossClues2[row][col]), 0 , String.valueOf(CrosswordPuzzle.acrossClues2[row][col]).length(), Game.textBounds);
					}

					Game.textPaint.setTextSize(textSize);

					// Turns the cell center into the drawing origin: the left edge is the center
					// minus half the text width, and the baseline is the center plus half the
					// glyph height. With center (110, 110), width 18 and height 14, text starts at
					// x 101 with its baseline at 117.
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
							if(Game.currentSelection.direction.name == "ACROSS")
							{
								if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
								if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
								if(Game.currentSelection.direction.name == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
									if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
							if(Game.currentSelection.direction.name == "ACROSS")
							{
								if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
								if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
								if(Game.currentSelection.direction.name == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
									if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
								if(Game.currentSelection.direction.name == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
									if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
							if(Game.currentSelection.direction.name == "ACROSS")
							{
								if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
								if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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

					// Same pressed override as for two-line cells: black when matching, white
					// otherwise.
					if(pressed)
					{
					if(Game.solutionGrid[row][col] == '}'){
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
					if(Game.entryGrid[row][col] != Game.solutionGrid[row][col]){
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

					canvas.drawText(String.valueOf(CrosswordPuzzle.acrossClues2[row][col]), xOffset, YOffset, Game.textPaint);


				}
			}

		} else if (!String.valueOf(Game.entryGrid[row][col]).equals("-")) {
			// Single characters are not shrunk to fit; they are drawn at whatever size the paint
			// already has.
			float textSize = Game.textPaint.getTextSize();
			Game.textPaint.setTextSize(textSize);
			String p = String.valueOf(Game.entryGrid[row][col]);
			AppLog.log(Game.TAG, p);
			Game.textPaint.getTextBounds(p, 0 , p.length(), Game.textBounds);
						xOffset = (xOffset - Game.textPaint.measureText(p) / 2);
						YOffset = (YOffset + (Game.textBounds.bottom - Game.textBounds.top)/2);
						// Plain cells are judged by comparing the typed character with
						// solutionGrid at the same position. A correct one is gray if revealedGrid
						// holds '1' and black otherwise.
						if(Game.entryGrid[row][col] == Game.solutionGrid[row][col])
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
							if(Game.currentSelection.direction.name == "ACROSS")
							{
								if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
								if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
								if(Game.currentSelection.direction.name == "ACROSS")
								{
									if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
									if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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
							if(Game.currentSelection.direction.name == "ACROSS")
							{
								if((row == Game.currentSelection.getRow()) & (col == Game.currentSelection.getCol() + Game.currentSelection.wordIndex))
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
								if((row == Game.currentSelection.getRow() + Game.currentSelection.wordIndex) & (col == Game.currentSelection.getCol()))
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

						// Same pressed override as for '}' cells, replacing the mistake colors
						// chosen above.
						if(pressed)
						{
						if(Game.solutionGrid[row][col] == '}'){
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
						if(Game.entryGrid[row][col] != Game.solutionGrid[row][col]){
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


						canvas.drawText(String.valueOf(Game.entryGrid[row][col]), xOffset, YOffset, Game.textPaint);


					}

			// Runs for every cell, drawn or not, so the shared paint always leaves this method
			// black and at its starting size for the next caller.
			if (Game.textPaint.getColor() != Color.BLACK) {
				Game.textPaint.setColor(Color.BLACK);
			}
			// Restores the size saved on entry. The shrink loops change the shared paint, so
			// without this every later cell would start from the reduced size and keep getting
			// smaller.
			Game.textPaint.setTextSize(savedTextSize);

		}
}
