/*
 * Checks that the hints screen, opened for one clue of an imported test puzzle, draws that clue's
 * heading and its clue text.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** HintsAct, started with the extras its onCreate reads: "puzzleId", "sCInd", "sCPos". */
@RunWith(RobolectricTestRunner.class)
public class HintsActTest {

    /** Keeps the text the view draws. */
    static class TextCanvas extends Canvas {
        /**
         * Filled in drawing order; drawText never calls super, so nothing is painted and the
         * canvas needs no bitmap.
         */
        final List<String> texts = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }
    }

    @Test
    public void showsTheHintsPageOfTheGivenClue() {
        Context app = RuntimeEnvironment.getApplication();
        // Built and dropped before the static importXword, as in the import tests; only the
        // constructor call matters here.
        new CrosswordPuzzle(app);
        int id = CrosswordPuzzle.importXword(GameTest.PUZZLE, "Tests");
        // sCInd 3 with sCPos 1 selects the clue that the page titles "2 Down"; the expected texts
        // depend on GameTest.PUZZLE.
        Intent intent = new Intent(app, HintsAct.class).putExtra("puzzleId", id).putExtra("sCInd", 3).putExtra("sCPos", 1);
        HintsAct screen = Robolectric.buildActivity(HintsAct.class, intent).setup().get();

        TextCanvas canvas = new TextCanvas();
        // Only the first child of boardLayout is drawn, and both expected strings must come from
        // it.
        screen.boardLayout.getChildAt(0).draw(canvas);
        assertTrue(canvas.texts.toString(), canvas.texts.contains("Hints for 2 Down"));
        assertTrue(canvas.texts.toString(), canvas.texts.contains("2d. Count of toes"));
    }
}
