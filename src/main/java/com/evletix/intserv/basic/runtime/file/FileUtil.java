package com.evletix.intserv.basic.runtime.file;

import com.evletix.intserv.basic.runtime.Property;
import com.evletix.intserv.basic.runtime.db.DBUtil;
import com.evletix.intserv.basic.util.log.Log;
import com.evletix.intserv.basic.util.log.LogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * <p><b>文件操作工具类</b></p>
 *
 */
public class FileUtil {
	/**
	 * One logger is shared by every static method in this class.
	 */
	private static Log log = LogFactory.getLog(FileUtil.class);

	/**
	 * If reading the property throws, this stays null and every path is resolved against the
	 * working directory instead.
	 */
	private static String PATH_ROOT = null; // 根路径
	static {
		try {
			PATH_ROOT = Property.getProperty(0, "FILE_PATH_ROOT", "none");
		} catch (Exception e) {
			log.error(e);
		}
	}

	/**
	 * 文件存储功能<br>
	 * 根据路径、名称、文件类别,存储文件<br>
	 *
	 * @param in：输入字节流
	 * @param fileName：文件名
	 * @param fileCate:文件类别
	 * @return 路径名:如：2007/11/28/
	 * @throws Exception
	 */
	public static String writeFile(InputStream in, String fileName, String fileCate) throws Exception {
		// Returns a date path with a trailing slash, such as 2007/11/28/, so the file name can be
		// appended directly.
		String filePath = newHashPath(fileCate);
		writeFile(in, fileName, fileCate, filePath);
		return filePath;
	}

	/**
	 * 文件存储功能<br>
	 * 根据路径、名称、文件类别,存储文件<br>
	 *
	 * @param in：输入字节流
	 * @param fileName：文件名
	 * @param fileCate:文件类别
	 * @param filePath：存储相对路径,除开类别
	 * @throws Exception
	 */
	public static void writeFile(InputStream in, String fileName, String fileCate, String filePath) throws Exception {
		// Directories are created before the stream is opened because FileOutputStream cannot
		// create missing parents.
		mkdirs(fileCate + "/" + filePath);

		File file = resolve(fileCate + "/" + filePath + fileName);
		// Opened outside the try, so there is nothing to close if the constructor throws.
		FileOutputStream out = new FileOutputStream(file);
		log.info("write file:" + fileCate + "/" + filePath + fileName);
		try {
			rw(in, out);
		} finally {
			// Only the output is closed here; the caller still owns and must close the input
			// stream.
			close(null, out);
		}
	}

	/**
	 * 读取文件功能<br>
	 * 根据路径、名称、文件类别,读取文件<br>
	 *
	 * @param out：输出字节流
	 * @param fileName：文件名
	 * @param fileCate:文件类别
	 * @param filePath：存储相对路径,除开类别
	 * @throws IOException
	 */
	public static void readFile(OutputStream out, String fileName, String fileCate, String filePath) throws IOException {
		readFile(out, fileCate + "/" + filePath + fileName);
	}

	/**
	 * 读取文件功能<br>
	 * 根据路径、文件名读取文件<br>
	 *
	 * @param out：输出字节流
	 * @param fullName：相对根路径的完整文件名
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static void readFile(OutputStream out, String fullName) throws IOException {
		// The name is checked against the root first, so names that escape the root throw before
		// anything is opened.
		File file = resolve(fullName);
		InputStream in = new FileInputStream(file);
		log.info("read file:" + fullName);
		try {
			rw(in, out);
		} finally {
			// Only the input is closed; the caller's output stream stays open after the flush.
			close(in, null);
		}
	}

	/**
	 * 删除文件功能<br>
	 * 根据路径、名称、文件类别,删除文件<br>
	 *
	 * @param fileName：文件名
	 * @param fileCate:文件类别
	 * @param filePath：存储相对路径,除开类别
	 * @throws FileNotFoundException
	 */
	public static boolean removeFile(String fileName, String fileCate, String filePath) throws FileNotFoundException {
		return removeFile(fileCate + "/" + filePath + fileName);
	}

	/**
	 * 删除文件功能
	 *
	 * @param fullName：相对根路径的完整文件名
	 * @throws FileNotFoundException
	 */
	public static boolean removeFile(String fullName) throws FileNotFoundException {
		File file = resolve(fullName);
		log.info("remove file:" + fullName);
		// Directories and missing paths are left alone and still count as success.
		if (file.exists() && file.isFile()) {
			return file.delete();
		}
		return true;
	}

	/**
	 * 创建文件Path.<br>
	 * 如：2007/11/28/( yyyy/MM/DD/).<br>
	 *
	 * @return
	 * @throws Exception
	 */
	public static String newHashPath(String fileCate) throws Exception {
		String path = "";
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			conn = DBUtil.getConnection();
			// The date comes from the database clock, not the local JVM clock.
			pst = conn.prepareStatement("select to_char(sysdate,'YYYY/MM/DD/') from dual");
			rs = pst.executeQuery();
			if (rs.next()) {
				path = rs.getString(1);
			}
		} finally {
			DBUtil.close(rs, pst, conn);
		}
		// Returns an empty string if no row comes back, which places the file directly under the
		// category directory.
		return path;
	}

	/**
	 * 新建目录<br>
	 * 新建目录filePath<br>
	 *
	 * @param filePath : 目录（如：用户建立类型、用户名、文件建立日期）
	 * @throws Exception
	 */
	public static void mkdirs(String filePath) throws Exception {
		File path = resolve(filePath);
		// Fails when the path exists as a plain file or the directories cannot be created.
		if (!(path.exists() && path.isDirectory()) && !path.mkdirs())
			throw new Exception("cannot make dirs:" + filePath);
	}

	/**
	 * 解析相对根路径的文件, 结果必须位于根路径之下
	 *
	 * @param relative
	 * @return
	 * @throws FileNotFoundException
	 */
	private static File resolve(String relative) throws FileNotFoundException {
		// A null root makes the name relative to the working directory, which matches the base
		// used below.
		File file = new File(PATH_ROOT, relative);
		try {
			String basePath = (PATH_ROOT == null ? new File("") : new File(PATH_ROOT)).getCanonicalPath();
			// Canonical paths collapse "..", so a name that climbs out of the root fails the
			// prefix test.
			String path = file.getCanonicalPath();
			// The trailing separator stops a sibling such as /data/root2 from passing as a child
			// of /data/root.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			if (path.equals(basePath) || path.startsWith(prefix)) {
				return file;
			}
		} catch (IOException e) {
			log.error(e);
		}
		// Reached when the name falls outside the root, and also after a canonicalisation error.
		throw new FileNotFoundException("invalid path:" + relative);
	}

	/**
	 * close stream
	 *
	 * @param in
	 * @param out
	 */
	public static void close(InputStream in, OutputStream out) {
		if (null != in) {
			try {
				in.close();
			} catch (Exception e) {
				log.error(e);
			}
		}
		if (null != out) {
			try {
				out.close();
			} catch (Exception e) {
				log.error(e);
			}
		}
	}

	/**
	 * read from in_stream, write out_stream
	 *
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	private static void rw(InputStream in, OutputStream out) throws IOException {
		byte buff[] = new byte[15 * 1024]; // buffer on it to increase speed
		int size;
		// Copying stops at end of stream; the buffer is reused for every read.
		while ((size = in.read(buff)) > 0) {
			out.write(buff, 0, size);
		}
		// Flushes without closing, so the caller decides when each stream ends.
		out.flush();
	}
}
