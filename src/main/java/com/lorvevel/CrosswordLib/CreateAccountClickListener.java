/*
 * Dialog button handler that opens the CreateAccount screen with request code 0.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class CreateAccountClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int id) {
        Intent i2 = new Intent(Game.appContext, CreateAccount.class);
        ((Activity) Game.appContext).startActivityForResult(i2, 0);
    }
}
