/*
 * Writes bytes or a stream's contents to a file. stortFileByBytes appends and only logs I/O errors
 * through LogUtils, while storeFileByInStream overwrites and throws them. Both close their output
 * through the shared close helper, which logs a failed close instead of throwing.
 */
package com.sys.util;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * Appends bytes to the file (created if absent): the ".temp" file of a resumed download grows
	 * piece by piece and its length is the next offset. Errors are logged.
	 */
	public static void stortFileByBytes(byte[] bytes, File file) {
		OutputStream out = null;
		try {
			// The true flag opens in append mode, so repeated calls add up and nothing here ever
			// truncates the file.
			out = new FileOutputStream(file, true);
			out.write(bytes);
		} catch (IOException e) {
			LogUtils.e(e.getMessage());
		} finally {
			close(out);
		}
	}

	/** Copies the stream into the file, replacing it, and closes the stream. */
	public static void storeFileByInStream(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			// read returns -1 only at end of stream; a count of 0 just writes nothing and reads
			// again.
			for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
				out.write(buffer, 0, len);
			}
		} finally {
			close(out);
			in.close();
		}
	}

	private static void close(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				LogUtils.e(e.getMessage());
			}
		}
	}
}
