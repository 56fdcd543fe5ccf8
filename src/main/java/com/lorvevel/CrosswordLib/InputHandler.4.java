package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

    public class InputHandler extends View implements View.OnKeyListener {

        private static Paint clueNumberPaint;
        static int barStep;
        static float textOffset = -35;
        static boolean dragging;

        private boolean longPresdddEvent;
        private boolean gestureActive;
        private boolean ignoreNextTouch;
        private boolean pressTracked;
        private boolean draggingHandle;
        private boolean draggingEndHandle;
        private boolean doneVisible;

        private float dragStartX;
        private float dragStartY2;
        private float anchorX;
        private float anchorY;

        Paint textPaint;

        Bitmap backBuffer;

        boolean active = false;
        boolean active2 = false;
        boolean pressed = false;
        int selectedIndex = 0;
        boolean doneDown = false;
        boolean donePressed = false;
        boolean isFocused = false;

        /**
         * Slider handle positions in px, handleX for portrait and buttonAlpha for landscape; once
         * dragged they stay within [20, gridView width − 20].
         */
        float handleX = 20;
        float buttonAlpha = 20;

        Context context;
        Bitmap overlayBitmap;

        /**
         * Clears every per-gesture flag before the hit tests, so flags from the previous gesture
         * do not carry over.
         */
        private void handleTouchDown(float rawX, float rawY) {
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
            Game.dismissOverlays();


            // While the slider shows, the whole gesture goes to it.
            if (Game.keyboardShown) {
                dragZoomSlider(rawX, rawY);

            }
            else {

                donePressed = false;
                Game.touchMode = 1;
                pressTracked = false;
                // & binds tighter than |, so each |-separated part is one layout case, normal or
                // mirrored. Portrait target: the bottom 45 dp on the right half, left half when
                // mirrored.
                if (rawY > Game.gridView.getHeight() - (int) (45 * Game.density) &
                        (rawX > Game.screenWidth / 2 & !Game.mirroredLayout |
                        rawX < Game.screenWidth / 2 & Game.mirroredLayout) &
                                Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

                    // A scrollOffset of exactly 25 matches neither the < 25 nor the > 25 tests.
                    if (Game.scrollOffset < 25 & rawX > Game.screenWidth / 2)
                        Game.zoomEnabled = true;

                    // Unmirrored, from mid-screen to 90 dp before the right edge starts a handle
                    // drag with done shown; the last 90 dp picks the end handle. Mirrored swaps
                    // the two areas.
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

                        // Any other touch here stores the finger's offset from the current pan for
                        // later moves.
                        dragStartX = rawX - Game.panX;
                        dragStartY2 = rawY - Game.panOffsetY;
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

                    // Landscape target: the bottom 40 dp, in the last 90 + 81 dp of the view; the
                    // 81 dp part shows done and the 90 dp edge part picks the end handle. Mirrored
                    // tests use the left side.
                    draggingHandle = true;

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
                        dragStartX = rawX - Game.panX;
                        dragStartY2 = rawY - Game.panOffsetY;
                        Game.panning = true;
                    }
                } else if (Game.scrollOffset < 25 &
                        Game.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &
                        rawY > Game.screenHeight - (int) (80 * Game.density) &
                        rawX > Game.screenWidth - Game.sideWidth -
                                (int) (90 * Game.density) - (int) (81 * Game.density) &
                        rawX < Game.screenWidth - Game.sideWidth) {
                    // Landscape with scrollOffset under 25: an 80 dp high, 171 dp wide area left
                    // of the side panel only enables zoom.
                    Game.zoomEnabled = true;
                } else {

                    dragStartX = rawX - Game.panX;
                    dragStartY2 = rawY - Game.panOffsetY;

                    doneVisible = false;
                    draggingEndHandle = false;
                    draggingHandle = false;

                    Game.panning = true;

                }

            }
            ignoreNextTouch = true;
            invalidate();


        }

        /**
         * Moves re-run the hit tests, so a drag can enter or leave the handle areas mid-gesture; a
         * move outside them goes to dragBoard.
         */
        private void handleTouchMove(float rawX, float rawY) {
            Game.flagCW = false;
            Game.hintsResetB = false;
            Game.flagCR = false;

            if (Game.keyboardShown) {

                moveZoomSlider(rawX, rawY);

            } else {

                // In landscape the handle areas apply only when the down event already started a
                // handle drag.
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
                        dragStartY2 = rawY - Game.panOffsetY;
                        Game.panning = true;

                    }


                } else if (rawY > Game.gridView.getHeight() - (int) (45 * Game.density) &
                        (rawX > Game.screenWidth / 2 & !Game.mirroredLayout |
                        rawX < Game.screenWidth / 2 & Game.mirroredLayout) &
                                Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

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
                        dragStartY2 = rawY - Game.panOffsetY;
                        doneVisible = false;
                        draggingEndHandle = false;
                        draggingHandle = false;
                    }

                } else {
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
         * A handle drag ends by opening the slider through beginZoom; otherwise the tap is sorted
         * into double tap, tap near the anchor, or other.
         */
        private void handleTouchUp(float x, float y, MotionEvent event) {


            longPresdddEvent = false;

            Game.scrollPending = false;

            Game.hintsResetA = false;

            Game.hintsResetC = false;
            Game.hintsResetD = false;

            Game.flagCW = false;

            Game.panning = false;


            if (Game.keyboardShown) {

                endZoomSlider(x, y);

            } else {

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


                    // With popupSuppressed the tap reruns the completion check instead of normal
                    // tap handling.
                    if (Game.popupSuppressed == true) {
                        // For ACROSS the offset goes on the row index, otherwise on the column;
                        // acrossClues2 is then read as [x1][x3].
                        if (Game.currentSelection.clue.direction == "ACROSS") {
                            x1 = Game.currentSelection.getCol();
                            x3 = Game.currentSelection.getRow() + Game.currentSelection.offset;
                        } else {
                            x1 = Game.currentSelection.getCol() + Game.currentSelection.offset;
                            x3 = Game.currentSelection.getRow();
                        }

                        // Entries longer than one character get a redraw 500 ms later.
                        if (CrosswordPuzzle.acrossClues2[x1][x3].length() > 1) {
                            Game.gridView.postRedraw(500);
                        }

                        restartPuzzle();
                    } else {

                        // a second tap within 500 ms near the first one
                        if (System.currentTimeMillis() - Game.backspaceTime < 500 &
                                x - anchorX < 15 * Game.density &
                                x - anchorX > -15 * Game.density &
                                y - anchorY < 15 * Game.density &
                                y - anchorY > -15 * Game.density) {

                            Game.onDoubleTap();

                            // With doneDown the tap runs 500 ms later through TapRunnable;
                            // otherwise it is handled at once.
                            if (doneDown) {

                                Game.uiHandler.postDelayed(
                                        new TapRunnable(this, x, y), 500);


                                redrawAnimated(false);
                            } else {

                                onTouch(x, y);

                            }


                        }
                        else if ((x - anchorX < 15 * Game.density &
                                x - anchorX > -15 * Game.density &
                                y - anchorY < 15 * Game.density &
                                y - anchorY > -15 * Game.density) &&
                                !Game.prefs.getBoolean("disMulti", false) &
                                Game.hintsPopup.isShowing() == false &&
                                Game.hasSidePanel() == false) {

                            // A tap within 15 dp of the anchor, with "disMulti" off, no hints
                            // popup and no side panel, is handled 500 ms later.
                            Game.uiHandler.postDelayed(
                                    new QuickTapRunnable(this, x, y), 500);

                            redrawAnimated(false);
                        } else {

                            // Any other tap is scheduled only when doneDown; the animated redraw
                            // happens either way.
                            if (doneDown) {

                                Game.uiHandler.postDelayed(
                                        new QuickTapRunnable2(this, x, y), 500);

                            }
                            redrawAnimated(false);

                        }
                    }
                    if (!Game.zoomEnabled & Game.zoomAllowed) resetView();
                }
            }
            // This cleanup runs on every release, slider or not, so the handle flags start clear
            // for the next gesture.
            Game.penChar = '-';
            invalidate();
            draggingHandle = false;
            doneVisible = false;
            draggingEndHandle = false;
        }


        /**
         * Cancels and resets soundPlayerBuffer before posting a new completion check built from
         * the puzzle, barStep and puzzle number.
         */
        static void restartPuzzle() {

            Game.soundPlayerBuffer.cancel();
            Game.soundPlayerBuffer.reset();

            PuzzleCompletionCheck puzzleCompletionCheck = new PuzzleCompletionCheck(
                    Game.puzzle, barStep,
                    CrosswordPuzzle.puzzleNumber);
            Game.soundPlayerBuffer.post(puzzleCompletionCheck);

        }

        /**
         * Shows the slider and places its handle from the zoom above the fit size: (baseScale −
         * fit) × (width − 40) / 50 + 20. Example: width 1000 and baseScale 25 above fit gives 25 ×
         * 960 / 50 + 20 = 500. Both orientations' positions get the same value.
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
         * Only y from 70 px above to 30 px below the bottom of gridView counts as the slider band;
         * these are raw pixels, not scaled by density.
         */
        private void dragZoomSlider(float x, float y) {
            if (Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {


                if (y < Game.gridView.getHeight() + 30 &
                        y > Game.gridView.getHeight() - 70) {

                    donePressed = true;
                    isFocused = true;
                    handleX = x;

                    if (handleX < 20)
                        handleX = 20;

                    else if (handleX > Game.gridView.getWidth() - 20)
                        handleX = Game.gridView.getWidth() - 20;

                    // Zoom is reset to the fit size first, so the slider sets an absolute zoom
                    // instead of adding to the previous one.
                    Game.baseScale = computeFitZoom();

                    // Maps the handle to 0 to about 50 above fit: on a 1000 px view, handle 510
                    // gives 490 × 50 / 980 = 25.
                    Game.gridView.applyZoom('+',
                            (float) (((handleX - 20) * (50)) / (Game.gridView.getWidth() - 20)));

                    invalidateBoard();

                } else {
                    // A down event outside the band clears focus, which lets endZoomSlider hide
                    // the slider on release.
                    donePressed = false;
                    isFocused = false;

                }


            } else {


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
         * Same as dragZoomSlider for moves, except isFocused is left unchanged.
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
         * On release inside the band the zoom is applied once more and focus is dropped; outside
         * it, the slider hides only when the gesture began outside the band.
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
         * Returns the cell size, moved from 50 in 0.01 steps, at which the puzzle width meets
         * gridView width: shrinking stops at the smallest size still reaching the width, growing
         * at the largest size still short of it. Example: 15 columns on a 600 px view gives about
         * 40, since 40 × 15 = 600. Within one step of a fit it returns 50.
         */
        public float computeFitZoom() {

            if (Game.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                if ((50 - 0.01f) * Game.puzzle.getWidth() >= Game.gridView.getWidth()) {
                    float b = 50;

                    while ((b - 0.01f) * Game.puzzle.getWidth() >= Game.gridView.getWidth()) {
                        b -= 0.01f;
                    }

                    return b;
                } else if ((50 + 0.01f) * Game.puzzle.getWidth() < Game.gridView.getWidth()) {
                    float b = 50;
                    // The puzzle width must be positive; with zero this loop never ends.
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

            return 50;
        }


        /**
         * Fits baseScale to the gridView width: with a side panel and more than 50 dp to spare it
         * grows; otherwise it shrinks when too wide and grows when too narrow. Both orientations
         * run the same rules.
         */
        final void zoomPuzzle() {

            AppLog.log(Game.TAG, "zoomPuzzle pV.getHeight() " + Game.gridView.getMeasuredHeight()
                    + " pV.getWidth() " + Game.gridView.getMeasuredWidth());

            Game.drawFlag = true;
            Game.scrollPending = false;
            Game.popupScaleSaved = Game.popupScaleBase;

            int notFixed = Game.sideWidth;

            if (Game.largeScreen)
                notFixed = Game.sideWidth;

            if (Game.largeScreen)
                notFixed = Game.sideWidth;

            Window window = Game.activity.getWindow();
            View v = window.getDecorView();
            View rootView = v.findViewById(android.R.id.content).getRootView();

            if (Game.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                if (Game.hasSidePanel()
                        && (Game.baseScale + 0.01f) * Game.puzzle.getWidth() < Game.gridView.getWidth() - 50 * Game.density) {
                    growZoomTo(Game.gridView.getWidth(), 0.01f);
                } else if ((Game.baseScale - 0.01f) * Game.puzzle.getWidth() >= Game.gridView.getWidth()) {
                    shrinkZoomTo(Game.gridView.getWidth(), 0.01f);
                }
                else if ((Game.baseScale + 0.01f) * Game.puzzle.getWidth() < Game.gridView.getWidth()) {
                    growZoomTo(Game.gridView.getWidth(), 0.01f);
                }

            } else if (Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

                if (Game.hasSidePanel()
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
         * Lowers baseScale while the next step still reaches width − bozo, where bozo is 9 dp with
         * a side panel and 0 otherwise. Example: 15 columns, width 600, no panel, 0.01 steps from
         * 42 stop near 40. If the first test fails, nothing changes and the flags keep their
         * values.
         */
        private void shrinkZoomTo(int width, float shrinkSpeed) {

            float bozo;

            if (Game.hasSidePanel())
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
         * Raises baseScale while the next step stays under width − bozo, with the same margin and
         * flags as shrinkZoomTo.
         */
        private void growZoomTo(int width, float growSpeed) {
            float bozo;

            if (Game.hasSidePanel())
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
         * '+' raises baseScale, capped at 200; '-' lowers it only while the smaller grid still
         * fills the view, or two thirds of it with a side panel. Any other sign changes nothing
         * but text is still rescaled.
         */
        public void applyZoom(char sign, float f2) {

            // Steps above 0.5 count as a drag and close overlays; smaller ones leave them open.
            if (f2 > 0.5f) {
                dragging = true;
                Game.dismissOverlays();
            }

            Game.drawFlag = false;
            Game.scrollPending = false;
            Game.zoomFitted = false;

            Game.popupScaleSaved = Game.popupScaleBase;

            if (Game.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (sign == '+') {
                    Game.baseScale += f2;
                    if (Game.baseScale >= 200) {
                        Game.baseScale = 200;
                    } else {
                        // Landscape moves the pan by the full grid length × f2 when growing,
                        // portrait by half; once the cap is hit the pan stays put.
                        Game.zoomX = Game.lastPanX = Game.panX =
                                Game.panX - Game.solutionGrid.length * f2;
                        Game.zoomY = Game.lastPanY = Game.panOffsetY =
                                Game.panOffsetY - Game.solutionGrid[0].length * f2;
                    }
                } else if (sign == '-') {
                    boolean n =
                            (Game.baseScale - f2) * Game.puzzle.getWidth() >= Game.gridView.getWidth();

                    // Integer division: a 900 px view gives 600, with fractions dropped, unlike
                    // the 2f / 3f form in portrait.
                    boolean n2 = Game.hasSidePanel() &&
                            (Game.baseScale - f2) * Game.puzzle.getWidth() >= (Game.gridView.getWidth() * 2 / 3);

                    if (n | n2) {
                        Game.baseScale -= f2;
                        Game.zoomX = Game.lastPanX = Game.panX = Game.panX + Game.solutionGrid.length * f2 / 2;
                        Game.zoomY = Game.lastPanY = Game.panOffsetY = Game.panOffsetY + Game.solutionGrid[0].length * f2 / 2;
                    }
                }
            } else if (Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (sign == '+') {
                    Game.baseScale += f2;
                    if (Game.baseScale >= 200) {
                        Game.baseScale = 200;
                    } else {
                        Game.zoomX = Game.lastPanX = Game.panX = Game.panX - Game.solutionGrid.length * f2 / 2;
                        Game.zoomY = Game.lastPanY = Game.panOffsetY = Game.panOffsetY - Game.solutionGrid[0].length * f2 / 2;
                    }
                } else if (sign == '-') {

                    boolean n = (Game.baseScale - f2) * Game.puzzle.getWidth() >= Game.gridView.getWidth();

                    boolean n2 = Game.hasSidePanel() &&
                            (Game.baseScale - f2)
                                    * Game.puzzle.getWidth() >= (Game.gridView.getWidth() * (2f / 3f));

                    if (n | n2) {
                        Game.baseScale -= f2;
                        Game.zoomX = Game.lastPanX = Game.panX = Game.panX + Game.solutionGrid.length * f2 / 2;
                        Game.zoomY = Game.lastPanY = Game.panOffsetY = Game.panOffsetY + Game.solutionGrid[0].length * f2 / 2;
                    }
                }

            }


            // Text sizes follow every call, including one refused at the limits.
            setScaledTextSize(7, clueNumberPaint, Game.baseScale);
            setScaledTextSize(20, Game.clueTextPaint, Game.baseScale);

            // Without a screenHook, or with an inactive one, the cursor is checked; with an active
            // one the scroll is clamped instead.
            if (Game.screenHook == null)
                checkCursorVisible();
            else if (Game.screenHook != null && !Game.screenHook.isActive()) {
                checkCursorVisible();
            }
            else {
                clampScroll();
            }

        }

        /**
         * Flattens solutionGrid row by row, drops '.' cells, checksums the rest and compares the
         * decimal result with CrosswordPuzzle.checksum. solutionGrid needs at least one row, and a null
         * CrosswordPuzzle.checksum gives false.
         */
        static boolean checkChecksum() {
            char[] onescol;

            onescol = new char[
                    Game.solutionGrid.length * Game.solutionGrid[0].length];

            int index = 0;

            for (int i = 0; i < Game.solutionGrid.length; i++)
                for (int j = 0; j < Game.solutionGrid[0].length; j++) {

                    onescol[index] = Game.solutionGrid[i][j];

                    index++;
                }

            // Only the first counter slots of tmp are filled, and the checksum loop reads no
            // further than that.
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

            // Cell order changes the sum, so the row-major flattening above must stay. Example:
            // 'A' (65) then 'B' (66) gives 65 after the first step; 65 is odd, so the second step
            // gives 32 + 32768 + 66 = 32866.
            for (int i = 0; i < counter; i++) {

                if ((result & 1) != 0) {
                    c2 = (result >> 1);

                    c2 += fixedBit;

                } else
                    c2 = (result >> 1);

                // The char cast keeps the sum to 16 bits, so result stays between 0 and 65535
                // before it is turned into a decimal string.
                result = (char) (c2 + tmp[i]);

            }
            String result2 = String.valueOf((int) result);

            String buffer = CrosswordPuzzle.checksum;
            if (result2.equals(buffer)) {
                return true;
            } else {

                return false;
            }

        }

        /**
         * Stops at the first mismatch by pushing both indices past the end; the outer i++ then
         * leaves i above the bound, so both loops exit. An empty grid gives true.
         */
        private static boolean isPuzzleSolved(
                CrosswordPuzzle puzzle) {

            boolean completed = true;

            for (int i = 0; i < Game.solutionGrid.length; i++)
                for (int j = 0; j < Game.solutionGrid[0].length; j++) {      //check answers
                    // For cells marked '}' the answer is judged by comparing the across and down
                    // entries, not solutionGrid with lockedGrid.
                    if (Game.lockedGrid[i][j] == '}') {

                        // Any exception here, such as a null entry, is printed and the cell counts
                        // as matching.
                        try {

                            if (!CrosswordPuzzle.acrossClues2[i][j].equals(CrosswordPuzzle.downClues2[i][j])) {

                                try {
                                    // A mark that is not a digit throws NumberFormatException, is
                                    // printed, and the mark stays as it was; digits 0 to 3 become
                                    // '2', higher digits stay.
                                    if (
                                            Integer.valueOf(
                                                    String.valueOf(Game.marksGrid[i][j]))
                                                    < 4)
                                        Game.marksGrid[i][j] = '2';
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                j = Game.solutionGrid[0].length;
                                i = Game.solutionGrid.length;

                                completed = false;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    } else
                        if (Game.solutionGrid[i][j] != Game.lockedGrid[i][j]){
                            AppLog.log("fnd", "grid " + Game.solutionGrid[i][j]);
                            AppLog.log("fnd", "Sol " + Game.lockedGrid[i][j]);


                            j = Game.solutionGrid[0].length;
                            i = Game.solutionGrid.length;
                            completed = false;

                        }

                }

            return completed;
        }

    }
