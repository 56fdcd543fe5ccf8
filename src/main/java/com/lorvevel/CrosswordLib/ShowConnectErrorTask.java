/*
 * Shows the same alert and status message as ShowConnectErrorAlertTask; DownloadAllTask posts it
 * when mainSource cannot be reached.
 */
package com.lorvevel.CrosswordLib;

class ShowConnectErrorTask implements Runnable
{
	final DownloadAllTask parent;
	
	 ShowConnectErrorTask ( DownloadAllTask parent )
     {
		 this.parent = parent;
     }
	
	 @Override
	 public void run () 
	 {
         Crosswords.showAlert ( "Attention", "A network error has occured. Retry, or cancel and return to the previous screen." );
         Crosswords.statusDisplay. show ( Crosswords.statusMessage );
	 }
}
