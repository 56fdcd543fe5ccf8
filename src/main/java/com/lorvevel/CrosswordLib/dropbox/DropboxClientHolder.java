package com.lorvevel.CrosswordLib.dropbox;

import com.dropbox.core.DbxRequestConfig;

/**
 * One client per process. init only builds it the first time, so tokens passed later are ignored.
 */
public class DropboxClientHolder 
	{

   private static com.dropbox.core.e.a_2 client;

   public static void init(String accessToken) 
   		{
       if (client == null) 
       		{
           DbxRequestConfig requestConfig = DbxRequestConfig
               .newBuilder("examples-v2-demo")
               .withHttpRequestor(new com.dropbox.core.a.e(com.dropbox.core.a.e.a()))
               .build();

           client = new com.dropbox.core.e.a_2(requestConfig, accessToken);
       		}
   		}

   /**
    * Throws until init has run.
    */
   public static com.dropbox.core.e.a_2 getClient() 
   		{
       if (client != null) 
    	   {
           return client;
       	   }
       	else 
       		{
           throw new IllegalStateException("Client not initialized.");
       		}
   		}
	}
