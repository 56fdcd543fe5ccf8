/*
 * When this popup is dismissed, it also dismisses the shared item popup.
 */
package com.lorvevel.CrosswordLib;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

   public void onDismiss() {
      Crosswords.itemPopup.dismiss();
   }
}
