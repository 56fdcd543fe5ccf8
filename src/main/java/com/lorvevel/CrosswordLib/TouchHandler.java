/*
 * Contract for a touch handler that is attached with an InputHandler, a Context and an int,
 * reports isActive and receives MotionEvents through onTouch.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.view.MotionEvent;

public abstract interface TouchHandler
{
  public abstract void attach(InputHandler paramView, Context paramContext, int paramInt);
  
  public abstract boolean isActive();
  
  public abstract boolean onTouch(MotionEvent paramMotionEvent);
}
