/*
 * Copies Crosswords.statusText onto the status bar, skipping the copy when no bar exists. Failures
 * are printed, not thrown.
 */
package com.lorvevel.CrosswordLib;

class StatusTextRefresher implements Runnable {
    private final Crosswords owner;

    StatusTextRefresher(Crosswords owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            if(Crosswords.statusBar!=null)
                Crosswords.statusBar.setStatusText(Crosswords.statusText);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
