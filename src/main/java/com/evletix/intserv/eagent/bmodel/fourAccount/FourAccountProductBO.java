/*
 * Describes one product line in a four-party bill as a serializable bean, covering account and
 * product codes, insurance type, amounts, payment terms, timestamps, user names and organisation
 * names. Through refProductBO a row can point to another instance of the same class, and refCount
 * holds an extra integer beside that link. Nothing inside the class reads or sets either field.
 * All accessors store and return values directly, so every field is null until set.
 */
package com.evletix.intserv.eagent.bmodel.fourAccount;

import java.io.Serializable;
import java.util.Date;

/**
 * 四方账单产品信息
 */
public class FourAccountProductBO implements Serializable {
    /**
     * Fixed stream identifier; altering it breaks deserialization of instances written with the
     * current value.
     */
    private static final long serialVersionUID = 232400909465372519L;

    private String accountCode;
    private String productId;
    private String policyId;
    private Integer insuranceType;
    private String insuranceTypeName;
    private String insuranceName;
    /**
     * The amounts are Double, so sums built from them carry binary floating-point rounding; for
     * example, 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3.
     */
    private Double insuredAmount;
    private Double annualPremium;
    private Integer paymentYear;
    /**
     * Under JavaBeans naming, the accessors getChargeperiod and setChargeperiod expose this
     * property as chargeperiod, with a lowercase p. Property-based mappers therefore match that
     * exact spelling.
     */
    private Integer chargeperiod;//缴费年期

    /**
     * createTime and updateTime are mutable Date objects that pass through the accessors uncopied,
     * so callers share them with this object.
     */
    private Date createTime;
    private Date updateTime;
    private String interestDesc; // 利益说明描述
    /**
     * The field may point to any instance, including this one or one that points back. Java
     * serialization writes each referenced object only once, so such a cycle does not recurse
     * endlessly when serialized.
     */
    private FourAccountProductBO refProductBO;
    /**
     * Boxed, so null means unset; check for null before unboxing or comparing with ==.
     */
    private Integer refCount; // 汇总统计行标识

    private String userName;
    private String userId;

    private String orgAbbrName;  // 机构简称
    private String orgAreaAbbrName; // 区域机构简称

    public Integer getChargeperiod() {
        return chargeperiod;
    }

    public void setChargeperiod(Integer chargeperiod) {
        this.chargeperiod = chargeperiod;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public Integer getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(Integer insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getInsuranceTypeName() {
        return insuranceTypeName;
    }

    public void setInsuranceTypeName(String insuranceTypeName) {
        this.insuranceTypeName = insuranceTypeName;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public Double getInsuredAmount() {
        return insuredAmount;
    }

    public void setInsuredAmount(Double insuredAmount) {
        this.insuredAmount = insuredAmount;
    }

    public Double getAnnualPremium() {
        return annualPremium;
    }

    public void setAnnualPremium(Double annualPremium) {
        this.annualPremium = annualPremium;
    }

    public Integer getPaymentYear() {
        return paymentYear;
    }

    public void setPaymentYear(Integer paymentYear) {
        this.paymentYear = paymentYear;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getInterestDesc() {
        return interestDesc;
    }

    public void setInterestDesc(String interestDesc) {
        this.interestDesc = interestDesc;
    }

    public FourAccountProductBO getRefProductBO() {
        return refProductBO;
    }

    public void setRefProductBO(FourAccountProductBO refProductBO) {
        this.refProductBO = refProductBO;
    }

    public Integer getRefCount() {
        return refCount;
    }

    public void setRefCount(Integer refCount) {
        this.refCount = refCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgAbbrName() {
        return orgAbbrName;
    }

    public void setOrgAbbrName(String orgAbbrName) {
        this.orgAbbrName = orgAbbrName;
    }

    public String getOrgAreaAbbrName() {
        return orgAreaAbbrName;
    }

    public void setOrgAreaAbbrName(String orgAreaAbbrName) {
        this.orgAreaAbbrName = orgAreaAbbrName;
    }
}
