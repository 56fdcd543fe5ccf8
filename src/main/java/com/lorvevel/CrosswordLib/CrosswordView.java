/*
 * Draws one crossword word as a single horizontal strip of cells, whether the word runs across or
 * down in the puzzle. onDraw stores the canvas, and drawGrid then does the work. It sizes the
 * cells to fit the available width, and in landscape also the height. It paints each cell's
 * background by selection state, draws its letter or clue text, and adds hint badges, grid lines
 * and the word's number. Nearly all state comes from the static Game fields: grids, preferences,
 * current selection and the shared clueTextPaint and cellBounds. The error pass also writes '2'
 * marks back into Game.marksGrid.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;

/**
 * View that displays the cells of a single word.
 */
class CrosswordView extends AppCompatImageView {
    /**
     * Decoded once, when the class is first loaded, through Game.appContext, so that context must
     * already be set before any CrosswordView is created. It is drawn in the top-right corner of
     * cells whose mark is '4'.
     */
    static Bitmap hintIndicator = BitmapFactory.decodeResource(
            Game.appContext.getResources(),
            com.lorvevel.Crosswords.R.drawable.hintindicator);
    /**
     * Left edge of the strip in pixels; drawGrid sets it to 20 on every pass and drawCellSquare
     * reads it for each square.
     */
    int marginLeft;
    /**
     * Scratch values that drawLetter overwrites for every cell; they carry no meaning between
     * calls.
     */
    float textX = 0;
    float textY = 0;
    float cellLeft = 0;
    float cellTop = 0;
    float cellRight = 0;
    float cellBottom = 0;
    float centerX = 0;
    float centerY = 0;
    String cellText = "";
    /**
     * Radius inset for the inner circle of a '+' cell; drawCellSquare recomputes it before each
     * use from Game.halfScale and Game.baseScale.
     */
    float circleSize = (Game.halfScale * Game.baseScale) / 25f;
    /**
     * The canvas handed to onDraw; every drawing helper paints through this field rather than
     * taking a parameter.
     */
    Canvas canvas;
    /**
     * Word index and start row of the word crossing the current selection, refreshed on each
     * drawGrid pass; -1 means the lookup failed and no crossing cell is highlighted.
     */
    int activeWord = -1;
    int activeCell = -1;
    /**
     * Package-private flag that switches drawGrid to landscape sizing: a larger starting cell, a
     * width limit taken from the view width, and a height limit.
     */
    boolean isLandscape = false;
    /**
     * Width budget for the strip; drawGrid replaces the initial 450 on every pass before using it.
     */
    int maxWidth = 450;
    /**
     * Index into Game.words of the word this view shows.
     */
    int wordIndex;
    /**
     * Paints built once in initPaints; letterPaint, labelPaint and clueNumberPaint are also
     * changed while drawing, so their color and size depend on the last draw.
     */
    private Paint gridPaint, inkPaint, textPaint, wordPaint, cursorPaint, errorPaint, highlightPaint,
            highlightBorderPaint, smallNumberPaint, smallWhitePaint, boldPaint, clueNumberPaint,
            whiteBoldPaint, grayPaint, darkGrayPaint, labelPaint, letterPaint, borderPaint,
            titlePaint, headerPaint, bodyPaint, subHeaderPaint, whiteTextPaint, tinyPaint;
    /**
     * Added to the bottom-of-row limit that clamps clue text in drawCellContent.
     */
    private float topOffset;
    /**
     * Subtracted from the word's gridIndex to find the baseline area for the "Down"/"Across"
     * labels.
     */
    private int labelOffset;

    /**
     * @param context context.
     */
    public CrosswordView(Context context, int wordIndex) {
        // Keeps the view out of focus in both normal and touch mode, then builds the paints;
        // Game.prefs and the Game fonts must be ready because initPaints reads them.
        super(context);
        this.wordIndex = wordIndex;
        setFocusable(false);
        setFocusableInTouchMode(false);
        // Every new view clears all six shared hint-reset flags, so building one affects game-wide
        // state, not just this view.
        Game.hintsResetA = false;
        Game.hintsResetB = false;
        Game.hintsResetC = false;
        Game.hintsResetD = false;
        Game.hintsResetE = false;
        Game.hintsResetF = false;
        initPaints();
    }

    /**
     * Builds every paint; only letterPaint depends on the fontStyle and fontSize preferences,
     * which both default to 2 when unset.
     */
    private void initPaints() {
        letterPaint = new Paint();
        letterPaint.setStrokeWidth(0);

        // Style 1 uses the title font and makes it heavier with stroke width: size 1 gives 0, size
        // 2 gives 1dp, size 3 gives 2dp. For example, density 2 at size 3 gives a 4px stroke. Any
        // other size keeps the 0 stroke set above.
        if (Game.prefs.getInt("fontStyle", 2) == 1) {
            letterPaint.setTypeface(Game.titleFont);
            letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // stroke width by font size
            switch (Game.prefs.getInt("fontSize", 2)) {
                case 1:
                    letterPaint.setStrokeWidth(0);
                    break;
                case 2:
                    letterPaint.setStrokeWidth(1 * Game.density);
                    break;
                case 3:
                    letterPaint.setStrokeWidth(2 * Game.density);
                    break;
            }
        } else {
            // set typeface by font size
            switch (Game.prefs.getInt("fontSize", 2)) {
                // For other styles the weight comes from the typeface: light plus fake bold,
                // medium or bold. A size outside 1–3 leaves the default typeface and the default
                // FILL style.
                case 1:
                    letterPaint.setTypeface(Game.lightFont);
                    letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    letterPaint.setFakeBoldText(true);
                    break;
                case 2:
                    letterPaint.setTypeface(Game.mediumFont);
                    letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    break;
                case 3:
                    letterPaint.setTypeface(Game.boldFont);
                    letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    break;
            }
        }
        letterPaint.setAntiAlias(true);
        letterPaint.setColor(Color.BLACK);

        // White fill used for plain cells; it also serves as the paint argument when drawing the
        // hint bitmap.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(45);

        // Yellow fill for the cursor cell of the selected word and for the active cell of the
        // crossing word.
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.rgb(250, 244, 86));

        // Light blue fill for the non-cursor cells of the selected word.
        wordPaint = new Paint();
        wordPaint.setColor(Color.rgb(182, 213, 255));

