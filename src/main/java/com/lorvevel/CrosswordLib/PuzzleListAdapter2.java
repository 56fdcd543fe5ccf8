/*
 * Supplies an ExpandableListView with puzzle groups and rows read from the static
 * Crosswords.puzzleGroups list and Crosswords.puzzles array. getGroupView and getChildView record
 * each view they return in groupViews or childViews. On API 12 and up they also attach listeners
 * that remove the entry when the view detaches, so on those versions getStoredGroupView and
 * getStoredChildView give attached views or null. A null puzzleGroups counts as an empty list.
 */
package com.lorvevel.CrosswordLib;

import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

import java.util.HashMap;

public class PuzzleListAdapter2 extends BaseExpandableListAdapter
{
	private int selectedChildIndex;

	/**
	 * Keys are "group,child" strings mapped to row views.
	 */
	HashMap childViews = new HashMap();
	/**
	 * Keyed by the boxed group position.
	 */
	HashMap groupViews = new HashMap();
	/**
	 * Maps each row view to the detach listener currently attached to it.
	 */
	HashMap childListeners = new HashMap();

	public Object getChild(int groupPosition, int childPosition)
	{
		return getPuzzle(groupPosition, childPosition);
	}

	public Object getGroup(int groupPosition)
	{
		return getGroupModel(groupPosition);
	}

	private void storeChildView(int groupPosition, int childPosition, View view)
	{
		childViews.put("" + groupPosition + "," + childPosition, view);

		// addOnAttachStateChangeListener exists only from API 12 (HONEYCOMB_MR1); below that,
		// cache entries are never removed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			// A recycled row view may still carry the listener for its earlier position. Removing
			// that listener before adding a new one leaves exactly one listener, tied to the
			// current key.
			View.OnAttachStateChangeListener old = (View.OnAttachStateChangeListener)childListeners.get(view);
			if (old != null) {
				view.removeOnAttachStateChangeListener(old);
			}
			ChildAttachListener listener = new ChildAttachListener(this, groupPosition, childPosition);
			childListeners.put(view, listener);
			view.addOnAttachStateChangeListener(listener);
		}
	}

	private void storeGroupView(int groupPosition, View view)
	{
		groupViews.put(groupPosition, view);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			view.addOnAttachStateChangeListener(new GroupAttachListener(this, groupPosition));
		}
	}

	public View getStoredChildView(int groupPosition, int childPosition)
	{
		String key = "" + groupPosition + "," + childPosition;
		return (View)childViews.get(key);
	}

	public View getStoredGroupView(int groupPosition)
	{
		return (View)groupViews.get(groupPosition);
	}

	public PuzzleInfo getPuzzle(int groupPosition, int childPosition)
	{
		PuzzleInfo puzzle;
		try {
			// GroupRange.getAbsoluteIndex turns a position inside a group into an index into the
			// whole puzzles array. Any exception, such as a null list or an index out of range,
			// returns null.
			puzzle = Crosswords.puzzles[((GroupRange) Crosswords.puzzleGroups.get(groupPosition)).getAbsoluteIndex(childPosition)];
		} catch (Exception e) {
			if (Crosswords.debug) {
				e.printStackTrace();
			}

			return null;
		}

		return puzzle;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		PuzzleRowView rowView;

		// A recycled row is rebound rather than rebuilt.
		if (convertView == null) {
			rowView = new PuzzleRowView();
		} else {
			rowView = (PuzzleRowView)convertView;
		}

		// Only the child position is compared, not the group.
		if (this.selectedChildIndex == childPosition) {
			rowView.bindPuzzle(groupPosition, childPosition, true);
		} else {
			rowView.bindPuzzle(groupPosition, childPosition, false);
		}

		this.storeChildView(groupPosition, childPosition, rowView);
		return rowView;
	}

	public synchronized int getChildrenCount(int groupPosition)
	{
		int count;

		// A null group list yields 0 children.
		if (Crosswords.puzzleGroups == null) {
			count = 0;
		} else {
			count = this.getGroupModel(groupPosition).getChildCount();
		}

		return count;
	}

	public synchronized GroupRange getGroupModel(int groupPosition)
	{
		GroupRange group;

		// Out-of-range positions give null instead of throwing.
		if (Crosswords.puzzleGroups != null && groupPosition < Crosswords.puzzleGroups.size())
		{
			group = (GroupRange) Crosswords.puzzleGroups.get(groupPosition);
		}
		else
		{
			group = null;
		}

		return group;
	}

	public int getGroupCount()
	{
		int count;
		if (Crosswords.puzzleGroups == null)
		{
			count = 0;
		}
		else
		{
			count = Crosswords.puzzleGroups.size();
		}

		return count;
	}

	public void onGroupCollapsed(int groupPosition)
	{
		// Any manual expand or collapse clears the collapseAll preference.
		Crosswords.putBooleanPreference("collapseAll", false);
		super.onGroupCollapsed(groupPosition);
	}

	public void onGroupExpanded(int groupPosition)
	{
		Crosswords.putBooleanPreference("collapseAll", false);
		super.onGroupExpanded(groupPosition);
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// The header always comes from Crosswords.createGroupView; convertView is not used.
		TextView textView = Crosswords.createGroupView();

		if (groupPosition < Crosswords.puzzleGroups.size())
		{
			String title = ((GroupRange) Crosswords.puzzleGroups.get(groupPosition)).title;
			// The title is stored both under R.id.title and as the plain tag.
			textView.setTag(R.id.title, title);
			textView.setTag(title);

			try
			{
				// shrink the text until the title fits the available width
				Rect bounds = new Rect();
				textView.getPaint().getTextBounds(title, 0, title.length(), bounds);
				float width = (float)(bounds.right - bounds.left);

				// The width limit is the screen width less 50 dp. Each pass lowers the paint's
				// pixel size by one and divides by density, because setTextSize takes scaled
				// units. With density 2, a 40 px size becomes setTextSize(19.5), about 39 px, and
				// this repeats until the title fits.
				for (float maxWidth = Crosswords.screenWidth - Crosswords.density * 50.0F; width > maxWidth; width = (float)(bounds.right - bounds.left))
				{
					textView.setTextSize((textView.getPaint().getTextSize() - 1.0F) / Crosswords.density);
					textView.getPaint().getTextBounds(title, 0, title.length(), bounds);
				}
			}
			catch (Exception e)
			{
				if (Crosswords.debug)
				{
					e.printStackTrace();
				}
			}

			// The title is parsed as HTML, so any tags in it render as formatting.
			textView.setText(Html.fromHtml(title));
		}

		this.storeGroupView(groupPosition, textView);
		return textView;
	}

	public long getChildId(int groupPosition, int childPosition)
	{
		// Every child reports id 0; since hasStableIds returns false, the list does not use ids to
		// track items.
		return 0L;
	}

	public long getGroupId(int groupPosition)
	{
		return (long)groupPosition;
	}

	public boolean hasStableIds()
	{
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
