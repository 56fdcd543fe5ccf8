/*
 * Loads only puzzles whose percent is exactly 100. Their dates are gathered first and loaded
 * afterwards, then the list is updated and LoadCompletedPuzzlesDoneTask is posted, all inside a
 * batch update.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;
import java.util.Iterator;

class LoadCompletedPuzzlesTask implements Runnable 
{
	final Crosswords crosswords;

	LoadCompletedPuzzlesTask ( Crosswords crosswords )
	{
		super();
		this.crosswords = crosswords;
	}

	@Override
	public void run () 
	{
		crosswords.beginBatchUpdate();
		ArrayList<Integer> alDates = new ArrayList<Integer>();
		for (int a=0; a < Crosswords.puzzles.length; ++a) 
		{
			try {				
				long percent = Crosswords.puzzles[a].percent;
				int date = Crosswords.puzzles[a].date;
				// Example: an entry at 99 is skipped, while one at 100 has its date added.
				if ( percent == 100)
				{
					alDates.add(date);
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		Iterator<Integer> iterator = alDates.iterator();
		while(iterator.hasNext())
		{
			crosswords.loadPuzzle(iterator.next());
		}
		Crosswords.updatePuzzleList();
		Crosswords.handler.post(new LoadCompletedPuzzlesDoneTask(this));
		crosswords.endBatchUpdate();
	}
}
