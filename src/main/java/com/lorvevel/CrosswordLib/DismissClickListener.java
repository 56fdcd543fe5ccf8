/*
 * Cancel handler for the reset-password dialog; it only dismisses the dialog and takes no other
 * action.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final AccountButtonView view;
    
    DismissClickListener(AccountButtonView view) {
      this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
     
    }
}
