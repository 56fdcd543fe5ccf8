/*
 * Runs the app's launch path under Robolectric with native graphics on a 360x640dp xhdpi screen.
 * launcherActivity reads the manifest to find the MAIN/LAUNCHER activity, and the first test
 * starts it. The test steps the main looper in 100 ms slices until that activity starts the next
 * one, then sets up the list and checks it and the unlicensed purchase dialog. savePicture writes
 * a PNG of each screen along the way. The second test hands Splash a .puz content URI and checks
 * that it is held pending while the licence check fails.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The start command (README): starts the launcher activity named in the manifest as the system would,
 * lets it run until the puzzle list opens, and saves a picture of each screen under target/screens/.
 * It starts behind the licence check, which the stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /** The activity with the MAIN action and LAUNCHER category in src/main/AndroidManifest.xml. */
    static String launcherActivity() throws Exception {
        // The manifest path is relative, so it resolves against the directory the tests run in.
        NodeList activities = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            String filters = "";
            // Joins the android:name of every descendant element into one space-separated string,
            // so MAIN and LAUNCHER are found whatever their order inside the activity.
            NodeList names = activity.getElementsByTagName("*");
            for (int j = 0; j < names.getLength(); j++) {
                filters += ((Element) names.item(j)).getAttribute("android:name") + " ";
            }
            if (filters.contains("android.intent.action.MAIN") && filters.contains("android.intent.category.LAUNCHER")) {
                return activity.getAttribute("android:name");
            }
        }
        throw new AssertionError("no launcher activity in the manifest");
    }

    static void savePicture(View view, String name) throws Exception {
        // A view with width 0 has never been laid out; it is measured at most 720x1280 px, the
        // 360x640dp screen at xhdpi's 2x density, and laid out at its measured size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max(1, ...) keeps createBitmap from getting a zero width or height, which it
        // rejects.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper alongside the app's own threads, in step with the clock, until an activity starts. */
    private static Intent runUntilNextActivity(Activity from, long maxMillis) throws Exception {
        // Each pass checks for a started activity, then advances the looper clock 100 ms and
        // sleeps 100 ms so background threads keep pace; 15000 ms allows 150 passes, and the final
        // check catches a start in the last slice.
        for (long t = 0; t < maxMillis; t += 100) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void startsBehindTheLicenceCheckAndOpensTheList() throws Exception {
        // Starts whichever class the manifest names, with an intent shaped like a home-screen
        // launch.
        Class<?> launcher = Class.forName(launcherActivity());
        ActivityController<? extends Activity> start = Robolectric.buildActivity(launcher.asSubclass(Activity.class),
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        savePicture(start.get().getWindow().getDecorView(), "1-splash");

        Intent next = runUntilNextActivity(start.get(), 15000);
        assertNotNull("the splash screen opened nothing", next);
        assertEquals(Crosswords.class.getName(), next.getComponent().getClassName());
        // Splash finishes itself once it hands over to the list.
        assertTrue(start.get().isFinishing());
        // The licence check refuses under test, yet the list still opens.
        assertFalse("the licence stand-in refuses", ((Splash) start.get()).licenseOk);

        // Starts the list with the exact intent Splash produced, so any extras Splash set reach
        // Crosswords.
        ActivityController<Crosswords> list = Robolectric.buildActivity(Crosswords.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        savePicture(list.get().getWindow().getDecorView(), "2-puzzle-list");

        // The bundled sample puzzles are listed, in sections.
        assertTrue(Crosswords.puzzles.length > 0);
        assertTrue(Crosswords.adapter.getGroupCount() > 0);
        // The subtitle is the puzzle count followed by " Puzzles"; for example, 3 puzzles give "3
        // Puzzles".
        assertEquals(Crosswords.puzzles.length + " Puzzles", String.valueOf(Crosswords.titleBar.getSubtitle()));

        // Unlicensed, the list offers the purchase.
        assertFalse(Crosswords.licensed);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Get Crosswords", String.valueOf(shadowOf((android.app.AlertDialog) dialog).getTitle()));
        savePicture(dialog.getWindow().getDecorView(), "3-unlicensed-dialog");

        // Takes the list through pause, stop and destroy so its lifecycle callbacks run before the
        // test ends.
        list.pause().stop().destroy();
    }

    /** A .puz file handed to the app waits behind the licence check, which the stand-in refuses. */
    @Test
    public void aPuzzleFileHandedToTheAppWaitsForTheLicence() throws Exception {
        android.net.Uri uri = android.net.Uri.parse("content://downloads/tiny.puz");
        // Serves the bundled tiny.puz bytes for this content URI, so Splash can read it through
        // the ContentResolver.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new java.io.FileInputStream("stubs/puzzleserver/data/files/tiny.puz"));
        ActivityController<Splash> start = Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_VIEW, uri)).setup();
        Splash splash = start.get();
        // pendingFileIntent turning true shows the file was parked; no started activity afterwards
        // shows it is not opened without a licence.
        ServerTestSupport.waitUntil("the file to wait for the licence", () -> splash.pendingFileIntent);
        assertFalse(splash.licenseOk);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
