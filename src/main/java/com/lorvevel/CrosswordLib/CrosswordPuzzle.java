package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

/**
 * One puzzle: its grids and clues, read from and saved to the database, and the importers and
 * server calls that bring puzzles in.
 */
public class CrosswordPuzzle {

	/** TYPE of a puzzle whose solution came scrambled (.puz scrambled flag): CHECKSUM holds the real solution's checksum. */
	static final String ENCRYPTED = "encrypted";

	/** Context for the database and prefs; set by every constructor (application context). */
	static Context context;

	/** Bundled sample puzzles (xword text) and the source list, shipped in src/main/resources/.../data. */
	static String[] sampleResponses = readSamples();
	static String sourceListXmlFull = readData("sources.xml");

	/** Player's multi-letter entry per cell ("" when none) and the expected one (null when the cell is not a rebus). */
	static String[][] acrossClues2;
	static String[][] downClues2;
	/** Seconds shown by the timer; hints used; id of the puzzle loaded last; checksum of an encrypted solution. */
	static int counter;
	static int puzzleCount;
	static int gridSize;
	static String checksum;

	int puzzleId;
	int width;
	int height;
	String type = "";
	String title = "";
	String title2 = "";
	String answerKey = "";
	String buffer;
	/** Answer key: letters, '.' block, '}' rebus cell (text in downClues2). */
	char[][] grid;
	char[][] board;
	/** Player letters: '-' empty, '.' block, '}' rebus (text in acrossClues2). */
	char[][] filledGrid;
	/** Marks: '-' none, '1' pencil, '2' pen, '4' revealed. */
	char[][] markGrid;
	/** Circles: '+' circled, '-' not. */
	char[][] circleGrid;
	int[] acrossNumbers = new int[0], acrossRows = new int[0], acrossColumns = new int[0];
	int[] downNumbers = new int[0], downRows = new int[0], downColumns = new int[0];
	String[] acrossClues = new String[0], downClues = new String[0];

	/** Flat copies of the grids last given to applyGrids (player letters, marks) and the player's rebus texts. */
	char[] solution, colChars;
	char[] attributes, answerChars;
	String multichars = "", message = "";
	/** Timer: seconds stored before this session, and the session's start and end ticks. */
	int elapsedBase, columnCount;
	int timerStart, cursorIndex;
	int timerEnd, gridWidth;

