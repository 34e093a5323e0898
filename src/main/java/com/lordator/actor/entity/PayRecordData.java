/*
 * Holds one payment record's order id, with a plain getter and setter.
 */
package com.lordator.actor.entity;

/**
 * 充值记录
 */
public class PayRecordData extends Data {

    private String payId;//支付单号

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
}
