/*
 * Authenticates users and manages their session tokens, lock state and personal profile data
 * through static database calls. A login request normally enters checkLogin, which loads the user
 * row (getISUser) and the password policy (getPwdConfig), applies the timed unlock, the inactivity
 * expiry and the failure-count lockout, and calls validUserInfo for the credential check itself.
 * Tokens follow their own path: verify issues one, getUserModel turns it into an ISUser carrying
 * the module tree and URL set that checkURI later tests, crossApply and crossVerify hand access to
 * another plant, and revoke ends it. There is no shared instance state; each method gets and
 * closes its own connection or delegates to DBUtilExt.
 */
package com.evletix.intserv.basic.auth.user;

import com.evletix.intserv.basic.auth.user.remote.ExtUserAccessClient;
import com.evletix.intserv.basic.runtime.db.DBUtil;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.basic.runtime.db.FetchUtil;
import com.evletix.intserv.basic.runtime.db.Sequ;
import com.evletix.intserv.basic.runtime.db.Sysdate;
import com.evletix.intserv.basic.runtime.db.Trans;
import com.evletix.intserv.basic.util.DateTools;
import com.evletix.intserv.basic.util.Tools;
import com.evletix.intserv.basic.util.exception.AppException;
import com.evletix.intserv.basic.util.exception.Errors;
import com.evletix.intserv.basic.util.log.Log;
import com.evletix.intserv.basic.util.log.LogFactory;
import com.evletix.intserv.basic.util.security.MsgDigest;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.transaction.UserTransaction;

/**
 * 用户登录
 */
public class UserAccessBean {
	private static final Log	log	= LogFactory.getLog( UserAccessBean.class );

	/**
	 * 校验URI访问
	 * @param user
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static boolean checkURI(ISUser user, final HttpServletRequest req)
		throws Exception {
		// A request passes when any of three forms of its address, the servlet path, the request
		// URI or the full request URL, is in the user's module URL set, so stored URLs may be
		// written in any of those forms. A null user always fails. For a request to /ctx/a.do in
		// context /ctx, an entry "/ctx/a.do" matches through the URI even when the servlet path
		// differs.
		boolean valid = false;
		if( user != null ) {
			// The set must already be filled, as getUserModel does through getModuleUrlSet.
			Set<String> set = user.getModuleUrlSet();
			String servletPath = req.getServletPath();
			String uri = req.getRequestURI();
			String url = req.getRequestURL().toString();
			if( set.contains(servletPath) || set.contains(uri) || set.contains(url) ) {
				valid = true;
			}
		}
		return valid;
	}

	/**
	 * 校验用户名和密码
	 * @param userName
	 * @param password
	 * @param plantId
	 * @return
	 * @throws AppException
	 */
	public static boolean validUserInfo(String userName,String password,String plantId) throws AppException {
		// Returns false for a null name or password, an unknown user, a disabled user, a password
		// mismatch and any exception, which is logged and not rethrown; true only when the
		// password equals the one held for the user.
		boolean valid = false;
		if( userName == null || password == null ) {
			return valid;
		}
			
		Connection conn = null;
		Map hm = new HashMap();
		try {
			conn = DBUtil.getConnection();
			ISUser user = getISUser(userName);
			
			if(user != null){
				String userId = user.getUserId();
				// The user's category decides where the password is checked: a verify_plant_id
				// other than null, "0" or "1" sends the check to ExtUserAccessClient for that
				// plant.
				hm = DBUtilExt.querySingle("select verify_plant_id from is_ac_user_cate where user_cate=?",user.getUserCate());
				String verifyPlantId = (hm != null && hm.get("verifyPlantId") != null) ? hm.get("verifyPlantId").toString() : null;
				if(verifyPlantId != null && !"0".equals(verifyPlantId) && !"1".equals(verifyPlantId)){
					// getISUser builds rawStaffId with "" + BigDecimal, so a null column arrives
					// as the text "null"; both forms skip the remote check and fall through to the
					// local password compare.
					if(user.getRawStaffId()!=null && !"null".equals(user.getRawStaffId())){
						try {
							// The remote call returns a fresh user; from here on the disabled flag
							// and the password compared below come from that object, and its
							// password is written back to the local row.
							user = ExtUserAccessClient.verify(Tools.toInteger(verifyPlantId),
									Tools.toInteger(user.getUserCate()),Tools.toLong(user.getRawStaffId()),password);
							if(user == null){
								return valid;
							}
							
							//成功之后更新本地密码为最新密码
							DBUtilExt.update("update is_ac_user set password=? where user_id=?",
									new Object[]{user.getPassword(),userId});
						} catch (Exception e) {
							// Any failure of the remote check rejects the login instead of falling
							// back to the local password.
							log.error( userName + "(" + plantId + ")\n" + e.getMessage() );
							e.printStackTrace();
							return valid;
						}
					}
				}
			
				
				//如果用户被禁用,返回false;
				if("Y".equals(user.getDisabled())){
					// A disabled user is refused even when the password is correct, because this
					// check runs first.
					return valid;
				}
				
				//用户输入的密码与数据库查询的密码相等,返回true;
				valid = password.equals( user.getPassword() );
				// Plain string equality, case-sensitive, against the stored value; the caller must
				// pass the password in the same form the table holds.
				if( !valid ) {
					return valid;
				}
				valid = true;
			}
		}
		catch(Exception e){
			log.error( userName + "(" + plantId + ")\n" + e.getMessage() );
			e.printStackTrace();
		}finally {
			DBUtil.close( null, null, conn );
		}
		return valid;
	}
	
