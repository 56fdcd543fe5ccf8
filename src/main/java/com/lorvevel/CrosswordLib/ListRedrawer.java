/*
 * Tells the adapter its data changed and invalidates the list view so it redraws. Errors are
 * swallowed, and their stack traces print only in debug mode.
 */
package com.lorvevel.CrosswordLib;

class ListRedrawer implements Runnable{
    private final Crosswords owner;

    ListRedrawer(Crosswords owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            Crosswords.adapter.notifyDataSetChanged(); Crosswords.listView.invalidate();
        }
        catch(Exception e)
        {
            if(Crosswords.debug) e.printStackTrace();
        }
    }
}
