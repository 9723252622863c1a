/*
 * Opens the application's SQLite file by path for each operation and closes it afterwards. It
 * offers single-value, single-row and list queries plus transactional writes. Queries go through
 * getReadableDatabase, rawQuery and closeDB, while writes go through getWritableDatabase, one
 * transaction and endTransaction, so a thrown exception leaves nothing committed. A shared
 * ReentrantReadWriteLock orders the opening of read-only and read-write connections. getDBVersion
 * reports the version stored in the database, and getDBMaxVersion reports the highest version
 * listed in the database_updates.xml asset.
 */
package com.sys.shared.sqlite;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.util.LogUtils;
import com.sys.base.BaseApplication;
import com.sys.config.SysConstants;
import com.sys.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * <p>
 * 描述 : 数据库帮助类
 * </p>
 * 
 * <p>
 * 注意事项 :
 * <ul>
 *    <li>数据库语句不能使用分隔符 ; 必须逐条执行</li>
 * </ul>
 * </p>
 * 
 */
public class DatabaseHelper {

	/** 读写锁 */
	private static final ReadWriteLock rwl = new ReentrantReadWriteLock();

	/**
	 * 获取当前数据库版本号，用于和database_updates.xml进行匹配
	 * <ul>
	 * <li>查询db_version表中的version_num</li>
	 * <li>如果失败返回0</li>
	 * <ul>
	 * 
	 * @return 返回int类型的数据库版本号
	 */
	public static int getDBVersion() {
		// Returns 0 when the db_version row with _id 1 is missing or unreadable: getSimpleData
		// then gives null, Integer.parseInt throws, and the exception is caught here.
		int version = 0;
		try {
			String sql = "select version_num from db_version where _id = ?";
			String vs = getSimpleData(sql,"1");
			version = Integer.parseInt(vs);
			
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
		return version;
	}

	/**
	 * 获取当前XML的数据库版本最大号
	 * <ul>
	 * <li>如果失败返回1
	 * <ul>
	 * 
	 * @return 返回int类型的数据库版本最大号
	 */
	public static int getDBMaxVersion() {
		// 获取资源管理器
		AssetManager assets = BaseApplication.getInstance().getAssets();

		// 声明流
		InputStream is = null;
		// Any failure opening or parsing the asset falls through to return 1; the finally block
		// closes the stream even when the parsed result is returned.
		try {
			// 获取SQL文件
			is = assets.open("database_updates.xml");

			// 判断是否为空
			if (is != null) {
				return PullParseService.getMaxVersion(is);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return 1;
	}

	/**
	 * 查询并获得单个数据
	 * <p>
	 * <ul>
	 * <li>接受的参数都是字符串</li>
	 * <li>传入带有问号标记的SQL进行查询，处理可变向的参数进行过滤</li>
	 * <li>执行的SQL是不能以分号作为分隔符
	 * <ul>
	 * 
	 * @param sql
	 *            Select语句
	 * @param whereArgs
	 *            参数
	 * @return 第一行第一列的值, 否则返回null
	 */
	public static String getSimpleData(String sql, String... whereArgs) {
		String result = null;

		// 判断SQL是否不为空
		if (StringUtils.isBlank(sql)) {
			// A blank SQL string returns null without opening the database.
			return result;
		}

		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			// 获得数据库对象
			db = getReadableDatabase();
			// 判断数据库对象是否命名
			if (db != null) {
				// 过滤掉可变向中的null值
				filterWhereArgs(whereArgs);
				// 进行查询
				c = db.rawQuery(sql, whereArgs);
				// Only the first row's first column is read, as a string; a query with no rows
				// leaves null.
				if (c != null && c.moveToNext()) {
					result = c.getString(0);
				}
			}
		} catch (Exception ex) {
			LogUtils.e(ex.getMessage());
		} finally {
			// Cursor and connection are closed on every path, since each call opens its own
			// connection.
			closeDB(db, c);
		}

		return result;
	}

	/**
	 * 查询并获得单个数据
	 * <p>
	 * <ul>
	 * <li>接受的参数都是字符串</li>
	 * <li>需要定义对应的表数据模型类</li>
	 * <li>传入带有问号标记的SQL进行查询，处理可变向的参数进行过滤</li>
	 * <li>执行的SQL是不能以分号作为分隔符
	 * <ul>
	 * 
	 * @param tablePropery
	 *            数据库模型类
	 * @param sql
	 *            Select语句
	 * @param whereArgs
	 *            参数
	 * @return 对应视图, 否则返回null
	 */
	public static Object getSingleData(TableProperty tablePropery, String sql, String... whereArgs) {
		Object data = null;

		// 判断SQL是否不为空
		if (StringUtils.isBlank(sql)) {
			return data;
		}

		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			// 获得数据库对象
			db = getReadableDatabase();
			// 判断数据库对象是否命名
			if (db != null) {
				// 过滤掉可变向中的null值
				filterWhereArgs(whereArgs);
				// 进行查询
				c = db.rawQuery(sql, whereArgs);
				if (c != null && c.moveToNext()) {
					// Only the first row is converted by the TableProperty; any further rows are
					// ignored.
					data = tablePropery.getObjectByCursor(c);
				}
			}
		} catch (Exception ex) {
			LogUtils.e(ex.getMessage());
		} finally {
			closeDB(db, c);
		}

		return data;
	}

	/**
	 * 查询并获得多个数据
	 * <p>
	 * <ul>
	 * <li>接受的参数都是字符串</li>
	 * <li>需要定义对应的表数据模型类</li>
	 * <li>传入带有问号标记的SQL进行查询，处理可变向的参数进行过滤</li>
	 * <li>执行的SQL是不能以分号作为分隔符
	 * <ul>
	 * 
	 * @param tablePropery
	 *            数据库模型类
	 * @param sql
	 *            Select语句
	 * @param whereArgs
	 *            参数
	 * @return 对应视图, 否则返回null
	 */
	public static List<Object> getListData(TableProperty tablePropery, String sql, String... whereArgs) {
		Object data = null;
		List<Object> list = null;
		// 判断SQL是否不为空
		if (StringUtils.isBlank(sql)) {
			// Blank SQL gives null, while a query with no rows gives an empty list; an exception
			// inside the loop returns the list filled so far.
			return null;
		}

		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			// 获得数据库对象
			db = getReadableDatabase();
			// 判断数据库对象是否命名
			if (db != null) {
				// 过滤掉可变向中的null值
				filterWhereArgs(whereArgs);
				// 进行查询
				c = db.rawQuery(sql, whereArgs);
				if (c != null) {
					list = new ArrayList<Object>();
					while (c.moveToNext()) {
						data = tablePropery.getObjectByCursor(c);
						list.add(data);
					}
				}
			}
		} catch (Exception ex) {
			LogUtils.e(ex.getMessage());
		} finally {
			closeDB(db, c);
		}

		return list;
	}

