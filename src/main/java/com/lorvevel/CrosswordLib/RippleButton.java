/*
 * Button that keeps its click listener in its own field instead of handing it to Button. A lift
 * only sets up ripple state, which RippleAnimator advances on the handler and onDraw paints.
 * performClick calls the stored listener.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Toolbar button of the play screen (R.layout.game_toolbar). A tap draws a ripple growing from
 * the touch point; RippleAnimator grows it and fires the click listener once it is full size.
 */
public class RippleButton extends Button
{
	float radius, maxRadius, fadeSpeed;
	float touchX, touchY;
	Paint paint;
	Handler handler = new Handler();
	View.OnClickListener clickListener;
	View button = this;

	public RippleButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setAlpha(0);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener)
	{
		clickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
			touchX = event.getX();
			touchY = event.getY();
			radius = 0;
			// The longer side sets full size and the step: a 200 by 80 px button gives maxRadius
			// 200 and fadeSpeed 200/20 = 10.
			maxRadius = Math.max(getWidth(), getHeight());
			fadeSpeed = maxRadius / 20;
			handler.post(new RippleAnimator(this));
		}
		// Every event is consumed so the whole gesture comes here. Only a lift with a listener set
		// acts.
		return true;
	}

	@Override
	public boolean performClick()
	{
		super.performClick();
		if (clickListener != null)
			clickListener.onClick(this);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Nothing is drawn at radius 0 or full size. In between, invalidate requests the next
		// frame.
		if (radius > 0 && radius < maxRadius) {
			canvas.drawCircle(touchX, touchY, radius, paint);
			invalidate();
		}
	}
}
