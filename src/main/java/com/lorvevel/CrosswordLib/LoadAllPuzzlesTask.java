/*
 * Collects the date of every puzzle in Crosswords.puzzles and calls loadPuzzle for each one. It
 * then updates the list and posts LoadAllPuzzlesDoneTask, all between beginBatchUpdate and
 * endBatchUpdate.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;
import java.util.Iterator;

class LoadAllPuzzlesTask implements Runnable 
{
	final Crosswords crosswords;

	LoadAllPuzzlesTask(Crosswords crosswords )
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
			// A slot that throws, such as a null entry, is printed and skipped instead of ending
			// the pass.
			try {				
				int date = Crosswords.puzzles[a].date;
				alDates.add(date);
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
		Crosswords.handler.post(new LoadAllPuzzlesDoneTask(this));
		crosswords.endBatchUpdate();
	}
}
