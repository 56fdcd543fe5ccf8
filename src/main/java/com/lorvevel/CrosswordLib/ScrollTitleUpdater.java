/*
 * On each scroll, sets the header text to the section title for the first visible item position.
 * Scroll state changes are ignored, and errors print only in debug mode.
 */
package com.lorvevel.CrosswordLib;

import android.text.Html;
import android.widget.AbsListView;

final class ScrollTitleUpdater implements AbsListView.OnScrollListener {
    public void onScroll(AbsListView view, int min, int middle, int max){
        try
        {
            Crosswords.headerText.setText(Html.fromHtml(Crosswords.getSectionTitle(min)));
        }
        catch(Exception e)
        {
            if(Crosswords.debug) e.printStackTrace();
        }
    }
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
