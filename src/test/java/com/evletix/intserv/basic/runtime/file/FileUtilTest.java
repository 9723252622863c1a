/*
 * Round-trips a file through FileUtil's write, read and remove. It then checks that relative paths
 * climbing out of the root are refused with a FileNotFoundException whose message is "invalid
 * path:" plus the path.
 */
package com.evletix.intserv.basic.runtime.file;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

import org.junit.Test;

/** FileUtil keeps every file under FILE_PATH_ROOT (is_sys.properties); the date path comes from the database. */
public class FileUtilTest {

	@Test
	public void writesReadsAndRemovesUnderTheRootOnly() throws Exception {
		// The nanoTime name keeps each run from meeting an earlier run's file.
		String name = "t" + System.nanoTime() + ".txt";
		String path = FileUtil.writeFile(new ByteArrayInputStream("保单".getBytes("UTF-8")), name, "test");
		// writeFile returns the dated subdirectory it used, as four, two and two digits each
		// followed by a slash; readFile and removeFile need it passed back.
		assertTrue(path, path.matches("\\d{4}/\\d{2}/\\d{2}/"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileUtil.readFile(out, name, "test", path);
		assertEquals("保单", out.toString("UTF-8"));
		assertTrue(FileUtil.removeFile(name, "test", path));

		for (String escape : new String[]{"../outside.txt", "test/../../outside.txt", "../" + "intserv-files2/x.txt"}) {
			try {
				FileUtil.readFile(new ByteArrayOutputStream(), escape);
				fail(escape);
			} catch (FileNotFoundException e) {
				assertEquals("invalid path:" + escape, e.getMessage());
			}
		}
		try {
			FileUtil.writeFile(new ByteArrayInputStream(new byte[1]), "x.txt", "..", "../");
			fail();
		} catch (FileNotFoundException e) {
			assertTrue(e.getMessage().startsWith("invalid path:"));
		}
	}
}
