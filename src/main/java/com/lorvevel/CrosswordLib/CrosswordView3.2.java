package com.lorvevel.CrosswordLib;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

// Crossword board view: draws the puzzle captions and the pen and zoom buttons,
// moves the cursor on trackball input and handles the delete key.
public class CrosswordView3 extends View implements View.OnKeyListener {

	boolean active = false;
	boolean pressed = false;
	boolean interactive = false;
	int selectedIndex=0;
	Paint textPaint;
	float strokeWidth = 6;
	Bitmap gridBitmap;
	Bitmap backBuffer;
	int boardCols;
	boolean showHints = false;
	float handleX = 20;
	float buttonAlpha=20;
	Bitmap barRightBitmap = BitmapFactory.decodeResource(getResources(),
			com.lorvevel.Crosswords.R.drawable.barright);
	float cellSize = (Game.baseScale * Game.halfScale) / 25f;
	static float barOffsetX = -35;
	static float barOffsetY = 27;
	static float barPadding = 10;
	float captionSize=22;
	static boolean fitToScreen = true;
	Paint circlePaint = new Paint();
	static Paint boldBlackPaint;
	int lastDx = 0;
	int lastDy = 0;
	private boolean draggingEndHandle;
	float clueOffsetX = 0;
	static RectF boardRect;
	Bitmap pencilButtonBitmap = BitmapFactory.decodeResource(getResources(),
			com.lorvevel.Crosswords.R.drawable.pencilbutton);
	Bitmap penButtonBitmap = BitmapFactory.decodeResource(getResources(),
			com.lorvevel.Crosswords.R.drawable.penbutton);
	private Paint penButtonPaint;
	static int barStep;
	private Paint dotPaint;
	private boolean hintVisible;
	public static Canvas canvas;
	Bitmap hintBitmap= BitmapFactory.decodeResource(getResources(),
			com.lorvevel.Crosswords.R.drawable.hintindicator);
	private boolean ignoreNextTouch;
	private boolean longPressed;
	private boolean initialized;
	Context context;
	private boolean moveEnabled;
	Bitmap offscreenBitmap;
	Bitmap zoomDownBitmap=BitmapFactory.decodeResource(getResources(),
			com.lorvevel.Crosswords.R.drawable.btn_zoom_down_normal);
	Bitmap zoomDownPressedBitmap = BitmapFactory.decodeResource(getResources(),
			com.lorvevel.Crosswords.R.drawable.btn_zoom_down_pressed);
	Bitmap zoomUpBitmap = BitmapFactory.decodeResource(getResources(),
			com.lorvevel.Crosswords.R.drawable.btn_zoom_up_normal);
	Bitmap zoomUpPressedBitmap = BitmapFactory.decodeResource(getResources(),
			com.lorvevel.Crosswords.R.drawable.btn_zoom_up_pressed);
	private boolean doneVisible;
	private Paint outlinePaint;
	private Paint overlayPaint;
	
