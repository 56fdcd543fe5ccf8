package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Key preview of the play screen's keyboard: the character of the held key (Game.pencilChar) in a
 * rounded box. CrosswordKeyboard moves it over the key (Game.hiddenFocusView) and redraws it; it
 * draws nothing once the key is released (Game.keyHighlighted false).
 */
class HintView extends ImageView
{
	private Paint borderPaint, fillPaint, textPaint;
	private final Rect bounds = new Rect();

	public HintView(Context c)
	{
		super(c);
		initPaints();
	}

	private void initPaints()
	{
		textPaint = new Paint();
		textPaint.setTypeface(Game.lightFont);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setStrokeWidth(1);
		textPaint.setColor(Color.BLACK);
		textPaint.setFakeBoldText(true);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(30 * Game.density);

		borderPaint = new Paint();
		borderPaint.setARGB(225, 75, 75, 75);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3);

		fillPaint = new Paint();
		fillPaint.setARGB(225, 255, 255, 255);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Placeholder characters '-', '~' and '+' draw nothing.
		char key = Game.pencilChar;
		if (!Game.keyHighlighted || key == '-' || key == '~' || key == '+')
			return;

		RectF box = new RectF(2, 2, getWidth() - 4, getHeight() - 4);
		canvas.drawRoundRect(box, 5, 5, fillPaint);
		canvas.drawRoundRect(box, 5, 5, borderPaint);

		String keyText = String.valueOf(key);
		textPaint.getTextBounds(keyText, 0, keyText.length(), bounds);
		canvas.drawText(keyText, box.centerX() - (bounds.right - bounds.left) / 2f,
				box.centerY() + (bounds.bottom - bounds.top) / 2f, textPaint);
	}
}
