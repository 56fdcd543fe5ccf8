/*
 * Builds one browser row: an icon followed by the entry's name, laid out side by side and centred
 * vertically. Every size is scaled by the browser's display density.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FileEntryView extends LinearLayout {
	
    private TextView label;
    private ImageView icon;
    final PuzzleFileBrowser browser;
 
    public FileEntryView(PuzzleFileBrowser browser, Context context, FileEntry entry) {
        super(context);
        this.browser = browser;
        
        // The density must be loaded first, because every size below is computed from it.
        browser.loadDisplayDensity();
        
        icon = new ImageView(context);
        icon.setImageDrawable(entry.getIcon());
        // At density 2.0 the icon gets 30px padding on each side inside a 130x70 box.
        icon.setPadding((int)(15*browser.density), 2, (int)(15*browser.density), 0);
        addView(icon, new LinearLayout.LayoutParams((int)(65*browser.density),
                (int)(35*browser.density)));
 
        label = new TextView(context);
        label.setText(entry.getName());
        // setTextSize(float) takes sp units, so the density factor is applied on top of the
        // system's own scaling; at density 2.0 this requests 20sp.
        label.setTextSize(10*browser.density);
        label.setPadding(0, (int)(10*browser.density), 0, (int)(10*browser.density));
        label.setGravity(Gravity.CENTER_VERTICAL);
 
        setGravity(Gravity.CENTER_VERTICAL);
        addView(label, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
 
    /**
     * Called by FileListAdapter when a recycled row is shown for a different entry; setIcon serves
     * the same purpose.
     */
    public void setLabel(String lb) {
        label.setText(lb);
    }
 
    public void setIcon(Drawable dr) {
    	icon.setImageDrawable(dr);
    }
}
