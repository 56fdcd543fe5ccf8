/*
 * Custom view that paints the settings screen header and opens the About screen from its top-left
 * corner. onDraw stores the canvas in the shared Settings.canvas, and drawContents and drawHeader
 * paint through that field, so they depend on a canvas set by onDraw. The header is a 35dp dark
 * gradient bar with the bold word Settings centred on it and the about bitmap scaled into its left
 * corner. onTouchEvent consumes every touch and starts the About activity when a finger lifts in
 * the top-left zone.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.lorvevel.Crosswords.R;

class SettingsHeaderView extends View {

	private Paint blackFillPaint;
	private Paint gradientPaint;
	private Paint strokePaint;
	private Paint whiteBoldPaint;
	private Paint yellowPaint;
	private Paint boldPaint;
	private Paint smallTextPaint;
	private Paint lightPaint;
	private Paint darkTextPaint;
	private Paint whiteTextPaint;
	private Paint boldTextPaint;
	private Paint whiteSmallTextPaint;
	private Paint bitmapPaint;
	private Paint accentStrokePaint;
	private Paint smallBoldPaint;
	private Paint titlePaint;
	private Paint boldLargeTextPaint;
	/**
	 * Decoded once in the constructor, then drawn scaled into the header's top-left rectangle on
	 * every draw.
	 */
	Bitmap aboutButtonBitmap; 
	  
	
	public SettingsHeaderView(Context context) {
		super(context);

		// get Bitmap for the about button
		aboutButtonBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.aboutbutton);
		// Set false here; drawContents tests it before reading Settings.displayText.
		Settings.useDefaultText = false;
		// Be sure to set the widget to be focusable
		// (in order to receive the events)
		setFocusable(true);
		setFocusableInTouchMode(true);

		// setup fonts and colors
		initPaints();
	}

	/**
	 * Text sizes are raw pixels, except titlePaint and boldPaint, which use 20 times
	 * Settings.density. The gradient paint's shader is placed from Settings.screenWidth and
	 * screenHeight, not from the view size.
	 */
	private void initPaints() {
		gradientPaint = new Paint();
		gradientPaint.setShader(new LinearGradient(Settings.screenWidth/2-110, Settings.screenHeight/2+7, Settings.screenWidth/2-110, Settings.screenHeight/2+42,
				new int[] { Color.rgb(255, 215, 74), Color.rgb(239, 162, 0),
						Color.rgb(247, 174, 16) }, null,
				Shader.TileMode.MIRROR));

		strokePaint = new Paint(); 
		strokePaint.setColor(Color.GRAY); 
		strokePaint.setStrokeWidth(2);
		strokePaint.setStyle(Paint.Style.STROKE); 
		
		accentStrokePaint = new Paint(); 
		accentStrokePaint.setColor(Color.rgb(255,186,0)); 
		accentStrokePaint.setStrokeWidth(2);
		accentStrokePaint.setStyle(Paint.Style.STROKE);
		
		blackFillPaint = new Paint();
		blackFillPaint.setColor(Color.rgb(5, 5, 5));

		whiteBoldPaint = new Paint();
		whiteBoldPaint.setFakeBoldText(true);
		whiteBoldPaint.setTextSize(16);
		whiteBoldPaint.setColor(Color.WHITE);

		yellowPaint = new Paint();
		yellowPaint.setColor(Color.rgb(250, 244, 86));
		
		bitmapPaint = new Paint();
		bitmapPaint.setColor(Color.GRAY);

		smallTextPaint = new Paint();

		smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallTextPaint.setColor(Color.BLACK);
		smallTextPaint.setTextSize(11);

		boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldTextPaint.setFakeBoldText(true);
		boldTextPaint.setColor(Color.BLACK);
		boldTextPaint.setTextSize(16);

		boldLargeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldLargeTextPaint.setFakeBoldText(true);
		boldLargeTextPaint.setColor(Color.BLACK);
		boldLargeTextPaint.setTextSize(17);
		
		whiteSmallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteSmallTextPaint.setColor(Color.WHITE);
		whiteSmallTextPaint.setTextSize(11);

		whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteTextPaint.setColor(Color.WHITE);
		whiteTextPaint.setTextSize(14);
		
		titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setFakeBoldText(true);
		titlePaint.setColor(Color.WHITE);
		titlePaint.setTextSize(Settings.density*20);
		
		boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldPaint.setFakeBoldText(true);
		boldPaint.setTextSize(Settings.density*20);

		smallBoldPaint = new Paint();
		smallBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallBoldPaint.setTextSize(11);
		smallBoldPaint.setFakeBoldText(true);

		darkTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		darkTextPaint.setColor(Color.rgb(66, 65, 66));
		darkTextPaint.setTextSize(14);

		lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lightPaint.setColor(Color.rgb(189, 186, 189));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// This must run first, because drawHeader draws on Settings.canvas rather than on a
		// parameter.
		Settings.canvas = canvas;
		// draw the settings screen
		drawContents();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventaction = event.getAction();

		float X_event = event.getX();
		// Only X is shared through Settings.touchX; Y stays local to this call.
		Settings.touchX = X_event;
		float Y_event = event.getY();

		switch (eventaction) {
		case MotionEvent.ACTION_DOWN: // touch down so check if the finger is on
										// a button
			if (Y_event < (int) (62 * Settings.density)) {
				if (X_event > Settings.screenWidth - (int) (80 * Settings.density)) {

				} else {

				}

			}
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE: // touch drag

			if (Y_event < (int) (62 * Settings.density)) {
				if (X_event > Settings.screenWidth - (int) (80 * Settings.density)) {

				} else {

				}
			}
			invalidate();
			break;
		// On lift in the top strip, x beyond screenWidth - 80dp does nothing and x below 70dp
		// opens About. At density 2 the About zone is x < 140 and y < 124 pixels.
		case MotionEvent.ACTION_UP:

			// show about screen
			if ((Y_event < (int) (62 * Settings.density))
					& (X_event > Settings.screenWidth - (int) (80 * Settings.density))) {

			} else if ((Y_event < (int) (62 * Settings.density))
					& (X_event < (int) (70 * Settings.density))) {
				Intent myIntent = new Intent(Settings.context, About.class);
				Settings.context.startActivity(myIntent);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_OUTSIDE:

			break;
		default:
			break;
		}
		// Returning true for every action keeps this view receiving the MOVE and UP events that
		// follow a DOWN.
		return true;
	}

	// Function to draw the screen
	public void drawContents() {

		String clueText;
		if (!Settings.useDefaultText)
			clueText = Settings.displayText;

		// draw header
		drawHeader();
	}

	// draw the header section
	private void drawHeader() {
		int y0 = 0;  
		// The bar is 35dp tall, which is 70 pixels at density 2.
		float headerHeight = (35 * Settings.density);
		float w = getWidth();
		// header bar height divided in two, just used for the linear gradient
		float h0 = (int) (headerHeight - ((headerHeight - y0) / 2) - 3);
		RectF rectangle;

		// draw the header bar with a dark gradient
		blackFillPaint.setAntiAlias(true);
		// The gradient runs from y0 to h0 = (int)(headerHeight - headerHeight/2 - 3), for example
		// 70 - 35 - 3 = 32 at density 2. CLAMP fills everything below h0 with the end colour, so
		// the fade covers roughly the top half.
		blackFillPaint
				.setShader(new LinearGradient(0, y0, 0, h0,
						new int[] { Color.rgb(86, 86, 86), Color.rgb(0, 0, 0) }, null,
						Shader.TileMode.CLAMP));
		rectangle = new RectF(0, y0, w, headerHeight);
		// Zero corner radii make this a plain rectangle.
		Settings.canvas.drawRoundRect(rectangle, 0, 0, blackFillPaint);

		// The bounds and the computed x are kept in the shared statics Settings.textBounds and
		// Settings.textX, which are overwritten on every draw.
		Settings.textBounds = new Rect();
		titlePaint.getTextBounds("Settings", 0, 8, Settings.textBounds);
		
		// Centres the title on the screen width, not the view width. With screenWidth 720 and text
		// 100 pixels wide, x is 360 - 50 = 310. The baseline is 25dp from the top.
		Settings.textX = (int) (Settings.screenWidth/2 - (Settings.textBounds.right-Settings.textBounds.left)/2);
		Settings.canvas.drawText("Settings", Settings.textX,(int) (Settings.density * 25),	titlePaint);

		 // top right area, nothing is drawn here
	     rectangle = new RectF(Settings.screenWidth - (int) (70 * Settings.density),
	    		 (int) (6 * Settings.density),
	        		Settings.screenWidth - (int) (10 * Settings.density),
	        		(int) (28 * Settings.density));

		 // top left about button
		rectangle = new RectF((int) (6 * Settings.density),
			    		 (int) (2 * Settings.density),
			        		(int) (60 * Settings.density),
			        		(int) (32 * Settings.density));
			// The bitmap is scaled into (6dp,2dp)-(60dp,32dp). The zone that opens About (x <
			// 70dp, y < 62dp) is larger than this.
			Settings.canvas.drawBitmap(aboutButtonBitmap, null, rectangle, bitmapPaint);
	}
}
