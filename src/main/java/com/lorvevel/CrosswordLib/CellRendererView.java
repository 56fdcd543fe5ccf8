/*
 * Builds one clue-list row in code as a table whose rows are an Across header, a number-and-clue
 * row, a container holding a link button, and a Down header. Construction reads the theme, the
 * nightMode preference and the screen metrics, and writes the text and background colours into
 * shared Game statics that the row then uses. bindPosition fills the row for one index of
 * Game.clueEntries. It picks colours from the current and previous selection and from word
 * completion, and decides which header label shows.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

import static com.lorvevel.CrosswordLib.Game.*;

class CellRendererView extends TableLayout {

    /**
     * The number and the clue share one table row, and column 1, the clue, both stretches and
     * shrinks to fit.
     */
    private TextView clueText;
    private TextView numberText;
    private TextView acrossLabel;
    private TextView downLabel;
    /**
     * Holds linkButton right-aligned in a row of its own, below the clue text.
     */
    private RelativeLayout linkContainer;
    private ImageView linkButton;

	/**
	 * Game.appContext must be an Activity, because setupViews casts it to read the display
	 * metrics.
	 */
	public CellRendererView() {
        super(Game.appContext);

        setupViews();
    }

    private void setupViews() {
        // The dark theme follows nightMode, giving white on black when it is set and black on
        // white otherwise, and any other theme gives white on black. These values go into Game
        // statics, so other readers see them too.
        if (Game.isDarkTheme()) {
            if (prefs.getBoolean("nightMode", false)) {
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

        Game.backgroundColor = bgColor;

        setColumnShrinkable(1, true);
        setColumnStretchable(1, true);
        setPadding(0, 0, 0, 0);

        TableRow acrossRow2 = new TableRow(Game.appContext);

        float ds = Game.density;

        clueText = new TextView(Game.appContext);
        numberText = new TextView(Game.appContext);

        if (isDarkTheme()) {
            // On the dark theme mediumHeight is recomputed before the widths below use it.
            Game.mediumHeight = headerHeight + cellPadding;
        }

        clueText.setPadding(0, 0, 4,0);
        // The number and clue widths add up to sideWidth: with sideWidth 300, mediumHeight 40 and
        // density 2, the number gets 80 px and the clue gets 220.
        clueText.setWidth((int) (sideWidth - (mediumHeight * Game.displayMetrics.density)));

        numberText.setPadding(0,0,(int)(3 * density), 0);
        numberText.setGravity(Gravity.RIGHT);
        numberText.setWidth((int) (mediumHeight *  Game.displayMetrics.density));

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)Game.appContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // A density below 1 sets the shared smallScreen flag, and nothing here clears it again.
        if (metrics.density < 1.0f){
            smallScreen = true;
        }

        // ds grows 1.5 times on large layouts, and besides these text sizes it also sets the link
        // container's right padding below.
        if (!smallScreen) {
            if (isLargeLayout) {
                ds *= 1.5f;
            }
            clueText.setTextSize(12 * ds);
            numberText.setTextSize(12 * ds);
        }

        clueText.setTextColor(textColor);
        clueText.setTypeface(null, Typeface.BOLD);
        numberText.setTextColor(textColor);
        numberText.setTypeface(null, Typeface.BOLD);
        // These hintTextSize calls run last, so they decide the final text size of both views.
        clueText.setTextSize(hintTextSize);
        numberText.setTextSize(hintTextSize);


        acrossLabel = new TextView(Game.appContext);
        acrossLabel.setPadding(5,0,0,0);
        acrossLabel.setTextSize(hintTextSize + densityMargin);
        acrossLabel.setGravity(Gravity.CENTER);

        acrossLabel.setTypeface(futuraFont, Typeface.BOLD);
        acrossLabel.setBackgroundColor(backgroundColor);
        acrossLabel.setTextColor(textColor);

        downLabel = new TextView(Game.appContext);
        downLabel.setPadding(5,0,0,0);
        downLabel.setTextSize(hintTextSize + densityMargin);
        downLabel.setGravity(Gravity.CENTER);

        downLabel.setTypeface(futuraFont, Typeface.BOLD);
        downLabel.setBackgroundColor(backgroundColor);
        downLabel.setTextColor(textColor);

        acrossRow2.addView(numberText);
        acrossRow2.addView(clueText);

        linkButton = new ImageView(Game.appContext);
        linkButton.setBackgroundResource(R.drawable.list_link_button);
        linkButton.setVisibility(View.GONE);
        // The button is 27 by 25 dp, converted to pixels with the display density.
        RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams((int)(27 * displayMetrics.density), (int)(25 * displayMetrics.density) );

        linkContainer = new RelativeLayout(Game.appContext);
        linkContainer.setGravity(Gravity.RIGHT);
        linkContainer.setPadding(0,0,(int)(7 * ds),0);


        TableLayout.LayoutParams tLP = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        linkContainer.addView(linkButton, linkParams);

        TableLayout.LayoutParams linkParentParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        // Because of this child order, a Down header shown by bindPosition appears below this
        // row's clue and link button.
        addView(acrossLabel, linkParentParams);

        addView(acrossRow2);
        addView(linkContainer, tLP);
        addView(downLabel, linkParentParams);

        AppLog.log(getClass().getSimpleName(), "CellRendererView created");

	}
	
	/**
	 * A position at or past clueEntries.length returns early and leaves the row as it was.
	 */
	public void bindPosition(final int position, final boolean isSelected) {
        if (position >= Game.clueEntries.length) {
            return;
        }

        // Only filled entries show the link button, and each bind attaches a fresh listener tied
        // to this position.
        if (Game.clueEntries[position].filled) {
            linkButton.setVisibility(View.VISIBLE);

            linkButton.setOnClickListener(new LinkClickListener(this, position));
        } else {
            linkButton.setVisibility(View.GONE);
        }

        try {
            // The background starts transparent on every bind so that colours from a previously
            // bound position don't carry over, and the branches below override it.
            setBackgroundColor(Color.TRANSPARENT);

            if (Game.isDarkTheme()) {

                // For the current clue on the dark theme the background is highlighted. nightMode
                // turns the clue and an incomplete number black, and a completed word greys the
                // number.
                if (currentSelection != null && Game.clueListAdapter.getItemAt(position).index == currentSelection.entry.index) {

                    setBackgroundColor(highlightColor);
                    clueText.setTextColor(textColor);

                    if (prefs.getBoolean("nightMode", false)) {
                        clueText.setTextColor(Color.BLACK);
                    }

                    if (Game.gridView.isWordComplete(position)) {
                        numberText.setTextColor(Color.GRAY);

                    } else {
                        numberText.setTextColor(textColor);
                        if (prefs.getBoolean("nightMode", false)) {
                            numberText.setTextColor(Color.BLACK);
                        }
                    }
                } else {
                    if (Game.gridView.isWordComplete(position)) {
                        clueText.setTextColor(Color.GRAY);
                        numberText.setTextColor(Color.GRAY);
                    } else {
                        clueText.setTextColor(textColor);
                        numberText.setTextColor(textColor);
                    }
                    try {

                        // The previously selected clue gets gridColor as its background, and a
                        // clue that gridView reports as containing the current clue gets light
                        // grey. Any exception here, such as a null previousSelection, is dropped
                        // and the colours chosen above stay.
                        if (Game.clueListAdapter.getItemAt(position).index == previousSelection.entry.index) {
                            if (Game.gridView.isWordComplete(position)) {
                                clueText.setTextColor(Color.GRAY);
                                numberText.setTextColor(Color.GRAY);
                            } else {
                                clueText.setTextColor(textColor);
                                numberText.setTextColor(textColor);

                                if (prefs.getBoolean("nightMode", false)) {
                                    clueText.setTextColor(Color.BLACK);
                                    numberText.setTextColor(Color.BLACK);
                                }
                            }

                            setBackgroundColor(gridColor);
                        } else {

                            if (Game.gridView.containsCurrentClue(Game.clueListAdapter.getItemAt(position))) {
                                if (prefs.getBoolean("nightMode", false)) {
                                    clueText.setTextColor(Color.BLACK);
                                    numberText.setTextColor(Color.BLACK);
                                }

                                setBackgroundColor(Color.rgb(211, 211, 211));

                            } else {
                                setBackgroundColor(Color.TRANSPARENT);

                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                // The light theme changes only text colours: highlightColor for the current clue,
                // grey for completed words, gridColor for the previous clue, and grey for every
                // number.
                if (currentSelection != null && Game.clueListAdapter.getItemAt(position).index == currentSelection.entry.index) {
                    clueText.setTextColor(highlightColor);
                    numberText.setTextColor(Color.GRAY);
                } else {
                    if (Game.gridView.isWordComplete(position)) {
                        clueText.setTextColor(Color.GRAY);
                        numberText.setTextColor(Color.GRAY);
                    } else {
                        clueText.setTextColor(textColor);
                        numberText.setTextColor(Color.GRAY);
                    }
                    try {

                        if (Game.clueListAdapter.getItemAt(position).index == previousSelection.entry.index) {
                            clueText.setTextColor(gridColor);
                            numberText.setTextColor(Color.GRAY);
                        }
                    } catch (Exception e) {
                    }
                }
            }


            numberText.setText(Game.clueEntries[position].numberLabel);

            // A key ending in ')' is shown as is, otherwise the letter count is appended, e.g.
            // "Sea bird" with 4 letters becomes "Sea bird (4)". An empty key gets the count too.
            if (Game.clueEntries[position].key.endsWith(")")) {
                clueText.setText(Game.clueEntries[position].text);
            } else {
                clueText.setText(Game.clueEntries[position].text + " (" + String.valueOf(Game.clueEntries[position].letterCount) + ")");
            }


            // Position 0 hides both headers. A Down header shows when this entry's startsWord is
            // set and the next entry's is not. The last two positions are excluded so that
            // position + 1 stays in range, which means that with 10 entries only positions 1 to 7
            // are checked.
            if (position == 0) {
                acrossLabel.setText("Across");
                acrossLabel.setVisibility(View.GONE);
                downLabel.setVisibility(View.GONE);
            } else if (position < Game.clueEntries.length - 2 && Game.clueEntries[position].startsWord && !Game.clueEntries[position+1].startsWord) {
                downLabel.setText("Down");
                downLabel.setVisibility(View.VISIBLE);
                acrossLabel.setVisibility(View.GONE);
            } else {
                acrossLabel.setVisibility(View.GONE);
                downLabel.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // A failure while binding is printed only in debugMode, and the row is left partly
            // updated.
            if (debugMode) {
    			e.printStackTrace();
            }
    	}
	}
	
}
