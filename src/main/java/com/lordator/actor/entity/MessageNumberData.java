/*
 * Carries a user's unread-message counts by kind, plus a total, as int fields with plain getters
 * and setters. Each count defaults to 0 until it is set.
 */
package com.lordator.actor.entity;

/**
 * description:消息数量
 */
public class MessageNumberData extends Data {

    private int sysmessageCount;//公告
    private int tomyNumber;// 赞
    private int reviewCount;// 评论
    /**
     * No comment names this count, and no method relates it to the fields around it.
     */
    private int systemNuberInteger;

    /**
     * The total is set on its own; no method here sums the three counts above to produce it.
     */
    private int totleMeaasgeCount;//消息总数

    public int getTotleMeaasgeCount() {
        return totleMeaasgeCount;
    }

    public void setTotleMeaasgeCount(int totleMeaasgeCount) {
        this.totleMeaasgeCount = totleMeaasgeCount;
    }

    public int getSysmessageCount() {
        return sysmessageCount;
    }

    public void setSysmessageCount(int sysmessageCount) {
        this.sysmessageCount = sysmessageCount;
    }

    public int getTomyNumber() {
        return tomyNumber;
    }

    public void setTomyNumber(int tomyNumber) {
        this.tomyNumber = tomyNumber;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public int getSystemNuberInteger() {
        return systemNuberInteger;
    }

    public void setSystemNuberInteger(int systemNuberInteger) {
        this.systemNuberInteger = systemNuberInteger;
    }

}