        cursorPaint = new Paint();
        cursorPaint.setColor(Color.rgb(247, 219, 156));

        // Red fill for wrong cells when both showMistakes and invertErrors are on.
        errorPaint = new Paint();
        errorPaint.setColor(Color.RED);

        gridPaint = new Paint();
        gridPaint.setColor(Color.BLACK);

        grayPaint = new Paint();
        grayPaint.setColor(Color.rgb(156, 162, 168));

        darkGrayPaint = new Paint();
        darkGrayPaint.setColor(Color.rgb(50, 50, 50));

        // white square border line
        borderPaint = new Paint();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);

        // white square border line highlighted
        highlightBorderPaint = new Paint();
        highlightBorderPaint.setColor(Color.rgb(255, 186, 0));
        highlightBorderPaint.setStrokeWidth(2);
        highlightBorderPaint.setStyle(Paint.Style.STROKE);

        inkPaint = new Paint();
        inkPaint.setColor(Color.rgb(5, 5, 5));

        tinyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tinyPaint.setColor(Color.BLACK);
        tinyPaint.setTextSize(7);

        smallNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallNumberPaint.setColor(Color.BLACK);

        clueNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clueNumberPaint.setColor(Color.BLACK);

        boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldPaint.setFakeBoldText(true);
        boldPaint.setColor(Color.BLACK);
        boldPaint.setTextSize(20);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setFakeBoldText(true);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(18);

        whiteBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteBoldPaint.setFakeBoldText(true);
        whiteBoldPaint.setColor(Color.WHITE);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setFakeBoldText(true);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(20);

        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setFakeBoldText(true);
        headerPaint.setColor(Color.BLACK);
        headerPaint.setTextSize(14);

        subHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subHeaderPaint.setFakeBoldText(true);
        subHeaderPaint.setColor(Color.rgb(59, 61, 63));
        subHeaderPaint.setTextSize(14);

        bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bodyPaint.setColor(Color.BLACK);
        bodyPaint.setTextSize(14);

        smallWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallWhitePaint.setColor(Color.WHITE);
        smallWhitePaint.setTextSize(11);

        whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setTextSize(14);

        // Text sizes are given on a 25-unit cell and scaled to baseScale; with baseScale 100,
        // small numbers get 28 and clue text 80. The second call changes the shared
        // Game.clueTextPaint, so each new view resets its size for every user of that paint.
        setScaledTextSize(7, smallNumberPaint, Game.baseScale);
        setScaledTextSize(20, Game.clueTextPaint, Game.baseScale);
        whiteBoldPaint.setTextSize(20);
    }

    /**
     * Computes round(size / 25 * baseScale); size 7 on a 50px cell gives round(14.0) = 14. Any
     * exception, such as a null paint, is printed and the paint keeps its previous size.
     */
    private void setScaledTextSize(int size, Paint paint, float baseScale) {
        try {
            paint.setTextSize(Math.round(((size / 25f) * baseScale)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the index of the word to display.
     */
    public void setWordIndex(int wordIndex) {
        // Only stores the index; nothing here calls invalidate, so the caller must request a
        // redraw to see the new word.
        this.wordIndex = wordIndex;
    }

    /**
     * The canvas must be stored before draw() because every helper uses the field. Any exception
     * while drawing is printed and swallowed, so the rest of that frame is skipped instead of
     * crashing the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        try {
            draw();
        } catch (Exception e) {
            e.printStackTrace();
        } //catch
    } // onDraw

    /**
     * redraw the grid
     */
    public void draw() {
        // Public entry point, but it draws only onto the canvas last stored by onDraw, so it is
        // meaningful only during a draw pass.
        drawGrid();
    }// draw

    /**
     * Draws the character from Game.solutionGrid for one cell, centered in the square starting at
     * (x1, y1). '.' and '-' cells draw nothing. Its color is compared against Game.lockedGrid to
     * choose black, gray, red or white.
     */
    private void drawLetter(int row, int col, float x1, float y1, float cellSize, Paint myPaint) {

        // ignore the border rectangles
        if ((Game.solutionGrid[row][col] != '.') && (Game.solutionGrid[row][col] != '-')) {

            // letterToDraw is not read; cellText below re-reads the same grid cell.
            char letterToDraw = Game.solutionGrid[row][col];

            // change color if not locked grid letter
            if (Game.solutionGrid[row][col] != Game.lockedGrid[row][col]) {
                // False when (row, col) is one of the cells of the currently selected word. For
                // such cells, when returnedFromSettings is set, the paint keeps its current color.
                boolean cellUnclaimed = isCellUnclaimed(Game.currentSelection.word.index, col, row);

                // don't expose if no letters claimed by current clue
                if (!cellUnclaimed & Game.returnedFromSettings) {
                }
                // ask to show errors in settings
                else if ((Game.prefs.getBoolean("showMistakes", false) | Game.returnedFromSettings) & !Game.encrypted) {

                    // only highlight correct clue wrong answers if selected
                    if (Game.prefs.getBoolean("invertErrors", false) | Game.returnedFromSettings) {
                        // Outside that case, with mistakes shown (or just back from settings) and
                        // not encrypted: invertErrors (or returnedFromSettings) paints red only at
                        // the selection cursor and white elsewhere, otherwise every mismatched
                        // cell is red. The cursor is (selRow, selCol + offset) across, or (selRow
                        // + offset, selCol) down. For example, an across word at row 3, col 2 with
                        // offset 1 puts the cursor at (3, 3).
                        if (Game.currentSelection.word.direction == "ACROSS") {

                            if (((row == Game.currentSelection.getRow()) &
                                    (col == (Game.currentSelection.getCol() + Game.currentSelection.offset)))) {
                                myPaint.setColor(Color.RED);
                            } else {
                                myPaint.setColor(Color.WHITE);
                            }
                        } else if (((row == (Game.currentSelection.getRow() + Game.currentSelection.offset)) &
                                (col == Game.currentSelection.getCol()))) {
                            myPaint.setColor(Color.RED);
                        } else {
                            myPaint.setColor(Color.WHITE);
                        }
                    } else {
                        myPaint.setColor(Color.RED);
                    }
                } else if (Game.marksGrid[row][col] == '1') {
                    // Mismatched cells with mistakes hidden turn gray only when their mark is '1'.
                    myPaint.setColor(Color.GRAY);
                }
            } else if (Game.marksGrid[row][col] == '1') {
                // Letters that match lockedGrid stay black unless marked '1', which grays them.
                myPaint.setColor(Color.GRAY);
            }

            // Per-character horizontal and vertical nudges from the puzzle, added to the centered
            // text position below.
            int v = Game.puzzle.charScore(Game.solutionGrid[row][col]);
            int gvBottomMargin = Game.puzzle.gCharScore(Game.solutionGrid[row][col]);
            cellLeft = x1;
            cellTop = y1;
            cellRight = x1 + cellSize;
            cellBottom = y1 + cellSize;
            // Centering example: x1 = 20 and cellSize = 40 give centerX = 40. A glyph 23px wide
            // gives half-width 11 (integer division), so textX = 29 + v. textY adds half the glyph
            // height to centerY because drawText takes a baseline, not a top.
            centerX = cellLeft + ((cellRight - cellLeft) / 2);
            centerY = cellTop + ((cellBottom - cellTop) / 2);
            cellText = String.valueOf(Character.toString(Game.solutionGrid[row][col]));
            // The bounds rectangle is a shared static field, replaced here and overwritten by
            // every later measurement.
            Game.cellBounds = new Rect();
            myPaint.getTextBounds(cellText, 0, cellText.length(), Game.cellBounds);
            textX = (centerX - (((Game.cellBounds.right - Game.cellBounds.left) / 2)) + v);
            textY = (centerY + (((Game.cellBounds.bottom - Game.cellBounds.top) / 2)) + gvBottomMargin);
            canvas.drawText(cellText, textX, textY, myPaint);

            // reset color
            if (myPaint.getColor() != Color.BLACK) {
                // letterPaint is shared by every cell in the strip, so its color is reset to
                // black, or the next letter would inherit red, white or gray.
                myPaint.setColor(Color.BLACK);
            }
        } // if
    }//drawLetter

    /**
     * Draws the text of a cell centered near (centerX, centerY) using the shared
     * Game.clueTextPaint. It shrinks that paint as needed to fit and restores the original size
     * and black color at the end, so later callers see it unchanged.
     */
    private void drawCellContent(int row, int col, float centerX, float centerY, Paint paint) {

        Game.cellBounds = new Rect();
        // Saved because the fitting loops below shrink the shared paint; it is restored as the
        // last step.
        float initialTextSize = Game.clueTextPaint.getTextSize();

        // A '}' cell carries clue text taken from CrosswordPuzzle.acrossClues2. A clue of "-"
        // draws nothing, and clues over 3 characters are drawn on two lines.
        String stringToDraw = String.valueOf(Game.solutionGrid[row][col]);

        // two clues in this cell
        if (stringToDraw.equals("}")) {

            // get the clue
            String clue1 = String.valueOf(CrosswordPuzzle.acrossClues2[row][col]);

            // test if clue1 is blanked out
            if (!clue1.equals("-")) {

                // if clue is really long...
                if (clue1.length() > 3) {

                    // split the clue into two parts
                    String split1 = clue1.substring(0, (clue1.length() / 2));
                    // The split is at half the length, so for odd lengths the second part is
                    // longer: "APPLE" becomes "AP" and "PLE". That is why split2 is measured first
                    // to choose the size.
                    String split2 = clue1.substring((clue1.length() / 2), clue1.length());

                    // lay out text with second split
                    float initTextSize = Game.clueTextPaint.getTextSize();
                    Game.clueTextPaint.setTextSize(initTextSize);
                    Game.clueTextPaint.getTextBounds(split2, 0, split2.length(), Game.cellBounds);

                    // shrink if split too big
                    while ((Game.cellBounds.right - Game.cellBounds.left) > ((Game.baseScale) - (7 * Game.density))) {
                        // The text loses 1px per step until its width fits within baseScale minus
                        // 7dp. With baseScale 75 and density 2, the limit is 61px.
                        initTextSize -= 1;
                        Game.clueTextPaint.setTextSize(initTextSize);
                        Game.clueTextPaint.getTextBounds(split2, 0, split2.length(), Game.cellBounds);
                    } //while

                    // shrink if split too high
                    while ((Game.cellBounds.bottom - Game.cellBounds.top) > ((Game.baseScale / 2.0F) - Math.round(0 * Game.baseScale))) {
                        // Next the text shrinks until its height is at most half of baseScale, so
                        // two lines fit in one cell; the Math.round(0 * ...) term adds nothing.
                        initTextSize -= 1;
                        Game.clueTextPaint.setTextSize(initTextSize);
                        Game.clueTextPaint.getTextBounds(split2, 0, split2.length(), Game.cellBounds);
                    } //while

                    // re-lay out with first split for top placement
                    Game.clueTextPaint.getTextBounds(split1, 0, split1.length(), Game.cellBounds);

                    // shrink if split too big
                    while ((Game.cellBounds.right - Game.cellBounds.left) > ((Game.baseScale) - (7 * Game.density))) {
                        // split1 is checked against the same width limit at the size already
                        // reached, so the size only ever decreases.
                        initTextSize -= 1;
                        Game.clueTextPaint.setTextSize(initTextSize);
                        Game.clueTextPaint.getTextBounds(split1, 0, split1.length(), Game.cellBounds);
                    } //while

                    // After fitting, the size drops by 2px more, and by a further 17px on large
                    // layouts. A fitted 30 becomes 28, or 11 on a large layout.
                    initTextSize -= 1;
                    initTextSize -= 1;

                    if (Game.isLargeLayout) {
                        initTextSize -= (20 - 3);
                    }

                    Game.clueTextPaint.setTextSize(initTextSize);
                    Game.clueTextPaint.getTextBounds(split1, 0, split1.length(), Game.cellBounds);
                    // x1 centers split1; y1 sits one full text height below centerY, which is
                    // where the second line's baseline goes.
                    float x1 = centerX - (((Game.cellBounds.right - Game.cellBounds.left) / 2));
                    float y1 = centerY + ((Game.cellBounds.bottom - Game.cellBounds.top));

                    // if still too low
                    if (y1 > (row * Game.baseScale) + topOffset + Game.baseScale) {
                        // The second line's baseline is clamped to the bottom of the row: row *
                        // baseScale + topOffset + baseScale. With row 2, baseScale 40 and
                        // topOffset 0, that is 120. When clamped, the text also shrinks 2px.
                        y1 = ((row * Game.baseScale) + topOffset + Game.baseScale)
                                - Math.round(0 * Game.baseScale);
                        initTextSize -= 1;
                        initTextSize -= 1;
                        Game.clueTextPaint.setTextSize(initTextSize);
                        Game.clueTextPaint.setTextSize(initTextSize);
                        Game.clueTextPaint.getTextBounds(split1, 0, split1.length(), Game.cellBounds);
                    }

                    // -- color selected clue ---------------------------------------------------
                    // dim if correct
                    if (CrosswordPuzzle.downClues2[row][col] != null) {
                        // When a down clue exists in the same cell and equals the across clue, the
                        // text is gray if marked '1' and black otherwise. When they differ, the
                        // showMistakes rules below apply. Here invertErrors defaults to true when
                        // unset.
                        if (CrosswordPuzzle.acrossClues2[row][col].equals(CrosswordPuzzle.downClues2[row][col])) {
                            if (Game.marksGrid[row][col] == '1') {
                                Game.clueTextPaint.setColor(Color.GRAY);
                            } else {
                                Game.clueTextPaint.setColor(Color.BLACK);
                            }
                        } else if (Game.prefs.getBoolean("showMistakes", false)) {
                            if (Game.prefs.getBoolean("invertErrors", true)) {
                                if (Game.currentSelection.word.direction == "ACROSS") {

                                    if (((row == Game.currentSelection.getRow()) &
                                            (col == (Game.currentSelection.getCol() + Game.currentSelection.offset)))) {

                                        // At the selection cursor, returnedFromSettings swaps red
                                        // for Game.highlightColor.
                                        if (Game.returnedFromSettings) {
                                            Game.clueTextPaint.setColor(Game.highlightColor);
                                        } else {
                                            Game.clueTextPaint.setColor(Color.RED);
                                        }
                                    } else {
                                        Game.clueTextPaint.setColor(Color.WHITE);
                                    }
                                } else if (((row == (Game.currentSelection.getRow() + Game.currentSelection.offset)) &
                                        (col == (Game.currentSelection.getCol())))) {

                                    if (Game.returnedFromSettings) {
                                        Game.clueTextPaint.setColor(Game.highlightColor);
                                    } else {
                                        Game.clueTextPaint.setColor(Color.RED);
                                    }
                                } else {
                                    Game.clueTextPaint.setColor(Color.WHITE);
                                }
                            } else {
                                Game.clueTextPaint.setColor(Color.RED);
                            }
                        }
                    } else if (Game.prefs.getBoolean("showMistakes", false)) {
                        // Same coloring rules for a clue cell with no down clue, minus the
                        // equal-clues check; with mistakes hidden the text stays black.
                        if (Game.prefs.getBoolean("invertErrors", true)) {

                            if (Game.currentSelection.word.direction == "ACROSS") {

                                if (((row == Game.currentSelection.getRow()) &
                                        (col == (Game.currentSelection.getCol() + Game.currentSelection.offset)))) {

                                    if (Game.returnedFromSettings) {
                                        Game.clueTextPaint.setColor(Game.highlightColor);
                                    } else {
                                        Game.clueTextPaint.setColor(Color.RED);
                                    }
                                } else {
                                    Game.clueTextPaint.setColor(Color.WHITE);
                                }
                            } else if (((row == (Game.currentSelection.getRow() + Game.currentSelection.offset)) &
                                    (col == (Game.currentSelection.getCol())))) {

                                if (Game.returnedFromSettings) {
                                    Game.clueTextPaint.setColor(Game.highlightColor);
                                } else {
                                    Game.clueTextPaint.setColor(Color.RED);
                                }
                            } else {
                                Game.clueTextPaint.setColor(Color.WHITE);
                            }
                        } else {
                            Game.clueTextPaint.setColor(Color.RED);
                        }
                    }
                    // -- end color selected clue -----------------------------------------------

                    if (y1 > (row * Game.baseScale) + topOffset + Game.baseScale) {
                        y1 = ((row * Game.baseScale) + topOffset + Game.baseScale)
                                - Math.round(0 * Game.baseScale);
                    }

                    // The first half is drawn with its baseline at centerY, above the second half
                    // at y1.
                    canvas.drawText(split1, x1, (centerY - Math.round(0 * Game.baseScale)), Game.clueTextPaint);

                    // 2nd draw bottom part of clue-------------------------------------------------
                    Game.clueTextPaint.getTextBounds(split2, 0, split2.length(), Game.cellBounds);
                    // split2 is measured again at the final size so it is centered on its own
                    // width, not split1's.
                    x1 = centerX - (((Game.cellBounds.right - Game.cellBounds.left) / 2));

                    if (y1 > (row * Game.baseScale) + topOffset + Game.baseScale) {
                        y1 = ((row * Game.baseScale) + topOffset + Game.baseScale) - Math.round(0 * Game.baseScale);
                    }

                    canvas.drawText(split2, x1, y1, Game.clueTextPaint);
                    // end 2-part clue-----------------------------------------------------------
                } else { // else if one-part-------------------------------------------------------

                    // Short clue: it shrinks only by width, drops 1px more, and is drawn as one
                    // line with its baseline half a text height below center.
                    float initTextSize = Game.clueTextPaint.getTextSize();
                    Game.clueTextPaint.setTextSize(initTextSize);
                    Game.clueTextPaint.getTextBounds(clue1, 0, clue1.length(), Game.cellBounds);

                    // shrink if too big
                    while ((Game.cellBounds.right - Game.cellBounds.left) > ((Game.baseScale) - (7 * Game.density))) {
                        initTextSize -= 1;
                        Game.clueTextPaint.setTextSize(initTextSize);
                        Game.clueTextPaint.getTextBounds(clue1, 0, clue1.length(), Game.cellBounds);
                    } //while

                    initTextSize -= 1;
                    Game.clueTextPaint.setTextSize(initTextSize);
                    float x1 = centerX - (((Game.cellBounds.right - Game.cellBounds.left) / 2));
                    float y1 = centerY + ((Game.cellBounds.bottom - Game.cellBounds.top) / 2);

                    // -- color selected clue ---------------------------------------------------
                    // dim if correct
                    if (CrosswordPuzzle.downClues2[row][col] != null) {
                        // Coloring here follows the same rules as the two-line branch: dim when
                        // across and down clues match, otherwise the showMistakes and invertErrors
                        // cursor rules.
                        if (CrosswordPuzzle.acrossClues2[row][col].equals(CrosswordPuzzle.downClues2[row][col])) {
                            if (Game.marksGrid[row][col] == '1') {
                                Game.clueTextPaint.setColor(Color.GRAY);
                            } else {
                                Game.clueTextPaint.setColor(Color.BLACK);
                            }
                        } else // show wrong if intersect has wrong letter
                            if (Game.prefs.getBoolean("showMistakes", false)) {

                                //if clue cell intersect highlighted
                                if (Game.prefs.getBoolean("invertErrors", true)) {
                                    if (Game.currentSelection.word.direction == "ACROSS") {

                                        if (((row == Game.currentSelection.getRow()) &
                                                (col == (Game.currentSelection.getCol() + Game.currentSelection.offset)))) {

                                            if (Game.returnedFromSettings) {
                                                Game.clueTextPaint.setColor(Game.highlightColor);
                                            } else {
                                                Game.clueTextPaint.setColor(Color.RED);
                                            }
                                        } else {
                                            Game.clueTextPaint.setColor(Color.WHITE);
                                        }
                                    } else // clue direction is "DOWN"
                                        if (((row == (Game.currentSelection.getRow() + Game.currentSelection.offset)) &
                                                (col == (Game.currentSelection.getCol())))) {

                                            if (Game.returnedFromSettings) {
                                                Game.clueTextPaint.setColor(Game.highlightColor);
                                            } else {
                                                Game.clueTextPaint.setColor(Color.RED);
                                            }
                                        } else {
                                            Game.clueTextPaint.setColor(Color.WHITE);
                                        }
                                } else {
                                    Game.clueTextPaint.setColor(Color.RED);
                                }
                            } // if highlight intersection errors
                        // end multi-miscolor-----------------------------------------------------------------
                    } else if (Game.prefs.getBoolean("showMistakes", false)) {
                        // No down clue at this cell: only the showMistakes rules apply, and the
                        // color stays black when mistakes are hidden.
                        if (Game.prefs.getBoolean("invertErrors", true)) {

                            if (Game.currentSelection.word.direction == "ACROSS") {

                                if (((row == Game.currentSelection.getRow()) &
                                        (col == (Game.currentSelection.getCol() + Game.currentSelection.offset)))) {

                                    if (Game.returnedFromSettings) {
                                        Game.clueTextPaint.setColor(Game.highlightColor);
                                    } else {
                                        Game.clueTextPaint.setColor(Color.RED);
                                    }
                                } else {
                                    Game.clueTextPaint.setColor(Color.WHITE);
                                }
                            } else // clue direction is "DOWN"
                                if (((row == (Game.currentSelection.getRow() + Game.currentSelection.offset)) &
                                        (col == (Game.currentSelection.getCol())))) {

                                    if (Game.returnedFromSettings) {
                                        Game.clueTextPaint.setColor(Game.highlightColor);
                                    } else {
                                        Game.clueTextPaint.setColor(Color.RED);
                                    }
                                } else {
                                    Game.clueTextPaint.setColor(Color.WHITE);
                                }
                        } else {
                            Game.clueTextPaint.setColor(Color.RED);
                        }
                    }// end else one-part-------------------------------------------------------------
                    // -- end color selected clue -----------------------------------------------

                    canvas.drawText(clue1, x1, y1, Game.clueTextPaint);
                }
            } // test if clue1 is blanked out
        } // stringToDraw.equals("}")
        // word answer, log grid data
        else if (!String.valueOf(Game.solutionGrid[row][col]).equals("-")) {

            // Any other non-'-' cell draws its single character with the clue paint and writes it
            // to the app log.
            float initTextSize = Game.clueTextPaint.getTextSize();
            Game.clueTextPaint.setTextSize(initTextSize);
            String mainWord = String.valueOf(Game.solutionGrid[row][col]);
            AppLog.log(Game.TAG, mainWord);
            Game.clueTextPaint.getTextBounds(mainWord, 0, mainWord.length(), Game.cellBounds);

            float x1 = centerX - (((Game.cellBounds.right - Game.cellBounds.left) / 2));
            float y1 = centerY + ((Game.cellBounds.bottom - Game.cellBounds.top) / 2);

            // paint correct color based on locked grid
            if (Game.solutionGrid[row][col] == Game.lockedGrid[row][col]) {

                // A character matching lockedGrid is black, or gray when marked '1'; a mismatch is
                // colored only when showMistakes is on.
                if (Game.marksGrid[row][col] == '1') {
                    Game.clueTextPaint.setColor(Color.GRAY);
                } else {
                    Game.clueTextPaint.setColor(Color.BLACK);
                }
            } else if (Game.prefs.getBoolean("showMistakes", false)) {

                if (Game.prefs.getBoolean("invertErrors", true)) {
                    if (Game.currentSelection.word.direction == "ACROSS") {

                        if (((row == Game.currentSelection.getRow()) &
                                (col == (Game.currentSelection.getCol() + Game.currentSelection.offset)))) {

                            if (Game.returnedFromSettings) {
                                Game.clueTextPaint.setColor(Game.highlightColor);
                            } else {
                                Game.clueTextPaint.setColor(Color.RED);
                            }
                        } else {
                            Game.clueTextPaint.setColor(Color.WHITE);
                        }
                    } else {
                        // clue direction is "DOWN"

                        if (((row == (Game.currentSelection.getRow() + Game.currentSelection.offset)) &
                                (col == (Game.currentSelection.getCol())))) {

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
            }

            canvas.drawText(mainWord, x1, y1, Game.clueTextPaint);
        }

        // in case the color is changed above, reset the black
        if (Game.clueTextPaint.getColor() != Color.BLACK) {
            // Restores the shared paint's color and size, whichever branch ran, including the
            // blanked-clue case that drew nothing.
            Game.clueTextPaint.setColor(Color.BLACK);
        }

        Game.clueTextPaint.setTextSize(initialTextSize);
    } //drawCellContent

    /**
     * Fills the square for strip position x: left = marginLeft + x * size, top = y. If the word's
     * cell at that position holds '+' in Game.userGrid, it adds a black circle with a ring of
     * width circleSize drawn over it in myPaint.
     */
    private void drawCellSquare(int x, int size, int y, Paint myPaint) {
        canvas.drawRect(marginLeft + (x * size), y, marginLeft + (x) * size + 1 * size, y
                + size, myPaint);

        char testChar;

        // Across words advance by column, down words by row, so position x maps back to the puzzle
        // cell.
        if ((Game.words[wordIndex].direction == "ACROSS")) {
            testChar = Game.userGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                    + x];
        } else {
            testChar = Game.userGrid[Game.words[wordIndex].getRow() + x][Game.words[wordIndex].getCol()];
        }

        if (testChar == '+') {

            circleSize = (Game.halfScale * Game.baseScale) / 25f;
            // For size 40, cx = 20, so the black circle fills the square. With circleSize 4, the
            // inner circle has radius (40 − 8) / 2 = 16 on the same center, which leaves a 4px
            // black ring.
            float cx = (marginLeft + (x * size) + 1 * size - (marginLeft + (x * size))) / 2;
            canvas.drawCircle(marginLeft + (x * size) + cx, y + cx, cx, InputHandler.blackPaint);
            cx = (float) ((marginLeft + (x * size) + 1 * size) - circleSize - (marginLeft + (x * size) + circleSize)) / 2f;
            canvas.drawCircle(marginLeft + (x * size) + circleSize + cx, y + circleSize + cx, cx, myPaint);
        }
    } //drawcellSquare

    /**
     * Recomputes the cell size and highlight state on every call. It then draws each cell in
     * order: background, left line, content, hint badge, optional labels. Finally it closes the
     * outline and draws the word's number.
     */
    private void drawGrid() {
        // Initial width budget: 260dp in landscape, the side panel width minus 30px in portrait.
        // In landscape it is replaced below by the view width.
        if (isLandscape) {
            maxWidth = (int) (Game.density * 320 - Game.density * 60);
        } else {
            maxWidth = Game.sideWidth - 30;
        }

        // width of word in characters
        int len = Game.words[wordIndex].length;

        activeWord = -1;

        try {
            // Any exception from the crossing-word lookup, including a null result, leaves -1, so
            // no crossing highlight is drawn.
            activeWord = Game.gridView.findCrossingWord().word.index;
        } catch (Exception e) {
            activeWord = -1;
        }

        activeCell = -1;

        try {
            activeCell = Game.gridView.findCrossingWord().startRow;
        } catch (Exception e) {
            activeCell = -1;
        }

        // set dimensions of cells
        float scale = Game.density;
        // The starting cell size is 50dp in landscape and 25dp in portrait. Small layouts always
        // use 25dp, and a large layout whose side panel spans the full screen uses 50dp.
        int sx = ((isLandscape) ? (int) (Game.density * 50f)
                : (int) (Game.density * 25f));

        // small screens use the smaller cell size
        if (!Game.isLargeLayout) {
            sx = (int) (Game.density * 25f);
        }

        // full-width large screens use the larger cell size
        if (((Game.sideWidth) == Game.screenWidth) & Game.isLargeLayout) {
            sx = (int) (Game.density * 50f);
        }

        if (isLandscape) {
            maxWidth = (int) (this.getWidth() - (Game.density * 20));
        }

        // Shrinks the cell 1px at a time until the whole word fits. For 12 letters from 50px with
        // a 500px budget, it stops at 41, since 12 × 41 = 492 fits and 12 × 42 = 504 does not.
        while ((len * sx) > maxWidth) {
            sx--;
        }

        if (isLandscape) {
            // In landscape the cell also may not be taller than the view height minus 5dp.
            while (sx > (this.getHeight() - (Game.density * 5))) {
                sx--;
            }
        }

        // Number and letter text scale with the final cell. A 40px cell gives letters of 32 and
        // numbers of round(11.2) = 11.
        setScaledTextSize(7, clueNumberPaint, sx);
        setScaledTextSize(20, letterPaint, sx);

        // Cells are square and the outline length uses the same size, so sy and ex always equal
        // sx.
        int sy = sx;
        int ex = sx;
        int top1 = 1;
        int bottom;
        marginLeft = 20;
        gridPaint.setStrokeWidth(2);

        // draw each cell of the word
        for (int i = 0; i < len; i++) {
            // Three cases choose the background. For the selected word, the cursor cell is yellow
            // and the rest blue. For the crossing word, its active cell is yellow and the rest
            // white. Any other word is all white.
            top1 = 1;

            if ((wordIndex == Game.currentSelection.word.index)) {
                if ((i == Game.currentSelection.offset)) {
                    drawCellSquare(i, sx, top1, highlightPaint);
                    // Error display needs showMistakes, no encryption and invertErrors, both
                    // defaulting to false here. A cell is wrong when its solution character
                    // differs from lockedGrid and is not '-'. A wrong cursor cell is repainted
                    // yellow, so it keeps its highlight.
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                        if (Game.words[wordIndex].direction == "ACROSS") {
                            // if wrong letter
                            if ((Game.solutionGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                    + i] != Game.lockedGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                    + i]) &
                                    (Game.solutionGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                            + i] != '-')) {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    drawCellSquare(i, sx, top1, highlightPaint);
                                } //if
                            } //if
                        } else { // direction down

                            // if wrong letter
                            if ((Game.solutionGrid[Game.words[wordIndex].getRow() + i][Game.words[wordIndex].getCol()] != Game.lockedGrid[Game.words[wordIndex].getRow()
                                    + i][Game.words[wordIndex].getCol()]) &
                                    (Game.solutionGrid[Game.words[wordIndex].getRow() + i][Game.words[wordIndex].getCol()] != '-')) {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    drawCellSquare(i, sx, top1, highlightPaint);
                                } //if
                            } //if
                        } // else
                    } // if showMistakes
                } else {

                    drawCellSquare(i, sx, top1, wordPaint);
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                        if (Game.words[wordIndex].direction == "ACROSS") {
                            // if wrong letter
                            if ((Game.solutionGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                    + i] != Game.lockedGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                    + i]) &
                                    (Game.solutionGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                            + i] != '-')) {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    int letterX = Game.words[wordIndex].getCol() + i;
                                    int letterY = Game.words[wordIndex].getRow();

                                    // A wrong cell gets mark '2' when its current mark is a digit
                                    // below 4, so '1' becomes '2' while a hint mark '4' is kept. A
                                    // non-digit mark throws NumberFormatException, is ignored and
                                    // stays unchanged.
                                    try {
                                        int num = Integer.valueOf(String.valueOf(Game.marksGrid[letterY][letterX]));

                                        if (num < 4) {
                                            Game.marksGrid[letterY][letterX] = '2';
                                        }
                                    } catch (Exception e) {
                                    }
                                    // The red square is drawn over the blue one, so wrong cells in
                                    // the selected word show red instead.
                                    drawCellSquare(i, sx, top1, errorPaint);
                                } //if
                            } //if
                        } else { // direction down
                            // if wrong letter
                            if ((Game.solutionGrid[Game.words[wordIndex].getRow() + i][Game.words[wordIndex].getCol()] != Game.lockedGrid[Game.words[wordIndex].getRow()
                                    + i][Game.words[wordIndex].getCol()]) &
                                    (Game.solutionGrid[Game.words[wordIndex].getRow() + i][Game.words[wordIndex].getCol()] != '-')) {
                                if (Game.prefs.getBoolean("invertErrors", false)) {

                                    int letterX = Game.words[wordIndex].getCol();
                                    int letterY = Game.words[wordIndex].getRow() + i;

                                    try {
                                        int num = Integer.valueOf(String.valueOf(Game.marksGrid[letterY][letterX]));

                                        if (num < 4) {
                                            Game.marksGrid[letterY][letterX] = '2';
                                        }
                                    } catch (Exception e) {
                                    }

                                    drawCellSquare(i, sx, top1, errorPaint);
                                } //if
                            } //if
                        } // else
                    } // if showMistakes
                }
            } // crossing word
            else if ((wordIndex == activeWord)) {
                // activeCell holds the crossing result's startRow and is compared directly with
                // the strip position i.
                if ((i == activeCell)) {
                    drawCellSquare(i, sx, top1, highlightPaint);

                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                        if (Game.words[wordIndex].direction == "ACROSS") {
                            // if wrong letter
                            if ((Game.solutionGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                    + i] != Game.lockedGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                    + i]) &
                                    (Game.solutionGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                            + i] != '-')) {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    drawCellSquare(i, sx, top1, highlightPaint);
                                } //if
                            } //if
                        } else { // direction down
                            // if wrong letter
                            if ((Game.solutionGrid[Game.words[wordIndex].getRow() + i][Game.words[wordIndex].getCol()] != Game.lockedGrid[Game.words[wordIndex].getRow()
                                    + i][Game.words[wordIndex].getCol()]) &
                                    (Game.solutionGrid[Game.words[wordIndex].getRow() + i][Game.words[wordIndex].getCol()] != '-')) {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    drawCellSquare(i, sx, top1, highlightPaint);
                                } //if
                            } //if
                        } // else
                    } // if showMistakes
                } else {
                    // Non-active cells of the crossing word start white and follow the same error
                    // rules as the selected word's other cells.
                    drawCellSquare(i, sx, top1, textPaint);
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                        if (Game.words[wordIndex].direction == "ACROSS") {
                            // if wrong letter
                            if ((Game.solutionGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                    + i] != Game.lockedGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                    + i]) &
                                    (Game.solutionGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                            + i] != '-')) {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    int letterX = Game.words[wordIndex].getCol() + i;
                                    int letterY = Game.words[wordIndex].getRow();

                                    try {
                                        int num = Integer.valueOf(String.valueOf(Game.marksGrid[letterY][letterX]));

                                        if (num < 4) {
                                            Game.marksGrid[letterY][letterX] = '2';
                                        }
                                    } catch (Exception e) {
                                    }

                                    drawCellSquare(i, sx, top1, errorPaint);
                                } //if
                            } //if
                        } else { // direction down
                            // if wrong letter
                            if ((Game.solutionGrid[Game.words[wordIndex].getRow() + i][Game.words[wordIndex].getCol()] != Game.lockedGrid[Game.words[wordIndex].getRow()
                                    + i][Game.words[wordIndex].getCol()]) &
                                    (Game.solutionGrid[Game.words[wordIndex].getRow() + i][Game.words[wordIndex].getCol()] != '-')) {
                                if (Game.prefs.getBoolean("invertErrors", false)) {

                                    int letterX = Game.words[wordIndex].getCol();
                                    int letterY = Game.words[wordIndex].getRow() + i;

                                    try {
                                        int num = Integer.valueOf(String.valueOf(Game.marksGrid[letterY][letterX]));

                                        if (num < 4) {
                                            Game.marksGrid[letterY][letterX] = '2';
                                        }
                                    } catch (Exception e) {
                                    }

                                    drawCellSquare(i, sx, top1, errorPaint);
                                } //if
                            } //if
                        } // else
                    } // if showMistakes
                }
            } else {
                // Words that are neither selected nor crossing get a white background, with red
                // error squares and '2' marks under the same rules.
                drawCellSquare(i, sx, top1, textPaint);
                if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                    if (Game.words[wordIndex].direction == "ACROSS") {
                        // if wrong letter
                        if ((Game.solutionGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                + i] != Game.lockedGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                + i]) &
                                (Game.solutionGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                                        + i] != '-')) {
                            if (Game.prefs.getBoolean("invertErrors", false)) {
                                int letterX = Game.words[wordIndex].getCol() + i;
                                int letterY = Game.words[wordIndex].getRow();

                                try {
                                    int num = Integer.valueOf(String.valueOf(Game.marksGrid[letterY][letterX]));

                                    if (num < 4) {
                                        Game.marksGrid[letterY][letterX] = '2';
                                    }
                                } catch (Exception e) {
                                }

                                drawCellSquare(i, sx, top1, errorPaint);
                            } //if
                        } //if
                    } else { // direction down
                        // if wrong letter
                        if ((Game.solutionGrid[Game.words[wordIndex].getRow() + i][Game.words[wordIndex].getCol()] != Game.lockedGrid[Game.words[wordIndex].getRow()
                                + i][Game.words[wordIndex].getCol()]) &
                                (Game.solutionGrid[Game.words[wordIndex].getRow() + i][Game.words[wordIndex].getCol()] != '-')) {
                            if (Game.prefs.getBoolean("invertErrors", false)) {

                                int letterX = Game.words[wordIndex].getCol();
                                int letterY = Game.words[wordIndex].getRow() + i;

                                try {
                                    int num = Integer.valueOf(String.valueOf(Game.marksGrid[letterY][letterX]));

                                    if (num < 4) {
                                        Game.marksGrid[letterY][letterX] = '2';
                                    }
                                } catch (Exception e) {
                                }

                                drawCellSquare(i, sx, top1, errorPaint);
                            } //if
                        } //if
                    } // else
                } // if showMistakes
            }

            // Left edge of each cell; the right edge of the last cell is drawn after the loop.
            canvas.drawLine(marginLeft + (i * sx), top1, marginLeft + (i * sx), top1
                    + sx, gridPaint);

            int lX;
            int lY;

            if (Game.words[wordIndex].direction == "ACROSS") {
                if (Game.solutionGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                        + i] == '}') {

                    lX = Game.words[wordIndex].getRow();
                    lY = Game.words[wordIndex].getCol() + i;
                    // Clue cells are centered at the cell's middle x and at y = sx − sx/2, which
                    // is the upper half rounded up: 41 gives 21. Other cells go through drawLetter
                    // with the square's top-left corner.
                    drawCellContent(lX, lY, (marginLeft + (i * sx)) + (sx / 2), (sx)
                            - (sx / 2), letterPaint);
                } else {
                    drawLetter(Game.words[wordIndex].getRow(), Game.words[wordIndex].getCol() + i,
                            (marginLeft + (i * sx)), top1, sx, letterPaint);
                }

                // A mark of '4' adds the hint bitmap in the top-right corner, scaled to 6/25 of
                // the cell: a 50px cell gives a 12px-wide badge, 13px high.
                if (Game.marksGrid[Game.words[wordIndex].getRow()][Game.words[wordIndex].getCol()
                        + i] == '4') {
                    RectF size1 = new RectF((marginLeft + (i * sx)) + sx - (6 * sx / 25),
                            top1,
                            (marginLeft + (i * sx)) + sx,
                            top1 + (6 * sx / 25) + 1);

                    canvas.drawBitmap(hintIndicator, null, size1, textPaint);
                }

            } else if (Game.words[wordIndex].direction == "DOWN") {
                if (Game.solutionGrid[Game.words[wordIndex].getRow()
                        + i][Game.words[wordIndex].getCol()] == '}') {

                    lX = Game.words[wordIndex].getRow() + i;
                    lY = Game.words[wordIndex].getCol();
                    drawCellContent(lX, lY, (marginLeft + (i * sx)) + (sx / 2), (sx)
                            - (sx / 2), letterPaint);
                } else {

                    drawLetter(Game.words[wordIndex].getRow() + i, Game.words[wordIndex].getCol(),
                            (marginLeft + (i * sx)), top1, sx, letterPaint);
                }

                if (Game.marksGrid[Game.words[wordIndex].getRow() + i][Game.words[wordIndex].getCol()] == '4') {
                    RectF size1 = new RectF((marginLeft + (i * sx)) + sx - (6 * sx / 25),
                            top1,
                            (marginLeft + (i * sx)) + sx,
                            top1 + (6 * sx / 25) + 1);

                    canvas.drawBitmap(hintIndicator, null, size1, textPaint);
                }
            } // else if

            /*
             * draw "Down" label
             */
            if ((Game.words[wordIndex].direction == "DOWN") & (Game.words[wordIndex].numberIndex == 0)) {

                // Only the first down word draws the "Down" label, 7px above the computed bottom,
                // where bottom = gridIndex − labelOffset.
                bottom = Game.words[wordIndex].gridIndex - labelOffset;
                RectF textBack = new RectF(0, (bottom - 28), Game.sideWidth, bottom);
                canvas.drawText("Down", 4, (bottom - 7), labelPaint);
                // The size is reset to 18 after each draw, so later label draws use 18.
                labelPaint.setTextSize(18);

                // make sure there's room for across
                if (bottom <= (91)) {
                    // When bottom is at most 91, "Across" is drawn 28px higher than "Down".
                    textBack = new RectF(0, (bottom - (28 * 2)), Game.sideWidth, (bottom - 28));
                    canvas.drawText("Across", 4, (bottom - 35), labelPaint);
                }
            }
        } // cells

        // Closes the outline: the right edge and the top and bottom lines span all cells, using
        // the top1 left by the loop.
        int length = (ex * Game.words[wordIndex].length);
        canvas.drawLine(marginLeft + length, top1, marginLeft + length, top1 + sy, gridPaint);
        canvas.drawLine(marginLeft, top1, marginLeft + length, top1, gridPaint);
        canvas.drawLine(marginLeft, top1 + sy, marginLeft + length, top1 + sy, gridPaint);

        // The number sits near the first cell's top-left corner: x = marginLeft + sx − 23·sx/25, y
        // = top1 + sy − 17·sx/25. A 50px cell gives (24, 17).
        int pad = 23;

        if (Game.words[wordIndex].direction == "ACROSS") {

            // Across words take their number from puzzle.getScores() and down words from
            // puzzle.getDates(), both indexed by the word's numberIndex.
            canvas.drawText(Integer.toString(Game.puzzle.getScores()[Game.words[wordIndex].numberIndex]),
                    marginLeft + sx - (pad * sx / 25), top1 + sy - (17 * sx / 25),
                    clueNumberPaint);
        } else if (Game.words[wordIndex].direction == "DOWN") {
            canvas.drawText(Integer.toString(Game.puzzle.getDates()[Game.words[wordIndex].numberIndex]),
                    marginLeft + sx - (pad * sx / 25), top1 + sy - (17 * sx / 25),
                    clueNumberPaint);
        }
    } //drawGrid

    /**
     * Returns false as soon as (col, row) matches one of the word's cells in its parallel
     * cols/rows arrays; it returns true when none match, including for a zero-length word.
     */
    private boolean isCellUnclaimed(int wI, int col, int row) {
        boolean result = true;

        // The result == true test stops the loop at the first match.
        for (int i = 0; ((i < Game.words[wI].length) & result == true); i++) {
            if (((col == Game.words[wI].cols[i]) & (row == Game.words[wI].rows[i]))) {
                result = false;
            }
        }

        return result;
    } //isCellUnclaimed
} // CrosswordView
