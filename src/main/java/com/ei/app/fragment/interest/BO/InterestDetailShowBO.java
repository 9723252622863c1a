/*
 * Holds one row of benefit-detail display data: the insured person's age, sex and smoking status,
 * plus amounts such as cumulative premium, cumulative payout, cash value, annuity figures and the
 * maturity or death benefit. Every value except the turning-point flag is stored as a String and
 * passes through its getter and setter unchanged, so no formatting, parsing or range checks happen
 * here.
 */
package com.ei.app.fragment.interest.BO;

/**
 * Function 利益详情实体类
 */
public class InterestDetailShowBO {


    /**
     * There is no constructor, so each String field stays null until its setter is called, and
     * callers that compare ages must parse this text first.
     */
    private String age; //年龄
    private String sex; //性别
    private String isSmoke; // 是否吸烟
    private String totalPremium; //累计保费
    private String totalGet; //累计领取
    private String cashValue; //现金价值
    private String yearLifeMoney; //本年度年金
    private String totalLifeMoney; //累计年金
    private String totalLifeMoneyInterest; //累计年金利息
    private String fullValue; //满期金/身故金
    /**
     * Starts as false until setTurningPoint is called.
     */
    private boolean isTurningPoint; //是否拐点年

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIsSmoke() {
        return isSmoke;
    }

    public void setIsSmoke(String isSmoke) {
        this.isSmoke = isSmoke;
    }

    public String getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(String totalPremium) {
        this.totalPremium = totalPremium;
    }

    public String getTotalGet() {
        return totalGet;
    }

    public void setTotalGet(String totalGet) {
        this.totalGet = totalGet;
    }

    public String getCashValue() {
        return cashValue;
    }

    public void setCashValue(String cashValue) {
        this.cashValue = cashValue;
    }

    public String getYearLifeMoney() {
        return yearLifeMoney;
    }

    public void setYearLifeMoney(String yearLifeMoney) {
        this.yearLifeMoney = yearLifeMoney;
    }

    public String getTotalLifeMoney() {
        return totalLifeMoney;
    }

    public void setTotalLifeMoney(String totalLifeMoney) {
        this.totalLifeMoney = totalLifeMoney;
    }

    public String getTotalLifeMoneyInterest() {
        return totalLifeMoneyInterest;
    }

    public void setTotalLifeMoneyInterest(String totalLifeMoneyInterest) {
        this.totalLifeMoneyInterest = totalLifeMoneyInterest;
    }

    public String getFullValue() {
        return fullValue;
    }

    public void setFullValue(String fullValue) {
        this.fullValue = fullValue;
    }

    public boolean isTurningPoint() {
        return isTurningPoint;
    }

    /**
     * The parameter name differs from the field name, so the bare field name on the left refers to
     * the field and needs no this prefix.
     */
    public void setTurningPoint(boolean turningPoint) {
        isTurningPoint = turningPoint;
    }
}
