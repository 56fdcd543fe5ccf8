/*
 * Prompts the user to get the full app. When isNook() is false it shows the purchase dialog,
 * otherwise a plain message dialog naming a different market. Both branches cast
 * Crosswords.context to the Crosswords activity.
 */
package com.lorvevel.CrosswordLib;

final class ShowPurchaseDialogTask implements Runnable
{
	@Override
	public void run()
	{
		LicenseManager.getInstance(Crosswords.context);
		if (!LicenseManager.policy.isNook())
		{
			((Crosswords)Crosswords.context).showPurchaseDialog ( "Get Crosswords", "Get new Crossword puzzles every day from major newspapers.  Please purchase Crosswords from the Android Market." );
		} else
		{
			((Crosswords)Crosswords.context).showMessageDialog ( "Get Crosswords Full", "Get new Crossword puzzles every day from major newspapers.  Please purchase Crosswords from the Nook Market." );
		}
	}
}
