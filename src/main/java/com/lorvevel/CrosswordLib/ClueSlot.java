/*
 * Holds one clue's cells and a cursor offset within them, reading positions from the clue's entry
 * and Game.puzzle tables and the fill state from Game.solutionGrid and Game.lockedGrid. Building
 * from a ClueEntry sets the lengths and then calls skipFilled, which puts offset on the first open
 * cell; row and column lookups pick their table by direction.
 */
package com.lorvevel.CrosswordLib;

public class ClueSlot
{
  public ClueEntry clue;
  // other names of clue, length and the start cell that callers use; set together, never reassigned
  public ClueEntry word, entry, listElement;
  public int wordLength, span;
  int row, column;
  public int length;
  public int offset = 0;
  
  int startRow;
  int startCol;
  
  
  public ClueSlot(int paramInt1, int paramInt2)
  {
    this.startRow = row = paramInt1;
    this.startCol = column = paramInt2;
    
	}
  

  
  /**
   * Any exception is swallowed: with a null entry the four clue fields are null, getLength throws
   * and all lengths stay 0.
   */
  public ClueSlot(ClueEntry paramClueEntry) {
    try
    {
      clue = word = entry = listElement = paramClueEntry;
      length = wordLength = span = getLength();
      
      skipFilled();
    }
    catch (Exception localException) {}
  }
  
  
  final void setOffset(int paramInt)
  {
    offset = paramInt;
  }
  
  /**
   * Scans from the clue's first cell and stops at the first cell that is '-' or differs from
   * lockedGrid. For cells A, B, '-' where A and B match, offset becomes 2; if every cell passes,
   * offset keeps its earlier value.
   */
  final void skipFilled()
  {
    if (Game.prefs.getBoolean("skipFilled", true))
    {
      if (clue.direction2 == "ACROSS")
      {
        boolean f = false;
        for (int cells = 0; (!f) && (cells < length); cells++) {
          if ((!(Game.solutionGrid[clue.getRow()][(clue.getColumn() + cells)] == '-')) & 

            (Game.solutionGrid[clue.getRow()][(clue.getColumn() + cells)] == 
            Game.lockedGrid[clue.getRow()][(clue.getColumn() + cells)])) {
            continue;
          }
          offset = cells;
          f = true;
        }
      }
      else if (clue.direction2 == "DOWN")
      {
        boolean f = false;
        for (int cells = 0; (!f) && (cells < length); cells++) {
          if ((!(Game.solutionGrid[(clue.getRow() + cells)][clue.getColumn()] == '-')) & 

            (Game.solutionGrid[(clue.getRow() + cells)][clue.getColumn()] == 
            Game.lockedGrid[(clue.getRow() + cells)][clue.getColumn()])) {
            continue;
          }
          offset = cells;
          f = true;
        }
      }
    }
    else {
      setOffset(0);
    }
  }
  
  public String getDirection()
  {
    try
    {
      // With a null clue the field access throws and 'ACROSS' is returned instead.
      return clue.direction2; } catch (Exception e) {}
    return "ACROSS";
  }
  
  final int getLength()
  {
    return clue.length;
  }
  
  public int getRow()
  {
    if (clue == null) {
      return 0;
    }
    if (clue.direction2 == "ACROSS") {
      return Game.puzzle.getRowIndexes()[clue.numberIndex];
    }
    return Game.puzzle.getSizes()[clue.numberIndex];
  }
  
  public int getColumn()
  {
    return getCol();
  }

  /**
   * Returns the computed row, not the startRow field set by the two-int constructor.
   */
  int startRow()
  {
    return getRow();
  }

  int startColumn()
  {
    return getCol();
  }

  public int getCol()
  {
    if (clue.direction2 == "ACROSS") {
      return Game.puzzle.getColIndexes()[clue.numberIndex];
    }
    return Game.puzzle.getFlags()[clue.numberIndex];
  }
}
