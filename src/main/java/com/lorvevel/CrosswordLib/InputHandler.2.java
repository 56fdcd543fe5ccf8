package com.lorvevel.CrosswordLib;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * A key-listening view that moves the selection between clue entries. All puzzle and selection
 * state lives in static Game fields.
 */
public class InputHandler extends View implements View.OnKeyListener {
    public static Canvas canvas;
    static int count;
    static float bar_scroll_posx = -35.0f;
    int cursorCol;
    boolean isFocused = false;
    boolean inLineMode = false;
    int fontSize = 0;
    boolean keyHandled = false;
    boolean touchActive = false;
    float touchX = 0.0F;
    float touchY = 0.0F;
    float centerX = 0.0F;
    float cellBottom = 0.0F;
    float animOffset = 0.0F;
    String cellText = "";
    /**
     * Field initializers run after the View constructor, so getResources() is available here. The
     * three bitmaps are decoded once per instance.
     */
    Bitmap barLeft = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barleft);
    Bitmap barRight = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barright);
    Bitmap barCenter = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barcent);
    Context context;
    Bitmap bitmap;

    private void rememberPositionAndInLineJump()
    {
        // The selection's row is stored in cursorCol before inLinePrev moves the cursor.
        cursorCol = Game.currentSelection.getRow();
        inLinePrev();
    }

    /**
     * Searches clueEntries from startIndex, then indices 0 to prevDown-1, for an entry with an
     * unfilled cell, and selects that entry at that cell. Returns whether one was found.
     */
    private boolean findNextClueFrom(int startIndex, boolean found, int prevDown, int newDown, int oldRow)
    {
        for(int i = startIndex; i < Game.clueEntries.length; i++)
        {
            // findNextUnfilled works on Game.currentSelection, so each candidate replaces the
            // global selection. When nothing is found, the fallback below has to reselect
            // something.
            Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
            if(findNextUnfilled())
            {
                Game.selectClue(i, Game.currentSelection.position, "pV");
                found = true;
                break;
            }
        }

        // Wrap around to the start of the list
        if(!found && prevDown > 0)
        {
            for(int i = 0; i < prevDown; i++)
            {
                Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
                if(findNextUnfilled())
                {
                    Game.selectClue(i, Game.currentSelection.position, "pV");
                    found = true;
                    break;
                }
            }
        }

        if(!found)
        {
            // If newDown is the last index, clue 0 is selected at position 0. Otherwise newDown is
            // reselected at the remembered position oldRow.
            if(newDown == Game.clueEntries.length - 1)
                Game.selectClue(0, 0, "pV");
            else
                Game.selectClue(newDown, oldRow, "pV");
        }

        return found;
    }

    private void skipToNextWord() {
        // skipFilled defaults to true when unset, here and in every other read.
        if (Game.prefs.getBoolean("skipFilled", true)) {
            inLineNext();
        } else {
            scanForwardForLetter();
        }
    }

    private void skipToNextEmpty() {
        if (Game.prefs.getBoolean("skipFilled", true)) {
            rememberPositionAndInLineJump();
        } else {
            scanBackwardForLetter();
        }
    }

    /**
     * Walks left along the row from the cursor cell to the nearest cell that is not '.', then
     * updates the selection through selectClueCell.
     */
    private boolean scanBackwardForLetter() {
        boolean foundLetter = false;
        int streamRow = Game.currentSelection.getRow();
        int streamCol = Game.currentSelection.getCol() + Game.currentSelection.position;
        int offset = 0;
        while (!foundLetter) {
            offset++;
            if (streamCol - offset < 0) {
                // Running past column 0 resets offset, so the next test is the starting cell
                // itself. The loop ends only when some tested cell is not '.'.
                offset = 0;
            }
            if (Game.solutionGrid[streamCol - offset][streamRow] != '.') {
                foundLetter = true;
            }
        }
        // The body is empty and the condition does the work. It visits entries from the last one
        // downwards and stops at the first for which selectClueCell returns false.
        for (int i = Game.clueEntries.length - 1; i >= 0 && selectClueCell(i, streamRow, streamCol - offset); i--) {
        }
        return foundLetter;
    }

    /**
     * Walks right from the cursor cell to the nearest cell that is not '.', wrapping at the last
     * column.
     */
    private boolean scanForwardForLetter() {
        boolean foundLetter = false;
        int streamRow = Game.currentSelection.getRow();
        int streamCol = Game.currentSelection.getCol() + Game.currentSelection.position;
        int offset = 0;
        while (!foundLetter) {
            offset++;
            if (streamCol + offset >= Game.solutionGrid.length) {
                // Passing the last column wraps to column 0. With 15 columns and streamCol 13,
                // offset 2 gives 15, so offset becomes -13 and the index is 0; the next step tests
                // column 1.
                offset = -streamCol;
            }
            if (Game.solutionGrid[streamCol + offset][streamRow] != '.') {
                foundLetter = true;
            }
        }
        // The body is empty here too. Entries are visited from the first DOWN entry upwards until
        // selectClueCell returns false.
        for (int i = findFirstDownClue(); i < Game.clueEntries.length && selectClueCell(i, streamRow, streamCol + offset); i++) {
        }
        return foundLetter;
    }

    private void jumpToClue(int startIndex) {
        // Past the end of the list, the selection wraps to the first DOWN entry, not to index 0.
        Game.selectClue(startIndex >= Game.clueEntries.length ? findFirstDownClue() : startIndex, 0, "pV");
    }

    private void jumpToAdjacentClue() {
        Game.refreshPuzzle(Game.puzzle);
        // prevAcross, prevDown and newDown all start as the current list index, so the helpers'
        // fallback reselects the current clue at oldRow.
        int prevAcross = Game.currentSelection.listElement.listIndex;
        int oldRow = Game.currentSelection.position;
        int prevDown = Game.currentSelection.listElement.listIndex;
        int newDown = Game.currentSelection.listElement.listIndex;
        if (Game.currentSelection.listElement != null) {
            if (Game.currentSelection.listElement.direction == "DOWN") {
                int startIndex = Game.currentSelection.listElement.listIndex + 1;
                if (Game.prefs.getBoolean("skipFilled", true)) {
                    // jumpType 0 follows list order and 1 follows clue number through
                    // jumpToNextNumber. For DOWN entries, 2 uses skipToNextWord; for across
                    // entries it uses jumpToFollowingClue.
                    switch (Game.prefs.getInt("jumpType", 0)) {
                        case 0:
                            findNextClueFrom(startIndex, false, prevDown, prevAcross, oldRow);
                            break;
                        case 1:
                            jumpToNextNumber();
                            break;
                        case 2:
                            skipToNextWord();
                            break;
                    }
                } else {
                    switch (Game.prefs.getInt("jumpType", 0)) {
                        case 0:
                            jumpToClue(startIndex);
                            break;
                        case 1:
                            jumpToNextNumber();
                            break;
                        case 2:
                            skipToNextWord();
                            break;
                    }
                }
            } else {
                int startIndex2 = Game.currentSelection.listElement.listIndex;
                switch (Game.prefs.getInt("jumpType", 0)) {
                    case 0:
                        // Each arm ends in its own break, so case 0 never falls into case 1.
                        if (Game.prefs.getBoolean("skipFilled", true)) {
                            seekClueForward(startIndex2 + 1, false, prevDown, prevAcross, oldRow);
                            break;
                        } else {
                            jumpToIndex(startIndex2 + 1);
                            break;
                        }
                    case 1:
                        jumpToNextNumber();
                        break;
                    case 2:
                        jumpToFollowingClue(startIndex2, false, prevDown, prevAcross, oldRow);
                        break;
                }
            }
        }
    }

    private void jumpToPreviousNumber() {
        int currentClueNum;
        AppLog.log(Game.TAG, "jumpToPrevNumber ");
        // The clue number comes from getScores() for ACROSS entries and from getDates() for DOWN
        // entries, both indexed by lEIndex. Every comparison below reads it the same way.
        if (Game.currentSelection.listElement.direction == "ACROSS") {
            currentClueNum = Game.puzzle.getScores()[Game.currentSelection.listElement.lEIndex];
        } else {
            currentClueNum = Game.puzzle.getDates()[Game.currentSelection.listElement.lEIndex];
        }
        AppLog.log(Game.TAG, "currentClueNum " + currentClueNum);
        if (Game.currentSelection.listElement.direction == "ACROSS") {
            int downInd = Game.clueEntries.length - 1;
            while (true) {
                if (downInd < 0) {
                    downInd = 0;
                    break;
                }
                if (Game.currentSelection.listElement.listIndex != Game.clueEntries[downInd].listIndex) {
                    int clueNum;
                    if (Game.clueEntries[downInd].direction == "ACROSS") {
                        clueNum = Game.puzzle.getScores()[Game.clueEntries[downInd].lEIndex];
                    } else {
                        clueNum = Game.puzzle.getDates()[Game.clueEntries[downInd].lEIndex];
                    }
                    AppLog.log(Game.TAG, "clueNum " + clueNum + " currentClueNum " + currentClueNum);
                    if (clueNum < currentClueNum) {
                        AppLog.log(Game.TAG, "break ");
                        break;
                    }
                }
                downInd--;
            }
            int upInd = Game.clueEntries.length - 1;
            while (true) {
                if (upInd < findFirstDownClue()) {
                    upInd = 0;
                    break;
                }
                if (Game.currentSelection.listElement.listIndex != Game.clueEntries[upInd].listIndex) {
                    int clueNum;
                    if (Game.clueEntries[upInd].direction == "ACROSS") {
                        clueNum = Game.puzzle.getScores()[Game.clueEntries[upInd].lEIndex];
                    } else {
                        clueNum = Game.puzzle.getDates()[Game.clueEntries[upInd].lEIndex];
                    }
                    AppLog.log(Game.TAG, " clueNum " + clueNum + " currentClueNum " + currentClueNum);
                    if (clueNum < currentClueNum) {
                        AppLog.log(Game.TAG, "break2 ");
                        break;
                    }
                }
                upInd--;
            }
            // On a tie, downInd is chosen.
            if (Game.puzzle.getDates()[Game.clueEntries[downInd].lEIndex] >= Game.puzzle.getScores()[Game.clueEntries[upInd].lEIndex]) {
                AppLog.log(Game.TAG, "here1 downInd " + downInd + " currentClueNum " + currentClueNum);
                Game.selectClue(downInd, 0, "nextclueNumScan");
                // When the current number is 1, index 0 here is treated as the scan finding
                // nothing, so the selection wraps to the last entry.
                if (downInd == 0 && currentClueNum == 1) {
                    Game.selectClue(Game.clueEntries.length - 1, 0, "nextclueNumScan");
                }
                findNextUnfilled();
                return;
            }
            AppLog.log(Game.TAG, "here2 ");
            Game.selectClue(upInd, 0, "nextclueNumScan");
            // Same wrap for the second candidate, but it goes to the last across entry instead.
            if (upInd == 0 && currentClueNum == 1) {
                Game.selectClue(findFirstDownClue() - 1, 0, "nextclueNumScan");
            }
            findNextUnfilled();
            return;
        }
        int downInd3 = Game.clueEntries.length - 1;
        int upInd3 = 0;
        while (true) {
            if (downInd3 < 0) {
                break;
            }
            // This skips the current entry and any entry with a higher number, so an equal number
            // ends the scan. The scan below needs a strictly lower number.
            if (Game.currentSelection.listElement.listIndex == Game.clueEntries[downInd3].listIndex || (Game.clueEntries[downInd3].direction == "ACROSS" ? Game.puzzle.getScores()[Game.clueEntries[downInd3].lEIndex] : Game.puzzle.getDates()[Game.clueEntries[downInd3].lEIndex]) > currentClueNum) {
                downInd3--;
            } else {
                upInd3 = downInd3;
                break;
            }
        }
        int upInd4 = findFirstDownClue() - 1;
        int downInd4 = 0;
        while (true) {
            if (upInd4 < 0) {
                break;
            }
            if (Game.currentSelection.listElement.listIndex == Game.clueEntries[upInd4].listIndex || (Game.clueEntries[upInd4].direction == "ACROSS" ? Game.puzzle.getScores()[Game.clueEntries[upInd4].lEIndex] : Game.puzzle.getDates()[Game.clueEntries[upInd4].lEIndex]) >= currentClueNum) {
                upInd4--;
            } else {
                downInd4 = upInd4;
                break;
            }
        }
        if (Game.puzzle.getDates()[Game.clueEntries[upInd3].lEIndex] >= Game.puzzle.getScores()[Game.clueEntries[downInd4].lEIndex]) {
            AppLog.log(Game.TAG, "here12 ");
            Game.selectClue(upInd3, 0, "nextclueNumScan");
            if (upInd3 == 0 && currentClueNum == 1) {
                Game.selectClue(Game.clueEntries.length - 1, 0, "nextclueNumScan");
            }
            findNextUnfilled();
            return;
        }
        AppLog.log(Game.TAG, "here22 ");
        Game.selectClue(downInd4, 0, "nextclueNumScan");
        if (downInd4 == 0 && currentClueNum == 1) {
            Game.selectClue(findFirstDownClue() - 1, 0, "nextclueNumScan");
        }
        findNextUnfilled();
    }

    private void jumpToNextNumber() {
        int currentClueNum;
        AppLog.log(Game.TAG, "jumpToNextNumber sC.listElement.lEIndex " + Game.currentSelection.listElement.lEIndex);
        if (Game.currentSelection.listElement.direction == "ACROSS") {
            currentClueNum = Game.puzzle.getScores()[Game.currentSelection.listElement.lEIndex];
        } else {
            currentClueNum = Game.puzzle.getDates()[Game.currentSelection.listElement.lEIndex];
        }
        if (Game.currentSelection.listElement.direction == "ACROSS") {
            int downInd = findFirstDownClue();
            while (true) {
                if (downInd >= Game.clueEntries.length) {
                    downInd = -1;
                    break;
                }
                // Only entries with a higher number that still have an unfilled cell count. A
                // result of -1 means there are none from the first DOWN entry onward.
                if ((Game.clueEntries[downInd].direction.equals("ACROSS") ? Game.puzzle.getScores()[Game.clueEntries[downInd].lEIndex] : Game.puzzle.getDates()[Game.clueEntries[downInd].lEIndex]) > currentClueNum && findUnfilledInWord(downInd)) {
                    break;
                }
                downInd++;
            }
            int upInd = Game.currentSelection.listElement.lEIndex;
            while (true) {
                if (upInd >= Game.clueEntries.length) {
                    upInd = -1;
                    break;
                } else if ((Game.clueEntries[upInd].direction.equals("ACROSS") ? Game.puzzle.getScores()[Game.clueEntries[upInd].lEIndex] : Game.puzzle.getDates()[Game.clueEntries[upInd].lEIndex]) > currentClueNum && findUnfilledInWord(upInd)) {
                    break;
                } else {
                    upInd++;
                }
            }
            // The other candidate wins when no DOWN candidate exists or when the DOWN candidate's
            // number is higher. An upInd of -1 becomes index 0.
            if (downInd == -1 || Game.puzzle.getDates()[Game.clueEntries[downInd].lEIndex] > Game.puzzle.getScores()[Game.clueEntries[upInd].lEIndex]) {
                Game.selectClue(upInd == -1 ? 0 : upInd, 0, "nextclueNumScan");
                findNextUnfilled();
            } else {
                Game.selectClue(downInd, 0, "nextclueNumScan");
                findNextUnfilled();
            }
        } else {
            int downInd2 = findFirstDownClue();
            while (true) {
                if (downInd2 >= Game.clueEntries.length) {
                    downInd2 = -1;
                    break;
                }
                if ((Game.clueEntries[downInd2].direction == "ACROSS" ? Game.puzzle.getScores()[Game.clueEntries[downInd2].lEIndex] : Game.puzzle.getDates()[Game.clueEntries[downInd2].lEIndex]) > currentClueNum && findUnfilledInWord(downInd2)) {
                    break;
                }
                downInd2++;
            }
            int upInd2 = 0;
            while (true) {
                if (upInd2 < Game.clueEntries.length) {
                    // Unlike the scan above, this one accepts an equal number.
                    if ((Game.clueEntries[upInd2].direction == "ACROSS" ? Game.puzzle.getScores()[Game.clueEntries[upInd2].lEIndex] : Game.puzzle.getDates()[Game.clueEntries[upInd2].lEIndex]) >= currentClueNum && findUnfilledInWord(upInd2)) {
                        break;
                    }
                    upInd2++;
                } else {
                    upInd2 = -1;
                    break;
                }
            }
            if (downInd2 == -1 || Game.puzzle.getDates()[Game.clueEntries[downInd2].lEIndex] > Game.puzzle.getScores()[Game.clueEntries[upInd2].lEIndex]) {
                Game.selectClue(upInd2 == -1 ? 0 : upInd2, 0, "nextclueNumScan");
                findNextUnfilled();
            } else {
                Game.selectClue(downInd2, 0, "nextclueNumScan");
                findNextUnfilled();
            }
        }
    }

    private void jumpToFollowingClue(int startIndex, boolean found, int prevDown, int newDown, int oldRow) {
        if (startIndex == findFirstDownClue()) {
            // Reached when startIndex is the first DOWN index, so the scan restarts at the top of
            // the across entries. If none has an unfilled cell, the method returns with no
            // selectClue call and Game.currentSelection left on the last entry tried.
            for (int i = 0; i < findFirstDownClue(); i++) {
                Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
                if (findNextUnfilled()) {
                    Game.selectClue(i, Game.currentSelection.position, "pV");
                    return;
                }
            }
        } else if (Game.prefs.getBoolean("skipFilled", true)) {
            advanceToNextClue(startIndex, found, prevDown, newDown, oldRow);
        } else {
            moveToNextClue(startIndex);
        }
    }

    private void moveToNextClue(int startIndex) {
        int nextIndex = startIndex + 1;
        // This wraps within the across entries. If the first DOWN index is 20, startIndex 19 gives
        // 20, which becomes 0.
        Game.selectClue(nextIndex >= findFirstDownClue() ? 0 : nextIndex, 0, "pV");
    }

    /**
     * Searches the across entries after startIndex, then indices 0 to prevDown-1. Without a hit it
     * reselects newDown at oldRow.
     */
    private void advanceToNextClue(int startIndex, boolean found, int prevDown, int newDown, int oldRow) {
        for (int i = startIndex + 1; i < findFirstDownClue(); i++) {
            AppLog.log(Game.TAG, "inside " + i + "cnw ");
            Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
            // This log call also runs findNextUnfilled, so it runs twice per entry. Deleting the
            // log changes how many times it is called.
            AppLog.log(Game.TAG, "inside " + i + "cnw " + findNextUnfilled());
            if (findNextUnfilled()) {
                Game.selectClue(i, Game.currentSelection.position, "pV");
                found = true;
                break;
            }
        }
        if (!found && prevDown > 0) {
            // A hit in this wrap pass is not passed to selectClue. The ClueSlot assigned below
            // stays as the selection, and only the views are refreshed.
            for (int i2 = 0; i2 < prevDown; i2++) {
                Game.currentSelection = new ClueSlot(Game.clueEntries[i2]);
                if (findNextUnfilled()) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            Game.selectClue(newDown, oldRow, "pV");
        } else {
            Game.refreshViews("nW()");
        }
    }

    /**
     * Searches from startIndex to the end of the list, then from the first DOWN entry up to
     * prevDown-1, for an unfilled cell.
     */
    private boolean seekClueForward(int startIndex, boolean found, int prevDown, int newDown, int oldRow) {
        for (int i = startIndex; i < Game.clueEntries.length; i++) {
            Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
            if (findNextUnfilled()) {
                Game.selectClue(i, Game.currentSelection.position, "pV");
                found = true;
                break;
            }
        }
        if (!found && prevDown > 0) {
            for (int i2 = findFirstDownClue(); i2 < prevDown; i2++) {
                Game.currentSelection = new ClueSlot(Game.clueEntries[i2]);
                if (findNextUnfilled()) {
                    Game.selectClue(i2, Game.currentSelection.position, "pV");
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            // If newDown is the last across entry (one before the first DOWN entry), the selection
            // moves to the first DOWN entry instead of staying put.
            if (newDown == findFirstDownClue() - 1) {
                Game.selectClue(findFirstDownClue(), 0, "pV");
            } else {
                Game.selectClue(newDown, oldRow, "pV");
            }
        }
        return found;
    }

    private void jumpToIndex(int startIndex) {
        Game.selectClue(startIndex >= Game.clueEntries.length ? findFirstDownClue() : startIndex, 0, "pV");
    }

    // Across entries come first, so this is the index of the first DOWN entry.
    final int findFirstDownClue() {
        int i = 0;
        while (i < Game.clueEntries.length && Game.clueEntries[i].direction != "DOWN") {
            i++;
        }
        // Returns clueEntries.length when no DOWN entry exists, so callers then treat every entry
        // as across.
        return i;
    }

    private boolean findMistakeOrFill() {
        // A puzzle flagged complete and also solved returns true at once, so callers stop looking
        // for a cell.
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.puzzleId, false) && isPuzzleSolved(Game.puzzle)) {
            return true;
        }
        if (Game.prefs.getBoolean("skipFilled", true) && Game.currentSelection.listElement != null) {
            boolean found;
            if (Game.currentSelection.listElement.direction == "ACROSS") {
                int i = Game.currentSelection.wordLength - 1;
                found = false;
                // The scan starts at the last cell of the word and stops at the first flagged
                // cell. With showMistakes on and the puzzle not encrypted, a cell is flagged when
                // it is empty ('-'), differs from lockedGrid, is marked '1', or is a '}' cell
                // whose acrossClues2 and downClues2 entries differ. Otherwise only empty cells
                // count.
                for (; !found && i >= 0; i--) {
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                        boolean markPresent = (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '-') | (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] != Game.lockedGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i]) | (Game.marksGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '1');
                        boolean rebusMismatch;
                        if (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '}') {
                            rebusMismatch = !Game.puzzle.acrossClues2[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i].equals(Game.puzzle.downClues2[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i]);
                        } else {
                            rebusMismatch = false;
                        }
                        if (markPresent | rebusMismatch) {
                            Game.currentSelection.position = i;
                            found = true;
                        }
                    } else if (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '-') {
                        Game.currentSelection.position = i;
                        found = true;
                    }
                }
                if (!found) {
                    // Only the across branch moves the cursor on by one when nothing is flagged;
                    // the DOWN branch leaves position unchanged.
                    Game.currentSelection.setPosition(Game.currentSelection.position + 1);
                    char solChar = Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol()];
                    char lokChar = Game.lockedGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol()];
                }
                return found;
            }
            if (Game.currentSelection.listElement.direction == "DOWN") {
                int i2 = Game.currentSelection.wordLength - 1;
                found = false;
                for (; !found && i2 >= 0; i2--) {
                    if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                        boolean markPresent2 = (Game.solutionGrid[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()] == '-') | (Game.solutionGrid[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()] != Game.lockedGrid[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()]) | (Game.marksGrid[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()] == '1');
                        boolean rebusMismatch2;
                        if (Game.solutionGrid[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()] == '}') {
                            rebusMismatch2 = !Game.puzzle.acrossClues2[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()].equals(Game.puzzle.downClues2[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()]);
                        } else {
                            rebusMismatch2 = false;
                        }
                        if (markPresent2 | rebusMismatch2) {
                            Game.currentSelection.position = i2;
                            found = true;
                        }
                    } else if (Game.solutionGrid[Game.currentSelection.listElement.getStartRow() + i2][Game.currentSelection.listElement.getStartCol()] == '-') {
                        Game.currentSelection.position = i2;
                        found = true;
                    }
                }
                return found;
            }
        }
        return false;
    }

    /**
     * Tests across cell i of the selected entry and, if it qualifies, moves the cursor there.
     */
    private boolean selectCellAt(int i) {
        boolean found = false;
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.puzzleId, false) && isPuzzleSolved(Game.puzzle)) {
            return true;
        }
        int row2 = Game.currentSelection.listElement.getStartRow();
        int col2 = Game.currentSelection.listElement.getStartCol() + i;
        // Any exception, such as an out-of-range i, is printed, and the method returns whatever
        // found held.
        try {
            if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                boolean markPresent = (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '-') | (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] != Game.lockedGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i]) | (Game.marksGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '1');
                boolean rebusMismatch;
                if (Game.solutionGrid[row2][col2] == '}') {
                    rebusMismatch = !Game.puzzle.acrossClues2[row2][col2].equals(Game.puzzle.downClues2[row2][col2]);
                } else {
                    rebusMismatch = false;
                }
                if (rebusMismatch | markPresent) {
                    Game.currentSelection.position = i;
                    found = true;
                }
            } else if (Game.solutionGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '-') {
                AppLog.log(Game.TAG, "space");
                Game.currentSelection.position = i;
                found = true;
            } else if (Game.prefs.getBoolean("ispenmode", true) & Game.marksGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] == '1') {
                AppLog.log(Game.TAG, "pencil");
                Game.currentSelection.position = i;
                found = true;
            } else if ((!Game.prefs.getBoolean("ispenmode", true) & (Game.marksGrid[row2][col2] == '1') & (Game.solutionGrid[row2][col2] != '-')) || ((Game.solutionGrid[row2][col2] != '}') & (!Game.prefs.getBoolean("ispenmode", true) & (Game.marksGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] != '1') & (Game.marksGrid[Game.currentSelection.listElement.getStartRow()][Game.currentSelection.listElement.getStartCol() + i] != '4')))) {
                Game.currentSelection.position = i;
                found = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found;
    }

    /**
     * DOWN counterpart of selectCellAt. The '}' checks use the selected entry's start, while the
     * other checks use clueEntries[clueIndex], so the two agree only when clueIndex is the
     * selected entry.
     */
    private boolean selectCellInClue(int i, int clueIndex) {
        boolean found = false;
        if (Game.prefs.getBoolean("puzzleCompleted" + Game.puzzleId, false) && isPuzzleSolved(Game.puzzle)) {
            return true;
        }
        int row2 = Game.currentSelection.listElement.getStartRow() + i;
        int col2 = Game.currentSelection.listElement.getStartCol();
        try {
            if (Game.prefs.getBoolean("showMistakes", false) & !Game.encrypted) {
                boolean markPresent = (Game.solutionGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] == '-') | (Game.solutionGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] != Game.lockedGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()]);
                boolean mismatch = (Game.marksGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] == '1') | markPresent;
                boolean rebusMismatch;
                if (Game.solutionGrid[row2][col2] == '}') {
                    rebusMismatch = !Game.puzzle.acrossClues2[row2][col2].equals(Game.puzzle.downClues2[row2][col2]);
                } else {
                    rebusMismatch = false;
                }
                if (mismatch | rebusMismatch) {
                    Game.currentSelection.position = i;
                    found = true;
                }
            } else if (Game.solutionGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] == '-') {
                Game.currentSelection.position = i;
                found = true;
            } else if (Game.prefs.getBoolean("ispenmode", true) & Game.marksGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] == '1') {
                AppLog.log(Game.TAG, "is pen mode and found pencil box");
                Game.currentSelection.position = i;
                found = true;
            } else if ((!Game.prefs.getBoolean("ispenmode", true) & (Game.marksGrid[row2][col2] == '1') & (Game.solutionGrid[row2][col2] != '-')) || ((!Game.prefs.getBoolean("ispenmode", true) & (Game.marksGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] != '1')) & (Game.marksGrid[Game.clueEntries[clueIndex].getStartRow() + i][Game.clueEntries[clueIndex].getStartCol()] != '4') & (Game.solutionGrid[row2][col2] != '}'))) {
                Game.currentSelection.position = i;
                found = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found;
    }
}
