/*
 * Handles the three puzzle menu choices by position: 0 opens the selected puzzle, 1 shows its
 * info, and 2 marks it deleted and reloads the list. On tablets the info appears in a centered
 * popup; otherwise it appears in a separate Disclosure activity. Every branch reads
 * Crosswords.selected, so a puzzle must be selected before the menu is shown.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.lorvevel.Crosswords.R;

final class PuzzleMenuClickListener implements DialogInterface.OnClickListener{
    public void onClick(DialogInterface dialog, int i)
    {
        if(i==0)
        {
            Crosswords.adapter.notifyDataSetInvalidated();
            Crosswords.openPuzzle(Crosswords.selected.puzzle.puzzleId);
            Crosswords.setSelectedPuzzle(Crosswords.selected.puzzle);
        }
        else if(i==1)
        {
            Crosswords.adapter.notifyDataSetInvalidated();
            // A puzzle id of 0 shows no info.
            if(Crosswords.selected.puzzle.puzzleId!=0)
            {
                if(Crosswords.isTablet)
                {
                    // Centers a 320 by 480 dp popup. For example, a 1280 px wide screen at density
                    // 2 gives a left edge of 640 - 320 = 320.
                    final int poupLeft = (Crosswords.screenWidth/2) - ((int)(320*Crosswords.density)/2);
                    final int popupTop = (Crosswords.screenHeight/2) - ((int)(480*Crosswords.density)/2);
                    Crosswords.infoPopup.setWidth((int)(320*Crosswords.density));
                    Crosswords.infoPopup.setHeight((int)(480*Crosswords.density));
                    Crosswords.puzzleInfoView = new Clue(Crosswords.activity, Crosswords.density, Crosswords.prefs, Crosswords.isTablet, Crosswords.selected.puzzle.puzzleId, Crosswords.infoSource, Crosswords.activity);
                    Crosswords.infoHolder = new LinearLayout(Crosswords.activity);
                    Crosswords.infoHolder.setOrientation(LinearLayout.VERTICAL);
                    Crosswords.infoHolder.setBackgroundResource(R.drawable.scrollholder_background);
                    // The built info view is set first. loadInfoAsync is then given infoHolder to
                    // fill, and infoHolder replaces the info view as the popup content below.
                    Crosswords.infoPopup.setContentView(Crosswords.puzzleInfoView.buildInfoView());
                    Crosswords.puzzleInfoView.loadInfoAsync(Crosswords.infoHolder);
                    if(Crosswords.prefs.getBoolean("showLeaderBoards",true))
                        Crosswords.puzzleInfoView.refreshLeaderboards();
                    Crosswords.infoPopup.setContentView(Crosswords.infoHolder);
                    // Outside touches let PopupDismissTouchListener receive ACTION_OUTSIDE and
                    // close the popup.
                    Crosswords.infoPopup.setOutsideTouchable(true);
                    Crosswords.infoHolder.setOnTouchListener(new PopupDismissTouchListener(this));

                    Crosswords.infoPopup.setAnimationStyle(R.style.PopupAnimation);
                    Crosswords.infoPopup.showAtLocation(Crosswords.rootView, Gravity.NO_GRAVITY, poupLeft, popupTop);
                }
                else
                {
                    // On phones the id is put both into the shared puzzleBundle and into the
                    // intent extra that Disclosure receives.
                    Crosswords.puzzleBundle=new Bundle();
                    Crosswords.puzzleBundle.putInt("puzzleId",Crosswords.selected.puzzle.puzzleId);
                    Crosswords.enteringGame = true;
                    Intent intent = new Intent(Crosswords.activity, Disclosure.class);
                    intent.putExtra("puzzleId", Crosswords.selected.puzzle.puzzleId);
                    Crosswords.lastIndex=Crosswords.selected.puzzle.index;
                    if(Crosswords.debug) AppLog.log(Crosswords.TAG, "entering game last index:"+Crosswords.lastIndex);
                    Crosswords.enteringGame = true;
                    Crosswords.activity.startActivity(intent);
                    Crosswords.setSelectedPuzzle(Crosswords.selected.puzzle);
                }
            }
        }
        else if(i==2)
        {
            PuzzleDatabase database = new PuzzleDatabase(Crosswords.activity);
            database.open();
            // Deletion stores the current time as a deleted date rather than removing the record.
            database.updateDeletedDate(Crosswords.selected.puzzle.puzzleId, System.currentTimeMillis());
            database.close();
            // listChanged makes a running PuzzleLoopTask stop posting fetches for the old list.
            // The worker is then cleared and restarted before the puzzles are reloaded.
            Crosswords.listChanged = true;
            Crosswords.worker.clear();
            Crosswords.worker.restart();
            Crosswords.reloadPuzzles();
        }
    }
}