	public CrosswordPuzzle(Context context) {
		CrosswordPuzzle.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	// ---- loading ----

	/** Reads puzzle id from PUZZLES into the grids and clue lists; an unknown id leaves them empty. */
	public void load(int id) {
		puzzleId = gridSize = id;
		PuzzleDatabase db = database();
		db.open();
		Cursor c = db.queryPuzzle(id);
		try {
			if (c.getCount() > 0) readPuzzle(c);
		} finally {
			c.close();
			db.close();
		}
	}

	public void loadPuzzle(int id) { load(id); }

	public void setPuzzleId(int id) { load(id); }

	public void selectPuzzle(int id) { load(id); }

	private void readPuzzle(Cursor c) {
		width = c.getInt(c.getColumnIndex("SIZE_ACROSS"));
		height = c.getInt(c.getColumnIndex("SIZE_DOWN"));
		String key = text(c, "SOLUTION");
		type = text(c, "TYPE");
		checksum = buffer = text(c, "CHECKSUM");
		title = title2 = text(c, "NAME");
		answerKey = text(c, "PROVIDER_NAME");
		grid = board = toGrid(key, ' ');
		filledGrid = toGrid(text(c, "FILLED_IN"), '-');
		markGrid = toGrid(text(c, "SQUARE_ATTR"), '-');
		circleGrid = toGrid(text(c, "CIRCLES"), '-');
		acrossClues2 = new String[height][width];
		downClues2 = new String[height][width];
		for (String[] row : acrossClues2) java.util.Arrays.fill(row, "");
		for (int i = 0; i < Math.min(key.length(), width * height); i++)
			if (key.charAt(i) == '.') filledGrid[i / width][i % width] = markGrid[i / width][i % width] = '.';
		String[] cells = text(c, "MULTIPLE_CHARS").split(",");
		for (int i = 0; i + 1 < cells.length; i += 2) {
			int cell = Integer.parseInt(cells[i].trim());
			downClues2[cell / width][cell % width] = cells[i + 1];
			grid[cell / width][cell % width] = '}';
		}
		cells = text(c, "SPECIAL_CELLS").split(",");
		for (int i = 0; i + 1 < cells.length; i += 2) {
			int cell = Integer.parseInt(cells[i].trim());
			acrossClues2[cell / width][cell % width] = cells[i + 1];
		}
		readClues(text(c, "ACROSS_CLUES"), true);
		readClues(text(c, "DOWN_CLUES"), false);
		elapsedBase = columnCount = c.getInt(c.getColumnIndex("TIME_SPENT"));
		timerStart = cursorIndex = timerEnd = gridWidth = 0;
		counter = elapsedBase;
		puzzleCount = prefs().getInt("hints" + puzzleId, 0);
		applyGrids(filledGrid, markGrid);
	}

	/** Clue fields "number,row,col,text" separated by '|' (PuzzleXmlParser.splitFields). */
	private void readClues(String fields, boolean across) {
		ArrayList<int[]> places = new ArrayList<>();
		ArrayList<String> texts = new ArrayList<>();
		if (fields.length() > 0) {
			for (Object o : new PuzzleXmlParser(fields).splitFields()) {
				String[] f = ((String) o).split(",", 4);
				places.add(new int[] {Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim()), Integer.parseInt(f[2].trim())});
				texts.add(f.length > 3 ? f[3] : "");
			}
		}
		int[] numbers = new int[places.size()], rows = new int[places.size()], cols = new int[places.size()];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = places.get(i)[0];
			rows[i] = places.get(i)[1];
			cols[i] = places.get(i)[2];
		}
		if (across) {
			acrossNumbers = numbers; acrossRows = rows; acrossColumns = cols;
			acrossClues = texts.toArray(new String[0]);
		} else {
			downNumbers = numbers; downRows = rows; downColumns = cols;
			downClues = texts.toArray(new String[0]);
		}
	}

	private static String text(Cursor c, String column) {
		int i = c.getColumnIndex(column);
		String s = i < 0 ? null : c.getString(i);
		return s == null ? "" : s;
	}

	private char[][] toGrid(String s, char missing) {
		char[][] g = new char[height][width];
		for (int i = 0; i < width * height; i++) g[i / width][i % width] = i < s.length() ? s.charAt(i) : missing;
		return g;
	}

	private static String flat(char[][] g) {
		StringBuilder sb = new StringBuilder();
		for (char[] row : g) sb.append(row);
		return sb.toString();
	}

	/** The puzzle database (an import started before any CrosswordPuzzle exists uses the context of the last PuzzleDatabase made). */
	static PuzzleDatabase database() {
		return new PuzzleDatabase(context != null ? context : PuzzleDatabase.lastContext);
	}

	private static SharedPreferences prefs() {
		return context.getSharedPreferences("MyPrefsFile", 0);
	}

	// ---- grids and clues ----

	public char[][] getFilledGrid() { return filledGrid; }

	public char[][] getCells() { return filledGrid; }

	public char[][] getMarkGrid() { return markGrid; }

	public char[][] getShadeGrid() { return markGrid; }

	public char[][] getCircleGrid() { return circleGrid; }

	public char[][] getSolution() { return grid; }

	public int getWidth() { return width; }

	public int getColumnCount() { return width; }

	public int getHeight() { return height; }

	public int getRowCount() { return height; }

	public int[] getAcrossNumbers() { return acrossNumbers; }

	public int[] getScores() { return acrossNumbers; }

	public int[] getDownNumbers() { return downNumbers; }

	public int[] getDates() { return downNumbers; }

	public String[] getAcrossClues() { return acrossClues; }

	public String[] getNames() { return acrossClues; }

	public String[] getAcrossClueTexts() { return acrossClues; }

	public String[] getDownClues() { return downClues; }

	public String[] getTitles() { return downClues; }

	public String[] getDownClueTexts() { return downClues; }

	public int[] getAcrossRows() { return acrossRows; }

	public int[] getRowIndexes() { return acrossRows; }

	public int[] getAcrossColumns() { return acrossColumns; }

	public int[] getColIndexes() { return acrossColumns; }

	public int[] getAcrossCols() { return acrossColumns; }

	public int[] getDownRows() { return downRows; }

	public int[] getSizes() { return downRows; }

	public int[] getDownColumns() { return downColumns; }

	public int[] getFlags() { return downColumns; }

	public int[] getDownCols() { return downColumns; }

	public boolean isEncrypted() { return ENCRYPTED.equals(type); }

	/** Solved: flagged complete in the prefs, or (solution known) every letter cell right. */
	public boolean isComplete() {
		if (prefs().getBoolean("puzzleCompleted" + puzzleId, false)) return true;
		if (isEncrypted()) return false;
		for (char[] row : filledGrid) for (char ch : row) if (ch == '-') return false;
		return countErrors() == 0;
	}

	/** Filled cells that differ from the answer key (0 for an encrypted solution). */
	public int countErrors() {
		int errors = 0;
		for (int r = 0; r < height && !isEncrypted(); r++)
			for (int col = 0; col < width; col++)
				if (isWrong(r, col)) errors++;
		return errors;
	}

	public int checkSolveStatus() { return countErrors(); }

	private boolean isWrong(int r, int col) {
		char ch = filledGrid[r][col];
		if (ch == '-' || ch == '.') return false;
		if (grid[r][col] == '}') return ch != '}' || !acrossClues2[r][col].equals(downClues2[r][col]);
		return ch != grid[r][col];
	}

	// ---- saving ----

	/** Takes the player's grids (kept by reference) and makes the flat copies the sync sends. */
	public void applyGrids(char[][] letters, char[][] marks) {
		filledGrid = letters;
		markGrid = marks;
		solution = colChars = flat(letters).toCharArray();
		attributes = answerChars = flat(marks).toCharArray();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < width * height; i++)
			if (letters[i / width][i % width] == '}' && acrossClues2[i / width][i % width].length() > 0)
				sb.append(i).append(',').append(acrossClues2[i / width][i % width]).append('>');
		multichars = message = sb.toString();
	}

	public void setGrids(char[][] letters, char[][] marks) { applyGrids(letters, marks); }

	/** Stores letters, marks, rebus texts, time, percent filled and the play date in PUZZLES. */
	public void saveGrids(char[][] letters, char[][] marks, SharedPreferences prefs) {
		applyGrids(letters, marks);
		refreshTimer();
		int cells = 0, filled = 0;
		for (char ch : solution) {
			if (ch != '.') cells++;
			if (ch != '.' && ch != '-') filled++;
		}
		String specials = multichars.replace('>', ',');
		PuzzleDatabase db = database();
		db.open();
		db.updateFilledInAndSpecialCells(puzzleId, new String(solution), specials.endsWith(",") ? specials.substring(0, specials.length() - 1) : specials);
		db.updateSquareAttributes(puzzleId, new String(attributes));
		db.updateTimeSpent(puzzleId, prefs.getBoolean("puzzleCompleted" + puzzleId, false) ? prefs.getInt("finalTime" + puzzleId, counter) : elapsedBase + timerEnd - timerStart);
		db.updatePercentComplete(puzzleId, cells == 0 ? 0 : filled * 100L / cells);
		db.updateLastPlayedDate(puzzleId, System.currentTimeMillis() / 1000L);
		db.close();
	}

	public void saveGrids(char[][] letters, char[][] marks) { saveGrids(letters, marks, prefs()); }

	public void saveState(char[][] letters, char[][] marks, SharedPreferences prefs) { saveGrids(letters, marks, prefs); }

	/** Clears the wrong letters (not revealed ones) of the grids held and stores the result. */
	public void loadFromPrefs(SharedPreferences prefs) {
		for (int r = 0; r < height && !isEncrypted(); r++)
			for (int col = 0; col < width; col++)
				if (isWrong(r, col)) {
					filledGrid[r][col] = '-';
					markGrid[r][col] = '-';
					acrossClues2[r][col] = "";
				}
		saveGrids(filledGrid, markGrid, prefs);
	}

	/** Clears the wrong letters of puzzle id (loaded first when another one is held); savePreferences stores them. */
	public void resetPuzzle(int id) {
		if (id != puzzleId || filledGrid == null) load(id);
		for (int r = 0; r < height && !isEncrypted(); r++)
			for (int col = 0; col < width; col++)
				if (isWrong(r, col)) {
					filledGrid[r][col] = '-';
					markGrid[r][col] = '-';
					acrossClues2[r][col] = "";
				}
	}

	public void savePreferences(SharedPreferences prefs) { saveGrids(filledGrid, markGrid, prefs); }

	/** Erases the progress of every stored puzzle: letters, marks, rebus texts, time, percent and the per-puzzle prefs. */
	public void clearProgress(SharedPreferences prefs) {
		PuzzleDatabase db = database();
		db.open();
		Cursor c = db.queryPuzzles();
		while (c.moveToNext()) {
			int id = c.getInt(c.getColumnIndex("z_ID"));
			String blank = text(c, "SOLUTION").replaceAll("[^.]", "-");
			db.updateFilledInAndSpecialCells(id, blank, "");
			db.updateSquareAttributes(id, blank);
			db.updateTimeSpent(id, 0);
			db.updatePercentComplete(id, 0);
		}
		c.close();
		db.close();
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : prefs.getAll().keySet())
			if (key.matches("(puzzleCompleted|finalTime|hints|puzzleSC|puzzleSCPosition|displayedError|displayedErrorCountValue|puzzleRevealed)-?\\d+"))
				editor.remove(key);
		editor.commit();
		counter = 0;
	}

	// ---- timer ----

	/** One second of play (not after the puzzle is completed). */
	public void tick() {
		if (!prefs().getBoolean("puzzleCompleted" + puzzleId, false)) timerEnd = gridWidth = timerEnd + 1;
		refreshTimer();
	}

	/** counter = stored time plus this session's ticks, or the final time of a completed puzzle. */
	public void refreshTimer() {
		SharedPreferences p = prefs();
		counter = p.getBoolean("puzzleCompleted" + puzzleId, false) ? p.getInt("finalTime" + puzzleId, counter) : elapsedBase + timerEnd - timerStart;
	}

	public void updateTimer() { refreshTimer(); }

	// ---- text forms ----

	/** The shipped texts and the sync values are plain: these return their input. */
	static String echo(String s) { return s; }

	public String encode(String s) { return s; }

	public String encodeText(String s) { return s; }

	public String encodeValue(String s) { return s; }

	public String decode(String s) { return s; }

	/** Extra x/y nudges for a glyph or key label; the callers already centre by text bounds, so none is added. */
	public int charScore(char ch) { return 0; }

	public int gCharScore(char ch) { return 0; }

	public int getLetterOffset(char ch) { return 0; }

	public int getDigitOffset(int key) { return 0; }

	public int getSymbolOffset(int key) { return 0; }

	public int getExtraOffset(int key) { return 0; }

	public int getQwertyOffset1(int key) { return 0; }

	public int getQwertyOffset2(int key) { return 0; }

	public int getQwertyOffset3(int key) { return 0; }

	public int topRowOffset(int key) { return 0; }

	public int middleRowOffset(int key) { return 0; }

	public int bottomRowOffset(int key) { return 0; }

	public int numberRowOffset(int key) { return 0; }

	// ---- import ----

	public static int importPuzFile(String path, String source) { return importPuzFromFile(new File(path), source); }

	public static int importPuzFromFile(File file, String source) {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			return importPuzStream(in, source);
		} catch (IOException e) {
			return -1;
		}
	}

	public static int importJpzFile(String path, String source) {
		try (InputStream in = new FileInputStream(path)) {
			return importJpz(readText(in), source);
		} catch (IOException e) {
			return -1;
		}
	}

	/** Any of the three formats, told apart by their first bytes (zip/XML/binary); the id stored or -1. */
	public static int importPuzzleStream(InputStream stream, String source) {
		try {
			BufferedInputStream in = new BufferedInputStream(stream);
			in.mark(16);
			byte[] head = new byte[14];
			int n = Math.max(in.read(head), 0);
			in.reset();
			if (new String(head, 0, n, "ISO-8859-1").endsWith("ACROSS&DOWN\0")) return importPuzStream(new DataInputStream(in), source);
			String xml = readText(in);
			return xml.contains("xword:solution") ? importXword(xml, source) : importJpz(xml, source);
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Across Lite .puz: header, solution, player state, NUL-terminated title, author, copyright, clues (in grid
	 * order, across before down for one number) and notes, then optional GRBS/RTBL (rebus) and GEXT (0x80 =
	 * circled) sections. A scrambled solution (tag at 0x32) is stored as it is, TYPE "encrypted", with the real
	 * solution's checksum (0x1E) in CHECKSUM.
	 */
	public static int importPuzStream(DataInputStream stream, String source) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = stream.read(chunk)) != -1; ) out.write(chunk, 0, n);
			byte[] b = out.toByteArray();
			if (b.length < 0x34 || !new String(b, 2, 11, "ISO-8859-1").equals("ACROSS&DOWN")) return -1;
			int w = b[0x2C] & 0xFF, h = b[0x2D] & 0xFF, size = w * h;
			int clueCount = (b[0x2E] & 0xFF) | (b[0x2F] & 0xFF) << 8;
			boolean scrambled = ((b[0x32] & 0xFF) | (b[0x33] & 0xFF) << 8) != 0;
			if (size == 0 || b.length < 0x34 + 2 * size) return -1;
			String key = new String(b, 0x34, size, "ISO-8859-1");
			int[] pos = {0x34 + 2 * size};
			String name = puzString(b, pos), author = puzString(b, pos), copyright = puzString(b, pos);
			String[] clues = new String[clueCount];
			for (int i = 0; i < clueCount; i++) clues[i] = puzString(b, pos);
			String notes = pos[0] < b.length ? puzString(b, pos) : "";
			byte[] rebus = null, ext = null;
			String table = "";
			while (pos[0] + 8 <= b.length) {
				String section = new String(b, pos[0], 4, "ISO-8859-1");
				int length = (b[pos[0] + 4] & 0xFF) | (b[pos[0] + 5] & 0xFF) << 8;
				int start = pos[0] + 8;
				if (start + length > b.length) break;
				if (section.equals("GRBS")) rebus = Arrays.copyOfRange(b, start, start + length);
				if (section.equals("RTBL")) table = new String(b, start, length, "ISO-8859-1");
				if (section.equals("GEXT")) ext = Arrays.copyOfRange(b, start, start + length);
				pos[0] = start + length + 1;
			}
			StringBuilder multi = new StringBuilder(), circles = new StringBuilder();
			for (int i = 0; i < size; i++) {
				if (rebus != null && i < rebus.length && rebus[i] != 0) {
					Matcher m = Pattern.compile("(^|;)\\s*" + ((rebus[i] & 0xFF) - 1) + ":([^;]*);").matcher(table);
					if (m.find()) multi.append(multi.length() > 0 ? "," : "").append(i).append(',').append(m.group(2));
				}
				circles.append(ext != null && i < ext.length && (ext[i] & 0x80) != 0 ? '+' : '-');
			}
			List<int[]> starts = numberGrid(key, w, h);
			StringBuilder across = new StringBuilder(), down = new StringBuilder();
			int next = 0;
			for (int[] s : starts) {
				if (s[3] == 1) appendClue(across, s, clues[next++]);
				if (s[4] == 1) appendClue(down, s, clues[next++]);
			}
			if (next != clueCount) return -1;
			return storePuzzle(newImportId(), source, scrambled ? ENCRYPTED : "puz", name, author, copyright, notes, w, h, key,
					across.toString(), down.toString(), multi.toString(), circles.toString(),
					scrambled ? String.valueOf((b[0x1E] & 0xFF) | (b[0x1F] & 0xFF) << 8) : "");
		} catch (Exception e) {
			AppLog.log("CrosswordPuzzle", "puz import " + e);
			return -1;
		}
	}

	private static String puzString(byte[] b, int[] pos) throws IOException {
		int end = pos[0];
		while (b[end] != 0) end++;
		String s = new String(b, pos[0], end - pos[0], "ISO-8859-1");
		pos[0] = end + 1;
		return s;
	}

	/** Crossword Compiler XML (.jpz, plain or zipped), read with PuzzleXmlParser. */
	public static int importJpz(String xml, String source) {
		try {
			PuzzleXmlParser parser = new PuzzleXmlParser(xml.replaceAll("<cell([^>]*?)/>", "<cell$1></cell>"));
			String gridTag = parser.getOpeningTag("grid");
			int w = Integer.parseInt(parser.getAttribute("width", gridTag)), h = Integer.parseInt(parser.getAttribute("height", gridTag));
			char[] key = new char[w * h];
			Arrays.fill(key, '.');
			StringBuilder multi = new StringBuilder(), circles = new StringBuilder();
			char[] circled = new char[w * h];
			Arrays.fill(circled, '-');
			Map<Integer, int[]> numbered = new HashMap<>();
			for (Object o : parser.getCells()) {
				String cell = (String) o;
				int x = Integer.parseInt(parser.getAttribute(" x", " " + cell)) - 1, y = Integer.parseInt(parser.getAttribute(" y", " " + cell)) - 1;
				String letters = parser.getAttribute("solution", cell);
				if (parser.getAttribute("type", cell).equals("block") || letters.length() == 0) continue;
				key[y * w + x] = Character.toUpperCase(letters.charAt(0));
				if (letters.length() > 1) multi.append(multi.length() > 0 ? "," : "").append(y * w + x).append(',').append(letters.toUpperCase());
				if (parser.getAttribute("background-shape", cell).equals("circle")) circled[y * w + x] = '+';
				if (parser.getAttribute("number", cell).length() > 0) numbered.put(Integer.valueOf(parser.getAttribute("number", cell)), new int[] {y, x});
			}
			String solutionText = new String(key);
			for (int[] s : numberGrid(solutionText, w, h)) if (!numbered.containsKey(s[0])) numbered.put(s[0], new int[] {s[1], s[2]});
			String across = jpzClues(parser.getAcrossClues(), numbered), down = jpzClues(parser.getDownClues(), numbered);
			return storePuzzle(newImportId(), source, "jpz", parser.getTagContent("title"), parser.getTagContent("creator"),
					parser.getTagContent("copyright"), "", w, h, solutionText, across, down, multi.toString(), new String(circled), "");
		} catch (Exception e) {
			AppLog.log("CrosswordPuzzle", "jpz import " + e);
			return -1;
		}
	}

	private static String jpzClues(HashMap clues, Map<Integer, int[]> numbered) {
		StringBuilder sb = new StringBuilder();
		for (Object n : new TreeMap(clues).keySet()) {
			int[] at = numbered.get(n);
			appendClue(sb, new int[] {(Integer) n, at[0], at[1]}, (String) clues.get(n));
		}
		return sb.toString();
	}

	/** The xword format (as served and as the samples ship); id from xword:id when there is one. */
	public static int importXword(String xml, String source) {
		try {
			int id = new PuzzleXmlParser(xml).getId();
			return storeXword(xml, id > 0 ? id : newImportId(), 0, source, (int) (System.currentTimeMillis() / 1000L));
		} catch (Exception e) {
			return storeXword(xml, newImportId(), 0, source, (int) (System.currentTimeMillis() / 1000L));
		}
	}

	/** Stores an xword puzzle under the given id/provider (for the server calls); the id or -1. */
	static int storeXword(String xml, int puzzleId, int providerId, String providerName, int creationDate) {
		try {
			PuzzleXmlParser p = new PuzzleXmlParser(echo(xml));
			int w = p.getSizeAcross(), h = p.getSizeDown();
			String key = p.getSolution(), across = p.getCluesAcross(), down = p.getCluesDown();
			if (w <= 0 || h <= 0 || key.length() != w * h) return -1;
			for (String clues : new String[] {across, down})
				for (Object o : new PuzzleXmlParser(clues).splitFields())
					if (clues.length() > 0) Integer.parseInt(((String) o).split(",", 4)[2].trim());
			int version = 50;
			try { version = Integer.parseInt(p.getXwordTagContent("difficulty").trim()); } catch (Exception e) { }
			String type = p.getType();
			PuzzleDatabase db = database();
			db.open();
			long row = db.insertPuzzle(puzzleId, providerId, type, key, key.replaceAll("[^.]", "-"), p.getAuthor(), p.getName(), p.getCopyright(),
					creationDate, (int) (System.currentTimeMillis() / 1000L), w, h, across, down, providerName, "", p.getMultiChars(),
					p.getNotes(), p.getCircles(), "", version);
			db.close();
			return row == -1 ? -1 : puzzleId;
		} catch (Exception e) {
			AppLog.log("CrosswordPuzzle", "xword import " + e);
			return -1;
		}
	}

	/**
	 * Numbered cells of a solution (row-major, '.' blocks) in grid order: {number, row, col, startsAcross,
	 * startsDown} with 1/0 flags.
	 */
	static List<int[]> numberGrid(String key, int w, int h) {
		List<int[]> starts = new ArrayList<>();
		int number = 0;
		for (int r = 0; r < h; r++)
			for (int c = 0; c < w; c++) {
				if (key.charAt(r * w + c) == '.') continue;
				int a = (c == 0 || key.charAt(r * w + c - 1) == '.') && c + 1 < w && key.charAt(r * w + c + 1) != '.' ? 1 : 0;
				int d = (r == 0 || key.charAt((r - 1) * w + c) == '.') && r + 1 < h && key.charAt((r + 1) * w + c) != '.' ? 1 : 0;
				if (a + d > 0) starts.add(new int[] {++number, r, c, a, d});
			}
		return starts;
	}

	private static void appendClue(StringBuilder sb, int[] start, String text) {
		sb.append(sb.length() > 0 ? "|" : "").append(start[0]).append(',').append(start[1]).append(',').append(start[2]).append(',').append(text);
	}

	private static int storePuzzle(int id, String source, String type, String name, String author, String copyright, String notes,
								   int w, int h, String key, String across, String down, String multi, String circles, String sum) {
		int now = (int) (System.currentTimeMillis() / 1000L);
		PuzzleDatabase db = database();
		db.open();
		long row = db.insertPuzzle(id, 0, type, key, key.replaceAll("[^.]", "-"), author, name, copyright, now, now, w, h,
				across, down, source, "", multi, notes, circles, sum, 50);
		db.close();
		return row == -1 ? -1 : id;
	}

	/** Imported puzzles get ids from 1000000 up, above the server's. */
	private static int newImportId() {
		int id = 999999;
		PuzzleDatabase db = database();
		db.open();
		Cursor c = db.queryPuzzleSummaries();
		while (c.moveToNext()) id = Math.max(id, c.getInt(0));
		c.close();
		db.close();
		return id + 1;
	}

	/** Text of a stream (UTF-8); a zip (.jpz packed) gives its first entry. */
	static String readText(InputStream stream) throws IOException {
		BufferedInputStream in = new BufferedInputStream(stream);
		in.mark(4);
		boolean zipped = in.read() == 'P' && in.read() == 'K';
		in.reset();
		InputStream source = in;
		if (zipped) {
			ZipInputStream zip = new ZipInputStream(in);
			if (zip.getNextEntry() == null) throw new IOException("empty zip");
			source = zip;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = source.read(chunk)) != -1; ) out.write(chunk, 0, n);
		return out.toString("UTF-8");
	}

	private static String readData(String name) {
		try (InputStream in = CrosswordPuzzle.class.getResourceAsStream("data/" + name)) {
			return in == null ? null : readText(in);
		} catch (IOException e) {
			return null;
		}
	}

	private static String[] readSamples() {
		ArrayList<String> samples = new ArrayList<>();
		for (String s; (s = readData("sample" + (samples.size() + 1) + ".xml")) != null; ) samples.add(s);
		return samples.toArray(new String[0]);
	}

	// ---- server calls ----
	// The puzzle, account and leaderboard server. Its base address is the setting "serverUrl" of
	// MyPrefsFile (default R.string.server_url); the paths are listed at the top of the stand-in
	// that serves them, stubs/puzzleserver/PuzzleServer.java.

	/** The puzzle reply that downloadPuzzle(id, activity) fetched last, for cachePuzzle. */
	private String fetchedXml = "";

	static String serverBase() {
		return serverBase(context);
	}

	private static String serverBase(Context c) {
		return c.getSharedPreferences("MyPrefsFile", 0).getString("serverUrl", c.getString(com.lorvevel.Crosswords.R.string.server_url));
	}

	/** GET, or POST of the name/value pairs when there are any; the reply's bytes (not 200: IOException). */
	static byte[] fetch(String address, String... form) throws IOException {
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			if (form.length > 0) {
				StringBuilder body = new StringBuilder();
				for (int i = 0; i + 1 < form.length; i += 2) {
					body.append(i == 0 ? "" : "&").append(java.net.URLEncoder.encode(form[i], "UTF-8")).append('=')
							.append(java.net.URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
				}
				connection.setDoOutput(true);
				connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
			}
			if (connection.getResponseCode() != java.net.HttpURLConnection.HTTP_OK) {
				throw new IOException(address + ": HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) != -1; ) out.write(chunk, 0, n);
			in.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	static String fetchText(String address, String... form) throws IOException {
		return new String(fetch(address, form), "UTF-8");
	}

	/** The reply text, or "" when the server can't be reached (the callers then show their failure). */
	private static String ask(String path, String... form) {
		try {
			return fetchText(serverBase() + path, form);
		} catch (IOException e) {
			AppLog.log("CrosswordPuzzle", path + " " + e);
			return "";
		}
	}

	/** A .puz, .jpz or xword puzzle from any address, imported as from "Internet"; its id, or -1. */
	public int downloadPuzzle(String url, Context context) {
		try {
			return importPuzzleStream(new java.io.ByteArrayInputStream(fetch(url)), "Internet");
		} catch (IOException e) {
			AppLog.log("CrosswordPuzzle", url + " " + e);
			return -1;
		}
	}

	/** A server puzzle's xword reply. */
	public String downloadPuzzle(String puzzleId, android.app.Activity activity) throws IOException {
		return fetchedXml = fetchText(serverBase(activity) + "/puzzle/" + puzzleId + ".xml");
	}

	public String downloadPuzzleWithLogin(String puzzleId, String user, String password, int providerId, android.app.Activity activity) {
		return fetchedXml = ask("/puzzle/" + puzzleId + ".xml", "user", user, "pw", password, "pid", String.valueOf(providerId));
	}

	/** Keeps the puzzle fetched last by downloadPuzzle in PUZZLES when it is not stored yet. */
	public void cachePuzzle(SharedPreferences prefs, android.app.Activity activity, int puzzleId) {
		if (fetchedXml.contains("<xword:id>" + puzzleId + "<")) {
			storeXword(fetchedXml, puzzleId, 0, "", (int) (System.currentTimeMillis() / 1000L));
		}
	}

	/** {puzzle id, provider id} of each puzzle of the day's index that is not stored and whose provider is on. */
	private static ArrayList<int[]> newPuzzles(java.util.Calendar day, SharedPreferences prefs, Context c) throws IOException {
		String index = fetchText(serverBase(c) + "/index/" + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(day.getTime()) + ".xml");
		ArrayList<int[]> found = new ArrayList<>();
		PuzzleDatabase db = new PuzzleDatabase(c);
		db.open();
		Matcher entry = Pattern.compile("<xword:puzzle id=\"(\\d+)\" pid=\"(-?\\d+)\"").matcher(index);
		while (entry.find()) {
			int puzzleId = Integer.parseInt(entry.group(1)), providerId = Integer.parseInt(entry.group(2));
			Cursor stored = db.queryPuzzle(puzzleId);
			if (stored.getCount() == 0 && prefs.getBoolean("provider" + providerId, true)) found.add(new int[] {puzzleId, providerId});
			stored.close();
		}
		db.close();
		return found;
	}

	/** The calendar: queues the new puzzles of day (PENDING_DOWNLOADS) and returns how many. */
	public int update(boolean invalidTime, java.util.Calendar day, SharedPreferences prefs, Context c, boolean quiet) throws IOException {
		ArrayList<int[]> found = newPuzzles(day, prefs, c);
		PuzzleDatabase db = new PuzzleDatabase(c);
		db.open();
		for (int[] puzzle : found) db.insertPendingDownload(puzzle[0], puzzle[1], (int) (day.getTimeInMillis() / 1000L));
		db.close();
		return found.size();
	}

	/**
	 * Crosswords.downloadFrom: feed "index" is the provider list, "today" today's new puzzles and
	 * "extra" the solutions of encrypted puzzles; true when the server answered.
	 */
	static boolean downloadFeed(String feed, Context c) {
		SharedPreferences prefs = c.getSharedPreferences("MyPrefsFile", 0);
		if (feed.equals("index")) {
			return refreshProviders(c);
		}
		if (feed.equals("today")) {
			return downloadTodaysPuzzles(prefs, c) >= 0;
		}
		return refreshEncryptedPuzzles(prefs, c);
	}

	/** Crosswords.canConnect: the feed's address answers. */
	static boolean canReach(String feed, Context c) {
		String path = feed.equals("index") ? "/providers.xml" : feed.equals("today")
				? "/index/" + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()) + ".xml" : "/codes.xml";
		try {
			fetch(serverBase(c) + path);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Today's new puzzles, fetched and stored at once; how many were stored, or -1 when the index can't be read. */
	static int downloadTodaysPuzzles(SharedPreferences prefs, Context c) {
		java.util.Calendar today = java.util.Calendar.getInstance();
		int stored = 0;
		try {
			for (int[] puzzle : newPuzzles(today, prefs, c)) {
				if (requestPuzzle(puzzle[0], puzzle[1], prefs, (int) (today.getTimeInMillis() / 1000L), c)) stored++;
			}
		} catch (IOException e) {
			AppLog.log("CrosswordPuzzle", "today " + e);
			return -1;
		}
		return stored;
	}

	/** Fetches one server puzzle (with the provider login kept in prefs) and stores it for date. */
	static boolean requestPuzzle(int puzzleId, int providerId, SharedPreferences prefs, int date, Context c) {
		String providerName = "";
		PuzzleDatabase db = new PuzzleDatabase(c);
		db.open();
		Cursor provider = db.queryProvider(providerId);
		if (provider.getCount() > 0) providerName = provider.getString(provider.getColumnIndex("TITLE"));
		provider.close();
		db.close();
		try {
			String xml = fetchText(serverBase(c) + "/puzzle/" + puzzleId + ".xml", "user", prefs.getString("providerValUser" + providerId, ""),
					"pw", prefs.getString("providerValPw" + providerId, ""), "pid", String.valueOf(providerId));
			return storeXword(xml, puzzleId, providerId, providerName, date) != -1;
		} catch (IOException e) {
			AppLog.log("CrosswordPuzzle", "puzzle " + puzzleId + " " + e);
			return false;
		}
	}

	/** The server's solutions for puzzles stored encrypted: SOLUTION and TYPE are replaced; false when unreachable. */
	static boolean refreshEncryptedPuzzles(SharedPreferences prefs, Context c) {
		try {
			String codes = fetchText(serverBase(c) + "/codes.xml");
			PuzzleDatabase db = new PuzzleDatabase(c);
			db.open();
			Matcher code = Pattern.compile("<xword:code id=\"(\\d+)\" type=\"([^\"]*)\">([^<]*)</xword:code>").matcher(codes);
			while (code.find()) {
				Cursor stored = db.queryPuzzle(Integer.parseInt(code.group(1)));
				if (stored.getCount() > 0 && ENCRYPTED.equals(stored.getString(stored.getColumnIndex("TYPE")))) {
					db.updateTypeAndSolution(Integer.parseInt(code.group(1)), code.group(3), code.group(2));
				}
				stored.close();
			}
			db.close();
			return true;
		} catch (IOException e) {
			AppLog.log("CrosswordPuzzle", "codes " + e);
			return false;
		}
	}

	/** The provider list into PROVIDERS (added or updated); false when the server gave none. */
	static boolean refreshProviders(Context c) {
		ArrayList urls = new PuzzleXmlParser(listManagedPuzzles()).getUrls();
		PuzzleDatabase db = new PuzzleDatabase(c);
		db.open();
		for (Object url : urls) {
			PuzzleXmlParser p = new PuzzleXmlParser((String) url);
			db.insertOrUpdateProvider(Integer.parseInt(p.getPid()), p.getFrequency(), p.getAuthSignupUrl(), p.getFavicon(), p.getStyle(), p.getText(), p.getAuth());
		}
		db.close();
		return urls.size() > 0;
	}

	static String listManagedPuzzles() {
		return ask("/providers.xml");
	}

	static String fetchLeaderboard(String puzzleId, String kind, Context c) {
		try {
			return fetchText(serverBase(c) + "/leaderboard/" + kind + ".xml?id=" + puzzleId);
		} catch (IOException e) {
			AppLog.log("CrosswordPuzzle", "leaderboard " + e);
			return "";
		}
	}

	public void postSolveTime(String puzzleId, String email, String password, int seconds, int hintCode, Context c) {
		ask("/leaderboard", "id", puzzleId, "email", email, "pw", password, "time", String.valueOf(seconds), "hints", String.valueOf(hintCode));
	}

	public String sendAccountRequest(String email, String password, String nickname) {
		return ask("/account/create", "email", email, "pw", password, "nick", nickname);
	}

	public String sendAccountUpdateRequest(String email, String password, String nickname) {
		return ask("/account/update", "email", email, "pw", password, "nick", nickname);
	}

	public String requestAccountUpdate(String email, String password, Context c) {
		return ask("/account/reset", "email", email, "pw", password);
	}

	/** The account the server accepted, kept in prefs. */
	public void saveAccount(String email, String password, String nickname) {
		prefs().edit().putBoolean("accountVal", true).putString("accountValEm", email).putString("accountValPw", password)
				.putString("accountValNi", nickname).commit();
	}

	/** A provider login (AuthSetup). */
	public String authenticate(String user, String password, int providerId) {
		return ask("/provider/login", "user", user, "pw", password, "pid", String.valueOf(providerId));
	}

	/** The solve state kept on the server for the account. */
	public String fetchSync(String puzzleId, String email, String password, Context c) {
		try {
			return fetchText(serverBase() + "/sync/" + puzzleId + ".xml?email=" + java.net.URLEncoder.encode(email, "UTF-8") + "&pw=" + java.net.URLEncoder.encode(password, "UTF-8"));
		} catch (IOException e) {
			AppLog.log("CrosswordPuzzle", "sync " + puzzleId + " " + e.getClass().getSimpleName());
			return "";
		}
	}

	/** Sends a solve state to the server; the reply. */
	public String submitSolve(String puzzleId, String time, String attributes, String date, String direction, String position,
							  String device, String specials, String answers, String sessionId, String email, String password, Context c) {
		return ask("/sync/" + puzzleId, "time", time, "attrs", attributes, "date", date, "direction", direction, "position", position,
				"device", device, "specials", specials, "answers", answers, "session_id", sessionId, "email", email, "pw", password);
	}

	public String uploadSync(String puzzleId, String time, String attributes, String date, String direction, String position,
							 String device, String specials, String answers, String sessionId, String email, String password, Context c) {
		return submitSolve(puzzleId, time, attributes, date, direction, position, device, specials, answers, sessionId, email, password, c);
	}

	/** The store's pack list, or null when it can't be fetched. */
	static InputStream openBundleStream(Context c) {
		try {
			return new java.io.ByteArrayInputStream(fetch(serverBase(c) + "/packs.xml"));
		} catch (IOException e) {
			AppLog.log("CrosswordPuzzle", "packs " + e);
			return null;
		}
	}
}
