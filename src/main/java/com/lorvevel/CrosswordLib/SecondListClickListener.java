/*
 * Handles a tap on the down list, where list positions are offset by gridView.findFirstDownClue()
 * to index clueEntries. It follows the across handler: box mode picks a letter offset from
 * flingVelocity, list mode replaces the selection only if it changed, and the first tap after
 * configChanged only clears that flag. downAdapter receives the absolute index.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

import static com.lorvevel.CrosswordLib.Game.*;

final class SecondListClickListener implements AdapterView.OnItemClickListener {


		public void onItemClick(AdapterView parent, View view, int position, long id) {

			boolean foundOffset = false;
			parent.getSelectedItemPosition();
			if (!configChanged) {
				if (!trackballDragging) {
					int j = currentSelection.entry.index;
					int k = currentSelection.offset;
					// With the first down clue at 12, position 3 gives pos 15.
					int pos = gridView.findFirstDownClue() + position;
					if (!keyEventHappened) {
						if (prefs.getBoolean("showBoxes", false) | !isLargeLayout) {
							currentSelection = new ClueSlot(clueEntries[pos]);


                            int boxSize = 25;

                            if (!isLargeLayout) {
                                boxSize = (int)(25 * density);
                            }

                            // Shrink the boxes until the clue fits the side panel
                            while (clueEntries[pos].letterCount * boxSize > sideWidth- 30 ) {
                                boxSize--;
                            }

							// Box l covers flingVelocity in (l*boxSize+20, (l+1)*boxSize+20], and
							// at most one box matches, so with boxSize 25 a value of 60 selects
							// letter 1.
							for (int l = 0; l < clueEntries[pos].letterCount; l++) {
	
								if ((flingVelocity > (l * boxSize + 20)) & (flingVelocity <= (l * boxSize + boxSize + 20))) {
									currentSelection.offset = l;
                                    foundOffset = true;
								} 
							}					

							try {
								// A tap that misses every box on the clue already selected
								// restores its old offset k and only refreshes the grid.
								if ((foundOffset == false) && (j == gridView.findFirstDownClue() + position)) {
									currentSelection.offset = k;
									gridView.refresh();
								}
							} catch (Exception e) {

							}

						} else {
							downSelector.setSelected(true);
							if (currentSelection.entry.index != gridView.findFirstDownClue() + position) {
								currentSelection = new ClueSlot(clueEntries[gridView.findFirstDownClue() + position]);
							} else {
								gridView.refresh();
							}
							downAdapter.notifyDataSetChanged();
						}
						refreshNoSlide("pL2");
					} else {
							downSelector.setSelected(true);
							if (currentSelection.entry.index != gridView.findFirstDownClue() + position) {
								currentSelection = new ClueSlot(clueEntries[gridView.findFirstDownClue() + position]);
                                downAdapter.notifyDataSetChanged();
                            refreshNoSlide("pL2");
							} else if (!keyEventHappened) {
                                gridView.refresh();
                                downAdapter.notifyDataSetChanged();
                            refreshNoSlide("pL2");
                            }
					}

					// The value is reset to 22, which lies inside the first box's band, and a
					// pending key reset also clears keyHeld and the key flags.
					flingVelocity = 22.0f;
					if (pendingKeyReset) {
						keyHeld = false;
						pendingKeyReset = false;	
                        clearKeyFlags();
					 }

				}
				downAdapter.notifyDataSetChanged();
		   	    clueListView.invalidate();
			} else {
				configChanged = false;
			}


			downAdapter.setSelectedPosition(position + gridView.findFirstDownClue());

		}
	}
