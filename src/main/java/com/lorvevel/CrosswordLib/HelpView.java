/*
 * Draws the help screen's header: a dark gradient bar across the view's width, the bold title
 * "Help" centred on Help.screenWidth, and the help icon bitmap at its left end. Each onDraw stores
 * the canvas in Help.canvas before calling drawScreen, and drawHeader paints only through
 * Help.canvas, so it always works on the current frame's canvas. Sizes scale by Help.density,
 * which must be set before the view is built, since initPaints reads it and Help.screenWidth and
 * screenHeight in the constructor. Touches are consumed and only trigger a redraw.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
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

class HelpView extends View {

	private Paint gradientPaint;

	private Paint grayStrokePaint;

	private Paint orangeStrokePaint;

	private Paint headerPaint;

	private Paint backgroundPaint;

	private Paint yellowPaint;

	private Paint bitmapPaint;

	private Paint smallTextPaint;
	private Paint boldTextPaint;
	private Paint boldBlackPaint;
	private Paint smallWhitePaint;
	private Paint labelPaint;
	private Paint titlePaint;

	private Paint boldTitlePaint;

	private Paint smallBoldPaint;

	private Paint darkTextPaint;

	private Paint lightGrayPaint;

	String title;

	/**
	 * Decoded once for each view, when the view is created.
	 */
	Bitmap helpIcon = BitmapFactory.decodeResource(getResources(), R.drawable.aboutbutton);

	public HelpView(Context context) {
		super(context);
		// Resets the shared Help.overviewMode flag each time a help view is built.
		Help.overviewMode = false;
		setFocusable(true);

		setFocusableInTouchMode(true);

		initPaints();
	}

	private void initPaints() {

		gradientPaint = new Paint();

		// Both x values are equal, so the gradient is vertical: it spans 35 pixels from
		// screenHeight/2 + 7 to + 42 and is mirrored beyond that band.
		gradientPaint.setShader(new LinearGradient(Help.screenWidth / 2 - 110, Help.screenHeight / 2 + 7,
				Help.screenWidth / 2 - 110, Help.screenHeight / 2 + 42, new int[] { Color.rgb(255, 215, 74),
						Color.rgb(239, 162, 0), Color.rgb(247, 174, 16) }, null, Shader.TileMode.MIRROR));

		grayStrokePaint = new Paint();
		grayStrokePaint.setColor(Color.GRAY);
		grayStrokePaint.setStrokeWidth(2);
		grayStrokePaint.setStyle(Paint.Style.STROKE);

		orangeStrokePaint = new Paint();
		orangeStrokePaint.setColor(Color.rgb(255, 0xba, 0));
		orangeStrokePaint.setStrokeWidth(2);
		orangeStrokePaint.setStyle(Paint.Style.STROKE);

		backgroundPaint = new Paint();

		backgroundPaint.setColor(Color.rgb(0x05, 0x05, 0x05));

		headerPaint = new Paint();

		headerPaint.setFakeBoldText(true);

		headerPaint.setTextSize(16);

		headerPaint.setColor(Color.WHITE);

		yellowPaint = new Paint();

		yellowPaint.setColor(Color.rgb(250, 244, 86));

		bitmapPaint = new Paint();

		bitmapPaint.setColor(Color.GRAY);

		bitmapPaint.setAntiAlias(true);

		smallTextPaint = new Paint();

		smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		smallTextPaint.setColor(Color.BLACK);

		smallTextPaint.setTextSize(11);

		boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		boldTextPaint.setFakeBoldText(true);

		boldTextPaint.setColor(Color.BLACK);

		boldTextPaint.setTextSize(16);

		boldBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		boldBlackPaint.setFakeBoldText(true);

		boldBlackPaint.setColor(Color.BLACK);

		boldBlackPaint.setTextSize(17);

		smallWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		smallWhitePaint.setColor(Color.WHITE);

		smallWhitePaint.setTextSize(11);

		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		labelPaint.setColor(Color.WHITE);

		labelPaint.setTextSize(14);

		titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		titlePaint.setFakeBoldText(true);

		titlePaint.setColor(Color.WHITE);

		// Title size follows screen density; at density 2 the text is 40 pixels.
		titlePaint.setTextSize(Help.density * 20);

		boldTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		boldTitlePaint.setFakeBoldText(true);
		boldTitlePaint.setTextSize(Help.density * 20);

		smallBoldPaint = new Paint();

		smallBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		smallBoldPaint.setTextSize(11);
		smallBoldPaint.setFakeBoldText(true);

		darkTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		darkTextPaint.setColor(Color.rgb(66, 65, 66));
		darkTextPaint.setTextSize(14);

		lightGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lightGrayPaint.setColor(Color.rgb(0xbd, 0xba, 0xbd));

	}

	@Override
	protected void onDraw(Canvas canvas) {

		Help.canvas = canvas;
		drawScreen();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			if (y < Help.density * 62) {
			}

			if (x > Help.screenWidth - Help.density * 80) {
			}

			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:

			if (y < Help.density * 62) {
			}

			if (x > Help.screenWidth - Help.density * 80) {
			}

			invalidate();
			break;

		case MotionEvent.ACTION_UP:

			invalidate();
			break;
		}

		return true;
	}

	/**
	 * Paints through Help.canvas, so it must only run after onDraw has stored the current canvas
	 * there.
	 */
	public void drawScreen() {

		String message = "";

		if (!Help.overviewMode) {

			message = Help.helpText;
		}

		drawHeader();
	}

	private void drawHeader() {

		// Header is 35 density units tall; at density 2 that is 70 pixels.
		float height = Help.density * 35;

		int width = getWidth();

		backgroundPaint.setAntiAlias(true);

		// The gradient ends at height/2 - 3: with height 70 it runs from y 0 to 32, and CLAMP
		// fills the rest of the bar with black.
		backgroundPaint.setShader(new LinearGradient(0, 0, 0, (int) (height - (height - 0) / 2 - 3), new int[] {
				Color.rgb(0x56, 0x56, 0x56), Color.rgb(0, 0, 0) }, null, Shader.TileMode.CLAMP));

		RectF rect = new RectF(0, 0, width, height);

		// Zero corner radii make this a plain rectangle.
		Help.canvas.drawRoundRect(rect, 0, 0, backgroundPaint);

		title = "Help";

		Help.textBounds = new Rect();

		titlePaint.getTextBounds(title, 0, title.length(), Help.textBounds);

		// Centres the title: with a screen width of 480 and a 40-pixel-wide title, textX is 240 -
		// 20 = 220; the baseline sits 25 density units down.
		Help.textX = Help.screenWidth / 2 - (Help.textBounds.right - Help.textBounds.left) / 2;

		Help.canvas.drawText(title, Help.textX, Help.density * 25, titlePaint);

		RectF bbox = new RectF(Help.screenWidth - Help.density * 70, Help.density * 6,
				Help.screenWidth - Help.density * 10, Help.density * 28);

		// The icon is scaled into a box from 6 to 60 units across and 2 to 32 units down, inside
		// the header bar.
		bbox = new RectF(Help.density * 6, Help.density * 2, Help.density * 60, Help.density * 32);

		Help.canvas.drawBitmap(helpIcon, null, bbox, bitmapPaint);

	}

}
