/*
 * Clears saved puzzle progress in "MyPrefsFile" and ignores any failure. It then posts a
 * ResetProgressTask for the activity, followed by a DismissProgressTask; the handler runs them in
 * the order they were posted.
 */
package com.lorvevel.CrosswordLib;

class ResetDataRunnable implements Runnable {
	
   final ResetDataClickListener owner;

   ResetDataRunnable(ResetDataClickListener resetdataclicklistener) {
      this.owner = resetdataclicklistener;
   }

   public void run() {
       
	   try {
          Crosswords.puzzleStore.clearProgress(Crosswords.context.getSharedPreferences("MyPrefsFile", 0));
       } catch (Exception exception) {
          ;
       }
	    
	   Crosswords.handler.post(new ResetProgressTask(Crosswords.activity));
	   Crosswords.handler.post(new DismissProgressTask(this));
	   
      
   }
}
