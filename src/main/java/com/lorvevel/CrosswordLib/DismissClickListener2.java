/*
 * Dialog button handler that dismisses its dialog, whatever button was pressed.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {

   public void onClick(final DialogInterface dialog, final int id) {
      dialog.dismiss();
   }
}
