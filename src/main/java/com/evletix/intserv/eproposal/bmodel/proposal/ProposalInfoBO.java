/*
 * Carries a proposal's details as a serializable bean: holder and insured CustomerBO objects, the
 * product plan list, status and relation codes, proposal and policy identifiers, notice fields and
 * an ErrorBO. Accessors store and return references as given, with no validation, copying or
 * defaults, so every field reads null until set. getRelaTypeStr is the one derived value, turning
 * the relation code into text. The makeTime and holdDate fields are declared after their
 * accessors, which Java permits because a field is in scope across the whole class body.
 */
package com.evletix.intserv.eproposal.bmodel.proposal;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 单据信息返回对象
 */
public class ProposalInfoBO implements Serializable {

    /**
     * Fixed so earlier serialized instances stay readable; any change makes deserialization of
     * older data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6767101574319469117L;

    /**
     * Holder and insured are kept as two separate references; nothing here copies data between
     * them or checks them against relaType.
     */
    private CustomerBO holderCustomerBO;//投保人信息

    private CustomerBO insuredCustomerBO;//被保人信息

    private List<ProductPlanBO> productList;//险种信息

    private Integer saveTypeId;//保全项目 	1.补保  2.复效  3.减保

    private String proposalId;

    private ErrorBO error;

    /**
     * 投保人与被保人关系 1-配偶 2-子女 3-其他
     *
     */
    private Integer relaType;

    /**
     * 单据状态 AS-1-初始 AS-2-保存 AS-3-核保已收费 AS-9-核保已拒保 RS-1-核保待收费 RS-5-核保中 RS-9-核保已拒保
     * DS-1-签单完成 SS-1-待审核 SS-2-审核不通过 CS-1-待签收 CS-2-签收确认 EX-9-过期 CA-1-代签收
     * CA-9-代印刷 TS-0-退保
     *
     */
    private Integer acceptStatus;

    /** 核保通知书Id */
    private String greetId;

    /** 保单号 */
    private String policyNo;

    /**
     * 保单号
     */
    private String policyCode;

    /** 现金号? */
    private List proposalPrIntegerlnId;

    private Integer proposalCoverId;

    /**
     * 备用
     */
    private String greetContent;
    // 保费分摊
    private String premiumContribution;//0不豁免  1豁免

    /**
     * Accepts any Integer, including null or values outside the 1 to 3 listed on the field.
     */
    public void setSaveTypeId(Integer saveTypeId) {
        this.saveTypeId = saveTypeId;
    }

    public String getProposalId() {
        return proposalId;
    }

    public void setProposalId(String proposalId) {
        this.proposalId = proposalId;
    }


    public CustomerBO getHolderCustomerBO() {
        return holderCustomerBO;
    }

    public void setHolderCustomerBO(CustomerBO holderCustomerBO) {
        this.holderCustomerBO = holderCustomerBO;
    }

    public CustomerBO getInsuredCustomerBO() {
        return insuredCustomerBO;
    }

    public void setInsuredCustomerBO(CustomerBO insuredCustomerBO) {
        this.insuredCustomerBO = insuredCustomerBO;
    }

    public Integer getSaveTypeId() {
        return saveTypeId;
    }

    public List<ProductPlanBO> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductPlanBO> productList) {
        this.productList = productList;
    }

    public ErrorBO getError() {
        return error;
    }

    public void setError(ErrorBO error) {
        this.error = error;
    }

    public Integer getProposalCoverId() {
        return proposalCoverId;
    }

    public void setProposalCoverId(Integer proposalCoverId) {
        this.proposalCoverId = proposalCoverId;
    }

    /**
     * Raw List with no element type, so elements come out as Object and callers must cast them.
     */
    public List getProposalPrIntegerlnId() {
        return proposalPrIntegerlnId;
    }

    public void setProposalPrIntegerlnId(List proposalPrIntegerlnId) {
        this.proposalPrIntegerlnId = proposalPrIntegerlnId;
    }

    public String getPolicyCode() {
        return policyCode;
    }

    public void setPolicyCode(String policyCode) {
        this.policyCode = policyCode;
    }


    public String getGreetId() {
        return greetId;
    }

    public void setGreetId(String greetId) {
        this.greetId = greetId;
    }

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

    /**
     * Maps a null relaType to an empty string and otherwise to its decimal text, for example 2
     * becomes "2", so it never returns null.
     */
    public String getRelaTypeStr() {
        return relaType == null ? "" : relaType.toString();
    }

    public String getGreetContent() {
        return greetContent;
    }

    public void setGreetContent(String greetContent) {
        this.greetContent = greetContent;
    }

    /**
     * Getter method for property <tt>holdDate</tt>.
     *
     * @return property value of holdDate
     */
    public Date getHoldDate() {
        // Returns the stored Date itself; since Date is mutable, changing the returned object
        // changes this bean's value too.
        return holdDate;
    }

    /**
     * Setter method for property <tt>holdDate</tt>.
     *
     * @param holdDate value to be assigned to property holdDate
     */
    public void setHoldDate(Date holdDate) {
        this.holdDate = holdDate;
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
     * @param makeTime value to be assigned to property makeTime
     */
    public void setMakeTime(Date makeTime) {
        this.makeTime = makeTime;
    }

    /** 投保单生成时间 */
    private Date makeTime;
    private Date holdDate;
    

    /**
     * Any String is kept as given, including null or values other than the 0 and 1 noted on the
     * field.
     */
    public String getPremiumContribution() {
		return premiumContribution;
	}

	public void setPremiumContribution(String premiumContribution) {
		this.premiumContribution = premiumContribution;
	}

}
