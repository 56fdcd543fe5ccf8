/*
 * Draws the clue bar and turns touches on it into moves in the grid, reading almost all state from
 * Game's statics (selection, clue entries, entry, answer and mark grids, preferences). onDraw
 * picks the clue and a scale. drawFrame then paints a gradient, optionally the current word as
 * boxes (drawGridRows, using drawCellHighlight, drawCellLetter and drawCellClue per box) or a
 * crossing-word line, the controls for the large or plain layout, and the wrapped clue text.
 * onTouchEvent records press flags on DOWN and MOVE for the next redraw and acts on UP through
 * Game.gridView. Box taps rely on Game.smallHeight, which drawGridRows writes.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.view.MotionEvent;

import java.util.ArrayList;

class ClueBarView extends AppCompatImageView {
    /**
     * This is the position of the last ACTION_DOWN. ACTION_UP subtracts it from the lift point to
     * tell swipes from taps: over 50dp on large layouts, over 35dp vertically or 30dp horizontally
     * otherwise.
     */
    float touchDownX;
    float touchDownY;
    float scale = 1.0F;
    /**
     * Set on DOWN or MOVE while the finger is over an arrow, which turns that arrow gray on the
     * next draw. They are cleared by UP, recomputed on each MOVE, and normally cleared again at
     * the end of drawClueText.
     */
    private boolean rightArrowPressed;
    private boolean leftArrowPressed;
    /**
     * Large layout only: these select the pressed bitmaps for the menu and list icons while the
     * finger rests on them.
     */
    private boolean leftButtonPressed;
    private boolean listButtonPressed;
    /**
     * Copied from the shown clue's solved flag on each draw that has a selected word; the shift
     * icon is drawn only while it is true.
     */
    boolean hasCompletedWord = false;
    /**
     * Set when a touch is in the strip just left of the arrows. On UP, a lift that matches no
     * earlier region then shows the clue text in a dialog, and while it is set the plain shift
     * icon replaces the locked one. Once set during a gesture it stays set until UP or CANCEL,
     * even if the finger moves away.
     */
    boolean toggleOn = false;
    /**
     * Vertical inset in dp for the list icon and the arrows on the large layout: 4 with a single
     * row, 12 with doubleRow.
     */
    float topOffset = 12;
    /**
     * Width of the arrow touch strips on non-large layouts. onTouchEvent sets it to 60dp before
     * any hit test, so the value given here never takes part in one.
     */
    float edgeZone = Game.density * 18.0F - Game.density * 22.0F;
    float textScale = 1.0F;
    /**
     * Index into Game.clueEntries of the clue shown. onDraw replaces it with the selected word's
     * number whenever a word is selected, so the constructor argument only matters before that.
     */
    int clueIndex;
    private Paint letterPaint;
    private Paint gridPaint;
    private Paint gridLinePaint;
    private Paint highlightPaint;
    private Paint numberPaint;
    private Paint mediumGrayPaint;
    private Paint darkFillPaint;
    private Paint boldTextPaint;
    private Paint arrowPaint;
    private Paint selectedCellPaint;
    private Paint wordHighlightPaint;
    private Paint errorCellPaint;
    private Paint cellPaint;
    private Paint backgroundPaint;
    private Paint clueNumberPaint;
    private Paint smallTextPaint;
    private Paint downLabelPaint;
    private Paint clueTextPaint;
    private Paint textPaint;
    private Paint smallWhitePaint;
    private Paint boldBlackPaint;
    private Paint boldGrayPaint;
    private Paint hintPaint;
    private Paint titlePaint;
    /**
     * Inset of the inner circle that drawCellHighlight draws on '+' squares, computed as
     * Game.halfScale * Game.baseScale / 25.
     */
    float circleRadius;
    /**
     * Left edge of the first box. drawGridRows sets it to centre the row, and the highlight, line
     * and icon drawing offset each box from it.
     */
    float gridLeft;
    private float gridTop;
    /**
     * Clue text size in dp, multiplied by density except on small screens, where it is used as raw
     * pixels.
     */
    static float clueTextSize = 15.0F;
    /**
     * Horizontal room, multiplied by scale, that drawGridRows keeps free when shrinking boxes to
     * fit the width.
     */
    static int sideMargin = 65;
    /**
     * The char literal 'x' is the int 120. drawClueText wraps lines wider than viewWidth minus
     * 120dp; a 720 px bar at density 3 leaves 360 px per line.
     */
    static int clueWrapWidth = 'x';
    /**
     * Box side in pixels. Every drawGridRows call recomputes it, and drawCellClue sizes
     * multi-letter text against it.
     */
    int cellSize;
    private int scrollOffset;
    Bitmap iconNormal;
    Bitmap iconPressed;
    Bitmap listIcon;
    Bitmap listIconPressed;
    Bitmap shiftLockedIcon;
    Bitmap shiftIcon;
    /**
     * Canvas of the onDraw call in progress. Every helper draws on it, so none of them may run
     * outside onDraw.
     */
    Canvas canvas;
    /**
     * Scratch values for the letter or timer text being placed, kept in fields rather than locals;
     * each draw sets them before use.
     */
    float textX;
    float textY;
    private String firstClueText;
    private String secondClueText;
    float cellLeft;
    float cellTop;
    float cellRight;
    float cellBottom;
    float cellCenterX;
    float cellCenterY;
    String displayText;
    Bitmap hintIcon;
    /**
     * Read again in onDraw; at construction the view is not laid out yet, so getWidth here gives
     * 0.
     */
    float viewWidth;

    /**
     * Building a bar resets Game's six clueBar flags to false, decodes all icon bitmaps once and
     * prepares the paints.
     */
    public ClueBarView(Context context, int clueIndex, int index) {
        super(context);
        this.circleRadius = (float) Game.halfScale * Game.baseScale / 25.0F;
        this.gridLeft = 20.0F;
        this.cellSize = 25;
        this.iconNormal = BitmapFactory.decodeResource(this.getResources(), com.lorvevel.Crosswords.R.drawable.icon_b);
        this.iconPressed = BitmapFactory.decodeResource(this.getResources(), com.lorvevel.Crosswords.R.drawable.icon_pressed);
        this.listIcon = BitmapFactory.decodeResource(this.getResources(), com.lorvevel.Crosswords.R.drawable.ic_menu_show_list);
        this.listIconPressed = BitmapFactory.decodeResource(this.getResources(), com.lorvevel.Crosswords.R.drawable.ic_menu_show_list_pressed);
        this.shiftLockedIcon = BitmapFactory.decodeResource(this.getResources(), com.lorvevel.Crosswords.R.drawable.sym_keyboard_shift_locked);
        this.shiftIcon = BitmapFactory.decodeResource(this.getResources(), com.lorvevel.Crosswords.R.drawable.sym_keyboard_shift);
        this.textX = 0.0F;
        this.textY = 0.0F;
        this.cellLeft = 0.0F;
        this.cellTop = 0.0F;
        this.cellRight = 0.0F;
        this.cellBottom = 0.0F;
        this.cellCenterX = 0.0F;
        this.cellCenterY = 0.0F;
        this.displayText = "";
        this.hintIcon = BitmapFactory.decodeResource(this.getResources(), com.lorvevel.Crosswords.R.drawable.hintindicator);
        this.viewWidth = (float) this.getWidth();
        this.clueIndex = clueIndex;
        // The bar never takes focus, so key input stays with whichever view had it.
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        Game.clueBarFlag = false;
        Game.clueBarMark = false;
        Game.clueBarState = false;
        Game.clueBarToggle = false;
        Game.clueBarSwitch = false;
        Game.clueBarLatch = false;
        this.initPaints();
    }

    /**
     * Creates every paint. Most text sizes are fixed pixels; numberPaint and Game's shared
     * clueTextPaint are scaled to Game.baseScale here. drawGridRows later rescales clueNumberPaint
     * and letterPaint to the box size.
     */
    private void initPaints() {
        this.letterPaint = new Paint();
        this.letterPaint.setTypeface(Game.mediumFont);
        this.letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.letterPaint.setFakeBoldText(true);
        this.letterPaint.setAntiAlias(true);
        this.letterPaint.setColor(Color.BLACK);
        // Paint(1) is Paint(Paint.ANTI_ALIAS_FLAG). arrowPaint is white and doubles as the paint
        // for every bitmap and for the boxes of clues other than the selected one, so code that
        // greys it must set it back to white.
        this.arrowPaint = new Paint(1);
        this.arrowPaint.setColor(Color.WHITE);
        this.arrowPaint.setTextSize(45.0F);
        this.arrowPaint.setStrokeWidth(5.0F);
        this.selectedCellPaint = new Paint();
        this.selectedCellPaint.setColor(Color.rgb(250, 244, 86));
        this.cellPaint = new Paint();
        this.cellPaint.setColor(Color.rgb(182, 213, 255));
        this.wordHighlightPaint = new Paint();
        this.wordHighlightPaint.setColor(Color.rgb(247, 219, 156));
        this.errorCellPaint = new Paint();
        // -65536 is opaque red, 0xFFFF0000.
        this.errorCellPaint.setColor(-65536);
        this.gridLinePaint = new Paint();
        this.gridLinePaint.setColor(Color.BLACK);
        this.mediumGrayPaint = new Paint();
        this.mediumGrayPaint.setColor(Color.rgb(156, 162, 168));
        this.darkFillPaint = new Paint();
        this.darkFillPaint.setColor(Color.rgb(50, 50, 50));
        this.gridPaint = new Paint();
        // -7829368 is opaque gray, 0xFF888888, the same value used later for solved clues and the
        // crossing-word line.
        this.gridPaint.setColor(-7829368);
        this.gridPaint.setStrokeWidth(2.0F);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint = new Paint();
        this.highlightPaint.setColor(Color.rgb(255, 186, 0));
        this.highlightPaint.setStrokeWidth(2.0F);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(Color.rgb(5, 5, 5));
        this.smallTextPaint = new Paint(1);
        this.smallTextPaint.setColor(Color.BLACK);
        this.smallTextPaint.setTextSize(7.0F);
        this.numberPaint = new Paint(1);
        this.numberPaint.setColor(Color.BLACK);
        this.clueNumberPaint = new Paint(1);
        this.clueNumberPaint.setColor(Color.BLACK);
        this.boldTextPaint = new Paint(1);
        this.boldTextPaint.setFakeBoldText(true);
        this.boldTextPaint.setColor(Color.BLACK);
        this.boldTextPaint.setTextSize(20.0F);
        this.downLabelPaint = new Paint(1);
        this.downLabelPaint.setFakeBoldText(true);
        this.downLabelPaint.setColor(Color.WHITE);
        this.downLabelPaint.setTextSize(18.0F);
        this.hintPaint = new Paint(1);
        this.hintPaint.setFakeBoldText(true);
        this.hintPaint.setColor(Color.WHITE);
        this.titlePaint = new Paint(1);
        this.titlePaint.setFakeBoldText(true);
        this.titlePaint.setColor(Color.WHITE);
        this.titlePaint.setTextSize(20.0F);
        this.boldBlackPaint = new Paint(1);
        this.boldBlackPaint.setFakeBoldText(true);
        this.boldBlackPaint.setColor(Color.BLACK);
        this.boldBlackPaint.setTextSize(14.0F);
        this.boldGrayPaint = new Paint(1);
        this.boldGrayPaint.setFakeBoldText(true);
        this.boldGrayPaint.setColor(Color.rgb(59, 61, 63));
        this.boldGrayPaint.setTextSize(14.0F);
        this.textPaint = new Paint(1);
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTextSize(14.0F);
        this.smallWhitePaint = new Paint(1);
        this.smallWhitePaint.setColor(Color.WHITE);
        this.smallWhitePaint.setTextSize(11.0F);
        this.clueTextPaint = new Paint(1);
        this.clueTextPaint.setColor(Color.WHITE);
        this.clueTextPaint.setTextSize(14.0F);
        Paint flagsPaint = this.clueTextPaint;
        // OR-ing with the current flags keeps the anti-aliasing set by the constructor while
        // adding bits 128 and 256.
        flagsPaint.setFlags(1 | (flagsPaint.getFlags() | 128 | 256));

        // 7 and 20 are sizes for a 25-unit box; with Game.baseScale 50 they become 14 and 40.
        this.setScaledTextSize(7, this.numberPaint, Game.baseScale);
        this.setScaledTextSize(20, Game.clueTextPaint, Game.baseScale);

        hintPaint.setTextSize(20.0F);
    }

    /**
     * Scales a size given for a 25-unit box to base and rounds it; size 20 at base 40 gives 20 /
     * 25 * 40 = 32.
     */
    private void setScaledTextSize(int size, Paint paint, float base) {
        paint.setTextSize((float) Math.round((float) size / 25.0F * base));
    }

    /**
     * Refreshes the clue index, the solved flag and the scale, then hands drawing to drawFrame.
     * Any exception is swallowed and printed only in debug mode, so a bad index leaves a partly
     * drawn bar instead of a crash.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;

        try {
            viewWidth = this.getWidth();

            // Without a selected word, clueIndex and hasCompletedWord keep their previous values.
            if (Game.currentSelection.word != null) {
                this.clueIndex = Game.currentSelection.word.number;
                if (!Game.clueEntries[this.clueIndex].solved) {
                    this.hasCompletedWord = false;
                } else {
                    this.hasCompletedWord = true;
                }
            }
            this.viewWidth = (float) this.getWidth();
            // Scale is 4 on large layouts, 2 on compact ones and otherwise 1. Small screens
            // override it to 0.75, and it is then raised to at least the density, so compact at
            // density 3 ends at 3. Only drawGridRows reads it, to size the side margin.
            if (Game.isLargeLayout) {
                this.scale = 4.0F;
            } else if (Game.compactLayout) {
                this.scale = 2.0F;
            } else {
                this.scale = 1.0F;
            }

            if (Game.smallScreen) {
                this.scale = 0.75F;
            }

            if (this.scale < Game.density) {
                this.scale = Game.density;
            }
            drawFrame();
        } catch (Exception e) {
            if (Game.debugMode) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Paints the background, then the optional middle row, the controls for the current layout,
     * and last the clue text, so the text sits on top.
     */
    public void drawFrame() {
        float height = (float) getHeight();
        float width = (float) this.getWidth();
        this.backgroundPaint.setAntiAlias(true);
        Paint paint = this.backgroundPaint;
        double bottom = (double) height;
        // The gradient runs from light gray at the top to near black at height - height / 2.5 - 3
        // and is clamped below that; for a 150 px bar it ends at y = 87.
        double span = (double) (height - (float) 0) / 2.5D;
        int gradientEnd = (int) (bottom - span - 3.0D);
        int[] colors = new int[]{Color.rgb(86, 86, 86), Color.rgb(15, 15, 15)};
        Shader.TileMode mode = Shader.TileMode.CLAMP;
        paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, gradientEnd, colors, (float[]) null, mode));
        RectF background = new RectF(0.0F, 0.0F, width, height);
        // Zero corner radii make this a plain rectangle.
        this.canvas.drawRoundRect(background, 0.0F, 0.0F, this.backgroundPaint);

        // With doubleRow on, showBoxes chooses the row of boxes; with it off, the crossing word's
        // line is shown if there is a crossing word. With doubleRow off, neither is drawn.
        if (!Game.prefs.getBoolean("showBoxes", false)) {
            if (Game.gridView.findCrossingWord() != null && Game.prefs.getBoolean("doubleRow", false)) {
                drawSingleClue();
            }
        } else if (Game.prefs.getBoolean("doubleRow", false)) {
            drawGridRows();
        }

        if (Game.isLargeLayout) {
            drawDoubleRowControls();
        } else {
            drawPlainArrows();
        }

        drawClueText();
    }

    /**
     * Non-large layout: a right arrow on the right edge, a left arrow on the left edge, and the
     * shift icon just left of the right arrow.
     */
    private void drawPlainArrows() {
        Game.prefs.getBoolean("doubleRow", false);

        // Right arrow
        float top = Game.density * 12.0F;
        // The right arrow is a triangle whose base is 28dp and whose tip is 6dp from the right
        // edge, spanning from 12dp below the top to 13dp above the bottom. At 720 px wide and
        // density 2, the base is at x = 664 and the tip at 708.
        float base = this.getWidth() - Game.density * 6.0F - Game.density * 22.0F;
        float bottom = (float) this.getHeight() - Game.density * 13.0F;
        float tip = (float) this.getWidth() - Game.density * 6.0F;
        Path rightPath = new Path();
        rightPath.moveTo(base, top);
        rightPath.lineTo(tip, (float) (this.getHeight() / 2));
        rightPath.lineTo(base, bottom);
        rightPath.lineTo(base, (float) (this.getHeight() / 2));
        rightPath.close();
        // arrowPaint is shared, so a pressed arrow is painted gray and the colour is set back to
        // white right after.
        if (this.rightArrowPressed) {
            this.arrowPaint.setColor(Color.GRAY);
        }

        this.canvas.drawPath(rightPath, this.arrowPaint);
        this.arrowPaint.setColor(Color.WHITE);

        // Left arrow
        float leftTop = Game.density * 12.0F;
        // Mirror of the right arrow: tip 6dp and base 28dp from the left edge.
        float leftTip = Game.density * 6.0F;
        float leftBottom = (float) this.getHeight() - Game.density * 13.0F;
        float leftBase = Game.density * 6.0F + Game.density * 22.0F;
        Path leftPath = new Path();
        leftPath.moveTo(leftTip, (float) (this.getHeight() / 2));
        leftPath.lineTo(leftBase, leftTop);
        leftPath.lineTo(leftBase, leftBottom);
        leftPath.lineTo(leftTip, (float) (this.getHeight() / 2));
        leftPath.close();
        if (this.leftArrowPressed) {
            this.arrowPaint.setColor(Color.GRAY);
        }

        this.canvas.drawPath(leftPath, this.arrowPaint);
        this.arrowPaint.setColor(Color.WHITE);

        float iconScale = Game.density;
        if (!Game.smallScreen && Game.isLargeLayout) {
            iconScale *= 1.5F;
        }

        // The icon box is 27 units wide and 25 high, centred vertically, with its right edge 31dp
        // from the right edge.
        RectF iconRect = new RectF((float) this.getWidth() - Game.density * 31.0F - (float) 27 * iconScale, (float) (this.getHeight() / 2) - (float) 12 * iconScale, (float) this.getWidth() - Game.density * 31.0F, (float) (this.getHeight() / 2) + (float) 13 * iconScale);
        // The shift icon appears only once the word is solved; pressing the toggle zone swaps the
        // locked icon for the plain one.
        if (this.hasCompletedWord) {
            if (this.toggleOn) {
                this.canvas.drawBitmap(this.shiftIcon, (Rect) null, iconRect, this.arrowPaint);
            } else {
                this.canvas.drawBitmap(this.shiftLockedIcon, (Rect) null, iconRect, this.arrowPaint);
            }
        }
    }

    /**
     * Draws the first entry of the crossing word's squares list in gray, centred, with its
     * baseline 49dp down.
     */
    private void drawSingleClue() {
        // Nothing is drawn when the crossing word has no squares list.
        if (Game.gridView.findCrossingWord().word.squares == null) {
            return;
        }

        int baseline = (int) ((float) 49 * Game.density);
        clueTextPaint.setTextSize(clueTextSize * Game.density);
        clueTextPaint.setColor(-7829368);
        Rect bounds = new Rect();

        if (Game.gridView.findCrossingWord().word != null) {
            if (Game.gridView.findCrossingWord().word.direction == "ACROSS") {
                String text = String.valueOf(Game.gridView.findCrossingWord().word.squares.get(0));
                clueTextPaint.getTextBounds(text, 0, text.length(), bounds);
                // Centring works as x = viewWidth / 2 - text width / 2, so a 200 px text in a 720
                // px bar starts at x = 260.
                int textLeft = (int) (viewWidth / 2.0F - (bounds.right - bounds.left) / 2);
                this.canvas.drawText(text, textLeft, baseline, this.clueTextPaint);
            } else if (Game.gridView.findCrossingWord().word.direction == "DOWN") {
                String text = String.valueOf(Game.gridView.findCrossingWord().word.squares.get(0));
                clueTextPaint.getTextBounds(text, 0, text.length(), bounds);
                int textLeft = (int) (viewWidth / 2.0F - (bounds.right - bounds.left) / 2);
                this.canvas.drawText(text, textLeft, baseline, this.clueTextPaint);
            }
        }
    }

    /**
     * Large layout: the menu and list icons sit at the left, with the timer under the list icon
     * when enabled; the shift icon and both arrows sit at the right.
     */
    private void drawDoubleRowControls() {
        if (!Game.prefs.getBoolean("doubleRow", false)) {
            this.topOffset = 4;
        } else {
            this.topOffset = 12;
        }

        // ---------------------------------------------------------------------
        // Main menu icon
        // ---------------------------------------------------------------------
        RectF iconRect = new RectF(Game.density * 12.0F, (float) (this.getHeight() / 2) - Game.density * 13.0F, 38.0F * Game.density, (float) (this.getHeight() / 2) + Game.density * 13.0F);
        // The menu icon spans 12dp to 38dp from the left and is 26dp tall around the middle.
        if (this.leftButtonPressed) {
            this.canvas.drawBitmap(this.iconPressed, (Rect) null, iconRect, this.arrowPaint);
        } else {
            this.canvas.drawBitmap(this.iconNormal, (Rect) null, iconRect, this.arrowPaint);
        }

        // ---------------------------------------------------------------------
        // Clue list icon
        // ---------------------------------------------------------------------
        iconRect = new RectF(Game.density * 12.0F + 38.0F * Game.density, this.topOffset * Game.density, 38.0F * Game.density + 38.0F * Game.density, (float) this.getHeight() - this.topOffset * Game.density);

        // With the timer showing, the list icon moves 11 px up to leave room below it.
        if (Game.prefs.getBoolean("showTimer", false) && Game.puzzle != null) {
            iconRect = new RectF(Game.density * 12.0F + 38.0F * Game.density, this.topOffset * Game.density - 11, 38.0F * Game.density + 38.0F * Game.density, (float) this.getHeight() - this.topOffset * Game.density - 11);
        }

        if (this.listButtonPressed) {
            this.canvas.drawBitmap(this.listIconPressed, (Rect) null, iconRect, this.arrowPaint);
        } else {
            this.canvas.drawBitmap(this.listIcon, (Rect) null, iconRect, this.arrowPaint);
        }

        if (Game.prefs.getBoolean("showTimer", false) && Game.puzzle != null) {
            // The timer is refreshed and formatted before Game.elapsedText is read, and that order
            // is kept so the text drawn is the one just produced.
            Game.puzzle.refreshTimer();
            InputHandler.formatTime();
            this.displayText = Game.elapsedText;
            Rect bounds = new Rect();
            // The colour and size of clueTextPaint are saved and restored because drawClueText
            // uses the same paint afterwards.
            int oldColor = this.clueTextPaint.getColor();
            float oldSize = this.clueTextPaint.getTextSize();
            this.clueTextPaint.setColor(Color.WHITE);
            this.clueTextPaint.setTextSize(18.0F);
            // The timer text is centred on x = 63dp, with its baseline 11 px above the bottom plus
            // half the text height.
            float timerCenter = 38.0F * Game.density + 25.0F * Game.density;
            this.clueTextPaint.getTextBounds(this.displayText, 0, this.displayText.length(), bounds);
            this.textX = (float) ((int) (timerCenter - (bounds.right - bounds.left) / 2));
            this.cellCenterY = (float) (this.getHeight() - 11);
            this.textY = this.cellCenterY + (bounds.bottom - bounds.top) / 2;
            this.canvas.drawText(this.displayText, this.textX, this.textY, this.clueTextPaint);
            this.clueTextPaint.setColor(oldColor);
            this.clueTextPaint.setTextSize(oldSize);
        }

        float iconScale = Game.density;

        // The shift icon is 27 by 25 units with its right edge 89dp from the right, clear of the
        // two arrows.
        RectF shiftRect = new RectF((float) this.getWidth() - Game.density * 89.0F - 27 * iconScale, (float) (this.getHeight() / 2) - 12 * iconScale, (float) this.getWidth() - Game.density * 89.0F, (float) (this.getHeight() / 2) + 13 * iconScale);

        if (this.hasCompletedWord) {
            if (this.toggleOn) {
                this.canvas.drawBitmap(this.shiftIcon, (Rect) null, shiftRect, this.arrowPaint);
            } else {
                this.canvas.drawBitmap(this.shiftLockedIcon, (Rect) null, shiftRect, this.arrowPaint);
            }
        }

        // ---------------------------------------------------------------------
        // Right arrow
        // ---------------------------------------------------------------------
        float rightTop = this.topOffset * Game.density;
        // Right arrow: tip 12dp and base 34dp from the right edge, inset topOffset from the top
        // and topOffset + 1 from the bottom.
        float rightBase = (float) this.getWidth() - 12 * Game.density - 22 * Game.density;
        float rightBottom = (float) this.getHeight() - (this.topOffset + 1) * Game.density;
        float rightTip = (float) this.getWidth() - 12 * Game.density;
        Path rightPath = new Path();
        rightPath.moveTo(rightBase, rightTop);
        rightPath.lineTo(rightTip, (float) (this.getHeight() / 2));
        rightPath.lineTo(rightBase, rightBottom);
        rightPath.lineTo(rightBase, (float) (this.getHeight() / 2));
        rightPath.close();
        if (this.rightArrowPressed) {
            this.arrowPaint.setColor(Color.GRAY);
        }

        this.canvas.drawPath(rightPath, this.arrowPaint);
        this.arrowPaint.setColor(Color.WHITE);

        // ---------------------------------------------------------------------
        // Left arrow
        // ---------------------------------------------------------------------
        float leftTop = this.topOffset * Game.density;
        // The left arrow sits left of the right one: tip 80dp and base 58dp from the right edge,
        // leaving 24dp between the two bases.
        float leftTip = (float) this.getWidth() - 12 * Game.density - 22 * Game.density - 24 * Game.density - 22 * Game.density;
        float leftBottom = (float) this.getHeight() - (this.topOffset + 1) * Game.density;
        float leftBase = (float) this.getWidth() - 12 * Game.density - 22 * Game.density - 24 * Game.density;
        Path leftPath = new Path();
        leftPath.moveTo(leftTip, (float) (this.getHeight() / 2));
        leftPath.lineTo(leftBase, leftTop);
        leftPath.lineTo(leftBase, leftBottom);
        leftPath.lineTo(leftTip, (float) (this.getHeight() / 2));
        leftPath.close();
        if (this.leftArrowPressed) {
            this.arrowPaint.setColor(Color.GRAY);
        }

        this.canvas.drawPath(leftPath, this.arrowPaint);
        this.arrowPaint.setColor(Color.WHITE);
    }

    // -------------------------------------------------------------------------
    // Touch handling
    // -------------------------------------------------------------------------
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN and MOVE only record which control is under the finger, UP turns the whole gesture
        // into at most one action, and CANCEL clears state without acting. Any exception is
        // swallowed, and the method returns true in all cases.
        try {
            // Arrow strips on non-large layouts are 60dp wide, wider than the 28dp the plain
            // arrows occupy.
            edgeZone = Game.density * 60.0F;
            float x = event.getX();
            float y = event.getY();
            // Every event publishes its coordinates to Game.cellOffsetX and cellOffsetY.
            Game.cellOffsetX = x;
            Game.cellOffsetY = y;
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    Game.barTouched = true;
                    // This is the down time. UP compares the elapsed time with Game.maxHeight to
                    // accept a vertical swipe, and with 1000 ms to accept a tap.
                    Game.backspaceTime = System.currentTimeMillis();
                    this.touchDownX = x;
                    this.touchDownY = y;
                    Game.cellWidth = x;
                    Game.cellHeight = y;
                    this.rightArrowPressed = false;
                    this.leftArrowPressed = false;
                    this.leftButtonPressed = false;
                    this.listButtonPressed = false;
                    AppLog.log(Game.TAG, "(new Thread(new HintTimer())).start();  ");
                    // Stays true until UP or CANCEL.
                    Game.hintTouchActive = true;
                    // Touches outside the bar's height set no press state.
                    if (y < (float) this.getHeight() && y > 0.0F) {

                        // ---------------------------------------------------------
                        // Large screen
                        // ---------------------------------------------------------
                        if (Game.isLargeLayout) {
                            // Large layout regions, from the right: right arrow within 40dp, left
                            // arrow to 86dp, toggle zone to 134dp. From the left: menu below 44dp,
                            // list below 82dp. Anywhere else starts a HintTimerTask. At 1280 px
                            // and density 2, these borders fall at 1200, 1108, 1012, 88 and 164.
                            if (x > (float) this.getWidth() - Game.density * 18.0F - 22 * Game.density) {
                                this.rightArrowPressed = true;
                            } else if (x > (float) this.getWidth() - Game.density * 18.0F - 22 * Game.density - 24 * Game.density - 22 * Game.density) {
                                this.leftArrowPressed = true;
                            } else if (x > (float) this.getWidth() - Game.density * 18.0F - 22 * Game.density - 24 * Game.density - 22 * Game.density - 48 * Game.density) {
                                this.toggleOn = true;
                            } else if (x < 44 * Game.density) {
                                this.leftButtonPressed = true;
                            } else if (x < 44 * Game.density + 38 * Game.density) {
                                this.listButtonPressed = true;
                            } else {
                                (new Thread(new HintTimerTask())).start();
                            }
                        }

                        // ---------------------------------------------------------
                        // Other screens
                        // ---------------------------------------------------------
                        else {
                            // Other layouts: right arrow in the last 60dp, toggle zone in the 28dp
                            // before it, left arrow in the first 60dp, and anything between starts
                            // a HintTimerTask.
                            if (x > (float) this.getWidth() - this.edgeZone) {
                                this.rightArrowPressed = true;
                            } else if (x > (float) this.getWidth() - this.edgeZone - 28 * Game.density) {
                                this.toggleOn = true;
                            } else if (x < edgeZone) {
                                this.leftArrowPressed = true;
                            } else {
                                (new Thread(new HintTimerTask())).start();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Game.barTouched = false;
                    this.rightArrowPressed = false;
                    this.leftArrowPressed = false;
                    this.leftButtonPressed = false;
                    this.listButtonPressed = false;

                    Game.hintTouchActive = false;

                    // Actions run only for a lift inside the bar while Game.touchHandled is false;
                    // otherwise the final else below still honours quick vertical swipes.
                    if (y < (float) this.getHeight() && y > 0.0F && !Game.touchHandled) {
                        // ---------------------------------------------------------
                        // Large screen
                        // ---------------------------------------------------------
                        if (Game.isLargeLayout) {
                            // Quick swipe down
                            if (!((y - this.touchDownY > Game.density * 50.0F) & !(System.currentTimeMillis() - Game.backspaceTime >= Game.maxHeight))) {
                                // Quick swipe up
                                if (y - this.touchDownY < Game.density * -50.0F & !(System.currentTimeMillis() - Game.backspaceTime >= Game.maxHeight)) {
                                    // A quick upward swipe over 50dp goes to the next number,
                                    // while a quick downward one is handled by the outer else,
                                    // which goes to the previous. Quick means fewer than
                                    // Game.maxHeight ms since DOWN.
                                    Game.gridView.jumpToNextNumber();
                                }

                                // Swipe right
                                else if (x - this.touchDownX > Game.density * 50.0F) {
                                    // Horizontal swipes over 50dp have no time limit; right
                                    // advances the cursor, left steps it back.
                                    Game.gridView.advanceCursor(true);
                                }

                                // Swipe left
                                else if (x - this.touchDownX < Game.density * -50.0F) {
                                    Game.gridView.decrementCursor();
                                }

                                else if (x > (float) this.getWidth() - 18 * Game.density - 22 * Game.density) {
                                    // Taps on the right and left arrows, using the same borders as
                                    // DOWN.
                                    Game.gridView.resetSelection();
                                } else if (x > (float) this.getWidth() - 18 * Game.density - 22 * Game.density - 24 * Game.density - 22 * Game.density) {
                                    Game.gridView.redrawSelection();
                                }

                                // Go to menu
                                else if (x < 44 * Game.density) {
                                    Game.showPuzzleMenu();
                                }

                                // Show clue list
                                else if (x < 44 * Game.density + 38 * Game.density) {
                                    // A new ToggleCluesClickListener's onClick is called directly
                                    // with this view.
                                    new ToggleCluesClickListener(Game.activity).onClick(this);
                                }

                                // Show clue text
                                else if (this.toggleOn) {
                                    // A lift that reaches here with toggleOn set shows the clue
                                    // text, including one released elsewhere after passing over
                                    // the toggle zone.
                                    Game.showOkDialog(Game.clueEntries[this.clueIndex].clueText);
                                }

                                // Tap on a box of the current word
                                else if (y > 35.0F & Game.prefs.getBoolean("showBoxes", false)) {
                                    // Boxes are located from Game.screenWidth and the
                                    // Game.smallHeight stored by drawGridRows, so they match the
                                    // drawn boxes when the bar spans the screen width. For
                                    // example, a 720 px screen with five 60 px boxes gives
                                    // boxesLeft 210, and box 2 spans 330 to 390.
                                    boolean hitBox = false;
                                    int boxesLeft = (Game.screenWidth - Game.smallHeight * Game.currentSelection.word.length) / 2;

                                    for (int box = 0; box < Game.currentSelection.word.length; ++box) {
                                        if ((x > (float) (Game.smallHeight * box + boxesLeft)) & x <= (float) (Game.smallHeight * box + boxesLeft + Game.smallHeight)) {
                                            // Tapping another box moves the cursor there and
                                            // reselects the clue; tapping the box already selected
                                            // within 1000 ms toggles direction.
                                            if (Game.currentSelection.offset != box) {
                                                Game.currentSelection.offset = box;
                                                Game.selectClue(Game.currentSelection.word.number, Game.currentSelection.offset, "cBV");
                                            } else if (System.currentTimeMillis() - Game.backspaceTime < 1000L) {
                                                Game.gridView.toggleDirection();
                                            }
                                            hitBox = true;
                                        }
                                    }

                                    // Box tests run only for lifts more than 35 px down with
                                    // showBoxes on; a quick tap there that hits no box also
                                    // toggles direction.
                                    if (!hitBox && System.currentTimeMillis() - Game.backspaceTime < 1000L) {
                                        Game.gridView.toggleDirection();
                                    }
                                } else if (System.currentTimeMillis() - Game.backspaceTime < 1000L) {
                                    // Any other tap within 1000 ms toggles direction; slower taps
                                    // do nothing.
                                    Game.gridView.toggleDirection();
                                }
                            } else {
                                Game.gridView.jumpToPreviousNumber();
                            }
                        } else
                        // ---------------------------------------------------------
                        // Other screens
                        // ---------------------------------------------------------
                        if ((y - this.touchDownY > Game.density * 35.0F & !(System.currentTimeMillis() - Game.backspaceTime >= Game.maxHeight))) {
                            // Other layouts: a quick downward swipe over 35dp goes to the previous
                            // number, and a quick upward one, handled by the final else, goes to
                            // the next.
                            Game.gridView.jumpToPreviousNumber();
                        }
                        else if (!((y - this.touchDownY < Game.density * -35.0F) & !(System.currentTimeMillis() - Game.backspaceTime >= Game.maxHeight))) {
                            // After vertical swipes come horizontal swipes over 30dp, then the
                            // arrow strips and the toggle zone; any remaining tap only counts when
                            // under 1000 ms.
                            if (x - this.touchDownX > Game.density * 30.0F) {
                                Game.gridView.incrementCursor();
                            } else if (x - this.touchDownX < Game.density * -30.0F) {
                                Game.gridView.decrementCursor();
                            } else if (x > (float) this.getWidth() - this.edgeZone) {
                                Game.gridView.resetSelection();
                            } else if (x < edgeZone) {
                                Game.gridView.redrawSelection();
                            } else if (this.toggleOn) {
                                Game.showOkDialog(Game.clueEntries[this.clueIndex].clueText);
                            } else if (System.currentTimeMillis() - Game.backspaceTime < 1000L) {

                                // Box taps work as on the large layout, except that the 1000 ms
                                // test has already passed, so tapping the selected box always
                                // toggles direction.
                                if (y > 35.0F & Game.prefs.getBoolean("showBoxes", false)) {
                                    boolean hitBox = false;
                                    int boxesLeft = (Game.screenWidth - Game.smallHeight * Game.currentSelection.word.length) / 2;

                                    for (int box = 0; box < Game.currentSelection.word.length; ++box) {
                                        if ((x > (float) (Game.smallHeight * box + boxesLeft)) & x <= (float) (Game.smallHeight * box + boxesLeft + Game.smallHeight)) {
                                            if (Game.currentSelection.offset != box) {
                                                Game.currentSelection.offset = box;
                                                Game.selectClue(Game.currentSelection.word.number, Game.currentSelection.offset, "cBV");
                                            } else {
                                                Game.gridView.toggleDirection();
                                            }
                                            hitBox = true;
                                        }
                                    }

                                    if (!hitBox) {
                                        Game.gridView.toggleDirection();
                                    }
                                } else {
                                    Game.gridView.toggleDirection();
                                }
                            }
                        } else {
                            Game.gridView.jumpToNextNumber();
                        }
                    } else if (!((y - this.touchDownY > Game.density * 35.0F) & !(System.currentTimeMillis() - Game.backspaceTime >= Game.maxHeight))) {
                        if (y - this.touchDownY < Game.density * -35.0F & !(System.currentTimeMillis() - Game.backspaceTime >= Game.maxHeight)) {
                            Game.gridView.jumpToNextNumber();
                        }
                    } else {
                        Game.gridView.jumpToPreviousNumber();
                    }

                    // State is reset for the next gesture; toggleOn is cleared after use so it
                    // never carries over.
                    Game.touchHandled = false;
                    this.toggleOn = false;
                    this.leftButtonPressed = false;
                    this.listButtonPressed = false;
                    break;
                // MOVE recomputes the press flags from the current position so the highlights
                // follow the finger. It starts no HintTimerTask and never clears toggleOn.
                case MotionEvent.ACTION_MOVE:
                    Game.barTouched = true;
                    this.rightArrowPressed = false;
                    this.leftArrowPressed = false;
                    this.leftButtonPressed = false;
                    this.listButtonPressed = false;
                    if (y < (float) this.getHeight() && y > 0.0F) {
                        // ---------------------------------------------------------
                        // Large screen
                        // ---------------------------------------------------------
                        if (Game.isLargeLayout) {
                            if (x > (float) this.getWidth() - Game.density * 18.0F - 22 * Game.density) {
                                this.rightArrowPressed = true;
                            } else if (x > (float) this.getWidth() - Game.density * 18.0F - 22 * Game.density - 24 * Game.density - 22 * Game.density) {
                                this.leftArrowPressed = true;
                            } else if (x > (float) this.getWidth() - Game.density * 18.0F - 22 * Game.density - 24 * Game.density - 22 * Game.density - 48 * Game.density) {
                                this.toggleOn = true;
                            } else if (x < 44 * Game.density) {
                                this.leftButtonPressed = true;
                            } else if (x < 44 * Game.density + 38 * Game.density) {
                                this.listButtonPressed = true;
                            }
                        }

                        // ---------------------------------------------------------
                        // Other screens
                        // ---------------------------------------------------------
                        else {
                            if (x > (float) this.getWidth() - this.edgeZone) {
                                this.rightArrowPressed = true;
                            } else if (x > (float) this.getWidth() - this.edgeZone - 28 * Game.density) {
                                this.toggleOn = true;
                            } else if (x < edgeZone) {
                                this.leftArrowPressed = true;
                            }
                        }
                    }

                    break;
                // CANCEL clears the flags without acting; the arrow flags are left for
                // drawClueText to clear.
                case MotionEvent.ACTION_CANCEL:
                    Game.hintTouchActive = false;
                    Game.barTouched = false;
                    Game.touchHandled = false;
                    this.toggleOn = false;
                    this.leftButtonPressed = false;
                    this.listButtonPressed = false;
                    break;
                default:
                    break;
            }

            // Redraws after every event so press highlights show at once.
            this.invalidate();
        } catch (Exception e) {
        }

        // Returning true claims the gesture, so after DOWN the view keeps receiving MOVE and UP.
        return true;
    }

    // -------------------------------------------------------------------------
    // Canvas drawing
    // -------------------------------------------------------------------------
    private void drawCellLetter(int x, int y, float left, float top, float cellSize, Paint letterPaint) {
        // Draws one entry letter centred in the box whose corner is (left, top); x is the row and
        // y the column. Empty ('-') and block ('.') squares draw nothing.
        if (Game.solutionGrid[x][y] == '.' || Game.solutionGrid[x][y] == '-') {
            return;
        }

        // A letter that differs from Game.lockedGrid is coloured only when showMistakes is on or
        // the game has returned from settings, and the puzzle is not encrypted. Without
        // invertErrors it is red; with invertErrors, or after settings, only the cursor box is red
        // and the others white. After settings, boxes inside the current word keep their colour.
        // Otherwise mark '1' makes it gray.
        if (Game.solutionGrid[x][y] != Game.lockedGrid[x][y]) {
            // isCellOutsideWord takes the column before the row, hence y before x.
            boolean outsideWord = this.isCellOutsideWord(Game.currentSelection.word.number, y, x);

            if (!(!outsideWord & Game.returnedFromSettings)) {
                if ((Game.prefs.getBoolean("showMistakes", false) | Game.returnedFromSettings) & !Game.encrypted) {
                    if (Game.prefs.getBoolean("invertErrors", false) | Game.returnedFromSettings) {
                        if (Game.currentSelection.word.direction == "ACROSS") {
                            // The cursor box is (row, col + offset) for an across word and (row +
                            // offset, col) for a down word.
                            if (x == Game.currentSelection.getRow() & y == Game.currentSelection.getCol() + Game.currentSelection.offset) {
                                letterPaint.setColor(Color.RED);
                            } else {
                                letterPaint.setColor(Color.WHITE);
                            }
                        } else if (x == Game.currentSelection.getRow() + Game.currentSelection.offset & y == Game.currentSelection.getCol()) {
                            letterPaint.setColor(Color.RED);
                        } else {
                            letterPaint.setColor(Color.WHITE);
                        }
                    } else {
                        letterPaint.setColor(Color.RED);
                    }
                } else if (Game.marksGrid[x][y] == '1') {
                    letterPaint.setColor(Color.GRAY);
                }
            }
        } else if (Game.marksGrid[x][y] == '1') {
            letterPaint.setColor(Color.GRAY);
        }

        // charScore adds a per-character horizontal offset to the centred position.
        int charOffset = Game.puzzle.charScore(Game.solutionGrid[x][y]);
        this.cellLeft = left;
        this.cellTop = top;
        this.cellRight = left + (float) cellSize;
        this.cellBottom = top + (float) cellSize;
        this.cellCenterX = this.cellLeft + (this.cellRight - this.cellLeft) / 2.0F;
        this.cellCenterY = this.cellTop + (this.cellBottom - this.cellTop) / 2.0F;
        this.displayText = String.valueOf(Character.toString(Game.solutionGrid[x][y]));
        Game.cellBounds = new Rect();
        letterPaint.getTextBounds(this.displayText, 0, this.displayText.length(), Game.cellBounds);
        // Centring example: a box at left 100 with size 60 and a letter 20 wide and 24 high gives
        // x = 130 - 10 + offset and a baseline of top + 30 + 12.
        this.textX = this.cellCenterX - (Game.cellBounds.right - Game.cellBounds.left) / 2 + charOffset;
        this.textY = this.cellCenterY + (Game.cellBounds.bottom - Game.cellBounds.top) / 2 + 0;
        this.canvas.drawText(this.displayText, this.textX, this.textY, letterPaint);
        // -16777216 is opaque black; letterPaint is shared across boxes, so any other colour is
        // reset before the next box.
        if (letterPaint.getColor() != -16777216) {
            letterPaint.setColor(Color.BLACK);
        }
    }

    /**
     * Draws a box's text at centre (centerX, centerY), first sizing Game.clueTextPaint to 20/25 of
     * cellSize, so a 50 px box gives 40. An entry of 125 shows the CrosswordPuzzle.acrossClues2
     * text unless that text is '-'. Any other entry that is not '-' shows its single character.
     */
    private void drawCellClue(int x, int y, float centerX, float centerY, Paint letterPaint) {
        Game.cellBounds = new Rect();
        this.setScaledTextSize(20, Game.clueTextPaint, (float) this.cellSize);

        float originalSize = Game.clueTextPaint.getTextSize();
        AppLog.log(Game.TAG, "formatDrawMultiText bar " + CrosswordPuzzle.acrossClues2[x][y]);

        // Cell holding several letters
        if (Game.solutionGrid[x][y] == 125) {
            String cellText = String.valueOf(CrosswordPuzzle.acrossClues2[x][y]);
            if (!cellText.equals("-")) {

                // Long text is split over two lines
                if (cellText.length() > 3) {
                    // Text over three characters is split in half, with the extra character going
                    // to the second line, so "ABCDE" gives "AB" and "CDE".
                    String firstHalf = cellText.substring(0, cellText.length() / 2);
                    String secondHalf = cellText.substring(cellText.length() / 2, cellText.length());
                    float size = Game.clueTextPaint.getTextSize();
                    Game.clueTextPaint.setTextSize(size);
                    Game.clueTextPaint.getTextBounds(secondHalf, 0, secondHalf.length(), Game.cellBounds);

                    // The size drops one unit at a time until the second half fits the box width
                    // and half its height, then until the first half fits the width. Because the
                    // size only falls, earlier fits still hold.
                    while (Game.cellBounds.right - Game.cellBounds.left > this.cellSize) {
                        --size;
                        Game.clueTextPaint.setTextSize(size);
                        Game.clueTextPaint.getTextBounds(secondHalf, 0, secondHalf.length(), Game.cellBounds);
                    }

                    while (Game.cellBounds.bottom - Game.cellBounds.top > this.cellSize / 2 - Math.round(this.cellSize * 0)) {
                        --size;
                        Game.clueTextPaint.setTextSize(size);
                        Game.clueTextPaint.getTextBounds(secondHalf, 0, secondHalf.length(), Game.cellBounds);
                    }

                    Game.clueTextPaint.getTextBounds(firstHalf, 0, firstHalf.length(), Game.cellBounds);

                    while (Game.cellBounds.right - Game.cellBounds.left > this.cellSize) {
                        --size;
                        Game.clueTextPaint.setTextSize(size);
                        Game.clueTextPaint.getTextBounds(firstHalf, 0, firstHalf.length(), Game.cellBounds);
                    }

                    // The text is made two more units smaller, and 17 more on the large layout.
                    size = size - 1.0F - 1.0F;
                    if (Game.isLargeLayout) {
                        size -= 17.0F;
                    }

                    Game.clueTextPaint.setTextSize(size);
                    Game.clueTextPaint.getTextBounds(firstHalf, 0, firstHalf.length(), Game.cellBounds);
                    float firstX = centerX - (float) ((Game.cellBounds.right - Game.cellBounds.left) / 2);
                    float secondY = centerY + (float) (Game.cellBounds.bottom - Game.cellBounds.top);
                    // The second baseline is clamped to the bottom of row x measured from gridTop.
                    if (secondY > this.gridTop + (float) this.cellSize * (float) x + (float) this.cellSize) {
                        secondY = this.gridTop + (float) this.cellSize * (float) x + (float) this.cellSize - (float) Math.round(this.cellSize * 0);
                        float reducedSize = size - 2.0F;
                        Game.clueTextPaint.setTextSize(reducedSize);
                        Game.clueTextPaint.setTextSize(reducedSize);
                        Game.clueTextPaint.getTextBounds(firstHalf, 0, firstHalf.length(), Game.cellBounds);
                    }

                    // Colour: when a down entry exists and equals the across entry, the text is
                    // black, or gray with mark '1'. Otherwise, with showMistakes on, invertErrors
                    // makes only the cursor box red (Game.highlightColor after settings) and the
                    // rest white; without invertErrors the text is red.
                    if (CrosswordPuzzle.downClues2[x][y] != null) {
                        if (CrosswordPuzzle.acrossClues2[x][y].equals(CrosswordPuzzle.downClues2[x][y])) {
                            if (Game.marksGrid[x][y] == '1') {
                                Game.clueTextPaint.setColor(Color.GRAY);
                            } else {
                                Game.clueTextPaint.setColor(Color.BLACK);
                            }
                        } else if (Game.prefs.getBoolean("showMistakes", false)) {
                            if (Game.prefs.getBoolean("invertErrors", false)) {
                                if (Game.currentSelection.word.direction == "ACROSS") {
                                    if ((x == Game.currentSelection.getRow()) & (y == Game.currentSelection.getCol() + Game.currentSelection.offset)) {
                                        if (Game.returnedFromSettings) {
                                            Game.clueTextPaint.setColor(Game.highlightColor);
                                        } else {
                                            Game.clueTextPaint.setColor(Color.RED);
                                        }
                                    } else {
                                        Game.clueTextPaint.setColor(Color.WHITE);
                                    }
                                } else if (x == Game.currentSelection.getRow() + Game.currentSelection.offset & y == Game.currentSelection.getCol()) {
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
                        // The same mistake colouring applies when there is no down entry to
                        // compare with.
                        if (Game.prefs.getBoolean("invertErrors", false)) {
                            if (Game.currentSelection.word.direction == "ACROSS") {
                                if ((x == Game.currentSelection.getRow()) & (y == Game.currentSelection.getCol() + Game.currentSelection.offset)) {
                                    if (Game.returnedFromSettings) {
                                        Game.clueTextPaint.setColor(Game.highlightColor);
                                    } else {
                                        Game.clueTextPaint.setColor(Color.RED);
                                    }
                                } else {
                                    Game.clueTextPaint.setColor(Color.WHITE);
                                }
                            } else if (x == Game.currentSelection.getRow() + Game.currentSelection.offset & y == Game.currentSelection.getCol()) {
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

                    // Draw first half
                    if (secondY > this.gridTop + (float) this.cellSize * (float) x + (float) this.cellSize) {
                        secondY = this.gridTop + (float) this.cellSize * (float) x + (float) this.cellSize - (float) Math.round(this.cellSize * 0);
                    }

                    // The first half sits on the box centre line and the second one text height
                    // lower.
                    this.canvas.drawText(firstHalf, firstX, centerY - (float) Math.round(this.cellSize * 0), Game.clueTextPaint);

                    // Draw second half
                    Game.clueTextPaint.getTextBounds(secondHalf, 0, secondHalf.length(), Game.cellBounds);
                    float secondX = centerX - (float) ((Game.cellBounds.right - Game.cellBounds.left) / 2);
                    float secondBaseline = secondY;
                    if (secondY > this.gridTop + (float) this.cellSize * (float) x + (float) this.cellSize) {
                        secondBaseline = this.gridTop + (float) this.cellSize * (float) x + (float) this.cellSize - (float) Math.round(this.cellSize * 0);
                    }

                    this.canvas.drawText(secondHalf, secondX, secondBaseline, Game.clueTextPaint);
                } else {
                    float size = Game.clueTextPaint.getTextSize();
                    Game.clueTextPaint.setTextSize(size);
                    Game.clueTextPaint.getTextBounds(cellText, 0, cellText.length(), Game.cellBounds);

                    // Shrink the text to fit the cell
                    while (Game.cellBounds.right - Game.cellBounds.left > this.cellSize) {
                        // Three characters or fewer: the text is shrunk to the box width, drawn
                        // one unit smaller and centred on one line.
                        --size;
                        Game.clueTextPaint.setTextSize(size);
                        Game.clueTextPaint.getTextBounds(cellText, 0, cellText.length(), Game.cellBounds);
                    }

                    Game.clueTextPaint.setTextSize(size - 1.0F);
                    float textLeft = centerX - (float) ((Game.cellBounds.right - Game.cellBounds.left) / 2);
                    float baseline = centerY + (float) ((Game.cellBounds.bottom - Game.cellBounds.top) / 2);
                    if (CrosswordPuzzle.downClues2[x][y] != null) {
                        if (CrosswordPuzzle.acrossClues2[x][y].equals(CrosswordPuzzle.downClues2[x][y])) {
                            if (Game.marksGrid[x][y] == '1') {
                                Game.clueTextPaint.setColor(Color.GRAY);
                            } else {
                                Game.clueTextPaint.setColor(Color.BLACK);
                            }
                        } else if (Game.prefs.getBoolean("showMistakes", false)) {
                            if (Game.prefs.getBoolean("invertErrors", false)) {
                                if (Game.currentSelection.word.direction == "ACROSS") {
                                    if ((x == Game.currentSelection.getRow()) & (y == Game.currentSelection.getCol() + Game.currentSelection.offset)) {
                                        if (Game.returnedFromSettings) {
                                            Game.clueTextPaint.setColor(Game.highlightColor);
                                        } else {
                                            Game.clueTextPaint.setColor(Color.RED);
                                        }
                                    } else {
                                        Game.clueTextPaint.setColor(Color.WHITE);
                                    }
                                } else if (x == Game.currentSelection.getRow() + Game.currentSelection.offset & y == Game.currentSelection.getCol()) {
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
                        if (Game.prefs.getBoolean("invertErrors", false)) {
                            if (Game.currentSelection.word.direction == "ACROSS") {
                                if ((x == Game.currentSelection.getRow()) & (y == Game.currentSelection.getCol() + Game.currentSelection.offset)) {
                                    if (Game.returnedFromSettings) {
                                        Game.clueTextPaint.setColor(Game.highlightColor);
                                    } else {
                                        Game.clueTextPaint.setColor(Color.RED);
                                    }
                                } else {
                                    Game.clueTextPaint.setColor(Color.WHITE);
                                }
                            } else if (x == Game.currentSelection.getRow() + Game.currentSelection.offset & y == Game.currentSelection.getCol()) {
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

                    this.canvas.drawText(cellText, textLeft, baseline, Game.clueTextPaint);
                }
            }

        } else if (!String.valueOf(Game.solutionGrid[x][y]).equals("-")) {
            // Single-character entry: drawn at the current size, black or gray (mark '1') when it
            // matches Game.lockedGrid, and otherwise coloured by the mistake rules.
            float size = Game.clueTextPaint.getTextSize();
            Game.clueTextPaint.setTextSize(size);
            String cellText = String.valueOf(Game.solutionGrid[x][y]);
            AppLog.log(Game.TAG, cellText);
            Game.clueTextPaint.getTextBounds(cellText, 0, cellText.length(), Game.cellBounds);

            float textLeft = centerX - (float) ((Game.cellBounds.right - Game.cellBounds.left) / 2);
            float baseline = centerY + (float) ((Game.cellBounds.bottom - Game.cellBounds.top) / 2);
            if (Game.solutionGrid[x][y] == Game.lockedGrid[x][y]) {
                if (Game.marksGrid[x][y] == '1') {
                    Game.clueTextPaint.setColor(Color.GRAY);
                } else {
                    Game.clueTextPaint.setColor(Color.BLACK);
                }
            } else if (Game.prefs.getBoolean("showMistakes", false)) {
                if (Game.prefs.getBoolean("invertErrors", false)) {
                    if (Game.currentSelection.word.direction == "ACROSS") {
                        if ((x == Game.currentSelection.getRow()) & (y == Game.currentSelection.getCol() + Game.currentSelection.offset)) {
                            if (Game.returnedFromSettings) {
                                Game.clueTextPaint.setColor(Game.highlightColor);
                            } else {
                                Game.clueTextPaint.setColor(Color.RED);
                            }
                        } else {
                            Game.clueTextPaint.setColor(Color.WHITE);
                        }
                    } else if (x == Game.currentSelection.getRow() + Game.currentSelection.offset & y == Game.currentSelection.getCol()) {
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

            this.canvas.drawText(cellText, textLeft, baseline, Game.clueTextPaint);
        }

        // Colour and size are restored because Game.clueTextPaint is shared with other drawing.
        if (Game.clueTextPaint.getColor() != -16777216) {
            Game.clueTextPaint.setColor(Color.BLACK);
        }

        Game.clueTextPaint.setTextSize(originalSize);
    }

    /**
     * True when none of the clue's squares holds '-' in Game.solutionGrid. An exception ends the
     * scan and returns what was found so far, so a failure before any empty square gives true.
     */
    public boolean isSolved(int clue) {
        boolean isSolved = true;

        try {
            for (int index = 0; index < Game.clueEntries[clue].length; ++index) {
                if (Game.solutionGrid[Game.clueEntries[clue].rows[index]][Game.clueEntries[clue].cols[index]] == '-') {
                    isSolved = false;
                }
            }
        } catch (Exception e) {
        }

        return isSolved;
    }

    /**
     * Draws the shown clue's text centred, choosing the layout from the size of its squares list.
     * One entry gives one line and two give two lines. More are rebuilt from the puzzle's text and
     * wrapped to at most three lines.
     */
    private void drawClueText() {
        if (Game.currentSelection.word == null) {
            return;
        }

        if (Game.cellBounds == null) {
            Game.cellBounds = new Rect();
        }

        // The baseline is 20dp with doubleRow; without it, the text is centred vertically below.
        int baseline = (int) (Game.density * (float) 20);
        this.textScale = 1.0F;

        this.clueTextPaint.setTextSize(clueTextSize * Game.density);

        // Small screens use 15 raw pixels and a baseline 2 px higher.
        if (Game.smallScreen) {
            this.clueTextPaint.setTextSize(clueTextSize * 1.0F);
            baseline = baseline - 2;
            this.textScale = 0.75F;
        }

        if (!Game.prefs.getBoolean("doubleRow", false)) {
            // Center the text vertically
            this.clueTextPaint.getTextBounds("Test", 0, 4, Game.cellBounds);
            // Vertical centring from the height of "Test": a 120 px bar and 30 px text give a
            // baseline of 75.
            baseline = this.getHeight() / 2 + (Game.cellBounds.bottom - Game.cellBounds.top) / 2;
        }

        // Colour: highlight for the selected word, gray for a solved clue, white otherwise.
        if (this.clueIndex == Game.currentSelection.word.number) {
            this.clueTextPaint.setColor(Game.highlightColor);
        } else if (this.isSolved(this.clueIndex)) {
            this.clueTextPaint.setColor(-7829368);
        } else {
            this.clueTextPaint.setColor(Color.WHITE);
        }

        // Nothing is drawn when the clue has no squares list.
        if (Game.clueEntries[this.clueIndex].squares == null) {
            return;
        }

        if (Game.clueEntries[this.clueIndex].squares.size() == 1) {
            Rect bounds = new Rect();

            if (Game.clueEntries[this.clueIndex].direction == "ACROSS") {
                String text = String.valueOf(Game.clueEntries[this.clueIndex].squares.get(0));
                this.clueTextPaint.getTextBounds(text, 0, text.length(), bounds);
                // Center text horizontally
                int textLeft = (int) (this.viewWidth / 2.0F - (bounds.right - bounds.left) / 2);
                // A one-entry list is drawn as a single centred line.
                this.canvas.drawText(text, textLeft, baseline, this.clueTextPaint);
            } else if (Game.clueEntries[this.clueIndex].direction == "DOWN") {
                String text = String.valueOf(Game.clueEntries[this.clueIndex].squares.get(0));
                this.clueTextPaint.getTextBounds(text, 0, text.length(), bounds);
                int textLeft = (int) (this.viewWidth / 2.0F - (bounds.right - bounds.left) / 2);
                this.canvas.drawText(text, textLeft, baseline, this.clueTextPaint);
            }
        } else if (Game.clueEntries[this.clueIndex].squares.size() == 2) {
            int textLeft;
            if (Game.clueEntries[this.clueIndex].direction == "ACROSS") {
                // Two entries: lines at 33/4 and 99/4 dp (8.25 and 24.75 dp), each plus half of
                // its own text height.
                this.firstClueText = String.valueOf(Game.clueEntries[this.clueIndex].squares.get(0));
                this.clueTextPaint.getTextBounds(this.firstClueText, 0, this.firstClueText.length(), Game.cellBounds);
                textLeft = (int) (this.viewWidth / 2.0F - (Game.cellBounds.right - Game.cellBounds.left) / 2);
                this.canvas.drawText(this.firstClueText, textLeft, (int) ((float) 33 * Game.density / 4.0F + (Game.cellBounds.bottom - Game.cellBounds.top) / 2), this.clueTextPaint);
                this.secondClueText = String.valueOf(Game.clueEntries[this.clueIndex].squares.get(1));
                this.clueTextPaint.getTextBounds(this.secondClueText, 0, this.secondClueText.length(), Game.cellBounds);
                textLeft = (int) (this.viewWidth / 2.0F - (Game.cellBounds.right - Game.cellBounds.left) / 2);
                this.canvas.drawText(this.secondClueText, textLeft, (int) ((float) 99 * Game.density / 4.0F + (Game.cellBounds.bottom - Game.cellBounds.top) / 2), this.clueTextPaint);
            } else if (Game.clueEntries[this.clueIndex].direction == "DOWN") {
                this.firstClueText = String.valueOf(Game.clueEntries[this.clueIndex].squares.get(0));
                this.clueTextPaint.getTextBounds(this.firstClueText, 0, this.firstClueText.length(), Game.cellBounds);
                textLeft = (int) (this.viewWidth / 2.0F - (Game.cellBounds.right - Game.cellBounds.left) / 2);
                this.canvas.drawText(this.firstClueText, textLeft, (int) ((float) 33 * Game.density / 4.0F + (Game.cellBounds.bottom - Game.cellBounds.top) / 2), this.clueTextPaint);
                this.secondClueText = String.valueOf(Game.clueEntries[this.clueIndex].squares.get(1));
                this.clueTextPaint.getTextBounds(this.secondClueText, 0, this.secondClueText.length(), Game.cellBounds);
                textLeft = (int) (this.viewWidth / 2.0F - (Game.cellBounds.right - Game.cellBounds.left) / 2);
                this.canvas.drawText(this.secondClueText, textLeft, (int) ((float) 99 * Game.density / 4.0F + (Game.cellBounds.bottom - Game.cellBounds.top) / 2), this.clueTextPaint);
            }
        } else if (Game.clueEntries[this.clueIndex].squares.size() > 2) {
            // Over two entries, the text is rebuilt from the puzzle's names (across) or titles
            // (down) at numberIndex, with markup removed by Html.fromHtml. Its first word is
            // prefixed with the number and "a. " or "d. ", e.g. "12a. ".
            ArrayList<String> lines = new ArrayList<>();
            String[] words;
            if (Game.clueEntries[this.clueIndex].direction == "ACROSS") {
                words = String.valueOf(Html.fromHtml(Game.puzzle.getNames()[Game.clueEntries[this.clueIndex].numberIndex])).split(" ");
                words[0] = Game.puzzle.getScores()[Game.clueEntries[this.clueIndex].numberIndex] + "a. " + words[0];
            } else {
                words = String.valueOf(Html.fromHtml(Game.puzzle.getTitles()[Game.clueEntries[this.clueIndex].numberIndex])).split(" ");
                words[0] = Game.puzzle.getDates()[Game.clueEntries[this.clueIndex].numberIndex] + "d. " + words[0];
            }

            // Wrap the words into lines, shrinking the text until at most three lines are needed
            int textSize = (int) (clueTextSize * Game.density);
            // Greedy word wrap at viewWidth - 120dp, starting at 15dp and shrinking by one pixel
            // each pass until three lines or fewer result. A single word wider than the limit
            // keeps a line of its own.
            do {
                this.clueTextPaint.setTextSize((float) textSize);
                lines = new ArrayList<>();
                String line = words[0];
                int next = 0;

                while (next < words.length) {
                    ++next;
                    String candidate;
                    if (next < words.length) {
                        candidate = line + " " + words[next];
                    } else {
                        candidate = line;
                    }

                    Rect bounds = new Rect();
                    this.clueTextPaint.getTextBounds(candidate, 0, candidate.length(), bounds);

                    // Wrap the line if it's too long
                    if ((float) (bounds.right - bounds.left) > viewWidth - Game.density * clueWrapWidth) {
                        if (next < words.length) {
                            lines.add(line);
                            line = words[next];
                        }
                    } else {
                        line = candidate;
                    }

                    if (next >= words.length) {
                        lines.add(line);
                    }
                }
                // textSize ends one below the size that fit, and two more come off below, so the
                // text is drawn three units under the fitting size: a fit at 45 is drawn at 42.
                --textSize;
            } while (lines.size() > 3);

            this.clueTextPaint.setTextSize(textSize - 2);

            int textLeft;
            // After the loop there are at most three lines. Three lines use rows at 33/6, 99/6 and
            // 165/6 dp; fewer use the two-line rows.
            if (lines.size() > 2) {
                // First row clue text
                this.clueTextPaint.getTextBounds(lines.get(0), 0, lines.get(0).length(), Game.cellBounds);
                textLeft = (int) (this.viewWidth / 2.0F - (Game.cellBounds.right - Game.cellBounds.left) / 2);
                this.canvas.drawText(lines.get(0), textLeft, (int) ((float) 33 * Game.density / (float) 6 + (Game.cellBounds.bottom - Game.cellBounds.top) / 2), this.clueTextPaint);

                // Second row clue text
                this.clueTextPaint.getTextBounds(lines.get(1), 0, lines.get(1).length(), Game.cellBounds);
                textLeft = (int) (this.viewWidth / 2.0F - (Game.cellBounds.right - Game.cellBounds.left) / 2);
                this.canvas.drawText(lines.get(1), textLeft, (int) ((float) 99 * Game.density / (float) 6 + (Game.cellBounds.bottom - Game.cellBounds.top) / 2), this.clueTextPaint);

                // Third row clue text
                this.clueTextPaint.getTextBounds(lines.get(2), 0, lines.get(2).length(), Game.cellBounds);
                textLeft = (int) (this.viewWidth / 2.0F - (Game.cellBounds.right - Game.cellBounds.left) / 2);
                this.canvas.drawText(lines.get(2), textLeft, (int) ((float) 165 * Game.density / (float) 6 + (Game.cellBounds.bottom - Game.cellBounds.top) / 2), this.clueTextPaint);
            } else {
                // First row clue text
                this.clueTextPaint.getTextBounds(lines.get(0), 0, lines.get(0).length(), Game.cellBounds);
                textLeft = (int) (this.viewWidth / 2.0F - (Game.cellBounds.right - Game.cellBounds.left) / 2);
                this.canvas.drawText(lines.get(0), textLeft, (int) ((float) 33 * Game.density / 4.0F + (Game.cellBounds.bottom - Game.cellBounds.top) / 2), this.clueTextPaint);

                // Second row clue text
                if (lines.size() > 1) {
                    this.clueTextPaint.getTextBounds(lines.get(1), 0, lines.get(1).length(), Game.cellBounds);
                    textLeft = (int) (this.viewWidth / 2.0F - (Game.cellBounds.right - Game.cellBounds.left) / 2);
                    this.canvas.drawText(lines.get(1), textLeft, (int) ((float) 99 * Game.density / 4.0F + (Game.cellBounds.bottom - Game.cellBounds.top) / 2), this.clueTextPaint);
                }
            }

            // The paint is set back to 14 px white for whatever draws next with it.
            this.clueTextPaint.setTextSize(14.0F);
            this.clueTextPaint.setColor(Color.WHITE);
        }

        // Arrow press flags are cleared after each draw, so a pressed arrow stays gray only until
        // the next redraw unless a MOVE sets it again.
        this.leftArrowPressed = false;
        this.rightArrowPressed = false;
    }

    /**
     * Fills box number cell of a row of size-wide boxes starting at gridLeft and top. If
     * Game.userGrid holds '+' at that square, it adds a black circle filling the box and a circle
     * of paint inset by circleRadius. Size 60 with circleRadius 4 gives radii of 30 and 26.
     */
    private void drawCellHighlight(int cell, int size, int top, Paint paint) {
        this.canvas.drawRect(
                this.gridLeft + (float) (cell * size),
                (float) top,
                this.gridLeft + (float) (cell * size) + (float) size,
                (float) (top + size),
                paint);

        // The square is (row, col + cell) across and (row + cell, col) down.
        char userMark = Game.clueEntries[this.clueIndex].direction == "ACROSS" ?
                Game.userGrid[Game.clueEntries[this.clueIndex].getRow()][Game.clueEntries[this.clueIndex].getCol() + cell] :
                Game.userGrid[Game.clueEntries[this.clueIndex].getRow() + cell][Game.clueEntries[this.clueIndex].getCol()];
        if (userMark == '+') {
            this.circleRadius = (float) Game.halfScale * Game.baseScale / 25.0F;
            float radius = this.gridLeft + (float) (cell * size) + (float) size - (this.gridLeft + (float) (cell * size));
            radius /= 2.0F;

            this.canvas.drawCircle(this.gridLeft + (float) (cell * size) + radius, (float) top + radius, radius, InputHandler.blackPaint);
            radius = this.gridLeft + (float) (cell * size) + (float) size - this.circleRadius - (this.gridLeft + (float) (cell * size) + this.circleRadius);
            radius /= 2.0F;

            this.canvas.drawCircle(this.gridLeft + (float) (cell * size) + this.circleRadius + radius, (float) top + this.circleRadius + radius, radius, paint);
        }
    }

    /**
     * True unless (row, col) is one of the clue's squares; the "& outside" in the loop test stops
     * at the first match.
     */
    private boolean isCellOutsideWord(int clue, int col, int row) {
        boolean outside = true;

        for (int index = 0; index < Game.clueEntries[clue].length & outside; ++index) {
            if ((col == Game.clueEntries[clue].cols[index]) & row == Game.clueEntries[clue].rows[index]) {
                outside = false;
            }
        }

        return outside;
    }

    /**
     * Draws the shown clue as a row of boxes 39dp down, centred: fills, letters or multi-letter
     * text, hint icons, grid lines and the clue number. It also writes Game.smallHeight for the
     * touch handler and may set marks in Game.marksGrid to '2'.
     */
    private void drawGridRows() {
        int top = (int) ((float) 39 * Game.density);
        int entry = clueIndex;

        // The start size is 14dp + 25 px, multiplied by density again on small screens.
        this.cellSize = (int) (Game.density * 14.0F) + 25;
        // Shrink the cells on smaller screens
        if (Game.smallScreen) {
            this.cellSize = (int) ((float) cellSize * Game.density);
        }

        // Shrink the cells to fit the screen
        while ((float) (this.cellSize * Game.clueEntries[entry].length) > this.viewWidth - (float) sideMargin * scale) {
            // Shrinks one pixel at a time until the row fits viewWidth - 65 * scale; at 720 px and
            // scale 3 the room is 525, so 15 boxes get 35 px each.
            --this.cellSize;
        }

        // Store the current cellSize for the touch handler
        if (entry == Game.currentSelection.word.number) {
            // Only the selected word's size is stored, since the touch handler maps taps against
            // the selected word.
            Game.smallHeight = this.cellSize;
        }

        // Clue numbers are set to 7/25 and letters to 20/25 of the box: 14 and 40 for a 50 px box.
        setScaledTextSize(7, this.clueNumberPaint, (float) this.cellSize);
        setScaledTextSize(20, this.letterPaint, (float) this.cellSize);

        // Centre position: (viewWidth - cellSize * length) / 2.
        this.gridLeft = (this.viewWidth - (float) (this.cellSize * Game.clueEntries[entry].length)) / 2.0F;
        this.gridLinePaint.setStrokeWidth(2.0F);

        int cell;
        for (cell = 0; cell < Game.clueEntries[entry].length; ++cell) {
            if (entry == Game.currentSelection.word.number) {
                // Selected word: the cursor box is yellow and the other boxes blue; boxes of other
                // clues are white.
                if (cell == Game.currentSelection.offset) {
                    this.drawCellHighlight(cell, this.cellSize, top, this.selectedCellPaint);
                    // With showMistakes and invertErrors on, a wrong cursor box is filled yellow
                    // again, so it never turns red.
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                        if (Game.clueEntries[entry].direction == "ACROSS") {
                            if (Game.solutionGrid[Game.clueEntries[entry].getRow()][Game.clueEntries[entry].getCol() + cell] != Game.lockedGrid[Game.clueEntries[entry].getRow()][Game.clueEntries[entry].getCol() + cell] & Game.solutionGrid[Game.clueEntries[entry].getRow()][Game.clueEntries[entry].getCol() + cell] != '-') {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    this.drawCellHighlight(cell, this.cellSize, top, this.selectedCellPaint);
                                }
                            }
                        } else if (Game.solutionGrid[Game.clueEntries[entry].getRow() + cell][Game.clueEntries[entry].getCol()] != Game.lockedGrid[Game.clueEntries[entry].getRow() + cell][Game.clueEntries[entry].getCol()] & Game.solutionGrid[Game.clueEntries[entry].getRow() + cell][Game.clueEntries[entry].getCol()] != '-') {
                            if (Game.prefs.getBoolean("invertErrors", false)) {
                                this.drawCellHighlight(cell, this.cellSize, top, this.selectedCellPaint);
                            }
                        }
                    }
                } else {
                    this.drawCellHighlight(cell, this.cellSize, top, this.cellPaint);
                    int row;
                    int col;
                    // A wrong entry in a non-cursor box, with showMistakes and invertErrors on, is
                    // filled red. Its mark is set to '2' unless the mark's digit is 4 or more; a
                    // mark that is not a digit throws and is left as it is.
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                        if (Game.clueEntries[entry].direction == "ACROSS") {
                            if (Game.solutionGrid[Game.clueEntries[entry].getRow()][Game.clueEntries[entry].getCol() + cell] != Game.lockedGrid[Game.clueEntries[entry].getRow()][Game.clueEntries[entry].getCol() + cell] & Game.solutionGrid[Game.clueEntries[entry].getRow()][Game.clueEntries[entry].getCol() + cell] != '-') {
                                if (Game.prefs.getBoolean("invertErrors", false)) {
                                    col = Game.clueEntries[entry].getCol() + cell;
                                    row = Game.clueEntries[entry].getRow();

                                    try {
                                        if (Integer.valueOf(String.valueOf(Game.marksGrid[row][col])) < 4) {
                                            Game.marksGrid[row][col] = '2';
                                        }
                                    } catch (Exception e) {
                                    }

                                    this.drawCellHighlight(cell, this.cellSize, top, this.errorCellPaint);
                                }
                            }
                        } else if (Game.solutionGrid[Game.clueEntries[entry].getRow() + cell][Game.clueEntries[entry].getCol()] != Game.lockedGrid[Game.clueEntries[entry].getRow() + cell][Game.clueEntries[entry].getCol()] & Game.solutionGrid[Game.clueEntries[entry].getRow() + cell][Game.clueEntries[entry].getCol()] != '-') {
                            if (Game.prefs.getBoolean("invertErrors", false)) {
                                col = Game.clueEntries[entry].getCol();
                                row = Game.clueEntries[entry].getRow() + cell;

                                try {
                                    if (Integer.valueOf(String.valueOf(Game.marksGrid[row][col])) < 4) {
                                        Game.marksGrid[row][col] = '2';
                                    }
                                } catch (Exception e) {
                                }

                                this.drawCellHighlight(cell, this.cellSize, top, this.errorCellPaint);
                            }
                        }
                    }
                }
            } else {
                // Other clues get white boxes, with the same red fill and mark '2' for wrong
                // entries.
                this.drawCellHighlight(cell, this.cellSize, top, this.arrowPaint);
                if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                    int col;
                    int row;
                    if (Game.clueEntries[entry].direction == "ACROSS") {
                        if (Game.solutionGrid[Game.clueEntries[entry].getRow()][Game.clueEntries[entry].getCol() + cell] != Game.lockedGrid[Game.clueEntries[entry].getRow()][Game.clueEntries[entry].getCol() + cell] & Game.solutionGrid[Game.clueEntries[entry].getRow()][Game.clueEntries[entry].getCol() + cell] != '-') {
                            if (Game.prefs.getBoolean("invertErrors", false)) {
                                col = Game.clueEntries[entry].getCol() + cell;
                                row = Game.clueEntries[entry].getRow();

                                try {
                                    if (Integer.valueOf(String.valueOf(Game.marksGrid[row][col])) < 4) {
                                        Game.marksGrid[row][col] = '2';
                                    }
                                } catch (Exception e) {
                                }

                                this.drawCellHighlight(cell, this.cellSize, top, this.errorCellPaint);
                            }
                        }
                    } else if (Game.solutionGrid[Game.clueEntries[entry].getRow() + cell][Game.clueEntries[entry].getCol()] != Game.lockedGrid[Game.clueEntries[entry].getRow() + cell][Game.clueEntries[entry].getCol()] & Game.solutionGrid[Game.clueEntries[entry].getRow() + cell][Game.clueEntries[entry].getCol()] != '-') {
                        if (Game.prefs.getBoolean("invertErrors", false)) {
                            col = Game.clueEntries[entry].getCol();
                            row = Game.clueEntries[entry].getRow() + cell;

                            try {
                                if (Integer.valueOf(String.valueOf(Game.marksGrid[row][col])) < 4) {
                                    Game.marksGrid[row][col] = '2';
                                }
                            } catch (Exception e) {
                            }

                            this.drawCellHighlight(cell, this.cellSize, top, this.errorCellPaint);
                        }
                    }
                }
            }

            // Draw grid lines
            this.canvas.drawLine(this.gridLeft + (float) (cell * this.cellSize), (float) top, this.gridLeft + (float) (cell * this.cellSize), (float) (this.cellSize + top), this.gridLinePaint);

            // Multi-letter cells are drawn as clue text, others as a single letter
            if (Game.clueEntries[entry].direction == "ACROSS") {
                // An entry of 125 is drawn as text through drawCellClue; anything else is drawn as
                // one letter.
                if (Game.solutionGrid[Game.clueEntries[entry].getRow()][Game.clueEntries[entry].getCol() + cell] == 125) {
                    this.drawCellClue(Game.clueEntries[entry].getRow(), Game.clueEntries[entry].getCol() + cell, (float) (this.cellSize / 2) + (this.gridLeft + (float) (cell * this.cellSize)), (float) (this.cellSize - this.cellSize / 2 + top), this.letterPaint);
                } else {
                    this.drawCellLetter(Game.clueEntries[entry].getRow(), Game.clueEntries[entry].getCol() + cell, this.gridLeft + (float) (cell * this.cellSize), (float) top, this.cellSize, this.letterPaint);
                }

                // Mark '2' draws the hint icon in the box's top-right corner, 6/25 of the box on
                // each side: 12 px in a 50 px box.
                if (Game.marksGrid[Game.clueEntries[entry].getRow()][Game.clueEntries[entry].getCol() + cell] == '2') {
                    float left = this.gridLeft + (float) (cell * this.cellSize) + (float) this.cellSize - (float) (this.cellSize * 6 / 25);
                    float bottom = (float) (this.cellSize * 6 / 25 + top);
                    RectF rectF = new RectF(left, (float) top, this.gridLeft + (float) (cell * this.cellSize) + (float) this.cellSize, bottom);
                    this.canvas.drawBitmap(this.hintIcon, (Rect) null, rectF, this.arrowPaint);
                }

            } else if (Game.clueEntries[entry].direction == "DOWN") {
                if (Game.solutionGrid[Game.clueEntries[entry].getRow() + cell][Game.clueEntries[entry].getCol()] == 125) {
                    this.drawCellClue(Game.clueEntries[entry].getRow() + cell, Game.clueEntries[entry].getCol(), (float) (this.cellSize / 2) + (this.gridLeft + (float) (cell * this.cellSize)), (float) (this.cellSize - this.cellSize / 2 + top), this.letterPaint);
                } else {
                    this.drawCellLetter(Game.clueEntries[entry].getRow() + cell, Game.clueEntries[entry].getCol(), this.gridLeft + (float) (cell * this.cellSize), (float) top, this.cellSize, this.letterPaint);
                }

                if (Game.marksGrid[Game.clueEntries[entry].getRow() + cell][Game.clueEntries[entry].getCol()] == '2') {
                    float left = this.gridLeft + (float) (cell * this.cellSize) + (float) this.cellSize - (float) (this.cellSize * 6 / 25);
                    float bottom = (float) (this.cellSize * 6 / 25 + top);
                    RectF rectF = new RectF(left, (float) top, this.gridLeft + (float) (cell * this.cellSize) + (float) this.cellSize, bottom);
                    this.canvas.drawBitmap(this.hintIcon, (Rect) null, rectF, this.arrowPaint);
                }
            }

            // Draw the "Down" label
            if ((Game.clueEntries[entry].direction == "DOWN") & Game.clueEntries[entry].numberIndex == 0) {
                // For the first down clue, a "Down" label is drawn 7 px above gridIndex -
                // scrollOffset, and "Across" is drawn 35 px above that point as well when it is at
                // most 91.
                int labelBottom = Game.clueEntries[entry].gridIndex - this.scrollOffset;
                float labelTop = (float) (labelBottom - 28);
                float labelRight = (float) Game.screenWidth;
                new RectF(0.0F, labelTop, labelRight, (float) labelBottom);
                this.canvas.drawText("Down", 4.0F, (float) (labelBottom - 7), this.downLabelPaint);
                this.downLabelPaint.setTextSize(18.0F);
                if (labelBottom <= 91) {
                    float acrossRight = (float) Game.screenWidth;
                    new RectF(0.0F, (float) (labelBottom - 56), acrossRight, labelTop);
                    this.canvas.drawText("Across", 4.0F, (float) (labelBottom - 35), this.downLabelPaint);
                }
            }
        }

        // Closing lines: the right edge of the last box, then the top and bottom of the whole row.
        cell = Game.clueEntries[entry].length;
        this.canvas.drawLine(this.gridLeft + (float) (cell * this.cellSize), (float) top, this.gridLeft + (float) (cell * this.cellSize), (float) (this.cellSize + top), this.gridLinePaint);
        this.canvas.drawLine(this.gridLeft, (float) top, this.gridLeft + (float) (this.cellSize * cell), (float) top, this.gridLinePaint);
        this.canvas.drawLine(this.gridLeft, (float) (top + this.cellSize), this.gridLeft + (float) (cell * this.cellSize), (float) (this.cellSize + top), this.gridLinePaint);
        if (Game.clueEntries[entry].direction == "ACROSS") {
            // The clue number goes in the first box at x = gridLeft + cellSize - 23/25 of
            // cellSize, with its baseline at top + cellSize - 17/25 of cellSize. A 50 px box gives
            // gridLeft + 4 and top + 16.
            this.canvas.drawText(Integer.toString(Game.puzzle.getScores()[Game.clueEntries[entry].numberIndex]), this.gridLeft + (float) this.cellSize - (float) (this.cellSize * 23 / 25), (float) (top + this.cellSize - this.cellSize * 17 / 25), this.clueNumberPaint);
        } else if (Game.clueEntries[entry].direction == "DOWN") {
            this.canvas.drawText(Integer.toString(Game.puzzle.getDates()[Game.clueEntries[entry].numberIndex]), this.gridLeft + (float) this.cellSize - (float) (this.cellSize * 23 / 25), (float) (top + this.cellSize - this.cellSize * 17 / 25), this.clueNumberPaint);
        }
    }
}
