/*
 * Aggregates everything shown for one policy: basic terms, product list, parties, renewal
 * schedule, payments, changes, claims, yearly dividends, the dividend table and loans. Each part
 * is held as given, so a section that was never loaded stays null rather than an empty list, and
 * callers must null-check before iterating. Getters return the stored list references, so changes
 * a caller makes to a returned list show up in this object.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;
import java.util.List;

public class PolicyDetailVO  implements Serializable {

	private static final long serialVersionUID = 1L;
	
    private PolicyBasicVO policyBase;
    private List<ProductVO> productList;
    private  PersonVO person ;
    private List<RenewalVO> renewal;
    private List<PaymentVO> payMent;
    //变更信息
    private List<ChangeVO> changeList;
    //理赔纪录
    private List<ClaimVO> claim;
    //分红纪录
    private List<DividendYearVO> divYear;
    //分红大表
    private List<DividendVO> dividend;
    
    //借款明细
    private List<LoanVO> loan;
    
    
    
	public PolicyBasicVO getPolicyBase() {
		return policyBase;
	}
	public void setPolicyBase(PolicyBasicVO policyBase) {
		this.policyBase = policyBase;
	}
	public List<ProductVO> getProductList() {
		return productList;
	}
	public void setProductList(List<ProductVO> productList) {
		this.productList = productList;
	}
	public PersonVO getPerson() {
		return person;
	}
	public void setPerson(PersonVO person) {
		this.person = person;
	}
	public List<RenewalVO> getRenewal() {
		return renewal;
	}
	public void setRenewal(List<RenewalVO> renewal) {
		this.renewal = renewal;
	}
	public List<PaymentVO> getPayMent() {
		return payMent;
	}
	public void setPayMent(List<PaymentVO> payMent) {
		this.payMent = payMent;
	}
	public List<ChangeVO> getChangeList() {
		return changeList;
	}
	public void setChangeList(List<ChangeVO> changeList) {
		this.changeList = changeList;
	}
	public List<ClaimVO> getClaim() {
		return claim;
	}
	public void setClaim(List<ClaimVO> claim) {
		this.claim = claim;
	}
	public List<DividendVO> getDividend() {
		return dividend;
	}
	public void setDividend(List<DividendVO> dividend) {
		this.dividend = dividend;
	}
	
	/**
	 * The element type is the LoanVO in this package, the one with policy code, amounts and
	 * operation type, not the single-string LoanVO in the agent-policy package.
	 */
	public List<LoanVO> getLoan() {
		return loan;
	}
	public void setLoan(List<LoanVO> loan) {
		this.loan = loan;
	}
	public List<DividendYearVO> getDivYear() {
		return divYear;
	}
	public void setDivYear(List<DividendYearVO> divYear) {
		this.divYear = divYear;
	}

}
