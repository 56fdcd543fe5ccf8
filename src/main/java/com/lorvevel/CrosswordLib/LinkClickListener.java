/*
 * Click handler for a clue row's link button, which passes the key of the clue at the stored
 * position to Game.flagAnswer.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class LinkClickListener implements View.OnClickListener {

    final CellRendererView renderer;
    final int position;

        LinkClickListener(CellRendererView renderer, final int position) {
        this.renderer = renderer;
        this.position = position;
    }
        @Override
        public void onClick(View v) {
            Game.flagAnswer(Game.clueEntries[position].key);
        }
    }
