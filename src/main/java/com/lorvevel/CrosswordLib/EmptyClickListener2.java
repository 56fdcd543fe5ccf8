/*
 * Dialog button handler that does nothing on click; it keeps the AuthenticationView it was created
 * with.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class EmptyClickListener2 implements DialogInterface.OnClickListener {
	final AuthenticationView authView;
	
	EmptyClickListener2(AuthenticationView authhelper)
	{
		authView = authhelper;
	}

	public void onClick(DialogInterface dialog, int id) {
		
	}
}
