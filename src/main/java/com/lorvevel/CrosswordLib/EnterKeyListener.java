package com.lorvevel.CrosswordLib;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {

  final CreateAccount mActivity;

  EnterKeyListener(CreateAccount activity) {
    mActivity = activity;
  }

  public boolean onKey(View v, int keyCode, KeyEvent e) {

    // If the event is a key-down event on the "enter" button
    if ((e.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (e.getAction() == KeyEvent.ACTION_DOWN)) {

      // Perform action on key press
      try{
        CreateAccount.startConfigure();
      }catch(Exception ee){
        mActivity.showAlert("Not Connected to the Internet", "Please try again when a connection is available.");
      }

      return true;
    }
    return false;
  }
}
