/*
 * Displays Crosswords.statusMessage, which DownloadClickListener sets to "Beginning Download" just
 * before posting this task.
 */
package com.lorvevel.CrosswordLib;

class ShowDownloadStatusTask implements Runnable
{
	 final DownloadClickListener parent;

	 ShowDownloadStatusTask ( DownloadClickListener parent )
	 {
		 this.parent = parent;
	 }
	 
	 @Override
	 public void run()
	 {
		 Crosswords.statusDisplay. show ( Crosswords.statusMessage );
	 }
}
