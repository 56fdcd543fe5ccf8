/*
 * Handles OK on showMessage dialogs. Only when the last message was exactly "Account Created" does
 * it force the soft keyboard toggle and finish the activity held in CreateAccount.appContext; any
 * other message just closes the dialog.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class AccountCreatedClickListener implements DialogInterface.OnClickListener {

  final AccountButtonView view;

  AccountCreatedClickListener(AccountButtonView view) {
    this.view = view;
  }

  public void onClick(DialogInterface dialog, int which) {
    if (AccountButtonView.dialogMessage.equals("Account Created")){
      CreateAccount.ime.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
      ((Activity)CreateAccount.appContext).finish();
    }
  }
}
