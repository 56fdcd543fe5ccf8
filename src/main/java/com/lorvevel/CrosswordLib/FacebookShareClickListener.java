/*
 * Closes the solved popup, then opens the Facebook share flow on API level 15 and above. Older
 * devices show a long toast instead.
 */
package com.lorvevel.CrosswordLib;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

final class FacebookShareClickListener implements View.OnClickListener {
    public void onClick(View v) {
        if (Game.solvedPopup != null) {
            Game.solvedPopup.dismiss();
        }
        if (Build.VERSION.SDK_INT >= 15) {
            Game.showFacebookShare();
        } else {
            Toast t1 = Toast.makeText(Game.activity.getApplicationContext(), "Facebook share not supported on this version of android.", Toast.LENGTH_LONG);
            t1.show();
        }
    }
}
