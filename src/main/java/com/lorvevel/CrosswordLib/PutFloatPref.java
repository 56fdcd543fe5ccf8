/*
 * Writes one float to Crosswords.settings under the captured key and commits it synchronously;
 * exceptions are swallowed and printed only when debug is on.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

final class PutFloatPref implements Runnable {
	
	final String key;
	
	final float value;

   PutFloatPref(String string, float f) {
      
	   this.key = string;
      this.value = f;
   }

   public void run() {
      try {
         SharedPreferences.Editor editor = Crosswords.settings.edit();
         editor.putFloat(key, value);
         editor.commit();
      } catch (Exception exception) {
         if(Crosswords.debug != false) {
            exception.printStackTrace();
         }
      }

   }
}
