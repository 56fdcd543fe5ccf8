/*
 * Renders a magnified, circular view of part of the crossword grid for a popup loupe, reading the
 * grid, the current selection and the preferences from static fields of Game, InputHandler and
 * CrosswordPuzzle. Each onDraw sets cellSize to twice Game.baseScale, clips the canvas to a circle
 * scaled by popupScale and calls drawBoard, which paints a black background, the grid border, each
 * visible non-'.' cell with its fill and text, and the clue numbers; the lens frame bitmap is then
 * drawn over the result. A cell's position is cellSize × index plus Game.loupeTargetX or
 * loupeTargetY, so those offsets choose which part of the grid lands in the window. The shared
 * Game.clueTextPaint is recoloured per cell and set back to black after each letter, and
 * drawCellContent also restores its text size. A touch-down on the loupe calls Game.showPopupAt
 * and dismisses the loupe popup.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lorvevel.Crosswords.R;

/**
 * The loupe: the part of the board under the finger, magnified.
 */
class LoupeView extends ImageView {

	/**
	 * Paint for the clue numbers; drawBoard sizes it from cellSize and drawClueNumbers colours it
	 * for night mode.
	 */
	Paint textPaint;
	/**
	 * Default paint for the lens frame bitmap drawn at the end of onDraw.
	 */
	Paint bitmapPaint;


	/**
	 * Margin left on each side of a cell fill. This first value uses cellSize as it stands when
	 * the instance is built; drawBoard recomputes it on every draw from the current cellSize.
	 */
	float cellInset = (Game.halfScale * cellSize) / 25;
	/**
	 * Holds whichever shared InputHandler paint fillCell or fillCellChecked last chose for a
	 * marker ring; the Paint created here is replaced by that reference at the first marked cell.
	 */
	Paint markerPaint = new Paint();

	/**
	 * Static, so every LoupeView shares one value: the side in pixels of a magnified cell, set in
	 * initPaints and again at the start of every onDraw.
	 */
	static float cellSize = 100;
	/**
	 * Unscaled cell size that initPaints multiplies by Game.density.
	 */
	static float baseCellSize = 100;


	/**
	 * Canvas of the draw in progress, kept so the helper methods can draw without a parameter; it
	 * is only meaningful while onDraw is running.
	 */
	Canvas canvas;

	/**
	 * Reused across draws and reset each time, so the path holds one circle at a time.
	 */
	private Path clipPath;

