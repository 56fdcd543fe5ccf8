/*
 * A swipe starts a puzzle download, and the spinner is cleared on a fixed timer rather than when
 * the download ends.
 */
package com.lorvevel.CrosswordLib;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
   final Crosswords activity;

   SwipeRefreshListener(Crosswords crosswords) {
      this.activity = crosswords;
   }

   public void onRefresh() {
      Crosswords.downloadPuzzles();
      // remove refresh icon after 2 seconds
      Crosswords.handler.postDelayed(new DelayedRefreshRunnable(this), 2000L);
   }
}
