/*
 * Dialog button handler that dismisses its dialog, whichever button was pressed.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
