/*
 * Runnable posted by ImageDownloader that puts the downloaded bitmap into the downloader's
 * ImageView; it has to run on the thread that owns that view.
 */
package com.lorvevel.CrosswordLib;

import android.graphics.Bitmap;

class ImageSetter implements Runnable {
	
	 final Bitmap bitmap;

     ImageSetter(ImageDownloader downloader, Bitmap bitmap) {
         this.downloader = downloader;
         this.bitmap = bitmap;
     }

     final ImageDownloader downloader;

     public void run() {
        	 downloader.imageView.setImageBitmap(bitmap);
     }
 }
