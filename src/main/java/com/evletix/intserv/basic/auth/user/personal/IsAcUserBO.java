/*
 * Holds one user account record as a plain serializable bean. It has nineteen private fields, each
 * read and written only through its matching getter and setter, with no validation, defaults or
 * derived values. An instance is the payload that PersonalAccessClient hands to
 * PersonalAccess.changeUserInfo, so every field set here travels with that remote call.
 */
package com.evletix.intserv.basic.auth.user.personal;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable is needed because instances cross the remote boundary built by RemoteFactory; every
 * field type used here (Long, Integer, String, Date) is itself serializable.
 */
public class IsAcUserBO
  implements Serializable
{
  /**
   * Every field uses a wrapper type, so an unset value reads back as null rather than zero, and
   * callers must check before unboxing.
   */
  private Long userId;
  private String userName;
  /**
   * Stored exactly as passed to setPassword; this class applies no encoding, and the separate
   * encryption field is just another value with no logic tied to it.
   */
  private String password;
  private String realName;
  private String certiCode;
  private Integer userCate;
  private Integer headId;
  private String organId;
  private String deptCode;
  private Long rawStaffId;
  /**
   * The Date fields are stored and returned by reference, so mutating a Date obtained from a
   * getter also changes this object's state.
   */
  private Date pwdChange;
  private String disabled;
  private Date fcd;
  private Long fcu;
  private Date lcd;
  private Long lcu;
  private Integer encryption;
  private Long isFirstLogin;
  private String pwdNeedChange;

  public Long getUserId()
  {
    return this.userId;
  }
  public void setUserId(Long userId) {
    this.userId = userId;
  }
  public String getUserName() {
    return this.userName;
  }
  public void setUserName(String userName) {
    this.userName = userName;
  }
  public String getPassword() {
    return this.password;
  }
  public void setPassword(String password) {
    this.password = password;
  }
  public String getRealName() {
    return this.realName;
  }
  public void setRealName(String realName) {
    this.realName = realName;
  }
  public String getCertiCode() {
    return this.certiCode;
  }
  public void setCertiCode(String certiCode) {
    this.certiCode = certiCode;
  }
  public Integer getUserCate() {
    return this.userCate;
  }
  public void setUserCate(Integer userCate) {
    this.userCate = userCate;
  }
  public Integer getHeadId() {
    return this.headId;
  }
  public void setHeadId(Integer headId) {
    this.headId = headId;
  }
  public String getOrganId() {
    return this.organId;
  }
  public void setOrganId(String organId) {
    this.organId = organId;
  }
  public String getDeptCode() {
    return this.deptCode;
  }
  public void setDeptCode(String deptCode) {
    this.deptCode = deptCode;
  }
  public Long getRawStaffId() {
    return this.rawStaffId;
  }
  public void setRawStaffId(Long rawStaffId) {
    this.rawStaffId = rawStaffId;
  }
  public Date getPwdChange() {
    return this.pwdChange;
  }
  public void setPwdChange(Date pwdChange) {
    this.pwdChange = pwdChange;
  }
  public String getDisabled() {
    return this.disabled;
  }
  public void setDisabled(String disabled) {
    this.disabled = disabled;
  }
  public Date getFcd() {
    return this.fcd;
  }
  public void setFcd(Date fcd) {
    this.fcd = fcd;
  }
  public Long getFcu() {
    return this.fcu;
  }
  public void setFcu(Long fcu) {
    this.fcu = fcu;
  }
  public Date getLcd() {
    return this.lcd;
  }
  public void setLcd(Date lcd) {
    this.lcd = lcd;
  }
  public Long getLcu() {
    return this.lcu;
  }
  public void setLcu(Long lcu) {
    this.lcu = lcu;
  }
  public Integer getEncryption() {
    return this.encryption;
  }
  public void setEncryption(Integer encryption) {
    this.encryption = encryption;
  }

  public Long getIsFirstLogin()
  {
    return this.isFirstLogin;
  }

  public void setIsFirstLogin(Long isFirstLogin) {
    this.isFirstLogin = isFirstLogin;
  }

  public String getPwdNeedChange() {
    return this.pwdNeedChange;
  }

  public void setPwdNeedChange(String pwdNeedChange) {
    this.pwdNeedChange = pwdNeedChange;
  }
}
