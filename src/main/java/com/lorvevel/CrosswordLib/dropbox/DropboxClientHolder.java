/*
 * Holds one process-wide Dropbox client, created lazily on the first init. Later init calls are
 * ignored even if they pass a different token, and getClient fails until init has run.
 */
package com.lorvevel.CrosswordLib.dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.lorvevel.stubs.dropbox.LocalDropboxRequestor;

public class DropboxClientHolder 
	{

   private static com.dropbox.core.v2.DbxClientV2 client;

   public static void init(String accessToken) 
   		{
       if (client == null) 
       		{
           DbxRequestConfig requestConfig = DbxRequestConfig
               .newBuilder("examples-v2-demo")
               .withHttpRequestor(LocalDropboxRequestor.folder() != null ? new LocalDropboxRequestor() : new com.dropbox.core.http.OkHttp3Requestor(com.dropbox.core.http.OkHttp3Requestor.defaultOkHttpClient()))
               .build();

           client = new com.dropbox.core.v2.DbxClientV2(requestConfig, accessToken);
       		}
   		}

   public static com.dropbox.core.v2.DbxClientV2 getClient() 
   		{
       if (client != null) 
    	   {
           return client;
       	   }
       	else 
       		{
           // Reached when getClient is called before any init.
           throw new IllegalStateException("Client not initialized.");
       		}
   		}
	}
