/*
 * Shows the network-error alert, then puts Crosswords.statusMessage on the status display.
 * DownloadAllTask's outer catch posts it.
 */
package com.lorvevel.CrosswordLib;

class ShowConnectErrorAlertTask implements Runnable
{
	final DownloadAllTask parent;

	 ShowConnectErrorAlertTask ( DownloadAllTask parent )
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
