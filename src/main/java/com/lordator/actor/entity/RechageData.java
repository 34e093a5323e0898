/*
 * Holds a top-up record made of a mobile number, a wealth value and a total amount, with plain
 * getters and setters.
 */
package com.lordator.actor.entity;

/**
 * description:充值
 */
public class RechageData extends Data {

    private String mobileNo;
    /**
     * Wealth is an int here, but the total amount is text, so the two fields cannot be added
     * without a parse.
     */
    private int wealthValue;
    private String allmoney;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getWealthValue() {
        return wealthValue;
    }

    public void setWealthValue(int wealthValue) {
        this.wealthValue = wealthValue;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }
}