	/**
	 * Issues an auth token inside one user transaction. The stored procedure p_verify receives
	 * plant, name, password, plant SID and login IP and returns a session id and a token in its
	 * two out parameters. An empty session id means the procedure refused the login: the
	 * transaction is rolled back and null returned. Any exception is logged, rolled back and
	 * rethrown as AppException 1001.
	 */
	protected static String verify(int plantId,String userName, String password,
		String plantSID,String loginIP) throws AppException {
		if( userName == null || password == null ) {
			return null;
		}
		UserTransaction trans = null;
		Connection conn = null;
		CallableStatement stmt = null;
		String token = null;
		Map hm = new HashMap();
		try {
			trans = Trans.getUserTransaction();
			trans.begin();
			conn = DBUtil.getConnection();
			stmt = conn.prepareCall( "{call pkg_is_user_access.p_verify(?,?,?,?,?,?,?)}" );
			stmt.setInt(1, plantId);
			stmt.setString(2, userName);
			stmt.setString(3, password);
			stmt.setString(4, plantSID);
			stmt.setString(5, loginIP);
			stmt.registerOutParameter(6,Types.NUMERIC);// session_id
			stmt.registerOutParameter(7,Types.VARCHAR);// auth_token
			stmt.executeUpdate();
			String session_id = stmt.getString(6);
			// Both null and "" count as no session, since a NUMERIC out parameter read as a string
			// can come back either way.
			if( session_id == null || "".equals(session_id) ) {
				trans.rollback();
				return token;
			}
			token = stmt.getString(7);
			// When the procedure gives no token, one is built as the MD5 of plant, name, current
			// time and a SecureRandom long, and stored on the new session row with the same
			// connection before the commit.
			if( token == null || "".equals(token) ) {
				// 随机数保证令牌不可预测
				token = MsgDigest.MD5encrypt( plantId + "," + userName + "," + Sysdate.now() + "," + new SecureRandom().nextLong() );
				DBUtilExt.update( "update is_ac_session set auth_token=? where session_id=?", 
						new String[]{token,session_id}, conn );
			}
			trans.commit();
		}
		catch( Exception e ) {
			log.error( userName + "(" + plantSID + ")\n" + e.getMessage() );
			e.printStackTrace();
		    try { trans.rollback(); } catch( Exception ee ) {}
			throw new AppException(1001,
				"verify user acces failed: " + e.getMessage() );
		}
		finally {
			DBUtil.close( null, stmt, conn );
		}
		return token;
	}
	
	/**
	 * Resolves a token to its user name, loads the user row, then attaches the module tree and the
	 * URL set for plantId. Any failure, including a token that maps to no user, ends as
	 * AppException 1002.
	 */
	protected static ISUser getUserModel(int plantId,String token) throws AppException {
		try {
			String userName = getUserNameByToken( token );
			ISUser user = getISUser( userName );
			user.setModuleList( getModuleList(userName,plantId) );
			user.setModuleUrlSet( getModuleUrlSet(userName,plantId) );
			return user;
		}
		catch( Exception e ) {
			log.error( "(" + plantId + ")\n" + e.getMessage() );
			e.printStackTrace();
			throw new AppException(1002,
					"get user model failed: " + e.getMessage() );
		}
	}
	
	/**
	 * Records a grant to another plant in one transaction: a wink token, the MD5 of plant, auth
	 * token and current time, is inserted with the auth token and destination plant into
	 * is_ac_session_cross and returned. The destination plant later passes it to crossVerify.
	 * Failures are rolled back and rethrown as AppException 1003.
	 */
	protected static String crossApply(int plantId, String token, int dstPlantId) throws AppException {
		int step = 0;
		String winkToken = null;
		UserTransaction trans = null;
		Connection conn = null;
		try {
			trans = Trans.getUserTransaction();
			trans.begin();
			conn = DBUtil.getConnection();
	
			if( step == 0 || "".equals(winkToken) ) {
				winkToken = MsgDigest.MD5encrypt( plantId + "," + token + "," + Sysdate.now() );
				String sql = "insert into is_ac_session_cross(auth_token,dst_plant_id,wink_token) values(?,?,?)";
				DBUtilExt.update( sql, new String[]{token,"" + dstPlantId,winkToken} );
			}
			trans.commit();
		}
		catch( Exception e ) {
			log.error( "(" + plantId + ")-->" + dstPlantId + "\n" + e.getMessage() );
			e.printStackTrace();
		    try { trans.rollback(); } catch( Exception ee ) {}
			throw new AppException(1003,
					"cross apply user acces failed: " + e.getMessage() );
		}
		finally {
			DBUtil.close( null, null, conn );
		}
		return winkToken;
	}
	
	/**
	 * Redeems a wink token through p_cross_verify and returns the auth token from its out
	 * parameter, which may be null if the procedure sets none. No user transaction is opened here.
	 * Errors become AppException 1004.
	 */
	protected static String crossVerify(int plantId, String winkToken) throws AppException {
		Connection conn = null;
		CallableStatement stmt = null;
		String token = null;
		try {
			conn = DBUtil.getConnection();
			stmt = conn.prepareCall( "{call pkg_is_user_access.p_cross_verify(?,?,?)}" );
			stmt.setInt(1,plantId);
			stmt.setString(2,winkToken);
			stmt.registerOutParameter(3,Types.VARCHAR);// auth_token
			stmt.executeUpdate();
			token = stmt.getString(3);
		}
		catch( Exception e ) {
			log.error( "(" + plantId + ")\n" + e.getMessage() );
			e.printStackTrace();
			throw new AppException(1004,
					"cross verify user acces failed: " + e.getMessage() );
		}
		finally {
			DBUtil.close( null, stmt, conn );
		}
		return token;
	}
	
	/**
	 * Ends a token through p_revoke inside a user transaction; on failure the work is rolled back,
	 * logged and rethrown as AppException 1005.
	 */
	protected static void revoke(int plantId, String token) throws AppException {
		UserTransaction trans = null;
		Connection conn = null;
		CallableStatement stmt = null;
		try {
			trans = Trans.getUserTransaction();
			trans.begin();
			conn = DBUtil.getConnection();
			stmt = conn.prepareCall( "{call pkg_is_user_access.p_revoke(?,?)}" );
			stmt.setInt(1,plantId);
			stmt.setString(2,token);
			stmt.executeUpdate();
			trans.commit();
		}
		catch( Exception e ) {
			log.error( "(" + plantId + ")\n" + e.getMessage() );
			e.printStackTrace();
		    try { trans.rollback(); } catch( Exception ee ) {}
			log.error( "revoke user token failed" );
			throw new AppException(1005,
					"revoke user token failed: " + e.getMessage() );
		}
		finally {
			DBUtil.close( null, stmt, conn );
		}
	}
	
