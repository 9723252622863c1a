/*
 * Serializable set of a product's basic terms: charge and coverage period and year pairs, payout
 * settings, insurable age range with its unit, charge type and premium type, plus an error slot.
 * Every term is a boxed Integer except premiumType, which is a String. All members are plain
 * getters and setters, so every value starts null and no range check, such as minAppAge not
 * exceeding maxAppAge, is enforced here. Instances travel inside PremiumComputeBO and
 * ProductPlanBO.
 */
package com.evletix.intserv.eproposal.bmodel.insuscheme;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;

import java.io.Serializable;

public class ProductBasicBO implements Serializable {

    /**
     * Because instances are serialized inside other objects, this value must stay fixed for their
     * stored forms to read back.
     */
    private static final long serialVersionUID = 6818901027755844471L;
    private Integer chargePeriod;// 交费期间

    private Integer chargeYear;// 交费年期

    private Integer coveragePeriod;// 保险期间

    private Integer coverageYear;// 保险年期

    private Integer payPeriod;// 付款期:趸交,期交

    private Integer payYear;// 年交,月交,半年交,季交

    private Integer payEnd;// 满期给付值

    private Integer endYear;// 满期给付年龄

    private Integer payEnsure;// 保证给付

    private Integer payType;// 给付类型

    private Integer minAppAge;// 最小投保年龄

    private Integer maxAppAge;// 最大投保年龄

    /**
     * minAppAge and maxAppAge are stored as raw numbers; the unit they count in is held separately
     * here and nothing in this class converts between units.
     */
    private Integer appAgeUnit;// 投保年龄单位

    private Integer chargeType;// 交费方式

    /**
     * The only String term, so its values are compared as text, not as numbers.
     */
    private String premiumType;//保费类型

    // 异常错误对象
    private ErrorBO error;


    public String getPremiumType() {
        return premiumType;
    }

    public void setPremiumType(String premiumType) {
        this.premiumType = premiumType;
    }

    /**
     * chargePeriod and chargeYear are set independently; the pair is never checked for
     * consistency.
     */
    public Integer getChargePeriod() {
        return chargePeriod;
    }

    public void setChargePeriod(Integer chargePeriod) {
        this.chargePeriod = chargePeriod;
    }

    public Integer getChargeYear() {
        return chargeYear;
    }

    public void setChargeYear(Integer chargeYear) {
        this.chargeYear = chargeYear;
    }

    /**
     * Like the charge pair, coveragePeriod and coverageYear are independent fields with no
     * cross-check.
     */
    public Integer getCoveragePeriod() {
        return coveragePeriod;
    }

    public void setCoveragePeriod(Integer coveragePeriod) {
        this.coveragePeriod = coveragePeriod;
    }

    public Integer getCoverageYear() {
        return coverageYear;
    }

    public void setCoverageYear(Integer coverageYear) {
        this.coverageYear = coverageYear;
    }

    public Integer getPayPeriod() {
        return payPeriod;
    }

    public void setPayPeriod(Integer payPeriod) {
        this.payPeriod = payPeriod;
    }

    public Integer getPayYear() {
        return payYear;
    }

    public void setPayYear(Integer payYear) {
        this.payYear = payYear;
    }

    public Integer getPayEnd() {
        return payEnd;
    }

    public void setPayEnd(Integer payEnd) {
        this.payEnd = payEnd;
    }

    public Integer getEndYear() {
        return endYear;
    }

    public void setEndYear(Integer endYear) {
        this.endYear = endYear;
    }

    public Integer getPayEnsure() {
        return payEnsure;
    }

    public void setPayEnsure(Integer payEnsure) {
        this.payEnsure = payEnsure;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getMinAppAge() {
        return minAppAge;
    }

    public void setMinAppAge(Integer minAppAge) {
        this.minAppAge = minAppAge;
    }

    public Integer getMaxAppAge() {
        return maxAppAge;
    }

    public void setMaxAppAge(Integer maxAppAge) {
        this.maxAppAge = maxAppAge;
    }

    public Integer getAppAgeUnit() {
        return appAgeUnit;
    }

    public void setAppAgeUnit(Integer appAgeUnit) {
        this.appAgeUnit = appAgeUnit;
    }

    public Integer getChargeType() {
        return chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }


    public ErrorBO getError() {
        return error;
    }

    public void setError(ErrorBO error) {
        this.error = error;
    }
}
