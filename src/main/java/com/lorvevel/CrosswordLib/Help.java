/*
 * Shows the help screen. onCreate builds a black vertical layout holding a toolbar and a WebView,
 * loads an HTML raw resource chosen by SDK level into the WebView, and installs the toolbar as the
 * action bar. The menu offers a feedback email that includes device details, an FAQ page opened in
 * the WebSite activity, and the About activity. Each resume re-applies the orientation lock from
 * preferences. Trackball events go straight to the WebView once isCreating has been cleared at the
 * end of onCreate.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorvevel.Crosswords.R;

public class  Help extends  AppCompatActivity {

	static float density = (float) 1;
	static Bundle savedState;
	static SharedPreferences prefs;
	static Configuration configuration;
	
	static boolean isTablet;
	public static View helpView;
	public static WebView helpWebView;
	
	static Vibrator vibrator;
	
	private static ActionBar actionBar;
	
	static Rect textBounds;
	
	static int pageIndex;
	private static Context appContext;
	
	private static boolean isCreating;
	
	static Canvas canvas;
	static int textX;
	static boolean overviewMode;
	
	static int screenWidth;
	static int screenHeight;
	
	static boolean helpOpened;
	
	static String helpText;
	
	static boolean needsReload;
	
	Toolbar toolbar;
	private LayoutInflater inflater;
	/**
	 * appContext and prefs are set before anything reads them. isCreating stays true while the
	 * layout is built, so dispatchTrackballEvent ignores events until helpWebView exists.
	 * setSupportActionBar must run before setupActionBar, which uses the bar without a null check.
	 */
	public void onCreate(Bundle savedInstanceState) {
		appContext = this;
		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		
		savedState = savedInstanceState;

		super.onCreate(savedInstanceState);
		Configuration newConfig = new Configuration();
		isCreating = true;
		
		inflater = getLayoutInflater();
		contentView = (ViewGroup)inflater.inflate(R.layout.puzzle_list, null);
		toolbar = new Toolbar(appContext);
		
	    ViewGroup  xx= createHelpLayout();
	    setContentView(xx);
	     setSupportActionBar(toolbar);
	     setupActionBar();
		isCreating = false;
	}
	 private ViewGroup contentView;
	@Override
	public void onResume() {
		
		super.onResume();
		
				// Preference value 0 means sensor, 1 portrait and 2 landscape; any other value
				// falls back to sensor.
				int orientationLock = prefs.getInt("orientationLock", 0);
		switch(orientationLock) {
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

	}

	@Override
	public void onPause() {
		
		super.onPause();
		
	}
	

	@Override
	public void onStop() {
		
		super.onStop();
	   
	}
	
	  /**
	   * Item ids 0, 1 and 2 match the cases in onOptionsItemSelected. If the setShowAsAction probe
	   * throws, the empty catch leaves all three items in the overflow menu.
	   */
	  public boolean onCreateOptionsMenu(Menu menu)
	  {
	    super.onCreateOptionsMenu(menu);
	     
	    MenuItem item0 = menu.add(0, 0, 0, "Email");
	    MenuItem item1 = menu.add(0, 1, 1, "Faq");   
	    MenuItem item2 = menu.add(0, 2, 2, "About");  
	    
	    if (Build.VERSION.SDK_INT >= 11) 
        {
          try {
              MenuItem.class.getDeclaredMethod("setShowAsAction",
                  new Class[] { Integer.TYPE });
              item0.setShowAsAction(6);
              item1.setShowAsAction(6);
              item2.setShowAsAction(6);
            }
            catch (Exception e)
            {
            }
        }
	    return true;
	  }
	  
		  /**
		   * Each detail is added inside its own try, so a failure in one step, such as
		   * getPackageInfo throwing, drops only that line and keeps the earlier ones. The message
		   * reads "Device:", "Android OS:", "APP:" and "version:", one per line.
		   */
		  private void sendFeedbackEmail()
		  {
		    String deviceInfo = "";
		    try
		    {
		      deviceInfo = "Device: " + Build.MODEL + "\n";
		    }
		    catch (Exception e)
		    {
		    }
		    try
		    {
		      deviceInfo = deviceInfo + "Android OS: " + Build.VERSION.SDK_INT + "\n";
		    }
		    catch (Exception e)
		    {
		    }
		    try
		    {
		      deviceInfo = deviceInfo + "APP: " + appContext.getApplicationContext().getPackageName() + "\n";
		    }
		    catch (Exception e)
		    {
		    }
		    try
		    {
		      deviceInfo = deviceInfo + "version: " + appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName + "\n";
		    }
		    catch (Exception e)
            {
            }
        sendEmail("support@mail.example", "Feedback on Crosswords Android", deviceInfo);
	  }
		  /**
		   * A null argument skips its extra. The chooser lets the user pick a mail app, and when
		   * no app can handle the send, the ActivityNotFoundException is caught and a toast is
		   * shown instead.
		   */
		  private static void sendEmail(String to, String subject, String message)
		  {
		    try
		    {
		    	Intent emailIntent = new Intent(Intent.ACTION_SEND);
		    	
		    	emailIntent.setType("plain/text");

		    	if (to != null)
		    		emailIntent.putExtra(Intent.EXTRA_EMAIL,
		    				new String[] { to });
		    	if (subject != null)
		    		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		    	if (message != null)
		    		emailIntent.putExtra(Intent.EXTRA_TEXT, message);
		    	appContext.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

		    }
		    catch (ActivityNotFoundException anfe)
		    {
		        Toast.makeText(appContext, "Email Client Not Found", 1).show();

		    }
	  }
		  /**
		   * The Up button navigates to the parent task and returns true. The other handled items
		   * start their action and then return false.
		   */
		  public boolean onOptionsItemSelected(MenuItem item)
		  {
		    
		        // Respond to the action bar's Up/Home button
		        switch (item.getItemId())
		        {
		        case android.R.id.home:
		        	android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
		            return true;
		        case 0 :
		        	
			        sendFeedbackEmail();

		    	break;
		    	
		        case 1 :
		            Intent myIntent1 = new Intent(appContext, WebSite.class);       			
					// The FAQ address travels in an extra named "puzzleId", so the receiving
					// activity has to read that key.
					myIntent1.putExtra("puzzleId", "http://www.puzzles.example/android/crosswords/faq");

		    		((Activity) appContext).startActivityForResult(myIntent1, 0);

		    	break;
		        case 2 :
		        	Intent myIntent2 = new Intent(appContext, About.class);  				

		    		appContext.startActivity(myIntent2);

		    	break;
		    	
		        // Opens About, the same as case 2; the menu built here has no item with id 3.
		        case 3 :
		        	Intent myIntent3 = new Intent(appContext, About.class);  				

		    		appContext.startActivity(myIntent3);

		    	break;

		        }
		        return false;
		       
		    }

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		configuration = newConfig;

		updateScreenMetrics();
	}


	/**
	 * Refreshes only the screen size and configuration; density and isTablet keep the values from
	 * createHelpLayout.
	 */
	private void updateScreenMetrics() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		configuration = this.getResources().getConfiguration();
		 screenHeight = dm.heightPixels;
		 screenWidth = dm.widthPixels;

	}

	
	/**
	 * Uses the same tablet rule as the details screen: portrait width or landscape height above
	 * 320 raises density to at least 1.5, and a real density below 1 forces 0.75. Only helpWebView
	 * is added below the toolbar, and it fills the remaining space.
	 */
	private ViewGroup createHelpLayout() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		configuration = this.getResources().getConfiguration();
		 screenHeight = dm.heightPixels;
		 screenWidth = dm.widthPixels;
		 
		 rootLayout = new LinearLayout(this);
		  /* set the layout */
		  rootLayout.setOrientation(LinearLayout.VERTICAL);
		  rootLayout.addView(toolbar); 
		  rootLayout.setBackgroundColor(Color.BLACK);
		  
		 density = dm.density;

			if ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT) & (screenWidth > 320)) {
				
				isTablet = true;
				if (density < 1.5)
					density = (float) 1.5;
			} else if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)& (screenHeight> 320)) {
				
				isTablet = true;
				if (density < 1.5)
					density = (float) 1.5;
			}

			if(dm.density < 1)
				density = (float) .75;
			
			helpView = new HelpView(this);

			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT
					);
			helpView.setId(R.id.plvHelp);
			helpWebView = new WebView(this);
			helpWebView.setBackgroundColor(Color.BLACK);
			
			// This local shadows the static helpText field.
			String helpText;
			if (Build.VERSION.SDK_INT >= 14)
			
				helpText = ResourceReader.readRawResource(R.raw.help14, this);
			else
				helpText = ResourceReader.readRawResource(R.raw.help, this);
			// Falls back to a minimal page when the raw resource reads as null, so loadData always
			// gets an HTML string.
			if(helpText == null)
				helpText = "<html><body>boo</body></html>";
			helpWebView.loadData(helpText, "text/html", "UTF-8");
			
			rootLayout.addView(helpWebView, lp1);
		
			return rootLayout;
	}
	
	
	private void setupActionBar()
	  {
	    actionBar = getSupportActionBar();

	    BitmapDrawable backgroundImage = (BitmapDrawable) this.getResources().getDrawable(R.drawable.black_titlebar_button_cent);
	    
	    actionBar.setBackgroundDrawable(backgroundImage);
	    backgroundImage = (BitmapDrawable) this.getResources().getDrawable(R.drawable.black_titlebar_button_cent);
	    actionBar.setStackedBackgroundDrawable(backgroundImage);
	  }
	
	
	/**
	 * Skips the superclass dispatch and forwards the event to the WebView directly once creation
	 * has finished. It then returns false in every case.
	 */
	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {

		  if(!isCreating){
			  helpWebView.onTrackballEvent(event);
	       }
		 return false;
		  
		} 

	
	LinearLayout rootLayout;
	
}