	/**
	 * The scalar subquery requires at most one session row per token, else the database raises an
	 * error. Returns null when no user row is found; result maps are read with camelCase keys for
	 * the snake_case columns, as throughout this class.
	 */
	protected static String getUserNameByToken(String token) throws Exception {
		Map map = DBUtilExt.querySingle(
				"select * from is_ac_user where user_id=(select user_id from is_ac_session where auth_token=?)", token );
		return (map != null && map.size() > 0) ? (String) map.get("userName") : null;
	}
	
	/**
	 * Returns null when no row has this exact user name; any error, including a bad timestamp
	 * value, ends as AppException 1010.
	 */
	protected static ISUser getISUser(String userName) throws AppException {
		ISUser user = null;
		try {
			StringBuffer sql = new StringBuffer("");
			sql.append("select * from is_ac_user where user_name = ? ");
	
			Map map = DBUtilExt.querySingle(sql.toString(), userName);
			if( map != null && map.size() > 0 ) {
				user = new ISUser();
				// "" + BigDecimal turns a null numeric column into the text "null" rather than
				// null; validUserInfo relies on this for rawStaffId.
				user.setUserId( "" + (java.math.BigDecimal) map.get("userId") );
				user.setUserName( userName );
				user.setPassword( (String) map.get("password") );
				user.setRealName( (String) map.get("realName") );
				user.setCertiCode( (String) map.get("certiCode") );
				user.setUserCate("" + (java.math.BigDecimal) map.get("userCate"));
				user.setHeadId("" + (java.math.BigDecimal) map.get("headId"));
				user.setOrganId( (String) map.get("organId") );
				user.setDeptCode( (String) map.get("deptCode") );
				user.setRawStaffId( "" + (java.math.BigDecimal) map.get("rawStaffId") );
				user.setDisabled((String) map.get("disabled"));  // 用户是否被禁用
				user.setIsFirstLogin(Tools.toString(map.get("isFirstLogin")));  // 用户是否第一次登录
				user.setIsLocked(Tools.toString(map.get("isLocked"))); 			// 用户是否锁定
				user.setFailTimes( Tools.toString(map.get("failTimes")));		// 用户登录失败次数
				user.setEncryption( Tools.toString(map.get("encryption")));		// 用户加密类型
				user.setLockedType( Tools.toString(map.get("lockedType")));		// 锁定类型（1：用户有效期，2：用户登录锁定）
				// Timestamp.valueOf accepts only the yyyy-[m]m-[d]d hh:mm:ss[.f...] form, so
				// pwdChange must hold such a value or the whole load fails with AppException 1010.
				user.setPwdChange(Timestamp.valueOf(Tools.toString(map.get("pwdChange"))));// 密码修改时间
				user.setPwdNeedChange(Tools.toString(map.get("pwdNeedChange")));		   // 密码是否需要修改
				
				// A null time is replaced by 0001-01-01 00:00:00; checkLogin compares
				// latestLoginTime with this same value to spot a user who has never logged in.
				if(map.get("latestLoginTime") == null){
					user.setLatestLoginTime(Timestamp.valueOf("0001-01-01 00:00:00")); 
				}else{
					user.setLatestLoginTime(Timestamp.valueOf(Tools.toString(map.get("latestLoginTime")))); 
				}
				
				if(map.get("lockedTime") == null){
					user.setLockedTime(Timestamp.valueOf("0001-01-01 00:00:00")); 
				}else{
					user.setLockedTime(Timestamp.valueOf(Tools.toString(map.get("lockedTime")))); 
				}
			}
		} 
		catch( Exception e ) {
			log.error(e.getMessage());
			e.printStackTrace();
			throw new AppException(1010,
					"get passwordConfig model failed: " + e.getMessage() );
		}
		return user;
	}
	
	/**
	 * Builds the same ISUser as getISUser but looked up by user_id and without pwdNeedChange;
	 * returns null when no row matches, and errors end as AppException 1010.
	 */
	protected static ISUser getUserByUserId(String userId) throws AppException {
		ISUser user = null;
		try {
			StringBuffer sql = new StringBuffer("");
			sql.append("select * from is_ac_user where user_id=?");
	
			Map map = DBUtilExt.querySingle(sql.toString(), userId);
			if( map != null && map.size() > 0 ) {
				user = new ISUser();
				user.setUserId( "" + (java.math.BigDecimal) map.get("userId") );
				user.setUserName( (String) map.get("userName") );
				user.setPassword( (String) map.get("password") );
				user.setRealName( (String) map.get("realName") );
				user.setCertiCode( (String) map.get("certiCode") );
				user.setUserCate( "" + (java.math.BigDecimal) map.get("userCate") );
				user.setHeadId( "" + (java.math.BigDecimal) map.get("headId") );
				user.setOrganId( (String)map.get("organId") );
				user.setDeptCode( (String)map.get("deptCode") );
				user.setRawStaffId( "" + (java.math.BigDecimal) map.get("rawStaffId") );
				user.setDisabled((String) map.get("disabled"));  // 用户是否被禁用
				user.setIsFirstLogin(Tools.toString(map.get("isFirstLogin")));  // 用户是否第一次登录
				user.setIsLocked(Tools.toString(map.get("isLocked"))); 			// 用户是否锁定
				user.setFailTimes( Tools.toString(map.get("failTimes")));		// 用户登录失败次数
				user.setEncryption( Tools.toString(map.get("encryption")));		// 用户加密类型
				user.setLockedType( Tools.toString(map.get("lockedType")));		// 锁定类型（1：用户有效期，2：用户登录锁定）
				user.setPwdChange(Timestamp.valueOf(Tools.toString(map.get("pwdChange"))));// 密码修改时间
                
				if(map.get("latestLoginTime") == null){
					user.setLatestLoginTime(Timestamp.valueOf("0001-01-01 00:00:00")); 
				}else{
					user.setLatestLoginTime(Timestamp.valueOf(Tools.toString(map.get("latestLoginTime")))); 
				}
				
				if(map.get("lockedTime") == null){
					user.setLockedTime(Timestamp.valueOf("0001-01-01 00:00:00")); 
				}else{
					user.setLockedTime(Timestamp.valueOf(Tools.toString(map.get("lockedTime")))); 
				}
			}
		} 
		catch( Exception e ) {
			log.error(e.getMessage());
			e.printStackTrace();
			throw new AppException(1010,
					"get passwordConfig model failed: " + e.getMessage() );
		}
		return user;
	}	
	
