// Stands in for droid-fu's com.droidfu.cachefu.ImageCache (not on any registry): bitmaps kept in memory and
// their bytes in files named by key in the disk cache directory; disk files older than the expiry are stale.
package com.droidfu.cachefu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {

	private final Map<String, Bitmap> memory;
	private final long expirationMillis;
	private String diskCacheDirectory;

	/** maxConcurrentThreads is unused: the app loads images itself. */
	public ImageCache(int initialCapacity, long expirationInMinutes, int maxConcurrentThreads) {
		memory = new HashMap<String, Bitmap>(initialCapacity);
		expirationMillis = expirationInMinutes * 60000L;
	}

	public void setDiskCacheEnabled(String rootDir) {
		new File(rootDir).mkdirs();
		diskCacheDirectory = rootDir;
	}

	public String getDiskCacheDirectory() {
		return diskCacheDirectory;
	}

	public String getFileNameForKey(String key) {
		return key;
	}

	private File file(String key) {
		if (diskCacheDirectory == null) {
			return null;
		}
		File f = new File(diskCacheDirectory, getFileNameForKey(key));
		return f.exists() && System.currentTimeMillis() - f.lastModified() < expirationMillis ? f : null;
	}

	/** Stores the bytes on disk and returns them decoded, scaled to width x height when both are above 0. */
	public synchronized Bitmap put(String key, byte[] data, int width, int height) {
		if (diskCacheDirectory != null) {
			try {
				FileOutputStream out = new FileOutputStream(new File(diskCacheDirectory, getFileNameForKey(key)));
				out.write(data);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Bitmap bmp = decode(BitmapFactory.decodeByteArray(data, 0, data.length), width, height);
		memory.put(key, bmp);
		return bmp;
	}

	private static Bitmap decode(Bitmap bmp, int width, int height) {
		return bmp != null && width > 0 && height > 0 ? Bitmap.createScaledBitmap(bmp, width, height, true) : bmp;
	}

	/** From memory, else from the disk file (then kept in memory); null when neither has it. */
	public synchronized Bitmap get(String key, int width, int height) {
		Bitmap bmp = memory.get(key);
		File f = bmp == null ? file(key) : null;
		if (f != null) {
			bmp = decode(BitmapFactory.decodeFile(f.getPath()), width, height);
			memory.put(key, bmp);
		}
		return bmp;
	}

	public Bitmap getBitmap(String key, int width, int height) {
		return get(key, width, height);
	}

	public synchronized boolean containsKey(String key) {
		return memory.containsKey(key) || file(key) != null;
	}

	public synchronized boolean containsKeyInMemory(String key) {
		return memory.containsKey(key);
	}

	/** Drops the key from memory; callers delete the disk file themselves. */
	public synchronized void remove(String key) {
		memory.remove(key);
	}

	public void removeKey(String key) {
		remove(key);
	}
}
