/*
 * When run, sets popupSuppressed and shows the popup at the stored touch point, truncated to int,
 * unless InputHandler.dragging is set; no time limit applies.
 */
package com.lorvevel.CrosswordLib;

class TapRunnable
implements Runnable
{
	final InputHandler view;
	final float touchX;
	final float touchY;
	
	TapRunnable(InputHandler view, float paramFloat1, float paramFloat2)
	{
		this.view = view;
		this.touchX = paramFloat1;
		this.touchY = paramFloat2;
	}
	
	public void run()
	
	{
		if (!InputHandler.dragging)
		{
			Game.popupSuppressed = true;
			Game.showPopupAt((int)this.touchX, (int)this.touchY);
		}
	}
}
