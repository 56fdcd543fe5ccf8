/*
 * Closes the dialog on any button click and takes no other action.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class DismissFinalListener implements DialogInterface.OnClickListener 
{
    @Override
    public void onClick ( DialogInterface dialog, int which )
    {
         dialog.dismiss();
    }
}
