package com.evletix.intserv.mservice.auth;

import com.caucho.services.server.ServiceContext;
import com.evletix.intserv.basic.auth.login.AuthLogin;
import com.evletix.intserv.basic.auth.user.ISUser;
import com.evletix.intserv.basic.auth.user.UserAccessClient;
import com.evletix.intserv.basic.auth.user.UserManageClient;
import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.basic.runtime.Property;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.basic.runtime.db.Sysdate;
import com.evletix.intserv.basic.util.Tools;
import com.evletix.intserv.basic.util.exception.AppException;
import com.evletix.intserv.basic.util.security.MsgDigest;
import com.evletix.intserv.basic.util.web.WebTools;
import com.evletix.intserv.mservice.auth.user.ISUserExt;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the mobile sign-in service, which nothing in the tree implements (获取用户Cate, 用户登录接口, 跨站登录,
 * 心跳检测接口, 修改登录密码, 取得跨站winkToken in res/xml/remote_request_setting.xml). Users are those of is_ac_user, checked by
 * UserAccessClient.checkLogin as the web login does. A login opens an is_ac_session row (as pkg_is_user_access.p_verify
 * does for the web login) and sends its token in the INTSERV_TOKEN header; its module list is the user's modules of the
 * app's plant (header PLANT_ID), flat. A refusal answers null with an errorcode header, which the app shows
 * (RemoteErrorManager).
 */
