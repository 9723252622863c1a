/*
 * Runs static SQL lookups against the local SQLite database. It resolves contact-method names and
 * reads the job table EIS_AGN_JOB_CATEGORY as a three-level hierarchy (class_1, then class_2, then
 * class_3), by job-code prefix, or as "usual" jobs optionally filtered by age. Single-value
 * queries go through DatabaseHelper.getSimpleData. List queries run through
 * DbUtilsHelper.getDBUtils().execQuery and turn each cursor row into an EisAgnJobCategoryModel
 * with cursorToPOJO. A list method prints any DbException and returns the rows gathered so far, so
 * callers get a list that may be empty but is never null.
 */
package com.ei.base.dbserve;

import android.database.Cursor;

import com.ei.base.model.EisAgnJobCategoryModel;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.sys.shared.sqlite.DatabaseHelper;
import com.sys.shared.sqlite.DbUtilsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * sql脚本语句
 *
 */
public class TPDBServe {
	/**
	 * 功能：通过联系方式代码返回联系方式名称
	 * 参数：T_COMM_METHODS_CODE.CODE
	 * 返回：联系方式名称
	 */
	public static String getContactTypeName(String contactTypeId) {
		//  通过联系方式代码
		String contactType ="";
		//sql脚本
		String sql ="select CHN_NAME from T_COMM_METHODS_CODE where CODE = ?";
		// The "" above is replaced by whatever getSimpleData returns for the bound code.
		contactType = DatabaseHelper.getSimpleData(sql, contactTypeId);
		return contactType;
	}
	
