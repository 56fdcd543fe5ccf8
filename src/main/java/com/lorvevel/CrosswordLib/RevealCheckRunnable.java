package com.lorvevel.CrosswordLib;

class RevealCheckRunnable implements Runnable
{

	final Disclosure disclosure;
	final int puzzleId;

	RevealCheckRunnable(Disclosure disclosure1, int i)
	{
		super();
		this.disclosure = disclosure1;
		this.puzzleId = i;
	}

	@Override
	public void run()
	{
		// The non-short-circuit & always reads both preferences. submitTime runs only with
		// accountVal set and this puzzle not yet marked revealed.
		if (Disclosure.prefs.getBoolean("accountVal", false) & !Disclosure.prefs.getBoolean("puzzleRevealed"+puzzleId, false))
		{
			Disclosure.submitTime(puzzleId);
		}
		// The refresh is posted in every case.
		Disclosure.uiHandler.post(new LeaderBoardRefreshRunnable(this));
	}

}
