/*
 * Refreshes the puzzle list adapter and the list header; any failure is swallowed, and its stack
 * trace prints only in debug mode.
 */
package com.lorvevel.CrosswordLib;

final class AdapterRefresher implements Runnable{
    public void run() {
        try { Crosswords.adapter.notifyDataSetChanged(); Crosswords.updateHeader();}catch(Exception e) { if(Crosswords.debug) e.printStackTrace();}
    }
}
