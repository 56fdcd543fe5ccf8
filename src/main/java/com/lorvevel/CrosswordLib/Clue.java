/*
 * Builds and fills the puzzle information panel: metadata rows, two leaderboards (without and with
 * hints) and a button to the full leaderboard. Nearly all state is static, so each constructor
 * overwrites context, scale, preferences, puzzle id, handler and shared typefaces for every user
 * of the class. loadInfoAsync posts a PuzzleInfoLoader that reads the puzzle row into the static
 * strings, then has buildInfoView run through the handler. refreshLeaderboards posts a
 * LeaderboardRefresher that clears the lists, runs parseLeaderboards, then populateLeaderboards.
 * Clearing and filling need the containers that buildInfoView creates.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Clue {
	/**
	 * Each public constructor sets one of game, crosswords and disclosure and nulls the other two,
	 * so refreshAll notifies only the owner given to the latest constructor.
	 */
	private static Game game;
	private static Crosswords crosswords;
	private static Disclosure disclosure;

	/**
	 * When false, exceptions in populateLeaderboards and in parsing hint-board entries are dropped
	 * without a stack trace.
	 */
	boolean debug = false;

	static Context context;
	/**
	 * Shared worker from BackgroundWorker.getInstance(); start() is called again before each post.
	 */
	BackgroundWorker executor;
	
	/**
	 * Multiplies every padding and text size; padding 10 at scale 1.5 becomes 15 px.
	 */
	static float scale = 1;
	/**
	 * Stays -1 until a constructor runs; it selects the database row, both leaderboard fetches and
	 * the page opened by View All Times.
	 */
	static long puzzleId = -1;
	/**
	 * Combined with the disableLarge preference in isLargeLayout to decide whether the title bar
	 * is shown.
	 */
	static boolean largeScreen;
	static SharedPreferences preferences;
	
	static int padding = 10;

	Typeface lightTypeface;
	Typeface boldTypeface;

	static TextView titleView;
	static TextView noHintsHeader;
	static TextView hintsHeader;
	static LinearLayout noHintsContainer;
	static LinearLayout hintsContainer;
	
	/**
	 * Base text sizes, applied as pixel sizes after multiplying by scale: the title's 18 at scale
	 * 2 becomes 36 px.
	 */
	static float titleTextSize = 18;
	static float headerTextSize = 15;
	static float valueTextSize = 14;

	/**
	 * Static typefaces shared by all rows and headers; they are created in the private
	 * constructor, so buildInfoView needs a Clue to have been constructed first.
	 */
	static Typeface helveticaBoldTypeface;
	static Typeface futuraTypeface;

	/**
	 * Puzzle metadata written by PuzzleInfoLoader and read by buildInfoView; a value of "----"
	 * means missing and hides its row.
	 */
	static String difficulty;
	static String title;
	static String author;
	static String notes;
	static String copyright;
	static String source;
	static String percentComplete;
	static String size;
	static String formattedTime;
	static int deletedDate;
	static long creationDate;
	static String timeSpent;
	/**
	 * Root of the most recently built panel; InfoViewAdder and LeaderboardClearer invalidate it.
	 */
	static LinearLayout infoLayout;
	
	static Handler handler;

	/**
	 * Parallel lists filled by parseLeaderboards: the name at index i belongs to the Integer
	 * seconds at index i.
	 */
	static ArrayList noHintNames;
	static ArrayList noHintTimes;
	static ArrayList hintNames;
	static ArrayList hintTimes;
	/**
	 * Raw leaderboard entries before splitting on '~'; parsing reads each as a name, '~', a time
	 * in seconds, '~'.
	 */
	static ArrayList noHintEntries;
	static ArrayList hintEntries;
	/**
	 * Blue while pressed or focused, dark gray otherwise; the empty state set matches every state,
	 * so it must stay last.
	 */
	static ColorStateList textColors = new ColorStateList(
			 new int[][]{
			  new int[]{android.R.attr.state_pressed},
			  new int[]{android.R.attr.state_focused},
			  new int[]{}
			 },
			 new int[] {
			  Color.BLUE,
			  Color.BLUE,
			  Color.DKGRAY
			 }
			);
	/**
	 * Formatted creation date; the Date row stays hidden until PuzzleInfoLoader sets a longer
	 * value.
	 */
	static String date = "";
	static float unusedLargeSize = 60;
	static float unusedSmallSize = 35;
	
	/**
	 * Shared setup: copies the arguments into static fields, takes the worker and loads four
	 * typefaces from bundled font assets, two per instance and two static.
	 */
	private Clue(Context context, float scale, SharedPreferences preferences, boolean largeScreen, long puzzleId, Handler handler) {
		
		Clue.context = context;
		Clue.scale = scale;
		executor = BackgroundWorker.getInstance();
		Clue.preferences = preferences;
		Clue.largeScreen = largeScreen;
		Clue.puzzleId = puzzleId;
		Clue.handler = handler;
		
		lightTypeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/HelveticaLight.ttf");
		helveticaBoldTypeface = Typeface.createFromAsset(
				Clue.context.getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf");
		boldTypeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/HelveticaNeueLTCom-Bd.ttf");
		futuraTypeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/FuturaCom-Bold.ttf");
	}
	
	/**
	 * Registers a Crosswords screen as the only owner refreshAll will notify.
	 */
	public Clue(Context context, float scale, SharedPreferences preferences, boolean largeScreen, long puzzleId, Handler handler, Crosswords crosswords) {

		this(context, scale, preferences, largeScreen, puzzleId, handler);
		game = null;
		disclosure = null;
		Clue.crosswords = crosswords;
	}

	/**
	 * Registers a Disclosure screen as the only owner refreshAll will notify.
	 */
	public Clue(Context context, float scale, SharedPreferences preferences, boolean largeScreen, long puzzleId, Handler handler, Disclosure disclosure) {

		this(context, scale, preferences, largeScreen, puzzleId, handler);
		game = null;
		Clue.disclosure = disclosure;
		crosswords = null;
	}

	/**
	 * Registers a Game screen as the only owner refreshAll will notify.
	 */
	public Clue(Context context, float scale, SharedPreferences preferences, boolean largeScreen, long puzzleId, Handler handler, Game game) {

		this(context, scale, preferences, largeScreen, puzzleId, handler);
		Clue.game = game;
		disclosure = null;
		crosswords = null;
	}

	
	/**
	 * The built info view is added to layout later through the handler, and only if reading the
	 * puzzle row succeeds; otherwise layout stays as it was.
	 */
	public void loadInfoAsync(final LinearLayout layout) {
		executor.start();
		executor.post(new PuzzleInfoLoader(this, layout));			
	}
	
	/**
	 * Reloads the leaderboards in the background.
	 */
	public void refreshLeaderboards() {
		// Old rows are cleared first; new ones appear once both boards are fetched and parsed.
		executor.start();
		executor.post(new LeaderboardRefresher(this));			
	}
	
	/**
	 * Calls onCompleteClicked on whichever owner was set; tapping the Complete row triggers this.
	 */
	static void refreshAll() {
		if (game != null) {
			game.onCompleteClicked();
		}
		
		if (disclosure != null) {
			disclosure.onCompleteClicked();
		}
		
		if (crosswords != null) {
			crosswords.onCompleteClicked();
		}
	}
	
	/**
	 * Rebuilds both leaderboard lists from the parsed names and times; a header becomes visible
	 * only when its list gets at least one row.
	 */
	final void populateLeaderboards() {
		try {
			noHintsContainer.removeAllViews();
			hintsContainer.removeAllViews();
			
			LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams sep = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			// A name without a time at the same index is skipped; a divider follows each row
			// except the one at the last time index.
			for (int c=0; c < noHintNames.size(); c++) {
				if (c < noHintTimes.size()) {
					noHintsHeader.setVisibility(View.VISIBLE);
					// Rows use no vertical padding, and times show as formatTime strings such as
					// "5:12".
					LinearLayout layout = createRow((String)noHintNames.get(c), formatTime((Integer)noHintTimes.get(c)), false);
					noHintsContainer.addView(layout, slp);
					if (c != noHintTimes.size()-1) {
						noHintsContainer.addView(createDivider(), sep);
					}
				}
			}
			
			for (int c=0; c < hintNames.size(); c++) {
				if (c < hintTimes.size()) {
					hintsHeader.setVisibility(View.VISIBLE);
					LinearLayout layout = createRow((String)hintNames.get(c), formatTime((Integer)hintTimes.get(c)), false);
					hintsContainer.addView(layout, slp);
					if (c != hintTimes.size()-1) {
						hintsContainer.addView(createDivider(), sep);
					}
				}
			}			
		}
		
		catch (Exception e) {
			if (debug) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Turns seconds into h:mm:ss, m:ss or ss, dropping leading zero units. Example: 3725 gives 62
	 * minutes and 5 seconds, then 1 hour and 2 minutes, producing "1:02:05"; 45 gives "45"; 120
	 * gives "2:00"; zero or negative gives "----".
	 */
	private String formatTime(int seconds) {
		int hours = 0;
		int minutes = 0;
		
		String results = "";
		
		if (seconds >= 60) {
			minutes = (int)(seconds/60);
			seconds -= minutes*60;
		}
		else if (seconds < 1) {
			results = "----";
		}
		
		if (minutes >= 60) {
			hours = (int)(minutes/60);
			minutes -= hours*60;
		}
		if (hours > 0) {
			results += String.valueOf(hours)+":";
		}
		
		if (minutes > 0) {
			// Minutes get a leading zero only after an hour part: 3660 gives "1:01:00", while 62
			// gives "1:02".
			results += (hours > 0 && minutes < 10 ? "0" : "") + String.valueOf(minutes)+":";
		}
		else if (hours > 0 && minutes == 0) {
			results += "00:";
		}
		
		formattedTime = results;
		
		// Seconds are two digits once present; a whole number of minutes or hours ends in "00".
		if (seconds > 0) {
			String seconds1 = String.valueOf(seconds);
			if (seconds1.length() < 2) {
				seconds1 = "0"+seconds1;
			}
			
			if (seconds1.length() < 1) {
				seconds1 += "00";
			}
			
			results += seconds1;
		}
		else if ((minutes > 0 || hours > 0) && seconds == 0) {
			results += "00";
		}

		
		return results;
	}
	
	/**
	 * Downloads both boards and rebuilds the four name and time lists from scratch, so a failure
	 * leaves empty or partial lists rather than earlier ones.
	 */
	final void parseLeaderboards() {
		try {
			noHintNames = new ArrayList();
			noHintTimes = new ArrayList();
			hintNames = new ArrayList();
			hintTimes = new ArrayList();
			
			// The response is parsed, its leaderboard part extracted and parsed again, then split
			// into one string per entry.
			String xml = CrosswordPuzzle.fetchLeaderboard(puzzleId+"", "nohints", context);
			
			PuzzleXmlParser parser = new PuzzleXmlParser(xml);
			parser = new PuzzleXmlParser(parser.getLeaderboard());
			noHintEntries = parser.splitPipes();

			xml = CrosswordPuzzle.fetchLeaderboard(puzzleId+"", "hints", context);

			parser = new PuzzleXmlParser(xml);
			parser = new PuzzleXmlParser(parser.getLeaderboard());
			parser.splitPipes();
			hintEntries = parser.splitPipes();
			int newPos = 0;
			int oldPos = 0;
			Pattern pattern = Pattern.compile("~");
			// Each entry splits at its first two '~': "Sam~312~" gives name "Sam" and time 312.
			// With no '~', or only one, substring gets an end index before its start and the entry
			// is skipped.
			for (int c=0; c < noHintEntries.size(); c++) {
				newPos = 0;
				oldPos = 0;
				try {
					Matcher matcher = pattern.matcher((String)noHintEntries.get(c));
					if (matcher.find(0)) {
						newPos = matcher.end();
					}
					// The name is added only after the time is parsed. A bad time therefore adds
					// neither, keeping names and times paired by index.
					String name = ((String)noHintEntries.get(c)).substring(0, newPos-1);
					oldPos = newPos;
					if (matcher.find(newPos)) {
						newPos = matcher.end();
					}
					Integer time = Integer.valueOf(((String)noHintEntries.get(c)).substring(oldPos, newPos-1));
					noHintNames.add(name);
					noHintTimes.add(time);
				}
				
				catch (Exception e) {
					e.printStackTrace();
				}				
			}
			
			// Same split as above, for the hints board.
			for (int c=0; c < hintEntries.size(); c++) {
				newPos = 0;
				oldPos = 0;
				try {
					Matcher matcher = pattern.matcher((String)hintEntries.get(c));
					if (matcher.find(0)) {
						newPos = matcher.end();
					}
					String name = ((String)hintEntries.get(c)).substring(0, newPos-1);
					oldPos = newPos;
					if (matcher.find(newPos)) {
						newPos = matcher.end();
					}
					Integer time = Integer.valueOf(((String)hintEntries.get(c)).substring(oldPos, newPos-1));
					hintNames.add(name);
					hintTimes.add(time);
				}
				
				catch (Exception e) {
					if (debug) {
						e.printStackTrace();
					}
				}				
			}
			
			noHintEntries.size();
		}
		
		catch (Exception e) { 
			
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds the panel from the static metadata, creating the headers and containers that the
	 * leaderboard steps later fill. Needs preferences and typefaces from a constructor.
	 */
	public static LinearLayout buildInfoView() {
		infoLayout = new LinearLayout(context);
		
		LinearLayout.LayoutParams unused1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		
		titleView = new TextView(context);
		titleView.setTypeface(futuraTypeface);
		titleView.setText("Puzzle Information");
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * scale);
		titleView.setTextColor(Color.WHITE);
		
		titleView.setBackgroundResource(R.drawable.xw_cluebar_background);
		RelativeLayout.LayoutParams titlelp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		ScrollView scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		RelativeLayout.LayoutParams svlp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		
		LinearLayout scrollViewContainer = new LinearLayout(context);
		scrollViewContainer.setPadding((int)(padding*scale),
				(int)(padding*scale),
				(int)(padding*scale),
				(int)(padding*scale));
		RelativeLayout.LayoutParams svclp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		
		scrollViewContainer.setOrientation(LinearLayout.VERTICAL);

		LinearLayout infoOuterContainer = new LinearLayout(context);
		RelativeLayout.LayoutParams loclp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);		
		infoOuterContainer.setOrientation(LinearLayout.VERTICAL);
		
		infoOuterContainer.setBackgroundResource(R.drawable.options_background);
		
		LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Each metadata row is added, with a divider, only when its value is non-null, longer than
		// one character and not "----".
		LinearLayout row = createRow("Title", title);
		if (title != null && title.length() > 1 && !title.equals("----")) {
			infoOuterContainer.addView(row, ilp);
			infoOuterContainer.addView(createDivider(), unused1);
		}
		
		row = createRow("Author", author);
		if (author != null && author.length() > 1 && !author.equals("----")) {
			infoOuterContainer.addView(row, ilp);
			infoOuterContainer.addView(createDivider(), unused1);
		}
		
		row = createRow("Copyright", copyright);
		if (copyright != null && copyright.length() > 1 && !copyright.equals("----")) {
			infoOuterContainer.addView(row, ilp);
			infoOuterContainer.addView(createDivider(), unused1);
		}
		
		row = createRow("Notes", notes);
		if (notes != null && notes.length() > 1 && !notes.equals("----")) {
			infoOuterContainer.addView(row, ilp);
			infoOuterContainer.addView(createDivider(), unused1);
		}
		
		row = createRow("Difficulty", difficulty);
		if (difficulty != null && difficulty.length() > 1 && !difficulty.equals("----")) {
			infoOuterContainer.addView(row, ilp);
			infoOuterContainer.addView(createDivider(), unused1);
		}
		
		row = createRow("Date", date);
		if (date != null && date.length() > 1 && !date.equals("----")) {
			infoOuterContainer.addView(row, ilp);
			infoOuterContainer.addView(createDivider(), unused1);
		}
		
		row = createRow("Source", source);
		if (source != null && source.length() > 1 && !source.equals("----")) {
			infoOuterContainer.addView(row, ilp);
			infoOuterContainer.addView(createDivider(), unused1);
		}		
		
		// The Complete row calls refreshAll when tapped.
		LinearLayout completeRow = createRow("Complete", percentComplete, true, true);
		completeRow.setOnClickListener(new RefreshClickListener());
		if (percentComplete != null && percentComplete.length() > 1 && !percentComplete.equals("----")) {
			infoOuterContainer.addView(completeRow, ilp);
			infoOuterContainer.addView(createDivider(), unused1);
		}
		
		// Size's divider is added only when the Time Spent row will follow, so no divider trails
		// Size when Time Spent is hidden.
		row = createRow("Size", size);
		if (size != null && size.length() > 1 && !size.equals("----")) {
			infoOuterContainer.addView(row, ilp);
			if (timeSpent != null && timeSpent.length() > 1 && !timeSpent.equals("----")) {
				infoOuterContainer.addView(createDivider(), unused1);
			}
		}

		row = createRow("Time Spent", timeSpent);
		if (timeSpent != null && timeSpent.length() > 1 && !timeSpent.equals("----")) {
			infoOuterContainer.addView(row, ilp);
		}
		
		// Both headers start hidden; populateLeaderboards shows each once its board has a row.
		noHintsHeader = new TextView(context);
		noHintsHeader.setVisibility(View.GONE);
		RelativeLayout.LayoutParams llp4 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		noHintsHeader.setGravity(Gravity.CENTER);
		noHintsHeader.setPadding((int)(padding*scale),
				(int)(padding*scale),
				(int)(padding*scale),
				(int)(padding*scale));
		noHintsHeader.setTypeface(futuraTypeface);
		noHintsHeader.setTextColor(Color.BLACK);
		noHintsHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				headerTextSize * scale);
		noHintsHeader.setText("Top Solvers");
		
		noHintsContainer = new LinearLayout(context);
		noHintsContainer.setOrientation(LinearLayout.VERTICAL);		
		noHintsContainer.setBackgroundResource(R.drawable.options_background);
		
		hintsHeader = new TextView(context);
		hintsHeader.setVisibility(View.GONE);
		RelativeLayout.LayoutParams hh = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		hintsHeader.setGravity(Gravity.CENTER);
		hintsHeader.setPadding((int)(padding*scale),
				(int)(padding*scale),
				(int)(padding*scale),
				(int)(padding*scale));
		hintsHeader.setTypeface(futuraTypeface);
		hintsHeader.setTextColor(Color.BLACK);
		hintsHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				headerTextSize * scale);
		hintsHeader.setText("Top Solvers (with hints)");
		
		hintsContainer = new LinearLayout(context);
		hintsContainer.setOrientation(LinearLayout.VERTICAL);		
		hintsContainer.setBackgroundResource(R.drawable.options_background);

		scrollViewContainer.addView(infoOuterContainer, loclp);
		// Leaderboards are shown unless the showLeaderBoards preference is false; the containers
		// are created either way, so clearing and filling them still works.
		if (preferences.getBoolean("showLeaderBoards", true)) {
			scrollViewContainer.addView(noHintsHeader, llp4);
			scrollViewContainer.addView(noHintsContainer, loclp);
			scrollViewContainer.addView(hintsHeader, hh);
			scrollViewContainer.addView(hintsContainer, loclp);
		}
			
		// The View All Times button is added even when leaderboards are hidden.
		Button more = new Button(context); 
		more.setText("View All Times");
		more.setOnClickListener(new LeaderboardClickListener());
		more.setPadding(20, 0, 20, 0);
		scrollViewContainer.addView(more, loclp);
		scrollView.addView(scrollViewContainer, svclp);
		
		LinearLayout unused = new LinearLayout(context);
		unused.setBackgroundResource(R.drawable.monthview_bodygradient);
		
		LinearLayout.LayoutParams barlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		unused.addView(scrollView, svlp);

		// The title bar appears only on large layouts.
		if (isLargeLayout()) {
			infoLayout.addView(titleView, titlelp);
		}

		infoLayout.addView(unused, barlp);
		
		return infoLayout;
	}

	/**
	 * True only for a large screen when the disableLarge preference is not set.
	 */
	private static boolean isLargeLayout() {
		return !preferences.getBoolean("disableLarge", false) && largeScreen;
	}
	
	/**
	 * Plain gray strip; its height comes from the layout params passed where it is added.
	 */
	private static LinearLayout createDivider() {
		LinearLayout sep = new LinearLayout(context);
		sep.setBackgroundColor(Color.GRAY);
		return sep;
	}
	private static LinearLayout createRow(String label, String value) {
		return createRow(label, value, true);
	}

	private static LinearLayout createRow(String label, String value, boolean includePadding) {
		return createRow(label, value, includePadding, false);
	}

	/**
	 * Builds a single-line label and a right-aligned value that takes the remaining width; both
	 * use textColors.
	 */
	private static LinearLayout createRow(String label, String value, boolean includePadding, boolean warning) {

		LinearLayout row = new LinearLayout(context);
		
		// Leaderboard rows pass false to get horizontal padding only.
		if (includePadding) {
			row.setPadding((int)(padding*scale),
					(int)(padding*scale),
					(int)(padding*scale),
					(int)(padding*scale));
		}
		else {
			row.setPadding((int)(padding*scale),
					0,
					(int)(padding*scale),
					0);
		}
		row.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		LinearLayout.LayoutParams labellp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams valuelp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView labelView = new TextView(context);
		labelView.setSingleLine();
		labelView.setTypeface(futuraTypeface);
		labelView.setTextColor(textColors);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize * scale);
		
		// Label and value are read as HTML, so markup in puzzle metadata is rendered and entities
		// decoded; null leaves the view empty.
		if (label != null) {
			labelView.setText(Html.fromHtml(label));
		}

		TextView valueView = new TextView(context);
		valueView.setGravity(Gravity.RIGHT);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize * scale);
		valueView.setTextColor(textColors);
		valueView.setTypeface(helveticaBoldTypeface);
		if (value != null) {
			valueView.setText(Html.fromHtml(value));
		}

		row.addView(labelView, labellp);
		row.addView(valueView, valuelp);
		
		return row;
	}

	/**
	 * Maps a score to a name in bands of ten: up to 10 is "Very Easy", 45 is "Moderate", above 90
	 * is "Nearly Impossible"; negatives fall in the first band.
	 */
	public static String difficultyName(int difficulty) {
		return (
				(difficulty  <= 10) ? "Very Easy" :
				(difficulty <= 20) ? "Simple" : 
				(difficulty <= 30) ? "Easy" :
				(difficulty <= 40) ? "Quick" :
				(difficulty <= 50) ? "Moderate" : 
				(difficulty <= 60) ? "Difficult" : 
				(difficulty <= 70) ? "Hard" :
				(difficulty <= 80) ? "Very Hard" :
				(difficulty <= 90) ? "Amazingly Hard" : "Nearly Impossible"
			);
	}
}
