/*
 * Posted by SetJumpInLineRunnable after its preference commit, it refreshes the settings list by
 * following the owner chain to the adapter.
 */
package com.lorvevel.CrosswordLib;

class NotifyAdapterAfterJumpInLine implements Runnable {
    final SetJumpInLineRunnable owner;

    NotifyAdapterAfterJumpInLine(SetJumpInLineRunnable owner) {
        this .owner = owner;
    }

    public void run() {
        this .owner.owner.settings.adapter.notifyDataSetChanged();
    }
}
