/*
 * On any touch, moves focus to the username field and records field 1 as focused; returning false
 * lets normal touch handling continue.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class UsernameTouchListener implements View.OnTouchListener {
   
   final AuthSetup activity;

   UsernameTouchListener(AuthSetup authSetup) {
      this.activity = authSetup;
   }

   public boolean onTouch(View view, MotionEvent motionevent) {
      AuthSetup.usernameField.requestFocus();
      AuthSetup.focusedField = 1;
      return false;
   }
}
