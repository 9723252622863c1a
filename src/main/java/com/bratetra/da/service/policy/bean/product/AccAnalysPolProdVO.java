/*
 * Carries one policy-product row for accumulation analysis: policy, holder and insured identifiers
 * and names, acceptance date, channel, evaluation premium and amount, product ID, and charge year
 * and period. It is a plain serializable bean with one getter and setter per field and no checks.
 */
package com.bratetra.da.service.policy.bean.product;

import java.io.Serializable;
import java.util.Date;

/**
 * @Name: AccAnalysPolProdVO 
 * @Description: Policy product accumulation analysis value object
 */

public class AccAnalysPolProdVO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String policyCode;  //Policy number
	private String holderId;    //Policy holder ID
    private String holderName;  //Policy holder name
    private String insuredId;   //Insured ID
    private String insuredName; //Insured name
    private Date acceptDate;    //Acceptance date
    /**
     * The int fields default to 0, so an unset channel, charge year or charge period cannot be
     * told apart from a real value of 0.
     */
    private int channel;        //Channel type
    /**
     * Premium and amount are boxed Doubles and stay null until set, so callers that unbox them
     * must check for null first.
     */
    private Double premuim;     //Evaluation premium
    private Double amount;      //Evaluation amount
    private String productId;   //Product ID
    private int chargeYear;     //Policy year
    private int chargePeriod;   //Charging period
    public String getPolicyCode() {
		return policyCode;
	}
	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}
	public String getHolderId() {
		return holderId;
	}
	public void setHolderId(String holderId) {
		this.holderId = holderId;
	}
	public String getHolderName() {
		return holderName;
	}
	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}
	public String getInsuredId() {
		return insuredId;
	}
	public void setInsuredId(String insuredId) {
		this.insuredId = insuredId;
	}
	public String getInsuredName() {
		return insuredName;
	}
	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}
	public Date getAcceptDate() {
		return acceptDate;
	}
	/**
	 * Stores the caller's Date reference, so later changes to that object show through
	 * getAcceptDate.
	 */
	public void setAcceptDate(Date acceptDate) {
		this.acceptDate = acceptDate;
	}
	public int getChannel() {
		return channel;
	}
	public void setChannel(int channel) {
		this.channel = channel;
	}
	public Double getPremuim() {
		return premuim;
	}
	public void setPremuim(Double premuim) {
		this.premuim = premuim;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public int getChargeYear() {
		return chargeYear;
	}
	public void setChargeYear(int chargeYear) {
		this.chargeYear = chargeYear;
	}
	public int getChargePeriod() {
		return chargePeriod;
	}
	public void setChargePeriod(int chargePeriod) {
		this.chargePeriod = chargePeriod;
	}
    
}
