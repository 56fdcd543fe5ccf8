/*
 * Checks the puzzle-pack store against a local puzzle server. Ownership is simulated through the
 * static testPurchases set of the billing service's Stub class. Tests fill that set before opening
 * the store and stop() clears it, so a SKU left there would make later tests see an owned pack.
 * openStore waits until both packs are listed, and tap touches the pack with a given product id
 * and then drains the main looper. Depending on the pack, an owned pack is either downloaded into
 * the puzzle list or has its puzzles queued for download.
 */
package com.lorvevel.CrosswordLib;

import static com.lorvevel.CrosswordLib.ServerTestSupport.puzzleNamed;
import static com.lorvevel.CrosswordLib.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import puzzleserver.PuzzleServer;

/** The pack store: packs listed from the server, bought (unpaid here), opened or queued when owned. */
@RunWith(RobolectricTestRunner.class)
public class MorePuzzlesTest {
    private PuzzleServer server;
    private MorePuzzles store;

    @Before
    public void start() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void stop() {
        IInAppBillingService.Stub.testPurchases.clear();
        server.stop();
    }

    private void openStore() throws Exception {
        store = Robolectric.buildActivity(MorePuzzles.class).setup().get();
        // Waits for exactly two rows; a listing of any other size times out here.
        waitUntil("the pack list", () -> store.packList.getChildCount() == 2);
    }

    private static void tap(String productId) {
        for (ItemView pack : MorePuzzles.puzzlePacks) {
            // Every pack with a matching id gets the touch; when no id matches, nothing is sent.
            if (pack.productId.equals(productId)) {
                pack.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
                pack.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            }
        }
        // Idling the main looper runs whatever the tap posted before the assertions read its
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packsAreListedAndBuyingOneGivesNothingUnpaid() throws Exception {
        openStore();
        // The text view is the second child of the second child group of the first row; its text
        // joins name, description and price with newlines.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) store.packList.getChildAt(0)).getChildAt(1)).getChildAt(1);
        assertEquals("Weekend Pack\nA puzzle for the weekend\n$0.99", text.getText().toString());
        tap("pack_weekend");
        // With no owned purchase, the tap starts no activity and leaves purchasedSkus without the
        // SKU.
        assertNull(shadowOf(store).getNextStartedActivity());
        assertFalse(MorePuzzles.purchasedSkus.contains("pack_weekend"));
    }

    @Test
    public void anOwnedPackIsDownloadedIntoThePuzzleList() throws Exception {
        IInAppBillingService.Stub.testPurchases.add("pack_weekend");
        // The puzzle list is started before the store because the confirmation dialog and the
        // downloadDialog waited on below belong to it.
        Robolectric.buildActivity(Crosswords.class).setup();
        openStore();
        tap("pack_weekend");
        // Tapping an owned pack closes the store rather than starting a purchase.
        assertTrue(store.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the list asks
        // Waits both for the puzzle's row and for the download dialog to close, so the provider
        // name is read only after the import ends.
        waitUntil("the pack's puzzle", () -> puzzleNamed("Tiny JPZ") != -1 && !Crosswords.downloadDialog.isShowing());
        // The stored provider name of the pack's puzzle is the pack's title.
        assertEquals("Weekend Pack", ServerTestSupport.storedPuzzle(puzzleNamed("Tiny JPZ"), "PROVIDER_NAME"));
    }

    @Test
    public void anOwnedPackOfServerPuzzlesIsQueued() throws Exception {
        IInAppBillingService.Stub.testPurchases.add("pack_classic");
        openStore();
        tap("pack_classic");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast carries the count of queued puzzles, and waiting for it means the queue rows
        // have been written.
        waitUntil("the toast", () -> "Queued 2 Puzzles for Download".equals(ShadowToast.getTextOfLatestToast()));
        PuzzleDatabase db = new PuzzleDatabase(RuntimeEnvironment.getApplication());
        db.open();
        Cursor queued = db.queryPendingDownloads();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (queued.moveToFirst(); !queued.isAfterLast(); queued.moveToNext()) {
            // Each queued row's STARTED value is collected in cursor order, which the expected
            // "[4021, 4022]" depends on.
            ids.add(queued.getInt(queued.getColumnIndex("STARTED")));
        }
        queued.close();
        db.close();
        assertEquals("[4021, 4022]", ids.toString());
    }
}
