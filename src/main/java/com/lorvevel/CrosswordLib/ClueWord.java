package com.lorvevel.CrosswordLib;

import java.util.ArrayList;

/**
 * encapsulates attributes for individual clue word including location, index, clue text, 
 * direction and the row and column of each letter square. 
 */
public class ClueWord
{
	public ArrayList squares;
	public String direction, clueText;
	public int startRow, index, length, position, firstIndex, lastIndex, number, gridIndex, mark;
	public int[] rows;
	public int[] cols;
	public ArrayList clueList;
	// other names: numberIndex = index, clueIndex = number, answerLength = length, offset = startRow (the row's y),
	// cellCols/cellRows = cols/rows; lines, top/bottom, wideTop/wideBottom are the wrapped lines and
	// y extents measured by ClueListAct
	public int numberIndex, clueIndex, answerLength, offset, top, bottom, wideTop, wideBottom;
	public int[] cellCols, cellRows;
	public ArrayList lines;

	/**
	 * initialize attribute values
	 * 
	 * @param sq	list of squares for the word
	 * @param row	start row value	
	 * @param idx	index of clue 
	 * @param num	clue number specified in puzzle data
	 * @param dir	direction ACROSS or DOWN
	 * @param text	clue text from puzzle data
	 */
	public ClueWord(ArrayList sq, int row, int idx, int num, String dir, String text)
	{
		squares = sq;
		startRow = row;
		index = idx;
		numberIndex = idx;
		offset = row;
		number = num;
		clueIndex = num;
		direction = dir;
		// direction and index must be set before this call, because computeLength reads them
		// through getCol and getRow.
		length = computeLength();
		answerLength = length;
		clueText = text;
		initCells();
	}
	
	/**
	 * returns word's clue length
	 */
	public int computeLength()
	{
		// Starts at 1 so the start cell always counts, then extends to a '.' or the grid edge.
		// E.g. start column 3 with '.' at column 8 gives 5. Any other direction gives 1.
		int i=1;
		
		if(direction=="ACROSS")
		{
			while(getCol()+i < ClueListAct.userGrid[0].length && ClueListAct.userGrid[getRow()][getCol()+i] != '.')
			{
				i++;
			}

		}
		else if (direction=="DOWN")
		{
			while(getRow()+i < ClueListAct.userGrid.length && ClueListAct.userGrid[getRow()+i][getCol()] != '.')
			{
				i++;
			}
		}
			
		return i;
	}
	
	private void initCells()
	{
		// Grid coordinates of each letter in word order. A direction other than ACROSS or DOWN
		// leaves them all 0.
		cols = new int[length];
		rows = new int[length];
		cellCols = cols;
		cellRows = rows;
		
		for(int i=0; i<length; i++)
		{
			if(direction=="ACROSS")
			{
				cols[i] = getCol()+i;
				rows[i] = getRow();
			}
			else if (direction=="DOWN")
			{
				cols[i] = getCol();
				rows[i] = getRow()+i;
			}
		}
	}
	
	/**
	 * sets word's index within clue list
	 */
	public void setPosition(int position)
	{
		this.position=position;
	}

	/**
	 * returns word's starting column position
	 */
	public int getCol() 
	{
		// Read from puzzleData on every call. Any direction other than ACROSS uses the down
		// arrays.
		if(direction=="ACROSS")
		{
			return ClueListAct.puzzleData.getAcrossColumns()[index];
		}
		else
		{
			return ClueListAct.puzzleData.getDownColumns()[index];
		}
	}

	/**
	 * returns word's starting row position
	 */
	public int getRow() 
	{
		if(direction=="ACROSS")
			return ClueListAct.puzzleData.getAcrossRows()[index];
		else
			return ClueListAct.puzzleData.getDownRows()[index];
	}
}
