/*
 * Serializable request carrying a product id, a sale date, a charge period code, a charge year and
 * an agent id, all as Strings with plain accessors. Dates and years therefore arrive unparsed, and
 * nothing here checks their format.
 */
package com.evletix.intserv.eproposal.bmodel.productshelf;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM computes one from the class structure, so adding or
 * removing a member changes it.
 */
public class ProductSaleRequestBO implements Serializable {

    // 产品id
    private String productId;
    // 提交时间
    private String saleDate;
    private String chargePeriodCode;
    private String chargeYear;
    private String agentId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getChargePeriodCode() {
        return chargePeriodCode;
    }

    public void setChargePeriodCode(String chargePeriodCode) {
        this.chargePeriodCode = chargePeriodCode;
    }

    public String getChargeYear() {
        return chargeYear;
    }

    public void setChargeYear(String chargeYear) {
        this.chargeYear = chargeYear;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }
}
