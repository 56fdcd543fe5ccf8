/*
 * Holds a single PuzzleInfo reference in a public, reassignable field.
 */
package com.lorvevel.CrosswordLib;

public class PuzzleHolder
{
	public PuzzleInfo puzzle;
	
	public PuzzleHolder(PuzzleInfo puzzle)
	{
		this.puzzle = puzzle;
	}
}
