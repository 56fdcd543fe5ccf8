/*
 * Checks that the clue-list screen lists every clue of an imported test puzzle and puts the cursor
 * on the clue and letter given in its intent. The puzzle is imported first and its id goes into
 * the intent. The activity is then built through its full lifecycle before its static list view
 * and selection are read.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** ClueListAct, started with the extras its onCreate reads: "puzzleId", "sCInd", "sCPos". */
@RunWith(RobolectricTestRunner.class)
public class ClueListActTest {

    /**
     * Collects the text of every visible TextView under a view, depth first, so a row compares as
     * the strings a user would see. Hidden labels are left out.
     */
    private static void texts(android.view.View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == android.view.View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void showsTheCluesOfThePuzzleWithTheCursorOnTheGivenClue() {
        Context app = RuntimeEnvironment.getApplication();
        // The instance is constructed before the static importXword call and its result is not
        // used.
        new CrosswordPuzzle(app);
        int id = CrosswordPuzzle.importXword(GameTest.PUZZLE, "Tests");
        // These extras put the cursor on clue entry 3 at letter index 1, which the selection
        // checks below read back.
        Intent intent = new Intent(app, ClueListAct.class).putExtra("puzzleId", id).putExtra("sCInd", 3).putExtra("sCPos", 1);
        ActivityController<ClueListAct> screen = Robolectric.buildActivity(ClueListAct.class, intent).setup();

        ListView list = (ListView) ClueListAct.puzzleListView;
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(3, ClueListAct.currentSelection.word.number);
        assertEquals(1, ClueListAct.currentSelection.letterIndex);

        List<String> row = new ArrayList<>();
        // Passing null as the recycled view makes the adapter inflate a fresh row. Entry 3 is the
        // second Down clue, so it has no section label, while entry 0 opens the Across section and
        // shows "Across" before its number.
        texts(list.getAdapter().getView(3, null, list), row);
        assertEquals("[2d., Count of toes (3)]", row.toString());
        row.clear();
        texts(list.getAdapter().getView(0, null, list), row);
        assertEquals("[Across, 1a., Feline (3)]", row.toString());
        screen.pause(); // ends its once-a-second save timer
    }
}
