/*
 * Every method forwards its arguments unchanged to a static UserAccessBean method and returns the
 * result, so all checking, database work and exceptions come from the bean. Most targets share the
 * interface method's name, but getUserModel(String) calls getISUser and getPwdConfigModel calls
 * getPwdConfig.
 */
package com.evletix.intserv.basic.auth.user;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.basic.util.exception.AppException;
import com.evletix.intserv.basic.util.exception.Errors;

import java.util.List;
import java.util.Map;

/**
 * Remote side of UserAccessClient: each method makes the same UserAccessBean call as the client's local branch.
 */
public class UserAccessServlet extends RemoteServlet implements UserAccess {

	private static final long serialVersionUID = 1L;

	/**
	 * The two getUserModel overloads reach different bean methods; this one looks the user up by
	 * name through getISUser.
	 */
	@Override
	public ISUser getUserModel(String userName) throws AppException {
		return UserAccessBean.getISUser(userName);
	}

	@Override
	public void insertLoginDetail(String userId) throws AppException {
		UserAccessBean.insertLoginDetail(userId);
	}

	@Override
	public boolean validUserInfo(String userName, String password, String sysNo) throws AppException {
		return UserAccessBean.validUserInfo(userName, password, sysNo);
	}

	@Override
	public String verify(int plantId, String userName, String password, String application, String loginIP) throws AppException {
		return UserAccessBean.verify(plantId, userName, password, application, loginIP);
	}

	/**
	 * Resolves a user from a plant id and a token through the bean's own getUserModel.
	 */
	@Override
	public ISUser getUserModel(int plantId, String token) throws AppException {
		return UserAccessBean.getUserModel(plantId, token);
	}

	@Override
	public ISUser getUserByUserId(String userId) throws AppException {
		return UserAccessBean.getUserByUserId(userId);
	}

	@Override
	public void delLoginDetail(String userId) throws AppException {
		UserAccessBean.delLoginDetail(userId);
	}

	/**
	 * Takes the failure limit as an int, unlike the String errorTimes held in PasswordConfig.
	 */
	@Override
	public boolean selectFailTime(String userId, int errorTimes) throws AppException {
		return UserAccessBean.selectFailTime(userId, errorTimes);
	}

	@Override
	public void updateLockeTime(String userId) throws AppException {
		UserAccessBean.updateLockeTime(userId);
	}

	/**
	 * The argument named userId is handed to getPwdConfig as is, while UserManageBean calls that
	 * same bean method with a plant id.
	 */
	@Override
	public PasswordConfig getPwdConfigModel(String userId) throws AppException {
		return UserAccessBean.getPwdConfig(userId);
	}

	/**
	 * colum, array and userId are passed on in this order, with no checks here.
	 */
	@Override
	public void updateUser(String colum, String array, String userId) throws AppException {
		UserAccessBean.updateUser(colum, array, userId);
	}

	@Override
	public void updateLatestLoginTime(String userId) throws AppException {
		UserAccessBean.updateLatestLoginTime(userId);
	}

	/**
	 * crossApply, crossVerify and revoke forward their plant ids and strings unchanged.
	 */
	@Override
	public String crossApply(int dstPlantId, String targetSysID, int srcPlantId) throws AppException {
		return UserAccessBean.crossApply(dstPlantId, targetSysID, srcPlantId);
	}

	@Override
	public String crossVerify(int targetPlantId, String wink) throws AppException {
		return UserAccessBean.crossVerify(targetPlantId, wink);
	}

	@Override
	public void revoke(int dstPlantId, String targetSysID) throws AppException {
		UserAccessBean.revoke(dstPlantId, targetSysID);
	}

	@Override
	public ISUserBO queryUserBO(String userId) throws AppException {
		return UserAccessBean.queryUserBO(userId);
	}

	/**
	 * Returns the bean's Errors result as is.
	 */
	@Override
	public Errors saveFeedBack(String userId, int feedType, String feedDesc) throws AppException {
		return UserAccessBean.saveFeedBack(userId, feedType, feedDesc);
	}

	@Override
	public Errors saveProfile(ISUserBO bo) throws AppException {
		return UserAccessBean.saveProfile(bo);
	}

	/**
	 * Returns the bean's raw Map, whereas validUserInfo gives only a boolean for the same three
	 * arguments.
	 */
	@Override
	public Map checkLogin(String userName, String password, String sysNo) throws AppException {
		return UserAccessBean.checkLogin(userName, password, sysNo);
	}

	@Override
	public List getUserInfoList(List userIdList) throws AppException {
		return UserAccessBean.getUserInfoList(userIdList);
	}
}
