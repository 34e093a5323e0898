/*
 * Holds the result of a vote on an answer: the up and down counts, a wealth value, the related
 * comment and a reward total.
 */
package com.lordator.actor.entity;

/**
 * description:点赞得回答数据
 */
public class VoteData extends Data {

    /**
     * The true and false counts are stored apart; no method here computes a sum or a difference
     * from them.
     */
    private int truenumber;//true点赞的个数
    private int falsenumber;//false点赞的个数


    private String wealthValue;

    /**
     * The nested comment object can be null when none is set, so callers must check it before
     * reading its fields.
     */
    private CommentData reviewsInfo;
    private int recordPriceCount;//打赏的总数

    public int getRecordPriceCount() {
        return recordPriceCount;
    }

    public void setRecordPriceCount(int recordPriceCount) {
        this.recordPriceCount = recordPriceCount;
    }

    public CommentData getReviewsInfo() {
        return reviewsInfo;
    }

    public void setReviewsInfo(CommentData reviewsInfo) {
        this.reviewsInfo = reviewsInfo;
    }

    public String getWealthValue() {
        return wealthValue;
    }

    public void setWealthValue(String wealthValue) {
        this.wealthValue = wealthValue;
    }

    public int getTruenumber() {
        return truenumber;
    }

    public void setTruenumber(int truenumber) {
        this.truenumber = truenumber;
    }

    public int getFalsenumber() {
        return falsenumber;
    }

    public void setFalsenumber(int falsenumber) {
        this.falsenumber = falsenumber;
    }
}
