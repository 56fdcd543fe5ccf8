/*
 * Exercises UrlDownloader against a local PuzzleServer that is started before each test and
 * stopped after it. Addresses are typed into the static urlField and submitted through options
 * menu item 0. Results are read from the latest AlertDialog, from PuzzleDatabase through
 * puzzleNamed, and from the WebView's shadow. The work runs on the app's threads, so each outcome
 * is awaited with waitUntil.
 */
package com.lorvevel.CrosswordLib;

import static com.lorvevel.CrosswordLib.ServerTestSupport.puzzleNamed;
import static com.lorvevel.CrosswordLib.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;

import puzzleserver.PuzzleServer;

/** Puzzles by web address: typed in, picked from a page, or downloaded by the web page. */
@RunWith(RobolectricTestRunner.class)
public class UrlDownloaderTest {
    private PuzzleServer server;
    private UrlDownloader screen;

    @Before
    public void start() throws Exception {
        // startServer also points the "serverUrl" preference at the server, so it must run before
        // the activity is built.
        server = ServerTestSupport.startServer();
        screen = Robolectric.buildActivity(UrlDownloader.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns null until a dialog has been shown, which lets waitUntil poll on it.
     */
    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void aTypedAddressIsDownloadedAndKeptInTheHistory() throws Exception {
        String url = server.url + "/files/tiny.jpz";
        UrlDownloader.urlField.setText(url);
        // Options menu item 0 submits the address in the field.
        shadowOf(screen).clickMenuItem(0);
        waitUntil("the result", () -> alertMessage() != null);
        assertEquals("Puzzle Downloaded", alertMessage());
        assertTrue(puzzleNamed("Tiny JPZ") != -1);
        // The history is kept in "prevUrls" with each address followed by a comma; matching url +
        // "," stops a longer address that begins with url from passing.
        waitUntil("the history", () -> screen.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .getString("prevUrls", "").contains(url + ","));
    }

    @Test
    public void aShortAddressIsRefused() throws Exception {
        // Five characters are too few for the screen, which records this in urlTooShort.
        UrlDownloader.urlField.setText("http:");
        shadowOf(screen).clickMenuItem(0);
        assertTrue(UrlDownloader.urlTooShort);
    }

    @Test
    public void aPageOpensInTheBrowserAndItsPuzzleLinksDownload() throws Exception {
        String page = server.url + "/user/import";
        UrlDownloader.urlField.setText(page);
        shadowOf(screen).clickMenuItem(0);
        // An address that is not a puzzle file loads into the WebView, and showingWebView turns
        // true.
        waitUntil("the page", () -> page.equals(shadowOf(UrlDownloader.webView).getLastLoadedUrl()));
        assertTrue(UrlDownloader.showingWebView);
        // a link to another page stays in the browser, a puzzle link is downloaded
        WebView web = UrlDownloader.webView;
        // shouldOverrideUrlLoading decides per link: a page address loads in the view, while
        // /puzzle/4001.xml hides the view and is downloaded and stored under id 4001.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url + "/user/other");
        assertEquals(server.url + "/user/other", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url + "/puzzle/4001.xml");
        assertFalse(UrlDownloader.showingWebView);
        waitUntil("the result", () -> alertMessage() != null);
        assertEquals("Puzzle Downloaded", alertMessage());
        assertEquals(4001, puzzleNamed("Daily Tiny"));
    }

    @Test
    public void aFileTheWebPageDownloadsOpensInTheGame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = server.url + "/files/tiny.puz";
        // Simulates the WebView asking to download a file, which the screen passes to
        // DownloadManager.
        shadowOf(UrlDownloader.webView).getDownloadListener().onDownloadStart(url, "test", "", "application/octet-stream", 145);
        // the system's DownloadManager: fetch the file, mark it done and broadcast
        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow gives no direct way to get the new request's id, so ids are scanned upward
        // from 0 until one has a request.
        long id = 0;
        while (shadowOf(manager).getRequest(id) == null) {
            id++;
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        assertEquals(url, request.getUri().toString());
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Writes the file that the system download would have produced, fetched from the server,
        // then marks it successful and sends the completion broadcast the screen listens for.
        out.write(CrosswordPuzzle.fetch(url));
        out.close();
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // A condition that is already true just idles the main looper once, which runs the
        // broadcast handler.
        waitUntil("the game", () -> true);
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        // The game intent carries the database id of the imported puzzle as "puzzleId".
        assertEquals(puzzleNamed("Tiny PUZ"), game.getIntExtra("puzzleId", -1));
        assertTrue(screen.isFinishing());
    }
}
