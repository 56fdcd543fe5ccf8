/*
 * Writes one int to Crosswords.settings under the captured key and commits it synchronously;
 * exceptions are swallowed and printed only when debug is on.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

final class PutIntPref implements Runnable {
	
	final String key;
	
	final int value;

   PutIntPref(String string, int i) {

      this.key = string;
      this.value = i;
   }

   public void run() {
      try {
         SharedPreferences.Editor editor = Crosswords.settings.edit();
         editor.putInt(key, value);
         editor.commit();
      } catch (Exception exception) {
         if(Crosswords.debug != false) {
            exception.printStackTrace();
         }
      }

   }
}
