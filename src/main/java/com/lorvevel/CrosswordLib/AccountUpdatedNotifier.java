/*
 * Posted to CreateAccount's main handler after a successful account update, it dismisses the
 * progress dialog and then shows "Account Updated" on the clicked view.
 */
package com.lorvevel.CrosswordLib;

class AccountUpdatedNotifier implements Runnable {
    final AccountUpdater owner;

    AccountUpdatedNotifier(AccountUpdater accountUpdater) {
        this.owner = accountUpdater;
    }

    public void run() {
        CreateAccount.progressDialog.dismiss();
        ((AccountButtonView) (CreateAccount.clickTarget)).showMessage(
                "Result", "Account Updated");
    }
}