	/**
	 * 查询is_bank_password_config表
	 * 
	 * @param sysNo
	 * @return PasswordConfig
	 * @throws AppException
	 */
	protected static PasswordConfig getPwdConfig(String sysNo) throws AppException {
		// Returns null when no row exists for sysNo. Every value is kept as a string; checkLogin
		// parses failureTime and changeTime as months and errorTimes as a failure count.
		PasswordConfig passwordConfig = null;
		try {
			String sql = "select * from is_bank_password_config where sys_no=?";
	
			Map hm = DBUtilExt.querySingle(sql, sysNo);
			if( hm != null && hm.size() > 0 ) {
				passwordConfig = new PasswordConfig();
				passwordConfig.setSysNo( sysNo );
				passwordConfig.setChangeTime( Tools.toString(hm.get("changeTime")) );
				passwordConfig.setComplexity( Tools.toString(hm.get("complexity")) );
				passwordConfig.setEncryption( Tools.toString(hm.get("encryption")) );
				passwordConfig.setErrorTimes( Tools.toString(hm.get("errorTimes")) );
				passwordConfig.setFailureTime( Tools.toString(hm.get("failureTime")) );
				passwordConfig.setMaximum( Tools.toString(hm.get("maximum")) );  
				passwordConfig.setSessionTime( Tools.toString(hm.get("sessionTime")) );
			}
		} catch( Exception e ) {
			log.error(e.getMessage());
			e.printStackTrace();
			throw new AppException(1010, 
					"get passwordConfig model failed: " + e.getMessage() );
		}
		return passwordConfig;
	}
	
	/**
	 * 新增登陆失败记录
	 * @param userName
	 * @throws AppException
	 */
	public static void insertLoginDetail(String userName) throws AppException{
		// Adds one failure row stamped with the database clock; does nothing when the user name is
		// unknown.
		try{
			ISUser isUser = getISUser(userName);
			if(isUser != null){
				String sql = "insert into is_bank_login_detail(user_id,login_time) values(?,sysdate)";
				DBUtilExt.update( sql,new String[]{isUser.getUserId()});
			}
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException(1010, 
					"insert is_bank_login_detail failed: " + e.getMessage() );
		}
	}
	
	/**
	 * 删除登陆失败记录
	 * @param userName
	 * @throws AppException
	 */
	public static void delLoginDetail(String userName) throws AppException{
		// Removes every failure row of the user; the user must exist, since its id is read without
		// a null check, otherwise the call ends as AppException 1010.
		try{
			ISUser isUser = getISUser(userName);
			String sql = "delete from is_bank_login_detail where user_id = ?";
			DBUtilExt.update( sql,new String[]{isUser.getUserId()});
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException(1010, 
					"delete is_bank_login_detail failed: " + e.getMessage() );
		}
	}
	
	/**
	 * 查询在半小时内登陆失败次数是否达到上限
	 * @param userName
	 * @param errorTime
	 * @throws AppException
	 */
	public static boolean selectFailTime(String userName,int errorTime) throws AppException{
		// Counts failure rows stamped within the last half hour and returns true when the count
		// reaches errorTime; an unknown user gives false. With errorTime 5, five rows in the
		// window give true and four give false.
		try{
			boolean result = false;
			ISUser isUser = getISUser(userName);
			if(isUser != null){
				// Oracle date arithmetic is in days, so SYSDATE-1/48 is 24*60/48 = 30 minutes
				// back.
				String sql ="SELECT COUNT(*) as result FROM is_bank_login_detail t WHERE t.login_time <= SYSDATE AND t.login_time >= (SYSDATE-1/48) AND t.User_Id= ?";
				Map map = DBUtilExt.querySingle(sql,new String[]{isUser.getUserId()});
				if(map != null && map.size()>0){
					int count = Tools.toInteger(Tools.toString((map.get("result"))));
					if(count>=errorTime){
						result = true;
					}else{
						result = false;
					}
				}
			}
			return result;
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException(1010, 
					"select is_bank_login_detail failed: " + e.getMessage() );
		}
	}
	
	/**
	 * 查询用户在该平台可访问的模块树
	 * @param userName
	 * @param plantId
	 * @return
	 * @throws SQLException
	 */
	private static List getModuleList(String userName,int plantId) throws SQLException {
		// v_role collects the user's roles, v_leaf the leaf modules those roles grant in this
		// plant, and v_module_full climbs from each leaf to its ancestors (module_id = prior
		// parent_id) so that parent menus of granted leaves are included. The outer query walks
		// back down from roots (parent_id=0), giving each row its level in tree order. Parameters
		// are bound as strings, with the plant id as "" + plantId.
		String sql =
			"with v_role as (\n" + 
			"    select distinct role_id\n" + 
			"      from is_ac_user a,\n" + 
			"           is_ac_user_role b\n" + 
			"     where a.user_id = b.user_id\n" + 
			"       and a.user_name = ?\n" + 
			"),\n" + 
			"v_leaf as (\n" + 
			"  select distinct d.module_id,d.is_leaf\n" + 
			"    from is_ac_module d, is_ac_role_module e,v_role m\n" + 
			"    where d.module_id = e.module_id\n" + 
			"      and e.role_id = m.role_id\n" + 
			"      and d.is_leaf = 'Y'\n" + 
			"      and d.plant_id = ?\n" + 
			"),\n" + 
			"v_module_full as (\n" + 
			"  select distinct parent_id,module_id,module_name,url,view_order,is_leaf\n" + 
			"    from is_ac_module\n" + 
			"    start with module_id in (select module_id from v_leaf)\n" + 
			"    connect by module_id = prior parent_id\n" + 
			"  order by parent_id,view_order\n" + 
			")\n" + 
			"select level,parent_id,module_id,module_name,url,view_order list_order,is_leaf leaf\n" + 
			"  from v_module_full f\n" + 
			"  start with parent_id=0\n" +
			"  connect by parent_id = prior module_id";
		log.info( sql );
		List list = FetchUtil.getIdxCollection( sql, new String[]{userName,"" + plantId} );
		return list;
	}
	