	/**
	 * 执行一条或者多条数据库语句通过事务的方式，只要有一条执行失败，全部失败
	 * <p>
	 * <ul>
	 * <li>如果是执行多条，那么当一条失败，全部失败，利用数据库本身的原子性</li>
	 * <li>执行的SQL是不能以分号作为分隔符
	 * <ul>
	 * 
	 * @param sqls
	 *            需要执行的SQL语句
	 */
	public static boolean execSQLByTransaction(String... sqls) {
		SQLiteDatabase db = null;
		boolean result = true;
		// 数据库语句
		if (sqls == null) {
			// A null array returns false before any connection is opened; an empty array commits
			// an empty transaction and returns true.
			return false;
		}
		try {
			// 变量数据库文件
			db = getWritableDatabase();
			if (db != null) {
				// 开启事务
				db.beginTransaction();
				// 循环
				String execSql = "";
				// Statements run one at a time because execSQL takes a single statement. Newlines
				// become spaces, the text is trimmed and blank entries are skipped. A null entry
				// throws, which rolls the whole batch back.
				for (String sql : sqls) {
					// 冲刷换行
					execSql = sql.replace("\n", " ");
					// 去除多余的空格
					execSql = execSql.trim();
					// 判断SQL在是否是空
					if (!execSql.equals("")) {
						// 执行SQL
						db.execSQL(execSql);
					}
				}

				// 通过事务执行
				db.setTransactionSuccessful();
			} else {
				result = false;
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
			result = false;
			// Returning from catch still runs finally, and because setTransactionSuccessful was
			// never reached, endTransaction rolls back every statement already executed.
			return result;
		} finally {
			// 判断事物是否正常运行
			if (db != null) {
				// 结束事务
				db.endTransaction();
				// 关闭数据库
				closeDB(db, null);
			}
		}

		return result;
	}

	/**
	 * 进行插入SQL的备用存储方法
	 * <ul>
	 * <li>将传入的一个SQL作为模板，然后传入对应的数据信息</li>
	 * <li>字段和数值不对应全部不插入</li>
	 * <li>only insert and one sql</li>
	 * <ul>
	 * 
	 * @param insertSQL
	 *            需要在数据库用于存储的SQL
	 * @param values
	 *            参数数据
	 */
	public static boolean sqliteBatchInsert(String insertSQL, List<List<String>> values) {
		SQLiteDatabase db = null;
		boolean result = true;

		// A null values list throws at the loop below, is caught, rolls back and returns false.
		if (insertSQL == null) {
			return false;
		}
		try {
			// 变量数据文件
			db = getWritableDatabase();
			// 判断数据库是否已经创建
			if (db != null) {
				// 开通事务
				db.beginTransaction();
				// 变量数据信息
				for (List<String> value : values) {
					// 将SQL转化为Statement
					SQLiteStatement stat = db.compileStatement(insertSQL);
					// 执行Statement
					for (int i = 0; i < value.size(); i++) {
						// 判断输入的值是否为空，空则插入null
						if (value.get(i) == null) {
							// Bind indexes are 1-based, so element i of a row fills placeholder
							// i+1; a null element is bound as SQL NULL.
							stat.bindNull(i + 1);
						}
						// 判断是否为字符，字符已经为String
						else if (value.get(i) instanceof String) {
							stat.bindString(i + 1, value.get(i));
						}
						// 类型不符合要求全部转为String类型
						else {
							stat.bindString(i + 1, String.valueOf(value.get(i)));
						}
					}
					// 执行
					stat.executeInsert();
				}
				// 设置事务结束
				db.setTransactionSuccessful();
			} else {
				result = false;
			}
		} catch (Exception e) {
			// 设置执行失败
			result = false;
			e.printStackTrace();
		} finally {
			if (db != null) {
				// 监控事务
				db.endTransaction();
				// 关闭数据库
				closeDB(db, null);
			}
		}
		return result;
	}

	/**
	 * 该为读的方式打开数据库连接
	 * <ul>
	 * <li>数据库不应该存在写的操作，如果需要写则采用getWritableDatabase方法</li>
	 * <ul>
	 * 
	 * @return 返回该数据库连接
	 */
	public static SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = null;
		try {
			rwl.readLock().lock();
			// The read lock is held only while openDatabase runs and is released before the
			// connection is returned, so it orders openings against write-mode openings rather
			// than spanning the later queries. A failed open returns null.
			db = SQLiteDatabase.openDatabase(SysConstants.getSQLiteFilePath(), null,SQLiteDatabase.OPEN_READONLY);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			rwl.readLock().unlock();
		}
		return db;
	}

