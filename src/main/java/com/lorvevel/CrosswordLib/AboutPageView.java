/*
 * Draws the about screen: a black background, the logo scaled across the full screen width, then a
 * stack of centered credit lines ending with the app version. Layout values come from static
 * fields on About, such as density, screen size, orientation and screen-class flags. onDraw stores
 * the canvas in About.canvas before calling drawAboutContent, which draws through that static, so
 * drawAboutContent only works while a draw is in progress. An exception thrown while drawing
 * finishes the hosting activity, and touch and trackball input is consumed.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lorvevel.Crosswords.R;

/**
 * Custom view which handles rendering appearance for about screen dynamically for various screen 
 * sizes and densities - including text displayed next to logo image as well as application version.  
 */
class AboutPageView extends ImageView
{
	/**
	 * Black paint, used both to fill the background and as the paint passed when drawing the logo
	 * bitmap.
	 */
	Paint bgPaint;
	Paint textPaint;
	/**
	 * offsetY, textX and blockHeight describe the logo area and are recomputed on every draw;
	 * textX is screenWidth + 1 and acts as the right edge.
	 */
	float offsetY = 0;
	float textX = 0;
	float blockHeight = 0;
	/**
	 * Used first as the logo's destination rectangle, then replaced with a fresh Rect that
	 * getTextBounds fills for each measured line.
	 */
	Rect bounds;
	Bitmap logo;
	PackageInfo packageInfo;
	String text = "";
	/**
	 * Vertical reference point; each text line is drawn a multiple of lineSpacing above it.
	 */
	int baseline = 0;
	int lineSpacing = 20;

