/*
 * Serializable record of one relation between precustomers, with the related person's name,
 * relation codes and profile details. It passes between systems by serialization, so its fields
 * and their types are part of that contract.
 */
package com.evletix.intserv.eagent.bmodel.callon;

import java.io.Serializable;

/**
 * 预先联系人关系
 */

public class PrecustRelaBO implements Serializable{

    /**
     * Fixed so serialized instances stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * precustId and precustIdRela are kept as separate plain strings; nothing here links them to
     * each other.
     */
    private String precustId;
    private String precustIdRela;
    private String relaCustomerName;
    /**
     * relationCode and reverseRelationCode are stored independently; this class never checks that
     * they match.
     */
    private String relationCode;
    private String relationName;
    private String reverseRelationCode;
    private String sex;
    /**
     * Unlike PrecustomerBO, which uses a Date, this is text. DateTools.toDate reads its
     * 10-character form with the date-only pattern.
     */
    private String birthday; // yyyy-MM-dd text
    /**
     * This field and birthday have getters but no setters, so within this class they are filled
     * only by deserialization.
     */
    private Integer customerAge;
    private String occupation;
    private String smokeStatus;

    public String getPrecustId() {
        return precustId;
    }

    public void setPrecustId(String precustId) {
        this.precustId = precustId;
    }

    public String getPrecustIdRela() {
        return precustIdRela;
    }

    public void setPrecustIdRela(String precustIdRela) {
        this.precustIdRela = precustIdRela;
    }

    public String getRelaCustomerName() {
        return relaCustomerName;
    }

    public void setRelaCustomerName(String relaCustomerName) {
        this.relaCustomerName = relaCustomerName;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getReverseRelationCode() {
        return reverseRelationCode;
    }

    public void setReverseRelationCode(String reverseRelationCode) {
        this.reverseRelationCode = reverseRelationCode;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * A wrapper type, so it is null when no age was sent.
     */
    public Integer getCustomerAge() {
        return customerAge;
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
}
