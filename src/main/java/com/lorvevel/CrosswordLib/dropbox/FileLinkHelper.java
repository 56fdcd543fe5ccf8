package com.lorvevel.CrosswordLib.dropbox;

import android.content.Context;

import com.dropbox.core.v2.DbxClientV2;
import com.squareup.picasso.Picasso;

/**
 * Holds the Picasso that FilesAdapter loads thumbnails with. Like DropboxClientHolder's client it
 * is built once per process, with DropboxRequestHandler so that dropbox:// URIs reach the client.
 */
public class FileLinkHelper 
	{

    private static Picasso picasso;

    public static void attach(Context context, DbxClientV2 client) 
    	{
        if (picasso == null) 
        	{
            picasso = new Picasso.Builder(context)
                    .addRequestHandler(new DropboxRequestHandler(client))
                    .build();
        	}
    	}

    public static Picasso getPicasso() 
    	{
        return picasso;
    	}
	}
