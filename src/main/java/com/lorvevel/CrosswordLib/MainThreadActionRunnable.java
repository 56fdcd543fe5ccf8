/*
 * Runnable that calls Game.refreshView with the tag "main" and the flag given at construction.
 */
package com.lorvevel.CrosswordLib;

final class MainThreadActionRunnable implements Runnable {
	final boolean flag;

	MainThreadActionRunnable(boolean flag) {
		this.flag = flag;
	}

	@Override
	public void run() {
		Game.refreshView("main", flag);
	}
}
