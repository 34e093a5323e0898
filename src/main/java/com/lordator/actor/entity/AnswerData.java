/*
 * Holds one answer for a multi-type list. It carries the reply text, the author's avatar, name and
 * rank image, vote and review counts, status strings, a nested RepInfoData and a list of PicData
 * pictures. getItemType always returns CLICK_ITEM_CHILD_VIEW (1), so all instances share one item
 * type. Count types are mixed: votes are strings, while reviewNumber and the reward are ints.
 * Unset ints therefore read 0 and unset strings read null.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AnswerData extends Data implements MultiItemEntity {

    public final static int CLICK_ITEM_CHILD_VIEW = 1;

    /**
     * An int here, unlike the String in AnswerManData; it reads 0 until set.
     */
    private int rightAnswerFlag;//是不是正确答案
    /**
     * The field name already starts with "get", so its accessors become getGetRewardAmount and
     * setGetRewardAmount. Bean-style mapping sees the property as getRewardAmount.
     */
    private int getRewardAmount;//回复后得到的奖励
    private String id;//回复的id
    private String rankPhoto;//答案的等级图标
    private String createAtStr; //发表时间
    private String postId;
    private String replyContent; //回答的内容
    /**
     * The answer flag is a String here, while AnswerMyData keeps it as an int. Comparisons must
     * use equals.
     */
    private String answerFlag;
    private String replyPersonId;
    /**
     * Like and dislike counts are strings, so arithmetic or ordering on them needs parsing first.
     * "10" sorts before "9" as text.
     */
    private String trueNumber;//赞
    private String falseNumber; //踩
    private String reportingStatus;
    private String photoPath; //头像
    private String nickName; //名字
    private String commentStatus;
    /**
     * The review count is an int here, but a String in AnswerManData.
     */
    private int reviewNumber;
    /**
     * Stored and returned unchanged; nothing here reads or derives it.
     */
    private String preserve06;
    /**
     * A nested object that stays null until setRepInfo is called.
     */
    private RepInfoData repInfo;
    /**
     * null rather than an empty list until setReviewPictureList runs, so iterating it unset
     * throws.
     */
    private List<PicData> reviewPictureList;

    @Override
    public int getItemType() {
        return CLICK_ITEM_CHILD_VIEW;
    }

    public List<PicData> getReviewPictureList() {
        return reviewPictureList;
    }

    public void setReviewPictureList(List<PicData> reviewPictureList) {
        this.reviewPictureList = reviewPictureList;
    }

    public String getPreserve06() {
        return preserve06;
    }

    public void setPreserve06(String preserve06) {
        this.preserve06 = preserve06;
    }

    public RepInfoData getRepInfo() {
        return repInfo;
    }

    public void setRepInfo(RepInfoData repInfo) {
        this.repInfo = repInfo;
    }

    public String getRankPhoto() {
        return rankPhoto;
    }

    public void setRankPhoto(String rankPhoto) {
        this.rankPhoto = rankPhoto;
    }

    public String getCreateAtStr() {
        return createAtStr;
    }

    public void setCreateAtStr(String createAtStr) {
        this.createAtStr = createAtStr;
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

    public int getReviewNumber() {
        return reviewNumber;
    }

    public void setReviewNumber(int reviewNumber) {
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
