// Stands in for xUtils 2.x com.lidroid.xutils.DbUtils (not on any registry): runs SQL on an SQLite file.
// Only the raw-SQL calls the app makes; the ORM is not used by the app's code.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.io.File;

public class DbUtils {

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** Opens (or creates) dbDir/dbName. */
	public static DbUtils create(Context context, String dbDir, String dbName) {
		File dir = new File(dbDir);
		dir.mkdirs();
		return new DbUtils(SQLiteDatabase.openOrCreateDatabase(new File(dir, dbName), null));
	}

	public Cursor execQuery(String sql) throws DbException {
		return execQuery(new SqlInfo(sql));
	}

	public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
		Object[] args = sqlInfo.getBindArgs();
		String[] strArgs = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			strArgs[i] = args[i] == null ? null : args[i].toString();
		}
		try {
			return db.rawQuery(sqlInfo.getSql(), strArgs);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void execNonQuery(String sql) throws DbException {
		execNonQuery(new SqlInfo(sql));
	}

	public void execNonQuery(SqlInfo sqlInfo) throws DbException {
		try {
			db.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}
}
