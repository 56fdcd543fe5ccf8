/*
 * Shows a network error alert offering retry or cancel, then puts the stored status text back on
 * the status bar.
 */
package com.lorvevel.CrosswordLib;

final class NetworkErrorAlert implements Runnable{
    public void run() {
        Crosswords.showAlert("Attention","A network error has occured. Retry, or cancel and return to the previous screen.");
        Crosswords.statusBar.setStatusText(Crosswords.statusText);
    }
}
