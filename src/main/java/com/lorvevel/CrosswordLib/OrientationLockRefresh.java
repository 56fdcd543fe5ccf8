/*
 * Runs on Settings.handler to redraw the settings list after OrientationLockToggle commits its
 * change.
 */
package com.lorvevel.CrosswordLib;

class OrientationLockRefresh implements Runnable {
	final OrientationLockToggle task;
    OrientationLockRefresh(OrientationLockToggle aval){task=aval;}
    public void run() {
    	task.adapter.notifyDataSetChanged();
    }
    
}
