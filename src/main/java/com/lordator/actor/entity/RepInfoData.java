/*
 * Holds a reply's content, an answer flag and a reward amount, all as Strings with plain
 * accessors.
 */
package com.lordator.actor.entity;

/**
 * description:评论的东西
 */
public class RepInfoData extends Data {

    private String replyContent;
    private String answerFlag;
    /**
     * The field is itself named getRewardAmount, so following the bean pattern its getter becomes
     * getGetRewardAmount and its setter setGetRewardAmount.
     */
    private String getRewardAmount;

    public String getGetRewardAmount() {
        return getRewardAmount;
    }

    public void setGetRewardAmount(String getRewardAmount) {
        this.getRewardAmount = getRewardAmount;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getAnswerFlag() {
        return answerFlag;
    }

    public void setAnswerFlag(String answerFlag) {
        this.answerFlag = answerFlag;
    }
}
