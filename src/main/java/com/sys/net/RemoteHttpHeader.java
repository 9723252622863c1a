/*
 * Builds the key-value header map for each kind of remote call, chosen by one of the integer type
 * constants. getRemoteHttpHeader switches on the type and hands off to a private builder. Each
 * builder creates a fresh HashMap and fills it from three sources: session values from the
 * EIApplication singleton (user name, password, tokens), configuration constants looked up by key
 * in SysConfigConstantKit, and device data from AdrToolkit (IMEI and app version name). Values are
 * read when the map is built, so the session must be filled before a login or forwarded header is
 * requested. Unknown types get the same header as the default type.
 */
package com.sys.net;

import com.ei.app.application.EIApplication;
import com.ei.base.config.SysConfigConstantKit;
import com.sys.util.adr.AdrToolkit;

import java.util.HashMap;
import java.util.Map;

public class RemoteHttpHeader {
	/**
	 * Type codes accepted by getRemoteHttpHeader; 7 and 8 have no case, so passing them yields the
	 * default header.
	 */
	public static final int RemoteInterfaceTypeDefault = 0;// 默认没有说明类型
	public static final int RemoteInterfaceTypeBase = 1;// 基础接口
	public static final int RemoteInterfaceTypeLogin = 2;// 登陆类型接口
	public static final int RemoteInterfaceTypeCrossLogin = 3;// 跨站登录
	public static final int RemoteInterfaceTypeHeart = 4;// 心跳上传
	public static final int RemoteInterfaceTypeOtherPlant = 5;// 其他系统登录类型接口
	/**
	 * Its header carries the fixed insType HEART_THROB.
	 */
	public static final int RemoteInterfaceTypeGetUserCate = 6;
	/**
	 * Its header carries the fixed insType SIGHTSEER.
	 */
	public static final int RemoteInterfaceTypeGetSIGHTSEER = 9;

	/**
	 * Every builder is static, so instances hold no state.
	 */
	public RemoteHttpHeader() {

	}

	/**
	 * Returns a new mutable map on each call, so a caller can add entries without touching other
	 * requests. For example, type 7 reaches default, breaks, and falls through to the final
	 * return, just like RemoteInterfaceTypeDefault.
	 */
	public static Map<String, String> getRemoteHttpHeader(
			int remoteHttpHeaderType) {
		switch (remoteHttpHeaderType) {
		case RemoteInterfaceTypeBase:
			return getRemoteInterfaceTypeBaseHeader();
		case RemoteInterfaceTypeLogin:
			return getRemoteInterfaceTypeLoginHeader();
		case RemoteInterfaceTypeCrossLogin:
			return getRemoteInterfaceTypeCrossLoginHeader();
		case RemoteInterfaceTypeDefault:
			return getRemoteInterfaceTypeOtherHeader();
		case RemoteInterfaceTypeHeart:
			return getRemoteInterfaceTypeHeartHeader();
		// The other-system type uses the token-based cross-login builder below, not
		// getRemoteInterfaceTypeCrossLoginHeader.
		case RemoteInterfaceTypeOtherPlant:
			return getRemoteInterfaceTypeCrossLogin();
		case RemoteInterfaceTypeGetUserCate:
			return getRemoteInterfaceTypeGetUserCate();
		case RemoteInterfaceTypeGetSIGHTSEER:
			return getRemoteInterfaceTypeSIGHTSEER();
		default:
			break;
		}
		return getRemoteInterfaceTypeOtherHeader();
	}

