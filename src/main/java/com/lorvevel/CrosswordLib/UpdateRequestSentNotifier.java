/*
 * Runs when an account update does not succeed. It dismisses the updater's dialog and shows the
 * server message from the parser under the title "Update Request Sent".
 */
package com.lorvevel.CrosswordLib;

class UpdateRequestSentNotifier implements Runnable {
    final AccountUpdater owner;
    final PuzzleXmlParser response;

    UpdateRequestSentNotifier(AccountUpdater accountUpdater,
            PuzzleXmlParser xmlparser) {
        this.owner = accountUpdater;
        this.response = xmlparser;
    }

    public void run() {
        String message2 = response.getMessage();
        owner.dialog.dismiss();
        ((AccountButtonView) CreateAccount.clickTarget).showMessage(
                "Update Request Sent", message2);
    }
}
