/*
 * Groups the parties of one policy into separate lists: holders, two lists of InsuredVO entries,
 * and beneficiaries. Each list is stored and returned as the same reference.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;
import java.util.List;

/**
 *  保单关系人
 */

public class PersonVO   implements Serializable {

	private static final long serialVersionUID = 1L;
	
    private List<HolderVO> holder;
    private List<InsuredVO> insuer;
    /**
     * Has the same element type as insuer; the two lists are filled and read separately.
     */
    private List<InsuredVO> insuer2;
    private List<BeneficiaryVO> beneficiary;
	
    
    
	public List<HolderVO> getHolder() {
		return holder;
	}
	public void setHolder(List<HolderVO> holder) {
		this.holder = holder;
	}
	public List<InsuredVO> getInsuer() {
		return insuer;
	}
	public void setInsuer(List<InsuredVO> insuer) {
		this.insuer = insuer;
	}
	public List<BeneficiaryVO> getBeneficiary() {
		return beneficiary;
	}
	public void setBeneficiary(List<BeneficiaryVO> beneficiary) {
		this.beneficiary = beneficiary;
	}
	public List<InsuredVO> getInsuer2() {
		return insuer2;
	}
	public void setInsuer2(List<InsuredVO> insuer2) {
		this.insuer2 = insuer2;
	}
    
}
