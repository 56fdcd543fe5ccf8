package com.lorvevel.CrosswordLib;

public class PuzzleInfo
{
	public String name;
	public String author;
	public int    providerId;
	public String notes;
	public String solution;
	public long   sizeAcross;
	public long   sizeDown;
	public int    creationDate;
	public boolean     solved;
	public boolean deletedBool;
	public int    timeSpent;
	public int    width;
	public int    height;
	public int    cellSize;
	public int    rowHeight;
	public int    version;
	// What the list shows and sorts by. index is the position in the list shown, date the
	// position among all puzzles; day is the puzzle's date and created when it was downloaded
	// (both epoch ms).
	public int    puzzleId;
	public int    index;
	public int    date;
	public long   day;
	public long   created;
	public long   percent;
	public int    progress;
	public String title;
	public String subtitle;
	public String source;
	public String iconUrl;
	public boolean encrypted;
	public boolean starred;
	public boolean markedForDelete;

	public PuzzleInfo(String name, String author, int providerId, int width, int height, int cellSize,
					  int creationDate, long sizeAcross, long sizeDown, int timeSpent, String solution, int version, boolean deletedBool, String notes)
	{
		this.version = version;
		this.providerId = providerId;
		this.name = name;
		this.author = author;
		this.width = width;
		this.height = height;
		this.cellSize = cellSize;
		rowHeight = this.cellSize + 40;
		this.creationDate = creationDate;
		this.sizeAcross = sizeAcross;
		this.sizeDown = sizeDown;
		this.timeSpent = timeSpent;
		this.solution = solution;
		this.solved = false;
		this.deletedBool = deletedBool;
		this.notes = notes;
	}
}
