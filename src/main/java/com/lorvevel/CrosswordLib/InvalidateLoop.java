/*
 * Endless background loop that posts an invalidate of AuthSetup.rootView every 200 ms and ignores
 * every exception.
 */
package com.lorvevel.CrosswordLib;

class InvalidateLoop implements Runnable {

		final AuthSetup restartCode;

	InvalidateLoop(AuthSetup setup) {
		restartCode = setup;
	}

		public void run() {
			while (true) {
				try {
					Thread.sleep(200);
					AuthSetup.rootView.postInvalidate();
				} catch (Exception e) {
				}
			}
		}

	}
