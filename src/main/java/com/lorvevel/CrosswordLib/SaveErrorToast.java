/*
 * Runnable that shows a long "Error saving" toast on the context given at construction.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.widget.Toast;

final class SaveErrorToast implements Runnable {
	final Context context;
	SaveErrorToast(Context context){
		this.context=context;
	}
	public void run(){
		Toast.makeText(context, "Error saving", Toast.LENGTH_LONG).show();
	}
}
