/*
 * Shows the static status message when the status display exists; a null display is skipped, and
 * exceptions are printed only in debug mode.
 */
package com.lorvevel.CrosswordLib;

class UpdateStatusTask implements Runnable {
	final Crosswords crosswords;

	UpdateStatusTask(Crosswords crosswords) {
		this.crosswords = crosswords;
	}

	@Override
	public void run() {
		try {
			if (Crosswords.statusDisplay != null) {
				Crosswords.statusDisplay.show(Crosswords.statusMessage);
			}
		} catch (Exception e) {
			if (Crosswords.debug) {
				e.printStackTrace();
			}
		}
	}
}
