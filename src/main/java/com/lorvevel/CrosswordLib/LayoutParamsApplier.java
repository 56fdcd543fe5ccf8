/*
 * Turns a LayoutSize into a fill-parent or wrap-content width and height and sets them on a view.
 * Cells inside a row get TableRow.LayoutParams and rows inside a table get
 * TableLayout.LayoutParams.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;

public class LayoutParamsApplier {

	/**
	 * For children of a TableRow, which lays them out with TableRow.LayoutParams.
	 */
	static void applyRowLayoutParams(LayoutSize size, View view) {
		switch (size) {
		case WidthFill_HeightFill:
			view.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			break;
		case WidthFill_HeightWrap:
			view.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			break;
		case WidthWrap_HeightFill:
			view.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
			break;
		case WidthWrap_HeightWrap:
			view.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			break;
		// Cannot be reached with the four current constants; a new constant would leave the view's
		// params unchanged.
		default:
			break;

		}
	}

	/**
	 * For direct children of a TableLayout, such as its rows.
	 */
	static void applyTableLayoutParams(final LayoutSize size, final View view) {
		switch (size) {
		case WidthFill_HeightFill:
			view.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			break;
		case WidthFill_HeightWrap:
			view.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			break;
		case WidthWrap_HeightFill:
			view.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
			break;
		case WidthWrap_HeightWrap:
			view.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			break;
		default:
			break;

		}
	}

}
