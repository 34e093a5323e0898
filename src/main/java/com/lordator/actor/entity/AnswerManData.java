/*
 * Holds one answer row for a multi-type list with every value kept as a String. This includes the
 * right-answer flag, the reward amount and the review count, which AnswerData keeps as ints.
 * getItemType always returns CLICK_ITEM_CHILD_VIEW (1). Every other member is a plain accessor,
 * and any field not set reads null.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AnswerManData extends Data implements MultiItemEntity {

    /**
     * The item type returned for every instance; it has the same value, 1, as the other answer
     * entities.
     */
    public final static int CLICK_ITEM_CHILD_VIEW = 1;

    /**
     * A String flag, so tests on it must use equals rather than ==, and an unset flag is null, not
     * 0.
     */
    private String rightAnswerFlag;
    /**
     * Because the field name already starts with "get", its accessors are named getGetRewardAmount
     * and setGetRewardAmount.
     */
    private String getRewardAmount;
    private String id;
    private String postId;
    private String replyContent;
    private String answerFlag;
    private String replyPersonId;
    /**
     * Vote counts are held as text; parse them before adding or comparing, because "10" sorts
     * before "9".
     */
    private String trueNumber;//赞
    private String falseNumber; //踩
    private String reportingStatus;
    private String photoPath; //头像
    private String nickName; //名字
    private String commentStatus;
    /**
     * The review count is text, so it reads null rather than 0 when unset.
     */
    private String reviewNumber; //评论数

    @Override
    public int getItemType() {
        return CLICK_ITEM_CHILD_VIEW;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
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

    public String getReplyPersonId() {
        return replyPersonId;
    }

    public void setReplyPersonId(String replyPersonId) {
        this.replyPersonId = replyPersonId;
    }

    public String getRightAnswerFlag() {
        return rightAnswerFlag;
    }

    public void setRightAnswerFlag(String rightAnswerFlag) {
        this.rightAnswerFlag = rightAnswerFlag;
    }

    public String getGetRewardAmount() {
        return getRewardAmount;
    }

    public void setGetRewardAmount(String getRewardAmount) {
        this.getRewardAmount = getRewardAmount;
    }

    public String getReportingStatus() {
        return reportingStatus;
    }

    public void setReportingStatus(String reportingStatus) {
        this.reportingStatus = reportingStatus;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getReviewNumber() {
        return reviewNumber;
    }

    public void setReviewNumber(String reviewNumber) {
        this.reviewNumber = reviewNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTrueNumber() {
        return trueNumber;
    }

    public void setTrueNumber(String trueNumber) {
        this.trueNumber = trueNumber;
    }

    public String getFalseNumber() {
        return falseNumber;
    }

    public void setFalseNumber(String falseNumber) {
        this.falseNumber = falseNumber;
    }
}
