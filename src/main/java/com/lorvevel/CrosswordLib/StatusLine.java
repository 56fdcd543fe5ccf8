package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * The status line under the list's toolbar: download messages and the count of the puzzles shown.
 * In edit mode it is the button that finishes the edit. Empty text hides it.
 */
class StatusLine extends TextView implements View.OnClickListener {

	StatusLine(Context context) {
		super(context);
		setPadding((int) (10 * Crosswords.density), (int) (4 * Crosswords.density), 0, (int) (4 * Crosswords.density));
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setVisibility(GONE);
		setOnClickListener(this);
	}

	/** A download message. */
	void show(String message) {
		setStatusText(message);
	}

	void setStatusText(String text) {
		setText(text);
		setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
	}

	public void onClick(View v) {
		if (Crosswords.deleteMode) {
			Crosswords.activity.confirmDelete();
		}
	}
}
