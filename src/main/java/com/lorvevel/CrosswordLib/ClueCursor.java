package com.lorvevel.CrosswordLib;

/**
 * encapsulates attributes for the clue cursor including the associated word, its start
 * position and the index of the selected letter within that word. 
 */
public class ClueCursor
{
	public int startCol, startRow;
	public int length, letterIndex;
	public ClueWord word, clue;

	/**
	 * initialize attribute values using provided clue word
	 * 
	 * @param cb	word associated with current cursor
	 */
	public ClueCursor(ClueWord cb)
	{
		letterIndex=0;
		clue = word = cb;
		
		// The start position is copied once here, while getCol and getRow reread puzzleData on
		// each call.
		if(word.direction=="ACROSS")
		{
			startCol = ClueListAct.puzzleData.getAcrossColumns()[word.index];
			startRow = ClueListAct.puzzleData.getAcrossRows()[word.index];
		}
		else if(word.direction=="DOWN")
		{
			startCol = ClueListAct.puzzleData.getDownColumns()[word.index];
			startRow = ClueListAct.puzzleData.getDownRows()[word.index];
		}
		
		// length must be set before init, which loops over it.
		length = getLength();
		
		init();
	}

	/**
	 * sets the index of the selected letter
	 * 
	 * @param li	index for clue letter selected
	 */
	final void setLetterIndex(int li)
	{
		letterIndex=li;		
	}

	/**
	 * when autoJump is enabled, moves the cursor to the first empty cell of the word 
	 */
	private void init()
	{
		boolean foundCell;

		// autoJump defaults to true when unset. The cursor goes to the first '-' cell, e.g.
		// "AB-D-" gives 2. A full word leaves letterIndex at its initial 0.
		if(ClueListAct.prefs.getBoolean("autoJump", true)==true)
		{
			foundCell=false;
			if(word.direction=="ACROSS")
			{
				for(int i=0; foundCell==false && i < length; i++)
				{
					if(ClueListAct.userGrid[word.getRow()][word.getCol()+i] == '-')
					{
						letterIndex=i;
						foundCell=true;
					}
				}
			}
			else if (word.direction=="DOWN")
			{
				for(int i=0; foundCell==false && i < length; i++)
				{
					if(ClueListAct.userGrid[word.getRow()+i][word.getCol()]=='-')
					{
						letterIndex=i;
						foundCell=true;
					}
				}
			}
		}
		else
		{
			this.setLetterIndex(0);
		}
	}

	/**
	 * returns direction for associated clue word (across, down)
	 */
	public String getDirection()
	{
		return word.direction;
	}

	private int getLength()
	{
		return word.length;
	}

	/**
	 * returns start column for associated clue word
	 */
	public int getCol() 
	{
		if(word.direction=="ACROSS")
		{
			return ClueListAct.puzzleData.getAcrossColumns()[word.index];
		}
		else
		{
			return ClueListAct.puzzleData.getDownColumns()[word.index];
		}
	}

	/**
	 * returns start row for associated clue word
	 */
	public int getColumn()
	{
		return getCol();
	}

	public int getRow() 
	{
		if(word.direction=="ACROSS")
		{
			return ClueListAct.puzzleData.getAcrossRows()[word.index];
		}
		else
		{
			return ClueListAct.puzzleData.getDownRows()[word.index];
		}
	}
}
