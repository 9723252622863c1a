/*
 * Caches server results in SYS_CACHE_DATA, keyed by the current login name, the url, the method
 * name and a key built from the method's parameters. Storing deletes the row for that key and
 * inserts the serialized result in one transaction call; loading selects by the same four values
 * and deserializes the first matching row. A load returns null on a miss or failure, so callers
 * must handle the cache being empty.
 */
package com.ei.base.cache;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.sys.shared.sqlite.DatabaseHelper;
import com.sys.shared.sqlite.DbUtilsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存缓存数据服务类
 * 
 */
public class StoreCacheDataServer {
	/**
	 * 保存缓存对象，缓存对象类型真正的业务Bean
	 * 
	 * @param url
	 * @param methodName
	 * @param methodParams
	 * @param toServerResult
	 * @return boolean
	 */
	public static boolean storeCacheObj(String url, String methodName, Object[] methodParams, Object toServerResult) {
		boolean isExecute = false;

		// Null or unsuccessful server replies are never cached, and false is returned without
		// touching the table.
		if (toServerResult == null || !StoreLocalDataServer.isSucceedServerReturn(toServerResult)) {
			return isExecute;
		}

		String paramKey = StoreLocalDataServer.getMethodParamskey(methodParams);

		// 语句集合
		List<String> sqlList = new ArrayList<String>();
		// 绑定参数集合
		List<Map<String, Object[]>> execSqlList = new ArrayList<Map<String, Object[]>>();

		// 删除语句
		StringBuffer deleteSqlBuf = new StringBuffer();
		// The delete runs before the insert with the same four key values, which keeps one row per
		// key for rows written by this method.
		deleteSqlBuf.append("delete from SYS_CACHE_DATA ");
		deleteSqlBuf.append(" where login_name = '" + escapeSql(StoreLocalDataServer.getSimpleUserLoginName()) + "'");
		deleteSqlBuf.append(" and url = '" + escapeSql(url) + "'");
		deleteSqlBuf.append(" and method_name = '" + escapeSql(methodName) + "'");
		deleteSqlBuf.append(" and method_paramskey = '" + escapeSql(paramKey) + "'");
		sqlList.add(deleteSqlBuf.toString());

		Map<String, Object[]> map = new HashMap<String, Object[]>();

		// 插入语句
		String sql = createInsertSQL();

		// 绑定参数
		Object[] objValue = { StoreLocalDataServer.getRandomUUID(), StoreLocalDataServer.getSimpleUserLoginName(), url, methodName, paramKey,
				ObjectAndBytes.toByteArray(toServerResult), StoreLocalDataServer.getCurrentTime() };

		// The map key is the insert text and its value holds the bind arguments in the column
		// order of createInsertSQL. byte_data is null if the result could not be serialized.
		map.put(sql, objValue);
		// 执行插入语句
		execSqlList.add(map);

		// The result is whatever the transaction helper reports for the delete and insert
		// together.
		isExecute = DatabaseHelper.StoreDataByTransaction(sqlList, execSqlList, null, null);

		return isExecute;
	}

	/**
	 * 加载缓存对象，缓存对象类型真正的业务Bean
	 * 
	 * @param url
	 * @param methodName
	 * @param methodParams
	 * @return Object
	 */
	public static Object loadCacheObj(String url, String methodName, Object[] methodParams) {
		// 查询语句
		StringBuffer sqlBuf = new StringBuffer();
		sqlBuf.append("select * from SYS_CACHE_DATA ");
		// Rows are matched on login, url, method and the parameters' key, as storeCacheObj keeps them.
		sqlBuf.append(" where login_name = '" + escapeSql(StoreLocalDataServer.getSimpleUserLoginName()) + "'");
		sqlBuf.append(" and url = '" + escapeSql(url) + "'");
		sqlBuf.append(" and method_name = '" + escapeSql(methodName) + "'");
		// The parameter key is bound as an argument here rather than escaped into the text as the
		// other three values are.
		sqlBuf.append(" and method_paramskey = ?");

		// 从数据库查询出数据
		Cursor resultCursor = null;
		try {
			resultCursor = DbUtilsHelper.getDBUtils().execQuery(
					new SqlInfo(sqlBuf.toString(), StoreLocalDataServer.getMethodParamskey(methodParams)));
		} catch (DbException e) {
			e.printStackTrace();
		}

		// 将结果转换成对象
		if (resultCursor == null || !resultCursor.moveToNext()) {
			if (resultCursor != null) {
				resultCursor.close();
			}
			return null;
		}

		// Only the first matching row is read, and the cursor is closed before the bytes are
		// deserialized.
		byte[] byteArrData = resultCursor.getBlob(resultCursor.getColumnIndex("byte_data"));
		resultCursor.close();
		return ObjectAndBytes.toObject(byteArrData);
	}

	/**
	 * 创建cache对象插入语句
	 * @return String
	 */
	private static String createInsertSQL() {
		// The column order must match the bind array built in storeCacheObj.
		StringBuffer sqlBuf = new StringBuffer();

		// 插入语句
		sqlBuf.append("insert into ");
		sqlBuf.append("SYS_CACHE_DATA");
		sqlBuf.append(" (");
		sqlBuf.append("uid");
		sqlBuf.append(",");
		sqlBuf.append("login_name");
		sqlBuf.append(",");
		sqlBuf.append("url");
		sqlBuf.append(",");
		sqlBuf.append("method_name");
		sqlBuf.append(",");
		sqlBuf.append("method_paramskey");
		sqlBuf.append(",");
		sqlBuf.append("byte_data");
		sqlBuf.append(",");
		sqlBuf.append("insert_time");
		sqlBuf.append(")");
		sqlBuf.append(" values (?,?,?,?,?,?,?)");

		return sqlBuf.toString();
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 * @param value
	 * @return String
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its quoted literal; for example a'b
		// becomes a''b. A null value returns null, which string concatenation turns into the text
		// null.
		return value == null ? null : value.replace("'", "''");
	}
}
