package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Login for a provider that needs one (extra "pID"). The AuthenticationView header draws the
 * confirm button, which calls authenticate; AuthLoginTask sends the user name and password and
 * ProviderSaveTask stores them once the provider accepts. State is kept in static fields so that
 * the header, the tasks and the runnables can reach it.
 */
public class AuthSetup extends Activity {
	static Context appContext;
	static SharedPreferences prefs;
	static PuzzleDatabase database;
	static Cursor cursor;
	static CrosswordPuzzle scheduler;
	static Handler handler = new Handler();
	static ProgressDialog progressDialog;
	static InputMethodManager inputMethodManager;

	static int providerId;
	static View rootView;
	static EditText usernameField;
	static EditText passwordField;
	// 1 user name, 2 password
	static int focusedField;
	static String dialogMessage;
	static ClueInfo[] itemArray;

	// header state, set by AuthenticationView
	static boolean checked;
	static boolean authRunning;
	static boolean retryPending;
	static boolean tabletMode;
	static boolean paused;
	static boolean wideLayout;
	static boolean flagB;
	static int lastServerId;
	static String pendingUrl;

	// metrics and drawing
	static int screenWidth;
	static int screenHeight;
	static float density;
	static Canvas canvas;
	static Rect bounds;
	static int scrollOffset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		database = new PuzzleDatabase(this);
		scheduler = new CrosswordPuzzle(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		providerId = getIntent().getIntExtra("pID", 0);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		rootView = new AuthenticationView(this);
		layout.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (45 * density)));

		usernameField = new EditText(this);
		usernameField.setHint("User Name");
		usernameField.setSingleLine(true);
		usernameField.setOnTouchListener(new UsernameTouchListener(this));
		layout.addView(usernameField);

		passwordField = new EditText(this);
		passwordField.setHint("Password");
		passwordField.setSingleLine(true);
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordField.setOnTouchListener(new PasswordTouchListener(this));
		layout.addView(passwordField);

		setContentView(layout);
		focusedField = 1;
		usernameField.requestFocus();

		// Redraws the header, so the confirm button shows once both fields are filled in.
		new Thread(new InvalidateLoop(this)).start();
	}

	/**
	 * Shows the progress dialog and checks the user name and password with the provider on a new
	 * thread.
	 */
	static void authenticate() {
		progressDialog = ProgressDialog.show(appContext, "Authenticating...", "Contacting Server", true, true);
		new Thread(new AuthLoginTask()).start();
	}

	/**
	 * Upper-cases the first letter of each word, e.g. "new york post" gives "New York Post".
	 */
	static String toTitleCase(String text) {
		StringBuilder result = new StringBuilder(text.length());
		boolean wordStart = true;
		for (char c : text.toCharArray()) {
			result.append(wordStart ? Character.toUpperCase(c) : c);
			wordStart = Character.isWhitespace(c);
		}
		return result.toString();
	}
}
