package com.lorvevel.CrosswordLib;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

/**
 * custom view which represents header portion of row for clues list.  mainly consists of across/down
 * title labels and a custom grid view for the clue.  The underlying structure is a table layout with 
 * a linear layout which directly contains the custom grid view. The typical fields here are clue 
 * text, clue number, and the grid view  
 */
class ClueHeaderView extends TableLayout
{
	private TextView numberView, clueTextView;
	private LinearLayout gridContainer; 
	private TextView acrossLabel, downLabel;
	private CrosswordGridView gridView;

	/**
	 * Children are built on ClueListAct.appContext, which must be set before construction.
	 */
	public ClueHeaderView()
	{
		super(ClueListAct.appContext);

		buildLayout();
	}

	private void buildLayout()
	{
		// Column 1 holds numberView, added second. It stretches and shrinks to fill the width left
		// beside the fixed-width clueTextView (50, or 70 on tablets).
		setColumnShrinkable(1,true);
		setColumnStretchable(1,true);
		setPadding(0, 0, 0, 0);

		TableRow row = new TableRow(ClueListAct.appContext);
		LayoutSize.WidthFill_HeightWrap.applyTableParams(row);

		gridContainer = new LinearLayout(ClueListAct.appContext);
		LayoutSize.WidthFill_HeightWrap.applyTableParams(gridContainer);


		numberView = new TextView(ClueListAct.appContext);
		clueTextView = new TextView(ClueListAct.appContext);

		// Each new header replaces the shared ClueListAct.imageView, so the latest header built
		// owns it.
		ClueListAct.imageView = new CrosswordGridView(ClueListAct.appContext, 0);
		gridView = (CrosswordGridView)ClueListAct.imageView;
		ClueListAct.imageView.setPadding(3, 3, 3, 0);

		numberView.setPadding(0, 10, 10, 3);
		numberView.setWidth(ClueListAct.screenWidth-50);
		clueTextView.setPadding(4, 10, 3, 3);
		clueTextView.setWidth(50);
		if(ClueListAct.tabletLayout)
		{
			clueTextView.setWidth(70);
			numberView.setTextSize(22);
			clueTextView.setTextSize(22);
		}

		Drawable acrossBackground = getResources().getDrawable(R.drawable.header);
		acrossLabel = new TextView(ClueListAct.appContext);
		acrossLabel.setPadding(5,0,0,0);
		acrossLabel.setBackgroundDrawable(acrossBackground);
		acrossLabel.setTextColor(Color.WHITE);

		Drawable downBackground = getResources().getDrawable(R.drawable.header);
		downLabel = new TextView(ClueListAct.appContext);
		downLabel.setPadding(5,0,0,0);
		downLabel.setBackgroundDrawable(downBackground);
		downLabel.setTextColor(Color.WHITE);


		row.addView(clueTextView);
		row.addView(numberView);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ClueListAct.screenWidth ,30);

		if(ClueListAct.tabletLayout )
			params = new LinearLayout.LayoutParams(ClueListAct.screenWidth,55);

		gridContainer.addView(ClueListAct.imageView, params);

		// Child order sets the layout: across label, clue row, grid, down label. The down label
		// therefore sits below the grid.
		addView(acrossLabel);
		addView(row );

		params = new LinearLayout.LayoutParams(ClueListAct.screenWidth ,30);

		if(ClueListAct.tabletLayout)
			params  = new LinearLayout.LayoutParams(ClueListAct.screenWidth ,80);

		addView(gridContainer, params);
		addView(downLabel );

	}

	/**
	 * return true if clue at given index contains square values for all possible word positions
	 * 
	 * @param position 	index of clue to check for completion
	 */
	public boolean isClueComplete(int position)
	{
		// position must be a valid clueItems index. A cell still '-' in userGrid counts as
		// unfilled, and a word with no cells counts as complete.
		boolean isComplete = true;

		for(int i=0;i< ClueListAct.clueItems[position].length;i++)
			if(ClueListAct.userGrid[ClueListAct.clueItems[position].rows[i]][ClueListAct.clueItems[position].cols[i]] == '-' )
				isComplete = false;
		return isComplete;
	}

	/**
	 * populates appropriate fields of view with data from clue at given index
	 * 
	 * @param idx		index of the clue used to populate the header view
	 * @param colors	not used 	 
	 */
	public void updateClue(int idx, boolean colors)
	{
		String clue = ClueListAct.clueAdapter.getClueWord(idx).clueText;

		gridView.setClueIndex(idx);
		gridView.invalidate();

		// Colour rule: yellow for the current selection's clue, matched by number; grey when every
		// cell is filled; white otherwise.
		if(ClueListAct.clueAdapter.getClueWord(idx).number == ClueListAct.currentSelection.word.number) {
			numberView.setTextColor(Color.YELLOW);
			clueTextView.setTextColor(Color.YELLOW);
		}
		else
		{
			if(isClueComplete(idx))
			{
				numberView.setTextColor(Color.GRAY);
				clueTextView.setTextColor(Color.GRAY);
			}
			else
			{
				numberView.setTextColor(Color.WHITE);
				clueTextView.setTextColor(Color.WHITE);
			}
		}


		if(ClueListAct.clueAdapter.getClueWord(idx).direction == "ACROSS")
		{
			// clueTextView shows the number label, e.g. "12a." or "3d.", while numberView shows
			// the clue text.
			clueTextView.setText(Integer.toString(ClueListAct.puzzleData.getAcrossNumbers()[ClueListAct.clueItems[idx].index]) + "a.");
		}
		else
		{
			clueTextView.setText(Integer.toString(ClueListAct.puzzleData.getDownNumbers()[ClueListAct.clueItems[idx].index]) + "d.");
		}

		// clueText must be non-empty or substring throws. Text not ending in ")" gets the length
		// appended, e.g. "Capital city" of length 5 shows "Capital city (5)".
		String lastCharacter = ClueListAct.clueItems[idx].clueText.substring(ClueListAct.clueItems[idx].clueText.length()-1, ClueListAct.clueItems[idx].clueText.length());

		// clue text that already ends with the length in brackets is shown as is
		if(lastCharacter.equals(")"))
			numberView.setText(ClueListAct.clueItems[idx].clueText );
		else
			numberView.setText( ClueListAct.clueItems[idx].clueText + " (" + String.valueOf(ClueListAct.clueItems[idx].length) + ")"  );

		// "Across" shows above index 0, and "Down" after the last across clue when the next one is
		// down. Every other index hides both, so a label from an earlier call never carries over.
		if(idx==0)
		{
			acrossLabel.setText("Across");
			acrossLabel.setVisibility(View.VISIBLE);
			downLabel.setVisibility(View.GONE);
		}
		else if(idx < ClueListAct.clueItems.length-1 && ClueListAct.clueItems[idx].direction.equals("ACROSS") && ClueListAct.clueItems[idx+1].direction.equals("DOWN"))
		{
			downLabel.setText("Down");
			downLabel.setVisibility(View.VISIBLE);
			acrossLabel.setVisibility(View.GONE);
		}
		else
		{
			acrossLabel.setVisibility(View.GONE);
			downLabel.setVisibility(View.GONE);
		}
	}	
}
