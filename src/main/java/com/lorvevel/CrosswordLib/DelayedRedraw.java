/*
 * Runnable that calls incrementCursor on its stored InputHandler when run.
 */
package com.lorvevel.CrosswordLib;

class DelayedRedraw
implements Runnable
{
  final InputHandler view;
  
  DelayedRedraw(InputHandler view) {
    this.view = view;
  }
  
  public void run()
  {
    view.incrementCursor();
  }
}
