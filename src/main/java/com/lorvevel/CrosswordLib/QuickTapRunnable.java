/*
 * Shows the popup at the stored touch point when InputHandler.dragging is false and under 500 ms
 * have passed since Game.backspaceTime, setting popupSuppressed first.
 */
package com.lorvevel.CrosswordLib;

class QuickTapRunnable
implements Runnable
{
	final InputHandler view;
	final float touchX;
	final float touchY;
	
	QuickTapRunnable(InputHandler view, float paramFloat1, float paramFloat2)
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
