/*
 * Runnable showing a long "Error downloading" toast with the context given at construction, so it
 * can be posted to a UI handler.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.widget.Toast;

final class DownloadErrorToast implements Runnable {
	final Context context;
	DownloadErrorToast(Context context){
		this.context=context;
	}
	public void run(){
		Toast.makeText(context, "Error downloading",Toast.LENGTH_LONG).show();
	}
}
