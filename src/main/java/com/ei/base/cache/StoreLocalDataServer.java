/*
 * Static helpers the local cache uses to build its keys and entries. They give a success check
 * delegated to TPHessianRequestServe, an MD5 key of serialized method parameters, the logged-in
 * user's short name, and a random id and the current time from MD5Utils.
 */
package com.ei.base.cache;

import com.ei.app.application.EIApplication;
import com.ei.app.encrypt.XCEncrypUtils;
import com.ei.base.reqserve.TPHessianRequestServe;
import com.sys.secure.MD5Utils;

/**
 * 本地缓存数据的公共取值：服务器返回判断、缓存参数键、登录用户简码、主键与时间
 */
public class StoreLocalDataServer {

	/**
	 * 服务器返回是否成功，规则同TPHessianRequestServe.isSuccessGetBack
	 */
	public static boolean isSucceedServerReturn(Object result) {
		return TPHessianRequestServe.isSuccessGetBack(result);
	}

	/**
	 * 方法参数的缓存键：参数序列化后的MD5（无参数或不能序列化时为空串）
	 */
	public static String getMethodParamskey(Object[] methodParams) {
		byte[] bytes = ObjectAndBytes.toByteArray(methodParams);
		// Whenever ObjectAndBytes returns null, the call gets the same empty-string key.
		return bytes == null ? "" : XCEncrypUtils.md5Hex(bytes);
	}

	public static String getSimpleUserLoginName() {
		return EIApplication.getInstance().getLoginUserSimpleName();
	}

	public static String getRandomUUID() {
		return MD5Utils.getRandomUUID();
	}

	public static String getCurrentTime() {
		return MD5Utils.getCurrentTime();
	}
}
