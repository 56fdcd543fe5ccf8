/*
 * Handles a tap on the hints list, whose positions index clueEntries directly, and logs each step.
 * In box mode the current letter offset carries onto the new selection. A hit on a box moves the
 * offset there or, if it is already there, refreshes. A miss refreshes when the clue is the same
 * and calls skipFilled when it is new. List mode and key-event taps replace the selection only
 * when it changed. The first tap after configChanged only clears that flag, and hintsAdapter
 * always gets the position.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

import static com.lorvevel.CrosswordLib.Game.*;

final class ThirdListClickListener implements AdapterView.OnItemClickListener {


		public void onItemClick(AdapterView parent, View view, int position, long id) {
			AppLog.log(TAG, "Click3 " + position + " configChanged " + configChanged + " trackBallMoving " + trackballDragging);
			if (!configChanged) {

				if (!trackballDragging) {

					// Index of the clue selected before this tap, compared later to tell a repeat
					// tap from a new clue.
					int j = currentSelection.entry.index;
					
					AppLog.log(TAG, "i " + position + " keyEventHappened " + keyEventHappened);

					if (!keyEventHappened) {
						if (prefs.getBoolean("showBoxes", false) | !isLargeLayout) {
	
							// The old offset is carried onto the new ClueSlot before the box check
							// runs.
							int k = currentSelection.offset;

							currentSelection = new ClueSlot(clueEntries[position]);
							currentSelection.offset = k;
                            int boxSize = 25;

                            if (!isLargeLayout) {
                                boxSize = (int)(25 * density);
                            }

                            // Shrink the boxes until the clue fits the side panel
                            while ((clueEntries[position].letterCount * boxSize) > (sideWidth- 30)) {
                                boxSize--;
                            }

							boolean fnd = false;
							
							// The bands (l*boxSize+20, (l+1)*boxSize+20] don't overlap, so at most
							// one l matches, and boxSize 25 with a value of 80 gives l = 2.
							for (int l = 0; l < clueEntries[position].letterCount; l++) {

								float m = flingVelocity;


								if ((m > l * boxSize + 20) & (m <= l * boxSize + boxSize + 20)) {

                                        fnd = true;
										AppLog.log(TAG, "fnd = true " + l + " sC.selectedPosition " + currentSelection.offset);
										// When the tapped box is already the offset, only the grid
										// refreshes on the same clue, while a new clue also
										// refreshes the list and the view.
										if (l == currentSelection.offset) {
											AppLog.log(TAG, "changeMode1 ");
                                            if (j == currentSelection.entry.index) {
                                                gridView.refresh();
                                            } else {
                                                hintsAdapter.notifyDataSetChanged();
                                                refreshNoSlide("pL3");
                                            }
										} else {
											currentSelection.offset = l;
											hintsAdapter.notifyDataSetChanged();
                                            refreshNoSlide("pL3");

										}

								} 
							}
							if (!fnd) {
								try {
                                    if (j == position) {
                                        AppLog.log(TAG, "changeMode2 ");
                                        gridView.refresh();
                                    } else {
                                        // A new clue tapped outside its boxes gets skipFilled
                                        // before the refresh, and errors here are printed.
                                        currentSelection.skipFilled();
                                        hintsAdapter.notifyDataSetChanged();
                                        refreshNoSlide("pL3");
                                    }
								} catch (Exception e) {
                                    e.printStackTrace();
								}						
							}	
						} else {
							// Non-box mode marks the shared downSelector as selected, and a
							// changed clue makes gridView redraw while the same clue only
							// refreshes it.
							downSelector.setSelected(true);
							
							if (currentSelection.entry.index != position) {
								currentSelection = new ClueSlot(clueEntries[position]);
								gridView.redraw();
                                refreshNoSlide("pL3");
							} else {
								AppLog.log(TAG, "changeMode3 ");
                                gridView.refresh();
                                refreshNoSlide("pL3");
                            }
							hintsAdapter.notifyDataSetChanged();
						}			
					
						
					} else {
                        downSelector.setSelected(true);
                        if (currentSelection.entry.index != position) {
                            currentSelection = new ClueSlot(clueEntries[position]);
                            hintsAdapter.notifyDataSetChanged();
                            refreshNoSlide("pL3");
                        } else if (!keyEventHappened) {
                            AppLog.log(TAG, "changeMode4 ");
                            gridView.refresh();
                            hintsAdapter.notifyDataSetChanged();
                        }

					}

					// 22 lies in the first box's band, and a pending key reset also clears keyHeld
					// and the key flags.
					flingVelocity = 22.0f;
					if (pendingKeyReset) {
						keyHeld = false;
						pendingKeyReset = false;
						clearKeyFlags();
					}
				}
			} else {
				configChanged = false;
			}
			hintsAdapter.setSelectedPosition(position);
		}
	}
