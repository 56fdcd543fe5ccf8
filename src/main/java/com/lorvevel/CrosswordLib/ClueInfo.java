/*
 * Plain holder pairing a clue's text and number with its answer.
 */
package com.lorvevel.CrosswordLib;

public class ClueInfo {
	public String clue;
	public int number;
	public String answer;
}
