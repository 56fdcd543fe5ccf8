/*
 * Names the four fill/wrap combinations of width and height, and applies them to a view through
 * LayoutParamsApplier.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

public enum LayoutSize {
	WidthFill_HeightFill,
	WidthWrap_HeightWrap,
	WidthWrap_HeightFill,
	WidthFill_HeightWrap;

	public void applyRowParams(View view) {
		LayoutParamsApplier.applyRowLayoutParams(this, view);
	}

	public void applyTableParams(View view) {
		LayoutParamsApplier.applyTableLayoutParams(this, view);
	}

}
