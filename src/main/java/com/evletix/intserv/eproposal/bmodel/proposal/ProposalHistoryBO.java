package com.evletix.intserv.eproposal.bmodel.proposal;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;

import java.io.Serializable;
import java.util.Date;

/**
 * 历史投保单返回对象
 *
 */
public class ProposalHistoryBO implements Serializable {

    /**
     * Keep this value fixed so that streams written by earlier builds still deserialize. Changing
     * it makes reading those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2458686709324704138L;

    /** 投保单号 */
    private String proposalId;

    /** 投保人姓名 */
    private String holderName;

    /** 投保人证件号码 */
    private String holderId;

    /** 投保人年龄 */
    private Integer holderAge;

    /** 投保人生日 */
    private Date holdDate;

    /** 被保人姓名 */
    private String insuredName;

    /** 被保人证件号码 */
    private String insuredId;

    /** 被保人年龄 */
    private Integer insuredAge;

    private Integer acceptType;

    /** 期交保费 */
    private Double insuranceAmount;

    /**
     * 单据状态 AS-1-初始 AS-2-保存 AS-3-核保已收费 AS-9-核保已拒保 RS-1-核保待收费 RS-5-核保中 RS-9-核保已拒保
     * DS-1-签单完成 SS-1-待审核 SS-2-审核不通过 CS-1-待签收 CS-2-签收确认 EX-9-过期 CA-1-代签收
     * CA-9-代印刷 TS-0-退保
     *
     */
    private Integer acceptStatus;

    /**
     * 关系类型 1-配偶 2-子女 3-其他 4-本人
     *
     */
    private Integer relaType;

    /** 保单号 */
    private String policyNo;

    /**
     * 投保单状态 1-初始 2-保存 3-核保已收费 5-核保已拒保 6-缴费
     *
     */
    private Integer proposalStatus;

    /** 投保人性别 与客户保持一致
     br> M-男
     br> F-女 */
    private String holderSex;

    /** 被保人性别,与客户保持一致
     br> M-男
     br> F-女 */
    private String insuredSex;

    /** 险种名称 */
    private String productName;

    /** 复磅结论 */
    private String compareStatus;

    /** 复磅结论名称 */
    private Double compareValue;

    /** 投保单生成时间 */
    private Date makeTime;

    /** 保单号 带M的 三位险种代码+001+两位年+八位序列号 */
    private String policyCode;

    /** 备用原投保单

    ProposalId   投保单号
    String                99
     */
    private String originalProposalId;

    /**
     * Getter method for property <tt>compareValue</tt>.
     *
     * @return property value of compareValue
     */
    public Double getCompareValue() {
        // compareValue and compareStatus are set independently, and this class does nothing to
        // keep the two consistent.
        return compareValue;
    }

    /**
     * Setter method for property <tt>compareValue</tt>.
     *
     * @param compareValue value to be assigned to property compareValue
     */
    public void setCompareValue(Double compareValue) {
        this.compareValue = compareValue;
    }

    /**
     * Getter method for property <tt>proposalId</tt>.
     * 
     * @return property value of proposalId
     */
    public String getProposalId() {
        return proposalId;
    }

    /**
     * Setter method for property <tt>proposalId</tt>.
     * 
     * @param proposalId
     *            value to be assigned to property proposalId
     */
    public void setProposalId(String proposalId) {
        this.proposalId = proposalId;
    }

    /**
     * Getter method for property <tt>holderName</tt>.
     * 
     * @return property value of holderName
     */
    public String getHolderName() {
        return holderName;
    }

    /**
     * Setter method for property <tt>holderName</tt>.
     * 
     * @param holderName
     *            value to be assigned to property holderName
     */
    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    /**
     * Getter method for property <tt>holderId</tt>.
     * 
     * @return property value of holderId
     */
    public String getHolderId() {
        return holderId;
    }

    /**
     * Setter method for property <tt>holderId</tt>.
     * 
     * @param holderId
     *            value to be assigned to property holderId
     */
    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    /**
     * Getter method for property <tt>holderAge</tt>.
     * 
     * @return property value of holderAge
     */
    public Integer getHolderAge() {
        return holderAge;
    }

    /**
     * Setter method for property <tt>holderAge</tt>.
     * 
     * @param holderAge
     *            value to be assigned to property holderAge
     */
    public void setHolderAge(Integer holderAge) {
        this.holderAge = holderAge;
    }

    /**
     * Getter method for property <tt>insuredName</tt>.
     * 
     * @return property value of insuredName
     */
    public String getInsuredName() {
        return insuredName;
    }

