/*
 * When run, shows the popup at the stored touch point, truncated to int, if InputHandler.dragging
 * is false and Game.backspaceTime is under 500 ms old; popupSuppressed is set first.
 */
package com.lorvevel.CrosswordLib;

class QuickTapRunnable2
implements Runnable
{
	final InputHandler view;
	final float touchX;
	final float touchY;
	
	QuickTapRunnable2(InputHandler view, float paramFloat1, float paramFloat2)
	{
		this.view = view;
		this.touchX = paramFloat1;
		this.touchY = paramFloat2;
	}
	
	public void run()
	
	{
		if ((!InputHandler.dragging) && (System.currentTimeMillis() - Game.backspaceTime < 500))
		{
			Game.popupSuppressed = true;
			Game.showPopupAt((int)this.touchX, (int)this.touchY);
		}
	}
}
