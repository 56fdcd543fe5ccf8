/*
 * Tracks a cursor inside one word slot of the hints puzzle. The word's starting row and column
 * come from the puzzle's across or down tables at the slot's wordIndex, and its length comes from
 * the slot's cellCount.
 */
package com.lorvevel.CrosswordLib;

public class WordCursor2 {

	public int column, row, wordLength;

	public WordSlot slot;

	public int cursorPos = 0;

	public WordCursor2(WordSlot wordSlot2) {
		slot = wordSlot2;

		// A direction other than ACROSS or DOWN leaves column and row at 0.
		if (slot.direction == "ACROSS") {
			column = HintsAct.puzzle.getAcrossColumns()[slot.wordIndex];
			row = HintsAct.puzzle.getAcrossRows()[slot.wordIndex];
		}
		else if (slot.direction == "DOWN") {
			column = HintsAct.puzzle.getDownColumns()[slot.wordIndex];
			row = HintsAct.puzzle.getDownRows()[slot.wordIndex];
		}

		wordLength = getWordLength();

		initCursor();

	}

	final void setCursorPos(int cursorPosition) {

		cursorPos = cursorPosition;

	}

	private void initCursor() {

		// With autoJump on (the default), the cursor goes to the first cell whose solutionGrid
		// entry is '-', staying at 0 if there is none; with autoJump off it starts at 0.
		if (HintsAct.prefs.getBoolean("autoJump", true)) {

			boolean found = false;

			if (slot.direction == "ACROSS") {
				for (int i = 0; (!found && i < wordLength); i++) {
					if (HintsAct.solutionGrid[slot.getRow()][slot.getColumn() + i] == '-') {
						cursorPos = i;
						found = true;
					}
				}
			}
			else if (slot.direction == "DOWN") {
				for (int i = 0; (!found && i < wordLength); i++) {
					if (HintsAct.solutionGrid[slot.getRow() + i][slot.getColumn()] == '-') {
						cursorPos = i;
						found = true;
					}
				}
			}

		}
		else {
			setCursorPos(0);
		}

	}

	public String getDirection() {
		return slot.direction;
	}

	private int getWordLength() {
		return slot.cellCount;
	}

	public int getColumn() {
		if (slot.direction == "ACROSS") {
			return HintsAct.puzzle.getAcrossColumns()[slot.wordIndex];
		}
		else {
			return HintsAct.puzzle.getDownColumns()[slot.wordIndex];
		}
	}

	public int getRow() {
		if (slot.direction == "ACROSS")
			return HintsAct.puzzle.getAcrossRows()[slot.wordIndex];
		else
			return HintsAct.puzzle.getDownRows()[slot.wordIndex];
	}

}
