/*
 * On a click, stops and empties the shared task runner, then queues a ResetDataRunnable to clear
 * saved progress.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class ResetDataClickListener implements DialogInterface.OnClickListener {
	
   public void onClick(DialogInterface dialog, int which) {
      
      Crosswords.taskRunner.stop();
      
      Crosswords.taskRunner.clear();
      
      Crosswords.taskRunner.enqueue(new ResetDataRunnable(this));
   }
}
