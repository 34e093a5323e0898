/*
 * Holds one of the user's own answers for a multi-type list. It carries reply text and ids, int
 * flags and statuses, and the answered post as a nested HomePageData with a postType string.
 * getItemType always returns CLICK_ITEM_CHILD_VIEW (1). Unlike the other answer types, answerFlag,
 * replyPersonId, reportingStatus and commentStatus are ints here, so unset ones read 0.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AnswerMyData extends Data implements MultiItemEntity {

    public final static int CLICK_ITEM_CHILD_VIEW = 1;

    private int rightAnswerFlag;
    /**
     * An int named with a "get" prefix, which gives the accessors getGetRewardAmount and
     * setGetRewardAmount.
     */
    private int getRewardAmount;
    private String id;
    private String postId;
    private String replyContent;
    private int answerFlag;
    /**
     * The person id is an int here, while id and postId stay strings.
     */
    private int replyPersonId;
    private int reportingStatus;
    private int commentStatus;
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private int backFlag;
    private String postType;
    /**
     * The nested post is null until setPosts is called.
     */
    private HomePageData posts;

    @Override
    public int getItemType() {
        return CLICK_ITEM_CHILD_VIEW;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public HomePageData getPosts() {
        return posts;
    }

    public void setPosts(HomePageData posts) {
        this.posts = posts;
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

    public int getAnswerFlag() {
        return answerFlag;
    }

    public void setAnswerFlag(int answerFlag) {
        this.answerFlag = answerFlag;
    }

    public int getReplyPersonId() {
        return replyPersonId;
    }

    public void setReplyPersonId(int replyPersonId) {
        this.replyPersonId = replyPersonId;
    }

    public int getRightAnswerFlag() {
        return rightAnswerFlag;
    }

    public void setRightAnswerFlag(int rightAnswerFlag) {
        this.rightAnswerFlag = rightAnswerFlag;
    }

    public int getGetRewardAmount() {
        return getRewardAmount;
    }

    public void setGetRewardAmount(int getRewardAmount) {
        this.getRewardAmount = getRewardAmount;
    }

    public int getReportingStatus() {
        return reportingStatus;
    }

    public void setReportingStatus(int reportingStatus) {
        this.reportingStatus = reportingStatus;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getBackFlag() {
        return backFlag;
    }

    public void setBackFlag(int backFlag) {
        this.backFlag = backFlag;
    }
}
