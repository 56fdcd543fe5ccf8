package com.lorvevel.CrosswordLib;

import android.text.Spanned;

import java.util.ArrayList;

/**
 * encapsulates attributes for individual clue word of the puzzle being played: location, index,
 * clue text, direction, the row and column of each letter square, and the y extents the clue
 * lists lay it out at.
 */
public class ClueEntry
{
	/** clue text wrapped into lines */
	public ArrayList squares;
	/** ACROSS or DOWN (the interned literals: callers compare with ==) */
	public String direction2, direction;
	/** clue text from puzzle data */
	public String answer, clueText, text, key;
	/** "12a." or "3d." */
	public String numberLabel;
	/** index of the clue in Game.clueEntries */
	public int index, number, listIndex, id;
	/** index of the clue within its direction (into the puzzle's across or down arrays) */
	public int numberIndex, lEIndex;
	public int length, letterCount, lastIndex;
	public int startRow, gridIndex;
	/** y extents in the side panel (topY..bottomY) and in the clue list (altTopY..altBottomY) */
	public int topY, bottomY, altTopY, altBottomY;
	public int[] rows;
	public int[] cols;
	public ArrayList letters, positions;
	public Spanned spannedText;
	/** startsWord: an across clue; filled: the text refers to another clue ("12-Across") */
	public boolean startsWord, filled, solved;
	/** the puzzle and letter grid of the screen that built this entry (Game's or Disclosure's) */
	private final CrosswordPuzzle puzzle;
	private final char[][] grid;

	/**
	 * initialize attribute values
	 *
	 * @param sq	clue text wrapped into lines
	 * @param row	y of the clue in the clue list
	 * @param idx	index of clue within its direction
	 * @param num	index of clue in Game.clueEntries
	 * @param dir	direction ACROSS or DOWN
	 * @param text	clue text from puzzle data
	 */
	public ClueEntry(ArrayList sq, int row, int idx, int num, String dir, String text)
	{
		this(Game.puzzle, Game.solutionGrid, sq, row, idx, num, dir, text);
	}

	public ClueEntry(CrosswordPuzzle puzzle, char[][] grid, ArrayList sq, int row, int idx, int num, String dir, String text)
	{
		this.puzzle = puzzle;
		this.grid = grid;
		squares = sq;
		startRow = row;
		numberIndex = lEIndex = idx;
		index = number = listIndex = id = num;
		direction2 = direction = dir;
		answer = clueText = this.text = key = text;
		// direction and index must be set before this call, because computeLength reads them
		// through getColumn and getRow.
		length = letterCount = computeLength();
		lastIndex = length - 1;
		numberLabel = (dir == "ACROSS" ? puzzle.getAcrossNumbers()[idx] + "a." : puzzle.getDownNumbers()[idx] + "d.");
		initCells();
	}

	/**
	 * returns word's clue length: from the start cell to a '.' or the grid edge
	 */
	public int computeLength()
	{
		int i=1;

		if(direction2=="ACROSS")
		{
			while(getColumn()+i < grid[0].length && grid[getRow()][getColumn()+i] != '.')
			{
				i++;
			}
		}
		else if (direction2=="DOWN")
		{
			while(getRow()+i < grid.length && grid[getRow()+i][getColumn()] != '.')
			{
				i++;
			}
		}

		return i;
	}

	private void initCells()
	{
		// Grid coordinates of each letter in word order.
		cols = new int[length];
		rows = new int[length];

		for(int i=0; i<length; i++)
		{
			if(direction2=="ACROSS")
			{
				cols[i] = getColumn()+i;
				rows[i] = getRow();
			}
			else
			{
				cols[i] = getColumn();
				rows[i] = getRow()+i;
			}
		}
	}

	public int length()
	{
		return length;
	}

	/**
	 * sets the y where the clue ends in the clue list
	 */
	public void setCurrentIndex(int y)
	{
		gridIndex = y;
	}

	/**
	 * returns word's starting column position
	 */
	public int getColumn()
	{
		if(direction2=="ACROSS")
		{
			return puzzle.getAcrossColumns()[numberIndex];
		}
		else
		{
			return puzzle.getDownColumns()[numberIndex];
		}
	}

	/**
	 * returns word's starting row position
	 */
	public int getRow()
	{
		if(direction2=="ACROSS")
			return puzzle.getAcrossRows()[numberIndex];
		else
			return puzzle.getDownRows()[numberIndex];
	}

	public int getCol()
	{
		return getColumn();
	}

	public int getStartCol()
	{
		return getColumn();
	}

	public int getStartRow()
	{
		return getRow();
	}
}
