/*
 * Serializable row linking a product id to a Double charge value and an Integer charge type;
 * accessors only store and return the fields, so an unset value stays null.
 */
package com.evletix.intserv.eproposal.bmodel.insuscheme;

import java.io.Serializable;

public class UnitPremuimBO implements Serializable {


    private static final long serialVersionUID = -3390138173540354943L;

    private String productId;

    /**
     * No unit or scale is applied to this value here.
     */
    private Double chargeValue;
    //交费方式
    private Integer chargeType;


    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    public Double getChargeValue() {
        return chargeValue;
    }

    public void setChargeValue(Double chargeValue) {
        this.chargeValue = chargeValue;
    }

    public Integer getChargeType() {
        return chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }


}
