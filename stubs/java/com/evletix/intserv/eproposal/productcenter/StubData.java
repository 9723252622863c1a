package com.evletix.intserv.eproposal.productcenter;

import com.evletix.intserv.basic.runtime.Property;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

/**
 * Data of the stand-ins (stubs/java): CSV files (UTF-8, no quoting) in STUB_DATA_PATH of is_sys.properties, whose
 * first line names the columns, and the SQL scripts of their tables in stubs/sql.
 */
public class StubData {

	/** the rows as column name -> cell */
	public static List<Map<String, String>> rows(String file) throws Exception {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(new File(Property.getProperty(0, "STUB_DATA_PATH"), file)), "UTF-8"));
		try {
			String[] names = in.readLine().split(",");
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.trim().length() == 0) continue;
				String[] cells = line.split(",", -1);
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 0; i < names.length; i++) {
					row.put(names[i].trim(), cells[i].trim());
				}
				rows.add(row);
			}
		} finally {
			in.close();
		}
		return rows;
	}

	/**
	 * A new object whose fields of the row's column names get the cells: String, Integer, Double, Date (yyyy-MM-dd) or
	 * Map (k=v;k=v). An empty cell leaves the field null.
	 */
	public static <T> T bean(Map<String, String> row, Class<T> type) throws Exception {
		T bo = type.newInstance();
		for (Map.Entry<String, String> cell : row.entrySet()) {
			String value = cell.getValue();
			if (value.length() == 0) continue;
			Field f = field(type, cell.getKey());
			Object v = value;
			if (f.getType() == Integer.class) {
				v = Integer.valueOf(value);
			} else if (f.getType() == Double.class) {
				v = Double.valueOf(value);
			} else if (f.getType() == Date.class) {
				v = new SimpleDateFormat("yyyy-MM-dd").parse(value);
			} else if (f.getType() == Map.class) {
				Map<String, String> map = new HashMap<String, String>();
				for (String kv : value.split(";")) {
					String[] p = kv.split("=", 2);
					map.put(p[0], p[1]);
				}
				v = map;
			}
			f.setAccessible(true);
			f.set(bo, v);
		}
		return bo;
	}

	/** sets the named fields of bo (names and values alternate), for objects with getters only; bo */
	public static <T> T fill(T bo, Object... namesAndValues) throws Exception {
		for (int i = 0; i < namesAndValues.length; i += 2) {
			Field f = field(bo.getClass(), (String) namesAndValues[i]);
			f.setAccessible(true);
			f.set(bo, namesAndValues[i + 1]);
		}
		return bo;
	}

	/** the named field of bo, for objects with setters only */
	@SuppressWarnings("unchecked")
	public static <V> V value(Object bo, String name) throws Exception {
		Field f = field(bo.getClass(), name);
		f.setAccessible(true);
		return (V) f.get(bo);
	}

	private static Field field(Class c, String name) throws NoSuchFieldException {
		for (; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * Runs a stand-in's SQL script, stubs/sql/&lt;file&gt; beside STUB_DATA_PATH (its tables and seed, safe to rerun), on
	 * the server database; the stand-in servlets call it from init().
	 */
	public static void script(String file) throws Exception {
		File sql = new File(new File(Property.getProperty(0, "STUB_DATA_PATH")).getAbsoluteFile().getParentFile(), "sql/" + file);
		DBUtilExt.update("RUNSCRIPT FROM '" + sql.getPath() + "' CHARSET 'UTF-8'");
	}

	/** {@link #script} from a stand-in's init(): a failing script stops the servlet */
	public static void init(String file) throws ServletException {
		try {
			script(file);
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}

	/** a successful answer carrying objList, as the app's caches expect (error code "0") */
	public static ListBO list(List objList) {
		ListBO bo = new ListBO();
		bo.setObjList(objList);
		bo.setError(new ErrorBO("0", "查询成功!", "查询成功!"));
		return bo;
	}

	/** the objects of a file's rows, keeping those whose column key is in ids (all when ids is null) */
	public static <T> List<T> beans(String file, Class<T> type, String key, List<String> ids) throws Exception {
		List<T> list = new ArrayList<T>();
		for (Map<String, String> row : rows(file)) {
			if (ids == null || ids.contains(row.get(key))) list.add(bean(row, type));
		}
		return list;
	}

	/** bo with its field name set to value (the BOs the app receives have no setters); returns bo */
	public static <T> T set(T bo, String name, Object value) throws Exception {
		Field f = field(bo.getClass(), name);
		f.setAccessible(true);
		f.set(bo, value);
		return bo;
	}

	/** the value of a field of bo (the BOs the app sends have no getters) */
	public static Object get(Object bo, String name) throws Exception {
		Field f = field(bo.getClass(), name);
		f.setAccessible(true);
		return f.get(bo);
	}

	/** the bytes of a placeholder file in STUB_DATA_PATH/files */
	public static byte[] file(String name) throws Exception {
		return java.nio.file.Files.readAllBytes(new File(new File(Property.getProperty(0, "STUB_DATA_PATH"), "files"), name).toPath());
	}
}
