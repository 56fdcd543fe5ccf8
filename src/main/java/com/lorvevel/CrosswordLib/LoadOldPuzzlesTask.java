/*
 * Loads every puzzle whose created time is more than 604800000 ms before now. It then updates the
 * list and posts LoadOldPuzzlesDoneTask, all inside a batch update.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;
import java.util.Iterator;

class LoadOldPuzzlesTask implements Runnable 
{
	final Crosswords crosswords;

	LoadOldPuzzlesTask ( Crosswords crosswords )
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
				// The current time is read again for each entry, and created is subtracted from
				// it, so created must be in the same milliseconds scale.
				long time = System.currentTimeMillis();
				long created = Crosswords.puzzles[a].created;

				int date = Crosswords.puzzles[a].date;

				// older than one week
				if (time - created > 604800000)
				{
					// The test is strict: created eight days ago gives 691200000 > 604800000 and
					// is loaded, but exactly 604800000 is not.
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
		Crosswords.handler.post(new LoadOldPuzzlesDoneTask(this));
		crosswords.endBatchUpdate();
	}
}