	public AboutPageView(Context c)
	{
		super(c);

		// Decoded once here and scaled into the logo rectangle on each draw.
		logo = BitmapFactory.decodeResource( getResources(), R.drawable.xw_aboutpage );

		bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setColor(Color.BLACK);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		// The size set here is replaced on every draw by drawAboutContent according to screen
		// class and density.
		textPaint.setTextSize(12);
		textPaint.setFakeBoldText(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// drawAboutContent draws through About.canvas rather than taking a parameter, so the
		// canvas must be stored before the call.
		About.canvas = canvas;
		try
		{
			drawAboutContent();
		}
		catch(Exception ex)
		{
			((Activity)About.appContext).finish();			
		}
	}

	/**
	 * draws application logo, app version, and credit lines. adjusts textSize based on
	 * screen size/density for proper appearance on all screens. 
	 */
	public void drawAboutContent()
	{
		if(About.xLargeScreen)
		{
			// Extra-large screens use a fixed 22px size with spacing 20. Other screens scale with
			// density: at density 1.5 the text is 18px and the spacing is 15.
			textPaint.setTextSize((float)22.0/1.0f);
			lineSpacing = 20;
		}
		else
		{
			textPaint.setTextSize((float)12.0*About.density);
			lineSpacing = (int)((float)10.0*About.density);
		}


		// Portrait centers the lines on half the screen width and derives the baseline from screen
		// height. Landscape centers them at 25/32 of the width and derives the baseline from
		// density.
		if(About.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			textX = About.screenWidth + 1 ;
			// The logo is 0.46 of the screen width tall. For a width of 480 that is 220.8,
			// truncated to 220 when the rectangle is built.
			blockHeight = (float)(0.46 * (float)About.screenWidth);
			offsetY = 0;
			About.canvas.drawRect(0,0, (int)textX, About.screenHeight, bgPaint);
			bounds = new Rect(0,(int)offsetY, (int)textX, (int)(offsetY + blockHeight));
			// A null source rectangle scales the whole bitmap into bounds.
			About.canvas.drawBitmap(logo, null, bounds, bgPaint);

			try {
				// Because every text line is inside this try, a failed package lookup leaves only
				// the background and logo drawn.
				packageInfo = About.appContext.getPackageManager().getPackageInfo(About.appContext.getPackageName(),0);
				bounds = new Rect();


				// Examples: a wide screen 800 tall gives 400 + 290 = 690, while one 1000 tall
				// exceeds 900 and gives 500 + 320 = 820.
				if(About.xLargeScreen)
					baseline = (About.screenHeight/2) + 400;
				else if(About.wideScreen)
				{
					baseline = (About.screenHeight/2) + 290;
					if(About.screenHeight >900)
						baseline = (About.screenHeight/2) + 320;
				}
				else
					baseline = (About.screenHeight/2) + 170;

				text = "© copyright 2008-19, Example Puzzles LLC";			
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				// Centers the line horizontally. For a screen width of 480 and a text 200 wide, x
				// = 240 - 100 = 140.
				About.counter = (About.screenWidth/2) - ((bounds.right - bounds.left )/2);			
				// The lines sit 11, 9, 7.5, 6, 4.5, 3 and 1 spacings above the baseline. With
				// baseline 690 and spacing 15, this first line is drawn at y = 525.
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*11) ), textPaint);

				text = "client design: Alex Sample";			
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = (About.screenWidth/2) - ((bounds.right - bounds.left )/2);			
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*9) ), textPaint);

				text = "server: Jordan Example";			
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = (About.screenWidth/2) - ((bounds.right - bounds.left )/2);			
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*7.5f) ), textPaint);

				text = "android implementation: Casey Placeholder";			
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = (About.screenWidth/2) - ((bounds.right - bounds.left )/2);			
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*6) ), textPaint);

				text = "graphics: Morgan Demo";			
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = (About.screenWidth/2) - ((bounds.right - bounds.left )/2);			
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*4.5f) ), textPaint);


				text = "quality assurance: Taylor Tester";			
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = (About.screenWidth/2) - ((bounds.right - bounds.left )/2);			
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*3) ), textPaint);


				text = "v"+packageInfo.versionName;
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = (About.screenWidth/2) - ((bounds.right - bounds.left )/2);			
				// The version line is the lowest line, one spacing above the baseline.
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*1) ), textPaint);				


			}
			catch(PackageManager.NameNotFoundException ex) {
				ex.printStackTrace();
			}
		}
		else
		{
			// Landscape uses the same background and logo geometry as portrait; only the text
			// placement differs.
			textX = About.screenWidth + 1 ;
			blockHeight = (float)(0.46 * (float)About.screenWidth);
			offsetY = 0;
			About.canvas.drawRect(0,0, (int)textX, About.screenHeight, bgPaint);
			bounds = new Rect(0,(int)offsetY, (int)textX, (int)(offsetY + blockHeight));
			About.canvas.drawBitmap(logo, null, bounds, bgPaint);

			try {
				packageInfo = About.appContext.getPackageManager().getPackageInfo(About.appContext.getPackageName(),0);
				bounds = new Rect();


				// At density 2 the baseline is 300, and extra-large screens also use 300. With
				// spacing 20, the top line is then drawn at y = 300 - 220 = 80.
				baseline = (int)((float)150*About.density);
				if(About.xLargeScreen)
					baseline = 300;

				// Multiplying before dividing keeps the integer result close to the exact value; a
				// width of 1280 gives 1000.
				int centerX = ((About.screenWidth*25)/32);			

				text = "© copyright 2008-19, Example Puzzles LLC";			
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = centerX - ((bounds.right - bounds.left )/2);			
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*11) ), textPaint);

				text = "client design: Alex Sample";			
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = centerX - ((bounds.right - bounds.left )/2);			
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*9) ), textPaint);

				text = "server: Jordan Example";			
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = centerX - ((bounds.right - bounds.left )/2);			
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*7.5f) ), textPaint);

				text = "android implementation: Casey Placeholder";			
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = centerX - ((bounds.right - bounds.left )/2);			
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*6) ), textPaint);

				text = "graphics: Morgan Demo";			
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = centerX - ((bounds.right - bounds.left )/2);			
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*4.5f) ), textPaint);


				text = "quality assurance: Taylor Tester";			
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = centerX - ((bounds.right - bounds.left )/2);			
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*3) ), textPaint);


				text = "v"+packageInfo.versionName;
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				About.counter = centerX - ((bounds.right - bounds.left )/2);			
				About.canvas.drawText(text, About.counter, (baseline - (lineSpacing*1)), textPaint );				

			}
			catch(PackageManager.NameNotFoundException ex) {
				ex.printStackTrace();
			}
		}
	}

	// ignore any trackball events		
	@Override
	public boolean onTrackballEvent(MotionEvent ev)
	{
		// Returning true marks the event as handled, so it is not passed on.
		return true;
	}
	
	// ignore any screen touch events
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Returning true marks the touch as handled, so it is not passed on.
		return true;
	}

}
