/*
 * Forwards a password check to the plant that verifies a user category. It reads that plant's base
 * URL from is_ac_plant, builds a Hessian proxy of ExtUserAccess at the plant's servlet path, and
 * returns the remote answer unchanged.
 */
package com.evletix.intserv.basic.auth.user.remote;

import com.caucho.hessian.client.HessianProxyFactory;
import com.evletix.intserv.basic.auth.user.ISUser;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;

import java.util.Map;

/**
 * 用户类别的验证平台(is_ac_user_cate.verify_plant_id)不是本地时, 由该平台(is_ac_plant.url_base)验证密码
 */
public class ExtUserAccessClient {

	public static ISUser verify(int verifyPlantId, int userCate, long rawStaffId, String password) throws Exception {
		// The row is read under key urlBase, which is the camel-case form that DBUtil.row gives
		// column url_base.
		Map plant = DBUtilExt.querySingle("select url_base from is_ac_plant where plant_id=?", "" + verifyPlantId);
		// An unknown plant id fails here, before any network call is made.
		if (plant == null || plant.size() == 0) {
			throw new Exception("no plant " + verifyPlantId);
		}
		ExtUserAccess access = (ExtUserAccess) new HessianProxyFactory().create(ExtUserAccess.class,
				plant.get("urlBase") + "/servlet/hessian/com.evletix.intserv.basic.auth.user.remote.ExtUserAccessServlet");
		return access.verify(verifyPlantId, userCate, rawStaffId, password);
	}
}