public class MobileAuthServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	/** checkLogin message -> the app's error code; other refusals give 30012 */
	private static final Map<String, String> CODES = new HashMap<String, String>();
	static {
		CODES.put("loginIncorrect", "30009");
		CODES.put("userEffday", "30004");
		CODES.put("userLock", "30005");
		CODES.put("first_login", "30006");
		CODES.put("remind_day", "30007");
		CODES.put("personalAuthDeny", "30007");
	}

	/** UserManageBean's "change user password failed: ..." endings -> the app's codes; others give 30024 */
	private static final String[][] PWD_CODES = { { "no user", "30021" }, { "old password error", "30022" },
			{ "new password error", "30023" }, { "password length error.", "30025" }, { "password must cantain three options.", "30026" } };

	public String getUserCate(String loginName) throws Exception {
		ISUser user = UserAccessClient.getUserModel(simpleName(loginName));
		if (user == null) {
			header("errorcode", "30009");
			return null;
		}
		return user.getUserCate();
	}

	public ISUserExt login(String loginName, String password) throws Exception {
		String userName = simpleName(loginName);
		Map msg = UserAccessClient.checkLogin(userName, password, Property.getProperty(0, "INTSERV_PLANT_ID"));
		String message = Tools.toString(msg.get("message"));
		if (!"success".equals(msg.get("result")) || !("".equals(message) || "cross_day".equals(message))) {
			header("errorcode", CODES.containsKey(message) ? CODES.get(message) : "30012");
			return null;
		}
		if ("cross_day".equals(message)) {
			header("errorcode", "30013");
		}
		return open(userName, Integer.parseInt(((HttpServletRequest) ServiceContext.getContextRequest()).getHeader("PLANT_ID")));
	}

	/** the wink token of another plant's session (is_ac_session_cross) logs its user in once */
	public ISUserExt crossLogin(String winkToken, String plantId) throws Exception {
		Map map = DBUtilExt.querySingle("select u.user_name from is_ac_session_cross c, is_ac_session s, is_ac_user u"
				+ " where c.wink_token = ? and s.auth_token = c.auth_token and u.user_id = s.user_id", winkToken);
		if (map.size() == 0) {
			header("errorcode", "30002");
			return null;
		}
		DBUtilExt.update("delete from is_ac_session_cross where wink_token = ?", winkToken);
		return open((String) map.get("userName"), Integer.parseInt(plantId));
	}

	/**
	 * keeps the user's last activity (yyyy-MM-dd HH:mm:ss) on its sessions; a user without a session (the heartbeat
	 * header carries no token) gets 40001, logged in elsewhere
	 */
	public Object heartbeat(String loginName, String activeTime, String heartTime) throws Exception {
		if (DBUtilExt.update("update is_ac_session set active_time = ? where user_id = (select user_id from is_ac_user where user_name = ?)",
				new Object[] { Timestamp.valueOf(activeTime), simpleName(loginName) }) == 0) {
			header("errorcode", "40001");
		}
		return null;
	}

	/**
	 * a new wink token (is_ac_session_cross) for the session whose token the app sends (as agentId) to the plant
	 * channelId; crossLogin takes it once. An unknown session gets 40001.
	 */
	public String getWinkToken(String sysId, String agentId, String channelId) throws Exception {
		if (DBUtilExt.querySingle("select session_id from is_ac_session where auth_token = ?", agentId).size() == 0) {
			header("errorcode", "40001");
			return null;
		}
		String winkToken = MsgDigest.MD5encrypt(agentId + "," + channelId + "," + new SecureRandom().nextLong());
		DBUtilExt.update("insert into is_ac_session_cross(auth_token, dst_plant_id, wink_token) values (?,?,?)",
				new Object[] { agentId, Integer.valueOf(channelId), winkToken });
		return winkToken;
	}

	/** the passwords come as typed; answers 90001 or the app's error code */
	public String changePassword(String token, String oldPwd, String newPwd, String plantId) throws Exception {
		Map map = DBUtilExt.querySingle("select u.user_id, u.user_name from is_ac_session s, is_ac_user u"
				+ " where s.auth_token = ? and u.user_id = s.user_id", token);
		if (map.size() == 0) {
			return "30021";
		}
		try {
			UserManageClient.changPassword(((BigDecimal) map.get("userId")).intValue(),
					AuthLogin.changePassword((String) map.get("userName"), oldPwd), newPwd);
		} catch (AppException e) {
			for (String[] c : PWD_CODES) {
				if (e.getMessage().endsWith(c[0])) return c[1];
			}
			return "30024";
		}
		return "90001";
	}

	private ISUserExt open(String userName, int plantId) throws Exception {
		ISUser user = UserAccessClient.getUserModel(userName);
		// the token as UserAccessBean.verify makes it
		String token = MsgDigest.MD5encrypt(plantId + "," + userName + "," + Sysdate.now() + "," + new SecureRandom().nextLong());
		DBUtilExt.update("insert into is_ac_session(session_id,plant_id,user_id,auth_token,login_ip,login_time)"
				+ " values (SIS_AC_SESSION__ID.nextval,?,?,?,?,sysdate)", new Object[] { plantId, user.getUserId(), token,
				WebTools.getIpAddr((HttpServletRequest) ServiceContext.getContextRequest()) });
		ISUserExt ext = new ISUserExt();
		ext.setUserId(user.getUserId());
		ext.setUserName(userName);
		ext.setUserCate(user.getUserCate());
		ext.setRealName(user.getRealName());
		ext.setOrganId(user.getOrganId());
		ext.setDeptCode(user.getDeptCode());
		ext.setRawStaffId(user.getRawStaffId());
		ext.setModuleList(DBUtilExt.query("select distinct d.parent_id, d.module_id, d.module_name, d.url, d.view_order list_order, d.is_leaf leaf"
				+ " from is_ac_user a, is_ac_user_role b, is_ac_role_module e, is_ac_module d"
				+ " where a.user_id = b.user_id and b.role_id = e.role_id and e.module_id = d.module_id and a.user_name = ? and d.plant_id = ?"
				+ " order by parent_id, list_order", new Object[] { userName, plantId }));
		header("INTSERV_TOKEN", token);
		return ext;
	}

	private static String simpleName(String loginName) {
		return loginName.endsWith("@agent") ? loginName.substring(0, loginName.length() - "@agent".length()) : loginName;
	}

	private static void header(String name, String value) {
		((HttpServletResponse) ServiceContext.getContextResponse()).setHeader(name, value);
	}
}
