/*
 * Custom view that draws the download screen's header bar and turns taps on its download button
 * into a download thread. onDraw stores the canvas in UrlDownloader.drawCanvas, and refresh then
 * draws the header on it, so drawing only works from onDraw. While a finger is down,
 * UrlDownloader.urlTooShort holds the button's pressed state. Lifting inside the button starts
 * ButtonDownloadTask when the URL field holds more than five characters. showAlert records its
 * message in a static field that AlertOkListener reads when OK is pressed.
 */
package com.lorvevel.CrosswordLib;

import android.app.AlertDialog;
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

class UrlDownloadView extends View {

	Bitmap navBarBitmap, tableHeaderBitmap, preferencesBitmap, calPlusBitmap,
			downloadBitmap, downloadPressedBitmap;

	private Paint darkGrayPaint, lightGrayPaint, shadowPaint, smallTextPaint,
			yellowPaint, whiteTextPaint, smallWhitePaint, headerPaint,
			bigBoldPaint, titlePaint, titleBoldPaint, boldBlackPaint,
			boldSmallPaint, gradientPaint, accentStrokePaint, strokePaint,
			grayPaint;

	/**
	 * Text of the last alert shown, which AlertOkListener compares with "Account Created".
	 */
	static String message;
	Context context;

	/**
	 * initPaints reads UrlDownloader.screenWidth, screenHeight and density, so these must be set
	 * before the view is built.
	 */
	public UrlDownloadView(Context c) {
		super(c);
		navBarBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.navbarbackground);
		tableHeaderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.tableheader);
		preferencesBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.preferences);

		calPlusBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.calplus);

		downloadBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.dl);

		downloadPressedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.dlpressed);

		UrlDownloader.zFlag = false;
		UrlDownloader.paused = true;
		context = c;
		setFocusable(true);
		setFocusableInTouchMode(true);

		UrlDownloader.flagV = false;
		UrlDownloader.pixelGap = 20;

		initPaints();
	}

	/**
	 * Builds the dialog on appContext, so it must be called on the main thread; FetchPuzzleTask's
	 * results reach it through mainHandler.
	 */
	protected static void showAlert(String t, String m) {

		// Stored before the dialog shows, so AlertOkListener sees this message when OK is pressed.
		message = m;

		AlertDialog.Builder builder = new AlertDialog.Builder(
				UrlDownloader.appContext);
		AlertDialog dlg = builder.setMessage(m).setTitle(t).setCancelable(true)
				.setNeutralButton(android.R.string.ok, new AlertOkListener())
				.show();

	}

	private void initPaints() {
		strokePaint = new Paint();
		// The gradient is vertical because both ends share one x. It spans the 35 px from 7 to 42
		// below the screen's middle and repeats, mirrored, outside that band.
		strokePaint.setShader(new LinearGradient(UrlDownloader.screenWidth / 2
				- 110, UrlDownloader.screenHeight / 2 + 7,
				UrlDownloader.screenWidth / 2 - 110,
				UrlDownloader.screenHeight / 2 + 42, new int[] {
						Color.rgb(255, 215, 74), Color.rgb(239, 162, 0),
						Color.rgb(247, 174, 16), }, null, Shader.TileMode.MIRROR));

		accentStrokePaint = new Paint();
		accentStrokePaint.setColor(Color.GRAY);
		accentStrokePaint.setStrokeWidth(2);
		accentStrokePaint.setStyle(Paint.Style.STROKE);

		gradientPaint = new Paint();
		gradientPaint.setColor(Color.rgb(255, 186, 0));
		gradientPaint.setStrokeWidth(2);
		gradientPaint.setStyle(Paint.Style.STROKE);

		shadowPaint = new Paint();
		shadowPaint.setColor(Color.rgb(5, 5, 5));

		titleBoldPaint = new Paint();
		titleBoldPaint.setFakeBoldText(true);
		titleBoldPaint.setTextSize(16);
		titleBoldPaint.setColor(Color.WHITE);

		yellowPaint = new Paint();
		yellowPaint.setColor(Color.rgb(250, 244, 86));

		grayPaint = new Paint();
		grayPaint.setColor(Color.GRAY);

		smallTextPaint = new Paint();
		smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallTextPaint.setColor(Color.BLACK);
		smallTextPaint.setTextSize(11);

		boldBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldBlackPaint.setFakeBoldText(true);
		boldBlackPaint.setColor(Color.BLACK);
		boldBlackPaint.setTextSize(16);

		headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		headerPaint.setFakeBoldText(true);
		headerPaint.setColor(Color.BLACK);
		headerPaint.setTextSize(17);

		smallWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallWhitePaint.setColor(Color.WHITE);
		smallWhitePaint.setTextSize(11);

		whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteTextPaint.setColor(Color.WHITE);
		whiteTextPaint.setTextSize(14);

		titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setFakeBoldText(true);
		titlePaint.setColor(Color.WHITE);
		// Only the title size scales with density; the other text sizes are raw pixels.
		titlePaint.setTextSize(20 * UrlDownloader.density);

		bigBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bigBoldPaint.setFakeBoldText(true);
		bigBoldPaint.setTextSize(20);

		boldSmallPaint = new Paint();
		boldSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldSmallPaint.setTextSize(11);
		boldSmallPaint.setFakeBoldText(true);

		darkGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		darkGrayPaint.setColor(Color.rgb(66, 65, 66));
		darkGrayPaint.setTextSize(14);

		lightGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lightGrayPaint.setColor(Color.rgb(189, 186, 189));
	}

	@Override
	protected void onDraw(Canvas canvas) {

		UrlDownloader.drawCanvas = canvas;

		refresh();

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		float ex = ev.getX();
		float ey = ev.getY();
		int k = ev.getAction();

		switch (k) {

		case MotionEvent.ACTION_DOWN:

			UrlDownloader.overlayShown = false;
			UrlDownloader.urlTooShort = false;

			// The down and move tests use unscaled pixels: a touch in the top 62 px and rightmost
			// 80 px marks the button as pressed for drawHeader.
			if (ey < 62 & ex > UrlDownloader.screenWidth - 80)

				UrlDownloader.urlTooShort = true;

			invalidate();

			break;

		case MotionEvent.ACTION_MOVE:

			if (ey < 62 & ex > UrlDownloader.screenWidth - 80)

				UrlDownloader.urlTooShort = true;

			invalidate();

			break;

		case MotionEvent.ACTION_UP:

			UrlDownloader.urlTooShort = false;

			// The lift test scales the same box by density. With density 2 and screenWidth 1080 it
			// covers y below 124 and x above 920.
			if (ey < (int) (62 * UrlDownloader.density)
					& ex > UrlDownloader.screenWidth - (int) (80 * UrlDownloader.density)) {
				// A URL of five characters or fewer leaves urlTooShort set. A 5-character URL
				// therefore keeps the pressed bitmap drawn, while one of 3 characters shows no
				// button at all.
				if (UrlDownloader.urlField.getText().toString().length() > 5)
					new Thread(new ButtonDownloadTask(UrlDownloadView.this)).start();
				else
					UrlDownloader.urlTooShort = true;
			}

			// These flags are reset after every lift, whether or not a download started.
			UrlDownloader.overlayShown = true;
			UrlDownloader.loadingFlag = false;
			UrlDownloader.webViewReady = false;

			invalidate();
			UrlDownloader.overlayShown = true;
			break;

		}
		return true;

	}

	/**
	 * Called from onDraw after drawCanvas is set, and drawHeader draws on that canvas.
	 */
	public void refresh() {

		if (!UrlDownloader.zFlag) {
			String s = UrlDownloader.lastUrl;
		}
		drawHeader();
	}

	private void drawHeader() {

		// The header height scales with density; at density 2 it is 70 px.
		float height = 35 * UrlDownloader.density;

		float width = getWidth();

		shadowPaint.setAntiAlias(true);

		// The gradient ends at half the height minus 3. A 70 px header fades from gray to black by
		// y 32 and, with CLAMP, stays black below that.
		shadowPaint.setShader(new LinearGradient(0, 0, 0, (int) (height
				- (height - 0.0f) / 2 - 3.0f), new int[] {
				Color.rgb(86, 86, 86), Color.rgb(0, 0, 0), }, null,
				Shader.TileMode.CLAMP));

		RectF rect = new RectF(0, 0, width, height);

		UrlDownloader.drawCanvas.drawRoundRect(rect, 0.0f, 0.0f, shadowPaint);

		UrlDownloader.clipRect = new Rect();

		// 12 is the title's length, so the whole string is measured.
		titlePaint.getTextBounds("Url Download", 0, 12, UrlDownloader.clipRect);

		// Left x that centres the title, kept in pendingCount. A screenWidth of 1080 and a text
		// 200 px wide give 440.
		UrlDownloader.pendingCount = UrlDownloader.screenWidth / 2
				- (UrlDownloader.clipRect.right - UrlDownloader.clipRect.left)
				/ 2;

		UrlDownloader.drawCanvas.drawText("Url Download",
				UrlDownloader.pendingCount, (int) (25 * UrlDownloader.density),
				titlePaint);

		// The button box runs from 70 to 10 density-scaled pixels in from the right edge, and from
		// 6 to 28 down from the top.
		RectF dl = new RectF(UrlDownloader.screenWidth
				- (int) (70 * UrlDownloader.density),
				(int) (6 * UrlDownloader.density), UrlDownloader.screenWidth
						- (int) (10 * UrlDownloader.density),
				(int) (28 * UrlDownloader.density));

		// The button appears only once the field holds four or more characters. It is drawn
		// pressed while urlTooShort is set.
		if (UrlDownloader.urlField.getText().toString().length() > 3) {

			if (UrlDownloader.urlTooShort)
				UrlDownloader.drawCanvas.drawBitmap(downloadPressedBitmap, null,
						dl, grayPaint);
			else
				UrlDownloader.drawCanvas.drawBitmap(downloadBitmap, null, dl,
						grayPaint);

		}

		RectF logo = new RectF((int) (6 * UrlDownloader.density),
				(int) (2 * UrlDownloader.density),
				(int) (60 * UrlDownloader.density),
				(int) (32 * UrlDownloader.density));

	}

}
