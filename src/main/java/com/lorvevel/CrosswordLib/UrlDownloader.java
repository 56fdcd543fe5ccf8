/*
 * Lets the user enter a web address for .puz crossword files, download the puzzle and open it in
 * the game screen. onCreate builds the layout (URL row, help text, history list), sets up a
 * WebView with a download listener, and restores the last address from shared preferences.
 * onResume applies the orientation lock, purges puzzles marked deleted and reloads the URL
 * history. The Download menu item, the Enter key and Back all start background threads.
 * handleDownloadResult tries a direct puzzle download and, failing that, posts work that shows the
 * page in the WebView. Most state lives in static fields, which onCreate and onResume reset
 * piecemeal, so onCreate must run before any of them is read.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.SingleLineTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlDownloader extends AppCompatActivity implements EventListener {
    /**
     * Shared WebView created in onCreate; while showingWebView is true, dispatchKeyEvent forwards
     * key events to it.
     */
    static WebView webView;
    static boolean webViewReady;
    /**
     * Set true by handleDownloadResult when a direct download fails; cleared in onResume and when
     * Back runs out of earlier history entries.
     */
    static boolean showingWebView = false;
    static Activity activity;
    private static PuzzleDatabase puzzleDb;
    static String currentUrl = "";

    private LayoutInflater layoutInflater;
    private ViewGroup root;

    static InputMethodManager imm;
    public static View urlLabel;
    static ViewGroup rootView;
    public static View puzzleListView;
    LinearLayout rootLayout;
    static String lastUrl;
    private static EditText inputText;
    /**
     * Key events are forwarded to urlField, and Enter starts a download, only while this is 0.
     */
    private static int keyLock = 0;
    static boolean debugLog = true;
    static Configuration config;
    static Context appContext;
    public static AutoCompleteTextView urlField;
    public static View helpText;
    static Bundle savedState;
    private static String defaultTag = "test";
    static boolean loadingFlag;
    boolean xLargeScreen, largeScreen;
    static Canvas drawCanvas;
    private final Paint paint = new Paint();
    public static View mainView;

    static int pendingCount;
    static float touchX;
    static String alertMessage;
    static SharedPreferences prefs;
    /**
     * Background threads post UI work through this handler; handleDownloadResult uses it for both
     * success and failure.
     */
    static Handler mainHandler = new Handler();
    static int screenWidth, screenHeight;
    static float density, scale;
    static Rect clipRect;
    /**
     * Created in onCreate; handleDownloadResult calls its downloadPuzzle.
     */
    public static CrosswordPuzzle puzzleStore;

    static private final float[] touchStart = new float[10];
    static private final float[] touchEnd = new float[10];
    static private final Matrix savedMatrix = new Matrix();
    static private final Matrix currentMatrix = new Matrix();
    private final int[] pointerIds = new int[10];
    private final short[] keyCodes = { 0, 1, 2, 3, 4, 1 };

    static int pixelGap;
    private static boolean ready;
    static boolean paused;
    private static int state;
    static boolean zFlag;
    private static boolean busy;
    static boolean flagV;
    /**
     * Set when Download is pressed with five or fewer characters in the field; reset in onCreate
     * and onResume.
     */
    static boolean urlTooShort;
    static boolean overlayShown;
    private static boolean pendingFlag = false;
    static PuzzleListAdapter5 listAdapter = null;

    @Override
    public void onCreate(Bundle icicle) {
        // Both statics are set first because buildLayout creates its TextViews and the URL field
        // from appContext.
        appContext = this;
        activity = this;
        // Must be loaded before buildLayout, which reads "nightMode" to pick text colors.
        prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        urlTooShort = false;
        state = 1;
        savedState = icicle;
        inputText = new EditText(this);
        inputText.setTextColor(Color.BLACK);
        // Kept for deleteDeletedPuzzles, which opens and closes it on every resume.
        puzzleDb = new PuzzleDatabase(this);
        puzzleStore = new CrosswordPuzzle(this);
        super.onCreate(icicle);
        ready = true;
        layoutInflater = (LayoutInflater) getLayoutInflater();
        ViewGroup puzzleListGroup = (ViewGroup) layoutInflater.inflate(
                R.layout.puzzle_list, null);
        rootView = puzzleListGroup;
        // Fills urlEntries from saved history before buildLayout creates the history list.
        initUrlList();
        // The toolbar must exist before buildLayout adds it as the first child of rootLayout, and
        // before setSupportActionBar below.
        toolbar = new Toolbar(appContext);
        // buildLayout also assigns rootLayout and urlField as side effects, and the lines below
        // use both.
        root = buildLayout();
        if (prefs.getBoolean("nightMode", false)) {
            rootLayout
                    .setBackgroundResource(R.drawable.gradient_bg_night);
        } else {
            rootLayout
                    .setBackgroundResource(R.drawable.gradient_bg);

        }
        setContentView(rootLayout);
        // Enables cookies on the process-wide CookieManager, the same one getCookie reads from.
        CookieManager.getInstance().setAcceptCookie(true);
        webView = new WebView(appContext);
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
        final PuzzleWebViewClient webViewClient = new PuzzleWebViewClient();
        webView.setWebViewClient(webViewClient);
        // Downloads started from links inside the WebView go to DownloadStartListener.
        webView.setDownloadListener(new DownloadStartListener(this));
        // A saved address longer than five characters is restored; a shorter or missing one falls
        // back to the built-in import address.
        if (prefs.getString("prevUrl", "").length() > 5) {
            urlField.setText(prefs.getString("prevUrl", ""));
        } else
            urlField.setText("http://pa.puzzles.example/user/import");
        // The IME shows a Send action, which EditorActionListener handles.
        urlField.setImeOptions(EditorInfo.IME_ACTION_SEND);
        urlField.setOnEditorActionListener(new EditorActionListener(this));
        imm = (InputMethodManager) appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        busy = false;
        ready = false;
        // InvalidateLoopTask runs on its own thread with a reference to this activity.
        final InvalidateLoopTask ilt = new InvalidateLoopTask(this);
        new Thread(ilt).start();
        // Must come before styleActionBar, which reads getSupportActionBar() and would otherwise
        // get no action bar.
        setSupportActionBar(toolbar);
        styleActionBar();
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 13;

    /**
     * Looks up one DownloadManager entry by id. Only a successful status with a non-null local URI
     * is handed to openDownloadedAttachment; any other status, or an empty cursor, does nothing.
     * The cursor is closed on every path that reaches the end.
     */
    void openDownloadById(Context context, long id) {
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = downloadManager.query(query);

        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor
                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL)
                    && downloadLocalUri != null) {
                openDownloadedAttachment(Uri.parse(downloadLocalUri));
            }
        }
        cursor.close();
    }

    /**
     * Only file: URIs are handled; null or other schemes are ignored. The file is imported as a
     * puzzle tagged "Internet", Game is started with the new id, and this activity finishes, so it
     * is no longer on the back stack.
     */
    private void openDownloadedAttachment(final Uri attachmentUri) {
        AppLog.log("zl", "openDownloadedAttachment");
        if (attachmentUri != null) {
            if (ContentResolver.SCHEME_FILE.equals(attachmentUri.getScheme())) {
                File file = new File(attachmentUri.getPath());
                AppLog.log("zl", "file.getAbsolutePath()" + file.getAbsolutePath());
                int puzzleId = CrosswordPuzzle.importPuzFromFile(file, "Internet");
                Intent i = new Intent(appContext, Game.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.putExtra("puzzleId", (int)puzzleId);
                UrlDownloader.activity.startActivityForResult(i, 0);
                activity.finish();
            }
        }
    }

    /**
     * Returns the cookie header string stored for the site, or null when there is none.
     */
    public String getCookie(String siteName) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null)
            return null;
        String cookies = cookieManager.getCookie(siteName);
        if (cookies == null)
            return null;
        return cookies;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        // Only REQUEST_EXTERNAL_STORAGE is recognised; other codes leave the switch without
        // effect.
        switch (requestCode) {
        case REQUEST_EXTERNAL_STORAGE: {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // the result is not acted upon
            }
            return;
        }
        }
    }

    ActionBar actionBar;
    Toolbar toolbar;

    /**
     * Needs the toolbar to be installed as the support action bar first. The normal and stacked
     * backgrounds use the same title-bar image, and the cast requires that resource to be a
     * bitmap.
     */
    private void styleActionBar() {
        actionBar = getSupportActionBar();
        BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(
                R.drawable.black_titlebar_button_cent);
        actionBar.setBackgroundDrawable(bg);
        bg = (BitmapDrawable) getResources().getDrawable(
                R.drawable.black_titlebar_button_cent);
        actionBar.setStackedBackgroundDrawable(bg);
    }

    private void initUrlList() {
        loadPrevUrls();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so preference changes made elsewhere take effect here.
        prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        int lock = UrlDownloader.prefs.getInt("orientationLock", 0);
        // orientationLock maps 1 to portrait and 2 to landscape; 0 and any other value follow the
        // sensor.
        switch (lock) {
        case 0:
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            break;
        case 1:
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case 2:
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        default:
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            break;
        }
        urlTooShort = false;
        showingWebView = false;
        imm = (InputMethodManager) appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Purges deleted puzzles before reloading the URL history.
        deleteDeletedPuzzles();
        initUrlList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 0 is what onOptionsItemSelected matches to start a download.
        MenuItem mi = menu.add(0, 0, 0, "Download");
        try {
            Class c = MenuItem.class;
            // If this reflective lookup throws, the catch swallows it, setShowAsAction is skipped,
            // and the item stays in the overflow menu.
            Method m = c.getDeclaredMethod("setShowAsAction", new Class[] { int.class });
            if (Build.VERSION.SDK_INT >= 11) {
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                        | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            }
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 0 starts a download and still returns false; Up navigates to the parent activity and
        // returns true.
        switch (item.getItemId()) {
        case 0:
            beginDownload();
            break;
        case android.R.id.home:
            android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard, then needs more than five characters: "a.puz" (5) only sets urlTooShort.
     * The catch covers creating and starting the thread, not anything that happens inside
     * StartDownloadTask.
     */
    private void beginDownload() {
        imm.hideSoftInputFromWindow(urlField.getWindowToken(), 0);

        if (urlField.getText().toString().length() > 5) {
            try {
                new Thread(new StartDownloadTask(this)).start();
            } catch (Exception e) {
                e.printStackTrace();
                showAlert("Not Connected to the Internet", "Please try again when a connection is available.");
            }
        } else {
            urlTooShort = true;
        }
    }

    /**
     * Walks every puzzle row. A row with a nonzero DELETED_DATE has its saved state cleared on a
     * separate thread and its row deleted at once. The database is opened and closed around the
     * walk.
     */
    private void deleteDeletedPuzzles() {
        puzzleDb.open();
        Cursor cursor = puzzleDb.queryPuzzles();
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            if (debugLog) AppLog.log("tst", "puzzle " + cursor.getInt(cursor.getColumnIndex("z_ID")) + "deldate " + cursor.getInt(cursor.getColumnIndex("DELETED_DATE")));
            if (cursor.getInt(cursor.getColumnIndex("DELETED_DATE")) != 0) {
                if (debugLog) AppLog.log("tst", " date " + cursor.getInt(cursor.getColumnIndex("DELETED_DATE")));
                if (debugLog) AppLog.log("tst", " puz " + cursor.getInt(cursor.getColumnIndex("z_ID")));
                int puzzId = cursor.getInt(cursor.getColumnIndex("z_ID"));
                new Thread(new ClearPuzzleStateTask(this, puzzId)).start();
                puzzleDb.deletePuzzle(puzzId);
            }
            cursor.moveToNext();
        }
        cursor.close();
        puzzleDb.close();
    }

    /**
     * Records the screen size and density, then assembles a vertical layout: the toolbar, a row
     * with the label and URL field, the help text, and the history list.
     */
    private ViewGroup buildLayout() {

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        config = getResources().getConfiguration();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(toolbar);
        density = dm.density;
        // A portrait width or landscape height above 320 px counts as large and raises density to
        // at least 1.5. For example, 480x800 portrait at density 1.0 becomes 1.5, making the label
        // cell 75 px.
        if ((config.orientation == Configuration.ORIENTATION_PORTRAIT & screenWidth > 320)) {
            largeScreen = true;
            if (density < 1.5)
                density = (float) 1.5;
        } else if ((config.orientation == Configuration.ORIENTATION_LANDSCAPE & screenHeight > 320)) {
            largeScreen = true;
            if (density < 1.5)
                density = (float) 1.5;
        }

        // Extra-large means portrait width of at least 800 or landscape width of at least 1280. It
        // also sets largeScreen and the same density floor.
        if ((config.orientation == Configuration.ORIENTATION_PORTRAIT & screenWidth >= 800)) {
            xLargeScreen = true;
            largeScreen = true;
            if (density < 1.5)
                density = (float) 1.5;
        } else if ((config.orientation == Configuration.ORIENTATION_LANDSCAPE & screenWidth >= 1280)) {
            xLargeScreen = true;
            largeScreen = true;
            if (density < 1.5)
                density = (float) 1.5;
        }

        mainView = new UrlDownloadView(this);

        new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                (int) (40 * density));
        LinearLayout.LayoutParams LayoutParamsFF = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        // createListView also sets customListView and listAdapter, and sets appContext to this
        // activity.
        View puzzleListView_ = createListView(this);
        puzzleListView = puzzleListView_;
        urlLabel = new TextView(appContext);
        ((TextView) urlLabel).setText(" Url");
        if (prefs.getBoolean("nightMode", false)) {
            ((TextView) urlLabel).setTextColor(Color.WHITE);
        } else {
            ((TextView) urlLabel).setTextColor(Color.BLACK);
        }
        urlField = new AutoCompleteTextView(appContext);
        if (prefs.getBoolean("nightMode", false)) {
            urlField.setTextColor(Color.WHITE);
            urlField.setHintTextColor(Color.rgb(220, 220, 220));
        } else {
            urlField.setTextColor(Color.BLACK);
            urlField.setHintTextColor(Color.rgb(120, 120, 120));
        }

        urlField.setPadding(15, 2, 15, 2);
        // Keeps the address on one visual line.
        urlField.setTransformationMethod(SingleLineTransformationMethod
                .getInstance());

        helpText = new TextView(appContext);
        helpText.setPadding((int) (10 * density), (int) (10 * density), (int) (10 * density), (int) (10 * density));

        ((TextView) helpText)
                .setText("If you have a collection AcrossLite files (.puz) you can place them online and download them directly into Crosswords.  Simply enter their location into the URL field at the top of the screen or select one of the links below, then press download.");
        if (prefs.getBoolean("nightMode", false)) {
            ((TextView) helpText).setTextColor(Color.WHITE);
        } else {
            ((TextView) helpText).setTextColor(Color.BLACK);
        }
        
        
        // The label cell is a fixed 50*density square.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams((int)(50 * density), (int)(50 * density));
        lp1.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout ll = new LinearLayout(appContext);
        urlLabel.setPadding(3, 10, 5, 10);
        ll.addView(urlLabel, lp1);

        // The URL field takes the rest of the width: a 480 px screen at density 1.5 gives 480 - 75
        // = 405 px.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(screenWidth - (int)(50 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.RIGHT;
        ll.addView(urlField, lp2);

        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rootLayout.addView(ll, lp3);
        rootLayout.addView(helpText);
        // The history list fills all remaining vertical space.
        rootLayout.addView(puzzleListView, LayoutParamsFF);

        urlField.setSelected(true);

        mainView.setSoundEffectsEnabled(true);

        return rootLayout;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        // Returns false without calling super, so trackball events never reach the views.
        if (!ready && ev.getAction() != MotionEvent.ACTION_DOWN) {
            // trackball events are not handled
        }
        return false;
    }

    /**
     * Built from appContext, so onCreate must have run. The OK button gets a
     * FinishOnAccountClickListener bound to this activity.
     */
    protected void showAlert(String title, String msg) {
        alertMessage = msg;
        AlertDialog.Builder b = new AlertDialog.Builder(appContext).setMessage(
                alertMessage).setTitle(title).setCancelable(true);
        b.setNeutralButton(android.R.string.ok,
                new FinishOnAccountClickListener(this));
        b.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        updateUrlState();
        mainView.invalidate();
        AppLog.log("zl", "keyCode " + keyCode);
        switch (event.getAction()) {
        case KeyEvent.ACTION_DOWN:
            // On key-down the event goes to the WebView while it is shown, and to urlField when
            // keyLock is 0 and the key is not Enter.
            if (showingWebView)
                webView.onKeyDown(keyCode, event);

            if (keyLock == 0 && event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
                urlField.onKeyDown(keyCode, event);
            break;
        case KeyEvent.ACTION_UP:
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (showingWebView) {

                    // Back in the WebView first finds the earliest entry with the current URL,
                    // then the nearest earlier entry with a different URL, and loads the entry
                    // before that one. For history [A, B, C] at C this loads A; for [B, C] it
                    // loads B. With no earlier different URL, the list layout is shown again.
                    WebBackForwardList history = webView.copyBackForwardList();
                    // This local shadows the static field and stays empty when there is no current
                    // item, because the exception is caught.
                    String currentUrl = "";
                    try {
                        currentUrl = history.getCurrentItem().getUrl();
                    } catch (Exception e) {
                    }
                    int idx = history.getCurrentIndex() - 1;
                    int targ = history.getCurrentIndex();
                    for (; idx >= 0; idx--) { // earliest entry showing
                                              // the current url
                        if (currentUrl.equals(history.getItemAtIndex(idx)
                                .getUrl())) {
                            targ = idx;
                        }
                    }
                    for (idx = targ - 1; idx >= 0; idx--) {
                        if (!currentUrl.equals(history.getItemAtIndex(idx)
                                .getUrl())) { // first earlier entry with another url
                            if (idx - 1 > -1)
                                webView.loadUrl(history.getItemAtIndex(idx - 1)
                                        .getUrl()); // load the entry before it
                            else
                                webView.loadUrl(history.getItemAtIndex(idx)
                                        .getUrl());
                            return true;
                        }
                    }

                    showingWebView = false;
                    ((Activity) appContext).setContentView(rootLayout);
                } else {
                    if (debugLog)
                        AppLog.log("zl", "else " + keyCode);
                    try {
                        // Back pressed outside the WebView starts DownloadTaskOne and toggles the
                        // soft keyboard.
                        new Thread(new DownloadTaskOne(this)).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showAlert("Not Connected to the Internet", "Please try again when a connection is available.");
                    }
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            } else if (showingWebView)
                webView.onKeyUp(keyCode, event);

            // Reached on every key-up that did not return above, Back included. With keyLock at 0,
            // Enter hides the keyboard and starts DownloadTaskTwo; other keys go to urlField.
            if (keyLock == 0) {
                if (debugLog)
                    AppLog.log("zl", "pL0view " + keyCode);
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    try {
                        imm.hideSoftInputFromWindow(urlField.getWindowToken(), 0);
                        new Thread(new DownloadTaskTwo(this)).start();
                    } catch (Exception e) {
                        showAlert("Not Connected to the Internet", "Please try again when a connection is available.");
                    }
                } else
                    urlField.onKeyUp(keyCode, event);
            }

            updateUrlState();
            mainView.invalidate();
        }
        updateUrlState();
        mainView.invalidate();
        return false;
    }

    public void updateUrlState() {
        urlField.getText().toString().length();
    }

    /**
     * Runs SaveUrlHistoryTask on a new thread.
     */
    static void startBackgroundTask() {
        final Runnable saveUrlHistoryTask = new SaveUrlHistoryTask();
        new Thread(saveUrlHistoryTask).start();
    }

    /**
     * Trims the URL and asks puzzleStore to download it; -1 or an exception counts as failure.
     * Success posts PuzzleDownloadedNotifier. Failure sets showingWebView and posts LoadUrlTask to
     * open the page, and LoadUrlAltTask is posted if that branch throws. UI work goes through
     * mainHandler, so callers may run on a background thread. The method always returns true, and
     * result is only passed on.
     */
    public static boolean handleDownloadResult(final boolean result,
            String currentUrl) {
        currentUrl = currentUrl.trim();

        int puzzleDownloaded = -1;
        try {
            puzzleDownloaded = UrlDownloader.puzzleStore.downloadPuzzle(
                    currentUrl, appContext);
        } catch (Exception e) {
        }

        try {
            if (puzzleDownloaded != -1) {
                AppLog.log("tst", "got success");
                try {
                    mainHandler.post(new PuzzleDownloadedNotifier(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (debugLog) AppLog.log("tst", "got failure");
                showingWebView = true;
                try {
                    mainHandler.post(new LoadUrlTask(result, currentUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

            mainHandler.post(new LoadUrlAltTask(result, currentUrl));
        }
        return true;
    }

    /**
     * Starts FetchPuzzleTask and returns true right away, before the fetch finishes.
     */
    public static boolean downloadUrl(String theUrl) {

        new Thread(new FetchPuzzleTask(theUrl)).start();

        return true;
    }



    /**
     * Splits on commas and keeps empty pieces, always returning at least one element. "a,b," gives
     * "a" and "b" from the loop, then the empty tail after the last comma, so [a, b, ""]; an empty
     * string gives [""].
     */
    public static ArrayList splitCommaList(String str) {
        ArrayList result = new ArrayList();
        Pattern p = Pattern.compile(",");
        Matcher m = p.matcher(str);
        int i = 0;
        int localLast = 0, temp;
        while (i != -1) {
            localLast = i;
            if (m.find(i)) {
                temp = m.end();
                // temp - 1 drops the comma itself from the piece.
                String sub = str.substring(i, temp - 1);
                result.add(sub);
                i = m.end();
            } else {
                i = -1;
            }
        }
        String finalOne = str.substring(localLast, str.length());
        result.add(finalOne);
        return result;
    }

    static ListItem[] urlEntries;

    /**
     * The last split element is dropped, which fits a string that ends in a comma: "a,b," gives
     * entries a and b, and an empty preference gives an empty array. Any exception, such as prefs
     * not yet loaded, leaves one "Empty" entry.
     */
    static void loadPrevUrls() {
        try {
            AppLog.log("UrlDlrd", prefs.getString("prevUrls", ""));
            ArrayList usedUrls = splitCommaList(prefs.getString("prevUrls", ""));
            urlEntries = new ListItem[usedUrls.size() - 1];
            for (int i = 0; i < usedUrls.size() - 1; i++) {
                urlEntries[i] = new ListItem((String) usedUrls.get(i));
            }
        } catch (Exception e) {
            urlEntries = new ListItem[1];
            for (int i = 0; i < 1; i++) {
                urlEntries[i] = new ListItem("Empty");
            }
        }
    }

    public static CustListView customListView;

    /**
     * Stores the activity in appContext and returns the CustListView after setupListView has
     * attached its adapter and listeners.
     */
    public static View createListView(Activity activity) {
        appContext = activity;
        LinearLayout tvLayout = new LinearLayout(activity);
        customListView = new CustListView(activity);
        setupListView(activity, customListView);
        return customListView;
    }

    /**
     * Builds the adapter around the given list view; selecting or clicking a history row is
     * handled by the two listeners.
     */
    private static void setupListView(Activity activity, ListView listView) {
        listAdapter = new PuzzleListAdapter5(activity, listView);

        listView.setOnItemSelectedListener(new HistorySelectionListener());

        listView.setOnItemClickListener(new HistoryItemClickListener());

    }

}
