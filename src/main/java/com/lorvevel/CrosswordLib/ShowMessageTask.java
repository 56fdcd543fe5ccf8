/*
 * Shows Crosswords.statusMessage on the status display when run.
 */
package com.lorvevel.CrosswordLib;

final class ShowMessageTask implements Runnable {
    @Override
    public void run() {
        Crosswords.statusDisplay.show(Crosswords.statusMessage);
    }
}
