/*
 * Serializable description of one product within a plan: amount and premium, their combined
 * figure, flags and counters for add-on and sub-plan handling, gank code and name, waiver marker,
 * product id, name and vulgo, a ProductBasicBO with default terms, purchase count and sale type.
 * Apart from getAmountStr every member is a plain getter or setter. getAmountStr is the one
 * derived value, turning amount into a display string ending in 元 or 万元.
 */
package com.evletix.intserv.eproposal.bmodel.productshelf;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductPlanBO implements Serializable {


    private static final long serialVersionUID = 7968486270706356467L;
    //保额
    private Double amount;
    //保费
    private Double premuim;
    //金额(保费/保额）之和
    private Double amountOrPremuim;
    //主附险是否携带
    private Integer belongMain;
    //附加险标配必选的序号
    private Integer productSequence;
    //子计划则有此项值
    private Integer planCount;
    //配置计划的数量
    private Integer planConfigCount;
    //利益顺序
    private Integer gankCode;
    /**
     * Set independently of gankCode; no lookup links the two.
     */
    private String gankName;
    private Integer isWaiver;

    private String productId;

    private String productName;

    public String getProductId() {
        return productId;
    }

    private String productVulgo;

    public String getProductVulgo() {
        return productVulgo;
    }

    public void setProductVulgo(String productVulgo) {
        this.productVulgo = productVulgo;
    }

    /**
     * Returns the held reference, which is null until setProductBasicBO is called.
     */
    public ProductBasicBO getProductBasicBO() {

        return productBasicBO;
    }


    public void setProductBasicBO(ProductBasicBO productBasicBO) {
        this.productBasicBO = productBasicBO;
    }


    //产品基本信息包括默认项
    private ProductBasicBO productBasicBO;

    //购买份数/购买分红保额/追加保费
    private Integer appNum;
    //销售方式
    private Integer saleType;

    public Integer getSaleType() {
        return saleType;
    }

    public void setSaleType(Integer saleType) {
        this.saleType = saleType;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getPremuim() {
        return premuim;
    }

    public void setPremuim(Double premuim) {
        this.premuim = premuim;
    }


    public Integer getBelongMain() {
        return belongMain;
    }

    public void setBelongMain(Integer belongMain) {
        this.belongMain = belongMain;
    }


    public Integer getProductSequence() {
        return productSequence;
    }

    public void setProductSequence(Integer productSequence) {
        this.productSequence = productSequence;
    }


    public Integer getPlanCount() {
        return planCount;
    }

    public void setPlanCount(Integer planCount) {
        this.planCount = planCount;
    }

    public Integer getPlanConfigCount() {
        return planConfigCount;
    }

    public void setPlanConfigCount(Integer planConfigCount) {
        this.planConfigCount = planConfigCount;
    }


    /**
     * Stored as set; nothing here adds amount and premuim to produce it, so it can disagree with
     * them unless they are updated together.
     */
    public Double getAmountOrPremuim() {
        return amountOrPremuim;
    }

    public void setAmountOrPremuim(Double amountOrPremuim) {
        this.amountOrPremuim = amountOrPremuim;
    }


    public String getGankName() {
        return gankName;
    }

    public void setGankName(String gankName) {
        this.gankName = gankName;
    }

    //异常错误对象
    private ErrorBO error;

    public ErrorBO getError() {
        return error;
    }

    public void setError(ErrorBO error) {
        this.error = error;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getGankCode() {
        return gankCode;
    }

    public void setGankCode(Integer gankCode) {
        this.gankCode = gankCode;
    }


    public Integer getAppNum() {
        return appNum;
    }

    public void setAppNum(Integer appNum) {
        this.appNum = appNum;
    }

    /**
     * 保额显示文本：0~9999按元显示，其余按万元显示，均四舍五入取整
     */
    public String getAmountStr() {

        // amount is unboxed in the range test, so a null amount throws NullPointerException before
        // any text is built.
        BigDecimal bgTest = null;
        String amountStr = null;
        // Branch choice by example: 1234.5 lies within 0 to 9999 and becomes 1235元; 15000 falls
        // outside and becomes 1.5, rounded half-up to 2万元; 9999.5 is above 9999, so it gives
        // 0.99995, rounded to 1万元.
        if (amount >= 0 && amount <= 9999) {
            bgTest = new BigDecimal(amount);
            // setScale(0, ROUND_HALF_UP) rounds to a whole number, and intValue drops the
            // now-empty fraction before the unit suffix is appended.
            amountStr = bgTest.setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + "元";
            return amountStr;
        } else {
            // Negative amounts land here too: -5 becomes -0.0005, which rounds to 0 and yields
            // 0万元.
            bgTest = new BigDecimal(amount / 10000.0);
            amountStr = bgTest.setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + "万元";
            return amountStr;
        }

    }

    public Integer getIsWaiver() {
        return isWaiver;
    }

    public void setIsWaiver(Integer isWaiver) {
        this.isWaiver = isWaiver;
    }
}
