/*
 * Handles a tap in the item popup. The tapped row's entry in the shared item list becomes the
 * selected item, and its id is passed to Crosswords.purchaseItem. The popup is closed afterwards
 * on both branches.
 */
package com.lorvevel.CrosswordLib;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {

   public void onItemClick(AdapterView adapterview, View view, int position,
         long id) {
      Crosswords.selectedItem = (com.sec.android.iap.sample.vo.ItemVO) Crosswords.itemList.get(position);

      if (Crosswords.debug) {
         Log.i(Crosswords.TAG, "onItemClick " + position
               + " mSelectedItemVO.getItemId() " + Crosswords.selectedItem.getItemId());
      }

      // A null entry skips the purchase and is only logged.
      if (Crosswords.selectedItem != null) {
         Crosswords.purchaseItem(Crosswords.selectedItem.getItemId());
      } else {
         Log.d(Crosswords.TAG, "Selected item is null.");
      }

      Crosswords.itemPopup.dismiss();
   }
}
