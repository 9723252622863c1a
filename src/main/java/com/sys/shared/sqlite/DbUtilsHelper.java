/*
 * Lazily creates one shared xUtils DbUtils and hands it out afterwards, and maps a cursor row onto
 * a new object by reflection. getDBUtils passes BaseApplication.getInstance() as the context, so
 * it depends on BaseApplication.onCreate having run first.
 */
package com.sys.shared.sqlite;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.sys.base.BaseApplication;
import com.sys.config.SysConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * The xUtils DbUtils on the app's SQLite file (SysConstants), and row-to-object mapping.
 */
public class DbUtilsHelper {

	private static DbUtils dbUtils;

	public static synchronized DbUtils getDBUtils() {
		// The method is synchronized on the class, so two threads calling at once still create
		// only one DbUtils.
		if (dbUtils == null) {
			dbUtils = DbUtils.create(BaseApplication.getInstance(), SysConstants.getSQLiteDirFile().getAbsolutePath(),
					SysConstants.SQLiteFileName);
		}
		return dbUtils;
	}

	/**
	 * A new classz (no-argument constructor) from the cursor's current row. Each field takes the
	 * column its @Column names, or else the column of its own name; names match in any case.
	 * Fields may be String, int/Integer, long/Long or double/Double; fields without a column or
	 * with a NULL value are left unset.
	 */
	public static <T> T cursorToPOJO(Cursor cursor, Class<T> classz) {
		HashMap<String, Integer> columns = new HashMap<String, Integer>();
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			// Keys are lower-cased, and a later column whose lower-cased name repeats an earlier
			// one replaces its index; e.g. NAME and name both map to the second.
			columns.put(cursor.getColumnName(i).toLowerCase(), i);
		}
		try {
			T pojo = classz.newInstance();
			// Only fields declared on classz itself are filled; inherited fields are not.
			for (Field field : classz.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				Integer index = columns.get((column != null ? column.column() : field.getName()).toLowerCase());
				// Static fields are skipped even when a column matches, so they are never written.
				if (index == null || cursor.isNull(index) || Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				Class<?> type = field.getType();
				if (type == String.class) {
					field.set(pojo, cursor.getString(index));
				} else if (type == int.class || type == Integer.class) {
					field.set(pojo, cursor.getInt(index));
				} else if (type == long.class || type == Long.class) {
					field.set(pojo, cursor.getLong(index));
				} else if (type == double.class || type == Double.class) {
					field.set(pojo, cursor.getDouble(index));
				}
			}
			return pojo;
		} catch (InstantiationException e) {
			// Reflection failures surface as unchecked exceptions whose message is the class name.
			throw new IllegalArgumentException(classz.getName(), e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(classz.getName(), e);
		}
	}
}
