/*
 * While the activity is visible, ticks once a second and counts ClueListAct.defaultRowHeight up to
 * 20. The tick that reaches 20 saves progress and starts a sync thread.
 */
package com.lorvevel.CrosswordLib;

class TimerRunnable implements Runnable {
	
	final ClueListAct activity;
	
	TimerRunnable(ClueListAct act)
	{
		activity = act;
	}
	public void run() {

		while (activity.isVisible) {
			try {
				Thread.sleep(1000);
				if(ClueListAct.defaultRowHeight < 20) {
					ClueListAct.defaultRowHeight++;
					if (ClueListAct.defaultRowHeight == 20) {
						activity.saveProgress();
						new Thread(new TimerRetryRunnable(this)).start();
					}
				}

			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
