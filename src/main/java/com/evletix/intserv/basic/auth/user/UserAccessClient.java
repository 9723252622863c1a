/*
 * Gives static entry points for user login, token, lock and profile operations, choosing on each
 * call between an in-process implementation and a remote one. When Plant.isLocalSso() is true the
 * call goes straight to the matching static method of UserAccessBean; otherwise createAccess
 * builds a UserAccess proxy for the SSO service and the same call is made on it. Nothing is cached
 * between calls, so every call on the remote path makes a new factory and proxy. Results and
 * exceptions from either path are passed back unchanged, with no catch or conversion here.
 */
package com.evletix.intserv.basic.auth.user;

import com.evletix.intserv.basic.remote.RemoteFactory;
import com.evletix.intserv.basic.runtime.plant.Plant;
import com.evletix.intserv.basic.util.exception.Errors;

import java.util.List;
import java.util.Map;

public class UserAccessClient {

	/**
	 * SSO验证
	 * 
	 * @param plantId
	 * @param userName
	 * @param password
	 * @param plantSID
	 * @param loginIP
	 * @return
	 * @throws Exception
	 */
	public static String verify(int plantId, String userName, String password,
			String plantSID,String loginIP) throws Exception {
		String wink = null;
		// Evaluated on each call rather than stored, so each call is routed by the result at that
		// moment.
		if (Plant.isLocalSso()) {
			wink = UserAccessBean.verify(plantId, userName, password, plantSID,loginIP);
		} else {
			UserAccess access = createAccess();
			// The remote path goes through the UserAccess interface, whose methods declare
			// AppException; the Exception declared here also covers failures while creating the
			// proxy.
			wink = access.verify(plantId, userName, password, plantSID,loginIP);
		}
		return wink;
	}

	/**
	 * 验证用户信息
	 * 
	 * @param userName
	 * @param password
	 * @param sysNo
	 * @throws Exception
	 */
	public static boolean validUserInfo(String userName, String password,
			String sysNo) throws Exception {
		// The starting true is never returned as a default: both branches overwrite it, and an
		// exception skips the return.
		boolean valid = true;
		if (Plant.isLocalSso()) {
			valid = UserAccessBean.validUserInfo(userName, password, sysNo);
		} else {
			UserAccess access = createAccess();
			valid = access.validUserInfo(userName, password, sysNo);
		}
		return valid;
	}

	/**
	 * 获取用户模型
	 * 
	 * @param plantId
	 * @param token
	 * @throws Exception
	 */
	public static ISUser getUserModel(int plantId, String token)
			throws Exception {
		ISUser user = null;
		if (Plant.isLocalSso()) {
			user = UserAccessBean.getUserModel(plantId, token);
		} else {
			UserAccess access = createAccess();
			user = access.getUserModel(plantId, token);
		}

		return user;
	}

	/**
	 * 获取用户
	 * 
	 * @param userName
	 * @throws Exception
	 */
	public static ISUser getUserModel(String userName) throws Exception {
		ISUser user = null;
		if (Plant.isLocalSso()) {
			// The local path calls UserAccessBean.getISUser, while the remote path uses the
			// interface's getUserModel(String); a change to one side must be matched on the other.
			user =  UserAccessBean.getISUser(userName);
		} else {
			UserAccess access = createAccess();
			user =  access.getUserModel(userName);
		}
		return user;
	}
	 /**
	  * 根据用户Id获得用户信息
	  * @param userId
	  * @throws Exception
	  */
	 public static ISUser getUserByUserId(String userId)throws Exception{
		 ISUser user=null;
		 if(Plant.isLocalSso()){
			user = UserAccessBean.getUserByUserId(userId);
		 }else{
			 UserAccess access=createAccess();
			 user = access.getUserByUserId(userId);
		 }
		 return user;
	 }
	public static void insertLoginDetail(String userId)throws Exception{
		if(Plant.isLocalSso()){
			UserAccessBean.insertLoginDetail(userId);
		}else{
			UserAccess access=createAccess();
			access.insertLoginDetail(userId);
		}
	}
	
	/**
	 * 删除登录历史记录
	 * @param userId
	 * @throws Exception
	 */
	public static void delLoginDetail(String userId)throws Exception{
		if(Plant.isLocalSso()){
			UserAccessBean.delLoginDetail(userId);
		}else{
			UserAccess access=createAccess();
			access.delLoginDetail(userId);
		}
	}
	/**
	 * 查询登录失败次数
	 * @param userId
	 * @param errorTimes
	 * @return
	 * @throws Exception
	 */
	public static boolean selectFailTime(String userId, int errorTimes) throws Exception{
		boolean bool=true;
		 if(Plant.isLocalSso()){
			bool = UserAccessBean.selectFailTime(userId, errorTimes);
		 }else{
			 UserAccess access=createAccess();
			 bool = access.selectFailTime(userId, errorTimes);
		 }
		 return bool;
	}
	
	/**
	 * 更新锁定时间（status 和失败次数）
	 * @param userId
	 * @throws Exception
	 */
	public static void updateLockeTime(String userId) throws Exception{
		if(Plant.isLocalSso()){
			UserAccessBean.updateLockeTime(userId);
		}else{
			UserAccess access=createAccess();
			access.updateLockeTime(userId);
		}
	}
	
