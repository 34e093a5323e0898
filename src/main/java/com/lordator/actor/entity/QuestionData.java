/*
 * Models one home-feed post as plain fields and also serves as an item for the
 * BaseRecyclerViewAdapterHelper multi-type list adapter. Through MultiItemEntity the adapter calls
 * getItemType to choose a layout, and this class returns the same constant for every instance, so
 * all posts share one view type. Some accessors appear before the fields they use, which Java
 * allows because members are resolved across the whole class. Counts are ints that default to 0,
 * while text fields default to null. No method validates its input or derives one field from
 * another.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * description:首页帖子数据内容
 */

public class QuestionData extends Data implements MultiItemEntity {
    /**
     * This is the single view-type id, and getItemType returns it. Another item class that the
     * same adapter shows needs its own distinct value if it is to get a different layout.
     */
    public static final int CLICK_ITEM_CHILD_VIEW = 1;


    /**
     * The total amount is stored as given; nothing here sums rewardAmount or other fields to
     * produce it.
     */
    private int awardTotalAmount;                //总数量
    private String postId;                                    // 帖子唯一ID
    private String title;                                            // 标题
    private String content;                                    // 内容
    private int rewardAmount;                    // 提问金币
    private int totalBrowsingTimes;            // 浏览次数
    /**
     * The display date text arrives already formatted; the class does no date formatting of its
     * own.
     */
    private String postingDateStr;               //分享时间拼接处理
    private String postMan;                              // 用户名称
    private int answerNumber;                 //回答数量

    /**
     * Placed above its field declaration at 456; field order does not matter to Java.
     */
    public int getPointsTotalNumber() {
        return pointsTotalNumber;
    }

    public void setPointsTotalNumber(int pointsTotalNumber) {
        this.pointsTotalNumber = pointsTotalNumber;
    }

    private int pointsTotalNumber;          //赞的总数
    /**
     * The nested post object can be null when none is set, so callers must check before they
     * dereference it.
     */
    private PostData posts;                         //推荐的帖子
    private int state;//状态

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * Post type and orientation type are raw ints with no named values here; their meaning rests
     * with the code that sets them.
     */
    private int postType;           //帖子类型
    private int orientationType;              //发表问题对象

    public int getAnswerNumber() {
        return answerNumber;
    }

    public void setAnswerNumber(int answerNumber) {
        this.answerNumber = answerNumber;
    }

    /**
     * Review count defaults to 0 when it is never set.
     */
    private int reviewNumber;

    /**
     * Audit status is a String here, but an int in LoginData.
     */
    private String auditStatus;                     //审核状态
    /**
     * The description and image fields come in two numbered pairs, and each pair is set on its
     * own, so one half can be null while the other is set.
     */
    private String problemDescription1;         // 问题描述1
    private String imagPath1;// 图片1
    private String problemDescription2;         // 问题描述2
    private String imagPath2;// 图片2

    public int getReviewNumber() {
        return reviewNumber;
    }

    public void setReviewNumber(int reviewNumber) {
        this.reviewNumber = reviewNumber;
    }

    public PostData getPosts() {
        return posts;
    }

    public void setPosts(PostData posts) {
        this.posts = posts;
    }


    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getPostingDateStr() {
        return postingDateStr;
    }

    public void setPostingDateStr(String postingDateStr) {
        this.postingDateStr = postingDateStr;
    }

    public String getPostMan() {
        return postMan;
    }

    public void setPostMan(String postMan) {
        this.postMan = postMan;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOrientationType() {
        return orientationType;
    }

    public void setOrientationType(int orientationType) {
        this.orientationType = orientationType;
    }


    public int getAwardTotalAmount() {
        return awardTotalAmount;
    }

    public void setAwardTotalAmount(int awardTotalAmount) {
        this.awardTotalAmount = awardTotalAmount;
    }

    public int getTotalBrowsingTimes() {
        return totalBrowsingTimes;
    }

    public void setTotalBrowsingTimes(int totalBrowsingTimes) {
        this.totalBrowsingTimes = totalBrowsingTimes;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getProblemDescription1() {
        return problemDescription1;
    }

    public void setProblemDescription1(String problemDescription1) {
        this.problemDescription1 = problemDescription1;
    }

    public String getImagPath1() {
        return imagPath1;
    }

    public void setImagPath1(String imagPath1) {
        this.imagPath1 = imagPath1;
    }

    public String getProblemDescription2() {
        return problemDescription2;
    }

    public void setProblemDescription2(String problemDescription2) {
        this.problemDescription2 = problemDescription2;
    }

    public String getImagPath2() {
        return imagPath2;
    }

    public void setImagPath2(String imagPath2) {
        this.imagPath2 = imagPath2;
    }

    /**
     * Returns the fixed type for every instance, whatever its postType or state.
     */
    @Override
    public int getItemType() {
        return CLICK_ITEM_CHILD_VIEW;
    }
}