	/**
	 * Cross login with stored tokens instead of credentials: INTSERV_TOKEN comes from the login
	 * session and AUTH_TOKEN from getWinToken, and no user name or password is sent.
	 */
	private static Map<String, String> getRemoteInterfaceTypeCrossLogin() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		String token = EIApplication.getInstance().getLoginIntservToken();
		String token2 = EIApplication.getInstance().getWinToken();
		// The cast expects each configured value to be a String; a value of another type throws
		// ClassCastException here, while null passes through.
		paramsMap.put("insType", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("insertInsTypeLogin"));
		paramsMap.put("_login_sAction", "CROSS_LOGIN");
		paramsMap.put("deviceType", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("deviceType"));
		paramsMap.put("deviceCode", AdrToolkit.getIMEI());
		paramsMap.put("INTSERV_TOKEN", token);
		paramsMap.put("AUTH_TOKEN", token2);
		paramsMap.put("PLANT_ID", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("plantID"));
		return paramsMap;
	}

	/**
	 * The base header identifies only the device, build and app; it carries no user or token
	 * entries.
	 */
	private static Map<String, String> getRemoteInterfaceTypeBaseHeader() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("insType", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("insertInsTypeBase"));
		paramsMap.put("deviceType", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("deviceType"));
		paramsMap.put("deviceCode", AdrToolkit.getIMEI());
		paramsMap.put("versionId", AdrToolkit.getApkVersionName());
		paramsMap.put("releaseType", (String) SysConfigConstantKit
				.getInstance().getConstantsValueByKey("releaseType"));
		paramsMap.put("appType", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("appType"));
		return paramsMap;
	}

	/**
	 * Mobile login sends the stored user name and password under _login_encrypt_password, with
	 * deviceType fixed at "4" instead of read from configuration as the other builders do.
	 */
	private static Map<String, String> getRemoteInterfaceTypeLoginHeader() {
		String userName = EIApplication.getInstance().getLoginUserName();
		String passWord = EIApplication.getInstance().getLoginPassowrd();
		String intservToken = EIApplication.getInstance()
				.getLoginIntservToken();

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("insType", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("insertInsTypeLogin"));
		paramsMap.put("PLANT_ID", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("plantID"));
		paramsMap.put("INTSERV_TOKEN", intservToken);
		paramsMap.put("deviceType", "4");
		paramsMap.put("deviceCode", AdrToolkit.getIMEI());
		paramsMap.put("_login_sAction", "MOBIL_LOGIN");
		paramsMap.put("_login_user_name", userName);
		paramsMap.put("_login_encrypt_password", passWord);
		return paramsMap;
	}

	/**
	 * Unlike the token-only cross login above, this one sends the stored credentials, with the
	 * password under _login_password.
	 */
	private static Map<String, String> getRemoteInterfaceTypeCrossLoginHeader() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		String userName = EIApplication.getInstance().getLoginUserName();
		String passWord = EIApplication.getInstance().getLoginPassowrd();
		String intservToken = EIApplication.getInstance()
				.getLoginIntservToken();
		String winkTocke = null;
		paramsMap.put("insType", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("insertInsTypeLogin"));
		paramsMap.put("PLANT_ID", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("plantID"));
		paramsMap.put("INTSERV_TOKEN", intservToken);
		paramsMap.put("deviceType", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("deviceType"));
		paramsMap.put("deviceCode", AdrToolkit.getIMEI());
		paramsMap.put("_login_sAction", "CROSS_LOGIN");
		paramsMap.put("_login_user_name", userName);
		paramsMap.put("_login_password", passWord);
		// winkTocke is still null here, so HashMap stores the AUTH_TOKEN key with a null value.
		paramsMap.put("AUTH_TOKEN", winkTocke);
		return paramsMap;
	}

	/**
	 * The heartbeat header holds only insType, taken from configuration.
	 */
	private static Map<String, String> getRemoteInterfaceTypeHeartHeader() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("insType", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("insertInsTypeHeart"));
		return paramsMap;
	}

	private static Map<String, String> getRemoteInterfaceTypeGetUserCate() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// This insType is a literal, not a configuration lookup.
		paramsMap.put("insType", "HEART_THROB");
		return paramsMap;
	}

	private static Map<String, String> getRemoteInterfaceTypeSIGHTSEER() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("insType", "SIGHTSEER");
		return paramsMap;
	}

	/**
	 * Forwarding header for ordinary calls: the user name and INTSERV_TOKEN come from the session,
	 * version and IMEI from the device, and release, app, plant and upFlag values from
	 * configuration; no password is sent.
	 */
	private static Map<String, String> getRemoteInterfaceTypeOtherHeader() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		String userName = EIApplication.getInstance().getLoginUserName();
		String tocke = EIApplication.getInstance().getLoginIntservToken();

		paramsMap.put("insType", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("insertInsTypeForword"));
		paramsMap.put("_login_user_name", userName);
		paramsMap.put("versionId", AdrToolkit.getApkVersionName());
		paramsMap.put("deviceCode", AdrToolkit.getIMEI());
		paramsMap.put("releaseType", (String) SysConfigConstantKit
				.getInstance().getConstantsValueByKey("releaseType"));
		paramsMap.put("appType", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("appType"));
		paramsMap.put("PLANT_ID", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("plantID"));
		paramsMap.put("upFlag", (String) SysConfigConstantKit.getInstance()
				.getConstantsValueByKey("upFlag"));
		paramsMap.put("INTSERV_TOKEN", tocke);
		return paramsMap;
	}

}
