/*
 * Decodes a picture from a content or file Uri, optionally subsampled and scaled to a width, and
 * sets it into an ImageView, logging read errors.
 */
package com.sys.util.adr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;

public class ImageKit {

	/**
	 * Shows the picture at uri (file or content) as the view's src. width > 0 scales it to that
	 * width (-1: as decoded); sampleSize is BitmapFactory's inSampleSize (1: full size).
	 */
	public static void setImageViewSrcFromMedia(ImageView imageView, Uri uri, int width, int sampleSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sampleSize;
		InputStream in = null;
		try {
			in = imageView.getContext().getContentResolver().openInputStream(uri);
			// With inSampleSize 2, a 4000x3000 picture decodes as 2000x1500; undecodable data
			// gives null, and setImageBitmap(null) then clears the view.
			Bitmap bmp = BitmapFactory.decodeStream(in, null, opts);
			if (bmp != null && width > 0) {
				// The height keeps the aspect ratio in int math, multiplying first: 2000x1500
				// scaled to width 400 gives 1500*400/2000 = 300.
				bmp = Bitmap.createScaledBitmap(bmp, width, bmp.getHeight() * width / bmp.getWidth(), true);
			}
			imageView.setImageBitmap(bmp);
		} catch (IOException e) {
			LogUtils.e(e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtils.e(e.getMessage());
				}
			}
		}
	}
}
