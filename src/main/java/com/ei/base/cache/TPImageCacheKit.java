/*
 * Lazily creates one shared ImageCache that keeps bitmaps in memory and files under the image
 * directory from SysSDCardCacheDir, and offers static helpers around it. Keys map to disk files
 * through the cache's own file naming, so getFileByKey and deleteCacheFileByKey reach the same
 * file the cache writes. setImageByCacheKey loads a bitmap by key into an ImageView, as either its
 * image or its background.
 */
package com.ei.base.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.droidfu.cachefu.ImageCache;
import com.sys.config.SysSDCardCacheDir;

import java.io.File;

/**
 * 产品资源（图片、条款pdf）缓存：内存位图 + 图片目录下以资源key命名的文件
 */
public class TPImageCacheKit {
	private static TPImageCacheKit instance;
	private ImageCache imageCache;

	/**
	 * The method is synchronized so that two threads cannot both see instance as null and build
	 * two caches. The disk directory is enabled before any caller receives the instance.
	 */
	public static synchronized TPImageCacheKit getInstance() {
		if (instance == null) {
			instance = new TPImageCacheKit();
			// 下载完成的产品资源长期保留，不按时间过期
			instance.imageCache = new ImageCache(25, Integer.MAX_VALUE, 3);
			instance.imageCache.setDiskCacheEnabled(SysSDCardCacheDir.getImgDir().getAbsolutePath());
		}
		return instance;
	}

	public static ImageCache getImageCache() {
		return getInstance().imageCache;
	}

	/**
	 * 资源key对应的缓存文件（可能还不存在）
	 */
	public static File getFileByKey(String key) {
		ImageCache cache = getImageCache();
		// The name comes from getFileNameForKey, so it matches the file the cache itself writes
		// for that key.
		return new File(cache.getDiskCacheDirectory(), cache.getFileNameForKey(key));
	}

	public static void deleteCacheFileByKey(String key) {
		File file = getFileByKey(key);
		// Only the disk file is removed here; this method does not touch a bitmap already held in
		// memory for the key.
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 按原图大小显示缓存图片，缓存中没有时返回false
	 */
	public static boolean setImageByCacheKey(ImageView imageView, String key, boolean isbg) {
		return setImageByCacheKey(imageView, 0, 0, key, isbg);
	}

	/**
	 * 按宽高（大于0时）缩放显示缓存图片，缓存中没有时返回false
	 */
	public static boolean setImageByCacheKey(ImageView imageView, int width, int height, String key, boolean isbg) {
		Bitmap bmp = getImageCache().get(key, width, height);
		if (bmp == null) {
			return false;
		}
		setImageByBitmap(imageView, bmp, isbg);
		return true;
	}

	@SuppressWarnings("deprecation")
	public static void setImageByBitmap(ImageView imageView, Bitmap bmp, boolean isbg) {
		// With isbg, the bitmap is wrapped in a BitmapDrawable built with the view's resources, so
		// it takes the screen density, and set as the background. Otherwise it becomes the view's
		// image content.
		if (isbg) {
			imageView.setBackgroundDrawable(new BitmapDrawable(imageView.getResources(), bmp));
		} else {
			imageView.setImageBitmap(bmp);
		}
	}
}
