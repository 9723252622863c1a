/*
 * Serializable record of one precustomer, with profile details, contact list and the call's
 * ErrorBO. Its field set and types are part of what both sides exchange.
 */
package com.evletix.intserv.eagent.bmodel.callon;

import com.evletix.intserv.eagent.bmodel.ErrorBO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 预先联系人
 */

public class PrecustomerBO implements Serializable{

    /**
     * Fixed so serialized instances stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String precustId;
    private String chineseName;
    private String gender;
    /**
     * Here this is a java.util.Date, while PrecustRelaBO keeps its birthday as yyyy-MM-dd text.
     */
    private Date birthday;
    /**
     * A wrapper type, so it is null when no age is known.
     */
    private Integer customerAge;
    private String occupation;
    private String smokeStatus;
    /**
     * This field and customerRank have setters only; nothing in this class reads them back.
     */
    private String intendPary;
    private String customerRank;
    /**
     * This list and error have getters only, so they come filled from the remote side. They stay
     * null when they are absent.
     */
    private List<ContactBO> contactBOList;
    /**
     * The ErrorBO type here is the one from the eagent package.
     */
    private ErrorBO error;

    public String getPrecustId() {
        return precustId;
    }

    public void setPrecustId(String precustId) {
        this.precustId = precustId;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public Integer getCustomerAge() {
        return customerAge;
    }

    public void setCustomerAge(Integer customerAge) {
        this.customerAge = customerAge;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getSmokeStatus() {
        return smokeStatus;
    }

    public void setSmokeStatus(String smokeStatus) {
        this.smokeStatus = smokeStatus;
    }

    public void setIntendPary(String intendPary) {
        this.intendPary = intendPary;
    }

    public void setCustomerRank(String customerRank) {
        this.customerRank = customerRank;
    }

    public List<ContactBO> getContactBOList() {
        return contactBOList;
    }

    public ErrorBO getError() {
        return error;
    }
}
