/*
 * Dispatches toolbar menu selections either to the activity or to static Crosswords actions. Ids
 * that match no case do nothing. The handler returns false for every item, so the event is
 * reported as not consumed even when it was handled.
 */
package com.lorvevel.CrosswordLib;

import android.content.Intent;
import android.view.MenuItem;
import android.support.v7.widget.Toolbar;

import com.lorvevel.Crosswords.R;

class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
	
   final Crosswords activity;

   MenuItemClickListener(Crosswords crosswords) {
      this.activity=crosswords;
   }

   public boolean onMenuItemClick(MenuItem menuitem) {
      switch(menuitem.getItemId()) {
      case R.id.action_download:
         Crosswords.downloadPuzzles();
         break;
      // Placing default in the middle changes nothing, because Java matches case labels regardless
      // of their order.
      default:
         break;
      case R.id.action_get_puzzles:
         activity.showSourcesDialog();
         break;
      case R.id.action_show:
         activity.showActionMenu();
         break;
      case R.id.action_sort:
         activity.toggleSortMode();
         break;
      case R.id.action_reset:
         activity.confirmResetProgress();
         break;
      case R.id.action_help:
         activity.startActivity(new Intent(Crosswords.context, Help.class));
         break;
      case R.id.action_more_puzzles:

    	 // The returned instance is not kept; the check below reads the static policy field.
    	 LicenseManager.getInstance(Crosswords.context);
    	 
          // When the policy is unlocked, the more-puzzles screen is shown; otherwise a plain
          // puzzle download runs.
          if (LicenseManager.policy.isUnlocked()) {
             
        	  Crosswords.showMorePuzzles();
          } else {
              
              Crosswords.downloadPuzzles();
          }
          
          break;
      
      case R.id.action_settings:
         Intent settingsIntent = new Intent(Crosswords.context,
               Settings.class);

         try {
            // The current puzzle is saved before settings open; if saving throws, the error is
            // ignored and settings still open.
            Crosswords.savePuzzle(Crosswords.currentGame.puzzle);
         } catch (Exception exception1) {
            ;
         }

         // The flag is set before launching, and request code 0 is used to start the settings
         // screen for a result.
         Crosswords.settingsLaunched = true;
         ((Crosswords) Crosswords.context)
               .startActivityForResult(settingsIntent, 0);
         break;
      }

      return false;
   }
}