    /**
     * Setter method for property <tt>insuredName</tt>.
     * 
     * @param insuredName
     *            value to be assigned to property insuredName
     */
    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    /**
     * Getter method for property <tt>insuredId</tt>.
     * 
     * @return property value of insuredId
     */
    public String getInsuredId() {
        return insuredId;
    }

    /**
     * Setter method for property <tt>insuredId</tt>.
     * 
     * @param insuredId
     *            value to be assigned to property insuredId
     */
    public void setInsuredId(String insuredId) {
        this.insuredId = insuredId;
    }

    /**
     * Getter method for property <tt>insuredAge</tt>.
     * 
     * @return property value of insuredAge
     */
    public Integer getInsuredAge() {
        return insuredAge;
    }

    /**
     * Setter method for property <tt>insuredAge</tt>.
     * 
     * @param insuredAge
     *            value to be assigned to property insuredAge
     */
    public void setInsuredAge(Integer insuredAge) {
        this.insuredAge = insuredAge;
    }

    /**
     * Getter method for property <tt>makeTime</tt>.
     * 
     * @return property value of makeTime
     */
    public Date getMakeTime() {
        return makeTime;
    }

    /**
     * Setter method for property <tt>makeTime</tt>.
     * 
     * @param date
     *            value to be assigned to property makeTime
     */
    public void setMakeTime(Date date) {
        // This stores the caller's Date object itself, not a copy. Because Date is mutable, a
        // later setTime on that instance also changes makeTime here. getMakeTime hands out the
        // same shared instance, and holdDate behaves the same way.
        this.makeTime = date;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getProposalStatus() {
        return proposalStatus;
    }

    public void setProposalStatus(Integer proposalStatus) {
        this.proposalStatus = proposalStatus;
    }

    /**
     * This field is declared among the accessors, but its position has no effect on access or on
     * default serialization, which matches fields by name. Whatever ErrorBO is placed here must be
     * serializable for this object to serialize.
     */
    private ErrorBO error;

    public ErrorBO getError() {
        return error;
    }

    public void setError(ErrorBO error) {
        this.error = error;
    }

    public String getHolderSex() {
        return holderSex;
    }

    public void setHolderSex(String holderSex) {
        this.holderSex = holderSex;
    }

    public String getInsuredSex() {
        return insuredSex;
    }

    public void setInsuredSex(String insuredSex) {
        this.insuredSex = insuredSex;
    }

    /**
     * The value is null until set, and unboxing it to int throws NullPointerException. Comparing
     * it with == against another Integer compares references, so use equals or intValue.
     */
    public Integer getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(Integer acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public Integer getRelaType() {
        return relaType;
    }

    public void setRelaType(Integer relaType) {
        this.relaType = relaType;
    }

    public String getPolicyCode() {
        return policyCode;
    }

    public void setPolicyCode(String policyCode) {
        this.policyCode = policyCode;
    }

    public Double getInsuranceAmount() {
        return insuranceAmount;
    }

    /**
     * The value is held as a binary Double and may be null. A decimal amount such as 0.1 is stored
     * approximately, so a sum over several proposals can differ from the exact decimal total in
     * the last digits.
     */
    public void setInsuranceAmount(Double insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    /**
     * This never returns null: a null relaType gives "", and otherwise it gives the decimal text,
     * for example 4 gives "4". Bean introspection sees it as a read-only property relaTypeStr with
     * no field or setter of its own.
     */
    public String getRelaTypeStr() {
        return relaType == null ? "" : relaType.toString();
    }

    public Integer getAcceptType() {
        return acceptType;
    }

    public void setAcceptType(Integer acceptType) {
        this.acceptType = acceptType;
    }

    public Date getHoldDate() {
        return holdDate;
    }

    public void setHoldDate(Date holdDate) {
        this.holdDate = holdDate;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    /**
     * Getter method for property <tt>compareStatus</tt>.
     * 
     * @return property value of compareStatus
     */
    public String getCompareStatus() {
        return compareStatus;
    }

    /**
     * Setter method for property <tt>compareStatus</tt>.
     * 
     * @param compareStatus
     *            value to be assigned to property compareStatus
     */
    public void setCompareStatus(String compareStatus) {
        this.compareStatus = compareStatus;
    }

    /**
     * Getter method for property <tt>originalProposalId</tt>.
     *
     * @return property value of originalProposalId
     */
    public String getOriginalProposalId() {
        return originalProposalId;
    }

    /**
     * Setter method for property <tt>originalProposalId</tt>.
     *
     * @param originalProposalId value to be assigned to property originalProposalId
     */
    public void setOriginalProposalId(String originalProposalId) {
        this.originalProposalId = originalProposalId;
    }

}
