/*
 * Holds one selectable amount option: the amount kept as a string, plus an int selection state
 * that is 0 until set.
 */
package com.lordator.actor.entity;

/**
 * 充值金额选项（本地）
 */
public class MoneyChoiceData extends Data {

    private String money;
    private int state;//1 选中

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
