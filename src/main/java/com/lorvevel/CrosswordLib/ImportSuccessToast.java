/*
 * Runnable that shows a long "Imported Puzzles!" toast using the context captured at construction,
 * ready to post to a UI handler.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.widget.Toast;

final class ImportSuccessToast implements Runnable {
	final Context context;
	ImportSuccessToast(Context context){
		this.context=context;
	}
	public void run(){
		Toast toast= Toast.makeText(context, "Imported Puzzles!", Toast.LENGTH_LONG); 
		toast.show();
	}
}
