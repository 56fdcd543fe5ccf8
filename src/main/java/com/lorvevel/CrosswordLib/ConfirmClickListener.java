/*
 * Holds three strings captured when the confirm dialog is built. A click on any button passes them
 * unchanged, in the same order, to Crosswords.downloadPuzzleBundle.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final String titleText;
	
	final String messageText;
	
	final String extraText;

   ConfirmClickListener(String string, String string2,String string3) {
      this.titleText=string;
      this.messageText=string2;
      this.extraText=string3;
   }

   public void onClick(final DialogInterface dialog, final int id) {
      Crosswords.downloadPuzzleBundle(titleText,messageText,extraText);
   }
}
