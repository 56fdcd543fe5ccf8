/*
 * Turns off the swipe refresh spinner on the owning listener's activity; the listener posts it
 * with a two-second delay.
 */
package com.lorvevel.CrosswordLib;

class DelayedRefreshRunnable implements Runnable {
   final SwipeRefreshListener owner;

   DelayedRefreshRunnable(SwipeRefreshListener swiperefreshlistener) {
      this.owner = swiperefreshlistener;
   }

   public void run() {
      owner.activity.swipeRefreshLayout.setRefreshing(false);
   }
}
