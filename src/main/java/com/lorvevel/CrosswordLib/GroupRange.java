/*
 * Describes one titled group of the puzzle list as a half-open range [start, end) of absolute
 * puzzle indices.
 */
package com.lorvevel.CrosswordLib;

class GroupRange
{
	int start = 0;
	int end = 0;
	String title = "";

	public GroupRange(String title, int start)
	{
		this.start = start;
		// A new group holds one puzzle, because end is exclusive: start 4 gives end 5 and a child
		// count of 1.
		end = start+1;
		this.title = title;
	}

	public int getChildCount() {
		return end - start;
	}

	/**
	 * Maps a child position inside the group to its absolute puzzle index; start 4 with offset 2
	 * gives 6.
	 */
	public int getAbsoluteIndex(int offset) {
		return start+offset;
	}
}
