/*
 * Serializable record of one fee payment: receipt code, fee type and status, amount, and the time
 * the organisation booked it.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;
import java.util.Date;

public class PaymentVO  implements Serializable {

	private static final long serialVersionUID = 1L;

	private String receiptCode;
	/**
	 * Free-form String; no fixed set of fee types is enforced here.
	 */
	private String feeType;

    //缴费状态
    private String feeStatus;

    //缴费金额
    private Double feeAmount;
    
    //机构入账时间
    private Date checkEnterTime;

	public String getReceiptCode() {
		return receiptCode;
	}

	public void setReceiptCode(String receiptCode) {
		this.receiptCode = receiptCode;
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getFeeStatus() {
		return feeStatus;
	}

	public void setFeeStatus(String feeStatus) {
		this.feeStatus = feeStatus;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	/**
	 * Boxed Double, so a payment with no amount set reads back as null rather than zero.
	 */
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	/**
	 * Returns the stored Date reference itself rather than a copy.
	 */
	public Date getCheckEnterTime() {
		return checkEnterTime;
	}

	public void setCheckEnterTime(Date checkEnterTime) {
		this.checkEnterTime = checkEnterTime;
	}

}
