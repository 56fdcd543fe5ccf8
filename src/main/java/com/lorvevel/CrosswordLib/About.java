package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * About screen: the logo, version and credit lines that AboutPageView draws. The metrics it draws
 * with are kept in static fields, set here before the view is shown.
 */
public class About extends Activity {
	static Context appContext;
	static Canvas canvas;
	static Configuration configuration;
	static float density;
	static int screenWidth;
	static int screenHeight;
	// x of the line being drawn
	static int counter;
	// xlarge and large screen layouts
	static boolean xLargeScreen;
	static boolean wideScreen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		configuration = getResources().getConfiguration();
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		xLargeScreen = size >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
		wideScreen = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;

		setContentView(new AboutPageView(this));
	}
}