	/**
	 * 该为写的方式打开数据库连接
	 * <ul>
	 * <li>数据中应该去判断如果有可读，更新，插入，删除操作需要使用getWritableDatabase获取数据库</li>
	 * <ul>
	 * 
	 * @return 返回该数据库连接
	 */
	public static SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = null;
		try {
			rwl.writeLock().lock();
			// The write lock excludes other read and write openings while this connection opens;
			// on failure null is returned, which callers turn into false or null.
			db = SQLiteDatabase.openDatabase(SysConstants.getSQLiteFilePath(), null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			rwl.writeLock().unlock();
		}
		return db;
	}

	/**
	 * 关闭数据库
	 * <p>
	 * 可以只传入Cursor来关闭数据库连接，<strong>注意SQLiteDatabase对象及其的性能比Cursor差很多</strong>
	 * </p>
	 * 
	 * @param db
	 *            数据库
	 * @param c
	 *            对应的Cursor对象
	 */
	public static void closeDB(SQLiteDatabase db, Cursor c) {
		// The cursor is closed before the connection, and the connection is still closed in
		// finally when closing the cursor throws; either argument may be null.
		try {
			if (c != null) {
				c.close();
			}
		} catch (Exception ex) {
			LogUtils.e(ex.getMessage());
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception ex) {
					LogUtils.e(ex.getMessage());
				}
			}
		}
	}

	/**
	 * 将参数中的null替换为空字符串
	 * 
	 * @param whereArgs
	 */
	private static void filterWhereArgs(String... whereArgs) {
		// Nulls are replaced in the caller's own array, so no null reaches rawQuery's bind
		// arguments, and the caller sees empty strings there afterwards.
		if (whereArgs != null && whereArgs.length > 0) {
			int j = whereArgs.length;
			for (int i = 0; i < j; i++) {
				if (whereArgs[i] == null) {
					whereArgs[i] = "";
				}
			}
		}
	}

	/**
	 * 进行数据库语句的批量事务执行
	 * 
	 * @param sqlList
	 *            通常用于创建表或者其他的需要执行SQL不带参数的
	 * @param execSqlList
	 *            通常用于更新操作的SQL语句，需要带参数的
	 * @param batchSql
	 *            通常只存在一条SQL用于其他的执行SQL，里面数据需要重复的可以通过该方式执行批量插入,使用sql时，主动加空格
	 * @param batchValues
	 *            批量SQL语句的参数
	 * 
	 * @return<ul><li>true 为执行成功</li><li>false为执行失败</li></ul>
	 */
	public static boolean StoreDataByTransaction(List<String> sqlList, List<Map<String, Object[]>> execSqlList, String batchSql, List<List<String>> batchValues) {
		// 是否事物逻辑执行数据库存储处理
		boolean result = false;
		// 定义数据库对象
		SQLiteDatabase base = null;
		// Runs up to three phases in one transaction, in this order: plain statements from
		// sqlList, then parameterized statements from execSqlList, then one compiled batchSql per
		// row of batchValues. A null or empty input skips its phase.
		try {
			base = getWritableDatabase();
			if (base != null) {
				// 开始事物
				base.beginTransaction();
				// 如果不为空则进行SQL语句存储
				if ((sqlList != null) && (!sqlList.isEmpty())) {
					for (String sql : sqlList) {
						// 冲刷换行
						String execSql = sql.replace("\n", " ");
						// 去除多余的空格
						execSql = execSql.trim();
						// 判断SQL在是否是空
						if (!execSql.equals("")) {
							base.execSQL(execSql);
						}
					}
				}
				// 如果更新操作的SQL语句不为空则进行存储
				if ((execSqlList != null) && (!execSqlList.isEmpty())) {
					// 遍历更新操作的SQL语句及参数
					for (int i = 0; i < execSqlList.size(); i++) {
						// 获取每一参数信息
						Map<String, Object[]> execSqlMap = execSqlList.get(i);
						if (execSqlMap != null) {
							Set<Map.Entry<String, Object[]>> entrySet = execSqlMap
										.entrySet();
							for (Map.Entry<String, Object[]> entry : entrySet) {
								// Each map entry is one statement, with the key as the SQL and the
								// value array as its bind arguments; a null map in the list is
								// skipped.
								base.execSQL(entry.getKey(), entry.getValue());
							}
						}
					}
				}
				// The batch phase needs both a non-blank batchSql and at least one row; each row
				// binds its elements to placeholders 1, 2 and so on.
				if ((StringUtils.isNotBlank(batchSql))
						&& (batchValues != null) && (!batchValues.isEmpty())) {
					for (List<String> value : batchValues) {
						// 将SQL转化为Statement
						SQLiteStatement stat = base.compileStatement(batchSql);
						// 执行Statement
						for (int i = 0; i < value.size(); i++) {
							// 判断输入的值是否为空，空则插入null
							if (value.get(i) == null) {
								stat.bindNull(i + 1);
							}
							// 判断是否为字符，字符已经为String
							else if (value.get(i) instanceof String) {
								stat.bindString(i + 1, value.get(i));
							}
							// 类型不符合要求全部转为String类型
							else {
								stat.bindString(i + 1, String.valueOf(value.get(i)));
							}
						}
						// 执行
						stat.executeInsert();
					}
				}
				// 设置事物标志为成功，在没有该标志时事物数据自动回滚。
				base.setTransactionSuccessful();
				// true is set only after all phases have run. Any exception leaves false, and
				// endTransaction then rolls back all three phases; a connection that fails to open
				// also returns false.
				result = true;
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
			result = false;
		} finally {
			if (base != null) {
				// 监控事务
				base.endTransaction();
				// 关闭数据库
				closeDB(base, null);
			}
		}
		return result;
	}
}
