/*
 * Runs on Settings.handler to redraw the settings list after FontStyleToggle commits its change.
 */
package com.lorvevel.CrosswordLib;

class FontStyleRefresh implements Runnable {
	final FontStyleToggle task;
    FontStyleRefresh(FontStyleToggle aval){task=aval;}
    public void run() {
    	task.adapter.notifyDataSetChanged();
    }
    
}
