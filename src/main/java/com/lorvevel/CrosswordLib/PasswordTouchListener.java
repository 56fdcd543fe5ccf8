/*
 * On any touch, moves focus to the password field and records field 2 as focused; returning false
 * lets normal touch handling continue.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class PasswordTouchListener implements View.OnTouchListener{
	
   final AuthSetup activity;

   PasswordTouchListener(AuthSetup authSetup) {
      this.activity=authSetup;
   }

   public boolean onTouch(View view, MotionEvent motionevent) {
      AuthSetup.passwordField.requestFocus();
      AuthSetup.focusedField = 2;
      return false;
   }
}
