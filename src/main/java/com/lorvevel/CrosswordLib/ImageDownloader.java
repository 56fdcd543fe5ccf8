/*
 * Downloads an image over HTTP on whichever thread runs it and decodes it into a Bitmap. It then
 * posts an ImageSetter to MorePuzzles.uiHandler so the ImageView is set on that handler's thread.
 * A failed download or undecodable data leaves the view unchanged.
 */
package com.lorvevel.CrosswordLib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageDownloader implements Runnable{
	
	ImageDownloader(String url, ImageView v){this.url = url; imageView = v;} 
	
	 final String url;

     final ImageView imageView;
	 
	 
     public void run() {
    	
    	Bitmap bitmap = null;

		HttpURLConnection conn = null;
		try {
			
			// A malformed URL throws MalformedURLException, an IOException, so it lands in the
			// catch below with conn still null.
			URL url = new URL(this.url);
			
			conn = (HttpURLConnection)url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			try {
				// decodeStream returns null for data it cannot decode, which the null check below
				// treats like a failed download.
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// conn is null when the URL or openConnection failed, so disconnect runs only for an
			// opened connection.
			if (conn != null) {
				conn.disconnect();
			}
		}
         
        if (bitmap != null) {
            MorePuzzles.uiHandler.post(new ImageSetter(this, bitmap));
        }
		
	}
	 
	 
}
