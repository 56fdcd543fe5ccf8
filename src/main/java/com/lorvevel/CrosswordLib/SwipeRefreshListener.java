package com.lorvevel.CrosswordLib;

class SwipeRefreshListener implements android.support.v4.widget.be {
	
   final Crosswords activity;

   SwipeRefreshListener(Crosswords crosswords) {
      this.activity = crosswords;
   }

   public void a() {
      Crosswords.downloadPuzzles();
      // remove refresh icon after 2 seconds
      Crosswords.handler.postDelayed(new DelayedRefreshRunnable(this), 2000L);
   }
}
