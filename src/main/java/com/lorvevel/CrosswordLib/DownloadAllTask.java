/*
 * Downloads from the index, main and extra sources in that order while the static downloading flag
 * is set, and clears the flag when done. Each source has its own catch, so one failing download
 * does not stop the next.
 */
package com.lorvevel.CrosswordLib;

final class DownloadAllTask implements Runnable 
{
 	 @Override
 	 public void run()
 	 {
 		 try
 		 {
	        Crosswords.downloading = true;
	 	    Crosswords.prepareDownload();
	 	    
	 	    try
			 {
	      		  Crosswords.downloadFrom(Crosswords.indexSource);
			 }catch (Exception e)
			 {
				e.printStackTrace();
			 }
				 
			// An unreachable mainSource posts a connect error, but the main download below is
			// still attempted.
			if (!Crosswords.canConnect(Crosswords.mainSource)) {
				Crosswords.statusMessage = "Unable to Connect to Internet";
				Crosswords.handler.post( new ShowConnectErrorTask(this) );
			} 
			
			try
			{
				Crosswords.downloadFrom(Crosswords.mainSource);
			}catch (Exception e)
			{
				e.printStackTrace();
			}
			
			try
			{
				Crosswords.downloadFrom(Crosswords.extraSource);
			}catch (Exception e)
			{
				e.printStackTrace();
			}
	 				
			Crosswords.downloading = false;
 		 }catch (Exception e) {
 			Crosswords.downloading = false;
 			e.printStackTrace();
			Crosswords.statusMessage = "Unable to Connect to Internet";
			Crosswords.handler.post( new ShowConnectErrorAlertTask(this) );
		 } 
 	 }
}
