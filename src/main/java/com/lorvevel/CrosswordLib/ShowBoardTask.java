/*
 * On the handler, stacks the completion content and the caller's topLayout in one RelativeLayout,
 * then adds that panel to bottomLayout, filling it. The content fills the panel from the top;
 * topLayout, added later, is drawn over its lower edge, pinned to the bottom at its own height.
 */
package com.lorvevel.CrosswordLib;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class ShowBoardTask implements Runnable {
	
	private final CompletionTask task;
	private final LinearLayout content;

	ShowBoardTask(CompletionTask task, LinearLayout content) {
		
		this.task = task;
		this.content = content;
	}

	@Override
	public void run() {
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		RelativeLayout panelLayout = new RelativeLayout(CompletionScreen.context);
		RelativeLayout.LayoutParams mParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		mParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		// Both layouts get 10 px times scale on every side, e.g. 20 px at scale 2.
		content.setPadding((int) (10 * CompletionScreen.scale), (int) (10 * CompletionScreen.scale), (int) (10 * CompletionScreen.scale), (int) (10 * CompletionScreen.scale));
		
		panelLayout.addView(content, mParams4);
		
		RelativeLayout.LayoutParams mParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		task.topLayout.setPadding((int) (10 * CompletionScreen.scale), (int) (10 * CompletionScreen.scale), (int) (10 * CompletionScreen.scale), (int) (10 * CompletionScreen.scale));
		
		panelLayout.addView(task.topLayout, mParams2);

		task.bottomLayout.addView(panelLayout, rootParams);
		
		CompletionScreen.rootLayout.invalidate();
	}

}
