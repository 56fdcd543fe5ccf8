/*
 * List adapter whose rows are the entries of the static AuthSetup.itemArray, bound into recycled
 * ProviderRowLayout2 views. Each position also serves as the item id.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class SettingsListAdapter extends BaseAdapter {
    private int selectedPosition;

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public int getCount() {
        return AuthSetup.itemArray.length;
    }

    public ClueInfo getItemAt(int position) {
        return AuthSetup.itemArray[position];
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ProviderRowLayout2 view;

        // Any convertView is cast to ProviderRowLayout2, so the list must only return views this
        // adapter created. A row is bound as selected when its position equals selectedPosition,
        // which starts at 0.
        if (convertView == null) {
            view = new ProviderRowLayout2();
        } else {
            view = (ProviderRowLayout2) convertView;
        }

        view.bindProvider(position, ((selectedPosition == position) ? true : false));

        return view;
    }

    public long getItemId(int position) {
        return position;
    }
}
