/*
 * Posted by ResetJumpTypeRunnable after its preference commit, it refreshes the settings list by
 * following the owner chain to the adapter.
 */
package com.lorvevel.CrosswordLib;

class NotifyAdapterAfterJumpReset implements Runnable {
    final ResetJumpTypeRunnable owner;

    NotifyAdapterAfterJumpReset(ResetJumpTypeRunnable a) {
        this .owner = a;
    }

    public void run() {
        this .owner.owner.settings.adapter.notifyDataSetChanged();
    }

}
