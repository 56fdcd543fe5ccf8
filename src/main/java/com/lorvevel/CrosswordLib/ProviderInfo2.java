/*
 * Plain holder pairing a provider name with its code, plus the MorePuzzles reference passed in.
 */
package com.lorvevel.CrosswordLib;

class ProviderInfo2
{
   final MorePuzzles puzzles;
   String name = "";
   String code = "";
   public ProviderInfo2(MorePuzzles puzzles, String pName, String pCode)
   {
	   this.puzzles = puzzles;
	   this.name = pName;
	   this.code = pCode;
   }
}