	Context context;
	/**
	 * Decoded when the instance is built, then replaced in initPaints by a frame chosen from
	 * Game.compactLayout.
	 */
	Bitmap loupeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loupeglass);
	/**
	 * Marker drawn in the corner of cells whose marksGrid entry is '4'.
	 */
	Bitmap hintBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hintindicator);
	float loupeRadius = 22f;
	float hintInset= 7f;

	/**
	 * Extra x shift added to a centred letter, taken from clueLayout.charScore for the character
	 * drawn; textOffsetY is set to 0 each time.
	 */
	int textOffsetX = 0;
	int textOffsetY = 0;

	/**
	 * Baseline of the last letter drawn; these and the cell-edge fields below are scratch values
	 * overwritten for every letter.
	 */
	float textX = 0f;
	float textY = 0f;

	float cellLeft = 0f;
	float cellTop = 0f;
	float cellRight = 0f;
	float cellBottom = 0f;

	float scratchOffset = 0f;


	/**
	 * Centre of the cell being lettered, derived from the four cell edges.
	 */
	float centerX = 0f;
	float centerY = 0f;

	/**
	 * Single-character string of the letter being drawn, measured with getTextBounds before it is
	 * drawn.
	 */
	String letter = "";

	/**
	 * Builds the loupe view; the paints must exist before the first onDraw, so initPaints runs
	 * here.
	 */
	public LoupeView(Context context) {
		super(context);


		setDrawingCacheEnabled(true);
		this.context = context;

		setFocusable(true);
		setFocusableInTouchMode(true);
		initPaints();
	}

	/**
	 * Initialise Paints.
	 */

	private void initPaints() {

		if (Game.compactLayout) {
			cellSize = 150;
		}

		// cellSize ends as density × baseCellSize, for example 300 at density 3. This value only
		// lasts until the first onDraw, which sets cellSize from Game.baseScale.
		cellSize = Game.density * baseCellSize;

		clipPath = new Path();
		bitmapPaint = new Paint();
		// Anti-aliased and fake bold, black by default; drawClueNumbers switches it to white for
		// night-mode grids.
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setFakeBoldText(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		// The frame is stretched to the frame rectangle in onDraw, so the bitmap's pixel size does
		// not set the loupe size.
		if (Game.compactLayout) {
			loupeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loupeglasshdold);
		} else {
			loupeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loupeglassold);
		}

	}

	/**
	 * Clips to the lens circle, draws the board inside it, then draws the frame with the clip
	 * removed. The save must come before any clip so that restore removes the circle before the
	 * frame is drawn; otherwise the frame's outer edges would be cut to the circle.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		// Renders this view on a software layer; the guard limits the call to API 11 and up, where
		// setLayerType exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// drawCell, fillCell and the other helpers draw through this field, so it must be set
		// before drawBoard runs.
		this.canvas = canvas;
		try {
			this.canvas.save();

			// The loupe shows cells at twice the grid's scale, for example baseScale 40 gives
			// 80-pixel cells. As cellSize is static, this also changes it for any other LoupeView.
			cellSize = Game.baseScale * 2;

			// Reset before adding the circle so circles from earlier frames do not pile up in the
			// path.
			clipPath.reset();
			this.canvas.clipPath(clipPath);

			// Centre and radius are coordinates in the 226-pixel frame, scaled by popupScale and
			// truncated to int. For example, with popupScale 2 a small screen gets centre (228,
			// 222) and radius 220, and a larger screen centre (226, 224) and radius 218.
			if (Game.smallScreen) {
				clipPath.addCircle((int) (Game.popupScale * 114), (int) (Game.popupScale * 111), (int) (Game.popupScale * 110), Path.Direction.CCW);
			} else {
				clipPath.addCircle((int) (Game.popupScale * 113), (int) (Game.popupScale * 112), (int) (Game.popupScale * 109), Path.Direction.CCW);
			}

			// REPLACE makes the lens circle the whole clip, so everything drawBoard paints,
			// including the full-screen black background, stays inside the disc.
			this.canvas.clipPath(clipPath, Region.Op.REPLACE);
			drawBoard();
			// Removes the circular clip before the frame is drawn.
			this.canvas.restore();
			// The frame rectangle is 226 × 226 scaled by popupScale, for example 339 × 339 at
			// popupScale 1.5; drawing it last puts it over the board.
			Rect rect = new Rect(0, 0, (int) (Game.popupScale * 226), (int) (Game.popupScale * 226));
			this.canvas.drawBitmap(loupeBitmap, null, rect, bitmapPaint);

		} catch (Exception e) {
			e.printStackTrace();
			AppLog.log(Game.TAG, "Draw Exception" + e.toString());
		}


	}


	/**
	 * Consumes every touch event by returning true. Only ACTION_DOWN acts, and only while
	 * Game.hintsPopup is not showing and the API level is above 15.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				if (!Game.hintsPopup.isShowing()) {
					if (android.os.Build.VERSION.SDK_INT > 15) {
						// drawLetter reads popupSuppressed and then draws the stored cell content
						// at the cursor instead of a pending pen letter.
						Game.popupSuppressed = true;
						Game.showPopupAt(200, 200);
						Game.gridView.invalidate();
						// The grid view is invalidated before this loupe popup is dismissed, both
						// after Game.showPopupAt has run.
						Game.loupePopup.dismiss();
					}
				}
				break;

		}
		return true;
	}

	/**
	 * Draws the border rectangle behind the grid
	 */
	private void drawGridBackground() {
		// Border width is 1.5 / 25 of baseScale. For example, baseScale 50 gives 3 px added around
		// all four sides of a grid that is columns × baseScale wide and rows × baseScale high.
		// This border uses panX, panY and baseScale, not loupeTargetX and cellSize.
		float bwidth = 1.5f * Game.baseScale / 25;

		// Draw black border
		if (!Game.prefs.getBoolean("nightMode", false) || !Game.prefs.getBoolean("nightModeGrid", false)) {
			// Black border unless both nightMode and nightModeGrid are on. The width uses
			// solutionGrid[0].length as the column count, so every row is taken to be as long as
			// the first.
			canvas.drawRect(Game.panX + 0 - bwidth,
					Game.panY + 0 - bwidth,
					Game.panX + (Game.solutionGrid[0].length * Game.baseScale) + bwidth,
					Game.panY + (Game.solutionGrid.length * Game.baseScale) + bwidth, InputHandler.blackPaint);
		} else {
			// The colour is set on the shared InputHandler.borderNightPaint itself, so the paint
			// stays white for any later user of it.
			InputHandler.borderNightPaint.setColor(Color.WHITE);
			canvas.drawRect(Game.panX + 0 - bwidth,
					Game.panY + 0 - bwidth,
					Game.panX + (Game.solutionGrid[0].length * Game.baseScale) + bwidth,
					Game.panY + (Game.solutionGrid.length * Game.baseScale) + bwidth, InputHandler.borderNightPaint);
		}
	}

	/**
	 * Draws the magnified crossword board
	 */
	private void drawBoard() {
		// Recomputed from the cellSize set in onDraw; for example halfScale 1 and cellSize 100
		// give an inset of 4 pixels per side.
		cellInset = (Game.halfScale * cellSize) / 25;
		try {
			// Both text sizes depend on cellSize, which can change between draws, so they are set
			// again every frame; drawCellContent later shrinks clueTextPaint and restores this
			// size.
			InputHandler.setScaledTextSize(20, Game.clueTextPaint, cellSize);
			InputHandler.setScaledTextSize(7, textPaint, cellSize);

			// Draw black background over whole canvas
			canvas.drawRect(0, 0, Game.screenWidth, Game.screenHeight, InputHandler.blackPaint);
		} catch (Exception e) {
			// A failure here is only printed; the border, cells and numbers are still drawn.
			e.printStackTrace();
		}
		// The call order sets the layering: border over background, cell fills and letters over
		// the border, and clue numbers over the cells.
		drawGridBackground();
		drawCells();
		drawClueNumbers();
	}

	/**
	 * Draws the small clue number indicators
	 */
	private void drawClueNumbers() {
		String cTitles[];
		int cScores[];
		String cNames[];
		int tSizes[];
		int cDates[];
		int tFlags[];
		// Each getter must return an array at least as long as cNames, since the loop below
		// indexes them all with the same i.
		cNames = Game.clueLayout.getNames();
		cScores = Game.clueLayout.getScores();
		int cRow[] = Game.clueLayout.getRowIndexes();
		int cCol[] = Game.clueLayout.getColIndexes();

		// Set on every call because textPaint keeps whatever colour the previous draw left on it.
		if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)) {
			textPaint.setColor(Color.WHITE);
		} else {
			textPaint.setColor(Color.BLACK);
		}

		// The arrays are parallel and indexed by the length of cNames. cCol supplies the
		// horizontal position and cRow the vertical. With cellSize 50, index values (2, 3) draw at
		// x 104 + loupeTargetX and y 166 + loupeTargetY.
		for (int i = 0; i < cNames.length; i++) {
			// Numbers sit near the top-left corner of a cell: x is 2/25 of a cell past the left
			// edge and the baseline is 8/25 of a cell below the top.
			canvas.drawText(Integer.toString(cScores[i]),
					((cCol[i] + 1) * cellSize) - ((cellSize * 23) / 25) + Game.loupeTargetX,
					((cRow[i] + 1) * cellSize) - ((cellSize * 17) / 25) + Game.loupeTargetY, textPaint);
		}

		cTitles = Game.clueLayout.getTitles();
		cDates = Game.clueLayout.getDates();
		tSizes = Game.clueLayout.getSizes();
		tFlags = Game.clueLayout.getFlags();

		// Same placement as above, with tFlags horizontal, tSizes vertical and cDates as the text.
		// Only the length of cTitles is used.
		for (int i = 0; i < cTitles.length; i++) {
			canvas.drawText(Integer.toString(cDates[i]),
					((tFlags[i] + 1) * cellSize) - ((cellSize * 23) / 25) + Game.loupeTargetX,
					((tSizes[i] + 1) * cellSize) - ((cellSize * 17) / 25) + Game.loupeTargetY, textPaint);
		}
	}

	/**
	 * Draws fills and letters for every non-'.' cell whose square overlaps the window from 0 to
	 * popupScale × 225 on both axes. Rows are tested at both edges; columns to the left are
	 * skipped one by one, and the first column starting past the right edge ends the row.
	 */
	private void drawCells() {

		// The landscape branch below runs the same culling and drawing, so both orientations give
		// the same result.
		if (Game.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			for (int i = 0; i < Game.solutionGrid.length; i++) {
				// Rows lying wholly outside the 0 to popupScale × 225 window are skipped. With
				// popupScale 1, cellSize 50 and loupeTargetY -120, row 2 spans -20 to 30 and is drawn.
				// Row 1 spans -70 to -20 and is skipped.
				if ((i * cellSize) + Game.loupeTargetY < (int) (Game.popupScale * 225)
						&& ((i * cellSize) + cellSize) + Game.loupeTargetY > 0) {
					for (int j = 0; j < Game.solutionGrid[0].length; j++) {
						// '.' cells get neither fill nor letter, leaving the black background, and
						// never end the row early, because the right-edge test is only reached for
						// other cells.
						if (Game.solutionGrid[i][j] != '.' && (j * cellSize) + cellSize + Game.loupeTargetX > 0) {
							// Example: popupScale 1, cellSize 100 and loupeTargetX -50 draw column
							// 2 at x 150; column 3 then starts at 250, which is not below 225, so
							// the loop stops.
							if ((j * cellSize) + Game.loupeTargetX < (int) (Game.popupScale * 225)) {
								// Fill first so the letter drawn next sits on top of it.
								drawCell(i, j);
								drawLetter(i, j);
							} else {
								// Setting j to the column count ends the inner loop, since every
								// later column lies further right.
								j = Game.solutionGrid[0].length;
							}
						}
					}
				}
			}
		} else {
			for (int i = 0; i < Game.solutionGrid.length; i++) {
				if ((i * cellSize) + Game.loupeTargetY < (int) (Game.popupScale * 225)
						&& ((i * cellSize) + cellSize) + Game.loupeTargetY > 0) {
					for (int j = 0; j < Game.solutionGrid[0].length; j++) {
						if (Game.solutionGrid[i][j] != '.' && (j * cellSize) + cellSize + Game.loupeTargetX > 0) {
							if ((j * cellSize) + Game.loupeTargetX < (int) (Game.popupScale * 225)) {
								drawCell(i, j);
								drawLetter(i, j);
							} else {
								j = Game.solutionGrid[0].length;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Fills one cell from the selected clue, the cursor position and the mistake preferences, then
	 * adds the hint marker. A cell counts as mismatched when solutionGrid differs from lockedGrid
	 * and is not '-'. With no selected clue, or a direction2 matching neither literal, neither
	 * branch runs and the cell gets no fill, only the marker check.
	 */
	private void drawCell(int row, int col) {

		//Night mode
		int boardBlack;

		// boardBlack only colours plain cells when nightMode is on; see the default branches
		// below.
		if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)) {
			boardBlack = Game.boardBlack;
		} else {
			boardBlack = Game.nightBoardColor;
		}

		// A fresh Paint per cell, carrying only the chosen colour.
		Paint boardBlackPaint = new Paint();
		boardBlackPaint.setColor(boardBlack);

		// This is a reference comparison, so the branch is taken only when direction2 holds the
		// same String instance as this literal. A null currentSelection.clue skips both branches.
		if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
			// If currently-selected clue is ACROSS

			if (row == Game.currentSelection.getRow()
					& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
				boolean flag = Game.keyHighlighted;
				char ch = Game.penChar;
				char ch1 = Game.penChar;

				// For the cursor cell the branches below give errorPaint exactly when
				// returnedFromSettings is set and the cell is mismatched, whatever showMistakes,
				// invertErrors or encrypted hold; every other case gets highlightPaint through
				// fillCellChecked.
				if ((Game.prefs.getBoolean("showMistakes", false) | Game.returnedFromSettings) & !Game.encrypted) {
					if (Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
							& Game.solutionGrid[row][col] != '-') {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							if (Game.returnedFromSettings
									& Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
									& Game.solutionGrid[row][col] != '-') {
								fillCell(row, col, InputHandler.errorPaint);
							} else {
								fillCellChecked(row, col, InputHandler.highlightPaint, true);
							}
						} else if (!Game.returnedFromSettings) {
							if (Game.returnedFromSettings
									& Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
									& Game.solutionGrid[row][col] != '-') {
								fillCell(row, col, InputHandler.errorPaint);
							} else {
								fillCellChecked(row, col, InputHandler.highlightPaint, true);
							}
						} else {
							fillCell(row, col, InputHandler.errorPaint);
						}
					} else {
						fillCellChecked(row, col, InputHandler.highlightPaint, true);
					}
				} else if (Game.returnedFromSettings
						& Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
						& Game.solutionGrid[row][col] != '-') {
					fillCell(row, col, InputHandler.errorPaint);
				} else {
					fillCellChecked(row, col, InputHandler.highlightPaint, true);
				}
			} else if (row == Game.currentSelection.getRow()
					& col <= Game.currentSelection.getColumn() + Game.currentSelection.length
					&& col >= Game.currentSelection.getColumn()) {
				// For word cells other than the cursor, from the start column through start +
				// length, so start 3 and length 4 cover columns 3 to 7. Such a cell gets
				// errorPaint only when it is mismatched, encrypted is off, and either
				// returnedFromSettings is set or showMistakes and invertErrors are both on;
				// otherwise it gets lightBluePaint.
				if ((Game.prefs.getBoolean("showMistakes", false) | Game.returnedFromSettings) & !Game.encrypted) {
					if (Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
							& Game.solutionGrid[row][col] != '-') {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							fillCell(row, col, InputHandler.errorPaint);
						} else if (!Game.returnedFromSettings) {
							fillCell(row, col, InputHandler.lightBluePaint);
						} else {
							fillCell(row, col, InputHandler.errorPaint);
						}
					} else {
						fillCell(row, col, InputHandler.lightBluePaint);
					}
				} else {
					fillCell(row, col, InputHandler.lightBluePaint);
				}
			} else {
				// Default
				if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
					// A mismatched cell gets errorPaint if invertErrors is on, or if
					// returnedFromSettings and hintsResetSelected are both set. Otherwise it gets the
					// plain fill. In night mode a matching cell uses backgroundPaint, while other
					// plain cells use boardBlackPaint.
					if (Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
							& Game.solutionGrid[row][col] != '-') {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							fillCell(row, col, InputHandler.errorPaint);
						} else {
							if (Game.returnedFromSettings
									& Game.hintsResetSelected
									& Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
									& Game.solutionGrid[row][col] != '-') {
								fillCell(row, col, InputHandler.errorPaint);
							} else {
								if (Game.prefs.getBoolean("nightMode", false)) {
									fillCell(row, col, boardBlackPaint);
								} else {
									fillCell(row, col, InputHandler.borderNightPaint);
								}
							}
						}
					} else {
						if (Game.prefs.getBoolean("nightMode", false)) {
							fillCell(row, col, InputHandler.backgroundPaint);
						} else {
							fillCell(row, col, InputHandler.borderNightPaint);
						}
					}
				} else {
					if (Game.returnedFromSettings
							& Game.hintsResetSelected
							& Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
							& Game.solutionGrid[row][col] != '-') {
						// Without showMistakes, or when encrypted, a mismatched cell still shows
						// as an error once returnedFromSettings and hintsResetSelected are both
						// set.
						fillCell(row, col, InputHandler.errorPaint);
					} else {
						if (Game.prefs.getBoolean("nightMode", false)) {
							fillCell(row, col, boardBlackPaint);
						} else {
							fillCell(row, col, InputHandler.borderNightPaint);
						}
					}
				}
			}
			// A second pass when returnedFromSettings is set: inside the selected word, a
			// mismatched cell is painted over with errorPaint when showMistakes is on and
			// encrypted is off, even if a highlight fill was drawn above. The clue is non-null
			// here because this branch required it.
			if (Game.returnedFromSettings) {
				if (InputHandler.isCellOutsideWord(Game.currentSelection.clue.number, col, row)) {

				} else {
					if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted
							&& Game.solutionGrid[row][col] != '-'
							& Game.solutionGrid[row][col] != Game.lockedGrid[row][col]) {
						fillCell(row, col, InputHandler.errorPaint);
					}
				}
			}
		} else if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "DOWN") {
			// If currently-selected clue is DOWN
			if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
					& col == Game.currentSelection.getColumn()) {
				boolean flag = Game.keyHighlighted;
				char ch = Game.penChar;
				char ch1 = Game.penChar;

				// The DOWN branch mirrors the ACROSS one with rows and columns swapped: the cursor
				// is at start row + offset in the start column, and it gets errorPaint exactly
				// when returnedFromSettings is set and the cell is mismatched.
				if ((Game.prefs.getBoolean("showMistakes", false) | Game.returnedFromSettings) & !Game.encrypted) {
					if (Game.solutionGrid[row][col] != Game.lockedGrid[row][col] & Game.solutionGrid[row][col] != '-') {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							if (Game.returnedFromSettings
									& Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
									& Game.solutionGrid[row][col] != '-') {
								fillCell(row, col, InputHandler.errorPaint);
							} else {
								fillCellChecked(row, col, InputHandler.highlightPaint, true);
							}
						} else {
							if (!Game.returnedFromSettings) {
								if (Game.returnedFromSettings
										& Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
										& Game.solutionGrid[row][col] != '-') {
									fillCell(row, col, InputHandler.errorPaint);
								} else {
									fillCellChecked(row, col, InputHandler.highlightPaint, true);
								}
							} else {
								fillCell(row, col, InputHandler.errorPaint);
							}
						}
					} else {
						fillCellChecked(row, col, InputHandler.highlightPaint, true);
					}
				} else {
					if (Game.returnedFromSettings
							& Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
							& Game.solutionGrid[row][col] != '-') {
						fillCell(row, col, InputHandler.errorPaint);
					} else {
						fillCellChecked(row, col, InputHandler.highlightPaint, true);
					}
				}
			} else if (col == Game.currentSelection.getColumn()
					& row <= Game.currentSelection.getRow() + Game.currentSelection.length
					&& row >= Game.currentSelection.getRow()) {
				// Word cells run down the start column from the start row through start row +
				// length, with the same error rule as across words.
				if ((Game.prefs.getBoolean("showMistakes", false) | Game.returnedFromSettings) & !Game.encrypted) {
					if (Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
							& Game.solutionGrid[row][col] != '-') {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							fillCell(row, col, InputHandler.errorPaint);
						} else if (!Game.returnedFromSettings) {
							fillCell(row, col, InputHandler.lightBluePaint);
						} else {
							fillCell(row, col, InputHandler.errorPaint);
						}
					} else {
						fillCell(row, col, InputHandler.lightBluePaint);
					}
				} else {
					fillCell(row, col, InputHandler.lightBluePaint);
				}
			} else {
				// Default cells follow the across rules, except that in night mode a matching cell
				// takes boardBlackPaint here, where the across branch uses backgroundPaint.
				if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
					if (Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
							& Game.solutionGrid[row][col] != '-') {
						if (Game.prefs.getBoolean("invertErrors", false)) {
							fillCell(row, col, InputHandler.errorPaint);
						} else if (Game.returnedFromSettings
								& Game.hintsResetSelected
								& Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
								& Game.solutionGrid[row][col] != '-') {
							fillCell(row, col, InputHandler.errorPaint);
						} else {
							if (Game.prefs.getBoolean("nightMode", false)) {
								fillCell(row, col, boardBlackPaint);
							} else {
								fillCell(row, col, InputHandler.borderNightPaint);
							}
						}
					} else {
						if (Game.prefs.getBoolean("nightMode", false)) {
							fillCell(row, col, boardBlackPaint);
						} else {
							fillCell(row, col, InputHandler.borderNightPaint);
						}
					}
				} else {
					if (Game.returnedFromSettings
							& Game.hintsResetSelected
							& Game.solutionGrid[row][col] != Game.lockedGrid[row][col]
							& Game.solutionGrid[row][col] != '-') {
						fillCell(row, col, InputHandler.errorPaint);
					} else {
						if (Game.prefs.getBoolean("nightMode", false)) {
							fillCell(row, col, boardBlackPaint);
						} else {
							fillCell(row, col, InputHandler.borderNightPaint);
						}
					}
				}
			}
			// Same repaint of mismatched word cells as for across, with showMistakes and encrypted
			// tested before the word test.
			if (Game.returnedFromSettings) {
				if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
					if (InputHandler.isCellOutsideWord(Game.currentSelection.clue.number, col, row)) {

					} else {
						if (Game.solutionGrid[row][col] != '-'
								& Game.solutionGrid[row][col] != Game.lockedGrid[row][col]) {
							fillCell(row, col, InputHandler.errorPaint);
						}
					}
				}
			}
		}
		// Hint marker: a square with sides of 6/25 cellSize in the cell's top-right corner, drawn
		// after the fill in every case, including when no clue is selected. For example, cellSize
		// 100, row 1, col 2 and zero offsets give x 276 to 300 and y 100 to 124.
		if (Game.marksGrid[row][col] == '4') {

			InputHandler.boardRect = new RectF(Game.loupeTargetX + ((col + 1) * cellSize - (cellSize * 6) / 25),
					Game.loupeTargetY + row * cellSize,
					Game.loupeTargetX + ((col + 1) * cellSize),
					Game.loupeTargetY + (row * cellSize + (cellSize * 6) / 25));
			// The rectangle is stored in the static InputHandler.boardRect, replacing whatever it
			// held.
			canvas.drawBitmap(hintBitmap, null, InputHandler.boardRect, InputHandler.borderNightPaint);
		}
	}

	/**
	 * Draws the text of one cell: clue cells through drawCellContent, ordinary letters in a colour
	 * picked from the mistake preferences and the selection, and at the cursor either a pending
	 * pen letter or, when popupSuppressed is set, the stored content. Game.previewCell ends true
	 * only when keyHighlighted is set and this is the cursor cell, or the start cell when no clue
	 * is selected.
	 */
	private void drawLetter(int row, int col) {

		// Reset for every cell so that a true value from an earlier cell does not carry over.
		Game.previewCell = false;
		// '}' cells are drawn as clue text. For other cells the stored letter is drawn unless
		// keyHighlighted is set and either no clue is selected or this is the cursor cell. '-' is
		// never drawn here. A null clue makes the first test true and short-circuits the ||, so
		// direction2 is not read in that case.
		if (Game.solutionGrid[row][col] == '}') {
			// Clue cells always go through drawCellContent, whatever keyHighlighted holds.
			drawCellContent(row, col);
		} else if (Game.solutionGrid[row][col] != '.') {
			// Draw the stored letter unless the cursor cell shows a pending letter
			if (!((Game.currentSelection.clue == null
					|| Game.currentSelection.clue != null
					&& (Game.currentSelection.clue.direction2 == "ACROSS"
					& row == Game.currentSelection.getRow()
					& col == Game.currentSelection.getColumn() + Game.currentSelection.offset)
					|| (Game.currentSelection.clue.direction2 == "DOWN"
					& row == Game.currentSelection.getRow() + Game.currentSelection.offset
					& col == Game.currentSelection.getColumn()))
					& Game.keyHighlighted)
					&& Game.solutionGrid[row][col] != '-') {
				// Colour choices below apply only to letters that differ from lockedGrid; a
				// matching letter keeps the paint's current colour, black after the reset at the
				// end of each letter, or becomes gray when marksGrid holds '1'.
				if (Game.solutionGrid[row][col] != Game.lockedGrid[row][col]) {
					// Branch for cells inside the selected word while returnedFromSettings is set.
					// As & binds tighter than &&, the null check guards both of the tests after
					// it.
					if (Game.currentSelection.clue != null && !InputHandler.isCellNotInWord(Game.currentSelection.clue.number, col, row) & Game.returnedFromSettings) {
						if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
							// With invertErrors the cursor cell gets black, since
							// returnedFromSettings is known to be true in this branch, and the
							// other word cells get white.
							if (Game.prefs.getBoolean("invertErrors", false)) {
								if (Game.currentSelection.clue.direction2 == "ACROSS") {
									if (row == Game.currentSelection.getRow()
											& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
										if (Game.returnedFromSettings) {
											Game.clueTextPaint.setColor(Color.BLACK);
										} else {
											Game.clueTextPaint.setColor(Color.RED);
										}
									} else {
										Game.clueTextPaint.setColor(Color.WHITE);
									}
								} else {
									if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
											& col == Game.currentSelection.getColumn()) {
										if (Game.returnedFromSettings) {
											Game.clueTextPaint.setColor(Color.BLACK);
										} else {
											Game.clueTextPaint.setColor(Color.RED);
										}
									} else {
										Game.clueTextPaint.setColor(Color.WHITE);
									}
								}
							} else {
								// Without invertErrors the cursor cell takes Game.highlightColor
								// and the other word cells white.
								if (Game.returnedFromSettings) {
									if (Game.currentSelection.clue.direction2 == "ACROSS") {
										if (row == Game.currentSelection.getRow()
												& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
											Game.clueTextPaint.setColor(Game.highlightColor);
										} else {
											Game.clueTextPaint.setColor(Color.WHITE);
										}
									} else {
										if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
												& col == Game.currentSelection.getColumn()) {
											Game.clueTextPaint.setColor(Game.highlightColor);
										} else {
											Game.clueTextPaint.setColor(Color.WHITE);
										}
									}
								} else {
									Game.clueTextPaint.setColor(Color.RED);
								}
							}
						} else {
							// Without showMistakes, or when encrypted, the cursor cell takes
							// highlightColor and the other word cells black.
							if (Game.returnedFromSettings) {
								if (Game.currentSelection.clue.direction2 == "ACROSS") {
									if (row == Game.currentSelection.getRow()
											& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
											& col == Game.currentSelection.getColumn()) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								}
							} else {
								Game.clueTextPaint.setColor(Color.BLACK);
							}
						}
					} else {
						// Cells outside the selected word, or any cell while returnedFromSettings
						// is clear: with showMistakes on and not encrypted, a mismatched letter is
						// red unless returnedFromSettings and hintsResetSelected are both set,
						// which gives white; with invertErrors on and a clue selected, cells other
						// than the cursor are white.
						if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
							if (Game.currentSelection.clue != null && Game.prefs.getBoolean("invertErrors", false)) {
								if (Game.currentSelection.clue.direction2 == "ACROSS") {
									if (row == Game.currentSelection.getRow()
											& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
										if (Game.returnedFromSettings & Game.hintsResetSelected) {
											Game.clueTextPaint.setColor(Color.WHITE);
										} else {
											Game.clueTextPaint.setColor(Color.RED);
										}
									} else {
										Game.clueTextPaint.setColor(Color.WHITE);
									}
								} else {
									if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
											& col == Game.currentSelection.getColumn()) {
										if (Game.returnedFromSettings & Game.hintsResetSelected) {
											Game.clueTextPaint.setColor(Color.WHITE);
										} else {
											Game.clueTextPaint.setColor(Color.RED);
										}
									} else {
										Game.clueTextPaint.setColor(Color.WHITE);
									}
								}
							} else {
								if (Game.returnedFromSettings & Game.hintsResetSelected) {
									Game.clueTextPaint.setColor(Color.WHITE);
								} else {
									Game.clueTextPaint.setColor(Color.RED);
								}
							}
						} else if (Game.marksGrid[row][col] == '1') {
							// Otherwise only a '1' mark changes the colour, to gray.
							Game.clueTextPaint.setColor(Color.GRAY);
						}
					}
				} else if (Game.marksGrid[row][col] == '1') {
					Game.clueTextPaint.setColor(Color.GRAY);
				}
				// textOffsetY is 0 in this path, so only the horizontal position gets a
				// per-character adjustment.
				textOffsetY = 0;
				textOffsetX = 0;
				textOffsetX = Game.clueLayout.charScore(Game.solutionGrid[row][col]);
				// Cell edges in loupe coordinates; for example cellSize 100, row 1, col 2,
				// loupeTargetX 0 and loupeTargetY -30 give left 200, top 70, right 300 and bottom
				// 170.
				cellLeft = cellSize * col + Game.loupeTargetX;
				cellTop = cellSize * row + Game.loupeTargetY;
				cellRight = (col * cellSize) + cellSize + Game.loupeTargetX;
				cellBottom = (row * cellSize) + cellSize + Game.loupeTargetY;

				// Calculate drawing coordinates
				centerX = cellLeft + ((cellRight - cellLeft) / 2);
				// That example gives a centre y of 120.
				centerY = cellTop + ((cellBottom - cellTop) / 2);

				// Retrieve letter and calculate bounds
				letter = String.valueOf(Character.toString(Game.solutionGrid[row][col]));
				// getTextBounds fills this Rect, which is the static Game.cellBounds, replaced for
				// each letter.
				Game.cellBounds = new Rect();
				Game.clueTextPaint.getTextBounds(letter, 0, letter.length(), Game.cellBounds);

				// Centre letter in cell
				textX = centerX - (Game.cellBounds.right - Game.cellBounds.left) / 2 + textOffsetX;
				// The baseline sits half the glyph height below the cell centre, which centres
				// glyphs that rest on the baseline. For example, with cellSize 50, col 2 and
				// loupeTargetX 10, cellLeft is 110 and centerX is 135. A glyph 20 wide then starts at x
				// 125 plus the offset.
				textY = centerY + (Game.cellBounds.bottom - Game.cellBounds.top) / 2 + textOffsetY;

				// In a night-mode grid a black letter is switched to white just before drawing, so
				// the colour choices above can use black for the plain case in both modes.
				if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)) {
					if (Game.clueTextPaint.getColor() == Color.BLACK) {
						Game.clueTextPaint.setColor(Color.WHITE);
					}
				}

				canvas.drawText(letter, textX, textY, Game.clueTextPaint);

				// Restore default text colour
				if (Game.clueTextPaint.getColor() != Color.BLACK) {
					// Leaves the shared paint black for the next cell and for any other user of
					// it.
					Game.clueTextPaint.setColor(Color.BLACK);
				}
			} else // Pending letter at the cursor
			{
				// Cells holding '-' arrive here, as does the cursor cell while keyHighlighted is
				// set. With no clue the start cell is treated as the cursor, and because every
				// letter cell arrives here in that case, only the start cell can get a pen letter;
				// the others show nothing unless popupSuppressed is set.
				if (Game.currentSelection.clue == null) {
					if (row == Game.currentSelection.startRow
							&& col == Game.currentSelection.startCol
							& Game.keyHighlighted) {
						Game.previewCell = true;
					}
				} else {
					if (Game.currentSelection.clue.direction2 == "ACROSS") {
						if (row == Game.currentSelection.getRow()
								& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
							if (Game.keyHighlighted) {
								Game.previewCell = true;
							}
						}
					} else if (Game.currentSelection.clue.direction2 == "DOWN") {
						// Down words compare the row with start row + offset and the column with
						// the start column.
						if (row == Game.currentSelection.getRow() + Game.currentSelection.offset) {
							if (col == Game.currentSelection.getColumn()) {
								if (Game.keyHighlighted) {
									Game.previewCell = true;
								}
							}
						}
					}
				}
				// Once a touch on the loupe has set popupSuppressed, the stored content is drawn
				// instead of the pen letter.
				if (Game.popupSuppressed) {
					drawCellContent(row, col);
				} else {
					// '~', '-', '*' and '}' are never drawn as pen letters; the single & operators
					// evaluate every test.
					if (Game.previewCell & Game.keyHighlighted & Game.penChar !=  '~' &
									Game.penChar != '-' &
									Game.penChar != '*' &
									Game.penChar != '}')
					{
						// ispenmode defaults to true, so the pen letter is black unless that
						// preference is off, in which case it is gray.
						if (Game.prefs.getBoolean("ispenmode", true)) {
							Game.clueTextPaint.setColor(Color.BLACK);
						} else {
							Game.clueTextPaint.setColor(Color.GRAY);
						}
						// Placed exactly as a stored letter would be, with the charScore offset of
						// penChar.
						textOffsetX = Game.clueLayout.charScore(Game.penChar);
						textOffsetY = 0;
						cellLeft = cellSize * col + Game.loupeTargetX;
						cellTop = cellSize * row + Game.loupeTargetY;
						cellRight = (col * cellSize) + cellSize + Game.loupeTargetX;
						cellBottom = (row * cellSize) + cellSize + Game.loupeTargetY;

						// Calculate drawing coordinates
						centerX = cellLeft + ((cellRight - cellLeft) / 2);
						centerY = cellTop + ((cellBottom - cellTop) / 2);

						// Retrieve letter and calculate bounds
						letter = String.valueOf(Game.penChar);
						Game.cellBounds = new Rect();
						Game.clueTextPaint.getTextBounds(letter, 0, letter.length(), Game.cellBounds);

						// Centre letter in cell
						textX = centerX - (Game.cellBounds.right - Game.cellBounds.left) / 2 + textOffsetX;
						textY = centerY + (Game.cellBounds.bottom - Game.cellBounds.top) / 2 + textOffsetY;

						canvas.drawText(letter, textX, textY, Game.clueTextPaint);
						// The night-mode switch from black to white applied to stored letters is
						// not applied here, so a pen letter is drawn black or gray.
						if (Game.clueTextPaint.getColor() != Color.BLACK) {
							Game.clueTextPaint.setColor(Color.BLACK);
						}
					}
				}
			}
		}
	}


	/**
	 * Draws the contents of the cell onto the board
	 */
	private void drawCellContent(int row, int col) {
		// Fresh bounds Rect for this cell's measurements.
		Game.cellBounds = new Rect();
		// Saved so the shrinking below can be undone at the end, letting later cells start from
		// this size.
		float origTextSize = Game.clueTextPaint.getTextSize();
		float cellCentreX;
		// Cell centre; for example cellSize 100, row 1, col 2 and zero offsets give (250, 150).
		float cellCentreY = cellSize * row + Game.loupeTargetY + (cellSize / 2);

		cellCentreX = col * cellSize + Game.loupeTargetX + (cellSize / 2);
		// Logged on every call, including cells that are not '}'.
		AppLog.log(Game.TAG, String.valueOf(CrosswordPuzzle.acrossClues2[row][col]));
		// Cell holds clue text

		if (Game.solutionGrid[row][col] == '}') {

			String acrossClue = String.valueOf(CrosswordPuzzle.acrossClues2[row][col]);
			// An entry of "-" marks a clue cell with nothing to show.
			if (!acrossClue.equals("-")) {

				// Texts over three characters go on two lines split at the middle; an odd length
				// puts the extra character on the second line, so "CLUES" becomes "CL" and "UES".
				// Texts of one to three characters take the one-line branch.
				if (acrossClue.length() > 3) {
					String firstHalf = acrossClue.substring(0, (acrossClue.length() / 2));
					String secondHalf = acrossClue.substring((acrossClue.length() / 2), acrossClue.length());

					float clueTextSize = Game.clueTextPaint.getTextSize();
					Game.clueTextPaint.setTextSize(clueTextSize);

					//Reduce font size if necessary
					Game.clueTextPaint.getTextBounds(secondHalf, 0, secondHalf.length(), Game.cellBounds);
					// Shrinks one unit at a time until the second half fits within cellSize − 14 ×
					// density; for example cellSize 200 at density 2 allows 172 pixels.
					while (Game.cellBounds.right - Game.cellBounds.left > cellSize - (14 * Game.density)) {
						clueTextSize -= 1;
						Game.clueTextPaint.setTextSize(clueTextSize);
						Game.clueTextPaint.getTextBounds(secondHalf, 0, secondHalf.length(), Game.cellBounds);
					}
					// Then until its height fits half a cell; the rounded term is 0, so the limit
					// is exactly cellSize / 2.
					while (Game.cellBounds.bottom - Game.cellBounds.top > cellSize / 2 - Math.round(cellSize * 0.00f)) {
						clueTextSize -= 1;
						Game.clueTextPaint.setTextSize(clueTextSize);
						Game.clueTextPaint.getTextBounds(secondHalf, 0, secondHalf.length(), Game.cellBounds);
					}

					// The first half is fitted to the same width starting from whatever size the
					// second half reached, so the size only falls and both lines share it.
					Game.clueTextPaint.getTextBounds(firstHalf, 0, firstHalf.length(), Game.cellBounds);
					while (Game.cellBounds.right - Game.cellBounds.left > cellSize - (14 * Game.density)) {
						clueTextSize -= 1;
						Game.clueTextPaint.setTextSize(clueTextSize);
						Game.clueTextPaint.getTextBounds(firstHalf, 0, firstHalf.length(), Game.cellBounds);
					}
					// One more unit of reduction before the first half's final bounds are
					// measured.
					clueTextSize -= 1;
					Game.clueTextPaint.setTextSize(clueTextSize);
					Game.clueTextPaint.getTextBounds(firstHalf, 0, firstHalf.length(), Game.cellBounds);

					float firstHalfY;
					// Centred horizontally on the cell centre.
					float firstHalfX = cellCentreX - (Game.cellBounds.right - Game.cellBounds.left) / 2;

					// firstHalfY becomes the baseline of secondHalf; firstHalf itself is drawn on
					// the centre line. Setting it to the centre plus the measured glyph height
					// puts the second line one glyph height lower.
					firstHalfY = cellCentreY + (Game.cellBounds.bottom - Game.cellBounds.top) - 0;
					// If that baseline would fall below the cell's bottom edge it is pinned to the
					// edge and the text shrinks by two more units.
					if (firstHalfY > ((row * cellSize) + Game.loupeTargetY + cellSize)) {
						firstHalfY = ((row * cellSize) + Game.loupeTargetY +
								cellSize) - Math.round(cellSize * 0.00f);

						clueTextSize -= 2;
						Game.clueTextPaint.setTextSize(clueTextSize);
						Game.clueTextPaint.setTextSize(clueTextSize);
						Game.clueTextPaint.getTextBounds(firstHalf, 0, firstHalf.length(), Game.cellBounds);
					}


					// Colour: when the across and down entries are equal the text is black, or
					// gray if marksGrid holds '1'. Otherwise, with showMistakes and invertErrors
					// (which defaults to true here), the cursor cell takes highlightColor when
					// returnedFromSettings is set and red when not, other cells take white, and
					// showMistakes without invertErrors gives red.
					if (CrosswordPuzzle.downClues2[row][col] != null) {
						if (CrosswordPuzzle.acrossClues2[row][col].equals(CrosswordPuzzle.downClues2[row][col])) {
							if (Game.marksGrid[row][col] == '1') {
								Game.clueTextPaint.setColor(Color.GRAY);
							} else {
								Game.clueTextPaint.setColor(Color.BLACK);
							}
						} else if (Game.prefs.getBoolean("showMistakes", false)) {
							if (Game.prefs.getBoolean("invertErrors", true)) {
								if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {

									if (row == Game.currentSelection.getRow()
											& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
										if (Game.returnedFromSettings) {
											Game.clueTextPaint.setColor(Game.highlightColor);
										} else {
											Game.clueTextPaint.setColor(Color.RED);
										}
									} else {
										Game.clueTextPaint.setColor(Color.WHITE);
									}
								} else {
									if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
											& col == Game.currentSelection.getColumn()) {
										if (Game.returnedFromSettings) {
											Game.clueTextPaint.setColor(Game.highlightColor);
										} else {
											Game.clueTextPaint.setColor(Color.RED);
										}
									} else {
										Game.clueTextPaint.setColor(Color.WHITE);
									}
								}
							} else {
								Game.clueTextPaint.setColor(Color.RED);
							}
						} else if (Game.prefs.getBoolean("invertErrors", true)) {
							// Without showMistakes the text is black except at the cursor, which
							// takes highlightColor when returnedFromSettings is set; the
							// invertErrors test leaves that outcome unchanged. A null or DOWN clue
							// uses the down cursor test.
							if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
								if (row == Game.currentSelection.getRow()
										& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							} else {
								if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
										& col == Game.currentSelection.getColumn()) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							}
						} else {
							if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
								if (row == Game.currentSelection.getRow()
										& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							} else {
								if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
										& col == Game.currentSelection.getColumn()) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							}
						}
					} else {
						// With no down entry the same colour rules apply, without the
						// equal-entries case.
						if (Game.prefs.getBoolean("showMistakes", false)) {
							if (Game.prefs.getBoolean("invertErrors", true)) {
								if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
									if (row == Game.currentSelection.getRow()
											& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
										if (Game.returnedFromSettings) {
											Game.clueTextPaint.setColor(Game.highlightColor);
										} else {
											Game.clueTextPaint.setColor(Color.RED);
										}
									} else {
										Game.clueTextPaint.setColor(Color.WHITE);
									}
								} else {
									if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
											& col == Game.currentSelection.getColumn()) {
										if (Game.returnedFromSettings) {
											Game.clueTextPaint.setColor(Game.highlightColor);
										} else {
											Game.clueTextPaint.setColor(Color.RED);
										}
									} else {
										Game.clueTextPaint.setColor(Color.WHITE);
									}
								}
							} else {
								Game.clueTextPaint.setColor(Color.RED);
							}
						} else if (Game.prefs.getBoolean("invertErrors", true)) {
							if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
								if (row == Game.currentSelection.getRow()
										& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							} else {
								if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
										& col == Game.currentSelection.getColumn()) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							}
						} else {
							if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
								if (row == Game.currentSelection.getRow()
										& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							} else {
								if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
										& col == Game.currentSelection.getColumn()) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							}
						}
					}


					if (firstHalfY > ((row * cellSize) + Game.loupeTargetY + cellSize)) {
						firstHalfY = ((row * cellSize) + Game.loupeTargetY + cellSize) - Math.round(cellSize * 0.00f);
					}

					// The first line's baseline is the cell centre, so it sits in the upper half
					// of the cell.
					canvas.drawText(firstHalf, firstHalfX, cellCentreY - Math.round(cellSize * 0.00f), Game.clueTextPaint);

					// Measured again at the current size so that the second line is centred on its
					// own width.
					Game.clueTextPaint.getTextBounds(secondHalf, 0, secondHalf.length(), Game.cellBounds);
					float secondHalfX = cellCentreX - (Game.cellBounds.right - Game.cellBounds.left) / 2;

					if (firstHalfY > ((row * cellSize) + Game.loupeTargetY + cellSize)) {
						firstHalfY = ((row * cellSize) + Game.loupeTargetY + cellSize) - Math.round(cellSize * 0.00f);
					}

					canvas.drawText(secondHalf, secondHalfX, firstHalfY, Game.clueTextPaint);

				} else // Short contents on one line
				{

					// One-line case: the whole text is shrunk to the width limit.
					float clueTextSize = Game.clueTextPaint.getTextSize();
					Game.clueTextPaint.setTextSize(clueTextSize);
					Game.clueTextPaint.getTextBounds(acrossClue, 0, acrossClue.length(), Game.cellBounds);
					while (Game.cellBounds.right - Game.cellBounds.left > cellSize - (14 * Game.density)) {
						clueTextSize -= 1;
						Game.clueTextPaint.setTextSize(clueTextSize);
						Game.clueTextPaint.getTextBounds(acrossClue, 0, acrossClue.length(), Game.cellBounds);
					}
					// The size drops one more unit after measuring, so the position below comes
					// from bounds taken at the slightly larger size.
					Game.clueTextPaint.setTextSize(clueTextSize - 1);

					float acrossClueX = cellCentreX - (Game.cellBounds.right - Game.cellBounds.left) / 2;
					// The baseline is half the glyph height below the centre.
					float acrossClueY = cellCentreY + (Game.cellBounds.bottom - Game.cellBounds.top) / 2;

					// Colour follows the same rules as the two-line text.
					if (CrosswordPuzzle.downClues2[row][col] != null) {
						if (CrosswordPuzzle.acrossClues2[row][col].equals(CrosswordPuzzle.downClues2[row][col])) {
							if (Game.marksGrid[row][col] == '1') {
								Game.clueTextPaint.setColor(Color.GRAY);
							} else {
								Game.clueTextPaint.setColor(Color.BLACK);
							}
						} else if (Game.prefs.getBoolean("showMistakes", false)) {
							if (Game.prefs.getBoolean("invertErrors", true)) {
								if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {

									if (row == Game.currentSelection.getRow()
											& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
										if (Game.returnedFromSettings) {
											Game.clueTextPaint.setColor(Game.highlightColor);
										} else {
											Game.clueTextPaint.setColor(Color.RED);
										}
									} else {
										Game.clueTextPaint.setColor(Color.WHITE);
									}
								} else {
									if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
											& col == Game.currentSelection.getColumn()) {
										if (Game.returnedFromSettings) {
											Game.clueTextPaint.setColor(Game.highlightColor);
										} else {
											Game.clueTextPaint.setColor(Color.RED);
										}
									} else {
										Game.clueTextPaint.setColor(Color.WHITE);
									}
								}
							} else {
								Game.clueTextPaint.setColor(Color.RED);
							}
						} else if (Game.prefs.getBoolean("invertErrors", true)) {
							if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
								if (row == Game.currentSelection.getRow()
										& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							} else {
								if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
										& col == Game.currentSelection.getColumn()) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							}
						} else {
							if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
								if (row == Game.currentSelection.getRow()
										& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							} else {
								if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
										& col == Game.currentSelection.getColumn()) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							}
						}
					} else {
						if (Game.prefs.getBoolean("showMistakes", false)) {
							if (Game.prefs.getBoolean("invertErrors", true)) {
								if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
									if (row == Game.currentSelection.getRow()
											& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
										if (Game.returnedFromSettings) {
											Game.clueTextPaint.setColor(Game.highlightColor);
										} else {
											Game.clueTextPaint.setColor(Color.RED);
										}
									} else {
										Game.clueTextPaint.setColor(Color.WHITE);
									}
								} else {
									if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
											& col == Game.currentSelection.getColumn()) {
										if (Game.returnedFromSettings) {
											Game.clueTextPaint.setColor(Game.highlightColor);
										} else {
											Game.clueTextPaint.setColor(Color.RED);
										}
									} else {
										Game.clueTextPaint.setColor(Color.WHITE);
									}
								}
							} else {
								Game.clueTextPaint.setColor(Color.RED);
							}
						} else if (Game.prefs.getBoolean("invertErrors", true)) {
							if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
								if (row == Game.currentSelection.getRow()
										& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							} else {
								if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
										& col == Game.currentSelection.getColumn()) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							}
						} else {
							if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
								if (row == Game.currentSelection.getRow()
										& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							} else {
								if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
										& col == Game.currentSelection.getColumn()) {
									if (Game.returnedFromSettings) {
										Game.clueTextPaint.setColor(Game.highlightColor);
									} else {
										Game.clueTextPaint.setColor(Color.BLACK);
									}
								} else {
									Game.clueTextPaint.setColor(Color.BLACK);
								}
							}
						}
					}


					canvas.drawText(acrossClue, acrossClueX, acrossClueY, Game.clueTextPaint);
				}
			}

		} else if (Game.solutionGrid[row][col] != '}') {
			// Any other character is drawn at the current text size without shrinking; '-' draws
			// nothing.
			String cellContent = String.valueOf(Game.solutionGrid[row][col]);
			if (cellContent.equals("-") == false) {
				float clueTextSize = Game.clueTextPaint.getTextSize();
				Game.clueTextPaint.setTextSize(clueTextSize);


				cellContent = String.valueOf(Game.solutionGrid[row][col]);
				AppLog.log(Game.TAG, cellContent);
				Game.clueTextPaint.getTextBounds(cellContent, 0, cellContent.length(), Game.cellBounds);

				float clueX = cellCentreX - (Game.cellBounds.right - Game.cellBounds.left) / 2;
				float clueY = cellCentreY + (Game.cellBounds.bottom - Game.cellBounds.top) / 2;

				// Letter matches the stored grid
				if (Game.solutionGrid[row][col] == Game.lockedGrid[row][col]) {
					// A letter matching lockedGrid is black, or gray when marksGrid holds '1'.
					if (Game.marksGrid[row][col] == '1') {
						Game.clueTextPaint.setColor(Color.GRAY);
					} else {
						Game.clueTextPaint.setColor(Color.BLACK);
					}
				} else if (Game.prefs.getBoolean("showMistakes", false)) {
					// For a mismatch under showMistakes, invertErrors defaults to false here,
					// unlike the clue-text branches. With it on, the cursor cell takes
					// highlightColor or red and other cells white; without it, the letter is red.
					if (Game.prefs.getBoolean("invertErrors", false)) {
						if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
							if (row == Game.currentSelection.getRow()
									& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
								if (Game.returnedFromSettings) {
									Game.clueTextPaint.setColor(Game.highlightColor);
								} else {
									Game.clueTextPaint.setColor(Color.RED);
								}
							} else {
								Game.clueTextPaint.setColor(Color.WHITE);
							}
						} else {
							if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
									& col == Game.currentSelection.getColumn()) {
								if (Game.returnedFromSettings) {
									Game.clueTextPaint.setColor(Game.highlightColor);
								} else {
									Game.clueTextPaint.setColor(Color.RED);
								}
							} else {
								Game.clueTextPaint.setColor(Color.WHITE);
							}
						}
					} else {
						Game.clueTextPaint.setColor(Color.RED);
					}
				} else if (Game.prefs.getBoolean("invertErrors", true)) {
					// Without showMistakes the letter is black, except that the cursor cell takes
					// highlightColor when returnedFromSettings is set.
					if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
						if (row == Game.currentSelection.getRow()
								& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
							if (Game.returnedFromSettings) {
								Game.clueTextPaint.setColor(Game.highlightColor);
							} else {
								Game.clueTextPaint.setColor(Color.BLACK);
							}
						} else {
							Game.clueTextPaint.setColor(Color.BLACK);
						}
					} else {
						if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
								& col == Game.currentSelection.getColumn()) {
							if (Game.returnedFromSettings) {
								Game.clueTextPaint.setColor(Game.highlightColor);
							} else {
								Game.clueTextPaint.setColor(Color.BLACK);
							}
						} else {
							Game.clueTextPaint.setColor(Color.BLACK);
						}
					}
				} else {
					if (Game.currentSelection.clue != null && Game.currentSelection.clue.direction2 == "ACROSS") {
						if (row == Game.currentSelection.getRow()
								& col == Game.currentSelection.getColumn() + Game.currentSelection.offset) {
							if (Game.returnedFromSettings) {
								Game.clueTextPaint.setColor(Game.highlightColor);
							} else {
								Game.clueTextPaint.setColor(Color.BLACK);
							}
						} else {
							Game.clueTextPaint.setColor(Color.BLACK);
						}
					} else {
						if (row == Game.currentSelection.getRow() + Game.currentSelection.offset
								& col == Game.currentSelection.getColumn()) {
							if (Game.returnedFromSettings) {
								Game.clueTextPaint.setColor(Game.highlightColor);
							} else {
								Game.clueTextPaint.setColor(Color.BLACK);
							}
						} else {
							Game.clueTextPaint.setColor(Color.BLACK);
						}
					}
				}
				canvas.drawText(cellContent, clueX, clueY, Game.clueTextPaint);
			}
		}
		// Colour and size are restored here for both branches, so each call leaves clueTextPaint
		// black at the size it had on entry.
		if (Game.clueTextPaint.getColor() != Color.BLACK) {
			Game.clueTextPaint.setColor(Color.BLACK);
		}
		// Undoes the reductions made while fitting clue text.
		Game.clueTextPaint.setTextSize(origTextSize);
	}


	/**
	 * Fills the cell inset by cellInset on every side. For example, with cellSize 50, cellInset 2
	 * and col 1, the rect spans x 52 to 98 before loupeTargetX. Cells marked '+' in userGrid also get a
	 * ring.
	 */
	private void fillCell(int row, int col, Paint p) {

		canvas.drawRect(cellSize * col + Game.loupeTargetX + cellInset, cellSize * row + Game.loupeTargetY + cellInset, cellSize * col + cellSize + Game.loupeTargetX - cellInset, (row * cellSize) + cellSize + Game.loupeTargetY - cellInset, p);

		// Draw a circle over marked cells
		if (Game.userGrid[row][col] == '+') {
			// Ring colour is nightCirclePaint for a night-mode grid and blackPaint otherwise;
			// markerPaint then refers to that shared paint.
			if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)) {
				markerPaint = InputHandler.nightCirclePaint;
			} else {
				markerPaint = InputHandler.blackPaint;
			}

			//Outer circle
			float outerRadius = ((col * cellSize + cellSize + Game.loupeTargetX - cellInset) -
					(col * cellSize + Game.loupeTargetX - cellInset)) / 2;
			// The inset terms cancel, so the outer radius is half a cell, centred on the cell
			// centre; for example cellSize 100 gives radius 50 at the middle of the cell.
			float outerX = (col * cellSize + Game.loupeTargetX + outerRadius);
			float outerY = (row * cellSize + Game.loupeTargetY + outerRadius);
			canvas.drawCircle(outerX, outerY, outerRadius, markerPaint);

			//Inner circle in the cell's paint
			float innerRadius = ((col * cellSize + cellSize + Game.loupeTargetX - cellInset) -
					(col * cellSize + Game.loupeTargetX + cellInset)) / 2;
			// The inner radius is (cellSize − 2 × cellInset) / 2, for example 46 for cellSize 100
			// and inset 4, with the same centre, which leaves a ring as wide as the inset in
			// markerPaint.
			float innerX = (col * cellSize + Game.loupeTargetX + cellInset + innerRadius);
			float innerY = (row * cellSize + Game.loupeTargetY + cellInset + innerRadius);
			// Drawn in the cell's own paint so the inside of the ring matches the fill.
			canvas.drawCircle(innerX, innerY, innerRadius, p);
		}
	}

	/**
	 * Draws the same inset fill and marker ring as fillCell, but inside a try block that prints
	 * any exception, so a failure skips only the rest of this cell.
	 */
	private void fillCellChecked(int row, int col, Paint p, boolean checked) {
		try {
			canvas.drawRect(cellSize * col + Game.loupeTargetX + cellInset, cellSize * row + Game.loupeTargetY + cellInset, cellSize * col + cellSize + Game.loupeTargetX - cellInset, row * cellSize + cellSize + Game.loupeTargetY - cellInset, p);

			if (Game.userGrid[row][col] == '+') {

				if (Game.prefs.getBoolean("nightMode", false) && Game.prefs.getBoolean("nightModeGrid", false)) {
					markerPaint = InputHandler.nightCirclePaint;
				} else {
					markerPaint = InputHandler.blackPaint;
				}

				//Outer circle
				float outerRadius = ((col * cellSize + cellSize + Game.loupeTargetX - cellInset) -
						(col * cellSize + Game.loupeTargetX - cellInset)) / 2;
				float outerX = (col * cellSize + Game.loupeTargetX + outerRadius);
				float outerY = (row * cellSize + Game.loupeTargetY + outerRadius);
				canvas.drawCircle(outerX, outerY, outerRadius, markerPaint);

				//Inner circle in the cell's paint
				float innerRadius = ((col * cellSize + cellSize + Game.loupeTargetX - cellInset) -
						(col * cellSize + Game.loupeTargetX + cellInset)) / 2;
				float innerX = (col * cellSize + Game.loupeTargetX + cellInset + innerRadius);
				float innerY = (row * cellSize + Game.loupeTargetY + cellInset + innerRadius);
				canvas.drawCircle(innerX, innerY, innerRadius, p);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
