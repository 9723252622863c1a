/*
 * Thin static helpers over the shared DbUtils database: query maps each result row to a POJO,
 * execute runs writes, and both log a DbException instead of throwing it. Callers therefore see an
 * empty list or an unchanged table, never an exception, when SQL fails. Ad card and share state
 * rows are scoped to the current login name.
 */
package com.ei.app.dbserve;

import android.database.Cursor;

import com.ei.app.config.ConstantKit;
import com.ei.app.model.ProductAdCardModel;
import com.ei.app.model.ProductResourceModel;
import com.ei.base.cache.StoreLocalDataServer;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.sys.shared.sqlite.DatabaseHelper;
import com.sys.shared.sqlite.DbUtilsHelper;
import com.sys.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地库eidb.sqlite中产品资源、广告卡与分红演示档次的读写
 */
public class EIDBServe {

	public static ProductResourceModel loadProRescModel(String productId) {
		List<ProductResourceModel> list = query(ProductResourceModel.class,
				"select * from ei_product_resource where productId = ?", productId);
		// First row only, or null when none exists or the query failed.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 已全部下载完成的产品
	 */
	public static List<ProductResourceModel> queryAllCompletedProduct() {
		return query(ProductResourceModel.class, "select * from ei_product_resource where isCompleted = 1");
	}

	public static void updateProductCompleted(String productId) {
		execute("update ei_product_resource set isCompleted = 1 where productId = ?", productId);
	}

	public static void updateProductNeedUpdate(List<String> productIds) {
		for (String productId : productIds) {
			// One statement per id with no transaction, so a failure partway leaves the earlier
			// ids already flagged.
			execute("update ei_product_resource set isNeedUpdate = 1 where productId = ?", productId);
		}
	}

	/**
	 * 保存产品资源（同一产品覆盖，完成与更新标志取模型中的值）
	 */
	public static void mergeProductResource(ProductResourceModel model) {
		// insert or replace removes a conflicting row and inserts a full new one, so all ten
		// columns come from the model, its two flags included.
		execute("insert or replace into ei_product_resource (productId, cover, example, clause, poster,"
				+ " productBigImage, productSmallImage, adCard, isCompleted, isNeedUpdate) values (?,?,?,?,?,?,?,?,?,?)",
				model.getProductId(), model.getCover(), model.getExample(), model.getClause(), model.getPoster(),
				model.getProductBigImage(), model.getProductSmallImage(), model.getAdCard(), model.getIsCompleted(),
				model.getIsNeedUpdate());
	}

	/**
	 * 当前登录用户的广告卡
	 */
	public static List<ProductAdCardModel> loadAllProductAdCard() {
		return query(ProductAdCardModel.class, "select * from ei_product_adcard where loginuser = ?",
				StoreLocalDataServer.getSimpleUserLoginName());
	}

	/**
	 * 以新列表替换当前登录用户的广告卡（一个事务）
	 */
	public static boolean refreshProductAdCard(List<ProductAdCardModel> adCards) {
		Map<String, Object[]> delete = new HashMap<String, Object[]>();
		delete.put("delete from ei_product_adcard where loginuser = ?",
				new Object[] { StoreLocalDataServer.getSimpleUserLoginName() });
		List<Map<String, Object[]>> execSqlList = new ArrayList<Map<String, Object[]>>();
		execSqlList.add(delete);
		List<List<String>> values = new ArrayList<List<String>>();
		// Each inserted row takes loginuser from the card, while the delete above uses the current
		// login name, so cards should carry the current user to be replaced next time.
		for (ProductAdCardModel card : adCards) {
			List<String> value = new ArrayList<String>();
			value.add(card.getProductId());
			value.add(card.getResourcesId());
			value.add(card.getLoginuser());
			values.add(value);
		}
		// An empty adCards list adds no insert rows, so only the delete has an effect.
		return DatabaseHelper.StoreDataByTransaction(null, execSqlList,
				"insert or replace into ei_product_adcard (productId, resourcesId, loginuser) values (?,?,?)", values);
	}

	/**
	 * 分红演示档次 H/M/L（当前登录用户，未设置时为中档）
	 */
	public static String loadShareState() {
		String state = DatabaseHelper.getSimpleData("select share_state from SYS_LOGIN_USER_CONFIG where loginname = ?",
				StoreLocalDataServer.getSimpleUserLoginName());
		return StringUtils.isBlank(state) ? ConstantKit.ShareStateMiddle : state;
	}

	public static void setShareState(String shareState) {
		// Only an UPDATE: with no SYS_LOGIN_USER_CONFIG row for the user nothing is stored, and
		// loadShareState keeps returning the middle level.
		execute("update SYS_LOGIN_USER_CONFIG set share_state = ? where loginname = ?", shareState,
				StoreLocalDataServer.getSimpleUserLoginName());
	}

	/**
	 * Package-private so CacheDBServe can share it; rows are read in cursor order into a new list.
	 */
	static <T> List<T> query(Class<T> classz, String sql, Object... bindArgs) {
		List<T> list = new ArrayList<T>();
		try {
			Cursor cursor = DbUtilsHelper.getDBUtils().execQuery(new SqlInfo(sql, bindArgs));
			while (cursor.moveToNext()) {
				list.add(DbUtilsHelper.cursorToPOJO(cursor, classz));
			}
			cursor.close();
		} catch (DbException e) {
			LogUtils.e(e.getMessage());
		}
		return list;
	}

	static void execute(String sql, Object... bindArgs) {
		try {
			// Errors are logged and dropped, so callers cannot tell whether the write took effect.
			DbUtilsHelper.getDBUtils().execNonQuery(new SqlInfo(sql, bindArgs));
		} catch (DbException e) {
			LogUtils.e(e.getMessage());
		}
	}
}
