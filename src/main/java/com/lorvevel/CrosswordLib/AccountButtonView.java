/*
 * Draws a title bar with a centred "Edit Account" or "Setup Account" heading and a confirm button
 * image in its top-right corner. A tap released on that corner submits the account through
 * CreateAccount.startConfigure. It shares all its state through static fields of CreateAccount:
 * the canvas, the pressed flag resumed, the text fields that decide whether the button appears,
 * and the prefs flag "accountVal" that picks the title. showMessage and showResetDialog are how
 * the runnables in this package report results, and both record the text in dialogMessage before
 * the dialog opens. Paints and bitmaps are built once in the constructor and reused on every draw.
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

class AccountButtonView extends View {

	/**
	 * Text of the last dialog opened by showMessage or showResetDialog.
	 * AccountCreatedClickListener compares it with "Account Created" to decide whether to close
	 * the activity. Because it is static, the most recent dialog from any instance overwrites it.
	 */
	static String dialogMessage;

	/**
	 * Confirm button image drawn while the button is not pressed; confPressedBitmap is drawn
	 * instead while CreateAccount.resumed is true.
	 */
	Bitmap confBitmap;
	Bitmap confPressedBitmap;

	private Paint gradientPaint;
	private Paint grayBorderPaint;
	private Paint orangeBorderPaint;
	private Paint yellowPaint;
	private Paint buttonPaint;
	private Paint barPaint;
	private Paint whiteBoldTextPaint;
	private Paint boldTextPaint20;
	private Paint captionPaint;

	/**
	 * Opens a cancelable dialog with one OK button handled by AccountCreatedClickListener.
	 * dialogMessage is set first so that the listener sees this message when OK is pressed. The
	 * dialog is built on CreateAccount.appContext, so that field must hold the activity.
	 */
	protected void showMessage(String title, String msg) {
		dialogMessage = msg;
		new AlertDialog.Builder(CreateAccount.appContext).setMessage(msg).setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok, new AccountCreatedClickListener(this))
				.show();
	}

	/**
	 * Opens a two-button dialog: Reset starts a password reset on a new thread through
	 * ResetPasswordClickListener, and Cancel only dismisses.
	 */
	protected void showResetDialog(String title, String msg) {
		dialogMessage = msg;
		new AlertDialog.Builder(CreateAccount.appContext).setMessage(msg).setTitle(title)
				.setCancelable(true)
				.setPositiveButton("Reset", new ResetPasswordClickListener(this))
				.setNegativeButton("Cancel", new DismissClickListener(this))
				.show();
	}

	private Paint smallTextPaint;
	private Paint boldTextPaint16;
	private Paint headingPaint;
	private Paint whiteSmallTextPaint;
	private Paint whiteTextPaint14;
	private Paint titleTextPaint;
	private Paint bodyTextPaint;
	private Paint dividerPaint;

	/**
	 * Clears CreateAccount.dirty and makes the view focusable, including in touch mode, before
	 * building its paints and bitmaps.
	 */
	public AccountButtonView(Context context) {
		super(context);
		CreateAccount.dirty = false;
		setFocusable(true);
		setFocusableInTouchMode(true);
		initPaints();

	}

	private void initPaints() {

		confBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.conf);
		confPressedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.confpressed);

		/** Create the gradient fill for drawing */
		gradientPaint = new Paint();
		// The gradient runs from 7 px to 42 px below the screen centre and is mirrored beyond that
		// span. It is computed once from CreateAccount.screenWidthPx and screenHeightPx, so it
		// does not follow later changes to those fields.
		gradientPaint
				.setShader(new LinearGradient(CreateAccount.screenWidthPx / 2 - 110,
						CreateAccount.screenHeightPx / 2 + 7, CreateAccount.screenWidthPx / 2 - 110,
						CreateAccount.screenHeightPx / 2 + 42,
						new int[] { Color.rgb(255, 215, 74),
								Color.rgb(239, 162, 0),
								Color.rgb(247, 174, 16) }, null,
						Shader.TileMode.MIRROR));
		grayBorderPaint = new Paint();
		grayBorderPaint.setColor(0xFF888888);
		grayBorderPaint.setStrokeWidth(2);
		grayBorderPaint.setStyle(Paint.Style.STROKE);

		orangeBorderPaint = new Paint();
		orangeBorderPaint.setColor(Color.rgb(255, 186, 0));
		orangeBorderPaint.setStrokeWidth(2);
		orangeBorderPaint.setStyle(Paint.Style.STROKE);
		barPaint = new Paint();
		barPaint.setColor(Color.rgb(5, 5, 5));
		whiteBoldTextPaint = new Paint();
		whiteBoldTextPaint.setFakeBoldText(true);
		whiteBoldTextPaint.setTextSize(16);
		whiteBoldTextPaint.setColor(0xFFFFFFFF);
		yellowPaint = new Paint();
		yellowPaint.setColor(Color.rgb(250, 244, 86));
		buttonPaint = new Paint();
		buttonPaint.setColor(0xFF888888);
		smallTextPaint = new Paint();
		smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallTextPaint.setColor(0xFF000000);
		smallTextPaint.setTextSize(11);

		boldTextPaint16 = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldTextPaint16.setFakeBoldText(true);
		boldTextPaint16.setColor(0xFF000000);
		boldTextPaint16.setTextSize(16);

		headingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		headingPaint.setFakeBoldText(true);
		headingPaint.setColor(0xFF000000);
		headingPaint.setTextSize(17);

		whiteSmallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteSmallTextPaint.setColor(Color.WHITE);
		whiteSmallTextPaint.setTextSize(11);

		whiteTextPaint14 = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteTextPaint14.setColor(Color.WHITE);
		whiteTextPaint14.setTextSize(14);

		titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titleTextPaint.setFakeBoldText(true);
		titleTextPaint.setColor(Color.WHITE);
		// This size is overwritten with 15 * density in drawButton before every use.
		titleTextPaint.setTextSize(20 * CreateAccount.density);

		boldTextPaint20 = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldTextPaint20.setFakeBoldText(true);
		boldTextPaint20.setTextSize(20);

		captionPaint = new Paint();
		captionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		captionPaint.setTextSize(11);
		captionPaint.setFakeBoldText(true);

		bodyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bodyTextPaint.setColor(Color.rgb(66, 65, 66));
		bodyTextPaint.setTextSize(14);

		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerPaint.setColor(Color.rgb(189, 186, 189));

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// drawButton draws through the static CreateAccount.drawCanvas rather than a parameter, so
		// the canvas must be stored here before refresh runs.
		CreateAccount.drawCanvas = canvas;
		refresh();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		// The touch zone is the strip less than 62 dp from the top and more than 80 dp from the
		// right edge. For example, at density 2 on a 720 px wide screen, a point counts when y <
		// 124 and x > 560.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			// A down event clears resumed and sets it again only inside the zone, so the button
			// shows pressed only when a press starts there. A move event never clears it, so
			// sliding out of the zone keeps the pressed image until the next down event.
			CreateAccount.resumed = false;
			if (y < (int) (62 * CreateAccount.density)
					& x > CreateAccount.screenWidthPx - (int) (80 * CreateAccount.density))
				CreateAccount.resumed = true;

			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:

			if (y < (int) (62 * CreateAccount.density)
					& x > CreateAccount.screenWidthPx - (int) (80 * CreateAccount.density))
				CreateAccount.resumed = true;

			invalidate();

			break;
		case MotionEvent.ACTION_UP:

			// Submits only when the password is non-empty and the nickname has at least two
			// characters, the same test drawButton uses to show the button. resumed is not cleared
			// here, so after a submit the button stays drawn pressed until the next down event.
			if (y < (int) (62 * CreateAccount.density)
					& x > CreateAccount.screenWidthPx - (int) (80 * CreateAccount.density)) {
				// conf button clicked

				if (CreateAccount.passwordField.getText().toString().length() > 0
						& CreateAccount.nicknameField.getText().toString().length() > 1) {

					// send account action
					try {
						// Any exception from startConfigure is reported to the user as having no
						// connection.
						CreateAccount.startConfigure();
					} catch (Exception e) {
						showMessage("Not Connected to the Internet",
								"Please try again when a connection is available.");
					}

				} else
					CreateAccount.resumed = true;
			} else if (y < (int) (62 * CreateAccount.density)
					& x < (int) (70 * CreateAccount.density)) {

			}

			invalidate();

			break;
		default:
			break;
		}
		// Returning true for every action keeps the move and up events of the gesture coming to
		// this view.
		return true;
	}

	/**
	 * Redraws the bar through drawButton and is called from onDraw after drawCanvas has been set.
	 */
	public void refresh() {

		if (!CreateAccount.dirty) {

			String subject = CreateAccount.lastSubject;

		}

		drawButton();

	}

	private void drawButton() {
		// draw the title bar, its text and the confirm button

		float Height = 45 * CreateAccount.density;
		float Width = getWidth();

		// A new vertical shader is built on every draw: grey at the top fading to black at
		// Height/2 - 3, then clamped to black below. At density 2, Height is 90 and the fade ends
		// at y = 42.
		barPaint.setAntiAlias(true);
		// fill the bar with a gradient from dark gray to black
		barPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f,
				(int) (Height - (Height - 0.0f) / 2.0f - 3.0f),
				new int[] { Color.rgb(86, 86, 86), Color.rgb(0, 0, 0) }, null,
				Shader.TileMode.CLAMP));

		RectF bodyRect = new RectF(0, 0, Width, Height);
		// Zero corner radii make this a plain rectangle across the full view width.
		CreateAccount.drawCanvas.drawRoundRect(bodyRect, 0, 0, barPaint);

		String title = "";
		// SubmitAccountTask and SaveAccountRunnable set "accountVal" to true once details are
		// saved, which switches the title to "Edit Account".
		if (CreateAccount.prefs.getBoolean("accountVal", false)) {
			title = "Edit Account";
		} else {
			title = "Setup Account";
		}
		CreateAccount.tempRect = new Rect();
		titleTextPaint.setTextSize(15 * CreateAccount.density);
		titleTextPaint.getTextBounds(title, 0, title.length(), CreateAccount.tempRect);
		// Centres the title across the screen. For a 720 px screen and a text width of 200, the
		// result is 360 - 100 = 260. The bounds and the offset are kept in the shared
		// CreateAccount fields tempRect and bufferSize.
		CreateAccount.bufferSize = (int) ((CreateAccount.screenWidthPx / 2)
				- (CreateAccount.tempRect.right - CreateAccount.tempRect.left) / 2);

		CreateAccount.drawCanvas.drawText(title, CreateAccount.bufferSize, (int) (25 * CreateAccount.density),
				titleTextPaint);

		// The button spans from 70 dp to 10 dp left of the right edge and from 6 dp to 28 dp down,
		// which lies inside the 80 dp by 62 dp touch zone.
		RectF confRect = new RectF(
				CreateAccount.screenWidthPx - (int) (70 * CreateAccount.density),
				(int) (6 * CreateAccount.density),
				CreateAccount.screenWidthPx - (int) (10 * CreateAccount.density),
				(int) (28 * CreateAccount.density));
		// ok button
		if ((((CreateAccount.passwordField.getText().toString().length() > 0) & (CreateAccount.nicknameField
				.getText().toString().length() > 0)) & (CreateAccount.nicknameField.getText()
				.toString().length() > 1))) {
			// The button is drawn only for a non-empty password and a nickname of two or more
			// characters; the nickname > 0 test is covered by > 1.
			if (CreateAccount.resumed) {
				CreateAccount.drawCanvas.drawBitmap(confPressedBitmap, null, confRect,
						buttonPaint);
			} else {
				CreateAccount.drawCanvas.drawBitmap(confBitmap, null, confRect, buttonPaint);
			}
		}

		new RectF(6.0f, 2.0f, 60.0f, 32.0f);
	}

}
