/*
 * Renders a crossword's three playing screens and turns touch, trackball and hardware-key input
 * into cursor moves, typed letters, scrolling and hint actions. Each input handler branches on
 * HintsAct.viewMode (1 the grid, 2 the full clue list, 3 the hints panel) and on orientation. It
 * updates flags, scroll values or HintsAct.clueCursor, then calls invalidate; onDraw later hands
 * the canvas to drawScreen, which repaints everything from that state with the same branching.
 * Several draw passes also act on input: the clue-list draws select the clue under the finger, and
 * drawHintsPanel sets the button flags that onHintsTouchUp reads, so a hints tap resolves from the
 * touch Y of the most recent draw. Whenever the cursor moves, clampPanOffsets and the
 * ensure...Visible methods re-scroll the grid and lists so the current word stays on screen.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

// Playing view of the hints activity: draws the grid, the clue lists, the hints panel
// and the on-screen keyboard, and handles touch, trackball and key input.
// Puzzle data, cursor and screen metrics live in static fields of HintsAct.
class HintsBoardView extends View implements View.OnKeyListener {

    // ── Touch state ───────────────────────────────────────────────────────────
    private boolean dragActive;          // Set on board touch-down, cleared after the next landscape draw
    private boolean headerTouched;       // Touch started on a clue-list header
    private boolean headerPressed;       // Header still pressed (cleared on move)
    private boolean sidePanelActive;     // Touch started on the keyboard / bottom controls
    private boolean landscapeTouch;      // Touch started on a clue list
    private boolean edgeTouched;         // Touch started on the zoom bar
    private boolean leftEdgeTap;         // Previous-clue arrow touched
    private boolean rightEdgeTap;        // Next-clue arrow touched
    private boolean cluePanActive;       // A clue list is being touched / scrolled
    private boolean hintsPanActive;      // A list or the hints panel is being dragged
    private boolean pendingRedraw;
    private boolean gestureStarted;      // true once the first trackball MOVE has been seen

    private float   gestureStartX;
    private float   gestureStartY;
    private float   touchStartY;         // Y at touch-down; used in hints mode to tell a tap from a scroll
    private float   lastTouchY;          // Finger Y on the previous event, used to compute scroll delta
    /**
     * Set by the scroll helpers to lastTouchY minus the new Y, so moving the finger up gives a
     * positive value and raises the scroll offset, showing content further down the list or panel.
     */
    private float   scrollDeltaY;

    // ── Board pan ─────────────────────────────────────────────────────────────
    private float   dragOffsetX;         // Finger X minus board offset at touch-down
    private float   dragOffsetY;         // Finger Y minus board offset at touch-down
    private float   offsetX;             // Board X offset (≤ 0 after clamping)
    /**
     * Capped above at 35 in portrait, so the grid's top edge can sit just under the 35 px top bar,
     * and at 0 in landscape; its lower limit is HintsAct.boardOffsetY, in both dragBoard and
     * clampPanOffsets.
     */
    private float   offsetY;             // Board Y offset

    // ── Clue list scroll ──────────────────────────────────────────────────────
    private int     sideScrollY;         // Scroll of the landscape side clue list
    private int     cluesScrollY;        // Scroll of the full-screen clue list
    private int     downHeaderTop;       // Top of the "Down" header in the side list
    private int     downHeaderBottom;    // Bottom of the "Down" header in the side list

    private String  clueLine1;
    private String  clueLine2;

    private DrawFilter drawFilter;

    /**
     * Created once in initPaints. Drawing code changes the text size, colour, stroke width or
     * shader of several of these while it works, and mostly puts them back afterwards
     * (whiteBoldPaint to size 18, letterPaint and the passed-in cell paints to Color.BLACK), so a
     * change in one draw step can carry over into the next.
     */
    private Paint orangeStrokePaint;
    private Paint grayStrokePaint;
    private Paint whiteBoldTitlePaint;
    private Paint boldBlackTextPaint;
    private Paint boldGrayTextPaint;
    private Paint blackTextPaint;
    private Paint dividerPaint;
    private Paint headerFillPaint;
    private Paint darkRowPaint;
    private Paint shadowFillPaint;
    private Paint whiteBoldPaint;
    private Paint whiteTextPaint;
    private Paint smallWhitePaint;
    private Paint whiteLargePaint;
    private Paint selectedCellPaint;
    private Paint errorPaint;
    private Paint selectedWordPaint;
    private Paint activeClueHighlightPaint;
    private Paint blackPaint;
    private Paint smallTextPaint;
    private Paint numberPaint;
    private Paint clueNumberPaint;
    private Paint boldTitlePaint;
    private Paint letterPaint;
    private Paint cellTextPaint;
    private Paint keyLabelPaint;

    /**
     * These bitmaps are decoded in field initialisers, which Java runs right after super(context)
     * returns, so getResources() is already usable; each view instance decodes its own copies. The
     * drawable IDs come from the R class in the com.lorvevel.Crosswords package rather than this
     * class's package.
     */
    Bitmap wideKeyCapBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.keycap_wide);
    Bitmap blackButtonBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.blackbuttonbackground);
    Bitmap deleteKeyBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.keydelete);
    Bitmap pencilBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.pencilbutton);
    Bitmap penBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.penbutton);
    Bitmap keyboardBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.keyboard);
    Bitmap keyCapBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.keycap_normal);
    Bitmap navBarBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.navbarbackground);
    Bitmap tableHeaderBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.tableheader);
    Bitmap previousClueBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.previous_clue);
    Bitmap nextClueBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.next_clue);
    Bitmap backButtonBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.backbutton);
    Bitmap hintsButtonBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.hintsbutton);
    Bitmap infoButtonBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.infobutton);
    Bitmap cluesButtonBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.cluesbutton);
    Bitmap backButtonPressedBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.backbuttonpressed);
    Bitmap hintsButtonPressedBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.hintsbuttonpressed);
    Bitmap infoButtonPressedBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.infobuttonpressed);
    Bitmap cluesButtonPressedBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.cluesbuttonpressed);
    Bitmap transBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.trans);
    Bitmap hintIndicatorBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.hintindicator); // Marker on hinted cells

    Context context;
    int    puzzleIndex;

    /**
     * Order matters here: selectPuzzle must load the puzzle before fitZoomToScreen and
     * clampPanOffsets read its width, height and cursor, and initPaints comes after the zoom fit
     * because it sizes numberPaint and letterPaint from the settled HintsAct.scale.
     */
    public HintsBoardView(Context context, int puzzleIndex) {
        super(context);
        // Hardware key events reach onKey through this listener; setFocusable and
        // setFocusableInTouchMode below let the view hold focus so it receives them, including
        // after the screen has been touched.
        setOnKeyListener(this);
        this.context     = context;
        this.puzzleIndex = puzzleIndex;
        pendingRedraw  = false;
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Loads the puzzle with the given index into the shared HintsAct.puzzle, which every draw
        // and hit test below reads.
        HintsAct.puzzle.selectPuzzle(puzzleIndex);

        // Off-screen values so the Down-header hit test in onBoardTouchDown cannot match until
        // drawSideClues has recorded where that header really is.
        downHeaderTop    = -10;
        downHeaderBottom = -10;
        // These request flags are static fields of HintsAct and outlive any one view, so they are
        // cleared here to start with no toolbar button drawn pressed, no pending exit and no drag.
        HintsAct.finishRequested  = false;
        HintsAct.revealRequested       = false;
        HintsAct.disclosureRequested        = false;
        HintsAct.hintRequested        = false;
        HintsAct.exitOnBack         = false;
        HintsAct.dragging       = false;
        gestureStarted  = false;

        // Picks the square size that just fills the board area, then scrolls the grid to the
        // cursor's word; clampPanOffsets bounds the result by the current HintsAct.boardOffsetX
        // and boardOffsetY values.
        fitZoomToScreen();
        clampPanOffsets();

        // Must come after fitZoomToScreen, because the grid's number and letter paints are sized
        // from HintsAct.scale.
        initPaints();
    }

    /**
     * Builds every paint the draw methods use. Sizes set here are starting values only:
     * numberPaint and letterPaint are re-sized on each zoom, clueNumberPaint and cellTextPaint for
     * every word strip, and whiteBoldPaint is briefly enlarged for the zoom buttons.
     */
    private void initPaints() {
        // Also serves as the plain white fill for unselected grid squares and cards, and as the
        // paint passed when drawing bitmaps, so its colour matters well beyond text.
        whiteLargePaint = new Paint(1);
        whiteLargePaint.setColor(Color.WHITE);
        whiteLargePaint.setTextSize(45.0F);
        selectedCellPaint = new Paint();
        selectedCellPaint.setColor(Color.rgb(250, 244, 86));
        selectedWordPaint = new Paint();
        selectedWordPaint.setColor(Color.rgb(182, 213, 255));
        activeClueHighlightPaint = new Paint();
        activeClueHighlightPaint.setColor(Color.rgb(247, 219, 156));
        errorPaint = new Paint();
        // Fill for wrong squares in drawCellState and the hints strip; nothing changes it after
        // this point.
        errorPaint.setColor(-65536);
        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.rgb(156, 162, 168));
        headerFillPaint = new Paint();
        headerFillPaint.setColor(Color.rgb(156, 162, 168));
        darkRowPaint = new Paint();
        darkRowPaint.setColor(Color.rgb(50, 50, 50));
        // Starts at stroke width 2; drawPortraitControls sets it to 1 and leaves it there, so
        // later outlines with this paint, including the hints-panel buttons, are 1 px wide once
        // the portrait board has been drawn.
        grayStrokePaint = new Paint();
        grayStrokePaint.setColor(-7829368);
        grayStrokePaint.setStrokeWidth(2.0F);
        grayStrokePaint.setStyle(Paint.Style.STROKE);
        orangeStrokePaint = new Paint();
        orangeStrokePaint.setColor(Color.rgb(255, 186, 0));
        orangeStrokePaint.setStrokeWidth(2.0F);
        orangeStrokePaint.setStyle(Paint.Style.STROKE);
        // Each button draw gives this paint a fresh vertical LinearGradient matching that button's
        // top and bottom, so the shader is set again before every use.
        shadowFillPaint = new Paint();
        shadowFillPaint.setColor(Color.rgb(5, 5, 5));
        smallTextPaint = new Paint(1);
        smallTextPaint.setColor(Color.BLACK);
        smallTextPaint.setTextSize(7.0F);
        numberPaint = new Paint(1);
        numberPaint.setColor(Color.BLACK);
        clueNumberPaint = new Paint(1);
        clueNumberPaint.setColor(Color.BLACK);
        boldTitlePaint = new Paint(1);
        boldTitlePaint.setFakeBoldText(true);
        boldTitlePaint.setColor(Color.BLACK);
        boldTitlePaint.setTextSize(20.0F);
        letterPaint = new Paint(1);
        letterPaint.setFakeBoldText(true);
        letterPaint.setColor(Color.BLACK);
        cellTextPaint = new Paint(1);
        cellTextPaint.setFakeBoldText(true);
        cellTextPaint.setColor(Color.BLACK);
        whiteBoldPaint = new Paint(1);
        whiteBoldPaint.setFakeBoldText(true);
        whiteBoldPaint.setColor(Color.WHITE);
        whiteBoldPaint.setTextSize(18.0F);
        keyLabelPaint = new Paint(1);
        keyLabelPaint.setFakeBoldText(true);
        keyLabelPaint.setColor(Color.WHITE);
        whiteBoldTitlePaint = new Paint(1);
        whiteBoldTitlePaint.setFakeBoldText(true);
        whiteBoldTitlePaint.setColor(Color.WHITE);
        whiteBoldTitlePaint.setTextSize(20.0F);
        boldBlackTextPaint = new Paint(1);
        boldBlackTextPaint.setFakeBoldText(true);
        boldBlackTextPaint.setColor(Color.BLACK);
        boldBlackTextPaint.setTextSize(14.0F);
        boldGrayTextPaint = new Paint(1);
        boldGrayTextPaint.setFakeBoldText(true);
        boldGrayTextPaint.setColor(Color.rgb(59, 61, 63));
        boldGrayTextPaint.setTextSize(14.0F);
        blackTextPaint = new Paint(1);
        blackTextPaint.setColor(Color.BLACK);
        blackTextPaint.setTextSize(14.0F);
        smallWhitePaint = new Paint(1);
        smallWhitePaint.setColor(Color.WHITE);
        smallWhitePaint.setTextSize(11.0F);
        whiteTextPaint = new Paint(1);
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setTextSize(14.0F);
        // Example: with HintsAct.scale 40, numberPaint gets round(7 / 25 * 40) = 11 and
        // letterPaint round(20 / 25 * 40) = 32, keeping both in proportion to the square.
        applyTextSize(7, numberPaint, HintsAct.scale);
        applyTextSize(20, letterPaint, HintsAct.scale);
        // The on-screen keyboard is drawn at fixed pixel positions, so its labels keep a fixed
        // size rather than following the zoom.
        keyLabelPaint.setTextSize(20.0F);
    }

    // Sizes are given for a 25 px square and scaled to the current square size.
    private void applyTextSize(int base, Paint paint, float zoom) {
        // Example: base 7 with a 30 px square gives 7 / 25 * 30 = 8.4, rounded to 8; Math.round
        // yields a whole number, so text sizes are always whole pixels.
        paint.setTextSize(Math.round((base / 25.0F) * zoom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every draw helper takes its canvas from HintsAct.canvas rather than a parameter, so it
        // is stored before drawScreen runs; the Canvas is only valid for the duration of this
        // onDraw call.
        HintsAct.canvas = canvas;
        drawScreen();
    }

    /**
     * Computes the most negative pan offsets, HintsAct.boardOffsetX and boardOffsetY, that still
     * keep the grid's far edges inside the board area; dragBoard and clampPanOffsets use them as
     * lower bounds. It has to run after any scale change, as zoomBy does.
     */
    public void updateScrollLimits() {
        if (HintsAct.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The landscape board area is screenWidth minus the 140 px side clue list. Example: a
            // 480 px wide screen with 15 columns at scale 30 gives 480 - 140 - 450 + 1 = -109, so
            // the grid may pan at most 109 px left; a narrower grid yields a positive value,
            // clamped to 0 so it cannot pan.
            HintsAct.boardOffsetX = (int) (HintsAct.screenWidth - 140 - HintsAct.puzzle.getWidth() * HintsAct.scale + 1.0F);
            if (HintsAct.boardOffsetX > 0) {
                HintsAct.boardOffsetX = 0;
            }
            // The vertical limit keeps 25 px below the grid. Example: a 320 px high screen with 15
            // rows at scale 30 gives 320 - 450 - 25 = -155.
            HintsAct.boardOffsetY = (int) (HintsAct.screenHeight - HintsAct.puzzle.getHeight() * HintsAct.scale - 25.0F);
            if (HintsAct.boardOffsetY > 0) {
                HintsAct.boardOffsetY = 0;
            }
        }
        else {
            // In portrait the grid may use the full width, so no side-list allowance is
            // subtracted.
            HintsAct.boardOffsetX = (int) (HintsAct.screenWidth - HintsAct.puzzle.getWidth() * HintsAct.scale);
            if (HintsAct.boardOffsetX > 0) {
                HintsAct.boardOffsetX = 0;
            }
            // Portrait subtracts 178 px for the controls below the grid plus 25. Example: a 480 px
            // high screen with 15 rows at scale 21 gives 480 - 178 - 315 - 25 = -38. The limit is
            // then held at -35 or lower, so even a short grid can scroll up by at least 35 px.
            HintsAct.boardOffsetY = (int) (HintsAct.screenHeight - 178 - HintsAct.puzzle.getHeight() * HintsAct.scale - 25.0F);
            if (HintsAct.boardOffsetY > -35) {
                HintsAct.boardOffsetY = -35;
            }
        }
    }

    /**
     * Repaints according to orientation and HintsAct.viewMode: 1 is the grid with its controls, 2
     * the full clue list, 3 the hints panel. Any other view mode, or an orientation that is
     * neither landscape nor portrait, draws nothing. Paint order inside each case decides what
     * ends up on top.
     */
    public void drawScreen() {
        if (HintsAct.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (HintsAct.viewMode) {
                case 1: {
                    // While the finger scrolls the landscape side list, onBoardTouchMove
                    // invalidates only the right-hand 140 px strip, so only that list is redrawn;
                    // dragActive forces the full grid redraw on the first frame after a touch-down
                    // and is cleared after either branch, so later move frames take the cheaper
                    // path.
                    if (landscapeTouch & !dragActive & cluePanActive) {
                        drawSideClues();
                        dragActive = false;
                    }
                    else {
                        drawBoard();
                        drawSideClues();
                        dragActive = false;
                    }
                    break;
                }
                // The landscape clue list has no on-screen keyboard; portrait draws one below the
                // list.
                case 2: {
                    drawCluesLandscape();
                    break;
                }
                // The hints panel is laid out the same way in both orientations.
                case 3: {
                    drawHintsPanel();
                    break;
                }
            }

            pendingRedraw = false;
        }
        else if (HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            switch (HintsAct.viewMode) {
                case 1: {
                    // The grid goes first because drawPortraitControls paints the keyboard, top
                    // bar and clue-bar backdrop over its edges, and drawClueBar must follow that
                    // backdrop so the clue text and arrows sit on top of it.
                    drawBoard();
                    drawPortraitControls();
                    drawClueBar();
                    break;
                }
                case 2: {
                    // The key preview bubble is drawn last so it appears over both the list and
                    // the lowered keyboard.
                    drawCluesPortrait();
                    drawKeyboardLowered();
                    drawKeyPreview();
                    break;
                }
                case 3: {
                    drawHintsPanel();
                    break;
                }
            }
        }
    }

    /**
     * Clue numbers are drawn after the squares so they sit on top of the square fills instead of
     * being covered by them.
     */
    private void drawBoard() {
        fillBackground();
        drawClueNumbers();
    }

    // Enlarged preview of the key under the finger.
    private void drawKeyPreview() {
        // The key comes from HintsAct.blankChar, which the keyboard hit tests set while the finger
        // is down and the touch-up handlers reset to '-'. letterOffsetX shifts each glyph so it
        // looks centred in the bubble; every letter of the alphabet has its own value. Example:
        // 'M' uses -14, so its text starts at screenWidth / 2 - 19.
        int letterOffsetX = 0;
        if (HintsAct.blankChar == 'W') {
            letterOffsetX = -14;
        }
        else if (HintsAct.blankChar == 'E') {
            letterOffsetX = -7;
        }
        else if (HintsAct.blankChar == 'R') {
            letterOffsetX = -7;
        }
        else if (HintsAct.blankChar == 'I') {
            letterOffsetX = -2;
        }
        else if (HintsAct.blankChar == 'Q') {
            letterOffsetX = -11;
        }
        else if (HintsAct.blankChar == 'T') {
            letterOffsetX = -6;
        }
        else if (HintsAct.blankChar == 'Y') {
            letterOffsetX = -6;
        }
        else if (HintsAct.blankChar == 'U') {
            letterOffsetX = -10;
        }
        else if (HintsAct.blankChar == 'O') {
            letterOffsetX = -11;
        }
        else if (HintsAct.blankChar == 'P') {
            letterOffsetX = -6;
        }
        else if (HintsAct.blankChar == 'A') {
            letterOffsetX = -8;
        }
        else if (HintsAct.blankChar == 'S') {
            letterOffsetX = -6;
        }
        else if (HintsAct.blankChar == 'D') {
            letterOffsetX = -8;
        }
        else if (HintsAct.blankChar == 'F') {
            letterOffsetX = -6;
        }
        else if (HintsAct.blankChar == 'G') {
            letterOffsetX = -11;
        }
        else if (HintsAct.blankChar == 'H') {
            letterOffsetX = -10;
        }
        else if (HintsAct.blankChar == 'J') {
            letterOffsetX = 3;
        }
        else if (HintsAct.blankChar == 'H') {
            letterOffsetX = -10;
        }
        else if (HintsAct.blankChar == 'K') {
            letterOffsetX = -8;
        }
        else if (HintsAct.blankChar == 'U') {
            letterOffsetX = -8;
        }
        else if (HintsAct.blankChar == 'L') {
            letterOffsetX = -6;
        }
        else if (HintsAct.blankChar == 'Z') {
            letterOffsetX = -7;
        }
        else if (HintsAct.blankChar == 'X') {
            letterOffsetX = -7;
        }
        else if (HintsAct.blankChar == 'C') {
            letterOffsetX = -10;
        }
        else if (HintsAct.blankChar == 'B') {
            letterOffsetX = -8;
        }
        else if (HintsAct.blankChar == 'V') {
            letterOffsetX = -7;
        }
        else if (HintsAct.blankChar == 'N') {
            letterOffsetX = -11;
        }
        else if (HintsAct.blankChar == 'M') {
            letterOffsetX = -14;
        }
        // '-' means no key (or a gap beside a row) and '~' marks the delete area, so neither gets
        // a bubble.
        boolean showPreview = HintsAct.blankChar != '-' & HintsAct.blankChar != '~';
        if (showPreview) {
            // Bubble of radius 40 centred 20 px above the screen centre; the letter's baseline
            // lies 17 px below the bubble's centre.
            HintsAct.canvas.drawCircle(HintsAct.screenWidth / 2, (HintsAct.screenHeight / 2) - 20, 40.0F, selectedWordPaint);
            HintsAct.canvas.drawText(Character.toString(HintsAct.blankChar), (HintsAct.screenWidth / 2) - 5 + letterOffsetX, (HintsAct.screenHeight / 2) - 3, whiteLargePaint);
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Any trackball input clears resultOk, which turns off the error highlighting that "Show
        // Clue Errors" switched on.
        HintsAct.resultOk = false;
        // For trackball events the coordinates are relative movement since the last event, not
        // screen positions, so only their signs are used downstream.
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            moveSelectionByDrag(touchX, touchY);
            break;
        // Pressing the trackball switches between the across and down word through the cursor
        // square.
        case MotionEvent.ACTION_UP:
            selectCrossingClue();
            invalidate();
            break;
        }

        // Returning true marks every trackball event as handled.
        return true;
    }

    /**
     * Steps the selection by one unit per trackball movement, with the direction chosen by the
     * sign of touchX or touchY. In the grid view HintsAct.zoomLevel decides the unit: 2 (set by
     * touching the landscape side list) moves a whole clue, 1 moves a single square along the
     * current word. In the clue list it moves a whole clue and re-scrolls the list; in the hints
     * panel it scrolls by 5 px.
     */
    private void moveSelectionByDrag(float touchX, float touchY) {

        if (!gestureStarted) {
            gestureStartX = touchX;
            gestureStartY = touchY;
            gestureStarted = true;
        }

        switch (HintsAct.viewMode) {
        case 1:
            // In portrait, horizontal movement steps between clues; in landscape, vertical
            // movement does, matching the side list that runs top to bottom.
            if (HintsAct.zoomLevel == 2) {
                if (HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (touchX > 0) {
                        selectNextClue();
                        ensureSideClueVisible();

                        clampPanOffsets();
                    }
                    else if (touchX < 0) {
                        selectPreviousClue();
                        ensureSideClueVisible();

                        clampPanOffsets();
                    }
                }
                else {
                    if (touchY > 0) {
                        selectNextClue();
                        ensureSideClueVisible();

                        clampPanOffsets();
                    }
                    else if (touchY < 0) {
                        selectPreviousClue();
                        ensureSideClueVisible();

                        clampPanOffsets();
                    }
                }
            }

            else if (HintsAct.zoomLevel == 1) {
                // slot.clueText holds the direction tag, "ACROSS" or "DOWN", so a down word
                // advances with vertical movement and an across word with horizontal movement.
                if (HintsAct.clueCursor.slot.clueText == "DOWN") {
                    if (touchY > 0) {
                        moveForwardCell();
                        ensureSideClueVisible();

                        clampPanOffsets();
                    }
                    else if (touchY < 0) {
                        moveBackCell();
                        ensureSideClueVisible();

                        clampPanOffsets();
                    }
                }
                else if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
                    if (touchX > 0) {
                        moveForwardCell();
                        ensureSideClueVisible();

                        clampPanOffsets();
                    }
                    else if (touchX < 0) {
                        moveBackCell();
                        ensureSideClueVisible();

                        clampPanOffsets();
                    }
                }
            }
            break;

        // Vertical movement walks through the clues; the matching ensure method then scrolls the
        // full clue list so the new clue is visible.
        case 2:
            if (touchY > 0) {
                selectNextClue();
                if (HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ensureCluesVisiblePortrait();
                }
                else {
                    ensureCluesVisibleLandscape();
                }
            }
            else if (touchY < 0) {
                selectPreviousClue();
                if (HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ensureCluesVisiblePortrait();
                }
                else {
                    ensureCluesVisibleLandscape();
                }
            }
            break;
        case 3:
            // Movements under 0.1 are ignored. The offset is floored at 0 but has no upper bound
            // here, unlike in scrollHintsPanel.
            if (touchY > .1) {
                HintsAct.scrollOffset = HintsAct.scrollOffset + 5;
                if (HintsAct.scrollOffset < 0) HintsAct.scrollOffset = 0;
            }
            else if (touchY < -.1) {
                HintsAct.scrollOffset = HintsAct.scrollOffset - 5;
                if (HintsAct.scrollOffset < 0) HintsAct.scrollOffset = 0;
            }
            break;
        }

        invalidate();
    }

    // ── Helpers — key handling ────────────────────────────────────────────────
    private void handleDelete() {
        // Backspace: the cursor steps back and the square it lands on is overwritten with
        // HintsAct.blankChar, which every caller sets to '-' first. At the first square of a word
        // it jumps to the previous clue, wrapping from the first clue to the last, and blanks that
        // clue's last square. Example: an across word starting at row 3, column 5 with cursorPos 2
        // moves to 1 and clears solutionGrid[3][6].
        if (HintsAct.clueCursor.cursorPos <= 0) {
            // slot.length is used as the current clue's index in HintsAct.clues, so minus one is
            // the previous clue; -1 wraps to the last entry.
            int i = HintsAct.clueCursor.slot.length - 1;
            if (i < 0) {
                i = HintsAct.clues.length - 1;
            }

            HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
            // A fresh WordCursor2 starts on the clue's own position, so the cursor is placed on
            // its last square before that square is blanked.
            HintsAct.clueCursor.setCursorPos(HintsAct.clueCursor.wordLength - 1);
            if (HintsAct.clueCursor.getDirection() == "ACROSS") {
                HintsAct.solutionGrid[HintsAct.clueCursor.getRow()][HintsAct.clueCursor.getColumn() + HintsAct.clueCursor.cursorPos] = HintsAct.blankChar;
            } else if (HintsAct.clueCursor.getDirection() == "DOWN") {
                HintsAct.solutionGrid[HintsAct.clueCursor.getRow() + HintsAct.clueCursor.cursorPos][HintsAct.clueCursor.getColumn()] = HintsAct.blankChar;
            }
            ensureSideClueVisible();
        }
        else if (HintsAct.clueCursor.cursorPos < 1) {
            int i = HintsAct.clueCursor.slot.length - 1;
            if (i < 0) {
                i = HintsAct.clues.length - 1;
            }

            HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
            HintsAct.clueCursor.setCursorPos(HintsAct.clueCursor.wordLength - 1);
            if (HintsAct.clueCursor.getDirection() == "ACROSS") {
                HintsAct.solutionGrid[HintsAct.clueCursor.getRow()][HintsAct.clueCursor.getColumn() + HintsAct.clueCursor.cursorPos] = HintsAct.blankChar;
            } else if (HintsAct.clueCursor.getDirection() == "DOWN") {
                HintsAct.solutionGrid[HintsAct.clueCursor.getRow() + HintsAct.clueCursor.cursorPos][HintsAct.clueCursor.getColumn()] = HintsAct.blankChar;
            }

            ensureSideClueVisible();
        }
        else {
            // Inside a word the step back comes first, so the character before the cursor is the
            // one removed.
            HintsAct.clueCursor.setCursorPos(HintsAct.clueCursor.cursorPos - 1);
            if (HintsAct.clueCursor.getDirection() == "ACROSS") {
                HintsAct.solutionGrid[HintsAct.clueCursor.getRow()][HintsAct.clueCursor.getColumn() + HintsAct.clueCursor.cursorPos] = HintsAct.blankChar;
            } else if (HintsAct.clueCursor.getDirection() == "DOWN") {
                HintsAct.solutionGrid[HintsAct.clueCursor.getRow() + HintsAct.clueCursor.cursorPos][HintsAct.clueCursor.getColumn()] = HintsAct.blankChar;
            }
        }
    }

    /**
     * Moves the cursor one square back without changing any letter; from a word's first square it
     * goes to the last square of the previous clue, wrapping to the final clue, and re-scrolls the
     * side list.
     */
    private void moveBackCell() {
        if (HintsAct.clueCursor.cursorPos <= 0) {
            int i = HintsAct.clueCursor.slot.length - 1;
            if (i < 0) {
                i = HintsAct.clues.length - 1;
            }
            HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
            HintsAct.clueCursor.setCursorPos(HintsAct.clueCursor.wordLength - 1);
            ensureSideClueVisible();
        }

        else if (HintsAct.clueCursor.cursorPos < 1) {
            int i = HintsAct.clueCursor.slot.length - 1;
            if (i < 0) {
                i = HintsAct.clues.length - 1;
            }

            HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
            HintsAct.clueCursor.setCursorPos(HintsAct.clueCursor.wordLength - 1);
            ensureSideClueVisible();
        }

        else {
            HintsAct.clueCursor.setCursorPos(HintsAct.clueCursor.cursorPos - 1);
        }
    }

    /**
     * Moves the cursor one square forward; from a word's last square it goes to the next clue,
     * wrapping to the first, at the start position a new WordCursor2 gives, and re-scrolls the
     * side list. Example: wordLength 5 with cursorPos 4 jumps to the next clue, while cursorPos 2
     * becomes 3.
     */
    private void moveForwardCell() {
        if (HintsAct.clueCursor.cursorPos >= HintsAct.clueCursor.wordLength - 1) {
            int i = HintsAct.clueCursor.slot.length + 1;
            if (i >= HintsAct.clues.length) {
                i = 0;
            }

            HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
            ensureSideClueVisible();
        }

        else if (HintsAct.clueCursor.cursorPos + 1 > HintsAct.clueCursor.wordLength) {
            int i = HintsAct.clueCursor.slot.length + 1;
            if (i >= HintsAct.clues.length) {
                i = 0;
            }

            HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
            ensureSideClueVisible();
        }

        else {
            HintsAct.clueCursor.setCursorPos(HintsAct.clueCursor.cursorPos + 1);
        }
    }

    /**
     * Moves to the next clue in HintsAct.clues order, where slot.length is the current index.
     * Example: with 40 clues and index 39, 40 is out of range and wraps to 0.
     */
    private void selectNextClue() {
        int i = HintsAct.clueCursor.slot.length + 1;
        if (i >= HintsAct.clues.length) {
            i = 0;
        }

        HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
    }

    /**
     * Moves to the previous clue, wrapping from index 0 to the last clue.
     */
    private void selectPreviousClue() {
        int i = HintsAct.clueCursor.slot.length - 1;
        if (i < 0) {
            i = HintsAct.clues.length - 1;
        }

        HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch clears resultOk, so the "Show Clue Errors" highlighting lasts only until the
        // next touch, key or trackball event.
        HintsAct.resultOk = false;
        float touchX = event.getX();
        // All touch hit tests work in coordinates 25 px above the raw event Y, so every vertical
        // threshold in the handlers below is measured in that shifted space.
        float touchY = event.getY() - 25;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touchStartY lets the hints panel tell a tap from a scroll, and lastTouchTime
                // lets the grid treat a release within 500 ms as a tap.
                touchStartY = touchY;
                HintsAct.lastTouchTime = System.currentTimeMillis();
                switch (HintsAct.viewMode) {
                    case 1:
                        onBoardTouchDown(touchX, touchY);
                        break;
                    case 2:
                        onCluesTouchDown(touchX, touchY);
                        break;
                    case 3:
                        onHintsTouchDown(touchX, touchY);
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch (HintsAct.viewMode) {
                    case 1:
                        onBoardTouchMove(touchX, touchY);
                        break;
                    case 2:
                        onCluesTouchMove(touchX, touchY);
                        break;
                    case 3:
                        onHintsTouchMove(touchX, touchY);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                switch (HintsAct.viewMode) {
                    case 1:
                        onBoardTouchUp(touchX, touchY);
                        break;
                    case 2:
                        onCluesTouchUp(touchX, touchY);
                        break;
                    case 3:
                        onHintsTouchUp(touchX, touchY);
                        break;
                }
                break;
        }

        // Returning true for ACTION_DOWN is what makes Android deliver the following MOVE and UP
        // events to this view; other actions such as CANCEL are ignored.
        return true;
    }

    /**
     * Touch-down on the hints panel. The four highlight flags are cleared because drawHintsPanel
     * sets them again from the touch Y. A touch in the top-right corner (Y under 90 after the
     * shift, X in the rightmost 80 px) counts as the close area; anywhere else the Y is recorded
     * as the start of a possible scroll and as HintsAct.selectedClue.
     */
    private void onHintsTouchDown(float touchX, float touchY) {
        HintsAct.selectionActive = false;
        HintsAct.letterSelected = false;
        HintsAct.wordSelected = false;
        HintsAct.cluePressed = false;
        HintsAct.showRevealDialog = false;

        boolean isTopBar = touchY < 90;
        boolean isCloseButton = touchX > HintsAct.screenWidth - 80;
        if ((isTopBar & isCloseButton)) {
            HintsAct.exitOnBack = true;
            HintsAct.showRevealDialog = true;
        }
        else {
            HintsAct.exitOnBack = false;
            hintsPanActive = false;
            lastTouchY = touchY;
            // selectedClue doubles as the touch Y here; drawHintsPanel highlights whichever button
            // band contains it.
            HintsAct.selectedClue = (int)touchY;
        }

        invalidate();
    }

    /**
     * Keeps the close area pressed only while the finger stays in it; elsewhere, dragging scrolls
     * the panel.
     */
    private void onHintsTouchMove(float touchX, float touchY) {
        HintsAct.selectionActive = false;
        HintsAct.letterSelected = false;
        HintsAct.wordSelected = false;
        HintsAct.cluePressed = false;

        // Leaving the close area drops the pending exit and restarts the scroll delta from here,
        // so the panel does not jump by the distance travelled inside the corner.
        boolean outsideRevealRows = touchY > 90 | touchX < HintsAct.screenWidth - 80;
        if (outsideRevealRows & HintsAct.exitOnBack) {
            HintsAct.exitOnBack = false;
            lastTouchY = touchY;
        }
        boolean inTopDismissZone = touchY < 90;
        boolean atRightEdge = touchX > HintsAct.screenWidth - 80;
        if ((inTopDismissZone & atRightEdge)) {
            HintsAct.exitOnBack = true;
        }
        // Only a finger outside the close area scrolls; scrollHintsPanel also moves selectedClue
        // with the finger, so the highlighted button follows it.
        if (!HintsAct.exitOnBack) {
            hintsPanActive = true;
            scrollHintsPanel(touchX, touchY);
        }

        invalidate();
    }

    /**
     * Resolves a release on the hints panel. A release counts as a tap only when the finger moved
     * less than 15 px vertically from touchStartY; the action is then chosen by which button band
     * selectedClue lies in, or by the flag the last draw set for it.
     */
    private void onHintsTouchUp(float touchX, float touchY) {
        if (hintsPanActive) {
            scrollHintsPanel(touchX, touchY);
        }

        HintsAct.exitOnBack = false;
        HintsAct.dragging = false;

        // Bands are measured from HintsAct.pendingAction, which drawHintsPanel leaves just below
        // its last button, minus the scroll offset. Java's & binds tighter than |, so each test
        // reads (flag | inside band) & (moved under 15). Example: pendingAction 600 and
        // scrollOffset 50 put the single-letter band between 350 and 390.
        boolean revealOneLetter = (HintsAct.selectionActive | HintsAct.selectedClue < (HintsAct.pendingAction - 160 - HintsAct.scrollOffset) & HintsAct.selectedClue > (HintsAct.pendingAction - 200 - HintsAct.scrollOffset)) & Math.abs(touchStartY - touchY) < 15;
        boolean revealWholeClue = (HintsAct.wordSelected | HintsAct.selectedClue < (HintsAct.pendingAction - 60 - HintsAct.scrollOffset) & HintsAct.selectedClue > (HintsAct.pendingAction - 100 - HintsAct.scrollOffset)) & Math.abs(touchStartY - touchY) < 15;
        boolean showClueErrors = (HintsAct.letterSelected | HintsAct.selectedClue < (HintsAct.pendingAction - 110 - HintsAct.scrollOffset) & HintsAct.selectedClue > (HintsAct.pendingAction - 150 - HintsAct.scrollOffset)) & Math.abs(touchStartY - touchY) < 15;
        boolean revealPuzzle = (HintsAct.cluePressed | HintsAct.selectedClue < (HintsAct.pendingAction - 10 - HintsAct.scrollOffset) & HintsAct.selectedClue > (HintsAct.pendingAction - 50 - HintsAct.scrollOffset)) & Math.abs(touchStartY - touchY) < 15;
        // The tests are checked in this order and only the first true one acts, so one tap
        // triggers at most one hint.
        if (revealOneLetter) {
            revealLetter();
            HintsAct.hintApplied = true;
        } else if (revealWholeClue) {
            revealEntireClue();
            HintsAct.hintApplied = true;
        } else if (showClueErrors) {
            // Show Clue Errors only raises resultOk; drawCellState, drawCellLetter and the strip
            // drawing use it to mark wrong letters in the current word until the next input clears
            // it.
            HintsAct.hintApplied = true;
            HintsAct.resultOk = true;
        } else if (revealPuzzle) {
            showRevealDialog();
        }

        // Cleared so the next draw recomputes them from selectedClue.
        HintsAct.selectionActive = false;
        HintsAct.letterSelected = false;
        HintsAct.wordSelected = false;
        HintsAct.cluePressed = false;
        invalidate();
    }

    /**
     * Reveals the answer for the cursor square: the row and column come from the slot's start plus
     * cursorPos along the word's direction, markGrid's value is copied into solutionGrid (the grid
     * typed letters go into), and playerGrid is set to '4', which draws the hint marker. The
     * cursor then advances one square unless it is on the last one, and progress is saved.
     */
    private void revealLetter() {
        HintsAct.resultCanceled = true;
        int row;
        int col;
        if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
            row = HintsAct.clueCursor.slot.getRow();
            col = HintsAct.clueCursor.slot.getCol() + HintsAct.clueCursor.cursorPos;
        } else {
            row = HintsAct.clueCursor.slot.getRow() + HintsAct.clueCursor.cursorPos;
            col = HintsAct.clueCursor.slot.getCol();
        }
        // '{' marks a multi-letter square; '}' shows its revealed entry
        boolean isMarkedSquare = HintsAct.markGrid[row][col] == '{';
        // For a '{' square the full entry is copied from downClues2 into acrossClues2 and the
        // square is set to '}', which makes the draw code show that stored entry instead of a
        // single letter.
        if (isMarkedSquare) {
            HintsAct.solutionGrid[row][col] = '}';
            HintsAct.puzzle.acrossClues2[row][col] = HintsAct.puzzle.downClues2[row][col];
            HintsAct.playerGrid[row][col] = '4';
        } else {
            HintsAct.solutionGrid[row][col] = HintsAct.markGrid[row][col];
            HintsAct.playerGrid[row][col] = '4';
        }

        // Example: wordLength 5 with cursorPos 4 stays on 4; cursorPos 2 moves to 3.
        boolean moreCellsInWord = HintsAct.clueCursor.cursorPos + 1 < HintsAct.clueCursor.wordLength;
        if (moreCellsInWord) {
            HintsAct.clueCursor.setCursorPos(HintsAct.clueCursor.cursorPos + 1);
        }
        ((HintsAct)HintsAct.appContext).saveProgress();
    }

    /**
     * appContext is cast to Activity and asked to show its managed dialog with id 1; this view
     * does nothing further with that choice.
     */
    private void showRevealDialog() {
        ((Activity)HintsAct.appContext).showDialog(1);
    }

    /**
     * Reveals every square of the current word, but only squares whose entry differs from markGrid
     * are rewritten and get the '4' hint marker, so letters already right are not flagged as
     * hinted. Progress is then saved and the grid and side list are scrolled back to the word.
     */
    private void revealEntireClue() {
        HintsAct.resultCanceled = true;
        int i;
        if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
            for (i = 0; i < HintsAct.clueCursor.wordLength; i++) {
                if (HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + i] != HintsAct.markGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + i]) {
                    if (HintsAct.markGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + i] == '{') {
                        HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + i] = '}';
                        HintsAct.puzzle.acrossClues2[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + i] = HintsAct.puzzle.downClues2[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + i];
                        HintsAct.playerGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + i] = '4';
                    } else {
                        HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + i] = HintsAct.markGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + i];
                        HintsAct.playerGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + i] = '4';
                    }
                }
            }
        } else if (HintsAct.clueCursor.slot.clueText == "DOWN") {
            for (i = 0; i < HintsAct.clueCursor.wordLength; i++) {
                if (HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow() + i][HintsAct.clueCursor.slot.getCol()] != HintsAct.markGrid[HintsAct.clueCursor.slot.getRow() + i][HintsAct.clueCursor.slot.getCol()]) {
                    if (HintsAct.markGrid[HintsAct.clueCursor.slot.getRow() + i][HintsAct.clueCursor.slot.getCol()] == '{') {
                        HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow() + i][HintsAct.clueCursor.slot.getCol()] = '}';
                        HintsAct.puzzle.acrossClues2[HintsAct.clueCursor.slot.getRow() + i][HintsAct.clueCursor.slot.getCol()] = HintsAct.puzzle.downClues2[HintsAct.clueCursor.slot.getRow() + i][HintsAct.clueCursor.slot.getCol()];
                        HintsAct.playerGrid[HintsAct.clueCursor.slot.getRow() + i][HintsAct.clueCursor.slot.getCol()] = '4';
                    } else {
                        HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow() + i][HintsAct.clueCursor.slot.getCol()] = HintsAct.markGrid[HintsAct.clueCursor.slot.getRow() + i][HintsAct.clueCursor.slot.getCol()];
                        HintsAct.playerGrid[HintsAct.clueCursor.slot.getRow() + i][HintsAct.clueCursor.slot.getCol()] = '4';
                    }
                }
            }
        }
        ((HintsAct)HintsAct.appContext).saveProgress();
        // Re-scrolls after saving so the revealed word stays in view on the grid and in the side
        // list.
        clampPanOffsets();
        ensureSideClueVisible();
    }

    /**
     * Scrolls the hints panel by the finger movement since the last event. A move is applied only
     * if the new offset stays within pendingAction - screenHeight + 50, so the Y held in
     * pendingAction can rise to 50 px above the bottom edge; a move past that is dropped entirely
     * rather than clamped. Example: pendingAction 700 and screenHeight 480 give a limit of 270,
     * and from 260 a delta of 15 is refused.
     */
    private void scrollHintsPanel(float touchX, float touchY) {
        scrollDeltaY = lastTouchY - touchY;
        HintsAct.selectedClue = (int)touchY;
        boolean canScroll = (int)scrollDeltaY + HintsAct.scrollOffset <= HintsAct.pendingAction - HintsAct.screenHeight + 50;
        if (canScroll) {
            HintsAct.scrollOffset = (int)scrollDeltaY + HintsAct.scrollOffset;
        }

        // A negative offset, from dragging down at the top, is reset to 0 so the panel cannot
        // scroll above its first row.
        boolean atTop = HintsAct.scrollOffset < 0;
        if (atTop) {
            HintsAct.scrollOffset = 0;
        }
        lastTouchY = touchY;
    }

    /**
     * Fills one square of the word strip; the strip's top comes from HintsAct.pendingAction, which
     * drawHintsPanel sets to 90 before its square loop, shifted up by the current scroll.
     */
    private void drawCellRect(int gridLeft, int col, int cellPixels, Paint fill) {
        HintsAct.canvas.drawRect(gridLeft + col * cellPixels, HintsAct.pendingAction - HintsAct.scrollOffset, gridLeft + col * cellPixels + cellPixels, HintsAct.pendingAction + cellPixels - HintsAct.scrollOffset, fill);
    }

    /**
     * Draws the scrolling hints screen top to bottom, using HintsAct.pendingAction as a running Y:
     * a white card with the title and a copy of the current word's squares, the clue text, then
     * four buttons whose bands onHintsTouchUp later measures from the final pendingAction. The
     * fixed title bar is drawn last so scrolled content passes underneath it.
     */
    private void drawHintsPanel() {
        // The card's top sits at 80, below the 35 px title bar with a gap.
        HintsAct.pendingAction = 80;
        headerFillPaint.setColor(Color.rgb(99, 130, 132));
        HintsAct.canvas.drawRect(0.0F, 0.0F, HintsAct.screenWidth, HintsAct.screenHeight, headerFillPaint);
        // The card spans 80 px from that point; HintsAct.buttonRect is reused for every rounded
        // rectangle in this method.
        HintsAct.buttonRect = new RectF(10.0F, HintsAct.pendingAction - HintsAct.scrollOffset, HintsAct.screenWidth - 10, HintsAct.pendingAction + 80 - HintsAct.scrollOffset);
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 7.0F, 7.0F, whiteLargePaint);
        HintsAct.pendingAction = 70;
        String hintLabel;

        // The displayed clue number comes from getScores() for Across and getDates() for Down,
        // both indexed by slot.number; every clue-number label in this view uses the same pairing.
        if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
            hintLabel = "Hints for " + Integer.toString(HintsAct.puzzle.getScores()[HintsAct.clueCursor.slot.number]) + " Across";
            HintsAct.canvas.drawText(hintLabel, 22.0F, HintsAct.pendingAction - HintsAct.scrollOffset, boldGrayTextPaint);
        }
        else if (HintsAct.clueCursor.slot.clueText == "DOWN") {
            hintLabel = "Hints for " + Integer.toString(HintsAct.puzzle.getDates()[HintsAct.clueCursor.slot.number]) + " Down";
            HintsAct.canvas.drawText(hintLabel, 22.0F, HintsAct.pendingAction - HintsAct.scrollOffset, boldGrayTextPaint);
        }

        // Up to 25 px per cell, shrunk until the word fits the width
        int cellPixels = 25;

        // Example: a 15-letter word on a 320 px screen: 15 x 25 = 375 is wider than 290, so the
        // size drops until 15 x 19 = 285 fits.
        while (HintsAct.clueCursor.wordLength * cellPixels > HintsAct.screenWidth - 30) {
            cellPixels--;
        }

        // The strip's number and letter paints are scaled to the strip's square, independent of
        // the grid zoom.
        applyTextSize(7, clueNumberPaint, cellPixels);
        applyTextSize(20, cellTextPaint, cellPixels);

        // Centres the strip; with the example above, (320 - 285) / 2 = 17 px from the left.
        int gridLeft = (HintsAct.screenWidth - HintsAct.clueCursor.wordLength * cellPixels) / 2;
        HintsAct.pendingAction = 90;

        boolean showErrors;

        for (int col = 0; col < HintsAct.clueCursor.wordLength; col++) {
            // The cursor's square gets the cursor colour and the rest of the word the word colour.
            // With showMistakes on and invertErrors or resultOk set, a wrong non-blank entry
            // elsewhere in the word is refilled with errorPaint; the cursor square is refilled
            // with its own colour, so it keeps the cursor highlight even when wrong.
            if (col == HintsAct.clueCursor.cursorPos) {
                drawCellRect(gridLeft, col, cellPixels, selectedCellPaint);
                if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                    if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
                        showErrors = HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + col] != HintsAct.markGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + col] & HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + col] != '-';
                        if (showErrors && (HintsAct.prefs.getBoolean("invertErrors", false) | HintsAct.resultOk)) {
                            drawCellRect(gridLeft, col, cellPixels, selectedCellPaint);
                        }
                    } else {
                        showErrors = HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow() + col][HintsAct.clueCursor.slot.getCol()] != HintsAct.markGrid[HintsAct.clueCursor.slot.getRow() + col][HintsAct.clueCursor.slot.getCol()] & HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow() + col][HintsAct.clueCursor.slot.getCol()] != '-';
                        if (showErrors && (HintsAct.prefs.getBoolean("invertErrors", false) | HintsAct.resultOk)) {
                            drawCellRect(gridLeft, col, cellPixels, selectedCellPaint);
                        }
                    }
                }
            }
            else {
                drawCellRect(gridLeft, col, cellPixels, selectedWordPaint);
                if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                    if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
                        showErrors = HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + col] != HintsAct.markGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + col] & HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + col] != '-';
                        if (showErrors && (HintsAct.prefs.getBoolean("invertErrors", false) | HintsAct.resultOk)) {
                            drawCellRect(gridLeft, col, cellPixels, errorPaint);
                        }
                    } else {
                        showErrors = HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow() + col][HintsAct.clueCursor.slot.getCol()] != HintsAct.markGrid[HintsAct.clueCursor.slot.getRow() + col][HintsAct.clueCursor.slot.getCol()] & HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow() + col][HintsAct.clueCursor.slot.getCol()] != '-';
                        if (showErrors && (HintsAct.prefs.getBoolean("invertErrors", false) | HintsAct.resultOk)) {
                            drawCellRect(gridLeft, col, cellPixels, errorPaint);
                        }
                    }
                }
            }

            // Only the left edge of each square is drawn in the loop; the strip's right edge and
            // its top and bottom lines follow after it.
            HintsAct.canvas.drawLine(gridLeft + col * cellPixels, HintsAct.pendingAction - HintsAct.scrollOffset, gridLeft + col * cellPixels, HintsAct.pendingAction + cellPixels - HintsAct.scrollOffset, blackPaint);
            if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
                if (HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + col] == '}') {
                    // drawCellAnswer sizes and bounds its text by HintsAct.scale, so the grid
                    // scale is swapped for the strip's square size during the call and restored
                    // straight after; without the restore the grid would be drawn at strip size.
                    float boardScale = HintsAct.scale;
                    HintsAct.scale = cellPixels;
                    drawCellAnswer(HintsAct.clueCursor.slot.getRow(), HintsAct.clueCursor.slot.getCol() + col, HintsAct.pendingAction - HintsAct.scrollOffset + cellPixels / 2, gridLeft + col * cellPixels + cellPixels / 2);
                    HintsAct.scale = boardScale;
                } else {
                    drawCellLetterWithPaint(HintsAct.clueCursor.slot.getRow(), HintsAct.clueCursor.slot.getCol() + col, gridLeft + col * cellPixels, HintsAct.pendingAction - HintsAct.scrollOffset, cellPixels, cellTextPaint);
                }
                // A '4' in playerGrid marks a hinted square; the marker is a square of 6/25 of the
                // cell in its top-right corner, 6 px for a 25 px square by integer division.
                if (HintsAct.playerGrid[HintsAct.clueCursor.slot.getRow()][HintsAct.clueCursor.slot.getCol() + col] == '4') {
                    int cellRight  = gridLeft + col * cellPixels + cellPixels;
                    int indicatorW = cellPixels * 6 / 25;
                    RectF indicator = new RectF(
                            cellRight - indicatorW,
                            (HintsAct.pendingAction - HintsAct.scrollOffset),
                            cellRight,
                            (HintsAct.pendingAction - HintsAct.scrollOffset) + indicatorW);
                    HintsAct.canvas.drawBitmap(hintIndicatorBitmap, null, indicator, whiteLargePaint);
                }
            } else if (HintsAct.clueCursor.slot.clueText == "DOWN") {
                if (HintsAct.solutionGrid[HintsAct.clueCursor.slot.getRow() + col][HintsAct.clueCursor.slot.getCol()] == '}') {
                    float boardScale = HintsAct.scale;
                    HintsAct.scale = cellPixels;
                    drawCellAnswer(HintsAct.clueCursor.slot.getRow() + col, HintsAct.clueCursor.slot.getCol(), HintsAct.pendingAction - HintsAct.scrollOffset + cellPixels / 2, gridLeft + col * cellPixels + cellPixels / 2);
                    HintsAct.scale = boardScale;
                } else {
                    drawCellLetterWithPaint(HintsAct.clueCursor.slot.getRow() + col, HintsAct.clueCursor.slot.getCol(), gridLeft + col * cellPixels, HintsAct.pendingAction - HintsAct.scrollOffset, cellPixels, cellTextPaint);
                }
                if (HintsAct.playerGrid[HintsAct.clueCursor.slot.getRow() + col][HintsAct.clueCursor.slot.getCol()] == '4') {
                    int cellRight  = gridLeft + col * cellPixels + cellPixels;
                    int indicatorW = cellPixels * 6 / 25;
                    RectF indicator = new RectF(
                            cellRight - indicatorW,
                            (HintsAct.pendingAction - HintsAct.scrollOffset),
                            cellRight,
                            (HintsAct.pendingAction - HintsAct.scrollOffset) + indicatorW);
                    HintsAct.canvas.drawBitmap(hintIndicatorBitmap, null, indicator, whiteLargePaint);
                }
            }

        }

        if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
            // Clue number in the first square's top-left corner. Example with 25 px squares: x =
            // gridLeft + 25 - 23 = gridLeft + 2 and y = 90 + 25 - 17 = 98.
            HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzle.getScores()[HintsAct.clueCursor.slot.number]), gridLeft + cellPixels - cellPixels * 23 / 25, HintsAct.pendingAction + cellPixels - cellPixels * 17 / 25 - HintsAct.scrollOffset, clueNumberPaint);
        } else if (HintsAct.clueCursor.slot.clueText == "DOWN") {
            HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzle.getDates()[HintsAct.clueCursor.slot.number]), gridLeft + cellPixels - cellPixels * 23 / 25, HintsAct.pendingAction + cellPixels - cellPixels * 17 / 25 - HintsAct.scrollOffset, clueNumberPaint);
        }

        HintsAct.canvas.drawLine(gridLeft + HintsAct.clueCursor.wordLength * cellPixels, HintsAct.pendingAction - HintsAct.scrollOffset, gridLeft + HintsAct.clueCursor.wordLength * cellPixels, HintsAct.pendingAction + cellPixels - HintsAct.scrollOffset, blackPaint);
        HintsAct.canvas.drawLine(gridLeft, HintsAct.pendingAction - HintsAct.scrollOffset, gridLeft + HintsAct.clueCursor.wordLength * cellPixels, HintsAct.pendingAction - HintsAct.scrollOffset, blackPaint);
        HintsAct.canvas.drawLine(gridLeft, HintsAct.pendingAction - HintsAct.scrollOffset + cellPixels, gridLeft + HintsAct.clueCursor.wordLength * cellPixels + 1, HintsAct.pendingAction - HintsAct.scrollOffset + cellPixels, blackPaint);
        // Divider 35 px below the strip's top, under the squares.
        HintsAct.canvas.drawLine(10.0F, HintsAct.pendingAction + 35 - HintsAct.scrollOffset, HintsAct.screenWidth - 10, HintsAct.pendingAction + 35 - HintsAct.scrollOffset, dividerPaint);
        // pendingAction becomes 150, and the first clue line's baseline is drawn 5 px above it.
        HintsAct.pendingAction = HintsAct.pendingAction + 60;
        int line;
        // Clue text arrives pre-split into clueList; every line after the first gets its own 20 px
        // white band, and pendingAction grows by 20 per extra line, so everything below moves down
        // with the clue's length.
        if (HintsAct.clueCursor.slot.clueList.size() == 1) {
            HintsAct.canvas.drawText((String) HintsAct.clueCursor.slot.clueList.get(0), 15.0F, HintsAct.pendingAction - 5 - HintsAct.scrollOffset, boldBlackTextPaint);
        } else {
            HintsAct.canvas.drawText((String) HintsAct.clueCursor.slot.clueList.get(0), 15.0F, HintsAct.pendingAction - 5 - HintsAct.scrollOffset, boldBlackTextPaint);

            for (line = 1; line < HintsAct.clueCursor.slot.clueList.size(); line++) {
                HintsAct.pendingAction = HintsAct.pendingAction + 20;
                HintsAct.buttonRect = new RectF(10.0F, HintsAct.pendingAction - 20 - HintsAct.scrollOffset, HintsAct.screenWidth - 10, HintsAct.pendingAction - HintsAct.scrollOffset);
                HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 7.0F, 7.0F, whiteLargePaint);
                HintsAct.canvas.drawText((String) HintsAct.clueCursor.slot.clueList.get(line), 15.0F, HintsAct.pendingAction - 5 - HintsAct.scrollOffset, boldBlackTextPaint);
            }
        }

        // Section title 45 px below the last clue line.
        HintsAct.pendingAction = HintsAct.pendingAction + 45;
        HintsAct.canvas.drawText("Hints for Clue", 22.0F, HintsAct.pendingAction - HintsAct.scrollOffset, boldGrayTextPaint);
        // pendingAction now marks a point 210 px further down, and the four buttons occupy the
        // bands 200–160, 150–110, 100–60 and 50–10 above it; these are the offsets onHintsTouchUp
        // tests.
        HintsAct.pendingAction = HintsAct.pendingAction + 210;
        HintsAct.buttonRect = new RectF(30.0F, HintsAct.pendingAction - 200 - HintsAct.scrollOffset, HintsAct.screenWidth - 30, HintsAct.pendingAction - 160 - HintsAct.scrollOffset);
        shadowFillPaint.setShader(new LinearGradient(0.0F, HintsAct.pendingAction - 200 - HintsAct.scrollOffset, 0.0F, HintsAct.pendingAction - 160 - HintsAct.scrollOffset, new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, shadowFillPaint);
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, grayStrokePaint);
        HintsAct.buttonRect = new RectF(30.0F, HintsAct.pendingAction - 150 - HintsAct.scrollOffset, HintsAct.screenWidth - 30, HintsAct.pendingAction - 110 - HintsAct.scrollOffset);
        shadowFillPaint.setShader(new LinearGradient(0.0F, HintsAct.pendingAction - 150 - HintsAct.scrollOffset, 0.0F, HintsAct.pendingAction - 110 - HintsAct.scrollOffset, new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, shadowFillPaint);
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, grayStrokePaint);
        HintsAct.buttonRect = new RectF(30.0F, HintsAct.pendingAction - 100 - HintsAct.scrollOffset, HintsAct.screenWidth - 30, HintsAct.pendingAction - 60 - HintsAct.scrollOffset);
        shadowFillPaint.setShader(new LinearGradient(0.0F, HintsAct.pendingAction - 100 - HintsAct.scrollOffset, 0.0F, HintsAct.pendingAction - 60 - HintsAct.scrollOffset, new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, shadowFillPaint);
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, grayStrokePaint);
        HintsAct.buttonRect = new RectF(30.0F, HintsAct.pendingAction - 100 - HintsAct.scrollOffset, HintsAct.screenWidth - 30, HintsAct.pendingAction - 60 - HintsAct.scrollOffset);
        shadowFillPaint.setShader(new LinearGradient(0.0F, HintsAct.pendingAction - 100 - HintsAct.scrollOffset, 0.0F, HintsAct.pendingAction - 60 - HintsAct.scrollOffset, new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, shadowFillPaint);
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, grayStrokePaint);
        HintsAct.buttonRect = new RectF(30.0F, HintsAct.pendingAction - 50 - HintsAct.scrollOffset, HintsAct.screenWidth - 30, HintsAct.pendingAction - 10 - HintsAct.scrollOffset);
        shadowFillPaint.setShader(new LinearGradient(0.0F, HintsAct.pendingAction - 50 - HintsAct.scrollOffset, 0.0F, HintsAct.pendingAction - 10 - HintsAct.scrollOffset, new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, shadowFillPaint);
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, grayStrokePaint);
        // At most one button is highlighted per draw, checked top to bottom, and its flag is set
        // for onHintsTouchUp. selectedClue keeps the last touch Y after the finger lifts, so the
        // button last touched stays outlined on later draws. The second band (150–110) is Show
        // Clue Errors and the third (100–60) Reveal Entire Clue.
        boolean revealOneLetterHighlight = (HintsAct.selectedClue < HintsAct.pendingAction - 160 - HintsAct.scrollOffset & HintsAct.selectedClue > HintsAct.pendingAction - 200 - HintsAct.scrollOffset);
        if (revealOneLetterHighlight) {
            HintsAct.buttonRect = new RectF(30.0F, HintsAct.pendingAction - 200 - HintsAct.scrollOffset, HintsAct.screenWidth - 30, HintsAct.pendingAction - 160 - HintsAct.scrollOffset);
            shadowFillPaint.setShader(new LinearGradient(0.0F, HintsAct.pendingAction - 200 - HintsAct.scrollOffset, 0.0F, HintsAct.pendingAction - 160 - HintsAct.scrollOffset, new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));
            HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, shadowFillPaint);
            HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, orangeStrokePaint);
            HintsAct.selectionActive = true;
        }
        else {
            boolean showErrorsHighlight = (HintsAct.selectedClue < HintsAct.pendingAction - 110 - HintsAct.scrollOffset & HintsAct.selectedClue > HintsAct.pendingAction - 150 - HintsAct.scrollOffset);
            if (showErrorsHighlight) {
                HintsAct.buttonRect = new RectF(30.0F, HintsAct.pendingAction - 150 - HintsAct.scrollOffset, HintsAct.screenWidth - 30, HintsAct.pendingAction - 110 - HintsAct.scrollOffset);
                shadowFillPaint.setShader(new LinearGradient(0.0F, HintsAct.pendingAction - 150 - HintsAct.scrollOffset, 0.0F, HintsAct.pendingAction - 110 - HintsAct.scrollOffset, new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));
                HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, shadowFillPaint);
                HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, orangeStrokePaint);
                HintsAct.letterSelected = true;
            }
            else {
                boolean revealClueHighlight = (HintsAct.selectedClue < HintsAct.pendingAction - 60 - HintsAct.scrollOffset & HintsAct.selectedClue > HintsAct.pendingAction - 100 - HintsAct.scrollOffset);
                if (revealClueHighlight) {
                    HintsAct.buttonRect = new RectF(30.0F, HintsAct.pendingAction - 100 - HintsAct.scrollOffset, HintsAct.screenWidth - 30, HintsAct.pendingAction - 60 - HintsAct.scrollOffset);
                    shadowFillPaint.setShader(new LinearGradient(0.0F, HintsAct.pendingAction - 100 - HintsAct.scrollOffset, 0.0F, HintsAct.pendingAction - 60 - HintsAct.scrollOffset, new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));
                    HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, shadowFillPaint);
                    HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, orangeStrokePaint);
                    HintsAct.wordSelected = true;
                }
                else {
                    boolean revealPuzzleHighlight = (HintsAct.selectedClue < HintsAct.pendingAction - 10 - HintsAct.scrollOffset & HintsAct.selectedClue > HintsAct.pendingAction - 50 - HintsAct.scrollOffset);
                    if (revealPuzzleHighlight) {
                        HintsAct.buttonRect = new RectF(30.0F, HintsAct.pendingAction - 50 - HintsAct.scrollOffset, HintsAct.screenWidth - 30, HintsAct.pendingAction - 10 - HintsAct.scrollOffset);
                        shadowFillPaint.setShader(new LinearGradient(0.0F, HintsAct.pendingAction - 50 - HintsAct.scrollOffset, 0.0F, HintsAct.pendingAction - 10 - HintsAct.scrollOffset, new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));
                        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, shadowFillPaint);
                        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 5.0F, 5.0F, orangeStrokePaint);
                        HintsAct.cluePressed = true;
                    }
                }
            }
        }

        HintsAct.textBounds = new Rect();
        // Each label is centred by measuring its bounds; the count passed to getTextBounds equals
        // the label's length (20, 16, 18 and 20 characters), so changing a label means changing
        // that count too. Each baseline sits 15 px above its button's bottom edge.
        boldBlackTextPaint.getTextBounds("Reveal Single Letter", 0, 20, HintsAct.textBounds);
        HintsAct.textX = HintsAct.screenWidth / 2 - (HintsAct.textBounds.right - HintsAct.textBounds.left) / 2;
        HintsAct.canvas.drawText("Reveal Single Letter", HintsAct.textX, HintsAct.pendingAction - 175 - HintsAct.scrollOffset, boldBlackTextPaint);
        boldBlackTextPaint.getTextBounds("Show Clue Errors", 0, 16, HintsAct.textBounds);
        HintsAct.textX = HintsAct.screenWidth / 2 - (HintsAct.textBounds.right - HintsAct.textBounds.left) / 2;
        HintsAct.canvas.drawText("Show Clue Errors", HintsAct.textX, HintsAct.pendingAction - 125 - HintsAct.scrollOffset, boldBlackTextPaint);
        boldBlackTextPaint.getTextBounds("Reveal Entire Clue", 0, 18, HintsAct.textBounds);
        HintsAct.textX = HintsAct.screenWidth / 2 - (HintsAct.textBounds.right - HintsAct.textBounds.left) / 2;
        HintsAct.canvas.drawText("Reveal Entire Clue", HintsAct.textX, HintsAct.pendingAction - 75 - HintsAct.scrollOffset, boldBlackTextPaint);
        boldBlackTextPaint.getTextBounds("Reveal Entire Puzzle", 0, 20, HintsAct.textBounds);
        HintsAct.textX = HintsAct.screenWidth / 2 - (HintsAct.textBounds.right - HintsAct.textBounds.left) / 2;
        HintsAct.canvas.drawText("Reveal Entire Puzzle", HintsAct.textX, HintsAct.pendingAction - 25 - HintsAct.scrollOffset, boldBlackTextPaint);
        // The title bar is painted after the content at a fixed Y, so scrolled rows slide under it
        // instead of over it.
        RectF headerRect = new RectF(0.0F, 0.0F, HintsAct.screenWidth, 35.0F);
        HintsAct.canvas.drawBitmap(navBarBitmap, (Rect)null, headerRect, whiteLargePaint);
        HintsAct.textBounds = new Rect();
        whiteBoldTitlePaint.getTextBounds("Hints", 0, 5, HintsAct.textBounds);
        HintsAct.textX = HintsAct.screenWidth / 2 - (HintsAct.textBounds.right - HintsAct.textBounds.left) / 2;
        HintsAct.canvas.drawText("Hints", HintsAct.textX, 25.0F, whiteBoldTitlePaint);
        RectF closeX = new RectF(HintsAct.screenWidth - 70, 6.0F, HintsAct.screenWidth - 10, 28.0F);
    }

    // ── Clue list touch ───────────────────────────────────────────────────────
    private void onCluesTouchDown(float touchX, float touchY) {
        hintsPanActive = false;
        cluePanActive = false;
        headerTouched = false;
        sidePanelActive = false;
        edgeTouched = false;
        HintsAct.finishRequested = false;
        HintsAct.revealRequested = false;
        HintsAct.disclosureRequested = false;
        HintsAct.hintRequested = false;
        HintsAct.exitOnBack = false;
        landscapeTouch = false;

        boolean portrait = HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT;

        // Landscape has no keyboard in this mode, so everything below the top 40 px is list.
        if (HintsAct.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (touchY < 40) {
                if (touchX > HintsAct.screenWidth - 80) {
                    HintsAct.exitOnBack = true;
                }
            }
            else {
                HintsAct.exitOnBack = false;
                cluePanActive = true;
                lastTouchY = touchY;
                // selectedClue holds the touch Y; the next drawCluesLandscape or drawCluesPortrait
                // selects the clue whose row contains it.
                HintsAct.selectedClue = (int)touchY;
                landscapeTouch = true;
            }
        }

        else if (touchY > HintsAct.screenHeight - 130 & portrait) {
            // Keyboard touches only track the key under the finger; the letter is committed on
            // release by commitLoweredKey.
            mapTouchToKeyLowered(touchX, touchY);
            sidePanelActive = true;
        }

        else if (touchY < 40 & portrait) {
            if (touchX > HintsAct.screenWidth - 80) {
                HintsAct.exitOnBack = true;
            }
        }

        else if ((touchY < HintsAct.screenHeight - 125 & touchY > 40)) {
            // Same list behaviour as landscape, for the band between the top bar and the keyboard.
            landscapeTouch = true;
            cluePanActive = true;
            lastTouchY = touchY;
            HintsAct.selectedClue = (int)touchY;
        }

        else {
            HintsAct.finishRequested = false;
            HintsAct.revealRequested = false;
            HintsAct.disclosureRequested = false;
            HintsAct.hintRequested = false;
            // Remembers the finger relative to the grid's pan, as onBoardTouchDown does.
            dragOffsetX = touchX - offsetX;
            dragOffsetY = touchY - offsetY;
        }

        invalidate();
    }

    /**
     * During a drag on the clue list, scrolls the list for the current orientation or follows the
     * finger across the lowered keyboard. Any move drops the close area unless the finger is still
     * in it.
     */
    private void onCluesTouchMove(float touchX, float touchY) {
        HintsAct.exitOnBack = false;

        // headerTouched is cleared on every clue-list touch-down, so a list touch always scrolls
        // here.
        if (landscapeTouch) {
            if (!headerTouched) {
                hintsPanActive = true;
                if (HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    scrollCluesPortrait(touchX, touchY);
                }
                else {
                    scrollCluesLandscape(touchX, touchY);
                }
            }
        }

        else if (sidePanelActive) {
            mapTouchToKeyLowered(touchX, touchY);
        }

        else if (touchY < 40) {
            if (touchX > HintsAct.screenWidth - 80) {
                HintsAct.exitOnBack = true;
            }
        }
        else {
            HintsAct.finishRequested = false;
            HintsAct.revealRequested = false;
            HintsAct.disclosureRequested = false;
            HintsAct.hintRequested = false;
        }

        invalidate();
    }

    /**
     * Ends a clue-list touch: applies the last scroll step, or commits the debounced key if the
     * touch began on the keyboard. cluePanActive is cleared first, so the following draw no longer
     * selects a clue under the finger, and blankChar is reset to '-' so the key bubble disappears.
     */
    private void onCluesTouchUp(float touchX, float touchY) {
        cluePanActive = false;
        HintsAct.finishRequested = false;
        HintsAct.revealRequested = false;
        HintsAct.disclosureRequested = false;
        HintsAct.hintRequested = false;

        if (landscapeTouch) {
            if (!headerTouched) {
                if (HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    scrollCluesPortrait(touchX, touchY);
                }
                else {
                    scrollCluesLandscape(touchX, touchY);
                }
            }

            drawFilter = null;
        }

        else if (sidePanelActive) {
            // Commits the key recorded while the finger moved, not the key under the release
            // point.
            commitLoweredKey(touchX, touchY);
        }

        else {
            HintsAct.finishRequested = false;
            HintsAct.revealRequested = false;
            HintsAct.disclosureRequested = false;
            HintsAct.hintRequested = false;
            drawFilter = null;
        }

        HintsAct.blankChar = '-';
        invalidate();
    }

    // Keyboard shown 40 px lower in the clue list.
    private void mapTouchToKeyLowered(float x, float y) {
        // Maps a finger position to a key of the lowered keyboard by row band and fixed 32 px
        // columns matching drawKeyboardLowered; the columns are not scaled to screen width.
        // Example: x = 100 in the top band falls in 97–129 and gives 'R'. Positions between bands
        // or past 321 leave blankChar as it was.
        if (y > HintsAct.screenHeight - 175 + 40 & y < HintsAct.screenHeight - 138 + 40) {
            if (x < 33.0F) {
                HintsAct.blankChar = 'Q';
            } else if (x < 65.0F) {
                HintsAct.blankChar = 'W';
            } else if (x < 97.0F) {
                HintsAct.blankChar = 'E';
            } else if (x < 129.0F) {
                HintsAct.blankChar = 'R';
            } else if (x < 161.0F) {
                HintsAct.blankChar = 'T';
            } else if (x < 193.0F) {
                HintsAct.blankChar = 'Y';
            } else if (x < 225.0F) {
                HintsAct.blankChar = 'U';
            } else if (x < 257.0F) {
                HintsAct.blankChar = 'I';
            } else if (x < 289.0F) {
                HintsAct.blankChar = 'O';
            } else if (x < 321.0F) {
                HintsAct.blankChar = 'P';
            }
        } else if (y > HintsAct.screenHeight - 138 + 40 & y < HintsAct.screenHeight - 102 + 40) {
            // The middle row starts 15 px in; the gap before 'A' yields '-' and the stretch past
            // 'L' yields '~', the delete marker.
            if (x < 15.0F) {
                HintsAct.blankChar = '-';
            } else if (x < 47.0F) {
                HintsAct.blankChar = 'A';
            } else if (x < 79.0F) {
                HintsAct.blankChar = 'S';
            } else if (x < 111.0F) {
                HintsAct.blankChar = 'D';
            } else if (x < 143.0F) {
                HintsAct.blankChar = 'F';
            } else if (x < 175.0F) {
                HintsAct.blankChar = 'G';
            } else if (x < 207.0F) {
                HintsAct.blankChar = 'H';
            } else if (x < 239.0F) {
                HintsAct.blankChar = 'J';
            } else if (x < 271.0F) {
                HintsAct.blankChar = 'K';
            } else if (x < 303.0F) {
                HintsAct.blankChar = 'L';
            } else if (x < 321.0F) {
                HintsAct.blankChar = '~';
            }
        } else if (y > HintsAct.screenHeight - 102 + 40) {
            // Bottom row: the area left of 'Z', where the pen or pencil image sits, yields '-',
            // and everything right of 'M', where the delete key is drawn at x 280, yields '~'.
            if (x < 47.0F) {
                HintsAct.blankChar = '-';
            } else if (x < 79.0F) {
                HintsAct.blankChar = 'Z';
            } else if (x < 111.0F) {
                HintsAct.blankChar = 'X';
            } else if (x < 143.0F) {
                HintsAct.blankChar = 'C';
            } else if (x < 175.0F) {
                HintsAct.blankChar = 'V';
            } else if (x < 207.0F) {
                HintsAct.blankChar = 'B';
            } else if (x < 239.0F) {
                HintsAct.blankChar = 'N';
            } else if (x < 271.0F) {
                HintsAct.blankChar = 'M';
            } else if (x < 321.0F) {
                HintsAct.blankChar = '~';
            }
        }
        // A new key is taken over only after a short delay, to avoid flicker between keys
        if (HintsAct.lastKey != HintsAct.blankChar) {
            // Example: with the finger resting on 'A' the time is refreshed on each move, say to
            // 1000 ms; sliding onto 'S' at 1100 ms is ignored and lastKey stays 'A'; still on 'S'
            // at 1300 ms, 300 ms have passed, so lastKey becomes 'S'. A lastKeyTime of 0 means no
            // key yet, so the first key is taken at once.
            if (HintsAct.lastKeyTime == 0L | System.currentTimeMillis() - HintsAct.lastKeyTime > 5000L) {
                HintsAct.lastKeyTime = System.currentTimeMillis();
                HintsAct.lastKey = HintsAct.blankChar;
            } else if (System.currentTimeMillis() - HintsAct.lastKeyTime > 250L) {
                HintsAct.lastKey = HintsAct.blankChar;
                HintsAct.lastKeyTime = System.currentTimeMillis();
            }
        } else {
            HintsAct.lastKey = HintsAct.blankChar;
            HintsAct.lastKeyTime = System.currentTimeMillis();
        }
    }

    /**
     * Acts on the key released on the lowered keyboard. '~' deletes backwards; a letter found in
     * HintsAct.alphabet is written at the cursor, which then advances, moving to the next clue
     * after a word's last square; any other value writes nothing. The full clue list is then
     * re-scrolled to the cursor's clue.
     */
    private void commitLoweredKey(float x, float y) {
        HintsAct.blankChar = HintsAct.lastKey;
        // handleDelete writes blankChar into the cleared square, so it is set to '-' before the
        // call.
        if (HintsAct.blankChar == '~') {
            HintsAct.blankChar = '-';
            handleDelete();
            clampPanOffsets();
        } else if (HintsAct.alphabet.indexOf(String.valueOf(HintsAct.blankChar)) != -1) {
            if (HintsAct.clueCursor.getDirection() == "ACROSS") {
                HintsAct.solutionGrid[HintsAct.clueCursor.getRow()][HintsAct.clueCursor.getColumn() + HintsAct.clueCursor.cursorPos] = HintsAct.blankChar;
            } else if (HintsAct.clueCursor.getDirection() == "DOWN") {
                HintsAct.solutionGrid[HintsAct.clueCursor.getRow() + HintsAct.clueCursor.cursorPos][HintsAct.clueCursor.getColumn()] = HintsAct.blankChar;
            }
            if (HintsAct.clueCursor.cursorPos >= HintsAct.clueCursor.wordLength - 1) {
                int i = HintsAct.clueCursor.slot.length + 1;
                if (i >= HintsAct.clues.length) {
                    i = 0;
                }
                HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
            } else if (HintsAct.clueCursor.cursorPos + 1 > HintsAct.clueCursor.wordLength) {
                int i = HintsAct.clueCursor.slot.length + 1;
                if (i >= HintsAct.clues.length) {
                    i = 0;
                }
                HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
            } else {
                HintsAct.clueCursor.setCursorPos(HintsAct.clueCursor.cursorPos + 1);
            }
        }
        // Unlike commitPendingKey, only the clue list is re-scrolled here; this view mode does not
        // draw the grid.
        if (HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ensureCluesVisiblePortrait();
        } else {
            ensureCluesVisibleLandscape();
        }
        // Reset so no key preview bubble remains after release.
        HintsAct.blankChar = '-';
    }

    // ── Clue list — portrait ──────────────────────────────────────────────────
    private void scrollCluesPortrait(float x, float y) {
        scrollDeltaY = lastTouchY - y;
        HintsAct.selectedClue = (int) y;
        cluesScrollY = (int) scrollDeltaY + cluesScrollY;
        if (cluesScrollY >= HintsAct.clues[HintsAct.clues.length - 1].portraitBottom - HintsAct.screenHeight + 135) {
            cluesScrollY = HintsAct.clues[HintsAct.clues.length - 1].portraitBottom - HintsAct.screenHeight + 135;
        }
        if (cluesScrollY < 0) {
            cluesScrollY = 0;
        }
        lastTouchY = y;
    }

    /**
     * Returns a clue index near the top of the visible list by walking down while each clue's
     * bottom is above cluesScrollY. The index advances by two per pass while in range, so it can
     * land one past the first visible clue; drawCluesPortrait steps back from it before drawing.
     */
    private int findFirstCluePortrait() {
        int i = 0;
        while (HintsAct.clues[i].portraitBottom < cluesScrollY) {
            i++;
            if (i < HintsAct.clues.length) {
                i++;
            }
        }
        return i;
    }

    /**
     * Returns the index just past the last clue needed to fill the screen, adding clue heights
     * from start until they exceed screenHeight + 28 or the list ends. Example: 60 px rows on a
     * 480 px screen stop after 9 clues, whose 540 px total passes 508.
     */
    private int findEndCluePortrait(int start) {
        int height = 0;
        while (height < HintsAct.screenHeight + 28 & start < HintsAct.clues.length) {
            height = height + HintsAct.clues[start].portraitBottom - HintsAct.clues[start].portraitTop;
            if (start < HintsAct.clues.length) {
                start++;
            }
        }
        return start;
    }

    /**
     * Re-scrolls the portrait clue list when the cursor's clue is hidden, either below the
     * keyboard top at screenHeight - 135 or above Y 63, under the title bar and list header. The
     * clue is then placed with its top 30 px above the screen's middle. Example: portraitTop 900
     * on a 480 px screen gives cluesScrollY 900 - 240 + 30 = 690, so the clue's top is drawn at
     * 210.
     */
    final void ensureCluesVisiblePortrait() {
        if (HintsAct.clueCursor.slot.portraitBottom - cluesScrollY > HintsAct.screenHeight - 135) {
            cluesScrollY = HintsAct.clueCursor.slot.portraitTop - HintsAct.screenHeight / 2 + 30;
        } else if (HintsAct.clueCursor.slot.portraitTop - cluesScrollY < 63) {
            cluesScrollY = HintsAct.clueCursor.slot.portraitTop - HintsAct.screenHeight / 2 + 30;
            if (cluesScrollY < 0) {
                cluesScrollY = 0;
            }
        }
        // Whichever branch ran, the scroll is capped at the same maximum scrollCluesPortrait uses.
        if (cluesScrollY >= HintsAct.clues[HintsAct.clues.length - 1].portraitBottom - HintsAct.screenHeight + 135) {
            cluesScrollY = HintsAct.clues[HintsAct.clues.length - 1].portraitBottom - HintsAct.screenHeight + 135;
        }
    }

    /**
     * Draws the portrait clue list in two passes over the same index range. The first pass only
     * hit-tests: while the list is touched, the first clue whose row contains selectedClue becomes
     * the cursor's clue, ignoring the top 40 px. The second pass paints the rows, each clue's text
     * lines and a strip of its squares, then the list header and title bar on top.
     */
    private void drawCluesPortrait() {
        new ArrayList<>();
        int firstVisible = findFirstCluePortrait();
        int start;
        // Starts up to three clues before firstVisible so rows partly scrolled off the top are
        // still drawn. Example: firstVisible 5 gives start 2; firstVisible 2 gives start 0.
        if (firstVisible > 0) {
            start = firstVisible - 1;
            if (start > 0 && --start > 0) {
                start--;
            }
        } else {
            start = firstVisible;
        }
        int end = findEndCluePortrait(firstVisible);
        boolean selected = false;
        for (int clue = start; clue < end; clue++) {
            int top = HintsAct.clues[clue].portraitTop - cluesScrollY;
            boolean belowTop = top <= HintsAct.selectedClue;
            // A row contains the touch when selectedClue lies between its on-screen top and
            // bottom; nothing is selected unless cluePanActive is set, so an idle redraw never
            // changes the cursor.
            boolean touched = HintsAct.selectedClue <= top + (HintsAct.clues[clue].portraitBottom - HintsAct.clues[clue].portraitTop) & belowTop & cluePanActive;
            if (touched && HintsAct.clueCursor.slot.length != clue
                    && !(HintsAct.selectedClue < 40 & HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                    && !selected) {
                HintsAct.clueCursor = new WordCursor2(HintsAct.clues[clue]);
                selected = true;
            }
            ArrayList lines = HintsAct.clues[clue].clueList;
            for (int line = 0; line < lines.size(); line++) {}
        }
        // The background is cleared only after the hit test, so a clue selected in this frame is
        // already highlighted when the rows are painted.
        HintsAct.canvas.drawRect(0.0F, 0.0F, HintsAct.screenWidth, HintsAct.screenHeight, blackPaint);
        String header = "Across";
        boolean showTopHeader = true;
        for (int clue = start; clue < end; clue++) {
            int y = HintsAct.clues[clue].portraitTop - cluesScrollY;
            // The floating header text switches to "Down" once a visible Down clue's top reaches Y
            // 62, the bottom of the header band.
            header = (y <= 62 & HintsAct.clues[clue].clueText == "DOWN") ? "Down" : header;
            // Every even index gets a dark stripe, giving alternating row shading.
            if (clue % 2 == 0) {
                HintsAct.canvas.drawRect(0.0F, y, HintsAct.screenWidth, HintsAct.clues[clue].portraitBottom - HintsAct.clues[clue].portraitTop + y, darkRowPaint);
            }
            // The current clue's text uses one highlight colour while the list is touched and
            // another at rest; the paint is set back to Color.WHITE after its lines.
            if (clue == HintsAct.clueCursor.slot.length) {
                if (cluePanActive) {
                    HintsAct.clueTextPaint.setColor(-256);
                } else {
                    HintsAct.clueTextPaint.setColor(Color.rgb(255, 186, 0));
                }
            }
            ArrayList lines = HintsAct.clues[clue].clueList;
            for (int line = 0; line < lines.size(); line++) {
                // 18 px per text line; the squares start 5 px below the last baseline.
                y += 18;
                HintsAct.canvas.drawText((String) lines.get(line), 5.0F, y, HintsAct.clueTextPaint);
            }
            int cellTop = y + 5;
            if (HintsAct.clueTextPaint.getColor() != -1) {
                HintsAct.clueTextPaint.setColor(Color.WHITE);
            }
            int cellPixels;
            // Same fitting rule as the hints strip: 25 px squares shrunk a pixel at a time until
            // cellCount squares fit within screenWidth - 30, starting 20 px from the left edge.
            for (cellPixels = 25; HintsAct.clues[clue].cellCount * cellPixels > HintsAct.screenWidth - 30; cellPixels--) {}
            float cellSize = cellPixels;
            applyTextSize(7, clueNumberPaint, cellSize);
            applyTextSize(20, cellTextPaint, cellSize);
            // Only the current clue's squares are coloured for word and cursor; other clues'
            // squares are white.
            for (int cell = 0; cell < HintsAct.clues[clue].cellCount; cell++) {
                int cellLeft = cell * cellPixels + 20;
                if (clue == HintsAct.clueCursor.slot.length) {
                    if (cell == HintsAct.clueCursor.cursorPos) {
                        HintsAct.canvas.drawRect(cellLeft, cellTop, cellLeft + cellPixels, cellTop + cellPixels, selectedCellPaint);
                    } else {
                        HintsAct.canvas.drawRect(cellLeft, cellTop, cellLeft + cellPixels, cellTop + cellPixels, selectedWordPaint);
                    }
                } else {
                    HintsAct.canvas.drawRect(cellLeft, cellTop, cellLeft + cellPixels, cellTop + cellPixels, whiteLargePaint);
                }
                float left = cellLeft;
                float topF = cellTop;
                HintsAct.canvas.drawLine(left, topF, left, cellTop + cellPixels, blackPaint);
                if (HintsAct.clues[clue].clueText == "ACROSS") {
                    drawCellLetterWithPaint(HintsAct.clues[clue].getRow(), HintsAct.clues[clue].getCol() + cell, left, topF, cellSize, cellTextPaint);
                    if (HintsAct.playerGrid[HintsAct.clues[clue].getRow()][HintsAct.clues[clue].getCol() + cell] == '4') {
                        int cellRight = cellLeft + cellPixels;
                        int indicatorW = cellPixels * 6 / 25;
                        RectF indicator = new RectF(cellRight - indicatorW, topF, cellRight, indicatorW + cellTop);
                        HintsAct.canvas.drawBitmap(hintIndicatorBitmap, null, indicator, whiteLargePaint);
                    }
                } else if (HintsAct.clues[clue].clueText == "DOWN") {
                    drawCellLetterWithPaint(HintsAct.clues[clue].getRow() + cell, HintsAct.clues[clue].getCol(), left, topF, cellSize, cellTextPaint);
                    if (HintsAct.playerGrid[HintsAct.clues[clue].getRow() + cell][HintsAct.clues[clue].getCol()] == '4') {
                        int cellRight = cellLeft + cellPixels;
                        int indicatorW = cellPixels * 6 / 25;
                        RectF indicator = new RectF(cellRight - indicatorW, topF, cellRight, indicatorW + cellTop);
                        HintsAct.canvas.drawBitmap(hintIndicatorBitmap, null, indicator, whiteLargePaint);
                    }
                }
                // Header above the first Down clue
                if (HintsAct.clues[clue].clueText == "DOWN" & HintsAct.clues[clue].number == 0) {
                    // The header's bottom edge is the first Down clue's top (number 0), and it is
                    // 28 px tall. Near the top (bottom at or above 91) an "Across" header is
                    // stacked above it and the fixed header hidden so the two do not overlap; once
                    // its bottom passes above 63, the fixed header returns, now reading "Down".
                    // Example: bottom 80 draws Down at 52–80 and Across at 24–52, partly under the
                    // title bar.
                    int headerBottom = HintsAct.clues[clue].portraitTop - cluesScrollY;
                    float headerTop = headerBottom - 28;
                    RectF downRect = new RectF(0.0F, headerTop, HintsAct.screenWidth, headerBottom);
                    HintsAct.canvas.drawBitmap(tableHeaderBitmap, null, downRect, blackPaint);
                    HintsAct.canvas.drawText("Down", 4.0F, headerBottom - 7, whiteBoldPaint);
                    whiteBoldPaint.setTextSize(18.0F);
                    if (headerBottom <= 91) {
                        RectF acrossRect = new RectF(0.0F, headerBottom - 56, HintsAct.screenWidth, headerTop);
                        HintsAct.canvas.drawBitmap(tableHeaderBitmap, null, acrossRect, blackPaint);
                        HintsAct.canvas.drawText("Across", 4.0F, headerBottom - 35, whiteBoldPaint);
                        showTopHeader = false;
                    }
                    if (headerBottom < 63) {
                        showTopHeader = true;
                    }
                }
            }
            if (HintsAct.clues[clue].clueText == "ACROSS") {
                // Example with 25 px squares: the number is drawn at x 22 and 8 px below the
                // squares' top.
                HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzle.getScores()[HintsAct.clues[clue].number]), 20 + cellPixels - cellPixels * 23 / 25,
                        cellTop + cellPixels - cellPixels * 17 / 25, clueNumberPaint);
            } else if (HintsAct.clues[clue].clueText == "DOWN") {
                HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzle.getDates()[HintsAct.clues[clue].number]), 20 + cellPixels - cellPixels * 23 / 25,
                        cellTop + cellPixels - cellPixels * 17 / 25, clueNumberPaint);
            }
        }
        // The fixed header band (35–62) is painted after the rows so rows scrolled under it are
        // covered; the title bar above it is painted last of all.
        RectF topHeaderRect = new RectF(0.0F, 35.0F, HintsAct.screenWidth, 62.0F);
        if (showTopHeader) {
            HintsAct.canvas.drawBitmap(tableHeaderBitmap, null, topHeaderRect, blackPaint);
            HintsAct.canvas.drawText(header, 4.0F, 55.0F, whiteBoldPaint);
            new RectF(HintsAct.screenWidth - 55, 3.0F, HintsAct.screenWidth - 3, 25.0F);
        }
        RectF titleRect = new RectF(0.0F, 0.0F, HintsAct.screenWidth, 35.0F);
        HintsAct.canvas.drawBitmap(navBarBitmap, null, titleRect, whiteLargePaint);
        Rect bounds = new Rect();
        whiteBoldTitlePaint.getTextBounds("Clues", 0, 5, bounds);
        int titleX = HintsAct.screenWidth / 2 - (bounds.right - bounds.left) / 2;
        HintsAct.canvas.drawText("Clues", titleX, 25.0F, whiteBoldTitlePaint);
        new RectF(HintsAct.screenWidth - 70, 6.0F, HintsAct.screenWidth - 10, 28.0F);
    }

    // ── Clue list — landscape ─────────────────────────────────────────────────
    private void scrollCluesLandscape(float x, float y) {
        scrollDeltaY = lastTouchY - y;
        HintsAct.selectedClue = (int) y;
        cluesScrollY = (int) scrollDeltaY + cluesScrollY;
        if (cluesScrollY >= HintsAct.clues[HintsAct.clues.length - 1].landscapeBottom - HintsAct.screenHeight + 28) {
            cluesScrollY = HintsAct.clues[HintsAct.clues.length - 1].landscapeBottom - HintsAct.screenHeight + 28;
        }
        if (cluesScrollY < 0) {
            cluesScrollY = 0;
        }
        lastTouchY = y;
    }

    /**
     * Same walk as findFirstCluePortrait over landscapeBottom, with the same two-per-pass step.
     */
    private int findFirstClueLandscape() {
        int i = 0;
        while (HintsAct.clues[i].landscapeBottom < cluesScrollY) {
            i++;
            if (i < HintsAct.clues.length) {
                i++;
            }
        }
        return i;
    }

    /**
     * Counts forward over landscape row heights until screenHeight + 28 is covered or the list
     * ends.
     */
    private int findEndClueLandscape(int start) {
        int height = 0;
        while (height < HintsAct.screenHeight + 28 & start < HintsAct.clues.length) {
            height = height + HintsAct.clues[start].landscapeBottom - HintsAct.clues[start].landscapeTop;
            if (start < HintsAct.clues.length) {
                start++;
            }
        }
        return start;
    }

    /**
     * Landscape version of ensureCluesVisiblePortrait: a clue counts as hidden when its bottom is
     * below screenHeight - 28 or its top above 63.
     */
    final void ensureCluesVisibleLandscape() {
        if (HintsAct.clueCursor.slot.landscapeBottom - cluesScrollY > HintsAct.screenHeight - 28) {
            cluesScrollY = HintsAct.clueCursor.slot.landscapeTop - HintsAct.screenHeight / 2 + 30;
        } else if (HintsAct.clueCursor.slot.landscapeTop - cluesScrollY < 63) {
            cluesScrollY = HintsAct.clueCursor.slot.landscapeTop - HintsAct.screenHeight / 2 + 30;
            if (cluesScrollY < 0) {
                cluesScrollY = 0;
            }
        }
        if (cluesScrollY >= HintsAct.clues[HintsAct.clues.length - 1].landscapeBottom - HintsAct.screenHeight + 28) {
            cluesScrollY = HintsAct.clues[HintsAct.clues.length - 1].landscapeBottom - HintsAct.screenHeight + 28;
        }
    }

    /**
     * Landscape version of drawCluesPortrait using the landscape row positions and landscapeLines,
     * with the same hit-test pass followed by a paint pass and no keyboard; here the header text
     * is chosen during the hit-test pass.
     */
    private void drawCluesLandscape() {
        new ArrayList<>();
        int firstVisible = findFirstClueLandscape();
        int start;
        // Steps back up to three clues, as the portrait list does. Example: firstVisible 4 gives
        // start 1.
        if (firstVisible > 0) {
            start = firstVisible - 1;
            if (start > 0) {
                start--;
            }
            if (start > 0) {
                start--;
            }
        } else {
            start = firstVisible;
        }
        int end = findEndClueLandscape(firstVisible);
        String header = "Across";
        boolean selected = false;
        for (int clue = start; clue < end; clue++) {
            int top = HintsAct.clues[clue].landscapeTop - cluesScrollY;
            if (top <= 62 & HintsAct.clues[clue].clueText == "DOWN") {
                header = "Down";
            }
            boolean belowTop = top <= HintsAct.selectedClue;
            boolean touched = HintsAct.selectedClue <= top + (HintsAct.clues[clue].landscapeBottom - HintsAct.clues[clue].landscapeTop) & belowTop & cluePanActive;
            if (touched && HintsAct.clueCursor.slot.length != clue
                    && !(HintsAct.selectedClue < 40 & HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                    && !selected) {
                HintsAct.clueCursor = new WordCursor2(HintsAct.clues[clue]);
                selected = true;
            }
            ArrayList lines = HintsAct.clues[clue].landscapeLines;
            for (int line = 0; line < lines.size(); line++) {}
        }
        HintsAct.canvas.drawRect(0.0F, 0.0F, HintsAct.screenWidth, HintsAct.screenHeight, blackPaint);
        boolean showTopHeader = true;
        for (int clue = start; clue < end; clue++) {
            int y = HintsAct.clues[clue].landscapeTop - cluesScrollY;
            if (clue % 2 == 0) {
                HintsAct.canvas.drawRect(0.0F, y, HintsAct.screenWidth, HintsAct.clues[clue].landscapeBottom - HintsAct.clues[clue].landscapeTop + y, darkRowPaint);
            }
            if (clue == HintsAct.clueCursor.slot.length) {
                if (cluePanActive) {
                    HintsAct.clueTextPaint.setColor(-256);
                } else {
                    HintsAct.clueTextPaint.setColor(Color.rgb(255, 186, 0));
                }
            }
            ArrayList lines = HintsAct.clues[clue].landscapeLines;
            for (int line = 0; line < lines.size(); line++) {
                y += 18;
                HintsAct.canvas.drawText((String) lines.get(line), 5.0F, y, HintsAct.clueTextPaint);
            }
            int cellTop = y + 5;
            if (HintsAct.clueTextPaint.getColor() != -1) {
                HintsAct.clueTextPaint.setColor(Color.WHITE);
            }
            int cellPixels;
            for (cellPixels = 25; HintsAct.clues[clue].cellCount * cellPixels > HintsAct.screenWidth - 30; cellPixels--) {}
            float cellSize = cellPixels;
            applyTextSize(7, clueNumberPaint, cellSize);
            applyTextSize(20, cellTextPaint, cellSize);
            for (int cell = 0; cell < HintsAct.clues[clue].cellCount; cell++) {
                int cellLeft = cell * cellPixels + 20;
                if (clue == HintsAct.clueCursor.slot.length) {
                    if (cell == HintsAct.clueCursor.cursorPos) {
                        HintsAct.canvas.drawRect(cellLeft, cellTop, cellLeft + cellPixels, cellTop + cellPixels, selectedCellPaint);
                    } else {
                        HintsAct.canvas.drawRect(cellLeft, cellTop, cellLeft + cellPixels, cellTop + cellPixels, selectedWordPaint);
                    }
                } else {
                    HintsAct.canvas.drawRect(cellLeft, cellTop, cellLeft + cellPixels, cellTop + cellPixels, whiteLargePaint);
                }
                float left = cellLeft;
                float topF = cellTop;
                HintsAct.canvas.drawLine(left, topF, left, cellTop + cellPixels, blackPaint);
                if (HintsAct.clues[clue].clueText == "ACROSS") {
                    drawCellLetterWithPaint(HintsAct.clues[clue].getRow(), HintsAct.clues[clue].getCol() + cell, left, topF, cellSize, cellTextPaint);
                    if (HintsAct.playerGrid[HintsAct.clues[clue].getRow()][HintsAct.clues[clue].getCol() + cell] == '4') {
                        int cellRight = cellLeft + cellPixels;
                        int indicatorW = cellPixels * 6 / 25;
                        RectF indicator = new RectF(cellRight - indicatorW, topF, cellRight, indicatorW + cellTop);
                        HintsAct.canvas.drawBitmap(hintIndicatorBitmap, null, indicator, whiteLargePaint);
                    }
                } else if (HintsAct.clues[clue].clueText == "DOWN") {
                    drawCellLetterWithPaint(HintsAct.clues[clue].getRow() + cell, HintsAct.clues[clue].getCol(), left, topF, cellSize, cellTextPaint);
                    if (HintsAct.playerGrid[HintsAct.clues[clue].getRow() + cell][HintsAct.clues[clue].getCol()] == '4') {
                        int cellRight = cellLeft + cellPixels;
                        int indicatorW = cellPixels * 6 / 25;
                        RectF indicator = new RectF(cellRight - indicatorW, topF, cellRight, indicatorW + cellTop);
                        HintsAct.canvas.drawBitmap(hintIndicatorBitmap, null, indicator, whiteLargePaint);
                    }
                }
            }
            // Header above the first Down clue
            if (HintsAct.clues[clue].clueText == "DOWN" & HintsAct.clues[clue].number == 0) {
                // Header band above the first Down clue, stacked with an Across band near the top
                // exactly as in drawCluesPortrait.
                int headerBottom = HintsAct.clues[clue].landscapeTop - cluesScrollY;
                float headerTop = headerBottom - 28;
                RectF downRect = new RectF(0.0F, headerTop, HintsAct.screenWidth, headerBottom);
                HintsAct.canvas.drawBitmap(tableHeaderBitmap, null, downRect, blackPaint);
                HintsAct.canvas.drawText("Down", 4.0F, headerBottom - 7, whiteBoldPaint);
                whiteBoldPaint.setTextSize(18.0F);
                if (headerBottom <= 91) {
                    RectF acrossRect = new RectF(0.0F, headerBottom - 56, HintsAct.screenWidth, headerTop);
                    HintsAct.canvas.drawBitmap(tableHeaderBitmap, null, acrossRect, blackPaint);
                    HintsAct.canvas.drawText("Across", 4.0F, headerBottom - 35, whiteBoldPaint);
                    showTopHeader = false;
                }
                if (headerBottom < 63) {
                    showTopHeader = true;
                }
            }
            if (HintsAct.clues[clue].clueText == "ACROSS") {
                HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzle.getScores()[HintsAct.clues[clue].number]), 20 + cellPixels - cellPixels * 23 / 25,
                        cellTop + cellPixels - cellPixels * 17 / 25, clueNumberPaint);
            } else if (HintsAct.clues[clue].clueText == "DOWN") {
                HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzle.getDates()[HintsAct.clues[clue].number]), 20 + cellPixels - cellPixels * 23 / 25,
                        cellTop + cellPixels - cellPixels * 17 / 25, clueNumberPaint);
            }
        }
        RectF topHeaderRect = new RectF(0.0F, 35.0F, HintsAct.screenWidth, 62.0F);
        if (showTopHeader) {
            HintsAct.canvas.drawBitmap(tableHeaderBitmap, null, topHeaderRect, blackPaint);
            HintsAct.canvas.drawText(header, 4.0F, 55.0F, whiteBoldPaint);
        }
        RectF titleRect = new RectF(0.0F, 0.0F, HintsAct.screenWidth, 35.0F);
        HintsAct.canvas.drawBitmap(navBarBitmap, null, titleRect, whiteLargePaint);
        Rect bounds = new Rect();
        whiteBoldTitlePaint.getTextBounds("Clues", 0, 5, bounds);
        int titleX = HintsAct.screenWidth / 2 - (bounds.right - bounds.left) / 2;
        HintsAct.canvas.drawText("Clues", titleX, 25.0F, whiteBoldTitlePaint);
        new RectF(HintsAct.screenWidth - 70, 6.0F, HintsAct.screenWidth - 10, 28.0F);
    }

    // ── Board touch ───────────────────────────────────────────────────────────
    private void onBoardTouchDown(float x, float y) {
        hintsPanActive = false;
        cluePanActive = false;
        headerTouched = false;
        headerPressed = false;
        // -1 matches no clue index, so a later touch-up cannot mistake this touch for a tap on the
        // current clue.
        HintsAct.touchedClueIndex = -1;
        sidePanelActive = false;
        edgeTouched = false;
        HintsAct.finishRequested = false;
        HintsAct.revealRequested = false;
        HintsAct.disclosureRequested = false;
        HintsAct.hintRequested = false;
        boolean portrait = HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (HintsAct.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE & x > HintsAct.screenWidth - 140) {
            // Y under 28 is the fixed header; the other range is the Down header at its last drawn
            // position.
            boolean onHeader = (y < downHeaderBottom & y > downHeaderTop) | y < 28.0F;
            if (onHeader) {
                // The right 60 px of a header is its "Hints" button, drawn there by drawSideClues.
                if (x > HintsAct.screenWidth - 60) {
                    HintsAct.revealRequested = true;
                } else {
                    headerTouched = true;
                    headerPressed = true;
                }
            } else if (y > HintsAct.screenHeight - 56) {
                // The bottom 56 px of the side list is the zoom bar.
                edgeTouched = true;
            } else {
                cluePanActive = true;
                // Remembers which clue was current at touch-down. If the finger lands on a
                // different clue, the next drawSideClues selects it; if it lands on the current
                // clue nothing changes, and onBoardTouchUp sees the same index and switches
                // direction.
                HintsAct.touchedClueIndex = HintsAct.clueCursor.slot.length;
                lastTouchY = y;
                HintsAct.selectedClue = (int) y;
                HintsAct.touchDownX = (int) x;
            }
            landscapeTouch = true;
            // zoomLevel 2 makes the trackball step whole clues; a touch anywhere else sets 1 so it
            // steps squares.
            HintsAct.zoomLevel = 2;
        } else {
            HintsAct.zoomLevel = 1;
            landscapeTouch = false;
            // Portrait bottom 203 px: the clue bar in the lowest 65 px, the zoom bar in the top 28
            // px (203 down to 175), and the keyboard between them.
            if (y > HintsAct.screenHeight - 203 & portrait) {
                sidePanelActive = true;
                if (y > HintsAct.screenHeight - 65) {
                    markArrowTouch(x, y);
                } else if (y < HintsAct.screenHeight - 175) {
                    edgeTouched = true;
                } else {
                    mapTouchToKeyPortrait(x, y);
                }
            } else if (y < 35.0F & portrait) {
                // Four toolbar buttons in quarter-width zones, matching the images
                // drawPortraitControls places at 1/8, 3/8, 5/8 and 7/8 of the width. Within this
                // view the flags only pick the pressed images, and onBoardTouchUp clears them. A
                // touch exactly on a zone boundary matches none.
                if (x < HintsAct.screenWidth / 4) {
                    HintsAct.finishRequested = true;
                    HintsAct.revealRequested = false;
                    HintsAct.disclosureRequested = false;
                    HintsAct.hintRequested = false;
                } else if (x < HintsAct.screenWidth / 2 & x > HintsAct.screenWidth / 4) {
                    HintsAct.finishRequested = false;
                    HintsAct.revealRequested = true;
                    HintsAct.disclosureRequested = false;
                    HintsAct.hintRequested = false;
                } else if (x < HintsAct.screenWidth * 3 / 4 & x > HintsAct.screenWidth / 2) {
                    HintsAct.finishRequested = false;
                    HintsAct.revealRequested = false;
                    HintsAct.disclosureRequested = true;
                    HintsAct.hintRequested = false;
                } else if (x > HintsAct.screenWidth * 3 / 4 & x < HintsAct.screenWidth) {
                    HintsAct.finishRequested = false;
                    HintsAct.revealRequested = false;
                    HintsAct.disclosureRequested = false;
                    HintsAct.hintRequested = true;
                }
            } else {
                HintsAct.finishRequested = false;
                HintsAct.revealRequested = false;
                HintsAct.disclosureRequested = false;
                HintsAct.hintRequested = false;
                // Stores the finger's position relative to the current pan so dragBoard can keep
                // the grabbed point under the finger. Example: offsetX -50 and finger X 100 give
                // dragOffsetX 150; moving the finger to 80 pans to offsetX -70.
                dragOffsetX = x - offsetX;
                dragOffsetY = y - offsetY;
            }
        }
        // Forces the next landscape draw to repaint the grid as well as the side list.
        dragActive = true;
        invalidate();
    }

    /**
     * Drag on the grid screen; continues whatever role onBoardTouchDown gave the touch.
     * headerPressed and revealRequested are cleared on every move and set again only while the
     * finger stays on a header, so sliding off cancels a header tap or the Hints button.
     */
    private void onBoardTouchMove(float x, float y) {
        headerPressed = false;
        HintsAct.revealRequested = false;
        if (landscapeTouch) {
            if (headerTouched) {
                // Same header zones as at touch-down, and the finger must also still be inside the
                // side list.
                boolean onHeader = ((y < downHeaderBottom & y > downHeaderTop) | y < 28.0F) & x > HintsAct.screenWidth - 140;
                if (onHeader) {
                    if (x > HintsAct.screenWidth - 60) {
                        HintsAct.revealRequested = true;
                    } else {
                        headerPressed = true;
                    }
                }
            } else if (!edgeTouched && !HintsAct.revealRequested) {
                // A side-list drag scrolls the list; the zoom bar does nothing while moving.
                hintsPanActive = true;
                scrollSidePanel(x, y);
            }
        } else if (sidePanelActive) {
            // Portrait bottom controls: in the clue bar an arrow is marked, on the keyboard the
            // key under the finger is tracked, and on the zoom bar nothing happens until release.
            if (y > HintsAct.screenHeight - 65) {
                markArrowTouch(x, y);
            } else if (!edgeTouched) {
                mapTouchToKeyPortrait(x, y);
            }
        } else {
            // A grid-area drag updates the toolbar flags while the finger is in the portrait top
            // bar, and otherwise pans the grid.
            hintsPanActive = true;
            if (y < 35.0F & HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (x < HintsAct.screenWidth / 4) {
                    HintsAct.finishRequested = true;
                    HintsAct.revealRequested = false;
                    HintsAct.disclosureRequested = false;
                    HintsAct.hintRequested = false;
                } else if (x < HintsAct.screenWidth / 2 & x > HintsAct.screenWidth / 4) {
                    HintsAct.finishRequested = false;
                    HintsAct.revealRequested = true;
                    HintsAct.disclosureRequested = false;
                    HintsAct.hintRequested = false;
                } else if (x < HintsAct.screenWidth * 3 / 4 & x > HintsAct.screenWidth / 2) {
                    HintsAct.finishRequested = false;
                    HintsAct.revealRequested = false;
                    HintsAct.disclosureRequested = true;
                    HintsAct.hintRequested = false;
                } else if (x > HintsAct.screenWidth * 3 / 4 & x < HintsAct.screenWidth) {
                    HintsAct.finishRequested = false;
                    HintsAct.revealRequested = false;
                    HintsAct.disclosureRequested = false;
                    HintsAct.hintRequested = true;
                }
            } else {
                HintsAct.finishRequested = false;
                HintsAct.revealRequested = false;
                HintsAct.disclosureRequested = false;
                HintsAct.hintRequested = false;
                dragBoard(x, y);
            }
        }
        // Side-list drags repaint only the 140 px strip, which drawScreen matches by drawing just
        // the list; all other moves repaint the whole view.
        if (landscapeTouch) {
            invalidate(HintsAct.screenWidth - 140, 0, HintsAct.screenWidth, HintsAct.screenHeight);
        } else {
            invalidate();
        }
    }

    /**
     * Finishes a grid-screen touch according to its role. Side list: a tap on the clue that was
     * current at touch-down, or a release on a still-pressed header, switches the word direction;
     * the zoom bar zooms by 10 px per square; otherwise the last scroll step is applied. Portrait
     * bottom controls: clue-bar arrows, zoom halves or a key commit. Grid: a short touch selects a
     * square.
     */
    private void onBoardTouchUp(float x, float y) {
        cluePanActive = false;
        HintsAct.finishRequested = false;
        HintsAct.revealRequested = false;
        HintsAct.disclosureRequested = false;
        HintsAct.hintRequested = false;
        if (landscapeTouch) {
            boolean headerTapped = headerTouched & headerPressed;
            if (HintsAct.touchedClueIndex == HintsAct.clueCursor.slot.length | headerTapped) {
                selectCrossingClue();
            } else if (edgeTouched) {
                // The right 50 px is the plus button and anything left of screenWidth - 90 the
                // minus button; the "Zoom" label between them does nothing.
                if (x > HintsAct.screenWidth - 50) {
                    zoomBy('+', 10.0F);
                } else if (x < HintsAct.screenWidth - 90) {
                    zoomBy('-', 10.0F);
                }
            } else if (!HintsAct.revealRequested) {
                scrollSidePanel(x, y);
            }
            drawFilter = null;
        } else if (sidePanelActive) {
            if (y > HintsAct.screenHeight - 65) {
                tapClueArrows(x, y);
            } else if (edgeTouched) {
                // Portrait zoom bar: the right half zooms in and the left half zooms out, whatever
                // part of the bar is touched.
                if (y < HintsAct.screenHeight - 175 & y >= HintsAct.screenHeight - 203) {
                    if (x > HintsAct.screenWidth / 2) {
                        zoomBy('+', 10.0F);
                    } else if (x < HintsAct.screenWidth / 2) {
                        zoomBy('-', 10.0F);
                    }
                }
            } else {
                // Commits the debounced key tracked during the touch.
                commitPendingKey(x, y);
            }
        } else {
            HintsAct.finishRequested = false;
            HintsAct.revealRequested = false;
            HintsAct.disclosureRequested = false;
            HintsAct.hintRequested = false;
            // Short touches select a cell; the top bar is excluded in portrait
            if (System.currentTimeMillis() - HintsAct.lastTouchTime < 500L) {
                // Example: down at 0 ms and up at 300 ms selects the touched square; up at 700 ms
                // only ends the pan. lastTouchTime is stamped in onTouchEvent's ACTION_DOWN
                // branch.
                boolean onTopBar = y < 35.0F;
                if (!(HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT & onTopBar)) {
                    handleBoardTap(x, y);
                }
            }
            drawFilter = null;
        }
        // Clears the key preview for the next draw.
        HintsAct.blankChar = '-';
        invalidate();
    }

    /**
     * Records which clue-bar arrow lies under the finger; drawClueBar clears both flags at the end
     * of each draw.
     */
    private void markArrowTouch(float x, float y) {
        if (x < 40.0F) {
            leftEdgeTap = true;
        } else if (x > HintsAct.screenWidth - 40) {
            rightEdgeTap = true;
        }
    }

    /**
     * Acts on a clue-bar release: the left 40 px selects the previous clue, the right 40 px the
     * next, both wrapping, and the clue text between them switches the word direction at the
     * cursor square. The grid is then scrolled to the new word.
     */
    private void tapClueArrows(float x, float y) {
        if (x < 40.0F) {
            int i = HintsAct.clueCursor.slot.length - 1;
            if (i < 0) {
                i = HintsAct.clues.length - 1;
            }
            HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
        } else if (x > HintsAct.screenWidth - 40) {
            int i = HintsAct.clueCursor.slot.length + 1;
            if (i >= HintsAct.clues.length) {
                i = 0;
            }
            HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
        } else {
            selectCrossingClue();
        }
        clampPanOffsets();
    }

    // Adjusts the square size in 0.01 steps until the grid just fits the board area.
    private void fitZoomToScreen() {
        // The landscape board area is screenWidth - 140 wide and the full height. Shrinking
        // continues while a 0.01 smaller square still fills both dimensions, growing while a 0.01
        // larger square would still leave either dimension short, so the result is about the
        // smallest scale covering the area both ways. Example: a 15 x 15 grid on a 480 x 320
        // screen needs 15 x scale >= 340, so it settles near 22.67.
        if (HintsAct.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if ((HintsAct.scale - 0.01F) * HintsAct.puzzle.getWidth() >= HintsAct.screenWidth - 140
                    & (HintsAct.scale - 0.01F) * HintsAct.puzzle.getHeight() > HintsAct.screenHeight) {
                while ((HintsAct.scale - 0.01F) * HintsAct.puzzle.getWidth() >= HintsAct.screenWidth - 140
                        & (HintsAct.scale - 0.01F) * HintsAct.puzzle.getHeight() > HintsAct.screenHeight) {
                    HintsAct.scale = HintsAct.scale - 0.01F;
                }
            } else if ((HintsAct.scale + 0.01F) * HintsAct.puzzle.getWidth() < HintsAct.screenWidth - 140
                    | (HintsAct.scale + 0.01F) * HintsAct.puzzle.getHeight() < HintsAct.screenHeight) {
                while ((HintsAct.scale + 0.01F) * HintsAct.puzzle.getWidth() < HintsAct.screenWidth - 140
                        | (HintsAct.scale + 0.01F) * HintsAct.puzzle.getHeight() < HintsAct.screenHeight) {
                    HintsAct.scale = HintsAct.scale + 0.01F;
                }
            }
        } else if (HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The portrait area is the full width and screenHeight - 203, the space above the zoom
            // bar.
            if ((HintsAct.scale - 0.01F) * HintsAct.puzzle.getWidth() >= HintsAct.screenWidth
                    & (HintsAct.scale - 0.01F) * HintsAct.puzzle.getHeight() > HintsAct.screenHeight - 203) {
                while ((HintsAct.scale - 0.01F) * HintsAct.puzzle.getWidth() >= HintsAct.screenWidth
                        & (HintsAct.scale - 0.01F) * HintsAct.puzzle.getHeight() > HintsAct.screenHeight - 203) {
                    HintsAct.scale = HintsAct.scale - 0.01F;
                }
            } else if ((HintsAct.scale + 0.01F) * HintsAct.puzzle.getWidth() < HintsAct.screenWidth
                    | (HintsAct.scale + 0.01F) * HintsAct.puzzle.getHeight() < HintsAct.screenHeight - 203) {
                while ((HintsAct.scale + 0.01F) * HintsAct.puzzle.getWidth() < HintsAct.screenWidth
                        | (HintsAct.scale + 0.01F) * HintsAct.puzzle.getHeight() < HintsAct.screenHeight - 203) {
                    HintsAct.scale = HintsAct.scale + 0.01F;
                }
            }
        }
    }

    /**
     * Zooms by step pixels per square. Zooming in is refused once the square would reach 75 px;
     * zooming out is applied only if the smaller squares still fill the board area, otherwise the
     * scale snaps to fitZoomToScreen's fit. Example: 30 becomes 40 on '+', while 70 stays 70
     * because 80 is not under 75.
     */
    private void zoomBy(char direction, float step) {
        int orientation = HintsAct.configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (direction == '+') {
                if (HintsAct.scale + step < 75.0F) {
                    HintsAct.scale = HintsAct.scale + step;
                }
            } else if (direction == '-') {
                if ((HintsAct.scale - step) * HintsAct.puzzle.getWidth() >= HintsAct.screenWidth - 143
                        & (HintsAct.scale - step) * HintsAct.puzzle.getHeight() > HintsAct.screenHeight) {
                    HintsAct.scale = HintsAct.scale - step;
                } else {
                    fitZoomToScreen();
                }
            }
        } else if (HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (direction == '+') {
                if (HintsAct.scale + step < 75.0F) {
                    HintsAct.scale = HintsAct.scale + step;
                }
            } else if (direction == '-') {
                if ((HintsAct.scale - step) * HintsAct.puzzle.getWidth() >= HintsAct.screenWidth
                        & (HintsAct.scale - step) * HintsAct.puzzle.getHeight() > HintsAct.screenHeight - 203) {
                    HintsAct.scale = HintsAct.scale - step;
                } else {
                    fitZoomToScreen();
                }
            }
        }
        // Paint sizes, pan limits and offsets all depend on the scale, and the limits must be
        // updated before clampPanOffsets uses them.
        applyTextSize(7, numberPaint, HintsAct.scale);
        applyTextSize(20, letterPaint, HintsAct.scale);
        updateScrollLimits();
        clampPanOffsets();
    }

    /**
     * Portrait keyboard hit test, 40 px higher than mapTouchToKeyLowered and with the same 32 px
     * columns and debounce. Here the middle row has no delete area past 'L', and the bottom row's
     * band ends at screenHeight - 68. Example: x = 200 in the middle band falls in 175–207 and
     * gives 'H'.
     */
    private void mapTouchToKeyPortrait(float x, float y) {
        if (y > HintsAct.screenHeight - 175 & y < HintsAct.screenHeight - 138) {
            if (x < 33.0F) {
                HintsAct.blankChar = 'Q';
            } else if (x < 65.0F) {
                HintsAct.blankChar = 'W';
            } else if (x < 97.0F) {
                HintsAct.blankChar = 'E';
            } else if (x < 129.0F) {
                HintsAct.blankChar = 'R';
            } else if (x < 161.0F) {
                HintsAct.blankChar = 'T';
            } else if (x < 193.0F) {
                HintsAct.blankChar = 'Y';
            } else if (x < 225.0F) {
                HintsAct.blankChar = 'U';
            } else if (x < 257.0F) {
                HintsAct.blankChar = 'I';
            } else if (x < 289.0F) {
                HintsAct.blankChar = 'O';
            } else if (x < 321.0F) {
                HintsAct.blankChar = 'P';
            }
        } else if (y > HintsAct.screenHeight - 138 & y < HintsAct.screenHeight - 102) {
            if (x < 15.0F) {
                HintsAct.blankChar = '-';
            } else if (x < 47.0F) {
                HintsAct.blankChar = 'A';
            } else if (x < 79.0F) {
                HintsAct.blankChar = 'S';
            } else if (x < 111.0F) {
                HintsAct.blankChar = 'D';
            } else if (x < 143.0F) {
                HintsAct.blankChar = 'F';
            } else if (x < 175.0F) {
                HintsAct.blankChar = 'G';
            } else if (x < 207.0F) {
                HintsAct.blankChar = 'H';
            } else if (x < 239.0F) {
                HintsAct.blankChar = 'J';
            } else if (x < 271.0F) {
                HintsAct.blankChar = 'K';
            } else if (x < 303.0F) {
                HintsAct.blankChar = 'L';
            }
        } else if (y > HintsAct.screenHeight - 102 & y < HintsAct.screenHeight - 68) {
            if (x < 47.0F) {
                HintsAct.blankChar = '-';
            } else if (x < 79.0F) {
                HintsAct.blankChar = 'Z';
            } else if (x < 111.0F) {
                HintsAct.blankChar = 'X';
            } else if (x < 143.0F) {
                HintsAct.blankChar = 'C';
            } else if (x < 175.0F) {
                HintsAct.blankChar = 'V';
            } else if (x < 207.0F) {
                HintsAct.blankChar = 'B';
            } else if (x < 239.0F) {
                HintsAct.blankChar = 'N';
            } else if (x < 271.0F) {
                HintsAct.blankChar = 'M';
            } else if (x < 321.0F) {
                HintsAct.blankChar = '~';
            }
        }
        // A new key is taken over only after a short delay, to avoid flicker between keys
        if (HintsAct.lastKey != HintsAct.blankChar) {
            // A change of key is accepted only after 250 ms without a refresh of lastKeyTime, so
            // brushing across a neighbouring key while pressing does not change the key that gets
            // committed.
            if (HintsAct.lastKeyTime == 0L | System.currentTimeMillis() - HintsAct.lastKeyTime > 5000L) {
                HintsAct.lastKeyTime = System.currentTimeMillis();
                HintsAct.lastKey = HintsAct.blankChar;
            } else if (System.currentTimeMillis() - HintsAct.lastKeyTime > 250L) {
                HintsAct.lastKey = HintsAct.blankChar;
                HintsAct.lastKeyTime = System.currentTimeMillis();
            }
        } else {
            HintsAct.lastKey = HintsAct.blankChar;
            HintsAct.lastKeyTime = System.currentTimeMillis();
        }
    }

    /**
     * Commits the key released on the portrait grid keyboard: '~' deletes backwards, and a letter
     * in HintsAct.alphabet is written at the cursor, which advances (to the next clue after the
     * last square). Unlike the clue-list version, it re-scrolls the side list when the clue
     * changes and the grid after every letter.
     */
    private void commitPendingKey(float x, float y) {
        HintsAct.blankChar = HintsAct.lastKey;
        if (HintsAct.blankChar == '~') {
            HintsAct.blankChar = '-';
            handleDelete();
            clampPanOffsets();
        } else if (HintsAct.alphabet.indexOf(String.valueOf(HintsAct.blankChar)) != -1) {
            if (HintsAct.clueCursor.getDirection() == "ACROSS") {
                HintsAct.solutionGrid[HintsAct.clueCursor.getRow()][HintsAct.clueCursor.getColumn() + HintsAct.clueCursor.cursorPos] = HintsAct.blankChar;
            } else if (HintsAct.clueCursor.getDirection() == "DOWN") {
                HintsAct.solutionGrid[HintsAct.clueCursor.getRow() + HintsAct.clueCursor.cursorPos][HintsAct.clueCursor.getColumn()] = HintsAct.blankChar;
            }
            if (HintsAct.clueCursor.cursorPos >= HintsAct.clueCursor.wordLength - 1) {
                int i = HintsAct.clueCursor.slot.length + 1;
                if (i >= HintsAct.clues.length) {
                    i = 0;
                }
                HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
                ensureSideClueVisible();
            } else if (HintsAct.clueCursor.cursorPos + 1 > HintsAct.clueCursor.wordLength) {
                int i = HintsAct.clueCursor.slot.length + 1;
                if (i >= HintsAct.clues.length) {
                    i = 0;
                }
                HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
                ensureSideClueVisible();
            } else {
                HintsAct.clueCursor.setCursorPos(HintsAct.clueCursor.cursorPos + 1);
            }
            clampPanOffsets();
        }
        HintsAct.blankChar = '-';
    }

    /**
     * Hardware keyboard handler. It acts only on ACTION_UP: DEL deletes backwards, and a key whose
     * label is in HintsAct.alphabet is typed at the cursor, advancing to the next clue after a
     * word's last square. In the clue-list view the list is re-scrolled for both the down and the
     * up event.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Key input also ends the "Show Clue Errors" highlighting.
        HintsAct.resultOk = false;
        // blankChar holds the key's display label ('-' for delete) during this call and is reset to '-' at the end.
        HintsAct.blankChar = event.getDisplayLabel();

        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // handleDelete writes blankChar into the cleared square, so the key label is
                // replaced by '-' first.
                HintsAct.blankChar = '-';
                handleDelete();
            }
            else if (HintsAct.alphabet.indexOf(String.valueOf(event.getDisplayLabel())) != -1) {
                if (HintsAct.clueCursor.getDirection() == "ACROSS") {
                    HintsAct.solutionGrid[HintsAct.clueCursor.getRow()][HintsAct.clueCursor.getColumn() + HintsAct.clueCursor.cursorPos] = HintsAct.blankChar;
                } else if (HintsAct.clueCursor.getDirection() == "DOWN") {
                    HintsAct.solutionGrid[HintsAct.clueCursor.getRow() + HintsAct.clueCursor.cursorPos][HintsAct.clueCursor.getColumn()] = HintsAct.blankChar;
                }

                // At a word's last square, typing moves to the next clue, wrapping to the first,
                // and scrolls the side list to it.
                if (HintsAct.clueCursor.cursorPos >= HintsAct.clueCursor.wordLength - 1) {

                    int i = HintsAct.clueCursor.slot.length + 1;
                    if (i >= HintsAct.clues.length) {
                        i = 0;
                    }
                    HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
                    ensureSideClueVisible();
                }

                else if (HintsAct.clueCursor.cursorPos > HintsAct.clueCursor.wordLength - 1) {
                    int i = HintsAct.clueCursor.slot.length + 1;
                    if (i >= HintsAct.clues.length) {
                        i = 0;
                    }

                    HintsAct.clueCursor = new WordCursor2(HintsAct.clues[i]);
                    ensureSideClueVisible();
                }

                else {
                    HintsAct.clueCursor.setCursorPos(HintsAct.clueCursor.cursorPos + 1);
                }
            }
            // Any key release ends with the grid scrolled to the cursor and a full redraw.
            clampPanOffsets();
            invalidate();
        }

        if (HintsAct.viewMode == 2) {
            if (HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ensureCluesVisiblePortrait();
            } else {
                ensureCluesVisibleLandscape();
            }
        }

        HintsAct.blankChar = '-';
        // Returning false leaves the event unconsumed, so default handling such as the BACK key
        // still runs.
        return false;
    }

    // Tapping the selected cell switches direction; otherwise the touched cell is selected,
    // preferring a clue in the current direction.
    private void handleBoardTap(float x, float y) {
        // The test uses the same pan offsets and scale the grid was drawn with, so it matches the
        // square the player sees under the cursor.
        if (isTouchOnSelectedCell(x, y)) {
            selectCrossingClue();
            clampPanOffsets();
        } else {
            String direction = HintsAct.clueCursor.getDirection();
            boolean notFound = true;
            // Two passes over HintsAct.clues, each stopping at the first clue with a square under
            // the touch: first only clues in the cursor's current direction, then any clue.
            // Example: a square shared by 5 Across and 3 Down, tapped while the cursor runs down,
            // selects 3 Down.
            for (int i = 0; i < HintsAct.clues.length & notFound; i++) {
                if (HintsAct.clues[i].clueText == direction) {
                    notFound = selectClueAtTouch(i, x, y);
                }
            }
            for (int i = 0; notFound & i < HintsAct.clues.length; i++) {
                notFound = selectClueAtTouch(i, x, y);
            }
            clampPanOffsets();
        }
    }

    // Selects the clue in the other direction that crosses the cursor cell.
    private void selectCrossingClue() {
        // The cursor square is column + cursorPos for an across word and row + cursorPos for a
        // down word; the first clue of the other direction containing it becomes current with the
        // cursor on that square. A square belonging to only one word finds no match, and the
        // cursor stays as it was.
        String direction;
        boolean notFound;
        int i;
        if (HintsAct.clueCursor.getDirection() == "ACROSS") {
            direction = "DOWN";
            notFound = true;
            i = 0;
        } else {
            direction = "ACROSS";
            notFound = true;
            i = 0;
        }
        for (; i < HintsAct.clues.length & notFound; i++) {
            if (HintsAct.clues[i].clueText == direction) {
                if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
                    notFound = selectCellInClue(i, HintsAct.clueCursor.getColumn() + HintsAct.clueCursor.cursorPos, HintsAct.clueCursor.getRow());
                } else if (HintsAct.clueCursor.slot.clueText == "DOWN") {
                    notFound = selectCellInClue(i, HintsAct.clueCursor.getColumn(), HintsAct.clueCursor.getRow() + HintsAct.clueCursor.cursorPos);
                }
            }
        }
        clampPanOffsets();
    }

    // Returns false once the clue contains the cell and it has been selected.
    private boolean selectCellInClue(int clueIndex, int col, int row) {
        // Example: for a clue whose cellColumns are 2, 3 and 4 on row 5, asking for column 4, row
        // 5 selects it with cursorPos 2. The side list is scrolled to the new clue.
        boolean notFound = true;
        for (int cell = 0; cell < HintsAct.clues[clueIndex].cellCount & notFound; cell++) {
            if (col == HintsAct.clues[clueIndex].cellColumns[cell] & row == HintsAct.clues[clueIndex].cellRows[cell]) {
                HintsAct.clueCursor = new WordCursor2(HintsAct.clues[clueIndex]);
                HintsAct.clueCursor.setCursorPos(cell);
                ensureSideClueVisible();
                notFound = false;
            }
        }
        return notFound;
    }

    /**
     * Returns true when the clue at clueIndex has no square at (col, row). Drawing calls it with
     * slot.length, the current clue's index, to ask whether a square lies outside the current
     * word.
     */
    private boolean clueLacksCell(int clueIndex, int col, int row) {
        boolean notFound = true;
        for (int cell = 0; cell < HintsAct.clues[clueIndex].cellCount & notFound; cell++) {
            if (col == HintsAct.clues[clueIndex].cellColumns[cell] & row == HintsAct.clues[clueIndex].cellRows[cell]) {
                notFound = false;
            }
        }
        return notFound;
    }

    private boolean isTouchOnSelectedCell(float x, float y) {
        // A square spans (column x scale + offsetX, that + scale], the lower edge excluded.
        // Example: scale 30, column 4 and offsetX -50 accept X from just over 70 up to 100.
        boolean insideX = x <= HintsAct.clueCursor.slot.cellColumns[HintsAct.clueCursor.cursorPos] * HintsAct.scale + HintsAct.scale + offsetX
                & x > HintsAct.clueCursor.slot.cellColumns[HintsAct.clueCursor.cursorPos] * HintsAct.scale + offsetX;
        boolean insideY = y <= HintsAct.clueCursor.slot.cellRows[HintsAct.clueCursor.cursorPos] * HintsAct.scale + HintsAct.scale + offsetY
                & y > HintsAct.clueCursor.slot.cellRows[HintsAct.clueCursor.cursorPos] * HintsAct.scale + offsetY;
        return insideX & insideY;
    }

    // Returns false once a cell of the clue under the touch has been selected.
    private boolean selectClueAtTouch(int clueIndex, float x, float y) {
        boolean notFound = true;
        // Same square test as isTouchOnSelectedCell, applied to each square of the clue; the
        // cursor goes to the square found.
        for (int cell = 0; cell < HintsAct.clues[clueIndex].cellCount & notFound; cell++) {
            boolean insideX = x <= HintsAct.clues[clueIndex].cellColumns[cell] * HintsAct.scale + HintsAct.scale + offsetX
                    & x > HintsAct.clues[clueIndex].cellColumns[cell] * HintsAct.scale + offsetX;
            boolean insideY = y <= HintsAct.clues[clueIndex].cellRows[cell] * HintsAct.scale + HintsAct.scale + offsetY
                    & y > HintsAct.clues[clueIndex].cellRows[cell] * HintsAct.scale + offsetY;
            if (insideX & insideY) {
                HintsAct.clueCursor = new WordCursor2(HintsAct.clues[clueIndex]);
                HintsAct.clueCursor.setCursorPos(cell);
                ensureSideClueVisible();
                notFound = false;
            }
        }
        return notFound;
    }

    private void ensureSideClueVisible() {
        // The side list's visible area lies below the 28 px header and above the 56 px zoom bar.
        // If the current clue's bottom lies below screenHeight - 56 or its top above 56, it is
        // re-centred with its top 30 px above the middle of the screen, then the scroll is capped
        // at the list's maximum. It runs after cursor moves in either orientation.
        if (HintsAct.clueCursor.slot.sideBottom - sideScrollY > HintsAct.screenHeight - 56) {
            sideScrollY = HintsAct.clueCursor.slot.sideTop - HintsAct.screenHeight / 2 + 30;
        } else if (HintsAct.clueCursor.slot.sideTop - sideScrollY < 56) {
            sideScrollY = HintsAct.clueCursor.slot.sideTop - HintsAct.screenHeight / 2 + 30;
            if (sideScrollY < 0) {
                sideScrollY = 0;
            }
        }
        if (sideScrollY >= HintsAct.clues[HintsAct.clues.length - 1].sideBottom - HintsAct.screenHeight + 56) {
            sideScrollY = HintsAct.clues[HintsAct.clues.length - 1].sideBottom - HintsAct.screenHeight + 56;
        }
    }

    private void scrollSidePanel(float x, float y) {
        // Scrolls the side list by the finger movement; the cap lets the last clue's bottom rise
        // to the zoom bar's top at screenHeight - 56. Like the other list scrollers, it also moves
        // selectedClue with the finger.
        scrollDeltaY = lastTouchY - y;
        HintsAct.selectedClue = (int) y;
        sideScrollY = (int) scrollDeltaY + sideScrollY;
        if (sideScrollY >= HintsAct.clues[HintsAct.clues.length - 1].sideBottom - HintsAct.screenHeight + 56) {
            sideScrollY = HintsAct.clues[HintsAct.clues.length - 1].sideBottom - HintsAct.screenHeight + 56;
        }
        if (sideScrollY < 0) {
            sideScrollY = 0;
        }
        lastTouchY = y;
    }

    private void dragBoard(float x, float y) {
        // The pan keeps the grabbed point under the finger, then is clamped: X between
        // HintsAct.boardOffsetX and 0, Y between HintsAct.boardOffsetY and 0 in landscape or 35 in
        // portrait, leaving room for the top bar.
        offsetX = x - dragOffsetX;
        offsetY = y - dragOffsetY;
        if (offsetX > 0.0F) {
            offsetX = 0.0F;
        }
        if (offsetX < HintsAct.boardOffsetX) {
            offsetX = HintsAct.boardOffsetX;
        }
        if (HintsAct.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (offsetY > 0.0F) {
                offsetY = 0.0F;
            }
        } else if (offsetY > 35.0F) {
            offsetY = 35.0F;
        }
        if (offsetY < HintsAct.boardOffsetY) {
            offsetY = HintsAct.boardOffsetY;
        }
    }

    // ── Portrait board chrome ─────────────────────────────────────────────────
    private void drawClueBar() {
        // Draws the clue bar's arrows and the current clue's text. One line is centred, two lines
        // start 40 px in, and longer clues are re-wrapped from the puzzle's raw clue string in a
        // shrinking font so they fit three lines between the arrows.
        RectF previousRect = new RectF(10.0F, HintsAct.screenHeight - 59, 27.0F, HintsAct.screenHeight - 39);
        HintsAct.canvas.drawBitmap(previousClueBitmap, null, previousRect, blackPaint);
        RectF nextRect = new RectF(HintsAct.screenWidth - 27, HintsAct.screenHeight - 59, HintsAct.screenWidth - 10, HintsAct.screenHeight - 39);
        HintsAct.canvas.drawBitmap(nextClueBitmap, null, nextRect, blackPaint);
        if (HintsAct.clueCursor.slot.clueList.size() == 1) {
            Rect bounds = new Rect();
            if (HintsAct.clueCursor.slot.clueText == "ACROSS" || HintsAct.clueCursor.slot.clueText == "DOWN") {
                String text = (String) HintsAct.clueCursor.slot.clueList.get(0);
                whiteTextPaint.getTextBounds(text, 0, text.length(), bounds);
                int textLeft = HintsAct.screenWidth / 2 - (bounds.right - bounds.left) / 2;
                HintsAct.canvas.drawText(text, textLeft, HintsAct.screenHeight - 44, whiteTextPaint);
            }
        } else if (HintsAct.clueCursor.slot.clueList.size() == 2) {
            if (HintsAct.clueCursor.slot.clueText == "ACROSS" || HintsAct.clueCursor.slot.clueText == "DOWN") {
                clueLine1 = (String) HintsAct.clueCursor.slot.clueList.get(0);
                HintsAct.canvas.drawText(clueLine1, 40.0F, HintsAct.screenHeight - 52, whiteTextPaint);
                clueLine2 = (String) HintsAct.clueCursor.slot.clueList.get(1);
                HintsAct.canvas.drawText(clueLine2, 40.0F, HintsAct.screenHeight - 36, whiteTextPaint);
            }
        } else if (HintsAct.clueCursor.slot.clueList.size() > 2) {
            new ArrayList<>();
            String[] words;
            if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
                // The raw clue is split on spaces and its first word prefixed with the clue number
                // and "a. " or "d. ". Example: clue 12 across starting "Large" yields "12a.
                // Large".
                words = HintsAct.puzzle.getAcrossClues()[HintsAct.clueCursor.slot.number].split(" ");
                words[0] = HintsAct.puzzle.getScores()[HintsAct.clueCursor.slot.number] + "a. " + words[0];
            } else {
                words = HintsAct.puzzle.getDownClues()[HintsAct.clueCursor.slot.number].split(" ");
                words[0] = HintsAct.puzzle.getDates()[HintsAct.clueCursor.slot.number] + "d. " + words[0];
            }
            // Re-wrap the clue with a smaller font until it fits in three lines
            int textSize = 12;
            ArrayList<String> lines;
            // Greedy wrap: each word joins the current line until the candidate exceeds
            // screenWidth - 80, which starts a new line; after the last word, the line in progress
            // is appended. The pass is repeated one point smaller while it yields more than three
            // lines.
            do {
                whiteTextPaint.setTextSize(textSize);
                lines = new ArrayList<>();
                String current = words[0];
                int word = 0;
                while (word < words.length) {
                    word++;
                    String candidate;
                    if (word < words.length) {
                        candidate = current + " " + words[word];
                    } else {
                        candidate = current;
                    }
                    Rect bounds = new Rect();
                    whiteTextPaint.getTextBounds(candidate, 0, candidate.length(), bounds);
                    if (word < words.length && bounds.right - bounds.left > HintsAct.screenWidth - 80) {
                        lines.add(current);
                        if (word < words.length) {
                            current = words[word];
                        }
                    } else {
                        current = candidate;
                    }
                    if (word >= words.length) {
                        lines.add(current);
                    }
                }
                // The decrement after the final pass only changes the local value; whiteTextPaint
                // keeps the size that produced three lines or fewer.
                textSize--;
            } while (lines.size() > 3);
            if (lines.size() > 2) {
                HintsAct.canvas.drawText(lines.get(0), 40.0F, HintsAct.screenHeight - 54, whiteTextPaint);
                HintsAct.canvas.drawText(lines.get(1), 40.0F, HintsAct.screenHeight - 43, whiteTextPaint);
                HintsAct.canvas.drawText(lines.get(2), 40.0F, HintsAct.screenHeight - 32, whiteTextPaint);
            } else {
                HintsAct.canvas.drawText(lines.get(0), 40.0F, HintsAct.screenHeight - 52, whiteTextPaint);
                clueLine2 = (String) HintsAct.clueCursor.slot.clueList.get(1);
                HintsAct.canvas.drawText(lines.get(1), 40.0F, HintsAct.screenHeight - 36, whiteTextPaint);
            }
            // Restores the 14-point size the other text drawn with this paint uses.
            whiteTextPaint.setTextSize(14.0F);
        }
        // The arrow-press flags last one frame.
        leftEdgeTap = false;
        rightEdgeTap = false;
    }

    private void drawPortraitControls() {
        // The keyboard is painted first, then the clue-bar backdrop, the top toolbar, and the zoom
        // bar with its minus and plus buttons 70–94 px either side of centre.
        drawKeyboard();
        RectF clueBarRect = new RectF(0.0F, HintsAct.screenHeight - 65, HintsAct.screenWidth, HintsAct.screenHeight - 25);
        HintsAct.canvas.drawBitmap(navBarBitmap, null, clueBarRect, blackPaint);
        RectF topBarRect = new RectF(0.0F, 0.0F, HintsAct.screenWidth, 35.0F);
        HintsAct.canvas.drawBitmap(navBarBitmap, null, topBarRect, blackPaint);
        RectF backRect = new RectF(HintsAct.screenWidth / 8 - 24, 2.0F, HintsAct.screenWidth / 8 + 25, 32.0F);
        // Each toolbar button swaps to its pressed image while its HintsAct flag is set by the
        // touch handlers.
        if (!HintsAct.finishRequested) {
            HintsAct.canvas.drawBitmap(backButtonBitmap, null, backRect, blackPaint);
        } else {
            HintsAct.canvas.drawBitmap(backButtonPressedBitmap, null, backRect, blackPaint);
        }
        RectF hintsRect = new RectF(HintsAct.screenWidth * 3 / 8 - 27, 2.0F, HintsAct.screenWidth * 3 / 8 + 27, 32.0F);
        if (!HintsAct.revealRequested) {
            HintsAct.canvas.drawBitmap(hintsButtonBitmap, null, hintsRect, blackPaint);
        } else {
            HintsAct.canvas.drawBitmap(hintsButtonPressedBitmap, null, hintsRect, blackPaint);
        }
        RectF infoRect = new RectF(HintsAct.screenWidth * 5 / 8 - 27, 2.0F, HintsAct.screenWidth * 5 / 8 + 27, 32.0F);
        if (!HintsAct.disclosureRequested) {
            HintsAct.canvas.drawBitmap(infoButtonBitmap, null, infoRect, blackPaint);
        } else {
            HintsAct.canvas.drawBitmap(infoButtonPressedBitmap, null, infoRect, blackPaint);
        }
        RectF cluesRect = new RectF(HintsAct.screenWidth * 7 / 8 - 27, 2.0F, HintsAct.screenWidth * 7 / 8 + 27, 32.0F);
        if (!HintsAct.hintRequested) {
            HintsAct.canvas.drawBitmap(cluesButtonBitmap, null, cluesRect, blackPaint);
        } else {
            HintsAct.canvas.drawBitmap(cluesButtonPressedBitmap, null, cluesRect, blackPaint);
        }
        // The zoom bar spans screenHeight - 203 to screenHeight - 175, the band onBoardTouchDown
        // and onBoardTouchUp treat as zoom controls.
        RectF zoomBarRect = new RectF(0.0F, HintsAct.screenHeight - 203, HintsAct.screenWidth, HintsAct.screenHeight - 175);
        HintsAct.canvas.drawBitmap(transBitmap, null, zoomBarRect, blackPaint);
        Rect bounds = new Rect();
        HintsAct.buttonRect = new RectF(HintsAct.screenWidth / 2 - 30, HintsAct.screenHeight - 200, HintsAct.screenWidth / 2 + 30, HintsAct.screenHeight - 178);
        shadowFillPaint.setShader(new LinearGradient(0.0F, HintsAct.screenHeight - 200, 0.0F, HintsAct.screenHeight - 178,
                new int[]{Color.rgb(255, 255, 255), Color.rgb(200, 200, 200)}, null, Shader.TileMode.MIRROR));
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 1.0F, 1.0F, shadowFillPaint);
        grayStrokePaint.setStrokeWidth(1.0F);
        HintsAct.canvas.drawRoundRect(HintsAct.buttonRect, 1.0F, 1.0F, grayStrokePaint);
        whiteTextPaint.getTextBounds("Zoom", 0, 4, bounds);
        int zoomX = HintsAct.screenWidth / 2 - (bounds.right - bounds.left) / 2 - 5;
        // The label gets its own colour, then whiteBoldPaint goes back to Color.WHITE and, after
        // the two button glyphs, back to size 18.
        whiteBoldPaint.setColor(-16776961);
        HintsAct.canvas.drawText("Zoom", zoomX, HintsAct.screenHeight - 182, whiteBoldPaint);
        whiteBoldPaint.setColor(Color.WHITE);
        RectF minusRect = new RectF(HintsAct.screenWidth / 2 - 94, HintsAct.screenHeight - 199, HintsAct.screenWidth / 2 - 70, HintsAct.screenHeight - 175);
        RectF plusRect = new RectF(HintsAct.screenWidth / 2 + 70, HintsAct.screenHeight - 199, HintsAct.screenWidth / 2 + 94, HintsAct.screenHeight - 175);
        HintsAct.canvas.drawBitmap(blackButtonBitmap, null, minusRect, blackPaint);
        HintsAct.canvas.drawBitmap(blackButtonBitmap, null, plusRect, blackPaint);
        whiteBoldPaint.setTextSize(31.0F);
        HintsAct.canvas.drawText("-", HintsAct.screenWidth / 2 - 87, HintsAct.screenHeight - 179, whiteBoldPaint);
        whiteBoldPaint.setTextSize(25.0F);
        HintsAct.canvas.drawText("+", HintsAct.screenWidth / 2 + 75, HintsAct.screenHeight - 178, whiteBoldPaint);
        whiteBoldPaint.setTextSize(18.0F);
    }

    private void drawKeyboard() {
        // The keyboard image spans screenHeight - 175 to screenHeight - 65; caps are placed at a
        // fixed 32 px pitch from x 1, 15 and 47 for the three rows, the same columns
        // mapTouchToKeyPortrait tests.
        RectF keyboardRect = new RectF(0.0F, HintsAct.screenHeight - 175, HintsAct.screenWidth, HintsAct.screenHeight - 65);
        HintsAct.canvas.drawBitmap(keyboardBitmap, null, keyboardRect, blackPaint);
        // Per-key label nudges so each letter sits centred on its cap
        String[] topRow = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"};
        // Example: 'W' is key 1, so its cap is at x 33 and its label at 32 + 8 - 1 = 39.
        int[] topNudge = {1, -1, 3, 2, 3, 2, 1, 4, 1, 2};
        for (int key = 0; key < 10; key++) {
            int keyLeft = key * 32;
            HintsAct.canvas.drawBitmap(keyCapBitmap, keyLeft + 1, HintsAct.screenHeight - 171, blackPaint);
            HintsAct.canvas.drawText(topRow[key], keyLeft + 8 + topNudge[key], HintsAct.screenHeight - 148, keyLabelPaint);
        }
        String[] middleRow = {"A", "S", "D", "F", "G", "H", "J", "K", "L"};
        int[] middleNudge = {2, 2, 1, 3, 1, 1, 7, 2, 3};
        for (int key = 0; key < 9; key++) {
            int keyLeft = key * 32;
            HintsAct.canvas.drawBitmap(keyCapBitmap, keyLeft + 15, HintsAct.screenHeight - 135, blackPaint);
            HintsAct.canvas.drawText(middleRow[key], keyLeft + 22 + middleNudge[key], HintsAct.screenHeight - 112, keyLabelPaint);
        }
        String[] bottomRow = {"Z", "X", "C", "V", "B", "N", "M"};
        int[] bottomNudge = {3, 2, 1, 2, 2, 1, -1};
        for (int key = 0; key < 7; key++) {
            int keyLeft = key * 32;
            HintsAct.canvas.drawBitmap(keyCapBitmap, keyLeft + 47, HintsAct.screenHeight - 99, blackPaint);
            // Bottom-row labels sit at screenHeight - 76, with their caps at screenHeight - 99.
            HintsAct.canvas.drawText(bottomRow[key], keyLeft + 54 + bottomNudge[key], HintsAct.screenHeight - 110 - 40 + 2 + 72, keyLabelPaint);
        }
        // The delete key image at x 280 and the pen or pencil image at x 3 share the bottom row,
        // matching the hit test's '~' and '-' zones; penMode picks which of the two images shows.
        HintsAct.canvas.drawBitmap(deleteKeyBitmap, 280.0F, HintsAct.screenHeight - 110 - 40 - 21 + 75, blackPaint);
        if (HintsAct.penMode) {
            HintsAct.canvas.drawBitmap(penBitmap, 3.0F, HintsAct.screenHeight - 110 - 40 - 21 + 75, blackPaint);
        } else {
            HintsAct.canvas.drawBitmap(pencilBitmap, 3.0F, HintsAct.screenHeight - 110 - 40 - 21 + 75, blackPaint);
        }
    }

    // Same keyboard as drawKeyboard(), 40 px lower.
    private void drawKeyboardLowered() {
        // Every Y is the drawKeyboard value plus 40, keeping it aligned with mapTouchToKeyLowered.
        RectF keyboardRect = new RectF(0.0F, HintsAct.screenHeight - 175 + 40, HintsAct.screenWidth, HintsAct.screenHeight - 65 + 40);
        HintsAct.canvas.drawBitmap(keyboardBitmap, null, keyboardRect, blackPaint);
        String[] topRow = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"};
        int[] topNudge = {1, -1, 3, 2, 3, 2, 1, 4, 1, 2};
        for (int key = 0; key < 10; key++) {
            int keyLeft = key * 32;
            HintsAct.canvas.drawBitmap(keyCapBitmap, keyLeft + 1, HintsAct.screenHeight - 171 + 40, blackPaint);
            HintsAct.canvas.drawText(topRow[key], keyLeft + 8 + topNudge[key], HintsAct.screenHeight - 148 + 40, keyLabelPaint);
        }
        String[] middleRow = {"A", "S", "D", "F", "G", "H", "J", "K", "L"};
        int[] middleNudge = {2, 2, 1, 3, 1, 1, 7, 2, 3};
        for (int key = 0; key < 9; key++) {
            int keyLeft = key * 32;
            HintsAct.canvas.drawBitmap(keyCapBitmap, keyLeft + 15, HintsAct.screenHeight - 135 + 40, blackPaint);
            HintsAct.canvas.drawText(middleRow[key], keyLeft + 22 + middleNudge[key], HintsAct.screenHeight - 112 + 40, keyLabelPaint);
        }
        String[] bottomRow = {"Z", "X", "C", "V", "B", "N", "M"};
        int[] bottomNudge = {3, 2, 1, 2, 2, 1, -1};
        for (int key = 0; key < 7; key++) {
            int keyLeft = key * 32;
            HintsAct.canvas.drawBitmap(keyCapBitmap, keyLeft + 47, HintsAct.screenHeight - 99 + 40, blackPaint);
            HintsAct.canvas.drawText(bottomRow[key], keyLeft + 54 + bottomNudge[key], HintsAct.screenHeight - 110 - 40 + 2 + 72 + 40, keyLabelPaint);
        }
        HintsAct.canvas.drawBitmap(deleteKeyBitmap, 280.0F, HintsAct.screenHeight - 110 - 40 - 21 + 75 + 40, blackPaint);
        if (HintsAct.penMode) {
            HintsAct.canvas.drawBitmap(penBitmap, 3.0F, HintsAct.screenHeight - 110 - 40 - 21 + 75 + 40, blackPaint);
        } else {
            HintsAct.canvas.drawBitmap(pencilBitmap, 3.0F, HintsAct.screenHeight - 110 - 40 - 21 + 75 + 40, blackPaint);
        }
    }

    // ── Landscape side clue list ──────────────────────────────────────────────
    private int findFirstSideClue() {
        // Same walk as the other findFirst methods, over sideBottom and sideScrollY.
        int i = 0;
        while (HintsAct.clues[i].sideBottom < sideScrollY) {
            i++;
            if (i < HintsAct.clues.length) {
                i++;
            }
        }
        return i;
    }

    /**
     * Counts forward over side-list row heights until screenHeight + 28 is covered or the list
     * ends.
     */
    private int findEndSideClue(int start) {
        int height = 0;
        while (height < HintsAct.screenHeight + 28 & start < HintsAct.clues.length) {
            height = height + HintsAct.clues[start].sideBottom - HintsAct.clues[start].sideTop;
            if (start < HintsAct.clues.length) {
                start++;
            }
        }
        return start;
    }

    private void drawSideClues() {
        // Draws the landscape side list in the right 140 px with a hit-test pass and then a paint
        // pass. While the list is touched, the clue under selectedClue becomes current during the
        // draw, and the side list and grid are re-scrolled to it at once, so the grid follows the
        // finger.
        new ArrayList<>();
        int firstVisible = findFirstSideClue();
        int start;
        // Starts one clue before firstVisible so a row partly above the top is still drawn.
        if (firstVisible > 0) {
            start = firstVisible - 1;
        } else {
            start = firstVisible;
        }
        int end = findEndSideClue(firstVisible);
        boolean selected = false;
        for (int clue = start; clue < end; clue++) {
            int top = HintsAct.clues[clue].sideTop - sideScrollY;
            boolean belowTop = top <= HintsAct.selectedClue;
            // Touching the current clue selects nothing, which is what lets onBoardTouchUp treat
            // such a touch as a direction switch.
            if (HintsAct.selectedClue <= top + (HintsAct.clues[clue].sideBottom - HintsAct.clues[clue].sideTop) & belowTop & cluePanActive
                    && HintsAct.clueCursor.slot.length != clue) {
                if (!selected) {
                    HintsAct.clueCursor = new WordCursor2(HintsAct.clues[clue]);
                    selected = true;
                }
                // Runs for every matching row, while the selection itself is made at most once per
                // frame.
                ensureSideClueVisible();
                clampPanOffsets();
            }
            ArrayList lines = HintsAct.clues[clue].sideLines;
            for (int line = 0; line < lines.size(); line++) {}
        }
        // The strip's background is cleared after the hit test, so a new selection is highlighted
        // in this same frame.
        HintsAct.canvas.drawRect(HintsAct.screenWidth - 140, 0.0F, HintsAct.screenWidth, HintsAct.screenHeight, blackPaint);
        String header = "Across";
        boolean showTopHeader = true;
        for (int clue = start; clue < end; clue++) {
            int y = HintsAct.clues[clue].sideTop - sideScrollY;
            // The header text switches to "Down" once a Down clue's top rises above 28, the bottom
            // of the fixed header.
            if (y < 28 & HintsAct.clues[clue].clueText == "DOWN") {
                header = "Down";
            }
            if (clue % 2 == 0) {
                HintsAct.canvas.drawRect(HintsAct.screenWidth - 140, y, HintsAct.screenWidth, HintsAct.clues[clue].sideBottom - HintsAct.clues[clue].sideTop + y, darkRowPaint);
            }
            // While the list is touched, the current clue's row gets the active highlight fill; at
            // rest its text is drawn in a highlight colour instead, reset after its lines.
            if (clue == HintsAct.clueCursor.slot.length) {
                if (cluePanActive) {
                    HintsAct.canvas.drawRect(HintsAct.screenWidth - 140, y, HintsAct.screenWidth, HintsAct.clueCursor.slot.sideBottom - HintsAct.clueCursor.slot.sideTop + y, activeClueHighlightPaint);
                } else {
                    smallWhitePaint.setColor(-256);
                }
            }
            // Header above the first Down clue, with its "Hints" button
            if (HintsAct.clues[clue].clueText == "DOWN" & HintsAct.clues[clue].number == 0) {
                int headerTop = y - 28;
                float headerTopF = headerTop;
                RectF downRect = new RectF(HintsAct.screenWidth - 140, headerTopF, HintsAct.screenWidth, y);
                // Stored for the header hit tests in onBoardTouchDown and onBoardTouchMove; they
                // keep the last drawn position, or the constructor's -10 until this header has
                // been drawn.
                downHeaderTop = headerTop;
                downHeaderBottom = y;
                HintsAct.canvas.drawBitmap(tableHeaderBitmap, null, downRect, blackPaint);
                HintsAct.canvas.drawText("Down", HintsAct.screenWidth - 140 + 4, y - 7, whiteBoldPaint);
                // Each header carries a small "Hints" button in its right 55 px; the hit test uses
                // the right 60 px.
                RectF downHintsRect = new RectF(HintsAct.screenWidth - 55, y - 25, HintsAct.screenWidth - 3, y - 3);
                whiteBoldPaint.setTextSize(13.0F);
                HintsAct.canvas.drawBitmap(wideKeyCapBitmap, null, downHintsRect, blackPaint);
                HintsAct.canvas.drawText("Hints", HintsAct.screenWidth - 44, y - 10, whiteBoldPaint);
                whiteBoldPaint.setTextSize(18.0F);
                // As in the full clue lists, once the Down header nears the top an Across header
                // is stacked above it and the fixed header hidden; when it passes above 28 the
                // fixed header returns.
                if (y <= 56) {
                    RectF acrossRect = new RectF(HintsAct.screenWidth - 140, y - 56, HintsAct.screenWidth, headerTopF);
                    HintsAct.canvas.drawBitmap(tableHeaderBitmap, null, acrossRect, blackPaint);
                    HintsAct.canvas.drawText("Across", HintsAct.screenWidth - 140 + 4, y - 35, whiteBoldPaint);
                    RectF acrossHintsRect = new RectF(HintsAct.screenWidth - 55, y - 53, HintsAct.screenWidth - 3, y - 31);
                    whiteBoldPaint.setTextSize(13.0F);
                    HintsAct.canvas.drawBitmap(wideKeyCapBitmap, null, acrossHintsRect, blackPaint);
                    HintsAct.canvas.drawText("Hints", HintsAct.screenWidth - 44, y - 38, whiteBoldPaint);
                    whiteBoldPaint.setTextSize(18.0F);
                    showTopHeader = false;
                }
                if (y < 28) {
                    showTopHeader = true;
                }
            }
            if (HintsAct.clues[clue].clueText == "ACROSS") {
                // The clue number sits 4 px from the strip's left edge and 13 px below the row
                // top; the text lines start 40 px in and advance 13 px each.
                HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzle.getScores()[HintsAct.clues[clue].number]) + ".", HintsAct.screenWidth - 140 + 4,
                        y + 13, smallWhitePaint);
            } else if (HintsAct.clues[clue].clueText == "DOWN") {
                HintsAct.canvas.drawText(Integer.toString(HintsAct.puzzle.getDates()[HintsAct.clues[clue].number]) + ".", HintsAct.screenWidth - 140 + 4,
                        y + 13, smallWhitePaint);
            }
            ArrayList lines = HintsAct.clues[clue].sideLines;
            for (int line = 0; line < lines.size(); line++) {
                float textLeft = HintsAct.screenWidth - 140 + 40;
                y += 13;
                HintsAct.canvas.drawText((String) lines.get(line), textLeft, y, smallWhitePaint);
            }
            if (smallWhitePaint.getColor() != -1) {
                smallWhitePaint.setColor(Color.WHITE);
            }
        }
        RectF topHeaderRect = new RectF(HintsAct.screenWidth - 140, 0.0F, HintsAct.screenWidth, 28.0F);
        // The zoom bar from screenHeight - 56 to screenHeight - 18 is drawn after the rows; the
        // minus button spans screenWidth - 133 to - 109 and the plus button - 31 to - 7, inside
        // the zones onBoardTouchUp tests.
        RectF zoomBarRect = new RectF(HintsAct.screenWidth - 140, HintsAct.screenHeight - 56, HintsAct.screenWidth, HintsAct.screenHeight - 18);
        HintsAct.canvas.drawBitmap(tableHeaderBitmap, null, zoomBarRect, blackPaint);
        if (showTopHeader) {
            HintsAct.canvas.drawBitmap(tableHeaderBitmap, null, topHeaderRect, blackPaint);
            HintsAct.canvas.drawText(header, HintsAct.screenWidth - 140 + 4, 20.0F, whiteBoldPaint);
            RectF topHintsRect = new RectF(HintsAct.screenWidth - 55, 3.0F, HintsAct.screenWidth - 3, 25.0F);
            whiteBoldPaint.setTextSize(13.0F);
            HintsAct.canvas.drawBitmap(wideKeyCapBitmap, null, topHintsRect, blackPaint);
            HintsAct.canvas.drawText("Hints", HintsAct.screenWidth - 44, 18.0F, whiteBoldPaint);
            whiteBoldPaint.setTextSize(18.0F);
        }
        HintsAct.canvas.drawText("Zoom", HintsAct.screenWidth - 92, HintsAct.screenHeight - 34, whiteBoldPaint);
        RectF minusRect = new RectF(HintsAct.screenWidth - 133, HintsAct.screenHeight - 52, HintsAct.screenWidth - 109, HintsAct.screenHeight - 28);
        RectF plusRect = new RectF(HintsAct.screenWidth - 31, HintsAct.screenHeight - 52, HintsAct.screenWidth - 7, HintsAct.screenHeight - 28);
        HintsAct.canvas.drawBitmap(blackButtonBitmap, null, minusRect, blackPaint);
        HintsAct.canvas.drawBitmap(blackButtonBitmap, null, plusRect, blackPaint);
        whiteBoldPaint.setTextSize(31.0F);
        HintsAct.canvas.drawText("-", HintsAct.screenWidth - 126, HintsAct.screenHeight - 32, whiteBoldPaint);
        whiteBoldPaint.setTextSize(25.0F);
        HintsAct.canvas.drawText("+", HintsAct.screenWidth - 26, HintsAct.screenHeight - 31, whiteBoldPaint);
        whiteBoldPaint.setTextSize(18.0F);
    }

    // ── Grid drawing ──────────────────────────────────────────────────────────
    private void drawClueNumbers() {
        // Draws every clue number near the top-left of its starting square, across numbers first
        // and then down numbers, at the current scale and pan offsets.
        String[] acrossClues = HintsAct.puzzle.getAcrossClues();
        int[] acrossNumbers = HintsAct.puzzle.getScores();
        int[] acrossColumns = HintsAct.puzzle.getAcrossColumns();
        int[] acrossRows = HintsAct.puzzle.getAcrossRows();
        for (int i = 0; i < acrossClues.length; i++) {
            // (col + 1) x scale - 23/25 x scale equals col x scale + 2/25 of a square. Example:
            // scale 25, column 3, row 2 puts the number at x 77 and y 58 before the pan offsets.
            HintsAct.canvas.drawText(Integer.toString(acrossNumbers[i]), (acrossColumns[i] + 1) * HintsAct.scale - HintsAct.scale * 23.0F / 25.0F + offsetX,
                    (acrossRows[i] + 1) * HintsAct.scale - HintsAct.scale * 17.0F / 25.0F + offsetY, numberPaint);
        }
        String[] downClues = HintsAct.puzzle.getDownClues();
        int[] downNumbers = HintsAct.puzzle.getDates();
        int[] downColumns = HintsAct.puzzle.getDownColumns();
        int[] downRows = HintsAct.puzzle.getDownRows();
        for (int i = 0; i < downClues.length; i++) {
            HintsAct.canvas.drawText(Integer.toString(downNumbers[i]), (downColumns[i] + 1) * HintsAct.scale - HintsAct.scale * 23.0F / 25.0F + offsetX,
                    (downRows[i] + 1) * HintsAct.scale - HintsAct.scale * 17.0F / 25.0F + offsetY, numberPaint);
        }
    }

    private void fillBackground() {
        // Black background first; the gaps left between square fills become the grid lines.
        HintsAct.canvas.drawRect(0.0F, 0.0F, HintsAct.screenWidth, HintsAct.screenHeight, blackPaint);
        drawGrid();
    }

    // Draws only the cells inside the visible board area; '.' marks a black square.
    private void drawGrid() {
        // Portrait draws only rows overlapping the band between the 35 px top bar and the keyboard
        // at screenHeight - 175; landscape uses the whole height and stops columns at the side
        // list.
        if (HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            for (int row = 0; row < HintsAct.solutionGrid.length; row++) {
                float rowF = row;
                if (HintsAct.scale * rowF + offsetY < HintsAct.screenHeight - 175 && rowF * HintsAct.scale + HintsAct.scale + offsetY > 35.0F) {
                    for (int col = 0; col < HintsAct.solutionGrid[0].length; col++) {
                        if (HintsAct.solutionGrid[row][col] != '.') {
                            float colF = col;
                            if (HintsAct.scale * colF + HintsAct.scale + offsetX > 0.0F) {
                                if (colF * HintsAct.scale + offsetX < HintsAct.screenWidth) {
                                    drawCellState(row, col);
                                    drawCellLetter(row, col);
                                } else {
                                    // The first column starting past the right edge ends the row,
                                    // since every later column lies further right.
                                    col = HintsAct.solutionGrid[0].length;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            for (int row = 0; row < HintsAct.solutionGrid.length; row++) {
                float rowF = row;
                if (HintsAct.scale * rowF + offsetY < HintsAct.screenHeight && rowF * HintsAct.scale + HintsAct.scale + offsetY > 0.0F) {
                    for (int col = 0; col < HintsAct.solutionGrid[0].length; col++) {
                        if (HintsAct.solutionGrid[row][col] != '.') {
                            float colF = col;
                            if (HintsAct.scale * colF + HintsAct.scale + offsetX > 0.0F) {
                                if (colF * HintsAct.scale + offsetX < HintsAct.screenWidth - 140) {
                                    drawCellState(row, col);
                                    drawCellLetter(row, col);
                                } else {
                                    col = HintsAct.solutionGrid[0].length;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void drawCellBackground(int row, int col, Paint paint) {
        float colF = col;
        // Each fill is inset by 1/25 of a square on every side, so neighbours are separated by
        // 2/25 of black background. Example: scale 25 fills a 23 px square with 1 px margins.
        float left = HintsAct.scale * colF + offsetX + HintsAct.scale / 25.0F;
        float rowF = row;
        HintsAct.canvas.drawRect(left, HintsAct.scale * rowF + offsetY + HintsAct.scale / 25.0F,
                colF * HintsAct.scale + HintsAct.scale + offsetX - HintsAct.scale / 25.0F,
                rowF * HintsAct.scale + HintsAct.scale + offsetY - HintsAct.scale / 25.0F, paint);
    }

    // Cell background: cursor cell, current word, plain or error, plus the hint marker.
    private void drawCellState(int row, int col) {
        // A square is wrong when its entry differs from markGrid and is not blank ('-').
        boolean wrong = HintsAct.solutionGrid[row][col] != HintsAct.markGrid[row][col] & HintsAct.solutionGrid[row][col] != '-';
        // Colours split three ways: the cursor square, the rest of the current word, and all other
        // squares. With invertErrors on, a wrong square away from the cursor gets errorPaint at
        // once; with it off, wrong squares keep their normal colour until resultOk is set, and
        // then only squares of the current word are marked.
        if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
            if (row == HintsAct.clueCursor.getRow() & col == HintsAct.clueCursor.getColumn() + HintsAct.clueCursor.cursorPos) {
                if (HintsAct.prefs.getBoolean("showMistakes", true) | HintsAct.resultOk) {
                    if (wrong) {
                        if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                            drawCellBackground(row, col, selectedCellPaint);
                        } else if (!HintsAct.resultOk) {
                            drawCellBackground(row, col, selectedCellPaint);
                        } else {
                            drawCellBackground(row, col, errorPaint);
                        }
                    } else {
                        drawCellBackground(row, col, selectedCellPaint);
                    }
                } else {
                    drawCellBackground(row, col, selectedCellPaint);
                }
            } else if ((row == HintsAct.clueCursor.row & col <= HintsAct.clueCursor.column + HintsAct.clueCursor.wordLength)
                    && col >= HintsAct.clueCursor.column) {
                if (HintsAct.prefs.getBoolean("showMistakes", true) | HintsAct.resultOk) {
                    if (wrong) {
                        if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                            drawCellBackground(row, col, errorPaint);
                        } else if (!HintsAct.resultOk) {
                            drawCellBackground(row, col, selectedWordPaint);
                        } else {
                            drawCellBackground(row, col, errorPaint);
                        }
                    } else {
                        drawCellBackground(row, col, selectedWordPaint);
                    }
                } else {
                    drawCellBackground(row, col, selectedWordPaint);
                }
            } else if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                if (wrong) {
                    if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                        drawCellBackground(row, col, errorPaint);
                    } else {
                        drawCellBackground(row, col, whiteLargePaint);
                    }
                } else {
                    drawCellBackground(row, col, whiteLargePaint);
                }
            } else {
                drawCellBackground(row, col, whiteLargePaint);
            }
            // With resultOk set and showMistakes on, any wrong square of the current word, the
            // cursor square included, is refilled with errorPaint over whatever was chosen above.
            if (HintsAct.resultOk && !clueLacksCell(HintsAct.clueCursor.slot.length, col, row) && HintsAct.prefs.getBoolean("showMistakes", true)
                    && wrong) {
                drawCellBackground(row, col, errorPaint);
            }
        } else if (HintsAct.clueCursor.slot.clueText == "DOWN") {
            if (row == HintsAct.clueCursor.getRow() + HintsAct.clueCursor.cursorPos & col == HintsAct.clueCursor.getColumn()) {
                if (HintsAct.prefs.getBoolean("showMistakes", true) | HintsAct.resultOk) {
                    if (wrong) {
                        if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                            drawCellBackground(row, col, selectedCellPaint);
                        } else if (!HintsAct.resultOk) {
                            drawCellBackground(row, col, selectedCellPaint);
                        } else {
                            drawCellBackground(row, col, errorPaint);
                        }
                    } else {
                        drawCellBackground(row, col, selectedCellPaint);
                    }
                } else {
                    drawCellBackground(row, col, selectedCellPaint);
                }
            } else if ((col == HintsAct.clueCursor.column & row <= HintsAct.clueCursor.row + HintsAct.clueCursor.wordLength)
                    && row >= HintsAct.clueCursor.row) {
                if (HintsAct.prefs.getBoolean("showMistakes", true) | HintsAct.resultOk) {
                    if (wrong) {
                        if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                            drawCellBackground(row, col, errorPaint);
                        } else if (!HintsAct.resultOk) {
                            drawCellBackground(row, col, selectedWordPaint);
                        } else {
                            drawCellBackground(row, col, errorPaint);
                        }
                    } else {
                        drawCellBackground(row, col, selectedWordPaint);
                    }
                } else {
                    drawCellBackground(row, col, selectedWordPaint);
                }
            } else if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                if (wrong) {
                    if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                        drawCellBackground(row, col, errorPaint);
                    } else {
                        drawCellBackground(row, col, whiteLargePaint);
                    }
                } else {
                    drawCellBackground(row, col, whiteLargePaint);
                }
            } else {
                drawCellBackground(row, col, whiteLargePaint);
            }
            if (HintsAct.resultOk && HintsAct.prefs.getBoolean("showMistakes", true) && !clueLacksCell(HintsAct.clueCursor.slot.length, col, row)
                    && wrong) {
                drawCellBackground(row, col, errorPaint);
            }
        }
        // Hint marker for squares hinted by revealLetter or revealEntireClue: 6/25 of a square in
        // the top-right corner.
        if (HintsAct.playerGrid[row][col] == '4') {
            float colF = col;
            float rowF = row;
            RectF indicator = new RectF(HintsAct.scale * colF + HintsAct.scale + offsetX - HintsAct.scale * 6.0F / 25.0F, HintsAct.scale * rowF + offsetY,
                    colF * HintsAct.scale + HintsAct.scale + offsetX, rowF * HintsAct.scale + offsetY + HintsAct.scale * 6.0F / 25.0F);
            HintsAct.canvas.drawBitmap(hintIndicatorBitmap, null, indicator, whiteLargePaint);
        }
    }

    private void drawCellLetter(int row, int col) {
        // Draws the typed letter of one grid square, shifting each glyph by its own fraction of a
        // square so narrow and wide letters look centred. Example: 'I' at scale 30 is drawn 12 px
        // right of the square's left edge with its baseline 26 px below the top.
        char letter = HintsAct.solutionGrid[row][col];
        if (letter != '.' && letter != '-') {
            // Offsets in 1/25 of a square, per letter
            float yUnits = 22.0F;
            float xUnits = 6.0F;
            switch (letter) {
                case 'W':
                    xUnits = 4.0F;
                    break;
                case 'E': case 'T': case 'Y': case 'P': case 'S': case 'F': case 'L': case 'Z': case 'X': case 'V':
                    xUnits = 8.0F;
                    break;
                case 'I':
                    xUnits = 10.0F;
                    break;
                case 'J':
                    yUnits = 20.0F;
                    xUnits = 13.0F;
                    break;
                case 'M':
                    xUnits = 5.0F;
                    break;
                case 'Q': case 'U': case 'O': case 'D': case 'G': case 'H': case 'k': case 'N':
                    break;
                default:
                    xUnits = 7.0F;
                    break;
            }
            boolean atCursor;
            if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
                atCursor = row == HintsAct.clueCursor.getRow() & col == HintsAct.clueCursor.getColumn() + HintsAct.clueCursor.cursorPos;
            } else {
                atCursor = row == HintsAct.clueCursor.getRow() + HintsAct.clueCursor.cursorPos & col == HintsAct.clueCursor.getColumn();
            }
            // For a letter that differs from markGrid, the colour follows showMistakes and
            // invertErrors, and whether the square is in the current word with resultOk set; with
            // invertErrors on, the cursor square's letter gets the error colour and other wrong
            // letters a separate one. A playerGrid value of '1' picks its own colour when no error
            // colour applies.
            if (letter != HintsAct.markGrid[row][col]) {
                boolean outsideClue = clueLacksCell(HintsAct.clueCursor.slot.length, col, row);
                if (!outsideClue & HintsAct.resultOk) {
                    if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                        if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                            letterPaint.setColor(atCursor ? -65536 : -1);
                        } else {
                            letterPaint.setColor(Color.WHITE);
                        }
                    }
                } else if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                    if (HintsAct.prefs.getBoolean("invertErrors", false)) {
                        letterPaint.setColor(atCursor ? -65536 : -1);
                    } else {
                        letterPaint.setColor(-65536);
                    }
                } else if (HintsAct.playerGrid[row][col] == '1') {
                    letterPaint.setColor(-7829368);
                }
            } else if (HintsAct.playerGrid[row][col] == '1') {
                letterPaint.setColor(-7829368);
            }
            HintsAct.canvas.drawText(Character.toString(letter),
                    col * HintsAct.scale + offsetX + Math.round(xUnits / 25.0F * HintsAct.scale),
                    row * HintsAct.scale + offsetY + Math.round(yUnits / 25.0F * HintsAct.scale), letterPaint);
            // The shared paint is reset after each letter so the next square starts from
            // Color.BLACK.
            if (letterPaint.getColor() != -16777216) {
                letterPaint.setColor(Color.BLACK);
            }
        }
    }

    // Draws a revealed multi-letter entry centred in its square, on two lines if longer than three letters.
    private void drawCellAnswer(int row, int col, float centreY, float centreX) {
        // Measures into HintsAct.textBounds and against HintsAct.scale, which the hints strip
        // temporarily sets to its own square size; the text size on entry is saved and restored at
        // the end.
        HintsAct.textBounds = new Rect();
        float savedTextSize = letterPaint.getTextSize();
        if (HintsAct.solutionGrid[row][col] == '}') {
            // acrossClues2 holds the entry shown for a '}' square; "-" means none is stored, so
            // nothing is drawn.
            String entry = String.valueOf(HintsAct.puzzle.acrossClues2[row][col]);
            if (!entry.equals("-")) {
                if (entry.length() > 3) {
                    // Entries longer than three characters are split in half and drawn on two
                    // lines. Example: "ABCDE" becomes "AB" over "CDE"; the longer half goes
                    // second.
                    String firstHalf = entry.substring(0, entry.length() / 2);
                    String secondHalf = entry.substring(entry.length() / 2, entry.length());
                    float textSize = letterPaint.getTextSize();
                    letterPaint.setTextSize(textSize);
                    letterPaint.getTextBounds(secondHalf, 0, secondHalf.length(), HintsAct.textBounds);
                    // Shrinks one point at a time until the second half fits the square's width
                    // and half its height, then keeps shrinking until the first half also fits the
                    // width.
                    while (HintsAct.textBounds.right - HintsAct.textBounds.left > HintsAct.scale) {
                        textSize -= 1.0F;
                        letterPaint.setTextSize(textSize);
                        letterPaint.getTextBounds(secondHalf, 0, secondHalf.length(), HintsAct.textBounds);
                    }
                    while (HintsAct.textBounds.bottom - HintsAct.textBounds.top > HintsAct.scale / 2.0F - Math.round(HintsAct.scale * 0.0F)) {
                        textSize -= 1.0F;
                        letterPaint.setTextSize(textSize);
                        letterPaint.getTextBounds(secondHalf, 0, secondHalf.length(), HintsAct.textBounds);
                    }
                    letterPaint.getTextBounds(firstHalf, 0, firstHalf.length(), HintsAct.textBounds);
                    while (HintsAct.textBounds.right - HintsAct.textBounds.left > HintsAct.scale) {
                        textSize -= 1.0F;
                        letterPaint.setTextSize(textSize);
                        letterPaint.getTextBounds(firstHalf, 0, firstHalf.length(), HintsAct.textBounds);
                    }
                    // Drawn one point smaller than the size that fitted. The second line's
                    // baseline is one text height below the centre, pulled back to the square's
                    // bottom edge if it would fall below it.
                    float firstSize = textSize - 1.0F;
                    letterPaint.setTextSize(firstSize);
                    letterPaint.getTextBounds(firstHalf, 0, firstHalf.length(), HintsAct.textBounds);
                    float firstX = centreX - (HintsAct.textBounds.right - HintsAct.textBounds.left) / 2;
                    float secondY = centreY + (HintsAct.textBounds.bottom - HintsAct.textBounds.top);
                    float rowF = row;
                    if (secondY > HintsAct.scale * rowF + offsetY + HintsAct.scale) {
                        secondY = HintsAct.scale * rowF + offsetY + HintsAct.scale - Math.round(HintsAct.scale * 0.0F);
                        float smallerSize = firstSize - 2.0F;
                        letterPaint.setTextSize(smallerSize);
                        letterPaint.setTextSize(smallerSize);
                        letterPaint.getTextBounds(firstHalf, 0, firstHalf.length(), HintsAct.textBounds);
                    }
                    // downClues2 holds the expected entry: a match is drawn normally (or in the
                    // playerGrid '1' colour), and a mismatch or missing value in the error colour
                    // when showMistakes is on.
                    if (HintsAct.puzzle.downClues2[row][col] != null) {
                        if (HintsAct.puzzle.acrossClues2[row][col].equals(HintsAct.puzzle.downClues2[row][col])) {
                            if (HintsAct.playerGrid[row][col] == '1') {
                                letterPaint.setColor(-7829368);
                            } else {
                                letterPaint.setColor(Color.BLACK);
                            }
                        } else if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                            letterPaint.setColor(-65536);
                        }
                    } else if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                        letterPaint.setColor(-65536);
                    }
                    if (secondY > HintsAct.scale * rowF + offsetY + HintsAct.scale) {
                        secondY = HintsAct.scale * rowF + offsetY + HintsAct.scale - Math.round(HintsAct.scale * 0.0F);
                    }
                    HintsAct.canvas.drawText(firstHalf, firstX, centreY - Math.round(HintsAct.scale * 0.0F), letterPaint);
                    letterPaint.getTextBounds(secondHalf, 0, secondHalf.length(), HintsAct.textBounds);
                    float secondX = centreX - (HintsAct.textBounds.right - HintsAct.textBounds.left) / 2;
                    float secondLineY = secondY > HintsAct.scale * rowF + offsetY + HintsAct.scale
                            ? rowF * HintsAct.scale + offsetY + HintsAct.scale - Math.round(HintsAct.scale * 0.0F) : secondY;
                    HintsAct.canvas.drawText(secondHalf, secondX, secondLineY, letterPaint);
                } else {
                    // Entries of up to three characters are shrunk to the square's width and
                    // centred on one line, again drawn one point smaller.
                    float textSize = letterPaint.getTextSize();
                    letterPaint.setTextSize(textSize);
                    letterPaint.getTextBounds(entry, 0, entry.length(), HintsAct.textBounds);
                    while (HintsAct.textBounds.right - HintsAct.textBounds.left > HintsAct.scale) {
                        textSize -= 1.0F;
                        letterPaint.setTextSize(textSize);
                        letterPaint.getTextBounds(entry, 0, entry.length(), HintsAct.textBounds);
                    }
                    letterPaint.setTextSize(textSize - 1.0F);
                    float textX = centreX - (HintsAct.textBounds.right - HintsAct.textBounds.left) / 2;
                    float textY = centreY + (HintsAct.textBounds.bottom - HintsAct.textBounds.top) / 2;
                    if (HintsAct.puzzle.downClues2[row][col] != null) {
                        if (HintsAct.puzzle.acrossClues2[row][col].equals(HintsAct.puzzle.downClues2[row][col])) {
                            if (HintsAct.playerGrid[row][col] == '1') {
                                letterPaint.setColor(-7829368);
                            } else {
                                letterPaint.setColor(Color.BLACK);
                            }
                        } else if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                            letterPaint.setColor(-65536);
                        }
                    } else if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                        letterPaint.setColor(-65536);
                    }
                    HintsAct.canvas.drawText(entry, textX, textY, letterPaint);
                }
            }
        } else if (!String.valueOf(HintsAct.solutionGrid[row][col]).equals("-")) {
            // A plain square draws its single letter centred on (centreX, centreY), coloured by
            // whether it matches markGrid.
            float textSize = letterPaint.getTextSize();
            letterPaint.setTextSize(textSize);
            String letter = String.valueOf(HintsAct.solutionGrid[row][col]);
            AppLog.log("tst", letter);
            letterPaint.getTextBounds(letter, 0, letter.length(), HintsAct.textBounds);
            float textX = centreX - (HintsAct.textBounds.right - HintsAct.textBounds.left) / 2;
            float textY = centreY + (HintsAct.textBounds.bottom - HintsAct.textBounds.top) / 2;
            if (HintsAct.solutionGrid[row][col] == HintsAct.markGrid[row][col]) {
                if (HintsAct.playerGrid[row][col] == '1') {
                    letterPaint.setColor(-7829368);
                } else {
                    letterPaint.setColor(Color.BLACK);
                }
            } else if (HintsAct.prefs.getBoolean("showMistakes", true)) {
                letterPaint.setColor(-65536);
            }
            HintsAct.canvas.drawText(letter, textX, textY, letterPaint);
        }
        if (letterPaint.getColor() != -16777216) {
            letterPaint.setColor(Color.BLACK);
        }
        // Restores the size saved on entry, since the shrinking loops change letterPaint, which
        // the rest of the grid also uses.
        letterPaint.setTextSize(savedTextSize);
    }

    private void drawCellLetterWithPaint(int row, int col, float x, float y, float squareSize, Paint paint) {
        // Variant of drawCellLetter for strips outside the grid: the caller supplies the square's
        // top-left corner, its size and the paint, so the same per-letter offsets scale with the
        // strip's squares, independent of HintsAct.scale and the pan offsets.
        char letter = HintsAct.solutionGrid[row][col];
        if (letter != '.' && letter != '-') {
            // Offsets in 1/25 of a square, per letter
            float yUnits = 22.0F;
            float xUnits = 6.0F;
            switch (letter) {
                case 'W':
                    xUnits = 4.0F;
                    break;
                case 'E': case 'T': case 'Y': case 'P': case 'S': case 'F': case 'L': case 'Z': case 'X': case 'V':
                    xUnits = 8.0F;
                    break;
                case 'I':
                    xUnits = 10.0F;
                    break;
                case 'J':
                    yUnits = 20.0F;
                    xUnits = 13.0F;
                    break;
                case 'M':
                    xUnits = 5.0F;
                    break;
                case 'Q': case 'U': case 'O': case 'D': case 'G': case 'H': case 'k': case 'N':
                    break;
                default:
                    xUnits = 7.0F;
                    break;
            }
            // A wrong letter in the current word with resultOk set keeps the paint's current
            // colour; otherwise the colour follows showMistakes, invertErrors and resultOk, with
            // the cursor square marked separately.
            if (letter != HintsAct.markGrid[row][col]) {
                boolean outsideClue = clueLacksCell(HintsAct.clueCursor.slot.length, col, row);
                if (!(!outsideClue & HintsAct.resultOk)) {
                    if (HintsAct.prefs.getBoolean("showMistakes", true) | HintsAct.resultOk) {
                        if (HintsAct.prefs.getBoolean("invertErrors", false) | HintsAct.resultOk) {
                            boolean atCursor;
                            if (HintsAct.clueCursor.slot.clueText == "ACROSS") {
                                atCursor = row == HintsAct.clueCursor.getRow() & col == HintsAct.clueCursor.getColumn() + HintsAct.clueCursor.cursorPos;
                            } else {
                                atCursor = row == HintsAct.clueCursor.getRow() + HintsAct.clueCursor.cursorPos & col == HintsAct.clueCursor.getColumn();
                            }
                            paint.setColor(atCursor ? -65536 : -1);
                        } else {
                            paint.setColor(-65536);
                        }
                    } else if (HintsAct.playerGrid[row][col] == '1') {
                        paint.setColor(-7829368);
                    }
                }
            } else if (HintsAct.playerGrid[row][col] == '1') {
                paint.setColor(-7829368);
            }
            // Example: a 20 px strip square puts 'W' at x + round(4 / 25 x 20) = x + 3 with its
            // baseline at y + round(22 / 25 x 20) = y + 18.
            HintsAct.canvas.drawText(Character.toString(letter), x + Math.round(xUnits / 25.0F * squareSize),
                    y + Math.round(yUnits / 25.0F * squareSize), paint);
            // Reset so the paint starts from Color.BLACK for the next square.
            if (paint.getColor() != -16777216) {
                paint.setColor(Color.BLACK);
            }
        }
    }

    // Scrolls the board so the current word and cursor are visible, then clamps to the board limits.
    public void clampPanOffsets() {
        // Reads the cursor's word start, length and position; the checks below move the pan only
        // when part of the word falls outside the board area, and the same clamps as dragBoard
        // follow.
        int row = HintsAct.clueCursor.row;
        int column = HintsAct.clueCursor.column;
        int length = HintsAct.clueCursor.wordLength;
        int pos = HintsAct.clueCursor.cursorPos;
        float scale = HintsAct.scale;
        if (HintsAct.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (HintsAct.clueCursor.getDirection() == "ACROSS") {
                // Landscape across: keep the word's row and the row below it inside the screen
                // height, and the row's top below the screen's top edge.
                if (row * scale + scale * 2.0F > -offsetY + HintsAct.screenHeight) {
                    offsetY = HintsAct.screenHeight - row * scale - scale * 2.0F;
                }
                if (row * scale < -offsetY) {
                    offsetY = -row * scale;
                }
                // Then the whole word inside the width left of the 140 px side list. Example: on a
                // 480 px screen with scale 30, a word at column 10 of length 8 ends at 540, past
                // 340 when offsetX is 0, so offsetX becomes 340 - 540 = -200.
                if ((column + length - 1) * scale + scale > -offsetX + HintsAct.screenWidth - 140.0F) {
                    offsetX = HintsAct.screenWidth - 140 - (column + length - 1) * scale - scale;
                }
                if (column * scale < -offsetX) {
                    offsetX = -column * scale;
                }
                // If the cursor square is still past the right edge, as with a word wider than the
                // area, the grid is scrolled so the cursor sits three squares from the left.
                if ((column + pos) * scale + scale > -offsetX + HintsAct.screenWidth - 140.0F) {
                    offsetX = -(column + pos - 3) * scale;
                }
            } else if (HintsAct.clueCursor.getDirection() == "DOWN") {
                // Landscape down: keep the start row and the word's end inside the height and the
                // start row below the top, put the cursor three squares down when it is below the
                // edge, then keep the column inside the width.
                if (row * scale + scale * 2.0F > -offsetY + HintsAct.screenHeight) {
                    offsetY = HintsAct.screenHeight - row * scale - scale * 2.0F;
                }
                if ((row + length) * scale + scale > -offsetY + HintsAct.screenHeight) {
                    offsetY = HintsAct.screenHeight - (row + length) * scale - 25.0F;
                }
                if (row * scale < -offsetY) {
                    offsetY = -row * scale;
                }
                if ((row + pos) * scale + scale > -offsetY + HintsAct.screenHeight) {
                    offsetY = -(row + pos - 3) * scale;
                }
                if (column * scale < -offsetX) {
                    offsetX = -column * scale;
                }
                if ((column + 1) * scale > -offsetX + HintsAct.screenWidth - 140.0F) {
                    offsetX = HintsAct.screenWidth - 140 - column * scale - scale;
                }
            }
        } else if (HintsAct.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (HintsAct.clueCursor.getDirection() == "ACROSS") {
                // Portrait uses the band between the 35 px top bar and screenHeight - 203, where
                // the zoom bar starts.
                if (row * scale + scale * 1.0F > -offsetY + HintsAct.screenHeight - 203.0F) {
                    offsetY = HintsAct.screenHeight - 203 - row * scale - scale * 2.0F;
                }
                if (row * scale < -offsetY + 35.0F) {
                    offsetY = -row * scale + 35.0F;
                }
                if ((column + length - 1) * scale + scale > -offsetX + HintsAct.screenWidth) {
                    offsetX = HintsAct.screenWidth - (column + length - 1) * scale - scale;
                }
                if (column * scale < -offsetX) {
                    offsetX = -column * scale;
                }
                if ((column + pos) * scale + scale > -offsetX + HintsAct.screenWidth) {
                    offsetX = -(column + pos - 3) * scale;
                }
            } else if (HintsAct.clueCursor.getDirection() == "DOWN") {
                if (row * scale + scale * 2.0F > -offsetY + HintsAct.screenHeight - 203.0F) {
                    offsetY = HintsAct.screenHeight - 203 - row * scale - scale * 2.0F;
                }
                if ((row + length) * scale + scale > -offsetY + HintsAct.screenHeight - 203.0F) {
                    offsetY = HintsAct.screenHeight - 203 - (row + length) * scale;
                }
                if (row * scale < -offsetY + 35.0F) {
                    offsetY = -row * scale + 35.0F;
                }
                // A cursor square below that band is brought to two squares from the view's top
                // edge.
                if ((row + pos) * scale + scale > -offsetY + HintsAct.screenHeight - 203.0F) {
                    offsetY = -(row + pos - 2) * scale;
                }
                if (column * scale < -offsetX) {
                    offsetX = -column * scale;
                }
                if ((column + 1) * scale > -offsetX + HintsAct.screenWidth) {
                    offsetX = HintsAct.screenWidth - column * scale - scale;
                }
            }
        }
        // Final clamps, as in dragBoard: offsets never exceed 0 (35 vertically in portrait) or
        // fall below the limits from updateScrollLimits, which can undo the adjustments above near
        // the grid's edges.
        if (offsetX > 0.0F) {
            offsetX = 0.0F;
        }
        if (offsetX < HintsAct.boardOffsetX) {
            offsetX = HintsAct.boardOffsetX;
        }
        if (HintsAct.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (offsetY > 0.0F) {
                offsetY = 0.0F;
            }
        } else if (offsetY > 35.0F) {
            offsetY = 35.0F;
        }
        if (offsetY < HintsAct.boardOffsetY) {
            offsetY = HintsAct.boardOffsetY;
        }
    }
}
