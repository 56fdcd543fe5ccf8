/*
 * Runs on Settings.handler to redraw the settings list after KeyboardSizeToggle commits its
 * change.
 */
package com.lorvevel.CrosswordLib;

class KeyboardSizeRefresh implements Runnable {
	final KeyboardSizeToggle task;
    KeyboardSizeRefresh(KeyboardSizeToggle aval){task=aval;}
    public void run() {
    	task.adapter.notifyDataSetChanged();
    }
    
}
