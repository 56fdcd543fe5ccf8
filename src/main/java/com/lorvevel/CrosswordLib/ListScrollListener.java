/*
 * Keeps a sticky header in step with the puzzle list as it scrolls. For the first visible row, it
 * turns the flat position into a group and child index. It then looks up the view that the list
 * adapter stored for that slot and copies the view's R.id.title tag into the header text. Finally
 * it asks the activity to update the header, using the stored child view for puzzle rows and the
 * stored group view for group rows.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.lorvevel.Crosswords.R;

class ListScrollListener implements AbsListView.OnScrollListener {
	
   final Crosswords activity;

   ListScrollListener(Crosswords crosswords) {
      this.activity = crosswords;
   }

   public void onScroll(AbsListView abslistview, int paramFirstVisibleItem,
         int paramVisibleItemCount, int paramTotalItemCount) {
      
      // Rows with no item are skipped, so the header keeps its current text.
      if (Crosswords.puzzleListView.getAdapter().getItem(paramFirstVisibleItem) != null) {

         long pos = Crosswords.puzzleListView
               .getExpandableListPosition(paramFirstVisibleItem);
         int group = ExpandableListView.getPackedPositionGroup(pos);
         // For a group row, the packed position has no child, and the child index comes back as
         // -1.
         int item = ExpandableListView.getPackedPositionChild(pos);

         if (Crosswords.puzzleListView.getAdapter().getItem(paramFirstVisibleItem) instanceof PuzzleInfo) {

            View view = Crosswords.listAdapter.getStoredChildView(group,item);

            // A slot with no stored view leaves the header unchanged.
            if (view != null) {
               activity.headerTitleView.setText(String
                     .valueOf(view.getTag(R.id.title)));
               // The position passed on is one past the first visible row; the last argument is
               // false here and true for group rows.
               activity.updateStickyHeader(paramFirstVisibleItem + 1,group, item, false);
            }
         }

         else if (Crosswords.puzzleListView.getAdapter().getItem(paramFirstVisibleItem) instanceof GroupRange) {
            View view = Crosswords.listAdapter.getStoredGroupView(group);

            if (view != null) {
               activity.headerTitleView.setText(String
                     .valueOf(view.getTag(R.id.title)));
               activity.updateStickyHeader(paramFirstVisibleItem + 1,group, item, true);
            }
         }
      }
   }

   public void onScrollStateChanged(AbsListView abslistview, int i) {
   }
}
