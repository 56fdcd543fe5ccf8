/*
 * Builds one clue row of the list as a TableLayout of five stacked children: an across header, a
 * row with the clue number and clue text, a right-aligned link button, a strip holding a
 * CrosswordView for the word's boxes, and a down header. The constructor runs setupViews once,
 * which also writes shared Game fields such as textColor, textBackColor, backgroundColor,
 * mediumHeight and smallScreen that later rows and other views read. bindClue then fills the row
 * for one index into Game.clueEntries and Game.acrossAdapter, picking colors from the theme, the
 * current and previous selections and whether the word is complete. Game.appContext must be an
 * Activity, since setupViews casts it to read display metrics.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

class ClueRowView extends TableLayout {
    
	/**
	 * Created as a CrosswordView; bindClue casts it back to point it at the clue's word and
	 * redraw.
	 */
	ImageView cellView;
	
	private TextView clueText;
    private TextView numberText;

    /**
     * Wraps cellView so the whole box strip can be shown or hidden in one step.
     */
    private LinearLayout gridContainer;
    
    private TextView acrossHeader;
    private TextView downHeader;
    
    /**
     * Holds linkButton at the right edge; the button is shown only for clues whose entry is
     * filled.
     */
    private RelativeLayout linkContainer;
    private ImageView linkButton;
    
    public ClueRowView() {
        super(Game.appContext);
        
        this.setupViews();
    }

    private void setupViews() {
    	
    	// Dark theme with nightMode gives white text on black, dark theme without it gives black
    	// on white, and any other theme gives white on black; these go into shared Game fields, so
    	// anything reading Game.textColor afterwards sees the last row's choice.
    	if (Game.isDarkTheme()) {
    		
    		if (Game.prefs.getBoolean("nightMode", false)) {
    			Game.textColor = Color.WHITE;
    			Game.textBackColor = Color.BLACK;
    		} else {
    			Game.textColor = Color.BLACK;
    			Game.textBackColor = Color.WHITE;
    		}
    		
    	} else {
    		Game.textColor = Color.WHITE;
    		Game.textBackColor = Color.BLACK;
    	}
    	Game.backgroundColor = Game.bgColor;
    	// Column 1 is clueText, the second cell of clueRow; letting it shrink and stretch makes it
    	// take the width left after the number and wrap long clues.
    	this.setColumnShrinkable(1, true);
    	this.setColumnStretchable(1, true);
    	this.setPadding(0, 0, 0, 0);
    	TableRow clueRow = new TableRow(Game.appContext);
        LayoutSize.WidthFill_HeightWrap.applyTableParams(clueRow);
        
        this.gridContainer = new LinearLayout(Game.appContext);
        LayoutSize.WidthFill_HeightWrap.applyTableParams(this.gridContainer);
        
        // A local copy, so the 1.5 scaling for large layouts below does not change Game.density.
        float density = com.lorvevel.CrosswordLib.Game.density;
        
        // Dark theme recomputes the shared mediumHeight before it is used for the two column
        // widths below.
        if (Game.isDarkTheme())
        	Game.mediumHeight = Game.headerHeight + Game.cellPadding;

        this.clueText = new TextView(Game.appContext);
        this.numberText = new TextView(Game.appContext);
        this.cellView = new CrosswordView(Game.appContext, 0);
            this.cellView.setPadding(3, 3, 3, 0);
            this.clueText.setPadding(0, 0, 10, 0);
            // The number column is mediumHeight dp wide and the clue gets the rest of sideWidth;
            // e.g. sideWidth 400, mediumHeight 30, density 2 gives numberText 60 px and clueText
            // 340 px.
            this.clueText.setWidth((int)(Game.sideWidth - Game.mediumHeight * Game.displayMetrics.density));
            this.numberText.setPadding(0, 2, (int)(3 * Game.density), 2);
            this.numberText.setGravity(Gravity.RIGHT);
            this.numberText.setWidth((int)((Game.mediumHeight) * Game.displayMetrics.density));
        // Reads the real display metrics; a density below 1 sets Game.smallScreen, and nothing
        // here sets it back to false.
        DisplayMetrics displayMetrics = new DisplayMetrics();

    	((Activity) Game.appContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	if (displayMetrics.density < 1) 
    		Game.smallScreen = true;
        
        // E.g. density 2 on a large layout scales to 3, giving size 36; the hintTextSize calls
        // further down replace these sizes either way.
        if (!Game.smallScreen) {
            if (Game.isLargeLayout)
                density *= 1.5F;
            this.clueText.setTextSize(12.0F * density);
            this.numberText.setTextSize(12.0F * density);
        }
        this.clueText.setTextColor(Game.textColor);
        // Style 1 is Typeface.BOLD, keeping the current typeface.
        this.clueText.setTypeface(null, 1);
        this.numberText.setTextColor(Game.textColor);
        this.numberText.setTypeface(null, 1);
        this.clueText.setTextSize(Game.hintTextSize);
        this.numberText.setTextSize(Game.hintTextSize);
        
        getResources();
        
        // Both headers use hintTextSize plus densityMargin, bold futuraFont and the shared
        // background and text colors, so they follow the theme chosen above.
        this.acrossHeader = new TextView(Game.appContext);
        this.acrossHeader.setPadding(5, 0, 0, 0);
        this.acrossHeader.setTextSize(Game.hintTextSize + Game.densityMargin);
        this.acrossHeader.setGravity(Gravity.CENTER);
        this.acrossHeader.setTypeface(Game.futuraFont, 1);
        this.acrossHeader.setBackgroundColor(Game.backgroundColor);
        this.acrossHeader.setTextColor(Game.textColor);
        
        getResources();
        
        this.downHeader = new TextView(Game.appContext);
        this.downHeader.setPadding(5, 0, 0, 0);
        this.downHeader.setTextSize(Game.hintTextSize + Game.densityMargin);
        this.downHeader.setGravity(Gravity.CENTER);
        this.downHeader.setTypeface(Game.futuraFont, 1);
        this.downHeader.setBackgroundColor(Game.backgroundColor);
        this.downHeader.setTextColor(Game.textColor);
        
        clueRow.addView(this.numberText);
        clueRow.addView(this.clueText);
        
        // The box strip spans the full screen width. It is 30 dp high, or hintTextSize dp under
        // the night theme.
        LinearLayout.LayoutParams gridLP = new LinearLayout.LayoutParams(Game.screenWidth, (int)(30 * Game.density));
        
        if (Game.isDarkTheme())
        	gridLP = new LinearLayout.LayoutParams(Game.screenWidth, (int)(Game.hintTextSize * Game.density));

        gridContainer.addView(this.cellView, gridLP);
        
        this.linkButton = new ImageView(Game.appContext);
        this.linkButton.setBackgroundResource(R.drawable.list_link_button);
        this.linkButton.setVisibility(View.GONE);
        
        // The link button is 27 by 25 dp, converted to pixels with the display density.
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams((int)(27 * Game.displayMetrics.density), (int)(25 * Game.displayMetrics.density));

        linkContainer = new RelativeLayout(Game.appContext);
        linkContainer.setGravity(Gravity.RIGHT);
        // Uses the local density, so on a large layout that is not a small screen the right inset
        // grows; e.g. density 2 becomes 3, giving 21 px.
        linkContainer.setPadding(0, 0, (int)(7 * density), 0);
        TableLayout.LayoutParams tllp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT); 

        linkContainer.addView(linkButton, llp);
        
        // The order of addView calls fixes the vertical order: across header, clue row, link
        // button, box strip, down header.
        this.addView(this.acrossHeader);
        this.addView(clueRow);
        this.addView(linkContainer, tllp);
        // The strip gets the same width and height inside this table as its CrosswordView has
        // inside the strip.
        LinearLayout.LayoutParams gridLP_1 = new LinearLayout.LayoutParams(Game.screenWidth, (int)(30 * Game.density));
        
        if (Game.isDarkTheme())
        	gridLP_1 = new LinearLayout.LayoutParams(Game.screenWidth, (int)(Game.hintTextSize * Game.density));
        
        this.addView(this.gridContainer, gridLP_1);
        this.addView(this.downHeader);

    }
    
    /**
     * position indexes Game.clueEntries and Game.acrossAdapter directly. Any exception stops the
     * bind where it happens, silently, leaving the row partly updated.
     */
    public void bindClue(int position, boolean isMini) {
    	
    	try {
    	
	    	// A new listener is attached on each bind, so the button flags the answer of the clue
	    	// bound last.
	    	if (Game.clueEntries[position].filled) {
	            this.linkButton.setVisibility(View.VISIBLE);
	            this.linkButton.setOnClickListener(new ClueRowClickListener(this, position));
	
	        } else {
	            this.linkButton.setVisibility(View.GONE);
	        }
	    	
	        // The non-short-circuit | evaluates both sides; boxes show whenever showBoxes is on or
	        // the layout is not large, so a phone layout shows them even with the preference off.
	        if ((Game.prefs.getBoolean("showBoxes", false)) | !Game.isLargeLayout) {
	        	
	        	this.gridContainer.setVisibility(View.VISIBLE);
        		
	        	((CrosswordView)this.cellView).setWordIndex(position);
	        	((CrosswordView)this.cellView).invalidate();
	        	
	        } else {
	        	this.gridContainer.setVisibility(View.GONE);
	        }
	        
	        // Clears any background from an earlier bind; only the dark-theme branches set a new
	        // one.
	        this.setBackgroundColor(Color.TRANSPARENT);
	        
	        if (Game.isDarkTheme()) {
		        // Dark theme, clue in the current selection's direction: the highlight background
		        // is used, text turns black under nightMode, and the number turns grey when the
		        // word is complete.
		        if (Game.currentSelection != null && Game.acrossAdapter.getItem(position).direction == Game.currentSelection.word.direction) {
		        	this.setBackgroundColor(Game.highlightColor);
		        	clueText.setTextColor(Game.textColor);
		        	if (Game.prefs.getBoolean("nightMode", false))
		        		clueText.setTextColor(Color.BLACK);
		        	
		        	if (Game.gridView.isWordComplete(position)) {
		        		numberText.setTextColor(Color.GRAY);
		        	} else {
		        		numberText.setTextColor(Game.textColor);
		        		if (Game.prefs.getBoolean("nightMode", false))
		        			numberText.setTextColor(Color.BLACK);
		        	}
		        	
		        } else {
		        	
		        	// Grey text marks a complete word. The previous-selection check that follows
		        	// can throw, e.g. when previousSelection is null, and the catch then keeps
		        	// these colors with a transparent background.
		        	if (Game.gridView.isWordComplete(position)) {
		        		clueText.setTextColor(Color.GRAY);
		        		numberText.setTextColor(Color.GRAY);
		        	} else {
		        		clueText.setTextColor(Game.textColor);
		        		numberText.setTextColor(Game.textColor);
		        	}
		        	
		        	try {
		        		
		        		// Same direction as the previous selection gives a gridColor background;
		        		// otherwise a complete word gets a fixed RGB background with black text
		        		// under nightMode, and an incomplete one stays transparent.
		        		if (Game.acrossAdapter.getItem(position).direction == Game.previousSelection.word.direction) {
		        			
		        			if (Game.gridView.isWordComplete(position)) {
		                		clueText.setTextColor(Color.GRAY);
		                		numberText.setTextColor(Color.GRAY);
		                	} else {
			        			clueText.setTextColor(Game.textColor);
				        		numberText.setTextColor(Game.textColor);
				        		if (Game.prefs.getBoolean("nightMode", false)) {
				        			clueText.setTextColor(Color.BLACK);
					        		numberText.setTextColor(Color.BLACK);
					        	}
		                	}
			        		this.setBackgroundColor(Game.gridColor);
			        		
		        		} else if (Game.gridView.isWordComplete(position)) {
			            	if (Game.prefs.getBoolean("nightMode", false)) {
			            		clueText.setTextColor(Color.BLACK);
			            		numberText.setTextColor(Color.BLACK);
			            	}
			                setBackgroundColor(Color.rgb(211, 211, 211));
			            	
			            } else {
			            	this.setBackgroundColor(Color.TRANSPARENT);
			            }
		        		
		        	} catch (Exception e) {
		        		// Do nothing
		        	}
		        }
	        } else {
	        	
	        	// The light theme colors only the text: the current direction puts the clue in
	        	// highlightColor, and the number is grey in every case.
	        	if (Game.currentSelection != null && Game.acrossAdapter.getItem(position).direction == Game.currentSelection.word.direction) {
		        	clueText.setTextColor(Game.highlightColor);
		        	numberText.setTextColor(Color.GRAY);
		        } else {
		        	if (Game.gridView.isWordComplete(position)) {
		        		clueText.setTextColor(Color.GRAY);
		        		numberText.setTextColor(Color.GRAY);
		        	} else {
		        		clueText.setTextColor(Game.textColor);
		        		numberText.setTextColor(Color.GRAY);
		        	}
		        	
		        	try {
		        		// The previous selection's direction overrides with gridColor; if
		        		// previousSelection is null the exception is swallowed and the colors
		        		// above stay.
		        		if (Game.acrossAdapter.getItem(position).direction == Game.previousSelection.word.direction) {
		        			clueText.setTextColor(Game.gridColor);
		        			numberText.setTextColor(Color.GRAY);
		        		}
		        	} catch (Exception e) {
		        		// Do nothing
		        	}
		        }
	        	
	        }
	        
	        // startsWord picks the across numbers and otherwise the down numbers, indexed by
	        // numberIndex; e.g. numberIndex 2 into {1, 4, 7} shows "7".
	        if (Game.acrossAdapter.getItem(position).startsWord) {
	        		
	        	this.numberText.setText(Integer.toString(Game.puzzle.getAcrossNumbers()[Game.clueEntries[position].numberIndex]));
	        
	        } else {
	        	
	            this.numberText.setText(Integer.toString(Game.puzzle.getDownNumbers()[Game.clueEntries[position].numberIndex]));
            
	        }
	        
	        // Answers ending in ")" keep the clue text as it is. Others get the length appended,
	        // e.g. "Feline (3)". An empty answer also gets the length appended.
	        if (Game.clueEntries[position].answer.endsWith(")")) {
	            	
	            this.clueText.setText(Game.clueEntries[position].clueText);
	        
	        } else {
	        	
	            this.clueText.setText(Game.clueEntries[position].clueText + " (" + Game.clueEntries[position].length + ")");
	            
	        }
	        
	        // At the end of a successful bind both headers are hidden, so this row type never
	        // shows them.
	        this.acrossHeader.setVisibility(View.GONE);
            this.downHeader.setVisibility(View.GONE);
	        
    	} catch (Exception e) {
    		// Do nothing
    	}
    }
}
