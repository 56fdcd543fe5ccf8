/*
 * Draws a four-button tab bar and turns touches on it into game actions, all through static state
 * on Game. The width is split into quarters. While a finger is down, onTouchEvent sets the
 * hintsReset flag (A to D) for the quarter under it, so drawButtons paints that button pressed
 * with gray text. On release, it runs that quarter's action: close the puzzle, toggle clue mode 3,
 * save and open Disclosure, or switch clues between modes 2 and 1. Each touch ends in invalidate,
 * so the new state shows on the next frame.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

class TabBarView extends ImageView {

	Paint fillPaint;

	private Canvas canvas;

	Paint textPaint;

	public TabBarView(Context context) {
		super(context);
		setDrawingCacheEnabled(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// Clears all six shared flags, so no button shows as pressed when a new bar appears.
		Game.hintsResetA = false;
		Game.hintsResetB = false;
		Game.hintsResetC = false;
		Game.hintsResetD = false;

		Game.hintsResetE = false;
		Game.hintsResetF = false;

		initPaints();

	}

	private void initPaints() {

		fillPaint = new Paint();

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setFakeBoldText(true);
		textPaint.setTextSize(10);
		// Subpixel and kerning flags are added to the existing ones; drawButtons replaces the
		// 10-pixel size with density * 16.
		textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);

	}

	/**
	 * Each button is centred on the middle of its quarter (1/8, 3/8, 5/8, 7/8 of the width), is 66
	 * units wide and runs from y 4 to 32 units. The label's x goes into Game.boardWidthPx and its
	 * bounds into Game.cellBounds, and each later button overwrites both.
	 */
	private void drawButtons() {

		// The label baseline is 16 units plus half the text height: at density 2, with a
		// 24-pixel-tall label, textY = 32 + 12 = 44.
		int margins = (int) (Game.density * 16);

		textPaint.setTextSize(Game.density * 16);

		// title bar

		RectF rect = new RectF(0, 0, getWidth(), Game.density * (50 - 15));

		float width = getWidth();

		fillPaint.setAntiAlias(true);

		// Gray fades to black by y 14 ((int) of 16 * 0.9), with no density scaling; CLAMP keeps
		// the rest of the bar black.
		fillPaint.setShader(new LinearGradient(0, 0, 0, (int) (16 * 0.9f), new int[] { Color.rgb(0x56, 0x56, 0x56),
				Color.rgb(0, 0, 0) }, null, Shader.TileMode.CLAMP));

		RectF rect2 = new RectF(0, 0, width, Game.density * (50 - 15));

		canvas.drawRoundRect(rect2, 0, 0, fillPaint);

		// draw list button

		float position = getWidth() / 8;

		// With a 480-wide bar, position is 60, so at density 2 the List button runs from x -6 to
		// 126.
		RectF listButton = new RectF(position - Game.density * 33, 4, position + Game.density * 33, Game.density * 32);

		Game.cellBounds = new Rect();

		textPaint.getTextBounds("List", 0, 4, Game.cellBounds);

		// Left edge that centres the label: position 60 and a 30-pixel-wide label give x 45.
		Game.boardWidthPx = (int) (position - (Game.cellBounds.right - Game.cellBounds.left) / 2);
		int textY = margins + (Game.cellBounds.bottom - Game.cellBounds.top) / 2;

		if (!Game.hintsResetA) {
			Game.drawButton(canvas, fillPaint, listButton);
			textPaint.setColor(Color.WHITE);
		}
		else {
			Game.drawButtonPressed(canvas, fillPaint, listButton);
			textPaint.setColor(Color.GRAY);
		}
		canvas.drawText("List", Game.boardWidthPx, textY, textPaint);

		// draw hints button

		String message = "Hints";

		// In clue mode 3 this button leads back to the puzzle, so its label reads Puzzle.
		if ((Game.clueMode == 3)) {
			message = "Puzzle";
		}

		position = getWidth() * 3 / 8;
		RectF hintsButton = new RectF(position - Game.density * 33, 4, position + Game.density * 33, Game.density * 32);

		Game.cellBounds = new Rect();

		textPaint.getTextBounds(message, 0, message.length(), Game.cellBounds);

		Game.boardWidthPx = (int) (position - (Game.cellBounds.right - Game.cellBounds.left) / 2);
		textY = margins + (Game.cellBounds.bottom - Game.cellBounds.top) / 2;

		if (!Game.hintsResetB) {
			Game.drawButton(canvas, fillPaint, hintsButton);
			textPaint.setColor(Color.WHITE);
		}
		else {
			Game.drawButtonPressed(canvas, fillPaint, hintsButton);
			textPaint.setColor(Color.GRAY);

		}

		canvas.drawText(message, Game.boardWidthPx, textY, textPaint);

		// draw info button

		message = "Info";

		// With showTimer on and a puzzle loaded, the timer is updated and InputHandler.formatTime
		// is called, then Game.elapsedText is shown; clue mode 4 still overrides it with Puzzle.
		if (Game.prefs.getBoolean("showTimer", false))

			if (Game.puzzle != null) {
				Game.puzzle.updateTimer();
				InputHandler.formatTime();
				message = Game.elapsedText;
			}

		if ((Game.clueMode == 4)) {
			message = "Puzzle";
		}

		position = getWidth() * 5 / 8;
		RectF infoButton = new RectF(position - Game.density * 33, 4, position + Game.density * 33, Game.density * 32);

		Game.cellBounds = new Rect();

		textPaint.getTextBounds(message, 0, message.length(), Game.cellBounds);

		Game.boardWidthPx = (int) (position - (Game.cellBounds.right - Game.cellBounds.left) / 2);
		textY = margins + (Game.cellBounds.bottom - Game.cellBounds.top) / 2;

		if (!Game.hintsResetC) {
			Game.drawButton(canvas, fillPaint, infoButton);
			textPaint.setColor(Color.WHITE);
		}
		else {
			Game.drawButtonPressed(canvas, fillPaint, infoButton);
			textPaint.setColor(Color.GRAY);
		}

		canvas.drawText(message, Game.boardWidthPx, textY, textPaint);

		// draw clues button

		message = "Clues";
		if ((Game.clueMode == 2)) {
			message = "Puzzle";
		}

		position = getWidth() * 7 / 8;

		RectF puzzleButton = new RectF(position - Game.density * 33, 4, position + Game.density * 33, Game.density * 32);

		Game.cellBounds = new Rect();

		textPaint.getTextBounds(message, 0, message.length(), Game.cellBounds);

		Game.boardWidthPx = (int) (position - (Game.cellBounds.right - Game.cellBounds.left) / 2);

		textY = margins + (Game.cellBounds.bottom - Game.cellBounds.top) / 2;

		if (!Game.hintsResetD) {
			Game.drawButton(canvas, fillPaint, puzzleButton);
			textPaint.setColor(Color.WHITE);
		}
		else {
			Game.drawButtonPressed(canvas, fillPaint, puzzleButton);
			textPaint.setColor(Color.GRAY);
		}

		canvas.drawText(message, Game.boardWidthPx, textY, textPaint);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			Game.hintsResetA = false;
			Game.hintsResetB = false;
			Game.hintsResetC = false;
			Game.hintsResetD = false;
			// Quarters are tested left to right by x. The first quarter has no y > 0 check, and an
			// x at or beyond the width selects nothing.
			if (y < getHeight()) {
				if ((x < (getWidth() / 4))) {
					Game.hintsResetA = true;
				}
				else if (x < (getWidth() * 2 / 4) && (y < getHeight()) && (y > 0)) {
					Game.hintsResetB = true;
				}
				else if ((x < (getWidth() * 3 / 4)) && (y < getHeight()) && (y > 0)) {
					Game.hintsResetC = true;
				}
				else if ((x < (getWidth() * 4 / 4)) && (y < getHeight()) && (y > 0)) {
					Game.hintsResetD = true;
				}
			}
			break;

		// Sliding re-evaluates the pressed quarter, so the highlight follows the finger and clears
		// when it moves below the bar.
		case MotionEvent.ACTION_MOVE:

			Game.hintsResetA = false;
			Game.hintsResetB = false;
			Game.hintsResetC = false;
			Game.hintsResetD = false;

			if (y < getHeight()) {
				if ((x < (getWidth() / 4))) {
					Game.hintsResetA = true;
				}
				else if ((x < (getWidth() * 2 / 4)) && (y < getHeight()) && (y > 0)) {
					Game.hintsResetB = true;
				}
				else if ((x < (getWidth() * 3 / 4)) && (y < getHeight()) && (y > 0)) {
					Game.hintsResetC = true;
				}
				else if ((x < (getWidth() * 4 / 4)) && (y < getHeight()) && (y > 0)) {
					Game.hintsResetD = true;
				}
			}
			break;

		case MotionEvent.ACTION_UP:

			Game.hintsResetA = false;
			Game.hintsResetB = false;
			Game.hintsResetC = false;
			Game.hintsResetD = false;

			// All pressed flags are already cleared; an action runs only for a release inside the
			// bar's height at x >= 0.
			if ((y < getHeight()) && (y > 0) && (x >= 0)) {
				if ((x < (getWidth() / 4))) {
					Game.closePuzzle();
				}
				else if ((x < (getWidth() * 2 / 4)) && (y < getHeight()) && (y > 0)) {
					// Leaving mode 3 restores previousClueMode; entering it saves the current
					// mode, relays out, then resets Game.modeOffset to 0.
					if ((Game.clueMode == 3)) {
						Game.clueMode = Game.previousClueMode;

						Game.relayoutCurrent();
					}
					else {
						Game.previousClueMode = Game.clueMode;
						Game.clueMode = 3;
						Game.relayoutCurrent();

						Game.modeOffset = 0;
					}
				}
				else if ((x < (getWidth() * 3 / 4)) && (y < getHeight()) && (y > 0)) {

					// Progress is saved before Disclosure opens, which gets the puzzleId with
					// request code 0; the cast needs Game.appContext to be an Activity.
					Game.saveProgress(Game.puzzle);

					Intent gameActivity = new Intent(Game.appContext, Disclosure.class);
					gameActivity.putExtra("puzzleId", Game.puzzleId);
					((Activity) Game.appContext).startActivityForResult(gameActivity, 0);

				}
				else if ((x < (getWidth() * 4 / 4)) && (y < getHeight()) && (y > 0)) {

					// Switches between modes 2 and 1, so leaving clues always lands in mode 1,
					// whatever mode was active before.
					if ((Game.clueMode == 2)) {
						Game.clueMode = 1;

						Game.relayoutCurrent();
					}
					else {
						Game.clueMode = 2;
						Game.relayoutCurrent();
					}
				}
			}
			break;

		// A cancelled gesture clears the highlight without running an action.
		case MotionEvent.ACTION_CANCEL:

			Game.hintsResetA = false;
			Game.hintsResetB = false;
			Game.hintsResetC = false;
			Game.hintsResetD = false;

			break;
		}

		// Redraws after every event so pressed states and labels stay current.
		invalidate();

		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// drawButtons draws on this stored canvas, so it is only valid during onDraw.
		this.canvas = canvas;
		drawButtons();
	}

}
