/*
 * Runs on Settings.handler to redraw the settings list after FontSizeToggle commits its change.
 */
package com.lorvevel.CrosswordLib;

class FontSizeRefresh implements Runnable {
	final FontSizeToggle task;
    FontSizeRefresh(FontSizeToggle aval){task=aval;}
    public void run() {
    	task.adapter.notifyDataSetChanged();
    }
    
}
