/*
 * Handles picks from the in-game menu, where the item index chooses the action: clearing letters,
 * toggling hints, showing popups, or opening the settings or disclosure screens. The clearing
 * options edit Game.solutionGrid in place. They compare it with Game.lockedGrid, which holds the
 * letters that the reveal option copies in, and skip cells marked '.'. Whatever the choice, the
 * clue list and the grid are redrawn at the end.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class GameMenuClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
        int i;
        int j;
        // Item 4 toggles hints. Item 8 shows the solved popup with the stored displayed error
        // count, which defaults to 0.
        if (which == 4) {
            Game.toggleHints();
        } else if (which == 8) {
            Game.showSolvedPopup(Game.prefs.getInt("displayedErrorCountValue", 0));
        } else if (which == 7) {
            if (!Game.hintsPopup.isShowing()) {
                Game.popupSuppressed = true;
                Game.showPopupAt(200, 200);
            }
        } else if (which == 6) {
            Intent intent = new Intent(Game.appContext, Settings.class);
            intent.putExtra("puzzleId", Game.puzzleId);
            // Setting disclosureOpen before leaving keeps DelayedStartRunnable from starting the
            // timer.
            Game.disclosureOpen = true;
            ((Activity) Game.appContext).startActivityForResult(intent, Game.settingsRequestCode);
        } else if (which == 5) {
            // Progress is saved first, so the stored grid matches the board before the disclosure
            // screen opens.
            Game.saveProgress(Game.puzzle);
            Intent intent2 = new Intent(Game.activity, Disclosure.class);
            intent2.putExtra("puzzleId", Game.puzzleId);
            Game.disclosureOpen = true;
            Game.activity.startActivityForResult(intent2, 0);
        } else if (which == 0) {
            ((Activity) Game.appContext).showDialog(5);
        } else if (which == 1) {
            // Item 1 walks the whole grid, columns outer and rows inner, and resets to '-' every
            // filled cell whose letter differs from lockedGrid.
            for (int i2 = 0; i2 < Game.solutionGrid[0].length; ++i2) {
                for (int j2 = 0; j2 < Game.solutionGrid.length; ++j2) {
                    if (Game.lockedGrid[j2][i2] != '.' && Game.solutionGrid[j2][i2] != '-' && Game.solutionGrid[j2][i2] != '-' && Game.solutionGrid[j2][i2] != Game.lockedGrid[j2][i2]) {
                        Game.solutionGrid[j2][i2] = '-';
                    }
                }
            }
        } else if (which == 2) {
            // Items 2 and 3 walk only the current selection. An ACROSS slot at row 3, column 5
            // with length 4 visits (3,5) through (3,8), and any other direction steps down the
            // rows instead.
            for (int k = 0; k < Game.currentSelection.length; ++k) {
                if (Game.currentSelection.clue.direction == "ACROSS") {
                    i = Game.currentSelection.getRow();
                    j = Game.currentSelection.getCol() + k;
                } else {
                    i = Game.currentSelection.getRow() + k;
                    j = Game.currentSelection.getCol();
                }
                // Item 2 clears every filled cell of the selection, whether it is right or wrong.
                if (Game.lockedGrid[i][j] != '.' && !(Game.solutionGrid[i][j] == '-' || Game.solutionGrid[i][j] == '.')) {
                    Game.solutionGrid[i][j] = '-';
                }
            }
        } else if (which == 3) {
            for (int k = 0; k < Game.currentSelection.length; ++k) {
                if (Game.currentSelection.clue.direction == "ACROSS") {
                    i = Game.currentSelection.getRow();
                    j = Game.currentSelection.getCol() + k;
                } else {
                    i = Game.currentSelection.getRow() + k;
                    j = Game.currentSelection.getCol();
                }
                if (!(Game.lockedGrid[i][j] == '.' || Game.solutionGrid[i][j] == '-' || Game.solutionGrid[i][j] == '-')) {
                    // Item 3 clears only the cells whose letter differs from lockedGrid.
                    if (Game.solutionGrid[i][j] != Game.lockedGrid[i][j]) {
                        Game.solutionGrid[i][j] = '-';
                    }
                }
            }
        }
        Game.clueListView.invalidate();
        Game.clueListAdapter.notifyDataSetChanged();
        Game.gridView.invalidate();
    }
}
