/*
 * Builds and fills the screen shown after a puzzle is solved: a title, a message with the solve
 * time, and two leaderboards, without and with hints. start hands a CompletionTask to the
 * BackgroundWorker; that task builds the views with buildCompletionView, formats the time and
 * posts small Runnables to the handler, while LoadScoresTask fills the boards through
 * loadSolverLists and ShowScoresTask draws them with showSolvers. Most state is static so those
 * task classes reach it directly, and a new instance overwrites the context, prefs, handler and
 * views of the previous one. buildCompletionView must run before any method that writes to the
 * views.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompletionScreen {

	static Context context;
	static LinearLayout rootLayout;
	/**
	 * Parallel lists: index x of solverNames pairs with index x of solverTimes (no-hint board),
	 * and the hint lists pair the same way; times are seconds as Integer, as formatTime reads
	 * them.
	 */
	static ArrayList solverNames;
	static ArrayList solverTimes;
	static ArrayList hintSolverNames;
	static ArrayList hintSolverTimes;
	/**
	 * Raw name~time~ strings from splitPipes, kept before parsing.
	 */
	static ArrayList noHintEntries;
	static ArrayList hintEntries;
	static TextView topSolversTitle;
	static TextView topSolversHintsTitle;
	static LinearLayout solversLayout;
	static LinearLayout hintSolversLayout;
	/**
	 * store takes the slow work (database, leaderboard fetch); handler takes every Runnable that
	 * touches views.
	 */
	static BackgroundWorker store;
	static Handler handler;
	static Typeface mediumFont, titleFont;
	static SharedPreferences prefs;
	static boolean verbose;
	/**
	 * Multiplier for every padding and pixel text size below: scale 1.5 turns padding 10 into 15
	 * px and completionTitleSize 23 into 34.5 px.
	 */
	static float scale = (float) 1.0;
	static int padding = 10;
	static float largeSize = (float) 18;
	static float completionTitleSize = 23;
	static float headingSize = 15;
	static float subtitleSize = 15;
	static float detailSize = (float) 14;
	static float settingTitleSize = (float) 60;
	static TextView titleView, messageView;
	static String timeText;
	static String elapsedText;
	static String timeLabel;
	static String pendingText = "";
	static String completionMessage = "You've Completed the Puzzle";
	Typeface regularFont;
	static float headerSize = 35;
	Typeface boldFont;
	/**
	 * Stays -1 until the constructor sets it; keys the leaderboard fetch and the puzzleCompleted
	 * preference.
	 */
	long puzzleId = -1;
	/**
	 * While false, loadSolverLists drops unparsable entries silently.
	 */
	boolean logErrors = false;
	
	/**
	 * Set from start's noHintCount; addAccountSolver uses the no-hint board only while it is below
	 * 3.
	 */
	int hintLimit = 0;
	/**
	 * Set in start; formatCompletionTime reads title2 from it and CompletionTask saves its
	 * progress.
	 */
	static CrosswordPuzzle puzzle;
	
	public CompletionScreen(Context cxt, float sc, SharedPreferences sp, boolean ve, long p, Handler m){
        context = cxt;
        scale = sc;
        store = BackgroundWorker.getInstance();
        prefs = sp;
        verbose = ve;
        puzzleId = p;
    	handler = m;

        regularFont = Typeface.createFromAsset(context.getAssets(),"fonts/HelveticaLight.ttf");        
        mediumFont = Typeface.createFromAsset(context.getAssets(),"fonts/HelveticaNeueLTCom-Md.ttf");
        boldFont = Typeface.createFromAsset(context.getAssets(),"fonts/HelveticaNeueLTCom-Bd.ttf");
        titleFont = Typeface.createFromAsset(context.getAssets(),"fonts/FuturaCom-Bold.ttf");
	}

	/**
	 * Records the puzzle and hint count, then queues CompletionTask on the worker. hintLayout
	 * becomes the task's topLayout and mainLayout its bottomLayout, so ShowBoardTask pins
	 * hintLayout at the bottom of a panel it adds into mainLayout.
	 */
	public void start(LinearLayout mainLayout, LinearLayout hintLayout, Game game, int noHintCount, CrosswordPuzzle p) {
		
		puzzle = p;
		
		store.start();
		
		hintLimit = noHintCount;
		
		store.post(new CompletionTask(this, game, hintLayout, mainLayout));
	}
	
	/**
	 * Turns CrosswordPuzzle.counter (seconds) into H:MM:SS, M:SS or 0:SS, builds the message from
	 * puzzle.title2 and that time, and posts CongratsTask to show it: 45 gives 0:45, 125 gives
	 * 2:05, 3605 gives 1:00:05, 3720 gives 1:02:00, and any counter below 1 gives 0:----.
	 */
	static void formatCompletionTime(){
		int mins;
		int hours;
		int secs;
		
		mins = 0;
		hours = 0;
		secs = 0;
		
		// Both strings restart empty on each call, so repeated calls don't pile up text.
		completionMessage = "";
		elapsedText = "";

		int counter = CrosswordPuzzle.counter;
		
		if(counter >= 60){
			mins = counter / 60;
			
			secs = counter - (mins * 60);
		}
		else{
			if(counter < 1){
				elapsedText = "----";
			}
			
			secs = counter;
		}
		
		if(mins >= 60){
			hours = mins / 60;
			
			mins = mins - (hours * 60);
		}
		
		if(hours > 0){
			elapsedText += String.valueOf(hours) + ":";
		}
		
		if(mins > 0){
			// Minutes get a leading zero only after an hour part: 62 minutes gives 1:02:, but 2
			// minutes alone gives 2:.
			elapsedText += (hours > 0 && mins < 10 ? "0" : "") + String.valueOf(mins) + ":";
		}
		else if(hours > 0 & mins == 0){
			elapsedText += "00:";
		}
		
		if(secs > 0){
			String myText = String.valueOf(secs);
			
			// Seconds are always two digits: 5 becomes 05.
			if(myText.length() < 2)myText = "0" + myText;
			
			if(myText.length() < 1)myText += "00";
			
			elapsedText += myText;
		}
		else if((mins > 0 | hours > 0) & secs == 0){
			elapsedText += "00";
		}
		
		// Times under a minute have no minutes field, so 0: is prefixed; the dashes case becomes
		// 0:----.
		if(counter < 60){
			elapsedText = "0:" + elapsedText;
		}
		
		completionMessage += "\n" + puzzle.title2;
		completionMessage += "\nIt took you " + elapsedText;
		
		handler.post(new CongratsTask());
		
		timeText = elapsedText;
	}
	
	public void startScoreRefresh() {
		
		store.start();
		
		store.post(new LoadScoresTask(this));
	}
	
	/**
	 * Placeholder posted by RefreshTask: empties both lists, shows the Top Solvers heading and
	 * adds one blank row and spacer, which the next showSolvers call clears.
	 */
	final void showNoSolvers(){
    	LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
    	
    	solversLayout.removeAllViews();
    	hintSolversLayout.removeAllViews();
    	
		LinearLayout row = null;
				
	  	topSolversTitle.setVisibility(View.VISIBLE);
	  	row = buildSolverRow("", "", false);
	  	solversLayout.addView(row, lparams2);
	  	solversLayout.addView(newSpacer(), lparams1);
	}

	
	/**
	 * Rebuilds both boards in stored order. A row is drawn only where names and times both have
	 * index x, and a heading is revealed only when its board gets a row, so an empty hint board
	 * keeps its heading hidden. A name equal to the saved accountValNi nickname, ignoring case, is
	 * highlighted.
	 */
	final void showSolvers(){		
    	LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
    	
    	solversLayout.removeAllViews();
    	hintSolversLayout.removeAllViews();
    	
		LinearLayout row = null;
		
		for(int x = 0; x < solverNames.size(); x++){
			if(x < solverTimes.size()){
			  	topSolversTitle.setVisibility(View.VISIBLE);

			  	String name = (String) solverNames.get(x);
			  	
			  	if(name.equalsIgnoreCase(prefs.getString("accountValNi", "")) == true){
				  	row = buildSolverRow(name, formatTime((Integer) solverTimes.get(x)), false, true);
			  	}
			  	else{
				  	row = buildSolverRow(name, formatTime((Integer) solverTimes.get(x)), false);
			  	}
			  	
			  	solversLayout.addView(row, lparams2);
			  	solversLayout.addView(newSpacer(), lparams1);
			}
		}

		for(int x = 0; x < hintSolverNames.size(); x++){
			if(x < hintSolverTimes.size()){
			  	topSolversHintsTitle.setVisibility(View.VISIBLE);
			  	
			  	String name = (String) hintSolverNames.get(x);
			  	
			  	if(name.equalsIgnoreCase(prefs.getString("accountValNi", "")) == true){
				  	row = buildSolverRow(name, formatTime((Integer) hintSolverTimes.get(x)), false, true);
			  	}
			  	else{
				  	row = buildSolverRow(name, formatTime((Integer) hintSolverTimes.get(x)), false);
			  	}
			  	
			  	hintSolversLayout.addView(row, lparams2);
			  	hintSolversLayout.addView(newSpacer(), lparams1);
			}
		}
	}
	
	/**
	 * Same layout as formatCompletionTime for one leaderboard time but with no 0: prefix, so 45
	 * gives 45, 5 gives 05 and 0 gives ----; everything before the seconds (2: for 125) is also
	 * left in the static timeLabel.
	 */
	private String formatTime(int counter){
		int mins;
		int hours;
		int secs;
		
		mins = 0;
		hours = 0;
		secs = 0;
		
		// This local shadows the static completionMessage, so the screen's message is left
		// untouched.
		String completionMessage = "";

		if(counter >= 60){
			mins = counter / 60;
			
			secs = counter - (mins * 60);
		}
		else{
			if(counter < 1){
				completionMessage = "----";
			}
			
			secs = counter;
		}
		
		if(mins >= 60){
			hours = mins / 60;
			
			mins = mins - (hours * 60);
		}
		
		if(hours > 0){
			completionMessage += String.valueOf(hours) + ":";
		}
		
		if(mins > 0){
			completionMessage += (hours > 0 && mins < 10 ? "0" : "") + String.valueOf(mins) + ":";
		}
		else if(hours > 0 & mins == 0){
			completionMessage += "00:";
		}
		
		timeLabel = completionMessage;
		
		if(secs > 0){
			String myText = String.valueOf(secs);
			
			if(myText.length() < 2)myText = "0" + myText;
			
			if(myText.length() < 1)myText += "00";
			
			completionMessage += myText;
		}
		else if((mins > 0 | hours > 0) & secs == 0){
			completionMessage += "00";
		}

		return completionMessage;
	}
	
	/**
	 * Replaces all four lists, fetches the nohints and hints boards for puzzleId, unwraps each
	 * with PuzzleXmlParser (getLeaderboard, then splitPipes) into entries, parses them and may
	 * merge in the player. A failure in a fetch or unwrap is printed and stops the rest, leaving
	 * the boards partly or wholly empty.
	 */
	final void loadSolverLists(){
		try{
			
			solverNames = new ArrayList();
			solverTimes = new ArrayList();
			
			hintSolverNames = new ArrayList();
			hintSolverTimes = new ArrayList();

		    PuzzleXmlParser leaderParser;

			String leaderData = CrosswordPuzzle.fetchLeaderboard(String.valueOf(puzzleId), "nohints", context);
					
			leaderParser = new PuzzleXmlParser(leaderData);
			
			leaderParser = new PuzzleXmlParser(leaderParser.getLeaderboard());
			
			noHintEntries = leaderParser.splitPipes();
			
			leaderData = CrosswordPuzzle.fetchLeaderboard(String.valueOf(puzzleId), "hints", context);
			
			leaderParser = new PuzzleXmlParser(leaderData);

			leaderParser = new PuzzleXmlParser(leaderParser.getLeaderboard());
			
			leaderParser.splitPipes();
			
			hintEntries = leaderParser.splitPipes();
			
			// Entries have the form "name~time~"
			for(int index=0;index < noHintEntries.size();index++) {
				// For xyz~312~ the first find ends at 4, so the name is substring(0, 3), xyz; the
				// second ends at 8, so the time is substring(4, 7), 312. No ~ gives substring(0,
				// -1) and one ~ gives an end before the start; both throw, as does a non-numeric
				// time. Each case skips only that entry, and because nothing is added until
				// parsing succeeds, the two lists stay the same length.
				try{
				    Pattern pattern = Pattern.compile("~");
					
		            Matcher matcher = pattern.matcher((String)noHintEntries.get(index));
		          
		            int lastPos = 0;
					
		            if (matcher.find(lastPos)) {
		               lastPos = matcher.end();
		            }
					
		            // Get name
		            String name = ((String)noHintEntries.get(index)).substring(0, lastPos -1);
					
		            int nextPos = lastPos;
		            
		            if (matcher.find(lastPos)) {
		               nextPos = matcher.end();
		            }
		            
		            // Get time complete
		            solverTimes.add(Integer.valueOf(((String)noHintEntries.get(index)).substring(lastPos, nextPos - 1)));
		            solverNames.add(name);
	        
				} catch(Exception e) {
					if(logErrors){
						e.printStackTrace();
					}
				}
			}
			
			// Same parsing for the hint board.
			for(int index=0;index < hintEntries.size();index++) {
				try{
				    Pattern pattern = Pattern.compile("~");
					
		            Matcher matcher = pattern.matcher((String)hintEntries.get(index));
		          
		            int lastPos = 0;
					
		            if (matcher.find(lastPos)) {
		               lastPos = matcher.end();
		            }
					
		            // Get name
		            String name = ((String)hintEntries.get(index)).substring(0, lastPos -1);
					
		            int nextPos = lastPos;
		            
		            if (matcher.find(lastPos)) {
		               nextPos = matcher.end();
		            }
		            
		            // Get time complete
		            hintSolverTimes.add(Integer.valueOf(((String)hintEntries.get(index)).substring(lastPos, nextPos - 1)));
		            hintSolverNames.add(name);
	        
				}
				catch(Exception e) { 
					if(logErrors){
						e.printStackTrace();
					}
				}
			}
			
			// The player's own time is merged in only when the accountVal preference is true.
			if(prefs.getBoolean("accountVal", false) == true){
				addAccountSolver();
			}
			
			noHintEntries.size();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * Inserts the saved nickname with CrosswordPuzzle.counter into one board, unless the counter
	 * is -1 or that board already holds the nickname (exact, case-sensitive match). The no-hint
	 * board is chosen only when puzzleCount is 0 and hintLimit is under 3; otherwise the hint
	 * board.
	 */
	private void addAccountSolver() {
		String nickname = prefs.getString("accountValNi", "");
		
		int elapsed = CrosswordPuzzle.counter;
		
		if(elapsed == -1){
			// Ignore
		}
		else{
			if(CrosswordPuzzle.puzzleCount == 0 & hintLimit < 3){
				if(solverNames.contains(nickname) == false){
			    	int thisIndex = solverTimes.size();
					
					// Inserts before the first strictly slower time: times 100, 200, 300 with
					// elapsed 200 give index 2, so ties go after existing entries; an empty board
					// or one with nothing slower appends.
					for(int x = 0; x < solverTimes.size(); x++){
						if(elapsed < (Integer) solverTimes.get(x)){
							thisIndex = x;
							break;
						}
					}
					
					solverNames.add(thisIndex, nickname);
					solverTimes.add(thisIndex, elapsed);
				}
			}			
			else{
				if(hintSolverNames.contains(nickname) == false){
			    	int thisIndex = hintSolverTimes.size();
					
					// Same insertion rule for the hint board.
					for(int x = 0; x < hintSolverTimes.size(); x++){
						if(elapsed < (Integer) hintSolverTimes.get(x)){
							thisIndex = x;
							break;
						}
					}
					
					hintSolverNames.add(thisIndex, nickname);
					hintSolverTimes.add(thisIndex, elapsed);
				}
			}		
		}		
	}

	/**
	 * Creates a new view tree and stores its parts in the static fields that showSolvers,
	 * showNoSolvers and CongratsTask write to; each call replaces the previous tree. The tree is
	 * rootLayout, a background layout, a ScrollView without fading edges, then a vertical column
	 * of title, message and, when showLeaderBoards is true (the default), the two headings and
	 * lists.
	 */
	public static LinearLayout buildCompletionView(){
		rootLayout = new LinearLayout(context);
    	android.widget.LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
    	rootLayout.setOrientation(LinearLayout.VERTICAL);
    	
    	ScrollView wHolder = new ScrollView(context);
    	wHolder.setFadingEdgeLength(0);
    	
    	RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
    	
    	LinearLayout itemHolder = new LinearLayout(context);
    	ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	itemHolder.setOrientation(LinearLayout.VERTICAL);
    	
    	// Build title view
	  	titleView = new TextView(context);
	  	RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	  	titleView.setPadding((int) (padding * scale), (int) (padding * scale), (int) (padding * scale), (int) (padding * scale));
	  	titleView.setTypeface(titleFont);
	  	titleView.setTextColor(Color.WHITE);
	  	titleView.setGravity(Gravity.CENTER_HORIZONTAL);
	  	titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, completionTitleSize * scale);
	  	
    	// Build message view
	  	messageView = new TextView(context);
	  	RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	  	messageView.setTypeface(titleFont);
	  	messageView.setTextColor(Color.WHITE);
	  	messageView.setGravity(Gravity.CENTER_HORIZONTAL);
	  	messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize * scale);

	  	RelativeLayout.LayoutParams solverParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	  	topSolversTitle = new TextView(context);
	  	
	  	// Both headings start hidden; showNoSolvers or showSolvers reveal them.
	  	topSolversTitle.setVisibility(View.GONE);
	  	
	  	RelativeLayout.LayoutParams rowParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	  	
	  	topSolversTitle.setGravity(Gravity.CENTER);
	  	
	  	topSolversTitle.setPadding((int) (padding * scale), (int) (padding * scale), (int) (padding * scale), (int) (padding * scale));
	  	topSolversTitle.setTypeface(titleFont);
	  	topSolversTitle.setTextColor(Color.WHITE);
	  	topSolversTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, headingSize * scale);
	  	
	  	topSolversTitle.setText("Top Solvers");
	  	
	  	solversLayout = new LinearLayout(context);
	  	solversLayout.setOrientation(LinearLayout.VERTICAL);
	  			  	
	  	topSolversHintsTitle = new TextView(context);
	  	topSolversHintsTitle.setVisibility(View.GONE);
   	
	  	RelativeLayout.LayoutParams rowParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	  	
	  	topSolversHintsTitle.setGravity(Gravity.CENTER);
	  	topSolversHintsTitle.setPadding((int) (padding * scale), (int) (padding * scale), (int) (padding * scale), (int) (padding * scale));
	  	topSolversHintsTitle.setTypeface(titleFont);
	  	topSolversHintsTitle.setTextColor(Color.WHITE);
	  	topSolversHintsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, headingSize * scale);
	  	
	  	topSolversHintsTitle.setText("Top Solvers (with hints)");
	  	
	  	hintSolversLayout = new LinearLayout(context);
	  	hintSolversLayout.setOrientation(LinearLayout.VERTICAL);
  	
    	itemHolder.addView(titleView, titleParams);
    	itemHolder.addView(messageView, messageParams);
    	// With leaderboards off, the lists are still built but never attached, so later calls that
    	// fill them change nothing on screen.
    	if(prefs.getBoolean("showLeaderBoards", true) == true){
	    	itemHolder.addView(topSolversTitle, rowParams2);
	    	itemHolder.addView(solversLayout, solverParams);
	    	itemHolder.addView(topSolversHintsTitle, rowParams4);
	    	itemHolder.addView(hintSolversLayout, solverParams);
    	}

    	wHolder.addView(itemHolder, itemParams);

    	LinearLayout bgLayout = new LinearLayout(context);
    	LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

    	bgLayout.addView(wHolder, relParams);

    	rootLayout.addView(bgLayout, bgParams);
    	
    	return rootLayout;
	}
	
	/**
	 * Callers give it height 1, leaving a one-pixel gap after each row.
	 */
	private static LinearLayout newSpacer(){
		LinearLayout mNewBreak = new LinearLayout(CompletionScreen.context);
		
	   	return mNewBreak;
	}
	
	private static LinearLayout buildSolverRow(String name, String value, boolean header){
		return buildSolverRow(name, value, header, false);
	}
		
	/**
	 * Horizontal row: the name takes all spare width (weight 1) and the time follows it at the
	 * right. Both strings pass through Html.fromHtml, so markup in them is rendered; a null skips
	 * that text. header adds padding above and below, and bold turns the name yellow and both
	 * texts bold.
	 */
	private static LinearLayout buildSolverRow(String name, String value, boolean header, boolean bold){
		LinearLayout mLayout = new LinearLayout(context);

	    if(header){
	  		mLayout.setPadding((int) (padding * scale), (int) (padding * scale), (int) (padding * scale), (int) (padding * scale));
	    }
	    else{
	  		mLayout.setPadding((int) (padding * scale), 0, (int) (padding * scale), 0);
	    }
	    
	    mLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
	    
       	LinearLayout.LayoutParams aParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    	
       	LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	
       	TextView lblText = new TextView(context);
       	lblText.setTypeface(titleFont);
       	lblText.setTextColor(Color.WHITE); 
       	lblText.setTextSize(TypedValue.COMPLEX_UNIT_PX, headingSize * scale); 
       	if(name != null){
       		SpannableString mess = new SpannableString(Html.fromHtml(name));
       		
       		if(bold){
       			lblText.setTextColor(Color.YELLOW); 
       			mess.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, mess.length(), 0);
       		}

       		lblText.setText(mess);
       	}
		
       	TextView mText = new TextView(context);
       	mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSize * scale);
       	mText.setTextColor(Color.WHITE); 
       	
       	mText.setTypeface(mediumFont);

       	if(value != null){
       		SpannableString mess = new SpannableString(Html.fromHtml(value));
       		
       		if(bold){
       			lblText.setTextColor(Color.YELLOW); 
       			mess.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, mess.length(), 0);
       		}

       		mText.setText(mess);
       	}
       	
       	mLayout.addView(lblText, aParams);
       	mLayout.addView(mText, bParams);
       	
       	return mLayout;
	}

}
