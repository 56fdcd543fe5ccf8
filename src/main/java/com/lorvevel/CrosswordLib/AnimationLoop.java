/*
 * Background loop that every 15 ms, while isVisible holds and no rotation, save suppression,
 * keyboard or pause flag is set, animates shared Game statics and has the board redrawn. It steps
 * popupScaleSaved up to popupScaleBase, easing panX from zoomX to zoomY and panY from zoomOffsetY
 * to zoomScale, then snaps both to their targets once. scrollOffset and boardPadding decay toward
 * 0, and an exception ends only the current tick.
 */
package com.lorvevel.CrosswordLib;

import static com.lorvevel.CrosswordLib.Game.*;

class AnimationLoop implements Runnable {

final Game game;

	AnimationLoop(Game game) {
		this.game = game;
	}

		public void run() {
			while (isVisible) {
				try {

					Thread.sleep(15); 


					if (!isRotating & !suppressSave & !keyboardShown & !animationPaused) {

						if (popupScaleSaved < popupScaleBase) {
							// When the pans already sit at their targets and padding is under 25,
							// the counter jumps to the end so the check below snaps and finishes
							// in this same tick.
							if ((zoomX == zoomY) & (zoomOffsetY == zoomScale) & (boardPadding < 25)) {
								popupScaleSaved = popupScaleBase;
								AppLog.log(TAG, "animFInish");
                                game.invalidateBoard();
							} else {
								if ((!zoomEnabled) & (zoomAllowed)) {
									gridView.resetView();
								}
								// easeValue gets the step, the start value, the total change and
								// the step count, so a base of 20 gives 20 eased steps followed by
								// one snap.
								panX = Game.easeValue(popupScaleSaved,zoomX, zoomY - zoomX, popupScaleBase);
								panY = Game.easeValue(popupScaleSaved ,zoomOffsetY, zoomScale - zoomOffsetY, popupScaleBase);
		                	    popupScaleSaved++;
                                game.invalidateBoard();
							}
						}

							if (popupScaleSaved == popupScaleBase) {
								panX = zoomY;
								panY = zoomScale;
								popupScaleSaved++;

                                game.invalidateBoard();

                                AppLog.log(TAG, "animFInish");
							}
						if (!zoomAllowed) {
							scrollOffset = 0;
						}
						if (popupScaleSaved >= popupScaleBase) {
							
	                	    // Above 25 the offset shrinks by 13 per tick, otherwise it is set to 0
	                	    // without a redraw, so 60 goes to 47, 34, 21 and then 0.
	                	    if (scrollOffset > 25) {
	                	    	if (scrollOffset > 15) {
		                	    	scrollOffset -= 13;
		                	    	game.invalidateBoard();
	                	    	} else {
	                	    		scrollOffset = 0;
	                	    		game.invalidateBoard();
	                	    	}
	                	    } else {
	                	    	scrollOffset = 0;
	                	    }
						}

                        if (boardPadding > 25) {
                            if (boardPadding > 15) {
                                boardPadding -= 26;
                                game.invalidateBoard();
                            } else {
                                boardPadding = 0;
                                game.invalidateBoard();
                            }
                        } else {
                            boardPadding = 0;
                        }
					}
				} catch (Exception e) {				
					if (debugMode) {
						e.printStackTrace();
					}
				}
			}
		}

	}
