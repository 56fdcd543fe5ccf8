/*
 * Loads only puzzles whose starred flag is true. It then updates the list and posts
 * LoadStarredPuzzlesDoneTask, all between beginBatchUpdate and endBatchUpdate.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;
import java.util.Iterator;

class LoadStarredPuzzlesTask implements Runnable 
{
	final Crosswords crosswords;

	LoadStarredPuzzlesTask (Crosswords crosswords )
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
				// An entry that throws, for example a null slot, is printed and skipped, and the
				// scan continues with the next index.
				boolean starred = Crosswords.puzzles[a].starred;
				if (starred)
				{
					int date = Crosswords.puzzles[a].date;
					if (starred)
					{
						alDates.add(date);
					}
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
		Crosswords.handler.post(new LoadStarredPuzzlesDoneTask(this));
		crosswords.endBatchUpdate();
	}
}
