/*
 * Runs Providers.refreshProviders and discards any exception it throws, so a failed refresh ends
 * without a message.
 */
package com.lorvevel.CrosswordLib;

final class RefreshRunnable implements Runnable
{

	public void run() 
	{
		 try{
		   Providers.refreshProviders();
		   
		 }catch(Exception e){
			 
		 }
	}
}