	/**
	 * 通过职业代码的模糊化查询出对应的职业种类
	 * 
	 * @param jobVagueCode
	 *            模糊化查询字符串
	 */
	public static List<EisAgnJobCategoryModel> getJob_vague_code(
			String jobVagueCode) {
		List<EisAgnJobCategoryModel> resultList = new ArrayList<EisAgnJobCategoryModel>();
		StringBuffer sqlBuf;
		try {
			sqlBuf = new StringBuffer();
			sqlBuf.append("select * from EIS_AGN_JOB_CATEGORY where JOB_CODE like ?"
					+ " order by job_code asc");
			Cursor cursor = DbUtilsHelper.getDBUtils().execQuery(
					new SqlInfo(sqlBuf.toString(), jobVagueCode + "%"));
			while (cursor.moveToNext()) {
				EisAgnJobCategoryModel certiType = DbUtilsHelper.cursorToPOJO(
						cursor, EisAgnJobCategoryModel.class);
				resultList.add(certiType);
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * 功能：通过class3返回jobcode
	 */
	public static String getJob_code_class3(String class3) {
		String jobcode = "";

		String sql = "select distinct job_code from EIS_AGN_JOB_CATEGORY where class_3 = ?";

		// String.valueOf on a null argument gives the text "null", which is then bound as the
		// value to match.
		jobcode = DatabaseHelper.getSimpleData(sql, String.valueOf(class3));
		return jobcode;
	}

	/**
	 * 功能：查询一级职业class1
	 * 
	 */
	public static List<EisAgnJobCategoryModel> getJobClass1() {
		// 一级职业查询
		List<EisAgnJobCategoryModel> resultList = new ArrayList<EisAgnJobCategoryModel>();
		StringBuffer sqlBuf;
		try {
			sqlBuf = new StringBuffer();
			sqlBuf.append("select distinct class_1 from EIS_AGN_JOB_CATEGORY"
					+ " order by substr(job_code,0,3) asc");
			Cursor cursor = DbUtilsHelper.getDBUtils().execQuery(
					sqlBuf.toString());
			while (cursor.moveToNext()) {
				// Only class_1 is selected here, so each model carries just the first-level name.
				EisAgnJobCategoryModel certiType = DbUtilsHelper.cursorToPOJO(
						cursor, EisAgnJobCategoryModel.class);
				resultList.add(certiType);
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return resultList;

	}

	/**
	 * 功能：查询二级职业class2
	 * 
	 */
	public static List<EisAgnJobCategoryModel> getJobClass2(EisAgnJobCategoryModel parameters) {

		// 二级职业查询
		List<EisAgnJobCategoryModel> resultList = new ArrayList<EisAgnJobCategoryModel>();
		StringBuffer sqlBuf;
		try {
			sqlBuf = new StringBuffer();
			// Returns each distinct (class_1, class_2) pair under the given class_1, ordered by a
			// longer job-code prefix than the first level.
			sqlBuf.append("select distinct class_1,class_2 from EIS_AGN_JOB_CATEGORY where "
					+ "class_1=?"
					+ " order by substr(job_code,0,5) asc");
			Cursor cursor = DbUtilsHelper.getDBUtils().execQuery(
					new SqlInfo(sqlBuf.toString(), String.valueOf(parameters.getClass1())));
			while (cursor.moveToNext()) {
				EisAgnJobCategoryModel certiType = DbUtilsHelper.cursorToPOJO(
						cursor, EisAgnJobCategoryModel.class);
				resultList.add(certiType);
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return resultList;

	}

	/**
	 * 功能：查询三级职业class3
	 * 
	 */
	public static List<EisAgnJobCategoryModel> getJobClass3(EisAgnJobCategoryModel parameters) {
		// 三级职业查询
		List<EisAgnJobCategoryModel> resultList = new ArrayList<EisAgnJobCategoryModel>();
		StringBuffer sqlBuf;
		try {
			sqlBuf = new StringBuffer();
			// Filters on class_2 alone and returns full rows, so each model here has its job_code
			// and every other column.
			sqlBuf.append("select * from EIS_AGN_JOB_CATEGORY where "
					+ "class_2=?"
					+ " order by job_code asc");
			Cursor cursor = DbUtilsHelper.getDBUtils().execQuery(
					new SqlInfo(sqlBuf.toString(), String.valueOf(parameters.getClass2())));
			while (cursor.moveToNext()) {
				EisAgnJobCategoryModel certiType = DbUtilsHelper.cursorToPOJO(
						cursor, EisAgnJobCategoryModel.class);
				resultList.add(certiType);
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return resultList;

	}

	/**
	 * 功能：查询常用的职业列表 参数年龄
	 * 
	 */
	public static List<EisAgnJobCategoryModel> getJobusuallist(int age) {
		// 获取常用职业
		List<EisAgnJobCategoryModel> resultList = new ArrayList<EisAgnJobCategoryModel>();
		StringBuffer sqlBuf;
		try {
			sqlBuf = new StringBuffer();
			// The age is concatenated into the SQL as an int, and the text bounds are cast to int.
			// For example, age 30 keeps a row with AGE_MIN 18 and AGE_MAX 60 but drops one with
			// AGE_MIN 31. Rows without an AGE_NUMBER are always excluded.
			sqlBuf.append("select * from EIS_AGN_JOB_CATEGORY where "
					+ "(AGE_NUMBER is not null) and  cast(AGE_MIN as int)<="
					+ age + " and cast(AGE_MAX as int)>=" + age
					+ " order by AGE_NUMBER asc");
			Cursor cursor = DbUtilsHelper.getDBUtils().execQuery(
					sqlBuf.toString());
			while (cursor.moveToNext()) {
				EisAgnJobCategoryModel certiType = DbUtilsHelper.cursorToPOJO(
						cursor, EisAgnJobCategoryModel.class);
				resultList.add(certiType);
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * 功能：查询常用的职业列表
	 * 
	 */
	public static List<EisAgnJobCategoryModel> getJobusuallist() {
		// 获取常用职业
		List<EisAgnJobCategoryModel> resultList = new ArrayList<EisAgnJobCategoryModel>();
		StringBuffer sqlBuf;
		try {
			sqlBuf = new StringBuffer();
			// This is the same "usual" list as the age-filtered version, but without the age
			// bounds.
			sqlBuf.append("select * from EIS_AGN_JOB_CATEGORY where "
					+ "(AGE_NUMBER is not null)" + " order by AGE_NUMBER asc");
			Cursor cursor = DbUtilsHelper.getDBUtils().execQuery(
					sqlBuf.toString());
			while (cursor.moveToNext()) {
				EisAgnJobCategoryModel certiType = DbUtilsHelper.cursorToPOJO(
						cursor, EisAgnJobCategoryModel.class);
				resultList.add(certiType);
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * 功能：通过职业代码返回三级职业
	 */
	public static String getJobClass123(String jobcode) {
		// 通职业编号
		String contactType = "";
		// Three separate single-value queries fetch each level for the same job code.
		String sql = "select distinct class_1 from EIS_AGN_JOB_CATEGORY where job_code = ?";
		String class_1 = DatabaseHelper.getSimpleData(sql, String.valueOf(jobcode));
		sql = "select distinct class_2 from EIS_AGN_JOB_CATEGORY where job_code = ?";
		String class_2 = DatabaseHelper.getSimpleData(sql, String.valueOf(jobcode));
		sql = "select distinct class_3 from EIS_AGN_JOB_CATEGORY where job_code = ?";
		String class_3 = DatabaseHelper.getSimpleData(sql, String.valueOf(jobcode));

		// The result is built only when class_1 comes back non-null. The three names are then
		// joined with newlines, for example "A\nB\nC"; otherwise the result stays "".
		if (class_1 != null) {
			contactType = class_1 + "\n" + class_2 + "\n" + class_3;
		}
		return contactType;
	}
	
	/**
	 * 功能：通过职业代码返回二级职业
	 */
	public static String getClass3Job(String jobcode) {
		// 通职业编号
		String class_3 = "";
		// The query reads class_2, and the local variable class_3 holds that value.
		String sql = "select distinct class_2 from EIS_AGN_JOB_CATEGORY where job_code = ?";
		class_3 = DatabaseHelper.getSimpleData(sql, String.valueOf(jobcode));
		
		return class_3;
	}
	
}
