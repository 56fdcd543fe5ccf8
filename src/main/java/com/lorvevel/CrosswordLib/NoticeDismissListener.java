/*
 * Dialog button handler for notices that only dismisses the dialog and touches no other state.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class NoticeDismissListener implements DialogInterface.OnClickListener {
    NoticeDismissListener() {
        super();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
