/*
 * Holds one crossword square: its letter, which starts as '.', its number, which starts at 0, its
 * answer and clue, which start empty, and its black and highlight flags.
 */
package com.lorvevel.CrosswordLib;

public class Cell {

	final CrosswordPuzzle grid;
	char letter;
	int number;
	boolean isBlack;
	boolean isHighlighted;
	String answer;
	String clue;

	public Cell(CrosswordPuzzle grid) {
		this.grid = grid;
		this.letter = '.';
		this.number = 0;
		this.answer = "";
		this.clue = "";
	}
}
