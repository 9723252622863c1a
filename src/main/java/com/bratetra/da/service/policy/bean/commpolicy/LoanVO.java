/*
 * Serializable record of one policy loan: policy code, contract start date, amounts borrowed,
 * repaid and still owed, interest, rate, agreement date and an operation type. Amounts and rate
 * are boxed Doubles, so unset values read back as null. No setter derives one amount from another.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;
import java.util.Date;

/**
 * 保单借款
 */

public class LoanVO  implements Serializable {

	private static final long serialVersionUID = 1L;

	private String policyCode;

    //合同起始日期
    private Date balanceDate;

    //借款金额
    private Double loanAmount;

    //已还款金额
    private Double repayment;

    //还款利息
    private Double interest;

    //未还款本金
    private Double sumAmount;

    //贷款利率
    private Double loanRate;

    //借款协议签署日期
    private Date agreeDate;

    //操作类型,C新增，D撤销，R还款
    private String optType;

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public Date getBalanceDate() {
		return balanceDate;
	}

	public void setBalanceDate(Date balanceDate) {
		this.balanceDate = balanceDate;
	}

	public Double getLoanAmount() {
		return loanAmount;
	}

	public void setLoanAmount(Double loanAmount) {
		this.loanAmount = loanAmount;
	}

	public Double getRepayment() {
		return repayment;
	}

	public void setRepayment(Double repayment) {
		this.repayment = repayment;
	}

	public Double getInterest() {
		return interest;
	}

	public void setInterest(Double interest) {
		this.interest = interest;
	}

	/**
	 * Returned as stored, not computed: with loanAmount 1000 and repayment 400 this still holds
	 * whatever the filler wrote, which is not necessarily 600.
	 */
	public Double getSumAmount() {
		return sumAmount;
	}

	public void setSumAmount(Double sumAmount) {
		this.sumAmount = sumAmount;
	}

	public Double getLoanRate() {
		return loanRate;
	}

	public void setLoanRate(Double loanRate) {
		this.loanRate = loanRate;
	}

	public Date getAgreeDate() {
		return agreeDate;
	}

	public void setAgreeDate(Date agreeDate) {
		this.agreeDate = agreeDate;
	}

	public String getOptType() {
		return optType;
	}

	/**
	 * Accepts any String; the C, D and R codes noted on the field are not checked here.
	 */
	public void setOptType(String optType) {
		this.optType = optType;
	}

}
