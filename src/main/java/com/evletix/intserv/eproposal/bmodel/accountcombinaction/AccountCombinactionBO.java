package com.evletix.intserv.eproposal.bmodel.accountcombinaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountCombinactionBO implements Serializable {
	
	// 账户类型
	private String accountType;
	//产品名称
	private String productVulgo;
	// 序列号
	private String showSeq;
	//账户列表
	private List accountList = new ArrayList();

	
	/**
	 * @return the accountList
	 */
	public List getAccountList() {
		// A new instance starts with an empty list, not null. The getter returns the live list, so
		// adding to it changes this object.
		return accountList;
	}

	
	/**
	 * @param accountList the accountList to set
	 */
	public void setAccountList(List accountList) {
		// The setter replaces the list reference and accepts null. After that, getAccountList
		// returns null.
		this.accountList = accountList;
	}

	/**
	 * @return the accountType
	 */
	public String getAccountType() {
		return accountType;
	}

	
	/**
	 * @param accountType the accountType to set
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	
	/**
	 * @return the productVulgo
	 */
	public String getProductVulgo() {
		return productVulgo;
	}

	
	/**
	 * @param productVulgo the productVulgo to set
	 */
	public void setProductVulgo(String productVulgo) {
		this.productVulgo = productVulgo;
	}

	
	/**
	 * @return the showSeq
	 */
	public String getShowSeq() {
		return showSeq;
	}

	
	/**
	 * @param showSeq the showSeq to set
	 */
	public void setShowSeq(String showSeq) {
		this.showSeq = showSeq;
	}



}
