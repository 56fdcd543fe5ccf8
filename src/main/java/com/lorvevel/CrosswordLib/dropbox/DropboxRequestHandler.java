package com.lorvevel.CrosswordLib.dropbox;

import android.net.Uri;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.ThumbnailFormat;
import com.dropbox.core.v2.files.ThumbnailSize;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class DropboxRequestHandler extends RequestHandler 
	{

    private final com.dropbox.core.v2.DbxClientV2 client;

    public DropboxRequestHandler(com.dropbox.core.v2.DbxClientV2 client) 
    	{
        this.client = client;
    	}

    public static Uri buildUri(com.dropbox.core.v2.files.FileMetadata metadata) 
    	{
        return new Uri.Builder().scheme("dropbox").authority("dropbox").path(metadata.getPathLower()).build();
    	}

    @Override
    public boolean canHandleRequest(Request data) 
    	{
        // Both scheme and host must be "dropbox"; any other URI is left to Picasso's other
        // handlers.
        return ("dropbox".equals(data.uri.getScheme()) && "dropbox".equals(data.uri.getHost()));
    	}

    @Override
    public Result load(Request request, int networkPolicy) throws IOException 
    	{
        try 
        	{
            // The URI path is passed back as the Dropbox path. networkPolicy is not consulted.
            DbxDownloader download = client.files().getThumbnailBuilder(request.uri.getPath()).withFormat(ThumbnailFormat.JPEG).withSize(ThumbnailSize.W1024H768).start();
            return new Result(okio.Okio.source(download.getInputStream()), Picasso.LoadedFrom.NETWORK);
        	} 
        catch (DbxException e) 
        	{
            // Picasso's load may only throw IOException, so Dropbox API errors are wrapped.
            throw new IOException(e);
        	}
    	}
	}
