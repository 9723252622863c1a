/*
 * Carries one policy's data for four-party account matching: customer, policy, holder, insured and
 * owner identifiers, an acceptance date, matching and checked states, channel fields, a list of
 * account strings and a list of product rows. Every accessor reads or writes one field directly,
 * with no checks, defaults or derived values, so each field is null until it is set. The matching
 * and checked states are plain strings rather than booleans, and the class places no limit on the
 * values they may hold.
 */
package com.evletix.intserv.eagent.bmodel.fourAccount;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so for writeObject to succeed every non-null stored value must be
 * serializable at runtime, including the list implementations placed in accountList and products.
 */
public class FourAccountBO implements Serializable {

    /**
     * Fixed stream identifier; keep it unchanged while instances serialized with it still need to
     * be read back.
     */
    private static final long serialVersionUID = -6179303662563790218L;

    private String customerId;
    private String policyId;
    /**
     * Date is mutable, and the getter and setter pass the same instance through, so changing that
     * Date elsewhere also changes this record.
     */
    private Date acceptDate;
    /**
     * The list is held by reference; it stays null until set, because no empty-list default is
     * created.
     */
    private List<String> accountList;
    private String productTypeName;      // 险种类型
    private String productName;          // 险种名称
    private String numberId;             // 对账规则号
    private String isPayment;            // 是否匹配
    private String policySource;         // 保单来源
    private String isChecked;             // 是否已经校验过
    private String policyHolderId;       // 保单投保人ID
    private String policySex;            // 保单投保人性别
	private String insuredSex;		     // 被保人性别
    private String insuredHolderId;      // 保单被保人ID
	private String insurancePolicyId;	 // 保单ID
	private String ownerId;				 // 	业主ID
	private String policyHolderName;     // 保单投保人名称
	private String insuredHolderName;    // 保单被保人名称
	/**
	 * Boxed Integer, so an unset code is null, and unboxing it into an int throws a
	 * NullPointerException.
	 */
	private Integer safetyComCode;       // 渠道代码
	private String safetyComName;        // 渠道名称
	/**
	 * Each row is a FourAccountProductBO, which is itself Serializable. The class does not check
	 * that each row's policyId matches this object's policyId.
	 */
	private List<FourAccountProductBO> products;
	
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public Date getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(Date acceptDate) {
        this.acceptDate = acceptDate;
    }

    public List<String> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<String> accountList) {
        this.accountList = accountList;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getNumberId() {
        return numberId;
    }

	public String getIsPayment() {
		return isPayment;
	}

	public void setIsPayment(String isPayment) {
		this.isPayment = isPayment;
	}

    public String getPolicySource() {
        return policySource;
    }

    public void setPolicySource(String policySource) {
        this.policySource = policySource;
    }

	/**
	 * This setter sits apart from getNumberId, but both act on the same numberId field without any
	 * conversion.
	 */
	public void setNumberId(String numberId) {
		this.numberId = numberId;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public String getPolicyHolderId() {
		return policyHolderId;
	}

	public void setPolicyHolderId(String policyHolderId) {
		this.policyHolderId = policyHolderId;
	}

	public String getPolicySex() {
		return policySex;
	}

	public void setPolicySex(String policySex) {
		this.policySex = policySex;
	}

	public String getInsuredSex() {
		return insuredSex;
	}

	public void setInsuredSex(String insuredSex) {
		this.insuredSex = insuredSex;
	}

	public String getInsuredHolderId() {
		return insuredHolderId;
	}

	public void setInsuredHolderId(String insuredHolderId) {
		this.insuredHolderId = insuredHolderId;
	}

	public String getPolicyHolderName() {
		return policyHolderName;
	}

	public void setPolicyHolderName(String policyHolderName) {
		this.policyHolderName = policyHolderName;
	}

	public String getInsuredHolderName() {
		return insuredHolderName;
	}

	public void setInsuredHolderName(String insuredHolderName) {
		this.insuredHolderName = insuredHolderName;
	}

	public Integer getSafetyComCode() {
		return safetyComCode;
	}

	public void setSafetyComCode(Integer safetyComCode) {
		this.safetyComCode = safetyComCode;
	}

	public String getInsurancePolicyId() {
		return insurancePolicyId;
	}

	public void setInsurancePolicyId(String insurancePolicyId) {
		this.insurancePolicyId = insurancePolicyId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getSafetyComName() {
		return safetyComName;
	}

	public void setSafetyComName(String safetyComName) {
		this.safetyComName = safetyComName;
	}

	/**
	 * Returns the live list, so adding or removing rows through it changes this object directly.
	 */
	public List<FourAccountProductBO> getProducts() {
		return products;
	}

	public void setProducts(List<FourAccountProductBO> products) {
		this.products = products;
	}

}
