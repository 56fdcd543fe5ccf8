package com.lorvevel.CrosswordLib;

class ReloadPuzzlesTask implements Runnable {
    final Crosswords activity;

    ReloadPuzzlesTask(Crosswords crosswords) {
        this.activity = crosswords;
    }

    public void run() {
        try {
            Crosswords.reloadPuzzleList(true, true);
        } catch (Exception e) {
            if (Crosswords.debug) {
                e.printStackTrace();
            }
        }
    }
}
