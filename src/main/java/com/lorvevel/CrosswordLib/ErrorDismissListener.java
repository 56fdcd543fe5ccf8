/*
 * Dialog button handler for error dialogs that only dismisses the dialog, with no other effect.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener {
    ErrorDismissListener() {
        super();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
