/*
 * Draws an on-screen crossword keyboard and turns touches on it into key characters kept in Game's
 * shared static state. onDraw picks a number or letter layout. The dark theme draws it with
 * gradients on an eleven-column grid, and the light theme draws it over a stretched bitmap on ten
 * columns; either way the height Game.keyboardTop is split into three rows. Touch down and
 * throttled moves map the point to Game.penChar through the select method that matches the drawn
 * layout. Release either shows or hides the panel after a quick vertical swipe, or commits the key
 * through Game.gridView.handleTap; two static helpers write marks into Game.marksGrid.
 */
package com.lorvevel.CrosswordLib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvevel.Crosswords.R;

/**
 * A single View drawn entirely in onDraw. Every drawing helper writes through the canvas field, so
 * the helpers only work while onDraw is running.
 */
class CrosswordKeyboard extends View {
    /**
     * Time of the last touch-down. An up within Game.maxHeight milliseconds of it can count as a
     * swipe.
     */
    private static long lastTouchTime;
    /**
     * Static, so every new keyboard rebuilds it in initResources and all instances share the last
     * one built.
     */
    private static Paint outlinePaint;
    /**
     * Point of the most recent touch-down, copied from the swipe start in onTouchEvent. It is
     * static, so every instance shares it.
     */
    static float downX;
    static float downY;
    /**
     * Latest event position, written on every touch event before the action is examined.
     */
    static float touchX;
    static float touchY;
    /**
     * Cleared on every up and cancel event.
     */
    static boolean gestureActive;
    static boolean gestureHold;
    /**
     * Side of the square pen/pencil and delete buttons in the light number layout: the smaller of
     * a row height and a key width.
     */
    float buttonSize;
    int viewWidth;
    /**
     * Width of one key column: the view width over 10 for the bitmap layouts, or over 11 for the
     * gradient layouts. It is recomputed on every draw.
     */
    float keyWidth;
    /**
     * Per-key horizontal nudge from Game.keyOffsets, added to the key centre before the label is
     * centred.
     */
    float labelOffset;
    /**
     * Bounds of the key being drawn. The row loops overwrite them before each drawKeyLabel call.
     */
    float keyLeft;
    float keyTop;
    float keyRight;
    float keyBottom;
    /**
     * Holds the horizontal centre of the label (key centre plus labelOffset) and is passed to
     * drawKeyLabel as letterX.
     */
    float labelY;
    /**
     * Scratch bounds for text measurement. drawKeyLabel and fitTextToWidth each replace it with a
     * new Rect.
     */
    Rect textBounds;
    /**
     * Canvas of the current onDraw call, used by every drawing helper.
     */
    Canvas canvas;
    /**
     * Set on each touch-down and cleared by the next onDraw.
     */
    private boolean redrawPending;
    /**
     * Pen/pencil button images for the light layouts, swapped for 2x versions on high-resolution
     * screens.
     */
    Bitmap pencilButtonBitmap;
    Bitmap penButtonBitmap;
    /**
     * Background of the light layouts, stretched over the whole keyboard rectangle.
     */
    Bitmap keyboardBitmap;
    /**
     * Icons for the dark layouts, loaded only in initResources' dark-theme branch. The light
     * layouts never reach drawSpecialKey, so they do not need them.
     */
    Bitmap penModeBitmap;
    Bitmap pencilModeBitmap;
    Bitmap deleteKeyBitmap;
    Bitmap flipBitmap;
    Bitmap flipDownBitmap;
    RectF drawRect;
    /**
     * Colours of the two key-background gradients. drawKeyBackground and drawPopupBackground reset
     * them before each use, so the constructor values only hold until the first draw.
     */
    int gradientTopColor;
    int gradientBottomColor;
    int borderTopColor;
    int borderBottomColor;
    /**
     * Touch-down position, used as the start point of a swipe.
     */
    float swipeStartX;
    float swipeStartY;
    RectF keyboardRect;
    /**
     * Time of the last handled down, move or up. Moves less than 200 ms after it are ignored.
     */
    long lastMoveTime = 0L;
    /**
     * Scale applied to the pen/pencil and flip icons inside a key.
     */
    float iconScale = 0.75f;
    /**
     * Amount, multiplied by Game.density, taken off the label text size for the word labels Rebus,
     * 123/ABC and Skip.
     */
    float smallTextReduction = 5.0F;
    /**
     * Gap in pixels added above the lower rows. onDraw resets it to the integer part of
     * Game.density, so it is 1 at density 1.5 and 2 at density 2.75.
     */
    int labelOffsetY = 3;
    // Special key codes: '~' delete, '`' layout switch, '*' pen/pencil toggle,
    // U+0137 skip, '^' rebus, U+013B direction flip.
    char[] digitKeys = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
    /**
     * Second row of the light number layout; selectDigitKey maps the same nine characters in the
     * same order.
     */
    char[] symbolKeys = new char[]{'%', '$', '&', '#', '+', '@', '!', '?', '"'};
    /**
     * Only indexes 1 to 3 are drawn, in the light number bottom row, where selectDigitKey maps
     * '£', '¢' and '¡'.
     */
    char[] symbolKeysAlt = new char[]{'%', '£', '¢', '¡', '+', '@', '!', '?', '"'};
    /**
     * Rows of the dark number layout. This row's length of 11 sets the key width for that layout.
     */
    char[] digitKeysWithTilde = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '~'};
    char[] symbolKeysRow2 = new char[]{'%', '$', '&', '#', ')', '@', '!', '?', '"', '`'};
    char[] symbolKeysRow3 = new char[]{'*', '£', '¢', ',', '(', '\\', '\'', '/', 'ķ', '^', '\u013b'};
    /**
     * Letter rows of the light layout. The bottom row's '*' and '~' areas are drawn as bitmaps
     * rather than labels.
     */
    char[] qwertyRow1 = new char[]{'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P'};
    char[] qwertyRow2 = new char[]{'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L'};
    char[] qwertyRow3 = new char[]{'Z', 'X', 'C', 'V', 'B', 'N', 'M'};
    /**
     * Letter rows of the dark layout, with special keys at the row ends. The third row's length of
     * 11 sets the key width.
     */
    char[] qwertyRow1Extended = new char[]{'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', '~'};
    char[] qwertyRow2Extended = new char[]{'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', '`'};
    char[] qwertyRow3Extended = new char[]{'*', 'Z', 'X', 'C', 'V', 'B', 'N', 'M', 'ķ', '^', '\u013b'};
    /**
     * Delete icon for the light layouts, swapped for a 2x version on high-resolution screens.
     */
    Bitmap keyDeleteBitmap;
    private Paint blackFillPaint;
    private Paint tinyBoldBlackPaint;
    private Paint keyboardBackgroundPaint;
    private Paint nearBlackPaint;
    private Paint goldPaint;
    private Paint redPaint;
    private Paint bluePaint;
    private Paint yellowPaint;
    private Paint largeWhiteTextPaint;
    private Paint tinyWhitePaint;
    private Paint boldWhiteSmallPaint;
    private Paint whiteTextPaint;
    private Paint keyShadePaint;
    private Paint darkGrayPaint;
    private Paint keyGrayPaint;
    private Paint smallBlackPaint;
    /**
     * Shared by every key label. drawKeyLabel changes its colour per key and the word labels
     * shrink and then restore its size, so each later key inherits whatever state it was left in.
     */
    private Paint keyTextPaint;
    private Paint boldGrayTextPaint;
    private Paint boldSmallBlackPaint;
    private Paint boldWhiteTextPaint;
    private Paint translucentWhitePaint;
    /**
     * Carries the gradient shader for key backgrounds. Each background call replaces the shader
     * before drawing.
     */
    private Paint blackPaint;
    private Paint keyBorderPaint;
    private Paint grayStrokePaint;
    private Paint boldBlackPaint;
    private Paint boldBlackTextPaint;

    /**
     * Loads the light-layout bitmaps, resets Game's pending key flags and builds the paints. On
     * high-resolution screens it then replaces three of the bitmaps with 2x versions.
     */
    public CrosswordKeyboard(Context context) {
        super(context);
        this.gradientTopColor = Color.rgb(92, 92, 92);
        this.gradientBottomColor = Color.rgb(30, 30, 30);
        this.borderTopColor = Color.rgb(86, 86, 86);
        this.borderBottomColor = Color.rgb(15, 15, 15);
        this.keyDeleteBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.keydelete);
        this.pencilButtonBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pencilbutton);
        this.penButtonBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.penbutton);
        this.keyboardBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.keyboard);
        this.setDrawingCacheEnabled(true);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // Clears pending key events left in Game's static flags, so a new keyboard starts with no
        // key in progress.
        Game.keyPressPending = false;
        Game.keyReleasePending = false;
        Game.keyRepeatPending = false;
        Game.keyHoldPending = false;
        Game.keyFlipPending = false;
        Game.keySkipPending = false;
        // Also rescales the shared Game.labelPaint, so every keyboard construction changes text
        // used outside this view.
        this.initResources();
        // Overwrites the pen, pencil and delete bitmaps decoded above. keyboardBitmap has only one
        // version.
        if (Game.highResolution) {
            this.pencilButtonBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_pencilbutton2x);
            this.penButtonBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_penbutton2x);
            this.keyDeleteBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_keydelete2x);
        }

    }

    /**
     * Loads the theme icons and builds every paint, then sizes blackFillPaint and Game.labelPaint
     * from Game.fontScale.
     */
    private void initResources() {
        // Only the dark layouts hold special codes that reach drawSpecialKey, so the light theme
        // leaves these five bitmaps null.
        if (Game.isDarkTheme()) {
            // Night mode picks the inverted icon set.
            if (Game.preferences.getBoolean("nightMode", false)) {
                this.deleteKeyBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_delete_key_inv);
                this.flipBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_flip_inv);
                this.flipDownBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_flip_down_inv);
                this.penModeBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_pen_mode_inv);
                this.pencilModeBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_pencil_mode_inv);
            } else {
                this.deleteKeyBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_delete_key);
                this.flipBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_flip);
                this.flipDownBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_flip_down);
                this.penModeBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_pen_mode);
                this.pencilModeBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.xw_pencil_mode);
            }
        }

        // Label paint: fake bold, filled and stroked at 1 px so glyphs look heavier. onDraw resets
        // its size to 20 × density on every frame.
        this.keyTextPaint = new Paint();
        this.keyTextPaint.setTypeface(Game.typeface);
        this.keyTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.keyTextPaint.setStrokeWidth(1.0F);
        this.keyTextPaint.setFakeBoldText(true);
        this.keyTextPaint.setColor(Color.WHITE);
        this.keyTextPaint.setAntiAlias(true);
        this.keyTextPaint.setTextSize(20.0F);
        this.largeWhiteTextPaint = new Paint();
        this.largeWhiteTextPaint.setColor(Color.WHITE);
        this.largeWhiteTextPaint.setTextSize(45.0F);
        this.largeWhiteTextPaint.setAntiAlias(true);
        this.yellowPaint = new Paint();
        this.yellowPaint.setColor(Color.rgb(250, 244, 86));
        this.yellowPaint.setAntiAlias(true);
        this.bluePaint = new Paint();
        this.bluePaint.setColor(Color.rgb(182, 213, 255));
        this.bluePaint.setAntiAlias(true);
        this.goldPaint = new Paint();
        this.goldPaint.setColor(Color.rgb(247, 219, 156));
        this.goldPaint.setAntiAlias(true);
        this.redPaint = new Paint();
        // -65536 is the packed ARGB value of Color.RED.
        this.redPaint.setColor(-65536);
        this.redPaint.setAntiAlias(true);
        this.keyboardBackgroundPaint = new Paint();
        this.keyboardBackgroundPaint.setColor(Color.BLACK);
        this.keyboardBackgroundPaint.setAntiAlias(true);
        this.keyGrayPaint = new Paint();
        this.keyGrayPaint.setColor(Color.rgb(156, 162, 168));
        this.keyGrayPaint.setAntiAlias(true);
        this.darkGrayPaint = new Paint();
        this.darkGrayPaint.setColor(Color.rgb(50, 50, 50));
        this.darkGrayPaint.setAntiAlias(true);
        this.grayStrokePaint = new Paint();
        // -7829368 is the packed ARGB value of Color.GRAY.
        this.grayStrokePaint.setColor(-7829368);
        this.grayStrokePaint.setStrokeWidth(2.0F);
        this.grayStrokePaint.setStyle(Paint.Style.STROKE);
        this.grayStrokePaint.setAntiAlias(true);
        // Written to the static field, so this replaces the paint for every instance.
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStrokeWidth(5.0F);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setTextSize(45.0F);
        this.keyBorderPaint = new Paint();
        // An alpha of 225 out of 255 makes the key border slightly translucent.
        this.keyBorderPaint.setARGB(225, 75, 75, 75);
        this.keyBorderPaint.setAntiAlias(true);
        this.keyBorderPaint.setStyle(Paint.Style.STROKE);
        this.keyBorderPaint.setStrokeWidth(3.0F);
        this.keyBorderPaint.setAntiAlias(true);
        this.translucentWhitePaint = new Paint();
        this.translucentWhitePaint.setARGB(225, 255, 255, 255);
        this.translucentWhitePaint.setAntiAlias(true);
        this.blackPaint = new Paint();
        this.blackPaint.setColor(Color.BLACK);
        this.blackPaint.setTextSize(45.0F);
        this.nearBlackPaint = new Paint();
        this.nearBlackPaint.setColor(Color.rgb(5, 5, 5));
        this.nearBlackPaint.setAntiAlias(true);
        this.tinyBoldBlackPaint = new Paint();
        this.tinyBoldBlackPaint.setColor(Color.BLACK);
        this.tinyBoldBlackPaint.setTextSize(7.0F);
        this.tinyBoldBlackPaint.setFakeBoldText(true);
        this.tinyBoldBlackPaint.setAntiAlias(true);
        this.blackFillPaint = new Paint();
        this.blackFillPaint.setColor(Color.BLACK);
        this.blackFillPaint.setAntiAlias(true);
        this.boldBlackPaint = new Paint();
        this.boldBlackPaint.setColor(Color.BLACK);
        this.boldBlackPaint.setAntiAlias(true);
        this.boldBlackTextPaint = new Paint();
        this.boldBlackTextPaint.setFakeBoldText(true);
        this.boldBlackTextPaint.setColor(Color.BLACK);
        this.boldBlackTextPaint.setTextSize(20.0F);
        this.boldBlackTextPaint.setAntiAlias(true);
        this.keyShadePaint = new Paint();
        this.keyShadePaint.setFakeBoldText(true);
        this.keyShadePaint.setColor(Color.BLACK);
        this.keyShadePaint.setAntiAlias(true);
        this.boldWhiteTextPaint = new Paint();
        this.boldWhiteTextPaint.setFakeBoldText(true);
        this.boldWhiteTextPaint.setColor(Color.WHITE);
        this.boldWhiteTextPaint.setTextSize(18.0F);
        this.boldWhiteTextPaint.setAntiAlias(true);
        this.boldWhiteSmallPaint = new Paint();
        this.boldWhiteSmallPaint.setFakeBoldText(true);
        this.boldWhiteSmallPaint.setColor(Color.WHITE);
        this.boldWhiteSmallPaint.setTextSize(20.0F);
        this.boldWhiteSmallPaint.setAntiAlias(true);
        this.boldSmallBlackPaint = new Paint();
        this.boldSmallBlackPaint.setFakeBoldText(true);
        this.boldSmallBlackPaint.setColor(Color.BLACK);
        this.boldSmallBlackPaint.setTextSize(14.0F);
        this.boldSmallBlackPaint.setAntiAlias(true);
        this.boldGrayTextPaint = new Paint();
        this.boldGrayTextPaint.setFakeBoldText(true);
        this.boldGrayTextPaint.setColor(Color.rgb(59, 61, 63));
        this.boldGrayTextPaint.setTextSize(14.0F);
        this.boldGrayTextPaint.setAntiAlias(true);
        this.smallBlackPaint = new Paint();
        this.smallBlackPaint.setColor(Color.BLACK);
        this.smallBlackPaint.setTextSize(14.0F);
        this.smallBlackPaint.setAntiAlias(true);
        this.tinyWhitePaint = new Paint();
        this.tinyWhitePaint.setColor(Color.WHITE);
        this.tinyWhitePaint.setTextSize(11.0F);
        this.tinyWhitePaint.setAntiAlias(true);
        this.whiteTextPaint = new Paint();
        this.whiteTextPaint.setColor(Color.WHITE);
        this.whiteTextPaint.setTextSize(14.0F);
        this.whiteTextPaint.setAntiAlias(true);
        // These two sizes come from setScaledTextSize rather than fixed pixel values, so they
        // follow Game.fontScale.
        this.setScaledTextSize(7, this.blackFillPaint, Game.fontScale);
        this.setScaledTextSize(20, Game.labelPaint, Game.fontScale);
    }

    /**
     * Scales desiredPixels by fontScale against a base of 25 and rounds to a whole size. For
     * example, desiredPixels 20 with fontScale 30 gives 20/25 × 30 = 24. A fontScale of 0 yields
     * size 0.
     */
    private void setScaledTextSize(int desiredPixels, Paint paint, float fontScale) {
        int targetResolution = 25;
        float adjustment = (float) desiredPixels / (float) targetResolution;
        int adjustedSize = Math.round(adjustment * fontScale);
        paint.setTextSize((float) adjustedSize);
    }

    /**
     * Stores the canvas for the helpers, resets the per-frame metrics and draws the layout chosen
     * by drawActiveKeyboard. Any exception is caught, so a failed draw only prints a stack trace.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        // Truncated to an int: density 1.5 gives 1 and density 3 gives 3.
        this.labelOffsetY = (int) (Game.density * 1.0F);
        // Resetting the size every frame also undoes any shrinking that fitTextToWidth left
        // behind.
        this.keyTextPaint.setTextSize(20.0F * Game.density);

        try {
            this.drawActiveKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears the flag set by the last touch-down once a frame has been drawn.
        if (this.redrawPending) {
            this.redrawPending = false;
        }

    }

    /**
     * Game.numberMode selects the number or letter layout, and each branch then picks the gradient
     * or bitmap variant by theme.
     */
    public void drawActiveKeyboard() {
        if (Game.numberMode) {
            this.drawNumericKeyboard();
        } else {
            this.drawQwertyKeyboard();
        }

    }

    /**
     * Always returns true, so the view keeps receiving the rest of each gesture. Action codes are
     * the MotionEvent constants: 0 is down, 1 is up, 2 is move and 3 is cancel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the keyboard clears these two Game flags first.
        Game.awaitingInput = false;
        Game.returnedFromSettings = false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            // Down: stamps all timing fields with the current clock, records the swipe start point
            // and selects a key.
            case 0:
                Game.backspaceTime = System.currentTimeMillis();
                this.lastMoveTime = System.currentTimeMillis();
                lastTouchTime = System.currentTimeMillis();
                Game.lastTime = System.currentTimeMillis();
                // Must be set before the select call, because the select methods set
                // Game.penDeleteDown only while keyTouchActive is true.
                Game.keyTouchActive = true;
                this.swipeStartY = touchY;
                this.swipeStartX = touchX;
                downY = this.swipeStartY;
                downX = this.swipeStartX;
                // Only positive y is hit-tested. A touch at y 0 or above the view leaves penChar
                // as it was.
                if (touchY > 0.0F) {
                    // The select method must match the drawn layout: the dark theme uses eleven
                    // columns and the light theme ten, so a mismatch would pick the wrong
                    // characters.
                    if (Game.numberMode) {
                        if (Game.isDarkTheme()) {
                            this.selectExtendedDigitKey(touchX, touchY);
                        } else {
                            this.selectDigitKey(touchX, touchY);
                        }
                    } else if (Game.isDarkTheme()) {
                        this.selectExtendedQwertyKey(touchX, touchY);
                    } else {
                        this.selectQwertyKey(touchX, touchY);
                    }
                }

                // Invalidates this view and posts an invalidate to Game.gridView; postInvalidate
                // is the variant that may be called from any thread.
                this.redrawPending = true;
                this.invalidate();
                Game.gridView.postInvalidate();
                // Three new threads start on each down. Everything written above happens before
                // Thread.start, so they see the selected key and the timestamps.
                new Thread(new KeyDownTask()).start();
                new Thread(new KeyUpTask()).start();
                new Thread(new RedrawTask()).start();
                break;
            // Up: decides between a swipe and a commit, then clears the touch state in every case.
            case 1:
                this.lastMoveTime = System.currentTimeMillis();
                gestureActive = false;
                gestureHold = false;
                // A quick vertical swipe shows or hides the panel; otherwise the held key is committed.
                if (touchY - this.swipeStartY > Game.density * 35.0F & System.currentTimeMillis() - lastTouchTime < Game.maxHeight) {
                    // At density 2 the threshold is 70 px. A finger released 80 px below its down
                    // point, within Game.maxHeight ms of the down, shows the panel; released 80 px
                    // above, it hides it.
                    Game.showPanel();
                } else if (touchY - this.swipeStartY < Game.density * -35.0F & System.currentTimeMillis() - lastTouchTime < Game.maxHeight) {
                    Game.hidePanel();
                } else if (touchY > 0.0F) {
                    AppLog.log(Game.TAG, "UP " + Game.penChar);
                    Game.keyCommitted = true;
                    Game.gridView.handleTap(touchX, touchY);
                    Game.selectedIndex = Game.currentSelection.offset;
                    Game.scrollPending = true;
                } else {
                    Game.keyCommitted = false;
                }

                // Runs after swipes and commits alike. It drops the highlight, closes the popup
                // and resets penChar to '-', the no-key value that other code tests for.
                Game.keyTouchActive = false;
                Game.keyHighlighted = false;
                this.dismissPopup();
                Game.penChar = '-';
                this.invalidate();
                Game.refreshViews("kV");
                break;
            // Move: re-selects at most once every 200 ms, so sliding a finger changes the
            // highlighted key without redoing the work on every event.
            case 2:
                if (System.currentTimeMillis() - this.lastMoveTime > 200L) {
                    this.lastMoveTime = System.currentTimeMillis();
                    // Set before selecting, for the same penDeleteDown reason as on down.
                    Game.keyTouchActive = true;
                    if (touchY > 0.0F) {
                        if (Game.numberMode) {
                            if (Game.isDarkTheme()) {
                                this.selectExtendedDigitKey(touchX, touchY);
                            } else {
                                this.selectDigitKey(touchX, touchY);
                            }
                        } else if (Game.isDarkTheme()) {
                            this.selectExtendedQwertyKey(touchX, touchY);
                        } else {
                            this.selectQwertyKey(touchX, touchY);
                        }
                    } else {
                        Game.keyCommitted = false;
                        Game.keyTouchActive = false;
                        Game.keyHighlighted = false;
                        this.dismissPopup();
                    }

                    this.invalidate();
                    Game.gridView.postInvalidate();
                }
                break;
            // Cancel: the same cleanup as an up, but with no swipe check and no commit. penChar is
            // not reset here.
            case 3:
                gestureActive = false;
                gestureHold = false;
                Game.keyCommitted = false;
                Game.keyTouchActive = false;
                Game.keyHighlighted = false;
                this.dismissPopup();
                Game.refreshViews("kV");
        }

        // Runs after the switch, so penChar already holds the key selected by this down. Any real
        // key opens the panel.
        if (event.getAction() == 0) {
            if (Game.penChar != '-') {
                Game.showPanel();
            }
        }

        return true;
    }

    /**
     * Only the light theme uses the popup. Below API 11 the PopupWindow is dismissed and any
     * exception ignored; the hiddenFocusView is invalidated so it redraws without the key.
     */
    private void dismissPopup() {
        if (!Game.isDarkTheme()) {
            if (Build.VERSION.SDK_INT < 11) {
                try {
                    Game.keyPopup.dismiss();
                } catch (Exception ignored) {
                }
            }

            Game.hiddenFocusView.invalidate();
        }

    }

    /**
     * Writes key into every cell of Game.marksGrid that is not a block ('-' in Game.solutionGrid),
     * then posts FillUnknownTask to the main handler. The inner bound comes from row 0, so the
     * grids are treated as rectangular, and solutionGrid must be at least as large as marksGrid.
     */
    public static void fillUnknownCells(char key) {
        for (int index = 0; index < Game.marksGrid.length; ++index) {
            for (int row = 0; row < Game.marksGrid[0].length; ++row) {
                if (Game.solutionGrid[index][row] != '-') {
                    Game.marksGrid[index][row] = key;
                }
            }
        }

        // The marks are all written before the post, so FillUnknownTask sees them when the handler
        // runs it.
        Game.mainHandler.post(new FillUnknownTask());
    }

    /**
     * Toggles '1' marks over the selected word. If any of its cells already holds '1', every
     * non-block cell is set to '-'; otherwise each becomes '1'. For example, an ACROSS word of 4
     * cells marked '-','1','-','-' becomes all '-', and with no '1' it becomes all '1'.
     */
    static void fillActiveWord() {
        char button = '1';
        if (wordContainsOne()) {
            button = '-';
        }

        int position;
        // With no selected word, or a direction that is neither value, nothing is written, but the
        // task below is still posted.
        if (Game.currentSelection.word != null) {
            if (Game.currentSelection.word.direction == "ACROSS") {
                for (position = 0; position < Game.currentSelection.length; ++position) {
                    if (Game.solutionGrid[Game.currentSelection.word.getRow()][Game.currentSelection.word.getCol() + position] != '-') {
                        Game.marksGrid[Game.currentSelection.word.getRow()][Game.currentSelection.word.getCol() + position] = button;
                    }
                }
            } else if (Game.currentSelection.word.direction == "DOWN") {
                for (position = 0; position < Game.currentSelection.length; ++position) {
                    if (Game.solutionGrid[Game.currentSelection.word.getRow() + position][Game.currentSelection.word.getCol()] != '-') {
                        Game.marksGrid[Game.currentSelection.word.getRow() + position][Game.currentSelection.word.getCol()] = button;
                    }
                }
            }
        }

        Game.mainHandler.post(new FillActiveWordTask());
    }

    /**
     * Scans the same cells that fillActiveWord writes and returns true at the first '1'; block
     * cells are included in the scan. It returns false when no word is selected or the direction
     * matches neither value.
     */
    private static boolean wordContainsOne() {
        int position;
        if (Game.currentSelection.word != null) {
            if (Game.currentSelection.word.direction == "ACROSS") {
                for (position = 0; position < Game.currentSelection.length; ++position) {
                    if (Game.marksGrid[Game.currentSelection.word.getRow()][Game.currentSelection.word.getCol() + position] == '1') {
                        return true;
                    }
                }
            } else if (Game.currentSelection.word.direction == "DOWN") {
                for (position = 0; position < Game.currentSelection.length; ++position) {
                    if (Game.marksGrid[Game.currentSelection.word.getRow() + position][Game.currentSelection.word.getCol()] == '1') {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Draws a key as two stacked rounded rectangles. The outer one has a dark vertical gradient;
     * the inner one, 1 px inside it, has a border gradient that runs over the top half only and is
     * clamped to borderBottomColor below. For example, y 0 to 60 at density 2 gives insets of 2,
     * an outer gradient from 2 to 58 and an inner one from 2 to 28.
     */
    private void drawKeyBackground(float x, float y, float x2, float y2) {
        // Only the dark theme without night mode uses the lighter border colours; the other two
        // cases use the same dark set.
        if (Game.isDarkTheme()) {
            if (Game.preferences.getBoolean("nightMode", false)) {
                this.gradientTopColor = Color.rgb(92, 92, 92);
                this.gradientBottomColor = Color.rgb(30, 30, 30);
                this.borderTopColor = Color.rgb(86, 86, 86);
                this.borderBottomColor = Color.rgb(15, 15, 15);
            } else {
                this.gradientTopColor = Color.rgb(92, 92, 92);
                this.gradientBottomColor = Color.rgb(30, 30, 30);
                this.borderTopColor = Color.rgb(211, 211, 213);
                this.borderBottomColor = Color.rgb(180, 180, 185);
            }
        } else {
            this.gradientTopColor = Color.rgb(92, 92, 92);
            this.gradientBottomColor = Color.rgb(30, 30, 30);
            this.borderTopColor = Color.rgb(86, 86, 86);
            this.borderBottomColor = Color.rgb(15, 15, 15);
        }

        this.blackPaint.setAntiAlias(true);
        // Insets of 1 dp on every side leave gaps between neighbouring keys. Small screens use 1
        // px horizontally and none vertically.
        int horizontalInset = (int) (1.0F * Game.density);
        int verticalInset = (int) (1.0F * Game.density);
        if (Game.smallScreen) {
            horizontalInset = 1;
            verticalInset = 0;
        }

        // A new shader is built for every key because the gradient is defined in absolute canvas
        // coordinates, from this key's top to its bottom.
        this.blackPaint.setShader(new LinearGradient(0.0F, (float) verticalInset + y, 0.0F, y2 - (float) verticalInset, new int[]{this.gradientTopColor, this.gradientBottomColor}, null, Shader.TileMode.CLAMP));
        this.drawRect = new RectF(x + (float) horizontalInset, y + (float) verticalInset, x2 - (float) horizontalInset, y2 - (float) verticalInset);
        this.canvas.drawRoundRect(this.drawRect, 4.0F * Game.density, 4.0F * Game.density, this.blackPaint);
        this.blackPaint.setShader(new LinearGradient(0.0F, (float) verticalInset + y, 0.0F, y2 - (y2 - y) / 2.0F - (float) verticalInset, new int[]{this.borderTopColor, this.borderBottomColor}, null, Shader.TileMode.CLAMP));
        this.drawRect = new RectF(x + (float) horizontalInset + 1.0F, y + (float) verticalInset + 1.0F, x2 - (float) horizontalInset - 1.0F, y2 - (float) verticalInset - 1.0F);
        this.canvas.drawRoundRect(this.drawRect, 4.0F * Game.density, 4.0F * Game.density, this.blackPaint);
    }

    /**
     * Places the key magnifier for Game.penChar, using the coordinates that drawPopupBackground
     * stored just before. The dark theme skips it entirely. On API 11 and up the magnifier is
     * Game.hiddenFocusView, moved with setX/setY; below that it is the Game.keyPopup window.
     */
    @SuppressLint({"NewApi"})
    private void showPopup() {
        if (!Game.isDarkTheme()) {
            // In rotation 3 both x values shift right by Game.sideWidth. drawPopupBackground
            // rewrites them before every call, so the shift does not accumulate.
            if (Game.rotation == 3) {
                Game.baseOffsetX = Game.baseOffsetX + Game.sideWidth;
                Game.scaledX = Game.scaledX + Game.sideWidth;
            }

            // The first branch runs on API 11 and up, or when the older popup is already open; the
            // second opens the older popup.
            if (Build.VERSION.SDK_INT >= 11 || Game.keyPopup.isShowing()) {
                // Delete, pen/pencil, skip, rebus and flip get no magnifier and dismiss it
                // instead.
                if (Game.penChar != '~' && Game.penChar != '*' && Game.penChar != 'ķ' && Game.penChar != '^' && Game.penChar != '\u013b') {
                    Game.backspaceTime = System.currentTimeMillis();
                    int popupWidth;
                    // The width is the key's own width, but at least 59 dp. For example, at
                    // density 1.5 a 40 px key gets (int) 88.5 = 88 px.
                    if ((int) (Game.baseOffsetX - Game.scaledX) > 59.0F * Game.density) {
                        popupWidth = (int) (Game.baseOffsetX - Game.scaledX);
                    } else {
                        popupWidth = (int) (59.0F * Game.density);
                    }

                    int popupHeight = (int) (70.0F * Game.density);
                    Game.pencilChar = Game.penChar;
                    // Keeps the popup on screen. Near the left edge x moves right by 20 dp, and
                    // when x − 11 dp + 48 dp passes the screen width it moves left by 20 dp.
                    if (Game.scaledX - 20.0F * Game.density < 0.0F) {
                        Game.scaledX += 20.0F * Game.density;
                    }

                    if (Game.scaledX - 11.0F * Game.density + 48.0F * Game.density > (float) Game.screenWidth) {
                        Game.scaledX -= 20.0F * Game.density;
                    }

                    if (Build.VERSION.SDK_INT >= 11) {
                        // A popup as wide as the key starts at the key's left edge. The 59 dp
                        // minimum starts 11 dp further left so the wider box sits over the key;
                        // both sit 20 dp above scaledY.
                        if ((int) (Game.baseOffsetX - Game.scaledX) > 59.0F * Game.density) {
                            Game.hiddenFocusView.setX((float) ((int) Game.scaledX));
                            Game.hiddenFocusView.setY((float) ((int) (Game.scaledY - 20.0F * Game.density)));
                            Game.hiddenFocusView.setLayoutParams(new RelativeLayout.LayoutParams(popupWidth, popupHeight));
                        } else {
                            Game.hiddenFocusView.setX((float) ((int) (Game.scaledX - 11.0F * Game.density)));
                            Game.hiddenFocusView.setY((float) ((int) (Game.scaledY - 20.0F * Game.density)));
                            Game.hiddenFocusView.setLayoutParams(new RelativeLayout.LayoutParams(popupWidth, popupHeight));
                        }
                    } else if ((int) (Game.baseOffsetX - Game.scaledX) > 59.0F * Game.density) {
                        // Gravity 0 makes showAtLocation use x and y as plain offsets in
                        // Game.rootLayout's window.
                        Game.keyPopup.update((int) Game.scaledX, (int) (Game.scaledY - 20.0F * Game.density), popupWidth, popupHeight);
                        Game.keyPopup.showAtLocation(Game.rootLayout, 0, (int) Game.scaledX, (int) (Game.scaledY - 20.0F * Game.density));
                    } else {
                        Game.keyPopup.update((int) (Game.scaledX - 11.0F * Game.density), (int) (Game.scaledY - 20.0F * Game.density), popupWidth, popupHeight);
                        Game.keyPopup.showAtLocation(Game.rootLayout, 0, (int) (Game.scaledX - 11.0F * Game.density), (int) (Game.scaledY - 20.0F * Game.density));
                    }

                    Game.hiddenFocusView.invalidate();
                } else {
                    this.dismissPopup();
                }
            } else if (!(Game.penChar == '~' | Game.penChar == '*')) {
                if ((int) (Game.baseOffsetX - Game.scaledX) > 59.0F * Game.density) {
                    Game.keyPopup.setWidth((int) (Game.baseOffsetX - Game.scaledX));
                } else {
                    Game.keyPopup.setWidth((int) (59.0F * Game.density));
                }

                Game.keyPopup.setHeight((int) (70.0F * Game.density));
                Game.pencilChar = Game.penChar;
                if (Game.scaledX - 20.0F * Game.density < 0.0F) {
                    Game.scaledX += 20.0F * Game.density;
                }

                if (Game.scaledX - 11.0F * Game.density + 48.0F * Game.density > (float) Game.screenWidth) {
                    Game.scaledX -= 20.0F * Game.density;
                }

                if ((int) (Game.baseOffsetX - Game.scaledX) > 59.0F * Game.density) {
                    Game.keyPopup.showAtLocation(Game.rootLayout, 0, (int) Game.scaledX, (int) (Game.scaledY - 20.0F * Game.density));
                } else {
                    Game.keyPopup.showAtLocation(Game.rootLayout, 0, (int) (Game.scaledX - 11.0F * Game.density), (int) (Game.scaledY - 20.0F * Game.density));
                }

                Game.hiddenFocusView.invalidate();
            } else {
                this.dismissPopup();
            }
        }

    }

    /**
     * Draws a highlighted key like drawKeyBackground, but with lighter dark-theme borders and
     * density-scaled inner insets. Before drawing, it records the key's position in Game for
     * showPopup.
     */
    private void drawPopupBackground(float x, float y, float x2, float y2) {
        if (Game.isDarkTheme()) {
            this.gradientTopColor = Color.rgb(92, 92, 92);
            this.gradientBottomColor = Color.rgb(30, 30, 30);
            this.borderTopColor = Color.rgb(176, 176, 176);
            this.borderBottomColor = Color.rgb(135, 135, 137);
        } else {
            this.gradientTopColor = Color.rgb(92, 92, 92);
            this.gradientBottomColor = Color.rgb(30, 30, 30);
            this.borderTopColor = Color.rgb(86, 86, 86);
            this.borderBottomColor = Color.rgb(15, 15, 15);
        }

        // Converts the key's view-local y to a screen y by taking this view's top as the screen
        // height less the status bar, Game.keyboardTop and Game.bottomPanelHeight.
        Game.baseOffsetX = x2;
        Game.baseOffsetY = y + (float) Game.screenHeight - (float) Game.statusBarHeight - Game.keyboardTop - Game.bottomPanelHeight;
        Game.scaledX = x;
        float popupLift;
        // Above API 11 (not at 11 itself) the popup is raised a further 35 dp.
        if (Build.VERSION.SDK_INT > 11) {
            popupLift = 35.0F * Game.density;
        } else {
            popupLift = 0.0F;
        }

        Game.scaledY = y + (float) Game.screenHeight - (float) Game.statusBarHeight - Game.keyboardTop - Game.bottomPanelHeight - popupLift;
        // Insets are 3 px vertical and 2 px horizontal, or 0 and 1 on small screens.
        int verticalInset = 3;
        int horizontalInset;
        if (Game.smallScreen) {
            verticalInset = 0;
            horizontalInset = 1;
        } else {
            horizontalInset = 2;
        }

        // Must follow the assignments above, since showPopup reads these Game fields.
        this.showPopup();
        this.blackPaint.setShader(new LinearGradient(0.0F, (float) verticalInset + y, 0.0F, y2 - (float) verticalInset, new int[]{this.gradientTopColor, this.gradientBottomColor}, null, Shader.TileMode.CLAMP));
        this.drawRect = new RectF(x + (float) horizontalInset, y + (float) verticalInset, x2 - (float) horizontalInset, y2 - (float) verticalInset);
        this.canvas.drawRoundRect(this.drawRect, 4.0F * Game.density, 4.0F * Game.density, this.blackPaint);
        this.blackPaint.setShader(new LinearGradient(0.0F, (float) verticalInset + y, 0.0F, y2 - (y2 - y) / 2.0F - (float) verticalInset, new int[]{this.borderTopColor, this.borderBottomColor}, null, Shader.TileMode.CLAMP));
        this.drawRect = new RectF(x + (float) horizontalInset + 1.0F * Game.density, y + (float) verticalInset + 1.0F * Game.density, x2 - (float) horizontalInset - 1.0F * Game.density, y2 - (float) verticalInset - 1.0F * Game.density);
        this.canvas.drawRoundRect(this.drawRect, 4.0F * Game.density, 4.0F * Game.density, this.blackPaint);
    }

    /**
     * Draws one key: its background first, then either its special icon or word, or its character
     * centred on letterX. letterY is half the key height plus 6 dp, measured down from the key's
     * top.
     */
    private void drawKeyLabel(float x, float y, float x2, float y2, float letterX, char key) {
        this.textBounds = new Rect();
        this.keyTextPaint.getTextBounds(String.valueOf(key), 0, 1, this.textBounds);
        // Centres the glyph on letterX using its measured bounds. The half width uses integer
        // division, so a 17 px glyph shifts left by 8.
        letterX -= (float) ((this.textBounds.right - this.textBounds.left) / 2);
        float letterY = (y2 - y) / 2.0F + 6.0F * Game.density;
        // When either preference turns the pen/pencil button off, the '*' key is not drawn at all,
        // and ispenmode is saved as true if it was false.
        if (key == '*' && (Game.preferences.getBoolean("disablePenPencilButton", false) || Game.preferences.getBoolean("showMistakes", false))) {
            if (!Game.preferences.getBoolean("ispenmode", true)) {
                Game.saveBoolPref("ispenmode", true);
            }

        } else {
            // A held key gets the popup background, and so does the layout-switch key whenever the
            // number layout is showing. && binds before ||, so the numberMode case stands on its
            // own.
            if (Game.keyHighlighted && Game.penChar == key || Game.numberMode && key == '`') {
                // The light theme without night mode draws held labels in grey; every other case
                // draws them in white.
                if (!Game.isDarkTheme() && !Game.preferences.getBoolean("nightMode", false)) {
                    this.keyTextPaint.setColor(-7829368);
                } else {
                    this.keyTextPaint.setColor(Color.WHITE);
                }

                this.drawPopupBackground(x, y, x2, y2);
            } else {
                // The dark theme without night mode has light key borders, so labels switch to
                // black; every other case draws white.
                if (Game.isDarkTheme() && !Game.preferences.getBoolean("nightMode", false)) {
                    this.keyTextPaint.setColor(Color.BLACK);
                } else {
                    this.keyTextPaint.setColor(Color.WHITE);
                }

                this.drawKeyBackground(x, y, x2, y2);
            }

            // Special codes go to drawSpecialKey instead of being drawn as characters.
            if (key == '~' || key == '`' || key == '*' || key == 'ķ' || key == '^' || key == '\u013b') {
                this.drawSpecialKey(x, y, x2, y2, key);
            } else {
                // The '¡' key is labelled as a dash.
                char label = key == '¡' ? '-' : key;
                this.canvas.drawText(String.valueOf(label), letterX, y + letterY, this.keyTextPaint);
            }

        }
    }

    /**
     * Shrinks keyTextPaint one whole unit at a time until the text fits the key width less 4 dp.
     * For example, at density 2 a 60 px key allows 52 px, so text 58 px wide at size 25 drops to
     * 24, 23 and so on until its bounds are within 52 px. The size is first truncated to an int,
     * so 34.5 starts at 34.
     */
    private void fitTextToWidth(float x, float x2, String text) {
        this.textBounds = new Rect();
        int textSize = (int) this.keyTextPaint.getTextSize();
        this.keyTextPaint.setTextSize((float) textSize);

        for (this.keyTextPaint.getTextBounds(text, 0, text.length(), this.textBounds); this.textBounds.right - this.textBounds.left > x2 - x - 4.0F * Game.density; this.keyTextPaint.getTextBounds(text, 0, text.length(), this.textBounds)) {
            --textSize;
            this.keyTextPaint.setTextSize((float) textSize);
        }

    }

    /**
     * Draws the icon or short word for a special code, centred in the key. Word labels shrink the
     * label paint by smallTextReduction dp, fit it to the key, and restore the original size
     * before returning, because keyTextPaint is shared with every later key.
     */
    private void drawSpecialKey(float x, float y, float x2, float y2, char key) {
        this.drawRect = new RectF(x, y, x2, y2);
        // height is half the key height. Word baselines sit at that plus 6 dp below the key top,
        // matching drawKeyLabel.
        float height = (y2 - y) / 2.0F;
        float verticalCenter = y + height;
        float horizontalCenter = (x2 - x) / 2.0F + x;

        switch (key) {
            case '*':
                // Shows the current mode: a pen icon of 28 × 40 dp or a pencil icon of 30 × 38 dp,
                // each scaled by iconScale, so the pen is 21 × 30 dp at the default scale.
                if (Game.preferences.getBoolean("ispenmode", true)) {
                    this.drawRect = new RectF(horizontalCenter - 14.0F * Game.density * this.iconScale, verticalCenter - 20.0F * Game.density * this.iconScale, horizontalCenter + 14.0F * Game.density * this.iconScale, verticalCenter + 20.0F * Game.density * this.iconScale);
                    this.drawBitmapKey(this.penModeBitmap, null, this.drawRect, this.keyTextPaint, x, y, x2, y2);
                } else {
                    this.drawRect = new RectF(horizontalCenter - 15.0F * Game.density * this.iconScale, verticalCenter - 19.0F * Game.density * this.iconScale, horizontalCenter + 15.0F * Game.density * this.iconScale, verticalCenter + 19.0F * Game.density * this.iconScale);
                    this.drawBitmapKey(this.pencilModeBitmap, null, this.drawRect, this.keyTextPaint, x, y, x2, y2);
                }

                return;
            case '^':
                float originalSize = this.keyTextPaint.getTextSize();
                Paint textPaint = this.keyTextPaint;
                textPaint.setTextSize(textPaint.getTextSize() - this.smallTextReduction * Game.density);
                this.fitTextToWidth(x, x2, "Rebus");
                // Re-measured after fitting, because fitTextToWidth replaced textBounds.
                this.keyTextPaint.getTextBounds("Rebus", 0, 5, this.textBounds);
                // Moves horizontalCenter left by half the word's width so the word is centred on
                // the key.
                horizontalCenter -= (float) ((this.textBounds.right - this.textBounds.left) / 2);
                float textY = height + 6.0F * Game.density;
                this.canvas.drawText("Rebus", horizontalCenter, textY + y, this.keyTextPaint);
                this.keyTextPaint.setTextSize(originalSize);
                return;
            case '`':
                originalSize = this.keyTextPaint.getTextSize();
                textPaint = this.keyTextPaint;
                textPaint.setTextSize(textPaint.getTextSize() - this.smallTextReduction * Game.density);
                String labelText = "123";
                // Shows the layout the key switches to: digits from the letter layout, letters
                // from the number layout.
                if (Game.numberMode) {
                    labelText = "ABC";
                }

                this.fitTextToWidth(x, x2, labelText);
                this.keyTextPaint.getTextBounds(labelText, 0, labelText.length(), this.textBounds);
                horizontalCenter -= (float) ((this.textBounds.right - this.textBounds.left) / 2);
                textY = height + 6.0F * Game.density;
                this.canvas.drawText(labelText, horizontalCenter, textY + y, this.keyTextPaint);
                this.keyTextPaint.setTextSize(originalSize);
                return;
            case '~':
                // A fixed 27 × 18 dp icon centred in the key, not scaled by iconScale.
                this.drawRect = new RectF(horizontalCenter - Game.density * 27.0F / 2.0F, verticalCenter - Game.density * 18.0F / 2.0F, horizontalCenter + Game.density * 27.0F / 2.0F, verticalCenter + Game.density * 18.0F / 2.0F);
                this.drawBitmapKey(this.deleteKeyBitmap, null, this.drawRect, this.keyTextPaint, x, y, x2, y2);
                return;
            case 'ķ':
                originalSize = this.keyTextPaint.getTextSize();
                textPaint = this.keyTextPaint;
                textPaint.setTextSize(textPaint.getTextSize() - this.smallTextReduction * Game.density);
                this.fitTextToWidth(x, x2, "Skip");
                this.keyTextPaint.getTextBounds("Skip", 0, "Skip".length(), this.textBounds);
                horizontalCenter -= (float) ((this.textBounds.right - this.textBounds.left) / 2);
                textY = height + 6.0F * Game.density;
                this.canvas.drawText("Skip", horizontalCenter, textY + y, this.keyTextPaint);
                this.keyTextPaint.setTextSize(originalSize);
                return;
            case '\u013b':
                // A 40 dp square scaled by iconScale, so 30 dp at the default 0.75.
                this.drawRect = new RectF(horizontalCenter - Game.density * 20.0F * this.iconScale, verticalCenter - Game.density * 20.0F * this.iconScale, horizontalCenter + Game.density * 20.0F * this.iconScale, verticalCenter + Game.density * 20.0F * this.iconScale);
                // flipDownBitmap is shown while the selection's direction is "ACROSS", and
                // flipBitmap for any other value.
                if (Game.currentSelection.getDirection() == "ACROSS") {
                    this.drawBitmapKey(this.flipDownBitmap, null, this.drawRect, this.keyTextPaint, x, y, x2, y2);
                } else {
                    this.drawBitmapKey(this.flipBitmap, null, this.drawRect, this.keyTextPaint, x, y, x2, y2);
                }

        }

    }

    /**
     * Draws keyBitmap stretched into drawRect. A null bitmapRect takes the whole bitmap.
     */
    private void drawBitmapKey(Bitmap keyBitmap, Rect bitmapRect, RectF drawRect, Paint paint, float x, float y, float x2, float y2) {
        this.canvas.drawBitmap(keyBitmap, bitmapRect, drawRect, paint);
    }

    /**
     * Hit-tests the light letter layout: ten integer-width columns in thirds of Game.keyboardTop,
     * with rows 2 and 3 shifted right by half a key. It sets Game.penChar and the highlight flags;
     * a point that matches no key leaves penChar unchanged.
     */
    private void selectQwertyKey(float touchX, float touchY) {
        float rowHeight = Game.keyboardTop / 3;
        // Integer division: a 1085 px view gives 108 px keys, and the 5 px left over at the right
        // end of row 1 match no key.
        int keyWidth = this.getWidth() / 10;

        int whiteKey;
        if (touchY < rowHeight & touchY > 0.0F) {
            if (touchX < keyWidth) {
                Game.penChar = 'Q';
            } else if (touchX < keyWidth * 2) {
                Game.penChar = 'W';
            } else if (touchX < keyWidth * 3) {
                Game.penChar = 'E';
            } else if (touchX < keyWidth * 4) {
                Game.penChar = 'R';
            } else if (touchX < keyWidth * 5) {
                Game.penChar = 'T';
            } else if (touchX < keyWidth * 6) {
                Game.penChar = 'Y';
            } else if (touchX < keyWidth * 7) {
                Game.penChar = 'U';
            } else if (touchX < keyWidth * 8) {
                Game.penChar = 'I';
            } else if (touchX < keyWidth * 9) {
                Game.penChar = 'O';
            } else if (touchX < keyWidth * 10) {
                Game.penChar = 'P';
            }
        } else if (touchY > Game.keyboardTop / 3 & touchY < Game.keyboardTop * 2 / 3) {
            // Half a key, so row 2 boundaries fall at 1.5, 2.5 … 8.5 key widths and L takes
            // everything past 8.5. For example, with 48 px keys x = 100 fails 72 and passes 120,
            // giving 'S'.
            whiteKey = keyWidth / 2;
            if (touchX < keyWidth * 1 + whiteKey) {
                Game.penChar = 'A';
            } else if (touchX < keyWidth * 2 + whiteKey) {
                Game.penChar = 'S';
            } else if (touchX < keyWidth * 3 + whiteKey) {
                Game.penChar = 'D';
            } else if (touchX < keyWidth * 4 + whiteKey) {
                Game.penChar = 'F';
            } else if (touchX < keyWidth * 5 + whiteKey) {
                Game.penChar = 'G';
            } else if (touchX < keyWidth * 6 + whiteKey) {
                Game.penChar = 'H';
            } else if (touchX < keyWidth * 7 + whiteKey) {
                Game.penChar = 'J';
            } else if (touchX < keyWidth * 8 + whiteKey) {
                Game.penChar = 'K';
            } else {
                Game.penChar = 'L';
            }
        } else if (touchY > Game.keyboardTop * 2 / 3) {
            // Row 3 starts with the pen/pencil area up to 1.5 keys and ends with delete past 8.5
            // keys. An x of exactly 8.5 keys matches nothing.
            whiteKey = keyWidth / 2;
            if (touchX < keyWidth * 1 + whiteKey) {
                Game.penChar = '*';
            } else if (touchX < keyWidth * 2 + whiteKey) {
                Game.penChar = 'Z';
            } else if (touchX < keyWidth * 3 + whiteKey) {
                Game.penChar = 'X';
            } else if (touchX < keyWidth * 4 + whiteKey) {
                Game.penChar = 'C';
            } else if (touchX < keyWidth * 5 + whiteKey) {
                Game.penChar = 'V';
            } else if (touchX < keyWidth * 6 + whiteKey) {
                Game.penChar = 'B';
            } else if (touchX < keyWidth * 7 + whiteKey) {
                Game.penChar = 'N';
            } else if (touchX < keyWidth * 8 + whiteKey) {
                Game.penChar = 'M';
            } else if (touchX > keyWidth * 8 + whiteKey) {
                Game.penChar = '~';
            }
        }

        AppLog.log(Game.TAG, "KeyHeld is: " + Game.penChar);
        // whiteKey is reused here as a flag: 1 when the key is delete or pen/pencil.
        whiteKey = (Game.penChar == '~' | Game.penChar == '*') ? 1 : 0;
        // A delete or pen/pencil key sets Game.penDeleteDown only while a finger is down.
        if (Game.keyTouchActive & whiteKey != 0) {
            Game.penDeleteDown = true;
            AppLog.log(Game.TAG, " keydown  pendel" + Game.penDeleteDown);
        }

        // The pen/pencil key and the no-key value get no highlight, so drawKeyLabel draws them
        // without the popup background.
        if (Game.penChar != '-' && Game.penChar != '*') {
            Game.keyHighlighted = true;
        }
    }

    /**
     * Hit-tests the light number layout. Row 1 boundaries sit 1 px right of each column edge; row
     * 2 uses half-key offsets like the letters, and row 3 uses a fixed 15 px offset.
     */
    private void selectDigitKey(float touchX, float touchY) {
        int viewWidth = this.getWidth();
        float rowHeight = Game.keyboardTop / 3;
        int keyWidth = viewWidth / 10;

        int whiteKey;
        if (touchY < rowHeight & touchY > 0.0F) {
            // Touching the digit row clears blankKeyTouched; no other row clears it.
            Game.blankKeyTouched = false;
            if (touchX < keyWidth + 1) {
                Game.penChar = '1';
            } else if (touchX < keyWidth * 2 + 1) {
                Game.penChar = '2';
            } else if (touchX < keyWidth * 3 + 1) {
                Game.penChar = '3';
            } else if (touchX < keyWidth * 4 + 1) {
                Game.penChar = '4';
            } else if (touchX < keyWidth * 5 + 1) {
                Game.penChar = '5';
            } else if (touchX < keyWidth * 6 + 1) {
                Game.penChar = '6';
            } else if (touchX < keyWidth * 7 + 1) {
                Game.penChar = '7';
            } else if (touchX < keyWidth * 8 + 1) {
                Game.penChar = '8';
            } else if (touchX < keyWidth * 9 + 1) {
                Game.penChar = '9';
            } else if (touchX < keyWidth * 10 + 1) {
                Game.penChar = '0';
            }
        } else if (touchY > Game.keyboardTop / 3 & touchY < Game.keyboardTop * 2 / 3) {
            whiteKey = keyWidth / 2;
            if (touchX < keyWidth * 1 + whiteKey) {
                Game.penChar = '%';
            } else if (touchX < keyWidth * 2 + whiteKey) {
                Game.penChar = '$';
            } else if (touchX < keyWidth * 3 + whiteKey) {
                Game.penChar = '&';
            } else if (touchX < keyWidth * 4 + whiteKey) {
                Game.penChar = '#';
            } else if (touchX < keyWidth * 5 + whiteKey) {
                Game.penChar = '+';
            } else if (touchX < keyWidth * 6 + whiteKey) {
                Game.penChar = '@';
            } else if (touchX < keyWidth * 7 + whiteKey) {
                Game.penChar = '!';
            } else if (touchX < keyWidth * 8 + whiteKey) {
                Game.penChar = '?';
            } else {
                Game.penChar = '"';
            }
        } else if (touchY > Game.keyboardTop * 2 / 3) {
            // Row 3 has blank areas that set Game.blankKeyTouched and leave penChar unchanged. For
            // example, with 48 px keys x = 130 fails 63 and 111 and passes 159, giving '£', while
            // x = 80 lands in a blank area.
            if (touchX < keyWidth * 1 + 15) {
                Game.penChar = '*';
            } else if (touchX < keyWidth * 2 + 15) {
                Game.blankKeyTouched = true;
            } else if (touchX < keyWidth * 3 + 15) {
                Game.penChar = '£';
            } else if (touchX < keyWidth * 4 + 15) {
                Game.penChar = '¢';
            } else if (touchX < keyWidth * 5 + 15) {
                Game.penChar = '¡';
            } else if (touchX < keyWidth * 6 + 15) {
                Game.blankKeyTouched = true;
            } else if (touchX < keyWidth * 7 + 15) {
                Game.blankKeyTouched = true;
            } else if (touchX < keyWidth * 8 + 15) {
                Game.blankKeyTouched = true;
            } else if (touchX < keyWidth * 10 + 1) {
                Game.penChar = '~';
            }

            AppLog.log(Game.TAG, "KeyHeld is: third " + Game.penChar);
        }

        AppLog.log(Game.TAG, "KeyHeld is: " + Game.penChar);
        whiteKey = (Game.penChar == '~' | Game.penChar == '*') ? 1 : 0;
        if (Game.keyTouchActive & whiteKey != 0) {
            Game.penDeleteDown = true;
            AppLog.log(Game.TAG, " keydown  pendel" + Game.penDeleteDown);
        }

        if (Game.penChar != '-' && Game.penChar != '*') {
            Game.keyHighlighted = true;
        }
    }

    /**
     * The dark theme draws its gradient layout and the light theme its bitmap layout.
     */
    private void drawNumericKeyboard() {
        if (Game.isDarkTheme()) {
            this.drawNumericGradientKeyboard();
        } else {
            this.drawNumericBitmapKeyboard();
        }

    }

    /**
     * Fills the keyboard with a grey vertical gradient, then draws eleven-column rows. keyWidth is
     * the integer view width over 11, widened to float, so 1080 gives 98.
     */
    private void drawNumericGradientKeyboard() {
        this.viewWidth = this.getWidth();
        this.keyboardRect = new RectF(0.0F, 0.0F, (float) this.viewWidth, Game.keyboardTop);
        this.keyboardBackgroundPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, Game.keyboardTop, new int[]{Color.rgb(156, 155, 166), Color.rgb(68, 69, 76)}, null, Shader.TileMode.CLAMP));
        this.canvas.drawRoundRect(this.keyboardRect, 0.0F, 0.0F, this.keyboardBackgroundPaint);
        this.keyWidth = this.viewWidth / this.digitKeysWithTilde.length;
        this.drawKeyRows(this.digitKeysWithTilde, this.symbolKeysRow2, this.symbolKeysRow3);
        // Leaves anti-aliasing off on this paint, which the bitmap layouts also use for their
        // bitmap draws.
        this.keyboardBackgroundPaint.setAntiAlias(false);
    }

    /**
     * Stretches keyboardBitmap over the keyboard and draws labels on ten columns. The pen/pencil
     * and delete buttons are drawn as bitmaps in the bottom-row corners rather than through
     * drawKeyLabel.
     */
    private void drawNumericBitmapKeyboard() {
        this.viewWidth = this.getWidth();
        this.keyboardRect = new RectF(0.0F, 0.0F, (float) this.viewWidth, Game.keyboardTop);
        this.canvas.drawBitmap(this.keyboardBitmap, null, this.keyboardRect, this.keyboardBackgroundPaint);
        this.keyWidth = this.viewWidth / 10;

        for (int row = 0; row < 10; ++row) {
            this.labelOffset = (float) Game.keyOffsets.getDigitOffset(row);
            this.keyLeft = (float) row * this.keyWidth;
            this.keyTop = 0.0F;
            this.keyRight = (float) row * this.keyWidth + this.keyWidth;
            this.keyBottom = Game.keyboardTop / 3;
            // Horizontal label centre: the key centre plus the per-key offset from
            // Game.keyOffsets.
            this.labelY = (this.keyRight - this.keyLeft) / 2.0F + this.keyLeft + this.labelOffset;
            this.drawKeyLabel(this.keyLeft, this.keyTop, this.keyRight, this.keyBottom, this.labelY, this.digitKeys[row]);
        }

        for (int key = 0; key < 9; ++key) {
            this.labelOffset = (float) Game.keyOffsets.getSymbolOffset(key);
            this.keyLeft = this.keyWidth / 2.0F + this.keyWidth * (float) key;
            this.keyTop = Game.keyboardTop / 3 + this.labelOffsetY;
            this.keyRight = this.keyWidth / 2.0F + (float) key * this.keyWidth + this.keyWidth;
            this.keyBottom = Game.keyboardTop * 2 / 3;
            this.labelY = (this.keyRight - this.keyLeft) / 2.0F + this.keyLeft + this.labelOffset;
            this.drawKeyLabel(this.keyLeft, this.keyTop, this.keyRight, this.keyBottom, this.labelY, this.symbolKeys[key]);
        }

        // Draws symbolKeysAlt indexes 1 to 3 from 2.5 key widths in, leaving the blank areas that
        // selectDigitKey reports.
        for (int altKey = 1; altKey < 4; ++altKey) {
            this.labelOffset = (float) Game.keyOffsets.getExtraOffset(altKey);
            this.keyLeft = this.keyWidth / 2.0F + this.keyWidth + this.keyWidth * (float) altKey;
            this.keyTop = Game.keyboardTop * 2 / 3 + this.labelOffsetY;
            this.keyRight = this.keyWidth / 2.0F + this.keyWidth + (float) altKey * this.keyWidth + this.keyWidth;
            this.keyBottom = Game.keyboardTop;
            this.labelY = (this.keyRight - this.keyLeft) / 2.0F + this.keyLeft + this.labelOffset;
            this.drawKeyLabel(this.keyLeft, this.keyTop, this.keyRight, this.keyBottom, this.labelY, this.symbolKeysAlt[altKey]);
        }

        // buttonSize ends as the smaller of a row height and a key width; the 33 written first is
        // always replaced.
        this.buttonSize = 33.0F;
        if (Game.keyboardTop / 3 < this.keyWidth) {
            this.buttonSize = (float) (Game.keyboardTop / 3);
        } else {
            this.buttonSize = this.keyWidth;
        }

        // Keys wider than 33 px get a square delete button of side buttonSize − 3, 5 px from the
        // right edge; narrower keys get a fixed 30 × 28 px rect. For example, 48 px keys and 60 px
        // rows give buttonSize 48 and a 45 px square.
        if (this.keyWidth > 33.0F) {
            this.drawRect = new RectF((float) this.viewWidth - 5.0F - this.buttonSize + 3.0F, (Game.keyboardTop * 2 / 3) + 2, (float) this.viewWidth - 5.0F, (Game.keyboardTop * 2 / 3) + 2 + this.buttonSize - 3.0F);
            this.canvas.drawBitmap(this.keyDeleteBitmap, null, this.drawRect, this.keyboardBackgroundPaint);
        } else {
            this.drawRect = new RectF((float) this.viewWidth - 5.0F - (33.0F) + 3, (Game.keyboardTop * 2 / 3) + 2, (float) this.viewWidth - 5.0F, (Game.keyboardTop * 2 / 3) + 2 + 31 - 3);
            this.canvas.drawBitmap(this.keyDeleteBitmap, null, this.drawRect, this.keyboardBackgroundPaint);
        }

        // Either preference hides the pen/pencil button, matching drawKeyLabel's handling of '*'.
        // ispenmode defaults to true, so the pen shows until pencil mode is saved.
        if (!Game.preferences.getBoolean("disablePenPencilButton", false) && !Game.preferences.getBoolean("showMistakes", false)) {
            if (Game.preferences.getBoolean("ispenmode", true)) {
                if (this.keyWidth > 33.0F) {
                    // Left at 3 and right at buttonSize gives the same buttonSize − 3 width as the
                    // delete button.
                    this.drawRect = new RectF(3.0F, (Game.keyboardTop * 2 / 3) + 2, this.buttonSize + 3.0F - 3.0F, (Game.keyboardTop * 2 / 3) + 2 + this.buttonSize - 3.0F);
                    this.canvas.drawBitmap(this.penButtonBitmap, null, this.drawRect, this.keyboardBackgroundPaint);
                } else {
                    this.drawRect = new RectF(3.0F, (Game.keyboardTop * 2 / 3) + 2, 33.0F, (Game.keyboardTop * 2 / 3) + 2 + 31 - 3);
                    this.canvas.drawBitmap(this.penButtonBitmap, null, this.drawRect, this.keyboardBackgroundPaint);
                }
            } else if (this.keyWidth > 33.0F) {
                this.drawRect = new RectF(3.0F, (Game.keyboardTop * 2 / 3) + 2, this.buttonSize + 3.0F - 3.0F, (Game.keyboardTop * 2 / 3) + 2 + this.buttonSize - 3.0F);
                this.canvas.drawBitmap(this.pencilButtonBitmap, null, this.drawRect, this.keyboardBackgroundPaint);
            } else {
                this.drawRect = new RectF(3.0F, (Game.keyboardTop * 2 / 3) + 2, 33.0F, (Game.keyboardTop * 2 / 3) + 2 + 31 - 3);
                this.canvas.drawBitmap(this.pencilButtonBitmap, null, this.drawRect, this.keyboardBackgroundPaint);
            }
        }

    }

    /**
     * Hit-tests the dark letter layout on eleven columns, matching drawKeyRows. Row 1 ends with
     * delete, row 2 is shifted half a key and ends with the layout switch, and row 3 has no shift
     * and holds pen/pencil, seven letters, skip, rebus and flip.
     */
    private void selectExtendedQwertyKey(float touchX, float touchY) {
        float rowHeight = Game.keyboardTop / 3;
        // Width over 11 with integer division: a 1100 px view gives 100 px keys.
        int keyWidth = this.getWidth() / this.qwertyRow1Extended.length;

        int whiteKey;
        if (touchY < rowHeight & touchY > 0.0F) {
            if (touchX < keyWidth) {
                Game.penChar = 'Q';
            } else if (touchX < keyWidth * 2) {
                Game.penChar = 'W';
            } else if (touchX < keyWidth * 3) {
                Game.penChar = 'E';
            } else if (touchX < keyWidth * 4) {
                Game.penChar = 'R';
            } else if (touchX < keyWidth * 5) {
                Game.penChar = 'T';
            } else if (touchX < keyWidth * 6) {
                Game.penChar = 'Y';
            } else if (touchX < keyWidth * 7) {
                Game.penChar = 'U';
            } else if (touchX < keyWidth * 8) {
                Game.penChar = 'I';
            } else if (touchX < keyWidth * 9) {
                Game.penChar = 'O';
            } else if (touchX < keyWidth * 10) {
                Game.penChar = 'P';
            } else if (touchX < keyWidth * 11) {
                Game.penChar = '~';
            }
        } else if (touchY > Game.keyboardTop / 3 & touchY < Game.keyboardTop * 2 / 3) {
            whiteKey = keyWidth / 2;
            if (touchX < keyWidth * 1 + whiteKey) {
                Game.penChar = 'A';
            } else if (touchX < keyWidth * 2 + whiteKey) {
                Game.penChar = 'S';
            } else if (touchX < keyWidth * 3 + whiteKey) {
                Game.penChar = 'D';
            } else if (touchX < keyWidth * 4 + whiteKey) {
                Game.penChar = 'F';
            } else if (touchX < keyWidth * 5 + whiteKey) {
                Game.penChar = 'G';
            } else if (touchX < keyWidth * 6 + whiteKey) {
                Game.penChar = 'H';
            } else if (touchX < keyWidth * 7 + whiteKey) {
                Game.penChar = 'J';
            } else if (touchX < keyWidth * 8 + whiteKey) {
                Game.penChar = 'K';
            } else if (touchX < keyWidth * 9 + whiteKey) {
                Game.penChar = 'L';
            } else {
                Game.penChar = '`';
            }
        } else if (touchY > Game.keyboardTop * 2 / 3) {
            if (touchX < keyWidth * 1) {
                Game.penChar = '*';
            } else if (touchX < keyWidth * 2) {
                Game.penChar = 'Z';
            } else if (touchX < keyWidth * 3) {
                Game.penChar = 'X';
            } else if (touchX < keyWidth * 4) {
                Game.penChar = 'C';
            } else if (touchX < keyWidth * 5) {
                Game.penChar = 'V';
            } else if (touchX < keyWidth * 6) {
                Game.penChar = 'B';
            } else if (touchX < keyWidth * 7) {
                Game.penChar = 'N';
            } else if (touchX < keyWidth * 8) {
                Game.penChar = 'M';
            } else if (touchX < keyWidth * 9) {
                Game.penChar = 'ķ';
            } else if (touchX < keyWidth * 10) {
                Game.penChar = '^';
            } else if (touchX > keyWidth * 10) {
                Game.penChar = '\u013b';
            }
        }

        AppLog.log(Game.TAG, "KeyHeld is: " + Game.penChar);
        whiteKey = (Game.penChar == '~' | Game.penChar == '*') ? 1 : 0;
        if (Game.keyTouchActive & whiteKey != 0) {
            Game.penDeleteDown = true;
            AppLog.log(Game.TAG, " keydown  pendel" + Game.penDeleteDown);
        }

        // Unlike the light layouts, every touch here sets the highlight, including pen/pencil and
        // points that matched no key.
        Game.keyHighlighted = true;
    }

    /**
     * Hit-tests the dark number layout on eleven columns. It uses the same row shapes as
     * selectExtendedQwertyKey, with the characters of digitKeysWithTilde, symbolKeysRow2 and
     * symbolKeysRow3 in order.
     */
    private void selectExtendedDigitKey(float touchX, float touchY) {
        int viewWidth = this.getWidth();
        float rowHeight = Game.keyboardTop / 3;
        int keyWidth = viewWidth / this.digitKeysWithTilde.length;

        int whiteKey;
        if (touchY < rowHeight & touchY > 0.0F) {
            Game.blankKeyTouched = false;
            if (touchX < keyWidth + 1) {
                Game.penChar = '1';
            } else if (touchX < keyWidth * 2 + 1) {
                Game.penChar = '2';
            } else if (touchX < keyWidth * 3 + 1) {
                Game.penChar = '3';
            } else if (touchX < keyWidth * 4 + 1) {
                Game.penChar = '4';
            } else if (touchX < keyWidth * 5 + 1) {
                Game.penChar = '5';
            } else if (touchX < keyWidth * 6 + 1) {
                Game.penChar = '6';
            } else if (touchX < keyWidth * 7 + 1) {
                Game.penChar = '7';
            } else if (touchX < keyWidth * 8 + 1) {
                Game.penChar = '8';
            } else if (touchX < keyWidth * 9 + 1) {
                Game.penChar = '9';
            } else if (touchX < keyWidth * 10 + 1) {
                Game.penChar = '0';
            } else if (touchX > keyWidth * 10 + 1) {
                Game.penChar = '~';
            }
        } else if (touchY > Game.keyboardTop / 3 & touchY < Game.keyboardTop * 2 / 3) {
            whiteKey = keyWidth / 2;
            if (touchX < keyWidth * 1 + whiteKey) {
                Game.penChar = '%';
            } else if (touchX < keyWidth * 2 + whiteKey) {
                Game.penChar = '$';
            } else if (touchX < keyWidth * 3 + whiteKey) {
                Game.penChar = '&';
            } else if (touchX < keyWidth * 4 + whiteKey) {
                Game.penChar = '#';
            } else if (touchX < keyWidth * 5 + whiteKey) {
                Game.penChar = ')';
            } else if (touchX < keyWidth * 6 + whiteKey) {
                Game.penChar = '@';
            } else if (touchX < keyWidth * 7 + whiteKey) {
                Game.penChar = '!';
            } else if (touchX < keyWidth * 8 + whiteKey) {
                Game.penChar = '?';
            } else if (touchX < keyWidth * 9 + whiteKey) {
                Game.penChar = '"';
            } else {
                Game.penChar = '`';
            }
        } else if (touchY > Game.keyboardTop * 2 / 3) {
            if (touchX < keyWidth * 1) {
                Game.penChar = '*';
            } else if (touchX < keyWidth * 2) {
                Game.penChar = '£';
            } else if (touchX < keyWidth * 3) {
                Game.penChar = '¢';
            } else if (touchX < keyWidth * 4) {
                Game.penChar = ',';
            } else if (touchX < keyWidth * 5) {
                Game.penChar = '(';
            } else if (touchX < keyWidth * 6) {
                Game.penChar = '\\';
            } else if (touchX < keyWidth * 7) {
                Game.penChar = '\'';
            } else if (touchX < keyWidth * 8) {
                Game.penChar = '/';
            } else if (touchX < keyWidth * 9) {
                Game.penChar = 'ķ';
            } else if (touchX < keyWidth * 10) {
                Game.penChar = '^';
            } else if (touchX >= keyWidth * 10) {
                Game.penChar = '\u013b';
            }

            AppLog.log(Game.TAG, "KeyHeld is: third " + Game.penChar);
        }

        AppLog.log(Game.TAG, "KeyHeld is: " + Game.penChar);
        whiteKey = (Game.penChar == '~' | Game.penChar == '*') ? 1 : 0;
        if (Game.keyTouchActive & whiteKey != 0) {
            Game.penDeleteDown = true;
            AppLog.log(Game.TAG, " keydown  pendel" + Game.penDeleteDown);
        }

        Game.keyHighlighted = true;
    }

    /**
     * Lays out the three rows of the dark layouts on keyWidth, which the caller must set first.
     * Row 1 starts at x 0, row 2 is shifted half a key and row 3 is unshifted; each row is a third
     * of Game.keyboardTop tall, with labelOffsetY added to its top.
     */
    private void drawKeyRows(char[] firstRow, char[] secondRow, char[] thirdRow) {
        int key;
        for (key = 0; key < firstRow.length; ++key) {
            this.labelOffset = (float) Game.keyOffsets.getQwertyOffset1(key);
            this.keyLeft = (float) key * this.keyWidth;
            this.keyTop = (float) this.labelOffsetY;
            this.keyRight = (float) key * this.keyWidth + this.keyWidth;
            this.keyBottom = Game.keyboardTop / 3;
            this.labelY = (this.keyRight - this.keyLeft) / 2.0F + this.keyLeft + this.labelOffset;
            this.drawKeyLabel(this.keyLeft, this.keyTop, this.keyRight, this.keyBottom, this.labelY, firstRow[key]);
        }

        // Row 2 of 10 keys spans 0.5 to 10.5 key widths.
        for (key = 0; key < secondRow.length; ++key) {
            this.labelOffset = (float) Game.keyOffsets.getQwertyOffset2(key);
            this.keyLeft = this.keyWidth / 2.0F + this.keyWidth * (float) key;
            this.keyTop = Game.keyboardTop / 3 + (float) this.labelOffsetY;
            this.keyRight = this.keyWidth / 2.0F + (float) key * this.keyWidth + this.keyWidth;
            this.keyBottom = Game.keyboardTop * 2 / 3;
            this.labelY = (this.keyRight - this.keyLeft) / 2.0F + this.keyLeft + this.labelOffset;
            this.drawKeyLabel(this.keyLeft, this.keyTop, this.keyRight, this.keyBottom, this.labelY, secondRow[key]);
        }

        for (key = 0; key < thirdRow.length; ++key) {
            // Index 0 of row 3 is pen/pencil with no nudge. Later keys use the third-row offsets
            // one index back, so 'Z' at index 1 gets offset 0.
            if (key > 0) {
                this.labelOffset = (float) Game.keyOffsets.getQwertyOffset3(key - 1);
            } else {
                this.labelOffset = 0.0F;
            }

            this.keyLeft = this.keyWidth * (float) key;
            this.keyTop = Game.keyboardTop * 2 / 3 + this.labelOffsetY;
            this.keyRight = (float) key * this.keyWidth + this.keyWidth;
            this.keyBottom = Game.keyboardTop;
            this.labelY = (this.keyRight - this.keyLeft) / 2.0F + this.keyLeft + this.labelOffset;
            this.drawKeyLabel(this.keyLeft, this.keyTop, this.keyRight, this.keyBottom, this.labelY, thirdRow[key]);
        }

    }

    /**
     * The dark theme draws the eleven-column gradient layout and the light theme the ten-column
     * bitmap layout.
     */
    private void drawQwertyKeyboard() {
        if (Game.isDarkTheme()) {
            this.drawExtendedQwertyGradientKeyboard();
        } else {
            this.drawQwertyBitmapKeyboard();
        }

    }

    /**
     * Same gradient as the number layout. The key width comes from the 11-key third row, so rows 1
     * and 3 fill the width.
     */
    private void drawExtendedQwertyGradientKeyboard() {
        this.viewWidth = this.getWidth();
        this.keyboardRect = new RectF(0.0F, 0.0F, (float) this.viewWidth, Game.keyboardTop);
        this.keyboardBackgroundPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, Game.keyboardTop, new int[]{Color.rgb(156, 155, 166), Color.rgb(68, 69, 76)}, null, Shader.TileMode.CLAMP));
        this.canvas.drawRoundRect(this.keyboardRect, 0.0F, 0.0F, this.keyboardBackgroundPaint);
        this.keyWidth = this.viewWidth / this.qwertyRow3Extended.length;
        this.drawKeyRows(this.qwertyRow1Extended, this.qwertyRow2Extended, this.qwertyRow3Extended);
        this.keyboardBackgroundPaint.setAntiAlias(false);
    }

    /**
     * Light letter layout: ten columns, nine home-row keys shifted half a key, and Z to M starting
     * 1.5 key widths in, which leaves the corners for the pen/pencil and delete bitmaps.
     */
    private void drawQwertyBitmapKeyboard() {
        this.viewWidth = this.getWidth();
        this.keyboardRect = new RectF(0.0F, 0.0F, (float) this.viewWidth, Game.keyboardTop);
        this.canvas.drawBitmap(this.keyboardBitmap, null, this.keyboardRect, this.keyboardBackgroundPaint);
        this.keyWidth = this.viewWidth / 10;

        for (int row = 0; row < 10; ++row) {
            this.labelOffset = (float) Game.keyOffsets.getQwertyOffset1(row);
            this.keyLeft = (float) row * this.keyWidth;
            this.keyTop = (float) this.labelOffsetY;
            this.keyRight = (float) row * this.keyWidth + this.keyWidth;
            this.keyBottom = Game.keyboardTop / 3;
            this.labelY = (this.keyRight - this.keyLeft) / 2.0F + this.keyLeft + this.labelOffset;
            this.drawKeyLabel(this.keyLeft, this.keyTop, this.keyRight, this.keyBottom, this.labelY, this.qwertyRow1[row]);
        }

        for (int key = 0; key < 9; ++key) {
            this.labelOffset = (float) Game.keyOffsets.getQwertyOffset2(key);
            this.keyLeft = this.keyWidth / 2.0F + this.keyWidth * (float) key;
            this.keyTop = Game.keyboardTop / 3 + this.labelOffsetY;
            this.keyRight = this.keyWidth / 2.0F + (float) key * this.keyWidth + this.keyWidth;
            this.keyBottom = Game.keyboardTop * 2 / 3;
            this.labelY = (this.keyRight - this.keyLeft) / 2.0F + this.keyLeft + this.labelOffset;
            this.drawKeyLabel(this.keyLeft, this.keyTop, this.keyRight, this.keyBottom, this.labelY, this.qwertyRow2[key]);
        }

        for (int altKey = 0; altKey < 7; ++altKey) {
            this.labelOffset = (float) Game.keyOffsets.getQwertyOffset3(altKey);
            this.keyLeft = this.keyWidth / 2.0F + this.keyWidth + this.keyWidth * (float) altKey;
            this.keyTop = Game.keyboardTop * 2 / 3 + this.labelOffsetY;
            this.keyRight = this.keyWidth / 2.0F + this.keyWidth + (float) altKey * this.keyWidth + this.keyWidth;
            this.keyBottom = Game.keyboardTop;
            this.labelY = (this.keyRight - this.keyLeft) / 2.0F + this.keyLeft + this.labelOffset;
            this.drawKeyLabel(this.keyLeft, this.keyTop, this.keyRight, this.keyBottom, this.labelY, this.qwertyRow3[altKey]);
        }

        this.keyboardBackgroundPaint.setAntiAlias(false);
        // iconSize is the smaller of the key width and the row height, as buttonSize is in the
        // number layout.
        float iconSize = this.keyWidth;
        if (Game.keyboardTop / 3 < iconSize) {
            iconSize = (float) (Game.keyboardTop / 3);
        }

        if (this.keyWidth > 33.0F) {
            // The right edge here is 3 px from the view edge, so the delete rect is iconSize − 1
            // wide and iconSize − 3 tall.
            this.drawRect = new RectF((float) this.viewWidth - 5.0F - iconSize + 3.0F, (Game.keyboardTop * 2 / 3) + 2, (float) this.viewWidth - 3.0F, (Game.keyboardTop * 2 / 3) + 2 + iconSize - 3.0F);
            this.canvas.drawBitmap(this.keyDeleteBitmap, null, this.drawRect, this.keyboardBackgroundPaint);
        } else {
            this.drawRect = new RectF((float) this.viewWidth - 5.0F - (33.0F) + 3, (Game.keyboardTop * 2 / 3) + 2, (float) this.viewWidth - 5.0F, (Game.keyboardTop * 2 / 3) + 2 + 31 - 3);
            this.canvas.drawBitmap(this.keyDeleteBitmap, null, this.drawRect, this.keyboardBackgroundPaint);
        }

        // Either preference hides the pen/pencil button, matching drawKeyLabel's handling of '*'.
        if (!Game.preferences.getBoolean("disablePenPencilButton", false) && !Game.preferences.getBoolean("showMistakes", false)) {
            if (Game.preferences.getBoolean("ispenmode", true)) {
                if (this.keyWidth > 33.0F) {
                    this.drawRect = new RectF(3.0F, (Game.keyboardTop * 2 / 3) + 2, iconSize + 3.0F - 3.0F, (Game.keyboardTop * 2 / 3) + 2 + iconSize - 3.0F);
                    this.canvas.drawBitmap(this.penButtonBitmap, null, this.drawRect, this.keyboardBackgroundPaint);
                } else {
                    this.drawRect = new RectF(3.0F, (Game.keyboardTop * 2 / 3) + 2, 33.0F, (Game.keyboardTop * 2 / 3) + 2 + 31 - 3);
                    this.canvas.drawBitmap(this.penButtonBitmap, null, this.drawRect, this.keyboardBackgroundPaint);
                }
            } else if (this.keyWidth > 33.0F) {
                this.drawRect = new RectF(3.0F, (Game.keyboardTop * 2 / 3) + 2, iconSize + 3.0F - 3.0F, (Game.keyboardTop * 2 / 3) + 2 + iconSize - 3.0F);
                this.canvas.drawBitmap(this.pencilButtonBitmap, null, this.drawRect, this.keyboardBackgroundPaint);
            } else {
                this.drawRect = new RectF(3.0F, (Game.keyboardTop * 2 / 3) + 2, 33.0F, (Game.keyboardTop * 2 / 3) + 2 + 31 - 3);
                this.canvas.drawBitmap(this.pencilButtonBitmap, null, this.drawRect, this.keyboardBackgroundPaint);
            }
        }

    }


}
