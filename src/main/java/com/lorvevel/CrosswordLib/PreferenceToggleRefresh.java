/*
 * Runs on Settings.handler to redraw the settings list after PreferenceToggle commits its change.
 */
package com.lorvevel.CrosswordLib;

class PreferenceToggleRefresh implements Runnable {
	final PreferenceToggle task;
    PreferenceToggleRefresh(PreferenceToggle aval){task=aval;}
    public void run() {
    	task.adapter.notifyDataSetChanged();
    }
    
}
