/*
 * Value holder for one newspaper provider: its display name, its target code and a MorePuzzles
 * reference; ItemView keeps a list of these.
 */
package com.lorvevel.CrosswordLib;

class ProviderRecord
{
   final MorePuzzles puzzles;
   String name = "";
   String code = "";
   
   
   
   public ProviderRecord(MorePuzzles puzzles, String newpaperName, String target)
   {
	   this.puzzles = puzzles;
	   name = newpaperName;
	   code = target;
   }
   
}
