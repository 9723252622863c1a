/*
 * Holds three text values for one insured person: a description, a name and a premium. Each value
 * is read and written only through plain getters and setters, with no validation or conversion.
 */
package com.ei.app.fragment.interest.BO;

/**
 * Function 被保人实体类
 */
public class EnsuranceBO {


    private String ensuranceTitle; //被保人描述

    private String ensuranceName; //被保人名称

    /**
     * The premium is kept as text, so callers must parse it before doing any arithmetic.
     */
    private String ensuranceMoney; //被保人保费

    public String getEnsuranceTitle() {
        return ensuranceTitle;
    }

    public void setEnsuranceTitle(String ensuranceTitle) {
        this.ensuranceTitle = ensuranceTitle;
    }

    public String getEnsuranceName() {
        return ensuranceName;
    }

    public void setEnsuranceName(String ensuranceName) {
        this.ensuranceName = ensuranceName;
    }

    public String getEnsuranceMoney() {
        return ensuranceMoney;
    }

    public void setEnsuranceMoney(String ensuranceMoney) {
        this.ensuranceMoney = ensuranceMoney;
    }
}
