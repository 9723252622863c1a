/*
 * Serializable description of one product on the shelf: identifiers such as internal id, product
 * id, vulgo, name and sale info id, a set of Integer flags about sale, listing, waiver and
 * recommendation state, renewal strings, three dates, accounting settings and an error slot. The
 * class only stores these values through getters and setters. No method derives one flag from
 * another or from the dates, so whichever code fills the object must keep them in step. Every
 * field is a reference type, so any unset one is null and unboxing it throws NullPointerException.
 */
package com.evletix.intserv.eproposal.bmodel.productshelf;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ProductInfoBO implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -825362261152100517L;
    //是否展业
    private Integer isSale;
    //内部产品ID
    private String internalId;
    //展业id
    private Integer saleInfoId;
    /**
     * productId is distinct from internalId; both are kept and neither is derived from the other.
     */
    private String productId;
    private String productVulgo;
    private String productName;
    //是否是新上架
    private Integer isNewListed;
    //即将上架
    private Integer isSoonListed;
    //是否是首版产品
    private Integer isHead;
    //超出限额
    private Integer isLimit;
    /**
     * Same Integer flag style as the other is* fields; nothing here ties it to productUnderTime.
     */
    private Integer isSoonUnder;
    //是否停展
    private Integer isStop;
    //主附险
    private Integer mainOrAdd;
    //是否包含或免除
    private Integer isWaiver;
    //是否被推荐
    private Integer isRecommend;
    // 保证续保
    private String guaranteeRenew;
    /**
     * periodType, guaranteeRenew and renew are Strings, unlike the Integer is* flags, so their
     * values must be compared as text.
     */
    private String periodType;
    // 是否可以续保
    private String renew;
    //即将上架时间
    private Date productSoonTime;
    //是否默认备注
    private Integer isDefault;
    //首版时间
    private Date productHeadTime;
    //下架时间
    private Date productUnderTime;

    /**
     * Independent of isHead and productHeadTime; no accessor reads one when setting another.
     */
    private Integer headOrder;

    //异常错误对象
    private ErrorBO error;

    //新核心记账唯一代码
    private String accountId;

    //产品记账权配置ID
    private String productBookType;

    /**
     * Separate from accountId and productBookType; setting one does not update the others.
     */
    private Integer isAccount;

    private Integer countDirection;

    private String underwriteJob;

    /**
     * Raw List, so elements are untyped: readers must cast each element, and a wrong element type
     * only surfaces at that cast. The list reference is stored and returned as given, not copied.
     */
    private List fourAccount;


    public List getFourAccount() {
        return fourAccount;
    }

    /**
     * Serializing this object also serializes the list, so its elements must be Serializable too.
     */
    public void setFourAccount(List fourAccount) {
        this.fourAccount = fourAccount;
    }

    public String getGuaranteeRenew() {
        return guaranteeRenew;
    }

    public void setGuaranteeRenew(String guaranteeRenew) {
        this.guaranteeRenew = guaranteeRenew;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public String getRenew() {
        return renew;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }

    public String getInternalId() {
        return internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductVulgo() {
        return productVulgo;
    }

    public void setProductVulgo(String productVulgo) {
        this.productVulgo = productVulgo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getIsSoonListed() {
        return isSoonListed;
    }

    public void setIsSoonListed(Integer isSoonListed) {
        this.isSoonListed = isSoonListed;
    }

    public Integer getIsHead() {
        return isHead;
    }

    public void setIsHead(Integer isHead) {
        this.isHead = isHead;
    }

    public Integer getIsNewListed() {
        return isNewListed;
    }

    public void setIsNewListed(Integer isNewListed) {
        this.isNewListed = isNewListed;
    }

    public Integer getIsSoonUnder() {
        return isSoonUnder;
    }

    public void setIsSoonUnder(Integer isSoonUnder) {
        this.isSoonUnder = isSoonUnder;
    }

    public Integer getIsStop() {
        return isStop;
    }

    public void setIsStop(Integer isStop) {
        this.isStop = isStop;
    }

    public Integer getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(Integer isRecommend) {
        this.isRecommend = isRecommend;
    }

    public Integer getIsSale() {
        return isSale;
    }

    public void setIsSale(Integer isSale) {
        this.isSale = isSale;
    }


    public Integer getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(Integer isLimit) {
        this.isLimit = isLimit;
    }

    public Integer getMainOrAdd() {
        return mainOrAdd;
    }

    public void setMainOrAdd(Integer mainOrAdd) {
        this.mainOrAdd = mainOrAdd;
    }

    /**
     * Dates are stored and returned as the same mutable java.util.Date instance, so a caller that
     * changes one alters this object's value.
     */
    public Date getProductSoonTime() {
        return productSoonTime;
    }

    public void setProductSoonTime(Date productSoonTime) {
        this.productSoonTime = productSoonTime;
    }

    public Date getProductHeadTime() {
        return productHeadTime;
    }

    public void setProductHeadTime(Date productHeadTime) {
        this.productHeadTime = productHeadTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Left null unless a caller sets it; the class never fills it itself.
     */
    public ErrorBO getError() {
        return error;
    }

    public void setError(ErrorBO error) {
        this.error = error;
    }

    /**
     * Integer here as in ProductPlanBO and PremiumComputeBO, but a String in InsuranceMixBO.
     */
    public Integer getIsWaiver() {
        return isWaiver;
    }

    public void setIsWaiver(Integer isWaiver) {
        this.isWaiver = isWaiver;
    }

    public String getProductBookType() {
        return productBookType;
    }

    public void setProductBookType(String productBookType) {
        this.productBookType = productBookType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Integer getHeadOrder() {
        return headOrder;
    }

    public void setHeadOrder(Integer headOrder) {
        this.headOrder = headOrder;
    }

    public Date getProductUnderTime() {
        return productUnderTime;
    }

    public void setProductUnderTime(Date productUnderTime) {
        this.productUnderTime = productUnderTime;
    }

    /**
     * saleInfoId is an Integer while the other ids in this class are Strings.
     */
    public Integer getSaleInfoId() {
        return saleInfoId;
    }

    public void setSaleInfoId(Integer saleInfoId) {
        this.saleInfoId = saleInfoId;
    }

    public Integer getCountDirection() {
        return countDirection;
    }

    public void setCountDirection(Integer countDirection) {
        this.countDirection = countDirection;
    }

    public String getUnderwriteJob() {
        return underwriteJob;
    }

    public void setUnderwriteJob(String underwriteJob) {
        this.underwriteJob = underwriteJob;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public Integer getIsAccount() {
        return isAccount;
    }

    public void setIsAccount(Integer isAccount) {
        this.isAccount = isAccount;
    }

}
