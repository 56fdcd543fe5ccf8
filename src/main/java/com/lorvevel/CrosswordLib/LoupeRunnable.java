/*
 * Posted to Game.mainHandler after a long press. On a large layout it calls Game.gridView.selectAt
 * at the press point; otherwise, unless the disableLoupe preference is set, it sets loupeActive
 * and shows the loupe there.
 */
package com.lorvevel.CrosswordLib;

class LoupeRunnable
implements Runnable
{
  final LongPressWatcher watcher;
  
  LoupeRunnable(LongPressWatcher watcher) {
	  this.watcher = watcher;
  }
  
  public void run()
  {
    if (Game.isLargeLayout)
    {
      Game.gridView.selectAt(Game.cellOffsetX, Game.cellOffsetY, true);
    }
    else
    {
      if (Game.prefs.getBoolean("disableLoupe", false)) {
        return;
      }
      Game.loupeActive = true;
      Game.showLoupe(Game.cellOffsetX, Game.cellOffsetY);
    }
  }
}
