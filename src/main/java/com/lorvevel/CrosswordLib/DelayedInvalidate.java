/*
 * Runnable that, when run, calls resetSelection on the shared Game.gridView.
 */
package com.lorvevel.CrosswordLib;

class DelayedInvalidate
implements Runnable
{
  final InputHandler view;
  
  DelayedInvalidate(InputHandler view) {
    this.view = view;
  }
  
  public void run()
  {
    Game.gridView.resetSelection();
  }
}
