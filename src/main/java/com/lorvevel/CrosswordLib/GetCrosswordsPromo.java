/*
 * Prompts the user to buy the full app. LicenseManager.getInstance runs with the activity before
 * its static policy is read. The policy's isNook result then picks either a purchase dialog or a
 * plain message dialog, each with matching text.
 */
package com.lorvevel.CrosswordLib;

final class GetCrosswordsPromo implements Runnable {
    public void run() {
        LicenseManager.getInstance(Crosswords.activity);
        if(!LicenseManager.policy.isNook())
            ((Crosswords) Crosswords.activity).showPurchaseDialog("Get Crosswords","Get new Crossword puzzles every day from major newspapers.  Please purchase Crosswords from the Android Market.");
        else
            ((Crosswords) Crosswords.activity).showMessageDialog("Get Crosswords Full","Get new Crossword puzzles every day from major newspapers.  Please purchase Crosswords from the Nook Market.");
    }
}
