/*
 * Describes one across or down word of the hints grid. Its start comes from HintsAct.puzzle's
 * column and row tables at wordIndex, its length is measured on HintsAct.solutionGrid, and its
 * cells' coordinates are listed in parallel column and row arrays.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;

public class WordSlot {

	public ArrayList cellList;

	public int gridIndex;

	public int clueNumber;

	public int wordIndex;

	public int slotIndex;

	// Across or Down?
	public String direction;

	// Length of word
	public int cellCount;

	// HintsBoardView's names: length is the slot index, clueText the direction, number the word
	// index; the lines and y extents of the side (ctor), portrait and landscape clue lists
	public int length, number;
	public String clueText;
	public int[] cellColumns, cellRows;
	public ArrayList sideLines, clueList, landscapeLines;
	public int sideTop, sideBottom, portraitTop, portraitBottom, landscapeTop, landscapeBottom;

	public int[] columns;
	public int[] rows;

	public int wordStart;

	public int highlightStart;
	public int highlightEnd;

	public ArrayList clueLinks;

	public ArrayList letterCells;

	public int crossIndex;

	/**
	 * HintsAct.puzzle and HintsAct.solutionGrid must already be set, because the length and cells
	 * are computed here.
	 */
	public WordSlot(ArrayList cellList2, int clueNumber2, int wordIndex2, int slotIndex2, String direction2) {

		cellList = cellList2;
		clueNumber = clueNumber2;
		wordIndex = wordIndex2;
		slotIndex = slotIndex2;
		direction = direction2;
		sideLines = cellList2;
		sideTop = clueNumber2;
		number = wordIndex2;
		length = slotIndex2;
		clueText = direction2;

		// Length must be known before computeCells sizes its arrays.
		cellCount = computeLength();
		computeCells();

	}

	/**
	 * Counts from the start cell until a '.' or the grid edge. The start cell always counts, so
	 * the result is at least 1. Example: an across word at column 0 of row "AB.C" gives 2.
	 */
	public int computeLength() {
		int length = 1;

		if (direction == "ACROSS") {

			while ((getColumn() + length < HintsAct.solutionGrid[0].length)
					&& (HintsAct.solutionGrid[getRow()][getColumn() + length] != '.')) {
				length++;
			}

		}
		else if (direction == "DOWN") {

			while ((getRow() + length < HintsAct.solutionGrid.length)
					&& (HintsAct.solutionGrid[getRow() + length][getColumn()] != '.')) {
				length++;
			}

		}

		return length;
	}

	private void computeCells() {
		// columns and cellColumns, like rows and cellRows, name the same arrays, so a write
		// through one shows in the other.
		cellColumns = columns = new int[cellCount];
		cellRows = rows = new int[cellCount];

		for (int i = 0; i < cellCount; i++) {

			if (direction == "ACROSS") {

				columns[i] = getColumn() + i;
				rows[i] = getRow();

			}
			else if (direction == "DOWN") {

				columns[i] = getColumn();
				rows[i] = getRow() + i;
			}
		}
	}

	public void setGridIndex(int i) {
		this.gridIndex = i;
		// sideBottom mirrors gridIndex for HintsBoardView.
		sideBottom = i;
	}

	public int getColumn() {
		// Any direction other than ACROSS reads the down tables.
		if (direction == "ACROSS") {
			return HintsAct.puzzle.getAcrossColumns()[wordIndex];
		}
		else {
			return HintsAct.puzzle.getDownColumns()[wordIndex];
		}
	}

	public int getCol() {
		return getColumn();
	}

	public int getRow() {
		if (direction == "ACROSS")
			return HintsAct.puzzle.getAcrossRows()[wordIndex];
		else
			return HintsAct.puzzle.getDownRows()[wordIndex];
	}
}
