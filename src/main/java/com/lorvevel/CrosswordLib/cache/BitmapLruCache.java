/*
 * Bounded in-memory bitmap cache for Volley's ImageLoader, keyed by URL. Capacity and entry sizes
 * are both measured in kilobytes.
 */
package com.lorvevel.CrosswordLib.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache 
	{

	public static int defaultCacheSize() 
		{
		// The heap limit is converted to KB. For example, a 256 MB heap gives 262144 KB, so the
		// cache gets 32768 KB.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Use 1/8th of the available memory for this memory cache.
		return maxMemory / 8;
		}

	public BitmapLruCache()
		{
		this(defaultCacheSize());
		}


    public BitmapLruCache(int size) 
    	{
        super(size);
    	}

    @Override
    protected int sizeOf(String key, Bitmap bitmap) 
    	{
        // Size of the bitmap in kilobytes
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    	}

    @Override
	public Bitmap getBitmap(String url) 
    	{
		return get(url);
		}

	@Override
	public void putBitmap(String url, Bitmap bitmap) 
    	{
		put(url, bitmap);
		}

	}
