/*
 * Serializable reply holding a product id, its charge period code and charge year, and two String
 * sale markers, productIsSale and isSale, which are set independently; all members are plain
 * accessors.
 */
package com.evletix.intserv.eproposal.bmodel.productshelf;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the computed one changes whenever the class structure
 * changes, so both ends of a serialized exchange need the same class.
 */
public class ProductSaleReturnBO implements Serializable{

    private String productIsSale;
    private String isSale;
    // 产品id
    private String productId;
    private String chargePeriodCode;
    private String chargeYear;

    public String getProductIsSale() {
        return productIsSale;
    }

    public void setProductIsSale(String productIsSale) {
        this.productIsSale = productIsSale;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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
}
