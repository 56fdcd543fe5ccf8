/*
 * List adapter over CreateAccount.tiles, with one row per entry. Each row is drawn by a
 * ProviderRowView, and a view the list hands back is reused. Item ids are simply the row
 * positions.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class PuzzleListAdapter extends BaseAdapter {

    /**
     * Starts at 0 and is compared with each position, so the row at this index is bound as
     * selected.
     */
    private int selectedIndex;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public int getCount() {
        return CreateAccount.tiles.length;
    }

    public ProviderInfo getItemAt(int index) {
        return CreateAccount.tiles[index];
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        ProviderRowView row = null;
        if (convertView == null) {
            row = new ProviderRowView();
        } else {
            // A recycled view must be a ProviderRowView, or the cast throws.
            row = (ProviderRowView) convertView;
        }
        row.bind(position, selectedIndex == position);
        return row;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
