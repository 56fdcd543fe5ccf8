package com.lorvevel.CrosswordLib;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter moves focus to CreateAccount.passwordField. Only key-down is consumed; every other event
 * goes to default handling.
 */
class FocusNextOnEnter
implements View.OnKeyListener{
	
	private final CreateAccount owner;
	
	FocusNextOnEnter(CreateAccount owner){
		this.owner = owner;
	}
	
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" button
		if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
			(event.getAction() == KeyEvent.ACTION_DOWN)) {
            CreateAccount.passwordField.requestFocus();
			return true;
        }
        return false;
	}

}
