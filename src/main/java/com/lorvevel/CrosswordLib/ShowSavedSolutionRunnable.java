/*
 * Offers to load saved progress. It passes a fixed title, a message built from the last date and
 * time, and the stored labels and values to game.showUpdateDialog.
 */
package com.lorvevel.CrosswordLib;

class ShowSavedSolutionRunnable implements Runnable {
    final Game game;
    final String lastDate;
    final String lastTime;
    final String positiveLabel;
    final String negativeLabel;
    final String neutralLabel;
    final int firstValue;
    final int secondValue;
    final String extra;
    final int thirdValue;
    final int fourthValue;

    /**
     * All ten values are captured here so that the dialog can be shown later on whichever thread
     * runs this task.
     */
    ShowSavedSolutionRunnable(Game game, String lastDate, String lastTime, String positiveLabel, String negativeLabel, String neutralLabel, int firstValue, int secondValue, String extra, int thirdValue, int fourthValue) {
        this.game = game;
        this.lastDate = lastDate;
        this.lastTime = lastTime;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.neutralLabel = neutralLabel;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.extra = extra;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    public void run() {
        // A period follows both the date and the time, so date D and time T read "from D. at T.".
        game.showUpdateDialog("Saved Solution Available", "This puzzle was last worked on from " + lastDate + ". at " + lastTime + ". Would you like to update with that progress?", positiveLabel, negativeLabel, neutralLabel, firstValue, secondValue, extra, thirdValue, fourthValue);
    }
}
