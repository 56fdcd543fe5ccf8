/*
 * Dialog listener that, on any button, starts an ACTION_VIEW intent for the stored Uri from the
 * MorePuzzles activity, leaving the system to choose the app that opens it.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUriClickListener implements DialogInterface.OnClickListener {
	final MorePuzzles morePuzzles;
	final Uri uri;
	OpenUriClickListener(MorePuzzles morePuzzles, Uri uri){
		this.morePuzzles=morePuzzles;
		this.uri=uri;
	}
	public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        morePuzzles.startActivity(intent);
	}
}
