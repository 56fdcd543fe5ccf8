/*
 * Reset handler for the reset-password dialog; it runs an AccountUpdater on a new thread, passing
 * this listener and the dialog, so the request stays off the UI thread.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class ResetPasswordClickListener implements DialogInterface.OnClickListener {

    final AccountButtonView view;
    
    ResetPasswordClickListener(AccountButtonView view) {
      this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
     new Thread(new AccountUpdater(this, dialog)).start();
    }
}
