/*
 * One row of the URL history list: a 64 by 64 icon followed by the URL text, in a single-row
 * table. bind fills the row from UrlDownloader.urlEntries. It shows the delete icon for an entry
 * whose selected flag is set, and the close icon otherwise.
 */
package com.lorvevel.CrosswordLib;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

class ItemRowView extends TableLayout {

    private TextView label;
    private ImageView icon;

    public ItemRowView() {

        super(UrlDownloader.appContext);
        buildLayout();
    }

    private void buildLayout() {

        // Column 1 holds the label. A long URL therefore shrinks and wraps instead of pushing the
        // row past the screen, and a short one stretches to fill the remaining width.
        this.setColumnShrinkable(1, true);
        this.setColumnStretchable(1, true);
        this.setPadding(0, 0, 0, 0);  // padding around this layout

        TableRow rowOne = new TableRow(UrlDownloader.appContext);
        LayoutSize.WidthFill_HeightWrap.applyTableParams(rowOne);

        label = new TextView(UrlDownloader.appContext);
        label.setTextColor(Color.BLACK);
        LayoutSize.WidthWrap_HeightWrap.applyRowParams(label);

        label.setPadding(10, 10, 10, 10);

        this.icon = ImageFactory.createImageView(UrlDownloader.appContext, 64, 64, Color.WHITE);
        LayoutSize.WidthWrap_HeightWrap.applyRowParams(icon);

        this.icon.setPadding(3, 10, 3, 10);

        // The icon is added first so it sits in column 0, left of the text.
        // HistoryItemClickListener treats taps with x under 70 as hits on it.
        rowOne.addView(icon);
        rowOne.addView(label);

        this.addView(rowOne);
    }

    public void bind(int position, boolean selected) {

        // Any exception, such as an index outside urlEntries, is swallowed, and the row keeps its
        // previous text and icon.
        try {
            this.label.setText(UrlDownloader.urlEntries[position].url);

            if (UrlDownloader.urlEntries[position].selected)
                this.icon.setImageResource(R.drawable.ic_menu_delete);
            else
                this.icon
                        .setImageResource(R.drawable.ic_menu_close_clear_cancel);

        } catch (Exception e) {
        }
    }
}
