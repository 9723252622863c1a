/*
 * Holds one user's login account state as a plain mutable bean: identity and organization fields,
 * the stored password and whether it is stored encrypted, lock and failed-login details,
 * password-change and login timestamps, and the modules and module URLs tied to the user. Every
 * field has a getter and setter that copy the value straight through with no checks, so any value,
 * including null, is accepted and returned as is.
 */
package com.evletix.intserv.basic.auth.user;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;
import java.util.Set;

public class ISUser implements Serializable {

	private String headId;    //验证头id
	
	private String userCate;//用户类别
	
	/**
	 * Raw List and Set, so this class fixes no element type; readers must know what the filling
	 * code put in them.
	 */
	private List moduleList; //与用户相关的模块

	private Set moduleUrlSet; //与用户相关的模块url

	private String rawStaffId;  //关联staff表中的id
	
	private String disabled;    //员工是否被禁用(为预留字段)
	
	private String isFirstLogin;//用户是否初次登陆
	
	private Timestamp pwdChange; //最后一次密码修改时间
	private Timestamp latestLoginTime; //最后一次登陆时间

	private String userId;		//用户id
	private String userName;	//用户名(工号)
	private String password;	//密码(加密后)
	private String realName;	//真实名字
	private String certiCode;   //证件号(保险专)
	private String organId;		//机构所对应ID
	private String deptCode;    //所属部门
	private String encryption;  //是否是加密后存储的密码(Y/N)
	private String isLocked; /*该用户是否已锁定(Y/N)*/
	private Timestamp lockedTime; /*锁定时间*/
	private String lockedType; /*锁定类型(0手工,1自动)*/
	
	/**
	 * Kept as a String, not a number, so callers must parse it before comparing or counting, and
	 * it is null until set.
	 */
	private String failTimes; /*失败登录次数*/
	private String pwdNeedChange; //是否要修改密码(Y/N)

	/**
	 * Leaves every field null; the object is filled only through the setters.
	 */
	public ISUser(){}

	public String getPwdNeedChange() {
		return pwdNeedChange;
	}

	public void setPwdNeedChange(String pwdNeedChange) {
		this.pwdNeedChange = pwdNeedChange;
	}
	
	public String getLockedType() {
		return lockedType;
	}

	public void setLockedType(String lockedType) {
		this.lockedType = lockedType;
	}

	public Timestamp getLockedTime() {
		return lockedTime;
	}

	public void setLockedTime(Timestamp lockedTime) {
		this.lockedTime = lockedTime;
	}

	public Timestamp getPwdChange() {
		return pwdChange;
	}

	public void setPwdChange(Timestamp pwdChange) {
		this.pwdChange = pwdChange;
	}

	public Timestamp getLatestLoginTime() {
		return latestLoginTime;
	}

	public void setLatestLoginTime(Timestamp latestLoginTime) {
		this.latestLoginTime = latestLoginTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns exactly what was set; the encryption flag is the only field here that says which
	 * form this value is in.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getUserCate() {
		return userCate;
	}

	public void setUserCate(String userCate) {
		this.userCate = userCate;
	}

	public String getHeadId() {
		return headId;
	}

	public void setHeadId(String headId) {
		this.headId = headId;
	}

	public String getOrganId() {
		return organId;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}
    public String getDeptCode() {
        return  deptCode;
    }
    public void setDeptCode(String deptCode) {
      this. deptCode = deptCode;
    }
	public String getRawStaffId() {
		return rawStaffId;
	}

	public void setRawStaffId(String rawStaffId) {
		this.rawStaffId = rawStaffId;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	/**
	 * Returns the stored reference, not a copy, so changes made through the returned list are seen
	 * by this object.
	 */
	public List getModuleList() {
		return moduleList;
	}

	public void setModuleList(List moduleList) {
		this.moduleList = moduleList;
	}

	public Set getModuleUrlSet() {
		return moduleUrlSet;
	}

	public void setModuleUrlSet(Set moduleUrlSet) {
		this.moduleUrlSet = moduleUrlSet;
	}

	public String getIsFirstLogin() {
		return isFirstLogin;
	}

	public void setIsFirstLogin(String isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}
	public String getIsLocked() {
		return isLocked;
	}

	public void setIsLocked(String isLocked) {
		this.isLocked = isLocked;
	}

	public String getFailTimes() {
		return failTimes;
	}

	public void setFailTimes(String failTimes) {
		this.failTimes = failTimes;
	}

	public String getEncryption() {
		return encryption;
	}

	public void setEncryption(String encryption) {
		this.encryption = encryption;
	}
	
	/**
	 * Fixed serialization id, so serialized instances stay readable across builds while the field
	 * changes remain compatible.
	 */
	private static final long serialVersionUID = 2146824021518278950L;
}
