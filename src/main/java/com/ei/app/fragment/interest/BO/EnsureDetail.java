/*
 * Mutable holder linking a product's Integer id and name to its EnsuranceBO list; the getter
 * returns the list reference itself, and every field is null until set.
 */
package com.ei.app.fragment.interest.BO;

import java.util.List;

/**
 * Function 产品保障明细: 一个产品及其保障项
 */
public class EnsureDetail {

    private Integer productId;

    private String productName;

    private List<EnsuranceBO> ensurances;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<EnsuranceBO> getEnsurances() {
        return ensurances;
    }

    public void setEnsurances(List<EnsuranceBO> ensurances) {
        this.ensurances = ensurances;
    }
}
