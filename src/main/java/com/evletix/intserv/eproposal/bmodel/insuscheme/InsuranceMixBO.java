/*
 * Serializable record pairing one main product with one add-on product, each described by id, code
 * and name, plus an inclusion or waiver marker and an error object. Every accessor just stores or
 * returns its field, so callers fill it field by field. Nothing checks that the two products
 * belong together or that any field is set.
 */
package com.evletix.intserv.eproposal.bmodel.insuscheme;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;

import java.io.Serializable;

public class InsuranceMixBO implements Serializable {

    private static final long serialVersionUID = -5531597429881213588L;
    /**
     * Internal id of the add-on product, kept apart from addProductId; no accessor derives one
     * from the other.
     */
    private String addInternalId;
    //主险内部ID
    private String mainProductId;
    //主险代码
    private String mainProductVulgo;
    //主险名称
    private String mainProductName;
    //附加险id
    private String addProductId;
    //附加险代码
    private String addProductVulgo;
    //附加险名称
    private String addProductName;
    //包含或免除
    private String isWaiver;

    //异常错误对象
    private ErrorBO error;


    /**
     * isWaiver is a String here but an Integer in PremiumComputeBO, ProductInfoBO and
     * ProductPlanBO, so copying it between them needs an explicit conversion.
     */
    public String getIsWaiver() {
        return isWaiver;
    }

    public void setIsWaiver(String isWaiver) {
        this.isWaiver = isWaiver;
    }

    public String getAddInternalId() {
        return addInternalId;
    }

    public void setAddInternalId(String addInternalId) {
        this.addInternalId = addInternalId;
    }

    public String getMainProductId() {
        return mainProductId;
    }

    public void setMainProductId(String mainProductId) {
        this.mainProductId = mainProductId;
    }

    public String getMainProductVulgo() {
        return mainProductVulgo;
    }

    public void setMainProductVulgo(String mainProductVulgo) {
        this.mainProductVulgo = mainProductVulgo;
    }

    public String getMainProductName() {
        return mainProductName;
    }

    public void setMainProductName(String mainProductName) {
        this.mainProductName = mainProductName;
    }

    public String getAddProductId() {
        return addProductId;
    }

    public void setAddProductId(String addProductId) {
        this.addProductId = addProductId;
    }

    public String getAddProductVulgo() {
        return addProductVulgo;
    }

    public void setAddProductVulgo(String addProductVulgo) {
        this.addProductVulgo = addProductVulgo;
    }

    public String getAddProductName() {
        return addProductName;
    }

    public void setAddProductName(String addProductName) {
        this.addProductName = addProductName;
    }

    public ErrorBO getError() {
        return error;
    }

    /**
     * The error slot stays null unless a caller sets it; nothing in this class fills it in.
     */
    public void setError(ErrorBO error) {
        this.error = error;
    }

}
