/*
 * Builds a down-list clue row with the same five stacked children and the same theme setup as the
 * across row: header, number and clue text, link button, box strip, then a second header.
 * setupViews runs once from the constructor and writes shared Game color, size and smallScreen
 * fields. bindClue shifts the list position by Game.gridView.findFirstDownClue, then reads the
 * shifted entry from Game.clueEntries and Game.downAdapter to set the link button, box strip,
 * colors, number and clue text. It also decides which of the Across and Down headers to show from
 * the shifted index and the startsWord flags of neighboring entries. Game.appContext must be an
 * Activity, as it is cast to read display metrics.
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

class HeaderClueRowView extends TableLayout {
    
	/**
	 * Created as a CrosswordView; bindClue casts it back to show the shifted entry's word.
	 */
	ImageView cellView;
	
	private TextView clueText;
    private TextView numberText;

    /**
     * Wraps cellView so the box strip can be hidden in one step when boxes are off on a large
     * layout.
     */
    private LinearLayout gridContainer;
    
    /**
     * Unlike the across row, bindClue shows these: "Across" on index 0 and "Down" where the across
     * entries end.
     */
    private TextView acrossHeader;
    private TextView downHeader;
    
    /**
     * Holds linkButton at the right edge; it is shown only for filled entries.
     */
    private RelativeLayout linkContainer;
    private ImageView linkButton;
    
    public HeaderClueRowView() {
        super(Game.appContext);
        
        this.setupViews();
    }

    private void setupViews() {
    	
    	// Dark theme with nightMode gives white on black, dark theme without it black on white,
    	// other themes white on black, all written to shared Game fields.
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
    	// Column 1 is clueText, so it takes the width left after the number and wraps long clues.
    	this.setColumnShrinkable(1, true);
    	this.setColumnStretchable(1, true);
    	this.setPadding(0, 0, 0, 0);
    	TableRow clueRow = new TableRow(Game.appContext);
    	LayoutSize.WidthFill_HeightWrap.applyTableParams(clueRow);
        
        this.gridContainer = new LinearLayout(Game.appContext);
        LayoutSize.WidthFill_HeightWrap.applyTableParams(this.gridContainer);
        
        // A local copy, so the 1.5 scaling for large layouts does not alter Game.density.
        float density = com.lorvevel.CrosswordLib.Game.density;
        
        // Dark theme recomputes the shared mediumHeight before the column widths use it.
        if (Game.isDarkTheme())
        	Game.mediumHeight = Game.headerHeight + Game.cellPadding;

        this.clueText = new TextView(Game.appContext);
        this.numberText = new TextView(Game.appContext);
        this.numberText.setGravity(Gravity.RIGHT);
        this.cellView = new CrosswordView(Game.appContext, 0);
        
            this.cellView.setPadding(3, 3, 3, 0);
            this.clueText.setPadding(0, 0, 10, 0);
            // clueText gets sideWidth minus the number column; e.g. sideWidth 400, mediumHeight
            // 30, density 2 gives 340 px and 60 px.
            this.clueText.setWidth((int)(Game.sideWidth - Game.mediumHeight * Game.displayMetrics.density));
            this.numberText.setPadding(0, 0, (int)(3 * Game.density), 0);
            this.numberText.setGravity(Gravity.RIGHT);
            this.numberText.setWidth((int)((Game.mediumHeight) * Game.displayMetrics.density));
            // This size is replaced by 12 times the local density when the screen is not small,
            // and then by hintTextSize a few lines below.
            this.numberText.setTextSize(15 * Game.density);
            
            // A display density below 1 sets the shared smallScreen flag, which then stays set for
            // later rows.
            DisplayMetrics displayMetrics = new DisplayMetrics();

        	((Activity) Game.appContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        	if (displayMetrics.density < 1) 
        		Game.smallScreen = true;
            
            if (!Game.smallScreen) {
                if (Game.isLargeLayout)
                    density *= 1.5f;
                this.clueText.setTextSize(12 * density);
                this.numberText.setTextSize(12 * density);
            }
        
        this.clueText.setTextColor(Game.textColor);
        this.clueText.setTypeface(null, 1);
        this.numberText.setTextColor(Game.textColor);
        // Style 1 is Typeface.BOLD, applied to both texts.
        this.numberText.setTypeface(null, 1);
        this.clueText.setTextSize(Game.hintTextSize);
        this.numberText.setTextSize(Game.hintTextSize);
        
        getResources();
        
        this.acrossHeader = new TextView(Game.appContext);
        this.acrossHeader.setPadding(5, 0, 0, 0);
        // Headers take hintTextSize plus densityMargin with bold futuraFont and the theme's shared
        // colors.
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
        
        LinearLayout.LayoutParams gridLP = new LinearLayout.LayoutParams(Game.screenWidth, (int)(30 * Game.density));
        
        if (Game.isDarkTheme())
        	gridLP = new LinearLayout.LayoutParams(Game.screenWidth, (int)(Game.hintTextSize * Game.density));  

        gridContainer.addView(this.cellView, gridLP);
        
        this.linkButton = new ImageView(Game.appContext);
        this.linkButton.setBackgroundResource(R.drawable.list_link_button);
        this.linkButton.setVisibility(View.GONE);
        
        // The link button is 27 by 25 dp in pixels; its container's right inset uses the possibly
        // scaled local density.
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams((int)(27 * Game.displayMetrics.density), (int)(25 * Game.displayMetrics.density));

        linkContainer = new RelativeLayout(Game.appContext);
        linkContainer.setGravity(Gravity.RIGHT);
        linkContainer.setPadding(0, 0, (int)(7 * density), 0);
        TableLayout.LayoutParams tllp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT); 

        linkContainer.addView(linkButton, llp);
        
        // The addView order fixes the vertical order: across header, clue row, link button, box
        // strip, down header.
        this.addView(this.acrossHeader);
        this.addView(clueRow);
        this.addView(linkContainer, tllp);
        LinearLayout.LayoutParams gridLP_1 = new LinearLayout.LayoutParams(Game.screenWidth, (int)(30 * Game.density));
        
        if (Game.isDarkTheme())
        	gridLP_1 = new LinearLayout.LayoutParams(Game.screenWidth, (int)(Game.hintTextSize * Game.density));     
        
        this.addView(this.gridContainer, gridLP_1);
        this.addView(this.downHeader);

    }
    
    /**
     * Every lookup below, including the link listener and the word drawn in the strip, uses the
     * shifted index. Exceptions print a stack trace and stop the bind at that point.
     */
    public void bindClue(int position, boolean isMini) {
    	
    	try {
    		
    		// List row 0 maps to the first down entry; e.g. if findFirstDownClue returns 10, row 3
    		// binds clueEntries[13].
    		position += Game.gridView.findFirstDownClue();
    		
	    	// A fresh listener per bind makes the button flag the answer of the shifted entry
	    	// bound last.
	    	if (Game.clueEntries[position].filled) {
	            this.linkButton.setVisibility(View.VISIBLE);
	            this.linkButton.setOnClickListener(new HeaderClueRowClickListener(this, position));
		    
	        } else {
	            this.linkButton.setVisibility(View.GONE);
	        }
	    	
	    	// Reading the adapter item first throws, and so ends the bind before anything else is
	    	// set, if the shifted index has no item.
	    	String clue = Game.downAdapter.getItem(position).answer;
	    	
	        // Both sides of | are evaluated; boxes show when showBoxes is on or the layout is not
	        // large.
	        if ((Game.prefs.getBoolean("showBoxes", false)) | !Game.isLargeLayout) {
	        	
	        	this.gridContainer.setVisibility(View.VISIBLE);
        		
	        	((CrosswordView)this.cellView).setWordIndex(position);
	        	((CrosswordView)this.cellView).invalidate();
	        	
	        } else {
	        	this.gridContainer.setVisibility(View.GONE);
	        }
	        
	        // Clears a background left by an earlier bind; only the dark-theme branches set a new
	        // one.
	        this.setBackgroundColor(Color.TRANSPARENT);
	        
	        if (Game.isDarkTheme()) {
		        // Dark theme, current selection's direction: highlight background, black clue text
		        // under nightMode, grey number when the word is complete.
		        if (Game.currentSelection != null && Game.downAdapter.getItem(position).direction == Game.currentSelection.word.direction) {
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
		        	
		        	// Grey marks a complete word; if the previous-selection check throws, these
		        	// colors stay and the background stays transparent.
		        	if (Game.gridView.isWordComplete(position)) {
		        		clueText.setTextColor(Color.GRAY);
		        		numberText.setTextColor(Color.GRAY);
		        	} else {
		        		clueText.setTextColor(Game.textColor);
		        		numberText.setTextColor(Game.textColor);
		        	}
		        	
		        	try {
		        		
		        		// Previous selection's direction gives a gridColor background; otherwise a
		        		// complete word gets a fixed RGB background and an incomplete one stays
		        		// transparent.
		        		if (Game.downAdapter.getItem(position).direction == Game.previousSelection.word.direction) {
		        			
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
	        	
	        	// The light theme colors only text: the current direction puts the clue in
	        	// highlightColor with a grey number.
	        	if (Game.currentSelection != null && Game.downAdapter.getItem(position).direction == Game.currentSelection.word.direction) {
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
		        		// A match puts the clue in gridColor; a failure, e.g. a null
		        		// previousSelection, goes to the retry below.
		        		if (Game.downAdapter.getItem(position).direction == Game.previousSelection.word.direction) {
		        			clueText.setTextColor(Game.gridColor);
		        			numberText.setTextColor(Color.GRAY);
		        		}
		        	} catch (Exception e) {
		        		
		        		// Reset the grid and retry the comparison once
		        		
		        		Game.gridView.findCrossingWord();
		        		
		        		// If the retry matches, the clue takes a fixed RGB color rather than
		        		// gridColor; a second failure keeps the colors set above.
		        		try {
			        		if (Game.downAdapter.getItem(position).direction == Game.previousSelection.word.direction) {
			        			clueText.setTextColor(Color.rgb(182, 213, 255));
			        			numberText.setTextColor(Color.GRAY);
			        		}
		        		} catch (Exception e1) {
		        			
		        		}
		        	}
		        }
	        	
	        }
	        
	        // The entry's direction2 tag picks the across or down number list, which numberIndex
	        // then indexes.
	        if (Game.downAdapter.getItem(position).direction2 == "ACROSS") {
	            this.numberText.setText(Integer.toString(Game.puzzle.getAcrossNumbers()[Game.clueEntries[position].numberIndex]));
	        } else {
	            this.numberText.setText(Integer.toString(Game.puzzle.getDownNumbers()[Game.clueEntries[position].numberIndex]));
	        }
	        
	        // Answers ending in ")" show the clue as it is; others get the length appended, e.g.
	        // "Feline (3)".
	        if (Game.clueEntries[position].answer.endsWith(")")) {
	            this.clueText.setText(Game.clueEntries[position].clueText);
	        } else {
	            this.clueText.setText(Game.clueEntries[position].clueText + " (" + Game.clueEntries[position].length + ")");
	        }
	        
	        // Section headers: "Across" above the first clue, "Down" after the last across clue
	        if (position == 0) {
	        	
	        	acrossHeader.setText("Across");
	        	
                acrossHeader.setVisibility(View.VISIBLE);
                downHeader.setVisibility(View.GONE);
	            
	        } else {
	        	
	        	// The last two entries never get a header; e.g. with 20 entries, indexes 18 and 19
	        	// hide both.
	        	if (position < Game.clueEntries.length - 2) {
	        		
	        		if (Game.clueEntries[position].startsWord) {
		        		
		        		// An entry that starts a word followed by one that does not shows "Down",
		        		// marking where the across entries end.
		        		if (!Game.clueEntries[position + 1].startsWord) {
		
			                downHeader.setText("Down");
			                downHeader.setVisibility(View.VISIBLE);
			                
			                acrossHeader.setVisibility(View.GONE);
			                
		        		} else {
		                	acrossHeader.setVisibility(View.GONE);
		                    downHeader.setVisibility(View.GONE);
		                }
		        		
		        	} else {
	                	acrossHeader.setVisibility(View.GONE);
	                    downHeader.setVisibility(View.GONE);
	                }
	        		
	        	} else {
                	acrossHeader.setVisibility(View.GONE);
                    downHeader.setVisibility(View.GONE);
                }
	        	
	        }
	        
    	} catch (Exception e) {
    		// Unlike the across row, failures here are printed, but the row still keeps whatever
    		// was set before the throw.
    		e.printStackTrace();
    	}
    }
}
