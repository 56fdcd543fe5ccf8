package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The board (InputHandler) as Game builds it for a 3x3 puzzle: CAT / A.E / BE(DS). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BoardTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Game game;

    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void start() throws Exception {
        new CrosswordPuzzle(context);
        int id = CrosswordPuzzle.importPuzFile(new File(getClass().getResource("tiny.puz").toURI()).getPath(), "Imported");
        game = Robolectric.buildActivity(Game.class, new Intent(context, Game.class).putExtra("puzzleId", id)).setup().get();
        settle();
    }

    private void press(int keyCode) throws Exception {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String where() {
        return Game.currentSelection.clue.index + ":" + Game.currentSelection.offset;
    }

    private static String rows(char[][] g) {
        StringBuilder b = new StringBuilder();
        for (char[] r : g) b.append(new String(r)).append('/');
        return b.toString();
    }

    @Test
    public void explore() throws Exception {
        start();
        assertNotNull(Game.gridView);
        System.out.println("SEL " + where());
        press(KeyEvent.KEYCODE_C);
        System.out.println("after C " + where() + " " + rows(Game.solutionGrid));
        press(KeyEvent.KEYCODE_A);
        System.out.println("after A " + where() + " " + rows(Game.solutionGrid));
        press(KeyEvent.KEYCODE_T);
        System.out.println("after T " + where() + " " + rows(Game.solutionGrid));
        press(KeyEvent.KEYCODE_DEL);
        System.out.println("after DEL " + where() + " " + rows(Game.solutionGrid));
        press(KeyEvent.KEYCODE_SPACE);
        System.out.println("after SPACE " + where() + " " + rows(Game.solutionGrid));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        System.out.println("after DPAD_DOWN " + where());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        System.out.println("after DPAD_RIGHT " + where());
    }
}
