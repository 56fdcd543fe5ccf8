/*
 * Handles a tap on the across list by updating the shared currentSelection and then refreshing the
 * grid and the list. In box mode (the showBoxes preference, or a layout that isn't large) the
 * tapped clue is selected and flingVelocity picks the letter offset. Otherwise the list is marked
 * selected and the clue is replaced only if it changed. The first tap after configChanged only
 * clears that flag.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AdapterView;

import static com.lorvevel.CrosswordLib.Game.*;

final class FirstListClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView parent, View view, int position, long id) {
			if (!configChanged) {
				if (!trackballDragging) {
                   boolean foundOffset = false;

					// currentSelection must already be non-null, and its old index and offset are
					// kept so the offset can be restored on a repeat tap.
					int j = currentSelection.entry.index;
					int k = currentSelection.offset;
					if (!keyEventHappened) {
						if (prefs.getBoolean("showBoxes", false) | !isLargeLayout) {
							currentSelection = new ClueSlot(clueEntries[position]);
                            int boxSize = 25;

                            if (!isLargeLayout) {
                                boxSize = (int)(25 * density);
                            }

                            // Shrink the boxes until the clue fits the side panel
                            while (clueEntries[position].letterCount * boxSize > sideWidth- 30 ) {
                                boxSize--;
                            }

							// Box l covers flingVelocity in (l*boxSize+20, (l+1)*boxSize+20], and
							// since the bands don't overlap at most one box matches. Density 2
							// gives boxSize 50, 9 letters in a sideWidth of 400 shrink it to 41,
							// and a value of 100 then lands in box 1, (61, 102].
							for (int l = 0; l < clueEntries[position].letterCount; l++) {

								if ((flingVelocity > (l * boxSize + 20)) & (flingVelocity <= (l * boxSize + boxSize + 20))) {
                                    foundOffset = true;
									currentSelection.offset = l;
								} 
							}

							if (!foundOffset && j == position) {
								try {
									currentSelection.offset = k;
									gridView.refresh();
								} catch (Exception e) {
								}
							}
						}
						else {
							acrossList.setSelected(true);
							if (currentSelection.entry.index != position) {
								currentSelection = new ClueSlot(clueEntries[position]);
							} else {
								gridView.refresh();
							}
							refreshNoSlide("pL1");
							acrossAdapter.notifyDataSetChanged();
						}
						refreshNoSlide("pL1");
					} else {
							acrossList.setSelected(true);
							if (currentSelection.entry.index != position) {
								currentSelection = new ClueSlot(clueEntries[position]);
								refreshNoSlide("pL1");
								acrossAdapter.notifyDataSetChanged();
							} else if (!keyEventHappened) {
								gridView.refresh();
								refreshNoSlide("pL1");
								acrossAdapter.notifyDataSetChanged();
							}
					}

					// 22 falls in the first box's band for any boxSize of 2 or more, so if it is
					// still in place at the next tap it selects letter 0.
					flingVelocity = 22.0f;
					if (pendingKeyReset) {
						keyHeld = false;
						pendingKeyReset = false;
						clearKeyFlags();
					}
				}
				acrossAdapter.notifyDataSetChanged();
	   		    clueListView.invalidate();
			} else {
				configChanged = false;
			}

            acrossAdapter.setSelectedPosition(position);

		}
	}
