package com.lorvevel.CrosswordLib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import puzzleserver.PuzzleServer;

/** For the tests of the fetch jobs: the stand-in server, and waiting for the app's worker threads. */
final class ServerTestSupport {
    private ServerTestSupport() {
    }

    /** Starts the stand-in on a free port and points the app's "serverUrl" setting at it. */
    static PuzzleServer startServer() throws Exception {
        PuzzleServer server = PuzzleServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("serverUrl", server.url).commit();
        return server;
    }

    /** Runs the main looper until the condition holds (the app works on its own threads); fails after 20 s. */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The id of the stored puzzle with this title, or -1. */
    static int puzzleNamed(String name) {
        PuzzleDatabase db = new PuzzleDatabase(RuntimeEnvironment.getApplication());
        db.open();
        Cursor c = db.queryPuzzles();
        int id = -1;
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            if (name.equals(c.getString(c.getColumnIndex("NAME")))) {
                id = c.getInt(c.getColumnIndex("z_ID"));
            }
        }
        c.close();
        db.close();
        return id;
    }

    /** A column of the stored puzzle, or null when it is not stored. */
    static String storedPuzzle(int puzzleId, String column) {
        PuzzleDatabase db = new PuzzleDatabase(RuntimeEnvironment.getApplication());
        db.open();
        Cursor c = db.queryPuzzle(puzzleId);
        String value = c.getCount() > 0 ? c.getString(c.getColumnIndex(column)) : null;
        c.close();
        db.close();
        return value;
    }
}
