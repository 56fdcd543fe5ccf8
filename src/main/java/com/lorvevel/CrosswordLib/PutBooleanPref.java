/*
 * Writes one boolean to Crosswords.settings under the captured key and commits it synchronously;
 * exceptions are swallowed and printed only when debug is on.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

final class PutBooleanPref implements Runnable {
   
	final String key;
	
	/**
	 * The value is boxed, so a null fails when unboxed inside the try and is caught there.
	 */
	final Boolean value;

   PutBooleanPref(String string, Boolean boolean1) {

      this.key = string;
      this.value = boolean1;
   }

   public void run() {
      try {
         SharedPreferences.Editor editor = Crosswords.settings.edit();
         editor.putBoolean(key, value);
         editor.commit();
      } catch (Exception exception) {
         if(Crosswords.debug != false) {
            exception.printStackTrace();
         }
      }

   }
}
