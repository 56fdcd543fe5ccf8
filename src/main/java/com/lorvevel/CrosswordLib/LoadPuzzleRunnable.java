/*
 * Prepares game state for the current puzzle and hands the screen work to ApplyPuzzleViewRunnable
 * through Game.mainHandler. It reloads the puzzle when needed, checks once in the database whether
 * the puzzle was marked done, and resets the clue mode. It then restarts input handling and
 * restores the cursor from preferences, or places it starting from the first clue. The chosen
 * offset is passed along so the view step can reapply it after the layout is rebuilt.
 */
package com.lorvevel.CrosswordLib;

import android.database.Cursor;

class LoadPuzzleRunnable implements Runnable {
    final Game game;

    LoadPuzzleRunnable(Game game) {
        this.game = game;
    }

    public void run() {
        // Reloads unless a puzzle is loaded and CrosswordPuzzle.gridSize equals both 15 and
        // Game.puzzleId.
        if (Game.puzzle == null || CrosswordPuzzle.gridSize != 15 || CrosswordPuzzle.gridSize != Game.puzzleId) {
            Game.reloadPuzzle();
        }

        Cursor c;
        // The database check runs only while menuHidden is false. The flag is set afterwards even
        // when the check failed, so later runs skip it.
        if (!Game.menuHidden) {
            try {
                PuzzleDatabase dbc = new PuzzleDatabase(Game.appContext);
                dbc.open();
                c = dbc.queryPuzzle(Game.puzzleId);
                try {
                    // A non-zero DELETED_DATE, as written by MarkPuzzleDoneClickListener and
                    // SaveAndExitClickListener, closes the puzzle and ends the run. The finally
                    // block still closes the cursor and the database first.
                    if (c.getInt(c.getColumnIndex("DELETED_DATE")) != 0) {
                        Game.closePuzzle();
                        return;
                    }
                } finally {
                    c.close();
                    dbc.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Game.menuHidden = true;
        }

        Game.clueMode = 1;
        Game.previousClueMode = Game.clueMode;
        InputHandler.restartPuzzle();
        // A saved clue index of -1, the default, means no cursor was stored. For example, puzzle
        // 42 has no key puzzleSC42.
        if (Game.prefs.getInt("puzzleSC" + Game.puzzleId, -1) == -1) {
            Game.currentSelection = new ClueSlot(Game.clueEntries[0]);
            boolean canEditCurrentSelection = true;
            int attempts = 0;
            if (Game.currentSelection.clue != null) {
                if (Game.currentSelection.clue.direction == "ACROSS" && Game.solutionGrid[Game.currentSelection.clue.getRow()][Game.currentSelection.clue.getCol() + Game.currentSelection.offset] == '-') {
                    canEditCurrentSelection = false;
                } else if (Game.currentSelection.clue.direction == "DOWN" && Game.solutionGrid[Game.currentSelection.clue.getRow() + Game.currentSelection.offset][Game.currentSelection.clue.getCol()] == '-') {
                    canEditCurrentSelection = false;
                }
            }
            // Advances the cursor until the selected cell holds '-', the value the clear options
            // write, or until 100 steps have passed, so a grid with no such cell still ends the
            // loop.
            while ((attempts < 100) & canEditCurrentSelection) {
                attempts += 1;
                Game.gridView.incrementCursor();
                if (Game.currentSelection.clue != null) {
                    if (Game.currentSelection.clue.direction == "ACROSS" && Game.solutionGrid[Game.currentSelection.clue.getRow()][Game.currentSelection.clue.getCol() + Game.currentSelection.offset] == '-') {
                        canEditCurrentSelection = false;
                    } else if (Game.currentSelection.clue.direction == "DOWN" && Game.solutionGrid[Game.currentSelection.clue.getRow() + Game.currentSelection.offset][Game.currentSelection.clue.getCol()] == '-') {
                        canEditCurrentSelection = false;
                    }
                }
            }
        } else {
            try {
                // If the saved index or offset cannot be applied, it waits one second and tries
                // once more. After that it falls back to the first clue with its default offset.
                Game.currentSelection = new ClueSlot(Game.clueEntries[Game.prefs.getInt("puzzleSC" + Game.puzzleId, 0)]);
                Game.currentSelection.offset = Game.prefs.getInt("puzzleSCPosition" + Game.puzzleId, 0);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Thread.sleep(1000L);
                    Game.currentSelection = new ClueSlot(Game.clueEntries[Game.prefs.getInt("puzzleSC" + Game.puzzleId, 0)]);
                    Game.currentSelection.offset = Game.prefs.getInt("puzzleSCPosition" + Game.puzzleId, 0);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Game.currentSelection = new ClueSlot(Game.clueEntries[0]);
                }
            }
        }

        int col = Game.currentSelection.clue.number;
        final int row = Game.currentSelection.offset;
        Game.mainHandler.post(new ApplyPuzzleViewRunnable(this, row));
    }
}