	/**
	 * Returns the distinct URLs mapped to the granted leaf modules only; parent modules contribute
	 * none. The statement and connection are closed in finally, and SQL errors propagate
	 * unwrapped.
	 */
	private static Set getModuleUrlSet(String userName,int plantId) throws SQLException {
		String sql =
			"with v_role as (\n" + 
			"    select distinct role_id\n" + 
			"      from is_ac_user a,\n" + 
			"           is_ac_user_role b\n" + 
			"     where a.user_id = b.user_id\n" + 
			"       and a.user_name = ?\n" + 
			"),\n" + 
			"v_leaf as (\n" + 
			"  select distinct d.module_id,d.is_leaf\n" + 
			"    from is_ac_module d, is_ac_role_module e,v_role m\n" + 
			"    where d.module_id = e.module_id\n" + 
			"      and e.role_id = m.role_id\n" + 
			"      and d.is_leaf = 'Y'\n" + 
			"      and d.plant_id = ?\n" + 
			")\n" + 
			"select distinct u.url\n" + 
			"  from v_leaf, is_ac_module_url u\n" + 
			"  where v_leaf.module_id=u.module_id\n";
		log.info( sql );
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		Set set = new HashSet();
		try {
			conn = DBUtil.getConnection();
			pst = conn.prepareStatement(sql);
			pst.setString(1, userName);
			pst.setInt(2, plantId);
			rs = pst.executeQuery();
			while(rs.next()){
				set.add(rs.getString("url"));
			}
			return set;
		} finally {
			DBUtil.close(rs, pst, conn);
		}
	}
	
	/**
	 * 更改用户表信息
	 * @param colum
	 * @param value
	 * @param userId
	 * @throws AppException 
	 */
	public static void updateUser(String colum,String value,String userId) throws AppException{
		// The value and user id are bound, but the column name goes into the SQL text, so it is
		// checked first. Any failure, including a rejected name, ends as AppException 1003.
		Connection conn = null;
		try{
			conn = DBUtil.getConnection();
			// 列名直接拼入SQL，只允许合法标识符
			if(colum == null || !colum.matches("[A-Za-z_][A-Za-z0-9_]*")){
				throw new IllegalArgumentException("invalid column name");
			}
			String sql = "update is_ac_user set "+colum+" = ? where user_id = ?"; 
			DBUtilExt.update(sql, new Object[]{value,userId});
		}catch(Exception e){
			throw new AppException( 1003,
					"update is_ac_user failed: " + e.getMessage() );
		}finally{
			DBUtil.close(null, null, conn);
		}
	}
	
	/**
	 * 更改用户锁定时间
	 * @param userId
	 * @throws AppException 
	 */
	public static void updateLockeTime(String userId) throws AppException{
		// Stamps locked_time with the database clock rather than the application clock.
		Connection conn = null;
		try{
			conn = DBUtil.getConnection();
			String sql = "update is_ac_user set locked_time = sysdate where user_id = ?"; 
			DBUtilExt.update(sql, new Object[]{userId});
		}catch(Exception e){
			throw new AppException( 1003,
					"update is_ac_user failed: " + e.getMessage() );
		}finally{
			DBUtil.close(null, null, conn);
		}
	}
	
	/**
	 * 更新最近登录时间
	 * @param userId
	 * @throws AppException
	 */
	public static void updateLatestLoginTime(String userId) throws AppException{
		// Uses the database clock; checkLogin reads this column back for its inactivity expiry.
		Connection conn = null;
		try{
			conn = DBUtil.getConnection();
			String sql = "update is_ac_user set latest_login_time = sysdate where user_id = ?"; 
			DBUtilExt.update(sql, new Object[]{userId});
		}catch(Exception e){
			throw new AppException( 1003,
					"update is_ac_user failed: " + e.getMessage() );
		}finally{
			DBUtil.close(null, null, conn);
		}
	}
	
