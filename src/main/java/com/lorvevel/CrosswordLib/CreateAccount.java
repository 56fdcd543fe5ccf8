/*
 * Builds an account form in code: a toolbar, then email, password and nickname fields with a
 * notice, inside a scroll view. onCreate sets appContext and prefs first, because buildLayout
 * creates every widget with appContext and reads nightMode from prefs. Fields are refilled from
 * the accountValEm, accountValPw and accountValNi preferences whenever accountVal is true, both at
 * creation and on each resume. The Configure menu item calls the static startConfigure, which
 * relies on the static prefs and appContext from the latest onCreate. The Clear item empties the
 * fields and resets those stored keys.
 */
package com.lorvevel.CrosswordLib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

import java.util.EventListener;

/**
 * Most fields are static, so each new instance's onCreate overwrites them, and the static methods
 * at the end can reach them without an instance.
 */
public class CreateAccount extends AppCompatActivity implements EventListener {
	
	static String logTag = "CreateAccount";

	public static View clickTarget;
	
	/*
		UI elements for getting the login/password info:
	*/
	public static EditText emailField;
	public static TextView emailNotice;
	public static EditText passwordField;
	public static EditText nicknameField;
	
	public static View emailLabel;
	public static View passwordLabel;
	public static View nicknameLabel;
	
	static Handler h = new Handler();
	/**
	 * This is the same Handler object as h, not a second one.
	 */
	static Handler mainHandler = h;
	private static boolean pendingInit= false;
    /**
     * Only true between the start of layout building and the end of keyboard setup in onCreate;
     * dispatchTrackballEvent reads it.
     */
    private static boolean initializing; // set when starting the activity
	
	static String lastSubject;
	static String lastMessage;
	
	static Bundle savedState;
	static Context appContext;
	static SharedPreferences prefs;
	
	static InputMethodManager ime;
	static ProviderInfo[] tiles;
	static Canvas drawCanvas;
	
	static int bufferSize;
	
	static Rect tempRect;
	
	static float density;
	static int screenWidthPx;
	static int screenHeightPx;
	
	static Configuration config;
	
	private static PuzzleDatabase accountHelper;
	public static CrosswordPuzzle syncHelper;
	
	Toolbar toolbar;
	ActionBar actionBar;
	
	private int puzzleId;
	
	LinearLayout rootLayout;
	
	boolean tabletLayout;
	boolean wideLayout;

	private LayoutInflater inflater;
	static PuzzleListAdapter titleBar = null;
	static ProgressDialog progressDialog;
	static boolean hasAccount;
	
	static boolean dirty;
	static boolean resumed;

	@Override
	public void onCreate(Bundle icicle)
	{
		// These two assignments must come before buildLayout, which uses appContext for every
		// widget and reads nightMode from prefs.
		appContext = this;
		prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		
		initFields();
		resumed = false;
		savedState = icicle;
		
		Bundle extras = getIntent().getExtras();
		accountHelper = new PuzzleDatabase(this);
		syncHelper = new CrosswordPuzzle(this);
		
		super.onCreate(icicle);
		config = new Configuration();
			
		initializing = true;			
		inflater = getLayoutInflater();
		// The toolbar has to exist before buildLayout, which adds it as rootLayout's first child,
		// and before setSupportActionBar below.
		toolbar = new Toolbar(appContext);

		ViewGroup viewRoot = buildLayout();

		// rootLayout is only assigned inside buildLayout, so the background can be chosen only
		// after that call.
		if (prefs.getBoolean("nightMode", false) == true)
			rootLayout.setBackgroundResource(R.drawable.gradient_bg_night);
		else
			rootLayout.setBackgroundResource(R.drawable.gradient_bg);

		setContentView(viewRoot);

		// Missing string keys fall back to "", so a true flag with no stored values just leaves
		// the fields empty.
		if (prefs.getBoolean("accountVal", false) == true)
		{
			emailField.setText(prefs.getString("accountValEm", ""));
			passwordField.setText(prefs.getString("accountValPw", ""));
			nicknameField.setText(prefs.getString("accountValNi", ""));
		}

		// flag this as a touch (again)
		MotionEvent me = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(),
				MotionEvent.ACTION_DOWN, 0, 0, 0);
		// A synthetic DOWN then UP at (0,0) is fed straight to emailField, so it handles them like
		// a tap before the user touches anything.
		emailField.onTouchEvent(me);
		
