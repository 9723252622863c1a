/*
 * Describes one selectable product in a list, with its name, a sequence number, a count, a
 * selected flag and a list of product id strings. The constructor sets the four scalar values and
 * always starts an empty id list, so callers can add ids straight away without a null check.
 */
package com.ei.app.fragment.interest.BO;

import java.util.ArrayList;

public class InterestProductShowBO {


    private String name;
    private int productSequence;
    private int insuranceNum;
    //如果选中则为true
    private boolean isCheck;
    private ArrayList<String> insuranceProductIdLists;

    public InterestProductShowBO(String name, int productSequence, int insuranceNum, boolean isCheck) {
        this.name = name;
        this.productSequence = productSequence;
        this.insuranceNum = insuranceNum;
        this.isCheck = isCheck;
        insuranceProductIdLists = new ArrayList<>();
    }

    /**
     * Returns the list itself, so adding to the result changes this object.
     */
    public ArrayList<String> getInsuranceProductIdLists() {
        return insuranceProductIdLists;
    }

    /**
     * Replaces the list reference itself; passing null makes later calls to
     * getInsuranceProductIdLists return null.
     */
    public void setInsuranceProductIdLists(ArrayList<String> insuranceProductIdLists) {
        this.insuranceProductIdLists = insuranceProductIdLists;
    }

    public int getProductSequence() {
        return productSequence;
    }

    public void setProductSequence(int productSequence) {
        this.productSequence = productSequence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getInsuranceNum() {
        return insuranceNum;
    }

    public void setInsuranceNum(int insuranceNum) {
        this.insuranceNum = insuranceNum;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
