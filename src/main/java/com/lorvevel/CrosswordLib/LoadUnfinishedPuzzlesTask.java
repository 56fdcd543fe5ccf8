/*
 * Loads puzzles that have been started but not finished. It then updates the list and posts
 * LoadUnfinishedPuzzlesDoneTask inside a batch update.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;
import java.util.Iterator;

class LoadUnfinishedPuzzlesTask implements Runnable 
{
	final Crosswords crosswords;

	LoadUnfinishedPuzzlesTask ( Crosswords crosswords )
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
				// Example: percent 0 is skipped as not started, 50 is loaded, and 100 is skipped
				// as complete.
				if (percent > 0 & percent != 100)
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
		Crosswords.handler.post(new LoadUnfinishedPuzzlesDoneTask(this));
		crosswords.endBatchUpdate();
	}
}
