/*
 * Holds the result of a reconciliation run as a serializable bean: a gap, a net amount, a product
 * count, a first-period premium total, an error holder and a list of unmatched policies. Each
 * getter and setter reads or writes one field directly, with no validation, defaults or
 * computation.
 */
package com.evletix.intserv.eagent.bmodel.fourAccount;

import com.evletix.intserv.eagent.bmodel.ErrorBO;

import java.io.Serializable;
import java.util.List;

/**
 * 对账分析结果
 */
public class AccAnalyseBO implements Serializable{
    /**
     * Fixed stream identifier; changing it makes instances serialized under the old value fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -6473307844971089947L;
    /*账差*/
    private Double accountGap;
    /*净收入*/
    private Double accountAmount;
    /*关联产品数量*/
    private Integer productCount;
    /*首期保费统计总额*/
    private Double premiumCount;
    /*对账错误信息*/
    private ErrorBO error;

    /*无法关联cust,保单信息*/
    private List<analysePolicyBO> policyList;

    public Double getAccountGap() {
        return accountGap;
    }

    public void setAccountGap(Double accountGap) {
        this.accountGap = accountGap;
    }

    public Double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(Double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public Double getPremiumCount() {
        return premiumCount;
    }

    public void setPremiumCount(Double premiumCount) {
        this.premiumCount = premiumCount;
    }

    public ErrorBO getError() {
        return error;
    }

    public void setError(ErrorBO error) {
        this.error = error;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
     * changes this object's state.
     */
    public List<analysePolicyBO> getPolicyList() {
        return policyList;
    }

    /**
     * Keeps the caller's list reference as given; a null list is accepted and later returned as
     * null.
     */
    public void setPolicyList(List<analysePolicyBO> policyList) {
        this.policyList = policyList;
    }
}
