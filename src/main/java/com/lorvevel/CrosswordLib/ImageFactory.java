/*
 * Builds image views that keep their aspect ratio within optional maximum bounds, and drawables
 * rescaled to exact pixel sizes.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Factory class for creating aspect correct image views.
 */
public class ImageFactory{

	/**
	 * Host address that the Android emulator uses to reach its host machine.
	 */
	public static String emulatorHost = "10.0.2.2";
	/**
	 * Works like createImageView but returns a Volley NetworkImageView. Passing -1 for width,
	 * height or resource leaves that setting untouched. setAdjustViewBounds together with
	 * FIT_CENTER lets the maximum bounds shrink the view while keeping the image's ratio.
	 */
	public static NetworkImageView createNetworkImageView(Context context,int width, int height, int resource){

		NetworkImageView iw = new NetworkImageView(context);
		iw.setAdjustViewBounds(true); 
		iw.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if(height != -1)
			iw.setMaxHeight(height);
		if(width != -1)
			iw.setMaxWidth(width);
		if(resource != -1)
			iw.setImageResource(resource);
		return iw;

	}


	/**
	 * Create an ImageView; -1 leaves the width, height or resource unset.
	 */
	public static ImageView createImageView(Context context,int width, int height, int resource){

		ImageView iw = new ImageView(context);
		iw.setAdjustViewBounds(true); 
		iw.setScaleType(ImageView.ScaleType.FIT_CENTER);

		if(height != -1)
			iw.setMaxHeight(height);
		if(width != -1)
			iw.setMaxWidth(width);
		if(resource != -1)
			iw.setImageResource(resource);
		return iw;

	}

	/**
	 * Create a Drawable from a resource scaled to w by h.
	 */
	public static Drawable createScaledDrawable(Context context,int resource, int w, int h){

		// decodeResource returns null when the resource cannot be decoded, and the getWidth call
		// on the next line then throws.
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), resource);
		int bw = b.getWidth();
		int bh = b.getHeight();

		Matrix mat = new Matrix();
		// Each axis is scaled on its own, so the aspect ratio is not kept. A 100×50 bitmap with w
		// = 40 and h = 40 scales by 0.4 and 0.8. The float casts keep the factors from truncating
		// to zero.
		mat.postScale((float)w/(float)bw, (float) h/(float) bh);
		// Passing true for the filter flag smooths the scaled pixels.
		b = Bitmap.createBitmap(b, 0,0,bw,bh,mat,true);

		return new BitmapDrawable(b);

	}


}