		me = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(),
				MotionEvent.ACTION_UP, 0, 0, 0);
		emailField.onTouchEvent(me);

		ime = (InputMethodManager)appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This call toggles, so a keyboard that is already showing would be hidden rather than
		// shown.
		ime.toggleSoftInput(InputMethodManager.SHOW_FORCED,0); // toggle the onscreen keyboard
        // Passing null clears any completion list the input method shows for each field.
        ime.displayCompletions(emailField, null);
        ime.displayCompletions(passwordField, null);
        ime.displayCompletions(nicknameField, null);

		initializing = false;

		Thread ui = new Thread(new InvalidateLoopRunnable(this));
		ui.start();
		
        // This must run before styleTitleBar, so that getSupportActionBar there returns the bar
        // backed by toolbar.
        setSupportActionBar(toolbar);

		styleTitleBar();
	}
	
	private void styleTitleBar()
	{
		actionBar = getSupportActionBar();
		// Each background gets its own drawable loaded from the same resource; the cast throws if
		// that resource is not a bitmap.
		BitmapDrawable bkg = (BitmapDrawable) this.getResources().getDrawable(R.drawable.black_titlebar_button_cent);
		actionBar.setBackgroundDrawable(bkg);
		BitmapDrawable bkg2 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.black_titlebar_button_cent);
		actionBar.setStackedBackgroundDrawable(bkg2);
	}
	
	public void onResume()
	{
		super.onResume();
		
		switch (prefs.getInt("orientationLock", 0))
		{
			case 0: // auto
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
			case 1: // always portrait
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 2: // always landscape
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default: // auto
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		
		resumed = false;
		// Preferences are read again so that values changed elsewhere since onCreate are used.
		// Because of the refill below, any unsaved typing is replaced with the stored values.
		prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		
		if (prefs.getBoolean("accountVal", false) == true)
		{
			emailField.setText(prefs.getString("accountValEm", ""));
			passwordField.setText(prefs.getString("accountValPw", ""));
			nicknameField.setText(prefs.getString("accountValNi", ""));
		}

		// flag this as a touch (again)
		MotionEvent me = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(),
				MotionEvent.ACTION_DOWN, 0, 0, 0);
		emailField.onTouchEvent(me);
		
		me = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(),
				MotionEvent.ACTION_UP, 0, 0, 0);
		emailField.onTouchEvent(me);
		
		ime = (InputMethodManager)appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// config is the Configuration stored by buildLayout. The keyboard is forced only in
		// portrait, and only when the input method reports no active view.
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			if(ime.isActive() == false) ime.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
		}

		if (pendingInit == true)
        {
        	boolean mutex = initializing;
        }
	}
	
	public void onPause()
	{
		super.onPause();
	}
	
	public void onStop()
	{
		super.onStop();
	}
	
	private void initFields()
	{
		
	}
	
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		savedInstanceState.putInt("puzzleId", puzzleId);
		super.onSaveInstanceState(savedInstanceState);
	}
	
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuItem menuItm = menu.add(Menu.NONE, 0, 0, "Configure");
		MenuItem clearItm = menu.add(Menu.NONE, 1, 1, "Clear");
		
		// If at least API 11 (Android 3.0 / Honeycomb)
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	    {
	        // getDeclaredMethod throws NoSuchMethodException when the method is absent; the catch
	        // then leaves both items in the overflow menu.
	        try {
	        	    // Check via reflection that MenuItem has the method added in Honeycomb
	            MenuItem.class.getDeclaredMethod("setShowAsAction", new Class[] { int.class });
	            menuItm.setShowAsAction(6);
	            clearItm.setShowAsAction(6);
	        } catch (Exception e) {
	        	// ignore
	        }
	    }
		
	    // Returning true makes the menu display.
	    return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    switch (item.getItemId())
	    {
	    	case android.R.id.home:
	            // app icon in action bar clicked; navigate up
	    		NavUtils.navigateUpFromSameTask(this);

	    		return true;
	    	case 0:
	    		// Any exception from startConfigure, whatever its cause, produces the same
	    		// connection alert.
	    		try {startConfigure();} catch (Exception ex){showAlert("Not Connected to the Internet", "Please try again when a connection is available.");}
	    		break;
	    	case 1:
				emailField.setText("");
				passwordField.setText("");
				nicknameField.setText("");

				// Clearing the stored keys as well as the fields stops onResume from refilling
				// them. apply() writes in the background without waiting.
				SharedPreferences.Editor editor = prefs.edit();
	    		  
				editor.putBoolean("accountVal", false);
				editor.putString("accountValEm", "");
				editor.putString("accountValPw", "");
				editor.putString("accountValNi", "");
				editor.apply();
			default:
	    }
	    
	    return false;
	}
	
	/**
	 * Builds the account form and returns the root layout.
	 */
	private ViewGroup buildLayout() {
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		config = getResources().getConfiguration();
		
		screenHeightPx = dm.heightPixels;
		screenWidthPx = dm.widthPixels;
		
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(toolbar);
				
		clickTarget = new AccountButtonView(this);

		// density may be raised to 1.5 below for larger screens, while dm.density keeps the real
		// value for the reset check.
		density = dm.density;
		
		// Example: a 480x800 portrait screen at density 1.0 makes mdpiScrHoriz true, which sets
		// wideLayout and raises density to 1.5. The dm.density check then clears wideLayout again,
		// but the 1.5 density still scales the sizes below.
		boolean mdpiScrHoriz = (!(screenWidthPx <= 320)) & (config.orientation == Configuration.ORIENTATION_PORTRAIT);
		boolean mdpiScrVert = (!(screenHeightPx <= 320)) & (config.orientation == Configuration.ORIENTATION_LANDSCAPE);
		
		if (mdpiScrHoriz)
		{
			wideLayout = true;
			if (density < 1.5) density = 1.5f;
		}
		else if (mdpiScrVert)
		{
			wideLayout = true;
			if (density < 1.5) density = 1.5f;
		}
		if (dm.density < 1.5)
		{
			wideLayout = false;
			tabletLayout = false;
		}
		
		// These tests run after the low-density reset, so they win. Example: an 800px-wide
		// portrait screen at density 1.0 ends with tabletLayout and wideLayout both true and
		// density 1.5.
		boolean hdpiMdTabHoriz = (!(screenWidthPx < 800)) & (config.orientation == Configuration.ORIENTATION_PORTRAIT);
		boolean hdpiMdTabVert = (!(screenWidthPx < 1280)) & (config.orientation == Configuration.ORIENTATION_LANDSCAPE);
		
		if (hdpiMdTabHoriz)
		{
			tabletLayout = true;
			wideLayout = true;
			if (density < 1.5) density = 1.5f;
		}
		else if (hdpiMdTabVert)
		{
			tabletLayout = true;
			wideLayout = true;
			if (density < 1.5) density = 1.5f;
		}
		
		// initialize widgets for logging in
		emailLabel = new TextView(appContext);
		((TextView)emailLabel).setText(" Email");

		emailField = new EditText(appContext);
		// The email variation and the no-suggestions flag are ORed onto the field's default input
		// type rather than replacing it.
		emailField.setInputType(emailField.getInputType() |
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		emailField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		emailField.setHint("Email Address");
		emailField.setTextColor(Color.BLACK);

		if (prefs.getBoolean("nightMode", false) == true)
		{
			emailField.setTextColor(Color.WHITE);
			emailField.setHintTextColor(Color.rgb(220, 220, 220));
		}
		else
		{
			emailField.setTextColor(Color.BLACK);
			emailField.setHintTextColor(Color.rgb(120, 120, 120));
		}

		// Shows the text on a single line, with any newline characters displayed as spaces.
		emailField.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		emailField.setOnKeyListener(new FocusNextOnEnter(this));

		emailNotice = new TextView(appContext);
		if (prefs.getBoolean("nightMode", false) == true)
			emailNotice.setTextColor(Color.WHITE);
		else
			emailNotice.setTextColor(Color.BLACK);
		emailNotice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		emailNotice.setGravity(Gravity.CENTER_HORIZONTAL);
		emailNotice.setText("Your email address is for login purposes only, and will never be used for unsolicited communications.");

		passwordLabel = new TextView(appContext);
		if (prefs.getBoolean("nightMode", false) == true)
			((TextView)passwordLabel).setTextColor(Color.WHITE);
		else
			((TextView)passwordLabel).setTextColor(Color.BLACK);
		((TextView)passwordLabel).setText(" Password");

		passwordField = new EditText(appContext);
		// The text class with the password variation is set here. Masking also comes from the
		// PasswordTransformationMethod applied below.
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordField.setHint("Password");
		passwordField.setTextColor(Color.BLACK);
		if (prefs.getBoolean("nightMode", false) == true)
		{
			passwordField.setTextColor(Color.WHITE);
			passwordField.setHintTextColor(Color.rgb(220, 220, 220));
		}
		else
		{
			passwordField.setTextColor(Color.BLACK);
			passwordField.setHintTextColor(Color.rgb(120, 120, 120));
		}
		passwordField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		passwordField.setOnKeyListener(new FocusSecondOnEnter(this));
		// Applied after setInputType, so the dots come from this transformation whatever the input
		// type does.
		passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());

		nicknameLabel = new TextView(appContext);
		if (prefs.getBoolean("nightMode", false) == true)
			((TextView)nicknameLabel).setTextColor(Color.WHITE);
		else
			((TextView)nicknameLabel).setTextColor(Color.BLACK);
		((TextView)nicknameLabel).setText(" Nickname");

		nicknameField = new EditText(appContext);
		nicknameField.setInputType(nicknameField.getInputType() |
				InputType.TYPE_TEXT_VARIATION_PASSWORD |
				InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
				InputType.TYPE_TEXT_VARIATION_FILTER);
		nicknameField.setHint("Nickname");
		nicknameField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		nicknameField.setTextColor(Color.BLACK);
		if (prefs.getBoolean("nightMode", false) == true)
		{
			nicknameField.setTextColor(Color.WHITE);
			nicknameField.setHintTextColor(Color.rgb(220, 220, 220));
		}
		else
		{
			nicknameField.setTextColor(Color.BLACK);
			nicknameField.setHintTextColor(Color.rgb(120, 120, 120));
		}
		nicknameField.setLines(1);
		// The nickname is masked with the same dot transformation as the password.
		nicknameField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		nicknameField.setOnKeyListener(new EnterKeyListener(this));

		ViewGroup.LayoutParams buttonFramePms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density));

		LinearLayout.LayoutParams textFieldPms = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textFieldPms = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout frameLayout = new LinearLayout(appContext);
		frameLayout.setOrientation(LinearLayout.VERTICAL);

		// The email field gets explicit match-width params. The password and nickname fields are
		// added without params, so they get the vertical LinearLayout default of full width and
		// wrapped height.
		frameLayout.addView(emailField, textFieldPms);
		frameLayout.addView(emailNotice);

		textFieldPms = new LinearLayout.LayoutParams((int) (80 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
		textFieldPms.gravity = Gravity.CENTER_VERTICAL;

		textFieldPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textFieldPms.gravity = Gravity.TOP;

		frameLayout.addView(passwordField);

		textFieldPms = new LinearLayout.LayoutParams((int) (80 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
		textFieldPms.gravity = Gravity.CENTER_VERTICAL;

		textFieldPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textFieldPms.gravity = Gravity.TOP;

		frameLayout.addView(nicknameField);

		// Padding is in pixels scaled by the possibly raised density. Example: at 1.5, this gives
		// 22, 15, 22 and 22 px, since 15 × 1.5 = 22.5 truncates to 22.
		frameLayout.setPadding((int)(15 * density), (int)(10 * density), (int)(15 * density), (int)(15 * density));
		
		// A ScrollView accepts only one direct child, so all fields go into frameLayout first.
		ScrollView scrollView = new ScrollView(appContext);
		scrollView.addView(frameLayout);
		
		rootLayout.addView(scrollView);

		passwordField.setSelected(true);
		
		clickTarget.setSoundEffectsEnabled(true);
		return rootLayout;
	}
	
	/**
	 * Returns false without calling super, so trackball events are never passed on to the views.
	 */
	@Override
    public boolean dispatchTrackballEvent(MotionEvent event)
	{
		if(!initializing && event.getAction() != MotionEvent.ACTION_DOWN) {}
        
        return false;
    }
    
	/**
	 * The dialog is built on appContext, which is this activity, as AlertDialog needs. The message
	 * is kept in lastMessage.
	 */
	protected void showAlert(String title, String message) {
		lastMessage = message;
		
		new AlertDialog.Builder(appContext).setMessage(message).setTitle(title)
			.setCancelable(true)
			.setNeutralButton(android.R.string.ok,
				new FinishOnCreatedListener(this))
			.show();
	}

	/**
	 * Requires that onCreate has already set prefs and appContext. The dialog title shows whether
	 * an account was already stored. The dialog is indeterminate and cancelable. The work runs on
	 * a new thread, and the method returns true at once.
	 */
	public static boolean startConfigure() {
		if (prefs.getBoolean("accountVal", false) == false)
			progressDialog = ProgressDialog.show(appContext, 
					"Configuring...", "Contacting Server", true, true);
		else
			progressDialog = ProgressDialog.show(appContext, 
					"Updating...", "Contacting Server", true, true);
		
		Thread ui = new Thread(new SubmitAccountTask());
		ui.start();

		return true;
	}
	
	static void showSuccessAlert(String output)
	{
        // No dialog is shown here; output is passed to a SaveAccountRunnable on a new thread, and
        // the method returns immediately.
        Thread background = new Thread(new SaveAccountRunnable(output));
        background.start();
	}
	
}
