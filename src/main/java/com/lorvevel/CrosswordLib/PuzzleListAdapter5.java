/*
 * List adapter that attaches itself to the ListView it is built with and draws one ItemRowView per
 * entry of the static UrlDownloader.urlEntries array. The array is read again on every call, so
 * the count follows it. The adapter keeps one selected index, and getView binds each row with its
 * position and whether it is that index.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Hashtable;

public class PuzzleListAdapter5 extends BaseAdapter {
    private Activity activity;
    public Hashtable detailsById = new Hashtable();

    private int selectedIndex;

    public Object getItem(int i) {
        return getItemAt(i);        
    }

    /**
     * -1 is ignored, which keeps the previous selection and skips the refresh. Any other value is
     * stored and all rows are redrawn.
     */
    public void setSelectedIndex(final int selectedIndex) {
        if (selectedIndex != -1) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    public PuzzleListAdapter5(Activity activity1, ListView listView) {
        this.activity = activity1;
        // The adapter registers itself here, so constructing it is enough to attach it to the
        // list.
        listView.setAdapter(this);

            Hashtable weatherDetail = new Hashtable();
            weatherDetail.put("temperature", "30F");
            weatherDetail.put("humidity", "50%");
            weatherDetail.put("icon", "12");
            detailsById.put("12345", weatherDetail);
    }

    public int getCount() {
        return UrlDownloader.urlEntries.length;
    }

    public ListItem getItemAt(int i) {
        return UrlDownloader.urlEntries[i];
    }

    public View getView(final int position, final View previousView, final ViewGroup parent) {
        ItemRowView itemRowView;
        // A recycled view is cast straight to ItemRowView, so this list must only ever be given
        // rows this adapter created.
        if (previousView == null)
            itemRowView = new ItemRowView();
        else
            itemRowView = (ItemRowView)previousView;
        itemRowView.bind(position, selectedIndex == position);
        return itemRowView;
    }

    /**
     * Ids are just positions, so they are not stable if urlEntries is reordered.
     */
    public long getItemId(final int position) {
        return (long) position;
    }
}
