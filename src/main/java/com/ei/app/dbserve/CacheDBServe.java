/*
 * Keeps three product lists in static fields for the whole process, set after login and read by
 * the lookups, and removes local interface cache rows by method key. Each list is null until its
 * setter runs, and the lookups treat null like an empty list.
 */
package com.ei.app.dbserve;

import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.InsuranceMixBOEx;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.base.cache.StoreLocalDataServer;
import com.ei.base.config.SysConfigConstantKit;
import com.sys.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 登录时取回的产品数据（内存），以及清除本地接口缓存SYS_CACHE_DATA
 */
public class CacheDBServe {
	/** 产品信息（702） */
	private static ArrayList<ProductInfoBOEx> productInfoBOExsList;
	/** 投保必输项（706） */
	private static ArrayList<InsuranceBasicBOEx> insuranceBasicBOExList;
	/** 主险与附加险搭配（704） */
	private static ArrayList<InsuranceMixBOEx> insuranceMixBOExList;

	public static ArrayList<ProductInfoBOEx> getProductInfoBOExsList() {
		return productInfoBOExsList;
	}

	public static void setProductInfoBOExsList(ArrayList<ProductInfoBOEx> list) {
		productInfoBOExsList = list;
	}

	/**
	 * Linear scan returning the first entry whose productId matches, or null when the list is
	 * unset or nothing matches.
	 */
	public static ProductInfoBOEx getProductInfoBOEx(String productId) {
		if (productInfoBOExsList != null) {
			for (ProductInfoBOEx info : productInfoBOExsList) {
				if (StringUtils.isEquals(productId, info.getProductId())) {
					return info;
				}
			}
		}
		return null;
	}

	public static ArrayList<InsuranceBasicBOEx> getInsuranceBasicBOExList() {
		return insuranceBasicBOExList;
	}

	public static void setInsuranceBasicBOExList(ArrayList<InsuranceBasicBOEx> list) {
		insuranceBasicBOExList = list;
	}

	public static void setInsuranceMixBOExList(ArrayList<InsuranceMixBOEx> list) {
		insuranceMixBOExList = list;
	}

	/**
	 * 主险可搭配的附加险
	 */
	public static ArrayList<InsuranceMixBOEx> findAttachInsurance(String mainProductId) {
		// Always returns a new list, empty when no mix list is loaded or none has this main
		// product, so callers need no null check.
		ArrayList<InsuranceMixBOEx> result = new ArrayList<InsuranceMixBOEx>();
		if (insuranceMixBOExList != null) {
			for (InsuranceMixBOEx mix : insuranceMixBOExList) {
				if (StringUtils.isEquals(mainProductId, mix.getMainProductId())) {
					result.add(mix);
				}
			}
		}
		return result;
	}

	/**
	 * 产品设置保存后清除产品列表与产品设置列表的接口缓存
	 */
	public static void delProductInfoList() {
		delCacheData("根据业务员Id查询该业务员下面的产品信息列表", "业务员推荐产品与业务员销售范围产品信息查询");
	}

	/**
	 * 客户保存后清除客户列表、客户关系与客户详情的接口缓存
	 */
	public static void delCustomerCace() {
		delCacheData("准客户列表", "客户直系关系", "准客户详情");
	}

	private static void delCacheData(String... methodKeys) {
		for (String methodKey : methodKeys) {
			// The key is looked up in the remote request configuration; an unknown key yields null
			// and is skipped silently.
			Map<String, Object> remoteMap = SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey(methodKey);
			if (remoteMap != null) {
				// Rows are deleted only for the current login name, so other users' cached
				// responses stay; failures are logged by execute, not thrown.
				EIDBServe.execute("delete from SYS_CACHE_DATA where login_name = ? and url = ? and method_name = ?",
						StoreLocalDataServer.getSimpleUserLoginName(), remoteMap.get("url"), remoteMap.get("method"));
			}
		}
	}
}
