/*
 * Invalidates the solved popup's container, then shows the popup over Game.popupParent at a stored
 * position with gravity 0.
 */
package com.lorvevel.CrosswordLib;

final class ShowPopupAtRunnable implements Runnable {
    final float posX;
    final float posY;

    ShowPopupAtRunnable(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    public void run() {
        Game.solvedContainer.invalidate();
        // The coordinates are truncated, so 12.7 becomes 12.
        Game.solvedPopup.showAtLocation(Game.popupParent, 0, (int) posX, (int) posY);
    }
}
