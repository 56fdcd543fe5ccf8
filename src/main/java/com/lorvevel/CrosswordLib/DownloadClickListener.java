/*
 * Sets the status text and posts ShowDownloadStatusTask to display it. It then queues a
 * DownloadTask on taskRunner to fetch from the main source.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener 
{
    @Override
    public void onClick ( DialogInterface dialog, int which )
    {
     	 Crosswords.statusMessage = "Beginning Download";
         Crosswords.handler.post ( new ShowDownloadStatusTask(this) );
         
    	 Crosswords.taskRunner.enqueue ( new DownloadTask (this) );
    }
}
