/*
 * Reads rows from the local SQLite database through the xUtils DbUtils instance from
 * DbUtilsHelper. Each cursor row is mapped onto the given class with DbUtilsHelper.cursorToPOJO.
 * Each query method opens a cursor, collects one object per row into a new list and closes the
 * cursor in finally. A null class gives null, while a query failure is printed and leaves only the
 * rows read so far.
 */
package com.sys.shared.sqlite;

import android.database.Cursor;

import com.ei.base.model.EisAgnJobCategoryModel;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {
	
	/**
	 * 获得传入类对应表的所有数据
	 * <p>
	 * <ul>
	 * <li>通过类上的Table注解获取表名进行SQL查询</li>
	 * <li> 将其中内容转换为对应的POJO </li>
	 * <ul>
	 * 
	 * @param classz
	 *            带有Table注解的类
	 * @return 获得对应表的所有数据
	 */
	public static <T> List<T> getTableAllData(Class<T> classz) {
		List<T> list = null;
		if(classz != null){
			Table tabName = classz.getAnnotation(Table.class);
			if(tabName != null) {
				String name = tabName.name();
				// The table name comes from the xUtils Table annotation; a class without that
				// annotation, or a null class, yields null rather than an empty list.
				list = getTableAllDate(name, classz);
			}else{
				LogUtils.e("Not Find " + classz.getName()+ " For Table Name");
			}
		}
		return list;
	}

	/**
	 * 获得传入表名所有数据
	 * <p>
	 * <ul>
	 * <li>通过传入表名直接进行SQL查询</li>
	 * <li> 将其中内容转换为对应的POJO </li>
	 * <ul>
	 * 
	 * @param name
	 *            表名
	 * @return 获得传入表名所有数据
	 */
	public static <T> List<T> getTableAllDate(String name, Class<T> classz) {
		T certiType = null;
		List<T> resultList = null;
		Cursor cursor = null;
		// 判断表名是否不为空
		if (!StringUtils.isBlank(name) && classz != null) {
			// A list is created only when the name is non-blank and the class is non-null, so
			// callers can receive either null or an empty list.
			resultList = new ArrayList<T>();
			try {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append("select * from ");
				sqlBuf.append(name);
				// 执行SQL
				cursor = DbUtilsHelper.getDBUtils().execQuery(sqlBuf.toString());
				// 遍历查询结果
				while (cursor.moveToNext()) {
					certiType= (T) DbUtilsHelper.cursorToPOJO(cursor, classz);
					resultList.add(certiType);
				}
			} catch (DbException e) {
				// Only DbException is caught here; any other exception from the query or the
				// mapping propagates, though the finally block still closes the cursor.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return resultList;
	}
	
	/**
	 * Looks up the job codes that match all three class levels of model. A null model throws
	 * inside the try, which is caught and yields an empty list.
	 */
	public static <T> List<T> getJobCodeByName(EisAgnJobCategoryModel model, Class<T> classz) {
		T certiType = null;
		List<T> resultList = null;
		Cursor cursor = null;
		if (classz != null) {
			resultList = new ArrayList<T>();
			try {
				StringBuffer sqlBuf = new StringBuffer();
				// Only job_code is selected, so the cursor handed to cursorToPOJO carries that
				// single column.
				sqlBuf.append("select job_code from EIS_AGN_JOB_CATEGORY where class_1=?");
				sqlBuf.append(" and class_2=?");
				sqlBuf.append(" and class_3=?");
				// 执行SQL
				cursor = DbUtilsHelper.getDBUtils().execQuery(new SqlInfo(sqlBuf.toString(),
						String.valueOf(model.getClass1()), String.valueOf(model.getClass2()),
						String.valueOf(model.getClass3())));
				// 遍历查询结果
				while (cursor.moveToNext()) {
					certiType= (T) DbUtilsHelper.cursorToPOJO(cursor, classz);
					resultList.add(certiType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return resultList;
	}
	
	public static <T> List<T> getJobNameByCode(String code, Class<T> classz) {
		T certiType = null;
		List<T> resultList = null;
		Cursor cursor = null;
		if (classz != null) {
			resultList = new ArrayList<T>();
			try {
				StringBuffer sqlBuf = new StringBuffer();
				// String.valueOf turns a null code into the text null, so a null code matches only
				// a job_code stored as that text.
				sqlBuf.append("select * from EIS_AGN_JOB_CATEGORY where job_code=?");
				// 执行SQL
				cursor = DbUtilsHelper.getDBUtils().execQuery(new SqlInfo(sqlBuf.toString(), String.valueOf(code)));
				// 遍历查询结果
				while (cursor.moveToNext()) {
					certiType= (T) DbUtilsHelper.cursorToPOJO(cursor, classz);
					resultList.add(certiType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return resultList;
	}
	
	public static <T> List<T> getRelaNameByCode(String code, Class<T> classz) {
		T certiType = null;
		List<T> resultList = null;
		Cursor cursor = null;
		if (classz != null) {
			resultList = new ArrayList<T>();
			try {
				StringBuffer sqlBuf = new StringBuffer();
				// Only DESCRIPTION is selected, so the mapped objects are built from that one
				// column; RELA_ID is compared with code bound as text.
				sqlBuf.append("select DESCRIPTION from EIS_AGN_RELA_CODE_ZY where RELA_ID =?");
				// 执行SQL
				cursor = DbUtilsHelper.getDBUtils().execQuery(new SqlInfo(sqlBuf.toString(), String.valueOf(code)));
				// 遍历查询结果
				while (cursor.moveToNext()) {
					certiType= (T) DbUtilsHelper.cursorToPOJO(cursor, classz);
					resultList.add(certiType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return resultList;
	}
	
}
