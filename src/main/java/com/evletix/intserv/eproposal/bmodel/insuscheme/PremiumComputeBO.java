/*
 * Serializable bundle of the values for one premium computation on a single product plan: product
 * basics held in a ProductBasicBO, holder and insured ages, smoking, sex, job type, sale type,
 * unit counts, amount and premium. All members are plain getters and setters, so the object keeps
 * no rule linking amount and premuim. Whichever code performs the computation decides which of
 * them is input and which is result. planSeq and parentPlanSeq carry sequence numbers that relate
 * this object to another plan entry.
 */
package com.evletix.intserv.eproposal.bmodel.insuscheme;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;

import java.io.Serializable;

public class PremiumComputeBO implements Serializable {
    // 版本号
    private static final long serialVersionUID = 5528069112904635601L;

    //产品基本信息包括其他信息
    private ProductBasicBO productBasicBO;
    /**
     * Stored independently of units; no accessor relates the two counts.
     */
    private Integer countUnit;

    // 主被保人投保年龄
    private Integer holderAppAge;
    // 主被保人当前年龄
    private Integer holderAge;
    // 被保人投保年龄
    private Integer insuredAppAge;
    // 被保人当前年龄
    private Integer insuredAge;
    // 吸烟
    private Integer smoking;
    // 团体保险类别
    private Integer appGank;
    // 人数
    private Integer appPeopleNumber;
    // 购买份数/购买分红保额/追加保费
    private Integer units;
    // 保额/基本保额
    private Double amount;
    // 保费
    private Double premuim;
    // 性别
    private String sex;
    // 销售方式
    private Integer saleType;
    // 职业标识
    private String jobType;
    //计划顺序
    private int planSeq;
    //父级计划序列
    private int parentPlanSeq;
    //是包含还是免除
    private Integer isWaiver;

    // 异常错误对象
    private ErrorBO error;


    public Integer getCountUnit() {
        return countUnit;
    }

    public void setCountUnit(Integer countUnit) {
        this.countUnit = countUnit;
    }

    /**
     * productId is declared after these accessors but is an ordinary instance field, separate from
     * productBasicBO, which carries no id of its own.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    private String productId;

    /**
     * The ProductBasicBO is stored by reference, so changes made through the returned object are
     * seen by every holder of the same instance.
     */
    public ProductBasicBO getProductBasicBO() {
        return productBasicBO;
    }

    public void setProductBasicBO(ProductBasicBO productBasicBO) {
        this.productBasicBO = productBasicBO;
    }

    public Integer getHolderAppAge() {
        return holderAppAge;
    }

    public void setHolderAppAge(Integer holderAppAge) {
        this.holderAppAge = holderAppAge;
    }

    public Integer getHolderAge() {
        return holderAge;
    }

    public void setHolderAge(Integer holderAge) {
        this.holderAge = holderAge;
    }

    public Integer getInsuredAppAge() {
        return insuredAppAge;
    }

    public void setInsuredAppAge(Integer insuredAppAge) {
        this.insuredAppAge = insuredAppAge;
    }

    public Integer getInsuredAge() {
        return insuredAge;
    }

    public void setInsuredAge(Integer insuredAge) {
        this.insuredAge = insuredAge;
    }

    public Integer getSmoking() {
        return smoking;
    }

    public void setSmoking(Integer smoking) {
        this.smoking = smoking;
    }

    public Integer getAppGank() {
        return appGank;
    }

    public void setAppGank(Integer appGank) {
        this.appGank = appGank;
    }

    public Integer getAppPeopleNumber() {
        return appPeopleNumber;
    }

    public void setAppPeopleNumber(Integer appPeopleNumber) {
        this.appPeopleNumber = appPeopleNumber;
    }

    public Integer getUnits() {
        return units;
    }

    public void setUnits(Integer units) {
        this.units = units;
    }

    /**
     * Boxed Double, so it is null when unset; callers that unbox it in arithmetic must set it
     * first or get a NullPointerException.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getPremuim() {
        return premuim;
    }

    public void setPremuim(Double premuim) {
        this.premuim = premuim;
    }

    public ErrorBO getError() {
        return error;
    }

    public void setError(ErrorBO error) {
        this.error = error;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getSaleType() {
        return saleType;
    }

    public void setSaleType(Integer saleType) {
        this.saleType = saleType;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    /**
     * planSeq and parentPlanSeq are primitive ints, so an object that never had them set reports 0
     * rather than null, unlike every other numeric field here.
     */
    public int getPlanSeq() {
        return planSeq;
    }

    public void setPlanSeq(int planSeq) {
        this.planSeq = planSeq;
    }

    public int getParentPlanSeq() {
        return parentPlanSeq;
    }

    public void setParentPlanSeq(int parentPlanSeq) {
        this.parentPlanSeq = parentPlanSeq;
    }

    /**
     * Integer here, while InsuranceMixBO keeps isWaiver as a String.
     */
    public Integer getIsWaiver() {
        return isWaiver;
    }

    public void setIsWaiver(Integer isWaiver) {
        this.isWaiver = isWaiver;
    }
}
