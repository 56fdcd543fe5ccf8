package com.lorvevel.CrosswordLib;

import android.graphics.Bitmap;
import android.view.View;

class LayoutChangeListener
implements View.OnLayoutChangeListener
{
  final InputHandler view;
  
  LayoutChangeListener(InputHandler view) {
    this.view = view;
  }
  
  /**
   * The board draws into view.offscreenBitmap and copies it to the screen, so the bitmap is made
   * again at the view's size whenever that size changes.
   */
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
  {
    int width = right - left;
    int height = bottom - top;
    if (width > 0 && height > 0 && (width != view.offscreenBitmap.getWidth() || height != view.offscreenBitmap.getHeight())) {
      view.offscreenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      view.invalidate();
    }
  }
}