	/**
	 * Drawing happens only in clue mode 1. Buttons come after the clue bitmaps so they sit on top,
	 * and are skipped while the keyboard shows.
	 */
	public void refresh() {
		if (Game.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			/* LANDSCAPE */
			if (Game.clueMode == 1) {
				// With the hint visible and a long press, the clue redraw is skipped once. All
				// three flags are always evaluated.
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

	private void drawButtons() {
		// Pen button fully opaque above 255, hidden below 40, otherwise alpha follows
		// scrollOffset.
		if (Game.boardPadding > 255) {
			penButtonPaint.setAlpha(255);
		} else if (Game.boardPadding < 40) {
			penButtonPaint.setAlpha(0);
		} else {
			penButtonPaint.setAlpha((Game.scrollOffset));
		}
	
		if (Game.prefs.getBoolean("ispenmode", true)) {
			canvas.drawBitmap(penButtonBitmap, 5, 5, penButtonPaint);
		} else {
			canvas.drawBitmap(pencilButtonBitmap, 5, 5, penButtonPaint);
		}

		// button bitmaps

		if (Game.scrollOffset > 235) {
			outlinePaint.setAlpha(235);
		} else if (Game.scrollOffset < 40) {
			outlinePaint.setAlpha(0);
		} else {
			outlinePaint.setAlpha((Game.scrollOffset));
		}
		
		// The zoom-down button is 81 dp wide and 45 dp high, ending 90 dp from the right edge and
		// 5 dp above the bottom. At density 2 on a 1080 px view, it spans x 738–900. Each dp term
		// is truncated separately.
		RectF zoomDownRect = new RectF(
				Game.gridView.getWidth() - (int) (Game.density * 90)
						- (int) (Game.density * 81),
				Game.gridView.getHeight() - (int) (Game.density * 50), Game.gridView.getWidth()
						- (int) (Game.density * 90), Game.gridView.getHeight()
						- (int) (Game.density * 5));
		
		// Left placement puts the pair at 9–90 dp and 90–171 dp from the left edge.
		if (Game.zoomButtonsLeft) {
			zoomDownRect = new RectF(
					(int) (Game.density * 9),
					Game.gridView.getHeight() - (int) (Game.density * 50), 
							(int) (Game.density * 90), Game.gridView.getHeight()
							- (int) (Game.density * 5));

		}
		
		// Both zoom buttons share one pressed state.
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

		if (Game.zoomButtonsLeft) {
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
	 * Board drawn first, then the captions on top. Any exception is dropped, so a failed frame
	 * simply shows less.
	 */
	private void refreshClueBitmaps() {
		try {
			drawBoard();

			if (Game.showPuzzleInfo()) {
				drawClueBitmaps();
			}

		} catch (Exception nte) {
			// drawing failures are ignored
		}
	}

	private void drawClueBitmaps() {
		try {

			// The title size is strokeWidth × 12, which is 72 with the default strokeWidth of 6.
			float textSize = (int) (strokeWidth * 12);

			if (Game.prefs.getBoolean("nightMode", false)) {
				textPaint.setColor(Color.WHITE);
			} else {
				textPaint.setColor(Color.BLACK);
			}

			float space = -1 * Game.baseScale * 1;

			if (gridBitmap == null) {
				// The bitmap is built only once, while it is null, so size or text changes need it
				// cleared. Size is columns × 25 × strokeWidth × density. For example, 15 × 25 × 6
				// × 2 = 4500 px wide and 27 × 6 × 2 = 324 px high.
				gridBitmap = Bitmap
				.createBitmap(
						(int) ((Game.solutionGrid[0].length * 25) * strokeWidth * Game.density),
						(int) ((barOffsetY * strokeWidth) * Game.density),
						Bitmap.Config.ALPHA_8);
				Canvas temp = new Canvas(gridBitmap);
				textPaint.setTextSize((int) (Game.density * textSize));
				float centerX = (Game.solutionGrid[0].length * 25) * strokeWidth / 2f;
				Game.cellBounds = new Rect();
				String title = Clue.title;				
				if (title == null) {
					return;
				}
				textPaint.getTextBounds(title, 0, title.length(), Game.cellBounds);
				float newX = textSize;

				// Shrinks the title one unit (before density) at a time until it fits the unscaled
				// caption width.
				while (Game.cellBounds.right - Game.cellBounds.left > (Game.solutionGrid[0].length * 25)
						* strokeWidth) {
					newX -= 1;
					textPaint.setTextSize((int) (Game.density * newX));
					textPaint.getTextBounds(title, 0, title.length(), Game.cellBounds);
				}
				
				float centerStartX = centerX - (Game.cellBounds.right - Game.cellBounds.left) / 2f;
				int color = textPaint.getColor();
				textPaint.setColor(Color.GRAY);
				// The shadow is drawn 1 px down and right first, so the text drawn next covers it.
				temp.drawText(title, centerStartX + 1, strokeWidth * 10
						* Game.density + 1, textPaint);
				textPaint.setColor(color);
				temp.drawText(title, centerStartX, strokeWidth * 10 * Game.density,
						textPaint);

				centerStartX = centerX - ((Game.cellBounds.right - Game.cellBounds.left) / 2);

				cellSize = (Game.baseScale * Game.halfScale) / 25f;
				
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

				// Author at 70% of the title size: 72 × 0.7 = 50.4, truncated to 50.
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
			// Caption strip scaled to columns × baseScale × density wide, and lifted baseScale ×
			// density above panYBase by the negative space.
			RectF gridArea = new RectF(Game.panX + 0, Game.panYBase + (Game.density * space),
					 Game.panX + Game.solutionGrid[0].length * Game.baseScale * Game.density,
					 (Game.density * space)
					+ (barOffsetY * Game.baseScale) / 25 * Game.density + Game.panYBase);

			canvas.drawBitmap(gridBitmap, null, gridArea, textPaint);
			
			// Cached like gridBitmap. Its height is barPadding × strokeWidth × density, so 10 × 6
			// × 2 = 120 px.
			if (backBuffer == null) {
				backBuffer = Bitmap
				.createBitmap(
						(int) ((Game.solutionGrid[0].length * 25) * strokeWidth * Game.density),
						(int) ((barPadding * strokeWidth) * Game.density),
						Bitmap.Config.ALPHA_8);
				Canvas temp = new Canvas(backBuffer);
				// Source at half the title size: 36 with the defaults.
				float newX = (int) (textSize * .5f);
				textPaint.setTextSize((int) (Game.density * newX));

				String source = Clue.source;
				if (source == null) {
					return;
				}
				
				textPaint.getTextBounds(source, 0, source.length(), Game.cellBounds);

				// This fit test uses columns × baseScale, not the bitmap's own width.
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
			// rows × baseScale, without density, places the source line under the last row.
			float defaultOffset =  s * Game.baseScale;
			RectF clueArea = new RectF(Game.panX + 0, Game.panYBase + defaultOffset,
					 Game.panX + Game.solutionGrid[0].length * Game.baseScale * Game.density,
					 Game.panYBase + (defaultOffset + (barPadding * Game.baseScale)/ 25
							* Game.density));

			canvas.drawBitmap(backBuffer, null, clueArea, textPaint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		float xPos;
		float yPos;

		Game.returnedFromSettings = false;
		xPos = event.getX();
		yPos = event.getY();

		int action = event.getAction();

		switch (action) {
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
	 * Trackball thresholds: movement beyond 2 along the clue's direction moves the cursor along
	 * the grid. Movement across it uses +1 on the positive side but -2 on the negative side.
	 */
	private void moveCursor(float x, float y) {
		if (!initialized) {
			initialized = true;
		}

		// With clueNav on, trackball movement steps through the current clue instead of moving
		// across the grid, then returns.
		if (Game.prefs.getBoolean("clueNav", false) == true) {
			if (Game.currentSelection.clue != null) {
				if (Game.currentSelection.clue.direction == "DOWN") {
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

		if (Game.currentSelection.clue != null) {
			// direction is compared by reference, so it must hold the same String instance as the
			// "DOWN" and "ACROSS" literals.
			if (Game.currentSelection.clue.direction == "DOWN") {

				int x1 = Game.currentSelection.getRow();
				int y1 = Game.currentSelection.getCol() + Game.currentSelection.offset;
				boolean found = false;
				if (y > Math.abs(-2)) {
					int go = 0;
					// Walks down the column until a cell that is not '.' is found. Past the last
					// row, go becomes -y1 so the next check is row 0. With 15 rows and y1 = 14: go
					// = 1 reaches 15, so go = -14 and row 0 is checked. The loop ends only if some
					// cell in the column is not '.'.
					while (!found) {
						go++;
						if (y1 + go >= Game.solutionGrid.length) {
							go = -y1;
						}
						if (Game.solutionGrid[y1 + go][x1] != '.') {
							found = true;
						}
					}

					// Scans clue entries from the first down clue and stops at the first index for
					// which selectClueCell returns false.
					int i = findFirstDownClue();
					while ((i < Game.clueEntries.length)
							&& selectClueCell(i, x1, (y1 + go))) {
						i++;

					}
				} else if (y < -2) {
					int go = 0;
					// Upward wrap: below row 0, go becomes y1 - length + 1, so y1 - go is the last
					// row. With y1 = 0 and 15 rows, go = -14 gives row 14.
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

				if (x > Math.abs(-2)) {
					boolean found2 = false;
					int go = 0;
					while (!found2) {
						go++;
						// The column wrap is bounded by solutionGrid.length, the row count, so it
						// relies on a square grid.
						if (x1 + go >= Game.solutionGrid.length) {
							go = -x1;
						}
						if (Game.solutionGrid[y1][x1 + go] != '.') {
							found2 = true;
						}
					}

					// across clues come before findFirstDownClue(), down clues after it
					boolean pastClue = false;
					// Across entries are tried first. The down entries are scanned only if every
					// across entry returned true.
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

					int x1 = Game.currentSelection.getRow() + Game.currentSelection.offset;
					int y1 = Game.currentSelection.getCol();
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

	private void handleDelete() {
		AppLog.log(Game.TAG, "DEL DIFF " + String.valueOf((System.currentTimeMillis() - Game.backspaceTime)));
		// A press more than 1000 ms after the previous one deletes nothing and ends the held
		// backspace. A faster press renews backspaceTime, so presses at 0, 800 and 1600 ms all
		// delete, but one at 2700 ms does not.
		if ((System.currentTimeMillis() - Game.backspaceTime) > 1000) {
			Game.suppressBack = true;
			Game.backspaceHeld=false;
		} else {

			Game.backspaceTime = System.currentTimeMillis();
			int row = 0;
			int col = 0;
			// The grid is indexed [col][row], and row carries the across offset. Without a clue,
			// the selection's start cell is used.
			if (Game.currentSelection.clue == null) {
				row = Game.currentSelection.startRow;
				col = Game.currentSelection.startCol;
			} else if (Game.currentSelection.getDirection() == "ACROSS") {
				row = Game.currentSelection.getRow() + Game.currentSelection.offset;
				col = Game.currentSelection.getCol();
			} else if (Game.currentSelection.getDirection() == "DOWN") {
				row = Game.currentSelection.getRow();
				col = Game.currentSelection.getCol() + Game.currentSelection.offset;
			}

			// A filled cell is cleared in place and the cursor stays put when mistakes are hidden.
			// '.' cells keep their character, but their answer is still emptied.
			if (Game.solutionGrid[col][row] != '-' && !Game.prefs.getBoolean("showMistakes", false)) {
				if (Game.solutionGrid[col][row] != '.') {
					Game.solutionGrid[col][row] = '-';
				}
				PuzzleData.playerAnswers[col][row] = "";
			} else if (Game.currentSelection.offset < 1) {
				if (Game.solutionGrid[col][row] != '-'
						&& Game.solutionGrid[col][row] != Game.lockedGrid[col][row]) {
					// A '}' cell only triggers the jump when the player's answer differs from the
					// correct one.
					if (Game.solutionGrid[col][row] == '}') {
						if (!PuzzleData.playerAnswers[col][row]
								.equals(PuzzleData.correctAnswers[col][row])) {
							onWordComplete();
							autoJumpPrev();
						}
					}
				} else {
					onWordComplete();
					autoJumpPrev();
				}
				if (Game.currentSelection.getDirection() == "ACROSS") {
					row = Game.currentSelection.getRow() + Game.currentSelection.offset;
					col = Game.currentSelection.getCol();
				} else if (Game.currentSelection.getDirection() == "DOWN") {
					row = Game.currentSelection.getRow();
					col = Game.currentSelection.getCol() + Game.currentSelection.offset;
				}
				boolean check = checkCellAt(Game.currentSelection.offset);
				
				// The cell is cleared when checkCellAt passes or when mistakes are not shown.
				if (check||!Game.prefs.getBoolean("showMistakes", false)) {
					if (Game.solutionGrid[col][row] != '.') {
						Game.solutionGrid[col][row] = '-';
					}
					PuzzleData.playerAnswers[col][row] = "";
				}

			} else {
				if (Game.solutionGrid[col][row] != '-'
						&& Game.solutionGrid[col][row] != Game.lockedGrid[col][row]) {
					if (Game.solutionGrid[col][row] == '}') {
						if (!PuzzleData.playerAnswers[col][row]
								.equals(PuzzleData.correctAnswers[col][row])) {
							Game.currentSelection.setOffset(Game.currentSelection.offset - 1);
						}
					}
				} else {
					Game.currentSelection.setOffset(Game.currentSelection.offset - 1);
				}
				if (Game.currentSelection.getDirection() == "ACROSS") {
					row = Game.currentSelection.getRow() + Game.currentSelection.offset;
					col = Game.currentSelection.getCol();
				} else if (Game.currentSelection.getDirection() == "DOWN") {
					row = Game.currentSelection.getRow();
					col = Game.currentSelection.getCol() + Game.currentSelection.offset;
				}
				boolean check = checkCellAt(Game.currentSelection.offset);

				if (check||!Game.prefs.getBoolean("showMistakes", false)) {
					if (Game.solutionGrid[col][row] != '.') {
						Game.solutionGrid[col][row] = '-';
					}
					PuzzleData.playerAnswers[col][row] = "";
				}
			}
		}
		
		invalidate();

	}
	final void decrementCursor() {
		AppLog.log(Game.TAG, "decCur ");
		// At offset 0, the cursor jumps to the previous word instead of going negative. Otherwise
		// it steps back one cell and reports the new offset.
		if (Game.currentSelection.offset <= 0) {
			AppLog.log(Game.TAG, "decCur <=0");
			autoJumpPrevSkipFilled();
		} else if (Game.currentSelection.offset < 1) {
			AppLog.log(Game.TAG, "decCur <1");
			autoJumpPrevSkipFilled();
		} else {
			Game.currentSelection.setOffset(Game.currentSelection.offset - 1);

			Game.updateCursorState(Game.currentSelection.clue.number,
					Game.currentSelection.offset, "pV");
		}

	}

	final void redraw() {
		redrawAnimated(true);
	}

	private void redrawAnimated(boolean animate) {
		redrawWithState(animate, false);
	}

	/**
	 * Pan is saved into zoomX/zoomY before the scroll and put back afterwards, so the scroll never
	 * moves panX/panYBase; its result is left in zoomScale and lastPanY instead. rotating stays
	 * true for the whole swap, so keep these steps in this order.
	 */
	private void redrawWithState(boolean animate, boolean viewIsUsable) {
		Game.rotating = true;
		Game.zoomX = Game.panX;
		Game.zoomY = Game.panYBase;

		if (viewIsUsable) {
			checkCursorVisible();
		} else {
			scrollToCursor(animate);
		}

		Game.zoomScale = Game.panX;
		Game.lastPanY = Game.panYBase;
		Game.panX = Game.zoomX;
		Game.panYBase = Game.zoomY;
		
		Game.popupScaleSaved = 1.0f;
		Game.rotating = false;
		Game.suppressSave = false;
	}

	private void postRedraw(long delay) {
		// Runs a redraw on the main handler after delay ms.
		Game.mainHandler.postDelayed(new DelayedRedraw(this), delay);
		}

	
		private void postInvalidate(long delay) {
			Game.mainHandler.postDelayed(new DelayedInvalidate(this), delay);
	}
		/**
		 * Same save, layout and restore sequence as redrawWithState, with layoutForOrientation in
		 * place of the scroll; panX/panYBase end up unchanged.
		 */
		private void redrawImmediately() {
			Game.rotating=true;
			Game.zoomX=Game.panX;
	        Game.zoomY=Game.panYBase;
	       layoutForOrientation();
	       Game.zoomScale=Game.panX;
	       Game.lastPanY=Game.panYBase;
	        Game.panX=Game.zoomX;
	        Game.panYBase=Game.zoomY;
	        Game.popupScaleSaved=1.0f;
	        Game.rotating=false;
	        Game.suppressSave=false;
			
		}

}
