package com.lorvevel.CrosswordLib;

/**
 * Runs on its own thread and checks every 50 ms while Game.pressPending is set.
 */
class LongPressWatcher
implements Runnable
{
  LongPressWatcher() {}
  
  public void run()
  {
    while (Game.pressPending)
    {
      try
      {
        // the finger must stay within 15dp of where it went down
        if (((Game.cellOffsetX - Game.cellWidth < Game.density * 15.0F) & (Game.cellOffsetX - Game.cellWidth > Game.density * -15.0F)) & ((Game.cellOffsetY - Game.cellHeight < Game.density * 15.0F) & (Game.cellOffsetY - Game.cellHeight > Game.density * -15.0F)))
        {
          // Fires once more than 1000 ms have passed since Game.backspaceTime; the 50 ms sleep can
          // delay this by up to one poll.
          if (System.currentTimeMillis() - Game.backspaceTime > 1000L)
          {
            Game.pressPending = false;
            
            if (Game.touchActive)
            {
              Game.touchActive = false;
              
              if (Game.prefs.getBoolean("haptic", true)) {
                Game.vibrator.vibrate(25L);
              }
              
              // The loupe work is posted to the main handler so that it runs on the UI thread.
              Game.mainHandler.post(new LoupeRunnable(this));
            }
          }
        }
        else
        {
          Game.pressPending = false;
        }
        Thread.sleep(50L);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
