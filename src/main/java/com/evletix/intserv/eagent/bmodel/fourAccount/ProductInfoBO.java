/*
 * Holds a product's catalogue and display attributes: identifiers and names, a group of Integer
 * status flags, a headline order and account id, three dates, a sale info id, renewal and period
 * strings, a count direction, an underwriting job and an error holder. All accessors read or write
 * one field directly with no checks. Each field is therefore null until set, and the class
 * enforces no relation between any flag and its related date or order.
 */
package com.evletix.intserv.eagent.bmodel.fourAccount;

import com.evletix.intserv.eagent.bmodel.ErrorBO;

import java.io.Serializable;
import java.util.Date;

/**
 * Because the class is Serializable, a non-null ErrorBO held in error must also be serializable at
 * runtime, or writeObject throws a NotSerializableException.
 */
public class ProductInfoBO implements Serializable{
    /**
     * Fixed stream identifier; keep it stable so stored or transmitted instances can still be
     * read.
     */
    private static final long serialVersionUID = -825362261152100517L;
    private String internalId;
    private String productId;
    private String productVulgo;
    private String productName;
    /**
     * The is* flags are Integer rather than Boolean, so each can hold null, 0, 1 or any other int.
     * The class does not restrict them, and unboxing a null flag throws a NullPointerException.
     */
    private Integer isSoonListed;
    private Integer isHead;
    private Integer isNewListed;
    private Integer isSoonUnder;
    private Integer isStop;
    private Integer isRecommend;
    private Integer isSale;
    private Integer isLimit;
    private Integer isWaiver;
    private Integer isDefault;// 是否默认
    private String productBookType;
    // 头条自定义字段
    private String accountId;
    private Integer headOrder;//头条排序
    /**
     * These Date fields keep the caller's instances; mutating a returned Date alters this object's
     * value.
     */
    private Date productSoonTime;
    private Date productHeadTime;
    private Date productUnderTime;
    /**
     * Boxed Integer, so an unset saleInfoId is null rather than 0.
     */
    private Integer saleInfoId;
    /**
     * renew, periodType and guaranteeRenew are free strings; no format or allowed set is checked
     * here.
     */
    private String renew;
    private String periodType;
    private String guaranteeRenew;
    /**
     * Stored as given, so any Integer, including negative values or null, is accepted.
     */
    private Integer countDirection;
    private String underwriteJob;
    private Integer isAccount;
    private Integer mainOrAdd;

    /**
     * Stays null unless a caller sets it; nothing in this class fills it.
     */
    private ErrorBO error;

    public String getGuaranteeRenew() {
        return guaranteeRenew;
    }

    public void setGuaranteeRenew(String guaranteeRenew) {
        this.guaranteeRenew = guaranteeRenew;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public String getRenew() {
        return renew;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }

    public String getInternalId() {
        return internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    /**
     * The matching setter, setProductId, appears further down after the headline time accessors,
     * but it writes this same field.
     */
    public String getProductId() {
        return productId;
    }

    public String getProductVulgo() {
        return productVulgo;
    }

    public void setProductVulgo(String productVulgo) {
        this.productVulgo = productVulgo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getIsSoonListed() {
        return isSoonListed;
    }

    public void setIsSoonListed(Integer isSoonListed) {
        this.isSoonListed = isSoonListed;
    }

    public Integer getIsHead() {
        return isHead;
    }

    public void setIsHead(Integer isHead) {
        this.isHead = isHead;
    }

    public Integer getIsNewListed() {
        return isNewListed;
    }

    public void setIsNewListed(Integer isNewListed) {
        this.isNewListed = isNewListed;
    }

    public Integer getIsSoonUnder() {
        return isSoonUnder;
    }

    public void setIsSoonUnder(Integer isSoonUnder) {
        this.isSoonUnder = isSoonUnder;
    }

    public Integer getIsStop() {
        return isStop;
    }

    public void setIsStop(Integer isStop) {
        this.isStop = isStop;
    }

    public Integer getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(Integer isRecommend) {
        this.isRecommend = isRecommend;
    }

    public Integer getIsSale() {
        return isSale;
    }

    public void setIsSale(Integer isSale) {
        this.isSale = isSale;
    }

    public Integer getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(Integer isLimit) {
        this.isLimit = isLimit;
    }

    /**
     * Like the is* flags, mainOrAdd is a boxed Integer with no restricted range and is null until
     * set.
     */
    public Integer getMainOrAdd() {
        return mainOrAdd;
    }

    public void setMainOrAdd(Integer mainOrAdd) {
        this.mainOrAdd = mainOrAdd;
    }

    public Date getProductSoonTime() {
        return productSoonTime;
    }

    public void setProductSoonTime(Date productSoonTime) {
        this.productSoonTime = productSoonTime;
    }

    public Date getProductHeadTime() {
        return productHeadTime;
    }

    public void setProductHeadTime(Date productHeadTime) {
        this.productHeadTime = productHeadTime;
    }

    /**
     * Stores the id unchanged, with no trimming or null check.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ErrorBO getError() {
        return error;
    }

    public void setError(ErrorBO error) {
        this.error = error;
    }

    public Integer getIsWaiver() {
        return isWaiver;
    }

    public void setIsWaiver(Integer isWaiver) {
        this.isWaiver = isWaiver;
    }

    public String getProductBookType() {
        return productBookType;
    }

    public void setProductBookType(String productBookType) {
        this.productBookType = productBookType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Integer getHeadOrder() {
        return headOrder;
    }

    public void setHeadOrder(Integer headOrder) {
        this.headOrder = headOrder;
    }

    public Date getProductUnderTime() {
        return productUnderTime;
    }

    public void setProductUnderTime(Date productUnderTime) {
        this.productUnderTime = productUnderTime;
    }

    public Integer getSaleInfoId() {
        return saleInfoId;
    }

    public void setSaleInfoId(Integer saleInfoId) {
        this.saleInfoId = saleInfoId;
    }

    public Integer getCountDirection() {
        return countDirection;
    }

    public void setCountDirection(Integer countDirection) {
        this.countDirection = countDirection;
    }

    public String getUnderwriteJob() {
        return underwriteJob;
    }

    public void setUnderwriteJob(String underwriteJob) {
        this.underwriteJob = underwriteJob;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * isAccount follows the same rules as the other flags: it is a nullable Integer, stored
     * exactly as passed.
     */
    public Integer getIsAccount() {
        return isAccount;
    }

    public void setIsAccount(Integer isAccount) {
        this.isAccount = isAccount;
    }
}