	/**
	 * 用户个人信息查询
	 * @param userId
	 */
	public static ISUserBO queryUserBO(String userId) throws AppException {
		// Never throws despite the signature: errors are recorded on the returned ISUserBO with
		// code 1028 through push and pushMsg, so callers must inspect it. When no user row
		// matches, the object comes back with none of its fields set.
		log.info("----UserAccessBean.queryUserBO  start---");
		log.info("time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		ISUserBO user = new ISUserBO();
		
		try {
			Map map = DBUtilExt.querySingle("select user_cate,raw_staff_id,dept_code from is_ac_user where user_id = ?", userId);
			
			if(map != null && map.size() > 0){
				String user_cate = Tools.toString(map.get("userCate"));
				String rawStaffId = Tools.toString(map.get("rawStaffId"));
				String deptCode = Tools.toString(map.get("deptCode"));
				/**
				 * 首先设置操作人员的岗位类型,用户id和所属部门或组织Id
				 */

				user.setUserCate(user_cate);
				user.setUserId(userId);
				user.setDeptCode(deptCode);
				
				// The category chooses the source of personal data: 101 reads t_employee and
				// t_dept, 102, 104 and 105 read t_agent and t_dept, 103 reads t_bank_employee and
				// t_bank. Any other category gets only the profile fields below.
				if("101".equals(user_cate)){
					
					Map mapTemp = DBUtilExt.querySingle(
							"select real_name,gender,birthday,family_address,family_tel from t_employee where emp_id = ?", 
							rawStaffId
					);
					
					if(mapTemp != null && mapTemp.size() > 0){
						user.setRealName(Tools.toString(mapTemp.get("realName")));
						user.setGender(Tools.toString(mapTemp.get("gender")));
						String birthday = Tools.toString(mapTemp.get("birthday"));
						
						// An empty birthday is left unset instead of being handed to
						// DateTools.toDate.
						if(!"".equals(birthday)){
							user.setBirthday(DateTools.toDate(birthday));
						}
						
						user.setAdderss(Tools.toString(mapTemp.get("familyAddress")));
						user.setTelephone(Tools.toString(mapTemp.get("familyTel")));
					}
					
					Map deptMap = DBUtilExt.querySingle(
							"select dept_id,dept_name from t_dept where dept_id=?",deptCode);
					
					// Only null is checked here, not an empty map, so an empty result sets the
					// name from a missing key.
					if(deptMap!=null){
						user.setDeptName(Tools.toString(deptMap.get("deptName")));
					}
					
				}else if("102".equals(user_cate) || "104".equals(user_cate) || "105".equals(user_cate)){
					/**
					 * 获取代理人信息
					 */
					Map mapTagent = DBUtilExt.querySingle(
							"select real_name,gender,birthday,family_Address,address_area,telephone from t_agent where agent_id = ?", 
							rawStaffId
					);
					
					if(mapTagent != null && mapTagent.size() > 0){
						user.setRealName(Tools.toString(mapTagent.get("realName")));
						user.setGender(Tools.toString(mapTagent.get("gender")));
						String birthday = Tools.toString(mapTagent.get("birthday"));
						
						if(!"".equals(birthday)){
							user.setBirthday(DateTools.toDate(birthday));
						}
						
						user.setAdderss(Tools.toString(mapTagent.get("familyAddress")));
						String addressArea = Tools.toString(mapTagent.get("addressArea"));
						String telephone = Tools.toString(mapTagent.get("telephone"));
						
						// The dash is added only when both parts are present: area 21 and number
						// 5550100 give 21-5550100, while an empty area gives just 5550100.
						if(!"".equals(addressArea) && !"".equals(telephone)){
							addressArea = addressArea+"-";
						}
						
						user.setTelephone(addressArea+telephone);
					}
					
					Map deptMap = DBUtilExt.querySingle(
							"select dept_id,dept_name from t_dept where dept_id=?",deptCode);
					
					if(deptMap!=null){
						user.setDeptName(Tools.toString(deptMap.get("deptName")));
					}
					
				}else if("103".equals(user_cate)){
					/**
					 * 获得银行员工信息
					 */
					Map mapTbankEmp = DBUtilExt.querySingle(
							"select real_name,gender,birthday,family_Address,address_area,family_tel from t_bank_employee where emp_id = ?", rawStaffId);
					if(mapTbankEmp != null && mapTbankEmp.size() > 0){
						user.setRealName(Tools.toString(mapTbankEmp.get("realName")));
						user.setGender(Tools.toString(mapTbankEmp.get("gender")));
						String birthday = Tools.toString(mapTbankEmp.get("birthday"));
						
						if(!"".equals(birthday)){
							user.setBirthday(DateTools.toDate(birthday));
						}
						
						user.setAdderss(Tools.toString(mapTbankEmp.get("familyAddress")));
						String addressArea = Tools.toString(mapTbankEmp.get("addressArea"));
						String familyTel = Tools.toString(mapTbankEmp.get("familyTel"));
						
						// Same joining rule as for agents, using family_tel as the number.
						if(!"".equals(addressArea) && !"".equals(familyTel)){
							addressArea = addressArea+"-";
						}
						
						user.setTelephone(addressArea+familyTel);
					}
					
					Map deptMap = DBUtilExt.querySingle(
							"select bank_code,bank_name from t_bank where bank_code=?",deptCode);
					
					if(deptMap!=null){
						user.setDeptName(Tools.toString(deptMap.get("bankName")));
					}
				}
				
				/**
				 * 获取用户个人资料
				 */
				Map mapProfile = DBUtilExt.querySingle(
						"select nick_name,wisdom from is_ac_user_profile where user_id = ?", userId
				);
				// The profile is read for every category, including ones the branches above do not
				// handle.
				if(mapProfile!=null && mapProfile.size() > 0){
					user.setNickName(Tools.toString(mapProfile.get("nickName")));
					user.setWisdom(Tools.toString(mapProfile.get("wisdom")));
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			user.push(1028, "query ISUserBO failed:" + e.getMessage());
			user.pushMsg("query ISUserBO failed:" + e.getMessage());
			log.error("query ISUserBO failed:" + e.getMessage());
		}
		
		log.info("time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		log.info("----UserAccessBean.queryUserBO  end---");
		
		return user;
	}
	
	/**
	 * 更改用户个人信息
	 * @param userBO
	 * @return
	 * @throws AppException
	 */
	public static Errors saveProfile(ISUserBO userBO) throws AppException {
		// Inserts a profile when the user has none, otherwise updates nickname and motto. The
		// outcome is pushed onto the returned Errors: code -1 with a success message, or 1029 when
		// no row changed or an exception occurred, which is not rethrown.
		log.info("----UserAccessBean.saveProfile  start---");
		log.info("time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		Errors err = new Errors();
		
		try{
			String userId = userBO.getUserId();
			
			Map profileMap = DBUtilExt.querySingle(
					"select count(user_id) as result  from is_ac_user_profile where user_id = ?",userId
			);
			
			/**
			 * 假如没有, 则插入数据
			 */
			int result = Tools.toInteger(Tools.toString(profileMap.get("result")));
			// A count of zero chooses the insert, which fills the icon and skin columns with empty
			// strings.
			if(result == 0){
				
				int row = DBUtilExt.update(
						"insert into is_ac_user_profile(user_id, nick_name, wisdom, icon_path, icon_file, skin_style) values (?, ?, ?, ?, ?, ?)",
						new Object[]{userId, Tools.toString(userBO.getNickName()),
								Tools.toString(userBO.getWisdom()),"","",""}
				);
				
				if(row==0){
					err.push(1029, "insert Profile failed!");
				}else{
					err.push(-1, "个人信息保存成功!");
				}
				
			}else{
				/**
				 * 更新个人信息
				 */
				int row = DBUtilExt.update(
						"update is_ac_user_profile set nick_name = ?, wisdom = ? where user_id = ?",
						new Object[]{Tools.toString(userBO.getNickName()),
								Tools.toString(userBO.getWisdom()),userId}
				);
				
				if(row==0){
					err.push(1029, "update Profile failed!");
				}else{
					err.push(-1, "个人信息保存成功!");
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			err.push(1029, "insert ISUserBO failed:" + e.getMessage());
			err.pushMsg("insert ISUserBO failed:" + e.getMessage());
			log.error("insert ISUserBO failed:" + e.getMessage());
		}
		
		log.info("time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		log.info("----UserAccessBean.saveProfile  end---");
		return err;
	}
	
	/**
	 * 保存反馈信息
	 * @param userId
	 * @param feedType
	 * @param feedDesc
	 * @return
	 * @throws AppException
	 */
	public static Errors saveFeedBack(String userId, int feedType,String feedDesc) throws AppException {
		// The id comes from the SIS_AC_USER_FEED_BACK__ID sequence and the time from sysdate. As
		// in saveProfile, -1 marks success and 1030 failure, and exceptions are recorded rather
		// than thrown.
		log.info("----UserAccessBean.saveFeedBack  start---");
		log.info("time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		Errors err = new Errors();
		
		try{
			int row = DBUtilExt.update(
					"INSERT INTO is_ac_user_feed_back (feed_back_id,feed_back_type,feed_back_desc,insert_time,user_id) VALUES (?,?,?,sysdate,?)",
					new Object[]{Sequ.nextVal("SIS_AC_USER_FEED_BACK__ID"),feedType,feedDesc,userId}
			);
			
			if(row == 0){
				err.push(1030, "saveFeedBack() failed!");
			}else{
				err.push(-1, "反馈信息保存成功！");
			}
			
		}catch(Exception e){
			e.printStackTrace();
			err.push(1030, "saveFeedBack() failed:" + e.getMessage());
			err.pushMsg("saveFeedBack() failed:" + e.getMessage());
			log.error("saveFeedBack failed",e);
		}
		
		log.info("time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		log.info("----UserAccessBean.saveFeedBack  end---");
		
		return err;
	}

	/**
	 * 查询用户信息
	 * @param userList
	 * @return
	 * @throws AppException 
	 */
	public static List getUserInfoList(List userList) throws AppException{
		// Each element must be a Map holding userId; it is enriched in place with userName,
		// realName and abbrName from the user and its organ, and the same list is returned. A user
		// without a matching organ makes the lookup fail, ending as AppException 1003.
		try {
			Iterator it = userList.iterator();
			while(it.hasNext()){
				Map userMap = (Map)it.next();
				String userId = Tools.toString(userMap.get("userId"));
				String sql =
					" SELECT T.USER_ID, T.USER_NAME, T.REAL_NAME, T1.ABBR_NAME " +
					"   FROM IS_AC_USER T, T_COMPANY_ORGAN T1 " +
					"                   WHERE T.ORGAN_ID = T1.ORGAN_ID AND T.USER_ID = ? ";
				Map resultMap = DBUtilExt.querySingle( sql, new String[]{userId} );
				userMap.put("userName",resultMap.get("userName"));
				userMap.put("realName",resultMap.get("realName"));
				userMap.put("abbrName",resultMap.get("abbrName"));
			}
			return userList;
		} catch (Exception e) {
			throw new AppException( 1003,
			"update getUserInfoList failed: " + e.getMessage() );
		}
	}
	
	
	/**
	 * 校验是否登录成功
	 * @param userName
	 * @param password
	 * @param sysNo
	 * @return
	 * @throws AppException 
	 */
	public static Map checkLogin(String userName,String password,String sysNo) throws AppException{
		// Returns a map whose "result" is success, failure or no_login, usually with a "message"
		// key. The checks run in a fixed order: unknown user, missing policy, forced password
		// change for category 104, expired lock release, expiry lock, inactivity expiry, failure
		// lock, then the credential check. Any exception ends as AppException 1020.
		Map msg = new HashMap();
		try {
			ISUser isUser = getISUser(userName);
			PasswordConfig pwdConfig = getPwdConfig(sysNo);
			
			//用户不存在;
			if(isUser == null){
				msg.put("result", "failure");
				msg.put("message", "loginIncorrect");
				
			//系统没有配置密码
			}else if(pwdConfig == null ){
				// No "message" key is set in this case, only the result.
				msg.put("result", "failure");
				log.info("is_bank_password_config not found!");
				
			//104类用户密码需要修改
			}else if("104".equals(isUser.getUserCate()) && "Y".equals(isUser.getPwdNeedChange())){
				msg.put("result", "failure");
				msg.put("message", "personalAuthDeny");
				
			}else{
				//因登录失败被锁定的用户，锁定超过30分钟则解锁
				if("1".equals(isUser.getIsLocked()) && "2".equals(isUser.getLockedType())){
					// A failure lock (type 2) is lifted once 30 minutes have passed: locked at
					// 10:00 gives a limit of 10:30, and at 10:30 or later the lock columns are
					// cleared in the table. The in-memory isUser still shows the old lock.
					Calendar calender = Calendar.getInstance();
					calender.clear();
					/**
					 * 锁定时间
					 */
					calender.setTime(new Date( isUser.getLockedTime().getTime()));
					calender.add(Calendar.MINUTE, 30);
					long limitTime = calender.getTime().getTime();
					long sysTime = Sysdate.now().getTime();
					if(sysTime >= limitTime){
						String sql2 = "update is_ac_user set locked_time = ? , locked_type = ? , is_locked = ? where user_id = ?"; 
						DBUtilExt.update(sql2, new String[]{null,null,"0",isUser.getUserId()});
					}
				}
				/**
				 * 密码过期，被锁定等
				 */ 
				//超过失效期限
				if("1".equals(isUser.getIsLocked()) && "1".equals(isUser.getLockedType())){
					msg.put("result", "no_login");
					msg.put("message", "userEffday");
				}else{
					//最近登录时间超过失效期限则锁定用户;
					int result = isUser.getLatestLoginTime().compareTo(Timestamp.valueOf("0001-01-01 00:00:00"));
					if(result != 0){
						Calendar calender1 = Calendar.getInstance();
						calender1.clear();
						/**
						 * 最近登录时间
						 */
						calender1.setTime(new Date(isUser.getLatestLoginTime().getTime()));
						// The limit is the last login plus failureTime months; with failureTime 3,
						// a user last seen three months ago or more is locked with type 1 and
						// refused.
						calender1.add(Calendar.MONTH, Tools.toInteger(pwdConfig.getFailureTime()));
						long limitDay = calender1.getTime().getTime();
						long sysDay = Sysdate.now().getTime();
						if(limitDay <= sysDay){
							String sql3 = "update is_ac_user set locked_time = sysdate , locked_type = ? , is_locked = ? where user_id = ?";   
							DBUtilExt.update(sql3, new String[]{"1","1",isUser.getUserId()});
							
							msg.put("message", "userEffday");
							msg.put("result", "no_login");
							return msg;
						}
					}		
					
					// Reloaded so the failure-lock test sees the columns the unlock above may just
					// have cleared, instead of the stale copy.
					ISUser isUser1 = getISUser(userName);
					/**
					 * 登录失败次数超限被锁定
					 */
					if("1".equals(isUser1.getIsLocked()) && "2".equals(isUser1.getLockedType())){
						msg.put("result", "no_login");
						msg.put("message", "userLock");
						
					}else{
						/**
						 * 账号密码输入正确
						 */
						if(validUserInfo(userName, password, sysNo)){
							msg.put("result", "success");
							
							// A success clears all recorded failures, so the half-hour count
							// starts over.
							String sql = "delete from is_bank_login_detail where user_id = ?";
							DBUtilExt.update(sql, new String[]{isUser.getUserId()});
							
							/**
							 * 判断第一次登录
							 */
							if("1".equals(Tools.toString(isUser.getIsFirstLogin()))){
								msg.put("message", "first_login");
							}else{
								// Later branches keep "result" as success and only set "message":
								// a first login reports first_login and skips the expiry checks.
								Calendar calender = Calendar.getInstance();
								calender.clear();
								/**
								 * 密码失效时间
								 */
								calender.setTime(new Date(isUser.getPwdChange().getTime()));
								// The password expires changeTime months after pwdChange.
								calender.add(Calendar.MONTH, Tools.toInteger(pwdConfig.getChangeTime()));
								
								Calendar calender2 = Calendar.getInstance();
								calender2.clear();
								/**
								 * 当前时间
								 */
								calender2.setTime(new Date(Sysdate.now().getTime()));
								// effDay counts calendar days from now to expiry. At 0 or less the
								// message is remind_day; at 1 to 3 it is cross_day with effDay
								// included, so an expiry two days ahead gives effDay 2.
								int effDay = betweenDays(calender2,calender);
								
								/**
								 * 密码过期日前提醒
								 */
								if(effDay <= 0){
									msg.put("message", "remind_day");
								
								}else if(effDay <= 3 && effDay > 0){
									msg.put("message", "cross_day");
									msg.put("effDay", effDay);
								}else if(!("2".equals(sysNo) || "3".equals(sysNo))){
						        }else{
						        	/**
						        	 * 岗位分别进行岗位是否正确判断
						        	 */
						        	if("102".equals(isUser.getUserCate())){
						        		// Category checks run only when more than 3 days remain
						        		// and sysNo is 2 or 3: 102 gets choose_teller, 101 and 105
						        		// pass with no message, 104 passes only on sysNo 3, and
						        		// others get userCateError, all while the result stays
						        		// success.
						        		msg.put("message", "choose_teller");
									}else if("101".equals(isUser.getUserCate()) || "105".equals(isUser.getUserCate())){
									}else if("104".equals(isUser.getUserCate())){
										if("3".equals(sysNo)){
										}else{
											msg.put("message", "userCateError");
										}
									}else{
										msg.put("message", "userCateError");
									}
						        }
							}
						}else{
							/**
							 * 记录登录失败,半小时内失败次数达到上限则锁定用户
							 */
							String sql = "insert into is_bank_login_detail(user_id,login_time) values(?,sysdate)";
							// The failed attempt is recorded before counting, so it is part of the
							// count below.
							DBUtilExt.update( sql,new String[]{isUser.getUserId()});
							
							String sql1 ="SELECT COUNT(*) as result FROM is_bank_login_detail t WHERE t.login_time <= SYSDATE AND t.login_time >= (SYSDATE-1/48) AND t.User_Id= ?";
							Map map = DBUtilExt.querySingle(sql1,new String[]{isUser.getUserId()});
							if(map != null && map.size()>0){
								int count = Tools.toInteger(Tools.toString((map.get("result"))));
								// With errorTimes 5 and four earlier failures in the half hour,
								// this attempt makes five and sets a failure lock (type 2,
								// locked_time sysdate), which the 30-minute release above later
								// clears.
								if(count >= Tools.toInteger(pwdConfig.getErrorTimes())){
									String sql2 = "update is_ac_user set locked_time = sysdate , locked_type = ? , is_locked = ? where user_id = ?";    
									DBUtilExt.update(sql2, new String[]{"2","1",isUser.getUserId()});
								}
							}
							
							msg.put("result", "failure");
							msg.put("message", "loginIncorrect");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("checkLogin failed"+e.getMessage());
			throw new AppException( 1020,
			"deal loginError failed: " + e.getMessage() );
		}
		return msg;
	}
	
	/**
	 * Counts calendar days from beginDate to endDate, ignoring the time of day. Within one year it
	 * is the difference of day-of-year values, so it can be negative. Across years with begin
	 * earlier it adds what is left of the begin year, the end's day-of-year and each full year in
	 * between. Begin on day 364 of a 365-day year and end on day 2 of the next: 1 + 2 = 3.
	 */
	public static int betweenDays(Calendar beginDate,Calendar endDate){
		int days,bYear;
		if(beginDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR)){
			days = endDate.get(Calendar.DAY_OF_YEAR) - beginDate.get(Calendar.DAY_OF_YEAR);
		}else if(beginDate.getTimeInMillis() < endDate.getTimeInMillis()){
			days = beginDate.getActualMaximum(Calendar.DAY_OF_YEAR)-beginDate.get(Calendar.DAY_OF_YEAR) + endDate.get(Calendar.DAY_OF_YEAR);
			bYear = beginDate.get(Calendar.YEAR);
			// Each year strictly between the two adds its own length, 365 or 366, taken from a
			// calendar set to that year.
			while(bYear + 1 < endDate.get(Calendar.YEAR)){
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, ++bYear);
				days += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
			}
		}else{
			// Any begin in a later year than the end gives -1, which checkLogin treats like any
			// other value of 0 or less.
			days = -1;
		}
		return days;
	}
	
}
