/*
 * Carries a user's profile between UserAccessBean and remote callers: UserAccessServlet returns it
 * from queryUserBO and passes it into saveProfile. Because it extends Errors, one object travels
 * with both the profile fields and whatever error state Errors holds. Only userId, nickName and
 * wisdom can be read back here; the other fields have setters alone.
 */
package com.evletix.intserv.basic.auth.user;

import com.evletix.intserv.basic.util.exception.Errors;
import java.util.Date;

/**
 * User profile; extends Errors, so it also carries the outcome of the query.
 */
public class ISUserBO extends Errors {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userCate;
	private String deptCode;
	private String deptName;
	private String realName;
	private String gender;
	private Date birthday;
	private String adderss;
	private String telephone;
	private String nickName;
	private String wisdom;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserCate(String userCate) {
		this.userCate = userCate;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setAdderss(String adderss) {
		this.adderss = adderss;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getWisdom() {
		return wisdom;
	}

	public void setWisdom(String wisdom) {
		this.wisdom = wisdom;
	}
}
