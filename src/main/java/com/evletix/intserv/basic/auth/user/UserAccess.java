package com.evletix.intserv.basic.auth.user;

import com.evletix.intserv.basic.util.exception.AppException;
import com.evletix.intserv.basic.util.exception.Errors;

import java.util.List;
import java.util.Map;

/**
 *用户访问方法
 */
public interface UserAccess {
	/**
	 * 用户验证返回用户模型类
	 * @param userName
	 * @return
	 */
	public ISUser getUserModel(String userName) throws AppException;
	/**
	 * Counterpart of delLoginDetail. Both take only the user id.
	 */
	public void insertLoginDetail(String userId)throws AppException ;
	
	/**
	 * 验证用户信息
	 * @param userName
	 * @param password
	 * @param sysNo
	 * @return
	 */
	public boolean validUserInfo(String userName, String password,String sysNo)throws AppException ;
	
	/**
	 * 验证登录用户信息
	 * @param plantId
	 * @param userName
	 * @param password
	 * @param application
	 * @param loginIP
	 * @return
	 */
	public String verify(int plantId, String userName, String password,
			String application,String loginIP) throws AppException;
	
	/**
	 * Looks a user up by plant id plus token, unlike the user-name overload above.
	 */
	public ISUser getUserModel(int plantId,String token)throws AppException;
	/**
	 * Looks a user up by id. UserManage uses int ids, but this interface uses String ids.
	 */
	public ISUser getUserByUserId(String userId)throws AppException;
	
	/**
	 * 删除登录历史记录
	 * @param userId
	 * @throws AppException
	 */
	public void delLoginDetail(String userId)throws AppException;
	
	/**
	 * 查询登录失败次数
	 * @param userId
	 * @param errorTimes
	 * @return
	 * @throws AppException
	 */
	public boolean selectFailTime(String userId, int errorTimes)throws AppException ;
	
	/**
	 * 更新锁定时间（status 和失败次数）
	 * @param userId
	 * @throws AppException
	 */
	public void updateLockeTime(String userId)throws AppException;
	
	/**
	 * 获取密码配置
	 * @param userId
	 * @return
	 * @throws AppException
	 */
	public PasswordConfig getPwdConfigModel(String userId)throws AppException;

	/**
	 * 更新用户信息
	 * @param colum
	 * @param array
	 * @param userId
	 * @throws AppException
	 */
	public void updateUser(String colum, String array, String userId)throws AppException ;
	
	/**
	 * 更新最近一次登录时间
	 * @param userId
	 * @throws AppException
	 */	
	public void updateLatestLoginTime(String userId)throws AppException;
	/**
	 * Returns the string the client calls wink. crossVerify takes it back with the target plant
	 * id.
	 */
	public String crossApply(int dstPlantId, String targetSysID, int srcPlantId) throws AppException ;
	/**
	 * Turns a wink from crossApply into the string the client calls tokens.
	 */
	public String crossVerify(int targetPlantId, String wink) throws AppException ;
	/**
	 * Takes the same plant id and system id as crossApply.
	 */
	public void revoke(int dstPlantId, String targetSysID)throws AppException ;
	
	/**
	 * 查询用户对象
	 * @param userId
	 * @return
	 * @throws AppException
	 */
	public ISUserBO queryUserBO(String userId) throws AppException;
	
	/**
	 * 反馈添加
	 * @param userId
	 * @param feedType
	 * @param feedDesc
	 * @return
	 * @throws AppException
	 */
	public Errors saveFeedBack(String userId, int feedType, String feedDesc)throws AppException ;
	
	/**
	 * 保存用户信息
	 * @param bo
	 * @return
	 * @throws AppException
	 */
	public Errors saveProfile(ISUserBO bo)throws AppException ;
	
	/**
	 * 检查用户登录信息
	 * @param userName
	 * @param password
	 * @param sysNo
	 * @return
	 */
	public Map checkLogin(String userName,String password,String sysNo)throws AppException;

	/**
	 * 获得用户信息列表
	 * @param userIdList
	 * @return
	 */
	public List getUserInfoList(List userIdList)throws AppException;
}