	public static PasswordConfig getPwdConfigModel(String userId) throws Exception{
    	PasswordConfig pwdConfig=null;
    	 if(Plant.isLocalSso()){
    		 // The local path uses UserAccessBean.getPwdConfig, though the interface method is
    		 // named getPwdConfigModel.
    		 pwdConfig = UserAccessBean.getPwdConfig(userId);
    	 }else{
    		 UserAccess access=createAccess();
    		 pwdConfig=access.getPwdConfigModel(userId);
         }
    	 return pwdConfig;
    }
	
	/**
	 * 更新用户信息
	 * @param colum
	 * @param array
	 * @param userId
	 * @throws Exception
	 */
	public static void updateUser(String colum,String array,String userId)throws Exception{
		if(Plant.isLocalSso()){
			UserAccessBean.updateUser(colum,array,userId);
		}else{
			UserAccess access=createAccess();
			access.updateUser(colum,array,userId);
		}
	}
	
	/**
	 * 更新最近一次登录时间
	 * @param userId
	 * @throws Exception
	 */
	public static void updateLatestLoginTime(String userId)throws Exception{
		if(Plant.isLocalSso()){
			UserAccessBean.updateLatestLoginTime(userId);
		}else{
			UserAccess access=createAccess();
			access.updateLatestLoginTime(userId);
		}
	}
    
	public static String crossApply(int dstPlantId, String targetSysID,
			int srcPlantId) throws Exception {
		// Starts as an empty string, but both branches assign it, so a null from the
		// implementation is returned as null, not as "".
		String wink = "";
		if (Plant.isLocalSso()) {
			wink = UserAccessBean.crossApply(dstPlantId, targetSysID,
					srcPlantId);
		} else {
			UserAccess access = createAccess();
			wink = access.crossApply(dstPlantId, targetSysID, srcPlantId);
		}
		return wink;
	}

	public static String crossVerify(int targetPlantId, String wink)
			throws Exception {
		String tokens = "";
		if (Plant.isLocalSso()) {
			tokens = UserAccessBean.crossVerify(targetPlantId, wink);
		} else {
			UserAccess access = createAccess();
			tokens = access.crossVerify(targetPlantId, wink);
		}
		return tokens;
	}

	public static void revoke(int dstPlantId, String targetSysID)
			throws Exception {
		if (Plant.isLocalSso()) {
			UserAccessBean.revoke(dstPlantId, targetSysID);
		} else {
			UserAccess access = createAccess();
			access.revoke(dstPlantId, targetSysID);
		}
	}
	
	/**
	 * 查询用户对象
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public static ISUserBO queryUserBO(String userId) throws Exception{
		ISUserBO user = null;
		// The if has no braces, so only the single assignment below it forms the local branch.
		if (Plant.isLocalSso())
			user = UserAccessBean.queryUserBO(userId);
		else {
			UserAccess access = createAccess();
			user = access.queryUserBO(userId);
		}
		return user;
	}
	
	/**
	 * 反馈添加
	 * @param userId
	 * @param feedType
	 * @param feedDesc
	 * @return
	 * @throws Exception
	 */
	public static Errors saveFeedBack(String userId, int feedType,
			String feedDesc) throws Exception {
		Errors errors = null;
		if (Plant.isLocalSso()) {
			errors = UserAccessBean.saveFeedBack(userId, feedType, feedDesc);
		} else {
			UserAccess access = createAccess();
			errors = access.saveFeedBack(userId, feedType, feedDesc);
		}
		return errors;
	}
	
	/**
	 * 保存用户信息
	 * @param bo
	 * @return
	 * @throws Exception
	 */
	public static Errors saveProfile(ISUserBO bo) throws Exception {
		Errors errors = null;
		if (Plant.isLocalSso()) {
			errors = UserAccessBean.saveProfile(bo);
		} else {
			UserAccess access = createAccess();
			errors = access.saveProfile(bo);
		}
		return errors;
	}
	/**
	 * 检查用户登录信息
	 * @param userName
	 * @param password
	 * @param sysNo
	 * @return
	 */
	public static Map checkLogin(String userName,String password,String sysNo)throws Exception{
		// Raw Map whose keys and values are decided entirely by the chosen implementation; this
		// method only forwards it.
		Map result = null;
		if (Plant.isLocalSso()) {
			result = UserAccessBean.checkLogin(userName,password,sysNo);
		} else {
			UserAccess access = createAccess();
			result = access.checkLogin(userName,password,sysNo);
		}
		return result;
	}
	
	/**
	 * 获得用户信息列表
	 * @param userIdList
	 * @return
	 * @throws Exception
	 */
	public static List getUserInfoList(List userIdList) throws Exception {
		List result = null;
		if (Plant.isLocalSso()) {
			result = UserAccessBean.getUserInfoList(userIdList);
		} else {
			UserAccess access = createAccess();
			result = access.getUserInfoList(userIdList);
		}
		return result;
	}


	/**
	 * Builds the remote proxy from a RemoteFactory named "SSO" and the servlet class name given
	 * here. It is called fresh on every remote call, and any failure while creating the factory or
	 * proxy reaches the caller as Exception.
	 */
	private static UserAccess createAccess() throws Exception {
		RemoteFactory factory = new RemoteFactory("SSO");
		UserAccess access = (UserAccess) factory.create(UserAccess.class,
				"com.evletix.intserv.basic.auth.user.UserAccessServlet");
		return access;
	}
}
